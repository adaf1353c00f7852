/*
 * Builds a modal SWT dialog for editing a device's 802.1Q VLAN setup over SNMP, in three stacked
 * groups: a scrollable table of static VLANs with an add row beneath it, a per-port table of PVID,
 * priority, ingress filtering and acceptable frame types, and a close button. Initial values come
 * from the device's cached SNMP map, keyed by a column OID with the VLAN ID or interface index
 * appended. Each Add, Apply or Delete handler builds its SNMP writes on the UI thread and runs
 * them on a new thread through DeviceGetSetDataSNMP. After each successful write it mirrors the
 * value into the cached map. Event logging, message boxes and widget changes go back to the UI
 * thread through syncExec, and displayConfigWindow blocks in its own event loop until the dialog
 * is disposed.
 */
package com.selvevio.device.scalance.config;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.scalance.ScalanceHelper;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.gui.MsgBox;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Holds no per-window state: every widget and value is local to displayConfigWindow or captured by
 * the anonymous listeners, so each call builds an independent dialog.
 */
public class ScalanceVlanGeneralConfig {

	/**
	 * Application singleton; only its resource bundle is used here, for button captions and event
	 * texts.
	 */
	final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
	
	/**
	 * Column OIDs of the static VLAN table, each ending in a dot so the VLAN ID can be appended;
	 * VID 10 gives .1.3.6.1.2.1.17.7.1.4.3.1.1.10 for the name column. The same strings serve as
	 * keys in the device's cached SNMP map.
	 */
	final String dot1qVlanStaticNameOid = ".1.3.6.1.2.1.17.7.1.4.3.1.1.";
	/**
	 * The egress, forbidden and untagged columns hold port bit lists; ScalanceHelper reads and
	 * edits them by interface index, and new lists start from eight colon-separated zero octets.
	 */
	final String dot1qVlanStaticEgressPortsOid = ".1.3.6.1.2.1.17.7.1.4.3.1.2.";
	final String dot1qVlanForbiddenEgressPortsOid = ".1.3.6.1.2.1.17.7.1.4.3.1.3.";
	final String dot1qVlanStaticUntaggedPortsOid = ".1.3.6.1.2.1.17.7.1.4.3.1.4.";
	/**
	 * Row status column; written first and last when a VLAN is created, and alone when one is
	 * deleted.
	 */
	final String dot1qVlanStaticRowStatusOid = ".1.3.6.1.2.1.17.7.1.4.3.1.5.";
	
	
	/**
	 * Opens the dialog for one device and does not return until the user closes it, because the
	 * loop at the end runs the display's event dispatch itself. The deviceData map fetched first
	 * is captured by every listener for initial and fallback values. If it is null, no VLAN rows
	 * and no port rows are built.
	 */
	public void displayConfigWindow(Shell parentShell, DeviceObject device) {
		HashMap<String, String> deviceData = device.getDeviceHashMapDataSNMP();
		Shell sh = new Shell(parentShell, SWT.MODELESS | SWT.DIALOG_TRIM
				| SWT.APPLICATION_MODAL);
		sh.setText("VLAN - " + device.getDeviceAddress());
		// Places the dialog near the parent's horizontal middle, shifted 100 pixels left, and 20
		// pixels below the parent's top; a parent at x=100 with width 800 puts it at x=400.
		sh.setLocation(parentShell.getLocation().x
				+ parentShell.getSize().x / 2 - 100,
				parentShell.getLocation().y + 20);
		sh.setImage(parentShell.getImage());

		GridLayout shGl = new GridLayout();
		shGl.numColumns = 1;
		shGl.makeColumnsEqualWidth = true;
		shGl.marginHeight = 5;
		shGl.marginWidth = 5;

		// shGd serves only the first group; the later groups get fresh GridData objects, since one
		// layout data object must not be shared between SWT controls.
		GridData shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = SWT.FILL;

		// general
		Group grp = new Group(sh, SWT.NONE);
		grp.setText("General");
		grp.setLayoutData(shGd);

		// The vertical row layout stacks the scrolled VLAN table, a separator and the add row
		// inside the General group.
		RowLayout rl = new RowLayout();
		rl.type = SWT.VERTICAL;
		rl.fill = true;
		rl.justify = true;
		grp.setLayout(rl);

		RowData rd = new RowData();
		// The fixed 200-pixel height makes the VLAN table scroll vertically instead of growing the
		// dialog.
		rd.height = 200;
		ScrolledComposite sc = new ScrolledComposite(grp,
				SWT.V_SCROLL);
		sc.setLayoutData(rd);

		Composite tableComposite = new Composite(sc, SWT.NONE);
		GridLayout gl = new GridLayout();
		gl.marginHeight = 5;
		gl.marginWidth = 5;
		gl.makeColumnsEqualWidth = false;
		// The 28 columns match one VLAN row: alias, VID, 24 port combos, Apply and Delete.
		// addVlanRow must create exactly that many controls per row, or later rows shift across
		// grid lines.
		gl.numColumns = 28;
		tableComposite.setLayout(gl);

		// Header order mirrors combo order: P1.1 is combo 0, interface index 5, and P3.8 is combo
		// 23, index 28. The two blank headers sit over the Apply and Delete buttons.
		String[] headers = new String[] { "Alias", "VID", "P1.1", "P1.2",
				"P1.3", "P1.4", "P1.5", "P1.6", "P1.7", "P1.8", "P2.1",
				"P2.2", "P2.3", "P2.4", "P2.5", "P2.6", "P2.7", "P2.8",
				"P3.1", "P3.2", "P3.3", "P3.4", "P3.5", "P3.6", "P3.7",
				"P3.8", "", "" };
		for (String string : headers) {
			GridData gd = new GridData();
			Label l = new Label(tableComposite, SWT.NONE);
			l.setText(string);
			l.setLayoutData(gd);
		}

		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		gd.horizontalSpan = 28;
		Label l = new Label(tableComposite, SWT.SEPARATOR | SWT.HORIZONTAL);
		l.setLayoutData(gd);

		// Probes every valid VLAN ID from 1 to 4094. addVlanRow adds controls only for IDs whose
		// four cached columns are present, so an absent VLAN costs a few map lookups and no
		// widgets.
		for (int x = 1; x <= 4094; x++) {
			addVlanRow(device, deviceData, "" + x, tableComposite);
		}

		// A ScrolledComposite does not size its content, so the table is set to its preferred size
		// here and again after each row is added or removed.
		Point pt = tableComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		tableComposite.setSize(pt);
		sc.setContent(tableComposite);

		rd = new RowData();
		Label lSep = new Label(grp, SWT.HORIZONTAL | SWT.SEPARATOR);
		lSep.setLayoutData(rd);

		rd = new RowData();
		// The add row for a new VLAN is laid out like a table row but has 27 columns, because one
		// Add button takes the place of Apply and Delete.
		Composite cAdd = new Composite(grp, SWT.NONE);
		cAdd.setLayoutData(rd);
		gl = new GridLayout();
		gl.marginHeight = 5;
		gl.marginWidth = 5;
		gl.makeColumnsEqualWidth = false;
		gl.numColumns = 27;
		cAdd.setLayout(gl);

		String[] headersAdd = new String[] { "Alias", "VID", "P1.1", "P1.2",
				"P1.3", "P1.4", "P1.5", "P1.6", "P1.7", "P1.8", "P2.1",
				"P2.2", "P2.3", "P2.4", "P2.5", "P2.6", "P2.7", "P2.8",
				"P3.1", "P3.2", "P3.3", "P3.4", "P3.5", "P3.6", "P3.7",
				"P3.8", "" };
		for (String string : headersAdd) {
			gd = new GridData();
			l = new Label(cAdd, SWT.NONE);
			l.setText(string);
			l.setLayoutData(gd);
		}

		// The width hints of 50 and 40 pixels match the alias and VID fields that addVlanRow
		// creates, so the add row lines up with the table.
		GridData rdAdd = new GridData();
		rdAdd.widthHint = 50;
		final Text txtName = new Text(cAdd, SWT.BORDER);
		txtName.setLayoutData(rdAdd);
		rdAdd = new GridData();
		rdAdd.widthHint = 40;
		final Text txtVid = new Text(cAdd, SWT.BORDER);
		txtVid.setLayoutData(rdAdd);

		// Combo x edits interface index x + 5, the same offset used by every port-list read and
		// write in this class.
		final Combo[] portMemberCombo = new Combo[24];

		for (int x = 0; x < 24; x++) {
			portMemberCombo[x] = new Combo(cAdd, SWT.READ_ONLY);
			// Item order fixes the meaning of the selection index read in the handlers: 0 '-'
			// clears the port from all three lists, 1 'U' sets egress and untagged, 2 'M' sets
			// egress only, 3 'F' sets forbidden only.
			portMemberCombo[x].add("-");
			portMemberCombo[x].add("U");
			portMemberCombo[x].add("M");
			portMemberCombo[x].add("F");
			// New VLANs start with every port at '-', so an Add with untouched combos writes
			// all-zero port lists.
			portMemberCombo[x].select(0);
		}

		rdAdd = new GridData();
		rdAdd.grabExcessHorizontalSpace = true;
		rdAdd.horizontalAlignment = SWT.FILL;
		Button btAddVlan = new Button(cAdd, SWT.PUSH);
		btAddVlan.setText(al.bundle.getString("info.txt631"));
		btAddVlan.setLayoutData(rdAdd);
		// Validates the VID, turns the 24 combos into three port lists and creates the VLAN row on
		// a background thread.
		btAddVlan.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Non-numeric text, including an empty field, lands in the catch and gets the same
				// message as an out-of-range number: '4095' fails the range check, 'abc' fails the
				// parse.
				try {
					int vid = Integer.parseInt(txtVid.getText());
					if (vid < 1 || vid > 4094) {
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.OK | SWT.ICON_ERROR, "VLAN " + device.getDeviceAddress(), "Wrong VLAN ID value (1-4094).");
						return;
					}
				} catch (Exception ex) {
					MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.OK | SWT.ICON_ERROR, "VLAN " + device.getDeviceAddress(), "Wrong VLAN ID value (1-4094).");
					return;
				}
				// The raw field text, not the parsed int, becomes the OID suffix and the text in
				// event messages.
				final String vlanAlias = txtName.getText();
				final String vlanId = txtVid.getText();
				HashMap<String, String> dataAlias = new HashMap<String, String>();
				// Values sent to setSELVEVIODeviceData carry a one-letter prefix ('s' here, 'x'
				// for port lists, 'i' for row status, 'g' for PVID). The copies stored in the
				// cached map below leave the prefix off.
				dataAlias.put(dot1qVlanStaticNameOid + vlanId, "s" + vlanAlias);

				// One-element arrays let the lists be reassigned inside the loop while the
				// variables stay final, so the anonymous Runnable can capture them for caching.
				final String[] dot1qVlanStaticEgressPortsVal = {
						"00:00:00:00:00:00:00:00"};
				final String[] dot1qVlanForbiddenEgressPortsVal = {
						"00:00:00:00:00:00:00:00"};
				final String[] dot1qVlanStaticUntaggedPortsVal = {
						"00:00:00:00:00:00:00:00"};
				// Each port sets or clears its bit in all three lists, so no earlier bit survives.
				// For combo 2 on port x=0, egress bit 5 is set and forbidden and untagged bit 5
				// are cleared.
				for (int x = 0; x < 24; x++) {
					int sel = portMemberCombo[x].getSelectionIndex();
					if (sel == 0) {
						dot1qVlanStaticEgressPortsVal[0] = ScalanceHelper
								.setPortMemberOfPortList(
										dot1qVlanStaticEgressPortsVal[0],
										x + 5, false);
						dot1qVlanForbiddenEgressPortsVal[0] = ScalanceHelper
								.setPortMemberOfPortList(
										dot1qVlanForbiddenEgressPortsVal[0],
										x + 5, false);
						dot1qVlanStaticUntaggedPortsVal[0] = ScalanceHelper
								.setPortMemberOfPortList(
										dot1qVlanStaticUntaggedPortsVal[0],
										x + 5, false);
					} else if (sel == 1) {
						dot1qVlanStaticEgressPortsVal[0] = ScalanceHelper
								.setPortMemberOfPortList(
										dot1qVlanStaticEgressPortsVal[0],
										x + 5, true);
						dot1qVlanForbiddenEgressPortsVal[0] = ScalanceHelper
								.setPortMemberOfPortList(
										dot1qVlanForbiddenEgressPortsVal[0],
										x + 5, false);
						dot1qVlanStaticUntaggedPortsVal[0] = ScalanceHelper
								.setPortMemberOfPortList(
										dot1qVlanStaticUntaggedPortsVal[0],
										x + 5, true);
					} else if (sel == 2) {
						dot1qVlanStaticEgressPortsVal[0] = ScalanceHelper
								.setPortMemberOfPortList(
										dot1qVlanStaticEgressPortsVal[0],
										x + 5, true);
						dot1qVlanForbiddenEgressPortsVal[0] = ScalanceHelper
								.setPortMemberOfPortList(
										dot1qVlanForbiddenEgressPortsVal[0],
										x + 5, false);
						dot1qVlanStaticUntaggedPortsVal[0] = ScalanceHelper
								.setPortMemberOfPortList(
										dot1qVlanStaticUntaggedPortsVal[0],
										x + 5, false);
					} else if (sel == 3) {
						dot1qVlanStaticEgressPortsVal[0] = ScalanceHelper
								.setPortMemberOfPortList(
										dot1qVlanStaticEgressPortsVal[0],
										x + 5, false);
						dot1qVlanForbiddenEgressPortsVal[0] = ScalanceHelper
								.setPortMemberOfPortList(
										dot1qVlanForbiddenEgressPortsVal[0],
										x + 5, true);
						dot1qVlanStaticUntaggedPortsVal[0] = ScalanceHelper
								.setPortMemberOfPortList(
										dot1qVlanStaticUntaggedPortsVal[0],
										x + 5, false);
					}
				}

				// Each column goes in its own map so the thread can send them as separate writes
				// and stop at the first failure.
				final HashMap<String, String> dataStaticEgress = new HashMap<String, String>();
				dataStaticEgress.put(dot1qVlanStaticEgressPortsOid + vlanId,
						"x" + dot1qVlanStaticEgressPortsVal[0]);
				final HashMap<String, String> dataForbidenEgress = new HashMap<String, String>();
				dataForbidenEgress.put(dot1qVlanForbiddenEgressPortsOid
						+ vlanId, "x" + dot1qVlanForbiddenEgressPortsVal[0]);
				final HashMap<String, String> dataStaticUntagged = new HashMap<String, String>();
				dataStaticUntagged.put(dot1qVlanStaticUntaggedPortsOid
						+ vlanId, "x" + dot1qVlanStaticUntaggedPortsVal[0]);

				// The SNMP writes run off the UI thread so the dialog stays responsive; every
				// widget or event-manager call from here is wrapped in syncExec.
				new Thread(new Runnable() {
					@Override
					public void run() {
						// syncExec on a disposed display throws, so each trip to the UI thread is
						// skipped once the display is gone.
						if (!GuiDisplay.getDisplayInstance().isDisposed()) GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
							@Override
							public void run() {
								// Logs the attempt with event code 7 before any write; the outcome
								// is logged with 8 on success or 9 on failure.
								EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("main.menu.edit") + " - VLAN: VID"+vlanId+"]", false);
							}
						});
						DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(
								device);
						
						HashMap<String, String> data = new HashMap<String, String>();
						// Row creation follows the RowStatus convention. 5 (createAndWait) creates
						// the row inactive, the columns are then written one at a time, and 1
						// (active) switches it on. After a failed step once the row exists, 6 (destroy)
						// removes the half-built row.
						data.put(dot1qVlanStaticRowStatusOid+ vlanId, "i5");
						boolean test = sender.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						// created keeps the result of the createAndWait write, because test is
						// overwritten by each later step.
						final boolean created = test;
						// Each column write runs only if every earlier step succeeded. After a
						// success the value goes into the cached map without its prefix, unless
						// the map is null.
						if(test) {
							test = sender.setSELVEVIODeviceData(
									dataAlias, device.getSnmpVersionNo());
							if (test && device.getDeviceHashMapDataSNMP() != null) device.getDeviceHashMapDataSNMP().put(dot1qVlanStaticNameOid+vlanId, vlanAlias);							
						}
						if(test) {
							test = sender.setSELVEVIODeviceData(
									dataStaticEgress, device.getSnmpVersionNo());
							if (test && device.getDeviceHashMapDataSNMP() != null) device.getDeviceHashMapDataSNMP().put(dot1qVlanStaticEgressPortsOid+vlanId, dot1qVlanStaticEgressPortsVal[0]);							
						}
						if(test) {
							test = sender.setSELVEVIODeviceData(
									dataForbidenEgress, device.getSnmpVersionNo());							
							if (test && device.getDeviceHashMapDataSNMP() != null) device.getDeviceHashMapDataSNMP().put(dot1qVlanForbiddenEgressPortsOid+vlanId, dot1qVlanForbiddenEgressPortsVal[0]);														
						}
						if(test) {
							test = sender.setSELVEVIODeviceData(
									dataStaticUntagged, device.getSnmpVersionNo());							
							if (test && device.getDeviceHashMapDataSNMP() != null) device.getDeviceHashMapDataSNMP().put(dot1qVlanStaticUntaggedPortsOid+vlanId, dot1qVlanStaticUntaggedPortsVal[0]);														
						}
						// The row is activated only after all four column writes succeed, and the
						// activation result decides the reported outcome.
						if(test) {
							data.clear();
							data.put(dot1qVlanStaticRowStatusOid+ vlanId, "i1");
							test = sender.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						} else if (created) {
							data.clear();
							data.put(dot1qVlanStaticRowStatusOid+ vlanId, "i6");
							sender.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						}
						
						
						// Copied into a final local because the anonymous Runnable can capture
						// only final or effectively final variables, and test is reassigned above.
						final boolean testFin = test;
						if (!GuiDisplay.getDisplayInstance().isDisposed()) GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
							@Override
							public void run() {
								if (testFin) {
									EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+" [" + al.bundle.getString("main.menu.edit") + " - VLAN: VID"+vlanId+"]", false);
									// addVlanRow adds the row only if deviceData now holds all
									// four columns for this VID. The row goes after the existing
									// rows, not in VID order.
									addVlanRow(device, deviceData, vlanId, tableComposite);
									Point pt = tableComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT);
									tableComposite.setSize(pt);
									tableComposite.update();
								}
								else {
									EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" [" + al.bundle.getString("main.menu.edit") + " - VLAN: VID"+vlanId+"]", false);
									MsgBox.displayBox(sh, SWT.OK | SWT.ICON_ERROR, sh.getText(), "Changes not applied");
								}
							}
						});
						
					}
				}).start();
			}

		});

		
		
		
		
		
		
		
		// Per-port OIDs; the interface index is appended, 5 to 28 for the 24 ports shown here.
		// portIdOid supplies the port name shown in the first column.
		final String dot1qPvidOid = ".1.3.6.1.2.1.17.7.1.4.5.1.1.";
		final String dot1dPortDefaultUserPriorityOid = ".1.3.6.1.2.1.17.6.1.2.1.1.1.";
		final String dot1qPortAcceptableFrameTypesOid = ".1.3.6.1.2.1.17.7.1.4.5.1.2.";
		final String dot1qPortIngressFilteringOid = ".1.3.6.1.2.1.17.7.1.4.5.1.3.";
		final String portIdOid = ".1.3.6.1.2.1.31.1.1.1.1.";
		
		
		
		
		
		
		
		// port tagging
		shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = SWT.FILL;
		shGd.heightHint = 200;
		
		grp = new Group(sh, SWT.NONE);
		grp.setText("Vlan tag rule");
		grp.setLayoutData(shGd);
		grp.setLayout(new FillLayout());

		ScrolledComposite scrolledComposite = new ScrolledComposite(grp, SWT.V_SCROLL | SWT.H_SCROLL); 
		// Six columns: port label, PVID, priority, ingress filtering, frame types and Apply.
		gl = new GridLayout(6, false);gl.horizontalSpacing = 15; 
		Composite comp = new Composite(scrolledComposite, SWT.NONE); 
		comp.setLayout(gl);

		String[] headers2 = new String[] {"Port no", "PVID", "Priority", "Ingress filtering", "Acceptable Frame Types", ""};
		for (String string : headers2) {
			gd = new GridData();
			l = new Label(comp, SWT.NONE);
			l.setText(string);
			l.setLayoutData(gd);
		}
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		gd.horizontalSpan = 6;
		l = new Label(comp, SWT.SEPARATOR | SWT.HORIZONTAL);
		l.setLayoutData(gd);
		
		for (int x = 0; x < 24; x++) {
			final int ifIdx = x + 5;
			// A port is listed only if its PVID, ingress filtering and frame type values are all
			// cached. Priority may be absent, in which case its combo starts with no selection.
			if(deviceData == null || !deviceData.containsKey(dot1qPvidOid + ifIdx) || !deviceData.containsKey(dot1qPortIngressFilteringOid + ifIdx) || !deviceData.containsKey(dot1qPortAcceptableFrameTypesOid + ifIdx)) continue;
			gd = new GridData();
			l = new Label(comp, SWT.NONE);
			// Falls back to the bare interface index, such as '5', when no port name is cached.
			l.setText(deviceData.getOrDefault(portIdOid + ifIdx, ""+ifIdx));
			l.setLayoutData(gd);
			
			gd = new GridData();
			gd.widthHint = 50;
			final Text txtPvid = new Text(comp, SWT.BORDER);			
			txtPvid.setText(deviceData.get(dot1qPvidOid + ifIdx));
			txtPvid.setLayoutData(gd);
			
			gd = new GridData();
			final Combo cbPrio = new Combo(comp, SWT.BORDER | SWT.READ_ONLY);
			cbPrio.setLayoutData(gd);
			cbPrio.add("0");
			cbPrio.add("1");
			cbPrio.add("2");
			cbPrio.add("3");
			cbPrio.add("4");
			cbPrio.add("5");
			cbPrio.add("6");
			cbPrio.add("7");
			// Priority is matched by text against the items '0' to '7', so the selection index
			// equals the priority value.
			if(cbPrio.indexOf(deviceData.get(dot1dPortDefaultUserPriorityOid + ifIdx)) != -1) cbPrio.select(cbPrio.indexOf(deviceData.get(dot1dPortDefaultUserPriorityOid + ifIdx)));
			
			gd = new GridData();
			gd.horizontalAlignment = GridData.CENTER;
			final Button btIngressFilt = new Button(comp, SWT.CHECK);
			btIngressFilt.setLayoutData(gd);
			// The box is ticked only when the cached value is '1'.
			btIngressFilt.setSelection(deviceData.get(dot1qPortIngressFilteringOid + ifIdx).equals("1"));
			
			gd = new GridData();
			final Combo cbAcceptableFrameTypes = new Combo(comp, SWT.BORDER | SWT.READ_ONLY);
			cbAcceptableFrameTypes.setLayoutData(gd);
			cbAcceptableFrameTypes.add("All");
			cbAcceptableFrameTypes.add("OnlyVlanTagged");
			cbAcceptableFrameTypes.add("UntaggedAndPriorityTaggedOnly");
			String val = deviceData.get(dot1qPortAcceptableFrameTypesOid + ifIdx);
			// Cached values 1, 2 and 3 map to combo indexes 0, 1 and 2; any other value shows All.
			if(val.equals("1")) cbAcceptableFrameTypes.select(0);
			else if(val.equals("2")) cbAcceptableFrameTypes.select(1);
			else if(val.equals("3")) cbAcceptableFrameTypes.select(2);
			else cbAcceptableFrameTypes.select(0);
			
			gd = new GridData();
			gd.grabExcessHorizontalSpace = false;
			gd.horizontalAlignment = GridData.BEGINNING;
			Button btApply = new Button(comp, SWT.PUSH);
			btApply.setText(al.bundle.getString("global.buttonApply"));
			btApply.setLayoutData(gd);
			// Collects the row's four settings, checks the PVID, then writes them on a background
			// thread.
			btApply.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					final String pvid = txtPvid.getText();
					final int prio = cbPrio.getSelectionIndex();
					// A ticked box is written as 1 and a clear one as 2.
					final int ingressFilt = btIngressFilt.getSelection() ? 1 : 2;
					// Reverses the mapping used when the row was built: 'OnlyVlanTagged' at index
					// 1 is written as 2.
					final int allowedFrameTypes = cbAcceptableFrameTypes.getSelectionIndex() + 1;
					final HashMap<String, String> data = new HashMap<String, String>();
					// PVID, ingress filtering and frame types go out as one write. Priority is
					// under a different OID branch, so it goes in a second map that is sent only
					// after the first write succeeds.
					data.put(dot1qPvidOid + ifIdx, "g" + pvid);
					data.put(dot1qPortIngressFilteringOid + ifIdx, "i" + ingressFilt);
					data.put(dot1qPortAcceptableFrameTypesOid + ifIdx, "i" + allowedFrameTypes);
					final HashMap<String, String> dataPrio = new HashMap<String, String>();
					dataPrio.put(dot1dPortDefaultUserPriorityOid + ifIdx, "i" + prio);
					
					// Same range rule as the Add button. An empty or non-numeric PVID fails the
					// parse and is rejected before any thread starts.
					boolean vlanIdValueTest = true;
					try
					{
						int vlanIdInt = Integer.parseInt(pvid);
						if(vlanIdInt < 1 || vlanIdInt > 4094) vlanIdValueTest = false;
					} catch(Exception e1) {
						vlanIdValueTest = false;
					}

					if(vlanIdValueTest)
					{
						new Thread(new Runnable() {
							public void run() {
								if (!GuiDisplay.getDisplayInstance().isDisposed()) GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [Edit Port VLAN tag rule: port " + deviceData.getOrDefault(portIdOid + ifIdx, ""+ifIdx) + "]", false);
									}
								});			
								DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
								// The plain values are cached only after the combined write
								// succeeds.
								boolean test = sender.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
								if(test) {
									if (device.getDeviceHashMapDataSNMP() != null) device.getDeviceHashMapDataSNMP().put(dot1qPvidOid + ifIdx, ""+pvid);
									if (device.getDeviceHashMapDataSNMP() != null) device.getDeviceHashMapDataSNMP().put(dot1qPortIngressFilteringOid + ifIdx, ""+ingressFilt);
									if (device.getDeviceHashMapDataSNMP() != null) device.getDeviceHashMapDataSNMP().put(dot1qPortAcceptableFrameTypesOid + ifIdx, ""+allowedFrameTypes);
								}
								if(test){
									test = sender.setSELVEVIODeviceData(dataPrio, device.getSnmpVersionNo());	
									if (test && device.getDeviceHashMapDataSNMP() != null) device.getDeviceHashMapDataSNMP().put(dot1dPortDefaultUserPriorityOid + ifIdx, ""+prio);	
								}
								// On any failure the controls are reset from the cached values,
								// which include any part of the change whose write succeeded. sh
								// is checked first because its widgets are gone once the dialog is
								// disposed.
								if(!test && sh != null && !sh.isDisposed()) {
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {
											// The PVID is read through
											// device.getDeviceHashMapDataSNMP(), while the other
											// fields are read through the captured deviceData.
											txtPvid.setText(device.getDeviceHashMapDataSNMP().get(dot1qPvidOid + ifIdx));
											if(cbPrio.indexOf(deviceData.get(dot1dPortDefaultUserPriorityOid + ifIdx)) != -1) cbPrio.select(cbPrio.indexOf(deviceData.get(dot1dPortDefaultUserPriorityOid + ifIdx)));
											btIngressFilt.setSelection(deviceData.get(dot1qPortIngressFilteringOid + ifIdx).equals("1"));
											String val = deviceData.get(dot1qPortAcceptableFrameTypesOid + ifIdx);
											if(val.equals("1")) cbAcceptableFrameTypes.select(0);
											else if(val.equals("2")) cbAcceptableFrameTypes.select(1);
											else if(val.equals("3")) cbAcceptableFrameTypes.select(2);
											else cbAcceptableFrameTypes.select(0);
										}
									});
								}
								final boolean testFin = test;
								if (!GuiDisplay.getDisplayInstance().isDisposed()) GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									@Override
									public void run() {
										if (testFin) {
											EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+" [Edit Port VLAN tag rule: port " + deviceData.getOrDefault(portIdOid + ifIdx, ""+ifIdx) + "]", false);
										}
										else {
											EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" [Edit Port VLAN tag rule: port " + deviceData.getOrDefault(portIdOid + ifIdx, ""+ifIdx) + "]", false);
											MsgBox.displayBox(sh, SWT.OK | SWT.ICON_ERROR, sh.getText(), "Changes not applied");
										}
									}
								});
							}
						}).start();
					}
					else
					{
						// A rejected PVID shows an error box using bundle texts and sends nothing.
						MessageBox mb = new MessageBox(sh, SWT.ICON_ERROR);
						mb.setText(al.bundle.getString("global.error"));
						mb.setMessage(al.bundle.getString("info.txt1113") + " (0 < VID < 4095)");
						mb.open();
					}
				}
			});
		}
		
		// pack gives the port table its preferred size, which the scrolled composite needs before
		// setContent, as with the VLAN table above.
		comp.pack(); 
		scrolledComposite.setContent(comp);
		
		
		
		
		shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = SWT.FILL;
		
		// buttons
		grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(shGd);
		GridLayout grpGl = new GridLayout();
		grpGl.numColumns = 1;
		grpGl.makeColumnsEqualWidth = true;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grp.setLayout(grpGl);
		GridData grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = false;
		// End alignment puts Close at the right edge of the button group.
		grpGd.horizontalAlignment = GridData.END;
		Button btClose = new Button(grp, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(grpGd);
		btClose.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// close disposes the shell, which ends the event loop below and lets
				// displayConfigWindow return.
				sh.close();
			}
		});

		// The shell layout is set last, once all three groups exist; pack then sizes the dialog to
		// them.
		sh.setLayout(shGl);
		sh.pack();
		sh.open();

		// Listeners and the worker threads' syncExec runnables all run inside this loop, which
		// keeps the caller blocked until the dialog is disposed.
		while (!sh.isDisposed()) {
			if (!GuiDisplay.getDisplayInstance().readAndDispatch())
				GuiDisplay.getDisplayInstance().sleep();
		}
	}

	/**
	 * Appends one 28-control VLAN row for vid to tableComposite and wires its Apply and Delete
	 * buttons. Returns without adding anything when deviceData is null or lacks the name, egress,
	 * forbidden or untagged column for vid, which lets the caller probe every VID. Runs on the UI
	 * thread, both at startup and from the Add handler's syncExec.
	 */
	private void addVlanRow(final DeviceObject device, final HashMap<String, String> deviceData, final String vid, final Composite tableComposite) {
		if(deviceData==null || !deviceData.containsKey(dot1qVlanStaticNameOid + vid) || !deviceData.containsKey(dot1qVlanStaticEgressPortsOid + vid) || !deviceData.containsKey(dot1qVlanForbiddenEgressPortsOid + vid) || !deviceData.containsKey(dot1qVlanStaticUntaggedPortsOid + vid))
		{
			return;
		}

		GridData gd = new GridData();
		gd.widthHint = 50;
		final Text txtName = new Text(tableComposite, SWT.BORDER);
		txtName.setText(deviceData.get(dot1qVlanStaticNameOid + vid));
		txtName.setLayoutData(gd);
		gd = new GridData();
		gd.widthHint = 40;
		final Text txtVid = new Text(tableComposite, SWT.BORDER);
		// The VID is shown but cannot be edited. The handlers use the vid parameter for OIDs and
		// this text only in event messages.
		txtVid.setEnabled(false);
		txtVid.setText("" + vid);
		txtVid.setLayoutData(gd);

		final Combo[] portMemberCombo = new Combo[24];
		
		for (int x = 0; x < 24; x++) {
			portMemberCombo[x] = new Combo(tableComposite, SWT.READ_ONLY);
			portMemberCombo[x].add("-");
			portMemberCombo[x].add("U");
			portMemberCombo[x].add("M");
			portMemberCombo[x].add("F");
			boolean dot1qVlanStaticEgressPortsVal = ScalanceHelper.isPortMemberOfPortList(deviceData.getOrDefault(dot1qVlanStaticEgressPortsOid + vid, "-"), x + 5);
			boolean dot1qVlanForbiddenEgressPortsVal = ScalanceHelper.isPortMemberOfPortList(deviceData.getOrDefault(dot1qVlanForbiddenEgressPortsOid + vid, "-"), x + 5);
			boolean dot1qVlanStaticUntaggedPortsVal = ScalanceHelper.isPortMemberOfPortList(deviceData.getOrDefault(dot1qVlanStaticUntaggedPortsOid + vid, "-"), x + 5);
			// Untagged is tested first, then forbidden, then egress, so a port set in several
			// lists shows the first match: a port in egress and untagged shows 'U', a port in
			// egress alone shows 'M'.
			if (dot1qVlanStaticUntaggedPortsVal) {
				portMemberCombo[x].select(1);
			} else if (dot1qVlanForbiddenEgressPortsVal) {
				portMemberCombo[x].select(3);
			} else if (dot1qVlanStaticEgressPortsVal) {
				portMemberCombo[x].select(2);
			} else {
				portMemberCombo[x].select(0);
			}
		}

		gd = new GridData();
		Button btApply = new Button(tableComposite, SWT.PUSH);
		btApply.setText(al.bundle.getString("global.buttonApply"));		
		// Rewrites the alias and the three port lists of an existing VLAN, and leaves its row
		// status alone.
		btApply.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				final String vlanAlias = txtName.getText();
				final String vlanId = txtVid.getText();
				HashMap<String, String> dataAlias = new HashMap<String, String>();
				// OIDs use the vid parameter fixed when the row was built, not the text field.
				dataAlias.put(dot1qVlanStaticNameOid + vid, "s" + vlanAlias);

				// Unlike the Add handler, these lists start from the cached values, not zeros. The
				// '-' default applies only if the key has left the map since the row was built.
				final String[] dot1qVlanStaticEgressPortsVal = {
						deviceData.getOrDefault(dot1qVlanStaticEgressPortsOid + vid, "-")};
				final String[] dot1qVlanForbiddenEgressPortsVal = {
						deviceData.getOrDefault(dot1qVlanForbiddenEgressPortsOid + vid, "-")};
				final String[] dot1qVlanStaticUntaggedPortsVal = {
						deviceData.getOrDefault(dot1qVlanStaticUntaggedPortsOid + vid, "-")};

				// Same combo-to-bit mapping as the Add handler: '-' clears all three lists, 'U'
				// sets egress and untagged, 'M' sets egress, 'F' sets forbidden.
				for (int x = 0; x < 24; x++) {
					int sel = portMemberCombo[x].getSelectionIndex();
					if (sel == 0) {
						dot1qVlanStaticEgressPortsVal[0] = ScalanceHelper
								.setPortMemberOfPortList(
										dot1qVlanStaticEgressPortsVal[0],
										x + 5, false);
						dot1qVlanForbiddenEgressPortsVal[0] = ScalanceHelper
								.setPortMemberOfPortList(
										dot1qVlanForbiddenEgressPortsVal[0],
										x + 5, false);
						dot1qVlanStaticUntaggedPortsVal[0] = ScalanceHelper
								.setPortMemberOfPortList(
										dot1qVlanStaticUntaggedPortsVal[0],
										x + 5, false);
					} else if (sel == 1) {
						dot1qVlanStaticEgressPortsVal[0] = ScalanceHelper
								.setPortMemberOfPortList(
										dot1qVlanStaticEgressPortsVal[0],
										x + 5, true);
						dot1qVlanForbiddenEgressPortsVal[0] = ScalanceHelper
								.setPortMemberOfPortList(
										dot1qVlanForbiddenEgressPortsVal[0],
										x + 5, false);
						dot1qVlanStaticUntaggedPortsVal[0] = ScalanceHelper
								.setPortMemberOfPortList(
										dot1qVlanStaticUntaggedPortsVal[0],
										x + 5, true);
					} else if (sel == 2) {
						dot1qVlanStaticEgressPortsVal[0] = ScalanceHelper
								.setPortMemberOfPortList(
										dot1qVlanStaticEgressPortsVal[0],
										x + 5, true);
						dot1qVlanForbiddenEgressPortsVal[0] = ScalanceHelper
								.setPortMemberOfPortList(
										dot1qVlanForbiddenEgressPortsVal[0],
										x + 5, false);
						dot1qVlanStaticUntaggedPortsVal[0] = ScalanceHelper
								.setPortMemberOfPortList(
										dot1qVlanStaticUntaggedPortsVal[0],
										x + 5, false);
					} else if (sel == 3) {
						dot1qVlanStaticEgressPortsVal[0] = ScalanceHelper
								.setPortMemberOfPortList(
										dot1qVlanStaticEgressPortsVal[0],
										x + 5, false);
						dot1qVlanForbiddenEgressPortsVal[0] = ScalanceHelper
								.setPortMemberOfPortList(
										dot1qVlanForbiddenEgressPortsVal[0],
										x + 5, true);
						dot1qVlanStaticUntaggedPortsVal[0] = ScalanceHelper
								.setPortMemberOfPortList(
										dot1qVlanStaticUntaggedPortsVal[0],
										x + 5, false);
					}
				}

				final HashMap<String, String> dataStaticEgress = new HashMap<String, String>();
				dataStaticEgress.put(dot1qVlanStaticEgressPortsOid + vid,
						"x" + dot1qVlanStaticEgressPortsVal[0]);
				final HashMap<String, String> dataForbidenEgress = new HashMap<String, String>();
				dataForbidenEgress.put(dot1qVlanForbiddenEgressPortsOid + vid,
						"x" + dot1qVlanForbiddenEgressPortsVal[0]);
				final HashMap<String, String> dataStaticUntagged = new HashMap<String, String>();
				dataStaticUntagged.put(dot1qVlanStaticUntaggedPortsOid + vid,
						"x" + dot1qVlanStaticUntaggedPortsVal[0]);

				new Thread(new Runnable() {
					@Override
					public void run() {
						if (!GuiDisplay.getDisplayInstance().isDisposed()) GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
							public void run() {
								EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("main.menu.edit") + " - VLAN: VID"+vlanId+"]", false);
							}
						});			
						DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
						boolean test;

						// The alias write gates everything else; if it fails, no port list is sent
						// to the device.
						test = sender.setSELVEVIODeviceData(dataAlias,	device.getSnmpVersionNo());
						System.out.println("1 " + test + " : " + dataAlias);
						if(test) {
							if (device.getDeviceHashMapDataSNMP() != null) device.getDeviceHashMapDataSNMP().put(dot1qVlanStaticNameOid + vid, vlanAlias);							
						}

						// All three lists are zeroed in the order untagged, forbidden, egress,
						// each only if the previous write succeeded, and the cached map is not
						// touched by these clears. The new lists are then written egress first and
						// untagged last, so no new bit is set while the old lists still hold bits
						// for the same ports.
						if(test){
							HashMap<String, String> dataClear = new HashMap<String, String>();
							dataClear.put(dot1qVlanStaticUntaggedPortsOid+vid, "x00:00:00:00:00:00:00:00");
							test = test ? sender.setSELVEVIODeviceData(dataClear, device.getSnmpVersionNo()) : false;
							dataClear.clear();
							dataClear.put(dot1qVlanForbiddenEgressPortsOid+vid, "x00:00:00:00:00:00:00:00");
							test = test ? test = sender.setSELVEVIODeviceData(dataClear, device.getSnmpVersionNo()) : false;
							dataClear.clear();
							dataClear.put(dot1qVlanStaticEgressPortsOid+vid, "x00:00:00:00:00:00:00:00");
							test = test ? test = sender.setSELVEVIODeviceData(dataClear, device.getSnmpVersionNo()) : false;
							System.out.println("clear " + test + " : " + dataClear);
						}

						// Each new list is written only after every earlier step succeeded, and is
						// cached without its prefix on success.
						if(test){
							test = sender.setSELVEVIODeviceData(dataStaticEgress, device.getSnmpVersionNo());
							System.out.println("2 " + test + " : " + dataStaticEgress);
							if (test && device.getDeviceHashMapDataSNMP() != null) device.getDeviceHashMapDataSNMP().put(dot1qVlanStaticEgressPortsOid + vid, dot1qVlanStaticEgressPortsVal[0]);	
						}

						if(test){
							test = sender.setSELVEVIODeviceData(dataForbidenEgress, device.getSnmpVersionNo());
							System.out.println("3 "  + test + " : " + dataForbidenEgress);
							if (test && device.getDeviceHashMapDataSNMP() != null) device.getDeviceHashMapDataSNMP().put(dot1qVlanForbiddenEgressPortsOid + vid, dot1qVlanForbiddenEgressPortsVal[0]);	
						}

						if(test){
							test = sender.setSELVEVIODeviceData(dataStaticUntagged, device.getSnmpVersionNo());		
							System.out.println("4 " + test + " : " + dataStaticUntagged);
							if (test && device.getDeviceHashMapDataSNMP() != null) device.getDeviceHashMapDataSNMP().put(dot1qVlanStaticUntaggedPortsOid + vid, dot1qVlanStaticUntaggedPortsVal[0]);	
						}

						final boolean testFin = test;
						if (!GuiDisplay.getDisplayInstance().isDisposed()) GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
							public void run() {
								if (testFin) {
									EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+" [" + al.bundle.getString("main.menu.edit") + " - VLAN: VID"+vlanId+"]", false);
								}
								else {
									EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" [" + al.bundle.getString("main.menu.edit") + " - VLAN: VID"+vlanId+"]", false);
									// The error box is parented to the shell that holds the table,
									// which is the dialog itself.
									MsgBox.displayBox(tableComposite.getShell(), SWT.OK | SWT.ICON_ERROR, tableComposite.getShell().getText(), "Changes not applied");
								}
							}
						});
					}
				}).start();

			}
		});
		btApply.setLayoutData(gd);

		
		gd = new GridData();
		Button btDelete = new Button(tableComposite, SWT.PUSH);
		btDelete.setText(al.bundle.getString("main.menu.del"));		
		btDelete.setLayoutData(gd);
		// Destroys the VLAN on the device, then removes this row's controls from the table.
		btDelete.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				final String vlanAlias = txtName.getText();
				final String vlanId = txtVid.getText();
				HashMap<String, String> data = new HashMap<String, String>();
				// A single RowStatus write of 6 with no column writes, so the row and all its
				// columns go at once.
				data.put(dot1qVlanStaticRowStatusOid+ vid, "i6");
				new Thread(new Runnable() {
					@Override
					public void run() {
						if (!GuiDisplay.getDisplayInstance().isDisposed()) GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
							public void run() {
								EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("main.menu.del") + " VLAN: VID"+vlanId+", " + al.bundle.getString("info.txt243") + ": " + vlanAlias + "]", false);
							}
						});			
						DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
						boolean test = sender.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						if(test) {
							// The row's 28 controls are disposed so the grid's remaining rows
							// close up, and the table is resized so the scroll range shrinks.
							if (!GuiDisplay.getDisplayInstance().isDisposed()) GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
								public void run() {
									txtName.dispose();
									txtVid.dispose();
									for (int x = 0; x < 24; x++) {
										portMemberCombo[x].dispose();
									}
									btApply.dispose();
									btDelete.dispose();
									Point pt = tableComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT);
									tableComposite.setSize(pt);
									tableComposite.update();
								}
							});			
							// After a successful destroy the five cached keys for this VID are
							// removed, so the cache no longer reports the VLAN.
							if (device.getDeviceHashMapDataSNMP() != null) device.getDeviceHashMapDataSNMP().remove(dot1qVlanStaticNameOid + vid);							
							if (device.getDeviceHashMapDataSNMP() != null) device.getDeviceHashMapDataSNMP().remove(dot1qVlanStaticEgressPortsOid + vid);
							if (device.getDeviceHashMapDataSNMP() != null) device.getDeviceHashMapDataSNMP().remove(dot1qVlanForbiddenEgressPortsOid + vid);
							if (device.getDeviceHashMapDataSNMP() != null) device.getDeviceHashMapDataSNMP().remove(dot1qVlanStaticUntaggedPortsOid + vid);
							if (device.getDeviceHashMapDataSNMP() != null) device.getDeviceHashMapDataSNMP().remove(dot1qVlanStaticRowStatusOid + vid);
						}
						// Copied into a final local for capture by the Runnable below; the result
						// is logged with code 8 or 9, and a failure also shows an error box.
						final boolean testFin = test;
						if (!GuiDisplay.getDisplayInstance().isDisposed()) GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
							@Override
							public void run() {
								if (testFin) {
									EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+" [" + al.bundle.getString("main.menu.del") + " VLAN: VID"+vlanId+", " + al.bundle.getString("info.txt243") + ": " + vlanAlias + "]", false);
								}
								else {
									EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" [" + al.bundle.getString("main.menu.del") + " VLAN: VID"+vlanId+", " + al.bundle.getString("info.txt243") + ": " + vlanAlias + "]", false);
									MsgBox.displayBox(tableComposite.getShell(), SWT.OK | SWT.ICON_ERROR, tableComposite.getShell().getText(), "Changes not applied");
								}
							}
						});
					}
				}).start();
			}
		});
	}

}
