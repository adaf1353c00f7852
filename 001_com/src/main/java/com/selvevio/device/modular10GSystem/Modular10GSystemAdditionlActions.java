package com.selvevio.device.modular10GSystem;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.networkAdministration.controller.activeAlarms.ActiveAlarm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;

/**
 * Actions shared by the module tabs of the modular 10G/100G system: the enterprise OID, the loop
 * timer that releases loop-backs after a chosen time, port names per module image and the alarm
 * list refresh after a poll.
 */
public class Modular10GSystemAdditionlActions {

	/** Enterprise number of the 10G system MIB (1.3.6.1.4.1.entOid). */
	public static String entOid = "20044";

	/**
	 * Returns the port name shown for a module port, e.g. "X1 - Line 1" or "S2 - Client 2".
	 * @param imageKey module image key (see Modular10GSystemVisualisation.getModule10GImage)
	 * @param portIndex 0-based port index on the module
	 */
	public String get10GmodulePortName(String imageKey, int portIndex) {
		String layout = ModulesDescriptor_10G.portLayouts.get(imageKey);
		if (layout == null || portIndex < 0 || portIndex >= layout.length() || "SX".indexOf(layout.charAt(portIndex)) == -1)
			return "Port " + (portIndex + 1);
		char kind = layout.charAt(portIndex);
		int no = 0;
		for (int i = 0; i <= portIndex; i++)
			if (layout.charAt(i) == kind) no++;
		return kind == 'X' ? "X" + no + " - Line " + no : "S" + no + " - Client " + no;
	}

	/**
	 * Called after loop-back settings were applied. When any of the given loop buttons is set,
	 * asks how long the loops shall stay and plans a timer that releases them on the device
	 * (value 1) after that time. When no loop is set, a planned release of this port group is
	 * dropped. Null entries in loopButtons are skipped.
	 * @param portSide "_LOC" for client side, "_LIN" for line side loops
	 */
	public void display10GLoopTimer(Shell parentShell, final DeviceObject device, final int slotNo, String portSide, final Button... loopButtons) {
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		final String loopID = device.getDeviceAddress() + "_" + slotNo + portSide;

		final HashMap<String, Button> activeLoops = new HashMap<String, Button>();
		for (Button bt : loopButtons) {
			if (bt != null && !bt.isDisposed() && bt.getSelection() && bt.getData("oid") != null)
				activeLoops.put((String) bt.getData("oid"), bt);
		}
		if (activeLoops.isEmpty()) {
			al.remove10GLoopTimer(loopID);
			return;
		}

		final Shell shell = new Shell(parentShell, SWT.CLOSE | SWT.BORDER | SWT.TITLE | SWT.APPLICATION_MODAL);
		shell.setText("Loop timer - " + device.getDeviceAddress() + ", slot " + slotNo);
		shell.setImage(parentShell.getImage());
		shell.setLayout(new GridLayout(2, false));
		Label label = new Label(shell, SWT.NONE);
		label.setText("Release the loops after [min] (0 - keep them):");
		final Spinner spMinutes = new Spinner(shell, SWT.BORDER);
		spMinutes.setValues(10, 0, 1440, 0, 1, 10);
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		Button btOk = new Button(shell, SWT.PUSH);
		btOk.setText("OK");
		btOk.setLayoutData(gd);
		btOk.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				int minutes = spMinutes.getSelection();
				shell.close();
				if (minutes == 0) {
					al.remove10GLoopTimer(loopID);
					return;
				}
				Timer timer = new Timer(loopID, true);
				al.addNew10GLoopTimer(loopID, timer);
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						releaseLoops(device, slotNo, activeLoops);
						al.remove10GLoopTimer(loopID);
					}
				}, minutes * 60000L);
			}
		});
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		Button btCancel = new Button(shell, SWT.PUSH);
		btCancel.setText("Cancel");
		btCancel.setLayoutData(gd);
		btCancel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				shell.close();
			}
		});
		shell.pack();
		shell.setLocation(parentShell.getLocation().x + (parentShell.getSize().x - shell.getSize().x) / 2, parentShell.getLocation().y + 20);
		shell.open();
	}

	/**
	 * Sets each loop OID (key "slotN_oid") of the module back to 1 (no loop), updates the cached
	 * value and clears the check boxes.
	 */
	private void releaseLoops(final DeviceObject device, int slotNo, final HashMap<String, Button> loops) {
		DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
		boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
		for (String key : loops.keySet()) {
			if (!test)
				break;
			HashMap<String, String> data = new HashMap<String, String>();
			data.put(key.substring(key.indexOf("_") + 1), "i1");
			test = setter.setSELVEVIODeviceData(data, 2);
			if (test)
				device.getDeviceHashMapDataSNMP().put(key, "1");
		}
		final boolean testFinal = test;
		if (!GuiDisplay.getDisplayInstance().isDisposed())
			GuiDisplay.getDisplayInstance().asyncExec(new Runnable() {
				public void run() {
					if (testFinal)
						for (Button bt : loops.values())
							if (!bt.isDisposed())
								bt.setSelection(false);
					EventManager.getEventManager().deviceEvent(device, testFinal ? 8 : 9,
							"Loop timer: loops of slot " + slotNo + (testFinal ? " released" : " not released"), false);
				}
			});
	}

	/**
	 * Refreshes the alarm list of a 10G system after a poll from the alarm status ("2") of the
	 * system, the fan module and each module of the board table: an alarm seen again stays active,
	 * a new one is added, one no longer reported becomes inactive.
	 */
	public static void setActiveAlarmsList(DeviceObject device) {
		HashMap<String, String> data = device.getDeviceHashMapDataSNMP();
		if (data == null)
			return;
		String ent = ".1.3.6.1.4.1." + entOid;
		ArrayList<String> alarms = new ArrayList<String>();
		if ("2".equals(data.get(ent + ".7.2.1.0.9.0")))
			alarms.add("System alarm");
		if ("2".equals(data.get(ent + ".45.2.1.3.0.9.0")) || "2".equals(data.get(ent + ".59.2.1.3.0.9.0")))
			alarms.add("Fan module alarm");
		for (int i = 0; i < 25; i++) {
			// board table row: slot number (.2), article (.3) and OID prefix of the module (.7)
			String slot = data.get(ent + ".7.1.2.1.1.2." + i);
			String prefix = data.get(ent + ".7.1.2.1.1.7." + i);
			if (slot != null && prefix != null && prefix.endsWith("7")
					&& "2".equals(data.get("slot" + slot + "_." + prefix.substring(0, prefix.length() - 1) + "2.1.3.0.9.0")))
				alarms.add("Slot " + slot + " (" + data.get(ent + ".7.1.2.1.1.3." + i) + ") alarm");
		}
		if (device.getAlarmsList() != null) {
			for (ActiveAlarm alarm : device.getAlarmsList()) {
				if (alarms.remove(alarm.getSource()))
					device.setActiveAlarmActive(alarm);
				else
					device.inactivateAlarm(alarm);
			}
		}
		for (String source : alarms)
			device.addActiveAlarm(new ActiveAlarm(source));
	}
}
