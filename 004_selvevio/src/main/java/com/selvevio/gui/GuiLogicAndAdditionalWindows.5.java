package com.selvevio.gui;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import java.util.HashMap;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.widgets.Control;

public class GuiLogicAndAdditionalWindows {

	/**
	 * Add Links and LED images
	 * @param moduleFront - module front panel control 
	 * @param deviceData - data fetched from device
	 */

	protected void addCwdmLinksAndLeds(Control moduleFront, final HashMap<String, String> deviceData) {
		// The listener reads the map on every repaint, so later changes to this same HashMap show
		// up on the next paint.
		moduleFront.addPaintListener(new PaintListener() {
			public void paintControl(final PaintEvent event) {
				// Show system status LEDs
				event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
				event.gc.fillRectangle(92, 14, 23, 14);
				// With a null map only the unconditional shapes appear: the green rectangle above
				// and the green oval at 89,51.
				if(deviceData != null && deviceData.get("powerStatus.1") != null && deviceData.get("powerStatus.1").equals("1"))
					event.gc.fillOval(69, 51, 7, 7);
				if(deviceData != null && deviceData.get("powerStatus.2") != null && deviceData.get("powerStatus.2").equals("1"))
					event.gc.fillOval(69, 61, 7, 7);
				// Alarm LEDs are drawn in red. The colour stays in effect for the GC until it is
				// changed again, so the order of these set calls matters.
				event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
				if(deviceData != null && deviceData.get("deviceMajorAlarm.1") != null && deviceData.get("deviceMajorAlarm.1").equals("1"))
					event.gc.fillOval(79, 51, 7, 7);
				if(deviceData != null && deviceData.get("deviceMinorAlarm.1") != null && deviceData.get("deviceMinorAlarm.1").equals("1"))
					event.gc.fillOval(79, 61, 7, 7);
				// Switches back to green after the red alarm LEDs. Without it, the always-on oval
				// and every later LED would be drawn red.
				event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
				event.gc.fillOval(89, 51, 7, 7);

				// ONS-Linkstatus Pfeile
				if(deviceData != null && deviceData.get("lineIfWestLinkStatus.1") != null && deviceData.get("lineIfWestLinkStatus.1").equals("1"))
					event.gc.fillOval(110, 51, 7, 7);
				if(deviceData != null && deviceData.get("lineIfWestChannelStatus.1") != null && deviceData.get("lineIfWestChannelStatus.1").equals("1"))
					event.gc.fillOval(110, 61, 7, 7);
				if(deviceData != null && deviceData.get("lineIfEastLinkStatus.1") != null && deviceData.get("lineIfEastLinkStatus.1").equals("1"))
					event.gc.fillOval(120, 51, 7, 7);
				if(deviceData != null && deviceData.get("lineIfEastChannelStatus.1") != null && deviceData.get("lineIfEastChannelStatus.1").equals("1"))
					event.gc.fillOval(120, 61, 7, 7);

				// Show port status LEDs
				for(int i = 0; i < 8; i++) {
					// Keys are 1-based while i starts at 0. Each port is 20 px wide, with local at
					// +0 and line at +10. Port 1 local is at x 142; port 8 local is at 142 + 140 =
					// 282.
					if(deviceData != null && deviceData.get("portLocalLink." + (i + 1)) != null && deviceData.get("portLocalLink." + (i + 1)).equals("1"))
						event.gc.fillOval(142 + (i * 20), 51, 7, 7);
					if(deviceData != null && deviceData.get("portLineLink." + (i + 1)) != null && deviceData.get("portLineLink." + (i + 1)).equals("1"))
						event.gc.fillOval(152 + (i * 20), 51, 7, 7);
					// The lower LED row is drawn only for an enabled channel whose protection
					// status is exactly "0". Otherwise both lower LEDs of that port stay dark.
					if(deviceData != null && deviceData.get("portChannelEnabled." + (i + 1)) != null && deviceData.get("portChannelEnabled." + (i + 1)).equals("1") && 
							deviceData.get("channelProtectionStatus." + (i + 1)) != null && deviceData.get("channelProtectionStatus." + (i + 1)).equals("0")) {
						// The lower LED needs link-through "0" and an installed module. Either
						// condition missing leaves it dark.
						if(deviceData != null && deviceData.get("portLinkThroughLocalLine." + (i + 1)) != null && deviceData.get("portLinkThroughLocalLine." + (i + 1)).equals("0") && 
								deviceData.get("portLocalModuleInstalled." + (i + 1)) != null && deviceData.get("portLocalModuleInstalled." + (i + 1)).equals("1"))
							event.gc.fillOval(142 + (i * 20), 61, 7, 7);
						if(deviceData != null && deviceData.get("portLinkThroughLineLocal." + (i + 1)) != null && deviceData.get("portLinkThroughLineLocal." + (i + 1)).equals("0") && 
								deviceData.get("portLineModuleInstalled." + (i + 1)) != null && deviceData.get("portLineModuleInstalled." + (i + 1)).equals("1"))
							event.gc.fillOval(152 + (i * 20), 61, 7, 7);
					}
				}

				// Show main port status LEDs (green: link up, red: link down)
				if(deviceData != null && deviceData.get("lineIfWestChannelStatus.1") != null && deviceData.get("lineIfWestChannelStatus.1").equals("1")){
					// The main port box is drawn only while the channel status is "1". A link
					// value of "1" gives green, any other present value gives red, and a missing
					// key draws nothing. The colour is set in each branch because the previous box
					// may have left the GC red.
					if(deviceData != null && deviceData.get("lineIfWestLinkStatus.1") != null && deviceData.get("lineIfWestLinkStatus.1").equals("1")){
						event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
						event.gc.fillRectangle(339, 17, 24, 17);
					}else if(deviceData != null && deviceData.get("lineIfWestLinkStatus.1") != null && !deviceData.get("lineIfWestLinkStatus.1").equals("1")){
						event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
						event.gc.fillRectangle(339, 17, 24, 17);
					}
				}
				if(deviceData != null && deviceData.get("lineIfEastChannelStatus.1") != null && deviceData.get("lineIfEastChannelStatus.1").equals("1")){
					if(deviceData != null && deviceData.get("lineIfEastLinkStatus.1") != null && deviceData.get("lineIfEastLinkStatus.1").equals("1")){
						event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
						event.gc.fillRectangle(414, 17, 24, 17);
					}else if(deviceData != null && deviceData.get("lineIfEastLinkStatus.1") != null && !deviceData.get("lineIfEastLinkStatus.1").equals("1")){
						event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
						event.gc.fillRectangle(414, 17, 24, 17);
					}
				}
				// Show main LEDs for local and line module
				for(int i = 0; i < 8; i++) {
					if(deviceData != null && deviceData.get("portLocalModuleInstalled." + (i + 1)) != null && deviceData.get("portLocalModuleInstalled." + (i + 1)).equals("1")) {
						// ports 5 to 8 are drawn in the second row
						int x = i >= 4 ? (539 + ((i - 4) * 85)) : (539 + (i * 85));
						int y = i >= 4 ? 56 : 17;
						if(deviceData != null && deviceData.get("portLocalLink." + (i + 1)) != null && deviceData.get("portLocalLink." + (i + 1)).equals("1")){
							event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
							event.gc.fillRectangle(x, y, 11, 17);
						}else if(deviceData != null && deviceData.get("portLocalLink." + (i + 1)) != null && !deviceData.get("portLocalLink." + (i + 1)).equals("1")){
							event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
							event.gc.fillRectangle(x, y, 11, 17);
						}
					}
					if(deviceData != null && deviceData.get("portLineModuleInstalled." + (i + 1)) != null && deviceData.get("portLineModuleInstalled." + (i + 1)).equals("1")) {
						// ports 5 to 8 are drawn in the second row
						int x = i >= 4 ? (552 + ((i - 4) * 85)) : (552 + (i * 85));
						int y = i >= 4 ? 56 : 17;
						if(deviceData != null && deviceData.get("portLineLink." + (i + 1)) != null && deviceData.get("portLineLink." + (i + 1)).equals("1")){
							event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));
							event.gc.fillRectangle(x, y, 11, 17);
						}else if(deviceData != null && deviceData.get("portLineLink." + (i + 1)) != null && !deviceData.get("portLineLink." + (i + 1)).equals("1")){
							event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED));
							event.gc.fillRectangle(x, y, 11, 17);
						}
					}
				}
			}
		});
	}

	/**
	 * Add Links and LEDs
	 * @param module - module control
	 * @param deviceData - data fetched from device
	 * @param devType - device type
	 */
	protected void addTdmMuxLinksAndLeds(final Control module, final HashMap<String, String> deviceData, final int devType) {
		// All TDM mux LEDs are green. The colour is set once here and never changed in this
		// listener.
		module.addPaintListener(new PaintListener() {
			public void paintControl(final PaintEvent event) {
				event.gc.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_GREEN));

				//PWRs
				if(deviceData != null && deviceData.containsKey("unitPowerSupply1Status.0") && deviceData.get("unitPowerSupply1Status.0").equals("1"))
					event.gc.fillRectangle(155, 62, 6, 3);
				if(deviceData != null && deviceData.containsKey("unitPowerSupply2Status.0") && deviceData.get("unitPowerSupply2Status.0").equals("1"))
					event.gc.fillRectangle(155, 70, 6, 3);

				// UPLINKS
				if(deviceData != null && deviceData.containsKey("uplLinkStatus.1") && deviceData.get("uplLinkStatus.1").equals("1")){
					event.gc.fillRectangle(166, 61, 22, 11);
					event.gc.fillRectangle(226, 62, 6, 3);
					event.gc.fillRectangle(235, 62, 6, 3);
					event.gc.fillRectangle(235, 70, 6, 3);
				}
				if(deviceData != null && deviceData.containsKey("uplLinkStatus.2") && deviceData.get("uplLinkStatus.2").equals("1")){
					event.gc.fillRectangle(195, 61, 22, 11);
					event.gc.fillRectangle(226, 70, 6, 3);
					event.gc.fillRectangle(235, 62, 6, 3);
					event.gc.fillRectangle(235, 70, 6, 3);
				}

				// ETHERNET HIGH 1
				if(deviceData != null && deviceData.containsKey("ethLinkStatus.1") && deviceData.get("ethLinkStatus.1").equals("1")){
					event.gc.fillRectangle(304, 30, 12, 5);
					event.gc.fillRectangle(299, 35, 22, 12);
					event.gc.fillRectangle(317, 29, 6, 3);
					// The speed indicator requires the exact string "1000" and is only checked
					// while the link is up.
					if(deviceData != null && deviceData.containsKey("ethSpeed.1") && deviceData.get("ethSpeed.1").equals("1000"))
						event.gc.fillRectangle(297, 29, 6, 3);
				}

				// ETHERNET LOW 1
				if(deviceData != null && deviceData.containsKey("ethLinkStatus.2") && deviceData.get("ethLinkStatus.2").equals("1")){
					// The low port mirrors the high port vertically. The body moves to y 56 and
					// the indicators to y 71 instead of y 29.
					event.gc.fillRectangle(304, 68, 12, 5);
					event.gc.fillRectangle(299, 56, 22, 12);
					event.gc.fillRectangle(317, 71, 6, 3);
					if(deviceData != null && deviceData.containsKey("ethSpeed.2") && deviceData.get("ethSpeed.2").equals("1000"))
						event.gc.fillRectangle(297, 71, 6, 3);
				}

				// ETHERNET HIGH 2
				if(deviceData != null && deviceData.containsKey("ethLinkStatus.3") && deviceData.get("ethLinkStatus.3").equals("1")){
					// The second Ethernet column repeats the first one shifted 34 px to the right.
					event.gc.fillRectangle(338, 30, 12, 5);
					event.gc.fillRectangle(333, 35, 22, 12);
					event.gc.fillRectangle(351, 29, 6, 3);
					if(deviceData != null && deviceData.containsKey("ethSpeed.3") && deviceData.get("ethSpeed.3").equals("1000"))
						event.gc.fillRectangle(331, 29, 6, 3);
				}

				//ETHERNET LOW 2
				if(deviceData != null && deviceData.containsKey("ethLinkStatus.4") && deviceData.get("ethLinkStatus.4").equals("1")){
					event.gc.fillRectangle(338, 68, 12, 5);
					event.gc.fillRectangle(333, 56, 22, 12);
					event.gc.fillRectangle(351, 71, 6, 3);
					if(deviceData != null && deviceData.containsKey("ethSpeed.4") && deviceData.get("ethSpeed.4").equals("1000"))
						event.gc.fillRectangle(331, 71, 6, 3);
				}

				// Interface LEDs exist only for GTDM_MUX_4 and GTDM_MUX_8. Both types draw all
				// eight positions, so interfaces without data simply stay dark.
				if(devType==DeviceTypeAndStatus.GTDM_MUX_4 ||devType==DeviceTypeAndStatus. GTDM_MUX_8){
					// IF 1
					if(deviceData != null && deviceData.containsKey("ifLinkStatus.1") && deviceData.get("ifLinkStatus.1").equals("1")){
						// Odd interfaces use the upper row and even ones the lower row. The
						// columns start at x 435, 469, 504 and 538.
						event.gc.fillRectangle(435, 31, 12, 5);
						event.gc.fillRectangle(430, 36, 22, 12);
						event.gc.fillRectangle(428, 30, 6, 3);
						// The AIS indicator is drawn only when the interface link is up.
						if(deviceData != null && deviceData.containsKey("ifAISStatus.1") && deviceData.get("ifAISStatus.1").equals("1"))
							event.gc.fillRectangle(448, 30, 6, 3);
					}

					// IF 2
					if(deviceData != null && deviceData.containsKey("ifLinkStatus.2") && deviceData.get("ifLinkStatus.2").equals("1")){
						event.gc.fillRectangle(435, 69, 12, 5);
						event.gc.fillRectangle(430, 57, 22, 12);
						event.gc.fillRectangle(428, 72, 6, 3);
						if(deviceData != null && deviceData.containsKey("ifAISStatus.2") && deviceData.get("ifAISStatus.2").equals("1"))
							event.gc.fillRectangle(448, 72, 6, 3);
					}

					// IF 3
					if(deviceData != null && deviceData.containsKey("ifLinkStatus.3") && deviceData.get("ifLinkStatus.3").equals("1")){
						event.gc.fillRectangle(469, 31, 12, 5);
						event.gc.fillRectangle(464, 36, 22, 12);
						event.gc.fillRectangle(462, 30, 6, 3);
						if(deviceData != null && deviceData.containsKey("ifAISStatus.3") && deviceData.get("ifAISStatus.3").equals("1"))
							event.gc.fillRectangle(482, 30, 6, 3);
					}

					// IF 4
					if(deviceData != null && deviceData.containsKey("ifLinkStatus.4") && deviceData.get("ifLinkStatus.4").equals("1")){
						event.gc.fillRectangle(469, 69, 12, 5);
						event.gc.fillRectangle(464, 57, 22, 12);
						event.gc.fillRectangle(462, 72, 6, 3);
						if(deviceData != null && deviceData.containsKey("ifAISStatus.4") && deviceData.get("ifAISStatus.4").equals("1"))
							event.gc.fillRectangle(482, 72, 6, 3);
					}

					// IF 5
					if(deviceData != null && deviceData.containsKey("ifLinkStatus.5") && deviceData.get("ifLinkStatus.5").equals("1")){
						event.gc.fillRectangle(504, 31, 12, 5);
						event.gc.fillRectangle(499, 36, 22, 12);
						event.gc.fillRectangle(497, 30, 6, 3);
						if(deviceData != null && deviceData.containsKey("ifAISStatus.5") && deviceData.get("ifAISStatus.5").equals("1"))
							event.gc.fillRectangle(517, 30, 6, 3);
					}

					// IF 6
					if(deviceData != null && deviceData.containsKey("ifLinkStatus.6") && deviceData.get("ifLinkStatus.6").equals("1")){
						event.gc.fillRectangle(504, 69, 12, 5);
						event.gc.fillRectangle(499, 57, 22, 12);
						event.gc.fillRectangle(497, 72, 6, 3);
						if(deviceData != null && deviceData.containsKey("ifAISStatus.6") && deviceData.get("ifAISStatus.6").equals("1"))
							event.gc.fillRectangle(517, 72, 6, 3);
					}

					// IF 7
					if(deviceData != null && deviceData.containsKey("ifLinkStatus.7") && deviceData.get("ifLinkStatus.7").equals("1")){
						event.gc.fillRectangle(538, 31, 12, 5);
						event.gc.fillRectangle(533, 36, 22, 12);
						event.gc.fillRectangle(531, 30, 6, 3);
						if(deviceData != null && deviceData.containsKey("ifAISStatus.7") && deviceData.get("ifAISStatus.7").equals("1"))
							event.gc.fillRectangle(551, 30, 6, 3);
					}

					// IF 8
					if(deviceData != null && deviceData.containsKey("ifLinkStatus.8") && deviceData.get("ifLinkStatus.8").equals("1")){
						event.gc.fillRectangle(538, 69, 12, 5);
						event.gc.fillRectangle(533, 57, 22, 12);
						event.gc.fillRectangle(531, 72, 6, 3);
						if(deviceData != null && deviceData.containsKey("ifAISStatus.8") && deviceData.get("ifAISStatus.8").equals("1"))
							event.gc.fillRectangle(551, 72, 6, 3);
					}
				}
			}
		});
	}
}
