package com.selvevio.device.xmlG6Switches.gui.widgets;

import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.jdom2.Element;

/**
 * Widget of one par (value idx) of a G6 switch XML document: the control a subclass builds for it,
 * the range check and the write back of a changed value into the document's val elements.
 */
public abstract class Par {

	protected final Element element_par;
	protected final int idx;
	protected final List<Element> element_val_list;
	protected final String xpath;
	protected final String name;
	protected final String type;
	protected final int len;
	protected final String range;
	protected final boolean list;
	protected final String trait;
	protected final String oid;
	protected final String oid_name;
	protected final String description;
	protected final String[] default_val;
	protected final boolean array_key;

	/** Label with the par name, if the GUI shows one. */
	protected Label nameLabel = null;
	/** The row of an array this par is the key of is to be deleted. */
	protected boolean deleted = false;
	private boolean modified = false;

	public Par(Element element_par, int idx, List<Element> element_val_list, String xpath, String name, String type, int len,
			String range, boolean list, String trait, String oid, String oid_name, String description, String[] default_val,
			boolean array_key) {
		this.element_par = element_par;
		this.idx = idx;
		this.element_val_list = element_val_list;
		this.xpath = xpath;
		this.name = name;
		this.type = type;
		this.len = len;
		this.range = range;
		this.list = list;
		this.trait = trait;
		this.oid = oid;
		this.oid_name = oid_name;
		this.description = description;
		this.default_val = default_val;
		this.array_key = array_key;
	}

	public abstract Control createControl(Composite parentComposite, boolean isStatusParameter, boolean isEnabled, boolean isVisible);

	public abstract Control getControl();

	/** Checks the value in the control, marks it when wrong; true if it is in range. */
	public abstract boolean testRange();

	/** True if the value in the control differs from the document (or the row is deleted). */
	protected abstract boolean testModified();

	/** Writes a changed value of the control into the document. */
	public abstract void setNewValue();

	/** The value as shown to the user. */
	public abstract String getStringValue();

	public String getName(boolean replaceUnderscores) {
		return replaceUnderscores && name != null ? name.replace('_', ' ') : name;
	}

	/** Pars with trait "readonly" (or "hidden") can't be changed. */
	public boolean isEnabled() {
		return trait == null || !(trait.equalsIgnoreCase("readonly") || trait.equalsIgnoreCase("hidden"));
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean modified) {
		this.modified = modified;
	}

	public String getTooltipText() {
		StringBuilder text = new StringBuilder(getName(true));
		if (description != null && !description.isEmpty())
			text.append("\n").append(description);
		if (range != null && !range.isEmpty())
			text.append("\nRange: ").append(range);
		if (oid != null && !oid.isEmpty())
			text.append("\nOID: ").append(oid_name != null ? oid_name + " (" + oid + ")" : oid);
		return text.toString();
	}

	/** Decimal or "0x" hexadecimal value; 0 for anything else. */
	public static long valToLong(String val) {
		try {
			String v = val.trim();
			return v.toLowerCase().startsWith("0x") ? Long.parseLong(v.substring(2), 16) : Long.parseLong(v);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * True if value is within the range "min-max" (decimal or hex) or one of the values of a list
	 * "a,b,c"; any value fits when the par has no range.
	 */
	protected boolean testRange(String value) {
		if (range == null || range.trim().isEmpty())
			return true;
		for (String part : range.split(",")) {
			String[] bounds = part.trim().split("-", 2);
			if (bounds.length == 2) {
				long v = valToLong(value);
				if (v >= valToLong(bounds[0]) && v <= valToLong(bounds[1]))
					return true;
			} else if (bounds[0].equals(value.trim())) {
				return true;
			}
		}
		return false;
	}
}
