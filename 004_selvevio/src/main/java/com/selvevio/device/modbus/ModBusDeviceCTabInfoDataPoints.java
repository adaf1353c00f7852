/*
 * Builds an SWT tab that shows a ModBus device's register definitions as table rows, lets the user
 * write new values to writable registers in place, and offers a context menu to edit or delete
 * definitions and a search bar to filter by register number. createTextInfo sets the device,
 * creates the table and all listeners, then calls listItems, which rebuilds the rows from the
 * device's definition list. Each row keeps its definition under the data key "DP", and the
 * double-click editor and the Edit and Delete menu items read it back from there. The search text
 * and column widths are static, so they are shared by every instance and carry over when the tab
 * is built again for another device. listItems depends on the device and table fields, so it only
 * works after createTextInfo has assigned them.
 */
package com.selvevio.device.modbus;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.ModBusDeviceObject;
import com.selvevio.deviceDataBeans.ModBusDeviceObject.ModBusDataPointDefinition;
import com.selvevio.deviceDataBeans.ModBusDeviceObject.ModBusType;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.gui.MsgBox;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * ModBusDeviceCTabInfoDataPoints creates the tab listing the ModBus register
 * definitions of a device.
 *
 */

public class ModBusDeviceCTabInfoDataPoints {

	/**
	 * Device whose definitions are listed and written to; assigned at the start of createTextInfo.
	 */
	private ModBusDeviceObject device;
	private Table modbusDataPointsTable;
	/**
	 * Shared register filter. Empty shows every row; otherwise it must equal the register number
	 * as a decimal string, so "40" shows register 40 but not 400 or 040.
	 */
	private static String searchForRegister = "";
	/**
	 * Shared column widths indexed by column, null until the first table is built; the resize
	 * listener keeps it current so later tabs reuse the user's widths.
	 */
	private static int[] columnSize = null;

	/**
	 * Creates the tab item and its container, fills the table, restores or computes column widths,
	 * and wires the cell editor, context menu and search bar; the container becomes the tab's
	 * control only at the end.
	 */
	public void createTextInfo(ModBusDeviceObject device, CTabFolder cTabFolder, Font textInfoFont) {
		this.device = device;
		CTabItem cTabFolderItem = new CTabItem(cTabFolder, SWT.NULL);
		cTabFolderItem.setText("ModBus registers");

		// Zero margins so the table and search bar fill the tab edge to edge.
		GridLayout gl = new GridLayout(1, true);
		gl.marginWidth = 0;
		gl.marginTop = 0;
		gl.marginRight = 0;
		gl.marginLeft = 0;
		gl.marginHeight = 0;
		gl.marginBottom = 0;

		Composite container = new Composite(cTabFolder, SWT.NULL);
		container.setLayout(gl);

		// MULTI selection lets Delete act on several rows at once, while Edit needs exactly one.
		modbusDataPointsTable = new Table(container, SWT.FULL_SELECTION | SWT.MULTI);
		modbusDataPointsTable.setLinesVisible(true);
		modbusDataPointsTable.setHeaderVisible(true);

		modbusDataPointsTable.setBackground(modbusDataPointsTable.getDisplay().getSystemColor(SWT.COLOR_WHITE));

		GridData tableGridData = new GridData(GridData.FILL_BOTH);
		tableGridData.grabExcessHorizontalSpace = true;
		tableGridData.grabExcessVerticalSpace = true;
		modbusDataPointsTable.setLayoutData(tableGridData);

		if (textInfoFont != null) {
			modbusDataPointsTable.setFont(textInfoFont);
		}

		String titles[] = { "Type", "Register", "Name", "R/W", "Value", "State", "Unit", "Min", "Max", "Description" };

		for (int i = 0; i < titles.length; i++) {
			TableColumn tc = new TableColumn(modbusDataPointsTable, SWT.LEFT);
			tc.setText(titles[i]);
			// Each resize stores the new width in the shared array; the length check stops an
			// out-of-range write if the array was sized for a different column count.
			tc.addControlListener(new ControlAdapter() {

				@Override
				public void controlResized(ControlEvent e) {
					if (columnSize != null) {
						if (modbusDataPointsTable.indexOf(tc) < columnSize.length)
							columnSize[modbusDataPointsTable.indexOf(tc)] = tc.getWidth();
					}
				}
			});

		}

		// Rows are filled before columns are sized so that pack() fits the actual cell contents.
		listItems();

		// On the first build every column is packed and the widths recorded; later builds reuse
		// the stored widths only when the column count still matches, otherwise they pack again.
		if (columnSize == null) {
			columnSize = new int[modbusDataPointsTable.getColumnCount()];
			for (int i = 0; i < modbusDataPointsTable.getColumnCount(); i++) {
				modbusDataPointsTable.getColumn(i).pack();
				columnSize[i] = modbusDataPointsTable.getColumn(i).getWidth();
			}

		} else {
			try {
				if (modbusDataPointsTable.getColumnCount() == columnSize.length) {
					for (int i = 0; i < modbusDataPointsTable.getColumnCount(); i++) {
						modbusDataPointsTable.getColumn(i).setWidth(columnSize[i]);
					}
				} else {
					for (int i = 0; i < modbusDataPointsTable.getColumnCount(); i++) {
						modbusDataPointsTable.getColumn(i).pack();
					}
				}
			} catch (Exception e) {
				for (int i = 0; i < modbusDataPointsTable.getColumnCount(); i++) {
					modbusDataPointsTable.getColumn(i).pack();
				}
			}

		}

		// One-element arrays let the anonymous listeners below replace the current item, editor
		// control and TableEditor, so at most one cell editor exists at a time.
		final TableItem[] editedItem = new TableItem[1];
		final Control[] editControl = new Control[1];
		final TableEditor[] editor = new TableEditor[1];
		modbusDataPointsTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDoubleClick(final MouseEvent e) {
				// Any editor left open from a previous double-click is disposed first, before the
				// new cell is examined.
				editedItem[0] = null;
				if (editControl[0] != null && !editControl[0].isDisposed()) {
					editControl[0].dispose();
					editControl[0] = null;
				}
				if (editor[0] != null) {
					editor[0].dispose();
					editor[0] = null;
				}

				Point pt = new Point(e.x, e.y);
				final TableItem item = modbusDataPointsTable.getItem(pt);
				// Double-clicks on empty space or on rows without a "DP" definition are ignored.
				if (item == null || item.getData("DP") == null)
					return;

				final ModBusDeviceObject.ModBusDataPointDefinition dpDef = (ModBusDataPointDefinition) item.getData("DP");
				if (!dpDef.isEditable())
					return;

				// Input status and input register types are never edited, even when marked
				// editable.
				if (dpDef.getType() == ModBusType.INPUT_STATUS || dpDef.getType() == ModBusType.INPUT_REGISTER) {
					return;
				} else if (dpDef.getType() == ModBusType.COIL_STATUS || dpDef.getType() == ModBusType.HOLDING_REGISTER) {
					editedItem[0] = item;
					editor[0] = new TableEditor(modbusDataPointsTable);
					editor[0].grabHorizontal = true;
					editor[0].grabVertical = true;

					if (dpDef.getType() == ModBusType.COIL_STATUS) {
						// Coil combo always has two entries, index 0 for value 0 and index 1 for
						// value 1, shown with the value-map description when one exists, e.g. "Off
						// (0)", else just "0".
						editControl[0] = new CCombo(modbusDataPointsTable, SWT.READ_ONLY | SWT.BORDER);
						((CCombo) editControl[0]).add((dpDef.getValueMap() != null && !dpDef.getValueMap().isEmpty() && dpDef.getValueMap().containsKey(Double.valueOf(0.0))) ? (dpDef.getValueDescription(0.0) + " (0)") : "0");
						((CCombo) editControl[0]).add((dpDef.getValueMap() != null && !dpDef.getValueMap().isEmpty() && dpDef.getValueMap().containsKey(Double.valueOf(1.0))) ? (dpDef.getValueDescription(1.0) + " (1)") : "1");
						((CCombo) editControl[0]).select(0);
						((CCombo) editControl[0]).setFocus();

						((CCombo) editControl[0]).addSelectionListener(new SelectionAdapter() {
							@Override
							public void widgetSelected(SelectionEvent e) {

								// Writing the selection index works because the entry order
								// matches the coil value, so index 1 writes 1.
								device.writeModbusRegister(EventManager.getCurrentUserName(), dpDef, ((CCombo) editControl[0]).getSelectionIndex());

								// Column 4 is the Value column; it is updated from the combo text
								// directly rather than by re-reading the device.
								item.setText(4, ((CCombo) editControl[0]).getText());

								((CCombo) editControl[0]).dispose();
								editControl[0] = null;

								editor[0].dispose();
								editor[0] = null;
								editedItem[0] = item;
							}
						});

					} else if (dpDef.getType() == ModBusType.HOLDING_REGISTER) {

						// Holding register with a value map: the combo lists every map entry as
						// "description (value)", e.g. "Auto (2.0)", and val stores the keys in the
						// same order so a selection index maps back to its value.
						if (dpDef.getValueMap() != null && !dpDef.getValueMap().isEmpty()) {
							editControl[0] = new CCombo(modbusDataPointsTable, SWT.READ_ONLY | SWT.BORDER);

							Iterator<Double> values = dpDef.getValueMap().keySet().iterator();
							final ArrayList<Double> val = new ArrayList<Double>();
							while (values.hasNext()) {
								double value = values.next().doubleValue();
								String desc = dpDef.getValueMap().get(value);
								((CCombo) editControl[0]).add(desc + " (" + value + ")");
								val.add(value);
							}
							((CCombo) editControl[0]).select(0);
							((CCombo) editControl[0]).setFocus();

							((CCombo) editControl[0]).addSelectionListener(new SelectionAdapter() {
								@Override
								public void widgetSelected(SelectionEvent e) {

									// The chosen entry's key, not its index, is written to the
									// register.
									device.writeModbusRegister(EventManager.getCurrentUserName(), dpDef, val.get(((CCombo) editControl[0]).getSelectionIndex()));

									item.setText(4, ((CCombo) editControl[0]).getText());

									((CCombo) editControl[0]).dispose();
									editControl[0] = null;

									editor[0].dispose();
									editor[0] = null;
									editedItem[0] = item;
								}
							});

						} else {
							// Without a value map the register gets a free-text field prefilled
							// with the current cell text.
							editControl[0] = new Text(modbusDataPointsTable, SWT.BORDER);
							((Text) editControl[0]).setText(item.getText(4));
							((Text) editControl[0]).setFocus();

							((Text) editControl[0]).addListener(SWT.Traverse, new Listener() {

								@Override
								public void handleEvent(Event event) {
									// Only the Return key commits; other traversals leave the
									// field open.
									if (event.detail == SWT.TRAVERSE_RETURN) {
										try {
											// Text that is not a number throws and ends in the
											// catch branch, which shows the same error box.
											double value = Double.parseDouble(((Text) editControl[0]).getText());

											// -255 for both limits means the value is not range checked
											if (!((dpDef.getMinValue() == -255.0 && dpDef.getMaxValue() == -255.0) || (value >= dpDef.getMinValue() && value <= dpDef.getMaxValue()))) {
												// The error message appends the limits unless both
												// are 0.0; with min 0 and max 100 it ends " min=0.0,
												// max=100.0".
												MessageBox mb = new MessageBox(modbusDataPointsTable.getShell(), SWT.ICON_ERROR);
												mb.setText(ApplicationLogic.getApplicationLogicInstance().bundle.getString("global.error"));
												mb.setMessage(ApplicationLogic.getApplicationLogicInstance().bundle.getString("wrongInputMessage") + ((dpDef.getMinValue() != dpDef.getMaxValue() || dpDef.getMinValue() != 0.0) ? " min=" + dpDef.getMinValue() + ", max=" + dpDef.getMaxValue() : ""));
												mb.open();
											} else {

												// The value is written only once it has parsed and
												// passed the range check, and the field stays open
												// after a rejected value.
												device.writeModbusRegister(EventManager.getCurrentUserName(), dpDef, value);

												item.setText(4, ((Text) editControl[0]).getText());

												((Text) editControl[0]).dispose();
												editControl[0] = null;

												editor[0].dispose();
												editor[0] = null;
												editedItem[0] = item;
											}
										} catch (Exception e) {
											MessageBox mb = new MessageBox(modbusDataPointsTable.getShell(), SWT.ICON_ERROR);
											mb.setText(ApplicationLogic.getApplicationLogicInstance().bundle.getString("global.error"));
											mb.setMessage(ApplicationLogic.getApplicationLogicInstance().bundle.getString("wrongInputMessage") + ((dpDef.getMinValue() != dpDef.getMaxValue() || dpDef.getMinValue() != 0.0) ? " min=" + dpDef.getMinValue() + ", max=" + dpDef.getMaxValue() : ""));
											mb.open();
										}
									}
								}
							});
						}

					}

					// Losing focus closes the editor without writing, so text typed into the field
					// and not confirmed with Return is discarded.
					editControl[0].addFocusListener(new FocusAdapter() {
						@Override
						public void focusLost(FocusEvent e) {
							if (editControl[0] != null && !editControl[0].isDisposed()) {
								editControl[0].dispose();
								editControl[0] = null;
							}
							if (editor[0] != null) {
								editor[0].dispose();
								editor[0] = null;
							}
							editedItem[0] = null;
						}
					});

					// The editor is placed over column 4 of the clicked row.
					editor[0].setEditor(editControl[0], item, 4);

				}
			}
		});

		// Context menu with Edit and Delete; its enabled state is set each time it opens, in the
		// MenuDetect listener.
		Menu menuTable = new Menu(modbusDataPointsTable);
		modbusDataPointsTable.setMenu(menuTable);

		MenuItem editDpDefMenuItem = new MenuItem(menuTable, SWT.NONE);
		editDpDefMenuItem.setText("Edit");

		editDpDefMenuItem.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {

				// Edit only acts with exactly one row selected and a definition attached, opening
				// the definition dialog for it.
				if (modbusDataPointsTable.getSelectionCount() == 1) {
					TableItem ti = modbusDataPointsTable.getSelection()[0];

					ModBusDataPointDefinition def = (ti.getData("DP") != null) ? (ModBusDataPointDefinition) ti.getData("DP") : null;
					if (def != null) {
						ModBusDeviceGui window = new ModBusDeviceGui(modbusDataPointsTable.getShell());
						window.defineModbusDataPoint(def, true);
					}
				}
			}
		});

		MenuItem deleteDpDefMenuItem = new MenuItem(menuTable, SWT.NONE);
		deleteDpDefMenuItem.setText("Delete");

		deleteDpDefMenuItem.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {

				// Delete works on any number of selected rows, after one confirmation.
				if (modbusDataPointsTable.getSelectionCount() == 0)
					return;

				int response = MsgBox.displayBox(container.getShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO, "Delete register definition", "Do you want to delete register definition?");
				if (response == SWT.YES) {
					// Each selected definition is removed from the device and its row from the
					// table; the loop runs over the array returned by getSelection before any row
					// is removed.
					for (TableItem ti : modbusDataPointsTable.getSelection()) {
						ModBusDataPointDefinition def = (ti.getData("DP") != null) ? (ModBusDataPointDefinition) ti.getData("DP") : null;

						device.deleteModbusDataPointDefinition(def);

						modbusDataPointsTable.remove(modbusDataPointsTable.indexOf(ti));

					}
				}
			}
		});

		// With nothing selected the menu is suppressed; with one row Edit follows the device-list
		// lock, and with several rows Edit is disabled while Delete stays enabled.
		modbusDataPointsTable.addListener(SWT.MenuDetect, new Listener() {
			@Override
			public void handleEvent(Event event) {
				if (modbusDataPointsTable.getSelectionCount() <= 0) {
					event.doit = false;
				} else if (modbusDataPointsTable.getSelectionCount() == 1) {
					editDpDefMenuItem.setEnabled(!DevicesList.getDevicesListInstance().isDeviceListLocked());
				} else {
					editDpDefMenuItem.setEnabled(false);
				}
			}
		});

		Label l1 = new Label(container, SWT.SEPARATOR | SWT.HORIZONTAL);
		l1.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 1, 1));

		// Four-column bar: label, register text field, Search button and Clear button.
		Composite searchBar = new Composite(container, SWT.NONE);
		searchBar.setLayoutData(new GridData(SWT.FILL, SWT.END, true, false, 1, 1));
		searchBar.setLayout(new GridLayout(4, false));

		Label registerNoLbl = new Label(searchBar, SWT.NULL);
		registerNoLbl.setText("Register");
		registerNoLbl.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));

		GridData gd = new GridData(SWT.BEGINNING, GridData.CENTER, false, false);
		gd.widthHint = 150;

		final Text registerNoTxt = new Text(searchBar, SWT.BORDER);
		registerNoTxt.setLayoutData(gd);
		// Prefills the field with the shared filter so the text matches the rows listItems just
		// showed.
		registerNoTxt.setText(searchForRegister);

		final Button btSearch = new Button(searchBar, SWT.PUSH);
		btSearch.setText("Search");
		btSearch.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false));

		btSearch.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// The filter is stored in the static field before rebuilding, so the next tab
				// built starts with the same search.
				searchForRegister = registerNoTxt.getText();
				listItems();

			}
		});

		Button btClear = new Button(searchBar, SWT.PUSH);
		btClear.setText("Clear");
		btClear.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));

		btClear.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Clearing resets both the field and the shared filter, then shows every row
				// again.
				registerNoTxt.setText("");
				searchForRegister = "";
				listItems();
			}
		});

		registerNoTxt.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				// Enter in the field runs the Search button's listener, applying the same filter.
				if (e.keyCode == SWT.CR) {
					btSearch.notifyListeners(SWT.Selection, null);
				}
			}
		});

		cTabFolderItem.setControl(container);

	}

	/**
	 * Rebuilds all rows from the device's definition list, keeping only rows whose register
	 * matches the shared filter; redraw is suspended meanwhile to avoid flicker, and a null list
	 * leaves the table empty.
	 */
	private void listItems() {

		modbusDataPointsTable.setRedraw(false);
		modbusDataPointsTable.clearAll();
		modbusDataPointsTable.removeAll();

		ArrayList<ModBusDataPointDefinition> modBusDataPointDefinitionList = device.getModBusDataPointDefinitionList();

		if (modBusDataPointDefinitionList != null) {
			for (ModBusDataPointDefinition modBusDataPointDefinition : modBusDataPointDefinitionList) {
				// Exact string comparison, so a filter with spaces or leading zeros matches
				// nothing.
				if (searchForRegister.equals("") || searchForRegister.equals(Integer.toString(modBusDataPointDefinition.getRegister_no()))) {
					TableItem ti = new TableItem(modbusDataPointsTable, SWT.NONE);
					ti.setData("DP", modBusDataPointDefinition);
					ti.setText(0, modBusDataPointDefinition.getType().name());
					// Double-word registers show both words, e.g. register 100 becomes
					// "[100+101]".
					ti.setText(1, modBusDataPointDefinition.isDoubleWord() ? "[" + modBusDataPointDefinition.getRegister_no() + "+" + (modBusDataPointDefinition.getRegister_no() + 1) + "]" : Integer.toString(modBusDataPointDefinition.getRegister_no()));
					ti.setText(2, modBusDataPointDefinition.getName());
					ti.setText(3, modBusDataPointDefinition.isEditable() ? "R/W" : "R");

					double value = modBusDataPointDefinition.getTransformedValue();

					String valueDescription = modBusDataPointDefinition.getValueDescription();
					// English symbols give a dot decimal separator; the "0" pattern plus four
					// fraction digits turns 12.345678 into "12.3457" and 5.0 into "5".
					DecimalFormat df = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
					df.setMaximumFractionDigits(4);

					// Coil and input status values are cast to int, so they show as whole numbers
					// without decimals.
					String strValue = (modBusDataPointDefinition.getType() == ModBusType.COIL_STATUS || modBusDataPointDefinition.getType() == ModBusType.INPUT_STATUS) ? Integer.toString((int) value) : df.format(Double.valueOf(value));

					// With a description the cell reads "description (value)", e.g. "Running (1)".
					ti.setText(4, (valueDescription != null) ? valueDescription + " (" + strValue + ")" : strValue);
					// NO_DATA until a value has been received; after that the alarm flag picks
					// ALARM or OK.
					ti.setText(5, modBusDataPointDefinition.isValueSet() ? (modBusDataPointDefinition.isAlarmState() ? "ALARM" : "OK") : "NO_DATA");
					ti.setText(6, modBusDataPointDefinition.getUnit());
					// Min and Max cells are blank when the two limits are equal or the limit is
					// -255.0, the marker for no range check, so min=max=0 shows both blank.
					ti.setText(7, "" + String.valueOf((modBusDataPointDefinition.getMinValue() == modBusDataPointDefinition.getMaxValue() || modBusDataPointDefinition.getMinValue() == -255.0) ? "" : modBusDataPointDefinition.getMinValue()));
					ti.setText(8, "" + String.valueOf((modBusDataPointDefinition.getMinValue() == modBusDataPointDefinition.getMaxValue() || modBusDataPointDefinition.getMaxValue() == -255.0) ? "" : modBusDataPointDefinition.getMaxValue()));
					ti.setText(9, modBusDataPointDefinition.getDescription());

					// Row colouring is applied only to definitions with alarm generation enabled:
					// red in alarm, green otherwise.
					if (modBusDataPointDefinition.isAlarmGeneration()) {

						ti.setBackground(modBusDataPointDefinition.isAlarmState()?GuiApplicationMain.cPastelLightRed:GuiApplicationMain.cPastelLightGreen);
					}

				}
			}
		}
		// Redraw is turned back on only after all rows are built.
		modbusDataPointsTable.setRedraw(true);

	}
}
