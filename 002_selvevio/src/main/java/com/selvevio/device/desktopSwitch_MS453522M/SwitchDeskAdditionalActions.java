package com.selvevio.device.desktopSwitch_MS453522M;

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

/**
 * Configuration and reset commands of the MS453522M desktop switch, and what its settings windows
 * share: the window frame, reading the polled values and sending the settings over SNMP the way
 * the sibling windows (SNMP, time, mirror, bandwidth) do.
 * The command object is shown nowhere else in the code: it is taken as the scalar of the enterprise
 * group .4 that every poll reads (BASE.4.1.0) and nothing else uses, one integer per command (see
 * the methods below).
 */
public class SwitchDeskAdditionalActions {

	/** enterprise objects of the MS453522M, as the poll and the sibling windows address them */
	static final String BASE = ".1.3.6.1.4.1.3181.10.14.1.1";

	/** the command object; the values are the commands of the methods below */
	static final String COMMAND = BASE + ".4.1.0";

	/**
	 * the TFTP transfer objects, shown nowhere else in the code either: taken as the TFTP group
	 * that every poll reads (BASE.5.2): .1.0 TFTP server address, .2.0 file name, .3.0 the transfer
	 * (TFTP_SAVE_CONFIG, TFTP_LOAD_CONFIG, TFTP_FIRMWARE), which the switch starts when it is set
	 */
	static final String TFTP_SERVER = BASE + ".5.2.1.0", TFTP_FILE = BASE + ".5.2.2.0", TFTP_ACTION = BASE + ".5.2.3.0";
	static final int TFTP_SAVE_CONFIG = 1, TFTP_LOAD_CONFIG = 2, TFTP_FIRMWARE = 3;

	public void save_current_configuration_as_start_configuration(DeviceObject device) {
		command(device, 1, "info.txt361", false);
	}

	public void save_current_configuration_as_user_configuration(DeviceObject device) {
		command(device, 2, "info.txt362", false);
	}

	public void restore_user_configuration(DeviceObject device) {
		command(device, 3, "info.txt363", true);
	}

	public void restore_factory_configuration_with_ip(DeviceObject device) {
		command(device, 4, "info.txt363_1", true);
	}

	public void restore_factory_configuration_without_ip(DeviceObject device) {
		command(device, 5, "info.txt363_2", true);
	}

	public void reset_with_saving_start(DeviceObject device) {
		command(device, 6, "info.txt345", true);
	}

	public void reset_without_saving_start(DeviceObject device) {
		command(device, 7, "info.txt346", true);
	}

	/**
	 * sends command number to the switch; a command that restarts the switch shows it as
	 * rebooting until the next poll
	 */
	private void command(final DeviceObject device, int number, String textKey, final boolean restarts) {
		HashMap<String, String> data = new HashMap<String, String>();
		data.put(COMMAND, "i" + number);
		// the menu has logged the user request already
		send(device, data, new HashMap<String, String>(), " [" + ApplicationLogic.getApplicationLogicInstance().bundle.getString(textKey) + "]", false, new Runnable() {
			public void run() {
				if (restarts)
					device.setDeviceStatus(4, true);
			}
		});
	}

	// ------------------------------------------------------------------ shared by the windows

	/** the polled value of an object: under its MIB name, if given, else under "." + OID; "" if none */
	static String value(DeviceObject device, String name, String oid) {
		HashMap<String, String> map = device.getDeviceHashMapDataSNMP();
		if (map == null)
			return "";
		if (name != null && map.get(name) != null)
			return map.get(name);
		return map.get(oid) != null ? map.get(oid) : "";
	}

	/**
	 * logs the user request (if logRequest), sends data (OID -> type letter + value) on its own thread and, when the
	 * switch took it, stores the values without the type letter in the device data under the keys
	 * of keys (OID -> key) and runs onSuccess on the display thread; the result is a device event
	 */
	static void send(final DeviceObject device, final HashMap<String, String> data, final HashMap<String, String> keys, final String what, boolean logRequest, final Runnable onSuccess) {
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		if (logRequest)
			EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + what, false);
		new Thread(new Runnable() {
			public void run() {
				final boolean test = new DeviceGetSetDataSNMP(device).setSELVEVIODeviceData(data, 1);
				if (test && device.getDeviceHashMapDataSNMP() != null)
					for (String oid : keys.keySet())
						device.getDeviceHashMapDataSNMP().put(keys.get(oid), data.get(oid).substring(1));
				if (!GuiDisplay.getDisplayInstance().isDisposed())
					GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
						public void run() {
							if (test) {
								EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + what, false);
								if (onSuccess != null)
									onSuccess.run();
							} else
								EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + what, false);
						}
					});
			}
		}).start();
	}

	/** the modal window frame of the settings windows */
	static Shell createShell(Shell parentShell, String title, DeviceObject device) {
		Shell sh = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		sh.setText(title + " - " + device.getDeviceAddress());
		sh.setLocation(parentShell.getLocation().x + (parentShell.getSize().x / 2) - 100, parentShell.getLocation().y + 20);
		sh.setImage(parentShell.getImage());
		GridLayout shGl = new GridLayout();
		shGl.marginHeight = 5;
		shGl.marginWidth = 5;
		sh.setLayout(shGl);
		return sh;
	}

	static Group createGroup(Shell sh, String text, int columns) {
		Group grp = new Group(sh, SWT.NONE);
		if (text != null)
			grp.setText(text);
		grp.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		GridLayout grpGl = new GridLayout(columns, false);
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 10;
		grp.setLayout(grpGl);
		return grp;
	}

	static Label label(Group grp, String text) {
		Label l = new Label(grp, SWT.NONE);
		l.setText(text);
		return l;
	}

	/** a push button filling its cell, running action when pressed */
	static Button button(Group grp, String text, final Runnable action) {
		Button bt = new Button(grp, SWT.PUSH);
		bt.setText(text);
		bt.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		bt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				action.run();
			}
		});
		return bt;
	}

	/** the Apply (runs apply, if any) and Close buttons, then shows the window until it is closed */
	static void open(final Shell sh, Runnable apply) {
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		Group grp = createGroup(sh, null, apply != null ? 2 : 1);
		((GridLayout) grp.getLayout()).makeColumnsEqualWidth = true;
		if (apply != null)
			button(grp, al.bundle.getString("global.buttonApply"), apply);
		button(grp, al.bundle.getString("global.buttonClose"), new Runnable() {
			public void run() {
				sh.close();
			}
		});
		sh.pack();
		sh.open();
		while (!sh.isDisposed()) {
			if (!GuiDisplay.getDisplayInstance().readAndDispatch())
				GuiDisplay.getDisplayInstance().sleep();
		}
	}

	/**
	 * starts the TFTP transfer action with the server and file given (checked first), onSuccess runs
	 * when the switch took it; false, with an error box, when they are not valid
	 */
	static boolean tftp(Shell sh, DeviceObject device, String server, String file, int action, String what, Runnable onSuccess) {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		if (!al.isValidIPv4(server) || file.trim().length() == 0) {
			error(sh, al.bundle.getString("global.error2"));
			return false;
		}
		HashMap<String, String> data = new HashMap<String, String>();
		data.put(TFTP_SERVER, "a" + server);
		data.put(TFTP_FILE, "s" + file.trim());
		data.put(TFTP_ACTION, "i" + action);
		HashMap<String, String> keys = new HashMap<String, String>();
		keys.put(TFTP_SERVER, TFTP_SERVER);
		keys.put(TFTP_FILE, TFTP_FILE);
		send(device, data, keys, what, true, onSuccess);
		return true;
	}

	static void error(Shell sh, String message) {
		MessageBox mb = new MessageBox(sh, SWT.ICON_ERROR);
		mb.setText(ApplicationLogic.getApplicationLogicInstance().bundle.getString("global.error"));
		mb.setMessage(message);
		mb.open();
	}

	/** number of ports: the polled port count, 8 when the switch gave none */
	static int portCount(DeviceObject device) {
		try {
			return Integer.parseInt(value(device, "ms453522mPortStatusNumber.0", BASE + ".3.1.1.0"));
		} catch (NumberFormatException e) {
			return 8;
		}
	}
}
