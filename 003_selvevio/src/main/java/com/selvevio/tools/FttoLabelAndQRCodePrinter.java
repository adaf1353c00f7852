/*
 * Builds an SWT dialog where the user picks one group from the device tree, a switch generation,
 * an output mode and the device fields to show, and then prints either text labels or QR code
 * sheets for the matching devices. open lays out the tree, the configuration group and the data
 * group, then wires the OK button. The OK button collects devices through
 * getSelectedGroupNodeDevices, filtered by generation, and hands them to printLabels or
 * printQRCodes. Checkbox listeners keep the shared printValues list, and every change of
 * generation or output mode clears it by unticking each data box and firing that box's listener.
 * printLabels draws text straight onto printer pages in a four-column grid, while printQRCodes
 * renders up to 40 codes at a time into an off-screen image through createImageWithQRCodes and
 * getQRCodeImage and passes each image to printPage.
 */
package com.selvevio.tools;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selvevio.device.msSwitches.Switch;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.gui.GuiActions;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.log.NmpLogManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.xmlgraphics.util.UnitConv;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.printing.PrintDialog;
import org.eclipse.swt.printing.Printer;
import org.eclipse.swt.printing.PrinterData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;

import resources.Localization;

/**<p>
 * Class used to handle QR Code and Label Printer plugin/tool.<br>
 * </p>
 */
public class FttoLabelAndQRCodePrinter {

    /**
     * Switch generations offered by the radio buttons; the choice filters devices in
     * getSelectedGroupNodeDevices and sets label sizes, and G345 alone uses smaller cells and a
     * limit of two fields per label.
     */
    private enum SwitchGeneration {
        G345, G6, G6s, G7;
    }
    
    /**
     * Device fields the user can tick; the declaration order also fixes the order of lines on a
     * printed label and in QR text, because both print paths test each constant in this order, not
     * in the order the boxes were ticked.
     */
    private enum PrintData{
        IP_ADDRESS (Localization.FttoLabelAndQRCodePrinter_0),
        DEVICE_NAME (Localization.FttoLabelAndQRCodePrinter_1),
        HOST_NAME (Localization.FttoLabelAndQRCodePrinter_2),
        MAC_ADDRESS (Localization.FttoLabelAndQRCodePrinter_3),
        SERIAL_NUMBER (Localization.FttoLabelAndQRCodePrinter_4);
        
        /**
         * Stores the localized caption that toString returns, so the checkbox texts come from
         * Localization and not from the constant names.
         */
        private PrintData(String name){
            this.name=name;
        }
        
        private String name;
        
        @Override
        public String toString(){
            return name;
        }
    }
    
    /**
     * Fields currently ticked, shared by the checkbox listeners that add and remove entries, by
     * the generation and mode listeners that clear it, and by both print paths that read it.
     */
    private List<PrintData> printValues = null;
    
    public FttoLabelAndQRCodePrinter() {
        this.printValues = new ArrayList<PrintData>();
    }
    
    private Shell sShell = null;
    
    /**
     * Starts at G7 to match btG7Generation, the radio preselected in createConfiguration.
     */
    private SwitchGeneration selectedSwitchGeneration = SwitchGeneration.G7;
    
    /**
     * Creates window with QR Codes and label printer settings.
     * @param parentShell
     */
    public void open(Shell parentShell) {
        // Kept in a field because the button listeners, message boxes and print dialogs all use
        // this shell as their parent.
        sShell = new Shell(parentShell, SWT.CLOSE | SWT.TITLE | SWT.SINGLE);
        sShell.setImage(parentShell.getImage());
        sShell.setText(Localization.FttoLabelAndQRCodePrinter_5);
        
        // Two equal columns; the scrolled area, the separator and the button bar each span both.
        sShell.setLayout(new GridLayout(2, true));
        
        //composite to enable scrolling
        ScrolledComposite sc = new ScrolledComposite(sShell, SWT.H_SCROLL | SWT.V_SCROLL);
        sc.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
        GridLayout gl = new GridLayout(2, false);
        gl.marginWidth = 0;
        gl.marginTop = 0;
        gl.marginRight = 0;
        gl.marginLeft = 0;
        gl.marginHeight = 0;
        gl.marginBottom = 0;
        // Holds the group tree on the left, spanning two rows, with the configuration and data
        // groups in the right column.
        final Composite container = new Composite(sc, SWT.NONE);
        container.setLayout(gl);
        
        createGroupsTree(container);
        
        //create Group for configuration
        createConfiguration(container);
        
        //create data for configuration
        createData(container);
        
        // Packing sizes the container to its children before it becomes the scrolled content,
        // because the ScrolledComposite shows its content at the size the content already has.
        container.pack();
        
        sc.setContent(container);
        
        //######################################################################################################################
        //buttons composite and separator
        new Label(sShell, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1));
        
        Composite compositeActions = new Composite(sShell, SWT.NONE);
        compositeActions.setLayout(new GridLayout(2, false));
        compositeActions.setLayoutData(new GridData(GridData.END, SWT.BEGINNING, false, false, 2, 1));
        
        Button buttonOk = new Button(compositeActions, SWT.PUSH);
        buttonOk.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false));
        buttonOk.setText(Localization.FttoLabelAndQRCodePrinter_6);
        // On OK the devices under the selected group are collected for the current generation; a
        // null result (no usable group node) and an empty field list share one message, while a
        // group with no matching devices gets a separate message.
        buttonOk.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent arg0) {
                
                ArrayList<DeviceObject> selectedDevices = getSelectedGroupNodeDevices(selectedSwitchGeneration);
                
                if(selectedDevices==null || printValues.size()==0){
                    MessageBox messageBox = new MessageBox(sShell, SWT.ICON_INFORMATION | SWT.OK);
                    messageBox.setText(sShell.getText());
                    messageBox.setMessage(Localization.FttoLabelAndQRCodePrinter_7);
                    messageBox.open();
                }
                else{
                    if(selectedDevices.size()==0){
                        MessageBox messageBox = new MessageBox(sShell, SWT.ICON_INFORMATION | SWT.OK);
                        messageBox.setText(sShell.getText());
                        messageBox.setMessage(Localization.FttoLabelAndQRCodePrinter_8);
                        messageBox.open();
                    }
                    else{
                        // The labels radio decides the output; QR codes are printed whenever the
                        // labels radio is not selected.
                        if(btPrintLabels.getSelection()){
                            //create labels
                            printLabels(selectedSwitchGeneration, selectedDevices);
                        }
                        else{
                            //create QR codes
                            printQRCodes(selectedSwitchGeneration, selectedDevices);
                        }
                    }
                }
            }
        });
        Button buttonExit = new Button(compositeActions, SWT.NONE);
        buttonExit.setText(Localization.FttoLabelAndQRCodePrinter_9);
        buttonExit.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
        buttonExit.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                sShell.close();
            }
        });
        //##################################################################
        
        Point windowSize = GuiActions.calculateWindowSize(sShell);
        // calculateWindowSize may return null, and in that case the shell is packed to its
        // preferred size instead.
        if (windowSize == null)
            sShell.pack();
        else
            sShell.setSize(windowSize);
        // Aligns the dialog's left edge with the parent shell and places it 20 pixels from the top
        // of the screen.
        sShell.setLocation(parentShell.getLocation().x, 20);
        sShell.open();
    }
    
    /**
     * Filled through GuiActions in createGroupsTree; getSelectedGroupNodeDevices expects the
     * selected item to carry a DevicesLogicTree.TreeNode under the data key "node".
     */
    private Tree tree = null;
    
    /**
     * Creates Groups tree with possibility to select one Group.
     * @param container 
     */
    private void createGroupsTree(final Composite container){
        
        // Spans two rows so the tree runs beside both the configuration and the data groups; the
        // hints give it a preferred size of 200 by 250 pixels.
        GridData gd = new GridData(SWT.BEGINNING, SWT.FILL, false, true, 1, 2);
        gd.widthHint = 200;
        gd.heightHint = 250;
        Group groupConfig = new Group(container, SWT.NONE);
        groupConfig.setText(Localization.FttoLabelAndQRCodePrinter_10);
        groupConfig.setLayoutData(gd);
        groupConfig.setLayout(new FillLayout());
        
        // SWT.SINGLE lets at most one group be chosen, which matches the single-selection check
        // made when devices are collected.
        tree = new Tree(groupConfig, SWT.SINGLE | SWT.BORDER);
        
        // Fills the tree from the root nodes of the shared device logic tree held by DevicesList.
        GuiActions.getGuiActionsInstance().createGroupsTree(DevicesList.getDevicesListInstance().getLogicTree().getTreeRootNodesList(), tree);
        
    }
    
    /**
     * Returns null when not exactly one item is selected or that item has no "node" data;
     * otherwise returns a list, possibly empty, of devices below that node that match the
     * generation. The OK handler relies on this split between null and empty to choose its
     * message.
     */
    private ArrayList<DeviceObject> getSelectedGroupNodeDevices(SwitchGeneration selectedSwitchGeneration){
        
        if(tree.getSelectionCount()==1 && tree.getSelection()[0].getData("node")!=null){
            DevicesLogicTree.TreeNode selectedNode = (DevicesLogicTree.TreeNode) tree.getSelection()[0].getData("node");
            
            // getChildDeviceNodesList fills this list starting from the selected node; below, only
            // entries flagged as devices that also carry a device object are used.
            ArrayList<DevicesLogicTree.TreeNode> nodes = new ArrayList<DevicesLogicTree.TreeNode>();
            //store selected node child nodes
            selectedNode.getChildDeviceNodesList(nodes);
            
            ArrayList<DeviceObject> devices = new ArrayList<DeviceObject>();
            for (DevicesLogicTree.TreeNode treeNode : nodes) {
                
                //only nodes holding a device object
                if (treeNode.isDevice() && treeNode.getDeviceObject() != null) {
                    
                    DeviceObject device = treeNode.getDeviceObject();
                    
                    // G345 needs device type 100, an "M" UDP frame, and a switch type from 5 to 10
                    // inclusive, derived by Switch.getSwitchType from that frame's ARTNO field.
                    if (selectedSwitchGeneration == SwitchGeneration.G345) {
                        if (device.getDeviceType() == 100 && device.checkDeviceUdpDataFrame("M")) {
                            int type = Switch.getSwitchType(device.getUdpData("M", "ARTNO"));
                            if (type >= 5 && type <= 10) {
                                devices.add(device);
                            }
                        }
                    } else if (selectedSwitchGeneration == SwitchGeneration.G6) {
                        // G6 accepts type 110 or 115 only when a "Y" frame is present and its
                        // PRJNO field equals "5335".
                        if ((device.getDeviceType() == 110 || device.getDeviceType() == 115) && device.checkDeviceUdpDataFrame("Y")) {
                            if (device.getUdpData("Y", "PRJNO").equals("5335")) {
                                devices.add(device);
                                
                            }
                        }
                    } else if (selectedSwitchGeneration == SwitchGeneration.G6s){
                        // G6s and G7 are matched by device type alone, with no UDP frame check.
                        if (device.getDeviceType() == 113 || device.getDeviceType() == 114 || device.getDeviceType() == 116 || device.getDeviceType() == 117)
                        devices.add(device);    
                    } else if (selectedSwitchGeneration == SwitchGeneration.G7) {
                        if (device.getDeviceType() == 112)
                            devices.add(device);
                    }
                }
            }
            
            // Devices keep the order of the child node list, and that order fixes each device's
            // position on label pages and QR sheets.
            return devices;
        }
        else{
            return null;
        }
    }
    
    /**
     * Most fields a single label may hold; the generation radios set it to 3 for G6, G6s and G7
     * and to 2 for G345, and it is checked only while labels are selected.
     */
    private int maxNumberOfValues = 3;
    
    private Button btG7Generation = null;
    private Button btG6sGeneration = null;
    private Button btG6Generation = null;
    private Button btG4G5Generation = null;
    
    /**
     * Output mode radios and the perforation checkbox; printLabels reads btAddPerforation to
     * decide whether to outline each label cell.
     */
    private Button btPrintLabels = null;
    private Button btPrintQRCodes = null;
    private Button btAddPerforation = null;
    
    /**
     * Creates group with printer configuration.
     * @param container 
     */
    private void createConfiguration(final Composite container){
        
        //create Group for configuration
        Group group = new Group(container, SWT.SHADOW_IN);
        // The group stacks two composites vertically: the generation radios first, then the output
        // mode controls.
        group.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false));
        group.setLayout(new RowLayout(SWT.VERTICAL));
        
        GridLayout gl = new GridLayout(2, false);
        gl.horizontalSpacing = 10;
        Composite c1 = new Composite(group, SWT.NONE);
        c1.setLayout(gl);
        
        //create main configuration
        Label label = new Label(c1, SWT.NONE);
        label.setText(Localization.FttoLabelAndQRCodePrinter_27);
        // Selected at start, matching the field defaults of G7 and a limit of three.
        btG7Generation = new Button(c1, SWT.RADIO);
        btG7Generation.setSelection(true);
        // A generation change resets the limit and clears printValues: unticking each data box and
        // firing Selection makes that box's listener see it unchecked and remove its field. For
        // example, three fields ticked under G7 cannot carry over into G345, whose limit is two.
        btG7Generation.addSelectionListener(new SelectionAdapter() {
            
            @Override
            public void widgetSelected(SelectionEvent e) {
                selectedSwitchGeneration = SwitchGeneration.G7;
                maxNumberOfValues = 3;
                
                //uncheck all print data
                //clear array list with data to print
                for(Button button : btPrintData){
                    // btPrintData is assigned later by createData; this loop runs only on user
                    // selection, after open has built every widget.
                    button.setSelection(false);
                    button.notifyListeners(SWT.Selection, null);
                }
            }
        });
        label = new Label(c1, SWT.NONE);
        label.setText(Localization.FttoLabelAndQRCodePrinter_28);     
        btG6sGeneration = new Button(c1, SWT.RADIO);
        btG6sGeneration.setSelection(false);
        btG6sGeneration.addSelectionListener(new SelectionAdapter() {
            
            @Override
            public void widgetSelected(SelectionEvent e) {
                selectedSwitchGeneration = SwitchGeneration.G6s;
                maxNumberOfValues = 3;
                
                //uncheck all print data
                //clear array list with data to print
                for(Button button : btPrintData){
                    button.setSelection(false);
                    button.notifyListeners(SWT.Selection, null);
                }
            }
        });
        label = new Label(c1, SWT.NONE);
        label.setText(Localization.FttoLabelAndQRCodePrinter_20);     
        btG6Generation = new Button(c1, SWT.RADIO);
        btG6Generation.setSelection(false);
        btG6Generation.addSelectionListener(new SelectionAdapter() {
            
            @Override
            public void widgetSelected(SelectionEvent e) {
                selectedSwitchGeneration = SwitchGeneration.G6;
                maxNumberOfValues = 3;
                
                //uncheck all print data
                //clear array list with data to print
                for(Button button : btPrintData){
                    button.setSelection(false);
                    button.notifyListeners(SWT.Selection, null);
                }
            }
        });
        label = new Label(c1, SWT.NONE);
        label.setText(Localization.FttoLabelAndQRCodePrinter_21);
        btG4G5Generation = new Button(c1, SWT.RADIO);
        btG4G5Generation.addSelectionListener(new SelectionAdapter() {
            
            @Override
            public void widgetSelected(SelectionEvent e) {
                selectedSwitchGeneration = SwitchGeneration.G345;
                // G345 is the only generation limited to two fields per label.
                maxNumberOfValues = 2;
                
                //uncheck all print data
                //clear array list with data to print
                for(Button button : btPrintData){
                    button.setSelection(false);
                    button.notifyListeners(SWT.Selection, null);
                }
            }
        });
        
        // Three columns, so the perforation checkbox sits beside the labels radio and the QR radio
        // spans the two remaining cells.
        gl = new GridLayout(3, false);
        gl.horizontalSpacing = 10;
        Composite c2 = new Composite(group, SWT.NONE);
        c2.setLayout(gl);
        //create label or qr caode radio buttons
        label = new Label(c2, SWT.NONE);
        label.setText(Localization.FttoLabelAndQRCodePrinter_22);
        btPrintLabels = new Button(c2, SWT.RADIO);
        btPrintLabels.setSelection(true);
        btAddPerforation = new Button(c2, SWT.CHECK);
        btAddPerforation.setText(Localization.FttoLabelAndQRCodePrinter_23);
        btAddPerforation.setForeground(btAddPerforation.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY) );
        label = new Label(c2, SWT.NONE);
        label.setText(Localization.FttoLabelAndQRCodePrinter_24);
        btPrintQRCodes = new Button(c2, SWT.RADIO);
        btPrintQRCodes.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 2, 1));
        
        // Shared by both mode radios and the perforation checkbox, so changing any of them clears
        // the ticked fields. Clearing matters because the field limit applies only to labels: five
        // fields ticked in QR mode would otherwise stay ticked after switching to labels.
        // Perforation is enabled only with labels and is unticked when QR codes are chosen.
        SelectionAdapter adapter = new SelectionAdapter() {
            
            @Override
            public void widgetSelected(SelectionEvent e) {
                //uncheck all print data
                //clear array list with data to print
                for(Button button : btPrintData){
                    button.setSelection(false);
                    button.notifyListeners(SWT.Selection, null);
                }
                
                if(btPrintLabels.getSelection()){
                    btAddPerforation.setEnabled(true);
                }
                else{
                    btAddPerforation.setEnabled(false);
                    btAddPerforation.setSelection(false);
                }
            }
        };
        
        btPrintLabels.addSelectionListener(adapter);
        btPrintQRCodes.addSelectionListener(adapter);
        btAddPerforation.addSelectionListener(adapter);
        
    }
    
    /**
     * One checkbox per PrintData constant, indexed in declaration order.
     */
    private Button[] btPrintData = null;
    
    /**
     * Creates group with selectable data to print.
     * @param container 
     */
    private void createData(final Composite container){
        
        //configuration Group and fill with buttons with all possibilities to print
        Group groupConfig = new Group(container, SWT.NONE);
        groupConfig.setText(Localization.FttoLabelAndQRCodePrinter_25);
        groupConfig.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
        GridLayout configLayout = new GridLayout();
        configLayout.numColumns = 1;
        configLayout.makeColumnsEqualWidth = true;
        groupConfig.setLayout(configLayout);
        
        btPrintData = new Button[PrintData.values().length];
        
        int cnt=0;
        for(final PrintData printData : PrintData.values()){
            btPrintData[cnt] = new Button(groupConfig, SWT.CHECK);
            btPrintData[cnt].setText(printData.toString());
            // Each listener adds its own constant on a tick and removes it on an untick.
            btPrintData[cnt].addSelectionListener(new SelectionAdapter() {
                
                //button action listener     
                @Override
                public void widgetSelected(SelectionEvent e) {
                    
                    // e.widget is the checkbox itself, also for events raised through
                    // notifyListeners with a null event, because SWT fills in the widget.
                    Button b = ((Button)e.widget);    
                    
                    // In label mode, a tick when printValues already holds maxNumberOfValues
                    // entries shows a warning and unticks the box without adding it, so under G345
                    // a third tick is refused; QR mode accepts all five fields.
                    if(b.getSelection()){
                        //check number of chosen values to print
                        //selection connected with label
                        if(btPrintLabels.getSelection() && (printValues.size() >= maxNumberOfValues)){
                            MessageBox tooMuchSelected = new MessageBox(container.getShell(), SWT.ICON_WARNING | SWT.OK );
                            tooMuchSelected.setText(sShell.getText());
                            tooMuchSelected.setMessage(Localization.FttoLabelAndQRCodePrinter_26);
                            tooMuchSelected.open();
                            b.setSelection(false);
                        }
                        else{
                            //put value to list of switch data to print
                            printValues.add(printData);
                        }
                        
                    }
                    else{
                        //remove from list od data to print
                        printValues.remove(printData);
                    }
                }
            });
            
            cnt++;
        }
    }
    
    /**
     * Handles printing labels
     * @param selectedSwitchGeneration - selected switch generation
     * @param devices - devices list
     */
    private void printLabels(SwitchGeneration selectedSwitchGeneration, ArrayList<DeviceObject> devices){
        
        //####################configure printer#################################
        PrintDialog dialog = new PrintDialog(sShell, SWT.NONE);
        // PrintDialog.open returns null when the user cancels, and then no printer is created.
        PrinterData printerData = dialog.open();
        if (printerData == null) {
            //dialog cancelled
            return;
        }
        
        // The printer is disposed at the end whether or not the job starts.
        Printer printer = new Printer(printerData);
        
        if (printer.startJob("FTTO Label Printing")){
            
            // One GC draws every page of the job; it is created after startJob and disposed before
            // endJob.
            GC gc = new GC(printer);
            
            // A new page is started whenever the rows of labels fill the page height.
            if (printer.startPage()){
                
                gc.setForeground(printer.getSystemColor(SWT.COLOR_BLACK));
                gc.setAntialias(SWT.ON);
                gc.setTextAntialias(SWT.ON);
                // The dashed style applies to the cell outlines drawn when perforation is ticked.
                gc.setLineStyle(SWT.LINE_DASH);
                gc.setInterpolation(SWT.HIGH);
                
                
                //############create print client area#####################
                
                //print starts from x=14mm offset
                int x_rectangleOffset = Double.valueOf(UnitConv.mm2px(14, (printer.getDPI()).x)).intValue();
                //print starts from y=8mm offset
                int y_rectangleOffset = Double.valueOf(UnitConv.mm2px(8, (printer.getDPI()).y)).intValue();
                
                int x_rectangle = 0;
                int y_rectangle = 0;
                //label dimension
                int rectangleWidthMm = (selectedSwitchGeneration==SwitchGeneration.G345)?36:45;
                // The outer cell is 36 by 12 mm for G345 and 45 by 14 mm otherwise; the cells
                // touch, so the grid pitch equals the cell size.
                int rectangleHeightMm = (selectedSwitchGeneration==SwitchGeneration.G345)?12:14;
                // Millimetres become printer pixels through UnitConv.mm2px at the printer DPI and
                // are truncated to int; at 600 DPI a 45 mm cell is about 1062 pixels wide and a 14
                // mm cell about 330 high.
                int rectangleWidth = Double.valueOf(UnitConv.mm2px(rectangleWidthMm, (printer.getDPI()).x)).intValue();
                int rectangleHeight = Double.valueOf(UnitConv.mm2px(rectangleHeightMm, (printer.getDPI()).y)).intValue();
                
                // Text box inside each cell: for G345 a 34 by 10 mm box offset 1 mm, leaving 1 mm
                // on every side; for the other generations a 31 by 11 mm box offset 10 mm right
                // and 1 mm down, leaving 4 mm on the right and 2 mm below.
                int labelRectangleWidthMm = (selectedSwitchGeneration==SwitchGeneration.G345)?34:31;
                int labelRectangleHeightMm = (selectedSwitchGeneration==SwitchGeneration.G345)? 10: 11;
                int labelRectangleWidth = Double.valueOf(UnitConv.mm2px(labelRectangleWidthMm, (printer.getDPI()).x)).intValue();
                int labelRectangleHeight = Double.valueOf(UnitConv.mm2px(labelRectangleHeightMm, (printer.getDPI()).y)).intValue();
                int x_labelRectangleOffsetMm = (selectedSwitchGeneration==SwitchGeneration.G345)?1:10;
                int y_labelRectangleOffsetMm = (selectedSwitchGeneration==SwitchGeneration.G345)?1:1;
                int x_labelRectangleOffset = Double.valueOf(UnitConv.mm2px(x_labelRectangleOffsetMm, (printer.getDPI()).x)).intValue();
                int y_labelRectangleOffset = Double.valueOf(UnitConv.mm2px(y_labelRectangleOffsetMm, (printer.getDPI()).y)).intValue();
                
                int x_labelRectangle = 0;
                int y_labelRectangle = 0;
                //labels per page: 4 in a row, as many rows as fit below the top offset
                int labelsPerPage = Math.max(1, (printer.getClientArea().height - y_rectangleOffset) / rectangleHeight) * 4;
                
                // Example: at 600 DPI, a client height of 7000 pixels minus the 188-pixel top
                // offset, divided by 330, gives 20 rows, so 80 labels per page; Math.max keeps at
                // least one row even if a cell is taller than the space.
                for(int i=0;i<devices.size();i++){
                    //############draw label rectangle#####################################################################
                    //start a new page when the current one is full
                    if(i>0 && i%labelsPerPage==0){
                        // With 80 labels per page, devices 80 and 160 start new pages; the page
                        // opened here is closed by the next break or by the endPage after the
                        // loop.
                        printer.endPage();
                        printer.startPage();
                    }
                    //4 rectangles in a row and set new y position
                    x_rectangle = (i%4)*rectangleWidth+x_rectangleOffset;
                    // The column comes from i modulo 4 and the row from the index within the page
                    // divided by 4; with 80 per page, device 85 is index 5 on its page, so it
                    // lands in column 1, row 1, one cell right of and one cell below the offset
                    // origin.
                    y_rectangle = ((i%labelsPerPage)/4)*rectangleHeight+y_rectangleOffset;
                    
                    //print label rectangles only if adding perforation was checked
                    if(btAddPerforation.getSelection()){
                        // Outlines the whole cell, not the text box, in the dashed style.
                        gc.drawRectangle(x_rectangle,y_rectangle, rectangleWidth, rectangleHeight);
                    }                  
                    //#####################FILL WITH TEXT TO PRINT#################################################
                    
                    //get rectangle text printing data
                    String label = null;
                    DeviceObject device = devices.get(i);
                    
                    // Lines are appended in PrintData order and separated by newlines; label stays
                    // null only when printValues is empty, which the OK handler rules out before
                    // printing.
                    if(printValues.contains(PrintData.IP_ADDRESS)){
                        label = (label==null)? device.getDeviceAddress():label+"\n"+device.getDeviceAddress();
                    }
                    if(printValues.contains(PrintData.DEVICE_NAME)){
                        label = (label==null)? device.getDeviceName():label+"\n"+device.getDeviceName();
                    }
                    if(printValues.contains(PrintData.HOST_NAME)){
                        label = (label==null)? device.getDeviceHostname():label+"\n"+device.getDeviceHostname();
                    }
                    if(printValues.contains(PrintData.MAC_ADDRESS)){
                        label = (label==null)? device.getDeviceMac():label+"\n"+device.getDeviceMac();
                    } 
                    if(printValues.contains(PrintData.SERIAL_NUMBER)){
                        label = (label==null)? device.getDeviceSerialNo():label+"\n"+device.getDeviceSerialNo();
                    }
                    
                    //label rectangle position offset
                    x_labelRectangle = x_rectangle+x_labelRectangleOffset;
                    y_labelRectangle = y_rectangle+y_labelRectangleOffset;
                    
                    //######calculate font size
                    int fontHeight = 20;
                    // Font fitting starts at 20 points for every label, independent of the
                    // previous label's result.
                    Font font = new Font(gc.getDevice(), "Verdana", fontHeight, SWT.NORMAL);
                    gc.setFont(font);
                    // DRAW_DELIMITER makes the measurement treat the newlines as line breaks, so
                    // the extent covers all lines stacked.
                    Point requiredLabelSize = gc.textExtent(label, SWT.DRAW_DELIMITER);
                    // Shrinks by one point until the text is strictly narrower and shorter than
                    // the text box; each rejected font is disposed before the next one is made.
                    while(requiredLabelSize.x>=labelRectangleWidth || requiredLabelSize.y>=labelRectangleHeight){
                        if (font != null && !font.isDisposed()) {
                            font.dispose();
                        }
                        fontHeight--;
                        font = new Font(gc.getDevice(), "Verdana", fontHeight, SWT.NORMAL);
                        gc.setFont(font);
                        requiredLabelSize = gc.textExtent(label, SWT.DRAW_DELIMITER);
                    }
                    
                    //#########print text in center#################################
                    int labelHeight = requiredLabelSize.y;
                    // An 11 mm box is 259 pixels at 600 DPI, so text 180 pixels tall gives yCenter
                    // 39; horizontally the text starts at the box's left edge.
                    int yCenter = (labelRectangleHeight - labelHeight) / 2;
                    gc.drawText(label, x_labelRectangle, y_labelRectangle+yCenter);
                    
                    
                }
                // Closes the last page, whether it is full or partial.
                printer.endPage();
            }
            gc.dispose();
            printer.endJob();
        }
        printer.dispose();
    }
    
    /**
     * Handles printing QR Codes
     * @param selectedSwitchGeneration 
     * @param devices - devices list
     */
    private void printQRCodes(SwitchGeneration selectedSwitchGeneration, ArrayList<DeviceObject> devices){
        
        //label dimension - default for G7
        int x_dimension = 47;
        // Label size in millimetres; only G345 differs, and every other generation keeps 47 by 15.
        int y_dimension = 15;
        if (selectedSwitchGeneration==SwitchGeneration.G345) {
            x_dimension = 36;
            y_dimension = 12;
        } else if (selectedSwitchGeneration==SwitchGeneration.G6){
            //TODO check length and distance: Top & Bottom
            x_dimension = 47;
            y_dimension = 15;
        } else if (selectedSwitchGeneration==SwitchGeneration.G6s){
            //TODO check length and distance: Top & Bottom
            x_dimension = 47;
            y_dimension = 15;
        } else if (selectedSwitchGeneration==SwitchGeneration.G7) {
            //TODO check length and distance: Top & Bottom && G7f
            x_dimension = 47;
            y_dimension = 15;
        }
        
        //get DPI
        int dpiX = GuiDisplay.getDisplayInstance().getDPI().x;
        // Uses the screen DPI, not the printer DPI; printPage later scales by the ratio of printer
        // to screen DPI.
        int dpiY = GuiDisplay.getDisplayInstance().getDPI().y;
        
        // 0.03937 is inches per millimetre, so this is the label size in screen pixels times ten;
        // at 96 DPI, 47 mm gives about 1776 and 15 mm about 567.
        Double x = x_dimension*0.03937*dpiX*10;      //10 is experimental value, printer image is small
        Double y = y_dimension*0.03937*dpiY*10;      //10 is experimental value, as above
        
        //page image: 4 columns, 20 rows
        Double z = x*4;
        Double v = y*20;
        
        //the image holds at least 5 columns and 8 rows of 1200 px QR code cells
        int w = Math.max(z.intValue(), 5*1200);
        // At 96 DPI, z is about 7105 and v about 11338, so w is 7105 and h is 11338; the floor of
        // 6000 by 9600 fits the grid of 5 by 8 cells of 1200 pixels used by
        // createImageWithQRCodes.
        int h = Math.max(v.intValue(), 8*1200);
        
        // Any exception from the dialog, the printer or the image work is shown in an error box
        // with its localized message and logged.
        try{
            PrintDialog dialog = new PrintDialog(sShell, SWT.NONE);
            PrinterData printerData = dialog.open();
            if(printerData != null){
                
                Printer printer = new Printer(printerData);
                
                // When startJob fails, no page is drawn, but endJob and dispose below still run.
                if(printer.startJob("MicroSwitch labels print")){
                    
                    // k is the index of the first device not yet printed; pocz and kon bound the
                    // slice handed to createImageWithQRCodes.
                    int k=0;
                    int j = 0;
                    int kon=0;
                    int pocz=0;
                    
                    for(int i=0;i<devices.size();i++){
                        
                        // A full page is flushed at every 40th device (i%40==39) and covers the
                        // 40 devices since the previous flush.
                        if(i%40==39){
                            // Example with 95 devices: i=39 prints 0 to 40, i=79 prints 40 to 80,
                            // then the remainder branch at the last index, 94, prints 80 to 95;
                            // with exactly 80 devices that branch never runs because the size
                            // modulo 40 is 0.
                            pocz=k;
                            kon=k+40;
                            
                            // Each page gets a fresh w by h image and an advanced-mode GC, and
                            // both are disposed once the page is printed.
                            Image printerImage = new Image(Display.getDefault(), w, h);
                            GC gcImage = new GC(printerImage);
                            gcImage.setAdvanced(true);
                            gcImage.setAntialias(SWT.ON);
                            gcImage.setTextAntialias(SWT.ON);
                            gcImage.setLineStyle(SWT.LINE_DASH);
                            gcImage.setInterpolation(SWT.HIGH);
                    
                            // Draws QR cells for devices from pocz up to, but not including, kon.
                            createImageWithQRCodes(devices, gcImage, pocz, kon);
                            
                            ImageData imageData = printerImage.getImageData();
                            
                            printPage(printer, printerImage, imageData);
                            
                            printerImage.dispose();
                            gcImage.dispose();
                            
                            j=0;
                            k=k+40;
                        }
                        else if(devices.size() % 40 !=0 && i==devices.size()-1){
                            // Reached only at the last device when the count is not a multiple of
                            // 40; k then equals the largest multiple of 40 below the size, so kon
                            // ends exactly at the list's end.
                            pocz=k;
                            kon=k+devices.size()%40;
                            
                            
                            Image printerImage = new Image(Display.getDefault(), w, h);
                            GC gcImage = new GC(printerImage);
                            gcImage.setAdvanced(true);
                            gcImage.setAntialias(SWT.ON);
                            gcImage.setTextAntialias(SWT.ON);
                            gcImage.setLineStyle(SWT.LINE_DASH);
                            gcImage.setInterpolation(SWT.HIGH);
                            
                            createImageWithQRCodes(devices, gcImage, pocz, kon);
                            
                            ImageData imageData = printerImage.getImageData();
                            
                            printPage(printer, printerImage, imageData);
                            
                            printerImage.dispose();
                            gcImage.dispose();
                            
                        }
                        j++;
                    }
                }
                printer.endJob();
                printer.dispose();
            }
        }
        catch(Exception e){
            MessageBox messageBox = new MessageBox(sShell, SWT.ICON_ERROR | SWT.OK);
            messageBox.setText(sShell.getText());
            messageBox.setMessage(e.getLocalizedMessage());
            messageBox.open();
            NmpLogManager.getLogManager().debugLog(e);
        }
    }
    
    /**
     * Draws one prepared image as a single printer page, scaled by printer DPI over screen DPI and
     * then divided by ten, which offsets the factor of ten that printQRCodes applied to the image
     * size.
     */
    private void printPage(Printer printer, Image printerImagee, ImageData imageData){
        
        
        // Get the scaling factor. This scales the image correctly on printers that have a different
        // DPI than the screen.
        Point screenDPI = GuiDisplay.getDisplayInstance().getDPI();
        // Only the horizontal DPI values feed the scale factor, which is then used for both width
        // and height.
        Point printerDPI = printer.getDPI();
        // Floating-point ratio: 600/96 gives 6.25, and a printer DPI below the screen DPI still
        // gives a visible image.
        double scaleFactor = (double) printerDPI.x / screenDPI.x;
        
        // Compute the trim of this printer so we can print correctly across all printers.
        Rectangle trim = printer.computeTrim(0, 0, 0, 0);
        
        // Each call begins and ends exactly one page; nothing is drawn if startPage fails.
        if (printer.startPage()) {
            GC gc = new GC(printer);
            // Example: a 7105 by 11338 image, a 600 DPI printer and a 96 DPI screen give a scale
            // factor of 6.25, so the image is drawn 4440 by 7086 printer pixels, about 7.4 by 11.8
            // inches, placed at minus the trim origin.
            gc.setInterpolation(SWT.HIGH);
            //TODO im wieksza rozdzielczość im wieksze pole trim ????

            gc.drawImage(printerImagee, 0, // src x
                    0, // src y
                    imageData.width, // src width
                    imageData.height, // src height
                    -trim.x, // dest x - offset for x trim
                    -trim.y, // dest y - offset for y trim
                    (int) (scaleFactor * imageData.width/10), // dest width  //scale factor 0.1 is experimental
                    (int) (scaleFactor * imageData.height/10)); // dest height //scale factor 0.1 is experimental

            gc.dispose();

            printer.endPage();
        }
    }
    
    /**
     * Handles printing QR Codes image preparation
     * @param devices 
     * @param gcImage
     * @param startIter
     * @param stopIter
     */
    private void createImageWithQRCodes(ArrayList<DeviceObject> devices, GC gcImage, int startIter, int stopIter){
        
        // px and py are the top-left corner of the current 1200-pixel cell, starting at the image
        // origin.
        int py = 0;
        int px = 0;
        
        // stopIter is exclusive; callers pass at most 40 devices, which fill 8 rows of 5 cells.
        for(int i=startIter; i<stopIter; i++){
            
            //freeze values to encode in QR Code and put to QR code with header eg: "IP: " 
            ArrayList<String> selectedStringQRlist = new ArrayList<String>(); 
            
            // Only ticked fields with non-empty values become lines, each with a fixed prefix such
            // as "IP: ", in PrintData order.
            if(printValues.contains(PrintData.IP_ADDRESS) && !devices.get(i).getDeviceAddress().equals("")){
                selectedStringQRlist.add("IP: "+devices.get(i).getDeviceAddress());
            }
            if(printValues.contains(PrintData.DEVICE_NAME) && !devices.get(i).getDeviceName().equals("")){
                selectedStringQRlist.add("Device Name: "+devices.get(i).getDeviceName());
            }
            if(printValues.contains(PrintData.HOST_NAME) && !devices.get(i).getDeviceHostname().equals("")){
                selectedStringQRlist.add("Host name: "+devices.get(i).getDeviceHostname());
            }
            if(printValues.contains(PrintData.MAC_ADDRESS) && !devices.get(i).getDeviceMac().equals("")){
                selectedStringQRlist.add("MAC: "+devices.get(i).getDeviceMac());
            } 
            if(printValues.contains(PrintData.SERIAL_NUMBER) && !devices.get(i).getDeviceSerialNo().equals("")){
                selectedStringQRlist.add("SN: "+devices.get(i).getDeviceSerialNo());
            }
            
            try {
                
                String stringQRList = "";
                
                // Joins the lines with newlines and leaves no trailing newline.
                for(int j=0; j<selectedStringQRlist.size(); j++){
                    stringQRList = stringQRList + selectedStringQRlist.get(j) + (j<(selectedStringQRlist.size()-1) ? "\n":"");
                }
                
                //create QR Code
                byte[] bytee = getQRCodeImage(stringQRList, 1000, 1000);
                // The PNG bytes pass through a stream so that SWT's ImageData can decode them.
                InputStream istream = new ByteArrayInputStream(bytee);
                
                //put QR code to ImageData
                ImageData imageData = new ImageData(istream);
                Image imageQR = new Image(Display.getDefault(), imageData);
                
                //draw QR Code
                gcImage.drawImage(imageQR, px, py);
                
                //write text beneath QR code
                int fontc = 80;
                // The text under the code is always the device address in an 80-point font,
                // whatever fields were ticked; it is drawn 100 pixels in and 1000 pixels down, so
                // it starts just below the 1000-pixel code, inside the 200-pixel gap before the
                // next row.
                Font font = new Font(null, "Verdana", fontc, SWT.NORMAL);
                gcImage.setFont(font);
                gcImage.drawText(devices.get(i).getDeviceAddress(), px+100, py+1000);
                
                //next column, or next row after the last column
                if(px>=4800){                           
                    // Columns sit at x 0, 1200, 2400, 3600 and 4800; after the fifth, the next
                    // device wraps to x 0 one row lower, so the sixth device of a sheet lands at
                    // (0, 1200).
                    px=0;
                    py=py+1200;   
                }
                else{
                    px=px+1200;
                }
                
                imageQR.dispose();
                istream.close();
            }
            catch(Exception e){
                // A failure for one device is logged and the loop moves on; because the cell
                // advance is inside the try, the next device takes the same cell.
                NmpLogManager.getLogManager().debugLog(e);
            }
            
        }
    }
    
    /**
     * Get image of QR Code created from "String text" data
     * @param text
     * @param width
     * @param height
     * @return
     * @throws WriterException
     * @throws IOException
     */
    private byte[] getQRCodeImage(String text, int width, int height) throws WriterException, IOException {
        
        // Encodes the text into a QR matrix of width by height with ZXing and returns it as PNG
        // bytes; createImageWithQRCodes passes 1000 by 1000.
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        
        BitMatrix bitMatrix = qrCodeWriter.encode(text, BarcodeFormat.QR_CODE, width, height);
        ByteArrayOutputStream pngOutputStream = new ByteArrayOutputStream();
        MatrixToImageWriter.writeToStream(bitMatrix, "PNG", pngOutputStream);
        byte[] pngData = pngOutputStream.toByteArray();        
        return pngData;
    }
    
}
