/*
 * Shows one G6 XML document of a device as SWT controls, lets its config values be edited, and
 * sends them back to the switch. initXmlDocuments must run first: it parses the device's stored
 * document and its template, and createControlsPanel and apply_action both read those fields.
 * createControlsPanel walks the first group of the document, shows its pars, structs and arrays as
 * labels, combos, text fields or read-only tables, and records every editable val with its control
 * in editors. apply_action compares each recorded control with its val text, then sends either the
 * whole updated document to this device or just the changed values to switches picked in a modal
 * list.
 */
package com.selvevio.device.xmlG6Switches.gui;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.xmlG6Switches.utilities.G6XmlResponse;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.device.xmlG6Switches.utilities.XmlTemplateCache;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.gui.MsgBox;
import com.selvevio.log.NmpLogManager;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * Builds the controls of one G6 XML document (the group "xml_name" of the config or status
 * document of the device): a name and value(s) for every par of the group, its structs and its
 * arrays, the defines of the document's template shown as their texts. Config values are edited
 * in place and sent to the switch by apply_action.
 */
public abstract class XMLGui {

	/**
	 * Only these two values are meant for document_type; type() maps DOCUMENT_STATUS to "status"
	 * and any other value to "config".
	 */
	public static final int DOCUMENT_STATUS = 0;
	public static final int DOCUMENT_CONFIG = 1;
	/**
	 * Applied only by name() to the texts shown on screen, so "port_speed" is displayed as "port
	 * speed"; xpathOf always uses the raw name attribute.
	 */
	public static final boolean REPLACE_UNDERSCORES = true;

	/** The GUI built last, for widgets that name ports. */
	public static XMLGui xmlGui = null;

	public static int STANDARD_GRID_DATA_WIDTH = 150;
	public static int BT_GRID_DATA_WIDTH_DIFF = 0;
	public static int TXT_GRID_DATA_WIDTH_DIFF = 0;

	protected final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
	protected DeviceObject device;
	protected String xml_name;
	protected final int document_type;
	/**
	 * Reset to the system widget foreground on every createControlsPanel, before any par label is
	 * built with it.
	 */
	public Color par_name_fg_color = null;

	/**
	 * The same element tree that editors point into; apply_action writes edited texts into it and
	 * serializes it for this device.
	 */
	private Document document = null;
	/**
	 * Null when the cache has no template for the key; then every par has no defines, so values
	 * are shown raw and edited in text fields.
	 */
	private Document template = null;
	/** Edited values: {val element, control, masks of its combo items or null}. */
	private final ArrayList<Object[]> editors = new ArrayList<Object[]>();

	public XMLGui(DeviceObject device, String xml_name, int document_type) {
		this.device = device;
		this.xml_name = xml_name;
		this.document_type = document_type;
	}

	/**
	 * Joined with xml_name by key(), e.g. xml_name "vlan" with a config document gives the frame
	 * key "vlan_config".
	 */
	private String type() {
		return document_type == DOCUMENT_STATUS ? "status" : "config";
	}

	private String key() {
		return xml_name + "_" + type();
	}

	/** Loads the document and its template: {Boolean ok, String error}. */
	protected Object[] initXmlDocuments() {
		// Any exception yields {false, message}; if the document parses but the template does not,
		// document is already replaced while template keeps its old value.
		try {
			if (!device.checkDeviceXmlDataFrame(key()))
				return new Object[] { false, "No " + key() + " data of the device." };
			document = XmlHandler.parse(device.getDeviceXmlByteArray(key()));
			byte[] t = XmlTemplateCache.getXmlTemplateCache().getTemplate(device, key());
			template = t != null ? XmlHandler.parse(t) : null;
			// Set only after both documents loaded, so a failed load leaves the previous GUI as
			// xmlGui.
			xmlGui = this;
			return new Object[] { true, "" };
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			return new Object[] { false, "" + e.getMessage() };
		}
	}

	public String resolve_port_index(int index) {
		return XmlHandler.getXmlHandlerInstance().getPortIndex(device, "" + index);
	}

	/**
	 * A missing name attribute gives an empty string rather than null.
	 */
	static String name(Element e) {
		String name = e.getAttributeValue("name", "");
		return REPLACE_UNDERSCORES ? name.replace('_', ' ') : name;
	}

	/** XPath of the par, as XmlHandler takes it. */
	static String xpathOf(Element par) {
		// Builds the path from the par up. Inside a struct, the group is the struct's parent, or
		// its grandparent when the struct sits in an array. So par "speed" in struct "port" of an
		// array in group "ports" under "config" gives
		// //xml//config//group[@name='ports']//struct[@name='port']/par[@name='speed']. A par
		// directly in a group gives //xml//<part>//group[@name='g']/par[@name='p'].
		Element parent = par.getParentElement();
		if (parent.getName().equals("struct")) {
			Element group = parent.getParentElement().getName().equals("group") ? parent.getParentElement()
					: parent.getParentElement().getParentElement();
			return "//xml//" + group.getParentElement().getName() + "//group[@name='" + group.getAttributeValue("name")
					+ "']//struct[@name='" + parent.getAttributeValue("name") + "']/par[@name='" + par.getAttributeValue("name") + "']";
		}
		return "//xml//" + parent.getParentElement().getName() + "//group[@name='" + parent.getAttributeValue("name")
				+ "']/par[@name='" + par.getAttributeValue("name") + "']";
	}

	/**
	 * Uses the idx attribute when it parses as an int, else the 0-based list position: idx="5" at
	 * position 0 gives 5, no idx at position 2 gives 2.
	 */
	static int index(Element val, int position) {
		try {
			return Integer.parseInt(val.getAttributeValue("idx"));
		} catch (Exception e) {
			return position;
		}
	}

	/** The define elements of the par in the template. */
	private List<Element> defines(Element par) {
		// Finds the par at the same XPath in the template and takes the define children of the
		// first match; no template or no match gives an empty list.
		if (template == null)
			return new ArrayList<Element>();
		List<Element> pars = XmlHandler.select(template, xpathOf(par));
		return pars.isEmpty() ? new ArrayList<Element>() : pars.get(0).getChildren("define");
	}

	/**
	 * The trimmed text is the label; a define with blank text is shown by its mask.
	 */
	private static String defineText(Element define) {
		return define.getTextTrim().isEmpty() ? define.getAttributeValue("mask") : define.getTextTrim();
	}

	/**
	 * The first define whose mask equals the value gives the text (mask "1" with text "Enabled"
	 * shows "Enabled"); a value without a matching define is shown as it is.
	 */
	private String valueText(List<Element> defines, String value) {
		for (Element define : defines)
			if (value.equals(define.getAttributeValue("mask")))
				return defineText(define);
		return value;
	}

	/**
	 * The controls of the document in a new composite of parent; only the struct
	 * selectedStructureName and the array indexes selectedArrayIndex when given. Null when the
	 * document has no group.
	 */
	protected Composite createControlsPanel(Composite parent, String selectedStructureName,
			List<Integer> selectedArrayIndex, boolean displayArrayAsTable, boolean enabled) {
		// getChild takes the first matching child, so only the first group of the status or config
		// part is shown.
		Element part = document != null ? document.getRootElement().getChild(type()) : null;
		Element group = part != null ? part.getChild("group") : null;
		if (group == null)
			return null;
		// Editors of an earlier panel point at controls that may be disposed; apply_action must
		// only see this panel's controls.
		editors.clear();
		Composite c = new Composite(parent, SWT.NONE);
		c.setLayout(new GridLayout(2, false));
		par_name_fg_color = c.getDisplay().getSystemColor(SWT.COLOR_WIDGET_FOREGROUND);
		// Status documents and disabled panels get labels only, so they add nothing to editors.
		boolean editable = enabled && document_type == DOCUMENT_CONFIG;
		// A selected struct hides the group's own pars; only structs with that name are shown.
		if (selectedStructureName == null)
			for (Element par : group.getChildren("par"))
				addPar(c, par, null, editable);
		for (Element struct : group.getChildren("struct"))
			if (selectedStructureName == null || selectedStructureName.equals(struct.getAttributeValue("name")))
				addStruct(c, struct, null, editable);
		for (Element array : group.getChildren("array"))
			for (Element struct : array.getChildren("struct"))
				if (selectedStructureName == null || selectedStructureName.equals(struct.getAttributeValue("name"))) {
					// Tables are read-only and add no editors, so array values shown this way are
					// never sent by apply_action.
					if (displayArrayAsTable)
						addTable(c, struct, selectedArrayIndex);
					else
						addStruct(c, struct, selectedArrayIndex, editable);
				}
		return c;
	}

	/**
	 * The group spans both grid columns and has its own two-column grid of par name and value
	 * rows.
	 */
	private void addStruct(Composite parent, Element struct, List<Integer> indexes, boolean editable) {
		Group g = new Group(parent, SWT.NONE);
		g.setText(name(struct));
		g.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1));
		g.setLayout(new GridLayout(2, false));
		for (Element par : struct.getChildren("par"))
			addPar(g, par, indexes, editable);
	}

	/**
	 * Adds exactly two cells to the two-column grid, the name label and a row composite holding
	 * all values, so each par stays on one grid row.
	 */
	private void addPar(Composite parent, Element par, List<Integer> indexes, boolean editable) {
		Label l = new Label(parent, SWT.NONE);
		l.setText(name(par));
		l.setForeground(par_name_fg_color);
		Composite values = new Composite(parent, SWT.NONE);
		RowLayout layout = new RowLayout();
		layout.marginLeft = layout.marginTop = 0;
		values.setLayout(layout);
		List<Element> defines = defines(par);
		List<Element> vals = par.getChildren("val");
		for (int i = 0; i < vals.size(); i++) {
			Element val = vals.get(i);
			// With an index filter, only vals whose index (idx or position) is listed are shown.
			if (indexes != null && !indexes.contains(index(val, i)))
				continue;
			// Multi-value pars label each value by its index, e.g. "3: "; a single value gets no
			// prefix.
			String prefix = vals.size() > 1 ? index(val, i) + ": " : "";
			if (!editable) {
				new Label(values, SWT.NONE).setText(prefix + valueText(defines, val.getText()));
			} else if (!defines.isEmpty()) {
				if (!prefix.isEmpty())
					new Label(values, SWT.NONE).setText(prefix);
				Combo cb = new Combo(values, SWT.READ_ONLY);
				// masks is parallel to the combo items, so selection index d maps back to masks[d]
				// in editedValue.
				String[] masks = new String[defines.size()];
				for (int d = 0; d < defines.size(); d++) {
					masks[d] = defines.get(d).getAttributeValue("mask");
					cb.add(defineText(defines.get(d)));
					// A value matching no mask leaves the combo unselected, so editedValue keeps
					// the original text for it.
					if (val.getText().equals(masks[d]))
						cb.select(d);
				}
				editors.add(new Object[] { val, cb, masks });
			} else {
				if (!prefix.isEmpty())
					new Label(values, SWT.NONE).setText(prefix);
				Text txt = new Text(values, SWT.BORDER);
				txt.setText(val.getText());
				editors.add(new Object[] { val, txt, null });
			}
		}
	}

	/**
	 * Column 0 holds the index, then one column per par. The rows are the sorted union of all val
	 * indexes: par A with indexes 1, 2 and par B with 2, 3 give rows 1, 2, 3, and B's cell in row
	 * 1 stays empty.
	 */
	private void addTable(Composite parent, Element struct, List<Integer> indexes) {
		Label l = new Label(parent, SWT.NONE);
		l.setText(name(struct));
		l.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false, 2, 1));
		Table table = new Table(parent, SWT.BORDER | SWT.FULL_SELECTION);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		table.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1));
		List<Element> pars = struct.getChildren("par");
		new TableColumn(table, SWT.NONE).setText("Index");
		TreeSet<Integer> rows = new TreeSet<Integer>();
		for (Element par : pars) {
			new TableColumn(table, SWT.NONE).setText(name(par));
			List<Element> vals = par.getChildren("val");
			for (int i = 0; i < vals.size(); i++)
				rows.add(index(vals.get(i), i));
		}
		for (int row : rows) {
			if (indexes != null && !indexes.contains(row))
				continue;
			TableItem ti = new TableItem(table, SWT.NONE);
			ti.setText(0, "" + row);
			for (int p = 0; p < pars.size(); p++) {
				List<Element> vals = pars.get(p).getChildren("val");
				for (int i = 0; i < vals.size(); i++)
					if (index(vals.get(i), i) == row)
						ti.setText(p + 1, valueText(defines(pars.get(p)), vals.get(i).getText()));
			}
		}
		// Packed only after all cells are filled, so each column fits its widest text.
		for (TableColumn tc : table.getColumns())
			tc.pack();
	}

	/** The value the control holds now. */
	static String editedValue(Object[] editor) {
		// An unselected combo returns the val's current text, so it never counts as a change; a
		// selected one returns the mask behind the item.
		Control control = (Control) editor[1];
		if (control instanceof Combo) {
			int idx = ((Combo) control).getSelectionIndex();
			return idx < 0 ? ((Element) editor[0]).getText() : ((String[]) editor[2])[idx];
		}
		return ((Text) control).getText();
	}

	/**
	 * Writes the edited values into the document and sends it to the switch, or with
	 * thisDevice false the changed values to the G6 switches picked in a list. The action runs
	 * when every send succeeded.
	 */
	protected boolean apply_action(Shell shell, boolean thisDevice, XMLAdditionalAction action) {
		// Each change is {xpath, index, new value}, collected only for vals whose edited value
		// differs from their current text.
		ArrayList<String[]> changes = new ArrayList<String[]>();
		for (Object[] editor : editors) {
			Element val = (Element) editor[0];
			String value = editedValue(editor);
			if (!value.equals(val.getText())) {
				Element par = val.getParentElement();
				// The index is the idx attribute, or the val's position among the par's vals when
				// idx is missing.
				changes.add(new String[] { xpathOf(par), "" + index(val, par.getChildren("val").indexOf(val)), value });
			}
		}
		ArrayList<DeviceObject> targets = new ArrayList<DeviceObject>();
		if (thisDevice)
			targets.add(device);
		else
			targets.addAll(selectDevices(shell));
		// Returns false without sending when no switch was picked, or when sending to others with
		// nothing changed; this device is sent even with no change.
		if (targets.isEmpty() || (changes.isEmpty() && !thisDevice))
			return false;
		// This device's edits go into the document before it is serialized; if the send then
		// fails, the document keeps the edited values.
		if (thisDevice)
			for (Object[] editor : editors)
				((Element) editor[0]).setText(editedValue(editor));
		String failed = "";
		for (DeviceObject target : targets) {
			try {
				// This device gets the whole document serialized raw in UTF-8 as its new frame;
				// every other target gets each change written into its own stored document by
				// index.
				if (target == device)
					device.setDeviceXmlByteDataFrame(key(),
							new XMLOutputter(Format.getRawFormat()).outputString(document).getBytes("UTF-8"), false);
				else
					for (String[] change : changes)
						XmlHandler.getXmlHandlerInstance().setIndexedValue(target, key(), change[0], Integer.parseInt(change[1]), change[2]);
				G6XmlResponse response = XmlHandler.getXmlHandlerInstance().sendConfig(target, key());
				// A failed target adds one "address: message" line and the loop goes on with the
				// remaining targets.
				if (!response.isPositiveResponse())
					failed += target.getDeviceAddress() + ": " + response.getResponseMessage() + "\n";
			} catch (Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
				failed += target.getDeviceAddress() + ": " + e.getMessage() + "\n";
			}
		}
		if (failed.isEmpty()) {
			// For other switches the document takes the edits only after every target succeeded,
			// so later runs compare against the sent values.
			if (!thisDevice)
				for (Object[] editor : editors)
					((Element) editor[0]).setText(editedValue(editor));
			if (action != null)
				action.executeAdditionalAction();
			MsgBox.displayBox(shell, SWT.ICON_INFORMATION, "NMP", "Configuration sent.");
			return true;
		}
		MsgBox.displayBox(shell, SWT.ICON_ERROR, "NMP", "Configuration not sent!\n\n" + failed);
		return false;
	}

	/** The G6 switches, other than this one, picked in a modal list. */
	private List<DeviceObject> selectDevices(Shell parentShell) {
		// Candidates are the other devices of type 110 or 115 that hold a frame under the same key
		// as this document.
		final ArrayList<DeviceObject> selected = new ArrayList<DeviceObject>();
		final ArrayList<DeviceObject> candidates = new ArrayList<DeviceObject>();
		for (DeviceObject d : DevicesList.getDevicesListInstance().getLogicTree().getDevicesList().values())
			if (d != device && (d.getDeviceType() == 110 || d.getDeviceType() == 115) && d.checkDeviceXmlDataFrame(key()))
				candidates.add(d);
		final Shell sh = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		sh.setText("Apply To Many - " + xml_name);
		sh.setLayout(new GridLayout(2, false));
		final Table table = new Table(sh, SWT.CHECK | SWT.BORDER);
		table.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		for (DeviceObject d : candidates)
			new TableItem(table, SWT.NONE).setText(d.getDeviceAddress() + " (" + d.getDeviceName() + ")");
		Button btOk = new Button(sh, SWT.PUSH);
		btOk.setText("OK");
		// Table rows were added in candidate order, so row i is candidates.get(i).
		btOk.addListener(SWT.Selection, e -> {
			for (int i = 0; i < candidates.size(); i++)
				if (table.getItem(i).getChecked())
					selected.add(candidates.get(i));
			sh.close();
		});
		Button btCancel = new Button(sh, SWT.PUSH);
		btCancel.setText("Cancel");
		// Cancel or closing the window returns an empty list, which makes apply_action return
		// false.
		btCancel.addListener(SWT.Selection, e -> sh.close());
		sh.pack();
		sh.open();
		Display display = sh.getDisplay();
		// Runs a local event loop until the dialog is disposed, so selected is complete when the
		// method returns.
		while (!sh.isDisposed())
			if (!display.readAndDispatch())
				display.sleep();
		return selected;
	}
}
