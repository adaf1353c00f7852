/*
 * Builds and runs a modal SWT dialog for editing per-event configuration and the severity naming
 * style, and writes the edits back on Apply. Each event's settings are one packed long word read
 * from EventManager. initEventTable unpacks that word into one grid row of widgets and caches it
 * in eventsCfgMap. Each widget's listener rewrites only its own 4-bit field in the cached word.
 * applyNewConfiguration later pushes every cached word back to EventManager and stores the chosen
 * style in server settings or application config.
 */
package com.selvevio.eventManager;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.gui.GuiApplicationMain;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class EventConfigurator {

	private ApplicationLogic al = null;
	/**
	 * Taken once per instance; its order sets the row order in the dialog and the key set used by
	 * the style-change listener.
	 */
	final ArrayList <Integer> supportedEventsList = EventManager.getEventManager().getSupportedEventsList();
	/**
	 * Working copy of each shown event's packed word, keyed by event type; filled while rows are
	 * built and edited by the widget listeners. Only applyNewConfiguration sends it on.
	 */
	final HashMap<Integer,Long> eventsCfgMap = new HashMap<Integer,Long>();
	/**
	 * Index into the style combo: 0 selects SYSLOG names and 1 selects ITU names. It is changed as
	 * soon as the user picks a style, but it is persisted only by applyNewConfiguration.
	 */
	private int severityIndex = 0;
	
	public EventConfigurator()
	{
		al = ApplicationLogic.getApplicationLogicInstance();
		String severityStyle = "SYSLOG";
		// Server mode reads the key "eventsSeverityStyle" from server settings. The other modes
		// read "eventSeverityStyle" from application config. applyNewConfiguration writes back
		// under the same two keys.
		if (al.nmpServerMode) severityStyle = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("eventsSeverityStyle", "SYSLOG");
		else if (al.getApplicationConfigData().get("eventSeverityStyle") != null) severityStyle = al.getApplicationConfigData().get("eventSeverityStyle");
		// Any value other than "SYSLOG" or "ITU", such as a typo in the config, falls back to
		// index 0.
		if (severityStyle.equals("SYSLOG"))
			severityIndex = 0;
		else if (severityStyle.equals("ITU"))
			severityIndex = 1;
		else severityIndex = 0;
	}
	
	private Shell configuratorShell = null;
	public void openConfiguratorWindow(Shell parentShell)
	{
		// APPLICATION_MODAL blocks input to the parent while the configurator is open.
		configuratorShell = new Shell(parentShell, SWT.DIALOG_TRIM|SWT.APPLICATION_MODAL);
		configuratorShell.setImage(parentShell.getImage());
		
		configuratorShell.setText(al.bundle.getString("info.txt508"));
		
		// Two equal columns: the event grid and separator span both, and Apply and Close each take
		// one.
		configuratorShell.setLayout(new GridLayout(2,true));
		
		Composite eventsComposite = new Composite(configuratorShell, SWT.NONE);
		eventsComposite.setLayoutData(new GridData( SWT.FILL, SWT.FILL, true, true, 2, 1 ));
		
		// Init the table
		initEventTable(eventsComposite);
		
		// Add horizontal separator
		new Label( configuratorShell, SWT.HORIZONTAL | SWT.SEPARATOR).setLayoutData(new GridData(
                GridData.FILL, GridData.CENTER, true, false, 2, 1)
        );
        
		Button btApply = new Button( configuratorShell, SWT.PUSH  );
		btApply.setText(al.bundle.getString("global.buttonApply"));
	    btApply.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
	    // Apply pushes the edited words before closing. Close skips that step, so edits stay only
	    // in eventsCfgMap.
	    btApply.addSelectionListener(new SelectionAdapter()
	    {
	    	@Override
	    	public void widgetSelected(SelectionEvent e)
	    	{
	    		applyNewConfiguration();
	    		configuratorShell.close();
	    	}
	    });
        
		Button btClose = new Button( configuratorShell, SWT.PUSH  );
	    btClose.setText(al.bundle.getString("global.buttonClose"));
	    btClose.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false ));
	    btClose.addSelectionListener(new SelectionAdapter(  )
	    {
	    	@Override
	    	public void widgetSelected( SelectionEvent event )
	    	{
	    		configuratorShell.close();
	    	}
	    });
	    
	    configuratorShell.pack();
	    configuratorShell.open();
        // Local event loop: the call does not return until the dialog is disposed, so callers can
        // rely on any apply having finished.
        while ( !configuratorShell.isDisposed() )
        {
            if ( !configuratorShell.getDisplay().readAndDispatch() )
            {
                configuratorShell.getDisplay().sleep();
            }
        }
	}
	
	public void initEventTable(Composite eventsComposite)
	{
		// Each row must fill exactly this many cells: 8 in server mode, which adds the syslog and
		// SNMP trap columns, and 6 otherwise. For example, a regular row uses name (1), relevance,
		// severity and display (3), sound and email (2) = 6, plus 2 in server mode.
		GridLayout eventsCompositeLayout = new GridLayout(al.nmpServerMode ?8:6,false);
		eventsCompositeLayout.horizontalSpacing = 15;
		eventsComposite.setLayout(eventsCompositeLayout);
		
	    Label lSeverityStyle = new Label(eventsComposite,SWT.NONE);lSeverityStyle.setText("Events severity style");lSeverityStyle.setLayoutData(new GridData());
	    final Combo cSeverityStyle = new Combo(eventsComposite,SWT.READ_ONLY|SWT.BORDER);
	    cSeverityStyle.add("SYSLOG");cSeverityStyle.add("ITU");
	    
	    cSeverityStyle.select(severityIndex);
	    // The label takes one cell and the combo spans the rest (5 or 7), so this header row also
	    // totals 6 or 8 cells.
	    cSeverityStyle.setLayoutData(new GridData(GridData.BEGINNING,GridData.CENTER,false,false,al.nmpServerMode?7:5,1));
	    
	    new Label( eventsComposite, SWT.HORIZONTAL | SWT.SEPARATOR).setLayoutData(new GridData(
	                GridData.FILL, GridData.CENTER, true, false, al.nmpServerMode?8:6, 1) 	);
	    
		// Add headers
		final String[] headers = new String[]
		                                    {
		                                		"Event",
		                                		"Relevance",
		                                		"Severity",
		                                		"[Display]",
		                                		"Sound notification",
		                                		"Email notification"
		                                    };
		final String[] headers_server = new String[]
		                                 	{
		                                	 		"Event",
		                                	 		"Relevance",
		                                 			"Severity",
		                                 			"[Display]",
		                                 			"Sound notification",
		                                 			"Email notification",
		                                 			"Syslog notification",
		                                 			"SNMP Trap notification"
		                                	};
		// One label per column, so the header array length must match the column count chosen
		// above.
		for (String headerText : (al.nmpServerMode?headers_server:headers))
			{
				Label l = new Label(eventsComposite,SWT.NONE);
				l.setText(headerText);
			}

	    new Label( eventsComposite, SWT.HORIZONTAL | SWT.SEPARATOR).setLayoutData(new GridData(
                GridData.FILL, GridData.CENTER, true, false, (al.nmpServerMode?headers_server:headers).length, 1) 	);
		
	    // Keyed by event type; only rows with a severity combo are added, which the style listener
	    // relies on.
	    final HashMap <Integer, Combo> severityComboList = new HashMap <Integer, Combo> ();
	    
	    // Iterate over the list of events
	    for (int eventIndex = 0; eventIndex < supportedEventsList.size();eventIndex++)
	    {
	    	// Event type 22 gets no row and no eventsCfgMap entry, so applyNewConfiguration never
	    	// writes it.
	    	if (supportedEventsList.get(eventIndex)==22) continue;
	    	// Gather configuration settings for this event
	    	long event_mode = EventManager.getEventManager().getEventConfiguration(supportedEventsList.get(eventIndex));
	    	// Each field is one hex digit of the packed word. For example, 0x1121 gives relevance
	    	// 1, severity 2, sound on ((0x100)>>8 = 1) and email on ((0x1000)>>12 = 1). A notify
	    	// flag counts as set only when its digit is exactly 1.
	    	long event_relevance = event_mode & 0xfL;
	    	long event_severity = (event_mode & 0xf0L)>>4;
	    	boolean event_sound_notify = ((event_mode&0xf00L)>>8)==1L;
	    	boolean event_email_notify = ((event_mode&0xf000L)>>12)==1L;
	    	boolean event_syslog_notify = ((event_mode&0xf0000L)>>16)==1L;
	    	boolean event_snmptrap_notify = ((event_mode&0xf00000L)>>20)==1L;
	    	
	    	// Caches the unmodified word so that the listeners can change single fields and leave
	    	// all other bits as they were.
	    	eventsCfgMap.put(supportedEventsList.get(eventIndex), event_mode);
	    	
	    	Label l = new Label(eventsComposite,SWT.NONE);
	    	l.setText(EventsConfig.getEventTypeString(supportedEventsList.get(eventIndex)));
	    	
	    	// Add severity remapping to Syslog/SNMP logs/NMP Internal events
	    	Combo severityCombo = null;
	    	// One-element array, because the anonymous severity listener can capture only an
	    	// effectively final variable, while the label is created only in the regular-event
	    	// branch.
	    	final Label display[] = new Label[1];
	    	
	    	// Types 21, 3 and 32 get a single grey text label spanning 3 cells in place of
	    	// relevance, severity and display, which keeps the column count. They have no severity
	    	// combo.
	    	if (supportedEventsList.get(eventIndex) == 21)
	    	{
	    		GridData gd = new GridData(SWT.FILL,GridData.CENTER, true, false,3,1);
	    		Label display_mapped = new Label(eventsComposite,SWT.CENTER);
	    		display_mapped.setLayoutData(gd);
	    		display_mapped.setForeground(display_mapped.getDisplay().getSystemColor(SWT.COLOR_GRAY));
	        	display_mapped.setText("[Mapped from SYSLOG Message]");  
	    	}
	    	else
	    	if (supportedEventsList.get(eventIndex) == 3)
	    	{
	    		GridData gd = new GridData(SWT.FILL,GridData.CENTER, true, false,3,1);
	    		Label display_mapped = new Label(eventsComposite,SWT.CENTER);
	    		display_mapped.setLayoutData(gd);
	    		display_mapped.setForeground(display_mapped.getDisplay().getSystemColor(SWT.COLOR_GRAY));
	        	display_mapped.setText("[Mapped from SNMP TRAP Message or INFO:WARNING]");  	    		
	    	}
	    	else
	    	if (supportedEventsList.get(eventIndex) == 32)
	    	{
	    		GridData gd = new GridData(SWT.FILL,GridData.CENTER, true, false,3,1);
	    		Label display_mapped = new Label(eventsComposite,SWT.CENTER);
	    		display_mapped.setLayoutData(gd);
	    		display_mapped.setForeground(display_mapped.getDisplay().getSystemColor(SWT.COLOR_GRAY));
	        	display_mapped.setText("[Different for each specific event rule]");  	    		
	    	}
	    	else
	    	{
	    		// regular configurable event
		    	l = new Label(eventsComposite,SWT.NONE);
		    	// The relevance field is shown as read-only text.
		    	l.setText(EventsConfig.Relevance.valueOf((int)event_relevance).toString());
		    	if (supportedEventsList.get(eventIndex)==21)
		    	{
		    		if (event_relevance == EventsConfig.Relevance.INFO.getId())
	    			{
	    				l.setForeground(l.getDisplay().getSystemColor(SWT.COLOR_BLACK));
	    			}
	    			else if (event_relevance == EventsConfig.Relevance.POSITIVE.getId())
	    			{
	    				l.setForeground(l.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
	    			}
	    			else if (event_relevance == EventsConfig.Relevance.NEGATIVE.getId())
	    			{
	    				l.setForeground(l.getDisplay().getSystemColor(SWT.COLOR_RED));
	    			}   	    			 				
		    	}
		    	
		    	severityCombo = new Combo(eventsComposite,SWT.READ_ONLY|SWT.BORDER);
		    	// The event type is stored on the widget so that the shared listener code can find
		    	// the eventsCfgMap entry.
		    	severityCombo.setData("event_type", supportedEventsList.get(eventIndex));
		    	
		    	// Event type 20 offers only the first two severities. The item order matters,
		    	// because the combo index is stored directly as the severity field.
		    	if (supportedEventsList.get(eventIndex) == 20)
		    	{
		    		severityCombo.add(EventsConfig.Severity.DISABLED.toString());
		    		severityCombo.add(EventsConfig.Severity.INFO.toString());	
		    	}
		    	else
		    	{
			    	severityCombo.add(EventsConfig.Severity.DISABLED.toString());
			    	severityCombo.add(EventsConfig.Severity.INFO.toString());
			    	severityCombo.add(EventsConfig.Severity.NOTICE.toString());
			    	severityCombo.add(EventsConfig.Severity.WARNING.toString());
			    	severityCombo.add(EventsConfig.Severity.ERROR.toString());
			    	severityCombo.add(EventsConfig.Severity.CRITICAL.toString());
			    	severityCombo.add(EventsConfig.Severity.ALERT.toString());
			    	severityCombo.add(EventsConfig.Severity.EMERGENCY.toString());
			    	severityCombo.add(EventsConfig.Severity.DEBUG.toString());
		    	}
		    	// For an out-of-range index the SWT select call leaves nothing selected. The next
		    	// line catches that: a type-20 event stored with severity 3 ends up with index -1
		    	// and then falls back to index 1.
		    	try{severityCombo.select((int)event_severity);}
		    	catch(Exception e){severityCombo.select(1);}
		    	if (severityCombo.getSelectionIndex() < 0) severityCombo.select(1);
		    	GridData gd = new GridData(SWT.FILL,GridData.CENTER,true,false);
		    	// Fixed width keeps the coloured severity badges aligned from row to row.
		    	gd.widthHint = 70;
		    	display[0] = new Label(eventsComposite,SWT.CENTER|SWT.BORDER);  	
		    	display[0].setLayoutData(gd);
	    	}

		    // Common choices for both client NMP-configurable events and mapped events
		    
		    // Add button to specify if a sound notification should be generated
		    final Button soundNotifButton = new Button(eventsComposite,SWT.CHECK);
		    // Used by the listener to find this row's eventsCfgMap entry.
		    soundNotifButton.setData("event_type",supportedEventsList.get(eventIndex));
		    soundNotifButton.setLayoutData(new GridData(GridData.CENTER,GridData.CENTER,false,false));
		    
		    soundNotifButton.setSelection(event_sound_notify);
		    // Type 20 is shown but cannot be edited. The severity listener also keeps it disabled.
		    if (supportedEventsList.get(eventIndex) == 20)	    
		    {
		    	soundNotifButton.setEnabled(false);
		    }
		    else
		    	soundNotifButton.setEnabled(true);
		    
		    // Clears bits 8 to 11 first, so the OR sets that digit to just the chosen EventsConfig
		    // constant.
		    soundNotifButton.addSelectionListener(new SelectionAdapter()
		    {
		    	public void widgetSelected(SelectionEvent e)
		    	{
		    		int event_type = (Integer)soundNotifButton.getData("event_type");
		    		if (eventsCfgMap.containsKey(event_type))
		    		{
		    			long event_mode = eventsCfgMap.get(event_type);
		    			event_mode=event_mode&~0xf00L;
			    		if (soundNotifButton.getSelection())
			    			event_mode= event_mode|EventsConfig.NOTIFY_SOUND_ENABLED;
			    		else
			    			event_mode= event_mode|EventsConfig.NOTIFY_SOUND_DISABLED;
			    		eventsCfgMap.put(event_type, event_mode);
		    		}
		    	}
		    });
		    // Marker stored on the widget for type-20 rows; it is not read within this class.
		    if (supportedEventsList.get(eventIndex) == 20)
		    	soundNotifButton.setData("NOCHANGE", true);

		    // Add button to specify if an email notification should be generated or not
		    final Button emailNotifButton = new Button(eventsComposite,SWT.CHECK);
		    emailNotifButton.setData("event_type",supportedEventsList.get(eventIndex));
		    emailNotifButton.setLayoutData(new GridData(GridData.CENTER,GridData.CENTER,false,false));
		    
		    emailNotifButton.setSelection(event_email_notify);
		    if (supportedEventsList.get(eventIndex) == 20)
		    	emailNotifButton.setEnabled(false);
		    else
		    	emailNotifButton.setEnabled(true);
		    
		    // Ticking this only marks the event. The tooltip shows that the email feature itself
		    // is switched on elsewhere.
		    emailNotifButton.setToolTipText("Email notifications must be enabled\nTab: [Email notification]");
		    // Same read-clear-OR pattern as the sound listener, applied to bits 12 to 15.
		    emailNotifButton.addSelectionListener(new SelectionAdapter()
		    {
		    	public void widgetSelected(SelectionEvent e)
		    	{
		    		int event_type = (Integer)emailNotifButton.getData("event_type");
		    		if (eventsCfgMap.containsKey(event_type))
		    		{
		    			long event_mode = eventsCfgMap.get(event_type);
		    			// Clears the email digit so that the enabled and disabled constants cannot
		    			// combine with the old value.
		    			event_mode=event_mode&~0xf000L;
			    		if (emailNotifButton.getSelection())
			    			event_mode= event_mode|EventsConfig.NOTIFY_EMAIL_ENABLED;
			    		else
			    			event_mode= event_mode|EventsConfig.NOTIFY_EMAIL_DISABLED;
			    		eventsCfgMap.put(event_type, event_mode);
		    		}
		    	}
		    });
		    if (supportedEventsList.get(eventIndex) == 20)	    
		    	emailNotifButton.setData("NOCHANGE", true);
		    	
		    // Add additional options here: syslog, SNMP trap if we're in SERVER mode
		    if (al.nmpServerMode)
		    {
			    // Add button to specify if an event must be logged into syslog
			    final Button syslogNotifButton = new Button(eventsComposite,SWT.CHECK);
			    syslogNotifButton.setData("event_type",supportedEventsList.get(eventIndex));
			    syslogNotifButton.setLayoutData(new GridData(GridData.CENTER,GridData.CENTER,false,false));
			    
			    syslogNotifButton.setSelection(event_syslog_notify);
			    if (supportedEventsList.get(eventIndex) == 20)
			    	syslogNotifButton.setEnabled(false);
			    else
			    	syslogNotifButton.setEnabled(true);
			    
			    syslogNotifButton.setToolTipText("Syslog Client must be enabled\nTAB: [Syslog/Logs/Events]");
			    // Rewrites bits 16 to 19 of the cached word, using the same pattern as the sound
			    // and email listeners.
			    syslogNotifButton.addSelectionListener(new SelectionAdapter()
			    {
			    	public void widgetSelected(SelectionEvent e)
			    	{
			    		int event_type = (Integer)syslogNotifButton.getData("event_type");
			    		if (eventsCfgMap.containsKey(event_type))
			    		{
			    			long event_mode = eventsCfgMap.get(event_type);
			    			event_mode=event_mode&~0xf0000L;
				    		if (syslogNotifButton.getSelection())
				    			event_mode= event_mode|EventsConfig.NOTIFY_SYSLOG_ENABLED;
				    		else
				    			event_mode= event_mode|EventsConfig.NOTIFY_SYSLOG_DISABLED;
				    		eventsCfgMap.put(event_type, event_mode);
			    		}
			    	}
			    });
			    if (supportedEventsList.get(eventIndex) == 20)	    
			    	syslogNotifButton.setData("NOCHANGE", true);
			    
			    // Check if the event must be sent as an SNMP Trap Message
			    final Button snmpTrapNotifButton = new Button(eventsComposite,SWT.CHECK);
			    snmpTrapNotifButton.setData("event_type",supportedEventsList.get(eventIndex));
			    snmpTrapNotifButton.setLayoutData(new GridData(GridData.CENTER,GridData.CENTER,false,false));
			    
			    snmpTrapNotifButton.setSelection(event_snmptrap_notify);
			    if (supportedEventsList.get(eventIndex) == 20)
			    	snmpTrapNotifButton.setEnabled(false);
			    else
			    	snmpTrapNotifButton.setEnabled(true);
			    
			    // SNMP trap state is kept in bits 20 to 23 and is edited in the same way.
			    snmpTrapNotifButton.setToolTipText("SNMP Agent must be enabled\nSNMP Trap Receivers must be configured\nTab: [Syslog/Logs/Events]");
			    snmpTrapNotifButton.addSelectionListener(new SelectionAdapter()
			    {
			    	public void widgetSelected(SelectionEvent e)
			    	{
			    		int event_type = (Integer)snmpTrapNotifButton.getData("event_type");
			    		if (eventsCfgMap.containsKey(event_type))
			    		{
			    			long event_mode = eventsCfgMap.get(event_type);
			    			event_mode=event_mode&~0xf00000L;
				    		if (snmpTrapNotifButton.getSelection())
				    			event_mode= event_mode|EventsConfig.NOTIFY_SNMPTRAP_ENABLED;
				    		else
				    			event_mode= event_mode|EventsConfig.NOTIFY_SNMPTRAP_DISABLED;
				    		eventsCfgMap.put(event_type, event_mode);
			    		}
			    	}
			    });
			    if (supportedEventsList.get(eventIndex) == 20)	    
			    	snmpTrapNotifButton.setData("NOCHANGE", true);
			}
		    
		    
		    
		    // Null for the mapped rows (21, 3, 32), which have no severity field to edit.
		    if (severityCombo!=null)
		    {
		    	
		    	
		    	severityCombo.addSelectionListener(new SelectionAdapter()
		    	
		    			{
		    				public void widgetSelected(SelectionEvent e)
		    				{
		    					Combo severityCombo = (Combo)e.widget;
		    					int event_type = (Integer)severityCombo.getData("event_type");
		    					
		    					// The selection index is shifted into the same bit position the
		    					// severity field has in event_mode before the badge is updated.
		    					if (display[0]!=null) setDisplayLabel(display[0],severityCombo.getSelectionIndex()<<4);
		    					
		    					// Index 0 is the first item added, DISABLED, so it greys out sound
		    					// and email. Syslog and SNMP trap check boxes are not touched
		    					// here.
		    					soundNotifButton.setEnabled((severityCombo.getSelectionIndex()!=0 && event_type!=20));
		    					emailNotifButton.setEnabled((severityCombo.getSelectionIndex()!=0 && event_type!=20));
		    					
		    		    		if (eventsCfgMap.containsKey(event_type))
		    		    		{
		    		    			long event_mode = eventsCfgMap.get(event_type);
		    		    			// Clears bits 4 to 7 and then writes the combo index there.
		    		    			// For example, index 3 adds 0x30.
		    		    			event_mode=event_mode&~0xf0L;	    		    			
		    		    			event_mode= event_mode|(long)(severityCombo.getSelectionIndex()<<4);
		    		    			eventsCfgMap.put(event_type, event_mode);
		    		    		}
		    				}	
		    			});
		    	// Fires the listener once at build time. This paints the badge, sets the notify
		    	// buttons' enabled state and writes any fallback severity (such as the index 1
		    	// above) into eventsCfgMap. SWT fills in e.widget, so the null event is enough.
		    	severityCombo.notifyListeners(SWT.Selection, null);
		    	
		    	// Registered only here, so the style listener can look up combos solely for rows
		    	// that reached this point.
		    	severityComboList.put(supportedEventsList.get(eventIndex), severityCombo);
		    }
	    }
	    
	    cSeverityStyle.addSelectionListener(new SelectionAdapter()
	    {
	    	public void widgetSelected(SelectionEvent e)
	    	{
	    		// Updates the field at once, so later setDisplayLabel calls already use the new
	    		// naming.
	    		severityIndex = cSeverityStyle.getSelectionIndex();
	    		boolean itu_severity_style = (severityIndex==1);
	    		
	    		for (int i = 0; i < supportedEventsList.size(); i++)
				{
					int eventType = supportedEventsList.get(i);
					// events without a severity combo
					if (eventType == 32 || 
							eventType == 22 || 
							eventType == 21 ||
							eventType == 3) continue;
					
					// regular configurable event 
		    		
		    		Combo severityCombo = severityComboList.get(supportedEventsList.get(i));
		    		
		    		// The index is saved before the combo is refilled, so the same severity
		    		// position survives the rename of its items.
		    		int sel = severityCombo.getSelectionIndex();
		    		
		    		severityCombo.removeAll();
			    	
			    	if (supportedEventsList.get(i) == 20)
			    	{
			    		// Same item order and type-20 restriction as at build time, so stored
			    		// indices keep their meaning.
			    		severityCombo.add(EventsConfig.Severity.DISABLED.toString(itu_severity_style));
			    		severityCombo.add(EventsConfig.Severity.INFO.toString(itu_severity_style));	
			    	}
			    	else
			    	{
			    	severityCombo.add(EventsConfig.Severity.DISABLED.toString(itu_severity_style));
			    	severityCombo.add(EventsConfig.Severity.INFO.toString(itu_severity_style));
			    	severityCombo.add(EventsConfig.Severity.NOTICE.toString(itu_severity_style));
			    	severityCombo.add(EventsConfig.Severity.WARNING.toString(itu_severity_style));
			    	severityCombo.add(EventsConfig.Severity.ERROR.toString(itu_severity_style));
			    	severityCombo.add(EventsConfig.Severity.CRITICAL.toString(itu_severity_style));
			    	severityCombo.add(EventsConfig.Severity.ALERT.toString(itu_severity_style));
			    	severityCombo.add(EventsConfig.Severity.EMERGENCY.toString(itu_severity_style));
			    	severityCombo.add(EventsConfig.Severity.DEBUG.toString(itu_severity_style));
			    	}
			    	
			    	try{severityCombo.select(sel);}
			    	catch(Exception ex){severityCombo.select(1);}
			    	
			    	// Refires the row listener to repaint the badge text in the new style. The
			    	// severity field stays the same because the index is unchanged.
			    	severityCombo.notifyListeners(SWT.Selection, null);		    	
				}
			}
	    });
	    
	}

	/**
	 * Called only from Apply. The edits are committed in two steps: the naming style goes to
	 * settings or config, then every cached word goes to EventManager.
	 */
	public void applyNewConfiguration()
	{
		String severityStyle = "SYSLOG";
		if (severityIndex == 0) severityStyle = "SYSLOG";
		else if (severityIndex == 1) severityStyle = "ITU";
		else severityStyle = "SYSLOG";
		
		// Server mode saves the style in server settings and standalone mode saves it in
		// application config. Client-only mode saves the style nowhere, though the event words
		// below are still sent.
		if (al.nmpClientMode || al.nmpServerMode)
		{
			if (al.nmpServerMode) ServerSettings.getServerSettingsInstance().getConfiguration().put("eventsSeverityStyle", severityStyle);
		}
		else al.getApplicationConfigData().put("eventSeverityStyle", severityStyle);
		
		
		// Each key present in eventsCfgMap is sent, which is every row built by initEventTable,
		// whether or not it was edited.
		Object [] keySet = eventsCfgMap.keySet().toArray();
		
		for (int i = 0; i < keySet.length; i++)
		{
			int event_type = (Integer)keySet[i];
			long event_mode = eventsCfgMap.get(keySet[i]);
			EventManager.getEventManager().setEventConfiguration(event_type, event_mode);
		}
	}
	
	@SuppressWarnings("deprecation")
	private void setDisplayLabel(Label display, long event_severity_id)
	{			
		boolean itu_severity_style = (this.severityIndex==1);
		// Receives the combo index already shifted left by 4, as passed by the severity listener.
		EventsConfig.Severity event_severity = EventsConfig.Severity.valueOf(event_severity_id);
		
		display.setText(event_severity.toString(itu_severity_style));
		display.setVisible(true);
		
		// A DISABLED severity hides the badge completely. The colours set before hiding matter
		// only if other code makes the label visible again.
		if (event_severity== EventsConfig.Severity.DISABLED)
		{
			display.setForeground(display.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
			display.setBackground(display.getDisplay().getSystemColor(SWT.COLOR_GRAY));
			display.setVisible(false);
		}
		else // Set the display label's color based on the event severity
		if (event_severity==EventsConfig.Severity.DEBUG)
		{
			display.setForeground(display.getDisplay().getSystemColor(SWT.COLOR_BLUE));
			display.setBackground(display.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		}
		else if (event_severity==EventsConfig.Severity.INFO)
		{
			display.setForeground(display.getDisplay().getSystemColor(SWT.COLOR_BLACK));
			display.setBackground(display.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		}
		else if (event_severity==EventsConfig.Severity.NOTICE)
		{
			display.setForeground(display.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
			display.setBackground(display.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		}
		else if (event_severity==EventsConfig.Severity.WARNING)
		{
			display.setForeground(display.getDisplay().getSystemColor(SWT.COLOR_BLACK));
			display.setBackground(display.getDisplay().getSystemColor(SWT.COLOR_YELLOW));
		}
		else if (event_severity==EventsConfig.Severity.ERROR)
		{
			// The only background not taken from the system palette; it comes from a shared colour
			// in GuiApplicationMain.
			display.setForeground(display.getDisplay().getSystemColor(SWT.COLOR_RED));
			display.setBackground(GuiApplicationMain.cPastelLightOrange);
		}
		else if (event_severity==EventsConfig.Severity.CRITICAL)
		{
			// CRITICAL, ALERT and EMERGENCY look the same (black on red); only the badge text
			// tells them apart.
			display.setForeground(display.getDisplay().getSystemColor(SWT.COLOR_BLACK));
			display.setBackground(display.getDisplay().getSystemColor(SWT.COLOR_RED));
		}
		else if (event_severity==EventsConfig.Severity.ALERT)
		{
			display.setForeground(display.getDisplay().getSystemColor(SWT.COLOR_BLACK));
			display.setBackground(display.getDisplay().getSystemColor(SWT.COLOR_RED));
		}
		else if (event_severity==EventsConfig.Severity.EMERGENCY)
		{
			display.setForeground(display.getDisplay().getSystemColor(SWT.COLOR_BLACK));
			display.setBackground(display.getDisplay().getSystemColor(SWT.COLOR_RED));
		}
	}
}
