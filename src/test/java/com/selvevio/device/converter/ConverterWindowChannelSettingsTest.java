/*
 * Opens the channel settings window of a 12-channel converter from polled channel values. A timer
 * fires once the window is up, checks that the first text field's parent has been laid out with a
 * nonzero height, then closes the window. The assertion after the call relies on that call
 * dispatching events until the window closes, so the timer runs inside it.
 */
package com.selvevio.device.converter;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.gui.GuiDisplay;

import java.util.HashMap;

import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class ConverterWindowChannelSettingsTest {

	// the channel rows of a 12-channel converter are shown: their composite has a size in its scrolled area
	@Test
	void channelRowsAreShown() {
		DeviceObject device = new DeviceObject("127.0.0.33");
		device.setDeviceType(DeviceTypeAndStatus.SNMP_CONV_12_NEW);
		HashMap<String, String> data = new HashMap<String, String>();
		// Sets channelEnable.n and channelLFPT.n to "1" for n = 1 to 12, so every row of the
		// 12-channel window has polled values.
		for (int i = 1; i <= 12; i++) {
			data.put("channelEnable." + i, "1");
			data.put("channelLFPT." + i, "1");
		}
		Shell parent = new Shell(GuiDisplay.getDisplayInstance());
		// One-element array, because the lambda can only capture effectively final locals but must
		// hand the measured height back.
		final int[] height = new int[1];
		GuiDisplay.getDisplayInstance().timerExec(300, () -> {
			Shell window = parent.getShells()[0];
			height[0] = com.selvevio.device.SnmpSwitchResponder.text(window, 0).getParent().getSize().y;
			window.close();
		});
		new ConverterWindowChannelSettings().conwerterChannelSettingsWindow(parent, device, data);
		assertTrue(height[0] > 0);
		parent.dispose();
	}
}
