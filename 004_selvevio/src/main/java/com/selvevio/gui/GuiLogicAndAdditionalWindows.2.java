package com.selvevio.gui;
import com.selvevio.deviceDataBeans.DeviceObject;
import java.util.HashMap;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;

public class GuiLogicAndAdditionalWindows {
	
	// Draws the TDM module image into the region's image and adds status indicator dots
	// for the alarm and link states of each slot's modules.
	public void addTdmModuleImage(Control region, int slot, Image moduleImage, DeviceObject device,
			HashMap<String, String> devData, int modIndex) {
		
		// Get background image
		Image backupImage = null;
		// Buttons show their picture through getImage, while other controls use the background
		// image. The write-back at the end must use the same branch.
		if (region instanceof Button) {
			backupImage = ((Button) region).getImage();
		} else {
			backupImage = region.getBackgroundImage();
		}

		// The GC draws straight into the control's current image, so the control must already have
		// one. The dots stay in that image, and each call paints over what earlier calls left.
		GC gc = new GC(backupImage);

		// Slot 1 is the upper position (module at y=48), slot 2 the lower (y=127), and slot 3
		// fills both. Any other slot draws nothing, but the image is still handed back.
		if (slot == 1) {
			// image drawing
			gc.drawImage(moduleImage, 17, 48);

			// status dots drawing
			if (devData != null && devData.containsKey("moduleAlarm." + modIndex)) {
				// The alarm dot turns red if the module reports alarm "1" or any of SFP positions
				// 1 to 3 is absent; otherwise it is green. device must be non-null whenever the
				// alarm key is present.
				if (devData.get("moduleAlarm." + modIndex).equals("1")
						|| device.checkDeviceSfpPresence(modIndex, 1) == false
						|| device.checkDeviceSfpPresence(modIndex, 2) == false
						|| device.checkDeviceSfpPresence(modIndex, 3) == false) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
				} else {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
				}
				// Dots sit 49 pixels below the module's top edge (48 + 49 = 97, 127 + 49 = 176).
				// Along that row, x=76 is the alarm dot, 89 is tpLink1, 171 is fbLink1 and 201 is
				// tpLink2.
				gc.fillOval(76, 97, 8, 8);
			}

			
			if (devData != null && devData.containsKey("tpLink1." + modIndex)) {
				// Only "1", "2" and "0" choose green, yellow or red. Any other value keeps the
				// colour set for the previous dot, so this dot repeats that colour.
				if (devData.get("tpLink1." + modIndex).equals("1")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
				} else if (devData.get("tpLink1." + modIndex).equals("2")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
				} else if (devData.get("tpLink1." + modIndex).equals("0")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
				}
				gc.fillOval(89, 97, 8, 8);
			}

			if (devData != null && devData.containsKey("fbLink1." + modIndex)) {
				if (devData.get("fbLink1." + modIndex).equals("1")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
				} else if (devData.get("fbLink1." + modIndex).equals("2")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
				} else if (devData.get("fbLink1." + modIndex).equals("0")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
				}
				gc.fillOval(171, 97, 8, 8);
			}

			if (devData != null && devData.containsKey("tpLink2." + modIndex)) {
				if (devData.get("tpLink2." + modIndex).equals("1")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
				} else if (devData.get("tpLink2." + modIndex).equals("2")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
				} else if (devData.get("tpLink2." + modIndex).equals("0")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
				}
				gc.fillOval(201, 97, 8, 8);
			}
		}

		else if (slot == 2) {
			// image drawing
			gc.drawImage(moduleImage, 17, 127);

			// status dots drawing
			if (devData != null && devData.containsKey("moduleAlarm." + modIndex)) {
				if (devData.get("moduleAlarm." + modIndex).equals("1")
						|| device.checkDeviceSfpPresence(modIndex, 1) == false
						|| device.checkDeviceSfpPresence(modIndex, 2) == false
						|| device.checkDeviceSfpPresence(modIndex, 3) == false) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
				} else {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
				}
				gc.fillOval(76, 176, 8, 8);
			}
			
			
			if (devData != null && devData.containsKey("tpLink1." + modIndex)) {
				if (devData.get("tpLink1." + modIndex).equals("1")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
				} else if (devData.get("tpLink1." + modIndex).equals("2")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
				} else if (devData.get("tpLink1." + modIndex).equals("0")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
				}
				gc.fillOval(89, 176, 8, 8);
			}

			if (devData != null && devData.containsKey("fbLink1." + modIndex)) {
				if (devData.get("fbLink1." + modIndex).equals("1")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
				} else if (devData.get("fbLink1." + modIndex).equals("2")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
				} else if (devData.get("fbLink1." + modIndex).equals("0")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
				}
				gc.fillOval(171, 176, 8, 8);
			}

			if (devData != null && devData.containsKey("tpLink2." + modIndex)) {
				if (devData.get("tpLink2." + modIndex).equals("1")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
				} else if (devData.get("tpLink2." + modIndex).equals("2")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
				} else if (devData.get("tpLink2." + modIndex).equals("0")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
				}
				gc.fillOval(201, 176, 8, 8);
			}
		}

		// both slots have moduleImage in case of slot = 3
		else if (slot == 3) {
			// In slot 3 the same image fills both positions. The upper one shows the data keyed by
			// modIndex and the lower one the data keyed by modIndex + 1.
			gc.drawImage(moduleImage, 17, 48);
			gc.drawImage(moduleImage, 17, 127);

			// status dots drawing
			if (devData != null && devData.containsKey("moduleAlarm." + modIndex)) {
				if (devData.get("moduleAlarm." + modIndex).equals("1")
						|| device.checkDeviceSfpPresence(modIndex, 1) == false
						|| device.checkDeviceSfpPresence(modIndex, 2) == false
						|| device.checkDeviceSfpPresence(modIndex, 3) == false) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
				} else {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
				}
				gc.fillOval(76, 97, 8, 8);
			}

			// status dots drawing
			if (devData != null && devData.containsKey("moduleAlarm." + (modIndex + 1))) {
				if (devData.get("moduleAlarm." + (modIndex + 1)).equals("1")
						|| device.checkDeviceSfpPresence((modIndex + 1), 1) == false
						|| device.checkDeviceSfpPresence((modIndex + 1), 2) == false
						|| device.checkDeviceSfpPresence((modIndex + 1), 3) == false) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
				} else {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
				}
				gc.fillOval(76, 176, 8, 8);
			}

			if (devData != null && devData.containsKey("tpLink1." + modIndex)) {
				if (devData.get("tpLink1." + modIndex).equals("1")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
				} else if (devData.get("tpLink1." + modIndex).equals("2")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
				} else if (devData.get("tpLink1." + modIndex).equals("0")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
				}
				gc.fillOval(89, 97, 8, 8);
			}

			if (devData != null && devData.containsKey("tpLink1." + (modIndex + 1))) {
				if (devData.get("tpLink1." + (modIndex + 1)).equals("1")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
				} else if (devData.get("tpLink1." + (modIndex + 1)).equals("2")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
				} else if (devData.get("tpLink1." + (modIndex + 1)).equals("0")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
				}
				gc.fillOval(89, 176, 8, 8);
			}

			if (devData != null && devData.containsKey("fbLink1." + modIndex)) {
				if (devData.get("fbLink1." + modIndex).equals("1")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
				} else if (devData.get("fbLink1." + modIndex).equals("2")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
				} else if (devData.get("fbLink1." + modIndex).equals("0")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
				}
				gc.fillOval(171, 97, 8, 8);
			}

			if (devData != null && devData.containsKey("fbLink1." + (modIndex + 1))) {
				if (devData.get("fbLink1." + (modIndex + 1)).equals("1")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
				} else if (devData.get("fbLink1." + (modIndex + 1)).equals("2")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
				} else if (devData.get("fbLink1." + (modIndex + 1)).equals("0")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
				}
				gc.fillOval(171, 176, 8, 8);
			}

			if (devData != null && devData.containsKey("tpLink2." + modIndex)) {
				if (devData.get("tpLink2." + modIndex).equals("1")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
				} else if (devData.get("tpLink2." + modIndex).equals("2")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
				} else if (devData.get("tpLink2." + modIndex).equals("0")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
				}
				gc.fillOval(201, 97, 8, 8);
			}

			if (devData != null && devData.containsKey("tpLink2." + (modIndex + 1))) {
				if (devData.get("tpLink2." + (modIndex + 1)).equals("1")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
				} else if (devData.get("tpLink2." + (modIndex + 1)).equals("2")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_YELLOW));
				} else if (devData.get("tpLink2." + (modIndex + 1)).equals("0")) {
					gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
				}
				gc.fillOval(201, 176, 8, 8);
			}
		}

		// The GC is released before the image is handed back, so drawing has finished when the
		// control shows it.
		gc.dispose();

		// The same image object goes back to the control so that it shows the dots just drawn.
		if (region instanceof Button) {
			((Button) region).setImage(backupImage);
		} else {
			region.setBackgroundImage(backupImage);
		}
	}

}
