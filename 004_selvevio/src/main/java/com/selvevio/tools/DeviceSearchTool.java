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
		DEVICE_NAME(0),
		HOST_NAME(1),
		INVENTORY_STRING(2),
		SERIAL_NO(3),
		FIRMWARE_VERSIONS(4),
		PORT_ALIAS(5),
		LOCATION(6),
		VLAN_ALIAS(7);
		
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
		 * Any id outside 0 to 2 falls back to EQUALS, so callers never get null.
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
	 * The mode is only stored here. The window itself is built by displayDeviceSearchToolWindow.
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
	private Text ipv6Text = null;
	private Text[] macText = null;
	
	/** Authenticated Device IPv4 search fields */
	private Text[] authIpText = null;
	
	/** Authenticated Device MAC search fields */
	private Text[] authMacText = null;
	
	/** Authenticated Clients search fields */
	private Text authUserName = null;
	
	/** MAC Table search field */
	private Text[] macTableText = null;
	private Button btSkipUplinksPorts = null;
	private Button btSkipMacNoUplinks = null;
	private Text txtSkipMacNoUplinks = null;
	

	/** Text filter fields */
	private ArrayList<DeviceSearchToolTextSearchFilter> textFilters = null;
	
	/** Option Fields */
	private Button[] btAuthUserType = null;
	private Button btPortRmonErrors = null;
	private Button btAndOption = null;
	private Button btOrOption = null;
	private Button btCaseSensOption = null;
	
	/** Global Progress Bar */
	private ProgressBar progressBar = null;
	
	/** Action buttons */
	private Button btSearch = null;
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
		
		textFilters = new ArrayList<DeviceSearchToolTextSearchFilter>();
		// dst points at the open tool for as long as this window exists.
		dst = this;
		al = ApplicationLogic.getApplicationLogicInstance();
			
		/** Init Shell window */
		sh = new Shell(parentShell.getDisplay(),SWT.RESIZE | SWT.MIN | SWT.MAX | SWT.TITLE | SWT.CLOSE);
		sh.setText(al.bundle.getString("info.txt706"));
		sh.setImage(parentShell.getImage());
		sh.setLocation(parentShell.getLocation().x+20, parentShell.getLocation().y+20);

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
		Group grpParentSearch = new Group(sh,SWT.NONE);
		grpParentSearch.setLayoutData(gd);
		grpParentSearch.setText(al.bundle.getString("scaner.filter"));
		grpParentSearch.setLayout(new FillLayout());
		ScrolledComposite sc = new ScrolledComposite (grpParentSearch, SWT.H_SCROLL | SWT.V_SCROLL);

		GridLayout glFilter = new GridLayout();
		glFilter.makeColumnsEqualWidth = false;
		glFilter.numColumns = 12;
		glFilter.verticalSpacing = 8;
		Composite grpSearch = new Composite(sc,SWT.NONE);
		grpSearch.setLayout(glFilter);
		
		Label l = new Label(grpSearch, SWT.NONE);
		l.setText("IPv4"); 
		l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 0, 0));
		ipv4Text = new Text[4];
		// The 12-column grid is filled as 1 label, 4 fields and 3 dots, with the last field
		// spanning 5 columns: 1 + 3 + 5 + 3 = 12.
		for(int xx=0;xx<ipv4Text.length;xx++){
		    gd = new GridData(SWT.BEGINNING);
		    gd.widthHint = 35;
		    
		    if(xx==3){
				gd.horizontalSpan=5;
		    }
		    
		    ipv4Text[xx] = new Text(grpSearch, SWT.BORDER);
		    ipv4Text[xx].setTextLimit(3);
		    ipv4Text[xx].setLayoutData(gd);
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
	    // The label plus a field spanning 11 columns fills the 12-column grid.
	    gd = new GridData(SWT.FILL, GridData.CENTER, true, false, 11, 0);
	    ipv6Text = new Text(grpSearch, SWT.BORDER);
	    ipv6Text.setLayoutData(gd);

	    l = new Label(grpSearch, SWT.SEPARATOR | SWT.HORIZONTAL); 
	    l.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 12, 0));		
		
	    /** MAC Address setting group */
	    
		l = new Label(grpSearch, SWT.NONE);
		l.setText("MAC"); 
		l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 0, 0));
		macText = new Text[6];
		// The row is 1 label, 6 two-character fields and 5 dashes, which makes exactly 12 columns.
		for(int xx=0;xx<macText.length;xx++){
		    gd = new GridData(SWT.BEGINNING);
		    gd.widthHint = 35;
		    
	    	macText[xx] = new Text(grpSearch, SWT.BORDER);
	    	macText[xx].setTextLimit(2);		
	    	macText[xx].setLayoutData(gd);
	    	// The first three MAC octets are fixed and disabled. Only the last three can be
	    	// entered.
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
	    
	    final List filtersList = new List (textFilterContainer, SWT.BORDER | SWT.SINGLE | SWT.READ_ONLY | SWT.V_SCROLL);
	    filtersList.add(al.bundle.getString("info.txt708"));
	    filtersList.add(al.bundle.getString("info.txt946"));
	    filtersList.add(al.bundle.getString("ipReq.ser"));
	    filtersList.add(al.bundle.getString("info.txt37"));
	    filtersList.add(al.bundle.getString("info.txt712"));
	    filtersList.add(al.bundle.getString("label.hostname"));
	    filtersList.add(al.bundle.getString("info.txt204"));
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
	    
	    final Button[] logic = new Button[3];
	    String[] logicName = {al.bundle.getString("info.txt709"), al.bundle.getString("info.txt710"),  al.bundle.getString("info.txt711")};
		    
	    for(int xx=0;xx<logic.length;xx++){
	    	logic[xx] = new Button(logicComposite, SWT.RADIO);
	    	logic[xx].setText(logicName[xx]);		
	    	logic[xx].setLayoutData(new GridData(SWT.BEGINNING));
	    }
	    	    
	    // Comparison method index 0, EQUALS, is the default. The Add Filter handler resets the
	    // selection back to it.
	    logic[0].setSelection(true); // first comparison method is the default
	    
	    /** Add filter button */
	    final Button addFilter = new Button(textFilterContainer, SWT.PUSH);
	    addFilter.setText("Add Filter");
	    addFilter.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false, 1, 2));
	    addFilter.setEnabled(false);
	    
	    final Text filterValue = new Text(textFilterContainer, SWT.BORDER);
	    filterValue.setLayoutData(new GridData(SWT.BEGINNING, GridData.BEGINNING, false, false, 1, 1));
	    
	    /** Text filters group */
	    l = new Label(grpSearch, SWT.SEPARATOR | SWT.HORIZONTAL); 
	    l.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 12, 1));		
	    final Composite filterListComposite = new Composite(grpSearch,SWT.NONE);
	    filterListComposite.setLayoutData(new GridData(SWT.FILL,  GridData.BEGINNING, true, false, 12, 1));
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
				// Add Filter is enabled only when exactly one filter type is selected and the
				// value contains something other than spaces. Only the space character is
				// stripped, so a value made only of tabs still counts as text.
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
				// This is the same rule as the list listener, re-checked whenever the value text
				// changes.
				if (filtersList.getSelectionCount() == 1 && !filterValue.getText().replaceAll(" ", "").equals("")) {
					addFilter.setEnabled(true);
				}
				else {
					addFilter.setEnabled(false);
				}
			}
		});
	    
	    addFilter.addSelectionListener(new SelectionAdapter() {
	    	public void widgetSelected(SelectionEvent e) {
	    		// This holds the index of the selected comparison radio button. Indices 0, 1 and 2
	    		// become EQUALS, STARTS_WITH and CONTAINS through fromID, so the order of
	    		// logicName must match the enum IDs.
	    		int logicValue = 0;
	    		
				if (filtersList.getSelectionCount() == 1) { 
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
					
					// The row's radio buttons are disabled copies that show which method this
					// filter uses. They cannot be changed after the filter is added.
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
					// After the remove, nothing is selected, so firing Selection re-runs the
					// enablement check and disables Add Filter. Each filter type can therefore be
					// added only once until it is removed again.
					filtersList.notifyListeners(SWT.Selection, null);
					
					// reset the add filter settings
					filterValue.setText("");
					// This re-runs the enablement check for the now empty value, keeping Add
					// Filter disabled until both a type and a value are given.
					filterValue.notifyListeners(SWT.Modify, null);
					
					// The comparison radios are reset to the default EQUALS for the next filter.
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
				    deleteFilter.addSelectionListener(new SelectionAdapter() {
				    	// The filter's name goes back to the end of the selection list, not to its
				    	// former position, so the list order changes after a remove.
				    	public void widgetSelected(SelectionEvent e) {
				    		// add filter name back to list
				    		filtersList.add(lName.getText());
				    		
				    		// remove filter from list
				    		for (DeviceSearchToolTextSearchFilter textSearchFilter : textFilters) {
				    			// Filters are matched by the TextSearchID stored on the name
				    			// label. A label without an ID never matches. The break is
				    			// required because removing from textFilters while the for-each
				    			// loop keeps iterating would throw
				    			// ConcurrentModificationException.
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
				    // identical string here. A label that matches no branch leaves textSearchID
				    // null, so only the display row is built and no filter reaches the search.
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
				    else if (lName.getText().equals("VLAN alias")) {
				    	textSearchID = TextSearchID.VLAN_ALIAS;
				    }
				    
				    if (textSearchID != null) {
				    	
				    	// The ID is stored on the label so that the Remove Filter handler can find
				    	// this filter in textFilters.
				    	lName.setData("textSearchId", textSearchID);
				    	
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
	    btAuthUserType = new Button[3];
		for(int xx=0;xx<3;xx++){			
		    gdIP = new GridData(SWT.BEGINNING);
		    
		    btAuthUserType[xx] = new Button(c, SWT.RADIO);
		    btAuthUserType[xx].setText(txt[xx]);		
		    btAuthUserType[xx].setLayoutData(gdIP);
		}	
		// The radio order here uses the same labels and indices as the text filter comparison
		// methods.
		btAuthUserType[0].setSelection(true); // first comparison method is the default
		
		/*
	     * MAC TABLE
	     */
		
		l = new Label(grpSearch, SWT.SEPARATOR | SWT.HORIZONTAL); 
	    l.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 12, 0));
	    
		l = new Label(grpSearch, SWT.NONE);
		l.setText(al.bundle.getString("info.txt964")); 
		l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 0, 0));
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
		gd.verticalSpan = 3;
		Group grpResults = new Group(sh,SWT.NONE);
		grpResults.setLayoutData(gd);
		grpResults.setText(al.bundle.getString("info.txt718"));
		grpResults.setLayout(new FillLayout());
		resultsTable = new Table(grpResults, SWT.BORDER | SWT.FULL_SELECTION | SWT.SINGLE);
		resultsTable.setHeaderVisible(true);
		resultsTable.addMouseListener(new MouseListener(){

			public void mouseDoubleClick(MouseEvent e) {
				TableItem[] ti = resultsTable.getSelection();
				if(ti.length>0 && ti[0]!=null){
					String ipAddr = (String)ti[0].getData("IP");
					
					// Only rows whose IP data is a valid IPv4 address jump to the device. Other
					// rows ignore the double-click.
					if(ipAddr!=null && al.isValidIPv4(ipAddr)){
						DevicesGuiTree.getDevicesTreeInstance().selectTreeNode(DevicesList.getDevicesListInstance().getDeviceObject(ipAddr)); // simulate selection of the device node 
						// The data tab is selected only while the folder and its tab item still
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
			Listener getListener() {
				return new Listener() {
					public void handleEvent(Event event) {
						TableColumn column = (TableColumn) event.widget;
						final int columnIndex = resultsTable.indexOf(column);
						// Clicking the column that is already sorted ascending sorts it
						// descending; any other click sorts ascending. The sort column starts as
						// the IP column with no direction set, so the first click on it sorts
						// ascending.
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
						
						// The table is rebuilt in the new order. Only the first two columns get
						// this listener, and the third column's texts are carried along unchanged.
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
		
		// Only the IP and name columns get a sort listener. The third column has an empty header.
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
		// Progress is counted in devices, from 0 up to the current size of the device list.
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
		btClearIn.addSelectionListener(new SelectionAdapter(){
			// Disabled MAC fields are skipped, so the fixed first three octets survive a reset.
			// Text filters and results are not touched here.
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
			
			public void widgetSelected(SelectionEvent arg0) {
				
				/**
				 * Check if user can import search result to device list
				 */
				boolean doIt = false;
				// In NMP client mode, adding requires device list edit rights and an unlocked
				// list. Outside client mode it is always allowed.
				if(al.nmpClientMode){
					// on NMP client mode you can add devices to the list only if device list edit rights were granted and the device list is not locked
					doIt = ClientLoginManager.getInstance().getDeviceListEditRights() && !DevicesList.getDevicesListInstance().isDeviceListLocked();
				}else{
					doIt = true;
				}
				
				if(doIt==false){
					String message = null;
					// This is reached only in client mode. Holding edit rights here means the
					// refusal came from the lock.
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
				// Rows are keyed by the text of the IP column, so duplicate addresses collapse
				// into one entry, and the device object is looked up again from the device list.
				for(TableItem item : resultsTable.getItems()){
					ipList.put(item.getText(0), DevicesList.getDevicesListInstance().getDeviceObject(item.getText(0)));
				}
				
				if(ipList.size()>0){
					String groupName = groupNamePrompt(sh.getShell());
					// An empty group name is replaced by the default name "Search results".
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
			
			public void widgetSelected(SelectionEvent arg0) {
				FileDialog fd = new FileDialog(parentShell, SWT.SAVE);
				fd.setText(al.bundle.getString("exportResults.csvFormat"));
				fd.setFileName("searchResults.csv");
				fd.setFilterExtensions(new String[]{"*.csv"});
				String selected = fd.open();

				if(selected != null){
					try{

						TableColumn[] tableColumns = resultsTable.getColumns();
						TableItem[] tableItems = resultsTable.getItems();

						// A file is created only when the table has both columns and at least one
						// row. An empty result set writes nothing.
						if(tableColumns!=null && tableColumns.length>0 && tableItems!=null && tableItems.length>0){
							BufferedWriter out = new BufferedWriter(new FileWriter(selected));
							String header = "";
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
				// The same button both starts a search and, while one is running, only clears the
				// flag. Nothing else is started here on the second click.
				if(searching == false){
					
					// set searching to true
					searching = true;
					
					// reset search & set progress bar max
					resultsTable.removeAll();
					// The maximum is set again on every search because the device list may have
					// grown or shrunk since the window opened.
					progressBar.setMaximum(DevicesList.getDevicesListInstance().getDevicesListSize()); // set the number of devices from the Devices List
					updateGui(searching);
					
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
					
					TextComparisionMethod authenticatedUserNameTextComparisionMethod = TextComparisionMethod.EQUALS;
	    	    	// The radio order matches the comparison method IDs: 0 is EQUALS, 1 is
	    	    	// STARTS_WITH and 2 is CONTAINS. EQUALS remains if none is selected.
	    	    	if (btAuthUserType[0].getSelection()) authenticatedUserNameTextComparisionMethod = TextComparisionMethod.EQUALS;
	    	    	else if (btAuthUserType[1].getSelection()) authenticatedUserNameTextComparisionMethod = TextComparisionMethod.STARTS_WITH;
	    	    	else if (btAuthUserType[2].getSelection()) authenticatedUserNameTextComparisionMethod = TextComparisionMethod.CONTAINS;
	    	    	
	    	    	
	    	    	String[] macTableEntry = new String[6];
	    	    	for (int index = 0; index < macTableText.length; index++) {
	    	    		macTableEntry[index] = macTableText[index].getText();
	    	    	}
	    	    	
	    	    	boolean macTableSearchSkipUplinks = btSkipUplinksPorts.getSelection();
	    	    	boolean macTableSearchSkipPortWithMacNumberHigherThan = btSkipMacNoUplinks.getSelection();
	    	    	// If the field is empty or not an integer, parsing fails, the exception is
	    	    	// ignored, and the limit stays 1, which is also the field's initial text.
	    	    	int macTableSearchNoOfMacs = 1;
	    	    	try {
	    	    		macTableSearchNoOfMacs = Integer.parseInt(txtSkipMacNoUplinks.getText());
	    	    	}
	    	    	catch (Exception e) {}
					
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
	    
		sh.setDefaultButton(btSearch);
		
		// The computed size is used when available. Otherwise the shell is packed to its preferred
		// size.
		Point windowSize = GuiActions.calculateWindowSize(sh);
        if(windowSize==null){
	        sh.pack();
        }else{
        	sh.setSize(windowSize);
        }
		// The window cannot be made smaller than 750 by 300.
		sh.setMinimumSize(750,300);
		
		// open the window
		sh.open();
		// This loop runs the window's own event loop, so the method returns only after the shell
		// is disposed.
		while (!sh.isDisposed()) {
			if (!GuiDisplay.getDisplayInstance().readAndDispatch()) GuiDisplay.getDisplayInstance().sleep();
		}
		// The static reference is cleared with the shell, so dst is non-null only while a search
		// window is open.
		sh = null;
		dst = null;
	}// end of display window method

}
