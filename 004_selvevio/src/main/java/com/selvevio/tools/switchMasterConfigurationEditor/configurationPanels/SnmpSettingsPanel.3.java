package com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import java.util.HashMap;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;

// Settings panel for the SNMP settings of the switch master configuration editor.
public class SnmpSettingsPanel implements SettingsPanel {
	private byte[] tmpSnmpV3Frame = null;
	private DeviceObject masterDevice = null;
	private HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges = null;

	private String panelName = null;
	private Button[] btChangeAdditional = null;

	private Button btSnmpV1 = null;
	private Button btSnmpV2 = null;
	private Button btSnmpV3 = null;
	private Text txtGet = null;
	private Text txtSet = null;
	private Button bridgeMibModeUnfiltered = null;
	private Button bridgeMibModeFiltered = null;
	private Text engineIdTxt = null;

	/**
	 * Single-element arrays serve as mutable holders for the counts and shared widgets.
	 */
	final int[] userCount = new int[1];
	final Button[] grpAddBt = new Button[1];

	final int[] grpCount = new int[1];

	final int[] viewCount = new int[1];

	final Button[] accessAddBt = new Button[1];
	final int[] accessCount = new int[1];

	private DeviceSelvevioUdpGetSetData d = null;

	private Button userAddBt = null;
	private Table userTable = null;
	private Table grpTable = null;
	private Button viewAddBt = null;
	private Table viewTable = null;
	private Table accessTable = null;

	final Combo[] grpUsrNameCb = new Combo[1];
	final Combo[] accessGrpNameCb = new Combo[1];
	final Combo[] accessReadViewNameCb = new Combo[1];
	final Combo[] accessWriteViewNameCb = new Combo[1];
	final Combo[] accessNotifyViewNameCb = new Combo[1];

	private void clearConfigurationData(DeviceObject masterDevice) {
		// Each version box is enabled only when frame G exists and its UISM flag reads "1".
		// saveConfiguration writes only enabled boxes, so unsupported versions keep their device
		// value.
		this.btSnmpV1.setEnabled(masterDevice.checkDeviceUdpDataFrame("G")
				&& masterDevice.getUdpData("G", "UISM0").equals("1"));
		this.btSnmpV1.setSelection(false);
		// SWT's setSelection fires no Selection event, so listeners are notified by hand to update
		// dependent widgets as if the user had unticked the box.
		this.btSnmpV1.notifyListeners(SWT.Selection, null);
		this.btSnmpV2.setEnabled(masterDevice.checkDeviceUdpDataFrame("G")
				&& masterDevice.getUdpData("G", "UISM7").equals("1"));
		this.btSnmpV2.setSelection(false);
		this.btSnmpV2.notifyListeners(SWT.Selection, null);
		this.btSnmpV3.setEnabled(masterDevice.checkDeviceUdpDataFrame("G")
				&& masterDevice.getUdpData("G", "UISM8").equals("1"));
		this.btSnmpV3.setSelection(false);
		this.btSnmpV3.notifyListeners(SWT.Selection, null);

		this.txtGet.setText("public");
		this.txtSet.setText("private");

		// With PVIDX "1" the unfiltered mode is preselected; otherwise neither radio button is
		// selected.
		if (masterDevice.checkDeviceUdpDataFrame("P") && masterDevice.getUdpData("P", "PVIDX").equals("1")) {
			bridgeMibModeFiltered.setSelection(false);
			bridgeMibModeUnfiltered.setSelection(true);
		} else {
			bridgeMibModeFiltered.setSelection(false);
			bridgeMibModeUnfiltered.setSelection(false);

		}

		engineIdTxt.setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		engineIdTxt.setText((masterDevice.checkDeviceUdpDataFrame("6") ? masterDevice.getUdpData("6", "DEID") : ""));

		userAddBt.setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		userTable.clearAll();
		userTable.removeAll();
		// removeAll drops the rows but not controls placed on the table, so those are disposed
		// separately.
		for (Control c : userTable.getChildren())
			c.dispose();
		if (masterDevice.checkDeviceUdpDataFrame("6")) {
			try {
				// Any exception, including a non-numeric value, is swallowed and leaves userCount
				// at its previous value rather than zero. The same holds for the group, view and
				// access counts below.
				userCount[0] = Integer.parseInt(d.getDataFrom_SNMPv3_6_frame("UC", tmpSnmpV3Frame));
			} catch (Exception e) {

			}
			userAddBt.setEnabled(true);

		}

		grpUsrNameCb[0].setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		grpUsrNameCb[0].removeAll();

		grpAddBt[0].setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		grpTable.clearAll();
		grpTable.removeAll();
		for (Control c : grpTable.getChildren())
			c.dispose();
		if (masterDevice.checkDeviceUdpDataFrame("6")) {
			try {
				grpCount[0] = Integer.parseInt(d.getDataFrom_SNMPv3_6_frame("GC", tmpSnmpV3Frame));
			} catch (Exception e) {

			}
			grpAddBt[0].setEnabled(true);

		}

		viewAddBt.setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		viewTable.clearAll();
		viewTable.removeAll();
		for (Control c : viewTable.getChildren())
			c.dispose();
		if (masterDevice.checkDeviceUdpDataFrame("6")) {
			try {
				viewCount[0] = Integer.parseInt(d.getDataFrom_SNMPv3_6_frame("VC", tmpSnmpV3Frame));
			} catch (Exception e) {

			}

			viewAddBt.setEnabled(true);
		}

		accessGrpNameCb[0].setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		accessGrpNameCb[0].removeAll();
		accessReadViewNameCb[0].setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		accessReadViewNameCb[0].removeAll();
		// "none" at index 0 is the default choice for each view combo.
		accessReadViewNameCb[0].add("none");
		accessReadViewNameCb[0].select(0);
		accessWriteViewNameCb[0].setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		accessWriteViewNameCb[0].removeAll();
		accessWriteViewNameCb[0].add("none");
		accessWriteViewNameCb[0].select(0);
		accessNotifyViewNameCb[0].setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		accessNotifyViewNameCb[0].removeAll();
		accessNotifyViewNameCb[0].add("none");
		accessNotifyViewNameCb[0].select(0);
		accessTable.clearAll();
		accessTable.removeAll();
		for (Control c : accessTable.getChildren())
			c.dispose();
		if (masterDevice.checkDeviceUdpDataFrame("6")) {
			try {
				accessCount[0] = Integer.parseInt(d.getDataFrom_SNMPv3_6_frame("AC", tmpSnmpV3Frame));
			} catch (Exception e) {

			}
			accessAddBt[0].setEnabled(true);

		}
		// Zero the SNMPv3 frame from byte 37 on, keeping bytes 105, 178 and 459
		if (tmpSnmpV3Frame != null) {
			// This zeroing runs after the UC, GC, VC and AC counts are read from the same frame.
			// Moving it earlier would make those reads see zeroed bytes.
			for (int i = 37; i < tmpSnmpV3Frame.length; i++) {
				if (i == 105 || i == 178 || i == 459)
					continue;
				tmpSnmpV3Frame[i] = 0;
			}
		}
	}

	private void saveChangesMap(String panelName, Button[] btChangeAdditional,
			HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges) {
		HashMap<String, HashMap<String, Boolean>> panelChanges = null;
		if (masterConfigurationChanges.containsKey(panelName)) {
			panelChanges = masterConfigurationChanges.get(panelName);
		} else {
			panelChanges = new HashMap<String, HashMap<String, Boolean>>();
			masterConfigurationChanges.put(panelName, panelChanges);
		}

		for (Button bt : btChangeAdditional) {
			if (bt != null) {
				String fid = (String) bt.getData("FID");
				String[] kid = (String[]) bt.getData("KID");
				// Buttons lacking FID, lacking KID or with an empty KID are ignored.
				if (fid != null && kid != null && kid.length > 0) {
					HashMap<String, Boolean> frameChanges = null;
					// Keys from an earlier save are removed first, so a button that is now
					// deselected clears its keys instead of leaving stale true entries.
					if (panelChanges.containsKey(fid)) {
						frameChanges = panelChanges.get(fid);
						for (String key : kid) { // If some keys are
													// already there from
													// previous changes,
													// we reset them
							frameChanges.remove(key); // so that changes
														// are saved
														// correctly
						}
					} else {
						frameChanges = new HashMap<String, Boolean>();
						panelChanges.put(fid, frameChanges);
					}
					// Only true is ever stored. For example, a selected button with FID "P" and
					// KID {"GC","SC"} gives map[panel]["P"] = {GC:true, SC:true}.
					if (bt.getSelection()) { // only saves changes
												// that are enabled
						for (String key : kid) {
							frameChanges.put(key, true);
						}
					}
				}
			}
		}
	}

	private void saveConfiguration(DeviceObject device) {
		// SNMP Versions
		if (device.checkDeviceUdpDataFrame("G")) {
			if (btSnmpV1.isEnabled())
				device.setDeviceUdpData("G", "UIEM0", (btSnmpV1.getSelection() ? "1" : "0"));
			if (btSnmpV2.isEnabled())
				device.setDeviceUdpData("G", "UIEM7", (btSnmpV2.getSelection() ? "1" : "0"));
			if (btSnmpV3.isEnabled())
				device.setDeviceUdpData("G", "UIEM8", (btSnmpV3.getSelection() ? "1" : "0"));
		}
		// Community strings and bridge MIB mode
		if (device.checkDeviceUdpDataFrame("P")) {
			device.setDeviceUdpData("P", "GC", txtGet.getText());
			device.setDeviceUdpData("P", "SC", txtSet.getText());
			// MFLT is written only when PVIDX is "1" and both mode buttons are enabled: "1" for
			// filtered, "0" otherwise.
			if (device.getUdpData("P", "PVIDX").equals("1") && bridgeMibModeFiltered.isEnabled()
					&& bridgeMibModeUnfiltered.isEnabled()) {
				device.setDeviceUdpData("P", "MFLT", (bridgeMibModeFiltered.getSelection() ? "1" : "0"));
			}
		}
		// SNMP V3 settings
		if (device.checkDeviceUdpDataFrame("6")) {
			// The cleared frame is written back whole, and EID is set afterwards so the engine ID
			// text replaces whatever the frame holds there.
			device.setDeviceUdpDataFrame("6", tmpSnmpV3Frame, true);
			device.setDeviceUdpData("6", "EID", engineIdTxt.getText());
		}
	}

	@Override
	public void savePanel() {
		// Save panel data to device
		saveChangesMap(panelName, btChangeAdditional, masterConfigurationChanges);
		saveConfiguration(masterDevice);
	}

	@Override
	public void reloadPanel(DeviceObject masterDevice,
			HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges) {
		// Only stores the references and does not refresh any widget.
		this.masterDevice = masterDevice;
		this.masterConfigurationChanges = masterConfigurationChanges;
	}
}
