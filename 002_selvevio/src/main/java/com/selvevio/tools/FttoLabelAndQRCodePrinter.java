/*
 * Shows a tool window for printing sheets of switch labels or QR codes for the devices in one
 * group of the device tree. open builds the tree, the generation, print-type and data-field
 * choices, and the Print and Exit buttons. The choices are kept in the fields
 * selectedSwitchGeneration, maxNumberOfValues and printValues, which the selection listeners
 * update. On Print, getSelectedGroupNodeDevices filters the group's devices by generation. print
 * then splits them into pages, draws each page into an off-screen image with createImageWithLabels
 * or createImageWithQRCodes, and sends each image to the printer through printPage.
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

/**
 * Window for printing switch labels and QR codes.
 */
public class FttoLabelAndQRCodePrinter {
	/**
	 * Chooses three things in the code below: which device types getSelectedGroupNodeDevices
	 * accepts, the label size in millimetres, and how many data fields a label may hold.
	 */
	private static enum SwitchGeneration{G345, G6, G6s, G7};
	/**
	 * Each constant carries the localized text used as its check-box caption. The declaration
	 * order sets both the order of the check boxes and the fixed order in which fields are
	 * printed.
	 */
	private static enum PrintData {
		IP_ADDRESS(Localization.FttoLabelAndQRCodePrinter_0),
		DEVICE_NAME(Localization.FttoLabelAndQRCodePrinter_1),
		HOST_NAME(Localization.FttoLabelAndQRCodePrinter_2),
		MAC_ADDRESS(Localization.FttoLabelAndQRCodePrinter_3),
		SERIAL_NUMBER(Localization.FttoLabelAndQRCodePrinter_4);
		
		private String name;
		private PrintData(String name) {
			this.name = name;
		}
		
		/**
		 * Returns the localized caption rather than the constant name, because createData uses
		 * toString as the button text.
		 */
		public String toString() {
			return this.name;
		}
	};
	
	/**
	 * List of selected data to print.
	 */
	private List<PrintData> printValues = null;
	
	/**
	 * Constructor.
	 */
	public FttoLabelAndQRCodePrinter() {
		// Starts empty; the data check-box listeners add and remove entries here, and both image
		// builders read it to decide which fields to draw.
		this.printValues = new ArrayList<PrintData>();
	}
	
	/**
	 * Window shell.
	 */
	private Shell sShell = null;
	
	/**
	 * Enum for selected switch generation.
	 */
	private SwitchGeneration selectedSwitchGeneration = SwitchGeneration.G7;
	
	/**
	 * Opens FttoLabelAndQRCodePrinter window.
	 * @param parentShell - send here parent window (main gui shell)
	 */
	public void open(final Shell parentShell) {
		// Tool-style child of the main shell with only title and close decorations, so it cannot
		// be resized or minimised.
		this.sShell = new Shell(parentShell, SWT.CLOSE | SWT.TITLE | SWT.TOOL);
		this.sShell.setImage(parentShell.getImage());
		this.sShell.setText(Localization.FttoLabelAndQRCodePrinter_5);	    
		// Two equal columns; the scrolled area, separator and button row each span both of them.
		this.sShell.setLayout(new GridLayout(2, true));
		
		ScrolledComposite sc = new ScrolledComposite(this.sShell, SWT.V_SCROLL
			      | SWT.H_SCROLL);
		sc.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
		
		// Margins are zeroed so the inner grid sits flush inside the scrolled area.
		GridLayout gl = new GridLayout(2, false);
		gl.marginWidth = 0;
		gl.marginTop = 0;
		gl.marginRight = 0;
		gl.marginLeft = 0;
		gl.marginHeight = 0;
		gl.marginBottom = 0;
		Composite container = new Composite(sc, SWT.NONE);
		container.setLayout(gl);
		// Creation order matters. The tree takes column 0 with a vertical span of 2, so the
		// configuration group fills row 0 of column 1 and the data group falls into row 1 of
		// column 1.
		this.createGroupsTree(container);
		this.createConfiguration(container);
		this.createData(container);
			    
		// The container is packed to its preferred size before it is handed to the
		// ScrolledComposite; the scroll bars appear when the window is smaller than that size.
		container.pack();
	    
		sc.setContent(container);
		
    	/* Separator used to gui split */
		Label horizontalLine = new Label(this.sShell, SWT.SEPARATOR | SWT.HORIZONTAL);
		horizontalLine.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false, 2, 1));
    
		Composite compositeActions = new Composite(this.sShell, SWT.NONE);
		compositeActions.setLayout(new GridLayout(2, false));
		compositeActions.setLayoutData(new GridData(GridData.END, GridData.BEGINNING, false, false, 2, 1));
    
		/* Creates print button */
		Button buttonOk = new Button(compositeActions, SWT.PUSH);
		buttonOk.setLayoutData(new GridData(GridData.END, SWT.CENTER, true, false));
		buttonOk.setText(Localization.FttoLabelAndQRCodePrinter_6);
		
		buttonOk.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				// Reads the generation chosen at this moment, so the filter and label size follow
				// the last radio button clicked.
				ArrayList<DeviceObject> selectedDevices = FttoLabelAndQRCodePrinter.this.getSelectedGroupNodeDevices(selectedSwitchGeneration);
				// A null result means no single group node is selected. It gets the same message
				// as having no data field ticked.
				if(selectedDevices == null || FttoLabelAndQRCodePrinter.this.printValues.size() == 0) {
					MessageBox messageBox = new MessageBox(FttoLabelAndQRCodePrinter.this.sShell, SWT.ICON_INFORMATION | SWT.OK);
					messageBox.setText(FttoLabelAndQRCodePrinter.this.sShell.getText());
					messageBox.setMessage(Localization.FttoLabelAndQRCodePrinter_7);	
					messageBox.open();
				} else if(selectedDevices.size() == 0) {
					MessageBox messageBox = new MessageBox(FttoLabelAndQRCodePrinter.this.sShell, SWT.ICON_INFORMATION | SWT.OK);
					messageBox.setText(FttoLabelAndQRCodePrinter.this.sShell.getText());
					messageBox.setMessage(Localization.FttoLabelAndQRCodePrinter_8);	
					messageBox.open();
				} else {
					// The label radio decides the mode: selected gives label pages, otherwise QR
					// code pages.
					FttoLabelAndQRCodePrinter.this.print(selectedSwitchGeneration, selectedDevices, FttoLabelAndQRCodePrinter.this.btPrintLabels.getSelection(), 
							FttoLabelAndQRCodePrinter.this.btPrintQRCodes.getSelection());
				}
			}
		});
		
		Button buttonExit = new Button(compositeActions, SWT.NONE);
		buttonExit.setText(Localization.FttoLabelAndQRCodePrinter_9);
		buttonExit.setLayoutData(new GridData(GridData.END, SWT.CENTER, false, false));
		
		buttonExit.addSelectionListener(new SelectionAdapter() {
			/* 
			 * Close window.
			 */
			public void widgetSelected(SelectionEvent e) {
				FttoLabelAndQRCodePrinter.this.sShell.close();
			}
		});
		
		// When calculateWindowSize returns null, pack falls back to the preferred size of the
		// content.
		Point windowSize = GuiActions.calculateWindowSize(this.sShell);
		if(windowSize ==  null) {
			this.sShell.pack();
		} else {
			this.sShell.setSize(windowSize);
		}
		
		// Lines the window up horizontally with the parent and puts it 20 pixels from the top of
		// the screen.
		this.sShell.setLocation(parentShell.getLocation().x, 20);
		this.sShell.open();
	}
	
	/**
	 * Tree with device groups to select the devices to print.
	 */
	private Tree tree = null;
	
	/**
	 * Creates device groups tree.
	 */
	private void createGroupsTree(Composite container) {
		// Spans two grid rows so the configuration and data groups can stack beside it; the hints
		// give the tree a 200 x 250 pixel area.
		GridData gd = new GridData(GridData.BEGINNING, GridData.FILL, false, true, 1, 2);
		gd.widthHint = 200;
		gd.heightHint = 250;
		
		Group groupConfig = new Group(container, SWT.NONE);
		groupConfig.setText(Localization.FttoLabelAndQRCodePrinter_10);
		groupConfig.setLayoutData(gd);
		groupConfig.setLayout(new FillLayout());
		
		// SWT.SINGLE allows at most one selected item, which matches the single-selection check in
		// getSelectedGroupNodeDevices.
		this.tree = new Tree(groupConfig, SWT.BORDER | SWT.SINGLE);
		// Fills the tree from the root nodes of the shared device logic tree.
		// getSelectedGroupNodeDevices later reads a TreeNode back from the selected item under the
		// key "node".
		GuiActions.getGuiActionsInstance().createGroupsTree(DevicesList.getDevicesListInstance().getLogicTree().getTreeRootNodesList(), this.tree);
	}
	
	/**
	 * Returns the devices of the selected tree node matching the selected switch generation.
	 * 
	 * @param selectedSwitchGeneration - selected switch generation
	 * @return - ArrayList of devices, null if no group node is selected
	 */
	private ArrayList<DeviceObject> getSelectedGroupNodeDevices(SwitchGeneration selectedSwitchGeneration) {
		// Needs exactly one selected item that carries a TreeNode under "node"; anything else
		// falls through to the null return.
		if(this.tree.getSelectionCount() == 1 && this.tree.getSelection()[0].getData("node") != null) {
			DevicesLogicTree.TreeNode selectedNode = (DevicesLogicTree.TreeNode) this.tree.getSelection()[0].getData("node");
			
			ArrayList<DevicesLogicTree.TreeNode> nodes = new ArrayList<>();
			// Fills the passed list with the device nodes below the selected node.
			selectedNode.getChildDeviceNodesList(nodes);
			
			ArrayList<DeviceObject> devices = new ArrayList<>();
			for(DevicesLogicTree.TreeNode treeNode : nodes) {
				// Skips nodes that are not devices or that have no DeviceObject attached.
				if(treeNode.isDevice() && treeNode.getDeviceObject() != null) {
					DeviceObject device = treeNode.getDeviceObject();
					// Each generation accepts devices through its own test on device type, and for
					// two of them also on UDP frame data; the checks run in a fixed order.
					if(selectedSwitchGeneration == SwitchGeneration.G345) {
						if(device.getDeviceType() == 100) {
							if(device.checkDeviceUdpDataFrame("M")) {
								// Only devices whose "M" frame is present reach this call, and
								// only a switch type from 5 to 10 inclusive is accepted.
								int type = Switch.getSwitchType(device.getUdpData("M", "ARTNO"));
								if(type >=5 && type <= 10) {
									devices.add(device);
								}
							}
						}
					} else if(selectedSwitchGeneration == SwitchGeneration.G6) {
						if(device.getDeviceType() == 110) {
							if(device.checkDeviceUdpDataFrame("Y")) {
								// The "Y" frame is checked first, so the PRJNO lookup only runs on
								// devices that report that frame.
								if(device.getUdpData("Y", "PRJNO").equals("5335")) {
									devices.add(device);
								}
							}
						}
					} else if(selectedSwitchGeneration == SwitchGeneration.G6s) {
						// Two device type values are accepted for this generation.
						if(device.getDeviceType() == 113 || device.getDeviceType() == 114) {
							devices.add(device);
						}
					} else if(selectedSwitchGeneration == SwitchGeneration.G7) {
						if(device.getDeviceType() == 112) {
							devices.add(device);
						}
					}
				} 
			}
			
			// May be empty when the node has no matching devices; the Print handler shows its own
			// message in that case.
			return devices;
		} 
		
		// Null tells the caller that no usable group node is selected.
		return null;	
	}
	
	/**
	 * Maximum number of values to print.
	 */
	private int maxNumberOfValues = 3;
	
	/**
	 * Selection Buttons.
	 */
	private Button btG7Generation = null, btG6sGeneration = null, btG6Generation = null, btG4G5Generation = null,
			btPrintLabels = null, btPrintQRCodes = null, btAddPerforation = null;
	
	/**
	 * Create group to select printed switches generation, printed data, type (label/qr code) and add perforation.
	 * @param container - adds configuration group to this container
	 */
	private void createConfiguration(Composite container) {
		// Stacks two grids vertically: one for the generation radios and one for the print type
		// and perforation choices.
		Group group = new Group(container, SWT.SHADOW_IN);
		group.setLayoutData(new GridData(GridData.BEGINNING, SWT.BEGINNING, false, false));
		
		group.setLayout(new RowLayout(SWT.VERTICAL));
		
		GridLayout gl = new GridLayout(2, false);
    	gl.horizontalSpacing = 10;
    	Composite c1 = new Composite(group, SWT.NONE);
    	c1.setLayout(gl);
    	
    	/* Selected switch generation */
		Label label = new Label(c1, SWT.NONE);
		label.setText(Localization.FttoLabelAndQRCodePrinter_27);
		this.btG7Generation = new Button(c1, SWT.RADIO);
		// Pre-selected to match the G7 default of selectedSwitchGeneration.
		this.btG7Generation.setSelection(true);
		this.btG7Generation.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				FttoLabelAndQRCodePrinter.this.selectedSwitchGeneration = SwitchGeneration.G7;
				// Label mode for this generation allows three fields.
				FttoLabelAndQRCodePrinter.this.maxNumberOfValues = 3;
				
				/* turn off all buttons with information selection */
    			for(Button button : FttoLabelAndQRCodePrinter.this.btPrintData) {
    				button.setSelection(false);
    				// setSelection does not fire events, so the listener is called by hand. It
    				// sees the box unticked and removes its field from printValues, keeping the
    				// list in step with the check boxes.
    				button.notifyListeners(SWT.Selection, null);
    			}
			}
		});
		label = new Label(c1, SWT.NONE);
		label.setText(Localization.FttoLabelAndQRCodePrinter_28);	
		this.btG6sGeneration = new Button(c1, SWT.RADIO);
		this.btG6sGeneration.setSelection(false);
		this.btG6sGeneration.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				FttoLabelAndQRCodePrinter.this.selectedSwitchGeneration = SwitchGeneration.G6s;
				FttoLabelAndQRCodePrinter.this.maxNumberOfValues = 3;
				
				/* turn off all buttons with information selection */
    			for(Button button : FttoLabelAndQRCodePrinter.this.btPrintData) {
    				button.setSelection(false);
    				button.notifyListeners(SWT.Selection, null);
    			}
			}
		});
		label = new Label(c1, SWT.NONE);
		label.setText(Localization.FttoLabelAndQRCodePrinter_20);	
		this.btG6Generation = new Button(c1, SWT.RADIO);
		this.btG6Generation.setSelection(false);
		this.btG6Generation.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				FttoLabelAndQRCodePrinter.this.selectedSwitchGeneration = SwitchGeneration.G6;
				FttoLabelAndQRCodePrinter.this.maxNumberOfValues = 3;
				
				/* turn off all buttons with information selection */
    			for(Button button : FttoLabelAndQRCodePrinter.this.btPrintData) {
    				button.setSelection(false);
    				button.notifyListeners(SWT.Selection, null);
    			}
			}
		});
		label = new Label(c1, SWT.NONE);
		label.setText(Localization.FttoLabelAndQRCodePrinter_21);	
		this.btG4G5Generation = new Button(c1, SWT.RADIO);
		this.btG4G5Generation.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				FttoLabelAndQRCodePrinter.this.selectedSwitchGeneration = SwitchGeneration.G345;
				// The smaller label of this generation takes only two fields.
				FttoLabelAndQRCodePrinter.this.maxNumberOfValues = 2;
				
				/* turn off all buttons with information selection */
    			for(Button button : FttoLabelAndQRCodePrinter.this.btPrintData) {
    				button.setSelection(false);
    				button.notifyListeners(SWT.Selection, null);
    			}
			}
		});
		
    	// Three columns: caption, radio button, and the perforation box that sits next to the
    	// Labels radio.
    	gl = new GridLayout(3, false);
    	gl.horizontalSpacing = 10;
    	Composite c2 = new Composite(group, SWT.NONE);
    	c2.setLayout(gl);
    	
    	/* Selected print type and add perforated type */
		label = new Label(c2, SWT.NONE);
		label.setText(Localization.FttoLabelAndQRCodePrinter_22);
		this.btPrintLabels = new Button(c2, SWT.RADIO);
		this.btPrintLabels.setSelection(true);
		this.btAddPerforation = new Button(c2, SWT.CHECK);
		this.btAddPerforation.setText(Localization.FttoLabelAndQRCodePrinter_23);
		this.btAddPerforation.setForeground(this.btAddPerforation.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		label = new Label(c2, SWT.NONE);
		label.setText(Localization.FttoLabelAndQRCodePrinter_24);	
		this.btPrintQRCodes = new Button(c2, SWT.RADIO);
		// Spans the last two columns so the QR row lines up with the Labels row above it.
		this.btPrintQRCodes.setLayoutData(new GridData(GridData.BEGINNING, SWT.CENTER, false, false, 2, 1));
		
		// Shared by both print-type radios and the perforation check box. A click on any of them
		// clears every data field choice and then sets the perforation box state.
		SelectionAdapter adapter = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				/* turn off all buttons with information selection */
    			for(Button button : FttoLabelAndQRCodePrinter.this.btPrintData) {
    				button.setSelection(false);
    				button.notifyListeners(SWT.Selection, null);
    			}
    			
    			// Perforation only applies to labels. In QR mode the box is disabled and unticked,
    			// so createImageWithLabels never sees a stale tick.
    			if(FttoLabelAndQRCodePrinter.this.btPrintLabels.getSelection()) {
    				FttoLabelAndQRCodePrinter.this.btAddPerforation.setEnabled(true);
    			} else {
    				FttoLabelAndQRCodePrinter.this.btAddPerforation.setEnabled(false);
    				FttoLabelAndQRCodePrinter.this.btAddPerforation.setSelection(false);
    			}
			}
		};
		this.btPrintLabels.addSelectionListener(adapter);
		this.btPrintQRCodes.addSelectionListener(adapter);
		this.btAddPerforation.addSelectionListener(adapter);
	}
	
	/**
	 * Buttons with selected data to print.
	 */
	private Button[] btPrintData = null;
	
	/**
	 * Selected data to print like: mac, ip etc.
	 * @param container - puts printed data group to this container.
	 */
	private void createData(Composite container) {
		Group groupConfig = new Group(container, SWT.NONE);
		groupConfig.setText(Localization.FttoLabelAndQRCodePrinter_25);
		groupConfig.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
	    GridLayout configLayout = new GridLayout();
	    configLayout.numColumns = 1;
	    configLayout.makeColumnsEqualWidth = true;			
		groupConfig.setLayout(configLayout);
			    
		// One check box per PrintData constant, in declaration order; the generation and
		// print-type listeners walk this array.
		this.btPrintData = new Button[PrintData.values().length];
		int cnt = 0;
		for(final PrintData printData : PrintData.values()) {
			this.btPrintData[cnt] = new Button(groupConfig, SWT.CHECK);
			this.btPrintData[cnt].setText(printData.toString());
			
			this.btPrintData[cnt].addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// Also reached through notifyListeners with a null event; SWT then fills the
					// event's widget with the button itself.
					Button button = (Button) e.widget;
					if(button.getSelection()) {
						// The limit applies only in label mode. For example, in G345 with two
						// fields already chosen, a third tick is refused; in QR mode any number of
						// fields may be chosen.
						if(FttoLabelAndQRCodePrinter.this.btPrintLabels.getSelection() && 
								FttoLabelAndQRCodePrinter.this.printValues.size() >= FttoLabelAndQRCodePrinter.this.maxNumberOfValues) {
							MessageBox tooMuchSelected = new MessageBox(container.getShell(), SWT.ICON_WARNING | SWT.OK);
							tooMuchSelected.setText(FttoLabelAndQRCodePrinter.this.sShell.getText());
							tooMuchSelected.setMessage(Localization.FttoLabelAndQRCodePrinter_26);
							tooMuchSelected.open();
							
							// Reverts the tick so the box matches printValues, which was not
							// changed.
							button.setSelection(false);
						} else {
							FttoLabelAndQRCodePrinter.this.printValues.add(printData);
						}
					} else {
						// Removes the field's entry; this runs for manual unticks and for the
						// programmatic clears.
						FttoLabelAndQRCodePrinter.this.printValues.remove(printData);
					}
				}
			});
			
			cnt++;
		}
	}
	
	/**
	 * Selected switch generation, list of devices to print, print labels or only qr codes, print perforated, grid in labels.
	 * 
	 * @param selectedSwitchGeneration - selected switch generation
	 * @param devices - selected devices
	 * @param printLabels - print labels
	 * @param printQRCodes - print qr codes
	 */
	private void print(SwitchGeneration selectedSwitchGeneration, ArrayList<DeviceObject> devices, boolean printLabels, boolean printQRCodes) {
		/* mm label dimension*/
		int x_dimension = 47;
		int y_dimension = 15;
		
		// Label size in millimetres: 36 x 12 for G345 and 47 x 15 for the other generations.
		// createImageWithLabels repeats the same table, so the two must stay in step.
		if(selectedSwitchGeneration == SwitchGeneration.G345) {
			x_dimension = 36;
			y_dimension = 12;
		} else if(selectedSwitchGeneration == SwitchGeneration.G6) {
			x_dimension = 47;
			y_dimension = 15;
		} else if(selectedSwitchGeneration == SwitchGeneration.G6s) {
			x_dimension = 47;
			y_dimension = 15;
		} else if(selectedSwitchGeneration == SwitchGeneration.G7) {
			x_dimension = 47;
			y_dimension = 15;
		}
		
		// Screen DPI is used because the off-screen image is measured in screen pixels; printPage
		// rescales it to printer DPI.
		int dpiX = GuiDisplay.getDisplayInstance().getDPI().x;
		int dpiY = GuiDisplay.getDisplayInstance().getDPI().y;
		
		// Millimetres times 0.03937 gives inches, times DPI gives pixels, and times 10 gives a
		// ten-times oversampled image. At 96 dpi, 47 mm gives about 1776.4 and 15 mm about 566.9.
		Double x = x_dimension * 0.03937 * dpiX * 10;
		Double y = y_dimension * 0.03937 * dpiY * 10;
		
		// Room for a label sheet 4 labels wide and 20 high; at 96 dpi that is about 7105 x 11338
		// pixels.
		Double z = 4 * x;
   		Double v = 20 * y;
   		// The image holds at least the 5 columns and 8 rows of 1200 px QR code cells.
   		int w = Math.max(z.intValue(), 5*1200);
   		int h = Math.max(v.intValue(), 8*1200);
		
		try {
	        // open returns null when the user cancels, and then nothing is printed.
	        PrintDialog dialog = new PrintDialog(this.sShell, SWT.NULL);
	        PrinterData printerData = dialog.open();
	        if(printerData != null) {
	            Printer printer = new Printer (printerData);		
	            if(printer.startJob("MicroSwitch labels print")) {
	            	// Label mode puts 76 labels on a page (4 columns x 19 rows). QR mode below
	            	// puts 40 codes on a page.
	            	if(printLabels) {
		            	int k = 0;
		            	int j = 0;
		            	int kon = 0;
		            	int pocz = 0;
		            	
		            	for(int i=0; i<devices.size(); i++) {
		            		// j counts devices within the current page and reaches 75 at the 76th
		            		// device. For 80 devices, i = 75 prints indices 0 to 75 and the
		            		// remainder branch at i = 79 prints 76 to 79.
		            		if(j == 75) {
		            			/* incremented to 0 at the end of this iteration */
		            			j = -1;
		            			pocz = k;
		            			// kon is exclusive: the page covers devices pocz up to kon - 1.
		            			kon = k + 76;
				            	// Each page gets a new image and GC, and both are disposed once
				            	// the page has been sent.
				            	Image printerImage = new Image(Display.getDefault(), w, h);
				            	GC gcImage = new GC(printerImage);
				            	gcImage.setLineStyle(SWT.LINE_DASH);
				            	gcImage.setInterpolation(SWT.HIGH);
				            	this.createImageWithLabels(selectedSwitchGeneration, devices, gcImage, pocz, kon);
				            	
				            	ImageData imageData = printerImage.getImageData();
				            	// Sends this page image as one printer page.
				            	this.printPage(printer, printerImage, imageData);
				            	
				            	printerImage.dispose();
				            	gcImage.dispose();
				            	
				            	k = k + 76;
		            		} else if(devices.size() % 76 != 0 && i == devices.size() - 1) {
		            			pocz = k;
		            			// For example, 170 devices give pages of 0 to 75, 76 to 151, and
		            			// then 152 to 169, since 170 % 76 = 18.
		            			kon = k + devices.size() % 76;
				            	Image printerImage = new Image(Display.getDefault(), w, h);
				            	GC gcImage = new GC(printerImage);
				            	gcImage.setAdvanced(true);
			            	 	gcImage.setAntialias(SWT.ON);
			            	 	gcImage.setTextAntialias(SWT.ON);
				            	gcImage.setLineStyle(SWT.LINE_DASH);
				            	gcImage.setInterpolation(SWT.HIGH);
	            				this.createImageWithLabels(selectedSwitchGeneration, devices, gcImage, pocz, kon);
	            				
	            				ImageData imageData = printerImage.getImageData();
				            	this.printPage(printer, printerImage, imageData);	
			            		
				            	printerImage.dispose();
				            	gcImage.dispose();
		            		}
		            		j++;
		            	}
	            	} else {
		            	int k = 0;
		            	int j = 0;
		            	int kon = 0;
		            	int pocz = 0;
		            	
		            	for(int i=0; i<devices.size(); i++) {
		            		// Same paging as the label branch, with 40 codes per page (5 columns x
		            		// 8 rows); j reaches 39 at the 40th device.
		            		if(j == 39) {
		            			/* incremented to 0 at the end of this iteration */
		            			j = -1;
		            			pocz = k;
		            			kon = k + 40;
				            	Image printerImage = new Image(Display.getDefault(), w, h);
				            	GC gcImage = new GC(printerImage);
				            	gcImage.setAdvanced(true);
			            	 	gcImage.setAntialias(SWT.ON);
			            	 	gcImage.setTextAntialias(SWT.ON);
				            	gcImage.setLineStyle(SWT.LINE_DASH);
				            	gcImage.setInterpolation(SWT.HIGH);
				            	this.createImageWithQRCodes(devices, gcImage, pocz, kon);
				            	
				            	ImageData imageData = printerImage.getImageData();
				            	this.printPage(printer, printerImage, imageData);
				            	
				            	printerImage.dispose();
				            	gcImage.dispose();
				            	
				            	k = k + 40;
		            		} else if(devices.size() % 40 != 0 && i == devices.size() - 1) {
		            			pocz = k;
		            			kon = k + devices.size() % 40;
				            	Image printerImage = new Image(Display.getDefault(), w, h);
				            	GC gcImage = new GC(printerImage);
				            	gcImage.setAdvanced(true);
			            	 	gcImage.setAntialias(SWT.ON);
			            	 	gcImage.setTextAntialias(SWT.ON);
				            	gcImage.setLineStyle(SWT.LINE_DASH);
				            	gcImage.setInterpolation(SWT.HIGH);
				            	this.createImageWithQRCodes(devices, gcImage, pocz, kon);
	            				
				            	ImageData imageData = printerImage.getImageData();
				            	this.printPage(printer, printerImage, imageData);	
			            		
				            	printerImage.dispose();
				            	gcImage.dispose();
		            		}
		            		j++;
		            	}
	            	}
	            }
	            // Closes the print job and releases the printer once all pages have been sent.
	            printer.endJob();
	            printer.dispose ();
	        }
		} catch(Exception e) {
			MessageBox messageBox = new MessageBox(this.sShell, SWT.ICON_ERROR | SWT.OK);
			messageBox.setText(this.sShell.getText());
			messageBox.setMessage(e.getLocalizedMessage());
			messageBox.open();
			NmpLogManager.getLogManager().debugLog(e);
		}
	}
	
	/**
	 * Prints label figure or qr code figure on paper.
	 * 
	 * @param printer - printer
	 * @param printerImage - printerImage
	 * @param imageData - imageData
	 */
	private void printPage(Printer printer, Image printerImage, ImageData imageData) {
		Point screenDPI = GuiDisplay.getDisplayInstance().getDPI();
   		Point printerDPI = printer.getDPI();
   		// Floating-point ratio: a 600 dpi printer with a 96 dpi screen gives 6.25, so printouts
   		// match the millimetre sizes, also when the printer DPI is below the screen DPI.
   		double scaleFactor = (double) printerDPI.x / screenDPI.x;
   		// The trim of an empty area gives the offset between the printable area and the paper
   		// edge; drawing at minus that offset puts the image origin on the paper corner.
   		Rectangle trim = printer.computeTrim(0, 0, 0, 0);
   		// Each call prints exactly one page holding one whole image.
   		if(printer.startPage()) {
   			GC gc = new GC(printer);
   			gc.setInterpolation(SWT.HIGH);
   			// Divides by 10 to undo the oversampling in print and multiplies by the DPI ratio. A
   			// 7105-pixel-wide image on a 600 dpi printer with a 96 dpi screen becomes about 4440
   			// dots, that is 7.4 inches or four 47 mm labels.
   			gc.drawImage(printerImage, 0, 0,
   			  imageData.width, imageData.height, -trim.x, -trim.y,
   			  (int) (scaleFactor * imageData.width / 10), (int) (scaleFactor * imageData.height / 10));
   			gc.dispose();
   			printer.endPage();
   		}
	}
	
	/**
	 * Creates graphical view of labels.
	 * 
	 * @param selectedSwitchGeneration - selected switch generation
	 * @param devices - devices list
	 * @param gcImage - gcImage
	 * @param startIter - start iteration
	 * @param stopIter - stop iteration
	 */
	private void createImageWithLabels(SwitchGeneration selectedSwitchGeneration, ArrayList<DeviceObject> devices, GC gcImage, int startIter, int stopIter) {
		/* mm label dimension*/
		int x_dimension = 47;
		int y_dimension = 15;
		
		if(selectedSwitchGeneration == SwitchGeneration.G345) {
			x_dimension = 36;
			y_dimension = 12;
		} else if(selectedSwitchGeneration == SwitchGeneration.G6) {
			x_dimension = 47;
			y_dimension = 15;
		} else if(selectedSwitchGeneration == SwitchGeneration.G6s) {
			x_dimension = 47;
			y_dimension = 15;
		} else if(selectedSwitchGeneration == SwitchGeneration.G7) {
			x_dimension = 47;
			y_dimension = 15;
		}
		
		int dpiX = GuiDisplay.getDisplayInstance().getDPI().x;
    	int dpiY = GuiDisplay.getDisplayInstance().getDPI().y;
    	
    	Double x = x_dimension * 0.03937 * dpiX * 10;
    	Double y = y_dimension * 0.03937 * dpiY * 10;
    	
   		// Size of one label cell in image pixels, about 1776 x 566 for G7 at 96 dpi.
   		int xx = x.intValue();
   		int yy = y.intValue();
   		int py = 0;
   		int px = 0;
   		
    	// Draws devices startIter up to stopIter - 1; px and py start at the top left of the page
    	// for each call.
    	for(int i=startIter; i<stopIter; i++) {
        	// Every label starts at 160 points and shrinks from there, so a long value only
        	// shrinks its own label.
        	int fontc = 160;
    	 	Font font = new Font(null, "Verdana", fontc, SWT.NORMAL);
    	 	gcImage.setFont(font);
    	 	
        	// Wraps after four labels: once px reaches four cell widths, drawing moves to the next
        	// row.
        	if(px >= 4 * xx) {
        		px = 0;
        		py += yy;
		 	}
        	
        	// Fields are gathered in PrintData order, not in the order they were ticked.
        	ArrayList<String> selectedStringlist = new ArrayList<>();
        	if(this.printValues.contains(PrintData.IP_ADDRESS)) {
	        	selectedStringlist.add(devices.get(i).getDeviceAddress());
	        }
	        if(this.printValues.contains(PrintData.DEVICE_NAME)) {
	    		selectedStringlist.add(devices.get(i).getDeviceName());
	    	}
	        if(this.printValues.contains(PrintData.HOST_NAME)) {
	        	selectedStringlist.add(devices.get(i).getDeviceHostname());
	        }
	        if(this.printValues.contains(PrintData.MAC_ADDRESS)) {
	        	selectedStringlist.add(devices.get(i).getDeviceMac());
	        }
	        if(this.printValues.contains(PrintData.SERIAL_NUMBER)) {
	        	selectedStringlist.add(devices.get(i).getDeviceSerialNo());
	        }
	        
	        // Pixel limits that each text line must stay under, in width and height. textOffsetX
	        // sets the left margin inside the cell.
	        int x_fontHeightOffset = 1300;
	        int y_fontHeightOffset = 155;
	        int textOffsetX = px + 340;
	        if(selectedSwitchGeneration == SwitchGeneration.G345) {
				x_fontHeightOffset = 1200;
	 	 		y_fontHeightOffset = 130;
	 	 		textOffsetX = px + 50;
	        } else if(selectedSwitchGeneration == SwitchGeneration.G6) {
				x_fontHeightOffset = 1300;
	 	 		y_fontHeightOffset = 155;
	 	 		textOffsetX = px + 340;
	        } else if(selectedSwitchGeneration == SwitchGeneration.G6s) {
				x_fontHeightOffset = 1300;
	 	 		y_fontHeightOffset = 155;
	 	 		textOffsetX = px + 340;
	        } else if(selectedSwitchGeneration == SwitchGeneration.G7) {
				x_fontHeightOffset = 1300;
	 	 		y_fontHeightOffset = 155;
	 	 		textOffsetX = px + 340;
	        }
	        
	        // Lowers the font one point at a time until every line is narrower and lower than the
	        // limits; the old font is disposed on each step. With no fields selected no branch
	        // runs and nothing is drawn.
	        if(selectedStringlist.size() == 1) {
	        	while(gcImage.stringExtent(selectedStringlist.get(0)).x >= x_fontHeightOffset || gcImage.stringExtent(selectedStringlist.get(0)).y >= y_fontHeightOffset) {
	 	 			if(font != null) {
	 	 				font.dispose();
	 	 			}
	
	 	 			fontc--;
	 	 			font = new Font(null, "Verdana", fontc, SWT.NORMAL);
	 	 			gcImage.setFont(font);
	 	 		}
	        } else if(selectedStringlist.size() == 2) {
	        	while(gcImage.stringExtent(selectedStringlist.get(0)).x >= x_fontHeightOffset 
						|| gcImage.stringExtent(selectedStringlist.get(1)).x >= x_fontHeightOffset 					
		 				|| gcImage.stringExtent(selectedStringlist.get(0)).y >= y_fontHeightOffset 
		 				|| gcImage.stringExtent(selectedStringlist.get(1)).y >= y_fontHeightOffset) {
	 	 			if(font != null) {
	 	 				font.dispose();
	 	 			}
	
	 	 			fontc--;
	 	 			font = new Font(null, "Verdana", fontc, SWT.NORMAL);
	 	 			gcImage.setFont(font);
	 	 		}
	        } else if(selectedStringlist.size() == 3) {
	        	while(gcImage.stringExtent(selectedStringlist.get(0)).x >= x_fontHeightOffset 
	        				|| gcImage.stringExtent(selectedStringlist.get(1)).x >= x_fontHeightOffset 
	        				|| gcImage.stringExtent(selectedStringlist.get(2)).x >= x_fontHeightOffset 
							
		 				|| gcImage.stringExtent(selectedStringlist.get(0)).y >= y_fontHeightOffset 
		 				|| gcImage.stringExtent(selectedStringlist.get(1)).y >= y_fontHeightOffset 
		 				|| gcImage.stringExtent(selectedStringlist.get(2)).y >= y_fontHeightOffset) {
	 	 			if(font != null) {
	 	 				font.dispose();
	 	 			}
	
	 	 			fontc--;
	 	 			font = new Font(null, "Verdana", fontc, SWT.NORMAL);
	 	 			gcImage.setFont(font);
	 	 		}
	        }
	        
		 	
	        // Lines are centred at quarter heights of the cell, moved up by three quarters of the
	        // point size. For G7 at 96 dpi with fontc 160 and one line: py + 283 - 120 = py + 163.
	        if(selectedStringlist.size() == 1) {
	         	gcImage.drawText(selectedStringlist.get(0), textOffsetX, py + (yy * 1 / 2) - (fontc *  3 / 4));
	        } else if(selectedStringlist.size() == 2) {
	         	gcImage.drawText(selectedStringlist.get(0), textOffsetX, py + (yy * 1 / 4) - (fontc *  3 / 4));
	         	gcImage.drawText(selectedStringlist.get(1), textOffsetX, py + (yy * 3 / 4) - (fontc *  3 / 4));
	        } else if(selectedStringlist.size() == 3) {
	         	gcImage.drawText(selectedStringlist.get(0), textOffsetX, py + (yy * 1 / 4) - (fontc *  3 / 4));
	         	gcImage.drawText(selectedStringlist.get(1), textOffsetX, py + (yy * 2 / 4) - (fontc *  3 / 4));
	         	gcImage.drawText(selectedStringlist.get(2), textOffsetX, py + (yy * 3 / 4) - (fontc *  3 / 4));
	        }
	        
	        // Releases this label's font; a new one is created for the next label.
	        font.dispose();
	
	        // Perforation draws a frame around the cell using the dashed line style set on the GC
	        // by print.
	        if(this.btAddPerforation.getSelection()) {
	        	gcImage.setLineWidth(2);
	         	gcImage.drawRectangle(px, py, xx, yy);
	        }
	
	        // Moves to the next column; the wrap test at the top of the loop starts a new row.
	        px += xx;
    	}
	}
	
	/**
	 * Creates graphical view of QR codes.
	 * 
	 * @param devices - devices list
	 * @param gcImage - gcImage
	 * @param startIter - start iteration
	 * @param stopIter - stop iteration
	 */
	private void createImageWithQRCodes(ArrayList<DeviceObject> devices, GC gcImage, int startIter, int stopIter) {
		// Cells are 1200 pixels apart with five per row, so a 40-code page fits in 6000 x 9600
		// pixels. That is why print makes the image at least that large.
		int py = 0;
   		int px = 0;
   		
    	for(int i=startIter; i<stopIter; i++) {
    		ArrayList<String> selectedStringQRlist = new ArrayList<>();
    		
	        if(this.printValues.contains(PrintData.IP_ADDRESS)) {
	        	// Empty values are left out of the QR text; the prefixes label each field for
	        	// anyone reading the decoded text.
	        	if(!devices.get(i).getDeviceAddress().equals("")) {
	        		selectedStringQRlist.add("IP: " + devices.get(i).getDeviceAddress());
	        	}
	        }
	        if(this.printValues.contains(PrintData.DEVICE_NAME)) {
	        	if(!devices.get(i).getDeviceName().equals("")) {
		    		selectedStringQRlist.add("Device Name: " + devices.get(i).getDeviceName());
	        	}
	    	}
	        if(this.printValues.contains(PrintData.HOST_NAME)) {
	        	if(!devices.get(i).getDeviceHostname().equals("")) {
		        	selectedStringQRlist.add("Host name: " + devices.get(i).getDeviceHostname());
	        	}
	        }
	        if(this.printValues.contains(PrintData.MAC_ADDRESS)) {
	        	if(!devices.get(i).getDeviceMac().equals("")) {
	        		selectedStringQRlist.add("MAC: " + devices.get(i).getDeviceMac());
	        	}
	        }
	        if(this.printValues.contains(PrintData.SERIAL_NUMBER)) {
	        	if(!devices.get(i).getDeviceSerialNo().equals("")) {
	        		selectedStringQRlist.add("SN: " + devices.get(i).getDeviceSerialNo());
	        	}
	        }
			
			try {
				String stringQRList = "";
				for(int j=0; j<selectedStringQRlist.size(); j++) {
					// Joins the fields with newlines and no trailing newline, for example "IP:
					// ...\nMAC: ...".
					stringQRList += selectedStringQRlist.get(j) + (j < selectedStringQRlist.size()-1 ? "\n" : "");
				}
				// Encodes a 1000 x 1000 pixel PNG, which leaves 200 pixels of the cell for the
				// caption and spacing.
				byte[] qrImageBytes = getQRCodeImage(stringQRList, 1000, 1000);
				InputStream istream = new ByteArrayInputStream(qrImageBytes);
				// Decodes the PNG bytes into SWT image data so the code can be drawn onto the page
				// GC.
				ImageData imageData = new ImageData(istream);
		    	Image imageQR = new Image(Display.getDefault(), imageData);
		    	gcImage.drawImage(imageQR, px, py);
				
				int fontc = 80;
	    	 	Font font = new Font(null, "Verdana", fontc, SWT.NORMAL);
	    	 	gcImage.setFont(font);
	    	    // Writes the device address under the code, 1000 pixels below the cell top,
	    	    // whether or not the IP field was chosen.
	    	    gcImage.drawText(devices.get(i).getDeviceAddress(), px + 100, py + 1000);
				
				// After drawing at px = 4800 (the fifth column) the next code starts a new row
				// 1200 pixels lower. Otherwise the next code moves one cell right.
				if(px >= 48*100) {
	        		px = 0;
	        		py += 12*100;
			 	} else {
	        		px += 12*100;
			 	}
				
				imageQR.dispose();
		    	istream.close();
			} catch (Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
			}
    	}
	}
	
	/**
	 * Returns generated barcode as a byte array, barcode exist in memory, not file.
	 * @param text - qr text
	 * @param width - image width
	 * @param height - image height
	 * @return PNG Image of qr code.
	 * @throws WriterException
	 * @throws IOException
	 */
	private byte[] getQRCodeImage(String text, int width, int height) throws WriterException, IOException {
	    QRCodeWriter qrCodeWriter = new QRCodeWriter();
	    
	    // ZXing builds a module matrix scaled to the requested size. Empty text makes it throw an
	    // IllegalArgumentException, which the caller's catch logs.
	    BitMatrix bitMatrix = qrCodeWriter.encode(text, BarcodeFormat.QR_CODE, width, height);
	    
	    ByteArrayOutputStream pngOutputStream = new ByteArrayOutputStream();
	    // Renders the matrix as PNG into memory, so no temporary file is written.
	    MatrixToImageWriter.writeToStream(bitMatrix, "PNG", pngOutputStream);
	    byte[] pngData = pngOutputStream.toByteArray(); 
	    
	    return pngData;
	}
}
