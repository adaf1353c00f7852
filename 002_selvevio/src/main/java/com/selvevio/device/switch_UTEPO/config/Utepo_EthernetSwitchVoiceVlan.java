/*
 * Builds an SWT window for the voice VLAN settings of a Utepo switch, with values read from and
 * written to the device over SNMP. createWindowContent reads the device's cached SNMP map once and
 * shows a checkbox for the global setting, then one editable row per table entry. Each widget
 * carries the OID of the cell it shows, and most also carry a type letter; these widgets are
 * handed to the inherited addSnmpWidgetsList. A blank row below the separator collects a new
 * entry, which addTableEntry sends through createNewTableEntry and, on success, inserts as a
 * normal row just above the separator. Each row's Delete button calls deleteTableEntry with that
 * row's column-8 OID and disposes the row's widgets when the call succeeds.
 */
package com.selvevio.device.switch_UTEPO.config;

import com.selvevio.device.switch_UTEPO.tools.UtepoHelper;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

/**
 * Configuration window for the voice VLAN page; all device access goes through the inherited
 * helpers and the device object passed to the constructor.
 */
public class Utepo_EthernetSwitchVoiceVlan extends Utepo_ConfigurationWindow {
    public Utepo_EthernetSwitchVoiceVlan(DeviceObject device, String name) {
        super(device, name);
    }
    
    /**
     * Display labels for the entry mode combos, kept parallel to modeValuesMap, so position i
     * shows modeValues[i] and stands for the device integer modeValuesMap[i].
     */
    private String[] modeValues = {"Manual","Auto"};
    /**
     * Device integers for each mode label: position 0 ("Manual") maps to 1 and position 1 ("Auto")
     * maps to 2, so a combo's selection index picks the value to write.
     */
    private int[] modeValuesMap = {1,2};

    /**
     * Lays out the whole window in three steps: first the single checkbox, then one row for each
     * existing table entry, then the blank row for adding an entry. It also wires the listeners
     * that keep the aging-time field in step with the mode, and that remove or append rows.
     */
    @Override
    protected void createWindowContent() {
        // The SNMP snapshot is read once here, and every initial widget value and the "Auto"
        // restore in the mode listeners look up this same map.
        HashMap<String, String> data = device.getDeviceHashMapDataSNMP();
        
        contentComposite.setLayout(new GridLayout(1, false));

        // ------------------------------------------------------
        // single objects
        ArrayList<Widget> snmpWidgetsList = new ArrayList<>();

        Group grp = createSingleObjectsGroup("");
        
        Label l = new Label(grp, SWT.NONE);
        l.setText("Voice VLAN");
        l.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
        // The device-specific part from UtepoHelper.getSnmpOID sits between the fixed prefix and
        // the ".4.7.1.0" suffix, so the same window can address different models.
        String oid = new StringBuilder().append(".1.3.6.1.4.1.3181.10.120.").append(UtepoHelper.getSnmpOID(device)).append(".4.7.1.0").toString();
        // A missing key falls back to "-1", so the box is checked only when the device reports
        // exactly "1".
        boolean selected = data.getOrDefault(oid, "-1").equals("1");
        Button btVoiceVLan = new Button(grp, SWT.CHECK);
        btVoiceVLan.setSelection(selected);
        // The OID is stored on the widget itself, so later code can find which SNMP cell each
        // control belongs to without keeping a separate table.
        btVoiceVLan.setData("oid", oid);
        snmpWidgetsList.add(btVoiceVLan);

        // Only the checkbox is registered in this list; the table rows are registered separately
        // after the loop.
        addSnmpWidgetsList(snmpWidgetsList);

        // ------------------------------------------------------
        // tables

        String tableEntryOid = new StringBuilder().append(".1.3.6.1.4.1.3181.10.120.").append(UtepoHelper.getSnmpOID(device)).append(".4.7.2.1").toString();
        // Column 1 of the table entry holds the row index, and its per-row cells are
        // tableEntryIndexOid + "." + row, e.g. tableEntryIndexOid + ".3" for row 3.
        String tableEntryIndexOid = new StringBuilder(tableEntryOid).append(".1").toString();
        // Column 8 is the per-row status cell. It is later written with "i4" when a row is
        // created, and a row's Delete button also points at this column.
        String tableEntryStatusOid = new StringBuilder(tableEntryOid).append(".8").toString();
        
        // --------------------------------------------------
        
        String[] tableHeaders = {"ID", "Mode", "Aging Time", "Port", "MAC", "Mask", "Description", "Delete"};
        
        // The group lays its children out in rows of eight, one per header, so every row must add
        // exactly eight widgets in header order or the grid shifts.
        Group grpTable = createTableGroup("", tableHeaders);

        ArrayList<Widget> snmpWidgetsListVoiceVlanEntries = new ArrayList<>();
        
        // The row count comes from the index column, and the loop below tries row numbers 1
        // through that count.
        int tableLength = DeviceGetSetDataSNMP.getTableLength(device, tableEntryIndexOid);

        // Row numbers are assumed to be 1-based, because rowIdx = i + 1 becomes the OID suffix.
        for (int i = 0; i < tableLength; i++) {
            // colIdx is post-incremented once per widget, so the eight cells use columns 1 to 8 in
            // order: id 1, mode 2, aging time 3, port 4, MAC 5, mask 6, description 7, delete 8.
            int colIdx = 1;
            int rowIdx = i + 1;
            
            // A row is shown only when both its status cell and its index cell are present in the
            // snapshot. Any other row number is skipped entirely, so no partial row of fewer than
            // eight widgets breaks the grid.
            if (data.containsKey(new StringBuilder(tableEntryStatusOid).append(".").append(rowIdx).toString()) &&
                    data.containsKey(new StringBuilder(tableEntryIndexOid).append(".").append(rowIdx).toString())) {
                // ------------- id -------------
                oid = new StringBuilder(tableEntryOid).append(".").append(colIdx++).append(".").append(rowIdx).toString();
                // The id column is a plain label showing the row number; it is not added to the
                // SNMP widget list, so it is never written back.
                Label lId = new Label(grpTable, SWT.NONE);
                lId.setText(String.valueOf(rowIdx));
                lId.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
                lId.setData("oid", oid);
                // ---------------------------------
                
                // ------------- mode -------------
                oid = new StringBuilder(tableEntryOid).append(".").append(colIdx++).append(".").append(rowIdx).toString();
                // The device's mode integer is turned into a combo position by looking it up in
                // modeValuesMap; for example, a device value "2" sits at position 1, so "Auto" is
                // selected.
                int selectIdx = UtepoHelper.findIntValueIndex(data.getOrDefault(oid, "-1"), modeValuesMap);
                Combo comboEntryMode = new Combo(grpTable, SWT.READ_ONLY);
                comboEntryMode.setItems(modeValues);
                // The value map travels with the combo, so whoever writes the combo back can turn
                // the selection index into the device integer, as addTableEntry does.
                comboEntryMode.setData("valuesMap", modeValuesMap);
                comboEntryMode.select(selectIdx);
                comboEntryMode.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
                comboEntryMode.setData("oid", oid);
                // "i" marks the cell as an integer; the text fields below use "s" for string
                // cells. addTableEntry puts this letter in front of the value it sends, e.g. "i2".
                comboEntryMode.setData("type", "i");
                snmpWidgetsListVoiceVlanEntries.add(comboEntryMode);
                // ---------------------------------
                
                // ------------- aging time -------------
                oid = new StringBuilder(tableEntryOid).append(".").append(colIdx++).append(".").append(rowIdx).toString();
                Text txtAgingTime = new Text(grpTable, SWT.BORDER);
                // "-" is shown when the snapshot has no value for this cell.
                txtAgingTime.setText(data.getOrDefault(oid, "-"));
                txtAgingTime.setMessage("INTEGER (0, 5..43200)");
                // Aging time is editable only while the mode is at index 1 ("Auto"). In "Manual"
                // the field stays visible but disabled.
                txtAgingTime.setEnabled(comboEntryMode.getSelectionIndex() == 1);
                GridData gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
                gd.widthHint = 100;
                txtAgingTime.setLayoutData(gd);
                txtAgingTime.setData("oid", oid);
                txtAgingTime.setData("type", "i");
                snmpWidgetsListVoiceVlanEntries.add(txtAgingTime);
                // ---------------------------------
                
                // ------------- port -------------
                oid = new StringBuilder(tableEntryOid).append(".").append(colIdx++).append(".").append(rowIdx).toString();
                Text txtPort = new Text(grpTable, SWT.BORDER);
                txtPort.setText(data.getOrDefault(oid, "-"));
                txtPort.setMessage("INTEGER");
                gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
                gd.widthHint = 50;
                txtPort.setLayoutData(gd);
                txtPort.setData("oid", oid);
                txtPort.setData("type", "i");
                snmpWidgetsListVoiceVlanEntries.add(txtPort);
                // ---------------------------------
                
                // ------------- mac -------------
                oid = new StringBuilder(tableEntryOid).append(".").append(colIdx++).append(".").append(rowIdx).toString();
                Text txtMac = new Text(grpTable, SWT.BORDER);
                txtMac.setText(data.getOrDefault(oid, "-"));
                txtMac.setMessage("xx-xx-xx-xx-xx-xx");
                gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
                gd.widthHint = 100;
                txtMac.setLayoutData(gd);
                txtMac.setData("oid", oid);
                txtMac.setData("type", "s");
                snmpWidgetsListVoiceVlanEntries.add(txtMac);
                // ---------------------------------
                
                // ------------- mask -------------
                oid = new StringBuilder(tableEntryOid).append(".").append(colIdx++).append(".").append(rowIdx).toString();
                Text txtMask = new Text(grpTable, SWT.BORDER);
                txtMask.setText(data.getOrDefault(oid, "-"));
                txtMask.setMessage("xx-xx-xx-xx-xx-xx");
                gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
                gd.widthHint = 100;
                txtMask.setLayoutData(gd);
                txtMask.setData("oid", oid);
                txtMask.setData("type", "s");
                snmpWidgetsListVoiceVlanEntries.add(txtMask);
                // ---------------------------------
                
                // ------------- description -------------
                oid = new StringBuilder(tableEntryOid).append(".").append(colIdx++).append(".").append(rowIdx).toString();
                Text txtDescription = new Text(grpTable, SWT.BORDER);
                txtDescription.setText(data.getOrDefault(oid, "-"));
                gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
                gd.widthHint = 100;
                txtDescription.setLayoutData(gd);
                txtDescription.setData("oid", oid);
                txtDescription.setData("type", "s");
                snmpWidgetsListVoiceVlanEntries.add(txtDescription);
                // ---------------------------------
                
                // ------------- delete -------------
                oid = new StringBuilder(tableEntryOid).append(".").append(colIdx++).append(".").append(rowIdx).toString();
                Button btDelete = new Button(grpTable, SWT.PUSH);
                btDelete.setText("Delete");
                btDelete.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false));
                btDelete.setData("oid", oid);
                btDelete.addSelectionListener(new SelectionAdapter() {

                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        // The OID is read back from the button that fired rather than from the
                        // loop variable, which is reassigned on each pass.
                        boolean test = deleteTableEntry((String) ((Button)e.widget).getData("oid"), 6);
                        if (test) {
                            // All eight widgets of the row are disposed together, so the
                            // eight-column grid stays aligned for the rows below.
                            lId.dispose();
                            comboEntryMode.dispose();
                            txtAgingTime.dispose();
                            txtPort.dispose();
                            txtMac.dispose();
                            txtMask.dispose();
                            txtDescription.dispose();
                            btDelete.dispose();
                            // Layout and pack run from the group up to the shell so the freed
                            // space is reclaimed at each level.
                            grpTable.layout();
                            grpTable.pack();
                            grpTable.getParent().layout();
                            grpTable.getParent().pack();
                            grpTable.getShell().layout();
                            Point computedSize = grpTable.getShell().computeSize(SWT.DEFAULT, SWT.DEFAULT);
                            // Only the width follows the new preferred size; the current height is
                            // kept, so the window does not jump vertically.
                            grpTable.getShell().setSize(computedSize.x, grpTable.getShell().getSize().y);
                        }
                    }
                });
                // ---------------------------------
                
                comboEntryMode.addSelectionListener(new SelectionAdapter() {

                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        int idx = comboEntryMode.getSelectionIndex();
                        if (idx == 0) {
                            txtAgingTime.setEnabled(false);
                            txtAgingTime.setText("0");
                        } else {
                            txtAgingTime.setEnabled(true);
                            txtAgingTime.setText(data.getOrDefault((String) txtAgingTime.getData("oid"), "-"));
                        }
                    }
                });
            }
        }

        // Registered after the loop, so every existing row's combo and text fields join the
        // inherited widget list in one call, while labels and Delete buttons stay out.
        addSnmpWidgetsList(snmpWidgetsListVoiceVlanEntries);

        // The separator spans all eight columns. addTableEntry later inserts new rows just above
        // it, which keeps them above the blank entry row.
        Label lSeparator = new Label(grpTable, SWT.SEPARATOR | SWT.HORIZONTAL);
        lSeparator.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, tableHeaders.length, 1));

        // ---------- new ----------------
        // new entry
        int colIdx = 1;
        // The new-entry widgets carry column OIDs with no row suffix; addTableEntry appends the
        // row part itself when it builds the request.
        oid = new StringBuilder(tableEntryOid).append(".").append(colIdx++).toString();
        Label lNewEntryId = new Label(grpTable, SWT.NONE);
        lNewEntryId.setText("");
        lNewEntryId.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
        lNewEntryId.setData("oid", oid);
        oid = new StringBuilder(tableEntryOid).append(".").append(colIdx++).toString();
        Combo comboNewEntryMode = new Combo(grpTable, SWT.READ_ONLY);
        comboNewEntryMode.setItems(modeValues);
        comboNewEntryMode.setData("valuesMap", modeValuesMap);
        // A new entry starts in "Manual" (index 0), matching the disabled aging field preset to
        // "0" below.
        comboNewEntryMode.select(0);
        comboNewEntryMode.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
        comboNewEntryMode.setData("oid", oid);
        comboNewEntryMode.setData("type", "i");
        
        
        // -------------
        oid = new StringBuilder(tableEntryOid).append(".").append(colIdx++).toString();
        Text txtNewAgingTime = new Text(grpTable, SWT.BORDER);
        txtNewAgingTime.setText("0");
        txtNewAgingTime.setMessage("INTEGER (0, 5..43200)");
        txtNewAgingTime.setEnabled(false);
        GridData gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
        gd.widthHint = 100;
        txtNewAgingTime.setLayoutData(gd);
        txtNewAgingTime.setData("oid", oid);
        txtNewAgingTime.setData("type", "i");
        // -------------
        oid = new StringBuilder(tableEntryOid).append(".").append(colIdx++).toString();
        Text txtNewPort = new Text(grpTable, SWT.BORDER);
        txtNewPort.setText("");
        txtNewPort.setMessage("INTEGER");
        gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
        gd.widthHint = 50;
        txtNewPort.setLayoutData(gd);
        txtNewPort.setData("oid", oid);
        txtNewPort.setData("type", "i");
        // -------------
        oid = new StringBuilder(tableEntryOid).append(".").append(colIdx++).toString();
        Text txtNewMac = new Text(grpTable, SWT.BORDER);
        txtNewMac.setText("");
        txtNewMac.setMessage("xx-xx-xx-xx-xx-xx");
        gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
        gd.widthHint = 100;
        txtNewMac.setLayoutData(gd);
        txtNewMac.setData("oid", oid);
        txtNewMac.setData("type", "s");
        // -------------
        oid = new StringBuilder(tableEntryOid).append(".").append(colIdx++).toString();
        Text txtNewMask = new Text(grpTable, SWT.BORDER);
        txtNewMask.setText("");
        txtNewMask.setMessage("xx-xx-xx-xx-xx-xx");
        gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
        gd.widthHint = 100;
        txtNewMask.setLayoutData(gd);
        txtNewMask.setData("oid", oid);
        txtNewMask.setData("type", "s");
        // -------------
        oid = new StringBuilder(tableEntryOid).append(".").append(colIdx++).toString();
        Text txtNewDescription = new Text(grpTable, SWT.BORDER);
        txtNewDescription.setText("");
        gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
        gd.widthHint = 100;
        txtNewDescription.setLayoutData(gd);
        txtNewDescription.setData("oid", oid);
        txtNewDescription.setData("type", "s");
        // The new-entry widgets are never passed to addSnmpWidgetsList; their values are read only
        // by addTableEntry when Add is pressed.
        Button btAddEntry = new Button(grpTable, SWT.PUSH);
        btAddEntry.setText("Add");
        btAddEntry.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
        
        btAddEntry.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // The separator is passed as the anchor control, so the created row can be placed
                // before it in the group's child order.
                addTableEntry(tableEntryStatusOid, grpTable, (Button)e.widget, comboNewEntryMode, txtNewAgingTime, txtNewPort, txtNewMac,
                        txtNewMask, txtNewDescription, lSeparator);
            }
        });
        
        // Unlike the existing rows, switching to "Auto" clears the aging field, because a new
        // entry has no stored value to restore.
        comboNewEntryMode.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                int idx = comboNewEntryMode.getSelectionIndex();
                if (idx == 0) {
                    txtNewAgingTime.setEnabled(false);
                    txtNewAgingTime.setText("0");
                } else {
                    txtNewAgingTime.setEnabled(true);
                    txtNewAgingTime.setText("");
                }
            }
        });
    }
    
    /**
     * Builds an SNMP request from the blank entry row and asks createNewTableEntry to create the
     * row. On success it clears the inputs, works out which row number the device assigned, and
     * inserts a normal eight-widget row for it above lControl.
     */
    private void addTableEntry(String tableEntryStatusOid, Group grpTable, Button btAddEntry, Combo comboNewEntryMode, Text txtNewAgingTime,
                               Text txtNewPort, Text txtNewMac, Text txtNewMask, Text txtNewDescription, Control lControl) {
        
        // This rebuilds the same table entry OID that createWindowContent uses, so both methods
        // must keep the ".4.7.2.1" suffix in step.
        String tableEntryOid = new StringBuilder().append(".1.3.6.1.4.1.3181.10.120.").append(UtepoHelper.getSnmpOID(device)).append(".4.7.2.1").toString();
        String tableEntryIndexOid = new StringBuilder(tableEntryOid).append(".1").toString();

        String oid = null;
        int colIdx;
        
        // Every cell in the request is keyed with this ".1" suffix, so the request always names
        // row 1 no matter which row the device ends up using.
        String rowIdx = "1";
        
        // Each value is the widget's type letter followed by its text, e.g. mode "Auto" gives "i2"
        // and a port of 7 gives "i7", so the receiving side gets the SNMP type together with the
        // value.
        HashMap<String, String> entryData = new HashMap<>();
        
        // -------------
        entryData.put(new StringBuilder(String.valueOf(comboNewEntryMode.getData("oid"))).append(".").append(rowIdx).toString(), 
                new StringBuilder().append(String.valueOf(comboNewEntryMode.getData("type"))).append(((int[])comboNewEntryMode.getData("valuesMap"))[comboNewEntryMode.getSelectionIndex()]).toString());
        
        // -------------
        entryData.put(new StringBuilder(String.valueOf(txtNewAgingTime.getData("oid"))).append(".").append(rowIdx).toString(), 
                new StringBuilder().append(String.valueOf(txtNewAgingTime.getData("type"))).append(txtNewAgingTime.getText()).toString());
        
        // -------------
        entryData.put(new StringBuilder(String.valueOf(txtNewPort.getData("oid"))).append(".").append(rowIdx).toString(), 
                new StringBuilder().append(String.valueOf(txtNewPort.getData("type"))).append(txtNewPort.getText()).toString());
        
        // -------------
        entryData.put(new StringBuilder(String.valueOf(txtNewMac.getData("oid"))).append(".").append(rowIdx).toString(), 
                new StringBuilder().append(String.valueOf(txtNewMac.getData("type"))).append(txtNewMac.getText()).toString());
        
        // -------------
        entryData.put(new StringBuilder(String.valueOf(txtNewMask.getData("oid"))).append(".").append(rowIdx).toString(), 
                new StringBuilder().append(String.valueOf(txtNewMask.getData("type"))).append(txtNewMask.getText()).toString());
        
        // -------------
        entryData.put(new StringBuilder(String.valueOf(txtNewDescription.getData("oid"))).append(".").append(rowIdx).toString(), 
                new StringBuilder().append(String.valueOf(txtNewDescription.getData("type"))).append(txtNewDescription.getText()).toString());
        
        // The status cell for row 1 is set to the integer 4 in the same type-prefixed form as the
        // other cells.
        entryData.put(new StringBuilder(tableEntryStatusOid).append(".").append(rowIdx).toString(), "i4");
        
        // Index cells known before the entry is created, to find the new row afterwards.
        HashSet<String> knownKeys = new HashSet<>(device.getDeviceHashMapDataSNMP().keySet());

        // The inputs and the table are changed only when this returns true; on false the typed
        // values stay in place so the user can try again.
        boolean createEntryTest = createNewTableEntry(tableEntryOid, entryData);

        if (createEntryTest) {
            // -------------
            comboNewEntryMode.select(0);
            // The blank row is reset to the same state createWindowContent gave it: "Manual",
            // aging "0" and disabled, all other fields empty.
            txtNewAgingTime.setText("0");
            txtNewAgingTime.setEnabled(false);
            txtNewPort.setText("");
            txtNewMac.setText("");
            txtNewMask.setText("");
            txtNewDescription.setText("");

            // ---------- new list entry ----------------
            HashMap<String, String> data = device.getDeviceHashMapDataSNMP();

            // The new entry is the index cell that was not present before; if none is found,
            // the index is taken to equal the table length.
            int tableLength = DeviceGetSetDataSNMP.getTableLength(device, tableEntryIndexOid);

            // -------------
            rowIdx = Integer.toString(tableLength);
            // Any index key that was not in the earlier snapshot replaces the fallback. If more
            // than one appears, the last one met in the map's iteration order is used.
            for (String key : data.keySet()) {
                if (key.startsWith(tableEntryIndexOid + ".") && !knownKeys.contains(key)) {
                    // The row number is the text after the index column OID and its dot, e.g.
                    // tableEntryIndexOid + ".12" gives "12".
                    rowIdx = key.substring(tableEntryIndexOid.length() + 1);
                }
            }
            ArrayList<Widget> snmpWidgetsListVoiceVlanEntries = new ArrayList<>();
            
            colIdx = 1;
            // -------------
            oid = new StringBuilder(tableEntryOid).append(".").append(colIdx++).append(".").append(rowIdx).toString();
            Label lId = new Label(grpTable, SWT.NONE);
            lId.setText(String.valueOf(rowIdx));
            lId.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
            // Each new widget is moved directly above the separator right after it is made. Since
            // each later one lands between the earlier ones and the separator, the eight keep
            // their column order.
            lId.moveAbove(lControl);
            lId.setData("oid", oid);

            // ------------- mode -------------
            oid = new StringBuilder(tableEntryOid).append(".").append(colIdx++).append(".").append(rowIdx).toString();
            // The mode and the other cells are read from the refreshed map, so the row shows what
            // the device now reports, with "-" for any cell it lacks.
            int selectIdx = UtepoHelper.findIntValueIndex(data.getOrDefault(oid, "-1"), modeValuesMap);
            Combo comboEntryMode = new Combo(grpTable, SWT.READ_ONLY);
            comboEntryMode.setItems(modeValues);
            comboEntryMode.setData("valuesMap", modeValuesMap);
            comboEntryMode.select(selectIdx);
            comboEntryMode.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
            comboEntryMode.moveAbove(lControl);
            comboEntryMode.setData("oid", oid);
            // Unlike the combos built in createWindowContent, this combo gets no "type" entry.
            snmpWidgetsListVoiceVlanEntries.add(comboEntryMode);


            // -------------
            oid = new StringBuilder(tableEntryOid).append(".").append(colIdx++).append(".").append(rowIdx).toString();
            Text txtAgingTime = new Text(grpTable, SWT.BORDER);
            txtAgingTime.setText(data.getOrDefault(oid, "-"));
            // As in the startup rows, aging time is enabled only when the selected mode is index 1
            // ("Auto").
            txtAgingTime.setEnabled(comboEntryMode.getSelectionIndex() == 1);
            txtAgingTime.setMessage("INTEGER (5..43200)");
            GridData gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
            gd.widthHint = 100;
            txtAgingTime.setLayoutData(gd);
            txtAgingTime.moveAbove(lControl);
            txtAgingTime.setData("oid", oid);
            txtAgingTime.setData("type", "i");
            snmpWidgetsListVoiceVlanEntries.add(txtAgingTime);


            // ------------- port -------------
            oid = new StringBuilder(tableEntryOid).append(".").append(colIdx++).append(".").append(rowIdx).toString();
            Text txtPort = new Text(grpTable, SWT.BORDER);
            txtPort.setText(data.getOrDefault(oid, "-"));
            txtPort.setMessage("INTEGER");
            gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
            gd.widthHint = 50;
            txtPort.setLayoutData(gd);
            txtPort.moveAbove(lControl);
            txtPort.setData("oid", oid);
            txtPort.setData("type", "i");
            snmpWidgetsListVoiceVlanEntries.add(txtPort);

            // ------------- mac -------------
            oid = new StringBuilder(tableEntryOid).append(".").append(colIdx++).append(".").append(rowIdx).toString();
            Text txtMac = new Text(grpTable, SWT.BORDER);
            txtMac.setText(data.getOrDefault(oid, "-"));
            txtMac.setMessage("xx-xx-xx-xx-xx-xx");
            gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
            gd.widthHint = 100;
            txtMac.setLayoutData(gd);
            txtMac.moveAbove(lControl);
            txtMac.setData("oid", oid);
            txtMac.setData("type", "s");
            snmpWidgetsListVoiceVlanEntries.add(txtMac);


            // ------------- mask -------------
            oid = new StringBuilder(tableEntryOid).append(".").append(colIdx++).append(".").append(rowIdx).toString();
            Text txtMask = new Text(grpTable, SWT.BORDER);
            txtMask.setText(data.getOrDefault(oid, "-"));
            txtMask.setMessage("xx-xx-xx-xx-xx-xx");
            gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
            gd.widthHint = 100;
            txtMask.setLayoutData(gd);
            txtMask.moveAbove(lControl);
            txtMask.setData("oid", oid);
            txtMask.setData("type", "s");
            snmpWidgetsListVoiceVlanEntries.add(txtMask);


            // ------------- description -------------
            oid = new StringBuilder(tableEntryOid).append(".").append(colIdx++).append(".").append(rowIdx).toString();
            Text txtDescription = new Text(grpTable, SWT.BORDER);
            txtDescription.setText(data.getOrDefault(oid, "-"));
            gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
            gd.widthHint = 100;
            txtDescription.setLayoutData(gd);
            txtDescription.moveAbove(lControl);
            txtDescription.setData("oid", oid);
            txtDescription.setData("type", "s");
            snmpWidgetsListVoiceVlanEntries.add(txtDescription);


            // -------------
            oid = new StringBuilder(tableEntryOid).append(".").append(colIdx++).append(".").append(rowIdx).toString();
            Button btDelete = new Button(grpTable, SWT.PUSH);
            btDelete.setText("Delete");
            btDelete.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false));
            btDelete.moveAbove(lControl);
            btDelete.setData("oid", oid);
            // ---------------------------------
            btDelete.addSelectionListener(new SelectionAdapter() {

                @Override
                public void widgetSelected(SelectionEvent e) {
                    // Same removal logic as the rows built at startup: dispose all eight widgets
                    // on success, then resize only the shell's width.
                    boolean test = deleteTableEntry((String) ((Button)e.widget).getData("oid"), 6);
                    if (test) {
                        lId.dispose();
                        comboEntryMode.dispose();
                        txtAgingTime.dispose();
                        txtPort.dispose();
                        txtMac.dispose();
                        txtMask.dispose();
                        txtDescription.dispose();
                        btDelete.dispose();
                        grpTable.layout();
                        grpTable.pack();
                        grpTable.getParent().layout();
                        grpTable.getParent().pack();
                        grpTable.getShell().layout();
                        Point computedSize = grpTable.getShell().computeSize(SWT.DEFAULT, SWT.DEFAULT);
                        grpTable.getShell().setSize(computedSize.x, grpTable.getShell().getSize().y);
                    }
                }
            });

            // The new row's editable fields are registered just like the startup rows, so they are
            // handled together with them.
            addSnmpWidgetsList(snmpWidgetsListVoiceVlanEntries);

            grpTable.layout();
            grpTable.pack();
            grpTable.getParent().layout();
            grpTable.getParent().pack();
            ((ScrolledComposite)grpTable.getParent().getParent()).showControl(btAddEntry);

            grpTable.getShell().layout();
            Point computedSize = grpTable.getShell().computeSize(SWT.DEFAULT, SWT.DEFAULT);
            // The width follows the new preferred size while the height stays as it is, matching
            // the delete handlers.
            grpTable.getShell().setSize(computedSize.x, grpTable.getShell().getSize().y);
        }
        
    }

    @Override
    protected void applyAction() {
    }

}
