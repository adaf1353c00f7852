/*
 * Builds an SWT settings tab for a switch's PoE settings and moves values between its controls, a
 * DeviceObject and a shared change map. The constructor lays out a global power group and one
 * two-row block per PoE port. Each editable value is paired with a checkbox tagged with an "FID"
 * value and a "KID" key list, and these checkboxes are linked into a three-level hierarchy under a
 * 'select all' box. fillConfigurationData and clearConfigurationData write the controls,
 * saveConfiguration writes the controls back to a device, and saveChangesMap and fillChangesMap
 * move checkbox states to and from the change map under this panel's name. The apply button, the
 * dispose listener and savePanel each save the change map before the device values.
 */
package com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.msSwitches.Switch;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.tools.switchMasterConfigurationEditor.SwitchMasterConfigurationEditor;
import com.selvevio.tools.switchMasterConfigurationEditor.SwitchMasterConfigurationSender;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

/**
 * All widgets are created in the constructor, and the private helpers rely on the control fields
 * it fills, so none of them may run before construction finishes.
 */
public class PoeSettingsPanel implements SettingsPanel {

	/**
	 * Device whose values fill the controls at start-up and receive them in savePanel; reloadPanel
	 * can replace it.
	 */
	private DeviceObject masterDevice = null;
	/**
	 * Shared change map keyed by panel name, then "FID" value, then key, holding true for each key
	 * whose checkbox was selected at the last save; cleared keys are removed rather than stored as
	 * false.
	 */
	private HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges = null;
	private String panelName = null;

	// references to ui controls
	private Button[] btChangeAdditional = null;
	/**
	 * One row per PoE port and three columns: column 0 marks the mode, column 1 the maximum PSE
	 * power and column 2 the maximum PD class, each tagged with its "FID" and "KID" data in the
	 * port loop.
	 */
	private Button[][] selectRowElement = null;

	// reference to application logic instance
	private ApplicationLogic al = null;

	// controls
	private Text txtMaxInPow = null;
	/**
	 * Enabled only when the device's "SF2_13" value is "1", and it only shows or saves a set state
	 * when frameVersion is at least 2.
	 */
	private Button btExtVoltage = null;
	private Text txtSuppPow = null;
	/**
	 * txtSuppPow and txtAvaPow are display-only; txtAvaPow shows the "POLMTP" value minus the
	 * "POLSSP" value.
	 */
	private Text txtAvaPow = null;

	/**
	 * Per-port arrays indexed by port position minus one; the combo selection indexes are written
	 * to the device as they are.
	 */
	private Combo[] comboPoeMode = null;
	private Text[] txtMaxPse = null;
	private Combo[] comboMaxPd = null;

	/**
	 * Single-element holder for the number parsed from the "VN" value of frame "L"; it stays 1
	 * when that value does not parse.
	 */
	private int[] frameVersion = new int[]{1};
	
	/**
	 * Constructor.
	 */
	public PoeSettingsPanel(final String panelName, final Composite mainControl, final DeviceObject orginalDevice,
			final DeviceObject masterDevice, final HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges,
			final boolean disablePanelActions) {

		// set variables
		this.panelName = panelName;
		this.masterDevice = masterDevice;
		this.masterConfigurationChanges = masterConfigurationChanges;

		// set reference to application logic class
		al = ApplicationLogic.getApplicationLogicInstance();

		// get article number of configured device
		final String articleNumber = masterDevice.getUdpData("M", "ARTNO");
		// The PoE port count sizes every per-port array; a count of 0 gives a port group with only
		// its header labels.
		final int portCount = Switch.getPoePortCount(articleNumber);
				
		// main control
		mainControl.setLayout(new GridLayout(1, true));

		// Everything except the action panel lives inside this scrolled composite, which takes all
		// spare space in the one-column main layout.
		final ScrolledComposite scrolledComposite = new ScrolledComposite(mainControl, SWT.H_SCROLL | SWT.V_SCROLL);
		scrolledComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		final Composite parentControl = new Composite(scrolledComposite, SWT.NONE);

		// shell
		GridLayout shellGl = new GridLayout();
		shellGl.numColumns = 1;
		shellGl.makeColumnsEqualWidth = false;
		shellGl.marginHeight = 5;
		shellGl.marginWidth = 5;
		shellGl.horizontalSpacing = 15;
		parentControl.setLayout(shellGl);

		// A one-element array lets the listeners created below reach the 'select all' checkbox,
		// which is only created in the action panel; the anonymous classes capture the final array
		// and read its element at event time, so no listener may fire before that element is set.
		final Button[] selectAllParameters = new Button[1];
		final Button[] selectRow = new Button[portCount];
		// Three columns per port, matching the three value controls of each port row.
		selectRowElement = new Button[portCount][3];

		GridData shellGd = new GridData();
		shellGd.grabExcessVerticalSpace = true;
		shellGd.horizontalAlignment = SWT.FILL;
		// Three columns per line: a caption label, the value control and its change checkbox.
		Group grpPower = new Group(parentControl, SWT.NONE);
		grpPower.setText(al.bundle.getString("info.txt153"));
		grpPower.setLayoutData(shellGd);
		GridLayout powerGl = new GridLayout();
		powerGl.numColumns = 3;
		powerGl.makeColumnsEqualWidth = false;
		powerGl.marginHeight = 5;
		powerGl.marginWidth = 5;
		powerGl.horizontalSpacing = 5;
		grpPower.setLayout(powerGl);
		
		GridData powerGd = new GridData();

		// maximum input power
		Label l = new Label(grpPower, SWT.NONE);
		l.setText(al.bundle.getString("info.txt154"));
		l.setLayoutData(powerGd);

		powerGd = new GridData();
		powerGd.widthHint = 25;
		txtMaxInPow = new Text(grpPower, SWT.BORDER);
		txtMaxInPow.setLayoutData(powerGd);
		// At most two characters, so values up to 99 fit.
		txtMaxInPow.setTextLimit(2);
		// Each edit is parsed as an int; empty or non-numeric text, including the moment the field
		// is cleared, shows an error and resets the text to "65", which fires this listener again
		// and then parses.
		txtMaxInPow.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				try {
					Integer.parseInt(txtMaxInPow.getText());
				} catch (NumberFormatException e1) {
					MessageBox mb = new MessageBox(parentControl.getShell(), SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error"));
					mb.setMessage(al.bundle.getString("info.txt155"));
					mb.open();

					txtMaxInPow.setText("65");
				}
			}
		});

		// change maximum input power
		powerGd = new GridData();
		final Button btChangeInputPower = new Button(grpPower, SWT.CHECK);
		btChangeInputPower.setLayoutData(powerGd);
		btChangeInputPower.setText(al.bundle.getString("info.txt1140"));
		btChangeInputPower.setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		btChangeInputPower.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				// Recomputes each port's row box as the AND of its three column boxes, then sets
				// 'select all' only when every row box and both additional boxes are selected;
				// e.g. with two ports and one cleared column box in port 2, row 2 and 'select all'
				// stay cleared.
				if (((Button) e.widget).getSelection()) {
					// got selected, check for if parent controls should be notified
					int rowCounter = 0;
					for (final Button[] row : selectRowElement) {
						boolean selection = true;
						for (final Button button : row) {
							selection &= button.getSelection();
						}

						selectRow[rowCounter].setSelection(selection);

						rowCounter += 1;
					}

					// get composite state for top level 'select all parameters' button
					boolean selection = true;
					for (final Button button : selectRow) {
						selection &= button.getSelection();
					}

					for (final Button button : btChangeAdditional) {
						if (button != null)
							selection &= button.getSelection();
					}

					// set selection
					selectAllParameters[0].setSelection(selection);
				} else {
					// got deselected, always deselect parent controls
					selectAllParameters[0].setSelection(false);
				}
			}
		});
		// These tags tie the checkbox to key "POLMTP" under "FID" "M" in the change map.
		btChangeInputPower.setData("FID", "M");
		btChangeInputPower.setData("KID", new String[] {"POLMTP"});

		// external voltage supply
		powerGd = new GridData();
		l = new Label(grpPower, SWT.NONE);
		l.setText(al.bundle.getString("info.txt1177"));
		l.setLayoutData(powerGd);

		powerGd = new GridData();
		powerGd.horizontalAlignment = GridData.CENTER;

		try {
			// Parsed once at construction; any exception keeps the default 1, which keeps the
			// external voltage box cleared and makes saveConfiguration write "0".
			frameVersion[0] = Integer.parseInt(masterDevice.getUdpData("L", "VN"));
		} catch (Exception e) {
		}

		btExtVoltage = new Button(grpPower, SWT.CHECK);
		btExtVoltage.setLayoutData(powerGd);

		// change external voltage supply
		powerGd = new GridData();
		final Button btChangeExtVoltage = new Button(grpPower, SWT.CHECK);
		btChangeExtVoltage.setLayoutData(powerGd);
		btChangeExtVoltage.setText(al.bundle.getString("info.txt1140"));
		btChangeExtVoltage.setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		// Same parent recomputation as for the input power checkbox, applied when the external
		// voltage change box is toggled.
		btChangeExtVoltage.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				if (((Button) e.widget).getSelection()) {
					// got selected, check for if parent controls should be notified
					int rowCounter = 0;
					for (final Button[] row : selectRowElement) {
						boolean selection = true;
						for (final Button button : row) {
							selection &= button.getSelection();
						}

						selectRow[rowCounter].setSelection(selection);

						rowCounter += 1;
					}

					// get composite state for top level 'select all parameters' button
					boolean selection = true;
					for (final Button button : selectRow) {
						selection &= button.getSelection();
					}

					for (final Button button : btChangeAdditional) {
						if (button != null)
							selection &= button.getSelection();
					}

					// set selection
					selectAllParameters[0].setSelection(selection);
				} else {
					// got deselected, always deselect parent controls
					selectAllParameters[0].setSelection(false);
				}
			}
		});
		// Tags this box with key "MIBI_3" under "FID" "L"; anyChangesSelected does not look at it,
		// so callers test it separately.
		btChangeExtVoltage.setData("FID", "L");
		btChangeExtVoltage.setData("KID", new String[] {"MIBI_3"});

		// supported power
		powerGd = new GridData();
		l = new Label(grpPower, SWT.NONE);
		l.setText(al.bundle.getString("info.txt156"));
		l.setLayoutData(powerGd);

		powerGd = new GridData();
		powerGd.horizontalSpan = 2;
		powerGd.widthHint = 25;
		// Read-only and disabled; only fillConfigurationData and clearConfigurationData set its
		// text.
		txtSuppPow = new Text(grpPower, SWT.BORDER | SWT.READ_ONLY);
		txtSuppPow.setLayoutData(powerGd);
		txtSuppPow.setEnabled(false);

		powerGd = new GridData();
		l = new Label(grpPower, SWT.NONE);
		l.setText(al.bundle.getString("info.txt157"));
		l.setLayoutData(powerGd);

		powerGd = new GridData();
		powerGd.horizontalSpan = 2;
		powerGd.widthHint = 25;
		txtAvaPow = new Text(grpPower, SWT.BORDER | SWT.READ_ONLY);
		txtAvaPow.setLayoutData(powerGd);
		txtAvaPow.setEnabled(false);

		grpPower.pack();

		// section for port based settings
		shellGd = new GridData();
		shellGd.grabExcessVerticalSpace = true;
		shellGd.horizontalAlignment = SWT.FILL;
		Group grpPort = new Group(parentControl, SWT.NONE);
		grpPort.setText(al.bundle.getString("info.txt6"));
		grpPort.setLayoutData(shellGd);
		GridLayout portGl = new GridLayout();
		// Four columns: below a header row of four labels, each port adds a checkbox row (row box
		// plus one box per value) and then a value row (port label, mode, max PSE, max PD).
		portGl.numColumns = 4;
		portGl.makeColumnsEqualWidth = false;
		portGl.marginHeight = 5;
		portGl.marginWidth = 5;
		portGl.horizontalSpacing = 0;
		grpPort.setLayout(portGl);

		GridData portGd = new GridData();

		// header for port labels
		l = new Label(grpPort, SWT.NONE);
		l.setText(al.bundle.getString("info.txt69"));
		l.setLayoutData(portGd);
		portGd = new GridData();
		l = new Label(grpPort, SWT.NONE);
		l.setText("PoE " + al.bundle.getString("info.txt103"));
		l.setLayoutData(portGd);
		portGd = new GridData();
		l = new Label(grpPort, SWT.NONE);
		l.setText(al.bundle.getString("info.txt158") + "   ");
		l.setLayoutData(portGd);
		portGd = new GridData();
		l = new Label(grpPort, SWT.NONE);
		l.setText(al.bundle.getString("info.txt159"));
		l.setLayoutData(portGd);

		comboPoeMode = new Combo[portCount];
		txtMaxPse = new Text[portCount];
		comboMaxPd = new Combo[portCount];

		// Ports are counted from 1 and stored at i - 1; the port number used in labels and device
		// keys comes from Switch.getPoePortNumber, so keys follow that number and not the loop
		// index.
		for (int i = 1; i <= portCount; i++) {
			// Final copy of the loop index for the anonymous listeners below.
			final int portNumber = i;

			portGd = new GridData();
			portGd.horizontalAlignment = SWT.FILL;
			portGd.grabExcessHorizontalSpace = true;
			selectRow[i - 1] = new Button(grpPort, SWT.CHECK);
			selectRow[i - 1].setText(al.bundle.getString("info.txt1145") + "    ");
			selectRow[i - 1].setLayoutData(portGd);
			selectRow[i - 1].setBackground(parentControl.getDisplay().getSystemColor(SWT.COLOR_GRAY));
			selectRow[i - 1].setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));

			for (int column = 0; column < 3; column++) {
				portGd = new GridData();
				portGd.horizontalAlignment = SWT.FILL;
				portGd.grabExcessHorizontalSpace = true;
				selectRowElement[i - 1][column] = new Button(grpPort, SWT.CHECK);
				selectRowElement[i - 1][column].setText(al.bundle.getString("info.txt1140") + "    ");
				selectRowElement[i - 1][column].setLayoutData(portGd);
				selectRowElement[i - 1][column].setBackground(parentControl.getDisplay().getSystemColor(SWT.COLOR_GRAY));
				selectRowElement[i - 1][column].setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
				selectRowElement[i - 1][column].addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(final SelectionEvent e) {
						// Selecting a column box recomputes all row boxes and 'select all';
						// clearing it only needs to clear its own row box and 'select all', since
						// an AND that includes a cleared box is false anyway.
						if (((Button) e.widget).getSelection()) {
							// got selected, check for other controls in this row to decide whether parent controls should be notified
							int rowCounter = 0;
							for (final Button[] row : selectRowElement) {
								boolean selection = true;
								for (final Button button : row) {
									selection &= button.getSelection();
								}
								selectRow[rowCounter].setSelection(selection);

								rowCounter += 1;
							}

							// get composite state for top level 'select all parameters' button
							boolean selection = true;
							for (final Button button : selectRow) {
								selection &= button.getSelection();
							}
							for (final Button button : btChangeAdditional) {
								if (button != null)
									selection &= button.getSelection();
							}

							// set selection
							selectAllParameters[0].setSelection(selection);
						} else {
							// got deselected, always deselect parents
							selectRow[portNumber - 1].setSelection(false);
							selectAllParameters[0].setSelection(false);
						}
					}
				});
			}
			// The row box pushes its state to its three column boxes with setSelection, which
			// fires no selection events, so it recomputes 'select all' itself.
			selectRow[i - 1].addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(final SelectionEvent e) {
					// select / deselect all row elements
					for (final Button button : selectRowElement[portNumber - 1]) {
						button.setSelection(selectRow[portNumber - 1].getSelection());
					}

					// notify top level 'select all parameters' button
					boolean selection = true;
					for (final Button button : selectRow) {
						selection &= button.getSelection();
					}
					for (final Button button : btChangeAdditional) {
						if (button != null)
							selection &= button.getSelection();
					}

					// set selection
					selectAllParameters[0].setSelection(selection);
				}
			});

			// port name
			portGd = new GridData();
			l = new Label(grpPort, SWT.NONE);
			l.setText(Switch.getPoePortNumber(articleNumber, i) + " [" + Switch.getPortConnector(articleNumber, Switch.getPoePortNumber(articleNumber, i)) + "]");
			l.setLayoutData(portGd);

			// power over ethernet mode for port
			portGd = new GridData();
			// Item order matters: saveConfiguration writes the selection index as the "POLPM"
			// value and fillConfigurationData selects the stored value as an index, so 0 is
			// "disabled", 1 "802.3af" and 2 "forced".
			comboPoeMode[i - 1] = new Combo(grpPort, SWT.READ_ONLY);
			comboPoeMode[i - 1].add("disabled");
			comboPoeMode[i - 1].add("802.3af");
			comboPoeMode[i - 1].add("forced");
			comboPoeMode[i - 1].setLayoutData(portGd);
			comboPoeMode[i - 1].select(0);

			// update mode
			selectRowElement[i - 1][0].setData("FID", "M");
			// The key carries the port number, e.g. if position 1 maps to port 5 this box stands
			// for "POLPM5".
			selectRowElement[i - 1][0].setData("KID", new String[] {"POLPM" + Switch.getPoePortNumber(articleNumber, i)});

			// maximum allowed power
			portGd = new GridData();
			portGd.grabExcessHorizontalSpace = true;
			portGd.horizontalAlignment = GridData.CENTER;
			portGd.widthHint = 25;
			txtMaxPse[i - 1] = new Text(grpPort, SWT.BORDER);
			txtMaxPse[i - 1].setLayoutData(portGd);
			// Four characters, enough for a value such as "15.4".
			txtMaxPse[i - 1].setTextLimit(4);
			// Values above 15.4, empty text and text that is not a double show an error and reset
			// the field to "15.4"; e.g. "20" is reset while "12.5" is kept.
			txtMaxPse[i - 1].addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					try {
						double d = Double.parseDouble(txtMaxPse[portNumber - 1].getText().toString());
						if (d > 15.4) {
							MessageBox mb = new MessageBox(parentControl.getShell(), SWT.ICON_ERROR);
							mb.setText(al.bundle.getString("global.error"));
							mb.setMessage(al.bundle.getString("info.txt160"));
							mb.open();

							txtMaxPse[portNumber - 1].setText("15.4");
						}
					} catch (NumberFormatException e1) {
						MessageBox mb = new MessageBox(parentControl.getShell(), SWT.ICON_ERROR);
						mb.setText(al.bundle.getString("global.error"));
						mb.setMessage(al.bundle.getString("info.txt160"));
						mb.open();

						txtMaxPse[portNumber - 1].setText("15.4");
					}
				}
			});
			
			// The combo was just set to index 0, so this always disables the field at creation;
			// fillConfigurationData recomputes the state from device data.
			if (comboPoeMode[i - 1].getText().equals("disabled")) {
				txtMaxPse[i - 1].setEnabled(false);
			}

			// update max. pse
			selectRowElement[i - 1][1].setData("FID", "M");
			selectRowElement[i - 1][1].setData("KID", new String[] {"POLML" + Switch.getPoePortNumber(articleNumber, i)});

			// maximum allowed class
			portGd = new GridData();
			// Indexes 0 to 4 of this list are written as the "POLPCM" value.
			comboMaxPd[i - 1] = new Combo(grpPort, SWT.READ_ONLY);
			comboMaxPd[i - 1].add("0 (max. 15.4 W)");
			comboMaxPd[i - 1].add("1 (max. 4.0 W)");
			comboMaxPd[i - 1].add("2 (max. 7.0 W)");
			comboMaxPd[i - 1].add("3 (max. 15.4 W)");
			comboMaxPd[i - 1].add("4 (reserved)");
			comboMaxPd[i - 1].setLayoutData(portGd);
			comboMaxPd[i - 1].select(0);

			if (comboPoeMode[i - 1].getText().equals("disabled") || comboPoeMode[i - 1].getText().equals("forced")) {
				comboMaxPd[i - 1].setEnabled(false);
			}
			// Keeps the value fields in step with the mode: "disabled" disables both, "forced"
			// enables only the PSE power field and "802.3af" enables both; saveConfiguration skips
			// disabled fields.
			comboPoeMode[i - 1].addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(final SelectionEvent e) {
					if (comboPoeMode[portNumber - 1].getText().equals("disabled")) {
						comboMaxPd[portNumber - 1].setEnabled(false);
						txtMaxPse[portNumber - 1].setEnabled(false);
					}
					else if (comboPoeMode[portNumber - 1].getText().equals("forced")) {
						comboMaxPd[portNumber - 1].setEnabled(false);
						txtMaxPse[portNumber - 1].setEnabled(true);
					} else {
						comboMaxPd[portNumber - 1].setEnabled(true);
						txtMaxPse[portNumber - 1].setEnabled(true);
					}
				}
			});

			// update max. pd
			selectRowElement[i - 1][2].setData("FID", "M");
			selectRowElement[i - 1][2].setData("KID", new String[] {"POLPCM" + Switch.getPoePortNumber(articleNumber, i)});
		}

		// Packing gives the content its preferred size, which the scrolled composite uses as the
		// content size because expansion is not turned on.
		parentControl.pack();

		// support scrolling
		scrolledComposite.setContent(parentControl);
		// Triples the scroll step of the vertical bar.
		scrolledComposite.getVerticalBar().setIncrement(scrolledComposite.getVerticalBar().getIncrement() * 3);

		// The scrolled composite takes focus whenever it is activated.
		scrolledComposite.addListener(SWT.Activate, new Listener() {
			public void handleEvent(Event e) {
				((ScrolledComposite) e.widget).setFocus();
			}
		});

		// action panel

		// control
		Composite panelAction = new Composite(mainControl, SWT.NONE);
		panelAction.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		panelAction.setLayout(new GridLayout(1, true));

		// spacer
		l = new Label(panelAction, SWT.SEPARATOR | SWT.HORIZONTAL);
		l.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));

		// select all changes
		selectAllParameters[0] = new Button(panelAction, SWT.CHECK);
		selectAllParameters[0].setText(al.bundle.getString("info.txt1146"));
		selectAllParameters[0].setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		selectAllParameters[0].setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
		// Pushes its state to every additional, column and row box with setSelection, which fires
		// no events, so no parent recomputation follows.
		selectAllParameters[0].addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				// select / deselect all other controls
				for (final Button button : btChangeAdditional) {
					if (button != null) {
						button.setSelection(((Button) e.widget).getSelection());
					}
				}

				for (final Button[] row : selectRowElement) {
					for (final Button button : row) {
						button.setSelection(((Button) e.widget).getSelection());
					}
				}

				for (final Button button : selectRow) {
					button.setSelection(((Button) e.widget).getSelection());
				}
			}
		});

		// spacer
		shellGd = new GridData();
		shellGd.grabExcessVerticalSpace = true;
		shellGd.horizontalAlignment = SWT.FILL;
		l = new Label(panelAction, SWT.SEPARATOR | SWT.HORIZONTAL);
		l.setLayoutData(shellGd);

		// Assigned only after all listeners that read this field were created; fillChangesMap,
		// which fires those listeners at the end of the constructor, runs after this and after
		// 'select all' is set.
		btChangeAdditional = new Button[] {btChangeInputPower, btChangeExtVoltage};

		// container for action buttons
		Composite c = new Composite(panelAction, SWT.NONE);
		c.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false, 11, 1));
		// Two columns without the apply button, three with it.
		c.setLayout(new GridLayout(disablePanelActions ? 2 : 3, true));

		// clear configuration button
		Button clearConfigurationButton = new Button(c, SWT.PUSH);
		clearConfigurationButton.setText(al.bundle.getString("info.txt721"));
		clearConfigurationButton.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		// Resets the controls to zeros and mode 0 without touching the device, then clears 'select
		// all' and fires its listener so every change checkbox is cleared too.
		clearConfigurationButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				clearConfigurationData(masterDevice, portCount);

				selectAllParameters[0].setSelection(false);
				selectAllParameters[0].notifyListeners(SWT.Selection, null);
			}
		});

		// originial configuration button
		Button orginalConfigurationButton = new Button(c, SWT.PUSH);
		orginalConfigurationButton.setText(al.bundle.getString("info.txt1141"));
		orginalConfigurationButton.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		// Refills the value controls from the original device; checkbox states and the change map
		// stay as they are.
		orginalConfigurationButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				fillConfigurationData(orginalDevice, portCount);
			}
		});

		// apply changes button
		if (!disablePanelActions) {
			Button applyChangesButton = new Button(c, SWT.PUSH);
			applyChangesButton.setText(al.bundle.getString("info.txt1142"));
			applyChangesButton.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
			applyChangesButton.addSelectionListener(new SelectionAdapter() {
				// Saves only when a column box, the input power box or the external voltage box is
				// selected: the change map first, then the control values into the device, then a
				// sender is created with the shell, panel name, device and map; otherwise a
				// warning box is shown.
				public void widgetSelected(final SelectionEvent e) {
					// check if any changes selected
					if (anyChangesSelected(btChangeInputPower, selectRowElement) || btChangeExtVoltage.getSelection()) {
						// got changes, which needs to be saved
						saveChangesMap(panelName, new Button[] {btChangeInputPower, btChangeExtVoltage}, selectRowElement, masterConfigurationChanges);
						saveConfiguration(masterDevice);

						new SwitchMasterConfigurationSender(parentControl.getShell(), panelName, masterDevice, masterConfigurationChanges);
					} else {
						// nothing to save
						MessageBox mb = new MessageBox(parentControl.getShell(), SWT.ICON_WARNING);
						mb.setText(al.bundle.getString("info.txt1061"));
						mb.setMessage(al.bundle.getString("info.txt1129"));
						mb.open();
					}
				}
			});
		}

		// fill controls with current configuration values
		fillConfigurationData(masterDevice, portCount);

		// fill change map with data if data found for this panel
		fillChangesMap(panelName, btChangeAdditional, selectRowElement, masterConfigurationChanges);

		// dispose listener to set tab item state
		parentControl.addDisposeListener(new DisposeListener() {
			// On disposal the tab item stored under "TabItem" gets one of two indicator images
			// depending on whether any change box is selected, then checkbox states and values are
			// saved even when nothing is selected.
			public void widgetDisposed(final DisposeEvent e) {
				// set tab item state
				TabItem tabItem = (TabItem) mainControl.getData("TabItem");
				if (tabItem != null && !tabItem.isDisposed()) {
					if (anyChangesSelected(btChangeInputPower, selectRowElement) || btChangeExtVoltage.getSelection()) {
						tabItem.setImage(SwitchMasterConfigurationEditor.update_indicator);
					} else {
						tabItem.setImage(SwitchMasterConfigurationEditor.update_indicator_disabled);
					}
				}

				// always save configuration
				saveChangesMap(panelName, new Button[] {btChangeInputPower, btChangeExtVoltage}, selectRowElement, masterConfigurationChanges);
				saveConfiguration(masterDevice);
			}
		});
	}

	/**
	 * Checks if any changes selected.
	 * 
	 * @param btChangeInputPower
	 * @param selectRowElement
	 * @return
	 */
	private boolean anyChangesSelected(final Button btChangeInputPower, final Button[][] selectRowElement) {
		// Returns true when any column box or the input power box is selected; the loops stop at
		// the first hit, e.g. a selected box in port 1 ends both loops at once.
		boolean change = false;

		for (final Button[] row : selectRowElement) {
			for (final Button button : row) {
				if (button.getSelection()) {
					change = true;
					break;
				}
			}

			if (change)
				break;
		}

		// check input power
		if (btChangeInputPower.getSelection())
			change = true;

		return change;
	}

	/**
	 * Fills change map for this panel with existing change data (if existing).
	 * 
	 * @param panelName  Name of panel.
	 * @param selectRowElement
	 * @param btChangeAdditional
	 * @param masterConfigurationChanges
	 */
	private void fillChangesMap(final String panelName, final Button[] btChangeAdditional, final Button[][] selectRowElement,
			final HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges) {
		// check if changes for panel already existing in map
		HashMap<String, HashMap<String, Boolean>> panelChanges = null;

		// A panel with no entry in the map leaves every checkbox as it is.
		if (masterConfigurationChanges.containsKey(panelName)) {
			panelChanges = masterConfigurationChanges.get(panelName);
		}

		// fill panel changes
		if (panelChanges != null) {
			// fill control elements
			for (final Button[] row : selectRowElement) {
				for (final Button button : row) {
					final String fid = (String) button.getData("FID");
					final String[] kid = (String[]) button.getData("KID");

					if (fid != null && kid != null && kid.length > 0) {
						if (panelChanges.containsKey(fid)) {
							HashMap<String, Boolean> frameChanges = panelChanges.get(fid);

							for (final String key : kid) {
								// Only keys stored as true select a box; setting the selection and
								// then firing the listener lets the row box and 'select all'
								// follow.
								if (frameChanges.containsKey(key) && frameChanges.get(key)) {
									// found fitting change
									button.setSelection(true);
									button.notifyListeners(SWT.Selection, null);
								}
							}
						}
					}
				}
			}

			// fill additional control elements
			for (final Button button : btChangeAdditional) {
				// The two additional boxes are restored the same way, with their listeners
				// recomputing the hierarchy.
				final String fid = (String) button.getData("FID");
				final String[] kid = (String[]) button.getData("KID");

				if (fid != null && kid != null && kid.length > 0) {
					if (panelChanges.containsKey(fid)) {
						HashMap<String, Boolean> frameChanges = panelChanges.get(fid);

						for (final String key : kid) {
							if (frameChanges.containsKey(key) && frameChanges.get(key)) {
								// found fitting change
								button.setSelection(true);
								button.notifyListeners(SWT.Selection, null);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Fills all controls with current configuration values from given device.
	 * 
	 * @param device   Device for which all controls should be filled.
	 * @param portCount
	 */
	private void fillConfigurationData(final DeviceObject device, final int portCount) {
		// The article number is read from the given device, so port keys follow that device's
		// numbering.
		final String articleNumber = device.getUdpData("M", "ARTNO");
		
		// The stored text passes through the modify listener, so a value that does not parse as an
		// int is replaced by "65".
		txtMaxInPow.setText(device.getUdpData("M", "POLMTP"));
		txtSuppPow.setText(device.getUdpData("M", "POLSSP"));

		// Enablement follows "SF2_13" on every fill, and the selection needs both frameVersion at
		// least 2 and "MIBI_3" equal to "1".
		btExtVoltage.setEnabled(device.getUdpData("L", "SF2_13").equals("1"));
		btExtVoltage.setSelection(frameVersion[0] >= 2 && device.getUdpData("L", "MIBI_3").equals("1"));
		try {
			// Available power is the difference of the two values, e.g. 65 and 40 give 25; if
			// either value does not parse, the previous text stays.
			int a = Integer.parseInt(device.getUdpData("M", "POLMTP"));
			int b = Integer.parseInt(device.getUdpData("M", "POLSSP"));
			txtAvaPow.setText("" + (a - b));
		} catch (NumberFormatException e) {
		}

		for (int i = 1; i <= portCount; i++) {
			// poe mode
			try {
				// The stored mode value is used as the combo index, e.g. "1" selects "802.3af",
				// while a value at or above the item count such as "7", or a non-numeric value,
				// falls back to index 0.
				int selection = Integer.parseInt(device.getUdpData("M", "POLPM" + Switch.getPoePortNumber(articleNumber, i)));
				if (comboPoeMode[i - 1].getItemCount() > selection) {
					comboPoeMode[i - 1].select(selection);
				} else {
					comboPoeMode[i - 1].select(0);
				}
			} catch (NumberFormatException e) {
				comboPoeMode[i - 1].select(0);
			}

			// get maximum allowed power
			txtMaxPse[i - 1].setText(Switch.getPortPoePsePower_Settings(device, articleNumber, Switch.getPoePortNumber(articleNumber, i)));
			// Unlike in the constructor, enablement is recomputed here in both directions from the
			// selected mode.
			if (comboPoeMode[i - 1].getText().equals("disabled")) {
				txtMaxPse[i - 1].setEnabled(false);
			}
			else {
				txtMaxPse[i - 1].setEnabled(true);
			}
			
			// maximum allowed pd
			try {
				// Same index rule as for the mode; with five items, "5" or higher falls back to
				// index 0.
				int selection = Integer.parseInt(device.getUdpData("M", "POLPCM" + Switch.getPoePortNumber(articleNumber, i)));
				if (comboMaxPd[i - 1].getItemCount() > selection) {
					comboMaxPd[i - 1].select(selection);
				} else {
					comboMaxPd[i - 1].select(0);
				}
			} catch (NumberFormatException e) {
				comboMaxPd[i - 1].select(0);
			}
			if (comboPoeMode[i - 1].getText().equals("disabled") || comboPoeMode[i - 1].getText().equals("forced")) {
				comboMaxPd[i - 1].setEnabled(false);
			}
			else {
				comboMaxPd[i - 1].setEnabled(true);
			}
		}
	}

	/**
	 * Clears all controls.
	 * 
	 * @param device   Device for which all controls should be cleared.
	 * @param portCount
	 */
	private void clearConfigurationData(final DeviceObject device, final int portCount) {
		// Writes fixed zero values to the controls only; the device is read just for the
		// enablement of the external voltage box.
		txtMaxInPow.setText("0");

		txtSuppPow.setText("0");
		txtAvaPow.setText("0");

		btExtVoltage.setEnabled(device.getUdpData("L", "SF2_13").equals("1"));
		btExtVoltage.setSelection(false);

		// Each port gets index 0, which is "disabled", so both value fields of the port end up
		// disabled.
		for (int i = 1; i <= portCount; i++) {
			// poe mode
			comboPoeMode[i - 1].select(0);

			// get maximum allowed power
			txtMaxPse[i - 1].setText("0.0");
			if (comboPoeMode[i - 1].getText().equals("disabled")) {
				txtMaxPse[i - 1].setEnabled(false);
			}
			
			// maximum allowed pd
			comboMaxPd[i - 1].select(0);
			if (comboPoeMode[i - 1].getText().equals("disabled") || comboPoeMode[i - 1].getText().equals("forced")) {
				comboMaxPd[i - 1].setEnabled(false);
			}
		}
	}

	/**
	 * Saves all selected changes / changed data in stored configuration.
	 * 
	 * @param panelName  Name of panel.
	 * @param btChangeAdditional
	 * @param selectRowElement
	 * @param masterConfigurationChanges
	 */
	private void saveChangesMap(final String panelName, final Button[] btChangeAdditional, final Button[][] selectRowElement,
			final HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges) {
		// check if changes for panel already in map
		HashMap<String, HashMap<String, Boolean>> panelChanges = null;

		// The panel entry is created on the first save, so later fillChangesMap calls find it.
		if (masterConfigurationChanges.containsKey(panelName)) {
			// found panel changes map, use this map
			panelChanges = masterConfigurationChanges.get(panelName);
		} else {
			// create new panel changes map and add it to already existing master changes map
			panelChanges = new HashMap<String, HashMap<String, Boolean>>();
			masterConfigurationChanges.put(panelName, panelChanges);
		}

		// now search for selection present in all known ui elements
		for (final Button[] row : selectRowElement) {
			for (final Button button : row) {
				final String fid = (String) button.getData("FID");
				final String[] kid = (String[]) button.getData("KID");

				// Boxes without a complete "FID" and "KID" pair are skipped.
				if (fid != null && kid != null && kid.length > 0) {
					HashMap<String, Boolean> frameChanges = null;

					if (panelChanges.containsKey(fid)) {
						frameChanges = panelChanges.get(fid);

						// clear old data for this key-id
						for (final String key : kid) {
							// Old entries for these keys are removed first, so a box cleared since
							// the last save leaves no key behind; only selected boxes add true.
							frameChanges.remove(key);
						}
					} else {
						// could not found entry in combined changes map
						frameChanges = new HashMap<String, Boolean>();
						panelChanges.put(fid, frameChanges);
					}

					// add changes for this key
					if (button.getSelection()) {
						for (final String key : kid) {
							frameChanges.put(key, true);
						}
					}
				}
			}
		}

		// now search for selection present in all known ui elements
		for (final Button button : btChangeAdditional) {
			// The additional boxes are stored with the same remove-then-add rule as the column
			// boxes.
			final String fid = (String) button.getData("FID");
			final String[] kid = (String[]) button.getData("KID");

			if (fid != null && kid != null && kid.length > 0) {
				HashMap<String, Boolean> frameChanges = null;

				if (panelChanges.containsKey(fid)) {
					frameChanges = panelChanges.get(fid);

					// clear old data for this key-id
					for (final String key : kid) {
						frameChanges.remove(key);
					}
				} else {
					// could not found entry in combined changes map
					frameChanges = new HashMap<String, Boolean>();
					panelChanges.put(fid, frameChanges);
				}

				// add changes for this key
				if (button.getSelection()) {
					for (final String key : kid) {
						frameChanges.put(key, true);
					}
				}
			}
		}
	}

	/**
	 * Saves all changed configuration values to given device.
	 * 
	 * @param masterDevice  Device for which values should be saved.
	 */
	private void saveConfiguration(final DeviceObject masterDevice) {
		// get article number for proper handling of switch port nomenclature
		final String articleNumber = masterDevice.getUdpData("M", "ARTNO");

		// save maximum allowed power input value
		masterDevice.setDeviceUdpData("M", "POLMTP", txtMaxInPow.getText());

		// save external voltage supply flag
		masterDevice.setDeviceUdpData("L", "MIBI_3", frameVersion[0] >= 2 && btExtVoltage.isEnabled() && btExtVoltage.getSelection() ? "1" : "0");

		// The device receives every control value regardless of checkbox state: "POLMTP" and
		// "MIBI_3" were written above, the latter as "1" only with frameVersion at least 2 and the
		// box enabled and selected; per port, the mode is always written while PSE power and PD
		// class are written only while their control is enabled.
		for (int i = 1; i <= comboPoeMode.length; i++) {
			// save poe mode
			masterDevice.setDeviceUdpData("M", "POLPM" + Switch.getPoePortNumber(articleNumber, i), "" + comboPoeMode[i - 1].getSelectionIndex());
			
			// save allowed power
			if (txtMaxPse[i - 1].isEnabled()) {
				String powerValue = txtMaxPse[i - 1].getText().toString();

				// The field holds watts, and the device key stores tenths of a watt: a decimal
				// value is scaled and rounded, so "15.4" becomes "154", and a whole number gets a
				// trailing zero, so "7" becomes "70".
				if (txtMaxPse[i - 1].getText().toString().indexOf(".") != -1) {
					// Math.round works on the scaled value, e.g. "7.25" gives 72.5 and then "73",
					// and "7." gives "70".
					powerValue = "" + Math.round(Double.parseDouble(powerValue) * 10);
				}
				else {
					powerValue = powerValue + "0";
				}
				
				masterDevice.setDeviceUdpData("M", "POLML" + Switch.getPoePortNumber(articleNumber, i), powerValue);
			}

			// save allowed pd
			if (comboMaxPd[i - 1].isEnabled()) {
				// Only the "802.3af" mode enables this combo, so the PD class is written for ports
				// in that mode and the device keeps its old value otherwise.
				masterDevice.setDeviceUdpData("M", "POLPCM" + Switch.getPoePortNumber(articleNumber, i), "" + comboMaxPd[i - 1].getSelectionIndex());
			}
		}
	}

	/**
	 * Saves checkbox states to the change map and then control values to the device, using the
	 * current fields, so a reloadPanel call redirects both.
	 */
	public void savePanel() {
		// save all control changes in change map
		saveChangesMap(panelName, btChangeAdditional, selectRowElement, masterConfigurationChanges);

		// finally always save whole configuration
		saveConfiguration(masterDevice);
	}

	/**
	 * Only swaps the references used by savePanel; the button and dispose listeners built in the
	 * constructor keep the device and map that were passed to it.
	 */
	public void reloadPanel(final DeviceObject masterDevice,
			final HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges) {
		this.masterDevice = masterDevice;
		this.masterConfigurationChanges = masterConfigurationChanges;
	}
}
