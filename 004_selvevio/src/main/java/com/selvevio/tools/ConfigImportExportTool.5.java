package com.selvevio.tools;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import java.io.File;
import java.util.ArrayList;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class ConfigImportExportTool {

	private ApplicationLogic al = null;

	/** These flags influence some buttons and methods. */
	private boolean specificConfigurationFileMode = true;
	/**
	 * When true, all categories are preselected and the category grid is hidden.
	 */
	private boolean allG7OrG6sType = true;
	/**
	 * When true, the disabled IP box is left out of the category grid.
	 */
	private boolean singleDevice = false;

	private Shell toolShell = null;

	private Composite dependentPanel = null;

	private ArrayList<DevicesLogicTree.TreeNode> childDeviceNodesList = null;

	private Button selectPathButton = null;
	/**
	 * Holds a folder in folder mode and a full file path in single-file mode.
	 */
	private String directoryPath = null;

	private Button selectAllCategoriesBt = null;
	private Button categoryPortSettingsBt = null;
	private Button categoryDeviceSettingsBt = null;
	private Button categoryPoeBt = null;
	private Button categoryQosBt = null;
	private Button categoryVlanBt = null;
	private Button categorySnmpBt = null;
	private Button categorySnmp_overwriteG6SnmpEngineIdBt = null;
	private Label categorySnmp_overwriteG6SnmpEngineIdLbl = null;
	private Button categoryPortAccessControlBt = null;
	private Button categoryRadiusBt = null;
	private Button categorySyslogBt = null;
	private Button categoryStpBt = null;
	private Button categoryIgmpBt = null;
	private Button categoryUserInterfacesBt = null;
	private Button categoryCdpBt = null;
	private Button categoryRtcBt = null;
	private Button categoryLacpBt = null;
	private Button categoryMsp1000Bt = null;

	@SuppressWarnings({"unchecked"})
	private void createImportModeDependentPanel() {
		final String fileSeparator = System.getProperty("file.separator");
		// All margins are zero so the panel's children line up flush with the surrounding dialog.
		GridLayout gl = new GridLayout(1, false);
		gl.marginBottom = 0;
		gl.marginTop = 0;
		gl.marginLeft = 0;
		gl.marginRight = 0;
		gl.marginHeight = 0;
		gl.marginWidth = 0;
		dependentPanel.setLayout(gl);

		if (!specificConfigurationFileMode) {
			// The default folder is created and preset as the target. An export then has a path
			// even if the user never opens the dialog.
			File f = new File(al.getAppDataPath() + "/DeviceConfigurationFiles");
			if (!f.exists()) {
				f.mkdirs();
			}
			directoryPath = al.getAppDataPath() + "/DeviceConfigurationFiles";

			Label l = new Label(dependentPanel, SWT.NONE);
			l.setText(al.bundle.getString("info.txt855"));
			l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
			selectPathButton = new Button(dependentPanel, SWT.PUSH);
			selectPathButton.setText(al.bundle.getString("info.txt830"));
			selectPathButton.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
			final Label pathLabel = new Label(dependentPanel, SWT.NONE);
			pathLabel.setText(al.bundle.getString("global.default") + ": "
					+ al.pathLengthShortener(al.getAppDataPath() + fileSeparator + fileSeparator + "DeviceConfigurationFiles", 60));
			pathLabel.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
			selectPathButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					DirectoryDialog dd = new DirectoryDialog(toolShell);
					dd.setText(al.bundle.getString("info.txt830"));
					dd.setMessage(al.bundle.getString("info.txt805"));
					dd.setFilterPath(al.getAppDataPath() + "/DeviceConfigurationFiles");
					String dir = dd.open();
					// open() returns null on cancel. The previous path and label are then kept.
					if (dir != null) {
						directoryPath = dir;
						// Long paths are shortened to 60 characters for the label. pack() resizes
						// the label to the new text.
						pathLabel.setText(al.pathLengthShortener(directoryPath, 60));
						pathLabel.pack();
					}
				}
			});

			l = new Label(dependentPanel, SWT.SEPARATOR | SWT.HORIZONTAL);
			l.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));

		} else {
			selectPathButton = new Button(dependentPanel, SWT.PUSH);
			selectPathButton.setText(al.bundle.getString("info.txt1114"));
			selectPathButton.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
			final Label pathLabel = new Label(dependentPanel, SWT.NONE);
			pathLabel.setText(al.bundle.getString("info.txt369_1") + ":");
			pathLabel.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
			selectPathButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// The folder is created on each click so the fallback filter path below
					// exists.
					File f = new File(al.getAppDataPath() + "/DeviceConfigurationFiles");
					if (!f.exists()) {
						f.mkdirs();
					}

					String[] filterExtensions = new String[] {"*.xml", "*.yml", "*.g6s", "*.bmscf", "*.bmpccf", "*.mscf", "*.mpccf"};
					FileDialog dlg = new FileDialog(toolShell, SWT.OPEN);
					dlg.setText(al.bundle.getString("popup.dev.txt18"));
					// Opens in the last used folder. With no stored value, or an empty one, it
					// falls back to the default configuration folder.
					dlg.setFilterPath((al.getApplicationConfigData().get("lastDevCfgPath") == null ||
							al.getApplicationConfigData().get("lastDevCfgPath").equals(""))
							? al.getAppDataPath() + "/DeviceConfigurationFiles"
							: (String) al.getApplicationConfigData().get("lastDevCfgPath"));
					dlg.setFilterExtensions(filterExtensions);
					String dir = dlg.open();
					if (dir != null) {
						// The parent folder is stored for the next dialog. directoryPath itself
						// then holds the chosen file path, not a folder.
						al.getApplicationConfigData().put("lastDevCfgPath", new File(dir).getParent());
						directoryPath = dir;
						pathLabel.setText(al.bundle.getString("info.txt369_1") + ": " + dlg.getFileName());
						pathLabel.pack();
					}
				}
			});
			Label l = new Label(dependentPanel, SWT.SEPARATOR | SWT.HORIZONTAL);
			l.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		}

		GridData importCategoryContainerGridData = new GridData(GridData.FILL, GridData.CENTER, true, false);
		Composite importCategoryContainerComposite = new Composite(dependentPanel, SWT.NONE);
		importCategoryContainerComposite.setLayoutData(importCategoryContainerGridData);
		importCategoryContainerComposite.setLayout(new GridLayout(4, false));

		selectAllCategoriesBt = new Button(importCategoryContainerComposite, SWT.CHECK);
		selectAllCategoriesBt.setText(al.bundle.getString("info.txt553"));
		// A span of 4 fills a whole row of the 4-column category grid.
		selectAllCategoriesBt.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 4, 0));

		Label l = new Label(importCategoryContainerComposite, SWT.NONE);
		l.setText(al.bundle.getString("info.txt1116"));
		l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 4, 0));

		// This IP box is never enabled and is not kept in a field. It is shown only when more than
		// one device is handled. It takes one grid cell, so every later box shifts one column.
		if (!singleDevice) {
			Button categoryIpSettingsBt = new Button(importCategoryContainerComposite, SWT.CHECK);
			categoryIpSettingsBt.setText("IP");
			categoryIpSettingsBt.setLayoutData(new GridData());
			categoryIpSettingsBt.setEnabled(false);
		}

		categoryPortSettingsBt = new Button(importCategoryContainerComposite, SWT.CHECK);
		categoryPortSettingsBt.setText(al.bundle.getString("info.txt142"));
		categoryPortSettingsBt.setLayoutData(new GridData());

		categoryDeviceSettingsBt = new Button(importCategoryContainerComposite, SWT.CHECK);
		categoryDeviceSettingsBt.setText(al.bundle.getString("popup.dev.txt26") + " (User information, SFP, Ring)");
		categoryDeviceSettingsBt.setLayoutData(new GridData());

		categoryPoeBt = new Button(importCategoryContainerComposite, SWT.CHECK);
		categoryPoeBt.setText("PoE");
		categoryPoeBt.setLayoutData(new GridData());

		categoryQosBt = new Button(importCategoryContainerComposite, SWT.CHECK);
		categoryQosBt.setText("QoS");
		categoryQosBt.setLayoutData(new GridData());

		categoryVlanBt = new Button(importCategoryContainerComposite, SWT.CHECK);
		categoryVlanBt.setText("VLAN");
		categoryVlanBt.setLayoutData(new GridData());

		categorySnmpBt = new Button(importCategoryContainerComposite, SWT.CHECK);
		categorySnmpBt.setText("SNMP");
		categorySnmpBt.setLayoutData(new GridData());
		categorySnmpBt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				boolean anyG6orNm3 = false;
				// The loop stops at the first matching device. Null nodes, non-device nodes and
				// nodes without a device object are skipped.
				for (DevicesLogicTree.TreeNode devNode : childDeviceNodesList) {
					if (devNode != null && devNode.isDevice() && devNode.getDeviceObject() != null) {
						if (devNode.getDeviceObject().getDeviceType() == 110
								|| devNode.getDeviceObject().getDeviceType() == 115
								|| (devNode.getDeviceObject().getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE
								&& devNode.getDeviceObject().checkDeviceUdpDataFrame("Y"))) {
							anyG6orNm3 = true;
							break;
						}
					}
				}
				// The engine-ID row shows only when SNMP is checked and at least one selected
				// device matches the type test above. Every SNMP toggle also clears the override
				// box, so it never stays checked while hidden.
				categorySnmp_overwriteG6SnmpEngineIdLbl.setVisible(anyG6orNm3
						&& categorySnmpBt.getSelection());
				categorySnmp_overwriteG6SnmpEngineIdBt
						.setSelection(false);
				categorySnmp_overwriteG6SnmpEngineIdBt
						.setVisible(anyG6orNm3
								&& categorySnmpBt.getSelection());
			}
		});

		categoryPortAccessControlBt = new Button(importCategoryContainerComposite, SWT.CHECK);
		categoryPortAccessControlBt.setText(al.bundle.getString("popup.dev.txt11"));
		categoryPortAccessControlBt.setLayoutData(new GridData());

		categoryRadiusBt = new Button(importCategoryContainerComposite, SWT.CHECK);
		categoryRadiusBt.setText("RADIUS");
		categoryRadiusBt.setLayoutData(new GridData());

		categorySyslogBt = new Button(importCategoryContainerComposite, SWT.CHECK);
		categorySyslogBt.setText("Syslog/Logging/Events");
		categorySyslogBt.setLayoutData(new GridData());

		categoryStpBt = new Button(importCategoryContainerComposite, SWT.CHECK);
		categoryStpBt.setText("STP");
		categoryStpBt.setLayoutData(new GridData());

		categoryIgmpBt = new Button(importCategoryContainerComposite, SWT.CHECK);
		categoryIgmpBt.setText("Multicast Snooping");
		categoryIgmpBt.setLayoutData(new GridData());

		categoryUserInterfacesBt = new Button(importCategoryContainerComposite, SWT.CHECK);
		categoryUserInterfacesBt.setText(al.bundle.getString("info.txt255") + " (Access, CLI, Web, Files)");
		categoryUserInterfacesBt.setLayoutData(new GridData());

		categoryCdpBt = new Button(importCategoryContainerComposite, SWT.CHECK);
		categoryCdpBt.setText("CDP/LLDP");
		categoryCdpBt.setLayoutData(new GridData());

		categoryRtcBt = new Button(importCategoryContainerComposite, SWT.CHECK);
		categoryRtcBt.setText("RTC");
		categoryRtcBt.setLayoutData(new GridData());

		categoryLacpBt = new Button(importCategoryContainerComposite, SWT.CHECK);
		categoryLacpBt.setText("LACP");
		categoryLacpBt.setLayoutData(new GridData());
		
		categoryMsp1000Bt = new Button(importCategoryContainerComposite, SWT.CHECK);
		categoryMsp1000Bt.setText("MSP1000");
		categoryMsp1000Bt.setLayoutData(new GridData());

		selectAllCategoriesBt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				categoryPortSettingsBt.setSelection(((Button) e.widget).getSelection());
				categoryDeviceSettingsBt.setSelection(((Button) e.widget).getSelection());
				categoryPoeBt.setSelection(((Button) e.widget).getSelection());
				categoryQosBt.setSelection(((Button) e.widget).getSelection());
				categoryVlanBt.setSelection(((Button) e.widget).getSelection());
				categorySnmpBt.setSelection(((Button) e.widget).getSelection());
				// setSelection does not fire a Selection event in SWT, so the SNMP listener is
				// called by hand. Without it, the engine-ID row would stay out of step with the
				// SNMP box.
				categorySnmpBt.notifyListeners(SWT.Selection, null);
				categoryPortAccessControlBt.setSelection(((Button) e.widget).getSelection());
				categoryRadiusBt.setSelection(((Button) e.widget).getSelection());
				categorySyslogBt.setSelection(((Button) e.widget).getSelection());
				categoryStpBt.setSelection(((Button) e.widget).getSelection());
				categoryIgmpBt.setSelection(((Button) e.widget).getSelection());
				categoryUserInterfacesBt.setSelection(((Button) e.widget).getSelection());
				categoryCdpBt.setSelection(((Button) e.widget).getSelection());
				categoryRtcBt.setSelection(((Button) e.widget).getSelection());
				categoryLacpBt.setSelection(((Button) e.widget).getSelection());
				categoryMsp1000Bt.setSelection(((Button) e.widget).getSelection());

				// While select-all is checked, the single boxes are greyed out so the user cannot
				// uncheck part of the full set.
				categoryPortSettingsBt.setEnabled(!((Button) e.widget).getSelection());
				categoryDeviceSettingsBt.setEnabled(!((Button) e.widget).getSelection());
				categoryPoeBt.setEnabled(!((Button) e.widget).getSelection());
				categoryQosBt.setEnabled(!((Button) e.widget).getSelection());
				categoryVlanBt.setEnabled(!((Button) e.widget).getSelection());
				categorySnmpBt.setEnabled(!((Button) e.widget).getSelection());
				categoryPortAccessControlBt.setEnabled(!((Button) e.widget).getSelection());
				categoryRadiusBt.setEnabled(!((Button) e.widget).getSelection());
				categorySyslogBt.setEnabled(!((Button) e.widget).getSelection());
				categoryStpBt.setEnabled(!((Button) e.widget).getSelection());
				categoryIgmpBt.setEnabled(!((Button) e.widget).getSelection());
				categoryUserInterfacesBt.setEnabled(!((Button) e.widget).getSelection());
				categoryCdpBt.setEnabled(!((Button) e.widget).getSelection());
				categoryRtcBt.setEnabled(!((Button) e.widget).getSelection());
				categoryLacpBt.setEnabled(!((Button) e.widget).getSelection());
				categoryMsp1000Bt.setEnabled(!((Button) e.widget).getSelection());
			}
		});

		// Applies only in single-file mode with exactly one selected node, and only when that node
		// is one of the four _NEW converter types.
		if (specificConfigurationFileMode
				&& childDeviceNodesList != null
				&& childDeviceNodesList.size() == 1
				&& childDeviceNodesList.get(0) != null
				&& childDeviceNodesList.get(0).isDevice()
				&& childDeviceNodesList.get(0).getDeviceObject() != null
				&& (childDeviceNodesList.get(0).getDeviceObject().getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW
				|| childDeviceNodesList.get(0).getDeviceObject().getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW
				|| childDeviceNodesList.get(0).getDeviceObject().getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW
				|| childDeviceNodesList.get(0).getDeviceObject().getDeviceType() == DeviceTypeAndStatus.UDP_CONV_24_NEW)) {
			selectAllCategoriesBt.setSelection(true);
			// A height hint of 0 collapses the category grid, so only the select-all box is shown.
			// layout() is needed to apply it now.
			importCategoryContainerGridData.heightHint = 0;
			dependentPanel.layout();
		}

		if (allG7OrG6sType) {
			selectAllCategoriesBt.setSelection(true);
			// Same collapse as above, applied whenever allG7OrG6sType is set, whatever the file
			// mode.
			importCategoryContainerGridData.heightHint = 0;
			dependentPanel.layout();
		}

		// Optional SNMP options
		categorySnmp_overwriteG6SnmpEngineIdLbl = new Label(importCategoryContainerComposite, SWT.SEPARATOR | SWT.HORIZONTAL);
		categorySnmp_overwriteG6SnmpEngineIdLbl.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 4, 0));
		categorySnmp_overwriteG6SnmpEngineIdLbl.setVisible(categorySnmpBt.getSelection());
		categorySnmp_overwriteG6SnmpEngineIdBt = new Button(importCategoryContainerComposite, SWT.CHECK);
		categorySnmp_overwriteG6SnmpEngineIdBt
				.setText("[G6/NM3] " + al.bundle.getString("overwriteSnmpEngineIdWithTargetMacAddress"));
		categorySnmp_overwriteG6SnmpEngineIdBt.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false, 4, 0));
		categorySnmp_overwriteG6SnmpEngineIdBt.setVisible(categorySnmpBt.getSelection());
	}

}
