/*
 * Builds and runs a modal SWT dialog that creates, edits or shows a fiber cable record
 * (CableObject), then returns the resulting object to the caller. openGUI lays out the widgets and
 * wires listeners through guiCreateListeners. It then fills and locks fields through guiMode and
 * runs the event loop until the shell is disposed. The chosen type is mirrored in radioBtnSelect,
 * which both the arrow paint listener and guiCableTypeChange read, so the drawing and the visible
 * upstream fields follow the radios. On Add or Save, checkFieldsData validates the text fields and
 * marks bad ones red before their values are parsed into cableObj, the value openGUI hands back.
 */
package com.selvevio.tools.services.view.cable;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.gui.MsgBox;
import com.selvevio.tools.helpers.SwtHelper;
import com.selvevio.tools.helpers.SwtHelper.Mode;
import com.selvevio.tools.services.ServicesLogicHandler;
import com.selvevio.tools.services.logic.objects.CableObject;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * openGUI overwrites every widget field and cableObj, so an instance holds the state of the most
 * recent dialog only.
 */
public class CableWindow {

	private Shell shell;
	/**
	 * Result slot: starts as the caller's object, is replaced by a new object on a valid Add when
	 * none was given, is set to null by Cancel, and is returned by openGUI.
	 */
	private CableObject cableObj;
	private Button btnCancel;
	private Button btnAdd;
	private Button btnSave;
	
	/**
	 * Ordinals are the stored type code: SIMPLEX is 0 and DUPLEX is 1, written by
	 * setType(ordinal()) and read back through CableType.values()[getType()].
	 */
	public static enum CableType { SIMPLEX, DUPLEX };
	private EnumMap<CableType, Button> radios = new EnumMap<CableType, Button>(CableType.class);
	/**
	 * DUPLEX by default, so a new cable starts with both directions shown; guiCableTypeChange
	 * keeps it in step with the radios.
	 */
	private CableType radioBtnSelect = CableType.DUPLEX;
	
	private Text txtName;
	private Text txtDescription;
	private Text txtLength;
	private Text txtPatchPanelA;
	private Text txtPatchPanelB;
	private Text txtSinalLost1310up;
	private Text txtSinalLost1310down;
	private Text txtSinalLost1550up;
	private Text txtSinalLost1550down;
	private Composite compositeRadio;
	
	/**
	 * Width hint in pixels for every dB entry made by guiSignalLost.
	 */
	private final int doubleTextWidth = 24;
	
	private Canvas canvas;
	private Label lblError;
	private Color colorRed;
	
	/**
	 * Images created for the button icons; the shell-close listener disposes each one.
	 */
	private ArrayList<Image> arrayImages = new ArrayList<Image>();
	
	private SwtHelper.Mode windowMode; //at this time is needed to check exist the same cable name
	
	public CableWindow() {}
	
	/**
	 * Blocks until the dialog shell is disposed. Returns null after Cancel, and a new CableObject
	 * after a valid Add with no originObj. Returns originObj updated in place after a valid Add or
	 * Save, and originObj unchanged when the window is closed from its title bar or after the
	 * permission warning.
	 */
	public CableObject openGUI(Shell parent, final Mode mode, CableObject originObj)
	{
		cableObj = originObj;
		windowMode = mode;
		colorRed = parent.getDisplay().getSystemColor(SWT.COLOR_RED);

		shell = new Shell(parent, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
		shell.setText("Cable creator");
		
		// General layout of shell is 6 columns grid with last 2 cols components - buttons
		GridLayout gl_shell = new GridLayout(6, true);
		shell.setLayout(gl_shell);
		
		// Creation of first line of elements
		Composite compositeFirstLine = new Composite(shell, SWT.NONE);
		// Inner four-column grid: the name/type block spans two columns, and the description label
		// and text take the other two.
		GridLayout gl = new GridLayout(4, false);
		gl.horizontalSpacing = 28;
		gl.marginWidth = 12;
		compositeFirstLine.setLayout(gl);
		compositeFirstLine.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 6, 1));
		// Fill first line
		Composite compositeNameType = new Composite(compositeFirstLine, SWT.NONE);
		compositeNameType.setLayout(new GridLayout(3, true));
		compositeNameType.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false, 2, 1));
		Label lblName = new Label(compositeNameType, SWT.NONE);
		lblName.setText("Name: ");
		lblName.setLayoutData(new GridData(SWT.BEGINNING, SWT.TOP, false, false));
		txtName = new Text(compositeNameType, SWT.BORDER);
		txtName.setTextLimit(250);
		txtName.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false, 2, 1));
		// Empty label spanning all three columns pushes the type row below the name row.
		Label lblSpace0 = new Label(compositeNameType, SWT.NONE); 
		lblSpace0.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 3, 1));
		Label lblCableType = new Label(compositeNameType, SWT.NONE);
		lblCableType.setText("Type: ");
		compositeRadio = new Composite(compositeNameType, SWT.NONE); // 2 x radio btn
		compositeRadio.setLayout(new RowLayout());
		compositeRadio.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 2, 1));
		radios.put(CableType.SIMPLEX, new Button(compositeRadio, SWT.RADIO));
		radios.get(CableType.SIMPLEX).setText("Simplex");
		radios.put(CableType.DUPLEX, new Button(compositeRadio, SWT.RADIO));
		radios.get(CableType.DUPLEX).setText("Duplex");
		// Preselects the default type; for stored cables loadDataToGui applies the saved type
		// afterwards.
		radios.get(radioBtnSelect).setSelection(true);
		Label lblDescription = new Label(compositeFirstLine, SWT.NONE);
		lblDescription.setText("Description: ");
		lblDescription.setLayoutData(new GridData(SWT.BEGINNING, SWT.TOP, false, false, 1, 1));
		txtDescription = new Text(compositeFirstLine, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
		txtDescription.setTextLimit(250);
		GridData gd = new GridData(GridData.FILL_BOTH);
		// Sizes the description box to show five lines of text before it scrolls.
		gd.heightHint = 5 * txtDescription.getLineHeight();
		txtDescription.setLayoutData(gd);
		
		// Creation of the spacer
		Label lblSpace = new Label(shell, SWT.SEPARATOR|SWT.HORIZONTAL);
		lblSpace.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 6, 1));
		lblSpace.setBackground(shell.getDisplay().getSystemColor(SWT.COLOR_RED));
		
		// Creation of second line of elements
		txtPatchPanelA = guiCreatePatchLoss(shell);
	    guiCreateCableParameters(shell);
	    txtPatchPanelB = guiCreatePatchLoss(shell);
	    
	    // Creation of the spacer 2
 		Label lblSpace2 = new Label(shell, SWT.SEPARATOR|SWT.HORIZONTAL);
 		lblSpace2.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 6, 1));
 		
 		// Creation of label with error
		lblError = new Label(shell, SWT.NONE);
		// Spans four columns so the two-column button block completes the six-column row.
		lblError.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false, 4, 1));
		lblError.setBackground(shell.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		lblError.setForeground(shell.getDisplay().getSystemColor(SWT.COLOR_RED));
		
 		// Creation of row with buttons
 		Composite compositeButtons = new Composite(shell, SWT.PUSH);
 		compositeButtons.setLayout(new FillLayout());
 		compositeButtons.setLayoutData(new GridData(SWT.END, SWT.TOP, false, false, 2, 1));

 		// Add exists only in ADD mode and Save only in EDIT mode; VIEW gets neither, leaving only
 		// Cancel.
 		if(mode == Mode.ADD)
 		{
 			btnAdd = new Button(compositeButtons, SWT.PUSH);
 			btnAdd.setText("Add");
 			btnAdd.setImage(SwtHelper.addImage("/images/app_img/navigate_plus.png", arrayImages));
 		}

 		if(mode == Mode.EDIT)
 		{
 			btnSave = new Button(compositeButtons, SWT.PUSH);
 			btnSave.setText("Save");
 			btnSave.setImage(SwtHelper.addImage("/images/app_img/floppy_disk_blue.png", arrayImages));
 		}
 		
 		btnCancel = new Button(compositeButtons, SWT.PUSH);
 		btnCancel.setText("Cancel");
 		btnCancel.setImage(SwtHelper.addImage("/images/app_img/exit.png", arrayImages));
   	    
 		// guiMode runs after the listeners and all widgets exist, because loading data reads and
 		// relayouts the fields built above.
 		guiCreateListeners(mode);
		guiMode(mode);
		
		shell.pack();
		shell.open();
		
		// Local modal loop: control stays here until close() from a button handler or the title
		// bar disposes the shell.
		while (!shell.isDisposed()) {
			if (!shell.getDisplay().readAndDispatch())
				shell.getDisplay().sleep();
		}
		
		return cableObj;
	}
	
	//load data and set changes for View mode
	private void guiMode(Mode mode)
	{
		// EDIT and VIEW both start from the stored values; ADD keeps the widget defaults (length
		// 0, every dB 0.0, duplex).
		if(mode != Mode.ADD)
		{
			loadDataToGui();
		}
		
		// VIEW makes every input read-only and disables the type radios, so Cancel is the only
		// active control.
		if(mode == Mode.VIEW)
		{
			txtName.setEditable(false);
			txtDescription.setEditable(false);
			txtLength.setEditable(false);
			for(Button btn : radios.values()) btn.setEnabled(false);
			txtPatchPanelA.setEditable(false);
			txtPatchPanelB.setEditable(false);
			txtSinalLost1310up.setEditable(false);
			txtSinalLost1310down.setEditable(false);
			txtSinalLost1550up.setEditable(false);
			txtSinalLost1550down.setEditable(false);
		}
		
	}
	
	/**
	 * Copies cableObj into the fields, so cableObj must be non-null here. getType() must be 0 or 1
	 * to index CableType.values(); for example, 0 selects SIMPLEX and hides the two upstream
	 * fields.
	 */
	private void loadDataToGui()
	{
		txtName.setText(cableObj.getName());
		txtDescription.setText(cableObj.getDescription());
		txtLength.setText(new Integer(cableObj.getLength()).toString());
		radioBtnSelect = CableType.values()[cableObj.getType()];
		// Programmatic setSelection sends no selection event in SWT, so guiCableTypeChange is
		// called directly to apply the layout.
		radios.get(radioBtnSelect).setSelection(true);
		guiCableTypeChange(radioBtnSelect);
		txtPatchPanelA.setText(Double.toString(cableObj.getPathLossA()));
		txtPatchPanelB.setText(Double.toString(cableObj.getPathLossB()));
		txtSinalLost1310up.setText(Double.toString(cableObj.getAttenuation1310Up()));
		txtSinalLost1310down.setText(Double.toString(cableObj.getAttenuation1310Down()));
		txtSinalLost1550up.setText(Double.toString(cableObj.getAttenuation1550Up()));
		txtSinalLost1550down.setText(Double.toString(cableObj.getAttenuation1550Down()));
	}
	
	/**
	 * Builds one bordered patch-panel block spanning two shell columns (title, dB entry, drawn
	 * icon) and returns the entry, so the caller can keep it as side A or B.
	 */
	private Text guiCreatePatchLoss(Composite parent)
	{
		Composite compositePatchPanel = new Composite(parent, SWT.BORDER);
	    compositePatchPanel.setLayout(new GridLayout(1, false));
	    compositePatchPanel.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 2, 1));
	    
	    Label lblPatchPanel = new Label(compositePatchPanel, SWT.CENTER);
	    lblPatchPanel.setText("Patch loss:");
	    lblPatchPanel.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
	    
	    Text txtPatchPanel = guiSignalLost(compositePatchPanel);
	    guiImagePatchPanel(compositePatchPanel);
	    
		return txtPatchPanel;
	}
	
	/**
	 * Paints a 32x32 gray square centred horizontally at a quarter of the canvas height, with two
	 * crossing lines inside. For a 40x64 canvas, midX is 20 and midY is 16, so the square spans x
	 * 4 to 36 and y 0 to 32.
	 */
	private void guiImagePatchPanel(Composite parent)
	{
		//Patch panel picture
	    Canvas canvasImage = new Canvas(parent, SWT.NONE);
	    
	    canvasImage.addPaintListener(new PaintListener() {
	        public void paintControl(PaintEvent e) {
	            Canvas canvas = (Canvas) e.widget;
	            int x = canvas.getBounds().width;
	            int y = canvas.getBounds().height;
	            int midX = x/2;
	            int midY = y/4;
	            
	            e.gc.setAntialias(SWT.ON);
	            e.gc.setBackground(e.display.getSystemColor(SWT.COLOR_GRAY));
                
	            // The same point array serves both the fill and the outline; the outline is drawn
	            // last so it sits on top of the fill and the lines.
	            int[] polySquare = new int[]{midX-16,midY-16, midX+16,midY-16, midX+16,midY+16, midX-16,midY+16};
	            e.gc.fillPolygon(polySquare); //fills polygon with gray fill
                
	            //draw lines
	            e.gc.drawPolyline(new int[]{midX-12,midY-10, midX-8,midY-10, midX+8,midY+10, midX+12,midY+10});	                
	            e.gc.drawPolyline(new int[]{midX+12,midY-10, midX+8,midY-10, midX-8,midY+10, midX-12,midY+10});
	            
	            //draw square
                e.gc.drawPolygon(polySquare);
	        }
	    });
	}
	
	/**
	 * Middle block: a length entry across both columns, then 1310 and 1550 headers over a
	 * two-by-two grid of attenuation entries. canvas is kept in a field because the arrow paint
	 * listener and guiCableTypeChange use it.
	 */
	private void guiCreateCableParameters(Composite parent)
	{
		Composite compositeCanvas = new Composite(parent, SWT.BORDER);
		compositeCanvas.setLayout(new FillLayout());
		compositeCanvas.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 2, 1));
	    
	    canvas = new Canvas(compositeCanvas, SWT.NONE);
	    GridLayout glCanvas = new GridLayout(2, true);
	    glCanvas.horizontalSpacing = 12;
	    glCanvas.marginWidth = 20;
	    canvas.setLayout(glCanvas);
	      
	    Composite compositeLength = new Composite(canvas, SWT.NONE); // centre lenght & txt
	    compositeLength.setLayout(new GridLayout(2, false));
	    compositeLength.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 2, 1));
	    Label lblLength = new Label(compositeLength, SWT.NONE);
	    lblLength.setText("Link length[km]: ");
	    txtLength = new Text(compositeLength, SWT.RIGHT|SWT.BORDER);
	    // Five characters allow lengths up to 99999, well within int range for parseInt.
	    txtLength.setTextLimit(5);
	    txtLength.setText("0");
	    GridData gd2 = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
	    gd2.widthHint = 28;
	    txtLength.setLayoutData(gd2);
	    Label lblPatchPanel = new Label(canvas, SWT.NONE);
	    lblPatchPanel.setText("Fiber attenuation:");
	    lblPatchPanel.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 2, 1));
	    
	    Label lbl1310 = new Label(canvas, SWT.CENTER);
	    lbl1310.setText("λ=1310nm");
	    lbl1310.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
	    
	    Label lbl1550 = new Label(canvas, SWT.CENTER);
	    lbl1550.setText("λ=1550nm");
	    lbl1550.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
	    
	    // Creation order sets the grid cells: row one holds the upstream pair (1310, 1550) and row
	    // two the downstream pair, matching the column headers above.
	    txtSinalLost1310up = guiSignalLost(canvas);
	    txtSinalLost1550up = guiSignalLost(canvas);
	    txtSinalLost1310down = guiSignalLost(canvas);
	    txtSinalLost1550down = guiSignalLost(canvas);
	}
	
	/**
	 * Wraps a right-aligned number entry and a dB suffix in its own composite; guiCableTypeChange
	 * hides that wrapper, so the entry's parent must stay this composite. The parent must really
	 * be a Composite despite the Control type, or the cast throws.
	 */
	private Text guiSignalLost(Control parent)
	{
	    Composite composite = new Composite((Composite) parent, SWT.NONE);
	    composite.setLayout(new GridLayout(2, false));
	    composite.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, false, false, 1, 1));
	    Text text = new Text(composite, SWT.RIGHT|SWT.BORDER);
	    // Ten characters, prefilled with 0.0 so an untouched field passes the numeric check.
	    text.setTextLimit(10);
	    text.setText("0.0");
	    GridData gd = new GridData(SWT.END, SWT.CENTER, false, false, 1, 1);
	    gd.widthHint = doubleTextWidth;
	    text.setLayoutData(gd);
	    
	    Label label = new Label(composite, SWT.LEFT);
	    label.setText("dB");
	    
		return text;
	}
	
	private void guiCreateListeners(final Mode mode)
	{
		shell.addShellListener(new ShellAdapter() {

			// Dispose loaded images on this window
			@Override
			public void shellClosed(ShellEvent e) {
				for (Image img : arrayImages)
					img.dispose();
			}	
			
		});
	    
		//Cable arrows picture
	    canvas.addPaintListener(new PaintListener() {
	        public void paintControl(PaintEvent e) {
	        	
	            e.gc.setAntialias(SWT.ON);
				e.gc.setBackground(e.display.getSystemColor(SWT.COLOR_DARK_GRAY));
				e.gc.setForeground(e.display.getSystemColor(SWT.COLOR_DARK_GRAY));
				e.gc.setLineWidth(2);
	            //draw picture - line
				int arrowH = 96; // 2 * 48
				int arrow2H;
				if(radioBtnSelect == CableType.DUPLEX)
				  arrow2H = arrowH+36;
				else arrow2H = arrowH;
				int widthA = 2;
				int widthB = 180;
				e.gc.drawLine(widthA, arrowH, widthB, arrowH);
				// The left arrowhead's tip is at x 0 with its base 12 px to the right; the second
				// arrowhead points right with its tip at widthB+2, that is 182.
				e.gc.fillPolygon(new int[]{0,arrowH, widthA+12,arrowH-8, widthA+12,arrowH+8});
				e.gc.drawLine(widthA, arrow2H, widthB, arrow2H);
				e.gc.fillPolygon(new int[]{widthB+2,arrow2H, widthB-12,arrow2H-8, widthB-12,arrow2H+8});
		  }});
	    
	    // Finds the selected button whose type differs from radioBtnSelect and applies it. It is
	    // attached to SIMPLEX only; SWT sends a radio a selection event both when it is chosen and
	    // when it loses selection to DUPLEX, so this one listener sees either change.
	    Listener radioGroup = new Listener() {
		  @Override
           public void handleEvent(Event e) { //get radio item group
		      Iterator<CableType> enumKeySet = radios.keySet().iterator();
		      while(enumKeySet.hasNext()) {
		    	  CableType iterType = enumKeySet.next();
		          Button button = radios.get(iterType);
		          if (button.getSelection() && iterType != radioBtnSelect)
		        	  guiCableTypeChange(iterType);
		      }
	   }};
 
	   radios.get(CableType.SIMPLEX).addListener(SWT.Selection, radioGroup);
		
		if(mode == Mode.ADD) btnAdd.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) 
			{
				ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
				// Outside client mode, adding is always allowed; in client mode the user needs
				// edit rights and an unlocked device list.
				boolean doIt = true; //read as admin when norm mode
				if( ApplicationLogic.getApplicationLogicInstance().nmpClientMode )
					doIt = ClientLoginManager.getInstance().getDeviceListEditRights() && !DevicesList.getDevicesListInstance().isDeviceListLocked();
				
				if (!doIt) {
					String message = "";
					// If the user has rights, the failure must come from the lock, so the message
					// key is picked by the rights check alone.
					if(ClientLoginManager.getInstance().getDeviceListEditRights())
						message = al.bundle.getString("info.txt1149");
					else message = al.bundle.getString("info.txt1148");
					MsgBox.displayBox(btnAdd.getShell(), SWT.ICON_WARNING | SWT.OK, al.bundle.getString("info.txt1150"), message);
					// Closing here leaves cableObj as it was passed in, so the caller gets
					// originObj back rather than a new object.
					shell.close();
					return;
				}

				
				if(checkFieldsData())
				{
					// With no object passed in, a new one is built from the fields; the parses
					// cannot throw because checkFieldsData accepted every numeric field.
					if(cableObj == null)
						cableObj = new CableObject(txtName.getText(), txtDescription.getText(),
								radioBtnSelect.ordinal(), Integer.parseInt(txtLength.getText()),
							Double.parseDouble(txtPatchPanelA.getText()), Double.parseDouble(txtPatchPanelB.getText()),
							Double.parseDouble(txtSinalLost1310up.getText()), Double.parseDouble(txtSinalLost1310down.getText()),
							Double.parseDouble(txtSinalLost1550up.getText()), Double.parseDouble(txtSinalLost1550down.getText()));
					else
					{
						// An object passed in ADD mode is filled in place instead of replaced.
						setObjectValues();
					}
					shell.close();
				}
		}});
		if(mode == Mode.EDIT) btnSave.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) 
			{
				ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
				boolean doIt = true; //read as admin when norm mode
				if( ApplicationLogic.getApplicationLogicInstance().nmpClientMode )
					doIt = ClientLoginManager.getInstance().getDeviceListEditRights() && !DevicesList.getDevicesListInstance().isDeviceListLocked();
				
				if (!doIt) {
					String message = "";
					if(ClientLoginManager.getInstance().getDeviceListEditRights())
						message = al.bundle.getString("info.txt1149");
					else message = al.bundle.getString("info.txt1148");
					MsgBox.displayBox(btnSave.getShell(), SWT.ICON_WARNING | SWT.OK, al.bundle.getString("info.txt1150"), message);
					shell.close();
					return;
				}

				// On failure the dialog stays open with the bad fields coloured red, and
				// setUncorrectFields re-marks the name field.
				if(checkFieldsData())
				{
					setObjectValues();
					shell.close();
				}
				else {
					setUncorrectFields();
				}
				
		}});

		btnCancel.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) 
			{
				// Null tells the caller the dialog was cancelled; the object passed in is not
				// written to.
				cableObj = null;
				shell.close();
		}});
	}
	
	//set data to object
	private void setObjectValues()
	{
		// Parses every field into cableObj, writing the type as its ordinal; both callers reach
		// this only after checkFieldsData succeeds.
		cableObj.setName(txtName.getText());
		cableObj.setDescription(txtDescription.getText());
		cableObj.setLength(Integer.parseInt(txtLength.getText()));
 		cableObj.setType(radioBtnSelect.ordinal());
 		cableObj.setPathLossA(Double.parseDouble(txtPatchPanelA.getText()));
 		cableObj.setPathLossB(Double.parseDouble(txtPatchPanelB.getText()));
 		cableObj.setAttenuation1310Up(Double.parseDouble(txtSinalLost1310up.getText()));
 		cableObj.setAttenuation1310Down(Double.parseDouble(txtSinalLost1310down.getText()));
 		cableObj.setAttenuation1550Up(Double.parseDouble(txtSinalLost1550up.getText()));
 		cableObj.setAttenuation1550Down(Double.parseDouble(txtSinalLost1550down.getText()));
	}
	
	/**
	 * Only the name field is re-coloured here: red when empty, default background otherwise.
	 */
	private void setUncorrectFields()
	{
		Color red = shell.getDisplay().getSystemColor(SWT.COLOR_RED);

		if(txtName.getText().isEmpty())
			txtName.setBackground(red);
		else txtName.setBackground(null);
	}
	
	/**
	 * Stops at the first failing group. An empty name returns with no message, and because of ||
	 * the dB fields are neither checked nor coloured when the length is bad. Hidden upstream
	 * fields are still validated in simplex mode. Example: name 'A', length '12' and every dB
	 * '0.0' in ADD mode, with no other cable named 'A', passes.
	 */
	private boolean checkFieldsData()
	{
		if(!isCorrectStringField(txtName)) return false;
		if(!areCorrectIntFields() || !areCorrectDoubleFields())
		{
			setErrorMessage("Value isn't correct");
			return false;
		}
		
		if(existThisCableName( txtName.getText() ) )
		{
			setErrorMessage("Cable name already exists");
			return false;
		}
		
		return true;
	}
	
	/**
	 * pack resizes the label to the new text; otherwise a longer message keeps the old, smaller
	 * bounds.
	 */
	private void setErrorMessage(String message)
	{
		lblError.setText(message);
		lblError.pack();
	}
	
	private boolean areCorrectIntFields()
	{
		ArrayList<Text> fields = new ArrayList<Text>();
		fields.add(txtLength);
		for(Text txt : fields)
			if(!isCorrectIntField(txt)) return false;
		
		return true;
	}
	
	/**
	 * Both patch losses and all four attenuations, each checked and coloured in order until the
	 * first failure.
	 */
	private boolean areCorrectDoubleFields()
	{
		ArrayList<Text> fields = new ArrayList<Text>();
		fields.add(txtPatchPanelA);
		fields.add(txtSinalLost1310up);
		fields.add(txtSinalLost1310down);
		fields.add(txtSinalLost1550up);
		fields.add(txtSinalLost1550down);
		fields.add(txtPatchPanelB);
		
		for(Text txt : fields)
			if(!isCorrectDoubleField(txt)) return false;
		
		return true;
	}

	/**
	 * Accepts whatever Double.parseDouble accepts, for example '1.5', '-3' or '1e2', and colours
	 * the field red otherwise; empty text fails the empty check and the parse.
	 */
	private boolean isCorrectDoubleField(Text text)
	{
		String textString = text.getText();
		boolean checkResult = true;
		
		try{
			if(textString == null) checkResult = false;
			if(textString.isEmpty()) checkResult = false;
			
    		Double.parseDouble(textString);
		}catch (NumberFormatException nfe){ checkResult = false; }
		
		if(checkResult) text.setBackground(null);
		else text.setBackground(colorRed);
		
		return checkResult;
	}
	

	/**
	 * Same pattern with Integer.parseInt: '12' passes, while '12.5' or '' colour the field red.
	 */
	private boolean isCorrectIntField(Text text)
	{
		String textString = text.getText();
		boolean checkResult = true;
		
		try{
			if(textString == null) checkResult = false;
			if(textString.isEmpty()) checkResult = false;
			
    		Integer.parseInt(textString);
		}catch (NumberFormatException nfe){ checkResult = false; }
		
		if(checkResult) text.setBackground(null);
		else text.setBackground(colorRed);
		
		return checkResult;
	}
	
	/**
	 * Only emptiness is tested, so a name made of spaces passes.
	 */
	private boolean isCorrectStringField(Text text)
	{
		String textString = text.getText();
		boolean checkResult = true;
		
		if(textString == null) checkResult = false;
		if(textString.isEmpty()) checkResult = false;
		
		if(checkResult) text.setBackground(null);
		else text.setBackground(colorRed);
		
		return checkResult;
	}
	
	/**
	 * Stores the type first because the redraw below repaints the arrows from radioBtnSelect. For
	 * SIMPLEX the upstream wrappers are excluded from the grid and hidden, so the downstream pair
	 * moves up; DUPLEX brings both back. pack then recomputes the canvas size for the changed
	 * rows.
	 */
	private void guiCableTypeChange(CableType cableType)
	{
		radioBtnSelect = cableType;
		
		boolean isDuplex = false;
		if(cableType == CableType.DUPLEX) isDuplex = true;
		
		((GridData)txtSinalLost1310up.getParent().getLayoutData()).exclude = !isDuplex;
		((GridData)txtSinalLost1550up.getParent().getLayoutData()).exclude = !isDuplex;
		txtSinalLost1310up.getParent().setVisible(isDuplex);
		txtSinalLost1550up.getParent().setVisible(isDuplex);
		canvas.pack();
		canvas.redraw();
	}

	/**
	 * Duplicate names are checked only in ADD mode, so saving an edited cable under its own name
	 * is allowed. The comparison is exact and case-sensitive against each cable from
	 * ServicesLogicHandler.
	 */
	private boolean existThisCableName(String name)
	{
		if( windowMode != SwtHelper.Mode.ADD ) return false;
		
		ArrayList<CableObject> cables = ServicesLogicHandler.getInstance().getArrayCables();
		for(CableObject cObj : cables)
		{
			if( cObj.getName().equals(name) ) return true;
		}
		return false;
	}	

}
