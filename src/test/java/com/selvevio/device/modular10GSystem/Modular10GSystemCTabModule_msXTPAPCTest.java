package com.selvevio.device.modular10GSystem;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.gui.GuiDisplay;

import java.util.HashMap;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.Test;

class Modular10GSystemCTabModule_msXTPAPCTest {

	// the output power field is parsed back with Double.parseDouble on apply, so it must show a
	// dot also when the program runs in German
	@Test
	void outputPowerIsShownWithADotInAGermanProgram() {
		Locale before = Locale.getDefault();
		Shell shell = new Shell(GuiDisplay.getDisplayInstance());
		try {
			// the program's language setting is applied after the program starts
			ApplicationLogic.getApplicationLogicInstance();
			Locale.setDefault(new Locale("de", ""));
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("slot2_.1.3.6.1.4.1.20044.42.9.2.2.10.0", "31768");
			DeviceObject device = new DeviceObject("127.0.0.27");
			device.setDeviceHashMapDataSNMP(map);
			CTabFolder folder = new CTabFolder(shell, SWT.NONE);
			CTabItem item = new CTabItem(folder, SWT.NONE);
			new Modular10GSystemCTabModule_msXTPAPC().createModuleDetails(folder, item, device, 2);
			assertTrue(Modular10GSystemCTabInfoTest.texts((ExpandBar) item.getControl()).contains("-5.0"));
		} finally {
			Locale.setDefault(before);
			shell.dispose();
		}
	}
}
