package com.selvevio.device.converter;

import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.gui.GuiDisplay;

import java.io.InputStream;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * Shows a converter as a front and a back image stacked vertically, with link and LED state
 * painted over them from the device data.
 */
public class ConverterVisualisation {

	/**
	 * Chooses the image pair from the device type. If no type matches, both names stay empty, and
	 * nothing is added unless both images load.
	 */
	public void displayVisualisation(DeviceObject device,
			Composite deviceVisualisation) {

		// These are one-element arrays so the anonymous dispose listeners, which need effectively
		// final locals, can still see an element assigned later or reset in the catch blocks.
		final Image[] conImageFront = new Image[1];
		final Image[] conImageBack = new Image[1];

		String converterBack = "";
		String converterFront = "";

		// get the filepath for the converter image depending on the device type
		if (device.getDeviceType() != -1
				&& device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_OLD) {
			converterBack = "converter_back.gif";
			converterFront = "converter_front.gif";
		} else if (device.getDeviceType() != -1
				&& device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_OLD) {
			converterBack = "converter_back_12.gif";
			converterFront = "converter_front_12.gif";
		} else if (device.getDeviceType() != -1
				&& (device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW ||
					device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW)) {
			converterBack = "12_back_new.gif";
			converterFront = "12_front_new.gif";
		} else if (device.getDeviceType() != -1
				&& (device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW ||
					device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_24_NEW)) {
			converterBack = "24_back_new.gif";
			converterFront = "24_front_new.gif";
		}

		// get the images from the path
		InputStream is;
		try {
			is = this.getClass().getResourceAsStream(
					"/images/conwerter/" + converterFront);
			// A missing resource leaves the image null. The composites are then skipped and
			// deviceVisualisation only gets the empty layout.
			if (is != null) {
				conImageFront[0] = new Image(GuiDisplay.getDisplayInstance(),
						is);
				is.close();
			}
		} catch (Exception e) {
			// Any failure while loading leaves this side null, which suppresses both composites,
			// not just this one.
			conImageFront[0] = null;
		}
		try {
			is = this.getClass().getResourceAsStream(
					"/images/conwerter/" + converterBack);
			if (is != null) {
				conImageBack[0] = new Image(GuiDisplay.getDisplayInstance(), is);
				is.close();
			}
		} catch (Exception e) {
			conImageBack[0] = null;
		}

		final FormLayout deviceLayout = new FormLayout();
		// Zero margins keep the pixel offsets below exact relative to the parent.
		deviceLayout.marginHeight = 0;
		deviceLayout.marginWidth = 0;

		final FormData moduleLayoutDataFront = new FormData();
		final FormData moduleLayoutDataBack = new FormData();

		// Composite to place the images on
		if (conImageFront[0] != null && conImageBack[0] != null) {

			// front of the converter
			Composite moduleFront = new Composite(deviceVisualisation, SWT.NONE);
			// An SWT Image holds an OS resource that garbage collection does not free. Disposing
			// it with its composite ties its lifetime to the widget.
			moduleFront.addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent e) {
					conImageFront[0].dispose();
				}
			});
			// set the position and size
			moduleLayoutDataFront.top = new FormAttachment(0, 0);
			// FormAttachment(0, n) means 0 % of the parent plus n pixels, so top and bottom are
			// absolute pixel positions and the height equals the image height.
			moduleLayoutDataFront.bottom = new FormAttachment(0,
					conImageFront[0].getImageData().height);
			moduleLayoutDataFront.left = new FormAttachment(0, 0);
			moduleLayoutDataFront.width = conImageFront[0].getImageData().width;
			// set the image as background image
			moduleFront.setBackgroundImage(conImageFront[0]);
			moduleFront.setLayoutData(moduleLayoutDataFront);
			moduleFront.setData("imageKey", converterFront);
			moduleFront.setData("moduleNo", 0);

			// back of the converter
			Composite moduleBack = new Composite(deviceVisualisation, SWT.NONE);
			moduleBack.addDisposeListener(new DisposeListener() {
				public void widgetDisposed(DisposeEvent e) {
					conImageBack[0].dispose();
				}
			});
			// set the position and the size
			moduleLayoutDataBack.top = new FormAttachment(0, conImageFront[0]
					.getImageData().height);
			moduleLayoutDataBack.bottom = new FormAttachment(0, conImageFront[0]
					.getImageData().height
					+ conImageBack[0].getImageData().height);
			moduleLayoutDataBack.left = new FormAttachment(0, 0);
			moduleLayoutDataBack.width = conImageBack[0].getImageData().width;
			// set the image as the background image
			moduleBack.setBackgroundImage(conImageBack[0]);
			moduleBack.setLayoutData(moduleLayoutDataBack);
			moduleBack.setData("imageKey", converterBack);
			moduleBack.setData("moduleNo", 1);

			// call the function that adds the links and leds on front and back
			// the parameters are the control of the front and the control of
			// the back side
			addConverterLinksAndLeds(moduleFront, moduleBack, device);
		}

		// The layout is set after the children exist so that layout() places them by their
		// FormData.
		deviceVisualisation.setLayout(deviceLayout);
		deviceVisualisation.layout();
	}

	/**
	 * Adds paint listeners to the front and back composites. The device data is read on every
	 * repaint, so a redraw reflects the current values.
	 */
	private void addConverterLinksAndLeds(final Control moduleFront,
			final Control moduleBack, final DeviceObject device) {

		// Without SNMP data no paint listeners are added, and the old 24-port converter shows only
		// the plain images.
		if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_OLD && device.getDeviceHashMapDataSNMP() != null) {

			// The map reference is taken once here, so the listeners read the entries of this map
			// on every repaint.
			final HashMap<String, String> deviceData = device
					.getDeviceHashMapDataSNMP();

			// Paint the light of the leds for front side
			moduleFront.addPaintListener(new PaintListener() {
				public void paintControl(PaintEvent event) {
					String key;
					int x, y, y1, back;
					event.gc.setBackground(GuiDisplay.getDisplayInstance()
							.getSystemColor(SWT.COLOR_GREEN));
					for (int i = 1; i <= 24; i++) {
						// Port numbers are zero-padded to two digits, e.g. port 7 reads
						// "flPort07.1" and port 12 reads "flPort12.1".
						if (i < 10) {
							key = "flPort0" + i + ".1";
						} else {
							key = "flPort" + i + ".1";
						}
						x = 0;
						y = 0;
						y1 = 0;
						back = 1;
						// Ports sit in blocks of four, and each later block shifts right by 28 px.
						// Ports 13-24 form a second row 28 px lower, and back=13 restarts the
						// column count at 0. Example: port 18 gives i-back=5, x=28, y=28, so the
						// first rectangle is at 246+5*48+28=514, y=48, and its LED is at
						// 74+50=124, y=45.
						if ((i >= 5 && i < 9) || (i >= 17 && i < 21)) {
							x = 28;
						}
						if ((i >= 9 && i < 13) || (i >= 21 && i < 25)) {
							x = 56;
						}
						if (i > 12) {
							y = 28;
							y1 = 29;
							back = 13;
						}
						if (deviceData.get(key) != null
								&& deviceData.get(key).equals("1")) {

							event.gc.fillRectangle(246 + (i - back) * 48 + x,
									20 + y, 14, 12);
							event.gc.fillRectangle(264 + (i - back) * 48 + x,
									20 + y, 14, 12);
							event.gc.fillOval(74 + (i - back) * 10, 16 + y1, 7,
									7);
						}

						if (i < 10) {
							key = "tlPort0" + i + ".1";
						} else {
							key = "tlPort" + i + ".1";
						}
						// The tl LED reuses the column of the fl LED and sits 10 px lower. Only y1
						// and back are recomputed, because x and y are not used for it.
						y1 = 0;
						back = 1;
						if (i > 12) {
							y1 = 29;
							back = 13;
						}
						if (deviceData.get(key) != null
								&& deviceData.get(key).equals("1")) {

							event
									.gc.fillOval(74 + (i - back) * 10, 26 + y1,
											7, 7);
						}

					}
					// status LEDs
					event.gc.fillOval(55, 16, 7, 7);
					// Both status LEDs are drawn on every paint, whatever the port entries hold.
					event.gc.fillOval(55, 26, 7, 7);

				}

			});
			// Paint the light of the leds for back side
			moduleBack.addPaintListener(new PaintListener() {
				public void paintControl(PaintEvent event) {
					String key;
					int x, y, back;
					event.gc.setBackground(GuiDisplay.getDisplayInstance()
							.getSystemColor(SWT.COLOR_GREEN));
					for (int i = 1; i <= 24; i++) {
						if (i < 10) {
							key = "tlPort0" + i + ".1";
						} else {
							key = "tlPort" + i + ".1";
						}
						x = 0;
						y = 0;
						back = 1;
						// The pitch is 37 px, with 7 px per later block of four and 33 px down for
						// ports 13-24. Example: port 24 gives i-back=11, x=14, so the rectangle is
						// at 248+407+14=669, y=52.
						if ((i >= 5 && i < 9) || (i >= 17 && i < 21)) {
							x = 7;
						}
						if ((i >= 9 && i < 13) || (i >= 21 && i < 25)) {
							x = 14;
						}
						if (i > 12) {
							y = 33;
							back = 13;
						}
						if (deviceData.get(key) != null
								&& deviceData.get(key).equals("1")) {

							event.gc.fillRectangle(248 + (i - back) * 37 + x,
									19 + y, 22, 12);
							event.gc.fillRectangle(253 + (i - back) * 37 + x,
									31 + y, 12, 4);
						}
					}
					// status LEDs
					event.gc.fillOval(53, 48, 7, 7);
					// Both back status LEDs are drawn on every paint, whatever the port entries
					// hold.
					event.gc.fillOval(62, 48, 7, 7);

				}

			});

			// display converter links & leds for the new converters (24 and 12 ports)
		} else if ((device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW ||
					device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW) 
					&& device.getDeviceHashMapDataSNMP() != null ||
					(device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_24_NEW ||
					device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW)
						&& device.checkDeviceUdpDataFrame("C1"))  {
			
			// Entered when an SNMP type has a non-null map, or a UDP type passes
			// checkDeviceUdpDataFrame("C1"). The && terms bind before the ||, so each type family
			// only needs its own data source.
			moduleFront.addPaintListener(new PaintListener() {

				// The coordinate tables are rows of X, Y, W, H in image pixels, one row per port,
				// indexed by port number minus one. The 12-port tables use only the lower row, at
				// y 52.
				public void paintControl(PaintEvent event) {
					// 24 ports: X, Y, W, H per port, ports 1-12 in the upper row, 13-24 in the lower row
					int[][] ports1_24 = {
							{ 226, 20, 16, 16 }, { 279, 20, 16, 16 }, { 334, 20, 16, 16 }, { 388, 20, 16, 16 },
							{ 456, 20, 16, 16 }, { 509, 20, 16, 16 }, { 563, 20, 16, 16 }, { 617, 20, 16, 16 },
							{ 684, 20, 16, 16 }, { 737, 20, 16, 16 }, { 792, 20, 16, 16 }, { 847, 20, 16, 16 },
							{ 226, 52, 16, 16 }, { 279, 52, 16, 16 }, { 334, 52, 16, 16 }, { 388, 52, 16, 16 },
							{ 456, 52, 16, 16 }, { 509, 52, 16, 16 }, { 563, 52, 16, 16 }, { 617, 52, 16, 16 },
							{ 684, 52, 16, 16 }, { 737, 52, 16, 16 }, { 792, 52, 16, 16 }, { 847, 52, 16, 16 },
					};

					int[][] ports2_24 = {
							{ 251, 20, 16, 16 }, { 304, 20, 16, 16 }, { 359, 20, 16, 16 }, { 413, 20, 16, 16 },
							{ 480, 20, 16, 16 }, { 534, 20, 16, 16 }, { 588, 20, 16, 16 }, { 643, 20, 16, 16 },
							{ 710, 20, 16, 16 }, { 763, 20, 16, 16 }, { 818, 20, 16, 16 }, { 872, 20, 16, 16 },
							{ 251, 52, 16, 16 }, { 304, 52, 16, 16 }, { 359, 52, 16, 16 }, { 413, 52, 16, 16 },
							{ 480, 52, 16, 16 }, { 534, 52, 16, 16 }, { 588, 52, 16, 16 }, { 643, 52, 16, 16 },
							{ 710, 52, 16, 16 }, { 763, 52, 16, 16 }, { 818, 52, 16, 16 }, { 872, 52, 16, 16 },
					};

					// LWL Rx LEDs |  X   Y  W   H 
					// ------------|--------------
					int[][] linksFx_24 = {
							{ 100, 21, 7, 7 }, { 109, 21, 7, 7 },
							{ 118, 21, 7, 7 }, { 127, 21, 7, 7 },
							{ 136, 21, 7, 7 }, { 145, 21, 7, 7 },
							{ 154, 21, 7, 7 }, { 163, 21, 7, 7 },
							{ 173, 21, 7, 7 }, { 181, 21, 7, 7 },
							{ 191, 21, 7, 7 }, { 199, 21, 7, 7 },

							{ 100, 59, 7, 7 }, { 109, 59, 7, 7 },
							{ 118, 59, 7, 7 }, { 127, 59, 7, 7 },
							{ 136, 59, 7, 7 }, { 145, 59, 7, 7 },
							{ 154, 59, 7, 7 }, { 163, 59, 7, 7 },
							{ 173, 59, 7, 7 }, { 181, 59, 7, 7 },
							{ 191, 59, 7, 7 }, { 199, 59, 7, 7 },
					};

					// LWL Tx LEDs |  X   Y  W   H 
					// ------------|--------------
					int[][] linksTx_24 = { 
							{ 100, 30, 7, 7 }, { 109, 30, 7, 7 },
							{ 118, 30, 7, 7 }, { 127, 30, 7, 7 },
							{ 136, 30, 7, 7 }, { 145, 30, 7, 7 },
							{ 154, 30, 7, 7 }, { 163, 30, 7, 7 },
							{ 173, 30, 7, 7 }, { 181, 30, 7, 7 }, { 191, 30, 7, 7 }, { 199, 30, 7, 7 },

							{ 100, 68, 7, 7 }, { 109, 68, 7, 7 }, { 118, 68, 7, 7 }, { 127, 68, 7, 7 },
							{ 136, 68, 7, 7 }, { 145, 68, 7, 7 }, { 154, 68, 7, 7 }, { 163, 68, 7, 7 },
							{ 173, 68, 7, 7 }, { 181, 68, 7, 7 }, { 191, 68, 7, 7 }, { 199, 68, 7, 7 }, };

					// Power LED
					int[] pwrLed_24 = { 90, 21, 7, 7 };
					// Managment LED
					int[] mgrLed_24 = { 90, 30, 7, 7 };
					
					// 12 ports
					int [][] ports1_12 = { 
							// Port 1-12|  X   Y  W   H 
							// ---------|--------------
							{226, 52, 16, 16}, {280, 52, 16, 16},
							{334, 52, 16, 16}, {389, 52, 16, 16},
							{456, 52, 16, 16}, {509, 52, 16, 16},
							{564, 52, 16, 16}, {619, 52, 16, 16},
							{686, 52, 16, 16}, {739, 52, 16, 16},
							{794, 52, 16, 16}, {848, 52, 16, 16},
					};

					// Port 1-12|  X   Y  W   H 
					// ---------|--------------
					int [][] ports2_12 = {
							{251, 52, 16, 16}, {305, 52, 16, 16},
							{359, 52, 16, 16}, {415, 52, 16, 16},
							{481, 52, 16, 16}, {535, 52, 16, 16},
							{589, 52, 16, 16}, {644, 52, 16, 16},
							{710, 52, 16, 16}, {765, 52, 16, 16},
							{820, 52, 16, 16}, {874, 52, 16, 16}
					};

					// LWL Rx LEDs |  X   Y  W   H 
					// -----------------------------------
					int [][] linksFx_12 = {
						{100, 52, 7,7}, {109, 52, 7,7},
						{118, 52, 7,7}, {127, 52, 7,7},
						{136, 52, 7,7}, {145, 52, 7,7}, 
						{154, 52, 7,7}, {163, 52, 7,7},
						{173, 52, 7,7}, {182, 52, 7,7},
						{191, 52, 7,7}, {199, 52, 7,7},	
					};
					// LWL Tx LEDs |  X   Y  W   H 
					// -----------------------------------
					int [][] linksTx_12 = {
						{100, 62, 7,7}, {109, 62, 7,7},
						{118, 62, 7,7}, {127, 62, 7,7},
						{136, 62, 7,7}, {145, 62, 7,7},
						{154, 62, 7,7}, {163, 62, 7,7},
						{173, 62, 7,7}, {182, 62, 7,7},
						{191, 62, 7,7}, {199, 62, 7,7},
					};
					
					// Power LED
					int [] pwrLed_12 = { 91, 52, 7,7};
					// Managment LED
					int [] mgrLed_12 = {91,62, 7,7};
					
					// layout selected for the device type
					int [][] ports1 = null; int [][] ports2 = null;
					int [][] linksFx = null; int [][] linksTx = null;
										
					int [] pwrLed= null; int [] mgrLed= null;
					// For a type outside the four listed, portCount stays -1 and all tables stay
					// null. The loop then never runs and the LED block below is skipped.
					int portCount = -1;
										
					// 24 ports
					if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW ||
							device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_24_NEW) {
						portCount = 24;
						ports1 = ports1_24; ports2 = ports2_24;
						linksFx = linksFx_24; linksTx = linksTx_24;
						pwrLed= pwrLed_24; mgrLed= mgrLed_24;
					}else if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW ||
								device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW) {
						// 12 ports
						portCount = 12;
						ports1 = ports1_12; ports2 = ports2_12;
						linksFx = linksFx_12; linksTx = linksTx_12;
						pwrLed= pwrLed_12; mgrLed= mgrLed_12;
					}

					int test = 0;
					
					String key;
					String keyEn;
					
					// The tables are indexed with i-1, so each chosen table needs at least
					// portCount rows.
					for (int i = 1; i <= portCount; i++) {

						//////////////////////////////
						// Paint ports and Rx links //
						//////////////////////////////
						
						// Key for link status snmp
						key = "foLinkStatus." + i;
						// Key for channel status snmp
						keyEn = "channelEnable." + i;
						
						// The per-port state is reset for each port: 0 draws nothing, 1 (link up
						// and channel enabled) draws green, 2 (channel disabled) draws red. SNMP
						// marks a disabled channel with "2", UDP with "0".
						test = 0;
						// SNMP device
						if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW  ||
							device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW) {
							
							// snmp data available for the objects device
							if (device.getDeviceHashMapDataSNMP().get(key) != null 
									&& device.getDeviceHashMapDataSNMP().get(key).equals("1")
									&& device.getDeviceHashMapDataSNMP().get(keyEn) != null  
									&& device.getDeviceHashMapDataSNMP().get(keyEn).equals("1")) {

								test = 1;
							} else if (device.getDeviceHashMapDataSNMP().get(keyEn) != null 
									&& device.getDeviceHashMapDataSNMP().get(keyEn).equals("2")) {
								test = 2;
							}

						} else if (device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_24_NEW ||
									device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW){
							// UDP data available for object device
							// C1.CHSTATFOLINK_1" 	 	//Link Status / Fiber Optic
							// C1.CHCFGEN_1" 			// EN
							if (device.getUdpData("C1", "CHSTATFOLINK_" + i).equals("1") 
									&& device.getUdpData("C1", "CHCFGEN_" + i).equals("1")) {
								test = 1;
							} else if (device.getUdpData("C1", "CHCFGEN_" + i).equals("0")) {
								test = 2;
							}

						}
						// If port has a link and is enabled, the port is colored green, if the channel is disabled, it is colored red
						if (test == 1) {
							// Both colours are set because the outline ovals use the foreground
							// and the Rx LED fill uses the background.
							event.gc.setLineWidth(3);
							event.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
							event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));

							// draw the port on the photo
							event.gc.drawOval(ports1[i - 1][0],
									ports1[i - 1][1], ports1[i - 1][2],
									ports1[i - 1][3]);
							event.gc.drawOval(ports2[i - 1][0],
									ports2[i - 1][1], ports2[i - 1][2],
									ports2[i - 1][3]);

							// LWL Rx
							event.gc.fillOval(linksFx[i - 1][0],
									linksFx[i - 1][1], linksFx[i - 1][2],
									linksFx[i - 1][3]);

						} else if (test == 2) {
							// Only the foreground turns red. A disabled channel gets red port
							// outlines but no Rx LED.
							event.gc.setLineWidth(3);
							event.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));

							// draw the port on the photo
							event.gc.drawOval(ports1[i - 1][0],
									ports1[i - 1][1], ports1[i - 1][2],
									ports1[i - 1][3]);
							event.gc.drawOval(ports2[i - 1][0],
									ports2[i - 1][1], ports2[i - 1][2],
									ports2[i - 1][3]);
						}

						
						//////////////////////////////
						// Paint Tx links           //
						//////////////////////////////
						
						// Key for snmp link status front
						key = "tpLinkStatus." + i;
						
						test = 0;
						// SNMP device
						if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW  ||
							device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW) {
							// snmp data available for the objects model
							if (device.getDeviceHashMapDataSNMP().get(key) != null 
									&& device.getDeviceHashMapDataSNMP().get(key).equals("1")) {
								test = 1;
							}
						} else if (device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_24_NEW  ||
								   device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW){
							// UDP data available for object model
							if (device.getUdpData("C1", "CHSTATFOLINK_" + i).equals("1")) {
								test = 1;
							}
						}

						if (test == 1) {
							// The background is set again for every lit port so the Tx fill stays
							// green whatever earlier ports left in the GC.
							event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
							
							// LWL Tx
							event.gc.fillOval(linksTx[i - 1][0],
									linksTx[i - 1][1], linksTx[i - 1][2],
									linksTx[i - 1][3]);
						}

					}
					// Power and Managment LEDs
					if( pwrLed != null && mgrLed != null) {
						// Power and management LEDs are painted green whenever a layout was
						// chosen, independent of the device data.
						event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
						// Power
						event.gc.fillOval(pwrLed[0], pwrLed[1], pwrLed[2], pwrLed[3]);
						// Managment
						event.gc.fillOval(mgrLed[0], mgrLed[1], mgrLed[2], mgrLed[3]);
					}
				}

			});

			// On the back, ports are filled as rectangles, and port 1 is the rightmost (x 699 for
			// 24 ports), counting leftwards.
			moduleBack.addPaintListener(new PaintListener() {

				public void paintControl(PaintEvent event) {

					////////////////////////
					// Paint  Ports Back  //
					////////////////////////
					// 1-12/13-24 | X   Y  W   H 
					
					// 24 ports
					int [][] ports1_24 ={
							{699, 16, 24, 15},{672, 16, 24, 15},{644, 16, 24, 15},{617, 16, 24, 15}, // Ports 1-12
							{585, 16, 24, 15},{558, 16, 24, 15},{531, 16, 24, 15},{504, 16, 24, 15},
							{471, 16, 24, 15},{444, 16, 24, 15},{416, 16, 24, 15},{389, 16, 24, 15},
							
							{699, 44, 24, 15},{672, 44, 24, 15},{644, 44, 24, 15},{617, 44, 24, 15}, // Ports 13-24
							{585, 44, 24, 15},{558, 44, 24, 15},{531, 44, 24, 15},{504, 44, 24, 15},
							{471, 44, 24, 15},{444, 44, 24, 15},{416, 44, 24, 15},{389, 44, 24, 15},
					};
					
					// 12 ports
					int [][] ports1_12 =  {
						{701, 51, 24, 15},{674, 51, 24, 15},{646, 51, 24, 15},{619, 51, 24, 15}, // Ports 1-12
						{587, 51, 24, 15},{560, 51, 24, 15},{533, 51, 24, 15},{505, 51, 24, 15},
						{473, 51, 24, 15},{446, 51, 24, 15},{419, 51, 24, 15},{391, 51, 24, 15} 
					};
					
					// layout selected for the device type
					int [][] ports1 = null;
					
					// For any other type portCount stays -1, so no port is drawn.
					int portCount = -1;
					
					// 24 ports
					if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW ||
							device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_24_NEW) {
						ports1 = ports1_24;
						portCount = 24;						
					}else if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW ||
								device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW) {
						// 12 ports
						ports1 = ports1_12;
						portCount = 12;						
					}
					
						
					int test = 0;
					String key;
					String keyEn;
					// go through the ports in a loop and set the color of the ports depending on the corresponding lan connection

					for (int i = 1; i <= portCount; i++) {
						
						// Key for monitoring copper port status per port
						key = "tpLinkStatus." + i;
						
						// Key for channel enable per port
						keyEn = "channelEnable." + i;
						
						// Same states as the front: 0 nothing, 1 green, 2 red. A disabled channel
						// is "2" in SNMP data and "0" in UDP data.
						test = 0;
						
						// SNMP Device
						if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW  ||
							device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW) {
							// if snmp enable data available for the current object
							if (device.getDeviceHashMapDataSNMP().get(key) != null 
									&& device.getDeviceHashMapDataSNMP().get(key).equals("1")
									&& device.getDeviceHashMapDataSNMP().get(keyEn) != null  
									&& device.getDeviceHashMapDataSNMP().get(keyEn).equals("1")) {
								test = 1;
							} else if (device.getDeviceHashMapDataSNMP().get(keyEn) != null 
									&& device.getDeviceHashMapDataSNMP().get(keyEn).equals("2")) {
								test = 2;
							}
						// UDP Device
						} else if (device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_24_NEW  ||
									device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW){
							// if UDP data available for object device		
								
							// C1.CHSTATTPLINK_1		//Link Status / RJ45
							// C1.CHCFGEN_1 			// Enable
							
							if (device.getUdpData("C1", "CHSTATTPLINK_" + i).equals("1") 
									&& device.getUdpData("C1", "CHCFGEN_" + i).equals("1")) {
								test = 1;
							} else if (device.getUdpData("C1", "CHCFGEN_" + i).equals("0")) {
								test = 2;
							}
						} 
						
						// If port has a link and is enabled, the port is colored green, else if the channel is disabled, it is colored red
						if (test == 1) {
							event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
							// draw the port on the image
							event.gc.fillRectangle(ports1[i - 1][0],
									ports1[i - 1][1], ports1[i - 1][2],
									ports1[i - 1][3]);
						} else if (test == 2) {
							event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
							// draw the port on the image
							event.gc.fillRectangle(ports1[i - 1][0],
									ports1[i - 1][1], ports1[i - 1][2],
									ports1[i - 1][3]);
						}

					}
				}

			});
		}
	}
}
