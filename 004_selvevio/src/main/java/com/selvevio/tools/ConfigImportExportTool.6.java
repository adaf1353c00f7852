package com.selvevio.tools;

import com.selvevio.applicationLogic.ApplicationLogic;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Tool window for importing configuration files into the selected devices, either by applying them
 * directly or by loading them into the config editor.
 */
public class ConfigImportExportTool {
    // pointer to application logic
    private ApplicationLogic al = null;

    // selects whether a single configuration file or a configuration path is expected for import
    private boolean specificConfigurationFileMode = true;

    // true if all selected devices are of G7 or G6S type
    private boolean allG7OrG6sType = true;

    // true if a single device is selected
    private boolean singleDevice = false;

    // main tool shell object
    private Shell toolShell = null;

    // composite for the bottom aligned buttons
    private Composite buttonBar = null;

    /**
     * Filter toggles stay usable until an import starts, then are disabled with the rest of the
     * dialog.
     */
    private Button showAllFilter = null;
    private Button showErrFilter = null;
    private Button showImpFilter = null;

    // widgets used when in import mode - selected import path
    private Button selectPathButton = null;
    private Button closeButton = null;
    /**
     * Holds a single file or a directory, depending on specificConfigurationFileMode; null means
     * nothing chosen yet, and both import actions refuse to start.
     */
    private String directoryPath = null;

    // widgets used when in import mode - categories which can be selected for import
    private Button selectAllCategoriesBt = null;
    private Button categoryPortSettingsBt = null;
    private Button categoryDeviceSettingsBt = null;
    private Button categoryPoeBt = null;
    private Button categoryQosBt = null;
    private Button categoryVlanBt = null;
    private Button categorySnmpBt = null;
    private Button categorySnmp_overwriteG6SnmpEngineIdBt = null;
    private Button categoryPortAccessControlBt = null;
    private Button categoryRadiusBt = null;
    private Button categorySyslogBt = null;
    private Button categoryStpBt = null;
    private Button categoryIgmpBt = null;
    private Button categoryUserInterfacesBt = null;
    private Button categoryCdpBt = null;
    private Button categoryRtcBt = null;
    private Button categoryLacpBt = null;
    private Button categoryMsp1000Bt = null;

    // widgets used when in import mode - buttons
    private Button importAndApplyButton = null;
    /**
     * Enabled only for a single selected device that is not of G7/G6S type, so it can be disabled
     * even when import and apply is not.
     */
    private Button importIntoEditorButton = null;

    /**
     * create and prepare button bar for import mode
     */
    private void createImportModeButtonBar() {
        // create layout
        GridLayout gl = new GridLayout(2, true);
        // All margins are zeroed because GridLayout adds marginTop/marginBottom on top of
        // marginHeight, and marginLeft/marginRight on top of marginWidth; the bar then sits flush
        // with its parent.
        gl.marginBottom = 0;
        gl.marginTop = 0;
        gl.marginLeft = 0;
        gl.marginRight = 0;
        gl.marginHeight = 0;
        gl.marginWidth = 0;
        buttonBar.setLayout(gl);

        // create button for import and apply
        importAndApplyButton = new Button(buttonBar, SWT.PUSH);
        // set text of button
        importAndApplyButton.setText(al.bundle.getString("info.txt854"));
        // set grid layout data
        importAndApplyButton.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
        // configure what should happen if someone pushes the import and apply button
        importAndApplyButton.addSelectionListener(new SelectionAdapter(){

            @Override
            public void widgetSelected(SelectionEvent e) {
                // check requirements
                boolean test = true;
                // Every failed check adds its own "- " line, so one error box lists all missing
                // requirements at once.
                String message = "";

                // test for enabled categories
                if(!anyImportCategorySelected()){
                    test = false;
                    message += "- "+(al.bundle.getString("info.txt939"))+"\n";
                }

                // test for selected import path
                if(directoryPath == null){
                    test = false;

                    // The hint depends on the mode, asking for a directory or for a single file.
                    if(!specificConfigurationFileMode) {
                        message += "- "+(al.bundle.getString("info.txt855"))+"\n";
                    }
                    else {
                        message += "- "+(al.bundle.getString("info.txt1114"))+"\n";
                    }
                }

                // all requirements meet?
                if(test){
                    // disable main dialog content
                    selectPathButton.setEnabled(false);
                    // Every input is disabled before the import starts, so the path and category
                    // choice cannot change while it runs; nothing in this method enables them
                    // again.
                    selectAllCategoriesBt.setEnabled(false);
                    categoryPortSettingsBt.setEnabled(false);
                    categoryDeviceSettingsBt.setEnabled(false);
                    categoryPoeBt.setEnabled(false);
                    categoryQosBt.setEnabled(false);
                    categoryVlanBt.setEnabled(false);
                    categorySnmpBt.setEnabled(false);
                    categorySnmp_overwriteG6SnmpEngineIdBt.setEnabled(false);
                    categoryPortAccessControlBt.setEnabled(false);
                    categoryRadiusBt.setEnabled(false);
                    categorySyslogBt.setEnabled(false);
                    categoryStpBt.setEnabled(false);
                    categoryIgmpBt.setEnabled(false);
                    categoryUserInterfacesBt.setEnabled(false);
                    categoryCdpBt.setEnabled(false);
                    categoryRtcBt.setEnabled(false);
                    categoryLacpBt.setEnabled(false);
                    categoryMsp1000Bt.setEnabled(false);
                    // Both import buttons are disabled too, so a second click cannot start another
                    // import.
                    importAndApplyButton.setEnabled(false);
                    if(importIntoEditorButton != null) {
                        importIntoEditorButton.setEnabled(false);
                    }
                    showAllFilter.setEnabled(false);
                    showErrFilter.setEnabled(false);
                    showImpFilter.setEnabled(false);

                    // start import
                    importConfigurationFiles(true, directoryPath, toolShell);
                }
                else {
                    // On failure nothing is disabled, so the user can fix the selection and try
                    // again.
                    MessageBox mb = new MessageBox(toolShell, SWT.ICON_ERROR);
                    mb.setText(al.bundle.getString("global.error"));
                    mb.setMessage(message);
                    mb.open();
                }
            }
        });

        // create button for import into config editor
        importIntoEditorButton = new Button(buttonBar, SWT.PUSH);
        // set text of button
        importIntoEditorButton.setText(al.bundle.getString("info.txt856"));
        // set grid layout data
        importIntoEditorButton.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
        // configure what should happen if someone pushes the import into config button
        importIntoEditorButton.addSelectionListener(new SelectionAdapter(){

            // Runs the same checks and disabling as import and apply; the only difference is that
            // false is passed as the first argument to importConfigurationFiles.
            @Override
            public void widgetSelected(SelectionEvent e) {
                // check requirements
                boolean test = true;
                String message = "";

                // test for enabled categories
                if(!anyImportCategorySelected()){
                    test = false;
                    message += "- "+(al.bundle.getString("info.txt939"))+"\n";
                }

                // test for selected import path
                if(directoryPath == null){
                    test = false;

                    if(!specificConfigurationFileMode) {
                        message += "- "+(al.bundle.getString("info.txt855"))+"\n";
                    }
                    else {
                        message += "- "+(al.bundle.getString("info.txt1114"))+"\n";
                    }
                }

                // all requirements meet?
                if(test){
                    // Locks the dialog just like the import and apply path, for the same reason.
                    selectPathButton.setEnabled(false);
                    selectAllCategoriesBt.setEnabled(false);
                    categoryPortSettingsBt.setEnabled(false);
                    categoryDeviceSettingsBt.setEnabled(false);
                    categoryPoeBt.setEnabled(false);
                    categoryQosBt.setEnabled(false);
                    categoryVlanBt.setEnabled(false);
                    categorySnmpBt.setEnabled(false);
                    categorySnmp_overwriteG6SnmpEngineIdBt.setEnabled(false);
                    categoryPortAccessControlBt.setEnabled(false);
                    categoryRadiusBt.setEnabled(false);
                    categorySyslogBt.setEnabled(false);
                    categoryStpBt.setEnabled(false);
                    categoryIgmpBt.setEnabled(false);
                    categoryUserInterfacesBt.setEnabled(false);
                    categoryCdpBt.setEnabled(false);
                    categoryRtcBt.setEnabled(false);
                    categoryLacpBt.setEnabled(false);
                    categoryMsp1000Bt.setEnabled(false);
                    importAndApplyButton.setEnabled(false);
                    if(importIntoEditorButton != null) {
                        importIntoEditorButton.setEnabled(false);
                    }
                    showAllFilter.setEnabled(false);
                    showErrFilter.setEnabled(false);
                    showImpFilter.setEnabled(false);

                    // start import
                    importConfigurationFiles(false, directoryPath, toolShell);
                }
                else {
                    MessageBox mb = new MessageBox(toolShell, SWT.ICON_ERROR);
                    mb.setText(al.bundle.getString("global.error"));
                    mb.setMessage(message);
                    mb.open();
                }
            }
        });

        // import into editor is only available for a single device which is not of G7/G6S type
        importIntoEditorButton.setEnabled((singleDevice && (!allG7OrG6sType)));

        // create close button
        closeButton = new Button(buttonBar, SWT.PUSH);
        // set button text
        closeButton.setText(al.bundle.getString("global.buttonClose"));
        // set grid layout data
        closeButton.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 2, 0));
        // configure what should happen if someone pushes the close button
        closeButton.addSelectionListener(new SelectionAdapter(){

            @Override
            public void widgetSelected(SelectionEvent e) {
                // Closing the shell also disposes this button bar and every widget on it.
                toolShell.close();
            }
        });
    }
}
