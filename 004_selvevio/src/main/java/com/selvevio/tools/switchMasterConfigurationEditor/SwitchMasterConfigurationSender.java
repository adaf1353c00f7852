package com.selvevio.tools.switchMasterConfigurationEditor;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.msSwitches.Switch;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiActions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Tree;

/**
 * Dialog that applies the selected parameters of a master configuration to every switch of the
 * same type under the tree node the user picks. For each switch the flagged keys are copied from
 * the master device into its frames, the touched frames are sent over UDP and the result is
 * listed per device.
 */
public class SwitchMasterConfigurationSender {

	private final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
	private final DeviceObject masterDevice;
	private final HashMap<Integer, String[]> userPass;
	private final LinkedHashMap<String, ArrayList<String>> changedKeys;

	public SwitchMasterConfigurationSender(Shell parentShell, String panelName, DeviceObject masterDevice,
			HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges) {
		this(parentShell, panelName, masterDevice, masterConfigurationChanges, null);
	}

	/**
	 * @param panelName  only the changes of this panel are sent; null sends the changes of all panels
	 * @param userPass   SNMPv3 user passwords, added to the outgoing frame "6" only
	 */
	public SwitchMasterConfigurationSender(Shell parentShell, String panelName, DeviceObject masterDevice,
			HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges,
			HashMap<Integer, String[]> userPass) {
		this.masterDevice = masterDevice;
		this.userPass = userPass;
		this.changedKeys = getChangedKeys(panelName, masterConfigurationChanges);

		final Shell shell = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL | SWT.RESIZE);
		shell.setText(al.bundle.getString("info.txt1120") + ((panelName != null) ? " - " + panelName : ""));
		shell.setImage(parentShell.getImage());
		shell.setLayout(new GridLayout(2, true));

		Label label = new Label(shell, SWT.NONE);
		label.setText(al.bundle.getString("switchPasswordChanger.infoMessage"));
		label.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, true, false, 2, 1));

		Group groupTree = new Group(shell, SWT.NONE);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		gd.heightHint = 150;
		groupTree.setLayoutData(gd);
		groupTree.setLayout(new FillLayout());
		final Tree nmpTree = new Tree(groupTree, SWT.SINGLE | SWT.BORDER);
		GuiActions.getGuiActionsInstance().createGroupsTree(DevicesList.getDevicesListInstance().getLogicTree().getTreeRootNodesList(), nmpTree);

		final Table tableLog = new Table(shell, SWT.BORDER | SWT.V_SCROLL);
		gd = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		gd.heightHint = 150;
		gd.widthHint = 450;
		tableLog.setLayoutData(gd);

		final Button btSend = new Button(shell, SWT.PUSH);
		btSend.setText(al.bundle.getString("info.txt1142"));
		btSend.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		btSend.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (nmpTree.getSelectionCount() != 1 || nmpTree.getSelection()[0].getData("node") == null)
					return;
				final ArrayList<DevicesLogicTree.TreeNode> nodes = new ArrayList<DevicesLogicTree.TreeNode>();
				((DevicesLogicTree.TreeNode) nmpTree.getSelection()[0].getData("node")).getChildDeviceNodesList(nodes);
				tableLog.removeAll();
				btSend.setEnabled(false);
				new Thread() {
					public void run() {
						for (DevicesLogicTree.TreeNode node : nodes) {
							DeviceObject device = node.getDeviceObject();
							String result;
							boolean ok = false;
							if (device == null || device.getDeviceStatus() != 3)
								result = al.bundle.getString("info.txt640");
							else if (!SwitchMasterConfigurationEditor.isTheSameDeviceType(device, SwitchMasterConfigurationSender.this.masterDevice))
								result = al.bundle.getString("info.txt961");
							else {
								int returnCode = sendConfiguration(device);
								if (returnCode != -1)
									result = Switch.resolveSecuredSessionResponseCode(returnCode);
								else {
									ok = al.checkSwitchDataSend(device, 4, true);
									result = al.bundle.getString("msg.txt37") + " " + al.bundle.getString(ok ? "msg.txt40" : "msg.txt41");
								}
							}
							log(tableLog, (device != null ? device.getDeviceAddress() : "") + ": " + result, ok);
						}
						if (!btSend.isDisposed())
							btSend.getDisplay().asyncExec(new Runnable() {
								public void run() {
									if (!btSend.isDisposed())
										btSend.setEnabled(true);
								}
							});
					}
				}.start();
			}
		});

		Button btClose = new Button(shell, SWT.PUSH);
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

	private static void log(final Table tableLog, final String text, final boolean ok) {
		if (tableLog.isDisposed())
			return;
		tableLog.getDisplay().syncExec(new Runnable() {
			public void run() {
				if (tableLog.isDisposed())
					return;
				TableItem item = new TableItem(tableLog, SWT.NONE);
				item.setForeground(tableLog.getDisplay().getSystemColor(ok ? SWT.COLOR_DARK_GREEN : SWT.COLOR_RED));
				item.setText(text);
			}
		});
	}

	/**
	 * Copies the flagged keys from the master device into the given device and sends the touched
	 * frames, the L, B and M frames last, as the configuration import does.
	 * 
	 * @return -1 if every frame was accepted, else the response code of the rejected frame
	 */
	private int sendConfiguration(DeviceObject device) {
		EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt10") + " [" + al.bundle.getString("info.txt1120") + "]", false);
		for (String fid : changedKeys.keySet()) {
			for (String kid : changedKeys.get(fid)) {
				device.setDeviceUdpData(fid, kid, masterDevice.getUdpData(fid, kid));
			}
		}
		DeviceSelvevioUdpGetSetData sender = new DeviceSelvevioUdpGetSetData(device);
		int returnCode = -1;
		for (String fid : getFrameSendOrder(changedKeys.keySet())) {
			if (returnCode != -1 || !device.checkDeviceUdpDataFrame(fid))
				continue;
			if (fid.equals("W")) {
				// The VLAN mapping goes out as frames W0 to W3, all under the frame type "W".
				for (int x = 0; x < 4 && returnCode == -1; x++)
					returnCode = sender.sendDeviceFrameSettings("W", device.getDeviceUdpDataSendFrame("W" + x));
			} else if (fid.equals("6")) {
				byte[] sendFrame = device.getDeviceUdpDataSendFrame("6");
				if (userPass != null)
					sendFrame = sender.fillSNMPv3_6_frame_withAuthPrivInfo(sendFrame, userPass);
				returnCode = sender.sendDeviceFrameSettings("6", sendFrame);
			} else
				returnCode = sender.sendDeviceFrameSettings(fid, device.getDeviceUdpDataSendFrame(fid));
		}
		if (returnCode != -1)
			EventManager.getEventManager().deviceEvent(device, 6, Switch.resolveSecuredSessionResponseCode(returnCode), false);
		return returnCode;
	}

	/**
	 * Collects, per frame id, the keys flagged true in the changes of the given panel, or of all
	 * panels when panelName is null.
	 */
	static LinkedHashMap<String, ArrayList<String>> getChangedKeys(String panelName,
			HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges) {
		LinkedHashMap<String, ArrayList<String>> keys = new LinkedHashMap<String, ArrayList<String>>();
		for (String panel : masterConfigurationChanges.keySet()) {
			if (panelName != null && !panelName.equals(panel))
				continue;
			HashMap<String, HashMap<String, Boolean>> frames = masterConfigurationChanges.get(panel);
			for (String fid : frames.keySet()) {
				for (String kid : frames.get(fid).keySet()) {
					if (!Boolean.TRUE.equals(frames.get(fid).get(kid)))
						continue;
					if (!keys.containsKey(fid))
						keys.put(fid, new ArrayList<String>());
					if (!keys.get(fid).contains(kid))
						keys.get(fid).add(kid);
				}
			}
		}
		return keys;
	}

	/**
	 * The frames to send: the changed ones, then L, B and M. M is always sent, last.
	 */
	static ArrayList<String> getFrameSendOrder(Iterable<String> changedFrames) {
		ArrayList<String> order = new ArrayList<String>();
		for (String fid : changedFrames) {
			if (!fid.equals("L") && !fid.equals("B") && !fid.equals("M"))
				order.add(fid);
		}
		for (String fid : new String[] {"L", "B"}) {
			for (String changed : changedFrames) {
				if (changed.equals(fid))
					order.add(fid);
			}
		}
		order.add("M");
		return order;
	}
}
