/*
 * Renders a switch's front panel as one off-screen SWT image and shows it as the background of a
 * Canvas placed inside a caller-supplied composite. displayVisualisation checks the device, sets
 * up a zero-margin FormLayout and calls drawImage. drawImage reads hardware, factory, port and SFP
 * values through the XmlHandler singleton, picks a drawing branch by the project number, and
 * paints a background plus connector, LED and power-supply images at fixed pixel positions. Each
 * part image is fetched through loadImage, which caches it in linksAndLeds under its resource
 * path, while the composed picture is kept in deviceImage. Both are disposed by a listener that
 * drawImage attaches to the module widget.
 */
package com.selvevio.device.xmlG6Switches.gui;

import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.log.NmpLogManager;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * Per-instance state is the part-image cache and the last composed device image; drawImage and its
 * dispose listener both work on these two fields.
 */
public class G6SwitchVisualisation {

	/**
	 * Cache of loaded part images keyed by their path relative to the image resource folder;
	 * loadImage creates it lazily, and the module's dispose listener disposes its images and sets
	 * it back to null, after which the next loadImage call starts a new map.
	 */
	HashMap<String, Image> linksAndLeds = null;

	/**
	 * Generate the visualisation of a device.
	 * 
	 * @param device the device object
	 * @param deviceVisualisation the composite which will hold the visualised device
	 * 
	 */ 
	public void displayVisualisation(DeviceObject device, Composite deviceVisualisation) {
		// Stays null when the checks below fail, in which case no canvas is created and the
		// composite's layout is left as it was.
		Composite module = null;

		// Check if the call to displayVisualisation is valid
		if (device != null && device.checkDeviceUdpDataFrame("Y") && device.checkDeviceXmlDataFrame("factory_config")) {

			// This layout is intended to display one single module (the composite that will hold the device)
			FormLayout compositeLayout = new FormLayout();
			// Zero margins place the canvas flush with the composite's top-left corner, matching
			// the top and left attachments at offset 0 below.
			compositeLayout.marginHeight = 0;
			compositeLayout.marginWidth = 0;

			// Create one form data that will hold the image
			FormData moduleLayoutData = new FormData();
			// Only top and left are fixed here; drawImage fills in bottom and width from the panel
			// it chooses, e.g. bottom 189 and width 691 for project 5335, so the canvas gets the
			// size of the composed image.
			moduleLayoutData.top = new FormAttachment(0, 0);
			moduleLayoutData.left = new FormAttachment(0, 0);

			// Create a composite to display the image
			module = new Canvas(deviceVisualisation, SWT.NONE);

			// Draw the image
			drawImage(device, module, moduleLayoutData);

			// Assign to the module composite the right moduleLayoutData
			module.setLayoutData(moduleLayoutData);

			// Assign to the device composite the right layout
			deviceVisualisation.setLayout(compositeLayout);
			// The layout has to follow drawImage so that the bottom and width written into
			// moduleLayoutData are applied when the canvas is sized.
			deviceVisualisation.layout();

			// Set the module number
			module.setData("moduleNo", Integer.valueOf(0));

		}
	}

	/**
	 * Off-screen image composed by drawImage; each drawing branch replaces this reference with a
	 * new Image, and the dispose listener disposes whatever the field refers to when the module is
	 * disposed.
	 */
	private Image deviceImage = null;

	/**
	 * Composes the panel picture into deviceImage, sets it as the module's background, stores an
	 * imageKey string on the module and writes bottom and width into moduleLayoutData. When the
	 * project or article number is missing, or no branch matches, nothing is drawn, but the
	 * dispose listener is still added, so module must not be null.
	 */
	public void drawImage(DeviceObject device, Composite module, FormData moduleLayoutData) {

		// Used colours for the images, they has to be appended at the end of the image name
		String ledColors[] = { "00", "15", "11", "12", "13", "16", "17", "18", "00" };

		// Read into temporaries inside the try and copied once afterwards, because a final local
		// can be assigned only once and the try may stop part way.
		final String projectNumber;
		final String articleNumber;
		// One-element arrays hold the values read below; each starts at -1 and keeps it when its
		// read is skipped, and for the masks a -1 has every bit set.
		final int[] numOfPorts = { -1 };
		final long[] maskOfExistingPorts = { -1 };
		final long[] maskOfSfpPorts = { -1 };
		final long[] mechanicalFeatures = { -1 };
		final long[] hardwareFeatures = { -1 };
		final long[] boardId = { -1 };

		String projectNumberTmp = null;
		String articleNumberTmp = null;
		// All reads share one try: if any of them throws, the later ones are skipped, and since
		// the project and article numbers come last they stay null and no panel is drawn. For
		// example a non-numeric port count stops at the first read and the method only adds the
		// dispose listener.
		try {
			// Read the hardware and factory data of the device
			numOfPorts[0] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_num_of_ports));
			maskOfExistingPorts[0] = XmlHandler.converter_toLongValue(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_mask_of_existing_ports));
			maskOfSfpPorts[0] = XmlHandler.converter_toLongValue(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_mask_of_sfp_ports));
			mechanicalFeatures[0] = XmlHandler.converter_toLongValue(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "factory_config", XmlHandler.xpath_config_factory_mechanical_features));
			hardwareFeatures[0] = XmlHandler.converter_toLongValue(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "factory_config", XmlHandler.xpath_config_factory_hardware_features));
			boardId[0] = XmlHandler.converter_toLongValue(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "factory_config", XmlHandler.xpath_config_factory_board_id));

			// Project and article number come from the UDP frame "Y", the frame
			// displayVisualisation checks for; the values above come from the XML data sets.
			projectNumberTmp = device.getUdpData("Y", "PRJNO");
			articleNumberTmp = device.getUdpData("Y", "ARTNO");
		} catch (Exception e1) {
			// Log the error
			NmpLogManager.getLogManager().debugLog(e1);
		}
		projectNumber = projectNumberTmp;
		articleNumber = articleNumberTmp;

		// Both numbers must be present, though only projectNumber picks a branch. The branches are
		// tested in order and && binds tighter than ||, so 7032 always takes the seven-port
		// branch, and 7027 takes it too when the factory article number starts with one of its two
		// prefixes, never reaching the 7027 branch.
		if (projectNumber != null && articleNumber != null) {

			// Depending on the project number, draw the right image for each module
			if ((projectNumber.equals("5335")) && (numOfPorts[0] <= 6)) {
				// Bit 3 of the mechanical features marks the horizontal variant
				boolean horizontal = ((mechanicalFeatures[0] & 8) == 8);

				// imageKey records the background chosen, e.g. "bg5335_1.png" for the horizontal
				// variant, as widget data on the module.
				if (horizontal)
					module.setData("imageKey", "bg5335_1.png");
				else
					module.setData("imageKey", "bg5335_2.png");
				// Attaching the bottom at 189 pixels with width 691 gives the canvas the size of
				// the 691 x 189 image created next.
				moduleLayoutData.bottom = new FormAttachment(0, 189);
				moduleLayoutData.width = 691;

				// The image belongs to the module's display and has to be disposed explicitly,
				// which the dispose listener at the end of this method does.
				deviceImage = new Image(module.getDisplay(), 691, 189);
				final GC gc = new GC(deviceImage);

				// Six entries per table; the numOfPorts <= 6 guard above keeps the loop index
				// inside them. For boards 10 and 11 port 6 moves to (61, 112) and the serial port
				// takes (572, 6), the position port 6 has on other boards.
				final int[][] portCoordinates = horizontal ? new int[][] { { 182, 138 }, { 269, 138 }, { 358, 138 }, { 445, 138 }, { 61, 6 }, { boardId[0] == 10 || boardId[0] == 11 ? 61 : 572, (boardId[0] == 10 || boardId[0] == 11 ? 112 : 6) } } : new int[][] { { 444, 12 }, { 444, 112 }, { 167, 12 }, { 167, 112 }, { 61, 6 }, { (boardId[0] == 10 || boardId[0] == 11 ? 61 : 572), (boardId[0] == 10 || boardId[0] == 11 ? 112 : 6) } };
				// Port LEDs follow the port order, 17 pixels apart along x on the horizontal panel
				// and 17 pixels apart along y on the vertical one.
				final int[][] ledPortLnkCoordinates = horizontal ? new int[][] { { 195, 29 }, { 212, 29 }, { 229, 29 }, { 246, 29 }, { 263, 29 }, { 280, 29 } } : new int[][] { { 388, 39 }, { 388, 56 }, { 388, 73 }, { 388, 90 }, { 388, 107 }, { 388, 124 } };
				final int[][] ledPortPoeCoordinates = horizontal ? new int[][] { { 195, 54 }, { 212, 54 }, { 229, 54 }, { 246, 54 }, { 263, 54 }, { 280, 54 } } : new int[][] { { 363, 39 }, { 363, 56 }, { 363, 73 }, { 363, 90 }, { 363, 107 }, { 363, 124 } };
				final int[][] powerSupplyCoordinates = horizontal ? new int[][] { { 15, 6 } } : new int[][] { { 15, 6 } };
				// The serial port position depends only on the board id, not on the orientation.
				final int[][] serialPortCoordinates = (boardId[0] == 10 || boardId[0] == 11 ? new int[][] { { 572, 6 } } : new int[][] { { 101, 153 } });
				// Index 0 receives the fixed power-on LED and index 1 the system LED, both drawn
				// after the port loop.
				final int[][] ledStatCoordinates = (horizontal ? new int[][] { { 297, 29 }, { 297, 54 } } : new int[][] { { 388, 141 }, { 363, 141 } });
				final String background = horizontal ? "5335_1" : "5335_2";

				// Draw the background image
				Image img = loadImage("bg/bg" + background + ".png");
				// A missing background is skipped and the parts are still drawn onto the blank
				// image.
				if (img != null)
					gc.drawImage(img, 0, 0);

				// Draw the ports, the number of ports, the port types etc.
				for (int i = 1; i <= numOfPorts[0]; i++) {

					// Defaults used when a per-port read fails: properties -1 sets every bit, so
					// the first port-type test below matches, the port counts as disabled with
					// link down, and both LEDs use index 0.
					long portProperties = -1;
					boolean portEnabled = false;
					boolean linkUp = false;
					int speedUsed = 0;
					int ethernetLedColor = 0;
					int poeLedColor = 0;
					// The reads share one try with an empty catch, so a failure keeps the defaults
					// of that read and every later one for this port only; the loop carries on
					// with the next port. Port i reads list element i - 1, so port 1 is element 0.
					try {
						portProperties = XmlHandler.converter_toLongValue(XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_port_info_properties, i - 1));
						portEnabled = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "port_config", XmlHandler.xpath_config_port_config_port_operation, i - 1).equals("1");
						linkUp = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "port_status", XmlHandler.xpath_status_port_status_link_up, i - 1).equals("1");
						speedUsed = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "port_status", XmlHandler.xpath_status_port_status_speed_used, i - 1));
						ethernetLedColor = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_port_leds_ethernet_color, i - 1));
						// Only indexes at or past the end of ledColors are reset; e.g. a reported
						// 12 becomes 0 and selects suffix "00".
						if (ethernetLedColor >= ledColors.length)
							ethernetLedColor = 0;
						poeLedColor = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_port_leds_poe_color, i - 1));
						if (poeLedColor >= ledColors.length)
							poeLedColor = 0;
					} catch (Exception e1) {
					}

					// Builds the connector prefix from the properties bits: bit 4 (16) on ports 1
					// to 4 gives "vp00" horizontal or "vp03" vertical, bit 4 on port 5 gives
					// "vp13" and on port 6 "vp11", otherwise bit 5 (32) gives "vp41" and bit 6
					// (64) "vp23". With none of these bits set the prefix stays "vp".
					String portType = "vp";
					if ((portProperties & (1 << 4)) != 0 && i <= 4)
						portType += (horizontal ? "00" : "03");
					else if ((portProperties & (1 << 4)) != 0 && i > 4)
						portType += (i == 5 ? "13" : "11");
					else if ((portProperties & (1 << 5)) != 0)
						portType += "41";
					else if ((portProperties & (1 << 6)) != 0)
						portType += "23";

					// Hardware feature bit 20 replaces the whole prefix of port 5 with "vpa03",
					// whatever the properties bits chose.
					if (i == 5 && (hardwareFeatures[0] & (1 << 20)) == (1 << 20)) {
						portType = "vpa03";
					}

					// Enabled ports get "0" and disabled ports "1" in the file name.
					String portEn = portEnabled ? "0" : "1";
					// The link part is the speed only when the port is enabled and its link is up,
					// otherwise 0. Example: enabled port 3 on a horizontal unit with bit 4 set,
					// link up and speed 2 loads "vp/vp0002.gif".
					String portLink = (String.valueOf((portEnabled && linkUp) ? speedUsed : "0") + ".gif");

					// Images not found on the class path are skipped, so an unknown combination
					// leaves that spot as the background shows it.
					img = loadImage("vp/" + portType + portEn + portLink);
					if (img != null) {
						gc.drawImage(img, portCoordinates[i - 1][0], portCoordinates[i - 1][1]);
					}

					// Both port LEDs use the "vl00" prefix; only the colour suffix and the
					// position differ.
					String ledType = "vl00";
					String ledLink = (String.valueOf(ledColors[ethernetLedColor]) + ".gif");
					img = loadImage("vl/" + ledType + ledLink);
					if (img != null) {
						gc.drawImage(img, ledPortLnkCoordinates[i - 1][0], ledPortLnkCoordinates[i - 1][1]);
					}

					// The second port LED takes its index from the PoE colour path read above.
					ledType = "vl00";
					ledLink = (String.valueOf(ledColors[poeLedColor]) + ".gif");
					img = loadImage("vl/" + ledType + ledLink);
					if (img != null) {
						gc.drawImage(img, ledPortPoeCoordinates[i - 1][0], ledPortPoeCoordinates[i - 1][1]);
					}
				}// for all ports

				// Draw the SYS and Power-On LED
				int onLedColor = 0;
				// Power-on and system LED indexes; a failed read resets both to 0, even when the
				// first one had already been read.
				int sysLedColor = 0;
				try {
					onLedColor = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_device_leds_power_on_1_color));
					if (onLedColor >= ledColors.length)
						onLedColor = 0;
					sysLedColor = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_device_leds_system_1_color));
					if (sysLedColor >= ledColors.length)
						sysLedColor = 0;
				} catch (Exception e) {
					onLedColor = 0;
					sysLedColor = 0;
				}

				// The first status LED always loads the fixed "vl0011.gif" and does not use
				// onLedColor.
				String ledType = "vl00";
				String ledLink = "11.gif";
				img = loadImage("vl/" + ledType + ledLink);
				if (img != null) {
					gc.drawImage(img, ledStatCoordinates[0][0], ledStatCoordinates[0][1]);
				}

				ledType = "vl00";
				// The system LED uses the clamped index; e.g. index 2 picks suffix "11" and loads
				// "vl/vl0011.gif".
				ledLink = (String.valueOf(ledColors[sysLedColor]) + ".gif");
				img = loadImage("vl/" + ledType + ledLink);
				if (img != null) {
					gc.drawImage(img, ledStatCoordinates[1][0], ledStatCoordinates[1][1]);
				}

				// Draw the power supply
				String portType = "vs4101.gif";
				// This branch always draws the same power supply image at the single supply
				// position.
				img = loadImage("vs/" + portType);
				if (img != null) {
					gc.drawImage(img, powerSupplyCoordinates[0][0], powerSupplyCoordinates[0][1]);
				}

				// Draw the serial port
				portType = (boardId[0] == 10 || boardId[0] == 11 ? "serial_RJ45.gif" : "serial_usb.png");
				// Boards 10 and 11 get "serial_RJ45.gif", others "serial_usb.png", placed at the
				// coordinates chosen above.
				img = loadImage("vp/" + portType);
				if (img != null) {
					gc.drawImage(img, serialPortCoordinates[0][0], serialPortCoordinates[0][1]);
				}

				// Dispose the graphic context
				gc.dispose();

				// Assign the generated image to the module
				module.setBackgroundImage(deviceImage);

			} else if ((projectNumber.equals("1409")) && (numOfPorts[0] <= 6)) {

				// Bit 8 of the mechanical features marks the 48V variant
				final boolean voltage48 = ((mechanicalFeatures[0] & 256) == 256);

				// The 48V variant uses a 597 x 280 canvas and the other a 790 x 310 one; bottom
				// and width are set to match so the canvas and image agree.
				if (voltage48) {
					module.setData("imageKey", "bg1409_1.png");
					moduleLayoutData.bottom = new FormAttachment(0, 280);
					moduleLayoutData.width = 597;

					deviceImage = new Image(module.getDisplay(), 597, 280);
				} else {
					module.setData("imageKey", "bg1409_2.png");
					moduleLayoutData.bottom = new FormAttachment(0, 310);
					moduleLayoutData.width = 790;

					deviceImage = new Image(module.getDisplay(), 790, 310);
				}

				// Created after the size choice so it draws on whichever image the branch above
				// made.
				final GC gc = new GC(deviceImage);

				// Port 6 sits lower than the others (y 225 or 255 against 210 or 240); every table
				// holds six entries, which the numOfPorts <= 6 guard keeps the loop within.
				final int[][] portCoordinates = voltage48 ? new int[][] { { 406, 210 }, { 341, 210 }, { 276, 210 }, { 211, 210 }, { 131, 210 }, { 61, 225 } } : new int[][] { { 406, 240 }, { 341, 240 }, { 276, 240 }, { 211, 240 }, { 131, 240 }, { 58, 255 } };
				// LEDs are 18 pixels apart along x in both variants, and the second row lies 21
				// pixels below the first.
				final int[][] ledPortLnkCoordinates = voltage48 ? new int[][] { { 269, 34 }, { 287, 34 }, { 305, 34 }, { 323, 34 }, { 341, 34 }, { 359, 34 } } : new int[][] { { 446, 64 }, { 464, 64 }, { 482, 64 }, { 500, 64 }, { 518, 64 }, { 536, 64 } };
				final int[][] ledPortPoeCoordinates = voltage48 ? new int[][] { { 269, 55 }, { 287, 55 }, { 305, 55 }, { 323, 55 }, { 341, 55 }, { 359, 55 } } : new int[][] { { 446, 85 }, { 464, 85 }, { 482, 85 }, { 500, 85 }, { 518, 85 }, { 536, 85 } };
				final int[][] powerSupplyCoordinates = voltage48 ? new int[][] { { 507, 201 } } : new int[][] { { 500, 191 } };
				final int[][] ledStatCoordinates = voltage48 ? new int[][] { { 377, 34 }, { 377, 55 } } : new int[][] { { 554, 64 }, { 554, 85 } };
				final String background = voltage48 ? "1409_1" : "1409_2";

				// Draw the background image
				Image img = loadImage("bg/bg" + background + ".png");
				if (img != null)
					gc.drawImage(img, 0, 0);

				// Draw the ports, the number of ports, the port types etc.
				for (int i = 1; i <= numOfPorts[0]; i++) {

					// Same defaults as in the 5335 loop; with properties -1 the bit 4 test matches
					// and the prefix becomes "vp12".
					long portProperties = -1;
					boolean portEnabled = false;
					boolean linkUp = false;
					int speedUsed = 0;
					int ethernetLedColor = 0;
					int poeLedColor = 0;
					try {
						portProperties = XmlHandler.converter_toLongValue(XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_port_info_properties, i - 1));
						portEnabled = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "port_config", XmlHandler.xpath_config_port_config_port_operation, i - 1).equals("1");
						linkUp = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "port_status", XmlHandler.xpath_status_port_status_link_up, i - 1).equals("1");
						speedUsed = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "port_status", XmlHandler.xpath_status_port_status_speed_used, i - 1));
						ethernetLedColor = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_port_leds_ethernet_color, i - 1));
						if (ethernetLedColor >= ledColors.length)
							ethernetLedColor = 0;
						poeLedColor = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_port_leds_poe_color, i - 1));
						if (poeLedColor >= ledColors.length)
							poeLedColor = 0;
					} catch (Exception e1) {
					}

					// Only bits 4 (16) and 5 (32) are checked here: bit 4 gives "vp12", otherwise
					// bit 5 gives "vp42", else the prefix stays "vp"; the port position plays no
					// part, unlike the 5335 branch.
					String portType = "vp";
					if ((portProperties & (1 << 4)) != 0)
						portType += "12";
					else if ((portProperties & (1 << 5)) != 0)
						portType += "42";

					String portEn = portEnabled ? "0" : "1";

					// Example: a disabled port with bit 5 set loads "vp/vp4210.gif", since a
					// disabled port always uses link 0.
					String portLink = (String.valueOf((portEnabled && linkUp) ? speedUsed : "0") + ".gif");

					img = loadImage("vp/" + portType + portEn + portLink);
					if (img != null) {
						gc.drawImage(img, portCoordinates[i - 1][0], portCoordinates[i - 1][1]);
					}

					String ledType = "vl00";
					String ledLink = (String.valueOf(ledColors[ethernetLedColor]) + ".gif");
					img = loadImage("vl/" + ledType + ledLink);
					if (img != null) {
						gc.drawImage(img, ledPortLnkCoordinates[i - 1][0], ledPortLnkCoordinates[i - 1][1]);
					}

					ledType = "vl00";
					ledLink = (String.valueOf(ledColors[poeLedColor]) + ".gif");
					img = loadImage("vl/" + ledType + ledLink);
					if (img != null) {
						gc.drawImage(img, ledPortPoeCoordinates[i - 1][0], ledPortPoeCoordinates[i - 1][1]);
					}
				}// for all ports

				// Device LED reads as in the 5335 branch; onLedColor is read and clamped, but the
				// first status LED below uses the fixed "11" suffix.
				int onLedColor = 0;
				int sysLedColor = 0;
				try {
					onLedColor = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_device_leds_power_on_1_color));
					if (onLedColor >= ledColors.length)
						onLedColor = 0;
					sysLedColor = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_device_leds_system_1_color));
					if (sysLedColor >= ledColors.length)
						sysLedColor = 0;
				} catch (Exception e) {
					onLedColor = 0;
					sysLedColor = 0;
				}

				String ledType = "vl00";
				String ledLink = "11.gif";
				img = loadImage("vl/" + ledType + ledLink);
				if (img != null) {
					gc.drawImage(img, ledStatCoordinates[0][0], ledStatCoordinates[0][1]);
				}

				ledType = "vl00";
				ledLink = (String.valueOf(ledColors[sysLedColor]) + ".gif");
				img = loadImage("vl/" + ledType + ledLink);
				if (img != null) {
					gc.drawImage(img, ledStatCoordinates[1][0], ledStatCoordinates[1][1]);
				}

				// Draw the power supply
				String portType = voltage48 ? "vs7001.png" : "vs5001.png";
				// The 48V variant loads "vs7001.png" and the other "vs5001.png".
				img = loadImage("vs/" + portType);
				if (img != null) {
					gc.drawImage(img, powerSupplyCoordinates[0][0], powerSupplyCoordinates[0][1]);
				}

				// Dispose the graphic context
				gc.dispose();

				// Assign the generated image to the module
				module.setBackgroundImage(deviceImage);
			} else if (projectNumber.equals("7032") || projectNumber.equals("7027") && (XmlHandler.getXmlHandlerInstance().getValue_stax(device, "factory_config", XmlHandler.xpath_config_factory_article_number).startsWith("MS650919") || XmlHandler.getXmlHandlerInstance().getValue_stax(device, "factory_config", XmlHandler.xpath_config_factory_article_number).startsWith("PT735919"))) // 7 ports
			{
				// according to the hardware features decide on the variant the image is needed.
				String background_base[] = { "7032_1" };
				// The features value is parsed as an int and tested bit by bit: bit 15 or 16
				// selects "7032_1", otherwise bit 17, 18 or 19 selects "7032_2", and with none of
				// them, or when the read or parse fails, the default "7032_1" stays. Example:
				// features 131072 has only bit 17 set and gives "7032_2".
				try {
					BigInteger features = BigInteger.valueOf(Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "factory_config", XmlHandler.xpath_config_factory_hardware_features)));
					if (features.testBit(15) || features.testBit(16)) {
						background_base[0] = "7032_1";
					} else {
						if ((features.testBit(17) || features.testBit(18) || features.testBit(19))) {
							background_base[0] = "7032_2";
						}
					}
				} catch (Exception e) {
				}

				// Here imageKey has no "bg" prefix, e.g. "7032_2.png", unlike the 5335 and 1409
				// branches.
				module.setData("imageKey", background_base[0] + ".png");
				// Fixed 247 x 386 canvas; unlike the 7027 branch, nothing widens it.
				moduleLayoutData.bottom = new FormAttachment(0, 386);
				moduleLayoutData.width = 247;

				deviceImage = new Image(module.getDisplay(), 247, 386);
				final GC gc = new GC(deviceImage);

				// Port 1 at (158, 188) sits below the serial connector at (158, 157); ports 2 to 7
				// form a column at x 204.
				final int[] serialCoordinates = { 158, 157 };
				final int[][] portCoordinates = { { 158, 188 }, { 204, 28 }, { 204, 59 }, { 204, 90 }, { 204, 121 }, { 204, 157 }, { 204, 188 } };
				// Only ports 6 and 7 have combo entries, -1 marks the others; variant "7032_1"
				// uses the Sfp table and "7032_2" the Fo table.
				final int[][] comboSfpPortCoordinates = { { -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { 204, 288 }, { 204, 326 } };
				final int[][] comboFoPortCoordinates = { { -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { 204, 269 }, { 204, 319 } };
				// Each table has two entries, indexed by unit number minus one in the loop after
				// the ports; the two LEDs of a pair are 10 pixels apart along x.
				final int[][] powerSupplyCoordinates = { { 29, 84 }, { 29, 30 } };
				final int[][] powerSupplyLedCoordinates = { { 168, 29 }, { 178, 29 } };
				final int[][] systemLedCoordinates = { { 168, 39 }, { 178, 39 } };
				final int[][] ringLedCoordinates = { { 168, 49 }, { 178, 49 } };
				// Single connectors for the signal inputs and outputs; their image depends on
				// whether either of the two alarms or relays is active.
				final int[] signalInConnectorCoordinates = { 171, 318 };
				final int[][] signalInLedCoordinates = { { 168, 59 }, { 178, 59 } };
				final int[] signalOutConnectorCoordinates = { 171, 253 };
				final int[][] signalOutLedCoordinates = { { 168, 69 }, { 178, 69 } };

				// Draw the background image
				Image img = loadImage("bg/bg" + background_base[0] + ".png");
				if (img != null)
					gc.drawImage(img, 0, 0);

				// Draw the serial port connector
				String portType = "vp7300.gif";
				// The serial connector uses "vp7300.gif"; both of its LEDs use the same
				// "vl0400.gif" image.
				img = loadImage("vp/" + portType);
				if (img != null) {
					gc.drawImage(img, serialCoordinates[0], serialCoordinates[1]);
				}

				// Loaded once and drawn twice, at offsets (2, 2) and (2, 24) inside the serial
				// connector, so the two LEDs are 22 pixels apart vertically.
				String ledType = "vl0400.gif";
				img = loadImage("vl/" + ledType);
				if (img != null) {
					gc.drawImage(img, serialCoordinates[0] + 2, serialCoordinates[1] + 2);
				}

				// Reuses img from the line above; if that image was not found, both serial LEDs
				// are skipped.
				if (img != null) {
					gc.drawImage(img, serialCoordinates[0] + 2, serialCoordinates[1] + 24);
				}

				// Draw the ports, the number of ports, the port types etc.
				for (int i = 1; i <= 7; i++) {

					// The loop always covers seven ports, whatever port count the XML holds; each
					// port reads list element i - 1.
					long portProperties = -1;
					boolean portEnabled = false;
					boolean linkUp = false;
					// sfpInserted starts true and is looked up only for SFP-capable ports on the
					// "7032_1" variant, so "7032_2" panels never show the "9.gif" empty-slot
					// image.
					boolean sfpInserted = true;
					int mediaUsed = 0;
					int speedUsed = 0;
					int ethernetLedColor = 0;
					int poeLedColor = 0;
					try {
						portProperties = XmlHandler.converter_toLongValue(XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_port_info_properties, i - 1));
						portEnabled = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "port_config", XmlHandler.xpath_config_port_config_port_operation, i - 1).equals("1");
						linkUp = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "port_status", XmlHandler.xpath_status_port_status_link_up, i - 1).equals("1");
						// mediaUsed decides which half of a combo port shows the link: 0 or 1 the
						// copper half, 2 the fiber half.
						mediaUsed = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "port_status", XmlHandler.xpath_status_port_status_media_used, i - 1));
						speedUsed = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "port_status", XmlHandler.xpath_status_port_status_speed_used, i - 1));
						ethernetLedColor = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_port_leds_ethernet_color, i - 1));
						if (ethernetLedColor >= ledColors.length)
							ethernetLedColor = 0;
						poeLedColor = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_port_leds_poe_color, i - 1));
						if (poeLedColor >= ledColors.length)
							poeLedColor = 0;
						// Bit 10 (value 1024) marks a port with an SFP slot.
						if ((portProperties & (1 << 10)) == (1 << 10) && background_base[0].equals("7032_1")) {
							// Finds the SFP entry whose port value equals 2^(i - 1), e.g. "32" for
							// port 6, reads the type at that index and treats "0" as no module
							// present. If this throws, the empty catch keeps sfpInserted true.
							sfpInserted = (XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "sfp_status", XmlHandler.xpath_status_sfp_information_type, XmlHandler.getXmlHandlerInstance().getValueList_stax(device, "sfp_status", XmlHandler.xpath_status_sfp_information_port).indexOf(String.valueOf((long) Math.pow(2, i - 1)))).equals("0") ? false : true);
						}
					} catch (Exception e1) {
					}

					// Same link rule as in the other branches; e.g. an enabled port with link up
					// at speed 3 gives "3.gif".
					String portLink = (String.valueOf((portEnabled && linkUp) ? speedUsed : "0") + ".gif");
					// Port 1 uses the "vp730" connector and ports 2 to 7 "vp710".
					portType = (i == 1 ? "vp730" : "vp710");
					String linkCopper = portLink;

					// For combo ports the copper and fiber halves are drawn separately, and only
					// one of them shows the live link.
					if ((portProperties & (1 << 10)) == (1 << 10)) {
						// The port has an SFP port
						String foPortType = (background_base[0].equals("7032_1") ? "vp93" : "vp81");
						// Initial fiber state, which is kept when mediaUsed is outside 0 to 2.
						String linkFiber = sfpInserted ? "0.gif" : "9.gif";
						if (mediaUsed == 0 || mediaUsed == 1) // copper
						{
							linkCopper = portLink;
							linkFiber = sfpInserted ? "0.gif" : "9.gif";
						} else if (mediaUsed == 2) // fiber
						{
							// Fiber in use: the copper half shows link 0 and the fiber half shows
							// the link, or "9.gif" when no module is inserted. Example: port 6 on
							// "7032_1", enabled, link up, speed 3, media 2 and a module present
							// loads "vp/vp9303.gif" for fiber and "vp/vp7100.gif" for copper.
							linkCopper = "0.gif";
							linkFiber = sfpInserted ? portLink : "9.gif";
						}

						img = loadImage("vp/" + foPortType + "0" + linkFiber);

						if (img != null) {
							gc.drawImage(img, (background_base[0].equals("7032_1") ? comboSfpPortCoordinates[i - 1][0] : comboFoPortCoordinates[i - 1][0]), (background_base[0].equals("7032_1") ? comboSfpPortCoordinates[i - 1][1] : comboFoPortCoordinates[i - 1][1]));
						}

						// A disabled combo port gets a "10_dis.gif" overlay drawn over the fiber
						// image at the same position, e.g. "vp9310_dis.gif".
						if (!portEnabled) {
							img = loadImage("vp/" + foPortType + "10_dis.gif");
							if (img != null) {
								gc.drawImage(img, (background_base[0].equals("7032_1") ? comboSfpPortCoordinates[i - 1][0] : comboFoPortCoordinates[i - 1][0]), (background_base[0].equals("7032_1") ? comboSfpPortCoordinates[i - 1][1] : comboFoPortCoordinates[i - 1][1]));
							}
						}
					}

					// The copper connector name is the prefix plus the link part, e.g.
					// "vp7102.gif" for an enabled port 2 with link up at speed 2.
					img = loadImage("vp/" + portType + linkCopper);
					if (img != null) {
						gc.drawImage(img, portCoordinates[i - 1][0], portCoordinates[i - 1][1]);
					}

					final int[][] ledOffset;

					// Port 1 has its LEDs at x offset 2 and the others at x offset 20, each pair
					// 22 pixels apart vertically; e.g. port 2 at (204, 28) gets LEDs at (224, 30)
					// and (224, 52).
					if (i == 1) {
						ledOffset = new int[][] { { 2, 2 }, { 2, 24 } };
					} else {
						ledOffset = new int[][] { { 20, 2 }, { 20, 24 } };
					}

					// Port LEDs in this branch use the "vl04" prefix.
					ledType = "vl04";
					String ledLink = (String.valueOf(ledColors[ethernetLedColor]) + ".gif");
					img = loadImage("vl/" + ledType + ledLink);
					if (img != null) {
						gc.drawImage(img, portCoordinates[i - 1][0] + ledOffset[0][0], portCoordinates[i - 1][1] + ledOffset[0][1]);
					}

					ledType = "vl04";
					ledLink = (String.valueOf(ledColors[poeLedColor]) + ".gif");
					img = loadImage("vl/" + ledType + ledLink);
					if (img != null) {
						gc.drawImage(img, portCoordinates[i - 1][0] + ledOffset[1][0], portCoordinates[i - 1][1] + ledOffset[1][1]);
					}

					// Drawn last so the "vp7173_dis.gif" overlay lies on top of the connector and
					// its LEDs.
					if (!portEnabled) {
						img = loadImage("vp/vp7173_dis.gif");
						if (img != null) {
							gc.drawImage(img, portCoordinates[i - 1][0], portCoordinates[i - 1][1]);
						}
					}
				}// for all ports

				// Device-level values for two units each; the defaults 0 and false are what
				// remains for any value whose read was skipped.
				int system_color[] = new int[2];
				int ring_color[] = new int[2];
				boolean input_active[] = new boolean[2];
				int signal_in_color[] = new int[2];
				boolean output_active[] = new boolean[2];
				int signal_out_color[] = new int[2];
				int power_supply[] = new int[2];
				int power_led[] = new int[2];

				// One try for all sixteen reads: the first failure leaves that value and every
				// later one at its default, e.g. a bad ring 1 colour also leaves both input flags
				// false.
				try {
					system_color[0] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_device_leds_system_1_color));
					system_color[1] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_device_leds_system_2_color));
					ring_color[0] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_device_leds_ring_1_color));
					ring_color[1] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_device_leds_ring_2_color));
					input_active[0] = (XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_io_signal_status_signal_input_1_alarm_active).equals("1") ? true : false);
					input_active[1] = (XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_io_signal_status_signal_input_2_alarm_active).equals("1") ? true : false);
					signal_in_color[0] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_device_leds_signal_in_1_color));
					signal_in_color[1] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_device_leds_signal_in_2_color));
					output_active[0] = (XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_io_signal_status_signal_output_1_relay_active).equals("1") ? true : false);
					output_active[1] = (XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_io_signal_status_signal_output_2_relay_active).equals("1") ? true : false);
					signal_out_color[0] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_device_leds_signal_out_1_color));
					signal_out_color[1] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_device_leds_signal_out_2_color));
					power_supply[0] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_power_supply_1_status));
					power_supply[1] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_power_supply_2_status));
					power_led[0] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_device_leds_power_on_1_color));
					power_led[1] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_device_leds_power_on_2_color));
				} catch (Exception e) {

				}

				// Per unit i (0 or 1), clamp each colour index, then draw the system, ring,
				// signal-in, signal-out and power LEDs with the "vl03" prefix, followed by the
				// power supply image.
				for (int i = 0; i < 2; i++) {
					if (system_color[i] >= ledColors.length)
						system_color[i] = 0;
					if (ring_color[i] >= ledColors.length)
						ring_color[i] = 0;
					if (signal_in_color[i] >= ledColors.length)
						signal_in_color[i] = 0;
					if (signal_out_color[i] >= ledColors.length)
						signal_out_color[i] = 0;
					if (power_led[i] >= ledColors.length)
						power_led[i] = 0;
					ledType = "vl03";
					String ledLink = (String.valueOf(ledColors[system_color[i]]) + ".gif");
					img = loadImage("vl/" + ledType + ledLink);
					if (img != null) {
						gc.drawImage(img, systemLedCoordinates[i][0], systemLedCoordinates[i][1]);
					}

					ledLink = (String.valueOf(ledColors[ring_color[i]]) + ".gif");
					img = loadImage("vl/" + ledType + ledLink);
					if (img != null) {
						gc.drawImage(img, ringLedCoordinates[i][0], ringLedCoordinates[i][1]);
					}

					ledLink = (String.valueOf(ledColors[signal_in_color[i]]) + ".gif");
					img = loadImage("vl/" + ledType + ledLink);
					if (img != null) {
						gc.drawImage(img, signalInLedCoordinates[i][0], signalInLedCoordinates[i][1]);
					}

					ledLink = (String.valueOf(ledColors[signal_out_color[i]]) + ".gif");
					img = loadImage("vl/" + ledType + ledLink);
					if (img != null) {
						gc.drawImage(img, signalOutLedCoordinates[i][0], signalOutLedCoordinates[i][1]);
					}

					ledLink = (String.valueOf(ledColors[power_led[i]]) + ".gif");
					img = loadImage("vl/" + ledType + ledLink);
					if (img != null) {
						gc.drawImage(img, powerSupplyLedCoordinates[i][0], powerSupplyLedCoordinates[i][1]);
					}

					// Supply status 0 gives "vs6301b.gif", 1 to 3 "vs6302b.gif", and 4 or any
					// other value "vs6300b.gif".
					portType = "vs6300b.gif";
					if (power_supply[i] == 0)
						portType = "vs6301b.gif";
					else if (power_supply[i] == 1 || power_supply[i] == 2 || power_supply[i] == 3)
						portType = "vs6302b.gif";
					else if (power_supply[i] == 4)
						portType = "vs6300b.gif";
					img = loadImage("vs/" + portType);
					if (img != null) {
						gc.drawImage(img, powerSupplyCoordinates[i][0], powerSupplyCoordinates[i][1]);
					}
				}

				// The input connector shows "vs4101b.gif" when either input alarm is active and
				// "vs4100b.gif" only when both are inactive; the output connector below follows
				// the same rule with the relay flags.
				portType = (!input_active[0] && !input_active[1] ? "vs4100b.gif" : "vs4101b.gif");
				img = loadImage("vs/" + portType);
				if (img != null) {
					gc.drawImage(img, signalInConnectorCoordinates[0], signalInConnectorCoordinates[1]);
				}

				portType = (!output_active[0] && !output_active[1] ? "vs5100b.gif" : "vs5101b.gif");
				img = loadImage("vs/" + portType);
				if (img != null) {
					gc.drawImage(img, signalOutConnectorCoordinates[0], signalOutConnectorCoordinates[1]);
				}

				// Dispose the graphic context
				gc.dispose();

				// Assign the generated image to the module
				module.setBackgroundImage(deviceImage);
			} else if (projectNumber.equals("7027")) // 13 base ports + ports extended modules
			{
				// according to the hardware features decide on the variant the image is needed.
				String background_base[] = { "7027_1" };
				// Collects one "+E12P", "+E6P" or "+E8P" per recognised module, appended to
				// imageKey below.
				String extSlotsKey = "";
				String background_ext[] = null;
				// The size of the unit type list gives the number of slots; background_ext gets
				// one entry per slot and keeps null for slots whose unit type is not "2".
				int max_num_modules = XmlHandler.getXmlHandlerInstance().getValueList_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_module_info_unit_type).size();
				background_ext = new String[max_num_modules];

				try {
					// Same feature bit rule as in the 7032 branch, giving "7027_1" or "7027_2";
					// the base variant also decides whether the base ports look up SFP presence.
					BigInteger features = new BigInteger(String.valueOf(Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "factory_config", XmlHandler.xpath_config_factory_hardware_features))));
					if (features.testBit(15) || features.testBit(16)) {
						background_base[0] = "7027_1";
					} else if ((features.testBit(17) || features.testBit(18) || features.testBit(19))) {
						background_base[0] = "7027_2";
					}

				} catch (Exception e) {
				}

				// Height is fixed at 386; the width starts with the 323 pixel base panel and grows
				// for each recognised module in the loop below.
				moduleLayoutData.bottom = new FormAttachment(0, 386);
				moduleLayoutData.width = 323;

				// Each slot with unit type "2" adds width by its article number: 103 for the E12P
				// types, 68 for E6P and 99 for E8P. Example: an E12P module in slot 0 and an E6P
				// module in slot 1 give 323 + 103 + 68 = 494 pixels.
				for (int i = 0; i < max_num_modules; i++) {
					if ((XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_module_info_unit_type, i).equals("2"))) {
						final String module_art_no = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_module_info_article_number, i);

						// The listed article numbers choose the module background, "7027_1" or
						// "7027_2" based, independently of the base variant.
						if (module_art_no.equals("MS652411PM") || module_art_no.equals("MS652412PM")) {
							moduleLayoutData.width += 103;
							background_ext[i] = "7027_2_E12P";
							extSlotsKey += "+E12P";
						} else if (module_art_no.equals("MS652419PM") || module_art_no.equals("PT535419")) {
							moduleLayoutData.width += 103;
							background_ext[i] = "7027_1_E12P";
							extSlotsKey += "+E12P";
						} else if (module_art_no.equals("MS652211PM") || module_art_no.equals("MS652212PM")) {
							moduleLayoutData.width += 68;
							background_ext[i] = "7027_2_E6P";
							extSlotsKey += "+E6P";
						} else if (module_art_no.equals("MS652219PM") || module_art_no.equals("PT535219")) {
							moduleLayoutData.width += 68;
							background_ext[i] = "7027_1_E6P";
							extSlotsKey += "+E6P";
						} else if (module_art_no.equals("MS652608M")) {
							moduleLayoutData.width += 99;
							background_ext[i] = "7034_1_E8P";
							extSlotsKey += "+E8P";
						} else
							background_ext[i] = "";
					}
				}

				// Example: base "7027_1" with one E12P and one E6P gives "7027_1.png++E12P+E6P";
				// with no modules it is "7027_1.png+".
				module.setData("imageKey", background_base[0] + ".png+" + extSlotsKey);

				// The width was settled by the slot loop, so the canvas already has room for every
				// recognised module.
				deviceImage = new Image(module.getDisplay(), moduleLayoutData.width, 386);
				final GC gc = new GC(deviceImage);

				final int[] serialCoordinates = { 196, 157 };
				// Thirteen base ports: port 1 below the serial connector, ports 2 to 7 in a column
				// at x 242 and ports 8 to 13 in a column at x 281.
				final int[][] portCoordinates = { // base module ports
						{ 196, 188 }, { 242, 28 }, { 242, 59 }, { 242, 90 }, { 242, 121 }, { 242, 157 }, { 242, 188 },
						{ 281, 28 }, { 281, 59 }, { 281, 90 }, { 281, 121 }, { 281, 157 }, { 281, 188 } };
				// Combo entries exist only for ports 6, 7, 12 and 13 of the base panel.
				final int[][] comboSfpPortCoordinates = { // base module ports
						{ -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { 242, 288 }, { 242, 326 },
						{ -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { 281, 288 }, { 281, 326 } };
				final int[][] comboFoPortCoordinates = { // base module ports
						{ -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { 242, 269 }, { 242, 319 },
						{ -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { 281, 269 }, { 281, 319 } };

				// Expansion tables are relative to the left edge of the module's background;
				// lastXPos is added to x when drawing, while y is used as it stands.
				final int[][] portCoordinates_E12P = { { 22, 28 }, { 22, 59 }, { 22, 90 }, { 22, 121 }, { 22, 157 }, { 22, 188 }, { 61, 28 }, { 61, 59 }, { 61, 90 }, { 61, 121 }, { 61, 157 }, { 61, 188 } };
				final int[][] comboSfpPortCoordinates_E12P = { { -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { 22, 288 }, { 22, 326 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { 61, 288 }, { 61, 326 } };
				final int[][] comboFoPortCoordinates_E12P = { { -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { 22, 269 }, { 22, 319 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { 61, 269 }, { 61, 319 } };
				final int[][] portCoordinates_E6P = { { 22, 28 }, { 22, 59 }, { 22, 90 }, { 22, 121 }, { 22, 157 }, { 22, 188 } };
				final int[][] comboSfpPortCoordinates_E6P = { { -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { 22, 288 }, { 22, 326 } };
				final int[][] comboFoPortCoordinates_E6P = { { -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { 22, 269 }, { 22, 319 } };
				// E8P ports 7 and 8 sit at (57, 288) and (57, 326), and only these two have
				// entries in the four E8P LED tables; the rest are -1.
				final int[][] portCoordinates_E8P = { { 18, 28 }, { 18, 59 }, { 18, 90 }, { 18, 121 }, { 57, 157 }, { 57, 188 }, { 57, 288 }, { 57, 326 } };
				// Both E8P combo tables hold only -1 entries.
				final int[][] comboSfpPortCoordinates_E8P = { { -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 } };
				final int[][] comboFoPortCoordinates_E8P = { { -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 } };
				final int[][] portSfpOkLedCoordinates_E8P = { { -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { 64, 29 }, { 74, 29 } };
				final int[][] portSfp10GLedCoordinates_E8P = { { -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { 64, 39 }, { 74, 39 } };
				final int[][] portSfpEncLedCoordinates_E8P = { { -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { 64, 49 }, { 74, 49 } };
				final int[][] portSfpLinkLedCoordinates_E8P = { { -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { 64, 59 }, { 74, 59 } };

				// The LED and signal connector positions are those of the 7032 branch moved 38
				// pixels to the right, while the supply images keep the same positions.
				final int[][] powerSupplyCoordinates = { { 29, 84 }, { 29, 30 } };
				final int[][] powerSupplyLedCoordinates = { { 206, 29 }, { 216, 29 } };
				final int[][] systemLedCoordinates = { { 206, 39 }, { 216, 39 } };
				final int[][] ringLedCoordinates = { { 206, 49 }, { 216, 49 } };
				final int[] signalInConnectorCoordinates = { 209, 318 };
				final int[][] signalInLedCoordinates = { { 206, 59 }, { 216, 59 } };
				final int[] signalOutConnectorCoordinates = { 209, 253 };
				final int[][] signalOutLedCoordinates = { { 206, 69 }, { 216, 69 } };

				// Draw the background image
				Image img = loadImage("bg/bg" + background_base[0] + ".png");
				if (img != null)
					gc.drawImage(img, 0, 0);

				// Draw the serial port connector
				String portType = "vp7300.gif";
				img = loadImage("vp/" + portType);
				if (img != null) {
					gc.drawImage(img, serialCoordinates[0], serialCoordinates[1]);
				}

				// Serial connector and its two LEDs as in the 7032 branch, placed at (196, 157).
				String ledType = "vl0400.gif";
				img = loadImage("vl/" + ledType);
				if (img != null) {
					gc.drawImage(img, serialCoordinates[0] + 2, serialCoordinates[1] + 2);
				}

				if (img != null) {
					gc.drawImage(img, serialCoordinates[0] + 2, serialCoordinates[1] + 24);
				}

				// Draw the ports, the number of ports, the port types etc.
				for (int i = 1; i <= 13; i++) {

					// The base loop covers ports 1 to 13 with the same reading and drawing rules
					// as the 7032 branch; SFP presence is looked up only on the "7027_1" base.
					long portProperties = -1;
					boolean portEnabled = false;
					boolean linkUp = false;
					boolean sfpInserted = true;
					int mediaUsed = 0;
					int speedUsed = 0;
					int ethernetLedColor = 0;
					int poeLedColor = 0;
					try {
						portProperties = XmlHandler.converter_toLongValue(XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_port_info_properties, i - 1));
						portEnabled = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "port_config", XmlHandler.xpath_config_port_config_port_operation, i - 1).equals("1");
						linkUp = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "port_status", XmlHandler.xpath_status_port_status_link_up, i - 1).equals("1");
						mediaUsed = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "port_status", XmlHandler.xpath_status_port_status_media_used, i - 1));
						speedUsed = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "port_status", XmlHandler.xpath_status_port_status_speed_used, i - 1));
						ethernetLedColor = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_port_leds_ethernet_color, i - 1));
						if (ethernetLedColor >= ledColors.length)
							ethernetLedColor = 0;
						poeLedColor = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_port_leds_poe_color, i - 1));
						if (poeLedColor >= ledColors.length)
							poeLedColor = 0;
						if ((portProperties & (1 << 10)) == (1 << 10) && background_base[0].equals("7027_1")) {
							// Example: port 12 looks for the SFP entry whose port value is "2048",
							// which is 2^11.
							sfpInserted = (XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "sfp_status", XmlHandler.xpath_status_sfp_information_type, XmlHandler.getXmlHandlerInstance().getValueList_stax(device, "sfp_status", XmlHandler.xpath_status_sfp_information_port).indexOf(String.valueOf((long) Math.pow(2, i - 1)))).equals("0") ? false : true);
						}
					} catch (Exception e1) {
					}

					String portLink = (String.valueOf((portEnabled && linkUp) ? speedUsed : "0") + ".gif");
					portType = (i == 1 ? "vp730" : "vp710");
					String linkCopper = portLink;

					if ((portProperties & (1 << 10)) == (1 << 10)) {
						// The port has an SFP port
						String foPortType = (background_base[0].equals("7027_1") ? "vp93" : "vp81");
						String linkFiber = sfpInserted ? "0.gif" : "9.gif";
						if (mediaUsed == 0 || mediaUsed == 1) // copper
						{
							linkCopper = portLink;
							linkFiber = sfpInserted ? "0.gif" : "9.gif";
						} else if (mediaUsed == 2) // fiber
						{
							linkCopper = "0.gif";
							linkFiber = sfpInserted ? portLink : "9.gif";
						}

						img = loadImage("vp/" + foPortType + "0" + linkFiber);

						if (img != null) {
							gc.drawImage(img, (background_base[0].equals("7027_1") ? comboSfpPortCoordinates[i - 1][0] : comboFoPortCoordinates[i - 1][0]), (background_base[0].equals("7027_1") ? comboSfpPortCoordinates[i - 1][1] : comboFoPortCoordinates[i - 1][1]));
						}

						if (!portEnabled) {
							img = loadImage("vp/" + foPortType + "10_dis.gif");
							if (img != null) {
								gc.drawImage(img, (background_base[0].equals("7027_1") ? comboSfpPortCoordinates[i - 1][0] : comboFoPortCoordinates[i - 1][0]), (background_base[0].equals("7027_1") ? comboSfpPortCoordinates[i - 1][1] : comboFoPortCoordinates[i - 1][1]));
							}
						}
					}

					img = loadImage("vp/" + portType + linkCopper);
					if (img != null) {
						gc.drawImage(img, portCoordinates[i - 1][0], portCoordinates[i - 1][1]);
					}

					final int[][] ledOffset;

					// Port 1 keeps its LEDs at x offset 2; e.g. port 8 at (281, 28) gets LEDs at
					// (301, 30) and (301, 52).
					if (i == 1) {
						ledOffset = new int[][] { { 2, 2 }, { 2, 24 } };
					} else {
						ledOffset = new int[][] { { 20, 2 }, { 20, 24 } };
					}

					ledType = "vl04";
					String ledLink = (String.valueOf(ledColors[ethernetLedColor]) + ".gif");
					img = loadImage("vl/" + ledType + ledLink);
					if (img != null) {
						gc.drawImage(img, portCoordinates[i - 1][0] + ledOffset[0][0], portCoordinates[i - 1][1] + ledOffset[0][1]);
					}

					ledType = "vl04";
					ledLink = (String.valueOf(ledColors[poeLedColor]) + ".gif");
					img = loadImage("vl/" + ledType + ledLink);
					if (img != null) {
						gc.drawImage(img, portCoordinates[i - 1][0] + ledOffset[1][0], portCoordinates[i - 1][1] + ledOffset[1][1]);
					}

					if (!portEnabled) {
						img = loadImage("vp/vp7173_dis.gif");
						if (img != null) {
							gc.drawImage(img, portCoordinates[i - 1][0], portCoordinates[i - 1][1]);
						}
					}
				}// for all ports

				// Device LEDs, supplies and signal connectors repeat the 7032 logic with the
				// coordinates of this panel.
				int system_color[] = new int[2];
				int ring_color[] = new int[2];
				boolean input_active[] = new boolean[2];
				int signal_in_color[] = new int[2];
				boolean output_active[] = new boolean[2];
				int signal_out_color[] = new int[2];
				int power_supply[] = new int[2];
				int power_led[] = new int[2];

				// As in the 7032 branch, the first failed read leaves that value and every later
				// one at 0 or false.
				try {
					system_color[0] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_device_leds_system_1_color));
					system_color[1] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_device_leds_system_2_color));
					ring_color[0] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_device_leds_ring_1_color));
					ring_color[1] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_device_leds_ring_2_color));
					input_active[0] = (XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_io_signal_status_signal_input_1_alarm_active).equals("1") ? true : false);
					input_active[1] = (XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_io_signal_status_signal_input_2_alarm_active).equals("1") ? true : false);
					signal_in_color[0] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_device_leds_signal_in_1_color));
					signal_in_color[1] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_device_leds_signal_in_2_color));
					output_active[0] = (XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_io_signal_status_signal_output_1_relay_active).equals("1") ? true : false);
					output_active[1] = (XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_io_signal_status_signal_output_2_relay_active).equals("1") ? true : false);
					signal_out_color[0] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_device_leds_signal_out_1_color));
					signal_out_color[1] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_device_leds_signal_out_2_color));
					power_supply[0] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_power_supply_1_status));
					power_supply[1] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_power_supply_2_status));
					power_led[0] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_device_leds_power_on_1_color));
					power_led[1] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_device_leds_power_on_2_color));
				} catch (Exception e) {

				}

				for (int i = 0; i < 2; i++) {
					if (system_color[i] >= ledColors.length)
						system_color[i] = 0;
					if (ring_color[i] >= ledColors.length)
						ring_color[i] = 0;
					if (signal_in_color[i] >= ledColors.length)
						signal_in_color[i] = 0;
					if (signal_out_color[i] >= ledColors.length)
						signal_out_color[i] = 0;
					if (power_led[i] >= ledColors.length)
						power_led[i] = 0;
					ledType = "vl03";
					String ledLink = (String.valueOf(ledColors[system_color[i]]) + ".gif");
					img = loadImage("vl/" + ledType + ledLink);
					if (img != null) {
						gc.drawImage(img, systemLedCoordinates[i][0], systemLedCoordinates[i][1]);
					}

					ledLink = (String.valueOf(ledColors[ring_color[i]]) + ".gif");
					img = loadImage("vl/" + ledType + ledLink);
					if (img != null) {
						gc.drawImage(img, ringLedCoordinates[i][0], ringLedCoordinates[i][1]);
					}

					ledLink = (String.valueOf(ledColors[signal_in_color[i]]) + ".gif");
					img = loadImage("vl/" + ledType + ledLink);
					if (img != null) {
						gc.drawImage(img, signalInLedCoordinates[i][0], signalInLedCoordinates[i][1]);
					}

					ledLink = (String.valueOf(ledColors[signal_out_color[i]]) + ".gif");
					img = loadImage("vl/" + ledType + ledLink);
					if (img != null) {
						gc.drawImage(img, signalOutLedCoordinates[i][0], signalOutLedCoordinates[i][1]);
					}

					ledLink = (String.valueOf(ledColors[power_led[i]]) + ".gif");
					img = loadImage("vl/" + ledType + ledLink);
					if (img != null) {
						gc.drawImage(img, powerSupplyLedCoordinates[i][0], powerSupplyLedCoordinates[i][1]);
					}

					// Same supply mapping as in the 7032 branch: 0 gives "vs6301b.gif", 1 to 3
					// "vs6302b.gif", anything else "vs6300b.gif".
					portType = "vs6300b.gif";
					if (power_supply[i] == 0)
						portType = "vs6301b.gif";
					else if (power_supply[i] == 1 || power_supply[i] == 2 || power_supply[i] == 3)
						portType = "vs6302b.gif";
					else if (power_supply[i] == 4)
						portType = "vs6300b.gif";
					img = loadImage("vs/" + portType);
					if (img != null) {
						gc.drawImage(img, powerSupplyCoordinates[i][0], powerSupplyCoordinates[i][1]);
					}
				}

				portType = (!input_active[0] && !input_active[1] ? "vs4100b.gif" : "vs4101b.gif");
				img = loadImage("vs/" + portType);
				if (img != null) {
					gc.drawImage(img, signalInConnectorCoordinates[0], signalInConnectorCoordinates[1]);
				}

				portType = (!output_active[0] && !output_active[1] ? "vs5100b.gif" : "vs5101b.gif");
				img = loadImage("vs/" + portType);
				if (img != null) {
					gc.drawImage(img, signalOutConnectorCoordinates[0], signalOutConnectorCoordinates[1]);
				}

				// Expansion modules start right of the 323 pixel base panel, and their port
				// numbers continue after the 13 base ports.
				int lastXPos = 323;

				int lastPortIndex = 13;
				// Draw the ports of the extended modules
				for (int x = 0; x < background_ext.length; x++) {

					// Null marks slots whose unit type is not "2", and an empty string marks
					// unrecognised article numbers; both are skipped without moving lastXPos or
					// lastPortIndex, so they take no room.
					if (background_ext[x] == null || background_ext[x].equals(""))
						continue;

					// When the module background is not found, continue also skips the offset
					// update at the end of this loop, so the next module is drawn from the same x
					// position and port number.
					img = loadImage("bg/bg" + background_ext[x] + ".png");
					if (img != null)
						gc.drawImage(img, lastXPos, 0);
					else
						continue;

					int[][] portCoordinatesTmp = null;
					int[][] comboSfpPortCoordinatesTmp = null;
					int[][] comboFoPortCoordinatesTmp = null;

					int extNumPorts = 0;
					int extModuleWidth = 0;

					// The substring in the name gives the port count, width and coordinate tables;
					// the widths equal those added in the slot loop, keeping lastXPos in step with
					// the canvas width.
					if (background_ext[x].indexOf("E6P") != -1) {
						extNumPorts = 6;
						extModuleWidth = 68;

						portCoordinatesTmp = portCoordinates_E6P;
						comboSfpPortCoordinatesTmp = comboSfpPortCoordinates_E6P;
						comboFoPortCoordinatesTmp = comboFoPortCoordinates_E6P;
					} else if (background_ext[x].indexOf("E12P") != -1) {
						extNumPorts = 12;
						extModuleWidth = 103;

						portCoordinatesTmp = portCoordinates_E12P;
						comboSfpPortCoordinatesTmp = comboSfpPortCoordinates_E12P;
						comboFoPortCoordinatesTmp = comboFoPortCoordinates_E12P;
					} else if (background_ext[x].indexOf("E8P") != -1) {
						extNumPorts = 8;
						extModuleWidth = 99;

						portCoordinatesTmp = portCoordinates_E8P;
						comboSfpPortCoordinatesTmp = comboSfpPortCoordinates_E8P;
						comboFoPortCoordinatesTmp = comboFoPortCoordinates_E8P;
					}

					// Ports are numbered on from the previous module; with lastPortIndex 13 and an
					// E12P, i runs 14 to 25 and the table index i - lastPortIndex - 1 runs 0 to
					// 11.
					for (int i = lastPortIndex + 1; i <= lastPortIndex + extNumPorts; i++) {

						long portProperties = -1;
						// An interfaceType of 1 switches the connector to "vp930", drops the two
						// port LEDs and, on E8P modules, draws four status LEDs in their place.
						long interfaceType = -1;
						boolean portEnabled = false;
						boolean linkUp = false;
						boolean sfpInserted = true;
						int mediaUsed = 0;
						int speedUsed = 0;
						int ethernetLedColor = 0;
						int poeLedColor = 0;
						try {
							portProperties = XmlHandler.converter_toLongValue(XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_port_info_properties, i - 1));
							interfaceType = XmlHandler.converter_toLongValue(XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_port_info_interface_type, i - 1));
							portEnabled = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "port_config", XmlHandler.xpath_config_port_config_port_operation, i - 1).equals("1");
							linkUp = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "port_status", XmlHandler.xpath_status_port_status_link_up, i - 1).equals("1");
							mediaUsed = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "port_status", XmlHandler.xpath_status_port_status_media_used, i - 1));
							speedUsed = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "port_status", XmlHandler.xpath_status_port_status_speed_used, i - 1));
							ethernetLedColor = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_port_leds_ethernet_color, i - 1));
							if (ethernetLedColor >= ledColors.length)
								ethernetLedColor = 0;
							poeLedColor = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_port_leds_poe_color, i - 1));
							if (poeLedColor >= ledColors.length)
								poeLedColor = 0;
							// SFP presence is looked up for ports with bit 10 or interface type 1,
							// but only on modules whose background name contains "7027_1".
							if (((portProperties & (1 << 10)) == (1 << 10) || interfaceType == 1) && background_ext[x].indexOf("7027_1") != -1) {
								sfpInserted = (XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "sfp_status", XmlHandler.xpath_status_sfp_information_type, XmlHandler.getXmlHandlerInstance().getValueList_stax(device, "sfp_status", XmlHandler.xpath_status_sfp_information_port).indexOf(String.valueOf((long) Math.pow(2, i - 1)))).equals("0") ? false : true);
							}
						} catch (Exception e1) {
						}

						// With the link up, speeds above 3 are shown as 3, e.g. speed 6 gives
						// "3.gif". With the link down, an interface type 1 port without an SFP shows
						// "9.gif" and any other port "0.gif".
						String portLink = (String.valueOf((portEnabled && linkUp) ? (speedUsed > 3 ? 3 : speedUsed) : (interfaceType == 1 && !sfpInserted ? 9 : "0")) + ".gif");
						// Example: an interface type 1 port without bit 10, enabled, link up at
						// speed 6, loads "vp/vp9303.gif", since the speed is capped at 3.
						portType = (interfaceType == 1) ? "vp930" : "vp710";
						String link = portLink;

						// Combo handling matches the base panel, except that x positions get
						// lastXPos added and the "7027_1" test uses the module's own background
						// name.
						if ((portProperties & (1 << 10)) == (1 << 10)) { // Bit 10 - is port with SFP slot
							String foPortType = (background_ext[x].indexOf("7027_1") != -1 ? "vp93" : "vp81");
							String linkFiber = sfpInserted ? "0.gif" : "9.gif";
							if (mediaUsed == 0 || mediaUsed == 1) // copper
							{
								link = portLink;
								linkFiber = sfpInserted ? "0.gif" : "9.gif";
							} else if (mediaUsed == 2) // fiber
							{
								link = "0.gif";
								linkFiber = sfpInserted ? portLink : "9.gif";
							}

							img = loadImage("vp/" + foPortType + "0" + linkFiber);

							if (img != null) {
								gc.drawImage(img, (background_ext[x].indexOf("7027_1") != -1 ? comboSfpPortCoordinatesTmp[i - lastPortIndex - 1][0] + lastXPos : comboFoPortCoordinatesTmp[i - lastPortIndex - 1][0] + lastXPos), (background_ext[x].indexOf("7027_1") != -1 ? comboSfpPortCoordinatesTmp[i - lastPortIndex - 1][1] : comboFoPortCoordinatesTmp[i - lastPortIndex - 1][1]));
							}

							if (!portEnabled) {
								img = loadImage("vp/" + foPortType + "10_dis.gif");
								if (img != null) {
									gc.drawImage(img, (background_ext[x].indexOf("7027_1") != -1 ? comboSfpPortCoordinatesTmp[i - lastPortIndex - 1][0] + lastXPos : comboFoPortCoordinatesTmp[i - lastPortIndex - 1][0] + lastXPos), (background_ext[x].indexOf("7027_1") != -1 ? comboSfpPortCoordinatesTmp[i - lastPortIndex - 1][1] : comboFoPortCoordinatesTmp[i - lastPortIndex - 1][1]));
								}
							}
						}

						img = loadImage("vp/" + portType + link);
						if (img != null) {
							// Example: the first port of an E12P module at lastXPos 323 is drawn
							// at (22 + 323, 28), which is (345, 28).
							gc.drawImage(img, portCoordinatesTmp[i - lastPortIndex - 1][0] + lastXPos, portCoordinatesTmp[i - lastPortIndex - 1][1]);
						}

						if (interfaceType != 1) {
							// Expansion ports always use x offset 20, as ports 2 and up do on the
							// base panel.
							final int[][] ledOffset = { { 20, 2 }, { 20, 24 } };

							ledType = "vl04";
							String ledLink = (String.valueOf(ledColors[ethernetLedColor]) + ".gif");
							img = loadImage("vl/" + ledType + ledLink);
							if (img != null) {
								gc.drawImage(img, portCoordinatesTmp[i - lastPortIndex - 1][0] + ledOffset[0][0] + lastXPos, portCoordinatesTmp[i - lastPortIndex - 1][1] + ledOffset[0][1]);
							}

							ledType = "vl04";
							ledLink = (String.valueOf(ledColors[poeLedColor]) + ".gif");
							img = loadImage("vl/" + ledType + ledLink);
							if (img != null) {
								gc.drawImage(img, portCoordinatesTmp[i - lastPortIndex - 1][0] + ledOffset[1][0] + lastXPos, portCoordinatesTmp[i - lastPortIndex - 1][1] + ledOffset[1][1]);
							}
						} else if (interfaceType == 1 && background_ext[x].indexOf("E8P") != -1) {
							// E8P status LEDs for interface type 1 ports: the first is always
							// "vl0311.gif", the second shows "11.gif" only at speed 6, the third
							// when encryption is configured and the fourth when the link is up,
							// each otherwise "00.gif".
							ledType = "vl03";
							String ledLink = "11.gif";
							img = loadImage("vl/" + ledType + ledLink);
							if (img != null) {
								gc.drawImage(img, portSfpOkLedCoordinates_E8P[i - lastPortIndex - 1][0] + lastXPos, portSfpOkLedCoordinates_E8P[i - lastPortIndex - 1][1]);
							}

							img = loadImage("vl/" + ledType + (speedUsed == 6 ? "11.gif" : "00.gif"));
							if (img != null) {
								gc.drawImage(img, portSfp10GLedCoordinates_E8P[i - lastPortIndex - 1][0] + lastXPos, portSfp10GLedCoordinates_E8P[i - lastPortIndex - 1][1]);
							}

							// Encryption entries are counted from the seventh E8P port, so table
							// index 6 reads element 0 and index 7 element 1; any algorithm other
							// than "0" counts as configured.
							boolean encryption = !XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "encryption_config", XmlHandler.xpath_config_encryption_config_algorithm, i - lastPortIndex - 1 - 6).equals("0");
							img = loadImage("vl/" + ledType + (encryption ? "11.gif" : "00.gif"));
							if (img != null) {
								gc.drawImage(img, portSfpEncLedCoordinates_E8P[i - lastPortIndex - 1][0] + lastXPos, portSfpEncLedCoordinates_E8P[i - lastPortIndex - 1][1]);
							}

							// This LED follows linkUp alone, without checking whether the port is
							// enabled.
							ledLink = (linkUp ? "11.gif" : "00.gif");
							img = loadImage("vl/" + ledType + ledLink);
							if (img != null) {
								gc.drawImage(img, portSfpLinkLedCoordinates_E8P[i - lastPortIndex - 1][0] + lastXPos, portSfpLinkLedCoordinates_E8P[i - lastPortIndex - 1][1]);
							}

						}

						if (!portEnabled) {
							// Interface type 1 ports get "vp9310_dis.gif" as the disabled overlay,
							// other ports "vp7173_dis.gif".
							img = loadImage(interfaceType == 1 ? "vp/vp9310_dis.gif" : "vp/vp7173_dis.gif");
							if (img != null) {
								gc.drawImage(img, portCoordinatesTmp[i - lastPortIndex - 1][0] + lastXPos, portCoordinatesTmp[i - lastPortIndex - 1][1]);
							}
						}
					}

					// Advanced after each drawn module so the next one starts at the following
					// port number and to the right of this one; e.g. after an E12P lastPortIndex
					// becomes 25 and lastXPos 426.
					lastPortIndex += extNumPorts;
					lastXPos += extModuleWidth;

				}

				// Dispose the graphic context
				gc.dispose();

				// Assign the generated image to the module
				module.setBackgroundImage(deviceImage);
			} else if (projectNumber.equals("7031")) {
				// A single fixed 944 x 85 panel with 25 ports; here imageKey keeps the "bg"
				// prefix.
				final String background = "7031_1";
				module.setData("imageKey", "bg" + background + ".png");
				moduleLayoutData.bottom = new FormAttachment(0, 85);
				moduleLayoutData.width = 944;

				deviceImage = new Image(module.getDisplay(), 944, 85);
				final GC gc = new GC(deviceImage);

				// Serial connector at (251, 9); its two LEDs sit side by side, 22 pixels apart
				// along x, instead of stacked as on the 7032 and 7027 panels.
				final int[] serialCoordinates = { 251, 9 };
				// Two rows at y 9 and 46: port 1 at (282, 9), ports 2 to 7 and 8 to 13 in the top
				// and bottom rows from x 332, ports 14 to 19 and 20 to 25 in the top and bottom
				// rows from x 612.
				final int[][] portCoordinates = {
						{ 282, 9 }, { 332, 9 }, { 363, 9 }, { 394, 9 }, { 425, 9 }, { 462, 9 }, { 493, 9 },
						{ 332, 46 }, { 363, 46 }, { 394, 46 }, { 425, 46 }, { 462, 46 }, { 493, 46 },
						{ 612, 9 }, { 643, 9 }, { 674, 9 }, { 705, 9 }, { 742, 9 }, { 773, 9 },
						{ 612, 46 }, { 643, 46 }, { 674, 46 }, { 705, 46 }, { 742, 46 }, { 773, 46 } };

				// Combo positions exist for ports 6, 7, 12, 13, 18, 19, 24 and 25; every other
				// entry is -1.
				final int[][] comboSfpPortCoordinates = {
						{ -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 },
						{ 529, 16 }, { 564, 16 },
						{ -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 },
						{ 529, 53 }, { 564, 53 },
						{ -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 },
						{ 809, 16 }, { 844, 16 },
						{ -1, -1 }, { -1, -1 }, { -1, -1 }, { -1, -1 },
						{ 809, 53 }, { 844, 53 } };

				// LED groups are laid out in columns 10 pixels apart along x, with unit 1 at y 17
				// and unit 2 at y 27.
				final int[][] powerSupplyCoordinates = { { 74, 55 }, { 129, 55 } };
				final int[][] powerSupplyLedCoordinates = { { 74, 17 }, { 74, 27 } };
				final int[][] systemLedCoordinates = { { 84, 17 }, { 84, 27 } };
				final int[][] ringLedCoordinates = { { 94, 17 }, { 94, 27 } };
				final int[] signalInConnectorCoordinates = { 199, 56 };
				final int[][] signalInLedCoordinates = { { 104, 17 }, { 104, 27 } };
				final int[] signalOutConnectorCoordinates = { 251, 56 };
				final int[][] signalOutLedCoordinates = { { 114, 17 }, { 114, 27 } };

				// Draw the background image
				Image img = loadImage("bg/bg" + background + ".png");
				if (img != null)
					gc.drawImage(img, 0, 0);

				// Draw the serial port connector
				String portType = "vpu7000.gif";
				// This panel uses the "vpu" connector images: "vpu7000.gif" for the serial port
				// and "vpu700" plus the link part for every network port.
				img = loadImage("vp/" + portType);
				if (img != null) {
					gc.drawImage(img, serialCoordinates[0], serialCoordinates[1]);
				}

				String ledType = "vl0400.gif";
				img = loadImage("vl/" + ledType);
				if (img != null) {
					gc.drawImage(img, serialCoordinates[0] + 2, serialCoordinates[1] + 2);
				}

				// Second serial LED, drawn 22 pixels right of the first; skipped together with it
				// when the image is missing.
				if (img != null) {
					gc.drawImage(img, serialCoordinates[0] + 24, serialCoordinates[1] + 2);
				}

				// Draw the ports, the number of ports, the port types etc.
				for (int i = 1; i <= 25; i++) {

					// Port loop over a fixed 25 ports, with the same defaults and reads as the
					// other branches.
					long portProperties = -1;
					boolean portEnabled = false;
					boolean linkUp = false;
					boolean sfpInserted = true;
					int mediaUsed = 0;
					int speedUsed = 0;
					int ethernetLedColor = 0;
					int poeLedColor = 0;
					try {
						portProperties = XmlHandler.converter_toLongValue(XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_port_info_properties, i - 1));
						portEnabled = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "port_config", XmlHandler.xpath_config_port_config_port_operation, i - 1).equals("1");
						linkUp = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "port_status", XmlHandler.xpath_status_port_status_link_up, i - 1).equals("1");
						mediaUsed = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "port_status", XmlHandler.xpath_status_port_status_media_used, i - 1));
						speedUsed = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "port_status", XmlHandler.xpath_status_port_status_speed_used, i - 1));
						ethernetLedColor = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_port_leds_ethernet_color, i - 1));
						if (ethernetLedColor >= ledColors.length)
							ethernetLedColor = 0;
						poeLedColor = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_port_leds_poe_color, i - 1));
						if (poeLedColor >= ledColors.length)
							poeLedColor = 0;
						// Unlike the 7032 and 7027 branches, SFP presence is looked up for every
						// port with bit 10, since this panel has one background only.
						if ((portProperties & (1 << 10)) == (1 << 10)) {
							sfpInserted = (XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(device, "sfp_status", XmlHandler.xpath_status_sfp_information_type, XmlHandler.getXmlHandlerInstance().getValueList_stax(device, "sfp_status", XmlHandler.xpath_status_sfp_information_port).indexOf(String.valueOf((long) Math.pow(2, i - 1)))).equals("0") ? false : true);
						}
					} catch (Exception e1) {
					}

					String portLink = (String.valueOf((portEnabled && linkUp) ? speedUsed : "0") + ".gif");
					portType = "vpu700";
					String linkCopper = portLink;

					if ((portProperties & (1 << 10)) == (1 << 10)) { // Bit 10 - is port with SFP slot
						// Combo fiber images always use "vp92" and comboSfpPortCoordinates.
						String foPortType = "vp92";
						String linkFiber = sfpInserted ? "0.gif" : "9.gif";
						if (mediaUsed == 0 || mediaUsed == 1) // copper
						{
							linkCopper = portLink;
							linkFiber = sfpInserted ? "0.gif" : "9.gif";
						} else if (mediaUsed == 2) // fiber
						{
							linkCopper = "0.gif";
							linkFiber = sfpInserted ? portLink : "9.gif";
						}

						img = loadImage("vp/" + foPortType + "0" + linkFiber);

						if (img != null) {
							gc.drawImage(img, comboSfpPortCoordinates[i - 1][0], comboSfpPortCoordinates[i - 1][1]);
						}

						if (!portEnabled) {
							img = loadImage("vp/" + foPortType + "10_dis.gif");
							if (img != null) {
								gc.drawImage(img, comboSfpPortCoordinates[i - 1][0], comboSfpPortCoordinates[i - 1][1]);
							}
						}
					}

					img = loadImage("vp/" + portType + linkCopper);
					if (img != null) {
						gc.drawImage(img, portCoordinates[i - 1][0], portCoordinates[i - 1][1]);
					}

					final int[][] ledOffset;

					// Both LEDs sit along the top of the connector at x offsets 2 and 24; e.g.
					// port 14 at (612, 9) gets LEDs at (614, 11) and (636, 11).
					ledOffset = new int[][] { { 2, 2 }, { 24, 2 } };

					ledType = "vl04";
					String ledLink = (String.valueOf(ledColors[ethernetLedColor]) + ".gif");
					img = loadImage("vl/" + ledType + ledLink);
					if (img != null) {
						gc.drawImage(img, portCoordinates[i - 1][0] + ledOffset[0][0], portCoordinates[i - 1][1] + ledOffset[0][1]);
					}

					ledType = "vl04";
					ledLink = (String.valueOf(ledColors[poeLedColor]) + ".gif");
					img = loadImage("vl/" + ledType + ledLink);
					if (img != null) {
						gc.drawImage(img, portCoordinates[i - 1][0] + ledOffset[1][0], portCoordinates[i - 1][1] + ledOffset[1][1]);
					}

					if (!portEnabled) {
						// Disabled ports get the "vpu7073_dis.gif" overlay on top of connector and
						// LEDs.
						img = loadImage("vp/vpu7073_dis.gif");
						if (img != null) {
							gc.drawImage(img, portCoordinates[i - 1][0], portCoordinates[i - 1][1]);
						}
					}
				}// for all ports

				int system_color[] = new int[2];
				int ring_color[] = new int[2];
				boolean input_active[] = new boolean[2];
				int signal_in_color[] = new int[2];
				boolean output_active[] = new boolean[2];
				int signal_out_color[] = new int[2];
				int power_supply[] = new int[2];
				int power_led[] = new int[2];

				// Same sixteen reads as in the 7032 branch; a failure leaves the remaining values
				// at 0 or false.
				try {
					system_color[0] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_device_leds_system_1_color));
					system_color[1] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_device_leds_system_2_color));
					ring_color[0] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_device_leds_ring_1_color));
					ring_color[1] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_device_leds_ring_2_color));
					input_active[0] = (XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_io_signal_status_signal_input_1_alarm_active).equals("1") ? true : false);
					input_active[1] = (XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_io_signal_status_signal_input_2_alarm_active).equals("1") ? true : false);
					signal_in_color[0] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_device_leds_signal_in_1_color));
					signal_in_color[1] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_device_leds_signal_in_2_color));
					output_active[0] = (XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_io_signal_status_signal_output_1_relay_active).equals("1") ? true : false);
					output_active[1] = (XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_io_signal_status_signal_output_2_relay_active).equals("1") ? true : false);
					signal_out_color[0] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_device_leds_signal_out_1_color));
					signal_out_color[1] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_device_leds_signal_out_2_color));
					power_supply[0] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_power_supply_1_status));
					power_supply[1] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_power_supply_2_status));
					power_led[0] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_device_leds_power_on_1_color));
					power_led[1] = Integer.parseInt(XmlHandler.getXmlHandlerInstance().getValue_stax(device, "hardware_status", XmlHandler.xpath_status_hardware_device_leds_power_on_2_color));
				} catch (Exception e) {

				}

				for (int i = 0; i < 2; i++) {
					if (system_color[i] >= ledColors.length)
						system_color[i] = 0;
					if (ring_color[i] >= ledColors.length)
						ring_color[i] = 0;
					if (signal_in_color[i] >= ledColors.length)
						signal_in_color[i] = 0;
					if (signal_out_color[i] >= ledColors.length)
						signal_out_color[i] = 0;
					if (power_led[i] >= ledColors.length)
						power_led[i] = 0;
					ledType = "vl03";
					String ledLink = (String.valueOf(ledColors[system_color[i]]) + ".gif");
					img = loadImage("vl/" + ledType + ledLink);
					if (img != null) {
						gc.drawImage(img, systemLedCoordinates[i][0], systemLedCoordinates[i][1]);
					}

					ledLink = (String.valueOf(ledColors[ring_color[i]]) + ".gif");
					img = loadImage("vl/" + ledType + ledLink);
					if (img != null) {
						gc.drawImage(img, ringLedCoordinates[i][0], ringLedCoordinates[i][1]);
					}

					ledLink = (String.valueOf(ledColors[signal_in_color[i]]) + ".gif");
					img = loadImage("vl/" + ledType + ledLink);
					if (img != null) {
						gc.drawImage(img, signalInLedCoordinates[i][0], signalInLedCoordinates[i][1]);
					}

					ledLink = (String.valueOf(ledColors[signal_out_color[i]]) + ".gif");
					img = loadImage("vl/" + ledType + ledLink);
					if (img != null) {
						gc.drawImage(img, signalOutLedCoordinates[i][0], signalOutLedCoordinates[i][1]);
					}

					ledLink = (String.valueOf(ledColors[power_led[i]]) + ".gif");
					img = loadImage("vl/" + ledType + ledLink);
					if (img != null) {
						gc.drawImage(img, powerSupplyLedCoordinates[i][0], powerSupplyLedCoordinates[i][1]);
					}

					// Supply mapping for this panel: 0 gives "vs6201b.gif", 1 or 3 "vs6202b.gif",
					// 2 or 5 "vs6200b.gif", 4 or 6 draw no supply image, and any other value keeps
					// "vs6200b.gif".
					portType = "vs6200b.gif";
					if (power_supply[i] == 0)
						portType = "vs6201b.gif";
					else if (power_supply[i] == 1 || power_supply[i] == 3)
						portType = "vs6202b.gif";
					else if (power_supply[i] == 2 || power_supply[i] == 5)
						portType = "vs6200b.gif";
					else if (power_supply[i] == 4 || power_supply[i] == 6)
						portType = null; // no connector image
					if (portType != null) {
						img = loadImage("vs/" + portType);
						if (img != null) {
							gc.drawImage(img, powerSupplyCoordinates[i][0], powerSupplyCoordinates[i][1]);
						}
					}
				}

				// Signal connectors use the "vs42" and "vs52" images, switching to the active
				// picture when either of the two flags is set.
				portType = (!input_active[0] && !input_active[1] ? "vs4200b.gif" : "vs4201b.gif");
				img = loadImage("vs/" + portType);
				if (img != null) {
					gc.drawImage(img, signalInConnectorCoordinates[0], signalInConnectorCoordinates[1]);
				}

				portType = (!output_active[0] && !output_active[1] ? "vs5200b.gif" : "vs5201b.gif");
				img = loadImage("vs/" + portType);
				if (img != null) {
					gc.drawImage(img, signalOutConnectorCoordinates[0], signalOutConnectorCoordinates[1]);
				}

				// Dispose the graphic context
				gc.dispose();

				// Assign the generated image to the module
				module.setBackgroundImage(deviceImage);

			}
		}

		// Added whatever branch ran, even when nothing was drawn; disposing the module then frees
		// the cached part images and deviceImage. SWT images hold native resources that garbage
		// collection does not release, hence the explicit dispose calls.
		module.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				if (linksAndLeds != null) {
					// Iterates over a copied key array, disposing each image, then clears and
					// drops the map so a later loadImage starts a new cache.
					for (Object o : linksAndLeds.keySet().toArray()) {
						if (linksAndLeds.get(o) != null)
							linksAndLeds.get(o).dispose();
					}
					linksAndLeds.clear();
					linksAndLeds = null;
				}
				// Disposes the image this field refers to at disposal time.
				if (deviceImage != null) {
					deviceImage.dispose();
				}
			}
		});

	}

	/**
	 * Returns the image at the given path below "/images/switches_new/" on the class path, or null
	 * when there is no such resource; repeated paths return the same cached Image, so callers must
	 * not dispose it themselves.
	 */
	private Image loadImage(String path) {
		Image img = null;

		// Created lazily because the dispose listener sets the map back to null.
		if (linksAndLeds == null)
			linksAndLeds = new HashMap<String, Image>();

		// Only successful loads are cached, so a missing resource is searched for again on every
		// request.
		if (!linksAndLeds.containsKey(path)) {
			try {
				InputStream is = getClass().getResourceAsStream("/images/switches_new/" + path);
				if (is != null) {
					// Cached part images are created on the display from GuiDisplay, while
					// deviceImage uses the module's display.
					img = new Image(GuiDisplay.getDisplayInstance(), is);
					linksAndLeds.put(path, img);
					// The stream is closed once the image has been read from it; only IOException
					// is caught here.
					is.close();
				}
			} catch (IOException e) {
			}
		} else {
			img = linksAndLeds.get(path);
		}

		return img;
	}
}
