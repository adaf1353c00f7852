package com.selvevio.device.msSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiActions;
import com.selvevio.network.UdpDatagramOperations;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Reset actions of the MS (G5 and older UDP) switches: the reset datagram (the IP frame with the
 * present IP settings), the factory reset and the statistics reset datagram of UdpDatagramOperations.
 */
public class SwitchAdditionalActions extends UdpDatagramOperations {

	private final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
	private final Shell parentShell;
	private final DeviceObject device;

	public SwitchAdditionalActions(Shell parentShell, DeviceObject device) {
		this.parentShell = parentShell;
		this.device = device;
	}

	public SwitchAdditionalActions(DeviceObject device) {
		this(null, device);
	}

	private boolean confirm(String text, String messageKey) {
		MessageBox mb = new MessageBox(parentShell, SWT.YES | SWT.NO | SWT.ICON_WARNING);
		mb.setText(text + " - " + device.getDeviceAddress());
		mb.setMessage(al.bundle.getString(messageKey) + "\n" + al.bundle.getString("info.txt257"));
		return mb.open() == SWT.YES;
	}

	/**
	 * asks the user and resets the switch
	 */
	public void deviceResetAction() {
		if (!confirm(al.bundle.getString("popup.dev.txt14"), "info.txt256"))
			return;
		EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt25"), false);
		deviceResetAction_silent();
	}

	/**
	 * resets the switch without asking and shows it as rebooting until the next poll
	 */
	public void deviceResetAction_silent() {
		resetSwitch(device);
		device.setDeviceStatus(4, true);
		GuiActions.getGuiActionsInstance().devicePollRequest(device, true, false);
	}

	/**
	 * asks the user and resets the switch to its factory settings
	 */
	public void deviceFactoryResetAction() {
		if (!confirm(al.bundle.getString("info.txt174"), "info.txt256"))
			return;
		EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("info.txt174"), false);
		deviceFactoryResetAction_silent();
	}

	/**
	 * sends the factory reset datagram without asking and shows the switch as rebooting until
	 * the next poll
	 */
	public void deviceFactoryResetAction_silent() {
		resetSwitchToFactoryDefaults(device);
		device.setDeviceStatus(4, true);
		GuiActions.getGuiActionsInstance().devicePollRequest(device, true, false);
	}

	/**
	 * resets the port statistics of the switch
	 *
	 * @param ask ask the user first
	 * @param poll poll the switch afterwards so the counters shown are the reset ones
	 */
	public void deviceResetStatsAction(boolean ask, boolean poll) {
		if (ask && !confirm(al.bundle.getString("popup.dev.txt25"), "info.txt256_1"))
			return;
		EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("popup.dev.txt25"), false);
		resetSwitchStats(device);
		if (poll)
			GuiActions.getGuiActionsInstance().devicePollRequest(device, true, false);
	}
}
