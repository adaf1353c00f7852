package com.selvevio.device.modular10GSystem;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.SelvevioMibDataResolver;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;

import java.util.HashMap;

import org.eclipse.jface.dialogs.MessageDialog;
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

public class Modular10GSystemCTabModule_msXTP600FRS06_SF {
    ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

    private void createConfiguration(CTabItem tiModule, ExpandBar expandBar, DeviceObject device, int slotNo) {

        String[] tabTextStartClientFin = {
                "Port label",
                "Port Out Of Service",
                "Optical Laser Shutdown",
                "Force BJ-FEC",
                "Laser auto shutdown",
                "Protocol" };
        String[] tabKeysStartClientFin = {
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.3.1.1.3.",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.2.1.1.3.",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.2.1.1.3.",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.2.1.1.3.",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.2.1.1.4.",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.2.1.1.4."
        };

        String[] tabTextStartLineFin = {
                "Port label",
                "Line Port Out of service",
                "DCC Enable",
                "Line Optical Laser Shutdown",
                "Line Trscv Output Power [3...-25 dBm]",
                "ITU Channel",
                "Tx ITU Channel",
                "Input Power High Alarm Thresh [4...-25 dBm]",
                "Input Power High Warning Thresh [4...-25 dBm]",
                "Input Power Low Warning Thresh [4...-25 dBm]",
                "Input Power Low Alarm Thresh [4...-25 dBm]",
                "Output Power High Alarm Thresh [4...-26 dBm]",
                "Output Power High Warning Thresh [4...-26 dBm]",
                "Output Power Low Warning Thresh [4...-26 dBm]",
                "Output Power Low Alarm Thresh [4...-26 dBm]",
                "Loss Of Signal Thresh [-2...-27 dBm]"
        };
        String[] tabKeysStartLineFin = {
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.3.2.1.3.0",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.2.2.1.3.0",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.2.2.1.14.0",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.2.3.1.3.0",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.4.1.1.6.0",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.4.1.1.7.0",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.4.1.1.10.0",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.2.3.1.6.0",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.2.3.1.7.0",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.2.3.1.8.0",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.2.3.1.9.0",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.2.3.1.10.0",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.2.3.1.11.0",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.2.3.1.12.0",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.2.3.1.13.0",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.2.3.1.14.0"
        };

        String[] tabTextStartOtherFin = {
                "Q1-Q4 Client Mode",
                "Module mode"
        };
        String[] tabKeysStartOtherFin = {
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.5.1.2.0",
                "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.5.1.5.0"
        };

        //expand item
        final Composite composite = new Composite(expandBar, SWT.BORDER);
        GridLayout layout = new GridLayout();
        layout.marginBottom = 5;
        layout.marginRight = 5;
        layout.marginTop = 5;
        layout.marginLeft = 5;
        layout.verticalSpacing=10;
        composite.setLayout(layout);
        GridData gd=new GridData();
        gd.grabExcessHorizontalSpace=true;
        gd.horizontalAlignment=SWT.FILL;


        Group grp = new Group(composite,SWT.NONE);
        grp.setText("Startup");
        grp.setLayoutData(gd);

        GridLayout configGl=new GridLayout();
        configGl.makeColumnsEqualWidth=true;
        configGl.numColumns=1;
        configGl.horizontalSpacing=5;
        configGl.verticalSpacing=5;
        configGl.marginHeight=5;
        configGl.marginWidth=5;
        grp.setLayout(configGl);

        GridData configGd=new GridData();
        configGd.grabExcessHorizontalSpace=true;
        configGd.horizontalAlignment=SWT.FILL;

        final Table configStartLocalTab = new Table(grp, SWT.NONE);
        configStartLocalTab.setHeaderVisible(true);
        configStartLocalTab.setLinesVisible(true);
        // There are seven columns: one caption column plus six ports. This matches the arrays of
        // size 6 and the loop over y below.
        for(int i = 0; i < 7; i++)
        {
            TableColumn tc = new TableColumn(configStartLocalTab, SWT.CENTER);
            if(i!=0)
            {
                tc.setText("             Q"+(i)+" - Client "+(i)+"              ");
            }
            else
            {
                tc.setText("    Client ports    ");
            }
        }
        final Text [] label = new Text[6];
        final Button [] btClientPortOOS = new Button[6];
        final Button [] btClientOpticalLaserShutdown = new Button[6];
        final Button [] btClientForceBjFec = new Button[6];
        final Button [] btClientLaserAutoShutdown = new Button[6];
        final Combo [] cbClientProtocol = new Combo[6];
        for(int i = 0; i < tabTextStartClientFin.length; i++)
        {
            TableItem ti = new TableItem(configStartLocalTab, SWT.NONE);
            ti.setText(0, tabTextStartClientFin[i]+"    ");
            for(int y = 0; y < 6; y++)
            {
                // A port column gets a widget only when the device reported a value for it. Absent
                // ports stay empty and their array slot stays null, and Apply depends on that
                // null.
                if(device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartClientFin[i]+y))
                {
                    if(i==0)
                    {
                        TableEditor editor = new TableEditor(configStartLocalTab);
                        editor.grabHorizontal = true;
                        label[y] = new Text(configStartLocalTab, SWT.NONE);
                        // Port labels are limited to 16 characters.
                        label[y].setTextLimit(16);
                        editor.horizontalAlignment = SWT.CENTER;
                        // Column 0 holds the row caption, so port y goes in column y+1.
                        editor.setEditor(label[y], ti, y+1);
                        if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y) != null)
                        {
                            label[y].setText((String)device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y));
                        }

                    }
                    else if(i==1)//Port Out Of Service
                    {
                        TableEditor editor = new TableEditor(configStartLocalTab);
                        btClientPortOOS[y] = new Button(configStartLocalTab, SWT.CHECK);
                        btClientPortOOS[y].pack();
                        editor.minimumWidth = btClientPortOOS[y].getSize().x;
                        editor.horizontalAlignment = SWT.CENTER;
                        editor.setEditor(btClientPortOOS[y], ti, y+1);
                        if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y) != null)
                        {
                            if(DeviceGetSetDataSNMP.get10GBit((String)device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y), 2) == 1)
                            {
                                btClientPortOOS[y].setSelection(true);
                            }
                        }
                    }
                    else if(i==2)//Optical Laser Shutdown
                    {
                        TableEditor editor = new TableEditor(configStartLocalTab);
                        btClientOpticalLaserShutdown[y] = new Button(configStartLocalTab, SWT.CHECK);
                        btClientOpticalLaserShutdown[y].pack();
                        editor.minimumWidth = btClientOpticalLaserShutdown[y].getSize().x;
                        editor.horizontalAlignment = SWT.CENTER;
                        editor.setEditor(btClientOpticalLaserShutdown[y], ti, y+1);
                        if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y)!= null)
                        {
                            if(DeviceGetSetDataSNMP.get10GBit((String)device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y), 4) == 1)
                            {
                                btClientOpticalLaserShutdown[y].setSelection(true);
                            }
                        }
                    }
                    else if(i==3)//Force BJ-FEC
                    {
                        TableEditor editor = new TableEditor(configStartLocalTab);
                        btClientForceBjFec[y] = new Button(configStartLocalTab, SWT.CHECK);
                        btClientForceBjFec[y].pack();
                        editor.minimumWidth = btClientForceBjFec[y].getSize().x;
                        editor.horizontalAlignment = SWT.CENTER;
                        editor.setEditor(btClientForceBjFec[y], ti, y+1);
                        if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y) != null)
                        {
                            if(DeviceGetSetDataSNMP.get10GBit((String)device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y), 5) == 1)
                            {
                                btClientForceBjFec[y].setSelection(true);
                            }
                        }
                    }
                    else if(i==4)//Laser auto shutdown
                    {
                        TableEditor editor = new TableEditor(configStartLocalTab);
                        btClientLaserAutoShutdown[y] = new Button(configStartLocalTab, SWT.CHECK);
                        btClientLaserAutoShutdown[y].pack();
                        editor.minimumWidth = btClientLaserAutoShutdown[y].getSize().x;
                        editor.horizontalAlignment = SWT.CENTER;
                        editor.setEditor(btClientLaserAutoShutdown[y], ti, y+1);
                        if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y)!= null)
                        {
                            if(DeviceGetSetDataSNMP.get10GBit((String)device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y), 8) == 1)
                            {
                                btClientLaserAutoShutdown[y].setSelection(true);
                            }
                        }
                    }
                    else if(i==5)//Protocol
                    {
                        TableEditor editor = new TableEditor(configStartLocalTab);
                        cbClientProtocol[y] = new Combo(configStartLocalTab, SWT.BORDER | SWT.READ_ONLY);
                        cbClientProtocol[y].add("OTU4");
                        cbClientProtocol[y].add("100GbE");
                        cbClientProtocol[y].add("100GbE Clear Channel");
                        cbClientProtocol[y].pack();
                        editor.minimumWidth = cbClientProtocol[y].getSize().x;
                        editor.horizontalAlignment = SWT.CENTER;
                        editor.setEditor(cbClientProtocol[y], ti, y+1);
                        if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y) != null)
                        {
                            // Bits 0-3 of the word select the protocol: 0001 is OTU4, 0010 is
                            // 100GbE and 0110 is 100GbE Clear Channel. Any other pattern leaves
                            // the combo with no selection.
                            if(DeviceGetSetDataSNMP.get10GBit((String)device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y), 0) == 1 &&
                                    DeviceGetSetDataSNMP.get10GBit((String)device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y), 1) == 0 &&
                                    DeviceGetSetDataSNMP.get10GBit((String)device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y), 2) == 0 &&
                                    DeviceGetSetDataSNMP.get10GBit((String)device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y), 3) == 0)//0001
                            {
                                cbClientProtocol[y].select(0);
                            }
                            else if(DeviceGetSetDataSNMP.get10GBit((String)device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y), 0) == 0 &&
                                    DeviceGetSetDataSNMP.get10GBit((String)device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y), 1) == 1 &&
                                    DeviceGetSetDataSNMP.get10GBit((String)device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y), 2) == 0 &&
                                    DeviceGetSetDataSNMP.get10GBit((String)device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y), 3) == 0)//0010
                            {
                                cbClientProtocol[y].select(1);
                            }
                            else if(DeviceGetSetDataSNMP.get10GBit((String)device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y), 0) == 0 &&
                                    DeviceGetSetDataSNMP.get10GBit((String)device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y), 1) == 1 &&
                                    DeviceGetSetDataSNMP.get10GBit((String)device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y), 2) == 1 &&
                                    DeviceGetSetDataSNMP.get10GBit((String)device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+y), 3) == 0)//0110
                            {
                                cbClientProtocol[y].select(2);
                            }
                        }
                    }
                }
            }
        }
        //pack colmn
        for(int i = 0; i < configStartLocalTab.getColumnCount(); i++)
        {
            configStartLocalTab.getColumn(i).pack();
        }
        configStartLocalTab.setLayoutData(configGd);

        configGd=new GridData();
        configGd.grabExcessHorizontalSpace=true;
        configGd.horizontalAlignment=SWT.FILL;
        //Group Line start
        Group lineGrp = new Group(grp,SWT.NONE);
        lineGrp.setText("X1 - Line port");
        lineGrp.setLayoutData(configGd);

        GridLayout lineStartGl=new GridLayout();
        // Four columns hold two label/control pairs per row.
        lineStartGl.numColumns=4;
        lineStartGl.makeColumnsEqualWidth=false;
        lineStartGl.horizontalSpacing=15;
        lineStartGl.verticalSpacing=5;
        lineStartGl.marginHeight=5;
        lineStartGl.marginWidth=5;
        lineGrp.setLayout(lineStartGl);
        Text [] txtLinStart = new Text[1];
        Button [] btLinStartOOS = new Button[1];
        Button [] btLinStartDCC = new Button[1];
        Button [] btLinStartLaserOff = new Button[1];
        Text [] txtLinTrscvOutputPower = new Text[1];
        Text [] txtLinInputPowerHighAlarmThresh = new Text[1];
        Text [] txtLinInputPowerHighWarningThresh = new Text[1];
        Text [] txtLinInputPowerLowWarningThresh = new Text[1];
        Text [] txtLinInputPowerLowAlarmThresh = new Text[1];
        Text [] txtLinOutputPowerHighAlarmThresh = new Text[1];
        Text [] txtLinOutputPowerHighWarningThresh = new Text[1];
        Text [] txtLinOutputPowerLowWarningThresh = new Text[1];
        Text [] txtLinOutputPowerLowAlarmThresh = new Text[1];
        Text [] txtLinLossOfSignalThresh = new Text[1];
        Combo [] cbItuChannelLineStart = new Combo[1];
        Combo [] cbTxItuChannelLineStart = new Combo[1];

        for(int i = 0; i < tabTextStartLineFin.length; i++)
        {
            GridData linStartGd = new GridData();
            Label l = new Label(lineGrp, SWT.NONE);
            l.setText(tabTextStartLineFin[i]);
            l.setLayoutData(linStartGd);
            linStartGd = new GridData();
            if(i==0)
            {
                linStartGd.widthHint=100;
                txtLinStart[0] = new Text(lineGrp, SWT.BORDER);
                txtLinStart[0].setLayoutData(linStartGd);
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null)
                {
                    txtLinStart[0].setText((String)device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]));
                }
            }
            else if(i==1)//x1_Port OOS
            {
                btLinStartOOS[0] = new Button(lineGrp,SWT.CHECK);
                btLinStartOOS[0].setLayoutData(linStartGd);
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null)
                {
                    // Bit 6 of the line out-of-service word is mirrored in the check box.
                    if(DeviceGetSetDataSNMP.get10GBit((String)device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 6) == 1)
                    {
                        btLinStartOOS[0].setSelection(true);
                    }
                }
            }
            else if(i==2)//DCC Enable
            {
                btLinStartDCC[0] = new Button(lineGrp,SWT.CHECK);
                btLinStartDCC[0].setLayoutData(linStartGd);
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null)
                {
                    if(DeviceGetSetDataSNMP.get10GBit((String)device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 2) == 1)
                    {
                        btLinStartDCC[0].setSelection(true);
                    }
                }
            }
            else if(i==3)//Optical Laser Shutdown
            {
                btLinStartLaserOff[0] = new Button(lineGrp,SWT.CHECK);
                btLinStartLaserOff[0].setLayoutData(linStartGd);
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null)
                {
                    if(DeviceGetSetDataSNMP.get10GBit((String)device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 10) == 1)
                    {
                        btLinStartLaserOff[0].setSelection(true);
                    }
                }
            }
            else if(i==4)//Line Trscv Output Power
            {
                linStartGd.widthHint=50;
                txtLinTrscvOutputPower[0] = new Text(lineGrp, SWT.BORDER);
                txtLinTrscvOutputPower[0].setLayoutData(linStartGd);
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null)
                {
                    // The raw power value is turned into display text by the resolver, which is
                    // keyed by the same OID. Apply parses that text back as dBm.
                    txtLinTrscvOutputPower[0].setText(SelvevioMibDataResolver.G10DataResolver((String)device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), tabKeysStartLineFin[i]));
                }
            }
            else if(i==5)//ITU Channel
            {
                cbItuChannelLineStart[0] = new Combo(lineGrp, SWT.BORDER | SWT.READ_ONLY);
                cbItuChannelLineStart[0].setItems(items);
                cbItuChannelLineStart[0].pack();
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null)
                {
                    try
                    {
                        // The device numbers channels from 1 and the combo from 0, so channel n
                        // selects entry n-1. A value that is not a number falls back to the first
                        // entry.
                        int selection = Integer.parseInt((String)device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]));
                        cbItuChannelLineStart[0].select(selection-1);
                    }
                    catch(Exception e)
                    {
                        cbItuChannelLineStart[0].select(0);
                    }
                }
            }
            else if(i==6)//TX ITU Channel
            {
                cbTxItuChannelLineStart[0] = new Combo(lineGrp, SWT.BORDER | SWT.READ_ONLY);
                cbTxItuChannelLineStart[0].setItems(items);
                cbTxItuChannelLineStart[0].pack();
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null)
                {
                    try
                    {
                        int selection = Integer.parseInt((String)device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]));
                        cbTxItuChannelLineStart[0].select(selection-1);
                    }
                    catch(Exception e)
                    {
                        cbTxItuChannelLineStart[0].select(0);
                    }
                }
            }
            else if(i==7)//Input Power High Alarm Thresh
            {
                linStartGd.widthHint=50;
                txtLinInputPowerHighAlarmThresh[0] = new Text(lineGrp, SWT.BORDER);
                txtLinInputPowerHighAlarmThresh[0].setLayoutData(linStartGd);
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null)
                {
                    txtLinInputPowerHighAlarmThresh[0].setText(SelvevioMibDataResolver.G10DataResolver((String)device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), tabKeysStartLineFin[i]));
                }
            }
            else if(i==8)//Input Power High Warning Thresh
            {
                linStartGd.widthHint=50;
                txtLinInputPowerHighWarningThresh[0] = new Text(lineGrp, SWT.BORDER);
                txtLinInputPowerHighWarningThresh[0].setLayoutData(linStartGd);
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null)
                {
                    txtLinInputPowerHighWarningThresh[0].setText(SelvevioMibDataResolver.G10DataResolver((String)device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), tabKeysStartLineFin[i]));
                }
            }
            else if(i==9)//Input Power Low Warning Thresh
            {
                linStartGd.widthHint=50;
                txtLinInputPowerLowWarningThresh[0] = new Text(lineGrp, SWT.BORDER);
                txtLinInputPowerLowWarningThresh[0].setLayoutData(linStartGd);
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null)
                {
                    txtLinInputPowerLowWarningThresh[0].setText(SelvevioMibDataResolver.G10DataResolver((String)device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), tabKeysStartLineFin[i]));
                }
            }
            else if(i==10)//Input Power Low Alarm Thresh
            {
                linStartGd.widthHint=50;
                txtLinInputPowerLowAlarmThresh[0] = new Text(lineGrp, SWT.BORDER);
                txtLinInputPowerLowAlarmThresh[0].setLayoutData(linStartGd);
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null)
                {
                    txtLinInputPowerLowAlarmThresh[0].setText(SelvevioMibDataResolver.G10DataResolver((String)device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), tabKeysStartLineFin[i]));
                }
            }
            else if(i==11)//Output Power High Alarm Thresh
            {
                linStartGd.widthHint=50;
                txtLinOutputPowerHighAlarmThresh[0] = new Text(lineGrp, SWT.BORDER);
                txtLinOutputPowerHighAlarmThresh[0].setLayoutData(linStartGd);
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null)
                {
                    txtLinOutputPowerHighAlarmThresh[0].setText(SelvevioMibDataResolver.G10DataResolver((String)device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), tabKeysStartLineFin[i]));
                }
            }
            else if(i==12)//Output Power High Warning Thresh
            {
                linStartGd.widthHint=50;
                txtLinOutputPowerHighWarningThresh[0] = new Text(lineGrp, SWT.BORDER);
                txtLinOutputPowerHighWarningThresh[0].setLayoutData(linStartGd);
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null)
                {
                    txtLinOutputPowerHighWarningThresh[0].setText(SelvevioMibDataResolver.G10DataResolver((String)device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), tabKeysStartLineFin[i]));
                }
            }
            else if(i==13)//Output Power Low Warning Thresh
            {
                linStartGd.widthHint=50;
                txtLinOutputPowerLowWarningThresh[0] = new Text(lineGrp, SWT.BORDER);
                txtLinOutputPowerLowWarningThresh[0].setLayoutData(linStartGd);
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null)
                {
                    txtLinOutputPowerLowWarningThresh[0].setText(SelvevioMibDataResolver.G10DataResolver((String)device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), tabKeysStartLineFin[i]));
                }
            }
            else if(i==14)//Output Power Low Alarm Thresh
            {
                linStartGd.widthHint=50;
                txtLinOutputPowerLowAlarmThresh[0] = new Text(lineGrp, SWT.BORDER);
                txtLinOutputPowerLowAlarmThresh[0].setLayoutData(linStartGd);
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null)
                {
                    txtLinOutputPowerLowAlarmThresh[0].setText(SelvevioMibDataResolver.G10DataResolver((String)device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), tabKeysStartLineFin[i]));
                }
            }
            else if(i==15)//Loss Of Signal Thresh
            {
                linStartGd.widthHint=50;
                txtLinLossOfSignalThresh[0] = new Text(lineGrp, SWT.BORDER);
                txtLinLossOfSignalThresh[0].setLayoutData(linStartGd);
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]) != null)
                {
                    txtLinLossOfSignalThresh[0].setText(SelvevioMibDataResolver.G10DataResolver((String)device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), tabKeysStartLineFin[i]));
                }
            }
        }
        configGd=new GridData();
        configGd.grabExcessHorizontalSpace=true;
        configGd.horizontalAlignment=SWT.FILL;
        //Group Line end
        //Group Other start
        Group otherGrp = new Group(grp,SWT.NONE);
        otherGrp.setText("Other");
        otherGrp.setLayoutData(configGd);

        GridLayout otherStartGl=new GridLayout();
        otherStartGl.numColumns=4;
        otherStartGl.makeColumnsEqualWidth=false;
        otherStartGl.horizontalSpacing=15;
        otherStartGl.verticalSpacing=5;
        otherStartGl.marginHeight=5;
        otherStartGl.marginWidth=5;
        otherGrp.setLayout(otherStartGl);
        Combo [] cbClientMode = new Combo[1];
        Combo [] cbModuleMode = new Combo[1];
        for(int i = 0; i < tabTextStartOtherFin.length; i++)
        {
            GridData othStartGd = new GridData();
            Label l = new Label(otherGrp, SWT.NONE);
            l.setText(tabTextStartOtherFin[i]);
            l.setLayoutData(othStartGd);
            othStartGd = new GridData();
            if(i==0)//Q1-Q4 Client Mode
            {
                cbClientMode[0] = new Combo(otherGrp, SWT.BORDER | SWT.READ_ONLY);
                cbClientMode[0].add("4 x 100GbE");
                cbClientMode[0].add("400Gbe");
                cbClientMode[0].pack();
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartOtherFin[i]) != null)
                {
                    try
                    {
                        // Client mode is stored as 1 = 4 x 100GbE and 2 = 400GbE, so the combo
                        // index is the value minus 1.
                        int selection = Integer.parseInt((String)device.getDeviceHashMapDataSNMP().get(tabKeysStartOtherFin[i]));
                        cbClientMode[0].select(selection-1);
                    }
                    catch(Exception e)
                    {
                        cbClientMode[0].select(0);
                    }
                }
            }
            else if(i==1)//Module mode
            {
                cbModuleMode[0] = new Combo(otherGrp, SWT.BORDER | SWT.READ_ONLY);
                cbModuleMode[0].add("100G-ULH");
                cbModuleMode[0].add("200G-LH");
                cbModuleMode[0].add("200G-MR");
                cbModuleMode[0].add("300G-MR");
                cbModuleMode[0].add("400G-MA");
                cbModuleMode[0].add("500G-MA");
                cbModuleMode[0].add("600G-ZR");
                cbModuleMode[0].add("200G-MR-Master");
                cbModuleMode[0].add("200G-MR-Slave");
                cbModuleMode[0].add("200G-LH-Master");
                cbModuleMode[0].add("200G-LH-Slave");
                cbModuleMode[0].pack();
                if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysStartOtherFin[i]) != null)
                {
                    try
                    {
                        // The device reports the module mode as a bit-pattern code, not as a list
                        // index. Each code maps to one combo entry, for example 1008 (binary 0011
                        // 1111 0000) selects 100G-ULH at index 0. The codes here must stay in step
                        // with the ones written back in the Apply handler.
                        int selection = Integer.parseInt((String)device.getDeviceHashMapDataSNMP().get(tabKeysStartOtherFin[i]));
                        // 100G-ULH
                        if(selection == 1008)//0000 0011 1111 0000
                        {
                            cbModuleMode[0].select(0);
                        }
                        //200G-LH
                        else if(selection == 688)//0000 0010 1011 0000
                        {
                            cbModuleMode[0].select(1);
                        }
                        //200G-MR
                        else if(selection == 609)//0000 0010 0110 0001
                        {
                            cbModuleMode[0].select(2);
                        }
                        //300G-MR
                        else if(selection == 321)//0000 0001 0100 0001
                        {
                            cbModuleMode[0].select(3);
                        }
                        //400G-MA
                        else if(selection == 128)//0000 0000 1000 0000
                        {
                            cbModuleMode[0].select(4);
                        }
                        //500G-MA
                        else if(selection == 1184)//0000 0100 1010 0000
                        {
                            cbModuleMode[0].select(5);
                        }
                        //600G-ZR
                        else if(selection == 1136)//0000 0100 0111 0000
                        {
                            cbModuleMode[0].select(6);
                        }
                        //200G-MR-Master
                        else if(selection == 610)//0000 0010 0110 0010
                        {
                            cbModuleMode[0].select(7);
                        }
                        //200G-MR-Slave
                        else if(selection == 611)//0000 0010 0110 0011
                        {
                            cbModuleMode[0].select(8);
                        }
                        //200G-LH-Master
                        else if(selection == 689)//0000 0010 1011 0001
                        {
                            cbModuleMode[0].select(9);
                        }
                        //200G-LH-Slave
                        else if(selection == 690)//0000 0010 1011 0010
                        {
                            cbModuleMode[0].select(10);
                        }
                    }
                    catch(Exception e)
                    {
                        cbModuleMode[0].select(0);
                    }
                }
            }
        }
        //Group Other end
        //Button Apply
        final String[] tabKeysStartClientFinal = tabKeysStartClientFin;
        final String[] tabKeysStartLineFinal = tabKeysStartLineFin;
        final String[] tabKeysStartOtherFinal = tabKeysStartOtherFin;
        Button btApLocStart = new Button(composite, SWT.FLAT);
        btApLocStart.setText(al.bundle.getString("global.buttonApply"));
        btApLocStart.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(final SelectionEvent e)
            {
                boolean response=false;
                // Nothing is reset or written unless the user confirms.
                response=MessageDialog.openQuestion(composite
                        .getShell(), tiModule.getText(),al.bundle
                        .getString("msp3000ModuleConfigConfirmation"));
                if (response == false)
                {
                    return;
                }
                //Cold Reset
                String tempIndex = (String)device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.6.2.0");
                String tempBoardKey = (String)device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.7.5.0");
                ModulesDescriptor_10G.coldResetProcedure(tempIndex, tempBoardKey);

                final String tiModuleString = tiModule.getText();
                EventManager.getEventManager().userDeviceEvent(
                        EventManager.getCurrentUserName(),device,7
                        , al.bundle.getString("msg.txt36") + " ["+al.bundle.getString("info.txt368")+" - " + tiModuleString + "]"
                        , false);

                final HashMap<String, String> data = new HashMap<String, String>();
                for(int i = 0; i < tabKeysStartClientFinal.length; i++)
                {
                    for(int y = 0; y < 6; y++)
                    {
                        // A client cell is written only if its key was present when the table was
                        // built. Cells without a key have no widget, so they are null and are
                        // skipped here.
                        if(i==0 && device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartClientFinal[i]+y) && label[y] != null)
                        {
                            // The "slotN_" prefix is used only in the local cache; the device key
                            // is the part after "_". For example, "slot3_.1.3..." becomes
                            // ".1.3...". The leading "s" or "u" tag tells the setter how to type
                            // the value, and it is stripped again before the cache is updated.
                            data.put(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_")+1)+y, "s"+label[y].getText());
                        }
                        else if(i==1 && device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartClientFinal[i]+y) && btClientPortOOS[y] != null)
                        {
                            // The client rows "Port Out Of Service", "Optical Laser Shutdown" and
                            // "Force BJ-FEC" share one OID per port, and so do "Laser auto
                            // shutdown" and "Protocol". Each row therefore starts from the value
                            // already staged in data, after stripping its one-character type tag.
                            // Only the first row for an OID starts from the cached device value.
                            // Without this, a later row would overwrite the bits set by an earlier
                            // one.
                            String val = data.containsKey(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_")+1)+y )?data.get(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_")+1)+y).substring(1):(String)device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFinal[i]+y);
                            // Bit 2 of the shared client word is the out-of-service flag. This is
                            // the same bit that is read when the check box is filled.
                            val = DeviceGetSetDataSNMP.set10GBit(val, 2, btClientPortOOS[y].getSelection()?1:0);
                            data.put(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_")+1)+y, "u"+val);
                        }
                        else if(i==2 && device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartClientFinal[i]+y) && btClientOpticalLaserShutdown[y] != null)
                        {
                            String val = data.containsKey(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_")+1)+y)?data.get(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_")+1)+y).substring(1):(String)device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFinal[i]+y);
                            // Bit 4 of the shared client word is the optical laser shutdown flag.
                            val = DeviceGetSetDataSNMP.set10GBit(val, 4, btClientOpticalLaserShutdown[y].getSelection()?1:0);
                            data.put(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_")+1)+y, "u"+val);
                        }
                        else if(i==3 && device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartClientFinal[i]+y) && btClientForceBjFec[y] != null)
                        {
                            String val = data.containsKey(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_")+1)+y)?data.get(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_")+1)+y).substring(1):(String)device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFinal[i]+y);
                            // Bit 5 of the shared client word is the force BJ-FEC flag.
                            val = DeviceGetSetDataSNMP.set10GBit(val, 5, btClientForceBjFec[y].getSelection()?1:0);
                            data.put(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_")+1)+y, "u"+val);
                        }
                        else if(i==4 && device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartClientFinal[i]+y) && btClientLaserAutoShutdown[y] != null)
                        {
                            String val = data.containsKey(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_")+1)+y)?data.get(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_")+1)+y).substring(1):(String)device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFinal[i]+y);
                            // Bit 8 of the word at the ".4." OID is laser auto shutdown. Protocol
                            // bits 0-3 are kept in the same word, so this bit and those bits have
                            // to be merged.
                            val = DeviceGetSetDataSNMP.set10GBit(val, 8, btClientLaserAutoShutdown[y].getSelection()?1:0);
                            data.put(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_")+1)+y, "u"+val);
                        }
                        else if(i==5 && device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartClientFinal[i]+y) && cbClientProtocol[y] != null)
                        {
                            String val = data.containsKey(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_")+1)+y)?data.get(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_")+1)+y).substring(1):(String)device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFinal[i]+y);
                            // The protocol index is written as bits 0-3 of the word: OTU4 is 0001,
                            // 100GbE is 0010 and Clear Channel is 0110. Other bits of the word are
                            // left as they are. With no selection (-1), none of the branches runs
                            // and the staged value is written back unchanged.
                            int selProtocolIdx = cbClientProtocol[y].getSelectionIndex();
                            if(selProtocolIdx == 0)//0001
                            {
                                val = DeviceGetSetDataSNMP.set10GBit(val, 0,1);
                                val = DeviceGetSetDataSNMP.set10GBit(val, 1,0);
                                val = DeviceGetSetDataSNMP.set10GBit(val, 2,0);
                                val = DeviceGetSetDataSNMP.set10GBit(val, 3,0);
                            }
                            else if(selProtocolIdx == 1)//0010
                            {
                                val = DeviceGetSetDataSNMP.set10GBit(val, 0,0);
                                val = DeviceGetSetDataSNMP.set10GBit(val, 1,1);
                                val = DeviceGetSetDataSNMP.set10GBit(val, 2,0);
                                val = DeviceGetSetDataSNMP.set10GBit(val, 3,0);
                            }
                            else if(selProtocolIdx == 2)//0110
                            {
                                val = DeviceGetSetDataSNMP.set10GBit(val, 0,0);
                                val = DeviceGetSetDataSNMP.set10GBit(val, 1,1);
                                val = DeviceGetSetDataSNMP.set10GBit(val, 2,1);
                                val = DeviceGetSetDataSNMP.set10GBit(val, 3,0);
                            }
                            data.put(tabKeysStartClientFinal[i].substring(tabKeysStartClientFinal[i].indexOf("_")+1)+y, "u"+val);
                        }
                    }
                }
                final HashMap<String, String> data1 = new HashMap<String, String>();
                for(int i = 0; i < tabKeysStartLineFinal.length; i++)
                {
                    if(i==0)
                    {
                        data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "s"+txtLinStart[0].getText());
                    }
                    else if(i==1 )//Port OOS
                    {
                        if(btLinStartOOS[0].getSelection())
                        {
                            // The line-port keys are all different, so this normally starts from
                            // the cached device value. Bit 6 is out-of-service, and it is set or
                            // cleared to match the check box.
                            String val = data1.containsKey(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1))?data1.get(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1)).substring(1):(String)device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFinal[i]);
                            val = DeviceGetSetDataSNMP.set10GBit(val, 6, 1);
                            data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "u"+val);
                        }
                        else
                        {
                            String val = data1.containsKey(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1))?data1.get(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1)).substring(1):(String)device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFinal[i]);
                            val = DeviceGetSetDataSNMP.set10GBit(val, 6, 0);
                            data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "u"+val);
                        }
                    }
                    else if(i==2)//DCC Enable
                    {
                        if(btLinStartDCC[0].getSelection())
                        {
                            String val = data1.containsKey(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1))?data1.get(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1)).substring(1):(String)device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFinal[i]);
                            // Bit 2 of the DCC word is the enable flag.
                            val = DeviceGetSetDataSNMP.set10GBit(val, 2, 1);
                            data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "u"+val);
                        }
                        else
                        {
                            String val = data1.containsKey(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1))?data1.get(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1)).substring(1):(String)device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFinal[i]);
                            val = DeviceGetSetDataSNMP.set10GBit(val, 2, 0);
                            data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "u"+val);
                        }
                    }
                    else if(i==3)//LaserOff
                    {
                        if(btLinStartLaserOff[0].getSelection())
                        {
                            String val = data1.containsKey(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1))?data1.get(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1)).substring(1):(String)device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFinal[i]);
                            // Bit 10 of this word is the line laser shutdown flag. This is the
                            // same bit that is read when the form is built.
                            val = DeviceGetSetDataSNMP.set10GBit(val, 10, 1);
                            data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "u"+val);
                        }
                        else
                        {
                            String val = data1.containsKey(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1))?data1.get(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1)).substring(1):(String)device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFinal[i]);
                            val = DeviceGetSetDataSNMP.set10GBit(val,10, 0);
                            data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "u"+val);
                        }
                    }
                    else if(i==4)//Line Trscv Output Power
                    {
                        try
                        {
                            double val = Double.parseDouble(txtLinTrscvOutputPower[0].getText());
                            // Thresholds and powers are sent in tenths of a dBm as an unsigned
                            // 16-bit number, so a negative value is wrapped into two's complement.
                            // For example, -3.5 gives -35 + 65536 = 65501, and 2.0 gives 20. The
                            // cast truncates toward zero, so -3.55 becomes -35 as well.
                            int set_data =  val<0?(int)(val*10+65536):(int)(val*10);
                            data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "u"+set_data);
                        }
                        catch(Exception ex)
                        {

                        }
                    }
                    else if(i==5)//ITU Channel
                    {
                        // A channel is sent only while its combo is enabled. The stored value is
                        // index + 1, which is the reverse of the read above.
                        if(cbItuChannelLineStart[0].isEnabled())
                        {
                            int val = cbItuChannelLineStart[0].getSelectionIndex()+1;
                            data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "u"+val);
                        }
                    }
                    else if(i==6)//TX ITU Channel
                    {
                        if(cbTxItuChannelLineStart[0].isEnabled())
                        {
                            int val = cbTxItuChannelLineStart[0].getSelectionIndex()+1;
                            data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "u"+val);
                        }
                    }
                    else if(i==7)//Input Power High Alarm
                    {
                        try
                        {
                            double val = Double.parseDouble(txtLinInputPowerHighAlarmThresh[0].getText());
                            int set_data =  val<0?(int)(val*10+65536):(int)(val*10);
                            data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "u"+set_data);
                        }
                        catch(Exception ex)
                        {

                        }
                    }
                    else if(i==8)//Input Power High Warning
                    {
                        try
                        {
                            double val = Double.parseDouble(txtLinInputPowerHighWarningThresh[0].getText());
                            int set_data =  val<0?(int)(val*10+65536):(int)(val*10);
                            data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "u"+set_data);
                        }
                        catch(Exception ex)
                        {

                        }
                    }
                    else if(i==9)//Input Power Low Warning
                    {
                        try
                        {
                            double val = Double.parseDouble(txtLinInputPowerLowWarningThresh[0].getText());
                            int set_data =  val<0?(int)(val*10+65536):(int)(val*10);
                            data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "u"+set_data);
                        }
                        catch(Exception ex)
                        {

                        }
                    }
                    else if(i==10)//Input Power Low Alarm
                    {
                        try
                        {
                            double val = Double.parseDouble(txtLinInputPowerLowAlarmThresh[0].getText());
                            int set_data =  val<0?(int)(val*10+65536):(int)(val*10);
                            data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "u"+set_data);
                        }
                        catch(Exception ex)
                        {

                        }
                    }
                    else if(i==11)//Output Power High Alarm
                    {
                        try
                        {
                            double val = Double.parseDouble(txtLinOutputPowerHighAlarmThresh[0].getText());
                            int set_data =  val<0?(int)(val*10+65536):(int)(val*10);
                            data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "u"+set_data);
                        }
                        catch(Exception ex)
                        {

                        }
                    }
                    else if(i==12)//Output Power High Warning
                    {
                        try
                        {
                            double val = Double.parseDouble(txtLinOutputPowerHighWarningThresh[0].getText());
                            int set_data =  val<0?(int)(val*10+65536):(int)(val*10);
                            data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "u"+set_data);
                        }
                        catch(Exception ex)
                        {

                        }
                    }
                    else if(i==13)//Output Power Low Warning
                    {
                        try
                        {
                            double val = Double.parseDouble(txtLinOutputPowerLowWarningThresh[0].getText());
                            int set_data =  val<0?(int)(val*10+65536):(int)(val*10);
                            data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "u"+set_data);
                        }
                        catch(Exception ex)
                        {

                        }
                    }
                    else if(i==14)//Output Power Low Alarm
                    {
                        try
                        {
                            double val = Double.parseDouble(txtLinOutputPowerLowAlarmThresh[0].getText());
                            int set_data =  val<0?(int)(val*10+65536):(int)(val*10);
                            data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "u"+set_data);
                        }
                        catch(Exception ex)
                        {

                        }
                    }
                    else if(i==15)//LossOfSignalThresh
                    {
                        try
                        {
                            double val = Double.parseDouble(txtLinLossOfSignalThresh[0].getText());
                            int set_data =  val<0?(int)(val*10+65536):(int)(val*10);
                            data1.put(tabKeysStartLineFinal[i].substring(tabKeysStartLineFinal[i].indexOf("_")+1), "u"+set_data);
                        }
                        catch(Exception ex)
                        {

                        }
                    }
                }
                final HashMap<String, String> data2 = new HashMap<String, String>();
                for(int i=0; i<tabKeysStartOtherFinal.length; i++)
                {
                    if(i==0)
                    {
                        // The value written is the reverse of the read mapping: combo index + 1.
                        int val = cbClientMode[0].getSelectionIndex()+1;
                        data2.put(tabKeysStartOtherFinal[i].substring(tabKeysStartOtherFinal[i].indexOf("_")+1), "u"+val);
                    }
                    else if(i==1)
                    {
                        // This is the reverse of the mapping used to read the module mode: the
                        // combo index becomes the device code, for example index 4 becomes "u128"
                        // (binary 1000 0000). The order of entries added to cbModuleMode fixes
                        // these indices.
                        int selection = cbModuleMode[0].getSelectionIndex();
                        //100G-ULH
                        if(selection == 0)
                        {
                            data2.put(tabKeysStartOtherFinal[i].substring(tabKeysStartOtherFinal[i].indexOf("_")+1), "u1008");
                        }
                        //200G-LH
                        else if(selection == 1)
                        {
                            data2.put(tabKeysStartOtherFinal[i].substring(tabKeysStartOtherFinal[i].indexOf("_")+1), "u688");
                        }
                        //200G-MR
                        else if(selection == 2)
                        {
                            data2.put(tabKeysStartOtherFinal[i].substring(tabKeysStartOtherFinal[i].indexOf("_")+1), "u609");
                        }
                        //300G-MR
                        else if(selection == 3)
                        {
                            data2.put(tabKeysStartOtherFinal[i].substring(tabKeysStartOtherFinal[i].indexOf("_")+1), "u321");
                        }
                        //400G-MA
                        else if(selection == 4)
                        {
                            data2.put(tabKeysStartOtherFinal[i].substring(tabKeysStartOtherFinal[i].indexOf("_")+1), "u128");
                        }
                        //500G-MA
                        else if(selection == 5)
                        {
                            data2.put(tabKeysStartOtherFinal[i].substring(tabKeysStartOtherFinal[i].indexOf("_")+1), "u1184");
                        }
                        //600G-ZR
                        else if(selection == 6)
                        {
                            data2.put(tabKeysStartOtherFinal[i].substring(tabKeysStartOtherFinal[i].indexOf("_")+1), "u1136");
                        }
                        //200G-MR Master
                        else if(selection == 7)
                        {
                            data2.put(tabKeysStartOtherFinal[i].substring(tabKeysStartOtherFinal[i].indexOf("_")+1), "u610");
                        }
                        //200G-MR Slave
                        else if(selection == 8)
                        {
                            data2.put(tabKeysStartOtherFinal[i].substring(tabKeysStartOtherFinal[i].indexOf("_")+1), "u611");
                        }
                        //200G-LH Master
                        else if(selection == 9)
                        {
                            data2.put(tabKeysStartOtherFinal[i].substring(tabKeysStartOtherFinal[i].indexOf("_")+1), "u689");
                        }
                        //200G-LH Slave
                        else if(selection == 10)
                        {
                            data2.put(tabKeysStartOtherFinal[i].substring(tabKeysStartOtherFinal[i].indexOf("_")+1), "u690");
                        }
                    }
                }

                // The SNMP writes run off the UI thread, so the window stays responsive while many
                // single-key sets are sent.
                Thread thread = new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
                        // Every write that follows is addressed to the selected board. If
                        // selecting slotNo fails, no data is sent and a failure event is raised.
                        boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
                        if(test)
                        {
                            boolean setTest = true;
                            // Values are sent one key per request, so that the first rejected key
                            // stops the batch. The local cache is updated only for keys the device
                            // accepted. Keys that were already sent stay applied on the device.
                            Object [] keySet = data.keySet().toArray();
                            for(int i= 0; i<keySet.length;i++)
                            {
                                final HashMap<String, String> temp = new HashMap<String, String>();
                                temp.put(keySet[i].toString(), data.get(keySet[i]));
                                boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
                                if(!setTestOne)
                                {
                                    setTest = false;
                                    break;
                                }
                                else
                                {
                                    device.getDeviceHashMapDataSNMP().put("slot"+slotNo+"_"+keySet[i].toString(), data.get(keySet[i]).substring(1));
                                    setTest = true;
                                }
                            }
                            // The groups are written in order: client, line, then other. Each
                            // group runs only if every earlier write succeeded.
                            if(setTest)
                            {
                                keySet = data1.keySet().toArray();
                                for(int i= 0; i<keySet.length;i++)
                                {
                                    final HashMap<String, String> temp = new HashMap<String, String>();
                                    temp.put(keySet[i].toString(), data1.get(keySet[i]));
                                    boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
                                    if(!setTestOne)
                                    {
                                        setTest = false;
                                        break;
                                    }
                                    else
                                    {
                                        device.getDeviceHashMapDataSNMP().put("slot"+slotNo+"_"+keySet[i].toString(), data1.get(keySet[i]).substring(1));
                                        setTest = true;
                                    }
                                }
                            }
                            if(setTest)
                            {
                                keySet = data2.keySet().toArray();
                                for(int i= 0; i<keySet.length;i++)
                                {
                                    final HashMap<String, String> temp = new HashMap<String, String>();
                                    temp.put(keySet[i].toString(), data2.get(keySet[i]));
                                    boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
                                    if(!setTestOne)
                                    {
                                        setTest = false;
                                        break;
                                    }
                                    else
                                    {
                                        device.getDeviceHashMapDataSNMP().put("slot"+slotNo+"_"+keySet[i].toString(), data2.get(keySet[i]).substring(1));
                                        setTest = true;
                                    }
                                }
                            }
                            // These follow-up writes are sent only after every staged value was
                            // accepted. Their results are not checked and do not affect the event
                            // that is reported.
                            if(setTest)
                            {
                                final HashMap<String, String> dataX = new HashMap<String, String>();
                                dataX.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.9.257.0", "i"+2);
                                setter.setSELVEVIODeviceData(dataX, 2);
                                dataX.clear();
                                dataX.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".115.6.1.1.10.0", "i"+2);
                                setter.setSELVEVIODeviceData(dataX, 2);
                                dataX.clear();
                                setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid,115);
                            }
                            final boolean setTestFinal = setTest;
                            // The worker thread may finish after the display is gone. The check
                            // avoids calling syncExec on a disposed display.
                            if(!GuiDisplay.getDisplayInstance().isDisposed())
                            {
                                // Events are raised on the UI thread. Event 8 reports success and
                                // event 9 reports failure.
                                GuiDisplay.getDisplayInstance().syncExec(new Runnable()
                                {
                                    public void run()
                                    {
                                        if(setTestFinal){
                                            EventManager.getEventManager().deviceEvent(device,8,
                                                    al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+" ["+al.bundle.getString("info.txt368")+" - " + tiModuleString + "]"
                                                    ,false);
                                        }else{
                                            EventManager.getEventManager().deviceEvent(device,9,
                                                    al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+al.bundle.getString("info.txt368")+" - " + tiModuleString + "]"
                                                    ,false);
                                        }
                                    }
                                });
                            }
                        }
                        else
                        {
                            if(!GuiDisplay.getDisplayInstance().isDisposed())
                            {
                                GuiDisplay.getDisplayInstance().syncExec(new Runnable()
                                {
                                    public void run()
                                    {
                                        EventManager.getEventManager().deviceEvent(device,9
                                                ,al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")
                                                + " ["+al.bundle.getString("info.txt368")+" - " + tiModuleString + "]"
                                                ,false);
                                    }
                                });
                            }
                        }
                    }
                });
                thread.start();
            }
        });
        btApLocStart.setLayoutData(configGd);
        // In client mode the button follows the edit rights from the login manager. Otherwise it
        // follows the administrator login.
        btApLocStart.setEnabled((al.nmpClientMode)?ClientLoginManager.getInstance().getDeviceDataEditRights():al.getAdminLoggedStatus());

        final ExpandItem configItem = new ExpandItem(expandBar, SWT.NONE);
        configItem.setText(al.bundle.getString("info.txt369_1"));
        // The height is taken from the finished composite, so it must be computed after all
        // widgets have been added.
        configItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
        configItem.setControl(composite);
    }
}
