package com.selvevio.device.expertLineSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiActions;
import com.selvevio.gui.GuiDisplay;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Reboot, save configuration and factory settings of an expert line switch, each asked first and
 * logged as a user event. The poll reads the system actions at tree.6; the code shows no object
 * numbers, so they are defined here (each started by setting it to 1, or 2 where said):
 * tree.6.1.0 sysSaveConfiguration, tree.6.2.0 sysLoadFactoryDefault (1 all settings, 2 keeping
 * the IP settings), tree.6.3.0 sysReboot.
 */
public class SwitchExpertAdditionalActions {

	private final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

	private boolean confirm(Shell parentShell, DeviceObject device, String text) {
		MessageBox mb = new MessageBox(parentShell, SWT.YES | SWT.NO | SWT.ICON_WARNING);
		mb.setText(text + " - " + device.getDeviceAddress());
		mb.setMessage(al.bundle.getString("info.txt256") + "\n" + al.bundle.getString("info.txt257"));
		return mb.open() == SWT.YES;
	}

	/** Sets the action object in a thread and logs the result; a restart shows the device as rebooting. */
	private void send(final DeviceObject device, final String text, String object, String value, final boolean restarts) {
		EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, text, false);
		final HashMap<String, String> data = new HashMap<String, String>();
		data.put(SwitchExpertSettingsForm.expertOid(device) + object, "i" + value);
		new Thread(new Runnable() {
			public void run() {
				final boolean test = new DeviceGetSetDataSNMP(device).setSELVEVIODeviceData(data, 1);
				if (!GuiDisplay.getDisplayInstance().isDisposed())
					GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
						public void run() {
							EventManager.getEventManager().deviceEvent(device, test ? 8 : 9,
									text + " " + al.bundle.getString(test ? "msg.txt40" : "msg.txt41"), false);
							if (test && restarts) {
								device.setDeviceStatus(4, true);
								GuiActions.getGuiActionsInstance().devicePollRequest(device, true, false);
							}
						}
					});
			}
		}).start();
	}

	public void rebootSystem(Shell parentShell, DeviceObject device) {
		if (confirm(parentShell, device, al.bundle.getString("info.txt428")))
			send(device, al.bundle.getString("info.txt428"), ".6.3.0", "1", true);
	}

	public void saveConfiguration(Shell parentShell, DeviceObject device) {
		if (confirm(parentShell, device, al.bundle.getString("popup.dev.txt16")))
			send(device, al.bundle.getString("popup.dev.txt16"), ".6.1.0", "1", false);
	}

	/** Asks whether the IP settings are kept (Yes), all are reset (No), or nothing is done. */
	public void loadFactorySettings(Shell parentShell, DeviceObject device) {
		MessageBox mb = new MessageBox(parentShell, SWT.YES | SWT.NO | SWT.CANCEL | SWT.ICON_WARNING);
		mb.setText(al.bundle.getString("info.txt435") + " - " + device.getDeviceAddress());
		mb.setMessage(al.bundle.getString("switchExpert.keepIpSettings"));
		int answer = mb.open();
		if (answer != SWT.CANCEL)
			send(device, al.bundle.getString("info.txt435"), ".6.2.0", answer == SWT.YES ? "2" : "1", true);
	}
}
