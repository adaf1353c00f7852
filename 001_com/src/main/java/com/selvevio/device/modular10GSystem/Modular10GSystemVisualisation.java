/*
 * Draws chassis pictures for modular systems as SWT widgets, built from the SNMP value map a
 * DeviceObject holds. displayVisualisation picks one of four layout methods by device type. The
 * three 10G layouts read the module table into a slot-to-article map, then place image Buttons at
 * fixed pixel offsets in a FormLayout, with one image per slot chosen by getModule10GImage. Each
 * layout keeps its own image registry and frees it when the composite is disposed. Each slot with
 * a loaded image gets a click handler that opens its module tab, a middle- or right-click port
 * description window, a port tooltip, and an addModuleLinksAndLeds paint listener that marks links
 * and SFPs. The 100G layout draws one background-image composite with status dots and port marks
 * painted over it.
 */
package com.selvevio.device.modular10GSystem;

import com.selvevio.TMv2.PortToPortLinkConnectionWindow;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.gui.GuiLogicAndAdditionalWindows;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * A class with methods used to visualise gigabit systems
 */
public class Modular10GSystemVisualisation{

	/**
	 * Routes by device type: both HU sizes of the big chassis share bigSystemVisualisation. Any
	 * other type returns without adding children or setting a layout, so the composite stays as
	 * the caller left it.
	 */
	public void displayVisualisation(DeviceObject device, Composite deviceVisualisation){
		if (device.getDeviceType() == DeviceTypeAndStatus.GIGA10_SMALL) smallSystemVisualisation(device, deviceVisualisation);
		else if (device.getDeviceType() == DeviceTypeAndStatus.GIGA10_SMALL_8SLOT) small8SlotSystemVisualisation(device, deviceVisualisation);
		else if (device.getDeviceType() == DeviceTypeAndStatus.GIGA10_BIG_6HU ||
				device.getDeviceType() == DeviceTypeAndStatus.GIGA10_BIG_7HU) bigSystemVisualisation(device, deviceVisualisation);
		else if (device.getDeviceType() == DeviceTypeAndStatus.GIGA100_1HU) hunderdGSystemVisualization(device, deviceVisualisation);
	}
	
	/**
	 * Lays out the small chassis as a 775 by 114 pixel picture. From left to right it holds a
	 * power column, a fan, a grid of 300 by 38 module cells (two columns starting at x 115 and
	 * 415, three rows), a dust filter and a second power column. The management module fills the
	 * top-left cell and slots 2 to 6 fill the other five cells.
	 */
	private void smallSystemVisualisation(DeviceObject device, Composite deviceVisualisation){
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		// Caches images by file name for this one visualisation, so a file shared by several
		// buttons, such as the power image used twice, is decoded once. The dispose listener at
		// the end frees every entry.
		final HashMap<String, Image> imageRegistry = new HashMap<String, Image>();
		HashMap<String, String> deviceData = device.getDeviceHashMapDataSNMP();
		FormLayout deviceLayout = new FormLayout();
		deviceLayout.marginHeight = 0;
		deviceLayout.marginWidth = 0;
		// Takes the keys as an array, so the scan below does not depend on an iterator over the
		// live map.
		Object keySet[] = deviceData.keySet().toArray();
		String[] moduleData;
		HashMap<String,String[]> modulesMap = new HashMap<String,String[]>();

		// Scans the module table: each key under column .1 supplies, as its value, a row index.
		// The row is kept only if columns .2, .3 and .1 all exist at that index. For example, if a
		// column .1 key holds "4", the slot comes from the column .2 key ending in ".4" and the
		// article from the column .3 key ending in ".4".
		for(int i = 0; i < keySet.length; i++) {
			if (keySet[i].toString().startsWith(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.1.2.1.1.1.") &&
					deviceData.get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.1.2.1.1.2." + deviceData.get(keySet[i])) != null &&
					deviceData.get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.1.2.1.1.3." + deviceData.get(keySet[i])) != null && 
					deviceData.get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.1.2.1.1.1." + deviceData.get(keySet[i])) != null) {
				// Element 0 holds the article name, which drives image and family lookups. Element
				// 1 holds the column .1 value of the row.
				moduleData = new String[2];
				moduleData[0] = deviceData.get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.1.2.1.1.3." + deviceData.get(keySet[i]));
				moduleData[1] = deviceData.get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.1.2.1.1.1." + deviceData.get(keySet[i]));
				// Passive module articles are stored under a remapped, numerically parsed slot.
				// Every other article keeps the raw slot string.
				if(moduleData[0].equals("PM-AC") || moduleData[0].equals("pmpassive") || 
						moduleData[0].equals("msXTPAC") || moduleData[0].equals("MS430516M")) {
					try {
						// passive modules are shown in a remapped slot
						int slot = Integer.parseInt(deviceData.get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + 
								".7.1.2.1.1.2." + deviceData.get(keySet[i])));
						// Worked values: reported slot 6 becomes 5, 4 becomes 3, 5 becomes 2, and
						// any other number is kept. A later row with the same resulting slot
						// replaces the earlier one, and the key order of the scan decides which
						// stays.
						if (slot == 6 || slot == 4) slot--;
						else if(slot == 5) slot = 2;
						modulesMap.put(""+slot, moduleData);
					} catch(NumberFormatException e) {
						// A slot string that is not a number is used unchanged as the key, so it
						// can only be drawn if it happens to equal one of the loop's "2" to "6"
						// keys.
						modulesMap.put(deviceData.get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + 
								".7.1.2.1.1.2." + deviceData.get(keySet[i])), moduleData);
					}
				} else {
					// The key is the slot text exactly as stored, so it must read "3" rather than
					// "03" to be found by the ""+i lookups in the slot loop.
					modulesMap.put(deviceData.get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.1.2.1.1.2." + deviceData.get(keySet[i])), moduleData);
				}
			}
		}
		//POWER 2
		InputStream is;
		// Each image block below follows one pattern: open the resource, decode it only if the
		// registry lacks that name, and store it. A missing resource, an IOException or an already
		// cached name leaves the registry as it is, and the button is then shown without an image.
		Image tempImage = null;
		String imgName = "";
		if(deviceData != null) {
			try {
				imgName = "power.jpg";
				is = getClass().getResourceAsStream("/images/giga_system/" + imgName);
				if (is != null) {
					if(!imageRegistry.containsKey(imgName)) {
						tempImage = new Image(GuiDisplay.getDisplayInstance(), is);
						imageRegistry.put(imgName, tempImage);
						is.close();
					}
				}
			} catch (IOException e) {
			}
		}
		// FormAttachment(0, n) pins an edge n pixels from the parent's top or left edge, so every
		// position in this class is an absolute pixel offset. This column spans x 0 to 35 over the
		// full height of 114.
		FormData fd = new FormData();
		fd.top = new FormAttachment(0, 0);
		fd.bottom = new FormAttachment(0, 114);
		fd.left = new FormAttachment(0, 0);
		fd.right = new FormAttachment(0, 35);

		// A push Button serves as the picture holder, so clicks and tooltips come with it.
		Button module = new Button(deviceVisualisation, SWT.PUSH);

		// Sets the image only when it was decoded and not yet disposed; otherwise the button keeps
		// its size but stays blank.
		if(imageRegistry.containsKey("power.jpg") && imageRegistry.get("power.jpg") != null && !imageRegistry.get("power.jpg").isDisposed()) module.setImage(imageRegistry.get("power.jpg"));
		module.setLayoutData(fd);
		
		//BLOWER 1
		tempImage = null;
		if(deviceData != null) {
			try {
				imgName = "empty_fan.jpg";
				is = getClass().getResourceAsStream("/images/giga_system/" + imgName);
				if (is != null && !imageRegistry.containsKey("empty_fan.jpg")) {
					tempImage = new Image(GuiDisplay.getDisplayInstance(), is);
					imageRegistry.put(imgName, tempImage);
					is.close();
				}
			} catch (IOException e) {
			}
		}
		// The fan column spans x 35 to 115, which is where the module grid starts.
		fd = new FormData();
		fd.top = new FormAttachment(0, 0);
		fd.bottom = new FormAttachment(0, 114);
		fd.left = new FormAttachment(0, 35);
		fd.right = new FormAttachment(0, 115);
		
		module = new Button(deviceVisualisation, SWT.PUSH);
		if(imageRegistry.containsKey("empty_fan.jpg") && imageRegistry.get("empty_fan.jpg") != null && !imageRegistry.get("empty_fan.jpg").isDisposed()) module.setImage(imageRegistry.get("empty_fan.jpg"));
		module.setLayoutData(fd);

		//DUST FILTER
		tempImage = null;
		if(deviceData != null) {
			try {
				imgName = "empty_dust.jpg";
				is = getClass().getResourceAsStream("/images/giga_system/" + imgName);
				if (is != null && !imageRegistry.containsKey("empty_dust.jpg")) {
					tempImage = new Image(GuiDisplay.getDisplayInstance(), is);
					imageRegistry.put(imgName, tempImage);
					is.close();
				}
			} catch (IOException e) {
			}
		}
		// The dust filter sits right of the grid's second column, which ends at 415 + 300 = 715.
		fd = new FormData();
		fd.top = new FormAttachment(0, 0);
		fd.bottom = new FormAttachment(0, 114);
		fd.left = new FormAttachment(0, 715);
		fd.right = new FormAttachment(0, 740);
		
		module = new Button(deviceVisualisation, SWT.PUSH);
		if(imageRegistry.containsKey("empty_dust.jpg") && imageRegistry.get("empty_dust.jpg") != null && !imageRegistry.get("empty_dust.jpg").isDisposed()) module.setImage(imageRegistry.get("empty_dust.jpg"));
		module.setLayoutData(fd);

		//POWER 1
		tempImage = null;
		if(deviceData != null) {
			try {
				imgName = "power.jpg";
				is = getClass().getResourceAsStream("/images/giga_system/" + imgName);
				if (is != null && !imageRegistry.containsKey("power.jpg")) {
					tempImage = new Image(GuiDisplay.getDisplayInstance(), is);
					imageRegistry.put(imgName, tempImage);
					is.close();
				}
			} catch (IOException e) {
			}
		}
		// The second power column reuses the image stored by the first power block, because the
		// registry check skips decoding it again.
		fd = new FormData();
		fd.top = new FormAttachment(0, 0);
		fd.bottom = new FormAttachment(0, 114);
		fd.left = new FormAttachment(0, 740);
		fd.right = new FormAttachment(0, 775);
		module = new Button(deviceVisualisation, SWT.PUSH);
		if(imageRegistry.containsKey("power.jpg") && imageRegistry.get("power.jpg") != null && !imageRegistry.get("power.jpg").isDisposed()) module.setImage(imageRegistry.get("power.jpg"));
		module.setLayoutData(fd);
		
		//MANAGEMENT MODULE
		tempImage = null;
		// Starts from the default management image, which is replaced below when the agent value
		// matches.
		imgName = "mgnt.jpg";
		if(deviceData != null) {
			try {
				
				// The variant image is chosen when the value at the .7.6.1.0 key contains the
				// agent marker string; a missing value keeps the default.
				if(deviceData.get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.6.1.0") != null && 
						deviceData.get(".1.3.6.1.4.1." +  Modular10GSystemAdditionlActions.entOid + ".7.6.1.0").indexOf("msXTPagent4") != -1) {
					imgName = "mgnt4.jpg";
				}
				is = getClass().getResourceAsStream("/images/giga_system/" + imgName);
				if (is != null && !imageRegistry.containsKey(imgName)) {
					tempImage = new Image(GuiDisplay.getDisplayInstance(), is);
					imageRegistry.put(imgName, tempImage);
					is.close();
				}
			} catch (IOException e) {
			}
		}
		// The management module takes the top-left grid cell: x 115 to 415, y 0 to 38.
		fd = new FormData();
		fd.top = new FormAttachment(0, 0);
		fd.bottom = new FormAttachment(0, 38);
		fd.left = new FormAttachment(0, 115);
		fd.right = new FormAttachment(0, 415);
		module = new Button(deviceVisualisation, SWT.PUSH);

		if(imageRegistry.containsKey(imgName) && imageRegistry.get(imgName) != null && !imageRegistry.get(imgName).isDisposed()) module.setImage(imageRegistry.get(imgName));
		module.setLayoutData(fd);

		String imageKey = "empty10g.jpg";
		
		// Slots 2 to 6 fill the remaining cells. Traced through the branches below: slot 2 is at
		// (415, 0), 3 at (115, 38), 4 at (115, 76), 5 at (415, 38) and 6 at (415, 76).
		for(int i = 2; i <= 6; i++) {
			// The loop variable is copied into a final local so the listeners created in this pass
			// keep their own slot number.
			final int slotNo = i;
			
			// An empty slot, or one whose article maps to no image, shows empty10g.jpg;
			// getModule10GImage returns "unknown10g.jpg" for articles it does not list.
			imageKey = "empty10g.jpg";
			if(modulesMap.containsKey(""+i))
				imageKey = getModule10GImage(modulesMap.get(""+i)[0]);
			tempImage = null;
			if(deviceData != null) {
				try {
					is = getClass().getResourceAsStream("/images/giga_system/" + imageKey);
					// An SWTException from undecodable image data is dropped. The name then never
					// enters the registry, so the slot button gets no image, listeners or tooltip.
					if (is != null && !imageRegistry.containsKey(imageKey)) {
						try {
							tempImage = new Image(GuiDisplay.getDisplayInstance(), is);
							imageRegistry.put(imageKey, tempImage);
							is.close();
						} catch (SWTException e) { }
					}
				} catch (IOException e) {
				}
			}
			// Top and left follow the cell map above; each row is 38 pixels high and each column
			// 300 wide.
			int top = 0;
			if(i == 2) top = 0;
			if(i==3 || i == 5) top = 38;
			if(i==4 || i == 6) top = 76;
			int left = 0;
			if(i==2 || i == 5 || i ==6) left = 415;
			if(i==3|| i == 4) left = 115;
			
			fd = new FormData();
			fd.top = new FormAttachment(0, top);
			fd.bottom = new FormAttachment(0, top+38);
			fd.left = new FormAttachment(0, left);
			fd.right = new FormAttachment(0, left + 300);
			module = new Button(deviceVisualisation, SWT.PUSH);
			
			// Only occupied slots react to a normal click.
			if(modulesMap.containsKey(""+i)) {
				module.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						// The click jumps to the third tab of the text tab folder, but only when
						// that tab's title equals the bundle text "info.txt4". If its content is a
						// nested CTabFolder, the click then selects the first nested tab titled
						// "<family> in slot <n>".
						CTabItem[] items = GuiLogicAndAdditionalWindows.getInstance().cTabFolderText.getItems();
						if(items.length >= 3 && items[2].getText().equals(al.bundle.getString("info.txt4"))) {
							GuiLogicAndAdditionalWindows.getInstance().cTabFolderText.setSelection(2);
							if(items[2].getControl() != null && items[2].getControl() instanceof CTabFolder){
								org.eclipse.swt.custom.CTabItem[] mItems = ((CTabFolder)items[2].getControl()).getItems();
								for(int i = 0; i < mItems.length; i++) {
									{
										// The family text must match the titles the module tabs
										// carry. For example, an article in slot 3 whose family is
										// F is looked up as "F in slot 3".
										String displayData  = getModuleFamily(modulesMap.get(""+slotNo)[0]);
										if(modulesMap.containsKey(""+slotNo)) {
											if(mItems[i].getText().equals(displayData + " in slot " + slotNo)) {
												((CTabFolder)items[2].getControl()).setSelection(i);
												break;	
											}
										}
										
									}
								}
							}
						}
					}
					
				});			
			}
			
			// The image drawing, port marks, context click and tooltip are added only when the
			// slot image is available.
			if(imageRegistry.containsKey(imageKey) && imageRegistry.get(imageKey) != null && !imageRegistry.get(imageKey).isDisposed()) {
				final String imageKeyFin = imageKey;
				// The bottom edge follows the image height, so an image taller than 38 pixels
				// extends below its cell instead of being clipped to it.
				fd.bottom = new FormAttachment(0, top + imageRegistry.get(imageKey).getImageData().height);
				module.setImage(imageRegistry.get(imageKey));
				// Registers the paint listener that marks link and SFP state on the ports of this
				// image.
				addModuleLinksAndLeds(device, module, device.getDeviceType(), device.getDeviceHashMapDataSNMP(), slotNo, imageKey);
				module.addMouseListener(new MouseListener(){
					@Override
					public void mouseDoubleClick(MouseEvent e) {
					}

					@Override
					public void mouseDown(MouseEvent e) {
						// SWT numbers mouse buttons so that 2 is the middle button and 3 the right
						// button; both open the port description window for this slot.
						if(e.button == 2 || e.button == 3) {
							new Modular10GSystemPortDescriptionWindow().display10GModulePortDescriptionWindow(deviceVisualisation.getShell(), device, slotNo, imageKeyFin);
						}
					}

					@Override
					public void mouseUp(MouseEvent e) {
					}							
				});
				// A tooltip is built only when the device holds port descriptions. Otherwise the
				// button has no tooltip at all.
				if(device.getDevicePortDescHashMapDataSNMP() != null && device.getDevicePortDescHashMapDataSNMP().size() > 0){
					String port_desc = "";
					String tooltip_text = "";
					// Ports 1 to 10 are read under keys "s<slot>p<port>"; for example, slot 4 port
					// 2 is "s4p2". The port label comes from get10GmodulePortName with a
					// zero-based index, so port 2 passes 1.
					for(int y = 1; y <= 10; y++){
						port_desc = "s" + slotNo + "p" + y;
						if(device.getDevicePortDescHashMapDataSNMP().containsKey(port_desc))
							tooltip_text += new Modular10GSystemAdditionlActions().get10GmodulePortName(imageKey, (y-1)) + ": " + device.getDevicePortDescHashMapDataSNMP().get(port_desc) + "\n";
					}
					String module_text = "Slot: " + slotNo;
					// When none of the ten keys exist, the tooltip still names the slot and states
					// that no descriptions are defined.
					if(!tooltip_text.equals("")) module.setToolTipText(module_text + "\n\n" + tooltip_text);
					else module.setToolTipText(module_text + "\n\nPort descriptions not defined...");
				}
			}
			// Layout data is attached after the bottom edge may have been changed to the image
			// height.
			module.setLayoutData(fd);
		}
		// The layout is set after all buttons exist, and layout() then places them at the offsets
		// in their FormData.
		deviceVisualisation.setLayout(deviceLayout);
		deviceVisualisation.layout();
		
		// The images belong to this registry and not to the buttons, so they are freed only when
		// the whole picture is disposed.
		deviceVisualisation.addDisposeListener(new DisposeListener(){
			@Override
			public void widgetDisposed(DisposeEvent e) {
				Object keySet[] = imageRegistry.keySet().toArray();
				for(int i = 0; i < keySet.length; i++) {
					if(imageRegistry.get(keySet[i]) != null)
						imageRegistry.get(keySet[i]).dispose();
				}
				imageRegistry.clear();
			}
		});
	}
	
	/**
	 * Lays out the 8-slot chassis as a 775 by 152 picture: four 38-pixel rows. Slots 1 to 6 fill
	 * the upper three rows in two 300-pixel columns starting at x 35 and 335. The bottom row holds
	 * an empty module and the management module, and the fan, dust filter and power columns sit at
	 * the right.
	 */
	private void small8SlotSystemVisualisation(DeviceObject device, Composite deviceVisualisation){
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		final HashMap<String, Image> imageRegistry = new HashMap<String, Image>();
		HashMap<String, String> deviceData = device.getDeviceHashMapDataSNMP();
		FormLayout deviceLayout = new FormLayout();
		deviceLayout.marginHeight = 0;
		deviceLayout.marginWidth = 0;
		Object keySet[] = deviceData.keySet().toArray();

		String[] moduleData;
		HashMap<String,String[]> modulesMap = new HashMap<String,String[]>();

		// Same module table scan as the small chassis, but with no passive slot remapping: every
		// article is stored under its raw slot string.
		for(int i = 0; i < keySet.length; i++) {
			if (keySet[i].toString().startsWith(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.1.2.1.1.1.") &&
					deviceData.get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.1.2.1.1.2." + deviceData.get(keySet[i])) != null &&
					deviceData.get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.1.2.1.1.3." + deviceData.get(keySet[i])) != null && 
					deviceData.get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.1.2.1.1.1." + deviceData.get(keySet[i])) != null) {
				moduleData = new String[2];
				moduleData[0] = deviceData.get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.1.2.1.1.3." + deviceData.get(keySet[i]));
				moduleData[1] = deviceData.get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.1.2.1.1.1." + deviceData.get(keySet[i]));

				modulesMap.put(deviceData.get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.1.2.1.1.2." + deviceData.get(keySet[i])), moduleData);
			}
		}
		//POWER 2
		InputStream is;
		Image tempImage = null;
		String imgName = "";
		if(deviceData != null) {
			try {
				imgName = "power_8slot.jpg";
				is = getClass().getResourceAsStream("/images/giga_system/" + imgName);
				if (is != null && !imageRegistry.containsKey(imgName)) {
					tempImage = new Image(GuiDisplay.getDisplayInstance(), is);
					imageRegistry.put(imgName, tempImage);
					is.close();
				}
			} catch (IOException e) {
			}
		}
		// The left power column spans x 0 to 35 over the full height of 152.
		FormData fd = new FormData();
		fd.top = new FormAttachment(0, 0);
		fd.bottom = new FormAttachment(0, 152);
		fd.left = new FormAttachment(0, 0);
		fd.right = new FormAttachment(0, 35);

		Button module = new Button(deviceVisualisation, SWT.PUSH);

		if(imageRegistry.containsKey("power_8slot.jpg") && imageRegistry.get("power_8slot.jpg") != null && !imageRegistry.get("power_8slot.jpg").isDisposed()) module.setImage(imageRegistry.get("power_8slot.jpg"));
		module.setLayoutData(fd);
		
		//BLOWER 1
		tempImage = null;
		if(deviceData != null) {
			try {
				imgName = "empty_fan_8slot.jpg";
				is = getClass().getResourceAsStream("/images/giga_system/" + imgName);
				if (is != null && !imageRegistry.containsKey("empty_fan_8slot.jpg")) {
					tempImage = new Image(GuiDisplay.getDisplayInstance(), is);
					imageRegistry.put(imgName, tempImage);
					is.close();
				}
			} catch (IOException e) {
			}
		}
		// The fan column starts where the right module column ends: 335 + 300 = 635.
		fd = new FormData();
		fd.top = new FormAttachment(0, 0);
		fd.bottom = new FormAttachment(0, 152);
		fd.left = new FormAttachment(0, 635);
		fd.right = new FormAttachment(0, 715);
		
		module = new Button(deviceVisualisation, SWT.PUSH);
		if(imageRegistry.containsKey("empty_fan_8slot.jpg") && imageRegistry.get("empty_fan_8slot.jpg") != null && !imageRegistry.get("empty_fan_8slot.jpg").isDisposed()) module.setImage(imageRegistry.get("empty_fan_8slot.jpg"));
		module.setLayoutData(fd);

		//DUST FILTER
		tempImage = null;
		if(deviceData != null) {
			try {
				imgName = "empty_dust_8slot.jpg";
				is = getClass().getResourceAsStream("/images/giga_system/" + imgName);
				if (is != null && !imageRegistry.containsKey("empty_dust_8slot.jpg")) {
					tempImage = new Image(GuiDisplay.getDisplayInstance(), is);
					imageRegistry.put(imgName, tempImage);
					is.close();
				}
			} catch (IOException e) {
			}
		}
		fd = new FormData();
		fd.top = new FormAttachment(0, 0);
		fd.bottom = new FormAttachment(0, 152);
		fd.left = new FormAttachment(0, 715);
		fd.right = new FormAttachment(0, 740);
		
		module = new Button(deviceVisualisation, SWT.PUSH);
		if(imageRegistry.containsKey("empty_dust_8slot.jpg") && imageRegistry.get("empty_dust_8slot.jpg") != null && !imageRegistry.get("empty_dust_8slot.jpg").isDisposed()) module.setImage(imageRegistry.get("empty_dust_8slot.jpg"));
		module.setLayoutData(fd);

		//POWER 1
		tempImage = null;
		if(deviceData != null) {
			try {
				imgName = "power_8slot.jpg";
				is = getClass().getResourceAsStream("/images/giga_system/" + imgName);
				if (is != null && !imageRegistry.containsKey("power_8slot.jpg")) {
					tempImage = new Image(GuiDisplay.getDisplayInstance(), is);
					imageRegistry.put(imgName, tempImage);
					is.close();
				}
			} catch (IOException e) {
			}
		}
		// The second power column reuses the image cached by the first power block.
		fd = new FormData();
		fd.top = new FormAttachment(0, 0);
		fd.bottom = new FormAttachment(0, 152);
		fd.left = new FormAttachment(0, 740);
		fd.right = new FormAttachment(0, 775);
		module = new Button(deviceVisualisation, SWT.PUSH);
		if(imageRegistry.containsKey("power_8slot.jpg") && imageRegistry.get("power_8slot.jpg") != null && !imageRegistry.get("power_8slot.jpg").isDisposed()) module.setImage(imageRegistry.get("power_8slot.jpg"));
		module.setLayoutData(fd);
		
		//EMPTY MODULE
		tempImage = null;
		// The bottom-left cell always shows an empty module; it is not linked to any slot.
		imgName = "empty10g.jpg";
		try {
			is = getClass().getResourceAsStream("/images/giga_system/" + imgName);
			if (is != null && !imageRegistry.containsKey(imgName)) {
				tempImage = new Image(GuiDisplay.getDisplayInstance(), is);
				imageRegistry.put(imgName, tempImage);
				is.close();
			}
		} catch (IOException e) {
		}
		// This cell spans x 35 to 335 in the bottom row, y 114 to 152.
		fd = new FormData();
		fd.top = new FormAttachment(0, 114);
		fd.bottom = new FormAttachment(0, 152);
		fd.left = new FormAttachment(0, 35);
		fd.right = new FormAttachment(0, 335);
		module = new Button(deviceVisualisation, SWT.PUSH);

		if(imageRegistry.containsKey(imgName) && imageRegistry.get(imgName) != null && !imageRegistry.get(imgName).isDisposed()) module.setImage(imageRegistry.get(imgName));
		module.setLayoutData(fd);
		
		//MANAGEMENT MODULE
		tempImage = null;
		imgName = "mgnt.jpg";
		if(deviceData != null) {
			try {				
				if(deviceData.get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.6.1.0") != null && 
						deviceData.get(".1.3.6.1.4.1." +  Modular10GSystemAdditionlActions.entOid + ".7.6.1.0").indexOf("msXTPagent4") != -1) {
					imgName = "mgnt4.jpg";
				}
				is = getClass().getResourceAsStream("/images/giga_system/" + imgName);
				if (is != null && !imageRegistry.containsKey(imgName)) {
					tempImage = new Image(GuiDisplay.getDisplayInstance(), is);
					imageRegistry.put(imgName, tempImage);
					is.close();
				}
			} catch (IOException e) {
			}
		}
		// The management module fills the bottom-right cell, x 335 to 635.
		fd = new FormData();
		fd.top = new FormAttachment(0, 114);
		fd.bottom = new FormAttachment(0, 152);
		fd.left = new FormAttachment(0, 335);
		fd.right = new FormAttachment(0, 635);
		module = new Button(deviceVisualisation, SWT.PUSH);

		if(imageRegistry.containsKey(imgName) && imageRegistry.get(imgName) != null && !imageRegistry.get(imgName).isDisposed()) module.setImage(imageRegistry.get(imgName));
		module.setLayoutData(fd);

		String imageKey = "empty10g.jpg";
		int top,left;
		// Slots are placed by the branches below: 3 at (335, 0), 2 at (335, 38), 1 at (335, 76), 6
		// at (35, 0), 5 at (35, 38) and 4 at (35, 76). Slot numbers therefore rise from bottom to
		// top within each column.
		for(int i = 1; i <= 6; i++) {
			final int slotNo = i;
			
			imageKey = "empty10g.jpg";
			if(modulesMap.containsKey(""+i))
				imageKey = getModule10GImage(modulesMap.get(""+i)[0]);
			tempImage = null;
			if(deviceData != null) {
				try {
					is = getClass().getResourceAsStream("/images/giga_system/" + imageKey);
					if (is != null && !imageRegistry.containsKey(imageKey)) {
						try {
							tempImage = new Image(GuiDisplay.getDisplayInstance(), is);
							imageRegistry.put(imageKey, tempImage);
							is.close();
						} catch (SWTException e) { }
					}
				} catch (IOException e) {
				}
			}
			// The position is computed again for each slot, before the double-height shift below.
			top = 0;
			if(i==3 || i == 6) top = 0;
			if(i==2 || i == 5) top = 38;
			if(i==1 || i==4) top = 76;
			left = 0;
			if(i==1 || i==2 || i==3) left = 335;
			if(i==4 || i == 5|| i==6) left = 35;

			// double height modules start one row higher
			if(imageKey.equals("msxtpcrypto.jpg") || imageKey.equals("msxtpe1008.jpg") || imageKey.equals("msxtp100gagg.jpg")) top -=38;
			
			// The bottom edge is first set to one row and may be replaced below by the image
			// height.
			fd = new FormData();
			fd.top = new FormAttachment(0, top);
			fd.bottom = new FormAttachment(0, top+38);
			fd.left = new FormAttachment(0, left);
			fd.right = new FormAttachment(0, left + 300);
			module = new Button(deviceVisualisation, SWT.PUSH);
			
			if(modulesMap.containsKey(""+i)) {
				module.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						CTabItem[] items = GuiLogicAndAdditionalWindows.getInstance().cTabFolderText.getItems();
						if(items.length >= 3 && items[2].getText().equals(al.bundle.getString("info.txt4"))) {
							GuiLogicAndAdditionalWindows.getInstance().cTabFolderText.setSelection(2);
							if(items[2].getControl() != null && items[2].getControl() instanceof CTabFolder){
								org.eclipse.swt.custom.CTabItem[] mItems = ((CTabFolder)items[2].getControl()).getItems();
								for(int i = 0; i < mItems.length; i++) {
									{
										String displayData  = getModuleFamily(modulesMap.get(""+slotNo)[0]);
										// The nested tab is chosen by the same "<family> in slot
										// <n>" title match as in the small chassis.
										if(modulesMap.containsKey(""+slotNo)) {
											if(mItems[i].getText().equals(displayData + " in slot " + slotNo)) {
												((CTabFolder)items[2].getControl()).setSelection(i);
												break;	
											}
										}
										
									}
								}
							}
						}
					}
					
				});			
			}
			
			if(imageRegistry.containsKey(imageKey) && imageRegistry.get(imageKey) != null && !imageRegistry.get(imageKey).isDisposed()) {
				final String imageKeyFin = imageKey;
				// A double-height image sets the bottom edge to top plus its own height. For
				// example, one in slot 2 starts at top 0 and, if 76 pixels high, covers the cells
				// of slots 2 and 3.
				fd.bottom = new FormAttachment(0, top + imageRegistry.get(imageKey).getImageData().height);
				module.setImage(imageRegistry.get(imageKey));
				addModuleLinksAndLeds(device, module, device.getDeviceType(), device.getDeviceHashMapDataSNMP(), slotNo, imageKey);
				module.addMouseListener(new MouseListener(){
					@Override
					public void mouseDoubleClick(MouseEvent e) {
					}

					@Override
					public void mouseDown(MouseEvent e) {
						if(e.button == 2 || e.button == 3) {
							new Modular10GSystemPortDescriptionWindow().display10GModulePortDescriptionWindow(deviceVisualisation.getShell(), device, slotNo, imageKeyFin);
						}
					}

					@Override
					public void mouseUp(MouseEvent e) {
					}							
				});
				// The tooltip is built the same way as in the small chassis: ports 1 to 10 under
				// "s<slot>p<port>".
				if(device.getDevicePortDescHashMapDataSNMP() != null && device.getDevicePortDescHashMapDataSNMP().size() > 0){
					String port_desc = "";
					String tooltip_text = "";
					for(int y = 1; y <= 10; y++){
						port_desc = "s" + slotNo + "p" + y;
						if(device.getDevicePortDescHashMapDataSNMP().containsKey(port_desc))
							tooltip_text += new Modular10GSystemAdditionlActions().get10GmodulePortName(imageKey, (y-1)) + ": " + device.getDevicePortDescHashMapDataSNMP().get(port_desc) + "\n";
					}
					String module_text = "Slot: " + slotNo;
					if(!tooltip_text.equals("")) module.setToolTipText(module_text + "\n\n" + tooltip_text);
					else module.setToolTipText(module_text + "\n\nPort descriptions not defined...");
				}
			}
			module.setLayoutData(fd);
			// moveAbove(null) puts the button at the top of the drawing order, so a tall image
			// covering a neighbouring cell is painted over the buttons made before it.
			module.moveAbove(null);
			
			// A double-height module uses the next slot's cell, so that slot number is skipped.
			// For slot 2 the loop goes on to slot 4.
			if(imageKey.equals("msxtpcrypto.jpg") || imageKey.equals("msxtpe1008.jpg") || imageKey.equals("msxtp100gagg.jpg")) i++;
		}
		deviceVisualisation.setLayout(deviceLayout);
		deviceVisualisation.layout();
		
		deviceVisualisation.addDisposeListener(new DisposeListener(){
			@Override
			public void widgetDisposed(DisposeEvent e) {
				Object keySet[] = imageRegistry.keySet().toArray();
				for(int i = 0; i < keySet.length; i++) {
					if(imageRegistry.get(keySet[i]) != null)
						imageRegistry.get(keySet[i]).dispose();
				}
				imageRegistry.clear();
			}
		});
	}
	
	/**
	 * Lays out the big chassis with modules as vertical columns 38 pixels wide. The top banner is
	 * 798 wide and 35 high (6 HU) or 135 high (7 HU). The module area, 300 high, holds management,
	 * an empty placeholder and slots up to 20. A 35-pixel bottom strip closes the picture. Slot i
	 * ends at x (i+1)*38, so slot 20 ends at 798, the banner's width.
	 */
	private void bigSystemVisualisation(DeviceObject device, Composite deviceVisualisation) {
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		final HashMap<String, Image> imageRegistry = new HashMap<String, Image>();
		HashMap<String, String> deviceData = device.getDeviceHashMapDataSNMP();
		FormLayout deviceLayout = new FormLayout();
		deviceLayout.marginHeight = 0;
		deviceLayout.marginWidth = 0;
		Object keySet[] = deviceData.keySet().toArray();
		String[] moduleData;
		HashMap<String,String[]> modulesMap = new HashMap<String,String[]>();

		for(int i = 0; i < keySet.length; i++) {
			if (keySet[i].toString().startsWith(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.1.2.1.1.1.") &&
					deviceData.get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.1.2.1.1.2." + deviceData.get(keySet[i])) != null &&
					deviceData.get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.1.2.1.1.3." + deviceData.get(keySet[i])) != null && 
					deviceData.get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.1.2.1.1.1." + deviceData.get(keySet[i])) != null) {
				moduleData = new String[2];
				moduleData[0] = deviceData.get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.1.2.1.1.3." + deviceData.get(keySet[i]));
				moduleData[1] = deviceData.get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.1.2.1.1.1." + deviceData.get(keySet[i]));
				// Passive articles are keyed by their parsed slot number, which turns a string
				// such as "03" into "3"; no remapping happens in this chassis.
				if(moduleData[0].equals("PM-AC") || moduleData[0].equals("pmpassive") || 
						moduleData[0].equals("msXTPAC") || moduleData[0].equals("MS430516M")) {
					try {
						int slot = Integer.parseInt(deviceData.get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + 
								".7.1.2.1.1.2." + deviceData.get(keySet[i])));
						modulesMap.put(""+slot, moduleData);
					} catch(NumberFormatException e) {
						modulesMap.put(deviceData.get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + 
								".7.1.2.1.1.2." + deviceData.get(keySet[i])), moduleData);
					}
				} else {
					modulesMap.put(deviceData.get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.1.2.1.1.2." + deviceData.get(keySet[i])), moduleData);
				}
			}
		}

		InputStream is;
		Image tempImage = null;
		String imgName = "";
		// The two HU sizes use different top banners, and the 7 HU one is taller.
		imgName = (device.getDeviceType() == DeviceTypeAndStatus.GIGA10_BIG_7HU ? "6chu_10g_top.jpg" : "6hu_10g_top.jpg");
		if(deviceData != null) {
			try {
				is = getClass().getResourceAsStream("/images/giga_system/" + imgName);
				if (is != null && !imageRegistry.containsKey(imgName)) {
					tempImage = new Image(GuiDisplay.getDisplayInstance(), is);
					imageRegistry.put(imgName, tempImage);
					is.close();
				}
			} catch (IOException e) {
			}
		}
		FormData fd = new FormData();
		fd.top = new FormAttachment(0, 0);
		// The banner height, 135 or 35, is also where the module columns start below.
		fd.bottom = new FormAttachment(0, (device.getDeviceType() == DeviceTypeAndStatus.GIGA10_BIG_7HU ? 135 : 35));
		fd.left = new FormAttachment(0, 0);
		fd.right = new FormAttachment(0, 798);

		Button module = new Button(deviceVisualisation, SWT.PUSH);

		if(imageRegistry.containsKey(imgName) && imageRegistry.get(imgName) != null && !imageRegistry.get(imgName).isDisposed()) {
			module.setImage(imageRegistry.get(imgName));
			// Only the 7 HU banner gets painted status dots. Each dot is read again from the
			// device map on every repaint, so new SNMP values show on the next redraw.
			if(device.getDeviceType() == DeviceTypeAndStatus.GIGA10_BIG_7HU) {
				module.addPaintListener(new PaintListener() {
					@Override
					public void paintControl(PaintEvent event) {
						// Each of these three dots is drawn only when its key holds "2"; a missing
						// key or any other value leaves that spot showing the banner image.
						if(device.getDeviceHashMapDataSNMP() != null &&
								device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.20044.7.2.1.1.3.0") && device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.20044.7.2.1.1.3.0").equals("2")){
							event.gc.setBackground(GuiApplicationMain.cPastelLightRed);
							event.gc.fillOval(83, 17, 9, 9);
						}
						if(device.getDeviceHashMapDataSNMP() != null &&
								device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.20044.7.2.1.1.2.0") && device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.20044.7.2.1.1.2.0").equals("2")){
							event.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
							event.gc.fillOval(121, 17, 9, 9);
						}
						if(device.getDeviceHashMapDataSNMP() != null &&
								device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.20044.7.2.1.1.1.0") && device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.20044.7.2.1.1.1.0").equals("2")){
							event.gc.setBackground(deviceVisualisation.getDisplay().getSystemColor(SWT.COLOR_YELLOW));
							event.gc.fillOval(155, 17, 9, 9);
						}
						
						// When the .0.11.0 key holds "1", the dot at x 266 follows .0.15.0 ("2" is
						// red, anything else green) and is omitted if that key is missing. In
						// every other case, including a missing .0.11.0 key, the dot is red.
						if(device.getDeviceHashMapDataSNMP() != null &&
								device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.20044.7.2.1.0.11.0") && device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.20044.7.2.1.0.11.0").equals("1")){
							if(device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.20044.7.2.1.0.15.0")) {
								event.gc.setBackground((device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.20044.7.2.1.0.15.0").equals("2")) ? GuiApplicationMain.cPastelLightRed : GuiApplicationMain.cPastelLightGreen);
								event.gc.fillOval(266, 15, 9, 9);
							}
						} else {
							event.gc.setBackground(GuiApplicationMain.cPastelLightRed);
							event.gc.fillOval(266, 15, 9, 9);
						}
						// The same rule as the previous pair, for the dot at x 535 driven by the
						// .0.12.0 and .0.16.0 keys.
						if(device.getDeviceHashMapDataSNMP() != null &&
								device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.20044.7.2.1.0.12.0") && device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.20044.7.2.1.0.12.0").equals("1")){
							if(device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.20044.7.2.1.0.16.0")) {
								event.gc.setBackground((device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.20044.7.2.1.0.16.0").equals("2")) ? GuiApplicationMain.cPastelLightRed : GuiApplicationMain.cPastelLightGreen);
								event.gc.fillOval(535, 15, 9, 9);
							}
						} else {
							event.gc.setBackground(GuiApplicationMain.cPastelLightRed);
							event.gc.fillOval(535, 15, 9, 9);
						}
						
						// The x positions equal 15 + 38*k for k from 0 to 20. Index 0 is used for
						// the chassis-wide dot and index p for slot p; for example, slot 3 is at x
						// 129, which lines up with its module column.
						int[] positions = {15, 53, 91, 129, 167, 205, 243, 281, 319, 357, 395, 433, 471, 509, 547, 585, 623, 661, 699, 737, 775};
						
						// The catch covers a null device map or a missing value, which would
						// otherwise end this paint pass before the slot dots below are drawn.
						try {
							if(device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.20044.7.2.1.0.9.0")) {
								event.gc.setBackground((device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.20044.7.2.1.0.9.0").equals("2")) ? GuiApplicationMain.cPastelLightRed : GuiApplicationMain.cPastelLightGreen);
								event.gc.fillOval(positions[0], 43, 9, 9);
							}
							// The two dots at x 600 are always green. The dots at x 614 appear
							// only when their keys hold the checked value.
							event.gc.setBackground(GuiApplicationMain.cPastelLightGreen);
							event.gc.fillOval(600, 11, 9, 9);
							event.gc.fillOval(600, 23, 9, 9);
							if(device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.20044.7.45.2.1.2.16.15.0") &&
									device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.20044.7.45.2.1.2.16.15.0").equals("1")) {
								event.gc.setBackground(GuiApplicationMain.cPastelLightGreen);
								event.gc.fillOval(614, 23, 9, 9);
							}
							if(device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.20044.7.45.2.1.3.0.9.0") &&
									device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.20044.7.45.2.1.3.0.9.0").equals("2")) {
								event.gc.setBackground(GuiApplicationMain.cPastelLightRed);
								event.gc.fillOval(614, 11, 9, 9);
							}
							
						} catch(Exception e) {
						}
						// Walks module table rows 1 to 20 directly by row number. Column .2 gives
						// the slot position and column .7 a key string; both must exist for a dot
						// to be considered.
						for(int i = 1; i <= 20; i++) {
							if(device.getDeviceHashMapDataSNMP() != null &&
									device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.20044.7.1.2.1.1.2." + i) &&
									device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.20044.7.1.2.1.1.7." + i)) {
								try {
									int position = Integer.parseInt(device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.20044.7.1.2.1.1.2." + i));
									String oid = device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.20044.7.1.2.1.1.7." + i);
									// Only positions 1 to 20 index the positions array, and only
									// key strings ending in "7" are used. The final character is
									// replaced by "2.1.3.0.9.0" and the result is looked up under
									// "slot<position>_." plus it. For example, "a.b.7" at position
									// 4 becomes "slot4_.a.b.2.1.3.0.9.0".
									if(position >= 1 && position <= 20 && oid.endsWith("7")) {
										oid = oid.substring(0, (oid.length()-1)) + "2.1.3.0.9.0";
										if(device.getDeviceHashMapDataSNMP().containsKey("slot" + position + "_." + oid)) {
											event.gc.setBackground((device.getDeviceHashMapDataSNMP().get("slot" + position + "_." + oid).equals("2")) ? GuiApplicationMain.cPastelLightRed : GuiApplicationMain.cPastelLightGreen);
											event.gc.fillOval(positions[position], 43, 9, 9);
										}
									}
								} catch(Exception e) {
								}
							}
						}
					}
				});
			}
		}
		// Layout data for the top banner is set whether or not its image or dots were added.
		module.setLayoutData(fd);

		//MANAGEMENT MODULE
		tempImage = null;
		imgName = "mgnt.jpg";
		if(deviceData != null) {
			try {
				
				if(deviceData.get(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.6.1.0") != null && 
						deviceData.get(".1.3.6.1.4.1." +  Modular10GSystemAdditionlActions.entOid + ".7.6.1.0").indexOf("msXTPagent4") != -1) {
					imgName = "mgnt4.jpg";
				}
				is = getClass().getResourceAsStream("/images/giga_system/" + imgName);
				if (is != null && !imageRegistry.containsKey(imgName)) {
					// Module images are rotated to the right before they are cached, because slots
					// run vertically in this chassis. The unrotated source is disposed at once, so
					// only the rotated copy is kept in the registry.
					Image temp = new Image(GuiDisplay.getDisplayInstance(), is);
					tempImage = new Image(GuiDisplay.getDisplayInstance(), GuiLogicAndAdditionalWindows.getInstance().rotate(temp.getImageData(), SWT.RIGHT));
					temp.dispose();
					imageRegistry.put(imgName, tempImage);
					is.close();
				}
			} catch (IOException e) {
			}
		}
		// The management column is the first 38 pixels, from the banner's bottom edge to 300
		// pixels lower.
		fd = new FormData();
		fd.top = new FormAttachment(0, (device.getDeviceType() == DeviceTypeAndStatus.GIGA10_BIG_7HU ? 135 : 35));
		fd.bottom = new FormAttachment(0, (device.getDeviceType() == DeviceTypeAndStatus.GIGA10_BIG_7HU ? 435 : 335));
		fd.left = new FormAttachment(0, 0);
		fd.right = new FormAttachment(0, 38);
		module = new Button(deviceVisualisation, SWT.PUSH);

		if(imageRegistry.containsKey(imgName) && imageRegistry.get(imgName) != null && !imageRegistry.get(imgName).isDisposed()) module.setImage(imageRegistry.get(imgName));
		module.setLayoutData(fd);
		tempImage = null;
		if(deviceData != null) {
			try {
				imgName = "empty10g.jpg";
				is = getClass().getResourceAsStream("/images/giga_system/" + imgName);
				if (is != null && !imageRegistry.containsKey("empty10g.jpg")) {
					Image temp = new Image(GuiDisplay.getDisplayInstance(), is);
					tempImage = new Image(GuiDisplay.getDisplayInstance(), GuiLogicAndAdditionalWindows.getInstance().rotate(temp.getImageData(), SWT.RIGHT));
					temp.dispose();
					imageRegistry.put(imgName, tempImage);
					is.close();
				}
			} catch (IOException e) {
			}
		}
		// The empty placeholder takes x 38 to 76, the column of slot 1. The 7 HU loop then draws
		// slot 1 over the same spot.
		fd = new FormData();
		fd.top = new FormAttachment(0, (device.getDeviceType() == DeviceTypeAndStatus.GIGA10_BIG_7HU ? 135 : 35));
		fd.bottom = new FormAttachment(0, (device.getDeviceType() == DeviceTypeAndStatus.GIGA10_BIG_7HU ? 435 : 335));
		fd.left = new FormAttachment(0, 38);
		fd.right = new FormAttachment(0, 76);
		module = new Button(deviceVisualisation, SWT.PUSH);
		if(imageRegistry.containsKey("empty10g.jpg") && imageRegistry.get("empty10g.jpg") != null && !imageRegistry.get("empty10g.jpg").isDisposed()) module.setImage(imageRegistry.get("empty10g.jpg"));
		module.setLayoutData(fd);

		String imageKey = "empty10g.jpg";
		// Holds the button made in the previous pass, so a wider image that turns out to overlap
		// it can remove it.
		Button lastModule = null;
		int left, right;
		// The 6 HU loop starts at slot 2, leaving the placeholder as slot 1's column. The 7 HU
		// loop starts at slot 1.
		for(int i = (device.getDeviceType() == DeviceTypeAndStatus.GIGA10_BIG_7HU ? 1 : 2); i <= 20; i++) {
			final int slotNo = i;
			imageKey = "empty10g.jpg";
			if(modulesMap.containsKey(""+i))
				imageKey = getModule10GImage(modulesMap.get(""+i)[0]);
			tempImage = null;
			if(deviceData != null) {
				try {
					is = getClass().getResourceAsStream("/images/giga_system/" + imageKey);
					if (is != null && !imageRegistry.containsKey(imageKey)) {
						try {
							Image temp = new Image(GuiDisplay.getDisplayInstance(), is);
							tempImage = new Image(GuiDisplay.getDisplayInstance(), GuiLogicAndAdditionalWindows.getInstance().rotate(temp.getImageData(), SWT.RIGHT));
							temp.dispose();
							imageRegistry.put(imageKey, tempImage);
							is.close();
						} catch (SWTException e) { }
					}
				} catch (IOException e) {
				}
			}
			// Right edge of slot i is (i+1)*38, and the left edge is set back by the image width,
			// defaulting to 38. For example, slot 5 with a 38-pixel image spans 190 to 228.
			right = ((i+1) * 38);
			left = (imageRegistry.containsKey(imageKey) && imageRegistry.get(imageKey) != null && !imageRegistry.get(imageKey).isDisposed()) ?
					(right - imageRegistry.get(imageKey).getImageData().width) : (right-38);

			// wide modules span two or three slots
			if(imageKey.equals("d10g.jpg") || imageKey.equals("x10g.jpg") || imageKey.equals("msxtpcrypto.jpg") || imageKey.equals("msxtpe1008.jpg") || imageKey.equals("msxtp100gagg.jpg")) {
				// Double-width example: slot 5 spans (5+2)*38 - 76 = 190 to 266, also covering
				// slot 6's column.
				right = ((i + 2) * 38);
				left = right - 76;
			} else if(imageKey.equals("y10g.jpg") || imageKey.equals("y_1_10g.jpg")) {
				// Triple-width example: slot 5 spans (5+3)*38 - 114 = 190 to 304, covering slots 6
				// and 7.
				right = ((i + 3) * 38);
				left = right - 114;
			} else {
				// Any other image that is 76 pixels wide still ends at its own slot's right edge.
				// It reaches one column to the left into the previous slot, so the previous button
				// is disposed; for example, slot 6 then spans 190 to 266 and slot 5's button is
				// removed.
				if(imageRegistry.containsKey(imageKey) && imageRegistry.get(imageKey) != null && !imageRegistry.get(imageKey).isDisposed()) {
					if(imageRegistry.get(imageKey).getImageData().width == 76 && lastModule != null) {
						lastModule.dispose();
						lastModule = null;
					}					
				}
			}
			// Every module column runs the full 300 pixels of the module area.
			fd = new FormData();
			fd.top = new FormAttachment(0, (device.getDeviceType() == DeviceTypeAndStatus.GIGA10_BIG_7HU ? 135 : 35));
			fd.bottom = new FormAttachment(0, (device.getDeviceType() == DeviceTypeAndStatus.GIGA10_BIG_7HU ? 435 : 335));
			fd.left = new FormAttachment(0, left);
			fd.right = new FormAttachment(0, right);
			module = new Button(deviceVisualisation, SWT.PUSH);
			if(modulesMap.containsKey(""+i)) {
				module.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						CTabItem[] items = GuiLogicAndAdditionalWindows.getInstance().cTabFolderText.getItems();
						if(items.length >= 3 && items[2].getText().equals(al.bundle.getString("info.txt4"))) {
							GuiLogicAndAdditionalWindows.getInstance().cTabFolderText.setSelection(2);
							if(items[2].getControl() != null && items[2].getControl() instanceof CTabFolder){
								org.eclipse.swt.custom.CTabItem[] mItems = ((CTabFolder)items[2].getControl()).getItems();
								for(int i = 0; i < mItems.length; i++) {
									{
										// The big chassis uses its own family table, so the tab
										// titles it matches follow that table's tests.
										String displayData  = getBigSystemModuleFamily(modulesMap.get(""+slotNo)[0]);
										if(modulesMap.containsKey(""+slotNo)) {
											if(mItems[i].getText().equals(displayData + " in slot " + slotNo)) {
												((CTabFolder)items[2].getControl()).setSelection(i);
												break;	
											}
										}
										
									}
								}
							}
						}
					}
					
				});			
			}
			
			// The size here comes only from the FormData set above; the image height does not
			// change it, unlike the 8-slot chassis.
			if(imageRegistry.containsKey(imageKey) && imageRegistry.get(imageKey) != null && !imageRegistry.get(imageKey).isDisposed()) {
				final String imageKeyFin = imageKey;
				module.setImage(imageRegistry.get(imageKey));
				addModuleLinksAndLeds(device, module, device.getDeviceType(), device.getDeviceHashMapDataSNMP(), slotNo, imageKey);
				module.addMouseListener(new MouseListener(){
					@Override
					public void mouseDoubleClick(MouseEvent e) {
					}

					@Override
					public void mouseDown(MouseEvent e) {
						if(e.button == 2 || e.button == 3) {
							new Modular10GSystemPortDescriptionWindow().display10GModulePortDescriptionWindow(deviceVisualisation.getShell(), device, slotNo, imageKeyFin);
						}
					}

					@Override
					public void mouseUp(MouseEvent e) {
					}							
				});
				if(device.getDevicePortDescHashMapDataSNMP() != null && device.getDevicePortDescHashMapDataSNMP().size() > 0){
					String port_desc = "";
					String tooltip_text = "";
					for(int y = 1; y <= 10; y++){
						port_desc = "s" + slotNo + "p" + y;
						if(device.getDevicePortDescHashMapDataSNMP().containsKey(port_desc))
							tooltip_text += new Modular10GSystemAdditionlActions().get10GmodulePortName(imageKey, (y-1)) + ": " + device.getDevicePortDescHashMapDataSNMP().get(port_desc) + "\n";
					}
					String module_text = "Slot: " + slotNo;
					if(!tooltip_text.equals("")) module.setToolTipText(module_text + "\n\n" + tooltip_text);
					else module.setToolTipText(module_text + "\n\nPort descriptions not defined...");
				}
			}
			// Raising each new button keeps wide images drawn above the buttons to their left.
			module.moveAbove(null);
			module.setLayoutData(fd);
			// Recorded even when no image was set, so a following 76-pixel image can still remove
			// this button.
			lastModule = module;
			
			// Skips the slots a wide module covers: one slot for double width and two for triple
			// width.
			if(imageKey.equals("d10g.jpg") || imageKey.equals("x10g.jpg") || imageKey.equals("msxtpcrypto.jpg") || imageKey.equals("msxtpe1008.jpg") || imageKey.equals("msxtp100gagg.jpg")) i++;
			else if(imageKey.equals("y10g.jpg") || imageKey.equals("y_1_10g.jpg")) i+=2;
		}
		
		// Both HU sizes use the same bottom strip image, placed right under the module area.
		tempImage = null;
		if(deviceData != null) {
			try {
				imgName = "6hu_10g_bottom.jpg";
				is = getClass().getResourceAsStream("/images/giga_system/" + imgName);
				if (is != null && !imageRegistry.containsKey("6hu_10g_bottom.jpg")) {
					tempImage = new Image(GuiDisplay.getDisplayInstance(), is);
					imageRegistry.put(imgName, tempImage);
					is.close();
				}
			} catch (IOException e) {
			}
		}
		fd = new FormData();
		fd.top = new FormAttachment(0, (device.getDeviceType() == DeviceTypeAndStatus.GIGA10_BIG_7HU ? 435 : 335));
		fd.bottom = new FormAttachment(0, (device.getDeviceType() == DeviceTypeAndStatus.GIGA10_BIG_7HU ? 470 : 370));
		fd.left = new FormAttachment(0, 0);
		fd.right = new FormAttachment(0, 798);

		module = new Button(deviceVisualisation, SWT.PUSH);

		if(imageRegistry.containsKey("6hu_10g_bottom.jpg") && imageRegistry.get("6hu_10g_bottom.jpg") != null && !imageRegistry.get("6hu_10g_bottom.jpg").isDisposed()) module.setImage(imageRegistry.get("6hu_10g_bottom.jpg"));
		module.setLayoutData(fd);

		deviceVisualisation.setLayout(deviceLayout);
		deviceVisualisation.layout();
		// Frees every image this layout cached, including the rotated copies, when the composite
		// goes away.
		deviceVisualisation.addDisposeListener(new DisposeListener(){
			@Override
			public void widgetDisposed(DisposeEvent e) {
				Object keySet[] = imageRegistry.keySet().toArray();
				for(int i = 0; i < keySet.length; i++) {
					if(imageRegistry.get(keySet[i]) != null)
						imageRegistry.get(keySet[i]).dispose();
				}
				imageRegistry.clear();
			}
		});
	}
	
	/**
	 * Draws the 1 HU 100G unit as a single composite whose background is the unit image, with
	 * status dots and port marks painted over it. The image is disposed with that composite. If
	 * the image cannot be loaded, nothing is added and only the layout is set.
	 */
	private void hunderdGSystemVisualization(DeviceObject device, Composite deviceVisualisation) {
		
		// Module id used inside the "slot1_" keys read by the painter below.
		int moduleId = 54;
		// A one-element array lets the anonymous dispose listener reach the image created after it
		// is declared.
		final Image[] tabImg = new Image[1];
		FormLayout deviceLayout = new FormLayout();
		deviceLayout.marginHeight = 0;
		deviceLayout.marginWidth = 0;
		
		InputStream is;
		Image tempImage = null;
		String imgName = "1hu_100g.png";
		if(!imgName.equals("")) {
			try {
				is = getClass().getResourceAsStream("/images/giga_system/" + imgName);
				if (is != null) {
					tempImage = new Image(GuiDisplay.getDisplayInstance(), is);
					tabImg[0] = tempImage;
					is.close();
				}
			} catch (IOException e) {
			}
		}
		FormData fd = new FormData();
		
		if(tempImage != null) {
			// A plain Composite is used here, so the unit image is drawn as its background and not
			// as button content.
			Composite module = new Composite(deviceVisualisation, SWT.NONE);
			module.addDisposeListener(new DisposeListener() {
				@Override
				public void widgetDisposed(DisposeEvent e) {
					tabImg[0].dispose();
				}
			});
			// The width is set directly from the image, and the height through the bottom
			// attachment; both match the image size.
			fd.top = new FormAttachment(0, 0);
			fd.bottom = new FormAttachment(0, tempImage.getImageData().height);
			fd.left = new FormAttachment(0, 0);
			fd.width = tempImage.getImageData().width;
			module.setBackgroundImage(tempImage);
			module.setLayoutData(fd);
			
			module.addPaintListener(new PaintListener() {
				@Override
				public void paintControl(PaintEvent event) {
					
					// The same three alarm-style keys as the 7 HU banner, drawn as 18-pixel dots;
					// each appears only when its key holds "2".
					if(device.getDeviceHashMapDataSNMP() != null &&
							device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.20044.7.2.1.1.3.0") && device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.20044.7.2.1.1.3.0").equals("2")){
						event.gc.setBackground(GuiApplicationMain.cPastelLightRed);
						event.gc.fillOval(522, 16, 18, 18);
					}
					if(device.getDeviceHashMapDataSNMP() != null &&
							device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.20044.7.2.1.1.2.0") && device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.20044.7.2.1.1.2.0").equals("2")){
						event.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
						event.gc.fillOval(562, 16, 18, 18);
					}
					if(device.getDeviceHashMapDataSNMP() != null &&
							device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.20044.7.2.1.1.1.0") && device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.20044.7.2.1.1.1.0").equals("2")){
						event.gc.setBackground(deviceVisualisation.getDisplay().getSystemColor(SWT.COLOR_YELLOW));
						event.gc.fillOval(603, 16, 18, 18);
					}
					
					// The same rule as the 7 HU banner: .0.11.0 equal to "1" lets .0.15.0 choose
					// red or green, and any other case shows red.
					if(device.getDeviceHashMapDataSNMP() != null &&
							device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.20044.7.2.1.0.11.0") && device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.20044.7.2.1.0.11.0").equals("1")){
						if(device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.20044.7.2.1.0.15.0")) {
							event.gc.setBackground((device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.20044.7.2.1.0.15.0").equals("2")) ? GuiApplicationMain.cPastelLightRed : GuiApplicationMain.cPastelLightGreen);
							event.gc.fillOval(656, 15, 6, 6);
						}
					} else {
						event.gc.setBackground(GuiApplicationMain.cPastelLightRed);
						event.gc.fillOval(656, 15, 6, 6);
					}
					
					if(device.getDeviceHashMapDataSNMP() != null &&
							device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.20044.7.2.1.0.12.0") && device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.20044.7.2.1.0.12.0").equals("1")){
						if(device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.20044.7.2.1.0.16.0")) {
							event.gc.setBackground((device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.20044.7.2.1.0.16.0").equals("2")) ? GuiApplicationMain.cPastelLightRed : GuiApplicationMain.cPastelLightGreen);
							event.gc.fillOval(656, 26, 6, 6);
						}
					} else {
						event.gc.setBackground(GuiApplicationMain.cPastelLightRed);
						event.gc.fillOval(656, 26, 6, 6);
					}
					
					// This dot appears only when its key exists: "2" is red, anything else green.
					if(device.getDeviceHashMapDataSNMP() != null &&
							device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1.20044.7.2.1.20.16.0")) {
						event.gc.setBackground((device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1.20044.7.2.1.20.16.0").equals("2")) ? GuiApplicationMain.cPastelLightRed : GuiApplicationMain.cPastelLightGreen);
						event.gc.fillOval(673, 15, 6, 6);
					}
					
					// Reads the first slot's value under "slot1_" plus the id-based key.
					if(device.getDeviceHashMapDataSNMP() != null &&
							device.getDeviceHashMapDataSNMP().containsKey("slot" + 1 + "_" + ".1.3.6.1.4.1.20044." + moduleId + ".2.1.3.0.2.0")) {
						event.gc.setBackground(
								(device.getDeviceHashMapDataSNMP().get("slot" + 1 + "_" + ".1.3.6.1.4.1.20044." + moduleId + ".2.1.3.0.2.0")
										.equals("2")) ? GuiApplicationMain.cPastelLightRed : GuiApplicationMain.cPastelLightGreen);
						event.gc.fillOval(673, 26, 6, 6);
					}
					
					// These two pairs of dots are always green and depend on no device value.
					event.gc.setBackground(GuiApplicationMain.cPastelLightGreen);
					event.gc.fillOval(717, 15, 6, 6);
					event.gc.fillOval(717, 26, 6, 6);
					
					event.gc.setBackground(GuiApplicationMain.cPastelLightGreen);
					event.gc.fillOval(234, 15, 6, 6);
					event.gc.fillOval(234, 26, 6, 6);
					
					// The two dots at x 448 are considered only when the slot 1 value at
					// ...24.1.7.0 is "1". Each is then drawn only if its own key exists.
					if(device.getDeviceHashMapDataSNMP() != null &&
							device.getDeviceHashMapDataSNMP().containsKey("slot" + 1 + "_" + ".1.3.6.1.4.1.20044." + moduleId + ".2.3.3.24.1.7.0") && 
                          device.getDeviceHashMapDataSNMP().get("slot" + 1 + "_" + ".1.3.6.1.4.1.20044." + moduleId + ".2.3.3.24.1.7.0").equals("1")) {

						if(device.getDeviceHashMapDataSNMP() != null &&
								device.getDeviceHashMapDataSNMP().containsKey("slot" + 1 + "_" + ".1.3.6.1.4.1.20044." + moduleId + ".2.3.2.152.1.2.0")) {
							event.gc.setBackground(
									(device.getDeviceHashMapDataSNMP().get("slot" + 1 + "_" + ".1.3.6.1.4.1.20044." + moduleId + ".2.3.2.152.1.2.0").equals("2")) ? 
											GuiApplicationMain.cPastelLightRed : GuiApplicationMain.cPastelLightGreen);
							event.gc.fillOval(448, 15, 6, 6);
						}

						if(device.getDeviceHashMapDataSNMP() != null &&
								device.getDeviceHashMapDataSNMP().containsKey("slot" + 1 + "_" + ".1.3.6.1.4.1.20044." + moduleId + ".2.3.3.24.1.13.0")) {
							event.gc.setBackground(
									(device.getDeviceHashMapDataSNMP().get("slot" + 1 + "_" + ".1.3.6.1.4.1.20044." + moduleId + ".2.3.3.24.1.13.0").equals("2")) ? 
											GuiApplicationMain.cPastelLightRed : GuiApplicationMain.cPastelLightGreen);
							event.gc.fillOval(448, 26, 6, 6);
						}
					}
					
					// Port marks use the port map stored for this image name: a port with link up
					// is filled green; otherwise a present SFP gets a 2-pixel green outline
					// shifted by one pixel. Module index 0 is passed for this single-slot unit,
					// and map entries without exactly four values are skipped.
					event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
					Integer[][] tmp = PortToPortLinkConnectionWindow.getDeviceImagePortMap("1hu_100g.png");
					if(tmp != null) {
						for(int i = 0; i < tmp.length; i++) {
							if(device.checkDeviceLinkStatus(-1, -1, 0, i) && tmp[i].length == 4) {
								event.gc.fillRectangle(new Rectangle(tmp[i][0], tmp[i][1], tmp[i][2], tmp[i][3]));
							} else if(device.checkDeviceSfpPresence(0, i) && tmp[i].length == 4){
								event.gc.setLineWidth(2);
								event.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
								event.gc.drawRectangle(new Rectangle(tmp[i][0]+1, tmp[i][1]+1, tmp[i][2], tmp[i][3]));
							}
						}						
					}
				}
				
			});
		}
		
		deviceVisualisation.setLayout(deviceLayout);
		deviceVisualisation.layout();
	}
	
	/**
	 * The module family of an article, as the module details tab shows it ("<family> in slot <n>") in
	 * the 5 and 8 slot chassis. The article is reduced by first substring match, so the order of the
	 * tests matters; an article matching no test is returned as is.
	 */
	public static String getModuleFamily(String displayData) {
		// Tests run top to bottom and the first substring hit wins, so a longer name must be
		// tested before any shorter name it contains. For example, an article holding "pm1008dc"
		// hits the DC test before the plain "pm1008" test. The argument must not be null, since
		// indexOf is called on it directly.
		if(displayData.indexOf("msXTP10GRRT") != -1) displayData = "msXTP10GRRT";
		else if(displayData.indexOf("msXTP10GTDM2") != -1) displayData = "msXTP10GTDM2";
		else if(displayData.indexOf("pm1001rr") != -1 || displayData.indexOf("msXTP10GRR") != -1) displayData = "msXTP10GRR";
		else if(displayData.indexOf("pm801rr") != -1  || displayData.indexOf("msXTP8GRR") != -1) displayData = "msXTP8GRR";
		else if(displayData.indexOf("pmosc") != -1 || displayData.indexOf("msXTPOSC") != -1) displayData = "msXTPOSC";
		else if(displayData.indexOf("pmmc") != -1 || displayData.indexOf("msXTP2G53R") != -1) displayData = "msXTP2G53R";
		else if(displayData.indexOf("p404") != -1 || displayData.indexOf("msXTP4G43R") != -1) displayData = "msXTP4G43R";
		else if(displayData.indexOf("pm253") != -1 || displayData.indexOf("msXTP2G5TDM3") != -1) displayData = "msXTP2G5TDM3";
		else if(displayData.indexOf("msXTP10G8MPC") != -1) displayData = "msXTP10G8MPC";
		else if(displayData.indexOf("msXTP10G8MPLH") != -1) displayData = "msXTP10G8MPLH";
		else if(displayData.indexOf("msXTP10G8MPHC") != -1) displayData = "msXTP10G8MPHC";
		else if(displayData.indexOf("pm1008dc") != -1 || displayData.indexOf("msXTP10GTDM8DC") != -1) displayData = "msXTP10GTDM8DC";
		else if(displayData.indexOf("msXTP10GTDM8GE") != -1) displayData = "msXTP10GTDM8GE";
		else if(displayData.indexOf("msXTP10GTDM8T") != -1) displayData = "msXTP10GTDM8T";
		else if(displayData.indexOf("pm1008") != -1 || displayData.indexOf("msXTP10GTDM8") != -1) displayData = "msXTP10GTDM8";
		else if(displayData.indexOf("msXTP10GTDMXC") != -1) displayData = "msXTP10GTDMXC";
		else if(displayData.indexOf("pm1000D") != -1 || displayData.indexOf("msXTP10GD") != -1) displayData = "msXTP10GD";
		else if(displayData.indexOf("pm1005T") != -1 || displayData.indexOf("msXTP10GTDM5T") != -1) displayData = "msXTP10GTDM5T";
		else if(displayData.indexOf("pm1005") != -1 || displayData.indexOf("msXTP10GTDM5") != -1) displayData = "msXTP10GTDM5";
		else if(displayData.indexOf("PM-AC") != -1 || displayData.indexOf("pmpassive") != -1 || displayData.indexOf("msXTPAC") != -1 || displayData.indexOf("MS430516M") != -1) displayData = "msXTPAC";
		else if(displayData.indexOf("pm_odc-80") != -1 || displayData.indexOf("msXTPODC") != -1) displayData = "msXTPODC";
		else if(displayData.indexOf("pm_oc-rb") != -1 || displayData.indexOf("msXTPOC-RB") != -1) displayData = "msXTPOC-RB";
		else if(displayData.indexOf("pm_oc-br") != -1 || displayData.indexOf("msXTPOC-BR") != -1) displayData = "msXTPOC-BR";
		else if(displayData.indexOf("pm_om1") != -1 || displayData.indexOf("msXTPOM1") != -1) displayData = "msXTPOM1";
		else if(displayData.indexOf("pm_oabp") != -1 || displayData.indexOf("msXTPOABP-EO") != -1) displayData = "msXTPOABP-EO";
		else if(displayData.indexOf("msXTPOABP-LC") != -1 ) displayData = "msXTPOABP-LC";
		else if(displayData.indexOf("msXTPOABP") != -1 ) displayData = "msXTPOABP";
		else if(displayData.indexOf("PM_OABP-HCS") != -1 || displayData.indexOf("msXTPOAB-17") != -1) displayData = "msXTPOAB-17";
		else if(displayData.indexOf("PMOAB-E") != -1 || displayData.indexOf("msXTPOAB") != -1 || displayData.indexOf("msXTPOAB-E") != -1 || displayData.indexOf("msXTPOAB-EO") != -1
				|| displayData.indexOf("msXTPoab") != -1 || displayData.indexOf("msXTPOAB-EO-17_15") != -1) displayData = "msXTPOAB-EO";
		else if(displayData.indexOf("1001lh") != -1 || displayData.indexOf("msXTP10GLH") != -1) displayData = "msXTP10GLH";
		else if(displayData.indexOf("1001vlh") != -1 || displayData.indexOf("msXTP10GVLH") != -1) displayData = "msXTP10GVLH";
		else if(displayData.indexOf("msXTPC10GHC") != -1 ) displayData = "msXTPC10GHC";
		else if(displayData.indexOf("msXTPC10G") != -1 ) displayData = "msXTPC10G";
		else if(displayData.indexOf("PM124") != -1 || displayData.indexOf("pm124") != -1 || displayData.indexOf("msXTP1G2TDM4") != -1) displayData = "msXTP1G2TDM4";
		else if(displayData.indexOf("msXTP10G8GEC") != -1) displayData = "msXTP10G8GEC";
		else if(displayData.indexOf("msXTPAPC") != -1) displayData = "msXTPAPC";
		else if(displayData.indexOf("msXTPOADS") != -1) displayData = "msXTPOADS";
		else if(displayData.indexOf("msXTPETH") != -1) displayData = "msXTPETH";
		else if(displayData.indexOf("pm1004") != -1 || displayData.indexOf("msXTP10GTD") != -1 || displayData.indexOf("msXTP10GTDM4") != -1) displayData = "msXTP10GTDM4";
		else if(displayData.indexOf("msXTPO6006MP") != -1) displayData = "msXTPO6006MP";
		else if(displayData.indexOf("msXTP200G20MPF-PM") != -1) displayData = "msXTP200G20MPF-PM";
		else if(displayData.indexOf("PM_100G-AGG") != -1 || displayData.indexOf("msXTP100G-AGG") != -1) displayData = "msXTP100G-AGG";
		else if(displayData.indexOf("msXTPCRYPTO-E100-PM") != -1 ) displayData = "msXTPCRYPTO-E100-PM";
		else if(displayData.indexOf("msXTPCRYPTO-E40") != -1 ) displayData = "msXTPCRYPTO-E40";
		else if(displayData.indexOf("msXTPCRYPTO") != -1 ) displayData = "msXTPCRYPTO";
		else if(displayData.indexOf("msXTPE1008") != -1) 	displayData = "msXTPE1008";
		else if(displayData.indexOf("msXTP600FRS06-SF") != -1)  displayData = "msXTP600FRS06-SF";
		else if(displayData.indexOf("PM_200FRS02") != -1 || displayData.indexOf("msXTP200FRS02") != -1 ) displayData = "msXTP200FRS02";
		// An article that matches no test is returned unchanged and then appears as-is in the
		// "<family> in slot <n>" title lookup.
		return displayData;
	}

	/** The module family of an article in the 6 and 7 HU chassis, whose tests differ (see the click there). */
	public static String getBigSystemModuleFamily(String displayData) {
		// Differs from getModuleFamily in these tests: it adds "pm1604", tests "pm404" instead of
		// "p404" and "msXTPODC-80" instead of "msXTPODC". It runs the "pm1004" test and the
		// "PM_OABP-HCS" test earlier. It has no tests for "msXTP10GTDM8T", "msXTPOADS",
		// "msXTPETH", 100G-AGG, crypto or "200FRS02". So an article containing "msXTP10GTDM8T"
		// falls to the "msXTP10GTDM8" test here.
		if(displayData.indexOf("msXTP10GRRT") != -1) displayData = "msXTP10GRRT";
		else if(displayData.indexOf("msXTP10GTDM2") != -1) displayData = "msXTP10GTDM2";
		else if(displayData.indexOf("pm1001rr") != -1 || displayData.indexOf("msXTP10GRR") != -1) displayData = "msXTP10GRR";
		else if(displayData.indexOf("pm801rr") != -1  || displayData.indexOf("msXTP8GRR") != -1) displayData = "msXTP8GRR";
		else if(displayData.indexOf("pmosc") != -1 || displayData.indexOf("msXTPOSC") != -1) displayData = "msXTPOSC";
		else if(displayData.indexOf("pmmc") != -1 || displayData.indexOf("msXTP2G53R") != -1) displayData = "msXTP2G53R";
		else if(displayData.indexOf("pm253") != -1 || displayData.indexOf("msXTP2G5TDM3") != -1) displayData = "msXTP2G5TDM3";
		else if(displayData.indexOf("pm404") != -1 || displayData.indexOf("msXTP4G43R") != -1) displayData = "msXTP4G43R";
		else if(displayData.indexOf("pm1604") != -1 || displayData.indexOf("msXTP16G43R") != -1) displayData = "msXTP16G43R";
		else if(displayData.indexOf("msXTP10G8MPC") != -1) displayData = "msXTP10G8MPC";
		else if(displayData.indexOf("msXTP10G8MPLH") != -1) displayData = "msXTP10G8MPLH";
		else if(displayData.indexOf("msXTP10G8MPHC") != -1) displayData = "msXTP10G8MPHC";
		else if(displayData.indexOf("pm1008dc") != -1 || displayData.indexOf("msXTP10GTDM8DC") != -1) displayData = "msXTP10GTDM8DC";
		else if(displayData.indexOf("msXTP10GTDM8GE") != -1) displayData = "msXTP10GTDM8GE";
		else if(displayData.indexOf("pm1008") != -1 || displayData.indexOf("msXTP10GTDM8") != -1) displayData = "msXTP10GTDM8";
		else if(displayData.indexOf("msXTP10GTDMXC") != -1) displayData = "msXTP10GTDMXC";
		else if(displayData.indexOf("pm1000D") != -1 || displayData.indexOf("msXTP10GD") != -1) displayData = "msXTP10GD";
		else if(displayData.indexOf("pm1005T") != -1 || displayData.indexOf("msXTP10GTDM5T") != -1) displayData = "msXTP10GTDM5T";
		else if(displayData.indexOf("pm1005") != -1 || displayData.indexOf("msXTP10GTDM5") != -1) displayData = "msXTP10GTDM5";
		else if(displayData.indexOf("pm1004") != -1 || displayData.indexOf("msXTP10GTD") != -1 || displayData.indexOf("msXTP10GTDM4") != -1) displayData = "msXTP10GTDM4";
		else if(displayData.indexOf("PM-AC") != -1 || displayData.indexOf("pmpassive") != -1 || displayData.indexOf("msXTPAC") != -1 || displayData.indexOf("MS430516M") != -1) displayData = "msXTPAC";
		else if(displayData.indexOf("pm_odc-80") != -1 || displayData.indexOf("msXTPODC-80") != -1) displayData = "msXTPODC";
		else if(displayData.indexOf("pm_oc-rb") != -1 || displayData.indexOf("msXTPOC-RB") != -1) displayData = "msXTPOC-RB";
		else if(displayData.indexOf("pm_oc-br") != -1 || displayData.indexOf("msXTPOC-BR") != -1) displayData = "msXTPOC-BR";
		else if(displayData.indexOf("pm_om1") != -1 || displayData.indexOf("msXTPOM1") != -1) displayData = "msXTPOM1";
		else if(displayData.indexOf("PM_OABP-HCS") != -1 || displayData.indexOf("msXTPOAB-17") != -1) displayData = "msXTPOAB-17";
		else if(displayData.indexOf("pm_oabp") != -1 || displayData.indexOf("msXTPOABP-EO") != -1) displayData = "msXTPOABP-EO";
		else if(displayData.indexOf("msXTPOABP-LC") != -1 ) displayData = "msXTPOABP-LC";
		else if(displayData.indexOf("msXTPOABP") != -1 ) displayData = "msXTPOABP";
		else if(displayData.indexOf("PMOAB-E") != -1 || displayData.indexOf("msXTPOAB") != -1 || displayData.indexOf("msXTPOAB-E") != -1 || displayData.indexOf("msXTPOAB-EO") != -1
				|| displayData.indexOf("msXTPoab") != -1 || displayData.indexOf("msXTPOAB-EO-17_15") != -1) displayData = "msXTPOAB-EO";
		else if(displayData.indexOf("1001lh") != -1 || displayData.indexOf("msXTP10GLH") != -1) displayData = "msXTP10GLH";
		else if(displayData.indexOf("1001vlh") != -1 || displayData.indexOf("msXTP10GVLH") != -1) displayData = "msXTP10GVLH";
		else if(displayData.indexOf("msXTPC10GHC") != -1 ) displayData = "msXTPC10GHC";
		else if(displayData.indexOf("msXTPC10G") != -1 ) displayData = "msXTPC10G";
		else if(displayData.indexOf("PM124") != -1 || displayData.indexOf("pm124") != -1 || displayData.indexOf("msXTP1G2TDM4") != -1) displayData = "msXTP1G2TDM4";
		else if(displayData.indexOf("msXTP10G8GEC") != -1) displayData = "msXTP10G8GEC";
		else if(displayData.indexOf("msXTPAPC") != -1) displayData = "msXTPAPC";
		else if(displayData.indexOf("msXTPO6006MP") != -1) displayData = "msXTPO6006MP";
		else if(displayData.indexOf("msXTP200G20MPF-PM") != -1) displayData = "msXTP200G20MPF-PM";
		else if(displayData.indexOf("msXTPE1008") != -1) 	displayData = "msXTPE1008";
		else if(displayData.indexOf("msXTP600FRS06-SF") != -1)  displayData = "msXTP600FRS06-SF";
		// As in getModuleFamily, an article with no match is returned unchanged.
		return displayData;
	}
	
	/**
	 * Maps an article to the image file name, which also drives layout: d10g, x10g, crypto, e1008
	 * and 100G-AGG images are two columns wide in the big chassis, y10g and y_1_10g are three
	 * wide, and crypto, e1008 and 100G-AGG are two rows high in the 8-slot chassis. Passive
	 * articles map to d10g.jpg and so take two columns in the big chassis. Most tests need an
	 * exact match; the optical coupler tests use startsWith, the OM1 test uses indexOf, and any
	 * other article gives "unknown10g.jpg".
	 */
	public static String getModule10GImage(String artNo) {
		String key = "empty10g.jpg";
		if(!artNo.equals(null)) {
			// Tests run in order and the first hit sets the key; each article appears in at most
			// one test, except where the prefix and substring tests below could also match.
			if(artNo.equals("PM_OTDR") || artNo.equals("msXTPOTDR-PM")) key = "msxtpotdr.jpg";
			else if(artNo.equals("pm1001rr") || artNo.equals("msXTP10GRR") || artNo.equals("msXTP10GRRT")) key = "a10g.jpg";
			else if(artNo.equals("pm801rr") || artNo.equals("msXTP8GRR") ) key = "a10g.jpg";
			else if(artNo.equals("pmmc") || artNo.equals("msXTP2G53R") || artNo.equals("pmosc") || artNo.equals("msXTPOSC")) key = "b10g.jpg";
			else if(artNo.equals("pm253") || artNo.equals("msXTP2G5TDM3")) key = "g10g.jpg";
			else if(artNo.equals("pm1004") || artNo.equals("msXTP10GTDM4") || artNo.equals("msXTP10GTD")) key = "f10g.jpg";
			else if(artNo.equals("pm1005") || artNo.equals("msXTP10GTDM5") || artNo.equals("msXTP10GTDM5T")) key = "c10g.jpg";
			else if(artNo.equals("pm1008dc") || artNo.equals("msXTP10GTDM8DC") || artNo.equals("msXTP10GTDM8GE")) key = "e10_2g.jpg";
			else if(artNo.equals("msXTP10G8MPC") || artNo.equals("msXTP10G8MPLH") || artNo.equals("msXTP10G8MPHC") || artNo.equals("msXTP10G8GEC")) key = "e10_2g.jpg";
			else if(artNo.equals("pm1008") || artNo.equals("msXTP10GTDM8") || artNo.equals("msXTP10GTDM8T") || artNo.equals("msXTP10GD") || artNo.equals("msXTP10GTDMXC")) key = "e10g.jpg";
			else if(artNo.equals("pm404") || artNo.equals("msXTP4G43R")) key = "h10g.jpg";
			else if(artNo.equals("pm1604") || artNo.equals("msXTP16G43R")) key = "h10g.jpg";
			else if(artNo.equals("pmpassive") || artNo.equals("PM-AC") || artNo.equals("msXTPAC") || artNo.equals("MS430516M")) key = "d10g.jpg";
			else if(artNo.equals("pm_odc-80") || artNo.equals("msXTPODC-80")) key = "i10g.jpg";
			else if(artNo.startsWith("pm_oc-rb") || artNo.startsWith("msXTPOC-RB") || artNo.startsWith("pm_oc-br") || artNo.startsWith("msXTPOC-BR")) key = "j10g.jpg";
			else if(artNo.startsWith("msXTPOADS")) key = "u10g.jpg";
			else if(artNo.indexOf("pm_om1") != -1 || artNo.indexOf("msXTPOM1") != -1) key = "k10g.jpg";
			else if(artNo.equals("msXTPOABP-EO")) key = "l10g.jpg";
			else if(artNo.equals("msXTPOABP-LC")) key = "l10g_lc.jpg";
			else if(artNo.equals("PMOAB-E") || artNo.equals("msXTPOAB-E") || artNo.equals("msXTPOAB-EO") || artNo.equals("msXTPOAB-EO-17_15")) key = "p10g.jpg";
			else if(artNo.equals("msXTP10GTDM4V")) key = "q10g.jpg";			
			else if(artNo.equals("1001lh") || artNo.equals("msXTP10GLH")) key = "m10g.jpg";
			else if(artNo.equals("1001vlh") || artNo.equals("msXTP10GVLH")) key = "m10g.jpg";
			else if(artNo.equals("msXTPC10G")) key = "m10g.jpg";
			else if(artNo.equals("msXTPC10GHC")) key = "o10g.jpg";
			else if(artNo.equals("PM124") || artNo.equals("pm124") || artNo.equals("msXTP1G2TDM4")) key = "n10g.jpg";
			else if(artNo.equals("msXTPAPC")) key = "r10g.jpg";
			else if(artNo.equals("msXTP10GTDM2")) key = "s10g.jpg";
			else if(artNo.equals("msXTPOAIL") || artNo.equals("pm_oabp") || artNo.equals("msXTPOABP")) key = "t10g.jpg";
			else if(artNo.equals("msXTPOAB") || artNo.equals("msXTPoab") || artNo.equals("msXTPOAB-17")  || artNo.equals("PM_OABP-HCS")) key = "t_1_10g.jpg";
			else if(artNo.equals("msXTPETH")) key = "w10g.jpg";			
			else if(artNo.equals("msXTPO6006MP")) key = "x10g.jpg";
			else if(artNo.equals("msXTP20020E40MA")) key = "y10g.jpg";
			else if(artNo.equals("msXTP200G20MPF-PM")) key = "y_1_10g.jpg";
			else if(artNo.equals("msXTPLPM1") || artNo.equals("PM_OPS2")) key = "z10g.jpg";
			else if(artNo.equals("PM_AF") || artNo.equals("msXTPAF")) key = "msxtpaf.jpg";
			else if(artNo.equals("PM_100G-AGG") || artNo.equals("msXTP100G-AGG")) key = "msxtp100gagg.jpg";
			else if(artNo.equals("msXTPCRYPTO") || artNo.equals("msXTPCRYPTO-E100-PM") || artNo.equals("msXTPCRYPTO-E40")) key = "msxtpcrypto.jpg";
			else if(artNo.equals("PM_200FRS02") || artNo.equals("msXTP200FRS02")) key = "msxtp200frs02.jpg";
			else if(artNo.equals("msXTP600FRS06-SF") ) key = "msxtp600frs06_sf.jpg";
			else if(artNo.equals("msXTP100GEMUX") ) key = "msXTP100GEMUX.jpg";
			else if(artNo.equals("msXTPE1008") ) key = "msxtpe1008.jpg";
			else key = "unknown10g.jpg";
		} else key = "empty10g.jpg";
		// The key names both the resource under /images/giga_system/ and the port map used by
		// addModuleLinksAndLeds.
		return key;
	}
	
	/**
	 * Adds a paint listener that marks ports on one 10G module button; other device types get no
	 * listener. Port rectangles come from the map stored for the button's image name, as [x, y,
	 * width, height] in unrotated image pixels. A port with link up is filled green; otherwise a
	 * present SFP gets a green outline. The slot is passed zero-based, so slot 3 is index 2.
	 */
	private void addModuleLinksAndLeds(final DeviceObject device, final Control module, final int deviceType, final HashMap<String, String> deviceData, final int slotNo, final String btImg) {
		if(deviceType == DeviceTypeAndStatus.GIGA10_SMALL ||
				deviceType == DeviceTypeAndStatus.GIGA10_SMALL_8SLOT ||
				deviceType == DeviceTypeAndStatus.GIGA10_BIG_6HU || 
				deviceType == DeviceTypeAndStatus.GIGA10_BIG_7HU) {
			
			module.addPaintListener(new PaintListener() {
				@Override
				public void paintControl(PaintEvent event) {
					// The fill colour is set once per paint pass; outlines below also change the
					// foreground and line width for the rest of that pass.
					event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
					// The port map is fetched on each repaint, and a null map draws nothing.
					Integer[][] tmp = PortToPortLinkConnectionWindow.getDeviceImagePortMap(btImg);
					if(tmp != null) {
						for(int i = 0; i < tmp.length; i++) {
							// An entry without exactly four values is skipped, since its rectangle
							// cannot be built.
							if(device.checkDeviceLinkStatus(-1, -1, slotNo-1, i) && tmp[i].length == 4) {
								if(deviceType == DeviceTypeAndStatus.GIGA10_SMALL){
									if(btImg.startsWith("q10g")){
										if(i >= 2 && i <= 5){// because its 4 slot in 1	
											event.gc.fillRectangle(new Rectangle(tmp[i][0], tmp[i][1], tmp[i][2], tmp[i][3]));	
											// Ports 2 to 5 of this image are drawn twice: the
											// second rectangle is the same one moved 29 pixels to
											// the right.
											event.gc.fillRectangle(new Rectangle(tmp[i][0] + 29, tmp[i][1], tmp[i][2], tmp[i][3]));
										}else	
											event.gc.fillRectangle(new Rectangle(tmp[i][0], tmp[i][1], tmp[i][2], tmp[i][3]));
									}else	
										event.gc.fillRectangle(new Rectangle(tmp[i][0], tmp[i][1], tmp[i][2], tmp[i][3]));
								} else if(deviceType == DeviceTypeAndStatus.GIGA10_SMALL_8SLOT){
									if(btImg.startsWith("q10g")){
										if(i >= 2 && i <= 5){// because its 4 slot in 1	
											event.gc.fillRectangle(new Rectangle(tmp[i][0], tmp[i][1], tmp[i][2], tmp[i][3]));	
											// Same double marking as the small chassis, with the
											// same 29-pixel offset.
											event.gc.fillRectangle(new Rectangle(tmp[i][0] + 29, tmp[i][1], tmp[i][2], tmp[i][3]));
										}else	
											event.gc.fillRectangle(new Rectangle(tmp[i][0], tmp[i][1], tmp[i][2], tmp[i][3]));
									}else	
										event.gc.fillRectangle(new Rectangle(tmp[i][0], tmp[i][1], tmp[i][2], tmp[i][3]));
								} else if(deviceType == DeviceTypeAndStatus.GIGA10_BIG_6HU || 
										deviceType == DeviceTypeAndStatus.GIGA10_BIG_7HU) {
									// module images are rotated, so the port coordinates are swapped and mirrored
									if(btImg.startsWith("q10g")){
										if(i >= 2 && i <= 5){// because its 4 slot in 1	
											// The port map holds unrotated coordinates: x becomes
											// width - y - h - 1, y becomes x, and width and height
											// swap. Worked example: a 38-pixel-wide button and
											// entry [10, 5, 8, 6] give the rectangle (26, 10, 6,
											// 8). The second mark for ports 2 to 5 moves 29 pixels
											// down instead of right.
											event.gc.fillRectangle(new Rectangle(module.getSize().x - tmp[i][1] - tmp[i][3] - 1, tmp[i][0], tmp[i][3], tmp[i][2]));	
											event.gc.fillRectangle(new Rectangle(module.getSize().x - tmp[i][1] - tmp[i][3] - 1, tmp[i][0] + 29, tmp[i][3], tmp[i][2]));
										}else	
											event.gc.fillRectangle(new Rectangle(module.getSize().x - tmp[i][1] - tmp[i][3] - 1, tmp[i][0], tmp[i][3], tmp[i][2]));
									}else	
										event.gc.fillRectangle(new Rectangle(module.getSize().x - tmp[i][1] - tmp[i][3] - 1, tmp[i][0], tmp[i][3], tmp[i][2]));
								}
							} else if(device.checkDeviceSfpPresence(slotNo-1, i) && tmp[i].length == 4){
								// Outlines use a 2-pixel line in the same green as the fills.
								event.gc.setLineWidth(2);
								event.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
								if(deviceType == DeviceTypeAndStatus.GIGA10_SMALL) {
									// The outline is shifted one pixel right and down from the
									// port rectangle.
									event.gc.drawRectangle(new Rectangle(tmp[i][0]+1, tmp[i][1]+1, tmp[i][2], tmp[i][3]));
								} else if(deviceType == DeviceTypeAndStatus.GIGA10_SMALL_8SLOT) {
									event.gc.drawRectangle(new Rectangle(tmp[i][0]+1, tmp[i][1]+1, tmp[i][2], tmp[i][3]));
								} else if(deviceType == DeviceTypeAndStatus.GIGA10_BIG_6HU || 
										deviceType == DeviceTypeAndStatus.GIGA10_BIG_7HU) {
									// Rotated outline: x is width - y - h, one pixel further right
									// than the rotated fill, and y is x + 1, with width and height
									// swapped.
									event.gc.drawRectangle(new Rectangle(module.getSize().x - tmp[i][1] - tmp[i][3], tmp[i][0]+1, tmp[i][3], tmp[i][2]));
								}
							}
						}						
					}
				}
				
			});
		}
	}

}
