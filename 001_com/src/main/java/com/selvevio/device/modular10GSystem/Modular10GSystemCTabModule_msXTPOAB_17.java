/*
 * Builds the detail view of one 10G chassis module as a scrolling ExpandBar with four sections:
 * alarm status, monitoring values, one-shot controls and a startup configuration form. Each
 * section reads values from the device's SNMP cache map, using keys made of a "slot<N>_" prefix
 * plus an OID string. Each Apply button first selects the module's board, then writes its values
 * on a background thread one entry at a time. Each successful write is copied back into the same
 * cache without the slot-independent type letter. Results are reported through EventManager on the
 * UI thread after a three-second pause, as long as the display still exists.
 */
package com.selvevio.device.modular10GSystem;

import static com.selvevio.device.modular10GSystem.Modular10GSystemAdditionlActions.entOid;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.SelvevioMibDataResolver;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.gui.GuiDisplay;

import java.util.HashMap;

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
 * Operation interface models for modular 10G chassis
 * 
 */
public class Modular10GSystemCTabModule_msXTPOAB_17{
  
	
  /**
   * Fills tiModule with the module view for the given slot, parenting the ExpandBar on
   * moduleTabFolder. All display values come from the device's SNMP map as it is at call time;
   * later device changes appear only if the method is run again. Apply buttons write the values
   * back to the device and update that same map. A null map gives fallback text or empty controls
   * in the read paths shown below. slotNo picks the "slot<N>_" cache prefix and the board to
   * select before each write.
   */
  public void createModuleDetails(CTabFolder moduleTabFolder, 
                                 CTabItem tiModule, 
                                 DeviceObject device,
                                 int slotNo){
    
    
    // The shared ApplicationLogic instance supplies the resource bundle for localized captions and
    // messages. It also supplies the client-mode and admin-login flags that decide whether Apply
    // buttons are enabled.
    ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
    TableItem ti;
    TableColumn tc;
    
    // These final copies let the anonymous listener and Runnable classes below read the
    // parameters. Some listeners use slotNo directly, which compiles because slotNo is never
    // reassigned.
    final CTabFolder moduleTabFolderFin = moduleTabFolder;
    final CTabItem tiModuleFin = tiModule;
    final DeviceObject deviceFin = device;
    final int slotNoFin = slotNo;
    

	  // The four Composite sections are created in order as children of this bar and each gets its
	  // own ExpandItem. That order fixes the order in which status, monitoring, control and
	  // configuration appear. The vertical scroll style lets tall sections be scrolled inside the
	  // tab.
	  final ExpandBar moduleViewHub = new ExpandBar (moduleTabFolder,  SWT.V_SCROLL);
	  moduleViewHub.setSpacing(2);
    moduleViewHub.setBackground(moduleViewHub.getDisplay().getSystemColor(SWT.COLOR_WHITE));
	    
	
	  /*
	   * CREATE CHECKING INTERFACE
	   * 
	   */
    Composite modulTabCheckInterface = new Composite (moduleViewHub, SWT.BORDER);
    // The four margins and the 10-pixel vertical spacing set here are repeated for the monitoring,
    // control and configuration composites, so all four sections share the same inner padding.
    final GridLayout layoutMTCI = new GridLayout ();
    layoutMTCI.marginBottom = 5;
    layoutMTCI.marginRight = 5;
    layoutMTCI.marginTop = 5;
    layoutMTCI.marginLeft = 5;
    layoutMTCI.verticalSpacing = 10;
    modulTabCheckInterface.setLayout (layoutMTCI);
    // In SWT a GridData is meant for a single control, so itemMTCIGD is reassigned to a new
    // instance before each group that uses it, instead of sharing one object.
    GridData itemMTCIGD = new GridData ();
    itemMTCIGD.grabExcessHorizontalSpace = true;
    itemMTCIGD.horizontalAlignment = GridData.FILL;
    
    
    /*
    * BOOSTER STATUS
    */	
    Group boosterGroup_1 = new Group(modulTabCheckInterface, SWT.NONE);
    // The group caption joins a fixed prefix with a bundle string. Pre-Amp and Osc_B below use the
    // same bundle key with their own prefixes, so the three captions differ only in that prefix.
    boosterGroup_1.setText("Booster " + al.bundle.getString("info.txt76_1"));
    boosterGroup_1.setLayoutData(itemMTCIGD);
    // A single column with equal widths makes the alarm table fill the group's width. The same
    // GridLayout object is later given to the Pre-Amp and Osc_B groups too.
    GridLayout boosterGLTab_1 = new GridLayout();
    boosterGLTab_1.makeColumnsEqualWidth = true;
    boosterGLTab_1.numColumns = 1;
    boosterGLTab_1.horizontalSpacing = 5;
    boosterGLTab_1.verticalSpacing = 5;
    boosterGLTab_1.marginHeight = 5;
    boosterGLTab_1.marginWidth = 5;
    boosterGroup_1.setLayout(boosterGLTab_1);
    
    // Booster monitoring alarms
    final String[] tabTextBoosterAlarmsFin = 
        new String[]{"Booster loss of signal",
                     "Booster optical output shutdown",
                     "Booster pump laser fail",
                     "Booster TEC fail",
                     "Booster optical module not ready",
                     "Booster bias high alarm",
                     "Booster bias low alarm",
                     "Booster TX pwr high alarm",
                     "Booster TX pwr low alarm",
                     "Booster gain high alarm",
                     "Booster gain low alarm",
                     "Booster bias high warning",
                     "Booster bias low warning",
                     "Booster TX pwr high warning",
                     "Booster TX pwr low warning",
                     "Booster gain high warning",
                     "Booster gain low warning",
                     "Booster external pump fail"};
    
    // This array runs parallel to tabTextBoosterAlarmsFin, so entry i of one labels entry i of the
    // other, and both must keep the same length (18) and order. Each key is "slot" + slotNo + "_"
    // + fixed prefix + entOid + suffix. With slotNo 3 the first key becomes "slot3_.1.3.6.1.4.1."
    // + entOid + ".61.2.3.3.43.4.0", the form under which the cache map stores per-slot values.
    final String[] tabKeysBoosterAlarmsFin = 
        new String[]{"slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.3.43.4.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.3.7.5.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.3.43.3.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.3.43.2.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.3.43.1.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.2.40.8.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.2.40.7.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.2.40.6.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.2.40.5.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.2.40.2.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.2.40.1.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.1.41.8.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.1.41.7.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.1.41.6.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.1.41.5.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.1.41.2.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.1.41.1.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.3.7.13.0"};
                       
    GridData boosterTabCheckNamesGD_1 = new GridData ();
    boosterTabCheckNamesGD_1.grabExcessHorizontalSpace = true;
    boosterTabCheckNamesGD_1.horizontalAlignment = GridData.FILL;	
    // The table has a visible header with only the second column titled, and grid lines drawn.
    // Each row is one alarm, with the alarm name in column 0 and a colored status cell in column
    // 1.
    final Table boosterTabCheckNames_1 = new Table (boosterGroup_1, SWT.NONE);
    boosterTabCheckNames_1.setHeaderVisible (true);
    boosterTabCheckNames_1.setLinesVisible (true);
    
    // Two columns are made: column 0 is untitled and holds names, column 1 gets the "Status"
    // heading. The trailing spaces widen the heading so the later pack leaves room around the
    // colored cell.
    for(int i = 0; i < 2; i++){
      tc = new TableColumn (boosterTabCheckNames_1, SWT.CENTER);
      if(i != 0)tc.setText("Status" + "    ");
    }
    
    // Each row shows the alarm name with padding in column 0. The cached value decides column 1:
    // "1" paints it light green, "2" paints it light red, and any other value gives the text
    // "unknown". The same text is used when the key is missing or the whole SNMP map is null. For
    // example, a cached "2" under the third key marks "Booster pump laser fail" red.
    for(int i = 0; i<tabTextBoosterAlarmsFin.length; i++){
      ti = new TableItem (boosterTabCheckNames_1, SWT.NONE);
      ti.setText (0, tabTextBoosterAlarmsFin[i] + "    ");
      if(deviceFin.getDeviceHashMapDataSNMP() != null){
        if(deviceFin.getDeviceHashMapDataSNMP().get(tabKeysBoosterAlarmsFin[i]) != null){
          if(deviceFin.getDeviceHashMapDataSNMP().get(tabKeysBoosterAlarmsFin[i]).equals("1")) 
            ti.setBackground(1, GuiApplicationMain.cPastelLightGreen); 
          else 
            if(deviceFin.getDeviceHashMapDataSNMP().get(tabKeysBoosterAlarmsFin[i]).equals("2")) 
              ti.setBackground(1, GuiApplicationMain.cPastelLightRed); 
            else ti.setText(1, "unknown"); 
         }else ti.setText(1, "unknown"); 
      }else ti.setText(1, "unknown");
    }
 
    // The columns are packed after all rows exist, so their widths fit the longest alarm name and
    // the padded heading instead of a default width.
    for (int i = 0; i < boosterTabCheckNames_1.getColumnCount (); i++) boosterTabCheckNames_1.getColumn (i).pack ();
  
    // The layout data is attached after packing. The table fills the group horizontally and grabs
    // spare width, so the colored status column lines up with the group's right edge region.
    boosterTabCheckNames_1.setLayoutData(boosterTabCheckNamesGD_1);
    
    /*
     * PRE-AMP STATUS
     */	
    itemMTCIGD = new GridData ();
    // A fresh GridData is built for the Pre-Amp group, because the previous instance already
    // belongs to the Booster group.
    itemMTCIGD.grabExcessHorizontalSpace = true;
    itemMTCIGD.horizontalAlignment = GridData.FILL;
      
    // This group reuses boosterGLTab_1, so it has the same one-column layout as the Booster group.
    // Only the caption prefix changes.
    Group boosterGroup_2 = new Group(modulTabCheckInterface, SWT.NONE);
    boosterGroup_2.setText("Pre-Amp " + al.bundle.getString("info.txt76_1"));
    boosterGroup_2.setLayoutData(itemMTCIGD);
    boosterGroup_2.setLayout(boosterGLTab_1);
    
    // Pre-amp monitoring alarms
    final String[] tabTextPreAmpliAlarmsFin = 
        new String[]{"Pre-Amp loss of signal",
                     "Pre-Amp optical output shutdown",
                     "Pre-Amp pump laser fail",
                     "Pre-Amp TEC fail",
                     "Pre-Amp optical module not ready",
                     "Pre-Amp bias high alarm",
                     "Pre-Amp bias low alarm",
                     "Pre-Amp TX pwr high alarm",
                     "Pre-Amp TX pwr low alarm",
                     "Pre-Amp gain high alarm",
                     "Pre-Amp gain low alarm",
                     "Pre-Amp bias high warning",
                     "Pre-Amp bias low warning",
                     "Pre-Amp TX pwr high warning",
                     "Pre-Amp TX pwr low warning",
                     "Pre-Amp gain high warning",
                     "Pre-Amp gain low warning",
                     "Pre-Amp external pump fail"};
    // The Pre-Amp keys are parallel to tabTextPreAmpliAlarmsFin: 18 entries in the same row order
    // as the Booster list. Only the OID branch digits differ, so rows in both tables describe
    // matching alarms one for one.
    final String[] tabKeysPreAmpliAlarmsFin = 
        new String[]{"slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.2.3.35.4.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.2.3.8.5.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.2.3.35.3.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.2.3.35.2.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.2.3.35.1.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.2.2.32.8.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.2.2.32.7.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.2.2.32.6.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.2.2.32.5.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.2.2.32.2.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.2.2.32.1.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.2.1.33.8.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.2.1.33.7.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.2.1.33.6.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.2.1.33.5.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.2.1.33.2.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.2.1.33.1.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.2.3.8.13.0"}; 
    
    
    GridData boosterTabCheckNamesGD_2 = new GridData ();
    boosterTabCheckNamesGD_2.grabExcessHorizontalSpace = true;
    boosterTabCheckNamesGD_2.horizontalAlignment = GridData.FILL;
    // The second status table is built exactly like the first one: an untitled name column and a
    // padded "Status" column, both packed after the rows are filled.
    final Table boosterTabCheckNames_2 = new Table (boosterGroup_2, SWT.NONE);
    boosterTabCheckNames_2.setHeaderVisible (true);
    boosterTabCheckNames_2.setLinesVisible (true);
    for(int i = 0; i<2; i++){
      tc = new TableColumn (boosterTabCheckNames_2, SWT.CENTER);
      if(i != 0)tc.setText("Status" + "    ");
    }
    
    // The coloring rules match the Booster table: "1" gives green, "2" gives red, and any other
    // value, a missing key or a null map gives "unknown" in the status cell.
    for(int i = 0; i<tabTextPreAmpliAlarmsFin.length; i++){
      ti = new TableItem (boosterTabCheckNames_2, SWT.NONE);
      ti.setText (0, tabTextPreAmpliAlarmsFin[i] + "    ");
      if(deviceFin.getDeviceHashMapDataSNMP() != null){
        if(deviceFin.getDeviceHashMapDataSNMP().get(tabKeysPreAmpliAlarmsFin[i]) != null){
          if(deviceFin.getDeviceHashMapDataSNMP().get(tabKeysPreAmpliAlarmsFin[i]).equals("1")) 
            ti.setBackground(1, GuiApplicationMain.cPastelLightGreen); 
          else 
            if(deviceFin.getDeviceHashMapDataSNMP().get(tabKeysPreAmpliAlarmsFin[i]).equals("2")) 
              ti.setBackground(1, GuiApplicationMain.cPastelLightRed); 
            else ti.setText(1, "unknown"); 
         }else ti.setText(1, "unknown"); 
      }else ti.setText(1, "unknown");
    }
    
    for (int i = 0; i < boosterTabCheckNames_2.getColumnCount (); i++) boosterTabCheckNames_2.getColumn (i).pack ();
    boosterTabCheckNames_2.setLayoutData(boosterTabCheckNamesGD_2);
    
    
	  /*
	   * OSC STATUS
	   */	
    itemMTCIGD = new GridData ();
    itemMTCIGD.grabExcessHorizontalSpace = true;
    itemMTCIGD.horizontalAlignment = GridData.FILL;
      
    // The OSC group again reuses the one-column alarm layout. Its caption joins the "Osc_B "
    // prefix with the shared bundle string.
    Group boosterGroup_3 = new Group(modulTabCheckInterface, SWT.NONE);
    boosterGroup_3.setText("Osc_B " + al.bundle.getString("info.txt76_1"));
    boosterGroup_3.setLayoutData(itemMTCIGD);
    boosterGroup_3.setLayout(boosterGLTab_1);
    
    
    // Osc_B monitoring alarms
    final String[] tabTextOsc_BAlarmsFin = 
        new String[]{"OSC loss of signal",
                     "OSC optical output shutdown",
                     "OSC TX fail",
                     "OSC FEC fail",
                     "OSC in service",
                     "OSC loss of frame",
                     "OSC out of frame",
                     "OSC remote TX fail",
                     "OSC DDM warning",
                     "OSC DDM alarm",
                     "OSC TX power low alarm",
                     "OSC TX power high alarm",
                     "OSC RX power low alarm",
                     "OSC RX power high alarm",
                     "OSC span loss low alarm",
                     "OSC span loss high alarm",
                     "OSC bias current low alarm",
                     "OSC bias current high alarm",
                     "OSC TX power low warning",
                     "OSC TX power high warning",
                     "OSC RX power low warning",
                     "OSC RX power high warning",
                     "OSC span loss low warning",
                     "OSC span loss high warning",
                     "OSC bias current low warning",
                     "OSC bias current high warning"};
    
    // Twenty-six keys run parallel to the 26 OSC texts. The first ten follow one table branch and
    // the remaining sixteen (alarms and warnings) follow two others. Adding a row means adding to
    // both arrays at the same index.
    final String[] tabKeysOsc_BAlarmsFin = 
        new String[]{"slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.3.48.1.2.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.3.48.1.3.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.3.48.1.4.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.3.48.1.5.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.3.48.1.6.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.3.48.1.7.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.3.48.1.8.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.3.48.1.9.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.3.48.1.10.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.3.48.1.11.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.3.49.1.2.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.3.49.1.3.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.3.49.1.4.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.3.49.1.5.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.3.49.1.6.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.3.49.1.7.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.3.49.1.8.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.3.49.1.9.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.3.50.1.2.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.3.50.1.3.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.3.50.1.4.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.3.50.1.5.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.3.50.1.6.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.3.50.1.7.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.3.50.1.8.0",
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.3.3.50.1.9.0"};
    
    
    
    GridData boosterTabCheckNamesGD_3 = new GridData ();
    boosterTabCheckNamesGD_3.grabExcessHorizontalSpace = true;
    boosterTabCheckNamesGD_3.horizontalAlignment = GridData.FILL;
    final Table boosterTabCheckNames_3 = new Table (boosterGroup_3, SWT.NONE);
    boosterTabCheckNames_3.setHeaderVisible (true);
    boosterTabCheckNames_3.setLinesVisible (true);
    for(int i = 0; i<2; i++){
      tc = new TableColumn (boosterTabCheckNames_3, SWT.CENTER);
      if(i != 0)tc.setText("Status" + "    ");
    }
    
    // The same green, red and "unknown" rules as the two tables above apply to each of the 26 OSC
    // rows.
    for(int i = 0; i<tabTextOsc_BAlarmsFin.length; i++){
      ti = new TableItem (boosterTabCheckNames_3, SWT.NONE);
      ti.setText (0, tabTextOsc_BAlarmsFin[i] + "    ");
      if(deviceFin.getDeviceHashMapDataSNMP() != null){
        if(deviceFin.getDeviceHashMapDataSNMP().get(tabKeysOsc_BAlarmsFin[i]) != null){
          if(deviceFin.getDeviceHashMapDataSNMP().get(tabKeysOsc_BAlarmsFin[i]).equals("1")) 
            ti.setBackground(1, GuiApplicationMain.cPastelLightGreen); 
          else 
            if(deviceFin.getDeviceHashMapDataSNMP().get(tabKeysOsc_BAlarmsFin[i]).equals("2")) 
              ti.setBackground(1, GuiApplicationMain.cPastelLightRed); 
            else ti.setText(1, "unknown"); 
         }else ti.setText(1, "unknown"); 
      }else ti.setText(1, "unknown");
    }
    
    for (int i = 0; i < boosterTabCheckNames_3.getColumnCount (); i++) boosterTabCheckNames_3.getColumn (i).pack ();
    boosterTabCheckNames_3.setLayoutData(boosterTabCheckNamesGD_3);
    
    /*
     * OTHER STATUS
     */	
    itemMTCIGD = new GridData ();
    itemMTCIGD.grabExcessHorizontalSpace = true;
    itemMTCIGD.horizontalAlignment = GridData.FILL;
      
    // This group holds five miscellaneous alarms as a label grid instead of a table. Its caption
    // is built from two bundle strings joined by a space.
    Group boosterGroup_4 = new Group(modulTabCheckInterface, SWT.NONE);
    boosterGroup_4.setText(al.bundle.getString("info.txt80") + " " + al.bundle.getString("info.txt83"));
    boosterGroup_4.setLayoutData(itemMTCIGD);
    
    // Four unequal columns hold two name and indicator pairs per row. With five alarms, the last
    // row has one pair and two empty cells.
    GridLayout boosterGLTab_4 = new GridLayout();
    boosterGLTab_4.makeColumnsEqualWidth = false;
    boosterGLTab_4.numColumns = 4;
    boosterGLTab_4.horizontalSpacing = 15;
    boosterGLTab_4.verticalSpacing = 5;
    boosterGLTab_4.marginHeight = 5;
    boosterGLTab_4.marginWidth = 5;
    boosterGroup_4.setLayout(boosterGLTab_4);
    GridData boosterTabCheckNamesGD_4;
    
    // Two names come from the bundle and three are fixed English text. The array order must match
    // tabKeysOtherAlarmsFin index for index.
    final String[] tabTextOtherAlarmsFin = new String[]{al.bundle.getString("info.txt81"),
                                                        al.bundle.getString("info.txt82"),
                                                        "Booster not initializd",
                                                        "Pre-Amp not initializd",
                                                        "Automatic power reduction"};
    // The key array has a fixed size of 5 to match the five texts. Each slot is assigned one by
    // one with the same slot prefix pattern as the other key arrays.
    final String[] tabKeysOtherAlarmsFin = new String[5];
    tabKeysOtherAlarmsFin[0] = "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.1.3.0.15.0";
    tabKeysOtherAlarmsFin[1] = "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.1.3.0.16.0";
    tabKeysOtherAlarmsFin[2] = "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.1.3.0.10.0";
    tabKeysOtherAlarmsFin[3] = "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.1.3.0.11.0";
    tabKeysOtherAlarmsFin[4] = "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.2.1.3.0.2.0";
    
    // Each pass adds two cells: a name label with a plain GridData, then an indicator label. That
    // keeps the four-column grid as alternating name and indicator pairs.
    for(int i = 0; i<tabTextOtherAlarmsFin.length; i++){
      Label lTxt = new Label (boosterGroup_4, SWT.NONE);
      lTxt.setText(tabTextOtherAlarmsFin[i]);
      boosterTabCheckNamesGD_4 = new GridData ();  
      lTxt.setLayoutData(boosterTabCheckNamesGD_4);
      
      // The indicator label is given a 17-pixel width hint, so it shows as a small colored square
      // next to its name instead of shrinking to an empty label's size.
      boosterTabCheckNamesGD_4 = new GridData ();  
      boosterTabCheckNamesGD_4.widthHint = 17;
      Label lInf = new Label (boosterGroup_4, SWT.NONE);
      // A cached "1" colors the indicator green and "2" colors it red. Any other present value
      // writes "unknown". Unlike the tables above, a missing key or a null map leaves the
      // indicator blank and uncolored, because these two ifs have no else branch.
      if(deviceFin.getDeviceHashMapDataSNMP() != null){
        if(deviceFin.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarmsFin[i]) != null){
          if(deviceFin.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarmsFin[i]).equals("1")) 
            lInf.setBackground(GuiApplicationMain.cPastelLightGreen); 
          else 
            if(deviceFin.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarmsFin[i]).equals("2")) 
              lInf.setBackground(GuiApplicationMain.cPastelLightRed); 
            else lInf.setText("unknown");
        }
      }      
      lInf.setLayoutData(boosterTabCheckNamesGD_4);
    }

    /*
    * STATUS ITEM
    */
    ExpandItem checkItem = new ExpandItem (moduleViewHub, SWT.NONE);
    // The status section's header text comes from the bundle. The header of the Other group above
    // uses the same key as its second part.
    checkItem.setText(al.bundle.getString("info.txt83"));
    // The height is computed from the composite's preferred size after all its children exist. An
    // ExpandItem does not size itself from its control, so computing it earlier would cut off the
    // groups added later.
    checkItem.setHeight(modulTabCheckInterface.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
    checkItem.setControl(modulTabCheckInterface); 
	   
    /*
     * CREATE MONITORING INTERFACE
     */
 
    modulTabCheckInterface = new Composite (moduleViewHub, SWT.BORDER);
    // From here on, modulTabCheckInterface points to a new monitoring composite. The status
    // composite stays attached to the ExpandItem created above.
    final GridLayout layoutMTMI = new GridLayout ();
    layoutMTMI.marginBottom = 5;
    layoutMTMI.marginRight = 5;
    layoutMTMI.marginTop = 5;
    layoutMTMI.marginLeft = 5;
    layoutMTMI.verticalSpacing = 10;
    modulTabCheckInterface.setLayout (layoutMTMI);
    
    // counter
    itemMTCIGD = new GridData ();
    itemMTCIGD.grabExcessHorizontalSpace = true;
    itemMTCIGD.horizontalAlignment = GridData.FILL;
    // The Counter group uses a four-column equal-width grid. The table inside spans all four
    // columns, so in practice it takes the whole row.
    Group boosterGroup_5 = new Group(modulTabCheckInterface, SWT.NONE);
    boosterGroup_5.setText("Counter");
    boosterGroup_5.setLayoutData(itemMTCIGD);
    GridLayout boosterGLTab_5 = new GridLayout();
    boosterGLTab_5.makeColumnsEqualWidth = true;
    boosterGLTab_5.numColumns = 4;
    boosterGLTab_5.horizontalSpacing = 5;
    boosterGLTab_5.verticalSpacing = 5;
    boosterGLTab_5.marginHeight = 5;
    boosterGLTab_5.marginWidth = 5;
    boosterGroup_5.setLayout(boosterGLTab_5);
    GridData boosterTabCheckNamesGD_5 = new GridData();
    boosterTabCheckNamesGD_5.grabExcessHorizontalSpace = false;
    boosterTabCheckNamesGD_5.horizontalAlignment = GridData.FILL;
    // horizontalSpan 4 makes the counter table take all four grid columns of the Counter group
    // instead of one quarter of its width.
    boosterTabCheckNamesGD_5.horizontalSpan = 4;
    final Table boosterTabCheckNames_5 = new Table (boosterGroup_5, SWT.NONE);
    boosterTabCheckNames_5.setHeaderVisible (true);
    boosterTabCheckNames_5.setLinesVisible (true);
    // Three titled columns make a single-row table: a counter value followed by two flag cells.
    tc = new TableColumn (boosterTabCheckNames_5, SWT.CENTER); tc.setText("OSC FEC Counter");
    tc = new TableColumn (boosterTabCheckNames_5, SWT.CENTER); tc.setText("Error");
    tc = new TableColumn (boosterTabCheckNames_5, SWT.CENTER); tc.setText("Overload");
    
    // These three keys, in order, map to the three columns of the one counter row. The inline
    // comments give each index's column.
    final String[] tabKeysCounterOscBFin = 
        new String[]{"slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.4.3.16.1.2.0", //[0]OSC FEC Counter
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.4.3.16.1.3.0", //[1]Error
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.4.3.16.1.4.0"};//[2]Overload
    TableItem tii;
    String help;
    tii = new TableItem (boosterTabCheckNames_5, SWT.NONE);
    // A missing SNMP map shows the same fallback text as missing keys.
    if(deviceFin.getDeviceHashMapDataSNMP() != null){
    // getOrDefault shows the raw cached counter, or the fallback text when the key is absent. No
    // resolver is applied, so the string appears exactly as stored.
    tii.setText(0, deviceFin.getDeviceHashMapDataSNMP().getOrDefault(tabKeysCounterOscBFin[0], "unknown"));
    tii.setText(1, deviceFin.getDeviceHashMapDataSNMP().get(tabKeysCounterOscBFin[1]) == null ? "unknonw" : "");
    // A cell with a cached value gets an empty text and a color: green only for "1", red for any
    // other present value. A missing key gets fallback text and a null background, which keeps the
    // default color.
    tii.setBackground(1, deviceFin.getDeviceHashMapDataSNMP().get(tabKeysCounterOscBFin[1]) != null ? deviceFin.getDeviceHashMapDataSNMP().get(tabKeysCounterOscBFin[1]).equals("1") ? GuiApplicationMain.cPastelLightGreen : GuiApplicationMain.cPastelLightRed : null);
    tii.setText(2, deviceFin.getDeviceHashMapDataSNMP().get(tabKeysCounterOscBFin[2]) == null ? "unknonw" : "");
    tii.setBackground(2, deviceFin.getDeviceHashMapDataSNMP().get(tabKeysCounterOscBFin[2]) != null ? deviceFin.getDeviceHashMapDataSNMP().get(tabKeysCounterOscBFin[2]).equals("1") ? GuiApplicationMain.cPastelLightGreen : GuiApplicationMain.cPastelLightRed : null);
    }else{
      // With no SNMP map, all three cells show fallback text and none are colored.
      tii.setText(0, "unknown");
      tii.setText(1, "unknonw");
      tii.setText(2, "unknonw");
    }
    
    // Columns are packed after the row exists so each heading and value fits. The table then gets
    // its four-column span.
    for (int i = 0; i < boosterTabCheckNames_5.getColumnCount (); i++) boosterTabCheckNames_5.getColumn (i).pack ();
    boosterTabCheckNames_5.setLayoutData(boosterTabCheckNamesGD_5);
    // monitoring data
    itemMTCIGD = new GridData ();
    itemMTCIGD.grabExcessHorizontalSpace = true;
    itemMTCIGD.horizontalAlignment = GridData.FILL;
      
    // The Measurement group stacks three tables (Booster, Pre-Amp, OSC) and a two-cell temperature
    // row. Each table spans all four columns.
    Group boosterGroup_7 = new Group(modulTabCheckInterface, SWT.NONE);
    boosterGroup_7.setText("Measurement");
    boosterGroup_7.setLayoutData(itemMTCIGD);
    GridLayout boosterGLTab_7 = new GridLayout();
    boosterGLTab_7.makeColumnsEqualWidth = true;
    boosterGLTab_7.numColumns = 4;
    boosterGLTab_7.horizontalSpacing = 5;
    boosterGLTab_7.verticalSpacing = 5;
    boosterGLTab_7.marginHeight = 5;
    boosterGLTab_7.marginWidth = 5;
    boosterGroup_7.setLayout(boosterGLTab_7);
    GridData boosterTabCheckNamesGD_7 = new GridData();
    boosterTabCheckNamesGD_7.grabExcessHorizontalSpace = false;
    boosterTabCheckNamesGD_7.horizontalAlignment = GridData.FILL;
    boosterTabCheckNamesGD_7.horizontalSpan = 4;
    final Table boosterTabCheckNames_7 = new Table (boosterGroup_7, SWT.NONE);
    boosterTabCheckNames_7.setHeaderVisible (true);
    boosterTabCheckNames_7.setLinesVisible (true);
    
    // measure unit 1 - Booster
    final String[] tabTextMeasureBoosterFin = 
        new String[]{"Booster pump laser current [mA]",
                     "Booster TX power [dBm]",
                     "Booster RX power [dBm]",
                     "Booster gain target [dB]",
                     "Booster gain [dB]"};
    // The five keys are parallel to the Booster measurement texts. The last row reads suffix 54,
    // not the next number after 51, so rows follow the text array and not OID order.
    final String[] tabKeysMeasureBoosterFin = 
        new String[]{"slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.3.3.48.0",      // pump laser current [mA]
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.3.3.49.0",      // TX power [dBm]
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.3.3.50.0",      // RX power [dBm]
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.3.3.51.0",      // gain target [dB]
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.3.3.54.0"};     // gain [dB]
    
    // Three columns are created: the first is titled " Booster " and the other two only with
    // spaces. The value loop below fills only columns 0 and 1.
    for(int j = 0; j<3; j++){
      tc = new TableColumn (boosterTabCheckNames_7, SWT.CENTER);
      if(j != 0){
        help = "    ";
        tc.setText(help);
      }
      else tc.setText(" Booster ");
    }
    
    
    // Each present value is passed, with its full cache key, to the MIB data resolver, which turns
    // the raw string into the displayed text. The result is drawn in the system blue. A missing
    // key or a null map gives "unknown" in the default color.
    for(int i = 0; i<tabTextMeasureBoosterFin.length; i++){
      ti = new TableItem (boosterTabCheckNames_7, SWT.NONE);
      ti.setText (0, tabTextMeasureBoosterFin[i] + "    ");

      if(deviceFin.getDeviceHashMapDataSNMP() != null){
        if(deviceFin.getDeviceHashMapDataSNMP().get(tabKeysMeasureBoosterFin[i]) != null){
          ti.setText(1, SelvevioMibDataResolver.G10DataResolver(deviceFin.getDeviceHashMapDataSNMP().get(tabKeysMeasureBoosterFin[i]),tabKeysMeasureBoosterFin[i]));
          ti.setForeground(1,GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
        }
        else ti.setText(1, "unknown");
      }
      else ti.setText(1, "unknown");
    }
    
    for (int i = 0; i < boosterTabCheckNames_7.getColumnCount (); i++) boosterTabCheckNames_7.getColumn (i).pack ();
    boosterTabCheckNames_7.setLayoutData(boosterTabCheckNamesGD_7);
    
    // measure unit 1 - Pre-Amp
    GridData boosterTabCheckNamesGD_8 = new GridData();
    boosterTabCheckNamesGD_8.grabExcessHorizontalSpace = true;
    boosterTabCheckNamesGD_8.horizontalAlignment = GridData.FILL;
    boosterTabCheckNamesGD_8.horizontalSpan = 4;
    // The Pre-Amp table is another child of the same Measurement group, placed below the Booster
    // table by the group's GridLayout.
    final Table boosterTabCheckNames_8 = new Table (boosterGroup_7, SWT.NONE);
    boosterTabCheckNames_8.setHeaderVisible (true);
    boosterTabCheckNames_8.setLinesVisible (true);
    
    final String[] tabTextMeasurePreAmpFin = 
        new String[]{"Pre-Amp pump laser current [mA]",
                     "Pre-Amp TX power [dBm]",
                     "Pre-Amp RX power [dBm]",
                     "Pre-Amp gain target [dB]",
                     "Pre-Amp gain [dB]",
                     "Pre-Amp input span loss [dB]",
                     "Pre-Amp input span loss ref [dB]"};
    
    // Seven keys are parallel to the seven Pre-Amp texts. Suffixes 38, 36 and 37 appear in that
    // order so that measured gain comes right after gain target, as in the Booster table.
    final String[] tabKeysMeasurePreAmpFin = 
        new String[]{"slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.3.2.32.0",      // pump laser current [mA]
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.3.2.33.0",      // TX power [dBm]
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.3.2.34.0",      // RX power [dBm]
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.3.2.35.0",      // gain target [dB]
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.3.2.38.0",      // gain [dB]
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.3.2.36.0",      // input span loss [dB]
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.3.2.37.0"};     // input span loss ref [dB]
    // Two columns are made here, the first titled " Pre-Amp ", so this table matches the name and
    // value pattern.
    for(int j = 0; j<2; j++){
      tc = new TableColumn (boosterTabCheckNames_8, SWT.CENTER);
      if(j != 0){
        help = "    ";
        tc.setText(help);
      }
      else tc.setText(" Pre-Amp ");
    }
    
    
    // Each row uses the same rule as the Booster measurement rows: the resolver formats present
    // values, shown in blue, and anything else shows "unknown".
    for(int i = 0; i<tabTextMeasurePreAmpFin.length; i++){
      ti = new TableItem (boosterTabCheckNames_8, SWT.NONE);
      ti.setText (0, tabTextMeasurePreAmpFin[i] + "    ");
      if(deviceFin.getDeviceHashMapDataSNMP() != null){
        if(deviceFin.getDeviceHashMapDataSNMP().get(tabKeysMeasurePreAmpFin[i]) != null){
          ti.setText(1, SelvevioMibDataResolver.G10DataResolver(deviceFin.getDeviceHashMapDataSNMP().get(tabKeysMeasurePreAmpFin[i]),tabKeysMeasurePreAmpFin[i]));
          ti.setForeground(1,GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
        }
        else ti.setText(1, "unknown");
      }
      else ti.setText(1, "unknown");
    }
    
    for (int i = 0; i < boosterTabCheckNames_8.getColumnCount (); i++) boosterTabCheckNames_8.getColumn (i).pack ();
    boosterTabCheckNames_8.setLayoutData(boosterTabCheckNamesGD_8);
    
    // measure unit 1 - OSC
    GridData boosterTabCheckNamesGD_9 = new GridData();
    boosterTabCheckNamesGD_9.grabExcessHorizontalSpace = true;
    boosterTabCheckNamesGD_9.horizontalAlignment = GridData.FILL;
    boosterTabCheckNamesGD_9.horizontalSpan = 4;
    // The OSC measurement table is the third table in the Measurement group. It holds TX and RX
    // power only.
    final Table boosterTabCheckNames_9 = new Table (boosterGroup_7, SWT.NONE);
    boosterTabCheckNames_9.setHeaderVisible (true);
    boosterTabCheckNames_9.setLinesVisible (true);
    
    final String[] tabTextMeasureOSCFin = 
        new String[]{"OSC TX power [dBm]",
                     "OSC RX power [dBm]"};
    
    final String[] tabKeysMeasureOSCFin = 
        new String[]{"slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.3.3.64.1.2.0",      // OSC TX power
                     "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.3.3.65.1.2.0"};     // OSC RX power
    for(int j = 0; j<2; j++){
      tc = new TableColumn (boosterTabCheckNames_9, SWT.CENTER);
      if(j != 0){
        help = "    ";
        tc.setText(help);
      }
      else tc.setText(" OSC ");
    }
    
    
    // Both OSC rows go through the resolver and get blue text when cached, and "unknown"
    // otherwise.
    for(int i = 0; i<tabTextMeasureOSCFin.length; i++){
      ti = new TableItem (boosterTabCheckNames_9, SWT.NONE);
      ti.setText (0, tabTextMeasureOSCFin[i] + "    ");
      if(deviceFin.getDeviceHashMapDataSNMP() != null){
        if(deviceFin.getDeviceHashMapDataSNMP().get(tabKeysMeasureOSCFin[i]) != null){
          ti.setText(1, SelvevioMibDataResolver.G10DataResolver(deviceFin.getDeviceHashMapDataSNMP().get(tabKeysMeasureOSCFin[i]),tabKeysMeasureOSCFin[i]));
          ti.setForeground(1,GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
        }
        else ti.setText(1, "unknown");
      }
      else ti.setText(1, "unknown");
    }
    
    for (int i = 0; i < boosterTabCheckNames_9.getColumnCount (); i++) boosterTabCheckNames_9.getColumn (i).pack ();
    boosterTabCheckNames_9.setLayoutData(boosterTabCheckNamesGD_9);
    
    
    // The temperature is not a table but two bare labels in the four-column group: a caption cell
    // and a value cell. The two remaining cells of that row stay empty.
    Label l_0 = new Label(boosterGroup_7, SWT.NONE);
    l_0.setText("Module temperature");
    
    GridData helpGd = new GridData();
    l_0.setLayoutData(helpGd);
    
    helpGd = new GridData();
    l_0 = new Label(boosterGroup_7, SWT.NONE);
    
    // When both the map and the key exist, the label shows the resolver's output followed by " C".
    // Otherwise it shows only "C", with no number.
    l_0.setText((deviceFin.getDeviceHashMapDataSNMP() != null) && (deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.3.1.80.0") != null) ? SelvevioMibDataResolver.G10DataResolver(deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.3.1.80.0"),("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.3.1.80.0")) + " C" : "C");
    l_0.setLayoutData(helpGd);
    
  
    /*
     * MONITORING ITEM
     */

    ExpandItem monitoringItem = new ExpandItem (moduleViewHub, SWT.NONE);
    // The height is computed only after the Measurement group is complete, so the whole monitoring
    // composite fits inside its expand item.
    monitoringItem.setText(al.bundle.getString("info.txt88"));
    monitoringItem.setHeight(modulTabCheckInterface.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
    monitoringItem.setControl(modulTabCheckInterface); 
    
    /*
     * CREATE CONTROL INTERFACE
     */
    modulTabCheckInterface = new Composite (moduleViewHub, SWT.BORDER);
    // A new control composite replaces the reference again. Its padding matches the two sections
    // above.
    final GridLayout layoutCTCI = new GridLayout ();
    layoutCTCI.marginBottom = 5;
    layoutCTCI.marginRight = 5;
    layoutCTCI.marginTop = 5;
    layoutCTCI.marginLeft = 5;
    layoutCTCI.verticalSpacing = 10;
    modulTabCheckInterface.setLayout (layoutCTCI);
    
    
    /*
     * CONTROL ITEM_1 BOOSTER
     */
    itemMTCIGD = new GridData ();
    itemMTCIGD.grabExcessHorizontalSpace = true;
    itemMTCIGD.horizontalAlignment = GridData.FILL;
    
    // The Booster control group lays out two columns: a caption on the left and its widget on the
    // right, with a full-width Apply button at the end.
    Group boosterGroup_1_1 = new Group(modulTabCheckInterface, SWT.NONE);
    boosterGroup_1_1.setText("Booster");
    boosterGroup_1_1.setLayoutData(itemMTCIGD);
    
    GridLayout boosterGLTab_1_1 = new GridLayout();
    boosterGLTab_1_1.makeColumnsEqualWidth = false;
    boosterGLTab_1_1.numColumns = 2;
    boosterGLTab_1_1.horizontalSpacing = 20;
    boosterGLTab_1_1.verticalSpacing = 15;
    boosterGLTab_1_1.marginHeight = 5;
    boosterGLTab_1_1.marginWidth = 5;
    boosterGroup_1_1.setLayout(boosterGLTab_1_1);
    
    GridData boosterGridDataGL_1_1 = new GridData();
    boosterGridDataGL_1_1.grabExcessHorizontalSpace = false;
    boosterGridDataGL_1_1.horizontalAlignment = GridData.BEGINNING;
    
    Label l_1_1 = new Label(boosterGroup_1_1, SWT.NONE);
    l_1_1.setText("Booster gain adjustment");
    l_1_1.setLayoutData(boosterGridDataGL_1_1);
    boosterGridDataGL_1_1 = new GridData();
    boosterGridDataGL_1_1.grabExcessHorizontalSpace = false;
    boosterGridDataGL_1_1.horizontalAlignment = GridData.BEGINNING;
    // The check box stands for one device flag. Its write back in the listener below sends "2"
    // when ticked and "1" when not, matching the read rule that follows.
    final Button btBoosterGainAdjustment = new Button(boosterGroup_1_1, SWT.CHECK);
    btBoosterGainAdjustment.setLayoutData(boosterGridDataGL_1_1);
    // The check box is ticked only for "2"; "1", any other value or a missing key leaves it
    // unticked. A missing SNMP map also leaves it unticked.
    btBoosterGainAdjustment.setSelection((deviceFin.getDeviceHashMapDataSNMP() != null) && (deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.6.3.53.1.0") != null) ? deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.6.3.53.1.0").equals("2") ? true : false : false);
    
    boosterGridDataGL_1_1 = new GridData();
    boosterGridDataGL_1_1.grabExcessHorizontalSpace = true;
    boosterGridDataGL_1_1.horizontalAlignment = GridData.FILL;
    boosterGridDataGL_1_1.horizontalSpan = 2;
    // The Apply button spans both columns and fills the width. It sends only the Booster gain
    // adjustment flag.
    Button btApBoosterCnt = new Button(boosterGroup_1_1, SWT.FLAT);
    btApBoosterCnt.setText(al.bundle.getString("global.buttonApply"));
    btApBoosterCnt.addSelectionListener(new SelectionAdapter() {

		// On click, a user event with code 7 is logged first. Then a one-entry map is built from
		// the check box state, and the SNMP traffic runs on a new thread so the UI thread does not
		// wait for the device.
		public void widgetSelected(SelectionEvent e) {
  

        EventManager eventMan = EventManager.getEventManager();
          eventMan.userDeviceEvent(EventManager.getCurrentUserName(), deviceFin, 7, al.bundle.getString("msg.txt36") + " [Booster controls]", false);

            // SNMP-specified REQUEST 
          final HashMap<String, String> dataCnt = new HashMap<String, String>();
          // The map key has no slot prefix. The leading type letter "i" goes before the value and
          // is removed again when the cache is updated. Ticked sends "i2" and unticked sends "i1".
          dataCnt.put(".1.3.6.1.4.1." + entOid + ".61.6.3.53.1.0", "i" + (btBoosterGainAdjustment.getSelection() ? "2" : "1"));
          
          // The check box state is read above, on the UI thread, before this thread starts.
          // Reading SWT widgets from a background thread would throw an invalid thread access
          // error.
          final Thread thread = new Thread(new Runnable() {
				
            @Override
            public void run() {
            		
              DeviceGetSetDataSNMP getSet = new DeviceGetSetDataSNMP(deviceFin); 
              // The board for this slot is selected before any write. Writes run only when this
              // call returns true. Otherwise the thread goes straight to the failure event.
              boolean resultBoolean = getSet.set10GSystemSelectedBoardNo(slotNo);
             
              if(resultBoolean){
              
            	  // setTest begins as true, so the guarded block always runs once the board is
            	  // selected. It then holds whether every write has succeeded so far.
            	  boolean setTest = true;
                  if(setTest){
                	  setTest = true;
                    // Each entry is sent in its own single-entry map, so one failing OID stops the
                    // loop at that point. HashMap order is unspecified, so with several entries
                    // the order of writes is not defined.
                    Object[] keySet = dataCnt.keySet().toArray();  
                    for(int i = 0; i<keySet.length; i++){  
                      HashMap<String, String> help = new HashMap<String, String>();
                      help.put(keySet[i].toString(), dataCnt.get(keySet[i]) );
                      
                      // The second argument, 2, is passed the same way in every write in this
                      // method. Its meaning is set by DeviceGetSetDataSNMP.
                      boolean testSNMP = getSet.setSELVEVIODeviceData(help, 2);
                      
                      if (testSNMP) { 
                        // After a successful write the cache gets the value without its type
                        // letter, under the slot-prefixed key. For example, "i2" is stored as "2"
                        // under "slot3_" + OID, so the check box reads ticked the next time the
                        // view is built.
                        deviceFin.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[i], dataCnt.get(keySet[i]).substring(1));
                        setTest = true;
                      }
                      else { 
                    	  setTest = false;
                    	  break;
                      }
                   }
                    // The three-second pause happens after the writes and before the result is
                    // reported, so the outcome event arrives a few seconds after the last write.
                    // Interruption is ignored.
                    try{Thread.sleep(3000);}catch(Exception ex){}
                    
                    // The loop variable is copied to a final so the UI-thread Runnable below can
                    // read it.
                    final boolean setTestFinal = setTest;
                    // Events are raised with syncExec on the UI thread, and only if the shared
                    // display is not yet disposed, so closing the application during the wait
                    // skips the report. Code 8 reports success and code 9 reports failure.
                    if(!GuiDisplay.getDisplayInstance().isDisposed()){
                      GuiDisplay.getDisplayInstance().syncExec(new Runnable(){
                        @Override
						public void run(){
                          if(setTestFinal){
                            EventManager.getEventManager().deviceEvent(deviceFin, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [Booster controls]", false);
                          }else{
                            EventManager.getEventManager().deviceEvent(deviceFin, 9,  al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [Booster controls]", false);
                          }
                         }
                       });
                    }//END - check display   
                  }
              } else{
            	  // When board selection fails, nothing is written and only a code 9 failure event
            	  // is raised, using the same messages as a failed write.
            	  if(!GuiDisplay.getDisplayInstance().isDisposed()){
            		  GuiDisplay.getDisplayInstance().syncExec(new Runnable(){
            			  @Override
            			  public void run(){
            				  EventManager.getEventManager().deviceEvent(deviceFin, 9,  al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [Booster controls]", false);
            			  }
            		  });
            	  }
              }//END - module not selected
            }  
          });
          // The listener returns at once after starting the thread, so the user can click Apply
          // again before the first request ends.
          thread.start();
        }
      });
      // In client mode the button follows the client's device edit rights. Otherwise it follows
      // whether an admin is logged in. The same rule is used for every Apply button in this view.
      btApBoosterCnt.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
      btApBoosterCnt.setLayoutData(boosterGridDataGL_1_1);
      
      /*
      * CONTROL ITEM_2 PRE-AMP
      */
      itemMTCIGD = new GridData ();
      itemMTCIGD.grabExcessHorizontalSpace = true;
      itemMTCIGD.horizontalAlignment = GridData.FILL;
      
      // The Pre-Amp control group shares the Booster control group's two-column layout object.
      Group boosterGroup_2_1 = new Group(modulTabCheckInterface, SWT.NONE);
      boosterGroup_2_1.setText("Pre-Amp");
      boosterGroup_2_1.setLayoutData(itemMTCIGD);
      boosterGroup_2_1.setLayout(boosterGLTab_1_1);
      
      boosterGridDataGL_1_1 = new GridData();
      boosterGridDataGL_1_1.grabExcessHorizontalSpace = false;
      boosterGridDataGL_1_1.horizontalAlignment = GridData.BEGINNING;
      l_1_1 = new Label(boosterGroup_2_1, SWT.NONE);
      l_1_1.setText("Pre-Amp fiber aging period [s]");
      l_1_1.setLayoutData(boosterGridDataGL_1_1);
      
      boosterGridDataGL_1_1 = new GridData();
      boosterGridDataGL_1_1.grabExcessHorizontalSpace = false;
      boosterGridDataGL_1_1.horizontalAlignment = GridData.BEGINNING;
      boosterGridDataGL_1_1.widthHint = 50;
      // The fiber aging period field has no text limit. Its content is parsed as an int only when
      // Apply is clicked.
      final Text txtPreAmpFiberAgingPeriodValue = new Text(boosterGroup_2_1, SWT.BORDER);
      txtPreAmpFiberAgingPeriodValue.setLayoutData(boosterGridDataGL_1_1);
      
              
      // The field is filled with the raw cached string when present and left empty otherwise. No
      // conversion is applied, unlike the tilt and gain fields of the configuration section.
      if((deviceFin.getDeviceHashMapDataSNMP() != null) && (deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.6.2.34.0") != null)) txtPreAmpFiberAgingPeriodValue.setText(deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.6.2.34.0"));
          
      boosterGridDataGL_1_1 = new GridData();
      boosterGridDataGL_1_1.grabExcessHorizontalSpace = false;
      boosterGridDataGL_1_1.horizontalAlignment = GridData.BEGINNING;
      l_1_1 = new Label(boosterGroup_2_1, SWT.NONE);
      l_1_1.setText("Pre-Amp gain adjustment");
      l_1_1.setLayoutData(boosterGridDataGL_1_1);
      
      boosterGridDataGL_1_1 = new GridData();
      boosterGridDataGL_1_1.grabExcessHorizontalSpace = false;
      boosterGridDataGL_1_1.horizontalAlignment = GridData.BEGINNING;
      final Button btPreAmpGainAdjustment = new Button(boosterGroup_2_1, SWT.CHECK);
      btPreAmpGainAdjustment.setLayoutData(boosterGridDataGL_1_1);
      
      // As with the Booster check box, only "2" ticks it. A missing map leaves it unticked.
      btPreAmpGainAdjustment.setSelection((deviceFin.getDeviceHashMapDataSNMP() != null) && (deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.6.2.37.1.0") != null) ? deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.6.2.37.1.0").equals("2") ? true : false : false);
      
      boosterGridDataGL_1_1 = new GridData();
      boosterGridDataGL_1_1.grabExcessHorizontalSpace = false;
      boosterGridDataGL_1_1.horizontalAlignment = GridData.BEGINNING;
      l_1_1 = new Label(boosterGroup_2_1, SWT.NONE);
      l_1_1.setText("Pre-Amp input span loss");
      l_1_1.setLayoutData(boosterGridDataGL_1_1);
      boosterGridDataGL_1_1 = new GridData();
      boosterGridDataGL_1_1.grabExcessHorizontalSpace = false;
      boosterGridDataGL_1_1.horizontalAlignment = GridData.BEGINNING;
      final Button btPreAmpInputSpanLoss = new Button(boosterGroup_2_1, SWT.CHECK);
      btPreAmpInputSpanLoss.setLayoutData(boosterGridDataGL_1_1);
      
      // This check box uses the same rule: ticked only when the cached value is exactly "2", and
      // written back as "i2" or "i1".
      btPreAmpInputSpanLoss.setSelection((deviceFin.getDeviceHashMapDataSNMP() != null) && (deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.6.2.33.1.0") != null) ? deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.6.2.33.1.0").equals("2") ? true : false : false);
      
      boosterGridDataGL_1_1 = new GridData();
      boosterGridDataGL_1_1.grabExcessHorizontalSpace = true;
      boosterGridDataGL_1_1.horizontalAlignment = GridData.FILL;
      boosterGridDataGL_1_1.horizontalSpan = 2;
      Button btApPreAmpCnt = new Button(boosterGroup_2_1, SWT.FLAT);
      btApPreAmpCnt.setText(al.bundle.getString("global.buttonApply"));
      btApPreAmpCnt.setLayoutData(boosterGridDataGL_1_1);
        
        
      // This listener has the same shape as the Booster one, but its map can hold up to three
      // entries, so the per-entry loop and its stop on first failure matter here.
      btApPreAmpCnt.addSelectionListener(new SelectionAdapter() {

		public void widgetSelected(SelectionEvent e) {
  
      EventManager eventMan = EventManager.getEventManager();
        eventMan.userDeviceEvent(EventManager.getCurrentUserName(), deviceFin, 7, al.bundle.getString("msg.txt36") + " [Pre-Amp controls]", false);
        
        // SNMP-specified REQUEST        
        final HashMap<String, String> data = new HashMap<String, String>();
        try{        	
          // If the period text is not a valid int (empty, decimal, or too large), the empty catch
          // leaves its key out of the map. The other two flags are still written.
          int val = Integer.parseInt(txtPreAmpFiberAgingPeriodValue.getText());
          data.put(".1.3.6.1.4.1." + entOid + ".61.6.2.34.0", "i" + val);
        }catch(Exception ex){};
        // Both check boxes are always added to the map, so the map holds two entries when the
        // period is invalid and three when it parses.
        data.put(".1.3.6.1.4.1." + entOid + ".61.6.2.37.1.0", "i" + (btPreAmpGainAdjustment.getSelection() ? "2" : "1"));
        data.put(".1.3.6.1.4.1." + entOid + ".61.6.2.33.1.0", "i" + (btPreAmpInputSpanLoss.getSelection() ? "2" : "1"));
        
        // As for the Booster controls, the board is selected, each entry is written separately,
        // the cache is updated per success and the outcome is reported after three seconds.
        final Thread thread = new Thread(new Runnable() {
				
		            @Override
		            public void run() {
		              
		              DeviceGetSetDataSNMP getSet = new DeviceGetSetDataSNMP(deviceFin); 
		              boolean resultBoolean = getSet.set10GSystemSelectedBoardNo(slotNo);
		              
		              if (resultBoolean) {
		              
		            	  boolean setTest = true;
		                  
		                  if(setTest) {
		                	  
		                	  setTest = true;
		                    Object[] keySet = data.keySet().toArray();  
		                    for(int i = 0; i<keySet.length; i++){  
		                      HashMap<String, String> help = new HashMap<String, String>();
		                      help.put(keySet[i].toString(), data.get(keySet[i]) );
		                      
		                      boolean testSNMP = getSet.setSELVEVIODeviceData(help, 2);
		                      
		                      if (testSNMP) { 
		                        // The cache key is "slot" + slotNo + "_" + the written OID.
		                        // Stripping the first character turns "i300" into "300", the form
		                        // the period field reads on the next rebuild.
		                        deviceFin.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" +  keySet[i], data.get(keySet[i]).substring(1));
		                        setTest = true;
		                      }
		                      else { 
		                    	  setTest = false;
		                    	  break;
		                      }
		                    }
		                    // This pause gives the same three-second delay before reporting as in
		                    // the Booster controls.
		                    try{Thread.sleep(3000);}catch(Exception ex){}
		                    
		                    final boolean setTestFinal = setTest;
		                    
		                    if(!GuiDisplay.getDisplayInstance().isDisposed()){
		                      GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
		                        @Override
								public void run() {
		                          if(setTestFinal) {
		                            EventManager.getEventManager().deviceEvent(deviceFin, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [Pre-Amp controls]", false);
		                          } else {
		                            EventManager.getEventManager().deviceEvent(deviceFin, 9,  al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [Pre-Amp controls]", false);
		                          }
		                         }
		                       });
		                    }//END - check display    
		                  }
		              } else{
		            	  if(!GuiDisplay.getDisplayInstance().isDisposed()){
				              GuiDisplay.getDisplayInstance().syncExec(new Runnable(){
				            	  @Override
								  public void run(){
		                       EventManager.getEventManager().deviceEvent(deviceFin, 9,  al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [Pre-Amp controls]", false);
				            	  }
		              });
		            		
		            	  }
		            	  
		              }// END - check module    
		              
		        }
				});
          
        thread.start();
      
        }            
      });
      btApPreAmpCnt.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
      
      
      /*
      * CONTROL ITEM_3 OTHER CONTROLS
      */
      itemMTCIGD = new GridData ();
      itemMTCIGD.grabExcessHorizontalSpace = true;
      itemMTCIGD.horizontalAlignment = GridData.FILL;
      
      Group boosterGroup_3_1 = new Group(modulTabCheckInterface, SWT.NONE);
      boosterGroup_3_1.setText("Other controls");
      boosterGroup_3_1.setLayoutData(itemMTCIGD);
      
      GridLayout boosterGLTab_3_1 = new GridLayout();
      boosterGLTab_3_1.makeColumnsEqualWidth = false;
      boosterGLTab_3_1.numColumns = 6;
      boosterGLTab_3_1.horizontalSpacing = 15;
      boosterGLTab_3_1.verticalSpacing = 5;
      boosterGLTab_3_1.marginHeight = 5;
      boosterGLTab_3_1.marginWidth = 5;
      boosterGroup_3_1.setLayout(boosterGLTab_3_1);
      
      final String[] tabTextOthFinal = new String[]{"Module cold reset",
                                                    "Module warm reset",
                                                    "Green leds test",
                                                    "Red leds test",
                                                    "Leds off",
                                                    "APR Manual restart"};
      
      // Six keys are parallel to the six action names. Each key keeps its slot prefix here, and
      // the listener strips it before sending.
      final String[] tabKeyOthFinal = new String[]{"slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.6.1.5.2.0",
                                                   "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.6.1.5.3.0",
                                                   "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.6.1.73.1.0",
                                                   "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.6.1.73.2.0",
                                                   "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.6.1.73.3.0",
                                                   "slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.6.1.76.1.0"};
      
      // One Apply button is created per action. Each sits after its caption in the six-column
      // grid, so three actions fit in one row.
      final Button[] btOthContTab = new Button[tabTextOthFinal.length];
      for(int i = 0; i<tabTextOthFinal.length; i++){
        
        // The loop index is copied to a final per iteration so each listener keeps its own action
        // index. That index picks both the caption and the key.
        final int buttonIdx = i;
        
        boosterGridDataGL_1_1 = new GridData();
        Label l = new Label(boosterGroup_3_1, SWT.NONE);
        l.setText(tabTextOthFinal[i]);
        l.setLayoutData(boosterGridDataGL_1_1);
        
        boosterGridDataGL_1_1 = new GridData();
        btOthContTab[i] = new Button(boosterGroup_3_1, SWT.PUSH);
        btOthContTab[i].setText(al.bundle.getString("global.buttonApply"));
        btOthContTab[i].setLayoutData(boosterGridDataGL_1_1);
        // Each action button uses the same enable rule as the other Apply buttons, and it is set
        // once when the view is built.
        btOthContTab[i].setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
        btOthContTab[i].addSelectionListener(new SelectionAdapter() {

	          		public void widgetSelected(SelectionEvent e) {
                    // The tab's current text is read at click time and added to the event
                    // messages, so the log names the module as its tab shows it.
                    String tiModuleString = tiModuleFin.getText();
	          			EventManager eventMan = EventManager.getEventManager();
	          			eventMan.userDeviceEvent(EventManager.getCurrentUserName(), deviceFin, 7, tabTextOthFinal[buttonIdx] + " - " + tiModuleString + "...", false);
	          			
	          			final HashMap<String, String> data = new HashMap<String, String>();
	          			// the key without its "slotN_" prefix
	          			final String key = tabKeyOthFinal[buttonIdx].substring(tabKeyOthFinal[buttonIdx].indexOf("_") + 1);
	          			// Every action writes the same value, "i2", to its own OID. The actions
	          			// differ only by key.
	          			data.put(key, "i2");
	          			final Thread thread = new Thread(new Runnable() {
	          				
	          				@Override
	          				public void run() {
	          					// The thread selects the board using slotNoFin, the same value as
	          					// slotNo.
	          					DeviceGetSetDataSNMP getSet = new DeviceGetSetDataSNMP(deviceFin);
	          					boolean resultBoolean = getSet.set10GSystemSelectedBoardNo(slotNoFin);
	          					if(resultBoolean) {
	          						// The write's result is ignored: no cache update, no pause and
	          						// no success event follow. Only a failed board selection
	          						// produces a message.
	          						getSet.setSELVEVIODeviceData(data, 2);
	          					} else if(!GuiDisplay.getDisplayInstance().isDisposed()){
	          						GuiDisplay.getDisplayInstance().syncExec(new Runnable(){
	          							@Override
	          							public void run(){
	          								EventManager.getEventManager().deviceEvent(deviceFin, 9,  al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + "[" + tabTextOthFinal[buttonIdx] + " - " + tiModuleString + "]" , false);
	          							}
	          						});
	          					}
	          				}// END - run
	          			});
	          			thread.start();
	          		}
	          	});
      }
      
      // ----------------------------------------------------------------------- END OTHER
      
      /*
      * CONTROL ITEM
      */
     checkItem = new ExpandItem (moduleViewHub, SWT.NONE);
     // The control section gets its own header text from the bundle. Its height is measured after
     // all three control groups exist.
     checkItem.setText(al.bundle.getString("info.txt1159"));
     checkItem.setHeight(modulTabCheckInterface.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
     checkItem.setControl(modulTabCheckInterface);
      
     //--------------------------------------------------------------------
    
    /*
    * CREATE CONFIGURATION INTERFACE
    */
      
    modulTabCheckInterface = new Composite (moduleViewHub, SWT.BORDER);
    // The configuration composite is the fourth and last section. Its single Apply button collects
    // every field below into one request.
    final GridLayout layoutCTCICG = new GridLayout ();
    layoutCTCICG.marginBottom = 5;
    layoutCTCICG.marginRight = 5;
    layoutCTCICG.marginTop = 5;
    layoutCTCICG.marginLeft = 5;
    layoutCTCICG.verticalSpacing = 10;
    modulTabCheckInterface.setLayout (layoutCTCICG);
    
         
   /*
    * CONFIG ITEM_1 BOOSTER
    */
   itemMTCIGD = new GridData ();
   itemMTCIGD.grabExcessHorizontalSpace = true;
   itemMTCIGD.horizontalAlignment = GridData.FILL;
   // The Booster configuration group starts here. Its captions and widgets alternate in a grid.
   Group boosterGroup_1_2 = new Group(modulTabCheckInterface, SWT.NONE);
   boosterGroup_1_2.setText("Booster");
   boosterGroup_1_2.setLayoutData(itemMTCIGD);
   GridLayout boosterGLTab_1_2 = new GridLayout();
   boosterGLTab_1_2.makeColumnsEqualWidth = false;
   boosterGLTab_1_2.numColumns = 6;
   boosterGLTab_1_2.horizontalSpacing = 20;
   boosterGLTab_1_2.verticalSpacing = 15;
   boosterGLTab_1_2.marginHeight = 5;
   boosterGLTab_1_2.marginWidth = 5;
   // The group gets the six-column layout, so captions and controls fill three pairs per row in
   // creation order.
   boosterGroup_1_2.setLayout(boosterGLTab_3_1);
   GridData boosterGridDataGL_1_2 = new GridData();
   boosterGridDataGL_1_2.grabExcessHorizontalSpace = false;
   boosterGridDataGL_1_2.horizontalAlignment = GridData.BEGINNING;
    
   Label l_1_2 = new Label(boosterGroup_1_2, SWT.NONE);
   l_1_2.setText("Booster pump laser off");
   l_1_2.setLayoutData(boosterGridDataGL_1_2);
   boosterGridDataGL_1_2 = new GridData();
   boosterGridDataGL_1_2.grabExcessHorizontalSpace = false;
   boosterGridDataGL_1_2.horizontalAlignment = GridData.BEGINNING;
   final Button btBoosterPumpOff = new Button(boosterGroup_1_2, SWT.CHECK);
   btBoosterPumpOff.setLayoutData(boosterGridDataGL_1_2);
   // Any present value other than "0" ticks the pump-off box, and "0" or a missing key leaves it
   // unticked. Apply writes back "u1" or "u0".
   if((deviceFin.getDeviceHashMapDataSNMP() != null) && (deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.2.1.2.0") != null)) if(!deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.2.1.2.0").equals("0")) btBoosterPumpOff.setSelection(true);
    
   boosterGridDataGL_1_2 = new GridData();
   boosterGridDataGL_1_2.grabExcessHorizontalSpace = false;
   boosterGridDataGL_1_2.horizontalAlignment = GridData.BEGINNING;
   l_1_2 = new Label(boosterGroup_1_2, SWT.NONE);
   l_1_2.setText("Booster in label");
   l_1_2.setLayoutData(boosterGridDataGL_1_2);
   boosterGridDataGL_1_2 = new GridData();
   boosterGridDataGL_1_2.grabExcessHorizontalSpace = false;
   boosterGridDataGL_1_2.horizontalAlignment = GridData.BEGINNING;
   boosterGridDataGL_1_2.widthHint = 100;
   final Text txtBoosterInLabelValue = new Text(boosterGroup_1_2, SWT.BORDER);
   txtBoosterInLabelValue.setLayoutData(boosterGridDataGL_1_2);
   // The label fields accept at most 16 characters. Their text is sent unchanged, behind an "s"
   // type letter.
   txtBoosterInLabelValue.setTextLimit(16);
   if((deviceFin.getDeviceHashMapDataSNMP() != null) && (deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.4.1.1.3.0") != null)) txtBoosterInLabelValue.setText(deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.4.1.1.3.0"));

    
   boosterGridDataGL_1_2 = new GridData();
   boosterGridDataGL_1_2.grabExcessHorizontalSpace = false;
   boosterGridDataGL_1_2.horizontalAlignment = GridData.BEGINNING;
   l_1_2 = new Label(boosterGroup_1_2, SWT.NONE);
   l_1_2.setText("Booster out label");
   l_1_2.setLayoutData(boosterGridDataGL_1_2);
   boosterGridDataGL_1_2 = new GridData();
   boosterGridDataGL_1_2.grabExcessHorizontalSpace = false;
   boosterGridDataGL_1_2.horizontalAlignment = GridData.BEGINNING;
   boosterGridDataGL_1_2.widthHint = 100;
   final Text txtBoosterOutLabelValue = new Text(boosterGroup_1_2, SWT.BORDER);
   txtBoosterOutLabelValue.setLayoutData(boosterGridDataGL_1_2);
   txtBoosterOutLabelValue.setTextLimit(16);
   if((deviceFin.getDeviceHashMapDataSNMP() != null) && (deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.4.1.1.3.1") != null)) txtBoosterOutLabelValue.setText(deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.4.1.1.3.1"));
    
   boosterGridDataGL_1_2 = new GridData();
   boosterGridDataGL_1_2.grabExcessHorizontalSpace = false;
   boosterGridDataGL_1_2.horizontalAlignment = GridData.BEGINNING;
   l_1_2 = new Label(boosterGroup_1_2, SWT.NONE);
   l_1_2.setText("Booster module mode");
   l_1_2.setLayoutData(boosterGridDataGL_1_2);
   boosterGridDataGL_1_2 = new GridData();
   boosterGridDataGL_1_2.grabExcessHorizontalSpace = false;
   boosterGridDataGL_1_2.horizontalAlignment = GridData.BEGINNING;
   // The read-only combo allows only its two entries. With no matching bit pattern, nothing is
   // selected and the selection index is -1.
   final Combo cbBoosterModulMode = new Combo(boosterGroup_1_2,SWT.BORDER | SWT.READ_ONLY);
   cbBoosterModulMode.setLayoutData(boosterGridDataGL_1_2);
   cbBoosterModulMode.add("Cst output power");
   cbBoosterModulMode.add("Cst gain");
    // Bits 0 to 3 of the cached mode value decide the entry. 0,1,0,0 selects "Cst output power"
    // and 1,1,1,0 selects "Cst gain". Any other pattern leaves the combo empty. The bits are read
    // through DeviceGetSetDataSNMP.get10GBit.
    if((deviceFin.getDeviceHashMapDataSNMP() != null) && (deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.2.1.3.0") != null)){
      String data = deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.2.1.3.0");
      if(
         (DeviceGetSetDataSNMP.get10GBit(data, 0) == 0) &&   //b0 = 0
         (DeviceGetSetDataSNMP.get10GBit(data, 1) == 1) &&   //b1 = 1
         (DeviceGetSetDataSNMP.get10GBit(data, 2) == 0) &&   //b2 = 0
         (DeviceGetSetDataSNMP.get10GBit(data, 3) == 0)      //b3 = 0
        ) cbBoosterModulMode.select(0);
      else 
        if(
           (DeviceGetSetDataSNMP.get10GBit(data, 0) == 1) && //b0 = 1
           (DeviceGetSetDataSNMP.get10GBit(data, 1) == 1) && //b1 = 1
           (DeviceGetSetDataSNMP.get10GBit(data, 2) == 1) && //b2 = 1
           (DeviceGetSetDataSNMP.get10GBit(data, 3) == 0)    //b3 = 0
          ) cbBoosterModulMode.select(1);
    }
    
    boosterGridDataGL_1_2 = new GridData();
    boosterGridDataGL_1_2.grabExcessHorizontalSpace = false;
    boosterGridDataGL_1_2.horizontalAlignment = GridData.BEGINNING;
    l_1_2 = new Label(boosterGroup_1_2, SWT.NONE);
    l_1_2.setText("Booster tilt value (+3 / -3)");
    l_1_2.setLayoutData(boosterGridDataGL_1_2);
    boosterGridDataGL_1_2 = new GridData();
    boosterGridDataGL_1_2.grabExcessHorizontalSpace = false;
    boosterGridDataGL_1_2.horizontalAlignment = GridData.BEGINNING;
    boosterGridDataGL_1_2.widthHint = 25;
    final Text txtBoosterTiltValue = new Text(boosterGroup_1_2, SWT.BORDER);
    txtBoosterTiltValue.setLayoutData(boosterGridDataGL_1_2);
    txtBoosterTiltValue.setTextLimit(16);
    // The raw value is offset by 32768 and scaled by 200, with integer division. For example,
    // 33368 gives (33368 − 32768) / 200 = 3, 32168 gives −3, and 32868 gives 100 / 200 = 0.
    if((deviceFin.getDeviceHashMapDataSNMP() != null) && (deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.2.1.5.0") != null)){
      try{
        String data = deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.2.1.5.0");
        // A value that does not parse as an int makes the field show "?". Apply also fails to
        // parse "?" and then sends the midpoint 32768.
        int data_int = Integer.parseInt(data);
        txtBoosterTiltValue.setText(Integer.toString((data_int-32768)/200));
      }catch(Exception x){
        txtBoosterTiltValue.setText("?");
      }
    }
     
    boosterGridDataGL_1_2 = new GridData();
    boosterGridDataGL_1_2.grabExcessHorizontalSpace = false;
    boosterGridDataGL_1_2.horizontalAlignment = GridData.BEGINNING;
    l_1_2 = new Label(boosterGroup_1_2, SWT.NONE);
    l_1_2.setText("Booster pump power value (0 / 23)");
    l_1_2.setLayoutData(boosterGridDataGL_1_2);
    boosterGridDataGL_1_2 = new GridData();
    boosterGridDataGL_1_2.grabExcessHorizontalSpace = false;
    boosterGridDataGL_1_2.horizontalAlignment = GridData.BEGINNING;
    boosterGridDataGL_1_2.widthHint = 25;
    final Text txtBoosterPumpPowerValue = new Text(boosterGroup_1_2, SWT.BORDER);
    txtBoosterPumpPowerValue.setLayoutData(boosterGridDataGL_1_2);
    txtBoosterPumpPowerValue.setTextLimit(16);
    // The pump power uses the same offset and scale: raw 37368 gives (37368 − 32768) / 200 = 23,
    // the top of the range in the caption.
    if((deviceFin.getDeviceHashMapDataSNMP() != null) && (deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.2.1.7.0") != null)){
      try{
        String data = deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.2.1.7.0");
        int data_int = Integer.parseInt(data);
        txtBoosterPumpPowerValue.setText(Integer.toString((data_int-32768)/200));
      }catch(Exception x){
        txtBoosterPumpPowerValue.setText("?");
      }
    }
    boosterGridDataGL_1_2 = new GridData();
    boosterGridDataGL_1_2.grabExcessHorizontalSpace = false;
    boosterGridDataGL_1_2.horizontalAlignment = GridData.BEGINNING;
    l_1_2 = new Label(boosterGroup_1_2, SWT.NONE);
    l_1_2.setText("Booster ASE compensation");
    l_1_2.setLayoutData(boosterGridDataGL_1_2);
    boosterGridDataGL_1_2 = new GridData();
    boosterGridDataGL_1_2.grabExcessHorizontalSpace = false;
    boosterGridDataGL_1_2.horizontalAlignment = GridData.BEGINNING;
    final Button btBoosterAseCompensation = new Button(boosterGroup_1_2, SWT.CHECK);
    btBoosterAseCompensation.setLayoutData(boosterGridDataGL_1_2);
    // ASE compensation uses the same rule as pump-off: any present non-"0" value ticks it.
    if((deviceFin.getDeviceHashMapDataSNMP() != null) && (deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.2.1.8.0") != null)) if(!deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.2.1.8.0").equals("0")) btBoosterAseCompensation.setSelection(true);  
     
   
    /*
    * CONFIG ITEM_2 PRE-AMP
    */
   itemMTCIGD = new GridData ();
   itemMTCIGD.grabExcessHorizontalSpace = true;
   itemMTCIGD.horizontalAlignment = GridData.FILL;
   Group boosterGroup_2_2 = new Group(modulTabCheckInterface, SWT.NONE);
   boosterGroup_2_2.setText("Pre-Amp");
   boosterGroup_2_2.setLayoutData(itemMTCIGD);
   GridLayout boosterGLTab_2_2 = new GridLayout();
   boosterGLTab_2_2.makeColumnsEqualWidth = false;
   boosterGLTab_2_2.numColumns = 6;
   boosterGLTab_2_2.horizontalSpacing = 20;
   boosterGLTab_2_2.verticalSpacing = 15;
   boosterGLTab_2_2.marginHeight = 5;
   boosterGLTab_2_2.marginWidth = 5;
   boosterGroup_2_2.setLayout(boosterGLTab_2_2);
   GridData boosterGridDataGL_2_2 = new GridData();
   boosterGridDataGL_2_2.grabExcessHorizontalSpace = false;
   boosterGridDataGL_2_2.horizontalAlignment = GridData.BEGINNING;
    
   Label l_2_2 = new Label(boosterGroup_2_2, SWT.NONE);
   l_2_2.setText("Pre-Amp pump laser off");
   l_2_2.setLayoutData(boosterGridDataGL_2_2);
   boosterGridDataGL_2_2 = new GridData();
   boosterGridDataGL_2_2.grabExcessHorizontalSpace = false;
   boosterGridDataGL_2_2.horizontalAlignment = GridData.BEGINNING;
   final Button btPreAmpPumpOff = new Button(boosterGroup_2_2, SWT.CHECK);
   btPreAmpPumpOff.setLayoutData(boosterGridDataGL_2_2);
   // The Pre-Amp pump-off box follows the Booster rule, with its own OID branch.
   if((deviceFin.getDeviceHashMapDataSNMP() != null) && (deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.1.1.2.0") != null)) if(!deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.1.1.2.0").equals("0")) btPreAmpPumpOff.setSelection(true);
    
   boosterGridDataGL_2_2 = new GridData();
   boosterGridDataGL_2_2.grabExcessHorizontalSpace = false;
   boosterGridDataGL_2_2.horizontalAlignment = GridData.BEGINNING;
   l_2_2 = new Label(boosterGroup_2_2, SWT.NONE);
   l_2_2.setText("Pre-Amp in label");
   l_2_2.setLayoutData(boosterGridDataGL_2_2);
   boosterGridDataGL_2_2 = new GridData();
   boosterGridDataGL_2_2.grabExcessHorizontalSpace = false;
   boosterGridDataGL_2_2.horizontalAlignment = GridData.BEGINNING;
   boosterGridDataGL_2_2.widthHint = 100;
   final Text txtPreAmpInLabelValue = new Text(boosterGroup_2_2, SWT.BORDER);
   txtPreAmpInLabelValue.setLayoutData(boosterGridDataGL_2_2);
   txtPreAmpInLabelValue.setTextLimit(16);
   if((deviceFin.getDeviceHashMapDataSNMP() != null) && (deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.4.2.1.3.0") != null)) txtPreAmpInLabelValue.setText(deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.4.2.1.3.0"));
    
   boosterGridDataGL_2_2 = new GridData();
   boosterGridDataGL_2_2.grabExcessHorizontalSpace = false;
   boosterGridDataGL_2_2.horizontalAlignment = GridData.BEGINNING;
   l_2_2 = new Label(boosterGroup_2_2, SWT.NONE);
   l_2_2.setText("Pre-Amp out label");
   l_2_2.setLayoutData(boosterGridDataGL_2_2);
   boosterGridDataGL_2_2 = new GridData();
   boosterGridDataGL_2_2.grabExcessHorizontalSpace = false;
   boosterGridDataGL_2_2.horizontalAlignment = GridData.BEGINNING;
   boosterGridDataGL_2_2.widthHint = 100;
   final Text txtPreAmpOutLabelValue = new Text(boosterGroup_2_2, SWT.BORDER);
   txtPreAmpOutLabelValue.setLayoutData(boosterGridDataGL_2_2);
   txtPreAmpOutLabelValue.setTextLimit(16);
   if((deviceFin.getDeviceHashMapDataSNMP() != null) && (deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.4.2.1.3.1") != null)) txtPreAmpOutLabelValue.setText(deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.4.2.1.3.1"));
    
   boosterGridDataGL_2_2 = new GridData();
   boosterGridDataGL_2_2.grabExcessHorizontalSpace = false;
   boosterGridDataGL_2_2.horizontalAlignment = GridData.BEGINNING;
   l_2_2 = new Label(boosterGroup_2_2, SWT.NONE);
   l_2_2.setText("Pre-Amp module mode");
   l_2_2.setLayoutData(boosterGridDataGL_2_2);
   boosterGridDataGL_2_2 = new GridData();
   boosterGridDataGL_2_2.grabExcessHorizontalSpace = false;
   boosterGridDataGL_2_2.horizontalAlignment = GridData.BEGINNING;
   final Combo cbPreAmpModulMode = new Combo(boosterGroup_2_2,SWT.BORDER | SWT.READ_ONLY);
   cbPreAmpModulMode.setLayoutData(boosterGridDataGL_2_2);
   cbPreAmpModulMode.add("Cst output power");
   cbPreAmpModulMode.add("Cst gain");
    // The Pre-Amp module mode is decoded from bits 0 to 3, with the same two patterns as the
    // Booster mode.
    if((deviceFin.getDeviceHashMapDataSNMP() != null) && (deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.1.1.3.0") != null)){
      String data = deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.1.1.3.0");
      if(
          (DeviceGetSetDataSNMP.get10GBit(data, 0) == 0) &&   //b0 = 0
          (DeviceGetSetDataSNMP.get10GBit(data, 1) == 1) &&   //b1 = 1
          (DeviceGetSetDataSNMP.get10GBit(data, 2) == 0) &&   //b2 = 0
          (DeviceGetSetDataSNMP.get10GBit(data, 3) == 0)      //b3 = 0
         ) cbPreAmpModulMode.select(0);
      else 
         if(
             (DeviceGetSetDataSNMP.get10GBit(data, 0) == 1) && //b0 = 1
             (DeviceGetSetDataSNMP.get10GBit(data, 1) == 1) && //b1 = 1
             (DeviceGetSetDataSNMP.get10GBit(data, 2) == 1) && //b2 = 1
             (DeviceGetSetDataSNMP.get10GBit(data, 3) == 0)    //b3 = 0
            )  cbPreAmpModulMode.select(1);
    }
    
    boosterGridDataGL_2_2 = new GridData();
    boosterGridDataGL_2_2.grabExcessHorizontalSpace = false;
    boosterGridDataGL_2_2.horizontalAlignment = GridData.BEGINNING;
    l_2_2 = new Label(boosterGroup_2_2, SWT.NONE);
    l_2_2.setText("Pre-Amp fiber aging mode");
    l_2_2.setLayoutData(boosterGridDataGL_2_2);
    boosterGridDataGL_2_2 = new GridData();
    boosterGridDataGL_2_2.grabExcessHorizontalSpace = false;
    boosterGridDataGL_2_2.horizontalAlignment = GridData.BEGINNING;
    final Combo cbPreAmpFiberAgingMode = new Combo(boosterGroup_2_2,SWT.BORDER | SWT.READ_ONLY);
    cbPreAmpFiberAgingMode.setLayoutData(boosterGridDataGL_2_2);
    cbPreAmpFiberAgingMode.add("Semi-Auto");
    cbPreAmpFiberAgingMode.add("Auto");
    // The fiber aging mode reads the same cached key as the module mode, but bits 8 to 10: 1,0,0
    // selects "Semi-Auto" and 0,1,0 selects "Auto". Because both combos share one device value,
    // Apply merges them into a single write.
    if((deviceFin.getDeviceHashMapDataSNMP() != null) && (deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.1.1.3.0") != null)){
      String data = deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.1.1.3.0");
      if(
          (DeviceGetSetDataSNMP.get10GBit(data, 8) == 1) &&   //b8 = 1
          (DeviceGetSetDataSNMP.get10GBit(data, 9)  == 0) &&  //b9 = 0
          (DeviceGetSetDataSNMP.get10GBit(data, 10) == 0)     //b10 = 0
         ) cbPreAmpFiberAgingMode.select(0);
      else 
         if(
             (DeviceGetSetDataSNMP.get10GBit(data, 8) == 0) && //b8 = 0
             (DeviceGetSetDataSNMP.get10GBit(data, 9) == 1) && //b9 = 1
             (DeviceGetSetDataSNMP.get10GBit(data, 10) == 0)   //b10 = 0
            )  cbPreAmpFiberAgingMode.select(1);
    }
    
    boosterGridDataGL_2_2 = new GridData();
    boosterGridDataGL_2_2.grabExcessHorizontalSpace = false;
    boosterGridDataGL_2_2.horizontalAlignment = GridData.BEGINNING;
    l_2_2 = new Label(boosterGroup_2_2, SWT.NONE);
    l_2_2.setText("Pre-Amp gain value (16 / 48)");
    l_2_2.setLayoutData(boosterGridDataGL_2_2);
    boosterGridDataGL_2_2 = new GridData();
    boosterGridDataGL_2_2.grabExcessHorizontalSpace = false;
    boosterGridDataGL_2_2.horizontalAlignment = GridData.BEGINNING;
    boosterGridDataGL_2_2.widthHint = 25;
    final Text txtPreAmpGainValue = new Text(boosterGroup_2_2, SWT.BORDER);
    txtPreAmpGainValue.setLayoutData(boosterGridDataGL_2_2);
    txtPreAmpGainValue.setTextLimit(16);
    // The gain uses the same conversion: raw 35968 gives (35968 − 32768) / 200 = 16, the lower
    // bound in the caption.
    if((deviceFin.getDeviceHashMapDataSNMP() != null) && (deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.1.1.4.0") != null)){
      try{
        String data = deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.1.1.4.0");
        int data_int = Integer.parseInt(data);
        txtPreAmpGainValue.setText(Integer.toString((data_int-32768)/200));
      }catch(Exception x){
        txtPreAmpGainValue.setText("?");
      }
    }
    
    boosterGridDataGL_2_2 = new GridData();
    boosterGridDataGL_2_2.grabExcessHorizontalSpace = false;
    boosterGridDataGL_2_2.horizontalAlignment = GridData.BEGINNING;
    l_2_2 = new Label(boosterGroup_2_2, SWT.NONE);
    l_2_2.setText("Pre-Amp tilt value (+3 / -3)");
    l_2_2.setLayoutData(boosterGridDataGL_2_2);
    boosterGridDataGL_2_2 = new GridData();
    boosterGridDataGL_2_2.grabExcessHorizontalSpace = false;
    boosterGridDataGL_2_2.horizontalAlignment = GridData.BEGINNING;
    boosterGridDataGL_2_2.widthHint = 25;
    final Text txtPreAmpTiltValue = new Text(boosterGroup_2_2, SWT.BORDER);
    txtPreAmpTiltValue.setLayoutData(boosterGridDataGL_2_2);
    txtPreAmpTiltValue.setTextLimit(16);
    // The Pre-Amp tilt shares the Booster tilt conversion, so ±3 maps to raw 32768 ± 600.
    if((deviceFin.getDeviceHashMapDataSNMP() != null) && (deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.1.1.5.0") != null)){
      try{
        String data = deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.1.1.5.0");
        int data_int = Integer.parseInt(data);
        txtPreAmpTiltValue.setText(Integer.toString((data_int-32768)/200));
      }catch(Exception x){
        txtPreAmpTiltValue.setText("?");
      }
    }
    
    boosterGridDataGL_2_2 = new GridData();
    boosterGridDataGL_2_2.grabExcessHorizontalSpace = false;
    boosterGridDataGL_2_2.horizontalAlignment = GridData.BEGINNING;
    l_2_2 = new Label(boosterGroup_2_2, SWT.NONE);
    l_2_2.setText("Pre-Amp ASE compensation");
    l_2_2.setLayoutData(boosterGridDataGL_2_2);
    boosterGridDataGL_2_2 = new GridData();
    boosterGridDataGL_2_2.grabExcessHorizontalSpace = false;
    boosterGridDataGL_2_2.horizontalAlignment = GridData.BEGINNING;
    final Button btPreAmpAseCompensation = new Button(boosterGroup_2_2, SWT.CHECK);
    btPreAmpAseCompensation.setLayoutData(boosterGridDataGL_2_2);
    // The ASE box for the Pre-Amp ticks for any present non-"0" value.
    if((deviceFin.getDeviceHashMapDataSNMP() != null) && (deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.1.1.8.0") != null)) if(!deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.1.1.8.0").equals("0")) btPreAmpAseCompensation.setSelection(true);
     
   
    /*
    * CONFIG ITEM_3 OSC_B
    */
   itemMTCIGD = new GridData ();
   itemMTCIGD.grabExcessHorizontalSpace = true;
   itemMTCIGD.horizontalAlignment = GridData.FILL;
    
   // The OSC B group has a four-column grid, so each row holds two caption and control pairs.
   Group boosterGroup_3_2 = new Group(modulTabCheckInterface, SWT.NONE);
   boosterGroup_3_2.setText("OSC B");
   boosterGroup_3_2.setLayoutData(itemMTCIGD);
    
   GridLayout boosterGLTab_3_2 = new GridLayout();
   boosterGLTab_3_2.makeColumnsEqualWidth = false;
   boosterGLTab_3_2.numColumns = 4;
   boosterGLTab_3_2.horizontalSpacing = 20;
   boosterGLTab_3_2.verticalSpacing = 15;
   boosterGLTab_3_2.marginHeight = 5;
   boosterGLTab_3_2.marginWidth = 5;
   boosterGroup_3_2.setLayout(boosterGLTab_3_2);
   GridData boosterGridDataGL_3_2 = new GridData();
   boosterGridDataGL_3_2.grabExcessHorizontalSpace = false;
   boosterGridDataGL_3_2.horizontalAlignment = GridData.BEGINNING;
    
   Label l_3_2 = new Label(boosterGroup_3_2, SWT.NONE);
   l_3_2.setText("OSC optical output shutdown");
   boosterGridDataGL_3_2 = new GridData();
   boosterGridDataGL_3_2.grabExcessHorizontalSpace = false;
   boosterGridDataGL_3_2.horizontalAlignment = GridData.BEGINNING;
   l_3_2.setLayoutData(boosterGridDataGL_3_2);
    
   boosterGridDataGL_3_2 = new GridData();
   boosterGridDataGL_3_2.grabExcessHorizontalSpace = false;
   boosterGridDataGL_3_2.horizontalAlignment = GridData.BEGINNING;
   final Button btOscOpticalOutputShutdown = new Button(boosterGroup_3_2, SWT.CHECK);
   btOscOpticalOutputShutdown.setLayoutData(boosterGridDataGL_3_2);
   // Any present non-"0" value ticks the OSC output shutdown box, and Apply writes back "u1" or
   // "u0".
   if((deviceFin.getDeviceHashMapDataSNMP() != null) && (deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.3.1.1.3.0") != null)) if(!deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.3.1.1.3.0").equals("0")) btOscOpticalOutputShutdown.setSelection(true);
 
   boosterGridDataGL_3_2 = new GridData();
   boosterGridDataGL_3_2.grabExcessHorizontalSpace = false;
   boosterGridDataGL_3_2.horizontalAlignment = GridData.BEGINNING;
   l_3_2 = new Label(boosterGroup_3_2, SWT.NONE);
   l_3_2.setText("OSC out of service");
   boosterGridDataGL_3_2.verticalSpan = 1;
   l_3_2.setLayoutData(boosterGridDataGL_3_2);
    
   boosterGridDataGL_3_2 = new GridData();
   boosterGridDataGL_3_2.grabExcessHorizontalSpace = false;
   boosterGridDataGL_3_2.horizontalAlignment = GridData.BEGINNING;
   final Button btOscOutOfService = new Button(boosterGroup_3_2, SWT.CHECK);
   btOscOutOfService.setLayoutData(boosterGridDataGL_3_2);
   if((deviceFin.getDeviceHashMapDataSNMP() != null) && (deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.3.1.1.4.0") != null)) if(!deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.3.1.1.4.0").equals("0")) btOscOutOfService.setSelection(true);

   boosterGridDataGL_3_2 = new GridData();
   boosterGridDataGL_3_2.grabExcessHorizontalSpace = false;
   boosterGridDataGL_3_2.horizontalAlignment = GridData.BEGINNING;
   l_3_2 = new Label(boosterGroup_3_2, SWT.NONE);
   l_3_2.setText("OSC span length (km)");
   boosterGridDataGL_3_2.verticalSpan = 1;
   l_3_2.setLayoutData(boosterGridDataGL_3_2);
    
   boosterGridDataGL_3_2 = new GridData();
   boosterGridDataGL_3_2.grabExcessHorizontalSpace = false;
   boosterGridDataGL_3_2.horizontalAlignment = GridData.BEGINNING;
   boosterGridDataGL_3_2.widthHint = 25;
   final Text txtOscSpanLength = new Text(boosterGroup_3_2, SWT.BORDER);
   txtOscSpanLength.setLayoutData(boosterGridDataGL_3_2);
   txtOscSpanLength.setTextLimit(16);
   // The span length is shown raw and sent back raw as an int. Text that does not parse is sent as
   // "u0".
   if((deviceFin.getDeviceHashMapDataSNMP() != null) && (deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.3.1.1.5.0") != null)) txtOscSpanLength.setText(deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.3.1.1.5.0"));

    
   boosterGridDataGL_3_2 = new GridData();
   boosterGridDataGL_3_2.grabExcessHorizontalSpace = false;
   boosterGridDataGL_3_2.horizontalAlignment = GridData.BEGINNING;
   l_3_2 = new Label(boosterGroup_3_2, SWT.NONE);
   l_3_2.setText("OSC att. correct. factor (0.001 / 0.05 dB/km)");
   boosterGridDataGL_3_2.verticalSpan = 1;
   l_3_2.setLayoutData(boosterGridDataGL_3_2);
    
   boosterGridDataGL_3_2 = new GridData();
   boosterGridDataGL_3_2.grabExcessHorizontalSpace = false;
   boosterGridDataGL_3_2.horizontalAlignment = GridData.BEGINNING;
   boosterGridDataGL_3_2.widthHint = 25;
   final Text txtOscAttCorrFactor = new Text(boosterGroup_3_2, SWT.BORDER);
   txtOscAttCorrFactor.setLayoutData(boosterGridDataGL_3_2);
   txtOscAttCorrFactor.setTextLimit(16);
   // The raw integer is divided by 1000 for display. For example, 25 shows as "0.025". Apply
   // multiplies by 1000 and casts to int, which truncates: 0.0125 becomes 12.
   if((deviceFin.getDeviceHashMapDataSNMP() != null) && (deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.3.1.1.6.0") != null)){
     try{
       String data = deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.3.1.1.6.0");
       double data_int = Integer.parseInt(data);
       txtOscAttCorrFactor.setText(Double.toString(data_int/1000));
     }catch(Exception x){
       txtOscAttCorrFactor.setText("?");
     }
   }

   /*
   * CONFIG ITEM_4 OTHER
   */
  itemMTCIGD = new GridData ();
  itemMTCIGD.grabExcessHorizontalSpace = true;
  itemMTCIGD.horizontalAlignment = GridData.FILL;
      
  // The Other configuration group holds only the APR mode combo, in a two-column grid.
  Group boosterGroup_4_2 = new Group(modulTabCheckInterface, SWT.NONE);
  boosterGroup_4_2.setText("Other");
  boosterGroup_4_2.setLayoutData(itemMTCIGD);  
      
  GridLayout boosterGLTab_4_2 = new GridLayout();
  boosterGLTab_4_2.makeColumnsEqualWidth = false;
  boosterGLTab_4_2.numColumns = 2;
  boosterGLTab_4_2.horizontalSpacing = 20;
  boosterGLTab_4_2.verticalSpacing = 15;
  boosterGLTab_4_2.marginHeight = 5;
  boosterGLTab_4_2.marginWidth = 5;
  boosterGroup_4_2.setLayout(boosterGLTab_4_2);
      
  GridData boosterGridDataGL_4_2 = new GridData();
  boosterGridDataGL_4_2.grabExcessHorizontalSpace = false;
  boosterGridDataGL_4_2.horizontalAlignment = GridData.BEGINNING;
    
  Label l_4_2 = new Label(boosterGroup_4_2, SWT.NONE);
  l_4_2.setText("APR Mode");
  boosterGridDataGL_4_2 = new GridData();
  boosterGridDataGL_4_2.grabExcessHorizontalSpace = false;
  boosterGridDataGL_4_2.horizontalAlignment = GridData.BEGINNING;
  l_4_2.setLayoutData(boosterGridDataGL_4_2);
    
  boosterGridDataGL_4_2 = new GridData();
  boosterGridDataGL_4_2.grabExcessHorizontalSpace = false;
  boosterGridDataGL_4_2.horizontalAlignment = GridData.BEGINNING;
  final Combo cbOtherAprMode = new Combo(boosterGroup_4_2, SWT.BORDER | SWT.READ_ONLY);
  cbOtherAprMode.setLayoutData(boosterGridDataGL_4_2);
  cbOtherAprMode.add("OFF");
  cbOtherAprMode.add("Semi-Auto");
  cbOtherAprMode.add("Auto");
  cbOtherAprMode.add("Loss forwarding");
  cbOtherAprMode.add("Repeat");
  // Bits 0 to 2 of the cached APR value pick the entry: 000 is OFF, 100 is Semi-Auto, 010 is Auto,
  // 110 is Loss forwarding and 001 is Repeat, listed as b0 b1 b2. Any other pattern leaves the
  // combo empty.
  if((deviceFin.getDeviceHashMapDataSNMP() != null) && (deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.2.1.11.0") != null)){
    String data = deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.2.1.11.0");
    if(      
        (DeviceGetSetDataSNMP.get10GBit(data, 0) == 0) &&   //b0 = 0
        (DeviceGetSetDataSNMP.get10GBit(data, 1) == 0) &&   //b1 = 0
        (DeviceGetSetDataSNMP.get10GBit(data, 2) == 0)      //b2 = 0
       ) cbOtherAprMode.select(0);
    else 
       if(
           (DeviceGetSetDataSNMP.get10GBit(data, 0) == 1) && //b0 = 1
           (DeviceGetSetDataSNMP.get10GBit(data, 1) == 0) && //b1 = 0
           (DeviceGetSetDataSNMP.get10GBit(data, 2) == 0)    //b2 = 0
          ) cbOtherAprMode.select(1);
       else
           if(
               (DeviceGetSetDataSNMP.get10GBit(data, 0) == 0) && //b0 = 0
               (DeviceGetSetDataSNMP.get10GBit(data, 1) == 1) && //b1 = 1
               (DeviceGetSetDataSNMP.get10GBit(data, 2) == 0)    //b2 = 0
              ) cbOtherAprMode.select(2);
           else 
               if(
                   (DeviceGetSetDataSNMP.get10GBit(data, 0) == 1) && //b0 = 1
                   (DeviceGetSetDataSNMP.get10GBit(data, 1) == 1) && //b1 = 1
                   (DeviceGetSetDataSNMP.get10GBit(data, 2) == 0)    //b2 = 0
                  ) cbOtherAprMode.select(3);
               else 
                   if(
                       (DeviceGetSetDataSNMP.get10GBit(data, 0) == 0) && //b0 = 0
                       (DeviceGetSetDataSNMP.get10GBit(data, 1) == 0) && //b1 = 0
                       (DeviceGetSetDataSNMP.get10GBit(data, 2) == 1)    //b2 = 1
                      ) cbOtherAprMode.select(4);
  }
  
  boosterGridDataGL_4_2 = new GridData();
  boosterGridDataGL_4_2.grabExcessHorizontalSpace = true;
  boosterGridDataGL_4_2.horizontalAlignment = GridData.FILL;

  // This Apply button is a direct child of the configuration composite, not of a group, so it sits
  // below all four groups. It fills the row through the GridData built just above.
  Button btApLocStart = new Button(modulTabCheckInterface, SWT.FLAT);
  btApLocStart.setText(al.bundle.getString("global.buttonApply"));
  // Clicking asks for confirmation, decides on a cold reset, gathers every configuration field on
  // the UI thread and then writes on a background thread.
  btApLocStart.addSelectionListener(new SelectionAdapter() {

		public void widgetSelected(SelectionEvent e){
			// [0]: user confirmation
			boolean response = MessageDialog.openQuestion(moduleTabFolderFin.getShell(), 
					tiModuleFin.getText(), 
					al.bundle.getString("msp3000ModuleConfigConfirmation"));
			
			// If the user declines the dialog, the listener returns before logging any event or
			// touching the device.
			if(!response){
				return;
			}
			
			// [1]: is a cold reset required?
			boolean coldResetRequired = ModulesDescriptor_10G.coldResetProcedure(deviceFin.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1." + entOid + ".7.6.2.0"), deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".9.7.4.0"));

			// The request is logged with code 7 only after the user has confirmed.
			EventManager eventMan = EventManager.getEventManager();
			eventMan.userDeviceEvent(EventManager.getCurrentUserName(), deviceFin, 7, al.bundle.getString("msg.txt36") + " [Module startup configuration]", false);

			// [2]: collect the user settings
			final HashMap<String, String> data = new HashMap<String, String>();
      // Check boxes map to "u1" when ticked and "u0" when not, always written, so an unchanged box
      // still resends its value.
      if (btBoosterPumpOff.getSelection()) data.put(".1.3.6.1.4.1." + entOid + ".61.9.2.1.2.0", "u1"); 
      else data.put(".1.3.6.1.4.1." + entOid + ".61.9.2.1.2.0", "u0");
      // Label texts are sent as typed, with an "s" type letter in front. An empty field sends "s"
      // alone.
      data.put(".1.3.6.1.4.1." + entOid + ".61.9.4.1.1.3.0", "s" + txtBoosterInLabelValue.getText());
      data.put(".1.3.6.1.4.1." + entOid + ".61.9.4.1.1.3.1", "s" + txtBoosterOutLabelValue.getText());
      String tmp;
      // The mode bits are set on the cached value read at click time, not on zero, so bits this
      // form does not manage start from the device's last cached state. A combo with no selection
      // takes the else branch and writes the "Cst gain" pattern.
      tmp = deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.2.1.3.0");
      if(cbBoosterModulMode.getSelectionIndex() == 0){
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 0, 0);
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 1, 1);
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 2, 0);
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 3, 0);
      }else{
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 0, 1);
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 1, 1);
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 2, 1);
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 3, 0);
      }
      // The merged mode value is sent with a "u" type letter and becomes the new cache entry after
      // a successful write.
      data.put(".1.3.6.1.4.1." + entOid + ".61.9.2.1.3.0", "u" + tmp);
      try{
        // Reverse of the display conversion: the entered tilt times 200 plus 32768. For example, 3
        // gives 33368 and −3 gives 32168. Text that does not parse sends 32768, which displays as
        // 0.
        int val = Integer.parseInt(txtBoosterTiltValue.getText());           
        data.put(".1.3.6.1.4.1." + entOid + ".61.9.2.1.5.0", "u" + (val*200+32768));
      }catch(Exception ex){
        data.put(".1.3.6.1.4.1." + entOid + ".61.9.2.1.5.0", "u32768");
      }
      try{
        // The pump power follows the same encoding: 23 becomes 23 × 200 + 32768 = 37368.
        int val = Integer.parseInt(txtBoosterPumpPowerValue.getText());           
        data.put(".1.3.6.1.4.1." + entOid + ".61.9.2.1.7.0", "u" + (val*200+32768));
      }catch(Exception ex){
        data.put(".1.3.6.1.4.1." + entOid + ".61.9.2.1.7.0", "u32768");
      }

      if (btBoosterAseCompensation.getSelection()) data.put(".1.3.6.1.4.1." + entOid + ".61.9.2.1.8.0", "u1"); 
      else data.put(".1.3.6.1.4.1." + entOid + ".61.9.2.1.8.0", "u0");
      
      if (btPreAmpPumpOff.getSelection()) data.put(".1.3.6.1.4.1." + entOid + ".61.9.1.1.2.0", "u1"); 
      else data.put(".1.3.6.1.4.1." + entOid + ".61.9.1.1.2.0", "u0");
      data.put(".1.3.6.1.4.1." + entOid + ".61.9.4.2.1.3.0", "s" + txtPreAmpInLabelValue.getText());
      data.put(".1.3.6.1.4.1." + entOid + ".61.9.4.2.1.3.1", "s" + txtPreAmpOutLabelValue.getText());
      // One cached value holds both Pre-Amp combos. The module-mode bits 0 to 3 are set first,
      // then the fiber-aging bits 8 to 10 on the same string, and the result is written once.
      tmp = deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.1.1.3.0");
      if(cbPreAmpModulMode.getSelectionIndex() == 0){
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 0, 0);
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 1, 1);
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 2, 0);
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 3, 0);
      }else{
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 0, 1);
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 1, 1);
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 2, 1);
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 3, 0);
      }
      // Index 0 (Semi-Auto) sets bits 8, 9 and 10 to 1,0,0. Any other index, including −1 for no
      // selection, sets 0,1,0 (Auto).
      if(cbPreAmpFiberAgingMode.getSelectionIndex() == 0){
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 8, 1);
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 9, 0);
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 10, 0);
      }else{
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 8, 0);
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 9, 1);
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 10, 0);
      }
      data.put(".1.3.6.1.4.1." + entOid + ".61.9.1.1.3.0", "u" + tmp);
      try{
        int val = Integer.parseInt(txtPreAmpGainValue.getText());           
        // The Pre-Amp gain uses the same encoding: 48 becomes 48 × 200 + 32768 = 42368.
        data.put(".1.3.6.1.4.1." + entOid + ".61.9.1.1.4.0", "u" + (val*200+32768));
      }catch(Exception ex){
        data.put(".1.3.6.1.4.1." + entOid + ".61.9.1.1.4.0", "u32768");
      }
      try{
        int val = Integer.parseInt(txtPreAmpTiltValue.getText());           
        data.put(".1.3.6.1.4.1." + entOid + ".61.9.1.1.5.0", "u" + (val*200+32768));
      }catch(Exception ex){
        data.put(".1.3.6.1.4.1." + entOid + ".61.9.1.1.5.0", "u32768");
      }
      if (btPreAmpAseCompensation.getSelection()) data.put(".1.3.6.1.4.1." + entOid + ".61.9.1.1.8.0", "u1"); 
      else data.put(".1.3.6.1.4.1." + entOid + ".61.9.1.1.8.0", "u0");
      
      if (btOscOpticalOutputShutdown.getSelection()) data.put(".1.3.6.1.4.1." + entOid + ".61.9.3.1.1.3.0", "u1"); 
      else data.put(".1.3.6.1.4.1." + entOid + ".61.9.3.1.1.3.0", "u0");
      if (btOscOutOfService.getSelection()) data.put(".1.3.6.1.4.1." + entOid + ".61.9.3.1.1.4.0", "u1"); 
      else data.put(".1.3.6.1.4.1." + entOid + ".61.9.3.1.1.4.0", "u0");
      try{
        int val = Integer.parseInt(txtOscSpanLength.getText());           
        data.put(".1.3.6.1.4.1." + entOid + ".61.9.3.1.1.5.0", "u" + val);
      }catch(Exception ex){
        data.put(".1.3.6.1.4.1." + entOid + ".61.9.3.1.1.5.0", "u0");
      }
      
      try{
        // The factor is parsed as a double, so "0.05" works and gives (int)(0.05 × 1000) = 50. A
        // field showing "?" makes the fallback "u0" be sent.
        double val = Double.parseDouble(txtOscAttCorrFactor.getText());           
        data.put(".1.3.6.1.4.1." + entOid + ".61.9.3.1.1.6.0", "u" + (int)(val*1000));
      }catch(Exception ex){
        data.put(".1.3.6.1.4.1." + entOid + ".61.9.3.1.1.6.0", "u0");
      }
      
      // The APR branches write the bit patterns the read side decodes. A selection index of −1
      // matches no branch, so the cached value is sent back unchanged.
      tmp = deviceFin.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + entOid + ".61.9.2.1.11.0");
      if(cbOtherAprMode.getSelectionIndex() == 0){
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 0, 0);
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 1, 0);
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 2, 0);
      }else
      if(cbOtherAprMode.getSelectionIndex() == 1){
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 0, 1);
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 1, 0);
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 2, 0);
      }else
      if(cbOtherAprMode.getSelectionIndex() == 2){
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 0, 0);
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 1, 1);
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 2, 0);
      }else
      if(cbOtherAprMode.getSelectionIndex() == 3){
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 0, 1);
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 1, 1);
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 2, 0);
      }else
      if(cbOtherAprMode.getSelectionIndex() == 4){
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 0, 0);
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 1, 0);
        tmp = DeviceGetSetDataSNMP.set10GBit(tmp, 2, 1);
      }
      data.put(".1.3.6.1.4.1." + entOid + ".61.9.2.1.11.0", "u" + tmp);
			// The background thread selects the board, writes every collected entry one by one and
			// pauses for three seconds. Only if all writes succeeded does it send the follow-up
			// writes, and then it reports the outcome on the UI thread.
			final Thread thread = new Thread(new Runnable() {
				
				@Override
				public void run() {
					DeviceGetSetDataSNMP getSet = new DeviceGetSetDataSNMP(deviceFin);
					boolean resultBoolean = getSet.set10GSystemSelectedBoardNo(slotNoFin);
					if(resultBoolean){
						boolean setTest = true;
						if(setTest){
							setTest = true;
							// As in the other Apply handlers, writes stop at the first failure.
							// Entries written before it stay applied on the device and in the
							// cache.
							Object[] keySet = data.keySet().toArray(); 
							for(int i = 0; i < keySet.length; i++){
								HashMap<String, String> help = new HashMap<String, String>();
								help.put(keySet[i].toString(), data.get(keySet[i]) );
								boolean testSNMP = getSet.setSELVEVIODeviceData(help, 2);
								if(testSNMP){ 
									// The cache key uses slotNoFin, the same value as slotNo, to
									// match the keys read when the tab is built.
									deviceFin.getDeviceHashMapDataSNMP().put("slot" + slotNoFin + "_" + keySet[i], data.get(keySet[i]).substring(1));
									setTest = true;
								}else{
									setTest = false;
									break;
								}
							}
							// The three-second pause comes before the follow-up writes, so they
							// start only after the configuration writes have had time to settle.
							try{Thread.sleep(3000);}catch(Exception ex){}

              // After a fully successful write loop, two further "i2" writes go to keys without
              // slot prefix. Their return values are not checked, so the event reported below
              // reflects only the configuration writes.
              if(setTest)
              {
                HashMap<String, String> dataX = new HashMap<String, String>();
                dataX.put(".1.3.6.1.4.1." + entOid + ".9.9.257.0", "i2");
                getSet.setSELVEVIODeviceData(dataX, 2);
                dataX.clear();
                dataX.put(".1.3.6.1.4.1." + entOid + ".9.6.1.0.9.0", "i2");
                getSet.setSELVEVIODeviceData(dataX, 2);
                dataX.clear();
                // The cold-reset flag was computed on the UI thread before the thread started,
                // from one chassis-level cached value and one slot-level cached value. When it is
                // true, a third "i2" write is sent.
                if(coldResetRequired)
                {
                  dataX.put(".1.3.6.1.4.1." + entOid + ".9.6.1.5.2.0", "i2");
                  getSet.setSELVEVIODeviceData(dataX, 2);
                  dataX.clear();  
                }
              }
							
							// The outcome is copied to a final for the UI-thread Runnable, which
							// raises event code 8 for success or 9 for failure.
							final boolean setTestFinal = setTest;
							if(!GuiDisplay.getDisplayInstance().isDisposed()){
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									@Override
									public void run() {
										if(setTestFinal){
											EventManager.getEventManager().deviceEvent(deviceFin, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [Module startup configuration]" , false);
										}else{
											EventManager.getEventManager().deviceEvent(deviceFin, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [Module startup configuration]" , false);
										}	
									}
								});
							}	
						}
					}else{
						// A failed board selection skips all writes and follow-up writes and
						// reports only the failure event.
						if(!GuiDisplay.getDisplayInstance().isDisposed()){
							GuiDisplay.getDisplayInstance().syncExec(new Runnable(){
								@Override
								public void run(){
									EventManager.getEventManager().deviceEvent(deviceFin, 9,  al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [Module startup configuration]", false);
								}
							});
						}	
					}
				}
			});				
			thread.start();
		}
	});
  btApLocStart.setLayoutData(boosterGridDataGL_4_2);
  // The configuration Apply button follows the same enable rule as the other Apply buttons,
  // checked once when the view is built.
  btApLocStart.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());

             
      
  /*
   * CONFIGURATION ITEM
   */
  checkItem = new ExpandItem (moduleViewHub, SWT.NONE);
  checkItem.setText(al.bundle.getString("info.txt369_1"));
  // The configuration section's height is measured last, once its four groups and the Apply button
  // exist.
  checkItem.setHeight(modulTabCheckInterface.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
  checkItem.setControl(modulTabCheckInterface);      
  
  
  // The finished ExpandBar becomes the tab's control. Until this call the tab shows none of the
  // sections built above.
  tiModule.setControl (moduleViewHub);
    
  }// CREATE MODULE DETAILS - END OF METHOD
  
  
  
} // END OF CLASS
