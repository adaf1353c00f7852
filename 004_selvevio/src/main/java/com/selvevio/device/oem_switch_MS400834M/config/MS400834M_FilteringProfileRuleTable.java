/*
 * Builds an SWT editor for the rules of one profile, given by profileName, where each row holds an
 * address entry, its range, an action, a log choice and a delete checkbox. createWindowContent
 * first calls prepareDataForEntry to collect the names and ranges of entry-table rows flagged "1"
 * into parallel arrays. It then builds the rows through insertEntry, whose entry combo and range
 * label read those arrays. Add Entry calls addEntry, which writes a flag for row tableSize + 1 on
 * a background thread and, on success, inserts an editable row on the display thread. applyAction
 * and deleteWidgets use the shared btDeleteList to queue flag writes, drop deleted rows' values
 * and tie each unchecked row that is not flagged "1" to the profile.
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
import java.util.TreeSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class MS400834M_FilteringProfileRuleTable extends MS400834M_ConfigurationWindow {
    /**
     * Decides which rules flagged "1" are shown, and is written into the profile column of
     * unchecked rows not flagged "1" on apply.
     */
    private String profileName = null;

    /**
     * Array position is the device value: the combos parse the stored number as an index, so "0"
     * selects Deny or Disable and "1" selects Permit or Enable.
     */
    private final String[] actionArr = { "Deny", "Permit" };
    private final String[] logArr = { "Disable", "Enable" };

    /**
     * Filled by prepareDataForEntry; profilesArr[k] and addressRangeArr[k] describe the same
     * entry, which the range label relies on.
     */
    private String[] profilesArr;
    private String[] addressRangeArr;
    private Button btAddEntry = null;
    private final LinkedList<Button> btDeleteList = new LinkedList<Button>();

    public MS400834M_FilteringProfileRuleTable(DeviceObject device, String name, String profileName) {
        super(device, name);
        this.profileName = profileName;
    }

    @Override
    protected void createWindowContent() {
        final HashMap<String, String> data = device.getDeviceHashMapDataSNMP();
        // Capacities come from the entry table's length, not the rule table's, and are only size
        // hints.
        int tableLength = DeviceGetSetDataSNMP.getTableLength(device, ".1.3.6.1.4.1.3181.16.5.2.24.11.3.1.2");
        this.snmpWidgetsList = new ArrayList<Object>(4 * tableLength);
        this.sendOidDataMap = new LinkedHashMap<String, String>(4 * tableLength);

        Label l = null;
        int noOfColumn = 5;
        contentComposite.setLayout(new GridLayout(1, false));
        GridLayout gl = new GridLayout(noOfColumn, false);
        gl.horizontalSpacing=15;
        final Group grpPortsConfiguration = new Group(contentComposite, SWT.NONE);
        grpPortsConfiguration.setText("IPMC Profile Rule Settings (In Precedence Order)");
        grpPortsConfiguration.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
        grpPortsConfiguration.setLayout(gl);

        String[] columnName = {"Entry Name", "Address range", "Action", "Log", "Delete"};


        // If the header array and column count ever differ, only this message is shown and no rows
        // or Add button are built.
        if (columnName.length != noOfColumn) {
            new Label(grpPortsConfiguration, SWT.NONE).setText("columnName.length != noOfColumn");
            return;
        }


        for (int i = 0; i < noOfColumn; i++) {
            l = new Label(grpPortsConfiguration, SWT.NONE);
            l.setLayoutData(new GridData(SWT.CENTER, SWT.END, false, false));
            l.setText(columnName[i]);
        }
        l = new Label(grpPortsConfiguration, SWT.SEPARATOR | SWT.HORIZONTAL);
        l.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, noOfColumn, 1));

        // Collect the active profile names and their address ranges for the combos.
        prepareDataForEntry(data);


        // prepareDataForEntry must run before the rows are built, because each row's combo and
        // range label read profilesArr and addressRangeArr.
        // Rows keep the device's numbers, which may have gaps.
        TreeSet<Integer> rows = rowIndexes(data, ".1.3.6.1.4.1.3181.16.5.2.24.11.4.1.6");
        for (int i : rows) {
            insertEntry(grpPortsConfiguration, i, data, false);
        }
        // The highest rule row read, including rows later skipped for belonging to another
        // profile; rows 1, 2 and 5 give 5, so Add creates row 6, and no rows give row 1.
        final int tableSize=rows.isEmpty() ? 0 : rows.last();
        System.out.println(tableSize);

        btAddEntry = new Button(contentComposite, SWT.PUSH);
        btAddEntry.setText("Add Entry");
        btAddEntry.setLayoutData(new GridData(GridData.END, SWT.BEGINNING, true, false));
        btAddEntry.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // tableSize is fixed when the window is built; a successful add disables this
                // button, so it is not reused.
                addEntry(grpPortsConfiguration, tableSize+1, data);
            }
        });

    }

    /**
     * Only entry rows whose flag column (...3.1.5) is "1" are offered; an entry with start S and
     * end E yields the range "S~E", and missing values become empty strings, giving "~".
     */
    private void prepareDataForEntry(HashMap<String, String> data) {
        LinkedList<String> profilesList = new LinkedList<String>();
        LinkedList<String> addressRangeList = new LinkedList<String>();
        for (int i : rowIndexes(data, ".1.3.6.1.4.1.3181.16.5.2.24.11.3.1.2")) {
            if (data.getOrDefault(".1.3.6.1.4.1.3181.16.5.2.24.11.3.1.5." + i, "")
                    .equals("1")) {
                profilesList.add(String.format("%s",
                        data.getOrDefault(".1.3.6.1.4.1.3181.16.5.2.24.11.3.1.2." + i, "")));

                addressRangeList.add(String.format("%s~%s",
                        data.getOrDefault(".1.3.6.1.4.1.3181.16.5.2.24.11.3.1.3." + i, ""),
                        data.getOrDefault(".1.3.6.1.4.1.3181.16.5.2.24.11.3.1.4." + i, "")));
            }
        }
        profilesArr = new String[profilesList.size()];
        profilesList.toArray(profilesArr);
        addressRangeArr = new String[addressRangeList.size()];
        addressRangeList.toArray(addressRangeArr);
    }

    /**
     * A missing profile reads as "--", and a missing flag defaults to "2", unlike the entry
     * window's "1", so such a row is shown editable.
     */
    private void insertEntry(final Group grp, final int i, HashMap<String, String> data,final boolean newEntry) {

        String profileString = data.getOrDefault(".1.3.6.1.4.1.3181.16.5.2.24.11.4.1.2."+i, "--");
        String creationFlagVal = (newEntry == false) ? data.getOrDefault(".1.3.6.1.4.1.3181.16.5.2.24.11.4.1.6." + i,
                "2") : "5";

        // Only rules flagged "1" are filtered by profile; rules with any other flag, and new rows
        // ("5"), are shown whatever their profile column holds. A skipped row gets no checkbox, so
        // applyAction never touches it.
        if (creationFlagVal.equals("1") && !profileString.equals(profileName)) {
            return;
        }

        final Combo cmbEntryName;

        cmbEntryName = new Combo(grp, SWT.DROP_DOWN | SWT.READ_ONLY);
        // The choices are the active entries collected by prepareDataForEntry.
        cmbEntryName.setItems(profilesArr);
        cmbEntryName.setData("oid", ".1.3.6.1.4.1.3181.16.5.2.24.11.4.1.3." + i);
        cmbEntryName.setData("type", "s");
        String entryName = data.getOrDefault(cmbEntryName.getData("oid"), "--");
        // When the stored name is not among profilesArr, findAndSelect selects the first item, so
        // the combo shows that entry rather than the stored value.
        findAndSelect(cmbEntryName, entryName);
        cmbEntryName.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));


        final Label l = new Label(grp, SWT.NONE);
        l.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));
        // Relies on the parallel arrays. With no offered profile the selection index is -1 and
        // the label stays empty.
        int selIndex = cmbEntryName.getSelectionIndex();
        l.setText(selIndex >= 0 ? addressRangeArr[selIndex] : "");

        final Combo cmbAction;
        cmbAction = new Combo(grp, SWT.DROP_DOWN | SWT.READ_ONLY);
        cmbAction.setItems(actionArr);
        cmbAction.setData("oid", ".1.3.6.1.4.1.3181.16.5.2.24.11.4.1.4." + i);
        // A stored value that is not numeric makes Integer.parseInt throw NumberFormatException; a
        // number outside 0 and 1 leaves the combo unselected, since SWT ignores an out-of-range
        // select.
        cmbAction.select(Integer.parseInt(data.getOrDefault(cmbAction.getData("oid"), "0")));
        cmbAction.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));

        final Combo cmbLog;
        cmbLog = new Combo(grp, SWT.DROP_DOWN | SWT.READ_ONLY);
        cmbLog.setItems(logArr);
        cmbLog.setData("oid", ".1.3.6.1.4.1.3181.16.5.2.24.11.4.1.5." + i);
        cmbLog.select(Integer.parseInt(data.getOrDefault(cmbLog.getData("oid"), "0")));
        cmbLog.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false));


        Button btDelete = new Button(grp, SWT.CHECK);
        btDelete.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
        btDelete.setData("oid", ".1.3.6.1.4.1.3181.16.5.2.24.11.4.1.6." + i);
        btDelete.setData("iterator", i);
        btDeleteList.add(btDelete);
        // The flag that applyAction reads to decide between "i1", "i6" or no write.
        btDelete.setData("val", creationFlagVal);

        cmbEntryName.setEnabled(!creationFlagVal.equals("1"));
        cmbAction.setEnabled(!creationFlagVal.equals("1"));
        cmbLog.setEnabled(!creationFlagVal.equals("1"));


        // Rows flagged "1" keep all three combos disabled and unregistered.
        if (!creationFlagVal.equals("1")) {
            snmpWidgetsList.add(cmbEntryName);
            snmpWidgetsList.add(cmbAction);
            snmpWidgetsList.add(cmbLog);
        }


        // Keeps the range label in step with the combo, using the shared index into the parallel
        // arrays.
        cmbEntryName.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {
                l.setText(addressRangeArr[cmbEntryName.getSelectionIndex()]);
                l.pack();
            }
        });

    }

    /**
     * Scans profilesArr with equals and selects the first match, returning true; otherwise it
     * selects index 0 and returns false.
     */
    private boolean findAndSelect(Combo combo, String selectValue) {
        int i = 0;
        for (; i < profilesArr.length; i++) {
            if (profilesArr[i].equals(selectValue)) {
                combo.select(i);
                return true;
            }
        }
        combo.select(0);
        return false;

    }

    /**
     * Same flow as the entry window, but the "i5" write goes to the rule table's flag column
     * (...4.1.6.i).
     */
    private void addEntry(final Group grp, final int i, final HashMap<String, String> data) {
        Thread t=new Thread(new Runnable() {


            public void run() {
                DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
                HashMap<String, String> createRow = new HashMap<>();
                createRow.put(
                        ".1.3.6.1.4.1.3181.16.5.2.24.11.4.1.6."+i,
                        "i5");
                boolean test = sender.setSELVEVIODeviceData(createRow,
                        2);
                contentComposite.getDisplay().syncExec(new Runnable() {

                    public void run() {
                        if (test) {
                            insertEntry(grp, i, data, true);
                            btAddEntry.setEnabled(false);
                            // Every checkbox is unchecked and disabled after one creation, so no
                            // deletions can be chosen alongside it.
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
        sendOidDataMapPost = new LinkedHashMap<String, String>();

        for (Button btDelete : btDeleteList) {
            String val = btDelete.getData("val").toString();
            if (!btDelete.getSelection() && !val.equals("1")) {
                int index = ((Integer) btDelete.getData("iterator")).intValue();
                sendOidDataMap.put(".1.3.6.1.4.1.3181.16.5.2.24.11.4.1.2."+index,"s"+profileName);
                sendOidDataMapPost.put((String) btDelete.getData("oid"), "i1");
            }
        }

        Button btDelete;
        int index;
        // Checked rows, walked from the highest row down, lose their queued values through
        // deleteWidgets and get "i6" for their flag.
        Iterator<Button> iter = btDeleteList.descendingIterator();
        while (iter.hasNext()) {
            btDelete = iter.next();
            index = ((Integer) btDelete.getData("iterator")).intValue();
            if (btDelete.getSelection()) {
                deleteWidgets(index);
                sendOidDataMapPost.put((String) btDelete.getData("oid"), "i6");
            }
        }
        // Only the rule table is named for refresh here.
        this.refreshOids = new String[] { "1.3.6.1.4.1.3181.16.5.2.24.11.4.1" };
    }

    /**
     * Removes every key under the rule-table prefix whose last component is the row number;
     * removing through the iterator avoids a ConcurrentModificationException.
     */
    private void deleteWidgets(final int entryIndex) {
        String oid = "", oidStartsWith = ".1.3.6.1.4.1.3181.16.5.2.24.11.4.1";
        String index = String.format("%d", entryIndex);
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
