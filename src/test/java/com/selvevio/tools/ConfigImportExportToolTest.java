/*
 * Covers ConfigImportExportTool in three ways: a client-mode export window that has the server
 * back a device up into its database, a serialized frame map read back from a .bmscf file, and a
 * stored C0 frame merged into a converter's frames. The export test builds the whole chain in one
 * process: a database on a free port, an EJB server on a port of its own choosing, a UDP device
 * answering from recorded frames, an SWT shell and a device in the logic tree. The tool's
 * constructor blocks while its window is open, so the window is driven by display timers scheduled
 * beforehand.
 */
package com.selvevio.tools;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.launcher.DerbyDb;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DeviceConfigurationLoadSave;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree.TreeNode;
import com.selvevio.gui.GuiDisplay;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.UUID;

import org.apache.openejb.server.ejbd.EjbServer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import devices.UdpFrameDeviceStandIn;

class ConfigImportExportToolTest {

	/** The first control of the class (and button text) in the composite and the composites in it. */
	private static <T extends Control> T find(Control control, Class<T> type, String text) {
		// With a text given, the control is cast to Button to read its label, so a text only works
		// together with the Button type.
		if (type.isInstance(control) && (text == null || text.equals(((Button) control).getText())))
			return type.cast(control);
		// Depth first: the whole subtree of one child is searched before the next child, and the
		// first match wins.
		if (control instanceof Composite)
			for (Control c : ((Composite) control).getChildren()) {
				T found = find(c, type, text);
				if (found != null)
					return found;
			}
		return null;
	}

	// the NMP client's export window: Export has the server back the G5 switch up into its database
	@Test
	void clientExportWindowBacksUpThroughTheServer(@TempDir Path home) throws Exception {
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		al.setStaticAppPath(home.toString());
		ServerSettings.getServerSettingsInstance().reloadConfiguration();
		try (ServerSocket s = new ServerSocket(0)) {
			ServerSettings.getServerSettingsInstance().getConfiguration().setProperty("dbPort", Integer.toString(s.getLocalPort()));
		}
		DerbyDb.derbyInstance().startNmpServerDatabase();
		// Port 0 lets the EJB server choose its port; the client settings are then pointed at that
		// host and port.
		EjbServer server = EjbServer.start("127.0.0.1", 0, "com.selvevio.client_server.beans");
		al.getApplicationConfigData().put("nmps_host", "127.0.0.1");
		al.getApplicationConfigData().put("nmps_ejb_port", Integer.toString(server.getPort()));
		UdpFrameDeviceStandIn g5 = new UdpFrameDeviceStandIn();
		g5.load("stubs/devices/ms-switch-g5.frames");
		g5.start("127.0.0.1", 1025, false);
		Display display = GuiDisplay.getDisplayInstance();
		Shell parent = new Shell(display);
		String[] result = new String[1];
		try {
			DeviceObject device = new DeviceObject("127.0.0.1");
			// The device is typed and polled before it is put into the tree under the folder the
			// export runs on.
			device.checkDeviceType(1, 1);
			device.devicePoolData();
			TreeNode folder = DevicesList.getDevicesListInstance().getLogicTree().addTreeRootNode("hall", false);
			folder.addChildNode("127.0.0.1", true, UUID.randomUUID().toString()).setDeviceObject(device, true);
			// Client mode is switched on only now and switched off again in finally.
			al.nmpClientMode = true;
			// Runs on the display's event loop while the constructor below blocks; after 500 ms
			// the first child shell of parent is taken as the export window.
			display.timerExec(500, () -> {
				Shell window = parent.getShells()[0];
				// The first Text field gets the backup name that is looked up in the database at
				// the end.
				find(window, Text.class, null).setText("before-update");
				// Fires a selection event on the button with the localized text info.txt591, as a
				// click would.
				find(window, Button.class, al.bundle.getString("info.txt591")).notifyListeners(SWT.Selection, null);
				// Reads the third column of the first table row every 200 ms, up to 100 more times
				// (about 20 s), until it is not empty, then closes the window so the constructor
				// returns.
				Runnable done = new Runnable() {
					int waits = 100;

					public void run() {
						result[0] = find(window, Table.class, null).getItem(0).getText(2);
						if (result[0].isEmpty() && waits-- > 0)
							display.timerExec(200, this);
						else
							window.close();
					}
				};
				display.timerExec(200, done);
			});
			new ConfigImportExportTool(true, true, parent, folder);
			// The status column must read ok.
			assertEquals("ok", result[0]);
			// checkIfConfigExists gives -1 when no manual backup named before-update is stored for
			// the address.
			assertNotEquals(-1, new DeviceConfigurationLoadSave().checkIfConfigExists("before-update", DeviceConfigurationLoadSave.MODE_BACKUP_MANUAL, "127.0.0.1"));
		} finally {
			// Cleanup runs even when an assertion fails; disposing parent also disposes the export
			// window under it.
			al.nmpClientMode = false;
			parent.dispose();
			g5.stop();
			DerbyDb.derbyInstance().stopNmpServerDatabase();
		}
	}

	// a binary configuration (.bmscf, the device's frame map) is read back through the class filter
	@Test
	void aBinaryConfigurationImportsBack() throws Exception {
		// A one-entry map under key M is written with Java serialization, the form
		// getBinaryConfiguration reads back.
		HashMap<String, byte[]> frames = new HashMap<String, byte[]>();
		frames.put("M", new byte[] { 'M', 1, 2 });
		File file = File.createTempFile("config", ".bmscf");
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(frames);
		}
		// Only the bytes under M are compared, by content.
		assertArrayEquals(frames.get("M"), new ConfigImportExportTool().getBinaryConfiguration(file.getPath()).get("M"));
		file.delete();
	}

	// a media converter's configuration import merges the stored configuration bytes into its C0
	// frame and leaves its hardware frame M as it is
	@Test
	void aConverterImportMergesIntoC0() throws Exception {
		String address = "127.0.0.87";
		DeviceObject device = new DeviceObject(address);
		HashMap<String, byte[]> deviceFrames = new HashMap<String, byte[]>();
		// The device holds a 200-byte C0 frame of zeros and a three-byte M frame.
		deviceFrames.put("C0", new byte[200]);
		deviceFrames.put("M", new byte[] { 'M', 1, 2 });
		device.setDeviceUdpDataMap(deviceFrames);
		HashMap<String, byte[]> stored = new HashMap<String, byte[]>();
		stored.put("C0", new byte[200]);
		// The stored C0 differs only at index 28, so that byte shows whether the import merged it.
		stored.get("C0")[28] = 5;
		File file = File.createTempFile("config", ".bmpcf");
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
			out.writeObject(stored);
		}
		assertEquals(true, new ConfigImportExportTool().importBinaryMpcConfiguration(false, false, device, file.getPath()));
		assertEquals(5, device.getDeviceUdpDataFrame("C0")[28]);
		// The stored map has no M entry, so the device must keep its own M bytes.
		assertArrayEquals(new byte[] { 'M', 1, 2 }, device.getDeviceUdpDataFrame("M"));
		file.delete();
	}
}
