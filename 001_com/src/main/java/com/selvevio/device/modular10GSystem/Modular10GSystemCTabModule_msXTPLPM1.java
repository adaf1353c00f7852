/*
 * Builds the SWT contents of one module tab for a device slot: an ExpandBar with alarm,
 * monitoring, control and configuration sections, each filled once from the device's cached SNMP
 * value map, whose keys are "slot<N>_" followed by an OID. Alarm cells are coloured from the
 * values "1" and "2", measurements go through the MIB data resolver, and configuration fields show
 * raw or converted values. The control buttons and the configuration Apply button build a map from
 * prefix-free OIDs to tagged values and hand it to a new thread, which first selects the board by
 * slot number and only then sends. Results are reported through EventManager on the display
 * thread. After a configuration send in which every value succeeded, the sent values are written
 * back into the cached map.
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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * creates the CTab module information for the <br>
 * G10 OTU Optiswitch module <br>
 * Manuf. option 71 <br>
 * selveVio Modular 10G OXC.
 * 
 * @category Device
 */
public class Modular10GSystemCTabModule_msXTPLPM1 {

	/**
	 * Shared application singleton; supplies the resource bundle for texts, the client-mode flag
	 * and the admin login state that decide whether control buttons are enabled.
	 */
	ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

	/**
	 * builds the CTab item <br>
	 * for the selveVio Modular 10G APS selected module
	 * 
	 * @param moduleTabFolder
	 * @param tiModule
	 * @param device
	 * @param slotNo
	 */
    public void createModuleDetails(CTabFolder moduleTabFolder, CTabItem tiModule, DeviceObject device, int slotNo) {

		//create a expandBar container in tabitem
		ExpandBar expandBar = new ExpandBar (moduleTabFolder, SWT.V_SCROLL);
		// Each create method below appends its own ExpandItem to this bar, so the call order fixes
		// the section order: alarms, monitoring, control, configuration. All sections read the
		// device map once here and are not refreshed by this class.
		expandBar.setSpacing (2);
		expandBar.setBackground(expandBar.getDisplay().getSystemColor(SWT.COLOR_WHITE));

		//ALARM INFORMATION
		createAlarms(expandBar, device, slotNo);
		
		//MONITORING,
		createMonitoring(expandBar, device, slotNo);

		//MAINTENANCE - CONTROL
		createMaintenance(tiModule, expandBar, device, slotNo);
		
		//CONFIGURATION
		createConfiguration(tiModule, expandBar, device, slotNo);
		
		//assign the expandBar to the module tab
		tiModule.setControl (expandBar);
		
	}
    
    
/**
 * create ALARM tabular view <br>
 * 
 * module supports Optiswitch
 * @param expandBar
 * @param device
 * @param slotNo 
 */
private void createAlarms(ExpandBar expandBar, DeviceObject device, int slotNo) {
	//////////////////////////////////////
	//ALARMS information
	//////////////////////////////////////
	
	//ExpandItem
	ExpandItem alarmsItem = null;
	// Reused for the layout data of several widgets; a fresh GridData is created before each use
	// because SWT layout data must not be shared between controls.
	GridData gd = null;

	//TABULAR Information data
	int moduleOid = 71;
	
	// Label and key arrays are parallel: index i of the text array names the value stored under
	// index i of the key array.
	String[] tabTextComAAlarm = {"Switch Fail"};
	// A complete scalar key ending in ".0", looked up as is.
	String[] tabKeysComAAlarm = {
			"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.2.24.1.9.0",
			};
	
	// Row labels for the A1/A2 table; each row reads two values, one per column.
	String[] tabTextAAlarm = {
			"Rx loss of signal",
			"Tx loss of signal",
			"Rx1 selected",
			"Rx2 selected",
			"Measure warning",
			"Measure alarm",
			};
	
	// These keys end in "." on purpose; the table loop appends the column index 0 or 1 to form the
	// full key.
	String[] tabKeysAAlarm = {
			"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.2.32.1.2.",
			"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.2.32.1.4.",
			"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.2.32.1.6.",
			"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.2.32.1.7.",
			"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.16.1.10.",
			"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.16.1.11.",
			};

	String[] tabTextOtherAlarm = {
			"Fuse A fail",
			"Fuse B fail",
			"OPS A out of service",
			};

	// Complete keys like the ComA one, read without any suffix.
	String[] tabKeysOtherAlarm = {
			"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.1.3.0.15.0",
			"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.1.3.0.16.0",
			"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.1.1.64.1.0",
			};

	// Holds the three alarm groups stacked vertically; its preferred height later sizes the
	// ExpandItem.
	Composite composite = new Composite (expandBar, SWT.BORDER);
	GridLayout layout = new GridLayout();
	layout.marginBottom = 5;
	layout.marginRight = 5;
	layout.marginTop = 5;
	layout.marginLeft = 5;
	layout.verticalSpacing = 10;
	composite.setLayout(layout);
	gd = new GridData();
	gd.grabExcessHorizontalSpace = true;
	gd.horizontalAlignment = GridData.FILL;
	
	//ComA
	Group grp = new Group (composite,SWT.NONE);
	grp.setText("ComA "+al.bundle.getString("info.txt83"));
	grp.setLayoutData(gd);
	GridLayout comAGl = new GridLayout();
	comAGl.makeColumnsEqualWidth = false;
	// Four columns with two labels per alarm place two alarms on each row.
	comAGl.numColumns = 4;
	comAGl.horizontalSpacing = 15;
	comAGl.verticalSpacing = 5;
	comAGl.marginHeight = 5;
	comAGl.marginWidth = 5;
	grp.setLayout(comAGl);
	// For each alarm, a text label and a small status label are added; the status label is
	// coloured, not filled with text, unless the value is unrecognised.
	for(int i = 0; i < tabTextComAAlarm.length; i++){
		gd = new GridData();
		Label lTxt = new Label(grp,SWT.NONE);
		lTxt.setText(tabTextComAAlarm[i]);
		lTxt.setLayoutData(gd);
		gd = new GridData();
		// Fixed width so the coloured status label shows as a small box even when it has no text.
		gd.widthHint = 17;
		Label lInf = new Label(grp,SWT.NONE);
		// A missing map or key leaves the status label blank with its default background, whereas
		// the table cells below show "unknown" in the same case.
		if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysComAAlarm[i])!=null){
			// Value "1" paints green and "2" paints red; any other value shows the text "unknown"
			// instead of a colour.
			if(device.getDeviceHashMapDataSNMP().get(tabKeysComAAlarm[i]).equals("1")){//green
				lInf.setBackground(GuiApplicationMain.cPastelLightGreen);
			}else if(device.getDeviceHashMapDataSNMP().get(tabKeysComAAlarm[i]).equals("2")){//red				
				lInf.setBackground(GuiApplicationMain.cPastelLightRed);
			}else{
				lInf.setText("unknown");
			}
		}
		lInf.setLayoutData(gd);			 
	}


	//Tab
	gd = new GridData();
	gd.grabExcessHorizontalSpace = true;
	gd.horizontalAlignment = GridData.FILL;
	grp = new Group (composite,SWT.NONE);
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
	Table localIntTab = new Table (grp, SWT.NONE);
	localIntTab.setHeaderVisible(true);
	localIntTab.setLinesVisible(true);	
	// Three columns: column 0 holds the row label and has no header, columns 1 and 2 are headed A1
	// and A2.
	for(int i=0; i<=2; i++){
		TableColumn tc = new TableColumn(localIntTab, SWT.CENTER);
		if(i>0){
			tc.setText("   A"+i+"   ");	
		}
	} 
	// One row per alarm label; the row's cells 1 and 2 take their colour from the two indexed
	// keys.
	for(int i=0; i < tabTextAAlarm.length; i++){
		TableItem ti = new TableItem(localIntTab, SWT.NONE);				 
		ti.setText(0,tabTextAAlarm[i]+"    ");
		for(int j=1; j<=2; j++){
			// For row 0 and column j=1 the key is tabKeysAAlarm[0]+"0", ending ".2.3.2.32.1.2.0";
			// column j=2 appends "1", so column A1 reads index 0 and A2 index 1.
			if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysAAlarm[i]+(j-1))!=null){
				if(device.getDeviceHashMapDataSNMP().get(tabKeysAAlarm[i]+(j-1)).equals("1")){//green
					ti.setBackground(j,GuiApplicationMain.cPastelLightGreen);
				}else if(device.getDeviceHashMapDataSNMP().get(tabKeysAAlarm[i]+(j-1)).equals("2")){//red
					ti.setBackground(j,GuiApplicationMain.cPastelLightRed);
				}else{
					ti.setText(j,"unknown");
				}					
			}else{
				// Unlike the label groups, a missing map or key is shown explicitly as "unknown"
				// in the cell.
				ti.setText(j,"unknown");
			}				
		}
	}
	// Columns are packed only after all rows exist, so each width fits the widest label or
	// "unknown" text.
	for (int i=0; i<localIntTab.getColumnCount(); i++) localIntTab.getColumn(i).pack();
	localIntTab.setLayoutData(localGd);


	//OTHER
	gd = new GridData();
	gd.grabExcessHorizontalSpace = true;
	gd.horizontalAlignment = GridData.FILL;
	grp = new Group (composite,SWT.NONE);
	grp.setText(al.bundle.getString("info.txt80")+" "+al.bundle.getString("info.txt83"));
	grp.setLayoutData(gd);
	GridLayout othGl = new GridLayout();
	othGl.makeColumnsEqualWidth = false;
	othGl.numColumns = 4;
	othGl.horizontalSpacing = 15;
	othGl.verticalSpacing = 5;
	othGl.marginHeight = 5;
	othGl.marginWidth = 5;
	grp.setLayout(othGl);
	// Same two-label pattern as the ComA group, with the same blank result for missing values.
	for(int i = 0; i < tabTextOtherAlarm.length; i++){
		gd = new GridData();
		Label lTxt = new Label(grp,SWT.NONE);
		lTxt.setText(tabTextOtherAlarm[i]);
		lTxt.setLayoutData(gd);
		gd = new GridData();
		gd.widthHint = 17;
		Label lInf = new Label(grp,SWT.NONE);
		if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarm[i])!=null){
			if(device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarm[i]).equals("1")){//green
				lInf.setBackground(GuiApplicationMain.cPastelLightGreen);
			}else if(device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarm[i]).equals("2")){//red				
				lInf.setBackground(GuiApplicationMain.cPastelLightRed);
			}else{
				lInf.setText("unknown");
			}
		}
		lInf.setLayoutData(gd);			 
	}

	alarmsItem = new ExpandItem (expandBar, SWT.NONE);
	alarmsItem.setText(al.bundle.getString("info.txt83"));
	// The item height is fixed from the composite's preferred size at build time; content added to
	// the composite later would not enlarge the item.
	alarmsItem.setHeight(composite.computeSize (SWT.DEFAULT, SWT.DEFAULT).y);
	alarmsItem.setControl(composite);
}

/**
 * MONITORING tabular view <br>
 * 
 * module supports Optiswitch
 * @param expandBar
 * @param device
 * @param slotNo 
 */
private void createMonitoring(ExpandBar expandBar, DeviceObject device, int slotNo) {

	// Builds a single measurement table whose cells show resolved text, not colours.
	ExpandItem monitoringItem = null;
	GridData gd = null;
	
	//MEASUREMENT LOCAL/FIN
	//TABULAR Information data
	int moduleOid = 71;
	//Tab
	String[] tabTextMeasureLocalFin = {
			"Tx Power [dBm]",
			"Rx Power [dBm]",
			};
	
	// Keys end in "." and receive the column index, exactly as in the alarm table.
	String[] tabKeysMeasureLocalFin = {
			"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.16.1.2.",
			"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.24.1.2.",
			};

	//create Composite
	Composite composite = new Composite (expandBar, SWT.BORDER);
	GridLayout layout = new GridLayout();
	layout.marginBottom = 5;
	layout.marginRight = 5;
	layout.marginTop = 5;
	layout.marginLeft = 5;
	layout.verticalSpacing = 10;
	composite.setLayout(layout);
	gd = new GridData();
	gd.grabExcessHorizontalSpace = true;
	gd.horizontalAlignment = GridData.FILL;
	
	//Tab
	Group grp = new Group (composite,SWT.NONE);
	grp.setText("Measurement");//TODO TRANSLATE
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
	Table localMesTab = new Table (grp, SWT.NONE);
	localMesTab.setHeaderVisible(true);
	localMesTab.setLinesVisible(true);	
	// Column 0 gets a blank header text so only the A1 and A2 columns are named.
	for(int i=0; i<=2; i++){
		TableColumn tc = new TableColumn(localMesTab, SWT.CENTER);
		if(i!=0){
			tc.setText("  A"+i+"   ");	
		}else{
			tc.setText("  ");
		}
	} 
	for(int i=0; i < tabTextMeasureLocalFin.length; i++){
		TableItem ti = new TableItem(localMesTab, SWT.NONE);				 
		ti.setText(0,tabTextMeasureLocalFin[i]+"    ");
		for(int j=1; j<=2; j++){
			// For the Rx row and column A2 the looked-up key is tabKeysMeasureLocalFin[1]+"1".
			if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLocalFin[i]+(j-1))!=null){
				// The raw value is passed to the resolver together with its full key, and the
				// resolver's returned text is displayed.
				ti.setText(j,SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLocalFin[i]+(j-1)),tabKeysMeasureLocalFin[i]+(j-1)));
				// Resolved values are drawn in blue; "unknown" cells keep the default colour.
				ti.setForeground(j,GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));					
			}else{
				ti.setText(j,"unknown");
			}				
		}
	}
	// Packed after filling, as in the alarm table.
	for (int i=0; i<localMesTab.getColumnCount(); i++) localMesTab.getColumn(i).pack();
	localMesTab.setLayoutData(localMesGd);

	
	monitoringItem = new ExpandItem (expandBar, SWT.NONE);
	monitoringItem.setText(al.bundle.getString("info.txt88"));
	monitoringItem.setHeight(composite.computeSize (SWT.DEFAULT, SWT.DEFAULT).y);
	monitoringItem.setControl(composite);    
}

/**
 * create MAINTENANCE view <br>
 * 
 * @param tiModule 
 * @param expandBar
 * @param device
 * @param slotNo 
 */
private void createMaintenance(final CTabItem tiModule, ExpandBar expandBar, final DeviceObject device, final int slotNo) {

// Each row is a label and an Apply button that sends the fixed value "i2" to one key; no value is
// read from the device map here.
ExpandItem controlItem = null;
GridData gd = null;


//create Composite
Composite composite = new Composite (expandBar, SWT.BORDER);
GridLayout layout = new GridLayout();
layout.marginBottom = 5;
layout.marginRight = 5;
layout.marginTop = 5;
layout.marginLeft = 5;
layout.verticalSpacing = 10;
composite.setLayout(layout);
gd = new GridData();
gd.grabExcessHorizontalSpace = true;
gd.horizontalAlignment = GridData.FILL;

//Other
Group grp = new Group (composite,SWT.NONE);
grp.setText(al.bundle.getString("info.txt92"));
grp.setLayoutData(gd);
GridLayout othGl = new GridLayout();
othGl.makeColumnsEqualWidth = false;
// Four columns hold two label/button pairs per row.
othGl.numColumns = 4;
othGl.horizontalSpacing = 20;
othGl.verticalSpacing = 10;
othGl.marginHeight = 5;
othGl.marginWidth = 5;
grp.setLayout(othGl);
//first column element - labels
String[] labelsOthC = {
		al.bundle.getString("info.txt95"),
		al.bundle.getString("info.txt96"),
		al.bundle.getString("info.txt97"),
		al.bundle.getString("info.txt98"),
		al.bundle.getString("info.txt99"),
};
//second colum element - keys
final String[] keysOthC = {
		".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+71+".6.1.5.2.0",
		".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+71+".6.1.5.3.0",
		".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+71+".6.1.64.1.0",
		".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+71+".6.1.64.2.0",
		".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+71+".6.1.64.3.0",
};
//third column element - value
final Button[] btOthC = new Button[5];
// labelsOthC and keysOthC have five entries each, matching the size of btOthC.
for(int i=0; i<labelsOthC.length; i++){
	// A final copy of the loop index, because the anonymous listener can only capture effectively
	// final locals.
	final int j=i;
	GridData othGd = new GridData();
	Label l = new Label (grp,SWT.NONE);
	l.setText(labelsOthC[i]);
	l.setLayoutData(othGd);		
	othGd = new GridData();
	btOthC[i] = new Button (grp, SWT.PUSH);
	btOthC[i].setLayoutData(othGd);
	btOthC[i].setText(al.bundle.getString("global.buttonApply"));
	// The enabled state is decided once at build time: in client mode from the login manager's
	// edit rights, otherwise from the local admin login state.
	btOthC[i].setEnabled(al.nmpClientMode?ClientLoginManager.getInstance().getDeviceDataEditRights():al.getAdminLoggedStatus());
	btOthC[i].addSelectionListener(new SelectionAdapter() {public void widgetSelected(SelectionEvent e) {
		// The tab text is read here on the UI thread because SWT widgets may not be accessed from
		// the worker thread started below.
		final String tiModuleString = tiModule.getText();
		// Logs the user action with event code 7 before the send starts.
		EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(),device, 7, labelsOthC[j]+" - "+tiModuleString+"...", false);
		final HashMap<String,String> data = new HashMap<String,String>();
		// The map holds one entry: this button's key mapped to "i2".
		data.put(keysOthC[j],"i"+2);
		// The SNMP work runs on a new thread so the UI thread is not blocked while the device
		// answers.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
				// The board for this slot must be selected first; the value is sent only if that
				// selection reports success.
				boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
				if(test){
					// The result of this send is not reported; only a failed board selection
					// produces an event.
					setter.setSELVEVIODeviceData(data, 2);
				}else{
					// Skips the report when the display has already been disposed, as it would be
					// after the application window closes.
					if(!GuiDisplay.getDisplayInstance().isDisposed()){
						// syncExec runs the event call on the display thread and blocks the worker
						// until it finishes.
						GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
							@Override
							public void run() {
								EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+"["+labelsOthC[j]+" - "+tiModuleString+"]", false);
							}
						});
					}	
				}
			}
		});
		thread.start();
	}});
}

// Added third, so it appears below the monitoring section.
controlItem = new ExpandItem (expandBar, SWT.NONE);
controlItem.setText(al.bundle.getString("info.txt1159"));//CONTROL
controlItem.setHeight(composite.computeSize (SWT.DEFAULT, SWT.DEFAULT).y);
controlItem.setControl(composite);

}

/**
 * create CONFIGURATION tabular view <br>
 * 
 * @param tiModule 
 * @param expandBar
 * @param device
 * @param slotNo 
 */
private void createConfiguration(final CTabItem tiModule, ExpandBar expandBar, final DeviceObject device, final int slotNo) {
	
	//Configuration
	ExpandItem configItem = null;
	GridData gd = null;

	//create Composite
	final Composite composite = new Composite (expandBar, SWT.BORDER);
	GridLayout layout = new GridLayout();
	layout.marginBottom = 5;
	layout.marginRight = 5;
	layout.marginTop = 5;
	layout.marginLeft = 5;
	layout.verticalSpacing = 10;
	composite.setLayout(layout);
	gd = new GridData();
	gd.grabExcessHorizontalSpace = true;
	gd.horizontalAlignment = GridData.FILL;
	
	Group grp = new Group (composite,SWT.NONE);
	grp.setText("ComA");//TODO TRANSLATE
	grp.setLayoutData(gd);
	GridLayout cGl = new GridLayout();
	cGl.makeColumnsEqualWidth = false;
	// Four columns hold two label/field pairs per row.
	cGl.numColumns = 4;
	cGl.horizontalSpacing = 20;
	cGl.verticalSpacing = 10;
	cGl.marginHeight = 5;
	cGl.marginWidth = 5;
	grp.setLayout(cGl);
	//first column element - labels
	String[] labelsComA = {
			"ComA label",
			"ComB label",
			"OPS switch mode",
	};
	//second colum element - keys
	final String[] keysComA = {
			"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+71+".9.4.1.1.3.0",
			"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+71+".9.4.1.1.3.1",
			"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+71+".9.2.1.1.3.0",
	};
	GridData cGd = new GridData();
	cGd.grabExcessHorizontalSpace = false;
	Label l = new Label (grp,SWT.NONE);
	// pack() runs before setText, so it measures an empty label; the final size is set by the
	// group's GridLayout when it lays out.
	l.pack();
	l.setText(labelsComA[0]);
	l.setLayoutData(cGd);	
	cGd = new GridData();
	cGd.grabExcessHorizontalSpace = false;
	cGd.horizontalAlignment = GridData.BEGINNING;
	// A width hint of 150 gives the label text fields a fixed width; the threshold fields further
	// down have none.
	cGd.widthHint = 150;
	final Text txtLabelComA = new Text(grp, SWT.BORDER);
	txtLabelComA.setLayoutData(cGd);
	// These configuration reads check the map for null first, as the alarm and monitoring
	// views do.
	if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().containsKey(keysComA[0])){
		// The raw cached value is shown as is.
		txtLabelComA.setText(device.getDeviceHashMapDataSNMP().get(keysComA[0]));
	}
	cGd = new GridData();
	cGd.grabExcessHorizontalSpace = false;
	l = new Label (grp,SWT.NONE);
	l.pack();
	l.setText(labelsComA[1]);
	l.setLayoutData(cGd);
	cGd = new GridData();
	cGd.grabExcessHorizontalSpace = false;
	cGd.horizontalAlignment = GridData.BEGINNING;
	cGd.widthHint = 150;
	final Text txtLabelComB = new Text(grp, SWT.BORDER);
	txtLabelComB.setLayoutData(cGd);
	if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().containsKey(keysComA[1])){
		txtLabelComB.setText(device.getDeviceHashMapDataSNMP().get(keysComA[1]));
	}
	cGd = new GridData();
	cGd.grabExcessHorizontalSpace = false;
	l = new Label (grp,SWT.NONE);
	l.pack();
	l.setText(labelsComA[2]);
	l.setLayoutData(cGd);
	cGd = new GridData();
	cGd.grabExcessHorizontalSpace = false;
	cGd.horizontalAlignment = GridData.BEGINNING;
	// Read-only, so the user can only choose one of the four items; item index i stands for bit i
	// set alone in the cached value.
	final Combo cbOpsSwitchMode = new Combo(grp, SWT.BORDER|SWT.READ_ONLY);
	cbOpsSwitchMode.setLayoutData(cGd);
	cbOpsSwitchMode.add("Force input 1");
	cbOpsSwitchMode.add("Force input 2");
	cbOpsSwitchMode.add("Auto");
	cbOpsSwitchMode.add("Auto revertive");
	
	if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().containsKey(keysComA[2])){
		// Exactly one of bits 0 to 3 must be 1 for a match; for example bits 0,1,2,3 = 0,0,1,0
		// selects index 2, "Auto". Any other pattern leaves the combo with no selection.
		if( 
				(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(keysComA[2]),0)==1)&&
				(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(keysComA[2]),1)==0)&&
				(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(keysComA[2]),2)==0)&&
				(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(keysComA[2]),3)==0)
		){
			cbOpsSwitchMode.select(0);
		}else if(
				(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(keysComA[2]),0)==0)&&
				(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(keysComA[2]),1)==1)&&
				(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(keysComA[2]),2)==0)&&
				(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(keysComA[2]),3)==0)
		){
			cbOpsSwitchMode.select(1);
		}else if(
				(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(keysComA[2]),0)==0)&&
				(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(keysComA[2]),1)==0)&&
				(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(keysComA[2]),2)==1)&&
				(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(keysComA[2]),3)==0)
		){
			cbOpsSwitchMode.select(2);
		}else if(
				(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(keysComA[2]),0)==0)&&
				(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(keysComA[2]),1)==0)&&
				(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(keysComA[2]),2)==0)&&
				(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(keysComA[2]),3)==1)
		){
			cbOpsSwitchMode.select(3);
		}
	}
	
	gd = new GridData();
	gd.grabExcessHorizontalSpace = true;
	gd.horizontalAlignment = GridData.FILL;
	// Second configuration group, placed under the ComA group in the composite's one-column
	// layout.
	grp = new Group (composite,SWT.NONE);
	grp.setText("A1/A2");//TODO TRANSLATE
	grp.setLayoutData(gd);
	cGl = new GridLayout();
	cGl.makeColumnsEqualWidth = false;
	cGl.numColumns = 4;
	cGl.horizontalSpacing = 20;
	cGl.verticalSpacing = 10;
	cGl.marginHeight = 5;
	cGl.marginWidth = 5;
	grp.setLayout(cGl);
	//first column element - labels
	String[] labelsA = {
			"A1 label",
			"A1 RX loss threshold",
			"A2 label",
			"A2 RX loss threshold",
	};
	//second colum element - keys
	final String[] keysA = {
			"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+71+".9.4.2.1.3.0",
			"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+71+".9.2.2.1.4.0",
			"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+71+".9.4.2.1.3.1",
			"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+71+".9.2.2.1.4.1",
	};
	// Same label/field pattern as the ComA group, alternating label fields and threshold fields.
	cGd = new GridData();
	cGd.grabExcessHorizontalSpace = false;
	l = new Label (grp,SWT.NONE);
	l.pack();
	l.setText(labelsA[0]);
	l.setLayoutData(cGd);	
	cGd = new GridData();
	cGd.grabExcessHorizontalSpace = false;
	cGd.horizontalAlignment = GridData.BEGINNING;
	cGd.widthHint = 150;
	final Text txtLabelA1 = new Text(grp, SWT.BORDER);
	txtLabelA1.setLayoutData(cGd);
	if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().containsKey(keysA[0])){
		txtLabelA1.setText(device.getDeviceHashMapDataSNMP().get(keysA[0]));
	}
	cGd = new GridData();
	cGd.grabExcessHorizontalSpace = false;
	l = new Label (grp,SWT.NONE);
	l.pack();
	l.setText(labelsA[1]);
	l.setLayoutData(cGd);
	cGd = new GridData();
	cGd.grabExcessHorizontalSpace = false;
	cGd.horizontalAlignment = GridData.BEGINNING;
	final Text txtA1RxLoss = new Text(grp, SWT.BORDER);
	txtA1RxLoss.setLayoutData(cGd);
	if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().containsKey(keysA[1])){
		try{
			// Any parse failure, including a non-numeric cached value, falls through to the catch
			// block.
			double val = Double.parseDouble(device.getDeviceHashMapDataSNMP().get(keysA[1]));
			// Stored raw values are offset by 32768 and scaled by 200, so raw 27768 gives
			// (27768-32768)/200 = -25.0 and raw 32768 gives 0.0.
			double valDisp = ((val - 32768) / 200.0);
			// Locale.ROOT makes the decimal separator a dot, which Double.parseDouble on Apply
			// requires. The pattern "#.0" drops a leading zero, so -0.5 shows as "-.5", which
			// parseDouble still accepts.
			DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
			txtA1RxLoss.setText(""+df.format(valDisp));		
		}catch(Exception e){
			// Shown when the cached value cannot be parsed; a missing key leaves the field empty
			// instead.
			txtA1RxLoss.setText("-25");
		}
	}
	cGd = new GridData();
	cGd.grabExcessHorizontalSpace = false;
	l = new Label (grp,SWT.NONE);
	l.pack();
	l.setText(labelsA[2]);
	l.setLayoutData(cGd);	
	cGd = new GridData();
	cGd.grabExcessHorizontalSpace = false;
	cGd.horizontalAlignment = GridData.BEGINNING;
	cGd.widthHint = 150;
	final Text txtLabelA2 = new Text(grp, SWT.BORDER);
	txtLabelA2.setLayoutData(cGd);
	if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().containsKey(keysA[2])){
		txtLabelA2.setText(device.getDeviceHashMapDataSNMP().get(keysA[2]));
	}
	cGd = new GridData();
	cGd.grabExcessHorizontalSpace = false;
	l = new Label (grp,SWT.NONE);
	l.pack();
	l.setText(labelsA[3]);
	l.setLayoutData(cGd);
	cGd = new GridData();
	cGd.grabExcessHorizontalSpace = false;
	cGd.horizontalAlignment = GridData.BEGINNING;
	final Text txtA2RxLoss = new Text(grp, SWT.BORDER);
	txtA2RxLoss.setLayoutData(cGd);
	// Same conversion and fallback as the A1 threshold, applied to the index 1 key.
	if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().containsKey(keysA[3])){
		try{
			double val = Double.parseDouble(device.getDeviceHashMapDataSNMP().get(keysA[3]));
			double valDisp = ((val - 32768) / 200.0);
			DecimalFormat df = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.ROOT));
			txtA2RxLoss.setText(""+df.format(valDisp));		
		}catch(Exception e){
			txtA2RxLoss.setText("-25");
		}
	}
	
	gd = new GridData();
	gd.grabExcessHorizontalSpace = true;
	gd.horizontalAlignment = GridData.FILL;
	// Third group, holding a single checkbox.
	grp = new Group (composite,SWT.NONE);
	grp.setText("Other");//TODO TRANSLATE
	grp.setLayoutData(gd);
	cGl = new GridLayout();
	cGl.makeColumnsEqualWidth = false;
	cGl.numColumns = 4;
	cGl.horizontalSpacing = 20;
	cGl.verticalSpacing = 10;
	cGl.marginHeight = 5;
	cGl.marginWidth = 5;
	grp.setLayout(cGl);
	//first column element - labels
	String[] labelsC = {
			"OPS A out of service",
	};
	//second colum element - keys
	final String[] keysC = {
			"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+71+".9.3.1.2.0",
	};
	cGd = new GridData();
	cGd.grabExcessHorizontalSpace = false;
	l = new Label (grp,SWT.NONE);
	l.pack();
	l.setText(labelsC[0]);
	l.setLayoutData(cGd);	
	cGd = new GridData();
	cGd.grabExcessHorizontalSpace = false;
	cGd.horizontalAlignment = GridData.BEGINNING;
	// A checkbox, so its state maps to the values "1" and "0".
	final Button btOpsOos = new Button(grp, SWT.CHECK);
	btOpsOos.setLayoutData(cGd);
	if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().containsKey(keysC[0])){
		// Only the exact value "1" checks the box; any other cached value leaves it unchecked.
		btOpsOos.setSelection(device.getDeviceHashMapDataSNMP().get(keysC[0]).equals("1"));
	}
	
	//Apply
	cGd = new GridData();
	// Fills the width, so the Apply button spans the composite below the three groups.
	cGd.grabExcessHorizontalSpace = true;
	cGd.horizontalAlignment = GridData.FILL;
	// Parented to the composite rather than a group, so one button applies the fields of all three
	// groups.
	Button btApplyC = new Button(composite,SWT.FLAT);
	btApplyC.setText(al.bundle.getString("global.buttonApply"));
	btApplyC.addSelectionListener(new SelectionAdapter() {
		public void widgetSelected(SelectionEvent e) {
			// The user must confirm first; the title is the module tab text.
			boolean response = MessageDialog.openQuestion(composite.getShell(), tiModule.getText(), al.bundle
					.getString("msp3000ModuleConfigConfirmation"));
			// A declined dialog ends the handler before anything is logged, collected or sent.
			if(!response){
				return;
			}		
			//check whether a cold reset is required
			final boolean coldResetRequired = ModulesDescriptor_10G.coldResetProcedure(device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.6.2.0"), device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+71+".7.5.0"));
			// The cold reset flag above is computed here on the UI thread from two cached map
			// values, and the tab text is read now because the worker thread must not touch
			// widgets.
			final String tiModuleString = tiModule.getText();
			// Logs the configuration attempt with event code 7.
			EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(),device, 7, al.bundle.getString("msg.txt36")+" ["+al.bundle.getString("info.txt368")+" - "+tiModuleString+"]", false);
			//send set the parameter(s)
			final HashMap<String,String> data = new HashMap<String,String>();
			// Sent keys drop the slot prefix: for slot 3, "slot3_.1.3.6.1.4.1..." becomes
			// ".1.3.6.1.4.1..." by cutting after the first underscore. Values carry a one-letter
			// tag that is stripped again when the cached map is updated.
			data.put(keysComA[0].substring(keysComA[0].indexOf("_")+1),"s"+txtLabelComA.getText());//ComA Label
			data.put(keysComA[1].substring(keysComA[1].indexOf("_")+1),"s"+txtLabelComB.getText());//ComB Label
			// The mode is sent only when the cached map holds its current value, because the new
			// value is built by changing bits of that value.
			if(device.getDeviceHashMapDataSNMP().containsKey(keysComA[2])){
				String val = device.getDeviceHashMapDataSNMP().get(keysComA[2]);
				// Each branch sets the chosen bit to 1 and the other three of bits 0 to 3 to 0.
				// With no selection (index -1) no branch runs, and the cached value is sent
				// unchanged.
				if(cbOpsSwitchMode.getSelectionIndex()==0){
					val = DeviceGetSetDataSNMP.set10GBit(val,0,1);
					val = DeviceGetSetDataSNMP.set10GBit(val,1,0);
					val = DeviceGetSetDataSNMP.set10GBit(val,2,0);
					val = DeviceGetSetDataSNMP.set10GBit(val,3,0);
				}else if(cbOpsSwitchMode.getSelectionIndex()==1){
					val = DeviceGetSetDataSNMP.set10GBit(val,0,0);
					val = DeviceGetSetDataSNMP.set10GBit(val,1,1);
					val = DeviceGetSetDataSNMP.set10GBit(val,2,0);
					val = DeviceGetSetDataSNMP.set10GBit(val,3,0);
				}else if(cbOpsSwitchMode.getSelectionIndex()==2){
					val = DeviceGetSetDataSNMP.set10GBit(val,0,0);
					val = DeviceGetSetDataSNMP.set10GBit(val,1,0);
					val = DeviceGetSetDataSNMP.set10GBit(val,2,1);
					val = DeviceGetSetDataSNMP.set10GBit(val,3,0);
				}else if(cbOpsSwitchMode.getSelectionIndex()==3){
					val = DeviceGetSetDataSNMP.set10GBit(val,0,0);
					val = DeviceGetSetDataSNMP.set10GBit(val,1,0);
					val = DeviceGetSetDataSNMP.set10GBit(val,2,0);
					val = DeviceGetSetDataSNMP.set10GBit(val,3,1);
				}
				data.put(keysComA[2].substring(keysComA[2].indexOf("_")+1),"u"+val);//OPS switch mode
			}

			// Label texts are sent as typed, with no length or content check here.
			data.put(keysA[0].substring(keysA[0].indexOf("_")+1),"s"+txtLabelA1.getText());//A1 label
			try{
				double val = Double.parseDouble(txtA1RxLoss.getText());
				// Inverse of the display conversion: raw = dB*200 + 32768, so -25.0 becomes 27768
				// and 0.0 becomes 32768. The cast truncates toward zero, so extra decimals are
				// dropped. Unparsable input reports a failed send and nothing is sent.
				int valSet = (int)(val*200+32768);
				// This put is skipped when parsing fails, since the catch block returns before it.
				data.put(keysA[1].substring(keysA[1].indexOf("_")+1),"u"+valSet);//A1 rx loss threshold
			}catch(Exception e1){
				EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+al.bundle.getString("info.txt368")+" - "+tiModuleString+"]", false);
				return;
			}
			
			// Both threshold fields must parse before anything is sent; one bad field aborts the
			// whole apply.
			data.put(keysA[2].substring(keysA[2].indexOf("_")+1),"s"+txtLabelA2.getText());//A2 label
			try{
				double val = Double.parseDouble(txtA2RxLoss.getText());
				// Same inverse as A1: raw = dB*200 + 32768, truncated to int. Invalid text reports
				// a failed send, as for A1.
				int valSet = (int)(val*200+32768);				 
				data.put(keysA[3].substring(keysA[3].indexOf("_")+1),"u"+valSet);//A2 rx loss threshold
			}catch(Exception e1){
				EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+al.bundle.getString("info.txt368")+" - "+tiModuleString+"]", false);
				return;
			}
			
			// Always added, so the checkbox key is present in every data map that reaches the
			// worker thread.
			data.put(keysC[0].substring(keysC[0].indexOf("_")+1),"u"+(btOpsOos.getSelection()?"1":"0"));//OPS A out of service

			//set module parameter(s) on remote device
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					// Runs off the UI thread and uses only values captured before it started, not
					// the widgets.
					DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
					// Every send depends on this board selection; when it fails, only a failure
					// event is posted.
					boolean test = setter.set10GSystemSelectedBoardNo(slotNo); 
					if(test){
						// Starts true and turns false as soon as any single-key send fails.
						boolean testSetTmp = true;
						// HashMap iteration order is unspecified, so the keys are sent in no fixed
						// order.
						Iterator<String> iter = data.keySet().iterator();
						while (iter.hasNext()) {
							String key = iter.next();
							HashMap<String,String> tmp = new HashMap<String, String>();
							tmp.put(key, data.get(key));
							// Each key goes in its own one-entry map so every send succeeds or
							// fails on its own; &= still makes the remaining sends after a
							// failure.
							testSetTmp &= setter.setSELVEVIODeviceData(tmp, 2);
						}
						// A final copy is needed because the display-thread runnable below
						// captures it.
						final boolean testSet = testSetTmp;
						//set module reset (if required)
						HashMap<String,String> dataX = new HashMap<String,String>();
						// 256+1 evaluates to 257, giving the key ending ".71.9.257.0". This and
						// the reset sends below do not affect testSet.
						dataX.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".71.9."+(256+1)+".0", "i"+2);//Module modify
						setter.setSELVEVIODeviceData(dataX, 2);
						dataX.clear();
						// Sent after every configuration send, whatever testSet is.
						dataX.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".71.6.1."+0+"."+9+".0", "i"+2);//warm reset
						setter.setSELVEVIODeviceData(dataX, 2);
						dataX.clear();
						// Sent only when the earlier cold reset check returned true.
						if(coldResetRequired){
							dataX.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".71.6.1."+5+"."+2+".0", "i"+2);//cold reset
							setter.setSELVEVIODeviceData(dataX, 2);
						}
						//synch the set parameter(s) on local device data map
						if(testSet){
							// The cached map is updated only when every send succeeded. Keys not
							// in data, such as the mode when it was skipped, stay untouched.
							for(int i=0; i<keysComA.length; i++){//ComA
								String setVal = data.get(keysComA[i].substring(keysComA[i].indexOf("_")+1));
								if(setVal!=null){
									// substring(1) strips the tag, so "sABC" is stored as "ABC"
									// under the slot-prefixed key the views read.
									device.getDeviceHashMapDataSNMP().put(keysComA[i], setVal.substring(1));
								}
							}
							for(int i=0; i<keysA.length; i++){//A1/A2
								String setVal = data.get(keysA[i].substring(keysA[i].indexOf("_")+1));
								if(setVal!=null){
									device.getDeviceHashMapDataSNMP().put(keysA[i], setVal.substring(1));
								}
							}
							for(int i=0; i<keysC.length; i++){//OTHER
								// No null check is needed here because the checkbox key is always
								// put into data.
								device.getDeviceHashMapDataSNMP().put(keysC[i], data.get(keysC[i].substring(keysC[i].indexOf("_")+1)).substring(1));
							}
						}
						// Skips the report if the display has been disposed in the meantime.
						if(!GuiDisplay.getDisplayInstance().isDisposed()){
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								@Override
								public void run() {
									// Event code 8 reports success and 9 reports failure; the
									// texts differ only in the second message key.
									if(testSet){
										EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+" ["+al.bundle.getString("info.txt368")+" - "+tiModuleString+"]", false);
									}else{
										EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+al.bundle.getString("info.txt368")+" - "+tiModuleString+"]", false);
									}
								}
							});
						}
					}else{
						// A failed board selection sends nothing and reports failure.
						if(!GuiDisplay.getDisplayInstance().isDisposed()){
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								@Override
								public void run() {
									EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+al.bundle.getString("info.txt368")+" - "+tiModuleString+"]", false);
								}
							});
						}	
					}
				}
			});
			// The handler returns at once; the outcome arrives later as an event.
			thread.start();
		}
	});
	// cGd here is the fill data created for the Apply button, set after its listener is
	// registered.
	btApplyC.setLayoutData(cGd);
	// Decided once at build time by the same rule as the control buttons.
	btApplyC.setEnabled(al.nmpClientMode?ClientLoginManager.getInstance().getDeviceDataEditRights():al.getAdminLoggedStatus());

	configItem = new ExpandItem (expandBar, SWT.NONE);
	configItem.setText(al.bundle.getString("info.txt369_1")); 
	// Measured after every field and the Apply button were added, so the section opens tall enough
	// to show them all.
	configItem.setHeight(composite.computeSize (SWT.DEFAULT, SWT.DEFAULT).y);
	configItem.setControl(composite);

}
}
