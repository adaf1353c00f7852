package com.selvevio.tools.switchMasterConfigurationEditor.configurationPanels;

import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.tools.switchMasterConfigurationEditor.SwitchMasterConfigurationEditor;

import java.util.Arrays;
import java.util.HashMap;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

// SNMP settings panel. fillConfigurationData fills the panel's controls from a
// master device's UDP data: the SNMP version toggles, the community fields, the
// bridge MIB mode, the engine ID, and the SNMPv3 users, groups, views and access
// entries, each with its delete link.
public class SnmpSettingsPanel implements SettingsPanel  {
/**
 * This is a private copy of frame "6", made with Arrays.copyOf. All delete handlers read and write
 * this copy, not the device's frame.
 */
private byte[] tmpSnmpV3Frame = null;
	private SwitchMasterConfigurationEditor editor = null;
	private Button btSnmpV1 = null;
	private Button btSnmpV2 = null;
	private Button btSnmpV3 = null;
	private Text txtGet = null;
	private Text txtSet = null;
	private Button bridgeMibModeUnfiltered = null;
	private Button bridgeMibModeFiltered = null;
	private Text engineIdTxt = null;
	/**
	 * The totals are slot counts read from the frame (UC, GC, VC, AC). The used counters count the
	 * slots whose flag _0 is "1". Each add button stays enabled only while used is below total.
	 */
	final int[] userCount = new int[1];
	final int[] usedUsersCounter = new int[1];
	final Button[] grpAddBt = new Button[1];
	final int[] grpCount = new int[1];
	final int[] usedGrpCounter = new int[1];
	final int[] viewCount = new int[1];
	final int[] usedViewCounter = new int[1];
	final Button[] accessAddBt = new Button[1];
	final int[] accessCount = new int[1];
	final int[] usedAccessCounter = new int[1];
	private DeviceSelvevioUdpGetSetData d = null;
	private Button userAddBt = null;
	private Table userTable = null;
	private Table grpTable = null;
	private Button viewAddBt = null;
	private Table viewTable = null;
	private Table accessTable = null;
    final Combo[] grpUsrNameCb = new Combo[1];
    final Combo[] accessGrpNameCb = new Combo[1];
    final Combo[] accessReadViewNameCb = new Combo[1];
    final Combo[] accessWriteViewNameCb = new Combo[1];
    final Combo[] accessNotifyViewNameCb = new Combo[1];
	/**
	 * Delete links and access rows are keyed by slot index as a decimal string, e.g. "3". This
	 * lets one table's delete handler fire or relabel another table's row.
	 */
	final HashMap<String, Link> grpDelButtons = new HashMap<>();
	final HashMap<String, Link> viewDelButtons = new HashMap<>();
	final HashMap<String, Link> accessDelButtons = new HashMap<>();
	final HashMap<String, TableItem> accessTableItems = new HashMap<>();

	private void fillConfigurationData(DeviceObject masterDevice) {
		// Filling adds rows and combo items rather than replacing them, so the previous content is
		// cleared first.
		clearConfigurationData(masterDevice);
		
		if (masterDevice.checkDeviceUdpDataFrame("6")) {
			tmpSnmpV3Frame = Arrays.copyOf(masterDevice.getDeviceUdpDataFrame("6"), masterDevice.getDeviceUdpDataFrame("6").length);
		}
		
		btSnmpV1.setEnabled(masterDevice.checkDeviceUdpDataFrame("G")&&(masterDevice.getUdpData("G",  "UISM0").equals("1")));
        btSnmpV1.setSelection(masterDevice.getUdpData("G", "UIEM0").equals("1"));
        // setSelection alone sends no event in SWT. Firing Selection lets the button's listeners
        // react to the loaded state.
        btSnmpV1.notifyListeners(SWT.Selection, null);

        btSnmpV2.setEnabled(masterDevice.checkDeviceUdpDataFrame("G")&&(masterDevice.getUdpData("G",  "UISM7").equals("1")));
        btSnmpV2.setSelection(masterDevice.getUdpData("G", "UIEM7").equals("1"));
        btSnmpV2.notifyListeners(SWT.Selection, null);

        btSnmpV3.setEnabled(masterDevice.checkDeviceUdpDataFrame("G")&&(masterDevice.getUdpData("G",  "UISM8").equals("1")));
        btSnmpV3.setSelection(masterDevice.getUdpData("G", "UIEM8").equals("1"));
        btSnmpV3.notifyListeners(SWT.Selection, null);
        
		txtGet.setText(masterDevice.getUdpData("P", "GC"));
		txtSet.setText(masterDevice.getUdpData("P", "SC"));
        
		// The bridge MIB radios are set only when frame "P" exists and PVIDX is "1". Otherwise
		// they keep their cleared state.
		if (masterDevice.checkDeviceUdpDataFrame("P")&&masterDevice.getUdpData("P",  "PVIDX").equals("1")) {
			if(masterDevice.getUdpData("P", "MFLT").equals("1")) {
        		bridgeMibModeFiltered.setSelection(true);
        		bridgeMibModeUnfiltered.setSelection(false);
        	} else {
        		bridgeMibModeFiltered.setSelection(false);
        		bridgeMibModeUnfiltered.setSelection(true);
        	}
		}
		
		
		engineIdTxt.setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		engineIdTxt.setText(masterDevice.checkDeviceUdpDataFrame("6")?masterDevice.getUdpData("6", "EID"):"");
		
		userAddBt.setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		
		if (masterDevice.checkDeviceUdpDataFrame("6")) {
			// add users
			// current user count
			try {
			// If UC is missing or not a number, the exception is ignored and the count keeps its
			// prior value. Every slot below the count is scanned, but only slots with UTFLG_0 "1"
			// get a row.
			userCount[0] = Integer.parseInt(d.getDataFrom_SNMPv3_6_frame("UC", tmpSnmpV3Frame));
			} catch (Exception ex) {}
			for (int i=0;i<userCount[0];i++) {
				if (d.getDataFrom_SNMPv3_6_frame("UTFLG" + i + "_0", tmpSnmpV3Frame).equals("1")) {
				// The slot index is captured per row, so the listener edits this slot even after
				// other rows are removed.
				final int index = i;
				final TableItem userTableItem = new TableItem(userTable, SWT.NONE);
				userTableItem.setText(0, d.getDataFrom_SNMPv3_6_frame("UTNAME"+i, tmpSnmpV3Frame));
				userTableItem.setText(1, d.getDataFrom_SNMPv3_6_frame("UTFLG"+i+"_1", tmpSnmpV3Frame).equals("1")?"Auth":"NoAuth");
				userTableItem.setText(2, d.getDataFrom_SNMPv3_6_frame("UTFLG"+i+"_2", tmpSnmpV3Frame).equals("1")?"Priv":"NoPriv");
				final TableEditor userDelEditor = new TableEditor(userTable);
				final Link userDelBt = new Link(userTable, SWT.CENTER);
				userDelBt.setText("<a>Delete</a>");
				userDelBt.computeSize(100, userTable.getItemHeight());
				userDelBt.setBackground(userTableItem.getBackground());
				userDelBt.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						// A user delete clears flag _0 and sets flag _7 to "1" in the working
						// frame. The password entry kept by the editor under this slot index is
						// dropped.
						if (editor.userPass.containsKey(index)) {
							editor.userPass.remove(index);
						}
						d.setDataTo_SNMPv3_6_frame("UTFLG" + index + "_0", tmpSnmpV3Frame, "0");
						d.setDataTo_SNMPv3_6_frame("UTFLG" + index + "_7", tmpSnmpV3Frame, "1");
						userDelBt.dispose();
						userDelEditor.dispose();
						userTable.remove(userTable.indexOf(userTableItem));
						userTable.getColumns()[userTable.getColumnCount()-1].pack();
						userTable.getColumns()[userTable.getColumnCount()-1].setWidth(100);
						
						// Once a slot is freed, used drops below the total and adding becomes
						// possible again.
						usedUsersCounter[0]--;
						if (usedUsersCounter[0]<userCount[0]) {
							userAddBt.setEnabled(true);
						}
						
						
						// remove username from group combobox
						grpUsrNameCb[0].remove(d.getDataFrom_SNMPv3_6_frame("UTNAME" + index, tmpSnmpV3Frame));
						grpUsrNameCb[0].select(0);
						

						// delete associated groups
						for (int i=0;i<grpCount[0];i++) {
							if ((d.getDataFrom_SNMPv3_6_frame("GTFLG" + i + "_0", tmpSnmpV3Frame).equals("1")) && (d.getDataFrom_SNMPv3_6_frame("GTUIDX" + i, tmpSnmpV3Frame).equals("" + index))&&(grpDelButtons.containsKey("" + i)&&(grpDelButtons.get("" + i)!=null)&&(!grpDelButtons.get("" + i).isDisposed()))) {
								grpDelButtons.get("" + i).notifyListeners(SWT.Selection, null);
							}
						}
					}
				});
				userDelEditor.grabHorizontal = true;
				userDelEditor.minimumHeight = userDelBt.getSize().x;
				userDelEditor.minimumWidth = userDelBt.getSize().y;
				userDelEditor.setEditor(userDelBt, userTableItem, 3);
				userDelEditor.horizontalAlignment = 4;
				usedUsersCounter[0]++;
				}
			}
			// All slots are in use, e.g. UC "4" with four active users, so no user can be added.
			if (usedUsersCounter[0]==userCount[0]) {
				userAddBt.setEnabled(false);
			}
		}
		
		// The group-user combo lists active user names in slot order, without removing duplicates,
		// and selects the first.
		grpUsrNameCb[0].setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		grpAddBt[0].setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		if (masterDevice.checkDeviceUdpDataFrame("6")) {
			for (int i=0;i<userCount[0];i++) {
				if (d.getDataFrom_SNMPv3_6_frame("UTFLG" + i + "_0", tmpSnmpV3Frame).equals("1")) {
					grpUsrNameCb[0].add(d.getDataFrom_SNMPv3_6_frame("UTNAME" + i, tmpSnmpV3Frame));
				}
			}
			grpUsrNameCb[0].select(0);
		}

		if (masterDevice.checkDeviceUdpDataFrame("6")) {
			// add groups
			// current group count
			try {
			grpCount[0] = Integer.parseInt(d.getDataFrom_SNMPv3_6_frame("GC", tmpSnmpV3Frame));
			} catch (Exception ex) {}
			for (int i=0;i<grpCount[0];i++) {
				if (d.getDataFrom_SNMPv3_6_frame("GTFLG" + i + "_0", tmpSnmpV3Frame).equals("1")) {
				final int index = i;
				final TableItem grpTableItem = new TableItem(grpTable, SWT.NONE);
				grpTableItem.setText(0, d.getDataFrom_SNMPv3_6_frame("GTNAME"+i, tmpSnmpV3Frame));
				grpTableItem.setText(1, "v3");
				// The user column is resolved through the group's GTUIDX slot reference.
				grpTableItem.setText(2, d.getDataFrom_SNMPv3_6_frame("UTNAME"+d.getDataFrom_SNMPv3_6_frame("GTUIDX"+i, tmpSnmpV3Frame), tmpSnmpV3Frame));
				String secLevel = (d.getDataFrom_SNMPv3_6_frame("GTFLG"+i+"_1", tmpSnmpV3Frame).equals("1")?"Auth":"NoAuth") + (d.getDataFrom_SNMPv3_6_frame("GTFLG" + i + "_2", tmpSnmpV3Frame).equals("1")?"Priv":"NoPriv");
				grpTableItem.setText(3, secLevel);
				
				final TableEditor grpDelEditor = new TableEditor(grpTable);
				final Link grpDelBt = new Link(grpTable, SWT.CENTER);
				grpDelBt.setText("<a>Delete</a>");
				grpDelBt.computeSize(100, grpTable.getItemHeight());
				grpDelBt.setBackground(grpTableItem.getBackground());
				grpDelBt.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						// Several group slots can share one name (one per user). Access entries
						// point through ATGIDX at the lowest active slot carrying that name. The
						// lowest slot is found before and after this slot is cleared; if it moved,
						// every access entry still pointing at the old one is repointed. Example:
						// group "g" in slots 2 and 5, access ATGIDX "2"; deleting slot 2 makes the
						// new lowest 5, so ATGIDX becomes "5".
						String delName = d.getDataFrom_SNMPv3_6_frame("GTNAME"+index, tmpSnmpV3Frame);
						int oldDelLowestIndex = -1;
						int newDelLowestIndex = -1;
						for (int i=0;i<grpCount[0];i++) {
							if ((d.getDataFrom_SNMPv3_6_frame("GTNAME"+i, tmpSnmpV3Frame).equals(delName))&&(d.getDataFrom_SNMPv3_6_frame("GTFLG" + i + "_0", tmpSnmpV3Frame).equals("1"))) {
								oldDelLowestIndex = i;
								break;
							}
						}
						d.setDataTo_SNMPv3_6_frame("GTFLG" + index + "_0", tmpSnmpV3Frame, "0");
						grpDelBt.dispose();
						grpDelButtons.remove(index);
						grpDelEditor.dispose();
						grpTable.remove(grpTable.indexOf(grpTableItem));
						grpTable.getColumns()[grpTable.getColumnCount()-1].pack();
						grpTable.getColumns()[grpTable.getColumnCount()-1].setWidth(100);
						
						usedGrpCounter[0]--;
						if (usedGrpCounter[0]<grpCount[0]) {
							grpAddBt[0].setEnabled(true);
						}

						for (int i=0;i<grpCount[0];i++) {
							if ((d.getDataFrom_SNMPv3_6_frame("GTNAME"+i, tmpSnmpV3Frame).equals(delName))&&(d.getDataFrom_SNMPv3_6_frame("GTFLG" + i + "_0", tmpSnmpV3Frame).equals("1"))) {
								newDelLowestIndex = i;
								break;
							}
						}
						if ((newDelLowestIndex!=-1)&&(oldDelLowestIndex!=-1)&&(oldDelLowestIndex!=newDelLowestIndex)) {
							// switch group reference for access entries
							for (int i=0;i<accessCount[0];i++) {
								if (d.getDataFrom_SNMPv3_6_frame("ATGIDX" + i, tmpSnmpV3Frame).equals("" + oldDelLowestIndex)) {
									d.setDataTo_SNMPv3_6_frame("ATGIDX" + i, tmpSnmpV3Frame, "" + newDelLowestIndex);
								}
							}
						}
						
						// remove group name from follow up comboboxes & delete access entries if necessary
						int grpNameCounter = 0;
						int grpIndex = -1; 
						for (int i=0;i<grpCount[0];i++) {
							if ((d.getDataFrom_SNMPv3_6_frame("GTFLG" + i + "_0", tmpSnmpV3Frame).equals("1")) && (d.getDataFrom_SNMPv3_6_frame("GTNAME" + i, tmpSnmpV3Frame).equals(d.getDataFrom_SNMPv3_6_frame("GTNAME" + index, tmpSnmpV3Frame)))) {
								grpNameCounter++;
								grpIndex = i;
								break;
							}
						}
						if ((grpNameCounter==0)&&(accessGrpNameCb[0].indexOf(d.getDataFrom_SNMPv3_6_frame("GTNAME" + index, tmpSnmpV3Frame))!=-1)) {
							accessGrpNameCb[0].remove(d.getDataFrom_SNMPv3_6_frame("GTNAME" + index, tmpSnmpV3Frame));
							accessGrpNameCb[0].select(0);
						}

						for (int i=0;i<accessCount[0];i++) {
							if ((d.getDataFrom_SNMPv3_6_frame("ATFLG" + i + "_0", tmpSnmpV3Frame).equals("1")) && (d.getDataFrom_SNMPv3_6_frame("ATGIDX" + i, tmpSnmpV3Frame).equals("" + index))) {
								if (grpNameCounter==0) {
									if ((accessDelButtons.containsKey("" + i))&&(accessDelButtons.get("" + i)!=null)&&(!accessDelButtons.get("" + i).isDisposed())) {
										accessDelButtons.get("" + i).notifyListeners(SWT.Selection, null);
									}
								} else {
									if (grpIndex!=-1) {
										d.setDataTo_SNMPv3_6_frame("ATGIDX" + i, tmpSnmpV3Frame, "" + grpIndex);
									}
								}
							}
						}
					}
				});
				// Registered so a user delete can cascade into this group.
				grpDelButtons.put("" + i, grpDelBt);
				grpDelEditor.grabHorizontal = true;
				grpDelEditor.minimumHeight = grpDelBt.getSize().x;
				grpDelEditor.minimumWidth = grpDelBt.getSize().y;
				grpDelEditor.setEditor(grpDelBt, grpTableItem, 4);
				grpDelEditor.horizontalAlignment = SWT.CENTER;
				usedGrpCounter[0]++;
				}
			}
			if (usedGrpCounter[0]==grpCount[0]) {
				grpAddBt[0].setEnabled(false);
			}
		}
		
		viewAddBt.setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		
		if (masterDevice.checkDeviceUdpDataFrame("6")) {
			// add views
			// current view count
			try {
			viewCount[0] = Integer.parseInt(d.getDataFrom_SNMPv3_6_frame("VC", tmpSnmpV3Frame));
			} catch (Exception ex) {}
			for (int i=0;i<viewCount[0];i++) {
				if (d.getDataFrom_SNMPv3_6_frame("VTFLG" + i + "_0", tmpSnmpV3Frame).equals("1")) {
				final int index = i;
				final TableItem viewTableItem = new TableItem(viewTable, SWT.NONE);
				viewTableItem.setText(0, d.getDataFrom_SNMPv3_6_frame("VTNAME"+i, tmpSnmpV3Frame));
				viewTableItem.setText(1, d.getDataFrom_SNMPv3_6_frame("VTFLG"+i+"_3", tmpSnmpV3Frame).equals("1")?"exclude":"include");
				viewTableItem.setText(2, d.getDataFrom_SNMPv3_6_frame("VTOID" + i, tmpSnmpV3Frame));
				viewTableItem.setText(3, d.getDataFrom_SNMPv3_6_frame("VTMASK" + i, tmpSnmpV3Frame));
				
				final TableEditor viewDelEditor = new TableEditor(viewTable);
				final Link viewDelBt = new Link(viewTable, SWT.CENTER);
				viewDelBt.setText("<a>Delete</a>");
				viewDelBt.computeSize(100, viewTable.getItemHeight());
				viewDelBt.setBackground(viewTableItem.getBackground());
				viewDelBt.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						// VTFLG_3 "0" marks an include entry and "1" an exclude entry. Deleting an
						// include entry first fires the delete link of every active exclude entry
						// with the same name. Each of those handlers runs to completion before
						// this one goes on.
						String delName = d.getDataFrom_SNMPv3_6_frame("VTNAME"+index, tmpSnmpV3Frame);
						if(d.getDataFrom_SNMPv3_6_frame("VTFLG"+index+"_3", tmpSnmpV3Frame).equals("0")) {   // include: also delete the exclude entries of this view
							for (int i=0;i<viewCount[0];i++) {
								if ((d.getDataFrom_SNMPv3_6_frame("VTNAME"+i, tmpSnmpV3Frame).equals(delName))&&(d.getDataFrom_SNMPv3_6_frame("VTFLG" + i + "_0", tmpSnmpV3Frame).equals("1"))&&(d.getDataFrom_SNMPv3_6_frame("VTFLG"+i+"_3", tmpSnmpV3Frame).equals("1"))) {
									viewDelButtons.get("" + i).notifyListeners(SWT.Selection, null);
								}
							}
						}
						
						
						
						
						// Same lowest-slot bookkeeping as for groups. The read, write and notify
						// references of access entries (ATRVIDX, ATWVIDX, ATNVIDX) follow the
						// lowest active view slot of a name and are moved together if it changes.
						int oldDelLowestIndex = -1;
						int newDelLowestIndex = -1;
						for (int i=0;i<viewCount[0];i++) {
							if ((d.getDataFrom_SNMPv3_6_frame("VTNAME"+i, tmpSnmpV3Frame).equals(delName))&&(d.getDataFrom_SNMPv3_6_frame("VTFLG" + i + "_0", tmpSnmpV3Frame).equals("1"))) {
								oldDelLowestIndex = i;
								break;
							}
						}
						d.setDataTo_SNMPv3_6_frame("VTFLG" + index + "_0", tmpSnmpV3Frame, "0");
						viewDelBt.dispose();
						viewDelButtons.remove(index);
						viewDelEditor.dispose();
						viewTable.remove(viewTable.indexOf(viewTableItem));
						viewTable.getColumns()[viewTable.getColumnCount()-1].pack();
						viewTable.getColumns()[viewTable.getColumnCount()-1].setWidth(100);
						
						usedViewCounter[0]--;
						if (usedViewCounter[0]<viewCount[0]) {
							viewAddBt.setEnabled(true);
						}
						
						for (int i=0;i<viewCount[0];i++) {
							if ((d.getDataFrom_SNMPv3_6_frame("VTNAME"+i, tmpSnmpV3Frame).equals(delName))&&(d.getDataFrom_SNMPv3_6_frame("VTFLG" + i + "_0", tmpSnmpV3Frame).equals("1"))) {
								newDelLowestIndex = i;
								break;
							}
						}
						if ((newDelLowestIndex!=-1)&&(oldDelLowestIndex!=-1)&&(oldDelLowestIndex!=newDelLowestIndex)) {
							// switch view reference for access entries
							for (int i=0;i<accessCount[0];i++) {
								if (d.getDataFrom_SNMPv3_6_frame("ATRVIDX" + i, tmpSnmpV3Frame).equals("" + oldDelLowestIndex)) {
									d.setDataTo_SNMPv3_6_frame("ATRVIDX" + i, tmpSnmpV3Frame, "" + newDelLowestIndex);
								}
								if (d.getDataFrom_SNMPv3_6_frame("ATWVIDX" + i, tmpSnmpV3Frame).equals("" + oldDelLowestIndex)) {
									d.setDataTo_SNMPv3_6_frame("ATWVIDX" + i, tmpSnmpV3Frame, "" + newDelLowestIndex);
								}
								if (d.getDataFrom_SNMPv3_6_frame("ATNVIDX" + i, tmpSnmpV3Frame).equals("" + oldDelLowestIndex)) {
									d.setDataTo_SNMPv3_6_frame("ATNVIDX" + i, tmpSnmpV3Frame, "" + newDelLowestIndex);
								}
							}
						}
						
						// remove view name from follow up comboboxes & clear access references if necessary
						int counter = 0;
						for (int i=0;i<viewCount[0];i++) {
							if ((d.getDataFrom_SNMPv3_6_frame("VTNAME" + i, tmpSnmpV3Frame).equals(delName))&&(d.getDataFrom_SNMPv3_6_frame("VTFLG" + i + "_0", tmpSnmpV3Frame).equals("1"))) {
								counter++;
							}
						}
						if ((counter==0)&&(accessReadViewNameCb[0].indexOf(d.getDataFrom_SNMPv3_6_frame("VTNAME" + index, tmpSnmpV3Frame))!=-1)) {
							accessReadViewNameCb[0].remove(accessReadViewNameCb[0].indexOf(d.getDataFrom_SNMPv3_6_frame("VTNAME" + index, tmpSnmpV3Frame)));
							accessReadViewNameCb[0].select(0);
						}
						if ((counter==0)&&(accessWriteViewNameCb[0].indexOf(d.getDataFrom_SNMPv3_6_frame("VTNAME" + index, tmpSnmpV3Frame))!=-1)) {
							accessWriteViewNameCb[0].remove(accessWriteViewNameCb[0].indexOf(d.getDataFrom_SNMPv3_6_frame("VTNAME" + index, tmpSnmpV3Frame)));
							accessWriteViewNameCb[0].select(0);
						}
						if ((counter==0)&&(accessNotifyViewNameCb[0].indexOf(d.getDataFrom_SNMPv3_6_frame("VTNAME" + index, tmpSnmpV3Frame))!=-1)) {
							accessNotifyViewNameCb[0].remove(accessNotifyViewNameCb[0].indexOf(d.getDataFrom_SNMPv3_6_frame("VTNAME" + index, tmpSnmpV3Frame)));
							accessNotifyViewNameCb[0].select(0);
						}
						
						// A view reference of "255" means none. References to the deleted slot are
						// set to 255 and their cell shows "none". noneCounter counts the
						// references of the entry that are none after this step. When all three
						// are none, the access entry itself is deleted. Example: read pointed
						// here, write and notify were already 255, so the count is 3 and the entry
						// goes.
						for (int i=0;i<accessCount[0];i++) {
							if ((d.getDataFrom_SNMPv3_6_frame("ATFLG" + i + "_0", tmpSnmpV3Frame).equals("1")) && (d.getDataFrom_SNMPv3_6_frame("ATRVIDX" + i, tmpSnmpV3Frame).equals("" + index)||d.getDataFrom_SNMPv3_6_frame("ATWVIDX" + i, tmpSnmpV3Frame).equals("" + index)||d.getDataFrom_SNMPv3_6_frame("ATNVIDX" + i, tmpSnmpV3Frame).equals("" + index))) {
								int noneCounter = 0;
								if (d.getDataFrom_SNMPv3_6_frame("ATRVIDX" + i, tmpSnmpV3Frame).equals("" + index)) {
									d.setDataTo_SNMPv3_6_frame("ATRVIDX" + i, tmpSnmpV3Frame, "" + 255);
									noneCounter++;
									if ((accessTableItems.containsKey("" + i))&&(accessTableItems.get("" + i)!=null)&&(!accessTableItems.get("" + i).isDisposed())) {
										accessTableItems.get("" + i).setText(3, "none");
									}
								} else if (d.getDataFrom_SNMPv3_6_frame("ATRVIDX" + i, tmpSnmpV3Frame).equals("" + 255)) {
									noneCounter++;
								}
								if (d.getDataFrom_SNMPv3_6_frame("ATWVIDX" + i, tmpSnmpV3Frame).equals("" + index)) {
									d.setDataTo_SNMPv3_6_frame("ATWVIDX" + i, tmpSnmpV3Frame, "" + 255);
									noneCounter++;
									if ((accessTableItems.containsKey("" + i))&&(accessTableItems.get("" + i)!=null)&&(!accessTableItems.get("" + i).isDisposed())) {
										accessTableItems.get("" + i).setText(4, "none");
									}
								} else if (d.getDataFrom_SNMPv3_6_frame("ATWVIDX" + i, tmpSnmpV3Frame).equals("" + 255)) {
									noneCounter++;
								}
								if (d.getDataFrom_SNMPv3_6_frame("ATNVIDX" + i, tmpSnmpV3Frame).equals("" + index)) {
									d.setDataTo_SNMPv3_6_frame("ATNVIDX" + i, tmpSnmpV3Frame, "" + 255);
									noneCounter++;
									if ((accessTableItems.containsKey("" + i))&&(accessTableItems.get("" + i)!=null)&&(!accessTableItems.get("" + i).isDisposed())) {
										accessTableItems.get("" + i).setText(5, "none");
									}
								} else if (d.getDataFrom_SNMPv3_6_frame("ATNVIDX" + i, tmpSnmpV3Frame).equals("" + 255)) {
									noneCounter++;
								}
								if ((noneCounter==3)&&(accessDelButtons.containsKey("" + i))&&(accessDelButtons.get("" + i)!=null)&&(!accessDelButtons.get("" + i).isDisposed())) {
									accessDelButtons.get("" + i).notifyListeners(SWT.Selection, null);
								}
							}
						}
					}
				});
				// Registered so an include-entry delete can fire the exclude entries sharing its
				// name.
				viewDelButtons.put("" + i, viewDelBt);
				viewDelEditor.grabHorizontal = true;
				viewDelEditor.minimumHeight = viewDelBt.getSize().x;
				viewDelEditor.minimumWidth = viewDelBt.getSize().y;
				viewDelEditor.setEditor(viewDelBt, viewTableItem, 4);
				viewDelEditor.horizontalAlignment = SWT.CENTER;
				usedViewCounter[0]++;
				}
			}
			if (usedViewCounter[0]==viewCount[0]) {
				viewAddBt.setEnabled(false);
			}
		}
		
		accessGrpNameCb[0].setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		// Several group slots can share a name, so each name is added to the access combo once.
		for (int i=0;i<grpCount[0];i++) {
			if (d.getDataFrom_SNMPv3_6_frame("GTFLG" + i + "_0", tmpSnmpV3Frame).equals("1") && (accessGrpNameCb[0].indexOf(d.getDataFrom_SNMPv3_6_frame("GTNAME" + i, tmpSnmpV3Frame)) == -1)) {
				accessGrpNameCb[0].add(d.getDataFrom_SNMPv3_6_frame("GTNAME" + i, tmpSnmpV3Frame));
			}
		}
		accessGrpNameCb[0].select(0);    
		
		accessReadViewNameCb[0].setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		// The view combos also list each name once, although include and exclude entries can share
		// it.
		for (int i=0;i<viewCount[0];i++) {
			if (d.getDataFrom_SNMPv3_6_frame("VTFLG" + i + "_0", tmpSnmpV3Frame).equals("1") && (accessReadViewNameCb[0].indexOf(d.getDataFrom_SNMPv3_6_frame("VTNAME" + i, tmpSnmpV3Frame)) == -1)) {
				accessReadViewNameCb[0].add(d.getDataFrom_SNMPv3_6_frame("VTNAME" + i, tmpSnmpV3Frame));
			}
		}
		accessReadViewNameCb[0].select(0);

		accessWriteViewNameCb[0].setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		for (int i=0;i<viewCount[0];i++) {
			if (d.getDataFrom_SNMPv3_6_frame("VTFLG" + i + "_0", tmpSnmpV3Frame).equals("1") && (accessWriteViewNameCb[0].indexOf(d.getDataFrom_SNMPv3_6_frame("VTNAME" + i, tmpSnmpV3Frame)) == -1)) {
				accessWriteViewNameCb[0].add(d.getDataFrom_SNMPv3_6_frame("VTNAME" + i, tmpSnmpV3Frame));
			}
		}
		accessWriteViewNameCb[0].select(0);

		accessNotifyViewNameCb[0].setEnabled(masterDevice.checkDeviceUdpDataFrame("6"));
		for (int i=0;i<viewCount[0];i++) {
			if (d.getDataFrom_SNMPv3_6_frame("VTFLG" + i + "_0", tmpSnmpV3Frame).equals("1") && (accessNotifyViewNameCb[0].indexOf(d.getDataFrom_SNMPv3_6_frame("VTNAME" + i, tmpSnmpV3Frame)) == -1)) {
				accessNotifyViewNameCb[0].add(d.getDataFrom_SNMPv3_6_frame("VTNAME" + i, tmpSnmpV3Frame));
			}
		}
		accessNotifyViewNameCb[0].select(0);

		
		if (masterDevice.checkDeviceUdpDataFrame("6")) {
			// add access
			// current access count
			try {
			accessCount[0] = Integer.parseInt(d.getDataFrom_SNMPv3_6_frame("AC", tmpSnmpV3Frame));
			} catch (Exception ex) {}
			for (int i=0;i<accessCount[0];i++) {
				if (d.getDataFrom_SNMPv3_6_frame("ATFLG" + i + "_0", tmpSnmpV3Frame).equals("1")) {
				final int index = i;
				final TableItem accessTableItem = new TableItem(accessTable, SWT.NONE);
				// Group name and security level come from the group slot that ATGIDX points at;
				// flag _1 gives Auth and flag _2 gives Priv.
				accessTableItem.setText(0, d.getDataFrom_SNMPv3_6_frame("GTNAME"+d.getDataFrom_SNMPv3_6_frame("ATGIDX"+i, tmpSnmpV3Frame), tmpSnmpV3Frame));
				accessTableItem.setText(1, "v3");
				String secLevel = (d.getDataFrom_SNMPv3_6_frame("GTFLG"+d.getDataFrom_SNMPv3_6_frame("ATGIDX"+i, tmpSnmpV3Frame)+"_1", tmpSnmpV3Frame).equals("1")?"Auth":"NoAuth") + (d.getDataFrom_SNMPv3_6_frame("GTFLG" + d.getDataFrom_SNMPv3_6_frame("ATGIDX"+i, tmpSnmpV3Frame) + "_2", tmpSnmpV3Frame).equals("1")?"Priv":"NoPriv");
				accessTableItem.setText(2, secLevel);
				// "255" is shown as "none"; any other value is the slot of the view whose name is
				// shown.
				accessTableItem.setText(3, d.getDataFrom_SNMPv3_6_frame("ATRVIDX"+i, tmpSnmpV3Frame).equals("255")?"none":d.getDataFrom_SNMPv3_6_frame("VTNAME"+d.getDataFrom_SNMPv3_6_frame("ATRVIDX"+i, tmpSnmpV3Frame), tmpSnmpV3Frame));
				accessTableItem.setText(4, d.getDataFrom_SNMPv3_6_frame("ATWVIDX"+i, tmpSnmpV3Frame).equals("255")?"none":d.getDataFrom_SNMPv3_6_frame("VTNAME"+d.getDataFrom_SNMPv3_6_frame("ATWVIDX"+i, tmpSnmpV3Frame), tmpSnmpV3Frame));
				accessTableItem.setText(5, d.getDataFrom_SNMPv3_6_frame("ATNVIDX"+i, tmpSnmpV3Frame).equals("255")?"none":d.getDataFrom_SNMPv3_6_frame("VTNAME"+d.getDataFrom_SNMPv3_6_frame("ATNVIDX"+i, tmpSnmpV3Frame), tmpSnmpV3Frame));
				
				final TableEditor accessDelEditor = new TableEditor(accessTable);
				final Link accessDelBt = new Link(accessTable, SWT.CENTER);
				accessDelBt.setText("<a>Delete</a>");
				accessDelBt.computeSize(100, viewTable.getItemHeight());
				accessDelBt.setBackground(accessTableItem.getBackground());
				accessDelBt.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						// An access delete only clears its own flag; nothing else references
						// access entries, so nothing cascades.
						d.setDataTo_SNMPv3_6_frame("ATFLG"+index+"_0", tmpSnmpV3Frame, "0");
						accessDelBt.dispose();
						accessDelButtons.remove(index);
						accessTableItems.remove(index);
						accessDelEditor.dispose();
						accessTable.remove(accessTable.indexOf(accessTableItem));
						accessTable.getColumns()[accessTable.getColumnCount()-1].pack();
						accessTable.getColumns()[accessTable.getColumnCount()-1].setWidth(100);
						
						usedAccessCounter[0]--;
						if (usedAccessCounter[0]<accessCount[0]) {
							accessAddBt[0].setEnabled(true);
						}
					}
				});
				accessDelBt.setBackground(accessTableItem.getBackground());
				// Registered so group and view deletes can fire this link or set cells to "none".
				accessDelButtons.put("" + i, accessDelBt);
				accessTableItems.put("" + i, accessTableItem);

				accessDelEditor.grabHorizontal = true;
				accessDelEditor.minimumHeight = accessDelBt.getSize().x;
				accessDelEditor.minimumWidth = accessDelBt.getSize().y;
				accessDelEditor.setEditor(accessDelBt, accessTableItem, 6);
				accessDelEditor.horizontalAlignment = SWT.CENTER;
				usedAccessCounter[0]++;
				}
			}
			if (usedAccessCounter[0]==accessCount[0]) {
				accessAddBt[0].setEnabled(false);
			}
		}
	}
	
}
