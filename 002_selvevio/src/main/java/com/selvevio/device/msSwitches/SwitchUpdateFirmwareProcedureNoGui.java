package com.selvevio.device.msSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.eventManager.EventManager;
import com.selvevio.network.TftpClient;
import com.selvevio.tools.scheduler.FirmwareUpdate;
import com.selvevio.tools.scheduler.ScheduledTask;

import java.io.File;
import java.util.ArrayList;

/**
 * Firmware update of MS (G5 and older UDP) switches without a window, as the server runs a
 * scheduled update: the firmware file goes to each switch over TFTP, as the server's firmware
 * update does for these switches, then the switch is polled until it answers again.
 */
public class SwitchUpdateFirmwareProcedureNoGui {

	final ArrayList<String> ipListFinishedOk = new ArrayList<String>();
	final ArrayList<String> ipListFinishedError = new ArrayList<String>();

	/** for the update window, which runs update() per switch itself */
	SwitchUpdateFirmwareProcedureNoGui() {
	}

	public SwitchUpdateFirmwareProcedureNoGui(ArrayList<String> ipList, boolean multiThread, final File firmware, FirmwareUpdate task) {
		ArrayList<Thread> threads = new ArrayList<Thread>();
		for (final String ip : ipList) {
			Thread t = new Thread(new Runnable() {
				public void run() {
					update(ip, firmware);
				}
			});
			t.setName("switch firmware update " + ip);
			t.start();
			threads.add(t);
			// one by one: wait for this switch before the next one
			if (!multiThread)
				join(t);
		}
		for (Thread t : threads)
			join(t);
		if (task != null) {
			task.sendTaskStatusNotification("Scheduled firmware update task has been finished.\n\n" + ipListFinishedOk.size() + " devices were updated successfully.\n"
					+ (ipListFinishedError.isEmpty() ? "" : ipListFinishedError.size() + " devices were not updated: " + ipListFinishedError + "\n"));
			task.setStatus(ScheduledTask.TASK_STATUS_FINISHED);
		}
	}

	private static void join(Thread t) {
		try {
			t.join();
		} catch (InterruptedException e) {
		}
	}

	/**
	 * updates one switch and returns the message of the result
	 */
	String update(String deviceAddress, File firmware) {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(deviceAddress);
		String message;
		boolean ok = false;
		if (device == null || device.getDeviceType() != 100 || !device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW))
			message = al.bundle.getString("info.txt860");
		else if (device.getDeviceStatus() != 3 && device.getDeviceStatus() != 1)
			message = al.bundle.getString("info.txt859");
		else {
			EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 12, al.bundle.getString("msg.txt20"), false);
			device.setDeviceStatus(5, true);
			int messageCode = new TftpClient(deviceAddress, firmware.getAbsolutePath()).sendFile();
			boolean available = checkDeviceAvailability(device);
			ok = available && messageCode == 0;
			message = al.bundle.getString(ok ? "msg.txt18" : available ? "info.txt697" : "info.txt698");
		}
		if (device != null)
			EventManager.getEventManager().deviceEvent(device, ok ? 13 : 14, message, false);
		synchronized (this) {
			(ok ? ipListFinishedOk : ipListFinishedError).add(deviceAddress);
		}
		return message;
	}

	/**
	 * waits for the switch to restart with the new firmware: up to 31 checks, 5 s apart, then a
	 * poll that must find the switch working
	 */
	static boolean checkDeviceAvailability(DeviceObject device) {
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
		}
		device.setDeviceStatus(4, true);
		for (int x = 0; x <= 30; x++) {
			if (device.deviceCheckFirmwareUpdateStatus()) {
				device.setDeviceStatus(0, true);
				device.devicePoolData();
				return device.getDeviceStatus() == 3;
			}
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
			}
		}
		return false;
	}
}
