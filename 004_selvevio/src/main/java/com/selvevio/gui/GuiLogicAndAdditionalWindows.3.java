package com.selvevio.gui;

import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import java.util.ArrayList;
import java.util.HashMap;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Control;

public class GuiLogicAndAdditionalWindows {

	/*
	 * Adds paint listeners to a module control, which draw its port and link LEDs depending on
	 * the device type, the module image and the stored device data.
	 */
	protected void addModuleLinksAndLeds(final DeviceObject device, final Control module, final int deviceType, final HashMap<String, String> deviceData,
			final int slotNo, final String btImg) {
		// SNMP_14 always gets listeners. SNMP_28 gets them only when deviceData exists and holds
		// an "artNo.<slot>" entry. The listeners keep the map reference and read it on every
		// repaint, so later changes to its entries show on the next redraw. Each call adds another
		// listener, and nothing here removes earlier ones.
		if(deviceType == DeviceTypeAndStatus.SNMP_14 || (deviceType == DeviceTypeAndStatus.SNMP_28 && deviceData != null && deviceData.get("artNo." + slotNo) != null)) {
			if(btImg.equals("c.jpg") || btImg.equals("c1.jpg")) {
				module.addPaintListener(new PaintListener () {
					@Override
					public void paintControl(PaintEvent event) {
						// The LEDs are lit only when the power status is exactly "1". A missing or
						// other value leaves the module image as it is.
						if(deviceData.get("modulePowerStat." + slotNo) != null && deviceData.get("modulePowerStat." + slotNo).equals("1")){
							event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
							// This oval is common to both images. The link bars that follow differ
							// by image.
							event.gc.fillOval(34,53,9, 9);
							if(btImg.equals("c.jpg")){
								event.gc.fillRectangle(43,182,3,10);//bottom ST250
								event.gc.fillRectangle(69,182,3,10); // top ST250
								event.gc.fillRectangle(57,192,3,10); // left ST250
							}else if(btImg.equals("c1.jpg")){
								event.gc.fillRectangle(40,176,16,3); // top ST200
								event.gc.fillRectangle(40,186,16,3); // left ST200
								event.gc.fillRectangle(40,196,16,3); // bottom ST200
							}
						}
					}
				});
			}else if(btImg.equals("h.jpg")) {
				module.addPaintListener(new PaintListener () {
					@Override
					public void paintControl(PaintEvent event) {
						// Here the LED is lit when the alarm value is "0". The "2d" schema below
						// instead lights its ALM LED on "1".
						if(deviceData.get("moduleAlarm." + slotNo) != null && deviceData.get("moduleAlarm." + slotNo).equals("0")){
							event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
							event.gc.fillOval(64,53,9, 9);
						}
					}
				});
			}else if(btImg.equals("r.jpg")) {
				module.addPaintListener(new PaintListener () {
					@Override
					public void paintControl(PaintEvent event) {
						// Nothing is drawn for this image unless channel id 1 exists at all. Only
						// the key's presence is tested, not its value.
						if(deviceData.containsKey("geamChannelSlotId.1")){
							event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
							event.gc.fillOval(44,18,7,7);

							// If no channel in 1 to 84 has this slot id, the index stays -1, and
							// the loop below then reads channel suffixes -1, 0 and 1.
							int[] dataIndex = {-1};
							// The first channel whose slot id equals slotNo wins. The module's
							// three channels are taken as that id and the next two, so a first
							// match at 7 reads channels 7, 8 and 9.
							for(int i = 1; i <= 84; i++){
								if(deviceData.get("geamChannelSlotId." + i) != null && deviceData.get("geamChannelSlotId." + i).equals("" + slotNo)){
									dataIndex[0] = i;
									break;
								}
							}
							// link rectangle positions
							
							Rectangle[] fxLinks = {
									new Rectangle(20,26,17,20),
									new Rectangle(20,93,17,20),
									new Rectangle(20,160,17,20)
							};
							
							Rectangle[] txLinks1 = {
									new Rectangle(21,63,3,10),
									new Rectangle(21,130,3,10),
									new Rectangle(21,198,3,10)
							};
							
							Rectangle[] txLinks2 = {
									new Rectangle(24,57,14,23),
									new Rectangle(24,125,14,23),
									new Rectangle(24,192,14,23)
							};

							// LED oval positions
							
							int fxLeds[][] = {
									{44,28},
									{44,95},
									{44,162}
							};
							
							int txLeds[][] = {
									{44,38},
									{44,105},
									{44,172}
							};
							
							// Row i indexes fxLinks, txLinks1, txLinks2, fxLeds and txLeds
							// together. Every array must keep three entries in the same
							// top-to-bottom order.
							for(int i = 0; i < 3; i++){
								if(deviceData.get("geamChannelFxLink." + (i + dataIndex[0])) != null && deviceData.get("geamChannelFxLink." + (i + dataIndex[0])).equals("1")){

									//FX LED SET
									event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
									event.gc.fillRectangle(fxLinks[i]);
									event.gc.fillOval(fxLeds[i][0], fxLeds[i][1], 7, 7);
								}else {
									// A link that is down but has an SFP present is shown as an
									// outline instead of a fill. SFP ports are 1-based, hence 1 +
									// i.
									if(device.checkDeviceSfpPresence(slotNo, 1 + i)) {
										// drawRectangle paints with the foreground colour, while
										// fillRectangle uses the background. Both must be green
										// for outlines and fills to match.
										event.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
										// The three-pixel line width stays set on this gc for any
										// later outline in the same paint.
										event.gc.setLineWidth(3);
										event.gc.drawRectangle(fxLinks[i]);
									}
								}
								if(deviceData.get("geamChannelTxLink." + (i + dataIndex[0])) != null && deviceData.get("geamChannelTxLink." + ( i + dataIndex[0])).equals("1")){
									//TX LED SET
									event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
									event.gc.fillRectangle(txLinks1[i]);
									event.gc.fillRectangle(txLinks2[i]);
									event.gc.fillOval(txLeds[i][0],txLeds[i][1], 7, 7);
								}
							}
						}
					}
				});
			}else {
				module.addPaintListener(new PaintListener () {
					@Override
					public void paintControl(PaintEvent event) {

						// Counts how many of the four port entries exist and are not "-255".
						// "-255" is treated the same as a missing port. The count, from 0 to 4,
						// picks the LED layout below.
						int check = 0;
						if(deviceData.get("tpPort1." + slotNo) != null && !deviceData.get("tpPort1." + slotNo).equals("-255"))
							check++;
						if(deviceData.get("fbPort1." + slotNo) != null && !deviceData.get("fbPort1." + slotNo).equals("-255"))
							check++;
						if(deviceData.get("tpPort2." + slotNo) != null && !deviceData.get("tpPort2." + slotNo).equals("-255"))
							check++;
						if(deviceData.get("fbPort2." + slotNo) != null && !deviceData.get("fbPort2." + slotNo).equals("-255"))
							check++;

						event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
						// The result is compared with equals throughout both listeners, so it must
						// never be null. An empty result selects no schema LEDs.
						String schem = ledsSchematCheck(deviceData.get("artNo." + slotNo));
						// The not_available.jpg image suppresses only the port-count layouts. The
						// schema LEDs after this chain are still drawn for it.
						if(check == 2 && !btImg.equals("not_available.jpg")){
							// With two ports present, fbPort2 being one of them selects the layout
							// driven by both fiber link flags.
							if(deviceData.get("fbPort2." + slotNo) != null && !deviceData.get("fbPort2." + slotNo).equals("-255")){
								//STX led are on the right
								if(btImg.equals("p.jpg")){
									if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
										event.gc.fillRectangle(22,90,12,18);
									if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1"))
										event.gc.fillRectangle(22,154,12,18);
								}else if(btImg.equals("n.jpg") || btImg.equals("s.jpg") || btImg.equals("s1.jpg")){
									if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1")) {
										event.gc.fillOval(23,93,12,12);
										event.gc.fillOval(23,118,12, 12);
									}
									if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1")){
										event.gc.fillOval(23,154,12,12);
										event.gc.fillOval(23,179,12, 12);
									}
								}else if(btImg.equals("q1.jpg")){
									if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1")) {
										event.gc.fillOval(23,93,12,12);
										event.gc.fillOval(23,118,12,12);
									}
									if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1")) {
										event.gc.fillOval(23,177,12,12);									
									}
								}else if(btImg.equals("m.jpg")){
									if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1")) {
										event.gc.fillRectangle(23,78,15,17);
										event.gc.fillRectangle(23,103,15,17);
									}
									if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1")) {
										event.gc.fillRectangle(23,144,15,17);
										event.gc.fillRectangle(23,169,15,17);
									}
								}else if(btImg.equals("n1.jpg")){
									if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1")) {
										event.gc.fillRectangle(23,91,15,17);
										event.gc.fillRectangle(23,116,15,17);
									}
									if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1")) {
										event.gc.fillRectangle(23,151,15,17);
										event.gc.fillRectangle(23,176,15,17);
									}
								}
							}
							//STX led are on the left
							else if(btImg.equals("q.jpg") || btImg.equals("a1.jpg") || btImg.equals("a2.jpg")){
								if(btImg.equals("q.jpg")){
									if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
										event.gc.fillRectangle(27,102,13,23);
										event.gc.fillRectangle(24,108,3,11);
									}
									if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
										event.gc.fillOval(23,153,12,12);
								}else if(btImg.equals("a1.jpg")){
									if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
										event.gc.fillRectangle(27,102,13,23);
										event.gc.fillRectangle(24,108,3,11);
									}
									if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
										event.gc.fillRectangle(23,151,15,20);
								}else if(btImg.equals("a2.jpg")){
									if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
										event.gc.fillRectangle(27,102,13,23);
										event.gc.fillRectangle(24,108,3,11);
									}
									if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
										event.gc.fillRectangle(23,152,8,13);
								}
							}else{
								if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
									event.gc.fillRectangle(27,102,13,23);
									event.gc.fillRectangle(24,108,3,11);
								}
								if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1")){
									event.gc.fillOval(23,153,12,12);
									event.gc.fillOval(23,178,12,12);
								}
							}
						}else if(check == 4 && !btImg.equals("not_available.jpg")){
							// With four ports, the schemas "2d", "5Ps" and "" are handled before
							// the image checks. So an empty schema draws nothing here, even for
							// the f images.
							if(schem.equals("2d") || schem.equals("5Ps") || schem.equals("")){
								if(schem.equals("2d")){
									// The "2d" checks test only the first character, so "1" and
									// "10" both count as link up. A present but empty value throws
									// StringIndexOutOfBoundsException during paint, so these
									// values must be non-empty.
									if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).charAt(0) == '1'){
										event.gc.fillRectangle(20,75,14,19);
									}else {
										// SFP port numbers 1 to 4 follow the order tpLink1,
										// fbLink1, tpLink2, fbLink2, which matches the four
										// rectangles top to bottom.
										if(device.checkDeviceSfpPresence(slotNo, 1))
										{
											event.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
											event.gc.setLineWidth(3);
											event.gc.drawRectangle(20,75,14,19);
										}
									}
									if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).charAt(0) == '1'){
										event.gc.fillRectangle(20,110,14,19);
									}else {
										if(device.checkDeviceSfpPresence(slotNo, 2))
										{
											event.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
											event.gc.setLineWidth(3);
											event.gc.drawRectangle(20,110,14,19);
										}
									}
									if(deviceData.get("tpLink2." + slotNo) != null && deviceData.get("tpLink2." + slotNo).charAt(0) == '1'){
										event.gc.fillRectangle(20,145,14,19);
									}else {
										if(device.checkDeviceSfpPresence(slotNo, 3))
										{
											event.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
											event.gc.setLineWidth(3);
											event.gc.drawRectangle(20,145,14,19);
										}
									}
									if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).charAt(0) == '1'){
										event.gc.fillRectangle(20,180,14,19);
									}else{
										if(device.checkDeviceSfpPresence(slotNo, 4))
										{
											event.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
											event.gc.setLineWidth(3);
											event.gc.drawRectangle(20,180,14,19);
										}
									}
								}
								else if(schem.equals("5Ps")){
									if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
										event.gc.fillRectangle(29,30,13,23);
										event.gc.fillRectangle(26,36,3,11);
									}
									if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1")){
										event.gc.fillRectangle(29,65,13,23);
										event.gc.fillRectangle(26,71,3,11);
									}
									if(deviceData.get("tpLink2." +slotNo) != null && deviceData.get("tpLink2." + slotNo).equals("1")){
										event.gc.fillRectangle(29,100,13,23);
										event.gc.fillRectangle(26,106,3,11);
									}
									if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1")){
										event.gc.fillRectangle(29,135,13,23);
										event.gc.fillRectangle(26,141,3,11);
									}
								}
							}



							else if(btImg.equals("f1.jpg") || btImg.equals("f2.jpg") || btImg.equals("f3.jpg")){

								if(btImg.equals("f1.jpg")){
									if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
										event.gc.fillRectangle(26,48,13,23);
										event.gc.fillRectangle(23,54,3,11);
									}
									if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
										event.gc.fillRectangle(23,92,10,13);
									if(deviceData.get("tpLink2." +slotNo) != null && deviceData.get("tpLink2." + slotNo).equals("1")){
										event.gc.fillRectangle(26,140,13,23);
										event.gc.fillRectangle(23,146,3,11);
									}
									if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1"))
										event.gc.fillRectangle(23,185,10,13);
								}else if(btImg.equals("f2.jpg")){
									if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
										event.gc.fillRectangle(26,48,13,23);
										event.gc.fillRectangle(23,54,3,11);
									}
									if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
										event.gc.fillRectangle(23,91,14,22);
									if(deviceData.get("tpLink2." +slotNo) != null && deviceData.get("tpLink2." + slotNo).equals("1")){
										event.gc.fillRectangle(26,140,13,23);
										event.gc.fillRectangle(23,146,3,11);
									}
									if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1"))
										event.gc.fillRectangle(23,184,14,22);
								}else if(btImg.equals("f3.jpg")){
									if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
										event.gc.fillRectangle(26,48,13,23);
										event.gc.fillRectangle(23,54,3,11);
									}
									if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
										event.gc.fillOval(23,82,12,12);
									if(deviceData.get("tpLink2." +slotNo) != null && deviceData.get("tpLink2." + slotNo).equals("1")){
										event.gc.fillRectangle(26,140,13,23);
										event.gc.fillRectangle(23,146,3,11);
									}
									if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1"))
										event.gc.fillOval(23,175,12,12);
								}
							}else{
								if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
									event.gc.fillRectangle(26,48,13,23);
									event.gc.fillRectangle(23,54,3,11);
								}
								if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1")){
									event.gc.fillOval(23,82,12,12);
									event.gc.fillOval(23,107,12, 12);
								}
								if(deviceData.get("tpLink2." +slotNo) != null && deviceData.get("tpLink2." + slotNo).equals("1")){
									event.gc.fillRectangle(26,140,13,23);
									event.gc.fillRectangle(23,146,3,11);
								}
								if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1")){
									event.gc.fillOval(23,175,12,12);
									event.gc.fillOval(23,200,12, 12);
								}
							}
						}else if((check == 3) && !btImg.equals("not_available.jpg")){
							if(btImg.equals("t.jpg")){
								if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
									event.gc.fillRectangle(26,48,13,23);
									event.gc.fillRectangle(23,54,3,11);
								}
								if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1")){
									event.gc.fillOval(23,82,12,12);
									event.gc.fillOval(23,107,12, 12);
								}
								if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1")){
									event.gc.fillOval(23,175,12,12);
									event.gc.fillOval(23,200,12, 12);
								}
							}
						}else if(check == 1 && !btImg.equals("not_available.jpg")){
							// With one port, only q2.jpg draws, and only its twisted-pair link.
							if(btImg.equals("q2.jpg")){
								//Far end rectangle upper
								if(deviceData.get("tpLink1." + slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
									event.gc.fillRectangle(27,102,13,23);
									event.gc.fillRectangle(24,108,3,11);
								}
							}
						}

						// The schema LEDs are drawn after and apart from the port layouts above,
						// whatever the port count or image is.
						if(schem.equals("2x3")){
							event.gc.fillOval(19,50,7,7);
							// The second LED is lit unless both tpLink1 and fbLink1 are "1".
							if(deviceData.get("tpLink1." + slotNo) == null || !deviceData.get("tpLink1." + slotNo).equals("1") || deviceData.get("fbLink1." + slotNo) == null || !deviceData.get("fbLink1." + slotNo).equals("1"))
								event.gc.fillOval(29,50,7,7);
							if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1")){
								event.gc.fillOval(19,60,7,7);
								event.gc.fillOval(29,60,7,7);
							}
							if(deviceData.get("tpLink1." + slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
								event.gc.fillOval(19,69,7,7);
								event.gc.fillOval(29,69,7,7);
							}
						}else if(schem.equals("gsm")){
							event.gc.fillOval(19,38,7,7); // SIM1
							event.gc.fillOval(29,38,7,7); // SIM2
						}else if(schem.equals("5Ps")){
							event.gc.fillOval(9,200,7,7); // V+
							if(deviceData.get("tpLink1." + slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1"))
								event.gc.fillOval(9,35,7,7); // PORT 1
							if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
								event.gc.fillOval(9,70,7,7); // PORT 2
							if(deviceData.get("tpLink2." + slotNo) != null && deviceData.get("tpLink2." + slotNo).equals("1"))
								event.gc.fillOval(9,105,7,7); // port 3
							if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1"))
								event.gc.fillOval(9,140,7,7); // port 4
						}else if(schem.equals("3i2")){
							event.gc.fillOval(39,35,7,7); // Link
							if(deviceData.get("tpLink1." + slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1"))
								event.gc.fillOval(19,35,7,7); // TP1
							if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
								event.gc.fillOval(29,35,7,7); // FB1

							if(deviceData.get("tpLink2." + slotNo) != null && deviceData.get("tpLink2." + slotNo).equals("1"))
								event.gc.fillOval(20,128,7,7); // TP2
							if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1"))
								event.gc.fillOval(30,128,7,7); // FB2
						}else if(schem.equals("agent")){
							event.gc.fillOval(19,50,7,7); //type
						}else if(schem.equals("3x2")){
							event.gc.fillOval(21,38,7,7); //SIM
							// The "Eu or USA" LED is lit unless both fiber links are "1".
							if(deviceData.get("fbLink1." + slotNo) == null || !deviceData.get("fbLink1." + slotNo).equals("1") || deviceData.get("fbLink2." + slotNo) == null || !deviceData.get("fbLink2." + slotNo).equals("1"))
								event.gc.fillOval(21,48,7,7); // Eu or USA
							if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
								event.gc.fillOval(31,38,7,7);
							if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1"))
								event.gc.fillOval(31,48,7,7);

							// These two LEDs are always lit for this schema, whatever the link
							// state.
							event.gc.fillOval(41,38,7,7);
							event.gc.fillOval(41,48,7,7);
						}else if(schem.equals("2i1")){
							event.gc.fillOval(20,50,7,7); // TP
							if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
								event.gc.fillOval(30,50,7,7); // PWR1
							if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1"))
								event.gc.fillOval(30,60,7,7); // PWR2
						}else if(schem.equals("2x2")){
							event.gc.fillOval(20,50,7,7); // TP
							event.gc.fillOval(30,50,7,7); // ALM
							if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
								event.gc.fillOval(20,60,7,7); // PWR1
							if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1"))
								event.gc.fillOval(30,60,7,7); // PWR2
						}else if(schem.equals("2d")){
							event.gc.fillOval(21,34,7,7); // AC
							if(deviceData.get("moduleAlarm."+slotNo) != null && deviceData.get("moduleAlarm."+slotNo).equals("1"))
								event.gc.fillOval(31,34,7,7); // ALM
							if(deviceData.get("tpLink1." + slotNo) != null && deviceData.get("tpLink1."+slotNo).charAt(0) == '1')
								event.gc.fillOval(42,90,7,7); // 1 TX
							if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1."+slotNo).charAt(0) == '1')
								event.gc.fillOval(42,126,7,7); // 2 TX
							if(deviceData.get("tpLink2." + slotNo) != null && deviceData.get("tpLink2."+slotNo).charAt(0) == '1')
								event.gc.fillOval(42,161,7,7); // 3 TX
							if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2."+slotNo).charAt(0) == '1')
								event.gc.fillOval(42,196,7,7); // 4 TX
							//OCB
							ArrayList<Integer> index = new ArrayList<Integer>();
							// Port ids are scanned from 1 to 4 × deviceType, so the scanned range
							// depends on the numeric value of the device type constant.
							for(int i = 1; i <= (4*deviceType); i++){
								if(deviceData.get("ocbPortSlotId." + i) != null && deviceData.get("ocbPortSlotId." + i).equals(slotNo + ""))
									index.add(i);
							}
							// Matches arrive in ascending port id order. The n-th match goes to
							// the n-th LED position. Only the first four have positions, so
							// further matches draw nothing.
							for(int i = 0; i < index.size(); i++){
								if(deviceData.get("ocbPortModule." + index.get(i)) != null && deviceData.get("ocbPortModule." + index.get(i)).equals("1")){
									if(i == 0)
										event.gc.fillOval(42,80,7,7); // 1
									else if(i == 1)
										event.gc.fillOval(42,116,7,7); // 2
									else if(i == 2)
										event.gc.fillOval(42,151,7,7); // 3
									else if(i == 3)
										event.gc.fillOval(42,186,7,7); // 4
									// The TX dependency LED is only considered when the port's
									// module flag is "1". A value of "0" lights the LED just above
									// that port's module LED.
									if(deviceData.get("ocbPortTxDep." + index.get(i)) != null && deviceData.get("ocbPortTxDep." + index.get(i)).equals("0")){
										if(i == 0)
											event.gc.fillOval(42,70,7,7); // 1
										else if(i == 1)
											event.gc.fillOval(42,106,7,7); // 2
										else if(i == 2)
											event.gc.fillOval(42,141,7,7); // 3
										else if(i == 3)
											event.gc.fillOval(42,176,7,7); // 4
									}


								}

							}
						}
					}
				});
			}
		}else if(deviceType == DeviceTypeAndStatus.SNMP_2 || (deviceType == DeviceTypeAndStatus.SNMP_3 && deviceData != null && deviceData.get("artNo." + slotNo) != null)){
			// This is the same decision logic as above, but with horizontal image coordinates.
			// Unlike the vertical variant, it has no special c, h or r images and draws no SFP
			// outlines.
			module.addPaintListener(new PaintListener () {
				@Override
				public void paintControl(PaintEvent event) {

					// As above, this is the number of port entries present and not "-255", from 0
					// to 4.
					int check = 0;
					if(deviceData.get("tpPort1." + slotNo) != null && !deviceData.get("tpPort1." + slotNo).equals("-255"))
						check++;
					if(deviceData.get("fbPort1." + slotNo) != null && !deviceData.get("fbPort1." + slotNo).equals("-255"))
						check++;
					if(deviceData.get("tpPort2." + slotNo) != null && !deviceData.get("tpPort2." + slotNo).equals("-255"))
						check++;
					if(deviceData.get("fbPort2." + slotNo) != null && !deviceData.get("fbPort2." + slotNo).equals("-255"))
						check++;

					event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
					// Must be non-null for the equals comparisons below.
					String schem = ledsSchematCheck(deviceData.get("artNo." + slotNo));
					if(check == 2 && !btImg.equals("not_available.jpg")){
						if(deviceData.get("fbPort2." + slotNo) != null && !deviceData.get("fbPort2." + slotNo).equals("-255")){
							//STX led are on the right
							if(btImg.equals("p.jpg")){
								if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
									event.gc.fillRectangle(91,26,16,12);
								if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1"))
									event.gc.fillRectangle(155,26,16,12);
							}else if(btImg.equals("n.jpg") || btImg.equals("n1.jpg")){
								if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1")) {
									event.gc.fillOval(94,24,12,12);
									event.gc.fillOval(119,24,12, 12);
								}
								if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1")) {
									event.gc.fillOval(154,24,12,12);
									event.gc.fillOval(178,24,12, 12);
								}
							}else if(btImg.equals("s.jpg") || btImg.equals("s1.jpg")){
								if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1")) {
									event.gc.fillOval(92,25,12,12); 
									event.gc.fillOval(117,25,12, 12);
								}
								if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1")) {
									event.gc.fillOval(156,25,12,12);
									event.gc.fillOval(180,25,12, 12);
								}
							}else if(btImg.equals("q1.jpg")){
								if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1")) {
									event.gc.fillOval(95,25,12,12); //left
									event.gc.fillOval(120,25,12, 12); // right
								}
								if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1"))
									event.gc.fillOval(177,26,12, 12);
							}else if(btImg.equals("m.jpg")){
								if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1")) {
									event.gc.fillRectangle(78,22,17,15); //left
									event.gc.fillRectangle(103,22,17,15); //right
								}
								if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1")) {
									event.gc.fillRectangle(144,22,17,15); //left
									event.gc.fillRectangle(168,22,17,15); //right
								}
							}
						}
						//STX led are on the left
						else if(btImg.equals("q.jpg") || btImg.equals("a1.jpg") || btImg.equals("a2.jpg")){
							if(btImg.equals("q.jpg")){
								if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
									event.gc.fillRectangle(102,20,23,13);
									event.gc.fillRectangle(108,33,11,3);
								}
								if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
									event.gc.fillOval(153,25,12,12);
							}else if(btImg.equals("a1.jpg")){
								if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
									event.gc.fillRectangle(102,20,23,13);
									event.gc.fillRectangle(108,33,11,3);
								}
								if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
									event.gc.fillRectangle(150,22,22,16);
							}else if(btImg.equals("a2.jpg")){
								if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
									event.gc.fillRectangle(102,20,23,13);
									event.gc.fillRectangle(108,33,11,3);
								}
								if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
									event.gc.fillRectangle(152,27,13,10);
							}
						}else{
							if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
								event.gc.fillRectangle(102,20,23,13);
								event.gc.fillRectangle(108,33,11,3);
							}
							if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1")){
								event.gc.fillOval(153,25,12,12);
								event.gc.fillOval(178,25,12,12);
							}
						}
					}else if(check == 4 && !btImg.equals("not_available.jpg")){
						// Here only "2d" draws in the four-port case. "5Ps" and an empty schema
						// draw nothing, and the f images are skipped for them.
						if(schem.equals("2d") || schem.equals("5Ps") || schem.equals("")){
							if(schem.equals("2d")){
								// First-character test as in the vertical layout. Values must be
								// non-empty.
								if(deviceData.get("tpLink1." + slotNo) != null && deviceData.get("tpLink1." + slotNo).charAt(0) == '1')
									event.gc.fillRectangle(74,26,19,14);
								if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).charAt(0) == '1')
									event.gc.fillRectangle(109,26,19,14);
								if(deviceData.get("tpLink2." + slotNo) != null && deviceData.get("tpLink2." + slotNo).charAt(0) == '1')
									event.gc.fillRectangle(144,26,19,14);
								if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).charAt(0) == '1')
									event.gc.fillRectangle(179,26,19,14);
							}
						}else if(btImg.equals("f1.jpg") || btImg.equals("f2.jpg") || btImg.equals("f3.jpg")){

							if(btImg.equals("f1.jpg")){
								if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
									event.gc.fillRectangle(48,21,22,13);
									event.gc.fillRectangle(53,34,11,4);
								}
								if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
									event.gc.fillRectangle(92,27,13,11);
								if(deviceData.get("tpLink2." +slotNo) != null && deviceData.get("tpLink2." + slotNo).equals("1")){
									event.gc.fillRectangle(140,21,22,13);
									event.gc.fillRectangle(145,34,11,4);
								}
								if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1"))
									event.gc.fillRectangle(185,27,13,11);
							}else if(btImg.equals("f2.jpg")){
								if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
									event.gc.fillRectangle(48,21,22,13);
									event.gc.fillRectangle(53,34,11,4);
								}
								if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
									event.gc.fillRectangle(91,22,21,15);
								if(deviceData.get("tpLink2." +slotNo) != null && deviceData.get("tpLink2." + slotNo).equals("1")){
									event.gc.fillRectangle(140,21,22,13);
									event.gc.fillRectangle(145,34,11,4);
								}
								if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1"))
									event.gc.fillRectangle(184,22,21,15);
							}else if(btImg.equals("f3.jpg")){
								if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
									event.gc.fillRectangle(48,21,22,13);
									event.gc.fillRectangle(53,34,11,4);
								}
								if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
									event.gc.fillOval(82,26,12,12);
								if(deviceData.get("tpLink2." +slotNo) != null && deviceData.get("tpLink2." + slotNo).equals("1")){
									event.gc.fillRectangle(140,21,22,13);
									event.gc.fillRectangle(145,34,11,4);
								}
								if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1"))
									event.gc.fillOval(174,26,12,12);
							}
						}else{
							if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
								event.gc.fillRectangle(48,21,22,13);
								event.gc.fillRectangle(53,34,11,4);
							}
							if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1")){
								event.gc.fillOval(82,26,12,12);
								event.gc.fillOval(105,26,12, 12);
							}
							if(deviceData.get("tpLink2." +slotNo) != null && deviceData.get("tpLink2." + slotNo).equals("1")){
								event.gc.fillRectangle(140,21,22,13);
								event.gc.fillRectangle(145,34,11,4);
							}
							if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1")){
								event.gc.fillOval(174,26,12,12);
								event.gc.fillOval(198,26,12, 12);
							}
						}
					}else if((check == 3) && !btImg.equals("not_available.jpg")){
						if(btImg.equals("t.jpg")){
							if(deviceData.get("tpLink1." +slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
								event.gc.fillRectangle(48,21,22,13);
								event.gc.fillRectangle(53,34,11,4);
							}
							if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1")){
								event.gc.fillOval(82,26,12,12);
								event.gc.fillOval(105,26,12, 12);
							}
							if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1")){
								event.gc.fillOval(174,26,12,12);
								event.gc.fillOval(198,26,12, 12);
							}
						}
					}else if(check == 1 && !btImg.equals("not_available.jpg")){
						if(btImg.equals("q2.jpg")){
							//Far end rectangle upper
							if(deviceData.get("tpLink1." + slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
								event.gc.fillRectangle(102,20,22,13);
								event.gc.fillRectangle(107,33,11,4);
							}
						}
					}

					if(schem.equals("2x3")){
						event.gc.fillOval(49,34,7,7);
						if(deviceData.get("tpLink1." + slotNo) == null || !deviceData.get("tpLink1." + slotNo).equals("1") || deviceData.get("fbLink1." + slotNo) == null || !deviceData.get("fbLink1." + slotNo).equals("1"))
							event.gc.fillOval(49,24,7,7);
						if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1")){
							event.gc.fillOval(59,34,7,7);
							event.gc.fillOval(59,24,7,7);
						}
						if(deviceData.get("tpLink1." + slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1")){
							event.gc.fillOval(69,34,7,7);
							event.gc.fillOval(69,24,7,7);
						}
					}else if(schem.equals("gsm")){
						event.gc.fillOval(38,34,7,7); // SIM1
						event.gc.fillOval(38,24,7,7); // SIM2
					}else if(schem.equals("5Ps")){
						// no status LEDs are drawn for this schema here
					}else if(schem.equals("3i2")){
						event.gc.fillOval(34,14,7,7); // Link
						if(deviceData.get("tpLink1." + slotNo) != null && deviceData.get("tpLink1." + slotNo).equals("1"))
							event.gc.fillOval(34,34,7,7); // TP1
						if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
							event.gc.fillOval(34,24,7,7); // FB1

						if(deviceData.get("tpLink2." + slotNo) != null && deviceData.get("tpLink2." + slotNo).equals("1"))
							event.gc.fillOval(127,33,7,7); // TP2
						if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1"))
							event.gc.fillOval(127,23,7,7); // FB2
					}else if(schem.equals("agent")){
						event.gc.fillOval(49,34,7,7); //type
						event.gc.fillOval(59,34,7,7); //sim
					}else if(schem.equals("3x2")){
						event.gc.fillOval(37,32,7,7); //SIM
						if(deviceData.get("fbLink1." + slotNo) == null || !deviceData.get("fbLink1." + slotNo).equals("1") || deviceData.get("fbLink2." + slotNo) == null || !deviceData.get("fbLink2." + slotNo).equals("1"))
							event.gc.fillOval(47,32,7,7); // Eu or USA
						if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
							event.gc.fillOval(37,22,7,7);
						if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1"))
							event.gc.fillOval(47,22,7,7);

						event.gc.fillOval(37,12,7,7);
						event.gc.fillOval(47,12,7,7);
					}else if(schem.equals("2i1")){
						event.gc.fillOval(51,34,7,7); // TP
						if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
							event.gc.fillOval(51,24,7,7); // PWR1
						if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1"))
							event.gc.fillOval(61,24,7,7); // PWR2
					}else if(schem.equals("2x2")){
						event.gc.fillOval(51,34,7,7); // TP
						event.gc.fillOval(51,24,7,7); // ALM
						if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1." + slotNo).equals("1"))
							event.gc.fillOval(61,34,7,7); // PWR1
						if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2." + slotNo).equals("1"))
							event.gc.fillOval(61,24,7,7); // PWR2
					}else if(schem.equals("2d")){
						event.gc.fillOval(33,32,7,7); // AC
						if(deviceData.get("moduleAlarm."+slotNo) != null && deviceData.get("moduleAlarm."+slotNo).equals("1"))
							event.gc.fillOval(33,22,7,7); // ALM
						if(deviceData.get("tpLink1." + slotNo) != null && deviceData.get("tpLink1."+slotNo).charAt(0) == '1')
							event.gc.fillOval(90,11,7,7); // 1 TX
						if(deviceData.get("fbLink1." + slotNo) != null && deviceData.get("fbLink1."+slotNo).charAt(0) == '1')
							event.gc.fillOval(126,11,7,7); // 2 TX
						if(deviceData.get("tpLink2." + slotNo) != null && deviceData.get("tpLink2."+slotNo).charAt(0) == '1')
							event.gc.fillOval(161,11,7,7); // 3 TX
						if(deviceData.get("fbLink2." + slotNo) != null && deviceData.get("fbLink2."+slotNo).charAt(0) == '1')
							event.gc.fillOval(196,11,7,7); // 4 TX
						//OCB
						ArrayList<Integer> index = new ArrayList<Integer>();
						// The range again depends on the numeric value of the device type
						// constant.
						for(int i = 1; i <= (4*deviceType); i++){
							if(deviceData.get("ocbPortSlotId." + i) != null && deviceData.get("ocbPortSlotId." + i).equals(slotNo + ""))
								index.add(i);
						}
						// Ascending port id order maps the first four matches to positions left to
						// right. Extra matches are ignored.
						for(int i = 0; i < index.size(); i++){
							if(deviceData.get("ocbPortModule." + index.get(i)) != null && deviceData.get("ocbPortModule." + index.get(i)).equals("1")){
								if(i == 0)
									event.gc.fillOval(80,11,7,7); // 1
								else if(i == 1)
									event.gc.fillOval(116,11,7,7); // 2
								else if(i == 2)
									event.gc.fillOval(151,11,7,7); // 3
								else if(i == 3)
									event.gc.fillOval(186,11,7,7); // 4
								// Only checked when the module flag is "1". A value of "0" lights
								// the LED left of that port's module LED.
								if(deviceData.get("ocbPortTxDep." + index.get(i)) != null && deviceData.get("ocbPortTxDep." + index.get(i)).equals("0")){
									if(i == 0)
										event.gc.fillOval(70,11,7,7); // 1
									else if(i == 1)
										event.gc.fillOval(106,11,7,7); // 2
									else if(i == 2)
										event.gc.fillOval(141,11,7,7); // 3
									else if(i == 3)
										event.gc.fillOval(176,11,7,7); // 4
								}


							}

						}
					}
				}
			});
		}
	}
}
