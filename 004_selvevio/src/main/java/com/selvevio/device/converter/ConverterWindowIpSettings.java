/*
 * Builds a modal SWT dialog that lets the user switch a converter between DHCP and a fixed IP
 * address, mask and gateway, and then sends the new settings to the device. The fields are filled
 * from the device's "C0" UDP frame when the device is a UDP converter with that frame, and
 * otherwise from the passed SNMP map. Apply picks one of three routes: a client-server command
 * when rmaCfg is set, a "C0" UDP frame followed by save-and-reset, or SNMP sets followed by a
 * separate reset write. Network work runs on new threads, while the method itself keeps
 * dispatching UI events until the dialog is disposed.
 */
package com.selvevio.device.converter;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiActions;
import com.selvevio.gui.GuiDisplay;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * 
 * <h1>Change converter IP address settings</h1>
 * <p>
 * GUI class responsible for displaying converter IP address configuration window
 * 
 */
public class ConverterWindowIpSettings
{

	/**
	 * 
	 * Converter IP address settings
	 * 
	 * @param parentShell
	 *            parent window for current win
	 * @param device
	 *            reference to converter device
	 * @param deviceData
	 *            SNMP data of converter
	 * @param rmaCfg
	 *            send the IP configuration through the client connection
	 */
	public void conwerterIpSettingsWindow(Shell parentShell, final DeviceObject device, final HashMap<String, String> deviceData, final boolean rmaCfg)
	{

		// Only the two new UDP converter types count here; this flag gates where the initial
		// values are read from and is also one of the conditions for the UDP route on Apply.
		final boolean udp = ((device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW) || (device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_24_NEW));

		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		final Shell sh = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		sh.setText("IP " + al.bundle.getString("popup.dev.txt2"));
		// Puts the dialog 100 px left of the parent's horizontal centre and 20 px below its top,
		// e.g. a parent at x=200 and 800 px wide gives x=200+400-100=500.
		sh.setLocation(parentShell.getLocation().x + (parentShell.getSize().x / 2) - 100, parentShell.getLocation().y + 20);
		GridLayout shGl = new GridLayout();
		shGl.numColumns = 1;
		shGl.makeColumnsEqualWidth = true;
		shGl.marginHeight = 5;
		shGl.marginWidth = 5;
		GridData shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = SWT.FILL;

		// IP parameters
		Group grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(shGd);
		GridLayout grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 15;
		grp.setLayout(grpGl);
		GridData grpGd = new GridData();

		Label l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt17"));
		l.setLayoutData(grpGd);
		// The previous GridData now belongs to the label, so the checkbox needs a fresh one; every
		// widget below likewise gets its own GridData.
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		// dhcp
		final Button btDhcp = new Button(grp, SWT.CHECK);
		btDhcp.setLayoutData(grpGd);
		// set initial value
		if (udp && device.checkDeviceUdpDataFrame("C0"))
		{
			// The UDP frame stores DHCP as "1" when on, so any other value leaves the box cleared.
			btDhcp.setSelection(device.getUdpData("C0", "DHCP").equals("1"));
		}
		else if ((deviceData != null) && (deviceData.get("agentIpMode.0") != null))
		{
			// In the SNMP map, mode "1" means DHCP; any other value, or a missing key, leaves the
			// box cleared.
			if (deviceData.get("agentIpMode.0").equals("1"))
			{
				btDhcp.setSelection(true);
			}
		}

		grpGd = new GridData();
		// IP
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("ipReq.ip"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.widthHint = 120;
		grpGd.horizontalAlignment = SWT.FILL;
		final Text txtIp = new Text(grp, SWT.BORDER);
		txtIp.setLayoutData(grpGd);
		// ip - set enabled
		if (btDhcp.getSelection())
		{
			txtIp.setEnabled(false);
		}
		// ip - set initial value
		if (udp && device.checkDeviceUdpDataFrame("C0"))
		{
			// Without a UDP frame or an SNMP value, the field stays empty.
			txtIp.setText(device.getUdpData("C0", "IP"));
		}
		else if ((deviceData != null) && (deviceData.get("agentIpAddress.0") != null))
		{
			txtIp.setText(deviceData.get("agentIpAddress.0"));
		}

		grpGd = new GridData();
		// MASK
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("ipReq.mask"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.widthHint = 120;
		grpGd.horizontalAlignment = SWT.FILL;
		final Text txtMask = new Text(grp, SWT.BORDER);
		txtMask.setLayoutData(grpGd);
		// mask - set enabled
		if (btDhcp.getSelection())
		{
			txtMask.setEnabled(false);
		}
		// mask - set initial value
		if (udp && device.checkDeviceUdpDataFrame("C0"))
		{
			txtMask.setText(device.getUdpData("C0", "MASK"));
		}
		else if ((deviceData != null) && (deviceData.get("agentSubnetMask.0") != null))
		{
			txtMask.setText(deviceData.get("agentSubnetMask.0"));
		}
		// GATE
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("ipReq.gate"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.widthHint = 120;
		grpGd.horizontalAlignment = SWT.FILL;
		final Text txtGate = new Text(grp, SWT.BORDER);
		txtGate.setLayoutData(grpGd);
		// gate - set enabled
		if (btDhcp.getSelection())
		{
			txtGate.setEnabled(false);
		}
		// gate - set initial value
		if (udp && device.checkDeviceUdpDataFrame("C0"))
		{
			txtGate.setText(device.getUdpData("C0", "GATE"));
		}
		else if ((deviceData != null) && (deviceData.get("agentGateway.0") != null))
		{
			txtGate.setText(deviceData.get("agentGateway.0"));
		}

		btDhcp.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// Toggling DHCP only enables or disables the three fields; their typed text is
				// kept, so it comes back when DHCP is cleared.
				if (btDhcp.getSelection())
				{
					txtIp.setEnabled(false);
					txtMask.setEnabled(false);
					txtGate.setEnabled(false);
				}
				else
				{
					txtIp.setEnabled(true);
					txtMask.setEnabled(true);
					txtGate.setEnabled(true);
				}
			}
		});

		shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = SWT.FILL;
		grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(shGd);
		grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = true;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grp.setLayout(grpGl);
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		Button btApp = new Button(grp, SWT.PUSH);
		btApp.setText(al.bundle.getString("bt.1_1")); // / Apply
		btApp.setLayoutData(grpGd);

		// Apply button
		btApp.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				
				if (rmaCfg)
				{
					
			    	// The widget values are copied on the UI thread before the worker starts,
			    	// because SWT widgets may only be read from the thread that created them.
			    	final String[] ipCfg = new String[4];
			    	
				 	// Here the mode is "1" for DHCP and "2" for a fixed address, the same codes
				 	// the SNMP map uses.
				 	ipCfg[0] = btDhcp.getSelection()?"1":"2";
				 	ipCfg[1] = txtIp.getText();
				 	ipCfg[2] = txtMask.getText();
				 	ipCfg[3] = txtGate.getText();
				 	
					new Thread(new Runnable()
					{
						public void run()
						{
							ClientCommands.getClientCommands().getDeviceConfigurationOperations().changeDeviceIpAddress(device.getDeviceAddress(), ipCfg);
						}
					}).start();
				}
				else
				{
					
					// Unlike the initial values, this route is taken when the device is either a
					// UDP type or has a "C0" frame.
					if (udp || device.checkDeviceUdpDataFrame("C0"))
					{
						if (btDhcp.getSelection())
						{
							// With DHCP on, only the mode is written and the old IP, mask and
							// gateway stay in the frame.
							device.setDeviceUdpData("C0", "DHCP", "1");
						}
						else
						{
							device.setDeviceUdpData("C0", "DHCP", "0");
							// ip
							device.setDeviceUdpData("C0", "IP", txtIp.getText());
							// mask
							device.setDeviceUdpData("C0", "MASK", txtMask.getText());
							// gate
							device.setDeviceUdpData("C0", "GATE", txtGate.getText());
						}

						// set also in snmp data memmory
						if (device.getDeviceHashMapDataSNMP() != null)
						{
							if (btDhcp.getSelection())
							{
								device.getDeviceHashMapDataSNMP().put("agentIpMode.0", "1");
							}
							else
							{
								device.getDeviceHashMapDataSNMP().put("agentIpMode.0", "2");
								// ip
								device.getDeviceHashMapDataSNMP().put("agentIpAddress.0", txtIp.getText());
								// mask
								device.getDeviceHashMapDataSNMP().put("agentSubnetMask.0", txtMask.getText());
								// gate
								device.getDeviceHashMapDataSNMP().put("agentGateway.0", txtGate.getText());
							}

						}

						new Thread(new Runnable()
						{
							public void run()
							{

								EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
										al.bundle.getString("msg.txt36") + " [IP]", false);

								boolean status = true;

								// In client mode, reachability is asked of the server; an
								// exception there counts as unreachable.
								if (al.nmpClientMode)
								{
									try
									{
										status = ClientCommands.getClientCommands().getDeviceConfigurationOperations().isDeviceAccessible(device.getDeviceAddress());
									}
									catch (Exception e)
									{
										status = false;
									}
								}
								else
								{
									status = device.isAccesible(5);
								}

								// When the device is not reachable, nothing is sent and a poll
								// request for the device is queued instead.
								if (!status)
								{
									GuiActions.getGuiActionsInstance().devicePollRequest(device, true, false);
								}
								else
								{

									DeviceSelvevioUdpGetSetData sender = new DeviceSelvevioUdpGetSetData(device);
									// The frame is sent first and the save-and-reset call only
									// after it, so the converter restarts with the new settings.
									sender.sendDeviceFrameSettings("C0", device.getDeviceUdpDataSendFrame("C0"));

									// selvevio reset
									sender.saveSettingsAndResetConverter();
								}
							}
						}).start();
					}
					else
					{

						// snmp data [oid - value]
						final HashMap<String, String> data = new HashMap<String, String>();

						// Each value keeps the letter prefix shown ("i" for the mode, "a" for
						// addresses), and the map is passed to setSELVEVIODeviceData as is.
						if (btDhcp.getSelection())
						{
							// dhcp
							data.put(".1.3.6.1.4.1.3181.3.10.2.3.0", "i1");
						}
						else
						{
							// dhcp
							data.put(".1.3.6.1.4.1.3181.3.10.2.3.0", "i2");
							// ip
							data.put(".1.3.6.1.4.1.3181.3.10.2.4.0", "a" + txtIp.getText());
							// mask
							data.put(".1.3.6.1.4.1.3181.3.10.2.5.0", "a" + txtMask.getText());
							// gate
							data.put(".1.3.6.1.4.1.3181.3.10.2.6.0", "a" + txtGate.getText());
						}

						// selvevio reset
						final HashMap<String, String> data2 = new HashMap<String, String>();
						// The reset value is kept in its own map so it is written only after the
						// settings write has succeeded.
						data2.put(".1.3.6.1.4.1.3181.3.10.2.7.0", "i1");

						// This thread is created here but started only from the sender thread
						// below, after a successful write.
						final Thread restart = new Thread(new Runnable()
						{
							public void run()
							{
								DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
								sender.setSELVEVIODeviceData(data2, 1);
							}
						});

						new Thread(new Runnable()
						{
							public void run()
							{

								EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
										al.bundle.getString("msg.txt36") + " [IP]", false);

								// send snmp data
								DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
								// A false result skips the reset and logs the failure message
								// instead.
								boolean test = sender.setSELVEVIODeviceData(data, 1);
								if (test)
								{
									EventManager.getEventManager()
											.deviceEvent(device, 8,
													al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [IP]",
													false);
									try
									{
										// Waits one second between a successful write and the
										// reset; an interrupt only ends the wait early.
										Thread.sleep(1000);
									}
									catch (Exception ex)
									{
									}
									restart.start(); // / selvevio reset
								}
								else
								{
									EventManager.getEventManager()
											.deviceEvent(device, 8,
													al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [IP]",
													false);
								}
							}
						}).start();
					}

					// The warning opens as soon as the worker threads have started, so it does not
					// wait for the result of the send.
					MessageBox mb = new MessageBox(sh, SWT.ICON_WARNING);
					mb.setText(al.bundle.getString("info.txt202") + " " + device.getDeviceAddress());
					mb.setMessage(al.bundle.getString("info.txt235"));
					mb.open();
				}
				// The client-server route closes the dialog with no warning; the other routes
				// close it once the warning has been dismissed.
				sh.close();
			}
		});

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		Button btClose = new Button(grp, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose")); // / Close
		btClose.setLayoutData(grpGd);

		// Close button
		btClose.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				sh.close();
			}
		});

		// The layout is set just before pack, so pack sizes the shell from both groups.
		sh.setLayout(shGl);
		sh.pack();
		sh.open();

		// block until the window is closed
		while (!sh.isDisposed())
		{
			if (!GuiDisplay.getDisplayInstance().readAndDispatch())
			{
				GuiDisplay.getDisplayInstance().sleep();
			}
		}
	}
}
