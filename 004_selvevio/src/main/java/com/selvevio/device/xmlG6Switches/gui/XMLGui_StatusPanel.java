/*
 * Builds a read-only device status view from an XML document, either as its own window or inside a
 * supplied composite. status_window follows the same flow as the config window: a modal "please
 * wait" shell, then a busy-cursor runnable that creates the real shell, loads the XML with
 * initXmlDocuments, and either builds and opens the panel or shows an error box. status_panel does
 * the loading and building synchronously. Here createPanel adds only the scrolled controls area
 * and no action buttons, and it lets the caller choose table display for arrays.
 */
package com.selvevio.device.xmlG6Switches.gui;

import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.gui.GuiActions;
import com.selvevio.gui.MsgBox;
import com.selvevio.log.NmpLogManager;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

public class XMLGui_StatusPanel extends XMLGui{

	/**********************************************************************
	 * class constructor(s)
	 **********************************************************************/
	public XMLGui_StatusPanel(DeviceObject device, String xml_status_name) {
		// XMLGui_ConfigWindow passes DOCUMENT_CONFIG here instead.
		super(device, xml_status_name, XMLGui.DOCUMENT_STATUS);
	}

	/**********************************************************************
	 * class methods
	 **********************************************************************/
	public void status_window(Shell parentShell){
		createWindow(parentShell);
	}

	private Shell progressShell = null;
	private Composite progressComposite = null;
	private Shell shell = null;

	private void createWindow(Shell parentShell){
		// Unlike in the config window, both this progress window and the real shell are always
		// application-modal.
		progressShell = new Shell(parentShell, SWT.SHELL_TRIM | SWT.APPLICATION_MODAL);
		this.progressShell.setText(((this.xml_name != null)? this.xml_name : "config") +
				" - " + this.device.getDeviceAddress() + " (" + this.device.getDeviceName() + ")");
		this.progressShell.setImage(parentShell.getImage());

		this.progressShell.setLayout(new GridLayout(2, true));

		progressComposite = new Composite(this.progressShell, SWT.NONE);
		progressComposite.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false, 2, 1));
		progressComposite.setLayout(new GridLayout(1, true));

		Label l = new Label(progressComposite, SWT.NONE);
		l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
		l.setText("Initializing configuration panel.... Please wait.");

		final ProgressBar pb = new ProgressBar(progressComposite, SWT.SMOOTH);
		pb.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, false, false));
		// The maximum of 3 counts shell creation, XML loading and panel building. The bar and
		// Cancel button are excluded from the grid, so the window sizes to the label.
		pb.setMaximum(3);

		((GridData)pb.getLayoutData()).exclude = true;

		final Button btCancel = new Button(progressComposite, SWT.PUSH);
		btCancel.setText("Cancel");
		btCancel.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));

		((GridData)btCancel.getLayoutData()).exclude = true;

		btCancel.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Closes only the progress window.
				progressShell.close();
			}
		});

		progressShell.pack();

		progressShell.open();


		// showWhile runs this on the calling UI thread under a busy cursor, so each syncExec block
		// runs in order on the display thread.
		final Runnable t = new Runnable() {
			@Override
			public void run() {
				try {
					parentShell.getDisplay().syncExec(new Runnable() {

						@Override
						public void run() {
							shell = new Shell(parentShell, SWT.SHELL_TRIM | SWT.APPLICATION_MODAL);
							shell.setText(((XMLGui_StatusPanel.this.xml_name != null)? XMLGui_StatusPanel.this.xml_name : "config") +
									" - " + device.getDeviceAddress() + " (" + device.getDeviceName() + ")");
							shell.setImage(parentShell.getImage());

							// FillLayout lets the single scrolled composite take the whole window.
							shell.setLayout(new FillLayout());
						}
					});

					long startTime = System.currentTimeMillis();
					long startStage = startTime;

					parentShell.getDisplay().syncExec(new Runnable() {

						@Override
						public void run() {
							pb.setSelection(1);
						}
					});

					//subtasks section
					startStage = System.currentTimeMillis();
					Object[] statusArray = initXmlDocuments();
					// Element 0 is the Boolean success flag and element 1 the error text used
					// below.
					final boolean xml_status = (Boolean)statusArray[0];
					parentShell.getDisplay().syncExec(new Runnable() {

						@Override
						public void run() {
							pb.setSelection(2);
							if (xml_status) {
								long startStage = System.currentTimeMillis();
								// In window mode arrays are always shown as tables.
								boolean status = createPanel(shell, null, null, true);
								pb.setSelection(3);
								// The progress window closes first, so afterwards only the real
								// shell is open, or nothing.
								progressShell.close();
								if (status) {
									shell.layout();
									shell.pack();
									Rectangle rect = GuiActions.calculateWindowSizeAndPosition(shell);
									if (rect != null)
										shell.setBounds(rect);
									shell.open();
								} else {
									// Discarded when createControlsPanel returned null.
									shell.dispose();
								}
							} else {
								progressShell.close();
								MsgBox.displayBox(parentShell, SWT.ICON_ERROR, "NMP",
										"XML Document init error!\n\n"+(String)statusArray[1]);
							}
						}
					});

				} catch (Exception e) {
					// Errors are only logged at debug level, and no message is shown.
					NmpLogManager.getLogManager().debugLog(e);
				}

				parentShell.getDisplay().wake();
			}
		};
		BusyIndicator.showWhile(parentShell.getDisplay(), t);
	}


	public void status_panel(Composite parentControl,
			String selectedStructureName, List<Integer> selectedArrayIndex,
			boolean displayArrayAsTable){

		// The caller's composite layout is replaced so that the scrolled area fills it.
		parentControl.setLayout(new FillLayout());

		long startTime = System.currentTimeMillis();
		long startStage = startTime;

		startStage = System.currentTimeMillis();

		Object[] statusArray = initXmlDocuments();
		boolean xml_status = (Boolean)statusArray[0];
		if(xml_status){

			startStage = System.currentTimeMillis();

			createPanel(parentControl, selectedStructureName, selectedArrayIndex,
					displayArrayAsTable);
		}else{
			MsgBox.displayBox(parentControl.getShell(), SWT.ICON_ERROR, "NMP",
					"XML Document init error!\n\n"+(String)statusArray[1]);
		}
	}

	private boolean createPanel(Composite top_container, String selectedStructureName,
			List<Integer> selectedArrayIndex, boolean displayArrayAsTable){
		// No layout data is set here, because the parents used above all have FillLayout.
		final ScrolledComposite sc = new ScrolledComposite(top_container, SWT.H_SCROLL | SWT.V_SCROLL);

		final Composite mainControlsContainer = createControlsPanel(sc, selectedStructureName,
				selectedArrayIndex, displayArrayAsTable, true);

		if(mainControlsContainer != null){
			// Replaces whatever layout createControlsPanel set with two unequal columns spaced 15
			// px apart.
			final GridLayout controlsLayout = new GridLayout(2, false);
			controlsLayout.horizontalSpacing = 15;
			mainControlsContainer.setLayout(controlsLayout);
			sc.setContent(mainControlsContainer);
			// ScrolledComposite needs this explicit size before it can scroll the content.
			mainControlsContainer.setSize(mainControlsContainer.computeSize(SWT.DEFAULT, SWT.DEFAULT));

			// Packs the scrolled area and gives it keyboard focus.
			sc.pack();
			sc.forceFocus();

			return true;
		}else{
			return false;
		}
	}
}
