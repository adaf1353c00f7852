/*
 * Builds and runs a modal SWT dialog that shows a multiplexer device's SNMP-backed settings and
 * writes edited values back to the device. The dialog method fills text fields and combos from the
 * device's SNMP value map and checks the numeric fields when Apply is pressed. Valid input is
 * packed into a map keyed by OID, with type-prefixed values. A background thread sends that map
 * through DeviceGetSetDataSNMP, copies the values into the device map on success, and posts a
 * start event and a result event to EventManager through the display's syncExec. The method runs
 * its own event loop, so it returns only after the dialog is disposed and must be called on the UI
 * thread.
 */
package com.selvevio.device.ipMux;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Defines a new window to manage values of an IP multiplexer.
 */
public class IpMuxDeviceSettingsWindow {

    public IpMuxDeviceSettingsWindow() {
    }

    /**
     * Defines the new window object and creates the corresponding elements of the new window.
     * This method also handles button activity.
     *
     * @param parentShell - the current application level shell.
     */
    public void displayIpMuxDeviceWindow(Shell parentShell, final DeviceObject device) {

        // The shared ApplicationLogic instance supplies the resource bundle used for every
        // localized label and message in this dialog.
        final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

        // APPLICATION_MODAL blocks input to the application's other windows while this dialog is
        // open.
        final Shell sh = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
        sh.setText(al.bundle.getString("popup.dev.txt26") + " - " + device.getDeviceAddress());
        // Places the dialog 100 pixels left of the parent's horizontal centre and 20 pixels below
        // its top. For example, a parent at (200, 100) that is 800 pixels wide puts the dialog at
        // (500, 120).
        sh.setLocation(parentShell.getLocation().x + (parentShell.getSize().x / 2) - 100, parentShell.getLocation().y + 20);
        sh.setImage(parentShell.getImage());

        // This one-column layout is only stored here; it is applied to the shell just before pack,
        // once all children exist.
        GridLayout shGl = new GridLayout();
        shGl.numColumns = 1;
        shGl.makeColumnsEqualWidth = true;
        shGl.marginHeight = 5;
        shGl.marginWidth = 5;
        // Lets each top-level group stretch across the full dialog width.
        GridData shGd = new GridData();
        shGd.grabExcessHorizontalSpace = true;
        shGd.horizontalAlignment = GridData.FILL;

        // first group structure
        Group grp = new Group(sh, SWT.NONE);
        grp.setLayoutData(shGd);
        GridLayout grpGl = new GridLayout();
        grpGl.numColumns = 2;
        grpGl.makeColumnsEqualWidth = true;
        grpGl.marginHeight = 5;
        grpGl.marginWidth = 5;
        grpGl.horizontalSpacing = 10;
        grp.setLayout(grpGl);
        // Each widget gets a fresh GridData because SWT layout data must not be shared between
        // controls. This first one keeps the label at its default size.
        GridData grpGd = new GridData();

        // SYSNAME
        Label l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("info.txt13"));
        l.setLayoutData(grpGd);

        grpGd = new GridData();
        grpGd.widthHint = 150;
        final Text txtName = new Text(grp, SWT.BORDER);
        txtName.setLayoutData(grpGd);
        // A field is prefilled only when the device has an SNMP map and that key is present;
        // otherwise it stays empty. Standard system values are stored under their numeric OIDs,
        // while device-specific values use the named keys such as "deviceProtocolPort.0" that the
        // apply thread writes back.
        if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.5.0")) {
            txtName.setText(device.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.5.0"));
        }

        // SYSLOCATION
        grpGd = new GridData();
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("info.txt14"));
        l.setLayoutData(grpGd);

        grpGd = new GridData();
        grpGd.widthHint = 150;
        final Text txtLocation = new Text(grp, SWT.BORDER);
        txtLocation.setLayoutData(grpGd);
        if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.6.0")) {
            txtLocation.setText(device.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.6.0"));
        }

        // SYSCONTACT
        grpGd = new GridData();
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("info.txt203"));
        l.setLayoutData(grpGd);

        grpGd = new GridData();
        grpGd.widthHint = 150;
        final Text txtContact = new Text(grp, SWT.BORDER);
        txtContact.setLayoutData(grpGd);
        if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.2.1.1.4.0")) {
            txtContact.setText(device.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.1.4.0"));
        }

        // Protocol port
        grpGd = new GridData();
        l = new Label(grp, SWT.NONE);
        l.setText("GRE protocol port");
        l.setLayoutData(grpGd);

        grpGd = new GridData();
        grpGd.widthHint = 50;
        final Text txtProtocolPort = new Text(grp, SWT.BORDER);
        txtProtocolPort.setLayoutData(grpGd);
        if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("deviceProtocolPort.0")) {
            txtProtocolPort.setText(device.getDeviceHashMapDataSNMP().get("deviceProtocolPort.0"));
        }

        // diffServ
        grpGd = new GridData();
        l = new Label(grp, SWT.NONE);
        l.setText("DiffServ code (0, 4, 8, 12, 16, ... 252)");
        l.setLayoutData(grpGd);

        grpGd = new GridData();
        grpGd.widthHint = 50;
        final Text txtDiffServ = new Text(grp, SWT.BORDER);
        txtDiffServ.setLayoutData(grpGd);
        if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("deviceDiffServ.0")) {
            txtDiffServ.setText(device.getDeviceHashMapDataSNMP().get("deviceDiffServ.0"));
        }

        // VLAN Mode
        grpGd = new GridData();
        l = new Label(grp, SWT.NONE);
        l.setText("VLAN " +al.bundle.getString("info.txt103"));
        l.setLayoutData(grpGd);

        grpGd = new GridData();
        grpGd.widthHint = 100;
        final Combo cbVlanMode = new Combo(grp, SWT.BORDER);
        cbVlanMode.setLayoutData(grpGd);
        cbVlanMode.add("disabled");
        cbVlanMode.add("payload-only");
        cbVlanMode.add("mgmt-only");
        cbVlanMode.add("all-traffic");
        if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("deviceVlanMode.0")) {
            // The stored value is used directly as a combo index in the order added above. For
            // example, "2" selects "mgmt-only" and "0" selects "disabled".
            cbVlanMode.select(Integer.parseInt(device.getDeviceHashMapDataSNMP().get("deviceVlanMode.0")));
        }

        // Vlan ID
        grpGd = new GridData();
        l = new Label(grp, SWT.NONE);
        l.setText("VLAN ID");
        l.setLayoutData(grpGd);

        grpGd = new GridData();
        grpGd.widthHint = 50;
        final Text txtVlanId = new Text(grp, SWT.BORDER);
        txtVlanId.setLayoutData(grpGd);
        if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("deviceVlanID.0")) {
            txtVlanId.setText(device.getDeviceHashMapDataSNMP().get("deviceVlanID.0"));
        }

        // Vlan priority
        grpGd = new GridData();
        l = new Label(grp, SWT.NONE);
        l.setText("VLAN Prio.");
        l.setLayoutData(grpGd);

        grpGd = new GridData();
        grpGd.widthHint = 50;
        final Combo cbVlanPrio = new Combo(grp, SWT.BORDER);
        cbVlanPrio.setLayoutData(grpGd);
        cbVlanPrio.add("0");
        cbVlanPrio.add("1");
        cbVlanPrio.add("2");
        cbVlanPrio.add("3");
        cbVlanPrio.add("4");
        cbVlanPrio.add("5");
        cbVlanPrio.add("6");
        cbVlanPrio.add("7");
        if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("deviceVlanPrio.0")) {
            // A priority that is not a number falls back to index 0 instead of leaving the combo
            // without a selection.
            try {
                int select = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("deviceVlanPrio.0"));
                cbVlanPrio.select(select);
            } catch (Exception e) {
                cbVlanPrio.select(0);
            }
        }


        // second group structure
        shGd = new GridData();
        shGd.grabExcessHorizontalSpace = true;
        shGd.horizontalAlignment = GridData.FILL;
        grp = new Group(sh, SWT.NONE);
        grp.setLayoutData(shGd);
        grpGl = new GridLayout();
        grpGl.numColumns = 2;
        grpGl.makeColumnsEqualWidth = true;
        grpGl.marginHeight = 5;
        grpGl.marginWidth = 5;
        grp.setLayout(grpGl);

        // control button
        grpGd = new GridData();
        grpGd.grabExcessHorizontalSpace = true;
        grpGd.horizontalAlignment = GridData.FILL;

        final Button btApp = new Button(grp, SWT.PUSH);
        btApp.setText(al.bundle.getString("global.buttonApply"));
        btApp.setLayoutData(grpGd);

        btApp.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {

                // Starts as valid; any failed range check or parse error below clears it.
                boolean test = true;

                try {
                    // The fields are parsed in order, and the first non-numeric one jumps straight
                    // to the catch. The accepted port range is 0 to 9999 inclusive.
                    int port = Integer.parseInt(txtProtocolPort.getText());
                    if (port < 0 || port > 9999) {
                        test = false;
                    }

                    int diffCode = Integer.parseInt(txtDiffServ.getText());
                    // Accepts multiples of 4 from 0 through 252. For example, 48 passes, but 46
                    // fails because 46 % 4 is 2, and 256 fails on the upper bound.
                    if (diffCode < 0 || diffCode%4 != 0 || diffCode > 252) {
                        test = false;
                    }

                    // The accepted VLAN ID range is 0 to 4095 inclusive.
                    int vlanId = Integer.parseInt(txtVlanId.getText());
                    if (vlanId < 0 || vlanId > 4095) {
                        test = false;
                    }

                } catch (NumberFormatException ex) {
                    test = false;
                }

                if (test) {

                    // Each value carries a one-letter prefix: "s" on the free-text fields and "i"
                    // on the numeric ones. The write-back after a successful set strips it with
                    // substring(1).
                    final HashMap<String, String> data = new HashMap<String, String>();

                    data.put(".1.3.6.1.2.1.1.4.0", "s" + txtContact.getText());
                    data.put(".1.3.6.1.2.1.1.5.0", "s" + txtName.getText());
                    data.put(".1.3.6.1.2.1.1.6.0", "s" + txtLocation.getText());
                    // enterprise-specific values
                    data.put(".1.3.6.1.4.1.3181.8.3.1.3.0", "i" + txtProtocolPort.getText());
                    data.put(".1.3.6.1.4.1.3181.8.3.1.4.0", "i" + txtDiffServ.getText());
                    // The combos send their selection index, not their text. If nothing is
                    // selected, getSelectionIndex returns -1 and the value becomes "i-1".
                    data.put(".1.3.6.1.4.1.3181.8.3.1.5.0", "i" + cbVlanMode.getSelectionIndex());
                    data.put(".1.3.6.1.4.1.3181.8.3.1.6.0", "i" + txtVlanId.getText());
                    data.put(".1.3.6.1.4.1.3181.8.3.1.7.0", "i" + cbVlanPrio.getSelectionIndex());



                    // The SNMP set runs off the UI thread so the dialog and main window stay
                    // responsive. Every GUI or event call from this thread is routed through the
                    // display's syncExec.
                    new Thread(new Runnable() {

                        @Override
                        public void run() {

                            // The display is checked first because syncExec on a disposed display
                            // throws. The start event is therefore skipped after the application
                            // has shut down, but the set itself still runs.
                            if (!GuiDisplay.getDisplayInstance().isDisposed()) {
                                GuiDisplay.getDisplayInstance().syncExec(new Runnable() {

                                    @Override
                                    public void run() {

                                        // Logs the start of the set under the current user's name
                                        // before any SNMP traffic is sent.
                                        EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device,
                                                7,
                                                al.bundle.getString("msg.txt26_1"), false);

                                    }
                                });
                            }

                            DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
                            // The outcome of this call decides both whether the local map is
                            // updated and which result event is posted.
                            boolean test = sender.setSELVEVIODeviceData(data, 1);

                            // The device map is updated only after a successful set, so reopening
                            // the dialog shows the values just written. Standard values go back
                            // under their OIDs, and enterprise OIDs are mapped back to the named
                            // keys read when the dialog is filled. For example, "i48" is stored as
                            // "48" under "deviceDiffServ.0".
                            if (test) {

                                // apply values to the device HashMap
                                if (data.containsKey(".1.3.6.1.2.1.1.4.0")) {
                                    device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.1.4.0",
                                            data.get(".1.3.6.1.2.1.1.4.0").substring(1));
                                }

                                if (data.containsKey(".1.3.6.1.2.1.1.5.0")) {
                                    device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.1.5.0",
                                            data.get(".1.3.6.1.2.1.1.5.0").substring(1));
                                }

                                if (data.containsKey(".1.3.6.1.2.1.1.6.0")) {
                                    device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.1.6.0",
                                            data.get(".1.3.6.1.2.1.1.6.0").substring(1));
                                }

                                if (data.containsKey(".1.3.6.1.4.1.3181.8.3.1.3.0")) {
                                    device.getDeviceHashMapDataSNMP().put("deviceProtocolPort.0",
                                            data.get(".1.3.6.1.4.1.3181.8.3.1.3.0").substring(1));
                                }

                                if (data.containsKey(".1.3.6.1.4.1.3181.8.3.1.4.0")) {
                                    device.getDeviceHashMapDataSNMP().put("deviceDiffServ.0",
                                            data.get(".1.3.6.1.4.1.3181.8.3.1.4.0").substring(1));
                                }

                                if (data.containsKey(".1.3.6.1.4.1.3181.8.3.1.5.0")) {
                                    device.getDeviceHashMapDataSNMP().put("deviceVlanMode.0",
                                            data.get(".1.3.6.1.4.1.3181.8.3.1.5.0").substring(1));
                                }

                                if (data.containsKey(".1.3.6.1.4.1.3181.8.3.1.6.0")) {
                                    device.getDeviceHashMapDataSNMP().put("deviceVlanID.0",
                                            data.get(".1.3.6.1.4.1.3181.8.3.1.6.0").substring(1));
                                }

                                if (data.containsKey(".1.3.6.1.4.1.3181.8.3.1.7.0")) {
                                    device.getDeviceHashMapDataSNMP().put("deviceVlanPrio.0",
                                            data.get(".1.3.6.1.4.1.3181.8.3.1.7.0").substring(1));
                                }
                            }

                            // Gives the inner Runnable a final copy of the set result to read.
                            final boolean testFin = test;

                            // report the result of the set operation
                            if (!GuiDisplay.getDisplayInstance().isDisposed()) {
                                GuiDisplay.getDisplayInstance().syncExec(new Runnable() {

                                    @Override
                                    public void run() {

                                        // Posts event 8 with a success text after a successful
                                        // set, or event 9 with a failure text otherwise. Both
                                        // texts share the same "msg.txt37" prefix.
                                        if (testFin) {
                                            EventManager.getEventManager().deviceEvent(device,
                                                    8,
                                                    al.bundle.getString("msg.txt37") + " "
                                                    + al.bundle.getString("msg.txt40"), false);

                                        } else {
                                            EventManager.getEventManager().deviceEvent(device,
                                                    9,
                                                    al.bundle.getString("msg.txt37") + " "
                                                    + al.bundle.getString("msg.txt41"), false);
                                        }
                                    }
                                });
                            }

                        }
                    }).start();

                } else {
                    // Only invalid input reaches this branch, and nothing is sent to the device.
                    // The message box blocks until the user dismisses it.
                    MessageBox mb = new MessageBox(sh, SWT.ICON_ERROR);
                    mb.setText(al.bundle.getString("global.error"));
                    mb.setMessage("Check data format:\n"
                            + "\n"
                            + "- GRE protcol port -> (integer) 0 < x <9999\n"
                            + "- DiffServ code -> (integer) 0, 4, 8, 12, 16, ...252\n"
                            + "- VLAN id -> (integer) 0 < x < 4095");
                    mb.open();
                }

                // The dialog closes in both branches. After Apply it closes at once while the
                // background thread may still be sending. After a validation error it closes once
                // the message box is dismissed, so the entered values are lost.
                sh.close();
            }
        });

        grpGd = new GridData();
        grpGd.grabExcessHorizontalSpace = true;
        grpGd.horizontalAlignment = GridData.FILL;
        final Button btClose = new Button(grp, SWT.PUSH);
        btClose.setText(al.bundle.getString("global.buttonClose"));
        btClose.setLayoutData(grpGd);

        btClose.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                // Closing disposes the shell, which ends the event loop below and lets the method
                // return.
                sh.close();
            }
        });

        // Packing after all children exist sizes the dialog to the preferred size of its groups
        // and fields.
        sh.setLayout(shGl);
        sh.pack();
        sh.open();

        // This local event loop keeps the method from returning until the dialog is disposed. It
        // sleeps whenever no event is pending.
        while (!sh.isDisposed()) {

            if (!GuiDisplay.getDisplayInstance().readAndDispatch()) {
                GuiDisplay.getDisplayInstance().sleep();
            }
        }
    }
}
