/*
 * Shows a modal dialog with ingress and egress rate text fields for each of 26 ports, prefilled
 * from the device's cached SNMP values. Apply first checks that every field parses as an integer
 * and shows an error box if any field fails. On success it builds one OID map for the in rates and
 * another for the out rates, closes the dialog, and sends both maps on a background thread. The
 * out rates are sent only after the in-rate set succeeds, and each map's values go into the cache
 * only after its own set succeeds. Events before and after the change are posted through the
 * display thread, while the caller waits in a dispatch loop until the shell is disposed.
 */
package com.selvevio.device.modular3Switch;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * 
 *         This window provides all user functionalities and settings for the
 *         port rate limiting of the expert mib of an Modular3Switch-device.
 * 
 */
public class Modular3SwitchWindowPortRateSettings {

	/**
	 * This method is responsible for handling expert settings of the
	 * Modular3Switch
	 * 
	 * @param parentShell
	 * @param device
	 */
	public void displayExpertSwitchPortRateWindow(Shell parentShell,
			final DeviceObject device) {
		// Provides the localized strings used by the buttons and by the events posted from the
		// background thread.
		final ApplicationLogic al = ApplicationLogic
				.getApplicationLogicInstance();

		// Define and draw Editor Window
		final Shell sh = new Shell(parentShell, SWT.DIALOG_TRIM
				| SWT.APPLICATION_MODAL);
		sh.setText("Port rate limiting - " + device.getDeviceAddress());
		// Offsets the dialog from the parent in the same way: a parent at x=200 with width 800
		// gives x=500, and y is 20 below the parent's top.
		sh.setLocation(parentShell.getLocation().x
				+ (parentShell.getSize().x / 2) - 100, parentShell
				.getLocation().y + 20);
		sh.setImage(parentShell.getImage());
		GridLayout shGl = new GridLayout();
		shGl.numColumns = 1;
		shGl.makeColumnsEqualWidth = true;
		shGl.marginHeight = 5;
		shGl.marginWidth = 5;
		GridData shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = GridData.FILL;
		Group grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(shGd);
		GridLayout grpGl = new GridLayout();
		// Six columns fit two ports per row (label, in, out, twice), so 26 ports fill 13 rows
		// under the two header sets.
		grpGl.numColumns = 6;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 2;
		grpGl.marginWidth = 2;
		GridData grpGd = new GridData();
		Label l = null;
		l = new Label(grp, SWT.NONE);
		l.setText("Port");
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText("InRate [Mbps]");
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText("OutRate [Mbps]");
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText("Port");
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText("InRate [Mbps]");
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText("OutRate [Mbps]");
		l.setLayoutData(grpGd);

		grpGd = new GridData();
		// The separator spans all six columns, so the port rows start on a new row below it.
		grpGd.horizontalSpan = 6;
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		l = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
		l.setLayoutData(grpGd);

		// portNo sets the array sizes and the build loop, while the apply code uses a literal 26;
		// both must agree.
		final int portNo = 26;
		final Text txtIn[] = new Text[portNo];
		final Text txtOut[] = new Text[portNo];
		// i is 1-based because it is also the cache key suffix: i=1 reads
		// swPortRateLimitingInRate.1 for Port.1-1, and i=26 reads key .26 for Port.4-2.
		for (int i = 1; i <= portNo; i++) {
			grpGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setLayoutData(grpGd);
			l.setText("Port." + ((i - 1) / 8 + 1) + "-" + ((i - 1) % 8 + 1));

			grpGd = new GridData();
			grpGd.widthHint = 50;
			grpGd.horizontalAlignment = GridData.FILL;
			txtIn[i - 1] = new Text(grp, SWT.BORDER);
			txtIn[i - 1].setLayoutData(grpGd);
			// Unlike the mirror dialog, there is no null check here, so a cache must already
			// exist; fields whose key is missing start empty.
			if (device.getDeviceHashMapDataSNMP().containsKey(
					"swPortRateLimitingInRate." + i))
				txtIn[i - 1].setText(device.getDeviceHashMapDataSNMP().get(
						"swPortRateLimitingInRate." + i));

			grpGd = new GridData();
			grpGd.widthHint = 50;
			grpGd.horizontalAlignment = GridData.FILL;
			txtOut[i - 1] = new Text(grp, SWT.BORDER);
			txtOut[i - 1].setLayoutData(grpGd);
			if (device.getDeviceHashMapDataSNMP().containsKey(
					"swPortRateLimitingOutRate." + i))
				txtOut[i - 1].setText(device.getDeviceHashMapDataSNMP().get(
						"swPortRateLimitingOutRate." + i));
		}

		grp.setLayout(grpGl);
		shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = GridData.FILL;
		grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(shGd);
		grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = true;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grp.setLayout(grpGl);
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		Button btApp = new Button(grp, SWT.PUSH);
		btApp.setText(al.bundle.getString("global.buttonApply"));
		btApp.setLayoutData(grpGd);
		btApp.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				boolean dataTest = true;
				// Every in and out field must parse as an int. An empty field fails too, and the
				// loop stops at the first failure.
				for (int i = 0; i < txtIn.length; i++) {
					try {
						Integer.parseInt(txtIn[i].getText());
						Integer.parseInt(txtOut[i].getText());
					} catch (NumberFormatException ex) {
						dataTest = false;
						break;
					}
				}

				if (dataTest) {
					// The two maps are separate so the out rates can be sent only after the in
					// rates succeed. Both are filled on the GUI thread, before the dialog and its
					// text fields are disposed.
					final HashMap<String, String> data1 = new HashMap<String, String>();
					final HashMap<String, String> data2 = new HashMap<String, String>();
					for (int i = 0; i < 26; i++) {
						// The OID suffix is the 1-based port number, and the value is the raw
						// field text with a one-character prefix, for example "i500".
						data1.put(".1.3.6.1.4.1.3181.16.1.2.5.1.1.2." + (i + 1),
								"i" + txtIn[i].getText());
					}
					for (int i = 0; i < 26; i++) {
						data2.put(".1.3.6.1.4.1.3181.16.1.2.5.1.1.3." + (i + 1),
								"i" + txtOut[i].getText());
					}

					// The SNMP sets run off the GUI thread, and the dialog closes without waiting
					// for the result.
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Skips posting when the display is disposed, since syncExec on a
							// disposed display throws.
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								// Report the start of the change on the GUI thread
								GuiDisplay.getDisplayInstance().syncExec(
										new Runnable() {
											public void run() {
												EventManager
														.getEventManager()
														.userDeviceEvent(
																EventManager
																		.getCurrentUserName(),
																device,
																7,
																al.bundle
																		.getString("msg.txt36")
																		+ " [Port Rate Limiting]",
																false);
											}
										});
							}
							DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(
									device);
							// The in-rate set comes first; if it fails, data2 is never sent and
							// test stays false.
							boolean test = sender.setSELVEVIODeviceData(data1,
									1);
							// substring(1) drops the prefix, so "i500" is cached as "500",
							// matching what the fields are prefilled with.
							if (test) {
								for (int i = 0; i < 26; i++) {
									if (data1
											.containsKey(".1.3.6.1.4.1.3181.16.1.2.5.1.1.2."
													+ (i + 1)))
										device.getDeviceHashMapDataSNMP()
												.put("swPortRateLimitingInRate."
														+ (i + 1),
														data1.get(".1.3.6.1.4.1.3181.16.1.2.5.1.1.2."
																+ (i + 1))
																.substring(1));
								}
								// test is overwritten with the second result. If the in rates
								// succeed but the out rates fail, the in rates stay cached while
								// the failure event is still reported.
								test = sender
										.setSELVEVIODeviceData(data2, 1);
								if (test) {
									for (int i = 0; i < 26; i++) {
										if (data2
												.containsKey(".1.3.6.1.4.1.3181.16.1.2.5.1.1.3."
														+ (i + 1)))
											device.getDeviceHashMapDataSNMP()
													.put("swPortRateLimitingOutRate."
															+ (i + 1),
															data2
															.get(".1.3.6.1.4.1.3181.16.1.2.5.1.1.3."
																	+ (i + 1))
																	.substring(1));
									}
								}
							}

							// Final copy holding the result of the last set attempted, which the
							// inner runnable reads.
							final boolean testFin = test;
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								// Report the result on the GUI thread
								GuiDisplay.getDisplayInstance().syncExec(
										new Runnable() {
											public void run() {
												// Success uses event code 8 with txt40, failure uses
												// code 9 with txt41.
												if (testFin) {
													EventManager
															.getEventManager()
															.deviceEvent(
																	device,
																	8,
																	al.bundle
																			.getString("msg.txt37")
																			+ " "
																			+ al.bundle
																					.getString("msg.txt40")
																			+ " [Port Rate Limiting]",
																	false);
												} else {
													EventManager
															.getEventManager()
															.deviceEvent(
																	device,
																	9,
																	al.bundle
																			.getString("msg.txt37")
																			+ " "
																			+ al.bundle
																					.getString("msg.txt41")
																			+ " [Port Rate Limiting]",
																	false);
												}
											}
										});
							}
						}
					}).start();
					// Closes at once; the thread uses only the maps and the device.
					sh.close();
				} else {
					// Shown only when some field is not an integer; the dialog stays open so the
					// input can be corrected.
					MessageBox mb = new MessageBox(sh, SWT.ICON_ERROR);
					mb.setText("Error");
					mb.setMessage("Rate Range is from 100 kbps to 102400 kbps or to 256000 kbps for giga ports,\nand zero means no limit. ");
					mb.open();
				}
			}
		});
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		Button btClose = new Button(grp, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(grpGd);
		btClose.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				sh.close();
			}
		});

		// Open the window and block main window until it is closed
		sh.setLayout(shGl);
		sh.pack();
		sh.open();
		// Local event loop that keeps the caller in this method until the dialog is disposed.
		while (!sh.isDisposed()) {
			if (!GuiDisplay.getDisplayInstance().readAndDispatch())
				GuiDisplay.getDisplayInstance().sleep();
		}
	}
}
