/*
 * Builds an SWT settings tab whose rows a subclass declares through group, text, check and combo,
 * and keeps each row's value control and its change checkbox in two lists that share an index.
 * Values are read from a device's UDP data by frame and key, and savePanel writes them back into
 * the master device. savePanel also mirrors the checked boxes into a shared change map keyed by
 * panel name, frame and key. The constructor lays out the rows, then the action buttons, then
 * fills in values and change flags. reloadPanel swaps in another master device and change map
 * without rebuilding the widgets.
 */
package com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.msSwitches.Switch;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.tools.switchMasterConfigurationEditor.SwitchMasterConfigurationEditor;
import com.selvevio.tools.switchMasterConfigurationEditor.SwitchMasterConfigurationSender;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

/**
 * Common part of the panels that show one value per frame key: each row has a label, the value
 * control and a change checkbox whose FID and KID tie it to its entry in the change map, as in the
 * other panels. Subclasses only list their rows in createControls.
 */
abstract class KeySettingsPanel implements SettingsPanel {

	/**
	 * The device that savePanel writes into; reloadPanel can replace it, so the listeners read
	 * this field and not the constructor argument.
	 */
	protected DeviceObject masterDevice = null;
	/**
	 * Panel name, then frame id, then key id, mapped to true for keys chosen for sending;
	 * saveChangesMap stores only true entries.
	 */
	private HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges = null;
	private String panelName = null;

	protected ApplicationLogic al = null;

	/** value controls and their change checkboxes, same index */
	private final ArrayList<Control> valueControls = new ArrayList<Control>();
	/**
	 * add appends to both lists in one step, so row i's FID and KID are always read from
	 * changeButtons.get(i).
	 */
	private final ArrayList<Button> changeButtons = new ArrayList<Button>();

	private Composite parentControl = null;
	/**
	 * The group that text, check and combo add to; it is null until group is first called, so a
	 * subclass must call group before its first row.
	 */
	private Group currentGroup = null;
	/**
	 * Created only after createControls has run; the row listeners reach it only on user action or
	 * through fillChangesMap, both of which come later.
	 */
	private Button selectAllParameters = null;

	KeySettingsPanel(final String panelName, final Composite mainControl, final DeviceObject orginalDevice,
			final DeviceObject masterDevice, final HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges,
			final boolean disablePanelActions) {
		this.panelName = panelName;
		// Must be set before createControls, because label checks every frame against this device.
		this.masterDevice = masterDevice;
		this.masterConfigurationChanges = masterConfigurationChanges;
		al = ApplicationLogic.getApplicationLogicInstance();

		mainControl.setLayout(new GridLayout(1, true));
		final ScrolledComposite scrolledComposite = new ScrolledComposite(mainControl, SWT.H_SCROLL | SWT.V_SCROLL);
		scrolledComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		parentControl = new Composite(scrolledComposite, SWT.NONE);
		GridLayout gl = new GridLayout(1, false);
		gl.marginHeight = 5;
		gl.marginWidth = 5;
		parentControl.setLayout(gl);

		// Runs inside this superclass constructor, before the subclass's own field initialisers,
		// so a subclass's createControls cannot rely on its instance fields.
		createControls();

		// Packing after every row exists gives the content its full size, which the scrolled
		// composite scrolls over.
		parentControl.pack();
		scrolledComposite.setContent(parentControl);

		// action panel
		Composite panelAction = new Composite(mainControl, SWT.NONE);
		panelAction.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		panelAction.setLayout(new GridLayout(1, true));
		new Label(panelAction, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));

		selectAllParameters = new Button(panelAction, SWT.CHECK);
		selectAllParameters.setText(al.bundle.getString("info.txt1146"));
		selectAllParameters.setForeground(parentControl.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		selectAllParameters.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
		selectAllParameters.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				// Copies the select-all state to every change checkbox; the value controls are not
				// touched.
				for (Button button : changeButtons)
					button.setSelection(selectAllParameters.getSelection());
			}
		});

		Composite c = new Composite(panelAction, SWT.NONE);
		c.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
		// One column when the apply button is left out and two otherwise, so the buttons share the
		// row evenly.
		c.setLayout(new GridLayout(disablePanelActions ? 1 : 2, true));

		Button orginalConfigurationButton = new Button(c, SWT.PUSH);
		orginalConfigurationButton.setText(al.bundle.getString("info.txt1141"));
		orginalConfigurationButton.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		orginalConfigurationButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				// Reloads only the value controls, from the device given at construction; change
				// flags stay as they are, and reloadPanel does not change this device.
				fillConfigurationData(orginalDevice);
			}
		});

		if (!disablePanelActions) {
			Button applyChangesButton = new Button(c, SWT.PUSH);
			applyChangesButton.setText(al.bundle.getString("info.txt1142"));
			applyChangesButton.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
			applyChangesButton.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(final SelectionEvent e) {
					// Nothing is sent unless at least one box is checked; savePanel first pushes
					// flags and values into the map and device that the sender then receives.
					if (anyChangesSelected()) {
						savePanel();
						// The fields are read here so that a reloadPanel call made since
						// construction is honoured.
						new SwitchMasterConfigurationSender(parentControl.getShell(), panelName, KeySettingsPanel.this.masterDevice,
								KeySettingsPanel.this.masterConfigurationChanges);
					} else {
						MessageBox mb = new MessageBox(parentControl.getShell(), SWT.ICON_WARNING);
						mb.setText(al.bundle.getString("info.txt1061"));
						mb.setMessage(al.bundle.getString("info.txt1129"));
						mb.open();
					}
				}
			});
		}

		// Values first, then flags; fillChangesMap fires a row listener that sets
		// selectAllParameters, so it has to run after that button exists.
		fillConfigurationData(masterDevice);
		fillChangesMap();

		parentControl.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(final DisposeEvent e) {
				// The tab comes from data stored on mainControl under TabItem; its icon shows
				// whether any change box was still checked when the content went away.
				TabItem tabItem = (TabItem) mainControl.getData("TabItem");
				if (tabItem != null && !tabItem.isDisposed())
					tabItem.setImage(anyChangesSelected() ? SwitchMasterConfigurationEditor.update_indicator
							: SwitchMasterConfigurationEditor.update_indicator_disabled);
				// Keeps this panel's edits in the master device and the change map after the panel
				// is disposed.
				savePanel();
			}
		});
	}

	/**
	 * Creates the groups and rows of the panel with group, text, check and combo.
	 */
	protected abstract void createControls();

	/**
	 * Port count derived from the master device's ARTNO value in frame M.
	 */
	protected int getPortCount() {
		return Switch.getPortCount(masterDevice.getUdpData("M", "ARTNO"));
	}

	protected void group(final String title) {
		currentGroup = new Group(parentControl, SWT.NONE);
		currentGroup.setText(title);
		currentGroup.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		// Three columns make one row: label, value control and change checkbox, created in that
		// order by label and add.
		GridLayout gl = new GridLayout(3, false);
		gl.horizontalSpacing = 15;
		currentGroup.setLayout(gl);
	}

	/** Text row; the value is stored as typed. */
	protected void text(final String label, final String fid, final String kid) {
		// label returns false for a frame the master device lacks, and then no cell at all is
		// made, so the grid keeps whole rows.
		if (label(label, fid)) {
			Text txt = new Text(currentGroup, SWT.BORDER);
			GridData gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
			gd.widthHint = 150;
			txt.setLayoutData(gd);
			add(txt, fid, kid);
		}
	}

	/** Checkbox row; the value is "1" or "0". */
	protected void check(final String label, final String fid, final String kid) {
		if (label(label, fid))
			add(new Button(currentGroup, SWT.CHECK), fid, kid);
	}

	/** Combo row; the value is the selection index. */
	protected void combo(final String label, final String fid, final String kid, final String... items) {
		if (label(label, fid)) {
			Combo combo = new Combo(currentGroup, SWT.READ_ONLY);
			combo.setItems(items);
			add(combo, fid, kid);
		}
	}

	// Rows of frames the master device does not have are left out.
	private boolean label(final String label, final String fid) {
		if (!masterDevice.checkDeviceUdpDataFrame(fid))
			return false;
		new Label(currentGroup, SWT.NONE).setText(label);
		return true;
	}

	private void add(final Control control, final String fid, final String kid) {
		Button change = new Button(currentGroup, SWT.CHECK);
		change.setText(al.bundle.getString("info.txt1140"));
		change.setForeground(currentGroup.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
		// The checkbox carries the row's frame and key; KID is a one-element array, and every
		// reader takes element 0.
		change.setData("FID", fid);
		change.setData("KID", new String[] {kid});
		change.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				// Select-all becomes the AND of all change boxes: with three rows and two of them
				// checked it ends false, with all three checked it ends true.
				boolean all = true;
				for (Button button : changeButtons)
					all &= button.getSelection();
				selectAllParameters.setSelection(all);
			}
		});
		valueControls.add(control);
		changeButtons.add(change);
	}

	private boolean anyChangesSelected() {
		for (Button button : changeButtons) {
			if (button.getSelection())
				return true;
		}
		return false;
	}

	/**
	 * Fills all value controls from the given device.
	 */
	private void fillConfigurationData(final DeviceObject device) {
		for (int i = 0; i < valueControls.size(); i++) {
			Control control = valueControls.get(i);
			// Row i reads the frame and key stored on change box i.
			String value = device.getUdpData((String) changeButtons.get(i).getData("FID"), ((String[]) changeButtons.get(i).getData("KID"))[0]);
			// Text gets the raw value, Combo an index, and any other control is a check Button
			// that is checked only for the exact string 1.
			if (control instanceof Text) {
				((Text) control).setText(value);
			} else if (control instanceof Combo) {
				Combo combo = (Combo) control;
				try {
					int selection = Integer.parseInt(value);
					// An index past the items falls back to 0: with three items a value of 2
					// selects the third item and 5 selects the first; a non-number also selects
					// the first.
					combo.select(selection < combo.getItemCount() ? selection : 0);
				} catch (NumberFormatException e) {
					combo.select(0);
				}
			} else {
				((Button) control).setSelection(value.equals("1"));
			}
		}
	}

	/**
	 * Selects the change checkboxes of the keys stored as true for this panel.
	 */
	private void fillChangesMap() {
		HashMap<String, HashMap<String, Boolean>> panelChanges = masterConfigurationChanges.get(panelName);
		// With no entry for this panel, no box is touched.
		if (panelChanges == null)
			return;
		for (Button button : changeButtons) {
			HashMap<String, Boolean> frameChanges = panelChanges.get(button.getData("FID"));
			String kid = ((String[]) button.getData("KID"))[0];
			// Only a stored true checks a box; a false or missing entry leaves the box as it was.
			if (frameChanges != null && Boolean.TRUE.equals(frameChanges.get(kid)))
				button.setSelection(true);
		}
		// Firing one row's listener recomputes select-all from all rows, since that listener
		// ignores which button fired.
		if (!changeButtons.isEmpty())
			changeButtons.get(0).notifyListeners(SWT.Selection, null);
	}

	/**
	 * Stores the change flags of this panel; only true flags are kept.
	 */
	private void saveChangesMap() {
		HashMap<String, HashMap<String, Boolean>> panelChanges = masterConfigurationChanges.get(panelName);
		if (panelChanges == null) {
			panelChanges = new HashMap<String, HashMap<String, Boolean>>();
			masterConfigurationChanges.put(panelName, panelChanges);
		}
		for (Button button : changeButtons) {
			String fid = (String) button.getData("FID");
			String kid = ((String[]) button.getData("KID"))[0];
			HashMap<String, Boolean> frameChanges = panelChanges.get(fid);
			if (frameChanges == null) {
				frameChanges = new HashMap<String, Boolean>();
				panelChanges.put(fid, frameChanges);
			}
			// Removing first and then putting only when checked keeps just true entries: a box
			// unchecked since the last save drops its key, while its frame's map stays, even if
			// empty.
			frameChanges.remove(kid);
			if (button.getSelection())
				frameChanges.put(kid, true);
		}
	}

	/**
	 * Writes all control values into the master device.
	 */
	private void saveConfiguration() {
		for (int i = 0; i < valueControls.size(); i++) {
			Control control = valueControls.get(i);
			String value;
			// A combo value is its selection index as text, e.g. the third item gives 2; with no
			// selection SWT reports -1.
			if (control instanceof Text)
				value = ((Text) control).getText();
			else if (control instanceof Combo)
				value = "" + ((Combo) control).getSelectionIndex();
			else
				value = ((Button) control).getSelection() ? "1" : "0";
			masterDevice.setDeviceUdpData((String) changeButtons.get(i).getData("FID"), ((String[]) changeButtons.get(i).getData("KID"))[0], value);
		}
	}

	public void savePanel() {
		saveChangesMap();
		saveConfiguration();
	}

	public void reloadPanel(final DeviceObject masterDevice,
			final HashMap<String, HashMap<String, HashMap<String, Boolean>>> masterConfigurationChanges) {
		// Only the references change; the rows built by createControls stay, so the new master is
		// read through the same frames and keys.
		this.masterDevice = masterDevice;
		this.masterConfigurationChanges = masterConfigurationChanges;
		fillConfigurationData(masterDevice);
		// Boxes are cleared first because fillChangesMap can only check boxes, never uncheck them.
		for (Button button : changeButtons)
			button.setSelection(false);
		selectAllParameters.setSelection(false);
		fillChangesMap();
	}
}
