/*
 * Provides a window, and an entry point usable without it, for filtering the devices in the shared
 * devices list by device address, device MAC, text filters, authenticated-client data, MAC-table
 * entries and RMON port errors. displayDeviceSearchToolWindow builds the SWT shell and runs its
 * own event loop. Its Search button copies every input field into plain arrays and passes them to
 * search, which web-client callers can also call directly with a session id. search turns the
 * inputs into per-criterion flags and patterns, then starts a thread that walks the device list,
 * tests each device in AND or OR mode and reports hits and progress through updateResultsTable and
 * updateProgressBar; these either marshal onto the SWT display with syncExec or forward to
 * DeviceSearchToolSocketController, depending on webClientMode. The searching field is shared by
 * the UI thread and the search thread, and clearing it through the Search button or cancelSearch
 * stops the scan before the next device.
 */
package com.selvevio.tools;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.gui.DevicesGuiTree;
import com.selvevio.gui.GuiActions;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.gui.MsgBox;
import com.selvevio.log.NmpLogManager;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import com.selvevio.client_server.server.launcher.websockets.deviceSearchTool.DeviceSearchToolSocketController;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.layout.FormLayout;
import com.fasterxml.jackson.databind.JsonNode;
import com.selvevio.device.jsonApiSwitches.JsonHandler;
import com.selvevio.device.msSwitches.Switch;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
* Search tool for filtering the devices of the device list. <br> 
* Allows search criteria to be specified as: device IPv4/IPv6 address, device MAC address, text filters, authenticated client
* IPv4 address, authenticated client MAC address, authenticated user name, MAC address from the devices MAC table and
* RMON port errors.<br>
* The criteria are combined respecting the AND/OR logic. <br>
* Search results can be added to the Device List Tree or exported to a csv file.<br>
*
*/
public class DeviceSearchTool{
	
	/**
	* Does device list searching
	*/
	private boolean searching = false;
	
	/**
	 * Text search filter type ID
	 */
	public enum TextSearchID {
		/**
		 * Each constant carries its own id, but the Add Filter handler maps a filter label to a
		 * constant by comparing bundle strings, not by list position. The list order differs from
		 * these ids: list position 1 is the inventory string, whose id is 2.
		 */
		DEVICE_NAME(0),
		HOST_NAME(1),
		INVENTORY_STRING(2),
		SERIAL_NO(3),
		FIRMWARE_VERSIONS(4),
		PORT_ALIAS(5),
		LOCATION(6),
		VLAN_ALIAS(7),
		FULL_TEXT(8);
		
		private final int id;
		
		TextSearchID(int id) {
			this.id = id;
		}
		
		public int getTextSearchID() {
			return id;
		}
	}
	
	/**
	 * Operation type for text based search
	 */
	public enum TextComparisionMethod {
		/**
		 * The ids match the positions of the three comparison radio buttons in the window, so
		 * selected button index i becomes fromID(i): 0 EQUALS, 1 STARTS_WITH, 2 CONTAINS. search
		 * compares these ids, not the constants, inside its thread.
		 */
		EQUALS(0),
		STARTS_WITH(1),
		CONTAINS(2);
		
		private final int id;
		
		TextComparisionMethod(int id) {
			this.id = id;
		}
		
		public int getTextComparisionMethodID() {
			return id;
		}
		
		/**
		 * Linear scan over values(); any id outside 0..2, such as -1 or 5, falls back to EQUALS
		 * instead of failing, so a caller never receives null.
		 */
		public static TextComparisionMethod fromID(int id) {
			for (TextComparisionMethod textComparisionMethod : values()) {
				if (textComparisionMethod.getTextComparisionMethodID() == id) {
					return textComparisionMethod;
				}
			}
			return EQUALS; // use the default method if the provided id is not valid
		}
	}
	
	/**
	 * static reference to Device Search Tool
	 */
	public static DeviceSearchTool dst = null;

	/**
	* Indicates that the Devices Search Tool runs in web client mode.
	*/
	private boolean webClientMode = false;
	
	/**
	 * application logic instance
	 */
	private ApplicationLogic al;
	
	/**
	 * Stores only the mode. Widgets and al stay null until displayDeviceSearchToolWindow runs,
	 * which is why search fetches the ApplicationLogic instance itself when al is still null, and
	 * why the GUI helpers check sh before touching widgets.
	 */
	public DeviceSearchTool(boolean webClientMode){
		this.webClientMode = webClientMode;
	}
	
	/** Main shell */
	private Shell sh = null;
	
	/** Searching Thread */
	private Thread searchThread = null;
	
	/** IP - MAC + IPv6 search fields */
	private Text[] ipv4Text = null;
	/**
	 * Single free-text IPv6 field; unlike the IPv4 octets it takes no wildcards and is compared as
	 * a whole address.
	 */
	private Text ipv6Text = null;
	/**
	 * Six MAC octet fields; the first three are preset, disabled and never read by search, which
	 * only compares indexes 3 to 5.
	 */
	private Text[] macText = null;
	
	/** Authenticated Device IPv4 search fields */
	private Text[] authIpText = null;
	
	/** Authenticated Device MAC search fields */
	private Text[] authMacText = null;
	
	/** Authenticated Clients search fields */
	private Text authUserName = null;
	
	/** MAC Table search field */
	private Text[] macTableText = null;
	/**
	 * Checked by default; MAC-table matching then skips entries learned on ports that each device
	 * family marks through a port mask or a port role.
	 */
	private Button btSkipUplinksPorts = null;
	/**
	 * Enables the per-port limit: MAC-table entries on ports that hold more MACs than the value in
	 * txtSkipMacNoUplinks are not matched.
	 */
	private Button btSkipMacNoUplinks = null;
	/**
	 * Per-port MAC limit, default "1"; a value that does not parse as an integer falls back to 1
	 * when Search is pressed.
	 */
	private Text txtSkipMacNoUplinks = null;
	

	/** Text filter fields */
	private ArrayList<DeviceSearchToolTextSearchFilter> textFilters = null;
	
	/** Option Fields */
	private Button[] btAuthUserType = null;
	/**
	 * When checked, devices match on non-zero ingress or egress error counters; this box alone is
	 * enough to start a search.
	 */
	private Button btPortRmonErrors = null;
	/**
	 * AND is the default: every active criterion must match. With the OR button selected a device
	 * is added when any one active criterion matches.
	 */
	private Button btAndOption = null;
	private Button btOrOption = null;
	/**
	 * Checked by default; applies to name, inventory, location, hostname, port alias, VLAN alias,
	 * full text and authenticated user comparisons. Serial number and firmware comparisons are
	 * uppercased on both sides whatever this box says.
	 */
	private Button btCaseSensOption = null;
	
	/** Global Progress Bar */
	private ProgressBar progressBar = null;
	
	/** Action buttons */
	private Button btSearch = null;
	/**
	 * These action buttons and Close are disabled by updateGui while a search runs; only the
	 * Search button stays usable, to stop it.
	 */
	private Button btClearIn = null;
	private Button btClearRes = null;
	private Button btExportResultsToDeviceList = null;
	private Button btExportResultsToFile = null;
	private Button btClose = null;

	/** Results Table*/
	Table resultsTable = null;

	
	/**
	 * Displays the search tool shell  
	 * @param parentShell
	 * @param tree the device tree
	 */
	@SuppressWarnings("unchecked")
	public void displayDeviceSearchToolWindow(Shell parentShell, Tree tree){
		
		// A fresh filter list per window; search reads it when called, so filters added or removed
		// afterwards only affect the next search.
		textFilters = new ArrayList<DeviceSearchToolTextSearchFilter>();
		// Publishes this instance through the static dst until the event loop at the end of this
		// method ends, when dst and sh are reset to null.
		dst = this;
		// Every label built below takes its text from al.bundle, so al must be set before any
		// widget is created.
		al = ApplicationLogic.getApplicationLogicInstance();
			
		/** Init Shell window */
		sh = new Shell(parentShell.getDisplay(),SWT.RESIZE | SWT.MIN | SWT.MAX | SWT.TITLE | SWT.CLOSE);
		sh.setText(al.bundle.getString("info.txt706"));
		sh.setImage(parentShell.getImage());
		// Opens the window 20 pixels right of and below the parent window's position.
		sh.setLocation(parentShell.getLocation().x+20, parentShell.getLocation().y+20);

		// Two columns: the filter group sits in the left column, the results group spans three
		// rows in the right column, and the progress and action groups stack below the filter
		// group on the left.
		GridLayout gl = new GridLayout();
		gl.makeColumnsEqualWidth = false;
		gl.numColumns = 2;
		sh.setLayout(gl);
		
		/**Settings IP Address range group */
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = false;
		gd.grabExcessVerticalSpace = true;
		gd.horizontalAlignment = GridData.BEGINNING;
		gd.verticalAlignment = GridData.FILL;
		// The filter group does not grab extra width, so horizontal growth of the shell goes to
		// the results group.
		Group grpParentSearch = new Group(sh,SWT.NONE);
		grpParentSearch.setLayoutData(gd);
		grpParentSearch.setText(al.bundle.getString("scaner.filter"));
		grpParentSearch.setLayout(new FillLayout());
		// The filter grid sits in a scrolled composite so all criteria stay reachable when the
		// window is smaller than the grid; its size is fixed by grpSearch.pack before setContent.
		ScrolledComposite sc = new ScrolledComposite (grpParentSearch, SWT.H_SCROLL | SWT.V_SCROLL);

		GridLayout glFilter = new GridLayout();
		glFilter.makeColumnsEqualWidth = false;
		// Twelve columns fit the widest rows: a MAC row is 1 label + 6 octet fields + 5 dash
		// labels = 12, and an IPv4 row is 1 label + 4 fields + 3 dot labels with the last field
		// spanning 5 columns, again 1 + 3 + 3 + 5 = 12.
		glFilter.numColumns = 12;
		glFilter.verticalSpacing = 8;
		Composite grpSearch = new Composite(sc,SWT.NONE);
		grpSearch.setLayout(glFilter);
		
		Label l = new Label(grpSearch, SWT.NONE);
		l.setText("IPv4"); 
		l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 0, 0));
		// Each octet field takes at most 3 characters, enough for a number up to 255 or a wildcard
		// entry such as "1*" or "*".
		ipv4Text = new Text[4];
		for(int xx=0;xx<ipv4Text.length;xx++){
		    gd = new GridData(SWT.BEGINNING);
		    gd.widthHint = 35;
		    
		    // The last octet spans 5 columns so the IPv4 row fills the 12-column grid like the MAC
		    // rows.
		    if(xx==3){
				gd.horizontalSpan=5;
		    }
		    
		    ipv4Text[xx] = new Text(grpSearch, SWT.BORDER);
		    ipv4Text[xx].setTextLimit(3);
		    ipv4Text[xx].setLayoutData(gd);
		    // A dot label follows every octet except the last.
		    if(xx!=3){
				gd = new GridData(GridData.CENTER);
				l = new Label(grpSearch, SWT.NONE);
				l.setText(".");
				l.setLayoutData(gd);
		    }
		}				
		
		/**Settings IPv6 Address range group */
		
		l = new Label(grpSearch, SWT.NONE);
		l.setText("IPv6"); 
		l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 0, 0));
	    // Spans the 11 columns left after the label, so the IPv6 field fills the row.
	    gd = new GridData(SWT.FILL, GridData.CENTER, true, false, 11, 0);
	    ipv6Text = new Text(grpSearch, SWT.BORDER);
	    ipv6Text.setLayoutData(gd);

	    l = new Label(grpSearch, SWT.SEPARATOR | SWT.HORIZONTAL); 
	    l.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 12, 0));		
		
	    /** MAC Address setting group */
	    
		l = new Label(grpSearch, SWT.NONE);
		l.setText("MAC"); 
		l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 0, 0));
		// Each MAC octet field holds 2 characters, such as "1A" or "A*".
		macText = new Text[6];
		for(int xx=0;xx<macText.length;xx++){
		    gd = new GridData(SWT.BEGINNING);
		    gd.widthHint = 35;
		    
	    	macText[xx] = new Text(grpSearch, SWT.BORDER);
	    	macText[xx].setTextLimit(2);		
	    	macText[xx].setLayoutData(gd);
	    	// The first three octets get a fixed preset and are disabled. Clear inputs skips
	    	// disabled fields and updateGui leaves these three alone, so the preset cannot be
	    	// changed; search never reads them either.
	    	if(xx<3){
	    		macText[xx].setEnabled(false);
	    		if(xx==0){
		    		macText[xx].setText("00");
		    	}else if(xx==1){
		    		macText[xx].setText("60");
		    	}else if(xx==2){
		    		macText[xx].setText("A7");
		    	}
	    	}
		    if(xx!=5){
		    	gd = new GridData(GridData.CENTER);
		    	l = new Label(grpSearch, SWT.NONE);
		    	l.setText("-");
		    	l.setLayoutData(gd);
		    }
		}				
 	    l = new Label(grpSearch, SWT.SEPARATOR | SWT.HORIZONTAL); 
	    l.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 12, 1));		
		
	    /** Text filter group */
	    Composite textFilterContainer = new Composite(grpSearch,SWT.NONE);
	    textFilterContainer.setLayout(new GridLayout(5, false));
	    textFilterContainer.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 12, 1));
	    
	    l = new Label(textFilterContainer, SWT.NONE);
	    l.setText("Text filter");
	    l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 1, 2));
	    
	    // Holds the filter types not yet in use. Adding a filter removes its entry and removing
	    // the filter appends it again at the end, so the window never offers one type twice.
	    final List filtersList = new List (textFilterContainer, SWT.BORDER | SWT.SINGLE | SWT.READ_ONLY | SWT.V_SCROLL);
	    filtersList.add(al.bundle.getString("info.txt708"));
	    filtersList.add(al.bundle.getString("info.txt946"));
	    filtersList.add(al.bundle.getString("ipReq.ser"));
	    filtersList.add(al.bundle.getString("info.txt37"));
	    filtersList.add(al.bundle.getString("info.txt712"));
	    filtersList.add(al.bundle.getString("label.hostname"));
	    filtersList.add(al.bundle.getString("info.txt204"));
	    // This literal must stay identical to the one compared in the Add Filter handler, which
	    // maps labels to TextSearchID by their text.
	    filtersList.add("VLAN alias");
	    filtersList.add(al.bundle.getString("fullTextSearch"));
	    GridData filtersListGd = new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 1, 2);
	    filtersListGd.heightHint = 70;
	    filtersList.setLayoutData(filtersListGd);

	    l = new Label(textFilterContainer, SWT.NONE);
	    l.setText("Filter Value:");
	    l.setLayoutData(new GridData(SWT.BEGINNING, GridData.BEGINNING, false, false, 1, 1));	    
	    
	    /** Text logic selector */
	    
	    Composite logicComposite = new Composite(textFilterContainer, SWT.NONE);
	    logicComposite.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 1, 2));
	    logicComposite.setLayout(new GridLayout(3, false));
	    
	    // Radio index doubles as the TextComparisionMethod id: 0 equals, 1 starts with, 2
	    // contains.
	    final Button[] logic = new Button[3];
	    // The same three bundle keys also label the authenticated-user comparison buttons further
	    // down.
	    String[] logicName = {al.bundle.getString("info.txt709"), al.bundle.getString("info.txt710"),  al.bundle.getString("info.txt711")};
		    
	    for(int xx=0;xx<logic.length;xx++){
	    	logic[xx] = new Button(logicComposite, SWT.RADIO);
	    	logic[xx].setText(logicName[xx]);		
	    	logic[xx].setLayoutData(new GridData(SWT.BEGINNING));
	    }
	    	    
	    logic[0].setSelection(true); // first comparison method is the default
	    
	    /** Add filter button */
	    final Button addFilter = new Button(textFilterContainer, SWT.PUSH);
	    addFilter.setText("Add Filter");
	    addFilter.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false, 1, 2));
	    // Stays disabled until a filter type is selected and the value holds a character other
	    // than a space.
	    addFilter.setEnabled(false);
	    
	    final Text filterValue = new Text(textFilterContainer, SWT.BORDER);
	    filterValue.setLayoutData(new GridData(SWT.BEGINNING, GridData.BEGINNING, false, false, 1, 1));
	    
	    /** Text filters group */
	    l = new Label(grpSearch, SWT.SEPARATOR | SWT.HORIZONTAL); 
	    l.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 12, 1));		
	    final Composite filterListComposite = new Composite(grpSearch,SWT.NONE);
	    filterListComposite.setLayoutData(new GridData(SWT.FILL,  GridData.BEGINNING, true, false, 12, 1));
	    // Six columns give each added filter one row: name, " = ", value, " >> ", the disabled
	    // copy of the comparison radios and the Remove Filter button. Zero margins keep the rows
	    // aligned with the rest of the grid.
	    GridLayout filterListCompositeLayout = new GridLayout(6,false);
	    filterListCompositeLayout.marginWidth = 0;
	    filterListCompositeLayout.marginTop = 0;
	    filterListCompositeLayout.marginRight = 0;
	    filterListCompositeLayout.marginLeft = 0;
	    filterListCompositeLayout.marginHeight = 0;
	    filterListCompositeLayout.marginBottom = 0;
	    filterListComposite.setLayout(filterListCompositeLayout);
	    
	    // add listeners for checking if the add filter should be enabled or not
	    filtersList.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (filtersList.getSelectionCount() == 1 && !filterValue.getText().replaceAll(" ", "").equals("")) {
					addFilter.setEnabled(true);
				}
				else {
					addFilter.setEnabled(false);
				}
			}
		});
	    filterValue.addModifyListener(new ModifyListener() {
	    	public void modifyText(ModifyEvent e) {
				if (filtersList.getSelectionCount() == 1 && !filterValue.getText().replaceAll(" ", "").equals("")) {
					addFilter.setEnabled(true);
				}
				else {
					addFilter.setEnabled(false);
				}
			}
		});
	    
	    // Builds one filter row, records the chosen comparison index in logicValue, maps the label
	    // text back to a TextSearchID and appends a DeviceSearchToolTextSearchFilter to
	    // textFilters; then it resets the editor and relayouts the window.
	    addFilter.addSelectionListener(new SelectionAdapter() {
	    	public void widgetSelected(SelectionEvent e) {
	    		// Stays 0, EQUALS, if no radio reports a selection.
	    		int logicValue = 0;
	    		
				if (filtersList.getSelectionCount() == 1) { 
					// Widgets are created in the column order of the six-column grid, so each
					// filter fills exactly one row.
					final Label lName = new Label(filterListComposite, SWT.NONE);
					lName.setText(filtersList.getSelection()[0]);
					lName.setLayoutData(new GridData());
					
					final Label lSeparator1 = new Label(filterListComposite, SWT.NONE);
					lSeparator1.setText(" = ");
					lSeparator1.setLayoutData(new GridData());
					
					final Label lValue = new Label(filterListComposite, SWT.NONE);
					lValue.setText(filterValue.getText());
					lValue.setLayoutData(new GridData());
					
					final Label lSeparator2 = new Label(filterListComposite, SWT.NONE);
					lSeparator2.setText(" >> ");
					lSeparator2.setLayoutData(new GridData());
					
					// for reflecting what is selected					
					final Composite tmp = new Composite(filterListComposite, SWT.NONE);
					tmp.setLayout(new GridLayout(3, false));
					
					for(int x = 0; x<3; x++){
						Button bt = new Button(tmp, SWT.RADIO);
						bt.setText(logicName[x]);
						bt.setLayoutData(new GridData(SWT.BEGINNING));
						bt.setSelection(logic[x].getSelection());
						bt.setEnabled(false);
						
						if(logic[x].getSelection() == true){
							logicValue = x;
						}
			    	}
									
					// remove filter value from list
					filtersList.remove(filtersList.getSelectionIndex());
					// Removing the entry just above clears the list selection, and this synthetic
					// Selection event reruns the enable rule so Add Filter turns disabled.
					filtersList.notifyListeners(SWT.Selection, null);
					
					// reset the add filter settings
					filterValue.setText("");
					// Clearing the value and firing Modify re-evaluates the Add Filter state the
					// same way.
					filterValue.notifyListeners(SWT.Modify, null);
					
					// Resets the editor to EQUALS for the next filter.
					for(int x = 0; x<3; x++){
						if (x == 0) {
							logic[x].setSelection(true);
						}
						else {
							logic[x].setSelection(false);
						}
					}
					
					final Button deleteFilter = new Button(filterListComposite, SWT.PUSH);
				    deleteFilter.setText("Remove Filter");
				    deleteFilter.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false));
				    // Removal appends the type name back to the end of filtersList, drops the
				    // matching entry from textFilters and disposes all six widgets of the row.
				    deleteFilter.addSelectionListener(new SelectionAdapter() {
				    	public void widgetSelected(SelectionEvent e) {
				    		// add filter name back to list
				    		filtersList.add(lName.getText());
				    		
				    		// remove filter from list
				    		for (DeviceSearchToolTextSearchFilter textSearchFilter : textFilters) {
				    			// The TextSearchID stored on the name label identifies the filter;
				    			// enum constants are singletons, so the reference comparison finds
				    			// the entry for this type. Breaking right after remove stops the
				    			// for-each loop from continuing over a modified list.
				    			if (lName.getData("textSearchId") != null && textSearchFilter.getTextSearchID() == lName.getData("textSearchId")) {
				    				textFilters.remove(textSearchFilter);
				    				break;
				    			}
				    		}
				    		
				    		// get rid of all the objects associated to the searched filter
				    		lName.dispose();
				    		lSeparator1.dispose();
				    		lValue.dispose();
				    		lSeparator2.dispose();
				    		tmp.dispose();
				    		deleteFilter.dispose();
				    		
				    		// reset everything back so it looks neat
				    		filterListComposite.layout();
				    		// Layout and pack run from the inner composite outward to the shell,
				    		// so the window shrinks to fit the remaining rows.
				    		filterListComposite.pack();
				    		grpSearch.layout();
				    		grpSearch.pack();
				    		grpParentSearch.layout();
				    		grpParentSearch.pack();
							sh.layout();
							sh.pack();
				    	}
				    });
				    
				    // The filter type is recovered by comparing the label text with the same
				    // bundle strings that filled filtersList. Every entry added there must have an
				    // identical string here.
				    TextSearchID textSearchID = null;
				    
				    if (lName.getText().equals(al.bundle.getString("info.txt708"))) {
				    	textSearchID = TextSearchID.DEVICE_NAME;
				    }
				    else if (lName.getText().equals(al.bundle.getString("info.txt946"))) {
				    	textSearchID = TextSearchID.INVENTORY_STRING;
				    }
				    else if (lName.getText().equals(al.bundle.getString("label.hostname"))) {
				    	textSearchID = TextSearchID.HOST_NAME;
				    }
				    else if (lName.getText().equals(al.bundle.getString("info.txt204"))) {
				    	textSearchID = TextSearchID.LOCATION;
				    }
				    else if (lName.getText().equals(al.bundle.getString("ipReq.ser"))) {
				    	textSearchID = TextSearchID.SERIAL_NO;
				    }
				    else if (lName.getText().equals(al.bundle.getString("info.txt37"))) {
				    	textSearchID = TextSearchID.FIRMWARE_VERSIONS;
				    }
				    else if (lName.getText().equals(al.bundle.getString("info.txt712"))) {
				    	textSearchID = TextSearchID.PORT_ALIAS;
				    }
				    else if (lName.getText().equals("VLAN alias")) {
				    	textSearchID = TextSearchID.VLAN_ALIAS;
				    }
				    else if (lName.getText().equals(al.bundle.getString("fullTextSearch"))) {
				    	textSearchID = TextSearchID.FULL_TEXT;
				    }
				    
				    // If the label matched none of the strings, the row is shown but no filter is
				    // stored, and search never sees it.
				    if (textSearchID != null) {
				    	
				    	// Stored on the label so the Remove Filter handler can find this filter in
				    	// textFilters.
				    	lName.setData("textSearchId", textSearchID);
				    	
				    	// The value is taken from the label text, so it is exactly what was typed,
				    	// spaces included; search only treats it as empty when nothing but spaces
				    	// remains.
				    	final DeviceSearchToolTextSearchFilter textSearchFilter = new DeviceSearchToolTextSearchFilter(textSearchID, lValue.getText(), TextComparisionMethod.fromID(logicValue));
				    	textFilters.add(textSearchFilter);
			    	}
				    
				    // reset this object so it looks nice
				    filterListComposite.layout();
		    		filterListComposite.pack();
		    		grpSearch.layout();
		    		grpSearch.pack();
		    		grpParentSearch.layout();
		    		grpParentSearch.pack();
					sh.layout();
					sh.pack();
				}
	    	}
	    });
	    
	    l = new Label(grpSearch, SWT.SEPARATOR | SWT.HORIZONTAL); 
	    l.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 12, 1));
		
		/** Authenticated device IP */
		String[] txt = {al.bundle.getString("info.txt709"), al.bundle.getString("info.txt710"),  al.bundle.getString("info.txt711")};
		// Authenticated-client IPv4 fields follow the same layout and wildcard rules as the device
		// IPv4 fields, but match the client addresses reported by each device.
		l = new Label(grpSearch, SWT.NONE);
		l.setText(al.bundle.getString("info.txt713")); 
		l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 0, 0));
		authIpText = new Text[4];
		for(int xx=0;xx<4;xx++){
		    gd = new GridData(SWT.BEGINNING);
		    gd.widthHint = 35;
		    
		    if(xx==3){
				gd.horizontalSpan=5;
		    }
		    
			authIpText[xx] = new Text(grpSearch, SWT.BORDER);
			authIpText[xx].setTextLimit(3);
		    authIpText[xx].setLayoutData(gd);
		    if(xx!=3){
				gd = new GridData(GridData.CENTER);
				l = new Label(grpSearch, SWT.NONE);
				l.setText(".");
				l.setLayoutData(gd);
		    }
		}			
		l = new Label(grpSearch, SWT.SEPARATOR | SWT.HORIZONTAL); 
	    l.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 12, 0));
	    
		/** Authenticated device MAC */		
		l = new Label(grpSearch, SWT.NONE);
		l.setText(al.bundle.getString("info.txt714")); 
		l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 0, 0));
		// Unlike the device MAC, all six authenticated MAC octets are editable and searched.
		authMacText = new Text[6];
		for(int xx=0;xx<6;xx++){
		    gd = new GridData(SWT.BEGINNING);
		    gd.widthHint = 35;
		    
	    	authMacText[xx] = new Text(grpSearch, SWT.BORDER);
	    	authMacText[xx].setTextLimit(2);		
	    	authMacText[xx].setLayoutData(gd);
		    if(xx!=5){
		    	gd = new GridData(GridData.CENTER);
		    	l = new Label(grpSearch, SWT.NONE);
		    	l.setText("-");
		    	l.setLayoutData(gd);
		    }
		}		
		l = new Label(grpSearch, SWT.SEPARATOR | SWT.HORIZONTAL); 
	    l.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 12, 0));
	    
	    /*
	     * AUTHENTICATED USER
	     */
		l = new Label(grpSearch, SWT.NONE);
		l.setText(al.bundle.getString("info.txt715")); 
		l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 0, 0));

		GridData gdIP = new GridData(SWT.BEGINNING);
		gdIP.widthHint = 250;
	    gdIP.horizontalSpan = 11;
	    authUserName = new Text(grpSearch, SWT.BORDER);
	    // User names are limited to 100 characters.
	    authUserName.setTextLimit(100);
	    authUserName.setLayoutData(gdIP);
	    
	    gdIP = new GridData();
	    l = new Label(grpSearch, SWT.NONE);
	    l.setLayoutData(gdIP);
	    gdIP = new GridData();
	    gdIP.grabExcessHorizontalSpace = true;
	    gdIP.horizontalAlignment = GridData.FILL;
	    gdIP.horizontalSpan = 11;
	    Composite c = new Composite(grpSearch, SWT.NONE);
	    c.setLayoutData(gdIP);
	    c.setLayout(new GridLayout(3,true));
	    // The selected button's index becomes the comparison method when Search is pressed: 0
	    // EQUALS, 1 STARTS_WITH, 2 CONTAINS.
	    btAuthUserType = new Button[3];
		for(int xx=0;xx<3;xx++){			
		    gdIP = new GridData(SWT.BEGINNING);
		    
		    btAuthUserType[xx] = new Button(c, SWT.RADIO);
		    btAuthUserType[xx].setText(txt[xx]);		
		    btAuthUserType[xx].setLayoutData(gdIP);
		}	
		btAuthUserType[0].setSelection(true); // first comparison method is the default
		
		/*
	     * MAC TABLE
	     */
		
		l = new Label(grpSearch, SWT.SEPARATOR | SWT.HORIZONTAL); 
	    l.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 12, 0));
	    
		l = new Label(grpSearch, SWT.NONE);
		l.setText(al.bundle.getString("info.txt964")); 
		l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 0, 0));
		// All six MAC-table octets are editable; each non-empty one is matched against the MAC
		// entries read from each device's MAC table.
		macTableText = new Text[6];
		for(int xx=0;xx<6;xx++){
		    gd = new GridData(SWT.BEGINNING);
		    gd.widthHint = 35;
		    
	    	macTableText[xx] = new Text(grpSearch, SWT.BORDER);
	    	macTableText[xx].setTextLimit(2);		
	    	macTableText[xx].setLayoutData(gd);
		    if(xx!=5){
		    	gd = new GridData(GridData.CENTER);
		    	l = new Label(grpSearch, SWT.NONE);
		    	l.setText("-");
		    	l.setLayoutData(gd);
		    }
		}
    
    /*
     * Search Options
     * */
		l = new Label(grpSearch, SWT.NONE);
		l.setText(al.bundle.getString("info.txt965")); 
		l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 0, 0));
	    gdIP = new GridData(SWT.BEGINNING);
	    gdIP.horizontalSpan = 11;
	    gdIP.widthHint = 35;
	    // The check box has no text of its own; the label to its left names the option.
	    btSkipUplinksPorts = new Button(grpSearch, SWT.CHECK);
	    btSkipUplinksPorts.setLayoutData(gdIP);
	    btSkipUplinksPorts.setSelection(true);
	    
	    GridLayout tmp_gl = new GridLayout(4, false);
	    tmp_gl.marginLeft = 0;
	    tmp_gl.marginWidth = 0;
	    Composite cmp_tmp = new Composite(grpSearch, SWT.NONE);
	    cmp_tmp.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 12, 0));
	    cmp_tmp.setLayout(tmp_gl);
	    
	    l = new Label(cmp_tmp, SWT.NONE);
	    l.setText(al.bundle.getString("searchTool.skipPortsWithMoreThanXMacs")); 
	    GridData tmp_gd = new GridData();
	    tmp_gd.widthHint = 30;
	    txtSkipMacNoUplinks = new Text(cmp_tmp, SWT.BORDER);
	    txtSkipMacNoUplinks.setLayoutData(tmp_gd);
	    // The default limit of 1 means only ports with a single learned MAC are considered once
	    // the check box next to it is ticked.
	    txtSkipMacNoUplinks.setText("1");
	    l = new Label(cmp_tmp, SWT.NONE);
	    l.setText("MACs"); 
	    btSkipMacNoUplinks = new Button(cmp_tmp, SWT.CHECK);
	    
		l = new Label(grpSearch, SWT.SEPARATOR | SWT.HORIZONTAL); 
	    l.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 12, 0));
	    
		/** Search port errors option */
		l = new Label(grpSearch, SWT.NONE);
		l.setText("RMON: Ingress/Egress Port Errors"); 
		l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 0, 0));
		// Spans the 11 columns after the label.
		btPortRmonErrors = new Button(grpSearch, SWT.CHECK);
	    btPortRmonErrors.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 11, 0));
	    
	    /** Options box */
	    l = new Label(grpSearch, SWT.SEPARATOR | SWT.HORIZONTAL); 
	    l.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 12, 0));
	    
	    /** And/Or box */
	    l = new Label(grpSearch, SWT.SEPARATOR | SWT.HORIZONTAL); 
	    l.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 12, 0));

	    gdIP = new GridData(SWT.BEGINNING);
	    gdIP.horizontalSpan = 6;
	    // AND and OR share the same parent and no other radio buttons sit in grpSearch directly,
	    // so SWT radio behaviour keeps exactly one of the two selected.
	    btAndOption = new Button(grpSearch, SWT.RADIO);
	    btAndOption.setLayoutData(gdIP);
	    btAndOption.setText("'AND' " + al.bundle.getString("info.txt716"));
	    btAndOption.setSelection(true);
	    
	    gdIP = new GridData(SWT.BEGINNING);
	    gdIP.horizontalSpan = 6;
	    btOrOption = new Button(grpSearch, SWT.RADIO);
	    btOrOption.setLayoutData(gdIP);
	    btOrOption.setText("'OR' " + al.bundle.getString("info.txt716"));
	    
	    /** Case Sensitive option */
	    gdIP = new GridData(SWT.BEGINNING);
	    gdIP.horizontalSpan = 12;
	    btCaseSensOption = new Button(grpSearch, SWT.CHECK);
	    btCaseSensOption.setLayoutData(gdIP);
	    btCaseSensOption.setText(al.bundle.getString("info.txt717"));
	    btCaseSensOption.setSelection(true);
	    
		// Packing before setContent fixes the scrolled content size; the filter row handlers pack
		// grpSearch again after adding or removing rows.
		grpSearch.pack();
	    sc.setContent(grpSearch);
		
		/**
		 * Results List
		 */
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		gd.verticalAlignment = GridData.FILL;
		gd.verticalSpan = 2;
		// The later assignment is the one that counts, so the results group spans three shell
		// rows, level with the filter, progress and action groups.
		gd.verticalSpan = 3;
		Group grpResults = new Group(sh,SWT.NONE);
		grpResults.setLayoutData(gd);
		grpResults.setText(al.bundle.getString("info.txt718"));
		grpResults.setLayout(new FillLayout());
		// Single selection; each row keeps the device address under the "IP" data key, read by
		// double-click navigation and carried over by the sort listener.
		resultsTable = new Table(grpResults, SWT.BORDER | SWT.FULL_SELECTION | SWT.SINGLE);
		resultsTable.setHeaderVisible(true);
		// Double-click selects the device's node in the devices tree and switches to the data tab,
		// when the row's address is valid IPv4; other rows do nothing.
		resultsTable.addMouseListener(new MouseListener(){

			public void mouseDoubleClick(MouseEvent e) {
				TableItem[] ti = resultsTable.getSelection();
				if(ti.length>0 && ti[0]!=null){
					String ipAddr = (String)ti[0].getData("IP");
					
					if(ipAddr!=null && al.isValidIPv4(ipAddr)){
						DevicesGuiTree.getDevicesTreeInstance().selectTreeNode(DevicesList.getDevicesListInstance().getDeviceObject(ipAddr)); // simulate selection of the device node 
						// The tab switch happens only while both the tab folder and the tab item
						// exist and are not disposed.
						if(GuiApplicationMain.getGuiApplicationMainInstance().dataTabFolder!=null
								&& !GuiApplicationMain.getGuiApplicationMainInstance().dataTabFolder.isDisposed()
								&& GuiApplicationMain.getGuiApplicationMainInstance().dataTabItem!=null
								&& !GuiApplicationMain.getGuiApplicationMainInstance().dataTabItem.isDisposed()){
							GuiApplicationMain.getGuiApplicationMainInstance().dataTabFolder.setSelection(GuiApplicationMain.getGuiApplicationMainInstance().dataTabItem);
						}
					}
				}
				
				
			}

			public void mouseDown(MouseEvent e) {
				
			}

			public void mouseUp(MouseEvent e) {
				
			}});
		
		/** Builds the listeners that sort the results table by the clicked column */
		class SortListenerFactory {
			/**
			 * Each call creates a fresh listener; the sort state lives in the table's sort column
			 * and direction, not in the factory.
			 */
			Listener getListener() {
				return new Listener() {
					public void handleEvent(Event event) {
						TableColumn column = (TableColumn) event.widget;
						final int columnIndex = resultsTable.indexOf(column);
						// Clicking the current sort column while it is ascending flips to
						// descending; clicking any other column, or the current one while
						// descending, sorts ascending.
						int direction = (resultsTable.getSortColumn() == column && resultsTable.getSortDirection() == SWT.UP) ? SWT.DOWN : SWT.UP;
						final boolean ascending = direction == SWT.UP;
						int columnCount = resultsTable.getColumnCount();
						TableItem[] items = resultsTable.getItems();
						
						// copy the rows before rebuilding the table in sorted order
						final String[][] texts = new String[items.length][columnCount];
						Object[] ips = new Object[items.length];
						Integer[] order = new Integer[items.length];
						for (int row = 0; row < items.length; row++) {
							for (int col = 0; col < columnCount; col++) {
								texts[row][col] = items[row].getText(col);
							}
							ips[row] = items[row].getData("IP");
							order[row] = row;
						}
						Arrays.sort(order, (first, second) -> {
							int result = texts[first][columnIndex].compareToIgnoreCase(texts[second][columnIndex]);
							return ascending ? result : -result;
						});
						
						resultsTable.removeAll();
						for (int row : order) {
							TableItem item = new TableItem(resultsTable, SWT.NONE);
							item.setText(texts[row]);
							item.setData("IP", ips[row]);
						}
						resultsTable.setSortColumn(column);
						resultsTable.setSortDirection(direction);
					}
				};
			}
		}
		
		// Only the address and name columns get sort listeners; the third, info column does not.
		TableColumn tc = new TableColumn(resultsTable, SWT.NONE);
		tc.setText(" " + al.bundle.getString("ipReq.ip") + " ");
		tc.setWidth(120);
		tc.addListener(SWT.Selection, new SortListenerFactory().getListener());
		tc = new TableColumn(resultsTable, SWT.NONE);
		tc.setText(" " + al.bundle.getString("info.txt708") + " ");
		tc.setWidth(150);
		tc.addListener(SWT.Selection, new SortListenerFactory().getListener());
		tc = new TableColumn(resultsTable, SWT.NONE);
		tc.setText(" ");
		tc.setWidth(150);
		// Marks the address column as sort column while the direction is still none, so the first
		// click on it sorts ascending.
		resultsTable.setSortColumn(resultsTable.getColumn(0));
		
		/**
		 * Progress Bar
		 */
		gd = new GridData();
		gd.grabExcessHorizontalSpace = false;
		gd.grabExcessVerticalSpace = false;
		gd.horizontalAlignment = GridData.FILL;
		gd.verticalAlignment = GridData.END;
		Group grpProgress = new Group(sh,SWT.NONE);
		grpProgress.setLayoutData(gd);
		grpProgress.pack();
		grpProgress.setText(al.bundle.getString("info.txt719"));
		GridLayout glProgress = new GridLayout();
		glProgress.makeColumnsEqualWidth = false;
		glProgress.numColumns = 1;
		grpProgress.setLayout(glProgress);
		progressBar = new ProgressBar(grpProgress, SWT.HORIZONTAL | SWT.SMOOTH);
		progressBar.setMinimum(0);
		// One progress step per device; the Search handler sets the maximum again because the list
		// size can change while the window is open.
		progressBar.setMaximum(DevicesList.getDevicesListInstance().getDevicesListSize()); // set the number of devices from the Devices List
		progressBar.setSelection(0); // set the progress to 0%
		progressBar.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true));
		
		/**
		 * Action buttons
		 */
		gd = new GridData();
		gd.grabExcessHorizontalSpace = false;
		gd.grabExcessVerticalSpace = false;
		gd.horizontalAlignment = GridData.FILL;
		gd.verticalAlignment = GridData.FILL;
		Group grpActions = new Group(sh,SWT.NONE);
		grpActions.setLayoutData(gd);
		grpActions.pack();
		GridLayout glAction = new GridLayout();
		glAction.makeColumnsEqualWidth = false;
		glAction.numColumns = 6;
		grpActions.setLayout(glAction);
		btSearch = new Button(grpActions,SWT.PUSH);
		btSearch.setText(al.bundle.getString("info.txt720"));
		btSearch.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true));
		btClearIn = new Button(grpActions,SWT.PUSH);
		btClearIn.setText(al.bundle.getString("info.txt721"));
		btClearIn.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true));
		// Restores the input defaults. The MAC preset fields are kept because they are disabled,
		// and the text filter rows, the per-port limit value and the limit check box state are
		// left as they are.
		btClearIn.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				// reset all input search fields to default value
				for(Text ip_elem : ipv4Text){ ip_elem.setText(""); } // reset IPv4 range fields
				ipv6Text.setText("");
				// reset MAC range fields
				for(Text mac_elem : macText){ if(mac_elem.isEnabled()){mac_elem.setText("");} }
				// reset authenticated IP range fields
				for(Text auth_ip_elem : authIpText){ auth_ip_elem.setText(""); }
				// reset authenticated MAC range fields
				for(Text auth_mac_elem : authMacText){ auth_mac_elem.setText(""); }
				// reset MAC table search to no value
				for(Text macTableEntry : macTableText){ macTableEntry.setText(""); }
				btSkipUplinksPorts.setSelection(true);
				
				// Re-enables the per-port limit controls rather than resetting their values.
				btSkipMacNoUplinks.setEnabled(true);
				txtSkipMacNoUplinks.setEnabled(true);
				
				// reset the authenticated user name
				authUserName.setText("");
				// reset authenticated user type options
				btAuthUserType[0].setSelection(true);
				btAuthUserType[1].setSelection(false);
				btAuthUserType[2].setSelection(false);
				// reset search port errors option
				btPortRmonErrors.setSelection(false);
				// reset options
				btAndOption.setSelection(true);
				btOrOption.setSelection(false);
				btCaseSensOption.setSelection(true);
				// reset progress bar to 0
				progressBar.setSelection(0);
			}});
		btClearRes = new Button(grpActions,SWT.PUSH);
		btClearRes.setText(al.bundle.getString("info.txt722"));
		btClearRes.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true));
		// Clears only the results and the progress bar; the filter inputs stay for another search.
		btClearRes.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				resultsTable.removeAll();
				// reset progress bar to 0
				progressBar.setSelection(0);
			}
		});
		btExportResultsToDeviceList = new Button(grpActions,SWT.PUSH);
		btExportResultsToDeviceList.setText(al.bundle.getString("info.txt1119"));
		btExportResultsToDeviceList.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true));
		btExportResultsToDeviceList.addSelectionListener(new SelectionAdapter() {
			
			// Adds every result row to the devices list as a new group and closes the window,
			// after checking edit rights when al.nmpClientMode is set.
			public void widgetSelected(SelectionEvent arg0) {
				
				/**
				 * Check if user can import search result to device list
				 */
				boolean doIt = false;
				if(al.nmpClientMode){
					// on NMP client mode you can add devices to the list only if device list edit rights were granted and the device list is not locked
					doIt = ClientLoginManager.getInstance().getDeviceListEditRights() && !DevicesList.getDevicesListInstance().isDeviceListLocked();
				}else{
					doIt = true;
				}
				
				// When refused, the message says the list is locked if the user holds edit rights,
				// and that rights are missing otherwise.
				if(doIt==false){
					String message = null;
					if(ClientLoginManager.getInstance().getDeviceListEditRights()){
						// device list is currently locked
						message = al.bundle.getString("info.txt1149");
					}else{
						// you have no edit device list rights
						message = al.bundle.getString("info.txt1148");
					}
					MsgBox.displayBox(parentShell, SWT.OK | SWT.ICON_WARNING, al.bundle.getString("info.txt1150"), message);
					return;
				}
				
				/**
				 * Add device to device list
				 */
				HashMap<String, DeviceObject> ipList = new HashMap<String, DeviceObject>(); // ip/deviceObject list
				// Keyed by the address text in column 0, so duplicate addresses collapse into one
				// entry; the device object is looked up in the devices list by that address.
				for(TableItem item : resultsTable.getItems()){
					ipList.put(item.getText(0), DevicesList.getDevicesListInstance().getDeviceObject(item.getText(0)));
				}
				
				// With an empty results table nothing is asked and the window stays open.
				if(ipList.size()>0){
					String groupName = groupNamePrompt(sh.getShell());
					// An empty name from the prompt becomes "Search results", the same name the
					// prompt returns when cancelled.
					groupName = groupName.equals("")?"Search results":groupName;
			
					// add the search results to DevicesList
					DevicesLogicTree.TreeNode searchResultsNode = DevicesList.getDevicesListInstance().addSearchResultsToList(ipList, groupName);
					
					// add the search result group to DevicesGuiTree
					DevicesGuiTree.getDevicesTreeInstance().addImportedItems(searchResultsNode);
					
					// close the search results window
					sh.close();
				}
				
				
			}
		});
		btExportResultsToFile = new Button(grpActions,SWT.PUSH);
		btExportResultsToFile.setText(al.bundle.getString("exportResults.csvFormat"));
		btExportResultsToFile.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true));
		btExportResultsToFile.addSelectionListener(new SelectionAdapter() {
			
			// Writes the results as semicolon-separated text: a header from the column titles,
			// then one line per row, each field followed by ";".
			public void widgetSelected(SelectionEvent arg0) {
				FileDialog fd = new FileDialog(parentShell, SWT.SAVE);
				fd.setText(al.bundle.getString("exportResults.csvFormat"));
				fd.setFileName("searchResults.csv");
				fd.setFilterExtensions(new String[]{"*.csv"});
				// open returns null when the dialog is cancelled, and then nothing is written.
				String selected = fd.open();

				if(selected != null){
					try{

						TableColumn[] tableColumns = resultsTable.getColumns();
						TableItem[] tableItems = resultsTable.getItems();

						// Nothing is written, not even the header, when the table has no columns
						// or no rows.
						if(tableColumns!=null && tableColumns.length>0 && tableItems!=null && tableItems.length>0){
							BufferedWriter out = new BufferedWriter(new FileWriter(selected));
							String header = "";
							// The loop stops one column short, so the last column is left out of
							// both header and rows; with this table's three columns only the
							// address and name are exported.
							for(int i=0; i<tableColumns.length-1;i++){
								header += tableColumns[i].getText() + ";";
							}
							out.write(header + "\n");

							for(TableItem ti : tableItems){
								String dataRow = "";
								for(int i=0; i<tableColumns.length-1;i++){
									dataRow += ti.getText(i) + ";";
								}
								out.write(dataRow + "\n");
							}

							out.close();
						}
					}catch(Exception e){
						// Any failure, such as a path that cannot be written, only goes to the
						// debug log; the user gets no message.
						NmpLogManager.getLogManager().debugLog(e);
					}
				}
				
			}
		});
		btClose = new Button(grpActions,SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true));
		btClose.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e) {
				sh.close();
			}
		});
		
		btSearch.addSelectionListener(new SelectionAdapter() {
			
			public void widgetSelected(SelectionEvent arg0) {
				// The Search button toggles: while a search runs the same button, relabelled by
				// updateGui, only clears searching, and the thread stops before its next device.
				if(searching == false){
					
					// set searching to true
					searching = true;
					
					// reset search & set progress bar max
					resultsTable.removeAll();
					progressBar.setMaximum(DevicesList.getDevicesListInstance().getDevicesListSize()); // set the number of devices from the Devices List
					// Disables the inputs and relabels the button before the criteria are read;
					// disabled fields keep their text, so reading them afterwards still works.
					updateGui(searching);
					
					// Raw field texts are copied into plain arrays so search, which also serves
					// web callers, never reads widgets.
					String[] deviceIPv4 = new String[4];
					for (int index = 0; index < ipv4Text.length; index++) {
						deviceIPv4[index] = ipv4Text[index].getText();
					}
					
					String[] deviceMAC = new String[6];
					for(int index = 0; index<macText.length;index++) {
						deviceMAC[index]=macText[index].getText();
					}
					
					String[] authenticatedIPv4 = new String[4];
					for(int index = 0; index < authIpText.length; index++) {
						authenticatedIPv4[index] = authIpText[index].getText();
					}
					
					String[] authenticatedMAC = new String[6];
					for(int index = 0; index < authMacText.length; index++) {
						authenticatedMAC[index] = authMacText[index].getText();
					}
					
					// Starts as EQUALS; one of the three radios is selected in practice since the
					// first is preset and Clear inputs reselects it.
					TextComparisionMethod authenticatedUserNameTextComparisionMethod = TextComparisionMethod.EQUALS;
	    	    	if (btAuthUserType[0].getSelection()) authenticatedUserNameTextComparisionMethod = TextComparisionMethod.EQUALS;
	    	    	else if (btAuthUserType[1].getSelection()) authenticatedUserNameTextComparisionMethod = TextComparisionMethod.STARTS_WITH;
	    	    	else if (btAuthUserType[2].getSelection()) authenticatedUserNameTextComparisionMethod = TextComparisionMethod.CONTAINS;
	    	    	
	    	    	
	    	    	String[] macTableEntry = new String[6];
	    	    	for (int index = 0; index < macTableText.length; index++) {
	    	    		macTableEntry[index] = macTableText[index].getText();
	    	    	}
	    	    	
	    	    	boolean macTableSearchSkipUplinks = btSkipUplinksPorts.getSelection();
	    	    	boolean macTableSearchSkipPortWithMacNumberHigherThan = btSkipMacNoUplinks.getSelection();
	    	    	// The per-port limit falls back to 1 when the field is empty or not an
	    	    	// integer, such as "x" or "2.5".
	    	    	int macTableSearchNoOfMacs = 1;
	    	    	try {
	    	    		macTableSearchNoOfMacs = Integer.parseInt(txtSkipMacNoUplinks.getText());
	    	    	}
	    	    	catch (Exception e) {}
					
					// search checks the inputs itself and starts the background thread; null
					// stands for no web session.
					search(deviceIPv4, ipv6Text.getText(), deviceMAC, textFilters,
							authenticatedIPv4, authenticatedMAC,
							authUserName.getText(), authenticatedUserNameTextComparisionMethod,
							macTableEntry, macTableSearchSkipUplinks, macTableSearchSkipPortWithMacNumberHigherThan, macTableSearchNoOfMacs,
							btPortRmonErrors.getSelection(), btOrOption.getSelection(), btCaseSensOption.getSelection(), null);
				}else{
					searching = false;
				}
			}
		
		});
	    
		// Pressing Enter in any field triggers Search.
		sh.setDefaultButton(btSearch);
		
		// Uses the size computed by GuiActions when it returns one, otherwise the packed natural
		// size; the minimum size keeps the results table usable.
		Point windowSize = GuiActions.calculateWindowSize(sh);
        if(windowSize==null){
	        sh.pack();
        }else{
        	sh.setSize(windowSize);
        }
		sh.setMinimumSize(750,300);
		
		// open the window
		sh.open();
		// Nested event loop: this method blocks its caller until the shell is disposed. Afterwards
		// sh and dst are cleared, so closeDeviceSearchToolWindow and other users of dst see no
		// open window.
		while (!sh.isDisposed()) {
			if (!GuiDisplay.getDisplayInstance().readAndDispatch()) GuiDisplay.getDisplayInstance().sleep();
		}
		sh = null;
		dst = null;
	}// end of display window method


		
	/**
	 * Does nothing when the window was never built or is already disposed; closing disposes the
	 * shell, which ends the event loop in displayDeviceSearchToolWindow.
	 */
	public void closeDeviceSearchToolWindow() {
		if(sh != null && !sh.isDisposed()) 
			sh.close();
	}
	/**
	 * Switches the window between searching and idle: relabels the Search button, resets the
	 * progress bar and disables or re-enables the inputs and every action button except Search.
	 * syncExec runs the work on the display thread and blocks the caller until it is done, so the
	 * search thread can call it; nothing happens when the shell is gone.
	 */
	private void updateGui(boolean searchInProgress) {
		if(sh != null && !sh.isDisposed()) {
			sh.getDisplay().syncExec(new Runnable() {
				@Override
				public void run() {
					btSearch.setText(searchInProgress ? al.bundle.getString("info.txt205") : al.bundle.getString("info.txt720"));
					progressBar.setSelection(0);
					
					btClearIn.setEnabled(!searchInProgress);
					btClearRes.setEnabled(!searchInProgress);
					btExportResultsToDeviceList.setEnabled(!searchInProgress);
					btExportResultsToFile.setEnabled(!searchInProgress);
					btClose.setEnabled(!searchInProgress);
					
					for(Text text : ipv4Text) text.setEnabled(!searchInProgress);
					ipv6Text.setEnabled(!searchInProgress);
					// The three preset MAC fields are left out so they stay disabled after a
					// search ends.
					for(Text text : macText) {
							//The first three MAC fields are left as they are
							if (!text.equals(macText[0]) && !text.equals(macText[1]) && !text.equals(macText[2])){
								text.setEnabled(!searchInProgress);
							}
					}
					for(Text text : authIpText) text.setEnabled(!searchInProgress);
					for(Text text : authMacText)
						text.setEnabled(!searchInProgress); 
					
					for(Text text : macTableText)
						text.setEnabled(!searchInProgress);
					btSkipUplinksPorts.setEnabled(!searchInProgress);
					btSkipMacNoUplinks.setEnabled(!searchInProgress);
					txtSkipMacNoUplinks.setEnabled(!searchInProgress);
					
					authUserName.setEnabled(!searchInProgress);
					btAuthUserType[0].setEnabled(!searchInProgress);
					btAuthUserType[1].setEnabled(!searchInProgress);
					btAuthUserType[2].setEnabled(!searchInProgress);
					btAndOption.setEnabled(!searchInProgress);
					btOrOption.setEnabled(!searchInProgress);
					btCaseSensOption.setEnabled(!searchInProgress);
				}
			});
		}
	}
	
	/**
	 * Shows a modal dialog asking for the group name and blocks in its own event loop until it
	 * closes. grpName starts as "Search results", so Cancel or closing the window returns that
	 * default; OK returns the typed text, which may be empty.
	 */
	public String groupNamePrompt(Shell parentShell) {
		// A one-element array lets the OK listener hand the result back to this method.
		final String[] grpName = {"Search results"};
		final Shell dialog = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		dialog.setText(al.bundle.getString("info.txt718") + ": " + al.bundle.getString("info.txt595"));
		FormLayout formLayout = new FormLayout();
		formLayout.marginWidth = 10;
		formLayout.marginHeight = 10;
		formLayout.spacing = 10;
		dialog.setLayout(formLayout);
		Label label = new Label(dialog, SWT.NONE);
		label.setText("Type a name for search results group:");
		FormData data = new FormData();
		label.setLayoutData(data);
		
		final Button cancel = new Button(dialog, SWT.PUSH);
		cancel.setText("Cancel");
		data = new FormData();
		data.width = 60;
		data.right = new FormAttachment(100, 0);
		data.bottom = new FormAttachment(100, 0);
		cancel.setLayoutData(data);
		cancel.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				dialog.close();
			}
		});
		final Text text = new Text(dialog, SWT.BORDER);
		data = new FormData();
		data.width = 200;
		data.left = new FormAttachment(label, 0, SWT.DEFAULT);
		data.right = new FormAttachment(100, 0);
		data.top = new FormAttachment(label, 0, SWT.CENTER);
		data.bottom = new FormAttachment(cancel, 0, SWT.DEFAULT);
		text.setLayoutData(data);
		
		Button ok = new Button(dialog, SWT.PUSH);
		ok.setText("OK");
		data = new FormData();
		data.width = 60;
		data.right = new FormAttachment(cancel, 0, SWT.DEFAULT);
		data.bottom = new FormAttachment(100, 0);
		ok.setLayoutData(data);
		ok.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				grpName[0] = text.getText();
				dialog.close();
			}
		});
		// Enter in the text field acts like OK.
		dialog.setDefaultButton(ok);
		dialog.pack();
		dialog.open();
		while (!dialog.isDisposed()) {
			if (!dialog.getDisplay().readAndDispatch())
				dialog.getDisplay().sleep();
		}
		return grpName[0];
	}
	/**
	 * Desktop mode sets the SWT progress bar synchronously from the calling thread; web mode
	 * forwards the value with the session id to the socket controller.
	 */
	private void updateProgressBar(final int selection, final String sessionId) {
		if(!webClientMode) {
			if(sh != null && !sh.isDisposed()) {
				sh.getDisplay().syncExec(new Runnable() {
					@Override
					public void run() {
						// The bar may already be disposed if the window closed during a search,
						// and the value is then dropped.
						if(progressBar != null && !progressBar.isDisposed()) {
							progressBar.setSelection(selection);
						}
					}
				});
			}
		} else {
			DeviceSearchToolSocketController.getInstance().updateProgressBar(selection, sessionId);
		}
	}
	/**
	 * Desktop mode appends one result row, keeping the address under "IP" for double-click and
	 * sorting; web mode forwards the address and name only, not the info text.
	 */
	private void updateResultsTable(final String deviceAddress, final String deviceName, final String info, final String sessionId) {
		if(!webClientMode) {
			if(sh != null && !sh.isDisposed()) {
				sh.getDisplay().syncExec(new Runnable() {
					@Override
					public void run() {		
						TableItem ti = new TableItem(resultsTable, SWT.NONE);
						ti.setText(new String[] { deviceAddress, deviceName, info });
						ti.setData("IP", deviceAddress);

						// Rows at odd indexes, the 2nd, 4th and so on, get a gray background; e.g.
						// the row at index 1 is gray and the one at index 2 is not.
						if ((resultsTable.indexOf(ti) % 2) != 0) {
							ti.setBackground(resultsTable.getDisplay().getSystemColor(SWT.COLOR_GRAY));
						}
					}
				});
			}
		} else {
			DeviceSearchToolSocketController.getInstance().updateDevicesTable(sessionId, deviceAddress, deviceName);
		}
	}



	/**
	 * Prepares every criterion in the calling thread, then, if at least one is active, scans all
	 * devices on a new thread. For each device an active criterion either rejects it at once in
	 * AND mode through continue, or sets test_or in OR mode; a device that reaches the end is
	 * reported through updateResultsTable. With no active criterion no thread starts and the
	 * desktop GUI returns to idle.
	 */
	public void search(String[] deviceIPv4, String deviceIPv6, String[] deviceMAC, ArrayList<DeviceSearchToolTextSearchFilter> textSearchFilterList, String[] authenticatedIPv4, String[] authenticatedMAC, String authenticatedUserName,
			TextComparisionMethod authenticatedUserNameTextComparisionMethod, String[] macTableEntry, boolean macTableSearchSkipUplinks, boolean macTableSearchSkipPortWithMacNumberHigherThan,
			int macTableSearchNoOfMacs, boolean checkRmonPortForErrors, boolean orSearchCriteriaMode, boolean caseSensitivitySearchMode, String webSessionId) {

		// Becomes true once any criterion is active; if it stays false no thread is started.
		boolean search = false;

		// Flags and texts sit in one-element arrays so the anonymous Runnable below can read them;
		// plain locals reassigned in these loops would not be effectively final and could not be
		// captured.
		boolean checkIp[] = new boolean[1];
		ArrayList<Integer> ipIndexes = new ArrayList<Integer>();
		ArrayList<String> ipTextArray = new ArrayList<String>();
		for (int i = 0; i < deviceIPv4.length; i++) {
			// ipTextArray keeps all four octets, empty ones included, so the values in ipIndexes
			// index it directly.
			ipTextArray.add(deviceIPv4[i]);
			// Only octets made of digits and "*" wildcards enable the check. Blank or mixed input is
			// left out of ipIndexes, and that octet is not compared. Example: {"192", "", "1x", "5*"}
			// checks octets 0 and 3 only.
			if (!deviceIPv4[i].replaceAll(" ", "").equals("") && deviceIPv4[i].matches("[\\d*]{1,4}")) {
				checkIp[0] = true;
				search = true;
				ipIndexes.add(i);
			}
		}

		boolean checkIpv6[] = new boolean[1];
		final String ipv6Txt = deviceIPv6;
		// Any non-empty IPv6 text activates the check; whether it is a valid address is only
		// tested later against each device.
		if (!ipv6Txt.replaceAll(" ", "").equals("")) {
			checkIpv6[0] = true;
			search = true;
		}

		boolean checkMac[] = new boolean[1];
		ArrayList<Integer> macIndexes = new ArrayList<Integer>();
		ArrayList<String> macTextArray = new ArrayList<String>();
		// Starts at index 3, so the three preset octets are never compared. macTextArray therefore
		// holds octets 3..5 at positions 0..2 and matching subtracts 3: text in field 4 gives
		// macIndexes [4] and is read from macTextArray.get(1).
		for (int i = 3; i < deviceMAC.length; i++) {
			macTextArray.add(deviceMAC[i]);
			if (!deviceMAC[i].replaceAll(" ", "").equals("")) {
				checkMac[0] = true;
				search = true;
				macIndexes.add(i);
			}
		}

		// One text, comparison id and flag per filter type; -1 marks a type with no filter given.
		boolean checkName[] = new boolean[1];
		String deviceNameText[]=new String[1];
		int deviceNameType[]=new int[] { -1 };

		boolean checkInvStr[] = new boolean[1];
		String inventoryStringText[]=new String[1];
		int inventoryStringType[]=new int[] { -1 };

		boolean checkHostname[] = new boolean[1];
		String hostnameText[]=new String[1];
		int hostnameType[]=new int[] { -1 };

		boolean checkLocation[] = new boolean[1];
		String locationText[]=new String[1];
		int locationType[]=new int[] { -1 };

		boolean checkSerial[] = new boolean[1];
		String deviceSerialText[]=new String[1];
		int deviceSerialType[]=new int[] { -1 };

		boolean checkFirm[] = new boolean[1];
		String deviceFirmText[]=new String[1];
		int deviceFirmType[]=new int[] { -1 };

		boolean checkPortAlias[] = new boolean[1];
		String portAliasText[]=new String[1];
		int portAliasType[]=new int[] { -1 };

		boolean checkVlanAlias[] = new boolean[1];
		String vlanAliasText[]=new String[1];
		int vlanAliasType[]=new int[] { -1 };

		boolean checkFullText[] = new boolean[1];
		String fullTextText[]=new String[1];
		int fullTextType[]=new int[] { -1 };

		// If the list held two filters of one type, the later one would overwrite the earlier; the
		// window's type list never offers a used type twice.
		for (DeviceSearchToolTextSearchFilter textSearchFilter : textSearchFilterList) {
			if (textSearchFilter.getTextSearchID() == TextSearchID.DEVICE_NAME) {
				deviceNameText[0] = textSearchFilter.getTextToSeach();
				deviceNameType[0] = textSearchFilter.getTextComparisionMethod().getTextComparisionMethodID();
				// A filter whose text is only spaces stays inactive although its text is stored.
				if (!deviceNameText[0].replaceAll(" ", "").equals("")) {
					checkName[0] = true;
					search = true;
				}
			} else if (textSearchFilter.getTextSearchID() == TextSearchID.INVENTORY_STRING) {
				inventoryStringText[0] = textSearchFilter.getTextToSeach();
				inventoryStringType[0] = textSearchFilter.getTextComparisionMethod().getTextComparisionMethodID();
				if (!inventoryStringText[0].replaceAll(" ", "").equals("")) {
					checkInvStr[0] = true;
					search = true;
				}
			} else if (textSearchFilter.getTextSearchID() == TextSearchID.HOST_NAME) {
				hostnameText[0] = textSearchFilter.getTextToSeach();
				hostnameType[0] = textSearchFilter.getTextComparisionMethod().getTextComparisionMethodID();
				if (!hostnameText[0].replaceAll(" ", "").equals("")) {
					checkHostname[0] = true;
					search = true;
				}
			} else if (textSearchFilter.getTextSearchID() == TextSearchID.LOCATION) {
				locationText[0] = textSearchFilter.getTextToSeach();
				locationType[0] = textSearchFilter.getTextComparisionMethod().getTextComparisionMethodID();
				if (!locationText[0].replaceAll(" ", "").equals("")) {
					checkLocation[0] = true;
					search = true;
				}
			} else if (textSearchFilter.getTextSearchID() == TextSearchID.SERIAL_NO) {
				deviceSerialText[0] = textSearchFilter.getTextToSeach();
				deviceSerialType[0] = textSearchFilter.getTextComparisionMethod().getTextComparisionMethodID();
				if (!deviceSerialText[0].replaceAll(" ", "").equals("")) {
					checkSerial[0] = true;
					search = true;
				}
			} else if (textSearchFilter.getTextSearchID() == TextSearchID.FIRMWARE_VERSIONS) {
				deviceFirmText[0] = textSearchFilter.getTextToSeach();
				deviceFirmType[0] = textSearchFilter.getTextComparisionMethod().getTextComparisionMethodID();
				if (!deviceFirmText[0].replaceAll(" ", "").equals("")) {
					checkFirm[0] = true;
					search = true;
				}
			} else if (textSearchFilter.getTextSearchID() == TextSearchID.PORT_ALIAS) {
				portAliasText[0] = textSearchFilter.getTextToSeach();
				portAliasType[0] = textSearchFilter.getTextComparisionMethod().getTextComparisionMethodID();
				if (!portAliasText[0].replaceAll(" ", "").equals("")) {
					checkPortAlias[0] = true;
					search = true;
				}
			} else if (textSearchFilter.getTextSearchID() == TextSearchID.VLAN_ALIAS) {
				vlanAliasText[0] = textSearchFilter.getTextToSeach();
				vlanAliasType[0] = textSearchFilter.getTextComparisionMethod().getTextComparisionMethodID();
				if (!vlanAliasText[0].replaceAll(" ", "").equals("")) {
					checkVlanAlias[0] = true;
					search = true;
				}
			} else if (textSearchFilter.getTextSearchID() == TextSearchID.FULL_TEXT) {
				fullTextText[0] = textSearchFilter.getTextToSeach();
				fullTextType[0] = textSearchFilter.getTextComparisionMethod().getTextComparisionMethodID();
				if (!fullTextText[0].replaceAll(" ", "").equals("")) {
					checkFullText[0] = true;
					search = true;
				}
			}

		}

		boolean checkAuthIp[] = new boolean[1];
		ArrayList<Integer> ipAuthIndexes = new ArrayList<Integer>();
		ArrayList<String> authIpTextArray = new ArrayList<String>();
		for (int i = 0; i < authenticatedIPv4.length; i++) {
			authIpTextArray.add(authenticatedIPv4[i]);
			// Same octet rule as the device IPv4: only digits and "*", up to 4 characters; empty
			// or other octets are not compared.
			if (!authenticatedIPv4[i].replaceAll(" ", "").equals("") && authenticatedIPv4[i].matches("[\\d*]{1,4}")) {
				checkAuthIp[0] = true;
				search = true;
				ipAuthIndexes.add(i);
			}
		}

		boolean checkAuthMac[] = new boolean[1];
		ArrayList<Integer> macAuthIndexes = new ArrayList<Integer>();
		ArrayList<String> authMacTextArray = new ArrayList<String>();
		// All six authenticated MAC octets count, so these indexes address the split client MAC
		// directly, without the offset used for the device MAC.
		for (int i = 0; i < authenticatedMAC.length; i++) {
			authMacTextArray.add(authenticatedMAC[i]);
			if (!authenticatedMAC[i].replaceAll(" ", "").equals("")) {
				checkAuthMac[0] = true;
				search = true;
				macAuthIndexes.add(i);
			}
		}

		boolean checkAuthUser[] = new boolean[1];
		final String authUserNameText = authenticatedUserName;
		if (!authenticatedUserName.replaceAll(" ", "").equals("")) {
			checkAuthUser[0] = true;
			search = true;
		}
		// Reduced to the numeric id, which the thread compares with the TextComparisionMethod ids.
		final int btAuthUserType = authenticatedUserNameTextComparisionMethod.getTextComparisionMethodID();


		boolean checkMacTable[] = new boolean[1];
		ArrayList<Integer> macTableIndexes = new ArrayList<Integer>();
		ArrayList<String> macTableTextArray = new ArrayList<String>();
		for (int i = 0; i < macTableEntry.length; i++) {
			macTableTextArray.add(macTableEntry[i]);
			if (!macTableEntry[i].replaceAll(" ", "").equals("")) {
				checkMacTable[0] = true;
				search = true;
				macTableIndexes.add(i);
			}
		}
		// Copied into final locals so the Runnable can capture them.
		final boolean skipUplinks = macTableSearchSkipUplinks;
		final boolean skipMacNoUplinks = macTableSearchSkipPortWithMacNumberHigherThan;
		final int numberofMacsPerPort = macTableSearchNoOfMacs;

		boolean checkRmonPortErrors[] = new boolean[1];
		// The RMON check box alone activates a search; with no other criterion every device with
		// port errors is listed.
		if (checkRmonPortForErrors) {
			checkRmonPortErrors[0] = true;
			search = true;
		}
		

		final boolean or_option = orSearchCriteriaMode;
		final boolean case_sens = caseSensitivitySearchMode;
		
		
		
		if (search) {
			// Set here as well as in the button handler because web callers reach search directly.
			searching = true;

			searchThread = new Thread(new Runnable() {
				@Override
				public void run() {
					// Enumerates the live ConcurrentHashMap, whose enumeration does not fail if
					// the device list changes during the scan; devices added meanwhile may or may
					// not be visited.
					ConcurrentHashMap<String, DeviceObject> devicesList = DevicesList.getDevicesListInstance().getLogicTree().getDevicesList();
					Enumeration<DeviceObject> devListEnum = devicesList.elements();

					// The web client receives the total device count before the first progress
					// update.
					if (webClientMode) {
						DeviceSearchToolSocketController.getInstance().initializeClientData(webSessionId, devicesList.size());
					}

					int idx = 0;
					while (devListEnum.hasMoreElements()) {
						DeviceObject tmpDevObj = devListEnum.nextElement();

						// Polled once per device: when searching has been cleared, the desktop GUI
						// returns to idle and the loop ends; the code after the loop still runs.
						if (!searching) {
							if (!webClientMode) {
								updateGui(false);
							}
							searchThread = null;
							break;
						}
						// Counts every device visited, rejected ones included, so the bar reaches
						// the device count; with 40 devices the 10th visited sets it to 10.
						idx++;
						updateProgressBar(idx, webSessionId);

						// in OR mode, records whether any criterion matched this device
						boolean test_or = false;
						
						// Each criterion below only ever sets test_or to true; the "test_or |=
						// false" lines leave it unchanged. In OR mode the device is reported only
						// if it ends up true.
						if (tmpDevObj != null) {
							// al is null when search runs without the window having been built.
							if (al == null)
								al = ApplicationLogic.getApplicationLogicInstance();

							// The IPv4 criterion is compared only with devices whose address is
							// valid IPv4; in AND mode any other device does not match it.
							if (checkIp[0] && al.isValidIPv4(tmpDevObj.getDeviceAddress())) {
								String ipDev[] = tmpDevObj.getDeviceAddress().split("\\.");
								boolean testIp = true;
								for (int x = 0; x < ipIndexes.size(); x++) {
									if (!or_option) {										
										if (!ipDev[ipIndexes.get(x)].matches(getIpSearchPattern(ipTextArray.get(ipIndexes.get(x))))) {
											testIp = false;
											break;
										}
									} else {
										if (ipDev[ipIndexes.get(x)].matches(getIpSearchPattern(ipTextArray.get(ipIndexes.get(x)))))
												test_or |= true;
										else
												test_or |= false;			
									}
								}
								if (!testIp && !or_option) {									
									continue;
								}
							} else if (checkIp[0] && !or_option) {
								continue;
							}

							// Devices of type 110 and 115 are compared against their IPv6 status
							// address list; all others are compared through their own device
							// address.
							if (checkIpv6[0]) {
								boolean testIp = false;
								if (tmpDevObj.getDeviceType() == 110 || tmpDevObj.getDeviceType() == 115) {
									ArrayList<String> ipv6 = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmpDevObj, "ip_status", XmlHandler.xpath_status_ip_v6_status_ip);
									boolean foundIp = false;
									for (int x = 0; x < ipv6.size(); x++) {
										// Strips a prefix length, e.g. "fe80::1/64" becomes
										// "fe80::1".
										String ipDev = ipv6.get(x).indexOf("/") == -1 ? ipv6.get(x) : ipv6.get(x).substring(0, ipv6.get(x).indexOf("/"));
										try {
											// Comparing InetAddress objects instead of strings
											// makes different spellings of one address equal, e.g.
											// "fe80::1" and "fe80:0:0:0:0:0:0:1".
											InetAddress searchFor = Inet6Address.getByName(ipv6Txt);
											InetAddress testWith = Inet6Address.getByName(ipDev);
										
											if (!or_option) {
												if (searchFor.equals(testWith)) {
														foundIp = true;
												}
											} else {
												if (searchFor.equals(testWith)) 
													test_or |= true;
												else
													test_or |= false;												
											}
										} catch (UnknownHostException e) {
											if (!or_option) {
												foundIp = false;
											} else {
												test_or |= false;
											}
										}
										// In AND mode the address list stops at the first equal
										// address; in OR mode it stops once test_or is true.
										if ((foundIp && !or_option) || (or_option && test_or)) {
											testIp = true;
											break;
										}
									}
								} else {
									String ipDev = tmpDevObj.getDeviceAddress();
									// Both the device address and the search text must be valid
									// IPv6; otherwise the device fails this criterion in AND mode.
									if (al.isValidIPv6(ipDev) && al.isValidIPv6(ipv6Txt)) {
										try {
											InetAddress searchFor = Inet6Address.getByName(ipv6Txt);
											InetAddress testWith = Inet6Address.getByName(ipDev);
											
											if (!or_option) {
												if (searchFor.equals(testWith)) 
														testIp = true;
											} else {
												if (searchFor.equals(testWith)) 
													test_or |= true;
												else
													test_or |= false;												
											}
										} catch (UnknownHostException e) {
											if (!or_option) {
												testIp = false;
											} else {
												test_or |= false;
											}
										}
									} else {
										if (!or_option) {
											testIp = false;
										} else {
											test_or |= false;
										}
									}
								}
								if (!testIp && !or_option) {	
									continue;
								}
							} else {
								if (checkIpv6[0] && !or_option) {
									continue;
								}
							}

							// The device MAC may use "-" or ":" separators; one that does not
							// split into six valid octets drops the device from the scan in both
							// AND and OR mode.
							if (checkMac[0]) {
								String macAddress = tmpDevObj.getDeviceMac();
								String macDev[] = null;

								if (ApplicationLogic.getApplicationLogicInstance().isValidMac(macAddress, "-") || ApplicationLogic.getApplicationLogicInstance().isValidMac(macAddress, ":"))
									macDev = macAddress.contains("-") ? macAddress.split("-") : macAddress.split(":");

								if (macDev == null || macDev.length != 6) {
									continue;
								}

								boolean testMac = true;

								for (int x = 0; x < macIndexes.size(); x++) {
									if (!or_option) {
										// The search text is uppercased in the English locale
										// before the hex pattern is built; the device octet is
										// matched as it comes.
										if (!macDev[macIndexes.get(x)].matches(getMacSearchPattern(macTextArray.get(macIndexes.get(x) - 3).toUpperCase(Locale.ENGLISH)))) {
											testMac = false;
											break;
										}
									} else {
										// In OR mode matching any single requested octet is
										// enough.
										if (macDev[macIndexes.get(x)].matches(getMacSearchPattern(macTextArray.get(macIndexes.get(x) - 3).toUpperCase(Locale.ENGLISH))))
												test_or = true;
										else
												test_or |= false;
									}
								}								
								if (!testMac && !or_option) {								
									continue;
								}
							}

							// Name, inventory, location and hostname checks share one shape:
							// uppercase both sides with the default locale when case_sens is off,
							// then apply EQUALS, STARTS_WITH or CONTAINS. In AND mode a miss skips
							// the device; in OR mode a hit sets test_or.
							if (checkName[0]) {
								// With case_sens off, name "Switch-A" and filter "switch" become
								// "SWITCH-A" and "SWITCH", which STARTS_WITH and CONTAINS accept
								// and EQUALS rejects.
								String softwareName = case_sens ? tmpDevObj.getDeviceName() : tmpDevObj.getDeviceName().toUpperCase(Locale.getDefault());
								String checkString = case_sens ? deviceNameText[0] : deviceNameText[0].toUpperCase(Locale.getDefault());

								if (deviceNameType[0] == TextComparisionMethod.EQUALS.getTextComparisionMethodID()) {
									if (!or_option) {
										if (!softwareName.equals(checkString)) 
											continue;
									} else {
										if (softwareName.equals(checkString))
											test_or |= true;
										else
											test_or |= false;
									}
										
								} else if (deviceNameType[0] == TextComparisionMethod.STARTS_WITH.getTextComparisionMethodID()) {
									if (!or_option) {
										if (!softwareName.startsWith(checkString)) 
											continue;
									} else {
										if (softwareName.startsWith(checkString))
											test_or |= true;
										else
											test_or |= false;
									}
								} else if (deviceNameType[0] == TextComparisionMethod.CONTAINS.getTextComparisionMethodID()) {
									if (!or_option) {
										if (!softwareName.contains(checkString)) 
											continue;
									} else {
										if (softwareName.contains(checkString))
											test_or |= true;
										else
											test_or |= false;
									}
								}
							}

							if (checkInvStr[0]) {
								String inventory = case_sens ? tmpDevObj.getDeviceInventoryString() : tmpDevObj.getDeviceInventoryString().toUpperCase(Locale.getDefault());
								String checkString = case_sens ? inventoryStringText[0] : inventoryStringText[0].toUpperCase(Locale.getDefault());

								if (inventoryStringType[0] == TextComparisionMethod.EQUALS.getTextComparisionMethodID()) {
									if (!or_option) {
										if (!inventory.equals(checkString)) 
											continue;
									} else {
										if (inventory.equals(checkString))
											test_or |= true;
										else
											test_or |= false;
									}
								} else if (inventoryStringType[0] == TextComparisionMethod.STARTS_WITH.getTextComparisionMethodID()) {
									if (!or_option) {
										if (!inventory.startsWith(checkString)) 
											continue;
									} else {
										if (inventory.startsWith(checkString))
											test_or |= true;
										else
											test_or |= false;
									}
								} else if (inventoryStringType[0] == TextComparisionMethod.CONTAINS.getTextComparisionMethodID()) {
									if (!or_option) {
										if (!inventory.contains(checkString)) 
											continue;
									} else {
										if (inventory.contains(checkString))
											test_or |= true;
										else
											test_or |= false;
									}
									
								}
							}

							if (checkLocation[0]) {
								String location = case_sens ? tmpDevObj.getDeviceLocation() : tmpDevObj.getDeviceLocation().toUpperCase(Locale.getDefault()); 
								String checkString = case_sens ? locationText[0] : locationText[0].toUpperCase(Locale.getDefault());

								if (locationType[0] == TextComparisionMethod.EQUALS.getTextComparisionMethodID()) {
									if (!or_option) {
										if (!location.equals(checkString)) 
											continue;
									} else {
										if (location.equals(checkString))
											test_or |= true;
										else
											test_or |= false;
									}
								} else if (locationType[0] == TextComparisionMethod.STARTS_WITH.getTextComparisionMethodID()) {
									if (!or_option) {
										if (!location.startsWith(checkString)) 
											continue;
									} else {
										if (location.startsWith(checkString))
											test_or |= true;
										else
											test_or |= false;
									}									
								} else if (locationType[0] == TextComparisionMethod.CONTAINS.getTextComparisionMethodID()) {
									if (!or_option) {
										if (!location.contains(checkString)) 
											continue;
									} else {
										if (location.contains(checkString))
											test_or |= true;
										else
											test_or |= false;
									}
									
								}
							}

							if (checkHostname[0]) {
								String hostname = case_sens ? tmpDevObj.getDeviceHostname() : tmpDevObj.getDeviceHostname().toUpperCase(Locale.getDefault());
								String checkString = case_sens ? hostnameText[0] : hostnameText[0].toUpperCase(Locale.getDefault());

								if (hostnameType[0] == TextComparisionMethod.EQUALS.getTextComparisionMethodID()) {
									if (!or_option) {
										if (!hostname.equals(checkString)) 
											continue;
									} else {
										if (hostname.equals(checkString))
											test_or |= true;
										else
											test_or |= false;
									}									
								} else if (hostnameType[0] == TextComparisionMethod.STARTS_WITH.getTextComparisionMethodID()) {
									if (!or_option) {
										if (!hostname.startsWith(checkString)) 
											continue;
									} else {
										if (hostname.startsWith(checkString))
											test_or |= true;
										else
											test_or |= false;
									}
								} else if (hostnameType[0] == TextComparisionMethod.CONTAINS.getTextComparisionMethodID()) {
									if (!or_option) {
										if (!hostname.contains(checkString)) 
											continue;
									} else {
										if (hostname.contains(checkString))
											test_or |= true;
										else
											test_or |= false;
									}
								}
							}

							// Serial numbers are compared uppercased on both sides, whatever the
							// case-sensitivity option says.
							if (checkSerial[0]) {
								String serial = tmpDevObj.getDeviceSerialNo().toUpperCase(Locale.getDefault());
								String checkString = deviceSerialText[0].toUpperCase(Locale.getDefault());

								if (deviceSerialType[0] == TextComparisionMethod.EQUALS.getTextComparisionMethodID()) {
									if (!or_option) {
										if (!serial.equals(checkString)) 
											continue;
									} else {
										if (serial.equals(checkString))
											test_or |= true;
										else
											test_or |= false;
									}									
								} else if (deviceSerialType[0] == TextComparisionMethod.STARTS_WITH.getTextComparisionMethodID()) {
									if (!or_option) {
										if (!serial.startsWith(checkString)) 
											continue;
									} else {
										if (serial.startsWith(checkString))
											test_or |= true;
										else
											test_or |= false;
									}
								} else if (deviceSerialType[0] == TextComparisionMethod.CONTAINS.getTextComparisionMethodID()) {
									if (!or_option) {
										if (!serial.contains(checkString)) 
											continue;
									} else {
										if (serial.contains(checkString))
											test_or |= true;
										else
											test_or |= false;
									}
								}
							}

							// Firmware versions are likewise compared uppercased on both sides,
							// whatever the case-sensitivity option says.
							if (checkFirm[0]) {
								String firm = tmpDevObj.getDeviceFirmwareVersion().toUpperCase(Locale.getDefault());
								String checkString = deviceFirmText[0].toUpperCase(Locale.getDefault());

								if (deviceFirmType[0] == TextComparisionMethod.EQUALS.getTextComparisionMethodID()) {
									if (!or_option) {
										if (!firm.equals(checkString)) 
											continue;
									} else {
										if (firm.equals(checkString))
											test_or |= true;
										else
											test_or |= false;
									}									
								} else if (deviceFirmType[0] == TextComparisionMethod.STARTS_WITH.getTextComparisionMethodID()) {
									if (!or_option) {
										if (!firm.startsWith(checkString)) 
											continue;
									} else {
										if (firm.startsWith(checkString))
											test_or |= true;
										else
											test_or |= false;
									}
								} else if (deviceFirmType[0] == TextComparisionMethod.CONTAINS.getTextComparisionMethodID()) {
									if (!or_option) {
										if (!firm.contains(checkString)) 
											continue;
									} else {
										if (firm.contains(checkString))
											test_or |= true;
										else
											test_or |= false;
									}
								}
							}

							// The port alias check runs only when the device has the port
							// configuration data of its type: UDP frame "U" for type 100, XML
							// "port_config" for 110 and 115, and the respective JSON resource for
							// 112 and for 113 and 114.
							if (checkPortAlias[0] && (tmpDevObj.getDeviceType() == 100 && tmpDevObj.checkDeviceUdpDataFrame("U")
												|| tmpDevObj.getDeviceType() == 110 && tmpDevObj.checkDeviceXmlDataFrame("port_config")
												|| tmpDevObj.getDeviceType() == 115 && tmpDevObj.checkDeviceXmlDataFrame("port_config")
												|| tmpDevObj.getDeviceType() == 112 && tmpDevObj.checkDeviceJsonDataFrame("/api/v1/port/basic/configuration")
												|| (tmpDevObj.getDeviceType() == 113 || tmpDevObj.getDeviceType() == 114) && tmpDevObj.checkDeviceJsonDataFrame("/api/v1/ports/basic/configuration"))) {
 
								String checkString = case_sens ? portAliasText[0] : portAliasText[0].toUpperCase(Locale.getDefault());

								boolean found = false;
								ArrayList<String> portAliases = new ArrayList<String>();
								if (tmpDevObj.getDeviceType() == 100) {
									// Type 100 devices are read for 16 fixed aliases, PA1 to PA16.
									for (int x = 1; x <= 16; x++) {
										String hardwarePortAliasString = case_sens ? tmpDevObj.getUdpData("U", "PA" + x) : tmpDevObj.getUdpData("U", "PA" + x).toUpperCase(Locale.getDefault());
										portAliases.add(hardwarePortAliasString);
									}
								} else if (tmpDevObj.getDeviceType() == 110 || tmpDevObj.getDeviceType() == 115) {
									String value = XmlHandler.getXmlHandlerInstance().getValue_stax(tmpDevObj, "hardware_status", XmlHandler.xpath_status_hardware_num_of_ports);
									// A port count that does not parse leaves 0, so no aliases are
									// collected and the device fails in AND mode.
									int num_of_ports = 0;
									try {
										num_of_ports = Integer.parseInt(value);
									} catch (Exception e) {
									}
									for (int x = 0; x < num_of_ports; x++) {
										value = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(tmpDevObj, "port_config", XmlHandler.xpath_config_port_config_alias, x);
										String hardwarePortAliasString = case_sens ? value : value.toUpperCase(Locale.getDefault());
										portAliases.add(hardwarePortAliasString);
									}
								} else if (tmpDevObj.getDeviceType() == 112) {
									JsonNode jsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(tmpDevObj, "/api/v1/port/basic/configuration");
									if (jsonNode != null && jsonNode.has("list")) {
										JsonNode list = jsonNode.get("list");
										if (list.isArray()) {
											Iterator<JsonNode> itr = list.iterator();
											while (itr.hasNext()) {
												JsonNode item = itr.next();
												if (item.has("alias"))
													portAliases.add(case_sens ? item.get("alias").asText() : item.get("alias").asText().toUpperCase(Locale.getDefault()));
											}
										}									
									}
								} else if (tmpDevObj.getDeviceType() == 113 || tmpDevObj.getDeviceType() == 114) {
									JsonNode jsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(tmpDevObj, "/api/v1/ports/basic/configuration");
									if (jsonNode != null && jsonNode.has("ports")) {
										JsonNode list = jsonNode.get("ports");
										if (list.isArray()) {
											Iterator<JsonNode> itr = list.iterator();
											while (itr.hasNext()) {
												JsonNode item = itr.next();
												if (item.has("description"))
													portAliases.add(case_sens ? item.get("description").asText() : item.get("description").asText().toUpperCase(Locale.getDefault()));
											}
										}									
									}
								}
								// In AND mode the loop stops at the first alias that matches, and
								// non-matching aliases move on to the next; in OR mode every alias
								// is tested.
								for (String portAlias : portAliases) {
									if (portAliasType[0] == TextComparisionMethod.EQUALS.getTextComparisionMethodID()) {
										if (!or_option) {
											if (!portAlias.equals(checkString)) {	
												continue;
											} else {
												found = true;
												break;
											}
										} else {
											if (portAlias.equals(checkString))
												test_or |= true;
											else
												test_or |= false;
										}										
									} else if (portAliasType[0] == TextComparisionMethod.STARTS_WITH.getTextComparisionMethodID()) {
										if (!or_option) {
											if (!portAlias.startsWith(checkString)) {	
												continue;
											} else {
												found = true;
												break;
											}
										} else {
											if (portAlias.startsWith(checkString))
												test_or |= true;
											else
												test_or |= false;
										}
									} else if (portAliasType[0] == TextComparisionMethod.CONTAINS.getTextComparisionMethodID()) {
										if (!or_option) {
											if (!portAlias.contains(checkString)) {	
												continue;
											} else {
												found = true;
												break;
											}
										} else {
											if (portAlias.contains(checkString))
												test_or |= true;
											else
												test_or |= false;
										}											
									}
								}
								if (!found && !or_option) {
									continue;
								}
							} else {								
								// A device lacking every one of these data sets is skipped in AND
								// mode. A device that has one of them, but not the one for its own
								// type, falls through untouched by the alias criterion.
								if (checkPortAlias[0] && !tmpDevObj.checkDeviceUdpDataFrame("U")
											&& !tmpDevObj.checkDeviceXmlDataFrame("port_config")
											&& !tmpDevObj.checkDeviceJsonDataFrame("/api/v1/port/basic/configuration")
											&& !tmpDevObj.checkDeviceJsonDataFrame("/api/v1/ports/basic/configuration")) {
									if (!or_option) {
										continue;
									} else {
										test_or |= false;										
									}
								}								
							}

							// VLAN names come from UDP frame "V" or "W" for type 100, XML
							// "vlan_config" for 110 and 115, and the JSON VLAN tables for 112 and
							// for 113 and 114.
							if (checkVlanAlias[0] && (tmpDevObj.getDeviceType() == 100 && (tmpDevObj.checkDeviceUdpDataFrame("V") || tmpDevObj.checkDeviceUdpDataFrame("W")) 
												|| tmpDevObj.getDeviceType() == 110 && tmpDevObj.checkDeviceXmlDataFrame("vlan_config")
												|| tmpDevObj.getDeviceType() == 115 && tmpDevObj.checkDeviceXmlDataFrame("vlan_config")
												|| tmpDevObj.getDeviceType() == 112 && tmpDevObj.checkDeviceJsonDataFrame("/api/v1/vlan/basic/vlan-table")
												|| (tmpDevObj.getDeviceType() == 113 || tmpDevObj.getDeviceType() == 114) && tmpDevObj.checkDeviceJsonDataFrame("/api/v1/vlan/802_1q/vlanTable"))) {
								boolean found = false;
								String checkString = case_sens ? vlanAliasText[0] : vlanAliasText[0].toUpperCase(Locale.getDefault());

								ArrayList<String> vlanAliases = new ArrayList<String>();
								if (tmpDevObj.getDeviceType() == 100) {
									// Type 100 reads 16 VLAN entries by default; with both "L" and
									// "W" frames present the count comes from "VLF", and a value
									// that does not parse keeps 16.
									int vlanNo = 16;
									if (tmpDevObj.checkDeviceUdpDataFrame("L") && tmpDevObj.checkDeviceUdpDataFrame("W")) {
										try {
											vlanNo = Integer.parseInt(tmpDevObj.getUdpData("L", "VLF"));
										} catch (Exception e) {
										}
									}
									for (int x = 1; x <= vlanNo; x++) {
										String tmp = null;
										// Without a "W" frame names come from "AVIDx" in "V",
										// numbered from 1; with it from "ALIAS_ENTRYx" in "W",
										// numbered from 0, so x = 1 reads AVID1 or ALIAS_ENTRY0.
										// When "VEEXF" is neither "1" nor "2" each entry is an
										// empty string.
										if (!tmpDevObj.checkDeviceUdpDataFrame("W")) {
											tmp = !tmpDevObj.getUdpData("V", "VEEXF").equals("1") && !tmpDevObj.getUdpData("V", "VEEXF").equals("2") ? "" : tmpDevObj.getUdpData("V", "AVID" + x);
										} else {
											tmp = !tmpDevObj.getUdpData("V", "VEEXF").equals("1") && !tmpDevObj.getUdpData("V", "VEEXF").equals("2") ? "" : tmpDevObj.getUdpData("W", "ALIAS_ENTRY" + (x - 1));
										}
										if (tmp != null)
											vlanAliases.add(tmp);
									}
								} else if (tmpDevObj.getDeviceType() == 110 || tmpDevObj.getDeviceType() == 115) {
									vlanAliases = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmpDevObj, "vlan_config", XmlHandler.xpath_config_vlan_filter_config_alias);
								} else if (tmpDevObj.getDeviceType() == 112) {
									JsonNode jsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(tmpDevObj, "/api/v1/vlan/basic/vlan-table");
									if (jsonNode != null && jsonNode.has("list")) {
										JsonNode list = jsonNode.get("list");
										if (list.isArray()) {
											Iterator<JsonNode> itr = list.iterator();
											while (itr.hasNext()) {
												JsonNode item = itr.next();
												if (item.has("name"))
													vlanAliases.add(item.get("name").asText());
											}
										}									
									}
								} else if (tmpDevObj.getDeviceType() == 113 || tmpDevObj.getDeviceType() == 114) {
									JsonNode jsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(tmpDevObj, "/api/v1/vlan/802_1q/vlanTable");
									if (jsonNode != null && jsonNode.has("vlanTable")) {
										JsonNode list = jsonNode.get("vlanTable");
										if (list.isArray()) {
											Iterator<JsonNode> itr = list.iterator();
											while (itr.hasNext()) {
												JsonNode item = itr.next();
												if (item.has("name"))
													vlanAliases.add(item.get("name").asText());
											}
										}									
									}
								}
								for (String vlanAlias : vlanAliases) {
									// VLAN names are uppercased here per entry, whereas port
									// aliases were uppercased while being collected.
									String hardwareVlanAliasString = case_sens ? vlanAlias : vlanAlias.toUpperCase(Locale.getDefault());
									if (vlanAliasType[0] == TextComparisionMethod.EQUALS.getTextComparisionMethodID()) {
										if (!or_option) {
											if (!hardwareVlanAliasString.equals(checkString)) 
												continue;
											 else {													
												found = true;
												break;												
											} 
										} else {
											if (hardwareVlanAliasString.equals(checkString))
												test_or |= true;
											else
												test_or |= false;													
										}
									} else if (vlanAliasType[0] == TextComparisionMethod.STARTS_WITH.getTextComparisionMethodID()) {
										if (!or_option) {
											if (!hardwareVlanAliasString.startsWith(checkString)) 
												continue;
											 else {													
												found = true;
												break;												
											}
										} else {
											if (hardwareVlanAliasString.startsWith(checkString))
												test_or |= true;
											else
												test_or |= false;													
										}
									} else if (vlanAliasType[0] == TextComparisionMethod.CONTAINS.getTextComparisionMethodID()) {
										if (!or_option) {
											if (!hardwareVlanAliasString.contains(checkString)) 
												continue;
											 else {													
												found = true;
												break;												
											}
										} else {
											if (hardwareVlanAliasString.contains(checkString))
												test_or |= true;
											else
												test_or |= false;													
										}
									}
								}
								if (!found && !or_option) {
									continue;
								}
							} else {								
								if (checkVlanAlias[0] && !tmpDevObj.checkDeviceUdpDataFrame("V")
											&& !tmpDevObj.checkDeviceUdpDataFrame("W")
											&& !tmpDevObj.checkDeviceXmlDataFrame("vlan_config")
											&& !tmpDevObj.checkDeviceJsonDataFrame("/api/v1/vlan/basic/vlan-table")
											&& !tmpDevObj.checkDeviceJsonDataFrame("/api/v1/vlan/802_1q/vlanTable")) {
									if (!or_option) {
										continue;
									} else {
										test_or |= false;										
									}
								}								
							}

							// Full text search applies only to devices with UDP frame "M"; others
							// are skipped in AND mode and have no effect in OR mode.
							if (checkFullText[0] && tmpDevObj.checkDeviceUdpDataFrame("M")) {
								String checkString = case_sens ? fullTextText[0] : fullTextText[0].toUpperCase(Locale.getDefault());

								String articleNumber = tmpDevObj.getUdpData("M", "ARTNO");
								// The port count derived from the article number sets how many
								// port alias keys are read.
								int portCount = Switch.getPortCount(articleNumber);

								// Server entry counts default to 4 and are replaced by the values
								// in frames "T", "C" and "D" when present; one value that does not
								// parse ends the block, leaving the later counts at their default.
								int trapDestSrvCount = 4;
								int radiusSrvCount = 4;
								int syslogSrvCount = 4;

								try {
									if (tmpDevObj.checkDeviceUdpDataFrame("T")) {
										trapDestSrvCount = Integer.parseInt(tmpDevObj.getUdpData("T", "STFUD"));
									}
									if (tmpDevObj.checkDeviceUdpDataFrame("C")) {
										radiusSrvCount = Integer.parseInt(tmpDevObj.getUdpData("C", "RGU"));
									}
									if (tmpDevObj.checkDeviceUdpDataFrame("D")) {
										syslogSrvCount = Integer.parseInt(tmpDevObj.getUdpData("D", "SGU"));
									}
								} catch (NumberFormatException e) {
								}

								// frame and key are parallel arrays of 27 entries: entry i names a
								// frame and the key read from it, and a ":n" suffix repeats the
								// key n times with a number appended.
								String[] frame = new String[] { "M", "M", "M", "M", "M", "M", "M", "M", "M", "M", "M", "M", "L", "L", "P", "P", "U:" + portCount, "V:16", "W:64", "T:" + trapDestSrvCount, "T:" + trapDestSrvCount, "T:" + trapDestSrvCount, "C:" + radiusSrvCount, "C:" + radiusSrvCount, "C:" + radiusSrvCount, "D:" + syslogSrvCount, "D:" + syslogSrvCount };

								String[] key = new String[] { "CONSP", "GATE", "MASK", "IP", "MAC", "SERNO", "UDS", "ARTNO", "SREV", "GRP", "CONTACT", "LOCATION", "IS", "HWS", "GC", "SC", "PA", "AVID", "ALIAS_ENTRY", "STA",
										"STI", "STC", "RSA", "RSI", "RSS", "SSA", "SSI" };

								boolean found = false;
								for (int x = 0; x < frame.length; x++) {
									String frameId = frame[x].indexOf(":") != -1 ? frame[x].substring(0, frame[x].indexOf(":")) : frame[x];
									// "U:8" with key "PA" reads PA1 to PA8 and "W:64" with
									// "ALIAS_ENTRY" reads ALIAS_ENTRY0 to ALIAS_ENTRY63, the only
									// key numbered from 0; entries without a colon read the key
									// once, without a number.
									int repeat = frame[x].indexOf(":") != -1 ? Integer.parseInt(frame[x].substring(frame[x].indexOf(":") + 1)) : 1;

									for (int y = 1; y <= repeat; y++) {
										String keyId = repeat == 1 ? key[x] : key[x] + (key[x].equals("ALIAS_ENTRY") ? y - 1 : y);

										// Frames the device lacks are skipped key by key.
										if (tmpDevObj.checkDeviceUdpDataFrame(frameId)) {
											String searchString = case_sens ? tmpDevObj.getUdpData(frameId, keyId) : tmpDevObj.getUdpData(frameId, keyId).toUpperCase(Locale.getDefault());
											// In AND mode the inner loop stops at the first
											// matching value and found then ends the outer loop
											// too; in OR mode every value is tested.
											if (fullTextType[0] == TextComparisionMethod.EQUALS.getTextComparisionMethodID()) {
												if (!or_option) {
													if (!searchString.equals(checkString)) 
														continue;
													 else {														
														found = true;
														break;														
													} 
												} else {
													if (searchString.equals(checkString))
														test_or |= true;
													else
														test_or |= false;													
												}
											} else if (fullTextType[0] == TextComparisionMethod.STARTS_WITH.getTextComparisionMethodID()) {
												if (!or_option) {
													if (!searchString.startsWith(checkString)) 
														continue;
													 else {														
														found = true;
														break;														
													}
												} else {
													if (searchString.startsWith(checkString))
														test_or |= true;
													else
														test_or |= false;													
												}												
											} else if (fullTextType[0] == TextComparisionMethod.CONTAINS.getTextComparisionMethodID()) {
												if (!or_option) {
													if (!searchString.contains(checkString)) 
														continue;
													 else {														
														found = true;
														break;														
													}
												} else {
													if (searchString.contains(checkString))
														test_or |= true;
													else
														test_or |= false;													
												}
												
											}
										}
									}
									// Ends the frame loop once a value matched in AND mode.
									if (found)
										break;
								}

								if (!found && !or_option) {	
									continue;
								}
							} else {								
								if (checkFullText[0] && (!tmpDevObj.checkDeviceUdpDataFrame("M"))) {
									if (!or_option) {
										continue;
									} else {
										test_or |= false;										
									}
								}								
							}

							// Authenticated-client criteria run only when the device has the port
							// access data of its type: UDP frame "R1" for type 100, XML
							// "pacc_status" for 110 and 115, or both JSON pacc resources for 112.
							// Types 113 and 114 are not in this list.
							if (((tmpDevObj.getDeviceType() == 100 && tmpDevObj.checkDeviceUdpDataFrame("R1")) || (tmpDevObj.getDeviceType() == 110 && tmpDevObj.checkDeviceXmlDataFrame("pacc_status")) || (tmpDevObj.getDeviceType() == 115 && tmpDevObj.checkDeviceXmlDataFrame("pacc_status")) || (tmpDevObj.getDeviceType() == 112 && tmpDevObj.checkDeviceJsonDataFrame("/api/v1/security/pacc/port-status")&& tmpDevObj.checkDeviceJsonDataFrame("/api/v1/security/pacc/user-status"))) && (checkAuthIp[0] || checkAuthMac[0]
									|| checkAuthUser[0])) {

								if (tmpDevObj.getDeviceType() == 100) {
									// Counts how many of the frames R1 to R19 the device has, then
									// scans R1 up to that count.
									int counter = 0;
									for (int x = 1; x < 20; x++) {
										if (tmpDevObj.checkDeviceUdpDataFrame("R" + x)) {
											counter++;
										}
									}
									// Entries per frame default to 4 and come from "AU" in R1 when
									// that parses.
									int au_count = 4;
									try {
										au_count = Integer.parseInt(tmpDevObj.getUdpData("R1", "AU"));
									} catch (NumberFormatException e) {
									}

									if (checkAuthIp[0]) {
										boolean foundIp = false;
										for (int x = 1; x <= counter; x++) {
											if (tmpDevObj.checkDeviceUdpDataFrame("R" + x)) {
												for (int y = 1; y <= au_count; y++) {
													// Each entry's "UIPy" address is split into octets
													// and tested with the same per-octet wildcard
													// patterns as the device IPv4 criterion.
													String ipDev[] = tmpDevObj.getUdpData("R" + x, "UIP" + y).split("\\.");
													boolean testIp = true;
													 
													for (int z = 0; z < ipAuthIndexes.size(); z++) {
														if (!or_option) {
															if (!ipDev[ipAuthIndexes.get(z)].matches(getIpSearchPattern(authIpTextArray.get(ipAuthIndexes.get(z))))) {
																testIp = false;
																break;
															}
														} else {
															if (ipDev[ipAuthIndexes.get(z)].matches(getIpSearchPattern(authIpTextArray.get(ipAuthIndexes.get(z)))))
																	test_or |= true;
															else
																	test_or |= false;
														}
													}
													// In AND mode one entry matching every requested
													// octet is enough; in OR mode the scan stops once
													// test_or is true, which an earlier criterion may
													// already have set.
													if (testIp && !or_option) {
														foundIp = true;
														break;
													} else {
														if (or_option && test_or) {
															foundIp = true;
															break;
														}														
													}
												}
											}
											if (foundIp)
												break;
										}
										if (!foundIp && !or_option) {
											continue;
										}
									}

									if (checkAuthMac[0]) {
										boolean foundMac = false;

										for (int x = 1; x <= counter; x++) {
											if (tmpDevObj.checkDeviceUdpDataFrame("R" + x)) {
												for (int y = 1; y <= au_count; y++) {
													String macDev[] = tmpDevObj.getUdpData("R" + x, "UMAC" + y).split("-");
																										
													// Entries that are not a valid six-octet "-"
													// separated MAC are skipped; an empty entry splits
													// into one part and is skipped too.
													if (macDev.length != 6 || !ApplicationLogic.getApplicationLogicInstance().isValidMac(tmpDevObj.getUdpData("R" + x, "UMAC" + y), "-"))
														continue;
													boolean testMac = true;
													for (int z = 0; z < macAuthIndexes.size(); z++) {
														if (!or_option) {
															if (!macDev[macAuthIndexes.get(z)].toUpperCase(Locale.ENGLISH).matches(getMacSearchPattern(authMacTextArray.get(macAuthIndexes.get(z)).toUpperCase(Locale.ENGLISH)))) {
																testMac = false;							
																break;
															}
														} else {
															if (macDev[macAuthIndexes.get(z)].toUpperCase(Locale.ENGLISH).matches(getMacSearchPattern(authMacTextArray.get(macAuthIndexes.get(z)).toUpperCase(Locale.ENGLISH))))
																test_or |= true;
															else
																test_or |= false;															
														}
													}
													if (testMac && !or_option) {
														foundMac = true;
														break;
													} else {
														if (or_option && test_or) {
															foundMac = true;
															break;
														}														
													}
												}
												
											}
											if (foundMac)
												break;
										}

										if (!foundMac && !or_option) {
											continue;
										}
									}

									if (checkAuthUser[0]) {
										boolean foundUser = false;

										for (int x = 1; x <= counter; x++) {
											if (tmpDevObj.checkDeviceUdpDataFrame("R" + x)) {
												for (int y = 1; y <= au_count; y++) {
													// Each entry's "UNy" name is compared with the
													// method chosen in the window; AND mode stops at the
													// first hit.
													String checkString = case_sens ? authUserNameText : authUserNameText.toUpperCase(Locale.getDefault());
													String hardwareString = case_sens ? tmpDevObj.getUdpData("R" + x, "UN" + y) : tmpDevObj.getUdpData("R" + x, "UN" + y).toUpperCase(Locale.getDefault());

													if (btAuthUserType == TextComparisionMethod.EQUALS.getTextComparisionMethodID()) {
														if (!or_option) {
															if (hardwareString.equals(checkString)) {															
																foundUser = true;
																break;
															}
														} else {
															if (hardwareString.equals(checkString))
																test_or |= true;
															else
																test_or |= false;															
														}
													} else if (btAuthUserType == TextComparisionMethod.STARTS_WITH.getTextComparisionMethodID()) {
														if (!or_option) {
															if (hardwareString.startsWith(checkString)) {															
																foundUser = true;
																break;
															}
														} else {
															if (hardwareString.startsWith(checkString))
																test_or |= true;
															else
																test_or |= false;															
														}
													} else if (btAuthUserType == TextComparisionMethod.CONTAINS.getTextComparisionMethodID()) {
														if (!or_option) {
															if (hardwareString.contains(checkString)) {															
																foundUser = true;
																break;
															}
														} else {
															if (hardwareString.contains(checkString))
																test_or |= true;
															else
																test_or |= false;															
														}
													}
												}
											}
											// In OR mode the scan runs on across all frames, since
											// foundUser is only set in AND mode.
											if (foundUser && !or_option)
												break;
										}
										if (!foundUser && !or_option) {
											continue;
										}
									}
								} else if (tmpDevObj.getDeviceType() == 110 || tmpDevObj.getDeviceType() == 115) {
									if (checkAuthIp[0]) {
										boolean foundIp = false;

										if (!foundIp && !or_option) {
											continue;
										}
									}

									if (checkAuthMac[0]) {
										ArrayList<String> port_mac = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmpDevObj, "pacc_status", XmlHandler.xpath_status_pacc_port_mac_status_user_mac);
										ArrayList<String> port_802 = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmpDevObj, "pacc_status", XmlHandler.xpath_status_pacc_port_802_1x_status_user_mac);
										ArrayList<String> user = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmpDevObj, "pacc_status", XmlHandler.xpath_status_pacc_user_status_user_mac);

										// MACs from the three pacc_status MAC lists are pooled
										// into one list; lists that came back null are left out.
										ArrayList<String> combined = new ArrayList<>();

										if (port_mac != null)
											combined.addAll(port_mac);
										if (port_802 != null)
											combined.addAll(port_802);
										if (user != null)
											combined.addAll(user);

										boolean foundMac = false;

										for (int x = 0; x < combined.size(); x++) {
											// Accepts both ":" and "-" separated MACs; entries
											// that are not six valid octets are skipped.
											String macDev[] = combined.get(x).contains(":") ? combined.get(x).split(":") : combined.get(x).split("-");
											if (macDev.length != 6 || !(ApplicationLogic.getApplicationLogicInstance().isValidMac(combined.get(x), "-") || ApplicationLogic.getApplicationLogicInstance().isValidMac(combined.get(x), ":")))
												continue;

											boolean testMac = true;
											for (int z = 0; z < macAuthIndexes.size(); z++) {
												if (!or_option) {
													if (!macDev[macAuthIndexes.get(z)].toUpperCase(Locale.ENGLISH).matches(getMacSearchPattern(authMacTextArray.get(macAuthIndexes.get(z)).toUpperCase(Locale.ENGLISH)))) {
														testMac = false;
														break;
													}
												} else {
													if (macDev[macAuthIndexes.get(z)].toUpperCase(Locale.ENGLISH).matches(getMacSearchPattern(authMacTextArray.get(macAuthIndexes.get(z)).toUpperCase(Locale.ENGLISH))))
														test_or |= true;
													else
														test_or |= false;
												}
											}
											if (testMac && !or_option) {
												foundMac = true;
												break;
											} else {
												if (or_option && test_or) {
													foundMac = true;
													break;
												}												
											}
										}										

										if (!foundMac && !or_option) {
											continue;
										}
									}
									// User names from the three pacc_status name lists are pooled
									// and compared with the selected method; AND mode stops at the
									// first hit.
									if (checkAuthUser[0]) {
										ArrayList<String> port_mac = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmpDevObj, "pacc_status", XmlHandler.xpath_status_pacc_port_mac_status_user_name);
										ArrayList<String> port_802 = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmpDevObj, "pacc_status", XmlHandler.xpath_status_pacc_port_802_1x_status_user_name);
										ArrayList<String> user = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmpDevObj, "pacc_status", XmlHandler.xpath_status_pacc_user_status_user_name);

										ArrayList<String> combined = new ArrayList<>();

										if (port_mac != null)
											combined.addAll(port_mac);
										if (port_802 != null)
											combined.addAll(port_802);
										if (user != null)
											combined.addAll(user);

										boolean foundUser = false;

										for (int x = 0; x < combined.size(); x++) {
											String checkString = case_sens ? authUserNameText : authUserNameText.toUpperCase(Locale.getDefault());
											String hardwareString = case_sens ? combined.get(x) : combined.get(x).toUpperCase(Locale.getDefault());

											if (btAuthUserType == TextComparisionMethod.EQUALS.getTextComparisionMethodID()) {
												if (!or_option) {
													if (hardwareString.equals(checkString)) {
														foundUser = true;
														break;
													}
												} else {
													if (hardwareString.equals(checkString))
														test_or |=true;
													else
														test_or |=false;													
												}												
											} else if (btAuthUserType == TextComparisionMethod.STARTS_WITH.getTextComparisionMethodID()) {
												if (!or_option) {
													if (hardwareString.startsWith(checkString)) {														
														foundUser = true;
														break;
													}
												} else {
													if (hardwareString.startsWith(checkString))
														test_or |=true;
													else
														test_or |=false;													
												}
											} else if (btAuthUserType == TextComparisionMethod.CONTAINS.getTextComparisionMethodID()) {
												if (!or_option) {
													if (hardwareString.contains(checkString)) {														
														foundUser = true;
														break;
													}
												} else {
													if (hardwareString.contains(checkString))
														test_or |=true;
													else
														test_or |=false;													
												}
												
											}
										}
										if (!foundUser && !or_option) {	
											continue;
										}
									}
								} else if (tmpDevObj.getDeviceType() == 112) {
									// For type 112, names and MACs from the port-status and
									// user-status resources are pooled; an item adds a name or a
									// MAC only for the fields it has.
									ArrayList<String> authUserName = new ArrayList<String>();
									ArrayList<String> authUserMAC = new ArrayList<String>();
									JsonNode jsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(tmpDevObj, "/api/v1/security/pacc/port-status");
									if (jsonNode != null && jsonNode.has("list")) {
										JsonNode list = jsonNode.get("list");
										if (list.isArray()) {
											Iterator<JsonNode> itr = list.iterator();
											while (itr.hasNext()) {
												JsonNode item = itr.next();
												if (item.has("userName"))
													authUserName.add(item.get("userName").asText());
												if (item.has("userMAC"))
													authUserMAC.add(item.get("userMAC").asText());													
											}
										}
									}
									jsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(tmpDevObj, "/api/v1/security/pacc/user-status");
									if (jsonNode != null && jsonNode.has("list")) {
										JsonNode list1 = jsonNode.get("list");
										if (list1.isArray()) {
											Iterator<JsonNode> itr = list1.iterator();
											while (itr.hasNext()) {
												JsonNode item = itr.next();
												if (item.has("userName"))
													authUserName.add(item.get("userName").asText());
												if (item.has("userMAC"))
													authUserMAC.add(item.get("userMAC").asText());													
											}
										}
									}
									if (checkAuthMac[0]) {
										boolean foundMac = false;
										for (int x = 0; x < authUserMAC.size(); x++) {
											String macDev[] = authUserMAC.get(x).contains(":") ? authUserMAC.get(x).split(":") : authUserMAC.get(x).split("-");
											if (macDev.length != 6 || !(ApplicationLogic.getApplicationLogicInstance().isValidMac(authUserMAC.get(x), "-") || ApplicationLogic.getApplicationLogicInstance().isValidMac(authUserMAC.get(x), ":")))
												continue;
											boolean testMac = true;
											for (int z = 0; z < macAuthIndexes.size(); z++) {
												if (!or_option) {
													if (!macDev[macAuthIndexes.get(z)].toUpperCase(Locale.ENGLISH).matches(getMacSearchPattern(authMacTextArray.get(macAuthIndexes.get(z)).toUpperCase(Locale.ENGLISH)))) {
														testMac = false;
														break;
													}
												} else {
													if (macDev[macAuthIndexes.get(z)].toUpperCase(Locale.ENGLISH).matches(getMacSearchPattern(authMacTextArray.get(macAuthIndexes.get(z)).toUpperCase(Locale.ENGLISH))))
														test_or |= true;
													else
														test_or |= false;														
												}
											} 
											if (testMac && !or_option) {
												foundMac = true;
												break;
											} else {
												if (or_option && test_or) {
													foundMac = true;
													break;
												}
											}
										}
										if (!foundMac && !or_option) {
											continue;
										}
									} 
									if (checkAuthUser[0]) {
										boolean foundUser = false;
										for (int x = 0; x < authUserName.size(); x++) {
											String checkString = case_sens ? authUserNameText : authUserNameText.toUpperCase(Locale.getDefault());
											String hardwareString = case_sens ? authUserName.get(x) : authUserName.get(x).toUpperCase(Locale.getDefault());
											if (btAuthUserType == TextComparisionMethod.EQUALS.getTextComparisionMethodID()) {
												if (!or_option) {
													if (hardwareString.equals(checkString)) {
														foundUser = true;
														break;
													}
												} else {
													if (hardwareString.equals(checkString))
														test_or |= true;
													else
														test_or |= false;														
												}													
											} else if (btAuthUserType == TextComparisionMethod.STARTS_WITH.getTextComparisionMethodID()) {
												if (!or_option) {
													if (hardwareString.startsWith(checkString)) {
														foundUser = true;
														break;
													}
												} else {
													if (hardwareString.startsWith(checkString))
														test_or |= true;
													else
														test_or |= false;														
												}
											} else if (btAuthUserType == TextComparisionMethod.CONTAINS.getTextComparisionMethodID()) {
												if (!or_option) {
													if (hardwareString.contains(checkString)) {
														foundUser = true;
														break;
													}
												} else {
													if (hardwareString.contains(checkString))
														test_or |= true;
													else
														test_or |= false;														
												}
											}
										}
										if (!foundUser && !or_option) {
											continue;
										}
									}
								}
								
							} else {								
								// A device without any port access data is skipped in AND mode
								// when an authenticated-client criterion is active. A device that
								// has such data, but not the data of its own type, goes through
								// without these checks.
								if ((!tmpDevObj.checkDeviceUdpDataFrame("R1")) 
										&& (!tmpDevObj.checkDeviceXmlDataFrame("pacc_status")) 
										&& (!tmpDevObj.checkDeviceJsonDataFrame("/api/v1/security/pacc/port-status")) 
										&& (!tmpDevObj.checkDeviceJsonDataFrame("/api/v1/security/pacc/user-status")) 
										&& (checkAuthIp[0] || checkAuthMac[0] || checkAuthUser[0])) {
									if (!or_option) {
										continue;
									} else {
										test_or |= false;										
									}
								}
							}

							// Hold the MAC-table entry and its port for the third column; they
							// stay null when the MAC table is not searched.
							final String[] macPortNumber = new String[1];
							final String[] foundedMac = new String[1];

							// Type 100 MAC table: "USED_SETS" entries, with MAC_ENTRYn and
							// PORT_NUMBER_ENTRYn numbered from 0.
							if (tmpDevObj.getDeviceType() == 100 && tmpDevObj.checkDeviceUdpDataFrame("N") && checkMacTable[0]) {
								int counter = 0;
								try {
									// A count that does not parse leaves 0, so no entry is
									// examined and the device fails in AND mode.
									counter = Integer.parseInt(tmpDevObj.getUdpData("N", "USED_SETS"));
								} catch (Exception e) {
								}
								boolean foundMac = false;
								HashMap<Integer, Integer> macCounter = new HashMap<Integer, Integer>();
								// Each raw port's entries are counted over the whole table
								// before any entry is matched, for the per-port limit.
								for (int x = 1; x <= counter; x++) {
									try {
										int tmp = Integer.parseInt(tmpDevObj.getUdpData("N", "PORT_NUMBER_ENTRY" + (x - 1)));
										// Entries on port 255 are left out of the counts, as they
										// are from the matching loop below.
										if (tmp == 255)
											continue;
										if (macCounter.containsKey(tmp)) {
											int cnt = macCounter.get(tmp);
											cnt++;
											macCounter.put(tmp, cnt);
										} else {
											macCounter.put(tmp, 1);
										}
									} catch (Exception ex) {
									}
								}

								// foundedMac and macPortNumber are set from each entry before it
								// is tested, so they hold the last entry examined, which is the
								// match when the scan stops on one.
								for (int x = 1; x <= counter; x++) {
									String macDev[] = tmpDevObj.getUdpData("N", "MAC_ENTRY" + (x - 1)).split("-");
									String articleNo = tmpDevObj.getUdpData("M", "ARTNO");
									// Bit n-1 of this mask marks port n as one to skip when skip
									// uplinks is on; port 3, for example, is tested against bit
									// value 4.
									int portMask = Switch.getNoUplinkPortMask(articleNo);
									foundedMac[0] = tmpDevObj.getUdpData("N", "MAC_ENTRY" + (x - 1));
									macPortNumber[0] = tmpDevObj.getUdpData("N", "PORT_NUMBER_ENTRY" + (x - 1));
									try {
										// Renumbers the raw port for display: a raw port whose
										// value minus 1 equals the manager index becomes "M",
										// later ports shift down by one, earlier ports stay. With
										// manager index 8, raw 9 shows as "M", raw 10 as "9" and
										// raw 3 as "3".
										int tmp = Integer.parseInt(macPortNumber[0]);
										int managerIndex = Switch.getPortVlanMemberBitNo(articleNo, 0);
										if (tmp != 255) {
											if (tmp - 1 == managerIndex) {
												macPortNumber[0] = "M";
											} else if (tmp - 1 > managerIndex) {
												macPortNumber[0] = "" + (tmp - 1);
											} else {
												macPortNumber[0] = "" + tmp;
											}
										}
									} catch (Exception ex) {
										// A port that does not parse keeps its raw text.
										macPortNumber[0] = (macPortNumber[0].equals("255") ? null : macPortNumber[0]);
									}
									// Entries on port 255 are cleared and not matched.
									if (macPortNumber[0].equals("255")) {
										macPortNumber[0] = null;
										foundedMac[0] = null;
									} else {
										if (skipUplinks) {
											try {
												// A manager port shown as "M" does not parse, so
												// with skip uplinks on its entries are dropped along
												// with entries on masked ports.
												int macPorNumberInt = Integer.parseInt(macPortNumber[0]);
												if ((portMask & (1 << (macPorNumberInt - 1))) != 0) {
													macPortNumber[0] = null;
													foundedMac[0] = null;
													continue;
												}
											} catch (Exception e) {
												macPortNumber[0] = null;
												foundedMac[0] = null;
												continue;
											}
										}
										
										// Table entries must be six valid "-" separated octets; in
										// AND mode any other entry is passed over.
										if (macDev.length == 6 && ApplicationLogic.getApplicationLogicInstance().isValidMac(tmpDevObj.getUdpData("N", "MAC_ENTRY" + (x - 1)), "-")) {
											boolean testMac = true;
											for (int z = 0; z < macTableIndexes.size(); z++) {
												if (!or_option) {
													if (!macDev[macTableIndexes.get(z)].toUpperCase(Locale.ENGLISH).matches(getMacSearchPattern(macTableTextArray.get(macTableIndexes.get(z)).toUpperCase(Locale.ENGLISH)))) {
														testMac = false;
														break;
													}
												} else {
													if (macDev[macTableIndexes.get(z)].toUpperCase(Locale.ENGLISH).matches(getMacSearchPattern(macTableTextArray.get(macTableIndexes.get(z)).toUpperCase(Locale.ENGLISH))))
														test_or |= true;
													else
														test_or |= false;	
												}
											}
											if (testMac && !or_option) {
												foundMac = true;
												// With the per-port limit on, the limit check below
												// clears a hit on a crowded port and ends the loop
												// at any other hit.
												if (!skipMacNoUplinks)
													break;
											} else {
												if (or_option && test_or) {
													foundMac = true;
													if (!skipMacNoUplinks)
														break;
												}												
											}
										} else {
											if (!or_option)	{
												continue;
											}
										}										
										if (foundMac && !skipMacNoUplinks) {
											break;
										}
										if (skipMacNoUplinks) {
											try {
												// Looks up the raw port number, not the renumbered
												// one shown in the third column. With limit 1, a hit
												// on a port holding 3 MACs is turned back into no
												// match, while a hit on a port holding 1 MAC ends
												// the scan.
												int noOfMacs = macCounter.get(Integer.parseInt(tmpDevObj.getUdpData("N", "PORT_NUMBER_ENTRY" + (x - 1))));
												if (noOfMacs > numberofMacsPerPort) {
													foundMac = false;
												} else if (foundMac) {
													break;
												}
											} catch (Exception e) {
											}
										}
									}
								}
								if (!foundMac && !or_option) {
									continue;
								}
							} else if ((tmpDevObj.getDeviceType() == 110 || tmpDevObj.getDeviceType() == 115) && tmpDevObj.checkDeviceXmlDataFrame("mac_status") && checkMacTable[0]) {
								// macs and ports are parallel lists: index x of each describes one
								// table entry.
								ArrayList<String> macs = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmpDevObj, "mac_status", XmlHandler.xpath_status_mac_mac_table_mac);
								ArrayList<String> ports = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmpDevObj, "mac_status", XmlHandler.xpath_status_mac_mac_table_port);

								boolean foundMac = false;
								if (macs != null) {
									for (int x = 0; x < macs.size(); x++) {
										// MACs are uppercased for display and matching, and split
										// on "-" or ":".
										foundedMac[0] = macs.get(x).toUpperCase();
										String macDev[] = foundedMac[0].contains("-") ? foundedMac[0].split("-") : foundedMac[0].split(":");
										macPortNumber[0] = ports.get(x);
										// The displayed port becomes "slot/port" from hardware
										// status, indexed by the entry's port value; any failure
										// leaves no port, and the third column then shows no MAC.
										try {
											String slot = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(tmpDevObj, "hardware_status", XmlHandler.xpath_status_hardware_port_info_user_slot,
													Short.parseShort(ports.get(x)));
											String port = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(tmpDevObj, "hardware_status", XmlHandler.xpath_status_hardware_port_info_user_port,
													Short.parseShort(ports.get(x)));
											macPortNumber[0] = slot + "/" + port;
										} catch (Exception ex) {
											macPortNumber[0] = null;
										}

										if (skipUplinks) {
											try {
												String role = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(tmpDevObj, "port_config", XmlHandler.xpath_config_port_config_role, Short.parseShort(ports.get(x)));
												// With skip uplinks on, entries on ports whose role
												// reads "2" or "3" are skipped, as are entries whose
												// role cannot be read.
												if (role.equals("2") || role.equals("3")) {
													macPortNumber[0] = null;
													foundedMac[0] = null;
													continue;
												}
											} catch (Exception e) {
												NmpLogManager.getLogManager().debugLog(e);
												macPortNumber[0] = null;
												foundedMac[0] = null;
												continue;
											}
										}

										if (skipMacNoUplinks) {
											// The per-port limit counts equal port values in the
											// list; ports ["1","1","4"] with limit 1 leave only
											// the entry on port 4.
											int noOfMac = Collections.frequency(ports, ports.get(x));
											if (noOfMac > numberofMacsPerPort) {
												continue;
											}
										}

										if (macDev.length == 6 && (ApplicationLogic.getApplicationLogicInstance().isValidMac(macs.get(x), "-") || ApplicationLogic.getApplicationLogicInstance().isValidMac(macs.get(x), ":"))) {
											boolean testMac = true;

											for (int z = 0; z < macTableIndexes.size(); z++) {
												if (!or_option) {
													if (!macDev[macTableIndexes.get(z)].toUpperCase(Locale.ENGLISH).matches(getMacSearchPattern(macTableTextArray.get(macTableIndexes.get(z)).toUpperCase(Locale.ENGLISH)))) {
														testMac = false;
														break;
													}
												} else {
													if (macDev[macTableIndexes.get(z)].toUpperCase(Locale.ENGLISH).matches(getMacSearchPattern(macTableTextArray.get(macTableIndexes.get(z)).toUpperCase(Locale.ENGLISH))))
														test_or |= true;
													else
														test_or |= false;													
												}
											}
											if (testMac && !or_option) {
												foundMac = true;
												break;
											} else {
												if (or_option && test_or) {
													foundMac = true;
													break;
												}												
											}
										} else {
											if (!or_option)
												continue;
										}
										if (foundMac)
											break;
									}

								}

								if (!foundMac && !or_option) {
									continue;
								}
							} else if (checkMacTable[0] && tmpDevObj.getDeviceType() == 112 && tmpDevObj.checkDeviceJsonDataFrame("/api/v1/security/mactable/mac-table")) {
										// Type 112 items need both "macAddress" and "portNo";
										// others are ignored so the two lists stay aligned.
										ArrayList<String> macs= new ArrayList<String>();
										ArrayList<String> ports= new ArrayList<String>();
										JsonNode jsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(tmpDevObj, "/api/v1/security/mactable/mac-table");
										if (jsonNode != null && jsonNode.has("list")) {
											JsonNode list = jsonNode.get("list");
											if (list.isArray()) {
												Iterator<JsonNode> itr = list.iterator();
												while (itr.hasNext()) {
													JsonNode item = itr.next();
													if (item.has("macAddress") && item.has("portNo")) {
														macs.add(item.get("macAddress").asText());
														ports.add(item.get("portNo").asText());
													}
												}
											}
										}
										
										// Port roles keyed by port number text, looked up with the
										// MAC table's portNo text.
										HashMap<String,String> portRoles = new HashMap<String,String>();
										jsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(tmpDevObj, "/api/v1/port/basic/configuration");
										if (jsonNode != null && jsonNode.has("list")) {
											JsonNode list1 = jsonNode.get("list");
											if (list1.isArray()) {
												Iterator<JsonNode> itr = list1.iterator();
												while (itr.hasNext()) {
													JsonNode item = itr.next();
													if (item.has("portNo") && item.has("role")) {
														portRoles.put(item.get("portNo").asText(),item.get("role").asText());
													}
												}
											}
										}
										
										boolean foundMac = false;
										if (macs != null) {
											for (int x = 0; x < macs.size(); x++) {
												foundedMac[0] = macs.get(x).toUpperCase();
												String macDev[] = foundedMac[0].contains("-") ? foundedMac[0].split("-") : foundedMac[0].split(":");
												macPortNumber[0] = ports.get(x);												

												if (skipUplinks) {
													try {
														// Ports with the uplink or downlink role are
														// skipped; ports with no role entry are kept.
														if (portRoles.containsKey(ports.get(x)) && (portRoles.get(ports.get(x)).equals("PORT_CONFIG_ROLE_UPLINK") || portRoles.get(ports.get(x)).equals("PORT_CONFIG_ROLE_DOWNLINK"))) {
															macPortNumber[0] = null;
															foundedMac[0] = null;
															continue;
														}
													} catch (Exception e) {
														NmpLogManager.getLogManager().debugLog(e);
														macPortNumber[0] = null;
														foundedMac[0] = null;
														continue;
													}
												}

												if (skipMacNoUplinks) {
													int noOfMac = Collections.frequency(ports, ports.get(x));
													if (noOfMac > numberofMacsPerPort) {
														continue;
													}
												}

												if (macDev.length == 6 && (ApplicationLogic.getApplicationLogicInstance().isValidMac(macs.get(x), "-") || ApplicationLogic.getApplicationLogicInstance().isValidMac(macs.get(x), ":"))) {
													boolean testMac = true;	
													for (int z = 0; z < macTableIndexes.size(); z++) {
														if (!or_option) {
															if (!macDev[macTableIndexes.get(z)].toUpperCase(Locale.ENGLISH).matches(getMacSearchPattern(macTableTextArray.get(macTableIndexes.get(z)).toUpperCase(Locale.ENGLISH)))) {
																testMac = false;
																break;
															}
														} else {
															if (macDev[macTableIndexes.get(z)].toUpperCase(Locale.ENGLISH).matches(getMacSearchPattern(macTableTextArray.get(macTableIndexes.get(z)).toUpperCase(Locale.ENGLISH))))
																test_or |= true;
															else
																test_or |= false;															
														}
													}
													if (testMac && !or_option) {
														foundMac = true;
														break;
													} else {
														if (or_option && test_or) {
															foundMac = true;
															break;
														}														
													}
												} else {
													if (!or_option)
														continue;
												}
												if (foundMac)
													break;
											}

										}

										if (!foundMac && !or_option) {
											continue;
										}
										
							} else if (checkMacTable[0] && (tmpDevObj.getDeviceType() == 113 || tmpDevObj.getDeviceType() == 114) && tmpDevObj.checkDeviceJsonDataFrame("/api/v1/security/mac/macEntry")) {
								// Types 113 and 114 read "mac" and "port" from "macList"; items
								// without both are ignored so the lists stay aligned.
								ArrayList<String> macs= new ArrayList<String>();
								ArrayList<String> ports= new ArrayList<String>();
								JsonNode jsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(tmpDevObj, "/api/v1/security/mac/macEntry");
								if (jsonNode != null && jsonNode.has("macList")) {
									JsonNode list = jsonNode.get("macList");
									if (list.isArray()) {
										Iterator<JsonNode> itr = list.iterator();
										while (itr.hasNext()) {
											JsonNode item = itr.next();
											if (item.has("mac") && item.has("port")) {
												macs.add(item.get("mac").asText());
												ports.add(item.get("port").asText());
											}
										}
									}
								}
								
								HashMap<String,String> portRoles = new HashMap<String,String>();
								jsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(tmpDevObj, "/api/v1/ports/basic/configuration");
								if (jsonNode != null && jsonNode.has("ports")) {
									JsonNode list1 = jsonNode.get("ports");
									if (list1.isArray()) {
										Iterator<JsonNode> itr = list1.iterator();
										while (itr.hasNext()) {
											JsonNode item = itr.next();
											if (item.has("port") && item.has("role")) {
												portRoles.put(item.get("port").asText(),item.get("role").asText());
											}
										}
									}
								}
								
								boolean foundMac = false;
								if (macs != null) {
									for (int x = 0; x < macs.size(); x++) {
										foundedMac[0] = macs.get(x).toUpperCase();
										String macDev[] = foundedMac[0].contains("-") ? foundedMac[0].split("-") : foundedMac[0].split(":");
										macPortNumber[0] = ports.get(x);												

										if (skipUplinks) {
											try {
												// For types 113 and 114 only ports with the local
												// role are kept when skipping uplinks; ports with
												// any other role are skipped, and ports with no role
												// entry are kept.
												if (portRoles.containsKey(ports.get(x)) && !portRoles.get(ports.get(x)).equals("PORTS_CONFIG_ROLE_LOCAL")) {
													macPortNumber[0] = null;
													foundedMac[0] = null;
													continue;
												}
											} catch (Exception e) {
												NmpLogManager.getLogManager().debugLog(e);
												macPortNumber[0] = null;
												foundedMac[0] = null;
												continue;
											}
										}

										if (skipMacNoUplinks) {
											int noOfMac = Collections.frequency(ports, ports.get(x));
											if (noOfMac > numberofMacsPerPort) {
												continue;
											}
										}

										if (macDev.length == 6 && (ApplicationLogic.getApplicationLogicInstance().isValidMac(macs.get(x), "-") || ApplicationLogic.getApplicationLogicInstance().isValidMac(macs.get(x), ":"))) {
											boolean testMac = true;	
											for (int z = 0; z < macTableIndexes.size(); z++) {
												if (!or_option) {
													if (!macDev[macTableIndexes.get(z)].toUpperCase(Locale.ENGLISH).matches(getMacSearchPattern(macTableTextArray.get(macTableIndexes.get(z)).toUpperCase(Locale.ENGLISH)))) {
														testMac = false;
														break;
													}
												} else {
													if (macDev[macTableIndexes.get(z)].toUpperCase(Locale.ENGLISH).matches(getMacSearchPattern(macTableTextArray.get(macTableIndexes.get(z)).toUpperCase(Locale.ENGLISH))))
														test_or |= true;
													else
														test_or |= false;															
												}
											}
											if (testMac && !or_option) {
												foundMac = true;
												break;
											} else {
												if (or_option && test_or) {
													foundMac = true;
													break;
												}														
											}
										} else {
											if (!or_option)
												continue;
										}
										if (foundMac)
											break;
									}

								}

								if (!foundMac && !or_option) {
									continue;
								}
										
							} else {								
								// Devices with no MAC table data of any kind fail in AND mode when
								// a MAC-table criterion is set.
								if ((!tmpDevObj.checkDeviceUdpDataFrame("N")) 
										&& (!tmpDevObj.checkDeviceXmlDataFrame("mac_status"))
										&& (!tmpDevObj.checkDeviceJsonDataFrame("/api/v1/security/mactable/mac-table"))
										&& (!tmpDevObj.checkDeviceJsonDataFrame("/api/v1/security/mac/macEntry"))
										&& checkMacTable[0]) {
									if (!or_option) {
										continue;
									} else {
										test_or |= false;										
									}
								}
							}

							// Comma-separated list of ports with errors, shown in the third
							// column.
							final String[] rmonPortNumber = new String[1];

							if (tmpDevObj.getDeviceType() == 100 && tmpDevObj.checkDeviceUdpDataFrame("S1") && checkRmonPortErrors[0]) {

								String articleNumber = tmpDevObj.getUdpData("M", "ARTNO");
								// One more than the port count, so the last pass covers the
								// manager: 8 ports give S1 to S9, the ninth labelled "Manager".
								int portCount = Switch.getPortCount(articleNumber) + 1; 

								boolean foundPort = false;
								for (int j = 1; j <= portCount; j++) {
									String port = j < portCount ? "Port " + j : "Manager";
									if (tmpDevObj.checkDeviceUdpDataFrame("S" + j)) {
										long inErrors = 0;
										long outErrors = 0;
										try {
											// Values that do not parse leave 0, but a first value
											// that did parse is kept if the second fails.
											inErrors = Long.parseLong(tmpDevObj.getUdpData("S" + j, "3"));
											outErrors = Long.parseLong(tmpDevObj.getUdpData("S" + j, "8"));
										} catch (NumberFormatException e) {
										}
										if (inErrors != 0 || outErrors != 0) {
											// Appends with ", ", giving e.g. "Port 2, Manager".
											rmonPortNumber[0] = (rmonPortNumber[0] != null ? rmonPortNumber[0] + ", " : "") + port;
											foundPort = true;
										}
									}
								}

								if (!or_option) {
									if (!foundPort) {									
										continue;
									}
								} else {
									if (foundPort)
										test_or |= true;
									else
										test_or |= false;									
								}
							} else if ((tmpDevObj.getDeviceType() == 110 || tmpDevObj.getDeviceType() == 115) && tmpDevObj.checkDeviceXmlDataFrame("rmon_status")
									&& checkRmonPortErrors[0]) {
								// Ingress receive errors and egress FCS errors are checked in
								// separate passes, so a port with both is listed twice; any value
								// other than "0" counts as an error.
								ArrayList<String> in = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmpDevObj, "rmon_status", XmlHandler.xpath_status_rmon_ingress_in_total_receive_errors);
								boolean foundPort = false;
								if (in != null) {
									for (int x = 0; x < in.size(); x++) {
										boolean errors = !in.get(x).equals("0") ? true : false;
										if (errors) {
											String tmpPortNo = "" + x;
											try {
												// Port names come from hardware status as
												// "slot/port"; if that lookup fails the list index
												// is used.
												String slot = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(tmpDevObj, "hardware_status", XmlHandler.xpath_status_hardware_port_info_user_slot, x);
												String port = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(tmpDevObj, "hardware_status", XmlHandler.xpath_status_hardware_port_info_user_port, x);
												tmpPortNo = slot + "/" + port;
											} catch (Exception ex) {
												tmpPortNo = "" + x;
											}
											rmonPortNumber[0] = (rmonPortNumber[0] != null ? rmonPortNumber[0] + ", " : "") + tmpPortNo;
											foundPort = true;
										}
									}
								}
								ArrayList<String> out = XmlHandler.getXmlHandlerInstance().getValueList_stax(tmpDevObj, "rmon_status", XmlHandler.xpath_status_rmon_egress_out_fcs_errors);
								if (out != null) {
									for (int x = 0; x < out.size(); x++) {

										boolean errors = !out.get(x).equals("0") ? true : false;
										if (errors) {
											String tmpPortNo = "" + x;
											try {
												String slot = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(tmpDevObj, "hardware_status", XmlHandler.xpath_status_hardware_port_info_user_slot, x);
												String port = XmlHandler.getXmlHandlerInstance().getValueIndexed_stax(tmpDevObj, "hardware_status", XmlHandler.xpath_status_hardware_port_info_user_port, x);
												tmpPortNo = slot + "/" + port;
											} catch (Exception ex) {
												tmpPortNo = "" + x;
											}
											rmonPortNumber[0] = (rmonPortNumber[0] != null ? rmonPortNumber[0] + ", " : "") + tmpPortNo;
											foundPort = true;
										}
									}
								}

								if (!or_option) {
									if (!foundPort) {									
										continue;
									}
								} else {
									if (foundPort)
										test_or |= true;
									else
										test_or |= false;									
								}
							} else {								
								// Type 112 counters: only items with portNo and both error fields
								// are used, and ports are listed in HashMap order, not in port
								// order.
								if (tmpDevObj.getDeviceType() == 112 && tmpDevObj.checkDeviceJsonDataFrame("/api/v1/port/counter") && checkRmonPortErrors[0]) {
									boolean foundPort = false;
									HashMap<String,String> inRcvErrors = new HashMap<String,String>();
									HashMap<String,String> outFcsErrors = new HashMap<String,String>();
									JsonNode jsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(tmpDevObj, "/api/v1/port/counter");
									if (jsonNode != null && jsonNode.has("list")) {
										JsonNode list = jsonNode.get("list");
										if (list.isArray()) {
											Iterator<JsonNode> itr = list.iterator();
											while (itr.hasNext()) {
												JsonNode item = itr.next();
												if (item.has("portNo") && item.has("inTotalReceiveErrors") && item.has("outFcsErrors")) {
													inRcvErrors.put(item.get("portNo").asText(),item.get("inTotalReceiveErrors").asText());
													outFcsErrors.put(item.get("portNo").asText(),item.get("outFcsErrors").asText());
												}
											}
										}
									}
									Iterator<String> portsInRcvErr = inRcvErrors.keySet().iterator();
									while (portsInRcvErr.hasNext()) {
										String port = portsInRcvErr.next();
										String portErr = inRcvErrors.get(port);
										boolean errors = !portErr.equals("0") ? true : false;
										if (errors) {
											rmonPortNumber[0] = (rmonPortNumber[0] != null ? rmonPortNumber[0] + ", " : "") + port;
											foundPort = true;
										}
									}
									Iterator<String> portsOutFcsErr = outFcsErrors.keySet().iterator();
									while (portsOutFcsErr.hasNext()) {
										String port = portsOutFcsErr.next();
										String portErr = outFcsErrors.get(port);
										boolean errors = !portErr.equals("0") ? true : false;
										if (errors) {
											rmonPortNumber[0] = (rmonPortNumber[0] != null ? rmonPortNumber[0] + ", " : "") + port;
											foundPort = true;
										}
									}

									if (!or_option) {
										if (!foundPort) {									
											continue;
										}
									} else {
										if (foundPort)
											test_or |= true;
										else
											test_or |= false;									
									}
													
								} else if (((tmpDevObj.getDeviceType() == 113 || tmpDevObj.getDeviceType() == 114) && tmpDevObj.checkDeviceJsonDataFrame("/api/v1/ports/counter") && checkRmonPortErrors[0])) {
									// Types 113 and 114 report only "rxFcsErr" per port.
									boolean foundPort = false;
									HashMap<String,String> inRcvErrors = new HashMap<String,String>();
									JsonNode jsonNode = JsonHandler.getJsonHandler().getDeviceJsonNode(tmpDevObj, "/api/v1/ports/counter");
									if (jsonNode != null && jsonNode.has("ports")) {
										JsonNode list = jsonNode.get("ports");
										if (list.isArray()) {
											Iterator<JsonNode> itr = list.iterator();
											while (itr.hasNext()) {
												JsonNode item = itr.next();
												if (item.has("port") && item.has("rxFcsErr")) {
													inRcvErrors.put(item.get("port").asText(),item.get("rxFcsErr").asText());
												}
											}
										}
									}
									Iterator<String> portsInRcvErr = inRcvErrors.keySet().iterator();
									while (portsInRcvErr.hasNext()) {
										String port = portsInRcvErr.next();
										String portErr = inRcvErrors.get(port);
										boolean errors = !portErr.equals("0") ? true : false;
										if (errors) {
											rmonPortNumber[0] = (rmonPortNumber[0] != null ? rmonPortNumber[0] + ", " : "") + port;
											foundPort = true;
										}
									}

									if (!or_option) {
										if (!foundPort) {									
											continue;
										}
									} else {
										if (foundPort)
											test_or |= true;
										else
											test_or |= false;									
									}
									
								} else if (((!tmpDevObj.checkDeviceUdpDataFrame("S1")) 
										&& (!tmpDevObj.checkDeviceXmlDataFrame("rmon_status"))
										&& (!tmpDevObj.checkDeviceJsonDataFrame("/api/v1/port/counter"))
										&& (!tmpDevObj.checkDeviceJsonDataFrame("/api/v1/ports/counter")))
										&& checkRmonPortErrors[0]) {
									// Devices without any counter data fail in AND mode when RMON
									// errors are requested.
									if (!or_option) {
										continue;
									}  else {
										test_or |= false;										
									}
								}
							}

							// In AND mode, reaching this point means every active criterion
							// passed.
							if (or_option) {
								if (!test_or)
									continue;
							}
									
							// Third column, e.g. "0A-1B-2C-3D-4E-5F on port 5, Errors on port:
							// Port 2"; either part may be missing.
							String thirdColumnInfo = "";

							// The MAC part needs both a MAC and a port; the MAC-table scans clear
							// both for entries they skip.
							if (macPortNumber[0] != null && foundedMac[0] != null) {
								thirdColumnInfo = foundedMac[0] + " on port " + macPortNumber[0];
							}

							if (rmonPortNumber[0] != null) {
								thirdColumnInfo = thirdColumnInfo + (thirdColumnInfo.equals("") ? "" : ", ") + "Errors on port: " + rmonPortNumber[0];
							}

							updateResultsTable(tmpDevObj.getDeviceAddress(), tmpDevObj.getDeviceName(), thirdColumnInfo, webSessionId);

						}
					}

					// After the scan or a stop, the desktop GUI returns to idle and searching is
					// cleared, so the next Search press starts a new search.
					updateGui(false);
					searchThread = null;
					searching = false;

				}
			});
			// The thread runs on its own; search returns at once, and its progress and hits arrive
			// through the update helpers.
			searchThread.start();
		} else {
			// Without any active criterion no thread starts; the flag is cleared and the desktop
			// GUI is restored, undoing the disabling done by the Search button.
			searching = false;

			if (!webClientMode) {
				updateGui(false);
			}
		}
	}

	/**
	 * Only clears the flag; the thread sees it before its next device, so the device being tested
	 * may still be reported.
	 */
	public void cancelSearch() {
		searching = false;
	}
	
	/**
	 * Turns one IPv4 octet entry into a regex for String.matches. Runs of "*" collapse to one,
	 * which then stands for the digits left in a 3-digit octet: "*" gives "[\d]{1,3}", "1*" gives
	 * "1[\d]{1,2}" (10 to 19 and 100 to 199, but not 1), "*5" gives "[\d]{1,2}5", "1*3" gives
	 * "1[\d]{1}3" and "12*" gives "12[\d]{1}". Entries without "*" are used unchanged, so "192"
	 * matches only "192".
	 */
	private String getIpSearchPattern(String number) {
		String search = number;
		search = search.replaceAll("\\*\\*\\*", "\\*");
		search = search.replaceAll("\\*\\*", "\\*");
		String pattern = search;
		if (search.startsWith("*")) {
			if (search.length() == 1) {
				pattern = "[\\d]{1,3}";
			} else if (search.length() == 2) {
				pattern = pattern.replaceFirst("\\*", "[\\\\d]{1,2}");
			} else if (search.length() == 3) {
				pattern = pattern.replaceFirst("\\*", "[\\\\d]{1}");
			}
		}
		if (search.indexOf("*") == 1 && search.length() == 3) {
			pattern = pattern.replace("*", "[\\d]{1}");
		}
		if (search.endsWith("*") && search.length() > 1) {
			if (search.length() == 2) {
				pattern = pattern.replace("*", "[\\d]{1,2}");
			} else if (search.length() == 3) {
				pattern = pattern.replace("*", "[\\d]{1}");
			}
		}
		return pattern;
	}

	/**
	 * MAC octet version: "**" collapses to "*", "*" becomes one or two hex digits, "*A" becomes
	 * "[0-9a-fA-F]{1}A" and "A*" becomes "A[0-9a-fA-F]{1}". Callers uppercase the entry first; a
	 * plain entry such as "1A" must equal the octet text.
	 */
	private String getMacSearchPattern(String number) {
		String search = number;
		search = search.replaceAll("\\*\\*", "\\*");
		String pattern = search;
		if (search.startsWith("*")) {
			if (search.length() == 1) {
				pattern = "[0-9a-fA-F]{1,2}";
			} else if (search.length() == 2) {
				pattern = pattern.replaceFirst("\\*", "[0-9a-fA-F]{1}");
			}
		}
		if (search.endsWith("*") && search.length() == 2) {
			pattern = pattern.replace("*", "[0-9a-fA-F]{1}");
		}
		return pattern;
	}

}
