/*
 * Shows a modal SWT dialog for editing two syslog destinations of a converter device (enable flag,
 * IP, TCP port) and pushes the edited values to the device. Fields are prefilled from the device's
 * UDP frame "C3" for the two new UDP converter types, otherwise from the caller's deviceData map.
 * Apply either writes the frame and sends it over UDP after an accessibility check, or builds SNMP
 * OID/value pairs and sets them; both run on a background thread while the dialog closes at once.
 * The caller's map is updated only after a successful SNMP set, and the method blocks in its own
 * event loop until the shell is disposed.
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
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ConverterWindowSyslogSettings 
{

	/**
	 * deviceData may be null; then non-UDP fields start empty and nothing is cached after a
	 * successful set.
	 */
	public void conwerterSyslogSettingsWindow(final Shell parentShell,final DeviceObject device,final HashMap<String, String> deviceData)
	{
		// Chooses both the prefill source and the send path: only these two device types use UDP
		// frame C3, and every other type goes through SNMP.
		final boolean udp = device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW ||
							device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_24_NEW;
		
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		final Shell sh = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		sh.setText("SysLog " + al.bundle.getString("popup.dev.txt2"));
		// Places the dialog near the parent's horizontal centre; for a parent at x=200 with width
		// 800, x = 200 + 400 - 100 = 500, and y is 20 below the parent's top.
		sh.setLocation(parentShell.getLocation().x+(parentShell.getSize().x/2) - 100, 
				  	   parentShell.getLocation().y + 20);
		GridLayout  shGl = new GridLayout();
		shGl.numColumns = 1; shGl.makeColumnsEqualWidth = false; shGl.marginHeight = 5; shGl.marginWidth = 5;
		GridData shGd = new GridData(); shGd.grabExcessHorizontalSpace = true; shGd.horizontalAlignment = GridData.FILL;
		Group grp = new Group(sh, SWT.NONE); grp.setLayoutData(shGd);
		// Three columns hold a row label, then destination 1, then destination 2; widgets fill
		// cells left to right, so creation order decides which cell each lands in.
		GridLayout grpGl = new GridLayout(); grpGl.numColumns = 3; grpGl.makeColumnsEqualWidth = false; 
		grpGl.marginHeight = 5; grpGl.marginWidth = 5; grpGl.horizontalSpacing = 15;
		grp.setLayout(grpGl);
		GridData grpGd = new GridData();
		// Empty label takes the top-left cell so the two headers sit above the destination
		// columns.
		Label l = new Label(grp, SWT.NONE); l.setLayoutData(grpGd);
		
		grpGd = new GridData(); grpGd.grabExcessHorizontalSpace = true; grpGd.horizontalAlignment = GridData.CENTER;
		l = new Label(grp, SWT.NONE); l.setText(al.bundle.getString("info.txt168") + " 1"); l.setLayoutData(grpGd);
		grpGd = new GridData(); grpGd.grabExcessHorizontalSpace = true; grpGd.horizontalAlignment = GridData.CENTER;
		l = new Label(grp, SWT.NONE); l.setText(al.bundle.getString("info.txt168") + " 2"); l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE); l.setText(al.bundle.getString("global.enable")); l.setLayoutData(grpGd);
		
		grpGd = new GridData(); grpGd.grabExcessHorizontalSpace = true; grpGd.horizontalAlignment = GridData.CENTER;
		final Button btEn1= new Button(grp, SWT.CHECK);	btEn1.setLayoutData(grpGd);
		// Prefill precedence: the UDP frame when the device is UDP and frame C3 exists, otherwise
		// the map; a UDP device without the frame falls back to the map. The box is checked only
		// for the exact value "1".
		if(udp && device.checkDeviceUdpDataFrame("C3"))
			{btEn1.setSelection(device.getUdpData("C3", "DESTEN_1").equals("1"));}
		else if(deviceData != null && deviceData.get("syslogDestEn.1") != null && deviceData.get("syslogDestEn.1").equals("1"))
			{btEn1.setSelection(true);}
		grpGd = new GridData(); grpGd.grabExcessHorizontalSpace = true; grpGd.horizontalAlignment = GridData.CENTER;
		final Button btEn2= new Button(grp, SWT.CHECK);	btEn2.setLayoutData(grpGd);
		if(udp && device.checkDeviceUdpDataFrame("C3"))
			{btEn2.setSelection(device.getUdpData("C3", "DESTEN_2").equals("1"));}
		else if(deviceData != null && deviceData.get("syslogDestEn.2") != null && deviceData.get("syslogDestEn.2").equals("1"))
			{btEn2.setSelection(true);}
		
		grpGd = new GridData(); 
		l = new Label(grp, SWT.NONE); l.setText(al.bundle.getString("info.txt168")); l.setLayoutData(grpGd);
		grpGd = new GridData(); grpGd.grabExcessHorizontalSpace = true; grpGd.widthHint = 100; grpGd.horizontalAlignment = GridData.CENTER;
		final Text txtIp1 = new Text(grp, SWT.BORDER); txtIp1.setLayoutData(grpGd);
		// Same precedence as the checkboxes; with no source value the field stays empty.
		if(udp && device.checkDeviceUdpDataFrame("C3")) 
			{txtIp1.setText(device.getUdpData("C3", "DESTIP_1"));}
		else if(deviceData!= null && deviceData.get("syslogDestIP.1") != null)
			{txtIp1.setText(deviceData.get("syslogDestIP.1"));}
		grpGd = new GridData(); grpGd.grabExcessHorizontalSpace = true; grpGd.widthHint = 100; grpGd.horizontalAlignment = GridData.CENTER;
		final Text txtIp2 = new Text(grp, SWT.BORDER); txtIp2.setLayoutData(grpGd);
		if(udp && device.checkDeviceUdpDataFrame("C3")) 
			{txtIp2.setText(device.getUdpData("C3", "DESTIP_2"));}
		else if(deviceData!= null && deviceData.get("syslogDestIP.2") != null)
			{txtIp2.setText(deviceData.get("syslogDestIP.2"));}
			
		
		grpGd = new GridData(); 
		l = new Label(grp, SWT.NONE); l.setText(al.bundle.getString("info.txt151") + " TCP"); l.setLayoutData(grpGd);
		grpGd = new GridData(); grpGd.grabExcessHorizontalSpace = true; grpGd.widthHint = 50; grpGd.horizontalAlignment = GridData.CENTER;
		final Text txtPort1 = new Text(grp, SWT.BORDER); txtPort1.setLayoutData(grpGd);
		if(udp && device.checkDeviceUdpDataFrame("C3")) 
			{txtPort1.setText(device.getUdpData("C3", "DESTPORT_1"));}
		else if(deviceData != null && deviceData.get("syslogDestPort.1") != null)
			{txtPort1.setText(deviceData.get("syslogDestPort.1"));}
	
		grpGd = new GridData(); grpGd.grabExcessHorizontalSpace = true; grpGd.widthHint = 50; grpGd.horizontalAlignment = GridData.CENTER;
		final Text txtPort2 = new Text(grp, SWT.BORDER); txtPort2.setLayoutData(grpGd);
		if(udp && device.checkDeviceUdpDataFrame("C3")) 
			{txtPort2.setText(device.getUdpData("C3", "DESTPORT_2"));}
		else if(deviceData != null && deviceData.get("syslogDestPort.2") != null )
			{txtPort2.setText(deviceData.get("syslogDestPort.2"));}
		
		// Second group places Apply and Close side by side in equal-width columns.
		shGd = new GridData(); shGd.grabExcessHorizontalSpace = true; shGd.horizontalAlignment = GridData.FILL;
		grp = new Group(sh, SWT.NONE); grp.setLayoutData(shGd);
		grpGl = new GridLayout(); 
		grpGl.makeColumnsEqualWidth = true; grpGl.numColumns = 2;
		grpGl.marginHeight = 5; grpGl.marginWidth = 5;
		grp.setLayout(grpGl);
		
		grpGd = new GridData(); grpGd.grabExcessHorizontalSpace = true; grpGd.horizontalAlignment = GridData.FILL;
		final Button btApp = new Button(grp, SWT.PUSH); btApp.setText(al.bundle.getString("global.buttonApply")); btApp.setLayoutData(grpGd);
		btApp.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// Widget values are read here on the UI thread and stored in frame C3 before the
				// thread starts, because the shell is closed right after.
				if(udp)
				{
					device.setDeviceUdpData("C3", "DESTEN_1", btEn1.getSelection() ? "1" : "0");
					device.setDeviceUdpData("C3", "DESTIP_1", txtIp1.getText());
					device.setDeviceUdpData("C3", "DESTPORT_1", txtPort1.getText());
					
					device.setDeviceUdpData("C3", "DESTEN_2", btEn2.getSelection() ? "1" : "0");
					device.setDeviceUdpData("C3", "DESTIP_2", txtIp2.getText());
					device.setDeviceUdpData("C3", "DESTPORT_2", txtPort2.getText());
					
					// Network work runs off the UI thread so Apply returns and the dialog closes
					// without waiting on the device.
					new Thread()
					{
						public void run()
						{	 
							EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, 
									al.bundle.getString("msg.txt36") + " [Syslog]", false);
							boolean status = true;
							// In client mode the server is asked whether the device is reachable,
							// and any exception counts as unreachable; otherwise the device is
							// checked locally.
							if(al.nmpClientMode)
							{
								try
								{
									status = ClientCommands.getClientCommands().getDeviceConfigurationOperations().isDeviceAccessible(device.getDeviceAddress());
								}
								catch(Exception e){status = false;}
							}
							else
								status = device.isAccesible(5);
							
							// When unreachable nothing is sent and a poll is requested instead;
							// the new values remain stored in the frame.
							if(!status)
								{GuiActions.getGuiActionsInstance().devicePollRequest(device, true, false);}	
							else
							{				
								DeviceSelvevioUdpGetSetData sender = new DeviceSelvevioUdpGetSetData(device);
								// The frame is sent first, then the converter is told to save its
								// settings.
								sender.sendDeviceFrameSettings("C3", device.getDeviceUdpDataSendFrame("C3"));
								sender.saveSettingsConverter();
							}
						}
					}.start();
				}
				else
				{
					// Finals let the runnable capture the values; enable is cached as "1" or "2"
					// here, unlike "1"/"0" in the UDP frame, and the prefill treats "2" as
					// unchecked.
					final HashMap<String, String> data = new HashMap<String, String>();
					final String en1, ip1, port1, en2, ip2, port2;
							
					// A disabled destination sends only the enable value "i2". Its IP and port are
					// not sent, but they are still cached below from the text fields. Each leading
					// letter is a prefix handed to setSELVEVIODeviceData along with the value.
					if(btEn1.getSelection())
					{
						// The last two OID arcs pair a field with a destination: 2 is enable, 3 is
						// IP, 4 is port, and the final 1 or 2 picks the destination.
						data.put(".1.3.6.1.4.1.3181.3.10.4.2.1.2.1", "i1");
						en1 = "1";
						data.put(".1.3.6.1.4.1.3181.3.10.4.2.1.3.1", "a" + txtIp1.getText());
						ip1 = txtIp1.getText();
						data.put(".1.3.6.1.4.1.3181.3.10.4.2.1.4.1", "i" + txtPort1.getText());
						port1 = txtPort1.getText();
					}
					else
					{
						data.put(".1.3.6.1.4.1.3181.3.10.4.2.1.2.1", "i2");
						en1 = "2";
						ip1 = txtIp1.getText();
						port1 = txtPort1.getText();
					}
					
					// Same layout as destination 1, with every OID ending in 2.
					if(btEn2.getSelection())
					{
						data.put(".1.3.6.1.4.1.3181.3.10.4.2.1.2.2", "i1");
						en2 = "1";
						data.put(".1.3.6.1.4.1.3181.3.10.4.2.1.3.2", "a" + txtIp2.getText());
						ip2 = txtIp2.getText();
						data.put(".1.3.6.1.4.1.3181.3.10.4.2.1.4.2", "i" + txtPort2.getText());
						port2 = txtPort2.getText();
					}
					else
					{
						data.put(".1.3.6.1.4.1.3181.3.10.4.2.1.2.2", "i2");
						en2 = "2";
						ip2 = txtIp2.getText();
						port2 = txtPort2.getText();
					}
						
					new Thread(new Runnable()
					{
						public void run()
						{
							// A user event with code 7 is logged before the set is attempted,
							// whatever its outcome.
							EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, 
									al.bundle.getString("msg.txt36") + " [Syslog]", false);
							DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
							boolean test = sender.setSELVEVIODeviceData(data, 1);
							// On success event 8 is logged and all six values are cached in the
							// caller's map so the next opening shows them; on failure event 9 is
							// logged and the map is left unchanged.
							if(test)
							{
								EventManager.getEventManager().deviceEvent(device, 8, 
										al.bundle.getString("msg.txt37") + " " +al.bundle.getString("msg.txt40") + " [Syslog]", false);
								if(deviceData != null)
								{
									deviceData.put("syslogDestEn.1", en1);
									deviceData.put("syslogDestEn.2", en2);
									deviceData.put("syslogDestIP.1", ip1);
									deviceData.put("syslogDestIP.2", ip2);
									deviceData.put("syslogDestPort.1", port1);
									deviceData.put("syslogDestPort.2", port2);
								}
							}
							else
							{
								EventManager.getEventManager().deviceEvent(device, 9, 
										al.bundle.getString("msg.txt37") + " " +al.bundle.getString("msg.txt41") + " [Syslog]", false);
							}		
						}
					}).start();
						
				}
				
				// Closes right after starting the thread, so the outcome is reported only through
				// EventManager.
				sh.close();
			}
		});
		
		grpGd = new GridData(); grpGd.grabExcessHorizontalSpace = true; grpGd.horizontalAlignment = GridData.FILL;
		final Button btClose = new Button(grp, SWT.PUSH); btClose.setText(al.bundle.getString("global.buttonClose")); btClose.setLayoutData(grpGd);
		// Close discards any edits; nothing is written to the device or the map.
		btClose.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				sh.close();
			}
		});
		
		
		// Layout is set after all children exist, and pack sizes the shell to their preferred
		// sizes.
		sh.setLayout(shGl);
		sh.pack();
		sh.open();	
		// Nested event loop keeps this method from returning until the shell is disposed by Apply,
		// Close or the window trim.
		while(!sh.isDisposed())
		{
			if(!GuiDisplay.getDisplayInstance().readAndDispatch())
				GuiDisplay.getDisplayInstance().sleep();
		}
	}
}
