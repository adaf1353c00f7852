package com.selvevio.gui;

import com.selvevio.deviceDataBeans.DeviceObject;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.widgets.Control;

/**
 * Draws the current switch state over a static module image. Every coordinate is in pixels of that
 * image, so a new or rescaled image needs all numbers for its family redone. Image names are
 * matched with equals, so they are case-sensitive, and a name that matches nothing adds no
 * listener. serialOfModuleImage must not be null whenever frame "M" is present, or the first
 * equals call throws.
 */
public class GuiLogicAndAdditionalWindows {

      // -- Methods to handle switch icons drawing
      // Adds a paint listener to the module that draws switch links and LEDs from the device's UDP data,
      // depending on the module image in use
      public void addSwitchLinksAndLeds(Control module, String serialOfModuleImage, final DeviceObject device) {

         // Modules as, ns, os and o1s
         if (device.checkDeviceUdpDataFrame("M") && (serialOfModuleImage.equals("as.jpg") || serialOfModuleImage.equals("ns.jpg")
               || serialOfModuleImage.equals("os.jpg") || serialOfModuleImage.equals("o1s.jpg"))) {

            // The image name and the presence of frame "M" are checked only once, here, when the
            // listener is registered. If frame "M" is missing at that moment, no listener is added
            // and nothing is ever drawn for this control, even if the frame arrives later. Each
            // call adds another listener and nothing in this class removes one, so two calls for
            // the same control paint everything twice. The per-switch values are read again on
            // every paint.
            module.addPaintListener(new PaintListener() {
               // Each key read below must yield a non-null string, because equals is called on the
               // result; a null would throw out of this paint. Any value other than the ones
               // compared leaves that part undrawn, so the module image shows through unchanged.
               public void paintControl(PaintEvent e) {

                  // Switches 1 to 6
                  if (device.getUdpData("M", "PS1").equals("0")) {
                     // PS1 equal to "0" wins over every other state of this switch. The cross is
                     // drawn and the LS1/SP1 fills below are skipped, whatever those keys hold.
                     // The cross spans the same box as the filled icon, corner to corner: (89,179)
                     // to (123,198), which is x 89 plus width 34 and y 179 plus height 19.
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(89, 179, 123, 198);
                     e.gc.drawLine(89, 198, 123, 179);
                  } else if (device.getUdpData("M", "LS1").equals("1") && device.getUdpData("M", "SP1").equals("1")) {
                     // Green needs LS1 and SP1 both "1", and LS1 "1" with SP1 "0" gives orange.
                     // LS1 "1" with any other SP1 value matches neither branch and draws nothing.
                     // The second, narrower rectangle is the tab under the icon. x 96 to 117
                     // centres it in the 89 to 123 body, and it is 4 pixels tall, starting at the
                     // body's bottom edge y 198.
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(89, 179, 34, 19);
                     e.gc.fillRectangle(96, 198, 21, 4);
                  } else if (device.getUdpData("M", "LS1").equals("1") && device.getUdpData("M", "SP1").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(89, 179, 34, 19);
                     e.gc.fillRectangle(96, 198, 21, 4);
                  }
                  // Reset to green because the branch above may have left the pastel orange set;
                  // without this the LEDs below would be drawn orange. The three LEDs of one
                  // switch share an x and step down 14 or 15 pixels: y 33, 47, 62.
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  if (device.getUdpData("M", "LS1").equals("1")) {
                     e.gc.fillOval(223, 33, 7, 7);
                  }
                  if (device.getUdpData("M", "FD1").equals("1")) {
                     e.gc.fillOval(223, 47, 7, 7);
                  }
                  if (device.getUdpData("M", "SP1").equals("1")) {
                     e.gc.fillOval(223, 62, 7, 7);
                  }

                  // Switches 2 to 6 follow the same pattern; only the x shifts. Icon x runs 89,
                  // 136, 185, 232, 280, 327, about 47 pixels apart. LED columns run 223, 238, 252,
                  // 266, 281, 296, about 15 apart. Both icons and LEDs go left to right by switch
                  // number.
                  if (device.getUdpData("M", "PS2").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(136, 179, 170, 198);
                     e.gc.drawLine(136, 198, 170, 179);
                  } else if (device.getUdpData("M", "LS2").equals("1") && device.getUdpData("M", "SP2").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(136, 179, 34, 19);
                     e.gc.fillRectangle(143, 198, 21, 4);
                  } else if (device.getUdpData("M", "LS2").equals("1") && device.getUdpData("M", "SP2").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(136, 179, 34, 19);
                     e.gc.fillRectangle(143, 198, 21, 4);
                  }
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  if (device.getUdpData("M", "LS2").equals("1")) {
                     e.gc.fillOval(238, 33, 7, 7);
                  }
                  if (device.getUdpData("M", "FD2").equals("1")) {
                     e.gc.fillOval(238, 47, 7, 7);
                  }
                  if (device.getUdpData("M", "SP2").equals("1")) {
                     e.gc.fillOval(238, 62, 7, 7);
                  }

                  if (device.getUdpData("M", "PS3").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(185, 179, 219, 198);
                     e.gc.drawLine(185, 198, 219, 179);
                  } else if (device.getUdpData("M", "LS3").equals("1") && device.getUdpData("M", "SP3").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(185, 179, 34, 19);
                     e.gc.fillRectangle(192, 198, 21, 4);
                  } else if (device.getUdpData("M", "LS3").equals("1") && device.getUdpData("M", "SP3").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(185, 179, 34, 19);
                     e.gc.fillRectangle(192, 198, 21, 4);
                  }
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  if (device.getUdpData("M", "LS3").equals("1")) {
                     e.gc.fillOval(252, 33, 7, 7);
                  }
                  if (device.getUdpData("M", "FD3").equals("1")) {
                     e.gc.fillOval(252, 47, 7, 7);
                  }
                  if (device.getUdpData("M", "SP3").equals("1")) {
                     e.gc.fillOval(252, 62, 7, 7);
                  }

                  if (device.getUdpData("M", "PS4").equals("0")) {
                     e.gc.setLineWidth(5);
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(232, 179, 266, 198);
                     e.gc.drawLine(232, 198, 266, 179);
                  } else if (device.getUdpData("M", "LS4").equals("1") && device.getUdpData("M", "SP4").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(232, 179, 34, 19);
                     e.gc.fillRectangle(239, 198, 21, 4);
                  } else if (device.getUdpData("M", "LS4").equals("1") && device.getUdpData("M", "SP4").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(232, 179, 34, 19);
                     e.gc.fillRectangle(239, 198, 21, 4);
                  }
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  if (device.getUdpData("M", "LS4").equals("1")) {
                     e.gc.fillOval(266, 33, 7, 7);
                  }
                  if (device.getUdpData("M", "FD4").equals("1")) {
                     e.gc.fillOval(266, 47, 7, 7);
                  }
                  if (device.getUdpData("M", "SP4").equals("1")) {
                     e.gc.fillOval(266, 62, 7, 7);
                  }

                  if (device.getUdpData("M", "PS5").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(280, 179, 314, 198);
                     e.gc.drawLine(280, 198, 314, 179);
                  } else if (device.getUdpData("M", "LS5").equals("1") && device.getUdpData("M", "SP5").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(280, 179, 34, 19);
                     e.gc.fillRectangle(287, 198, 21, 4);
                  } else if (device.getUdpData("M", "LS5").equals("1") && device.getUdpData("M", "SP5").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(280, 179, 34, 19);
                     e.gc.fillRectangle(287, 198, 21, 4);
                  }
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  if (device.getUdpData("M", "LS5").equals("1")) {
                     e.gc.fillOval(281, 33, 7, 7);
                  }
                  if (device.getUdpData("M", "FD5").equals("1")) {
                     e.gc.fillOval(281, 47, 7, 7);
                  }
                  if (device.getUdpData("M", "SP5").equals("1")) {
                     e.gc.fillOval(281, 62, 7, 7);
                  }

                  if (device.getUdpData("M", "PS6").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(327, 179, 361, 198);
                     e.gc.drawLine(327, 198, 361, 179);
                  } else if (device.getUdpData("M", "LS6").equals("1") && device.getUdpData("M", "SP6").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(327, 179, 34, 19);
                     e.gc.fillRectangle(334, 198, 21, 4);
                  } else if (device.getUdpData("M", "LS6").equals("1") && device.getUdpData("M", "SP6").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(327, 179, 34, 19);
                     e.gc.fillRectangle(334, 198, 21, 4);
                  }
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  if (device.getUdpData("M", "LS6").equals("1")) {
                     e.gc.fillOval(296, 33, 7, 7);
                  }
                  if (device.getUdpData("M", "FD6").equals("1")) {
                     e.gc.fillOval(296, 47, 7, 7);
                  }
                  if (device.getUdpData("M", "SP6").equals("1")) {
                     e.gc.fillOval(296, 62, 7, 7);
                  }

                  // -- Link icons and LEDs of switch 7 for as and ns modules
                  if (serialOfModuleImage.equals("as.jpg") || serialOfModuleImage.equals("ns.jpg")) {
                     // On as and ns, switch 7 has no cross or colour fill. LS7 "1" only lights the
                     // two 11-pixel ovals at x 400, one above the other at y 35 and 71. Its small
                     // LEDs sit at x 193, left of switch 1's column.
                     if (device.getUdpData("M", "LS7").equals("1")) {
                        e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                        e.gc.fillOval(400, 35, 11, 11);
                        e.gc.fillOval(400, 71, 11, 11);
                     }

                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     if (device.getUdpData("M", "LS7").equals("1")) {
                        e.gc.fillOval(193, 33, 7, 7);
                     }
                     if (device.getUdpData("M", "FD7").equals("1")) {
                        e.gc.fillOval(193, 47, 7, 7);
                     }
                     if (device.getUdpData("M", "SP7").equals("1")) {
                        e.gc.fillOval(193, 62, 7, 7);
                     }
                  }

                  // -- Link icons and LEDs of switch 0 for ns modules
                  if (serialOfModuleImage.equals("ns.jpg")) {
                     // Switch 0 appears only on ns images, and its LEDs use x 163. The os and o1s
                     // block below also uses x 163 for switch 7. The two cannot clash, because one
                     // image name matches only one of those blocks.
                     if (device.getUdpData("M", "LS0").equals("1")) {
                        e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                        e.gc.fillOval(27, 35, 11, 11);
                        e.gc.fillOval(27, 71, 11, 11);
                     }
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     if (device.getUdpData("M", "LS0").equals("1")) {
                        e.gc.fillOval(163, 33, 7, 7);
                     }
                     if (device.getUdpData("M", "FD0").equals("1")) {
                        e.gc.fillOval(163, 47, 7, 7);
                     }
                     if (device.getUdpData("M", "SP0").equals("1")) {
                        e.gc.fillOval(163, 62, 7, 7);
                     }
                  }

                  // -- Switch 7 for os and o1s modules: green when SP7 is set,
                  // orange when it is not
                  if (serialOfModuleImage.equals("os.jpg") || serialOfModuleImage.equals("o1s.jpg")) {

                     // On os and o1s, switch 7 gets a full icon at x 393, one pixel wider (35)
                     // than switches 1 to 6. PS7 is not read, so no cross is ever drawn for it.
                     if (device.getUdpData("M", "LS7").equals("1") && device.getUdpData("M", "SP7").equals("1")) {
                        e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                        e.gc.fillRectangle(393, 60, 35, 19);
                        e.gc.fillRectangle(401, 78, 21, 4);
                     } else if (device.getUdpData("M", "LS7").equals("1") && device.getUdpData("M", "SP7").equals("0")) {
                        e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                        e.gc.fillRectangle(393, 60, 35, 19);
                        e.gc.fillRectangle(401, 78, 21, 4);
                     }
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     if (device.getUdpData("M", "LS7").equals("1")) {
                        e.gc.fillOval(163, 33, 7, 7);
                     }
                     if (device.getUdpData("M", "FD7").equals("1")) {
                        e.gc.fillOval(163, 47, 7, 7);
                     }
                     if (device.getUdpData("M", "SP7").equals("1")) {
                        e.gc.fillOval(163, 62, 7, 7);
                     }
                  }

                  // Drawn on every paint regardless of data. The background is green here on every
                  // path, because each preceding block ends by setting green.
                  e.gc.fillOval(133, 33, 7, 7);
               }
            });
         }

         // Modules t1s and t2s
         else if (device.checkDeviceUdpDataFrame("M")
               && (serialOfModuleImage.equals("t1s.jpg") || serialOfModuleImage.equals("t2s.jpg"))) {

            // t1s and t2s use a different layout. Icons sit in a top row between y 25 and 52 and
            // run right to left by switch number, with switch 0 at x 367 and switch 3 at x 225.
            // The LEDs sit lower, at y 110 and 125.
            module.addPaintListener(new PaintListener() {
               public void paintControl(PaintEvent e) {

                  // Cross and fill boxes differ by a pixel here. The cross spans x 367 to 401 and
                  // y 25 to 47, while the fill starts at (368,27) and is 34 by 21.
                  if (device.getUdpData("M", "PS0").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(367, 25, 401, 47);
                     e.gc.drawLine(367, 47, 401, 25);
                  } else if (device.getUdpData("M", "LS0").equals("1") && device.getUdpData("M", "SP0").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(368, 27, 34, 21);
                     e.gc.fillRectangle(376, 48, 18, 4);
                  } else if (device.getUdpData("M", "LS0").equals("1") && device.getUdpData("M", "SP0").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(368, 27, 34, 21);
                     e.gc.fillRectangle(376, 48, 18, 4);
                  }
                  // This check is separate from the PS0 chain above and runs after it. Whenever
                  // LS0 and GSP0 are both "1", it paints yellow over whatever that chain drew. The
                  // order of these two blocks decides which colour shows.
                  if (device.getUdpData("M", "LS0").equals("1") && device.getUdpData("M", "GSP0").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
                     e.gc.fillRectangle(368, 27, 34, 21);
                     e.gc.fillRectangle(376, 48, 18, 4);
                  }
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  if (device.getUdpData("M", "LS0").equals("1")) {
                     e.gc.fillOval(243, 110, 8, 8);
                  }
                  // POLPS keys are numbered one above the switch whose column they share: POLPS1
                  // lights under switch 0 at x 243, POLPS2 under switch 1 at x 257, and so on.
                  // They are compared with "2", not "1".
                  if (device.getUdpData("M", "POLPS1").equals("2")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillOval(243, 125, 8, 8);
                  }

                  if (device.getUdpData("M", "PS1").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(320, 25, 354, 47);
                     e.gc.drawLine(320, 47, 354, 25);
                  } else if (device.getUdpData("M", "LS1").equals("1") && device.getUdpData("M", "SP1").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(321, 27, 34, 21);
                     e.gc.fillRectangle(329, 48, 18, 4);
                  } else if (device.getUdpData("M", "LS1").equals("1") && device.getUdpData("M", "SP1").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(321, 27, 34, 21);
                     e.gc.fillRectangle(329, 48, 18, 4);
                  }
                  if (device.getUdpData("M", "LS1").equals("1") && device.getUdpData("M", "GSP1").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
                     e.gc.fillRectangle(321, 27, 34, 21);
                     e.gc.fillRectangle(329, 48, 18, 4);
                  }
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  if (device.getUdpData("M", "LS1").equals("1")) {
                     e.gc.fillOval(257, 110, 8, 8);
                  }
                  if (device.getUdpData("M", "POLPS2").equals("2")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillOval(257, 125, 8, 8);
                  }

                  if (device.getUdpData("M", "PS2").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(272, 25, 306, 47);
                     e.gc.drawLine(272, 47, 306, 25);
                  } else if (device.getUdpData("M", "LS2").equals("1") && device.getUdpData("M", "SP2").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(272, 27, 34, 21);
                     e.gc.fillRectangle(280, 48, 18, 4);
                  } else if (device.getUdpData("M", "LS2").equals("1") && device.getUdpData("M", "SP2").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(272, 27, 34, 21);
                     e.gc.fillRectangle(280, 48, 18, 4);
                  }
                  if (device.getUdpData("M", "LS2").equals("1") && device.getUdpData("M", "GSP2").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
                     e.gc.fillRectangle(272, 27, 34, 21);
                     e.gc.fillRectangle(280, 48, 18, 4);
                  }
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  if (device.getUdpData("M", "LS2").equals("1")) {
                     e.gc.fillOval(271, 110, 8, 8);
                  }
                  if (device.getUdpData("M", "POLPS3").equals("2")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillOval(271, 125, 8, 8);
                  }

                  if (device.getUdpData("M", "PS3").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(225, 25, 258, 47);
                     e.gc.drawLine(225, 47, 258, 25);
                  } else if (device.getUdpData("M", "LS3").equals("1") && device.getUdpData("M", "SP3").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(225, 27, 34, 21);
                     e.gc.fillRectangle(233, 48, 18, 4);
                  } else if (device.getUdpData("M", "LS3").equals("1") && device.getUdpData("M", "SP3").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(225, 27, 34, 21);
                     e.gc.fillRectangle(233, 48, 18, 4);
                  }
                  if (device.getUdpData("M", "LS3").equals("1") && device.getUdpData("M", "GSP3").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
                     e.gc.fillRectangle(225, 27, 34, 21);
                     e.gc.fillRectangle(233, 48, 18, 4);
                  }
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  if (device.getUdpData("M", "LS3").equals("1")) {
                     e.gc.fillOval(286, 110, 8, 8);
                  }
                  if (device.getUdpData("M", "POLPS4").equals("2")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillOval(286, 125, 8, 8);
                  }

                  // t1s has two switches beyond the shared four. Switch 4 is at x 130 with the
                  // same two-part icon. Switch 5 is at x 73 and drawn as one 34 by 24 rectangle
                  // without a separate tab. Their LEDs at x 357 and 372 sit right of the LEDs of
                  // switches 0 to 3.
                  if (serialOfModuleImage.equals("t1s.jpg")) {

                     if (device.getUdpData("M", "PS4").equals("0")) {
                        e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                        e.gc.setLineWidth(5);
                        e.gc.drawLine(130, 25, 163, 47);
                        e.gc.drawLine(130, 47, 163, 25);
                     } else if (device.getUdpData("M", "LS4").equals("1") && device.getUdpData("M", "SP4").equals("1")) {
                        e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                        e.gc.fillRectangle(130, 27, 34, 21);
                        e.gc.fillRectangle(138, 48, 18, 4);
                     } else if (device.getUdpData("M", "LS4").equals("1") && device.getUdpData("M", "SP4").equals("0")) {
                        e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                        e.gc.fillRectangle(130, 27, 34, 21);
                        e.gc.fillRectangle(138, 48, 18, 4);
                     }
                     if (device.getUdpData("M", "LS4").equals("1") && device.getUdpData("M", "GSP4").equals("1")) {
                        e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
                        e.gc.fillRectangle(130, 27, 34, 21);
                        e.gc.fillRectangle(138, 48, 18, 4);
                     }
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     if (device.getUdpData("M", "LS4").equals("1")) {
                        e.gc.fillOval(357, 110, 8, 8);
                     }
                     if (device.getUdpData("M", "POLPS5").equals("2")) {
                        e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                        e.gc.fillOval(357, 125, 8, 8);
                     }

                     if (device.getUdpData("M", "PS5").equals("0")) {
                        e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                        e.gc.setLineWidth(5);
                        e.gc.drawLine(73, 26, 107, 47);
                        e.gc.drawLine(73, 47, 107, 26);
                     } else if (device.getUdpData("M", "LS5").equals("1") && device.getUdpData("M", "SP5").equals("1")) {
                        e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                        e.gc.fillRectangle(74, 27, 34, 24);
                     } else if (device.getUdpData("M", "LS5").equals("1") && device.getUdpData("M", "SP5").equals("0")) {
                        e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                        e.gc.fillRectangle(74, 27, 34, 24);
                     }
                     if (device.getUdpData("M", "LS5").equals("1") && device.getUdpData("M", "GSP5").equals("1")) {
                        e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
                        e.gc.fillRectangle(74, 27, 34, 24);
                     }
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     if (device.getUdpData("M", "LS5").equals("1")) {
                        e.gc.fillOval(372, 110, 8, 8);
                     }
                  }

                  else if (serialOfModuleImage.equals("t2s.jpg")) {

                     // t2s has only one switch beyond the shared four. It is numbered 4 but drawn
                     // where t1s draws switch 5: the cross spans x 73 to 107, the fill is 34 by 24
                     // at (74,27), and the LED sits at x 372. No POLPS LED is drawn for it.
                     if (device.getUdpData("M", "PS4").equals("0")) {
                        e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                        e.gc.setLineWidth(5);
                        e.gc.drawLine(73, 26, 107, 47);
                        e.gc.drawLine(73, 47, 107, 26);
                     } else if (device.getUdpData("M", "LS4").equals("1") && device.getUdpData("M", "SP4").equals("1")) {
                        e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                        e.gc.fillRectangle(74, 27, 34, 24);
                     } else if (device.getUdpData("M", "LS4").equals("1") && device.getUdpData("M", "SP4").equals("0")) {
                        e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                        e.gc.fillRectangle(74, 27, 34, 24);
                     }
                     if (device.getUdpData("M", "LS4").equals("1") && device.getUdpData("M", "GSP4").equals("1")) {
                        e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
                        e.gc.fillRectangle(74, 27, 34, 24);
                     }
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     if (device.getUdpData("M", "LS4").equals("1")) {
                        e.gc.fillOval(372, 110, 8, 8);
                     }
                  }

                  // Drawn on every paint regardless of data. It is green, because both branches
                  // above, and the switch 3 block before them, end by setting green.
                  e.gc.fillOval(155, 110, 8, 8);
               }
            });
         }

         // Modules ts, rs and ss
         else if (device.checkDeviceUdpDataFrame("M")
               && (serialOfModuleImage.equals("ts.jpg") || serialOfModuleImage.equals("rs.jpg") || serialOfModuleImage.equals("ss.jpg"))) {

            // ts, rs and ss share switches 0 to 3 in a bottom row between y 178 and 202, left to
            // right from x 138 in steps of about 47. Their LEDs sit in a top row at y 33 and 48,
            // with x 177, 191, 206, 221.
            module.addPaintListener(new PaintListener() {
               public void paintControl(PaintEvent e) {

                  // The cross here starts one row above the fill (y 178 versus 179), and the fill
                  // is 33 wide rather than 34.
                  if (device.getUdpData("M", "PS0").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(138, 178, 170, 196);
                     e.gc.drawLine(138, 196, 170, 178);
                  } else if (device.getUdpData("M", "LS0").equals("1") && device.getUdpData("M", "SP0").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(138, 179, 33, 19);
                     e.gc.fillRectangle(146, 198, 18, 4);
                  } else if (device.getUdpData("M", "LS0").equals("1") && device.getUdpData("M", "SP0").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(138, 179, 33, 19);
                     e.gc.fillRectangle(146, 198, 18, 4);
                  }
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  if (device.getUdpData("M", "LS0").equals("1")) {
                     e.gc.fillOval(177, 33, 7, 7);
                  }
                  // As on t1s and t2s, each POLPS key is numbered one above the switch it sits
                  // under, and "2" is the lit value.
                  if (device.getUdpData("M", "POLPS1").equals("2")) {
                     e.gc.fillOval(177, 48, 7, 7);
                  }

                  if (device.getUdpData("M", "PS1").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(186, 178, 219, 196);
                     e.gc.drawLine(186, 196, 219, 178);
                  } else if (device.getUdpData("M", "LS1").equals("1") && device.getUdpData("M", "SP1").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(186, 179, 33, 19);
                     e.gc.fillRectangle(194, 198, 18, 4);
                  } else if (device.getUdpData("M", "LS1").equals("1") && device.getUdpData("M", "SP1").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(186, 179, 33, 19);
                     e.gc.fillRectangle(194, 198, 18, 4);
                  }
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  if (device.getUdpData("M", "LS1").equals("1")) {
                     e.gc.fillOval(191, 33, 7, 7);
                  }
                  if (device.getUdpData("M", "POLPS2").equals("2")) {
                     e.gc.fillOval(191, 48, 7, 7);
                  }

                  if (device.getUdpData("M", "PS2").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(234, 178, 265, 196);
                     e.gc.drawLine(234, 196, 265, 178);
                  } else if (device.getUdpData("M", "LS2").equals("1") && device.getUdpData("M", "SP2").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(233, 179, 33, 19);
                     e.gc.fillRectangle(241, 198, 18, 4);
                  } else if (device.getUdpData("M", "LS2").equals("1") && device.getUdpData("M", "SP2").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(233, 179, 33, 19);
                     e.gc.fillRectangle(241, 198, 18, 4);
                  }
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  if (device.getUdpData("M", "LS2").equals("1")) {
                     e.gc.fillOval(206, 33, 7, 7);
                  }
                  if (device.getUdpData("M", "POLPS3").equals("2")) {
                     e.gc.fillOval(206, 48, 7, 7);
                  }

                  if (device.getUdpData("M", "PS3").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(281, 178, 313, 196);
                     e.gc.drawLine(281, 196, 313, 178);
                  } else if (device.getUdpData("M", "LS3").equals("1") && device.getUdpData("M", "SP3").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(280, 179, 33, 19);
                     e.gc.fillRectangle(288, 198, 18, 4);
                  } else if (device.getUdpData("M", "LS3").equals("1") && device.getUdpData("M", "SP3").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(280, 179, 33, 19);
                     e.gc.fillRectangle(288, 198, 18, 4);
                  }
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  if (device.getUdpData("M", "LS3").equals("1")) {
                     e.gc.fillOval(221, 33, 7, 7);
                  }
                  if (device.getUdpData("M", "POLPS4").equals("2")) {
                     e.gc.fillOval(221, 48, 7, 7);
                  }

                  // rs and ss show switch 4 only as two 12-pixel ovals at x 31 plus its LEDs at x
                  // 291; no PS4 or SP4 value is read for them. The ovals take the background left
                  // by the switch 3 block, which ends green.
                  if (serialOfModuleImage.equals("rs.jpg") || serialOfModuleImage.equals("ss.jpg")) {
                     if (device.getUdpData("M", "LS4").equals("1")) {
                        e.gc.fillOval(31, 34, 12, 12);
                        e.gc.fillOval(31, 71, 12, 12);
                        e.gc.fillOval(291, 33, 7, 7);
                     }
                     if (device.getUdpData("M", "FD4").equals("1")) {
                        e.gc.fillOval(291, 48, 7, 7);
                     }

                     // On rs, switch 5 gets a full icon at x 393 with a green or orange fill but
                     // no cross, since PS5 is not read. On ss, switch 5 is drawn as two 12-pixel
                     // ovals at x 399 instead.
                     if (serialOfModuleImage.equals("rs.jpg")) {
                        if (device.getUdpData("M", "LS5").equals("1") && device.getUdpData("M", "SP5").equals("1")) {
                           e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                           e.gc.fillRectangle(393, 47, 33, 19);
                           e.gc.fillRectangle(402, 66, 18, 4);
                        } else if (device.getUdpData("M", "LS5").equals("1") && device.getUdpData("M", "SP5").equals("0")) {
                           e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                           e.gc.fillRectangle(393, 47, 33, 19);
                           e.gc.fillRectangle(402, 66, 18, 4);
                        }
                        if (device.getUdpData("M", "LS5").equals("1")) {
                           e.gc.fillOval(306, 33, 7, 7);
                        }
                        if (device.getUdpData("M", "FD5").equals("1")) {
                           e.gc.fillOval(306, 48, 7, 7);
                        }
                     } else if (serialOfModuleImage.equals("ss.jpg")) {
                        if (device.getUdpData("M", "LS5").equals("1")) {
                           e.gc.fillOval(399, 34, 12, 12);
                           e.gc.fillOval(399, 71, 12, 12);
                           e.gc.fillOval(306, 33, 7, 7);
                        }
                        if (device.getUdpData("M", "FD5").equals("1")) {
                           e.gc.fillOval(306, 48, 7, 7);
                        }
                     }
                  }

                  else if (serialOfModuleImage.equals("ts.jpg")) {
                     // On ts, switch 4 (not 5) takes the icon position at x 393 that rs uses for
                     // switch 5. There are no large ovals at x 31.
                     if (device.getUdpData("M", "LS4").equals("1") && device.getUdpData("M", "SP4").equals("1")) {
                        e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                        e.gc.fillRectangle(393, 47, 33, 19);
                        e.gc.fillRectangle(402, 66, 18, 4);
                     } else if (device.getUdpData("M", "LS4").equals("1") && device.getUdpData("M", "SP4").equals("0")) {
                        e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                        e.gc.fillRectangle(393, 47, 33, 19);
                        e.gc.fillRectangle(402, 66, 18, 4);
                     }
                     if (device.getUdpData("M", "LS4").equals("1")) {
                        e.gc.fillOval(291, 33, 7, 7);
                     }
                     if (device.getUdpData("M", "FD4").equals("1")) {
                        e.gc.fillOval(291, 48, 7, 7);
                     }

                  }

                  // Drawn on every paint regardless of data.
                  e.gc.fillOval(134, 33, 7, 7);

               }
            });
         }

         // Module qs
         else if (device.checkDeviceUdpDataFrame("M") && serialOfModuleImage.equals("qs.jpg")) {

            // The qs image stands its icons upright in two columns. Even switches 0, 2, 4, 6 are
            // at x 47 with the tab on the left at x 42. Odd switches 1, 3, 5, 7 are at x 89 with
            // the tab on the right at x 112. Rows start at y 32, 87, 142 and 197, about 55 apart.
            module.addPaintListener(new PaintListener() {
               public void paintControl(PaintEvent e) {

                  // On qs the switch LED is lit inside the fill branches rather than in a separate
                  // check. It therefore stays dark when PS0 is "0", or when SP0 is neither "0" nor
                  // "1", even if LS0 is "1". LED columns are x 169 for even switches and x 186 for
                  // odd ones.
                  if (device.getUdpData("M", "PS0").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(47, 32, 69, 69);
                     e.gc.drawLine(47, 69, 69, 32);
                  } else if (device.getUdpData("M", "LS0").equals("1") && device.getUdpData("M", "SP0").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(47, 32, 23, 40);
                     e.gc.fillRectangle(42, 42, 5, 20);
                     e.gc.fillOval(169, 49, 7, 7);
                  } else if (device.getUdpData("M", "LS0").equals("1") && device.getUdpData("M", "SP0").equals("0")) {
                     // Switched back to green after the orange fill, so only the icon is orange
                     // and the LED stays green.
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(47, 32, 23, 40);
                     e.gc.fillRectangle(42, 42, 5, 20);
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillOval(169, 49, 7, 7);
                  }
                  // On qs only switch 0 has a GSP check. It runs after the chain above, so yellow
                  // covers the green or orange fill when LS0 and GSP0 are both "1". The LED is
                  // then drawn green again, so it is lit in this case even if the chain skipped
                  // it, for example when PS0 is "0".
                  if (device.getUdpData("M", "LS0").equals("1") && device.getUdpData("M", "GSP0").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
                     e.gc.fillRectangle(47, 32, 23, 40);
                     e.gc.fillRectangle(42, 42, 5, 20);
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillOval(169, 49, 7, 7);
                  }
                  if (device.getUdpData("M", "PS2").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(47, 88, 69, 126);
                     e.gc.drawLine(47, 126, 69, 88);
                  } else if (device.getUdpData("M", "LS2").equals("1") && device.getUdpData("M", "SP2").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(47, 87, 23, 40);
                     e.gc.fillRectangle(42, 97, 5, 20);
                     e.gc.fillOval(169, 104, 7, 7);
                  } else if (device.getUdpData("M", "LS2").equals("1") && device.getUdpData("M", "SP2").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(47, 87, 23, 40);
                     e.gc.fillRectangle(42, 97, 5, 20);
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillOval(169, 104, 7, 7);
                  }

                  if (device.getUdpData("M", "PS4").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(47, 143, 69, 180);
                     e.gc.drawLine(47, 180, 69, 143);
                  } else if (device.getUdpData("M", "LS4").equals("1") && device.getUdpData("M", "SP4").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(47, 142, 23, 40);
                     e.gc.fillRectangle(42, 152, 5, 20);
                     e.gc.fillOval(169, 160, 7, 7);
                  } else if (device.getUdpData("M", "LS4").equals("1") && device.getUdpData("M", "SP4").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(47, 142, 23, 40);
                     e.gc.fillRectangle(42, 152, 5, 20);
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillOval(169, 160, 7, 7);
                  }

                  if (device.getUdpData("M", "PS6").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(47, 197, 69, 236);
                     e.gc.drawLine(47, 236, 69, 197);
                  } else if (device.getUdpData("M", "LS6").equals("1") && device.getUdpData("M", "SP6").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(47, 197, 23, 40);
                     e.gc.fillRectangle(42, 207, 5, 20);
                     e.gc.fillOval(169, 215, 7, 7);
                  } else if (device.getUdpData("M", "LS6").equals("1") && device.getUdpData("M", "SP6").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(47, 197, 23, 40);
                     e.gc.fillRectangle(42, 207, 5, 20);
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillOval(169, 215, 7, 7);
                  }

                  if (device.getUdpData("M", "PS1").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(88, 32, 111, 70);
                     e.gc.drawLine(88, 70, 111, 32);
                  } else if (device.getUdpData("M", "LS1").equals("1") && device.getUdpData("M", "SP1").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(89, 32, 23, 40);
                     e.gc.fillRectangle(112, 42, 5, 20);
                     e.gc.fillOval(186, 49, 7, 7);
                  } else if (device.getUdpData("M", "LS1").equals("1") && device.getUdpData("M", "SP1").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(89, 32, 23, 40);
                     e.gc.fillRectangle(112, 42, 5, 20);
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillOval(186, 49, 7, 7);
                  }

                  if (device.getUdpData("M", "PS3").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(88, 87, 111, 125);
                     e.gc.drawLine(88, 125, 111, 87);
                  } else if (device.getUdpData("M", "LS3").equals("1") && device.getUdpData("M", "SP3").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(89, 87, 23, 40);
                     e.gc.fillRectangle(112, 97, 5, 20);
                     e.gc.fillOval(186, 105, 7, 7);
                  } else if (device.getUdpData("M", "LS3").equals("1") && device.getUdpData("M", "SP3").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(89, 87, 23, 40);
                     e.gc.fillRectangle(112, 97, 5, 20);
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillOval(186, 105, 7, 7);
                  }

                  if (device.getUdpData("M", "PS5").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(88, 143, 111, 181);
                     e.gc.drawLine(88, 181, 111, 143);
                  } else if (device.getUdpData("M", "LS5").equals("1") && device.getUdpData("M", "SP5").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(89, 143, 23, 40);
                     e.gc.fillRectangle(112, 153, 5, 20);
                     e.gc.fillOval(186, 160, 7, 7);
                  } else if (device.getUdpData("M", "LS5").equals("1") && device.getUdpData("M", "SP5").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(89, 143, 23, 40);
                     e.gc.fillRectangle(112, 153, 5, 20);
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillOval(186, 160, 7, 7);
                  }

                  if (device.getUdpData("M", "PS7").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(88, 197, 111, 236);
                     e.gc.drawLine(88, 236, 111, 197);
                  } else if (device.getUdpData("M", "LS7").equals("1") && device.getUdpData("M", "SP7").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(89, 197, 23, 40);
                     e.gc.fillRectangle(112, 207, 5, 20);
                     e.gc.fillOval(186, 214, 7, 7);
                  } else if (device.getUdpData("M", "LS7").equals("1") && device.getUdpData("M", "SP7").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(89, 197, 23, 40);
                     e.gc.fillRectangle(112, 207, 5, 20);
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillOval(186, 214, 7, 7);
                  }

                  // -- ELS0 and ELS1 link illustrations
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  // ELS0 and ELS1 have no cross or orange state. Each "1" fills a 21 by 33 block
                  // below the switch columns (at y 256 and 308) and lights an LED in the y 303
                  // row: x 169 for ELS0 and x 186 for ELS1.
                  if (device.getUdpData("M", "ELS0").equals("1")) {
                     e.gc.fillRectangle(41, 256, 21, 33);
                     e.gc.fillOval(169, 303, 7, 7);
                  }
                  if (device.getUdpData("M", "ELS1").equals("1")) {
                     e.gc.fillRectangle(41, 308, 21, 33);
                     e.gc.fillOval(186, 303, 7, 7);
                  }

                  // The LED at (169,267) is lit on every paint regardless of data.
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  e.gc.fillOval(169, 267, 7, 7);
                  // The order of the next two checks matters. ARS "1" paints the LED at (186,267)
                  // dark red. If RIM1 and RS1 are both "1", the next block repaints the same spot
                  // green, so green wins over dark red.
                  if (device.getUdpData("M", "ARS").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_DARK_RED));
                     e.gc.fillOval(186, 267, 7, 7);
                  }
                  // With RIM1 "1", RS1 decides the LED at x 186 in the y 285 row: RS1 "1" makes it
                  // orange, RS1 "0" makes it green. RIC1 is read only when RIM1 is "1", and then
                  // lights x 169 in that row green. With RIM1 not "1", nothing in this row is
                  // drawn.
                  if (device.getUdpData("M", "RIM1").equals("1") && device.getUdpData("M", "RS1").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillOval(186, 267, 7, 7);
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillOval(186, 285, 7, 7);
                     if (device.getUdpData("M", "RIC1").equals("1")) {
                        e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                        e.gc.fillOval(169, 285, 7, 7);
                     }
                  } else if (device.getUdpData("M", "RIM1").equals("1") && device.getUdpData("M", "RS1").equals("0")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillOval(186, 285, 7, 7);
                     if (device.getUdpData("M", "RIC1").equals("1")) {
                        e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                        e.gc.fillOval(169, 285, 7, 7);
                     }
                  }

               }
            });

         }
         // Module ps
         else if (device.checkDeviceUdpDataFrame("M") && serialOfModuleImage.equals("ps.jpg")) {

            // The ps image puts its switches in one column, drawn from switch 3 up to switch 0;
            // the order does not matter because the icons do not overlap. Icons are upright, 20 by
            // 34 at x 72, with a 4 by 16 tab on their left at x 68. Rows start at y 43, 89, 137
            // and 184, about 47 apart; for example 43 + 34 = 77 ends before 89.
            module.addPaintListener(new PaintListener() {
               public void paintControl(PaintEvent e) {

                  if (device.getUdpData("M", "PS3").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(72, 184, 92, 218);
                     e.gc.drawLine(72, 218, 92, 184);
                  } else if (device.getUdpData("M", "LS3").equals("1") && device.getUdpData("M", "SP3").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(72, 184, 20, 34);
                     e.gc.fillRectangle(68, 193, 4, 16);
                  } else if (device.getUdpData("M", "LS3").equals("1") && device.getUdpData("M", "SP3").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(72, 184, 20, 34);
                     e.gc.fillRectangle(68, 193, 4, 16);
                  }

                  // Reset to green after a possible orange fill so the two LEDs at x 44 stay
                  // green. Their y values, 191 and 207 for switch 3, fall inside the icon's 184 to
                  // 218 span.
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  if (device.getUdpData("M", "LS3").equals("1")) {
                     e.gc.fillOval(44, 191, 7, 7);
                  }

                  if (device.getUdpData("M", "FD3").equals("1")) {
                     e.gc.fillOval(44, 207, 7, 7);
                  }

                  if (device.getUdpData("M", "PS2").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(72, 137, 92, 170);
                     e.gc.drawLine(72, 170, 92, 137);
                  } else if (device.getUdpData("M", "LS2").equals("1") && device.getUdpData("M", "SP2").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(72, 137, 20, 34);
                     e.gc.fillRectangle(68, 146, 4, 16);
                  } else if (device.getUdpData("M", "LS2").equals("1") && device.getUdpData("M", "SP2").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(72, 137, 20, 34);
                     e.gc.fillRectangle(68, 146, 4, 16);
                  }
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  if (device.getUdpData("M", "LS2").equals("1")) {
                     e.gc.fillOval(44, 145, 7, 7);
                  }

                  if (device.getUdpData("M", "FD2").equals("1")) {
                     e.gc.fillOval(44, 160, 7, 7);
                  }


                  if (device.getUdpData("M", "PS1").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(72, 89, 92, 122);
                     e.gc.drawLine(72, 122, 92, 89);
                  } else if (device.getUdpData("M", "LS1").equals("1") && device.getUdpData("M", "SP1").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(72, 89, 20, 34);
                     e.gc.fillRectangle(68, 98, 4, 16);
                  } else if (device.getUdpData("M", "LS1").equals("1") && device.getUdpData("M", "SP1").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(72, 89, 20, 34);
                     e.gc.fillRectangle(68, 98, 4, 16);
                  }
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  if (device.getUdpData("M", "LS1").equals("1")) {
                     e.gc.fillOval(44, 96, 7, 7);
                  }

                  if (device.getUdpData("M", "FD1").equals("1")) {
                     e.gc.fillOval(44, 111, 7, 7);
                  }


                  if (device.getUdpData("M", "PS0").equals("0")) {
                     e.gc.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
                     e.gc.setLineWidth(5);
                     e.gc.drawLine(72, 43, 92, 76);
                     e.gc.drawLine(72, 76, 92, 43);
                  } else if (device.getUdpData("M", "LS0").equals("1") && device.getUdpData("M", "SP0").equals("1")) {
                     e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                     e.gc.fillRectangle(72, 43, 20, 34);
                     e.gc.fillRectangle(68, 52, 4, 16);
                  } else if (device.getUdpData("M", "LS0").equals("1") && device.getUdpData("M", "SP0").equals("0")) {
                     e.gc.setBackground(GuiApplicationMain.cPastelLightOrange);
                     e.gc.fillRectangle(72, 43, 20, 34);
                     e.gc.fillRectangle(68, 52, 4, 16);
                  }
                  e.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
                  if (device.getUdpData("M", "LS0").equals("1")) {
                     e.gc.fillOval(44, 48, 7, 7);
                  }
                  if (device.getUdpData("M", "FD0").equals("1")) {
                     e.gc.fillOval(44, 65, 7, 7);
                  }


                  // Switch 4 on ps has no icon. LS4 "1" lights two 12-pixel ovals at x 196 and the
                  // LED at (171,72), and FD4 lights the LED below it at y 86.
                  if (device.getUdpData("M", "LS4").equals("1")) {
                     e.gc.fillOval(196, 74, 12, 12);
                     e.gc.fillOval(196, 110, 12, 12);
                     e.gc.fillOval(171, 72, 7, 7);

                  }
                  if (device.getUdpData("M", "FD4").equals("1")) {
                     e.gc.fillOval(171, 86, 7, 7);
                  }
                  // Drawn on every paint regardless of data. The background is green here, set
                  // before the switch 0 LEDs and unchanged since.
                  e.gc.fillOval(171, 101, 7, 7);

               }
            });

         }


      }
   }
