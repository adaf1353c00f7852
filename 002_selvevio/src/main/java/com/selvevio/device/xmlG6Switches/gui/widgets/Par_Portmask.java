/*
 * Presents a numeric bitmask parameter as a set of ports, where bit i of the value selects port i.
 * createControl shows the selected ports as a clickable link, or as a plain label for status
 * parameters, and, when slot board types are known, builds a hidden checkbox grid that a click on
 * the link moves into a modal dialog. Apply rewrites the link text, and disposing the dialog moves
 * the grid back, hidden. getValueFromControl rebuilds the mask from the checkboxes, and testRange,
 * testModified and setNewValue use it to validate, detect changes and write "0x"-prefixed hex into
 * the single value element.
 */
package com.selvevio.device.xmlG6Switches.gui.widgets;

import com.selvevio.device.xmlG6Switches.gui.XMLGui;
import com.selvevio.device.xmlG6Switches.gui.XMLGui_ConfigWindow;
import com.selvevio.tools.helpers.CustomToolTip;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.jdom2.Element;

public class Par_Portmask extends Par {

	/**
	 * Board type of each slot, one string per slot; when non-null the checkbox grid is built, and
	 * each entry decides how many ports its slot contributes ("3" gives one, "4" gives six,
	 * anything else eight).
	 */
	private ArrayList<String> slot_info_board_type_list = null;
	/**
	 * Number of mask bits shown; -1 or zero means no checkbox array, so no controls are created
	 * and testRange always passes.
	 */
	private int num_of_ports = -1;

	/**
	 * Link listing the selected ports; clicking it opens the dialog and Apply updates its text.
	 */
	private Link l = null;
	/**
	 * Checkbox grid, kept hidden and excluded from its parent's layout except while it sits inside
	 * the dialog.
	 */
	private Composite c_config = null;
	/**
	 * One checkbox per port, indexed by bit position; entries stay null until the grid is built.
	 */
	private Button[] port_mask = null;

	public Par_Portmask (Element element_par, int idx,
						 List<Element> element_val_list,
						 String xpath,
						 String name, String type, int len, String range,
						 boolean list, String trait, String oid,
						 String oid_name, String description,
						 String[] default_val, boolean array_key,
	                     ArrayList<String> slot_info_board_type_list, int num_of_ports) {
		super(element_par, idx, element_val_list, xpath, name, type, len,
		      range, list, trait, oid, oid_name, description, default_val,
		      array_key);

		// Need the Slot Config to get a relation between slot_info and port_mask
		this.slot_info_board_type_list = slot_info_board_type_list;
		this.num_of_ports = num_of_ports;
		if (num_of_ports > 0) {
			port_mask = new Button[num_of_ports];
		}
	}

	@Override
	public Control createControl(final Composite parentComposite,
	                             boolean isStatusParameter,
	                             boolean isEnabled,
	                             boolean isVisible) {
		if (port_mask != null) {
			String selected_ports = "";
			boolean select;
			boolean no_selection = true;

			// Reads the stored value rather than the checkboxes: if valToLong gives 5 and there
			// are 4 ports, bits 0 and 2 are set and the text becomes "0 2 " (or the resolved port
			// names).
			for (int i=0; i<num_of_ports; i++) {
				select = getValue() != null ?
						(valToLong(getValue()) & (1L << i)) != 0 : false;
				if (select) {
					selected_ports += (XMLGui.xmlGui != null ? XMLGui.xmlGui.resolve_port_index(i) : "" + i) + " ";
					no_selection = false;
				}
			}

			if (no_selection)
				selected_ports = "none";

			if (!isStatusParameter) {
				l = new Link(parentComposite, SWT.NONE); // <a>text</a>
				l.setText("<a>" + selected_ports + "</a>");
				l.setForeground(l.getDisplay().getSystemColor(SWT.COLOR_WIDGET_FOREGROUND));
                new CustomToolTip(l, getTooltipText());
				// react on selections
				l.setData("par", this);
				l.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected (SelectionEvent e) {
						// Without slot board types no grid was built, so the link shows the value
						// but clicking it does nothing.
						if (c_config == null)
							return;
						final Shell sh = new Shell(l.getShell(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL | SWT.TOOL);
						sh.setText(Par_Portmask.this.getName(XMLGui_ConfigWindow.REPLACE_UNDERSCORES ));
						sh.setLayout(new GridLayout(1, true));
						// The same grid widget is reparented into the dialog instead of being
						// rebuilt, so its tick state persists between openings.
						c_config.setParent(sh);
						c_config.setVisible(true);
						((GridData) c_config.getLayoutData()).exclude = false;

						// dispose listener - remove the config window from shell
						sh.addDisposeListener(new DisposeListener() {
							// Moves the grid back before the dialog's children are released, so it
							// is not disposed with the dialog and port_mask stays readable
							// afterwards.
							@Override
							public void widgetDisposed(DisposeEvent e) {
								c_config.setParent(parentComposite);
								c_config.setVisible(false);
								((GridData)c_config.getLayoutData()).exclude = true;
							}
						});

						Label separator = new Label(sh, SWT.SEPARATOR | SWT.HORIZONTAL);
						separator.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));


						Composite cAction = new Composite(sh, SWT.NONE);
				        final GridLayout layoutAction = new GridLayout(2, false);
				        cAction.setLayout(layoutAction);
				        cAction.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));

				        Button btApply = new Button(cAction, SWT.PUSH);
				        btApply.setText("Apply");
						btApply.addSelectionListener(new SelectionAdapter() {

							@Override
							public void widgetSelected(final SelectionEvent e) {
								// Apply only refreshes the link text; the mask stays in the
								// checkboxes until setNewValue reads them. Close does not undo
								// ticks either.
								String selected_ports = "";
								boolean select;
								boolean no_selection = true;

								for (int port = 0; port < port_mask.length; port++) {
									select = port_mask[port] != null && port_mask[port].getSelection();
									if (select) {
										// resolve port number/name
										selected_ports += (XMLGui.xmlGui != null ? XMLGui.xmlGui.resolve_port_index(port) : "" + port) + " ";
										no_selection = false;
									}
								}

								if (no_selection)
									selected_ports = "none";

								// Relayouts the parent because the new text can be longer or
								// shorter than before.
								l.setText("<a>" + selected_ports + "</a>");
								l.pack();
								l.getParent().layout();
								l.getParent().pack();
								sh.close();
							}
						});

				        Button btClose = new Button(cAction, SWT.PUSH);
				        btClose.setText("Close");
				        btClose.addSelectionListener(new SelectionAdapter() {

							@Override
							public void widgetSelected(final SelectionEvent e) {
								sh.close();
							}
						});

						sh.setLocation(Display.getCurrent().getCursorLocation());
						sh.pack();
						sh.open();
					}
				});

				// Non-short-circuit AND: enabled only if both the caller's flag and the
				// parameter's own state allow it.
				l.setEnabled(isEnabled & isEnabled());
				l.setVisible(isVisible);

				if (slot_info_board_type_list != null)
					createControl_configuration(parentComposite, isEnabled, isVisible);

				return l;

			} else {
				// Status parameters are read-only text, "none" when no bit is set.
				final Label l = new Label(parentComposite, SWT.NONE);
				new CustomToolTip(l, getTooltipText());
				l.setText(selected_ports);
				l.setVisible(isVisible);
				return l;
			}

		}
		return null;
	}

	@Override
	public Control getControl() {
		// Returns the checkbox grid, not the link; null when the grid was never built.
		return c_config;
	}

	private Control createControl_configuration(final Composite parentComposite,
	                                            boolean isEnabled,
	                                            boolean isVisible) {
		if (port_mask != null) {

			c_config = new Composite(parentComposite, SWT.NONE);
			new CustomToolTip(c_config, getTooltipText());

			// matrix layout: one row per slot
			if (num_of_ports >= 13) {
				final GridLayout layout = new GridLayout(9, false);
				layout.marginWidth = 0;
				layout.marginTop = 0;
				layout.marginRight = 0;
				layout.marginLeft = 0;
				layout.marginHeight = 0;
				layout.marginBottom = 0;
				c_config.setLayout(layout);

				Label l;
				for (int m=0; m<=8; m++) {
					l = new Label(c_config, SWT.NONE);
					l.setText(m == 0 ? "Port" : "" + m);
					l.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true, false));
				}

				int portIndex = 0;
				boolean select;

				for (int m=0; m<slot_info_board_type_list.size(); m++) {

					for (int p=0; p<=8; p++) {

						// display slot name
						if (p == 0) {
							l = new Label(c_config, SWT.NONE);
							l.setText("Slot " + (m+1));

						} else {

							// the board type decides which ports are present
							if (slot_info_board_type_list.get(m).equals("3")) {
								// Only the first port is present
								if (p == 1) {
									select = getValue() != null ?
											(valToLong(getValue()) & (1L << portIndex)) != 0 : false;
									// Each checkbox starts ticked from its bit in the stored
									// value; cells with no port get empty labels so the nine
									// columns stay aligned.
									port_mask[portIndex] = new Button(c_config, SWT.CHECK);
									port_mask[portIndex].setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true, false));
									port_mask[portIndex].setSelection(select);
									new CustomToolTip(port_mask[portIndex], getTooltipText());
									port_mask[portIndex].setEnabled(isEnabled & isEnabled());
									port_mask[portIndex].setVisible(isVisible);
									portIndex++;
								} else
									l = new Label(c_config, SWT.NONE);

							} else if (slot_info_board_type_list.get(m).equals("4")) {
								// Only the first six ports are present
								if (p >= 1 && p <= 6) {
									select = getValue() != null ?
											(valToLong(getValue()) & (1L << portIndex)) != 0 : false;
									port_mask[portIndex] = new Button(c_config, SWT.CHECK);
									port_mask[portIndex].setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true, false));
									port_mask[portIndex].setSelection(select);
									new CustomToolTip(port_mask[portIndex], getTooltipText());
									port_mask[portIndex].setEnabled(isEnabled & isEnabled());
									port_mask[portIndex].setVisible(isVisible);
									portIndex++;
								} else
									l = new Label(c_config, SWT.NONE);

							} else { // all ports are present
									select = getValue() != null ?
											(valToLong(getValue()) & (1L << portIndex)) != 0 : false;
									port_mask[portIndex] = new Button(c_config, SWT.CHECK);
									port_mask[portIndex].setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true, false));
									port_mask[portIndex].setSelection(select);
									new CustomToolTip(port_mask[portIndex], getTooltipText());
									port_mask[portIndex].setEnabled(isEnabled & isEnabled());
									port_mask[portIndex].setVisible(isVisible);
									portIndex++;
							}
						}
					}
				}
			} else {
				// Fewer ports use one row of port names above one row of checkboxes, column i
				// being bit i.
				final GridLayout layout = new GridLayout(num_of_ports, false);
				layout.marginWidth = 0;
				layout.marginTop = 0;
				layout.marginRight = 0;
				layout.marginLeft = 0;
				layout.marginHeight = 0;
				layout.marginBottom = 0;
				c_config.setLayout(layout);

				// - port labels
				Label l;
				for (int i=0; i<num_of_ports; i++) {
					l = new Label(c_config, SWT.NONE);
					l.setText(XMLGui.xmlGui != null ? XMLGui.xmlGui.resolve_port_index(i) : "" + i);
					l.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true, false));
				}

				// - port selection checkboxes
				boolean select;
				for (int i=0; i<num_of_ports; i++) {
					select = getValue() != null ? (valToLong(getValue()) & (1L << i)) != 0 : false;
					port_mask[i] = new Button(c_config, SWT.CHECK);
					port_mask[i].setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true, false));
					port_mask[i].setSelection(select);
					new CustomToolTip(port_mask[i], getTooltipText());
					port_mask[i].setEnabled(isEnabled & isEnabled());
					port_mask[i].setVisible(isVisible);
				}
			}

			c_config.setData("par", this);

			// don't use the entire shell space
			c_config.setLayoutData(new GridData());
			// Hidden and excluded from layout until the dialog adopts it, so it takes no space in
			// the parameter list.
			c_config.setVisible(false);
			((GridData)c_config.getLayoutData()).exclude = true;

			return c_config;
		}
		return null;
	}

	@Override
	public boolean testRange() {
		if (port_mask != null) {
			// Checks the mask as a decimal string built from the checkboxes, then colours every
			// checkbox and the name label normal or red to match.
			boolean test = testRange(""+getValueFromControl());
			if (test) {
				for (int port = 0; port<port_mask.length; port++)
					if (port_mask[port] != null)
						port_mask[port].setBackground(port_mask[port].getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
			} else {
				for (int port = 0; port<port_mask.length; port++)
					if (port_mask[port] != null)
						port_mask[port].setBackground(port_mask[port].getDisplay().getSystemColor(SWT.COLOR_RED));
			}
			if (nameLabel != null && !nameLabel.isDisposed())
				nameLabel.setForeground(test ? XMLGui.xmlGui.par_name_fg_color : nameLabel.getDisplay().getSystemColor(SWT.COLOR_RED));
			return test;
		} else
			return true;
	}

	@Override
	protected boolean testModified() {
		// Compares strings, not numbers: a stored "0x05" against "0x5" from the checkboxes, or
		// uppercase hex, counts as modified.
		if (isModified()) {
			return true;
		} else if (!deleted && port_mask != null && c_config != null) {
			String old_val = getValue();
			String new_val = "0x" + Long.toHexString(getValueFromControl());
			return new_val.equals(old_val) ? false : true;

		} else  // deleted ...
			return deleted;
	}

	@Override
	public void setNewValue() {
		// Writes only when exactly one value element exists. A deleted array key gets empty text;
		// otherwise the checkbox mask is written, e.g. ports 0 and 3 ticked give "0x9".
		if (testModified()) {
			if (element_val_list != null &&
			    element_val_list.size() == 1 && element_val_list.get(0) != null) {
				if (array_key && deleted) { // xml_val must be an empty string
					element_val_list.get(0).setText("");
				} else if (port_mask != null && !deleted) {
					element_val_list.get(0).setText("0x" + Long.toHexString(getValueFromControl()));
				}
			}
			setModified (true);
		} else
			setModified (false);
	}

	/**
	 * Text of the single value element, or null when there is none or more than one.
	 */
	private String getValue() {
		String val = null;
		if (element_val_list != null && element_val_list.size() == 1 && element_val_list.get(0) != null)
			val = element_val_list.get(0).getValue();
		return val;
	}

	@Override
	public String getStringValue () {
		String selected_ports = "";
		boolean select;

		if (element_val_list != null && element_val_list.size() == 1 && element_val_list.get(0) != null) {
			for (int i=0; i<num_of_ports; i++) {
				select = getValue() != null ? (valToLong(getValue()) & (1L << i)) != 0 : false;
			if (select)
				// resolve the port index
				selected_ports += (XMLGui.xmlGui != null ? XMLGui.xmlGui.resolve_port_index(i) : "" + i) + " ";
			}
		}

		return selected_ports;
	}

	/**
	 * ORs in one bit per ticked checkbox; unbuilt checkboxes count as unticked, so the result is 0
	 * before the grid exists.
	 */
	private long getValueFromControl () {
		long val = 0;
		if (port_mask != null) {
			for (int port = 0; port<port_mask.length; port++)
				if (port_mask[port] != null && port_mask[port].getSelection()) {
					val |= (1L << port);
				}
		}
		return val;
	}
}
