/*
 * Builds a modal SWT dialog for one switch's CDP settings and fills its controls from the device
 * object's "H" frame values: GF0, GF1 and GF2, one PEMn per port, MSGP and TTL. On Apply it checks
 * the two numeric fields and writes every control back into the device object. It then closes the
 * dialog and, on a background thread, sends frames "H" and "M" with retries, logs events and
 * requests polls. The method does not return until the dialog is disposed, because it runs its own
 * event loop.
 */
package com.selvevio.device.msSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiActions;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.gui.MsgBox;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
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

/**
 * This class displays CDP settings for Selvevio MS devices.
 */
public class SwitchCdpSettingsWindow {
	/**
	 * Each getUdpData result used here is dereferenced with equals, so those keys must yield
	 * non-null strings. The call blocks the caller until the shell is closed by Apply, Close or
	 * the title bar.
	 */
	public void displayCdpSettingsWindow(final Shell parentShell,
			final DeviceObject device) {

		// The same instance supplies bundle texts, the client-mode flag and checkSwitchDataSend to
		// the background sender.
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

		// main shell
		final Shell shell = new Shell(parentShell, SWT.TITLE | SWT.CLOSE
				| SWT.MIN | SWT.MAX | SWT.RESIZE | SWT.APPLICATION_MODAL);

		shell.setText("CDP " + al.bundle.getString("main.menu.appSett.sett")
				+ " " + device.getDeviceAddress());
		// The dialog sits 300 px left of the parent's horizontal centre and 20 px below its top,
		// e.g. parent x=100 and width=1000 gives x=100+500-300=300.
		shell.setLocation(parentShell.getLocation().x
				+ parentShell.getSize().x / 2 - 300,
				parentShell.getLocation().y + 20);

		shell.setImage(parentShell.getImage());

		// layout
		GridLayout shellGl = new GridLayout();
		shellGl.numColumns = 1;
		shellGl.makeColumnsEqualWidth = false;
		shellGl.marginHeight = 5;
		shellGl.marginWidth = 5;
		shellGl.horizontalSpacing = 5;

		// layout data
		GridData shellGd = new GridData();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = SWT.FILL;
		shellGd.grabExcessVerticalSpace = true;
		shellGd.verticalAlignment = SWT.FILL;

		// scroll composite
		ScrolledComposite sc = new ScrolledComposite(shell, SWT.V_SCROLL
				| SWT.H_SCROLL);
		// The scrolled area takes all free shell space; its content is only attached after the
		// group is built and packed.
		sc.setLayoutData(shellGd);

		RowLayout rl = new RowLayout(SWT.VERTICAL);
		// With fill set, a vertical RowLayout gives every child the same width.
		rl.fill = true;

		Composite container = new Composite(sc, SWT.NONE);
		container.setLayout(rl);

		// first GROUP

		// add a main group for this window
		Group grp = new Group(container, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt178"));
		grp.setLayoutData(new RowData());

		// layout
		GridLayout grpGl = new GridLayout();
		// Three columns: a label and two cells. Rows with a single control use horizontalSpan 2 so
		// that control covers both right-hand cells.
		grpGl.numColumns = 3;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 5;
		grp.setLayout(grpGl);

		// layout data
		GridData grpGd = new GridData();
		grpGd.grabExcessVerticalSpace = false;
		grpGd.grabExcessHorizontalSpace = false;
		grpGd.horizontalAlignment = SWT.FILL;

		// first row
		Label l = new Label(grp, SWT.NONE);
		l.setText("CDP " + al.bundle.getString("info.txt424"));
		l.setLayoutData(grpGd);

		// A fresh GridData is created for every control because SWT layout data must not be shared
		// between controls.
		grpGd = new GridData();
		grpGd.horizontalSpan = 2;
		grpGd.grabExcessVerticalSpace = false;
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;

		final Button btEnCDP = new Button(grp, SWT.CHECK);
		btEnCDP.setLayoutData(grpGd);

		// Only the exact value "1" checks the box; anything else leaves the default unchecked
		// state.
		if (device.getUdpData("H", "GF0").equals("1"))
			btEnCDP.setSelection(true);

		// second row
		grpGd = new GridData();
		grpGd.grabExcessVerticalSpace = false;
		grpGd.grabExcessHorizontalSpace = false;
		grpGd.horizontalAlignment = SWT.FILL;

		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt103"));
		l.setLayoutData(grpGd);

		// CDP version 1
		grpGd = new GridData();
		grpGd.grabExcessVerticalSpace = false;
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.END;

		final Button btCdpV1 = new Button(grp, SWT.RADIO);
		btCdpV1.setLayoutData(grpGd);
		btCdpV1.setText("CDP v1");

		// GF1 "0" selects v1 and "1" selects v2. Any other value leaves both radios clear, and
		// Apply then writes "1" because v1 is not selected.
		btCdpV1.setSelection(device.getUdpData("H", "GF1").equals("0"));

		// CDP version 2
		grpGd = new GridData();
		grpGd.grabExcessVerticalSpace = false;
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.BEGINNING;

		final Button btCdpV2 = new Button(grp, SWT.RADIO);
		btCdpV2.setLayoutData(grpGd);
		btCdpV2.setText("CDP v2");

		btCdpV2.setSelection(device.getUdpData("H", "GF1").equals("1"));

		// third row
		grpGd = new GridData();
		grpGd.grabExcessVerticalSpace = false;
		grpGd.grabExcessHorizontalSpace = false;
		grpGd.horizontalAlignment = SWT.FILL;

		l = new Label(grp, SWT.NONE);
		l.setText("CDP " + al.bundle.getString("info.txt950"));
		l.setLayoutData(grpGd);

		grpGd = new GridData();
		grpGd.horizontalSpan = 2;
		grpGd.grabExcessVerticalSpace = false;
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;

		Composite c = new Composite(grp, SWT.NONE);
		c.setLayoutData(grpGd);
		c.setLayout(new RowLayout());

		// get switch article number and port count
		String articleNumber = device.getUdpData("M", "ARTNO");
		// The article number decides how many port checkboxes exist; with 0 ports no PEM keys are
		// shown or written.
		int portCount = Switch.getPortCount(articleNumber);

		// set port participate buttons
		final Button[] btPortMap = new Button[portCount];

		for (int i = 0; i < portCount; i++) {
			btPortMap[i] = new Button(c, SWT.CHECK);
			// Checkbox labels and PEM keys are 1-based, so array index 0 maps to text "1" and key
			// PEM1.
			btPortMap[i].setText("" + (i + 1));

			btPortMap[i].setSelection(device.getUdpData("H", "PEM" + (i + 1))
					.equals("1"));
		}

		// next row
		grpGd = new GridData();
		grpGd.grabExcessVerticalSpace = false;
		grpGd.grabExcessHorizontalSpace = false;
		grpGd.horizontalAlignment = SWT.FILL;

		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt951") + " [sec. 5..254]");
		l.setLayoutData(grpGd);

		grpGd = new GridData();
		grpGd.horizontalSpan = 2;
		grpGd.grabExcessVerticalSpace = false;
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		grpGd.widthHint = 30;

		final Text txtTransInt = new Text(grp, SWT.BORDER | SWT.CENTER);
		txtTransInt.setLayoutData(grpGd);

		// The stored value is shown as-is; the range check happens only on Apply.
		txtTransInt.setText(device.getUdpData("H", "MSGP"));

		// next row
		grpGd = new GridData();
		grpGd.grabExcessVerticalSpace = false;
		grpGd.grabExcessHorizontalSpace = false;
		grpGd.horizontalAlignment = SWT.FILL;

		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt952") + " [sec. 10..255]");
		l.setLayoutData(grpGd);

		grpGd = new GridData();
		grpGd.horizontalSpan = 2;
		grpGd.grabExcessVerticalSpace = false;
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		grpGd.widthHint = 30;

		final Text txtTTL = new Text(grp, SWT.BORDER | SWT.CENTER);
		txtTTL.setLayoutData(grpGd);

		txtTTL.setText(device.getUdpData("H", "TTL"));

		// check if firmware supports voice vlan settings
		final Button[] btVoiceVlanSupport = new Button[1];
		// The voice VLAN row is built only when the device object reports frame "L".
		if (device.checkDeviceUdpDataFrame("L")) {
			// next row
			grpGd = new GridData();
			grpGd.grabExcessVerticalSpace = false;
			grpGd.grabExcessHorizontalSpace = false;
			grpGd.horizontalAlignment = SWT.FILL;

			l = new Label(grp, SWT.NONE);
			l.setText(al.bundle.getString("info.txt953"));
			l.setLayoutData(grpGd);

			grpGd = new GridData();
			grpGd.horizontalSpan = 2;
			grpGd.grabExcessVerticalSpace = false;
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.CENTER;

			btVoiceVlanSupport[0] = new Button(grp, SWT.CHECK);
			btVoiceVlanSupport[0].setLayoutData(grpGd);

			btVoiceVlanSupport[0].setSelection(device.getUdpData("H", "GF2")
					.equals("1"));
		}

		// ScrolledComposite does not size its content, so the container is packed first to get a
		// size.
		container.pack();
		sc.setContent(container);

		// end first GROUP

		// set main shell layouts
		// GridData
		shellGd = new GridData();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = SWT.FILL;

		// second GROUP

		// group
		grp = new Group(shell, SWT.NONE);
		grp.setLayoutData(shellGd);

		// layout
		grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = true;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 5;

		grp.setLayout(grpGl);

		// first row

		// GridData
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;

		Button btApply = new Button(grp, SWT.PUSH);
		btApply.setText(al.bundle.getString("bt.1"));
		btApply.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// One flag collects both checks, so both fields are validated and each bad one is
				// reported in the same click before the save is skipped.
				boolean test = true;
				try {
					int x = Integer.parseInt(txtTransInt.getText());

					// For example "3" or "300" shows the error and resets the field to 60, while
					// "254" passes.
					if (x > 254 || x < 5) {
						MessageBox mb = new MessageBox(shell,
								SWT.ICON_ERROR);
						mb.setText(al.bundle.getString("global.error"));
						mb.setMessage(al.bundle.getString("info.txt951")
								+ " [sec. 5..254]");
						mb.open();

						txtTransInt.setText("60");

						test = false;
					}

				} catch (NumberFormatException ex) {
					// Non-numeric text such as "abc" is reported and reset to 60. An empty field
					// throws the same exception but passes silently, leaving test true.
					if (!txtTransInt.getText().equals("")) {
						MessageBox mb = new MessageBox(shell,
								SWT.ICON_ERROR);
						mb.setText(al.bundle.getString("global.error"));
						mb.setMessage(al.bundle.getString("info.txt951")
								+ " [sec. 5..254]");
						mb.open();

						txtTransInt.setText("60");

						test = false;
					}
				}

				try {
					int x = Integer.parseInt(txtTTL.getText());

					// Same pattern as the interval field, with range 10..255 and reset value 180.
					if (x > 255 || x < 10) {
						MessageBox mb = new MessageBox(shell,
								SWT.ICON_ERROR);
						mb.setText(al.bundle.getString("global.error"));
						mb.setMessage(al.bundle.getString("info.txt952")
								+ " [sec. 10..255]");
						mb.open();

						txtTTL.setText("180");

						test = false;
					}

				} catch (NumberFormatException ex) {
					if (!txtTTL.getText().equals("")) {
						MessageBox mb = new MessageBox(shell,
								SWT.ICON_ERROR);
						mb.setText(al.bundle.getString("global.error"));
						mb.setMessage(al.bundle.getString("info.txt952")
								+ " [sec. 10..255]");
						mb.open();

						txtTTL.setText("180");

						test = false;
					}
				}

				// Values are written to the device object only when both fields passed; the send
				// frames are later built from these stored values.
				if (test) {
					// save settings to switch settings object

					String setData = "";

					// CDP enable
					setData = btEnCDP.getSelection() ? "1" : "0";
					device.setDeviceUdpData("H", "GF0", setData);

					// CDP version
					setData = btCdpV1.getSelection() ? "0" : "1";
					device.setDeviceUdpData("H", "GF1", setData);

					// Voice VLAN firmware support
					if (btVoiceVlanSupport[0] != null) {
						setData = btVoiceVlanSupport[0].getSelection() ? "1"
								: "0";

						device.setDeviceUdpData("H", "GF2", setData);
					}

					// Message interval
					device.setDeviceUdpData("H", "MSGP", txtTransInt.getText());

					// TTL
					device.setDeviceUdpData("H", "TTL", txtTTL.getText());

					// Port Enable Map
					for (int i = 0; i < btPortMap.length; i++) {
						setData = btPortMap[i].getSelection() ? "1" : "0";
						device.setDeviceUdpData("H", "PEM" + (i + 1), setData);
					}

					// close the window and send settings to the switch
					shell.close();

					// Sending runs off the UI thread because each failed attempt sleeps 5 s and
					// the accessibility checks may wait on the network.
					new Thread() {
						public void run() {
							EventManager
									.getEventManager()
									.userDeviceEvent(
											EventManager.getCurrentUserName(),
											device,
											7,
											al.bundle
													.getString("msg.txt36")
													+ " [CDP]", false);

							// -1 is the result treated as no error. Any other value from
							// sendDeviceFrameSettings stops further sends and is reported through
							// resolveSecuredSessionResponseCode.
							int returnCode = -1;

							boolean status = true;

							// In client mode the server is asked whether the device is reachable,
							// and any exception counts as unreachable; otherwise the device is
							// checked directly with argument 5.
							if (al.nmpClientMode) {
								try {
									status = ClientCommands
											.getClientCommands()
											.getDeviceConfigurationOperations()
											.isDeviceAccessible(
													device.getDeviceAddress());
								} catch (Exception ex) {
									status = false;
								}
							} else {
								status = device.isAccesible(5);
							}

							if (status) {
								DeviceSelvevioUdpGetSetData sender = new DeviceSelvevioUdpGetSetData(
										device);

								// If the retry count is 0, the loop never runs, returnCode stays
								// -1 and status keeps the accessibility result.
								for (int i = 1; i <= device
										.getSnmpRetriesCount(); i++) {
									returnCode = (returnCode == -1) ? sender
											.sendDeviceFrameSettings("H",
													device.getDeviceUdpDataSendFrame("H"))
											: returnCode;

									// Frame "M" is sent only after "H" returned -1; a non -1 code
									// from "H" leaves returnCode unchanged and skips this send.
									returnCode = (returnCode == -1) ? sender
											.sendDeviceFrameSettings("M",
													device.getDeviceUdpDataSendFrame("M"))
											: returnCode;

									if (returnCode == -1) {
										try {
											Thread.sleep(5000);
										} catch (Exception ex) {
										}

										// replaceFrame is true only on the last attempt, e.g. with
										// 3 retries i=1 and i=2 pass false and i=3 passes true.
										boolean replaceFrame = (i == device
												.getSnmpRetriesCount()) ? true
												: false;

										status = al.checkSwitchDataSend(
												device,
												13,
												replaceFrame);

										// A true check ends the loop. A false one starts another
										// attempt that resends both frames; if it stays false
										// after the last attempt, the failure event is logged
										// below.
										if (status)
											break;
									} else
										break;
								}
							} else
								GuiActions
										.getGuiActionsInstance()
										.devicePollRequest(
												device,
												true,
												false);

							// A response code first logs event 6, requests a poll and shows an
							// error box. Because returnCode is not -1, the failure event below is
							// logged as well.
							if (returnCode != -1) {
								EventManager
										.getEventManager()
										.deviceEvent(
												device,
												6,
												Switch.resolveSecuredSessionResponseCode(returnCode),
												false);

								GuiActions
										.getGuiActionsInstance()
										.devicePollRequest(
												device,
												true,
												true);

								MsgBox.displayBox(
										GuiApplicationMain
												.getGuiApplicationMainInstance()
												.getApplicationShell(),
										SWT.ICON_ERROR,
										al.bundle.getString("global.error"),
										al.bundle
												.getString("switchSecuredSession.warningMessage")
												+ ": "
												+ device.getDeviceName()
												+ " ("
												+ device.getDeviceAddress()
												+ ")");
							}

							// Success needs the device to be reachable, every send to return -1
							// and the last data check, if one ran, to return true.
							if (status && returnCode == -1) {
								EventManager
										.getEventManager()
										.deviceEvent(
												device,
												8,
												al.bundle.getString("msg.txt37")
														+ " "
														+ al
																.bundle
																.getString("msg.txt40")
														+ " [CDP]", false);
							} else {
								EventManager
										.getEventManager()
										.deviceEvent(
												device,
												9,
												al.bundle.getString("msg.txt37")
														+ "  "
														+ al.bundle
																.getString("msg.txt41")
														+ " [CDP]", false);

							}
						}
					}.start();
				}
			}
		});
		btApply.setLayoutData(grpGd);

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;

		Button btClose = new Button(grp, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				shell.close();
			}
		});

		btClose.setLayoutData(grpGd);

		// end second GROUP

		shell.setLayout(shellGl);

		// The computed size is used when available; a null result falls back to the shell's
		// preferred size.
		Point windowSize = GuiActions.calculateWindowSize(shell);

		if (windowSize == null) {
			shell.pack();
		} else {
			shell.setSize(windowSize);
		}

		// The minimum size is set after sizing, so users cannot shrink the dialog below 400x300.
		shell.setMinimumSize(400, 300);
		shell.open();

		// event loop
		while (!shell.isDisposed()) {
			// The Display is shared with the parent, so this loop also dispatches events for other
			// windows while the dialog is open.
			if (!shell.getDisplay().readAndDispatch())
				shell.getDisplay().sleep();
		}
	}
}
