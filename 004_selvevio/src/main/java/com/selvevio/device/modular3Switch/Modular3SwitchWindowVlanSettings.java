/*
 * Builds a modal SWT dialog for reading and changing a switch's VLAN settings over SNMP, seeded
 * from and written back into the device's cached SNMP string map. The top group holds the
 * operation mode, GVRP flag and management VLAN ID. Below it, composite c holds one mode-specific
 * editor, and createPortBasedGroup, createIee802Group and createDisabledGroup each dispose the
 * editor kept in vlanEditGrp before building their own. Each write button gathers OID-to-value
 * maps on the UI thread, then starts a thread that logs a user event and sends the maps through
 * DeviceGetSetDataSNMP. That thread updates cached keys only after a successful send, then uses
 * syncExec to report the result and refresh widgets.
 */
package com.selvevio.device.modular3Switch;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.log.NmpLogManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class Modular3SwitchWindowVlanSettings {
	/**
	 * Container for the mode-specific editor; it is assigned in displayExpertSwitchWindow and read
	 * later by listeners and background threads, so the create methods always rebuild inside this
	 * same composite.
	 */
	private Composite c = null;
	/**
	 * The editor group currently shown inside c; each create method disposes it first, so only one
	 * editor exists at a time and switching modes does not stack groups.
	 */
	private Group vlanEditGrp = null;
	
	/**
	 * Opens the dialog for one device and does not return until the shell is disposed, because it
	 * runs its own readAndDispatch loop at the end. The combo, checkbox and text are final locals
	 * so the anonymous listeners and the write thread can read them after this method has laid
	 * them out.
	 */
	public void displayExpertSwitchWindow(final Shell parentShell, final DeviceObject device) {
		// Application singleton, used only for its resource bundle of button labels and event
		// message texts.
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		// APPLICATION_MODAL blocks input to the parent shell while this dialog is open; the title
		// shows the device address.
		final Shell sh = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		sh.setText("VLAN - " + device.getDeviceAddress());
		sh.setLocation(20,20);
		sh.setImage(parentShell.getImage());
		GridLayout shGl = new GridLayout();
		shGl.numColumns = 1;
		shGl.makeColumnsEqualWidth = true;
		shGl.marginHeight = 5;
	    shGl.marginWidth = 5;
	    GridData shGd = new GridData();
	    shGd.grabExcessHorizontalSpace = true;
	    shGd.horizontalAlignment = SWT.FILL;
	    // The first group is a two-column grid: a label on the left and its control on the right
	    // for each of the mode, GVRP and management VID rows.
	    Group grp = new Group(sh, SWT.NONE);
	    grp.setLayoutData(shGd);
	    GridLayout grpGl = new GridLayout();
	    grpGl.numColumns = 2;
	    grpGl.makeColumnsEqualWidth = true;
		grpGl.marginHeight = 5;
	    grpGl.marginWidth = 5;
	    GridData grpGd = new GridData();
	    Label l = new Label(grp,SWT.NONE);
	    l.setText("VLAN Operation mode");
	    l.setLayoutData(grpGd);
	    grpGd = new GridData();
	    grpGd.horizontalAlignment = SWT.BEGINNING;
	    // The combo positions 0, 1, 2 match the cached vlanOperationMode values 1, 2, 3, so every
	    // read subtracts one and every write adds one.
	    final Combo cbVlanMode = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
	    cbVlanMode.add("Port based");
	    cbVlanMode.add("IEEE 802.1Q");
	    cbVlanMode.add("disabled");
	    cbVlanMode.setLayoutData(grpGd);
	    // Falls back to position 2 ("disabled") when there is no cached map, no mode key, or a
	    // value that is not a number; a cached "2" selects position 1.
	    if (device.getDeviceHashMapDataSNMP() != null) {
	    	if (device.getDeviceHashMapDataSNMP().containsKey("vlanOperationMode.0")) {
	    		try {
	    			int x = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("vlanOperationMode.0"));
	    			// A cached value outside 1..3 gives an out-of-range index, which Combo.select
	    			// ignores, leaving no selection (index -1); the later checks then treat it
	    			// like "disabled".
	    			cbVlanMode.select(x-1);
	    		} catch (Exception e) {
	    			// Reached when parseInt fails, for example on an empty string.
	    			cbVlanMode.select(2);
	    		}
	    	} else cbVlanMode.select(2);
	    } else cbVlanMode.select(2);
	    
	    grpGd = new GridData();
	    l = new Label(grp,SWT.NONE);
	    l.setText("Enable GVRP Protocol");
	    l.setLayoutData(grpGd);
	    grpGd = new GridData();
	    grpGd.horizontalAlignment = SWT.BEGINNING;
	    final Button btGvrp = new Button(grp,SWT.CHECK);
		btGvrp.setLayoutData(grpGd);
		// The checkbox starts unchecked and is ticked only when the cached vlanGVRP.0 is exactly
		// "1"; any other value, including "2", leaves it clear.
		if (device.getDeviceHashMapDataSNMP() != null) {
		    if (device.getDeviceHashMapDataSNMP().containsKey("vlanGVRP.0")) {
		    	if (device.getDeviceHashMapDataSNMP().get("vlanGVRP.0").equals("1")) btGvrp.setSelection(true);
		    }
		}
	    
	    grpGd = new GridData();
	    l = new Label(grp,SWT.NONE);
	    l.setText("Management Vlan ID");
	    l.setLayoutData(grpGd);
	    grpGd = new GridData();
	    grpGd.widthHint = 50;
	    grpGd.horizontalAlignment = SWT.BEGINNING;
	    final Text txtMgntVlanId = new Text(grp,SWT.BORDER);
	    txtMgntVlanId.setLayoutData(grpGd);
	    // Shows "0" when no management VID is cached so the field is never blank on open.
	    if (device.getDeviceHashMapDataSNMP() != null) {
	    	if (device.getDeviceHashMapDataSNMP().containsKey("vlanManagementVid.0")) {
	    		txtMgntVlanId.setText(device.getDeviceHashMapDataSNMP().get("vlanManagementVid.0"));
	    	} else txtMgntVlanId.setText("0");
	    } else txtMgntVlanId.setText("0");
	    
	    grpGd = new GridData();
	    grpGd.horizontalSpan = 2;
	    grpGd.grabExcessHorizontalSpace = true;
	    grpGd.horizontalAlignment = SWT.FILL;
	    l = new Label(grp,SWT.SEPARATOR | SWT.HORIZONTAL);
	    l.setLayoutData(grpGd);
	    
	    grpGd = new GridData();
	    grpGd.horizontalSpan = 2;
	    grpGd.grabExcessHorizontalSpace = true;
	    grpGd.horizontalAlignment = SWT.FILL;
	    // The Apply button spans both columns and writes all three top settings in one background
	    // job.
	    final Button btApp = new Button(grp, SWT.PUSH);
	    btApp.setText(al.bundle.getString("global.buttonApply"));
	    btApp.setLayoutData(grpGd);
	    
	    // Builds up to three separate OID maps so they can be sent one after another, each only if
	    // the previous send succeeded.
	    btApp.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				final HashMap<String, String> data1 = new HashMap<String, String>();
				// Stores the combo position plus one with a one-letter type prefix; for example
				// "IEEE 802.1Q" at position 1 is sent as "i2".
				data1.put(".1.3.6.1.4.1.3181.16.1.3.1.1.0", "i" + (cbVlanMode.getSelectionIndex() + 1));
				final HashMap<String, String> data2 = new HashMap<String, String>();
				// GVRP and management VID are sent only in IEEE 802.1Q mode (position 1);
				// otherwise data2 and data3 stay empty and their sends are skipped. A ticked box
				// sends "i1", a cleared one "i2".
				if (cbVlanMode.getSelectionIndex() == 1) data2.put(".1.3.6.1.4.1.3181.16.1.3.1.2.0", "i" + (btGvrp.getSelection() ? "1" : "2"));
				final HashMap<String, String> data3 = new HashMap<String, String>();
				// The text is sent as typed after the prefix, with no numeric check here.
				if (cbVlanMode.getSelectionIndex() == 1) data3.put(".1.3.6.1.4.1.3181.16.1.3.1.6.0", "i" + txtMgntVlanId.getText());
				// The SNMP sends run on a new thread so the dialog stays responsive; every widget
				// access from that thread goes back through syncExec.
				new Thread(new Runnable() {
					public void run() {
						// The display check avoids calling syncExec on a disposed display when the
						// application is shutting down mid-send.
						if (!GuiDisplay.getDisplayInstance().isDisposed()) {
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								public void run() {	
									EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [Vlan mode]", false);
								}
							});
						}
						// One sender per job; setSELVEVIODeviceData returns whether the set went
						// through, and that result gates both the cache update and the next send.
						DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
						boolean test = sender.setSELVEVIODeviceData(data1, 1);
						// On success the cached mode becomes the sent value without its prefix,
						// for example "i2" becomes "2", so later reads by the combo listener see
						// the new mode.
						if (test && data1.containsKey(".1.3.6.1.4.1.3181.16.1.3.1.1.0")) device.getDeviceHashMapDataSNMP().put("vlanOperationMode.0", data1.get(".1.3.6.1.4.1.3181.16.1.3.1.1.0").substring(1));
						// The chain stops at the first failure: if the mode write fails, neither
						// GVRP nor management VID is attempted, and test stays false for the final
						// report.
						if (test && data2.size() > 0) {
							test = sender.setSELVEVIODeviceData(data2, 1);
							if (test && data2.containsKey(".1.3.6.1.4.1.3181.16.1.3.1.2.0")) device.getDeviceHashMapDataSNMP().put("vlanGVRP.0", data2.get(".1.3.6.1.4.1.3181.16.1.3.1.2.0").substring(1));
						}
						if (test && data3.size() > 0) {
							test = sender.setSELVEVIODeviceData(data3, 1);
							if (test && data3.containsKey(".1.3.6.1.4.1.3181.16.1.3.1.6.0")) device.getDeviceHashMapDataSNMP().put("vlanManagementVid.0", data3.get(".1.3.6.1.4.1.3181.16.1.3.1.6.0").substring(1));
						}
						// Copies the result into a final local so the UI-thread runnable can read
						// it.
						final boolean testFin = test;
						if (!GuiDisplay.getDisplayInstance().isDisposed()) {
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								public void run() {	
									if (testFin) {
										EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [Vlan mode]", false);
										// After a successful apply the editor below is rebuilt for
										// the combo's current position, so the panel matches the
										// mode just written; a failure leaves the panel as it was.
										if (sh != null && !sh.isDisposed()) {
											// Reads the combo again on the UI thread, so a
											// selection changed during the send decides which
											// editor appears.
											if (cbVlanMode.getSelectionIndex() == 0) createPortBasedGroup(c, device);
											else if (cbVlanMode.getSelectionIndex() == 1) createIee802Group(c, device);
											else createDisabledGroup(c);
										}
									} else EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [Vlan mode]", false);
								}
							});
						}
					}
				}).start();
			}
		});
	    // Setting the layout after all children exist lets the grid place them in the order they
	    // were created.
	    grp.setLayout(grpGl);
	    
	    GridData editShGridData = new GridData();
	    editShGridData.grabExcessHorizontalSpace = true;
	    editShGridData.horizontalAlignment = SWT.FILL;
	    // The editor composite is created after the top group so it sits between the settings
	    // group and the Close button in the shell's one-column grid.
	    c = new Composite(sh, SWT.NONE);
	    c.setLayoutData(editShGridData);
	    
	    // GVRP and management VID are editable only in IEEE 802.1Q mode, matching the rule the
	    // Apply handler uses when deciding what to send.
	    if (cbVlanMode.getSelectionIndex() == 1) {
	    	btGvrp.setEnabled(true);
	    	txtMgntVlanId.setEnabled(true);
	    } else {
	    	btGvrp.setEnabled(false);
	    	txtMgntVlanId.setEnabled(false);
	    }
	    
	    // Picks the first editor from the mode read at open: position 0 builds the port-based
	    // editor, position 1 the 802.1Q editor, and anything else, including -1, clears the area.
	    if (cbVlanMode.getSelectionIndex() == 0) createPortBasedGroup(c, device);
	    else if (cbVlanMode.getSelectionIndex() == 1) createIee802Group(c, device);
		else createDisabledGroup(c);
	    
		// Changing the combo only toggles the two fields and swaps the editor; nothing is sent
		// until Apply is pressed.
		cbVlanMode.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (cbVlanMode.getSelectionIndex() == 1) {
					btGvrp.setEnabled(true);
					txtMgntVlanId.setEnabled(true);
				} else {
					btGvrp.setEnabled(false);
					txtMgntVlanId.setEnabled(false);
				}
				// An editor is shown only when the new choice equals the mode cached for the
				// device; for example with cached "1" and the user choosing 802.1Q, the area is
				// cleared until Apply writes mode 2. Without a cached map or mode key the editor
				// is left untouched.
				if (device.getDeviceHashMapDataSNMP() != null) {
			    	if (device.getDeviceHashMapDataSNMP().containsKey("vlanOperationMode.0")) {
			    		try {
			    			int x = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("vlanOperationMode.0"));
			    			if ((x-1) == 0 && (cbVlanMode.getSelectionIndex() == 0)) createPortBasedGroup(c, device);
			    			else if ((x-1) == 1 && (cbVlanMode.getSelectionIndex() == 1)) createIee802Group(c, device);
			    			else createDisabledGroup(c);
			    		} catch (Exception ex) {
			    			// A cached mode that is not a number also clears the editor area.
			    			createDisabledGroup(c);
			    		}
			    	}
			    }
			}
		});
		
		shGd = new GridData();
	    shGd.grabExcessHorizontalSpace = true;
	    shGd.horizontalAlignment = SWT.FILL;
	    // The second group holds only the Close button, laid out across the full width.
	    grp = new Group(sh, SWT.NONE);
	    grp.setLayoutData(shGd);
	    grpGl = new GridLayout();
	    grpGl.numColumns = 1;
	    grpGl.makeColumnsEqualWidth = true;
		grpGl.marginHeight = 5;
	    grpGl.marginWidth = 5;
	    grp.setLayout(grpGl);
	    grpGd = new GridData();
	    grpGd.grabExcessHorizontalSpace = true;
	    grpGd.horizontalAlignment = SWT.FILL;
	    final Button btClose = new Button(grp,SWT.PUSH);
	    btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(grpGd);
		// Closing the shell disposes it, which ends the event loop below and lets this method
		// return.
		btClose.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				sh.close();
			}
		});
		// The shell layout is set last and pack sizes the shell to fit all groups, including the
		// editor built above.
		sh.setLayout(shGl);
	    sh.pack();
	    sh.open();
	    
	    // Runs the display's event loop until the dialog closes, sleeping whenever no event is
	    // waiting, so callers block here like a modal dialog.
	    while (!sh.isDisposed()) {
	    	if (!GuiDisplay.getDisplayInstance().readAndDispatch()) GuiDisplay.getDisplayInstance().sleep();
	    }
	}	
	
	/**
	 * Builds the port-based editor: a list of active VLAN groups on the left and a form on the
	 * right for name, VID and member ports, plus Delete and Add/Edit. The name/VID list, the
	 * helper vidIndex and the form share state through final locals; the row index of the entry
	 * being edited is stored on txtVlanId under the key "index".
	 */
	private void createPortBasedGroup(Composite c, final DeviceObject device) {
		// Disposing the previous editor first keeps c holding exactly one child group.
		if (vlanEditGrp != null) vlanEditGrp.dispose();
		// FillLayout makes the single editor group fill the composite.
		c.setLayout(new FillLayout());
		vlanEditGrp = new Group(c, SWT.NONE);
	    vlanEditGrp.setText("Port based");
	    GridLayout gl = new GridLayout();
	    gl.numColumns = 2;
	    gl.makeColumnsEqualWidth = false;
	    GridData gd = new GridData();
	    gd.grabExcessHorizontalSpace = true;
	    gd.grabExcessVerticalSpace = true;
	    gd.horizontalAlignment = SWT.FILL;
	    gd.verticalAlignment = SWT.FILL;
	    gd.widthHint = 100;
	    // SINGLE selection keeps every handler below to exactly one chosen VLAN.
	    final List listVlan = new List(vlanEditGrp, SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.SINGLE);
	    listVlan.setLayoutData(gd);
	    // Row indexes (1..4094) that have a cached vlanPortBasedIndex key; the list handlers walk
	    // this to map a shown label back to its row.
	    final ArrayList<Integer> vidIndex = new ArrayList<Integer>();
	    for (int i = 1; i <= 4094; i++) if (device.getDeviceHashMapDataSNMP().containsKey("vlanPortBasedIndex." + i)) vidIndex.add(i);
	    // Only rows with a name, a VID and status exactly "1" are listed, each as "name -> vid=N";
	    // rows with another status stay in vidIndex but are not shown.
	    for (int i = 0; i < vidIndex.size(); i++) {
			if (device.getDeviceHashMapDataSNMP().containsKey("vlanPortBasedGroupName." + vidIndex.get(i)) && 
					device.getDeviceHashMapDataSNMP().containsKey("vlanPortBasedStatus." + vidIndex.get(i)) &&
					device.getDeviceHashMapDataSNMP().get("vlanPortBasedStatus." + vidIndex.get(i)).equals("1") &&
					device.getDeviceHashMapDataSNMP().containsKey("vlanPortBasedVid." + vidIndex.get(i)))
				listVlan.add(device.getDeviceHashMapDataSNMP().get("vlanPortBasedGroupName." + vidIndex.get(i)) + " -> vid=" + device.getDeviceHashMapDataSNMP().get("vlanPortBasedVid." + vidIndex.get(i)));
	    }
	    gd = new GridData();
	    gd.verticalSpan = 2;
	    gd.grabExcessHorizontalSpace = true;
	    gd.grabExcessVerticalSpace = true;
	    gd.horizontalAlignment = SWT.FILL;
	    gd.verticalAlignment = SWT.FILL;
	    // The action group spans two grid rows so the Delete button falls under the VLAN list in
	    // the left column.
	    Group grpAction = new Group(vlanEditGrp,SWT.NONE);
	    grpAction.setLayoutData(gd);
	    
	    gd = new GridData();
	    gd.grabExcessHorizontalSpace = true;
	    gd.horizontalAlignment = SWT.FILL;
	    final Button btDelete = new Button(vlanEditGrp, SWT.PUSH);
	    btDelete.setText("Delete");
	    btDelete.setLayoutData(gd);

	    // Set after the children exist so the two-column grid places list, action group and Delete
	    // in creation order.
	    vlanEditGrp.setLayout(gl);
	    
	    GridLayout glAction = new GridLayout();
	    // Three columns: the available ports, a middle column of Add and Remove buttons, and the
	    // ports chosen for the VLAN.
	    glAction.numColumns = 3;
	    glAction.makeColumnsEqualWidth = false;
	    GridData gdAction = new GridData();
	    Label l = new Label(grpAction, SWT.NONE);
	    l.setText("Group name");
	    l.setLayoutData(gdAction);
	    gdAction = new GridData();
	    gdAction.horizontalSpan = 2;
	    gdAction.widthHint = 70;
	    gdAction.horizontalAlignment = SWT.BEGINNING;
	    final Text txtName = new Text(grpAction, SWT.BORDER);
	    txtName.setLayoutData(gdAction);
	    gdAction = new GridData();
	    l = new Label(grpAction, SWT.NONE);
	    l.setText("Vlan ID");
	    l.setLayoutData(gdAction);
	    gdAction = new GridData();
	    gdAction.horizontalSpan = 2;
	    gdAction.widthHint = 70;
	    gdAction.horizontalAlignment = SWT.BEGINNING;
	    final Text txtVlanId = new Text(grpAction, SWT.BORDER);
	    txtVlanId.setLayoutData(gdAction);
	    
	    gdAction = new GridData();
	    gdAction.grabExcessHorizontalSpace = true;
	    gdAction.horizontalAlignment = SWT.FILL;
	    gdAction.horizontalSpan = 3;
	    l = new Label(grpAction, SWT.SEPARATOR | SWT.HORIZONTAL);
	    l.setLayoutData(gdAction);
	    
	    gdAction = new GridData();
	    gdAction.horizontalAlignment = GridData.CENTER;
	    l = new Label(grpAction, SWT.NONE);
	    l.setText("Port list");
	    l.setLayoutData(gdAction);
	    gdAction = new GridData();
	    gdAction.horizontalAlignment = GridData.CENTER;
	    
	    l = new Label(grpAction, SWT.NONE);
	    l.setText("<- - ->");
	    l.setLayoutData(gdAction);
	    gdAction = new GridData();
	    gdAction.horizontalAlignment = GridData.CENTER;
	    l = new Label(grpAction, SWT.NONE);
	    l.setText("VLAN ports");
	    l.setLayoutData(gdAction);
	    
	    gdAction = new GridData();
	    gdAction.verticalSpan = 2;
	    gdAction.grabExcessHorizontalSpace = true;
	    gdAction.horizontalAlignment = SWT.FILL;
	    gdAction.grabExcessVerticalSpace = true;
	    gdAction.verticalAlignment = SWT.FILL;
	    // Ports not yet in the VLAN; H_SCROLL without SINGLE leaves it single-select by default.
	    final List listPort = new List(grpAction, SWT.BORDER | SWT.H_SCROLL);
	    listPort.setLayoutData(gdAction);
	    // Counts consecutive swPortMgtPortName keys from 1, stopping at the first missing one or
	    // after 18, then lists that many names as the available ports.
	    int grpNo = 0;
	    for (int i = 1; i <= 18; i++) {
	    	if (!device.getDeviceHashMapDataSNMP().containsKey("swPortMgtPortName." + i)) break;
	    	grpNo++;
	    }
	    for (int i = 1; i <= grpNo; i++) {
	    	if (device.getDeviceHashMapDataSNMP().containsKey("swPortMgtPortName." + i)) listPort.add(device.getDeviceHashMapDataSNMP().get("swPortMgtPortName." + i));
	    }
	    
	    gdAction = new GridData();
	    gdAction.grabExcessHorizontalSpace = true;
	    gdAction.horizontalAlignment = SWT.FILL;
	    gdAction.grabExcessVerticalSpace = true;
	    gdAction.verticalAlignment = GridData.END;
	    final Button btAddPort = new Button(grpAction, SWT.PUSH);
	    btAddPort.setText("Add ->");
	    btAddPort.setLayoutData(gdAction);
	    
	    gdAction = new GridData();
	    gdAction.verticalSpan = 2;
	    gdAction.grabExcessHorizontalSpace = true;
	    gdAction.horizontalAlignment = SWT.FILL;
	    gdAction.grabExcessVerticalSpace = true;
	    gdAction.verticalAlignment = SWT.FILL;
	    // Ports that will form the member mask when Add/Edit is pressed.
	    final List listVlanPort = new List(grpAction, SWT.BORDER);
	    listVlanPort.setLayoutData(gdAction);
	    
	    gdAction = new GridData();
	    gdAction.grabExcessHorizontalSpace = true;
	    gdAction.horizontalAlignment = SWT.FILL;
	    gdAction.grabExcessVerticalSpace = true;
	    gdAction.verticalAlignment = SWT.BEGINNING;
	    final Button btRemovePort = new Button(grpAction, SWT.PUSH);
	    btRemovePort.setText("<- Remove");
	    btRemovePort.setLayoutData(gdAction);
	    
	    gdAction = new GridData();
	    gdAction.grabExcessHorizontalSpace = true;
	    gdAction.horizontalAlignment = SWT.FILL;
	    gdAction.horizontalSpan = 3;
	    l = new Label(grpAction, SWT.SEPARATOR | SWT.HORIZONTAL);
	    l.setLayoutData(gdAction);
	    gdAction = new GridData();
	    gdAction.grabExcessHorizontalSpace = true;
	    gdAction.horizontalAlignment = SWT.FILL;
	    gdAction.horizontalSpan = 3;
	    // One button covers both cases: the form adds a new row when no "index" is stored on
	    // txtVlanId, and edits that row otherwise.
	    final Button btEditAddApply = new Button(grpAction, SWT.PUSH);
	    btEditAddApply.setText("Add/Edit");
	    btEditAddApply.setLayoutData(gdAction);
	   
	    // Layout set after all action-group children are created, as with the other grids.
	    grpAction.setLayout(glAction);
	    
		// Loads the selected VLAN into the form: finds its row, fills name and VID, stores the row
		// index, resets both port lists, then moves the row's member ports and trunks to the
		// right-hand list.
		listVlan.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (listVlan.getSelectionCount() == 1) {
					// Single-element array so the value can be assigned inside the loop body and
					// still be final.
					final int[] index = new int[] {-1};
					for (int i = 0; i < vidIndex.size(); i++) {
						if (device.getDeviceHashMapDataSNMP().containsKey("vlanPortBasedGroupName." + vidIndex.get(i)) && 
								device.getDeviceHashMapDataSNMP().containsKey("vlanPortBasedStatus." + vidIndex.get(i)) &&
								device.getDeviceHashMapDataSNMP().get("vlanPortBasedStatus." + vidIndex.get(i)).equals("1") &&
								device.getDeviceHashMapDataSNMP().containsKey("vlanPortBasedVid." + vidIndex.get(i)) &&
								listVlan.getItem(listVlan.getSelectionIndex()).equals(device.getDeviceHashMapDataSNMP().get("vlanPortBasedGroupName." + vidIndex.get(i)) + " -> vid=" + device.getDeviceHashMapDataSNMP().get("vlanPortBasedVid." + vidIndex.get(i)))) {
							// The row is found by rebuilding each candidate's "name -> vid=N"
							// label and comparing it with the selected text; the first matching
							// row wins.
							index[0] = vidIndex.get(i);
							txtName.setText(device.getDeviceHashMapDataSNMP().get("vlanPortBasedGroupName." + vidIndex.get(i)));
							txtVlanId.setText(device.getDeviceHashMapDataSNMP().get("vlanPortBasedVid." + vidIndex.get(i)));
							// Remembers which row is being edited so Add/Edit writes that row
							// instead of a free one.
							txtVlanId.setData("index", index[0]);
							listPort.removeAll();
							listVlanPort.removeAll();
						    int grpNo = 0;
						    // Here the port scan stops at the first missing name or after 26.
						    for (int x = 1; x <= 26; x++) {
						    	if (!device.getDeviceHashMapDataSNMP().containsKey("swPortMgtPortName." + x)) break;
						    	grpNo++;
						    }
						    for (int x = 1; x <= grpNo; x++) {
						    	if (device.getDeviceHashMapDataSNMP().containsKey("swPortMgtPortName." + x)) listPort.add(device.getDeviceHashMapDataSNMP().get("swPortMgtPortName." + x));
						    }
						    // The members value is five hex bytes joined by ':', each byte
						    // covering eight ports; anything else is ignored and both lists keep
						    // the full port list.
						    String portMembers = device.getDeviceHashMapDataSNMP().get("vlanPortBasedMembers." + vidIndex.get(i));
						    if (portMembers != null) {
						    	String[] members = portMembers.split(":");
							    if (members.length == 5) {
							    	try {
								    	ArrayList<Integer> trunkPorts = new ArrayList<Integer>();
								    	for (int x = 0; x < 5; x++) {
								    		// Each byte is turned into a binary string without
								    		// leading zeros, so its length limits the loop below;
								    		// a byte of "0" gives "0" and marks nothing.
								    		String data = Integer.toBinaryString(Integer.parseInt(members[x], 16));
								    		// Byte x covers ports 8*x+1 to 8*x+8, so byte 0 starts
								    		// at port 1 and byte 4 at port 33.
								    		int startPort = 1;
								    		if (x == 0) startPort = 1;
								    		else if (x == 1) startPort = 9;
								    		else if (x == 2) startPort = 17;
								    		else if (x == 3) startPort = 25;
								    		else if (x == 4) startPort = 33;
							    			for (int y = startPort; y < startPort + data.length(); y++) {
							    				// Reads the bit for port y from the right, where bit
							    				// 0 is the lowest port. For example byte 0 = "5"
							    				// gives "101", so ports 1 and 3 are members.
							    				if ((data.charAt((data.length()-1)-(y-startPort)) == '1')) {
							    					// Turns the flat port number into a module and
							    					// position of eight ports each; port 11 becomes
							    					// "Port.2-3".
							    					String port = "Port." + ((((y-1)/8) + 1)) + "-" + ((((y-1)%8) + 1));
							    					// A member bit whose port name is not in the
							    					// available list is treated as belonging to a trunk
							    					// and is resolved in the next loop.
							    					if (listPort.indexOf(port) != -1) {
							    						listPort.remove(port);
							    						listVlanPort.add(port);
							    					} else trunkPorts.add(y);
							    				}
							    			}
								    	}
								    	// Checks each cached trunk 1..13 against the leftover
								    	// member ports; any trunk whose own five-byte mask
								    	// contains one of them moves from the available list to
								    	// the VLAN list as "Trunk.N".
								    	for (int x = 1; x <= 13; x++) {
								    		if (device.getDeviceHashMapDataSNMP().containsKey("swPortTrunkAggregatorMemberPorts." + x)) {
								    			// Each trunk mask uses the same five-byte hex layout
								    			// as the VLAN member mask.
								    			String[] tmp = device.getDeviceHashMapDataSNMP().get("swPortTrunkAggregatorMemberPorts." + x).split(":");
								    			if (tmp != null && tmp.length == 5) {
								    				String xxx1 = Integer.toBinaryString(Integer.parseInt(tmp[0], 16));
													String xxx2 = Integer.toBinaryString(Integer.parseInt(tmp[1], 16));
													String xxx3 = Integer.toBinaryString(Integer.parseInt(tmp[2], 16));
													String xxx4 = Integer.toBinaryString(Integer.parseInt(tmp[3], 16));
													String xxx5 = Integer.toBinaryString(Integer.parseInt(tmp[4], 16));
													for (int y = 0; y < trunkPorts.size(); y++) {
														// Zero-based bit position of the port within the
														// whole mask; subtracting 8, 16, 24 or 32 gives its
														// position inside the matching byte.
														int bitIndex = trunkPorts.get(y) - 1;
														boolean test = false;
														// Each branch first checks that the binary string is
														// long enough, because a short string has no
														// character for high bits. For example port 10 has
														// bitIndex 9, so it reads bit 1 of byte 1.
														if (trunkPorts.get(y) <= 8) {
															if (xxx1.length() > bitIndex && xxx1.charAt((xxx1.length()-1)-bitIndex) == '1') test = true;
														} else if (trunkPorts.get(y) <= 16) {
															if (xxx2.length() > bitIndex-8 && xxx2.charAt((xxx2.length()-1)-(bitIndex-8)) == '1') test = true;
														} else if (trunkPorts.get(y) <= 24) {
															if (xxx3.length() > bitIndex-16 && xxx3.charAt((xxx3.length()-1)-(bitIndex-16)) == '1') test = true;
														} else if (trunkPorts.get(y) <= 32) {
															if (xxx4.length() > bitIndex-24 && xxx4.charAt((xxx4.length()-1)-(bitIndex-24)) == '1') test = true;
														} else {
															if (xxx5.length() > bitIndex-32 && xxx5.charAt((xxx5.length()-1)-(bitIndex-32)) == '1') test = true;
														}
														// A trunk is moved only while it is still in the
														// available list, so several member ports of one
														// trunk add it only once.
														if (test && listPort.indexOf("Trunk." + x) != -1) {
															listPort.remove("Trunk." + x);
															listVlanPort.add("Trunk." + x);
														}
													}
								    			}
								    		}
								    	}
							    	} catch (Exception ex) {}
							    }
						    }
							// Stops after the first matching row, so later rows with an identical
							// label are never loaded.
							break;
						}
					}
				}
			}
	    });
		
		// Deletes the selected VLAN by writing a status value to its row; without a selection it
		// shows a warning instead.
		btDelete.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (listVlan.getSelectionCount() == 1) {
					final int[] index = new int[] {-1};
					// The list position is captured now because the list may change before the
					// background thread removes the row.
					final int selectionIndex[] = new int[] {listVlan.getSelectionIndex()};
					final String grpName[] = new String[] {""};
					for (int i = 0; i < vidIndex.size(); i++) {
						if (device.getDeviceHashMapDataSNMP().containsKey("vlanPortBasedGroupName." + vidIndex.get(i)) && 
								device.getDeviceHashMapDataSNMP().containsKey("vlanPortBasedStatus." + vidIndex.get(i)) &&
								device.getDeviceHashMapDataSNMP().get("vlanPortBasedStatus." + vidIndex.get(i)).equals("1") &&
								device.getDeviceHashMapDataSNMP().containsKey("vlanPortBasedVid." + vidIndex.get(i)) &&
								listVlan.getItem(listVlan.getSelectionIndex()).equals(device.getDeviceHashMapDataSNMP().get("vlanPortBasedGroupName." + vidIndex.get(i)) + " -> vid=" + device.getDeviceHashMapDataSNMP().get("vlanPortBasedVid." + vidIndex.get(i)))) {
							index[0] = vidIndex.get(i);
							grpName[0] = device.getDeviceHashMapDataSNMP().get("vlanPortBasedGroupName." + vidIndex.get(i));
							break;
						}
					}
					// Nothing is sent when no row matches the selected label.
					if (index[0] != -1) {
						final HashMap<String, String> data1 = new HashMap<String, String>();
						// Writes "i4" to the status column of the chosen row; the row index ends
						// the OID.
						data1.put(".1.3.6.1.4.1.3181.16.1.3.1.3.1.5." + index[0], "i4");
						new Thread(new Runnable() {
							public void run() {
								if (!GuiDisplay.getDisplayInstance().isDisposed()) {
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {	
											EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt36") + " [Delete VLAN grpName=" + grpName[0] + "]", false);
										}
									});
								}
								DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
								boolean test = sender.setSELVEVIODeviceData(data1, 1);
								// Only a successful write clears the five cached keys of the row,
								// so a failed delete leaves the cache and list as they were.
								if (test) {
									device.getDeviceHashMapDataSNMP().remove("vlanPortBasedIndex." + index[0]);
									device.getDeviceHashMapDataSNMP().remove("vlanPortBasedGroupName." + index[0]);
									device.getDeviceHashMapDataSNMP().remove("vlanPortBasedVid." + index[0]);
									device.getDeviceHashMapDataSNMP().remove("vlanPortBasedMembers." + index[0]);
									device.getDeviceHashMapDataSNMP().remove("vlanPortBasedStatus." + index[0]);
									// The cast makes ArrayList.remove drop the row number by
									// value; with a plain int it would remove the element at that
									// position.
									vidIndex.remove((Integer)index[0]);
									if (listVlan != null && !listVlan.isDisposed()) {
										listVlan.getDisplay().syncExec(new Runnable() {
						    				public void run() {	
						    					// Removes the list entry at the captured position
						    					// only if that position still exists, then clears
						    					// the form and rebuilds the available ports.
						    					if (listVlan != null && !listVlan.isDisposed() && listVlan.getItemCount() > selectionIndex[0]) listVlan.remove(selectionIndex[0]);
						    					txtName.setText("");
						    					txtVlanId.setText("");
						    					txtVlanId.setData("index", null);
						    					listPort.removeAll();
						    				    int grpNo = 0;
						    				    for (int i = 1; i <= 26; i++) {
						    				    	if (!device.getDeviceHashMapDataSNMP().containsKey("swPortMgtPortName." + i)) break;
						    				    	grpNo++;
						    				    }
						    				    for (int i = 1; i <= grpNo; i++) {
						    				    	if (device.getDeviceHashMapDataSNMP().containsKey("swPortMgtPortName." + i)) listPort.add(device.getDeviceHashMapDataSNMP().get("swPortMgtPortName." + i));
						    				    }
						    					listVlanPort.removeAll();
						    				}
										});
									}
								}
								// The success or failure event is raised after the list refresh,
								// using the same result flag.
								final boolean testFin = test;
								if (!GuiDisplay.getDisplayInstance().isDisposed()) {
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {	
											if (testFin)
												EventManager.getEventManager().deviceEvent(device, 8, ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt37") + " " + ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt40") + " [Delete VLAN grpName=" + grpName[0] + "]", false);
											else EventManager.getEventManager().deviceEvent(device, 9, ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt37") + " " + ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt41") + " [Delete VLAN grpName=" + grpName[0] + "]", false);
										}
									});
								}
							}
						}).start();
					}
				} else {
					// Reached when no VLAN is selected.
					MessageBox mb = new MessageBox(listVlan.getShell(), SWT.ICON_WARNING);
					mb.setMessage("Select VLAN name first");
					mb.setText("Warning");
					mb.open();
				}
			}
		});
		
		// Moves every selected available port to the VLAN list; the list is single-select, so this
		// is one port at a time.
		btAddPort.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (listPort.getSelectionCount() > 0) {
					for (String string : listPort.getSelection()) {
						listPort.remove(string);
						listVlanPort.add(string);
					}
				}
			}
		});
		
		// Moves selected VLAN ports back to the available list, appended at the end rather than in
		// original order.
		btRemovePort.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (listVlanPort.getSelectionCount() > 0) {
					for (String string : listVlanPort.getSelection()) {
						listVlanPort.remove(string);
						listPort.add(string);
					}
				}
			}
		});
		
		// Validates the form, decides which row to write, encodes the VLAN ports as a five-byte
		// hex mask, then sends status, values and status again on a background thread. Each check
		// shows its own error box, and a failing check stops the write.
		btEditAddApply.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				boolean test = true;
				// Spaces are removed before the emptiness check, so a name of only spaces counts
				// as empty.
				if (txtName.getText().replace(" ", "").equals("") || txtVlanId.getText().replace(" ", "").equals("")) {
					test = false;
					MessageBox mb = new MessageBox(listPort.getShell(), SWT.ICON_ERROR);
					mb.setText("Error");
					mb.setMessage("VLAN Group name or VLAN ID is empty!");
					mb.open();
				}
				// At least one port must be in the VLAN list; this check runs even after the first
				// failure, so both errors can appear in turn.
				if (listVlanPort.getItemCount() == 0) {
					test = false;
					MessageBox mb = new MessageBox(listPort.getShell(), SWT.ICON_ERROR);
					mb.setText("Error");
					mb.setMessage("Add VLAN ports!");
					mb.open();
				}
				if (test) {
					try {
						// The VID must parse and lie in 1..4094; parsing is skipped when an
						// earlier check already failed.
						int vid = Integer.parseInt(txtVlanId.getText());
						if (vid < 1 || vid > 4094) {
							test = false;
							MessageBox mb = new MessageBox(listPort.getShell(), SWT.ICON_ERROR);
							mb.setText("Error");
							mb.setMessage("1 <= VID <= 4094!");
							mb.open();
						}
					} catch (Exception ed) {
						test = false;
						MessageBox mb = new MessageBox(listPort.getShell(), SWT.ICON_ERROR);
						mb.setText("Error");
						mb.setMessage("Wrong VID!");
						mb.open();
					}
				}
				// Stays -1 when validation failed, which blocks the write below.
				final int[] editedIndex = new int[] {-1};
				if (test) {
					ArrayList<String> names = new ArrayList<String>();
					ArrayList<String> vids = new ArrayList<String>();
					// First row index 1..4094 lacking a cached name or VID; a new VLAN goes into
					// this row.
					int firstFree = -1;
					// Collects the names and VIDs of every row that has both, whatever its status,
					// to check the form values for duplicates.
					for (int i = 1; i <= 4094; i++) {
						if (device.getDeviceHashMapDataSNMP().containsKey("vlanPortBasedGroupName." + i) && 
								device.getDeviceHashMapDataSNMP().containsKey("vlanPortBasedVid." + i)) {
							names.add(device.getDeviceHashMapDataSNMP().get("vlanPortBasedGroupName." + i));
							vids.add(device.getDeviceHashMapDataSNMP().get("vlanPortBasedVid." + i));
						} else {
							if (firstFree == -1) firstFree = i;
						}
					}
					// No stored index means a new VLAN: the name and the VID must both be unused.
					if (txtVlanId.getData("index") == null) {
						editedIndex[0] = firstFree;
						if (names.contains(txtName.getText()) || vids.contains(txtVlanId.getText())) {
							test = false;
							MessageBox mb = new MessageBox(listPort.getShell(), SWT.ICON_ERROR);
							mb.setText("Error");
							mb.setMessage("VLAN ID or group name already in use!");
							mb.open();
						}
					} else {
						// Editing: the row's own name and VID are dropped from the lists first, so
						// saving it without changing them is not reported as a duplicate.
						editedIndex[0] = (Integer)txtVlanId.getData("index");
						String oldName = "";
						String oldVid = "";
						if (device.getDeviceHashMapDataSNMP().containsKey("vlanPortBasedGroupName." + editedIndex[0])) {
							oldName = device.getDeviceHashMapDataSNMP().get("vlanPortBasedGroupName." + editedIndex[0]);
							names.remove(oldName);
						}
						if (device.getDeviceHashMapDataSNMP().containsKey("vlanPortBasedVid." + editedIndex[0])) {
							oldVid = device.getDeviceHashMapDataSNMP().get("vlanPortBasedVid." + editedIndex[0]);
							vids.remove(oldVid);
						}
						if (names.contains(txtName.getText()) || vids.contains(txtVlanId.getText())) {
							test = false;
							MessageBox mb = new MessageBox(listPort.getShell(), SWT.ICON_ERROR);
							mb.setText("Error");
							mb.setMessage("VLAN ID or group name already in use!");
							mb.open();
						}
					}
				}
				// Reached only with valid input and a known row; the row index ends each OID in
				// the three maps.
				if (test && editedIndex[0] != -1) {
					final String grpName = txtName.getText();
					final String vidId = txtVlanId.getText();
					final HashMap<String, String> data1 = new HashMap<String, String>();
					// data1 carries the name, VID and member mask for the row, with the same
					// one-letter type prefixes used elsewhere.
					data1.put(".1.3.6.1.4.1.3181.16.1.3.1.3.1.2." + editedIndex[0], "s" + txtName.getText());
					data1.put(".1.3.6.1.4.1.3181.16.1.3.1.3.1.3." + editedIndex[0], "i" + txtVlanId.getText());
					String[] portList = listVlanPort.getItems();
					// x1..x5 are the five member bytes, one per group of eight ports.
					int x1 = 0, x2 = 0, x3 = 0, x4 = 0, x5 = 0, portNo;
					try {
						for (int i = 0; i < portList.length; i++) {
							portNo = -1;
							// "Port.m-p" entries become port (m-1)*8+p; for example "Port.2-3"
							// gives port 11, which sets 2^(11-8-1) = 4 in x2.
							if (portList[i].indexOf("Port.") != -1 && portList[i].indexOf("-") != -1) {
								String tmp = portList[i].replaceAll("Port.", "");
								String portVal[] = tmp.split("-");
								if (portVal.length == 2) {
									int module = Integer.parseInt(portVal[0]);
									int modulePort = Integer.parseInt(portVal[1]);
									portNo = Integer.parseInt(("" + (((module-1)*8) + modulePort)));
									if (portNo <= 8) x1 |= (int)Math.pow(2,portNo-1);
									else if (portNo <= 16) x2 |= (int)Math.pow(2,portNo-8-1);
									else if (portNo <= 24) x3 |= (int)Math.pow(2,portNo-16-1);
									else if (portNo <= 32) x4 |= (int)Math.pow(2,portNo-24-1);
									else x5 |= (int)Math.pow(2,portNo-32-1);
								}
							} else if (portList[i].indexOf("Trunk") != -1) {
								// A trunk adds every bit of its cached member mask to all five
								// bytes, so selecting "Trunk.N" includes all of its ports.
								int trunkNo = Integer.parseInt(portList[i].replace("Trunk.", ""));
								if (device.getDeviceHashMapDataSNMP().containsKey("swPortTrunkAggregatorMemberPorts." + trunkNo)) {
									String[] members = device.getDeviceHashMapDataSNMP().get("swPortTrunkAggregatorMemberPorts." + trunkNo).split(":");
									if (members.length == 5) {
										x1 |= Integer.parseInt(members[0], 16);
										x2 |= Integer.parseInt(members[1], 16);
										x3 |= Integer.parseInt(members[2], 16);
										x4 |= Integer.parseInt(members[3], 16);
										x5 |= Integer.parseInt(members[4], 16);
									}
								}
							}
						}
					} catch (Exception ex) {
						// A parse error is only logged; the masks keep whatever bits were set
						// before it.
						NmpLogManager.getLogManager().debugLog(ex);
					}
					// Bytes are written as lowercase hex without padding, for example 5 becomes
					// "5" and 0 becomes "0", matching the split and parse used when reading.
					String xx1 = Integer.toHexString(x1);
					String xx2 = Integer.toHexString(x2);
					String xx3 = Integer.toHexString(x3);
					String xx4 = Integer.toHexString(x4);
					String xx5 = Integer.toHexString(x5);
					data1.put(".1.3.6.1.4.1.3181.16.1.3.1.3.1.4." + editedIndex[0], "h" + xx1 + ":" + xx2 + ":" + xx3 + ":" + xx4 + ":"+ xx5 );
					final String portMembers = xx1 + ":" + xx2 + ":" + xx3 + ":" + xx4 + ":"+ xx5;
					final HashMap<String, String> data2 = new HashMap<String, String>();
					// data2 sets the row status to "i2" before the values and data3 sets it to
					// "i1" afterwards, so the row's values are written between those two status
					// writes.
					data2.put(".1.3.6.1.4.1.3181.16.1.3.1.3.1.5." + editedIndex[0], "i2");
					final HashMap<String, String> data3 = new HashMap<String, String>();
					data3.put(".1.3.6.1.4.1.3181.16.1.3.1.3.1.5." + editedIndex[0], "i1");
					// The send thread starts only when one of the first three bytes has a bit set;
					// otherwise nothing is sent and no event is raised.
					if (x1 != 0 || x2 != 0 || x3 != 0) {
						new Thread(new Runnable() {
							public void run() {
								if (!GuiDisplay.getDisplayInstance().isDisposed()) {
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {	
											EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt36") + " [Add/Edit VLAN grpName=" + grpName + "]", false);
										}
									});
								}
								DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
								// Each send runs only if the previous one succeeded; a skipped
								// send keeps its flag true, so the combined result is false
								// exactly when one send failed.
								boolean test1 = sender.setSELVEVIODeviceData(data2, 1);
								boolean test2 = true;
								boolean test3 = true;
								if (test1) test2 = sender.setSELVEVIODeviceData(data1, 1);
								if (test1 && test2) test3 = sender.setSELVEVIODeviceData(data3, 1);
								// The cache is updated only when all three sends succeed; status
								// "1" makes the row appear in the rebuilt list.
								if (test1 && test2 && test3) {
									device.getDeviceHashMapDataSNMP().put("vlanPortBasedIndex." + editedIndex[0], "" + editedIndex[0]);
									device.getDeviceHashMapDataSNMP().put("vlanPortBasedGroupName." + editedIndex[0], grpName);
									device.getDeviceHashMapDataSNMP().put("vlanPortBasedVid." + editedIndex[0], vidId);
									device.getDeviceHashMapDataSNMP().put("vlanPortBasedMembers." + editedIndex[0], portMembers);
									device.getDeviceHashMapDataSNMP().put("vlanPortBasedStatus." + editedIndex[0], "1");
								}
								// The refresh runs whether or not the sends succeeded, so the form
								// is cleared even after a failure.
								if (listVlan != null && !listVlan.isDisposed()) {
									listVlan.getDisplay().syncExec(new Runnable() {
					    				public void run() {	
					    					if (listVlan != null && !listVlan.isDisposed()) {
					    						listVlan.removeAll();
					    						vidIndex.clear();
					    					    // Rebuilds vidIndex from the cache so a newly added
					    					    // row is picked up by the select and delete
					    					    // handlers.
					    					    for (int i = 1; i <= 4094; i++) if (device.getDeviceHashMapDataSNMP().containsKey("vlanPortBasedIndex." + i)) vidIndex.add(i);
					    					    for (int i = 0; i < vidIndex.size(); i++) {
					    							if (device.getDeviceHashMapDataSNMP().containsKey("vlanPortBasedGroupName." + vidIndex.get(i)) && 
					    									device.getDeviceHashMapDataSNMP().containsKey("vlanPortBasedStatus." + vidIndex.get(i)) &&
					    									device.getDeviceHashMapDataSNMP().get("vlanPortBasedStatus." + vidIndex.get(i)).equals("1") &&
					    									device.getDeviceHashMapDataSNMP().containsKey("vlanPortBasedVid." + vidIndex.get(i)))
					    								listVlan.add(device.getDeviceHashMapDataSNMP().get("vlanPortBasedGroupName." + vidIndex.get(i)) + " -> vid=" + device.getDeviceHashMapDataSNMP().get("vlanPortBasedVid." + vidIndex.get(i)));
					    					    }
					    					    // Clears the form and its stored index, so the next
					    					    // Add/Edit adds a new row unless a VLAN is selected
					    					    // again.
					    					    txtName.setText("");
						    					txtVlanId.setText("");
						    					txtVlanId.setData("index", null);
						    					listPort.removeAll();
						    				    int grpNo = 0;
						    				    // Here the available port list is rebuilt with the
						    				    // scan limit of 18.
						    				    for (int i = 1; i <= 18; i++) {
						    				    	if (!device.getDeviceHashMapDataSNMP().containsKey("swPortMgtPortName." + i)) break;
						    				    	grpNo++;
						    				    }
						    				    for (int i = 1; i <= grpNo; i++) {
						    				    	if (device.getDeviceHashMapDataSNMP().containsKey("swPortMgtPortName." + i)) listPort.add(device.getDeviceHashMapDataSNMP().get("swPortMgtPortName." + i));
						    				    }
						    					listVlanPort.removeAll();
					    					}
					    				}
									});
								}
								// Non-short-circuit AND of the three flags; the result is the same
								// as && because all three are plain booleans.
								final boolean testFin = test1&test2&test3;
								if (!GuiDisplay.getDisplayInstance().isDisposed()) {
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {	
											if (testFin)
												EventManager.getEventManager().deviceEvent(device, 8, ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt37") + " " + ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt40") + " [Add/Edit VLAN grpName=" + grpName + "]", false);
											else EventManager.getEventManager().deviceEvent(device, 9, ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt37") + " " + ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt41") + " [Add/Edit VLAN grpName=" + grpName + "]", false);
										}
									});
								}
								
							}
						}).start();
				    }
				}
			}
		});
	    
		c.layout();
        c.pack();
        c.getShell().pack();
        c.getShell().layout();
	}
	
	/**
	 * Builds the 802.1Q editor: a per-port table of link type, untagged VID and tagged VIDs with
	 * one Apply, and beside it a list of VLAN groups whose name can be changed or which can be
	 * deleted. Apply and Delete both rebuild this editor from the cache when they finish,
	 * replacing every widget made here.
	 */
	private void createIee802Group(Composite c, final DeviceObject device)  {
		// Dispose first so a rebuild after an apply replaces the old editor instead of adding a
		// second one.
		if (vlanEditGrp != null) vlanEditGrp.dispose();
		c.setLayout(new FillLayout());
		vlanEditGrp = new Group(c, SWT.NONE);
	    vlanEditGrp.setText("IEEE 802.1Q");
	    GridLayout gl = new GridLayout();
	    gl.numColumns = 2;
	    gl.makeColumnsEqualWidth = false;
	    GridData gd = new GridData();
	    gd.grabExcessHorizontalSpace = true;
	    gd.grabExcessVerticalSpace = true;
	    gd.horizontalAlignment = SWT.FILL;
	    gd.verticalAlignment = SWT.FILL;
	    // Left-hand group with the per-port table.
	    Group grp = new Group(vlanEditGrp,SWT.NONE);
	    grp.setLayoutData(gd);
	    
	    GridLayout glGrp = new GridLayout();
	    // Eight columns hold two ports per grid row, four cells each, which is why the header
	    // labels appear twice.
	    glGrp.numColumns = 8;
	    glGrp.makeColumnsEqualWidth = false;
	    GridData gdGrp = new GridData();
	    Label l = new Label(grp, SWT.NONE);
	    l.setText("Port");
	    l.setLayoutData(gdGrp);
	    gdGrp = new GridData();
	    l = new Label(grp, SWT.NONE);
	    l.setText("Link type");
	    l.setLayoutData(gdGrp);
	    gdGrp = new GridData();
	    l = new Label(grp, SWT.NONE);
	    l.setText("Untagged Vid");
	    l.setLayoutData(gdGrp);
	    gdGrp = new GridData();
	    l = new Label(grp, SWT.NONE);
	    l.setText("Tagged Vids (i.e 1,2,3-6)");
	    l.setLayoutData(gdGrp);
	    gdGrp = new GridData();
	    l = new Label(grp, SWT.NONE);
	    l.setText("Port");
	    l.setLayoutData(gdGrp);
	    gdGrp = new GridData();
	    l = new Label(grp, SWT.NONE);
	    l.setText("Link type");
	    l.setLayoutData(gdGrp);
	    gdGrp = new GridData();
	    l = new Label(grp, SWT.NONE);
	    l.setText("Untagged Vid");
	    l.setLayoutData(gdGrp);
	    gdGrp = new GridData();
	    l = new Label(grp, SWT.NONE);
	    l.setText("Tagged Vids (i.e 1,2,3-6)");
	    l.setLayoutData(gdGrp);
	    
	    gdGrp = new GridData();
	    gdGrp.grabExcessHorizontalSpace = true;
	    gdGrp.horizontalAlignment = SWT.FILL;
	    gdGrp.horizontalSpan = 8;
	    l = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
	    l.setLayoutData(gdGrp);
	    
	    // Counts consecutive vlanIEEE8021QIndex keys from 1, stopping at the first gap or after
	    // 26; that count sets the number of table rows and array sizes.
	    int numGroups = 0;
	    for (int i = 1; i <= 26; i++) {
	    	if (!device.getDeviceHashMapDataSNMP().containsKey("vlanIEEE8021QIndex." + i)) break;
	    	numGroups++;
	    }
	    // Arrays indexed from 0 for port i-1 so the Apply handler and the per-combo listeners can
	    // reach each port's widgets.
	    final Combo cbLinkType[] = new Combo[numGroups];
	    final Text txtUntagged[] = new Text[numGroups];
	    final Text txtTagged[] = new Text[numGroups];
	    for (int i = 1; i <= numGroups; i++) {
	    	gdGrp = new GridData();
		    l = new Label(grp, SWT.NONE);
		    l.setLayoutData(gdGrp);
		    // The port label stays blank when no port name is cached.
		    if (device.getDeviceHashMapDataSNMP().containsKey("vlanIEEE8021QPortName." + i)) l.setText(device.getDeviceHashMapDataSNMP().get("vlanIEEE8021QPortName." + i));
		    gdGrp = new GridData();
		    cbLinkType[i-1] = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
		    cbLinkType[i-1].add("Access link");
		    cbLinkType[i-1].add("Trunk link");
		    cbLinkType[i-1].add("Hybrid link");
		    cbLinkType[i-1].setLayoutData(gdGrp);
		    if (device.getDeviceHashMapDataSNMP().containsKey("vlanIEEE8021QLinkType." + i)) {
		    	try {
		    		// Cached link type 1..3 maps to combo position 0..2; a value that is not a
		    		// number selects "Access link".
		    		int x = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("vlanIEEE8021QLinkType." + i));
			    	cbLinkType[i-1].select(x-1);
		    	} catch (Exception e) {
		    		cbLinkType[i-1].select(0);
		    	}		    	
		    } else cbLinkType[i-1].select(0);
		    gdGrp = new GridData();
		    gdGrp.widthHint = 90;
		    txtUntagged[i-1] = new Text(grp, SWT.BORDER);
		    txtUntagged[i-1].setLayoutData(gdGrp);
		    // A cached untagged VID of "0" is shown as an empty field.
		    if (device.getDeviceHashMapDataSNMP().containsKey("vlanIEEE8021QUntaggedVid." + i) && !device.getDeviceHashMapDataSNMP().get("vlanIEEE8021QUntaggedVid." + i).equals("0")) txtUntagged[i-1].setText(device.getDeviceHashMapDataSNMP().get("vlanIEEE8021QUntaggedVid." + i));
		    gdGrp = new GridData();
		    gdGrp.widthHint = 90;
		    txtTagged[i-1] = new Text(grp, SWT.BORDER);
		    txtTagged[i-1].setLayoutData(gdGrp);
		    // That fixed placeholder string from the cache is shown as an empty field rather than
		    // as a list of VIDs.
		    if (device.getDeviceHashMapDataSNMP().containsKey("vlanIEEE8021QTaggedVids." + i) && !device.getDeviceHashMapDataSNMP().get("vlanIEEE8021QTaggedVids." + i).equals("No available tagged vid.")) txtTagged[i-1].setText(device.getDeviceHashMapDataSNMP().get("vlanIEEE8021QTaggedVids." + i));
		    // Access enables only the untagged VID, trunk only the tagged VIDs, and hybrid both;
		    // the enabled state later decides which values Apply sends.
		    if (cbLinkType[i-1].getSelectionIndex() == 0) {
				txtUntagged[i-1].setEnabled(true);
				txtTagged[i-1].setEnabled(false);
			} else if (cbLinkType[i-1].getSelectionIndex() == 1) {
				txtUntagged[i-1].setEnabled(false);
				txtTagged[i-1].setEnabled(true);
			} else {
				txtUntagged[i-1].setEnabled(true);
				txtTagged[i-1].setEnabled(true);
			}
			// Final copy of the loop index so each combo listener updates its own port's fields.
			final int ii = i;
			
			cbLinkType[i-1].addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					if (cbLinkType[ii-1].getSelectionIndex() == 0) {
						txtUntagged[ii-1].setEnabled(true);
						txtTagged[ii-1].setEnabled(false);
					} else if (cbLinkType[ii-1].getSelectionIndex() == 1) {
						txtUntagged[ii-1].setEnabled(false);
						txtTagged[ii-1].setEnabled(true);
					} else {
						txtUntagged[ii-1].setEnabled(true);
						txtTagged[ii-1].setEnabled(true);
					}
				}
			});
	    }

	    gdGrp = new GridData();
	    gdGrp.grabExcessHorizontalSpace = true;
	    gdGrp.horizontalAlignment = SWT.FILL;
	    gdGrp.horizontalSpan = 8;
	    l = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
	    l.setLayoutData(gdGrp);
	    
	    gdGrp = new GridData();
	    gdGrp.grabExcessHorizontalSpace = true;
	    gdGrp.horizontalAlignment = SWT.FILL;
	    gdGrp.horizontalSpan = 8;
	    final Button btApplyPorts = new Button(grp, SWT.PUSH);
	    btApplyPorts.setText("Apply");
	    btApplyPorts.setLayoutData(gdGrp);
	    
	    // Sends every port's link type and VID values, then reloads device data and rebuilds the
	    // editor.
	    btApplyPorts.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Both maps are keyed by the port number as a string ("1", "2", ...); each value
				// is the OID map for that port.
				final HashMap<String, HashMap<String, String>> data1 = new HashMap<String, HashMap<String,String>>();
				final HashMap<String, HashMap<String, String>> data2 = new HashMap<String, HashMap<String,String>>();
				for (int i = 0; i < cbLinkType.length; i++) {
					HashMap<String, String> tmp = new HashMap<String, String>();
					// Link type is sent as the combo position plus one, for example "Trunk link"
					// as "i2".
					tmp.put(".1.3.6.1.4.1.3181.16.1.3.1.4.1.3." + (i+1), "i" + (cbLinkType[i].getSelectionIndex()+1));
					data1.put("" + (i+1), tmp);
					
					tmp = new HashMap<String, String>();
					// Only fields enabled for the chosen link type are put in the map, so a trunk
					// port sends tagged VIDs and no untagged VID.
					if (txtUntagged[i].isEnabled()) {
						tmp.put(".1.3.6.1.4.1.3181.16.1.3.1.4.1.4." + (i+1), "i" + txtUntagged[i].getText());
					}
					if (txtTagged[i].isEnabled()) {
						tmp.put(".1.3.6.1.4.1.3181.16.1.3.1.4.1.5." + (i+1), "s" + txtTagged[i].getText());
					}
					data2.put("" + (i+1), tmp);
				}
				new Thread(new Runnable() {
					public void run() {
						if (!GuiDisplay.getDisplayInstance().isDisposed()) {
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								public void run() {	
									EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt36") + " [802.1Q Vlan configuration]", false);
								}
							});
						}
						DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
						boolean test = true;
						// Ports are processed in HashMap key order, which is not numeric order;
						// the first failed send stops the loop and later ports are not sent.
						Object[] keySet = data1.keySet().toArray();
						for (int i = 0; i < keySet.length; i++) {
							// The link type is sent before that port's VIDs and its cached value
							// is updated only on success.
							test = sender.setSELVEVIODeviceData(data1.get(keySet[i]), 1);
							if (test) device.getDeviceHashMapDataSNMP().put("vlanIEEE8021QLinkType." + keySet[i], data1.get(keySet[i]).get(".1.3.6.1.4.1.3181.16.1.3.1.4.1.3." + keySet[i]).substring(1));
							else break;
							// The VID map for the port is sent next; a failure ends the loop with
							// test false.
							test = sender.setSELVEVIODeviceData(data2.get(keySet[i]), 1);
							if (test) {
								if (data2.get(keySet[i]).containsKey(".1.3.6.1.4.1.3181.16.1.3.1.4.1.4." + keySet[i])) device.getDeviceHashMapDataSNMP().put("vlanIEEE8021QUntaggedVid." + keySet[i], data2.get(keySet[i]).get(".1.3.6.1.4.1.3181.16.1.3.1.4.1.4." + keySet[i]).substring(1));
								if (data2.get(keySet[i]).containsKey(".1.3.6.1.4.1.3181.16.1.3.1.4.1.5." + keySet[i])) device.getDeviceHashMapDataSNMP().put("vlanIEEE8021QTaggedVids." + keySet[i], data2.get(keySet[i]).get(".1.3.6.1.4.1.3181.16.1.3.1.4.1.5." + keySet[i]).substring(1));
							} else break;
						}
						final boolean testFin = test;
						if (!GuiDisplay.getDisplayInstance().isDisposed()) {
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								public void run() {	
									if (testFin)
										EventManager.getEventManager().deviceEvent(device, 8, ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt37") + " " + ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt40") + " [802.1Q Vlan configuration]", false);
									else EventManager.getEventManager().deviceEvent(device, 9, ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt37") + " " + ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt41") + " [802.1Q Vlan configuration]", false);
								}
							});
						}
						// Runs after the result event even if a send failed; devicePoolData is
						// called on this thread before the rebuild is posted to the UI thread.
						if (btApplyPorts != null && !btApplyPorts.isDisposed()) {
							device.devicePoolData();
							btApplyPorts.getDisplay().syncExec(new Runnable() {
			    				public void run() {	
			    					createIee802Group(c, device);
			    				}
			    			});
						}
					}
				}).start();
			}
		});
		
	    grp.setLayout(glGrp);
	    gd = new GridData();
	    gd.grabExcessHorizontalSpace = true;
	    gd.grabExcessVerticalSpace = true;
	    gd.horizontalAlignment = SWT.FILL;
	    gd.verticalAlignment = SWT.FILL;
	    // Right-hand group with the list of 802.1Q VLAN groups and the rename and delete controls.
	    grp = new Group(vlanEditGrp,SWT.NONE);
	    grp.setLayoutData(gd);
	    glGrp = new GridLayout();
	    // Four columns: the list spans two of them and three rows, leaving two columns for the
	    // name and VID fields and the buttons.
	    glGrp.numColumns = 4;
	    glGrp.makeColumnsEqualWidth = false;
	    gdGrp = new GridData();
	    gdGrp.horizontalSpan = 2;
	    gdGrp.verticalSpan = 3;
	    gdGrp.widthHint = 85;
	    gdGrp.grabExcessVerticalSpace = true;
	    gdGrp.verticalAlignment = SWT.FILL;
	    final List listGrpVlan = new List(grp, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.SINGLE);
	    listGrpVlan.setLayoutData(gdGrp);
	    // Lists every index 1..4094 that has both a cached group VID and name, as "name -> vid=N".
	    for (int i = 1; i <= 4094; i++) {
	    	if (device.getDeviceHashMapDataSNMP().containsKey("vlanIEEE8021QGroupVid." + i) && device.getDeviceHashMapDataSNMP().containsKey("vlanIEEE8021QGroupName." + i))
	    		listGrpVlan.add(device.getDeviceHashMapDataSNMP().get("vlanIEEE8021QGroupName." + i) + " -> vid=" + device.getDeviceHashMapDataSNMP().get("vlanIEEE8021QGroupVid." + i));
	    }
	    
	    gdGrp = new GridData();
	    gdGrp.grabExcessVerticalSpace = true;
	    gdGrp.verticalAlignment = GridData.END;
	    l = new Label(grp, SWT.NONE);
	    l.setText("Group name");
	    l.setLayoutData(gdGrp);
	    gdGrp = new GridData();
	    gdGrp.widthHint = 50;
	    gdGrp.grabExcessVerticalSpace = true;
	    gdGrp.verticalAlignment = GridData.END;
	    final Text txtGrpName = new Text(grp, SWT.BORDER);
	    txtGrpName.setLayoutData(gdGrp);
	    gdGrp = new GridData();
	    l = new Label(grp, SWT.NONE);
	    l.setText("VID");
	    l.setLayoutData(gdGrp);
	    gdGrp = new GridData();
	    gdGrp.widthHint = 50;
	    // The VID is read-only, so only the group name can be changed here.
	    final Text txtGrpVid = new Text(grp, SWT.BORDER | SWT.READ_ONLY);
	    txtGrpVid.setLayoutData(gdGrp);
	    
	    gdGrp = new GridData();
	    gdGrp.horizontalSpan = 2;
	    gdGrp.grabExcessHorizontalSpace = true;
	    gdGrp.horizontalAlignment = SWT.FILL;
	    gdGrp.grabExcessVerticalSpace = true;
	    gdGrp.verticalAlignment = SWT.BEGINNING;
	    final Button btApplyGrp = new Button(grp, SWT.PUSH);
	    btApplyGrp.setText("Apply");
	    // Apply and Delete stay disabled until a group is selected.
	    btApplyGrp.setEnabled(false);
	    btApplyGrp.setLayoutData(gdGrp);
	    
	    gdGrp = new GridData();
	    gdGrp.grabExcessHorizontalSpace = true;
	    gdGrp.horizontalAlignment = SWT.FILL;
	    gdGrp.horizontalSpan = 2;
	    final Button btGrpDelete = new Button(grp, SWT.PUSH);
	    btGrpDelete.setText("Delete");
	    btGrpDelete.setLayoutData(gdGrp);
	    btGrpDelete.setEnabled(false);

	    grp.setLayout(glGrp);
	    
	    // Splits the selected label at " -> vid=" into name and VID and enables the buttons; a
	    // label without that marker fills both fields with empty text.
	    listGrpVlan.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (listGrpVlan.getSelection() != null) {
					if (listGrpVlan.getSelection().length == 1) {
						String selection = listGrpVlan.getSelection()[0];
						// The marker is 8 characters long, so the VID starts 8 past its index; for
						// "lan -> vid=10" the name is "lan" and the VID "10".
						String grpName = selection.indexOf(" -> vid=") != -1 ? selection.substring(0, selection.indexOf(" -> vid=")) : "";
						String grpVid = selection.indexOf(" -> vid=") != -1 ? selection.substring(selection.indexOf(" -> vid=") + 8) : "";
						txtGrpName.setText(grpName);
						txtGrpVid.setText(grpVid);
						btApplyGrp.setEnabled(true);
						btGrpDelete.setEnabled(true);
					}
				}
			}
	    });
	    
	    // Renames the selected group by writing the name text to its row, updating the cached name
	    // and the list label on success.
	    btApplyGrp.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (listGrpVlan.getSelection() != null) {
					if (listGrpVlan.getSelection().length == 1) {
						final String oldString = listGrpVlan.getSelection()[0];
						// The row index sent is the list position plus one, so the list order is
						// taken as the device's row numbering.
						final int selectionIndex = listGrpVlan.getSelectionIndex() + 1;
						final String newName = txtGrpName.getText();
						final String newVid = txtGrpVid.getText();
						final HashMap<String, String> data = new HashMap<String, String>();
						// Name is sent with the string prefix "s"; the VID is not sent.
						data.put(".1.3.6.1.4.1.3181.16.1.3.1.5.1.2." + selectionIndex, "s" + newName);
						new Thread(new Runnable() {
							public void run() {
								if (!GuiDisplay.getDisplayInstance().isDisposed()) {
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {	
											EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt36") + " [802.1Q Vlan Group Name vid=" + newVid + "]", false);
										}
									});
								}
								DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
								boolean test = sender.setSELVEVIODeviceData(data, 1);
								// On success the cached name becomes the sent text without its
								// prefix.
								if (test) device.getDeviceHashMapDataSNMP().put("vlanIEEE8021QGroupName." + selectionIndex, data.get(".1.3.6.1.4.1.3181.16.1.3.1.5.1.2." + selectionIndex).substring(1));
								
								final boolean testFin = test;
								if (!GuiDisplay.getDisplayInstance().isDisposed()) {
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {	
											if (testFin) {
												EventManager.getEventManager().deviceEvent(device, 8, ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt37") + " " + ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt40") + " [802.1Q Vlan Group Name vid=" + newVid + "]", false);
												// The entry is found again by its old text because
												// the list may have changed while the send ran.
												int index = listGrpVlan.indexOf(oldString);
												if (index != -1) listGrpVlan.setItem(index, newName + " -> vid=" + newVid);
											} else EventManager.getEventManager().deviceEvent(device, 9, ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt37") + " " + ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt41") + " [802.1Q Vlan Group Name vid=" + newVid + "]", false);
										}
									});
								}
							}
						}).start();
					}
				}
			}
	    });
	    
	    // Deletes the selected group by writing a status value to its row, then removes it from
	    // the cache and list and rebuilds the editor.
	    btGrpDelete.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (listGrpVlan.getSelection() != null) {
					if (listGrpVlan.getSelection().length == 1) {
						String oldString = listGrpVlan.getSelection()[0];
						// The VID is taken from the label only to name the group in the event
						// messages.
						final String grpVid = oldString.indexOf(" -> vid=") != -1 ? oldString.substring(oldString.indexOf(" -> vid=") + 8) : "";
						// As for rename, the list position plus one is used as the row index.
						final int selectionIndex = listGrpVlan.getSelectionIndex() + 1;
						// Item count captured before the send, used as the last index to shift in
						// the cache.
						final int count = listGrpVlan.getItemCount();
						final HashMap<String, String> data = new HashMap<String, String>();
						// Writes "i2" to column 3 of the group's row.
						data.put(".1.3.6.1.4.1.3181.16.1.3.1.5.1.3." + selectionIndex, "i2");
						new Thread(new Runnable() {
							public void run() {
								if (!GuiDisplay.getDisplayInstance().isDisposed()) {
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {	
											EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt36") + " [802.1Q Delete Vlan Group vid=" + grpVid + "]", false);
										}
									});
								}
								DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
								boolean test = sender.setSELVEVIODeviceData(data, 1);
								// On success the row's three cached keys are removed and each
								// later row is moved down by one, so cached indexes again run
								// 1..count-1 in list order. For example deleting row 2 of 4 moves
								// rows 3 and 4 to 2 and 3.
								if (test) {
									device.getDeviceHashMapDataSNMP().remove("vlanIEEE8021QGroupVid." + selectionIndex);
									device.getDeviceHashMapDataSNMP().remove("vlanIEEE8021QGroupName." + selectionIndex);
									device.getDeviceHashMapDataSNMP().remove("vlanIEEE8021QGroupStatus." + selectionIndex);
									// shift the following entries down by one index
									for (int i = selectionIndex + 1; i <= count; i++) {
										// A missing key reads as null here and is stored as null
										// under the lower index.
										String data1 = device.getDeviceHashMapDataSNMP().get("vlanIEEE8021QGroupVid." + i);
										String data2 = device.getDeviceHashMapDataSNMP().get("vlanIEEE8021QGroupName." + i);
										String data3 = device.getDeviceHashMapDataSNMP().get("vlanIEEE8021QGroupStatus." + i);
										device.getDeviceHashMapDataSNMP().remove("vlanIEEE8021QGroupVid." + i);
										device.getDeviceHashMapDataSNMP().remove("vlanIEEE8021QGroupName." + i);
										device.getDeviceHashMapDataSNMP().remove("vlanIEEE8021QGroupStatus." + i);
										device.getDeviceHashMapDataSNMP().put("vlanIEEE8021QGroupVid." + (i-1), data1);
										device.getDeviceHashMapDataSNMP().put("vlanIEEE8021QGroupName." + (i-1), data2);
										device.getDeviceHashMapDataSNMP().put("vlanIEEE8021QGroupStatus." + (i-1), data3);
									}
								}
								final boolean testFin = test;
								if (!GuiDisplay.getDisplayInstance().isDisposed()) {
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {	
											if (testFin) {
												EventManager.getEventManager().deviceEvent(device, 8, ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt37") + " " + ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt40") + " [802.1Q Delete Vlan Group vid=" + grpVid + "]", false);
												// Removes the entry at the captured position and
												// clears the form, with both buttons disabled until
												// the next selection.
												listGrpVlan.remove(selectionIndex-1);
												txtGrpName.setText("");
												txtGrpVid.setText("");
												btApplyGrp.setEnabled(false);
												btGrpDelete.setEnabled(false);
											} else EventManager.getEventManager().deviceEvent(device, 9, ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt37") + " " + ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt41") + " [802.1Q Delete Vlan Group vid=" + grpVid + "]", false);
										}
									});
								}
								// The rebuild runs after the result event whether or not the
								// delete succeeded.
								if (btApplyPorts != null && !btApplyPorts.isDisposed()) {
									device.devicePoolData();
									btApplyPorts.getDisplay().syncExec(new Runnable() {
					    				public void run() {	
					    					createIee802Group(c, device);
					    				}
					    			});
								}
							}
						}).start();
					}
				}
			}
	    });
	    
		// Set after both groups exist so the two-column grid places them side by side.
		vlanEditGrp.setLayout(gl);
		c.layout();
        c.pack();
        c.getShell().pack();
        c.getShell().layout();
	}
	
	/**
	 * Used for the "disabled" mode and for any mode that has no editor: it removes the current
	 * editor and shrinks the dialog.
	 */
	private void createDisabledGroup(Composite c) {
		// Disposes the editor group, so the composite is left with no children.
		if (vlanEditGrp != null) vlanEditGrp.dispose();
		// With no children the null layout packs c to its minimum size, after which the shell is
		// packed again to fit.
		c.setLayout(null);
		c.pack();
        c.getShell().pack();
        c.getShell().layout();
	}
}
