/*
 * Adds one settings entry for a device to an existing SWT context menu. getMenu hangs a drop-down
 * submenu under a cascade item. Its first three entries each open a settings window for the
 * device. The other five each start a background thread that writes one SNMP object to the device.
 * All handlers capture the same device, parent shell and ApplicationLogic instance.
 */
package com.selvevio.device.modular10GSystem;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;

public class Modular10GSystemMenu {

	/*******************************************************************************
	 * 
	 * Adds the settings submenu for the device to the given context menu
	 * 
	 *******************************************************************************/
	public void getMenu(final DeviceObject device, Menu treeMenu, final Shell parenShell) {

		// This one instance supplies the localized labels and the client-mode and admin flags
		// checked at the end. It is final so the anonymous listeners and runnables can capture it.
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

		MenuItem menuItem = new MenuItem(treeMenu, SWT.CASCADE);
		menuItem.setText(al.bundle.getString("popup.dev.txt2"));

		// A CASCADE item needs a DROP_DOWN menu to show its children, and the items appear in the
		// order they are created below.
		Menu settingsSubmenu = new Menu(parenShell, SWT.DROP_DOWN);

		MenuItem submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText(al.bundle.getString("popup.dev.txt4"));
		submenuItem.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Each click builds a new window object, so opening this entry twice gives two
				// separate windows on the same device.
				new Modular10GSystemSystemSettingsWindow().display10GSettingsWindow(parenShell, device);
			}
		});

		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText("IP " + al.bundle.getString("main.menu.appSett.sett"));
		submenuItem.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				new Modular10GSystemIpSettingsWindow().display10GIpSettingsWindow(parenShell, device);
			}
		});

		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText("SNMP Trap");
		submenuItem.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				new Modular10GSystemTrapSettingsWindow().display10GTrapSettingsWindow(parenShell, device);
			}
		});

		submenuItem = new MenuItem(settingsSubmenu, SWT.SEPARATOR);

		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText(al.bundle.getString("popup.dev.txt5"));
		submenuItem.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The write runs on its own thread so the SWT UI thread is not blocked while the
				// device is contacted. Each click starts a new thread, and the runnable touches no
				// widgets.
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						// Records the user action with event code 7 before the write is sent. Only
						// this entry and the next one log such an event; the last three write
						// without one.
						EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt1"), false);
						HashMap<String, String> data = new HashMap<String, String>();
						// The OID is the SNMP enterprises arc 1.3.6.1.4.1, then the number held in
						// entOid, then a fixed suffix ending in the scalar instance .0. With
						// entOid as N, it becomes .1.3.6.1.4.1.N.7.2.2.5.3.0.
						String oid = ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.2.2.5.3.0";
						data.put(oid, "i2");
						// A map holding a single OID paired with the string "i2" is passed to a
						// new DeviceGetSetDataSNMP for this device, together with the argument 2.
						new DeviceGetSetDataSNMP(device).setSELVEVIODeviceData(data, 2);
					}
				});
				thread.start();
			}
		});

		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText(al.bundle.getString("popup.dev.txt6"));
		submenuItem.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt2"), false);
						HashMap<String, String> data = new HashMap<String, String>();
						String oid = ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.2.2.19.1.0";
						data.put(oid, "i2");
						new DeviceGetSetDataSNMP(device).setSELVEVIODeviceData(data, 2);
					}
				});
				thread.start();
			}
		});

		submenuItem = new MenuItem(settingsSubmenu, SWT.SEPARATOR);

		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText(al.bundle.getString("info.txt98"));
		submenuItem.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						HashMap<String, String> data = new HashMap<String, String>();
						// This entry and the two after it use the same pattern and differ only in
						// label and in the suffix digits 18.2, 18.1 and 18.3.
						String oid = ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.2.2.18.2.0";
						data.put(oid, "i2");
						new DeviceGetSetDataSNMP(device).setSELVEVIODeviceData(data, 2);
					}
				});
				thread.start();
			}
		});

		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText(al.bundle.getString("info.txt97"));
		submenuItem.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						HashMap<String, String> data = new HashMap<String, String>();
						String oid = ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.2.2.18.1.0";
						data.put(oid, "i2");
						new DeviceGetSetDataSNMP(device).setSELVEVIODeviceData(data, 2);
					}
				});
				thread.start();
			}
		});

		submenuItem = new MenuItem(settingsSubmenu, SWT.PUSH);
		submenuItem.setText(al.bundle.getString("info.txt321"));
		submenuItem.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						HashMap<String, String> data = new HashMap<String, String>();
						String oid = ".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".7.2.2.18.3.0";
						data.put(oid, "i2");
						new DeviceGetSetDataSNMP(device).setSELVEVIODeviceData(data, 2);
					}
				});
				thread.start();
			}
		});

		//finish settings sub menu
		menuItem.setMenu(settingsSubmenu);
		// The entry opens only if all of these hold: the device is present, its management mode is
		// RW, the user has edit rights, and the device status is 3. Edit rights come from
		// ClientLoginManager in client mode and from the admin login status otherwise. The null
		// check comes first, so getMgntMode is never called on null. The result is fixed when the
		// menu is built.
		menuItem.setEnabled(device != null && device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW) && (al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus()) && device.getDeviceStatus() == 3);
	}

}
