package com.selvevio.tools;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.converter.ConverterAdditionalActions;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesLogicTree.TreeNode;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.gui.GuiApplicationMain;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * class to import/export device configurations to/from files
 */
public class ConfigImportExportTool {
    /** application logic object. */
    private ApplicationLogic al = null;

    /** export mode dependent panel */
    private Composite dependentPanel = null;
    /** status table. */
    private Table statusTable = null;
    private ProgressBar progressBar = null;
    /** status label. */
    private Label statusLabel = null;
    /** filter checkboxes. */
    private Button showAllFilter = null, showErrFilter = null, showImpFilter = null;

    /** device tree nodes and statuses list. */
    private HashMap<TreeNode, TableItem> tableItemList = null;
    private HashMap<TreeNode, Integer> statusItemList = null;
    private HashMap<TreeNode, String> messageItemList = null;
    private HashMap<TreeNode, String> messageDetailedItemList = null;
    private ArrayList<TreeNode> childDeviceNodesList = null;

    /** file path selector. */
    private Button selectPathButton = null;
    /** file name type selector. */
    private int fNameType = 0;
    private String userPrefix = null;
    private Button nameIpBt = null, nameIpDescBt = null, nameDescIpBt = null;

    private Button exportButton = null;
    private Button scheduleExportButton = null;

    /**
     * Exports the configuration of every node in childDeviceNodesList to files in path, on a
     * background thread, and records a per-node status, message and detailed message. A null path
     * falls back to the application data directory.
     */
    private void exportConfigurationFiles(String path, final Shell parentShell) {
        statusItemList = new HashMap<TreeNode, Integer>();
        messageItemList = new HashMap<TreeNode, String>();
        messageDetailedItemList = new HashMap<TreeNode, String>();
        if (path == null) path = al.getAppDataPath() + "/DeviceConfigurationFiles";
        final String directoryPath = path;
        File configDir = new File(directoryPath);
        if (!configDir.exists()) configDir.mkdirs();

        if (progressBar != null && !progressBar.isDisposed()) progressBar.setMaximum(childDeviceNodesList.size());
        new Thread(new Runnable() {
            public void run() {
                // One-element arrays let the anonymous runnables below change these counters and
                // values, since captured locals must be effectively final.
                final int[] statusOkCounter = new int[1], statusErrorCounter = new int[1], statusImpossibleCounter = new int[1];
                FileNameFilter fileNameFilter = new FileNameFilter();
                for (int i = 0; i < childDeviceNodesList.size(); i++) {
                    final boolean[] stopLoop = new boolean[1];
                    if (exportButton != null && !exportButton.isDisposed()) {
                        exportButton.getDisplay().asyncExec(new Runnable() {
                            public void run() {
                                // The export button stays disabled while a run is in progress.
                                // Finding it enabled again, or disposed, ends the loop.
                                if (exportButton.isDisposed() || !exportButton.isDisposed() && exportButton.isEnabled()) stopLoop[0] = true;
                            }
                        });
                    } else stopLoop[0] = true;
                    if (stopLoop[0]) break;
                    if (parentShell == null) break;
                    final int j = i;
                    DeviceObject device = childDeviceNodesList.get(i).getDeviceObject();
                    // Status codes: 0 is ok, 1 is error and 2 is not possible. Every node starts
                    // as error and keeps that result unless a branch below overwrites it.
                    final int[] exportStatus = new int[] { 1 };
                    final String[] exportMessage = new String[] { al.bundle.getString("global.error") };
                    final String[] exportDetailedMessage = new String[] { al.bundle.getString("cfgExpImp_detStatus_error") };
                    // Only read-write devices whose status is neither 2 nor 0 are exported.
                    // Read-only devices count as not possible, and a null device or any other
                    // state counts as error.
                    if (device != null && device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW) && (device.getDeviceStatus() != 2 && device.getDeviceStatus() != 0)) {
                        // Only these type and data-frame combinations have an export format. Any
                        // other read-write device is counted as not possible.
                        if (device.getDeviceType() == 100 && device.checkDeviceUdpDataFrame("M") || device.getDeviceType() == 112 || device.getDeviceType() == 113 || device.getDeviceType() == 114 || device.getDeviceType() == 110 && device.checkDeviceUdpDataFrame("Y") || device.getDeviceType() == 115 && device.checkDeviceUdpDataFrame("Y") || (device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_24_NEW || device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW) && device.checkDeviceUdpDataFrame("C0") || device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW || device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW || device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE) {
                            // Address with ":" replaced by "_", for example "fe80::1" becomes
                            // "fe80__1". Files the filter matches for this address are deleted
                            // before the new export, whatever naming scheme wrote them.
                            String fileName = device.getDeviceAddress().replaceAll(":", "_");
                            fileNameFilter.setIpAddress(fileName);
                            File[] filesList = configDir.listFiles(fileNameFilter);
                            if (filesList != null && filesList.length > 0) {
                                for (File file : filesList) {
                                    file.delete();
                                }
                            }
                            if (fNameType == 1) fileName = device.getDeviceAddress() + "_" + device.getDeviceName().replaceAll(" ", "_"); else if (fNameType == 2) fileName = device.getDeviceName().replaceAll(" ", "_") + "_" + device.getDeviceAddress(); else if (fNameType == 3) fileName = userPrefix.replaceAll(" ", "_") + "_" + device.getDeviceAddress();

                            // Stays false when no branch below matches, and the node is then
                            // counted as error.
                            boolean exportTest = false;
                            if (device.getDeviceType() == 100 && device.checkDeviceUdpDataFrame("M")) {
                                exportTest = exportBinaryUdpDeviceConfiguration(device, directoryPath + "/" + fileName + ".bmscf");
                            } else if (device.getDeviceType() == 110 && device.checkDeviceUdpDataFrame("Y") || device.getDeviceType() == 115 && device.checkDeviceUdpDataFrame("Y") || device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE && device.checkDeviceUdpDataFrame("Y")) {
                                exportTest = exportXMLDeviceConfiguration(device, directoryPath + "/" + fileName + ".xml");
                            } else if (device.getDeviceType() == 112) {
                                exportTest = exportG7DeviceConfiguration(device, directoryPath + "/" + fileName + ".yml");
                            } else if (device.getDeviceType() == 113 || device.getDeviceType() == 114) {
                                exportTest = exportG6sDeviceConfiguration(device, directoryPath + "/" + fileName + ".g6s");
                            } else if (device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE) {
                                // This exporter takes the directory and the file name as separate
                                // arguments.
                                exportTest = exportLmmpDeviceConfiguration(device, directoryPath, fileName + ".bmapcf");
                            } else if ((device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_24_NEW || device.getDeviceType() == DeviceTypeAndStatus.UDP_CONV_12_NEW) && device.checkDeviceUdpDataFrame("C0")) {
                                exportTest = exportBinaryUdpDeviceConfiguration(device, directoryPath + "/" + fileName + ".bmpccf");
                            } else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_24_NEW || device.getDeviceType() == DeviceTypeAndStatus.SNMP_CONV_12_NEW) {
                                exportTest = new ConverterAdditionalActions().exportConverterConfiguration(device, directoryPath + "/" + fileName + ".mpccf");
                            }
                            if (exportTest) {
                                exportStatus[0] = 0;
                                exportMessage[0] = "ok";
                                exportDetailedMessage[0] = al.bundle.getString("cfgExpImp_detStatus_ok");
                                statusOkCounter[0]++;
                            } else statusErrorCounter[0]++;
                        } else {
                            exportStatus[0] = 2;
                            exportMessage[0] = al.bundle.getString("info.txt1110");
                            exportDetailedMessage[0] = al.bundle.getString("cfgExpImp_detStatus_not_possible");
                            statusImpossibleCounter[0]++;
                        }
                    } else if (device != null && device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO)) {
                        exportStatus[0] = 2;
                        exportMessage[0] = al.bundle.getString("info.txt1110");
                        exportDetailedMessage[0] = "READ-ONLY device";
                        statusImpossibleCounter[0]++;
                    } else statusErrorCounter[0]++;
                    // The result maps are filled from this worker thread, one entry per node.
                    statusItemList.put(childDeviceNodesList.get(i), exportStatus[0]);
                    messageItemList.put(childDeviceNodesList.get(i), exportMessage[0]);
                    messageDetailedItemList.put(childDeviceNodesList.get(i), exportDetailedMessage[0]);
                    // SWT widgets may only be touched on the UI thread, so row updates are posted
                    // there. Each runnable reads its own j and its own per-iteration arrays.
                    if (progressBar != null && !progressBar.isDisposed())
                        progressBar.getDisplay().asyncExec(new Runnable() {
                            public void run() {
                                // Selection j + 1 out of a maximum of the list size fills the bar
                                // after the last node.
                                if (!progressBar.isDisposed()) progressBar.setSelection(j + 1);
                                // Skips the update if the table has fewer rows than this index or
                                // the row has been disposed.
                                if (!statusTable.isDisposed() && statusTable.getItemCount() > j) {
                                    TableItem ti = tableItemList.get(childDeviceNodesList.get(j));
                                    if (ti != null && !ti.isDisposed()) {
                                        ti.setText(2, exportMessage[0]);
                                        ti.setText(3, exportDetailedMessage[0]);
                                        // Column 2 colour follows the status: green for 0, red for
                                        // 1, orange for 2.
                                        if (exportStatus[0] == 0) ti.setBackground(2, GuiApplicationMain.cPastelLightGreen); else if (exportStatus[0] == 1) ti.setBackground(2, GuiApplicationMain.cPastelLightRed); else if (exportStatus[0] == 2) ti.setBackground(2, GuiApplicationMain.cPastelLightOrange);
                                        if (!statusTable.isDisposed()) statusTable.showItem(ti);
                                    }
                                }
                            }
                        });
                }
                // Runs after the loop ends, whether it finished or stopped early. It restores the
                // controls that were disabled for the run and shows the error, not-possible and ok
                // totals.
                if (parentShell != null && !parentShell.isDisposed()) parentShell.getDisplay().asyncExec(new Runnable() {
                    public void run() {
                        if (!selectPathButton.isDisposed()) selectPathButton.setEnabled(true);
                        if (!statusLabel.isDisposed()) statusLabel.setText(al.bundle.getString("global.status") + ": " + al.bundle.getString("global.error") + " -> " + statusErrorCounter[0] + ", " + (al.bundle.getString("info.txt1110")) + " -> " + statusImpossibleCounter[0] + ", ok -> " + statusOkCounter[0]);
                        if (!exportButton.isDisposed()) exportButton.setEnabled(true);
                        if (!scheduleExportButton.isDisposed()) scheduleExportButton.setEnabled(true);
                        if (!showAllFilter.isDisposed()) showAllFilter.setEnabled(true);
                        if (!showErrFilter.isDisposed()) showErrFilter.setEnabled(true);
                        if (!showImpFilter.isDisposed()) showImpFilter.setEnabled(true);
                        if (!nameIpBt.isDisposed()) nameIpBt.setEnabled(true);
                        if (!nameIpDescBt.isDisposed()) nameIpDescBt.setEnabled(true);
                        if (!nameDescIpBt.isDisposed()) nameDescIpBt.setEnabled(true);
                    }
                });
            }
        }).start();
    }

    private Button btOverwriteDbConfiguration = null;
    private Text txtConfigurationId = null;

    /**
     * Client-server variant of the mode panel: a two-column grid with no margins. It holds an
     * overwrite checkbox, a configuration name field limited to 255 characters, and an info line
     * that spans both columns.
     */
    private void createExportModeDependentPanel_ClientServer() {
        GridLayout gl = new GridLayout(2, false);
        gl.marginBottom = 0;
        gl.marginTop = 0;
        gl.marginLeft = 0;
        gl.marginRight = 0;
        gl.marginHeight = 0;
        gl.marginWidth = 0;
        dependentPanel.setLayout(gl);

        Label l = new Label(dependentPanel, SWT.NONE);
        l.setText(al.bundle.getString("deviceConfigTool.overwriteExistingConfig"));
        l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
        btOverwriteDbConfiguration = new Button(dependentPanel, SWT.CHECK);
        btOverwriteDbConfiguration.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
        l = new Label(dependentPanel, SWT.NONE);
        l.setText(al.bundle.getString("deviceConfigTool.configName"));
        l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
        GridData gd = new GridData(GridData.BEGINNING, GridData.CENTER, false, false);
        gd.widthHint = 150;
        txtConfigurationId = new Text(dependentPanel, SWT.BORDER);
        txtConfigurationId.setTextLimit(255);
        txtConfigurationId.setLayoutData(gd);

        l = new Label(dependentPanel, SWT.NONE);
        l.setForeground(l.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
        l.setText(al.bundle.getString("deviceConfigTool.scheduledTaskInfo"));
        l.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false, 2, 1));
    }
}
