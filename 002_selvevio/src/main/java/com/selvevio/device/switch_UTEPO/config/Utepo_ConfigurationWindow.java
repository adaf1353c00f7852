package com.selvevio.device.switch_UTEPO.config;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.switch_UTEPO.tools.UtepoHelper;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.gui.MsgBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

/**
 * Base of the UTEPO switch SNMP configuration windows: a window with the content a subclass builds
 * from the device's SNMP data, and Apply / Close. Widgets registered with addSnmpWidgetsList carry
 * their OID as "oid" data; on Apply their values (Text: "type" + text; Combo: "type" + the
 * "valuesMap" value of the selection, or "i" + index; check Button: i1 / i0) are set on the
 * device - only the changed ones unless setApplyOnlyModified(false) - and saved to flash, then
 * the content is rebuilt.
 */
public abstract class Utepo_ConfigurationWindow {

	protected DeviceObject device;
	protected String name;
	protected Shell shell;
	protected Composite contentComposite;
	private boolean applyOnlyModified = true;
	/** Registered widgets with the value they had when the content was built. */
	private final LinkedHashMap<Control, String> snmpWidgets = new LinkedHashMap<>();

	public Utepo_ConfigurationWindow(DeviceObject device, String name) {
		this.device = device;
		this.name = name;
	}

	/** Builds the widgets into contentComposite from device.getDeviceHashMapDataSNMP(). */
	protected abstract void createWindowContent();

	/** Runs on Apply after the registered widgets were sent. */
	protected abstract void applyAction();

	public void setApplyOnlyModified(boolean applyOnlyModified) {
		this.applyOnlyModified = applyOnlyModified;
	}

	public void open(Shell parentShell) {
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		shell = new Shell(parentShell, SWT.SHELL_TRIM | SWT.APPLICATION_MODAL);
		shell.setText(name + " - " + device.getDeviceAddress());
		shell.setImage(parentShell.getImage());
		shell.setLayout(new GridLayout(2, false));

		final ScrolledComposite sc = new ScrolledComposite(shell, SWT.H_SCROLL | SWT.V_SCROLL);
		sc.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		sc.setExpandHorizontal(true);
		sc.setExpandVertical(true);
		buildContent(sc);

		Button btApply = new Button(shell, SWT.PUSH);
		btApply.setText(al.bundle.getString("global.buttonApply"));
		btApply.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, false));
		btApply.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				apply();
				buildContent(sc);
			}
		});
		Button btClose = new Button(shell, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				shell.close();
			}
		});
		shell.pack();
		shell.open();
	}

	private void buildContent(ScrolledComposite sc) {
		if (contentComposite != null)
			contentComposite.dispose();
		snmpWidgets.clear();
		contentComposite = new Composite(sc, SWT.NONE);
		createWindowContent();
		sc.setContent(contentComposite);
		sc.setMinSize(contentComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}

	protected void addSnmpWidgetsList(ArrayList<Widget> widgets) {
		for (Widget widget : widgets)
			if (widget instanceof Control)
				snmpWidgets.put((Control) widget, widgetValue((Control) widget));
	}

	protected Group createSingleObjectsGroup(String title) {
		Group grp = new Group(contentComposite, SWT.NONE);
		grp.setText(title);
		grp.setLayout(new GridLayout(2, false));
		grp.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		return grp;
	}

	/** A group laid out as a table: one column per header, the header labels as first row. */
	protected Group createTableGroup(String title, String[] headers) {
		Group grp = new Group(contentComposite, SWT.NONE);
		grp.setText(title);
		grp.setLayout(new GridLayout(headers.length, false));
		grp.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));
		for (String header : headers) {
			Label l = new Label(grp, SWT.NONE);
			l.setText(header);
		}
		return grp;
	}

	/** The request value of a widget, null for a disabled or disposed one. */
	static String widgetValue(Control c) {
		if (c.isDisposed() || !c.getEnabled())
			return null;
		String type = c.getData("type") != null ? c.getData("type").toString() : null;
		if (c instanceof Text)
			return (type != null ? type : "s") + ((Text) c).getText();
		if (c instanceof Combo) {
			int idx = ((Combo) c).getSelectionIndex();
			int[] valuesMap = (int[]) c.getData("valuesMap");
			if (idx < 0)
				return null;
			return (type != null ? type : "i") + (valuesMap != null ? valuesMap[idx] : idx);
		}
		if (c instanceof Button)
			return "i" + (((Button) c).getSelection() ? UtepoHelper.snmp_value_enable : UtepoHelper.snmp_value_disable);
		return null;
	}

	private void apply() {
		LinkedHashMap<String, String> data = new LinkedHashMap<>();
		for (Map.Entry<Control, String> entry : snmpWidgets.entrySet()) {
			String value = widgetValue(entry.getKey());
			if (value != null && (!applyOnlyModified || !value.equals(entry.getValue())))
				data.put((String) entry.getKey().getData("oid"), value);
		}
		boolean status = data.isEmpty() || sendSnmpSetRequest(data);
		applyAction();
		showResult(status);
	}

	/** Sets the values on the device, keeps them in its data and saves the configuration to flash. */
	private boolean sendSnmpSetRequest(HashMap<String, String> data) {
		DeviceGetSetDataSNMP snmp = new DeviceGetSetDataSNMP(device);
		if (!snmp.setSELVEVIODeviceDataUnsort(data, device.getSnmpVersionNo()))
			return false;
		for (Map.Entry<String, String> entry : data.entrySet())
			device.getDeviceHashMapDataSNMP().put(entry.getKey(), entry.getValue().substring(1));
		HashMap<String, String> saveToFlash = new HashMap<>();
		saveToFlash.put(".1.3.6.1.4.1.3181.10.120." + UtepoHelper.getSnmpOID(device) + ".5.1.0", "i1");
		return snmp.setSELVEVIODeviceDataUnsort(saveToFlash, device.getSnmpVersionNo());
	}

	/** Creates a row (RowStatus createAndGo in entryData) of the table entryOid; true if the device took it. */
	protected boolean createNewTableEntry(String tableEntryOid, HashMap<String, String> entryData) {
		boolean status = sendSnmpSetRequest(entryData);
		if (status)
			new DeviceGetSetDataSNMP(device).pollSnmpTableData(tableEntryOid);
		return status;
	}

	/** Sets the row status OID of a table row to rowStatus (6 = destroy); true if the device took it. */
	protected boolean deleteTableEntry(String rowStatusOid, int rowStatus) {
		HashMap<String, String> data = new HashMap<>();
		data.put(rowStatusOid, "i" + rowStatus);
		boolean status = sendSnmpSetRequest(data);
		if (status)
			device.getDeviceHashMapDataSNMP().remove(rowStatusOid);
		showResult(status);
		return status;
	}

	private void showResult(boolean status) {
		if (shell != null && !shell.isDisposed())
			MsgBox.displayBox(shell, status ? SWT.ICON_INFORMATION : SWT.ICON_ERROR, shell.getText(),
					status ? "Configuration set." : "Configuration not set.");
	}
}
