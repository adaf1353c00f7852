package com.selvevio.device.modular10GSystem;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;

import java.util.HashMap;

import org.apache.commons.lang3.ArrayUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.TableEditor;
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

public class Modular10GSystemCTabModule_msXTP200G20MPF_PM {

    ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

    private int[] skipClientIds = null;

    // maintenance part
    private Button btLocAccLoopBack[] = new Button[20];
    private Button btLocTerminalLoopBack[] = new Button[20];

    /**
     * Create maintenance tab
     */
    private void createMaintenance(CTabItem tiModule, ExpandBar expandBar, DeviceObject device, int slotNo) {

        Composite composite;
        Group grp;

        String tabTextControlLocalFin[] = {"Client facility loopback", "Client terminal loopback"};

        // The two client keys end in "." and get the client index 0..19 appended per checkbox, so
        // key i of client j is this prefix plus j.
        String tabKeysControlLocalFin[] = {"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.6.2.16.1.2.", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.6.2.17.1.2."};

        String tabTextControlLineFin[] = {"Line Terminal loopback"};

        // The line key also ends in "." and gets the line index appended; only index 0 is used
        // below.
        String tabKeysControlLineFin[] = {"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.6.3.64.1.2."};

        String tabTextControlOthFin[] = {"Module cold reset", "Module warm reset", "Green leds test", "Red leds test", "Leds off"};
        // Each key is "slot<slotNo>_" plus a full OID; the click handlers strip everything up to
        // the first "_" so only the OID is sent to the device, while the full prefixed string is
        // the key into the device's SNMP value map.
        String tabKeysControlOthFin[] = {"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.6.1.5.2.0", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.6.1.5.3.0", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.6.1.192.1.0", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.6.1.192.2.0", "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".87.6.1.192.3.0"};

        composite = new Composite(expandBar, SWT.BORDER);
        GridLayout layout = new GridLayout();
        layout.marginBottom = 5;
        layout.marginRight = 5;
        layout.marginTop = 5;
        layout.marginLeft = 5;
        layout.verticalSpacing = 10;
        composite.setLayout(layout);

        GridData gd = new GridData();
        gd.grabExcessHorizontalSpace = true;
        gd.horizontalAlignment = SWT.FILL;

        grp = new Group(composite, SWT.NONE);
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
        controlGd.horizontalAlignment = SWT.FILL;

        Table localContTab = new Table(grp, SWT.NONE);
        localContTab.setHeaderVisible(true);
        localContTab.setLinesVisible(true);

        // Column 0 holds the row caption and columns 1..20 hold clients 0..19, so there are 21
        // columns and each checkbox goes into column j + 1.
        for (int i = 0; i < 21; i++) {
            TableColumn tc = new TableColumn(localContTab, SWT.CENTER);

            if (i != 0)
                tc.setText("Client " + i + "    ");
            else
                tc.setText("  ");
        }


        // Row 0 builds the facility loopback checkboxes and row 1 the terminal loopback ones, into
        // two separate field arrays that the apply handler reads by fixed index.
        for (int i = 0; i < tabTextControlLocalFin.length; i++) {
            TableItem ti = new TableItem(localContTab, SWT.NONE);
            ti.setText(0, tabTextControlLocalFin[i] + "    ");
            for (int j = 0; j < 20; j++) {
                if (i == 0) {
                    TableEditor editor = new TableEditor(localContTab);
                    btLocAccLoopBack[j] = new Button(localContTab, SWT.CHECK);
                    btLocAccLoopBack[j].pack();
                    btLocAccLoopBack[j].setData("oid", (tabKeysControlLocalFin[i] + j));
                    // Clients listed in skipClientIds get a disabled checkbox; the apply handler
                    // skips disabled boxes, so their loopback value is never written.
                    btLocAccLoopBack[j].setEnabled(!ArrayUtils.contains(skipClientIds, j));
                    editor.minimumWidth = btLocAccLoopBack[j].getSize().x;
                    editor.horizontalAlignment = SWT.CENTER;
                    editor.setEditor(btLocAccLoopBack[j], ti, j + 1);

                    // A checkbox is ticked only when the cached SNMP value is exactly "2"; a
                    // missing map, a missing key or any other value leaves it unticked.
                    if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[i] + j) != null && ((String) device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[i] + j)).equals("2"))
                        btLocAccLoopBack[j].setSelection(true);
                } else if (i == 1) {
                    TableEditor editor = new TableEditor(localContTab);
                    btLocTerminalLoopBack[j] = new Button(localContTab, SWT.CHECK);
                    btLocTerminalLoopBack[j].pack();
                    btLocTerminalLoopBack[j].setData("oid", (tabKeysControlLocalFin[i] + j));
                    btLocTerminalLoopBack[j].setEnabled(!ArrayUtils.contains(skipClientIds, j));
                    editor.minimumWidth = btLocTerminalLoopBack[j].getSize().x;
                    editor.horizontalAlignment = SWT.CENTER;
                    editor.setEditor(btLocTerminalLoopBack[j], ti, j + 1);

                    if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[i] + j) != null && ((String) device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[i] + j)).equals("2"))
                        btLocTerminalLoopBack[j].setSelection(true);
                }
            }
        }

        for (int i = 0; i < localContTab.getColumnCount(); i++)
            localContTab.getColumn(i).pack();

        localContTab.setLayoutData(controlGd);

        controlGd = new GridData();
        controlGd.grabExcessHorizontalSpace = true;
        controlGd.horizontalAlignment = SWT.FILL;

        Button btApLocCnt = new Button(grp, SWT.FLAT);
        btApLocCnt.setText(al.bundle.getString("global.buttonApply"));

        btApLocCnt.setLayoutData(controlGd);
        btApLocCnt.pack();

        btApLocCnt.addSelectionListener(new SelectionAdapter() {
            // Collects the state of all 40 client checkboxes on the UI thread before the worker
            // thread starts, because SWT widgets may only be read on the display thread.
            public void widgetSelected(SelectionEvent e) {

                String tiModuleString = tiModule.getText();

                EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("msg.txt12") + " - " + tiModuleString + "]", false);

                final HashMap<String, String> data = new HashMap<String, String>();
                for (int i = 0; i < 20; i++) {
                    if (btLocAccLoopBack[i].isEnabled())
                        if (btLocAccLoopBack[i].getSelection())
                            data.put(tabKeysControlLocalFin[0].substring(tabKeysControlLocalFin[0].indexOf("_") + 1) + i, "i2");
                        else
                            data.put(tabKeysControlLocalFin[0].substring(tabKeysControlLocalFin[0].indexOf("_") + 1) + i, "i1");

                    if (btLocTerminalLoopBack[i].isEnabled())
                        if (btLocTerminalLoopBack[i].getSelection())
                            data.put(tabKeysControlLocalFin[1].substring(tabKeysControlLocalFin[1].indexOf("_") + 1) + i, "i2");
                        else
                            data.put(tabKeysControlLocalFin[1].substring(tabKeysControlLocalFin[1].indexOf("_") + 1) + i, "i1");
                }

                Thread t = new Thread(new Runnable() {
                    public void run() {
                        // first of all set the right board for SNMP request
                        DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
                        // The board number must be selected before any set, because the OIDs carry
                        // no slot of their own; if this fails, nothing is written and only the
                        // failure event is raised.
                        boolean test = setter.set10GSystemSelectedBoardNo(slotNo);

                        if (test == true) {

                            boolean setTest = true;

                            Object key[] = data.keySet().toArray();

                            // Each OID is sent in its own request so that one rejected value stops
                            // the loop at once; values sent before the failure stay applied on the
                            // device and in the cache, and the order follows the HashMap, not
                            // client order.
                            for (int i = 0; i < key.length; i++) {
                                HashMap<String, String> temp = new HashMap<String, String>();
                                temp.put(key[i].toString(), data.get(key[i]));

                                boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);

                                if (!setTestOne) {
                                    setTest = false;
                                    break;
                                } else {
                                    // The cache is updated only after the device accepted the
                                    // value, keyed by the same "slot<n>_" prefix used when the
                                    // checkboxes were filled.
                                    device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + key[i].toString(), data.get(key[i]).substring(1));
                                    // Reaching this line means every set so far succeeded; an
                                    // empty data map also ends with success because the loop never
                                    // runs.
                                    setTest = true;
                                }
                            }

                            final boolean setTestFinal = setTest;

                            // Events are raised through syncExec on the display thread; if the
                            // display is already disposed, the result is dropped silently.
                            if (!GuiDisplay.getDisplayInstance().isDisposed())
                                GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                                    public void run() {

                                        if (setTestFinal) {
                                            EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [" + al.bundle.getString("msg.txt12") + " - " + tiModuleString + "]", false);
                                        } else
                                            EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("msg.txt12") + " - " + tiModuleString + "]", false);
                                    }
                                });

                            // Returns so the failure event below is raised only when the board
                            // selection failed.
                            return;
                        }

                        if (!GuiDisplay.getDisplayInstance().isDisposed())
                            GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                                public void run() {
                                    EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("msg.txt12") + " - " + tiModuleString + "]", false);
                                }
                            });
                    }
                });
                t.start();

                // timer
                Button[] loopButtons = new Button[btLocAccLoopBack.length + btLocTerminalLoopBack.length];

                for (int xx = 0; xx < btLocAccLoopBack.length; xx++)
                    loopButtons[xx] = btLocAccLoopBack[xx];

                for (int xx = btLocAccLoopBack.length; xx < btLocAccLoopBack.length + btLocTerminalLoopBack.length; xx++)
                    loopButtons[xx] = btLocTerminalLoopBack[xx - btLocAccLoopBack.length];

                // The timer gets both arrays joined, the 20 facility boxes first, then the 20
                // terminal boxes, so a box's position tells the array and client it belongs to.
                new Modular10GSystemAdditionlActions().display10GLoopTimer(tiModule.getParent().getShell(), device, slotNo, "_LOC", loopButtons);
            }
        });

        // In client mode the device edit right decides; otherwise it is the local admin login
        // state.
        btApLocCnt.setEnabled(al.nmpClientMode ? (ClientLoginManager.getInstance().getDeviceDataEditRights()) : (al.getAdminLoggedStatus()));

        gd = new GridData();
        gd.grabExcessHorizontalSpace = true;
        gd.horizontalAlignment = SWT.FILL;

        grp = new Group(composite, SWT.NONE);
        grp.setText("Line port");

        grp.setLayoutData(gd);

        controlGl = new GridLayout();
        controlGl.makeColumnsEqualWidth = true;
        controlGl.numColumns = 2;
        controlGl.horizontalSpacing = 5;
        controlGl.verticalSpacing = 5;
        controlGl.marginHeight = 5;
        controlGl.marginWidth = 5;

        grp.setLayout(controlGl);

        controlGd = new GridData();
        controlGd.horizontalSpan = 2;
        controlGd.grabExcessHorizontalSpace = true;
        controlGd.horizontalAlignment = SWT.FILL;

        Table lineContTab = new Table(grp, SWT.NONE);
        lineContTab.setHeaderVisible(true);
        lineContTab.setLinesVisible(true);

        for (int i = 0; i < 2; i++) {
            TableColumn tc = new TableColumn(lineContTab, SWT.CENTER);

            if (i != 0)
                tc.setText("Line " + i + "    ");
            else
                tc.setText("  ");
        }

        final Button[] btLinTerminalLoop = new Button[1];

        for (int i = 0; i < tabTextControlLineFin.length; i++) {
            TableItem ti = new TableItem(lineContTab, SWT.NONE);
            ti.setText(0, tabTextControlLineFin[i] + "    ");
            for (int j = 0; j < 1; j++) {
                // The line checkbox is created only if the cache already holds a value for it;
                // otherwise the cell shows "unknown" and btLinTerminalLoop[0] stays null.
                if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i] + j) != null) {
                    TableEditor editor = new TableEditor(lineContTab);
                    btLinTerminalLoop[j] = new Button(lineContTab, SWT.CHECK);
                    btLinTerminalLoop[j].pack();
                    btLinTerminalLoop[j].setData("oid", (tabKeysControlLineFin[i] + j));
                    editor.minimumWidth = btLinTerminalLoop[j].getSize().x;
                    editor.horizontalAlignment = SWT.CENTER;
                    editor.setEditor(btLinTerminalLoop[j], ti, j + 1);

                    if (((String) device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i] + j)).equals("2"))
                        btLinTerminalLoop[j].setSelection(true);
                } else
                    ti.setText(j + 1, "unknown");
            }
        }

        for (int i = 0; i < lineContTab.getColumnCount(); i++)
            lineContTab.getColumn(i).pack();

        lineContTab.setLayoutData(controlGd);

        controlGd = new GridData();
        controlGd.horizontalSpan = 2;
        controlGd.grabExcessHorizontalSpace = true;
        controlGd.horizontalAlignment = SWT.FILL;

        Button btApLinCnt = new Button(grp, SWT.FLAT);
        btApLinCnt.setText(al.bundle.getString("global.buttonApply"));

        btApLinCnt.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {

                String tiModuleString = tiModule.getText();

                EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("msg.txt11") + " - " + tiModuleString + "]", false);

                HashMap<String, String> data = new HashMap<String, String>();
                for (int i = 0; i < 1; i++) {

                    // btLinTerminalLoop[0] is null when the line value was missing from the cache
                    // at build time, so this handler depends on that value having been present.
                    if (btLinTerminalLoop[i].getSelection())
                        data.put(tabKeysControlLineFin[0].substring(tabKeysControlLineFin[0].indexOf("_") + 1) + i, "i2");
                    else
                        data.put(tabKeysControlLineFin[0].substring(tabKeysControlLineFin[0].indexOf("_") + 1) + i, "i1");
                }

                final HashMap<String, String> finalData = data;

                Thread t = new Thread(new Runnable() {
                    public void run() {
                        // first of all set the right board for SNMP request
                        DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
                        boolean test = setter.set10GSystemSelectedBoardNo(slotNo);

                        if (test == true) {

                            boolean setTest = true;

                            Object key[] = finalData.keySet().toArray();

                            for (int i = 0; i < key.length; i++) {
                                HashMap<String, String> temp = new HashMap<String, String>();
                                temp.put(key[i].toString(), finalData.get(key[i]));

                                boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);

                                if (!setTestOne) {
                                    setTest = false;
                                    break;
                                } else {
                                    // Same write-then-cache rule as for the client ports: the
                                    // cache is changed only for an accepted value.
                                    device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + key[i].toString(), finalData.get(key[i]).substring(1));
                                    setTest = true;
                                }
                            }

                            final boolean setTestFinal = setTest;

                            if (!GuiDisplay.getDisplayInstance().isDisposed())
                                GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                                    public void run() {

                                        if (setTestFinal) {
                                            EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [" + al.bundle.getString("msg.txt11") + " - " + tiModuleString + "]", false);
                                        } else
                                            EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("msg.txt11") + " - " + tiModuleString + "]", false);
                                    }
                                });

                            return;
                        }

                        if (!GuiDisplay.getDisplayInstance().isDisposed())
                            GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                                public void run() {
                                    EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("msg.txt11") + " - " + tiModuleString + "]", false);
                                }
                            });
                    }
                });
                t.start();

                // timer
                new Modular10GSystemAdditionlActions().display10GLoopTimer(tiModule.getParent().getShell(), device, slotNo, "_LIN", btLinTerminalLoop);
            }
        });

        btApLinCnt.setLayoutData(controlGd);

        btApLinCnt.setEnabled(al.nmpClientMode ? (ClientLoginManager.getInstance().getDeviceDataEditRights()) : (al.getAdminLoggedStatus()));

        gd = new GridData();
        gd.grabExcessHorizontalSpace = true;
        gd.horizontalAlignment = SWT.FILL;

        grp = new Group(composite, SWT.NONE);
        grp.setText("Other controls");

        grp.setLayoutData(gd);

        controlGl = new GridLayout();
        controlGl.makeColumnsEqualWidth = false;
        // Six columns hold three label and button pairs per row, so the five controls take two
        // rows.
        controlGl.numColumns = 6;
        controlGl.horizontalSpacing = 15;
        controlGl.verticalSpacing = 5;
        controlGl.marginHeight = 5;
        controlGl.marginWidth = 5;

        grp.setLayout(controlGl);

        final String[] tabTextOthFinal = tabTextControlOthFin;
        final String[] tabKeyOthFinal = tabKeysControlOthFin;
        final Button[] btOthContTab = new Button[tabTextControlOthFin.length];

        for (int i = 0; i < tabTextControlOthFin.length; i++) {
            // Copied into a final local so each listener keeps its own index rather than the loop
            // variable.
            final int buttonIdx = i;

            controlGd = new GridData();
            Label l = new Label(grp, SWT.NONE);
            l.setText(tabTextControlOthFin[i]);

            l.setLayoutData(controlGd);

            controlGd = new GridData();

            btOthContTab[i] = new Button(grp, SWT.PUSH);
            btOthContTab[i].setText(al.bundle.getString("global.buttonApply"));
            btOthContTab[i].setLayoutData(controlGd);

            btOthContTab[i].setEnabled(al.nmpClientMode ? (ClientLoginManager.getInstance().getDeviceDataEditRights()) : (al.getAdminLoggedStatus()));
            btOthContTab[i].addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    String tiModuleString = tiModule.getText();

                    EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, tabTextOthFinal[buttonIdx] + " - " + tiModuleString + "...", false);

                    HashMap<String, String> data = new HashMap<String, String>();

                    // These keys end in ".0" and need no index; every control is triggered by
                    // writing "i2".
                    data.put(tabKeyOthFinal[buttonIdx].substring(tabKeyOthFinal[buttonIdx].indexOf("_") + 1), "i2");

                    Thread t = new Thread(new Runnable() {
                        public void run() {
                            // first of all set the right board for SNMP request
                            DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
                            boolean test = setter.set10GSystemSelectedBoardNo(slotNo);

                            if (test == true) {

                                // The result of this set is not checked and raises no event; only
                                // a failed board selection reports an error.
                                setter.setSELVEVIODeviceData(data, 2);

                                // cold and warm reset
                                if (buttonIdx == 0 || buttonIdx == 1)
                                    setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid, 87);
                            } else {
                                if (!GuiDisplay.getDisplayInstance().isDisposed())
                                    GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                                        public void run() {
                                            EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + "[" + tabTextOthFinal[buttonIdx] + " - " + tiModuleString + "]", false);
                                        }
                                    });
                            }
                        }
                    });

                    t.start();
                }
            });

        }

        final ExpandItem controlItem = new ExpandItem(expandBar, SWT.NONE);
        controlItem.setText(al.bundle.getString("info.txt1159"));
        // The item height is fixed to the composite's preferred height at build time, so content
        // added later is not counted.
        controlItem.setHeight(composite.computeSize(-1, -1).y);
        controlItem.setControl(composite);
    }

    private Text[] labelClient = new Text[20];
    private Button[] btClientOutOfService = new Button[20];
    private Button[] btClientOpticalLaserShutdown = new Button[20];
    private Button[] btClientLaserAutoShutdown = new Button[20];
    private Combo[] cbClientProtocol = new Combo[20];
    private Combo cbProtocolMode_13_16 = null, cbProtocolMode_17_20 = null;
}
