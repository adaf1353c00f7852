/*
 * Builds and runs a modal SWT dialog that shows a switch's IGMP snooping configuration, and its
 * MLD configuration when the device supports it. The values come from the device object's cached
 * UDP data, mostly under frame "J", and edited values are written back there. A single method lays
 * out several groups inside a scrolled area: global flags, per-port flags, timer settings and an
 * optional querier table. Apply and Close buttons sit below, and the method then runs the event
 * loop until the window is disposed. Apply first checks every numeric field; only when all pass
 * does it copy widget state into the device object, close the window and start a background thread
 * that sends the frames, retries, and reports the result through EventManager events.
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
 * Device Multicast Snooping Settings Window
 *
 */
public class SwitchIgmpSettingsWindow
{
    /**
     * Blocks the caller until the dialog is disposed, because it runs its own readAndDispatch loop
     * at the end. All widgets are locals captured by the listeners, so nothing is kept between
     * calls and each opening rereads the device data.
     */
    public void displayIgmpSettingsWindow(final Shell parentShell, final DeviceObject device)
    {
        // true - device supports MLD, false - MLD not supported
        final boolean mldSupported = 
                (device.checkDeviceUdpDataFrame("L") && device.getUdpData("L", "SF2_17").equals("1")); // isSF217enabled
        
        final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
        
        // APPLICATION_MODAL blocks input to the application's other windows while this one is
        // open. RESIZE and MAX are useful because the content sits in a ScrolledComposite that
        // scrolls when the window is smaller than the packed content.
        final Shell shell = new Shell(parentShell, SWT.APPLICATION_MODAL |
                                                   SWT.RESIZE |
                                                   SWT.CLOSE |
                                                   SWT.MIN |
                                                   SWT.MAX |
                                                   SWT.TITLE);
        shell.setText("Multicast Snooping " +  al.bundle.getString("main.menu.appSett.sett") + " " + device.getDeviceAddress());

        // Places the dialog relative to the parent: x is the parent's left edge plus half its
        // width minus 300. For a parent at x=100 with width 1000 this gives 100 + 500 - 300 = 300.
        // y is 20 pixels below the parent's top edge.
        shell.setLocation(parentShell.getLocation().x + (parentShell.getSize().x / 2) - 300, parentShell.getLocation().y + 20);
        shell.setImage(parentShell.getImage());

        // This layout is attached to the shell only near the end, just before sizing. Both the
        // scrolled area and the button group are placed in its single column.
        GridLayout shellGl = new GridLayout();
        shellGl.numColumns = 1;
        shellGl.makeColumnsEqualWidth = false;
        shellGl.marginHeight = 5; shellGl.marginWidth = 5; shellGl.horizontalSpacing = 5;
        
        // Lets the scrolled area take all spare width and height. The button group added later
        // gets a horizontal-only fill, so only the scrolled area grows vertically when the window
        // is resized.
        GridData shellGd = new GridData();
        shellGd.grabExcessHorizontalSpace = true;
        shellGd.horizontalAlignment = GridData.FILL;
        shellGd.grabExcessVerticalSpace = true;
        shellGd.verticalAlignment = GridData.FILL;
        
        
        // The scrolled composite shows the container at its packed size. When the shell is
        // smaller, the horizontal and vertical scroll bars appear instead of the widgets being
        // squeezed.
        final ScrolledComposite sc = new ScrolledComposite(shell, SWT.H_SCROLL | SWT.V_SCROLL);
        sc.setLayoutData(shellGd);
        
        // A vertical RowLayout with fill=true stacks the groups top to bottom and stretches each
        // one to the width of the widest.
        RowLayout rl = new RowLayout(SWT.VERTICAL);
        rl.fill = true;
        
        final Composite container = new Composite(sc, SWT.NONE);
        container.setLayout(rl);
        
        // IGMP (MLD) group. Begin of creating of the IGMP (MLD) group content
        Group grp = new Group(container, SWT.NONE);
        grp.setText(al.bundle.getString("info.txt178"));
        grp.setLayoutData(new RowData());
        
        GridLayout grpGl = new GridLayout();
        // One label column, one IGMP column, and an MLD column only when MLD is supported. Every
        // row below adds exactly that many cells, either as widgets or as spans, so no cell shifts
        // into the wrong column.
        grpGl.numColumns = (mldSupported ? 3 : 2);
        grpGl.makeColumnsEqualWidth = false;
        grpGl.marginHeight = 5; grpGl.marginWidth = 5; grpGl.horizontalSpacing = 5;
        grp.setLayout(grpGl);
        
        // IGMP (MLD) group row 1
        Label l = new Label(grp, SWT.NONE);
        // An empty label fills the top-left corner cell so that the "IGMP" and "MLD" headers land
        // above their checkbox columns.
        l.setText("");
        l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, false));
       
        l = new Label(grp, SWT.NONE);
        l.setText("IGMP");
        l.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true, false));
        
        if (mldSupported)
        {
            l = new Label(grp, SWT.NONE);
            l.setText("MLD");
            l.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true, false));
        }
        
        // IGMP (MLD) group row 2
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("info.txt893"));
        l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, false));
 
        // Checked only when "GF0" is exactly "1". Any other stored value leaves it cleared, and
        // Apply would then write "0".
        final Button btEn = new Button(grp, SWT.CHECK);
        btEn.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true, false));
        if (device.getUdpData("J", "GF0").equals("1"))
        {
            btEn.setSelection(true);
        }
        
        // A one-element holder lets the Apply listener capture a final reference whose content is
        // filled only conditionally. The element stays null when MLD is not supported, and Apply's
        // null checks rely on that.
        final Button [] btEnMld = new Button[1];
        if (mldSupported)
        {
            btEnMld[0] = new Button(grp, SWT.CHECK);
            btEnMld[0].setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true, false));
            if (device.getUdpData("J", "MLDGF0").equals("1"))
            {
                btEnMld[0].setSelection(true);
            }
        }
        
        // IGMP (MLD) group row 3
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("info.txt894"));
        l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, false));
        
        // Uses the same "1"/"0" mapping as row 2, here for "GF1" and "MLDGF1"; rows 4 and 5 repeat
        // the pattern for "GF3" and "GF2" with their MLD counterparts.
        final Button btFle = new Button(grp, SWT.CHECK);
        btFle.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true, false));
        if (device.getUdpData("J", "GF1").equals("1"))
        {
            btFle.setSelection(true);
        }
        
        final Button [] btFleMld = new Button[1];
        if (mldSupported)
        {
            btFleMld[0] = new Button(grp, SWT.CHECK);
            btFleMld[0].setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true, false));
            if (device.getUdpData("J", "MLDGF1").equals("1"))
            {
                btFleMld[0].setSelection(true);
            }
        }
          
        // IGMP (MLD) group row 4
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("info.txt895"));
        l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, false));
        
        final Button btRepAgr = new Button(grp, SWT.CHECK);
        btRepAgr.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true, false));
        if (device.getUdpData("J", "GF3").equals("1"))
        {
            btRepAgr.setSelection(true);
        }
        
        final Button [] btRepAgrMld = new Button[1];
        if (mldSupported)
        {
            btRepAgrMld[0] = new Button(grp, SWT.CHECK);
            btRepAgrMld[0].setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true, false));
            if (device.getUdpData("J", "MLDGF3").equals("1"))
            {
                btRepAgrMld[0].setSelection(true);
            }
        }
        
        // IGMP (MLD) group row 5
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("info.txt896"));
        l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, false));
        
        final Button btFlooding = new Button(grp, SWT.CHECK);
        btFlooding.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true, false));
        if (device.getUdpData("J", "GF2").equals("1"))
        {
            btFlooding.setSelection(true);
        }
        
        final Button [] btFloodingMld = new Button[1];
        if (mldSupported)
        {
            btFloodingMld[0] = new Button(grp, SWT.CHECK);
            btFloodingMld[0].setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true, false));
            if (device.getUdpData("J", "MLDGF2").equals("1"))
            {
                btFloodingMld[0].setSelection(true);
            }
        }
        
        // IGMP (MLD) group row 6
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("info.txt898"));
        l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, false));
        
        // Both radio buttons go into one nested composite. SWT makes radio buttons under the same
        // parent mutually exclusive, so selecting one clears the other, and the pair fills a
        // single grid cell.
        Composite c = new Composite(grp, SWT.NONE);
        c.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true, false));
        c.setLayout(new RowLayout(SWT.VERTICAL));
        
        Button btMultiCastRouter = new Button(c, SWT.RADIO);
        btMultiCastRouter.setText(al.bundle.getString("info.txt899"));
        // "GF4" is inverted compared with the checkbox flags: "0" selects the first radio and "1"
        // the second. If the field holds anything else, neither radio is selected, and Apply then
        // writes "1" because the first radio is not selected.
        if (device.getUdpData("J", "GF4").equals("0"))
        {
            btMultiCastRouter.setSelection(true);
        }
        
        Button btByQuery = new Button(c, SWT.RADIO);
        btByQuery.setText(al.bundle.getString("info.txt900"));
        if (device.getUdpData("J", "GF4").equals("1"))
        {
            btByQuery.setSelection(true);
        }
                
        final Button [] btMultiCastRouterMld = new Button[1];
        final Button [] btByQueryMld = new Button[1];
        if (mldSupported)
        {
            // The MLD pair needs its own composite. In the first composite all four radios would
            // form one exclusive set and would share one cell.
            c = new Composite(grp, SWT.NONE);
            c.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true, false));
            c.setLayout(new RowLayout(SWT.VERTICAL));
            
            btMultiCastRouterMld[0] = new Button(c, SWT.RADIO);
            btMultiCastRouterMld[0].setText(al.bundle.getString("info.txt899"));
            if (device.getUdpData("J", "MLDGF4").equals("0"))
            {
                btMultiCastRouterMld[0].setSelection(true);
            }
            
            btByQueryMld[0] = new Button(c, SWT.RADIO);
            btByQueryMld[0].setText(al.bundle.getString("info.txt900"));
            if (device.getUdpData("J", "MLDGF4").equals("1"))
            {
                btByQueryMld[0].setSelection(true);
            }
        }
        
        // IGMP (MLD) group row 7
        l = new Label(grp, SWT.NONE);
        // The allowed range is read from "AMINFIGL" and "AMAXFIGL" and shown in the label. Apply
        // parses the same two fields again when it checks the value, so the displayed range and
        // the check agree.
        l.setText(al.bundle.getString("info.txt897") + " [" +
                  device.getUdpData("J", "AMINFIGL") + " - " +
                  device.getUdpData("J", "AMAXFIGL") + "]");
        l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, true, false));
        
        GridData grpGd = new GridData();
        grpGd.horizontalAlignment = GridData.CENTER;
        grpGd.widthHint = 50;
        // In the MLD layout the text field spans both the IGMP and MLD columns, because a single
        // "IGL" value is stored. Without the span the row would leave a cell empty and shift the
        // next row.
        grpGd.horizontalSpan = (mldSupported ? 2 : 1);
        
        final Text txtGroupLimit = new Text(grp, SWT.BORDER);
        txtGroupLimit.setLayoutData(grpGd);
        txtGroupLimit.setText(device.getUdpData("J", "IGL"));
        
        // End of the creating of the IGMP (MLD) group content
        //************************************************************************************************
        
        // IGMP (MLD) Ports group; This group displays all data for each port. Begin of creating of the Ports group content
        grp = new Group(container, SWT.NONE);
        grp.setLayoutData(new RowData());
        grp.setText(al.bundle.getString("info.txt142"));
        
        // The port count comes from the article number "ARTNO" in frame "M" via
        // Switch.getPortCount. It sizes the grid and every per-port array. Port keys are numbered
        // from 1, so index 0 reads "PEM1".
        String articleNumber = device.getUdpData("M", "ARTNO");
        int portCount  = Switch.getPortCount(articleNumber);
               
        grpGl = new GridLayout();
        // One label column plus one column per port; 8 ports give 9 columns. Every row below must
        // therefore add one label and exactly portCount widgets.
        grpGl.numColumns = portCount + 1;
        grpGl.makeColumnsEqualWidth = false;
        grpGl.marginHeight = 5; grpGl.marginWidth = 5; grpGl.horizontalSpacing = 5;
        grp.setLayout(grpGl);
        
        grpGd = new GridData();
        grpGd.grabExcessHorizontalSpace = false;
        grpGd.horizontalAlignment = GridData.BEGINNING;
        
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("info.txt69"));
        l.setLayoutData(grpGd);
        
        for (int i = 0; i < portCount; i++)
        {
            grpGd = new GridData();
            grpGd.horizontalAlignment = GridData.CENTER;
            grpGd.grabExcessHorizontalSpace = true;
            
            l = new Label(grp, SWT.NONE);
            l.setText("" + (i+1));
            l.setLayoutData(grpGd);
        }
        
        // IGMP (MLD) ports row 1
        grpGd = new GridData();
        grpGd.grabExcessHorizontalSpace = false;
        grpGd.horizontalAlignment = GridData.BEGINNING;
        
        l = new Label(grp, SWT.NONE);
        l.setText("IGMP " + al.bundle.getString("info.txt893"));
        l.setLayoutData(grpGd);
        
        // Holds the per-port checkboxes in port order. Index i maps to key suffix i+1 both when
        // loading and in Apply.
        final Button [] btPortIgmpEn = new Button[portCount];
        for (int i = 0; i < portCount; i++)
        {
            grpGd = new GridData();
            grpGd.horizontalAlignment = GridData.CENTER;
            grpGd.grabExcessHorizontalSpace = true;
            
            btPortIgmpEn[i] = new Button(grp, SWT.CHECK);
            btPortIgmpEn[i].setLayoutData(grpGd);
            if (device.getUdpData("J", "PEM" + (i+1)).equals("1"))
            {
                btPortIgmpEn[i].setSelection(true);
            }
        }
        
        // IGMP (MLD) ports row 2
        grpGd = new GridData();
        grpGd.grabExcessHorizontalSpace = false;
        grpGd.horizontalAlignment = GridData.BEGINNING;
        
        l = new Label(grp, SWT.NONE);
        l.setText("IGMP " + al.bundle.getString("info.txt901"));
        l.setLayoutData(grpGd);
        
        final Button [] btPortStaticRtP = new Button[portCount];
        for (int i = 0; i < portCount; i++)
        {
            grpGd = new GridData();
            grpGd.horizontalAlignment = GridData.CENTER;
            grpGd.grabExcessHorizontalSpace = true;
            
            btPortStaticRtP[i] = new Button(grp, SWT.CHECK);
            btPortStaticRtP[i].setLayoutData(grpGd);
            // The stored "SRPM" value is loaded first and may be overridden just below. A static
            // router port on a port whose IGMP box is clear is shown cleared, so Apply writes "0"
            // for it even if the device held "1".
            if (device.getUdpData("J", "SRPM" + (i+1)).equals("1"))
            {
                btPortStaticRtP[i].setSelection(true);
            }
            
            // If IGMP Port checkbox is not selected, St. Rout. Port checkbox unselect and disable
            if (btPortIgmpEn[i].getSelection() == false)
            {
                btPortStaticRtP[i].setSelection(false);
                btPortStaticRtP[i].setEnabled(false);
            }
        }
        
        // If IGMP Port checkbox is not selected, St. Rout. Port checkbox unselect and disable
        for (int i = 0; i < portCount; i++)
        {
            // Copies the loop index into a final local, because an anonymous class cannot read the
            // changing loop variable i. Each listener must act only on its own port column.
            final int port = i;
            btPortIgmpEn[i].addSelectionListener(new SelectionAdapter()
            {
                @Override
                public void widgetSelected(SelectionEvent e)
                {   
                    // Re-enabling does not restore the earlier selection. Once the enable box is
                    // cleared, the static router box stays clear until the user ticks it again.
                    if (btPortIgmpEn[port].getSelection() == true)
                    {
                        btPortStaticRtP[port].setEnabled(true);
                    }
                    else
                    {   
                        btPortStaticRtP[port].setSelection(false);
                        btPortStaticRtP[port].setEnabled(false);
                    }
                }
            });
        }
        
        // IGMP (MLD) ports row 3
        final Button [] btPortMldEn = new Button[portCount];
        final Button [] btPortMldStaticRtP = new Button[portCount];
        
        if (mldSupported)
        {
            grpGd = new GridData();
            grpGd.grabExcessHorizontalSpace = false;
            grpGd.horizontalAlignment = GridData.BEGINNING;
            
            l = new Label(grp, SWT.NONE);
            l.setText("MLD " + al.bundle.getString("info.txt893"));
            l.setLayoutData(grpGd);
            
            // MLD port rows load "MLDPEM" and "MLDSRPM" with the same "1"/"0" mapping as the IGMP
            // rows. The same rule applies: a static router box is cleared and disabled while its
            // enable box is clear.
            for (int i = 0; i < portCount; i++)
            {
                grpGd = new GridData();
                grpGd.horizontalAlignment = GridData.CENTER;
                grpGd.grabExcessHorizontalSpace = true;
                
                btPortMldEn[i] = new Button(grp, SWT.CHECK);
                btPortMldEn[i].setLayoutData(grpGd);
                if (device.getUdpData("J", "MLDPEM" + (i+1)).equals("1"))
                {
                    btPortMldEn[i].setSelection(true);
                }
            }
            
            // IGMP (MLD) ports row 4
            grpGd = new GridData();
            grpGd.grabExcessHorizontalSpace = false;
            grpGd.horizontalAlignment = GridData.BEGINNING;
            
            l = new Label(grp, SWT.NONE);
            l.setText("MLD " + al.bundle.getString("info.txt901"));
            l.setLayoutData(grpGd);
            
            for (int i = 0; i < portCount; i++)
            {
                grpGd = new GridData();
                grpGd.horizontalAlignment = GridData.CENTER;
                grpGd.grabExcessHorizontalSpace = true;
                
                btPortMldStaticRtP[i] = new Button(grp, SWT.CHECK);
                btPortMldStaticRtP[i].setLayoutData(grpGd);
                if (device.getUdpData("J", "MLDSRPM" + (i+1)).equals("1"))
                {
                    btPortMldStaticRtP[i].setSelection(true);
                }
                
                // If MLD Port checkbox is not selected, St. Rout. Port checkbox unselect and disable
                if (btPortMldEn[i].getSelection() == false)
                {
                    btPortMldStaticRtP[i].setSelection(false);
                    btPortMldStaticRtP[i].setEnabled(false);
                }
            }
            
            // Attaches the same enable-to-static-router coupling as the IGMP listeners, here
            // between the MLD enable and MLD static router columns of each port.
            for (int i = 0; i < portCount; i++)
            {
                final int port = i;
                btPortMldEn[i].addSelectionListener(new SelectionAdapter()
                {
                    @Override
                    public void widgetSelected(SelectionEvent e)
                    {   
                        if (btPortMldEn[port].getSelection() == true)
                        {
                            btPortMldStaticRtP[port].setEnabled(true);
                        }
                        else
                        {   
                            btPortMldStaticRtP[port].setSelection(false);
                            btPortMldStaticRtP[port].setEnabled(false);
                        }
                    }
                });
            }

        }
        // End of the creating of the IGMP (MLD) ports group content
        //************************************************************************************************
        
        
        
        // IGMP (MLD) settings group row 1
        // Begin of the creating IGMP (MLD) group settings content
        grp = new Group(container, SWT.NONE);
        grp.setLayoutData(new RowData());
        grp.setText(al.bundle.getString("info.txt902"));
        
        grpGl = new GridLayout();
        // Two columns: a label carrying the allowed range, and a text field. Section headings and
        // separators span both columns.
        grpGl.numColumns = 2;
        grpGl.makeColumnsEqualWidth = false;
        grpGl.marginHeight = 5; grpGl.marginWidth = 5; grpGl.horizontalSpacing = 5;
        grp.setLayout(grpGl);
        
        grpGd = new GridData();
        grpGd.grabExcessHorizontalSpace = false;
        grpGd.horizontalAlignment = GridData.CENTER;
        grpGd.horizontalSpan = 2;
        
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("info.txt903"));
        l.setLayoutData(grpGd);
        
        grpGd = new GridData();
        grpGd.grabExcessHorizontalSpace = true;
        grpGd.horizontalAlignment = GridData.FILL;
        grpGd.horizontalSpan = 2;
        
        l = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
        l.setLayoutData(grpGd);
        
        // IGMP (MLD) settings group row 2,3, 4, 5, 6, 7, n...
        grpGd = new GridData();
        grpGd.grabExcessHorizontalSpace = false;
        grpGd.horizontalAlignment = GridData.BEGINNING;
        
        l = new Label(grp, SWT.NONE);
        // The bracketed range is fixed in the label text and must match the bounds in Apply, here
        // 200 to 1000 for "GMI". Changing one without the other makes the displayed range wrong.
        l.setText(al.bundle.getString("info.txt904") + " [200 - 1000]");
        l.setLayoutData(grpGd);
        
        grpGd = new GridData();
        grpGd.widthHint = 70;
        grpGd.horizontalAlignment = GridData.CENTER;
        
        final Text txtGrpMemInt = new Text(grp, SWT.BORDER);
        txtGrpMemInt.setLayoutData(grpGd);
        // Text fields show the raw stored strings. Nothing is parsed until Apply, so a bad stored
        // value only shows up as a validation error when the user applies.
        txtGrpMemInt.setText(device.getUdpData("J", "GMI"));
        
        
        grpGd = new GridData();
        grpGd.grabExcessHorizontalSpace = false;
        grpGd.horizontalAlignment = GridData.BEGINNING;
        
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("info.txt905") + " [1 - 25]");
        l.setLayoutData(grpGd);
        
        grpGd = new GridData();
        grpGd.widthHint = 70;
        grpGd.horizontalAlignment = GridData.CENTER;
        
        final Text txtMaxResTim = new Text(grp, SWT.BORDER);
        txtMaxResTim.setLayoutData(grpGd);
        txtMaxResTim.setText(device.getUdpData("J", "MRT"));
        
        
        grpGd = new GridData();
        grpGd.grabExcessHorizontalSpace = false;
        grpGd.horizontalAlignment = GridData.BEGINNING;
        
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("info.txt906") + " [1 - 175]");
        l.setLayoutData(grpGd);
        
        grpGd = new GridData();
        grpGd.widthHint = 70;
        grpGd.horizontalAlignment = GridData.CENTER;
        
        final Text txtLastMemQuer = new Text(grp, SWT.BORDER);
        txtLastMemQuer.setLayoutData(grpGd);
        txtLastMemQuer.setText(device.getUdpData("J", "LMQT"));
        
        
        grpGd = new GridData();
        grpGd.grabExcessHorizontalSpace = false;
        grpGd.horizontalAlignment = GridData.CENTER;
        grpGd.horizontalSpan = 2;
        
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("info.txt907"));
        l.setLayoutData(grpGd);
        
        grpGd = new GridData();
        grpGd.grabExcessHorizontalSpace = true;
        grpGd.horizontalAlignment = GridData.FILL;
        grpGd.horizontalSpan = 2;
        
        l = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
        l.setLayoutData(grpGd);
        
        grpGd = new GridData();
        grpGd.grabExcessHorizontalSpace = false;
        grpGd.horizontalAlignment = GridData.BEGINNING;
        
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("info.txt908") + " [12 - 554]");
        l.setLayoutData(grpGd);
        
        grpGd = new GridData();
        grpGd.widthHint = 70;
        grpGd.horizontalAlignment = GridData.CENTER;
        
        final Text txtNeighDeadInt = new Text(grp, SWT.BORDER);
        txtNeighDeadInt.setLayoutData(grpGd);
        txtNeighDeadInt.setText(device.getUdpData("J", "NDI"));
        
        
        grpGd = new GridData();
        grpGd.grabExcessHorizontalSpace = false;
        grpGd.horizontalAlignment = GridData.BEGINNING;
        
        l = new Label(grp, SWT.NONE);
        l.setText(al.bundle.getString("info.txt909") + " [200 - 1000]");
        l.setLayoutData(grpGd);
        
        grpGd = new GridData();
        grpGd.widthHint = 70;
        grpGd.horizontalAlignment = GridData.CENTER;
        
        final Text txtByQueryAgTim = new Text(grp, SWT.BORDER);
        txtByQueryAgTim.setLayoutData(grpGd);
        // "RATBQ" is checked against the same 200 to 1000 bounds as "GMI", while "NDI" above uses
        // 12 to 554.
        txtByQueryAgTim.setText(device.getUdpData("J", "RATBQ"));
               
        // End of the creating of the IGMP (MLD) settings group content
        //************************************************************************************************
        
        // Create querier table for IGMP Querier.
        int numOfQueriers = 0;
        try
        {
            // "NOUQ" gives the number of querier rows. If the value is missing or not a number,
            // the exception is ignored and the count stays 0. That hides the querier group and
            // leaves every querier array empty, so Apply skips all querier checks and writes.
            numOfQueriers = Integer.parseInt(device.getUdpData("J", "NOUQ"));
        }
        catch (Exception e)
        {
            // do nothing
        }

        // The enable checkbox uses a one-element holder like the MLD boxes. It is created only
        // when querier rows exist, and Apply reads it only under the same condition.
        final Button [] btEnableQuerier = new Button[1];
        final Combo [] querierMode = new Combo[numOfQueriers];
        final Combo [] querierRobustness = new Combo[numOfQueriers];
        final Text [] querierVid = new Text[numOfQueriers];
        final Text [] querierInterval = new Text[numOfQueriers];
        final Text [] querierResponse = new Text[numOfQueriers];
        final Text [] querierIpv4 = new Text[numOfQueriers];
        
        if (numOfQueriers > 0)
        {
            grp = new Group(container, SWT.NONE);
            grp.setLayoutData(new RowData());
            grp.setText("IGMP Querier");
            
            grpGl = new GridLayout();
            // Nine columns match the nine header labels and the nine widgets added for each
            // querier row. Adding a column means changing all three together.
            grpGl.numColumns = 9;
            grpGl.makeColumnsEqualWidth = false;
            grpGl.marginHeight = 5; grpGl.marginWidth = 5; grpGl.horizontalSpacing = 5;
            grp.setLayout(grpGl);
            
            l = new Label(grp, SWT.NONE);
            l.setText("IGMP Querier");
            l.setLayoutData(new GridData());
            
            btEnableQuerier[0] = new Button(grp, SWT.CHECK);
            btEnableQuerier[0].setText(al.bundle.getString("global.enable"));
            // Spans the remaining 8 columns, so the separator that follows starts on a fresh row.
            btEnableQuerier[0].setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false, 8, 1));
            btEnableQuerier[0].setSelection(device.getUdpData("J", "GF5").equals("1"));
            
            l = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
            l.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 9, 1));
            
            String[] labels = new String[]{"No.", al.bundle.getString("info.txt103"), "Robustness", "VID", "Interval", "Response", "Query IPv4", al.bundle.getString("info.txt419"), al.bundle.getString("info.txt419") + " IP"};
            // The second header row holds the range hints. Empty strings keep the columns aligned.
            // The VID, interval and response ranges match the checks in Apply.
            String[] info = new String[]{"", "", "", "(1...4095)", "(sec, 1...65535)", "(sec / 10, 0...255)", "", "", ""};
            
            for (int i = 0; i < labels.length; i++)
            {
                l = new Label(grp, SWT.NONE);
                l.setText(labels[i]);
                l.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
            }
            
            for (int i = 0; i < info.length; i++)
            {
                l = new Label(grp, SWT.NONE);
                l.setText(info[i]);
                l.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
            }
            
            
            for (int i = 0; i < numOfQueriers; i++)
            {
                l = new Label(grp, SWT.NONE);
                l.setText("" + (i + 1));
                l.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
                
                querierMode[i] = new Combo(grp, SWT.READ_ONLY | SWT.BORDER);
                querierMode[i].add(al.bundle.getString("info.txt230"));
                querierMode[i].add("v1");
                querierMode[i].add("v2");
                querierMode[i].add("v3");
                querierMode[i].setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
                try
                {
                    // The mode is stored as the combo index itself: 0 selects the first, localized
                    // entry, 1 selects "v1", up to 3 for "v3". An unparsable value falls back to
                    // index 0. Apply writes the selection index back.
                    int select = Integer.parseInt(device.getUdpData("J", "QM" + (i + 1)));
                    querierMode[i].select(select);
                }
                catch (Exception e)
                {
                    querierMode[i].select(0);
                }
                
                querierRobustness[i] = new Combo(grp, SWT.READ_ONLY | SWT.BORDER);
                querierRobustness[i].add("1");
                querierRobustness[i].add("2");
                querierRobustness[i].add("3");
                querierRobustness[i].add("4");
                querierRobustness[i].add("5");
                querierRobustness[i].add("6");
                querierRobustness[i].add("7");
                querierRobustness[i].setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
                try
                {
                    // Robustness is stored as a value from 1 to 7 while the combo indices run from
                    // 0 to 6, hence the subtraction. A stored "2" selects index 1, which shows
                    // "2". Apply writes back the combo text, that is the value and not the index.
                    int select = Integer.parseInt(device.getUdpData("J", "QROBUST" + (i + 1))) - 1;
                    querierRobustness[i].select(select);
                }
                catch (Exception e)
                {
                    querierRobustness[i].select(0);
                }
                
                GridData gd = new GridData(GridData.CENTER, GridData.CENTER, false, false);
                gd.widthHint = 50;
                querierVid[i] = new Text(grp, SWT.BORDER);
                querierVid[i].setText(device.getUdpData("J", "QVID" + (i + 1)));
                querierVid[i].setLayoutData(gd);
                
                gd = new GridData(GridData.CENTER, GridData.CENTER, false, false);
                gd.widthHint = 50;
                querierInterval[i] = new Text(grp, SWT.BORDER);
                querierInterval[i].setText(device.getUdpData("J", "QINT" + (i + 1)));
                querierInterval[i].setLayoutData(gd);
                
                gd = new GridData(GridData.CENTER, GridData.CENTER, false, false);
                gd.widthHint = 50;
                querierResponse[i] = new Text(grp, SWT.BORDER);
                querierResponse[i].setText(device.getUdpData("J", "QRT" + (i + 1)));
                querierResponse[i].setLayoutData(gd);
                
                gd = new GridData(GridData.CENTER, GridData.CENTER, false, false);
                gd.widthHint = 100;
                querierIpv4[i] = new Text(grp, SWT.BORDER);
                querierIpv4[i].setText(device.getUdpData("J", "QIPV4" + (i + 1)));
                querierIpv4[i].setLayoutData(gd);
                
                // A status indicator driven by "QF": any nonzero number checks it. It is disabled
                // so the user cannot change it, Apply never writes it back, and an unparsable
                // value leaves it unchecked.
                Button active = new Button(grp, SWT.CHECK);
                active.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
                active.setEnabled(false);
                try
                {
                    int select = Integer.parseInt(device.getUdpData("J", "QF" + (i + 1)));
                    active.setSelection(select != 0);
                }
                catch (Exception e)
                {
                    // do nothing
                }
                
                l = new Label(grp, SWT.NONE);
                l.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
                // Shows "QAIPV4" as a plain label. It is display only and is not written back.
                l.setText(device.getUdpData("J", "QAIPV4" + (i + 1)));
            }
        }
        
        // The container must be packed before it becomes the content, because the
        // ScrolledComposite shows it at its current size. A new composite has zero size until it
        // is packed.
        container.pack();
        sc.setContent(container);
                
        // Window buttons
        shellGd = new GridData();
        shellGd.grabExcessHorizontalSpace = true;
        shellGd.horizontalAlignment = GridData.FILL;
        
        // The button group is a direct child of the shell, below the scrolled area. With a
        // horizontal-only fill it stays visible at the bottom while the settings scroll.
        grp = new Group(shell, SWT.NONE);
        grp.setLayoutData(shellGd);
        
        grpGl = new GridLayout();
        grpGl.numColumns = 2;
        // Equal-width columns give the Apply and Close buttons the same width.
        grpGl.makeColumnsEqualWidth = true;
        grpGl.marginHeight = 5; grpGl.marginWidth = 5; grpGl.horizontalSpacing = 5;
        grp.setLayout(grpGl);
                
        grpGd = new GridData();
        grpGd.grabExcessHorizontalSpace = true;
        grpGd.horizontalAlignment = GridData.FILL;
                
        Button btApply = new Button(grp, SWT.PUSH);
        btApply.setText(al.bundle.getString("bt.1"));
        btApply.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent e)
            {
                int value;
                // All checks run in one try block. A field that fails Integer.parseInt throws,
                // skips the remaining checks and marks the form invalid in the catch. A value out
                // of range only clears the flag, and checking continues. For example, "abc" in an
                // interval field throws a NumberFormatException and test becomes false.
                boolean test = true;
                
                try
                {   
                     value = Integer.parseInt(txtGroupLimit.getText());
                     // The bounds are reread from the device data on every click. If either bound
                     // is not a number, its parse throws and the form is rejected.
                     if (value < Integer.parseInt(device.getUdpData("J", "AMINFIGL")) ||
                         value > Integer.parseInt(device.getUdpData("J", "AMAXFIGL")))
                     {
                         test = false;
                     }
                              
                     value = Integer.parseInt(txtGrpMemInt.getText());
                     if (value < 200 || value > 1000)
                     {
                         test = false;
                     }
                     
                     value = Integer.parseInt(txtMaxResTim.getText());
                     if (value < 1 || value > 25)
                     {
                         test = false;
                     }
                     
                     value = Integer.parseInt(txtLastMemQuer.getText());
                     if (value < 1 || value > 175)
                     {
                         test = false;
                     }
                     
                     value = Integer.parseInt(txtNeighDeadInt.getText());
                     if (value < 12 || value > 554)
                     {
                         test = false;
                     }
                     
                     value = Integer.parseInt(txtByQueryAgTim.getText());
                     if (value < 200 || value > 1000)
                     {
                         test = false;
                     }
                     
                     // Runs only when querier rows exist. Each row's VID must be 1 to 4095, its
                     // interval 1 to 65535 and its response 0 to 255, and its IPv4 text must pass
                     // ApplicationLogic.isValidIPv4. Mode and robustness come from read-only
                     // combos and are not checked.
                     if (querierVid != null && querierVid.length > 0)
                     {
                         for (int i = 0; i < querierVid.length; i++)
                         {
                             value = Integer.parseInt(querierVid[i].getText());
                             if (value < 1 || value > 4095)
                             {
                                 test = false;
                             }
                             
                             value = Integer.parseInt(querierInterval[i].getText());
                             if (value < 1 || value > 65535)
                             {
                                 test = false;
                             }
                             
                             value = Integer.parseInt(querierResponse[i].getText());
                             if (value < 0 || value > 255)
                             {
                                 test = false;
                             }
                             
                             if (!al.isValidIPv4(querierIpv4[i].getText()))
                             {
                                 test = false;
                             }
                         }
                     }
                }
                catch (Exception e2)
                {
                    test = false;
                }
                
                if (test)
                {
                    // From here on, values go into the device object only. Nothing reaches the
                    // switch until the background thread sends the frames. Checkbox state becomes
                    // "1" or "0".
                    String setData = btEn.getSelection() ? "1" : "0";
                    device.setDeviceUdpData("J", "GF0", setData);
                    
                    // The mldSupported test and the null check both guard the MLD writes. When MLD
                    // is off, the MLD keys keep whatever values the device object already held.
                    if (mldSupported && btEnMld[0] != null)
                    {
                        setData = btEnMld[0].getSelection() ? "1" : "0";
                        device.setDeviceUdpData("J", "MLDGF0", setData);
                    }
                    
                    setData = btFle.getSelection() ? "1" : "0";
                    device.setDeviceUdpData("J", "GF1", setData);
                    
                    if (mldSupported && btFleMld[0] != null)
                    {
                        setData = btFleMld[0].getSelection() ? "1" : "0";
                        device.setDeviceUdpData("J", "MLDGF1", setData);
                    }
                    
                    setData = btRepAgr.getSelection() ? "1" : "0";
                    device.setDeviceUdpData("J", "GF3", setData);
                    
                    if (mldSupported && btRepAgrMld[0] != null)
                    {
                        setData = btRepAgrMld[0].getSelection() ? "1" : "0";
                        device.setDeviceUdpData("J", "MLDGF3", setData);
                    }
                    
                    setData = btFlooding.getSelection() ? "1" : "0";
                    device.setDeviceUdpData("J", "GF2", setData);
                    
                    if (mldSupported && btFloodingMld[0] != null)
                    {
                        setData = btFloodingMld[0].getSelection() ? "1" : "0";
                        device.setDeviceUdpData("J", "MLDGF2", setData);
                    }
                    
                    // Uses the inverted mapping from loading: the first radio selected writes "0",
                    // anything else writes "1".
                    setData = btMultiCastRouter.getSelection() ? "0" : "1";
                    device.setDeviceUdpData("J", "GF4", setData);
                    
                    if (mldSupported && btMultiCastRouterMld[0] != null)
                    {
                        setData = btMultiCastRouterMld[0].getSelection() ? "0" : "1";
                        device.setDeviceUdpData("J", "MLDGF4", setData);
                    }
                    
                    device.setDeviceUdpData("J", "IGL", txtGroupLimit.getText());
                    
                    // Writes port state exactly as shown. A port whose enable box is clear also
                    // has its static router box cleared, by the loading code and by the listeners,
                    // so its "SRPM" or "MLDSRPM" is written "0".
                    for (int i = 0; i < portCount; i++)
                    {
                        setData = btPortIgmpEn[i].getSelection() ? "1" : "0";
                        device.setDeviceUdpData("J", "PEM" + (i+1), setData);
                        
                        setData = btPortStaticRtP[i].getSelection() ? "1" : "0";
                        device.setDeviceUdpData("J", "SRPM" + (i+1), setData);
                        
                        if (mldSupported
                            && btPortMldEn[i] != null && btPortMldStaticRtP[i] != null)
                        {
                            setData = btPortMldEn[i].getSelection() ? "1" : "0";
                            device.setDeviceUdpData("J", "MLDPEM" + (i+1), setData);
                            
                            setData = btPortMldStaticRtP[i].getSelection() ? "1" : "0";
                            device.setDeviceUdpData("J", "MLDSRPM" + (i+1), setData);
                        }
                    }
                    
                    device.setDeviceUdpData("J", "GMI", txtGrpMemInt.getText());
                    device.setDeviceUdpData("J", "MRT", txtMaxResTim.getText());
                    device.setDeviceUdpData("J", "LMQT", txtLastMemQuer.getText());
                    device.setDeviceUdpData("J", "NDI", txtNeighDeadInt.getText());
                    device.setDeviceUdpData("J", "RATBQ", txtByQueryAgTim.getText());
                    
                    // "GF5" is written only when the querier table exists, because
                    // btEnableQuerier[0] is null otherwise.
                    if (querierVid != null && querierVid.length > 0)
                    {
                        device.setDeviceUdpData("J", "GF5", btEnableQuerier[0].getSelection() ? "1" : "0");
                        for (int i = 0; i < querierVid.length; i++)
                        {
                            // "QM" gets the selection index, so choosing "v2" writes "2".
                            // "QROBUST" gets the combo text, so the value chosen is written as is.
                            device.setDeviceUdpData("J", "QM" + (i + 1), "" + querierMode[i].getSelectionIndex());
                            device.setDeviceUdpData("J", "QROBUST" + (i + 1), "" + querierRobustness[i].getText());
                            device.setDeviceUdpData("J", "QVID" + (i + 1), querierVid[i].getText());
                            device.setDeviceUdpData("J", "QINT" + (i + 1), querierInterval[i].getText());
                            device.setDeviceUdpData("J", "QRT" + (i + 1), querierResponse[i].getText());
                            device.setDeviceUdpData("J", "QIPV4" + (i + 1), querierIpv4[i].getText());
                        }
                    }
                    
                    // The dialog closes before any network work starts. The return ends the
                    // listener, and with it the dialog's event loop, while the thread continues on
                    // its own.
                    shell.close();
                    
                    new Thread()
                    {
                        @Override
                        public void run()
                        {
                            // Logs the start of the change as a user event of type 7, attributed
                            // to the current user name.
                            EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(),
                                                                           device,
                                                                           7,
                                                                           al.bundle.getString("msg.txt36") + " [IGMP]",
                                                                           false);
                            
                            boolean status = true;
                            int returnCode = -1;
                            // Checks reachability first. In client mode it asks through
                            // ClientCommands, and any exception counts as unreachable; otherwise
                            // it calls device.isAccesible(5). An unreachable device is sent
                            // nothing and only gets a poll request.
                            if (al.nmpClientMode)
                            {
                                try
                                {
                                    status = ClientCommands.getClientCommands().getDeviceConfigurationOperations().isDeviceAccessible(device.getDeviceAddress());
                                }
                                catch (Exception e)
                                {
                                    status = false;
                                }
                            }
                            else
                            {
                                status = device.isAccesible(5);
                            }
                            
                            if (status)
                            {
                                DeviceSelvevioUdpGetSetData sender = new DeviceSelvevioUdpGetSetData(device);
                                
                                // Makes up to getSnmpRetriesCount attempts. Each attempt sends
                                // frame "J", and frame "M" only if "J" returned -1. A result other
                                // than -1 ends the loop at once and is reported below as a
                                // secured-session response code. After -1, the loop waits 5
                                // seconds and asks checkSwitchDataSend whether the data arrived; a
                                // true result ends the loop.
                                for (int i = 1; i <= device.getSnmpRetriesCount(); i++)
                                {
                                    // Because of the ternaries, once a code other than -1 has been
                                    // obtained, neither frame is sent again.
                                    returnCode = (returnCode == -1) ? sender.sendDeviceFrameSettings("J", device.getDeviceUdpDataSendFrame("J")) : returnCode;
                                    returnCode = (returnCode == -1) ? sender.sendDeviceFrameSettings("M", device.getDeviceUdpDataSendFrame("M")) : returnCode;
                                    
                                    if (returnCode != -1)
                                    {
                                        break;
                                    }
                                    else
                                    {
                                        try
                                        {
                                            Thread.sleep(5000);
                                        }
                                        catch (Exception e)
                                        {
                                            // do nothing
                                        }
                                        
                                        // replaceFrame is true only on the last attempt. With 3
                                        // retries, attempts 1 and 2 pass false and attempt 3
                                        // passes true.
                                        boolean replaceFrame = (i == device.getSnmpRetriesCount());
                                        status = al.checkSwitchDataSend(device, 12, replaceFrame);
                                        
                                        if (status)
                                        {
                                            break;
                                        }
                                    }
                                }
                            }
                            else
                            {
                                GuiActions.getGuiActionsInstance().devicePollRequest(device, true, false);
                            }
                            
                            // A code other than -1 is resolved through
                            // Switch.resolveSecuredSessionResponseCode and logged as device event
                            // 6. A poll is then requested and an error box naming the device opens
                            // over the main application shell.
                            if (returnCode != -1)
                            {
                                // Secured session response code returned by the device
                                EventManager.getEventManager().deviceEvent(device,
                                                                           6,
                                                                           Switch.resolveSecuredSessionResponseCode(returnCode),
                                                                           false);

                                GuiActions.getGuiActionsInstance().devicePollRequest(device, true, true);

                                MsgBox.displayBox(GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(),
                                                  SWT.ICON_ERROR, al.bundle.getString("global.error"),
                                                  al.bundle.getString("switchSecuredSession.warningMessage") +
                                                  ": " + device.getDeviceName() + " (" + device.getDeviceAddress() + ")");
                            }
                            
                            // Event 8 needs both a true status and no response code. Every other
                            // outcome logs event 9. For example, an unreachable device leaves
                            // status false and logs 9, and so does a response code or a final
                            // failed checkSwitchDataSend.
                            if (status && returnCode == -1)
                            {
                                EventManager.getEventManager().deviceEvent(device,
                                                                           8,
                                                                           al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [IGMP]",
                                                                           false);
                            }
                            else
                            {
                                EventManager.getEventManager().deviceEvent(device,
                                                                           9,
                                                                           al.bundle.getString("msg.txt37") + "  " + al.bundle.getString("msg.txt41") + " [IGMP]",
                                                                           false);
                            }
                        }
                    }.start();
                    return;
                }
                else
                {
                    // On failed validation the window stays open with the edits intact. One
                    // general error message is shown, without naming the field that failed.
                    MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
                    mb.setText(al.bundle.getString("global.error"));
                    mb.setMessage(al.bundle.getString("info.txt624"));
                    mb.open();
                }
            }
        });
        btApply.setLayoutData(grpGd);
        
        
        grpGd = new GridData();
        grpGd.grabExcessHorizontalSpace = true;
        grpGd.horizontalAlignment = GridData.FILL;
        
        Button btClose = new Button(grp, SWT.PUSH);
        btClose.setText(al.bundle.getString("global.buttonClose"));
        btClose.addSelectionListener(new SelectionAdapter()
        {
            @Override
            public void widgetSelected(SelectionEvent e)
            {
                // Close discards edits, since only Apply writes into the device object.
                shell.close();
            }
        });
        btClose.setLayoutData(grpGd);
        
        // The layout is attached here, before calculateWindowSize and pack, because both measure
        // the shell through its layout.
        shell.setLayout(shellGl);
        Point windowSize = GuiActions.calculateWindowSize(shell);
        // When GuiActions returns no size, the shell packs to its preferred size. The 400 by 300
        // minimum applies in either case.
        if (windowSize == null)
        {
            shell.pack();
        }
        else
        {
            shell.setSize(windowSize);
        }
        shell.setMinimumSize(400, 300);
        
        
        // display shell
        shell.open();

        // Dispatches events and sleeps while idle. The loop ends once the shell is disposed,
        // whether by a successful Apply, by Close or by the window's close button.
        while (!shell.isDisposed())
        {
            if (!shell.getDisplay().readAndDispatch())
            {
                shell.getDisplay().sleep();
            }
        }
    }
}
