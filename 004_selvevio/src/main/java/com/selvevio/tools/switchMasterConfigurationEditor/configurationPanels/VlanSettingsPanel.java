/*
 * Builds an SWT editor for a switch's VLAN settings, made of a basic group, a VLAN table and a
 * per-port table. Next to each value sits a grey "change" checkbox whose FID and KID data name the
 * device frame and keys it covers. The constructor lays out every widget, fills them from the
 * master DeviceObject with fillConfigurationData, then restores ticked change boxes from the
 * shared change map with fillChangesMap. saveChangesMap and saveConfiguration write ticks and
 * values back on apply, on savePanel and when the content is disposed. Each change box also keeps
 * its row box and the single select-all box in step.
 */
package com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.msSwitches.Switch;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.tools.switchMasterConfigurationEditor.SwitchMasterConfigurationEditor;
import com.selvevio.tools.switchMasterConfigurationEditor.SwitchMasterConfigurationSender;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

/**
 * Panel to configure VLANs on the switchdevice
 *
 */
public class VlanSettingsPanel implements SettingsPanel {
    /**
     * Read from the M frame in the constructor. Together with firmwareVersion it feeds every
     * Switch lookup: the port count, port bit numbers, the trunk-button layout choice and the
     * force-default-VID label key.
     */
    private String articleNumber = "";
    private String firmwareVersion = "";

    /**
     * Number of ports from Switch.getPortCount. Per-port arrays have either portCount slots or
     * portCount+1, where the extra last slot holds the entry keyed by the bit number of port index
     * 0.
     */
    private int portCount = 0;
    /**
     * Copy of vlanNo taken once in the constructor. The enable and VID listeners and the W-frame
     * save loop use it as the number of table rows to walk.
     */
    private int vlanNoFin = 0;
    /**
     * Number of VLAN table rows. It is 16 unless the device has both L and W frames and the L
     * frame's VLF value parses as an integer.
     */
    private int vlanNo = 0;

    /**
     * Device whose values the panel reads and writes. reloadPanel can replace this reference, and
     * savePanel and the apply button write into whichever object is held here at that moment.
     */
    private DeviceObject masterDevice = null;
    /**
     * Change flags keyed first by panel name, then by frame id (a change box's FID), then by key
     * (each entry of its KID). saveChangesMap only ever stores true; an unticked box removes its
     * keys instead of storing false.
     */
    private HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges = null;

    private String panelName = null;

    /**
     * Change boxes of the basic group, assigned near the end of the constructor. The three L-frame
     * entries stay null when the device has no L frame, so every loop over this array skips nulls.
     */
    private Button[] btChangeAdditional = null;
    /**
     * Port-table change boxes: one row per port plus a last row for the extra entry, five slots
     * each. Only as many are created as the layout needs: four in the trunk-button layout, five
     * otherwise, and two in the last row. The remaining slots stay null.
     */
    private Button[][] selectRowPortSettingsElement = null;
    /**
     * VLAN-table change boxes, one row per VLAN with 5+portCount+1 slots. The slots are enable,
     * VID, alias, priority-override flag, priority, one per port, and one for the extra membership
     * column.
     */
    private Button[][] selectRowVlanTabElement = null;

    private ApplicationLogic al = null;

    // Basic Configuration
    private Button btVlanEn = null;
    /**
     * One-slot holder for the NR checkbox. It is created only when VEEXF is "0" or "1"; otherwise
     * its slot stays null.
     */
    private Button[] btForceDefVid = null;
    /**
     * Three radio buttons that map to NR values "0", "1" and "2". They are created only when VEEXF
     * is "2"; otherwise all slots stay null.
     */
    private Button[] btForceDefVidNew = null;
    /**
     * One-slot holders for the L-frame voice, RSTP and unauthorized VLAN fields. They stay null
     * without an L frame, and saveConfiguration checks this before writing each L key.
     */
    private Text[] txtVoiceVlan = null;
    private Text[] txtRstpVlan = null;
    private Text[] txtUnAuthVlan = null;

    // Port Configuration
    private Combo[] comboVid = null;
    /**
     * btTrunk and btRemTag get widgets only in the trunk-button layout. comboMode,
     * btForcePortDefVid and btPriorityOverride get widgets only in the other layout, so the arrays
     * of the unused layout keep null entries.
     */
    private Button[] btTrunk = null;
    private Combo[] comboMode = null;
    private Combo[] comboPrio = null;
    private Button[] btRemTag = null;
    private Button[] btForcePortDefVid = null;
    private Button[] btPriorityOverride = null;

    // Vlan Table
    private Button[] btFilVlan = null;
    /**
     * VID and alias fields per VLAN row. A row's VID field, alias field and membership boxes are
     * enabled only while that row's enable box in btFilVlan is ticked.
     */
    private Text[] txtFilVlan = null;
    private Text[] txtFilVlanAlias = null;

    /**
     * Per-VLAN priority-override checkbox and priority combo with items "0" to "7". Both are
     * enabled only when the device has a W frame.
     */
    private Button[] btPriOver = null;
    private Combo[] cbPriOver = null;

    /**
     * Membership checkboxes, vlanNo rows by portCount+1 columns. Column portCount holds the
     * membership bit for port index 0, stored under the same key pattern as the real ports.
     */
    private Button[][] btMemb = null;

    /**
     * Creates a new VlanSettingsPanel. This panel can be used to edit VLAN settings for a Switch.
     *
     * @param panelName
     * 				The name of this panel
     * @param mainControl
     * 				The SWT Control in which to draw the panel
     * @param orginalDevice
     * 				The original configuration of the respective switch (as a DeviceObject)
     * @param masterDevice
     * 				The current configuration of the respective switch (as a DeviceObject)
     * @param masterConfigurationChanges
     * 				The objects changed in the SwitchMasterConfign (represented as a map of frameUDPTypes and keys)
     * @param disablePanelActions
     * 				Determines if the apply button should be hidden.
     */
    public VlanSettingsPanel(String panelName, Composite mainControl, DeviceObject orginalDevice, DeviceObject masterDevice,
            HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges, boolean disablePanelActions) {

        // These M-frame values have to be read first, because the port count, the
        // force-default-VID label, the port bit numbers and the trunk-button layout choice all
        // depend on them.
        articleNumber = masterDevice.getUdpData("M", "ARTNO");
        firmwareVersion = masterDevice.getUdpData("M", "SREV");

        this.portCount = Switch.getPortCount(articleNumber);

        // Fallback row count. If VLF is missing or not a number, the parse exception is swallowed
        // and the value stays at 16.
        vlanNo = 16;
        // Devices with L and W frames report their own number of VLAN entries
        if (masterDevice.checkDeviceUdpDataFrame("L") && masterDevice.checkDeviceUdpDataFrame("W")){
            try{
                vlanNo = Integer.parseInt(masterDevice.getUdpData("L", "VLF"));
            } catch (Exception de){}
        }

        vlanNoFin = vlanNo;

        // save global variables
        this.panelName = panelName;
        this.masterDevice = masterDevice;
        this.masterConfigurationChanges = masterConfigurationChanges;

        al = ApplicationLogic.getApplicationLogicInstance();

        // mainControl becomes a one-column grid: first the scrolled content, then the action strip
        // with select-all and the push buttons below it.
        mainControl.setLayout(new GridLayout(1, true)); // first outer layout

        ScrolledComposite scrolledComposite = new ScrolledComposite(mainControl, SWT.H_SCROLL | SWT.V_SCROLL); // outer master container
        scrolledComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

        final Composite parentControl = new Composite(scrolledComposite, SWT.NONE); // main container
        // The one-element final array lets listeners created earlier refer to the select-all
        // checkbox. That checkbox is only created after the scrolled content is complete.
        final Button[] selectAllParameters = new Button[1];
        // One row-select box per port plus one for the extra last row.
        // selectRowPortSettingsElement gets the same portCount+1 rows, five slots wide.
        final Button[] selectRowPortSett = new Button[portCount + 1];
        selectRowPortSettingsElement = new Button[portCount + 1][5];
        // One row-select box per VLAN row. Each change-box row is 5+portCount+1 wide to match the
        // boxes created for each VLAN below.
        final Button[] selectRowVlanTabSett = new Button[vlanNo];
        selectRowVlanTabElement = new Button[vlanNo][5 + portCount + 1];

        // Two outer columns. The basic group sits top left, the VLAN table spans two rows on the
        // right, and the port table fills the space under the basic group.
        final GridLayout shellGl = new GridLayout();
        shellGl.numColumns = 2;
        shellGl.makeColumnsEqualWidth = false;
        shellGl.marginHeight = 5;
        shellGl.marginWidth = 5;
        shellGl.horizontalSpacing = 5;
        parentControl.setLayout(shellGl);
        GridData shellGd = new GridData();
        shellGd.grabExcessVerticalSpace = false;
        shellGd.grabExcessHorizontalSpace = true;
        shellGd.horizontalAlignment = SWT.FILL;

        GridData basicGd;
        GridData vlanCGd;
        GridData vlanTabGd;
        GridData gd;
        Label l;
        Composite c;

        final Group grpBasic = new Group(parentControl, SWT.NONE);
        grpBasic.setText(al.bundle.getString("info.txt178"));
        grpBasic.setLayoutData(shellGd);
        GridLayout basicGl = new GridLayout();
        basicGl.horizontalSpacing = 15;
        // Three columns per line: the control (or a label plus a field) comes first, and its
        // change box always takes the last column.
        basicGl.numColumns = 3;
        basicGl.makeColumnsEqualWidth = false;
        grpBasic.setLayout(basicGl);
        basicGd = new GridData();
        basicGd.horizontalSpan = 2;
        btVlanEn = new Button(grpBasic, SWT.CHECK);
        btVlanEn.setText(al.bundle.getString("info.txt193"));
        btVlanEn.setLayoutData(basicGd);
        // Each grey change box marks one setting as changed for the change map; it does not alter
        // the setting itself.
        Button btChangeEn = new Button(grpBasic, SWT.CHECK);
        btChangeEn.setText(al.bundle.getString("info.txt1140"));
        btChangeEn.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, true, false));
        btChangeEn.setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
        // The FID and KID data tie this box to frame V, key VEE. fillChangesMap and saveChangesMap
        // read these two values to match the tick with the change map.
        btChangeEn.setData("FID", "V");
        btChangeEn.setData("KID", new String[] {"VEE"});
        // When a change box is ticked, select-all is set only if every non-null change box in the
        // panel is now ticked; unticking any box always clears select-all. The same body repeats
        // on each basic change box.
        btChangeEn.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
                // Example: ticking this box while one port change box is still unticked leaves
                // selection false, so select-all stays off.
                if (((Button) e.widget).getSelection()){
                    boolean selection = true;
                    for (Button button : btChangeAdditional) {
                        if (button != null)
                            selection &= button.getSelection();
                    }
                    for (Button[] row : selectRowPortSettingsElement) {
                        for (Button button : row) {
                            if (button != null)
                                selection &= button.getSelection();
                        }
                    }
                    for (Button[] row : selectRowVlanTabElement) {
                        if (row != null)
                            for (Button button : row) {
                                if (button != null)
                                    selection &= button.getSelection();
                            }
                    }
                    selectAllParameters[0].setSelection(selection);

                } else {
                    selectAllParameters[0].setSelection(false);
                }
            };
        });

        // Both arrays are allocated whatever VEEXF is, so later null checks on their slots decide
        // which form is present.
        btForceDefVid = new Button[1];
        btForceDefVidNew = new Button[3];
        // The form depends on VEEXF. "0" or "1" gives one checkbox spanning two columns, and "2"
        // gives a label plus three radios in a row. Any other value creates neither, so the NR
        // change box then falls into the first column.
        if (masterDevice.getUdpData("V", "VEEXF").equals("0") || masterDevice.getUdpData("V", "VEEXF").equals("1")) {
            basicGd = new GridData();
            basicGd.horizontalSpan = 2;
            btForceDefVid[0] = new Button(grpBasic, SWT.CHECK);
            btForceDefVid[0].setLayoutData(basicGd);
            btForceDefVid[0].setText(al.bundle.getString(Switch.getForceDefaultVlanString(articleNumber, firmwareVersion)));
        } else if (masterDevice.getUdpData("V", "VEEXF").equals("2")) {
            basicGd = new GridData();
            Label l2 = new Label(grpBasic, SWT.None);
            l2.setText(al.bundle.getString("info.txt1060"));
            l2.setLayoutData(basicGd);

            basicGd = new GridData();
            Composite c1 = new Composite(grpBasic, SWT.NONE);
            c1.setLayoutData(basicGd);
            c1.setLayout(new RowLayout(SWT.HORIZONTAL));
            btForceDefVidNew[0] = new Button(c1, SWT.RADIO);
            btForceDefVidNew[0].setText(al.bundle.getString("info.txt1059"));
            btForceDefVidNew[1] = new Button(c1, SWT.RADIO);
            btForceDefVidNew[1].setText(al.bundle.getString("info.txt1058"));
            btForceDefVidNew[2] = new Button(c1, SWT.RADIO);
            btForceDefVidNew[2].setText(al.bundle.getString("info.txt1057"));
        }

        Button btChangeDefVid = new Button(grpBasic, SWT.CHECK);
        btChangeDefVid.setText(al.bundle.getString("info.txt1140"));
        btChangeDefVid.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, true, false));
        btChangeDefVid.setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
        btChangeDefVid.setData("FID", "V");
        // NR is the key behind both the checkbox form and the radio form of this control.
        btChangeDefVid.setData("KID", new String[] {"NR"});
        btChangeDefVid.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
                if (((Button) e.widget).getSelection()){
                    boolean selection = true;
                    for (Button button : btChangeAdditional) {
                        if (button != null)
                            selection &= button.getSelection();
                    }
                    for (Button[] row : selectRowPortSettingsElement) {
                        for (Button button : row) {
                            if (button != null)
                                selection &= button.getSelection();
                        }
                    }
                    for (Button[] row : selectRowVlanTabElement) {
                        if (row != null)
                            for (Button button : row) {
                                if (button != null)
                                    selection &= button.getSelection();
                            }
                    }
                    selectAllParameters[0].setSelection(selection);

                } else {
                    selectAllParameters[0].setSelection(false);
                }
            };
        });

        txtVoiceVlan = new Text[1];
        txtRstpVlan = new Text[1];
        txtUnAuthVlan = new Text[1];

        // Shared validator for the three L-frame fields. A number outside 0..4095, or any text
        // that is not a number, shows an error and resets the field to "0". Empty text is
        // accepted, so a field can be cleared while typing. Examples: "5000" and "abc" each reset
        // to "0", while "" does nothing.
        final ModifyListener ml = new ModifyListener() {
            @Override
            public void modifyText(ModifyEvent e) {
                Text txt = (Text)e.widget;
                try{
                    int x = Integer.parseInt(txt.getText());
                    if (x > 4095 || x < 0){
                        MessageBox mb = new MessageBox(parentControl.getShell(), SWT.ICON_ERROR);
                        mb.setText(al.bundle.getString("global.error"));
                        mb.setMessage(al.bundle.getString("info.txt199"));
                        mb.open();
                        // setText fires this listener again, and "0" passes the check, so the
                        // reset does not loop.
                        txt.setText("0");
                    }

                } catch (NumberFormatException e1){
                    if (txt.getText().equals("")){
                    }else{
                        MessageBox mb = new MessageBox(parentControl.getShell(), SWT.ICON_ERROR);
                        mb.setText(al.bundle.getString("global.error"));
                        mb.setMessage(al.bundle.getString("info.txt199"));
                        mb.open();
                        txt.setText("0");

                    }
                }
            }
        };

        // These boxes are held in one-slot arrays so that btChangeAdditional can list them later;
        // each slot stays null when the device has no L frame.
        final Button[] btChangeVoiceVlan = new Button[1];
        final Button[] btChangeRstpVlan = new Button[1];
        final Button[] btChangeVlanForUnauthPorts = new Button[1];

        // Additional VLAN IDs of the L frame
        if (masterDevice.checkDeviceUdpDataFrame("L")) {

            // Text for field voice VLAN
            basicGd = new GridData();
            // Each of the three L-frame lines pairs a label, a 50-pixel text field with the shared
            // validator, and a change box for one L key: VVID, RSTPVID or UVID.
            l = new Label(grpBasic, SWT.NONE);
            l.setLayoutData(basicGd);
            l.setText(al.bundle.getString("info.txt947"));

            basicGd = new GridData();
            basicGd.widthHint = 50;
            // The field starts at "0"; fillConfigurationData later replaces it with the device's
            // value.
            txtVoiceVlan[0] = new Text(grpBasic, SWT.BORDER);
            txtVoiceVlan[0].setLayoutData(basicGd);
            txtVoiceVlan[0].setText("0");
            txtVoiceVlan[0].addModifyListener(ml);

            btChangeVoiceVlan[0] = new Button(grpBasic, SWT.CHECK);
            btChangeVoiceVlan[0].setText(al.bundle.getString("info.txt1140"));
            btChangeVoiceVlan[0].setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, true, false));
            btChangeVoiceVlan[0].setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
            btChangeVoiceVlan[0].setData("FID", "L");
            btChangeVoiceVlan[0].setData("KID", new String[] {"VVID"});
            btChangeVoiceVlan[0].addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
                    if (((Button) e.widget).getSelection()){
                        boolean selection = true;
                        for (Button button : btChangeAdditional) {
                            if (button != null)
                                selection &= button.getSelection();
                        }
                        for (Button[] row : selectRowPortSettingsElement) {
                            for (Button button : row) {
                                if (button != null)
                                    selection &= button.getSelection();
                            }
                        }
                        for (Button[] row : selectRowVlanTabElement) {
                            if (row != null)
                                for (Button button : row) {
                                    if (button != null)
                                        selection &= button.getSelection();
                                }
                        }
                        selectAllParameters[0].setSelection(selection);

                    } else {
                        selectAllParameters[0].setSelection(false);
                    }
                };
            });

            // Text for field RSTP-VLAN ID
            basicGd = new GridData();
            l = new Label(grpBasic, SWT.NONE);
            l.setLayoutData(basicGd);
            l.setText("RSTP VLAN ID");

            basicGd = new GridData();
            basicGd.widthHint = 50;
            txtRstpVlan[0] = new Text(grpBasic, SWT.BORDER);
            txtRstpVlan[0].setLayoutData(basicGd);
            txtRstpVlan[0].setText("0");
            txtRstpVlan[0].addModifyListener(ml);
            btChangeRstpVlan[0] = new Button(grpBasic, SWT.CHECK);
            btChangeRstpVlan[0].setText(al.bundle.getString("info.txt1140"));
            btChangeRstpVlan[0].setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, true, false));
            btChangeRstpVlan[0].setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
            btChangeRstpVlan[0].setData("FID", "L");
            btChangeRstpVlan[0].setData("KID", new String[] {"RSTPVID"});
            btChangeRstpVlan[0].addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
                    if (((Button) e.widget).getSelection()){
                        boolean selection = true;
                        for (Button button : btChangeAdditional) {
                            if (button != null)
                                selection &= button.getSelection();
                        }
                        for (Button[] row : selectRowPortSettingsElement) {
                            for (Button button : row) {
                                if (button != null)
                                    selection &= button.getSelection();
                            }
                        }
                        for (Button[] row : selectRowVlanTabElement) {
                            if (row != null)
                                for (Button button : row) {
                                    if (button != null)
                                        selection &= button.getSelection();
                                }
                        }
                        selectAllParameters[0].setSelection(selection);

                    } else {
                        selectAllParameters[0].setSelection(false);
                    }
                };
            });

            // Text for field unauthorized traffic VLAN
            basicGd = new GridData();
            l = new Label(grpBasic, SWT.NONE);
            l.setLayoutData(basicGd);
            l.setText(al.bundle.getString("info.txt948"));

            basicGd = new GridData();
            basicGd.widthHint = 50;
            txtUnAuthVlan[0] = new Text(grpBasic, SWT.BORDER);
            txtUnAuthVlan[0].setLayoutData(basicGd);
            txtUnAuthVlan[0].setText("0");
            txtUnAuthVlan[0].addModifyListener(ml);

            btChangeVlanForUnauthPorts[0] = new Button(grpBasic, SWT.CHECK);
            btChangeVlanForUnauthPorts[0].setText(al.bundle.getString("info.txt1140"));
            btChangeVlanForUnauthPorts[0].setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, true, false));
            btChangeVlanForUnauthPorts[0].setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
            btChangeVlanForUnauthPorts[0].setData("FID", "L");
            btChangeVlanForUnauthPorts[0].setData("KID", new String[] {"UVID"});
            btChangeVlanForUnauthPorts[0].addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
                    if (((Button) e.widget).getSelection()){
                        boolean selection = true;
                        for (Button button : btChangeAdditional) {
                            if (button != null)
                                selection &= button.getSelection();
                        }
                        for (Button[] row : selectRowPortSettingsElement) {
                            for (Button button : row) {
                                if (button != null)
                                    selection &= button.getSelection();
                            }
                        }
                        for (Button[] row : selectRowVlanTabElement) {
                            if (row != null)
                                for (Button button : row) {
                                    if (button != null)
                                        selection &= button.getSelection();
                                }
                        }
                        selectAllParameters[0].setSelection(selection);

                    } else {
                        selectAllParameters[0].setSelection(false);
                    }
                };
            });

        }
        // The group is packed before the VLAN table is built, so its size comes only from the
        // basic controls.
        grpBasic.pack();

        // The VLAN table group spans two rows of the outer grid and fills vertically, so it stands
        // beside both the basic group and the port table.
        shellGd = new GridData();
        shellGd.grabExcessVerticalSpace = true;
        shellGd.verticalAlignment = SWT.FILL;
        shellGd.verticalSpan = 2;
        final Group grpVlanTab = new Group(parentControl, SWT.NONE);

        grpVlanTab.setText("VLAN " + al.bundle.getString("info.txt197"));
        grpVlanTab.setLayoutData(shellGd);
        GridLayout vlanTableGl = new GridLayout();
        vlanTableGl.makeColumnsEqualWidth = false;
        vlanTableGl.numColumns = 1;
        grpVlanTab.setLayout(vlanTableGl);
        vlanTabGd = new GridData();
        vlanTabGd.grabExcessHorizontalSpace = true;
        vlanTabGd.horizontalAlignment = GridData.CENTER;
        vlanTabGd.heightHint = 600;

        c = new Composite(grpVlanTab, SWT.NONE);
        GridLayout vlanCGl = new GridLayout();
        vlanCGl.makeColumnsEqualWidth = false;
        // Six columns (row label, enable, VID, alias, priority flag, priority), then one column
        // per port and one for the extra membership bit. The two header labels span 6 and
        // portCount+1, so together they fill exactly one line.
        vlanCGl.numColumns = 6+portCount+1;
        vlanCGl.horizontalSpacing = 0;
        c.setLayout(vlanCGl);
        vlanCGd = new GridData();
        vlanCGd.grabExcessHorizontalSpace = true;
        vlanCGd.horizontalAlignment = GridData.CENTER;
        vlanCGd.horizontalSpan = 6;
        l = new Label(c, SWT.NONE);
        l.setText(al.bundle.getString("info.txt198"));
        l.setLayoutData(vlanCGd);

        vlanCGd = new GridData();
        vlanCGd.grabExcessHorizontalSpace = true;
        vlanCGd.horizontalAlignment = GridData.CENTER;
        vlanCGd.horizontalSpan = portCount+1;
        l = new Label(c, SWT.NONE);
        l.setText(al.bundle.getString("info.txt200"));
        l.setLayoutData(vlanCGd);

        vlanCGd = new GridData();
        vlanCGd.grabExcessHorizontalSpace = true;
        vlanCGd.horizontalAlignment = SWT.FILL;
        vlanCGd.horizontalSpan = 6+portCount+1;
        l = new Label(c, SWT.SEPARATOR | SWT.HORIZONTAL);
        l.setLayoutData(vlanCGd);

        // comboVid and comboPrio have an extra slot for the last row of the port table; the other
        // port arrays hold only real ports.
        comboVid = new Combo[portCount + 1];
        btTrunk = new Button[portCount];
        comboMode = new Combo[portCount];
        comboPrio = new Combo[portCount+1];
        btRemTag = new Button[portCount];
        btForcePortDefVid = new Button[portCount];
        btPriorityOverride = new Button[portCount];

        btFilVlan = new Button[vlanNo];
        txtFilVlan = new Text[vlanNo];
        txtFilVlanAlias = new Text[vlanNo];
        btPriOver = new Button[vlanNo];
        cbPriOver = new Combo[vlanNo];
        // The extra column of each membership row stores the bit of port index 0.
        btMemb = new Button[vlanNo][portCount+1];


        vlanCGd = new GridData();
        l = new Label (c, SWT.NONE);
        l.setText("");
        l.setLayoutData(vlanCGd);

        vlanCGd = new GridData();
        vlanCGd.grabExcessHorizontalSpace = true;
        vlanCGd.horizontalAlignment = GridData.CENTER;
        l = new Label (c, SWT.NONE);
        l.setText(al.bundle.getString("global.enable"));
        l.setLayoutData(vlanCGd);

        vlanCGd = new GridData();
        vlanCGd.grabExcessHorizontalSpace = true;
        vlanCGd.horizontalAlignment = GridData.CENTER;
        l = new Label(c, SWT.NONE);
        l.setText("VID");
        l.setLayoutData(vlanCGd);

        vlanCGd = new GridData();
        vlanCGd.grabExcessHorizontalSpace = true;
        vlanCGd.horizontalAlignment = GridData.CENTER;
        l = new Label(c, SWT.NONE);
        l.setText(al.bundle.getString("info.txt243"));
        l.setLayoutData(vlanCGd);

        vlanCGd = new GridData();
        vlanCGd.grabExcessHorizontalSpace = true;
        vlanCGd.horizontalAlignment = GridData.CENTER;
        // This header spans two columns, covering the priority-override checkbox and the priority
        // combo.
        vlanCGd.horizontalSpan = 2;
        l = new Label(c, SWT.NONE);
        l.setText(al.bundle.getString("info.txt1056"));
        l.setLayoutData(vlanCGd);

        // Port numbers are 1-based labels; the header for the extra membership column follows the
        // loop.
        for (int i=1;i<=portCount;i++){
            vlanCGd = new GridData();
            vlanCGd.grabExcessHorizontalSpace = true;
            vlanCGd.horizontalAlignment = GridData.CENTER;
            l = new Label(c, SWT.NONE);
            l.setText(i+"");
            l.setLayoutData(vlanCGd);
        }

        vlanCGd = new GridData();
        vlanCGd.grabExcessHorizontalSpace = true;
        vlanCGd.horizontalAlignment = GridData.CENTER;
        l = new Label(c, SWT.NONE);
        l.setText(al.bundle.getString("info.txt201"));
        l.setLayoutData(vlanCGd);


        // Each VLAN takes two grid lines. The first holds the row-select box and its 5+portCount+1
        // change boxes, each above the value it covers. The second holds the label, enable box,
        // VID, alias, priority controls and membership boxes.
        for (int i=1; i<=vlanNo;i++){
            // j is the zero-based row index captured by this row's listeners; the loop itself
            // counts from 1 because the V-frame keys are 1-based.
            final int j = i-1;

            selectRowVlanTabSett[i-1] = new Button(c, SWT.CHECK);
            selectRowVlanTabSett[i-1].setText(al.bundle.getString("info.txt1145"));
            selectRowVlanTabSett[i-1].setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
            selectRowVlanTabSett[i-1].setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
            selectRowVlanTabSett[i-1].setBackground(parentControl.getDisplay().getSystemColor(SWT.COLOR_GRAY));
            // The row-select box ticks or unticks every change box in its VLAN row, then
            // recomputes select-all in the same way the single change boxes do. Setting those
            // boxes does not fire their listeners.
            selectRowVlanTabSett[i-1].addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
                    for (Button button : selectRowVlanTabElement[j]) {
                        if (button != null)
                            button.setSelection(((Button) e.widget).getSelection());
                    }
                    if (((Button) e.widget).getSelection()){
                        boolean selection = true;
                        for (Button button : btChangeAdditional) {
                            if (button != null)
                                selection &= button.getSelection();
                        }
                        for (Button[] row : selectRowPortSettingsElement) {
                            for (Button button : row) {
                                if (button != null)
                                    selection &= button.getSelection();
                            }
                        }
                        for (Button[] row : selectRowVlanTabElement) {
                            if (row != null)
                                for (Button button : row) {
                                    if (button != null)
                                        selection &= button.getSelection();
                                }
                        }
                        selectAllParameters[0].setSelection(selection);

                    } else {
                        selectAllParameters[0].setSelection(false);
                    }
                };
            });

            for (int ii = 0; ii < (5+portCount+1); ii++) {
                selectRowVlanTabElement[i-1][ii]= new Button(c, SWT.CHECK);
                selectRowVlanTabElement[i-1][ii].setText(al.bundle.getString("info.txt1140"));
                selectRowVlanTabElement[i-1][ii].setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
                selectRowVlanTabElement[i-1][ii].setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
                selectRowVlanTabElement[i-1][ii].setBackground(parentControl.getDisplay().getSystemColor(SWT.COLOR_GRAY));
                // Besides select-all, this listener recomputes every VLAN row-select box: a row
                // box ends up ticked only when all non-null boxes in that row are ticked.
                // Unticking a box clears select-all and this row's box only.
                selectRowVlanTabElement[i-1][ii].addSelectionListener(new SelectionAdapter() {
                    public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
                        if (((Button) e.widget).getSelection()){
                            boolean selection = true;
                            for (Button button : btChangeAdditional) {
                                if (button != null)
                                    selection &= button.getSelection();
                            }
                            for (Button[] row : selectRowPortSettingsElement) {
                                for (Button button : row) {
                                    if (button != null)
                                        selection &= button.getSelection();
                                }
                            }
                            // rowCounter walks selectRowVlanTabElement in step with
                            // selectRowVlanTabSett; both have vlanNo rows.
                            int rowCounter = 0;
                            for (Button[] row : selectRowVlanTabElement) {
                                if (row != null){
                                    boolean rowSelection = true;
                                    for (Button button : row) {
                                        if (button != null){
                                            selection &= button.getSelection();
                                            rowSelection &= button.getSelection();
                                        }
                                    }
                                    selectRowVlanTabSett[rowCounter].setSelection(rowSelection);
                                }
                                rowCounter++;
                            }
                            selectAllParameters[0].setSelection(selection);

                        } else {
                            selectAllParameters[0].setSelection(false);
                            selectRowVlanTabSett[j].setSelection(false);
                        }
                    };
                });
            }

            vlanCGd = new GridData();
            l = new Label(c, SWT.NONE);
            l.setText("VLAN " + i);
            l.setLayoutData(vlanCGd);

            vlanCGd = new GridData();
            vlanCGd.horizontalAlignment = GridData.CENTER;
            vlanCGd.grabExcessHorizontalSpace = true;

            // The enable box starts unticked, so every VID field below starts disabled until
            // fillConfigurationData reads the device.
            btFilVlan[i-1] = new Button(c, SWT.CHECK);
            btFilVlan[i-1].setLayoutData(vlanCGd);
            // Without a W frame the row maps to 1-based V keys, for example VF3 for row 3. With a
            // W frame it maps to 0-based W keys, for example FLAG0_ENTRY2 for the same row. The
            // VID, alias and membership columns below follow the same split.
            if (!masterDevice.checkDeviceUdpDataFrame("W")){
                selectRowVlanTabElement[i-1][0].setData("FID", "V");
                selectRowVlanTabElement[i-1][0].setData("KID", new String[] {"VF"+i});
            } else {
                selectRowVlanTabElement[i-1][0].setData("FID", "W");
                selectRowVlanTabElement[i-1][0].setData("KID", new String[] {"FLAG0_ENTRY"+(i-1)});
            }

            vlanCGd = new GridData();
            vlanCGd.widthHint = 30;
            txtFilVlan[i-1] = new Text(c, SWT.BORDER);
            txtFilVlan[i-1].setLayoutData(vlanCGd);
            // After the range check, the listener rewrites this VLAN's item in every default-VID
            // combo, so ports pointing at this VLAN follow the edited ID.
            txtFilVlan[i-1].addModifyListener(new ModifyListener() {
                @Override
                public void modifyText(ModifyEvent e) {
                    try{
                        int x = Integer.parseInt(txtFilVlan[j].getText());
                        if (x > 4095 || x < 0){
                            MessageBox mb = new MessageBox(parentControl.getShell(), SWT.ICON_ERROR);
                            mb.setText(al.bundle.getString("global.error"));
                            mb.setMessage(al.bundle.getString("info.txt199"));
                            mb.open();
                            txtFilVlan[j].setText("0");
                            txtFilVlan[j].setData("VID", "0");
                        }

                        // Fill combo boxes to current
                        for (int i=0;i<comboVid.length;i++){
                            // enabledIndex is the row's position among the enabled VID fields,
                            // counted up to and including row j. Example: rows 0 and 2 are
                            // enabled, row 1 is disabled, and row 2 is edited. The count goes 0,
                            // stays 0, then becomes 1, so item 1 of each combo is replaced.
                            int enabledIndex = -1;
                            for (int enIndex = 0; enIndex<vlanNoFin; enIndex++){
                                if (txtFilVlan[enIndex].isEnabled()){
                                    enabledIndex++;
                                }
                                // Identity comparison stops the count at this row's own field.
                                if (txtFilVlan[enIndex].equals(txtFilVlan[j]))
                                    break;
                            }
                            // A combo is rewritten only when the row is enabled, its VID data
                            // exists and the position lies inside the combo. The VID data stays
                            // null until this listener or fillConfigurationData sets it, so the
                            // first text change leaves the combos alone.
                            if (comboVid[i] != null && txtFilVlan[j].isEnabled() && txtFilVlan[j].getData("VID") != null && enabledIndex > -1 && enabledIndex < comboVid[i].getItemCount()){
                                comboVid[i].setItem(enabledIndex, txtFilVlan[j].getText());
                            }

                        }
                        // The new text is stored as the row's VID data, which the null check above
                        // relies on for later edits.
                        txtFilVlan[j].setData("VID", txtFilVlan[j].getText());


                    } catch (NumberFormatException e1){
                        // As with the shared validator, an empty field is accepted without a
                        // message; any other text that is not a number resets the field and its
                        // VID data to "0".
                        if (txtFilVlan[j].getText().equals("")){
                        }else{
                            MessageBox mb = new MessageBox(parentControl.getShell(), SWT.ICON_ERROR);
                            mb.setText(al.bundle.getString("global.error"));
                            mb.setMessage(al.bundle.getString("info.txt199"));
                            mb.open();
                            txtFilVlan[j].setText("0");
                            txtFilVlan[j].setData("VID", "0");

                        }
                    }
                }
            });
            if (!masterDevice.checkDeviceUdpDataFrame("W")){
                selectRowVlanTabElement[i-1][1].setData("FID", "V");
                selectRowVlanTabElement[i-1][1].setData("KID", new String[] {"VID"+i});
            } else {
                selectRowVlanTabElement[i-1][1].setData("FID", "W");
                selectRowVlanTabElement[i-1][1].setData("KID", new String[] {"VID_ENTRY"+(i-1)});
            }
            // No enable box is ticked yet, so every VID field starts disabled.
            txtFilVlan[i-1].setEnabled(btFilVlan[i-1].getSelection());

            vlanCGd = new GridData();
            vlanCGd.widthHint = 100;
            txtFilVlanAlias[i-1] = new Text(c, SWT.BORDER);
            txtFilVlanAlias[i-1].setLayoutData(vlanCGd);
            // Alias text is limited to 16 characters. The field is editable only while the row is
            // enabled and VEEXF is "1" or "2".
            txtFilVlanAlias[i-1].setTextLimit(16);
            txtFilVlanAlias[i-1].setEnabled(btFilVlan[i-1].getSelection() & (masterDevice.getUdpData("V", "VEEXF").equals("1") || masterDevice.getUdpData("V", "VEEXF").equals("2")));

            if (!masterDevice.checkDeviceUdpDataFrame("W")){
                selectRowVlanTabElement[i-1][2].setData("FID", "V");
                selectRowVlanTabElement[i-1][2].setData("KID", new String[] {"AVID"+i});
            } else {
                selectRowVlanTabElement[i-1][2].setData("FID", "W");
                selectRowVlanTabElement[i-1][2].setData("KID", new String[] {"ALIAS_ENTRY"+(i-1)});
            }
            vlanCGd = new GridData();
            btPriOver[i-1] = new Button(c, SWT.CHECK);
            btPriOver[i-1].setLayoutData(vlanCGd);
            // The priority-override flag and its combo are editable only with a W frame, and their
            // change boxes always carry W keys, whichever frames exist.
            btPriOver[i-1].setEnabled(masterDevice.checkDeviceUdpDataFrame("W"));

            selectRowVlanTabElement[i-1][3].setData("FID", "W");
            selectRowVlanTabElement[i-1][3].setData("KID", new String[] {"FLAG1_ENTRY"+(i-1)});

            vlanCGd = new GridData();
            cbPriOver[i-1] = new Combo(c, SWT.BORDER | SWT.READ_ONLY);
            // Items "0" to "7" in ascending order make the selection index equal to the priority.
            // saveConfiguration writes the index, and fillConfigurationData selects by the parsed
            // value.
            for (int xx = 0; xx<=7; xx++)
                cbPriOver[i-1].add(""+xx);
            cbPriOver[i-1].setLayoutData(vlanCGd);
            cbPriOver[i-1].setEnabled(masterDevice.checkDeviceUdpDataFrame("W"));
            cbPriOver[i-1].select(0);

            selectRowVlanTabElement[i-1][4].setData("FID", "W");
            selectRowVlanTabElement[i-1][4].setData("KID", new String[] {"VPRIO_ENTRY"+(i-1)});

            for (int ii=1; ii<=portCount;ii++){
                vlanCGd = new GridData();
                vlanCGd.grabExcessHorizontalSpace = true;
                vlanCGd.horizontalAlignment = GridData.CENTER;

                // Membership boxes follow the row's enable box and start disabled along with it.
                btMemb[i-1][ii-1] = new Button(c, SWT.CHECK);
                btMemb[i-1][ii-1].setLayoutData(vlanCGd);
                btMemb[i-1][ii-1].setEnabled(btFilVlan[i-1].getSelection());

                if (!masterDevice.checkDeviceUdpDataFrame("W")){
                    selectRowVlanTabElement[i-1][4+ii].setData("FID", "V");
                    // Port bit numbers below 8 map to PMV<vlan>_<bit>, and higher ones to
                    // EPMV<vlan>_<bit-8>. Example: VLAN 3 with bit 10 gives EPMV3_2, while with a
                    // W frame the key is PMV_10ENTRY2.
                    selectRowVlanTabElement[i-1][4+ii].setData("KID", Switch.getPortVlanMemberBitNo(articleNumber, ii) < 8 ? new String[] {"PMV"+i+"_"+Switch.getPortVlanMemberBitNo(articleNumber, ii)}
                    : new String[] {"EPMV"+i+"_"+(Switch.getPortVlanMemberBitNo(articleNumber, ii)-8)});
                } else {
                    selectRowVlanTabElement[i-1][4+ii].setData("FID", "W");
                    selectRowVlanTabElement[i-1][4+ii].setData("KID", new String[] {"PMV_"+Switch.getPortVlanMemberBitNo(articleNumber, ii)+"ENTRY"+(i-1)});
                }
            }

            vlanCGd = new GridData();
            vlanCGd.grabExcessHorizontalSpace = true;
            vlanCGd.horizontalAlignment = GridData.CENTER;

            // The last membership column uses the bit number of port index 0 and is keyed the same
            // way as the per-port columns. Its change box sits in slot 4+portCount+1.
            btMemb[i-1][portCount] = new Button(c, SWT.CHECK);
            btMemb[i-1][portCount].setLayoutData(vlanCGd);
            btMemb[i-1][portCount].setEnabled(btFilVlan[i-1].getSelection());

            if (!masterDevice.checkDeviceUdpDataFrame("W")){
                selectRowVlanTabElement[i-1][4+portCount+1].setData("FID", "V");
                selectRowVlanTabElement[i-1][4+portCount+1].setData("KID", Switch.getPortVlanMemberBitNo(articleNumber, 0) < 8
                ? new String[] {"PMV"+i+"_"+Switch.getPortVlanMemberBitNo(articleNumber, 0)}
                : new String[] {"EPMV"+i+"_"+(Switch.getPortVlanMemberBitNo(articleNumber, 0)-8)});
            } else {
                selectRowVlanTabElement[i-1][4+portCount+1].setData("FID", "W");
                selectRowVlanTabElement[i-1][4+portCount+1].setData("KID", new String[] {"PMV_"+Switch.getPortVlanMemberBitNo(articleNumber, 0)+"ENTRY"+(i-1)});
            }
            // Ticking a row's enable box enables its VID, alias (unless VEEXF is "0") and
            // membership controls, and inserts the VID into every default-VID combo at the row's
            // position. Unticking disables them and removes that item, unless some combo currently
            // shows this VID.
            btFilVlan[i-1].addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
                    // The count runs before the field's enabled state changes. Example: rows 0 and
                    // 2 are enabled and row 1 is being enabled. Row 0 gives 0, row 1 is still
                    // disabled so the count stays 0 and stops, and the increment below makes 1.
                    // The VID therefore goes in as item 1, between rows 0 and 2. When disabling,
                    // the count is the row's own item position.
                    int enabledIndex = -1;
                    for (int enIndex = 0; enIndex<vlanNoFin; enIndex++){
                        if (txtFilVlan[enIndex].isEnabled()){
                            enabledIndex++;
                        }
                        if (txtFilVlan[enIndex].equals(txtFilVlan[j]))
                            break;
                    }
                    // test stays true only if no default-VID combo currently shows this row's VID
                    // text.
                    boolean test = true;
                    for (int jj=0;jj<comboVid.length;jj++){
                        if (comboVid[jj] != null && comboVid[jj].getText().equals(txtFilVlan[j].getText())){
                            test = false;
                            break;
                        }
                    }
                    if (btFilVlan[j].getSelection()){
                        // Enable Vlan
                        enabledIndex++;
                        // When the row is enabled, the alias stays locked if VEEXF is "0"; any
                        // other VEEXF value unlocks it.
                        txtFilVlan[j].setEnabled(true);
                        if (masterDevice.getUdpData("V", "VEEXF").equals("0"))
                            txtFilVlanAlias[j].setEnabled(false);
                        else
                            txtFilVlanAlias[j].setEnabled(true);
                        for (int jj=0;jj<portCount+1;jj++){
                            btMemb[j][jj].setEnabled(true);
                        }
                        // New items go in at the computed position, or at the end when the combo
                        // is shorter.
                        if (enabledIndex > -1){
                            for (int jj=0;jj<comboVid.length;jj++){
                                if (enabledIndex < comboVid[jj].getItemCount()){
                                    comboVid[jj].add(txtFilVlan[j].getText(), enabledIndex);
                                } else {
                                    comboVid[jj].add(txtFilVlan[j].getText());
                                }
                            }
                        }
                    }else if (test){
                        // Disable Vlan
                        for (int jj=0;jj<portCount+1;jj++){
                            btMemb[j][jj].setEnabled(false);
                        }
                        // Removing at enabledIndex drops the same position that the insert used,
                        // so combo order keeps matching the order of the enabled rows.
                        for (int jj=0;jj<comboVid.length;jj++){
                            if (enabledIndex < comboVid[jj].getItemCount()){
                                comboVid[jj].remove(enabledIndex);
                            }
                        }
                        txtFilVlan[j].setEnabled(false);
                        txtFilVlanAlias[j].setEnabled(false);
                    }else{
                        // The unticking is undone and an information message is shown, so a VID
                        // that is still shown in a default-VID combo cannot be disabled.
                        btFilVlan[j].setSelection(true);
                        MessageBox mb = new MessageBox(parentControl.getShell(), SWT.ICON_INFORMATION);
                        mb.setMessage(al.bundle.getString("info.txt703"));
                        mb.open();
                    }
                }
            });
        }
        grpVlanTab.pack();

        shellGd = new GridData();
        shellGd.grabExcessVerticalSpace = true;
        shellGd.verticalAlignment = SWT.FILL;
        shellGd.grabExcessHorizontalSpace = true;
        shellGd.horizontalAlignment = SWT.FILL;
        // The port table fills the outer grid cell under the basic group, in both directions.
        final Group grpPort = new Group(parentControl, SWT.NONE);
        grpPort.setText(al.bundle.getString("info.txt142"));
        grpPort.setLayoutData(shellGd);
        GridLayout portGl = new GridLayout();
        portGl.makeColumnsEqualWidth = false;
        portGl.horizontalSpacing = 0;
        // Switch.isVlanTrunkButton picks the port layout. When it is true there are six columns
        // with a trunk checkbox and a remove-tag checkbox; otherwise there are seven columns with
        // a mode combo, a force-default-VID box and a priority-override box.
        boolean old = Switch.isVlanTrunkButton(articleNumber, firmwareVersion);
        if (old){
            portGl.numColumns = 6;
            grpPort.setLayout(portGl);

            String[] labels = {al.bundle.getString("info.txt151"), al.bundle.getString("info.txt243"), "trunk", "VID", al.bundle.getString("info.txt108"), al.bundle.getString("info.txt102")};
            for (int i=0;i<labels.length;i++){
                gd = new GridData();
                gd.grabExcessHorizontalSpace = true;
                gd.horizontalAlignment = GridData.CENTER;
                l = new Label(grpPort, SWT.NONE);
                l.setText(labels[i]);
                l.setLayoutData(gd);
            }
        } else {
            portGl.numColumns = 7;
            grpPort.setLayout(portGl);

            String[] labels = {al.bundle.getString("info.txt151"), al.bundle.getString("info.txt243"),
                    al.bundle.getString("info.txt103"), "VID", "Force default VID",  al.bundle.getString("info.txt108"), "Priority VID Override"};
            for (int i=0;i<labels.length;i++){
                gd = new GridData();
                gd.grabExcessHorizontalSpace = true;
                gd.horizontalAlignment = GridData.CENTER;
                l = new Label(grpPort, SWT.NONE);
                l.setText(labels[i]);
                l.setLayoutData(gd);
            }
        }

        // The separator spans whichever column count the layout chose.
        gd = new GridData();
        gd.grabExcessHorizontalSpace = true;
        gd.horizontalAlignment = SWT.FILL;
        gd.horizontalSpan = portGl.numColumns;
        l = new Label(grpPort, SWT.SEPARATOR | SWT.HORIZONTAL);
        l.setLayoutData(gd);

        // Each port takes two grid lines. First comes a row-select box spanning two columns plus
        // numColumns-2 change boxes, each above the data column it covers; then comes the data
        // line.
        for (int portNo=1;portNo<=portCount;portNo++){
            // j is the 1-based port number captured by this port's listeners, so array accesses
            // inside them use j-1.
            final int j = portNo;

            selectRowPortSett[j-1] = new Button(grpPort, SWT.CHECK);
            selectRowPortSett[j-1].setText(al.bundle.getString("info.txt1145"));
            selectRowPortSett[j-1].setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));
            selectRowPortSett[j-1].setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
            selectRowPortSett[j-1].setBackground(parentControl.getDisplay().getSystemColor(SWT.COLOR_GRAY));
            // The port row-select box sets every change box of its row, then recomputes
            // select-all. This works like the VLAN row boxes, except the port rows are never null.
            selectRowPortSett[j-1].addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
                    for (Button button : selectRowPortSettingsElement[j-1]) {
                        if (button != null)
                            button.setSelection(((Button) e.widget).getSelection());
                    }
                    if (((Button) e.widget).getSelection()){
                        boolean selection = true;
                        for (Button button : btChangeAdditional) {
                            if (button != null)
                                selection &= button.getSelection();
                        }
                        for (Button[] row : selectRowPortSettingsElement) {
                            for (Button button : row) {
                                if (button != null)
                                    selection &= button.getSelection();
                            }
                        }
                        for (Button[] row : selectRowVlanTabElement) {
                            if (row != null)
                                for (Button button : row) {
                                    if (button != null)
                                        selection &= button.getSelection();
                                }
                        }
                        selectAllParameters[0].setSelection(selection);

                    } else {
                        selectAllParameters[0].setSelection(false);
                    }
                };
            });

            // The old layout creates slots 0 to 3 (trunk, VID, priority, remove tag). The other
            // layout creates slots 0 to 4 (mode, VID, force default VID, priority, priority
            // override).
            for (int x=0;x<portGl.numColumns-2;x++){
                selectRowPortSettingsElement[j-1][x] = new Button(grpPort, SWT.CHECK);
                selectRowPortSettingsElement[j-1][x].setText(al.bundle.getString("info.txt1140"));
                selectRowPortSettingsElement[j-1][x].setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
                selectRowPortSettingsElement[j-1][x].setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
                selectRowPortSettingsElement[j-1][x].setBackground(parentControl.getDisplay().getSystemColor(SWT.COLOR_GRAY));
                // Ticking a box refreshes select-all and every port row-select box. Unticking
                // clears select-all and this port's row box only.
                selectRowPortSettingsElement[j-1][x].addSelectionListener(new SelectionAdapter() {
                    public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
                        if (((Button) e.widget).getSelection()){
                            boolean selection = true;
                            for (Button button : btChangeAdditional) {
                                if (button != null)
                                    selection &= button.getSelection();
                            }
                            int rowCounter = 0;
                            for (Button[] row : selectRowPortSettingsElement) {
                                boolean rowSelection = true;
                                for (Button button : row) {
                                    if (button != null){
                                        selection &= button.getSelection();
                                        rowSelection &= button.getSelection();
                                    }
                                }
                                // rowCounter also reaches the last row, so
                                // selectRowPortSett[portCount] tracks the last row's two change
                                // boxes.
                                selectRowPortSett[rowCounter].setSelection(rowSelection);
                                rowCounter++;
                            }

                            for (Button[] row : selectRowVlanTabElement) {
                                if (row != null)
                                    for (Button button : row) {
                                        if (button != null)
                                            selection &= button.getSelection();
                                    }
                            }
                            selectAllParameters[0].setSelection(selection);

                        } else {
                            selectAllParameters[0].setSelection(false);
                            selectRowPortSett[j-1].setSelection(false);
                        }
                    };
                });
            }

            gd = new GridData();
            gd.grabExcessHorizontalSpace = true;
            gd.horizontalAlignment = GridData.CENTER;
            l = new Label(grpPort, SWT.NONE);
            // The port label shows the port number together with the connector text from
            // Switch.getPortConnector.
            l.setText(portNo + " [" + Switch.getPortConnector(articleNumber, portNo) + "]");
            l.setLayoutData(gd);

            gd = new GridData();
            gd.grabExcessHorizontalSpace = true;
            gd.horizontalAlignment = GridData.CENTER;

            l = new Label(grpPort, SWT.NONE);
            l.setText(Switch.getPortAlias_Settings(masterDevice, portNo));
            l.setLayoutData(gd);

            gd = new GridData();
            gd.grabExcessHorizontalSpace = true;
            gd.horizontalAlignment = GridData.CENTER;

            if (old){
                btTrunk[portNo-1] = new Button(grpPort, SWT.CHECK);
                btTrunk[portNo-1].setLayoutData(gd);
                // The trunk state reads TI<bit>, or ETI<bit-8> for bits of 8 and above. For
                // example, bit 9 reads ETI1.
                btTrunk[portNo-1].setSelection(Switch.getPortVlanMemberBitNo(articleNumber, portNo) < 8 ?
                masterDevice.getUdpData("V", "TI"+Switch.getPortVlanMemberBitNo(articleNumber, portNo)).equals("1")
                : masterDevice.getUdpData("V", "ETI"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)-8)).equals("1"));

                selectRowPortSettingsElement[j-1][0].setData("FID", "V");
                selectRowPortSettingsElement[j-1][0].setData("KID", Switch.getPortVlanMemberBitNo(articleNumber, portNo) < 8 ?
                        new String[] {"TI"+Switch.getPortVlanMemberBitNo(articleNumber, portNo)}
                        : new String[] {"ETI"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)-8)});
            } else {
                comboMode[portNo-1] = new Combo(grpPort, SWT.BORDER | SWT.READ_ONLY);
                comboMode[portNo-1].setLayoutData(gd);
                comboMode[portNo-1].add("Access");
                comboMode[portNo-1].add("Hybrid");
                comboMode[portNo-1].add("Trunk");

                // The mode comes from the TI/TR pair. TI 0 with TR 1 is Access (0), 1 with 1 is
                // Hybrid (1), and 1 with 0 is Trunk (2). Any other pair, such as 0 with 0, keeps
                // Access.
                int selection = 0;

                if (Switch.getPortVlanMemberBitNo(articleNumber, portNo) < 8){
                    if (masterDevice.getUdpData("V", "TI"+Switch.getPortVlanMemberBitNo(articleNumber, portNo)).equals("0") &&
                    masterDevice.getUdpData("V", "TR"+Switch.getPortVlanMemberBitNo(articleNumber, portNo)).equals("1"))
                        selection = 0;
                    else if (masterDevice.getUdpData("V", "TI"+Switch.getPortVlanMemberBitNo(articleNumber, portNo)).equals("1") &&
                            masterDevice.getUdpData("V", "TR"+Switch.getPortVlanMemberBitNo(articleNumber, portNo)).equals("1"))
                        selection = 1;
                    else if (masterDevice.getUdpData("V", "TI"+Switch.getPortVlanMemberBitNo(articleNumber, portNo)).equals("1") &&
                            masterDevice.getUdpData("V", "TR"+Switch.getPortVlanMemberBitNo(articleNumber, portNo)).equals("0"))
                        selection = 2;

                    // The mode change box carries both keys, so one tick flags TI and TR together
                    // in the change map.
                    selectRowPortSettingsElement[j-1][0].setData("FID", "V");
                    selectRowPortSettingsElement[j-1][0].setData("KID", new String[] {"TI"+Switch.getPortVlanMemberBitNo(articleNumber, portNo), "TR"+Switch.getPortVlanMemberBitNo(articleNumber, portNo)});
                }
                else{
                    if (masterDevice.getUdpData("V", "ETI"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)-8)).equals("0") &&
                    masterDevice.getUdpData("V", "ETR"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)-8)).equals("1"))
                        selection = 0;
                    else if (masterDevice.getUdpData("V", "ETI"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)-8)).equals("1")&&
                            masterDevice.getUdpData("V", "ETR"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)-8)).equals("1"))
                        selection = 1;
                    else if (masterDevice.getUdpData("V", "ETI"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)-8)).equals("1")&&
                            masterDevice.getUdpData("V", "ETR"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)-8)).equals("0"))
                        selection = 2;

                    selectRowPortSettingsElement[j-1][0].setData("FID", "V");
                    selectRowPortSettingsElement[j-1][0].setData("KID", new String[] {"ETI"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)-8), "ETR"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)-8)});
                }

                comboMode[portNo-1].select(selection);
            }

            gd = new GridData();
            gd.grabExcessHorizontalSpace = true;
            gd.horizontalAlignment = GridData.CENTER;
            gd.widthHint = 60;

            // Read-only, so only the VIDs listed as items can be chosen.
            comboVid[portNo-1] = new Combo(grpPort, SWT.BORDER | SWT.READ_ONLY);
            comboVid[portNo-1].setLayoutData(gd);

            // Each enabled VID is offered once, in table order, and duplicates are skipped through
            // indexOf. Every VID field is still disabled at this point, so the combo starts empty
            // and fillConfigurationData adds the items later.
            for (int x=0;x<vlanNo;x++){
                if (txtFilVlan[x].isEnabled() && comboVid[portNo-1].indexOf(txtFilVlan[x].getText()) == -1)
                    comboVid[portNo-1].add(txtFilVlan[x].getText());
            }

            // DVID keys are 1-based, using the bit number plus one; bit 0 reads DVID1. On a
            // read-only combo setText is ignored when the text is not an item, so the chosen value
            // appears once the items exist.
            comboVid[portNo-1].setText(masterDevice.getUdpData("V", "DVID"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)+1)));

            selectRowPortSettingsElement[j-1][1].setData("FID", "V");
            selectRowPortSettingsElement[j-1][1].setData("KID", new String[] {"DVID"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)+1)});


            if (!old){
                gd = new GridData();
                gd.grabExcessHorizontalSpace = true;
                gd.horizontalAlignment = GridData.CENTER;
                btForcePortDefVid[portNo-1] = new Button(grpPort, SWT.CHECK);
                // FVID and PROV keys are indexed by portNo-1, unlike DVID and VPRIO, which use the
                // bit number plus one.
                btForcePortDefVid[portNo-1].setSelection(masterDevice.getUdpData("V", "FVID"+(portNo-1)).equals("1"));
                btForcePortDefVid[portNo-1].setLayoutData(gd);
                // The force-default-VID box, like the priority-override box, is editable only when
                // VEEXF is "2".
                btForcePortDefVid[portNo-1].setEnabled(masterDevice.getUdpData("V", "VEEXF").equals("2"));
                selectRowPortSettingsElement[j-1][2].setData("FID", "V");
                selectRowPortSettingsElement[j-1][2].setData("KID", new String[] {"FVID"+(portNo-1)});
            }

            gd = new GridData();
            gd.grabExcessHorizontalSpace = true;
            gd.horizontalAlignment = GridData.CENTER;

            // Items run from "7" down to "0", so the index here is not the priority; values are
            // set and read by text.
            comboPrio[portNo-1] = new Combo(grpPort, SWT.BORDER | SWT.READ_ONLY);
            comboPrio[portNo-1].setLayoutData(gd);
            comboPrio[portNo-1].add("7");
            comboPrio[portNo-1].add("6");
            comboPrio[portNo-1].add("5");
            comboPrio[portNo-1].add("4");
            comboPrio[portNo-1].add("3");
            comboPrio[portNo-1].add("2");
            comboPrio[portNo-1].add("1");
            comboPrio[portNo-1].add("0");

            comboPrio[portNo-1].setText(masterDevice.getUdpData("V", "VPRIO"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)+1)));

            // The priority change box is in slot 2 in the old layout and in slot 3 otherwise,
            // matching the column it sits above.
            selectRowPortSettingsElement[j-1][old ? 2 : 3].setData("FID", "V");
            selectRowPortSettingsElement[j-1][old ? 2 : 3].setData("KID", new String[] {"VPRIO"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)+1)});


            gd = new GridData();
            gd.grabExcessHorizontalSpace = true;
            gd.horizontalAlignment = GridData.CENTER;
            if (old){
                btRemTag[portNo-1] = new Button(grpPort, SWT.CHECK);
                btRemTag[portNo-1].setLayoutData(gd);
                btRemTag[portNo-1].setSelection(Switch.getPortVlanMemberBitNo(articleNumber, portNo) < 8 ?
                masterDevice.getUdpData("V", "TR"+Switch.getPortVlanMemberBitNo(articleNumber, portNo)).equals("1")
                : masterDevice.getUdpData("V", "ETR"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)-8)).equals("1"));

                selectRowPortSettingsElement[j-1][3].setData("FID", "V");
                selectRowPortSettingsElement[j-1][3].setData("KID", Switch.getPortVlanMemberBitNo(articleNumber, portNo) < 8 ? new String[] {"TR"+Switch.getPortVlanMemberBitNo(articleNumber, portNo)}
                : new String[] {"ETR"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)-8)});
            }else {
                btPriorityOverride[portNo-1] = new Button(grpPort, SWT.CHECK);
                btPriorityOverride[portNo-1].setLayoutData(gd);
                // A PROV value of "1" ticks the box; any other value leaves it unticked.
                btPriorityOverride[portNo-1].setSelection(masterDevice.getUdpData("V", "PROV"+(portNo-1)).equals("1"));
                btPriorityOverride[portNo-1].setEnabled(masterDevice.getUdpData("V", "VEEXF").equals("2"));
                selectRowPortSettingsElement[j-1][4].setData("FID", "V");
                selectRowPortSettingsElement[j-1][4].setData("KID", new String[] {"PROV"+(portNo-1)});
            }





            // In the old layout a ticked trunk box disables the VID and priority combos and
            // unticks remove tag. The listener reverses this when trunk is unticked: both combos
            // are re-enabled and remove tag is ticked.
            if (old){
                if (btTrunk[portNo-1].getSelection()){
                    comboVid[portNo-1].setEnabled(false);
                    comboPrio[portNo-1].setEnabled(false);
                    btRemTag[portNo-1].setSelection(false);
                }
                btTrunk[portNo-1].addSelectionListener(new SelectionAdapter() {
                    public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
                        if (((Button) e.widget).getSelection()){
                            comboVid[j-1].setEnabled(false);
                            comboPrio[j-1].setEnabled(false);
                            btRemTag[j-1].setSelection(false);
                        }else {
                            comboVid[j-1].setEnabled(true);
                            comboPrio[j-1].setEnabled(true);
                            btRemTag[j-1].setSelection(true);
                        }
                    };
                });
            }

        }

        // Radio 0 unticks every port's force-default-VID box, and radio 1 ticks them all. Radio 2
        // has no listener and leaves them as they are. Deselection events return early, so only
        // the newly chosen radio acts.
        if (btForceDefVidNew[0] != null){
            btForceDefVidNew[0].addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
                    if (!((Button) e.widget).getSelection())
                        return;
                    for (int i = 0; i < btForcePortDefVid.length; i++) {
                        btForcePortDefVid[i].setSelection(false);
                    }
                };
            });
        }

        if (btForceDefVidNew[1] != null){
            btForceDefVidNew[1].addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
                    if (!((Button) e.widget).getSelection())
                        return;
                    for (int i = 0; i < btForcePortDefVid.length; i++) {
                        btForcePortDefVid[i].setSelection(true);
                    }
                };
            });
        }

        // The last row of the port table starts with a row-select box spanning three columns.
        // After it come change boxes for the extra entry's DVID and VPRIO keys, keyed by the bit
        // number of port index 0.
        selectRowPortSett[portCount] = new Button(grpPort, SWT.CHECK);
        selectRowPortSett[portCount].setText(al.bundle.getString("info.txt1145"));
        selectRowPortSett[portCount].setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 3, 1));
        selectRowPortSett[portCount].setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
        selectRowPortSett[portCount].setBackground(parentControl.getDisplay().getSystemColor(SWT.COLOR_GRAY));

        selectRowPortSettingsElement[portCount][1] = new Button(grpPort, SWT.CHECK);
        selectRowPortSettingsElement[portCount][1].setText(al.bundle.getString("info.txt1140"));
        // The span is 1 in the old layout (the VID column only) and 2 otherwise (VID plus the
        // force-default-VID column), which keeps the next box above the priority column.
        selectRowPortSettingsElement[portCount][1].setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, old ? 1 : 2, 1));
        selectRowPortSettingsElement[portCount][1].setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
        selectRowPortSettingsElement[portCount][1].setBackground(parentControl.getDisplay().getSystemColor(SWT.COLOR_GRAY));
        selectRowPortSettingsElement[portCount][1].setData("FID", "V");
        selectRowPortSettingsElement[portCount][1].setData("KID", new String[] {"DVID"+(Switch.getPortVlanMemberBitNo(articleNumber, 0)+1)});

        // This box spans the priority column and the remove-tag or priority-override column that
        // follows it.
        selectRowPortSettingsElement[portCount][old ? 2 : 3] = new Button(grpPort, SWT.CHECK);
        selectRowPortSettingsElement[portCount][old ? 2 : 3].setText(al.bundle.getString("info.txt1140"));
        selectRowPortSettingsElement[portCount][old ? 2 : 3].setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));
        selectRowPortSettingsElement[portCount][old ? 2 : 3].setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
        selectRowPortSettingsElement[portCount][old ? 2 : 3].setBackground(parentControl.getDisplay().getSystemColor(SWT.COLOR_GRAY));
        selectRowPortSettingsElement[portCount][old ? 2 : 3].setData("FID", "V");
        selectRowPortSettingsElement[portCount][old ? 2 : 3].setData("KID", new String[] {"VPRIO"+(Switch.getPortVlanMemberBitNo(articleNumber, 0)+1)});

        gd = new GridData();
        gd.grabExcessHorizontalSpace = true;
        gd.horizontalAlignment = GridData.CENTER;
        l = new Label(grpPort, SWT.NONE);
        l.setText(al.bundle.getString("info.txt201"));
        l.setLayoutData(gd);

        // Empty labels fill the alias and the trunk or mode columns of the last row, which has no
        // such values.
        gd = new GridData();
        gd.grabExcessHorizontalSpace = true;
        gd.horizontalAlignment = GridData.CENTER;
        l = new Label(grpPort, SWT.NONE);
        l.setLayoutData(gd);

        gd = new GridData();
        gd.grabExcessHorizontalSpace = true;
        gd.horizontalAlignment = GridData.CENTER;
        l = new Label(grpPort, SWT.NONE);
        l.setLayoutData(gd);

        gd = new GridData();
        gd.grabExcessHorizontalSpace = true;
        gd.horizontalAlignment = GridData.CENTER;
        gd.widthHint = 60;

        comboVid[portCount] = new Combo(grpPort, SWT.BORDER | SWT.READ_ONLY);
        comboVid[portCount].setLayoutData(gd);

        // As for the ports, no VID field is enabled yet, so this combo also starts empty.
        for (int x=0;x<vlanNo;x++){
            if (txtFilVlan[x].isEnabled() && comboVid[portCount].indexOf(txtFilVlan[x].getText()) == -1)
                comboVid[portCount].add(txtFilVlan[x].getText());
        }

        comboVid[portCount].setText(masterDevice.getUdpData("V", "DVID"+(Switch.getPortVlanMemberBitNo(articleNumber, 0)+1)));

        // Placeholder for the force-default-VID column, which exists only in the seven-column
        // layout.
        if (!old){
            gd = new GridData();
            gd.grabExcessHorizontalSpace = true;
            gd.horizontalAlignment = GridData.CENTER;
            l = new Label(grpPort, SWT.NONE);
            l.setLayoutData(gd);
        }

        gd = new GridData();
        gd.grabExcessHorizontalSpace = true;
        gd.horizontalAlignment = GridData.CENTER;

        comboPrio[portCount] = new Combo(grpPort, SWT.BORDER | SWT.READ_ONLY);
        comboPrio[portCount].setLayoutData(gd);
        comboPrio[portCount].add("7");
        comboPrio[portCount].add("6");
        comboPrio[portCount].add("5");
        comboPrio[portCount].add("4");
        comboPrio[portCount].add("3");
        comboPrio[portCount].add("2");
        comboPrio[portCount].add("1");
        comboPrio[portCount].add("0");

        // Same VPRIO key scheme as the ports, using the bit number of port index 0 plus one.
        comboPrio[portCount].setText(masterDevice.getUdpData("V", "VPRIO"+(Switch.getPortVlanMemberBitNo(articleNumber, 0)+1)));

        gd = new GridData();
        gd.grabExcessHorizontalSpace = true;
        gd.horizontalAlignment = GridData.CENTER;
        // The final placeholder fills the remove-tag or priority-override column.
        l = new Label(grpPort, SWT.NONE);
        l.setLayoutData(gd);

        // The content is packed to its full size before it is set into the scrolled composite,
        // which then scrolls over it. The vertical scroll step is tripled.
        parentControl.pack();
        scrolledComposite.setContent(parentControl);
        scrolledComposite.getVerticalBar().setIncrement(scrolledComposite.getVerticalBar().getIncrement() * 3);
        // Gives the scrolled composite focus whenever it is activated.
        scrolledComposite.addListener(SWT.Activate, new Listener() {
            @Override
            public void handleEvent(Event e) {
                ((ScrolledComposite)e.widget).setFocus();
            }
        });

        // Action strip below the scrolled area. It holds the select-all checkbox, then the clear
        // and original buttons, and the apply button unless disablePanelActions is set.
        Composite panelAction = new Composite(mainControl, SWT.NONE);
        panelAction.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
        panelAction.setLayout(new GridLayout(1, true));

        // Assigned here, after every change box exists and before fillChangesMap fires their
        // listeners, which iterate this array.
        btChangeAdditional = new Button[] {btChangeEn, btChangeDefVid, btChangeRstpVlan[0], btChangeVoiceVlan[0], btChangeVlanForUnauthPorts[0]};

        Label sepAllParameters = new Label(panelAction, SWT.SEPARATOR | SWT.HORIZONTAL);
        sepAllParameters.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));

        selectAllParameters[0] = new Button(panelAction, SWT.CHECK);
        selectAllParameters[0].setText(al.bundle.getString("info.txt1146"));
        selectAllParameters[0].setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
        selectAllParameters[0].setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true, false));
        // Select-all pushes its state to every change box and row box. setSelection fires no
        // events, so the per-box listeners do not run.
        selectAllParameters[0].addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
                for (Button button : btChangeAdditional) {
                    if (button != null)
                        button.setSelection(((Button) e.widget).getSelection());
                }

                // No null check is needed here, since every row-select box from 0 to portCount has
                // been created.
                for (Button button : selectRowPortSett) {
                    button.setSelection(((Button) e.widget).getSelection());
                }

                for (Button[] row : selectRowPortSettingsElement) {
                    for (Button button : row) {
                        if (button != null)
                            button.setSelection(((Button) e.widget).getSelection());
                    }
                }

                for (Button button : selectRowVlanTabSett) {
                    if (button != null)
                        button.setSelection(((Button) e.widget).getSelection());
                }
                for (Button[] row : selectRowVlanTabElement) {
                    if (row != null)
                        for (Button button : row) {
                            if (button != null)
                                button.setSelection(((Button) e.widget).getSelection());
                        }
                }
            };
        });


        shellGd = new GridData();
        shellGd.grabExcessVerticalSpace = true;
        shellGd.horizontalAlignment = SWT.FILL;

        Label sepAction = new Label(panelAction, SWT.SEPARATOR | SWT.HORIZONTAL);
        sepAction.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));

        c = new Composite(panelAction, SWT.NONE);
        c.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));


        // Two equal columns when the apply button is hidden, three otherwise.
        c.setLayout(new GridLayout(disablePanelActions ? 2 : 3, true));
        Button clearConfigurationButton = new Button(c, SWT.PUSH);
        clearConfigurationButton.setText(al.bundle.getString("info.txt721"));
        clearConfigurationButton.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
        // Clearing first resets the widgets, then unticks select-all and fires its listener, so
        // every change box and row box is unticked as well.
        clearConfigurationButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
                clearConfigurationData(masterDevice);
                selectAllParameters[0].setSelection(false);
                selectAllParameters[0].notifyListeners(SWT.Selection, null);
            }
        });

        Button orginalConfigurationButton = new Button(c, SWT.PUSH);
        orginalConfigurationButton.setText(al.bundle.getString("info.txt1141"));
        orginalConfigurationButton.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
        // Refills the widgets from the original device; the change boxes keep their ticks.
        orginalConfigurationButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
                fillConfigurationData(orginalDevice);
            }
        });

        if (!disablePanelActions){
            Button applyChangesButton = new Button(c, SWT.PUSH);
            applyChangesButton.setText(al.bundle.getString("info.txt1142"));
            applyChangesButton.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
            applyChangesButton.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
                    // Applying requires at least one ticked change box. The flags and values are
                    // then written back, and a SwitchMasterConfigurationSender is created with the
                    // shell, panel name, device and change map. With nothing ticked, a warning is
                    // shown instead.
                    if (anyChangesSelected(btChangeAdditional, selectRowPortSettingsElement, selectRowVlanTabElement)){
                        saveChangesMap(panelName, btChangeAdditional, selectRowPortSettingsElement, selectRowVlanTabElement, VlanSettingsPanel.this.masterConfigurationChanges);
                        saveConfiguration(VlanSettingsPanel.this.masterDevice);
                        new SwitchMasterConfigurationSender(parentControl.getShell(), panelName, VlanSettingsPanel.this.masterDevice, VlanSettingsPanel.this.masterConfigurationChanges);
                    } else {
                        MessageBox mb = new MessageBox(parentControl.getShell(), SWT.ICON_WARNING);
                        mb.setText(al.bundle.getString("info.txt1061"));
                        mb.setMessage(al.bundle.getString("info.txt1129"));
                        mb.open();
                    }
                }
            });

        }

        // Fill Content Data
        fillConfigurationData(masterDevice);
        // Restores the ticks stored for this panel name. Each restored tick fires its box's
        // listener, so the row boxes and select-all follow.
        fillChangesMap(panelName, btChangeAdditional, selectRowPortSettingsElement, selectRowVlanTabElement, masterConfigurationChanges);

        // Add Dispose listener to write configuration when user leaves the panel
        parentControl.addDisposeListener(new DisposeListener() {
            public void widgetDisposed(DisposeEvent e) {
                // The tab item comes from mainControl's "TabItem" data. Its image records whether
                // any change box was ticked when the content went away.
                TabItem tabItem = (TabItem)mainControl.getData("TabItem");
                if (tabItem != null && !tabItem.isDisposed()){
                    if (anyChangesSelected(btChangeAdditional, selectRowPortSettingsElement, selectRowVlanTabElement)){
                        tabItem.setImage(SwitchMasterConfigurationEditor.update_indicator);
                    }else{
                        tabItem.setImage(SwitchMasterConfigurationEditor.update_indicator_disabled);
                    }
                }
                // The constructor's arguments are used here, not the fields that reloadPanel may
                // have replaced since.
                saveChangesMap(panelName, btChangeAdditional, selectRowPortSettingsElement, selectRowVlanTabElement, masterConfigurationChanges);
                saveConfiguration(masterDevice);
            };
        });
    }

    /**
     * Compute if any changes where selected in the panel
     *
     * @param btChangeAdd
     * 				The list of selections which represent changes for additional objects like text fields.
     * @param selectRowPortSettElement
     * 				The list of selection which represent changes for single column key objects for each port configuration entry
     * @param selectRowVlanTabElement
     * 				The list of selection which represent changes for single column key objects for each vlan configuration entry
     * @return true if any changes where selected anywhere in the panel
     */

    private boolean anyChangesSelected(Button[] btChangeAdd, Button[][] selectRowPortSettElement, Button[][] selectRowVlanTabElement) {

        // Checks the port boxes, then the VLAN boxes, then the basic boxes, skipping later groups
        // once a tick is found. The break only leaves the inner loop, but change stays true.
        boolean change = false;
        // Inspect all the port setings...
        for(Button[] row : selectRowPortSettElement){
            for (Button button : row) {
                if (button != null && button.getSelection()){
                    change = true;
                    break;
                }
            }
        }

        // Inspect all the vlan settings...
        if (!change)
            for(Button[] row : selectRowVlanTabElement){
                // VLAN rows are null-checked here as well; the array creates them all, so the
                // check never skips one.
                if (row!= null)
                    for (Button button : row) {
                        if (button != null && button.getSelection()){
                            change = true;
                            break;
                        }
                    }
            }

        // Inspect all the additional settings...
        if (!change)
            for(Button button : btChangeAdd){
                if (button != null && button.getSelection()){
                    change = true;
                    break;
                }
            }
        // False only when every non-null change box in all three groups is unticked.
        return change;
    }

    /**
     * Read a configuration map for all objects available on the panel.
     * (represented by all FID, KID couple) and check the correlating flag. If the flag is set to
     * true, the corresponding change selection will automatically be selected.
     *
     * @param panelName
     * 				The name of this panel
     * @param btChangeAdd
     * 				The list of selections which represent changes for additional objects like text fields.
     * @param selectRowPortSettElement
     * 				The list of selection which represent changes for single column key objects for each port configuration entry
     * @param selectRowVlanTabElement
     * 				The list of selection which represent changes for single column key objects for each vlan configuration entry
     * @param masterConfigurationChanges
     * 				The objects changed in the SwitchMasterConfign (represented as a map of frameUDPTypes and keys)
     */
    private void fillChangesMap(String panelName, Button[] btChangeAdd, Button[][] selectRowPortSettElement,
            Button[][] selectRowVlanTabElement, HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges) {

        // When the map holds no entry for panelName, nothing is restored and all boxes keep their
        // current state.
        HashMap<String, HashMap<String, Boolean>> panelChanges = null;
        if (masterConfigurationChanges.containsKey(panelName)){
            panelChanges = masterConfigurationChanges.get(panelName);
        }
        if (panelChanges == null){
            // No Changes... return
            return;
        }

        // Set the Changes inside the panel object.
        // Inspect all the port setings...
        for(Button[] row : selectRowPortSettElement){
            for (Button button : row) {
                if (button != null){
                    String fid = (String) button.getData("FID");
                    String[] kid = (String[]) button.getData("KID");
                    // Boxes without FID or KID data, or whose frame has no entry, are skipped.
                    if (fid != null && kid != null && kid.length > 0 && panelChanges.containsKey(fid)){
                        HashMap<String, Boolean> frameChanges = panelChanges.get(fid);
                        for (String key : kid) {
                            // A box is ticked when any one of its KID keys is flagged true under
                            // its FID. setSelection fires no event, so notifyListeners runs the
                            // box's listener to update its row box and select-all. A box with two
                            // keys, such as a mode box with TI and TR, may be notified twice; the
                            // second time changes nothing.
                            if (frameChanges.containsKey(key) && frameChanges.get(key).booleanValue()){
                                button.setSelection(true);
                                button.notifyListeners(SWT.Selection, null);
                            }
                        }
                    }
                }
            }
        }

        // Inspect all the vlan settings...
        for(Button[] row : selectRowVlanTabElement){
            // These rows are not null-checked; all of them are created together with the array.
            for (Button button : row) {
                if (button != null){
                    String fid = (String) button.getData("FID");
                    String[] kid = (String[]) button.getData("KID");
                    if (fid != null && kid != null && kid.length > 0 && panelChanges.containsKey(fid)){
                        HashMap<String, Boolean> frameChanges = panelChanges.get(fid);
                        for (String key : kid) {
                            if (frameChanges.containsKey(key) && frameChanges.get(key).booleanValue()){
                                button.setSelection(true);
                                button.notifyListeners(SWT.Selection, null);
                            }
                        }
                    }
                }
            }
        }

        // Inspect all the additional settings...
        for(Button button : btChangeAdd){
            // The basic boxes are handled last; null entries for a device without an L frame are
            // skipped.
            if (button != null){
                String fid = (String) button.getData("FID");
                String[] kid = (String[]) button.getData("KID");
                if (fid != null && kid != null && kid.length > 0 && panelChanges.containsKey(fid)){
                    HashMap<String, Boolean> frameChanges = panelChanges.get(fid);
                    for (String key : kid) {
                        if (frameChanges.containsKey(key) && frameChanges.get(key).booleanValue()){
                            button.setSelection(true);
                            button.notifyListeners(SWT.Selection, null);
                        }
                    }
                }
            }
        }
    }

    // FILL OBJECTS

    /**
        * Fill the contents of the porpertyPanel into the respective SWT fields.
        *
        * @param device
        * 				The device which needs to be filled into the panel.
        */
    private void fillConfigurationData(DeviceObject device) {
        // Each widget is set from the device. Enable boxes are set before the VID, alias and
        // membership enabling that reads them. Example: VF2 "1" without a W frame ticks row 2,
        // enables its VID field and membership boxes, and adds its VID to the default-VID combos
        // below.
        btVlanEn.setSelection(device.getUdpData("V", "VEE").equals("1"));

        // NR "1" ticks the checkbox. With radios, NR "0", "1" or "2" selects radio 0, 1 or 2; any
        // other value leaves all three unticked.
        if (device.getUdpData("V", "VEEXF").equals("0") || device.getUdpData("V", "VEEXF").equals("1"))
            btForceDefVid[0].setSelection(device.getUdpData("V", "NR").equals("1"));
        else if (device.getUdpData("V", "VEEXF").equals("2")){
            btForceDefVidNew[0].setSelection(device.getUdpData("V", "NR").equals("0"));
            btForceDefVidNew[1].setSelection(device.getUdpData("V", "NR").equals("1"));
            btForceDefVidNew[2].setSelection(device.getUdpData("V", "NR").equals("2"));
        }

        // Additional VLAN IDs of the L frame
        if (device.checkDeviceUdpDataFrame("L")){
            // Only with an L frame, matching when the fields were created.
            txtUnAuthVlan[0].setText(device.getUdpData("L", "UVID"));
            txtRstpVlan[0].setText(device.getUdpData("L", "RSTPVID"));
            txtVoiceVlan[0].setText(device.getUdpData("L", "VVID"));
        }

        for (int i=1;i<=vlanNo;i++){
            if (!device.checkDeviceUdpDataFrame("W"))
                btFilVlan[i-1].setSelection(device.getUdpData("V", "VF"+i).equals("1"));
            else
                btFilVlan[i-1].setSelection(device.getUdpData("W", "FLAG0_ENTRY"+(i-1)).equals("1"));

            if (!device.checkDeviceUdpDataFrame("W")){
                // The text is set first, which fires the VID listener; the VID data follows. The
                // listener therefore checks the data left from the previous value, and then stores
                // the new text itself.
                txtFilVlan[i-1].setText(device.getUdpData("V", "VID"+i));
                txtFilVlan[i-1].setData("VID", device.getUdpData("V", "VID"+i));
            } else {
                txtFilVlan[i-1].setText(device.getUdpData("W", "VID_ENTRY"+(i-1)));
                txtFilVlan[i-1].setData("VID", device.getUdpData("W", "VID_ENTRY"+(i-1)));
            }
            // The field's enabled state follows the enable box that was just set.
            txtFilVlan[i-1].setEnabled(btFilVlan[i-1].getSelection());

            txtFilVlanAlias[i-1].setEnabled(btFilVlan[i-1].getSelection() & (device.getUdpData("V", "VEEXF").equals("1") || device.getUdpData("V", "VEEXF").equals("2")));
            // Alias text is shown only for VEEXF "1" or "2"; for any other value the field is
            // blanked.
            if (!device.checkDeviceUdpDataFrame("W"))
                txtFilVlanAlias[i-1].setText(device.getUdpData("V", "VEEXF").equals("1") || device.getUdpData("V", "VEEXF").equals("2") ? device.getUdpData("V", "AVID"+i) : "");
            else
                txtFilVlanAlias[i-1].setText(device.getUdpData("V", "VEEXF").equals("1") || device.getUdpData("V", "VEEXF").equals("2") ? device.getUdpData("W", "ALIAS_ENTRY"+(i-1)) : "");


            btPriOver[i-1].setEnabled(device.checkDeviceUdpDataFrame("W"));
            btPriOver[i-1].setSelection(device.checkDeviceUdpDataFrame("W") ? device.getUdpData("W", "FLAG1_ENTRY"+(i-1)).equals("1") : false);

            cbPriOver[i-1].setEnabled(device.checkDeviceUdpDataFrame("W"));
            if (device.checkDeviceUdpDataFrame("W")){
                try{
                    // The W priority is parsed and selected by index. A value that is not a number
                    // selects 0, and select ignores an index outside the combo's eight items.
                    int index = Integer.parseInt(device.getUdpData("W", "VPRIO_ENTRY"+(i-1)));
                    cbPriOver[i-1].select(index);
                } catch (Exception e){
                    cbPriOver[i-1].select(0);
                }
            }

            for (int portNo = 1; portNo <= portCount; portNo++) {
                btMemb[i-1][portNo-1].setEnabled(btFilVlan[i-1].getSelection());

                if (!device.checkDeviceUdpDataFrame("W")){
                    btMemb[i-1][portNo-1].setSelection(Switch.getPortVlanMemberBitNo(articleNumber, portNo) < 8 ? device.getUdpData("V", "PMV"+i+"_"+Switch.getPortVlanMemberBitNo(articleNumber, portNo)).equals("1")
                    : device.getUdpData("V", "EPMV"+i+"_"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)-8)).equals("1"));

                    // The membership change boxes get their FID and KID again here, with the same
                    // values the constructor set for the same device frames.
                    selectRowVlanTabElement[i-1][4+portNo].setData("FID", "V");
                    selectRowVlanTabElement[i-1][4+portNo].setData("KID", Switch.getPortVlanMemberBitNo(articleNumber, portNo) < 8
                    ? new String[] {"PMV"+i+"_"+Switch.getPortVlanMemberBitNo(articleNumber, portNo)}
                    : new String[] {"EPMV"+i+"_"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)-8)});
                } else {
                    btMemb[i-1][portNo-1].setSelection(device.getUdpData("W", "PMV_"+Switch.getPortVlanMemberBitNo(articleNumber, portNo)+"ENTRY"+(i-1)).equals("1"));
                    selectRowVlanTabElement[i-1][4+portNo].setData("FID", "W");
                    selectRowVlanTabElement[i-1][4+portNo].setData("KID", new String[] {"PMV_"+Switch.getPortVlanMemberBitNo(articleNumber, portNo)+"ENTRY"+(i-1)});
                }
            }
            // The extra membership column is read from the bit number of port index 0, in either
            // frame.
            btMemb[i-1][portCount].setEnabled(btFilVlan[i-1].getSelection());
            if (!device.checkDeviceUdpDataFrame("W")){
                btMemb[i-1][portCount].setSelection(Switch.getPortVlanMemberBitNo(articleNumber, 0) < 8 ? device.getUdpData("V", "PMV"+i+"_"+Switch.getPortVlanMemberBitNo(articleNumber, 0)).equals("1")
                : device.getUdpData("V", "EPMV"+i+"_"+(Switch.getPortVlanMemberBitNo(articleNumber, 0)-8)).equals("1"));

            } else {
                btMemb[i-1][portCount].setSelection(device.getUdpData("W", "PMV_"+Switch.getPortVlanMemberBitNo(articleNumber, 0)+"ENTRY"+(i-1)).equals("1"));
            }
        }

        // Same layout decision as the constructor, so only the widgets of that layout are touched.
        boolean old = Switch.isVlanTrunkButton(articleNumber, firmwareVersion);
        for (int portNo = 1; portNo <= portCount; portNo++) {
            if (old){
                btTrunk[portNo-1].setSelection(Switch.getPortVlanMemberBitNo(articleNumber, portNo) < 8 ? device.getUdpData("V", "TI"+Switch.getPortVlanMemberBitNo(articleNumber, portNo)).equals("1")
                : device.getUdpData("V", "ETI"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)-8)).equals("1"));
            }else{
                // Same TI/TR to mode mapping as in the constructor: Access (0), Hybrid (1) or
                // Trunk (2), with any other pair treated as Access.
                int selection = 0;
                if (Switch.getPortVlanMemberBitNo(articleNumber, portNo) < 8){
                    if (device.getUdpData("V", "TI"+Switch.getPortVlanMemberBitNo(articleNumber, portNo)).equals("0") &&
                    device.getUdpData("V", "TR"+Switch.getPortVlanMemberBitNo(articleNumber, portNo)).equals("1"))
                        selection = 0;
                    else if (device.getUdpData("V", "TI"+Switch.getPortVlanMemberBitNo(articleNumber, portNo)).equals("1") &&
                            device.getUdpData("V", "TR"+Switch.getPortVlanMemberBitNo(articleNumber, portNo)).equals("1"))
                        selection = 1;
                    else if (device.getUdpData("V", "TI"+Switch.getPortVlanMemberBitNo(articleNumber, portNo)).equals("1") &&
                            device.getUdpData("V", "TR"+Switch.getPortVlanMemberBitNo(articleNumber, portNo)).equals("0"))
                        selection = 2;
                }
                else{
                    if (device.getUdpData("V", "ETI"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)-8)).equals("0") &&
                    device.getUdpData("V", "ETR"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)-8)).equals("1"))
                        selection = 0;
                    else if (device.getUdpData("V", "ETI"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)-8)).equals("1")&&
                            device.getUdpData("V", "ETR"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)-8)).equals("1"))
                        selection = 1;
                    else if (device.getUdpData("V", "ETI"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)-8)).equals("1")&&
                            device.getUdpData("V", "ETR"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)-8)).equals("0"))
                        selection = 2;
                }
                comboMode[portNo-1].select(selection);
            }

            // Items are only added, never removed, so VIDs listed by an earlier fill stay in the
            // combo.
            for (int x=0;x<vlanNo;x++){
                if (txtFilVlan[x].isEnabled() && comboVid[portNo-1].indexOf(txtFilVlan[x].getText()) == -1)
                    comboVid[portNo-1].add(txtFilVlan[x].getText());
            }

            // Set after the items are added, so a DVID value that matches an enabled VID is shown.
            comboVid[portNo-1].setText(device.getUdpData("V", "DVID"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)+1)));

            if (!old){
                btForcePortDefVid[portNo-1].setSelection(device.getUdpData("V", "FVID"+(portNo-1)).equals("1"));
                btForcePortDefVid[portNo-1].setEnabled(device.getUdpData("V", "VEEXF").equals("2"));
            }

            comboPrio[portNo-1].setText(device.getUdpData("V", "VPRIO"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)+1)));

            if (old){
                btRemTag[portNo-1].setSelection(Switch.getPortVlanMemberBitNo(articleNumber, portNo) < 8 ?
                device.getUdpData("V", "TR"+Switch.getPortVlanMemberBitNo(articleNumber, portNo)).equals("1")
                : device.getUdpData("V", "ETR"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)-8)).equals("1"));
            }else{
                btPriorityOverride[portNo-1].setSelection(device.getUdpData("V", "PROV"+(portNo-1)).equals("1"));
                btPriorityOverride[portNo-1].setEnabled(device.getUdpData("V", "VEEXF").equals("2"));
            }
            // A trunk port loaded as ticked gets its VID and priority combos disabled and remove
            // tag unticked, as in the constructor.
            if (old){
                if (btTrunk[portNo-1].getSelection()){
                    comboVid[portNo-1].setEnabled(false);
                    comboPrio[portNo-1].setEnabled(false);
                    btRemTag[portNo-1].setSelection(false);
                }
            }
        }
        // The extra row's combo gets the same enabled VIDs and reads DVID for the bit of port
        // index 0.
        for (int x=0;x<vlanNo;x++){
            if (txtFilVlan[x].isEnabled() && comboVid[portCount].indexOf(txtFilVlan[x].getText()) == -1)
                comboVid[portCount].add(txtFilVlan[x].getText());
        }

        comboVid[portCount].setText(device.getUdpData("V", "DVID"+(Switch.getPortVlanMemberBitNo(articleNumber, 0)+1)));

        comboPrio[portCount].setText(device.getUdpData("V", "VPRIO"+(Switch.getPortVlanMemberBitNo(articleNumber, 0)+1)));
    }

    /**
    * Reset the contents of the porpertyPanel from the respective SWT fields.
    *
    * @param device
    * 				The device whose data decides which fields of the panel are reset.
    */
    private void clearConfigurationData(DeviceObject device) {
        // Resets widgets to defaults without reading values: boxes unticked, IDs "0", aliases
        // empty, first radio, Access mode. The device is consulted only for VEEXF and for which
        // frames exist.
        btVlanEn.setSelection(false);

        if (device.getUdpData("V", "VEEXF").equals("0") || device.getUdpData("V", "VEEXF").equals("1"))
            btForceDefVid[0].setSelection(false);
        else if (device.getUdpData("V", "VEEXF").equals("2")){
            // With the radio form, clearing selects radio 0, which saveConfiguration turns into NR
            // "0".
            btForceDefVidNew[0].setSelection(true);
            btForceDefVidNew[1].setSelection(false);
            btForceDefVidNew[2].setSelection(false);
        }

        // Additional VLAN IDs of the L frame
        if (device.checkDeviceUdpDataFrame("L")){
            // Setting "0" runs the shared validator, which accepts it.
            txtUnAuthVlan[0].setText("0");
            txtRstpVlan[0].setText("0");
            txtVoiceVlan[0].setText("0");
        }

        for (int i=1;i<=vlanNo;i++){
            if (!device.checkDeviceUdpDataFrame("W"))
                btFilVlan[i-1].setSelection(false);
            else
                btFilVlan[i-1].setSelection(false);

            if (!device.checkDeviceUdpDataFrame("W")){
                // Setting "0" fires the VID listener while the field is still enabled, so it may
                // rewrite combo items; those combos are emptied further down.
                txtFilVlan[i-1].setText("0");
                txtFilVlan[i-1].setData("VID", "0");
            } else {
                txtFilVlan[i-1].setText("0");
                txtFilVlan[i-1].setData("VID", "0");
            }
            // The enable boxes were just unticked, so every VID, alias and membership control ends
            // up disabled.
            txtFilVlan[i-1].setEnabled(btFilVlan[i-1].getSelection());

            txtFilVlanAlias[i-1].setEnabled(btFilVlan[i-1].getSelection() & (device.getUdpData("V", "VEEXF").equals("1") || device.getUdpData("V", "VEEXF").equals("2")));
            if (!device.checkDeviceUdpDataFrame("W"))
                txtFilVlanAlias[i-1].setText("");
            else
                txtFilVlanAlias[i-1].setText("");


            // The priority controls stay enabled with a W frame and are reset to unticked and
            // index 0.
            btPriOver[i-1].setEnabled(device.checkDeviceUdpDataFrame("W"));
            btPriOver[i-1].setSelection(false);

            cbPriOver[i-1].setEnabled(device.checkDeviceUdpDataFrame("W"));
            cbPriOver[i-1].select(0);

            for (int portNo = 1; portNo <= portCount; portNo++) {
                btMemb[i-1][portNo-1].setEnabled(btFilVlan[i-1].getSelection());

                if (!device.checkDeviceUdpDataFrame("W")){
                    btMemb[i-1][portNo-1].setSelection(false);

                } else {
                    btMemb[i-1][portNo-1].setSelection(false);
                }
            }
            btMemb[i-1][portCount].setEnabled(btFilVlan[i-1].getSelection());
            if (!device.checkDeviceUdpDataFrame("W")){
                btMemb[i-1][portCount].setSelection(false);

            } else {
                btMemb[i-1][portCount].setSelection(false);
            }
        }

        boolean old = Switch.isVlanTrunkButton(articleNumber, firmwareVersion);
        for (int portNo = 1; portNo <= portCount; portNo++) {
            if (old){
                btTrunk[portNo-1].setSelection(false);

            }else{
                int selection = 0;
                // Mode index 0 is Access, which saveConfiguration writes as TI 0 and TR 1.
                comboMode[portNo-1].select(selection);
            }

            // The default-VID combos are emptied, matching the state where no VLAN is enabled.
            comboVid[portNo-1].removeAll();

            if (!old){
                btForcePortDefVid[portNo-1].setSelection(false);
                btForcePortDefVid[portNo-1].setEnabled(device.getUdpData("V", "VEEXF").equals("2"));
            }

            // "0" is an item, so each priority combo shows 0.
            comboPrio[portNo-1].setText("0");

            if (old){
                btRemTag[portNo-1].setSelection(false);

            }else{
                btPriorityOverride[portNo-1].setSelection(false);
                btPriorityOverride[portNo-1].setEnabled(device.getUdpData("V", "VEEXF").equals("2"));
            }

            if (old){
                if (btTrunk[portNo-1].getSelection()){
                    comboVid[portNo-1].setEnabled(false);
                    comboPrio[portNo-1].setEnabled(false);
                    btRemTag[portNo-1].setSelection(false);
                }
            }
        }

        // The extra row is reset in the same way as the ports.
        comboVid[portCount].removeAll();

        comboPrio[portCount].setText("0");
    }

    /**
     * Write all the data for selected values in the panel into the configurationChange map
     *
     * @param panelName
     * 				The name of this panel
     * @param btChangeAdd
     * 				The list of selections which represent changes for additional objects like text fields.
     * @param selectRowPortSettElement
     * 				The list of selection which represent changes for single column key objects for each port configuration entry
     * @param selectRowVlanTabElement
     * 				The list of selection which represent changes for single column key objects for each vlan configuration entry
     * @param masterConfigurationChanges
     * 				The objects changed in the SwitchMasterConfign (represented as a map of frameUDPTypes and keys)
     */
    private void saveChangesMap(String panelName, Button[] btChangeAdd, Button[][] selectRowPortSettElement,
            Button[][] selectRowVlanTabElement, HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges) {

        // Panel and frame maps are created on demand and added to the shared map.
        HashMap<String, HashMap<String, Boolean>> panelChanges = null;
        if (masterConfigurationChanges.containsKey(panelName)){
            panelChanges = masterConfigurationChanges.get(panelName);
        } else {
            panelChanges = new HashMap<String, HashMap<String, Boolean>>();
            masterConfigurationChanges.put(panelName, panelChanges);
        }

        // read all the custom settings and set the change flags into the global configuration map...
        // Inspect all the port setings...
        for(Button[] row : selectRowPortSettElement){
            for (Button button : row) {
                if (button != null){
                    String fid = (String) button.getData("FID");
                    String[] kid = (String[]) button.getData("KID");
                    // Boxes without FID or KID data are skipped, so the null slots and layout-less
                    // boxes change nothing.
                    if (fid != null && kid != null && kid.length > 0){
                        HashMap<String, Boolean> frameChanges = null;
                        // Each box's keys are first removed and then re-added as true only if it
                        // is ticked, so unticking removes a flag rather than storing false.
                        // Example: a ticked mode box for bit 3 leaves TI3 and TR3 true under V,
                        // while an unticked one removes both.
                        if (panelChanges.containsKey(fid)){
                            frameChanges = panelChanges.get(fid);
                            // Remove all data....
                            for (String key : kid)
                                frameChanges.remove(key);
                        } else {
                            frameChanges = new HashMap<String, Boolean>();
                            panelChanges.put(fid, frameChanges);
                        }
                        // Keys shared between boxes end as written by the box visited last.
                        if (button.getSelection()){
                            for (String key : kid)
                                frameChanges.put(key, true);
                        }
                    }
                }
            }
        }

        // Inspect all the vlan settings...
        for(Button[] row : selectRowVlanTabElement){
            // These rows are not null-checked either, as every VLAN row exists.
            for (Button button : row) {
                if (button != null){
                    String fid = (String) button.getData("FID");
                    String[] kid = (String[]) button.getData("KID");
                    if (fid != null && kid != null && kid.length > 0){
                        HashMap<String, Boolean> frameChanges = null;
                        if (panelChanges.containsKey(fid)){
                            frameChanges = panelChanges.get(fid);
                            // Remove all data....
                            for (String key : kid)
                                frameChanges.remove(key);
                        } else {
                            frameChanges = new HashMap<String, Boolean>();
                            panelChanges.put(fid, frameChanges);
                        }
                        if (button.getSelection()){
                            for (String key : kid)
                                frameChanges.put(key, true);
                        }
                    }
                }
            }
        }

        // Inspect all the additional settings...
        for(Button button : btChangeAdd){
            // The basic boxes are saved last, skipping null L-frame entries.
            if (button != null){
                String fid = (String) button.getData("FID");
                String[] kid = (String[]) button.getData("KID");
                if (fid != null && kid != null && kid.length > 0){
                    HashMap<String, Boolean> frameChanges = null;
                    if (panelChanges.containsKey(fid)){
                        frameChanges = panelChanges.get(fid);
                        // Remove all data....
                        for (String key : kid)
                            frameChanges.remove(key);
                    } else {
                        frameChanges = new HashMap<String, Boolean>();
                        panelChanges.put(fid, frameChanges);
                    }
                    if (button.getSelection()){
                        for (String key : kid)
                            frameChanges.put(key, true);
                    }
                }
            }
        }
    }

    // SAVE OBJECTS
    /**
     * Saves the current configuration contained in the panel into the deviceObject which represents the configuration
     *
     * @param device
     * 				The deviceObject to set the configuration into
     */
    private void saveConfiguration(DeviceObject device) {
        // Every value is written into the device, whether or not its change box is ticked.
        device.setDeviceUdpData("V", "VEE", btVlanEn.getSelection() ? "1" : "0");

        // NR comes either from the one checkbox ("1" or "0") or from the first ticked radio in the
        // order 0, 1, 2. With no radio ticked, NR is "0".
        if (device.getUdpData("V", "VEEXF").equals("0") || device.getUdpData("V", "VEEXF").equals("1")){
            if (btForceDefVid[0] != null)
                device.setDeviceUdpData("V", "NR", btForceDefVid[0].getSelection() ? "1" : "0");
        }else if (device.getUdpData("V", "VEEXF").equals("2")){
            if (btForceDefVidNew[0] != null && btForceDefVidNew[1] != null && btForceDefVidNew[2] != null){
                String data = "0";
                if (btForceDefVidNew[0].getSelection())
                    data = "0";
                else if (btForceDefVidNew[1].getSelection())
                    data = "1";
                else if (btForceDefVidNew[2].getSelection())
                    data = "2";
                device.setDeviceUdpData("V", "NR", data);
            }
        }

        // Additional VLAN IDs of the L frame
        if (txtVoiceVlan[0] != null)
            device.setDeviceUdpData("L", "VVID", txtVoiceVlan[0].getText());
        // Each L-frame value is written only if its field was created.
        if (txtRstpVlan[0] != null)
            device.setDeviceUdpData("L", "RSTPVID", txtRstpVlan[0].getText());
        if (txtUnAuthVlan[0] != null)
            device.setDeviceUdpData("L", "UVID", txtUnAuthVlan[0].getText());

        // Without a W frame vlanNo is always 16, because VLF is read only when both L and W frames
        // exist, so the fixed 16 covers every row. Keys here are 1-based.
        if (!device.checkDeviceUdpDataFrame("W")){
            for (int i=0;i<16;i++){
                device.setDeviceUdpData("V", "VF"+(i+1), btFilVlan[i].getSelection() ? "1" : "0");
                device.setDeviceUdpData("V", "VID"+(i+1), txtFilVlan[i].getText());
                // The alias is written only for VEEXF "1" or "2", the values under which the field
                // was editable.
                if (device.getUdpData("V", "VEEXF").equals("1") || device.getUdpData("V", "VEEXF").equals("2")){
                    device.setDeviceUdpData("V", "AVID"+(i+1), txtFilVlanAlias[i].getText());
                }
                // Same bit-number split as when reading: bits below 8 go to PMV<row>_<bit>, higher
                // ones to EPMV<row>_<bit-8>.
                for (int portNo = 1; portNo <= portCount; portNo++) {
                    if (Switch.getPortVlanMemberBitNo(articleNumber, portNo) < 8){
                        device.setDeviceUdpData("V", "PMV"+(i+1)+"_"+Switch.getPortVlanMemberBitNo(articleNumber, portNo), btMemb[i][portNo-1].getSelection() ? "1" : "0");
                    } else {
                        device.setDeviceUdpData("V", "EPMV"+(i+1)+"_"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)-8), btMemb[i][portNo-1].getSelection() ? "1" : "0");

                    }
                }

                if (Switch.getPortVlanMemberBitNo(articleNumber, 0) < 8){
                    device.setDeviceUdpData("V", "PMV"+(i+1)+"_"+Switch.getPortVlanMemberBitNo(articleNumber, 0), btMemb[i][portCount].getSelection() ? "1" : "0");
                } else {
                    device.setDeviceUdpData("V", "EPMV"+(i+1)+"_"+(Switch.getPortVlanMemberBitNo(articleNumber, 0)-8), btMemb[i][portCount].getSelection() ? "1" : "0");

                }
            }
        } else {
            // W-frame entries are 0-based, and i-0 is just i. The priority is stored as the
            // combo's selection index, which equals the value because the items run "0" to "7".
            for (int i=0;i<vlanNoFin;i++){
                device.setDeviceUdpData("W", "FLAG0_ENTRY"+i, btFilVlan[i].getSelection() ? "1" : "0");
                device.setDeviceUdpData("W", "FLAG1_ENTRY"+i, btPriOver[i].getSelection() ? "1" : "0");
                device.setDeviceUdpData("W", "ALIAS_ENTRY"+i, txtFilVlanAlias[i].getText());
                device.setDeviceUdpData("W", "VID_ENTRY"+i, txtFilVlan[i].getText());
                device.setDeviceUdpData("W", "VPRIO_ENTRY"+i, ""+cbPriOver[i].getSelectionIndex());
                for (int portNo = 1; portNo <= portCount; portNo++) {
                    device.setDeviceUdpData("W", "PMV_"+Switch.getPortVlanMemberBitNo(articleNumber, portNo)+"ENTRY"+(i-0), btMemb[i][portNo-1].getSelection() ? "1" : "0");
                }
                // The extra membership column is written under the bit number of port index 0.
                device.setDeviceUdpData("W", "PMV_"+Switch.getPortVlanMemberBitNo(articleNumber, 0)+"ENTRY"+(i-0), btMemb[i][portCount].getSelection() ? "1" : "0");

            }
        }

        // Same layout decision as when building; only the arrays of the active layout are read in
        // the branch below.
        boolean old = Switch.isVlanTrunkButton(articleNumber, firmwareVersion);
        for (int portNo = 1; portNo <= portCount; portNo++) {
            if (old){
                if (Switch.getPortVlanMemberBitNo(articleNumber, portNo) < 8){
                    device.setDeviceUdpData("V", "TI"+Switch.getPortVlanMemberBitNo(articleNumber, portNo), btTrunk[portNo-1].getSelection() ? "1" : "0");
                    device.setDeviceUdpData("V", "TR"+Switch.getPortVlanMemberBitNo(articleNumber, portNo), btRemTag[portNo-1].getSelection() ? "1" : "0");
                } else {
                    device.setDeviceUdpData("V", "ETI"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)-8), btTrunk[portNo-1].getSelection() ? "1" : "0");
                    device.setDeviceUdpData("V", "ETR"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)-8), btRemTag[portNo-1].getSelection() ? "1" : "0");
                }
            } else {
                // The reverse of the read mapping: Access writes TI 0 and TR 1, Hybrid 1 and 1,
                // Trunk 1 and 0. An index of -1 writes neither key.
                int selection = comboMode[portNo-1].getSelectionIndex();
                if (Switch.getPortVlanMemberBitNo(articleNumber, portNo) < 8){
                    if (selection == 0){
                        device.setDeviceUdpData("V", "TI"+Switch.getPortVlanMemberBitNo(articleNumber, portNo), "0");
                        device.setDeviceUdpData("V", "TR"+Switch.getPortVlanMemberBitNo(articleNumber, portNo), "1");
                    }
                    else if (selection == 1){
                        device.setDeviceUdpData("V", "TI"+Switch.getPortVlanMemberBitNo(articleNumber, portNo), "1");
                        device.setDeviceUdpData("V", "TR"+Switch.getPortVlanMemberBitNo(articleNumber, portNo), "1");
                    }
                    else if (selection == 2){
                        device.setDeviceUdpData("V", "TI"+Switch.getPortVlanMemberBitNo(articleNumber, portNo), "1");
                        device.setDeviceUdpData("V", "TR"+Switch.getPortVlanMemberBitNo(articleNumber, portNo), "0");
                    }
                }
                else{
                    if (selection == 0){
                        device.setDeviceUdpData("V", "ETI"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)-8), "0");
                        device.setDeviceUdpData("V", "ETR"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)-8), "1");
                    }
                    else if (selection == 1){
                        device.setDeviceUdpData("V", "ETI"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)-8), "1");
                        device.setDeviceUdpData("V", "ETR"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)-8), "1");
                    }
                    else if (selection == 2){
                        device.setDeviceUdpData("V", "ETI"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)-8), "1");
                        device.setDeviceUdpData("V", "ETR"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)-8), "0");
                    }
                }
            }

            // DVID and VPRIO take the combos' text. A default-VID combo with no items, for example
            // after clearing, writes an empty string.
            device.setDeviceUdpData("V", "DVID"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)+1), comboVid[portNo-1].getText());
            device.setDeviceUdpData("V", "VPRIO"+(Switch.getPortVlanMemberBitNo(articleNumber, portNo)+1), comboPrio[portNo-1].getText());
            // The null checks let the same loop serve both layouts: only the seven-column layout
            // created these boxes.
            if (btForcePortDefVid[portNo-1] != null)
                device.setDeviceUdpData("V", "FVID"+(portNo-1), btForcePortDefVid[portNo-1].getSelection() ? "1" : "0");
            if (btPriorityOverride[portNo-1] != null)
                device.setDeviceUdpData("V", "PROV"+(portNo-1), btPriorityOverride[portNo-1].getSelection() ? "1" : "0");
        }

        // The extra row writes the DVID and VPRIO keys for the bit of port index 0, plus one.
        device.setDeviceUdpData("V", "DVID"+(Switch.getPortVlanMemberBitNo(articleNumber, 0)+1), comboVid[portCount].getText());
        device.setDeviceUdpData("V", "VPRIO"+(Switch.getPortVlanMemberBitNo(articleNumber, 0)+1), comboPrio[portCount].getText());
    }


    /**
     * Performs the same writes as the dispose listener, but into the current fields, for callers
     * that save without closing the panel.
     */
    @Override
    public void savePanel() {
        saveChangesMap(panelName, btChangeAdditional, selectRowPortSettingsElement, selectRowVlanTabElement, masterConfigurationChanges);
        saveConfiguration(masterDevice);
    }

    /**
     * Only the references change. The widgets are not refilled, and the dispose listener keeps
     * using the objects passed to the constructor.
     */
    @Override
    public void reloadPanel(DeviceObject masterDevice,
            HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges) {
        this.masterDevice = masterDevice;
        this.masterConfigurationChanges = masterConfigurationChanges;
    }
}
