/*
 * Builds a modal SWT window for one device that lists the CLI scripts stored on it and lets the
 * user generate, delete, execute, copy, edit, save, upload and download them through G6Actions and
 * DeviceHttpGetSetData. display() first calls loadConfigData() to fetch the configuration folders
 * and the script list. Only if that succeeds does it build the shell, where addDataComposite fills
 * two folder combos from the folders and a script table from the scripts. The shared fields
 * (scripts, selectedScript, scriptList, cliText and the save/upload buttons) link the table's
 * selection listener to every button. After a change on the device, refreshGui re-reads the list
 * on the UI thread and fires the selection again, so the editor follows the first row.
 */
package com.selvevio.device.xmlG6Switches.gui;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.xmlG6Switches.utilities.ConfigHandler;
import com.selvevio.device.xmlG6Switches.utilities.G6Actions;
import com.selvevio.device.xmlG6Switches.utilities.G6XmlResponse;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceHttpGetSetData;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiActions;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.gui.MsgBox;
import com.selvevio.log.NmpLogManager;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Not a widget itself: it owns no shell until display() runs, and the widget fields below stay
 * null until addConfigurationsTransformScript and addListOfCliScripts have built them, so the
 * listeners and refreshGui depend on that build order.
 */
public class ConfigCliScriptsWindow {

    /**
     * Used here only to read localized strings from its resource bundle: the error box title and
     * the Close button label.
     */
    final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

    protected ArrayList<ConfigHandler> configFiles = new ArrayList<ConfigHandler>();// container for temporary
    // data
    protected DeviceObject device = null;
    /**
     * Overwritten in the constructor with the device address appended after " - ", and read by
     * display() as the shell text, so a later setTitle only affects windows opened afterwards.
     */
    private String title = "CLI Scripts";
    private Shell parentShell = null;

    // CONSTRUCTOR --------------------------------------------------------------------------------------------

    /**
     * Constructor for the ConfigCliScriptsWindow class.
     * 
     * @param parentShell
     * @param device
     */
    public ConfigCliScriptsWindow(Shell parentShell, DeviceObject device) {
        // Uses the parameter rather than the field (assigned on the next line), so a null device
        // fails here with a NullPointerException before any field is set.
        setTitle(title + " - " + device.getDeviceAddress());
        this.device = device;
        this.parentShell = parentShell;
    }

    // PUBLIC METHODS FOR RECEIVING/SENDING DATA TO THE PANEL FROM THE WINDOW ---------------------------------

    public void addDataComposite(Composite dataComposite) {
        // Order matters: the transform group reads the folders field, and the script list group
        // creates scriptList, cliText and the buttons that refreshGui and the selection listener
        // rely on.
        addConfigurationsTransformScript(dataComposite);
        addListOfCliScripts(dataComposite);
    }

    public void display() {
        // Must run before any widget is built, because both add methods read the folders and
        // scripts fields that it fills; if it fails, only an error box is shown and no window
        // opens.
        if (loadConfigData()) {
            // defines the main shell and the main container (placed in a
            // scrolled composite)
            Shell shell = new Shell(parentShell, SWT.APPLICATION_MODAL | SWT.SHELL_TRIM);
            shell.setText(title);
            // Places the new window 100 pixels right of and below the parent's top-left corner,
            // before GuiActions may replace the bounds further down.
            shell.setLocation(parentShell.getLocation().x + 100, parentShell.getLocation().y + 100);
            shell.setImage(parentShell.getImage());
            GridLayout shellGl = new GridLayout();
            shellGl.numColumns = 1;
            shellGl.makeColumnsEqualWidth = false;
            shellGl.marginHeight = 5;
            shellGl.marginWidth = 5;
            shellGl.horizontalSpacing = 5;
            shell.setLayout(shellGl);
            // The data groups live in a scrolled area so that a tall content (the 250-pixel editor
            // plus the table and forms) can still be reached in a small window.
            ScrolledComposite sc = new ScrolledComposite(shell, SWT.H_SCROLL | SWT.V_SCROLL);
            GridData shellGd = new GridData();
            shellGd.grabExcessHorizontalSpace = true;
            shellGd.horizontalAlignment = SWT.FILL;
            shellGd.grabExcessVerticalSpace = true;
            shellGd.verticalAlignment = SWT.FILL;
            sc.setLayoutData(shellGd);
            RowLayout rl = new RowLayout(SWT.VERTICAL);
            // With fill set, every group in the vertical row is stretched to the width of the
            // widest one.
            rl.fill = true;
            final Composite container = new Composite(sc, SWT.NONE);
            container.setLayout(rl);
            // displays the data from the derived classes and adds/activates
            // the standard buttons
            try {
                // Any exception while building the groups is only logged, so the window still
                // opens with whatever widgets were created before the failure.
                addDataComposite(container);
            } catch (Exception e) {
                NmpLogManager.getLogManager().debugLog(e);
            }
            // The base version adds nothing; the shell is passed as the main container and the
            // scrolled content as the data container.
            addAddEntryButton(shell, container);
            // The Close button goes on the shell below the scrolled area, not inside it, so it
            // stays visible however the content is scrolled.
            addActionButtons(shell);
            // the main container is placed in the scrolled composite and
            // displays the shell
            container.pack();
            sc.setContent(container);
            sc.setFocus();
            // Closing through the title bar runs fireCloseAction as well, not only the Close
            // button.
            addShellCloseListener(shell);
            shell.pack();
            // If no bounds are returned, the size from shell.pack() is kept.
            Rectangle rect = GuiActions.calculateWindowSizeAndPosition(shell);
            if (rect != null)
                shell.setBounds(rect);
            shell.open();
        } else {
            // Shown on the parent shell because no window of this class exists when loading
            // failed.
            MessageBox mb = new MessageBox(parentShell, SWT.ERROR);
            mb.setText(al.bundle.getString("global.error"));
            mb.setMessage("Problem reading device info!");
            mb.open();
        }

    }

    // ADDS A LISTENER TO THE SHELL TO LISTEN FOR CLOSE EVENTS -------------------------------------------------

    /**
     * Adds buttons to the configuration window for adding entrys. To be executed by the derived classes.
     * 
     * @param mainContainer
     * @param dataContainer
     */
    protected void addAddEntryButton(Composite mainContainer, Composite dataContainer) {
    }

    /**
     * Adds a shell listener to the configuration window that runs the close action.
     * 
     * @param shell
     */
    private void addShellCloseListener(final Shell shell) {
        shell.addShellListener(new ShellAdapter() {
            // Only the hook is called; the shell closes by its normal close handling afterwards.
            public void shellClosed(ShellEvent e) {
                fireCloseAction(shell);
            }
        });
    }

    public String getTitle() {
        return title;
    }

    /**
     * The parameter name is misleading: the value is the whole window title.
     */
    public void setTitle(String protocol) {
        this.title = protocol;
    }

    // ----------------------------------------------------------------------------------------------------------

    private ArrayList<HashMap<String, String>> folders = null;
    /**
     * Besides holding the folder choices, both combos serve refreshGui as a test for whether the
     * window is still open.
     */
    private Combo cbCfg1 = null;
    private Combo cbCfg2 = null;

    /**
     * Builds the compare group: two folder combos and one button that starts the device's compare
     * action and then polls for its end so new scripts show up in the list.
     */
    private void addConfigurationsTransformScript(final Composite dataComposite) {
        Group group = new Group(dataComposite, SWT.NONE);
        group.setText("Generate CLI scripts to transform configurations to each other");
        GridLayout groupGl = new GridLayout(3, false);
        groupGl.horizontalSpacing = 15;
        group.setLayout(groupGl);
        Label label = new Label(group, SWT.NONE);
        label.setText("Configuration 1");
        label.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false));
        cbCfg1 = new Combo(group, SWT.BORDER | SWT.READ_ONLY);
        cbCfg1.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));
        Button btGenerateCliScript = new Button(group, SWT.PUSH);
        btGenerateCliScript.setText("Generate CLI scripts");
        // Spans two rows, so in the three-column grid the button sits to the right of both combo
        // rows.
        btGenerateCliScript.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, true, false, 1, 2));
        label = new Label(group, SWT.NONE);
        label.setText("Configuration 2");
        label.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false));
        cbCfg2 = new Combo(group, SWT.BORDER | SWT.READ_ONLY);
        cbCfg2.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));
        // fills the cb
        cbCfg1.add("running");
        cbCfg1.add("factory");
        cbCfg2.add("running");
        cbCfg2.add("factory");
        // Each folder entry is a map whose "folderlist" key holds the folder name; entries without
        // it, and the names submitted, template, running and factory, are skipped, so running and
        // factory appear once. Example: folders running and backup1 give the choices running,
        // factory, backup1.
        if (folders != null) {
            for (int i = 0; i < folders.size(); i++) {
                if (folders.get(i) != null && folders.get(i).get("folderlist") != null
                        && !folders.get(i).get("folderlist").equals("submitted")
                        && !folders.get(i).get("folderlist").equals("template")
                        && !folders.get(i).get("folderlist").equals("running")
                        && !folders.get(i).get("folderlist").equals("factory")) {
                    cbCfg1.add(folders.get(i).get("folderlist"));
                    cbCfg2.add(folders.get(i).get("folderlist"));
                }
            }
        }
        // Index 0 is running and index 1 is factory, both added above, so the initial pair is
        // always valid and different.
        cbCfg1.select(0);
        cbCfg2.select(1);
        // listener
        btGenerateCliScript.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // Compares the shown names; the same folder twice only gives an error box and
                // nothing is sent to the device.
                if (cbCfg1.getText().equals(cbCfg2.getText())) {
                    MsgBox.displayBox(dataComposite.getShell(), SWT.ERROR, "Error",
                            "Select different configuration folders");
                } else {
                    // In this file, code 7 marks an action the user started, 8 a reported success
                    // and 9 a reported failure.
                    EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, "Start action [action: compare_configuration "+cbCfg1.getText()+" "+cbCfg2.getText()+"]", false);
                    // The steps run in order: start the compare, inform the user, open a progress
                    // window on the same log key that the poller reads, then start the poller.
                    new G6Actions(device).fireAction_compare_configuration(cbCfg1.getText(),cbCfg2.getText());
                    MsgBox.displayBox(dataComposite.getShell(), SWT.ICON_WORKING, "Script Execution",
                            "CLI scripts will be generated.\nIt may take some seconds until they are accessible.");
                    new G6ActionProgressTester(dataComposite.getShell(), device,
                            "files.configuration.compare_configuration").displayActionProgressWindow(true);
                    // Without this step, the scripts produced by the compare would only appear
                    // after some other reload of the list.
                    startRefreshListIndicator();
                }
            }
        });
    }

    /**
     * Polls the compare action log until it reports the end of the action (or the download fails
     * repeatedly) and then refreshes the script list.
     */
    private void startRefreshListIndicator() {
        // Checks the compare log once a second. It stops when either end marker appears, in any
        // letter case, or after 5 failed downloads (a null result or an exception) in total. A log
        // that downloads without a marker does not count as a failure, so the loop goes on until a
        // marker appears or the window is closed.
        Runnable longJob = new Runnable() {
            public void run() {
                boolean scriptExecuted = false;
                // Counts down from 5 on each failed download and never resets, so failures need
                // not be consecutive to end the loop.
                int dataNullCounter = 5;
                DeviceHttpGetSetData deviceHttp = new DeviceHttpGetSetData(device);
                do {
                    // wait
                    try {
                        // The sleep is inside the try, so an interrupt is treated like a failed
                        // download and also lowers the counter.
                        Thread.sleep(1000);
                        // download log file
                        byte[] data = deviceHttp.downloadScriptLogsTextFile(device.getDeviceAddress(),
                                "files.configuration.compare_configuration");
                        if (data != null) {
                            // Decoded with the platform default charset.
                            String log = new String(data);
                            if (log.toLowerCase().indexOf("end of action command") != -1
                                    || log.toLowerCase().indexOf("end of action response") != -1)
                                scriptExecuted = true;
                        } else
                            dataNullCounter--;
                    } catch (Exception e1) {
                        NmpLogManager.getLogManager().debugLog(e1);
                        dataNullCounter--;
                    }
                    if (dataNullCounter == 0 && !scriptExecuted)
                        scriptExecuted = true;// leave do while
                } while (!scriptExecuted && !scriptList.isDisposed());
                // refreshGui is handed to the UI thread; it checks the combos for disposal itself,
                // so a closed window leads to no widget access.
                GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
                    public void run() {
                        refreshGui();
                    }
                });
            }
        };
        // The job runs on its own thread, so the window stays responsive while this polls, which
        // takes at least one second per round.
        new Thread(longJob).start();
    }

    /**
     * Each entry maps "scrlist" to the script name and optionally "size" and "time"; filled by
     * loadConfigData and replaced by getInfoFromDevice.
     */
    private ArrayList<HashMap<String, String>> scripts = null;
    /**
     * Name of the selected table row, or null when none is selected; every script button sends
     * this value to the device.
     */
    private String selectedScript = null;
    private Table scriptList = null;
    private Text cliText = null;
    private Button btSaveAs = null;
    private Button btSaveAsOnLocalDisk = null;
    private Button uploadSelectedScript = null;

    /**
     * Builds three groups: the script table with delete, execute and copy, the editor with its
     * save buttons, and the server upload/download form. All of them are wired through the table's
     * selection listener at the end.
     */
    private void addListOfCliScripts(final Composite dataComposite) {
        Group group = new Group(dataComposite, SWT.NONE);
        group.setText("Available CLI Scripts");
        // Four equal columns: the table spans all of them, and the row below holds the delete,
        // execute and copy buttons and the copy-name field.
        GridLayout groupGl = new GridLayout(4, true);
        group.setLayout(groupGl);
        GridData gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false, 4, 1);
        // Fixed height of 100 pixels, so longer lists scroll inside the table instead of growing
        // the window.
        gd.heightHint = 100;
        scriptList = new Table(group, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
        scriptList.setLayoutData(gd);
        scriptList.setLinesVisible(true);
        scriptList.setHeaderVisible(true);
        scriptList.setBackground(scriptList.getDisplay().getSystemColor(SWT.COLOR_WHITE));
        String columns[] = { "Name", "Size (Bytes)", "Time" };
        for (String columnName : columns) {
            TableColumn tc = new TableColumn(scriptList, SWT.NONE);
            tc.setText(columnName);
        }
        if (scripts != null) {
            for (int i = 0; i < scripts.size(); i++) {
                // Entries without a name are skipped; a missing size or time is shown as an empty
                // cell.
                if (scripts.get(i) != null && scripts.get(i).get("scrlist") != null) {
                    TableItem ti = new TableItem(scriptList, SWT.NONE);
                    ti.setText(new String[] { scripts.get(i).get("scrlist"),
                            scripts.get(i).get("size") != null ? scripts.get(i).get("size") : "",
                            scripts.get(i).get("time") != null ? scripts.get(i).get("time") : "" });
                }
            }
            // Columns are packed after filling, so their widths fit the longest text; packing an
            // empty table would leave only header widths.
            for (int i = 0; i < scriptList.getColumnCount(); i++) {
                scriptList.getColumn(i).pack();
            }
            // On an empty table these calls select nothing; the notify call at the end of this
            // method then takes the empty-selection branch.
            scriptList.select(0);
            scriptList.setSelection(0);
        }
        final Button btDeletedSelected = new Button(group, SWT.PUSH);
        btDeletedSelected.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, true, 1, 1));
        btDeletedSelected.setText("Delete selected script");
        btDeletedSelected.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
                        "Delete configuration CLI script [Script name: "
                                + selectedScript + "]", false);
                // selectedScript may be null if nothing is selected, since this button is disabled
                // only through the selection listener.
                boolean test = (new G6Actions(device)).fireAction_delete_cli_script(selectedScript);
                if (test) {
                    EventManager.getEventManager().deviceEvent(device, 8,
                            "Configuration CLI script was deleted! [Script name: " + selectedScript + "]", false);
                    // refreshGui only queues the reload; the selection event fired next runs at
                    // once on the current table, and the queued reload fires it again after
                    // refilling.
                    refreshGui();
                    scriptList.notifyListeners(SWT.Selection, null);
                } else {
                    EventManager.getEventManager().deviceEvent(device, 9,
                            "Configuration CLI script was not deleted! [Script name: " + selectedScript + "]", false);
                    MsgBox.displayBox(dataComposite.getShell(), SWT.ERROR, "Delete Script",
                            "Script was not deleted!");
                }
            }
        });
        // execute
        final Button btExecuteSelected = new Button(group, SWT.PUSH);
        btExecuteSelected.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, true, 1, 1));
        btExecuteSelected.setText("Execute selected script");
        btExecuteSelected.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
                        "Execute configuration CLI script [Script name: "
                                + selectedScript + "]", false);
                // On failure only an error box appears; on success a progress window follows the
                // "files.scripts.execute" action.
                boolean test = (new G6Actions(device)).fireAction_execute_cli_script(selectedScript);
                if (!test) {
                    EventManager.getEventManager().deviceEvent(device, 9,
                            "Configuration CLI script was not executed correctly! [Script name: " + selectedScript + "]", false);
                    MsgBox.displayBox(dataComposite.getShell(), SWT.ERROR, "Execute Script",
                            "Script was not executed!");
                } else {
                    new G6ActionProgressTester(dataComposite.getShell(), device, "files.scripts.execute")
                            .displayActionProgressWindow(false);
                    EventManager.getEventManager().deviceEvent(device, 8,
                            "Configuration CLI script was executed! [Script name: " + selectedScript + "]", false);
                }
                // Requested after both outcomes, so the device data is polled again whether or not
                // the script ran.
                GuiActions.getGuiActionsInstance().devicePollRequest(device, true, true);
            }
        });
        // copy
        final Button btCopySelected = new Button(group, SWT.PUSH);
        btCopySelected.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, true, 1, 1));
        btCopySelected.setText("Copy selected script to file");
        final Text txtCopyName = new Text(group, SWT.BORDER);
        // Limits the target name to 128 characters.
        txtCopyName.setTextLimit(128);
        txtCopyName.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, true, 1, 1));
        txtCopyName.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                // Spaces are stripped as they are typed, e.g. "my script" becomes "myscript"; the
                // setText fires this listener again, but that pass finds no space and stops.
                if (txtCopyName.getText().indexOf(" ") != -1) {
                    txtCopyName.setText(txtCopyName.getText().replaceAll(" ", ""));
                }
            }
        });
        btCopySelected.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
                        "Copy configuration CLI script [Script name: " + selectedScript + "]", false);
                // Copies the selected script on the device under the name typed in the field; on
                // success the list is reloaded so the copy appears.
                boolean test = (new G6Actions(device)).fireAction_copy_cli_script(selectedScript, txtCopyName.getText());
                if (test) {
                    EventManager.getEventManager().deviceEvent(device, 8,
                            "Configuration CLI script was copied! [Script name: " + selectedScript + "]", false);
                    refreshGui();
                } else {
                    EventManager.getEventManager().deviceEvent(device, 9,
                            "Configuration CLI script was not copied! [Script name: " + selectedScript + "]", false);
                    MsgBox.displayBox(dataComposite.getShell(), SWT.ERROR, "Copy Script", "Script was not copied!");
                }
            }
        });
        
        // The editor group: one multi-line text for the script content and a row with the target
        // name and two save buttons.
        group = new Group(dataComposite, SWT.NONE);
        group.setText("CLI Script editor");
        groupGl = new GridLayout(3, true);
        group.setLayout(groupGl);
        // text for the cli scripts content
        gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false, 3, 1);
        gd.heightHint = 250;
        gd.widthHint = 600;
        // The user can edit the text, and both save buttons write this edited text, not the copy
        // stored on the device.
        cliText = new Text(group, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
        cliText.setLayoutData(gd);

        Composite c = new Composite(group, SWT.NONE);
        GridLayout cGl = new GridLayout(5, false);
        c.setLayout(cGl);
        // A row of label, name field and two save buttons, centred under the editor.
        c.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, true, false, 4, 1));

        Label l = new Label(c, SWT.NONE);
        l.setText("Script name:");
        l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));
        GridData cGd = new GridData(SWT.BEGINNING, GridData.CENTER, false, false);
        cGd.widthHint = 150;
        // Filled with the selected script's name by the selection listener; the user may change it
        // to save under another name.
        final Text scriptNameText = new Text(c, SWT.BORDER);
        scriptNameText.setLayoutData(cGd);
        btSaveAs = new Button(c, SWT.PUSH);
        btSaveAs.setText("Save script as (on device)");
        btSaveAs.setLayoutData(new GridData());
        btSaveAs.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                try {
                    EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,
                            "Saving configuration CLI script as [Script name: "
                                    + selectedScript + ", new name: " + scriptNameText.getText() + "]", false);
                    DeviceHttpGetSetData deviceHttpGetSetData = new DeviceHttpGetSetData(device);
                    // The editor text is sent as bytes in the platform default charset, under the
                    // name in the name field.
                    G6XmlResponse g6XmlResponse = deviceHttpGetSetData.uploadCliScriptFile(
                            device.getDeviceAddress(), scriptNameText.getText(), cliText.getText().getBytes());
                    // Success needs both a positive response and a message without "ERROR";
                    // otherwise the device's message is logged and shown.
                    if (g6XmlResponse.isPositiveResponse() && g6XmlResponse.getResponseMessage().indexOf("ERROR") == -1) {
                        EventManager.getEventManager().deviceEvent(device, 8,
                                "Configuration CLI script was saved! [Script name: " + selectedScript + ", new name: "
                                        + scriptNameText.getText() + "]", false);
                        MsgBox.displayBox(dataComposite.getShell(), SWT.ICON_INFORMATION, "Save script as", "Script "
                                + selectedScript + " was saved as " + scriptNameText.getText() + "!");
                        refreshGui();
                    } else {
                        EventManager.getEventManager().deviceEvent(device, 9,
                                "Configuration CLI script was not saved! " + g6XmlResponse.getResponseMessage()
                                        + " [Script name: " + selectedScript + ", new name: "
                                        + scriptNameText.getText() + "]", false);
                        MsgBox.displayBox(dataComposite.getShell(), SWT.ERROR, "Save script as", "Script "
                                + selectedScript + " was not saved!\n\n" + g6XmlResponse.getResponseMessage());
                    }
                } catch (Exception ex) {
                    EventManager.getEventManager().deviceEvent(device, 9,
                            "Configuration CLI script was not saved! [Script name: " + selectedScript + ", new name: "
                                    + scriptNameText.getText() + "]", false);
                    MsgBox.displayBox(dataComposite.getShell(), SWT.ERROR, "Save script as", "Script "
                            + selectedScript + " was not saved!\n\n" + ex.getMessage());
                }
            }
        });
        btSaveAsOnLocalDisk = new Button(c, SWT.PUSH);
        btSaveAsOnLocalDisk.setText("Save script as (on local disk)");
        btSaveAsOnLocalDisk.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));
        btSaveAsOnLocalDisk.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // A save dialog with the script name as the suggested file name; open() returns
                // null on cancel, and then nothing is written.
                FileDialog fd = new FileDialog(dataComposite.getShell() , SWT.SAVE );
                fd.setText("Save script on local disk");
                fd.setFileName(scriptNameText.getText());
                String selected = fd.open();
                if(selected != null){
                    try{
                        // Creates the file or overwrites an existing one.
                        FileOutputStream fileOuputStream = new FileOutputStream(selected); 
                        fileOuputStream.write(cliText.getText().getBytes());
                        fileOuputStream.close();
                        MsgBox.displayBox(dataComposite.getShell(), SWT.ICON_INFORMATION, "Save script as",
                                "Script " + selectedScript + " was saved as " + selected + "!");
                    }catch(Exception ex){
                        MsgBox.displayBox(dataComposite.getShell(), SWT.ERROR, "Save script as", "Script "
                                + selectedScript + " was not saved!\n\n" + ex.getMessage());
                    }
                }
            }
        });
        // Form of four columns: server and protocol on the first row, user name and password on
        // the second, then a separator and the upload and download rows.
        group = new Group(dataComposite, SWT.NONE);
        group.setText("Upload / Download");
        groupGl = new GridLayout(4, true);
        group.setLayout(groupGl);
        l = new Label(group, SWT.NONE);
        l.setText("Server");
        l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));
        gd = new GridData();
        gd.widthHint = 150;
        final Text serverIp = new Text(group, SWT.BORDER);
        serverIp.setLayoutData(gd);
        l = new Label(group, SWT.NONE);
        l.setText("Protocol");
        l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));
        final Combo protocol = new Combo(group, SWT.BORDER | SWT.READ_ONLY);
        protocol.add("TFTP");
        protocol.add("FTP");
        protocol.add("SFTP");
        // TFTP is preselected; the chosen name is lowercased to form the URL scheme in both
        // actions.
        protocol.select(0);
        protocol.setLayoutData(new GridData());
        l = new Label(group, SWT.NONE);
        l.setText("User name");
        l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));
        gd = new GridData();
        gd.widthHint = 150;
        final Text user = new Text(group, SWT.BORDER);
        user.setLayoutData(gd);
        l = new Label(group, SWT.NONE);
        l.setText("Password");
        l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false));
        gd = new GridData();
        gd.widthHint = 150;
        final Text pass = new Text(group, SWT.BORDER);
        pass.setLayoutData(gd);
        Label horizontalLine = new Label(group, SWT.HORIZONTAL | SWT.SEPARATOR);
        horizontalLine.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 4, 1));

        uploadSelectedScript = new Button(group, SWT.PUSH);
        uploadSelectedScript.setText("Upload selected script");
        uploadSelectedScript.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, true, false));
        uploadSelectedScript.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                String parameter = selectedScript + " -u " + user.getText() + ":" + pass.getText() + " "
                        + protocol.getText().toLowerCase() + "://" + serverIp.getText() + "/";
                // Only whether the device accepted the action is reported; the transfer itself is
                // not followed.
                boolean test = new G6Actions(device).fireAction_script_upload_to_server(parameter);
                if (!test) {
                    MsgBox.displayBox(dataComposite.getShell(), SWT.ERROR, "Script upload",
                            "Script upload action was not triggered!");
                } else {
                    MsgBox.displayBox(dataComposite.getShell(), SWT.ICON_INFORMATION, "Script upload",
                            "Script upload action was triggered!");
                }
            }

        });
        l = new Label(group, SWT.NONE);
        l.setText("Script to download:");
        l.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false));
        gd = new GridData();
        gd.widthHint = 150;
        final Text scriptName = new Text(group, SWT.BORDER);
        scriptName.setLayoutData(gd);
        Button downloadScript = new Button(group, SWT.PUSH);
        downloadScript.setText("Download script");
        downloadScript.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, true, false));
        downloadScript.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                String parameter = protocol.getText().toLowerCase() + "://" + user.getText() + ":" + pass.getText()
                        + "@" + serverIp.getText() + "/" + scriptName.getText();
                boolean test = new G6Actions(device).fireAction_script_download_from_server(parameter);
                if (!test) {
                    MsgBox.displayBox(dataComposite.getShell(), SWT.ERROR, "Script download",
                            "Script download action was not triggered!");
                } else {
                    MsgBox.displayBox(dataComposite.getShell(), SWT.ICON_INFORMATION, "Script download",
                            "Script download action was triggered!");
                    // The list is reloaded right after the action was accepted.
                    refreshGui();
                }
            }
        });
        // listeners
        scriptList.addSelectionListener(new SelectionAdapter() {
            // With one row selected, delete and execute are enabled and the name and content are
            // loaded; the save and upload buttons are enabled later by getScriptFromDevice only if
            // the content could be read. With no selection, all those buttons are disabled and the
            // editor is cleared.
            public void widgetSelected(SelectionEvent e) {
                TableItem[] selectedItem = scriptList.getSelection();
                if (selectedItem != null && selectedItem.length == 1) {
                    btDeletedSelected.setEnabled(true);
                    btExecuteSelected.setEnabled(true);
                    selectedScript = selectedItem[0].getText(0);
                    scriptNameText.setText(selectedScript);
                    getScriptFromDevice(selectedScript);
                } else {
                    btDeletedSelected.setEnabled(false);
                    btExecuteSelected.setEnabled(false);
                    btSaveAs.setEnabled(false);
                    btSaveAsOnLocalDisk.setEnabled(false);
                    uploadSelectedScript.setEnabled(false);
                    selectedScript = null;
                    scriptNameText.setText("");
                    cliText.setText("");
                }
            }
        });
        // Fired once at build time so the editor and button states match the initial selection,
        // the first row or none.
        scriptList.notifyListeners(SWT.Selection, null);
    }

    /**
     * Reloads the script list from the device and refills the table.
     */
    private void refreshGui() {
        // asynchExec section
        if (!cbCfg1.isDisposed() && !cbCfg2.isDisposed()) {
            // asyncExec lets this be called from any thread; the reload itself runs later on the
            // UI thread.
            GuiDisplay.getDisplayInstance().asyncExec(new Runnable() {
                public void run() {
                    // The table is cleared before the fetch; if the fetch yields null, it stays
                    // empty and no selection event follows, so the editor keeps its last text.
                    scriptList.removeAll();
                    getInfoFromDevice();
                    if (scripts != null) {
                        for (int i = 0; i < scripts.size(); i++) {
                            if (scripts.get(i) != null && scripts.get(i).get("scrlist") != null) {
                                TableItem ti = new TableItem(scriptList, SWT.NONE);
                                ti
                                        .setText(new String[] {
                                                scripts.get(i).get("scrlist"),
                                                scripts.get(i).get("size") != null ? scripts.get(i).get("size") : "",
                                                scripts.get(i).get("time") != null ? scripts.get(i).get("time") : ""});
                            }
                        }
                        for (int i = 0; i < scriptList.getColumnCount(); i++) {
                            scriptList.getColumn(i).pack();
                        }
                        // A selection set in code sends no Selection event, so the listener is
                        // called explicitly to load the first script.
                        scriptList.select(0);
                        scriptList.setSelection(0);
                        scriptList.notifyListeners(SWT.Selection, null);
                    }
                }
            });
        }
    }

    /**
     * Reads the list of CLI scripts from the device.
     */
    private void getInfoFromDevice() {
        // The list is fetched in the calling thread; BusyIndicator only shows a busy cursor while
        // it runs, so the UI waits for the device.
        Runnable longJob = new Runnable() {
            public void run() {
                scripts = (new G6Actions(device)).fireAction_list_cli_scripts();
            }
        };
        BusyIndicator.showWhile(GuiDisplay.getDisplayInstance(), longJob);
    }

    /**
     * Downloads the given script from the device and shows its content in the editor.
     * 
     * @param script
     */
    private void getScriptFromDevice(final String script) {
        // Downloads the script with a busy cursor, then queues the editor update; a null download
        // shows "not available" and disables both save buttons and the upload button.
        Runnable longJob = new Runnable() {
            public void run() {
                DeviceHttpGetSetData deviceHttp = new DeviceHttpGetSetData(device);
                try {
                    final byte[] data = deviceHttp.downloadCliScriptFile(device.getDeviceAddress(), script);
                    // The update is queued because the window may close before it runs, which the
                    // disposal check then catches.
                    GuiDisplay.getDisplayInstance().asyncExec(new java.lang.Runnable() {
                        public void run() {
                            if (cliText != null && !cliText.isDisposed()) {
                                // Called from the UI thread, so this syncExec runs its body at
                                // once.
                                cliText.getDisplay().syncExec(new Runnable() {
                                    public void run() {
                                        cliText.setText("");
                                        if (data != null) {
                                            cliText.setText(new String(data));
                                            btSaveAs.setEnabled(true);
                                            btSaveAsOnLocalDisk.setEnabled(true);
                                            uploadSelectedScript.setEnabled(true);
                                        } else {
                                            cliText.setText("not available");
                                            btSaveAs.setEnabled(false);
                                            btSaveAsOnLocalDisk.setEnabled(false);
                                            uploadSelectedScript.setEnabled(false);
                                        }
                                    }
                                });
                            }
                        }
                    });
                } catch (Exception e1) {
                    // On an exception the editor and the button states are left as they were.
                    NmpLogManager.getLogManager().debugLog(e1);
                }
                deviceHttp = null;
            }
        };
        BusyIndicator.showWhile(GuiDisplay.getDisplayInstance(), longJob);
    }

    /**
     * Reads out the standard configuration data. To be overloaded by the derived classes.
     */
    public void readData() {

    }

    /**
     * Actions to be processed on a close event. To be overloaded by the derived classes.
     */
    public void fireCloseAction(Shell shell) {

    }

    /**
     * Validates the data entered. To be overloaded by the derived classes.
     * 
     * @param containter
     * @return true if the data is valid
     */
    public boolean validateData(Composite containter) {
        // The base version accepts any input.
        return true;
    }

    // AUXILIARY METHODS ---------------------------------------------------------------------------------------

    /**
     * Loads the configuration folders and CLI scripts of the device to be able to display them.
     * 
     * @return true if the data could be read
     */
    protected boolean loadConfigData() {
        // Any exception from either fetch makes display() show an error box; null results still
        // count as success and give only running/factory and an empty table.
        try {
            folders = (new G6Actions(device)).fireAction_list_cfg_folders();
            scripts = (new G6Actions(device)).fireAction_list_cli_scripts();
            return true;
        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            return false;
        }
    }

    /**
     * Adds the standard buttons to the configuration window.
     * 
     * @param container
     */
    protected void addActionButtons(final Composite container) {
        // separator between button bar and main composite
        new Label(container, SWT.HORIZONTAL | SWT.SEPARATOR).setLayoutData(new GridData(SWT.FILL, GridData.END, true,
                false));

        // center box for button bar
        GridLayout actionGl = new GridLayout(1, true);
        // One column with no margins, so the single Close button fills the full width below the
        // separator.
        actionGl.horizontalSpacing = 15;
        actionGl.marginRight = 0;
        actionGl.marginLeft = 0;
        actionGl.marginTop = 0;
        actionGl.marginBottom = 0;
        actionGl.marginWidth = 0;
        actionGl.marginHeight = 0;
        Composite groupButtons = new Composite(container, SWT.NONE);
        groupButtons.setLayout(actionGl);
        // The container here is the shell, whose GridLayout from display() gives this GridData its
        // meaning.
        groupButtons.setLayoutData(new GridData(SWT.FILL, GridData.END, true, false));

        // Close button
        Button buttonClose = new Button(groupButtons, SWT.PUSH);
        buttonClose.setText(al.bundle.getString("global.buttonClose"));
        buttonClose.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
        buttonClose.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                // The hook runs before close(), while the shell and its widgets still exist.
                fireCloseAction(container.getShell());
                container.getShell().close();
            }
        });
    }
}
