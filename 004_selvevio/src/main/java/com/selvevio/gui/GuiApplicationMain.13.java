package com.selvevio.gui;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.tools.printer.TextPrinter;

import java.awt.Desktop;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class GuiApplicationMain {

	private Shell sShell = null; //Main app shell

	public GuiLogicAndAdditionalWindows glanw = null;

	public static Color cPastelLightRed = null;
	public static Color cPastelLightGreen = null;
	public static Color cPastelLightOrange = null;

	private int zoomLevel = 2;

	public void updateConnectionControl(final DevicesLogicTree.ChannelConnection connection) {
		if(connection == null || connection.getConnectionGuiControl() == null || connection.getConnectionGuiControl().isDisposed())
			return;

		final Composite control = connection.getConnectionGuiControl();

		if (control == null || control.isDisposed()) return;

		// syncExec blocks the calling thread until the UI thread has applied the update, so this
		// method can be called from a background thread. It must not be called while that UI
		// thread is waiting on the caller.
		control.getDisplay().syncExec(new Runnable() {
			@Override
			public void run() {					
				// Level 2 shows the state as link and label text, and level 1 shows it as a
				// tooltip. Any other value only recolours the parent and redoes the layout.
				if(zoomLevel == 2) {
					// The composite must carry a Link under "LINK" and a Label under "LABEL" for
					// this level.
					Link link = (Link)control.getData("LINK");
					Label label = (Label)control.getData("LABEL");

					if(connection.isActiveDevice() && !connection.isThirdPartyDevice()) {
						if(connection.getDeviceIp() != null && DevicesList.getDevicesListInstance().containsDevice(connection.getDeviceIp())) {
							DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(connection.getDeviceIp());
							int nodeNo = connection.getNodeNo();
							int unitNo = connection.getUnitNo();
							int moduleNo = connection.getModuleNo();
							String moduleArt = connection.getModuleArt();
							int portNo = connection.getPortNo();

							// Only status 3 is checked against the stored device type and module.
							// With any other status the stored data is shown without those checks.
							if(device != null && device.getDeviceStatus() == 3){
								if(device.getDeviceType() == connection.getDeviceType()) {
									HashMap<Integer, String> modulesList = null;
									// LMMP devices keep their module list per node and unit, so
									// the stored node and unit select which list is checked.
									if(device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE)
										modulesList = device.getLmmpDeviceModulesList(nodeNo, unitNo);
									else
										modulesList = device.getModulesList();

									// The module at the stored slot must still be of the stored
									// kind. Otherwise the connection is shown as changed, on a
									// white background.
									if(modulesList != null && modulesList.containsKey(moduleNo) && modulesList.get(moduleNo).equals(moduleArt)) {
										// If the port array is missing or too short, the raw port
										// number is shown. For example, with 4 ports and portNo 4,
										// the text reads "4".
										String portDescription = (device.getModulePorts(moduleArt) != null) ? ((device.getModulePorts(moduleArt).length > portNo) ? device.getModulePorts(moduleArt)[portNo] : null) : null;
										link.setText(glanw.al.bundle.getString("info.txt1198") + ": <a>" + connection.getDeviceIp() + "</a>");
										label.setText("Name: " + device.getDeviceName() + "\n" +
												((device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE) ? "(Node: " + nodeNo + ", Unit: " + unitNo + ")\n" : "") +
												glanw.al.bundle.getString("info.txt1199") + ": " + connection.getModuleNo() + " (" + connection.getModuleArt() + ")\n" +
												glanw.al.bundle.getString("info.txt151") + ": " + ((portDescription != null) ? portDescription : portNo));
										label.pack();

										// Status -1 is orange, 0 is green and 1 is red. Any other
										// value leaves the previous background.
										if(connection.connectionStatus == -1)
											control.setBackground(cPastelLightOrange);
										else if(connection.connectionStatus == 0)
											control.setBackground(cPastelLightGreen);
										else if(connection.connectionStatus == 1)
											control.setBackground(cPastelLightRed);
									}
									else {
										link.setText(glanw.al.bundle.getString("deviceModuleChanged"));
										label.setText(glanw.al.bundle.getString("info.txt1202"));
										control.setBackground(control.getDisplay().getSystemColor(SWT.COLOR_WHITE));
									}
								}
								else {
									link.setText(glanw.al.bundle.getString("deviceTypeChanged"));
									label.setText(glanw.al.bundle.getString("info.txt1202"));
									control.setBackground(control.getDisplay().getSystemColor(SWT.COLOR_WHITE));
								}
							}
							else if(device != null) {
								// A port number of -1 skips the description lookup and is shown as
								// is.
								String portDescription = (device.getModulePorts(moduleArt) != null && portNo != -1) ? ((device.getModulePorts(moduleArt).length > portNo) ? device.getModulePorts(moduleArt)[portNo] : null) : null;
								link.setText(glanw.al.bundle.getString("info.txt1198") + ": <a>" + connection.getDeviceIp() + "</a>");
								label.setText("Name: " + device.getDeviceName() + "\n" +
										glanw.al.bundle.getString("info.txt1199") + ": " + connection.getModuleNo() + " (" + connection.getModuleArt() + ")\n" +
										glanw.al.bundle.getString("info.txt151") + ": " + ((portDescription != null) ? portDescription : portNo));
								label.pack();

								if(connection.connectionStatus == -1)
									control.setBackground(cPastelLightOrange);
								else if(connection.connectionStatus == 0)
									control.setBackground(cPastelLightGreen);
								else if(connection.connectionStatus == 1)
									control.setBackground(cPastelLightRed);
							}
						}
						else {
							link.setText(glanw.al.bundle.getString("deviceDeletedFromList"));
							label.setText(glanw.al.bundle.getString("info.txt1202"));
							control.setBackground(control.getDisplay().getSystemColor(SWT.COLOR_WHITE));
						}
					}
					else {
						// A passive third-party connection matches neither branch, so it keeps its
						// previous link text.
						if(connection.isActiveDevice() && connection.isThirdPartyDevice())
							link.setText((connection.getNote() != null && !connection.getNote().equals("")) ? connection.getNote() : glanw.al.bundle.getString("info.txt1201"));
						else if(!connection.isActiveDevice() && !connection.isThirdPartyDevice())
							link.setText((connection.getNote() != null && !connection.getNote().equals("")) ? connection.getNote() : glanw.al.bundle.getString("info.txt1200"));

						label.setText(glanw.al.bundle.getString("info.txt1202"));
						control.setBackground(control.getDisplay().getSystemColor(SWT.COLOR_GRAY));
					}

					// Packing after setText lets the widgets grow to fit the new, possibly
					// multi-line text.
					link.pack();
					label.pack();
				}
				else if(zoomLevel == 1) {
					if(connection.isActiveDevice() && !connection.isThirdPartyDevice()) {
						if(connection.getDeviceIp() != null && DevicesList.getDevicesListInstance().containsDevice(connection.getDeviceIp())) {
							DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(connection.getDeviceIp());
							int nodeNo = connection.getNodeNo();
							int unitNo = connection.getUnitNo();
							int moduleNo = connection.getModuleNo();
							String moduleArt = connection.getModuleArt();
							int portNo = connection.getPortNo();

							if(device.getDeviceStatus() == 3){
								if(device.getDeviceType() == connection.getDeviceType()) {
									HashMap<Integer, String> modulesList = null;
									if(device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE)
										modulesList = device.getLmmpDeviceModulesList(nodeNo, unitNo);
									else
										modulesList = device.getModulesList();

									if(modulesList != null && modulesList.containsKey(moduleNo) && modulesList.get(moduleNo).equals(moduleArt)) {
										String portDescription = (device.getModulePorts(moduleArt) != null) ? ((device.getModulePorts(moduleArt).length > portNo) ? device.getModulePorts(moduleArt)[portNo] : null) : null;
										String toolTip = glanw.al.bundle.getString("info.txt1198") + ": " + connection.getDeviceIp() + "\n" +
												glanw.al.bundle.getString("info.txt1199") + ": " + connection.getModuleNo() + " (" + connection.getModuleArt() + ")\n" +
												glanw.al.bundle.getString("info.txt151") + ": " + ((portDescription != null) ? portDescription : portNo);
										control.setToolTipText(toolTip);

										if(connection.connectionStatus == -1)
											control.setBackground(cPastelLightOrange);
										else if(connection.connectionStatus == 0)
											control.setBackground(cPastelLightGreen);
										else if(connection.connectionStatus == 1)
											control.setBackground(cPastelLightRed);
									}
									else {
										String toolTip = "Device module changed.\n" + glanw.al.bundle.getString("info.txt1202");
										control.setToolTipText(toolTip);
										control.setBackground(control.getDisplay().getSystemColor(SWT.COLOR_WHITE));
									}
								}
								else {
									String toolTip = "Device type changed.\n" + glanw.al.bundle.getString("info.txt1202");
									control.setToolTipText(toolTip);
									control.setBackground(control.getDisplay().getSystemColor(SWT.COLOR_WHITE));
								}
							}
							else {
								String portDescription = (device.getModulePorts(moduleArt) != null && portNo != -1) ? ((device.getModulePorts(moduleArt).length > portNo) ? device.getModulePorts(moduleArt)[portNo] : null) : null;
								String toolTip = glanw.al.bundle.getString("info.txt1198") + ": " + connection.getDeviceIp() + "\n" +
										glanw.al.bundle.getString("info.txt1199") + ": " + connection.getModuleNo() + " (" + connection.getModuleArt() + ")\n" +
										glanw.al.bundle.getString("info.txt151") + ": " + ((portDescription != null) ? portDescription : portNo);
								control.setToolTipText(toolTip);

								if(connection.connectionStatus == -1)
									control.setBackground(cPastelLightOrange);
								else if(connection.connectionStatus == 0)
									control.setBackground(cPastelLightGreen);
								else if(connection.connectionStatus == 1)
									control.setBackground(cPastelLightRed);
							}
						}
						else {
							String toolTip = "Device deleted from list.\n" + glanw.al.bundle.getString("info.txt1202");
							control.setToolTipText(toolTip);
							control.setBackground(control.getDisplay().getSystemColor(SWT.COLOR_WHITE));
						}
					}
					else {
						String toolTip = glanw.al.bundle.getString("info.txt1202");

						if(connection.isActiveDevice() && connection.isThirdPartyDevice()) 
							toolTip = glanw.al.bundle.getString("info.txt1201") + "\n" + glanw.al.bundle.getString("info.txt1202");
						else if(!connection.isActiveDevice() && !connection.isThirdPartyDevice())
							toolTip = glanw.al.bundle.getString("info.txt1200") + "\n" + glanw.al.bundle.getString("info.txt1202");

						control.setToolTipText(toolTip);
						control.setBackground(control.getDisplay().getSystemColor(SWT.COLOR_GRAY));
					}
				}

				//Set parent channel color
				if(connection.getParentChannel() != null) {
					if(connection.getParentChannel().isChannelStatusOk())
						control.getParent().setBackground(control.getDisplay().getSystemColor(SWT.COLOR_WHITE));
					else
						control.getParent().setBackground(cPastelLightRed);
				}

				// Children are packed before the parent so that the parent size takes in their new
				// sizes.
				control.pack();
				control.layout();
				control.getParent().pack();
				control.getParent().layout();
			}
		});
	}

	/**
	 * A null channel prints every channel of the logic tree. If the text ends up empty, no print
	 * is started.
	 */
	public void printChannels(DevicesLogicTree.Channel channel) {
		String testString = "";

		if(channel == null) {
			ArrayList<DevicesLogicTree.Channel> channels = DevicesList.getDevicesListInstance().getLogicTree().getChannels();
			if(channels != null)
				for(DevicesLogicTree.Channel ch : channels)
					testString += getChannelString(ch);
		}
		else {
			testString = getChannelString(channel);
		}

		if(!testString.equals("")) {
			new TextPrinter(sShell).printText(testString);
		}
	}

	/**
	 * Connections are numbered from 1 in list order.
	 */
	public String getChannelString(DevicesLogicTree.Channel channel) {
		String testString = "Channel name: " + channel.getChannelName() + "\nDescription: " + channel.getChannelDescription() + "\n\nConnections:\n";

		ArrayList<DevicesLogicTree.ChannelConnection> connections = channel.getConnections();
		if(connections != null) {
			int counter = 1;
			for(DevicesLogicTree.ChannelConnection connection : connections) {
				testString += "\tConnection no.: " + (counter++) + "\n";
				if(connection.isActiveDevice() && !connection.isThirdPartyDevice()) {
					String portDescription = null;
					int moduleNo = connection.getModuleNo();
					String moduleArt = connection.getModuleArt();
					int portNo = connection.getPortNo();

					if(connection.getDeviceIp() != null && DevicesList.getDevicesListInstance().containsDevice(connection.getDeviceIp())) {
						DeviceObject device = DevicesList.getDevicesListInstance().getDeviceObject(connection.getDeviceIp());
						// Port descriptions are looked up only when the stored type and module
						// still match the device. Otherwise the raw port number is printed.
						if(device.getDeviceStatus() == 3 
								&& device.getDeviceType() == connection.getDeviceType()
								&& device.getModulesList() != null 
								&& device.getModulesList().containsKey(moduleNo)
								&& device.getModulesList().get(moduleNo).equals(moduleArt)) {
							portDescription = (device.getModulePorts(moduleArt) != null) ? ((device.getModulePorts(moduleArt).length > portNo) ? device.getModulePorts(moduleArt)[portNo] : null) : null;
						}
					}

					// The device name is added only while the address is still in the devices
					// list.
					testString += "\tDevice: " + connection.getDeviceIp() + ((DevicesList.getDevicesListInstance().containsDevice(connection.getDeviceIp())) ? (" (" + DevicesList.getDevicesListInstance().getDeviceObject(connection.getDeviceIp()).getDeviceName() + ")") : "") + "\n" +
							"\tModule no.: " + moduleNo + " -> " + moduleArt + "\n" +
							"\tPort: " + ((portDescription != null) ? portDescription : portNo) + "\n" +
							"\tNote: " + connection.getNote() + "\n\n";
				}
				else {
					// Passive and third-party connections print only their note.
					testString += "\tDevice: Passive or third party device\n" +
							"\tNote: " + connection.getNote() + "\n\n";
				}
			}
		}

		return testString;
	}

	private Shell popupShell = null;

	/**
	 * Opens a borderless on-top popup at the cursor. It closes when the mouse leaves it or when it
	 * loses focus.
	 */
	private void popUpWindow(String text) {
		// Any open popup is closed first, so at most one exists at a time.
		if(popupShell != null && !popupShell.isDisposed())
			popupShell.close();

		popupShell = new Shell(sShell, SWT.ON_TOP);
		popupShell.setLocation(sShell.getDisplay().getCursorLocation());

		FillLayout fl = new FillLayout();
		fl.marginHeight = 0;
		fl.marginWidth = 0;
		popupShell.setLayout(fl);

		Text t = new Text(popupShell, SWT.BORDER | SWT.READ_ONLY | SWT.MULTI);
		t.setBackground(t.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		t.setText(text);

		t.addMouseTrackListener(new MouseTrackAdapter() {
			public void mouseExit(MouseEvent e) {
				closePopUpWindow();
			}

			public void mouseEnter(MouseEvent arg0) {
				//do nothing
			}
		});
		
		t.addFocusListener(new FocusListener() {
			public void focusLost(FocusEvent arg0) {
				closePopUpWindow();
			}

			@Override
			public void focusGained(FocusEvent arg0) {
				//do nothing
			}
		});

		popupShell.pack();
		popupShell.open();
		// Focus is set after open so that a later focus loss can close the popup.
		t.setFocus();
		// The popup opens with its corner at the cursor. Moving the cursor 10 pixels inside puts
		// it over the text, so leaving the text later fires mouseExit.
		popupShell.getDisplay().setCursorLocation(popupShell.getLocation().x + 10, popupShell.getLocation().y + 10);
	}

	private void closePopUpWindow() {
		if(popupShell != null && !popupShell.isDisposed())
			popupShell.close();
	}
	
	public void openManual(String languageKey) {
		try {
			// The path is relative to the working directory. For example, key "EN" gives
			// manuals/User_Manual_NMP_EN.pdf.
			File pdfFile = new File("manuals/User_Manual_NMP_" + languageKey + ".pdf");
			if (pdfFile.exists()) {
				// Desktop support is checked before open, because getDesktop throws where the
				// platform lacks it.
				if (Desktop.isDesktopSupported()) {           
					Desktop.getDesktop().open(pdfFile);
				} 
				else {
					MsgBox.displayBox(sShell, SWT.ICON_ERROR, "NMP - open manual", "Operation is not supported by operating system or the PDF file has no associated application!\nTry to open file (" + pdfFile.getAbsolutePath() + ") manually");
				}
			} 
			else {
				MsgBox.displayBox(sShell, SWT.ICON_ERROR, "NMP - open manual", "File not found!");
			}
		} catch (Exception ex) {
			String separator = System.getProperty("file.separator");
			String filePath = new File("").getAbsolutePath() + separator + "manuals" + separator + "User_Manual_NMP_" + languageKey + ".pdf";
			MsgBox.displayBox(sShell, SWT.ICON_ERROR, "NMP - open manual", "Operation is not supported by operating system or the PDF file has no associated application!\nTry to open file (" + filePath + ") manually");
		}
	}
}
