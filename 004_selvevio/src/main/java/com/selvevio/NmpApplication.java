package com.selvevio;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientLoginWindow;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.licenseManager.v2.licenseManagerGUI.LicenseManagerGUI;
import com.selvevio.log.NmpLogManager;
import com.selvevio.network.SnmpTrapReceiver;

/**
 * Start class of the desktop program (NMP stand alone, or NMP client with -client).
 */
public class NmpApplication
{
	public static void main(String[] args)
	{
		CommandLineArguments.parse(args);
		GuiDisplay.getDisplayInstance();

		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		al.nmpClientMode = CommandLineArguments.getCommandLineArguments().isClientMode();
		al.initApplicationPath();
		al.loadApplicationConfigData();
		al.checkAppDataPath();
		NmpLogManager.getLogManager().init();
		if (al.nmpClientMode && !new ClientLoginWindow().open())
		{
			GuiDisplay.getDisplayInstance().dispose();
			System.exit(1);
		}

		Nmpv2LicenseManager lm = Nmpv2LicenseManager.getLicenseManager();
		lm.initLicenseManager();
		// without a valid product licence inside its maintenance period the user is asked for a licence file
		if (!lm.isValidProductRecordAvailable() || !lm.isSoftwareInMaintenancePeriod())
		{
			new LicenseManagerGUI().openLicensePromptGUI(null);
		}
		if (!lm.isValidProductRecordAvailable())
		{
			GuiDisplay.getDisplayInstance().dispose();
			System.exit(1);
		}

		if (!DevicesList.getDevicesListInstance().loadDevicesList(null))
		{
			// no devices list yet: start with the empty device list root
			DevicesList.getDevicesListInstance().clearDevicesList(true, false, false);
		}
		SnmpTrapReceiver.getTrapReceiverInstance(true);
		al.setCurrentApplicationStatus(true);

		new GuiApplicationMain(al);

		// saved only if the user agreed when closing (or autosave is on)
		DevicesList.getDevicesListInstance().saveDevicesList(null);
		al.saveApplicationConfigData();
		GuiDisplay.getDisplayInstance().dispose();
		System.exit(0);
	}
}
