/*
 * Builds the detail tab for one module in one slot of a modular 10G chassis. It reads values
 * already cached in the device's SNMP map and wires the tab's buttons to write changes back over
 * SNMP. The module type first picks a moduleOid, a client port count and a set of index-aligned
 * row labels and OID key prefixes. The method then lays out four expandable panels in order:
 * alarms, monitoring, maintenance and configuration. Cached values colour cells, fill text and set
 * check boxes or combos; each button collects OID/value pairs on the UI thread, then a worker
 * thread selects the slot's board, sends the values, updates the cache for most buttons and
 * reports through the event manager back on the UI thread. Every write path selects the board
 * first and sends nothing when that selection fails.
 */
package com.selvevio.device.modular10GSystem;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.SelvevioMibDataResolver;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.gui.GuiDisplay;

import java.util.HashMap;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Keeps no fields, so every call builds an independent set of widgets; everything the listeners
 * need is captured from the method's parameters and from effectively final locals.
 */
public class Modular10GSystemCTabModule_pm1008_5_4 {

	/**
	 * Fills tiModule with an ExpandBar for the module in slot slotNo. moduleType chooses
	 * moduleOid, the client port count and all label/key tables; the building code below reads
	 * those tables with no fallback, so moduleType is expected to match one of the three type
	 * branches. tunnable is taken as given and can also be switched on further down from the
	 * cached module description. Per-slot values are looked up with a "slotN_" prefix on the OID,
	 * while the inventory rows and ".7.6.2.0" are looked up without it.
	 */
	public void createModuleDetails(CTabFolder moduleTabFolder, CTabItem tiModule, DeviceObject device, int slotNo, String moduleType, boolean tunnable) {

				// Shared singleton that supplies the bundle used for most labels and messages,
				// plus the nmpClientMode flag and admin status that decide whether the write
				// buttons are enabled.
				ApplicationLogic al=ApplicationLogic.getApplicationLogicInstance();

		        GridData gd;
				GridLayout gl;
				int localRow;
				int localCol;

				// moduleOid is inserted right after the enterprise number in every key built
				// below: 3 for the 8-client types, 26 for the 5-client types and 18 for the
				// 4-client types. The -1 start value only remains when no type matches, as does -1
				// for clientPortNo.
				int moduleOid=-1;
				// Two line ports is the default; it is replaced when an inventory row for this
				// slot exists and its port count parses as an integer, and reset to 2 when it does
				// not parse.
				int linePortNo=2;
				int clientPortNo=-1;
				// Each Text/Keys pair is filled in by the type branch below and must stay
				// index-aligned, because row n of every table shows Text[n] and reads Keys[n]. A
				// key ending in "." gets the port index appended when used; a key ending in ".0"
				// or ".1" is used as it is, as a single value.
				String[] tabTextLocalAlarmsFin=null;
				String[] tabKeysLocalAlarmsFin=null;
				String[] tabTextLineAlarmsFin=null;
				String[] tabKeysLineAlarmsFin=null;
				String[] tabTextOtherAlarmsFin=null;
				String[] tabKeysOtherAlarmsFin=null;
				String[] tabTextCounterLocalFin=null;
				String[] tabKeysCounterLocalFin=null;
				String[] tabTextCounterLineFin=null;
				String[] tabKeysCounterLineFin=null;
				String[] tabTextMeasureLocalFin=null;
				String[] tabKeysMeasureLocalFin=null;
				String[] tabTextMeasureLineFin=null;
				String[] tabKeysMeasureLineFin=null;
				String[] tabTextControlLocalFin=null;
				String[] tabKeysControlLocalFin=null;
				String[] tabTextControlLineFin=null;
				String[] tabKeysControlLineFin=null;
				String[] tabTextControlOthFin=null;
				String[] tabKeysControlOthFin=null;
				String[] tabTextConfigClientFin=null;
				String[] tabKeysConfigClientFin=null;
				String[] tabTextStartClientFin=null;
				String[] tabKeysStartClientFin=null;
				String[] tabTextStartLineFin=null;
				String[] tabKeysStartLineFin=null;

				// Scans inventory rows 0 to 24. A row belongs to this module when its
				// ".7.1.2.1.1.2.i" value equals slotNo as text; its ".7.1.2.1.1.5.i" value then
				// gives the line port count. If several rows match, the highest i wins because
				// every match overwrites linePortNo.
				for(int i=0;i<25;i++){
					// The containsKey checks guard the get calls: the slot column must be present
					// and equal to slotNo, and the port-count column must exist, before parsing is
					// attempted.
					if(device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.2."+i)&&device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.2."+i).equals(""+slotNo)&&device.getDeviceHashMapDataSNMP().containsKey(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.5."+i)){
						try{
							// Example: with slotNo 4, a row whose slot value is "4" and whose port
							// value is "1" sets linePortNo to 1. That later selects the four-row
							// single-line startup table for 8-client types and gives the line
							// control table one value column.
							linePortNo	=	Integer.parseInt(device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.1.2.1.1.5."+i));
						}catch(NumberFormatException e){
						  /*
						   * Make default 2 Line ports assigned.
						   */ 
							linePortNo=2;
						}
					}
					
					// The whole UI is built only on the last pass (i==24), after every inventory
					// row has been checked, so linePortNo is final by then; the break at the end
					// of this block leaves the loop.
					if(i==24){
						
				// 8-client family. The key layout below is shared with the other two families;
				// only moduleOid, the labels and some row sets differ.
				if((moduleType.equals("pm1008"))||(moduleType.equals("msXTP10GTDM8"))||(moduleType.equals("msXTP10GD"))||(moduleType.equals("msXTP10GTDMXC"))//pm1008
						){
							
							// clientPortNo sets the number of per-port columns (clientPortNo+1,
							// since column 0 holds the row label) and the range 0..clientPortNo-1
							// of indexes appended to per-port keys.
							moduleOid=3;
							clientPortNo=8;
							// Thirteen bundle labels, paired in order with the thirteen keys in
							// tabKeysLocalAlarm.
							String[] tabTextLocalAlarm={
									al.bundle.getString("info.txt774"),
									al.bundle.getString("info.txt775"),
									al.bundle.getString("info.txt776"),
									al.bundle.getString("info.txt371"),
									al.bundle.getString("info.txt371_1"),
									al.bundle.getString("info.txt372"),
									al.bundle.getString("info.txt77"),
									al.bundle.getString("info.txt78"),
									al.bundle.getString("info.txt373"),
									al.bundle.getString("info.txt239"),
									al.bundle.getString("info.txt777"),
									al.bundle.getString("info.txt374"),
									al.bundle.getString("info.txt375")
							};
							tabTextLocalAlarmsFin=tabTextLocalAlarm;
							// Per-port status keys. With slotNo 2 and port 0, the first one
							// becomes "slot2_.1.3.6.1.4.1." + entOid + ".3.2.2.3.8.1.2.0". A
							// cached value of "1" colours the cell green and "2" colours it red.
							String[] tabKeysLocalAlarm={
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.2.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.3.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.6.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.7.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.8.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.9.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.10.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.11.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.17.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.16.1.2.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.16.1.5.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.72.1.2.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.72.1.12."//Signal fail detected
									};
							tabKeysLocalAlarmsFin=tabKeysLocalAlarm;
							// Line alarm labels, paired by index with tabKeysLineAlarm; these rows
							// are single values, not per port.
							String[] tabTextLineAlarm={
									al.bundle.getString("info.txt778"),
									al.bundle.getString("info.txt779"),
									al.bundle.getString("info.txt780"),
									al.bundle.getString("info.txt379"),
									al.bundle.getString("info.txt380"),
									al.bundle.getString("info.txt77_1"),
									al.bundle.getString("info.txt78_1"),
									al.bundle.getString("info.txt381"),
									al.bundle.getString("info.txt382"),
									al.bundle.getString("info.txt383"),
									al.bundle.getString("info.txt389"),
									al.bundle.getString("info.txt390"),
									al.bundle.getString("info.txt398")
							};
							
							tabTextLineAlarmsFin=tabTextLineAlarm;
							// Scalar keys ending in ".0". Each one becomes one text label plus one
							// colour indicator in the line alarm group.
							String[] tabKeysLineAlarm={
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.7.1.2.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.7.1.3.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.7.1.6.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.7.1.7.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.7.1.9.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.7.1.10.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.7.1.11.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.7.1.17.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.128.1.2.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.128.1.3.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.128.1.4.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.128.1.5.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.133.1.17.0"
							};
							tabKeysLineAlarmsFin=tabKeysLineAlarm;
							
							// Five entries for this family only. The first two come from the
							// ".2.1.3.0" subtree; the last three sit in the same ".2.3.3.128.1"
							// table as several line alarms.
							String[] tabTextOtherAlarm={
									al.bundle.getString("info.txt81"),
									al.bundle.getString("info.txt82"),
									"DCC TRaffic Loopback",
									"RX DCC Ethernet Broadcast Storm",
									"TX DCC Ethernet Broadcast Storm"		
							};
							tabTextOtherAlarmsFin=tabTextOtherAlarm;
							String[] tabKeysOtherAlarm={
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.1.3.0.15.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.1.3.0.16.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.128.1.15.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.128.1.16.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.128.1.17.0"		
							};
							tabKeysOtherAlarmsFin=tabKeysOtherAlarm;
							
							// Six counter rows. Indexes 0 and 3 are counter values shown as text;
							// indexes 1, 2, 4 and 5 are status flags shown as colours. The reset
							// handler relies on the same split when it rewrites the table.
							String[] tabLocCntText={
									al.bundle.getString("info.txt781"),
									al.bundle.getString("global.error"),
									al.bundle.getString("info.txt400"),
									al.bundle.getString("info.txt782"),
									al.bundle.getString("global.error"),
									al.bundle.getString("info.txt400")		
							};
							tabTextCounterLocalFin=tabLocCntText;
							// Per-port counter keys; the port index is appended when they are read
							// and when the reset updates the cache.
							String[] tabLocCntKeys={
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.32.1.2.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.32.1.3.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.32.1.4.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.64.1.2.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.64.1.3.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.64.1.4."		
							};
							tabKeysCounterLocalFin=tabLocCntKeys;
			
							// Line counter rows with the same six-row value/flag split as the
							// client counters, but each is read once instead of per port.
							String[] tabLinCntText={
									al.bundle.getString("info.txt401"),
									al.bundle.getString("global.error"),
									al.bundle.getString("info.txt400"),
									al.bundle.getString("info.txt783"),
									al.bundle.getString("global.error"),
									al.bundle.getString("info.txt400")		
							};
							tabTextCounterLineFin=tabLinCntText;
							String[] tabLinCntKeys={
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.152.1.2.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.152.1.3.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.152.1.4.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.154.1.2.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.154.1.3.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.154.1.4.0"		
							};
							tabKeysCounterLineFin=tabLinCntKeys;
							
							// Five client-side measurements; G10DataResolver converts their raw
							// values for display.
							String[] tabLocMesText={
									"SFP temperature [C]",
									"SFP power supply [V]",
									"SFP laser bias [mA]",
									"SFP trasmitted power [dBm]",
									"SFP received power [dBm]"
							};
							tabTextMeasureLocalFin=tabLocMesText;
							// Per-port measurement keys. The full key, including the port index,
							// is also passed to the resolver alongside the value.
							String[] tabLocMesKeys={
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.16.1.2.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.24.1.2.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.32.1.2.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.40.1.2.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.48.1.2."
							};
							tabKeysMeasureLocalFin=tabLocMesKeys;
							
							// Four line measurements, one value each.
							String[] tabLinMesText={
									"XFP or FFI temperature [C]",
									"XFP or FFI laser bias [mA]",
									"XFP or FFI trasmitted power [dBm]",
									"XFP or FFI received power [dBm]"
							};
							tabTextMeasureLineFin=tabLinMesText;
							String[] tabLinMesKeys={
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.208.1.2.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.210.1.2.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.211.1.2.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.212.1.2.0"
							};
							tabKeysMeasureLineFin=tabLinMesKeys;
							
							// A single client control row. Its key feeds both the loopback check
							// boxes and the client Apply handler, which only uses index 0.
							String[] tabLocalContText={
									"Client access loop back"
								};
							tabTextControlLocalFin=tabLocalContText;
							String[] tabLocalContKeys={
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.2.16.1.2."		
							};
							tabKeysControlLocalFin=tabLocalContKeys;
							
							// Two line control rows. Row 0 builds the btLinLoop boxes and row 1
							// builds the btLinXFILoop boxes; the line Apply handler reads key 0
							// and key 1 for them.
							String[] tabLineContText={
									"Line XFP/FFI loop",
									"Line XFP/FFI XFI loop"
							};
							tabTextControlLineFin=tabLineContText;
							String[] tabLineContKeys={
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.3.209.1.2.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.3.210.1.2."
							};
							tabKeysControlLineFin=tabLineContKeys;
							
							// Five maintenance actions, each with its own button. Indexes 0 and 1
							// are followed by the memory bank call after their write.
							String[] tabOthContText={
									"Module cold reset",
									"Module warm reset",
									"Green leds test",
									"Red leds test",
									"Leds off"
						};
						tabTextControlOthFin=tabOthContText;
						// Scalar keys written with "i2" when the matching button is pressed. The
						// first key is the same OID that the configuration Apply writes when a
						// cold reset is required.
						String[] tabOthContKeys={
								"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.1.5.2.0",					
								"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.1.5.3.0",
								"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.1.192.1.0",
								"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.1.192.2.0",
								"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.1.192.3.0"
					};
					tabKeysControlOthFin=tabOthContKeys;
							
							// A single Cais/Csf row; bit 0 of each port's value holds the laser
							// auto shutdown flag.
							String[] tabConfigCaisCsfText={
									"Laser auto shutdown"
									};
							tabTextConfigClientFin=tabConfigCaisCsfText;
							String[] tabConfigCaisCsfKeys={
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.1.1.1.3."
							};
							tabKeysConfigClientFin=tabConfigCaisCsfKeys;
							
							// Four startup rows per client port: a text label, two flags and a
							// protocol selector.
							String[] tabConfigStartLocText={
									"Port label",
									"Client port out of service",
									"SFP OFF",
									"Protocol"
							};
							tabTextStartClientFin=tabConfigStartLocText;
							// Rows 1 and 2 share the ".9.2.1.1.3." OID: out-of-service is bit 2
							// and SFP off is bit 4 of the same value. The Apply handler therefore
							// builds row 2's value on top of row 1's result.
							String[] tabConfigStartLocKeys={
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.3.1.1.3.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.2.1.1.3.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.2.1.1.3.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.2.1.1.4."
							};
							tabKeysStartClientFin=tabConfigStartLocKeys;
							// One line port: four startup rows.
							if(linePortNo==1){
								String[] linStartTxt={
										"Line port out of service",
										"DCC enable",
										"XFP OFF",
										"XFP SBS Suppression Tone"
								};
								tabTextStartLineFin=linStartTxt;
								// Rows 2 and 3 share ".9.2.3.1.3.0": XFP off is bit 10 and the SBS
								// tone is bit 14 of that value.
								String[] linStartKeys={
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.2.2.2.0",
									 	"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.2.2.5.0",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.2.3.1.3.0",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.2.3.1.3.0"
								};
								tabKeysStartLineFin=linStartKeys;
							}else{
								// Any other line count uses nine startup rows, adding the second
								// line, the switch settings and the flags of the second XFP.
								String[] linStartTxt={
										"Line port 1 out of service",
										"Line port 2 out of service",
										"Automatic line switch",
										"Active line(1-uncheck/2-check)",
										"DCC enable",
										"XFP 1 OFF",
										"XFP 1 SBS Suppression Tone",
										"XFP 2 OFF",
										"XFP 2 SBS Suppression Tone"
								};
								tabTextStartLineFin=linStartTxt;
								// Bits per row, used both for display and for Apply: 6, 6, 4, 0,
								// 2, 10, 14, 10, 14. Rows 1 and 2 share ".9.2.2.6.0", rows 5 and 6
								// share ".9.2.3.1.3.0", and rows 7 and 8 share ".9.2.3.1.3.1".
								String[] linStartKeys={
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.2.2.2.0",
									 	"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.2.2.6.0",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.2.2.6.0",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.2.2.7.0",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.2.2.5.0",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.2.3.1.3.0",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.2.3.1.3.0",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.2.3.1.3.1",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.2.3.1.3.1"
								};
								tabKeysStartLineFin=linStartKeys;
							}
				
				}else
				if((moduleType.equals("pm1005"))||(moduleType.equals("msXTP10GTDM5"))
						){
							// 5-client family. Its labels are literal strings instead of bundle
							// lookups, but the row counts and key order match the 8-client branch.
							moduleOid=26;
							clientPortNo=5;
							// Thirteen labels paired with the thirteen keys below, in the same
							// order as the 8-client local alarms.
							String[] tabTextLocalAlarm={
									"Client SFP plugged",
									"DDM supported on local SFP",
									"Client SFP optical TX on",
									"Local client port in servcie",
									"Remote client port in service",
									"Client AIS inserted",
									"Warning on client SFP DDM",
									"Alarm on client SFP DDM",
									"Client signal fail inserted",
									"Client SFP TX failed",
									"Loss of optical signal on client",
									"Client loss of 10b/8b synchro",
									"Client signal fail detected"
							};
							tabTextLocalAlarmsFin=tabTextLocalAlarm;
							// Same subtree and order as the 8-client keys; only moduleOid differs,
							// so the same display loop works for both.
							String[] tabKeysLocalAlarm={
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.2.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.3.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.6.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.7.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.8.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.9.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.10.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.11.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.17.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.16.1.2.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.16.1.5.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.72.1.2.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.72.1.12."
									};
							tabKeysLocalAlarmsFin=tabKeysLocalAlarm;
							// Thirteen line alarm labels, matching the thirteen scalar keys that
							// follow.
							String[] tabTextLineAlarm={
									"Line optical module present",
									"Line optical module ready",
									"Line optical TX ON",
									"Line port in service",
									"MS-RDI/L-RDI inserted on line",
									"Warning on line optical module DDM",
									"Alarm on line optical module DDM",
									"Line active(red)/standby(green)",
									"MS-AIS/L-AIS detected on line input",
									"MS-RDI/L-RDI detected on line input",
									"SONET/SDH line out of frame",
									"SONET/SDH line loss of frame",
									"Line input loss of signal"
							};
							tabTextLineAlarmsFin=tabTextLineAlarm;
							String[] tabKeysLineAlarm={
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.7.1.2.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.7.1.3.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.7.1.6.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.7.1.7.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.7.1.9.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.7.1.10.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.7.1.11.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.7.1.17.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.128.1.2.0",//AIS detected on line input
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.128.1.3.0",//RDI detected on line input
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.128.1.4.0",//Section out of frame
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.128.1.5.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.133.1.17.0"
							};
							tabKeysLineAlarmsFin=tabKeysLineAlarm;
							
							// Only two other alarms here, so that group shows two label/indicator
							// pairs.
							String[] tabTextOtherAlarm={
									al.bundle.getString("info.txt81"),
									al.bundle.getString("info.txt82")
							};
							tabTextOtherAlarmsFin=tabTextOtherAlarm;
							String[] tabKeysOtherAlarm={
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.1.3.0.15.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.1.3.0.16.0"
							};
							tabKeysOtherAlarmsFin=tabKeysOtherAlarm;
							
							// Same six-row counter layout as the 8-client family, so the reset
							// handler's row 0/3 split still holds.
							String[] tabLocCntText={
									"Input error counter",
									"Error",
									"Overload",
									"Output error counter (CBIP)",
									"Error",
									"Overload"		
							};
							tabTextCounterLocalFin=tabLocCntText;
							String[] tabLocCntKeys={
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.32.1.2.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.32.1.3.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.32.1.4.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.64.1.2.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.64.1.3.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.64.1.4."		
							};
							tabKeysCounterLocalFin=tabLocCntKeys;
			
							String[] tabLinCntText={
									"Line B1 error counter",
									"Error",
									"Overload",
									"FEC corrected errors counter",
									"Error",
									"Overload"		
							};
							tabTextCounterLineFin=tabLinCntText;
							String[] tabLinCntKeys={
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.152.1.2.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.152.1.3.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.152.1.4.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.154.1.2.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.154.1.3.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.154.1.4.0"		
							};
							tabKeysCounterLineFin=tabLinCntKeys;
							
							String[] tabLocMesText={
									"SFP temperature [C]",
									"SFP power supply [V]",
									"SFP laser bias [mA]",
									"SFP trasmitted power [dBm]",
									"SFP received power [dBm]"
							};
							tabTextMeasureLocalFin=tabLocMesText;
							String[] tabLocMesKeys={
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.16.1.2.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.24.1.2.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.32.1.2.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.40.1.2.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.48.1.2."
							};
							tabKeysMeasureLocalFin=tabLocMesKeys;
							
							String[] tabLinMesText={
									"XFP or FFI temperature [C]",
									"XFP or FFI laser bias [mA]",
									"XFP or FFI trasmitted power [dBm]",
									"XFP or FFI received power [dBm]"
							};
							tabTextMeasureLineFin=tabLinMesText;
							String[] tabLinMesKeys={
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.208.1.2.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.210.1.2.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.211.1.2.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.212.1.2.0"
							};
							tabKeysMeasureLineFin=tabLinMesKeys;
							
							String[] tabLocalContText={
									"Client access loop back"
								};
							tabTextControlLocalFin=tabLocalContText;
							String[] tabLocalContKeys={
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.2.16.1.2."		
							};
							tabKeysControlLocalFin=tabLocalContKeys;
							
							String[] tabLineContText={
									"Line XFP/FFI loop",
									"Line XFP/FFI XFI loop"
							};
							tabTextControlLineFin=tabLineContText;
							String[] tabLineContKeys={
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.3.209.1.2.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.3.210.1.2."
							};
							tabKeysControlLineFin=tabLineContKeys;
							
							String[] tabOthContText={
									"Module cold reset",
									"Module warm reset",
									"Green leds test",
									"Red leds test",
									"Leds off"
						};
						tabTextControlOthFin=tabOthContText;
						String[] tabOthContKeys={
								"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.1.5.2.0",					
								"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.1.5.3.0",
								"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.1.192.1.0",
								"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.1.192.2.0",
								"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.1.192.3.0"
					};
					tabKeysControlOthFin=tabOthContKeys;
							
							String[] tabConfigCaisCsfText={
									"Laser auto shutdown"
									};
							tabTextConfigClientFin=tabConfigCaisCsfText;
							String[] tabConfigCaisCsfKeys={
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.1.1.1.3."
							};
							tabKeysConfigClientFin=tabConfigCaisCsfKeys;
							
							String[] tabConfigStartLocText={
									"Port label",
									"Client port out of service",
									"SFP OFF",
									"Protocol"
							};
							tabTextStartClientFin=tabConfigStartLocText;
							String[] tabConfigStartLocKeys={
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.3.1.1.3.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.2.1.1.3.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.2.1.1.3.",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.2.1.1.4."
							};
							tabKeysStartClientFin=tabConfigStartLocKeys;
							
							// This family always uses the four-row line startup table whatever
							// linePortNo is, while the line control table still gets linePortNo
							// value columns.
							String[] linStartTxt={
									"Line port out of service",
									"DCC enable",
									"XFP OFF",
									"XFP SBS Suppression Tone"
							};
							tabTextStartLineFin=linStartTxt;
							String[] linStartKeys={
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.2.2.2.0",
								 	"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.2.2.5.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.2.3.1.3.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.2.3.1.3.0"
							};
							tabKeysStartLineFin=linStartKeys;
							
						}else//pm1005
							if((moduleType.equals("pm1004"))||(moduleType.equals("msXTP10GTDM4"))||(moduleType.equals("msXTP10GTD"))//pm1004
									){
								// 4-client family.
								moduleOid=18;
								clientPortNo=4;
								// Sixteen rows: the thirteen shared client alarms plus three
								// framing alarms at the end.
								String[] tabTextLocalAlarm={
										"Client SFP plugged",
										"DDM supported on local SFP",
										"Client SFP optical TX on",
										"Local client port in servcie",
										"Remote client port in service",
										"Client AIS inserted",
										"Warning on client SFP DDM",
										"Alarm on client SFP DDM",
										"Client signal fail inserted",
										"Client SFP TX failed",
										"Loss of optical signal on client",
										"Client loss of frame",
										"Client signal fail detected",
										"Client MS-AIS",//Client AIS detected
										"Client MS-RDI",//Client RDI detected
										"Client RX out of frame"
								};
								tabTextLocalAlarmsFin=tabTextLocalAlarm;
								// The last three keys come from the ".2.2.3.104.1" table and pair
								// with the three added labels.
								String[] tabKeysLocalAlarm={
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.2.",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.3.",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.6.",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.7.",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.8.",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.9.",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.10.",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.11.",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.8.1.17.",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.16.1.2.",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.16.1.5.",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.72.1.2.",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.72.1.12.",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.104.1.6.",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.104.1.7.",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.2.3.104.1.8."
										};
								tabKeysLocalAlarmsFin=tabKeysLocalAlarm;
								// Sixteen line labels; the three DCC rows are in the line group
								// here rather than in a separate group.
								String[] tabTextLineAlarm={
										"Line optical module present",
										"Line optical module ready",
										"Line optical TX ON",
										"Line port in service",
										"SM-BDI inserted on line",
										"Warning on line optical module DDM",
										"Alarm on line optical module DDM",
										"Line active(red)/standby(green)",
										"G709 ODU2 AIS",
										"G709 Section BDI",
										"G709 line out of frame",
										"G709 line loss of frame",
										"DCC Traffic loopback",
										"RX DCC Etherne broadcast storm",
										"TX DCC Ethernet broadcast storm",
										"Line input loss of signal"
								};
								tabTextLineAlarmsFin=tabTextLineAlarm;
								// Sixteen keys. The three DCC keys sit between the framing rows
								// and the final loss-of-signal row, matching the label order.
								String[] tabKeysLineAlarm={
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.7.1.2.0",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.7.1.3.0",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.7.1.6.0",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.7.1.7.0",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.7.1.9.0",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.7.1.10.0",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.7.1.11.0",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.7.1.17.0",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.128.1.2.0",//AIS detected on line input
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.128.1.3.0",//RDI detected on line input
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.128.1.4.0",//Section out of frame
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.128.1.5.0",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.128.1.15.0",//Line traffic loopback
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.128.1.16.0",//RX dcc ethernet bc storm
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.128.1.17.0",//TX dcc ethernet bc storm
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.3.3.133.1.17.0"
								};
								tabKeysLineAlarmsFin=tabKeysLineAlarm;
								
								// Two other alarms, as in the 5-client family.
								String[] tabTextOtherAlarm={
										al.bundle.getString("info.txt81"),
										al.bundle.getString("info.txt82")
								};
								tabTextOtherAlarmsFin=tabTextOtherAlarm;
								String[] tabKeysOtherAlarm={
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.1.3.0.15.0",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".2.1.3.0.16.0"
								};
								tabKeysOtherAlarmsFin=tabKeysOtherAlarm;
								
								String[] tabLocCntText={
										"Input error counter",
										"Error",
										"Overload",
										"Output error counter",
										"Error",
										"Overload"		
								};
								tabTextCounterLocalFin=tabLocCntText;
								String[] tabLocCntKeys={
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.32.1.2.",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.32.1.3.",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.32.1.4.",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.64.1.2.",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.64.1.3.",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.64.1.4."		
								};
								tabKeysCounterLocalFin=tabLocCntKeys;
				
								String[] tabLinCntText={
										"Line Section BIP error counter",
										"Error",
										"Overload",
										"FEC corrected errors counter",
										"Error",
										"Overload"		
								};
								tabTextCounterLineFin=tabLinCntText;
								String[] tabLinCntKeys={
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.152.1.2.0",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.152.1.3.0",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.152.1.4.0",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.154.1.2.0",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.154.1.3.0",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.154.1.4.0"		
								};
								tabKeysCounterLineFin=tabLinCntKeys;
								
								String[] tabLocMesText={
										"SFP temperature [C]",
										"SFP power supply [V]",
										"SFP laser bias [mA]",
										"SFP trasmitted power [dBm]",
										"SFP received power [dBm]"
								};
								tabTextMeasureLocalFin=tabLocMesText;
								String[] tabLocMesKeys={
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.16.1.2.",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.24.1.2.",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.32.1.2.",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.40.1.2.",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.48.1.2."
								};
								tabKeysMeasureLocalFin=tabLocMesKeys;
								
								String[] tabLinMesText={
										"XFP or FFI temperature [C]",
										"XFP or FFI laser bias [mA]",
										"XFP or FFI trasmitted power [dBm]",
										"XFP or FFI received power [dBm]"
								};
								tabTextMeasureLineFin=tabLinMesText;
								String[] tabLinMesKeys={
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.208.1.2.0",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.210.1.2.0",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.211.1.2.0",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.212.1.2.0"
								};
								tabKeysMeasureLineFin=tabLinMesKeys;
								
								String[] tabLocalContText={
										"Client access loop back"
									};
								tabTextControlLocalFin=tabLocalContText;
								String[] tabLocalContKeys={
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.2.16.1.2."		
								};
								tabKeysControlLocalFin=tabLocalContKeys;
								
								String[] tabLineContText={
										"Line XFP/FFI loop",
										"Line XFP/FFI XFI loop"
								};
								tabTextControlLineFin=tabLineContText;
								String[] tabLineContKeys={
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.3.209.1.2.",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.3.210.1.2."
								};
								tabKeysControlLineFin=tabLineContKeys;
								
								String[] tabOthContText={
										"Module cold reset",
										"Module warm reset",
										"Green leds test",
										"Red leds test",
										"Leds off"
							};
							tabTextControlOthFin=tabOthContText;
							String[] tabOthContKeys={
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.1.5.2.0",					
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.1.5.3.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.1.192.1.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.1.192.2.0",
									"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.1.192.3.0"
						};
						tabKeysControlOthFin=tabOthContKeys;
								
								String[] tabConfigCaisCsfText={
										"Laser auto shutdown"
										};
								tabTextConfigClientFin=tabConfigCaisCsfText;
								String[] tabConfigCaisCsfKeys={
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.1.1.1.3."
								};
								tabKeysConfigClientFin=tabConfigCaisCsfKeys;
								
								// Only three startup rows, so no protocol selector is built for
								// this family: the selector is created for row index 3.
								String[] tabConfigStartLocText={
										"Port label",
										"Client port out of service",
										"SFP OFF"
								};
								tabTextStartClientFin=tabConfigStartLocText;
								String[] tabConfigStartLocKeys={
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.3.1.1.3.",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.2.1.1.3.",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.2.1.1.3."
								};
								tabKeysStartClientFin=tabConfigStartLocKeys;
								
								// Four line startup rows using bits 6, 2, 10 and 14, as in the
								// 5-client family.
								String[] linStartTxt={
										"Line port out of service",
										"DCC enable",
										"XFP OFF",
										"XFP SBS Suppression Tone"
								};
								tabTextStartLineFin=linStartTxt;
								String[] linStartKeys={
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.2.2.2.0",
									 	"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.2.2.5.0",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.2.3.1.3.0",
										"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.2.3.1.3.0"
								};
								tabKeysStartLineFin=linStartKeys;
								
							}
				
				// Root container that becomes the tab's control at the end; each ExpandItem below
				// holds one panel composite, and V_SCROLL lets the bar scroll when the panels are
				// taller than the tab.
				ExpandBar expandBar=new ExpandBar(moduleTabFolder, SWT.V_SCROLL);
		        expandBar.setSpacing(2);
		        expandBar.setBackground(expandBar.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		        // The listeners need effectively final copies, because clientPortNo and linePortNo
		        // are assigned more than once above.
		        final int clientPortNoFin=clientPortNo;
		        final int linePortNoFin=linePortNo;
		        //Alarms Composite
		        Composite composite = new Composite(expandBar,SWT.BORDER);
		        // Outer layout of the alarms panel; the same margins and spacing are repeated for
		        // each of the four panels.
		        gl = new GridLayout();
		        gl.marginBottom=5;
		        gl.marginRight=5;
		        gl.marginTop=5;
		        gl.marginLeft=5;
		        gl.verticalSpacing=10;
		        composite.setLayout(gl);
		        gd = new GridData();
		        gd.grabExcessHorizontalSpace=true;
		        gd.horizontalAlignment=GridData.FILL;
		        // Client alarm group. Its single-column layout stacks the table across the full
		        // width.
		        Group grp = new Group(composite,SWT.NONE);
		        grp.setText(al.bundle.getString("info.txt76")+" "+al.bundle.getString("info.txt76_1"));
		        grp.setLayoutData(gd);
		        GridLayout localGl = new GridLayout();
		        localGl.makeColumnsEqualWidth=true;
		        localGl.numColumns=1;
		        localGl.horizontalSpacing=5;
		        localGl.verticalSpacing=5;
		        localGl.marginHeight=5;
		        localGl.marginWidth=5;
		        grp.setLayout(localGl);
		        GridData localGd = new GridData();
		        localGd.grabExcessHorizontalSpace=true;
		        localGd.horizontalAlignment=GridData.FILL;
		        // Rows are alarms and columns are client ports.
		        Table localIntTab = new Table(grp,SWT.NONE);
		        localIntTab.setHeaderVisible(true);
		        localIntTab.setLinesVisible (true);
				// Column 0 has no header and holds the alarm label; columns 1..clientPortNo are
				// headed "C1 - Client 1", "C2 - Client 2" and so on.
				for(localCol=0;localCol<(clientPortNo+1);localCol++){
		        	TableColumn tc = new TableColumn(localIntTab, SWT.CENTER);
		        	if(localCol!=0)
		        		tc.setText("C"+localCol+" - Client "+localCol+"    ");
		        }
	        	// Port j is shown in column j+1 and read from the row's key prefix plus j.
	        	for(localRow=0;localRow<tabTextLocalAlarmsFin.length;localRow++){
	        		TableItem ti = new TableItem(localIntTab, SWT.NONE);
	        		ti.setText(0,tabTextLocalAlarmsFin[localRow]+"    ");
	        		for(int j=0;j<clientPortNo;j++){
	        			// A missing map or missing key gives "unknown" text. Otherwise "1" makes
	        			// the cell green, "2" makes it red, and any other value also gives
	        			// "unknown".
	        			if((device.getDeviceHashMapDataSNMP() != null)&&(device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarmsFin[localRow]+j) != null)){
	        				if(device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarmsFin[localRow]+j).equals("1")){
	        					ti.setBackground(j+1, GuiApplicationMain.cPastelLightGreen);//green
	        				}else if(device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarmsFin[localRow]+j).equals("2")){
	        					ti.setBackground(j+1, GuiApplicationMain.cPastelLightRed);//red
	        				}else{
			        			ti.setText(j+1,"unknown");
	        				}
	        			}else{
		        			ti.setText(j+1,"unknown");
	        			}
	        		}
				}
		        // Columns are packed after all rows are filled, so their widths fit the longest
		        // text.
		        for(int ix=0;ix<localIntTab.getColumnCount();ix++)
		        	localIntTab.getColumn(ix).pack();
		        localIntTab.setLayoutData(localGd);
		       
		        gd = new GridData();
		        gd.grabExcessHorizontalSpace=true;
		        gd.horizontalAlignment=GridData.FILL;
		        grp = new Group(composite,SWT.NONE);
		        grp.setText(al.bundle.getString("info.txt79")+" "+al.bundle.getString("info.txt76_1"));
		        grp.setLayoutData(gd);
		        // Six columns hold three label/indicator pairs per row.
		        GridLayout lineGl = new GridLayout();
		        lineGl.makeColumnsEqualWidth=false;
		        lineGl.numColumns=6;
		        lineGl.horizontalSpacing=15;
		        lineGl.verticalSpacing=5;
		        lineGl.marginHeight=5;
		        lineGl.marginWidth=5;
		        grp.setLayout(lineGl);
			        // Each alarm adds two cells: its text, then a 17-pixel-wide indicator label
			        // coloured from the scalar key.
			        for(localRow=0;localRow<tabTextLineAlarmsFin.length;localRow++){
		  	        	gd = new GridData();
			  	        Label lTxt = new Label(grp, SWT.NONE);
			  	        lTxt.setText(tabTextLineAlarmsFin[localRow]);
			  	        lTxt.setLayoutData(gd);
			  	        gd = new GridData();
			  	        gd.widthHint=17;
			  	        Label lInf = new Label(grp, SWT.NONE);
		        			// Unlike the client table, a missing key leaves the indicator blank
		        			// instead of writing "unknown"; values other than "1" and "2" still
		        			// show "unknown".
		        			if((device.getDeviceHashMapDataSNMP() != null)&&(device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarmsFin[localRow]) != null)){
		        				if(device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarmsFin[localRow]).equals("1")){
		        					lInf.setBackground(GuiApplicationMain.cPastelLightGreen);
		        				}else if(device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarmsFin[localRow]).equals("2")){
		        					lInf.setBackground(GuiApplicationMain.cPastelLightRed);
		        				}else{
		        					lInf.setText("unknown");
		        				}
		        			}
			  	        lInf.setLayoutData(gd);
					}
		        gd = new GridData();
		        gd.grabExcessHorizontalSpace=true;
		        gd.horizontalAlignment=GridData.FILL;
		        grp = new Group(composite,SWT.NONE);
		        grp.setText(al.bundle.getString("info.txt80")+" "+al.bundle.getString("info.txt83"));
		        grp.setLayoutData(gd);
		        // Four columns: two label/indicator pairs per row.
		        GridLayout othGl = new GridLayout();
		        othGl.makeColumnsEqualWidth=false;
		        othGl.numColumns=4;
		        othGl.horizontalSpacing=15;
		        othGl.verticalSpacing=5;
		        othGl.marginHeight=5;
		        othGl.marginWidth=5;
		        grp.setLayout(othGl);
		       
      	        // Same colouring rule as the line alarms, applied over the family's other alarm
      	        // keys.
      	        for(localRow=0;localRow<tabTextOtherAlarmsFin.length;localRow++){
		  	        	gd = new GridData();
			  	        Label lTxt = new Label(grp, SWT.NONE);
			  	        lTxt.setText(tabTextOtherAlarmsFin[localRow]);
			  	        lTxt.setLayoutData(gd);
			  	        gd = new GridData();
			  	        gd.widthHint=17;
			  	        Label lInf = new Label(grp, SWT.NONE);
		        			if((device.getDeviceHashMapDataSNMP() != null)&&(device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarmsFin[localRow]) != null)){
		        				if(device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarmsFin[localRow]).equals("1")){
		        					lInf.setBackground(GuiApplicationMain.cPastelLightGreen);
		        				}else if(device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarmsFin[localRow]).equals("2")){
		        					lInf.setBackground(GuiApplicationMain.cPastelLightRed);
		        				}else{
		        					lInf.setText("unknown");
		        				}
		        			}
			  	        lInf.setLayoutData(gd);
					}
		        
		        // Adds the alarms panel to the bar. setHeight takes the composite's preferred size
		        // at this moment, so every child has to exist before this point.
		        ExpandItem alarmsItem = new ExpandItem(expandBar, SWT.NONE);
		        alarmsItem.setText(al.bundle.getString("info.txt83"));
		        alarmsItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		        alarmsItem.setControl(composite);
		        
		       //Monitoring Composite
		        composite = new Composite(expandBar,SWT.BORDER);
		        gl = new GridLayout();
		        gl.marginBottom=5;
		        gl.marginRight=5;
		        gl.marginTop=5;
		        gl.marginLeft=5;
		        gl.verticalSpacing=10;
		        composite.setLayout(gl);
		        gd = new GridData();
		        gd.grabExcessHorizontalSpace=true;
		        gd.horizontalAlignment=GridData.FILL;
		        // Counter group, holding the client counter table, the line counter table and the
		        // reset button stacked in one column.
		        grp = new Group(composite,SWT.NONE);
		        grp.setText("Counter");
		        grp.setLayoutData(gd);
		        GridLayout countGl = new GridLayout();
		        countGl.makeColumnsEqualWidth=true;
		        countGl.numColumns=1;
		        countGl.horizontalSpacing=5;
		        countGl.verticalSpacing=5;
		        countGl.marginHeight=5;
		        countGl.marginWidth=5;
		        grp.setLayout(countGl);
		        GridData countGd = new GridData();
		        countGd.grabExcessHorizontalSpace=true;
		        countGd.horizontalAlignment=GridData.FILL;
		        // Final because the reset listener rewrites its cells after a successful reset.
		        final Table localCntTab = new Table(grp,SWT.NONE);
		        localCntTab.setHeaderVisible(true);
		        localCntTab.setLinesVisible (true);
		        for(localCol=0;localCol<(clientPortNo+1);localCol++){
		        	TableColumn tc = new TableColumn(localCntTab, SWT.CENTER);
		        	if(localCol!=0)
		        		tc.setText("C"+localCol+" - Client "+localCol+"    ");
		        	else
		        		tc.setText(" Client ports ");
		        }
	        	// Rows 1, 2, 4 and 5 are colour flags ("1" green, "2" red, anything else
	        	// "unknown"); rows 0 and 3 show the cached counter text.
	        	for(localRow=0;localRow<tabTextCounterLocalFin.length;localRow++){
	        		TableItem ti = new TableItem(localCntTab, SWT.NONE);
	        		ti.setText(0,tabTextCounterLocalFin[localRow]+"    ");
	        		for(int j=0;j<clientPortNo;j++){
	        			if((device.getDeviceHashMapDataSNMP() != null)&&(device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[localRow]+j) != null)){
	        				if((localRow==1)||(localRow==2)||(localRow==4)||(localRow==5)){
		        				if(device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[localRow]+j).equals("1")){
		        					ti.setBackground(j+1, GuiApplicationMain.cPastelLightGreen);//green
		        				}else if(device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[localRow]+j).equals("2")){
		        					ti.setBackground(j+1, GuiApplicationMain.cPastelLightRed);//red
		        				}else{
				        			ti.setText(j+1,"unknown");
		        				}
	        				}else{
			        			// Counter values are shown as cached, with no conversion.
			        			ti.setText(j+1,device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[localRow]+j));
	        				}
	        			}else{
		        			ti.setText(j+1,"unknown");
	        			}
	        		}
				}
		        for(int ix=0;ix<localCntTab.getColumnCount();ix++)
		        	localCntTab.getColumn(ix).pack();
		        localCntTab.setLayoutData(countGd);
		        countGd = new GridData();
		        countGd.grabExcessHorizontalSpace=true;
		        countGd.horizontalAlignment=GridData.FILL;
		        // Line counters have one value column, read from scalar keys; final for the same
		        // reset update as the client table.
		        final Table lineCntTab = new Table(grp,SWT.NONE);
		        lineCntTab.setHeaderVisible(true);
		        lineCntTab.setLinesVisible (true);
				for(localCol=0;localCol<2;localCol++){
		        	TableColumn tc = new TableColumn(lineCntTab, SWT.CENTER);
		        	if(localCol!=0)
		        		tc.setText("    Line "+localCol+"    ");
		        	else
		        		tc.setText(" Line port ");
		        }
	        	for(localRow=0;localRow<tabTextCounterLineFin.length;localRow++){
	        		TableItem ti = new TableItem(lineCntTab, SWT.NONE);
	        		ti.setText(0,tabTextCounterLineFin[localRow]+"    ");
	        		// Same value/flag split as the client counters, always written to column 1.
	        		if((device.getDeviceHashMapDataSNMP() != null)&&(device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[localRow]) != null)){
	       				if((localRow==1)||(localRow==2)||(localRow==4)||(localRow==5)){
	       					if(device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[localRow]).equals("1")){
	    	        				ti.setBackground(1, GuiApplicationMain.cPastelLightGreen);//green
	        					}else if(device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[localRow]).equals("2")){
	        						ti.setBackground(1, GuiApplicationMain.cPastelLightRed);//red
	       						}else{
	    	        				ti.setText(1,"unknown");
	        					}
	        				}else{
	        					ti.setText(1,device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[localRow]));
	        				}
	        			}else{
	        				ti.setText(1,"unknown");
	        			}
				}
		        for(int ix=0;ix<lineCntTab.getColumnCount();ix++)
		        	lineCntTab.getColumn(ix).pack();
		        lineCntTab.setLayoutData(countGd);
		        countGd = new GridData();
		        countGd.grabExcessHorizontalSpace=true;
		        countGd.horizontalAlignment=GridData.FILL;
		        // Final copies of the counter keys and moduleOid for the reset listener, since the
		        // originals are assigned in more than one place.
		        final String[] tabKeysLocalFinal=tabKeysCounterLocalFin;
		        final String[] tabKeysLineFinal=tabKeysCounterLineFin;
		        final int moduleOidFin=moduleOid;
		        Button btResetCounter = new Button(grp, SWT.FLAT);
		        btResetCounter.setLayoutData(countGd);
		        btResetCounter.setText(al.bundle.getString("popup.dev.txt25"));
		        // Write buttons all follow this rule: in client mode the login manager's edit
		        // right, otherwise the admin logged-in status.
		        btResetCounter.setEnabled((al.nmpClientMode)?ClientLoginManager.getInstance().getDeviceDataEditRights():al.getAdminLoggedStatus());
		        btResetCounter.addSelectionListener(new SelectionAdapter() {
		            @Override
		            public void widgetSelected(SelectionEvent e) {
		            	// The tab text names the module in the logged message.
		            	String tiModuleString=tiModule.getText();
			    		// Records the user action with code 7 before any SNMP traffic starts.
			    		EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("popup.dev.txt25")+" "+tiModuleString+"...", false);
						final HashMap<String, String> data = new HashMap<String, String>();
						// The reset OID is sent without the slot prefix, because the board is
						// chosen separately through set10GSystemSelectedBoardNo.
						data.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOidFin+".4.259.0", "i2");
						// SNMP work runs on a new thread so the UI thread is not blocked; widget
						// updates return to the UI thread through syncExec.
						Thread thread = new Thread(new Runnable() {
							@Override
							public void run() {
								DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
								// Every set is preceded by selecting slotNo's board. If that
								// fails, nothing is written and this button reports nothing.
								boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
								if (test) {
									// Only a successful set updates the cache and the table; a
									// failed reset leaves both unchanged.
									boolean setTest = setter.setSELVEVIODeviceData(data, 2);
									if (setTest) {
										// Skips the UI update when the display is already
										// disposed, since syncExec on a disposed display throws.
										if(!GuiDisplay.getDisplayInstance().isDisposed()){
											 GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
														public void run() {
															// Mirrors the reset in the cache and the table:
															// counter rows 0 and 3 become "0" text, and flag
															// rows become "1" with a green cell. With 8 client
															// ports this touches 6 × 8 = 48 cache entries.
															for(int j=0;j<clientPortNoFin;j++){
																for(int i=0;i<tabKeysLocalFinal.length;i++){
																	  if((i==0)||(i==3)){
																		  device.getDeviceHashMapDataSNMP().put(tabKeysLocalFinal[i]+j,"0");
																		  localCntTab.getItem(i).setText(j+1,"0");
											        				}else{
											        					device.getDeviceHashMapDataSNMP().put(tabKeysLocalFinal[i]+j,"1");
																		  localCntTab.getItem(i).setBackground(j+1,GuiApplicationMain.cPastelLightGreen);//green
											        				}
																
																}
															}
															// Same update for the line counters, using column 1
															// and scalar keys.
															for(int i=0;i<tabKeysLineFinal.length;i++){
																  if((i==0)||(i==3)){
																	  device.getDeviceHashMapDataSNMP().put(tabKeysLineFinal[i],"0");
																	  lineCntTab.getItem(i).setText(1,"0");
										        				}else{
										        					device.getDeviceHashMapDataSNMP().put(tabKeysLineFinal[i],"1");
																	  lineCntTab.getItem(i).setBackground(1,GuiApplicationMain.cPastelLightGreen);//green
										        				}
								 
															}
														}
													});
										}
									}
								}
							}
						});
						thread.start();

		            }
		        });
		        
		        // Measurement group, stacked under the counters in the same monitoring panel.
		        gd = new GridData();
		        gd.grabExcessHorizontalSpace=true;
		        gd.horizontalAlignment=GridData.FILL;
		        grp = new Group(composite,SWT.NONE);
		        grp.setText("Measurement");
		        grp.setLayoutData(gd);
		        GridLayout measGl = new GridLayout();
		        measGl.makeColumnsEqualWidth=true;
		        measGl.numColumns=1;
		        measGl.horizontalSpacing=5;
		        measGl.verticalSpacing=5;
		        measGl.marginHeight=5;
		        measGl.marginWidth=5;
		        grp.setLayout(measGl);
		        GridData localMesGd = new GridData();
		        localMesGd.grabExcessHorizontalSpace=true;
		        localMesGd.horizontalAlignment=GridData.FILL;
		        Table localMesTab = new Table(grp,SWT.NONE);
		        localMesTab.setHeaderVisible(true);
		        localMesTab.setLinesVisible (true);
		        for(localCol=0;localCol<(clientPortNo+1);localCol++){
		        	TableColumn tc = new TableColumn(localMesTab, SWT.CENTER);
		        	if(localCol!=0)
		        		tc.setText("C"+localCol+" - Client "+localCol+"    ");
		        	else
		        		tc.setText(" Client ports ");
		        }
	        	// Each value is converted by G10DataResolver from the raw value and its full key,
	        	// then drawn in blue; a missing value shows "unknown".
	        	for(localRow=0;localRow<tabTextMeasureLocalFin.length;localRow++){
	        		TableItem ti = new TableItem(localMesTab, SWT.NONE);
	        		ti.setText(0,tabTextMeasureLocalFin[localRow]+"    ");
	        		for(int j=0;j<clientPortNo;j++){
	        			if((device.getDeviceHashMapDataSNMP() != null)&&(device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLocalFin[localRow]+j) != null)){
	        				ti.setText(j+1,SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLocalFin[localRow]+j),tabKeysMeasureLocalFin[localRow]+j));
	        				ti.setForeground(j+1, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
	        			}else{
		        			ti.setText(j+1,"unknown");
	        			}
	        		}
				}
		        for(int ix=0;ix<localMesTab.getColumnCount();ix++)
		        	localMesTab.getColumn(ix).pack();
		        localMesTab.setLayoutData(localMesGd);
		        GridData lineMesGd = new GridData();
		        lineMesGd.grabExcessHorizontalSpace=true;
		        lineMesGd.horizontalAlignment=GridData.FILL;
		        Table lineMesTab = new Table(grp,SWT.NONE);
		        lineMesTab.setHeaderVisible(true);
		        lineMesTab.setLinesVisible (true);
				for(localCol=0;localCol<2;localCol++){
		        	TableColumn tc = new TableColumn(lineMesTab, SWT.CENTER);
		        	if(localCol!=0)
		        		tc.setText("    Line "+localCol+"    ");
		        	else
		        		tc.setText(" Line port ");
		        }
	        	// One line measurement per row, read from a scalar key.
	        	for(localRow=0;localRow<tabTextMeasureLineFin.length;localRow++){
	        		TableItem ti = new TableItem(lineMesTab, SWT.NONE);
	        		ti.setText(0,tabTextMeasureLineFin[localRow]+"    ");
	        		// Column 1 is the only value column, so each pass writes the same cell with
	        		// the same resolved value or "unknown".
	        		for(int j=0;j<2;j++){
	        			if((device.getDeviceHashMapDataSNMP() != null)&&(device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineFin[localRow]) != null)){
	        				ti.setText(1,SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineFin[localRow]),tabKeysMeasureLineFin[localRow]));
	        				ti.setForeground(1, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
	        			}else{
		        			ti.setText(1,"unknown");
	        			}
	        		}
				}
		        for(int ix=0;ix<lineMesTab.getColumnCount();ix++)
		        	lineMesTab.getColumn(ix).pack();
		        lineMesTab.setLayoutData(lineMesGd);
		        // The height is taken after both the counter and measurement groups are complete.
		        ExpandItem monitoringItem = new ExpandItem(expandBar, SWT.NONE);
		        monitoringItem.setText(al.bundle.getString("info.txt88")); // monitoring
		        monitoringItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		        monitoringItem.setControl(composite);
		        
		        //Control Composite
		        composite = new Composite(expandBar,SWT.BORDER);
		        gl = new GridLayout();
		        gl.marginBottom=5;
		        gl.marginRight=5;
		        gl.marginTop=5;
		        gl.marginLeft=5;
		        gl.verticalSpacing=10;
		        composite.setLayout(gl);
		        gd = new GridData();
		        gd.grabExcessHorizontalSpace=true;
		        gd.horizontalAlignment=GridData.FILL;
		        // Client ports control group.
		        grp = new Group(composite,SWT.NONE);
		        grp.setText("Client ports");
		        grp.setLayoutData(gd);
		        GridLayout controlGl = new GridLayout();
		        controlGl.makeColumnsEqualWidth=true;
		        controlGl.numColumns=1;
		        controlGl.horizontalSpacing=5;
		        controlGl.verticalSpacing=5;
		        controlGl.marginHeight=5;
		        controlGl.marginWidth=5;
		        grp.setLayout(controlGl);
		        GridData controlGd = new GridData();
		        controlGd.grabExcessHorizontalSpace=true;
		        controlGd.horizontalAlignment=GridData.FILL;
		        Table localContTab = new Table(grp,SWT.NONE);
		        localContTab.setHeaderVisible(true);
		        localContTab.setLinesVisible (true);
		        for(localCol=0;localCol<(clientPortNo+1);localCol++){
		        	TableColumn tc = new TableColumn(localContTab, SWT.CENTER);
		        	if(localCol!=0)
		        		tc.setText("C"+localCol+" - Client "+localCol+"    ");
		        	else
		        		tc.setText("  ");
		        }
		        // One slot per client port. An entry stays null when that port's loopback value is
		        // not cached, and the Apply handler skips null entries.
		        final Button btLocAccLoopBack[] = new Button[clientPortNo];
	        	for(localRow=0;localRow<tabTextControlLocalFin.length;localRow++){
	        		TableItem ti = new TableItem(localContTab, SWT.NONE);
	        		ti.setText(0,tabTextControlLocalFin[localRow]+"    ");
	        		for(int j=0;j<clientPortNo;j++){
	        			if((device.getDeviceHashMapDataSNMP() != null)&&(device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[localRow]+j) != null)){
			        		// The control tables have only row 0, so only the loopback check boxes
			        		// are created here.
			        		switch (localRow){
			        		case 0:
			        			// A TableEditor places the check box over cell (ti, j+1), with its
			        			// minimum width taken from the packed button size.
			        			TableEditor editor = new TableEditor(localContTab);
			        			btLocAccLoopBack[j] = new Button(localContTab, SWT.CHECK);
			        			btLocAccLoopBack[j].pack();
			        			// The cached key is also attached to the button under "oid".
			        			btLocAccLoopBack[j].setData("oid", tabKeysControlLocalFin[localRow]+j);
			        			editor.minimumWidth = btLocAccLoopBack[j].getSize().x;
			        			editor.horizontalAlignment=SWT.CENTER;
			        			editor.setEditor(btLocAccLoopBack[j], ti, (j+1));
			        			// A cached "2" means loopback on, matching the "i2"/"i1" values
			        			// the Apply handler writes.
			        			if(device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[localRow]+j).equals("2"))
			        				btLocAccLoopBack[j].setSelection(true);
			        			break;	 				
			        		}
	        			}else{
	        				ti.setText(j+1,"unknown");
	             	  	}
	          	  	}
				}
		        for(int ix=0;ix<localContTab.getColumnCount();ix++)
		        	localContTab.getColumn(ix).pack();
		        localContTab.setLayoutData(controlGd);
		        
		        // Final copy of the control keys for the Apply listener, which uses only index 0.
		        final String[] tabLocalContKeys=tabKeysControlLocalFin;
		        controlGd = new GridData();
		        controlGd.grabExcessHorizontalSpace = true;
		        controlGd.horizontalAlignment = GridData.FILL;
		        Button btApLocCnt = new Button(grp, SWT.FLAT);
		        btApLocCnt.setText(al.bundle.getString("global.buttonApply"));
		        btApLocCnt.setLayoutData(controlGd);
		        btApLocCnt.pack();
		        // Client loopback Apply: builds one entry per port that has a check box, starts
		        // the writes on a worker thread, then calls the loop timer.
		        btApLocCnt.addSelectionListener(new SelectionAdapter() {
		            @Override
		            public void widgetSelected(SelectionEvent e) {
		                String tiModuleString=tiModule.getText();
			    		EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("msg.txt12")+ " - "+tiModuleString+"]", false);
						// Widget state is read here on the UI thread; the worker thread only sees
						// the finished map, because SWT widgets may only be touched from the UI
						// thread.
						final HashMap<String, String> data = new HashMap<String, String>();
						// Example: with port 2 checked, the raw key
						// ".1.3.6.1.4.1."+entOid+"."+moduleOid+".6.2.16.1.2.2" gets "i2";
						// unchecked ports get "i1".
						for (int i = 0; i < clientPortNoFin; i++) {
								if (btLocAccLoopBack[i] == null) continue;
								if (btLocAccLoopBack[i].getSelection()) {
									// Strips the "slotN_" prefix to get the raw OID, then appends
									// the port index. The "i" prefix marks an integer value for
									// setSELVEVIODeviceData.
									data.put(tabLocalContKeys[0].substring(
											tabLocalContKeys[0].indexOf("_") + 1)
											+ i, "i2");
								}else{
									data.put(tabLocalContKeys[0].substring(
											tabLocalContKeys[0].indexOf("_") + 1)
											+ i, "i1");
								}
						}
						// The writes run off the UI thread; the listener goes on to the loop timer
						// right after starting it.
						Thread thread = new Thread(new Runnable() {
							@Override
							public void run() {
								DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
								boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
								if (test) {
									boolean setTest = true;
			
									// Keys are sent one per call, so the first failure stops the
									// loop; keys already sent stay written. HashMap order decides
									// which keys go first.
									Object[] keySet = data.keySet().toArray();
									for (int i = 0; i < keySet.length; i++) {
										HashMap<String, String> temp = new HashMap<String, String>();
										temp.put(keySet[i].toString(), data
												.get(keySet[i]));
										boolean setTestOne = setter
												.setSELVEVIODeviceData(temp, 2);
										if (!setTestOne) {
											setTest = false;
											break;
										}
										// Each confirmed write is cached under the slot-prefixed
										// key with the leading type letter removed, so "i2" is
										// stored as "2", the form that the check box setup reads.
										device.getDeviceHashMapDataSNMP().put(
												"slot" + slotNo + "_" + keySet[i].toString(),
												data.get(keySet[i]).substring(1));
										setTest = true;
									}
									// Copy for the UI runnable; it is true only if every key was
									// set.
									final boolean setTestFinal = setTest;
									
									// Code 8 is logged when every key was set and code 9
									// otherwise.
									if (!GuiDisplay.getDisplayInstance().isDisposed()) {
										GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
											public void run() {
												if (setTestFinal) {
													EventManager.getEventManager().deviceEvent(device,8,al.bundle.getString("msg.txt37") + " "+al.bundle.getString("msg.txt40") + " [" + al.bundle.getString("msg.txt12")+ " - "+ tiModuleString+ "]",false);
												} else {
													EventManager.getEventManager().deviceEvent(device,9,al.bundle.getString("msg.txt37") + " "+al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("msg.txt12")+ " - "+ tiModuleString + "]",false);
												}
											}
										});
									}
								}else{
									// Board selection failed, so the action is logged as failed
									// with code 9.
									if (!GuiDisplay.getDisplayInstance().isDisposed()) {
										GuiDisplay.getDisplayInstance().syncExec(new Runnable() { 
											public void run() { 
												EventManager.getEventManager().deviceEvent(device,9,al.bundle.getString("msg.txt37") + " "+al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("msg.txt12")+ " - "+ tiModuleString + "]",false);
										    }
									 });
						            }
								}
							}
						});
						thread.start();
						// Runs on the UI thread right after the thread starts, without waiting for
						// the writes. It gets the "_LOC" tag and the check box array, which may
						// contain nulls.
						new Modular10GSystemAdditionlActions().display10GLoopTimer(tiModule.getParent().getShell(), device,slotNo,"_LOC",btLocAccLoopBack);	 
					
		            }
		        });
		        // Same permission rule as the other write buttons.
		        btApLocCnt.setEnabled((al.nmpClientMode)?ClientLoginManager.getInstance().getDeviceDataEditRights():al.getAdminLoggedStatus());

		        gd = new GridData();
		        gd.grabExcessHorizontalSpace=true;
		        gd.horizontalAlignment=GridData.FILL;
		        // The line port group uses two columns so each label sits beside its combo or
		        // spinner, while the table and the Apply button span both columns.
		        grp = new Group(composite,SWT.NONE);
		        grp.setText("Line port");
		        grp.setLayoutData(gd);
		        controlGl = new GridLayout();
		        controlGl.makeColumnsEqualWidth=true;
		        controlGl.numColumns=2;
		        controlGl.horizontalSpacing=5;
		        controlGl.verticalSpacing=5;
		        controlGl.marginHeight=5;
		        controlGl.marginWidth=5;
		        grp.setLayout(controlGl);
		        controlGd = new GridData();
		        controlGd.horizontalSpan=2;
		        controlGd.grabExcessHorizontalSpace=true;
		        controlGd.horizontalAlignment=GridData.FILL;
		        Table lineContTab = new Table(grp,SWT.NONE);
		        lineContTab.setHeaderVisible(true);
		        lineContTab.setLinesVisible (true);
		        for(localCol=0;localCol<(linePortNo+1);localCol++){
		        	TableColumn tc = new TableColumn(lineContTab, SWT.CENTER);
		        	if(localCol!=0)
		        		tc.setText("    Line "+localCol+"    ");
		        	else
		        		tc.setText("  ");
		        }
		        // Sized by linePortNo; entries stay null for lines whose key is not cached.
		        final Button btLinLoop[] = new Button[linePortNo];
		        final Button btLinXFILoop[] = new Button[linePortNo];
	        	for(localRow=0;localRow<tabTextControlLineFin.length;localRow++){
	        		TableItem ti = new TableItem(lineContTab, SWT.NONE);
	        		ti.setText(0,tabTextControlLineFin[localRow]+"    ");
	        		for(int j=0;j<linePortNo;j++){
	        			// The same switch covers both rows: row 0 creates loopback boxes and row 1
	        			// creates XFI loop boxes, each checked when the cached value is "2".
	        			if((device.getDeviceHashMapDataSNMP() != null)&&(device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[localRow]+j) != null)){
			        		switch (localRow){
			        		case 0: {
			        			TableEditor editor = new TableEditor(lineContTab);
			        			btLinLoop[j] = new Button(lineContTab, SWT.CHECK);
			        			btLinLoop[j].pack();
			        			btLinLoop[j].setData("oid", tabKeysControlLineFin[localRow]+j);
			        			editor.minimumWidth = btLinLoop[j].getSize().x;
			        			editor.horizontalAlignment=SWT.CENTER;
			        			editor.setEditor(btLinLoop[j], ti, (j+1));
			        			if(device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[localRow]+j).equals("2"))
			        				btLinLoop[j].setSelection(true);
			        			break;
			        		}
			        		case 1: {
			        			TableEditor editor = new TableEditor(lineContTab);
			        			btLinXFILoop[j] = new Button(lineContTab, SWT.CHECK);
			        			btLinXFILoop[j].pack();
			        			btLinXFILoop[j].setData("oid", tabKeysControlLineFin[localRow]+j);

			        			editor.minimumWidth = btLinXFILoop[j].getSize().x;
			        			editor.horizontalAlignment=SWT.CENTER;
			        			editor.setEditor(btLinXFILoop[j], ti, (j+1));
			        			if(device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[localRow]+j).equals("2"))
			        				btLinXFILoop[j].setSelection(true);
			        			break;	 				
			        		}
			        		}
	        			}else{
	        				ti.setText(j+1,"unknown");
	             	  	}
	          	  	}
				}
		        for(int ix=0;ix<lineContTab.getColumnCount();ix++)
		        	lineContTab.getColumn(ix).pack();
		        lineContTab.setLayoutData(controlGd);
		        Combo cbActLine=null;
		        Combo cbSwitchMode=null;
		        // The active-line and switch-mode combos exist only with exactly two line ports;
		        // otherwise both stay null and Apply skips them.
		        if(linePortNo==2){
			        controlGd = new GridData();
					controlGd.grabExcessHorizontalSpace = false;
					controlGd.horizontalAlignment = GridData.END;
					Label l = new Label(grp, SWT.NONE);
					l.setText("Active Line no");
					l.pack();
					l.setLayoutData(controlGd);
	
					controlGd = new GridData();
					controlGd.grabExcessHorizontalSpace = false;
					controlGd.horizontalAlignment = GridData.BEGINNING;
					controlGd.widthHint=70;
			        cbActLine = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
					cbActLine.setLayoutData(controlGd);
					cbActLine.add("1");
		    		cbActLine.add("2");
					if(device.getDeviceHashMapDataSNMP().containsKey("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.3.73.1.0")&&device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.3.73.1.0").equals("1")){
						cbActLine.select(0);
					}else if(device.getDeviceHashMapDataSNMP().containsKey("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.3.73.1.0")&&device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.3.73.1.0").equals("2")){
						cbActLine.select(1);
					}
			        controlGd = new GridData();
					controlGd.grabExcessHorizontalSpace = false;
					controlGd.horizontalAlignment = GridData.END;
					l = new Label(grp, SWT.NONE);
					l.setText("Line switch mode");
					l.setLayoutData(controlGd);
	
					controlGd = new GridData();
					controlGd.grabExcessHorizontalSpace = false;
					controlGd.horizontalAlignment = GridData.BEGINNING;
					controlGd.widthHint=70;
			        cbSwitchMode = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
					cbSwitchMode.setLayoutData(controlGd);
					cbSwitchMode.add("Manual");
					cbSwitchMode.add("Auto");
					// The mapping is reversed relative to index order: a cached "2" selects Manual
					// (index 0) and "1" selects Auto (index 1). Apply writes the values back with
					// the same mapping.
					if(device.getDeviceHashMapDataSNMP().containsKey("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.3.73.2.0")&&device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.3.73.2.0").equals("2")){
						cbSwitchMode.select(0);
					}else if(device.getDeviceHashMapDataSNMP().containsKey("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.3.73.2.0")&&device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.3.73.2.0").equals("1")){
						cbSwitchMode.select(1);
					}
		        }
		        final Combo cbActLineFin=cbActLine;
		        final Combo cbSwitchModeFin=cbSwitchMode;
		        Combo cbItuChannel=null;
		        Spinner spOutputPower=null;
		        // For msXTP10GD, the cached module description at ".7.1.2.1.2.0" turns on the
		        // tunable controls when it contains "TLH", "tlh", "Tunable" or "tunable";
		        // containsKey is checked before the value is searched.
		        if((moduleType.equals("msXTP10GD"))&&device.getDeviceHashMapDataSNMP().containsKey("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".7.1.2.1.2.0")&&(device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".7.1.2.1.2.0").indexOf("TLH")!=-1||
		        		device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".7.1.2.1.2.0").indexOf("tlh")!=-1||
		        		device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".7.1.2.1.2.0").indexOf("Tunable")!=-1||
		        		device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".7.1.2.1.2.0").indexOf("tunable")!=-1)){
		        	tunnable=true;
		        }
		        // Tunable modules get ITU channel and output power controls here and again in the
		        // startup group, each pair bound to its own OIDs.
		        if(tunnable){
			        controlGd = new GridData();
					controlGd.grabExcessHorizontalSpace = false;
					controlGd.horizontalAlignment = GridData.END;
					Label l = new Label(grp, SWT.NONE);
					l.setText("ITU Channel");
					l.pack();
					l.setLayoutData(controlGd);
	
					controlGd = new GridData();
					controlGd.grabExcessHorizontalSpace = false;
					controlGd.horizontalAlignment = GridData.BEGINNING;
			        cbItuChannel = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
			        // 93 channels in fixed order; the device value is the 1-based position in this
			        // list.
			        String[] items= {"C15.00: 1\ufffd565,496nm/191,500THz","C15.50: 1\ufffd565,087nm/191,550THz","C16.00: 1\ufffd564,679nm/191,600THz","C16.50: 1\ufffd564,271nm/191,650THz","C17.00: 1\ufffd563,863nm/191,700THz","C17.50: 1\ufffd563,455nm/191,750THz","C18.00: 1\ufffd563,047nm/191,800THz","C18.50: 1\ufffd562,640nm/191,850THz","C19.00: 1\ufffd562,233nm/191,900THz","C19.50: 1\ufffd561,826nm/191,950THz","C20.00: 1\ufffd561,419nm/192,000THz","C20.50: 1\ufffd561,013nm/192,050THz","C21.00: 1\ufffd560,606nm/192,100THz","C21.50: 1\ufffd560,200nm/192,150THz","C22.00: 1\ufffd559,794nm/192,200THz","C22.50: 1\ufffd559,389nm/192,250THz","C23.00: 1\ufffd558,983nm/192,300THz","C23.50: 1\ufffd558,578nm/192,350THz","C24.00: 1\ufffd558,173nm/192,400THz","C24.50: 1\ufffd557,768nm/192,450THz","C25.00: 1\ufffd557,363nm/192,500THz","C25.50: 1\ufffd556,959nm/192,550THz","C26.00: 1\ufffd556,555nm/192,600THz","C26.50: 1\ufffd556,151nm/192,650THz","C27.00: 1\ufffd555,747nm/192,700THz","C27.50: 1\ufffd555,343nm/192,750THz","C28.00: 1\ufffd554,940nm/192,800THz","C28.50: 1\ufffd554,537nm/192,850THz","C29.00: 1\ufffd554,134nm/192,900THz","C29.50: 1\ufffd553,731nm/192,950THz","C30.00: 1\ufffd553,329nm/193,000THz","C30.50: 1\ufffd552,926nm/193,050THz","C31.00: 1\ufffd552,524nm/193,100THz","C31.50: 1\ufffd552,122nm/193,150THz","C32.00: 1\ufffd551,721nm/193,200THz","C32.50: 1\ufffd551,319nm/193,250THz","C33.00: 1\ufffd550,918nm/193,300THz","C33.50: 1\ufffd550,517nm/193,350THz","C34.00: 1\ufffd550,116nm/193,400THz","C34.50: 1\ufffd549,715nm/193,450THz","C35.00: 1\ufffd549,315nm/193,500THz","C35.50: 1\ufffd548,915nm/193,550THz","C36.00: 1\ufffd548,515nm/193,600THz","C36.50: 1\ufffd548,115nm/193,650THz","C37.00: 1\ufffd547,715nm/193,700THz","C37.50: 1\ufffd547,316nm/193,750THz","C38.00: 1\ufffd546,917nm/193,800THz","C38.50: 1\ufffd546,518nm/193,850THz","C39.00: 1\ufffd546,119nm/193,900THz","C39.50: 1\ufffd545,720nm/193,950THz","C40.00: 1\ufffd545,322nm/194,000THz","C40.50: 1\ufffd544,924nm/194,050THz","C41.00: 1\ufffd544,526nm/194,100THz","C41.50: 1\ufffd544,128nm/194,150THz","C42.00: 1\ufffd543,730nm/194,200THz","C42.50: 1\ufffd543,333nm/194,250THz","C43.00: 1\ufffd542,936nm/194,300THz","C43.50: 1\ufffd542,539nm/194,350THz","C44.00: 1\ufffd542,142nm/194,400THz","C44.50: 1\ufffd541,746nm/194,450THz","C45.00: 1\ufffd541,349nm/194,500THz","C45.50: 1\ufffd540,953nm/194,550THz","C46.00: 1\ufffd540,557nm/194,600THz","C46.50: 1\ufffd540,162nm/194,650THz","C47.00: 1\ufffd539,766nm/194,700THz","C47.50: 1\ufffd539,371nm/194,750THz","C48.00: 1\ufffd538,976nm/194,800THz","C48.50: 1\ufffd538,581nm/194,850THz","C49.00: 1\ufffd538,186nm/194,900THz","C49.50: 1\ufffd537,792nm/194,950THz","C50.00: 1\ufffd537,397nm/195,000THz","C50.50: 1\ufffd537,003nm/195,050THz","C51.00: 1\ufffd536,609nm/195,100THz","C51.50: 1\ufffd536,216nm/195,150THz","C52.00: 1\ufffd535,822nm/195,200THz","C52.50: 1\ufffd535,429nm/195,250THz","C53.00: 1\ufffd535,036nm/195,300THz","C53.50: 1\ufffd534,643nm/195,350THz","C54.00: 1\ufffd534,250nm/195,400THz","C54.50: 1\ufffd533,858nm/195,450THz","C55.00: 1\ufffd533,465nm/195,500THz","C55.50: 1\ufffd533,073nm/195,550THz","C56.00: 1\ufffd532,681nm/195,600THz","C56.50: 1\ufffd532,290nm/195,650THz","C57.00: 1\ufffd531,898nm/195,700THz","C57.50: 1\ufffd531,507nm/195,750THz","C58.00: 1\ufffd531,116nm/195,800THz","C58.50: 1\ufffd530,725nm/195,850THz","C59.00: 1\ufffd530,334nm/195,900THz","C59.50: 1\ufffd529,944nm/195,950THz","C60.00: 1\ufffd529,553nm/196,000THz","C60.50: 1\ufffd529,163nm/196,050THz","C61.00: 1\ufffd528,773nm/196,100THz"};
					cbItuChannel.setItems(items);
					cbItuChannel.setLayoutData(controlGd);
					if((device.getDeviceHashMapDataSNMP() != null)&&(device.getDeviceHashMapDataSNMP().containsKey("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.3.212.1.2.0"))){
						try {
							// Example: a cached "1" selects index 0, the first channel. A value
							// that does not parse, or any other exception, also selects index 0.
							int selection=Integer.parseInt(device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.3.212.1.2.0"));
							cbItuChannel.select(selection-1);
						} catch (Exception e) {
							cbItuChannel.select(0);
						}
					}
					
					controlGd = new GridData();
					controlGd.grabExcessHorizontalSpace = false;
					controlGd.horizontalAlignment = GridData.END;
					l = new Label(grp, SWT.NONE);
					l.setText("Laser Output Power [3-5 dBm]");
					l.pack();
					l.setLayoutData(controlGd);
			        controlGd = new GridData();
					controlGd.grabExcessHorizontalSpace = false;
					controlGd.horizontalAlignment = GridData.BEGINNING;
					controlGd.widthHint=70;
			        spOutputPower = new Spinner(grp, SWT.BORDER);
					spOutputPower.setLayoutData(controlGd);
					spOutputPower.setDigits(1);
					// With one decimal digit, the range 30..50 is shown as 3.0..5.0, in line with
					// the label.
					spOutputPower.setMinimum(30);
					spOutputPower.setMaximum(50);
					spOutputPower.setIncrement(1);
					spOutputPower.setSelection(30);
					if((device.getDeviceHashMapDataSNMP() != null)&&(device.getDeviceHashMapDataSNMP().containsKey("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.3.215.1.2.0"))){
						try {
							// The device value is offset by 188: a cached 188 gives selection 30
							// (3.0 dBm) and 198 gives 40 (4.0 dBm). A parse failure falls back to
							// 30.
							int val=Integer.parseInt(device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".6.3.215.1.2.0"))-188;
							int newVal=30+val;
							spOutputPower.setSelection(newVal);
						} catch (Exception e) {
							spOutputPower.setSelection(30);
						}
					}
		        }
		        // Final copies. They are null when the module is not tunable, and the line Apply
		        // uses that to skip the channel and power writes.
		        final Combo cbItuChannelFin=cbItuChannel;
		        final Spinner spOutputPowerFin=spOutputPower;
		        
		        // Final copy of the line control keys: index 0 for loopback, index 1 for XFI
		        // loopback.
		        final String[] tabLineContKeys=tabKeysControlLineFin;
		        controlGd = new GridData();
		        controlGd.horizontalSpan=2;
		        controlGd.grabExcessHorizontalSpace = true;
		        controlGd.horizontalAlignment = GridData.FILL;
		        Button btApLinCnt = new Button(grp, SWT.FLAT);
		        btApLinCnt.setText(al.bundle.getString("global.buttonApply"));
		        btApLinCnt.addSelectionListener(new SelectionAdapter() {
		            @Override
		            public void widgetSelected(SelectionEvent e) {
		            	String tiModuleString=tiModule.getText();
			    		EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("msg.txt11")+ " - "+tiModuleString+"]", false);
						// Built on the UI thread from the current widget state, like the client
						// Apply.
						final HashMap<String, String> data = new HashMap<String, String>();
						// For each line i with a check box, writes "i2" when checked and "i1"
						// otherwise; keys are the raw OIDs with the line index appended.
						for (int i = 0; i < linePortNoFin; i++) {
							if (btLinLoop[i] != null) {
								if (btLinLoop[i].getSelection()) {
									data.put(tabLineContKeys[0].substring(tabLineContKeys[0].indexOf("_") + 1)+ i, "i2");
								}else{
									data.put(tabLineContKeys[0].substring(tabLineContKeys[0].indexOf("_") + 1)+ i, "i1");
								}
							}
							if (btLinXFILoop[i] != null) {
								if (btLinXFILoop[i].getSelection()) {
									data.put(tabLineContKeys[1].substring(tabLineContKeys[1].indexOf("_") + 1)+ i, "i2");
								}else{
									data.put(tabLineContKeys[1].substring(tabLineContKeys[1].indexOf("_") + 1)+ i, "i1");
								}
							}
						}
						// Active line index 0 writes "i1" and index 1 writes "i2"; switch mode
						// Manual writes "i2" and Auto writes "i1". With no selection (index -1)
						// nothing is sent for that combo.
						if(linePortNoFin==2){
							if ((cbActLineFin!=null)&&cbActLineFin.getSelectionIndex() == 0) {
								data.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOidFin+".6.3.73.1.0", "i1");
							} else if((cbActLineFin!=null)&&cbActLineFin.getSelectionIndex() == 1){
							    data.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOidFin+".6.3.73.1.0", "i2");
							}
							if ((cbSwitchModeFin!=null)&&cbSwitchModeFin.getSelectionIndex() == 0) {
								data.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOidFin+".6.3.73.2.0", "i2");
							} else if((cbSwitchModeFin!=null)&&cbSwitchModeFin.getSelectionIndex() == 1){
							    data.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOidFin+".6.3.73.2.0", "i1");
							}
						}
				        // Both tunable controls are created together, so one null check covers
				        // both.
				        if((cbItuChannelFin!=null)&&(spOutputPowerFin!=null)){
				        	int val=0;
						    data.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOidFin+".6.3.212.1.2.0", "i"+(cbItuChannelFin.getSelectionIndex()+1));
						    // Inverse of the display conversion: selection 45 (4.5 dBm) is sent as
						    // "i203".
						    val=spOutputPowerFin.getSelection()-30+188;
							data.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOidFin+".6.3.215.1.2.0", "i"+val);
				        }

						Thread thread = new Thread(new Runnable() {
							@Override
							public void run() {
								DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
								boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
								if (test) {
									boolean setTest = true;
			
									// Same one-key-per-call loop as the client Apply: it stops at
									// the first failure and caches each successful value without
									// its type letter.
									Object[] keySet = data.keySet().toArray();
									for (int i = 0; i < keySet.length; i++) {
										HashMap<String, String> temp = new HashMap<String, String>();
										temp.put(keySet[i].toString(), data
												.get(keySet[i]));
										boolean setTestOne = setter
												.setSELVEVIODeviceData(temp, 2);
										if (!setTestOne) {
											setTest = false;
											break;
										}
										device.getDeviceHashMapDataSNMP().put(
												"slot" + slotNo + "_" + keySet[i].toString(),
												data.get(keySet[i]).substring(1));
										setTest = true;
									}
									final boolean setTestFinal = setTest;
									if (!GuiDisplay.getDisplayInstance().isDisposed()) {
										GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
											public void run() {
												if (setTestFinal) {
													EventManager.getEventManager().deviceEvent(device,8,al.bundle.getString("msg.txt37") + " "+al.bundle.getString("msg.txt40") + " [" + al.bundle.getString("msg.txt11")+ " - "+ tiModuleString+ "]",false);
												} else {
													EventManager.getEventManager().deviceEvent(device,9,al.bundle.getString("msg.txt37") + " "+al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("msg.txt11")+ " - "+ tiModuleString + "]",false);
												}
											}
										});
									}
								}else{
									if (!GuiDisplay.getDisplayInstance().isDisposed()) {
										GuiDisplay.getDisplayInstance().syncExec(new Runnable() { 
											public void run() { 
												EventManager.getEventManager().deviceEvent(device,9,al.bundle.getString("msg.txt37") + " "+al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("msg.txt11")+ " - "+ tiModuleString + "]",false);
										    }
									 });
						            }
								}
							}
						});
						thread.start();
						// Loop boxes first, then XFI boxes: with two lines the array is [loop 1,
						// loop 2, XFI 1, XFI 2], with null entries for lines that had no cached
						// value.
						Button[] loopButtons = new Button[(btLinLoop.length+btLinXFILoop.length)]; 
						for(int xx=0;xx<btLinLoop.length;xx++){
							loopButtons[xx]=btLinLoop[xx];
						}
						for(int xx=btLinLoop.length;xx<(btLinLoop.length+btLinXFILoop.length);xx++){
							loopButtons[xx]=btLinXFILoop[xx-btLinLoop.length];
						}
						// Called with the "_LIN" tag right after the write thread starts, on the
						// UI thread.
						new Modular10GSystemAdditionlActions().display10GLoopTimer(tiModule.getParent().getShell(), device,slotNo,"_LIN",loopButtons);	 
		            }
		        });
		        btApLinCnt.setLayoutData(controlGd);
		        btApLinCnt.setEnabled((al.nmpClientMode)?ClientLoginManager.getInstance().getDeviceDataEditRights():al.getAdminLoggedStatus());


		        gd = new GridData();
		        gd.grabExcessHorizontalSpace=true;
		        gd.horizontalAlignment=GridData.FILL;
		        grp = new Group(composite,SWT.NONE);
		        grp.setText("Other controls");
		        grp.setLayoutData(gd);
		        controlGl = new GridLayout();
		        controlGl.makeColumnsEqualWidth=false;
		        // Six columns: three label/button pairs per row.
		        controlGl.numColumns=6;
		        controlGl.horizontalSpacing=15;
		        controlGl.verticalSpacing=5;
		        controlGl.marginHeight=5;
		        controlGl.marginWidth=5;
		        grp.setLayout(controlGl);
		        final String[] tabTextOthFinal=tabTextControlOthFin;
		        final String[] tabKeyOthFinal=tabKeysControlOthFin;
		        // One button per maintenance action, indexed like the text and key tables.
		        final Button btOthContTab[] = new Button[tabTextControlOthFin.length];
		        for(localRow=0;localRow<tabTextControlOthFin.length;localRow++){
			        	// Captured copy of the row index; the listener uses it to pick the key,
			        	// the label and the button.
			        	final int j=localRow;
			  	        controlGd = new GridData();
			  	        Label l = new Label(grp, SWT.NONE);
			  	        l.setText(tabTextControlOthFin[localRow]);
			  	        l.setLayoutData(controlGd);
			  	        controlGd = new GridData();
			  	        // Row index 5 gets a toggle whose text shows its state ("OFF" when the
			  	        // cached value is "2", otherwise "ON"); every other row gets a push button
			  	        // labelled Apply.
			  	        if(localRow==5){
					  	        btOthContTab[localRow] = new Button(grp, SWT.TOGGLE);
					  	        if((device.getDeviceHashMapDataSNMP().containsKey(tabKeyOthFinal[localRow]))&&(device.getDeviceHashMapDataSNMP().get(tabKeyOthFinal[localRow]).equals("2"))){
					  	        	btOthContTab[localRow].setText("OFF");
					  	        	btOthContTab[localRow].setSelection(true);
					  	        }else{
					  	        	btOthContTab[localRow].setText("ON");
					  	        }
			  	        }else{
			  	        	btOthContTab[localRow] = new Button(grp, SWT.PUSH);
					  	        btOthContTab[localRow].setText(al.bundle.getString("global.buttonApply"));
			  	        }
			  	        btOthContTab[localRow].setLayoutData(controlGd);
			  	        btOthContTab[localRow].setEnabled((al.nmpClientMode)?ClientLoginManager.getInstance().getDeviceDataEditRights():al.getAdminLoggedStatus());
			  	        btOthContTab[localRow].addSelectionListener(new SelectionAdapter() {
			  		            @Override
			  		            public void widgetSelected(SelectionEvent e) {
			  		                String tiModuleString=tiModule.getText();
			  			    		EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, tabTextOthFinal[j]+" "+"-"+" "+tiModuleString+"...", false);
									final HashMap<String, String> data = new HashMap<String, String>();
									// Push-button rows always send "i2". The toggle row sends "i1"
									// when its text is "OFF" and "i2" otherwise, and its text is
									// flipped after the write.
									if(j!=5){
										data.put(tabKeyOthFinal[j].substring(tabKeyOthFinal[j].indexOf("_") + 1), "i2");
									}else{
										if(btOthContTab[j].getText().equals("OFF")){
											data.put(tabKeyOthFinal[j].substring(tabKeyOthFinal[j].indexOf("_") + 1), "i1");
										}else{
											data.put(tabKeyOthFinal[j].substring(tabKeyOthFinal[j].indexOf("_") + 1), "i2");
										}
									}
									Thread thread = new Thread(new Runnable() {
										@Override
										public void run() {
											DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
											boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
											if (test) {
												// Only the board selection result decides whether a
												// failure is logged; this write's own return value
												// is not used.
												setter.setSELVEVIODeviceData(data,2);
												// Rows 0 and 1 (cold and warm reset) are followed by
												// setActive10GSWMemoryBank for this module.
												if((j==0)||(j==1))
													setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid, moduleOidFin);
												if (j==5&&!GuiDisplay.getDisplayInstance().isDisposed()) {
													GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
														public void run() {
															if(btOthContTab[j].getText().equals("OFF")){
																btOthContTab[j].setText("ON");
															}else{
																btOthContTab[j].setText("OFF");
															}
														}
													});
												}
											}else if (!GuiDisplay.getDisplayInstance().isDisposed()) {
												GuiDisplay.getDisplayInstance().syncExec(new Runnable() { 
													public void run() { 
														EventManager.getEventManager().deviceEvent(device,9,al.bundle.getString("msg.txt37") + " "+al.bundle.getString("msg.txt41") + "[" + tabTextOthFinal[j]+" "+"-"+" "+tiModuleString + "]",false);
												    }
												});
										    }
										}
									});
									thread.start();

			  		            }
			  	        	});
				  	      
				  }
		        
		        // Maintenance panel, holding the client, line and other control groups.
		        ExpandItem controlItem = new ExpandItem(expandBar, SWT.NONE);
		        controlItem.setText("Maintenance");
		        controlItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		        controlItem.setControl(composite);
		        //Config Composite
		        composite = new Composite(expandBar,SWT.BORDER);
		        gl = new GridLayout();
		        gl.marginBottom=5;
		        gl.marginRight=5;
		        gl.marginTop=5;
		        gl.marginLeft=5;
		        gl.verticalSpacing=10;
		        composite.setLayout(gl);
		        gd = new GridData();
		        gd.grabExcessHorizontalSpace=true;
		        gd.horizontalAlignment=GridData.FILL;
		        grp = new Group(composite,SWT.NONE);
		        grp.setText("Cais/Csf");
		        grp.setLayoutData(gd);
		        // FillLayout lets the single table fill the whole group.
		        grp.setLayout(new FillLayout());
		        Table configCaisCsfTab = new Table(grp,SWT.NONE);
		        configCaisCsfTab.setHeaderVisible(true);
		        configCaisCsfTab.setLinesVisible (true);
		        // Column 0 has no header and holds the row label.
		        for(localCol=0;localCol<(clientPortNo+1);localCol++){
		            TableColumn tc = new TableColumn(configCaisCsfTab, SWT.CENTER);
		        	if(localCol!=0)
		        		tc.setText("C"+localCol+" - Client "+localCol+"    ");
		        }
		        // One laser-shutdown check box per client port. Unlike the control tables, these
		        // boxes are created even when the value is not cached, so the Apply handler can
		        // read all of them.
		        final Button btLaserShutdonw[] = new Button[clientPortNo];
	        	for(localRow=0;localRow<tabTextConfigClientFin.length;localRow++){
	        		TableItem ti = new TableItem(configCaisCsfTab, SWT.NONE);
	        		ti.setText(0,tabTextConfigClientFin[localRow]+"    ");
	        		for(int j=0;j<clientPortNo;j++){
	        			// A new TableEditor per cell places the check box in column j+1.
	        			TableEditor editor = new TableEditor(configCaisCsfTab);
	        			
	        			switch (localRow){
	        			case 0:
	        				btLaserShutdonw[j] = new Button(configCaisCsfTab, SWT.CHECK);
	        				btLaserShutdonw[j].pack();
	        				editor.minimumWidth = btLaserShutdonw[j].getSize().x;
	        				editor.horizontalAlignment=SWT.CENTER;
	        				editor.setEditor(btLaserShutdonw[j], ti, (j+1));
	        				// The box is checked when get10GBit reports bit 0 of the cached value
	        				// as 1.
	        				if((device.getDeviceHashMapDataSNMP() != null)&&(device.getDeviceHashMapDataSNMP().get(tabKeysConfigClientFin[0]+j) != null)&&(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysConfigClientFin[0]+j), 0)==1))
	        					btLaserShutdonw[j].setSelection(true);
	        				break;
	        			}
	        		}
	        	}
		        for(int ix=0;ix<configCaisCsfTab.getColumnCount();ix++)
		        	configCaisCsfTab.getColumn(ix).pack();
		        
		        gd = new GridData();
		        gd.grabExcessHorizontalSpace=true;
		        gd.horizontalAlignment=GridData.FILL;
		        grp = new Group(composite,SWT.NONE);
		        grp.setText("Startup");
		        grp.setLayoutData(gd);
		        GridLayout configGl = new GridLayout();
		        configGl.makeColumnsEqualWidth=true;
		        configGl.numColumns=1;
		        configGl.horizontalSpacing=5;
		        configGl.verticalSpacing=5;
		        configGl.marginHeight=5;
		        controlGl.marginWidth=5;
		        grp.setLayout(configGl);
		        GridData  configGd = new GridData();
		        configGd.grabExcessHorizontalSpace=true;
		        configGd.horizontalAlignment=GridData.FILL;
		        Table configStartLocalTab = new Table(grp,SWT.NONE);
		        configStartLocalTab.setHeaderVisible(true);
		        configStartLocalTab.setLinesVisible (true);
		        for(localCol=0;localCol<(clientPortNo+1);localCol++){
		        	TableColumn tc = new TableColumn(configStartLocalTab, SWT.CENTER);
		        	if(localCol!=0)
		        		tc.setText("C"+localCol+" - Client "+localCol+"    ");
		        	else
		        		tc.setText("    Client ports    ");
		        }
		        // Startup widgets per client port; the Apply handler reads them by port index.
		        final Text label[] = new Text[clientPortNo];
		        final Button btOoS[] = new Button[clientPortNo];
		        final Button btSfpOff[] = new Button[clientPortNo];
		        final CCombo cbProtocol[] = new CCombo[clientPortNo];
	        	for(localRow=0;localRow<tabTextStartClientFin.length;localRow++){
	        		TableItem ti2 = new TableItem(configStartLocalTab, SWT.NONE);
	        		ti2.setText(0,tabTextStartClientFin[localRow]+"    ");
	        		for(int j=0;j<clientPortNo;j++){
	        			if(localRow==0){
	        				TableEditor editor = new TableEditor(configStartLocalTab);
			        		editor.grabHorizontal=true;
			        		label[j]=new Text(configStartLocalTab, SWT.NONE);
			        		// Port labels are limited to 16 characters, and their text is sent
			        		// with an "s" type letter.
			        		label[j].setTextLimit(16);
			        		editor.horizontalAlignment=SWT.CENTER;
			        		editor.setEditor(label[j], ti2, (j+1));
			        		if((device.getDeviceHashMapDataSNMP()!=null)&&(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[localRow]+j)!=null))
			        			label[j].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[localRow]+j));
	        			}else if(localRow==1){
	        				TableEditor editor = new TableEditor(configStartLocalTab);
		      				btOoS[j] = new Button(configStartLocalTab, SWT.CHECK);
		      				btOoS[j].pack();
	        				editor.minimumWidth = btOoS[j].getSize().x;
	        				editor.horizontalAlignment=SWT.CENTER;
	        				editor.setEditor(btOoS[j], ti2, (j+1));
	        				// Out-of-service is bit 2 of the ".9.2.1.1.3." value.
	        				if((device.getDeviceHashMapDataSNMP()!=null)&&(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[localRow]+j)!=null)&&(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[localRow]+j), 2))==1)
			        			btOoS[j].setSelection(true);
	        			}
	        			else if(localRow==2){
	        				TableEditor editor = new TableEditor(configStartLocalTab);
		      				btSfpOff[j] = new Button(configStartLocalTab, SWT.CHECK);
		      				btSfpOff[j].pack();
	        				editor.minimumWidth = btSfpOff[j].getSize().x;
	        				editor.horizontalAlignment=SWT.CENTER;
	        				editor.setEditor(btSfpOff[j], ti2, (j+1));
	        				// SFP off is bit 4 of the same value.
	        				if((device.getDeviceHashMapDataSNMP()!=null)&&(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[localRow]+j)!=null)&&(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[localRow]+j), 4))==1)
			        			btSfpOff[j].setSelection(true);
	        			}else if((localRow==3)&&(clientPortNo==8)){
	        				TableEditor editor = new TableEditor(configStartLocalTab);
	        				cbProtocol[j] = new CCombo(configStartLocalTab, SWT.READ_ONLY);
	        				cbProtocol[j].setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_WHITE));
	        				cbProtocol[j].add("GBE");
	        				cbProtocol[j].add("GFC");
	                		editor.grabHorizontal=true;
	                		editor.setEditor(cbProtocol[j], ti2, (j+1));
	        				if((device.getDeviceHashMapDataSNMP() != null)&&(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[localRow]+j) != null)){
	        					if(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[localRow]+j),0)==0){
	        						cbProtocol[j].setText("GBE");
	    	        			}else if(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[localRow]+j),0)==1){
	    	        				cbProtocol[j].setText("GFC");
	    	        			}
	        				}
	        			}else if((localRow==3)&&(clientPortNo==5)){
	        				// 5-client modules add 2GFC. Bits 0/1 of 0/0 show GBE, 1/0 show GFC
	        				// and 0/1 show 2GFC; 1/1 leaves the combo empty.
	        				TableEditor editor = new TableEditor(configStartLocalTab);
	        				cbProtocol[j] = new CCombo(configStartLocalTab, SWT.READ_ONLY);
	        				cbProtocol[j].setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_WHITE));
	        				cbProtocol[j].add("GBE");
	        				cbProtocol[j].add("GFC");
	        				cbProtocol[j].add("2GFC");
	                		editor.grabHorizontal=true;
	                		editor.setEditor(cbProtocol[j], ti2, (j+1));
	        				if((device.getDeviceHashMapDataSNMP() != null)&&(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[localRow]+j) != null)){
	        					if(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[localRow]+j),0)==0&&DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[localRow]+j),1)==0){
	        						cbProtocol[j].setText("GBE");
	    	        			}else if(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[localRow]+j),0)==1&&DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[localRow]+j),1)==0){
	    	        				cbProtocol[j].setText("GFC");
	    	        			}else if(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[localRow]+j),0)==0&&DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[localRow]+j),1)==1){
	    	        				cbProtocol[j].setText("2GFC");
	    	        			}
	        				}
	        			}
	          	  	}
	        	}
		        for(int ix=0;ix<configStartLocalTab.getColumnCount();ix++)
		        	configStartLocalTab.getColumn(ix).pack();
		        configStartLocalTab.setLayoutData(configGd);
		        //Line Start config
		        configGd = new GridData();
		        configGd.grabExcessHorizontalSpace=true;
		        configGd.horizontalAlignment=GridData.FILL;
		        // The line startup group is nested inside the startup group, under the client
		        // table.
		        Group lineGrp = new Group(grp,SWT.NONE);
		        lineGrp.setText("Line port");
		        lineGrp.setLayoutData(configGd);
		        GridLayout lineStartGl = new GridLayout();
		        lineStartGl.numColumns=6;
		        lineStartGl.makeColumnsEqualWidth=false;
		        lineStartGl.horizontalSpacing=15;
		        lineStartGl.verticalSpacing=5;
		        lineStartGl.marginHeight=5;
		        lineStartGl.marginWidth=5;
		        lineGrp.setLayout(lineStartGl);
		        // One check box per line startup row; the Apply listener captures the array
		        // directly.
		        Button btLinStart[] = new Button[tabTextStartLineFin.length];
		        for(int lineStartRow=0;lineStartRow<tabTextStartLineFin.length;lineStartRow++){
			  	        GridData linStartGd = new GridData();
			  	        Label l = new Label(lineGrp, SWT.NONE);
			  	        l.setText(tabTextStartLineFin[lineStartRow]);
			  	        l.setLayoutData(linStartGd);
			  	        linStartGd = new GridData();
			  	        
			  	        btLinStart[lineStartRow] = new Button(lineGrp, SWT.CHECK);
			  	        if((device.getDeviceHashMapDataSNMP() != null)&&(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[lineStartRow]) != null)){
			  	        	// Each row reads one bit of its cached value, and that bit must match
			  	        	// the bit the Apply handler writes back for the same row.
			  	        	if(clientPortNo==4){
				  	        	if(lineStartRow==0&&DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[lineStartRow]),6)==1){
				  	        		btLinStart[lineStartRow].setSelection(true);
				  	        	}else if(lineStartRow==1&&DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[lineStartRow]),2)==1){
				  	        		btLinStart[lineStartRow].setSelection(true);
				  	        	}else if(lineStartRow==2&&DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[lineStartRow]),10)==1){
				  	        		btLinStart[lineStartRow].setSelection(true);
				  	        	}else if(lineStartRow==3&&DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[lineStartRow]),14)==1){
				  	        		btLinStart[lineStartRow].setSelection(true);
				  	        	}
			  	        	}else if(clientPortNo==5){
				  	        	if(lineStartRow==0&&DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[lineStartRow]),6)==1){
				  	        		btLinStart[lineStartRow].setSelection(true);
				  	        	}else if(lineStartRow==1&&DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[lineStartRow]),2)==1){
				  	        		btLinStart[lineStartRow].setSelection(true);
				  	        	}else if(lineStartRow==2&&DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[lineStartRow]),10)==1){
				  	        		btLinStart[lineStartRow].setSelection(true);
				  	        	}else if(lineStartRow==3&&DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[lineStartRow]),14)==1){
				  	        		btLinStart[lineStartRow].setSelection(true);
				  	        	}
			  	        	}else if(clientPortNo==8){
			  	        		// Same four bits as the 4- and 5-client families: 6, 2, 10 and 14.
			  	        		if(linePortNo==1){
					  	        	if(lineStartRow==0&&DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[lineStartRow]),6)==1){
					  	        		btLinStart[lineStartRow].setSelection(true);
					  	        	}else if(lineStartRow==1&&DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[lineStartRow]),2)==1){
					  	        		btLinStart[lineStartRow].setSelection(true);
					  	        	}else if(lineStartRow==2&&DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[lineStartRow]),10)==1){
					  	        		btLinStart[lineStartRow].setSelection(true);
					  	        	}else if(lineStartRow==3&&DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[lineStartRow]),14)==1){
					  	        		btLinStart[lineStartRow].setSelection(true);
					  	        	}
			  	        		}else{
					  	        	// Nine-row layout with bits 6, 6, 4, 0, 2, 10, 14, 10 and 14
					  	        	// for rows 0 to 8.
					  	        	if(lineStartRow==0&&DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[lineStartRow]),6)==1){
					  	        		btLinStart[lineStartRow].setSelection(true);
					  	        	}else if(lineStartRow==1&&DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[lineStartRow]),6)==1){
					  	        		btLinStart[lineStartRow].setSelection(true);
					  	        	}else if(lineStartRow==2&&DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[lineStartRow]),4)==1){
					  	        		btLinStart[lineStartRow].setSelection(true);
					  	        	}else if(lineStartRow==3&&DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[lineStartRow]),0)==1){
					  	        		btLinStart[lineStartRow].setSelection(true);
					  	        	}else if(lineStartRow==4&&DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[lineStartRow]),2)==1){
					  	        		btLinStart[lineStartRow].setSelection(true);
					  	        	}else if(lineStartRow==5&&DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[lineStartRow]),10)==1){
					  	        		btLinStart[lineStartRow].setSelection(true);
					  	        	}else if(lineStartRow==6&&DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[lineStartRow]),14)==1){
					  	        		btLinStart[lineStartRow].setSelection(true);
					  	        	}else if(lineStartRow==7&&DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[lineStartRow]),10)==1){
					  	        		btLinStart[lineStartRow].setSelection(true);
					  	        	}else if(lineStartRow==8&&DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[lineStartRow]),14)==1){
					  	        		btLinStart[lineStartRow].setSelection(true);
					  	        	}
			  	        		}
			  	        	}
			  	        }
		        		btLinStart[lineStartRow].setLayoutData(linStartGd);
		        }
		        
		        Combo cbItuChannelCfg=null;
		        Spinner spOutputPowerCfg=null;
		        // Startup copies of the tunable controls. They read ".9.4.1.1.7.0" for the channel
		        // and ".9.4.1.1.6.0" for power, with the same 1-based index and 188 offset as the
		        // maintenance controls.
		        if(tunnable){
			        controlGd = new GridData();
					controlGd.grabExcessHorizontalSpace = false;
					controlGd.horizontalAlignment = GridData.END;
					Label l = new Label(lineGrp, SWT.NONE);
					l.setText("ITU Channel");
					l.pack();
					l.setLayoutData(controlGd);
	
					controlGd = new GridData();
					controlGd.grabExcessHorizontalSpace = false;
					controlGd.horizontalAlignment = GridData.BEGINNING;
			        cbItuChannelCfg = new Combo(lineGrp, SWT.BORDER | SWT.READ_ONLY);
			        String[] items= {"C15.00: 1\ufffd565,496nm/191,500THz","C15.50: 1\ufffd565,087nm/191,550THz","C16.00: 1\ufffd564,679nm/191,600THz","C16.50: 1\ufffd564,271nm/191,650THz","C17.00: 1\ufffd563,863nm/191,700THz","C17.50: 1\ufffd563,455nm/191,750THz","C18.00: 1\ufffd563,047nm/191,800THz","C18.50: 1\ufffd562,640nm/191,850THz","C19.00: 1\ufffd562,233nm/191,900THz","C19.50: 1\ufffd561,826nm/191,950THz","C20.00: 1\ufffd561,419nm/192,000THz","C20.50: 1\ufffd561,013nm/192,050THz","C21.00: 1\ufffd560,606nm/192,100THz","C21.50: 1\ufffd560,200nm/192,150THz","C22.00: 1\ufffd559,794nm/192,200THz","C22.50: 1\ufffd559,389nm/192,250THz","C23.00: 1\ufffd558,983nm/192,300THz","C23.50: 1\ufffd558,578nm/192,350THz","C24.00: 1\ufffd558,173nm/192,400THz","C24.50: 1\ufffd557,768nm/192,450THz","C25.00: 1\ufffd557,363nm/192,500THz","C25.50: 1\ufffd556,959nm/192,550THz","C26.00: 1\ufffd556,555nm/192,600THz","C26.50: 1\ufffd556,151nm/192,650THz","C27.00: 1\ufffd555,747nm/192,700THz","C27.50: 1\ufffd555,343nm/192,750THz","C28.00: 1\ufffd554,940nm/192,800THz","C28.50: 1\ufffd554,537nm/192,850THz","C29.00: 1\ufffd554,134nm/192,900THz","C29.50: 1\ufffd553,731nm/192,950THz","C30.00: 1\ufffd553,329nm/193,000THz","C30.50: 1\ufffd552,926nm/193,050THz","C31.00: 1\ufffd552,524nm/193,100THz","C31.50: 1\ufffd552,122nm/193,150THz","C32.00: 1\ufffd551,721nm/193,200THz","C32.50: 1\ufffd551,319nm/193,250THz","C33.00: 1\ufffd550,918nm/193,300THz","C33.50: 1\ufffd550,517nm/193,350THz","C34.00: 1\ufffd550,116nm/193,400THz","C34.50: 1\ufffd549,715nm/193,450THz","C35.00: 1\ufffd549,315nm/193,500THz","C35.50: 1\ufffd548,915nm/193,550THz","C36.00: 1\ufffd548,515nm/193,600THz","C36.50: 1\ufffd548,115nm/193,650THz","C37.00: 1\ufffd547,715nm/193,700THz","C37.50: 1\ufffd547,316nm/193,750THz","C38.00: 1\ufffd546,917nm/193,800THz","C38.50: 1\ufffd546,518nm/193,850THz","C39.00: 1\ufffd546,119nm/193,900THz","C39.50: 1\ufffd545,720nm/193,950THz","C40.00: 1\ufffd545,322nm/194,000THz","C40.50: 1\ufffd544,924nm/194,050THz","C41.00: 1\ufffd544,526nm/194,100THz","C41.50: 1\ufffd544,128nm/194,150THz","C42.00: 1\ufffd543,730nm/194,200THz","C42.50: 1\ufffd543,333nm/194,250THz","C43.00: 1\ufffd542,936nm/194,300THz","C43.50: 1\ufffd542,539nm/194,350THz","C44.00: 1\ufffd542,142nm/194,400THz","C44.50: 1\ufffd541,746nm/194,450THz","C45.00: 1\ufffd541,349nm/194,500THz","C45.50: 1\ufffd540,953nm/194,550THz","C46.00: 1\ufffd540,557nm/194,600THz","C46.50: 1\ufffd540,162nm/194,650THz","C47.00: 1\ufffd539,766nm/194,700THz","C47.50: 1\ufffd539,371nm/194,750THz","C48.00: 1\ufffd538,976nm/194,800THz","C48.50: 1\ufffd538,581nm/194,850THz","C49.00: 1\ufffd538,186nm/194,900THz","C49.50: 1\ufffd537,792nm/194,950THz","C50.00: 1\ufffd537,397nm/195,000THz","C50.50: 1\ufffd537,003nm/195,050THz","C51.00: 1\ufffd536,609nm/195,100THz","C51.50: 1\ufffd536,216nm/195,150THz","C52.00: 1\ufffd535,822nm/195,200THz","C52.50: 1\ufffd535,429nm/195,250THz","C53.00: 1\ufffd535,036nm/195,300THz","C53.50: 1\ufffd534,643nm/195,350THz","C54.00: 1\ufffd534,250nm/195,400THz","C54.50: 1\ufffd533,858nm/195,450THz","C55.00: 1\ufffd533,465nm/195,500THz","C55.50: 1\ufffd533,073nm/195,550THz","C56.00: 1\ufffd532,681nm/195,600THz","C56.50: 1\ufffd532,290nm/195,650THz","C57.00: 1\ufffd531,898nm/195,700THz","C57.50: 1\ufffd531,507nm/195,750THz","C58.00: 1\ufffd531,116nm/195,800THz","C58.50: 1\ufffd530,725nm/195,850THz","C59.00: 1\ufffd530,334nm/195,900THz","C59.50: 1\ufffd529,944nm/195,950THz","C60.00: 1\ufffd529,553nm/196,000THz","C60.50: 1\ufffd529,163nm/196,050THz","C61.00: 1\ufffd528,773nm/196,100THz"};
					cbItuChannelCfg.setItems(items);
					cbItuChannelCfg.setLayoutData(controlGd);
					if((device.getDeviceHashMapDataSNMP() != null)&&(device.getDeviceHashMapDataSNMP().containsKey("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.4.1.1.7.0"))){
						try {
							int selection=Integer.parseInt(device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.4.1.1.7.0"));
							cbItuChannelCfg.select(selection-1);
						} catch (Exception e) {
							cbItuChannelCfg.select(0);
						}
					}
					controlGd = new GridData();
					controlGd.grabExcessHorizontalSpace = false;
					controlGd.horizontalAlignment = GridData.END;
					l = new Label(lineGrp, SWT.NONE);
					l.setText("Laser Output Power [3-5 dBm]");
					l.pack();
					l.setLayoutData(controlGd);
			        controlGd = new GridData();
					controlGd.grabExcessHorizontalSpace = false;
					controlGd.horizontalAlignment = GridData.BEGINNING;
					controlGd.widthHint=70;
			        spOutputPowerCfg = new Spinner(lineGrp, SWT.BORDER);
					spOutputPowerCfg.setLayoutData(controlGd);
					spOutputPowerCfg.setDigits(1);
					spOutputPowerCfg.setMinimum(30);
					spOutputPowerCfg.setMaximum(50);
					spOutputPowerCfg.setIncrement(1);
					spOutputPowerCfg.setSelection(30);
					if((device.getDeviceHashMapDataSNMP() != null)&&(device.getDeviceHashMapDataSNMP().containsKey("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.4.1.1.6.0"))){
						try {
							int val=Integer.parseInt(device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".9.4.1.1.6.0"))-188;
							int newVal=30+val;
							spOutputPowerCfg.setSelection(newVal);
						} catch (Exception e) {
							spOutputPowerCfg.setSelection(30);
						}
					}
		        }
		        final Combo cbItuChannelCfgFin=cbItuChannelCfg;
		        final Spinner spOutputPowerCfgFin=spOutputPowerCfg;
		        
		        configGd = new GridData();
		        configGd.grabExcessHorizontalSpace=true;
		        configGd.horizontalAlignment=GridData.FILL;
		        
		        // Final copies of the startup and Cais/Csf key tables for the Apply listener.
		        final String tabConfigStartClientFin[]=tabKeysStartClientFin;
		        final String tabConfigStartLineFin[]=tabKeysStartLineFin;
		        final String[] tabConfigConfCaisCsf=tabKeysConfigClientFin;
		        // This Apply button sits directly in the config composite, below both groups, and
		        // sends all startup and Cais/Csf settings together.
		        Button btApLocStart = new Button(composite,  SWT.FLAT);
		        btApLocStart.setText(al.bundle.getString("global.buttonApply"));
		        btApLocStart.addSelectionListener(new SelectionAdapter() {
		            @Override
		            public void widgetSelected(SelectionEvent e) {
		    			// Nothing happens unless the user confirms the question dialog.
		    			boolean response = MessageDialog.openQuestion(moduleTabFolder.getShell(), tiModule.getText(), al.bundle.getString("msp3000ModuleConfigConfirmation"));
		    			if (!response) return;
						// Decided from the ".7.6.2.0" value and the module's ".7.5.0" value. When
						// true, a cold reset write is added after the configuration is applied.
						boolean coldResetRequired=ModulesDescriptor_10G.coldResetProcedure(device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.6.2.0"), 
								device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOidFin+".7.5.0"));
			    		String tiModuleString=tiModule.getText();
			    		EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("info.txt368")+", Cais-Csf - "+tiModuleString+"]", false);
						// All widget state is read here on the UI thread; the worker thread only
						// receives the three finished maps.
						final HashMap<String, String> data = new HashMap<String, String>();

						// Rows are processed in order over all ports, so row 1's value for a port
						// is already in data when row 2 needs it. A row adds an entry only when
						// its cached key exists.
						for (int j = 0; j <tabConfigStartClientFin.length; j++) {
							for (int i = 0; i < clientPortNoFin; i++) {
								if ((j==0)&&device.getDeviceHashMapDataSNMP().containsKey(tabConfigStartClientFin[j]+i)) {
									// The label text is sent as a string value with an "s" prefix.
									data.put(tabConfigStartClientFin[j].substring(tabConfigStartClientFin[j].indexOf("_") + 1)+i,"s"+label[i].getText());
								}else if(j==1&&device.getDeviceHashMapDataSNMP().containsKey(tabConfigStartClientFin[j]+i)){
									// Bit 2 of the cached value is set or cleared, and the result
									// is sent with a "u" prefix.
									if (btOoS[i].getSelection()) {
										data.put(tabConfigStartClientFin[j].substring(tabConfigStartClientFin[j].indexOf("_") + 1)+i,"u"+DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabConfigStartClientFin[j]+i), 2, 1));
									} else {
										data.put(tabConfigStartClientFin[j].substring(tabConfigStartClientFin[j].indexOf("_") + 1)+i,"u"+DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabConfigStartClientFin[j]+i), 2, 0));
									}
								}else if(j==2&&(device.getDeviceHashMapDataSNMP().containsKey(tabConfigStartClientFin[j]+i))){
									// same OID as the out-of-service flag, so continue from the value built above
									if (btSfpOff[i].getSelection()) {
										data.put(tabConfigStartClientFin[j].substring(tabConfigStartClientFin[j].indexOf("_") + 1)+i,"u"+DeviceGetSetDataSNMP.set10GBit(data.get(tabConfigStartClientFin[j].substring(tabConfigStartClientFin[j].indexOf("_") + 1)+i).substring(1), 4, 1));
									} else {
										data.put(tabConfigStartClientFin[j].substring(tabConfigStartClientFin[j].indexOf("_") + 1)+i,"u"+DeviceGetSetDataSNMP.set10GBit(data.get(tabConfigStartClientFin[j].substring(tabConfigStartClientFin[j].indexOf("_") + 1)+i).substring(1), 4, 0));
									}
								}else if(j==3&&(device.getDeviceHashMapDataSNMP().containsKey(tabConfigStartClientFin[j]+i))){
									// Index 0 clears bits 0 and 1 (GBE), index 1 sets bit 0 (GFC),
									// and index 2 sets bit 1 (2GFC). An unselected combo (-1) adds
									// nothing.
									if (cbProtocol[i].getSelectionIndex()==0) {
										String d=DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabConfigStartClientFin[j]+i), 0, 0);
										d=DeviceGetSetDataSNMP.set10GBit(d, 1, 0);
										data.put(tabConfigStartClientFin[j].substring(tabConfigStartClientFin[j].indexOf("_") + 1)+i,"u"+d);
									} else if(cbProtocol[i].getSelectionIndex()==1){
										String d=DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabConfigStartClientFin[j]+i), 0, 1);
										d=DeviceGetSetDataSNMP.set10GBit(d, 1, 0);
										data.put(tabConfigStartClientFin[j].substring(tabConfigStartClientFin[j].indexOf("_") + 1)+i,"u"+d);
									} else if(cbProtocol[i].getSelectionIndex()==2){
										String d=DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabConfigStartClientFin[j]+i), 0, 0);
										d=DeviceGetSetDataSNMP.set10GBit(d, 1, 1);
										data.put(tabConfigStartClientFin[j].substring(tabConfigStartClientFin[j].indexOf("_") + 1)+i,"u"+d);
									}
								}
							}
						}
						// data1 collects the line startup values plus the tunable settings; it is
						// sent in a single call.
						final HashMap<String, String> data1 = new HashMap<String, String>();
						if(linePortNoFin==1){
							int oid=0;
							// Single-line bit map: rows 0 to 3 use bits 6, 2, 10 and 14.
							for(int i=0;i<tabConfigStartLineFin.length;i++){
								if(i==0)
									oid=6;
								if(i==1)
									oid=2;
								if(i==2)
									oid=10;
								if(i==3)
									oid=14;
								
								// Rows that share an OID build on the value already placed in
								// data1, so both bits survive. Example: rows 2 and 3 share
								// ".9.2.3.1.3.0"; row 2 sets bit 10, then row 3 starts from that
								// result and sets bit 14.
								String data_set=device.getDeviceHashMapDataSNMP().get(tabConfigStartLineFin[i]);
								if(data1.containsKey(tabConfigStartLineFin[i].substring(tabConfigStartLineFin[i].indexOf("_") + 1)))
									data_set=(data1.get(tabConfigStartLineFin[i].substring(tabConfigStartLineFin[i].indexOf("_") + 1))).substring(1);
								if (btLinStart[i].getSelection()) {
									data1.put(tabConfigStartLineFin[i].substring(tabConfigStartLineFin[i].indexOf("_") + 1),"u"+ DeviceGetSetDataSNMP.set10GBit(data_set, oid, 1));
								}else{
									data1.put(tabConfigStartLineFin[i].substring(tabConfigStartLineFin[i].indexOf("_") + 1),"u"+ DeviceGetSetDataSNMP.set10GBit(data_set, oid, 0));
								}
							}
						}else{
							int oid=0;
							// The bit per row depends on family and line count and must match the
							// display code; the 8-client, two-line case has nine rows.
							for(int i=0;i<tabConfigStartLineFin.length;i++){
								if(clientPortNoFin==4){
									if(i==0)
										oid=6;
									if(i==1)
										oid=2;
									if(i==2)
										oid=10;
									if(i==3)
										oid=14;
								}else if(clientPortNoFin==5){
									if(i==0)
										oid=6;
									if(i==1)
										oid=2;
									if(i==2)
										oid=10;
									if(i==3)
										oid=14;
								}else if(clientPortNoFin==8){
									if(linePortNoFin==1){
										if(i==0)
											oid=6;
										if(i==1)
											oid=2;
										if(i==2)
											oid=10;
										if(i==3)
											oid=14;
									}else{
										if(i==0)
											oid=6;
										if(i==1)
											oid=6;
										if(i==2)
											oid=4;
										if(i==3)
											oid=0;
										if(i==4)
											oid=2;
										if(i==5)
											oid=10;
										if(i==6)
											oid=14;
										if(i==7)
											oid=10;
										if(i==8)
											oid=14;
									}
								}
								String data_set=device.getDeviceHashMapDataSNMP().get(tabConfigStartLineFin[i]);
								if(data1.containsKey(tabConfigStartLineFin[i].substring(tabConfigStartLineFin[i].indexOf("_") + 1)))
									data_set=(data1.get(tabConfigStartLineFin[i].substring(tabConfigStartLineFin[i].indexOf("_") + 1))).substring(1);
								if (btLinStart[i].getSelection()) {
									data1.put(tabConfigStartLineFin[i].substring(tabConfigStartLineFin[i].indexOf("_") + 1),"u"+ DeviceGetSetDataSNMP.set10GBit(data_set, oid, 1));
								}else{
									data1.put(tabConfigStartLineFin[i].substring(tabConfigStartLineFin[i].indexOf("_") + 1),"u"+ DeviceGetSetDataSNMP.set10GBit(data_set, oid, 0));
								}
							}
						}
				        // Same tunable encoding as the maintenance Apply, applied to the startup
				        // OIDs.
				        if((cbItuChannelCfgFin!=null)&&(spOutputPowerCfgFin!=null)){
				        	int val=0;
						    data1.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOidFin+".9.4.1.1.7.0", "i"+(cbItuChannelCfgFin.getSelectionIndex()+1));
						    val=spOutputPowerCfgFin.getSelection()-30+188;
							data1.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOidFin+".9.4.1.1.6.0", "i"+val);
				        }
						// data2 holds the laser shutdown flag (bit 0) for each client port.
						final HashMap<String, String> data2 = new HashMap<String, String>();
						for (int j = 0; j < tabConfigConfCaisCsf.length; j++) {
							for (int i = 0; i < clientPortNoFin; i++) {
									if (btLaserShutdonw[i].getSelection()) {
										data2.put(tabConfigConfCaisCsf[j].substring(tabConfigConfCaisCsf[j].indexOf("_") + 1)+ i,"u"+DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabConfigConfCaisCsf[j]+i), 0, 1));
									} else {
										data2.put(tabConfigConfCaisCsf[j].substring(tabConfigConfCaisCsf[j].indexOf("_") + 1)+ i,"u"+DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabConfigConfCaisCsf[j]+i), 0, 0));
									}
							}
						}
							
						// The worker thread sends the three maps in order: data one key at a time,
						// data1 in one call, and data2 one key at a time.
						Thread thread = new Thread(new Runnable() {
							@Override
							public void run() {
								DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
								boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
			
								// A failed board selection skips every write and logs code 9.
								if (test) {
									boolean setTest = true;
									Object[] keySet = data.keySet().toArray();
									for (int i = 0; i < keySet.length; i++) {
										HashMap<String, String> temp = new HashMap<String, String>();
										temp.put(keySet[i].toString(), data.get(keySet[i]));
										boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
										if (!setTestOne) {
											setTest = false;
											break;
										}
										device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_"+ keySet[i].toString(), data.get(keySet[i]).substring(1));
										setTest = true;
									}
									// data1 is sent only if every data key succeeded.
									if(setTest)
										setTest=setter.setSELVEVIODeviceData(data1, 2);
									if(setTest){
										keySet = data1.keySet().toArray();
										for (int i = 0; i < keySet.length; i++) {
											device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[i].toString(),data1.get(keySet[i]).substring(1));
										}
									}
									// data2 is sent only if data1 succeeded, and it stops at the
									// first failed key.
									if(setTest){
										keySet = data2.keySet().toArray();
										for (int i = 0; i < keySet.length; i++) {
											HashMap<String, String> temp = new HashMap<String, String>();
											temp.put(keySet[i].toString(),data2.get(keySet[i]));
											boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
											if (!setTestOne) {
												setTest = false;
												break;
											}
											device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_"+ keySet[i].toString(),data2.get(keySet[i]).substring(1));
											setTest = true;
										}
									}
									// Once all settings are stored, two further "i2" writes, the
									// optional cold reset and the memory bank call run; their
									// results do not change the final status.
									if(setTest){
										HashMap<String, String> dataX = new HashMap<String, String>();
										dataX.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOidFin+".9.257.0", "i2");
										setter.setSELVEVIODeviceData(dataX, 2);
										dataX.clear();
										dataX.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOidFin+".6.1.1.10.0", "i2");
										setter.setSELVEVIODeviceData(dataX, 2);
										dataX.clear();
										// The cold reset uses the same OID as the "Module cold
										// reset" maintenance row.
										if(coldResetRequired){
											dataX.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOidFin+".6.1.5.2.0","i2");
											setter.setSELVEVIODeviceData(dataX, 2);	
											dataX.clear();	
										}
										
										setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid, moduleOidFin);	
									}
									// Logged as success (8) only if every data, data1 and data2
									// write succeeded; otherwise logged as code 9.
									final boolean setTestFinal = setTest;
									if (!GuiDisplay.getDisplayInstance().isDisposed()) {
										GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
											public void run() {
												if (setTestFinal) {
													EventManager.getEventManager().deviceEvent(device,8,al.bundle.getString("msg.txt37") + " "+al.bundle.getString("msg.txt40") + " [" + al.bundle.getString("info.txt368")+", Cais-Csf - "+ tiModuleString+ "]",false);
												} else {
													EventManager.getEventManager().deviceEvent(device,9,al.bundle.getString("msg.txt37") + " "+al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("info.txt368")+", Cais-Csf - "+tiModuleString + "]",false);
												}
											}
										});
									}
								}else{
									if (!GuiDisplay.getDisplayInstance().isDisposed()) {
										GuiDisplay.getDisplayInstance().syncExec(new Runnable() { 
											public void run() { 
												EventManager.getEventManager().deviceEvent(device,9,al.bundle.getString("msg.txt37") + " "+al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("info.txt368")+", Cais-Csf - "+tiModuleString + "]",false);
										    }
									 });
						            }
								}
							}
						});
						thread.start();
				
		            }
		        });
		        btApLocStart.setLayoutData(configGd);
		        btApLocStart.setEnabled((al.nmpClientMode)?ClientLoginManager.getInstance().getDeviceDataEditRights():al.getAdminLoggedStatus());
		       
		        //config Composite
		        ExpandItem configItem = new ExpandItem(expandBar, SWT.NONE);
		        // Config panel; its height is taken after the Apply button has been added.
		        configItem.setText(al.bundle.getString("info.txt369_1"));
		        configItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		        configItem.setControl(composite);
		        // Hands the finished bar to the tab as its visible content.
		        tiModule.setControl(expandBar); 
		        // Leaves the inventory loop; this is already its last pass.
		        break;				
					}
				}
	}

}
