package com.selvevio.gui;
import com.selvevio.applicationLogic.SelvevioMibDataResolver;
import com.selvevio.device.converter.ConverterVisualisation;
import com.selvevio.device.desktopSwitch_MS453490M.SwitchDeskMS453490MVisualisation;
import com.selvevio.device.desktopSwitch_MS453522M.SwitchDeskVisualisation;
import com.selvevio.device.expertLineSwitches.SwitchExpertVisualisation;
import com.selvevio.device.ipMux.IpMuxVisualisation;
import com.selvevio.device.jsonApiSwitches.g6s.G6sSwitchVisualisation;
import com.selvevio.device.jsonApiSwitches.g7.G7SwitchVisualisation;
import com.selvevio.device.modular3Switch.Modular3SwitchVisualisation;
import com.selvevio.device.msSwitches.SwitchVisualisation;
import com.selvevio.device.nonSelvevioSnmp.NonSelvevioDeviceVisualization;
import com.selvevio.device.oem_switch_MS400834M.MS400834M_Visualization;
import com.selvevio.device.raman.RamanVisualisation;
import com.selvevio.device.scalance.ScalanceVisualisation;
import com.selvevio.device.smartIoModule.SmartIoVisualisation;
import com.selvevio.device.switch_UTEPO.UTEPOSwitchVisualisation;
import com.selvevio.device.teraMileChassis.TeraMileSystemVisualisation;
import com.selvevio.device.xmlG6Switches.gui.G6SwitchVisualisation;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.log.NmpLogManager;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Implementation of the graphical user interface.
 */
public class GuiApplicationMain {

	/**
	 * Must be set before createDeviceVisualisation is called. It provides module images, the
	 * resource bundle and the extra windows, and is used there without null checks.
	 */
	public GuiLogicAndAdditionalWindows glanw = null;

	private Shell sShell = null;

	private Image logo_big = null;

	/**
	 * Background for alarm states of module status labels; the green one below marks ok states. If
	 * still null when a view is built, SWT uses the default label background.
	 */
	public static Color cPastelLightRed = null;

	public static Color cPastelLightGreen = null;

	/**
	 * When set and not disposed, each new visualisation is moved into this window instead of
	 * staying in backVisComposite.
	 */
	private Shell shellVis = null;

	public Composite backVisComposite = null;

	private ScrolledComposite compositeVis = null;

	private Composite deviceVisualisation = null;

	/** Creates a visual representation of the given device. Without a device the logo is shown.
	 * 
	 * @param deviceObject the device to display, or null
	 * @param devicesSelected_at node id handed to the TeraMile visualisation
	 * @param devicesSelected_r rack id handed to the TeraMile visualisation
	 */
	@SuppressWarnings("unchecked")
	public void createDeviceVisualisation(DeviceObject deviceObject, int devicesSelected_at, int devicesSelected_r) {
		// Does nothing while the host composite is missing or disposed, so a call before the GUI
		// is built or after it is torn down has no effect.
		if ((backVisComposite != null) && (!backVisComposite.isDisposed())) {
			// Holds every image loaded during this call, keyed by file name; the one exception is
			// empty.jpg, which may be stored under "unknown.jpg". The map lives only as long as
			// deviceVisualisation, whose dispose listener releases every entry, so these images
			// must not be used after the view is replaced. Images from elsewhere, such as
			// logo_big, are never put here and are not disposed with it.
			final HashMap<String, Image> imageRegistry = new HashMap<String, Image>();

			// Clear old information if existing
			if ((deviceVisualisation != null) && (!deviceVisualisation.isDisposed())) {
				// Both widgets are disposed explicitly. Once the content has been moved into
				// shellVis it is no longer a child of compositeVis, so disposing the scrolled
				// composite alone would leave the old view standing in the separate window.
				// Disposing deviceVisualisation also fires the listener below, which releases the
				// images of the previous call.
				deviceVisualisation.dispose();
				compositeVis.dispose();
			}

			// Create a scrollable canvas
			GridData gridDataVis = new GridData();
			gridDataVis.grabExcessVerticalSpace = true;
			gridDataVis.grabExcessHorizontalSpace = true;
			gridDataVis.horizontalAlignment = GridData.CENTER;
			gridDataVis.verticalAlignment = GridData.CENTER;

			compositeVis = new ScrolledComposite(backVisComposite, SWT.H_SCROLL | SWT.V_SCROLL);
			compositeVis.setLayoutData(gridDataVis);

			compositeVis.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_WHITE));

			deviceVisualisation = new Composite(compositeVis, SWT.NONE);

			// Ties image lifetime to the view: every image in imageRegistry is disposed together
			// with deviceVisualisation. The map is then emptied so no disposed handle stays
			// reachable through it. Null entries are skipped.
			deviceVisualisation.addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent e) {
					Object[] keySet = imageRegistry.keySet().toArray();
					for (int i = 0; i < keySet.length; i++) {
						if (imageRegistry.get(keySet[i]) != null) {
							imageRegistry.get(keySet[i]).dispose();
						}
					}

					imageRegistry.clear();
				}
			});

			if (deviceObject == null) {
				// No device selected, show the default view
				FormLayout deviceLayout = new FormLayout();
				deviceLayout.marginHeight = 0;
				deviceLayout.marginWidth = 0;

				// logo_big is not put in imageRegistry, so it survives the disposal of this view.
				// If it is null, the view stays empty.
				Image moduleImage = logo_big;

				FormData moduleLayoutData = new FormData();
				if (moduleImage != null) {
					Composite module = new Composite(deviceVisualisation, SWT.NULL);

					moduleLayoutData.top = new FormAttachment(0, 0);
					moduleLayoutData.bottom = new FormAttachment(0, moduleImage.getImageData().height);
					moduleLayoutData.left = new FormAttachment(0, 0);
					moduleLayoutData.width = moduleImage.getImageData().width;

					module.setBackgroundImage(moduleImage);
					module.setLayoutData(moduleLayoutData);
				}

				deviceVisualisation.setLayout(deviceLayout);

				deviceVisualisation.layout();

				// Force update of visualisation (new heights/widths)
				Point pt = deviceVisualisation.computeSize(-1, -1);
				deviceVisualisation.setSize(pt);

				// The logo view shows no scrollbars. Both bars are disposed, so this scrolled
				// composite cannot scroll again; it is replaced on the next call.
				compositeVis.getVerticalBar().dispose();
				compositeVis.getHorizontalBar().dispose();

				// Set new content for scrolled composite
				compositeVis.setContent(deviceVisualisation);
				backVisComposite.layout();

				// Align content directly to shell
				if ((shellVis != null) && (!shellVis.isDisposed())) {
					deviceVisualisation.setParent(shellVis);
					shellVis.layout();
					shellVis.pack();
				}
			} else if ((deviceObject != null) && (((deviceObject.getDeviceHashMapDataSNMP() == null) && (!deviceObject.checkDeviceUdpDataFrame("M")) && (!deviceObject.checkDeviceUdpDataFrame("C0")) && (deviceObject.getTeraMileDeviceData() == null) && (!deviceObject.checkDeviceUdpDataFrame("Y"))))) {
				// Device selected but no information to visualize for selected device
				Label l = new Label(deviceVisualisation, SWT.CENTER);

				// No layout is set in this branch, so the label keeps these fixed bounds.
				l.setBounds(10, 10, 300, 20);

				l.setText(glanw.al.bundle.getString("info.txt1004"));
			} else if ((deviceObject != null) && (((deviceObject.getDeviceHashMapDataSNMP() != null) || (deviceObject.checkDeviceUdpDataFrame("M")) || (deviceObject.checkDeviceUdpDataFrame("C0")) || (deviceObject.getTeraMileDeviceData() != null) || (deviceObject.checkDeviceUdpDataFrame("Y"))))) {

				// A device is selected and information is available

				if (deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_14 || deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_28) {
					HashMap<String, String> deviceData = deviceObject.getDeviceHashMapDataSNMP();

					FormLayout deviceLayout = new FormLayout();
					deviceLayout.marginHeight = 0;
					deviceLayout.marginWidth = 0;

					// Slots are laid out in rows of 14, and the row count is the type value
					// divided by 14. For example, a value of 28 gives two rows covering slots 1-14
					// and 15-28.
					int rows = deviceObject.getDeviceType() / 14;

					for (int i = 1; i <= rows; i++) {
						// Reset for every row, so the first button of each row attaches to the
						// left edge instead of to the last button of the previous row.
						Button beforeLast = null;
						Button last = null;
						// Row i covers slots 14*(i-1)+1 to 14*i. The body also advances j when a
						// module image spans several slots, so not every slot gets its own button.
						for (int j = 1 + (14 * (i - 1)); j <= (14 * i); j++) {
							boolean tdm = false;
							int tdmModules = 0;
							FormData moduleLayoutData = new FormData();
							FormData moduleStatusLayoutData = new FormData();

							int slotTemp = j;
							// An MS416440M whose description contains "ower" is labelled one slot
							// lower than the slot it is drawn in. slotNo becomes j-1, and the
							// status text, click handlers, port descriptions and tooltip all use
							// slotNo. The alarm and image lookups still read slot j.
							if ((deviceData.get("artNo." + j) != null) && ((String) deviceData.get("artNo." + j)).equals("MS416440M") && ((deviceData.get("description." + j) != null) && ((String) deviceData.get("description." + j)).indexOf("ower") != -1)) {
								slotTemp = j - 1;
							}
							final int slotNo = slotTemp;

							final Button module = new Button(deviceVisualisation, SWT.PUSH);

							Label moduleStatus = new Label(deviceVisualisation, 16779265);

							// The label is grey with "empty" when the slot has no article number,
							// reports "unknown", or has no alarm value. Otherwise alarm "0" is
							// green, "1" red, "2" yellow, and any other value grey with "unknown".
							if ((deviceData != null) && (((String) deviceData.get("artNo." + j)) != null) && (!((String) deviceData.get("artNo." + j)).equals("unknown")) && (((String) deviceData.get("moduleAlarm." + j)) != null)) {
								String status = ((String) deviceData.get("moduleAlarm." + j));

								if ((status != null) && (status.equals("0"))) {
									moduleStatus.setBackground(cPastelLightGreen);
									moduleStatus.setText(slotNo + " " + SelvevioMibDataResolver.alarmResolver(status));
								} else if ((status != null) && (status.equals("1"))) {
									moduleStatus.setBackground(cPastelLightRed);
									moduleStatus.setText(slotNo + " " + SelvevioMibDataResolver.alarmResolver(status));
								} else if ((status != null) && (status.equals("2"))) {
									moduleStatus.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
									moduleStatus.setText(slotNo + " " + SelvevioMibDataResolver.alarmResolver(status));
								} else {
									moduleStatus.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GRAY));
									moduleStatus.setText(slotNo + " unknown");
								}

							} else {
								moduleStatus.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GRAY));
								moduleStatus.setText(slotNo + " empty");
							}
							Image moduleImage = null;
							String imageKey = null;

							if (deviceData != null) {
								try {
									if (((String) deviceData.get("artNo." + j)) != null) {
										imageKey = glanw.getModuleImage((String) deviceData.get("artNo." + j));

										// A TDM chassis also needs tdm.jpg, which is handed to
										// addTdmModuleImage for 360-px modules further down. The
										// chassis image itself is still loaded through imageKey
										// below.
										if (imageKey.equals("tdm_chassis.jpg")) {
											InputStream is = getClass().getResourceAsStream("/images/modular_system/tdm.jpg");
											if ((is != null) && (!imageRegistry.containsKey("tdm.jpg"))) {
												moduleImage = new Image(GuiDisplay.getDisplayInstance(), is);
												imageRegistry.put("tdm.jpg", moduleImage);
												is.close();
											}

										}
										// An unknown module in slot j, followed in slot j+1 by an
										// "ower" MS416440M, is anchored to the button before the
										// previous one. It therefore takes the previous button's
										// horizontal position instead of opening a new column.
										if (imageKey.equals("unknown.jpg") && (((String) deviceData.get("artNo." + (j + 1))) != null) && (((String) deviceData.get("artNo." + (j + 1))).equals("MS416440M")) && ((deviceData.get("description." + (j + 1)) != null) && ((String) deviceData.get("description." + (j + 1))).indexOf("ower") != -1)) {
											last = beforeLast;
										}
									} else {
										imageKey = "unknown.jpg";
									}

									InputStream is = getClass().getResourceAsStream("/images/modular_system/" + imageKey);

									// Each file is read at most once per call; later slots with
									// the same image reuse the registry entry. If the resource is
									// missing, the key stays absent and the slot falls back to the
									// placeholder below.
									if ((is != null) && (!imageRegistry.containsKey(imageKey))) {
										moduleImage = new Image(GuiDisplay.getDisplayInstance(), is);
										imageRegistry.put(imageKey, moduleImage);
										is.close();
									}

								} catch (IOException ioe) {
								}
							} else {
								try {
									imageKey = "unknown.jpg";

									// Without any device data every slot shows empty.jpg, stored
									// under the key "unknown.jpg". The lookup further down uses
									// the same key, so file and key must change together.
									InputStream is = getClass().getResourceAsStream("/images/modular_system/empty.jpg");

									if ((is != null) && (!imageRegistry.containsKey("unknown.jpg"))) {
										moduleImage = new Image(GuiDisplay.getDisplayInstance(), is);
										imageRegistry.put("unknown.jpg", moduleImage);
										is.close();
									}

								} catch (IOException ioe) {
								}
							}

							// Each row is 252 px high plus a 15-px strip for the status label, so
							// row i starts at 267*(i-1). For i = 2 the module spans 267 to 519 and
							// its label 519 to 534.
							if ((imageRegistry.containsKey(imageKey)) && (imageRegistry.get(imageKey) != null) && (!imageRegistry.get(imageKey).isDisposed())) {
								Image img = imageRegistry.get(imageKey);

								moduleLayoutData.top = new FormAttachment(0, ((i - 1) * 252) + ((i - 1) * 15));
								moduleLayoutData.bottom = new FormAttachment(0, ((i - 1) * 252) + 252 + ((i - 1) * 15));

								// Buttons chain from left to right: each attaches to the previous
								// button's right edge, and the first of a row attaches to the left
								// border.
								if (last == null) {
									moduleLayoutData.left = new FormAttachment(0);
								} else {
									moduleLayoutData.left = new FormAttachment(last);
								}

								moduleLayoutData.width = img.getImageData().width;

								module.setImage(img);

								moduleStatusLayoutData.top = new FormAttachment(module);
								moduleStatusLayoutData.bottom = new FormAttachment(0, ((i - 1) * 252) + 252 + (15 * i));

								if (last == null) {
									moduleStatusLayoutData.left = new FormAttachment(0);
								} else {
									moduleStatusLayoutData.left = new FormAttachment(last);
								}

								moduleStatusLayoutData.width = img.getImageData().width;

								// The image width decides how many slots the module occupies,
								// counting the loop's own j++. 120 px covers two slots, 180 px
								// three, and any other width but 360 one. A 360-px TDM module
								// covers five slots when slot j holds the "ower" MS416440M (j+4,
								// then j++) and six otherwise (j+5, then j++). For j = 3 the next
								// slot examined is 8 or 9 respectively.
								if (img.getImageData().width == 120) {
									j++;
								} else if (img.getImageData().width == 180) {
									j = j + 2;
								} else if (img.getImageData().width == 360) {
									tdm = true;
									// The status label is rewritten to cover both positions of the
									// TDM frame, slot j and j+1. Alarm values other than "0" and
									// "1" keep the text and colour chosen earlier.
									String statusTxt = moduleStatus.getText();
									Color statusCol = moduleStatus.getBackground();
									if (((String) deviceData.get("artNo." + j)) != null && ((String) deviceData.get("artNo." + j)).equals("MS416440M") && ((deviceData.get("description." + j) != null) && ((String) deviceData.get("description." + j)).indexOf("ower") != -1)) {
										// The number passed to addTdmModuleImage and kept in
										// tdmModules tells which of the two frame positions are
										// populated. It is 2 when j is empty and j+1 present, 3
										// when both are present, and 1 when j is present and j+1
										// empty, matching the status texts set here.
										glanw.addTdmModuleImage(module, 2, imageRegistry.get("tdm.jpg"), deviceObject, deviceData, j);
										if (deviceData.get("moduleAlarm." + j) != null && ((String) deviceData.get("moduleAlarm." + j)).equals("0")) {
											statusTxt = j + " - empty, " + (j + 1) + " - ok";
											statusCol = cPastelLightGreen;
										} else if ((deviceData.get("moduleAlarm." + j) != null) && ((String) deviceData.get("moduleAlarm." + j)).equals("1")) {
											statusTxt = j + " - empty, " + (j + 1) + " - alarm";
											statusCol = cPastelLightRed;
										}
										j = j + 4;
										tdmModules = 2;
									} else {
										if (((String) deviceData.get("artNo." + (j + 1))) != null && ((String) deviceData.get("artNo." + (j + 1))).equals("MS416440M")) {
											glanw.addTdmModuleImage(module, 3, imageRegistry.get("tdm.jpg"), deviceObject, deviceData, j);
											// Both modules show green only if both report "0". If
											// either reports "1", both are labelled as alarm.
											if (deviceData.get("moduleAlarm." + j) != null && ((String) deviceData.get("moduleAlarm." + j)).equals("0") && (deviceData.get("moduleAlarm." + (j + 1)) != null) && ((String) deviceData.get("moduleAlarm." + (j + 1))).equals("0")) {
												statusTxt = j + " - ok, " + (j + 1) + " - ok";
												statusCol = cPastelLightGreen;
											} else if (((deviceData.get("moduleAlarm." + j) != null) && ((String) deviceData.get("moduleAlarm." + j)).equals("1")) || (deviceData.get("moduleAlarm." + (j + 1)) != null) && ((String) deviceData.get("moduleAlarm." + (j + 1))).equals("1")) {
												statusTxt = j + " - alarm, " + (j + 1) + " - alarm";
												statusCol = cPastelLightRed;
											}
											tdmModules = 3;
										} else {
											glanw.addTdmModuleImage(module, 1, imageRegistry.get("tdm.jpg"), deviceObject, deviceData, j);
											if (deviceData.get("moduleAlarm." + j) != null && ((String) deviceData.get("moduleAlarm." + j)).equals("0")) {
												statusTxt = j + " - ok, " + (j + 1) + " - empty";
												statusCol = cPastelLightGreen;
											} else if ((deviceData.get("moduleAlarm." + j) != null) && ((String) deviceData.get("moduleAlarm." + j)).equals("1")) {
												statusTxt = j + " - alarm, " + (j + 1) + " - empty";
												statusCol = cPastelLightRed;
											}
											tdmModules = 1;
										}
										j = j + 5;
									}
									moduleStatus.setText(statusTxt);
									moduleStatus.setBackground(statusCol);
								}

								// The listeners need fixed values, but tdm and tdmModules are
								// reassigned above, so final copies are captured instead.
								final boolean tdmFin = tdm;
								final int tdmModulesFin = tdmModules;

								// Clicks are reported with slotNo, not j, so a shifted MS416440M
								// opens the information for slot j-1.
								module.addSelectionListener(new SelectionAdapter() {
									public void widgetSelected(SelectionEvent e) {

										// Display additional information about the selected module
										glanw.displayModuleInformationWindow(sShell, deviceObject.getDeviceAddressx(), deviceObject, deviceData, slotNo, tdmFin);
									}
								});

								// Add mouse listener for module "right click" / description

								module.addMouseListener(new MouseListener() {
									public void mouseDoubleClick(MouseEvent e) {
									}

									public void mouseDown(MouseEvent e) {
										// SWT button 2 is the middle and button 3 the right mouse
										// button. The left button is handled by the selection
										// listener above.
										if ((e.button == 2) || (e.button == 3)) {
											glanw.displayModulePortDescription(sShell, deviceObject, slotNo, tdmFin, tdmModulesFin);
										}

									}

									public void mouseUp(MouseEvent e) {
									}
								});

								// Check if Port-Description for the current module exist, if so set port description to tool tip

								if (deviceObject.getDevicePortDescHashMapDataSNMP() != null && deviceObject.getDevicePortDescHashMapDataSNMP().size() > 0) {
									// A tooltip is set only when the device has any port
									// descriptions at all. Keys have the form "s<slot>p<port>",
									// for example "s5p3", and only ports 1 to 6 are checked.
									String tooltip_text = "";
									for (int y = 1; y <= 6; y++) {
										String port_desc = "s" + slotNo + "p" + y;
										if (deviceObject.getDevicePortDescHashMapDataSNMP().containsKey(port_desc)) {
											tooltip_text = tooltip_text + "Port " + y + ": " + (String) deviceObject.getDevicePortDescHashMapDataSNMP().get(port_desc) + "\n";
										}
									}

									// Article number and description are read for slotNo, which
									// differs from j for a shifted MS416440M.
									String module_text = "Slot: " + slotNo + "\nArticle no: " + ((deviceData.get("artNo." + slotNo) != null) ? ((String) deviceData.get("artNo." + slotNo)) : "unknown") + "\nDescription: " + ((deviceData.get("description." + slotNo) != null) ? ((String) deviceData.get("description." + slotNo)) : "unknown");
									if (!tooltip_text.equals("")) {
										module.setToolTipText(module_text + "\n\n" + tooltip_text);
									} else {
										module.setToolTipText(module_text + "\n\nPort descriptions not defined...");
									}
								}

								// Add link images and LEDs to the module
								glanw.addModuleLinksAndLeds(deviceObject, module, deviceObject.getDeviceType(), deviceData, slotNo, imageKey);
							} else {

								// When no image could be loaded, the slot is a blank 60-px button,
								// the width of one slot, and j advances by one only.
								moduleLayoutData.top = new FormAttachment(0, (i - 1) * 252);
								moduleLayoutData.bottom = new FormAttachment(0, ((i - 1) * 252) + 252);

								moduleLayoutData.left = new FormAttachment(0);
								if (last == null) {
									moduleLayoutData.left = new FormAttachment(0);
								} else {
									moduleLayoutData.left = new FormAttachment(last);

								}
								moduleLayoutData.width = 60;
							}

							module.setLayoutData(moduleLayoutData);

							moduleStatus.setLayoutData(moduleStatusLayoutData);

							// last and beforeLast hold the two most recently created buttons of
							// this row. beforeLast is what the unknown-module shift above falls
							// back to.
							beforeLast = last;
							last = module;
						}

					}
					deviceVisualisation.setLayout(deviceLayout);

					deviceVisualisation.layout();
				} else if (deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_2) {
					final HashMap<String, String> deviceData = deviceObject.getDeviceHashMapDataSNMP();

					FormLayout deviceLayout = new FormLayout();
					deviceLayout.marginHeight = 0;
					deviceLayout.marginWidth = 0;

					// The two slots are drawn top to bottom in reverse order: slot 2 first, then
					// slot 1.
					int reverseCount = 2;

					for (int i = 1; i <= 2; i++) {
						FormData moduleLayoutData = new FormData();
						FormData moduleStatusLayoutData = new FormData();

						final int slotNo = reverseCount;

						final Button module = new Button(deviceVisualisation, SWT.PUSH);

						module.addSelectionListener(new SelectionAdapter() {
							public void widgetSelected(SelectionEvent e) {

								// Display additional information about the selected module
								glanw.displayModuleInformationWindow(sShell, deviceObject.getDeviceAddressx(), deviceObject, deviceData, slotNo, false);
							}
						});

						// Add mouse listener for module "right click" / description

						module.addMouseListener(new MouseListener() {
							public void mouseDoubleClick(MouseEvent e) {
							}

							public void mouseDown(MouseEvent e) {
								if ((e.button == 2) || (e.button == 3)) {
									glanw.displayModulePortDescription(sShell, deviceObject, slotNo, false, 0);
								}

							}

							public void mouseUp(MouseEvent e) {
							}
						});

						// Check if Port-Description for the current module exist, if so set port description to tool tip

						if (deviceObject.getDevicePortDescHashMapDataSNMP() != null && deviceObject.getDevicePortDescHashMapDataSNMP().size() > 0) {
							String tooltip_text = "";
							for (int y = 1; y <= 6; y++) {
								String port_desc = "s" + slotNo + "p" + y;
								if (deviceObject.getDevicePortDescHashMapDataSNMP().containsKey(port_desc)) {
									tooltip_text = tooltip_text + "Port " + y + ": " + (String) deviceObject.getDevicePortDescHashMapDataSNMP().get(port_desc) + "\n";
								}
							}

							String module_text = "Slot: " + slotNo + "\nArticle no: " + ((deviceData.get("artNo." + slotNo) != null) ? ((String) deviceData.get("artNo." + slotNo)) : "unknown") + "\nDescription: " + ((deviceData.get("description." + slotNo) != null) ? ((String) deviceData.get("description." + slotNo)) : "unknown");
							if (!tooltip_text.equals("")) {
								module.setToolTipText(module_text + "\n\n" + tooltip_text);
							} else {
								module.setToolTipText(module_text + "\n\nPort descriptions not defined...");
							}
						}

						Label moduleStatus = new Label(deviceVisualisation, SWT.CENTER | SWT.BORDER);

						if ((deviceData != null) && (deviceData.get("artNo." + slotNo) != null) && (!((String) deviceData.get("artNo." + slotNo)).equals("unknown")) && (deviceData.get("moduleAlarm." + slotNo) != null)) {
							String status = ((String) deviceData.get("moduleAlarm." + slotNo));

							if ((status != null) && (status.equals("0"))) {
								moduleStatus.setBackground(cPastelLightGreen);
								moduleStatus.setText(slotNo + " " + SelvevioMibDataResolver.alarmResolver(status));

							} else if ((status != null) && (status.equals("1"))) {
								moduleStatus.setBackground(cPastelLightRed);
								moduleStatus.setText(slotNo + " " + SelvevioMibDataResolver.alarmResolver(status));
							} else if ((status != null) && (status.equals("2"))) {
								moduleStatus.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
								moduleStatus.setText(slotNo + " " + SelvevioMibDataResolver.alarmResolver(status));
							} else {
								moduleStatus.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GRAY));
								moduleStatus.setText(slotNo + " unknown");
							}

						} else {
							moduleStatus.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GRAY));
							moduleStatus.setText(slotNo + " empty");
						}
						Image moduleImage = null;

						String imageKey = null;

						if (deviceData != null) {
							try {
								if (deviceData.get("artNo." + slotNo) != null) {
									imageKey = glanw.getModuleImage((String) deviceData.get("artNo." + slotNo));

								}

								// A missing article number, or a null result from getModuleImage,
								// shows empty.jpg.
								if (imageKey == null) {
									imageKey = "empty.jpg";
								}

								InputStream is = getClass().getResourceAsStream("/images/modular_system/" + imageKey);

								if ((is != null) && (!imageRegistry.containsKey(imageKey))) {
									// Module images of this chassis are rotated, and only the
									// rotated copy is kept. The unrotated temporary image is
									// disposed at once because the registry would never release
									// it.
									Image temp = new Image(GuiDisplay.getDisplayInstance(), is);

									moduleImage = new Image(GuiDisplay.getDisplayInstance(), glanw.rotate(temp.getImageData(), SWT.LEFT));
									temp.dispose();

									imageRegistry.put(imageKey, moduleImage);
									is.close();
								}

							} catch (IOException ioe) {
							}
						}

						if ((imageRegistry.containsKey(imageKey)) && (imageRegistry.get(imageKey) != null) && (!imageRegistry.get(imageKey).isDisposed())) {
							Image img = imageRegistry.get(imageKey);

							// Each slot is 60 px high plus a 15-px status strip. The upper slot
							// (2) spans 0 to 60 with its label to 75, and the lower slot (1) spans
							// 75 to 135 with its label to 150.
							moduleLayoutData.top = new FormAttachment(0, ((i - 1) * 60) + ((i - 1) * 15));
							moduleLayoutData.bottom = new FormAttachment(0, ((i - 1) * 60) + 60 + ((i - 1) * 15));

							moduleLayoutData.left = new FormAttachment(0);

							moduleLayoutData.width = img.getImageData().width;

							module.setImage(img);

							// Add link images and LEDs to the module

							glanw.addModuleLinksAndLeds(deviceObject, module, deviceObject.getDeviceType(), deviceData, slotNo, imageKey);

							moduleStatusLayoutData.top = new FormAttachment(module);
							moduleStatusLayoutData.bottom = new FormAttachment(0, ((i - 1) * 60) + 60 + (15 * i));

							moduleStatusLayoutData.left = new FormAttachment(0);

							moduleStatusLayoutData.width = img.getImageData().width;

						} else {
							// A blank 252 x 60 button stands in when no image could be loaded.
							moduleLayoutData.top = new FormAttachment(0, (i - 1) * 60);
							moduleLayoutData.bottom = new FormAttachment(0, ((i - 1) * 60) + 60);

							moduleLayoutData.left = new FormAttachment(0);
							moduleLayoutData.left = new FormAttachment(0);
							moduleLayoutData.width = 252;
						}
						module.setLayoutData(moduleLayoutData);
						moduleStatus.setLayoutData(moduleStatusLayoutData);

						reverseCount--;
					}
					deviceVisualisation.setLayout(deviceLayout);

					deviceVisualisation.layout();
				} else if (deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_3) {
					final HashMap<String, String> deviceData = deviceObject.getDeviceHashMapDataSNMP();

					FormLayout deviceLayout = new FormLayout();
					deviceLayout.marginHeight = 0;
					deviceLayout.marginWidth = 0;

					// The three slots sit side by side with left edges at 0, 252 and 504. Each is
					// 60 px high with a 15-px status strip below.
					for (int i = 1; i <= 3; i++) {
						FormData moduleLayoutData = new FormData();
						FormData moduleStatusLayoutData = new FormData();

						final int slotNo = i;

						final Button module = new Button(deviceVisualisation, SWT.PUSH);

						module.addSelectionListener(new SelectionAdapter() {
							public void widgetSelected(SelectionEvent e) {

								// Display additional information about the selected module
								glanw.displayModuleInformationWindow(sShell, deviceObject.getDeviceAddressx(), deviceObject, deviceData, slotNo, false);
							}
						});

						// Add mouse listener for module "right click" / description

						module.addMouseListener(new MouseListener() {
							public void mouseDoubleClick(MouseEvent e) {
							}

							public void mouseDown(MouseEvent e) {
								if ((e.button == 2) || (e.button == 3)) {
									glanw.displayModulePortDescription(sShell, deviceObject, slotNo, false, 0);
								}

							}

							public void mouseUp(MouseEvent e) {
							}
						});

						// Check if Port-Description for the current module exist, if so set port description to tool tip

						if (deviceObject.getDevicePortDescHashMapDataSNMP() != null && deviceObject.getDevicePortDescHashMapDataSNMP().size() > 0) {
							String tooltip_text = "";
							for (int y = 1; y <= 6; y++) {
								String port_desc = "s" + slotNo + "p" + y;
								if (deviceObject.getDevicePortDescHashMapDataSNMP().containsKey(port_desc)) {
									tooltip_text = tooltip_text + "Port " + y + ": " + (String) deviceObject.getDevicePortDescHashMapDataSNMP().get(port_desc) + "\n";
								}
							}

							String module_text = "Slot: " + slotNo + "\nArticle no: " + ((deviceData.get("artNo." + slotNo) != null) ? ((String) deviceData.get("artNo." + slotNo)) : "unknown") + "\nDescription: " + ((deviceData.get("description." + slotNo) != null) ? ((String) deviceData.get("description." + slotNo)) : "unknown");
							if (!tooltip_text.equals("")) {
								module.setToolTipText(module_text + "\n\n" + tooltip_text);
							} else {
								module.setToolTipText(module_text + "\n\nPort descriptions not defined...");
							}
						}

						Label moduleStatus = new Label(deviceVisualisation, SWT.CENTER | SWT.BORDER);

						if ((deviceData != null) && (deviceData.get("artNo." + slotNo) != null) && (!((String) deviceData.get("artNo." + slotNo)).equals("unknown")) && (deviceData.get("moduleAlarm." + slotNo) != null)) {
							String status = ((String) deviceData.get("moduleAlarm." + slotNo));

							if ((status != null) && (status.equals("0"))) {
								moduleStatus.setBackground(cPastelLightGreen);
								moduleStatus.setText(slotNo + " " + SelvevioMibDataResolver.alarmResolver(status));

							} else if ((status != null) && (status.equals("1"))) {
								moduleStatus.setBackground(cPastelLightRed);
								moduleStatus.setText(slotNo + " " + SelvevioMibDataResolver.alarmResolver(status));
							} else if ((status != null) && (status.equals("2"))) {
								moduleStatus.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
								moduleStatus.setText(slotNo + " " + SelvevioMibDataResolver.alarmResolver(status));
							} else {
								moduleStatus.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GRAY));
								moduleStatus.setText(slotNo + " unknown");
							}

						} else {
							moduleStatus.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GRAY));
							moduleStatus.setText(slotNo + " empty");
						}
						Image moduleImage = null;

						String imageKey = null;

						if (deviceData != null) {
							// In this branch any exception while loading or rotating is swallowed,
							// not only IOException, and the slot then shows the placeholder.
							try {
								if (deviceData.get("artNo." + slotNo) != null) {
									imageKey = glanw.getModuleImage((String) deviceData.get("artNo." + slotNo));
								}

								if (imageKey == null) {
									imageKey = "empty.jpg";
								}

								InputStream is = getClass().getResourceAsStream("/images/modular_system/" + imageKey);

								if ((is != null) && (!imageRegistry.containsKey(imageKey))) {
									Image temp = new Image(GuiDisplay.getDisplayInstance(), is);
									moduleImage = new Image(GuiDisplay.getDisplayInstance(), glanw.rotate(temp.getImageData(), SWT.LEFT));
									temp.dispose();

									imageRegistry.put(imageKey, moduleImage);
									is.close();
								}

							} catch (Exception ex) {
							}
						}

						if ((imageRegistry.containsKey(imageKey)) && (imageRegistry.get(imageKey) != null) && (!imageRegistry.get(imageKey).isDisposed())) {
							Image img = imageRegistry.get(imageKey);

							moduleLayoutData.top = new FormAttachment(0, 0);
							moduleLayoutData.bottom = new FormAttachment(0, 0 + 60);

							moduleLayoutData.left = new FormAttachment(0, (i - 1) * 252);

							moduleLayoutData.width = img.getImageData().width;

							module.setImage(img);

							// Add link images and LEDs to the module

							glanw.addModuleLinksAndLeds(deviceObject, module, deviceObject.getDeviceType(), deviceData, slotNo, imageKey);
							moduleStatusLayoutData.top = new FormAttachment(module);
							moduleStatusLayoutData.bottom = new FormAttachment(0, 0 + 60 + 15);

							moduleStatusLayoutData.left = new FormAttachment(0, (i - 1) * 252);

							moduleStatusLayoutData.width = img.getImageData().width;

						} else {
							moduleLayoutData.top = new FormAttachment(0, 0);
							moduleLayoutData.bottom = new FormAttachment(0, 0 + 60);

							moduleLayoutData.left = new FormAttachment(0, (i - 1) * 252);
							moduleLayoutData.width = 252;
						}
						module.setLayoutData(moduleLayoutData);
						moduleStatus.setLayoutData(moduleStatusLayoutData);
					}
					deviceVisualisation.setLayout(deviceLayout);

					deviceVisualisation.layout();
				} else if (((deviceObject.getDeviceHashMapDataSNMP() != null) && (deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_NON_SELVEVIO))) {
					new NonSelvevioDeviceVisualization().displayVisualisation(deviceObject, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE)) {
					new TeraMileSystemVisualisation().displayVisualisation(deviceObject, devicesSelected_at, devicesSelected_r, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceType() == DeviceTypeAndStatus.RAMAN)) {
					new RamanVisualisation().displayVisualisation(deviceObject, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceType() == DeviceTypeAndStatus.SMART_IO_MODULE)) {
					new SmartIoVisualisation().displayVisualisation(deviceObject, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MS453522M)) {
					new SwitchDeskVisualisation().displayVisualisation(deviceObject, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MS453490M)) {
					new SwitchDeskMS453490MVisualisation().displayVisualisation(deviceObject, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MS400834M)) {
					new MS400834M_Visualization().displayVisualisation(deviceObject, deviceVisualisation);

				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MS653410MX)) {
					// This switch type reuses the generic non-Selvevio visualisation.
					new NonSelvevioDeviceVisualization().displayVisualisation(deviceObject, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400980M || deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400970M || deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS657308PMX || deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_IND_8x1G_RJ_2x1G_SFP || deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_L2_DESK_8x1G_RJ_2x1G_SFP || deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400981M || deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_UTP_MS400990M)) {
					new UTEPOSwitchVisualisation().displayVisualisation(deviceObject, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1)
						// Converter old + new
						&& (deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_OLD || deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW || deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW || deviceObject.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_24_NEW || deviceObject.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW)) {
					new ConverterVisualisation().displayVisualisation(deviceObject, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceType() == DeviceTypeAndStatus.CWDM_8)) {

					FormLayout deviceLayout = new FormLayout();
					deviceLayout.marginHeight = 0;
					deviceLayout.marginWidth = 0;

					Image conImageFront = null;
					Image conImageBack = null;
					Image powerSupp = null;
					Image powerOff = null;
					Image powerOn = null;

					try {
						InputStream is = getClass().getResourceAsStream("/images/cwdm/CWDM_8_ch_front.gif");

						if (is != null) {
							conImageFront = new Image(GuiDisplay.getDisplayInstance(), is);
							imageRegistry.put("CWDM_8_ch_front.gif", conImageFront);
							is.close();
						}

					} catch (IOException ioe) {
						NmpLogManager.getLogManager().debugLog(ioe);
					}
					try {
						InputStream is = getClass().getResourceAsStream("/images/cwdm/CWDM_8_ch_back.gif");

						if (is != null) {
							conImageBack = new Image(GuiDisplay.getDisplayInstance(), is);
							imageRegistry.put("CWDM_8_ch_back.gif", conImageBack);
							is.close();
						}

					} catch (IOException ioe) {
					}
					try {
						InputStream is = getClass().getResourceAsStream("/images/cwdm/power_mod_cwdm.gif");

						if (is != null) {
							powerSupp = new Image(GuiDisplay.getDisplayInstance(), is);
							imageRegistry.put("power_mod_cwdm.gif", powerSupp);
							is.close();
						}

					} catch (IOException ioe) {
					}
					try {
						InputStream is = getClass().getResourceAsStream("/images/cwdm/power_off_cwdm.gif");

						if (is != null) {
							powerOff = new Image(GuiDisplay.getDisplayInstance(), is);
							imageRegistry.put("power_off_cwdm.gif", powerOff);
							is.close();
						}

					} catch (IOException ioe) {
					}
					try {
						InputStream is = getClass().getResourceAsStream("/images/cwdm/power_on_cwdm.gif");

						if (is != null) {
							powerOn = new Image(GuiDisplay.getDisplayInstance(), is);
							imageRegistry.put("power_on_cwdm.gif", powerOn);
							is.close();
						}

					} catch (IOException ioe) {
					}

					FormData moduleLayoutDataFront = new FormData();
					FormData moduleLayoutDataBack = new FormData();

					// Front and back are drawn only when both images loaded; otherwise the view
					// stays empty. The back image is placed directly below the front one.
					if ((conImageFront != null) && (conImageBack != null)) {
						Composite moduleFront = new Composite(deviceVisualisation, SWT.NULL);

						moduleLayoutDataFront.top = new FormAttachment(0, 0);
						moduleLayoutDataFront.bottom = new FormAttachment(0, conImageFront.getImageData().height);
						moduleLayoutDataFront.left = new FormAttachment(0, 0);
						moduleLayoutDataFront.width = conImageFront.getImageData().width;

						moduleFront.setBackgroundImage(conImageFront);
						moduleFront.setLayoutData(moduleLayoutDataFront);

						Composite moduleBack = new Composite(deviceVisualisation, SWT.NULL);

						moduleLayoutDataBack.top = new FormAttachment(0, conImageFront.getImageData().height);
						moduleLayoutDataBack.bottom = new FormAttachment(0, conImageFront.getImageData().height + conImageBack.getImageData().height);
						moduleLayoutDataBack.left = new FormAttachment(0, 0);
						moduleLayoutDataBack.width = conImageBack.getImageData().width;

						moduleBack.setBackgroundImage(conImageBack);
						moduleBack.setLayoutData(moduleLayoutDataBack);

						// Power modules are painted over the back image on every repaint, read
						// from the current SNMP map. "powerStatus.2" is drawn at x 300 with its
						// LED at 530, and "powerStatus.1" at x 590 with its LED at 820. "0" draws
						// the off LED and "1" the on LED. Any other value, or a missing entry,
						// draws neither module nor LED.
						moduleBack.addPaintListener(new PaintListener() {

							public void paintControl(PaintEvent e) {
								if (deviceObject.getDeviceHashMapDataSNMP() != null && deviceObject.getDeviceHashMapDataSNMP().get("powerStatus.2") != null && ((((String) deviceObject.getDeviceHashMapDataSNMP().get("powerStatus.2")).equals("0")) || (((String) deviceObject.getDeviceHashMapDataSNMP().get("powerStatus.2")).equals("1"))) && (imageRegistry.containsKey("power_mod_cwdm.gif")) && (!((Image) imageRegistry.get("power_mod_cwdm.gif")).equals(null))) {
									e.gc.drawImage((Image) imageRegistry.get("power_mod_cwdm.gif"), 300, 1);
									if (((String) deviceObject.getDeviceHashMapDataSNMP().get("powerStatus.2")).equals("0")) {
										e.gc.drawImage((Image) imageRegistry.get("power_off_cwdm.gif"), 530, 16);
									} else if (((String) deviceObject.getDeviceHashMapDataSNMP().get("powerStatus.2")).equals("1")) {
										e.gc.drawImage((Image) imageRegistry.get("power_on_cwdm.gif"), 530, 16);
									}
								}

								if (deviceObject.getDeviceHashMapDataSNMP() != null && deviceObject.getDeviceHashMapDataSNMP().get("powerStatus.1") != null && ((((String) deviceObject.getDeviceHashMapDataSNMP().get("powerStatus.1")).equals("0")) || (((String) deviceObject.getDeviceHashMapDataSNMP().get("powerStatus.1")).equals("1"))) && (imageRegistry.containsKey("power_mod_cwdm.gif")) && (!((Image) imageRegistry.get("power_mod_cwdm.gif")).equals(null))) {
									e.gc.drawImage((Image) imageRegistry.get("power_mod_cwdm.gif"), 590, 1);
									if (((String) deviceObject.getDeviceHashMapDataSNMP().get("powerStatus.1")).equals("0")) {
										e.gc.drawImage((Image) imageRegistry.get("power_off_cwdm.gif"), 820, 16);
									} else if (((String) deviceObject.getDeviceHashMapDataSNMP().get("powerStatus.1")).equals("1")) {
										e.gc.drawImage((Image) imageRegistry.get("power_on_cwdm.gif"), 820, 16);
									}
								}

							}

						});

						glanw.addCwdmLinksAndLeds(moduleFront, deviceObject.getDeviceHashMapDataSNMP());

					}

					deviceVisualisation.setLayout(deviceLayout);

					deviceVisualisation.layout();
				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceType() == DeviceTypeAndStatus.IP_MUX_1 || deviceObject.getDeviceType() == DeviceTypeAndStatus.IP_MUX_4)) {
					new IpMuxVisualisation().displayVisualisation(deviceObject, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_2 || deviceObject.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_4 || deviceObject.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_8)) {

					FormLayout deviceLayout = new FormLayout();
					deviceLayout.marginHeight = 0;
					deviceLayout.marginWidth = 0;

					Image tdm_mux = null;

					try {
						String imageType = "tdm_8.jpg";
						// GTDM_MUX_2, _4 and _8 use tdm_2.jpg, tdm_4.jpg and tdm_8.jpg. Any other
						// type shows tdm_8.jpg.
						if (deviceObject.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_2) {
							imageType = "tdm_2.jpg";
						} else if (deviceObject.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_4) {
							imageType = "tdm_4.jpg";
						} else if (deviceObject.getDeviceType() == DeviceTypeAndStatus.GTDM_MUX_8) {
							imageType = "tdm_8.jpg";
						} else {
							imageType = "tdm_8.jpg";
						}

						InputStream is = getClass().getResourceAsStream("/images/tdm_mux/" + imageType);

						if (is != null) {
							tdm_mux = new Image(GuiDisplay.getDisplayInstance(), is);
							imageRegistry.put(imageType, tdm_mux);
							is.close();
						}

					} catch (IOException ioe) {
						NmpLogManager.getLogManager().debugLog(ioe);
					}

					FormData moduleLayoutDataFront = new FormData();

					if ((tdm_mux != null) && (tdm_mux != null)) {
						Composite moduleFront = new Composite(deviceVisualisation, SWT.NULL);

						moduleLayoutDataFront.top = new FormAttachment(0, 0);
						moduleLayoutDataFront.bottom = new FormAttachment(0, tdm_mux.getImageData().height);
						moduleLayoutDataFront.left = new FormAttachment(0, 0);
						moduleLayoutDataFront.width = tdm_mux.getImageData().width;

						moduleFront.setBackgroundImage(tdm_mux);
						moduleFront.setLayoutData(moduleLayoutDataFront);

						glanw.addTdmMuxLinksAndLeds(moduleFront, deviceObject.getDeviceHashMapDataSNMP(), deviceObject.getDeviceType());

					}

					deviceVisualisation.setLayout(deviceLayout);

					deviceVisualisation.layout();
				} else if ((deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX) || (deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD) || (deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX) || (deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX)) {
					new SwitchExpertVisualisation().displayVisualisation(deviceObject, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_MODULAR_3)) {
					new Modular3SwitchVisualisation().displayVisualisation(deviceObject, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceType() == 100)) {
					new SwitchVisualisation().displayVisualisation(deviceObject, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1) && ((deviceObject.getDeviceType() == 110) || (deviceObject.getDeviceType() == 115))) {
					new G6SwitchVisualisation().displayVisualisation(deviceObject, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceType() == 112)) {
					new G7SwitchVisualisation().displayVisualisation(deviceObject, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceType() == 113)) {
					new G6sSwitchVisualisation().displayVisualisation(deviceObject, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceType() == 114)) {
					new G6sSwitchVisualisation().displayVisualisation(deviceObject, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceType() == DeviceTypeAndStatus.SCALANCE_XM408_4C_L3 || deviceObject.getDeviceType() == DeviceTypeAndStatus.SCALANCE_XM408_8C_L3 || deviceObject.getDeviceType() == DeviceTypeAndStatus.SCALANCE_XM408_4C || deviceObject.getDeviceType() == DeviceTypeAndStatus.SCALANCE_XM408_8C)) {

					new ScalanceVisualisation().displayVisualisation(deviceObject, deviceVisualisation);
				} else if ((deviceObject.getDeviceType() != -1) && (deviceObject.getDeviceType() == DeviceTypeAndStatus.FISEC_FM_100)) {
					// Nothing is displayed for this device type
				}

				// computeSize(-1, -1) asks for the preferred size, since -1 is SWT.DEFAULT.
				// ScrolledComposite does not size its content by itself, so without setSize the
				// view would keep a zero size and show nothing.
				Point pt = deviceVisualisation.computeSize(-1, -1);

				// Force update of visualisation (new heights/widths)
				deviceVisualisation.setSize(pt);
				compositeVis.setContent(deviceVisualisation);
				backVisComposite.layout();

				// Align content directly to shell
				if ((shellVis != null) && (!shellVis.isDisposed())) {
					// With a separate visualisation window, the content is moved out of the
					// scrolled composite into shellVis, and pack then resizes that window to fit.
					// The window title is the bundle text followed by the device address.
					deviceVisualisation.setParent(shellVis);
					shellVis.setText(glanw.al.bundle.getString("info.txt112") + ((deviceObject != null) ? (" - " + deviceObject.getDeviceAddressx()) : ""));

					shellVis.layout();
					shellVis.pack();
				}
			}
		}
	}

}
