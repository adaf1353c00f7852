/*
 * Builds and runs a modal SWT dialog that shows and edits a device's time settings: a manual time
 * value, a daylight saving table, SNTP client settings with a server table, and NTP client
 * settings with a peer table. Every widget is seeded from the device's cached SNMP map, read with
 * getOrDefault and a "-" fallback. Each table's Set, Create and Delete buttons write to the device
 * at once and then patch the cache and the table row. Apply instead sends the manual, SNTP and NTP
 * scalar values on a worker thread and closes the dialog.
 */
package com.selvevio.device.scalance.config;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.scalance.ScalanceHelper;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.gui.MsgBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Holds the device and shell of the currently open dialog, plus widget fields that listeners in
 * one group read from widgets built by another group. One instance keeps one dialog's state;
 * calling displayConfigWindow again overwrites these fields.
 */
public class ScalanceSystemTimeConfig {
		/**
		 * Set first in displayConfigWindow and read by every group builder and listener, both for
		 * cached values and as the target of every SNMP set.
		 */
		private DeviceObject device = null;
		/**
		 * The dialog shell. Groups are created directly on it, and the Create error boxes and the
		 * Close and Apply handlers use it.
		 */
		private Shell shell=null;

		// MAIN
		public void displayConfigWindow(Shell parentShell, DeviceObject device) {
			// Must be assigned before the grp methods below run, because each of them reads this
			// field to seed its widgets from the cached SNMP map.
			this.device = device;
			final ApplicationLogic appLogic = ApplicationLogic.getApplicationLogicInstance();

			// shell settings
			shell = new Shell(parentShell,SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
			// The device address in the title lets several time dialogs for different devices be
			// told apart.
			shell.setText("System Time - " + device.getDeviceAddress());
			shell.setImage(parentShell.getImage());
			// A single-column grid stacks the four groups, the separator and the button row
			// vertically. It is only attached at the end, just before the shell is packed.
			GridLayout shellLayout = new GridLayout(1,false);

			// The groups appear top to bottom in call order. Listeners in one group reach widgets
			// that another group creates, through fields. This works because no listener can fire
			// before all four calls return and the shell opens.
			grpManualTime();
			grpDst();
			grpSntpClient();
			grpNtpClient();

			// separator
			new Label(shell, SWT.HORIZONTAL | SWT.SEPARATOR).setLayoutData(new GridData(SWT.FILL,GridData.CENTER,true, false, 1, 1));

			// shell buttons
			GridLayout actionCmpLayout = new GridLayout(2,false);
			// All margins are zero so the button composite adds no extra padding around Apply and
			// Close inside the shell's own margins.
			actionCmpLayout.marginWidth = 0;
			actionCmpLayout.marginTop = 0;
			actionCmpLayout.marginRight = 0;
			actionCmpLayout.marginLeft = 0;
			actionCmpLayout.marginHeight = 0;
			actionCmpLayout.marginBottom = 0;
			Composite buttonCmp = new Composite(shell,SWT.NONE);
			// END alignment without grabbing space keeps the two buttons together at the bottom
			// right corner of the dialog.
			buttonCmp.setLayoutData(new GridData(GridData.END,GridData.END,false, false));
			buttonCmp.setLayout(actionCmpLayout);

			GridData buttonGd = new GridData();
			buttonGd.grabExcessHorizontalSpace = true;
			buttonGd.horizontalAlignment = SWT.FILL;
			Button btApply = new Button(buttonCmp,SWT.PUSH);
			btApply.setText(appLogic.bundle.getString("global.buttonApply"));
			btApply.setLayoutData(new GridData(GridData.END,GridData.CENTER,false, false));
			// Apply collects the manual time, SNTP and NTP scalar values into three separate maps,
			// hands them to a worker thread for the SNMP sets, and closes the dialog without
			// waiting for the result.
			btApply.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Filled only when the manual time text is enabled, which is the case only
					// while neither the SNTP nor the NTP box is checked. Otherwise the map stays
					// empty and no manual time is sent.
					HashMap<String, String> dataManually = new HashMap<String, String>();
					if (setTimeManuallyTxt.isEnabled())
						dataManually.put(setTimeManuallyTxt.getData("OID").toString(), "s" + setTimeManuallyTxt.getText());

					HashMap<String, String> dataSntp = new HashMap<String, String>();
					// A checked SNTP box is sent as "i1" and an unchecked one as "i0". Both values
					// are always sent, whether or not the box changed.
					dataSntp.put(snMspsSntpAdminStatusBt.getData("OID").toString(), "i" + (snMspsSntpAdminStatusBt.getSelection() ? "1" : "0"));
					dataSntp.put(snMspsSntpTimeZoneTxt.getData("OID").toString(), "s" + snMspsSntpTimeZoneTxt.getText());

					HashMap<String, String> dataNtp = new HashMap<String, String>();
					// Unlike SNTP, an unchecked NTP box is sent as "i2", not "i0"; a checked one
					// is sent as "i1". The time zone difference text is sent as a string.
					dataNtp.put(snMspsNtpCommonSysStatusBt.getData("OID").toString(), "i" + (snMspsNtpCommonSysStatusBt.getSelection() ? "1" : "2"));
					dataNtp.put(snMspsNtpCommonTimeZoneDiffTimeTxt.getData("OID").toString(), "s" + snMspsNtpCommonTimeZoneDiffTimeTxt.getText());

					// All widget values were read above, on the UI thread. SWT widgets may only be
					// touched from that thread, and shell.close below disposes them right after
					// this thread starts.
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Skipping the event when the display is gone avoids the SWTException
							// that syncExec throws on a disposed display; the SNMP sets still run.
							if (!GuiDisplay.getDisplayInstance().isDisposed())
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									@Override
									public void run() {
											// Logs a user event with code 7 before any set is
											// sent. syncExec blocks this worker thread until the
											// event has been posted on the UI thread.
											EventManager.getEventManager().userDeviceEvent(
												EventManager.getCurrentUserName(),
												device,
												7,
												appLogic.bundle.getString("msg.txt26_1") + " [System Time]",
												false
											);
									}

								});

							// One sender object is reused for all three batches, and each batch
							// uses the device's configured SNMP version.
							DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);

							// test starts true, so an empty manual batch counts as success and no
							// set is sent for it. With manual mode on, the set result decides
							// whether the manual cache entry is refreshed.
							boolean test = true;
							if (dataManually.size() > 0)
								test = sender.setSELVEVIODeviceData(dataManually,device.getSnmpVersionNo());
							if (test) {
								// Only OIDs that already exist in the cache are overwritten, so a
								// set never adds new keys. For example "i1" stored under the SNTP
								// status OID becomes the cached value "1".
								Iterator<String> oids = dataManually.keySet().iterator();
								while (oids.hasNext()) {
									String oid = oids.next();
									if (device.getDeviceHashMapDataSNMP().containsKey(oid))
										device.getDeviceHashMapDataSNMP().put(oid, dataManually.get(oid).substring(1));
								}
							}

							// testAll collects all results. A failed batch does not stop the later
							// ones. If the manual batch fails but SNTP and NTP succeed, their
							// cache entries are still refreshed, yet testAll ends up false and the
							// error path runs.
							boolean testAll = test;
							test = sender.setSELVEVIODeviceData(dataSntp,device.getSnmpVersionNo());
							testAll = testAll && test;
							if (test) {
								Iterator<String> oids = dataSntp.keySet().iterator();
								while (oids.hasNext()) {
									String oid = oids.next();
									if (device.getDeviceHashMapDataSNMP().containsKey(oid))
										device.getDeviceHashMapDataSNMP().put(oid, dataSntp.get(oid).substring(1));
								}
							}

							test = sender.setSELVEVIODeviceData(dataNtp,device.getSnmpVersionNo());
							testAll = testAll && test;
							if (test) {
								Iterator<String> oids = dataNtp.keySet().iterator();
								while (oids.hasNext()) {
									String oid = oids.next();
									if (device.getDeviceHashMapDataSNMP().containsKey(oid))
										device.getDeviceHashMapDataSNMP().put(oid, dataNtp.get(oid).substring(1));
								}
							}

							// testFin is true only when every batch succeeded. The success or
							// failure event and the error box reflect all set calls.
							final boolean testFin = testAll;
							// The result event is also posted through syncExec on the UI thread,
							// and only while the display is still alive.
							if (!GuiDisplay.getDisplayInstance().isDisposed())
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									@Override
									public void run() {
										// Code 8 with the success text is logged when all three
										// batches succeeded; any failure leads to code 9 plus an
										// error box.
										if (testFin)
											EventManager.getEventManager().deviceEvent(
												device,
												8,
												appLogic.bundle.getString("msg.txt37") + " " + appLogic.bundle.getString("msg.txt40") + " [System Time]",
												false
											);
										else {
											EventManager.getEventManager().deviceEvent(
												device,
												9,
												appLogic.bundle.getString("msg.txt37") + " " + appLogic.bundle.getString("msg.txt41") + " [System Time]",
												false
											);
											// The dialog shell is closed right after the thread
											// starts, so the error box is parented to whatever
											// shell the display reports as active at that moment.
											MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(),SWT.ICON_ERROR | SWT.OK, "System Time " + device.getDeviceAddress(), "Changes not applied");
										}
									}
								});
						}
					}).start();

					// The dialog closes at once, while the sets may still be running. Disposing
					// the shell ends the event loop at the end of displayConfigWindow.
					shell.close();
				}
			});

			buttonGd = new GridData();
			buttonGd.grabExcessHorizontalSpace = true;
			buttonGd.horizontalAlignment = SWT.FILL;
			// Close sends nothing. Rows already changed with a table's Set, Create or Delete
			// buttons were written to the device when those buttons were pressed.
			Button btClose = new Button(buttonCmp,SWT.PUSH);
			btClose.setText(appLogic.bundle.getString("global.buttonClose"));
			btClose.setLayoutData(new GridData(GridData.END,GridData.CENTER,false, false));
			btClose.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					shell.close();
				}
			});

			// The layout is attached only after all children exist, and pack then sizes the shell
			// to fit the four groups and the button row.
			shell.setLayout(shellLayout);
			shell.pack();

			shell.open();
			// Runs a local event loop, so displayConfigWindow returns only after the dialog shell
			// is disposed. The thread sleeps whenever no event is waiting.
			while (!shell.isDisposed()) {
				if(!GuiDisplay.getDisplayInstance().readAndDispatch()) {
					GuiDisplay.getDisplayInstance().sleep();
				}
			}
		}

		// MANUAL TIME

		private Button setTimeManuallyBt = null;
		/**
		 * OID of the manual time scalar. It is also stored on the time text as "OID" data, so
		 * Apply can read the key back from the widget.
		 */
		private String manualTimeOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.1.27.0";
		private Text setTimeManuallyTxt = null;
		/**
		 * Builds the manual time group: a checkbox showing whether manual mode is in effect and a
		 * text holding the time value sent by Apply.
		 */
		private void grpManualTime() {
			GridLayout grpLayout = new GridLayout(2,false);
			grpLayout.horizontalSpacing = 10;
			Group grp = new Group(shell, SWT.NONE);
			grp.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true, true));
			grp.setLayout(grpLayout);
			grp.setText("Manual Time Set");

			Label label = new Label(grp,SWT.NONE);
			label.setText("Time Manually");
			// The SNTP and NTP status values are read straight from the cache here, because their
			// checkboxes are not built yet when this group is created.
			String val1 = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsSntpAdminStatusOid, "-");
			String val2 = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsNtpCommonSysStatusOid, "-");
			setTimeManuallyBt = new Button(grp,SWT.CHECK);
			// Manual mode counts as on only when neither status is "1". For example SNTP "1"
			// leaves the box unchecked, while SNTP "0" with a missing NTP key ("-") checks it.
			setTimeManuallyBt.setSelection(!val1.equals("1") && !val2.equals("1"));
			// The box is disabled for user input. Its checked state is set here and by the SNTP
			// and NTP checkbox listeners.
			setTimeManuallyBt.setEnabled(false);
			setTimeManuallyBt.setLayoutData(new GridData(SWT.BEGINNING,GridData.CENTER,false, false));
			setTimeManuallyBt.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Checking manual mode clears both the SNTP and the NTP boxes, so only one
					// time source appears selected.
					if (setTimeManuallyBt.getSelection()) {
						snMspsSntpAdminStatusBt.setSelection(false);
						snMspsNtpCommonSysStatusBt.setSelection(false);
					}
				}
			});

			label = new Label(grp,SWT.NONE);
			label.setText("Time (MM/DD/YYYY hh:mm:ss)");

			GridData gd = new GridData(SWT.BEGINNING,GridData.CENTER,false, false);
			gd.widthHint = 150;
			setTimeManuallyTxt = new Text(grp,SWT.BORDER);
			// The enabled state of the text is the switch Apply uses to decide whether to send a
			// manual time, so it must follow the checkbox.
			setTimeManuallyTxt.setEnabled(setTimeManuallyBt.getSelection());
			setTimeManuallyTxt.setLayoutData(gd);
			// A missing cache entry shows "-". If manual mode is on, Apply sends whatever text is
			// in the field, so a "-" left unchanged would be sent as well.
			setTimeManuallyTxt.setText(device.getDeviceHashMapDataSNMP().getOrDefault(manualTimeOid,"-"));
			setTimeManuallyTxt.setData("OID", manualTimeOid);
		}

		// DAYLIGHT SAVING TIME

		private void grpDst() {
			// Three columns: Name and Type labels with their inputs below, and a date composite
			// that spans both rows in the third column.
			GridLayout grpLayout = new GridLayout(3,false);
			grpLayout.horizontalSpacing = 10;
			Group grp = new Group(shell, SWT.NONE);
			grp.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true, true));
			grp.setLayout(grpLayout);
			grp.setText("Daylight Saving Time");

			GridData gd = new GridData(SWT.FILL,SWT.BEGINNING,true, false,3,1);
			gd.heightHint = 100;
			Table table = new Table(grp, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
			table.setHeaderVisible(true);
			table.setLinesVisible(true);
			table.setLayoutData(gd);

			String[] columnTitles = {"DST No","Name","Type","Year","Start Date (mmddhh)","End Date (mmddhh)","Recurring date"};
			for (String column: columnTitles) {
				final TableColumn tc = new TableColumn(table, SWT.NONE);
				tc.setText(column);
			}

			// Column OID prefixes of the daylight saving table. Each ends with a dot so the row
			// index can be appended directly, as in prefix + idx.
			String snMspsTimezoneDSTNameOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.54.1.2.1.2.";
			String snMspsTimezoneDSTRecurringOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.54.1.2.1.5.";
			String snMspsTimezoneDSTDateOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.54.1.2.1.4.";
			String snMspsTimezoneDSTRowStatusOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.54.1.2.1.6.";
			// Rows are the integer indexes the helper finds under the name column, so a row exists
			// in this view only if its name is cached.
			ArrayList<Integer> idxs = ScalanceHelper.findTableIntIndexes(device, snMspsTimezoneDSTNameOid);
			for (int idx: idxs) {
				// The date column holds up to three space-separated fields: year, start and end. A
				// missing entry gives "-", which splits to one field, so the year shows "-" and
				// start and end fall back to "-".
				String snMspsTimezoneDSTDateVal = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsTimezoneDSTDateOid + idx,"-");
				String[] split = snMspsTimezoneDSTDateVal.split(" ");
				String year = split.length > 0 ? split[0] : "-";
				String startDate = split.length > 1 ? split[1] : "-";
				String endDate = split.length > 2 ? split[2] : "-";

				TableItem ti = new TableItem(table, SWT.NONE);
				ti.setText(0, "" + idx);
				ti.setText(1, device.getDeviceHashMapDataSNMP().getOrDefault(snMspsTimezoneDSTNameOid + idx,"-"));
				// An empty recurring value marks a date entry. A missing recurring key returns
				// "-", which is not empty, so that row is shown as recurring.
				ti.setText(2, device.getDeviceHashMapDataSNMP().getOrDefault(snMspsTimezoneDSTRecurringOid + idx,"-").equals("") ? "date" : "recurring");
				// The year is shown only for date entries; recurring entries show "-" in this
				// column.
				ti.setText(3, device.getDeviceHashMapDataSNMP().getOrDefault(snMspsTimezoneDSTRecurringOid + idx,"-").equals("") ? year : "-");
				ti.setText(4, startDate);
				ti.setText(5, endDate);
				ti.setText(6, device.getDeviceHashMapDataSNMP().getOrDefault(snMspsTimezoneDSTRecurringOid + idx,"-"));
				// IDX holds the device's row index, not the table position. Set, Create and Delete
				// build their OIDs from it.
				ti.setData("IDX", idx);
			}

			for (final TableColumn tc: table.getColumns())
				tc.pack();

			Label label = new Label(grp,SWT.NONE);
			label.setText("Name");
			label.setLayoutData(new GridData(SWT.BEGINNING,GridData.CENTER,false, false));

			label = new Label(grp,SWT.NONE);
			label.setText("Type");
			label.setLayoutData(new GridData(SWT.BEGINNING,GridData.CENTER,false, false));

			// Empty at first. The Type combo listener fills it with either the date inputs or the
			// recurring combos, and clears it again for the blank type.
			Composite dateCmp = new Composite(grp,SWT.NONE);
			dateCmp.setLayoutData(new GridData(SWT.BEGINNING,SWT.FILL,false, false, 1, 2));

			gd = new GridData(SWT.BEGINNING,GridData.CENTER,false, false);
			gd.widthHint = 100;
			Text nameTxt = new Text(grp,SWT.BORDER);
			nameTxt.setLayoutData(gd);
			// Names are capped at 16 characters at input time; the Set and Create checks only
			// reject blank names.
			nameTxt.setTextLimit(16);

			gd = new GridData(SWT.BEGINNING,GridData.CENTER,false, false);
			Combo typeCb = new Combo(grp,SWT.READ_ONLY);
			typeCb.setLayoutData(gd);
			// Item order matters: index 1 means date and index 2 means recurring. The listener,
			// the row selection handler and the Set and Create handlers all compare against these
			// positions.
			typeCb.add("");
			typeCb.add("date");
			typeCb.add("recurring");
			typeCb.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Each change rebuilds dateCmp and disposes its old children. The yearTxt and
					// date text fields then point to disposed widgets, which is why the handlers
					// below check isDisposed before using them.
					if (typeCb.getSelectionIndex() == 1)
						createDateCmp(dateCmp);
					else if (typeCb.getSelectionIndex() == 2)
						createRecurringCmp(dateCmp);
					else
						clearCmp(dateCmp);
				}
			});

			GridLayout createDelCmpLayout = new GridLayout(3,false);
			createDelCmpLayout.marginWidth = 0;
			createDelCmpLayout.marginTop = 0;
			createDelCmpLayout.marginRight = 0;
			createDelCmpLayout.marginLeft = 0;
			createDelCmpLayout.marginHeight = 0;
			createDelCmpLayout.marginBottom = 0;
			Composite actionCmp = new Composite(grp,SWT.NONE);
			actionCmp.setLayoutData(new GridData(SWT.FILL,SWT.BEGINNING,true, false,3,1));
			actionCmp.setLayout(createDelCmpLayout);

			Button setBt = new Button(actionCmp,SWT.PUSH);
			setBt.setText("Set");
			setBt.setLayoutData(new GridData(GridData.END,GridData.CENTER,true, false));
			// Set and Delete need exactly one selected row. They start disabled and are re-enabled
			// by the table selection listener.
			setBt.setEnabled(table.getSelectionCount() == 1);

			Button createBt = new Button(actionCmp,SWT.PUSH);
			createBt.setText("Create");
			createBt.setLayoutData(new GridData(GridData.END,GridData.CENTER,false, false));

			Button deleteBt = new Button(actionCmp,SWT.PUSH);
			deleteBt.setText("Delete");
			deleteBt.setLayoutData(new GridData(GridData.END,GridData.CENTER,false, false));
			deleteBt.setEnabled(table.getSelectionCount() == 1);

			table.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					TableItem ti = table.getItem(table.getSelectionIndex());
					if (ti != null) {
						// IDX was stored as an Integer, so the cast unboxes it back to the device
						// row index.
						int idx = (int) ti.getData("IDX");
						nameTxt.setText(ti.getText(1));

						if (device.getDeviceHashMapDataSNMP().getOrDefault(snMspsTimezoneDSTRecurringOid + idx, "-").equals("")) {
							typeCb.select(1);
							// Selecting an item through code fires no selection event, so the
							// listener is notified by hand. This must happen before the date texts
							// are filled, because that listener creates yearTxt, startDateTxt and
							// endDateTxt.
							typeCb.notifyListeners(SWT.Selection, null);

							yearTxt.setText(ti.getText(3));
							startDateTxt.setText(ti.getText(4));
							endDateTxt.setText(ti.getText(5));
						} else {
							typeCb.select(2);
							// Same manual notification for the recurring type. It builds the eight
							// combos that the split value below is copied into.
							typeCb.notifyListeners(SWT.Selection, null);

							// format: week day month hour (start) week day month hour (end)
							String recurringDate = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsTimezoneDSTRecurringOid + idx, "-");
							String[] recurringDateSplit = recurringDate.split(" ");
							// A recurring value must have exactly eight space-separated fields.
							// For example "Last Sunday March 02 Last Sunday October 03" selects
							// Last, Sunday, March and 02:00 for the start. Any other field count
							// leaves the combos unselected.
							if (recurringDateSplit.length == 8) {
								// Week numbers "1" to "5" select items 0 to 4 and "Last" selects
								// item 5. Any other text leaves the week combo unselected.
								if (recurringDateSplit[0].equals("1"))
									startWeekCb.select(0);
								else if (recurringDateSplit[0].equals("2"))
									startWeekCb.select(1);
								else if (recurringDateSplit[0].equals("3"))
									startWeekCb.select(2);
								else if (recurringDateSplit[0].equals("4"))
									startWeekCb.select(3);
								else if (recurringDateSplit[0].equals("5"))
									startWeekCb.select(4);
								else if (recurringDateSplit[0].equals("Last"))
									startWeekCb.select(5);

								// Day and month are matched by item text, so only full English
								// names such as "Sunday" or "March" select anything.
								if (startDayCb.indexOf(recurringDateSplit[1]) != -1)
									startDayCb.select(startDayCb.indexOf(recurringDateSplit[1]));

								if (startMonthCb.indexOf(recurringDateSplit[2]) != -1)
									startMonthCb.select(startMonthCb.indexOf(recurringDateSplit[2]));

								try {
									// A two-character hour with a leading zero loses it, so "02"
									// becomes 2, which selects "02:00"; "14" selects "14:00". Text
									// that does not parse falls back to item 0, and numbers of 24
									// or more leave the selection unchanged.
									int hourIdx = Integer.parseInt(recurringDateSplit[3].startsWith("0") && recurringDateSplit[3].length() == 2 ? recurringDateSplit[3].substring(1, 2) : recurringDateSplit[3]);
									if (hourIdx < startHourCb.getItems().length)
										startHourCb.select(hourIdx);
								} catch (Exception ex) {
									startHourCb.select(0);
								}

								// Fields four to seven describe the end date and are mapped the
								// same way as the start fields.
								if (recurringDateSplit[4].equals("1"))
									endWeekCb.select(0);
								else if (recurringDateSplit[4].equals("2"))
									endWeekCb.select(1);
								else if (recurringDateSplit[4].equals("3"))
									endWeekCb.select(2);
								else if (recurringDateSplit[4].equals("4"))
									endWeekCb.select(3);
								else if (recurringDateSplit[4].equals("5"))
									endWeekCb.select(4);
								else if (recurringDateSplit[4].equals("Last"))
									endWeekCb.select(5);

								if (endDayCb.indexOf(recurringDateSplit[5]) != -1)
									endDayCb.select(endDayCb.indexOf(recurringDateSplit[5]));

								if (endMonthCb.indexOf(recurringDateSplit[6]) != -1)
									endMonthCb.select(endMonthCb.indexOf(recurringDateSplit[6]));

								try {
									int hourIdx = Integer.parseInt(recurringDateSplit[7].startsWith("0") && recurringDateSplit[7].length() == 2 ? recurringDateSplit[7].substring(1, 2) : recurringDateSplit[7]);
									if (hourIdx < endHourCb.getItems().length)
										endHourCb.select(hourIdx);
								} catch (Exception ex) {
									endHourCb.select(0);
								}
							}
						}
					}
					// Runs for every selection event, so Set and Delete become enabled as soon as
					// a single row is selected.
					deleteBt.setEnabled(table.getSelectionCount() == 1);
					setBt.setEnabled(table.getSelectionCount() == 1);
				}
			});

			setBt.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Rejects a blank name, with spaces ignored, and, only while the date inputs
					// exist, a year that is not a positive number. A rejected entry returns before
					// anything is sent or cleared.
					if (nameTxt.getText().replaceAll(" ", "").equals("") || (yearTxt != null && !yearTxt.isDisposed() && !ScalanceHelper.isPositiveNumber(yearTxt.getText()))) {
						MsgBox.displayBox(table.getShell(), SWT.ICON_ERROR | SWT.OK,
								device.getDeviceAddress(), "Error. Wrong data format!");
						return;
					}

					int selectedIdx = table.getSelectionIndex();
					if (selectedIdx != -1) {
						TableItem ti = table.getItem(selectedIdx);
						if (ti != null) {
							int idx = (int) ti.getData("IDX");

							DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
							HashMap<String, String> data = new HashMap<String, String>();
							// The name is sent only when it differs from the row's current text,
							// which avoids rewriting an unchanged name.
							if (!ti.getText(1).equals(nameTxt.getText()))
								data.put(snMspsTimezoneDSTNameOid + idx,"s" + nameTxt.getText());
							// The date column is sent as "year start end" whenever the date inputs
							// exist, even if only the name changed.
							if (yearTxt != null && !yearTxt.isDisposed())
								data.put(snMspsTimezoneDSTDateOid + idx,"s" + yearTxt.getText() + " " + startDateTxt.getText() + " " + endDateTxt.getText());
							String recurringDate = null;
							if (typeCb.getSelectionIndex() == 2) {
								// Week item 5 is written as "Last" and the others as their
								// position plus one. For example the items Second, Monday, April
								// and hour index 3 start the value "2 Monday April 03".
								recurringDate = String.valueOf((startWeekCb.getSelectionIndex() == 5) ? "Last" : startWeekCb.getSelectionIndex() + 1);
								recurringDate += " ";
								recurringDate += startDayCb.getText();
								recurringDate += " ";
								recurringDate += startMonthCb.getText();
								recurringDate += " ";
								// Hour indexes below 10 get a leading zero so the value
								// round-trips through the parser in the selection handler: index 7
								// becomes "07".
								recurringDate += startHourCb.getSelectionIndex() < 10 ? "0" + startHourCb.getSelectionIndex() : startHourCb.getSelectionIndex();
								recurringDate += " ";
								recurringDate += (endWeekCb.getSelectionIndex() == 5) ? "Last" : endWeekCb.getSelectionIndex() + 1;
								recurringDate += " ";
								recurringDate += endDayCb.getText();
								recurringDate += " ";
								recurringDate += endMonthCb.getText();
								recurringDate += " ";
								recurringDate += endHourCb.getSelectionIndex() < 10 ? "0" + endHourCb.getSelectionIndex() : endHourCb.getSelectionIndex();
								data.put(snMspsTimezoneDSTRecurringOid + idx,"s" + recurringDate);
							}
							// All changed columns go out in one set call. The cache and the table
							// row are patched only when it succeeds.
							boolean status = setter.setSELVEVIODeviceData(data,device.getSnmpVersionNo());
							if (status) {
								Iterator<String> oids = data.keySet().iterator();
								while (oids.hasNext()) {
									String oid = oids.next();
									// As in Apply, only cached OIDs are overwritten, and the
									// leading type letter is stripped before caching.
									if (device.getDeviceHashMapDataSNMP().containsKey(oid))
										device.getDeviceHashMapDataSNMP().put(oid, data.get(oid).substring(1));
								}

								if (!ti.getText(1).equals(nameTxt.getText()))
									ti.setText(1,nameTxt.getText());
								// When no date inputs exist the year column shows "-", matching
								// how the table shows recurring rows when first loaded.
								if (yearTxt != null && !yearTxt.isDisposed())
									ti.setText(3,yearTxt.getText());
								else
									ti.setText(3,"-");
								if (startDateTxt != null && !startDateTxt.isDisposed())
									ti.setText(4,startDateTxt.getText());
								if (endDateTxt != null && !endDateTxt.isDisposed())
									ti.setText(5,endDateTxt.getText());
								// The recurring column ends up empty unless the recurring type was
								// chosen, which matches how date rows are marked in the cache.
								ti.setText(6,(recurringDate != null ? recurringDate : ""));
							} else
								MsgBox.displayBox(table.getShell(), SWT.ICON_ERROR | SWT.OK,
										device.getDeviceAddress(), "Error. Changes not applied");
						}
					}
					// The inputs are cleared after any attempt that passed validation, whether the
					// set succeeded or not.
					nameTxt.setText("");
					if (yearTxt != null && !yearTxt.isDisposed())
						yearTxt.setText("");
					if (startDateTxt != null && !startDateTxt.isDisposed())
						startDateTxt.setText("");
					if (endDateTxt != null && !endDateTxt.isDisposed())
						endDateTxt.setText("");
				}
			});

			createBt.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Same validation as Set: a non-blank name and, only when the date inputs
					// exist, a positive year.
					if (nameTxt.getText().replaceAll(" ", "").equals("") || (yearTxt != null && !yearTxt.isDisposed() && !ScalanceHelper.isPositiveNumber(yearTxt.getText()))) {
						MsgBox.displayBox(table.getShell(), SWT.ICON_ERROR | SWT.OK,
								device.getDeviceAddress(), "Error. Wrong data format!");
						return;
					}

					String name = nameTxt.getText();
					// Each value is null when its text is missing or disposed, so the entry is
					// created without a date column.
					String year = yearTxt != null && !yearTxt.isDisposed() ? yearTxt.getText() : null;
					String startDate = startDateTxt != null && !startDateTxt.isDisposed() ? startDateTxt.getText() : null;
					String endDate = endDateTxt != null && !endDateTxt.isDisposed() ? endDateTxt.getText() : null;
					String recurringDate = null;
					if (typeCb.getSelectionIndex() == 2) {
						recurringDate = String.valueOf((startWeekCb.getSelectionIndex() == 5) ? "Last" : startWeekCb.getSelectionIndex() + 1);
						recurringDate += " ";
						recurringDate += startDayCb.getText();
						recurringDate += " ";
						recurringDate += startMonthCb.getText();
						recurringDate += " ";
						recurringDate += startHourCb.getSelectionIndex() < 10 ? "0" + startHourCb.getSelectionIndex() : startHourCb.getSelectionIndex();
						recurringDate += " ";
						recurringDate += (endWeekCb.getSelectionIndex() == 5) ? "Last" : endWeekCb.getSelectionIndex() + 1;
						recurringDate += " ";
						recurringDate += endDayCb.getText();
						recurringDate += " ";
						recurringDate += endMonthCb.getText();
						recurringDate += " ";
						recurringDate += endHourCb.getSelectionIndex() < 10 ? "0" + endHourCb.getSelectionIndex() : endHourCb.getSelectionIndex();
					}

					// The new row goes to the first index the helper reports as free in the name
					// column.
					int idx = ScalanceHelper.findTableFirstFreeIndex(device, snMspsTimezoneDSTNameOid);

					// create the row (createAndWait), fill it, then activate it; destroy it on failure
					DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
					HashMap<String, String> data = new HashMap<String, String>();
					// The row is created in three set calls: createAndWait (5), the column values,
					// then active (1). A failure stops the later steps.
					data.put(snMspsTimezoneDSTRowStatusOid + idx,"i5");
					boolean status = setter.setSELVEVIODeviceData(data,device.getSnmpVersionNo());
					// created records whether the createAndWait step succeeded, so the failure
					// path knows whether a half-made row must be destroyed.
					boolean created = status;
					if (status) {
						data.clear();
						data.put(snMspsTimezoneDSTNameOid + idx,"s" + name);
						if (year != null)
							data.put(snMspsTimezoneDSTDateOid + idx,"s" + year + " " + startDate + " " + endDate);
						if (recurringDate != null)
							data.put(snMspsTimezoneDSTRecurringOid + idx,"s" + recurringDate);
						status = setter.setSELVEVIODeviceData(data,device.getSnmpVersionNo());

						if (status) {
							data.clear();
							data.put(snMspsTimezoneDSTRowStatusOid + idx,"i1");
							status = setter.setSELVEVIODeviceData(data,device.getSnmpVersionNo());
						}
					}

					if (status) {
						// The name, date and recurring value are cached. A date entry caches an
						// empty recurring value.
						device.getDeviceHashMapDataSNMP().put(snMspsTimezoneDSTNameOid + idx, name);
						device.getDeviceHashMapDataSNMP().put(snMspsTimezoneDSTRecurringOid + idx, recurringDate != null ? recurringDate : "");
						if (year != null)
							device.getDeviceHashMapDataSNMP().put(snMspsTimezoneDSTDateOid + idx, year + " " + startDate + " " + endDate);

						// The new row is added to the table with its index, name and date fields,
						// and IDX is stored so Set and Delete can address it later.
						TableItem ti = new TableItem(table, SWT.NONE);
						ti.setText(new String[] {
							idx + "",
							name,
							"",
							(year != null ? year : "-"),
							(startDate != null ? startDate : ""),
							(endDate != null ? endDate : ""),
							(recurringDate != null ? recurringDate : ""),
						});
						ti.setData("IDX", idx);
					} else {
						// Destroy (6) is sent when a step after the createAndWait failed. The
						// result of this rollback is not checked.
						if (created) {
							data.clear();
							data.put(snMspsTimezoneDSTRowStatusOid + idx,"i6");
							setter.setSELVEVIODeviceData(data,device.getSnmpVersionNo());
						}
						MsgBox.displayBox(shell, SWT.ICON_ERROR | SWT.OK,shell.getText(),
								"Changes not applied");
					}
				}
			});

			deleteBt.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// A table position of -1 means no selection, so Delete does nothing.
					int selectedIdx = table.getSelectionIndex();
					if (selectedIdx != -1) {
						TableItem ti = table.getItem(selectedIdx);
						if (ti != null) {
							int idx = (int) ti.getData("IDX");
							String oid = snMspsTimezoneDSTRowStatusOid + idx;

							DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
							HashMap<String, String> data = new HashMap<String, String>();
							// Deleting sets the row status to destroy (6). Nothing in the cache or
							// table is touched unless that set succeeds.
							data.put(oid,"i6");
							boolean status = setter.setSELVEVIODeviceData(data,device.getSnmpVersionNo());
							if (status) {
								// All cached columns of the row are removed, including one column
								// with no named constant, so the row disappears from the index
								// lists built from this cache.
								device.getDeviceHashMapDataSNMP().remove(snMspsTimezoneDSTNameOid + idx);
								device.getDeviceHashMapDataSNMP().remove(snMspsTimezoneDSTDateOid + idx);
								device.getDeviceHashMapDataSNMP().remove(snMspsTimezoneDSTRecurringOid + idx);
								device.getDeviceHashMapDataSNMP().remove(snMspsTimezoneDSTRowStatusOid + idx);
								device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.4.1.4329.20.1.1.1.1.54.1.2.1.3." + idx);

								// Removal is by table position, which the confirmed device delete
								// makes safe to drop from the view.
								table.remove(selectedIdx);
							} else
								MsgBox.displayBox(table.getShell(), SWT.ICON_ERROR | SWT.OK,
										device.getDeviceAddress(), "Error. Changes not applied");
						}
					}
				}
			});
		}

		/**
		 * Created by createDateCmp and disposed by clearCmp; null until the date type is first
		 * chosen.
		 */
		private Text yearTxt = null;
		private Text startDateTxt = null;
		private Text endDateTxt = null;
		/**
		 * Fills the date composite with three labelled texts for year, start date and end date.
		 */
		private void createDateCmp(Composite grp) {
			// Old children are disposed first so the date and recurring inputs never exist at the
			// same time.
			clearCmp(grp);

			GridLayout dateCmpLayout = new GridLayout(3,false);
			dateCmpLayout.marginWidth = 0;
			dateCmpLayout.marginTop = 0;
			dateCmpLayout.marginRight = 0;
			dateCmpLayout.marginLeft = 0;
			dateCmpLayout.marginHeight = 0;
			dateCmpLayout.marginBottom = 0;
			grp.setLayout(dateCmpLayout);

			Label label = new Label(grp,SWT.NONE);
			label.setText("Year");
			label.setLayoutData(new GridData(SWT.BEGINNING,GridData.CENTER,false, false));

			label = new Label(grp,SWT.NONE);
			label.setText("Start Date (mmddhh)");
			label.setLayoutData(new GridData(SWT.BEGINNING,GridData.CENTER,false, false));

			label = new Label(grp,SWT.NONE);
			label.setText("End Date (mmddhh)");
			label.setLayoutData(new GridData(SWT.BEGINNING,GridData.CENTER,false, false));

			GridData gd = new GridData(SWT.BEGINNING,GridData.CENTER,false, false);
			gd.widthHint = 100;
			yearTxt = new Text(grp,SWT.BORDER);
			yearTxt.setLayoutData(gd);

			gd = new GridData(SWT.BEGINNING,GridData.CENTER,false, false);
			gd.widthHint = 100;
			startDateTxt = new Text(grp,SWT.BORDER);
			startDateTxt.setLayoutData(gd);

			gd = new GridData(SWT.BEGINNING,GridData.CENTER,false, false);
			gd.widthHint = 100;
			endDateTxt = new Text(grp,SWT.BORDER);
			endDateTxt.setLayoutData(gd);

			// The composite and its parent group are laid out and packed again, because the number
			// and size of their children just changed.
			grp.layout();
			grp.pack();
			grp.getParent().layout();
			grp.getParent().pack();
		}

		/**
		 * Start and end combos of a recurring entry. They are created by createRecurringCmp, and
		 * the handlers read them only while the recurring type is selected.
		 */
		private Combo startWeekCb = null;
		private Combo startDayCb = null;
		private Combo startMonthCb = null;
		private Combo startHourCb = null;
		private Combo endWeekCb = null;
		private Combo endDayCb = null;
		private Combo endMonthCb = null;
		private Combo endHourCb = null;
		/**
		 * Fills the date composite with a header row and two rows of week, day, month and hour
		 * combos for the start and end of a recurring period.
		 */
		private void createRecurringCmp(Composite grp) {
			clearCmp(grp);

			GridLayout dateCmpLayout = new GridLayout(5,false);
			dateCmpLayout.marginWidth = 0;
			dateCmpLayout.marginTop = 0;
			dateCmpLayout.marginRight = 0;
			dateCmpLayout.marginLeft = 0;
			dateCmpLayout.marginHeight = 0;
			dateCmpLayout.marginBottom = 0;
			grp.setLayout(dateCmpLayout);

			// An empty label fills the first column of the header row, so Week, Day, Month and
			// Hour line up above the combos and not above the row labels.
			Label label = new Label(grp,SWT.NONE);
			label.setText("");
			label.setLayoutData(new GridData(SWT.BEGINNING,GridData.CENTER,false, false));

			label = new Label(grp,SWT.NONE);
			label.setText("Week");
			label.setLayoutData(new GridData(SWT.BEGINNING,GridData.CENTER,false, false));

			label = new Label(grp,SWT.NONE);
			label.setText("Day");
			label.setLayoutData(new GridData(SWT.BEGINNING,GridData.CENTER,false, false));

			label = new Label(grp,SWT.NONE);
			label.setText("Month");
			label.setLayoutData(new GridData(SWT.BEGINNING,GridData.CENTER,false, false));

			label = new Label(grp,SWT.NONE);
			label.setText("Hour");
			label.setLayoutData(new GridData(SWT.BEGINNING,GridData.CENTER,false, false));

			label = new Label(grp,SWT.NONE);
			label.setText("Start date:");

			startWeekCb = new Combo(grp,SWT.READ_ONLY);
			// Item positions 0 to 5 match the week numbers 1 to 5 and "Last" used in the recurring
			// value string.
			startWeekCb.add("First");
			startWeekCb.add("Second");
			startWeekCb.add("Third");
			startWeekCb.add("Fourth");
			startWeekCb.add("Fifth");
			startWeekCb.add("Last");

			startDayCb = new Combo(grp,SWT.READ_ONLY);
			startDayCb.add("Sunday");
			startDayCb.add("Monday");
			startDayCb.add("Tuesday");
			startDayCb.add("Wednesday");
			startDayCb.add("Thursday");
			startDayCb.add("Friday");
			startDayCb.add("Saturday");

			startMonthCb = new Combo(grp,SWT.READ_ONLY);
			startMonthCb.add("January");
			startMonthCb.add("February");
			startMonthCb.add("March");
			startMonthCb.add("April");
			startMonthCb.add("May");
			startMonthCb.add("June");
			startMonthCb.add("July");
			startMonthCb.add("August");
			startMonthCb.add("September");
			startMonthCb.add("October");
			startMonthCb.add("November");
			startMonthCb.add("December");

			startHourCb = new Combo(grp,SWT.READ_ONLY);
			// Items run from "00:00" to "23:00", so the selection index equals the hour. The parse
			// and build code relies on this.
			for(int i=0; i<=23; i++)
				startHourCb.add((i < 10 ? "0" : "") + i + ":00");

			label = new Label(grp,SWT.NONE);
			label.setText("End date:");

			endWeekCb = new Combo(grp,SWT.READ_ONLY);
			endWeekCb.add("First");
			endWeekCb.add("Second");
			endWeekCb.add("Third");
			endWeekCb.add("Fourth");
			endWeekCb.add("Fifth");
			endWeekCb.add("Last");

			endDayCb = new Combo(grp,SWT.READ_ONLY);
			endDayCb.add("Sunday");
			endDayCb.add("Monday");
			endDayCb.add("Tuesday");
			endDayCb.add("Wednesday");
			endDayCb.add("Thursday");
			endDayCb.add("Friday");
			endDayCb.add("Saturday");

			endMonthCb = new Combo(grp,SWT.READ_ONLY);
			endMonthCb.add("January");
			endMonthCb.add("February");
			endMonthCb.add("March");
			endMonthCb.add("April");
			endMonthCb.add("May");
			endMonthCb.add("June");
			endMonthCb.add("July");
			endMonthCb.add("August");
			endMonthCb.add("September");
			endMonthCb.add("October");
			endMonthCb.add("November");
			endMonthCb.add("December");

			endHourCb = new Combo(grp,SWT.READ_ONLY);
			for(int i=0; i<=23; i++)
				endHourCb.add((i < 10 ? "0" : "") + i + ":00");

			grp.layout();
			grp.pack();
			grp.getParent().layout();
			grp.getParent().pack();
		}

		/**
		 * Disposes every child of the composite and then lays it and its parent out again, leaving
		 * an empty area for the blank type.
		 */
		private void clearCmp(Composite grp) {
			Control[] ctrl = grp.getChildren();
			for (Control control: ctrl)
				control.dispose();
			grp.layout();
			grp.pack();
			grp.getParent().layout();
			grp.getParent().pack();
		}

		// SNTP

		private String snMspsSntpAdminStatusOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.19.1.1.0";
		/**
		 * Created by grpSntpClient; Apply and the manual and NTP listeners read and set its
		 * checked state.
		 */
		private Button snMspsSntpAdminStatusBt = null;
		/**
		 * Time zone OID of the SNTP client. It is stored on the text as "OID" data for Apply.
		 */
		private String snMspsSntpTimeZoneOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.19.1.9.0";
		private Text snMspsSntpTimeZoneTxt = null;
		/**
		 * Builds the SNTP group: an enable checkbox, the time zone text sent by Apply, and a table
		 * of up to two unicast servers with its own Set, Create and Delete buttons.
		 */
		private void grpSntpClient() {
			GridLayout grpLayout = new GridLayout(3,false);
			grpLayout.horizontalSpacing = 10;
			Group grp = new Group(shell, SWT.NONE);
			grp.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true, true));
			grp.setLayout(grpLayout);
			grp.setText("SNTP Client");

			Label label = new Label(grp,SWT.NONE);
			label.setText("Enable SNTP Client");
			String val = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsSntpAdminStatusOid, "-");
			snMspsSntpAdminStatusBt = new Button(grp,SWT.CHECK);
			snMspsSntpAdminStatusBt.setData("OID", snMspsSntpAdminStatusOid);
			// Checked only when the cached status is exactly "1"; a missing key shows unchecked.
			snMspsSntpAdminStatusBt.setSelection(val.equals("1"));
			snMspsSntpAdminStatusBt.setLayoutData(new GridData(SWT.BEGINNING,GridData.CENTER,false, false,2,1));
			snMspsSntpAdminStatusBt.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Enabling SNTP turns off manual mode and NTP, and disables the manual time
					// text so Apply will not send it.
					if (snMspsSntpAdminStatusBt.getSelection()) {
						setTimeManuallyBt.setSelection(false);
						snMspsNtpCommonSysStatusBt.setSelection(false);
						setTimeManuallyTxt.setEnabled(false);
					} else {
						// When SNTP is unchecked, the manual box is re-checked only if the NTP box
						// is unchecked, and the manual time text follows that state.
						setTimeManuallyBt.setSelection(!snMspsNtpCommonSysStatusBt.getSelection() && !snMspsNtpCommonSysStatusBt.getSelection());
						setTimeManuallyTxt.setEnabled(setTimeManuallyBt.getSelection());
					}
				}
			});

			label = new Label(grp,SWT.NONE);
			label.setText("Time Zone (+/-)HH:MM");

			GridData gd = new GridData(SWT.BEGINNING,GridData.CENTER,false, false,2,1);
			gd.widthHint = 100;
			val = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsSntpTimeZoneOid, "-");
			snMspsSntpTimeZoneTxt = new Text(grp,SWT.BORDER);
			snMspsSntpTimeZoneTxt.setData("OID", snMspsSntpTimeZoneOid);
			snMspsSntpTimeZoneTxt.setText(val);
			snMspsSntpTimeZoneTxt.setLayoutData(gd);

			gd = new GridData(SWT.FILL,SWT.BEGINNING,true, false,3,1);
			gd.heightHint = 100;
			Table table = new Table(grp, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
			table.setHeaderVisible(true);
			table.setLinesVisible(true);
			table.setLayoutData(gd);

			String[] columnTitles = {"SNTP Server Address","SNTP Server Port","Primary"};
			for (String column: columnTitles) {
				final TableColumn tc = new TableColumn(table, SWT.NONE);
				tc.setText(column);
			}

			String snMspsSntpUnicastServerPortOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.19.1.16.1.4.";
			String snMspsSntpUnicastServerTypeOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.19.1.16.1.5.";
			String snMspsSntpUnicastServerRowStatusOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.19.1.16.1.8.";
			// Server rows are keyed by string indexes found under the port column, because the
			// index holds the server address and is not a single integer.
			ArrayList<String> idxs = ScalanceHelper.findTableOidIndexes(device, snMspsSntpUnicastServerPortOid);
			for (String idx: idxs) {
				// index is <address type>.<address length>.<address>
				String[] idxsplit = idx.split("\\.");
				String addressType = idxsplit != null && idxsplit.length >= 1 ? idxsplit[0] : null;
				String addressLength = idxsplit != null && idxsplit.length >= 2 ? idxsplit[1] : null;
				String ipAddressVal = "-";
				if (addressType != null && addressLength != null) {
					String tmp = addressType + "." + addressLength + ".";
					ipAddressVal = idx.length() >= tmp.length() ? idx.substring(tmp.length()) : "-";
				}

				String snMspsSntpUnicastServerTypeVal = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsSntpUnicastServerTypeOid + idx, "-");
				// Type "1" shows as primary and "2" as secondary. Any other cached value,
				// including a missing "-", is shown as it is.
				switch (snMspsSntpUnicastServerTypeVal) {
					case "1": {
						snMspsSntpUnicastServerTypeVal = "primary";
						break;
					}
					case "2": {
						snMspsSntpUnicastServerTypeVal = "secondary";
						break;
					}
				}

				TableItem ti = new TableItem(table, SWT.NONE);
				ti.setText(0, ipAddressVal);
				ti.setText(1, device.getDeviceHashMapDataSNMP().getOrDefault(snMspsSntpUnicastServerPortOid + idx, "-"));
				ti.setText(2, snMspsSntpUnicastServerTypeVal);
				// The full string index is kept so Set and Delete can build OIDs without parsing
				// the address again.
				ti.setData("IDX", idx);
			}

			for (final TableColumn tc: table.getColumns())
				tc.pack();

			label = new Label(grp,SWT.NONE);
			label.setText("SNTP Server Address");
			label.setLayoutData(new GridData(SWT.BEGINNING,GridData.CENTER,false, false));

			label = new Label(grp,SWT.NONE);
			label.setText("SNTP Server Port");
			label.setLayoutData(new GridData(SWT.BEGINNING,GridData.CENTER,false, false,2,1));

			gd = new GridData(SWT.BEGINNING,GridData.CENTER,false, false);
			gd.widthHint = 100;
			Text addressTxt = new Text(grp,SWT.BORDER);
			addressTxt.setLayoutData(gd);

			gd = new GridData(SWT.BEGINNING,GridData.CENTER,false, false,2,1);
			gd.widthHint = 100;
			Text portTxt = new Text(grp,SWT.BORDER);
			portTxt.setLayoutData(gd);

			GridLayout createDelCmpLayout = new GridLayout(3,false);
			createDelCmpLayout.marginWidth = 0;
			createDelCmpLayout.marginTop = 0;
			createDelCmpLayout.marginRight = 0;
			createDelCmpLayout.marginLeft = 0;
			createDelCmpLayout.marginHeight = 0;
			createDelCmpLayout.marginBottom = 0;
			Composite actionCmp = new Composite(grp,SWT.NONE);
			actionCmp.setLayoutData(new GridData(SWT.FILL,SWT.BEGINNING,true, false,3,1));
			actionCmp.setLayout(createDelCmpLayout);

			Button setBt = new Button(actionCmp,SWT.PUSH);
			setBt.setText("Set");
			setBt.setLayoutData(new GridData(GridData.END,GridData.CENTER,true, false));
			setBt.setEnabled(table.getSelectionCount() == 1);

			Button createBt = new Button(actionCmp,SWT.PUSH);
			createBt.setText("Create");
			createBt.setLayoutData(new GridData(GridData.END,GridData.CENTER,false, false));

			Button deleteBt = new Button(actionCmp,SWT.PUSH);
			deleteBt.setText("Delete");
			deleteBt.setLayoutData(new GridData(GridData.END,GridData.CENTER,false, false));
			deleteBt.setEnabled(table.getSelectionCount() == 1);

			table.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					TableItem ti = table.getItem(table.getSelectionIndex());
					if (ti != null) {
						// Copies the selected server's address and port into the inputs for
						// editing.
						addressTxt.setText(ti.getText(0));
						portTxt.setText(ti.getText(1));
					}
					deleteBt.setEnabled(table.getSelectionCount() == 1);
					setBt.setEnabled(table.getSelectionCount() == 1);
				}
			});

			setBt.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// The port must be a positive number, and then 123 or within 1025 to 36564.
					// For example 123 and 2000 pass, while 1024 fails.
					if (!ScalanceHelper.isPositiveNumber(portTxt.getText())) {
						MsgBox.displayBox(table.getShell(), SWT.ICON_ERROR | SWT.OK,
								device.getDeviceAddress(), "Error. Wrong data format!");
						return;
					}

					try {
						int intPort = Integer.parseInt(portTxt.getText());
						if (intPort != 123 && (intPort < 1025 || intPort > 36564)) {
							MsgBox.displayBox(table.getShell(), SWT.ICON_ERROR | SWT.OK,
									device.getDeviceAddress(), "Port number must be 123 or in between 1025 and 36564!");
							return;
						}
					} catch (Exception ex) {
						MsgBox.displayBox(table.getShell(), SWT.ICON_ERROR | SWT.OK,
								device.getDeviceAddress(), "Error. Wrong data!");
						return;
					}

					int selectedIdx = table.getSelectionIndex();
					if (selectedIdx != -1) {
						TableItem ti = table.getItem(selectedIdx);
						if (ti != null) {
							String idx = (String) ti.getData("IDX");

							DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
							HashMap<String, String> data = new HashMap<String, String>();
							// Only the port is sent. The address is part of the row index, so Set
							// cannot change it; a different address needs Delete and Create.
							data.put(snMspsSntpUnicastServerPortOid + idx,"i" + portTxt.getText());
							boolean status = setter.setSELVEVIODeviceData(data,device.getSnmpVersionNo());
							if (status) {
								device.getDeviceHashMapDataSNMP().put(snMspsSntpUnicastServerPortOid + idx, portTxt.getText());
								ti.setText(1,portTxt.getText());
							} else
								MsgBox.displayBox(table.getShell(), SWT.ICON_ERROR | SWT.OK,
										device.getDeviceAddress(), "Error. Changes not applied");
						}
					}
					// Inputs are cleared after any attempt that passed validation, whether the set
					// succeeded or not.
					addressTxt.setText("");
					portTxt.setText("");
				}
			});

			createBt.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Create also requires a valid dotted IPv4 address, because the address
					// becomes part of the new row's index.
					if (!ApplicationLogic.getApplicationLogicInstance().isValidIPv4(addressTxt.getText()) || !ScalanceHelper.isPositiveNumber(portTxt.getText())) {
						MsgBox.displayBox(table.getShell(), SWT.ICON_ERROR | SWT.OK,
								device.getDeviceAddress(), "Error. Wrong data!");
						return;
					}

					try {
						int intPort = Integer.parseInt(portTxt.getText());
						if (intPort != 123 && (intPort < 1025 || intPort > 36564)) {
							MsgBox.displayBox(table.getShell(), SWT.ICON_ERROR | SWT.OK,
									device.getDeviceAddress(), "Port number must be 123 or in between 1025 and 36564!");
							return;
						}
					} catch (Exception ex) {
						MsgBox.displayBox(table.getShell(), SWT.ICON_ERROR | SWT.OK,
								device.getDeviceAddress(), "Error. Wrong data!");
						return;
					}

					// At most two servers are allowed. A third Create shows an information box and
					// sends nothing.
					if (table.getItemCount() < 2) {
						String address = addressTxt.getText();
						String port = portTxt.getText();

						// secondary if a primary server already exists
						String type = "1";
						// The server indexes are read again from the cache, so servers created
						// earlier in this same dialog are seen by the primary check.
						for (String idx: ScalanceHelper.findTableOidIndexes(device, snMspsSntpUnicastServerPortOid)) {
							if (device.getDeviceHashMapDataSNMP().getOrDefault(snMspsSntpUnicastServerTypeOid + idx, "-").equals("1")) {
								type = "2";
								break;
							}
						}

						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						HashMap<String, String> data = new HashMap<String, String>();
						// For example the address "a.b.c.d" gives the index "1.4.a.b.c.d", the
						// same form parsed when the table is loaded.
						String idx = "1.4." + address;
						// createAndWait (5), then port and type, then active (1), each in its own
						// set call and each only if the one before succeeded.
						data.put(snMspsSntpUnicastServerRowStatusOid + idx, "i5");
						boolean status = setter.setSELVEVIODeviceData(data,device.getSnmpVersionNo());
						boolean created = status;
						if (status) {
							data.clear();
							data.put(snMspsSntpUnicastServerPortOid + idx,"i" + port);
							data.put(snMspsSntpUnicastServerTypeOid + idx,"i" + type);
							status = setter.setSELVEVIODeviceData(data,device.getSnmpVersionNo());
							if (status) {
								data.clear();
								data.put(snMspsSntpUnicastServerRowStatusOid + idx, "i1");
								status = setter.setSELVEVIODeviceData(data,device.getSnmpVersionNo());
							}
						}

						if (status) {
							// Port and type are cached under the new index, so the primary check
							// above sees this server the next time a server is created.
							device.getDeviceHashMapDataSNMP().put(snMspsSntpUnicastServerPortOid + idx, port);
							device.getDeviceHashMapDataSNMP().put(snMspsSntpUnicastServerTypeOid + idx, type);

							TableItem ti = new TableItem(table, SWT.NONE);
							ti.setText(new String[] {
								address,
								port,
								(type.equals("1") ? "primary" : "secondary")
							});
							ti.setData("IDX", idx);
						} else {
							// Destroy is sent only when a step after the create failed. The result
							// of this rollback is not checked.
							if (created) {
								data.clear();
								data.put(snMspsSntpUnicastServerRowStatusOid + idx, "i6");
								setter.setSELVEVIODeviceData(data,device.getSnmpVersionNo());
							}
							MsgBox.displayBox(shell, SWT.ICON_ERROR | SWT.OK,shell.getText(),
									"Changes not applied");
						}
					} else
						MsgBox.displayBox(shell, SWT.ICON_INFORMATION | SWT.OK,shell.getText(),
								"Max number (2) of SNTP entries reached");
				}
			});

			deleteBt.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					int selectedIdx = table.getSelectionIndex();
					if (selectedIdx != -1) {
						TableItem ti = table.getItem(selectedIdx);
						if (ti != null) {
							String idx = (String) ti.getData("IDX");
							String oid = snMspsSntpUnicastServerRowStatusOid + idx;

							DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
							HashMap<String, String> data = new HashMap<String, String>();
							data.put(oid,"i6");
							boolean status = setter.setSELVEVIODeviceData(data,device.getSnmpVersionNo());
							if (status) {
								// Removes every cached column of the server row, including three
								// columns with no named constant, so the index search no longer
								// finds it.
								device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.4.1.4329.20.1.1.1.1.19.1.16.1.3." + idx);
								device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.4.1.4329.20.1.1.1.1.19.1.16.1.6." + idx);
								device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.4.1.4329.20.1.1.1.1.19.1.16.1.7." + idx);
								device.getDeviceHashMapDataSNMP().remove(snMspsSntpUnicastServerPortOid + idx);
								device.getDeviceHashMapDataSNMP().remove(snMspsSntpUnicastServerTypeOid + idx);
								device.getDeviceHashMapDataSNMP().remove(snMspsSntpUnicastServerRowStatusOid + idx);

								table.remove(selectedIdx);
							} else
								MsgBox.displayBox(table.getShell(), SWT.ICON_ERROR | SWT.OK,
										device.getDeviceAddress(), "Error. Changes not applied");
						}
					}
					addressTxt.setText("");
					portTxt.setText("");
				}
			});
		}

		// NTP

		private String snMspsNtpCommonSysStatusOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.33.1.1.0";
		/**
		 * Created by grpNtpClient; Apply and the manual and SNTP listeners read and set its
		 * checked state.
		 */
		private Button snMspsNtpCommonSysStatusBt = null;
		/**
		 * Time zone difference OID of the NTP client. It is stored on the text as "OID" data for
		 * Apply.
		 */
		private String snMspsNtpCommonTimeZoneDiffTimeOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.33.1.2.0";
		private Text snMspsNtpCommonTimeZoneDiffTimeTxt = null;
		/**
		 * Builds the NTP group: an enable checkbox, the time zone difference text sent by Apply,
		 * and a table of up to three peers with address, port and poll interval.
		 */
		private void grpNtpClient() {
			GridLayout grpLayout = new GridLayout(3,false);
			grpLayout.horizontalSpacing = 10;
			Group grp = new Group(shell, SWT.NONE);
			grp.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true, true));
			grp.setLayout(grpLayout);
			grp.setText("NTP Client");

			Label label = new Label(grp,SWT.NONE);
			label.setText("Enable NTP Client");
			String val = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsNtpCommonSysStatusOid, "-");
			snMspsNtpCommonSysStatusBt = new Button(grp,SWT.CHECK);
			snMspsNtpCommonSysStatusBt.setData("OID", snMspsNtpCommonSysStatusOid);
			// Checked only when the cached status is exactly "1"; a missing key shows unchecked.
			snMspsNtpCommonSysStatusBt.setSelection(val.equals("1"));
			snMspsNtpCommonSysStatusBt.setLayoutData(new GridData(SWT.BEGINNING,GridData.CENTER,false, false,2,1));
			snMspsNtpCommonSysStatusBt.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Enabling NTP turns off manual mode and SNTP, and disables the manual time
					// text so Apply will not send it.
					if (snMspsNtpCommonSysStatusBt.getSelection()) {
						setTimeManuallyBt.setSelection(false);
						snMspsSntpAdminStatusBt.setSelection(false);
						setTimeManuallyTxt.setEnabled(false);
					} else {
						// The expression reads the NTP box twice, and that box is unchecked in
						// this branch, so the manual box is checked and the manual time text
						// enabled whatever the SNTP box shows.
						setTimeManuallyBt.setSelection(!snMspsNtpCommonSysStatusBt.getSelection() && !snMspsNtpCommonSysStatusBt.getSelection());
						setTimeManuallyTxt.setEnabled(setTimeManuallyBt.getSelection());
					}
				}
			});

			label = new Label(grp,SWT.NONE);
			label.setText("Time Zone (+/-HH:MM)");

			GridData gd = new GridData(SWT.BEGINNING,GridData.CENTER,false, false,2,1);
			gd.widthHint = 100;
			val = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsNtpCommonTimeZoneDiffTimeOid, "-");
			snMspsNtpCommonTimeZoneDiffTimeTxt = new Text(grp,SWT.BORDER);
			snMspsNtpCommonTimeZoneDiffTimeTxt.setData("OID", snMspsNtpCommonTimeZoneDiffTimeOid);
			snMspsNtpCommonTimeZoneDiffTimeTxt.setText(val);
			snMspsNtpCommonTimeZoneDiffTimeTxt.setLayoutData(gd);

			gd = new GridData(SWT.FILL,SWT.BEGINNING,true, false,3,1);
			gd.heightHint = 100;
			Table table = new Table(grp, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
			table.setHeaderVisible(true);
			table.setLinesVisible(true);
			table.setLayoutData(gd);

			String[] columnTitles = {"NTP Server Address","NTP Server Port","Poll Interval"};
			for (String column: columnTitles) {
				final TableColumn tc = new TableColumn(table, SWT.NONE);
				tc.setText(column);
			}

			String snMspsNtpClientPeerPeerAddrTypeOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.33.2.1.1.2.";
			String snMspsNtpClientPeerPeerInetAddressOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.33.2.1.1.3.";
			String snMspsNtpClientPeerPeerPortOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.33.2.1.1.4.";
			String snMspsNtpClientPeerHostPollOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.33.2.1.1.8.";
			String snMspsNtpClientPeerSecureKeyIDOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.33.2.1.1.24.";
			String snMspsNtpClientPeerSecureAlgorithmOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.33.2.1.1.25.";
			String snMspsNtpClientPeerSecureKeyOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.33.2.1.1.29.";
			String snMspsNtpClientPeerEntryStatusOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.33.2.1.1.11.";
			// Peer rows are the integer indexes the helper finds under the address type column;
			// Create later picks its free index from the same column.
			ArrayList<Integer> idxs = ScalanceHelper.findTableIntIndexes(device, snMspsNtpClientPeerPeerAddrTypeOid);
			for (int idx: idxs) {
				String snMspsNtpClientPeerSecureAlgorithmVal = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsNtpClientPeerSecureAlgorithmOid + idx, "-");
				// Algorithm codes 1, 2 and 3 are mapped to names, and any other value is kept as
				// it is.
				switch (snMspsNtpClientPeerSecureAlgorithmVal) {
					case "1": {
						snMspsNtpClientPeerSecureAlgorithmVal = "des";
						break;
					}
					case "2": {
						snMspsNtpClientPeerSecureAlgorithmVal = "md5";
						break;
					}
					case "3": {
						snMspsNtpClientPeerSecureAlgorithmVal = "sha1";
						break;
					}
				}

				TableItem ti = new TableItem(table, SWT.NONE);
				try {
					// The cached address is first read as ":"-separated hex. If that conversion
					// throws, the octet-string converter is used instead.
					ti.setText(0, ScalanceHelper.convertHexToIPv4(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsNtpClientPeerPeerInetAddressOid + idx, "-"),":"));
				} catch (Exception e) {
					ti.setText(0, ScalanceHelper.convertInetAddressOctetStringToIPv4(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsNtpClientPeerPeerInetAddressOid + idx, "-")));
				}
				ti.setText(1, device.getDeviceHashMapDataSNMP().getOrDefault(snMspsNtpClientPeerPeerPortOid + idx, "-"));
				ti.setText(2, device.getDeviceHashMapDataSNMP().getOrDefault(snMspsNtpClientPeerHostPollOid + idx, "-"));
				ti.setData("IDX", idx);
			}

			for (final TableColumn tc: table.getColumns())
				tc.pack();

			label = new Label(grp,SWT.NONE);
			label.setText("NTP Server Address");
			label.setLayoutData(new GridData(SWT.BEGINNING,GridData.CENTER,false, false));

			label = new Label(grp,SWT.NONE);
			label.setText("NTP Server Port");
			label.setLayoutData(new GridData(SWT.BEGINNING,GridData.CENTER,false, false));

			label = new Label(grp,SWT.NONE);
			label.setText("Poll Interval");
			label.setLayoutData(new GridData(SWT.BEGINNING,GridData.CENTER,false, false));

			gd = new GridData(SWT.BEGINNING,GridData.CENTER,false, false);
			gd.widthHint = 100;
			Text addressTxt = new Text(grp,SWT.BORDER);
			addressTxt.setLayoutData(gd);

			gd = new GridData(SWT.BEGINNING,GridData.CENTER,false, false);
			gd.widthHint = 100;
			Text portTxt = new Text(grp,SWT.BORDER);
			portTxt.setLayoutData(gd);

			gd = new GridData(SWT.BEGINNING,GridData.CENTER,false, false);
			gd.widthHint = 100;
			Text pollIntTxt = new Text(grp,SWT.BORDER);
			pollIntTxt.setLayoutData(gd);

			GridLayout createDelCmpLayout = new GridLayout(3,false);
			createDelCmpLayout.marginWidth = 0;
			createDelCmpLayout.marginTop = 0;
			createDelCmpLayout.marginRight = 0;
			createDelCmpLayout.marginLeft = 0;
			createDelCmpLayout.marginHeight = 0;
			createDelCmpLayout.marginBottom = 0;
			Composite actionCmp = new Composite(grp,SWT.NONE);
			actionCmp.setLayoutData(new GridData(SWT.FILL,SWT.BEGINNING,true, false,3,1));
			actionCmp.setLayout(createDelCmpLayout);

			Button setBt = new Button(actionCmp,SWT.PUSH);
			setBt.setText("Set");
			setBt.setLayoutData(new GridData(GridData.END,GridData.CENTER,true, false));
			setBt.setEnabled(table.getSelectionCount() == 1);

			Button createBt = new Button(actionCmp,SWT.PUSH);
			createBt.setText("Create");
			createBt.setLayoutData(new GridData(GridData.END,GridData.CENTER,false, false));

			Button deleteBt = new Button(actionCmp,SWT.PUSH);
			deleteBt.setText("Delete");
			deleteBt.setLayoutData(new GridData(GridData.END,GridData.CENTER,false, false));
			deleteBt.setEnabled(table.getSelectionCount() == 1);

			table.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					TableItem ti = table.getItem(table.getSelectionIndex());
					if (ti != null) {
						// Copies the selected peer's address, port and poll interval into the
						// inputs for editing.
						addressTxt.setText(ti.getText(0));
						portTxt.setText(ti.getText(1));
						pollIntTxt.setText(ti.getText(2));
					}
					deleteBt.setEnabled(table.getSelectionCount() == 1);
					setBt.setEnabled(table.getSelectionCount() == 1);
				}
			});

			setBt.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// All three peer fields are checked: a dotted IPv4 address and positive
					// numbers for port and poll interval.
					if (!ApplicationLogic.getApplicationLogicInstance().isValidIPv4(addressTxt.getText()) || !ScalanceHelper.isPositiveNumber(portTxt.getText()) || !ScalanceHelper.isPositiveNumber(pollIntTxt.getText())) {
						MsgBox.displayBox(table.getShell(), SWT.ICON_ERROR | SWT.OK,
								device.getDeviceAddress(), "Error. Wrong data format!");
						return;
					}

					try {
						int intPort = Integer.parseInt(portTxt.getText());
						if (intPort != 123 && (intPort < 1025 || intPort > 36564)) {
							MsgBox.displayBox(table.getShell(), SWT.ICON_ERROR | SWT.OK,
									device.getDeviceAddress(), "Port number must be 123 or in between 1025 and 36564!");
							return;
						}

						// The poll interval must be within 64 to 1024, so 64 and 1024 pass while
						// 32 and 2048 are rejected.
						int intPollInt = Integer.parseInt(pollIntTxt.getText());
						if (intPollInt < 64 || intPollInt > 1024) {
							MsgBox.displayBox(table.getShell(), SWT.ICON_ERROR | SWT.OK,
									device.getDeviceAddress(), "Port number must be 123 or in between 1025 and 36564!");
							return;
						}
					} catch (Exception ex) {
						MsgBox.displayBox(table.getShell(), SWT.ICON_ERROR | SWT.OK,
								device.getDeviceAddress(), "Error. Wrong data!");
						return;
					}

					int selectedIdx = table.getSelectionIndex();
					if (selectedIdx != -1) {
						TableItem ti = table.getItem(selectedIdx);
						if (ti != null) {
							// Unlike SNTP, NTP rows use integer indexes, so IDX unboxes to an int
							// here.
							int idx = (int) ti.getData("IDX");

							DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
							HashMap<String, String> data = new HashMap<String, String>();
							// The address goes out as ":"-separated hex with the "h" letter. After
							// a successful set the cache keeps the hex text without that letter.
							data.put(snMspsNtpClientPeerPeerInetAddressOid + idx,"h" + ScalanceHelper.convertIPv4ToHex(addressTxt.getText(),":"));
							data.put(snMspsNtpClientPeerPeerPortOid + idx,"i" + portTxt.getText());
							data.put(snMspsNtpClientPeerHostPollOid + idx,"i" + pollIntTxt.getText());
							boolean status = setter.setSELVEVIODeviceData(data,device.getSnmpVersionNo());
							if (status) {
								Iterator<String> oids = data.keySet().iterator();
								while (oids.hasNext()) {
									String oid = oids.next();
									if (device.getDeviceHashMapDataSNMP().containsKey(oid))
										device.getDeviceHashMapDataSNMP().put(oid, data.get(oid).substring(1));
								}

								ti.setText(0,addressTxt.getText());
								ti.setText(1,portTxt.getText());
								ti.setText(2,pollIntTxt.getText());
							} else
								MsgBox.displayBox(table.getShell(), SWT.ICON_ERROR | SWT.OK,
										device.getDeviceAddress(), "Error. Changes not applied");
						}
					}
					// Inputs are cleared after any attempt that passed validation, whether the set
					// succeeded or not.
					addressTxt.setText("");
					portTxt.setText("");
					pollIntTxt.setText("");
				}
			});

			createBt.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					if (!ApplicationLogic.getApplicationLogicInstance().isValidIPv4(addressTxt.getText()) || !ScalanceHelper.isPositiveNumber(portTxt.getText()) || !ScalanceHelper.isPositiveNumber(pollIntTxt.getText())) {
						MsgBox.displayBox(table.getShell(), SWT.ICON_ERROR | SWT.OK,
								device.getDeviceAddress(), "Error. Wrong data format!");
						return;
					}

					try {
						int intPort = Integer.parseInt(portTxt.getText());
						if (intPort != 123 && (intPort < 1025 || intPort > 36564)) {
							MsgBox.displayBox(table.getShell(), SWT.ICON_ERROR | SWT.OK,
									device.getDeviceAddress(), "Port number must be 123 or in between 1025 and 36564!");
							return;
						}

						int intPollInt = Integer.parseInt(pollIntTxt.getText());
						if (intPollInt < 64 || intPollInt > 1024) {
							MsgBox.displayBox(table.getShell(), SWT.ICON_ERROR | SWT.OK,
									device.getDeviceAddress(), "Port number must be 123 or in between 1025 and 36564!");
							return;
						}
					} catch (Exception ex) {
						MsgBox.displayBox(table.getShell(), SWT.ICON_ERROR | SWT.OK,
								device.getDeviceAddress(), "Error. Wrong data!");
						return;
					}

					// At most three peers are allowed. A fourth Create shows an information box
					// and sends nothing.
					if (table.getItemCount() < 3) {
						int idx = ScalanceHelper.findTableFirstFreeIndex(device, snMspsNtpClientPeerPeerAddrTypeOid);

						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						HashMap<String, String> data = new HashMap<String, String>();
						// createAndWait (5), then address, port and poll interval, then active
						// (1), each only if the step before succeeded.
						data.put(snMspsNtpClientPeerEntryStatusOid + idx, "i5");
						boolean status = setter.setSELVEVIODeviceData(data,device.getSnmpVersionNo());
						boolean created = status;
						if (status) {
							data.clear();
							data.put(snMspsNtpClientPeerPeerInetAddressOid + idx,"h" + ScalanceHelper.convertIPv4ToHex(addressTxt.getText(),":"));
							data.put(snMspsNtpClientPeerPeerPortOid + idx,"i" + portTxt.getText());
							data.put(snMspsNtpClientPeerHostPollOid + idx,"i" + pollIntTxt.getText());
							status = setter.setSELVEVIODeviceData(data,device.getSnmpVersionNo());
							if (status) {
								data.clear();
								data.put(snMspsNtpClientPeerEntryStatusOid + idx, "i1");
								status = setter.setSELVEVIODeviceData(data,device.getSnmpVersionNo());
							}
						}

						if (status) {
							Iterator<String> oids = data.keySet().iterator();
							while (oids.hasNext()) {
								String oid = oids.next();
								if (device.getDeviceHashMapDataSNMP().containsKey(oid))
									device.getDeviceHashMapDataSNMP().put(oid, data.get(oid).substring(1));
							}
							// The new peer's columns are cached, so the next create takes another
							// free index and a Set of this row updates them.
							device.getDeviceHashMapDataSNMP().put(snMspsNtpClientPeerPeerAddrTypeOid + idx, "1");
							// The address is cached in the same hex form the table loader converts
							// back to a dotted address.
							device.getDeviceHashMapDataSNMP().put(snMspsNtpClientPeerPeerInetAddressOid + idx, ScalanceHelper.convertIPv4ToHex(addressTxt.getText(),":"));
							device.getDeviceHashMapDataSNMP().put(snMspsNtpClientPeerPeerPortOid + idx, portTxt.getText());
							device.getDeviceHashMapDataSNMP().put(snMspsNtpClientPeerHostPollOid + idx, pollIntTxt.getText());
							device.getDeviceHashMapDataSNMP().put(snMspsNtpClientPeerEntryStatusOid + idx, "1");

							// The new row shows the dotted address exactly as typed, with IDX set
							// so Set and Delete can address it.
							TableItem ti = new TableItem(table, SWT.NONE);
							ti.setText(0, addressTxt.getText());
							ti.setText(1, portTxt.getText());
							ti.setText(2, pollIntTxt.getText());
							ti.setData("IDX", idx);
						} else {
							// Destroy is sent only when a step after the createAndWait failed. Its
							// own result is ignored.
							if (created) {
								data.clear();
								data.put(snMspsNtpClientPeerEntryStatusOid + idx, "i6");
								setter.setSELVEVIODeviceData(data,device.getSnmpVersionNo());
							}
							MsgBox.displayBox(shell, SWT.ICON_ERROR | SWT.OK,shell.getText(),
									"Changes not applied");
						}
					} else
						MsgBox.displayBox(shell, SWT.ICON_INFORMATION | SWT.OK,shell.getText(),
								"Max number (3) of NTP entries reached");
				}
			});

			deleteBt.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					int selectedIdx = table.getSelectionIndex();
					if (selectedIdx != -1) {
						TableItem ti = table.getItem(selectedIdx);
						if (ti != null) {
							int idx = (int) ti.getData("IDX");
							String oid = snMspsNtpClientPeerEntryStatusOid + idx;

							DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
							HashMap<String, String> data = new HashMap<String, String>();
							data.put(oid,"i6");
							// The row status is set to destroy (6). The cache and table change
							// only if that set succeeds.
							boolean status = setter.setSELVEVIODeviceData(data,device.getSnmpVersionNo());
							if (status) {
								// Every cached column of the peer is removed, including the
								// address type column the index search reads and five columns with
								// no named constant.
								device.getDeviceHashMapDataSNMP().remove(snMspsNtpClientPeerPeerAddrTypeOid + idx);
								device.getDeviceHashMapDataSNMP().remove(snMspsNtpClientPeerPeerInetAddressOid + idx);
								device.getDeviceHashMapDataSNMP().remove(snMspsNtpClientPeerPeerPortOid + idx);
								device.getDeviceHashMapDataSNMP().remove(snMspsNtpClientPeerHostPollOid + idx);
								device.getDeviceHashMapDataSNMP().remove(snMspsNtpClientPeerSecureKeyIDOid + idx);
								device.getDeviceHashMapDataSNMP().remove(snMspsNtpClientPeerSecureAlgorithmOid + idx);
								device.getDeviceHashMapDataSNMP().remove(snMspsNtpClientPeerSecureKeyOid + idx);
								device.getDeviceHashMapDataSNMP().remove(snMspsNtpClientPeerEntryStatusOid + idx);

								device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.4.1.4329.20.1.1.1.1.33.2.1.1.5." + idx);
								device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.4.1.4329.20.1.1.1.1.33.2.1.1.6." + idx);
								device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.4.1.4329.20.1.1.1.1.33.2.1.1.7." + idx);
								device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.4.1.4329.20.1.1.1.1.33.2.1.1.9." + idx);
								device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.4.1.4329.20.1.1.1.1.33.2.1.1.10." + idx);

								// The table row is dropped by position only after the device
								// confirmed the delete.
								table.remove(selectedIdx);
							} else
								MsgBox.displayBox(table.getShell(), SWT.ICON_ERROR | SWT.OK,
										device.getDeviceAddress(), "Error. Changes not applied");
						}
					}
				}
			});
		}
	}
