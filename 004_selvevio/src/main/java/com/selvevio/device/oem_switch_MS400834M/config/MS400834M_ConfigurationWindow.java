package com.selvevio.device.oem_switch_MS400834M.config;

import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.gui.MsgBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;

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
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

/**
 * Base of the MS400834M SNMP configuration windows: a window with the content a subclass builds
 * from the device's SNMP data, and Apply / Close. On Apply the widgets of snmpWidgetsList are put
 * into sendOidDataMap under their "oid" data (Text: "type" + text; Combo: "type" + text, or "i" +
 * index without a type; check Button: "i" + its "convert" map of 0/1, or 1/2; Spinner: "i" +
 * value), then the subclass's applyAction runs, then sendOidDataMap and sendOidDataMapPost go to
 * the device in that order, the refreshOids subtrees are read again and the content is rebuilt.
 */
public abstract class MS400834M_ConfigurationWindow {

	protected DeviceObject device;
	protected String name;
	protected Shell shell;
	protected Composite contentComposite;
	protected ArrayList<Object> snmpWidgetsList = null;
	protected LinkedHashMap<String, String> sendOidDataMap = null;
	protected LinkedHashMap<String, String> sendOidDataMapPost = null;
	protected String[] refreshOids = null;

	public MS400834M_ConfigurationWindow(DeviceObject device, String name) {
		this.device = device;
		this.name = name;
	}

	/** Builds the widgets into contentComposite from device.getDeviceHashMapDataSNMP(). */
	protected abstract void createWindowContent();

	/** Adds to or changes the requests before they are sent, or sends them itself. */
	protected void applyAction() {
	}

	public void open(Shell parentShell) {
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
		btApply.setText("Apply");
		btApply.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, false));
		btApply.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				apply();
				buildContent(sc);
			}
		});
		Button btClose = new Button(shell, SWT.PUSH);
		btClose.setText("Close");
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
		contentComposite = new Composite(sc, SWT.NONE);
		createWindowContent();
		sc.setContent(contentComposite);
		sc.setMinSize(contentComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
	}

	/** The request value of a bound widget, null for a disabled or unknown one. */
	@SuppressWarnings("unchecked")
	static String widgetValue(Object widget) {
		if (!(widget instanceof Control) || !((Control) widget).getEnabled())
			return null;
		Control c = (Control) widget;
		String type = c.getData("type") != null ? c.getData("type").toString() : null;
		if (c instanceof Text)
			return (type != null ? type : "s") + ((Text) c).getText();
		if (c instanceof Combo)
			return type != null ? type + ((Combo) c).getText() : "i" + ((Combo) c).getSelectionIndex();
		if (c instanceof Spinner)
			return "i" + ((Spinner) c).getSelection();
		if (c instanceof Button) {
			int val = ((Button) c).getSelection() ? 1 : 0;
			Map<Integer, Integer> convert = (Map<Integer, Integer>) c.getData("convert");
			return "i" + (convert != null ? convert.get(val) : val);
		}
		return null;
	}

	/** The row indexes of a table column as the device holds them (they may have gaps). */
	static TreeSet<Integer> rowIndexes(HashMap<String, String> data, String columnOid) {
		TreeSet<Integer> rows = new TreeSet<Integer>();
		for (String key : data.keySet())
			if (key.startsWith(columnOid + "."))
				rows.add(Integer.valueOf(key.substring(columnOid.length() + 1)));
		return rows;
	}

	/** The row index of a table row's widget, the last component of its "oid". */
	static int rowIndex(Button bt) {
		String oid = bt.getData("oid").toString();
		return Integer.parseInt(oid.substring(oid.lastIndexOf('.') + 1));
	}

	/** One past the highest row index of the rows shown, 1 for none. */
	static int nextRowIndex(ArrayList<Button> btDeleteList) {
		int next = 1;
		for (Button bt : btDeleteList)
			next = Math.max(next, rowIndex(bt) + 1);
		return next;
	}

	private void apply() {
		if (snmpWidgetsList != null && sendOidDataMap != null)
			for (Object widget : snmpWidgetsList) {
				String value = widgetValue(widget);
				if (value != null)
					sendOidDataMap.put((String) ((Control) widget).getData("oid"), value);
			}
		applyAction();
		if ((sendOidDataMap != null && !sendOidDataMap.isEmpty()) || (sendOidDataMapPost != null && !sendOidDataMapPost.isEmpty()))
			sendSnmpSetRequest(refreshOids, sendOidDataMap, sendOidDataMapPost);
	}

	/**
	 * Sets the maps on the device one after another (a map after a failed one is not sent), keeps
	 * the set values in the device data, reads the refreshOids subtrees again and tells the result.
	 */
	@SafeVarargs
	protected final boolean sendSnmpSetRequest(String[] refreshOids, HashMap<String, String>... data) {
		DeviceGetSetDataSNMP snmp = new DeviceGetSetDataSNMP(device);
		boolean status = true;
		for (HashMap<String, String> map : data) {
			if (map == null || map.isEmpty())
				continue;
			status = snmp.setSELVEVIODeviceDataUnsort(map, device.getSnmpVersionNo());
			if (!status)
				break;
			for (Map.Entry<String, String> entry : map.entrySet())
				device.getDeviceHashMapDataSNMP().put(entry.getKey(), entry.getValue().substring(1));
		}
		if (refreshOids != null)
			for (String oid : refreshOids)
				snmp.pollSnmpTableData(oid);
		if (shell != null && !shell.isDisposed())
			MsgBox.displayBox(shell, status ? SWT.ICON_INFORMATION : SWT.ICON_ERROR, shell.getText(),
					status ? "Configuration set." : "Configuration not set.");
		return status;
	}
}
