/*
 * Builds an SWT window for the Profi Ring Network settings of five UTEPO switch models, filling
 * each widget from the device's SNMP value map keyed by OID strings. A checkbox turns the feature
 * on. Group 1 holds a ring number and two ports. Group 2 adds a network-type combo and three more
 * fields, which are enabled only while the checkbox is on and the combo is not at index 0. Two
 * selection listeners recompute these enabled states after each change. The widgets, each tagged
 * with its OID, are handed to the base window in four lists.
 */
package com.selvevio.device.switch_UTEPO.config;

import com.selvevio.device.switch_UTEPO.tools.UtepoHelper;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

public class Utepo_ReliabilityProfiRingProtect extends Utepo_ConfigurationWindow {
	
	public Utepo_ReliabilityProfiRingProtect(DeviceObject device, String windowTitle) {
		super(device, windowTitle);
		// Passes false to the base window's apply-only-modified setting; how the base class uses
		// this flag is decided there.
		super.setApplyOnlyModified(false);
	}
	
	@Override
	protected void createWindowContent() {
		// Values are read with getOrDefault below, so an OID missing from this map gives an empty
		// text field, an unchecked box or an unselected combo rather than an exception.
		HashMap<String, String> data = this.device.getDeviceHashMapDataSNMP();
		
		contentComposite.setLayout(new GridLayout(1, false));
		Group grp;
		Label l;
		String oid;
		boolean selected;
		GridData gd;
		
		// A final one-element array lets the anonymous listeners further down read the checkbox,
		// whose element is assigned later inside the if.
		final Button[] btProfiRingNetwork = new Button[1];
		
		// Only these five device types get any widgets; for every other type the content composite
		// is left with just its layout.
		if ( (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400970M
				|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400980M
				|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS657308PMX
				|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400981M
				|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTEPO_MS400990M)) {
			
			ArrayList<Widget> snmpWidgetsList_enable = new ArrayList<Widget>();
			
			grp = createSingleObjectsGroup("");
			l = new Label(grp, SWT.NONE);
			l.setText("Profi Ring Network");
			l.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
			
				
			// Every OID here has the same shape: a fixed prefix, the device-specific segment from
			// UtepoHelper, then a suffix. Group 1 uses .6.7.1.0 to .6.7.3.0, group 2 uses .6.7.7.0
			// to .6.7.10.0, and this checkbox uses .6.7.14.0.
			oid = new StringBuilder(".1.3.6.1.4.1.3181.10.120.").append(UtepoHelper.getSnmpOID(device)).append(".6.7.14.0").toString();
			// Only the exact string "1" checks the box; a missing key falls back to "-1", and any
			// other value leaves it unchecked.
			selected = data.getOrDefault(oid, "-1").equals("1");
			btProfiRingNetwork[0] = new Button(grp, SWT.CHECK);
			btProfiRingNetwork[0].setSelection(selected);
			btProfiRingNetwork[0].setData("oid", oid);
			snmpWidgetsList_enable.add(btProfiRingNetwork[0]);
			
			ArrayList<Widget> snmpWidgetsListRing1 = new ArrayList<Widget>();
			
			grp = createSingleObjectsGroup("Profi Ring Network Group 1");
			
			l = new Label(grp, SWT.NONE);
			l.setText("Ring Network No");
			l.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
			oid = new StringBuilder(".1.3.6.1.4.1.3181.10.120.").append(UtepoHelper.getSnmpOID(device)).append(".6.7.1.0").toString();
			gd = new GridData();
			gd.widthHint = 70;
			final Text txtRingNetwork1No = new Text(grp, SWT.BORDER);
			txtRingNetwork1No.setText(data.getOrDefault(oid, ""));
			txtRingNetwork1No.setData("oid", oid);
			// Text fields carry a type tag "i" in addition to their OID; the combo and the
			// checkbox get only the OID.
			txtRingNetwork1No.setData("type", "i");
			txtRingNetwork1No.setLayoutData(gd);
			// The starting enabled state follows the loaded checkbox value, so an unchecked
			// feature opens with group 1 greyed out.
			txtRingNetwork1No.setEnabled(btProfiRingNetwork[0].getSelection());
			snmpWidgetsListRing1.add(txtRingNetwork1No);
			
			l = new Label(grp, SWT.NONE);
			l.setText("Ring Port 1");
			l.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
			oid = new StringBuilder(".1.3.6.1.4.1.3181.10.120.").append(UtepoHelper.getSnmpOID(device)).append(".6.7.2.0").toString();
			gd = new GridData();
			gd.widthHint = 70;
			final Text txtRing1Port1 = new Text(grp, SWT.BORDER);
			txtRing1Port1.setText(data.getOrDefault(oid, ""));
			txtRing1Port1.setData("oid", oid);
			txtRing1Port1.setData("type", "i");
			txtRing1Port1.setLayoutData(gd);
			txtRing1Port1.setEnabled(btProfiRingNetwork[0].getSelection());
			snmpWidgetsListRing1.add(txtRing1Port1);
			
			l = new Label(grp, SWT.NONE);
			l.setText("Ring Port 2");
			l.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
			oid = new StringBuilder(".1.3.6.1.4.1.3181.10.120.").append(UtepoHelper.getSnmpOID(device)).append(".6.7.3.0").toString();
			gd = new GridData();
			gd.widthHint = 70;
			final Text txtRing1Port2 = new Text(grp, SWT.BORDER);
			txtRing1Port2.setText(data.getOrDefault(oid, ""));
			txtRing1Port2.setData("oid", oid);
			txtRing1Port2.setData("type", "i");
			txtRing1Port2.setLayoutData(gd);
			txtRing1Port2.setEnabled(btProfiRingNetwork[0].getSelection());
			snmpWidgetsListRing1.add(txtRing1Port2);
			
			ArrayList<Widget> snmpWidgetsList_network2type = new ArrayList<Widget>();
			ArrayList<Widget> snmpWidgetsListRing2 = new ArrayList<Widget>();			
			grp = createSingleObjectsGroup("Profi Ring Network Group 2");
						
			l = new Label(grp, SWT.NONE);
			l.setText("Network type");
			l.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
			oid = new StringBuilder(".1.3.6.1.4.1.3181.10.120.").append(UtepoHelper.getSnmpOID(device)).append(".6.7.7.0").toString();
			final Combo cbNetworkType = new Combo(grp, SWT.READ_ONLY);
			cbNetworkType.add("Disable");
			cbNetworkType.add("Double");
			cbNetworkType.add("Coupling");
			// Stored values 0, 1 and 2 map to Disable, Double and Coupling. Any other or missing
			// value leaves the combo with no selection, and its selection index is then -1.
			if (data.getOrDefault(oid, "-1").equals("0")) {
				cbNetworkType.select(0);
			} else if (data.getOrDefault(oid, "-1").equals("1")) {
				cbNetworkType.select(1);
			} else if (data.getOrDefault(oid, "-1").equals("2")) {
				cbNetworkType.select(2);
			}
			cbNetworkType.setData("oid", oid);
			cbNetworkType.setEnabled(btProfiRingNetwork[0].getSelection());
			snmpWidgetsList_network2type.add(cbNetworkType);
			
			l = new Label(grp, SWT.NONE);
			l.setText("Ring Network No");
			l.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
			oid = new StringBuilder(".1.3.6.1.4.1.3181.10.120.").append(UtepoHelper.getSnmpOID(device)).append(".6.7.8.0").toString();
			gd = new GridData();
			gd.widthHint = 70;
			final Text txtRingNetwork2No = new Text(grp, SWT.BORDER);
			txtRingNetwork2No.setText(data.getOrDefault(oid, ""));
			txtRingNetwork2No.setData("oid", oid);
			txtRingNetwork2No.setData("type", "i");
			txtRingNetwork2No.setLayoutData(gd);
			// Enabled only if the checkbox is on and the combo index is not 0. A stored type "0"
			// gives index 0, so the field is disabled. An unknown type gives -1, which passes the
			// != 0 test, so the field is enabled when the checkbox is on.
			txtRingNetwork2No.setEnabled(btProfiRingNetwork[0].getSelection() && cbNetworkType.getSelectionIndex() != 0);
			snmpWidgetsListRing2.add(txtRingNetwork2No);
			
			l = new Label(grp, SWT.NONE);
			l.setText("Ring Port 1");
			l.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
			oid = new StringBuilder(".1.3.6.1.4.1.3181.10.120.").append(UtepoHelper.getSnmpOID(device)).append(".6.7.9.0").toString();
			gd = new GridData();
			gd.widthHint = 70;
			final Text txtRing2Port1 = new Text(grp, SWT.BORDER);
			txtRing2Port1.setText(data.getOrDefault(oid, ""));
			txtRing2Port1.setData("oid", oid);
			txtRing2Port1.setData("type", "i");
			txtRing2Port1.setLayoutData(gd);
			txtRing2Port1.setEnabled(btProfiRingNetwork[0].getSelection() && cbNetworkType.getSelectionIndex() != 0);
			snmpWidgetsListRing2.add(txtRing2Port1);
			
			l = new Label(grp, SWT.NONE);
			l.setText("Ring Port 2");
			l.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
			oid = new StringBuilder(".1.3.6.1.4.1.3181.10.120.").append(UtepoHelper.getSnmpOID(device)).append(".6.7.10.0").toString();
			gd = new GridData();
			gd.widthHint = 70;
			final Text txtRing2Port2 = new Text(grp, SWT.BORDER);
			txtRing2Port2.setText(data.getOrDefault(oid, ""));
			txtRing2Port2.setData("oid", oid);
			txtRing2Port2.setData("type", "i");
			txtRing2Port2.setLayoutData(gd);
			txtRing2Port2.setEnabled(btProfiRingNetwork[0].getSelection() && cbNetworkType.getSelectionIndex() != 0);
			snmpWidgetsListRing2.add(txtRing2Port2);
					
				
			// Toggling the checkbox recomputes all seven dependent widgets. The group 2 fields use
			// the same two-part condition as at creation, so they stay disabled for Disable even
			// when the feature is switched on.
			btProfiRingNetwork[0].addSelectionListener(new SelectionAdapter() {

				public void widgetSelected(SelectionEvent e) 
				{

					txtRingNetwork1No.setEnabled(btProfiRingNetwork[0].getSelection());
					txtRing1Port1.setEnabled(btProfiRingNetwork[0].getSelection());
					txtRing1Port2.setEnabled(btProfiRingNetwork[0].getSelection());
					cbNetworkType.setEnabled(btProfiRingNetwork[0].getSelection());
					txtRingNetwork2No.setEnabled(btProfiRingNetwork[0].getSelection() && cbNetworkType.getSelectionIndex() != 0);
					txtRing2Port1.setEnabled(btProfiRingNetwork[0].getSelection() && cbNetworkType.getSelectionIndex() != 0);
					txtRing2Port2.setEnabled(btProfiRingNetwork[0].getSelection() && cbNetworkType.getSelectionIndex() != 0);
								
				}
			});
			
			// A combo change touches only the three group 2 fields. The combo's own enabled state
			// stays tied to the checkbox alone.
			cbNetworkType.addSelectionListener(new SelectionAdapter() {

				public void widgetSelected(SelectionEvent e) 
				{

					txtRingNetwork2No.setEnabled(btProfiRingNetwork[0].getSelection() && cbNetworkType.getSelectionIndex() != 0);
					txtRing2Port1.setEnabled(btProfiRingNetwork[0].getSelection() && cbNetworkType.getSelectionIndex() != 0);
					txtRing2Port2.setEnabled(btProfiRingNetwork[0].getSelection() && cbNetworkType.getSelectionIndex() != 0);
								
				}
			});
			
			// The lists are registered in the order group 1, network type, group 2, and the
			// checkbox last. The checkbox is kept in a list of its own, separate from the fields
			// it controls.
			addSnmpWidgetsList(snmpWidgetsListRing1);
			addSnmpWidgetsList(snmpWidgetsList_network2type);
			addSnmpWidgetsList(snmpWidgetsListRing2);			
			addSnmpWidgetsList(snmpWidgetsList_enable);		
				
			}	
	}
	
	/**
	 * Overrides the base apply hook with an empty body, so calling it here does nothing.
	 */
	@Override
	protected void applyAction() {
	
	}
}
