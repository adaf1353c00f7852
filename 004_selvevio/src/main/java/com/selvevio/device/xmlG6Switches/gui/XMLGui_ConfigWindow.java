/*
 * Builds a device configuration editor from an XML document, either in its own window
 * (config_window) or inside a composite the caller supplies (config_panel). In window mode a small
 * "please wait" shell opens first. A busy-cursor runnable then creates the real shell, loads the
 * XML through initXmlDocuments, and either builds and opens the panel or shows an error box.
 * createPanel adds the scrolled controls plus Apply, Apply To Many, OK and Cancel buttons, which
 * are gated by the device's access rights and the login state. The shell field is set only by
 * config_window, and createPanel uses it to tell window mode from panel mode.
 */
package com.selvevio.device.xmlG6Switches.gui;

import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.device.xmlG6Switches.utilities.XmlAccessRights;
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
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class XMLGui_ConfigWindow extends XMLGui{

	/**********************************************************************
	 * class variables
	 **********************************************************************/
	private XMLAdditionalAction applyAction = null;
	/**
	 * Run by the Cancel button after it closes its window; when null, nothing extra runs.
	 */
	private XMLAdditionalAction cancelAction = null;
	/**
	 * Passed to createControlsPanel as its last argument.
	 */
	private boolean show_actions = true;
	/**
	 * When false, the Apply To Many button is not created at all.
	 */
	private boolean show_apply_to_many = true;
	/**
	 * Only matters in panel mode; in window mode a Cancel button is always added.
	 */
	private boolean show_cancel = true;
	/**
	 * Both entry points set this, and every Apply, Apply To Many and OK listener passes it to
	 * apply_action.
	 */
	private Shell parentShell;


	/**********************************************************************
	 * class constructor(s)
	 **********************************************************************/
	public XMLGui_ConfigWindow(DeviceObject device, String xml_config_name) {
		// XMLGui_StatusPanel passes DOCUMENT_STATUS here instead.
		super(device, xml_config_name, XMLGui.DOCUMENT_CONFIG);
	}

	/**********************************************************************
	 * class setters
	 **********************************************************************/
	public void setShow_actions(boolean show_actions) {
		this.show_actions = show_actions;
	}

	/**
	 * The show_* flags are read only while createPanel builds the buttons, so set them before
	 * calling config_window or config_panel.
	 */
	public void setShow_apply_to_many(boolean show_apply_to_many) {
		this.show_apply_to_many = show_apply_to_many;
	}

	public void setShow_cancel(boolean show_cancel) {
		this.show_cancel = show_cancel;
	}

	/**
	 * Listeners read applyAction when clicked, not when built, so a later call to this setter
	 * still takes effect.
	 */
	public void setXMLAdditionalApplyAction(
			XMLAdditionalAction task) {
		this.applyAction = task;
	}

	public void setXMLAdditionalCancelAction(
			XMLAdditionalAction task) {
		this.cancelAction = task;
	}

	/**********************************************************************
	 * class methods
	 **********************************************************************/
	public void config_window(Shell parentShell, boolean modal){

		// Stored before the window exists, so that the button listeners created later can hand it
		// to apply_action.
		this.parentShell = parentShell;

		createWindow(parentShell, modal);
	}

	/**
	 * The interim window. It is closed once the panel is built or the XML load fails.
	 */
	private Shell progressShell = null;
	private Composite progressComposite = null;
	/**
	 * The real config window, created inside the runnable; createPanel treats non-null as window
	 * mode.
	 */
	private Shell shell = null;

	private void createWindow(Shell parentShell, boolean modal){
		// Only this interim window is never modal; the modal flag applies to the real shell.
		progressShell = new Shell(parentShell, SWT.SHELL_TRIM);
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


		// measure the default widths of button, text and combo to size the controls alike
		try{
			// Each probe widget holds the same underscore placeholder, is packed to its natural
			// size, measured and disposed, so none stays on screen.
			Button tmpBt = new Button(progressComposite, SWT.PUSH);
			tmpBt.setText("________________________");
			tmpBt.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
			tmpBt.pack();
			int max_width_bt = tmpBt.getSize().x;
			tmpBt.dispose();

			Text tmpTxt = new Text(progressComposite, SWT.BORDER);
			tmpTxt.setText("________________________");
			tmpTxt.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
			tmpTxt.pack();
			int max_width_txt = tmpTxt.getSize().x;
			tmpTxt.dispose();

			Combo tmpCb = new Combo(progressComposite, SWT.BORDER | SWT.READ_ONLY);
			tmpCb.add("________________________");
			tmpCb.setText("________________________");
			tmpCb.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false, false));
			tmpCb.pack();
			int max_width_cb = tmpCb.getSize().x;
			tmpCb.dispose();


			// The combo width becomes the standard width, and the other two are stored as
			// differences from it: a 200 px combo and a 180 px button give BT_GRID_DATA_WIDTH_DIFF
			// 20. If any probe throws, all three fields keep their previous values, because the
			// assignments come after every probe.
			STANDARD_GRID_DATA_WIDTH = max_width_cb;
			BT_GRID_DATA_WIDTH_DIFF = STANDARD_GRID_DATA_WIDTH - max_width_bt;
			TXT_GRID_DATA_WIDTH_DIFF = STANDARD_GRID_DATA_WIDTH - max_width_txt;
		}catch (Exception e1) {
		}

		// The maximum of 3 matches the three steps below: shell created, XML loaded, panel built.
		// The bar and the Cancel button are excluded from the grid, so pack sizes the window
		// around the label.
		final ProgressBar pb = new ProgressBar(progressComposite, SWT.SMOOTH);
		pb.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, false, false));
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

		// Opened before the runnable starts so that the message is visible while loading runs.
		progressShell.open();


		// BusyIndicator.showWhile runs this on the calling UI thread under a busy cursor, so the
		// syncExec blocks run in order and all widget work stays on the display thread.
		final Runnable t = new Runnable() {
			@Override
			public void run() {
				try {

					parentShell.getDisplay().syncExec(new Runnable() {

						@Override
						public void run() {

							// APPLICATION_MODAL is added only when the caller asked for a modal
							// window.
							shell = new Shell(parentShell, SWT.SHELL_TRIM
									| ((modal)?SWT.APPLICATION_MODAL:0));
							shell.setText(((XMLGui_ConfigWindow.this.xml_name != null)? XMLGui_ConfigWindow.this.xml_name : "config") +
									" - " + device.getDeviceAddress() + " (" + device.getDeviceName() + ")");
							shell.setImage(parentShell.getImage());

							GridLayout shellLayout = new GridLayout(2, true);
							shell.setLayout(shellLayout);

						}
					});

					parentShell.getDisplay().syncExec(new Runnable() {

						@Override
						public void run() {
							pb.setSelection(1);
						}
					});

					//subtasks section
					Object[] statusArray = initXmlDocuments();
					// Element 0 holds the Boolean success flag and element 1 the error text shown
					// below.
					final boolean xml_status = (Boolean)statusArray[0];
					parentShell.getDisplay().syncExec(new Runnable() {

						@Override
						public void run() {
							pb.setSelection(2);
							if (xml_status) {
								// The null selection arguments are passed straight on to
								// createControlsPanel.
								boolean status = createPanel(shell, null, null);
								pb.setSelection(3);
								// The progress window closes before the result is checked, so
								// afterwards either the real shell is open or nothing is.
								progressShell.close();
								if (status) {
									shell.layout();
									shell.pack();
									// When this returns null, the packed size and default position
									// are kept.
									Rectangle rect = GuiActions.calculateWindowSizeAndPosition(shell);
									if (rect != null)
										shell.setBounds(rect);
									shell.open();
								} else {
									// createControlsPanel returned null, so the unused shell is
									// discarded.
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
					// Failures are only logged at debug level, and the user sees no message.
					NmpLogManager.getLogManager().debugLog(e);
				}

				// Wakes the event loop so that it handles anything queued while the runnable ran.
				parentShell.getDisplay().wake();
			}
		};

		BusyIndicator.showWhile(parentShell.getDisplay(), t);
	}

	/**
	 * Builds the configuration panel with its action buttons inside the given composite.
	 * @param parentControl
	 * @param selectedStructureName
	 * @param selectedArrayIndex
	 */
	public void config_panel(Composite parentControl,
			String selectedStructureName, List<Integer> selectedArrayIndex){
		// Kept so that the Apply buttons pass the composite's owning shell to apply_action.
		this.parentShell = parentControl.getShell();

		// Two equal columns, because createPanel spans each of its rows across both.
		parentControl.setLayout(new GridLayout(2, true));

		long startTime = System.currentTimeMillis();
		long startStage = startTime;

		startStage = System.currentTimeMillis();

		// Same loading step as in window mode, but it runs synchronously with no progress display.
		Object[] statusArray = initXmlDocuments();
		boolean xml_status = (Boolean)statusArray[0];
		if(xml_status){

			startStage = System.currentTimeMillis();

			createPanel(parentControl, selectedStructureName, selectedArrayIndex);
		} else{
			MsgBox.displayBox(parentControl.getShell(), SWT.ICON_ERROR, "NMP",
					"XML Document init error!\n\n"+(String)statusArray[1]);
		}
	}

	private boolean createPanel(Composite top_container, String selectedStructureName, List<Integer> selectedArrayIndex){
		// It fills both columns and takes all spare space, so the button row sits below it.
		final ScrolledComposite sc = new ScrolledComposite(top_container, SWT.H_SCROLL | SWT.V_SCROLL);

		GridData shellGd = new GridData(GridData.FILL, GridData.FILL, true, true, 2, 1);
		sc.setLayoutData(shellGd);
		final Composite mainControlsContainer = createControlsPanel(sc, selectedStructureName,
				selectedArrayIndex, false, show_actions);

		if(mainControlsContainer != null){
			sc.setContent(mainControlsContainer);
			// ScrolledComposite does not size its content, so the content is set to its preferred
			// size here; otherwise nothing would show.
			mainControlsContainer.setSize(mainControlsContainer.computeSize(SWT.DEFAULT, SWT.DEFAULT));

			new Label(top_container, SWT.SEPARATOR | SWT.HORIZONTAL)
					.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false, 2, 1));

			final Composite actionButtonsComposite = new Composite(top_container, SWT.NONE);
			// Four columns fit the most buttons added below: Apply, Apply To Many, OK and Cancel.
			actionButtonsComposite.setLayout(new GridLayout(4, false));
			actionButtonsComposite.setLayoutData(new GridData(GridData.END, GridData.CENTER, true, false, 2, 1));



			boolean enable_apply = false;
			// A device without an XmlAccessRights object is treated as READ_ONLY, which disables
			// every apply button.
			int access_rights = (device.getXmlAccessRights() != null)?
					device.getXmlAccessRights().checkConfigGroupAccessRights(
							device.getSecuredSessionUserNameG6(), xml_name)
					: XmlAccessRights.READ_ONLY;

			// With write rights, client mode asks ClientLoginManager for edit rights; otherwise
			// the admin login status decides.
			if (access_rights != XmlAccessRights.READ_ONLY &&
					access_rights != XmlAccessRights.NO_ACCESS) {

				if (al.nmpClientMode) {
					enable_apply = ClientLoginManager.getInstance().
							getDeviceDataEditRights();
				} else {
					enable_apply = al.getAdminLoggedStatus();
				}
			}else{
				enable_apply = false;
			}

			final Button btApply = new Button(actionButtonsComposite, SWT.NONE);
			btApply.setText("Apply");
			btApply.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
			btApply.setEnabled(enable_apply);
			btApply.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// A true second argument is what separates this call from the Apply To Many
					// one.
					apply_action(parentShell, true, applyAction);
				}
			});

			if(show_apply_to_many){
				final Button btApplyToMany = new Button(actionButtonsComposite, SWT.NONE);
				btApplyToMany.setText("Apply To Many");
				btApplyToMany.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
				// Beyond the apply rights, this is disabled for the "access" and "ip" documents.
				btApplyToMany.setEnabled(enable_apply
						&& !xml_name.equals("access")
						&& !xml_name.equals("ip"));
				btApplyToMany.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						// Same action as Apply, but with false as the second argument.
						apply_action(parentShell, false, applyAction);
					}
				});
			}

			// OK exists only in window mode, and it closes the shell only when apply_action
			// returns true.
			if(shell != null){
				final Button btOk = new Button(actionButtonsComposite, SWT.NONE);
				btOk.setText("OK");
				btOk.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
				btOk.setEnabled(enable_apply);
				btOk.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						boolean test = apply_action(parentShell, true, applyAction);
						if (test) {
							shell.close();
						}
					}
				});
			}

			// In window mode Cancel is added even when show_cancel is false.
			if(this.show_cancel || (shell != null)){
				final Button btCancel = new Button(actionButtonsComposite, SWT.NONE);
				btCancel.setText("Cancel");
				btCancel.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));

				btCancel.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						// Closes the real shell if it is still alive, otherwise closes
						// top_container when it is itself a Shell, and then runs cancelAction.
						if ((shell != null) && !shell.isDisposed())
							shell.close();
						else if (top_container instanceof Shell) {
							((Shell)top_container).close();
						}

						if (cancelAction != null) {
							cancelAction.executeAdditionalAction();
						}
					}
				});
				if(shell != null){
					// Makes Cancel the default button, so Enter closes the window without
					// applying.
					shell.setDefaultButton(btCancel);
				}
			}
			// True means the panel was built; the window path opens the shell only then.
			return true;
		}else{
			return false;
		}
	}
}
