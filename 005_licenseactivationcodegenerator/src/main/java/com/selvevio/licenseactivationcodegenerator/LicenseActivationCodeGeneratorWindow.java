/*
 * Builds and runs a dialog window where the user types customer details and sees a generated
 * activation code, both as text and as a QR image, which can be saved as a PDF. The constructor
 * stores the shared activation-code instance plus the caller's customer info and barcode
 * generator; open then builds every widget, wires listeners and blocks in the event loop until the
 * window is disposed. Each customer text field writes its value into the shared CustomerInfo and
 * then calls setQrActivationCode, so the QR image always reflects the latest input. The refresh
 * button re-initializes the activation code and updates both the text and the QR canvas, and a
 * dispose listener releases the font and images.
 */
package com.selvevio.licenseactivationcodegenerator;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class LicenseActivationCodeGeneratorWindow {
	
	/**
	 * Obtained from the static accessor, so every window shares the same activation-code state
	 * that the refresh button re-initializes.
	 */
	private LicenseActivationCode licenseActivationCode = null;
	/**
	 * Mutated in place by the text fields' modify listeners and read when building the QR image
	 * and the PDF.
	 */
	private CustomerInfo customerInfo = null;
	private BarCodeGenerator barCodeGenerator = null;

	
	public LicenseActivationCodeGeneratorWindow(CustomerInfo customerInfo, BarCodeGenerator barCodeGenerator)
	{
		this.licenseActivationCode = LicenseActivationCode.getlicenseActivationCodeInstance();
		this.customerInfo = customerInfo;
		this.barCodeGenerator = barCodeGenerator;

	}
	
	/**
	 * Created by open when the icon resource is found; freed in the shell's dispose listener.
	 */
	private Image windowIco = null;
	private Shell sh = null;
	private Text txtActivationCode = null;
	private Canvas canvasQrCode = null;

	/**
	 * Blocks until the shell is disposed, because it runs its own readAndDispatch loop at the end;
	 * the caller regains control only after the window closes.
	 */
	public void open (Shell parentShell) {
		
		// With a parent the dialog is owned by that shell; otherwise it is a top-level shell on
		// the default display.
		if (parentShell!=null)
			sh = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.RESIZE);
		else
			sh = new Shell(Display.getDefault(), SWT.DIALOG_TRIM | SWT.RESIZE);
		
		// A missing resource yields a null stream and is skipped, so the window simply keeps the
		// platform default icon.
		try {
			InputStream iconStream = getClass().getResourceAsStream("/images/window_key.ico");
			if (iconStream!=null) {
				windowIco = new Image(sh.getDisplay(), iconStream);
				// The image has already read the stream, so closing it here does not affect the
				// icon.
				iconStream.close();
			}
		}
		catch (IOException e) {
			/*
			 * Icon does not be changed
			 * nothing will happen
			 */
		}
		if(windowIco != null)
			sh.setImage(windowIco);
					
		sh.setText("Unique System ID Generator");
		
		// create a menu bar
		createMenu();
		
		// Two columns: most rows are a label on the left and a field that grabs the extra width on
		// the right; full-width rows span both columns.
		GridLayout gridLayout = new GridLayout(2, false);
		sh.setLayout(gridLayout);
		
		Label label = new Label(sh, SWT.NONE);
		label.setText("Organization:");
		label.setLayoutData(new GridData());
		final Text txtCustomerOrganization = new Text(sh, SWT.BORDER);
		txtCustomerOrganization.setBackground(sh.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		txtCustomerOrganization.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		// Each keystroke updates the customer info and rebuilds the QR image, so the image and
		// later PDF export see the current text.
		txtCustomerOrganization.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent event) {
				customerInfo.setOrganization(txtCustomerOrganization.getText());
				setQrActivationCode();
			}
		});
		
		label = new Label(sh, SWT.NONE);
		label.setText("Contact person:");
		label.setLayoutData(new GridData());
		final Text txtCustomerContactPerson = new Text(sh, SWT.BORDER);
		txtCustomerContactPerson.setBackground(sh.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		txtCustomerContactPerson.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		txtCustomerContactPerson.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent event) {
				customerInfo.setContact_person(txtCustomerContactPerson.getText());
				setQrActivationCode();
			}
		});
		
		label = new Label(sh, SWT.NONE);
		label.setText("Contact E-Mail:");
		label.setLayoutData(new GridData());
		final Text txtCustomerContactEmail = new Text(sh, SWT.BORDER);
		txtCustomerContactEmail.setBackground(sh.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		txtCustomerContactEmail.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		txtCustomerContactEmail.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent event) {
				customerInfo.setContact_email(txtCustomerContactEmail.getText());
				setQrActivationCode();
			}
		});
		
		Label separator = new Label(sh, SWT.HORIZONTAL | SWT.SEPARATOR);
		separator.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1));
		
		label = new Label(sh, SWT.NONE);
		label.setText("Identification Key User Alias:");
		label.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false));
		final Text txtActivationCodeUserAlias = new Text(sh, SWT.BORDER);
		txtActivationCodeUserAlias.setBackground(sh.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		txtActivationCodeUserAlias.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		txtActivationCodeUserAlias.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent event) {
				customerInfo.setActivation_code_alias(txtActivationCodeUserAlias.getText());
				setQrActivationCode();
			}
		});
				
		label = new Label(sh, SWT.NONE);
		label.setText("Identification Key:");
		label.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false, 2, 1));
		
		// Kept final so the dispose listener can free it; SWT fonts hold native resources that
		// must be disposed explicitly.
		final Font font = new Font(sh.getDisplay(), "Arial", 10, SWT.BOLD);
		GridData gridData = new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1);
		gridData.widthHint = 300;
		gridData.heightHint = 50;
		// Read-only and wrapping so the code can be copied but not edited, and long codes break
		// over the 300 by 50 pixel hint.
		txtActivationCode = new Text(sh, SWT.BORDER | SWT.WRAP | SWT.READ_ONLY);
		txtActivationCode.setFont(font);
		txtActivationCode.setBackground(sh.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		txtActivationCode.setLayoutData(gridData);
		// Must run after txtActivationCode is created, since setActivationCode writes straight
		// into that field.
		setActivationCode();
		
		Button refreshBt = new Button(sh, SWT.FLAT);
		refreshBt.setText("refresh");
		refreshBt.setLayoutData(new GridData(GridData.END, SWT.BEGINNING, true, false, 2, 1));
		refreshBt.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Regenerates the code on the shared instance; the text is updated before the QR
				// image so both show the new code.
				LicenseActivationCode.getlicenseActivationCodeInstance().init();
				setActivationCode();
				setQrActivationCode();
			}
		});
		
		label = new Label(sh, SWT.NONE);
		label.setText("QR Code:");
		label.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false, 2, 1));
		
		canvasQrCode = new Canvas(sh, SWT.BORDER | SWT.DOUBLE_BUFFERED);
		canvasQrCode.setBackground(sh.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		canvasQrCode.addPaintListener(new PaintListener() {
			
			@Override
			public void paintControl(PaintEvent e) {
				// The image may have been disposed by setQrActivationCode without being replaced
				// when no code exists, so both checks prevent drawing a freed image.
				if (qrImage != null && !qrImage.isDisposed()) {
					GC gc = e.gc;
					// Centers the image in the client area: with a 300 pixel wide canvas and a 200
					// pixel image, x is 150 - 100 = 50.
					gc.drawImage(qrImage,
							(canvasQrCode.getClientArea().width/2) - (qrImage.getImageData().width/2),
							(canvasQrCode.getClientArea().height/2) - (qrImage.getImageData().height/2));
				}
			}
		});
		// Called only once the canvas exists, because setQrActivationCode returns early while
		// canvasQrCode is null.
		setQrActivationCode();
		gridData = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		// Reserves 40 pixels of margin around the QR image, so a 200 pixel code gives a 240 pixel
		// height hint.
		gridData.heightHint = this.barCodeGenerator.getQRCodeSize() + 40; 
		canvasQrCode.setLayoutData(gridData);
		
		separator = new Label(sh, SWT.HORIZONTAL | SWT.SEPARATOR);
		separator.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1));
		
		Composite cmpActions = new Composite(sh, SWT.NONE);
		cmpActions.setLayoutData(new GridData(GridData.END, GridData.END, false, false, 2, 1));
		gridLayout = new GridLayout(2, false);
		gridLayout.marginWidth = 0;
		gridLayout.marginTop = 0;
		gridLayout.marginRight = 0;
		gridLayout.marginLeft = 0;
		gridLayout.marginHeight = 0;
		gridLayout.marginBottom = 0;
		cmpActions.setLayout(gridLayout);
		
		Button btExport = new Button(cmpActions, SWT.PUSH);
		btExport.setText("Save as PDF");
		btExport.setLayoutData(new GridData(GridData.END, SWT.BEGINNING, true, false));
		btExport.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				actionExportToPdf();
			}
		});
		
		Button btClose = new Button(cmpActions, SWT.PUSH);
		btClose.setText("Exit");
		btClose.setLayoutData(new GridData(GridData.END, SWT.BEGINNING, false, false));
		btClose.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				sh.close();
			}
		});
		// Frees the native resources this window created; closing via the Exit button, menu item
		// or title bar all end up here.
		sh.addDisposeListener(new DisposeListener() {
			
			@Override
			public void widgetDisposed(DisposeEvent event) {
				font.dispose();
				if (qrImage != null && !qrImage.isDisposed())
					qrImage.dispose();
				if (windowIco != null && !windowIco.isDisposed())
					windowIco.dispose();
					
			}
		});
		
		// Sizes the shell to the preferred sizes and hints of its children before showing it.
		sh.pack();
		sh.open();
		while (!sh.isDisposed()) {
			if (!sh.getDisplay().readAndDispatch())
				sh.getDisplay().sleep();
		}
	}
	
	/**
	 * creates the menu showing the "File", "Help" main entries 
	 */
	private void createMenu() {
		// All menus are parented to sh, so createMenu must run after the shell is created in open.
		Menu menuBar = new Menu (sh, SWT.BAR);
        
		MenuItem fileMenuItem = new MenuItem (menuBar, SWT.CASCADE);
        fileMenuItem.setText ("&File");
        Menu fileMenu = new Menu (sh, SWT.DROP_DOWN);
        fileMenuItem.setMenu (fileMenu);
        
        MenuItem saveMenuItem = new MenuItem(fileMenu, SWT.PUSH);
        saveMenuItem.setText ("&Save\tCTRL+S");
        // Ctrl+S triggers the same selection listener as clicking Save, which starts the PDF
        // export.
        saveMenuItem.setAccelerator(SWT.CTRL + 'S');
        new MenuItem(fileMenu, SWT.SEPARATOR);
        final MenuItem loggingMenuItem = new MenuItem(fileMenu, SWT.CHECK);
        loggingMenuItem.setText ("Enable logging");
        // The check mark starts from the logger's current static flag so the menu matches the
        // actual logging state.
        loggingMenuItem.setSelection(LicenseActivationCodeGeneratorLogger.enableLogging);
        new MenuItem(fileMenu, SWT.SEPARATOR);
        MenuItem exitMenuItem = new MenuItem(fileMenu, SWT.PUSH);
        exitMenuItem.setText ("E&xit");
        
        MenuItem helpMenuItem = new MenuItem (menuBar, SWT.CASCADE);
        helpMenuItem.setText ("&Help");
        Menu helpMenu = new Menu (sh, SWT.DROP_DOWN);
        helpMenuItem.setMenu (helpMenu);
        MenuItem aboutMenuItem = new MenuItem(helpMenu, SWT.PUSH);
        aboutMenuItem.setText("&About");
        
		sh.setMenuBar(menuBar);
		
		saveMenuItem.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				actionExportToPdf();
			}
		});
		
		loggingMenuItem.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				actionEnableLogging(loggingMenuItem.getSelection());
			}
		});
		
		exitMenuItem.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				sh.close();
			}
		});
		
		aboutMenuItem.addSelectionListener(new SelectionAdapter() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The version comes from the jar manifest's Implementation-Version and is null
				// when run outside a packaged jar, so the message then shows "null".
				Package aPackage = LicenseActivationCodeGeneratorWindow.class.getPackage();
				String version = aPackage.getImplementationVersion();
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");
				String year = dateFormat.format(Calendar.getInstance().getTime());
				
			    MessageBox mb = new MessageBox(sh, SWT.ICON_INFORMATION);
			    mb.setText("About");
			    mb.setMessage("Example Unique System ID Generator"
			    		+ "\nversion: "+version+"\n\n"
			    		+ "Example Vendor GmbH\n"
			    		+ "Sample Street 1\n"
			    		+ "00000 Sample City / Germany\n"
			    		+ "http://www.vendor.example\n\n"
			    		+ "Copyright "+year+" All rights reserved.");
			    mb.open();
			}
		});
	}
	
	/**
	 * shows the Activation Code in the text field, or an error text
	 * if no code could be generated
	 */
	public void setActivationCode() {
		// Falls back to a fixed message when the shared instance has no code, which also leaves
		// the QR canvas without a new image.
		txtActivationCode.setText(licenseActivationCode.getActivationCode() != null ? licenseActivationCode.getActivationCode() : "could not generate hardware ID"); 
	}
	
	/**
	 * Owned by this window: replaced on every rebuild and disposed either on rebuild or when the
	 * shell is disposed.
	 */
	private Image qrImage = null;

	/**
	 * rebuilds the QR Code image from the customer info and the Activation Code
	 * and repaints the Canvas
	 */
	public void setQrActivationCode() {
		// Guards calls made before open has created the canvas, such as the initial
		// setActivationCode sequence.
		if(canvasQrCode == null) return;
		
		// Disposes the previous image before building a new one so repeated keystrokes do not leak
		// native images; the field is not reset to null.
		if(qrImage != null)
			qrImage.dispose();
		
		if(licenseActivationCode.getActivationCode() != null) {
			byte[] qrByteArray = barCodeGenerator.getQRCodeImageBytes(customerInfo, licenseActivationCode.getActivationCode());
			ByteArrayInputStream bais = new ByteArrayInputStream(qrByteArray);
			// ImageData decodes the byte array into pixel data; the bytes must be in an image
			// format SWT can read.
			ImageData imgData = new ImageData(bais);
			qrImage = new Image(sh.getDisplay(), imgData);
			// Schedules a repaint so the paint listener draws the new image centered on the
			// canvas.
			canvasQrCode.redraw();
		}
	}
	
	private void actionExportToPdf() {
		FileDialog fileDialog = new FileDialog(sh, SWT.SAVE);
		fileDialog.setFileName("license_activation_request.pdf");
		fileDialog.setFilterExtensions(new String [] {"*.pdf"});
		fileDialog.setText("Export License Activation Request to PDF");
		// Returns null when the user cancels, in which case nothing is exported.
		String path = fileDialog.open();
		
		if(path != null) {
			// export to pdf here
			LicenseActivationCodeGenerator licenseActivationRequestCodeGenerator = new LicenseActivationCodeGenerator();
			// The file name and folder are passed separately from the dialog rather than the
			// combined path, and the customer info is whatever the text fields last set.
			licenseActivationRequestCodeGenerator.saveLicenseActivationPdf(customerInfo, fileDialog.getFileName(), fileDialog.getFilterPath());
		}
	}
	
	private void actionEnableLogging(boolean enableLogging) {
		// Applies the checkbox state to the logger's static setting, so it affects logging beyond
		// this window.
		LicenseActivationCodeGeneratorLogger.enableLogging(enableLogging);
	}

}
