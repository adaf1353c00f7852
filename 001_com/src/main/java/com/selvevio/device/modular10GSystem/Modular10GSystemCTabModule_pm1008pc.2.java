package com.selvevio.device.modular10GSystem;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.SelvevioMibDataResolver;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.gui.GuiDisplay;

import java.util.HashMap;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class Modular10GSystemCTabModule_pm1008pc {

  // Application Logic Instance
  ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

  // Builds the monitoring item: counter and measurement tables for the client and line ports of a module slot.
  private void createMonitoring(CTabItem tiModule, ExpandBar expandBar, final DeviceObject device, final int slotNo) {

    // Module number used inside every OID of this module. The table keys and the reset OID all
    // depend on it.
    final int moduleOid = 47;

    /* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
     *                     Monitoring
     * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * */

    // -----------------------------------------------
    // pm1008pc Counter Client Port OIDs
    // -----------------------------------------------
    final String[] tabTextCounterLocalFin = new String[]{
        al.bundle.getString("info.txt781"),
        al.bundle.getString("global.error"),
        al.bundle.getString("info.txt400"),
        al.bundle.getString("info.txt782"),
        al.bundle.getString("global.error"),
        al.bundle.getString("info.txt400")
        };
    // Rows 0 to 2 are one client-port counter with its two status rows, and rows 3 to 5 are a
    // second one. The order must match tabTextCounterLocalFin and the status-row indices used
    // below.
    final String[] tabKeysCounterLocalFin = new String[]{
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.32.1.2.",
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.32.1.3.",
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.32.1.4.",
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.64.1.2.",
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.64.1.3.",
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.64.1.4."
        };
    // -----------------------------------------------
    // pm1008pc Counter Line Port OIDs
    // -----------------------------------------------
    final String[] tabTextCounterLineFin = new String[]{
        al.bundle.getString("info.txt401"),
        al.bundle.getString("global.error"),
        al.bundle.getString("info.txt400"),
        al.bundle.getString("info.txt783"),
        al.bundle.getString("global.error"),
        al.bundle.getString("info.txt400")
        };
    // Same row layout as the client keys: two groups of counter, status, status.
    final String[] tabKeysCounterLineFin = new String[]{
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.152.1.2.",
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.152.1.3.",
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.152.1.4.",
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.154.1.2.",
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.154.1.3.",
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.154.1.4."
        };
    // -----------------------------------------------
    // pm1008pc Measurement Local Module
    // -----------------------------------------------
    final String[] tabTextMeasureLocalFin = new String[]{
        "SFP temperature [C]",
        "SFP power supply [V]",
        "SFP laser bias [mA]",
        "SFP trasmitted power [dBm]",
        "SFP received power [dBm]"
        };
    // Exactly one key per label in tabTextMeasureLocalFin, in the same order. A length mismatch
    // would throw while the rows are filled.
    final String[] tabKeysMeasureLocalFin = new String[]{
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.16.1.2.",
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.24.1.2.",
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.32.1.2.",
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.40.1.2.",
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.48.1.2."
        };
    // -----------------------------------------------
    // pm1008pc Measurement Line Module
    // -----------------------------------------------
    final String[] tabTextMeasureLineFin = new String[]{
        "Line Optical Module temperature [C]",
        "Line Optical Module laser bias [mA]",
        "Line Optical Module trasmitted power [dBm]",
        "Line Optical Module received power [dBm]",
        "Line Optical Module Wavelength"
        };
    // Exactly one key per label in tabTextMeasureLineFin, in the same order.
    final String[] tabKeysMeasureLineFin = new String[]{
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.208.1.2.",
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.210.1.2.",
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.211.1.2.",
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.212.1.2.",
        "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.227.1.2."
        };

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

    Group grp =  new Group(composite, SWT.NONE);
    grp.setText("Counter");
    grp.setLayoutData(gd);
    GridLayout countGl = new GridLayout();
    countGl.makeColumnsEqualWidth = true;
    countGl.numColumns = 1;
    countGl.horizontalSpacing = 5;
    countGl.verticalSpacing = 5;
    countGl.marginHeight = 5;
    countGl.marginWidth = 5;
    grp.setLayout(countGl);

    GridData countGd = new GridData();
    countGd.grabExcessHorizontalSpace = true;
    countGd.horizontalAlignment = GridData.FILL;

    final Table localCntTab = new Table(grp, SWT.NONE);
    localCntTab.setHeaderVisible(true);
    localCntTab.setLinesVisible(true);

    // One label column plus eight client-port columns; data for port j always lands in column j+1.
    for(int index=0;index!=9;index++){
      TableColumn tc =new TableColumn(localCntTab,SWT.CENTER);
      if(index != 0){
        tc.setText("C"+index+ " - Client "+index+"    ");
      }else{
        tc.setText(" Client ports ");
      }
    }

    // populate rows with data
    for(int index=0;index!=tabTextCounterLocalFin.length;index++){
      TableItem ti =new TableItem(localCntTab,SWT.NULL);
      ti.setText(0, tabTextCounterLocalFin[index]+"    ");
      for(int j=0; j < 8; j++){
        // Each key ends with "." and gets the zero-based port index appended, so client port 1 of
        // the first row is the first key followed by "0". A missing map or a missing entry shows
        // "unknown" instead of failing.
        if ((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[index]+j) != null)) {
          // Rows 1, 2, 4 and 5 are status rows shown only by cell colour: "1" is green, "2" is
          // red, and any other value shows "unknown". Rows 0 and 3 show the raw value as text.
          if(index == 1 || index == 2 || index == 4 || index == 5){
            if(((String)device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[index]+j)).equals("1")){
              ti.setBackground(j+1, GuiApplicationMain.cPastelLightGreen);
            }else if(((String)device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[index]+j)).equals("2")){
              ti.setBackground(j+1, GuiApplicationMain.cPastelLightRed);
            }else{
              ti.setText(j+1, "unknown");
            }
          }else{
            // This is the raw SNMP value with no resolver applied, unlike the measurement tables.
            ti.setText(j+1, device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[index]+j));
          }
        }else{
          ti.setText(j +1 , "unknown");
        }
      }
    }

    // pack the columns to fit the data inside
    for(int index = 0 ; index < localCntTab.getColumnCount(); index++){
      // Packing happens after the rows are filled, so the columns fit both the headers and the
      // values.
      localCntTab.getColumn(index).pack();
    }

    // set layout data to the table
    localCntTab.setLayoutData(countGd);
    // A fresh GridData is needed for the next control, because each control needs its own layout
    // data instance.
    countGd = new GridData();
    countGd.grabExcessHorizontalSpace = true;
    countGd.horizontalAlignment = GridData.FILL;

    final Table lineCntTab = new Table(grp, SWT.NONE);
    lineCntTab.setHeaderVisible(true);
    lineCntTab.setLinesVisible(true);

    // create Table
    for(int index = 0 ; index < 3; index++){
      TableColumn tc =new TableColumn(lineCntTab,SWT.CENTER);
      if(index != 0){
        tc.setText("X"+index+ " -  Line "+index+"    ");  ;
      }else{
        tc.setText(" Line port ");;
      }
    }

    // populate rows with data
    for(int index = 0 ; index!= tabTextCounterLineFin.length; index++){
      TableItem ti =new TableItem(lineCntTab,SWT.NULL);
      ti.setText(0, tabTextCounterLineFin[index]+"    ");
      // Only line ports 0 and 1 are read, which matches the two data columns created above.
      for(int j = 0 ; j < 2; j++){
        if ((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[index]+j) != null)) {
          // Same status-row rule as the client table: "1" is green, "2" is red, anything else is
          // "unknown".
          if(index == 1 || index == 2 || index == 4 || index == 5){
            if(((String)device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[index]+j)).equals("1")){
              ti.setBackground(j+1, GuiApplicationMain.cPastelLightGreen);
            }else if(((String)device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[index]+j)).equals("2")){
              ti.setBackground(j+1, GuiApplicationMain.cPastelLightRed);
            }else{
              ti.setText(j+1, "unknown");
            }
          }else{
            ti.setText(j+1, device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[index]+j));
          }
        } else{
          ti.setText(j+1, "unknown");
        }
      }
    }

    // pack the columns to fit the data inside
    for(int index = 0 ; index < lineCntTab.getColumnCount();index++){
      lineCntTab.getColumn(index).pack();
    }

    // set layout data to the table
    lineCntTab.setLayoutData(countGd);
    countGd = new GridData();
    countGd.grabExcessHorizontalSpace = true;
    countGd.horizontalAlignment = GridData.FILL;

    // These final aliases are what the reset listener and its worker thread capture.
    final String[] tabKeysLocalFinal = tabKeysCounterLocalFin;
    final String[] tabKeysLineFinal = tabKeysCounterLineFin;
    final int moduleOidFin = moduleOid;

    Button btResetCounter = new Button(grp,SWT.FLAT);
    btResetCounter.setLayoutData(countGd);
    btResetCounter.setText(al.bundle.getString("popup.dev.txt25"));
    // In client mode the button follows the edit rights of the login. Otherwise it follows the
    // local admin login state. The state is read once, when the tab is built.
    btResetCounter.setEnabled((al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus()));
    btResetCounter.addSelectionListener(new SelectionAdapter(){
      public void widgetSelected(SelectionEvent e){

        final String tiModuleString = tiModule.getText();
        // The user event is logged when the button is clicked, before the device has answered, so
        // it is written even if the reset later fails.
        EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("popup.dev.txt25")+" "+ tiModuleString+"...", false);
        final HashMap<String, String> data = new HashMap<String, String>();
        // Unlike the table keys, this OID has no "slotN_" prefix. The slot is chosen by the
        // board-selection call below, not by the key.
        data.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOidFin+".4.259.0", "i2");
        // SNMP calls run on a worker thread so the UI thread is not blocked.
        Thread thread = new Thread(new Runnable(){
          public void run(){
            DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
            // The slot must be selected on the device first. If that fails, the counter set is
            // never sent and nothing in the UI changes.
            boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
            if(test){
              // On failure nothing is shown or changed, so the table keeps its old values.
              boolean setTest = setter.setSELVEVIODeviceData(data, 2);
              if(setTest){
                // Reset Counter to 0 ON Success
                if (!GuiDisplay.getDisplayInstance().isDisposed()){
                  // Widget and cache updates must run on the UI thread, and syncExec makes the
                  // worker wait until they are done.
                  GuiDisplay.getDisplayInstance().syncExec(new Runnable(){
                    public void run(){
                      // This mirrors the reset locally instead of polling again. Counter rows 0
                      // and 3 become "0", and status rows 1, 2, 4 and 5 become "1" and turn green.
                      // The cache and the table are both written, so a later rebuild of this tab
                      // shows the same values.
                      for(int i=0; i!=8; i++){
                        for(int j = 0; j < tabKeysLocalFinal.length; j++){
                          // The j values here must stay in step with the status-row indices used
                          // when the table is filled. The row order of the key arrays and of the
                          // table items is the same.
                          if (j==0 || j==3){
                            device.getDeviceHashMapDataSNMP().put(tabKeysLocalFinal[j]+i, "0");
                            localCntTab.getItem(j).setText(i+1, "0");
                          }else{
                            device.getDeviceHashMapDataSNMP().put(tabKeysLocalFinal[j]+i, "1");
                            localCntTab.getItem(j).setBackground(i+1, GuiApplicationMain.cPastelLightGreen);
                          }
                        }
                      }
                      // Same rule for the two line ports.
                      for(int i=0; i!=2; i++){
                        for(int j = 0; j < tabKeysLineFinal.length; j++){
                          if (j==0 || j==3){
                            device.getDeviceHashMapDataSNMP().put(tabKeysLineFinal[j]+i, "0");
                            lineCntTab.getItem(j).setText(i+1, "0");
                          }else{
                            device.getDeviceHashMapDataSNMP().put(tabKeysLineFinal[j]+i, "1");
                            lineCntTab.getItem(j).setBackground(i+1, GuiApplicationMain.cPastelLightGreen);
                          }
                        }
                      }
                    }
                  });
                }
              }
            }
          }
        });
        thread.start();
      }
    });

    /* * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * *
     *                     Measurement
     * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * * */

    gd = new GridData();
    gd.grabExcessHorizontalSpace = true;
    gd.horizontalAlignment = GridData.FILL;

    grp =  new Group(composite, SWT.NONE);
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

    final Table localMesTab = new Table(grp, SWT.NONE);
    localMesTab.setHeaderVisible(true);
    localMesTab.setLinesVisible(true);

    // Same column layout as the client counter table: label column plus ports C1 to C8.
    for(int index=0; index!=9; index++){
      TableColumn tc =new TableColumn(localMesTab,SWT.CENTER);
      if(index != 0){
        tc.setText("C"+index+ " - Client "+index+"    ");
      }else{
        tc.setText(" Client ports ");
      }
    }

    // populate rows with data
    for(int index = 0 ; index < tabTextMeasureLocalFin.length; index++){
      TableItem ti =new TableItem(localMesTab,SWT.NULL);
      ti.setText(0, tabTextMeasureLocalFin[index]+"    ");
      for(int j=0; j < 8 ;j++){
        if ((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLocalFin[index]+j) != null)) {
          // Measurement values go through G10DataResolver together with their full key, so the key
          // decides how the raw value is formatted. Resolved values are drawn in blue, while
          // "unknown" cells keep the default colour.
          ti.setText(j+1, SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLocalFin[index]+j), tabKeysMeasureLocalFin[index]+j));
          ti.setForeground(j+1, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
        }else{
          ti.setText(j+1, "unknown");
        }
      }
    }

    // pack the columns to fit the data inside
    for(int index = 0 ; index < localMesTab.getColumnCount(); index++){
      localMesTab.getColumn(index).pack();
    }

    // set layout data to the table
    localMesTab.setLayoutData(localMesGd);

    GridData lineMesGd = new GridData();
    lineMesGd.grabExcessHorizontalSpace = true;
    lineMesGd.horizontalAlignment = GridData.FILL;

    final Table lineMesTab = new Table(grp, SWT.NONE);
    lineMesTab.setHeaderVisible(true);
    lineMesTab.setLinesVisible(true);

    // create Table
    for(int index = 0; index < 3; index++){
      TableColumn tc =new TableColumn(lineMesTab,SWT.CENTER);
      if(index != 0){
        tc.setText("X"+index+ " -  Line "+index+"    ");  ;
      }else{
        tc.setText(" Line port ");;
      }
    }

    // populate rows with data
    for(int index = 0 ; index < tabTextMeasureLineFin.length; index++){
      TableItem ti =new TableItem(lineMesTab,SWT.NULL);
      ti.setText(0, tabTextMeasureLineFin[index]+"    ");
      // Only two line ports are read, matching the columns X1 and X2.
      for(int j=0; j < 2; j++){
        if ((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineFin[index]+j) != null)) {
          ti.setText(j+1, SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineFin[index]+j), tabKeysMeasureLineFin[index]+j));
          ti.setForeground(j+1, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
        }else{
          ti.setText(j+1, "unknown");
        }
      }
    }

    // pack the columns to fit the data inside
    for(int index = 0 ; index < lineMesTab.getColumnCount(); index++){
      lineMesTab.getColumn(index).pack();
    }

    // set layout data to the table
    lineMesTab.setLayoutData(lineMesGd);

    ExpandItem monitoringItem = new ExpandItem(expandBar , SWT.NONE);
    monitoringItem.setText(al.bundle.getString("info.txt88"));
    // The item height is computed once from the filled composite. Rows or controls added later
    // would not grow the expanded item.
    monitoringItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
    monitoringItem.setControl(composite);
  }

}
