package com.selvevio.gui;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import java.util.HashMap;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class GuiLogicAndAdditionalWindows {
	/**
	 * Must be set before any method here is called; it supplies the text bundle and the login
	 * state.
	 */
	public ApplicationLogic al;

	/**
	 * Opens a modal dialog for editing per-port descriptions of one slot and blocks until it is
	 * closed. Non-TDM slots get one field per counted port; TDM slots always get six fields split
	 * into upper and lower halves.
	 */
	protected void displayModulePortDescription(final Shell sShell, final DeviceObject device, final int slotNo, boolean tdm, int tdmModules)
	{
		HashMap<String, String> deviceData = device.getDeviceHashMapDataSNMP();
		if (deviceData != null && deviceData.get("artNo." + slotNo) != null && !deviceData.get("artNo." + slotNo).equals("unknown") && !tdm)
		{
			String[] keysPort = {"tpPort1.", "fbPort1.", "tpPort2.", "fbPort2."}, keysLink = {"tpLink1.", "fbLink1.", "tpLink2.", "fbLink2."};
			int portCounter = 0;

			for (int i = 0; i < 4; i++)
			{
				// A port counts only when both its link entry and its port entry exist and neither
				// is "-255". Only the count is kept, so fields are numbered 1..portCounter
				// whichever positions matched.
				if (deviceData.get(keysLink[i] + slotNo) != null && !deviceData.get(keysLink[i] + slotNo).equals("-255"))
				{
					if (deviceData.get(keysPort[i] + slotNo) != null && !deviceData.get(keysPort[i] + slotNo).equals("-255"))
					{
						portCounter++;
					}
				}
			}

			//MS416195
			if (deviceData.get("artNo." + slotNo).indexOf("MS416195") != -1)
			{
				// This article number always gets six fields, whatever the count found above.
				portCounter = 6;
			}

			// With no counted ports, no dialog opens.
			if (portCounter > 0)
			{
				final Shell shellDesc = new Shell(sShell, SWT.APPLICATION_MODAL | SWT.CLOSE | SWT.TITLE | SWT.BORDER);
				// Centres a 300-pixel-wide dialog on the parent at y = 50; for example a parent at
				// x = 100 and 800 wide gives x = 350.
				shellDesc.setLocation(sShell.getLocation().x + (sShell.getSize().x / 2) - 150, 50);
				shellDesc.setText(al.bundle.getString("info.txt72") + " - slot: " + slotNo);
				shellDesc.setImage(sShell.getImage());

				GridLayout shellLaout = new GridLayout();
				shellLaout.numColumns = 2;
				shellLaout.makeColumnsEqualWidth = true;
				shellLaout.marginHeight = 5;
				shellLaout.marginWidth = 5;
				shellDesc.setLayout(shellLaout);

				GridData gd = new GridData();
				gd.grabExcessHorizontalSpace = true;
				gd.horizontalAlignment = GridData.FILL;
				gd.grabExcessVerticalSpace = true;
				gd.verticalAlignment = GridData.FILL;
				gd.horizontalSpan = 2;

				Group grp = new Group(shellDesc, 0);
				grp.setText(al.bundle.getString("info.txt72"));
				grp.setLayoutData(gd);

				GridLayout grpLayout = new GridLayout();
				grpLayout.numColumns = 1;
				grpLayout.makeColumnsEqualWidth = true;
				grpLayout.marginHeight = 5;
				grpLayout.marginWidth = 5;
				grp.setLayout(grpLayout);

				final Text[] tTab = new Text[portCounter];
				HashMap<String, String> portDesc = device.getDevicePortDescHashMapDataSNMP();

				for (int i = 1; i <= portCounter; i++)
				{

					GridData grpGd = new GridData();
					grpGd.grabExcessHorizontalSpace = true;
					grpGd.horizontalAlignment = GridData.FILL;
					grpGd.grabExcessVerticalSpace = false;
					grpGd.verticalAlignment = GridData.FILL;

					Label l = new Label(grp, 0);
					l.setText(al.bundle.getString("info.txt72") + " " + i);
					l.setLayoutData(grpGd);

					grpGd = new GridData();
					grpGd.widthHint = 250;
					grpGd.heightHint = 50;

					tTab[i - 1] = new Text(grp, SWT.BORDER | SWT.MULTI);

					tTab[i - 1].setTextLimit(150);
					tTab[i - 1].setLayoutData(grpGd);
					// In client mode editing follows the device list edit rights; otherwise it
					// needs an admin login.
					tTab[i - 1].setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceListEditRights() : al.getAdminLoggedStatus());

					if (portDesc != null)
					{
						// Descriptions are keyed by slot and port, for example "s3p2" for slot 3,
						// port 2.
						if (portDesc.get("s" + slotNo + "p" + i) != null)
							tTab[i - 1].setText(portDesc.get("s" + slotNo + "p" + i));
					}
				}

				gd = new GridData();
				gd.grabExcessHorizontalSpace = true;
				gd.horizontalAlignment = GridData.FILL;
				gd.grabExcessVerticalSpace = false;
				gd.verticalAlignment = GridData.FILL;

				Button btApply = new Button(shellDesc, SWT.PUSH);
				btApply.setText(al.bundle.getString("global.buttonApply"));
				btApply.setLayoutData(gd);
				btApply.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e)
					{
						// Rights are checked again on click, and in client mode a locked device
						// list also blocks saving, even though the button was enabled when the
						// dialog opened.
						boolean doIt = al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceListEditRights() && !DevicesList.getDevicesListInstance().isDeviceListLocked() : al.getAdminLoggedStatus();
						if (doIt)
						{
							HashMap<String, String> portDesc;
							if (device.getDevicePortDescHashMapDataSNMP() == null)
							{
								portDesc = new HashMap<String, String>();
							}
							else
							{
								portDesc = device.getDevicePortDescHashMapDataSNMP();
							}
							for (int i = 1; i <= tTab.length; i++)
							{
								// A field that is empty after removing spaces deletes its entry.
								// Only space characters are stripped, so a field holding just a
								// newline is still stored.
								if (!tTab[i - 1].getText().replaceAll(" ", "").equals(""))
								{
									portDesc.put("s" + slotNo + "p" + i, tTab[i - 1].getText());
								}
								else
								{
									if (portDesc.containsKey("s" + slotNo + "p" + i))
									{
										portDesc.remove("s" + slotNo + "p" + i);
									}
								}
							}
							// The map is created when the device has none, and is always written
							// back before the dialog closes.
							device.setDevicePortDescHashMapDataSNMP(portDesc);
							shellDesc.close();
						}
						else
						{
							// The warning text depends only on the client edit rights, in admin
							// mode as well.
							String message = ClientLoginManager.getInstance().getDeviceListEditRights() ? al.bundle.getString("info.txt1149") : al.bundle.getString("info.txt1148");
							MsgBox.displayBox(shellDesc, SWT.ICON_WARNING | SWT.OK, al.bundle.getString("info.txt1150"), message);
						}
					}
				});
				btApply.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceListEditRights() : al.getAdminLoggedStatus());

				gd = new GridData();
				gd.grabExcessHorizontalSpace = true;
				gd.horizontalAlignment = GridData.FILL;
				gd.grabExcessVerticalSpace = false;
				gd.verticalAlignment = GridData.FILL;

				Button btClose = new Button(shellDesc, SWT.PUSH);
				btClose.setText(al.bundle.getString("global.buttonClose"));
				btClose.setLayoutData(gd);
				btClose.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e)
					{
						shellDesc.close();
					}
				});

				shellDesc.pack();
				shellDesc.open();
				// This local event loop is what makes the method block; close() disposes the shell
				// and ends it.
				while (!shellDesc.isDisposed())
				{
					if (!GuiDisplay.getDisplayInstance().readAndDispatch())
						GuiDisplay.getDisplayInstance().sleep();
				}
			}
		}
		else
		{
			// Unlike the non-TDM branch, an "unknown" article number is still accepted here.
			if (deviceData != null && deviceData.get("artNo." + slotNo) != null && tdm)
			{
				final Shell shellDesc = new Shell(sShell, SWT.APPLICATION_MODAL | SWT.CLOSE | SWT.TITLE | SWT.BORDER);
				shellDesc.setLocation(sShell.getLocation().x + (sShell.getSize().x / 2) - 150, 50);
				shellDesc.setText(al.bundle.getString("info.txt72") + " - slot: " + slotNo);
				shellDesc.setImage(sShell.getImage());

				GridLayout shellLaout = new GridLayout();
				shellLaout.numColumns = 2;
				shellLaout.makeColumnsEqualWidth = true;
				shellLaout.marginHeight = 5;
				shellLaout.marginWidth = 5;
				shellDesc.setLayout(shellLaout);

				GridData gd = new GridData();
				gd.grabExcessHorizontalSpace = true;
				gd.horizontalAlignment = GridData.FILL;
				gd.grabExcessVerticalSpace = true;
				gd.verticalAlignment = GridData.FILL;
				gd.horizontalSpan = 2;

				Group grp = new Group(shellDesc, 0);
				grp.setText(al.bundle.getString("info.txt72"));
				grp.setLayoutData(gd);

				GridLayout grpLayout = new GridLayout();
				grpLayout.numColumns = 1;
				grpLayout.makeColumnsEqualWidth = true;
				grpLayout.marginHeight = 5;
				grpLayout.marginWidth = 5;
				grp.setLayout(grpLayout);

				// Fields 1 to 3 belong to the upper slot and 4 to 6 to the lower slot.
				final Text[] tTab = new Text[6];
				HashMap<String, String> portDesc = device.getDevicePortDescHashMapDataSNMP();

				for (int i = 1; i <= 6; i++)
				{

					GridData grpGd = new GridData();
					grpGd.grabExcessHorizontalSpace = true;
					grpGd.horizontalAlignment = GridData.FILL;
					grpGd.grabExcessVerticalSpace = false;
					grpGd.verticalAlignment = GridData.FILL;

					Label l = new Label(grp, 0);
					if (i == 1 || i == 2 || i == 3)
						l.setText(al.bundle.getString("info.txt72") + " " + i + " (Upper slot)");
					else
						l.setText(al.bundle.getString("info.txt72") + " " + i + " (Lower slot)");
					l.setLayoutData(grpGd);

					grpGd = new GridData();
					grpGd.widthHint = 250;
					grpGd.heightHint = 50;

					tTab[i - 1] = new Text(grp, SWT.BORDER | SWT.MULTI);

					tTab[i - 1].setTextLimit(150);
					tTab[i - 1].setLayoutData(grpGd);

					// Any tdmModules value other than 1 or 2 enables all six fields without
					// checking rights; Apply still checks them.
					if (tdmModules == 1) // only the upper slot's ports are editable
					{
						if (i <= 3)
							tTab[i - 1].setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceListEditRights() : al.getAdminLoggedStatus());
						else
							tTab[i - 1].setEnabled(false);
					}
					else if (tdmModules == 2) // only the lower slot's ports are editable
					{
						if (i <= 3)
							tTab[i - 1].setEnabled(false);
						else
							tTab[i - 1].setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceListEditRights() : al.getAdminLoggedStatus());
					}
					else
						tTab[i - 1].setEnabled(true);

					if (portDesc != null)
					{
						if (portDesc.get("s" + slotNo + "p" + i) != null)
							tTab[i - 1].setText(portDesc.get("s" + slotNo + "p" + i));
					}
				}

				gd = new GridData();
				gd.grabExcessHorizontalSpace = true;
				gd.horizontalAlignment = GridData.FILL;
				gd.grabExcessVerticalSpace = false;
				gd.verticalAlignment = GridData.FILL;

				Button btApply = new Button(shellDesc, SWT.PUSH);
				btApply.setText(al.bundle.getString("global.buttonApply"));
				btApply.setLayoutData(gd);
				btApply.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e)
					{
						boolean doIt = al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceListEditRights() && !DevicesList.getDevicesListInstance().isDeviceListLocked() : al.getAdminLoggedStatus();
						if (doIt)
						{
							HashMap<String, String> portDesc;
							if (device.getDevicePortDescHashMapDataSNMP() == null)
							{
								portDesc = new HashMap<String, String>();
							}
							else
							{
								portDesc = device.getDevicePortDescHashMapDataSNMP();
							}
							for (int i = 1; i <= tTab.length; i++)
							{
								if (!tTab[i - 1].getText().replaceAll(" ", "").equals(""))
								{
									portDesc.put("s" + slotNo + "p" + i, tTab[i - 1].getText());
								}
								else
								{
									if (portDesc.containsKey("s" + slotNo + "p" + i))
									{
										portDesc.remove("s" + slotNo + "p" + i);
									}
								}
							}
							device.setDevicePortDescHashMapDataSNMP(portDesc);
							shellDesc.close();
						}
						else
						{
							String message = ClientLoginManager.getInstance().getDeviceListEditRights() ? al.bundle.getString("info.txt1149") : al.bundle.getString("info.txt1148");
							MsgBox.displayBox(shellDesc, SWT.ICON_WARNING | SWT.OK, al.bundle.getString("info.txt1150"), message);
						}
					}
				});
				btApply.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceListEditRights() : al.getAdminLoggedStatus());

				gd = new GridData();
				gd.grabExcessHorizontalSpace = true;
				gd.horizontalAlignment = GridData.FILL;
				gd.grabExcessVerticalSpace = false;
				gd.verticalAlignment = GridData.FILL;

				Button btClose = new Button(shellDesc, SWT.PUSH);
				btClose.setText(al.bundle.getString("global.buttonClose"));
				btClose.setLayoutData(gd);
				btClose.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e)
					{
						shellDesc.close();
					}
				});

				shellDesc.pack();
				shellDesc.open();

				while (!shellDesc.isDisposed())
				{
					if (!GuiDisplay.getDisplayInstance().readAndDispatch())
						GuiDisplay.getDisplayInstance().sleep();
				}
				return;
			}

		}

	}

	//rotate image
	public ImageData rotate(ImageData srcData, int direction)
	{
		// Assumes each pixel fills whole bytes; for example a 24-bit image 100 pixels wide with
		// 300-byte lines gives 3 bytes per pixel.
		int bytesPerPixel = srcData.bytesPerLine / srcData.width;
		// A 180 degree turn keeps the line width, while 90 degree turns swap it; for example a
		// 100x40 image at 3 bytes per pixel rotated left gets 40 * 3 = 120 bytes per line.
		int destBytesPerLine = (direction == SWT.DOWN) ? srcData.width * bytesPerPixel : srcData.height * bytesPerPixel;
		// The target has no line padding, so the source buffer's length is always enough.
		byte[] newData = new byte[srcData.data.length];
		int width = 0, height = 0;
		for (int srcY = 0; srcY < srcData.height; srcY++)
		{
			for (int srcX = 0; srcX < srcData.width; srcX++)
			{
				int destX = 0, destY = 0, destIndex = 0, srcIndex = 0;
				switch (direction)
				{
					case SWT.LEFT: // left 90 degrees
						// For a 4x2 source rotated left, pixel (0,0) lands at (0,3) and pixel
						// (3,1) at (1,0).
						destX = srcY;
						destY = srcData.width - srcX - 1;
						width = srcData.height;
						height = srcData.width;
						break;

					case SWT.DOWN: // 180 degrees
						destX = srcData.width - srcX - 1;
						destY = srcData.height - srcY - 1;
						width = srcData.width;
						height = srcData.height;
						break;

					case SWT.RIGHT: // right 90 degrees
						destX = srcData.height - srcY - 1;
						destY = srcX;
						width = srcData.height;
						height = srcData.width;
						break;

					default:
						break;
				}
				destIndex = (destY * destBytesPerLine) + (destX * bytesPerPixel);
				srcIndex = (srcY * srcData.bytesPerLine) + (srcX * bytesPerPixel);
				System.arraycopy(srcData.data, srcIndex, newData, destIndex, bytesPerPixel);
			}
		}
		// destBytesPerLine is used as scanlinePad to ensure that no padding is required
		return new ImageData(width, height, srcData.depth, srcData.palette, destBytesPerLine, newData);
	}

}
