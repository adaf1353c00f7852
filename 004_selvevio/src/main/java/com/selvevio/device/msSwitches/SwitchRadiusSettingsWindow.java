/*
 * Builds and runs a modal SWT dialog that edits a switch's RADIUS settings, which are held as
 * key/value pairs in the DeviceObject's UDP data frames, and then pushes the changes to the
 * device. displayRadiusSettingsWindow reads each value with getUdpData to fill the widgets. The
 * Apply handler checks the IP fields, writes every value back with setDeviceUdpData, closes the
 * window, and starts a background thread that sends the changed frames and checks the result.
 * Frame 7, which holds the IPv6 addresses, is read, written and sent only when L/SF2_14 is "1" and
 * the device has that frame. The method blocks its caller in its own event loop until the dialog
 * is disposed.
 */
package com.selvevio.device.msSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiActions;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.gui.MsgBox;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Declares no fields: every widget is a local of displayRadiusSettingsWindow, so each call builds
 * a separate window with its own state.
 */
public class SwitchRadiusSettingsWindow {
    public SwitchRadiusSettingsWindow(){
    }
    
    /**
     * Must run on the SWT UI thread, because it creates widgets and spins the display's event
     * loop. It returns only after the dialog has been closed. The widgets are final locals so that
     * the anonymous listeners and the sender thread can capture them.
     */
    public void displayRadiusSettingsWindow(final Shell parentShell,final DeviceObject device){
        // pvi stays 0 when A/PVI is missing or not an integer. That keeps the server-timeout field
        // disabled, and on Apply it also means frame A is neither written nor sent.
        int pvi = 0;
        try {
            pvi = Integer.parseInt(device.getUdpData("A", "PVI"));
        } catch (Exception ex) {
        }
        final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
        final Shell shell = new Shell(parentShell,SWT.APPLICATION_MODAL|SWT.TITLE|SWT.CLOSE|SWT.MIN|SWT.MAX|SWT.RESIZE);
        shell.setText("RADIUS " +al.bundle.getString("main.menu.appSett.sett") +" " +device.getDeviceAddress());
        // Places the window 300 px left of the parent's horizontal centre and 20 px below its top.
        // For example, a parent at x=100 that is 1000 px wide gives x = 100 + 500 - 300 = 300.
        shell.setLocation(parentShell.getLocation().x+(parentShell.getSize().x/2)-300, parentShell.getLocation().y+20);
        shell.setImage(parentShell.getImage());
        GridLayout shellGl = new GridLayout();
        shellGl.numColumns = 1;
        shellGl.makeColumnsEqualWidth = false;
        shellGl.marginHeight = 5;
        shellGl.marginWidth = 5;
        shellGl.horizontalSpacing = 5;
        GridData shellGd = new GridData();
        shellGd.grabExcessHorizontalSpace = true;
        shellGd.horizontalAlignment = GridData.FILL;
        shellGd.grabExcessVerticalSpace = true;
        shellGd.verticalAlignment = GridData.FILL;
        
        //composite in scrolled composite
        ScrolledComposite sc = new ScrolledComposite(shell, SWT.H_SCROLL | SWT.V_SCROLL);
        sc.setLayoutData(shellGd);
        RowLayout rl = new RowLayout(SWT.VERTICAL);
        // In a vertical RowLayout, fill makes both groups the same width.
        rl.fill = true;
        final Composite container = new Composite(sc,SWT.NONE);
        container.setLayout(rl);
        
        
        //GENERAL SETTINGS
        Group grp = new Group(container,SWT.NONE);
        grp.setText(al.bundle.getString("info.txt178"));
        grp.setLayoutData(new RowData());
        GridLayout grpGl = new GridLayout();
        // Each row is a label in column 1 and a control spanning columns 2 and 3. The exception is
        // the password-source row, where each of the two radios takes one column.
        grpGl.numColumns = 3;
        grpGl.makeColumnsEqualWidth = false;
        grpGl.marginHeight = 5;
        grpGl.marginWidth = 5;
        grpGl.horizontalSpacing = 5;
        grp.setLayout(grpGl);
        GridData grpGd = new GridData();
        grpGd.grabExcessVerticalSpace = false;
        grpGd.grabExcessHorizontalSpace = false;
        grpGd.horizontalAlignment = GridData.FILL;
        Label l = new Label(grp,SWT.NONE);
        l.setText(al.bundle.getString("info.txt242"));
        l.setLayoutData(grpGd);
        grpGd = new GridData();
        grpGd.horizontalSpan = 2;
        grpGd.grabExcessVerticalSpace = false;
        grpGd.grabExcessHorizontalSpace = true;
        grpGd.horizontalAlignment = GridData.CENTER;
        final Button btEnAccess = new Button(grp, SWT.CHECK);
        btEnAccess.setLayoutData(grpGd);
        // The checkbox is ticked only for the exact value "1". Any other stored value, including
        // an empty one, leaves it cleared, and Apply then writes "0".
        if (device.getUdpData("C", "RG_ACCESS").equals("1")) {
            btEnAccess.setSelection(true);
        }
        grpGd = new GridData();
        grpGd.grabExcessVerticalSpace = false;
        grpGd.grabExcessHorizontalSpace = false;
        grpGd.horizontalAlignment = GridData.FILL;
        l = new Label(grp,SWT.NONE);
        l.setText(al.bundle.getString("info.txt242_1"));
        l.setLayoutData(grpGd);
        grpGd = new GridData();
        grpGd.horizontalSpan = 2;
        grpGd.grabExcessVerticalSpace = false;
        grpGd.grabExcessHorizontalSpace = true;
        grpGd.horizontalAlignment = GridData.CENTER;
        final Button btEnAccount = new Button(grp, SWT.CHECK);
        btEnAccount.setLayoutData(grpGd);
        if (device.getUdpData("C", "RG_ACCOUNT").equals("1")) {
            btEnAccount.setSelection(true);
        }
        grpGd = new GridData();
        grpGd.grabExcessVerticalSpace = false;
        grpGd.grabExcessHorizontalSpace = false;
        grpGd.horizontalAlignment = GridData.FILL;
        l = new Label(grp,SWT.NONE);
        l.setText("Radius " +al.bundle.getString("info.txt468") +" (sec. 1...65535)");
        l.setLayoutData(grpGd);
        
        grpGd = new GridData();
        grpGd.horizontalSpan = 2;
        grpGd.grabExcessVerticalSpace = false;
        grpGd.grabExcessHorizontalSpace = true;
        grpGd.horizontalAlignment = GridData.CENTER;
        grpGd.widthHint = 35;
        final Text txtRadiusServerTimeout = new Text(grp,SWT.BORDER);
        txtRadiusServerTimeout.setLayoutData(grpGd);
        // The field is editable only when the device reports PVI >= 1. Apply writes A/ST only
        // while the field is enabled.
        txtRadiusServerTimeout.setEnabled(pvi >= 1);
        txtRadiusServerTimeout.setText(device.getUdpData("A", "ST"));
        // The listener is added after setText, so the value loaded from the device is shown
        // without being range-checked. Only user edits are checked.
        txtRadiusServerTimeout.addModifyListener(new ModifyListener(){
            public void modifyText(ModifyEvent e) {
                String txt = txtRadiusServerTimeout.getText();
                try {
                    // Setting the text again fires this listener once more with "1", which passes,
                    // so the correction stops after one round. For example, typing 70000 turns the
                    // field into 1. Deleting every digit throws NumberFormatException, shows the
                    // error box and also writes 1.
                    if (Integer.parseInt(txt) < 1 || Integer.parseInt(txt) > 65535) {
                        txtRadiusServerTimeout.setText("1");
                    }
                } catch (NumberFormatException ex) {
                    MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
                    mb.setText(al.bundle.getString("global.error"));
                    mb.setMessage(al.bundle.getString("info.txt182"));
                    mb.open();
                    txtRadiusServerTimeout.setText("1");
                }
            }
        });
        
        grpGd = new GridData();
        grpGd.grabExcessVerticalSpace = false;
        grpGd.grabExcessHorizontalSpace = false;
        grpGd.horizontalAlignment = GridData.FILL;
        l = new Label(grp,SWT.NONE);
        l.setText(al.bundle.getString("info.txt934"));
        l.setLayoutData(grpGd);
        grpGd = new GridData();
        grpGd.grabExcessVerticalSpace = false;
        grpGd.grabExcessHorizontalSpace = true;
        grpGd.horizontalAlignment = GridData.END;
        final Button btStatPass = new Button(grp, SWT.RADIO);
        btStatPass.setLayoutData(grpGd);
        btStatPass.setText(al.bundle.getString("info.txt944"));
        // Both password-source radios are enabled only when RG_MAC_AS_RAD_PASS_SUPPORTED is "1". A
        // stored value of "0" selects this radio and "1" selects the MAC radio. Any other value
        // selects neither.
        btStatPass.setEnabled(device.getUdpData("C", "RG_MAC_AS_RAD_PASS_SUPPORTED").equals("1"));
        btStatPass.setSelection(device.getUdpData("C", "RG_MAC_AS_RAD_PASS").equals("0"));
        grpGd = new GridData();
        grpGd.grabExcessVerticalSpace = false;
        grpGd.grabExcessHorizontalSpace = true;
        grpGd.horizontalAlignment = GridData.BEGINNING;
        // Both radios have grp as their parent, so SWT keeps them mutually exclusive. Apply reads
        // only btStatPass: "0" if it is selected, otherwise "1". This means a state with neither
        // selected is stored as "1".
        final Button btMacPass = new Button(grp, SWT.RADIO);
        btMacPass.setLayoutData(grpGd);
        btMacPass.setText(al.bundle.getString("info.txt945"));
        btMacPass.setEnabled(device.getUdpData("C", "RG_MAC_AS_RAD_PASS_SUPPORTED").equals("1"));
        btMacPass.setSelection(device.getUdpData("C", "RG_MAC_AS_RAD_PASS").equals("1"));
        
        grpGd = new GridData();
        grpGd.grabExcessVerticalSpace = false;
        grpGd.grabExcessHorizontalSpace = false;
        grpGd.horizontalAlignment = GridData.FILL;
        l = new Label(grp,SWT.NONE);
        l.setText(al.bundle.getString("info.txt942"));
        l.setLayoutData(grpGd);
        grpGd = new GridData();
        grpGd.horizontalSpan = 2;
        grpGd.grabExcessVerticalSpace = false;
        grpGd.grabExcessHorizontalSpace = true;
        grpGd.horizontalAlignment = GridData.CENTER;
        grpGd.widthHint = 150;
        final Text txtPassword = new Text(grp,SWT.BORDER);
        txtPassword.setLayoutData(grpGd);
        // Input is capped at 20 characters. Apply writes the text unchanged to C/RMP.
        txtPassword.setTextLimit(20);
        txtPassword.setText(device.getUdpData("C", "RMP"));

        grpGd = new GridData();
        grpGd.grabExcessVerticalSpace = false;
        grpGd.grabExcessHorizontalSpace = false;
        grpGd.horizontalAlignment = GridData.FILL;
        l = new Label(grp,SWT.NONE);
        l.setText(al.bundle.getString("info.txt943"));
        l.setLayoutData(grpGd);
        grpGd = new GridData();
        grpGd.horizontalSpan = 2;
        grpGd.grabExcessVerticalSpace = false;
        grpGd.grabExcessHorizontalSpace = true;
        grpGd.horizontalAlignment = GridData.CENTER;
        grpGd.widthHint = 30;
        final Text txtMacSeparator = new Text(grp,SWT.BORDER | SWT.CENTER);
        txtMacSeparator.setLayoutData(grpGd);
        // Allows a single character. An empty field is accepted and stored as an empty separator.
        txtMacSeparator.setTextLimit(1);
        txtMacSeparator.setText(device.getUdpData("C", "RG_MAC_SEPARATOR"));
        
        grpGd = new GridData();
        grpGd.grabExcessVerticalSpace = false;
        grpGd.grabExcessHorizontalSpace = false;
        grpGd.horizontalAlignment = GridData.FILL;
        l = new Label(grp,SWT.NONE);
        l.setText(al.bundle.getString("info.txt1174"));
        l.setLayoutData(grpGd);
        grpGd = new GridData();
        grpGd.horizontalSpan = 2;
        grpGd.grabExcessVerticalSpace = false;
        grpGd.grabExcessHorizontalSpace = true;
        grpGd.horizontalAlignment = GridData.CENTER;
        // A separate composite gives the lower/upper-case radios their own radio group, so
        // choosing one does not clear the password-source radios in grp.
        Composite c = new Composite(grp,SWT.NONE);
        c.setLayout(new RowLayout(SWT.HORIZONTAL));
        c.setLayoutData(grpGd);
        final Button btMacPassLowerCase = new Button(c, SWT.RADIO);
        btMacPassLowerCase.setText(al.bundle.getString("info.txt1175"));
        btMacPassLowerCase.setEnabled(device.getUdpData("C", "RG_MAC_AS_RAD_PASS_SUPPORTED").equals("1"));
        // Apply stores "1" only when lower case is selected, so an upper-case selection, or
        // neither, is stored as "0".
        btMacPassLowerCase.setSelection(device.getUdpData("C", "RG_MAC_PASS_LOWER_CASE").equals("1"));
        final Button btMacPassUpperCase = new Button(c, SWT.RADIO);
        btMacPassUpperCase.setText(al.bundle.getString("info.txt1176"));
        btMacPassUpperCase.setEnabled(device.getUdpData("C", "RG_MAC_AS_RAD_PASS_SUPPORTED").equals("1"));
        btMacPassUpperCase.setSelection(device.getUdpData("C", "RG_MAC_PASS_LOWER_CASE").equals("0"));
        
        //RADIUS SERVERS SETTINGS
        grp = new Group(container,SWT.NONE);
        grp.setText("RADIUS Server " +al.bundle.getString("main.menu.appSett.sett"));
        grp.setLayoutData(new RowData());
        grpGl = new GridLayout();
        // Each server takes two grid rows. The number, alias, IP block, secret and timeout span
        // both rows. The access checkbox and port fill columns 4 and 5 of the first row, and the
        // accounting checkbox and port land in those same columns of the second row.
        grpGl.numColumns = 7;
        grpGl.makeColumnsEqualWidth = false;
        grpGl.marginHeight = 5;
        grpGl.marginWidth = 5;
        grpGl.horizontalSpacing = 15;
        grpGl.verticalSpacing = 7;
        grp.setLayout(grpGl);
        // Seven headers, one for each of the seven columns, in the same order as the per-server
        // cells.
        String labels[] = new String[]{
            "No.",
            al.bundle.getString("info.txt243"),
            "IP",
            al.bundle.getString("info.txt244"),
            "UDP port",
            al.bundle.getString("info.txt245"),
            al.bundle.getString("scaner.txt2") + " [sec.]"
        };
        for (int i=0; i<labels.length; i++){
            grpGd = new GridData();
            grpGd.grabExcessVerticalSpace = false;
            grpGd.grabExcessHorizontalSpace = true;
            grpGd.horizontalAlignment = GridData.CENTER;
            l = new Label(grp, SWT.NONE);
            l.setText(labels[i]);
            l.setLayoutData(grpGd);
        }
        
        // Falls back to 4 servers when C/RGU is missing or not numeric. Every per-server array is
        // sized from this count, and the device keys carry 1-based numbers such as RSA1 to RSA4.
        int srvCount = 4;
        try {
            srvCount = Integer.parseInt(device.getUdpData("C", "RGU"));
        } catch (NumberFormatException ex) {
        }
        
        final Text txtAlias[] = new Text[srvCount];
        final Button btUseIPv4[] = new Button[srvCount];
        final Text txtIPv4[] = new Text[srvCount];
        final Button btUseIPv6[] = new Button[srvCount];
        final Text txtIPv6[] = new Text[srvCount];
        final Button btAccess[] = new Button[srvCount];
        final Button btAccount[] = new Button[srvCount];
        final Text txtPortAccess[] = new Text[srvCount];
        final Text txtPortAccount[] = new Text[srvCount];
        final Text txtSecret[] = new Text[srvCount];
        final Text txtTimeout[] = new Text[srvCount];
        
        // serverNo is 1-based so it can build the key suffixes, while the arrays are indexed with
        // serverNo-1.
        for (int serverNo=1; serverNo<=srvCount; serverNo++){
            // A final copy of the loop counter that the anonymous listeners can capture, so each
            // listener finds its own row's field.
            final int serverIndex = serverNo;
            
            grpGd = new GridData();
            grpGd.horizontalSpan = 7;
            grpGd.grabExcessVerticalSpace = false;
            grpGd.grabExcessHorizontalSpace = true;
            grpGd.horizontalAlignment = GridData.FILL;
            grpGd.heightHint = 2;
            // A 2 px bordered empty label across all seven columns draws a rule line above each
            // server.
            l = new Label(grp, SWT.BORDER);
            l.setText("");
            l.setLayoutData(grpGd);
            
            grpGd = new GridData();
            grpGd.verticalSpan = 2;
            grpGd.grabExcessVerticalSpace = true;
            grpGd.grabExcessHorizontalSpace = true;
            grpGd.horizontalAlignment = GridData.FILL;
            grpGd.verticalAlignment = GridData.CENTER;
            l = new Label(grp, SWT.CENTER);
            l.setText(serverNo + ".");
            l.setLayoutData(grpGd);
            
            grpGd = new GridData();
            grpGd.verticalSpan = 2;
            grpGd.grabExcessVerticalSpace = true;
            grpGd.grabExcessHorizontalSpace = true;
            grpGd.horizontalAlignment = GridData.FILL;
            grpGd.verticalAlignment = GridData.CENTER;
            grpGd.widthHint = 110;
            // Aliases are limited to 16 characters and stored under C/RSA<n>.
            txtAlias[serverNo-1] = new Text(grp,SWT.BORDER);
            txtAlias[serverNo-1].setTextLimit(16);
            txtAlias[serverNo - 1].setText(device.getUdpData("C", "RSA" + serverNo));
            txtAlias[serverNo-1].setLayoutData(grpGd);
            
            grpGd = new GridData();
            grpGd.verticalSpan = 2;
            grpGd.grabExcessVerticalSpace = true;
            grpGd.grabExcessHorizontalSpace = true;
            grpGd.horizontalAlignment = GridData.FILL;
            grpGd.verticalAlignment = GridData.FILL;
            // A two-column grid with no margins pairs each IP-version radio with its address
            // field.
            GridLayout ipGl = new GridLayout(2, false);
            ipGl.marginBottom = 0;
            ipGl.marginHeight = 0;
            ipGl.marginLeft = 0;
            ipGl.marginRight = 0;
            ipGl.marginTop = 0;
            ipGl.marginWidth = 0;
            Composite ipComposite = new Composite(grp, SWT.NONE);
            ipComposite.setLayoutData(grpGd);
            ipComposite.setLayout(ipGl);
            
            // IPv4
            btUseIPv4[serverNo-1] = new Button(ipComposite, SWT.RADIO);
            btUseIPv4[serverNo-1].setText("v4");
            btUseIPv4[serverNo-1].setLayoutData(new GridData());
            btUseIPv4[serverNo-1].setSelection(true);
            btUseIPv4[serverNo-1].setEnabled(false);
            
            GridData ipGd = new GridData();
            ipGd.widthHint = 100;
            ipGd.horizontalAlignment = GridData.CENTER;
            
            txtIPv4[serverNo - 1] = new Text(ipComposite, SWT.BORDER);
            txtIPv4[serverNo - 1].setText(device.getUdpData("C", "RSI" + serverNo));
            txtIPv4[serverNo - 1].setLayoutData(ipGd);
            
            // IPv6
            btUseIPv6[serverNo-1] = new Button(ipComposite, SWT.RADIO);
            btUseIPv6[serverNo-1].setText("v6");
            btUseIPv6[serverNo-1].setLayoutData(new GridData());
            btUseIPv6[serverNo-1].setEnabled(false);
            
            ipGd = new GridData();
            ipGd.widthHint = 280;
            
            txtIPv6[serverNo-1] = new Text(ipComposite, SWT.BORDER);
            txtIPv6[serverNo-1].setText("0:0:0:0:0:0:0:0");
            txtIPv6[serverNo-1].setLayoutData(ipGd);
            txtIPv6[serverNo-1].setEnabled(false);
            
            // When the device supports IPv6 for RADIUS, C/RS_USE_IPv6_<n> picks the radio: "0"
            // selects v4 and "1" selects v6. Any other value selects neither, and Apply then
            // stores "1". The address itself comes from frame 7.
            if (device.getUdpData("L", "SF2_14").equals("1") && device.checkDeviceUdpDataFrame("7")) {
                btUseIPv4[serverNo-1].setEnabled(true);
                btUseIPv4[serverNo-1].setSelection(device.getUdpData("C", "RS_USE_IPv6_" + serverNo).equals("0"));

                btUseIPv6[serverNo-1].setEnabled(true);
                btUseIPv6[serverNo-1].setSelection(device.getUdpData("C", "RS_USE_IPv6_" + serverNo).equals("1"));
                
                txtIPv6[serverNo-1].setEnabled(true);
                txtIPv6[serverNo-1].setText(device.getUdpData("7", "RADIUS_IPV6_" + serverNo));
            }

           
            grpGd = new GridData();
            grpGd.grabExcessVerticalSpace = false;
            grpGd.grabExcessHorizontalSpace = true;
            grpGd.horizontalAlignment = GridData.FILL;
            btAccess[serverNo - 1] = new Button(grp, SWT.CHECK);
            btAccess[serverNo - 1].setText(al.bundle.getString("info.txt246"));
            if (device.getUdpData("C", "RSE_ACCESS" + serverNo).equals("1")){
                btAccess[serverNo - 1].setSelection(true);
            }
            btAccess[serverNo - 1].setLayoutData(grpGd);
            
            grpGd = new GridData();
            grpGd.grabExcessVerticalSpace = false;
            grpGd.grabExcessHorizontalSpace = true;
            grpGd.horizontalAlignment = GridData.FILL;
            grpGd.minimumWidth = 20;
            txtPortAccess[serverNo - 1] = new Text(grp,SWT.BORDER);
            txtPortAccess[serverNo - 1].setToolTipText("0...65535");
            // This listener is added before setText, so the port loaded from the device is checked
            // too. A non-numeric or empty stored value shows the error box while the window is
            // being built and becomes 0. For example, 70000 or -5 becomes 0.
            txtPortAccess[serverNo - 1].addModifyListener(new ModifyListener(){
                public void modifyText(ModifyEvent e) {
                    String txt = txtPortAccess[serverIndex - 1].getText();
                    try {
                        if (Integer.parseInt(txt) < 0 || Integer.parseInt(txt) > 65535) {
                            txtPortAccess[serverIndex-1].setText("0");
                        }
                    } catch (NumberFormatException ex) {
                        MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
                        mb.setText(al.bundle.getString("global.error"));
                        mb.setMessage(al.bundle.getString("info.txt182"));
                        mb.open();
                        txtPortAccess[serverIndex-1].setText("0");
                    }
                }
            });
            txtPortAccess[serverNo - 1].setText(device.getUdpData("C", "RSP_ACCESS" + serverNo));
            txtPortAccess[serverNo - 1].setLayoutData(grpGd);
            
            grpGd = new GridData();
            grpGd.verticalSpan = 2;
            grpGd.grabExcessVerticalSpace = true;
            grpGd.grabExcessHorizontalSpace = true;
            grpGd.horizontalAlignment = GridData.FILL;
            grpGd.verticalAlignment = GridData.CENTER;
            grpGd.widthHint = 130;
            // The shared secret spans both rows, is capped at 20 characters and is stored under
            // C/RSS<n>.
            txtSecret[serverNo-1] = new Text(grp,SWT.BORDER);
            txtSecret[serverNo-1].setTextLimit(20);
            txtSecret[serverNo-1].setText(device.getUdpData("C", "RSS"+serverNo));
            txtSecret[serverNo-1].setLayoutData(grpGd);
            
            grpGd = new GridData();
            grpGd.verticalSpan = 2;
            grpGd.grabExcessVerticalSpace = true;
            grpGd.grabExcessHorizontalSpace = true;
            grpGd.horizontalAlignment = GridData.CENTER;
            grpGd.verticalAlignment = GridData.CENTER;
            grpGd.widthHint = 20;            
            txtTimeout[serverNo-1] = new Text(grp,SWT.BORDER);
            // Uses the same 0 to 65535 check as the ports. Because the listener comes before
            // setText, the stored C/RST<n> value is checked while the window is built.
            txtTimeout[serverNo-1].addModifyListener(new ModifyListener(){
                public void modifyText(ModifyEvent e) {
                    String txt = txtTimeout[serverIndex - 1].getText();
                    try {
                        if (Integer.parseInt(txt) < 0 || Integer.parseInt(txt) > 65535) {
                            txtTimeout[serverIndex-1].setText("0");
                        }
                    } catch (NumberFormatException ex) {
                        MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
                        mb.setText(al.bundle.getString("global.error"));
                        mb.setMessage(al.bundle.getString("info.txt182"));
                        mb.open();
                        txtTimeout[serverIndex-1].setText("0");
                    }
                }
            });
            txtTimeout[serverNo-1].setText(device.getUdpData("C", "RST"+serverNo));
            txtTimeout[serverNo-1].setLayoutData(grpGd);
           
            grpGd = new GridData();
            grpGd.grabExcessVerticalSpace = false;
            grpGd.grabExcessHorizontalSpace = true;
            grpGd.horizontalAlignment = GridData.FILL;
            // This checkbox falls into column 4 of the server's second row, because the vertical
            // spans already occupy the other cells of that row.
            btAccount[serverNo - 1] = new Button(grp, SWT.CHECK);
            btAccount[serverNo - 1].setText(al.bundle.getString("info.txt247"));
            if (device.getUdpData("C", "RSE_ACCOUNT" + serverNo).equals("1")){
                btAccount[serverNo - 1].setSelection(true);
            }
            btAccount[serverNo - 1].setLayoutData(grpGd);
            
            grpGd = new GridData();
            grpGd.grabExcessVerticalSpace = false;
            grpGd.grabExcessHorizontalSpace = true;
            grpGd.horizontalAlignment = GridData.FILL;
            grpGd.minimumWidth = 20;
            txtPortAccount[serverNo - 1] = new Text(grp,SWT.BORDER);
            txtPortAccount[serverNo - 1].setToolTipText("0...65535");
            // Uses the same check as the access port. Out-of-range or non-numeric input, including
            // the loaded value, resets the field to 0.
            txtPortAccount[serverNo - 1].addModifyListener(new ModifyListener(){
                public void modifyText(ModifyEvent e) {
                    String txt = txtPortAccount[serverIndex - 1].getText();
                    try {
                        if (Integer.parseInt(txt) < 0 || Integer.parseInt(txt) > 65535) {
                            txtPortAccount[serverIndex-1].setText("0");
                        }
                    } catch (NumberFormatException ex) {
                        MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
                        mb.setText(al.bundle.getString("global.error"));
                        mb.setMessage(al.bundle.getString("info.txt182"));
                        mb.open();
                        txtPortAccount[serverIndex-1].setText("0");
                    }
                }
            });
            txtPortAccount[serverNo - 1].setText(device.getUdpData("C", "RSP_ACCOUNT" + serverNo));
            txtPortAccount[serverNo - 1].setLayoutData(grpGd);

        } //end for srvCount
        
        //compute size of scrollabe composite
        container.pack();
        sc.setContent(container);
        
        // BUTTONS
        shellGd = new GridData();
        shellGd.grabExcessHorizontalSpace = true;
        shellGd.horizontalAlignment = GridData.FILL;
        grp = new Group(shell,SWT.NONE);
        grp.setLayoutData(shellGd);
        grpGl = new GridLayout();
        grpGl.numColumns = 2;
        grpGl.makeColumnsEqualWidth = true;
        grpGl.marginHeight = 5;
        grpGl.marginWidth = 5;
        grpGl.horizontalSpacing = 5;
        grp.setLayout(grpGl);

        grpGd = new GridData();
        grpGd.grabExcessHorizontalSpace = true;
        grpGd.horizontalAlignment = GridData.FILL;
        Button btApply = new Button(grp,SWT.PUSH);
        btApply.setText(al.bundle.getString("bt.1"));
        btApply.addSelectionListener(new SelectionAdapter(){
            public void widgetSelected(SelectionEvent e) {
                // Every server's IPv4 text and IPv6 text must be valid, including a disabled IPv6
                // field that still holds the all-zero default. The first failing row stops the
                // check, nothing is written to the device, and the error box below is shown.
                boolean test = true;
                for (int i=0; i<txtIPv4.length; i++){
                    if (!al.isValidIPv4(txtIPv4[i].getText()) || !al.isValidIPv6(txtIPv6[i].getText())){
                        test = false;
                        break;
                    }
                }
                if (test) {
                    //GENERAL SETTINGS
                    String setData;
                    
                    // These calls only update the device's in-memory frames. Nothing reaches the
                    // switch until the thread below sends the frames.
                    setData = (btEnAccess.getSelection()) ? "1" : "0";
                    device.setDeviceUdpData("C", "RG_ACCESS", setData);
                    
                    setData = (btEnAccount.getSelection()) ? "1" : "0";
                    device.setDeviceUdpData("C", "RG_ACCOUNT", setData);
                    
                    // Writes all C-frame keys for each server, with the index shifted to the
                    // 1-based key numbering used when the fields were loaded.
                    for (int i=0; i<txtAlias.length; i++){
                        device.setDeviceUdpData("C", "RSA" + (i+1), txtAlias[i].getText());
                        device.setDeviceUdpData("C", "RSI" + (i+1), txtIPv4[i].getText());
                        device.setDeviceUdpData("C", "RSS"+(i+1), txtSecret[i].getText());
                        device.setDeviceUdpData("C", "RSP_ACCESS" + (i+1), txtPortAccess[i].getText());
                        device.setDeviceUdpData("C", "RSP_ACCOUNT" + (i+1), txtPortAccount[i].getText());
                        device.setDeviceUdpData("C", "RST"+ (i+1), txtTimeout[i].getText());
                        
                        setData = (btAccess[i].getSelection()) ? "1" : "0";
                        device.setDeviceUdpData("C", "RSE_ACCESS" + (i+1), setData);
                        
                        setData = (btAccount[i].getSelection()) ? "1" : "0";
                        device.setDeviceUdpData("C", "RSE_ACCOUNT" + (i+1), setData);
                        
                        // Uses the same condition as when the window was built, so the IPv6 choice
                        // and frame 7 are written only when those fields were editable.
                        if (device.getUdpData("L", "SF2_14").equals("1") && device.checkDeviceUdpDataFrame("7")) {
                            setData = (btUseIPv4[i].getSelection()) ? "0" : "1";
                            device.setDeviceUdpData("C", "RS_USE_IPv6_" + (i+1), setData);
                            
                            device.setDeviceUdpData("7", "RADIUS_IPV6_" + (i+1), txtIPv6[i].getText());
                        }
                    }
                    device.setDeviceUdpData("C", "RG_MAC_AS_RAD_PASS", (btStatPass.getSelection()) ? "0" : "1");
                    device.setDeviceUdpData("C", "RMP", txtPassword.getText());
                    device.setDeviceUdpData("C", "RG_MAC_SEPARATOR", txtMacSeparator.getText());
                    device.setDeviceUdpData("C", "RG_MAC_PASS_LOWER_CASE", (btMacPassLowerCase.getSelection()) ? "1" : "0");
                    
                    //AP LOGON TIMOUT
                    final boolean sendPacFrame[] = new boolean[1];
                    // Frame A is written, and later sent, only when the timeout field was enabled,
                    // that is when PVI >= 1.
                    if (txtRadiusServerTimeout.isEnabled()) {
                        device.setDeviceUdpData("A", "ST", txtRadiusServerTimeout.getText());
                        sendPacFrame[0] = true;
                    }
                    
                    //close window
                    shell.close();
                    // Runs the accessibility check, the frame sends and the 5 s waits off the UI
                    // thread, so the rest of the GUI stays responsive.
                    new Thread() {
                        public void run() {
                            //event manager info
                            EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [Radius]", false);
                            //send data to device
                            int returnCode = -1;
                            boolean status = true;
                            // In client mode the accessibility check goes through the
                            // client/server commands, and any exception counts as not accessible.
                            // Otherwise the device is probed locally with isAccesible(5).
                            if (al.nmpClientMode) {
                                try {
                                    status = ClientCommands.getClientCommands().getDeviceConfigurationOperations().isDeviceAccessible(device.getDeviceAddress());
                                } catch (Exception e) {
                                    status = false;
                                }
                            } else {
                                status = device.isAccesible(5);
                            }
                            if (status) {
                                DeviceSelvevioUdpGetSetData sender = new DeviceSelvevioUdpGetSetData(device);
                                // returnCode stays -1 until a send returns a code. Each ternary
                                // sends the next frame (7, C, A, M in that order) only while it is
                                // still -1, so the first non -1 code skips the remaining frames
                                // and ends the loop. If the retry count is 0 or less, the loop
                                // never runs, and status stays true with returnCode -1.
                                for (int i = 1; i <= device.getSnmpRetriesCount(); i++) {
                                    if (device.getUdpData("L", "SF2_14").equals("1") && device.checkDeviceUdpDataFrame("7")) {
                                        returnCode = (returnCode == -1) ? sender.sendDeviceFrameSettings("7", device.getDeviceUdpDataSendFrame("7")) : returnCode;
                                    }
                                    returnCode = (returnCode == -1) ? sender.sendDeviceFrameSettings("C", device.getDeviceUdpDataSendFrame("C")) : returnCode;
                                    if (sendPacFrame[0]) {
                                        returnCode = (returnCode == -1) ? sender.sendDeviceFrameSettings("A", device.getDeviceUdpDataSendFrame("A")) : returnCode;
                                    }
                                    returnCode = (returnCode == -1) ? sender.sendDeviceFrameSettings("M", device.getDeviceUdpDataSendFrame("M")) : returnCode;
                                    if (returnCode != -1) {
                                        break;
                                    }
                                    // After a round that returned no code, the thread waits 5 s
                                    // and asks checkSwitchDataSend whether the data took effect.
                                    // replaceFrame is true only on the last attempt. For example,
                                    // with 3 retries it is false, false, true. A successful check
                                    // ends the loop; otherwise the next round resends all frames.
                                    try {
                                        Thread.sleep(5000);
                                    } catch (Exception ex) {
                                    }
                                    boolean replaceFrame = (i == device.getSnmpRetriesCount());
                                    status = al.checkSwitchDataSend(device, 7, replaceFrame);
                                    if (status) {
                                        break;
                                    }
                                }
                            } else {
                                // If the device was not reachable, no frame is sent. A poll is
                                // requested, and because status is false the failure event below
                                // is logged.
                                GuiActions.getGuiActionsInstance().devicePollRequest(device,true,false);
                            }
                            //information about Secured Session possible setting problem
                            if (returnCode != -1) {
                                EventManager.getEventManager().deviceEvent(device, 6, Switch.resolveSecuredSessionResponseCode(returnCode), false);
                                GuiActions.getGuiActionsInstance().devicePollRequest(device,true,true);
                                MsgBox.displayBox(GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(),
                                        SWT.ICON_ERROR,
                                        al.bundle.getString("global.error"),
                                        al.bundle.getString("switchSecuredSession.warningMessage") + ": " + device.getDeviceName() + " (" + device.getDeviceAddress() + ")");
                            }
                            // Success is logged only when status is true (reachable and, after any
                            // retry, confirmed) and no send returned a code. Every other outcome
                            // logs the failure message.
                            if (status && returnCode == -1) {
                                EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [Radius]", false);
                            } else {
                                EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + "  " + al.bundle.getString("msg.txt41") + " [Radius]", false);
                            }
                        }
                    }.start();
                } else {
                    MessageBox mb = new MessageBox(shell,SWT.ICON_ERROR);
                    mb.setText(al.bundle.getString("global.error"));
                    mb.setMessage(al.bundle.getString("global.error1"));
                    mb.open();
                }
            }
        });
        btApply.setLayoutData(grpGd);
        grpGd = new GridData();
        grpGd.grabExcessHorizontalSpace = true;
        grpGd.horizontalAlignment = GridData.FILL;
        Button btClose = new Button(grp,SWT.PUSH);
        btClose.setText(al.bundle.getString("global.buttonClose"));
        // Closing discards the edits: nothing has been written to the device at this point.
        btClose.addSelectionListener(new SelectionAdapter(){
            public void widgetSelected(SelectionEvent e) {
                shell.close();
            }
        });
        btClose.setLayoutData(grpGd);
        // The shell layout is set after all children exist. It takes effect when pack or setSize
        // lays the window out below.
        shell.setLayout(shellGl);
        
        // When calculateWindowSize gives no size, the shell falls back to its packed preferred
        // size. Either way the minimum is held at 400x300.
        Point windowSize = GuiActions.calculateWindowSize(shell);
        if(windowSize==null){
            shell.pack();
        }else{
            shell.setSize(windowSize);
        }
        shell.setMinimumSize(400,300);
        shell.open();
        // This nested event loop keeps the method from returning until the dialog is disposed,
        // whether by Close, by Apply or by the title-bar close button.
        while (!shell.isDisposed()) {
            if (!shell.getDisplay().readAndDispatch()) {
                shell.getDisplay().sleep();
            }
        }
    }
}
