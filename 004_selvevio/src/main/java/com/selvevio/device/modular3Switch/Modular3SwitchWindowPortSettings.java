/*
 * Builds and runs a modal SWT dialog for viewing and changing the per-port settings of one switch
 * device, filled from the device's cached SNMP values. One grid row is built per port: a name
 * label, an enable checkbox, negotiation, speed and duplex combos, and flow-control and security
 * checkboxes. The port type, looked up through a port number derived from the port's name, decides
 * which combo entries exist and which are fixed. Listeners keep speed and duplex tied to the
 * negotiation choice and to the enable checkbox. Apply copies every control value into three maps
 * on the UI thread, closes the dialog, and sends the maps from a background thread with pauses in
 * between.
 */
package com.selvevio.device.modular3Switch;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/*******************************************************************************
 * The Class Modular3SwitchWindowPortSettings creates a new window where port
 * settings such as Port Name, Enable/Disable, Negotiation, Port Speed, Duplex,
 * Flow Control and Security can be configured.
 */
public class Modular3SwitchWindowPortSettings {

	/***************************************************************************
	 * Displays the port settings window.
	 * 
	 * @param parentShell
	 *            the parent shell
	 * @param device
	 *            the device
	 */
	public void displayExpertSwitchPortSettingsWindow(Shell parentShell,
			final DeviceObject device) {

		// The shared application logic instance supplies the resource bundle that every visible
		// caption in this dialog is read from.
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

		/************** Window is loaded ****************/
		final Shell sh = new Shell(parentShell, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
		sh.setText("Port Configuration - " + device.getDeviceAddress());
		// The dialog opens 20 pixels right of and below the parent window's top-left corner.
		sh.setLocation(parentShell.getLocation().x + 20, parentShell.getLocation().y + 20);
		sh.setImage(parentShell.getImage());

		/************** Settings for Shell layout ****************/
		GridLayout shGl = new GridLayout();
		shGl.numColumns = 1;
		shGl.makeColumnsEqualWidth = true;
		shGl.marginHeight = 5;
		shGl.marginWidth = 5;
		GridData shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = GridData.FILL;
		shGd.heightHint = 400;

		/**** Group with Scrolled Composite *****/
		Group grpMain = new Group(sh, SWT.NONE);
		GridLayout grpMainGl = new GridLayout();
		grpMainGl.numColumns = 1;
		grpMainGl.makeColumnsEqualWidth = true;
		grpMainGl.marginHeight = 0;
		grpMainGl.marginWidth = 0;
		GridData grpMainGd = new GridData();
		grpMainGd.grabExcessHorizontalSpace = true;
		grpMainGd.horizontalAlignment = GridData.FILL;
		grpMainGd.heightHint = 400;
		// The scrolled area holds the port grid, which can be taller than the 400-pixel height
		// hint, so only vertical scrolling is offered.
		final ScrolledComposite sc = new ScrolledComposite(grpMain,
				SWT.V_SCROLL);
		sc.setLayoutData(grpMainGd);
		Composite grp = new Composite(sc, SWT.NONE);
		GridLayout grpGl = new GridLayout();
		// Seven columns hold the seven header labels and, for each port, the seven widgets of one
		// row, in the same order.
		grpGl.numColumns = 7;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		GridData grpGd = new GridData();

		/**** Label $1 *****/
		Label l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt151"));
		l.setLayoutData(grpGd);

		/**** Label $2 *****/
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("global.status"));
		l.setLayoutData(grpGd);

		/**** Label $3 *****/
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt107"));
		l.setLayoutData(grpGd);

		/**** Label $4 *****/
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt105"));
		l.setLayoutData(grpGd);

		/**** Label $5 *****/
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt106"));
		l.setLayoutData(grpGd);

		/**** Label $6 *****/
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt260"));
		l.setLayoutData(grpGd);

		/**** Label $7 *****/
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("config.txt1"));
		l.setLayoutData(grpGd);

		/**** Label $8 *****/
		grpGd = new GridData();
		// The separator spans all seven columns so it runs under the whole header row.
		grpGd.horizontalSpan = 7;
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		l = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
		l.setLayoutData(grpGd);

		/************** Creation number Ports ****************/
		// Counts consecutive port names starting at 1, stopping at the first missing one
		int grpNo = 0;
		// The count stops at the first gap and never goes past 26; for example, names for ports 1
		// to 10 and 12 give 10 rows, and port 12 is never shown.
		for (int i = 1; i <= 26 && device.getDeviceHashMapDataSNMP().containsKey("swPortMgtPortName." + i); i++) {
			grpNo++;
		}
		final int grpNoFin = grpNo;

		// Every per-port array is indexed by port number minus one, and the listeners and the
		// Apply handler all rely on this shared indexing.
		Button[] btEnable = new Button[grpNoFin];
		Combo[] cbNeg = new Combo[grpNoFin];
		Combo[] cbSpeed = new Combo[grpNoFin];
		Combo[] cbDuplex = new Combo[grpNoFin];
		Button[] btFlowCtrl = new Button[grpNoFin];
		Button[] btSec = new Button[grpNoFin];
		// For each port, records whether the port type locked the negotiation combo, so
		// re-enabling the port can restore that lock.
		boolean[] negFixed = new boolean[grpNoFin];

		for (int t = 1; t <= grpNoFin; t++) {

			/**** Label $9 *****/
			grpGd = new GridData();
			l = new Label(grp, SWT.NONE);
			// Without a cached name the label stays empty, and none of the port-number parsing
			// below then matches.
			if (device.getDeviceHashMapDataSNMP().containsKey("swPortMgtPortName." + t)) {
				l.setText(device.getDeviceHashMapDataSNMP().get("swPortMgtPortName." + t));
			}
			l.setLayoutData(grpGd);

			/**** Button $1 *****/
			grpGd = new GridData();
			grpGd.horizontalAlignment = GridData.CENTER;
			btEnable[t - 1] = new Button(grp, SWT.CHECK);
			btEnable[t - 1].setText(al.bundle.getString("global.enable"));
			if (device.getDeviceHashMapDataSNMP().containsKey("swPortMgtPortStatus." + t)) {
				if (device.getDeviceHashMapDataSNMP().get("swPortMgtPortStatus." + t)
						.equals("1")) {
					btEnable[t - 1].setSelection(true);
				}
			}
			btEnable[t - 1].setLayoutData(grpGd);

			// Create a list with connected Ports
			ArrayList<String> portNo = new ArrayList<String>();
			try {
				// A name with "Port." and a dash is read as module and port; for example
				// "Port.2-3" gives (2 - 1) * 8 + 3 = 11, so each module is counted as eight ports.
				if ((l.getText().indexOf("Port.") != -1)
						&& (l.getText().indexOf("-") != -1)) {
					String tmp = l.getText().replaceAll("Port.", "");
					String[] portVal = tmp.split("-");
					if (portVal.length == 2) {
						int module = Integer.parseInt(portVal[0]);
						int modulePort = Integer.parseInt(portVal[1]);
						int temp = 8;
						int result = (module - 1) * temp + modulePort;
						portNo.add("" + result);
					}
				} else if (l.getText().indexOf("Trunk") != -1) {
					// A trunk name such as "Trunk2" gives aggregator 2, whose member-port value is
					// expected as five colon-separated hex octets.
					int x = Integer.parseInt(l.getText().replaceAll("Trunk", ""));
					if (device.getDeviceHashMapDataSNMP().containsKey(
							"swPortTrunkAggregatorMemberPorts." + x)) {
						String[] octets = (device.getDeviceHashMapDataSNMP()
								.get("swPortTrunkAggregatorMemberPorts." + x))
								.split(":");
						if (octets.length == 5) {
							for (int octet = 0; octet < 5; octet++) {
								// Each octet is read as a bitmask, lowest bit first: bit b of
								// octet o stands for port b + 1 + 8 * o, so octets
								// "05:01:00:00:00" give ports 1, 3 and 9.
								String members = Integer.toBinaryString(Integer
										.parseInt(octets[octet], 16));
								for (int bit = 0; bit < members.length(); bit++) {
									if (members.charAt(members.length() - 1 - bit) == '1') {
										portNo.add("" + (bit + 1 + (octet * 8)));
									}
								}
							}
						}
					}
				}
			} catch (Exception ex) {
			}

			/**** Combo Neg $1 *****/
			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.FILL;
			cbNeg[t - 1] = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
			cbNeg[t - 1].setLayoutData(grpGd);

			/**** Combo Speed $1 *****/
			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.FILL;
			cbSpeed[t - 1] = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
			cbSpeed[t - 1].setLayoutData(grpGd);

			/**** Combo Duplex $1 *****/
			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.FILL;
			cbDuplex[t - 1] = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
			cbDuplex[t - 1].setLayoutData(grpGd);

			// With no port number found, the combos stay empty and enabled, and the port is not
			// marked as fixed.
			if (portNo.size() >= 1) {
				String port = portNo.get(0);

				if (device.getDeviceHashMapDataSNMP().containsKey("swPortStatType." + port)) {

					// Type "1" offers all choices; the cached negotiation "2" selects Force,
					// anything else selects Auto, and speed values "1", "2" and "3" map to 10, 100
					// and 1000.
					if (device.getDeviceHashMapDataSNMP().get("swPortStatType." + port)
							.equals("1")) {
						// Negotiation
						cbNeg[t - 1].add("Auto");
						cbNeg[t - 1].add("Force");
						// Speed
						cbSpeed[t - 1].add("10");
						cbSpeed[t - 1].add("100");
						cbSpeed[t - 1].add("1000");
						// Duplex
						cbDuplex[t - 1].add("Full");
						cbDuplex[t - 1].add("Half");

						if (device.getDeviceHashMapDataSNMP().containsKey("swPortMgtNegotiation." + t)
								&& device.getDeviceHashMapDataSNMP().get("swPortMgtNegotiation." + t)
										.equals("2")) {
							cbNeg[t - 1].select(1);
						} else {
							cbNeg[t - 1].select(0);
						}
						// If the speed value is missing or unknown, no speed is selected.
						if (device.getDeviceHashMapDataSNMP().containsKey("swPortMgtSpeed." + t)
								&& device.getDeviceHashMapDataSNMP().get("swPortMgtSpeed." + t)
										.equals("1")) {
							cbSpeed[t - 1].select(0);
						} else if (device.getDeviceHashMapDataSNMP().containsKey("swPortMgtSpeed." + t)
								&& device.getDeviceHashMapDataSNMP().get("swPortMgtSpeed." + t)
										.equals("2")) {
							cbSpeed[t - 1].select(1);
						} else if (device.getDeviceHashMapDataSNMP().containsKey("swPortMgtSpeed." + t)
								&& device.getDeviceHashMapDataSNMP().get("swPortMgtSpeed." + t)
										.equals("3")) {
							cbSpeed[t - 1].select(2);
						}
						if (device.getDeviceHashMapDataSNMP().containsKey("swPortMgtDuplex." + t)
								&& device.getDeviceHashMapDataSNMP().get("swPortMgtDuplex." + t)
										.equals("2")) {
							cbDuplex[t - 1].select(1);
						} else {
							cbDuplex[t - 1].select(0);
						}
					} else if (device.getDeviceHashMapDataSNMP().get("swPortStatType." + port)
							.equals("2")
							|| device.getDeviceHashMapDataSNMP().get("swPortStatType." + port)
									.equals("3")) {
						cbNeg[t - 1].add("Auto");
						cbNeg[t - 1].add("Force");
						cbNeg[t - 1].select(1);
						cbNeg[t - 1].setEnabled(false);
						cbSpeed[t - 1].add("10");
						cbSpeed[t - 1].add("100");
						cbSpeed[t - 1].add("1000");
						cbSpeed[t - 1].select(2);
						cbSpeed[t - 1].setEnabled(false);
						cbDuplex[t - 1].add("Full");
						cbDuplex[t - 1].add("Half");
						if (device.getDeviceHashMapDataSNMP().containsKey("swPortMgtDuplex." + t)
								&& device.getDeviceHashMapDataSNMP().get("swPortMgtDuplex." + t)
										.equals("2")) {
							cbDuplex[t - 1].select(1);
						} else {
							cbDuplex[t - 1].select(0);
						}
					} else if (device.getDeviceHashMapDataSNMP().get("swPortStatType." + port)
							.equals("4")) {
						cbNeg[t - 1].add("Auto");
						cbNeg[t - 1].add("Force");
						// Speed
						cbSpeed[t - 1].add("10");
						cbSpeed[t - 1].add("100");
						// Duplex
						cbDuplex[t - 1].add("Full");
						cbDuplex[t - 1].add("Half");

						if (device.getDeviceHashMapDataSNMP().containsKey("swPortMgtNegotiation." + t)
								&& device.getDeviceHashMapDataSNMP().get("swPortMgtNegotiation." + t)
										.equals("2")) {
							cbNeg[t - 1].select(1);
						} else {
							cbNeg[t - 1].select(0);
						}
						if (device.getDeviceHashMapDataSNMP().containsKey("swPortMgtSpeed." + t)
								&& device.getDeviceHashMapDataSNMP().get("swPortMgtSpeed." + t)
										.equals("1")) {
							cbSpeed[t - 1].select(0);
						} else if (device.getDeviceHashMapDataSNMP().containsKey("swPortMgtSpeed." + t)
								&& device.getDeviceHashMapDataSNMP().get("swPortMgtSpeed." + t)
										.equals("2")) {
							cbSpeed[t - 1].select(1);
						}
						if (device.getDeviceHashMapDataSNMP().containsKey("swPortMgtDuplex." + t)
								&& device.getDeviceHashMapDataSNMP().get("swPortMgtDuplex." + t)
										.equals("2")) {
							cbDuplex[t - 1].select(1);
						} else {
							cbDuplex[t - 1].select(0);
						}
					} else if (device.getDeviceHashMapDataSNMP().get("swPortStatType." + port)
							.equals("5")
							|| device.getDeviceHashMapDataSNMP().get("swPortStatType." + port)
									.equals("6")) {
						// Negotiation
						cbNeg[t - 1].add("Auto");
						cbNeg[t - 1].add("Force");
						cbNeg[t - 1].select(1);
						cbNeg[t - 1].setEnabled(false);
						// Speed
						cbSpeed[t - 1].add("10");
						cbSpeed[t - 1].add("100");
						cbSpeed[t - 1].add("1000");
						cbSpeed[t - 1].select(1);
						cbSpeed[t - 1].setEnabled(false);
						// Duplex
						cbDuplex[t - 1].add("Full");
						cbDuplex[t - 1].add("Half");

						if (device.getDeviceHashMapDataSNMP().containsKey("swPortMgtDuplex." + t)
								&& device.getDeviceHashMapDataSNMP().get("swPortMgtDuplex." + t)
										.equals("2")) {
							cbDuplex[t - 1].select(1);
						} else {
							cbDuplex[t - 1].select(0);
						}
					} else if (device.getDeviceHashMapDataSNMP().get("swPortStatType." + port)
							.equals("7")
							|| device.getDeviceHashMapDataSNMP().get("swPortStatType." + port)
									.equals("8")) {
						// Negotiation
						cbNeg[t - 1].add("Auto");
						cbNeg[t - 1].add("Force");
						cbNeg[t - 1].select(0);
						cbNeg[t - 1].setEnabled(false);
						// Speed
						cbSpeed[t - 1].add("10");
						cbSpeed[t - 1].add("100");
						cbSpeed[t - 1].add("1000");
						cbSpeed[t - 1].select(2);
						cbSpeed[t - 1].setEnabled(false);
						// Duplex
						cbDuplex[t - 1].add("Full");
						cbDuplex[t - 1].add("Half");
					} else if (device.getDeviceHashMapDataSNMP().get("swPortStatType." + port)
							.equals("9")) {
						// Negotiation
						cbNeg[t - 1].add("Auto");
						cbNeg[t - 1].add("Force");
						cbNeg[t - 1].select(0);
						cbNeg[t - 1].setEnabled(false);
						// Speed
						cbSpeed[t - 1].add("10");
						cbSpeed[t - 1].add("100");
						cbSpeed[t - 1].add("1000");
						cbSpeed[t - 1].select(2);
						cbSpeed[t - 1].setEnabled(false);
						// Duplex
						cbDuplex[t - 1].add("Full");
						cbDuplex[t - 1].add("Half");
						cbDuplex[t - 1].select(0);
						cbDuplex[t - 1].setEnabled(false);
					}
				}
				// Must be read here, before the disabled-port step below turns every control off;
				// read later, each disabled port would count as type-locked.
				negFixed[t - 1] = !cbNeg[t - 1].isEnabled();
				// Auto means the device negotiates speed and duplex, so both combos are greyed
				// out; an empty combo returns -1 and is left alone.
				if (cbNeg[t - 1].getSelectionIndex() == 0) {
					cbSpeed[t - 1].setEnabled(false);
					cbDuplex[t - 1].setEnabled(false);
				}
			}

			// Listener Selection Neg Combo
			final int i = t;
			cbNeg[t - 1].addSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(SelectionEvent e) {
					// Index 0 is Auto and index 1 is Force, matching the order the entries were
					// added in every branch above.
					if (cbNeg[i - 1].getSelectionIndex() == 0) {
						cbSpeed[i - 1].setEnabled(false);
						cbDuplex[i - 1].setEnabled(false);
					} else {
						cbSpeed[i - 1].setEnabled(true);
						cbDuplex[i - 1].setEnabled(true);
					}
				}
			});

			/**** Button Flow Ctrl $1 *****/
			grpGd = new GridData();
			grpGd.horizontalAlignment = GridData.CENTER;
			btFlowCtrl[t - 1] = new Button(grp, SWT.CHECK);
			// For flow control and security, the cached value "2" means checked, the reverse of
			// the status column, where "1" means enabled.
			if (device.getDeviceHashMapDataSNMP().containsKey("swPortMgtFlowControl." + t)
					&& device.getDeviceHashMapDataSNMP().get("swPortMgtFlowControl." + t)
							.equals("2")) {
				btFlowCtrl[t - 1].setSelection(true);
			}
			btFlowCtrl[t - 1].setLayoutData(grpGd);

			/**** Button Security $1 *****/
			grpGd = new GridData();
			grpGd.horizontalAlignment = GridData.CENTER;
			btSec[t - 1] = new Button(grp, SWT.CHECK);
			btSec[t - 1].setText(al.bundle.getString("global.enable"));
			if (device.getDeviceHashMapDataSNMP().containsKey("swPortMgtSecurity." + t)
					&& device.getDeviceHashMapDataSNMP().get("swPortMgtSecurity." + t)
							.equals("2")) {
				btSec[t - 1].setSelection(true);
			}
			btSec[t - 1].setLayoutData(grpGd);

			// Set enable/disable for selection
			if (!btEnable[t - 1].getSelection()) {
				cbNeg[t - 1].setEnabled(false);
				cbSpeed[t - 1].setEnabled(false);
				cbDuplex[t - 1].setEnabled(false);
				btFlowCtrl[t - 1].setEnabled(false);
				btSec[t - 1].setEnabled(false);
			}

			// Listener Selection Enable Button
			final int k = t;
			btEnable[t - 1].addSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(SelectionEvent e) {
					// Unchecking the box greys out the row the same way the initial disabled-port
					// step does.
					if (!btEnable[k - 1].getSelection()) {
						cbNeg[k - 1].setEnabled(false);
						cbSpeed[k - 1].setEnabled(false);
						cbDuplex[k - 1].setEnabled(false);
						btFlowCtrl[k - 1].setEnabled(false);
						btSec[k - 1].setEnabled(false);
					} else {
						cbNeg[k - 1].setEnabled(!negFixed[k - 1]);
						// Re-running the negotiation listener re-enables speed and duplex only for
						// Force, instead of enabling them outright. A combo fixed by port type keeps
						// its speed fixed, so only duplex follows Force there.
						if (negFixed[k - 1]) {
							cbDuplex[k - 1].setEnabled(cbNeg[k - 1].getSelectionIndex() == 1);
						} else {
							cbNeg[k - 1].notifyListeners(SWT.Selection, null);
						}
						// Flow control and security have no type-based lock, so they are always
						// enabled again.
						btFlowCtrl[k - 1].setEnabled(true);
						btSec[k - 1].setEnabled(true);
					}
				}
			});

		}

		/*********************** Settings for ScrolledComposite ************************/
		grp.setLayout(grpGl);
		Point pt = grp.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		grp.setSize(pt);
		sc.setContent(grp);

		grpMain.setLayout(grpMainGl);

		/****************** Apply button *******************/
		shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = GridData.FILL;
		// The variable is reused for a second group that holds the Apply and Close buttons below
		// the scrolled area.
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

				// Ports 1 to 7 go into the first map, 8 to 15 into the second and 16 and up into
				// the third; for example, port 15 goes into the second map.
				final HashMap<String, String> data1 = new HashMap<String, String>();
				final HashMap<String, String> data2 = new HashMap<String, String>();
				final HashMap<String, String> data3 = new HashMap<String, String>();
				for (int i = 1; i <= grpNoFin; i++) {

					HashMap<String, String> datax = data1;
					if (i >= 16) {
						datax = data3;
					} else if (i >= 8) {
						datax = data2;
					}

					// Every port sends its enabled state, "i1" for checked and "i2" for unchecked;
					// a disabled port sends nothing else.
					datax.put(".1.3.6.1.4.1.3181.16.1.2.2.1.3." + i, "i" + (btEnable[i - 1].getSelection() ? "1" : "2"));
					if (btEnable[i - 1].getSelection()) {
						if (cbNeg[i - 1].getSelectionIndex() >= 0) {
							// The negotiation value is the selection index plus one, so Auto sends
							// 1 and Force sends 2; a combo with no selection sends nothing.
							datax.put(".1.3.6.1.4.1.3181.16.1.2.2.1.4." + i, "i" + (cbNeg[i - 1].getSelectionIndex() + 1));
						}
						if (cbNeg[i - 1].getSelectionIndex() == 1) {
							// Speed and duplex are sent only under Force and only if the combo is
							// enabled, so a type-locked speed such as 100 on types "5" and "6" is
							// not sent.
							if (cbSpeed[i - 1].isEnabled()) {
								int setData = 1;
								// The speed text maps to the code read in earlier: "10" to 1,
								// "100" to 2, "1000" to 3; any other text falls back to 1.
								if (cbSpeed[i - 1].getText().equals("10")) {
									setData = 1;
								} else if (cbSpeed[i - 1].getText().equals("100")) {
									setData = 2;
								} else if (cbSpeed[i - 1].getText().equals("1000")) {
									setData = 3;
								}
								datax.put(".1.3.6.1.4.1.3181.16.1.2.2.1.5." + i, "i" + setData);
							}
							if (cbDuplex[i - 1].isEnabled()) {
								int setData = 1;
								if (cbDuplex[i - 1].getText().equals("Full")) {
									setData = 1;
								} else if (cbDuplex[i - 1].getText().equals("Half")) {
									setData = 2;
								}
								datax.put(".1.3.6.1.4.1.3181.16.1.2.2.1.6." + i, "i" + setData);
							}
						}
						// Flow control and security are written as 2 when checked and 1 when
						// unchecked, the same encoding they were read with.
						datax.put(".1.3.6.1.4.1.3181.16.1.2.2.1.7." + i, "i" + (btFlowCtrl[i - 1].getSelection() ? "2" : "1"));
						datax.put(".1.3.6.1.4.1.3181.16.1.2.2.1.8." + i, "i" + (btSec[i - 1].getSelection() ? "2" : "1"));
					}
				}

				// All widget values are already copied into the maps, so the thread reads only the
				// maps and the device after the dialog closes below and its widgets are disposed.
				new Thread(
					new Runnable() {

						public void run() {
							// Posting to a disposed display would fail, so the log entry is
							// skipped once the display is gone; syncExec runs the logging on the
							// UI thread and waits for it.
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(
									new Runnable() {

										public void run() {
											EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
												al.bundle.getString("msg.txt36") + " [Port Settings]", false);
										}
									});
							}
							// The three maps go out in order through one sender, with ten-second
							// pauses between batches; the thread sleeps instead of tying up the
							// UI.
							DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);

							/*****************************************************************
							 * 1.
							 *****************************************************************/
							sender.setSELVEVIODeviceData(data1, 2);
							try { Thread.sleep(10000); } 
							catch (Exception ex) { }

							/*****************************************************************
							 * 2.
							 *****************************************************************/
							sender.setSELVEVIODeviceData(data2, 2);
							try { Thread.sleep(10000); } 
							catch (Exception ex) { }

							/*****************************************************************
							 * 3.
							 *****************************************************************/
							sender.setSELVEVIODeviceData(data3, 2);

							boolean testFin = true;
							// After the last batch, a device event is logged on the UI thread
							// under the same disposed-display check.
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(
									new Runnable() {

										public void run() {
											EventManager.getEventManager().deviceEvent(device, 8, 
												al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [Port Settings]", false);
										}
									});
							}

							// A last ten-second pause comes before devicePoolData is called on the
							// device.
							try { Thread.sleep(10000); } 
							catch (Exception ex) {	}
							device.devicePoolData();
						}
					}).start();
				// The dialog closes as soon as the thread starts, without waiting for the sends to
				// finish.
				sh.close();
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
				// Close throws away all changes; nothing is sent.
				sh.close();
			}
		});

		/********************** Settings for Shell ************************/
		sh.setLayout(shGl);
		// Packing sizes the dialog to the scrolled area's 400-pixel height hint and the button
		// group.
		sh.pack();

		/******************************* Window is opened *********************************/
		sh.open();
		// This loop keeps the method from returning until the dialog is disposed, by Apply, Close
		// or the window trim, so callers block while it is open.
		while (!sh.isDisposed()) {
			if (!GuiDisplay.getDisplayInstance().readAndDispatch())
				GuiDisplay.getDisplayInstance().sleep();
		}
	}
}
