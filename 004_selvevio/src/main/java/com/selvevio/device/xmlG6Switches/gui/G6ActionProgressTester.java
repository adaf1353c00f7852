/*
 * Polls a log file on a G6 switch and watches for the end-of-action marker. In client mode the log
 * comes through the server's remote device; otherwise it is read directly over HTTP.
 * waitForEndOfAction blocks its caller. displayActionProgressWindow instead reads on a Timer
 * thread and posts the text to the SWT UI thread. Both give up after five reads that return no
 * log.
 */
package com.selvevio.device.xmlG6Switches.gui;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.beans.ServerDevice;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceHttpGetSetData;
import com.selvevio.log.NmpLogManager;

import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Follows an action running on a G6 switch through its log file (the log of the action name, or
 * "last_update_log"), which the switch ends with "end of action command/response".
 */
public class G6ActionProgressTester {

	private final Shell parentShell;
	private final DeviceObject device;
	private final String logFile;

	public G6ActionProgressTester(Shell parentShell, DeviceObject device, String logFile) {
		this.parentShell = parentShell;
		this.device = device;
		this.logFile = logFile;
	}

	/**
	 * Both texts are lowercased first, so the marker is found in any letter case.
	 */
	static boolean isEndOfAction(String log) {
		return log.toLowerCase().indexOf("end of action command") != -1
				|| log.toLowerCase().indexOf("end of action response") != -1;
	}

	private byte[] downloadLog(DeviceHttpGetSetData http, boolean shortTimeout) throws Exception {
		// Client mode passes the device's HTTPS port to the server. With no remote device it
		// returns null, which counts as a missing log, and shortTimeout is not used on this path.
		if (ApplicationLogic.getApplicationLogicInstance().nmpClientMode) {
			ServerDevice serverDevice = ClientCommands.getClientCommands().getRemoteDevice();
			if (serverDevice == null)
				return null;
			return logFile.equals("last_update_log")
					? serverDevice.downloadLogTextFile(device.getDeviceAddress(), device.getHttpsCommunicationPort(), logFile)
					: serverDevice.downloadScriptLogsTextFile(device.getDeviceAddress(), device.getHttpsCommunicationPort(), logFile);
		}
		// "last_update_log" uses the plain log download. Any other name is read as a script log,
		// with the short timeout if it was requested.
		if (logFile.equals("last_update_log"))
			return http.downloadLogTextFile(device.getDeviceAddress(), logFile);
		return shortTimeout ? http.downloadScriptLogsTextFile_short_timeout(device.getDeviceAddress(), logFile)
				: http.downloadScriptLogsTextFile(device.getDeviceAddress(), logFile);
	}

	/**
	 * Reads the log every second until it tells the end of the action (true), or five reads
	 * brought no log (false).
	 */
	public boolean waitForEndOfAction(DeviceHttpGetSetData http, boolean shortTimeout) {
		// Only reads that return no log count down. A read that has data but no marker does not,
		// so the loop goes on until the marker appears.
		int noDataCounter = 5;
		while (noDataCounter > 0) {
			try {
				byte[] data = downloadLog(http, shortTimeout);
				if (data != null) {
					if (isEndOfAction(new String(data)))
						return true;
				} else
					noDataCounter--;
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return false;
			} catch (Exception e) {
				// An exception counts like a missing log and waits the same one second before the
				// next read.
				NmpLogManager.getLogManager().debugLog(e);
				noDataCounter--;
				try {
					Thread.sleep(1000);
				} catch (InterruptedException ie) {
					return false;
				}
			}
		}
		return false;
	}

	/** Window showing the log, read again every second until the action ends or the window closes. */
	public void displayActionProgressWindow(boolean modal) {
		final Shell shell = new Shell(parentShell, SWT.SHELL_TRIM | (modal ? SWT.APPLICATION_MODAL : 0));
		shell.setText(logFile + " - " + device.getDeviceAddress());
		shell.setImage(parentShell.getImage());
		shell.setLayout(new FillLayout());
		final Text txtLog = new Text(shell, SWT.MULTI | SWT.READ_ONLY | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		txtLog.setText(ApplicationLogic.getApplicationLogicInstance().bundle.getString("commandExecution") + "\n");
		shell.setSize(600, 400);
		shell.open();

		final DeviceHttpGetSetData http = new DeviceHttpGetSetData(device);
		final Timer timer = new Timer("G6 Action Status Tester");
		// Closing the window cancels the timer, so no reads are made after the window is gone.
		shell.addDisposeListener(e -> timer.cancel());
		// The first read runs after 100 ms, then once every second.
		timer.schedule(new TimerTask() {
			private int noDataCounter = 5;

			@Override
			public void run() {
				String text = null;
				try {
					byte[] data = downloadLog(http, false);
					if (data != null) {
						text = new String(data);
						// "last_update_log" is shown once: the first read that returns data stops
						// the timer.
						if (isEndOfAction(text) || logFile.equals("last_update_log"))
							timer.cancel();
					} else if (--noDataCounter == 0) {
						text = "Log file could not be loaded!";
						timer.cancel();
					}
				} catch (Exception e) {
					NmpLogManager.getLogManager().debugLog(e);
				}
				final String log = text;
				// run executes on the timer thread, so the widget is reached only through
				// asyncExec. The window can close before that runs, hence the disposed checks on
				// both threads.
				if (log != null && !shell.isDisposed())
					shell.getDisplay().asyncExec(() -> {
						if (!txtLog.isDisposed())
							txtLog.setText(log);
					});
			}
		}, 100, 1000);
	}
}
