/*
 * Builds the detail tab for one module slot of a modular 10G chassis in an SWT client. The tab has
 * four expandable sections: alarms, measurements, maintenance actions and startup configuration.
 * Status and setting widgets take their values once, at build time, from the device's cached SNMP
 * map, whose keys are OIDs prefixed with "slot<N>_". Each Apply handler reads its widgets back,
 * strips that prefix and sends values carrying a one-letter prefix from a background thread. That
 * thread first selects the board by slot number, writes one OID at a time, updates the cache after
 * each successful write and reports the outcome through EventManager on the display thread.
 */
package com.selvevio.device.modular10GSystem;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.SelvevioMibDataResolver;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.gui.GuiDisplay;

import java.text.NumberFormat;
import java.util.HashMap;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Holds no per-tab state apart from the shared ApplicationLogic. Each call to createModuleDetails
 * builds a fresh widget tree, and everything an Apply handler later needs is captured as final
 * locals of the method that built it.
 */
public class Modular10GSystemCTabModule_msXTP10GTDM4V {

	/**
	 * Application-wide singleton that supplies the localized texts (bundle), the client-mode flag
	 * and the admin login status; the last two decide whether the Apply buttons are enabled.
	 */
	ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

	/**
	 * Each helper appends its own ExpandItem to the end of the bar, so this call order fixes the
	 * on-screen order of the sections: alarms, monitoring, maintenance, configuration. slotNo is
	 * built into every cache key and is passed to board selection before any write.
	 */
	public void createModuleDetails(CTabFolder moduleTabFolder, CTabItem tiModule, DeviceObject device, int slotNo){
		// V_SCROLL lets the bar scroll when the expanded sections together are taller than the
		// tab.
		ExpandBar expandBar = new ExpandBar(moduleTabFolder, SWT.V_SCROLL);
		expandBar.setSpacing(2);
		expandBar.setBackground(expandBar.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		
		createAlarms(expandBar, device, slotNo);
		createMonitoring(tiModule, expandBar, device, slotNo);
		createMaintenance(tiModule, expandBar, device, slotNo);
		createConfiguration(tiModule, expandBar, device, slotNo);
		tiModule.setControl(expandBar);
	}
	
	/**
	 * Read-only section with four blocks: video client ports, the Client6 GbE port, the two line
	 * ports, and other module alarms. In the coloured cells a cached "1" paints the cell green and
	 * "2" paints it red; any other value, a missing key or a missing map writes "unknown". No
	 * listeners are attached, so the display reflects the cache only as it was when the section
	 * was built.
	 */
	private void createAlarms(ExpandBar expandBar, DeviceObject device, int slotNo){
		// Spliced into every alarm key here. The maintenance and configuration sections write the
		// same 32 literally into their key strings.
		int moduleOid = 32;
		// Parallel to tabKeysLocalAlarm: row i shows text i and reads key i, so reordering one
		// array without the other mislabels the rows.
		String[] tabTextLocalAlarm = {"Client signal shutdown", "TX Client port in service", "RX Client port in service",
				"Client AIS inserted", "Client signal fail inserted", "Loss of signal on client", "Client signal fail detected",
				"SDI detected on TX", "SDI detected on RX", "HD-SDI-PAL dected on TX", "HD-SDI-PAL dected on RX",
				"HD-SDI-NTSC detected on TX", "HD-SDI-NTSC detected on RX", "DVB-ASI detected on TX", "DVB-ASI detected on RX"};
		// Each key ends with "." and gets the port index 1 to 4 appended in the loop below. The
		// result is a cache key such as "slot3_.1.3.6.1.4.1.<entOid>.32.2.2.3.8.1.6.2".
		String[] tabKeysLocalAlarm = {"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.6.", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.7.", "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.8.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.9.", "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.17.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.16.1.5.", "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.72.1.12.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.112.1.2.", "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.112.1.10.", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.112.1.3.", "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.112.1.11.", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.112.1.4.", "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.112.1.12.", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.112.1.5.", "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.112.1.13."};
		
		// Row texts for the Client6 GbE table, parallel to the key array that follows.
		String[] tabTextLocalGbEClient6Alarm = {"Client SFP Cutom RX Power low", "Client SFP not plugged", "DDM supported on client SFP",
				"Client signal shutdown", "TX Client port in service", "RX Client port in service", "Client AIS inserted",
				"Warning on client SFP DDM", "Alarm on client SFP DDM", "Client signal fail inserted", "Client SFP TX failed",
				"Loss of signal on client", "Client loss of synchro", "Client signal fail detected" };
		// These keys also end with "." and receive the fixed suffix "5", so the GbE port is index
		// 5 in OID tables that the video list reads with indices 1 to 4; several prefixes appear
		// in both lists.
		String[] tabKeysLocalGbEClient6Alarm = {"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.1.56.1.16.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.2.", "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.3.", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.6.","slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.7.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.8.", "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.9.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.10.", "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.11.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.17.", "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.16.1.2.", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.16.1.5.", "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.72.1.2.", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.72.1.12."}; 
		
		String[] tabTextLineAlarm = { "Line custom RX power low", "Line optical module present", "Line optical module ready",
				"Line optical TX ON", "Line port in service", "Warning on Line optical module DDM", "Alarm on Line optical module DDM",
				"Line active", "Loss of synchronisation", "Line input loss of signal" };
		String[] tabKeysLineAlarm = {"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.2.210.1.16.", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.7.1.2.","slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.7.1.3.", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.7.1.6.", "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.7.1.7.", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.7.1.10.", "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.7.1.11.", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.7.1.17.", "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.128.1.5.", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.133.1.17."};
		
		String[] tabTextOtherAlarm = {"Maintenance mode", "Fuse A fail", "Fuse B fail" };
		// Complete scalar OIDs ending in ".0". They are looked up exactly as written, with no
		// suffix.
		String[] tabKeysOtherAlarm = {"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.1.1.2.5.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.1.3.0.15.0", "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.1.3.0.16.0"};
		// Container for the whole alarm section; it becomes the ExpandItem's control at the end of
		// the method.
		Composite composite = new Composite(expandBar, SWT.BORDER);
	  	    
	    GridLayout layout = new GridLayout();
	    layout.marginBottom = 5;
	    layout.marginRight = 5;
	    layout.marginTop = 5;
	    layout.marginLeft = 5;
	    layout.verticalSpacing = 10;
	    composite.setLayout(layout);
	    
	    // FILL together with grabExcessHorizontalSpace stretches the group across the composite's
	    // width.
	    GridData gd = new GridData();
	    gd.grabExcessHorizontalSpace = true;
	    gd.horizontalAlignment = GridData.FILL;
	   
	   
	    // The group title joins two bundle strings with a space.
	    Group grp = new Group(composite, SWT.NONE);
	    grp.setText(al.bundle.getString("info.txt76")+" "+al.bundle.getString("info.txt76_1"));
	    grp.setLayoutData(gd);
	    
	    GridLayout localGl = new GridLayout();
	    localGl.makeColumnsEqualWidth = true;
	    localGl.numColumns = 1;
	    localGl.horizontalSpacing = 5;
	    localGl.verticalSpacing = 5;
	    localGl.marginHeight = 5;
	    localGl.marginWidth = 5;
	    grp.setLayout(localGl);
	    
	    GridData localGd = new GridData();
	    localGd.grabExcessHorizontalSpace = true;
	    localGd.horizontalAlignment = GridData.FILL;
	    
	    Table localIntTab = new Table(grp, SWT.NONE);
	    localIntTab.setHeaderVisible(true);
	    localIntTab.setLinesVisible(true);
	    
	    // Five columns: column 0 holds the row text and has no header, and columns 1 to 4 carry
	    // headers built from i+1, so they read "Video 2" to "Video 5".
	    for(int i=0; i<5; i++){
	    	TableColumn tc = new TableColumn(localIntTab, SWT.CENTER);
	    	if(i>0){
	    		tc.setText("   Video "+(i+1)+"   ");
	    	}
	    }
	    
	    // j is both the table column and the OID suffix, so column j shows the value at key + j.
	    // Rows 0 to 6 are shown as coloured cells. Rows 7 onward, the SDI, HD-SDI and DVB-ASI
	    // detection rows, show text: "1" becomes NO and "2" becomes YES. Example: row 7 with j = 2
	    // and a cached "2" puts YES under Video 3.
	    for(int i=0; i<tabTextLocalAlarm.length; i++){
	    	TableItem ti = new TableItem(localIntTab, SWT.NONE);
	    	// The trailing spaces widen the label column once it is packed.
	    	ti.setText(0, tabTextLocalAlarm[i]+"    ");
	    	for(int j=1; j<5; j++){
	    		// The map is checked for null first, so a device that was never polled shows
	    		// "unknown" in every cell instead of throwing.
	    		if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i]+j)!=null){
					if(i<7){
						if(device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i]+j).equals("1")){
		    				ti.setBackground(j, GuiApplicationMain.cPastelLightGreen);
		    			}else if(device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i]+j).equals("2")){
		    				ti.setBackground(j, GuiApplicationMain.cPastelLightRed);
		    			}else {
		    				ti.setText(j, "unknown");
		    			}
					}else{
						if(device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i]+j).equals("1")){
		    				ti.setText(j,"NO");
		    			}else if(device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i]+j).equals("2")){
		    				ti.setText(j,"YES");
		    			}else {
		    				ti.setText(j, "unknown");
		    			}
					}
	    		}else {
    				ti.setText(j, "unknown");
    			}
	    		
	    	}
	    }
	    // Packing after all rows exist sizes each column to its widest header or cell.
	    for(int i=0; i<localIntTab.getColumnCount(); i++)
			localIntTab.getColumn(i).pack();
	    localIntTab.setLayoutData(localGd);
	    
	    //Client6 Gbe
	    localIntTab = new Table(grp, SWT.NONE);
	    localIntTab.setHeaderVisible(true);
	    localIntTab.setLinesVisible(true);
	    
	    // Two columns: the row text and the single Client6-GBE status column.
	    for(int i=0; i<2; i++){
	    	TableColumn tc = new TableColumn(localIntTab, SWT.CENTER);
	    	if(i>0){
	    		tc.setText("  Client6-GBE  ");
	    	}
	    }
	    
	    for(int i=0; i<tabTextLocalGbEClient6Alarm.length; i++){
	    	TableItem ti = new TableItem(localIntTab, SWT.NONE);
	    	ti.setText(0, tabTextLocalGbEClient6Alarm[i]+"    ");
	    	// Every GbE row is a coloured cell with the fixed suffix "5"; here no row uses the
	    	// YES/NO text form.
	    	if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysLocalGbEClient6Alarm[i]+"5")!=null){
				if(device.getDeviceHashMapDataSNMP().get(tabKeysLocalGbEClient6Alarm[i]+"5").equals("1")){
    				ti.setBackground(1, GuiApplicationMain.cPastelLightGreen);
    			}else if(device.getDeviceHashMapDataSNMP().get(tabKeysLocalGbEClient6Alarm[i]+"5").equals("2")){
    				ti.setBackground(1, GuiApplicationMain.cPastelLightRed);
    			}else {
    				ti.setText(1, "unknown");
    			}
    		}else {
				ti.setText(1, "unknown");
			}
	    }
	    for(int i=0; i<localIntTab.getColumnCount(); i++)
			localIntTab.getColumn(i).pack();
	    localIntTab.setLayoutData(localGd);
	    
	   
	    //Line
	    gd = new GridData();
	    gd.grabExcessHorizontalSpace = true;
	    gd.horizontalAlignment = GridData.FILL;
	   
	   
	    // Second group, for the line ports, placed below the local group in the composite's
	    // single-column layout.
	    grp = new Group(composite, SWT.NONE);
	    grp.setText(al.bundle.getString("info.txt79")+" "+al.bundle.getString("info.txt76_1"));
	    grp.setLayoutData(gd);
	    
	    GridLayout lineGl = new GridLayout();
	    lineGl.makeColumnsEqualWidth = true;
	    lineGl.numColumns = 1;
	    lineGl.horizontalSpacing = 5;
	    lineGl.verticalSpacing = 5;
	    lineGl.marginHeight = 5;
	    lineGl.marginWidth = 5;
	    grp.setLayout(lineGl);
	    
	    GridData lineGd = new GridData();
	    lineGd.grabExcessHorizontalSpace = true;
	    lineGd.horizontalAlignment = GridData.FILL;
	    
	    Table lineIntTab = new Table(grp, SWT.NONE);
	    lineIntTab.setHeaderVisible(true);
	    lineIntTab.setLinesVisible(true);
	    
	    for(int i=0; i<3; i++){
	    	TableColumn tc = new TableColumn(lineIntTab, SWT.CENTER);
	    	if(i!=0){
	    		tc.setText("X"+i+" - Line "+i+"    ");
	    	}
	    }
	    
	    for(int i=0; i<tabTextLineAlarm.length; i++){
	    	TableItem ti = new TableItem(lineIntTab, SWT.NONE);
	    	ti.setText(0, tabTextLineAlarm[i]+"    ");
	    	for(int j=0; j<2; j++){
	    		if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i]+j)!=null){
					if(device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i]+j).equals("1")){
	    				ti.setBackground(j+1, GuiApplicationMain.cPastelLightGreen);
	    			}else if(device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i]+j).equals("2")){
	    				ti.setBackground(j+1, GuiApplicationMain.cPastelLightRed);
	    			}else {
	    				ti.setText(j+1, "unknown");
	    			}
	    		}else {
    				ti.setText(j+1, "unknown");
    			}	
	    	}
	    }
	    for(int i=0; i<lineIntTab.getColumnCount(); i++)
			lineIntTab.getColumn(i).pack();
	    lineIntTab.setLayoutData(lineGd);
	    
	  //Other
	    gd = new GridData();
	    gd.grabExcessHorizontalSpace = true;
	    gd.horizontalAlignment = GridData.FILL;
	   
	   
	    // Third group, for module-level alarms, shown as label pairs instead of a table.
	    grp = new Group(composite, SWT.NONE);
	    grp.setText(al.bundle.getString("info.txt80")+" "+al.bundle.getString("info.txt83"));
	    grp.setLayoutData(gd);
	    
	    // Four columns hold two label-and-indicator pairs per row, so the three alarms take two
	    // rows.
	    GridLayout othGl = new GridLayout();
	    othGl.makeColumnsEqualWidth = false;
	    othGl.numColumns = 4;
	    othGl.horizontalSpacing = 15;
	    othGl.verticalSpacing = 5;
	    othGl.marginHeight = 5;
	    othGl.marginWidth = 5;
	    grp.setLayout(othGl);
	    
	    // Each alarm adds a text label and a 17-pixel-wide indicator label coloured by its value.
	    // Unlike the tables, a missing key leaves the indicator blank instead of writing
	    // "unknown".
	    for(int i=0; i<tabTextOtherAlarm.length; i++){
	    	gd = new GridData();
	    	Label lTxt = new Label(grp, SWT.NONE);
	    	lTxt.setText(tabTextOtherAlarm[i]);
	    	lTxt.setLayoutData(gd);
	    	    		
	    	gd = new GridData();
	    	gd.widthHint = 17;
	    	Label lInf = new Label(grp, SWT.NONE);
	    	if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarm[i])!=null){
				if(device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarm[i]).equals("1")){
					lInf.setBackground(GuiApplicationMain.cPastelLightGreen);
	    		}else if(device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarm[i]).equals("2")){
	    			lInf.setBackground(GuiApplicationMain.cPastelLightRed);
	    		}else {
	    			lInf.setText("unknown");	    					
	    		}	    				
	    	}
	    	lInf.setLayoutData(gd);
	    }	    	
		
	    // The item height is the composite's preferred height measured now, after all children
	    // exist; content added later would not resize the item.
	    ExpandItem alarmsItem = new ExpandItem(expandBar, SWT.NONE);
	    alarmsItem.setText(al.bundle.getString("info.txt83"));
	    alarmsItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
	    alarmsItem.setControl(composite);
	}
	
	/**
	 * Read-only measurements. Each raw cached value is passed, together with its full cache key,
	 * to SelvevioMibDataResolver.G10DataResolver, and the returned text is shown in blue. A
	 * missing key or map shows "unknown".
	 */
	private void createMonitoring(CTabItem tiModule, ExpandBar expandBar, DeviceObject device, int slotNo){
		int moduleOid = 32;
		String[] tabTextMeasureLocalFin = {"SFP temperature [C]", "SFP power supply [V]", "SFP laser bias [mA]", "SFP trasmitted power [dBm]",
				"SFP received power [dBm]"};
		// These keys already end in ".5", the Client6 GbE index, so they are looked up without a
		// suffix and fill the table's only data column.
		String[] tabKeysMeasureLocalFin = {"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.16.1.2.5", "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.24.1.2.5",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.32.1.2.5", "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.40.1.2.5",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.48.1.2.5"};
		
		String[] tabTextMeasureLineFin = {"XFP or FFI temperature [C]","XFP or FFI laser bias [mA]", "XFP or FFI trasmitted power [dBm]",
				"XFP or FFI received power [dBm]"};
		// Line measurement keys end with "." and receive suffix 0 or 1 for the two lines.
		String[] tabKeysMeasureLineFin = {"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.208.1.2.", "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.210.1.2.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.211.1.2.", "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.212.1.2."}; 
		
		Composite composite = new Composite(expandBar, SWT.BORDER);
		
		GridLayout layout = new GridLayout();
		layout.marginBottom = 5;
		layout.marginRight = 5;
		layout.marginTop = 5;
		layout.marginLeft = 5;
		layout.verticalSpacing = 10;
		composite.setLayout(layout);
	    
	    GridData gd = new GridData();
	    gd.grabExcessHorizontalSpace = true;
	    gd.horizontalAlignment = GridData.FILL;
	   
	   
	    Group grp = new Group(composite, SWT.NONE);
	    grp.setText("Measurement");
	    grp.setLayoutData(gd);
	    
	    GridLayout measGl = new GridLayout();
	    measGl.makeColumnsEqualWidth = true;
	    measGl.numColumns = 1;
	    measGl.horizontalSpacing = 5;
	    measGl.verticalSpacing = 5;
	    measGl.marginHeight = 5;
	    measGl.marginWidth = 5;
	    grp.setLayout(measGl);
	    
	    GridData localMesGd = new GridData();
	    localMesGd.grabExcessHorizontalSpace = true;
	    localMesGd.horizontalAlignment = GridData.FILL;
	    
	    // Client table: column 0 is headed "Client ports" and column 1 "Client6-GBE".
	    Table localMesTab = new Table(grp, SWT.NONE);
	    localMesTab.setHeaderVisible(true);
	    localMesTab.setLinesVisible(true);
	    
	    for(int i=0; i<2; i++){
	    	TableColumn tc = new TableColumn(localMesTab, SWT.CENTER);
	    	if(i!=0){
	    		tc.setText("  Client6-GBE   ");
	    	}else {
	    		tc.setText(" Client ports ");
	    	}
	    }
	    
	    // One row per measurement, with a single lookup per row because the keys are complete.
	    for(int i=0; i<tabTextMeasureLocalFin.length; i++){
	    	TableItem ti = new TableItem(localMesTab, SWT.NONE);
	    	ti.setText(0, tabTextMeasureLocalFin[i]+"    ");
	    	if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLocalFin[i])!=null){
	    		ti.setText(1, SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLocalFin[i]), tabKeysMeasureLocalFin[i]));
    			ti.setForeground(1, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
	    	}else{
    			ti.setText(1, "unknown");
    		}
	    }
	    for(int i=0; i<localMesTab.getColumnCount(); i++)
			localMesTab.getColumn(i).pack();
	    localMesTab.setLayoutData(localMesGd);
	    
	    
	    //Line
	    GridData lineMesGd = new GridData();
	    lineMesGd.grabExcessHorizontalSpace = true;
	    lineMesGd.horizontalAlignment = GridData.FILL;
	    
	    // Added to the same "Measurement" group, below the client table.
	    Table lineMesTab = new Table(grp, SWT.NONE);
	    lineMesTab.setHeaderVisible(true);
	    lineMesTab.setLinesVisible(true);
	    
	    for(int i=0; i<3; i++){
	    	TableColumn tc = new TableColumn(lineMesTab, SWT.CENTER);
	    	if(i!=0){
	    		tc.setText("X"+i+" -  Line "+i+"    ");
	    	}else {
	    		tc.setText(" Line port ");
	    	}
	    }
	    
	    for(int i=0; i<tabTextMeasureLineFin.length; i++){
	    	TableItem ti = new TableItem(lineMesTab, SWT.NONE);
	    	ti.setText(0, tabTextMeasureLineFin[i]+"    ");
	    	// Same mapping as the line alarms: suffix j is shown in cell j+1.
	    	for(int j=0; j<2; j++){
	    		 if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineFin[i]+j)!=null){
	    			ti.setText(j+1, SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineFin[i]+j), tabKeysMeasureLineFin[i]+j));
	    			ti.setForeground(j+1, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
		    	}else{
	    			ti.setText(j+1, "unknown");
	    		}
	    	}
	    }
	    for(int i=0; i<lineMesTab.getColumnCount(); i++)
			lineMesTab.getColumn(i).pack();
	    lineMesTab.setLayoutData(lineMesGd);
	    
	    // Appended as the second section, after the alarms.
	    ExpandItem monitoringItem = new ExpandItem(expandBar, SWT.NONE);
		monitoringItem.setText(al.bundle.getString("info.txt88"));
		monitoringItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		monitoringItem.setControl(composite);
	}
	
	/**
	 * Three groups: client loopbacks, line loopbacks together with active line and switch mode,
	 * and one-shot module actions. The parameters are final because the anonymous listeners and
	 * threads capture them. The loopback Apply handlers open display10GLoopTimer with their
	 * checkboxes right after starting the write thread, without waiting for it.
	 */
	private void createMaintenance(final CTabItem tiModule, ExpandBar expandBar, final DeviceObject device, final int slotNo){
		String[] tabTextControlLocalFin = {"Client access loop back"};
		// Suffixes 1 to 5 are appended to this key; 5 is the Client6-GBE column.
		final String[] tabKeysControlLocalFin = {"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.6.2.16.1.2."};
		
		String[] tabTextControlLineFin = {"Line XFP/FFI Out loop", "Line XFP/FFI In loop"};
		// Out-loop and in-loop keys for the line ports; each receives suffix 0 or 1.
		final String[] tabKeysControlLineFin = {"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.6.3.209.1.2.", "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.6.3.210.1.2."}; 

		String[] tabTextControlOthFin = {"Module cold reset", "Module warm reset", "Green leds test", "Red leds test",
				"Leds off"};
		// Scalar ".0" keys, one per action. A pressed button writes "i2" to the key on its row.
		final String[] tabKeysControlOthFin = {"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.6.1.5.2.0", "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.6.1.5.3.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.6.1.192.1.0", "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.6.1.192.2.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.6.1.192.3.0"};
		
		// Container for the maintenance section.
		Composite composite = new Composite(expandBar, SWT.BORDER);
		
		GridLayout layout = new GridLayout();
		layout.marginBottom = 5;
		layout.marginRight = 5;
		layout.marginTop = 5;
		layout.marginLeft = 5;
		layout.verticalSpacing = 10;
		composite.setLayout(layout);
	    
	    GridData gd = new GridData();
	    gd.grabExcessHorizontalSpace = true;
	    gd.horizontalAlignment = GridData.FILL;
	   
	   
	    Group grp = new Group(composite, SWT.NONE);
	    grp.setText("Client ports");
	    grp.setLayoutData(gd);
	    
	    GridLayout controlGl = new GridLayout();
	    controlGl.makeColumnsEqualWidth = true;
	    controlGl.numColumns = 1;
	    controlGl.horizontalSpacing = 5;
	    controlGl.verticalSpacing = 5;
	    controlGl.marginHeight = 5;
	    controlGl.marginWidth = 5;
	    grp.setLayout(controlGl);
	    
	    GridData controlGd = new GridData();
	    controlGd.grabExcessHorizontalSpace = true;
	    controlGd.horizontalAlignment = GridData.FILL;
	    
	    Table localContTab = new Table(grp, SWT.NONE);
	    localContTab.setHeaderVisible(true);
	    localContTab.setLinesVisible(true);
	    
	    // Six columns: the row text, "Video 2" to "Video 5" for i = 1 to 4, and Client6-GBE at i =
	    // 5.
	    for(int i=0; i<6; i++){
	    	TableColumn tc = new TableColumn(localContTab, SWT.CENTER);
	    	if(i==0){
	    		tc.setText("  ");
	    	}else if(i==5){
	    		tc.setText("   Client6-GBE    ");
	    	}else {
	    		tc.setText("   Video  "+(i+1)+"    ");
	    	}
	    }
	    
	    // Entry j-1 belongs to suffix j. An entry stays null when its key is missing from the
	    // cache, and the Apply handler skips null entries, so no value is sent for that port.
	    final Button[] btLocAccLoopBack = new Button[5];
	    for(int i=0; i<tabTextControlLocalFin.length; i++){
	    	TableItem ti = new TableItem(localContTab, SWT.NONE);
	    	ti.setText(0, tabTextControlLocalFin[i]+"    ");
	    	for(int j=1; j<6; j++){
	    		// A checkbox is created only when the cache holds a value; otherwise the cell
	    		// reads "unknown". The box starts checked when the cached value is "2".
	    		if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[i]+j)!=null){
	    			// The TableEditor overlays the checkbox on cell (ti, j). pack() runs first so
	    			// that getSize() returns a real minimum width for the editor.
	    			TableEditor editor = new TableEditor(localContTab);
					btLocAccLoopBack[j-1] = new Button(localContTab, SWT.CHECK);
					btLocAccLoopBack[j-1].pack();
					btLocAccLoopBack[j-1].setData("oid", tabKeysControlLocalFin[i]+j);
					editor.minimumWidth = btLocAccLoopBack[j-1].getSize().x;
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(btLocAccLoopBack[j-1], ti, j);
					if(device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[i]+j).equals("2")){
						btLocAccLoopBack[j-1].setSelection(true);
	    			}
	    		}else {
    				ti.setText(j, "unknown");
    			}	
	    	}
	    }
	    for(int i=0; i<localContTab.getColumnCount(); i++)
			localContTab.getColumn(i).pack();
	    localContTab.setLayoutData(controlGd);
	    
	  //Apply for local
	    controlGd = new GridData();
	    controlGd.grabExcessHorizontalSpace = true;
	    controlGd.horizontalAlignment = GridData.FILL;
	    
	    // Apply button for the client loopbacks, placed in the group below the table.
	    Button btApLocCnt = new Button(grp, SWT.FLAT);
	    btApLocCnt.setText(al.bundle.getString("global.buttonApply"));
	    btApLocCnt.setLayoutData(controlGd);
	    btApLocCnt.pack();
	    // Logs the user action with code 7, builds one entry per existing checkbox, starts the
	    // write thread and then opens the loop timer.
	    btApLocCnt.addSelectionListener(new SelectionAdapter() {
	    	@Override
	    	public void widgetSelected(SelectionEvent e) {
	    		// The tab text is read here on the UI thread and captured, because SWT widgets
	    		// must not be read from the worker thread.
	    		final String tiModuleString = tiModule.getText();
	   		 	EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
	   				 			al.bundle.getString("msg.txt36")+" ["+al.bundle.getString("msg.txt12")+" - "+tiModuleString+"]", false);
	    		final HashMap<String, String> data = new HashMap<String, String>();
	    		for(int i=0; i<5; i++){
	    			if(btLocAccLoopBack[i]==null)
	    				continue;
	    			if(btLocAccLoopBack[i].getSelection()){
	    				// The "slotN_" prefix is cut at the first "_" and the port number i+1 is
	    				// appended. Example: slot 3, i = 0 turns
	    				// "slot3_.1.3.6.1.4.1.<entOid>.32.6.2.16.1.2." into OID
	    				// ".1.3.6.1.4.1.<entOid>.32.6.2.16.1.2.1", sent as "i2" when checked and
	    				// "i1" when not.
	    				data.put(tabKeysControlLocalFin[0].substring(tabKeysControlLocalFin[0].indexOf("_")+1)+(i+1), "i2");
	    			}else {
	    				data.put(tabKeysControlLocalFin[0].substring(tabKeysControlLocalFin[0].indexOf("_")+1)+(i+1), "i1");
					}
	    		}
	    			
	    		final Thread thread = new Thread(new Runnable() {
	    			
	    			@Override
	    			public void run() {
	    				// A new setter bound to this device is created for each Apply, on the
	    				// worker thread.
	    				DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
	    				// Board selection by slot must succeed before any write. If it fails,
	    				// nothing is written and a failure event with code 9 is posted.
	    				boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
	    				if(test){
	    					boolean setTest = true;
	    					// Each call writes one OID, in HashMap key order, which is
	    					// unspecified. The loop stops at the first failed write: entries
	    					// written before it stay applied and cached, and the rest are never
	    					// sent.
	    					Object[] keySet = data.keySet().toArray();
	    					for(int i=0; i<keySet.length; i++){
	    						HashMap<String,String> temp = new HashMap<String, String>();
	    						temp.put(keySet[i].toString(), data.get(keySet[i]));
	    						boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
	    						if(!setTestOne){
	    							setTest = false;
	    							break;
	    						}else {
	    							// After a successful write the cache gets the slot-prefixed
	    							// key and the value without its one-letter prefix, so "i2" is
	    							// stored as "2", the form the widgets read.
	    							device.getDeviceHashMapDataSNMP().put("slot"+slotNo+"_"+keySet[i].toString(), data.get(keySet[i]).substring(1));
	    							setTest = true;
	    						}
	    					}
	    					// Copied into a final local so the display-thread Runnable can read
	    					// it.
	    					final boolean setTestFinal = setTest;
	    					// syncExec runs the event posting on the display thread and blocks the
	    					// worker until it finishes. The isDisposed check skips posting once
	    					// the application display is gone.
	    					if(!GuiDisplay.getDisplayInstance().isDisposed()){
							 	GuiDisplay.getDisplayInstance().syncExec(new Runnable() {	
							 		public void run() {
							 			// Code 8 marks a fully successful write and code 9 a
							 			// failed one; the message carries the captured tab text.
							 			if(setTestFinal){
							 				EventManager.getEventManager().deviceEvent(device, 8,al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+
							 						" ["+al.bundle.getString("msg.txt12")+" - "+tiModuleString+"]", false);
							 			}else {
							 				EventManager.getEventManager().deviceEvent(device, 9,al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+
							 						" ["+al.bundle.getString("msg.txt12")+" - "+tiModuleString+"]", false);
										}
							 		}
							 	});
							 	
	    					}
						}else {
			    					// Board selection failed, so only the failure event is posted.
			    					if(!GuiDisplay.getDisplayInstance().isDisposed()){
									 	GuiDisplay.getDisplayInstance().syncExec(new Runnable() {	
									 		public void run() {
									 			EventManager.getEventManager().deviceEvent(device, 9,al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+
							 						" ["+al.bundle.getString("msg.txt12")+" - "+tiModuleString+"]", false);
									 		}
									 	});
	    				}
	    				}
	    			}						
	    		});
	    		thread.start();
	    		
	    		// Runs on the UI thread right after thread.start(), so it may run while the writes
	    		// are still in progress. It receives the "_LOC" tag and the checkbox array, which
	    		// may contain nulls.
	    		new Modular10GSystemAdditionlActions().display10GLoopTimer(tiModule.getParent().getShell(), device, slotNo, "_LOC", btLocAccLoopBack);
			}
		});
	    // Enabled only when the user has device-edit rights in client mode or, otherwise, an admin
	    // login. The check runs once, when the section is built.
	    btApLocCnt.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
	    
	    
	  //LINE
	    gd = new GridData();
	    gd.grabExcessHorizontalSpace = true;
	    gd.horizontalAlignment = GridData.FILL;
	   
	   
	    // Line group: the table and the Apply button span all four columns, and the two
	    // label/control pairs share one row.
	    grp = new Group(composite, SWT.NONE);
	    grp.setText("Line port");
	    grp.setLayoutData(gd);
	    
	    controlGl = new GridLayout();
	    controlGl.makeColumnsEqualWidth = true;
	    controlGl.numColumns = 4;
	    controlGl.horizontalSpacing = 5;
	    controlGl.verticalSpacing = 5;
	    controlGl.marginHeight = 5;
	    controlGl.marginWidth = 5;
	    grp.setLayout(controlGl);
	    
	    controlGd = new GridData();
	    controlGd.horizontalSpan = 4;
	    controlGd.grabExcessHorizontalSpace = true;
	    controlGd.horizontalAlignment = GridData.FILL;
	    
	    Table lineContTab = new Table(grp, SWT.NONE);
	    lineContTab.setHeaderVisible(true);
	    lineContTab.setLinesVisible(true);
	    
	    for(int i=0; i<3; i++){
	    	TableColumn tc = new TableColumn(lineContTab, SWT.CENTER);
	    	if(i!=0){
	    		tc.setText("X"+i+" - Line "+i+"    ");
	    	}else {
	    		tc.setText("  ");
			}
	    }
	    
	    // btLinLoop holds the out-loop row and btLinXFILoop the in-loop row, each indexed by line
	    // suffix 0 or 1; an entry is null where the cache had no value.
	    final Button[] btLinLoop = new Button[2];
	    final Button[] btLinXFILoop = new Button[2];
	    for(int i=0; i<tabTextControlLineFin.length; i++){
	    	TableItem ti = new TableItem(lineContTab, SWT.NONE);
	    	ti.setText(0, tabTextControlLineFin[i]+"    ");
	    	for(int j=0; j<2; j++){
	    		// Row i selects which array receives the checkbox. The cell is j+1 and the box
	    		// starts checked on a cached "2", as in the client table.
	    		if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i]+j)!=null){
	    			if(i==0){
		    			TableEditor editor = new TableEditor(lineContTab);
						btLinLoop[j] = new Button(lineContTab, SWT.CHECK);
						btLinLoop[j].pack();
						btLinLoop[j].setData("oid", tabKeysControlLineFin[i]+j);
						editor.minimumWidth = btLinLoop[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btLinLoop[j], ti, j+1);
						if(device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i]+j).equals("2")){
							btLinLoop[j].setSelection(true);
		    			}
	    			}else if(i==1){
	    				TableEditor editor = new TableEditor(lineContTab);
						btLinXFILoop[j] = new Button(lineContTab, SWT.CHECK);
						btLinXFILoop[j].pack();
						btLinXFILoop[j].setData("oid", tabKeysControlLineFin[i]+j);
						editor.minimumWidth = btLinXFILoop[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btLinXFILoop[j], ti, j+1);
						if(device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i]+j).equals("2")){
							btLinXFILoop[j].setSelection(true);
		    			}
	    			}
	    		}else {
    				ti.setText(j+1,"unknown");
				}	
	    	}
	    }
	    for(int i=0; i<lineContTab.getColumnCount(); i++)
			lineContTab.getColumn(i).pack();
	    lineContTab.setLayoutData(controlGd);
	    
	    controlGd = new GridData();
	    controlGd.grabExcessHorizontalSpace = false;
	    controlGd.horizontalAlignment = GridData.BEGINNING;
	    
	    Label lab = new Label(grp, SWT.NONE);
	    lab.setText("Active Line number");
	    lab.setLayoutData(controlGd);
	    
	    controlGd = new GridData();
	    controlGd.grabExcessHorizontalSpace = false;
	    controlGd.horizontalAlignment = GridData.BEGINNING;
	    
	    final Spinner spActiveLineNum = new Spinner(grp, SWT.BORDER);
	    // Range 0 to 2. The cached value is parsed as an int; a non-numeric value leaves the
	    // spinner at its minimum, and SWT's Spinner clamps an out-of-range value into the range.
	    spActiveLineNum.setMinimum(0);
	    spActiveLineNum.setMaximum(2);
	    spActiveLineNum.setLayoutData(controlGd);
	    if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.6.3.73.1.0")!=null){
	    	try{
	    		int value = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.6.3.73.1.0"));
	    		spActiveLineNum.setSelection(value);
	    	}catch (Exception e) {
			}
	    }
	    
	    controlGd = new GridData();
	    controlGd.grabExcessHorizontalSpace = false;
	    controlGd.horizontalAlignment = GridData.BEGINNING;
	    
	    lab = new Label(grp, SWT.NONE);
	    lab.setText("Line switch mode");
	    lab.setLayoutData(controlGd);
	    
	    controlGd = new GridData();
	    controlGd.grabExcessHorizontalSpace = false;
	    controlGd.horizontalAlignment = GridData.BEGINNING;
	    controlGd.widthHint = 100;
	    
	    // READ_ONLY restricts the combo to its two entries, whose indices are 0 for Auto and 1 for
	    // Manual.
	    final Combo cbLineSwitchMode = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
	    cbLineSwitchMode.add("Auto");
	    cbLineSwitchMode.add("Manual");
	    cbLineSwitchMode.setLayoutData(controlGd);
	    if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.6.3.73.2.0")!=null ){
	    	try{
	    		// Cached 1 selects index 0 (Auto) and cached 2 selects index 1 (Manual). A
	    		// non-numeric value or a missing key falls back to Auto. SWT's Combo.select
	    		// ignores an index outside 0 to 1, which leaves the combo with no selection.
	    		int value = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.6.3.73.2.0"))-1;
	    		cbLineSwitchMode.select(value);
	    	}catch (Exception e) {
	    		cbLineSwitchMode.select(0);
			}
	    }else {
	    	cbLineSwitchMode.select(0);
		}
	    
	    controlGd = new GridData();
	    controlGd.grabExcessHorizontalSpace = true;
	    controlGd.horizontalAlignment = GridData.FILL;
	    controlGd.horizontalSpan = 4;
	    
	    // Apply button for the whole line group; its layout data spans all four columns.
	    Button btApLinCnt = new Button(grp, SWT.FLAT);
	    btApLinCnt.setText(al.bundle.getString("global.buttonApply"));
	    // Collects both loop rows, the spinner and the combo into one map, then writes them the
	    // same way as the client Apply.
	    btApLinCnt.addSelectionListener(new SelectionAdapter() {
	    	@Override
	    	public void widgetSelected(SelectionEvent e) {
	    		final String tiModuleString = tiModule.getText();
	   		 	EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
	   				 			al.bundle.getString("msg.txt36")+" ["+al.bundle.getString("msg.txt11")+" - "+tiModuleString+"]", false);
	    		final HashMap<String, String> data = new HashMap<String, String>();
	    		// Each line contributes up to two entries, one from each loop array; a null
	    		// checkbox is skipped by the empty first branch.
	    		for(int i=0; i<2; i++){
	    			if(btLinLoop[i]==null){
	    			}else if(btLinLoop[i].getSelection()){
	    				data.put(tabKeysControlLineFin[0].substring(tabKeysControlLineFin[0].indexOf("_")+1)+i, "i2");
	    			}else {
	    				data.put(tabKeysControlLineFin[0].substring(tabKeysControlLineFin[0].indexOf("_")+1)+i, "i1");
					}
	    			if(btLinXFILoop[i]==null){
	    			}else if(btLinXFILoop[i].getSelection()){
	    				data.put(tabKeysControlLineFin[1].substring(tabKeysControlLineFin[1].indexOf("_")+1)+i, "i2");
	    			}else {
	    				data.put(tabKeysControlLineFin[1].substring(tabKeysControlLineFin[1].indexOf("_")+1)+i, "i1");
					}
	    			
	    		}
	    		// These two keys are written without a slot prefix; the cache update later
	    		// prefixes them with "slotN_". The spinner value is sent as "u" plus the number,
	    		// and the combo index is shifted back up by one, so Manual (index 1) is sent as
	    		// "i2".
	    		data.put(".1.3.6.1.4.1.20044.32.6.3.73.1.0", "u"+spActiveLineNum.getSelection());
				data.put(".1.3.6.1.4.1.20044.32.6.3.73.2.0", "i"+(cbLineSwitchMode.getSelectionIndex()+1));
				   
	    		final Thread thread = new Thread(new Runnable() {
	    			
	    			@Override
	    			public void run() {
	    				DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
	    				boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
	    				if(test){
	    					boolean setTest = true;
	    					Object[] keySet = data.keySet().toArray();
	    					// Same one-at-a-time write loop as the client Apply, stopping at the
	    					// first failure.
	    					for(int i=0; i<keySet.length; i++){
	    						HashMap<String,String> temp = new HashMap<String, String>();
	    						temp.put(keySet[i].toString(), data.get(keySet[i]));
	    						boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
	    						if(!setTestOne){
	    							setTest = false;
	    							break;
	    						}else {
	    							// Stores the bare value under the slot-prefixed key; for the
	    							// spinner, "u2" is cached as "2".
	    							device.getDeviceHashMapDataSNMP().put("slot"+slotNo+"_"+keySet[i].toString(), data.get(keySet[i]).substring(1));
	    							setTest = true;
	    						}
	    					}
	    					final boolean setTestFinal = setTest;
	    					if(!GuiDisplay.getDisplayInstance().isDisposed()){
							 	GuiDisplay.getDisplayInstance().syncExec(new Runnable() {	
							 		public void run() {
							 			if(setTestFinal){
							 				EventManager.getEventManager().deviceEvent(device, 8,al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+
							 						" ["+al.bundle.getString("msg.txt11")+" - "+tiModuleString+"]", false);
							 			}else {
							 				EventManager.getEventManager().deviceEvent(device, 9,al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+
							 						" ["+al.bundle.getString("msg.txt11")+" - "+tiModuleString+"]", false);
										}
							 		}
							 	});
	    					}
						}else {
			    					if(!GuiDisplay.getDisplayInstance().isDisposed()){
									 	GuiDisplay.getDisplayInstance().syncExec(new Runnable() {	
									 		public void run() {
									 			EventManager.getEventManager().deviceEvent(device, 9,al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+
							 						" ["+al.bundle.getString("msg.txt11")+" - "+tiModuleString+"]", false);
									 		}
									 	});
	    				}
	    				}
	    			}						
	    		});
	    		thread.start();
	    		
	    		Button[] loopButtons = new Button[btLinLoop.length + btLinXFILoop.length];
	    		for(int xx=0; xx<btLinLoop.length; xx++){
	    			loopButtons[xx] = btLinLoop[xx];
	    		}
	    		for(int xx=btLinLoop.length; xx<btLinLoop.length + btLinXFILoop.length; xx++){
	    			loopButtons[xx] = btLinXFILoop[xx - btLinLoop.length];
	    		}
	    		// Receives the "_LIN" tag and the combined array while the worker may still be
	    		// writing.
	    		new Modular10GSystemAdditionlActions().display10GLoopTimer(tiModule.getParent().getShell(), device, slotNo, "_LIN", loopButtons);
			}
		});
	    btApLinCnt.setLayoutData(controlGd);
	    // Uses the same permission rule as the client Apply, evaluated once at build time.
	    btApLinCnt.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
	    
	    //Other
	    gd = new GridData();
	    gd.grabExcessHorizontalSpace = true;
	    gd.horizontalAlignment = GridData.FILL;
	   
	   
	    // Group for one-shot module actions, each with its own Apply button.
	    grp = new Group(composite, SWT.NONE);
	    grp.setText("Other controls");
	    grp.setLayoutData(gd);
	    
	    // Six columns hold three label-and-button pairs per row.
	    controlGl = new GridLayout();
	    controlGl.makeColumnsEqualWidth = false;
	    controlGl.numColumns = 6;
	    controlGl.horizontalSpacing = 15;
	    controlGl.verticalSpacing = 5;
	    controlGl.marginHeight = 5;
	    controlGl.marginWidth = 5;
	    grp.setLayout(controlGl);
	    
	    // Final copies let each listener index the arrays with its own captured row number.
	    final String[] tabTextOthFinal = tabTextControlOthFin;
	    final String[] tabKeyOthFinal = tabKeysControlOthFin;
	    
	    // The loop stops one short of the array length, so only the first four actions get a
	    // button: cold reset, warm reset, green LED test and red LED test. "Leds off" and its key
	    // get no row.
	    final Button[] btOthContTab = new Button[tabTextControlOthFin.length-1];
	    for(int othRow=0; othRow<tabTextControlOthFin.length-1; othRow++){
	    	// Captures the row for this listener, because an anonymous class can only use an
	    	// effectively final local.
	    	final int j = othRow;
	    	controlGd = new GridData();
	    	Label l = new Label(grp, SWT.NONE);
	    	l.setText(tabTextControlOthFin[othRow]);
	    	l.setLayoutData(controlGd);
	    	
			controlGd = new GridData();
			btOthContTab[othRow] = new Button(grp, SWT.PUSH);
			btOthContTab[othRow].setText(al.bundle.getString("global.buttonApply"));
			btOthContTab[othRow].setLayoutData(controlGd);
			// Each action button uses the same permission rule as the Apply buttons.
			btOthContTab[othRow].setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
			btOthContTab[othRow].addSelectionListener(new SelectionAdapter() {
				@Override
			    public void widgetSelected(SelectionEvent e) {
					// Logged with code 7 before the write, with the row text followed by "...".
					final String tiModuleString = tiModule.getText();
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
						 		tabTextOthFinal[j]+" - "+tiModuleString+"...", false);
					final HashMap<String, String> data = new HashMap<String, String>();
					// Sends "i2" to this row's bare OID; the map holds nothing else.
					data.put(tabKeyOthFinal[j].substring(tabKeyOthFinal[j].indexOf("_")+1), "i2");
					
					final Thread thread = new Thread(new Runnable() {
						
						@Override
						public void run() {
							DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
							boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
							// Only a failed board selection reports back, with code 9. After the
							// write itself no event is posted and the cache is not updated.
							if(test){
								setter.setSELVEVIODeviceData(data, 2);
								// Rows 0 and 1 are the resets, and they are followed by the
								// memory-bank call with 32.
								if(j==0 || j==1){
									setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid, 32);
								}
							}else {
			    						if(!GuiDisplay.getDisplayInstance().isDisposed()){
					 						GuiDisplay.getDisplayInstance().syncExec(new Runnable() {	
					 							public void run() {
					 								EventManager.getEventManager().deviceEvent(device, 9,al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+
					 										"["+tabTextOthFinal[j]+" - "+tiModuleString+"]", false);
					 							}
					 						});
					 						
			    						}
			    					}						
								}
							});
			    		   
					thread.start();
					}
			});
			
			

		}
	    // Appended as the third section.
	    ExpandItem controlItem = new ExpandItem(expandBar, SWT.NONE);
	    controlItem.setText(al.bundle.getString("info.txt1159"));
	    controlItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
	    controlItem.setControl(composite);
	}
	
	/**
	 * Startup settings for every port, plus signal auto shutdown per port, all applied by one
	 * button after a confirmation. Most settings are single bits inside shared registers. Apply
	 * therefore starts from each cached register value and passes it through
	 * DeviceGetSetDataSNMP.set10GBit once for every bit its widgets control, and reads bits back
	 * with get10GBit when building the widgets.
	 */
	private void createConfiguration(final CTabItem tiModule, ExpandBar expandBar, final DeviceObject device, final int slotNo){
		String[] tabTextConfigClientFin = {"Signal auto shutdown"};
		// Suffixes 1 to 5 are appended: 1 to 4 for the video ports and 5 for Client6-GBE.
		final String[] tabKeysConfigClientFin = {"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.9.1.1.1.3."}; 
		
		String[] tabTextStartClientFin = {"Port label", "Client out of service", "Signal OFF", "Force DVB ASI on RX Side"};
		// Row 0 is the port label. Rows 1 to 3 (out of service, signal off, force DVB ASI) share
		// one register key, and each row reads its own bits of it.
		final String[] tabKeysStartClientFin = {"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.9.3.1.1.3.", "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.9.2.1.1.3.",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.9.2.1.1.3.", "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.9.2.1.1.3."};
		
		String[] tabTextStartClientGbeFin = {"Port label", "Client out of service", "Signal OFF", "Client input power low treshold [dBm]"};
		// These keys already end in ".5". Rows 1 and 2 share one register, and row 3 is the input
		// power threshold, stored as a raw number.
		final String[] tabKeysStartClientGbeFin = {"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.9.3.1.1.3.5","slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.9.2.1.1.3.5", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.9.2.1.1.3.5", "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.9.4.1.1.20.5"};
		
		String[] tabTextStartLineFin = {"Line 1 port label", "Line 1 Out of service", "Line 1 XFP Off", "Line 1 XFP SBS Suppresion tone",
				"Line 1 DCC Enable", "Line 1 Input power low treshold", "Line 2 port label", "Line 2 Out of service", "Line 2 XFP Off",
				"Line 2 XFP SBS Suppresion tone", "Line 2 DCC Enable", "Line 2 Input power low treshold"}; 
				
		// Twelve keys in two halves of six, one half per line. Rows 2 and 3 share a key, as do
		// rows 8 and 9. Row 7's key is also read below for the automatic line switch bit.
		final String[] tabKeysStartLineFin ={"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.9.3.2.1.3.0", "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.9.2.2.2.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.9.2.3.1.3.0", "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.9.2.3.1.3.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.9.2.2.5.0", "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.9.4.2.1.20.0", "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.9.3.2.1.3.1",
				 "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.9.2.2.6.0", "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.9.2.3.1.3.1",
				 "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.9.2.3.1.3.1", "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.9.2.2.9.0", "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.9.4.2.1.20.1"};
		
		Composite composite = new Composite(expandBar, SWT.BORDER);
		
		GridLayout layout = new GridLayout();
		layout.marginBottom = 5;
		layout.marginRight = 5;
		layout.marginTop = 5;
		layout.marginLeft = 5;
		layout.verticalSpacing = 10;
		composite.setLayout(layout);
	    
	    
		//CAIS-CSF
	    GridData gd = new GridData();
	    gd.grabExcessHorizontalSpace = true;
	    gd.horizontalAlignment = GridData.FILL;
	   
	   
	    Group grp = new Group(composite, SWT.NONE);
	    grp.setText("Cais/Csf");
	    grp.setLayoutData(gd);
	    
	    // FillLayout makes the single table fill the group.
	    grp.setLayout(new FillLayout());
	    
	    Table configCaisCsfTab = new Table(grp, SWT.NONE);
	    configCaisCsfTab.setHeaderVisible(true);
	    configCaisCsfTab.setLinesVisible(true);
	    
	    
	    // Same six columns as the maintenance client table: row text, Video 2 to 5, then
	    // Client6-GBE.
	    for(int i=0; i<6; i++){
	    	TableColumn tc = new TableColumn(configCaisCsfTab, SWT.CENTER);
	    	if(i==0){
	    		tc.setText("  ");
	    	}else if(i==5){
	    		tc.setText("   Client6-GBE    ");
	    	}else {
	    		tc.setText("   Video  "+(i+1)+"    ");
	    	}
	    }
	    
	    // Unlike the maintenance loopbacks, all five checkboxes are created even when the cache
	    // lacks a value; a missing value only leaves the box unchecked. A box starts checked when
	    // bit 0 of its cached register is 1.
	    final Button[] btLaserShutdonw = new Button[5];
	    TableItem ti = new TableItem(configCaisCsfTab, SWT.NONE);
    	ti.setText(0, tabTextConfigClientFin[0]+"    ");
	    for(int j=1; j<6; j++){
	    	TableEditor editor = new TableEditor(configCaisCsfTab);
			btLaserShutdonw[j-1] = new Button(configCaisCsfTab, SWT.CHECK);
			btLaserShutdonw[j-1].pack();
			editor.minimumWidth = btLaserShutdonw[j-1].getSize().x;
			editor.horizontalAlignment = SWT.CENTER;
			editor.setEditor(btLaserShutdonw[j-1], ti, j);
			if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysConfigClientFin[0]+j)!=null ){
	    		if(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysConfigClientFin[0]+j), 0)==1){
	    			btLaserShutdonw[j-1].setSelection(true);
	    		}
	    	}
	    }
	 
	    for(int i=0; i<configCaisCsfTab.getColumnCount(); i++)
			configCaisCsfTab.getColumn(i).pack();
	 
	    //Port label y out of service
	    gd = new GridData();
	    gd.grabExcessHorizontalSpace = true;
	    gd.horizontalAlignment = GridData.FILL;
	   
	    // Shared by the two client tables: indices 0 to 3 are the video ports (suffixes 1 to 4)
	    // and index 4 is Client6-GBE. btForceDvb has only the four video entries, and treshold
	    // holds the one GbE threshold field.
	    final Text[] label = new Text[5];
		final Combo[] cbOos = new Combo[5];
		final Button[] btSfpOff = new Button[5];
		final Button[] btForceDvb = new Button[4];
		final Text[] treshold = new Text[1];
	   
	    grp = new Group(composite, SWT.NONE);
	    grp.setText("Startup");
	    grp.setLayoutData(gd);
	    
	    GridLayout configGl = new GridLayout();
	    configGl.makeColumnsEqualWidth = true;
	    configGl.numColumns = 1;
	    configGl.horizontalSpacing = 5;
	    configGl.verticalSpacing = 5;
	    configGl.marginHeight = 5;
	    configGl.marginWidth = 5;
	    grp.setLayout(configGl);
	    
	    GridData configGd = new GridData();
	    configGd.grabExcessHorizontalSpace = true;
	    configGd.horizontalAlignment = GridData.FILL;
	    
	    Table configStartLocalTab = new Table(grp, SWT.NONE);
	    configStartLocalTab.setHeaderVisible(true);
	    configStartLocalTab.setLinesVisible(true);
	    
	    // Data columns get a fixed width of 150 and only column 0 is packed later, which gives the
	    // editors room in their cells.
	    for(int i=0; i<5; i++){
	    	TableColumn tc = new TableColumn(configStartLocalTab, SWT.CENTER);
	    	if(i!=0){
	    		tc.setText("         Video  "+(i+1)+"          ");
	    		tc.setWidth(150);
	    	}else {
	    		tc.setText("  ");
			}
	    }
	    
	    for(int i=0; i<tabTextStartClientFin.length; i++){
	    	ti = new TableItem(configStartLocalTab, SWT.NONE);
	    	ti.setText(0, tabTextStartClientFin[i]+"    ");
	    	// j is both the column and the OID suffix; the row index i chooses which editor type
	    	// goes in the cell.
	    	for(int j=1; j<5; j++){
	    		if(i==0){
		    		TableEditor editor = new TableEditor(configStartLocalTab);
		    		editor.grabHorizontal = true;
		    		// Port label field limited to 16 characters, filled from the cache when
		    		// present and left empty otherwise.
		    		label[j-1] = new Text(configStartLocalTab, SWT.NONE);
		    		label[j-1].setTextLimit(16);
		    		editor.horizontalAlignment = SWT.CENTER;
		    		editor.setEditor(label[j-1], ti, j);
		    		if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+j)!=null){
			    		label[j-1].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+j));
			    	}
		    	}else if(i==1){
	    			TableEditor editor = new TableEditor(configStartLocalTab);
	    			cbOos[j-1] = new Combo(configStartLocalTab, SWT.BORDER | SWT.READ_ONLY);
	    			cbOos[j-1].add("Port In Service");
	    			cbOos[j-1].add("TX Out of Service");
	    			cbOos[j-1].add("RX Out of Service");
	    			cbOos[j-1].add("Port Out of Service");
	    			cbOos[j-1].pack();
	    			editor.minimumWidth = cbOos[j-1].getSize().x;
	    			editor.horizontalAlignment = SWT.CENTER;
	    			editor.setEditor(cbOos[j-1], ti, j);
	    			if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+j)!=null){
	    				// Bits 2 and 3 together choose the combo entry: (0,0) in service, (1,0) TX
	    				// out, (0,1) RX out, (1,1) port out. Example: bit 2 = 1 with bit 3 = 0
	    				// selects "TX Out of Service". With no cached value the combo starts with
	    				// no selection.
	    				if(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+j), 2)==0 &&
	    						DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+j), 3)==0){
	    					cbOos[j-1].select(0);
	    				}else if(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+j), 2)==1 &&
	    						DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+j), 3)==0){
	    					cbOos[j-1].select(1);
	    				}else if(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+j), 2)==0 &&
	    						DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+j), 3)==1){
	    					cbOos[j-1].select(2);
	    				}else if(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+j), 2)==1 &&
	    						DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+j), 3)==1){
	    					cbOos[j-1].select(3);
	    				}
	    			}
		    	}else if(i==2){
	    			TableEditor editor = new TableEditor(configStartLocalTab);
					btSfpOff[j-1] = new Button(configStartLocalTab, SWT.CHECK);
					btSfpOff[j-1].pack();
					editor.minimumWidth = btSfpOff[j-1].getSize().x;
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(btSfpOff[j-1], ti, j);
					// Checked when bit 4 of the shared register is 1.
					if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+j)!=null && 
							DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+j), 4)==1){
		    			btSfpOff[j-1].setSelection(true);
		    		}
		    	}else if(i==3){
	    			TableEditor editor = new TableEditor(configStartLocalTab);
					btForceDvb[j-1] = new Button(configStartLocalTab, SWT.CHECK);
					btForceDvb[j-1].pack();
					editor.minimumWidth = btForceDvb[j-1].getSize().x;
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(btForceDvb[j-1], ti, j);
					// Checked when bit 12 of the same register is 1.
					if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+j)!=null && 
							DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+j), 12)==1){
						btForceDvb[j-1].setSelection(true);
					}
		    	}
		    	
	    	}
	    }
	 
	    configStartLocalTab.getColumns()[0].pack();
	    configStartLocalTab.setLayoutData(configGd);
	    
	    configGd = new GridData();
	    configGd.grabExcessHorizontalSpace = true;
	    configGd.horizontalAlignment = GridData.FILL;
	    
	    // Second table in the Startup group, for the Client6-GBE port only.
	    configStartLocalTab = new Table(grp, SWT.NONE);
	    configStartLocalTab.setHeaderVisible(true);
	    configStartLocalTab.setLinesVisible(true);
	    
		//CLIENT GIGA
	    for(int i=0; i<2; i++){
	    	TableColumn tc = new TableColumn(configStartLocalTab, SWT.CENTER);
	    	if(i!=0){
	    		tc.setText("         Client6-GBE          ");
	    		tc.setWidth(150);
	    	}else {
	    		tc.setText("  ");
			}
	    }
	    
	    // One column of editors; the keys already carry suffix 5, so no index is appended.
	    for(int i=0; i<tabTextStartClientGbeFin.length; i++){
	    	ti = new TableItem(configStartLocalTab, SWT.NONE);
	    	ti.setText(0, tabTextStartClientGbeFin[i]+"    ");
	    	
	    	if(i==0){
	    		TableEditor editor = new TableEditor(configStartLocalTab);
	    		editor.grabHorizontal = true;
	    		label[4] = new Text(configStartLocalTab, SWT.NONE);
	    		label[4].setTextLimit(16);
	    		editor.horizontalAlignment = SWT.CENTER;
	    		editor.setEditor(label[4], ti, 1);
	    		if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientGbeFin[i])!=null){
		    		label[4].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientGbeFin[i]));
		    	}
	    	}else if(i==1){
    			TableEditor editor = new TableEditor(configStartLocalTab);
    			// Reads and decodes bits 2 and 3 exactly as the video ports do, into the fifth
    			// combo.
    			cbOos[4] = new Combo(configStartLocalTab, SWT.BORDER | SWT.READ_ONLY);
    			cbOos[4].add("Port In Service");
    			cbOos[4].add("TX Out of Service");
    			cbOos[4].add("RX Out of Service");
    			cbOos[4].add("Port Out of Service");
    			cbOos[4].pack();
    			editor.minimumWidth = cbOos[4].getSize().x;
    			editor.horizontalAlignment = SWT.CENTER;
    			editor.setEditor(cbOos[4], ti, 1);
    			if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientGbeFin[i])!=null){
    				if(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientGbeFin[i]), 2)==0 &&
    						DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientGbeFin[i]), 3)==0){
    					cbOos[4].select(0);
    				}else if(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientGbeFin[i]), 2)==1 &&
    						DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientGbeFin[i]), 3)==0){
    					cbOos[4].select(1);
    				}else if(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientGbeFin[i]), 2)==0 &&
    						DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientGbeFin[i]), 3)==1){
    					cbOos[4].select(2);
    				}else if(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientGbeFin[i]), 2)==1 &&
    						DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientGbeFin[i]), 3)==1){
    					cbOos[4].select(3);
    				}
    			}
	    	}else if(i==2){
    			TableEditor editor = new TableEditor(configStartLocalTab);
				btSfpOff[4] = new Button(configStartLocalTab, SWT.CHECK);
				btSfpOff[4].pack();
				editor.minimumWidth = btSfpOff[4].getSize().x;
				editor.horizontalAlignment = SWT.CENTER;
				editor.setEditor(btSfpOff[4], ti, 1);
				if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientGbeFin[i])!=null && 
						DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientGbeFin[i]), 4)==1){
	    			btSfpOff[4].setSelection(true);
	    		}
	    	}else if(i==3){
	    		TableEditor editor = new TableEditor(configStartLocalTab);
	    		treshold[0] = new Text(configStartLocalTab, SWT.BORDER);
	    		editor.minimumWidth = 80;
				editor.horizontalAlignment = SWT.CENTER;
				editor.setEditor(treshold[0], ti, 1);
				if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientGbeFin[i])!=null){
					try{
						// The cached raw number is shown as 10·log10(raw × 0.0001) with at most
						// two decimals. Examples: raw 10000 shows 0, raw 1000 shows -10, and raw
						// 5012 shows -3. Text that does not parse shows "unknown". Apply reverses
						// the formula.
						float l = Float.parseFloat(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientGbeFin[i]));
						NumberFormat nf = NumberFormat.getInstance();
						nf.setMaximumFractionDigits(2);
						treshold[0].setText(""+nf.format(10 * Math.log10(l * 0.0001)));
					}catch (Exception e) {
						treshold[0].setText("unknown");
					}
					
				}
	    	}
	    }
	 
	    configStartLocalTab.getColumns()[0].pack();
	    configStartLocalTab.setLayoutData(configGd);
	    
	    //LINE 1 - LINE 2
	    configGd = new GridData();
	    configGd.grabExcessHorizontalSpace = true;
	    configGd.horizontalAlignment = GridData.FILL;
	   
		// Nested group for the two line ports inside the Startup group.
		Group lineGrp = new Group(grp, SWT.NONE);
		lineGrp.setText("Line port");
		lineGrp.setLayoutData(configGd);
		
		GridLayout lineStartGl = new GridLayout();
		// Four columns hold two label/control pairs per row.
		lineStartGl.numColumns = 4;
		lineStartGl.makeColumnsEqualWidth = false;
		lineStartGl.horizontalSpacing = 15;
		lineStartGl.verticalSpacing = 5;
		lineStartGl.marginHeight = 5;
		lineStartGl.marginWidth = 5;
		lineGrp.setLayout(lineStartGl);
		
		GridData linStartGd;
		// Each array has one slot per line, indexed 0 or 1 by the integer division below.
		Text[] txtLinStart = new Text[2];
		Button[] btLinStartOOS = new Button[2];
		Button[] btLinStartXFPOff = new Button[2];
		Button[] btLinStartSBS = new Button[2];
		Button[] btLinStartDCC = new Button[2];
		Text[] txtLinStartTreshold = new Text[2];
		final Button btActiveLine;
		
		for(int lineRow=0; lineRow<tabTextStartLineFin.length; lineRow++){
			linStartGd = new GridData();
			Label l = new Label(lineGrp, SWT.NONE);
			l.setText(tabTextStartLineFin[lineRow]);
			l.setLayoutData(linStartGd);
			linStartGd = new GridData();
			if(lineRow==0 || lineRow==6){
			    linStartGd.widthHint = 100;
			    
			    // Port label field with a 100-pixel width hint: row 0 goes to index 0 and row 6 to
			    // index 1.
			    txtLinStart[(lineRow)/6] = new Text(lineGrp, SWT.BORDER);	
			    txtLinStart[(lineRow)/6].setLayoutData(linStartGd);
			    
				if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[lineRow])!=null){
					txtLinStart[(lineRow)/6].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[lineRow]));
				}
			}else if(lineRow==1 || lineRow==7){
				btLinStartOOS[((lineRow)/7)] = new Button(lineGrp, SWT.CHECK);
				btLinStartOOS[((lineRow)/7)].setLayoutData(linStartGd);
				// Out of service is bit 6 of the row's register.
				if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[lineRow])!=null && 
						DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[lineRow]), 6)==1){
	    			btLinStartOOS[(lineRow)/7].setSelection(true);
	    		}
			}else if(lineRow==2 || lineRow==8){
				btLinStartXFPOff[((lineRow)/8)] = new Button(lineGrp, SWT.CHECK);
				btLinStartXFPOff[((lineRow)/8)].setLayoutData(linStartGd);
				// XFP off is bit 10 of the register it shares with the SBS row.
				if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[lineRow])!=null && 
						DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[lineRow]), 10)==1){
					btLinStartXFPOff[((lineRow)/8)].setSelection(true);
	    		}
			}else if(lineRow==3 || lineRow==9){
				btLinStartSBS[((lineRow)/9)] = new Button(lineGrp, SWT.CHECK);
				btLinStartSBS[((lineRow)/9)].setLayoutData(linStartGd);
				// SBS suppression tone is bit 14, read from the same key as XFP off.
				if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[lineRow])!=null && 
						DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[lineRow]), 14)==1){
					btLinStartSBS[((lineRow)/9)].setSelection(true);
	    		}
			}else if(lineRow==4 || lineRow==10){
				btLinStartDCC[((lineRow)/10)] = new Button(lineGrp, SWT.CHECK);
				btLinStartDCC[((lineRow)/10)].setLayoutData(linStartGd);
				// DCC enable is bit 2.
				if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[lineRow])!=null && 
						DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[lineRow]), 2)==1){
					btLinStartDCC[((lineRow)/10)].setSelection(true);
	    		}
			}else if(lineRow==5 || lineRow==11){
				// Line thresholds use the same raw-to-dBm conversion as the GbE threshold, in a
				// 50-pixel field.
				linStartGd.widthHint = 50;
				txtLinStartTreshold[((lineRow)/11)] = new Text(lineGrp, SWT.BORDER);	
				txtLinStartTreshold[((lineRow)/11)].setLayoutData(linStartGd);
				if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[lineRow])!=null){
					try{
						float fl = Float.parseFloat(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[lineRow]));
						NumberFormat nf = NumberFormat.getInstance();
						nf.setMaximumFractionDigits(2);
						txtLinStartTreshold[((lineRow)/11)].setText(""+nf.format(10 * Math.log10(fl * 0.0001)));
					}catch (Exception e) {
						txtLinStartTreshold[((lineRow)/11)].setText("unknown");
					}
				}
			}
		}
		
		//OTHER
		configGd = new GridData();
	    configGd.grabExcessHorizontalSpace = true;
	    configGd.horizontalAlignment = GridData.FILL;
	   
		// Nested group for the line-switch settings.
		Group otherGrp = new Group(grp, SWT.NONE);
		otherGrp.setText("Other");
		otherGrp.setLayoutData(configGd);
		
		GridLayout otherStartGl = new GridLayout();
		otherStartGl.numColumns = 4;
		otherStartGl.makeColumnsEqualWidth = false;
		otherStartGl.horizontalSpacing = 15;
		otherStartGl.verticalSpacing = 5;
		otherStartGl.marginHeight = 5;
		otherStartGl.marginWidth = 5;
		otherGrp.setLayout(otherStartGl);
		
		Label l = new Label(otherGrp, SWT.NONE);
		l.setText("Automatic line switch");
		l.setLayoutData(new GridData());
		final Button btAutoLineSwitch = new Button(otherGrp, SWT.CHECK);
		btAutoLineSwitch.setLayoutData(new GridData());
		if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.9.2.2.6.0")!=null && 
				DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.9.2.2.6.0"), 4)==1){
			btAutoLineSwitch.setSelection(true);
		}
		
		l = new Label(otherGrp, SWT.NONE);
		l.setText("Active Line (1/uncheck - 2/check)");
		l.setLayoutData(new GridData());
		btActiveLine = new Button(otherGrp, SWT.CHECK);
		btActiveLine.setLayoutData(new GridData());
		if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.9.2.2.7.0")!=null && 
				DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.9.2.2.7.0"), 0)==1){
			btActiveLine.setSelection(true);
		}
		
		configGd = new GridData();
	    configGd.grabExcessHorizontalSpace = true;
	    configGd.horizontalAlignment = GridData.FILL;
	    
	    // Placed directly in the composite, below both groups.
	    Button btApLocStart = new Button(composite, SWT.FLAT);
	    btApLocStart.setText(al.bundle.getString("global.buttonApply"));
	    // After confirmation, builds four maps on the UI thread: data for the video and GbE ports,
	    // data1 for the line ports, data2 for signal auto shutdown and data3 for the active line.
	    // A worker thread then writes them in that order.
	    btApLocStart.addSelectionListener(new SelectionAdapter() {
	    	@Override
	    	public void widgetSelected(SelectionEvent e) {
	    		// Answering no returns before anything is logged, built or sent.
	    		boolean response = MessageDialog.openQuestion(composite.getShell(), tiModule.getText(), al.bundle.getString("msp3000ModuleConfigConfirmation"));
			   	 if(!response)
			   		 return;
	    		// Decided before any write, from a chassis-level value (a key without the slot
	    		// prefix) and this slot's value. When true, a cold reset is written at the end.
	    		final boolean coldResetRequired = ModulesDescriptor_10G.coldResetProcedure(device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.6.2.0"), 
	    				device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.7.5.0"));
	    		final String tiModuleString = tiModule.getText();
	     		EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
	   				 	al.bundle.getString("msg.txt36")+" ["+al.bundle.getString("info.txt368")+", Cais-Csf - "+tiModuleString+"]", false);
	    		
	    		final HashMap<String, String> data = new HashMap<String, String>();
	    		// For j = 1 to 3 the key is the same register. Each j rebuilds the full value from
	    		// the cached register and all of that port's controls, then puts it under the same
	    		// OID, so the last put stores an identical value. setData is reset after every
	    		// port. Example: "TX Out of Service" with SFP off checked and DVB unchecked gives
	    		// bits 2=1, 3=0, 4=1 and 12=0.
	    		for(int j=0; j<tabKeysStartClientFin.length; j++){
	    			String setData = null;
	    			for(int i=1; i<5; i++){
	    				 // A port label is sent, prefixed with "s", only when the cache holds its
	    				 // key.
	    				 if(j==0 && device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartClientFin[j]+i) ){
	    					data.put(tabKeysStartClientFin[j].substring(tabKeysStartClientFin[j].indexOf("_")+1)+i, "s"+label[i-1].getText());
	    				}else if(device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartClientFin[j]+i) ){
	    					if(setData==null)
	    						setData = device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[j]+i);
	    					if(cbOos[i-1].getSelectionIndex()==0){
    							setData = DeviceGetSetDataSNMP.set10GBit(setData, 2, 0);
    							setData = DeviceGetSetDataSNMP.set10GBit(setData, 3, 0);
    						}else if(cbOos[i-1].getSelectionIndex()==1){
    							setData = DeviceGetSetDataSNMP.set10GBit(setData, 2, 1);
    							setData = DeviceGetSetDataSNMP.set10GBit(setData, 3, 0);
    						}else if(cbOos[i-1].getSelectionIndex()==2){
    							setData = DeviceGetSetDataSNMP.set10GBit(setData, 2, 0);
    							setData = DeviceGetSetDataSNMP.set10GBit(setData, 3, 1);
    						}else if(cbOos[i-1].getSelectionIndex()==3){
    							setData = DeviceGetSetDataSNMP.set10GBit(setData, 2, 1);
    							setData = DeviceGetSetDataSNMP.set10GBit(setData, 3, 1);
    						}
    						if(btSfpOff[i-1].getSelection()){
    							setData = DeviceGetSetDataSNMP.set10GBit(setData, 4, 1);
    						}else {
    							setData = DeviceGetSetDataSNMP.set10GBit(setData, 4, 0);
    						}
    						if(btForceDvb[i-1].getSelection()){
    							setData = DeviceGetSetDataSNMP.set10GBit(setData, 12, 1);
    						}else {
    							setData = DeviceGetSetDataSNMP.set10GBit(setData, 12, 0);
    						}
    						data.put(tabKeysStartClientFin[j].substring(tabKeysStartClientFin[j].indexOf("_")+1)+i, "u"+setData);
	    				}
	    				setData = null;
	    			 }
	    			
	    		}
	    		// data1 receives only the line-port rows; the GbE entries from the next loop go
	    		// into data.
	    		final HashMap<String, String> data1 = new HashMap<String, String>();
	    		for(int i=0; i<tabKeysStartClientGbeFin.length; i++){
	    			if(i==0 && device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartClientGbeFin[i])){
	    				data.put(tabKeysStartClientGbeFin[i].substring(tabKeysStartClientGbeFin[i].indexOf("_")+1), "s"+label[4].getText());
	    			}else if(i==3 && device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartClientGbeFin[i])){
	    				// Converts the threshold with raw = 10000 × 10^(dBm/10), rounded to an
	    				// integer with no grouping separator. Examples: -3 gives 5011.87, sent as
	    				// "u5012", and 0 gives "u10000". Text that Double.parseDouble cannot read
	    				// is skipped, and that register is not written.
	    				String dbmValue = treshold[0].getText();
	    				try{
	    					double dbmd = Double.parseDouble(dbmValue);
	    					double value = 10000.0 * Math.pow(10 , (dbmd / 10));
	    					NumberFormat nf = NumberFormat.getInstance();
							nf.setGroupingUsed(false);
							nf.setMaximumFractionDigits(0);
	    					data.put(tabKeysStartClientGbeFin[i].substring(tabKeysStartClientGbeFin[i].indexOf("_")+1), "u"+nf.format(value));
	    					
	    				}catch (Exception e1) {}
	    			}else if(device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartClientGbeFin[i]) ){
    					// GbE rows 1 and 2 both reach this branch with the same key and compute
    					// the same value. There is no DVB bit for this port.
    					String setData = device.getDeviceHashMapDataSNMP().get(tabKeysStartClientGbeFin[i]);
	    				if(cbOos[4].getSelectionIndex()==0){
							setData = DeviceGetSetDataSNMP.set10GBit(setData, 2, 0);
							setData = DeviceGetSetDataSNMP.set10GBit(setData, 3, 0);
						}else if(cbOos[4].getSelectionIndex()==1){
							setData = DeviceGetSetDataSNMP.set10GBit(setData, 2, 1);
							setData = DeviceGetSetDataSNMP.set10GBit(setData, 3, 0);
						}else if(cbOos[4].getSelectionIndex()==2){
							setData = DeviceGetSetDataSNMP.set10GBit(setData, 2, 0);
							setData = DeviceGetSetDataSNMP.set10GBit(setData, 3, 1);
						}else if(cbOos[4].getSelectionIndex()==3){
							setData = DeviceGetSetDataSNMP.set10GBit(setData, 2, 1);
							setData = DeviceGetSetDataSNMP.set10GBit(setData, 3, 1);
						}
						if(btSfpOff[4].getSelection()){
							setData = DeviceGetSetDataSNMP.set10GBit(setData, 4, 1);
						}else {
							setData = DeviceGetSetDataSNMP.set10GBit(setData, 4, 0);
						}
						data.put(tabKeysStartClientGbeFin[i].substring(tabKeysStartClientGbeFin[i].indexOf("_")+1), "u"+setData);
	    			}
	    		}
	    		
	    		// Rows 3 and 9 have no branch here: their SBS bit is merged into the register
	    		// written for rows 2 and 8.
	    		for(int i=0; i<tabKeysStartLineFin.length; i++){
	    			String setData = null;
	    			if(i==0 || i==6){
	    				// Line port labels are sent as strings prefixed with "s".
	    				data1.put(tabKeysStartLineFin[i].substring(tabKeysStartLineFin[i].indexOf("_")+1), "s"+txtLinStart[(i)/6].getText());
	    			}else if(i==1 || i==7){
						setData = device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]);
						if(btLinStartOOS[((i)/7)].getSelection()){
							setData = DeviceGetSetDataSNMP.set10GBit(setData, 6, 1);
						}else {
							setData = DeviceGetSetDataSNMP.set10GBit(setData, 6, 0);
						}
						// Row 7's register also carries the automatic line switch bit (bit 4), so
						// both controls go into one value.
						if(i==7){
							if(btAutoLineSwitch.getSelection()){
								setData = DeviceGetSetDataSNMP.set10GBit(setData, 4, 1);
							}else {
								setData = DeviceGetSetDataSNMP.set10GBit(setData, 4, 0);
							}
						}
						data1.put(tabKeysStartLineFin[i].substring(tabKeysStartLineFin[i].indexOf("_")+1), "u"+setData);
					}else if(i==2 || i==8){
						// XFP off (bit 10) and SBS tone (bit 14) share the same register
						setData = device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]);
						if(btLinStartXFPOff[((i)/8)].getSelection()){
							setData = DeviceGetSetDataSNMP.set10GBit(setData, 10, 1);
						}else {
							setData = DeviceGetSetDataSNMP.set10GBit(setData, 10, 0);
						}//SBS 14
						// (i+1)/9 maps row 2 to 0 and row 8 to 1, the same line index that i/8
						// gives the XFP-off checkbox.
						if(btLinStartSBS[((i+1)/9)].getSelection()){
							setData = DeviceGetSetDataSNMP.set10GBit(setData, 14, 1);
						}else {
							setData = DeviceGetSetDataSNMP.set10GBit(setData, 14, 0);
						}
						data1.put(tabKeysStartLineFin[i].substring(tabKeysStartLineFin[i].indexOf("_")+1), "u"+setData);
					}else if(i==4 || i==10){
						// Sets or clears bit 2 on the cached register value.
						if(btLinStartDCC[((i)/10)].getSelection()){
							data1.put(tabKeysStartLineFin[i].substring(tabKeysStartLineFin[i].indexOf("_")+1), "u"+DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 2, 1));
						}else {
							data1.put(tabKeysStartLineFin[i].substring(tabKeysStartLineFin[i].indexOf("_")+1), "u"+DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 2, 0));
						}
					}else if(i==5 || i==11){
						// Same dBm-to-raw conversion as the GbE threshold, and the same silent
						// skip on unreadable text.
						String dbmValue = txtLinStartTreshold[(i)/11].getText();
	    				try{
	    					double dbmd = Double.parseDouble(dbmValue);
	    					double value = 10000.0 * Math.pow(10 , (dbmd / 10));
	    					NumberFormat nf = NumberFormat.getInstance();
							nf.setGroupingUsed(false);
							nf.setMaximumFractionDigits(0);
	    					data1.put(tabKeysStartLineFin[i].substring(tabKeysStartLineFin[i].indexOf("_")+1), "u"+nf.format(value));
	    				}catch (Exception e1) {}
					}
	    			setData = null;
	    		}
	    		
	    		final HashMap<String, String> data2 = new HashMap<String, String>();
	    		// Every port, 1 to 5, gets an entry: bit 0 set from its checkbox over the cached
	    		// register.
	    		for(int i=1; i<6; i++){
	    			if(btLaserShutdonw[i-1].getSelection()){
	    				data2.put(tabKeysConfigClientFin[0].substring(tabKeysConfigClientFin[0].indexOf("_")+1)+i, "u"+DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysConfigClientFin[0]+i), 0, 1));
	    			}else {
	    				data2.put(tabKeysConfigClientFin[0].substring(tabKeysConfigClientFin[0].indexOf("_")+1)+i, "u"+DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysConfigClientFin[0]+i), 0, 0));
	    			}
	    		}
	    		
	    		final HashMap<String, String> data3 = new HashMap<String, String>();
	    		// The slot prefix is stripped for sending and kept in the full key for the cache
	    		// lookup.
	    		final String key = "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.9.2.2.7.0";
				if(btActiveLine.getSelection()){
					data3.put(key.substring(key.indexOf("_")+1), "u"+DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(key), 0, 1));
	    		}else {
	    			data3.put(key.substring(key.indexOf("_")+1), "u"+DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(key), 0, 0));
				}
	    		
	    		// The worker selects the board, then writes data, data1, data2 and data3 one OID
	    		// at a time. A group is written only if all earlier writes succeeded, and each
	    		// successful write updates the cache with the bare value.
	    		final Thread thread = new Thread(new Runnable() {
					
					@Override
					public void run() {
						// Stays false when board selection fails; after a successful selection it
						// is set true before the first group.
						boolean setTest = false;
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						if(test){
	    					 setTest = true;
	    					Object[] keySet = data.keySet().toArray();
	    					for(int i=0; i<keySet.length; i++){
	    						HashMap<String,String> temp = new HashMap<String, String>();
	    						temp.put(keySet[i].toString(), data.get(keySet[i]));
	    						boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
	    						if(!setTestOne){
	    							setTest = false;
	    							break;
	    						}else {
	    							device.getDeviceHashMapDataSNMP().put("slot"+slotNo+"_"+keySet[i].toString(), data.get(keySet[i]).substring(1));
	    							setTest = true;
	    						}
	    					}
							// Skips this group once any write in an earlier group has failed.
							if(setTest){
								 keySet = data1.keySet().toArray();
								for(int i=0; i<keySet.length; i++){
									HashMap<String,String> temp = new HashMap<String, String>();
									temp.put(keySet[i].toString(), data1.get(keySet[i]));
									boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
									if(!setTestOne){
										setTest = false;
										break;
									}else {
										device.getDeviceHashMapDataSNMP().put("slot"+slotNo+"_"+keySet[i].toString(), data1.get(keySet[i]).substring(1));
										setTest = true;
									}
								}
							}
							if(setTest){
								 keySet = data2.keySet().toArray();
								for(int i=0; i<keySet.length; i++){
									HashMap<String,String> temp = new HashMap<String, String>();
									temp.put(keySet[i].toString(), data2.get(keySet[i]));
									boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
									if(!setTestOne){
										setTest = false;
										break;
									}else {
										device.getDeviceHashMapDataSNMP().put("slot"+slotNo+"_"+keySet[i].toString(), data2.get(keySet[i]).substring(1));
										setTest = true;
									}
								}
							}
							if(setTest){
								 keySet = data3.keySet().toArray();
								for(int i=0; i<keySet.length; i++){
									HashMap<String,String> temp = new HashMap<String, String>();
									temp.put(keySet[i].toString(), data3.get(keySet[i]));
									boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
									if(!setTestOne){
										setTest = false;
										break;
									}else {
										device.getDeviceHashMapDataSNMP().put("slot"+slotNo+"_"+keySet[i].toString(), data3.get(keySet[i]).substring(1));
										setTest = true;
									}
								}
							}
							// After all groups succeed, two "i2" writes follow. A cold reset, to
							// the same OID as "Module cold reset" in the maintenance section, is
							// written only if coldResetRequired, and setActive10GSWMemoryBank is
							// then called with 32. The results of these calls leave setTest
							// unchanged, so the success event reflects only the configuration
							// writes.
							if(setTest){
			    				final HashMap<String, String> dataX = new HashMap<String, String>();
			    				dataX.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.9.257.0", "i2");
			    				setter.setSELVEVIODeviceData(dataX, 2);
			    				// Clearing the map keeps each call to exactly one OID.
			    				dataX.clear();
			    				dataX.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.6.1.1.10.0", "i2");
			    				setter.setSELVEVIODeviceData(dataX, 2);
			    				dataX.clear();
			    				if(coldResetRequired){
			    					dataX.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".32.6.1.5.2.0", "i2");
			    					setter.setSELVEVIODeviceData(dataX, 2);
			    					dataX.clear();
			    				}
								setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid,32);
							}
	    					// Copied into a final local so the display-thread Runnable can read
	    					// it.
	    					final boolean setTestFinal = setTest;
	    					if(!GuiDisplay.getDisplayInstance().isDisposed()){
							 	GuiDisplay.getDisplayInstance().syncExec(new Runnable() {	
							 		public void run() {
							 			// Code 8 on success and code 9 on failure, posted on the
							 			// display thread.
							 			if(setTestFinal){
							 				EventManager.getEventManager().deviceEvent(device, 8,al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+
							 						" ["+al.bundle.getString("info.txt368")+", Cais-Csf - "+tiModuleString+"]", false);
							 			}else {
							 				EventManager.getEventManager().deviceEvent(device, 9,al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+
							 						" ["+al.bundle.getString("info.txt368")+", Cais-Csf - "+tiModuleString+"]", false);
										}
							 		}
							 	});
							}
	    				}else {
	    					// Board selection failed, so only the failure event is posted.
	    					if(!GuiDisplay.getDisplayInstance().isDisposed()){
							 	GuiDisplay.getDisplayInstance().syncExec(new Runnable() {	
							 		public void run() {
							 			EventManager.getEventManager().deviceEvent(device, 9,al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+
					 						" ["+al.bundle.getString("info.txt368")+", Cais-Csf - "+tiModuleString+"]", false);
							 		}
							 	});
	    					}
	    				}
	    			}						
	    		});
	    		thread.start();
	    	}
	    	});
		btApLocStart.setLayoutData(configGd);
		// Same permission rule as the other Apply buttons, checked once when the section is built.
		btApLocStart.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
		
	    // Appended as the last section; its height is measured after all groups and the button
	    // exist.
	    ExpandItem configItem = new ExpandItem(expandBar, SWT.NONE);
	    configItem.setText(al.bundle.getString("info.txt369_1"));
		configItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		configItem.setControl(composite);
	}
	
}
