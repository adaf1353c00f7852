/*
 * Shows a modal dialog for three settings of the configuration script executor and stores them in
 * the shared application config map under the `PRODUCTION_CFGSCREXEC_` keys. `openConfigurator`
 * builds the shell and calls `add_CfgScriptExecutor`, which fills the widgets from the stored
 * values and keeps them in the fields `txt`, `cb` and `btDel`. The Apply handler later reads those
 * same fields back into the map, so they must be created before Apply can be pressed. The method
 * returns once the shell is opened and runs no event loop of its own.
 */
package com.selvevio.tools.production;

import com.selvevio.applicationLogic.ApplicationLogic;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class ProductionToolsConfigurator {
	
	/**
	 * Set by `add_CfgScriptExecutor` and read by the Apply handler, so these fields carry the
	 * widget state from construction to saving.
	 */
	private Text txt = null;
	private Combo cb = null;
	private Button btDel = null;

	public void openConfigurator(final Shell parent_shell) {

		final Shell shell = new Shell(parent_shell, SWT.APPLICATION_MODAL | SWT.TITLE | SWT.TOOL);
		shell.setText("Production Tools Configurator");
		shell.setLayout(new GridLayout(2, true));

		add_CfgScriptExecutor(shell);

		Label l = new Label(shell, SWT.SEPARATOR | SWT.HORIZONTAL);
		l.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));
		
		Button btApply = new Button(shell, SWT.PUSH);
		btApply.setText("Apply");
		btApply.setLayoutData(new GridData(GridData.CENTER, SWT.BEGINNING, false, false));
		btApply.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {

				// Every value is stored as a string: the folder text as is, the combo's selection
				// index as a decimal number, and the checkbox as "1" or "0".
				ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().put("PRODUCTION_CFGSCREXEC_scriptFolder", txt.getText());
				ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().put("PRODUCTION_CFGSCREXEC_scriptId", ""+cb.getSelectionIndex());
				ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().put("PRODUCTION_CFGSCREXEC_deleteScript", btDel.getSelection()?"1":"0");
				shell.close();				
			}
		});
		
		Button btClose = new Button(shell, SWT.PUSH);
		btClose.setText("Close");
		btClose.setLayoutData(new GridData(GridData.CENTER, SWT.BEGINNING, false, false));
		btClose.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				shell.close();				
			}
		});
		
		shell.pack();
		// Close is the default button, so pressing Enter closes the dialog without saving
		// anything.
		shell.setDefaultButton(btClose);
		shell.open();
	}

	private void add_CfgScriptExecutor(final Shell shell) {
		Group grp = new Group(shell, SWT.NULL);
		grp.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1));
		grp.setText("Configuration Script Executor");
		grp.setLayout(new GridLayout(3, false));

		Label l = new Label(grp, SWT.NULL);
		l.setText("Script folder:");
		l.setLayoutData(new GridData());

		GridData gd = new GridData(SWT.BEGINNING, GridData.CENTER, false, false);
		gd.widthHint = 200;

		// The field is read-only, so the folder can only be changed through the directory dialog
		// below.
		txt = new Text(grp, SWT.NULL | SWT.BORDER | SWT.READ_ONLY);
		// Shows the stored folder when it is present and not empty, and otherwise falls back to
		// the application data path.
		txt.setText(ApplicationLogic.getApplicationLogicInstance()
				.getApplicationConfigData()
				.get("PRODUCTION_CFGSCREXEC_scriptFolder") != null
				&& !(ApplicationLogic.getApplicationLogicInstance()
						.getApplicationConfigData().get(
								"PRODUCTION_CFGSCREXEC_scriptFolder"))
						.equals("") ? (ApplicationLogic
				.getApplicationLogicInstance().getApplicationConfigData()
				.get("PRODUCTION_CFGSCREXEC_scriptFolder")) : ApplicationLogic
				.getApplicationLogicInstance().getAppDataPath());
		txt.setLayoutData(gd);

		Button btSelectPath = new Button(grp, SWT.PUSH);
		btSelectPath.setText("Select Script Folder");		
		btSelectPath.setLayoutData(new GridData());
		btSelectPath.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {

				DirectoryDialog dd = new DirectoryDialog(shell, SWT.OPEN);
				dd.setText("Select folder with configuration scripts");
				dd.setMessage("");
				String path = dd.open();
				// `open` returns null when the dialog is cancelled, and the current text is then
				// kept.
				if (path != null) {
					txt.setText(path);					
				}
			}
		});

		l = new Label(grp, SWT.NULL);
		l.setText("Script file ID:");
		l.setLayoutData(new GridData());
				
		cb = new Combo(grp, SWT.NULL | SWT.BORDER | SWT.READ_ONLY);

		// The stored script ID is this list's index, so 0 means MAC address, 1 serial number and 2
		// user input, and the order must not change.
		cb.add("DEVICE MAC ADDRESS");
		cb.add("DEVICE SERIAL NUMBER");
		cb.add("USER INPUT");
		
		if (ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("PRODUCTION_CFGSCREXEC_scriptId") != null) {
			// A value that is not a number, such as "abc", makes `parseInt` throw, and the first
			// entry is selected instead.
			try {
				cb.select(Integer.parseInt(ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("PRODUCTION_CFGSCREXEC_scriptId")));
			} catch (Exception e) {
				cb.select(0);
			}
			
		} else {
			cb.select(0);
		}
		
		cb.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 2, 1));
		
		l = new Label(grp, SWT.NULL);
		l.setText("Delete script from device after execution:");
		l.setLayoutData(new GridData());
		
		btDel = new Button(grp, SWT.CHECK);
		btDel.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 2, 1));		
		// The box is ticked only when the stored value is exactly "1"; a missing key or any other
		// value leaves it unticked.
		btDel.setSelection(ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("PRODUCTION_CFGSCREXEC_deleteScript") != null?ApplicationLogic.getApplicationLogicInstance().getApplicationConfigData().get("PRODUCTION_CFGSCREXEC_deleteScript").equals("1"):false);
	}

}
