/*
 * Builds an SWT view of a generic SNMP device: a configuration row of widgets sits above a canvas
 * whose background image shows the device's Ethernet interfaces as coloured port boxes.
 * displayVisualisation asks createImageContainer for the canvas, which calls createImage, which
 * first calls calculateSize so the image exactly fits the drawing. calculateSize and createImage
 * repeat the same layout arithmetic, one measuring and one drawing, so any change to offsets,
 * spacing or wrapping must be made in both. The port rectangles recorded while drawing are shared
 * through instance fields with a mouse-move listener that builds per-port tooltips from the
 * device's SNMP map, and through widget data on the parent composite. Editing the configuration
 * row changes the device's visualization settings and passes the device to the devices tree.
 */
package com.selvevio.device.nonSelvevioSnmp;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.SelvevioMibDataResolver;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.gui.DevicesGuiTree;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.log.NmpLogManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class NonSelvevioDeviceVisualization {

	/**
	 * Fills deviceVisualisation with the config row and the drawn canvas, attaching each with
	 * FormData. The form layout is installed only at the end, after every child has its layout
	 * data.
	 */
	public void displayVisualisation(final DeviceObject device, Composite deviceVisualisation) {
		deviceVisualisation.setBackground(deviceVisualisation.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		FormLayout gl = new FormLayout();
		gl.marginRight = 0;
		gl.marginLeft = 0;
		gl.marginTop = 0;
		gl.marginBottom = 0;
		gl.marginWidth = 0;
		gl.marginHeight = 0;

		// The canvas is created and drawn first, so its pixel size is already fixed by createImage
		// when the FormData below copies it.
		Composite moduleImage = createImageContainer(device, deviceVisualisation);

		if (moduleImage != null) {
			// A horizontal, vertically centred row with no margins holds the stacked-units
			// checkbox and the two numeric fields.
			RowLayout rl = new RowLayout(SWT.HORIZONTAL);
			rl.center = true;
			rl.marginWidth = 0;
			rl.marginTop = 0;
			rl.marginRight = 0;
			rl.marginLeft = 0;
			rl.marginHeight = 0;
			rl.marginBottom = 0;
			Composite layoutConfig = new Composite(deviceVisualisation, SWT.NONE);
			layoutConfig.setBackground(layoutConfig.getDisplay().getSystemColor(SWT.COLOR_WHITE));
			layoutConfig.setData("bgcolor", "white");
			layoutConfig.setLayout(rl);
			Label stack = new Label(layoutConfig, SWT.NONE);
			stack.setForeground(stack.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
			stack.setText("Stacked Units:");
			stack.setLayoutData(new RowData());
			RowData rd = new RowData();
			rd.width = 20;
			final Button btStack = new Button(layoutConfig, SWT.CHECK);
			btStack.setLayoutData(rd);
			btStack.setToolTipText("Check in case of stacked units");
			btStack.setForeground(btStack.getDisplay().getSystemColor(SWT.COLOR_GRAY));
			btStack.setBackground(btStack.getDisplay().getSystemColor(SWT.COLOR_WHITE));
			btStack.setLayoutData(new RowData());
			// The checkbox, like both text fields below, starts from the device's stored settings,
			// so redrawing the view shows the values last confirmed.
			btStack.setSelection(device.snmpVisualizationStackedUnits);

			final Label ppll = new Label(layoutConfig, SWT.NONE);
			ppll.setForeground(ppll.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
			ppll.setText("Ports-Per-Line:");
			rd = new RowData();
			rd.width = 20;
			final Text pplv = new Text(layoutConfig, SWT.NONE);
			pplv.setText("" + device.snmpVisualizationDevNumPortsPerLine);
			pplv.setLayoutData(rd);
			pplv.setToolTipText("Enter new Ports-Per-Line value and press 'Enter'");
			pplv.setForeground(pplv.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));

			final Label ppul = new Label(layoutConfig, SWT.NONE);
			ppul.setForeground(ppul.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
			ppul.setText("Ports-Per-Unit:");
			ppul.setLayoutData(new RowData());
			((RowData) ppul.getLayoutData()).exclude = (!device.snmpVisualizationStackedUnits);

			rd = new RowData();
			rd.width = 20;
			final Text ppuv = new Text(layoutConfig, SWT.NONE);
			ppuv.setText("" + device.snmpVisualizationDevNumPortsPerUnit);
			ppuv.setLayoutData(rd);
			ppuv.setToolTipText("Enter new Ports-Per-Unit value and press 'Enter'");
			ppuv.setForeground(ppuv.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));

			// rd is the layout data of the ports-per-unit field, so the label and the field are
			// both excluded from the row layout when units are not stacked.
			rd.exclude = (!device.snmpVisualizationStackedUnits);

			// Packing first gives the row its natural size. That size then fixes the FormData
			// height and width, and moveAbove(null) puts the row above the canvas in drawing
			// order.
			layoutConfig.pack();
			layoutConfig.moveAbove(null);
			FormData configLayoutData = new FormData();
			configLayoutData.top = new FormAttachment(0, 0);
			configLayoutData.bottom = new FormAttachment(0, layoutConfig.getSize().y);
			configLayoutData.width = layoutConfig.getSize().x;
			configLayoutData.left = new FormAttachment(0, 0);
			layoutConfig.setLayoutData(configLayoutData);

			// Toggling the checkbox flips the exclude flags of the ports-per-unit label and field,
			// stores the new flag on the device, and passes the device to the devices tree's
			// notifySelectedDeviceTreeItem.
			btStack.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					if (btStack.getSelection()) {
						((RowData) ppul.getLayoutData()).exclude = false;
						((RowData) ppuv.getLayoutData()).exclude = false;
						device.snmpVisualizationStackedUnits = true;
						DevicesGuiTree.getDevicesTreeInstance().notifySelectedDeviceTreeItem(device);
					} else {
						((RowData) ppul.getLayoutData()).exclude = true;
						((RowData) ppuv.getLayoutData()).exclude = true;
						device.snmpVisualizationStackedUnits = false;
						DevicesGuiTree.getDevicesTreeInstance().notifySelectedDeviceTreeItem(device);
					}
				}
			});

			// The value is applied only on Enter. A positive integer that differs from the stored
			// one is saved and the device is passed to the tree; anything else puts the stored
			// value back into the field.
			pplv.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent e) {
					if (e.character == SWT.CR) {
						try {
							int newValue = Integer.parseInt(pplv.getText());
							// Examples with a stored value of 12: "8" is saved; "12", "0" or "-3"
							// restore "12"; "abc" throws NumberFormatException and the catch also
							// restores "12".
							if (newValue > 0 && newValue != device.snmpVisualizationDevNumPortsPerLine) {
								device.snmpVisualizationDevNumPortsPerLine = Integer.parseInt(pplv.getText());
								DevicesGuiTree.getDevicesTreeInstance().notifySelectedDeviceTreeItem(device);
							} else {
								pplv.setText("" + device.snmpVisualizationDevNumPortsPerLine);
							}
						} catch (Exception ex) {
							pplv.setText("" + device.snmpVisualizationDevNumPortsPerLine);
						}
					}
				}
			});

			// Same Enter-key rule as the ports-per-line field, applied to the ports-per-unit
			// value.
			ppuv.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent e) {
					if (e.character == SWT.CR) {
						try {
							int newValue = Integer.parseInt(ppuv.getText());
							if (newValue > 0 && newValue != device.snmpVisualizationDevNumPortsPerUnit) {
								device.snmpVisualizationDevNumPortsPerUnit = Integer.parseInt(ppuv.getText());
								DevicesGuiTree.getDevicesTreeInstance().notifySelectedDeviceTreeItem(device);
							} else {
								ppuv.setText("" + device.snmpVisualizationDevNumPortsPerUnit);
							}
						} catch (Exception ex) {
							ppuv.setText("" + device.snmpVisualizationDevNumPortsPerUnit);
						}
					}
				}
			});

			// The canvas is attached directly below the config row at the left edge, with the
			// width and height that createImage gave it.
			FormData moduleLayoutData = new FormData();
			moduleLayoutData.top = new FormAttachment(layoutConfig, 0);
			moduleLayoutData.left = new FormAttachment(0, 0);
			moduleLayoutData.width = moduleImage.getSize().x;
			moduleLayoutData.height = moduleImage.getSize().y;
			moduleImage.setLayoutData(moduleLayoutData);
			// Tags the canvas with a module number and image key as widget data; nothing in this
			// class reads them back.
			moduleImage.setData("moduleNo", 0);
			moduleImage.setData("imageKey", "SNMP_DEV");
		}

		deviceVisualisation.setLayout(gl);
		deviceVisualisation.layout();
	}

	/**
	 * Maps each drawn interface's ifIndex to its port box in image pixels; the tooltip listener
	 * hit-tests against it.
	 */
	private HashMap<Integer, Rectangle> portCoordinates = null;
	/**
	 * One entry per sorted Ethernet port position, each holding {x, y, width, height} of its box;
	 * published as "portCoordinates" widget data.
	 */
	private Integer[][] image_port_map = null;
	/**
	 * ifIndex for the same positions as image_port_map; published as "portIndexes" widget data.
	 */
	private Integer[] port_index_map = null;
	/**
	 * Running extents used by createImage. They start at zero for a new instance and createImage
	 * only ever raises them with Math.max.
	 */
	private int size_x = 0;
	private int size_y = 0;

	/**
	 * Creates the canvas, draws it, attaches the tooltip listener and publishes the port arrays on
	 * the parent. It returns the canvas.
	 */
	private Composite createImageContainer(final DeviceObject device, final Composite deviceVisualisation) {

		// Creates visual composite view (device image)
		final Canvas module = new Canvas(deviceVisualisation, SWT.NONE);

		// A fresh map per call, so hit-testing only ever sees the rectangles from this drawing.
		portCoordinates = new HashMap<Integer, Rectangle>();

		// creates image and draws it (method call)
		createImage(module, device);

		// On each pointer move, finds the first port box containing the point and builds its
		// tooltip. When the pointer is over no box, the tooltip is cleared.
		module.addMouseMoveListener(new MouseMoveListener() {
			@SuppressWarnings("static-access")
			@Override
			public void mouseMove(MouseEvent e) {
				if (portCoordinates != null) {
					Iterator<Integer> ports = portCoordinates.keySet().iterator();
					boolean toolTip = false;
					while (ports.hasNext()) {
						int port = ports.next();
						Rectangle coordinates = portCoordinates.get(port);
						if (coordinates.contains(e.x, e.y)) {
							// Every line after the ifIndex appears only if the device map has that
							// interface-table column for this ifIndex. Columns 5, 7 and 8 are
							// turned into text through rfcMibDataResolver; columns 2, 4 and 9 are
							// shown raw. Two of the labels come from the application's resource
							// bundle.
							String toolTipText = "IfIndex:\t\t" + port
									+ ((device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.2.2.1.2." + port))
											? "\n" + ApplicationLogic.getApplicationLogicInstance().bundle.getString("config.txt16") + ":\t"
													+ device.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.2.2.1.2." + port)
											: "")
									+ ((device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.2.2.1.4." + port))
											? "\nMTU:\t\t"
													+ device.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.2.2.1.4." + port)
											: "")
									+ ((device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.2.2.1.5." + port))
											? "\n" + ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt105") + ":\t\t"
													+ SelvevioMibDataResolver.rfcMibDataResolver(
															device.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.2.2.1.5." + port), ".1.3.6.1.2.1.2.2.1.5." + port)
											: "")
									+ ((device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.2.2.1.7." + port))
											? "\nAdmin Status:\t" + SelvevioMibDataResolver.rfcMibDataResolver(
													device.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.2.2.1.7." + port), ".1.3.6.1.2.1.2.2.1.7." + port)
											: "")
									+ ((device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.2.2.1.8." + port))
											? "\nOper Status:\t" + SelvevioMibDataResolver.rfcMibDataResolver(
													device.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.2.2.1.8." + port), ".1.3.6.1.2.1.2.2.1.8." + port)
											: "")
									+ ((device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.2.2.1.9." + port))
											? "\nLast change:\t" + device.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.2.2.1.9." + port)
											: "");

							//lldp output for connected device
							Iterator<String> keysIterator = device.getDeviceHashMapDataSNMP().keySet().iterator();
							// Scans every SNMP key for remote LLDP entries that belong to the
							// hovered port and appends the remote system's name, description and
							// port id.
							while (keysIterator.hasNext()) {
								String oid = keysIterator.next();
								if (!oid.startsWith(".1.0.8802.1.1.2.1.4.1.1.4.")) {
									continue;
								}
								try {
									// The suffix left after the prefix is the table index. Only
									// three-part or one-part suffixes are accepted; other shapes
									// are skipped.
									String index = oid.replaceAll(".1.0.8802.1.1.2.1.4.1.1.4.", "");
									if (index.split("\\.").length != 3 && index.split("\\.").length != 1) {
										continue;
									}
									int ifIndex = (index.split("\\.").length == 3) ? Integer.parseInt(index.split("\\.")[1]) : Integer.parseInt(index);
									if (ifIndex != port) {
										continue;
									}

									toolTipText += "\n\nRemote device (LLDP):"
											+ ((device.getDeviceHashMapDataSNMP().containsKey(".1.0.8802.1.1.2.1.4.1.1.9." + index))
													? "\nlldpRemSysName:\t" + device.getDeviceHashMapDataSNMP().get(".1.0.8802.1.1.2.1.4.1.1.9." + index)
													: "")
											+ ((device.getDeviceHashMapDataSNMP().containsKey(".1.0.8802.1.1.2.1.4.1.1.10." + index))
													? "\nlldpRemSysDesc:\t\t" + device.getDeviceHashMapDataSNMP().get(".1.0.8802.1.1.2.1.4.1.1.10." + index)
													: "")
											+ ((device.getDeviceHashMapDataSNMP().containsKey(".1.0.8802.1.1.2.1.4.1.1.7." + index))
													? "\nlldpRemportId:\t\t" + device.getDeviceHashMapDataSNMP().get(".1.0.8802.1.1.2.1.4.1.1.7." + index)
													: "");
									// Only the first matching LLDP entry is appended, so a port
									// with several neighbours shows just one.
									break;
								} catch (Exception ex) {
									continue;
								}
							}
							module.setToolTipText(toolTipText);
							toolTip = true;
							break;
						}
					}
					if (!toolTip) {
						module.setToolTipText(null);
					}
					return;
				}
			}
		});

		// Must run after createImage has filled both arrays; published earlier, they would still
		// hold the values from before this drawing.
		deviceVisualisation.setData("portCoordinates", image_port_map);
		deviceVisualisation.setData("portIndexes", port_index_map);

		return module;
	}

	/**
	 * Draws the whole device onto an off-screen image sized by calculateSize and sets it as the
	 * canvas background. It fills portCoordinates and both port arrays as a side effect.
	 */
	private void createImage(final Canvas imageContainer, final DeviceObject device) {

		// calculate composite dimensions to fit exact image size
		org.eclipse.swt.graphics.Point p = calculateSize(imageContainer, device);
		// The canvas is sized here, so displayVisualisation can later read getSize() for its
		// FormData.
		imageContainer.setSize(p.x, p.y);
		// create image
		final Image deviceImage = new Image(imageContainer.getDisplay(), p.x, p.y);
		// create graphic context
		GC gc = new GC(deviceImage);

		// create device image
		// get parameters from configuration window
		boolean stacked_units = device.snmpVisualizationStackedUnits;

		// A stored zero is replaced by 12 and written back to the device. The config fields accept
		// only positive values, so the modulo and division below never see zero from that path.
		if (device.snmpVisualizationDevNumPortsPerUnit == 0) {
			device.snmpVisualizationDevNumPortsPerUnit = 12;
		}
		int num_ports_per_unit = device.snmpVisualizationDevNumPortsPerUnit;

		if (device.snmpVisualizationDevNumPortsPerLine == 0) {
			device.snmpVisualizationDevNumPortsPerLine = 12;
		}
		int num_ports_per_line = device.snmpVisualizationDevNumPortsPerLine;

		int unit_offset = 0;

		int name_x_offset = 10;
		int name_y_offset = 10;
		int y_space = 2;
		// Ports
		int port_x_offset = name_x_offset + 20;
		int port_y_offset = 30;

		int port_width = 20;
		int port_height = 15;
		int port_x_space = 10;

		// The whole image is first filled grey; with no SNMP map on the device, this grey fill is
		// all that gets drawn and the port fields are not reassigned.
		gc.setAdvanced(true);
		gc.setAntialias(SWT.ON);
		gc.setBackground(gc.getDevice().getSystemColor(SWT.COLOR_GRAY));
		gc.fillRectangle(0, 0, p.x, p.y);

		if (device.getDeviceHashMapDataSNMP() != null) {
			Iterator<String> keysIterator = device.getDeviceHashMapDataSNMP().keySet().iterator();
			ArrayList<Integer> ethernetCsmacdIndexes = new ArrayList<Integer>();
			while (keysIterator.hasNext()) {
				String oid = keysIterator.next();
				// Collects the ifIndex of every row in the interface table whose type column (.3)
				// is "6". They are sorted ascending below, so port order follows ifIndex and is
				// the same in both methods.
				if (oid.startsWith(".1.3.6.1.2.1.2.2.1.1.")) {
					try {
						String ifIndex = oid.replaceAll(".1.3.6.1.2.1.2.2.1.1.", "");
						int ifIndexInt = Integer.parseInt(ifIndex);
						if (device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.2.2.1.3." + ifIndexInt)
								&& device.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.2.2.1.3." + ifIndexInt).equals("6")) {
							// Ethernet
							ethernetCsmacdIndexes.add(ifIndexInt);
						}
					} catch (Exception e) {
						NmpLogManager.getLogManager().debugLog(e);
					}
				}
			}
			// sort array
			Collections.sort(ethernetCsmacdIndexes);
			// Both arrays are indexed by position in the sorted list, not by ifIndex.
			image_port_map = new Integer[ethernetCsmacdIndexes.size()][4];
			port_index_map = new Integer[ethernetCsmacdIndexes.size()];

			int num_of_units = 1;
			if (stacked_units) {
				// Unit count is the ceiling of ports over ports-per-unit: 26 ports at 12 per unit
				// gives 26/12 + 1 = 3. Zero ports would give 0, which is raised to 1 so one empty
				// frame is still drawn.
				num_of_units = (ethernetCsmacdIndexes.size() % num_ports_per_unit == 0) ? (ethernetCsmacdIndexes.size() / num_ports_per_unit)
						: (ethernetCsmacdIndexes.size() / num_ports_per_unit + 1);
				if (num_of_units == 0) {
					num_of_units = 1;
				}
			}

			int unit = -1;
			while (++unit < num_of_units) {
				int unit_size_y = 0;
				// Creates small text font for names etc.
				Font defaultFont = gc.getFont();
				// An 8-point bold variant of the current font is created for each unit's header
				// and disposed before the port labels.
				Font newFont = new Font(gc.getDevice(), defaultFont.getFontData()[0].getName(), 8, SWT.BOLD);
				gc.setFont(newFont);
				// Device name
				int x = name_x_offset;
				int y = name_y_offset + unit_offset;

				size_x = Math.max(x, size_x);
				size_y = Math.max(y, size_y);
				unit_size_y = Math.max(y, unit_size_y);
				gc.setForeground(gc.getDevice().getSystemColor(SWT.COLOR_BLACK));

				// The system description and the name/location line are drawn only in the first
				// unit. Later units start straight with their ports, offset by unit_offset.
				if (unit == 0) {
					if (device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.1.0")) {
						String description = device.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.1.0");

						org.eclipse.swt.graphics.Point labelSize = gc.stringExtent(description);
						gc.drawString(description, x, y);
						y += labelSize.y + y_space;

						size_x = Math.max(labelSize.x + name_x_offset, size_x);
						size_y = Math.max(y + name_y_offset, size_y);
						unit_size_y = Math.max(y + name_y_offset, unit_size_y);
					}

					// Shows "name / location" when both are set, otherwise whichever one is
					// non-empty. When both are empty, the line is skipped.
					if (!device.getDeviceName().equals("") || !device.getDeviceLocation().equals("")) {
						String label = "";
						if (!device.getDeviceName().equals("") && !device.getDeviceLocation().equals("")) {
							label = device.getDeviceName() + " / " + device.getDeviceLocation();
						} else if (!device.getDeviceName().equals("") && device.getDeviceLocation().equals("")) {
							label = device.getDeviceName();
						} else if (device.getDeviceName().equals("") && !device.getDeviceLocation().equals("")) {
							label = device.getDeviceLocation();
						}

						org.eclipse.swt.graphics.Point labelSize = gc.stringExtent(label);
						gc.drawString(label, x, y);
						y += labelSize.y + y_space;

						size_x = Math.max(labelSize.x, size_x);
						size_y = Math.max(y, size_y);
						unit_size_y = Math.max(y, unit_size_y);
					}
				}

				newFont.dispose();
				gc.setFont(defaultFont);

				// draw line to separate information text and ports
				int separator_x = x;
				// The separator is drawn only after the ports, because its right end depends on
				// size_x, which the port loop may still widen.
				int separator_y = y;
				y += y_space;

				// Creates small text font for names etc.
				defaultFont = gc.getFont();
				newFont = new Font(gc.getDevice(), defaultFont.getFontData()[0].getName(), 8, defaultFont.getFontData()[0].getStyle());
				gc.setFont(newFont);

				// Ports
				x = port_x_offset;
				y += port_y_offset;

				// Slice of the sorted ports for this unit. With 26 ports and 12 per unit, unit 2
				// covers indexes 24 to 25, because the end is capped at 26. When not stacked there
				// is one unit covering every port.
				int unitStartPortIndex = (unit) * num_ports_per_unit;
				int unitEndPortIndex = ((stacked_units)
						? ((((unit) * num_ports_per_unit + num_ports_per_unit) < (ethernetCsmacdIndexes.size()))
								? ((unit) * num_ports_per_unit + num_ports_per_unit)
								: (ethernetCsmacdIndexes.size()))
						: (ethernetCsmacdIndexes.size()));

				// j restarts at 1 in each unit, so the labels above the boxes are positions within
				// the unit, not ifIndex values.
				for (int i = unitStartPortIndex, j = 1; i < unitEndPortIndex; i++, j++) {
					int ifIndex = ethernetCsmacdIndexes.get(i);
					String ifIndexStr = "" + j;
					org.eclipse.swt.graphics.Point labelSize = gc.stringExtent(ifIndexStr);
					gc.drawString(ifIndexStr, x + port_width / 2 - labelSize.x / 2, y - labelSize.y - y_space);
					gc.drawRectangle(x, y, port_width, port_height);

					// The same box is recorded three ways: by ifIndex for tooltips, and by sorted
					// position in the two published arrays.
					portCoordinates.put(ifIndex, (new Rectangle(x, y, port_width, port_height)));
					image_port_map[i] = new Integer[] { x, y, port_width, port_height };
					port_index_map[i] = ifIndex;

					// Admin status "1" with oper status "1" gives a green fill; admin "1" with any
					// other or missing oper status gives grey. Any other or missing admin status
					// gives red with a black cross.
					if (device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.2.2.1.7." + ifIndex)
							&& device.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.2.2.1.7." + ifIndex).equals("1")) {
						if (device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.2.2.1.8." + ifIndex)
								&& device.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.2.2.1.8." + ifIndex).equals("1")) {
							gc.setBackground(GuiApplicationMain.cPastelLightGreen);
						} else {
							gc.setBackground(GuiApplicationMain.cPastelLightGray);
						}
						gc.fillRectangle(x + 1, y + 1, port_width - 1, port_height - 1);
					} else {
						gc.setBackground(GuiApplicationMain.cPastelLightRed);
						gc.fillRectangle(x + 1, y + 1, port_width - 1, port_height - 1);
						gc.setForeground(gc.getDevice().getSystemColor(SWT.COLOR_BLACK));
						gc.setLineWidth(2);
						gc.drawLine(x + 1, y + 1, x + port_width - 1, y + port_height - 1);
						gc.drawLine(x + port_width - 1, y + 1, x + 1, y + port_height - 1);
					}

					x += port_width + port_x_space;

					// After every num_ports_per_line ports within the unit, x returns to the first
					// column and y moves down one row. With 12 per line, this happens after the
					// 12th and 24th ports.
					if (((i - unitStartPortIndex + 1) % num_ports_per_line) == 0) {
						x = name_x_offset + 20;
						y += y_space + labelSize.y + y_space + port_height;
					}

					// Extents are taken after the wrap step, so a wrapped row counts from the
					// reset x; the same order is used in calculateSize so the sizes agree.
					size_x = Math.max(x + port_width, size_x);
					size_y = Math.max(y + port_height, size_y);
					unit_size_y = Math.max(y + port_height, unit_size_y);

					gc.setLineWidth(1);
					gc.setForeground(gc.getDevice().getSystemColor(SWT.COLOR_BLACK));
					gc.setBackground(gc.getDevice().getSystemColor(SWT.COLOR_GRAY));

				}
				gc.drawLine(separator_x, separator_y, size_x, separator_y);

				// Closing line drawn one port height below the unit's lowest point; in stacked
				// mode the unit number goes just beneath it.
				gc.drawLine(separator_x, unit_size_y + port_height, size_x, unit_size_y + port_height);

				if (stacked_units) {
					String unitNo = "Unit: " + (unit + 1);
					gc.drawString(unitNo, separator_x, unit_size_y + port_height + 2);
				}

				size_y += port_height;
				unit_size_y += port_height;

				gc.setLineWidth(3);
				// The frame is 3 pixels thick and reaches from this unit's start offset to 20
				// pixels below its content.
				gc.drawRoundRectangle(0, ((unit_offset > 0) ? unit_offset : 0), size_x + 10, (unit_size_y - unit_offset) + 20, 10, 10);

				newFont.dispose();
				gc.setFont(defaultFont);

				// The next unit begins 28 pixels below the running height (20 for the frame tail
				// plus 3 and 5), which keeps stacked frames from overlapping.
				unit_offset = size_y + 20 + 3 + 5;
				gc.setLineWidth(1);
				gc.setForeground(gc.getDevice().getSystemColor(SWT.COLOR_BLACK));
				gc.setBackground(gc.getDevice().getSystemColor(SWT.COLOR_GRAY));

			}
		}

		// The GC is released before the image is handed to the canvas. The image itself stays
		// alive and is disposed only when the canvas is disposed.
		gc.dispose();

		imageContainer.setBackgroundImage(deviceImage);

		// Disposes image resource when composite is disposed
		imageContainer.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent arg0) {
				// The canvas owns the image from here on; it is freed once, on the first dispose
				// event.
				if (deviceImage != null && !deviceImage.isDisposed()) {
					deviceImage.dispose();
				}

			}
		});
	}

	/**
	 * Repeats createImage's layout without drawing, to find the pixel size the image needs. Fonts
	 * are measured on a GC of the canvas itself.
	 */
	private org.eclipse.swt.graphics.Point calculateSize(final Canvas imageContainer, final DeviceObject device) {

		int size_x = 0;
		int size_y = 0;

		// measure device image
		// get parameters from configuration window
		boolean stacked_units = device.snmpVisualizationStackedUnits;

		if (device.snmpVisualizationDevNumPortsPerUnit == 0) {
			device.snmpVisualizationDevNumPortsPerUnit = 12;
		}
		int num_ports_per_unit = device.snmpVisualizationDevNumPortsPerUnit;

		if (device.snmpVisualizationDevNumPortsPerLine == 0) {
			device.snmpVisualizationDevNumPortsPerLine = 12;
		}
		int num_ports_per_line = device.snmpVisualizationDevNumPortsPerLine;

		int unit_offset = 0;

		int name_x_offset = 10;
		int name_y_offset = 10;
		int y_space = 2;
		// Ports
		int port_x_offset = name_x_offset + 20;
		int port_y_offset = 30;

		int port_width = 20;
		int port_height = 15;
		int port_x_space = 10;

		// This GC exists to measure text with the same 8-point fonts, so label heights match the
		// ones used while drawing.
		GC gc = new GC(imageContainer);

		if (device.getDeviceHashMapDataSNMP() != null) {
			Iterator<String> keysIterator = device.getDeviceHashMapDataSNMP().keySet().iterator();
			ArrayList<Integer> ethernetCsmacdIndexes = new ArrayList<Integer>();
			while (keysIterator.hasNext()) {
				String oid = keysIterator.next();
				if (oid.startsWith(".1.3.6.1.2.1.2.2.1.1.")) {
					try {
						String ifIndex = oid.replaceAll(".1.3.6.1.2.1.2.2.1.1.", "");
						int ifIndexInt = Integer.parseInt(ifIndex);
						if (device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.2.2.1.3." + ifIndexInt)
								&& device.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.2.2.1.3." + ifIndexInt).equals("6")) {
							// Ethernet
							ethernetCsmacdIndexes.add(ifIndexInt);
						}
					} catch (Exception e) {
						NmpLogManager.getLogManager().debugLog(e);
					}
				}
			}
			// sort array
			Collections.sort(ethernetCsmacdIndexes);

			int num_of_units = 1;
			if (stacked_units) {
				num_of_units = (ethernetCsmacdIndexes.size() % num_ports_per_unit == 0) ? (ethernetCsmacdIndexes.size() / num_ports_per_unit)
						: (ethernetCsmacdIndexes.size() / num_ports_per_unit + 1);
				if (num_of_units == 0) {
					num_of_units = 1;
				}
			}

			int u = -1;
			// Same per-unit loop as createImage, with the drawing steps left out. Sizes are
			// tracked only in locals, so the instance fields are not touched here.
			while (++u < num_of_units) {
				int unit_size_y = 0;
				// Creates small text font for names etc.
				Font defaultFont = gc.getFont();
				Font newFont = new Font(gc.getDevice(), defaultFont.getFontData()[0].getName(), 8, SWT.BOLD);
				gc.setFont(newFont);
				// Device name
				int x = name_x_offset;
				int y = name_y_offset + unit_offset;

				size_x = Math.max(x, size_x);
				size_y = Math.max(y, size_y);
				unit_size_y = Math.max(y, unit_size_y);

				if (u == 0) {
					if (device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.1.0")) {
						String description = device.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.1.0");

						org.eclipse.swt.graphics.Point labelSize = gc.stringExtent(description);
						y += labelSize.y + y_space;

						size_x = Math.max(labelSize.x + name_x_offset, size_x);
						size_y = Math.max(y + name_y_offset, size_y);
						unit_size_y = Math.max(y + name_y_offset, unit_size_y);
					}

					if (!device.getDeviceName().equals("") || !device.getDeviceLocation().equals("")) {
						String label = "";
						if (!device.getDeviceName().equals("") && !device.getDeviceLocation().equals("")) {
							label = device.getDeviceName() + " / " + device.getDeviceLocation();
						} else if (!device.getDeviceName().equals("") && device.getDeviceLocation().equals("")) {
							label = device.getDeviceName();
						} else if (device.getDeviceName().equals("") && !device.getDeviceLocation().equals("")) {
							label = device.getDeviceLocation();
						}

						org.eclipse.swt.graphics.Point labelSize = gc.stringExtent(label);
						y += labelSize.y + y_space;

						size_x = Math.max(labelSize.x, size_x);
						size_y = Math.max(y, size_y);
						unit_size_y = Math.max(y, unit_size_y);
					}
				}

				newFont.dispose();
				gc.setFont(defaultFont);

				y += y_space;

				// Creates small text font for names etc.
				defaultFont = gc.getFont();
				newFont = new Font(gc.getDevice(), defaultFont.getFontData()[0].getName(), 8, defaultFont.getFontData()[0].getStyle());
				gc.setFont(newFont);

				// Ports
				x = port_x_offset;
				y += port_y_offset;

				int unitStartPortIndex = (u) * num_ports_per_unit;
				int unitEndPortIndex = ((stacked_units)
						? ((((u) * num_ports_per_unit + num_ports_per_unit) < (ethernetCsmacdIndexes.size()))
								? ((u) * num_ports_per_unit + num_ports_per_unit)
								: (ethernetCsmacdIndexes.size()))
						: (ethernetCsmacdIndexes.size()));

				for (int i = unitStartPortIndex, j = 1; i < unitEndPortIndex; i++, j++) {
					String ifIndexStr = "" + j;
					org.eclipse.swt.graphics.Point labelSize = gc.stringExtent(ifIndexStr);

					// Advancing x and wrapping rows exactly as createImage does keeps the measured
					// size equal to the drawn one.
					x += port_width + port_x_space;

					if (((i - unitStartPortIndex + 1) % num_ports_per_line) == 0) {
						x = name_x_offset + 20;
						y += y_space + labelSize.y + y_space + port_height;
					}

					size_x = Math.max(x + port_width, size_x);
					size_y = Math.max(y + port_height, size_y);
					unit_size_y = Math.max(y + port_height, unit_size_y);
				}

				size_y += port_height;
				unit_size_y += port_height;

				gc.drawRoundRectangle(0, ((unit_offset > 0) ? unit_offset : 0), size_x + 10, (unit_size_y - unit_offset) + 20, 10, 10);

				newFont.dispose();
				gc.setFont(defaultFont);

				// Same 28-pixel gap between units as in createImage.
				unit_offset = size_y + 20 + 3 + 5;
				gc.setLineWidth(1);

			}
		}

		gc.dispose();

		// Adds room for the frame's extra width and its tail below the last unit. For one unit of
		// 3 ports with no header text: y reaches 10+2+30 = 42, size_x = 120+20 = 140, size_y =
		// 42+15+15 = 72, giving 153 by 98.
		return new org.eclipse.swt.graphics.Point(size_x + 3 + 10, size_y + 26);

	}

}
