package com.selvevio.device.xmlG6Switches.gui;

import com.selvevio.device.xmlG6Switches.utilities.G6Actions;
import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

/**
 * Context menu entries of a G6 switch built from its XML configuration documents: one entry per
 * document ("ip_config" -> "ip"), opening its configuration window.
 */
public class XMLGui_Menu {

	private static final String CONFIG = "_config";

	/**
	 * Attaches a submenu with the configuration documents of the device (factory data excluded) to
	 * menuItem.
	 */
	public void displayMenu(DeviceObject device, Shell parentShell, MenuItem menuItem) {
		TreeSet<String> names = new TreeSet<>();
		for (String key : device.getDeviceXmlDataMap().keySet())
			if (key.endsWith(CONFIG) && !key.equals("factory" + CONFIG))
				names.add(key.substring(0, key.length() - CONFIG.length()));
		addItems(device, parentShell, menuItem, new ArrayList<>(names));
	}

	/**
	 * Attaches a submenu with the applications installed on the switch; those with a configuration
	 * document open its window.
	 */
	public void displayMenu_Apps(DeviceObject device, Shell parentShell, MenuItem menuItem) {
		List<String> names = new ArrayList<>();
		ArrayList<HashMap<String, String>> apps = new G6Actions(device).fireAction_list_app_files();
		if (apps != null)
			for (HashMap<String, String> app : apps)
				if (app.get("applist") != null)
					names.add(app.get("applist"));
		addItems(device, parentShell, menuItem, names);
	}

	private void addItems(final DeviceObject device, final Shell parentShell, MenuItem menuItem, List<String> names) {
		Menu menu = new Menu(menuItem);
		for (final String name : names) {
			MenuItem item = new MenuItem(menu, SWT.PUSH);
			item.setText(name.replace('_', ' '));
			item.setEnabled(device.checkDeviceXmlDataFrame(name + CONFIG));
			item.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					new XMLGui_ConfigWindow(device, name).config_window(parentShell, false);
				}
			});
		}
		menuItem.setMenu(menu);
	}
}
