/*
 * Builds a modal SWT dialog that shows and changes the VLAN setup of one managed switch. It reads
 * current values from the device's SNMP data map and writes changes back through
 * DeviceGetSetDataSNMP. The top group holds the VLAN mode, GVRP and management VLAN ID. Below it
 * one editing panel is swapped in to match the mode: a port-based VLAN table editor, a per-port
 * IEEE 802.1Q editor with a VLAN group list, or nothing when VLANs are disabled. Every write runs
 * on a background thread, logs events through EventManager, mirrors its successful changes into
 * the device's map and updates widgets on the UI thread via syncExec.
 */
package com.selvevio.device.expertLineSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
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

/**
 * Instances keep only the mode panel container and the current panel between calls; the rest of
 * the dialog lives in locals and in closures inside displayExpertSwitchWindow.
 */
public class SwitchExpertWindowVlanSettings {
	
		/**
		 * Container placed between the settings group and the Close group; it is assigned when the
		 * dialog opens and handed to every create*Group call, including those made later from
		 * listeners and background threads.
		 */
		private Composite c = null; 
		/**
		 * The mode panel now shown inside c. Each builder disposes it before making a new one, so
		 * at most one panel lives in the container at a time.
		 */
		private Group vlanEditGrp = null; 
		
	/**
	 * Opens the dialog for the given device and returns only after the user closes it, because the
	 * method runs its own event loop at the end. The top-level reads allow the device's SNMP map
	 * to be null and then fall back to defaults.
	 */
	public void displayExpertSwitchWindow(final Shell parentShell, final DeviceObject device) {
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		// Application-modal, so the rest of the application is blocked while the dialog is open;
		// the title shows the device address and the icon is taken from the parent.
		final Shell sh = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.TITLE | SWT.APPLICATION_MODAL);
		sh.setText("VLAN - " + device.getDeviceAddress());
		// Places the dialog near the top middle of the parent; for example a parent at x=200,
		// y=100 with width 800 puts the dialog at (200+400-100, 120) = (500, 120).
		sh.setLocation(parentShell.getLocation().x + parentShell.getSize().x/2 - 100 , parentShell.getLocation().y + 20);
		sh.setImage(parentShell.getImage());
		// One column, so the settings group, the panel container c and the Close group stack
		// vertically in the order they are created; the layout is attached to the shell only at
		// the end, just before pack.
		GridLayout shGl = new GridLayout();
		shGl.numColumns = 1;
		shGl.makeColumnsEqualWidth = true;
		shGl.marginHeight = 5;
		shGl.marginWidth = 5;
		GridData shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = GridData.FILL;
		Group grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(shGd);
		GridLayout grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = true;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		GridData grpGd = new GridData();
		Label l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt279"));//vlan mode
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.horizontalAlignment = GridData.BEGINNING;
		// Item order is relied on everywhere: index 0 is port-based, 1 is IEEE 802.1Q and 2 is
		// disabled. The device value is always the index plus one, both when reading it here and
		// when writing it on Apply.
		final Combo cbVlanMode = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
		cbVlanMode.add(al.bundle.getString("info.txt573"));//port based setup
		cbVlanMode.add("IEEE 802.1Q");
		cbVlanMode.add(al.bundle.getString("info.txt425"));//disabled
		cbVlanMode.setLayoutData(grpGd);
		// A cached mode of "2" selects index 1 (802.1Q). A missing map, a missing key or a value
		// that does not parse as an integer all fall back to the disabled entry.
		if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("vlanOperationMode.0")) {
			try {
				int x = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("vlanOperationMode.0"));
				cbVlanMode.select(x-1);
			}catch(Exception e) {cbVlanMode.select(2);} 
		}else {
			cbVlanMode.select(2);//disabled
		}
		
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt593"));//GVRP
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.horizontalAlignment = GridData.BEGINNING;
		final Button btGvrp = new Button(grp, SWT.CHECK);
		btGvrp.setLayoutData(grpGd);
		
		// GVRP is ticked only when the cached value is exactly "1"; any other value, or a missing
		// key, leaves the box unticked.
		if(device.getDeviceHashMapDataSNMP() != null) {
			if(device.getDeviceHashMapDataSNMP().containsKey("vlanGVRP.0")) {
				if(device.getDeviceHashMapDataSNMP().get("vlanGVRP.0").equals("1")) {
					btGvrp.setSelection(true);
				}
			}
		}
		
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt594"));//Management VLan ID
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.widthHint = 50;
		grpGd.horizontalAlignment = GridData.BEGINNING;
		final Text txtMgntVlanId = new Text(grp, SWT.BORDER);
		txtMgntVlanId.setLayoutData(grpGd);
		// Without a cached management VLAN ID the field shows "0"; the value is shown as stored,
		// with no parsing.
		if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("vlanMgtVID.0")) {
			txtMgntVlanId.setText(device.getDeviceHashMapDataSNMP().get("vlanMgtVID.0"));
		}else {
			txtMgntVlanId.setText("0");
		}
		
		grpGd = new GridData();
		grpGd.horizontalSpan = 2;
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		Label line = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
		line.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.horizontalSpan = 2;
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		Button btApp = new Button(grp, SWT.PUSH);
		btApp.setText(al.bundle.getString("global.buttonApply"));//apply
		btApp.setLayoutData(grpGd);
		// Apply sends the mode first and, only in 802.1Q mode, the GVRP and management VID values;
		// on success it rebuilds the panel below for the chosen mode.
		btApp.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
					// OID parts chosen by device model: the defaults apply unless the type matches
					// one of the listed models, and only the 8TX_OLD model changes both parts. For
					// a 6TX the mode OID becomes .1.3.6.1.4.1.3181.17.1.3.3.1.1.0. They are
					// one-element final arrays so the anonymous classes can read them.
					final String[] devId = {"1"};
					final String[] devType = {"17"};
					if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX) {
						devId[0] = "1";
					}else if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD) {
						devId[0] = "64";
						devType[0] = "303";
					}else if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX) {
						devId[0] = "3";
					}else if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX) {
						devId[0] = "2";
					}
					final HashMap<String, String> data1 = new HashMap<String, String>();
					// Values are prefixed with a type letter; the cache keeps them without it,
					// which is why substring(1) is used when mirroring. Example: IEEE 802.1Q
					// selected gives index 1 and the value "i2".
					data1.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.1.1.0","i"+(cbVlanMode.getSelectionIndex()+1));
					final HashMap<String, String> data2 = new HashMap<String, String>();
					// GVRP and the management VID are sent only when 802.1Q is selected, the one
					// mode in which their widgets are enabled; a ticked box becomes "i1", an
					// unticked one "i2".
					if(cbVlanMode.getSelectionIndex() == 1) {
						data2.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.1.2.0","i"+(btGvrp.getSelection()?"1":"2"));
					}
					final HashMap<String, String> data3 = new HashMap<String, String>();
					if(cbVlanMode.getSelectionIndex() == 1) {
						// The management VID is sent as the typed text behind the "i" prefix, e.g.
						// "10" becomes "i10".
						data3.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.1.3.0","i"+txtMgntVlanId.getText());
					}
					// thread set data
					new Thread(new Runnable() {
						// Runs the SNMP writes off the UI thread; event logging and widget access
						// are passed back to the shared display with syncExec, each guarded by a
						// check that the display still exists.
						public void run() {
							
							if(!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36")+" [Vlan mode]", false);
									}});}
							//set all
							DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
							// Writes happen in the order mode, GVRP, management VID. Each later
							// write is attempted only if the one before succeeded, each success
							// updates its cache key, and test ends up holding the result of the
							// last write attempted.
							boolean test = sender.setSELVEVIODeviceData(data1, 1);
							if(test && data1.containsKey(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.1.1.0")) {
								device.getDeviceHashMapDataSNMP().put("vlanOperationMode.0", data1.get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.1.1.0").substring(1));
							}
							if(test && data2.size() > 0) {
								test = sender.setSELVEVIODeviceData(data2, 1);
								if(test && data2.containsKey(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.1.2.0")) {
									device.getDeviceHashMapDataSNMP().put("vlanGVRP.0", data2.get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.1.2.0").substring(1));
								}
							}
							if(test && data3.size() > 0) {
								test = sender.setSELVEVIODeviceData(data3, 1);
								if(test && data3.containsKey(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.1.3.0")) {
									device.getDeviceHashMapDataSNMP().put("vlanMgtVID.0", data3.get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.1.3.0").substring(1));
								}
							}
							
							// Copied into a final local so the UI-thread Runnable can read the
							// outcome.
							final boolean testFin = test;
							if(!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								public void run() {
									if(testFin) 
									{
										EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37")+ " "+al.bundle.getString("msg.txt40")+ " [Vlan mode]", false);
										// The panel is rebuilt from the combo's current selection
										// only while the dialog is still open. This matters
										// because the mode listener shows a mode's panel only once
										// the cache holds that mode, which is set just above.
										if(sh != null && !sh.isDisposed()) {
											if(cbVlanMode.getSelectionIndex() == 0) {
												createPortBasedGroup(c, device);
											}else if(cbVlanMode.getSelectionIndex() == 1) {
												createIee802Group(c, device);
											}else {
												createDisabledGroup(c);
											}
										}
									} 
									else 
									{
										EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+ " "+al.bundle.getString("msg.txt41")+ " [Vlan mode]", false);
									}
								}
								});
							}
						}}).start();
			}
		} );
		

		// The group's layout is set after its children exist; SWT lays them out in creation order,
		// two per row.
		grp.setLayout(grpGl);
		
		GridData editShGridData = new GridData();
		editShGridData.grabExcessHorizontalSpace = true;
		editShGridData.horizontalAlignment = GridData.FILL;
		// Created after the settings group, so under the one-column shell layout it sits below it
		// and above the Close group.
		c = new Composite(sh, SWT.NONE);
		c.setLayoutData(editShGridData);
		// Same enable rule as the mode listener below: GVRP and management VID are editable only
		// in 802.1Q mode.
		if(cbVlanMode.getSelectionIndex() == 1) {
			btGvrp.setEnabled(true);
			txtMgntVlanId.setEnabled(true);
		}else {
			btGvrp.setEnabled(false);
			txtMgntVlanId.setEnabled(false);
		}
		// The first panel follows the mode read from the device, e.g. a cached "1" opens the
		// port-based editor.
		if(cbVlanMode.getSelectionIndex() == 0) {
			createPortBasedGroup(c, device);
		}else if(cbVlanMode.getSelectionIndex() == 1) {
			createIee802Group(c, device);
		}else {
			createDisabledGroup(c);
		}
		
		// A mode's panel appears only when the newly selected mode equals the mode cached for the
		// device; any other choice shows the empty disabled panel. Example: the device reports 1
		// (port-based), the user picks 802.1Q, and no panel appears until Apply succeeds. If the
		// map has no vlanOperationMode key the panel is left unchanged.
		cbVlanMode.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(cbVlanMode.getSelectionIndex() == 1) {
					btGvrp.setEnabled(true);
					txtMgntVlanId.setEnabled(true);
				}else {
					btGvrp.setEnabled(false);
					txtMgntVlanId.setEnabled(false);
				}
				if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("vlanOperationMode.0")) {
					try {
						int x = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("vlanOperationMode.0"));
						if( ((x-1) == 0) && (cbVlanMode.getSelectionIndex() == 0)) {
							createPortBasedGroup(c, device);
						}else if( ((x-1) == 1) && (cbVlanMode.getSelectionIndex() == 1)) {
							createIee802Group(c, device);
						}else {
							createDisabledGroup(c);
						}
					}catch(Exception ex) {
						createDisabledGroup(c);
					} 
				}
			}
		} );
		
		
		

		// Third group, holding only the Close button and spanning the shell width.
		shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = GridData.FILL;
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
		grpGd.horizontalAlignment = GridData.FILL;
		Button btClose = new Button(grp, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));//close
		btClose.setLayoutData(grpGd);
		btClose.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
					// Closing disposes the shell, which ends the event loop below and lets
					// displayExpertSwitchWindow return.
					sh.close();
			}
		} );
		
		// Layout and pack must come after all children are created so the shell is sized to its
		// content.
		sh.setLayout(shGl);
		sh.pack();
		sh.open();
		// Modal event loop: dispatches events and sleeps while idle until the shell is disposed.
		while(!sh.isDisposed()) {
			if(! GuiDisplay.getDisplayInstance().readAndDispatch()) {
				GuiDisplay.getDisplayInstance().sleep();}
		}
	}
	
	/**
	 * Builds the port-based panel: a list of VLAN rows on the left, an editor for name, VID and
	 * member ports on the right, and Delete below the list. Rows live in the cache as
	 * vlanPortBased*.N with table index N from 1 to 4094, and only rows whose status is "1" are
	 * listed. The map must not be null here.
	 */
	private void createPortBasedGroup(Composite c,final DeviceObject device) {
		// Removing the previous panel first keeps a single panel inside c.
		if(vlanEditGrp != null) {vlanEditGrp.dispose();}
		// FillLayout makes the single panel fill the container.
		c.setLayout(new FillLayout());
		vlanEditGrp = new Group(c, SWT.NONE);
		vlanEditGrp.setText(ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt573"));//Port based setup
		// create port based group
		GridLayout gl = new GridLayout();
		gl.numColumns = 2;
		gl.makeColumnsEqualWidth = false;
		
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		gd.verticalAlignment = GridData.FILL;
		gd.widthHint = 100;
		
		final List listVlan = new List(vlanEditGrp, SWT.V_SCROLL | SWT.H_SCROLL | SWT.SINGLE | SWT.BORDER);// vlan list 
		listVlan.setLayoutData(gd);
		//fill list
		final ArrayList<Integer> vidIndex = new ArrayList<Integer>();
		// vidIndex collects, in ascending order, the table indexes that have a vlanPortBasedIndex
		// key. The listeners below share it: delete removes from it and a save rebuilds it.
		for(int i = 1; i <= 4094 ; i++ ) {
			if(device.getDeviceHashMapDataSNMP().containsKey("vlanPortBasedIndex."+i)) {
				vidIndex.add(i);// add index
			}
		}
		
		// Each shown row is rendered as "name -> vid=N". The selection and delete handlers find
		// the row again by rebuilding this exact string, so two rows with the same name and VID
		// would both resolve to the first.
		for(int i = 0; i < vidIndex.size() ; i++ ) {
			if(device.getDeviceHashMapDataSNMP().containsKey("vlanPortBasedGroupName."+vidIndex.get(i))
					&& device.getDeviceHashMapDataSNMP().containsKey("vlanPortBasedStatus."+vidIndex.get(i)) ) {
				String x = device.getDeviceHashMapDataSNMP().get("vlanPortBasedStatus."+vidIndex.get(i));
				if(x.equals("1") && device.getDeviceHashMapDataSNMP().containsKey("vlanPortBasedVid."+vidIndex.get(i))) {
					listVlan.add(device.getDeviceHashMapDataSNMP().get("vlanPortBasedGroupName."+vidIndex.get(i))+" -> vid="+
					device.getDeviceHashMapDataSNMP().get("vlanPortBasedVid."+vidIndex.get(i)));
				}
			}
		}
		gd = new GridData();
		gd.verticalSpan = 2;
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		gd.verticalAlignment = GridData.FILL;
		// The action group takes the right column and spans two rows, so Delete lands in the left
		// column under the list.
		final Group grpAction = new Group(vlanEditGrp, SWT.NONE);// action group
		grpAction.setLayoutData(gd);
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		final Button btDelete = new Button(vlanEditGrp, SWT.PUSH);// delete button
		btDelete.setText(ApplicationLogic.getApplicationLogicInstance().bundle.getString("main.menu.del"));//delete
		btDelete.setLayoutData(gd);
		vlanEditGrp.setLayout(gl);
		
		
		
		// action group
		
		GridLayout glAction = new GridLayout();
		// Three columns: free ports, the add/remove buttons, and VLAN members.
		glAction.numColumns = 3;
		glAction.makeColumnsEqualWidth = false;
		
		GridData gdAction = new GridData();
		Label l = new Label(grpAction, SWT.NONE);
		l.setText(ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt595"));//group name
		l.setLayoutData(gdAction);
		gdAction = new GridData();
		gdAction.horizontalSpan = 2;
		gdAction.widthHint = 70;
		gdAction.horizontalAlignment = GridData.BEGINNING;
		final Text txtName = new Text(grpAction, SWT.BORDER);// name text
		txtName.setLayoutData(gdAction);
		gdAction = new GridData();
		l = new Label(grpAction, SWT.NONE);
		l.setText("Vlan ID");//Vlan ID
		l.setLayoutData(gdAction);
		gdAction = new GridData();
		gdAction.horizontalSpan = 2;
		gdAction.widthHint = 70;
		gdAction.horizontalAlignment = GridData.BEGINNING;
		final Text txtVlanId = new Text(grpAction, SWT.BORDER);// vlan id text
		txtVlanId.setLayoutData(gdAction);
		gdAction = new GridData();
		gdAction.grabExcessHorizontalSpace = true;
		gdAction.horizontalAlignment = GridData.FILL;
		gdAction.horizontalSpan = 3;
		Label line = new Label(grpAction, SWT.SEPARATOR | SWT.HORIZONTAL);
		line.setLayoutData(gdAction);
		
		// label ports
		gdAction = new GridData();
		gdAction.horizontalAlignment = GridData.CENTER;
		l = new Label(grpAction, SWT.NONE);
		l.setText(ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt563"));//Ports
		l.setLayoutData(gdAction);
		// label separator
		gdAction = new GridData();
		gdAction.horizontalAlignment = GridData.CENTER;
		l = new Label(grpAction, SWT.NONE);
		l.setText("<- - ->");//separator
		l.setLayoutData(gdAction);
		//label "VLAN members"
		gdAction = new GridData();
		gdAction.horizontalAlignment = GridData.CENTER;
		l = new Label(grpAction, SWT.NONE);
		l.setText("VLAN "+ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt596"));//members
		l.setLayoutData(gdAction);
		
		// list ports
		gdAction = new GridData();
		gdAction.verticalSpan = 2;
		gdAction.grabExcessHorizontalSpace = true;
		gdAction.horizontalAlignment = GridData.FILL;
		gdAction.grabExcessVerticalSpace = true;
		gdAction.verticalAlignment = GridData.FILL;
		// Holds ports that are not members of the VLAN being edited; entries move between this
		// list and the member list.
		final List listPort = new List(grpAction, SWT.BORDER | SWT.H_SCROLL);//port list
		listPort.setLayoutData(gdAction);
		// Counts port names from index 1 upward, at most 18, stopping at the first missing index;
		// names for ports 1 to 8 give grpNo 8, and the next loop adds those names in order.
		int grpNo = 0;
		for(int i=1; i<= 18; i++) {
			if(device.getDeviceHashMapDataSNMP().containsKey("swPortMgtPortName."+i)) {
				grpNo++;
			}else {
				break;
			}
		}
		for(int i=1; i<= grpNo; i++) {
			if(device.getDeviceHashMapDataSNMP().containsKey("swPortMgtPortName."+i)) {
					listPort.add(device.getDeviceHashMapDataSNMP().get("swPortMgtPortName."+i));
			}
		}
		//add - remove buttons
		gdAction = new GridData();
		gdAction.grabExcessHorizontalSpace = true;
		gdAction.horizontalAlignment = GridData.FILL;
		gdAction.grabExcessVerticalSpace = true;
		gdAction.verticalAlignment = GridData.END;
		final Button btAddPort = new Button(grpAction, SWT.PUSH);// ->
		btAddPort.setText(ApplicationLogic.getApplicationLogicInstance().bundle.getString("main.menu.add")+" ->");//add ->
		btAddPort.setLayoutData(gdAction);
		
		gdAction = new GridData();
		gdAction.verticalSpan = 2;
		gdAction.grabExcessHorizontalSpace = true;
		gdAction.horizontalAlignment = GridData.FILL;
		gdAction.grabExcessVerticalSpace = true;
		gdAction.verticalAlignment = GridData.FILL;
		final List listVlanPort = new List(grpAction, SWT.BORDER);//vlan members
		listVlanPort.setLayoutData(gdAction);
		
		
		gdAction = new GridData();
		gdAction.grabExcessHorizontalSpace = true;
		gdAction.horizontalAlignment = GridData.FILL;
		gdAction.grabExcessVerticalSpace = true;
		gdAction.verticalAlignment = GridData.BEGINNING;
		final Button btRemovePort = new Button(grpAction, SWT.PUSH);// <-
		btRemovePort.setText("<- "+ApplicationLogic.getApplicationLogicInstance().bundle.getString("main.menu.del"));//<- remove
		btRemovePort.setLayoutData(gdAction);
		
		
		
		
		//separator
		gdAction = new GridData();
		gdAction.grabExcessHorizontalSpace = true;
		gdAction.horizontalAlignment = GridData.FILL;
		gdAction.horizontalSpan = 3;
		line = new Label(grpAction, SWT.SEPARATOR | SWT.HORIZONTAL);
		line.setLayoutData(gdAction);
		//button add / edit
		gdAction = new GridData();
		gdAction.grabExcessHorizontalSpace = true;
		gdAction.horizontalAlignment = GridData.FILL;
		gdAction.horizontalSpan = 3;
		// One button serves both add and edit; the "index" data on txtVlanId picks the case, with
		// null meaning a new row.
		final Button btEditAddApply = new Button(grpAction, SWT.PUSH);
		btEditAddApply.setText(ApplicationLogic.getApplicationLogicInstance().bundle.getString("main.menu.add")+"/"+ApplicationLogic.getApplicationLogicInstance().bundle.getString("main.menu.edit"));//add/edit
		btEditAddApply.setLayoutData(gdAction);
		
		grpAction.setLayout(glAction);
		
		// Selecting a row loads its name and VID into the editor, stores its table index on
		// txtVlanId as "index" to switch the editor to edit mode, refills the free port list, then
		// moves the row's member ports and trunks into the member list.
		listVlan.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(listVlan.getSelectionCount() == 1) {
					final int[] index = {-1};
					for(int i = 0; i < vidIndex.size() ; i++ ) {
						if(device.getDeviceHashMapDataSNMP().containsKey("vlanPortBasedGroupName."+vidIndex.get(i))
								&& device.getDeviceHashMapDataSNMP().containsKey("vlanPortBasedStatus."+vidIndex.get(i)) ) {
							String status = device.getDeviceHashMapDataSNMP().get("vlanPortBasedStatus."+vidIndex.get(i));
							if(status.equals("1") && device.getDeviceHashMapDataSNMP().containsKey("vlanPortBasedVid."+vidIndex.get(i))) {
								if(listVlan.getItem(listVlan.getSelectionIndex()).equals(device.getDeviceHashMapDataSNMP().get("vlanPortBasedGroupName."+vidIndex.get(i))+" -> vid="+
									device.getDeviceHashMapDataSNMP().get("vlanPortBasedVid."+vidIndex.get(i)))) {
									// get index
									index[0] = vidIndex.get(i);
									txtName.setText(device.getDeviceHashMapDataSNMP().get("vlanPortBasedGroupName."+vidIndex.get(i)));
									txtVlanId.setText(device.getDeviceHashMapDataSNMP().get("vlanPortBasedVid."+vidIndex.get(i)));
									// This "index" data is what btEditAddApply reads to decide
									// between add and edit; delete and a finished save reset it to
									// null.
									txtVlanId.setData("index", index[0]);
									//remove all ports and members
									listPort.removeAll();
									listVlanPort.removeAll();
									//add all available ports 
									int grpNo = 0;
									for(int x2=1; x2<= 18; x2++) {
										if(device.getDeviceHashMapDataSNMP().containsKey("swPortMgtPortName."+x2)) {
											grpNo++;
										}else {
											break;
										}
									}
									for(int x2=1; x2<= grpNo; x2++) {
										if(device.getDeviceHashMapDataSNMP().containsKey("swPortMgtPortName."+x2)) {
											listPort.add(device.getDeviceHashMapDataSNMP().get("swPortMgtPortName."+x2));
										}
									}
									//add port members
									String portMembers = device.getDeviceHashMapDataSNMP().get("vlanPortBasedMembers."+vidIndex.get(i));
									// The member mask is three hex fields joined by colons,
									// covering ports 1-8, 9-16 and 17 upward. Example "5:2:0": "5"
									// is binary 101, giving ports 1 and 3; "2" is binary 10,
									// giving port 10.
									if(portMembers != null) {
										String[] members = portMembers.split(":");
										// A mask without exactly three fields leaves the member
										// list empty and every port in the free list.
										if(members.length == 3) {
											// A hex field that does not parse abandons the rest of
											// the decoding silently, leaving the lists as filled
											// so far.
											try {
												ArrayList<Integer> trunkPorts = new ArrayList<Integer>();
												//set port members
												for(int x = 0;x < 3;x++) {
													// The rightmost bit is the lowest port of the field;
													// only the bits present in the binary string are
													// visited, so leading zero bits need no handling.
													String bits = Integer.toBinaryString(Integer.parseInt(members[x],16));
													int startPort = 1;
													if(x == 0) {startPort = 1;}
													else if(x == 1) {startPort = 9;}
													else if(x == 2) {startPort = 17;}
													for(int y = startPort; y < (startPort+bits.length()) ;y++) {
														if(bits.charAt(bits.length()-1-(y-startPort)) == '1') {
															//port is member, remove from list and add to vlan
															String port = "";
															// Names are formed as "Port.0"+y up to 9 and
															// "Port."+y above. A member whose name is not in the
															// free list is taken to belong to a trunk and is
															// checked against the trunk masks below.
															if(y <= 9) {port = "Port.0"+y;}else {port = "Port."+y;}
															if(listPort.indexOf(port) != -1) {
																//port can be found in ports list, members can be removed and added to other group
																listPort.remove(port);// remove if can be removed
																listVlanPort.add(port);// add to members
															}else {
																// port is member of a trunk
																trunkPorts.add(y);
															}
														}
													}
												}
												//look to trunks for other ports
												for(int x = 1; x <= 4 ;x++ ) {
													// Checks trunk aggregators 1 to 4, each holding a
													// mask in the same three-field format. Example:
													// trunk 2 with "c:0:0" is binary 1100, ports 3 and
													// 4; if port 3 was set aside above, "Trunk.2" moves
													// to the member list.
													if(device.getDeviceHashMapDataSNMP().containsKey("swPortTrunkAggregatorMemberPorts."+x)) {
													String[] tmp = device.getDeviceHashMapDataSNMP().get("swPortTrunkAggregatorMemberPorts."+x).split(":");
													if(tmp != null && tmp.length == 3) {
														//search for ports
														String bits1 = Integer.toBinaryString(Integer.parseInt(tmp[0],16));
														String bits2 = Integer.toBinaryString(Integer.parseInt(tmp[1],16));
														String bits3 = Integer.toBinaryString(Integer.parseInt(tmp[2],16));
														for(int y = 0; y < trunkPorts.size() ; y++) {
															// bitIndex is the zero-based port number; 8 or 16 is
															// subtracted for the second and third fields. The
															// length checks skip bits that lie beyond a short
															// binary string instead of reading past it.
															int bitIndex = trunkPorts.get(y)-1;
															boolean test = false;
															if(trunkPorts.get(y) <= 8) {
																if(bits1.length() > bitIndex)
																if(bits1.charAt(bits1.length()-1-bitIndex) == '1') {
																	test = true;
																}
															}else if(trunkPorts.get(y) <= 16) {
																// second byte holds ports 9-16
																if(bits2.length() > bitIndex-8)
																if(bits2.charAt(bits2.length()-1-(bitIndex-8)) == '1') {
																	test = true;
																}
															}else {
																// third byte holds ports 17 and up
																if(bits3.length() > bitIndex-16)
																if(bits3.charAt(bits3.length()-1-(bitIndex-16)) == '1') {
																	test = true;
																}
															}
															if(test) {
																//is member of trunk
																if(listPort.indexOf("Trunk."+x) != -1) {
																	// The indexOf check makes a trunk move only once
																	// even when several of its ports are members.
																	listPort.remove("Trunk."+x);// remove if can be removed
																	listVlanPort.add("Trunk."+x);// add to members
																}
														}
													}
												}}}
											}catch(Exception e1) {}
										}
									}
									// Stops at the first row whose text matches the selection.
									break;
								}
							}
						}
					}
				}}} );
		
		
		btDelete.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(listVlan.getSelectionCount() == 1) {
					final int[] index = {-1};
					// The list position is captured now and used after the background write to
					// remove the item, guarded there by the current item count.
					final int[] selectionIndex = {listVlan.getSelectionIndex()};
					final String[] grpName = {""};
					
					for(int i = 0; i < vidIndex.size() ; i++ ) {
						if(device.getDeviceHashMapDataSNMP().containsKey("vlanPortBasedGroupName."+vidIndex.get(i))
								&& device.getDeviceHashMapDataSNMP().containsKey("vlanPortBasedStatus."+vidIndex.get(i)) ) {
							String x = device.getDeviceHashMapDataSNMP().get("vlanPortBasedStatus."+vidIndex.get(i));
							if(x.equals("1") && device.getDeviceHashMapDataSNMP().containsKey("vlanPortBasedVid."+vidIndex.get(i))) {
								if(listVlan.getItem(listVlan.getSelectionIndex()).equals(device.getDeviceHashMapDataSNMP().get("vlanPortBasedGroupName."+vidIndex.get(i))+" -> vid="+
										device.getDeviceHashMapDataSNMP().get("vlanPortBasedVid."+vidIndex.get(i)))) {
									// get index
									index[0] = vidIndex.get(i);
									grpName[0] = device.getDeviceHashMapDataSNMP().get("vlanPortBasedGroupName."+vidIndex.get(i)); 
									break;
								}
							}
						}
					}
					
					// If no cached row matches the selected text, index stays -1 and nothing is
					// sent or shown.
					if(index[0] != -1) {
						final String[] devId = {"1"};
						final String[] devType = {"17"};
						if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX) {
							devId[0] = "1";
						}else if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD) {
							devId[0] = "64";
							devType[0] = "303";
						}else if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX) {
							devId[0] = "3";
						}else if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX) {
							devId[0] = "2";
						}
						final HashMap<String, String> data1 = new HashMap<String, String>();
						// Deleting writes "i4" into the row's status column (.5) at its table
						// index; with the default OID parts and index 3 the key is
						// .1.3.6.1.4.1.3181.17.1.1.3.1.4.1.5.3.
						data1.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.1.4.1.5."+index[0],"i4");
						
						new Thread(new Runnable() {
							public void run() {
								
								if(!GuiDisplay.getDisplayInstance().isDisposed()) {
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt36")+" [Delete VLAN grpName="+grpName[0]+"]", false);
									}});}
								
								//set all
								DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
								boolean test = sender.setSELVEVIODeviceData(data1, 1);
								// On success all five cache keys of the row are removed, so the
								// free-index scan in add/edit sees the index as free again.
								if(test) {
									//delete entry
									device.getDeviceHashMapDataSNMP().remove("vlanPortBasedIndex."+index[0]);
									device.getDeviceHashMapDataSNMP().remove("vlanPortBasedGroupName."+index[0]);
									device.getDeviceHashMapDataSNMP().remove("vlanPortBasedVid."+index[0]);
									device.getDeviceHashMapDataSNMP().remove("vlanPortBasedMembers."+index[0]);
									device.getDeviceHashMapDataSNMP().remove("vlanPortBasedStatus."+index[0]);
									// The cast selects remove(Object), removing the table index
									// value rather than the element at that list position.
									vidIndex.remove((Integer)index[0]);
									if(listVlan != null && !listVlan.isDisposed()) {
										listVlan.getDisplay().syncExec(new Runnable() {
											public void run() {
												// The item is removed only if the list still has
												// that position; then the editor is cleared and edit
												// mode reset.
												if(listVlan != null && !listVlan.isDisposed() && listVlan.getItemCount() > selectionIndex[0]) {
													listVlan.remove(selectionIndex[0]);
												}
												txtName.setText("");
												txtVlanId.setText("");
												txtVlanId.setData("index", null);
												//remove all ports and members
												listPort.removeAll();
												//add all available ports 
												int grpNo = 0;
												for(int i=1; i<= 18; i++) {
													if(device.getDeviceHashMapDataSNMP().containsKey("swPortMgtPortName."+i)) {
														grpNo++;
													}else {
														break;
													}
												}
												for(int i=1; i<= grpNo; i++) {
													if(device.getDeviceHashMapDataSNMP().containsKey("swPortMgtPortName."+i)) {
														listPort.add(device.getDeviceHashMapDataSNMP().get("swPortMgtPortName."+i));
													}
												}
												//remove all ports and members
												listVlanPort.removeAll();
											}
										});
									}
								}
								final boolean testFin = test;
								if(!GuiDisplay.getDisplayInstance().isDisposed()) {
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										if(testFin) 
										{
											EventManager.getEventManager().deviceEvent(device, 8, ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt37")+ " "+ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt40")+ " [Delete VLAN grpName="+grpName[0]+"]", false);
											
										} 
										else 
										{
											EventManager.getEventManager().deviceEvent(device, 9, ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt37")+ " "+ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt41")+ " [Delete VLAN grpName="+grpName[0]+"]", false);
										}
									}});
								}
							}}).start();
					}
				}
				else {
					// Delete with no row selected only shows a warning.
					MessageBox mb = new MessageBox(listVlan.getShell(), SWT.ICON_WARNING);
					mb.setMessage(ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt597"));//Please select a group 
					mb.setText(ApplicationLogic.getApplicationLogicInstance().bundle.getString("global.error"));//error
					mb.open();
				}
				
				
				}} );
		
		// The selected items are taken as an array before the loop, so removing them from the list
		// does not disturb the iteration; Remove below mirrors this in the other direction.
		btAddPort.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(listPort.getSelectionCount() > 0) {
					String[] selection = listPort.getSelection();
					for(String item : selection) {
						listPort.remove(item);// remove
						listVlanPort.add(item);//vlan members
					}
				}}} );
		
		btRemovePort.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(listVlanPort.getSelectionCount() > 0) {
					String[] selection = listVlanPort.getSelection();
					for(String item : selection) {
						listVlanPort.remove(item);// remove
						listPort.add(item);//ports
					}
				}}} );
		
		// Validation runs in steps, each of which can clear test and show its own message:
		// non-blank name and VID, at least one member, VID range, then duplicates. Only a passing
		// chain with a usable table index reaches the write.
		btEditAddApply.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				boolean test = true;
				// Spaces are ignored here, so a name of only spaces counts as empty.
				if(txtName.getText().replace(" ", "").equals("") || txtVlanId.getText().replace(" ", "").equals("")) {
					test = false;
					MessageBox mb = new MessageBox(listPort.getShell(), SWT.ICON_ERROR);
					mb.setText(ApplicationLogic.getApplicationLogicInstance().bundle.getString("global.error"));//Error
					mb.setMessage(ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt598"));//Please enter a valid group name and vlan ID !
					mb.open();
				}
				if(listVlanPort.getItemCount() == 0) {
					test = false;
					MessageBox mb = new MessageBox(listPort.getShell(), SWT.ICON_ERROR);
					mb.setText(ApplicationLogic.getApplicationLogicInstance().bundle.getString("global.error"));//Error
					mb.setMessage(ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt599"));//Please add a port in members list !
					mb.open();
				}
				if(test) {
					try {
						// The VID must parse and lie in 1..4094: "4095" gives the range message
						// and "abc" gives the invalid-ID message.
						int vid = Integer.parseInt(txtVlanId.getText());
						if(!(vid >= 1 && vid <= 4094)) {
							test = false;
							MessageBox mb = new MessageBox(listPort.getShell(), SWT.ICON_ERROR);
							mb.setText(ApplicationLogic.getApplicationLogicInstance().bundle.getString("global.error"));//Error
							mb.setMessage("1 <= VID <= 4094!");
							mb.open();
						}
					}catch(Exception ed) {
						test = false;
						MessageBox mb = new MessageBox(listPort.getShell(), SWT.ICON_ERROR);
						mb.setText(ApplicationLogic.getApplicationLogicInstance().bundle.getString("global.error"));//Error
						mb.setMessage(ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt600"));//invalid vlan ID
						mb.open();
					}
				}
				
				// Stays -1 when validation failed, which blocks the write below.
				final int[] editedIndex = {-1};
				if(test) {
					//group names
					ArrayList<String> names = new ArrayList<String>();
					ArrayList<String> vids = new ArrayList<String>();
					int firstFree = -1;
					// Collects the names and VIDs of every row having both keys, whatever its
					// status, and the first index without them. Rows at 1, 2 and 4 give firstFree
					// 3; if all 4094 are used firstFree stays -1 and nothing is written, with no
					// message.
					for(int i = 1;i<=4094;i++) {
						if(device.getDeviceHashMapDataSNMP().containsKey("vlanPortBasedGroupName."+i) 
								&& device.getDeviceHashMapDataSNMP().containsKey("vlanPortBasedVid."+i)) {
							names.add(device.getDeviceHashMapDataSNMP().get("vlanPortBasedGroupName."+i));
							vids.add(device.getDeviceHashMapDataSNMP().get("vlanPortBasedVid."+i));
						}else if(firstFree == -1) {
							firstFree = i;// index starts at 1
						}
					}
					// A new row must not reuse any existing name or VID.
					if(txtVlanId.getData("index") == null) {
						editedIndex[0] = firstFree;
						if(names.contains(txtName.getText()) || vids.contains(txtVlanId.getText())) {
							//name already exists
							test = false;
							MessageBox mb = new MessageBox(listPort.getShell(), SWT.ICON_ERROR);
							mb.setText(ApplicationLogic.getApplicationLogicInstance().bundle.getString("global.error"));//Error
							mb.setMessage(ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt601"));//Group name or VID already exists !
							mb.open();
						}
					}else {
						// When editing, the row's own name and VID are dropped from the comparison
						// lists so keeping them unchanged is not a duplicate; ArrayList.remove
						// drops only the first equal entry.
						editedIndex[0] = (Integer)txtVlanId.getData("index");
						String oldName = "", oldVid="";
						if(device.getDeviceHashMapDataSNMP().containsKey("vlanPortBasedGroupName."+editedIndex[0]))
						{
							oldName = device.getDeviceHashMapDataSNMP().get("vlanPortBasedGroupName."+editedIndex[0]);
							names.remove(oldName);
						}
						if(device.getDeviceHashMapDataSNMP().containsKey("vlanPortBasedVid."+editedIndex[0]))
						{
							oldVid = device.getDeviceHashMapDataSNMP().get("vlanPortBasedVid."+editedIndex[0]);
							vids.remove(oldVid);
						}
						
						if(names.contains(txtName.getText()) || vids.contains(txtVlanId.getText())) {
							//name already exists
							test = false;
							MessageBox mb = new MessageBox(listPort.getShell(), SWT.ICON_ERROR);
							mb.setText(ApplicationLogic.getApplicationLogicInstance().bundle.getString("global.error"));//Error
							mb.setMessage(ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt601"));//Group name or VID already exists !
							mb.open();
						}
					}
					
				}
				if(test && editedIndex[0] != -1) {
					//set next data
					final String[] devId = {"1"};
					final String[] devType = {"17"};
					if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX) {
						devId[0] = "1";
					}else if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD) {
						devId[0] = "64";
						devType[0] = "303";
					}else if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX) {
						devId[0] = "3";
					}else if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX) {
						devId[0] = "2";
					}
					
					final String grpName = txtName.getText();
					final String vidId = txtVlanId.getText();
					
					final HashMap<String, String> data1 = new HashMap<String, String>();
					// Name and VID go to columns .2 and .3 of the chosen row, with "s" and "i"
					// type prefixes.
					data1.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.1.4.1.2."+editedIndex[0],"s"+txtName.getText());// name
					data1.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.1.4.1.3."+editedIndex[0],"i"+txtVlanId.getText());// vlan id
					String[] portList = listVlanPort.getItems();// get member ports
					// Each port sets one bit in its field: port 3 gives x1 |= 4, port 10 gives x2
					// |= 2 (bit 10-9), port 18 gives x3 |= 2. Ports 3 and 10 give "h4:2:0". A
					// trunk entry ORs in all three fields of its aggregator mask.
					int x1=0,x2=0,x3=0;
					// A name that does not parse is logged, and the mask built up to that point is
					// still used.
					try {
						for(int i = 0; i < portList.length ;i++) {
							int portNo = -1;
							if(portList[i].indexOf("Port.") != -1) {
								portNo = Integer.parseInt(portList[i].replace("Port.", ""));
								if(portNo <= 8) {
									x1 |= (int)Math.pow(2, portNo-1);
								}else if(portNo <= 16){
									x2 |= (int)Math.pow(2, portNo-8-1);
								}else {
									x3 |= (int)Math.pow(2, portNo-16-1);
								}
							}else if(portList[i].indexOf("Trunk.") != -1) {
								//convert to ports
								int trunkNo = Integer.parseInt(portList[i].replace("Trunk.", ""));
								if(device.getDeviceHashMapDataSNMP().containsKey("swPortTrunkAggregatorMemberPorts."+trunkNo)) {
									String[] members = device.getDeviceHashMapDataSNMP().get("swPortTrunkAggregatorMemberPorts."+trunkNo).split(":");
									if(members.length == 3) {
										x1 |= Integer.parseInt(members[0], 16);
										x2 |= Integer.parseInt(members[1], 16);
										x3 |= Integer.parseInt(members[2], 16);
									}
								}
							}
						}
					}catch(Exception ex) {NmpLogManager.getLogManager().debugLog(ex);} 
					
					// toHexString gives lowercase hex with no padding, e.g. 255 becomes "ff" and 0
					// becomes "0", matching the field format the selection handler parses.
					String xx1 = Integer.toHexString(x1); 
					String xx2 = Integer.toHexString(x2); 
					String xx3 = Integer.toHexString(x3);
					
					data1.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.1.4.1.4."+editedIndex[0],"h"+xx1+":"+xx2+":"+xx3);// member ports
					// The same mask without the "h" prefix is what the cache stores as the row's
					// members.
					final String portMembers = xx1+":"+xx2+":"+xx3;
					
					// entry status, written before and after the entry data
					final HashMap<String, String> data2 = new HashMap<String, String>();
					// Column .5 is the row status: "i2" goes first, then the entry data, then
					// "i1".
					data2.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.1.4.1.5."+editedIndex[0],"i2");
					final HashMap<String, String> data3 = new HashMap<String, String>();
					data3.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.1.4.1.5."+editedIndex[0],"i1");
					
					// Nothing is sent when the mask is zero, for example when the members are only
					// trunks whose masks are missing from the cache; no message is shown in that
					// case.
					if(x1 != 0 || x2 != 0 || x3 != 0) {
						
						new Thread(new Runnable() {
							public void run() {
								if(!GuiDisplay.getDisplayInstance().isDisposed()) {
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt36")+" [Ad/Edit VLAN grpName="+grpName+"]", false);
									}});
								}
								
								final boolean test1;
								boolean test2 = true;
								boolean test3 = true;
								//set all
								DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
								// The three writes run in order, each only if every earlier one
								// succeeded; the cache row, with status "1", is written only when
								// all three succeed.
								test1 = sender.setSELVEVIODeviceData(data2, 1);
								if(test1) {
									test2 = sender.setSELVEVIODeviceData(data1, 1);
								}
								if(test1 && test2) {
									test3 = sender.setSELVEVIODeviceData(data3, 1);
								}
								
								if(test1 && test2 && test3) {
									device.getDeviceHashMapDataSNMP().put("vlanPortBasedIndex."+editedIndex[0], ""+(editedIndex[0]));
									device.getDeviceHashMapDataSNMP().put("vlanPortBasedGroupName."+editedIndex[0], grpName);
									device.getDeviceHashMapDataSNMP().put("vlanPortBasedVid."+editedIndex[0], vidId);
									device.getDeviceHashMapDataSNMP().put("vlanPortBasedMembers."+editedIndex[0], portMembers);
									device.getDeviceHashMapDataSNMP().put("vlanPortBasedStatus."+editedIndex[0], "1");
								}
								
								// The list is rebuilt from the cache whatever the result, and the
								// editor is cleared back to add mode.
								if(listVlan != null && !listVlan.isDisposed()) {
									listVlan.getDisplay().syncExec(new Runnable() {
										public void run() {
											if(listVlan != null && !listVlan.isDisposed()) {
												listVlan.removeAll();
												vidIndex.clear();
												for(int i = 1; i <= 4094 ; i++ ) {
													if(device.getDeviceHashMapDataSNMP().containsKey("vlanPortBasedIndex."+i)) {
														vidIndex.add(i);// add index
													}
												}
												for(int i = 0; i < vidIndex.size() ; i++ ) {
													if(device.getDeviceHashMapDataSNMP().containsKey("vlanPortBasedGroupName."+vidIndex.get(i))
															&& device.getDeviceHashMapDataSNMP().containsKey("vlanPortBasedStatus."+vidIndex.get(i)) ) {
														String x = device.getDeviceHashMapDataSNMP().get("vlanPortBasedStatus."+vidIndex.get(i));
														if(x.equals("1") && device.getDeviceHashMapDataSNMP().containsKey("vlanPortBasedVid."+vidIndex.get(i))) {
															listVlan.add(device.getDeviceHashMapDataSNMP().get("vlanPortBasedGroupName."+vidIndex.get(i))+" -> vid="+
															device.getDeviceHashMapDataSNMP().get("vlanPortBasedVid."+vidIndex.get(i)));
														}
													}
												}
												
												txtName.setText("");
												txtVlanId.setText("");
												txtVlanId.setData("index", null);
												//remove all ports and members
												listPort.removeAll();
												//add all available ports 
												int grpNo = 0;
												for(int i=1; i<= 18; i++) {
													if(device.getDeviceHashMapDataSNMP().containsKey("swPortMgtPortName."+i)) {
														grpNo++;
													}else {
														break;
													}
												}
												for(int i=1; i<= grpNo; i++) {
													if(device.getDeviceHashMapDataSNMP().containsKey("swPortMgtPortName."+i)) {
														listPort.add(device.getDeviceHashMapDataSNMP().get("swPortMgtPortName."+i));
													}
												}
												//remove all ports and members
												listVlanPort.removeAll();
											}
										}
									});
								}
								final boolean testFin = test1 & test2 & test3;
								if(!GuiDisplay.getDisplayInstance().isDisposed()) {
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										if(testFin) 
										{
											EventManager.getEventManager().deviceEvent(device, 8, ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt37")+ " "+ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt40")+ " [Ad/Edit VLAN grpName="+grpName+"]", false);
											
										} 
										else 
										{
											EventManager.getEventManager().deviceEvent(device, 9, ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt37")+ " "+ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt41")+ " [Ad/Edit VLAN grpName="+grpName+"]", false);
										}
									}});
								}
							}}).start();
					}}
			}} );
		
		// Lays out and packs the container, then the shell, so the dialog resizes to the new
		// panel.
		c.layout();
		c.pack();
		c.getShell().pack();
		c.getShell().layout();
	}

	/**
	 * Builds the 802.1Q panel with two groups side by side: a per-port table of link type,
	 * untagged VID and allowed tagged VIDs with one Apply, and the list of VLAN groups with rename
	 * and delete. Its Apply and Delete re-read the device and call this method again, replacing
	 * the panel.
	 */
	private void createIee802Group(Composite c,final DeviceObject device) {
		if(vlanEditGrp != null) {vlanEditGrp.dispose();}
		c.setLayout(new FillLayout());
		vlanEditGrp = new Group(c, SWT.NONE);
		vlanEditGrp.setText("IEEE 802.1Q");
		GridLayout gl = new GridLayout();
		gl.numColumns = 2;
		gl.makeColumnsEqualWidth = false;
		
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		gd.verticalAlignment = GridData.FILL;
		
		Group grp = new Group(vlanEditGrp, SWT.NONE);
		grp.setLayoutData(gd);
		GridLayout glGrp = new GridLayout();
		glGrp.numColumns = 4;
		glGrp.makeColumnsEqualWidth = false;
		
		GridData gdGrp = new GridData();
		Label l = new Label(grp, SWT.NONE);
		l.setText(ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt151"));//port
		l.setLayoutData(gdGrp);
		gdGrp = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt602"));//Link type
		l.setLayoutData(gdGrp);
		gdGrp = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt603"));//Untagged vid
		l.setLayoutData(gdGrp);
		gdGrp = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt604")+" (i.e 1,2,3-6)");//allowed vids
		l.setLayoutData(gdGrp);
		gdGrp = new GridData();
		gdGrp.grabExcessHorizontalSpace = true;
		gdGrp.horizontalAlignment = GridData.FILL;
		gdGrp.horizontalSpan = 4;
		Label line = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
		line.setLayoutData(gdGrp);
		// ports groups
		int numGroups = 0;
		// Counts port rows from index 1 upward, at most 18, stopping at the first missing
		// vlanIEEE8021QIndex key; array slot i-1 holds the widgets of port i.
		for(int i = 0; i < 18 ;i++) {
			if(device.getDeviceHashMapDataSNMP().containsKey("vlanIEEE8021QIndex."+(i+1))) {
				numGroups++;
			}else {
				break;
			}
		}
		
		final Combo[] cbLinkType = new Combo[numGroups];
		Text[] txtUntagged = new Text[numGroups];
		Text[] txtTagged = new Text[numGroups];
		
		for(int portPos = 1; portPos <= numGroups; portPos++) {
			gdGrp = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setLayoutData(gdGrp);
			if(device.getDeviceHashMapDataSNMP().containsKey("vlanIEEE8021QPortName."+portPos)) {
				l.setText(device.getDeviceHashMapDataSNMP().get("vlanIEEE8021QPortName."+portPos));
			}
			gdGrp = new GridData();
			cbLinkType[portPos-1] = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
			// Item order gives the device value: index 0 Access, 1 Trunk, 2 General, stored as
			// index plus one. A missing or unparsable value selects Access.
			cbLinkType[portPos-1].add(ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt605"));//Access
			cbLinkType[portPos-1].add(ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt606"));//Trunk
			cbLinkType[portPos-1].add(ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt607"));//General
			cbLinkType[portPos-1].setLayoutData(gdGrp);
			if(device.getDeviceHashMapDataSNMP().containsKey("vlanIEEE8021QLinkType."+portPos)) {
				try {
				int x = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("vlanIEEE8021QLinkType."+portPos));
				cbLinkType[portPos-1].select(x-1);
				}catch(Exception e) {cbLinkType[portPos-1].select(0);} 
			}else {
				cbLinkType[portPos-1].select(0);
			}
			gdGrp = new GridData();
			gdGrp.widthHint = 90;
			txtUntagged[portPos-1] = new Text(grp, SWT.BORDER);
			txtUntagged[portPos-1].setLayoutData(gdGrp);
			// An untagged VID of "0" is shown as an empty field.
			if(device.getDeviceHashMapDataSNMP().containsKey("vlanIEEE8021QUntaggedVid."+portPos)
					&& !(device.getDeviceHashMapDataSNMP().get("vlanIEEE8021QUntaggedVid."+portPos).equals("0"))) {
				txtUntagged[portPos-1].setText(device.getDeviceHashMapDataSNMP().get("vlanIEEE8021QUntaggedVid."+portPos));
			}
			gdGrp = new GridData();
			gdGrp.widthHint = 90;
			txtTagged[portPos-1] = new Text(grp, SWT.BORDER);
			txtTagged[portPos-1].setLayoutData(gdGrp);
			// The device's placeholder text for "no tagged VIDs" is shown as an empty field.
			if(device.getDeviceHashMapDataSNMP().containsKey("vlanIEEE8021QTaggedVids."+portPos)
					&& !(device.getDeviceHashMapDataSNMP().get("vlanIEEE8021QTaggedVids."+portPos).equals("No available tagged vid."))) {
				txtTagged[portPos-1].setText(device.getDeviceHashMapDataSNMP().get("vlanIEEE8021QTaggedVids."+portPos));
			}
			
			// Access enables only the untagged VID, Trunk only the tagged list, General both; the
			// listener below applies the same rule on change.
			if(cbLinkType[portPos-1].getSelectionIndex() == 0) {
				txtUntagged[portPos-1].setEnabled(true);
				txtTagged[portPos-1].setEnabled(false);
			}else if(cbLinkType[portPos-1].getSelectionIndex() == 1) {
				txtUntagged[portPos-1].setEnabled(false);
				txtTagged[portPos-1].setEnabled(true);
			}else {
				txtUntagged[portPos-1].setEnabled(true);
				txtTagged[portPos-1].setEnabled(true);
			}
			
			// Final copy of the loop index so the listener addresses this port's widgets.
			final int groupIdx = portPos;
			cbLinkType[groupIdx-1].addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					if(cbLinkType[groupIdx-1].getSelectionIndex() == 0) {
						txtUntagged[groupIdx-1].setEnabled(true);
						txtTagged[groupIdx-1].setEnabled(false);
					}else if(cbLinkType[groupIdx-1].getSelectionIndex() == 1) {
						txtUntagged[groupIdx-1].setEnabled(false);
						txtTagged[groupIdx-1].setEnabled(true);
					}else {
						txtUntagged[groupIdx-1].setEnabled(true);
						txtTagged[groupIdx-1].setEnabled(true);
					}
				}} );
		}
		//apply button
		gdGrp = new GridData();
		gdGrp.grabExcessHorizontalSpace = true;
		gdGrp.horizontalAlignment = GridData.FILL;
		gdGrp.horizontalSpan = 4;
		line = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
		line.setLayoutData(gdGrp);
		gdGrp = new GridData();// apply button
		gdGrp.grabExcessHorizontalSpace = true;
		gdGrp.horizontalAlignment = GridData.FILL;
		gdGrp.horizontalSpan = 4;
		final Button btApplyPorts = new Button(grp, SWT.PUSH);
		btApplyPorts.setText(ApplicationLogic.getApplicationLogicInstance().bundle.getString("global.buttonApply"));//Apply
		btApplyPorts.setLayoutData(gdGrp);
		// Apply writes every port row and then reloads the panel from the device.
		btApplyPorts.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				//write data
				final String[] devId = {"1"};
				final String[] devType = {"17"};
				if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX) {
					devId[0] = "1";
				}else if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD) {
					devId[0] = "64";
					devType[0] = "303";
				}else if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX) {
					devId[0] = "3";
				}else if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX) {
					devId[0] = "2";
				}
				final HashMap<String, HashMap<String, String>> data1 = new HashMap<String, HashMap<String,String>>();
				final HashMap<String, HashMap<String, String>> data2 = new HashMap<String, HashMap<String,String>>();
				// For each port two maps keyed by the port number: the link type, and the VID
				// fields that are enabled. Example: port 2 set to Trunk sends "i2" for column .3
				// and "s" plus the tagged text for column .5, with no untagged value.
				for(int i = 0; i < cbLinkType.length ;i++) {
					HashMap<String, String> tmp = new HashMap<String, String>();
					tmp.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.1.5.1.3."+(i+1),"i"+(cbLinkType[i].getSelectionIndex()+1));
					data1.put(""+(i+1), tmp);
					tmp = new HashMap<String, String>();
					if(txtUntagged[i].isEnabled())
					tmp.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.1.5.1.4."+(i+1),"i"+txtUntagged[i].getText());
					// The tagged list goes as a string in the form hinted by the header, e.g.
					// "1,2,3-6".
					if(txtTagged[i].isEnabled())
					tmp.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.1.5.1.5."+(i+1),"s"+txtTagged[i].getText());
					data2.put(""+(i+1), tmp);
				}
				// thread set data
				new Thread(new Runnable() {
					public void run() {
						
						if(!GuiDisplay.getDisplayInstance().isDisposed()) {
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
							public void run() {
								EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt36")+" [802.1Q Vlan configuration]", false);
							}});}
						//set all
						DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
						boolean test = true;
						// Ports are written in the HashMap's key order, not ascending port order.
						// Per port the link type goes first, then the VIDs; the first failure
						// stops the loop, and test holds the last result.
						Object[] keySet = data1.keySet().toArray();
						for(int i = 0; i < keySet.length ; i++) {
							test = sender.setSELVEVIODeviceData(data1.get(keySet[i]), 1);
							if(test) {
								device.getDeviceHashMapDataSNMP().put("vlanIEEE8021QLinkType."+(keySet[i]),
										data1.get(keySet[i]).get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.1.5.1.3."+(keySet[i])).substring(1));
							}else {
								break;
							}
							test = sender.setSELVEVIODeviceData(data2.get(keySet[i]), 1);
							if(test) {
								// Only values actually sent are mirrored into the cache.
								if(data2.get(keySet[i]).containsKey(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.1.5.1.4."+(keySet[i])))
								device.getDeviceHashMapDataSNMP().put("vlanIEEE8021QUntaggedVid."+(keySet[i]),
										data2.get(keySet[i]).get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.1.5.1.4."+(keySet[i])).substring(1));
								if(data2.get(keySet[i]).containsKey(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.1.5.1.5."+(keySet[i])))
								device.getDeviceHashMapDataSNMP().put("vlanIEEE8021QTaggedVids."+(keySet[i]),
										data2.get(keySet[i]).get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.1.5.1.5."+(keySet[i])).substring(1));
							}else {
								break;
							}
						}
						final boolean testFin = test;
						if(!GuiDisplay.getDisplayInstance().isDisposed()) {
							GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
							public void run() {
								if(testFin) 
								{
									EventManager.getEventManager().deviceEvent(device, 8, ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt37")+ " "+ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt40")+ " [802.1Q Vlan configuration]", false);
									
								} 
								else 
								{
									EventManager.getEventManager().deviceEvent(device, 9, ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt37")+ " "+ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt41")+ " [802.1Q Vlan configuration]", false);
								}
							}});
						}
						
						// If the button still exists, devicePoolData is called on the device and
						// the panel is rebuilt on the UI thread; the rebuild disposes this panel,
						// this button included. This runs after a failure as well.
						if(btApplyPorts != null && !btApplyPorts.isDisposed()) {
							device.devicePoolData();
							btApplyPorts.getDisplay().syncExec(new Runnable() {
								public void run() {
									createIee802Group(c, device);
								}
							});
						}
					}}).start();
		}} );
		grp.setLayout(glGrp);
		// vlan group list
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.grabExcessVerticalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		gd.verticalAlignment = GridData.FILL;
		
		grp = new Group(vlanEditGrp, SWT.NONE);
		grp.setLayoutData(gd);
		glGrp = new GridLayout();
		glGrp.numColumns = 4;
		glGrp.makeColumnsEqualWidth = false;
		
		gdGrp = new GridData();
		
		gdGrp.horizontalSpan = 2;
		gdGrp.verticalSpan = 3;
		gdGrp.widthHint = 85;
		gdGrp.grabExcessVerticalSpace = true;
		gdGrp.verticalAlignment = SWT.FILL;
		// Group list with one selection at a time, spanning two columns and three rows on the
		// left.
		final List listGrpVlan = new List(grp, SWT.V_SCROLL | SWT.H_SCROLL | SWT.SINGLE | SWT.BORDER);
		listGrpVlan.setLayoutData(gdGrp);
		// create grp list
		for(int grpVlanIdx = 1;grpVlanIdx <= 4094 ; grpVlanIdx++) {
			// Lists every index that has both a name and a VID, as "name -> vid=N". Rename and
			// Delete address the row at list position + 1, which matches the cache index only
			// while indexes run from 1 without gaps; group delete shifts cache rows to keep them
			// so.
			if(device.getDeviceHashMapDataSNMP().containsKey("vlanIEEE8021QGroupVid."+grpVlanIdx)
					&& device.getDeviceHashMapDataSNMP().containsKey("vlanIEEE8021QGroupName."+grpVlanIdx)) {
				listGrpVlan.add(device.getDeviceHashMapDataSNMP().get("vlanIEEE8021QGroupName."+grpVlanIdx)+" -> vid="+
			device.getDeviceHashMapDataSNMP().get("vlanIEEE8021QGroupVid."+grpVlanIdx));
			}
		}
		
		gdGrp = new GridData();
		gdGrp.grabExcessVerticalSpace = true;
		gdGrp.verticalAlignment = GridData.END;
		l = new Label(grp, SWT.NONE);
		l.setText(ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt595"));//group name
		l.setLayoutData(gdGrp);
		gdGrp = new GridData();
		gdGrp.widthHint = 50;
		gdGrp.grabExcessVerticalSpace = true;
		gdGrp.verticalAlignment = GridData.END;
		final Text txtGrpName = new Text(grp, SWT.BORDER);// name text
		txtGrpName.setLayoutData(gdGrp);
		gdGrp = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText("VID");
		l.setLayoutData(gdGrp);
		gdGrp = new GridData();
		gdGrp.widthHint = 50;
		// Read-only: only the group name can be changed here.
		final Text txtGrpVid = new Text(grp, SWT.BORDER | SWT.READ_ONLY);// vid text
		txtGrpVid.setLayoutData(gdGrp);
		
		gdGrp = new GridData();
		gdGrp.horizontalSpan = 2;
		gdGrp.grabExcessHorizontalSpace = true;
		gdGrp.horizontalAlignment = GridData.FILL;
		gdGrp.grabExcessVerticalSpace = true;
		gdGrp.verticalAlignment = GridData.BEGINNING;
		final Button btApplyGrp = new Button(grp, SWT.PUSH);// Apply
		btApplyGrp.setText(ApplicationLogic.getApplicationLogicInstance().bundle.getString("global.buttonApply"));//Apply
		// Apply and Delete stay disabled until a group is selected.
		btApplyGrp.setEnabled(false);
		btApplyGrp.setLayoutData(gdGrp);
		
		gdGrp = new GridData();
		gdGrp.grabExcessHorizontalSpace = true;
		gdGrp.horizontalAlignment = GridData.FILL;
		gdGrp.horizontalSpan = 2;
		final Button btGrpDelete = new Button(grp, SWT.PUSH);
		btGrpDelete.setText(ApplicationLogic.getApplicationLogicInstance().bundle.getString("main.menu.del"));//Delete
		btGrpDelete.setLayoutData(gdGrp);
		btGrpDelete.setEnabled(false);
		
		grp.setLayout(glGrp);
		
		listGrpVlan.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Splits the entry at " -> vid=", whose length is 8; "lan1 -> vid=20" gives the
				// name "lan1" and the VID "20". Text without the separator leaves both fields
				// empty.
				if(listGrpVlan.getSelection() != null)
				if(listGrpVlan.getSelection().length == 1) {
					String selection = listGrpVlan.getSelection()[0];
					String grpName = "";
					if(selection.indexOf(" -> vid=") != -1) {
						grpName = selection.substring(0,selection.indexOf(" -> vid="));
					}
					String grpVid = "";
					if(selection.indexOf(" -> vid=") != -1) {
						grpVid = selection.substring(selection.indexOf(" -> vid=")+8);
					}
					
					txtGrpName.setText(grpName);
					txtGrpVid.setText(grpVid);
					btApplyGrp.setEnabled(true);
					btGrpDelete.setEnabled(true);
				}}} );
		btApplyGrp.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				//update changes
				final String[] devId = {"1"};
				final String[] devType = {"17"};
				if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX) {
					devId[0] = "1";
				}else if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD) {
					devId[0] = "64";
					devType[0] = "303";
				}else if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX) {
					devId[0] = "3";
				}else if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX) {
					devId[0] = "2";
				}
				if(listGrpVlan.getSelection() != null)
				if(listGrpVlan.getSelection().length == 1) {
					// The old text is kept so the entry can be found and replaced after the
					// background write.
					final String oldString = listGrpVlan.getSelection()[0];
					final int selectionIndex = listGrpVlan.getSelectionIndex()+1;
					final String newName = txtGrpName.getText();
					final String newVid = txtGrpVid.getText();
					final HashMap<String, String> data = new HashMap<String, String>();
					// Only the name is written, to column .2 of the group row at list position +
					// 1.
					data.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.1.6.1.2."+selectionIndex,"s"+newName);
					// thread set data
					new Thread(new Runnable() {
						public void run() {
							
							if(!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								public void run() {
									EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt36")+" [802.1Q Vlan Group Name vid="+newVid+"]", false);
								}});}
							//set all
							DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
							boolean test = sender.setSELVEVIODeviceData(data, 1);
							if(test) {
								device.getDeviceHashMapDataSNMP().put("vlanIEEE8021QGroupName."+selectionIndex,
										data.get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.1.6.1.2."+selectionIndex).substring(1));
							}
							
							final boolean testFin = test;
							if(!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								public void run() {
									if(testFin) 
									{
										EventManager.getEventManager().deviceEvent(device, 8, ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt37")+ " "+ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt40")+ " [802.1Q Vlan Group Name vid="+newVid+"]", false);
										// On success the entry is replaced in place with the new
										// name and the unchanged VID.
										int index = listGrpVlan.indexOf(oldString);
										if(index != -1) {
											listGrpVlan.setItem(index, newName+" -> vid="+newVid);
										}
									} 
									else 
									{
										EventManager.getEventManager().deviceEvent(device, 8, ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt37")+ " "+ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt41")+ " [802.1Q Vlan Group Name vid="+newVid+"]", false);
									}
									
								}});
							}
							
						}}).start();
				}}} );
		
		// Delete marks the group row at list position + 1 through its status column, then reloads
		// the panel.
		btGrpDelete.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				//update changes
				final String[] devId = {"1"};
				final String[] devType = {"17"};
				if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX) {
					devId[0] = "1";
				}else if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD) {
					devId[0] = "64";
					devType[0] = "303";
				}else if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX) {
					devId[0] = "3";
				}else if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX) {
					devId[0] = "2";
				}
				if(listGrpVlan.getSelection() != null)
				if(listGrpVlan.getSelection().length == 1) {
					final String oldString = listGrpVlan.getSelection()[0];
					// The VID is only used in the event messages.
					final String grpVid = oldString.indexOf(" -> vid=") != -1
							? oldString.substring(oldString.indexOf(" -> vid=")+8) : "";
					final int selectionIndex = listGrpVlan.getSelectionIndex()+1;
					// The item count is taken now to bound the cache shift after the write.
					final int count = listGrpVlan.getItemCount();
					final HashMap<String, String> data = new HashMap<String, String>();
					// Deleting writes "i2" into the group's status column (.3).
					data.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".3.1.6.1.3."+selectionIndex,"i2");
					// thread set data
					new Thread(new Runnable() {
						public void run() {
							
							if(!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								public void run() {
									EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt36")+" [802.1Q Delete Vlan Group vid="+grpVid+"]", false);
								}});}
							//set all
							DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
							boolean test = sender.setSELVEVIODeviceData(data, 1);
							if(test) {
								device.getDeviceHashMapDataSNMP().remove("vlanIEEE8021QGroupVid."+selectionIndex);
								device.getDeviceHashMapDataSNMP().remove("vlanIEEE8021QGroupName."+selectionIndex);
								device.getDeviceHashMapDataSNMP().remove("vlanIEEE8021QGroupStatus."+selectionIndex);
								// Moves every later row down one index in the cache. Example:
								// count 5, delete position 2, so rows 3, 4 and 5 become 2, 3 and 4
								// and the keys at 5 are gone.
								for(int i = selectionIndex+1; i <= count; i++) {
									String data1 = device.getDeviceHashMapDataSNMP().get("vlanIEEE8021QGroupVid."+i);
									String data2 = device.getDeviceHashMapDataSNMP().get("vlanIEEE8021QGroupName."+i);
									String data3 = device.getDeviceHashMapDataSNMP().get("vlanIEEE8021QGroupStatus."+i);
									device.getDeviceHashMapDataSNMP().remove("vlanIEEE8021QGroupVid."+i);
									device.getDeviceHashMapDataSNMP().remove("vlanIEEE8021QGroupName."+i);
									device.getDeviceHashMapDataSNMP().remove("vlanIEEE8021QGroupStatus."+i);
									device.getDeviceHashMapDataSNMP().put("vlanIEEE8021QGroupVid."+(i-1), data1);
									device.getDeviceHashMapDataSNMP().put("vlanIEEE8021QGroupName."+(i-1), data2);
									device.getDeviceHashMapDataSNMP().put("vlanIEEE8021QGroupStatus."+(i-1), data3);
								}
							}
							final boolean testFin = test;
							if(!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								public void run() {
									if(testFin) 
									{
										EventManager.getEventManager().deviceEvent(device, 8, ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt37")+ " "+ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt40")+ " [802.1Q Delete Vlan Group vid="+grpVid+"]", false);
										// The list entry is removed, the fields are cleared and
										// both buttons are disabled until a new selection.
										listGrpVlan.remove(selectionIndex-1);
										txtGrpName.setText("");
										txtGrpVid.setText("");
										btApplyGrp.setEnabled(false);
										btGrpDelete.setEnabled(false);
									} 
									else 
									{
										EventManager.getEventManager().deviceEvent(device, 8, ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt37")+ " "+ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt41")+ " [802.1Q Delete Vlan Group vid="+grpVid+"]", false);
									}
									
								}});
							}
							
							// As with port Apply, the device data is reloaded and the panel
							// rebuilt whatever the result, as long as the panel still exists.
							if(btApplyPorts != null && !btApplyPorts.isDisposed()) {
								device.devicePoolData();
								btApplyPorts.getDisplay().syncExec(new Runnable() {
									public void run() {
										createIee802Group(c, device);
									}
								});
							}
						}}).start();
				}}} );
		
		vlanEditGrp.setLayout(gl);
		c.layout();
		c.pack();
		c.getShell().pack();
		c.getShell().layout();
	}
	
	/**
	 * Shows no panel for the disabled mode: disposes the current one, removes the container's
	 * layout and packs the shell so the dialog shrinks.
	 */
	private void createDisabledGroup(Composite c) {
		if(vlanEditGrp != null) {vlanEditGrp.dispose();}
		c.setLayout(null);
		c.pack();
		c.getShell().pack();
		c.getShell().layout();
	}
	
}
