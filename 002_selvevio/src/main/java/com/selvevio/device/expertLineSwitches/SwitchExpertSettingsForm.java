package com.selvevio.device.expertLineSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The modal settings window of the expert line and modular switch windows, laid out as their
 * siblings are: groups of label/value rows, pre-filled from the device's cached SNMP map (under
 * the object name, or under "." + OID where the poll stored the value without a name), and an
 * Apply/Close group. Apply sends every value through DeviceGetSetDataSNMP in a thread (values
 * typed "i" number, "s" text, "a" IP address, "x" hex octets; a check box sends 1 on and 2 off,
 * a combo its index + 1; an empty number, address or choice is not sent), logs the user and
 * device events as the sibling windows do, and after a successful write stores the values in
 * the cached map.
 */
public class SwitchExpertSettingsForm {

	/** The modular switch's tree and port count, as its sibling windows use them. */
	public static final String MODULAR3_TREE = ".1.3.6.1.4.1.3181.16.1";
	public static final int MODULAR3_PORTS = 26;

	private final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
	private final DeviceObject device;
	private final String title;
	private final Shell sh;
	private Group grp;
	/** per value: widget, object name, OID, type letter */
	private final ArrayList<Object[]> fields = new ArrayList<Object[]>();

	public SwitchExpertSettingsForm(Shell parentShell, DeviceObject device, String title) {
		this.device = device;
		this.title = title;
		sh = new Shell(parentShell, SWT.CLOSE | SWT.APPLICATION_MODAL | SWT.TITLE | SWT.BORDER);
		sh.setText(title + " - " + device.getDeviceAddress());
		sh.setLocation(parentShell.getLocation().x + (parentShell.getSize().x / 2) - 100, parentShell.getLocation().y + 20);
		sh.setImage(parentShell.getImage());
		GridLayout shGl = new GridLayout();
		shGl.numColumns = 1;
		shGl.marginHeight = 5;
		shGl.marginWidth = 5;
		sh.setLayout(shGl);
	}

	/**
	 * The OID of an expert line switch's tree, chosen by its type as the sibling windows do
	 * (e.g. ".1.3.6.1.4.1.3181.17.1.1" for the 8TX, ".1.3.6.1.4.1.3181.303.1.64" for the old 8TX).
	 */
	public static String expertOid(DeviceObject device) {
		String devId = "1", devType = "17";
		if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD) {
			devId = "64";
			devType = "303";
		} else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX) {
			devId = "3";
		} else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX) {
			devId = "2";
		}
		return ".1.3.6.1.4.1.3181." + devType + ".1." + devId;
	}

	/** The port count of an expert line switch model, as the port windows count it. */
	public static int expertPorts(DeviceObject device) {
		if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX)
			return 8;
		if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX)
			return 18;
		return 10;
	}

	/** The row indexes of a polled table column, found by its name or its OID, in order. */
	public TreeSet<Integer> indices(String name, String oid) {
		TreeSet<Integer> rows = new TreeSet<Integer>();
		if (device.getDeviceHashMapDataSNMP() != null)
			for (String key : device.getDeviceHashMapDataSNMP().keySet())
				for (String prefix : new String[] {name + ".", oid + "."})
					if (key.startsWith(prefix) && key.substring(prefix.length()).matches("\\d+"))
						rows.add(Integer.valueOf(key.substring(prefix.length())));
		return rows;
	}

	/** The cached value of the object, by its name or else by its OID; null if not polled. */
	public String value(String name, String oid) {
		HashMap<String, String> data = device.getDeviceHashMapDataSNMP();
		if (data == null)
			return null;
		return data.containsKey(name) ? data.get(name) : data.get(oid);
	}

	/** Starts a group of rows with the given number of columns. */
	public Group group(String text, int columns) {
		GridData shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = SWT.FILL;
		grp = new Group(sh, SWT.NONE);
		if (text != null)
			grp.setText(text);
		grp.setLayoutData(shGd);
		GridLayout grpGl = new GridLayout();
		grpGl.numColumns = columns;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 10;
		grp.setLayout(grpGl);
		return grp;
	}

	public Label label(String text) {
		Label l = new Label(grp, SWT.NONE);
		l.setText(text);
		l.setLayoutData(new GridData());
		return l;
	}

	private void add(Control c, String name, String oid, char type) {
		GridData grpGd = new GridData();
		grpGd.horizontalAlignment = SWT.FILL;
		if (c instanceof Text)
			grpGd.widthHint = 120;
		c.setLayoutData(grpGd);
		fields.add(new Object[] {c, name, oid, type});
	}

	/** A text field: type 's' text, 'a' IP address, 'i' number. */
	public Text text(String name, String oid, char type) {
		Text t = new Text(grp, SWT.BORDER);
		String v = value(name, oid);
		if (v != null)
			t.setText(v);
		add(t, name, oid, type);
		return t;
	}

	/** A check box: the object holds 1 for on, 2 for off. */
	public Button check(String name, String oid) {
		Button b = new Button(grp, SWT.CHECK);
		b.setSelection("1".equals(value(name, oid)));
		add(b, name, oid, 'i');
		return b;
	}

	/** A choice: the object holds 1 for the first entry, 2 for the second, ... */
	public Combo combo(String name, String oid, String... items) {
		Combo cb = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
		for (String item : items)
			cb.add(item);
		// left without a choice when not polled (then nothing is sent), the first entry if unreadable
		if (value(name, oid) != null) {
			try {
				cb.select(Integer.parseInt(value(name, oid).trim()) - 1);
			} catch (Exception ex) {
				cb.select(0);
			}
		}
		add(cb, name, oid, 'i');
		return cb;
	}

	/** The values to send, OID -> type letter + value; fields left empty are not sent. */
	HashMap<String, String> values() {
		HashMap<String, String> data = new HashMap<String, String>();
		for (Object[] f : fields) {
			String v;
			if (f[0] instanceof Button)
				v = ((Button) f[0]).getSelection() ? "1" : "2";
			else if (f[0] instanceof Combo)
				v = ((Combo) f[0]).getSelectionIndex() < 0 ? "" : "" + (((Combo) f[0]).getSelectionIndex() + 1);
			else
				v = ((Text) f[0]).getText().trim();
			if (!v.isEmpty() || (char) f[3] == 's')
				data.put((String) f[2], "" + f[3] + v);
		}
		return data;
	}

	/** Adds the Apply and Close buttons, opens the window and returns when it is closed. */
	public void open() {
		group(null, 2);
		GridData grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		final Button btApp = new Button(grp, SWT.PUSH);
		btApp.setText(al.bundle.getString("global.buttonApply"));
		btApp.setLayoutData(grpGd);
		btApp.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent arg0) {
				// the values are read on the UI thread, the window closes while they are sent
				final HashMap<String, String> data = values();
				new Thread(new Runnable() {
					public void run() {
						send(data);
					}
				}).start();
				sh.close();
			}
		});
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		final Button btClose = new Button(grp, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(grpGd);
		btClose.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent arg0) {
				sh.close();
			}
		});
		sh.pack();
		sh.open();
		while (!sh.isDisposed()) {
			if (!GuiDisplay.getDisplayInstance().readAndDispatch())
				GuiDisplay.getDisplayInstance().sleep();
		}
	}

	/** Sends the values, logs the events and keeps the values sent in the cached map. */
	boolean send(final HashMap<String, String> data) {
		if (!GuiDisplay.getDisplayInstance().isDisposed())
			GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
				public void run() {
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
							al.bundle.getString("msg.txt36") + " [" + title + "]", false);
				}
			});
		final boolean test = new DeviceGetSetDataSNMP(device).setSELVEVIODeviceData(data, 1);
		if (test && device.getDeviceHashMapDataSNMP() != null) {
			for (Object[] f : fields) {
				if (!data.containsKey(f[2]))
					continue;
				String v = data.get(f[2]).substring(1);
				device.getDeviceHashMapDataSNMP().put((String) f[1], v);
				if (device.getDeviceHashMapDataSNMP().containsKey(f[2]))
					device.getDeviceHashMapDataSNMP().put((String) f[2], v);
			}
		}
		if (!GuiDisplay.getDisplayInstance().isDisposed())
			GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
				public void run() {
					if (test)
						EventManager.getEventManager().deviceEvent(device, 8,
								al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [" + title + "]", false);
					else
						EventManager.getEventManager().deviceEvent(device, 9,
								al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + title + "]", false);
				}
			});
		return test;
	}
}
