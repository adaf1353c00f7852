/*
 * Shows a modal dialog for per-port rate limiting on an expert switch: one row per port with a
 * type combo and ingress and egress rate fields, filled in from the device's cached SNMP map.
 * Apply checks every rate, builds a map from OID strings to values and passes it to a background
 * thread. That thread sends the map through DeviceGetSetDataSNMP, copies the sent values back into
 * the cache on success, and reports start and outcome through EventManager on the display thread.
 * The port count comes from the device type and sets the size of the widget arrays that the Apply
 * handler reads.
 */
package com.selvevio.device.expertLineSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class SwitchExpertWindowPortRateSettings {
	public void displayExpertSwitchPortRateWindow(final Shell parentShell, final DeviceObject device) {
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		final Shell sh = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		sh.setText(al.bundle.getString("info.txt502") + " - " + device.getDeviceAddress());
		// Places the dialog 100 pixels left of the parent's horizontal middle and 20 pixels below
		// the parent's top edge.
		sh.setLocation(parentShell.getLocation().x + (parentShell.getSize().x / 2) - 100,
				parentShell.getLocation().y + 20);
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
		grpGl.numColumns = 4;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		GridData grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = false;
		grpGd.horizontalAlignment = GridData.CENTER;
		Label l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt151"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.horizontalAlignment = GridData.CENTER;
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt550"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.horizontalAlignment = GridData.CENTER;
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt551") + " [kbps]");
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.horizontalAlignment = GridData.CENTER;
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt552") + " [kbps]");
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.horizontalSpan = 4;
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(grpGd);
		// number of ports depends on the switch model
		int portNo = 0;
		// Both 8TX variants get 10 rows. Any type not listed leaves portNo at 0, so no port rows
		// are built.
		if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX)
			portNo = 8;
		else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX
				|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD)
			portNo = 10;
		else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX)
			portNo = 18;
		// Index k of each array holds the widgets for port k+1. The Apply handler picks its rate
		// limits by these arrays' length, so it must equal portNo.
		final Combo[] cbType = new Combo[portNo];
		final Text[] txtIngress = new Text[portNo];
		final Text[] txtEgress = new Text[portNo];
		for (int i = 1; i <= portNo; i++) {
			grpGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setLayoutData(grpGd);
			l.setText("" + i);
			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.FILL;
			cbType[i - 1] = new Combo(grp, SWT.READ_ONLY | SWT.BORDER);
			cbType[i - 1].add(al.bundle.getString("info.txt553"));
			cbType[i - 1].add(al.bundle.getString("info.txt554"));
			cbType[i - 1].add(al.bundle.getString("info.txt555"));
			cbType[i - 1].add(al.bundle.getString("info.txt556"));
			cbType[i - 1].setLayoutData(grpGd);
			// A stored type of "1" to "4" selects combo entry 0 to 3. A missing key or any other
			// value leaves the combo unselected.
			if (device.getDeviceHashMapDataSNMP().containsKey("swPortRateLimitingPortType." + i)
					&& device.getDeviceHashMapDataSNMP().get("swPortRateLimitingPortType." + i).equals("1"))
				cbType[i - 1].select(0);
			else if (device.getDeviceHashMapDataSNMP().containsKey("swPortRateLimitingPortType." + i)
					&& device.getDeviceHashMapDataSNMP().get("swPortRateLimitingPortType." + i).equals("2"))
				cbType[i - 1].select(1);
			else if (device.getDeviceHashMapDataSNMP().containsKey("swPortRateLimitingPortType." + i)
					&& device.getDeviceHashMapDataSNMP().get("swPortRateLimitingPortType." + i).equals("3"))
				cbType[i - 1].select(2);
			else if (device.getDeviceHashMapDataSNMP().containsKey("swPortRateLimitingPortType." + i)
					&& device.getDeviceHashMapDataSNMP().get("swPortRateLimitingPortType." + i).equals("4"))
				cbType[i - 1].select(3);

			grpGd = new GridData();
			grpGd.widthHint = 50;
			grpGd.horizontalAlignment = GridData.FILL;
			txtIngress[i - 1] = new Text(grp, SWT.BORDER);
			txtIngress[i - 1].setLayoutData(grpGd);
			// A rate field stays empty when the cache has no value for that port. An empty field
			// then fails parsing and blocks Apply until the user fills it in.
			if (device.getDeviceHashMapDataSNMP().containsKey("swPortRateLimitingIngressRate." + i))
				txtIngress[i - 1]
						.setText(device.getDeviceHashMapDataSNMP().get("swPortRateLimitingIngressRate." + i));

			grpGd = new GridData();
			grpGd.widthHint = 50;
			grpGd.horizontalAlignment = GridData.FILL;
			txtEgress[i - 1] = new Text(grp, SWT.BORDER);
			txtEgress[i - 1].setLayoutData(grpGd);
			if (device.getDeviceHashMapDataSNMP().containsKey("swPortRateLimitingEgressRate." + i))
				txtEgress[i - 1]
						.setText(device.getDeviceHashMapDataSNMP().get("swPortRateLimitingEgressRate." + i));
		}
		grpGd = new GridData();
		grpGd.horizontalSpan = 4;
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		l = new Label(grp, SWT.CENTER);
		l.setLayoutData(grpGd);
		// The same two-line hint is shown as the error message when the input check fails.
		l.setText(al.bundle.getString("info.txt557") + "\n" + al.bundle.getString("info.txt558"));
		// Four columns line each port row up under the headers: number, type, ingress and egress.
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
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Each port's egress and then ingress text must parse as an int and be 0, exactly
				// 100, or above 100 and within the port's limit. The limit is 102400 for ordinary
				// ports and 256000 for the last two ports. On a 10-port switch, 200000 passes on
				// port 9 (i = 8) but fails on port 8 (i = 7). The value 50 fails on any port, and
				// so does any negative number.
				boolean dataTest = true;
				for (int i = 0; i < txtIngress.length; i++)
					try {
						// The for loop's only statement is this try, so every break here leaves
						// the whole loop. The first bad value ends the check.
						int x = Integer.parseInt(txtEgress[i].getText());
						if (x < 100 && x != 0) {
							dataTest = false;
							break;
						} else if (x > 100)
							if (txtIngress.length == 10 && ((i < 8 && x > 102400) || (i >= 8 && x > 256000))) {
								dataTest = false;
								break;
							} else if (txtIngress.length == 8 && ((i < 6 && x > 102400) || (i >= 6 && x > 256000))) {
								dataTest = false;
								break;
							} else if (txtIngress.length == 18 && ((i < 16 && x > 102400) || (i >= 16 && x > 256000))) {
								dataTest = false;
								break;
							}
						x = Integer.parseInt(txtIngress[i].getText());
						if (x < 100 && x != 0) {
							dataTest = false;
							break;
						} else if (x > 100)
							if (txtIngress.length == 10 && ((i < 8 && x > 102400) || (i >= 8 && x > 256000))) {
								dataTest = false;
								break;
							} else if (txtIngress.length == 8 && ((i < 6 && x > 102400) || (i >= 6 && x > 256000))) {
								dataTest = false;
								break;
							} else if (txtIngress.length == 18 && ((i < 16 && x > 102400) || (i >= 16 && x > 256000))) {
								dataTest = false;
								break;
							}
					} catch (NumberFormatException ex) {
						dataTest = false;
						break;
					}
				if (dataTest) {
					// Final one-element arrays let the anonymous Runnable read the values chosen
					// below. devType stays "17" unless the old 8TX variant sets it.
					final String[] devId = { "1" };
					final String[] devType = { "17" };
					final int[] portNo = new int[1];
					if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX) {
						devId[0] = "1";
						portNo[0] = 10;
					} else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD) {
						devId[0] = "64";
						devType[0] = "303";
						portNo[0] = 10;
					} else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX) {
						devId[0] = "3";
						portNo[0] = 8;
					} else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX) {
						devId[0] = "2";
						portNo[0] = 18;
					}
					final HashMap<String, String> data = new HashMap<String, String>();
					// Each port gets three OIDs that differ only in the number before the port: 2
					// for type, 3 for ingress, 4 for egress. Every value is prefixed with "i". The
					// combo index is shifted up by one, so an unselected combo sends "i0".
					for (int i = 0; i < portNo[0]; i++) {
						data.put(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".2.5.1.1.2." + (i + 1),
								"i" + (cbType[i].getSelectionIndex() + 1));
						data.put(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".2.5.1.1.3." + (i + 1),
								"i" + txtIngress[i].getText());
						data.put(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".2.5.1.1.4." + (i + 1),
								"i" + txtEgress[i].getText());
					}
					// The SNMP set runs off the UI thread. Event reports go back to the display
					// thread through syncExec and are skipped once the display is disposed.
					new Thread(new Runnable() {
						public void run() {
							if (!GuiDisplay.getDisplayInstance().isDisposed())
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().userDeviceEvent(
												EventManager.getCurrentUserName(), device, 7,
												al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("info.txt502") + "]", false);
									}
								});
							DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
							boolean test = sender.setSELVEVIODeviceData(data, 1);

							// The cache is updated only when the set succeeds. substring(1) strips
							// the "i" prefix, so the cache holds the plain strings that this
							// dialog reads when it is built.
							if (test) {
								for (int i = 0; i < portNo[0]; i++) {
									if (data.containsKey(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".2.5.1.1.2." + (i + 1)))
										device.getDeviceHashMapDataSNMP().put("swPortRateLimitingPortType." + (i + 1),
												(data.get(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0]
														+ ".2.5.1.1.2." + (i + 1))).substring(1));
									if (data.containsKey(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".2.5.1.1.3." + (i + 1)))
										device.getDeviceHashMapDataSNMP().put("swPortRateLimitingIngressRate." + (i + 1),
												(data.get(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0]
														+ ".2.5.1.1.3." + (i + 1))).substring(1));
									if (data.containsKey(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".2.5.1.1.4." + (i + 1)))
										device.getDeviceHashMapDataSNMP().put("swPortRateLimitingEgressRate." + (i + 1),
												(data.get(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0]
														+ ".2.5.1.1.4." + (i + 1))).substring(1));
								}
							}
							// A final copy of the result lets the inner Runnable read it. Success
							// and failure are reported with different event codes.
							final boolean testFin = test;
							if (!GuiDisplay.getDisplayInstance().isDisposed())
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										if (testFin)
											EventManager.getEventManager().deviceEvent(device, 8,
													al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + 
													" [" + al.bundle.getString("info.txt502") + "]", false);
										else
											EventManager.getEventManager().deviceEvent(device, 9,
													al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + 
													" [" + al.bundle.getString("info.txt502") + "]", false);
									}
								});
						}
					}).start();
					// The dialog closes at once, without waiting for the send, so the user sees
					// the outcome only through the events. The thread uses only data, device and
					// the captured arrays, never the disposed widgets.
					sh.close();
				} else {
					// Invalid input keeps the dialog open and nothing is sent.
					MessageBox mb = new MessageBox(sh, SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error"));
					mb.setMessage(al.bundle.getString("info.txt557") + "\n" + al.bundle.getString("info.txt558"));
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
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Closes the dialog without sending anything to the device.
				sh.close();
			}
		});
		sh.setLayout(shGl);
		sh.pack();
		sh.open();
		// This local event loop keeps the method from returning until the dialog is disposed,
		// whether by Close, by Apply with valid input, or by the window frame.
		while (!sh.isDisposed())
			if (!GuiDisplay.getDisplayInstance().readAndDispatch())
				GuiDisplay.getDisplayInstance().sleep();
	}
}
