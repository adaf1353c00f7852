/*
 * Builds an SWT window that shows and edits spanning-tree settings for ports 1 to 28, one grid row
 * per port. Each editable widget stores its SNMP OID under the "oid" data key, takes its starting
 * value from the device's SNMP map (or a default when the OID is absent), and joins the inherited
 * snmpWidgetsList. The constructor's instances value chooses the layout: "0" gives a nine-column
 * table of common port OIDs, and any other value gives a four-column table whose OIDs end in that
 * instance and the port number. applyAction then names the OID subtrees that cover the widgets
 * built.
 */
package com.selvevio.device.oem_switch_MS400834M.config;

import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;

public class MS400834M_SpanningTreePortConfig extends MS400834M_ConfigurationWindow {

	private final String[] priorityArr = {"0", "16", "32", "48", "64", "80", "96", "112", "128", "144", "160", "176", "192", "208", "224", "240"};
	private final String[] pathCostArr = {"Auto", "Specific"};
	private final String[] adminP2PArr = {"True","False","Auto"};
	/* DATA VARIABLES */
	private String instances;



	/**
	 * instances must not be null, because both createWindowContent and applyAction call equals on
	 * it.
	 */
	public MS400834M_SpanningTreePortConfig(DeviceObject device, String name, String instances) {
		super(device, name);
		this.instances = instances;
	}

	@Override
	protected void createWindowContent() {

		contentComposite.setLayout(new GridLayout(1, false));

		// Keys are full OID strings with a leading dot, matching the strings each widget stores
		// under "oid", so lookups use the widget's OID directly.
		HashMap<String, String> data = device.getDeviceHashMapDataSNMP();
		
		
		// Gives 28 rows; the row number i is also the last OID index, so port 1 ends in ".1" and
		// port 28 ends in ".28".
		final int TABLE_LENGTH = 30-2;
		if (instances.equals("0")) {
			// The capacity of 6 * 28 = 168 matches the six widgets that insertEntryExtra adds per
			// row; the label, the path-cost combo and the Admin P2P combo are not added.
			snmpWidgetsList = new ArrayList<>(6 * TABLE_LENGTH);
			sendOidDataMap = new LinkedHashMap<>(6 * TABLE_LENGTH);

			final int noOfColumn = 9;
			GridLayout gl = new GridLayout(noOfColumn, false);
			gl.horizontalSpacing = 15;

			Group grpPortsConfiguration = new Group(contentComposite, SWT.NONE);
			grpPortsConfiguration.setText("Port Configuration");
			grpPortsConfiguration.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
			grpPortsConfiguration.setLayout(gl);

			Label l = new Label(grpPortsConfiguration, SWT.NONE);
			l.setLayoutData(new GridData(SWT.CENTER, SWT.END, false, false));
			l.setText("Port");
			l = new Label(grpPortsConfiguration, SWT.NONE);
			l.setLayoutData(new GridData(SWT.CENTER, SWT.END, false, false));
			l.setText("STP Enable");
			l = new Label(grpPortsConfiguration, SWT.NONE);
			// Spans two columns because each row's path cost uses a combo and a spinner.
			l.setLayoutData(new GridData(SWT.CENTER, SWT.END, false, false, 2, 1));
			l.setText("Path Cost");
			l = new Label(grpPortsConfiguration, SWT.NONE);
			l.setLayoutData(new GridData(SWT.CENTER, SWT.END, false, false));
			l.setText("Priority");
			l = new Label(grpPortsConfiguration, SWT.NONE);
			l.setLayoutData(new GridData(SWT.CENTER, SWT.END, false, false));
			l.setText("Admin Edge");
			l = new Label(grpPortsConfiguration, SWT.NONE);
			l.setLayoutData(new GridData(SWT.CENTER, SWT.END, false, false));
			l.setText("Admin P2P");
			l = new Label(grpPortsConfiguration, SWT.NONE);
			l.setLayoutData(new GridData(SWT.CENTER, SWT.END, false, false));
			l.setText("Restricted Role");
			l = new Label(grpPortsConfiguration, SWT.NONE);
			l.setLayoutData(new GridData(SWT.CENTER, SWT.END, false, false));
			l.setText("Restricted TCN");
			l = new Label(grpPortsConfiguration, SWT.SEPARATOR |SWT.HORIZONTAL);
			l.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, noOfColumn, 1));

			// Pairs 0 with 2 and 1 with 1; each checkbox in insertEntryExtra carries this map
			// under the "convert" key.
			HashMap<Integer, Integer> enableConvert = new HashMap<>();
			enableConvert.put(0, 2);
			enableConvert.put(1, 1);
			for(int i = 1; i <= TABLE_LENGTH; ++i)
				insertEntryExtra(grpPortsConfiguration, i, data,enableConvert);
		} else {
			// Capacity 2 * 28 = 56, for the spinner and priority combo that insertEntryNormal adds
			// per row.
			snmpWidgetsList = new ArrayList<>(2 * TABLE_LENGTH);
			sendOidDataMap = new LinkedHashMap<>(2 * TABLE_LENGTH);

			final int noOfColumn = 4;
			GridLayout gl = new GridLayout(noOfColumn, false);
			gl.horizontalSpacing = 15;

			Group grpPortsConfiguration = new Group(contentComposite, SWT.NONE);
			grpPortsConfiguration.setText("Port Configuration");
			grpPortsConfiguration.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
			grpPortsConfiguration.setLayout(gl);

			Label l = new Label(grpPortsConfiguration, SWT.NONE);
			l.setLayoutData(new GridData(SWT.CENTER, SWT.END, false, false));
			l.setText("Port");
			l = new Label(grpPortsConfiguration, SWT.NONE);
			l.setLayoutData(new GridData(SWT.CENTER, SWT.END, false, false, 2, 1));
			l.setText("Path Cost");
			l = new Label(grpPortsConfiguration, SWT.NONE);
			l.setLayoutData(new GridData(SWT.CENTER, SWT.END, false, false));
			l.setText("Priority");
			l = new Label(grpPortsConfiguration, SWT.SEPARATOR |SWT.HORIZONTAL);
			l.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, noOfColumn, 1));

			for(int i = 1; i <= TABLE_LENGTH; ++i)
				insertEntryNormal(grpPortsConfiguration, i, data);
		}
	}

	/**
	 * Adds one nine-cell row whose order must match the header labels: port number, STP enable,
	 * path-cost combo and spinner, priority, admin edge, Admin P2P, restricted role, restricted
	 * TCN.
	 */
	private void insertEntryExtra(Group grp, int i, HashMap<String, String> data, HashMap<Integer, Integer> enableConvert) {
		Label l = new Label(grp, SWT.NONE);
		l.setText(String.valueOf(i));
		l.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));

		Button btnStpEnable = new Button(grp, SWT.CHECK);
		btnStpEnable.setData("oid", ".1.3.111.2.802.1.1.3.1.2.1.5.1."+i);
		// The box is checked when the stored value is "1" or the OID is missing, so a stored "2"
		// shows unchecked.
		btnStpEnable.setSelection(data.getOrDefault(btnStpEnable.getData("oid"), "1").equals("1"));
		btnStpEnable.setData("convert", enableConvert);
		btnStpEnable.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));
		snmpWidgetsList.add(btnStpEnable);

		Combo cmbPathCost = new Combo(grp, SWT.DROP_DOWN|SWT.READ_ONLY);
		cmbPathCost.setItems(pathCostArr);
		cmbPathCost.setData("oid", ".1.3.111.2.802.1.1.3.1.2.1.15.1."+i);
		String pathCost=data.getOrDefault(cmbPathCost.getData("oid"), "0");
		// A stored "0" selects Auto, and any other value selects Specific; for example, "20000"
		// selects Specific.
		cmbPathCost.select((pathCost.equals("0"))?0:1);
		cmbPathCost.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));

		Spinner spinnerPathCost = new Spinner(grp, SWT.BORDER);
		// Auto allows 0, and Specific needs at least 1, which matches what the listener sets when
		// the mode changes.
		spinnerPathCost.setMinimum((cmbPathCost.getSelectionIndex() ==0)?0:1);
		spinnerPathCost.setMaximum(200000000);
		// The spinner shares the combo's OID and is the only path-cost widget added to
		// snmpWidgetsList, so the number it shows is the value bound to that OID.
		spinnerPathCost.setData("oid", cmbPathCost.getData("oid"));
		spinnerPathCost.setIncrement(1);
		spinnerPathCost.setPageIncrement(2000);
		// The stored path cost must parse as a decimal integer; "20000" shows 20000 in an enabled
		// spinner, and "0" shows 0 in a disabled one.
		spinnerPathCost.setSelection(Integer.parseInt(pathCost));
		spinnerPathCost.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));
		spinnerPathCost.setEnabled(cmbPathCost.getSelectionIndex() ==1);
		snmpWidgetsList.add(spinnerPathCost);

		Combo cmbPriority = new Combo(grp, SWT.DROP_DOWN|SWT.READ_ONLY);
		cmbPriority.setItems(priorityArr);
		cmbPriority.setData("oid", ".1.3.111.2.802.1.1.3.1.2.1.3.1."+i);
		String priority = data.getOrDefault(cmbPriority.getData("oid"), "0");
		// An unlisted value such as "100" falls back to the first item, "0".
		findAndSelect(cmbPriority, priority);
		cmbPriority.setData("type", "i");
		cmbPriority.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));
		snmpWidgetsList.add(cmbPriority);

		Button btnAdminEdge = new Button(grp, SWT.CHECK);
		btnAdminEdge.setData("oid", ".1.3.111.2.802.1.1.3.1.2.1.13.1."+i);
		btnAdminEdge.setSelection(data.getOrDefault(btnAdminEdge.getData("oid"), "1").equals("1"));
		btnAdminEdge.setData("convert", enableConvert);
		btnAdminEdge.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));
		snmpWidgetsList.add(btnAdminEdge);
		
		// placeholder column, not bound to any OID
		Combo cmbAdminP2P = new Combo(grp, SWT.DROP_DOWN|SWT.READ_ONLY);	
		// The disabled combo fills the Admin P2P cell so that the nine-column grid stays aligned
		// with the header.
		cmbAdminP2P.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));
		cmbAdminP2P.setEnabled(false);
		
		Button btnRestRole = new Button(grp, SWT.CHECK);
		btnRestRole.setData("oid", ".1.3.111.2.802.1.1.6.1.3.1.12.1."+i);
		btnRestRole.setSelection(data.getOrDefault(btnRestRole.getData("oid"), "1").equals("1"));
		btnRestRole.setData("convert", enableConvert);
		btnRestRole.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));
		snmpWidgetsList.add(btnRestRole);
		
		Button btnRestTCN = new Button(grp, SWT.CHECK);
		btnRestTCN.setData("oid", ".1.3.111.2.802.1.1.6.1.3.1.13.1."+i);
		btnRestTCN.setSelection(data.getOrDefault(btnRestTCN.getData("oid"), "1").equals("1"));
		btnRestTCN.setData("convert", enableConvert);
		btnRestTCN.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));	
		snmpWidgetsList.add(btnRestTCN);	
		
		// listener for Combo control
		cmbPathCost.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The minimum is set before the selection so that switching to Auto can set 0.
				// Without this, a minimum of 1 left from Specific would stop the spinner from
				// reaching 0. Auto resets the spinner to 0 and disables it; Specific sets it to 1
				// and enables it.
				spinnerPathCost.setMinimum((cmbPathCost.getSelectionIndex() ==0)?0:1);
				spinnerPathCost.setSelection((cmbPathCost.getSelectionIndex() ==0)?0:1);
				spinnerPathCost.setEnabled(cmbPathCost.getSelectionIndex() ==1);
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	/**
	 * Adds a four-cell row: port number, path-cost combo, spinner and priority. OIDs end in
	 * instance then port; for example, instance "2" and port 5 give a path-cost OID ending ".2.5".
	 */
	private void insertEntryNormal(Group grp, int i, HashMap<String, String> data) {
		Label l = new Label(grp, SWT.NONE);
		l.setText(String.valueOf(i));
		l.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));


		Combo cmbPathCost = new Combo(grp, SWT.DROP_DOWN|SWT.READ_ONLY);
		cmbPathCost.setItems(pathCostArr);
		cmbPathCost.setData("oid", ".1.3.111.2.802.1.1.6.1.4.1.14.1."+instances+ "."+i);
		String pathCost=data.getOrDefault(cmbPathCost.getData("oid"), "0");
		cmbPathCost.select((pathCost.equals("0"))?0:1);
		cmbPathCost.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));

		Spinner spinnerPathCost = new Spinner(grp, SWT.BORDER);
		spinnerPathCost.setMinimum((cmbPathCost.getSelectionIndex() ==0)?0:1);
		spinnerPathCost.setMaximum(200000000);
		// As in insertEntryExtra, the combo is not added to the list, and the spinner carries the
		// path-cost OID.
		spinnerPathCost.setData("oid", cmbPathCost.getData("oid"));
		spinnerPathCost.setIncrement(1);
		spinnerPathCost.setPageIncrement(2000);
		spinnerPathCost.setSelection(Integer.parseInt(pathCost));
		spinnerPathCost.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));
		spinnerPathCost.setEnabled(cmbPathCost.getSelectionIndex() ==1);
		snmpWidgetsList.add(spinnerPathCost);

		Combo cmbPriority = new Combo(grp, SWT.DROP_DOWN|SWT.READ_ONLY);
		cmbPriority.setItems(priorityArr);
		cmbPriority.setData("oid", ".1.3.111.2.802.1.1.6.1.4.1.6.1."+instances+ "."+i);
		String priority = data.getOrDefault(cmbPriority.getData("oid"), "0");
		findAndSelect(cmbPriority, priority);
		cmbPriority.setData("type", "i");
		cmbPriority.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));
		snmpWidgetsList.add(cmbPriority);

		// listener for Combo control
		cmbPathCost.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Same reset as in insertEntryExtra: the minimum first, then the selection, then
				// enablement.
				spinnerPathCost.setMinimum((cmbPathCost.getSelectionIndex() ==0)?0:1);
				spinnerPathCost.setSelection((cmbPathCost.getSelectionIndex() ==0)?0:1);
				spinnerPathCost.setEnabled(cmbPathCost.getSelectionIndex() ==1);
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	/**
	 * Selects the first item whose text exactly equals selectValue and returns true; for example,
	 * "128" selects index 8. When nothing matches, it selects index 0 and returns false.
	 */
	private boolean findAndSelect(Combo combo, String selectValue) {
		String[] itemsArr = combo.getItems();
		for (int i = 0; i < itemsArr.length; i++) {
			if (itemsArr[i].equals(selectValue)) {
				combo.select(i);
				return true;
			}
		}
		combo.select(0);
		return false;
	}

	@Override
	protected void applyAction() {
		// Mode "0" lists the two subtrees that hold the port OIDs and the restricted-role/TCN
		// OIDs. Other modes list the single subtree of the per-instance OIDs. These prefixes have
		// no leading dot, unlike the widget OIDs.
		if (instances.equals("0")) {
			refreshOids = new String[] { "1.3.111.2.802.1.1.3.1.2", "1.3.111.2.802.1.1.6.1.3"};
		} else {
			refreshOids = new String[] { "1.3.111.2.802.1.1.6.1.4" };
		}
	}
}
