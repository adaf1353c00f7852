/*
 * Builds and runs a modal SWT dialog for viewing and editing the VLAN setup of an eight-port
 * switch. It reads values from the device's cached SNMP map and writes changes back through
 * DeviceGetSetDataSNMP. The dialog has three stacked groups. The first is a scrollable table of
 * existing VLANs, each row with name, VID, port-member checkboxes and Apply/Delete buttons,
 * followed by a form for adding a VLAN. The second is a per-port table of PVID, ingress filtering,
 * accepted frame types and a display-only mode, and the third holds a Close button. Each button
 * handler reads its widgets on the UI thread, then starts a worker thread that logs a user event,
 * sends the set request, updates the cache on success and returns to the UI thread through
 * syncExec to report the result and adjust widgets.
 */
package com.selvevio.device.desktopSwitch_MS453490M;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.log.NmpLogManager;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Holds no state of its own; everything lives in locals of displayVlanSettingsWindow and in the
 * anonymous listeners and runnables that capture them, so each call builds an independent dialog.
 */
public class SwitchDeskMS453490MVlanSettingsWindow {

    /**
     * Builds the whole dialog, opens it and then runs an event loop on the calling thread, so it
     * returns only after the shell is disposed. It must be called on the UI thread because it
     * creates widgets and drives readAndDispatch directly. The cached map is read once here.
     * Handlers later write through device.getDeviceHashMapDataSNMP(), and they read the captured
     * reference for resets and duplicate checks.
     */
    public void displayVlanSettingsWindow(final Shell parentShell, final DeviceObject device) {

        //loading variables
        final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance(); //logic
        // May be null, in which case the VLAN and port loops show no rows. Handlers capture this
        // reference to restore fields after a failed set and to reject a VID that already has a
        // name entry.
        final HashMap<String, String> deviceData = device.getDeviceHashMapDataSNMP();  //device data
        Composite tableComposite;

        //shell definition
        final Shell sh = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
        sh.setText("VLAN - " + device.getDeviceAddress());
        // Places the dialog 100 pixels left of the parent's horizontal centre and 20 pixels below
        // its top edge. A parent at (300, 100) with width 800 puts the dialog at (600, 120). The
        // position is not otherwise adjusted to the screen.
        sh.setLocation(parentShell.getLocation().x + parentShell.getSize().x / 2 - 100, parentShell.getLocation().y + 20);
        sh.setImage(parentShell.getImage());
        //shell grid data
        GridLayout shGl = new GridLayout();
        // A single column makes the three groups stack vertically.
        shGl.numColumns = 1;
        shGl.makeColumnsEqualWidth = true;
        shGl.marginHeight = 5;
        shGl.marginWidth = 5;
        GridData shGd = new GridData();
        shGd.grabExcessHorizontalSpace = true;
        // Used by the first group only; later groups get fresh GridData objects because SWT layout
        // data must not be shared between controls.
        shGd.horizontalAlignment = SWT.FILL;

        //group
        Group grp = new Group(sh, SWT.NONE);
        grp.setText(al.bundle.getString("info.txt1112"));
        grp.setLayoutData(shGd);
        //set grid layout
        RowLayout rl = new RowLayout();
        // A vertical RowLayout with fill stretches the scrolled table, the separator and the add
        // form to a common width inside the group.
        rl.type = SWT.VERTICAL;
        rl.fill = true;
        rl.justify = true;
        grp.setLayout(rl);
        RowData rd = new RowData();
        // Fixes the visible height of the VLAN table at 200 pixels. Rows beyond that are reached
        // with the vertical scrollbar; there is no horizontal bar.
        rd.height = 200;

        ScrolledComposite sc = new ScrolledComposite(grp, SWT.V_SCROLL);
        sc.setLayoutData(rd);

        // The scrolled content. The handlers that add and remove rows after the dialog is open
        // also capture it.
        tableComposite = new Composite(sc, SWT.NONE);
        GridLayout gl = new GridLayout();
        gl.marginHeight = 5;
        gl.marginWidth = 5;
        gl.makeColumnsEqualWidth = false;
        // Five columns: name, VID, port checkboxes, Apply, Delete. Every VLAN row, whether built
        // here or added later, must contribute exactly five cells in that order, and Delete
        // disposes exactly those five. This keeps the remaining rows aligned in the grid.
        gl.numColumns = 5;
        tableComposite.setLayout(gl);

        //fill the header
        for (String headerName : new String[]{al.bundle.getString("info.txt243"), "VID", al.bundle.getString("info.txt200"), "", ""}) {
            GridData gd = new GridData();
            Label l = new Label(tableComposite, SWT.NULL);
            l.setText(headerName);
            l.setLayoutData(gd);
        }

        GridData gd = new GridData();
        gd.grabExcessHorizontalSpace = true;
        gd.horizontalAlignment = SWT.FILL;
        // Spanning all five columns makes the separator take a full grid row, so the first VLAN
        // row starts in column one.
        gd.horizontalSpan = 5;
        Label l = new Label(tableComposite, SWT.HORIZONTAL | SWT.SEPARATOR);
        l.setLayoutData(gd);

        //fill the table
        String existingStaticUntaggedPorts = null;	//for port vlan
        String vlanNameOid = ".1.3.6.1.2.1.17.7.1.4.3.1.1.";		//vlan name, s
        String vlanMemberOid = ".1.3.6.1.2.1.17.7.1.4.3.1.2.";		//vlan member ports, h
        // Probes every VID from 1 to 4094 against the cache, so rows appear in ascending VID
        // order. A row is shown only when both the name and the member entries are present; a VLAN
        // with only one of the two keys is skipped.
        for (int vlanIndex = 1; vlanIndex <= 4094; vlanIndex++) {
            final int finalI = vlanIndex;
            if (deviceData != null
                    && deviceData.containsKey(vlanNameOid + finalI)
                    && deviceData.containsKey(vlanMemberOid + finalI)) {

                // Once a value has been found, later VLANs do not overwrite it. While none has
                // been found, a VLAN without a .4 entry leaves it null and the next VID is tried.
                if (existingStaticUntaggedPorts == null) {
                    existingStaticUntaggedPorts = (deviceData.containsKey(".1.3.6.1.2.1.17.7.1.4.3.1.4." + finalI))
                            ? deviceData.get(".1.3.6.1.2.1.17.7.1.4.3.1.4." + finalI)
                            : null;
                }

                gd = new GridData();
                gd.widthHint = 100;
                final Text txtName = new Text(tableComposite, SWT.BORDER);
                // The cached name is shown as stored, without the letter prefix that is added only
                // when the value is sent.
                txtName.setText(deviceData.get(vlanNameOid + finalI));
                txtName.setLayoutData(gd);

                gd = new GridData();
                gd.widthHint = 50;
                final Text txtVid = new Text(tableComposite, SWT.BORDER);
                // The VID is fixed per row. The field is disabled, but the handlers still read its
                // text for their event messages.
                txtVid.setEnabled(false);
                txtVid.setText("" + finalI);
                txtVid.setLayoutData(gd);

                gd = new GridData();
                final Composite c = new Composite(tableComposite, SWT.NONE);
                c.setLayout(new RowLayout(SWT.HORIZONTAL));
                // One checkbox per port, labelled 1 to 8. Array index x stands for port x + 1, and
                // the same index-to-bit mapping is used when reading and writing the member
                // string.
                final Button[] portMemberCheckButton = new Button[8];
                for (int x = 0; x < 8; x++) {
                    RowData editorRd = new RowData();
                    portMemberCheckButton[x] = new Button(c, SWT.CHECK);
                    portMemberCheckButton[x].setText("" + (x + 1));
                    portMemberCheckButton[x].setLayoutData(editorRd);
                }
                // pack sizes the checkbox strip to its preferred width before it is placed in its
                // grid cell.
                c.pack();
                c.setLayoutData(gd);

                String portMembers = deviceData.get(vlanMemberOid + finalI);
                if (portMembers != null) {
                    // Only a value with exactly four colon-separated parts is decoded, and only
                    // its first part is used; anything else leaves every box unchecked.
                    String[] members = portMembers.split(":");
                    if (members.length == 4) {
                        try {
                            // Parses the first octet as hex and reads its binary string from the
                            // last character backwards. For "06:00:00:00" the string is "110": y =
                            // 1 reads '0' (port 1 off), while y = 2 and y = 3 read '1' and check
                            // ports 2 and 3. A non-hex octet, or one above ff that yields more
                            // than eight bits, throws inside the try. The exception is swallowed
                            // silently, and any boxes already set stay checked.
                            String data = Integer.toBinaryString(Integer.parseInt(members[0], 16));
                            for (int y = 1; y < 1 + data.length(); y++) {
                                // data.length() - 1 - (y - 1) walks from the least significant
                                // bit, so bit y - 1 maps to checkbox y - 1.
                                if (data.charAt(data.length() - 1 - (y - 1)) == '1') {
                                    portMemberCheckButton[y - 1].setSelection(true);
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }
                }

                gd = new GridData();
                final Button btApply = new Button(tableComposite, SWT.PUSH);
                btApply.setText(al.bundle.getString("global.buttonApply"));
                // Apply for an existing VLAN sends both the name and the port membership in one
                // request for this row's VID.
                btApply.addSelectionListener(new SelectionAdapter() {
                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        // Widget text is read here on the UI thread because SWT widgets cannot be
                        // touched from the worker thread started below; the worker only sees these
                        // captured strings.
                        final String vlanAlias = txtName.getText();
                        final String vlanId = txtVid.getText();
                        HashMap<String, String> data = new HashMap<String, String>();
                        // Name values go out with an "s" prefix.
                        data.put(".1.3.6.1.2.1.17.7.1.4.3.1.1." + finalI, "s" + vlanAlias);
                        int x = 0;
                        try {
                            for (int i = 0; i < 8; i++) {
                                if (portMemberCheckButton[i].getSelection()) {
                                    // Builds the port bitmask, with bit i for checkbox i: ports 1
                                    // and 4 checked give 1 + 8 = 9.
                                    x |= (int) (Math.pow(2, i));
                                }
                            }
                        } catch (Exception ex) {
                            NmpLogManager.getLogManager().debugLog(ex);
                        }
                        // toHexString does not pad, so a mask of 9 is sent as "h9:00:00:00" and
                        // cached as "9:00:00:00", while a mask of 0x3c becomes "3c:00:00:00". The
                        // decode above parses either form. Only the first octet ever carries bits;
                        // the other three are always "00".
                        String xx1 = Integer.toHexString(x);
                        data.put(vlanMemberOid + finalI, "h" + xx1 + ":00:00:00");
                        final String newPortMembers = xx1 + ":00:00:00";
                        // The SNMP set runs on its own thread so the dialog stays responsive. Each
                        // UI step inside goes through syncExec, which blocks the worker until the
                        // UI thread has run the runnable, so the log entry, the set and the result
                        // report happen in that order.
                        new Thread(new Runnable() {
                            public void run() {
                                // Skips the event call if the application's display is already
                                // gone; the set itself is still attempted.
                                if (!GuiDisplay.getDisplayInstance().isDisposed()) {
                                    GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                                        @Override
                                        public void run() {
                                            EventManager.getEventManager().userDeviceEvent(
                                                    EventManager.getCurrentUserName(),
                                                    device,
                                                    7,
                                                    al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("main.menu.edit") + " - VLAN: VID]" + vlanId,
                                                    false);
                                        }
                                    });
                                }
                                DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
                                // A true result is the only case in which the cache and the name
                                // field take the new values.
                                boolean test = sender.setSELVEVIODeviceData(data, 1);
                                boolean testFin = test;
                                if (test) {
                                    // The cache gets the bare values, without letter prefixes. It
                                    // is untouched on failure, so it keeps the last known values.
                                    if (device.getDeviceHashMapDataSNMP() != null) {
                                        device.getDeviceHashMapDataSNMP().put(vlanNameOid + finalI, vlanAlias);
                                        device.getDeviceHashMapDataSNMP().put(vlanMemberOid + finalI, newPortMembers);
                                    }
                                }
                                // Reports success with event code 8 or failure with code 9. On
                                // success the name field is set to the value just sent; on failure
                                // it goes back to the name in the map captured at open. The member
                                // checkboxes are left as the user set them in both cases.
                                if (!GuiDisplay.getDisplayInstance().isDisposed()) {
                                    GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (testFin) {
                                                EventManager.getEventManager().deviceEvent(device, 8,
                                                        al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [" + al.bundle.getString("main.menu.edit") + " - VLAN: VID]" + vlanId,
                                                        false);
                                                // The dialog may have been closed while the worker
                                                // was running; checking the shell avoids calling
                                                // setText on a disposed widget.
                                                if (sh != null && !sh.isDisposed()) {
                                                    txtName.setText(vlanAlias);
                                                }
                                            } else {
                                                EventManager.getEventManager().deviceEvent(device, 9,
                                                        al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("main.menu.edit") + " - VLAN: VID]" + vlanId,
                                                        false);
                                                if (sh != null && !sh.isDisposed()) {
                                                    txtName.setText(deviceData.get(".1.3.6.1.2.1.17.7.1.4.3.1.1." + finalI));
                                                }
                                            }

                                        }
                                    });
                                }
                            }
                        }).start();
                    }
                });
                btApply.setLayoutData(gd);

                gd = new GridData();
                final Button btDelete = new Button(tableComposite, SWT.PUSH);
                btDelete.setText(al.bundle.getString("main.menu.del"));
                btDelete.setLayoutData(gd);
                // Delete for an existing VLAN sends a single value of 6 to the .5 column for this
                // VID; a successful set is treated as the VLAN being gone.
                btDelete.addSelectionListener(new SelectionAdapter() {
                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        final String vlanAlias = txtName.getText();
                        final String vlanId = txtVid.getText();
                        final HashMap<String, String> data = new HashMap<String, String>();
                        data.put(".1.3.6.1.2.1.17.7.1.4.3.1.5." + finalI, "i6");
                        new Thread(new Runnable() {
                            public void run() {
                                if (!GuiDisplay.getDisplayInstance().isDisposed()) {
                                    GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                                        @Override
                                        public void run() {
                                            EventManager.getEventManager().userDeviceEvent(
                                                    EventManager.getCurrentUserName(),
                                                    device,
                                                    7,
                                                    al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("main.menu.del") + " VLAN: VID" + vlanId + ", " + al.bundle.getString("info.txt243") + ": " + vlanAlias + "]" + vlanId,
                                                    false);
                                        }
                                    });
                                }
                                DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
                                boolean test = sender.setSELVEVIODeviceData(data, 1);
                                if (test) {
                                    // The row's widgets are removed on the UI thread, and only
                                    // while the dialog is still open; the cache cleanup below runs
                                    // either way.
                                    if (sh != null && !sh.isDisposed()) {
                                        GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Disposing exactly the row's five cells lets the
                                                // five-column grid reflow, so the next row moves up
                                                // without its columns shifting.
                                                txtName.dispose();
                                                txtVid.dispose();
                                                c.dispose();
                                                btApply.dispose();
                                                btDelete.dispose();
                                                // computeSize(-1, -1) asks for the preferred size in
                                                // both directions. The content is resized by hand so
                                                // the scrolled area shrinks to the remaining rows.
                                                Point pt = tableComposite.computeSize(-1, -1);
                                                tableComposite.setSize(pt);
                                                tableComposite.update();
                                            }
                                        });
                                    }
                                    // Removes all five cached columns, .1 to .5, for this VID,
                                    // including the .3 and .4 entries this dialog never shows, so
                                    // later reads of the map no longer see the VLAN.
                                    if (device.getDeviceHashMapDataSNMP() != null) {
                                        device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.17.7.1.4.3.1.1." + finalI);
                                        device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.17.7.1.4.3.1.2." + finalI);
                                        device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.17.7.1.4.3.1.3." + finalI);
                                        device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.17.7.1.4.3.1.4." + finalI);
                                        device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.17.7.1.4.3.1.5." + finalI);
                                    }
                                }
                                final boolean testFin = test;
                                if (!GuiDisplay.getDisplayInstance().isDisposed()) {
                                    GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Success and failure are reported with codes 8 and 9,
                                            // naming both the VID and the name read before the
                                            // request.
                                            if (testFin) {
                                                EventManager.getEventManager().deviceEvent(device, 8,
                                                        "VLAN: VID" + vlanId + ", " + al.bundle.getString("info.txt243") + ": " + vlanAlias + " - " + al.bundle.getString("info.txt304"),
                                                        false);
                                            } else {
                                                EventManager.getEventManager().deviceEvent(device, 9,
                                                        "VLAN: VID" + vlanId + ", " + al.bundle.getString("info.txt243") + ": " + vlanAlias + " - " + al.bundle.getString("info.txt304_1"),
                                                        false);
                                            }
                                        }
                                    });
                                }
                            }
                        }).start();
                    }
                });
            }
        }

        // The content must have a size before it is handed to the ScrolledComposite, which shows
        // it at that size and scrolls over it. Without this the table would be zero by zero and
        // nothing would appear.
        Point pt = tableComposite.computeSize(-1, -1);
        tableComposite.setSize(pt);
        sc.setContent(tableComposite);

        //vlan add
        RowData rd2 = new RowData();
        // The separator and the add form share the group's vertical RowLayout, so they appear
        // below the scrolled table.
        Label l2 = new Label(grp, SWT.HORIZONTAL | SWT.SEPARATOR);
        l2.setLayoutData(rd2);

        rd2 = new RowData();
        Composite cAdd = new Composite(grp, SWT.NONE);
        cAdd.setLayoutData(rd2);

        GridLayout gl2 = new GridLayout();
        gl2.marginHeight = 5;
        gl2.marginWidth = 5;
        gl2.makeColumnsEqualWidth = false;
        // Four columns: name, VID, port checkboxes and the Add button. Unlike the table rows, the
        // form has no Delete column.
        gl2.numColumns = 4;
        cAdd.setLayout(gl2);

        // A separate checkbox array for the add form; each table row keeps its own array, captured
        // by its listener.
        final Button[] portMemberCheckButton = new Button[8];

        //fill the header
        for (String headerName : new String[]{al.bundle.getString("info.txt243"), "VID", al.bundle.getString("info.txt200"), ""}) {
            gd = new GridData();
            l = new Label(cAdd, SWT.NULL);
            l.setText(headerName);
            l.setLayoutData(gd);
        }

        gd = new GridData();
        gd.widthHint = 100;
        final Text txtName = new Text(cAdd, SWT.BORDER);
        txtName.setLayoutData(gd);

        gd = new GridData();
        gd.widthHint = 50;
        // Unlike the table rows, the VID field here is editable, and its text is validated before
        // anything is sent.
        final Text txtVid = new Text(cAdd, SWT.BORDER);
        txtVid.setLayoutData(gd);

        gd = new GridData();
        Composite c = new Composite(cAdd, SWT.NONE);
        c.setLayout(new RowLayout(SWT.HORIZONTAL));
        for (int x = 0; x < 8; x++) {
            RowData editorRd = new RowData();
            portMemberCheckButton[x] = new Button(c, SWT.CHECK);
            portMemberCheckButton[x].setText("" + (x + 1));
            portMemberCheckButton[x].setLayoutData(editorRd);
        }
        c.pack();
        c.setLayoutData(gd);

        gd = new GridData();
        gd.grabExcessHorizontalSpace = true;
        gd.horizontalAlignment = SWT.FILL;
        Button btAddVlan = new Button(cAdd, SWT.PUSH);
        btAddVlan.setText(al.bundle.getString("info.txt631"));
        btAddVlan.setLayoutData(gd);
        // Adds a VLAN in two requests: first a value of 4 to the .5 column for the typed VID, then
        // the name and members. The new row is built in the table and the cache is filled only if
        // both requests succeed.
        btAddVlan.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Read on the UI thread; vlanId is the raw text, used as typed in the OID keys and
                // in the new row.
                final String vlanAlias = txtName.getText();
                final String vlanId = txtVid.getText();
                int x = 0;
                try {
                    for (int i = 0; i < 8; i++) {
                        if (portMemberCheckButton[i].getSelection()) {
                            // Same bitmask as the table rows: checkbox i sets bit i, so ports 2
                            // and 3 give 6 and the member string "6:00:00:00".
                            x |= (int) (Math.pow(2, i));
                        }
                    }
                } catch (Exception ex) {
                    NmpLogManager.getLogManager().debugLog(ex);
                }
                String xx1 = Integer.toHexString(x);
                final String newPortMembers = xx1 + ":00:00:00";

                HashMap<String, String> data = new HashMap<String, String>();
                // Sent first and on its own; the name and members in data1 go out only after this
                // request succeeds.
                data.put(".1.3.6.1.2.1.17.7.1.4.3.1.5." + vlanId, "i4");

                HashMap<String, String> data1 = new HashMap<String, String>();
                // Same prefixes as the table's Apply: "s" for the name and "h" for the hex member
                // string.
                data1.put(".1.3.6.1.2.1.17.7.1.4.3.1.1." + vlanId, "s" + vlanAlias);
                data1.put(".1.3.6.1.2.1.17.7.1.4.3.1.2." + vlanId, "h" + xx1 + ":00:00:00");

                // Accepts only an integer VID from 1 to 4094 that has no cached name entry. "4095"
                // and "abc" fail, and "10" fails when VLAN 10 is already listed. A null cache map
                // makes the duplicate lookup throw, which is also treated as invalid.
                boolean vlanIdValueTest = true;
                try {
                    int vlanIdInt = Integer.parseInt(vlanId);
                    if (vlanIdInt < 1 || vlanIdInt > 4094) {
                        vlanIdValueTest = false;
                    }
                    if (vlanIdValueTest) {
                        vlanIdValueTest = !deviceData.containsKey(".1.3.6.1.2.1.17.7.1.4.3.1.1." + vlanIdInt);
                    }
                } catch (Exception ex) {
                    vlanIdValueTest = false;
                }

                // Invalid input never reaches the device; the else branch opens the error box
                // instead.
                if (vlanIdValueTest) {
                    new Thread(new Runnable() {
                        public void run() {
                            if (!GuiDisplay.getDisplayInstance().isDisposed()) {
                                GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventManager.getEventManager().userDeviceEvent(
                                                EventManager.getCurrentUserName(),
                                                device,
                                                7,
                                                al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("info.txt631") + ": VID" + vlanId + ", " + al.bundle.getString("info.txt243") + ": " + vlanAlias + "]",
                                                false);
                                    }
                                });
                            }
                            DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
                            // If the first request fails, nothing else is sent, and test stays
                            // false for the failure report below.
                            boolean test = sender.setSELVEVIODeviceData(data, 1);
                            if (test) {
                                // Second request; the row is added and the cache filled only when
                                // this one also succeeds.
                                test = sender.setSELVEVIODeviceData(data1, 1);
                                if (test) {
                                    // The new row is built on the UI thread with the same five
                                    // cells as the rows built at open. It lands at the end of the
                                    // grid, after the existing rows, not in VID order.
                                    if (sh != null && !sh.isDisposed()) {
                                        GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                                            @Override
                                            public void run() {
                                                GridData gd = new GridData();
                                                gd.widthHint = 100;
                                                // These locals shadow the add form's fields of the
                                                // same names, so the listeners below act on the new
                                                // row's widgets, not on the form's.
                                                Text txtName = new Text(tableComposite, SWT.BORDER);
                                                txtName.setText(vlanAlias);
                                                txtName.setLayoutData(gd);

                                                gd = new GridData();
                                                gd.widthHint = 50;
                                                Text txtVid = new Text(tableComposite, SWT.BORDER);
                                                txtVid.setEnabled(false);
                                                // Shows the VID as typed; the row's handlers read it
                                                // back from this disabled field.
                                                txtVid.setText(vlanId);
                                                txtVid.setLayoutData(gd);

                                                gd = new GridData();
                                                Composite c = new Composite(tableComposite, SWT.NONE);
                                                c.setLayout(new RowLayout(SWT.HORIZONTAL));
                                                // Each added row gets its own checkbox array, which
                                                // its Apply listener captures.
                                                final Button[] portMemberCheckButton = new Button[8];
                                                for (int x = 0; x < 8; x++) {
                                                    RowData editorRd = new RowData();
                                                    portMemberCheckButton[x] = new Button(c, SWT.CHECK);
                                                    portMemberCheckButton[x].setText("" + (x + 1));
                                                    portMemberCheckButton[x].setLayoutData(editorRd);
                                                }
                                                c.pack();
                                                c.setLayoutData(gd);

                                                // newPortMembers was built with three trailing "00"
                                                // parts, so it always splits into four. The same
                                                // decode as above then checks the boxes the user
                                                // ticked in the add form.
                                                String portMembers = newPortMembers;
                                                if (portMembers != null) {
                                                    String[] members = portMembers.split(":");
                                                    if (members.length == 4) {
                                                        try {
                                                            String data = Integer.toBinaryString(Integer.parseInt(members[0], 16));
                                                            for (int y = 1; y < 1 + data.length(); y++) {
                                                                if (data.charAt(data.length() - 1 - (y - 1)) == '1') {
                                                                    portMemberCheckButton[y - 1].setSelection(true);
                                                                }
                                                            }
                                                        } catch (Exception ex) {
                                                        }
                                                    }
                                                }

                                                gd = new GridData();
                                                final Button btApply = new Button(tableComposite, SWT.PUSH);
                                                btApply.setText(al.bundle.getString("global.buttonApply"));
                                                // Same flow as Apply on an existing row, except that
                                                // the VID in the OID keys comes from the row's text
                                                // field rather than a loop counter.
                                                btApply.addSelectionListener(new SelectionAdapter() {
                                                    @Override
                                                    public void widgetSelected(SelectionEvent e) {
                                                        final String vlanAlias = txtName.getText();
                                                        final String vlanId = txtVid.getText();
                                                        HashMap<String, String> data = new HashMap<String, String>();
                                                        data.put(".1.3.6.1.2.1.17.7.1.4.3.1.1." + vlanId, "s" + vlanAlias);
                                                        int x = 0;
                                                        try {
                                                            for (int i = 0; i < 8; i++) {
                                                                if (portMemberCheckButton[i].getSelection()) {
                                                                    x |= (int) (Math.pow(2, i));
                                                                }
                                                            }
                                                        } catch (Exception ex) {
                                                            NmpLogManager.getLogManager().debugLog(ex);
                                                        }
                                                        String xx1 = Integer.toHexString(x);
                                                        data.put(".1.3.6.1.2.1.17.7.1.4.3.1.2." + vlanId, "h" + xx1 + ":00:00:00");
                                                        final String newPortMembers = xx1 + ":00:00:00";
                                                        new Thread(new Runnable() {
                                                            public void run() {
                                                                if (!GuiDisplay.getDisplayInstance().isDisposed()) {
                                                                    GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            EventManager.getEventManager().userDeviceEvent(
                                                                                    EventManager.getCurrentUserName(),
                                                                                    device,
                                                                                    7,
                                                                                    al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("main.menu.edit") + " - VLAN: VID" + vlanId + "]",
                                                                                    false);
                                                                        }
                                                                    });
                                                                }
                                                                DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
                                                                boolean test = sender.setSELVEVIODeviceData(data, 1);
                                                                boolean testFin = test;
                                                                if (test) {
                                                                    if (device.getDeviceHashMapDataSNMP() != null) {
                                                                        device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.17.7.1.4.3.1.1." + vlanId, vlanAlias);
                                                                        device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.17.7.1.4.3.1.2." + vlanId, newPortMembers);
                                                                    }
                                                                }
                                                                if (!GuiDisplay.getDisplayInstance().isDisposed()) {
                                                                    GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            if (testFin) {
                                                                                EventManager.getEventManager().deviceEvent(device, 8,
                                                                                        al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + "[" + al.bundle.getString("main.menu.edit") + " - VLAN: VID" + vlanId + "]",
                                                                                        false);
                                                                                if (sh != null && !sh.isDisposed()) {
                                                                                    txtName.setText(vlanAlias);
                                                                                }
                                                                            } else {
                                                                                EventManager.getEventManager().deviceEvent(device, 9,
                                                                                        al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + "[" + al.bundle.getString("main.menu.edit") + " - VLAN: VID" + vlanId + "]",
                                                                                        false);
                                                                                if (sh != null && !sh.isDisposed()) {
                                                                                    // On failure the name goes back to the entry in the
                                                                                    // map captured when the dialog opened.
                                                                                    txtName.setText(deviceData.get(".1.3.6.1.2.1.17.7.1.4.3.1.1." + vlanId));
                                                                                }
                                                                            }

                                                                        }
                                                                    });
                                                                }
                                                            }
                                                        }).start();
                                                    }
                                                });
                                                btApply.setLayoutData(gd);

                                                gd = new GridData();
                                                final Button btDelete = new Button(tableComposite, SWT.PUSH);
                                                btDelete.setText(al.bundle.getString("main.menu.del"));
                                                btDelete.setLayoutData(gd);
                                                btDelete.addSelectionListener(new SelectionAdapter() {
                                                    @Override
                                                    public void widgetSelected(SelectionEvent e) {
                                                        final String vlanAlias = txtName.getText();
                                                        final String vlanId = txtVid.getText();
                                                        HashMap<String, String> data = new HashMap<String, String>();
                                                        // Same as Delete on an existing row: a value of 6 to
                                                        // the .5 column, followed by row disposal and cache
                                                        // removal on success.
                                                        data.put(".1.3.6.1.2.1.17.7.1.4.3.1.5." + vlanId, "i6");
                                                        new Thread(new Runnable() {
                                                            public void run() {
                                                                if (!GuiDisplay.getDisplayInstance().isDisposed()) {
                                                                    GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            EventManager.getEventManager().userDeviceEvent(
                                                                                    EventManager.getCurrentUserName(),
                                                                                    device,
                                                                                    7,
                                                                                    al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("main.menu.del") + " VLAN: VID" + vlanId + ", " + al.bundle.getString("info.txt243") + ": " + vlanAlias + "]",
                                                                                    false);
                                                                        }
                                                                    });
                                                                }
                                                                DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
                                                                boolean test = sender.setSELVEVIODeviceData(data, 1);
                                                                if (test) {
                                                                    if (sh != null && !sh.isDisposed()) {
                                                                        GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                                                                            @Override
                                                                            public void run() {
                                                                                // Disposes the five cells this runnable created,
                                                                                // captured from the enclosing scope.
                                                                                txtName.dispose();
                                                                                txtVid.dispose();
                                                                                c.dispose();
                                                                                btApply.dispose();
                                                                                btDelete.dispose();
                                                                                Point pt = tableComposite.computeSize(-1, -1);
                                                                                tableComposite.setSize(pt);
                                                                                tableComposite.update();
                                                                            }
                                                                        });
                                                                    }
                                                                    if (device.getDeviceHashMapDataSNMP() != null) {
                                                                        device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.17.7.1.4.3.1.1." + vlanId);
                                                                        device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.17.7.1.4.3.1.2." + vlanId);
                                                                        device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.17.7.1.4.3.1.3." + vlanId);
                                                                        device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.17.7.1.4.3.1.4." + vlanId);
                                                                        device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.17.7.1.4.3.1.5." + vlanId);
                                                                    }
                                                                }
                                                                final boolean testFin = test;
                                                                if (!GuiDisplay.getDisplayInstance().isDisposed()) {
                                                                    GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                                                                        @Override
                                                                        public void run() {
                                                                            if (testFin) {
                                                                                EventManager.getEventManager().deviceEvent(device, 8,
                                                                                        "VLAN: VID" + vlanId + ", " + al.bundle.getString("info.txt243") + ": " + vlanAlias + " - " + al.bundle.getString("info.txt304"),
                                                                                        false);
                                                                            } else {
                                                                                EventManager.getEventManager().deviceEvent(device, 9,
                                                                                        "VLAN: VID" + vlanId + ", " + al.bundle.getString("info.txt243") + ": " + vlanAlias + " - " + al.bundle.getString("info.txt304_1"),
                                                                                        false);
                                                                            }
                                                                        }
                                                                    });
                                                                }
                                                            }
                                                        }).start();
                                                    }
                                                });

                                                // Recomputes the content size so the new row falls
                                                // inside the scrolled area; otherwise it would be
                                                // clipped at the old size.
                                                Point pt = tableComposite.computeSize(-1, -1);
                                                tableComposite.setSize(pt);
                                                tableComposite.update();
                                            }
                                        });
                                    }
                                    // Fills all five cached columns for the new VID: the name, the
                                    // member string, "00:00:00:00" for .3 and .4, and "1" for .5.
                                    // This runs on the worker thread after the UI runnable above
                                    // has returned.
                                    if (device.getDeviceHashMapDataSNMP() != null) {
                                        device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.17.7.1.4.3.1.1." + vlanId, vlanAlias);
                                        device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.17.7.1.4.3.1.2." + vlanId, newPortMembers);
                                        device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.17.7.1.4.3.1.3." + vlanId, "00:00:00:00");
                                        device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.17.7.1.4.3.1.4." + vlanId, "00:00:00:00");
                                        device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.17.7.1.4.3.1.5." + vlanId, "1");
                                    }
                                } else {
                                    // When the name and members fail after the first request
                                    // succeeded, the code writes 6 to the same .5 column, the
                                    // value the Delete buttons send. The result of this request is
                                    // ignored, and the attempt is still reported as a failure.
                                    data.put(".1.3.6.1.2.1.17.7.1.4.3.1.5." + vlanId, "i6");
                                    sender.setSELVEVIODeviceData(data, 1);
                                }
                            }
                            // test is true only if both requests succeeded; its final value picks
                            // the code 8 or code 9 event below.
                            final boolean testFin = test;
                            if (!GuiDisplay.getDisplayInstance().isDisposed()) {
                                GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (testFin) {
                                            EventManager.getEventManager().deviceEvent(device, 8,
                                                    "VLAN - " + al.bundle.getString("info.txt303") + ": VID" + vlanId + ", " + al.bundle.getString("info.txt243") + ": " + vlanAlias,
                                                    false);
                                        } else {
                                            EventManager.getEventManager().deviceEvent(device, 9,
                                                    "VLAN - " + al.bundle.getString("info.txt303_1") + ": VID" + vlanId + ", " + al.bundle.getString("info.txt243") + ": " + vlanAlias,
                                                    false);
                                        }
                                    }
                                });
                            }

                        }
                    }).start();
                } else {
                    // Shown for a non-numeric, out-of-range or already listed VID; the range hint
                    // in the message matches the 1 to 4094 check.
                    MessageBox mb = new MessageBox(sh, SWT.ICON_ERROR);
                    mb.setText(al.bundle.getString("global.error"));
                    mb.setMessage(al.bundle.getString("info.txt1113") + " (0 < VID < 4095)");
                    mb.open();
                }
            }
        });

        shGd = new GridData();
        shGd.grabExcessHorizontalSpace = true;
        shGd.horizontalAlignment = SWT.FILL;

        // Second group: one row per port with PVID, ingress filtering, accepted frame types, mode
        // and an Apply button, laid out in six columns that match the header below.
        grp = new Group(sh, SWT.NONE);
        grp.setText("Vlan tag rule");
        grp.setLayoutData(shGd);
        gl = new GridLayout();
        gl.marginHeight = 5;
        gl.marginWidth = 5;
        gl.horizontalSpacing = 15;
        gl.makeColumnsEqualWidth = false;
        gl.numColumns = 6;
        grp.setLayout(gl);

        //fill the header
        for (String headerName : new String[]{"Port no", "PVID", "Ingress filtering", "Acceptable Frame Types", "Mode", ""}) {
            gd = new GridData();
            l = new Label(grp, SWT.NULL);
            l.setText(headerName);
            l.setLayoutData(gd);
        }

        //fill the table
        gd = new GridData();
        gd.grabExcessHorizontalSpace = true;
        gd.horizontalAlignment = SWT.FILL;
        // A full-width separator, so port rows start in column one.
        gd.horizontalSpan = 6;
        l = new Label(grp, SWT.HORIZONTAL | SWT.SEPARATOR);
        l.setLayoutData(gd);

        // -1 means there is no usable untagged-ports value, and each Mode combo then stays without
        // a selection.
        int xValue = -1;
        if (existingStaticUntaggedPorts != null) {
            // Only the first octet is parsed as hex, so "06:00:00:00" gives 6; a non-hex octet
            // leaves xValue at -1.
            String[] xTable = existingStaticUntaggedPorts.split(":");
            if (xTable != null && xTable.length >= 1) {
                try {
                    xValue = Integer.parseInt(xTable[0], 16);
                } catch (Exception ex) {
                }
            }
        }

        // Shows up to eight ports. A port's row appears only when its three cached values (.1, .2
        // and .3 of the port entry) are all present; a missing one drops the whole row. Each row
        // contributes exactly six cells.
        for (int portIndex = 1; portIndex <= 8; portIndex++) {
            final int finalI = portIndex;
            if (deviceData != null
                    && deviceData.containsKey(".1.3.6.1.2.1.17.7.1.4.5.1.1." + finalI)
                    && deviceData.containsKey(".1.3.6.1.2.1.17.7.1.4.5.1.3." + finalI)
                    && deviceData.containsKey(".1.3.6.1.2.1.17.7.1.4.5.1.2." + finalI)) {
                //no
                gd = new GridData();
                l = new Label(grp, SWT.NULL);
                l.setText("" + finalI);
                l.setLayoutData(gd);

                //pvid
                gd = new GridData();
                gd.widthHint = 50;
                final Text txtPvid = new Text(grp, SWT.BORDER);
                // The PVID is shown as cached and edited as free text; it is validated only when
                // Apply is pressed.
                txtPvid.setText(deviceData.get(".1.3.6.1.2.1.17.7.1.4.5.1.1." + finalI));
                txtPvid.setLayoutData(gd);

                //ingress filtering
                gd = new GridData();
                gd.horizontalAlignment = GridData.CENTER;
                final Button btIngressFilt = new Button(grp, SWT.CHECK);
                btIngressFilt.setLayoutData(gd);
                // Checked only when the cached value is "1"; any other value leaves the box clear.
                btIngressFilt.setSelection(deviceData.get(".1.3.6.1.2.1.17.7.1.4.5.1.3." + finalI).equals("1"));

                //acceptable frame types
                gd = new GridData();
                final Combo cbAcceptableFrameTypes = new Combo(grp, SWT.READ_ONLY | SWT.BORDER);
                cbAcceptableFrameTypes.setLayoutData(gd);
                cbAcceptableFrameTypes.add("All");
                cbAcceptableFrameTypes.add("OnlyVlanTagged");
                // "1" selects "All" (index 0); any other cached value selects "OnlyVlanTagged".
                cbAcceptableFrameTypes.select((deviceData.get(".1.3.6.1.2.1.17.7.1.4.5.1.2." + finalI).equals("1")) ? 0 : 1);

                //mode
                gd = new GridData();
                final Combo cbMode = new Combo(grp, SWT.READ_ONLY | SWT.BORDER);
                cbMode.setLayoutData(gd);
                cbMode.add("Access");
                cbMode.add("Trunk");
                // Mode is display-only: it is derived from the untagged-ports bitmask and is never
                // sent by Apply.
                cbMode.setEnabled(false);
                if (xValue != -1) {
                    // A set (untagged) bit for this port selects "Access", and a clear bit selects
                    // "Trunk". Example: xValue 0x06 shows ports 2 and 3 as Access. When xValue is
                    // -1 the combo is left with no selection.
                    int test = xValue & ((int) Math.pow(2, finalI - 1));
                    if (test != 0) {
                        cbMode.select(0);
                    } else {
                        cbMode.select(1);
                    }
                }

                //apply button
                gd = new GridData();
                gd.grabExcessHorizontalSpace = true;
                gd.horizontalAlignment = GridData.CENTER;
                final Button btApply = new Button(grp, SWT.PUSH);
                btApply.setText(al.bundle.getString("global.buttonApply"));
                btApply.setLayoutData(gd);
                btApply.addSelectionListener(new SelectionAdapter() {
                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        // Read on the UI thread before the worker starts.
                        final String pvid = txtPvid.getText();
                        // The checkbox and the combo map back to the values read at open: checked
                        // gives 1 and unchecked gives 2; "All" gives 1 and "OnlyVlanTagged" gives
                        // 2.
                        final int ingressFilt = (btIngressFilt.getSelection()) ? 1 : 2;
                        final int allowedFrameTypes = (cbAcceptableFrameTypes.getSelectionIndex() == 0) ? 1 : 2;
                        HashMap<String, String> data = new HashMap<String, String>();
                        // The PVID goes out with a "g" prefix and the other two values with "i";
                        // after success the cache stores them without prefixes.
                        data.put(".1.3.6.1.2.1.17.7.1.4.5.1.1." + finalI, "g" + pvid);
                        data.put(".1.3.6.1.2.1.17.7.1.4.5.1.3." + finalI, "i" + ingressFilt);
                        data.put(".1.3.6.1.2.1.17.7.1.4.5.1.2." + finalI, "i" + allowedFrameTypes);

                        // Same 1 to 4094 rule as the add form, but with no check against the VIDs
                        // already listed.
                        boolean vlanIdValueTest = true;
                        try {
                            int vlanIdInt = Integer.parseInt(pvid);
                            if (vlanIdInt < 1 || vlanIdInt > 4094) {
                                vlanIdValueTest = false;
                            }
                        } catch (Exception ex) {
                            vlanIdValueTest = false;
                        }

                        if (vlanIdValueTest) {
                            new Thread(new Runnable() {
                                public void run() {
                                    if (!GuiDisplay.getDisplayInstance().isDisposed()) {
                                        GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                                            @Override
                                            public void run() {
                                                EventManager.getEventManager().userDeviceEvent(
                                                        EventManager.getCurrentUserName(),
                                                        device,
                                                        7,
                                                        al.bundle.getString("msg.txt36") + "[Edit Port VLAN tag rule: port" + finalI + "]",
                                                        false);
                                            }
                                        });
                                    }
                                    DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
                                    // All three values for this port go out in one request.
                                    boolean test = sender.setSELVEVIODeviceData(data, 1);
                                    if (test) {
                                        if (device.getDeviceHashMapDataSNMP() != null) {
                                            device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.17.7.1.4.5.1.1." + finalI, "" + pvid);
                                            device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.17.7.1.4.5.1.3." + finalI, "" + ingressFilt);
                                            device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.17.7.1.4.5.1.2." + finalI, "" + allowedFrameTypes);
                                        }
                                    } else {
                                        // After a failure the three controls are reset to cached
                                        // values. The PVID comes from the device's current map;
                                        // ingress filtering and frame types come from the map
                                        // captured at open.
                                        if (sh != null && !sh.isDisposed()) {
                                            GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                                                @Override
                                                public void run() {
                                                    txtPvid.setText(device.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.17.7.1.4.5.1.1." + finalI));
                                                    btIngressFilt.setSelection((deviceData.get(".1.3.6.1.2.1.17.7.1.4.5.1.3." + finalI)).equals("1"));
                                                    cbAcceptableFrameTypes.select(((deviceData.get(".1.3.6.1.2.1.17.7.1.4.5.1.2." + finalI)).equals("1")) ? 0 : 1);
                                                }
                                            });
                                        }
                                    }
                                    final boolean testFin = test;
                                    if (!GuiDisplay.getDisplayInstance().isDisposed()) {
                                        GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Code 8 reports success and code 9 failure, naming
                                                // the port number.
                                                if (testFin) {
                                                    EventManager.getEventManager().deviceEvent(device, 8,
                                                            al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + "[Edit Port VLAN tag rule: port" + finalI + "]",
                                                            false);
                                                } else {
                                                    EventManager.getEventManager().deviceEvent(device, 9,
                                                            al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + "[Edit Port VLAN tag rule: port" + finalI + "]",
                                                            false);
                                                }
                                            }
                                        });
                                    }
                                }
                            }).start();
                        } else {
                            // Shown for a non-numeric or out-of-range PVID; nothing is sent.
                            MessageBox mb = new MessageBox(sh, SWT.ICON_ERROR);
                            mb.setText(al.bundle.getString("global.error"));
                            mb.setMessage(al.bundle.getString("info.txt1113") + " (0 < VID < 4095)");
                            mb.open();
                        }
                    }
                });
            }
        }

        shGd = new GridData();
        shGd.grabExcessHorizontalSpace = true;
        shGd.horizontalAlignment = SWT.FILL;
        // The third group holds only the full-width Close button.
        grp = new Group(sh, SWT.NONE);
        grp.setLayoutData(shGd);
        GridLayout grpGl = new GridLayout();
        grpGl.numColumns = 1;
        grpGl.makeColumnsEqualWidth = true;
        grpGl.marginHeight = 5;
        grpGl.marginWidth = 5;
        grp.setLayout(grpGl);

        GridData grpGd = new GridData();
        grpGd.grabExcessHorizontalSpace = true;
        grpGd.horizontalAlignment = SWT.FILL;

        Button btClose = new Button(grp, SWT.PUSH);
        btClose.setText(al.bundle.getString("global.buttonClose"));
        btClose.setLayoutData(grpGd);
        btClose.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Closing disposes the shell, which ends the event loop at the bottom of this
                // method. Workers already started keep running; they check the shell before
                // touching its widgets.
                sh.close();
            }
        });

        // Must be set before pack, which asks this layout for the preferred size of the three
        // stacked groups.
        sh.setLayout(shGl);
        sh.pack();

        sh.open();
        // Runs a nested event loop until the dialog is disposed, sleeping when no events are
        // pending; this makes the call block while the modal dialog is open.
        while (!sh.isDisposed()) {
            if (!GuiDisplay.getDisplayInstance().readAndDispatch()) {
                GuiDisplay.getDisplayInstance().sleep();
            }
        }
    }
}
