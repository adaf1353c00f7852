/*
 * Builds and runs a modal SWT dialog that edits a switch's IPv4 settings (DHCP flag, address,
 * mask, gateway), its IPv6 settings when the device reports support, and optionally a device name.
 * Initial values are read from the device's cached UDP frame data: frame "M" holds IPv4, frame "7"
 * holds IPv6, and the "L" field SF2_14 together with the presence of frame 7 decides whether IPv6
 * can be edited. On Apply, the handler checks formats, numeric ranges and address conflicts,
 * writes the accepted values back into the device's frames and closes the dialog. A background
 * thread then pushes those values to the device, or to the server in client mode, and updates the
 * device list and tree. The method blocks in its own event loop and returns the resulting address
 * and name once the shell is disposed.
 */
package com.selvevio.device.msSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiActions;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.gui.MsgBox;

import java.util.ArrayList;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class SwitchApplyIpWindow {

	/**
	 * Returns a two-element array: index 0 is the device address, replaced by the entered IPv4
	 * address once Apply succeeds; index 1 is the typed device name, and stays null if the name
	 * group is hidden or its text is never edited.
	 */
	public String[] displayApplyIpToSwitchWindow(Shell parentShell,
			final DeviceObject device, boolean displayDevNameGroup) {

		// The array is final so the anonymous listeners below can write into it; the method
		// returns this same array after the dialog closes.
		final String[] returnData = new String[2];
		returnData[0] = device.getDeviceAddress();

		// Shared singleton that supplies the resource bundle for every label, the IPv4/IPv6
		// validators used on Apply, and the nmpClientMode flag that picks between sending directly
		// and going through the server.
		final ApplicationLogic al = ApplicationLogic
				.getApplicationLogicInstance();

		final Shell shell = new Shell(parentShell, SWT.APPLICATION_MODAL
				| SWT.SHELL_TRIM);
		shell.setText(al.bundle.getString("info.txt202") + " "
				+ device.getDeviceAddress());
		// Centres the dialog relative to the parent, assuming a dialog about 600 pixels wide.
		// Division binds before addition, so a parent at x=100 with width 1000 gives 100 + 500 -
		// 300 = 300; the top edge sits 20 pixels below the parent's.
		shell.setLocation(parentShell.getLocation().x + parentShell.getSize().x
				/ 2 - 300, parentShell.getLocation().y + 20);
		shell.setImage(parentShell.getImage());
		GridLayout shellGl = new GridLayout();
		shellGl.numColumns = 1;
		shellGl.makeColumnsEqualWidth = true;
		shellGl.marginHeight = 5;
		shellGl.marginWidth = 5;
		shellGl.horizontalSpacing = 5;

		GridData shellGd = new GridData();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = GridData.FILL;
		shellGd.grabExcessVerticalSpace = true;
		shellGd.verticalAlignment = GridData.FILL;

		// The vertical scrolling container holds the IPv4, IPv6 and optional name groups, so the
		// window stays usable when it is smaller than its content.
		ScrolledComposite sc = new ScrolledComposite(shell, SWT.H_SCROLL
				| SWT.V_SCROLL);
		sc.setLayoutData(shellGd);

		RowLayout rl = new RowLayout(SWT.VERTICAL);
		rl.fill = true;
		Composite container = new Composite(sc, SWT.NONE);
		container.setLayout(rl);

		GridLayout ipv4Layout = new GridLayout();
		ipv4Layout.numColumns = 2;
		ipv4Layout.marginHeight = 5;
		ipv4Layout.marginWidth = 5;
		ipv4Layout.horizontalSpacing = 5;
		ipv4Layout.makeColumnsEqualWidth = false;

		// The IPv4 group is a two-column grid of label/control pairs. Its layout is set only after
		// all its children exist, which SWT allows because layout happens later.
		Group grp = new Group(container, SWT.NONE);
		grp.setText("IPv4");
		grp.setLayoutData(new RowData());
		GridData ipGd = new GridData();
		Label l = new Label(grp, SWT.NONE);
		l.setText("DHCP " + al.bundle.getString("info.txt103") + ":");
		l.setLayoutData(ipGd);

		ipGd = new GridData();
		final Button btDhcp = new Button(grp, SWT.CHECK);
		btDhcp.setText(al.bundle.getString("global.enable"));
		btDhcp.setLayoutData(ipGd);
		// DHCP counts as on only when frame M's DHCP value is exactly "1". Any other value leaves
		// the box unchecked.
		if (device.getUdpData("M", "DHCP").equals("1")) {
			btDhcp.setSelection(true);
		}

		ipGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("ipReq.ip") + ":");
		l.setLayoutData(ipGd);
		ipGd = new GridData();
		ipGd.widthHint = 150;
		final Text txtIp = new Text(grp, SWT.BORDER);
		txtIp.setLayoutData(ipGd);
		// When DHCP is on, the address, mask and gateway fields start disabled. The listener below
		// keeps them in step with the checkbox from then on.
		if (btDhcp.getSelection()) {
			txtIp.setEnabled(false);
		}
		txtIp.setText(device.getUdpData("M", "IP"));

		ipGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("ipReq.mask") + ":");
		l.setLayoutData(ipGd);
		ipGd = new GridData();
		ipGd.widthHint = 150;
		final Text txtSubnet = new Text(grp, SWT.BORDER);
		txtSubnet.setLayoutData(ipGd);
		if (btDhcp.getSelection()) {
			txtSubnet.setEnabled(false);
		}
		txtSubnet.setText(device.getUdpData("M", "MASK"));

		ipGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("ipReq.gate") + ":");
		l.setLayoutData(ipGd);
		ipGd = new GridData();
		ipGd.widthHint = 150;
		final Text txtGate = new Text(grp, SWT.BORDER);
		txtGate.setLayoutData(ipGd);
		if (btDhcp.getSelection()) {
			txtGate.setEnabled(false);
		}
		txtGate.setText(device.getUdpData("M", "GATE"));

		grp.setLayout(ipv4Layout);

		// Toggling DHCP enables or disables all three static IPv4 fields together. Disabled fields
		// are still validated and saved on Apply.
		btDhcp.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {

				if (btDhcp.getSelection()) {
					txtIp.setEnabled(false);
					txtGate.setEnabled(false);
					txtSubnet.setEnabled(false);
				} else {
					txtIp.setEnabled(true);
					txtGate.setEnabled(true);
					txtSubnet.setEnabled(true);
				}

			}
		});

		/**
		 * IPv6 specific settings (located in UDP data frame 7)
		 */
		GridLayout ipv6Layout = new GridLayout();
		// Five columns make a full row. The mode row is label + Static + Auto + DHCPv6 spanning
		// two columns, and each later row is a label plus a field spanning four columns, for 1 + 4
		// = 5.
		ipv6Layout.numColumns = 5;
		ipv6Layout.marginHeight = 5;
		ipv6Layout.marginWidth = 5;
		ipv6Layout.horizontalSpacing = 5;
		ipv6Layout.makeColumnsEqualWidth = false;

		grp = new Group(container, SWT.NONE);
		grp.setText("IPv6");
		grp.setLayoutData(new RowData());
		grp.setLayout(ipv6Layout);

		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt1214") + ":");
		l.setLayoutData(new GridData());

		// IPv6 Static
		Button ipv6Static = new Button(grp, SWT.CHECK);
		// Each IPv6 mode box maps to its own frame 7 flag (V6MODE0, V6MODE1, V6MODE2). The flags
		// are independent, so any combination can be checked.
		ipv6Static.setLayoutData(new GridData());
		ipv6Static.setText(al.bundle.getString("info.txt1068"));
		// IPv6 Mode is located in control frame 7
		ipv6Static.setEnabled(device.getUdpData("L", "SF2_14").equals("1")
				&& device.checkDeviceUdpDataFrame("7"));
		// IPv6 Mode is located in control frame 7
		ipv6Static.setSelection(device.checkDeviceUdpDataFrame("7") ? device
				.getUdpData("7", "V6MODE0").equals("1") : false);

		// IPv6 Auto
		Button ipv6Auto = new Button(grp, SWT.CHECK);
		ipv6Auto.setLayoutData(new GridData());
		ipv6Auto.setText(al.bundle.getString("info.txt488"));
		// IPv6 Mode is located in control frame 7
		ipv6Auto.setEnabled(device.getUdpData("L", "SF2_14").equals("1")
				&& device.checkDeviceUdpDataFrame("7"));
		// IPv6 Mode is located in control frame 7
		ipv6Auto.setSelection(device.checkDeviceUdpDataFrame("7") ? device
				.getUdpData("7", "V6MODE1").equals("1") : false);

		// IPv6 DHCPv6
		Button ipv6Dhcpv6 = new Button(grp, SWT.CHECK);
		// DHCPv6 spans two columns so the mode row reaches the grid's five-column width.
		ipv6Dhcpv6.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true,
				false, 2, 1));
		ipv6Dhcpv6.setText("DHCPv6");
		// IPv6 Mode is located in control frame 7
		ipv6Dhcpv6.setEnabled(device.getUdpData("L", "SF2_14").equals("1")
				&& device.checkDeviceUdpDataFrame("7"));
		// IPv6 Mode is located in control frame 7
		ipv6Dhcpv6.setSelection(device.checkDeviceUdpDataFrame("7") ? device
				.getUdpData("7", "V6MODE2").equals("1") : false);

		// Static IPv6 address
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt1215") + ":");
		l.setLayoutData(new GridData());
		// Without frame 7 the IPv6 fields show fixed defaults: an all-zero address and gateway,
		// prefix 64, 1 detect transmit and a 1000 retransmit timer. They stay disabled but are
		// still passed through the IPv6 format check on Apply.
		final Text staticIpv6Address = new Text(grp, SWT.BORDER);
		staticIpv6Address.setLayoutData(new GridData(SWT.FILL, GridData.CENTER,
				true, false, 4, 1));
		// IPv6 data is located in control frame 7
		staticIpv6Address.setEnabled(device.getUdpData("L", "SF2_14").equals(
				"1")
				&& device.checkDeviceUdpDataFrame("7"));
		// IPv6 data is located in control frame 7
		staticIpv6Address.setText(device.checkDeviceUdpDataFrame("7") ? device
				.getUdpData("7", "STATIC_DEV_IPV6") : "0:0:0:0:0:0:0:0");

		// Static IPv6 prefix
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt1216") + "(1...128):");
		l.setLayoutData(new GridData());
		final Text staticIpv6Prefix = new Text(grp, SWT.BORDER);
		staticIpv6Prefix.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true,
				false, 4, 1));
		// IPv6 data is located in control frame 7
		staticIpv6Prefix.setEnabled(device.getUdpData("L", "SF2_14").equals("1")
				&& device.checkDeviceUdpDataFrame("7"));
		// IPv6 data is located in control frame 7
		staticIpv6Prefix.setText(device.checkDeviceUdpDataFrame("7") ? device
				.getUdpData("7", "PRFX") : "64");

		// Static IPv6 gate
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt1217") + ":");
		l.setLayoutData(new GridData());
		final Text staticIpv6Gate = new Text(grp, SWT.BORDER);
		staticIpv6Gate.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true,
				false, 4, 1));
		// IPv6 data is located in control frame 7
		staticIpv6Gate.setEnabled(device.getUdpData("L", "SF2_14").equals("1")
				&& device.checkDeviceUdpDataFrame("7"));
		// IPv6 data is located in control frame 7
		staticIpv6Gate.setText(device.checkDeviceUdpDataFrame("7") ? device
				.getUdpData("7", "STATIC_GATE_IPV6") : "0:0:0:0:0:0:0:0");

		// IPv6 Address detection
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt1218"));
		l.setLayoutData(new GridData());
		// A horizontal separator spanning four columns completes the five-column row started by
		// the address-detection heading label.
		new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(
				SWT.FILL, GridData.CENTER, true, false, 4, 1));

		// Detect Transmits
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt1219") + " (1...65535):");
		l.setLayoutData(new GridData());
		final Text detectTransmits = new Text(grp, SWT.BORDER);
		detectTransmits.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true,
				false, 4, 1));
		// IPv6 data is located in control frame 7
		detectTransmits.setEnabled(device.getUdpData("L", "SF2_14").equals("1")
				&& device.checkDeviceUdpDataFrame("7"));
		// IPv6 data is located in control frame 7
		detectTransmits.setText(device.checkDeviceUdpDataFrame("7") ? device
				.getUdpData("7", "DDTR") : "1");

		// Retransmit Timer
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt1220") + "(1000...36000000):");
		l.setLayoutData(new GridData());
		final Text retransTimer = new Text(grp, SWT.BORDER);
		retransTimer.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true,
				false, 4, 1));
		// IPv6 data is located in control frame 7
		retransTimer.setEnabled(device.getUdpData("L", "SF2_14").equals("1")
				&& device.checkDeviceUdpDataFrame("7"));
		// IPv6 data is located in control frame 7
		retransTimer.setText(device.checkDeviceUdpDataFrame("7") ? device
				.getUdpData("7", "DDRT") : "1000");

		// The name group is optional. Its text is only copied into returnData[1], never into the
		// device's frame data, so the caller decides what to do with it.
		if (displayDevNameGroup) {
			// Display or edit device name if desired
			grp = new Group(container, SWT.NONE);
			grp.setText(al.bundle.getString("info.txt708"));
			grp.setLayoutData(new RowData());
			grp.setLayout(new RowLayout());
			l = new Label(grp, SWT.NONE);
			l.setText(al.bundle.getString("info.txt708") + ":");
			l.setLayoutData(new RowData());

			RowData rd = new RowData();
			rd.width = 150;
			Text devName = new Text(grp, SWT.BORDER);
			devName.setLayoutData(rd);

			devName.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					// Every edit overwrites returnData[1] with the full current text, so the
					// returned value is whatever was last typed.
					returnData[1] = ((Text) e.widget).getText();
				}
			});
		}

		// The content must be packed before setContent, because a ScrolledComposite shows its
		// content at the content's own size and would otherwise have nothing to size it by.
		container.pack();
		sc.setContent(container);

		// Action buttons
		shellGd = new GridData();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = GridData.FILL;
		// The Apply and Close buttons sit in a separate group under the scrolled area, so they
		// stay visible when the settings scroll.
		grp = new Group(shell, SWT.NONE);
		grp.setLayoutData(shellGd);
		GridLayout actionGl = new GridLayout();
		actionGl.numColumns = 2;
		actionGl.makeColumnsEqualWidth = true;
		actionGl.marginHeight = 5;
		actionGl.marginWidth = 5;
		actionGl.horizontalSpacing = 5;

		GridData actionGd = new GridData();
		actionGd.grabExcessHorizontalSpace = true;
		actionGd.horizontalAlignment = GridData.FILL;

		Button btApply = new Button(grp, SWT.PUSH);
		btApply.setText(al.bundle.getString("global.buttonApply"));
		btApply.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {

				// ipTest starts true, so when DHCP is checked the conflict check is skipped and
				// Apply can proceed. ipChangePossible starts false, so by default no confirmation
				// is asked and no tree nodes are moved later.
				boolean ipTest = true;
				boolean ipChangePossible = false;
				boolean ipv6AddressDetectionValuesTest = true;

				// test if ip is already in use in network
				if (!btDhcp.getSelection()) {
					// The conflict check only applies to a static IPv4. It passes if no listed
					// device has the entered address, or if that address is the device's own.
					if (!DevicesList.getDevicesListInstance()
							.containsDevice(txtIp.getText())) {
						// static IP does not exist
						ipTest = true;
					} else {
						// if the device has the new IP it's OK
						if (!device.getDeviceAddress().equals(txtIp.getText())) {
							// IP is used by another device, change only
							// possible depending on its status
							if (DevicesList.getDevicesListInstance()
									.getDeviceObject(txtIp.getText()) != null
									&& DevicesList.getDevicesListInstance()
											.getDeviceObject(txtIp.getText())
											.getDeviceStatus() == 2) {
								// The entered address belongs to another listed device. This is
								// accepted only when that device's status is 2; in that case a
								// move of tree nodes is offered except in client mode. For
								// example, entering the address of a device with status 1 sets
								// ipTest false and Apply reports addNew.error1.
								ipChangePossible = !al.nmpClientMode;
								ipTest = true;
							} else {
								ipTest = false;
							}

						}
					}
				}

				// Ranges are checked only when IPv6 is editable. The prefix must be 1..128, detect
				// transmits 0..65535 and the retransmit timer 1000..36000000. Values 64, 1, 1000
				// pass, while a timer of 999 fails.
				if (device.getUdpData("L", "SF2_14").equals("1") && device.checkDeviceUdpDataFrame("7")) {
					try {
						int valPrefix = Integer.parseInt(staticIpv6Prefix.getText());
						int valDetectTransmits = Integer.parseInt(detectTransmits.getText());
						int valRetransTimer = Integer.parseInt(retransTimer.getText());

						if (valPrefix < 1 
								|| valPrefix > 128
								|| valDetectTransmits < 0
								|| valDetectTransmits > 65535
								|| valRetransTimer < 1000
								|| valRetransTimer > 36000000) {
							ipv6AddressDetectionValuesTest = false;
						}
					} catch (Exception ex) {
						// A non-numeric or empty entry makes parseInt throw NumberFormatException.
						// It is treated as a range failure rather than a format failure.
						ipv6AddressDetectionValuesTest = false;
					}
				}

				// Errors are reported in a fixed order, one dialog per click: address formats
				// first, then IPv6 ranges, then the IPv4 conflict. The dialog stays open after any
				// error so the user can correct it.
				if (!al.isValidIPv4(txtIp.getText())
						|| !al.isValidIPv4(txtSubnet.getText())
						|| !al.isValidIPv4(txtGate.getText())
						|| !al.isValidIPv6(staticIpv6Address.getText())
						|| !al.isValidIPv6(staticIpv6Gate.getText())) {
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error1"));
					mb.setMessage(al.bundle.getString("global.error2"));
					mb.open();
				} else {
					if (!ipv6AddressDetectionValuesTest) {
						MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
						mb.setText(al.bundle.getString("global.error"));
						mb.setMessage(al.bundle.getString("info.txt624"));
						mb.open();
					} else {
						if (!ipTest) {
							MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
							mb.setText(al.bundle.getString("global.error"));
							mb.setMessage(al.bundle.getString("addNew.error1"));
							mb.open();
						} else if (ipTest) {

							// The answer defaults to YES, so the user is asked only when the
							// entered address belongs to another device with status 2 and the app
							// is not in client mode.
							int response = SWT.YES;
							if (ipChangePossible) {
								response = MsgBox
										.displayBox(
												shell,
												SWT.ICON_QUESTION | SWT.YES | SWT.NO,
												al.bundle
														.getString("info.txt202")
														+ " "
														+ device.getDeviceAddress(),
												al.bundle
														.getString("swtichIpAddress.changeAddressWarning"));
							}

							if (response == SWT.YES) {

								String setData = "";
								if (btDhcp.getSelection()) {
									setData = "1";
								} else {
									setData = "0";
								}

								// The values are written into the device's cached frames on the UI
								// thread before the worker starts. The worker reads frame M back
								// to get newAddress, so this order matters.
								device.setDeviceUdpData("M", "DHCP", setData);
								device.setDeviceUdpData("M", "IP",
										txtIp.getText());
								device.setDeviceUdpData("M", "MASK",
										txtSubnet.getText());
								device.setDeviceUdpData("M", "GATE",
										txtGate.getText());
								// The caller receives the new address as soon as Apply is
								// accepted, even though the send to the device happens later on
								// the worker thread.
								returnData[0] = txtIp.getText();

								/**
								 * Set IPv6 data in control frame 7 if IPv6 is
								 * supported
								 */
								if (device.getUdpData("L", "SF2_14").equals("1")
										&& device.checkDeviceUdpDataFrame("7")) {
									// Checkbox states are stored as "1"/"0", the same encoding
									// used when the boxes were first filled from frame 7.
									device.setDeviceUdpData(
											"7",
											"V6MODE0",
											(ipv6Static.getSelection() ? "1"
													: "0"));
									device.setDeviceUdpData("7", "V6MODE1",
											(ipv6Auto.getSelection() ? "1" : "0"));
									device.setDeviceUdpData(
											"7",
											"V6MODE2",
											(ipv6Dhcpv6.getSelection() ? "1"
													: "0"));

									device.setDeviceUdpData("7", "PRFX",
											staticIpv6Prefix.getText());
									device.setDeviceUdpData("7",
											"STATIC_DEV_IPV6",
											 staticIpv6Address.getText());
									device.setDeviceUdpData("7",
											"STATIC_GATE_IPV6",
											staticIpv6Gate.getText());
									device.setDeviceUdpData("7", "DDTR",
											detectTransmits.getText());
									device.setDeviceUdpData("7", "DDRT",
											retransTimer.getText());
								}

								// send the settings in a background thread
								final boolean ipTestFin = ipTest;
								// Final copies let the worker's anonymous Runnable read the
								// results of the checks made on the UI thread.
								final boolean ipChangePossibleFin = ipChangePossible;

								// The network work runs on a separate thread so the dialog can
								// close at once. It ends with the shell.close() call after
								// thread.start().
								Thread thread = new Thread(new Runnable() {
									@SuppressWarnings("unchecked")
									public void run() {

										// Logs the user-initiated change as event type 7 before
										// anything is sent.
										EventManager.getEventManager()
												.userDeviceEvent(
														EventManager
																.getCurrentUserName(),
														device,
														7,
														al.bundle
																.getString("msg.txt36")
																+ " [IP]",
														false);

										String newAddress = device
												.getUdpData("M", "IP");

										// -1 means frame 7 was either not sent or returned -1.
										// Only in that case do the IPv4 settings go out below.
										int returnCode = -1;
										if (device.getUdpData("L", "SF2_14").equals("1")
												&& device.checkDeviceUdpDataFrame("7")) {
											returnCode = new DeviceSelvevioUdpGetSetData(
													device)
													.sendDeviceFrameSettings(
															"7",
															device.getDeviceUdpDataSendFrame("7"));
										}
											
										// Any other return code from the frame 7 send is treated
										// as the switch asking for a secured session. It is logged
										// as event 6 with a resolved description, an error box is
										// shown, and the IPv4 settings are not sent.
										if (returnCode != -1) {
											EventManager.getEventManager()
													.deviceEvent(
															device,
															6,
															Switch
																	.resolveSecuredSessionResponseCode(returnCode),
															false);
											// Switch wants to establish a
											// secured session
											MsgBox
													.displayBox(
															GuiApplicationMain
																	.getGuiApplicationMainInstance()
																	.getApplicationShell(),
															SWT.ICON_ERROR,
															al.bundle
																	.getString("global.error"),
															al.bundle
																	.getString("switchSecuredSession.warningMessage")
																	+ ": "
																	+ device
																			.getDeviceName()
																	+ " ("
																	+ device
																			.getDeviceAddress()
																	+ ")");
										} else {

											// Direct mode: the app sends the IPv4 settings to the
											// device itself. In client mode the else branch asks
											// the server to do it.
											if (!al.nmpClientMode) {
												// start to set all data
												new DeviceSelvevioUdpGetSetData(
														device)
														.sendIpSettings(device);
												// Frame M is unlocked after the send so its data can
												// be changed again. The 10-second sleep gives the
												// device time to take its new address before it is
												// contacted again.
												device.unlockFrame("M");

												try {
													// wait before contacting
													// the device again
													Thread.sleep(10000);
												} catch (InterruptedException e) {
												}

												// deviceTmp is the object contacted afterwards. It
												// stays this device unless the nodes move to the
												// object already listed at the new address.
												DeviceObject deviceTmp = device;

												// if ip could be changed and is
												// changed
												if (ipTestFin
														&& ipChangePossibleFin) {
													// move all tree nodes of
													// this device to the
													// object of the new address

													ArrayList<Object> deviceTreeNodes = device
															.getAllNodeCopies();

													Iterator<Object> deviceIt = deviceTreeNodes
															.iterator();

													// Every tree node of this device is pointed at the
													// existing object listed under newAddress and
													// renamed to that address. This relies on
													// DevicesList still holding an object there, since
													// the earlier check found one with status 2.
													while (deviceIt.hasNext()) {
														DevicesLogicTree.TreeNode tn = (DevicesLogicTree.TreeNode) deviceIt
																.next();
														tn
																.setDeviceObject(
																		DevicesList
																				.getDevicesListInstance()
																				.getDeviceObject(
																						newAddress),
																		false);
														tn
																.setTreeNodeName(newAddress);
													}

													// This device has not been readdressed in this
													// branch, so its old address is still the key, and
													// this removes the old entry.
													DevicesList
															.getDevicesListInstance()
															.removeDeviceObject(
																	device
																			.getDeviceAddress());

													deviceTmp = DevicesList
															.getDevicesListInstance()
															.getDeviceObject(
																	newAddress);
													// take over type and
													// status into the new
													// object
													deviceTmp
															.setDeviceType(device
																	.getDeviceType());
													// The object at the new address takes this device's
													// type and status, so it shows the same kind of
													// switch without waiting for a fresh poll.
													deviceTmp
															.setDeviceStatus(
																	device
																			.getDeviceStatus(),
																	true);
												} else {
													// Without a move, the same object is simply
													// readdressed, listed under its new address and
													// its tree nodes are refreshed.
													DevicesList
															.getDevicesListInstance()
															.removeDeviceObject(
																	device.getDeviceAddress());
													// The old entry is removed before the address
													// changes, because removal is keyed by the current
													// address. Reversing these steps would leave the old
													// key behind.
													device
															.setDeviceAddress(newAddress);
													DevicesList.getDevicesListInstance().getLogicTree()
															.getDevicesList().put(newAddress, device);
													device
															.refreshTreeNodes(
																	true, true);
												}

												// check if we can communicate
												// with the device
												int deviceTypeCheck = new DeviceSelvevioUdpGetSetData(
														deviceTmp, 10, 1)
														.checkDeviceType(-1);

												// A result other than -1 from checkDeviceType means
												// the device answered at its new address. In that
												// case a poll is requested and success is logged as
												// event 8; otherwise failure is logged as event 9.
												if (deviceTypeCheck != -1) {
													GuiActions
															.getGuiActionsInstance()
															.devicePollRequest(
																	deviceTmp,
																	true, true);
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
																			+ " [IP]",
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
																			+ " [IP]",
																	false);
												}

											} else {
												// client mode set it on server
												String[] newIpSettings = new String[] {
														device
																.getUdpData(
																		"M",
																		"DHCP"),
														device
																.getUdpData(
																		"M",
																		"IP"),
														device
																.getUdpData(
																		"M",
																		"MASK"),
														device
																.getUdpData(
																		"M",
																		"GATE") };

												// Client mode: the four frame M values (DHCP, IP,
												// mask, gateway) are sent to the server under the
												// device's old address, which the server uses to
												// identify the device.
												boolean test = true;
												try {
													test = ClientCommands
															.getClientCommands()
															.getDeviceConfigurationOperations()
															.changeDeviceIpAddress(
																	device
																			.getDeviceAddress(),
																	newIpSettings);
												} catch (Exception e) {
													// Any exception from the server call is treated the
													// same as a false result, which logs the change as
													// failed.
													test = false;
												}

												// On success the local object is readdressed in the
												// same remove, readdress, re-insert order as direct
												// mode. In this path tree nodes are never moved to
												// another object.
												if (test) {
													DevicesList
															.getDevicesListInstance()
															.removeDeviceObject(
																	device.getDeviceAddress());
													device
															.setDeviceAddress(newAddress);
													DevicesList.getDevicesListInstance().getLogicTree()
															.getDevicesList().put(newAddress, device);
													device
															.refreshTreeNodes(
																	true, true);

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
																			+ " [IP]",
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
																			+ " [IP]",
																	false);
												}
											}
										}
									}
								});

								thread.start();
								// Closing the shell ends the event loop below, so the method
								// returns while the worker may still be running.
								shell.close();
							}
						}
					}
				}
			}
		});
		btApply.setLayoutData(actionGd);

		actionGd = new GridData();
		actionGd.grabExcessHorizontalSpace = true;
		actionGd.horizontalAlignment = GridData.FILL;
		Button btClose = new Button(grp, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Close discards all edits. returnData[0] keeps the original address and
				// returnData[1] whatever name was typed.
				shell.close();
			}
		});
		btClose.setLayoutData(actionGd);

		grp.setLayout(actionGl);

		// The shell layout must be set before the window size is computed, or the size would not
		// reflect the grid.
		shell.setLayout(shellGl);

		Point windowSize = GuiActions.calculateWindowSize(shell);

		// When the computed size is null, the shell falls back to its packed preferred size.
		if (windowSize == null) {
			shell.pack();
		} else {
			shell.setSize(windowSize);
		}

		shell.setMinimumSize(400, 300);
		shell.open();

		// Standard SWT modal loop: it dispatches events until the shell is disposed, which makes
		// the call block until the dialog is closed.
		while (!shell.isDisposed()) {
			if (!shell.getDisplay().readAndDispatch())
				shell.getDisplay().sleep();
		}

		// The returned array reflects the Apply handler's writes to index 0 and the name
		// listener's writes to index 1.
		return returnData;
	}

}
