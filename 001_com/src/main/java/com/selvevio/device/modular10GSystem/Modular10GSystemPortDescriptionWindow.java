/*
 * Runs a modal editor for one module's port descriptions: one multi-line text per port, filled
 * from the device's port description map, with Apply and Close. Apply checks rights again, writes
 * non-blank texts back, removes the keys of blank ones, stores the map on the device and closes
 * the window. The method returns only after the shell is disposed, running the display's event
 * loop meanwhile.
 */
package com.selvevio.device.modular10GSystem;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.gui.MsgBox;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class Modular10GSystemPortDescriptionWindow {

	/**
	 * Opens a modal dialog for editing the port descriptions of one module and blocks until it is
	 * closed. Descriptions are kept in the device's port description map under "s" + slot + "p" +
	 * port (1-based); the ports are named after the module image (10 ports for an unknown one).
	 */
	public void display10GModulePortDescriptionWindow(final Shell sShell, final DeviceObject device, final int slotNo, String imageKey) {
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		String layout = ModulesDescriptor_10G.portLayouts.get(imageKey);
		// The port count is the layout string's length, e.g. a four character layout gives four
		// fields.
		int portCounter = layout != null ? layout.length() : 10;
		Modular10GSystemAdditionlActions actions = new Modular10GSystemAdditionlActions();
		// Client mode asks the login manager for edit rights, standalone mode the admin login;
		// without rights the fields and Apply are disabled.
		boolean editRights = al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceListEditRights() : al.getAdminLoggedStatus();

		final Shell shellDesc = new Shell(sShell, SWT.APPLICATION_MODAL | SWT.CLOSE | SWT.TITLE | SWT.BORDER);
		// Centred on the parent less 150 pixels, and 50 pixels from the top of the display.
		shellDesc.setLocation(sShell.getLocation().x + (sShell.getSize().x / 2) - 150, 50);
		shellDesc.setText(al.bundle.getString("info.txt72") + " - slot: " + slotNo);
		shellDesc.setImage(sShell.getImage());
		GridLayout shellLayout = new GridLayout();
		shellLayout.numColumns = 2;
		shellLayout.makeColumnsEqualWidth = true;
		shellLayout.marginHeight = 5;
		shellLayout.marginWidth = 5;
		shellDesc.setLayout(shellLayout);

		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		gd.horizontalSpan = 2;
		Group grp = new Group(shellDesc, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt72"));
		grp.setLayoutData(gd);
		grp.setLayout(new GridLayout(1, true));

		final Text[] tTab = new Text[portCounter];
		HashMap<String, String> portDesc = device.getDevicePortDescHashMapDataSNMP();
		for (int i = 1; i <= portCounter; i++) {
			Label l = new Label(grp, SWT.NONE);
			// Names use the 0-based index and keys the 1-based i, e.g. field 0 of slot 3 is key
			// s3p1.
			l.setText(actions.get10GmodulePortName(imageKey, i - 1));
			GridData grpGd = new GridData();
			grpGd.widthHint = 250;
			grpGd.heightHint = 50;
			tTab[i - 1] = new Text(grp, SWT.BORDER | SWT.MULTI);
			tTab[i - 1].setTextLimit(150);
			tTab[i - 1].setLayoutData(grpGd);
			tTab[i - 1].setEnabled(editRights);
			if (portDesc != null && portDesc.get("s" + slotNo + "p" + i) != null)
				tTab[i - 1].setText(portDesc.get("s" + slotNo + "p" + i));
		}

		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		Button btApply = new Button(shellDesc, SWT.PUSH);
		btApply.setText(al.bundle.getString("global.buttonApply"));
		btApply.setLayoutData(gd);
		btApply.setEnabled(editRights);
		btApply.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Rights are read again on press; in client mode a locked device list also
				// refuses.
				boolean doIt = al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceListEditRights() && !DevicesList.getDevicesListInstance().isDeviceListLocked() : al.getAdminLoggedStatus();
				if (doIt) {
					// The present map is edited in place, else a new one is stored by the setter
					// below.
					HashMap<String, String> portDesc = device.getDevicePortDescHashMapDataSNMP() != null ? device.getDevicePortDescHashMapDataSNMP() : new HashMap<String, String>();
					for (int i = 1; i <= tTab.length; i++) {
						// A text of only spaces counts as blank and removes its key; other text is
						// stored unchanged.
						if (!tTab[i - 1].getText().replaceAll(" ", "").equals(""))
							portDesc.put("s" + slotNo + "p" + i, tTab[i - 1].getText());
						else
							portDesc.remove("s" + slotNo + "p" + i);
					}
					device.setDevicePortDescHashMapDataSNMP(portDesc);
					shellDesc.close();
				} else {
					// The warning depends only on the client edit rights, in standalone mode too.
					String message = ClientLoginManager.getInstance().getDeviceListEditRights() ? al.bundle.getString("info.txt1149") : al.bundle.getString("info.txt1148");
					MsgBox.displayBox(shellDesc, SWT.ICON_WARNING | SWT.OK, al.bundle.getString("info.txt1150"), message);
				}
			}
		});

		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		Button btClose = new Button(shellDesc, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(gd);
		btClose.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				shellDesc.close();
			}
		});

		shellDesc.pack();
		shellDesc.open();
		// The loop ends when Apply, Close or the title bar disposes the shell.
		while (!shellDesc.isDisposed()) {
			if (!GuiDisplay.getDisplayInstance().readAndDispatch())
				GuiDisplay.getDisplayInstance().sleep();
		}
	}
}
