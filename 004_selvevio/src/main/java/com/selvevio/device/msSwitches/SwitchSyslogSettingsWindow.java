/*
 * Builds and runs a modal SWT dialog that shows one switch's syslog settings and writes the user's
 * edits back into the same DeviceObject. Values are read from the device's cached UDP data frames:
 * "D" holds the settings, "L" holds feature flags that decide which controls are shown or enabled,
 * and "7" holds IPv6 addresses. On Apply, the settings are stored in the device object, the dialog
 * closes, and a background thread sends frames "7", "D" and "M" to the device, retrying and
 * logging the result through EventManager. The method blocks in its own event loop until the shell
 * is disposed.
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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Class contains dialog for display and configure Syslog configuration.
 */
public class SwitchSyslogSettingsWindow {

	/**
	 * 
	 * @param parentShell
	 *            window parent
	 * @param device
	 *            device
	 */
	public void displaySyslogSettingsWindow(Shell parentShell, DeviceObject device) {
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		// APPLICATION_MODAL blocks input to the rest of the application while the dialog is open,
		// and the event loop at the end keeps the caller waiting until it closes.
		final Shell shell = new Shell(parentShell, SWT.CLOSE | SWT.MAX | SWT.MIN | SWT.TITLE | SWT.RESIZE | SWT.APPLICATION_MODAL);
		shell.setText("Syslog " + al.bundle.getString("main.menu.appSett.sett") + " " + device.getDeviceAddress());
		// Places the dialog near the horizontal centre of the parent and 20 pixels below its top;
		// for a parent at x=100 that is 1000 wide, the left edge lands at 100+500-300=300.
		shell.setLocation(parentShell.getLocation().x + parentShell.getSize().x / 2 - 300, parentShell.getLocation().y + 20);
		shell.setImage(parentShell.getImage());
		GridLayout shellGl = new GridLayout();
		shellGl.numColumns = 1;
		shellGl.makeColumnsEqualWidth = false;
		shellGl.marginHeight = 5;
		shellGl.marginWidth = 5;
		shellGl.horizontalSpacing = 5;
		GridData shellGd = new GridData();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = GridData.FILL;
		shellGd.grabExcessVerticalSpace = true;
		shellGd.verticalAlignment = GridData.FILL;
		final ScrolledComposite sc = new ScrolledComposite(shell, SWT.H_SCROLL | SWT.V_SCROLL);
		sc.setLayoutData(shellGd);
		final RowLayout rl = new RowLayout(SWT.VERTICAL);
		rl.fill = true;
		final Composite container = new Composite(sc, SWT.NONE);
		container.setLayout(rl);
		Group grp = new Group(container, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt178"));
		grp.setLayoutData(new RowData());
		GridLayout grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 5;
		grp.setLayout(grpGl);
		GridData grpGd = new GridData();
		grpGd.grabExcessVerticalSpace = false;
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		Label l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt248"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.grabExcessVerticalSpace = false;
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		final Button btEn = new Button(grp, SWT.CHECK);
		btEn.setLayoutData(grpGd);
		// The global enable box is ticked only when the stored value is exactly "1"; any other
		// text leaves it unticked.
		if (device.getUdpData("D", "SGE").equals("1"))
			btEn.setSelection(true);
		grp = new Group(container, SWT.NONE);
		grp.setText("Syslog Server " + al.bundle.getString("main.menu.appSett.sett"));
		grp.setLayoutData(new RowData());
		grpGl = new GridLayout();
		grpGl.numColumns = 6;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 15;
		grpGl.verticalSpacing = 7;
		grp.setLayout(grpGl);
		final String labels[] = { "No.", al.bundle.getString("info.txt243"), al.bundle.getString("info.txt244"), "IP", "UDP Port", al.bundle.getString("info.txt249") };
		for (int labelIdx = 0; labelIdx < labels.length; labelIdx++) {
			grpGd = new GridData();
			grpGd.grabExcessVerticalSpace = false;
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.FILL;
			l = new Label(grp, SWT.NONE);
			l.setText(labels[labelIdx]);
			l.setLayoutData(grpGd);
		}
		int srvCount;
		try{
			// The number of server rows comes from the device and is capped at 4: "2" gives 2
			// rows, "6" gives 4, and text that is not a number falls back to 4.
			srvCount = Integer.parseInt(device.getUdpData("D", "SGU"));
			srvCount = srvCount <= 4 ? srvCount : 4;
		}catch(NumberFormatException e2){srvCount = 4;}
		// These parallel arrays are indexed from 0, while the device keys built in the loop use
		// the 1-based server number, so server srv lives at index srv-1.
		final Text txtAlias[] = new Text[srvCount];
		final Button btUseIPv4[] = new Button[srvCount];
		final Text txtIPv4[] = new Text[srvCount];
		final Button btUseIPv6[] = new Button[srvCount];
		final Text txtIPv6[] = new Text[srvCount];
		final Button btEnable[] = new Button[srvCount];
		final Text txtPort[] = new Text[srvCount];
		final Combo cbFacility[] = new Combo[srvCount];
		// Each server adds one separator spanning all six columns, then one cell per header:
		// number, alias, enable box, IP pair, port and facility. The order in which widgets are
		// created must match the header order, because GridLayout fills cells in creation order.
		for (int srv = 1; srv <= srvCount; srv++) {
			final int srvFinal = srv;
			grpGd = new GridData();
			grpGd.horizontalSpan = 6;
			grpGd.grabExcessVerticalSpace = false;
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.FILL;
			grpGd.heightHint = 2;
			l = new Label(grp, SWT.BORDER);
			l.setText("");
			l.setLayoutData(grpGd);
			grpGd = new GridData();
			grpGd.verticalSpan = 2;
			grpGd.grabExcessVerticalSpace = true;
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.FILL;
			grpGd.verticalAlignment = GridData.CENTER;
			l = new Label(grp, SWT.CENTER);
			l.setText(srv + ".");
			l.setLayoutData(grpGd);
			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.FILL;
			grpGd.widthHint = 110;
			txtAlias[srv - 1] = new Text(grp, SWT.BORDER);
			// The alias is limited to 16 characters in the field itself, so longer text cannot be
			// typed.
			txtAlias[srv - 1].setTextLimit(16);
			txtAlias[srv - 1].setText(device.getUdpData("D", "SSA" + srv));
			txtAlias[srv - 1].setLayoutData(grpGd);
			grpGd = new GridData();
			grpGd.grabExcessVerticalSpace = false;
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.CENTER;
			btEnable[srv - 1] = new Button(grp, SWT.CHECK);
			if (device.getUdpData("D", "SSE_E" + srv).equals("1"))
				btEnable[srv - 1].setSelection(true);
			btEnable[srv - 1].setLayoutData(grpGd);
			grpGd = new GridData();
			grpGd.grabExcessVerticalSpace = true;
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.FILL;
			grpGd.verticalAlignment = GridData.FILL;
			//IP
			GridLayout ipGl = new GridLayout(2, false);
			ipGl.marginBottom = 0;
			ipGl.marginHeight = 0;
			ipGl.marginLeft = 0;
			ipGl.marginRight = 0;
			ipGl.marginTop = 0;
			ipGl.marginWidth = 0;
			Composite ipComposite = new Composite(grp, SWT.NONE);
			ipComposite.setLayoutData(grpGd);
			ipComposite.setLayout(ipGl);
			btUseIPv4[srv - 1] = new Button(ipComposite, SWT.RADIO);
			btUseIPv4[srv - 1].setText("v4");
			btUseIPv4[srv - 1].setLayoutData(new GridData());
			// By default the IPv4 radio is selected and locked, and the IPv6 field holds an
			// all-zero address and is disabled. Apply checks the IPv6 field on every row, so this
			// default text is what gets checked when the device lacks the IPv6 feature.
			btUseIPv4[srv - 1].setSelection(true);
			btUseIPv4[srv - 1].setEnabled(false);
			GridData ipGd = new GridData();
			ipGd.widthHint = 100;
			ipGd.horizontalAlignment = GridData.CENTER;
			txtIPv4[srv - 1] = new Text(ipComposite, SWT.BORDER);
			txtIPv4[srv - 1].setText(device.getUdpData("D", "SSI" + srv));
			txtIPv4[srv - 1].setLayoutData(ipGd);
			btUseIPv6[srv - 1] = new Button(ipComposite, SWT.RADIO);
			btUseIPv6[srv - 1].setText("v6");
			btUseIPv6[srv - 1].setLayoutData(new GridData());
			btUseIPv6[srv - 1].setEnabled(false);
			ipGd = new GridData();
			ipGd.widthHint = 280;
			txtIPv6[srv - 1] = new Text(ipComposite, SWT.BORDER);
			txtIPv6[srv - 1].setText("0:0:0:0:0:0:0:0");
			txtIPv6[srv - 1].setLayoutData(ipGd);
			txtIPv6[srv - 1].setEnabled(false);
			// The IPv6 choice is offered only when the "L" flag SF2_14 is "1" and frame "7" exists
			// on the device; the same two conditions guard saving at Apply and sending frame "7".
			if (device.getUdpData("L", "SF2_14").equals("1") && device.checkDeviceUdpDataFrame("7")) {
				btUseIPv4[srv - 1].setEnabled(true);
				// SS_USE_IPv6 "0" selects v4 and "1" selects v6; any other value leaves both
				// radios unselected.
				btUseIPv4[srv - 1].setSelection(device.getUdpData("D", "SS_USE_IPv6_" + srv).equals("0"));
				btUseIPv6[srv - 1].setEnabled(true);
				btUseIPv6[srv - 1].setSelection(device.getUdpData("D", "SS_USE_IPv6_" + srv).equals("1"));
				txtIPv6[srv - 1].setEnabled(true);
				txtIPv6[srv - 1].setText(device.getUdpData("7", "SYSLOG_IPV6_" + srv));
			}
			// PORT
			grpGd = new GridData();
			grpGd.grabExcessVerticalSpace = false;
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.FILL;
			grpGd.minimumWidth = 20;
			txtPort[srv - 1] = new Text(grp, SWT.BORDER);
			txtPort[srv - 1].setToolTipText("0...65535");
			// The listener keeps the port within 0..65535. For example, "70000" is reset to "0",
			// and text that does not parse, including an empty field after deleting all digits,
			// shows an error box and is reset to "0". Resetting to "0" fires the listener again,
			// but "0" parses, so the loop stops there.
			txtPort[srv - 1].addModifyListener(new ModifyListener() {

				@Override
				public void modifyText(ModifyEvent e) {
					String txt = txtPort[srvFinal - 1].getText();
					try {
						if (Integer.parseInt(txt) < 0 || Integer.parseInt(txt) > 0xffff)
							txtPort[srvFinal - 1].setText("0");
					} catch (NumberFormatException e1) {
						MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
						mb.setText(al.bundle.getString("global.error"));
						mb.setMessage(al.bundle.getString("info.txt182"));
						mb.open();
						txtPort[srvFinal - 1].setText("0");
					}

				}
			});
			// The listener is attached before the stored port is set, so the value read from the
			// device goes through the same check and can raise the error box while the dialog is
			// being built.
			txtPort[srv - 1].setText(device.getUdpData("D", "SSP" + srv));
			txtPort[srv - 1].setLayoutData(grpGd);
			// FACILITY
			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.FILL;
			grpGd.widthHint = 130;
			// The list index equals the numeric code at the start of each entry, so the stored
			// facility number selects the entry directly and getSelectionIndex gives it back on
			// Apply.
			cbFacility[srv - 1] = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
			cbFacility[srv - 1].add("0: kernel message");
			cbFacility[srv - 1].add("1: user-level message");
			cbFacility[srv - 1].add("2: mail system");
			cbFacility[srv - 1].add("3: system deamon");
			cbFacility[srv - 1].add("4: security message");
			cbFacility[srv - 1].add("5: syslogd message");
			cbFacility[srv - 1].add("6: line printer subsystem");
			cbFacility[srv - 1].add("7: network news subsystem");
			cbFacility[srv - 1].add("8: UUCP subsystem");
			cbFacility[srv - 1].add("9: clock deamon");
			cbFacility[srv - 1].add("10: security message");
			cbFacility[srv - 1].add("11: FTP deamon");
			cbFacility[srv - 1].add("12: NTP subsystem");
			cbFacility[srv - 1].add("13: log audit");
			cbFacility[srv - 1].add("14: log alert");
			cbFacility[srv - 1].add("15: clock deamon");
			cbFacility[srv - 1].add("16: local use 0");
			cbFacility[srv - 1].add("17: local use 1");
			cbFacility[srv - 1].add("18: local use 2");
			cbFacility[srv - 1].add("19: local use 3");
			cbFacility[srv - 1].add("20: local use 4");
			cbFacility[srv - 1].add("21: local use 5");
			cbFacility[srv - 1].add("22: local use 6");
			cbFacility[srv - 1].add("23: local use 7");

			try {
				// A non-numeric stored facility leaves the combo empty. SWT ignores an
				// out-of-range index. In both cases getSelectionIndex returns -1, and that is then
				// saved as "-1".
				cbFacility[srv - 1].select(Integer.parseInt(device.getUdpData("D", "SSE_F" + srv)));
			} catch (NumberFormatException e2) {
			}
			cbFacility[srv - 1].setLayoutData(grpGd);
		}

		grp = new Group(container, SWT.NONE);
		grp.setLayoutData(new RowData());
		grp.setText(al.bundle.getString("info.txt508"));

		grpGl = new GridLayout();
		// There is one column for event names plus one checkbox column per server; for 4 servers
		// the grid has 5 columns.
		grpGl.numColumns = srvCount + 1;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 10;
		grp.setLayout(grpGl);
		for (int colIdx = 0; colIdx < srvCount + 1; colIdx++) {
			grpGd = new GridData();
			grpGd.grabExcessVerticalSpace = false;
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.FILL;
			l = new Label(grp, SWT.NONE);
			if (colIdx == 0)
				l.setText(al.bundle.getString("info.txt347"));
			else
				l.setText(al.bundle.getString("info.txt168") + " " + colIdx);
			l.setLayoutData(grpGd);
		}
		Label lSeparator = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
		// The separator spans every column so it forms a full row between the headers and the
		// event rows.
		lSeparator.setLayoutData(new GridData(GridData.FILL, GridData.HORIZONTAL_ALIGN_BEGINNING, true, false, srvCount + 1, 1));

		/* Event names */
		String events[] = { "Reset", "Link change", "Config change", "Login/Logout", "Firmware update", "Power redundancy", "Port Access Control", "Temperature", "Ring", "SFP", "PoE", "RTC", "",
				"Loop protection" };
		/* Whether each event row is shown */
		boolean rowDisplay[] = {
				// add static event row
				true, true, true, true, true, device.getUdpData("L", "SF1_13").equals("1"), device.getUdpData("L", "SF1_21").equals("1"), true, device.getUdpData("L", "SF1_5").equals("1"),
				device.getUdpData("L", "SF1_28").equals("1"), device.getUdpData("L", "SF1_14").equals("1"), device.getUdpData("L", "SF2_4").equals("1"), false,
				device.getUdpData("L", "SF2_23").equals("1") };
		// Rows are indexed by event position and columns by the 0-based server index. Rows whose
		// rowDisplay entry is false are never filled and stay null, which is why Apply checks for
		// null.
		final Button eventsConfigurationBt[][] = new Button[events.length][srvCount];

		for (int eventIdx = 0; eventIdx < events.length; eventIdx++) {
			if (rowDisplay[eventIdx]) {
				grpGd = new GridData();
				grpGd.grabExcessVerticalSpace = false;
				grpGd.grabExcessHorizontalSpace = true;
				grpGd.horizontalAlignment = GridData.FILL;
				l = new Label(grp, SWT.NONE);
				l.setText(events[eventIdx]);
				l.setLayoutData(grpGd);
				for (int j = 0; j < srvCount; j++) {
					grpGd = new GridData();
					grpGd.horizontalAlignment = GridData.CENTER;
					eventsConfigurationBt[eventIdx][j] = new Button(grp, SWT.CHECK);
					eventsConfigurationBt[eventIdx][j].setLayoutData(grpGd);
					// The event checkboxes can only be changed when the "L" flag SF2_10 is "1";
					// Apply uses the same flag to decide whether to save them.
					eventsConfigurationBt[eventIdx][j].setEnabled(device.getUdpData("L", "SF2_10").equals("1"));
				}
			}
		}
		// Keys combine the 0-based server index and the event position, unlike the 1-based server
		// keys above; for example, the Temperature row (position 7) for server 1 reads "EEHL0_7".
		for (int eventIdx = 0; eventIdx < events.length; eventIdx++)
			if (rowDisplay[eventIdx])
				for (int j = 0; j < srvCount; j++)
					eventsConfigurationBt[eventIdx][j].setSelection(device.getUdpData("D", "EEHL" + j + "_" + eventIdx).equals("1"));

		// The container is packed before being set as content so the ScrolledComposite knows the
		// full size it must scroll over.
		container.pack();
		sc.setContent(container);

		shellGd = new GridData();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = GridData.FILL;
		grp = new Group(shell, SWT.NONE);
		grp.setLayoutData(shellGd);
		grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = true;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 5;
		grp.setLayout(grpGl);
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		final Button btApply = new Button(grp, SWT.PUSH);
		btApply.setText(al.bundle.getString("bt.1"));
		btApply.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				boolean test = true;
				// If any row fails either the IPv4 or the IPv6 check, nothing is saved and the
				// error box below is shown instead.
				for (int i = 0; i < txtIPv4.length; i++) {
					if (!al.isValidIPv4(txtIPv4[i].getText()) || !al.isValidIPv6(txtIPv6[i].getText())) {
						test = false;
						break;
					}
				}
				if (test) {
					// Every widget value is copied into the device object before shell.close(),
					// because closing disposes the widgets. The background thread then works only
					// from the device object.
					String setData = btEn.getSelection() ? "1" : "0";
					device.setDeviceUdpData("D", "SGE", setData);
					for (int i = 0; i < txtAlias.length; i++) {
						device.setDeviceUdpData("D", "SSA" + (i + 1), txtAlias[i].getText());
						device.setDeviceUdpData("D", "SSI" + (i + 1), txtIPv4[i].getText());
						device.setDeviceUdpData("D", "SSP" + (i + 1), txtPort[i].getText());
						setData = btEnable[i].getSelection() ? "1" : "0";
						device.setDeviceUdpData("D", "SSE_E" + (i + 1), setData);
						int selectionIndex = cbFacility[i].getSelectionIndex();
						device.setDeviceUdpData("D", "SSE_F" + (i + 1), "" + selectionIndex);
						if (device.getUdpData("L", "SF2_14").equals("1") && device.checkDeviceUdpDataFrame("7")) {
							// The stored flag is the reverse of the IPv4 radio, which matches how
							// the radios were set when the dialog was built.
							setData = btUseIPv4[i].getSelection() ? "0" : "1";
							device.setDeviceUdpData("D", "SS_USE_IPv6_" + (i + 1), setData);
							device.setDeviceUdpData("7", "SYSLOG_IPV6_" + (i + 1), txtIPv6[i].getText());
						}

					}
					if (device.getUdpData("L", "SF2_10").equals("1")) {
						for (int i = 0; i < eventsConfigurationBt.length; i++) {
							for (int j = 0; j < eventsConfigurationBt[i].length; j++) {
								if (eventsConfigurationBt[i][j] != null)
									device.setDeviceUdpData("D", "EEHL" + j + "_" + i, eventsConfigurationBt[i][j].getSelection() ? "1" : "0");
							}
						}
					}
					// The dialog closes at once and the send runs on a separate thread, so the UI
					// does not wait for the network or the retry sleeps.
					shell.close();

					//update in device settings
					(new Thread() {
						public void run() {
							EventManager.getEventManager()
									.userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + "[Syslog]", false);
							boolean status = true;
							//check if device is accessible in the current mode
							if (al.nmpClientMode) { //if true - works in client mode and send request to server part to validate device accessibility/reachability
								try {
									ClientCommands clientCommands = ClientCommands.getClientCommands();
									status = clientCommands.getDeviceConfigurationOperations().isDeviceAccessible(device.getDeviceAddress());
								} catch (Exception e) {
									status = false;
								}
							} else
								//check device accessibility directly
								status = device.isAccesible(5);

							// -1 means no frame has failed. Any other value is the code from the
							// first failing send, and it stops the remaining sends.
							int returnCode = -1;

							if (status) {
								DeviceSelvevioUdpGetSetData sender = new DeviceSelvevioUdpGetSetData(device);
								// Each attempt sends "7" (when supported), then "D", then "M",
								// skipping every send after the first one that returns a code
								// other than -1. If the retry count is 0, the loop does not run,
								// status stays true, and the success event is logged.
								for (int i = 1; i <= device.getSnmpRetriesCount(); i++) {
									// 7 - IPv6 only
									if (device.getUdpData("L", "SF2_14").equals("1") && device.checkDeviceUdpDataFrame("7")) {
										returnCode = returnCode == -1 ? sender.sendDeviceFrameSettings("7", device.getDeviceUdpDataSendFrame("7")) : returnCode;
									}
									returnCode = returnCode == -1 ? sender.sendDeviceFrameSettings("D", device.getDeviceUdpDataSendFrame("D")) : returnCode;
									returnCode = returnCode == -1 ? sender.sendDeviceFrameSettings("M", device.getDeviceUdpDataSendFrame("M")) : returnCode;

									if (returnCode != -1)
										break;
									// try to retrieve current configuration data
									try {
										// After a 5-second wait, checkSwitchDataSend confirms the
										// send. replaceFrame is true only on the last attempt;
										// with 3 retries, attempts 1 and 2 pass false and attempt
										// 3 passes true. A true status ends the retries.
										Thread.sleep(5000);
									} catch (Exception e1) {
									}
									boolean replaceFrame = i == device.getSnmpRetriesCount();
									status = al.checkSwitchDataSend(device, 8, replaceFrame);
									if (status)
										break;
								}
							} else
								//device polling request
								GuiActions.getGuiActionsInstance().devicePollRequest(device, true, false);
							// A send failure logs a device event with the resolved code, requests
							// a fresh poll and shows an error box naming the device.
							if (returnCode != -1) {
								EventManager.getEventManager().deviceEvent(device, 6, Switch.resolveSecuredSessionResponseCode(returnCode), false);
								GuiActions.getGuiActionsInstance().devicePollRequest(device, true, true);
								MsgBox.displayBox(GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(), SWT.ICON_ERROR,
										al.bundle.getString("global.error"),
										al.bundle.getString("switchSecuredSession.warningMessage") + ": " + device.getDeviceName() + " (" + device.getDeviceAddress() + ")");
							}
							// Success is logged only when the device was reachable, no send failed
							// and the check confirmed the send. Every other outcome, including an
							// unreachable device, logs event 9.
							if (status && returnCode == -1)
								EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + "[Syslog]",
										false);
							else
								EventManager.getEventManager().deviceEvent(device, 9,
										al.bundle.getString("msg.txt37") + "  " + al.bundle.getString("msg.txt41") + "[Syslog]", false);
						}
					}).start();
				} else {
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error"));
					mb.setMessage(al.bundle.getString("global.error1"));
					mb.open();
				}
			}
		});
		btApply.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		Button btClose = new Button(grp, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				shell.close();
			}
		});
		btClose.setLayoutData(grpGd);
		shell.setLayout(shellGl);

		// calculateWindowSize can return null, and then the shell is packed to its preferred size
		// instead.
		Point windowSize = GuiActions.calculateWindowSize(shell);
		if (windowSize == null)
			shell.pack();
		else
			shell.setSize(windowSize);

		shell.setMinimumSize(400, 300);

		/* open shell */
		shell.open();

		/* wait the close of the shell */
		while (!shell.isDisposed()) {
			// This loop dispatches UI events until the shell is disposed, so the method returns
			// only after the dialog has closed.
			if (!shell.getDisplay().readAndDispatch())
				shell.getDisplay().sleep();
		}
	}
}
