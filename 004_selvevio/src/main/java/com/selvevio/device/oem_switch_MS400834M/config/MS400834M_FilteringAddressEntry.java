/*
 * Builds an SWT editor for a device table of named address ranges, with one grid row for each row
 * number found under the name column. createWindowContent reads the cached device data, lays out
 * the rows through insertEntry and wires Add Entry to addEntry. addEntry writes the new row's flag
 * on a background thread and, on success, adds an editable row on the display thread. Each row's
 * checkbox stores its row number and flag as widget data in btDeleteList, which the add handler
 * and applyAction share. applyAction queues flag writes in sendOidDataMapPost and, through
 * deleteWidgets, strips deleted rows' values from sendOidDataMap.
 */
package com.selvevio.device.oem_switch_MS400834M.config;

import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.gui.MsgBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class MS400834M_FilteringAddressEntry extends MS400834M_ConfigurationWindow {
    /**
     * Holds one checkbox per shown row, in row order; its highest row number numbers the next new row.
     */
    private final LinkedList<Button> btDeleteList = new LinkedList<Button>();
    /**
     * Kept as a field so the add handler can disable it after one successful creation, which
     * allows at most one new row per window.
     */
    private Button btAddEntry=null;

    public MS400834M_FilteringAddressEntry(DeviceObject device, String name) {
        super(device, name);
    }

    @Override
    protected void createWindowContent() {
        // Values are keyed by full OID with a leading dot, the same key form the rows build; the
        // add handler captures this map too.
        final HashMap<String, String> data=device.getDeviceHashMapDataSNMP();
        // Rows carry the device's row numbers, which may have gaps, and each row's number is appended to every column OID.
        // The capacities are only size hints.
        int tableLength=DeviceGetSetDataSNMP.getTableLength(device,".1.3.6.1.4.1.3181.16.5.2.24.11.3.1.2");
        this.snmpWidgetsList = new ArrayList<Object>(4*tableLength);

        this.sendOidDataMap= new LinkedHashMap<String, String>(4*tableLength);

        Label l=null;
        int noOfColumn=4;
        contentComposite.setLayout(new GridLayout(1, false));
        GridLayout gl=new GridLayout(noOfColumn,false);
        gl.horizontalSpacing=15;
        final Group grpPortsConfiguration=new Group(contentComposite, SWT.NONE);
        grpPortsConfiguration.setText("IPMC Profile Table Setting");
        grpPortsConfiguration.setLayoutData(new GridData(SWT.FILL,SWT.BEGINNING,true,false));
        grpPortsConfiguration.setLayout(gl);

        String[] columnName={
                "Entry Name",
                "Start Address","End Address","Delete"
        };
        // If the header array and column count ever differ, the group shows only this message and
        // no rows or Add button are built.
        if(columnName.length!=noOfColumn) {
            new Label(grpPortsConfiguration, SWT.NONE).setText("columnName.length != noOfColumn");
            return;
        }



        for(int i=0;i<noOfColumn;i++){
            l=new Label(grpPortsConfiguration,SWT.NONE);
            l.setLayoutData(new GridData(SWT.CENTER,SWT.END,false,false));
            l.setText(columnName[i]);
        }
        l=new Label(grpPortsConfiguration, SWT.SEPARATOR|SWT.HORIZONTAL);
        l.setLayoutData(new GridData(SWT.FILL,SWT.BEGINNING,true,false,noOfColumn,1));

        // Each row number yields four cells, which fill the group's four-column grid from left to
        // right, so one device row becomes one grid line.
        for(int i:rowIndexes(data, ".1.3.6.1.4.1.3181.16.5.2.24.11.3.1.2")){
            insertEntry(grpPortsConfiguration, i, data,false);
        }

        // The button sits in contentComposite below the group, not inside the grid.
        btAddEntry=new Button(contentComposite, SWT.PUSH);
        btAddEntry.setText("Add Entry");
        btAddEntry.setLayoutData(new GridData(GridData.END, SWT.BEGINNING, true, false));
        btAddEntry.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // The new row number is one past the highest shown row number, so rows 1, 3 give row 4.
                int next=1;
                for(Button b:btDeleteList){
                    next=Math.max(next,((Integer)b.getData("iterator")).intValue()+1);
                }
                // With no rows shown, next stays 1.
                addEntry(grpPortsConfiguration, next, data);
            }
        });



    }

    /**
     * For i = 7 the name field's OID is ".1.3.6.1.4.1.3181.16.5.2.24.11.3.1.2.7", and the other
     * cells use columns 3, 4 and 5 with the same suffix; values missing from data show as empty
     * text.
     */
    private void insertEntry(final Group grp, int i, HashMap<String, String> data,
                             boolean newEntry) {
        Text txtEntryName;
        txtEntryName=new Text(grp, SWT.BORDER);
        txtEntryName.setData("oid", ".1.3.6.1.4.1.3181.16.5.2.24.11.3.1.2."+i);
        txtEntryName.setText(data.getOrDefault((String)txtEntryName.getData("oid"), ""));
        txtEntryName.setData("type", "s");
        // Name input is capped at 16 characters and each address at 39.
        txtEntryName.setTextLimit(16);
        GridData gd=new GridData(SWT.END,SWT.CENTER,false,false);
        gd.widthHint=100;
        txtEntryName.setLayoutData(gd);


        Text txtStartAddress;
        txtStartAddress=new Text(grp, SWT.BORDER);
        txtStartAddress.setData("oid", ".1.3.6.1.4.1.3181.16.5.2.24.11.3.1.3."+i);
        txtStartAddress.setText(data.getOrDefault(txtStartAddress.getData("oid"), ""));
        txtStartAddress.setData("type", "s");
        txtStartAddress.setTextLimit(39);
        gd=new GridData(SWT.CENTER,SWT.CENTER,false,false);
        gd.widthHint=160;
        txtStartAddress.setLayoutData(gd);
        // Start and end fields are always registered in snmpWidgetsList, even on rows whose name
        // field is locked.
        snmpWidgetsList.add(txtStartAddress);


        Text txtEndAddress;
        txtEndAddress=new Text(grp,  SWT.BORDER);
        txtEndAddress.setData("oid", ".1.3.6.1.4.1.3181.16.5.2.24.11.3.1.4."+i);
        txtEndAddress.setText(data.getOrDefault(txtEndAddress.getData("oid"), ""));
        txtEndAddress.setData("type", "s");
        txtEndAddress.setTextLimit(39);
        gd=new GridData(SWT.CENTER,SWT.CENTER,false,false);
        gd.widthHint=160;
        txtEndAddress.setLayoutData(gd);
        snmpWidgetsList.add(txtEndAddress);


        Button btDelete=new Button(grp,SWT.CHECK);
        btDelete.setLayoutData(new GridData(GridData.CENTER,GridData.CENTER,false,false));
        btDelete.setData("oid",".1.3.6.1.4.1.3181.16.5.2.24.11.3.1.5."+i);
        // Holds the row number as an Integer, which the add handler and applyAction read back.
        btDelete.setData("iterator",i);
        btDeleteList.add(btDelete);
        // An existing row takes its flag from the device and defaults to "1" when absent, while a
        // new row always gets "5"; storing it as "val" lets applyAction tell rows apart.
        String creationFlagVal=(newEntry==false)?data.getOrDefault((String)btDelete.getData("oid"),"1"):"5";
        btDelete.setData("val", creationFlagVal);

        // Rows flagged "1" keep their name read-only and out of snmpWidgetsList; any other flag
        // makes the name editable and registered.
        txtEntryName.setEnabled(!creationFlagVal.equals("1"));
        if(!creationFlagVal.equals("1")) {
            snmpWidgetsList.add(txtEntryName);
        }

    }

    /**
     * The SNMP write runs on a new thread so the window does not block; only the row's flag column
     * is written, with "i5", and the boolean result picks the outcome.
     */
    private void addEntry(final Group grp, final int i, final HashMap<String, String> data) {
        Thread t=new Thread(new Runnable() {

            public void run() {
                DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
                HashMap<String, String> createRow = new HashMap<>();
                createRow.put(
                        ".1.3.6.1.4.1.3181.16.5.2.24.11.3.1.5."+i,
                        "i5");
                boolean test = sender.setSELVEVIODeviceData(createRow,
                        2);
                // SWT widgets may only be touched on the display thread; syncExec runs this there
                // and the worker waits until it finishes.
                contentComposite.getDisplay().syncExec(new Runnable() {

                    public void run() {
                        if (test) {
                            insertEntry(grp, i, data, true);
                            // After one creation every checkbox, the new one included, is
                            // unchecked and disabled, so no deletion can be picked in the same
                            // window.
                            btAddEntry.setEnabled(false);
                            btDeleteList.forEach(btn->{btn.setEnabled(false);btn.setSelection(false);});
                            grp.layout();
                            grp.pack();
                            contentComposite.layout();
                            contentComposite.pack();
                            MsgBox.displayBox(contentComposite.getShell(),
                                    2,
                                    contentComposite.getShell().getText(), "Entry created.");

                        } else {
                            MsgBox.displayBox(contentComposite.getShell(),
                                    1,
                                    contentComposite.getShell().getText(), "Entry not created.");
                        }
                    }
                });
            }
        });
        t.start();
    }


    @Override
    protected void applyAction() {
        // A fresh map on each apply, so earlier applies leave nothing behind.
        sendOidDataMapPost = new LinkedHashMap<String, String>();

        for (Button btDelete : btDeleteList) {
            String val = btDelete.getData("val").toString();
            if (!btDelete.getSelection() && !val.equals("1")) {
                sendOidDataMapPost.put((String) btDelete.getData("oid"), "i1");
            }
        }

        Button btDelete;
        int index;
        // Walks rows from last to first, so the "i6" writes enter the insertion-ordered map
        // highest row first.
        Iterator<Button> iter=btDeleteList.descendingIterator();
        while (iter.hasNext()) {
            btDelete=iter.next();
            index=((Integer)btDelete.getData("iterator")).intValue();
            if (btDelete.getSelection() ) {
                deleteWidgets(index);
                sendOidDataMapPost.put((String) btDelete.getData("oid"), "i6");
            }
        }
        // Names both the entry table and the rule table prefixes, written without the leading dot
        // used for the keys elsewhere.
        this.refreshOids=new String[]{
                "1.3.6.1.4.1.3181.16.5.2.24.11.3.1",
                "1.3.6.1.4.1.3181.16.5.2.24.11.4.1"};
    }

    /**
     * Removes every key under the entry-table prefix whose last component is the row number;
     * removing through the iterator avoids a ConcurrentModificationException while the map is
     * walked.
     */
    private void deleteWidgets(final int entryIndex) {
        String oid="",oidStartsWith=".1.3.6.1.4.1.3181.16.5.2.24.11.3.1";
        String index=String.format("%d",entryIndex);
        Map.Entry<String, String> entry;
        for (Iterator<Map.Entry<String, String>> iter = this.sendOidDataMap.entrySet().iterator(); iter.hasNext();) {
            entry = iter.next();
            oid = entry.getKey();
            // match the whole last OID component, so row 1 does not also hit row 11
            if (oid.endsWith("." + index) && oid.startsWith(oidStartsWith)) {
                iter.remove();
            }

        }
    }
}
