/*
 * Shows a modal dialog with the switch's local time and its X-frame clock settings, decoded from a
 * copy of the cached frame. Apply validates the numbers and the server address, encodes them into
 * that copy with setRtcFrameValues, stores it back on the device and closes. A background thread
 * then sends the frame, waits, checks the result and posts the outcome as device events.
 */
package com.selvevio.device.msSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiActions;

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

/**
 * This class displays the real time clock settings (X frame) of Selvevio MS devices. The frame
 * bytes are those the configuration import copies: 5 flags (bit 0 SNTP, bit 1 daylight saving),
 * 11 time zone (0..48 = UTC -12:00 .. +12:00 in half hours), 12..13 daylight saving offset in
 * minutes, 22..23 SNTP sync interval in minutes, 27..30 SNTP server address.
 */
public class SwitchRtcSettingsWindow {
	public void displayRtcSettingsWindow(final Shell parentShell, final DeviceObject device) {

		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		// Working on a clone leaves the cached frame untouched until Apply passes validation;
		// Close discards the edits.
		final byte[] frame = device.getDeviceUdpDataFrame("X").clone();

		final Shell shell = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		shell.setText("RTC - " + device.getDeviceAddress());
		shell.setLocation(parentShell.getLocation().x + parentShell.getSize().x / 2 - 100, parentShell.getLocation().y + 20);
		shell.setImage(parentShell.getImage());
		shell.setLayout(new GridLayout(1, false));

		Group grp = new Group(shell, SWT.NONE);
		grp.setText("RTC");
		grp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		grp.setLayout(new GridLayout(2, false));

		new Label(grp, SWT.NONE).setText(al.bundle.getString("info.txt1087"));
		new Label(grp, SWT.NONE).setText(device.getUdpData("X", "LT"));

		new Label(grp, SWT.NONE).setText("Time zone");
		final Combo cbZone = new Combo(grp, SWT.READ_ONLY);
		for (int i = 0; i <= 48; i++) {
			// 49 entries in half-hour steps: i = 0 gives "UTC -12:00", i = 24 gives "UTC +0:00",
			// and i = 35 gives 330 min, "UTC +5:30".
			int minutes = -720 + i * 30;
			cbZone.add("UTC " + (minutes < 0 ? "-" : "+") + Math.abs(minutes) / 60 + ":" + (Math.abs(minutes) % 60 == 0 ? "00" : "30"));
		}
		// The zone byte is used directly as the combo index; a value outside 0..48 is ignored by
		// SWT and leaves no selection.
		cbZone.select(frame[11]);

		final Button btDst = new Button(grp, SWT.CHECK);
		btDst.setText("Daylight saving time");
		btDst.setSelection((frame[5] & 0x2) > 0);
		btDst.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false, 2, 1));

		new Label(grp, SWT.NONE).setText("Daylight saving offset [min]");
		final Text txtDstOffset = new Text(grp, SWT.BORDER);
		txtDstOffset.setLayoutData(new GridData(80, SWT.DEFAULT));
		// Read as a signed 16-bit value: bytes 0xFF, 0xC4 show -60, and bytes 0x00, 0x3C show 60.
		txtDstOffset.setText("" + (short) (((frame[12] & 0xFF) << 8) | (frame[13] & 0xFF)));

		final Button btSntp = new Button(grp, SWT.CHECK);
		btSntp.setText("SNTP");
		btSntp.setSelection((frame[5] & 0x1) > 0);
		btSntp.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false, 2, 1));

		new Label(grp, SWT.NONE).setText("SNTP server");
		final Text txtServer = new Text(grp, SWT.BORDER);
		txtServer.setLayoutData(new GridData(120, SWT.DEFAULT));
		// Each byte is masked with 0xFF so octets above 127 show as 128..255; for example, byte
		// -64 shows 192.
		txtServer.setText((frame[27] & 0xFF) + "." + (frame[28] & 0xFF) + "." + (frame[29] & 0xFF) + "." + (frame[30] & 0xFF));

		new Label(grp, SWT.NONE).setText("SNTP sync interval [min]");
		final Text txtInterval = new Text(grp, SWT.BORDER);
		txtInterval.setLayoutData(new GridData(80, SWT.DEFAULT));
		// Unsigned 16-bit value: bytes 0x05, 0xA0 show 1440.
		txtInterval.setText("" + (((frame[22] & 0xFF) << 8) | (frame[23] & 0xFF)));

		Group grpBt = new Group(shell, SWT.NONE);
		grpBt.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		grpBt.setLayout(new GridLayout(2, true));
		Button btApply = new Button(grpBt, SWT.PUSH);
		btApply.setText(al.bundle.getString("global.buttonApply"));
		btApply.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		btApply.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				int dstOffset, interval;
				try {
					dstOffset = Integer.parseInt(txtDstOffset.getText());
					interval = Integer.parseInt(txtInterval.getText());
				} catch (NumberFormatException ex) {
					// Any unparsable field sets both values to -1, so the check below rejects the
					// input.
					dstOffset = interval = -1;
				}
				// Accepted input is an offset of 0 or more, an interval of 0..65535 and a valid
				// IPv4 server. Otherwise the dialog stays open after the error box.
				if (dstOffset < 0 || interval < 0 || interval > 0xFFFF || !al.isValidIPv4(txtServer.getText())) {
					MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error"));
					mb.setMessage(al.bundle.getString("global.error2"));
					mb.open();
					return;
				}
				setRtcFrameValues(frame, btSntp.getSelection(), btDst.getSelection(), cbZone.getSelectionIndex(), dstOffset, interval, txtServer.getText());
				// The encoded frame is stored on the device before closing; the thread then sends
				// what getDeviceUdpDataSendFrame returns for it.
				device.setDeviceUdpDataFrame("X", frame, true);
				shell.close();
				new Thread() {
					public void run() {
						EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [RTC]", false);
						boolean status = false;
						int returnCode = new DeviceSelvevioUdpGetSetData(device).sendDeviceFrameSettings("X", device.getDeviceUdpDataSendFrame("X"));
						// A return code of -1 leads to a 5 s wait and checkSwitchDataSend, whose
						// answer becomes the status. Any other code gives a response event and a
						// poll; status stays false, so the failure event follows too.
						if (returnCode == -1) {
							try {
								Thread.sleep(5000);
							} catch (Exception ex) {
							}
							status = al.checkSwitchDataSend(device, 14, true);
						} else {
							EventManager.getEventManager().deviceEvent(device, 6, Switch.resolveSecuredSessionResponseCode(returnCode), false);
							GuiActions.getGuiActionsInstance().devicePollRequest(device, true, true);
						}
						if (status)
							EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [RTC]", false);
						else
							EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [RTC]", false);
					}
				}.start();
			}
		});
		Button btClose = new Button(grpBt, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		btClose.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				shell.close();
			}
		});

		shell.pack();
		shell.open();
		while (!shell.isDisposed()) {
			if (!shell.getDisplay().readAndDispatch())
				shell.getDisplay().sleep();
		}
	}

	/**
	 * writes the RTC settings into the X frame; the other bytes keep the device's values
	 */
	static void setRtcFrameValues(byte[] frame, boolean sntp, boolean dst, int zone, int dstOffset, int interval, String server) {
		// Bits 2..7 of the flags byte are kept and bits 0 and 1 replaced. For example, 0x81 with
		// SNTP off and DST on becomes 0x82.
		frame[5] = (byte) ((frame[5] & 0xFC) | (sntp ? 1 : 0) | (dst ? 2 : 0));
		frame[11] = (byte) zone;
		// Both 16-bit values are stored high byte first: offset 60 gives 0x00, 0x3C, and interval
		// 1440 gives 0x05, 0xA0.
		frame[12] = (byte) (dstOffset >> 8);
		frame[13] = (byte) dstOffset;
		frame[22] = (byte) (interval >> 8);
		frame[23] = (byte) interval;
		// The server must be a dotted IPv4 address with four parts, as the caller checks. Octets
		// above 127 become negative bytes with the same bits.
		String[] ip = server.split("\\.");
		for (int i = 0; i < 4; i++)
			frame[27 + i] = (byte) Integer.parseInt(ip[i]);
	}
}
