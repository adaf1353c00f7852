/*
 * Builds a modal SWT dialog that shows and edits port mirroring settings for one switch device,
 * and sends the edited values over SNMP. The initial widget states come from the device's cached
 * SNMP string map. Listeners on the mode checkbox and the monitoring port combo keep the matching
 * port checkbox disabled. Apply reads the widgets into two OID maps, closes the dialog, and hands
 * the maps to a background thread. That thread sends the maps in order, updates the cache only if
 * both sends succeed, and reports the start and the outcome through EventManager on the UI thread.
 */
package com.selvevio.device.desktopSwitch_MS453522M;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Holds no fields, so each call to the method builds an independent dialog.
 */
public class SwitchDeskMirrorSettingsWindow {
	/*----------------------------------------------------------------------------------------------------------------------------------
	 * methods
	 * ----------------------------------------------------------------------------------------------------------------------------------
	 */
	/*----------------------------------------------------------------------------------------------------------------------------------
	 * display GbE desk switch mirror settings
	 * object:
	 * 			DeviceObject for selected device
	 * return:
	 * 			void
	 * ----------------------------------------------------------------------------------------------------------------------------------
	 */
	public void displayGbEDeskSwitchMirrorSettings(Shell parentShell, final DeviceObject device)
	{
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		
		// Modal to the application, placed 100 px left of the parent's horizontal centre and 20 px
		// below its top; e.g. a parent at x=200 with width 800 puts the dialog at x=500.
		Shell sh = new Shell(parentShell,SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
	    sh.setText(al.bundle.getString("info.txt359") + " - " + device.getDeviceAddress());
	    sh.setLocation(parentShell.getLocation().x + parentShell.getSize().x/2 - 100, parentShell.getLocation().y +  20);
	    sh.setImage(parentShell.getImage());
	    GridLayout shGl = new GridLayout();
		shGl.numColumns = 1;
		shGl.makeColumnsEqualWidth = true;
		shGl.marginHeight = 5;
		shGl.marginWidth = 5;
		GridData shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = GridData.FILL;
		Group grp = new Group(sh,SWT.NONE);
		grp.setLayoutData(shGd);
		GridLayout grpGl = new GridLayout();
		// One label column plus eight control columns. The mode checkbox and the combo each span
		// 8, so each fills its row. Port checkboxes take one cell each: 8 ports fill the row after
		// their label, and more ports wrap onto the next row starting in the label column.
		grpGl.numColumns = 9;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 10;
		grp.setLayout(grpGl);
		GridData grpGd = new GridData();
		Label l = new Label(grp,SWT.NONE); l.setText(al.bundle.getString("info.txt103")); l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.horizontalSpan = 8;
		final Button btMode = new Button(grp,SWT.CHECK); btMode.setLayoutData(grpGd);
		// The box is checked only when the map exists, holds the key and the value is exactly "1";
		// any other value leaves it unchecked.
		if (	(	(device.getDeviceHashMapDataSNMP()		!= null)												&&
					(device.getDeviceHashMapDataSNMP().containsKey	("ms453522mMirrorMode.0"))							)&&
				(device.getDeviceHashMapDataSNMP().get		("ms453522mMirrorMode.0").equals("1"))					)
		{
			btMode.setSelection(true);
		}
		grpGd = new GridData();
		l = new Label(grp,SWT.NONE); l.setText(al.bundle.getString("info.txt88") + " - " + al.bundle.getString("info.txt151")); l.setLayoutData(grpGd);
		// Falls back to 8 ports when the map or key is missing or the value is not an integer. A
		// parsed 0 leaves the combo empty and creates no port checkboxes.
		int portCount = 8;
		try 
		{
			portCount = 		(	(device.getDeviceHashMapDataSNMP()				!= null  												)&&
								 	(device.getDeviceHashMapDataSNMP().containsKey	("ms453522mPortStatusNumber.0"))						)?
									Integer.parseInt((
										 device.getDeviceHashMapDataSNMP().get		("ms453522mPortStatusNumber.0")))
								: 	8;
		} catch (NumberFormatException e) 	{ portCount = 8;}
		// The listeners below are anonymous classes and can only capture final locals; portCount
		// is reassigned, so this copy is what they use.
		final int portCountFin = portCount;
		
		grpGd = new GridData();
		grpGd.horizontalSpan = 8;
		final Combo cbMonitoringPort = new Combo(grp,SWT.BORDER | SWT.READ_ONLY);
		cbMonitoringPort.setLayoutData(grpGd);
		// Combo index i-1 stands for port i, e.g. index 2 is "Port 3"; Apply adds the 1 back.
		for (int i = 1; i <= portCount; i++)
		{
			cbMonitoringPort.add("Port " + i);
		}
		if 	((device.getDeviceHashMapDataSNMP() != null						) &&
			 (device.getDeviceHashMapDataSNMP().containsKey("ms453522mMirroringPort.0"))	)
		{
			try {
				// The cached port number is 1-based and 0 means no monitoring port. "3" selects
				// index 2, while "0" gives -1, which selects the first entry and disables the
				// combo. A missing key leaves the combo with no selection, and a non-numeric value
				// selects the first entry with the combo still enabled.
				int portNo = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("ms453522mMirroringPort.0")) - 1;
				if (portNo == -1)
				{cbMonitoringPort.select(0); cbMonitoringPort.setEnabled(false);}
				else
				{cbMonitoringPort.select(portNo);}
			} catch (NumberFormatException e) {cbMonitoringPort.select(0);}
		}
		
		grpGd = new GridData();
		l = new Label(grp,SWT.NONE); l.setText(al.bundle.getString("info.txt360")); l.setLayoutData(grpGd);
		String[] monitoredPorts 				= null;
		if 	((device.getDeviceHashMapDataSNMP() 								!= null						  ) &&
			 (device.getDeviceHashMapDataSNMP().containsKey("ms453522mMirroredPorts.0"))  			     )
		{
			// Spaces are stripped so "1, 3,5" splits into "1","3","5"; an empty cached value
			// yields one empty element that matches no port.
			monitoredPorts = device.getDeviceHashMapDataSNMP().get		("ms453522mMirroredPorts.0")
								.replaceAll(" ", "").split(",");
		}
		
		ArrayList<String> monitoredPortList		= new ArrayList<String>();
		if (monitoredPorts != null)
		{
			for (int i = 0; i < monitoredPorts.length; i++)
			{
				monitoredPortList.add(monitoredPorts[i]);
			}
		}
		
		Button[] btMonitoredPort = new Button[portCount];
		for (int i = 1; i <= portCount; i++)
		{
			grpGd = new GridData();
			btMonitoredPort[i-1] = new Button(grp,SWT.CHECK);
			btMonitoredPort[i-1].setText(i + ".");
			btMonitoredPort[i-1].pack();
			btMonitoredPort[i-1].setLayoutData(grpGd);
			
			// Matching is by exact string, so "1" checks port 1 but "01" would not.
			if (monitoredPortList.contains("" + i))
			{
				btMonitoredPort[i-1].setSelection(true);
			}
			// Every port checkbox is disabled while the combo is disabled, and the monitoring
			// port's own checkbox is disabled so a port cannot mirror itself. Checked states are
			// left as they are.
			if (!cbMonitoringPort.isEnabled())
				btMonitoredPort[i-1].setEnabled(false);
			else if (cbMonitoringPort.getSelectionIndex() == i - 1)
				btMonitoredPort[i-1].setEnabled(false);
		}

		// Turning mode on enables the combo and every port checkbox except the one at the combo's
		// selection; turning it off disables them all. Checked states are kept either way.
		btMode.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (btMode.getSelection())
				{
					cbMonitoringPort.setEnabled(true);
					for (int i = 0; i < portCountFin; i++
						) {btMonitoredPort[i].setEnabled(true);
						if (cbMonitoringPort.getSelectionIndex() == i)
							btMonitoredPort[i].setEnabled(false);}
				}
				else
				{
					cbMonitoringPort.setEnabled(false);
					for (int i = 0; i < portCountFin; i++) {btMonitoredPort[i].setEnabled(false);}
				}
			}
		});
		
		// The newly chosen monitoring port is unchecked and disabled, and every other port is
		// enabled again, including one disabled by an earlier choice.
		cbMonitoringPort.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e) 
			{
				for (int i = 0; i < portCountFin; i++)
				{
					if (cbMonitoringPort.getSelectionIndex() == i)
					{
						btMonitoredPort[i].setSelection(false);
						btMonitoredPort[i].setEnabled(false);
					}
					else
					{
						btMonitoredPort[i].setEnabled(true);
					}
				}
			}
		});
		
		// Second group holds Apply and Close in two equal-width columns.
		shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = GridData.FILL;
		grp = new Group(sh,SWT.NONE);
		grp.setLayoutData(shGd);
		grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = true;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grp.setLayout(grpGl);
	
		grpGd 	   = new GridData();
		grpGd.grabExcessHorizontalSpace = true;       
		grpGd.horizontalAlignment = GridData.FILL;
		Button btApp = new Button(grp,SWT.PUSH); btApp.setText(al.bundle.getString("global.buttonApply")); btApp.setLayoutData(grpGd);
	    btApp.addSelectionListener(new SelectionAdapter()
	    {
		    public void widgetSelected(SelectionEvent e)
		    {
		    	// data carries only the mode. data1 carries the monitoring port and the mirrored
		    	// ports and is sent in a second call only when non-empty. Each value is written
		    	// with a leading "i" or "s" ahead of the actual value.
		    	final HashMap<String,String> data = new HashMap<String,String>();
				final HashMap<String,String> data1 = new HashMap<String,String>();
				if (btMode.getSelection())
				{
					data.put(	"." + "1.3.6.1.4.1.3181.10.14.1.1.10.1.0", "i" + "1");
					// Index 2 is sent as "i3". With no combo selection the index is -1, so "i0" is
					// sent.
					data1.put(	"." +"1.3.6.1.4.1.3181.10.14.1.1.10.2.0","i" 
							+ (cbMonitoringPort.getSelectionIndex() + 1));
					
					String monitoredPorts = "";
					for (int i = 0; i < btMonitoredPort.length; i++)
					{
						if (btMonitoredPort[i].getSelection())
						{
							// Checked ports 1 and 3 build "1,3,", and the trailing comma is cut to
							// give "1,3". With nothing checked, this OID is left out.
							monitoredPorts += (i+1) + ",";
						}
					}
					if (monitoredPorts.length()!=0)
					{
						monitoredPorts = 
								monitoredPorts.substring(
										0, 
										monitoredPorts.length()-1);
						data1.put		("." + "1.3.6.1.4.1.3181.10.14.1.1.10.3.0", "s"
								+ monitoredPorts);
					 }
				
				}
				else
				{
					// With mode off data1 stays empty, so the second send is skipped and the cache
					// later gets mirroring port "0" and mirrored ports "".
					data.put(".1.3.6.1.4.1.3181.10.14.1.1.10.1.0", "i" + "0");
				}
				
				
				// send new settings
				new Thread( new Runnable() {public void run()
				{
					// Checked first because the display may already be closed when the thread
					// runs; syncExec then runs the event call on the UI thread and waits for it.
					if (!GuiDisplay.getDisplayInstance().isDisposed())
					{
						GuiDisplay.getDisplayInstance().syncExec(new Runnable() {public void run()
						{
							EventManager.getEventManager().userDeviceEvent
							(
								EventManager.getCurrentUserName(), device, 7,
								al.bundle.getString("msg.txt36")	+ " [" +
								al.bundle.getString("info.txt359")+ "]", false
							);
						}});
					}
					// data is always sent first, and data1 is still tried even if that send
					// failed. test1 stays true when data1 is skipped, so the cache is updated only
					// when every attempted send returned true.
					DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
					boolean test = sender.setSELVEVIODeviceData(data,1);
					boolean test1 = true;
					if (data1.size() > 0)
					{
						test1 = sender.setSELVEVIODeviceData(data1,1);
					}
					
					if (test&&test1)
					{
						// substring(1) drops the leading character, so "i1" is cached as "1", the
						// same form the dialog reads when it is next opened.
						device.getDeviceHashMapDataSNMP().put
						(	"ms453522mMirrorMode.0"	,
							data.get				(".1.3.6.1.4.1.3181.10.14.1.1.10.1.0").substring(1));
						if (data1.containsKey("." + "1.3.6.1.4.1.3181.10.14.1.1.10.2.0"))
							{
								device.getDeviceHashMapDataSNMP().put
								(	"ms453522mMirroringPort.0"	,
									data1.get					("." +"1.3.6.1.4.1.3181.10.14.1.1.10.2.0").
										substring				(1));
							}
						else
							{
								device.getDeviceHashMapDataSNMP().put
								(	"ms453522mMirroringPort.0"	,
									"0");
							}
						if (data1.containsKey("." + "1.3.6.1.4.1.3181.10.14.1.1.10.3.0"))
							{
								device.getDeviceHashMapDataSNMP().put
								(	"ms453522mMirroredPorts.0"	,
									data1.get					("." +"1.3.6.1.4.1.3181.10.14.1.1.10.3.0").
										substring				(1));
							}
						else
							{
								device.getDeviceHashMapDataSNMP().put
								(	"ms453522mMirroredPorts.0"	,
									"");
							}
						test = true;
					}
					else
					{
						test = false;
					}
					// Final copy so the inner Runnable can capture the result.
					final boolean testFin = test;
					if (!GuiDisplay.getDisplayInstance().isDisposed())
					{
						GuiDisplay.getDisplayInstance().syncExec(new Runnable() {public void run()
						{
							if (testFin)
							{
								EventManager.getEventManager().deviceEvent
								(
									device, 8, 
									al.bundle.getString("msg.txt37") + " " +
									al.bundle.getString("msg.txt40") + " [" +
									al.bundle.getString("info.txt359")+ "]", false
								);
							}
							else
							{
								EventManager.getEventManager().deviceEvent
								(
									device, 9, 
									al.bundle.getString("msg.txt37") + " " +
									al.bundle.getString("msg.txt41") + " [" +
									al.bundle.getString("info.txt359")+ "]", false
								);
							}
						}});
					}
				}}).start();
				
				
				// Every widget value was read above on the UI thread, so the dialog can close
				// (disposing its widgets) while the thread runs; the outcome reaches the user only
				// through the events.
				sh.close();
		    }
		});
		grpGd 	   = new GridData();
		grpGd.grabExcessHorizontalSpace = true;       
		grpGd.horizontalAlignment = GridData.FILL;
		Button btClose = new Button(grp,SWT.PUSH); btClose.setText(al.bundle.getString("global.buttonClose")); btClose.setLayoutData(grpGd);
	    btClose.addSelectionListener(new SelectionAdapter()
	    {
		    public void widgetSelected(SelectionEvent e)
		    {
		    	// Closes without sending anything, so edits are dropped.
		    	sh.close();
		    }
		});
	    
	    // The layout is set after all children exist, and pack sizes the shell to fit them.
	    sh.setLayout(shGl);
		sh.pack();
		sh.open();
		
		
		// Local event loop: the method returns only once the shell is disposed, whether by Apply,
		// Close or the window trim.
		while (!sh.isDisposed()) 
		{
			if (!GuiDisplay.getDisplayInstance().readAndDispatch()) 	{GuiDisplay.getDisplayInstance().sleep();} 
		}
	}
}
