/*
 * Builds and runs a modal SWT window for editing the channels of a 12- or 24-channel device, with
 * one row per channel (alias, enable, channel mode, twisted-pair and fiber link mode, and the
 * CHCFGLFPT option) plus a final row that applies the same choices to every channel. Each row is
 * first filled either from the device's UDP "C1" data or from the deviceData map, and its enable
 * checkbox and mode combo grey out the dependent controls. Apply buttons write the values back by
 * one of two paths chosen by the device type: UDP devices get their C1 data updated and a C1 frame
 * sent per channel, all other types get SNMP sets built from per-column keys. Network work runs on
 * background threads, and the method blocks in its own event loop until the window is closed.
 */
package com.selvevio.device.converter;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiActions;
import com.selvevio.gui.GuiDisplay;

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
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Settings of the converter channels window
 *
 */
public class ConverterWindowChannelSettings {

    public ConverterWindowChannelSettings() {
    }

    /**
     * Opens the window and returns only after the user closes it. deviceData may be null; when it
     * is, rows start empty unless UDP C1 data exists, and nothing is cached after SNMP writes. The
     * row count comes from the device type: 24 for the two 24-channel types, 12 for the two
     * 12-channel types, none for any other type.
     */
    public void conwerterChannelSettingsWindow(Shell parentShell, final DeviceObject device, final HashMap<String, String> deviceData) {
        // Selects the UDP path for reading and writing; every other device type, including the two
        // SNMP types, goes through the deviceData map and SNMP sets.
        final boolean udp = ((device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW) || ((device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_24_NEW)));

        final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
        // APPLICATION_MODAL blocks input to the application's other windows while this one is
        // open.
        final Shell sh = new Shell(parentShell, SWT.APPLICATION_MODAL | SWT.SHELL_TRIM);
        sh.setText(al.bundle.getString("info.txt142"));
        // Places the window's left edge 400 pixels left of the parent's horizontal centre, aligned
        // with the parent's top; e.g. a parent at x=100 that is 1000 wide gives x = 100 + 500 -
        // 400 = 200.
        sh.setLocation(parentShell.getLocation().x + parentShell.getSize().x / 2 - 400, parentShell.getLocation().y);

        GridLayout shGl = new GridLayout();
        shGl.numColumns = 1;
        shGl.makeColumnsEqualWidth = false;
        shGl.marginHeight = 5;
        shGl.marginWidth = 5;
        GridData shellGd = new GridData();
        shellGd.grabExcessHorizontalSpace = true;
        shellGd.horizontalAlignment = SWT.FILL;
        shellGd.grabExcessVerticalSpace = true;
        shellGd.verticalAlignment = SWT.FILL;

        // Outer scroller holding the whole table, so the window stays usable when it is smaller
        // than its content.
        final ScrolledComposite sc = new ScrolledComposite(sh, SWT.H_SCROLL | SWT.V_SCROLL);
        sc.setLayoutData(shellGd);

        // fill=true gives every child of the vertical row layout the same width.
        final RowLayout rl = new RowLayout(SWT.VERTICAL);
        rl.fill = true;
        final Composite container = new Composite(sc, SWT.NONE);
        container.setLayout(rl);

        // The group uses 8 columns; the header labels, the per-channel rows and the apply-to-all
        // row each hold exactly 8 cells, so adding a control to one of them shifts every later
        // cell unless all three are changed together.
        Group grp = new Group(container, SWT.NONE);
        grp.setLayoutData(new RowData());
        GridLayout grpGl = new GridLayout();
        grpGl.numColumns = 8;
        grpGl.makeColumnsEqualWidth = false;
        grpGl.marginHeight = 5;
        grpGl.marginWidth = 5;
        grpGl.horizontalSpacing = 10;
        grp.setLayout(grpGl);

        // Header labels; their width hints roughly line up with the per-channel controls placed
        // below them in a separate composite.
        GridData grpGd = new GridData();
        grpGd.widthHint = 80;
        Label l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("info.txt924"));
        l.setLayoutData(grpGd);

        grpGd = new GridData();
        grpGd.widthHint = 100;
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("info.txt243"));
        l.setLayoutData(grpGd);

        grpGd = new GridData();
        grpGd.widthHint = 50;
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("global.enable"));
        l.setLayoutData(grpGd);

        grpGd = new GridData();
        grpGd.widthHint = 110;
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("info.txt136"));
        l.setLayoutData(grpGd);

        grpGd = new GridData();
        grpGd.widthHint = 120;
        l = new Label(grp, SWT.NONE);
        l.setText("TP " + al.bundle.getString("info.txt184"));
        l.setLayoutData(grpGd);

        grpGd = new GridData();
        grpGd.widthHint = 100;
        l = new Label(grp, SWT.NONE);
        l.setText("FO " + al.bundle.getString("info.txt184"));
        l.setLayoutData(grpGd);

        grpGd = new GridData();
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("info.txt34"));
        l.setLayoutData(grpGd);

        grpGd = new GridData();
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("global.buttonApply"));
        l.setLayoutData(grpGd);

        // Separator spanning all 8 columns between the header and the channel list.
        grpGd = new GridData();
        grpGd.horizontalSpan = 8;
        grpGd.grabExcessHorizontalSpace = true;
        grpGd.horizontalAlignment = SWT.FILL;

        l = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
        l.setLayoutData(grpGd);

        // The channel list gets its own vertically scrolling area 450 pixels high, so a 24-row
        // list does not push the apply-to-all row off the window.
        grpGd = new GridData();
        grpGd.horizontalSpan = 8;
        grpGd.grabExcessHorizontalSpace = true;
        grpGd.horizontalAlignment = SWT.FILL;
        grpGd.heightHint = 450;
        grpGd.verticalAlignment = SWT.FILL;
        final ScrolledComposite scInt = new ScrolledComposite(grp, SWT.V_SCROLL);
        scInt.setLayoutData(grpGd);

        // Holds the per-channel rows; its 8-column grid mirrors the header group's.
        final Composite ports = new Composite(scInt, SWT.NONE);
        final GridLayout cpGl = new GridLayout();
        cpGl.numColumns = 8;
        cpGl.makeColumnsEqualWidth = false;
        cpGl.marginHeight = 5;
        cpGl.marginWidth = 5;
        cpGl.horizontalSpacing = 22;
        ports.setLayout(cpGl);

        // Sized for the largest channel count; a 12-channel device leaves entries 12 to 23 null,
        // and every handler indexes them only through its own row number.
        final Text[] txtAlias = new Text[24];
        final Button[] btEn = new Button[24];
        final Combo[] cbChMode = new Combo[24];
        final Combo[] cbTpMode = new Combo[24];
        final Combo[] cbFoMode = new Combo[24];
        final Button[] btEnLt = new Button[24];
        // Stays -1 for any other device type, which makes the loop below build no rows.
        int count = -1;

        if ((device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW) || (device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_24_NEW)) {
            count = 24;
        } else if ((device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW) || (device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW)) {
            count = 12;
        }

        for (int i = 0; i < count; ++i) {
            // Effectively final copy of the loop index so the listeners below can capture the row
            // number; channel numbers shown and sent are j + 1.
            final int j = i;
            grpGd = new GridData();
            l = new Label(ports, SWT.NONE);
            l.setText(al.bundle.getString("info.txt924") + "   " + (i + 1));
            l.setLayoutData(grpGd);

            grpGd = new GridData();
            grpGd.widthHint = 100;
            txtAlias[i] = new Text(ports, SWT.BORDER);
            txtAlias[i].setLayoutData(grpGd);

            // UDP values are used only when the C1 frame is present; a UDP device without it falls
            // back to deviceData like an SNMP device.
            if (udp && device.checkDeviceUdpDataFrame("C1")) {
                txtAlias[i].setText(device.getUdpData("C1", "CHCFGALIAS_" + (i + 1)));
            } else {
                // Map keys are the field name plus the 1-based channel number, e.g.
                // "channelAlias.3" for the third row.
                if (deviceData != null && deviceData.get("channelAlias." + (i + 1)) != null) {
                    txtAlias[i].setText(deviceData.get("channelAlias." + (i + 1)));
                }
            }

            grpGd = new GridData();
            grpGd.widthHint = 20;
            grpGd.horizontalAlignment = GridData.CENTER;
            btEn[i] = new Button(ports, SWT.CHECK);
            btEn[i].setLayoutData(grpGd);

            // Enabled only when the stored value is exactly "1"; any other value leaves the box
            // unchecked.
            if (udp && device.checkDeviceUdpDataFrame("C1")) {
                btEn[i].setSelection(device.getUdpData("C1", "CHCFGEN_" + (i + 1)).equals("1") ? true : false);
            } else {
                if (deviceData != null && deviceData.get("channelEnable." + (i + 1)).equals("1")) {
                    btEn[i].setSelection(true);
                }
            }

            // Item order matters: index 0 Converter, 1 Bridge, 2 Auto, which correspond to stored
            // mode values 1, 2 and 3 and to index + 1 on apply.
            grpGd = new GridData();
            cbChMode[i] = new Combo(ports, SWT.READ_ONLY);
            cbChMode[i].add("Converter");
            cbChMode[i].add("Bridge");
            cbChMode[i].add("Auto");
            cbChMode[i].setLayoutData(grpGd);

            // Stored mode values other than 1, 2 or 3 leave the read-only combo with no selection.
            if (udp && device.checkDeviceUdpDataFrame("C1")) {
                if (device.getUdpData("C1", "CHCFGMODE_" + (i + 1)).equals("1")) {
                    cbChMode[i].setText("Converter");
                } else if (device.getUdpData("C1", "CHCFGMODE_" + (i + 1)).equals("2")) {
                    cbChMode[i].setText("Bridge");
                } else if (device.getUdpData("C1", "CHCFGMODE_" + (i + 1)).equals("3")) {
                    cbChMode[i].setText("Auto");
                }
            } else {
                if (deviceData != null && deviceData.get("channelMode." + (i + 1)) != null) {
                    if (deviceData.get("channelMode." + (i + 1)).equals("1")) {
                        cbChMode[i].setText("Converter");
                    } else if (deviceData.get("channelMode." + (i + 1)).equals("2")) {
                        cbChMode[i].setText("Bridge");
                    } else if (deviceData.get("channelMode." + (i + 1)).equals("3")) {
                        cbChMode[i].setText("Auto");
                    }
                }
            }

            // Twisted-pair combo; item index + 1 equals the stored tpConfig value (autonegotiation
            // 1 through force-100-FDX 5), which the SNMP load and apply paths rely on.
            grpGd = new GridData();
            grpGd.grabExcessHorizontalSpace = true;
            grpGd.horizontalAlignment = GridData.CENTER;
            cbTpMode[i] = new Combo(ports, SWT.READ_ONLY);
            cbTpMode[i].add("autonegotiation");
            cbTpMode[i].add("force-10-HDX");
            cbTpMode[i].add("force-10-FDX");
            cbTpMode[i].add("force-100-HDX");
            cbTpMode[i].add("force-100-FDX");
            cbTpMode[i].setLayoutData(grpGd);

            // UDP keeps twisted-pair mode as three fields: autonegotiation flag, speed and duplex.
            if (udp && device.checkDeviceUdpDataFrame("C1")) {
                if (device.getUdpData("C1", "CHCFGTPAUTONEG_" + (i + 1)).equals("1")) {
                    cbTpMode[i].setText("autonegotiation");
                } else {
                    // Rebuilds the combo text from speed and duplex: speed "0" means 10 and
                    // anything else 100, duplex "0" means HDX and anything else FDX; e.g. speed
                    // "1", duplex "0" gives "force-100-HDX", which matches item 3.
                    String tpAutoneg = "force-" + (device.getUdpData("C1", "CHCFGTPSPEED_" + (i + 1)).equals("0") ? "10" : "100") + "-" + (device.getUdpData("C1", "CHCFGTPDUPLEX_" + (i + 1)).equals("0") ? "HDX" : "FDX");
                    cbTpMode[i].setText(tpAutoneg);
                }
            } else {
                // tpConfig values 1 to 5 map to the five items in order; other values leave no
                // selection.
                if (deviceData != null && deviceData.get("tpConfig." + (i + 1)) != null) {
                    if (deviceData.get("tpConfig." + (i + 1)).equals("1")) {
                        cbTpMode[i].setText("autonegotiation");
                    } else if (deviceData.get("tpConfig." + (i + 1)).equals("2")) {
                        cbTpMode[i].setText("force-10-HDX");
                    } else if (deviceData.get("tpConfig." + (i + 1)).equals("3")) {
                        cbTpMode[i].setText("force-10-FDX");
                    } else if (deviceData.get("tpConfig." + (i + 1)).equals("4")) {
                        cbTpMode[i].setText("force-100-HDX");
                    } else if (deviceData.get("tpConfig." + (i + 1)).equals("5")) {
                        cbTpMode[i].setText("force-100-FDX");
                    }
                }
            }

            // Fiber combo offers only the two forced 100 Mbit modes, at indices 0 and 1.
            grpGd = new GridData();
            grpGd.widthHint = 100;
            grpGd.horizontalAlignment = GridData.CENTER;
            cbFoMode[i] = new Combo(ports, SWT.READ_ONLY);
            cbFoMode[i].add("force-100-HDX");
            cbFoMode[i].add("force-100-FDX");
            cbFoMode[i].setLayoutData(grpGd);

            // Same three-field UDP layout as twisted pair, read from the CHCFGFO keys.
            if (udp && device.checkDeviceUdpDataFrame("C1")) {
                if (device.getUdpData("C1", "CHCFGFOAUTONEG_" + (i + 1)).equals("1")) {
                    cbFoMode[i].setText("autonegotiation");
                } else {
                    String foAutoneg = "force-" + (device.getUdpData("C1", "CHCFGFOSPEED_" + (i + 1)).equals("0") ? "10" : "100") + "-" + (device.getUdpData("C1", "CHCFGFODUPLEX_" + (i + 1)).equals("0") ? "HDX" : "FDX");
                    cbFoMode[i].setText(foAutoneg);
                }
            } else {
                // Only foConfig values 4 and 5 are recognised, matching the +4 offset used when
                // applying.
                if (deviceData != null && deviceData.get("foConfig." + (i + 1)) != null) {
                    if (deviceData.get("foConfig." + (i + 1)).equals("4")) {
                        cbFoMode[i].setText("force-100-HDX");
                    } else if (deviceData.get("foConfig." + (i + 1)).equals("5")) {
                        cbFoMode[i].setText("force-100-FDX");
                    }
                }
            }

            // Checkbox stored under the channelLFPT / CHCFGLFPT keys, written as 1 or 2 over SNMP
            // and 1 or 0 over UDP.
            grpGd = new GridData();
            grpGd.widthHint = 58;
            grpGd.horizontalAlignment = GridData.CENTER;
            btEnLt[i] = new Button(ports, SWT.CHECK);
            btEnLt[i].setLayoutData(grpGd);

            if (udp && device.checkDeviceUdpDataFrame("C1")) {
                btEnLt[i].setSelection(device.getUdpData("C1", "CHCFGLFPT_" + (i + 1)).equals("1") ? true : false);
            } else {
                if (deviceData != null && deviceData.get("channelLFPT." + (i + 1)).equals("1")) {
                    btEnLt[i].setSelection(true);
                }
            }

            // Keeps the row's dependent controls consistent with its enable box: unchecked greys
            // out mode, both link combos and the LFPT box; checked enables mode and LFPT, and the
            // link combos only when the mode is not Converter (index 0).
            btEn[i].addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    if (btEn[j].getSelection()) {
                        cbChMode[j].setEnabled(true);

                        if (cbChMode[j].getSelectionIndex() != 0) {
                            cbTpMode[j].setEnabled(true);
                            cbFoMode[j].setEnabled(true);
                        } else {
                            cbTpMode[j].setEnabled(false);
                            cbFoMode[j].setEnabled(false);
                        }
                        btEnLt[j].setEnabled(true);
                    } else {
                        cbChMode[j].setEnabled(false);
                        cbTpMode[j].setEnabled(false);
                        cbFoMode[j].setEnabled(false);
                        btEnLt[j].setEnabled(false);
                    }
                }
            });

            // Converter (index 0) greys out both link-mode combos; Bridge, Auto, or no selection
            // (-1) enables them.
            cbChMode[j].addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    if (cbChMode[j].getSelectionIndex() == 0) {
                        cbTpMode[j].setEnabled(false);
                        cbFoMode[j].setEnabled(false);
                    } else {
                        cbTpMode[j].setEnabled(true);
                        cbFoMode[j].setEnabled(true);
                    }
                }
            });

            // Fires the enable listener once so the initial greyed-out state matches the values
            // just loaded; the null event is fine because the handler never reads it.
            btEn[i].notifyListeners(SWT.Selection, null);
            grpGd = new GridData();
            grpGd.grabExcessHorizontalSpace = true;
            grpGd.horizontalAlignment = GridData.END;

            // Per-row apply button, the eighth cell of the row.
            Button btAp = new Button(ports, SWT.PUSH);
            btAp.setText(al.bundle.getString("global.buttonApply"));
            btAp.setLayoutData(grpGd);

            // Writes only this row's channel. Widget values are read here on the UI thread before
            // any background thread starts, since SWT widgets may only be touched from the UI
            // thread.
            btAp.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e) {
                    // UDP path: copies the row into the device's C1 data on the UI thread, then a
                    // background thread sends the C1 frame for this channel.
                    if (udp) {
                        device.setDeviceUdpData("C1", "CHCFGALIAS_" + (j + 1), txtAlias[j].getText());
                        device.setDeviceUdpData("C1", "CHCFGEN_" + (j + 1), btEn[j].getSelection() ? "1" : "0");
                        // Converts combo index to stored mode value: Converter 0 becomes "1",
                        // Bridge "2", Auto "3".
                        device.setDeviceUdpData("C1", "CHCFGMODE_" + (j + 1), "" + (cbChMode[j].getSelectionIndex() + 1));

                        // Autonegotiation only sets the flag and leaves the stored speed and
                        // duplex as they were; each forced mode clears the flag and writes speed
                        // (0 = 10, 1 = 100) and duplex (0 = HDX, 1 = FDX).
                        int tpMode = cbTpMode[j].getSelectionIndex();
                        if (tpMode == 0) { //autonegotiation
                            device.setDeviceUdpData("C1", "CHCFGTPAUTONEG_" + (j + 1), "1");
                        } else {
                            device.setDeviceUdpData("C1", "CHCFGTPAUTONEG_" + (j + 1), "0");
                            if (tpMode == 1) { //force-10-HDX
                                device.setDeviceUdpData("C1", "CHCFGTPSPEED_" + (j + 1), "0");
                                device.setDeviceUdpData("C1", "CHCFGTPDUPLEX_" + (j + 1), "0");
                            } else if (tpMode == 2) { //force-10-FDX
                                device.setDeviceUdpData("C1", "CHCFGTPSPEED_" + (j + 1), "0");
                                device.setDeviceUdpData("C1", "CHCFGTPDUPLEX_" + (j + 1), "1");
                            } else if (tpMode == 3) { //force-100-HDX
                                device.setDeviceUdpData("C1", "CHCFGTPSPEED_" + (j + 1), "1");
                                device.setDeviceUdpData("C1", "CHCFGTPDUPLEX_" + (j + 1), "0");
                            } else if (tpMode == 4) { //force-100-FDX
                                device.setDeviceUdpData("C1", "CHCFGTPSPEED_" + (j + 1), "1");
                                device.setDeviceUdpData("C1", "CHCFGTPDUPLEX_" + (j + 1), "1");
                            }
                        }

                        // Fiber autonegotiation is always cleared and speed always set to 100;
                        // only duplex depends on the selection (index 0 HDX, 1 FDX).
                        int foMode = cbFoMode[j].getSelectionIndex();
                        device.setDeviceUdpData("C1", "CHCFGFOAUTONEG_" + (j + 1), "0");
                        if (foMode == 0) { //force-100-HDX
                            device.setDeviceUdpData("C1", "CHCFGFOSPEED_" + (j + 1), "1");
                            device.setDeviceUdpData("C1", "CHCFGFODUPLEX_" + (j + 1), "0");
                        } else if (foMode == 1) { //force-100-FDX
                            device.setDeviceUdpData("C1", "CHCFGFOSPEED_" + (j + 1), "1");
                            device.setDeviceUdpData("C1", "CHCFGFODUPLEX_" + (j + 1), "1");
                        }

                        // Written whatever the enable state.
                        device.setDeviceUdpData("C1", "CHCFGLFPT_" + (j + 1), btEnLt[j].getSelection() ? "1" : "0");

                        // Runs off the UI thread because the reachability check and the frame send
                        // involve network round trips.
                        new Thread() {
                            @Override
                            public void run() {
                                EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), //UserName
                                        device, //Device 
                                        7, //type 
                                        al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("info.txt151") + " " + (j + 1) + "]", //text
                                        false); //alarm

                                // The reachability check depends on the mode: outside client mode
                                // the device is probed directly with isAccesible(5); in client
                                // mode the server is asked, and any exception from that call
                                // counts as unreachable.
                                boolean status = true;
                                if (al.nmpClientMode == false) {
                                    status = device.isAccesible(5);
                                } else {
                                    try {
                                        status = ClientCommands.getClientCommands().getDeviceConfigurationOperations().isDeviceAccessible(device.getDeviceAddress());
                                    } catch (Exception ex) {
                                        status = false;
                                    }
                                }

                                // An unreachable device is not written; instead a poll request is
                                // handed to the GUI layer, and the values stay in the device's C1
                                // data.
                                if (!status) {
                                    GuiActions.getGuiActionsInstance().devicePollRequest(device, true, false);
                                } else {
                                    // Builds the C1 frame for this channel from the device's whole
                                    // C1 data, sends it, then calls saveSettingsConverter.
                                    DeviceSelvevioUdpGetSetData sender = new DeviceSelvevioUdpGetSetData(device);
                                    sender.sendDeviceFrameSettings("C1", sender.createFrameToSend_CONV_CHANNEL_C1(device.getDeviceUdpDataFrame("C1"), j + 1, false));
                                    sender.saveSettingsConverter();
                                }
                            }
                        }.start();
                    } else {
                        // SNMP path: collects key to value pairs for one channel, then a
                        // background thread sends them and updates deviceData.
                        final HashMap<String, String> data = new HashMap<String, String>();
                        // Each key is a column prefix plus the 1-based channel number (.2 alias,
                        // .3 enable, .4 mode, .5 LFPT, .14 twisted pair, .15 fiber); alias values
                        // carry an "s" prefix and numbers an "i" prefix.
                        data.put(".1.3.6.1.4.1.3181.3.10.5.2.1.2." + (j + 1), "s" + txtAlias[j].getText());
                        final String alias = txtAlias[j].getText();

                        // Final locals holding what gets cached in deviceData after a successful
                        // write; the thread cannot read the widgets itself.
                        final String en;
                        final String chMod;
                        final String tpMod;
                        final String foMod;
                        final String lt;

                        // Enable uses 1 for on and 2 for off. Mode, link modes and LFPT are sent
                        // only for an enabled channel.
                        if (btEn[j].getSelection()) {
                            data.put(".1.3.6.1.4.1.3181.3.10.5.2.1.3." + (j + 1), "i1");
                            en = "1";

                            // Mode value is combo index + 1, the same mapping used when loading.
                            data.put(".1.3.6.1.4.1.3181.3.10.5.2.1.4." + (j + 1), "i" + (cbChMode[j].getSelectionIndex() + 1));
                            chMod = "" + (cbChMode[j].getSelectionIndex() + 1);

                            // Twisted-pair value is combo index + 1, e.g. force-10-FDX at index 2
                            // sends i3.
                            data.put(".1.3.6.1.4.1.3181.3.10.5.2.1.14." + (j + 1), "i" + (cbTpMode[j].getSelectionIndex() + 1));
                            tpMod = "" + (cbTpMode[j].getSelectionIndex() + 1);

                            // fiber modes are values 4 (force-100-HDX) and 5 (force-100-FDX)
                            data.put(".1.3.6.1.4.1.3181.3.10.5.2.1.15." + (j + 1), "i" + (cbFoMode[j].getSelectionIndex() + 4));
                            foMod = "" + (cbFoMode[j].getSelectionIndex() + 4);

                            // LFPT is sent as 1 when checked and 2 when not.
                            if (btEnLt[j].getSelection()) {
                                data.put(".1.3.6.1.4.1.3181.3.10.5.2.1.5." + (j + 1), "i1");
                                lt = "1";
                            } else {
                                data.put(".1.3.6.1.4.1.3181.3.10.5.2.1.5." + (j + 1), "i2");
                                lt = "2";
                            }
                        } else {
                            // Disabled channel: only the alias and enable=2 are sent, but the
                            // mode, link and LFPT values are still worked out from the widgets and
                            // stored in deviceData on success.
                            data.put(".1.3.6.1.4.1.3181.3.10.5.2.1.3." + (j + 1), "i2");
                            en = "2";
                            chMod = "" + (cbChMode[j].getSelectionIndex() + 1);
                            tpMod = "" + (cbTpMode[j].getSelectionIndex() + 1);
                            foMod = "" + (cbFoMode[j].getSelectionIndex() + 4);
                            if (btEnLt[j].getSelection()) {
                                lt = "1";
                            } else {
                                lt = "2";
                            }
                        }

                        // Logs the change, sends the set, then posts event type 8 on success or 9
                        // on failure.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), //UserName
                                        device, //Device 
                                        7, //type 
                                        al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("info.txt151") + " " + (j + 1) + "]", //text
                                        false); //alarm

                                // The second argument to setSELVEVIODeviceData is 1 in every call
                                // in this window.
                                DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
                                boolean test = sender.setSELVEVIODeviceData(data, 1);
                                // deviceData is changed only after the device accepted the set, so
                                // a failed write leaves the values the window was opened with.
                                if (test) {
                                    EventManager.getEventManager().deviceEvent(device, //Device 
                                            8, //type 
                                            al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [" + al.bundle.getString("info.txt151") + " " + (j + 1) + "]", //text
                                            false);//alarm

                                    // Caches all six fields for this channel under the same keys
                                    // the loader reads.
                                    if (deviceData != null) {
                                        deviceData.put("channelAlias." + (j + 1), alias);
                                        deviceData.put("channelEnable." + (j + 1), en);
                                        deviceData.put("channelMode." + (j + 1), chMod);
                                        deviceData.put("tpConfig." + (j + 1), tpMod);
                                        deviceData.put("foConfig." + (j + 1), foMod);
                                        deviceData.put("channelLFPT." + (j + 1), lt);
                                    }
                                } else {
                                    // On failure only the event is posted; the widgets keep the
                                    // user's edits, which then no longer match deviceData.
                                    EventManager.getEventManager().deviceEvent(device, //Device 
                                            9, //type 
                                            al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("info.txt151") + " " + (j + 1) + "]", //text
                                            false);
                                }

                            }
                        }).start();
                    }
                }
            });
        }

        // The inner scroller does not size its content itself, so ports must get an explicit size
        // after all rows are added; without this the list would appear empty.
        scInt.setContent(ports);
        ports.setSize(ports.computeSize(SWT.DEFAULT, SWT.DEFAULT));

        // Separator below the channel list, again spanning all 8 columns.
        grpGd = new GridData();
        grpGd.horizontalSpan = 8;
        grpGd.grabExcessHorizontalSpace = true;
        grpGd.horizontalAlignment = SWT.FILL;
        l = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
        l.setLayoutData(grpGd);

        grpGd = new GridData();
        l = new Label(grp, SWT.NONE);
        // Label reads "... 1-12" for the two 12-channel types and "... 1-24" for every other type.
        l.setText(al.bundle.getString("info.txt924") + " 1-" + ((device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW) || (device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW) ? "12" : "24"));
        l.setLayoutData(grpGd);

        // Alias for every channel; on the SNMP path an empty text means the alias is left
        // unchanged.
        grpGd = new GridData();
        grpGd.widthHint = 100;
        final Text txtAliasAll = new Text(grp, SWT.BORDER);
        txtAliasAll.setLayoutData(grpGd);

        grpGd = new GridData();
        grpGd.widthHint = 15;
        grpGd.horizontalAlignment = GridData.CENTER;

        final Button btEnAll = new Button(grp, SWT.CHECK);
        btEnAll.setLayoutData(grpGd);

        // The apply-to-all combos start with a blank item at index 0 meaning "leave unchanged",
        // which shifts every real choice up by one compared to the per-row combos.
        grpGd = new GridData();
        final Combo cbChModeAll = new Combo(grp, SWT.READ_ONLY);
        // Because of the blank item, index 1 Converter, 2 Bridge and 3 Auto equal the stored mode
        // values directly.
        cbChModeAll.add("");
        cbChModeAll.add("Converter");
        cbChModeAll.add("Bridge");
        cbChModeAll.add("Auto");

        cbChModeAll.setLayoutData(grpGd);
        cbChModeAll.select(0);

        grpGd = new GridData();
        grpGd.grabExcessHorizontalSpace = true;
        grpGd.horizontalAlignment = GridData.CENTER;
        final Combo cbTpModeAll = new Combo(grp, SWT.READ_ONLY);
        cbTpModeAll.add("");
        cbTpModeAll.add("autonegotiation");
        cbTpModeAll.add("force-10-HDX");
        cbTpModeAll.add("force-10-FDX");
        cbTpModeAll.add("force-100-HDX");
        cbTpModeAll.add("force-100-FDX");
        cbTpModeAll.setLayoutData(grpGd);
        cbTpModeAll.select(0);

        grpGd = new GridData();
        grpGd.widthHint = 100;
        grpGd.horizontalAlignment = GridData.CENTER;
        final Combo cbFoModeAll = new Combo(grp, SWT.READ_ONLY);
        cbFoModeAll.add("");
        cbFoModeAll.add("force-100-HDX");
        cbFoModeAll.add("force-100-FDX");
        cbFoModeAll.setLayoutData(grpGd);
        cbFoModeAll.select(0);

        grpGd = new GridData();
        grpGd.widthHint = 58;
        grpGd.horizontalAlignment = GridData.CENTER;
        final Button btEnLtAll = new Button(grp, SWT.CHECK);
        btEnLtAll.setLayoutData(grpGd);

        // Same greying rules as a row's enable box, except the link combos are enabled only when
        // the mode combo is not on the blank item.
        btEnAll.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (btEnAll.getSelection()) {
                    cbChModeAll.setEnabled(true);
                    if (cbChModeAll.getSelectionIndex() != 0) {
                        cbTpModeAll.setEnabled(true);
                        cbFoModeAll.setEnabled(true);
                    } else {
                        cbTpModeAll.setEnabled(false);
                        cbFoModeAll.setEnabled(false);
                    }
                    btEnLtAll.setEnabled(true);
                } else {
                    cbChModeAll.setEnabled(false);
                    cbTpModeAll.setEnabled(false);
                    cbFoModeAll.setEnabled(false);
                    btEnLtAll.setEnabled(false);
                }
            }
        });

        // Converter (index 1) greys out both link combos; the blank entry, Bridge and Auto enable
        // them.
        cbChModeAll.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                if (cbChModeAll.getSelectionIndex() == 1) {
                    cbTpModeAll.setEnabled(false);
                    cbFoModeAll.setEnabled(false);
                } else {
                    cbTpModeAll.setEnabled(true);
                    cbFoModeAll.setEnabled(true);
                }
            }
        });

        // Applies the initial greyed-out state: the box starts unchecked, so all four dependent
        // controls begin disabled.
        btEnAll.notifyListeners(SWT.Selection, null);
        grpGd = new GridData();
        grpGd.grabExcessHorizontalSpace = true;
        grpGd.horizontalAlignment = GridData.CENTER;

        // Apply-to-all button in the eighth column.
        Button btAp = new Button(grp, SWT.PUSH);
        btAp.setText(al.bundle.getString("global.buttonApply") + " [" + al.bundle.getString("info.txt553") + "]");
        btAp.setLayoutData(grpGd);

        // Applies the bottom row to every channel of the device in turn.
        btAp.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                // Channel count is recomputed here from the device type, with the same result as
                // count.
                int count2 = -1;
                if ((device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW) || (device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_24_NEW)) {
                    count2 = 24;
                } else if ((device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW) || (device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW)) {
                    count2 = 12;
                }

                // Final copy so the background thread can use the count.
                final int countFin = count2;

                if (udp) {
                    // Widget states are copied into finals on the UI thread, since the thread
                    // below may not read SWT widgets.
                    final boolean btEnAllSelection = btEnAll.getSelection();
                    final int chChModeAllSelection = cbChModeAll.getSelectionIndex();
                    final int cbTpModeAllSelection = cbTpModeAll.getSelectionIndex();
                    final int cbFoModeAllSelection = cbFoModeAll.getSelectionIndex();
                    final boolean btEnLtAllSelection = btEnLtAll.getSelection();

                    // One thread handles every channel in order and calls saveSettingsConverter
                    // once after the last one.
                    new Thread() {
                        @Override
                        public void run() {
                            // A single sender is reused for all channels.
                            DeviceSelvevioUdpGetSetData sender = new DeviceSelvevioUdpGetSetData(device);
                            for (int i = 0; i < countFin; ++i) {
                                int j = i;

                                // Enable and LFPT are written for every channel; the alias text is
                                // not used on this path.
                                device.setDeviceUdpData("C1", "CHCFGEN_" + (j + 1), (btEnAllSelection ? "1" : "0"));

                                // Mode index equals the stored value (1 to 3) because of the blank
                                // item; a blank mode keeps each channel's current mode.
                                if (chChModeAllSelection != 0) {
                                    device.setDeviceUdpData("C1", "CHCFGMODE_" + (j + 1), "" + chChModeAllSelection);
                                }

                                // Twisted-pair index 1 is autonegotiation and 2 to 5 are the
                                // forced modes, one higher than in the per-row handler.
                                if (cbTpModeAllSelection != 0) {
                                    int tpMode = cbTpModeAllSelection;
                                    if (tpMode == 1) { //autonegotiation
                                        device.setDeviceUdpData("C1", "CHCFGTPAUTONEG_" + (j + 1), "1");
                                    } else {
                                        device.setDeviceUdpData("C1", "CHCFGTPAUTONEG_" + (j + 1), "0");
                                        if (tpMode == 2) { //force-10-HDX
                                            device.setDeviceUdpData("C1", "CHCFGTPSPEED_" + (j + 1), "0");
                                            device.setDeviceUdpData("C1", "CHCFGTPDUPLEX_" + (j + 1), "0");
                                        } else if (tpMode == 3) { //force-10-FDX
                                            device.setDeviceUdpData("C1", "CHCFGTPSPEED_" + (j + 1), "0");
                                            device.setDeviceUdpData("C1", "CHCFGTPDUPLEX_" + (j + 1), "1");
                                        } else if (tpMode == 4) { //force-100-HDX
                                            device.setDeviceUdpData("C1", "CHCFGTPSPEED_" + (j + 1), "1");
                                            device.setDeviceUdpData("C1", "CHCFGTPDUPLEX_" + (j + 1), "0");
                                        } else if (tpMode == 5) { //force-100-FDX
                                            device.setDeviceUdpData("C1", "CHCFGTPSPEED_" + (j + 1), "1");
                                            device.setDeviceUdpData("C1", "CHCFGTPDUPLEX_" + (j + 1), "1");
                                        }
                                    }
                                }

                                // Fiber index 1 writes HDX and 2 writes FDX; both clear
                                // autonegotiation and set speed 100.
                                if (cbFoModeAllSelection != 0) {
                                    int foMode = cbFoModeAllSelection;
                                    device.setDeviceUdpData("C1", "CHCFGFOAUTONEG_" + (j + 1), "0");
                                    if (foMode == 1) { //force-100-HDX
                                        device.setDeviceUdpData("C1", "CHCFGFOSPEED_" + (j + 1), "1");
                                        device.setDeviceUdpData("C1", "CHCFGFODUPLEX_" + (j + 1), "0");
                                    } else if (foMode == 2) { //force-100-FDX
                                        device.setDeviceUdpData("C1", "CHCFGFOSPEED_" + (j + 1), "1");
                                        device.setDeviceUdpData("C1", "CHCFGFODUPLEX_" + (j + 1), "1");
                                    }
                                }

                                // Reachability is checked again for each channel, so a device that
                                // stops answering partway through gets a poll request for each
                                // later channel instead of a frame.
                                device.setDeviceUdpData("C1", "CHCFGLFPT_" + (j + 1), btEnLtAllSelection ? "1" : "0");

                                EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), //UserName
                                        device, //Device 
                                        7, //type 
                                        al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("info.txt151") + " " + (j + 1) + "]", //text
                                        false); //alarm

                                boolean status = true;
                                if (al.nmpClientMode == false) {
                                    status = device.isAccesible(5);
                                } else {
                                    try {
                                        status = ClientCommands.getClientCommands().getDeviceConfigurationOperations().isDeviceAccessible(device.getDeviceAddress());
                                    } catch (Exception ex) {
                                        status = false;
                                    }
                                }

                                // Each reachable channel gets its own C1 frame built from the
                                // shared C1 data, which already holds this channel's new values.
                                if (status) {
                                    sender.sendDeviceFrameSettings("C1", sender.createFrameToSend_CONV_CHANNEL_C1(device.getDeviceUdpDataFrame("C1"), j + 1, false));
                                } else {
                                    GuiActions.getGuiActionsInstance().devicePollRequest(device, true, false);
                                }

                            }
                            // Runs once after the loop, whether or not any frame was sent.
                            sender.saveSettingsConverter();
                        }
                    }.start();
                } else {
                    // SNMP path: one map and one background thread per channel, so the per-channel
                    // sets run concurrently.
                    for (int i = 0; i < countFin; ++i) {
                        final int j = i;

                        // A fresh map for each channel, because each thread keeps its own map
                        // after the loop moves on.
                        final HashMap<String, String> data = new HashMap<String, String>();

                        // One-element arrays hold values decided here and read later by the
                        // thread; an empty string means "not sent, do not cache".
                        String[] alias = {""};
                        String[] en = {""};
                        String[] chMode = {""};
                        String[] chTpMode = {""};
                        String[] chFoMode = {""};
                        String[] enLT = {""};

                        // Alias is sent only when the shared text box is not empty.
                        if (!txtAliasAll.getText().equals("")) {
                            data.put(".1.3.6.1.4.1.3181.3.10.5.2.1.2." + (j + 1), "s" + txtAliasAll.getText());
                            alias[0] = txtAliasAll.getText();
                        }

                        // Enabled: on, then mode, link modes and LFPT. Unchecked: only enable=2 is
                        // sent for each channel.
                        if (btEnAll.getSelection()) {
                            data.put(".1.3.6.1.4.1.3181.3.10.5.2.1.3." + (j + 1), "i1");
                            en[0] = "1";

                            // With the blank item at index 0, the mode and twisted-pair indices
                            // already equal the values the per-row path gets from index + 1.
                            if (cbChModeAll.getSelectionIndex() != 0) {
                                data.put(".1.3.6.1.4.1.3181.3.10.5.2.1.4." + (j + 1), "i" + cbChModeAll.getSelectionIndex());
                                chMode[0] = "" + cbChModeAll.getSelectionIndex();
                            }

                            if (cbTpModeAll.getSelectionIndex() != 0) {
                                data.put(".1.3.6.1.4.1.3181.3.10.5.2.1.14." + (j + 1), "i" + cbTpModeAll.getSelectionIndex());
                                chTpMode[0] = "" + cbTpModeAll.getSelectionIndex();
                            }

                            // Fiber index + 3 gives 4 for HDX and 5 for FDX, the same values as
                            // per-row index + 4.
                            if (cbFoModeAll.getSelectionIndex() != 0) {
                                data.put(".1.3.6.1.4.1.3181.3.10.5.2.1.15." + (j + 1), "i" + (cbFoModeAll.getSelectionIndex() + 3));
                                chFoMode[0] = "" + (cbFoModeAll.getSelectionIndex() + 3);
                            }

                            if (btEnLtAll.getSelection()) {
                                data.put(".1.3.6.1.4.1.3181.3.10.5.2.1.5." + (j + 1), "i1");
                                enLT[0] = "1";
                            } else {
                                data.put(".1.3.6.1.4.1.3181.3.10.5.2.1.5." + (j + 1), "i2");
                                enLT[0] = "2";
                            }
                        } else {
                            // A disabled channel sends only enable=2, plus the alias if one was
                            // typed.
                            data.put(".1.3.6.1.4.1.3181.3.10.5.2.1.3." + (j + 1), "i2");
                            en[0] = "2";
                        }

                        // Each channel thread logs, sends, then reports event 8 or 9 for its
                        // channel.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), //UserName
                                        device, //Device 
                                        7, //type 
                                        al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("info.txt151") + " " + (j + 1) + "]", //text
                                        false); //alarm

                                // Failure on one channel does not stop the others, since each has
                                // its own thread and sender.
                                DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
                                boolean test = sender.setSELVEVIODeviceData(data, 1);
                                if (test) {
                                    EventManager.getEventManager().deviceEvent(device, //Device 
                                            8, //type 
                                            al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [" + al.bundle.getString("info.txt151") + " " + (j + 1) + "]", //text
                                            false);//alarm

                                    // only values that were actually sent are cached
                                    if (deviceData != null) {
                                        // Several channel threads can update the shared map at
                                        // once, so every update holds the map's lock.
                                        synchronized (deviceData) {
                                        if (!alias[0].equals("")) {
                                            deviceData.put("channelAlias." + (j + 1), alias[0]);
                                        }
                                        if (!en[0].equals("")) {
                                            deviceData.put("channelEnable." + (j + 1), en[0]);
                                        }
                                        if (!chMode[0].equals("")) {
                                            deviceData.put("channelMode." + (j + 1), chMode[0]);
                                        }
                                        if (!chTpMode[0].equals("")) {
                                            deviceData.put("tpConfig." + (j + 1), chTpMode[0]);
                                        }
                                        if (!chFoMode[0].equals("")) {
                                            deviceData.put("foConfig." + (j + 1), chFoMode[0]);
                                        }
                                        if (!enLT[0].equals("")) {
                                            deviceData.put("channelLFPT." + (j + 1), enLT[0]);
                                        }
                                        }
                                    }
                                } else {
                                    // On failure that channel's cached values stay as they were.
                                    EventManager.getEventManager().deviceEvent(device, //Device 
                                            9, //type 
                                            al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("info.txt151") + " " + (j + 1) + "]", //text
                                            false);
                                }

                            }
                        }).start();
                    }
                }
            }
        });

        // Sizes the table to its preferred size before it is set as the outer scroller's content,
        // which does not size it otherwise.
        container.pack();
        sc.setContent(container);

        GridData shGd = new GridData();
        shGd.grabExcessHorizontalSpace = true;
        shGd.horizontalAlignment = SWT.FILL;
        // Separate bottom group outside the scroller, so the close button stays visible when the
        // table is scrolled.
        grp = new Group(sh, SWT.NONE);
        grp.setLayoutData(shGd);

        grpGl = new GridLayout();
        grpGl.numColumns = 1;
        grpGl.marginHeight = 5;
        grpGl.marginWidth = 5;
        grp.setLayout(grpGl);

        grpGd = new GridData();
        grpGd.grabExcessHorizontalSpace = true;
        grpGd.horizontalAlignment = SWT.FILL;

        // Closing the shell disposes it, which ends the event loop below and lets the method
        // return; background threads already started keep running.
        Button btClose = new Button(grp, SWT.PUSH);
        btClose.setText(al.bundle.getString("global.buttonClose"));

        btClose.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                sh.close();
            }
        });

        btClose.setLayoutData(grpGd);
        // The shell's single-column layout is set only after all its children exist; it places the
        // scroller above the close group.
        sh.setLayout(shGl);

        // Uses the size from GuiActions.calculateWindowSize when one is returned, and the packed
        // preferred size when it returns null.
        Point windowSize = GuiActions.calculateWindowSize(sh);
        if (windowSize == null) {
            sh.pack();
        } else {
            sh.setSize(windowSize);
        }

        // A floor of 400 by 300 keeps the window from being shrunk until the controls can't be
        // reached; the scrollers handle anything larger.
        sh.setMinimumSize(400, 300);
        sh.open();

        // Local event loop: dispatches UI events, sleeping when none are pending, until the shell
        // is disposed, which makes this call block its caller.
        while (!sh.isDisposed()) {
            if (!GuiDisplay.getDisplayInstance().readAndDispatch()) {
                GuiDisplay.getDisplayInstance().sleep();
            }
        }
    }
}
