/*
 * Builds a modal SWT dialog that applies one VLAN edit to each device under a chosen node of the
 * device group tree, and reports each device's outcome in a colored log. The user picks add,
 * remove or change, a VID, and per-port plus CPU membership checkboxes whose grayed state means
 * leave that field as the device has it. Pressing send copies all of this widget state into final
 * locals and hands it to one worker thread. The worker walks the node's child devices, picks a
 * VLAN slot from 1 to 16 by reading UDP data keys, writes new values with setDeviceUdpData, sends
 * the frame and waits before verifying, posting every log line and progress step back through
 * syncExec. The close button doubles as a stop button while a run is active, and the log can be
 * filtered to its red lines or appended to a text file.
 */
package com.selvevio.device.msSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.gui.GuiActions;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.log.NmpLogManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.io.Writer;
import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;

/**
 * Holds no fields; all state lives in final locals and one-element arrays inside
 * displayVlanSettingsWindow, shared by its anonymous listeners and the worker thread.
 */
public class SwitchAllVlanChange
{
    /**
     * Creates, opens and runs the dialog, and returns only after its shell is disposed, because
     * the method spins its own event loop at the end. It must be called on the SWT UI thread,
     * since it creates widgets parented to parentShell.
     */
    public void displayVlanSettingsWindow(final Shell parentShell)
    {
        // Shared application object that supplies the resource bundle for every visible text and
        // the checkSwitchDataSend call used by the worker.
        final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();


        // These one-element arrays let the send handler reach the table, progress bar and worker,
        // which are created after it. Anonymous classes can only capture final locals; the array
        // reference stays final while its slot is filled in afterwards.
        final Table[] tableLog = new Table[1];
        final ProgressBar[] progressBar = new ProgressBar[1];
        final Thread[] thread = new Thread[1];
        // msgAll and colorAll are parallel lists, where index i of each describes the same log
        // line. They stay empty until the filter button first snapshots the table, and the send
        // handler empties them so the next snapshot reflects the new run.
        final ArrayList<String> msgAll = new ArrayList<String>();
        final ArrayList<Color> colorAll = new ArrayList<Color>();


        Label label;

        // Application-modal dialog trim blocks input to the application's other windows while this
        // shell is open.
        final Shell shell = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL | SWT.MENU);
        shell.setText("VLAN - "+al.bundle.getString("info.txt630"));
        // Places the dialog 300 pixels left of the parent's horizontal midpoint and 20 pixels
        // below the parent's top edge. For a parent at x 100 with width 1000, the dialog's left
        // edge lands at 100 + 500 - 300 = 300.
        shell.setLocation(parentShell.getLocation().x + (parentShell.getSize().x / 2) - 300, parentShell.getLocation().y + 20);
        shell.setImage(parentShell.getImage());

        // Two equal columns: most groups span both, while the filter and save buttons at the
        // bottom take one column each and sit side by side. This layout is attached to the shell
        // only just before pack.
        GridLayout shellGl = new GridLayout();
        shellGl.numColumns = 2;
        shellGl.makeColumnsEqualWidth = true;
        shellGl.marginHeight = 5;
        shellGl.marginWidth = 5;
        shellGl.horizontalSpacing = 5;

        label = new Label(shell, SWT.NONE);
        label.setText(al.bundle.getString("switchPasswordChanger.infoMessage"));
        label.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, true, false, 2, 1));

        GridData shellGd = new GridData();
        shellGd.horizontalAlignment = SWT.FILL;
        shellGd.grabExcessHorizontalSpace = true;
        shellGd.horizontalSpan = 2;
        shellGd.heightHint=100;

        // Holds the device tree. It is disabled during a run, so the target node cannot change
        // while the worker is using its device list.
        final Group groupTree = new Group(shell, SWT.NONE);
        groupTree.setLayoutData(shellGd);
        groupTree.setLayout(new FillLayout());

        // Single selection matters, because the send handler reads a selection only when exactly
        // one tree item is chosen.
        final Tree nmpTree = new Tree(groupTree, SWT.SINGLE | SWT.BORDER);
        // Fills the tree from the device list's root nodes. The send handler later reads each
        // item's logic node back from the data key node.
        GuiActions.getGuiActionsInstance().createGroupsTree(DevicesList.getDevicesListInstance().getLogicTree().getTreeRootNodesList(),nmpTree);


        shellGd = new GridData();
        shellGd.grabExcessHorizontalSpace = true;
        shellGd.horizontalAlignment = SWT.FILL;
        shellGd.horizontalSpan = 2;

        final Group grpOperation = new Group(shell, SWT.NONE);
        grpOperation.setLayoutData(shellGd);
        grpOperation.setLayout(new RowLayout(SWT.VERTICAL));

        // Radio group that decides the run. Add is preselected; remove forces every checkbox
        // cleared and sends VID 0; change is the only mode whose checkbox click cycle reaches the
        // grayed state.
        final Button btOpAddNew = new Button(grpOperation, SWT.RADIO);
        btOpAddNew.setText(al.bundle.getString("info.txt631"));
        btOpAddNew.setSelection(true);

        final Button btOpRemove = new Button(grpOperation, SWT.RADIO);
        btOpRemove.setText(al.bundle.getString("info.txt632"));

        final Button btOpChange = new Button(grpOperation, SWT.RADIO);
        btOpChange.setText(al.bundle.getString("info.txt633"));

        shellGd = new GridData();
        shellGd.grabExcessVerticalSpace = true;
        shellGd.verticalAlignment = SWT.FILL;
        shellGd.grabExcessHorizontalSpace = true;
        shellGd.horizontalAlignment = SWT.FILL;
        shellGd.horizontalSpan = 2;

        final Group grpVlanTab = new Group(shell, SWT.NONE);
        grpVlanTab.setText("VLAN "+al.bundle.getString("info.txt197"));
        grpVlanTab.setLayoutData(shellGd);

        GridLayout vlanTableGl = new GridLayout();
        vlanTableGl.makeColumnsEqualWidth = false;
        vlanTableGl.numColumns = 2;
        vlanTableGl.marginHeight = 5;
        vlanTableGl.marginWidth = 5;
        grpVlanTab.setLayout(vlanTableGl);

        // checkbox state legend
        GridData helpTabGd = new GridData();
        helpTabGd.grabExcessHorizontalSpace = true;
        helpTabGd.horizontalAlignment = GridData.FILL;
        helpTabGd.horizontalSpan = 2;

        // Three sample checkboxes show checked, unchecked, and checked plus grayed, the three
        // states an enable or membership box can carry during a send.
        Composite cHelp = new Composite(grpVlanTab, SWT.NONE);
        cHelp.setLayoutData(helpTabGd);
        cHelp.setLayout(new RowLayout(SWT.HORIZONTAL));

        Button helpButton = new Button(cHelp, SWT.CHECK);
        helpButton.setSelection(true);
        helpButton.setText("= " + al.bundle.getString("info.txt634"));

        helpButton = new Button(cHelp, SWT.CHECK);
        helpButton.setSelection(false);
        helpButton.setText("= " + al.bundle.getString("info.txt635"));

        helpButton = new Button(cHelp, SWT.CHECK);
        helpButton.setSelection(true);
        helpButton.setGrayed(true);
        helpButton.setText("= " + al.bundle.getString("info.txt636"));

        // Disabling the parent composite makes the legend boxes read-only without changing how
        // their states are drawn.
        cHelp.setEnabled(false);

        helpTabGd = new GridData();
        helpTabGd.grabExcessHorizontalSpace = true;
        helpTabGd.horizontalAlignment = GridData.FILL;
        helpTabGd.horizontalSpan = 2;

        label = new Label(grpVlanTab, SWT.HORIZONTAL | SWT.SEPARATOR);
        label.setLayoutData(helpTabGd);

        // filter vlan
        GridData vlanTabGd = new GridData();
        vlanTabGd.grabExcessVerticalSpace = true;
        vlanTabGd.verticalAlignment = SWT.FILL;

        // Left column of the VLAN table group: an enable checkbox and the VID text field under
        // their two headings.
        final Group grpFiltVlan = new Group(grpVlanTab, SWT.NONE);
        grpFiltVlan.setText(al.bundle.getString("info.txt198"));
        grpFiltVlan.setLayoutData(vlanTabGd);

        GridLayout filtVlanGl = new GridLayout();
        filtVlanGl.numColumns = 2;
        filtVlanGl.makeColumnsEqualWidth = false;
        filtVlanGl.horizontalSpacing = 10;
        filtVlanGl.marginHeight = 5;
        filtVlanGl.marginWidth = 5;
        grpFiltVlan.setLayout(filtVlanGl);

        GridData filtVlanGd = new GridData();

        label = new Label(grpFiltVlan, SWT.NONE);
        label.setText(al.bundle.getString("global.enable"));
        label.setLayoutData(filtVlanGd);


        filtVlanGd = new GridData();
        filtVlanGd.widthHint = 30;
        filtVlanGd.horizontalAlignment = GridData.CENTER;

        label = new Label(grpFiltVlan, SWT.NONE);
        label.setText("VID");
        label.setLayoutData(filtVlanGd);

        final ArrayList<Button> btFilVlanList = new ArrayList<Button>();
        final ArrayList<Text> txtFilVlanList = new ArrayList<Text>();


        // get 1st filter VlanControl bit

        filtVlanGd = new GridData();
        filtVlanGd.heightHint = 23;
        filtVlanGd.horizontalAlignment = GridData.CENTER;
        filtVlanGd.grabExcessHorizontalSpace = true;

        // Enable checkbox for the chosen VLAN slot. Checked writes 1 to the slot's VF key,
        // unchecked writes 0, and grayed leaves VF as the device has it.
        final Button btFilVlan = new Button(grpFiltVlan, SWT.CHECK);
        btFilVlan.setLayoutData(filtVlanGd);
        btFilVlanList.add(btFilVlan);
        btFilVlan.addSelectionListener(new SelectionAdapter()
        {
            // SWT has already toggled the selection when this runs, so every branch reads the new
            // state, not the one the user clicked on.
            public void widgetSelected(SelectionEvent e)
            {

                // Remove mode is handled by the else branch: any click leaves the box unchecked
                // and ungrayed, so nothing can be kept or enabled while removing.
                if(!btOpRemove.getSelection())
                {
                    // In change mode a click cycles checked, then grayed, then unchecked, then
                    // checked again. Unchecking an ungrayed box turns it into grayed-and-checked;
                    // the next click unchecks a grayed box, which clears both flags. In add mode
                    // the middle branch never fires, so the box simply toggles.
                    if(((Button)e.widget).getSelection())
                    {
                        ((Button)e.widget).setGrayed(false);
                    }
                    else if(!((Button)e.widget).getSelection() && !((Button)e.widget).getGrayed() && btOpChange.getSelection())
                    {
                        ((Button)e.widget).setGrayed(true);
                        ((Button)e.widget).setSelection(true);
                    }
                    else if(!((Button)e.widget).getSelection() && ((Button)e.widget).getGrayed())
                    {
                        ((Button)e.widget).setGrayed(false);
                        ((Button)e.widget).setSelection(false);
                    }
                }
                else
                {
                    ((Button)e.widget).setGrayed(false);
                    ((Button)e.widget).setSelection(false);
                }
            }
        });

        // get 1st filter VLAN ID

        filtVlanGd = new GridData();
        filtVlanGd.widthHint = 30;

        // VID text field. Its text is both compared with the devices' VID keys during the slot
        // search and written as the new VID, so matching is done on text.
        final Text txtFilVlan = new Text(grpFiltVlan, SWT.BORDER);
        txtFilVlan.setLayoutData(filtVlanGd);
        txtFilVlan.addModifyListener(new ModifyListener()
        {
            @Override
            public void modifyText(ModifyEvent e)
            {
                try
                {
                    // Accepts 0 to 4095 inclusive; 4096 or -1 opens an error box and resets the
                    // field to 0. The reset calls this listener again, which then parses 0 and
                    // passes.
                    int x = Integer.parseInt(txtFilVlan.getText());
                    if(x > 4095 || x < 0)
                    {
                        MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
                        mb.setText(al.bundle.getString("global.error"));
                        mb.setMessage(al.bundle.getString("info.txt199"));
                        mb.open();
                        txtFilVlan.setText("0");
                    }
                    txtFilVlan.setData("VID", txtFilVlan.getText());
                }
                catch (NumberFormatException e1)
                {
                    // An empty field is tolerated silently so the user can clear it while typing;
                    // any other unparsable text, such as 12a, gets the same error and reset to 0.
                    if(!txtFilVlan.getText().equals(""))
                    {
                        MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
                        mb.setText(al.bundle.getString("global.error"));
                        mb.setMessage(al.bundle.getString("info.txt199"));
                        mb.open();
                        txtFilVlan.setText("0");
                    }
                }
            }
        });
        // Set after the listener is attached, so the listener also runs once for the initial
        // value.
        txtFilVlan.setText("0");

        txtFilVlanList.add(txtFilVlan);

        grpFiltVlan.pack();



        vlanTabGd = new GridData();
        vlanTabGd.grabExcessVerticalSpace = true;
        vlanTabGd.verticalAlignment = SWT.FILL;

        // Right column: one header row and one checkbox row in an 11-column grid, so each checkbox
        // falls under its label.
        final Group grpVlanMemb = new Group(grpVlanTab, SWT.NONE);
        grpVlanMemb.setText(al.bundle.getString("info.txt200"));
        grpVlanMemb.setLayoutData(vlanTabGd);

        GridLayout vlanMembGl = new GridLayout();
        vlanMembGl.makeColumnsEqualWidth = false;
        vlanMembGl.marginHeight = 5;
        vlanMembGl.marginWidth = 5;
        vlanMembGl.numColumns=11;
        grpVlanMemb.setLayout(vlanMembGl);



        //for all ports
        GridData vlanMembGd;
        // Labels 1 to 10 head the port columns; the eleventh column, labelled next, is the CPU
        // column.
        for(int i=1; i<=10; i++)
        {
            vlanMembGd = new GridData();
            vlanMembGd.grabExcessHorizontalSpace = true;
            vlanMembGd.horizontalAlignment = GridData.CENTER;

            label = new Label(grpVlanMemb, SWT.CENTER);
            label.setText(""+i);
            label.setLayoutData(vlanMembGd);
        }

        //one for CPU
        vlanMembGd = new GridData();
        vlanMembGd.grabExcessHorizontalSpace = true;
        vlanMembGd.horizontalAlignment = GridData.CENTER;

        label = new Label(grpVlanMemb, SWT.NONE);
        label.setText(al.bundle.getString("info.txt201"));
        label.setLayoutData(vlanMembGd);

        final ArrayList<Button[]> btMembList = new ArrayList<Button[]>();

        // Boxes 0 to 9 stand for ports 1 to 10 and box 10 for the CPU. The send handler relies on
        // this order when it indexes by portNo - 1 and by 10.
        final Button[] btMemb = new Button[11];
        for(int i=1; i<=11; i++)
        {
            vlanMembGd = new GridData();
            vlanMembGd.grabExcessHorizontalSpace = true;
            vlanMembGd.horizontalAlignment = GridData.CENTER;
            vlanMembGd.heightHint = 23;

            btMemb[i-1] = new Button(grpVlanMemb, SWT.CHECK);
            btMemb[i-1].setLayoutData(vlanMembGd);
            // Same three-state cycle as the enable box. On send, grayed-and-checked means this
            // port's membership bit is left unchanged on each device.
            btMemb[i-1].addSelectionListener(new SelectionAdapter()
            {
                public void widgetSelected(SelectionEvent e)
                {

                    if(!btOpRemove.getSelection())
                    {
                        if(((Button)e.widget).getSelection())
                        {
                            ((Button)e.widget).setGrayed(false);
                        }
                        else if(!((Button)e.widget).getSelection() && !((Button)e.widget).getGrayed() && btOpChange.getSelection())
                        {
                            ((Button)e.widget).setGrayed(true);
                            ((Button)e.widget).setSelection(true);
                        }
                        else if(!((Button)e.widget).getSelection() && ((Button)e.widget).getGrayed())
                        {
                            ((Button)e.widget).setGrayed(false);
                            ((Button)e.widget).setSelection(false);
                        }
                    }
                    else
                    {
                        ((Button)e.widget).setGrayed(false);
                        ((Button)e.widget).setSelection(false);
                    }
                }
            });
        }

        btMembList.add(btMemb);

        grpVlanTab.pack();

        // Switching to add clears every grayed mark, because add mode has no leave-unchanged
        // cycle. It keeps each member box's checked state and checks the enable box.
        btOpAddNew.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                for(Button button : btMemb)
                {
                    button.setGrayed(false);
                }
                btFilVlan.setGrayed(false);
                btFilVlan.setSelection(true);
            }
        });

        // Switching to remove clears all member boxes and the enable box. A remove run therefore
        // writes 0 to VF and to every port and CPU membership bit of the found slot.
        btOpRemove.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                for(Button button : btMemb)
                {
                    button.setGrayed(false);
                    button.setSelection(false);
                }
                btFilVlan.setGrayed(false);
                btFilVlan.setSelection(false);
            }
        });


        shellGd = new GridData();
        shellGd.grabExcessVerticalSpace = true;
        shellGd.horizontalAlignment = SWT.FILL;
        shellGd.horizontalSpan = 2;

        Group grpAction = new Group(shell, SWT.NONE);
        grpAction.setLayoutData(shellGd);

        GridLayout actionGl = new GridLayout();
        actionGl.numColumns = 2;
        actionGl.makeColumnsEqualWidth = true;
        actionGl.horizontalSpacing = 15;
        actionGl.marginHeight = 5;
        actionGl.marginWidth = 5;
        grpAction.setLayout(actionGl);

        GridData actionGd = new GridData();
        actionGd.grabExcessHorizontalSpace = true;
        actionGd.horizontalAlignment = SWT.FILL;

        final Button btSend = new Button(grpAction, SWT.PUSH);
        btSend.setText(al.bundle.getString("bt.1"));
        btSend.setLayoutData(actionGd);

        actionGd = new GridData();
        actionGd.grabExcessHorizontalSpace = true;
        actionGd.horizontalAlignment = SWT.FILL;

        final Button btClose = new Button(grpAction, SWT.PUSH);
        btClose.setText(al.bundle.getString("global.buttonClose"));
        btClose.setLayoutData(actionGd);


        // Runs on the UI thread. It locks the form, resets the log and progress, copies every
        // widget value the worker needs into final locals, collects the target devices and starts
        // the worker. The copies are required because SWT widgets may only be read on the UI
        // thread.
        btSend.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                // A blank or space-only field becomes 0 before it is read; the modify listener
                // also fires on this setText.
                if( txtFilVlan.getText().replaceAll(" ", "").equals("") )
                {
                    txtFilVlan.setText("0");
                }



                // Controls stay disabled until the worker's final syncExec or the stop button
                // re-enables them.
                groupTree.setEnabled(false);
                grpOperation.setEnabled(false);
                grpFiltVlan.setEnabled(false);
                grpVlanMemb.setEnabled(false);

                btSend.setEnabled(false);

                // The close button's caption becomes the stop text. The close handler compares
                // against this exact string to tell a running send from an idle dialog.
                btClose.setText(al.bundle.getString("info.txt205"));

                tableLog[0].clearAll();
                tableLog[0].removeAll();
                // Emptying the snapshot lists makes the next click of the filter button capture
                // this run's lines instead of the previous run's.
                msgAll.clear();
                colorAll.clear();

                progressBar[0].setSelection(0);


                // Only add mode is captured as a flag; remove and change share the worker's
                // lookup-by-VID path and differ only in the values written.
                final boolean addNewVlan = btOpAddNew.getSelection();

                final boolean btFilVlanSelection = btFilVlan.getSelection();
                // Grayed on the enable box means keep the device's VF; the captured selection is
                // consulted only when this flag is false.
                final boolean btFilVlanSave = btFilVlan.getGrayed();
                final String txtFilVid = txtFilVlan.getText();

                // VID written into the slot: 0 in remove mode, otherwise the typed VID. The lookup
                // still uses txtFilVid, so in remove mode with 20 typed, the slot holding VID 20
                // gets VID 0.
                final String[] txtFilVidSet = new String[1];
                if(btOpRemove.getSelection())
                {
                    txtFilVidSet[0] = "0";
                }
                else
                {
                    txtFilVidSet[0] = txtFilVlan.getText();
                }

                // For each box, btMembSelection holds the checked state, and btMembSave is true
                // only for checked-and-grayed, the leave-unchanged state.
                final boolean[] btMembSelection = new boolean[11];
                final boolean[] btMembSave = new boolean[11];
                for(int i=0; i<btMemb.length; i++)
                {
                    if(btMemb[i].getSelection())
                    {
                        btMembSelection[i] = true;
                    }
                    else
                    {
                        btMembSelection[i] = false;
                    }

                    if(btMemb[i].getSelection() && btMemb[i].getGrayed())
                    {
                        btMembSave[i] = true;
                    }
                    else
                    {
                        btMembSave[i] = false;
                    }
                }




                // Stays empty when no single tree item carrying a node is selected. The worker
                // then sets the progress maximum to 0, loops zero times and just re-enables the
                // form.
                final ArrayList<DevicesLogicTree.TreeNode> childDeviceNodesList = new ArrayList<DevicesLogicTree.TreeNode>();


                // The guards require exactly one live item holding a node before the cast;
                // getChildDeviceNodesList then fills the passed list in place.
                if(nmpTree.getSelection() != null
                        && nmpTree.getSelectionCount() == 1
                        && nmpTree.getSelection()[0] != null
                        && !nmpTree.getSelection()[0].isDisposed()
                        && nmpTree.getSelection()[0].getData("node") != null)
                {
                    ((DevicesLogicTree.TreeNode)nmpTree.getSelection()[0].getData("node")).getChildDeviceNodesList(childDeviceNodesList);
                }


                // One worker per run. Its reference is kept in thread[0] so the close button and
                // the shell-close listener can interrupt it.
                thread[0] = new Thread(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        // The maximum is set through syncExec because the worker may not touch
                        // widgets directly; syncExec blocks the worker until the UI thread has run
                        // the block.
                        final int[] progressBarMaxValue = new int[] {childDeviceNodesList.size()};
                        progressBar[0].getDisplay().syncExec(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                progressBar[0].setMaximum( progressBarMaxValue[0] );
                            }
                        });

                        boolean stopRequested = false;
                        // The loop ends early on either signal: isInterrupted catches an interrupt
                        // that arrives outside the sleep, and stopRequested catches one that
                        // arrives during the sleep.
                        for(int x=0; x<childDeviceNodesList.size() && !stopRequested && !Thread.currentThread().isInterrupted(); x++)
                        {
                            final DeviceObject device = childDeviceNodesList.get(x).getDeviceObject();


                            // Null devices are skipped entirely, with no log line and no progress
                            // step, so the bar can stop short of its maximum.
                            if(device != null)
                            {
                                // check if device is switch
                                if(device.getDeviceStatus() == 3)
                                {
                                    // start -v vlan change
                                    final String articleNumber = device.getUdpData("M", "ARTNO");
                                    // portCount, looked up from the device's article number,
                                    // bounds the membership scan and the port write loop below.
                                    final int portCount = Switch.getPortCount(articleNumber);


                                    // add vlan
                                    int vlanIndex = -1;
                                    // A one-element array so the log runnable built later can read
                                    // it. It is set only when an enabled slot already holds the
                                    // typed VID.
                                    final boolean[] existAndEnabled = new boolean[1];
                                    if(addNewVlan)
                                    {
                                        // Two candidates are tracked: the first disabled slot, and
                                        // the first disabled slot with no members, which wins when
                                        // found. Example: slots 2 and 5 are disabled, slot 2 lists
                                        // PMV2_3 as 1 and slot 5 lists none; this gives 2 and 5,
                                        // and vlanIndex becomes 5. With only slot 2 disabled,
                                        // vlanIndex becomes 2. With no disabled slot, vlanIndex
                                        // stays -1.
                                        int firstDisabledVlanIndex = -1;
                                        int firstDisabledVlanIndexWithNoPortmembership = -1;
                                        // Slots are numbered 1 to 16. A slot counts as already
                                        // holding this VLAN only when its VF reads 1 and its VID
                                        // text equals txtFilVid.
                                        for(int i=1; i<=16; i++)
                                        {
                                            // first search if vid not exists
                                            if(device.getUdpData("V", "VF"+i).equals("1") && device.getUdpData("V", "VID"+i).equals(txtFilVid))
                                            {
                                                // vid already exists and enabled
                                                existAndEnabled[0] = true;
                                                break;
                                            }
                                        }

                                        // if exists do nothing and send info to user
                                        if(!existAndEnabled[0])
                                        {
                                            // if not exists search for first marked disabled vlan
                                            for(int i=1; i<=16; i++)
                                            {
                                                // A slot with VF 0 is a reuse candidate even if it
                                                // still lists members.
                                                if(device.getUdpData("V", "VF"+i).equals("0"))
                                                {
                                                    if(firstDisabledVlanIndex == -1)
                                                    {
                                                        // first found disabled index set (can have port members)
                                                        firstDisabledVlanIndex = i;
                                                    }

                                                    // search for port members by going into every port
                                                    boolean portMembers = false;
                                                    // Checks the PMV keys numbered 1 through portCount +
                                                    // 1 for this slot; any value other than 0 counts as
                                                    // a member and ends the scan.
                                                    for(int j=1; j<=portCount+1; j++)
                                                    {
                                                        if(!device.getUdpData("V", "PMV"+i+"_"+j).equals("0"))
                                                        {
                                                            // found any port/cpu members
                                                            portMembers = true;
                                                            break;
                                                        }
                                                    }

                                                    // has no port members and also not set the following vlan index then assign.
                                                    if(!portMembers && firstDisabledVlanIndexWithNoPortmembership == -1)
                                                    {
                                                        firstDisabledVlanIndexWithNoPortmembership = i;
                                                    }

                                                    // Once both indexes are known, no later slot can
                                                    // change the choice, so the scan stops.
                                                    if(firstDisabledVlanIndex != -1 && firstDisabledVlanIndexWithNoPortmembership != -1)
                                                    {
                                                        // vlanIndexes found
                                                        break;
                                                    }
                                                }
                                            }
                                        }

                                        // first prio is the index without port members
                                        if(firstDisabledVlanIndexWithNoPortmembership <= 16 && firstDisabledVlanIndexWithNoPortmembership != -1)
                                        {
                                            // index with no port members
                                            vlanIndex = firstDisabledVlanIndexWithNoPortmembership;

                                        }
                                        else if(firstDisabledVlanIndex <= 16 && firstDisabledVlanIndex != -1)
                                        {
                                            // index with any port members
                                            vlanIndex = firstDisabledVlanIndex;
                                        }
                                    }
                                    else
                                    {
                                        // get vlan index with ID
                                        for(int i=1; i<=16; i++)
                                        {
                                            // Remove and change take the first slot whose VID text
                                            // equals the typed VID, whether or not its VF is 1.
                                            // With no match, vlanIndex stays -1 and the device
                                            // gets a red line.
                                            if(device.getUdpData("V", "VID"+i).equals(txtFilVid))
                                            {
                                                // found vid
                                                vlanIndex = i;
                                                break;
                                            }
                                        }

                                    }


                                    // vlan index found add or modify data
                                    if(vlanIndex != -1)
                                    {
                                        // vlanIndex found. add or modify vlan
                                        // change VF and VID for all

                                        String setData = "";
                                        // The enable state is written only when the box is not
                                        // grayed. The VID is written in every mode, so add stores
                                        // the typed VID and remove stores 0.
                                        if(!btFilVlanSave)
                                        {
                                            if(btFilVlanSelection)
                                            {
                                                setData = "1";
                                            }
                                            else
                                            {
                                                setData = "0";
                                            }
                                            device.setDeviceUdpData("V", "VF"+vlanIndex, setData);
                                        }
                                        device.setDeviceUdpData("V", "VID"+vlanIndex, txtFilVidSet[0]);

                                        // change all ports settings
                                        for(int portNo=1; portNo<=portCount; portNo++)
                                        {
                                            // getPortVlanMemberBitNo maps a port to a bit number.
                                            // Numbers 0 to 7 go to the PMV key with that number,
                                            // and 8 or above go to the EPMV key with 8 subtracted,
                                            // so a port on bit 10 of slot 3 is written as EPMV3_2.
                                            if(Switch.getPortVlanMemberBitNo(articleNumber, portNo) < 8)
                                            {
                                                // no extended port
                                                if(!btMembSave[portNo-1])
                                                {
                                                    // Ports whose box is grayed-and-checked are skipped,
                                                    // so the device keeps its current bit.
                                                    device.setDeviceUdpData("V", "PMV"+vlanIndex+"_"+Switch.getPortVlanMemberBitNo(articleNumber, portNo), (btMembSelection[portNo-1] ? "1" : "0"));
                                                }
                                            }
                                            else
                                            {
                                                // extended port
                                                if(!btMembSave[portNo-1])
                                                {
                                                    device.setDeviceUdpData("V", "EPMV"+vlanIndex+"_"+ (Switch.getPortVlanMemberBitNo(articleNumber, portNo) - 8), (btMembSelection[portNo-1] ? "1" : "0"));
                                                }
                                            }
                                        }

                                        // change now CPU Bit
                                        if(Switch.getPortVlanMemberBitNo(articleNumber, 0) < 8)
                                        {
                                            //no extended port
                                            if(!btMembSave[10])
                                            {
                                                // The CPU uses port number 0 for the bit lookup and
                                                // box 10 for its state, with the same PMV and EPMV
                                                // split by bit 8.
                                                device.setDeviceUdpData("V", "PMV"+vlanIndex+"_"+Switch.getPortVlanMemberBitNo(articleNumber, 0), (btMembSelection[10] ? "1" : "0"));
                                            }
                                        }
                                        else
                                        {
                                            // the CPU Bit is assign on an extended register
                                            if(!btMembSave[10])
                                            {
                                                device.setDeviceUdpData("V", "EPMV"+vlanIndex+"_"+ (Switch.getPortVlanMemberBitNo(articleNumber, 0) - 8), (btMembSelection[10] ? "1" : "0"));
                                            }
                                        } // CPU port



                                        // Logged in green before anything is sent; the outcome of
                                        // the send is added as a further line after it.
                                        tableLog[0].getDisplay().syncExec(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                TableItem item = new TableItem(tableLog[0], SWT.NONE);
                                                item.setForeground(tableLog[0].getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
                                                item.setText(device.getDeviceAddress()+": "+al.bundle.getString("msg.txt32"));

                                            }
                                        });


                                        // send data to devices
                                        DeviceSelvevioUdpGetSetData sender = new DeviceSelvevioUdpGetSetData(device);
                                        // Sends the device's V frame first. A result of -1
                                        // triggers a second attempt with the M frame, and that
                                        // second result replaces the first.
                                        int returnCode = sender.sendDeviceFrameSettings("V", device.getDeviceUdpDataSendFrame("V"));

                                        // if response code = -1 then use old command send
                                        returnCode = (returnCode == -1) ? sender.sendDeviceFrameSettings("M", device.getDeviceUdpDataSendFrame("M")) : returnCode;


                                        // After the fallback, -1 leads to the wait-and-verify
                                        // branch, while any other value is shown in red through
                                        // Switch.resolveSecuredSessionResponseCode.
                                        if(returnCode != -1)
                                        {
                                            // sending failed, show the response code
                                            final int returnCodeFin = returnCode;
                                            tableLog[0].getDisplay().syncExec(new Runnable()
                                            {
                                                @Override
                                                public void run()
                                                {
                                                    TableItem item = new TableItem(tableLog[0], SWT.NONE);
                                                    item.setForeground(tableLog[0].getDisplay().getSystemColor(SWT.COLOR_RED));
                                                    item.setText(device.getDeviceAddress()+": "+Switch.resolveSecuredSessionResponseCode(returnCodeFin));
                                                }
                                            });
                                        }
                                        else
                                        {
                                            try
                                            {
                                                // Waits 4 s after a send before calling
                                                // checkSwitchDataSend, whose result picks the green
                                                // or red line. An interrupt is logged, the check
                                                // still runs, and the run then ends.
                                                Thread.sleep(4000);
                                            }
                                            catch (Exception e1)
                                            {
                                                NmpLogManager.getLogManager().debugLog(e1);
                                                // The flag is needed because an InterruptedException
                                                // from sleep clears the thread's interrupted status,
                                                // so the loop's isInterrupted test alone would not
                                                // see this interrupt.
                                                stopRequested = stopRequested || e1 instanceof InterruptedException;
                                            }

                                            //Send successfully to device
                                            final boolean status = al.checkSwitchDataSend(device, 4, true);
                                            tableLog[0].getDisplay().syncExec(new Runnable()
                                            {
                                                @Override
                                                public void run()
                                                {
                                                    TableItem item = new TableItem(tableLog[0], SWT.NONE);
                                                    if(status)
                                                    {
                                                        item.setForeground(tableLog[0].getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
                                                        item.setText(device.getDeviceAddress()+": "+al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40"));
                                                    }
                                                    else
                                                    {
                                                        item.setForeground(tableLog[0].getDisplay().getSystemColor(SWT.COLOR_RED));
                                                        item.setText(device.getDeviceAddress()+": "+al.bundle.getString("msg.txt37")+"  "+al.bundle.getString("msg.txt41"));
                                                    }
                                                }
                                            });
                                        }
                                    }
                                    else
                                    {
                                        // no found vlan index
                                        tableLog[0].getDisplay().syncExec(new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                TableItem item = new TableItem(tableLog[0], SWT.NONE);
                                                // In add mode, existAndEnabled tells apart two
                                                // causes: no disabled slot was free, or the VID
                                                // already sits in an enabled slot. In remove and
                                                // change mode, the VID was not found.
                                                if(addNewVlan)
                                                {
                                                    if(!existAndEnabled[0])
                                                    {
                                                        item.setForeground(tableLog[0].getDisplay().getSystemColor(SWT.COLOR_RED));
                                                        item.setText(device.getDeviceAddress()+": "+al.bundle.getString("info.txt637"));
                                                    }
                                                    else
                                                    {
                                                        item.setForeground(tableLog[0].getDisplay().getSystemColor(SWT.COLOR_RED));
                                                        item.setText(device.getDeviceAddress()+": "+al.bundle.getString("info.txt638"));
                                                    }
                                                }
                                                else
                                                {
                                                    item.setForeground(tableLog[0].getDisplay().getSystemColor(SWT.COLOR_RED));
                                                    item.setText(device.getDeviceAddress()+": "+al.bundle.getString("info.txt639"));
                                                }
                                            }
                                        });
                                    }

                                }
                                else
                                {
                                    // device is not a switch
                                    tableLog[0].getDisplay().syncExec(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            TableItem item = new TableItem(tableLog[0], SWT.NONE);
                                            item.setForeground(tableLog[0].getDisplay().getSystemColor(SWT.COLOR_RED));
                                            item.setText(device.getDeviceAddress()+": "+al.bundle.getString("info.txt640"));
                                        }
                                    });

                                }


                                // increase progress
                                tableLog[0].getDisplay().syncExec(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        // Counted once per non-null device, whatever its outcome,
                                        // after that device's lines are logged.
                                        progressBar[0].setSelection(progressBar[0].getSelection()+1);
                                    }
                                });
                            }
                        } //for


                        // Runs once the loop ends, normally or on stop, and restores the form and
                        // the close caption. It is the only re-enabling when the run is not
                        // stopped through the close button.
                        groupTree.getDisplay().syncExec(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                groupTree.setEnabled(true);
                                grpOperation.setEnabled(true);
                                grpFiltVlan.setEnabled(true);
                                grpVlanMemb.setEnabled(true);

                                btSend.setEnabled(true);

                                btClose.setText(al.bundle.getString("global.buttonClose"));
                            }
                        });



                    }
                });

                // The handler returns right after starting the worker, so the UI stays responsive
                // and the close button can act as stop.
                thread[0].start();



            }
        });


        btClose.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                // Compares the caption with the stop text set by the send handler. While it
                // matches, a click interrupts the worker and unlocks the form instead of closing.
                // Otherwise it closes the shell, which goes through the shell-close listener.
                if(btClose.getText().equals(al.bundle.getString("info.txt205")))
                {
                    // Controls are re-enabled here without waiting for the worker. The worker ends
                    // at its next loop test or when its sleep is interrupted, and its final
                    // syncExec then re-enables them again.
                    thread[0].interrupt();

                    groupTree.setEnabled(true);
                    grpOperation.setEnabled(true);
                    grpFiltVlan.setEnabled(true);
                    grpVlanMemb.setEnabled(true);

                    btSend.setEnabled(true);

                    btClose.setText(al.bundle.getString("global.buttonClose"));
                }
                else
                {

                    shell.close();
                }

            }
        });


        shellGd = new GridData();
        shellGd.horizontalAlignment = GridData.FILL;
        shellGd.grabExcessHorizontalSpace = true;
        shellGd.horizontalSpan = 2;

        // Created after the send handler that uses it; each run sets the maximum to its device
        // count.
        progressBar[0] = new ProgressBar(shell, SWT.SMOOTH | SWT.HORIZONTAL | SWT.BORDER);
        progressBar[0].setMinimum(0);
        progressBar[0].setLayoutData(shellGd);



        shellGd = new GridData();
        shellGd.horizontalAlignment = GridData.FILL;
        shellGd.grabExcessHorizontalSpace = true;
        shellGd.horizontalSpan = 2;
        shellGd.heightHint=100;

        // Log table whose item foreground color carries the outcome: dark green for progress and
        // success, red for problems. The filter button relies on that color.
        tableLog[0] = new Table(shell, SWT.BORDER);
        tableLog[0].setHeaderVisible(false);
        tableLog[0].setLayoutData(shellGd);
        tableLog[0].setLinesVisible(false);

        shellGd = new GridData();
        shellGd.horizontalAlignment = SWT.FILL;
        shellGd.grabExcessHorizontalSpace = true;

        Button filterMessages = new Button(shell, SWT.PUSH);
        filterMessages.setText(al.bundle.getString("info.txt641"));
        filterMessages.setLayoutData(shellGd);
        // The data key show holds 1 when the next click should show only red lines, and 0 when it
        // should show all lines.
        filterMessages.setData("show", 1);
        filterMessages.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                // The log snapshot is taken only while msgAll is empty, i.e. on the first click
                // after each send.
                // Later clicks rebuild the table from that snapshot.
                if(msgAll.size() == 0)
                {
                    for(TableItem item : tableLog[0].getItems())
                    {
                        msgAll.add(item.getText());
                        colorAll.add(item.getForeground());
                    }
                }

                tableLog[0].clearAll();
                tableLog[0].removeAll();


                // Red lines are found by comparing each saved color with the display's system red;
                // dark green lines drop out of this view but remain in msgAll.
                if(((Integer)(((Button)e.widget).getData("show"))) == 1)
                {
                    for(int i=0; i<msgAll.size(); i++)
                    {
                        if(colorAll.get(i).equals(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_RED)))
                        {
                            TableItem item = new TableItem(tableLog[0], SWT.NONE);
                            item.setText(msgAll.get(i));
                            item.setForeground(colorAll.get(i));
                        }
                    }

                    ((Button)e.widget).setData("show", 0);
                    ((Button)e.widget).setText(al.bundle.getString("info.txt1062"));
                }
                else
                {

                    // Rebuilds the full log from the snapshot, in its original order and colors.
                    for(int i=0; i<msgAll.size(); i++)
                    {
                        TableItem item = new TableItem(tableLog[0], SWT.NONE);
                        item.setText(msgAll.get(i));
                        item.setForeground(colorAll.get(i));
                    }

                    ((Button)e.widget).setData("show", 1);
                    ((Button)e.widget).setText(al.bundle.getString("info.txt1063"));
                }
            }
        });


        shellGd = new GridData();
        shellGd.horizontalAlignment = SWT.FILL;
        shellGd.grabExcessHorizontalSpace = true;

        Button saveMessages = new Button(shell, SWT.PUSH);
        saveMessages.setText(al.bundle.getString("info.txt642"));
        saveMessages.setLayoutData(shellGd);
        saveMessages.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {

                // Saving is offered only when the table has lines. It writes the table as
                // currently shown, so a filtered view saves only its red lines.
                if(tableLog[0].getItemCount() != 0)
                {
                    FileDialog fd = new FileDialog(shell, SWT.SAVE);
                    fd.setFileName("VLAN_log.txt");
                    fd.setFilterExtensions(new String[] {".txt"});
                    String path = fd.open();

                    if(path != null)
                    {

                        File logFile = new File(path);
                        try
                        {
                            // The writer shares the RandomAccessFile's descriptor, so seeking to
                            // the end first makes each save append after any existing content
                            // instead of overwriting it. Saving to the same file twice keeps both
                            // logs.
                            RandomAccessFile raf = new RandomAccessFile(logFile, "rw");
                            Writer writer = new OutputStreamWriter(new FileOutputStream(raf.getFD()));
                            raf.seek(raf.length());
                            for(int i=0; i<tableLog[0].getItemCount(); i++)
                            {
                                // Each line is written with a plain line feed and flushed at once;
                                // the writer uses the platform default charset.
                                writer.write(tableLog[0].getItem(i).getText()+"\n");
                                writer.flush();
                            }

                            raf.close();
                        }
                        catch (FileNotFoundException e1)
                        {

                        }
                        catch (IOException e1)
                        {

                        }

                    }

                }
            }
        });


        // The layout is attached only now, after every child exists, and pack sizes the shell to
        // their preferred sizes.
        shell.setLayout(shellGl);
        shell.pack();

        shell.addShellListener(new ShellAdapter()
        {
            @Override
            public void shellClosed(ShellEvent e)
            {
                // Closing while the worker is alive asks for confirmation. Yes interrupts the
                // worker and lets the close proceed; no sets doit to false and keeps the dialog
                // open. With no live worker, the close goes ahead at once.
                if(thread[0] != null && thread[0].isAlive())
                {
                    MessageBox mb = new MessageBox(shell, SWT.ICON_QUESTION | SWT.YES | SWT.NO);
                    mb.setMessage(al.bundle.getString("info.txt643"));
                    int response = mb.open();
                    if(response == SWT.YES)
                    {
                        thread[0].interrupt();
                        e.doit = true;
                    }
                    else
                    {
                        e.doit = false;
                    }
                }
                else
                {
                    e.doit = true;
                }
            }
        });


        shell.open();

        // Local event loop that dispatches events until the shell is disposed, sleeping when none
        // are pending. This loop is what makes the method block until the dialog closes.
        while (!shell.isDisposed())
        {
            if(!shell.getDisplay().readAndDispatch())
                shell.getDisplay().sleep();
        }
    }
}
