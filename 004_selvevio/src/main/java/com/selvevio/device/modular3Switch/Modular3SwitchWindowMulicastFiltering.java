/*
 * Builds and runs a modal dialog for viewing, adding and deleting the multicast filter rows of one
 * device, working from the device's cached SNMP hash map. Each row is stored under three keys,
 * "macMgtMulticastFilterAddr.N", "macMgtMulticastFilterVid.N" and
 * "macMgtMulticastFilterMembers.N", and is shown with its hex member mask decoded into "unit-port"
 * labels. Delete and Add send SNMP sets from a background thread. They then update the cache and
 * return to the UI thread through syncExec to log events and change widgets. The method does not
 * return until the dialog is disposed, because it runs its own event loop at the end.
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
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Implements the window for multicast filtering entries
 *
 */
public class Modular3SwitchWindowMulicastFiltering {

	/**
	 * Lays out three groups in a two-column shell: the row list with Delete, the Add form, and a
	 * full-width Close button. Then it blocks in a dispatch loop until the shell is disposed.
	 */
	public void displayExpertSwitchWindow(Shell parentShell,
			final DeviceObject device) {

		final ApplicationLogic al = ApplicationLogic
				.getApplicationLogicInstance();

		final Shell sh = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		sh.setText("Multicast filtering" + " - " + device.getDeviceAddress());
		// The dialog sits at a fixed x of 30 and 20 pixels below the parent's top edge.
		sh.setLocation(30, parentShell.getLocation().y + 20);
		sh.setImage(parentShell.getImage());

		GridLayout shGl = new GridLayout();
		shGl.numColumns = 2;
		shGl.makeColumnsEqualWidth = false;
		shGl.marginHeight = 5;
		shGl.marginWidth = 5;

		GridData shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = GridData.FILL;
		shGd.grabExcessVerticalSpace = true;
		shGd.verticalAlignment = GridData.FILL;

		Group grp = new Group(sh, SWT.NONE);
		grp.setText("Multicast filtering");
		grp.setLayoutData(shGd);

		final List listStatic;
		GridLayout grpGl = new GridLayout();
		grpGl.numColumns = 1;
		grpGl.makeColumnsEqualWidth = true;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;

		GridData grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		grpGd.heightHint = 200;
		grpGd.widthHint = 100;

		listStatic = new List(grp, SWT.SINGLE | SWT.READ_ONLY | SWT.BORDER
				| SWT.V_SCROLL);
		listStatic.setLayoutData(grpGd);

		final ArrayList<String> index = new ArrayList<String>();
		// Scans row numbers 1 to 999 and lists only rows that have all three cached keys. Index
		// records each listed row's number in the same order as the list items.
		for (int i = 1; i < 1000; i++) {

			if (device.getDeviceHashMapDataSNMP().containsKey(
					"macMgtMulticastFilterAddr." + i)
					&& device.getDeviceHashMapDataSNMP().containsKey(
							"macMgtMulticastFilterVid." + i)
					&& device.getDeviceHashMapDataSNMP().containsKey(
							"macMgtMulticastFilterMembers." + i)) {

				String[] members = (device.getDeviceHashMapDataSNMP()
						.get("macMgtMulticastFilterMembers." + i)).split(":");

				String pMembers = "";

				// The mask is decoded only when it splits into exactly five colon-separated
				// octets. Any other shape lists the row with an empty member field.
				if (members.length == 5) {
					try {

						for (int j = 0; j < 5; j++) {
							// toBinaryString drops leading zeros, so the hex octet "05" becomes
							// "101" rather than "00000101". The bit loop below therefore runs only
							// over the digits present.
							String binary = Integer.toBinaryString(Integer
									.parseInt(members[j], 16));
							// The if-chain gives startPort = 8*j + 1, so octet j covers the global
							// bits 8j+1 to 8j+8.
							int startPort = 1;
							if (j == 0)
								startPort = 1;
							else if (j == 1)
								startPort = 9;
							else if (j == 2)
								startPort = 17;
							else if (j == 3)
								startPort = 25;
							else if (j == 4)
								startPort = 33;
							// Bits are read from the right end of the binary string, so the lowest
							// bit is the first port of the octet. For j=1 and "05", binary is
							// "101": bit 9 gives "2-1", bit 11 gives "2-3", and pMembers becomes
							// "2-1,2-3," with a trailing comma.
							for (int bit = startPort; bit < startPort
									+ binary.length(); bit++) {
								if (binary.charAt(binary.length() - 1
										- (bit - startPort)) == '1') {

									String port = ((bit - 1) / 8 + 1) + "-"
											+ ((bit - 1) % 8 + 1);
									pMembers += port + ",";
								}
							}
						}
					} catch (NumberFormatException nfe) {

					}
				}

				// The item text starts with the address followed by " -> ". Delete recovers the
				// address by cutting the text at the first " -> ", so this format must stay in
				// step with that parsing.
				listStatic
						.add(device.getDeviceHashMapDataSNMP().get(
								"macMgtMulticastFilterAddr." + i)
								+ " -> VID= "
								+ device.getDeviceHashMapDataSNMP()
										.get("macMgtMulticastFilterVid." + i)
								+ " -> PMemb.= " + pMembers);
				index.add("" + i);
			}
		}//end for

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		final Button btDelete = new Button(grp, SWT.PUSH);
		btDelete.setText("Delete");
		btDelete.setLayoutData(grpGd);
		btDelete.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {

				// Acts only when exactly one item is selected. With nothing selected, the click
				// does nothing.
				if (listStatic.getSelection() != null && listStatic.getSelection().length == 1) {

					final int selectionIndex = listStatic.getSelectionIndex();
					String selection = listStatic.getSelection()[0];
					final String ipAddr = selection.substring(0, selection
							.indexOf(" -> "));

					// A one-element array lets the background Runnable read the row number. The
					// first cached row whose address equals the selected text wins. If none
					// matches, the value stays 0.
					final int firstFree[] = new int[1];
					for (int i = 1; i < 1000; i++) {
						if (device.getDeviceHashMapDataSNMP().containsKey(
								"macMgtMulticastFilterAddr." + i)
								&& (device.getDeviceHashMapDataSNMP()
										.get("macMgtMulticastFilterAddr." + i))
										.equals(ipAddr)) {

							firstFree[0] = i;
							break;

						}
					}// end for

					final HashMap<String, String> data1 = new HashMap<String, String>();
					// Deleting is a single set of the row-status column for this row to "i4". The
					// leading letter of each value is a type prefix, as the Add path shows when it
					// strips it with substring(1).
					data1.put(".1.3.6.1.4.1.3181.16.1.4.2.5.1.5." + firstFree[0], "i4");

					// The SNMP exchange runs off the UI thread. Every event log and widget change
					// inside goes through syncExec, because SWT widgets may only be touched on the
					// display thread.
					new Thread(new Runnable(){
						public void run() {
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
				            	GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36")+" [Delete Multicast Filtering Entry]",false);
									}
				            	});
							}
							final DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
							// The three cache keys are removed only when the set succeeds, so a
							// failed delete leaves the row both listed and cached.
							boolean test = sender.setSELVEVIODeviceData(data1, 1);
							if (test) {
								device.getDeviceHashMapDataSNMP().remove("macMgtMulticastFilterAddr." + firstFree[0]);
								device.getDeviceHashMapDataSNMP().remove("macMgtMulticastFilterVid." + firstFree[0]);
								device.getDeviceHashMapDataSNMP().remove("macMgtMulticastFilterMembers." + firstFree[0]);
							}
							final boolean testFin = test;
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
				            	GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										if (testFin) {
											EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+" [Delete Multicast Filtering Entry]", false);
											// Removes the list item by the index captured at click
											// time, not by searching for the text again.
											listStatic.remove(selectionIndex);
										} else {
											EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" [Delete Multicast Filtering Entry]", false);
										}
									}
				            	});
							}
						}//end run
					}).start();//end thread

				}
			}
		});

		// The layout is applied once all children of the group exist.
		grp.setLayout(grpGl);

		grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(shGd);

		grpGl = new GridLayout();
		// With eight columns, each port takes one label cell and one checkbox cell, so four ports
		// fit on each grid row.
		grpGl.numColumns = 8;
		grpGl.makeColumnsEqualWidth = true;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;

		grpGd = new GridData();
		Label l = new Label(grp, SWT.NONE);
		l.setText("IP address");
		l.setLayoutData(grpGd);

		grpGd = new GridData();
		grpGd.widthHint = 100;
		grpGd.horizontalSpan = 7;
		final Text txtStaticAddress = new Text(grp, SWT.BORDER);
		txtStaticAddress.setLayoutData(grpGd);

		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText("VLAN ID");
		l.setLayoutData(grpGd);

		grpGd = new GridData();
		grpGd.widthHint = 100;
		grpGd.horizontalSpan = 7;
		final Text txtVlanId = new Text(grp, SWT.BORDER);
		txtVlanId.setLayoutData(grpGd);


		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		grpGd.horizontalSpan = 8;
		l = new Label(grp, SWT.NONE);
		l.setLayoutData(grpGd);
		l.setText("Member ports");

		// There are 26 member checkboxes, labelled "unit-port" from i/8+1 and i%8+1. For example,
		// i=0 gives "Port.1-1", i=8 gives "Port.2-1" and i=25 gives "Port.4-2".
		final Button btMember[] = new Button[26];
		for (int i = 0; i < 26; i++) {
			grpGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText("Port." + ((i / 8 + 1)) + "-" + ((i % 8) + 1));
			l.setLayoutData(grpGd);

			grpGd = new GridData();
			btMember[i] = new Button(grp, SWT.CHECK);
			btMember[i].setLayoutData(grpGd);
		}

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		grpGd.horizontalSpan = 8;
		Label space = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
		space.setLayoutData(grpGd);

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		grpGd.horizontalSpan = 8;
		final Button btAdd = new Button(grp, SWT.PUSH);
		btAdd.setText("Add");
		btAdd.setLayoutData(grpGd);
		btAdd.addSelectionListener(new SelectionAdapter() {

			public void widgetSelected(SelectionEvent e) {

				// Nothing is sent unless the address text passes the IPv4 check. Otherwise control
				// falls through to the error box at the end.
				if (al.isValidIPv4(txtStaticAddress.getText())) {

					boolean test = true;

					int foundedIndex = -1;
					// Looks for a cached row that already has this address. If one is found, its
					// number is reused so the add updates that row in place.
					for (int i = 1; i < 1000; i++) {

						if (device.getDeviceHashMapDataSNMP().containsKey(
								"macMgtMulticastFilterAddr." + i)
								&& (device.getDeviceHashMapDataSNMP()
										.get("macMgtMulticastFilterAddr." + i))
										.equals(txtStaticAddress.getText())) {
							test = false;
							foundedIndex = i;
							break;
						}
					}

					if (!test && foundedIndex == -1) {
						final MessageBox mb = new MessageBox(txtStaticAddress.getShell(), SWT.ICON_ERROR);
						mb.setMessage("Such MAC address already exist at the MAC Filtering table");
						mb.setText("Error");
						mb.open();
						return;
					}

					final int firstFree[] = new int[1];
					firstFree[0] = 1;
					if (foundedIndex == -1) {
						// For a new address, takes the lowest row number missing from the cache.
						// With rows 1, 2 and 4 cached, the new row is 3.
						while (device.getDeviceHashMapDataSNMP()
								.containsKey("macMgtMulticastFilterAddr."
										+ firstFree[0]))
							firstFree[0]++;
					} else {
						firstFree[0] = foundedIndex;
					}
					// Records whether the row is new. The failure path needs this to choose its
					// rollback status.
					final boolean newRow = foundedIndex == -1;

					final HashMap<String, String> data1 = new HashMap<String, String>();
					// Three sets are sent in order: the status "i2" (data1), then the address, VID
					// and member columns (data2), then the status "i1" (data3). Each set is sent
					// only if the one before it succeeded.
					data1.put(".1.3.6.1.4.1.3181.16.1.4.2.5.1.5."
							+ firstFree[0], "i2");

					final HashMap<String, String> data2 = new HashMap<String, String>();
					data2.put(".1.3.6.1.4.1.3181.16.1.4.2.5.1.2."
							+ firstFree[0], "a"
							+ txtStaticAddress.getText());
					// The VID text is sent exactly as typed after the "i" prefix, with no numeric
					// check here.
					data2.put(".1.3.6.1.4.1.3181.16.1.4.2.5.1.3."
							+ firstFree[0], "i"
							+ txtVlanId.getText());

					// Member ports as a bitmask, eight ports per octet, lowest port in the lowest bit
					char octet1[] = { '0', '0', '0', '0', '0', '0', '0', '0' };
					char octet2[] = { '0', '0', '0', '0', '0', '0', '0', '0' };
					char octet3[] = { '0', '0', '0', '0', '0', '0', '0', '0' };
					char octet4[] = { '0', '0', '0', '0', '0', '0', '0', '0' };
					char octet5[] = { '0', '0', '0', '0', '0', '0', '0', '0' };

					// Port i sets character 7 - i%8 of octet i/8+1, so the first port of an octet
					// is the rightmost, lowest bit. Because i/8 is at most 3, octet5 is never set
					// and always encodes as "00".
					for (int i = 0; i < 26; i++) {

						char octet[] = null;

						if ((i / 8) + 1 == 1)
							octet = octet1;
						if ((i / 8) + 1 == 2)
							octet = octet2;
						if ((i / 8) + 1 == 3)
							octet = octet3;
						if ((i / 8) + 1 == 4)
							octet = octet4;
						if ((i / 8) + 1 == 5)
							octet = octet5;

						// For example, checking i=0 and i=2 gives k=7 and k=5, so octet1 becomes
						// "00000101", which is 5.
						int k = (8 - ((i % 8) + 1));

						if (btMember[i].getSelection()) {
							octet[k] = '1';
						}
					}

					try {
						String x1 = Integer.toHexString(Integer
								.parseInt(String.copyValueOf(octet1), 2));
						String x2 = Integer.toHexString(Integer
								.parseInt(String.copyValueOf(octet2), 2));
						String x3 = Integer.toHexString(Integer
								.parseInt(String.copyValueOf(octet3), 2));
						String x4 = Integer.toHexString(Integer
								.parseInt(String.copyValueOf(octet4), 2));
						String x5 = Integer.toHexString(Integer
								.parseInt(String.copyValueOf(octet5), 2));

						// Pads each hex value to two digits, turning "5" into "05". The result
						// then has the same "xx:xx:xx:xx:xx" shape that the list decoder expects.
						x1 = "" + ((x1.length() == 1) ? "0" + x1 : x1);
						x2 = "" + ((x2.length() == 1) ? "0" + x2 : x2);
						x3 = "" + ((x3.length() == 1) ? "0" + x3 : x3);
						x4 = "" + ((x4.length() == 1) ? "0" + x4 : x4);
						x5 = "" + ((x5.length() == 1) ? "0" + x5 : x5);

						String allPorts = x1 + ":" + x2 + ":" + x3 + ":" + x4
								+ ":" + x5;
						data2.put(".1.3.6.1.4.1.3181.16.1.4.2.5.1.4."
								+ firstFree[0], "h" + allPorts);
					} catch (Exception ex) {
						// If the mask cannot be built, an all-zero member mask is sent instead.
						data2.put(".1.3.6.1.4.1.3181.16.1.4.2.5.1.4."
								+ firstFree[0], "h00:00:00:00:00");
					}
					final HashMap<String, String> data3 = new HashMap<String, String>();
					data3.put(".1.3.6.1.4.1.3181.16.1.4.2.5.1.5."
							+ firstFree[0], "i1");


					new Thread(new Runnable(){
						public void run() {
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
				            	GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36")+" [Add Static MAC Address]",false);
									}
				            	});
							}
							final DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
							// The sets run in this order. A failure leaves test false, which skips
							// the remaining sets and the cache update.
							boolean test = sender.setSELVEVIODeviceData(data1,	1);
							if (test) {
								test = sender.setSELVEVIODeviceData(data2,	1);
							}
							if (test) {
								test = sender.setSELVEVIODeviceData(data3,	1);
							}
							if (test) {
								// The cache stores each sent value with its one-letter type prefix
								// removed. The rebuilt list therefore shows the plain address, VID
								// and hex mask.
								device.getDeviceHashMapDataSNMP().put(
										"macMgtMulticastFilterAddr."
												+ firstFree[0],
										(data2.get(".1.3.6.1.4.1.3181.16.1.4.2.5.1.2."
												+ firstFree[0])).substring(1));
								device.getDeviceHashMapDataSNMP()
										.put("macMgtMulticastFilterVid."
												+ firstFree[0],
												(data2
														.get(".1.3.6.1.4.1.3181.16.1.4.2.5.1.3."
																+ firstFree[0]))
														.substring(1));
								device.getDeviceHashMapDataSNMP().put(
										"macMgtMulticastFilterMembers."
												+ firstFree[0],
										(data2.get(".1.3.6.1.4.1.3181.16.1.4.2.5.1.4."+ firstFree[0])).substring(1));
							} else {
								// On any failure, a new row is sent "i4", the same status the Delete
								// button sends, and a reused row is set back to "i1". This applies
								// even when the first set was the one that failed.
								data3.clear();
								data3.put(".1.3.6.1.4.1.3181.16.1.4.2.5.1.5."+ firstFree[0], newRow ? "i4" : "i1");
								sender.setSELVEVIODeviceData(data3, 1);
							}
							final boolean testFin = test;
							if (!GuiDisplay.getDisplayInstance().isDisposed()) {
				            	GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										if (testFin) {
											EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+" [Add Static MAC Address]", false);
											// The whole list is rebuilt from the cache rather than
											// extended. This way an updated existing row replaces
											// its old text instead of appearing twice.
											if (listStatic != null && !listStatic.isDisposed()) {
												listStatic.removeAll();
												for (int i = 1; i < 1000; i++) {

													if (device.getDeviceHashMapDataSNMP()
															.containsKey(	"macMgtMulticastFilterAddr."+ i)
															&& device.getDeviceHashMapDataSNMP()
																	.containsKey(	"macMgtMulticastFilterVid."+ i)
															&& device.getDeviceHashMapDataSNMP().containsKey( "macMgtMulticastFilterMembers."+ i)) {

														String[] members = (device
																		.getDeviceHashMapDataSNMP()
																		.get("macMgtMulticastFilterMembers."+ i)).split(":");

														String pMembers = "";

														if (members.length == 5) {
															try {

																for (int j = 0; j < 5; j++) {
																	String binary = Integer.toBinaryString(Integer.parseInt(members[j], 16));
																	int startPort = 1;
																	if (j == 0)
																		startPort = 1;
																	else if (j == 1)
																		startPort = 9;
																	else if (j == 2)
																		startPort = 17;
																	else if (j == 3)
																		startPort = 25;
																	else if (j == 4)
																		startPort = 33;
																	for (int bit = startPort; bit < startPort + binary.length(); bit++) {
																		if (binary
																				.charAt(binary
																						.length()
																						- 1
																						- (bit - startPort)) == '1') {

																			String port = ((bit - 1) / 8 + 1)+ "-"+ ((bit - 1) % 8 + 1);
																			pMembers += port + ",";
																		}
																	}
																}
															} catch (NumberFormatException nfe) {

															}
														}

														listStatic.add(device
																		.getDeviceHashMapDataSNMP()
																		.get("macMgtMulticastFilterAddr."+ i)
																				+ " -> VID= "
																				+ device
																						.getDeviceHashMapDataSNMP()
																						.get("macMgtMulticastFilterVid."+ i)
																				+ " -> PMemb.= "+ pMembers);
													}
												}
											}
										} else {
											EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" [Add Static MAC Address]", false);
										}
										// The form is cleared after every attempt, whether it
										// succeeded or failed.
										txtStaticAddress.setText("");
										txtVlanId.setText("");
										for (Button button : btMember) {
											button.setSelection(false);
										}
									}
				            	});
							}

						}//end run

					}).start();//end thread
					// Returning here keeps the validation error box below from opening after a
					// send has started.
					return;
				}

				final MessageBox mb = new MessageBox(txtStaticAddress.getShell(), SWT.ICON_ERROR);
				mb.setMessage("Wrong MAC address format (xx-xx-xx-xx-xx-xx)");
				mb.setText("Error");
				mb.open();
			}

		});

		grp.setLayout(grpGl);

		shGd = new GridData();
		shGd.horizontalSpan = 2;
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = GridData.FILL;

		grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(shGd);
		grpGl = new GridLayout();
		grpGl.numColumns = 1;
		grpGl.makeColumnsEqualWidth = true;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grp.setLayout(grpGl);

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;

		final Button btClose = new Button(grp, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(grpGd);
		btClose.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				// Closing disposes the shell, which ends the dispatch loop below and lets the
				// method return.
				sh.close();
			}
		});

		sh.setLayout(shGl);
		sh.pack();
		sh.open();
		// Runs a local event loop so that this call blocks until the modal dialog is gone. It
		// sleeps whenever no event is pending.
		while (!sh.isDisposed()) {
			if (!GuiDisplay.getDisplayInstance().readAndDispatch()) {
				GuiDisplay.getDisplayInstance().sleep();
			}
		}

	}
}
