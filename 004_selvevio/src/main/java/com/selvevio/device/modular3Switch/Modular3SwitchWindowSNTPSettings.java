/*
 * Shows a modal SWT dialog for reading and changing a modular switch's SNTP client settings. The
 * inputs are filled from the device's cached SNMP value map, keyed by names such as
 * "sntpServerIP.0", and the SNTP client checkbox enables or disables every other input. Apply
 * checks the server address, builds two OID-to-value maps and hands them to a background thread
 * that writes them through DeviceGetSetDataSNMP. That thread updates the cache only after every
 * write succeeds and reports the start and outcome through EventManager on the UI thread, while
 * the caller stays in a local event loop until the dialog is disposed.
 */
package com.selvevio.device.modular3Switch;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Holds no state; every widget lives only as a local of the one display method, so each call
 * builds a fresh, independent dialog.
 */
public class Modular3SwitchWindowSNTPSettings
{
	public Modular3SwitchWindowSNTPSettings()
	{
	}
	
	/**
	 * Builds, fills and runs the dialog, and returns only once the shell is disposed by Apply,
	 * Close or the window trim; device must not be null, but its SNMP map may be, in which case
	 * every input starts empty or unchecked.
	 */
	public void displayExpertSwitchSNTPSettings(Shell parentShell, final DeviceObject device)
	{
       ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
       
       // APPLICATION_MODAL blocks input to the other application windows while this dialog is
       // open.
       final Shell sh = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
       sh.setText(al.bundle.getString("info.txt327") + " - " + device.getDeviceAddress());
       // Places the dialog 100 pixels left of the parent's horizontal centre and 20 pixels below
       // its top; a parent at x 200 with width 800 gives x = 200 + 400 - 100 = 500.
       sh.setLocation(parentShell.getLocation().x + (parentShell.getSize().x/2) - 100 , parentShell.getLocation().y + 20);
       sh.setImage(parentShell.getImage());
      
       GridLayout shGl = new GridLayout();
       shGl.numColumns = 1;
       shGl.makeColumnsEqualWidth = true;
       shGl.marginHeight = 5;
       shGl.marginWidth = 5;
       GridData shGd = new GridData();
       shGd.grabExcessHorizontalSpace = true;
       shGd.horizontalAlignment = GridData.FILL;
       
       Group grp = new Group(sh, SWT.NONE);
       grp.setLayoutData(shGd);
       GridLayout grpGl = new GridLayout();
       // Three columns: each label takes the first, and each input spans the other two, except the
       // daylight start and end fields, which take one column each so they sit side by side.
       grpGl.numColumns = 3;
       grpGl.makeColumnsEqualWidth = false;
       grpGl.marginHeight = 5;
       grpGl.marginWidth = 5;
       grpGl.horizontalSpacing = 10;
       grpGl.verticalSpacing = 10;
       grp.setLayout(grpGl);
       GridData grpGd = new GridData();
       
       Label l = new Label(grp, SWT.NONE);
       l.setText("SNTP " + al.bundle.getString("info.txt76"));
       l.setLayoutData(grpGd);
       
       grpGd = new GridData();
       grpGd.grabExcessHorizontalSpace = true;
       grpGd.horizontalAlignment = GridData.CENTER;
       grpGd.horizontalSpan = 2;
       final Button btSNTPClient = new Button(grp, SWT.CHECK);
       btSNTPClient.setLayoutData(grpGd);
       // The checkbox is ticked only when the cached status is exactly "1"; a missing map, missing
       // key or any other value leaves it cleared.
       if(device.getDeviceHashMapDataSNMP() != null)
       {
    	   if(device.getDeviceHashMapDataSNMP().containsKey("sntpClientStatus.0"))
           {
        	   if(device.getDeviceHashMapDataSNMP().get("sntpClientStatus.0").equals("1"))
        	   {
        		   btSNTPClient.setSelection(true);
        	   }
           }
       }
       
       grpGd = new GridData();
       l = new Label(grp, SWT.NONE);
       l.setText(al.bundle.getString("info.txt342"));
       l.setLayoutData(grpGd);
       
       grpGd = new GridData();
       grpGd.grabExcessHorizontalSpace = true;
       grpGd.horizontalAlignment = GridData.CENTER;
       grpGd.horizontalSpan = 2;
       final Button btDayLight = new Button(grp, SWT.CHECK);
       btDayLight.setLayoutData(grpGd);       
       if(device.getDeviceHashMapDataSNMP() != null)
       {
    	   if(device.getDeviceHashMapDataSNMP().containsKey("sntpDaylightSavingTime.0"))
           {
        	   if(device.getDeviceHashMapDataSNMP().get("sntpDaylightSavingTime.0").equals("1"))
        	   {
        		   btDayLight.setSelection(true);
        	   }
           }      
       }
       
       grpGd = new GridData();
       l = new Label(grp, SWT.NONE);
       l.setText(al.bundle.getString("info.txt329"));
       l.setLayoutData(grpGd);
       
       grpGd = new GridData();
       grpGd.horizontalSpan = 2;
       // Order matters: the device value for a zone is its position here plus one, so adding,
       // removing or reordering entries changes what is read and written.
       String[] timezones = {	"(GMT-12:00)Eniwetok, Kwajalein", "(GMT-11:00)Midway Island, Samoa", "(GMT-10:00)Hawaii", "(GMT-09:00)Alaska",
				    			"(GMT-08:00)Pacific Time (US &amp; Canada), Tijuana", "(GMT-07:00)Arizona", "(GMT-07:00)Mountain Time (US &amp; Canada)",
				    			"(GMT-06:00)Central Time (US &amp; Canada)", "(GMT-06:00)Mexico City, Tegucigalpa", "(GMT-06:00)Saskatchewan",
				    			"(GMT-05:00)Bogota, Lima, Quito", "(GMT-05:00)Eastern Time (US &amp; Canada)", "(GMT-05:00)Indiana (East)",
				    			"(GMT-04:00)Atlantic Time (Canada)", "(GMT-04:00)Caracas, La Paz", "(GMT-04:00)Santiago",  "(GMT-03:30)Newfoundland",
				    			"(GMT-03:00)Brasilia", "(GMT-03:00)Buenos Aires, Georgetown", "(GMT-02:00)Mid-Atlantic", "(GMT-01:00)Azores, Cape Verde Is.",
				    			"(GMT)Casablanca, Monrovia", "(GMT)Greenwich Mean Time: Dublin, Edinburgh, Lisbon, London", "(GMT+01:00)Amsterdam, Berlin, Bern, Rome, Stockholm, Vienna",
				    			"(GMT+01:00)Belgrade, Bratislava, Budapest, Ljubljana, Prague", "(GMT+01:00)Brussels, Copenhagen, Madrid, Paris, Vilnius",
				    			"(GMT+01:00)Sarajevo, Skopje, Sofija, Warsaw, Zagreb", "(GMT+02:00)Athens, Istanbul, Minsk", "(GMT+02:00)Bucharest", "(GMT+02:00)Cairo",
				    			"(GMT+02:00)Harare, Pretoria", "(GMT+02:00)Helsinki, Riga, Tallinn", "(GMT+02:00)Jerusalem", "(GMT+03:00)Baghdad, Kuwait, Riyadh",
				    			"(GMT+03:00)Moscow, St. Petersburg, Volgograd", "(GMT+03:00)Mairobi", "(GMT+03:30)Tehran", "(GMT+04:00)Abu Dhabi, Muscat",
				    			"(GMT+04:00)Baku, Tbilisi", "(GMT+04:30)Kabul", "(GMT+05:00)Ekaterinburg", "(GMT+05:00)Islamabad, Karachi, Tashkent",
				    			"(GMT+05:30)Bombay, Calcutta, Madras, New Delhi", "(GMT+06:00)Astana, Almaty, Dhaka", "(GMT+06:00)Colombo",
				    			"(GMT+07:00)Bangkok, Hanoi, Jakarta", "(GMT+08:00)Beijing, Chongqing, Hong Kong, Urumqi", "(GMT+08:00)Perth",
				    			"(GMT+08:00)Singapore", "(GMT+08:00)Taipei", "(GMT+09:00)Osaka, Sapporo, Tokyo",
                                "(GMT+09:00)Seoul", "(GMT+09:00)Yakutsk", "(GMT+09:30)Adelaide", "(GMT+09:30)Darwin", "(GMT+10:00)Brisbane",
                                "(GMT+10:00)Canberra, Melbourne, Sydney", "(GMT+10:00)Guam, Port Moresby", "(GMT+10:00)Hobart", "(GMT+10:00)Vladivostok",
                                "(GMT+11:00)Magadan, Solomon Is., New Caledonia", "(GMT+12:00)Auckland, Wllington", "(GMT+12:00)Fiji, Kamchatka, Marshall Is." };	
	    final Combo cbZones = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
	    cbZones.setItems(timezones);
	    cbZones.setVisibleItemCount(15);
	    cbZones.setLayoutData(grpGd);
	    if(device.getDeviceHashMapDataSNMP() != null)
        {
	    	if(device.getDeviceHashMapDataSNMP().containsKey("sntpUTCTimezone.0"))
            {
        	    try
        	    {
        	    	// The cached value is one-based and the combo is zero-based, so "5" selects
        	    	// index 4, "(GMT-08:00)Pacific Time". A non-numeric value throws, and the
        	    	// catch leaves the combo with no selection.
        	    	int sel = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("sntpUTCTimezone.0")) - 1;
        	        cbZones.select(sel);
        	    }
        	    catch(Exception e2){}
            }   	
        }
	    
	    grpGd = new GridData();
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("info.txt328"));
        l.setLayoutData(grpGd);
       
        grpGd = new GridData();
        grpGd.grabExcessHorizontalSpace = true;
        grpGd.horizontalAlignment = GridData.CENTER;
        grpGd.horizontalSpan = 2;
        grpGd.widthHint = 100;
        final Text txtSNTPServer = new Text(grp, SWT.BORDER);
        txtSNTPServer.setLayoutData(grpGd);
        if(device.getDeviceHashMapDataSNMP() != null)
        {
    	    if(device.getDeviceHashMapDataSNMP().containsKey("sntpServerIP.0"))
            {
        	    txtSNTPServer.setText(device.getDeviceHashMapDataSNMP().get("sntpServerIP.0"));
            }    	
        }
       
        grpGd = new GridData();
        l = new Label(grp, SWT.NONE);
        // Gives the format the start and end fields expect; the text is sent unchanged apart from
        // its prefix.
        l.setText("Daylight saving period [yyyymmdd hh:mm]");
        l.setLayoutData(grpGd);
       
        grpGd = new GridData();
        grpGd.grabExcessHorizontalSpace = true;
        grpGd.horizontalAlignment = GridData.CENTER;
        grpGd.widthHint = 100;
        final Text txtDaylightStart = new Text(grp, SWT.BORDER);
        txtDaylightStart.setLayoutData(grpGd);
        if(device.getDeviceHashMapDataSNMP() != null)
        {
    	    if(device.getDeviceHashMapDataSNMP().containsKey("sntpDaylightSavingPeriodStart.0"))
            {
        	    txtDaylightStart.setText(device.getDeviceHashMapDataSNMP().get("sntpDaylightSavingPeriodStart.0"));
            }    	
        }      
        
        grpGd = new GridData();
        grpGd.grabExcessHorizontalSpace = true;
        grpGd.horizontalAlignment = GridData.CENTER;
        grpGd.widthHint = 100;
        final Text txtDaylightEnd = new Text(grp, SWT.BORDER);
        txtDaylightEnd.setLayoutData(grpGd);
        if(device.getDeviceHashMapDataSNMP() != null)
        {
    	    if(device.getDeviceHashMapDataSNMP().containsKey("sntpDaylightSavingPeriodEnd.0"))
            {
        	    txtDaylightEnd.setText(device.getDeviceHashMapDataSNMP().get("sntpDaylightSavingPeriodEnd.0"));
            }    	
        }
        
        grpGd = new GridData();
        l = new Label(grp, SWT.NONE);
        l.setText("Daylight saving offset (mins)");
        l.setLayoutData(grpGd);
       
        grpGd = new GridData();
        grpGd.grabExcessHorizontalSpace = true;
        grpGd.horizontalAlignment = GridData.CENTER;
        grpGd.horizontalSpan = 2;
        grpGd.widthHint = 100;
        final Text txtDaylightOffset = new Text(grp, SWT.BORDER);
        txtDaylightOffset.setLayoutData(grpGd);
        // Registered before the cached value is loaded, so that loading also passes through this
        // check.
        txtDaylightOffset.addModifyListener(new ModifyListener()
  	    {
  		    public void modifyText(ModifyEvent e)
  		    {
  			    try
  			    {
  				    // Blank or space-only text is allowed, so the user can clear the field while
  				    // typing.
  				    if(!txtDaylightOffset.getText().replaceAll(" ", "").equals(""))
  				    {
  				 	    Integer.parseInt(txtDaylightOffset.getText());
  				    }
  			    }
  				catch(NumberFormatException e1)
  				{
  					// Any other text that Integer.parseInt rejects, such as "1a", is replaced with
  					// "0"; that setText fires this listener again, but "0" parses, so it does not
  					// loop.
  					txtDaylightOffset.setText("0");
  				}
  			}		
  		});
        if(device.getDeviceHashMapDataSNMP() != null)
        {
    	    if(device.getDeviceHashMapDataSNMP().containsKey("sntpDaylightSavingOffset.0"))
            {
        	    txtDaylightOffset.setText(device.getDeviceHashMapDataSNMP().get("sntpDaylightSavingOffset.0"));
            }    	
        }
        
        // Sets the starting enablement to match the client checkbox, since the selection listener
        // below reacts only to later clicks.
        if(!btSNTPClient.getSelection())
        {
     	    btDayLight.setEnabled(false);
            cbZones.setEnabled(false);
            txtSNTPServer.setEnabled(false);
            txtDaylightStart.setEnabled(false);
            txtDaylightEnd.setEnabled(false);
            txtDaylightOffset.setEnabled(false);
        }
        
        // Keeps the five dependent inputs enabled exactly while the client checkbox is ticked;
        // their values are kept when disabled, but Apply does not send them then.
        btSNTPClient.addSelectionListener(new SelectionAdapter()
        {
        	public void widgetSelected(SelectionEvent e)
        	{
        		if(btSNTPClient.getSelection())
                {
        			btDayLight.setEnabled(true);
                    cbZones.setEnabled(true);
                    txtSNTPServer.setEnabled(true);
                    txtDaylightStart.setEnabled(true);
                    txtDaylightEnd.setEnabled(true);
                    txtDaylightOffset.setEnabled(true);
                }
        		else
        		{
        			btDayLight.setEnabled(false);
                    cbZones.setEnabled(false);
                    txtSNTPServer.setEnabled(false);
                    txtDaylightStart.setEnabled(false);
                    txtDaylightEnd.setEnabled(false);
                    txtDaylightOffset.setEnabled(false);
        		}
        	}
        });
       
        shGd = new GridData();
        shGd.grabExcessHorizontalSpace = true;
        shGd.horizontalAlignment = GridData.FILL;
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
        grpGd.horizontalAlignment = GridData.FILL;
        final Button btApp = new Button(grp, SWT.PUSH);
	    btApp.setText(al.bundle.getString("global.buttonApply"));
	    btApp.setLayoutData(grpGd);
	    btApp.addSelectionListener(new SelectionAdapter()
	    {
	    	public void widgetSelected(SelectionEvent e)
	    	{
	    		// The server field must pass isValidIPv4 even when the client checkbox is cleared,
	    		// because this check runs before the client branch; a failure shows the error box
	    		// and keeps the dialog open.
	    		if(al.isValidIPv4(txtSNTPServer.getText()))
    	    	{
	    			// data1 carries only the client status and is always written; data2 carries
	    			// the dependent settings and stays empty when the client is off.
	    			HashMap<String, String> data1 = new HashMap<String, String>();
	    			final HashMap<String, String> data2 = new HashMap<String, String>();
	    	   		
	    			final HashMap<String, String> userData1 = data1;
	    			final HashMap<String, String> userData2 = data2;
	    			
	    			if(btSNTPClient.getSelection())
                    {
	    				// Each value starts with a one-letter prefix ahead of the payload; after a
	    				// successful write, the cache update strips it with substring(1).
	    				data1.put(".1.3.6.1.4.1.3181.16.1.1.5.1.0", "i1");
	    				String setData = null;
                        if(btDayLight.getSelection())
                        {
                        	setData = "i1";
                        }
                        else
                        {
                        	setData = "i2";
                        }
                        data2.put(".1.3.6.1.4.1.3181.16.1.1.5.2.0", setData);
                        // Turns the zero-based combo index back into the device's one-based value,
                        // so index 4 is sent as "i5".
                        data2.put(".1.3.6.1.4.1.3181.16.1.1.5.3.0", "i" + (cbZones.getSelectionIndex() + 1));
                        data2.put(".1.3.6.1.4.1.3181.16.1.1.5.4.0", "a" + txtSNTPServer.getText());
                        data2.put(".1.3.6.1.4.1.3181.16.1.1.5.6.0", "s" + txtDaylightStart.getText());
                        data2.put(".1.3.6.1.4.1.3181.16.1.1.5.7.0", "s" + txtDaylightEnd.getText());
                        data2.put(".1.3.6.1.4.1.3181.16.1.1.5.8.0", "i" + txtDaylightOffset.getText());
                    }
	    			else
	    			{   
	    				data1.put(".1.3.6.1.4.1.3181.16.1.1.5.1.0", "i2");
	    			}
	                
	    			// The SNMP writes run on a new thread so the UI thread is not blocked; the
	    			// shell is closed right after start(), without waiting for the result.
	    			new Thread(new Runnable()
                    {
                    	public void run()
                    	{
                    		// The guarded syncExec logs the user event on the UI thread before any
                    		// write, and is skipped if the display is already disposed.
                    		if(!GuiDisplay.getDisplayInstance().isDisposed())
                            {
                    		    GuiDisplay.getDisplayInstance().syncExec(new Runnable()
                    		    {
                    			    public void run()
                    			    {
                    				    EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [SNTP]", false);
                    			    }
                    		    });
                            }                		
                			   
                			DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
                			// The status is written first, and test2 starts true so that a
                			// status-only Apply counts as a success when data2 is empty.
                			boolean test1 = sender.setSELVEVIODeviceData(userData1, 1);

                			boolean test2 = true;
                			// The dependent settings are written only if the status write
                			// succeeded and data2 holds entries; otherwise test2 keeps its initial
                			// value.
                			if(test1 && userData2.size() > 0)
                			{
                				test2 = sender.setSELVEVIODeviceData(userData2, 1);
            				}
                			
                			boolean globalTest = true;
                			// The cache is updated only when every attempted write succeeds, so
                			// after a failure it still holds the values that were shown when the
                			// dialog opened.
                			if (test1 && test2)
                            {
                			  // Each OID is paired with the cache key the dialog reads, and only
                			  // keys present in the sent maps are updated; disabling the client
                			  // therefore updates only "sntpClientStatus.0".
                			  if(device.getDeviceHashMapDataSNMP() != null)
                			  {
                    			if(userData1.containsKey(".1.3.6.1.4.1.3181.16.1.1.5.1.0"))
                    			{
		    					    device.getDeviceHashMapDataSNMP().put("sntpClientStatus.0", userData1.get(".1.3.6.1.4.1.3181.16.1.1.5.1.0").substring(1));
                    			}
	    					    if(userData2.containsKey(".1.3.6.1.4.1.3181.16.1.1.5.2.0"))
                    			{
		    					    device.getDeviceHashMapDataSNMP().put("sntpDaylightSavingTime.0", userData2.get(".1.3.6.1.4.1.3181.16.1.1.5.2.0").substring(1));
                    			}
	    					    if(userData2.containsKey(".1.3.6.1.4.1.3181.16.1.1.5.3.0"))
                    			{
		    					    device.getDeviceHashMapDataSNMP().put("sntpUTCTimezone.0", userData2.get(".1.3.6.1.4.1.3181.16.1.1.5.3.0").substring(1));
                    			}
	    					    if(userData2.containsKey(".1.3.6.1.4.1.3181.16.1.1.5.4.0"))
                    			{
		    					    device.getDeviceHashMapDataSNMP().put("sntpServerIP.0", userData2.get(".1.3.6.1.4.1.3181.16.1.1.5.4.0").substring(1));
                    			}
	    					    if(userData2.containsKey(".1.3.6.1.4.1.3181.16.1.1.5.6.0"))
                    			{
		    					    device.getDeviceHashMapDataSNMP().put("sntpDaylightSavingPeriodStart.0", userData2.get(".1.3.6.1.4.1.3181.16.1.1.5.6.0").substring(1));
                    			}
	    					    if(userData2.containsKey(".1.3.6.1.4.1.3181.16.1.1.5.7.0"))
                    			{
		    					    device.getDeviceHashMapDataSNMP().put("sntpDaylightSavingPeriodEnd.0", userData2.get(".1.3.6.1.4.1.3181.16.1.1.5.7.0").substring(1));
                    			}
	    					    if(userData2.containsKey(".1.3.6.1.4.1.3181.16.1.1.5.8.0"))
                    			{
		    					    device.getDeviceHashMapDataSNMP().put("sntpDaylightSavingOffset.0", userData2.get(".1.3.6.1.4.1.3181.16.1.1.5.8.0").substring(1));
                    			}
                			  }
                                
                                globalTest = true;
                            }
                			else
                			{
                				globalTest = false;
                			}
                			
                			// A final copy is needed because the UI-thread Runnable below can only
                			// capture final or effectively final locals.
                			final boolean testFin = globalTest;
                			
                			if(!GuiDisplay.getDisplayInstance().isDisposed())
                            {                                    	
                                // Reports the outcome on the UI thread with one of two event codes
                                // and message texts, chosen by testFin.
                                GuiDisplay.getDisplayInstance().syncExec(new Runnable()
                                {
                                	public void run()
                                	{
                                		if(testFin == true)
        							    {
        	                    		    EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [SNTP]", false);
        						     	}
        							    else
        						    	{
        	                    		    EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [SNTP]", false);
        						    	}
        							}
                                });
                            }                		
                    	}
                    }).start();
	    			// Runs on the UI thread as soon as the worker is started, while the writes are
	    			// still in progress.
	    			sh.close();
    	    	}
    	    	else
    	    	{
    	    		// The message box is a child of this dialog and opens over it; the user can
    	    		// correct the address and press Apply again.
    	    		MessageBox mb = new MessageBox(sh, SWT.ICON_ERROR);
	                mb.setText(al.bundle.getString("global.error1"));
	                mb.setMessage(al.bundle.getString("global.error2"));
	                mb.open();
    	    	}	    		
	    	}
	    });
	    
	    grpGd = new GridData();
        grpGd.grabExcessHorizontalSpace = true;
        grpGd.horizontalAlignment = GridData.FILL;
        Button btClose = new Button(grp, SWT.PUSH);
	    btClose.setText(al.bundle.getString("global.buttonClose"));
	    btClose.setLayoutData(grpGd);
	    btClose.addSelectionListener(new SelectionAdapter() 
	    {
	        public void widgetSelected(SelectionEvent e) 
	        {
	            sh.close();
	        }
		});
	    
        // The shell layout is set last, after all children exist, and pack then sizes the dialog
        // to fit them.
        sh.setLayout(shGl);
        sh.pack();
        sh.open();
        // Runs the event loop here, so the caller blocks until the shell is disposed; without it,
        // this method would return while the dialog was still open.
        while (!sh.isDisposed())
			if(!GuiDisplay.getDisplayInstance().readAndDispatch())
				GuiDisplay.getDisplayInstance().sleep();
	}
}
