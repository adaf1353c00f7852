/*
 * Builds the detail view for one module in a given slot: an expand bar with five sections (alarms,
 * monitoring, maintenance, configuration and RMON counters) that becomes the control of the
 * module's tab. Displayed values come from the device's cached SNMP map, looked up by keys of the
 * form "slot<n>_" plus an OID, with a port index appended for per-port tables; most absent entries
 * show "unknown". Each Apply or action button first reads its widgets on the UI thread into a map
 * of bare OIDs to tagged values. A background thread then selects the slot's board and writes each
 * entry, updating the cached map after every successful write. The outcome is reported through the
 * event manager back on the UI thread. Widget arrays held in fields link the widgets built for a
 * section to that section's Apply handlers.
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
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Besides the channel list and module number, the instance holds the client widget arrays that the
 * maintenance and configuration Apply handlers read. A second createModuleDetails call on the same
 * instance replaces those arrays, so handlers from the first view would then read the widgets of
 * the second.
 */
public class Modular100GSystemCTabModule_msXTP200FRS02 {

	/**
	 * ITU channel labels shown in the line "ITU Channel" combo, 98 entries from C13.50 to C62.00
	 * in half-channel steps, using comma decimal separators. Combo index k corresponds to the
	 * device channel value k + 1. For example, device value 1 selects "C13.50:
	 * 1566,723nm/191,350THz" at index 0, and index 97 is written back as 98.
	 */
	String[] items = {  
			"C13.50: 1566,723nm/191,350THz", "C14.00: 1566,314nm/191,400THz", "C14.50: 1565,905nm/191,450THz", 
			"C15.00: 1565,496nm/191,500THz", "C15.50: 1565,087nm/191,550THz", "C16.00: 1564,679nm/191,600THz", 
			"C16.50: 1564,271nm/191,650THz", "C17.00: 1563,863nm/191,700THz", "C17.50: 1563,455nm/191,750THz", 
			"C18.00: 1563,047nm/191,800THz", "C18.50: 1562,640nm/191,850THz", "C19.00: 1562,233nm/191,900THz", 
			"C19.50: 1561,826nm/191,950THz", "C20.00: 1561,419nm/192,000THz", "C20.50: 1561,013nm/192,050THz", 
			"C21.00: 1560,606nm/192,100THz", "C21.50: 1560,200nm/192,150THz", "C22.00: 1559,794nm/192,200THz", 
			"C22.50: 1559,389nm/192,250THz", "C23.00: 1558,983nm/192,300THz", "C23.50: 1558,578nm/192,350THz", 
			"C24.00: 1558,173nm/192,400THz", "C24.50: 1557,768nm/192,450THz", "C25.00: 1557,363nm/192,500THz", 
			"C25.50: 1556,959nm/192,550THz", "C26.00: 1556,555nm/192,600THz", "C26.50: 1556,151nm/192,650THz", 
			"C27.00: 1555,747nm/192,700THz", "C27.50: 1555,343nm/192,750THz", "C28.00: 1554,940nm/192,800THz", 
			"C28.50: 1554,537nm/192,850THz", "C29.00: 1554,134nm/192,900THz", "C29.50: 1553,731nm/192,950THz", 
			"C30.00: 1553,329nm/193,000THz", "C30.50: 1552,926nm/193,050THz", "C31.00: 1552,524nm/193,100THz", 
			"C31.50: 1552,122nm/193,150THz", "C32.00: 1551,721nm/193,200THz", "C32.50: 1551,319nm/193,250THz", 
			"C33.00: 1550,918nm/193,300THz", "C33.50: 1550,517nm/193,350THz", "C34.00: 1550,116nm/193,400THz", 
			"C34.50: 1549,715nm/193,450THz", "C35.00: 1549,315nm/193,500THz", "C35.50: 1548,915nm/193,550THz", 
			"C36.00: 1548,515nm/193,600THz", "C36.50: 1548,115nm/193,650THz", "C37.00: 1547,715nm/193,700THz", 
			"C37.50: 1547,316nm/193,750THz", "C38.00: 1546,917nm/193,800THz", "C38.50: 1546,518nm/193,850THz", 
			"C39.00: 1546,119nm/193,900THz", "C39.50: 1545,720nm/193,950THz", "C40.00: 1545,322nm/194,000THz", 
			"C40.50: 1544,924nm/194,050THz", "C41.00: 1544,526nm/194,100THz", "C41.50: 1544,128nm/194,150THz", 
			"C42.00: 1543,730nm/194,200THz", "C42.50: 1543,333nm/194,250THz", "C43.00: 1542,936nm/194,300THz", 
			"C43.50: 1542,539nm/194,350THz", "C44.00: 1542,142nm/194,400THz", "C44.50: 1541,746nm/194,450THz", 
			"C45.00: 1541,349nm/194,500THz", "C45.50: 1540,953nm/194,550THz", "C46.00: 1540,557nm/194,600THz", 
			"C46.50: 1540,162nm/194,650THz", "C47.00: 1539,766nm/194,700THz", "C47.50: 1539,371nm/194,750THz", 
			"C48.00: 1538,976nm/194,800THz", "C48.50: 1538,581nm/194,850THz", "C49.00: 1538,186nm/194,900THz", 
			"C49.50: 1537,792nm/194,950THz", "C50.00: 1537,397nm/195,000THz", "C50.50: 1537,003nm/195,050THz", 
			"C51.00: 1536,609nm/195,100THz", "C51.50: 1536,216nm/195,150THz", "C52.00: 1535,822nm/195,200THz", 
			"C52.50: 1535,429nm/195,250THz", "C53.00: 1535,036nm/195,300THz", "C53.50: 1534,643nm/195,350THz", 
			"C54.00: 1534,250nm/195,400THz", "C54.50: 1533,858nm/195,450THz", "C55.00: 1533,465nm/195,500THz", 
			"C55.50: 1533,073nm/195,550THz", "C56.00: 1532,681nm/195,600THz", "C56.50: 1532,290nm/195,650THz", 
			"C57.00: 1531,898nm/195,700THz", "C57.50: 1531,507nm/195,750THz", "C58.00: 1531,116nm/195,800THz", 
			"C58.50: 1530,725nm/195,850THz", "C59.00: 1530,334nm/195,900THz", "C59.50: 1529,944nm/195,950THz", 
			"C60.00: 1529,553nm/196,000THz", "C60.50: 1529,163nm/196,050THz", "C61.00: 1528,773nm/196,100THz", 
			"C61.50: 1528,384nm/196,150THz", "C62.00: 1527,994nm/196,200THz"};
	  
	  //** Application logic instance **//
	ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

	// Module OID
	int moduleOid = 90;

	//---------------------------------------------------------------------------------------------------------------------
	public void createModuleDetails(final CTabFolder moduleTabFolder, final CTabItem tiModule, final DeviceObject device, final int slotNo) {
		// The bar scrolls vertically and is parented to the tab folder so that it can be set as
		// the tab item's control below.
		ExpandBar expandBar = new ExpandBar(moduleTabFolder, SWT.V_SCROLL);
		expandBar.setSpacing(2);
		expandBar.setBackground(expandBar.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		// Each create method appends its own ExpandItem, so the call order fixes the order of the
		// sections from top to bottom.
		createAlarms(expandBar, device, slotNo);
		createMonitoring(tiModule, expandBar, device, slotNo);
		createMaintenance(tiModule, expandBar, device, slotNo);
		createConfiguration(tiModule, expandBar, device, slotNo);
		createRmon(tiModule, expandBar, device, slotNo);
		// The control must be attached before the tab is selected, so that selecting it shows the
		// finished bar rather than an empty tab.
		tiModule.setControl(expandBar);
		moduleTabFolder.setSelection(tiModule);
	}

	//---------------------------------------------------------------------------------------------------------------------
	private void createAlarms(final ExpandBar expandBar, final DeviceObject device, final int slotNo) {
		// Row labels of the client alarm table; each entry pairs by index with tabKeysLocalAlarm,
		// so both arrays must keep the same length and order.
		String tabTextLocalAlarm[] = new String[] { "Client Frame Alignment Loss", 
													"Client Input Loss oF Signal", 
													"Client Signal Fail Detected",
													"Client Optical Module Absent",
													"Client Trscv Laser Shutdown", 
													"Local Client Port In Service",
													"Client AIS Inserted", 
													"Warning On Client Trscv DDM", 
													"Alarm On Client Trscv DDM", 
													"Client Signal Fail Inserted" };
		// Client alarm keys end with a dot because the port index 0 or 1 is appended when they are
		// looked up. For slot 2, the first key for client 1 therefore becomes
		// "slot2_.1.3.6.1.4.1.<entOid>.90.2.2.2.152.1.2.0".
		String tabKeysLocalAlarm[] = new String[] { "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.2.152.1.2.",
													"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.2.152.1.3.",
													"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.2.152.1.7.",
													"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.2.",
													"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.6.",
													"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.7.",
													"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.9.",
													"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.10.",
													"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.11.",
													"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.17."
													};
		// Row labels of the line alarm table, paired by index with tabKeysLineAlarm below.
		String tabTextLineAlarm[] = new String[] { "Line Trscv Ready", 
												   "Line Trscv Fault", 
												   "Line Trscv Temperature Shutdown", 
												   "Line Trscv Temperature Warning", 
												   "Line Trscv Temperature Alarm", 
												   "Air Flow Module Absent",
												   "Line Input Loss Of Signal", 
												   "Line Loss Of Frame", 
												   "Line SM BDI Inserted", 
												   "Line SM BDI Detected", 
												   "Line SM IAE Inserted", 
												   "Line SM IAE Detected", 
												   "Line Trscv Laser Shutdown", 
												   "Line Port In Service",
												   "Warning On Line Optical Module DDM", 
												   "Alarm On Line Optical Module DDM" };
		// Line alarm keys already end in ".0" and are used without a port suffix, because the
		// table has a single line column.
		String tabKeysLineAlarm[] = new String[] { "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.1.3.78.6.0",
												   "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.1.3.78.7.0",
												   "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.1.3.78.13.0",
												   "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.1.3.78.14.0",
												   "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.1.3.78.15.0",
												   "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.1.3.78.16.0",
												   "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.2.196.1.2.0",
												   "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.2.196.1.3.0",
												   "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.2.196.1.4.0",
												   "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.2.196.1.5.0",
												   "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.2.196.1.6.0",
												   "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.2.196.1.7.0",
												   "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.40.1.6.0",
												   "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.40.1.7.0",
												   "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.40.1.10.0",
												   "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.40.1.11.0" };
		// Labels of the chassis-level alarms, paired by index with tabKeysOtherAlarm; each label
		// becomes one label-and-swatch pair in the four-column grid below.
		String tabTextOtherAlarm[] = new String[] { "Fuse A Fail", 
												   	"Fuse B Fail", 
												   	};
		// Like the line keys, these end in ".0" and are looked up as they stand.
		String tabKeysOtherAlarm[] = new String[] { "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.1.3.0.15.0",
												   	"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.1.3.0.16.0"
												   };

		// Create device composite
		Composite deviceComp = new Composite(expandBar, SWT.BORDER);

		// Set 1 column layout with variable margins and spacing between groups
		GridLayout gl = new GridLayout();
		// One-column grid, so the three alarm groups stack vertically with 10 pixels between them.
		gl.marginBottom = 5;
		gl.marginRight = 5;
		gl.marginTop = 5;
		gl.marginLeft = 5;
		gl.verticalSpacing = 10;
		deviceComp.setLayout(gl);

		// This layout data makes the client group fill the width. A fresh instance is created for
		// each later group because SWT layout data objects should not be shared between controls.
		GridData gdLayoutData = new GridData();
		gdLayoutData.grabExcessHorizontalSpace = true;
		gdLayoutData.horizontalAlignment = SWT.FILL;

		/** Local ports **/
		Group localAlGrp = new Group(deviceComp, SWT.NONE);
		// The group title is joined from two localized bundle strings; the line group below reuses
		// the second one.
		localAlGrp.setText(al.bundle.getString("info.txt76") + " " + al.bundle.getString("info.txt76_1"));
		localAlGrp.setLayoutData(gdLayoutData);

		GridLayout localGl = new GridLayout();
		localGl.makeColumnsEqualWidth = true;
		localGl.numColumns = 1;
		localGl.horizontalSpacing = 5;
		localGl.verticalSpacing = 5;
		localGl.marginHeight = 5;
		localGl.marginWidth = 5;
		localAlGrp.setLayout(localGl);

		GridData localGd = new GridData();
		localGd.grabExcessHorizontalSpace = true;
		localGd.horizontalAlignment = SWT.FILL;

		// The table has one label column followed by one column per client port.
		final Table localIntTab = new Table(localAlGrp, SWT.NONE);
		localIntTab.setHeaderVisible(true);
		localIntTab.setLinesVisible(true);
		
		// Column 0 holds the alarm names and has no header text. The same variable is then reused
		// for the port columns.
		TableColumn tc = new TableColumn(localIntTab, SWT.CENTER);

		// Creates two port columns with the headers "Client 1" and "Client 2". The trailing spaces
		// widen each column when it is packed.
		for (int i = 0; i < 2; i++) {
			tc = new TableColumn(localIntTab, SWT.CENTER);
			tc.setText("Client " + (i + 1) + "    ");
		}

		TableItem tiRow;
		// For each alarm row, column j + 1 shows port j. The value "1" paints the cell light
		// green, "2" paints it light red, and any other value or a missing entry shows "unknown".
		for (int i = 0; i < tabTextLocalAlarm.length; i++) {
			tiRow = new TableItem(localIntTab, SWT.NONE);
			tiRow.setText(0, tabTextLocalAlarm[i] + "    ");
			for (int j = 0; j < 2; j++) {
				// The map itself can be null before any data has been read, so it is checked
				// before every lookup.
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i] + j) != null) {
					if (device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i] + j).equals("1"))
						tiRow.setBackground(j + 1, GuiApplicationMain.cPastelLightGreen);
					else if (device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i] + j).equals("2"))
						tiRow.setBackground(j + 1, GuiApplicationMain.cPastelLightRed);
					else
						tiRow.setText(j + 1, "unknown");
				}
				else
					tiRow.setText(j + 1, "unknown");
				
			}
		}
		// Packing after all rows are filled sizes each column to its widest text, which includes
		// the padding spaces added to the labels.
		for (int i = 0; i < localIntTab.getColumnCount(); i++) {
			localIntTab.getColumn(i).pack();
		}
		// The alarm table fills the width of its group.
		localIntTab.setLayoutData(localGd);
		
		/** Line ports **/
		gdLayoutData = new GridData();
		gdLayoutData.grabExcessHorizontalSpace = true;
		gdLayoutData.horizontalAlignment = SWT.FILL;
		// Line alarm group, built with the same pattern as the client group but with a single port
		// column.
		Group lineAlGrp = new Group(deviceComp, SWT.NONE);
		lineAlGrp.setText(al.bundle.getString("info.txt79") + " " + al.bundle.getString("info.txt76_1"));
		lineAlGrp.setLayoutData(gdLayoutData);

		GridLayout lineGl = new GridLayout();
		lineGl.makeColumnsEqualWidth = true;
		lineGl.numColumns = 1;
		lineGl.horizontalSpacing = 5;
		lineGl.verticalSpacing = 5;
		lineGl.marginHeight = 5;
		lineGl.marginWidth = 5;
		lineAlGrp.setLayout(lineGl);

		GridData lineGd = new GridData();
		lineGd.grabExcessHorizontalSpace = true;
		lineGd.horizontalAlignment = SWT.FILL;

		final Table lineIntTab = new Table(lineAlGrp, SWT.NONE);
		lineIntTab.setHeaderVisible(true);
		lineIntTab.setLinesVisible(true);

		for (int i = 0; i < 2; i++) {
			tc = new TableColumn(lineIntTab, SWT.CENTER);
			if (i == 0)
				continue;
			tc.setText("Line " + i + "    ");
		}

		// Only one port column is filled (j is always 0), so each value lands in column 1.
		for (int i = 0; i < tabTextLineAlarm.length; i++) {
			tiRow = new TableItem(lineIntTab, SWT.NONE);
			tiRow.setText(0, tabTextLineAlarm[i] + "    ");
			for (int j = 0; j < 1; j++) {
				// The lookup uses the key with no port suffix, unlike the client table.
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i]) != null) {
					// For the first row only ("Line Trscv Ready"), the colours are swapped: "1"
					// paints red and "2" paints green. Every other row uses the client mapping,
					// with "1" green and "2" red.
					if (device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i]).equals("1"))
						tiRow.setBackground(j + 1, i == 0 ? GuiApplicationMain.cPastelLightRed : GuiApplicationMain.cPastelLightGreen);
					else if (device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i]).equals("2"))
						tiRow.setBackground(j + 1, i == 0 ? GuiApplicationMain.cPastelLightGreen : GuiApplicationMain.cPastelLightRed);
					else
						tiRow.setText(j + 1, "unknown");
				}
				else
					tiRow.setText(j + 1, "unknown");
			}
		}
		for (int i = 0; i < lineIntTab.getColumnCount(); i++) {
			lineIntTab.getColumn(i).pack();
		}
		lineIntTab.setLayoutData(lineGd);
		
		/** Other alarms **/
		gdLayoutData = new GridData();
		gdLayoutData.grabExcessHorizontalSpace = true;
		gdLayoutData.horizontalAlignment = SWT.FILL;

		// The group is final but is only used here while it is being built.
		final Group othAlGrp = new Group(deviceComp, SWT.NONE);
		othAlGrp.setText(al.bundle.getString("info.txt80") + " " + al.bundle.getString("info.txt83"));
		othAlGrp.setLayoutData(gdLayoutData);

		GridLayout othGl = new GridLayout();
		othGl.makeColumnsEqualWidth = false;
		// With four columns, each alarm takes a label cell and a swatch cell, so two alarms share
		// one grid row.
		othGl.numColumns = 4;
		othGl.horizontalSpacing = 15;
		othGl.verticalSpacing = 5;
		othGl.marginHeight = 5;
		othGl.marginWidth = 5;
		othAlGrp.setLayout(othGl);

		// Builds one text label plus one colour swatch label for each other alarm.
		for (int i = 0; i < tabTextOtherAlarm.length; i++) {
			// Define layout data
			gdLayoutData = new GridData();
			
			Label lTxt = new Label(othAlGrp, SWT.NONE);
			lTxt.setText(tabTextOtherAlarm[i]);
			lTxt.setLayoutData(gdLayoutData);
			
			gdLayoutData = new GridData();
			// The fixed 17-pixel width makes the second label a small colour swatch rather than a
			// text field sized to content.
			gdLayoutData.widthHint = 17;
			
			Label lInf = new Label(othAlGrp, SWT.NONE);
			// Set status color
			if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarm[i]) != null) {
				if (device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarm[i]).equals("1"))
					lInf.setBackground(GuiApplicationMain.cPastelLightGreen);
				else if (device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarm[i]).equals("2"))
					lInf.setBackground(GuiApplicationMain.cPastelLightRed);
				else
					lInf.setText("unknown");
			}
			lInf.setLayoutData(gdLayoutData);
		}
		
		/** Finalize **/
		final ExpandItem alarmsItem = new ExpandItem(expandBar, SWT.NONE);
		alarmsItem.setText(al.bundle.getString("info.txt83"));
		// An ExpandItem does not size itself to its control, so its height is set to the
		// composite's preferred height; content added later would be clipped.
		alarmsItem.setHeight(deviceComp.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		alarmsItem.setControl(deviceComp);
	}

	//---------------------------------------------------------------------------------------------------------------------
	private void createMonitoring(CTabItem tiModule, final ExpandBar expandBar, final DeviceObject device, final int slotNo) {
		// Rows 0 and 3 hold raw counter values. Rows 1, 2, 4 and 5 are status rows, labelled from
		// the bundle, and are shown as colours by the fill loop below.
		String tabTextCounterClientFin[] = new String[] { "Client Input Errors",
													  	  al.bundle.getString("global.error"), 
													  	  al.bundle.getString("info.txt400"),
													  	  "Line Output Errors",
													  	  al.bundle.getString("global.error"), 
													  	  al.bundle.getString("info.txt400")
														};
		// Client counter keys take a trailing port index 0 or 1. The first three rows share one
		// table prefix and the last three rows share another.
		String tabKeysCounterClientFin[] = new String[] { "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.2.112.1.2.",
														  "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.2.112.1.3.",
														  "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.2.112.1.4.",
														  "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.2.144.1.2.",
														  "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.2.144.1.3.",
														  "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.2.144.1.4."
														};
		// Line counter rows follow the same value/status pattern: rows 0 and 3 are values, and
		// rows 1, 2, 4 and 5 are status rows.
		String tabTextCounterLineFin[] = new String[] { "Uncorrected FEC Errors",
														al.bundle.getString("global.error"), 
														al.bundle.getString("info.txt400"),
												  	    "Pre FEC Errors",
												  	    al.bundle.getString("global.error"), 
												  	    al.bundle.getString("info.txt400") };
		// Line counter keys also end with a dot; the fill loop appends "0" as the single line port
		// index.
		String tabKeysCounterLineFin[] = new String[] { "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.3.192.1.2.",
														"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.3.192.1.3.",
														"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.3.192.1.4.",
														"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.3.196.1.2.",
														"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.3.196.1.3.",
														"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.3.196.1.4."
														};
		// Labels of the per-client optical readings, paired by index with tabKeysMeasureLocalFin;
		// their units are shown in the labels.
		String tabTextMeasureLocalFin[] = new String[] {"Min Client Trscv Tx Power Per Lane [dBm]",
														"Min Client Trscv Rx Power Per Lane [dBm]",
														"Max Client Trscv Tx Power [dBm]",
														"Max Client Trscv Rx Power [dBm]",
														"Client Composite Tx Power (LR4/SR4) [dBm]",
														"Client Composite Rx Power (LR4/SR4) [dBm]"
													 };
		// Each measurement key gets the port index 0 or 1 appended, and the full key is also
		// passed to the resolver to format the value.
		String tabKeysMeasureLocalFin[] = new String[] {"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.2.16.1.2.",
														"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.2.48.1.2.",
														"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.2.80.1.2.",
														"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.2.112.1.2.",
														"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.2.256.1.2.",
														"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.2.288.1.2."
														};
		// Labels of the line optical readings, paired by index with tabKeysMeasureLineFin.
		String tabTextMeasureLineFin[] = new String[] {"Line Trscv Tx Power [dBm]",
													   "Line Trscv Tx Laser Temperature [C]",
													   "Line Trscv Rx Power [dBm]",
													   "Residual Chromatic Dispersion [ps/nm]",
													   "Differential Group Delay [ps]"					
														};
		// The line measurement keys are complete, ending in ".0", and are looked up without a
		// suffix.
		String tabKeysMeasureLineFin[] = new String[] { "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.3.144.1.2.0",
														"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.3.148.1.2.0",
														"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.3.156.1.2.0",
														"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.3.160.1.2.0",
														"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.3.164.1.2.0"
													 };

		// Create device composite
		Composite deviceComp = new Composite(expandBar, SWT.BORDER);

		// Set 1 column layout with variable margins and spacing between groups
		GridLayout gl = new GridLayout();
		gl.marginBottom = 5;
		gl.marginRight = 5;
		gl.marginTop = 5;
		gl.marginLeft = 5;
		gl.verticalSpacing = 10;
		deviceComp.setLayout(gl);

		/** Counter **/
		GridData gdLayoutData = new GridData();
		gdLayoutData.grabExcessHorizontalSpace = true;
		gdLayoutData.horizontalAlignment = SWT.FILL;
		
		// The "Counter" group holds the client counter table, the line counter table and the reset
		// button, stacked in one column.
		Group counterGrp = new Group(deviceComp, SWT.NONE);
		counterGrp.setText("Counter");
		counterGrp.setLayoutData(gdLayoutData);
		
		GridLayout countGl = new GridLayout();
		countGl.makeColumnsEqualWidth = true;
		countGl.numColumns = 1;
		countGl.horizontalSpacing = 5;
		countGl.verticalSpacing = 5;
		countGl.marginHeight = 5;
		countGl.marginWidth = 5;
		counterGrp.setLayout(countGl);

		GridData countGd = new GridData();
		countGd.grabExcessHorizontalSpace = true;
		countGd.horizontalAlignment = SWT.FILL;

		// The client counter table has one name column and two port columns.
		final Table localCntTab = new Table(counterGrp, SWT.NONE);
		localCntTab.setHeaderVisible(true);
		localCntTab.setLinesVisible(true);
		
		TableColumn tc;
		TableItem tiRow;
		
		// Column 0 is headed " Client port " and columns 1 and 2 are headed "Client 1" and "Client
		// 2".
		for (int i = 0; i < 3; i++) {
			tc = new TableColumn(localCntTab, SWT.CENTER);
			if (i != 0)
				tc.setText("Client " + i + "    ");
			else
				tc.setText(" Client port ");
		}

		// Fills each row: value rows show the raw cached text, and status rows are coloured green
		// for "1" and red for "2". Any other value, or a missing key, shows "unknown".
		for (int i = 0; i < tabTextCounterClientFin.length; i++) {
			tiRow = new TableItem(localCntTab, SWT.NONE);
			tiRow.setText(0, tabTextCounterClientFin[i] + "    ");
			for (int j = 0; j < 2; j++) {
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysCounterClientFin[i] + j) != null) {
					// Rows 0 and 3 are value rows; every other index is treated as a status flag.
					if (i != 1 && i != 2 && i != 4 && i != 5)
						tiRow.setText(j + 1, device.getDeviceHashMapDataSNMP().get(tabKeysCounterClientFin[i] + j));
					else if (device.getDeviceHashMapDataSNMP().get(tabKeysCounterClientFin[i] + j).equals("1"))
						tiRow.setBackground(j + 1, GuiApplicationMain.cPastelLightGreen);
					else if (device.getDeviceHashMapDataSNMP().get(tabKeysCounterClientFin[i] + j).equals("2"))
						tiRow.setBackground(j + 1, GuiApplicationMain.cPastelLightRed);
					else
						tiRow.setText(j + 1, "unknown");
				}
				else
					tiRow.setText(j + 1, "unknown");
			}
		}
		for (int i = 0; i < localCntTab.getColumnCount(); i++) {
			localCntTab.getColumn(i).pack();
		}
		localCntTab.setLayoutData(countGd);
		
		/** Line port **/
		countGd = new GridData();
		countGd.grabExcessHorizontalSpace = true;
		countGd.horizontalAlignment = SWT.FILL;

		final Table lineCntTab = new Table(counterGrp, SWT.NONE);
		lineCntTab.setHeaderVisible(true);
		lineCntTab.setLinesVisible(true);

		for (int i = 0; i < 2; i++) {
			tc = new TableColumn(lineCntTab, SWT.CENTER);
			if (i != 0)
				tc.setText("Line " + i + "    ");
			else
				tc.setText(" Line port ");
		}

		for (int i = 0; i < tabTextCounterLineFin.length; i++) {
			tiRow = new TableItem(lineCntTab, SWT.NONE);
			tiRow.setText(0, tabTextCounterLineFin[i] + "    ");
			for (int j = 0; j < 1; j++) {
				// The key is built with the suffix "0" because j only takes the value 0.
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i] + j) != null) {
					if (i != 1 && i != 2 && i != 4 && i != 5)
						tiRow.setText(j + 1, device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i] + j));
					else if (device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i] + j).equals("1"))
						tiRow.setBackground(j + 1, GuiApplicationMain.cPastelLightGreen);
					else if (device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i] + j).equals("2"))
						tiRow.setBackground(j + 1, GuiApplicationMain.cPastelLightRed);
					else
						tiRow.setText(j + 1, "unknown");
				}
				else
					tiRow.setText(j + 1, "unknown");
			}
		}
		for (int i = 0; i < lineCntTab.getColumnCount(); i++) {
			lineCntTab.getColumn(i).pack();
		}
		lineCntTab.setLayoutData(countGd);
		
		countGd = new GridData();
		countGd.grabExcessHorizontalSpace = true;
		countGd.horizontalAlignment = SWT.FILL;
		
		// A final alias lets the anonymous reset handler below read the line counter keys.
		final String[] tabKeysLineFinal = tabKeysCounterLineFin;
		
		// create button "Reset"	
		final Button btResetCounter = new Button(counterGrp, SWT.FLAT);
		btResetCounter.setLayoutData(countGd);
		btResetCounter.setText(al.bundle.getString("popup.dev.txt25"));
		// The reset button is enabled in client mode only when the logged-in user has edit rights,
		// and in standalone mode only when an administrator is logged in. The same test guards
		// every action button in this view.
		btResetCounter.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
		btResetCounter.addSelectionListener(new SelectionAdapter() {
			// Logs the request, then runs the SNMP write on a new thread so the UI does not block
			// while the device answers.
			public void widgetSelected(SelectionEvent e) {
				// Write message in event area
				String tiModuleString = tiModule.getText();
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,	al.bundle.getString("popup.dev.txt25") + " " + tiModuleString + "...", false);
				
				// The reset is a single write of "i2" to the module's reset OID, given without the
				// "slot" prefix because this map is sent to the device as it is.
				final HashMap<String, String> data = new HashMap<String, String>();
				data.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".6.1.259.1.0", "i2");
				
				final Thread thread = new Thread(new Runnable() {
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						// The slot's board must be selected before the write; if selection fails,
						// nothing is written and nothing is reported.
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						if (test) {
							// Only a successful write updates the cache and the table; a failed
							// write leaves both showing the old values.
							boolean setTest = setter.setSELVEVIODeviceData(data, 2);
							if (setTest) {
								// Show the reset counter values in the table
								if (!GuiDisplay.getDisplayInstance().isDisposed()){
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {											
											// Runs on the UI thread, which SWT requires for
											// touching widgets. It overwrites the cached line
											// counter entries, setting value rows (0 and 3) to "0"
											// and status rows to "1", and it paints the matching
											// table cells so the view shows the reset counters
											// without a fresh poll.
											for (int port = 0; port < 6; port++) {
												for (int j = 0; j < tabKeysLineFinal.length; j++) {
													if (j == 0 || j == 3 || j == 6) {
														device.getDeviceHashMapDataSNMP().put(tabKeysLineFinal[j] + port, "0");
														lineCntTab.getItem(j).setText(port + 1, "0");
													}
													else {
														device.getDeviceHashMapDataSNMP().put(tabKeysLineFinal[j] + port, "1");
														lineCntTab.getItem(j).setBackground(port + 1, GuiApplicationMain.cPastelLightGreen);
													}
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

		/** Measurement **/
		gdLayoutData = new GridData();
		gdLayoutData.grabExcessHorizontalSpace = true;
		gdLayoutData.horizontalAlignment = SWT.FILL;

		// The counterGrp variable is reused for the new "Measurement" group; the Counter group
		// built above is unaffected.
		counterGrp = new Group(deviceComp, SWT.NONE);
		counterGrp.setText("Measurement");
		counterGrp.setLayoutData(gdLayoutData);

		GridLayout measGl = new GridLayout();
		measGl.makeColumnsEqualWidth = true;
		measGl.numColumns = 1;
		measGl.horizontalSpacing = 5;
		measGl.verticalSpacing = 5;
		measGl.marginHeight = 5;
		measGl.marginWidth = 5;
		counterGrp.setLayout(measGl);

		GridData localMesGd = new GridData();
		localMesGd.grabExcessHorizontalSpace = true;
		localMesGd.horizontalAlignment = SWT.FILL;

		// Create a sub table for the Client values
		final Table localMesTab = new Table(counterGrp, SWT.NONE);
		localMesTab.setHeaderVisible(true);
		localMesTab.setLinesVisible(true);

		// The client measurement table again has one name column and two port columns.
		for (int i = 0; i < 3; i++) {
			tc = new TableColumn(localMesTab, SWT.CENTER);
			if (i != 0)
				tc.setText("Client " + i + "    ");
			else
				tc.setText(" Client ports ");
		}
		
		// Each measurement is formatted by G10DataResolver, which receives both the raw value and
		// its full key, and is drawn in blue; missing values show "unknown".
		for (int i = 0; i < tabTextMeasureLocalFin.length; i++) {
			tiRow = new TableItem(localMesTab, SWT.NONE);
			tiRow.setText(0, tabTextMeasureLocalFin[i] + "    ");
			for (int j = 0; j < 2; j++) {
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLocalFin[i] + j) != null) {
					tiRow.setText(j + 1, SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLocalFin[i] + j), tabKeysMeasureLocalFin[i] + j));
					tiRow.setForeground(j + 1, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
				}
				else
					tiRow.setText(j + 1, "unknown");
			}
		}
		for (int i = 0; i < localMesTab.getColumnCount(); i++) {
			localMesTab.getColumn(i).pack();
		}
		localMesTab.setLayoutData(localMesGd);		

		// Create a sub table for the Line values
		GridData lineMesGd = new GridData();
		lineMesGd.grabExcessHorizontalSpace = true;
		lineMesGd.horizontalAlignment = SWT.FILL;

		final Table lineMesTab = new Table(counterGrp, SWT.NONE);
		lineMesTab.setHeaderVisible(true);
		lineMesTab.setLinesVisible(true);

		for (int i = 0; i < 2; i++) {
			tc = new TableColumn(lineMesTab, SWT.CENTER);
			if (i != 0)
				tc.setText("Line " + i + "    ");
			else
				tc.setText(" Line ports ");
		}

		for (int i = 0; i < tabTextMeasureLineFin.length; i++) {
			tiRow = new TableItem(lineMesTab, SWT.NONE);
			tiRow.setText(0, tabTextMeasureLineFin[i] + "    ");
			for (int j = 0; j < 1; j++) {
				// The complete line key is used both for the lookup and for the resolver call,
				// with no port suffix.
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineFin[i]) != null) {
					tiRow.setText(j + 1, SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineFin[i]), tabKeysMeasureLineFin[i]));
					tiRow.setForeground(j + 1, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
				}
				else
					tiRow.setText(j + 1, "unknown");
			}
		}
		for (int i = 0; i < lineMesTab.getColumnCount(); i++) {
			lineMesTab.getColumn(i).pack();
		}
		lineMesTab.setLayoutData(lineMesGd);

		// Line temperature
		Label l = new Label(counterGrp, SWT.NONE);
		// Three single-value labels follow the tables. Each label shows its resolved temperature
		// when the map and key exist, and "unknown" otherwise.
		l.setText("Line Trscv Temperature [C]:      " + ((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.3.12.0") != null) 
									? (SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.3.12.0"), "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.3.12.0"))
									: "unknown"));
		// Q1 temperature
		l = new Label(counterGrp, SWT.NONE);
		l.setText("Q1 Trscv Temperature [C]:      " + ((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.1.252.0") != null) 
									? (SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.1.252.0"), "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.1.252.0"))
									: "unknown"));
		// Q2 temperature
		l = new Label(counterGrp, SWT.NONE);
		l.setText("Q2 Trscv Temperature [C]:      " + ((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.1.253.0") != null) 
								? (SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.1.253.0"), "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.1.253.0"))
								: "unknown"));		
		
		/** Finalize **/
		final ExpandItem monitoringItem = new ExpandItem(expandBar, SWT.NONE);
		// The monitoring section is sized and attached like the alarm section.
		monitoringItem.setText(al.bundle.getString("info.txt88"));
		monitoringItem.setHeight(deviceComp.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		monitoringItem.setControl(deviceComp);
	}
	
	//---------------------------------------------------------------------------------------------------------------------
	private Button[] btLocAccLoopBack = new Button[2];
	/**
	 * Together with the array above, these fields keep the client facility and terminal loopback
	 * check boxes, one per client port. The Apply handler reads them after the build, which is why
	 * they live in fields rather than locals.
	 */
	private Button[] btLocTerminalLoopBack = new Button[2];
	
	/**
	 * Builds the maintenance section: client loopback check boxes with an Apply button, line
	 * loopback and restart check boxes with an Apply button, and one-shot module actions. Loopback
	 * Apply handlers also hand their check boxes to display10GLoopTimer.
	 */
	private void createMaintenance(CTabItem tiModule, final ExpandBar expandBar, final DeviceObject device, final int slotNo) {		
		// Row 0 is the facility loopback and row 1 is the terminal loopback; the row index decides
		// which field array receives the check boxes.
		String tabTextControlLocalFin[] = new String[] { "Client facility loopback",
														 "Client terminal loopback"
														};
		// These keys embed ".90." as a literal instead of moduleOid, so changing moduleOid does
		// not move them.
		String tabKeysControlLocalFin[] = new String[] { "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".90.6.2.16.1.2.",
				   										 "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".90.6.2.17.1.2."
														};
		// Row order matters: index 0 is the terminal loopback, 1 the facility loopback and 2 the
		// forced restart, matching the button arrays used in the build and Apply code.
		String tabTextControlLineFin[] = new String[] { "Line Terminal loopback",
			 							   			    "Line facility loopback", 
			 							   			    "Force line restart"
			  												};
		// The line control keys also use the literal ".90." and end with a dot for the port index
		// "0".
		String tabKeysControlLineFin[] = new String[] { "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".90.6.3.64.1.2.",
														"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".90.6.3.66.1.2.",
														"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".90.6.3.210.1.2."
			   										};
		
		// Labels of the one-shot module actions. Each index pairs with tabKeysControlOthFin, and
		// indices 0 and 1 trigger the extra call in their handlers.
		String tabTextControlOthFin[] = new String[] { "Module cold reset",
 						  		   			   			"Module warm reset", 
 						  		   			   			"Green leds test",
 						  		   			   			"Red leds test",
 						  		   			   			"Leds off"
			  												};
		// Complete keys ending in ".0"; their "slot<n>_" prefix is stripped before they are sent.
		String tabKeysControlOthFin[] = new String[] { "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".90.6.1.5.2.0",
													   "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".90.6.1.5.3.0",
													   "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".90.6.1.192.1.0",
													   "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".90.6.1.192.2.0",
													   "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".90.6.1.192.3.0"
				   										};
		// Create device composite
		Composite deviceComp = new Composite(expandBar, SWT.BORDER);

		// Set 1 column layout with variable margins and spacing between groups
		GridLayout gl = new GridLayout();
		gl.marginBottom = 5;
		gl.marginRight = 5;
		gl.marginTop = 5;
		gl.marginLeft = 5;
		gl.verticalSpacing = 10;
		deviceComp.setLayout(gl);

		/** Client ports **/
		GridData gdLayoutData = new GridData();
		gdLayoutData.grabExcessHorizontalSpace = true;
		gdLayoutData.horizontalAlignment = SWT.FILL;
		
		// The client ports group holds the loopback table and its Apply button in one column.
		Group controlGrp = new Group(deviceComp, SWT.NONE);
		controlGrp.setText("Client ports");
		controlGrp.setLayoutData(gdLayoutData);
		
		GridLayout controlGl = new GridLayout();
		controlGl.makeColumnsEqualWidth = true;
		controlGl.numColumns = 1;
		controlGl.horizontalSpacing = 5;
		controlGl.verticalSpacing = 5;
		controlGl.marginHeight = 5;
		controlGl.marginWidth = 5;
		controlGrp.setLayout(controlGl);

		GridData controlGd = new GridData();
		controlGd.grabExcessHorizontalSpace = true;
		controlGd.horizontalAlignment = SWT.FILL;

		// Check boxes are overlaid on the table cells with TableEditor; the cells hold no text.
		final Table localContTab = new Table(controlGrp, SWT.NONE);
		localContTab.setHeaderVisible(true);
		localContTab.setLinesVisible(true);
		
		TableColumn tc;
		TableItem tiRow;
		
		// The header of column 0 is blank because the row labels describe the controls.
		for (int i = 0; i < 3; i++) {
			tc = new TableColumn(localContTab, SWT.CENTER);
			if (i != 0)
				tc.setText("Client " + i + "    ");
			else
				tc.setText("  ");
		}

		for (int i = 0; i < tabTextControlLocalFin.length; i++) {
			tiRow = new TableItem(localContTab, SWT.NONE);
			tiRow.setText(0, tabTextControlLocalFin[i] + "    ");
			for (int j = 0; j < 2; j++) {
				// In row 0, a facility loopback box is created for each port, and its full cache
				// key is attached under "oid".
				if (i == 0) {
					TableEditor editor = new TableEditor(localContTab);                                             		
					btLocAccLoopBack[j] = new Button(localContTab, SWT.CHECK);
					btLocAccLoopBack[j].pack();
					
					btLocAccLoopBack[j].setData("oid", tabKeysControlLocalFin[i] + j);
					// The editor's minimum width is taken from the packed check box, so the box is
					// not squeezed when the column is narrow.
					editor.minimumWidth = btLocAccLoopBack[j].getSize().x;
					editor.horizontalAlignment = SWT.CENTER;
					// Binds the box to column j + 1 of this row, so port 0 sits under "Client 1".
					editor.setEditor(btLocAccLoopBack[j], tiRow, j + 1);
					// A cached value of "2" means the loopback is on, so the box starts checked;
					// any other value, or no value, leaves it unchecked.
					if ((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[i] + j) != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[i] + j).equals("2")))
						btLocAccLoopBack[j].setSelection(true);
				}
				else if (i == 1) {
					// Row 1 repeats the pattern for the terminal loopback and stores its boxes in
					// the second field array.
					TableEditor editor = new TableEditor(localContTab);                                             		
					btLocTerminalLoopBack[j] = new Button(localContTab, SWT.CHECK);
					btLocTerminalLoopBack[j].pack();
					
					btLocTerminalLoopBack[j].setData("oid", tabKeysControlLocalFin[i] + j);
					editor.minimumWidth = btLocTerminalLoopBack[j].getSize().x;
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(btLocTerminalLoopBack[j], tiRow, j + 1);
					if ((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[i] + j) != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[i] + j).equals("2")))
						btLocTerminalLoopBack[j].setSelection(true);
				}
			}
		}
		// Packing sizes the columns to their header text, since the cells contain only editors.
		for (int i = 0; i < localContTab.getColumnCount(); i++) {
			localContTab.getColumn(i).pack();
		}
		localContTab.setLayoutData(controlGd);
		
		controlGd = new GridData();
		controlGd.grabExcessHorizontalSpace = true;
		controlGd.horizontalAlignment = SWT.FILL;
		
		// create button "Apply"	
		final Button btApLocCnt = new Button(controlGrp, SWT.FLAT);
		// The client Apply button writes the loopback state of both client ports.
		btApLocCnt.setText(al.bundle.getString("global.buttonApply"));
		btApLocCnt.setLayoutData(controlGd);
		btApLocCnt.pack();
		btApLocCnt.addSelectionListener(new SelectionAdapter() {
			// Logs the request, gathers the check box states into a map on the UI thread, writes
			// them on a background thread, and then starts the loop timer.
			public void widgetSelected(SelectionEvent e) {
				// Write message in event area
				String tiModuleString = tiModule.getText();
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,	al.bundle.getString("msg.txt36") +" [" + al.bundle.getString("msg.txt12") + " - " + tiModuleString + "]", false);
				
				final HashMap<String, String> data = new HashMap<String, String>();
				for (int i = 0; i < 2; i++) {
					// Disabled boxes are skipped, so their loopbacks are not written.
					if((btLocAccLoopBack[i].isEnabled())) {
						// The key is the field key without its "slot<n>_" prefix, plus the port
						// index. For example, "slot3_.1.3.6.1.4.1.<entOid>.90.6.2.16.1.2." with
						// port 1 becomes ".1.3.6.1.4.1.<entOid>.90.6.2.16.1.2.1". The value is
						// "i2" when checked and "i1" when cleared.
						if(btLocAccLoopBack[i].getSelection())
							data.put(tabKeysControlLocalFin[0].substring(tabKeysControlLocalFin[0].indexOf("_") + 1) + i, "i2");
						else
							data.put(tabKeysControlLocalFin[0].substring(tabKeysControlLocalFin[0].indexOf("_") + 1) + i, "i1");
					}					
					if((btLocTerminalLoopBack[i].isEnabled())) {
						if(btLocTerminalLoopBack[i].getSelection())
							data.put(tabKeysControlLocalFin[1].substring(tabKeysControlLocalFin[1].indexOf("_") + 1) + i, "i2");
						else
							data.put(tabKeysControlLocalFin[1].substring(tabKeysControlLocalFin[1].indexOf("_") + 1) + i, "i1");
					}		
				}
				// The device is written off the UI thread; the data map is already complete, so
				// the thread does not read any widgets.
				final Thread thread = new Thread(new Runnable() {
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						if (test) {
							boolean setTest = true;
							// Entries are written one per request in HashMap order, which is
							// unspecified. Writing stops at the first failure, and entries written
							// before it stay applied on the device and in the cache.
							Object[] keySet = data.keySet().toArray();
							for (int i = 0; i < keySet.length; i++) {
								HashMap<String, String> temp = new HashMap<String, String>();
								temp.put(keySet[i].toString(), data.get(keySet[i]));
								boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
								// A single failed entry marks the whole apply as failed and
								// abandons the entries that remain.
								if (!setTestOne) {
									setTest = false;
									break;
								}
								// Records the written value in the cache under its "slot<n>_" key,
								// dropping the one-letter tag, so "i2" is stored as "2". The view
								// therefore reflects the change without re-reading the device.
								device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[i].toString(), data.get(keySet[i]).substring(1));
								setTest = true;
							}
							// A final copy is needed so the UI runnable can read the outcome.
							final boolean setTestFinal = setTest;
							// The success or failure message is posted to the event manager on the
							// UI thread, and only while the display is still open.
							if (!GuiDisplay.getDisplayInstance().isDisposed()){
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										if (setTestFinal)
											EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") +" [" + al.bundle.getString("msg.txt12") + " - " + tiModuleString + "]", false);
										else
											EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") +" [" + al.bundle.getString("msg.txt12") + " - " + tiModuleString + "]", false);
									}
								});
							}
						}
						else {
							// If board selection fails, nothing is written and the failure message
							// is logged.
							if (!GuiDisplay.getDisplayInstance().isDisposed()){
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") +" [" + al.bundle.getString("msg.txt12") + " - " + tiModuleString + "]", false);										
									}
								});
							}
						}
					}
				});
				thread.start();
				
				// Builds one array of four boxes: the two facility boxes first, then the two
				// terminal boxes.
				Button[] loopButtons = new Button[btLocAccLoopBack.length + btLocTerminalLoopBack.length];
				
				for(int xx = 0; xx < btLocAccLoopBack.length; xx++)
					loopButtons[xx] = btLocAccLoopBack[xx];
				for(int xx = btLocAccLoopBack.length; xx < btLocAccLoopBack.length + btLocTerminalLoopBack.length; xx++)
					loopButtons[xx] = btLocTerminalLoopBack[xx - btLocAccLoopBack.length];

				// Runs on the UI thread right after the write thread starts, without waiting for
				// its result. It passes the shell, the device, the slot, the "_LOC" suffix and the
				// four boxes.
				new Modular10GSystemAdditionlActions().display10GLoopTimer(tiModule.getParent().getShell(), device, slotNo, "_LOC", loopButtons);
			}
		});
		// Enablement is set after the listener is attached, using the same rights test as the
		// other action buttons.
		btApLocCnt.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());

		/** Line port **/
		gdLayoutData = new GridData();
		gdLayoutData.grabExcessHorizontalSpace = true;
		gdLayoutData.horizontalAlignment = SWT.FILL;

		// The line port group uses two columns; the table and the Apply button each span both
		// columns.
		controlGrp = new Group(deviceComp, SWT.NONE);
		controlGrp.setText("Line port");
		controlGrp.setLayoutData(gdLayoutData);
		
		controlGl = new GridLayout();
		controlGl.makeColumnsEqualWidth = true;
		controlGl.numColumns = 2;
		controlGl.horizontalSpacing = 5;
		controlGl.verticalSpacing = 5;
		controlGl.marginHeight = 5;
		controlGl.marginWidth = 5;
		controlGrp.setLayout(controlGl);

		controlGd = new GridData();
		controlGd.horizontalSpan = 2;
		controlGd.grabExcessHorizontalSpace = true;
		controlGd.horizontalAlignment = SWT.FILL;

		final Table lineContTab = new Table(controlGrp, SWT.NONE);
		lineContTab.setHeaderVisible(true);
		lineContTab.setLinesVisible(true);

		for (int i = 0; i < 2; i++) {
			tc = new TableColumn(lineContTab, SWT.CENTER);
			if (i != 0)
				tc.setText("Line " + i + "    ");
			else
				tc.setText("  ");
		}

		// These one-element arrays are locals made final so the Apply handler can read them. An
		// element stays null when the device has no value for its row.
		final Button[] btLinTerminalLoop = new Button[1];
		final Button[] btLinAccessLoop = new Button[1];
		final Button[] btLinForceRestart = new Button[1];

		for (int i = 0; i < tabTextControlLineFin.length; i++) {
			tiRow = new TableItem(lineContTab, SWT.NONE);
			tiRow.setText(0, tabTextControlLineFin[i] + "    ");
			for (int j = 0; j < 1; j++) {
				// A check box is created only when its cached value exists; otherwise the cell
				// shows "unknown" and the array slot stays null, which the Apply handler checks
				// for.
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i] + j) != null) {
					if (i == 0) {
						TableEditor editor = new TableEditor(lineContTab);                                             		
						btLinTerminalLoop[j] = new Button(lineContTab, SWT.CHECK);
						btLinTerminalLoop[j].pack();
						
						btLinTerminalLoop[j].setData("oid", tabKeysControlLineFin[i] + j);
						editor.minimumWidth = btLinTerminalLoop[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btLinTerminalLoop[j], tiRow, j + 1);
						// The map is known to be non-null here because of the guard above, so the
						// selection test needs no second null check.
						if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i] + j).equals("2"))
							btLinTerminalLoop[j].setSelection(true);
					}
					else if (i == 1) {
						TableEditor editor = new TableEditor(lineContTab);                                             		
						btLinAccessLoop[j] = new Button(lineContTab, SWT.CHECK);
						btLinAccessLoop[j].pack();
						
						btLinAccessLoop[j].setData("oid", tabKeysControlLineFin[i] + j);
						editor.minimumWidth = btLinAccessLoop[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btLinAccessLoop[j], tiRow, j + 1);
						if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i] + j).equals("2"))
							btLinAccessLoop[j].setSelection(true);
					}
					else if (i == 2) {
						// Row 2, the forced restart, gets a check box just like the loopbacks, and
						// its state is written with the same "i2"/"i1" values.
						TableEditor editor = new TableEditor(lineContTab);                                             		
						btLinForceRestart[j] = new Button(lineContTab, SWT.CHECK);
						btLinForceRestart[j].pack();
						
						btLinForceRestart[j].setData("oid", tabKeysControlLineFin[i] + j);
						editor.minimumWidth = btLinForceRestart[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btLinForceRestart[j], tiRow, j + 1);
						if (device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i] + j).equals("2"))
							btLinForceRestart[j].setSelection(true);
					}
				}
				else
					tiRow.setText(j + 1, "unknown");				
			}
		}
		for (int i = 0; i < lineContTab.getColumnCount(); i++) {
			lineContTab.getColumn(i).pack();
		}
		lineContTab.setLayoutData(controlGd);
		
		controlGd = new GridData();
		controlGd.horizontalSpan = 2;
		controlGd.grabExcessHorizontalSpace = true;
		controlGd.horizontalAlignment = SWT.FILL;
		
		// create button "Apply"
		final Button btApLinCnt = new Button(controlGrp, SWT.FLAT);
		btApLinCnt.setText(al.bundle.getString("global.buttonApply"));
		// Follows the client Apply flow for the line port, logging with a different bundle key for
		// the section name.
		btApLinCnt.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Write message in event area
				String tiModuleString = tiModule.getText();
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,	al.bundle.getString("msg.txt36") +" [" + al.bundle.getString("msg.txt11") + " - " + tiModuleString + "]", false);
				
				final HashMap<String, String> data = new HashMap<String, String>();
				for (int i = 0; i < 1; i++) {
					// Each line loopback that has a check box is written, as "i2" when checked and
					// "i1" when cleared, so an unchecked box actively switches the loopback off.
					if (btLinTerminalLoop[i] != null) {
						if(btLinTerminalLoop[i].getSelection())
							data.put(tabKeysControlLineFin[0].substring(tabKeysControlLineFin[0].indexOf("_") + 1) + i, "i2");
						else
							data.put(tabKeysControlLineFin[0].substring(tabKeysControlLineFin[0].indexOf("_") + 1) + i, "i1");
					}
						
					if (btLinAccessLoop[i] != null) {
						if(btLinAccessLoop[i].getSelection())
							data.put(tabKeysControlLineFin[1].substring(tabKeysControlLineFin[1].indexOf("_") + 1) + i, "i2");
						else
							data.put(tabKeysControlLineFin[1].substring(tabKeysControlLineFin[1].indexOf("_") + 1) + i, "i1");
					}

					// The forced restart entry is added only if its box was created.
					if (btLinForceRestart[i] != null) {
						if(btLinForceRestart[i].getSelection())
							data.put(tabKeysControlLineFin[2].substring(tabKeysControlLineFin[2].indexOf("_") + 1) + i, "i2");
						else
							data.put(tabKeysControlLineFin[2].substring(tabKeysControlLineFin[2].indexOf("_") + 1) + i, "i1");
					}
				}
				final Thread thread = new Thread(new Runnable() {
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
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
								device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[i].toString(), data.get(keySet[i]).substring(1));
								setTest = true;
							}
							final boolean setTestFinal = setTest;
							if (!GuiDisplay.getDisplayInstance().isDisposed()){
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										if (setTestFinal)
											EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [" + al.bundle.getString("msg.txt11") + " - " + tiModuleString + "]", false);
										else
											EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("msg.txt11") + " - " + tiModuleString + "]", false);
									}
								});
							}
						}
						else {
							if (!GuiDisplay.getDisplayInstance().isDisposed()){
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("msg.txt11") + " - " + tiModuleString + "]", false);
									}
								});
							}
						}
					}
				});
				thread.start();
				
				// Only the two line loopback boxes go to the timer; the forced restart box is left
				// out. Either entry is null if its box was never created.
				Button[] loopButtons = new Button[2];
				
				loopButtons[0] = btLinTerminalLoop[0];
				loopButtons[1] = btLinAccessLoop[0];
				
				// Uses the "_LIN" suffix, so the timer is told apart from the client one.
				new Modular10GSystemAdditionlActions().display10GLoopTimer(tiModule.getParent().getShell(), device, slotNo, "_LIN", loopButtons);
			}
		});
		btApLinCnt.setLayoutData(controlGd);
		btApLinCnt.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
		
		/** Other controls **/
		gdLayoutData = new GridData();
		gdLayoutData.grabExcessHorizontalSpace = true;
		gdLayoutData.horizontalAlignment = SWT.FILL;

		// The other controls group uses six columns, so the five label-and-button pairs wrap after
		// three pairs onto a second row.
		controlGrp = new Group(deviceComp, SWT.NONE);
		controlGrp.setText("Other controls");
		controlGrp.setLayoutData(gdLayoutData);
		
		controlGl = new GridLayout();
		controlGl.makeColumnsEqualWidth = false;
		controlGl.numColumns = 6;
		controlGl.horizontalSpacing = 15;
		controlGl.verticalSpacing = 5;
		controlGl.marginHeight = 5;
		controlGl.marginWidth = 5;
		controlGrp.setLayout(controlGl);

		// Final aliases of the labels and keys for the per-button handlers.
		final String[] tabTextOthFinal = tabTextControlOthFin;
		final String[] tabKeyOthFinal = tabKeysControlOthFin;
		
		final Button[] btOthContTab = new Button[tabTextControlOthFin.length];
		
		for (int i = 0; i < tabTextControlOthFin.length; i++) {
			// A final copy of the loop index lets each handler know which action it belongs to.
			final int j = i;
			
			controlGd = new GridData();
			
			Label l = new Label(controlGrp, SWT.NONE);
			l.setText(tabTextControlOthFin[i]);
			l.setLayoutData(controlGd);
			
			controlGd = new GridData();
			
			// Each action has a push button with the localized Apply text beside its label.
			btOthContTab[i] = new Button(controlGrp, SWT.PUSH);
			btOthContTab[i].setText(al.bundle.getString("global.buttonApply"));
			btOthContTab[i].setLayoutData(controlGd);
			btOthContTab[i].setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
			btOthContTab[i].addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					// Write message in event area
					String tiModuleString = tiModule.getText();
					// The logged message names the action and the module tab.
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, tabTextOthFinal[j] + " - " + tiModuleString + "...", false);
					
					final HashMap<String, String> data = new HashMap<String, String>();
					// Each action is a single write of "i2" to its own OID, sent without the slot
					// prefix.
					data.put(tabKeyOthFinal[j].substring(tabKeyOthFinal[j].indexOf("_") + 1), "i2");
					final Thread thread = new Thread(new Runnable() {
						public void run() {
							DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
							boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
							// After a successful board selection, the write result is not checked
							// and no success or failure event is posted. Only a failed board
							// selection is reported.
							if (test) {
								// Write data to device (SNMP)
								setter.setSELVEVIODeviceData(data, 2);
								// After a cold or warm module reset
								if (j == 0 || j == 1)
									setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid, 90);
							}
							else {
								// The failure message includes the action label, so the log shows
								// which button failed.
								if (!GuiDisplay.getDisplayInstance().isDisposed()){
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {
											EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + "[" + tabTextOthFinal[j] + " - " + tiModuleString + "]", false);											
										}
									});
								}
							}
						}
					});
					thread.start();
				}
			});
		}
		
		/** Finalize **/
		final ExpandItem controlItem = new ExpandItem(expandBar, SWT.NONE);
		// The maintenance section is sized and attached like the other sections.
		controlItem.setText(al.bundle.getString("info.txt1159"));
		controlItem.setHeight(deviceComp.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		controlItem.setControl(deviceComp);
	}
	
	//---------------------------------------------------------------------------------------------------------------------
	private Text[] labelClient = new Text[2];
	/**
	 * Client configuration widgets, one per client port, kept in fields so the client Apply
	 * handler can read them. The label Text field is declared just above.
	 */
	private Button[] btClientOutOfService = new Button[2];
	private Button[] btClientOpticalLaserShutdown = new Button[2];
	private Button[] btClientBJFECEnable = new Button[2];
	private Button[] btClientLaserAutoShutdown = new Button[2];
	private Combo[] cbClientProtocol = new Combo[2];
	
	/**
	 * Builds the configuration section: per-client settings, line settings and module mode, each
	 * with its own confirmed Apply. A successful apply is followed by two fixed writes and
	 * setActive10GSWMemoryBank.
	 */
	private void createConfiguration(CTabItem tiModule, final ExpandBar expandBar, final DeviceObject device, final int slotNo) {
		// Row order fixes which widget array and which bit each row uses in both the build and
		// Apply code: 0 label, 1 to 4 check boxes, 5 protocol.
		String tabTextStartClientFin[] = new String[] { "Port label",
														"Client Port Out Of Service",
														"Client Optical Laser Shutdown",
														"BJFEC Enable",
														"Client Laser Auto Shutdown",
														"Client protocol"
													};
		// Rows 1 to 3 share one OID and rows 4 and 5 share another, so several widgets map to
		// different bits of the same value. The Apply handler merges them into a single write per
		// port.
		String tabKeysStartClientFin[] = new String[] { "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".90.9.3.1.1.3.",
														"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".90.9.2.1.1.3.",
														"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".90.9.2.1.1.3.",
														"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".90.9.2.1.1.3.",
														"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".90.9.2.1.1.4.",
														"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".90.9.2.1.1.4."
														};
		// Line rows: 0 is the label, 1 to 3 are check boxes mapped to bits, and 4 is the channel
		// number. The line rows 1 to 3 each use a different OID.
		String tabTextStartLineFin[] = new String[] { "Port label",
				   									  "Line Optical Laser Shutdown", 
				   									  "Line Port Out Of Service",
				   									  "DCC Enable",
				   									  "ITU Channel"
			   },
			   		tabKeysStartLineFin[] = new String[] { "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".90.9.3.2.1.3.",
			   											   "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".90.9.2.3.1.3.",
			   											   "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".90.9.2.2.1.3.",
			   											   "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".90.9.2.2.1.14.",
                                                           "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".90.9.4.1.1.7."
		};
		
		// Create device composite
		Composite deviceComp = new Composite(expandBar, SWT.BORDER);

		// Set 1 column layout with variable margins and spacing between groups
		GridLayout gl = new GridLayout();
		gl.marginBottom = 5;
		gl.marginRight = 5;
		gl.marginTop = 5;
		gl.marginLeft = 5;
		gl.verticalSpacing = 10;
		deviceComp.setLayout(gl);

		/** Client ports **/
		GridData gdLayoutData = new GridData();
		gdLayoutData.grabExcessHorizontalSpace = true;
		gdLayoutData.horizontalAlignment = SWT.FILL;
		
		// The client group stacks its table and Apply button in one equal-width column.
		Group deviceConfGrp = new Group(deviceComp, SWT.NONE);
		deviceConfGrp.setText("Client");
		deviceConfGrp.setLayout(new GridLayout(1, true));
		deviceConfGrp.setLayoutData(gdLayoutData);

		final Table configStartClientTab = new Table(deviceConfGrp, SWT.NONE);
		configStartClientTab.setHeaderVisible(true);
		configStartClientTab.setLinesVisible(true);
		
		TableColumn tc;
		TableItem tiRow;
		
		// Column headers are padded with spaces. The column widths are fixed at 200 later, so the
		// padding does not drive the size here.
		for (int i = 0; i < 3; i++) {
			tc = new TableColumn(configStartClientTab, SWT.CENTER);
			if (i != 0)
				tc.setText("      Client " + i + "       ");
			else
				tc.setText("    Client ports    ");
		}

		for (int i = 0; i < tabTextStartClientFin.length; i++) {
			tiRow = new TableItem(configStartClientTab, SWT.NONE);
			tiRow.setText(0, tabTextStartClientFin[i] + "    ");
			for (int j = 0; j < 2; j++) {
				// Row 0 is an editable port label of at most 16 characters, stretched to the full
				// cell width and filled from the cache.
				if (i == 0) {
					TableEditor editor = new TableEditor(configStartClientTab);
					editor.grabHorizontal = true;
					labelClient[j] = new Text(configStartClientTab, SWT.NULL);
					labelClient[j].setTextLimit(16);
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(labelClient[j], tiRow, j + 1);
					if ((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j) != null))
						labelClient[j].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j));
				}
				else if (i == 1) {
					TableEditor editor = new TableEditor(configStartClientTab);                                             		
					btClientOutOfService[j] = new Button(configStartClientTab, SWT.CHECK);
					btClientOutOfService[j].pack();
					editor.minimumWidth = btClientOutOfService[j].getSize().x;
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(btClientOutOfService[j], tiRow, j + 1);
					// The box is checked when bit 2 of the shared value is 1. get10GBit reads one
					// bit from the cached text, and rows 2, 3 and 4 read bits 4, 5 and 8 in the
					// same way.
					if ((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j) != null)) {
						if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j), 2) == 1)
							btClientOutOfService[j].setSelection(true);
					}
				}
				else if (i == 2) {
					TableEditor editor = new TableEditor(configStartClientTab);                                             		
					btClientOpticalLaserShutdown[j] = new Button(configStartClientTab, SWT.CHECK);
					btClientOpticalLaserShutdown[j].pack();
					editor.minimumWidth = btClientOpticalLaserShutdown[j].getSize().x;
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(btClientOpticalLaserShutdown[j], tiRow, j + 1);
					if ((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j) != null)) {
						if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j), 4) == 1)
							btClientOpticalLaserShutdown[j].setSelection(true);
					}
				}
				else if (i == 3) {
					TableEditor editor = new TableEditor(configStartClientTab);                                             		
					btClientBJFECEnable[j] = new Button(configStartClientTab, SWT.CHECK);
					btClientBJFECEnable[j].pack();
					editor.minimumWidth = btClientBJFECEnable[j].getSize().x;
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(btClientBJFECEnable[j], tiRow, j + 1);
					if ((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j) != null)) {
						if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j), 5) == 1)
							btClientBJFECEnable[j].setSelection(true);
					}
				}
				else if (i == 4) {
					TableEditor editor = new TableEditor(configStartClientTab);                                             		
					btClientLaserAutoShutdown[j] = new Button(configStartClientTab, SWT.CHECK);
					btClientLaserAutoShutdown[j].pack();
					editor.minimumWidth = btClientLaserAutoShutdown[j].getSize().x;
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(btClientLaserAutoShutdown[j], tiRow, j + 1);
					if ((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j) != null)) {
						if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j), 8) == 1)
							btClientLaserAutoShutdown[j].setSelection(true);
					}
				}
				else if (i == 5) {
					TableEditor editor = new TableEditor(configStartClientTab);
					// The protocol is read-only with two items. Bit 0 of the second shared value
					// selects OTU4 when it is 0 and 100GBE when it is 1; with no cached value,
					// nothing is selected.
					cbClientProtocol[j] = new Combo(configStartClientTab, SWT.BORDER | SWT.READ_ONLY);
					cbClientProtocol[j].add("OTU4");
					cbClientProtocol[j].add("100GBE");
					cbClientProtocol[j].pack();
					editor.minimumWidth = cbClientProtocol[j].getSize().x;
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(cbClientProtocol[j], tiRow, j + 1);
					if ((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j) != null)) {
						if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j), 0) == 0)
							cbClientProtocol[j].select(0);
						else if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i] + j), 0) == 1)
							cbClientProtocol[j].select(1);
					}
				}
			}
		}
		for (int i = 0; i < configStartClientTab.getColumnCount(); i++) {
			// A fixed width of 200 is used instead of packing, because editor cells would
			// otherwise pack to their header width.
			configStartClientTab.getColumn(i).setWidth(200);
		}
		configStartClientTab.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		
		// A final alias for the Apply handler.
		final String[] tabKeysStartClientFinal = tabKeysStartClientFin;
		
		// create button "Apply"
		final Button btApplyLocal = new Button(deviceConfGrp, SWT.FLAT);
		btApplyLocal.setText(al.bundle.getString("global.buttonApply"));
		// Asks for confirmation, builds one tagged value per OID and port from the widgets, writes
		// them, and on full success issues the follow-up writes.
		btApplyLocal.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Show question
				boolean response = MessageDialog.openQuestion(deviceComp.getShell(), tiModule.getText(), al.bundle.getString("msp3000ModuleConfigConfirmation"));
				if (!response)
					return;
				
				// Write message in event area
				String tiModuleString = tiModule.getText();
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,	al.bundle.getString("msg.txt36") + " [Client ports: " + al.bundle.getString("info.txt368") + " - " + tiModuleString + "]", false);
				
				final HashMap<String, String> data = new HashMap<String, String>();
				
				// The outer loop runs over the rows and the inner loop over the ports. Rows that
				// share an OID therefore update the same data entry in turn.
				for (int j = 0; j <= 5; j++) {
					for (int i = 0; i < 2; i++) {
						// Only settings whose current value was read from the device are written,
						// because the bit edits below start from that value.
						if (device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartClientFinal[j] + i)) {
							if(j == 0){
								if(labelClient[i].isEnabled()){
									// The port label is sent with the "s" tag followed by the
									// text.
									data.put(tabKeysStartClientFinal[j].substring(tabKeysStartClientFinal[j].indexOf("_") + 1) + i, "s" + labelClient[i].getText());
								}
							}
							else if(j == 1){
								if(btClientOutOfService[i].isEnabled()){
									// If an earlier row has already put this OID in the map, the
									// "u" tag is stripped and editing continues from that value;
									// otherwise the cached value is used. For example, row 1 sets
									// bit 2 on the cached word, then rows 2 and 3 set bits 4 and 5
									// on the result, giving one combined entry per port.
									String val = data.containsKey(tabKeysStartClientFinal[j].substring(tabKeysStartClientFinal[j].indexOf("_") + 1) + i) ? data.get(tabKeysStartClientFinal[j].substring(tabKeysStartClientFinal[j].indexOf("_") + 1) + i).substring(1) : device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFinal[j] + i);
									val = DeviceGetSetDataSNMP.set10GBit(val, 2, btClientOutOfService[i].getSelection() ? 1 : 0);
									data.put(tabKeysStartClientFinal[j].substring(tabKeysStartClientFinal[j].indexOf("_") + 1) + i, "u" + val);
								}
							}
							else if(j == 2){
								if(btClientOpticalLaserShutdown[i].isEnabled()){
									String val = data.containsKey(tabKeysStartClientFinal[j].substring(tabKeysStartClientFinal[j].indexOf("_") + 1) + i) ? data.get(tabKeysStartClientFinal[j].substring(tabKeysStartClientFinal[j].indexOf("_") + 1) + i).substring(1) : device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFinal[j] + i);
									val = DeviceGetSetDataSNMP.set10GBit(val, 4, btClientOpticalLaserShutdown[i].getSelection() ? 1 : 0);
									data.put(tabKeysStartClientFinal[j].substring(tabKeysStartClientFinal[j].indexOf("_") + 1) + i, "u" + val);
								}
							}
							else if(j == 3){
								if(btClientBJFECEnable[i].isEnabled()){
									String val = data.containsKey(tabKeysStartClientFinal[j].substring(tabKeysStartClientFinal[j].indexOf("_") + 1) + i) ? data.get(tabKeysStartClientFinal[j].substring(tabKeysStartClientFinal[j].indexOf("_") + 1) + i).substring(1) : device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFinal[j] + i);
									val = DeviceGetSetDataSNMP.set10GBit(val, 5, btClientBJFECEnable[i].getSelection() ? 1 : 0);
									data.put(tabKeysStartClientFinal[j].substring(tabKeysStartClientFinal[j].indexOf("_") + 1) + i, "u" + val);
								}
							}
							else if(j == 4){
								if(btClientLaserAutoShutdown[i].isEnabled()){
									String val = data.containsKey(tabKeysStartClientFinal[j].substring(tabKeysStartClientFinal[j].indexOf("_") + 1) + i) ? data.get(tabKeysStartClientFinal[j].substring(tabKeysStartClientFinal[j].indexOf("_") + 1) + i).substring(1) : device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFinal[j] + i);
									val = DeviceGetSetDataSNMP.set10GBit(val, 8, btClientLaserAutoShutdown[i].getSelection() ? 1 : 0);
									data.put(tabKeysStartClientFinal[j].substring(tabKeysStartClientFinal[j].indexOf("_") + 1) + i, "u" + val);
								}
							}
							
							else if(j == 5){
								if(cbClientProtocol[i].isEnabled()){
									String val = data.containsKey(tabKeysStartClientFinal[j].substring(tabKeysStartClientFinal[j].indexOf("_") + 1) + i) ? data.get(tabKeysStartClientFinal[j].substring(tabKeysStartClientFinal[j].indexOf("_") + 1) + i).substring(1) : device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFinal[j] + i);
									// The selected combo item decides bit 0, and the other bits of
									// this value, including bit 8 set by row 4, are kept.
									int selProtocolIdx = cbClientProtocol[i].getSelectionIndex();
									String protocol = cbClientProtocol[i].getItem(selProtocolIdx);
									if (protocol.equals("OTU4"))
										val = DeviceGetSetDataSNMP.set10GBit(val, 0, 0);
									else if (protocol.equals("100GBE"))
										val = DeviceGetSetDataSNMP.set10GBit(val, 0, 1);
									data.put(tabKeysStartClientFinal[j].substring(tabKeysStartClientFinal[j].indexOf("_") + 1) + i, "u" + val);
								}
							}
						}
					}
				}
								
				// The write loop is the same as in the maintenance handlers: one request per
				// entry, stopping at the first failure, and caching each value without its tag.
				final Thread thread = new Thread(new Runnable() {
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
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
								device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[i].toString(), data.get(keySet[i]).substring(1));
								setTest = true;
							}
							// These follow-up writes and the memory bank call run only when every
							// entry succeeded. Their results are not checked and do not change the
							// reported outcome.
							if(setTest) {
								HashMap<String, String> data = new HashMap<String, String>();
								data.put(".1.3.6.1.4.1."+ Modular10GSystemAdditionlActions.entOid + ".90.9.257.0", "i2");
								setter.setSELVEVIODeviceData(data, 2);
								
								data.clear();
								data.put(".1.3.6.1.4.1."+ Modular10GSystemAdditionlActions.entOid + ".90.6.1.1.10.0", "i2");
								setter.setSELVEVIODeviceData(data, 2);
	
								data.clear();
								setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid, 90);
							}
							
							// A final copy of the outcome for the UI runnable that posts the
							// event.
							final boolean setTestFinal = setTest;
							if (!GuiDisplay.getDisplayInstance().isDisposed()){
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										if (setTestFinal)
											EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [Client ports: " + al.bundle.getString("info.txt368") + " - " + tiModuleString + "]", false);
										else
											EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [Client ports: " + al.bundle.getString("info.txt368") + " - " + tiModuleString + "]", false);
									}
								});
							}
						}
						else {
							if (!GuiDisplay.getDisplayInstance().isDisposed()){
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [Client ports: " + al.bundle.getString("info.txt368") + " - " + tiModuleString + "]", false);
									}
								});
							}
						}
					}
				});
				thread.start();
			}
		});
		btApplyLocal.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		btApplyLocal.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
		
		/** Line ports **/
		gdLayoutData = new GridData();
		gdLayoutData.grabExcessHorizontalSpace = true;
		gdLayoutData.horizontalAlignment = SWT.FILL;
		
		deviceConfGrp = new Group(deviceComp, SWT.NONE);
		deviceConfGrp.setText("Line");
		deviceConfGrp.setLayout(new GridLayout(1, true));
		deviceConfGrp.setLayoutData(gdLayoutData);

		final Table configStartLineTab = new Table(deviceConfGrp, SWT.NONE);
		configStartLineTab.setHeaderVisible(true);
		configStartLineTab.setLinesVisible(true);

		for (int i = 0; i < 2; i++) {
			tc = new TableColumn(configStartLineTab, SWT.CENTER);
			if (i != 0)
				tc.setText("      Line " + i + "       ");
			else
				tc.setText("    Line ports    ");
		}

		// One-element local arrays for the single line port, final so the line Apply handler can
		// use them.
		final Text[] labelLine = new Text[1];
		final Button[] btLineOpticalLaserShutdown = new Button[1];
		final Button[] btLinePortOutOfService = new Button[1];
		final Button[] btLinePortDccEnable = new Button[1];
		final Combo[] cbItuChannelLineStart = new Combo[1];
		
		for (int i = 0; i < tabTextStartLineFin.length; i++) {
			tiRow = new TableItem(configStartLineTab, SWT.NONE);
			tiRow.setText(0, tabTextStartLineFin[i] + "    ");
			for (int j = 0; j < 1; j++) {
				if (i == 0) {
					TableEditor editor = new TableEditor(configStartLineTab);
					editor.grabHorizontal = true;
					labelLine[j] = new Text(configStartLineTab, SWT.NULL);
					labelLine[j].setTextLimit(16);
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(labelLine[j], tiRow, j + 1);
					if ((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j) != null))
						labelLine[j].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j));
				}
				else if (i == 1) {
					TableEditor editor = new TableEditor(configStartLineTab);
					btLineOpticalLaserShutdown[j] = new Button(configStartLineTab, SWT.CHECK);
					btLineOpticalLaserShutdown[j].pack();
					editor.minimumWidth = btLineOpticalLaserShutdown[j].getSize().x;
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(btLineOpticalLaserShutdown[j], tiRow, j + 1);
					if ((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j) != null)) {
						// Laser shutdown is bit 10, out of service is bit 6 and DCC enable is bit
						// 2. Each is read from its own OID in the rows that follow.
						if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j), 10) == 1)
							btLineOpticalLaserShutdown[j].setSelection(true);
					}
				}
				else if (i == 2) {
					TableEditor editor = new TableEditor(configStartLineTab);
					btLinePortOutOfService[j] = new Button(configStartLineTab, SWT.CHECK);
					btLinePortOutOfService[j].pack();
					editor.minimumWidth = btLinePortOutOfService[j].getSize().x;
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(btLinePortOutOfService[j], tiRow, j + 1);
					if ((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j) != null)) {
						if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j), 6) == 1)
							btLinePortOutOfService[j].setSelection(true);
					}
				}
				else if (i == 3) {
					TableEditor editor = new TableEditor(configStartLineTab);
					btLinePortDccEnable[j] = new Button(configStartLineTab, SWT.CHECK);
					btLinePortDccEnable[j].pack();
					editor.minimumWidth = btLinePortDccEnable[j].getSize().x;
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(btLinePortDccEnable[j], tiRow, j + 1);
					if ((device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j) != null)) {
						if (DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j), 2) == 1)
							btLinePortDccEnable[j].setSelection(true);
					}
				}
				else if (i == 4) {
					TableEditor editor = new TableEditor(configStartLineTab);
					cbItuChannelLineStart[j] = new Combo(configStartLineTab, SWT.BORDER | SWT.READ_ONLY);
					// The channel combo lists the 98 items entries.
					cbItuChannelLineStart[j].setItems(items);
					cbItuChannelLineStart[j].pack();
					editor.minimumWidth = cbItuChannelLineStart[j].getSize().x;
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(cbItuChannelLineStart[j], tiRow, j + 1);
					// The combo is preset only when the cached key exists.
					if(cbItuChannelLineStart[j].isEnabled() && (device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartLineFin[i] + j))){
						int selection = 0;
						try {
							// The cached channel number is parsed and selected at index number −
							// 1. For example, "34" selects "C30.00: 1553,329nm/193,000THz". Text
							// that is not a number falls back to the first channel.
							selection = Integer.parseInt(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i] + j));
							cbItuChannelLineStart[j].select(selection - 1);
						} catch (Exception e) {
							cbItuChannelLineStart[j].select(0);
						}
					}
				}
			}
		}

		for (int i = 0; i < configStartLineTab.getColumnCount(); i++) {
			// The line columns also get the fixed width of 200.
			configStartLineTab.getColumn(i).setWidth(200);
		}
		configStartLineTab.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		
		final String[] tabKeysStartLineFinal = tabKeysStartLineFin;
		
		// create button "Apply"
		final Button btApplyLine = new Button(deviceConfGrp, SWT.FLAT);
		btApplyLine.setText(al.bundle.getString("global.buttonApply"));
		btApplyLine.addSelectionListener(new SelectionAdapter() {
			// Same confirmation, log and write flow as the client Apply, built into data1 for the
			// single line port.
			public void widgetSelected(SelectionEvent e) {
				// Show question
				boolean response = MessageDialog.openQuestion(deviceComp.getShell(), tiModule.getText(), al.bundle.getString("msp3000ModuleConfigConfirmation"));
				if (!response)
					return;			
				
				// Write message in event area
				String tiModuleString = tiModule.getText();
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,	al.bundle.getString("msg.txt36") + " [Line ports: " + al.bundle.getString("info.txt368") + " - " + tiModuleString + "]", false);
				
				final HashMap<String, String> data1 = new HashMap<String, String>();
				for (int j = 0; j <= 4; j++) {
					for (int i = 0; i < 1; i++) {
						// As with the client rows, only keys present in the cache are written.
						if (device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartLineFinal[j] + i)) {
							// The line label is written without any enabled check.
							if(j == 0)
								data1.put(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i, "s" + labelLine[i].getText());
							else if(j == 1) {
								// Each line check box edits one bit of its own OID, starting from
								// the cached value; the merge lookup only matters when rows share
								// an OID.
								String val = data1.containsKey(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i) ? data1.get(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i).substring(1) : device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFinal[j] + i);
								val = DeviceGetSetDataSNMP.set10GBit(val, 10, btLineOpticalLaserShutdown[i].getSelection() ? 1 : 0);
								data1.put(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i, "u" + val);
							}
							else if(j == 2) {
								String val = data1.containsKey(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i) ? data1.get(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i).substring(1) : device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFinal[j] + i);
								val = DeviceGetSetDataSNMP.set10GBit(val, 6, btLinePortOutOfService[i].getSelection() ? 1 : 0);
								data1.put(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i, "u" + val);
							}
							else if(j == 3) {
								String val = data1.containsKey(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i) ? data1.get(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i).substring(1) : device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFinal[j] + i);
								val = DeviceGetSetDataSNMP.set10GBit(val, 2, btLinePortDccEnable[i].getSelection() ? 1 : 0);
								data1.put(tabKeysStartLineFinal[j].substring(tabKeysStartLineFinal[j].indexOf("_") + 1) + i, "u" + val);
							}
							else if(j == 4) {
								if(cbItuChannelLineStart[i].isEnabled()){
									// Reverses the build-time mapping: index 33 is written as
									// "u34".
									int val = cbItuChannelLineStart[i].getSelectionIndex() + 1;
									data1.put(tabKeysStartLineFin[j].substring(tabKeysStartLineFin[j].indexOf("_") + 1) + i, "u" + val);
								}
							}
						}
					}
				}
				final Thread thread = new Thread(new Runnable() {
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						if (test) {
							boolean setTest = true;
							Object[] keySet = data1.keySet().toArray();
							for (int i = 0; i < keySet.length; i++) {
								HashMap<String, String> temp = new HashMap<String, String>();
								temp.put(keySet[i].toString(), data1.get(keySet[i]));
								boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
								if (!setTestOne) {
									setTest = false;
									break;
								}
								device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[i].toString(), data1.get(keySet[i]).substring(1));
								setTest = true;
							}
							
							// The same follow-up writes and memory bank call as the client Apply,
							// run only after every entry succeeded.
							if(setTest) {
								HashMap<String, String> data = new HashMap<String, String>();
								data.put(".1.3.6.1.4.1."+ Modular10GSystemAdditionlActions.entOid + ".90.9.257.0", "i2");
								setter.setSELVEVIODeviceData(data, 2);
								
								data.clear();
								data.put(".1.3.6.1.4.1."+ Modular10GSystemAdditionlActions.entOid + ".90.6.1.1.10.0", "i2");
								setter.setSELVEVIODeviceData(data, 2);

								data.clear();
								setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid, 90);
							}
							
							final boolean setTestFinal = setTest;
							if (!GuiDisplay.getDisplayInstance().isDisposed()){
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										if (setTestFinal)
											EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [Line ports: " + al.bundle.getString("info.txt368") + " - " + tiModuleString + "]", false);
										else
											EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [Line ports: " + al.bundle.getString("info.txt368") + " - " + tiModuleString + "]", false);
									}
								});
							}
						}
						else {
							if (!GuiDisplay.getDisplayInstance().isDisposed()){
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [Line ports: " + al.bundle.getString("info.txt368") + " - " + tiModuleString + "]", false);
									}
								});
							}
						}
					}
				});
				thread.start();
			}
		});
		btApplyLine.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		btApplyLine.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());

		/** Other **/
		gdLayoutData = new GridData();
		gdLayoutData.grabExcessHorizontalSpace = true;
		gdLayoutData.horizontalAlignment = SWT.FILL;
		
		// A two-column grid: the mode label and combo share a row, and the Apply button below
		// spans both columns.
		final Group deviceOthGrp = new Group(deviceComp, SWT.NONE);
		deviceOthGrp.setText("Other");
		deviceOthGrp.setLayout(new GridLayout(2, false));

		// Module mode
		Label l = new Label(deviceOthGrp, SWT.NONE);
		l.setText("Module mode");
		
		final Combo cbModuleMode = new Combo(deviceOthGrp, SWT.BORDER | SWT.READ_ONLY);
		cbModuleMode.add("100G-ULH");
		cbModuleMode.add("200G-MR");
		// Selects 100G-ULH when bits 0, 1 and 2 of the cached mode value read 1, 0, 1. It selects
		// 200G-MR when they read 0, 1, 1. Any other combination, or a missing value, leaves the
		// combo empty.
		if( (device.getDeviceHashMapDataSNMP() != null) && (device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".90.9.5.1.5.0") != null)) {
			// check 100G-ULH mode (1. bit = 1, 2. bit = 0 and 3. bit = 1) 
			// OR 200G-MR mode (1. bit = 0, 2. bit = 1 and 3. bit = 1)
			if((DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".90.9.5.1.5.0"), 0) == 1)
					&&
					(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".90.9.5.1.5.0"), 1) == 0)
						&&
					(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".90.9.5.1.5.0"), 2) == 1))
						cbModuleMode.select(0);				
			else if((DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".90.9.5.1.5.0"), 0) == 0)
					&&
					(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".90.9.5.1.5.0"), 1) == 1)
						&&
					(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".90.9.5.1.5.0"), 2) == 1))
						cbModuleMode.select(1);
		}
		// The group's layout data is set after its children are created; the layout is applied
		// later.
		deviceOthGrp.setLayoutData(gdLayoutData);
		
		// create button "Apply"
		final Button btApplyOther = new Button(deviceOthGrp, SWT.FLAT);
		btApplyOther.setText(al.bundle.getString("global.buttonApply"));
		btApplyOther.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// Show question
				boolean response = MessageDialog.openQuestion(deviceComp.getShell(), tiModule.getText(), al.bundle.getString("msp3000ModuleConfigConfirmation"));
				if (!response)
					return;
				
				// Write message in event area
				String tiModuleString = tiModule.getText();
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7,	al.bundle.getString("msg.txt36") + " [Other: " + al.bundle.getString("info.txt368") + " - " + tiModuleString + "]", false);
												
				final HashMap<String, String> data2 = new HashMap<String, String>();
				
				// Without a cached mode value, data2 stays empty. The write loop then runs no
				// requests and setTest stays true, so the follow-up writes still run and the
				// success message is still posted.
				if(device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".90.9.5.1.5.0") != null) {
					String val = device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".90.9.5.1.5.0");
					// Only bits 0 to 2 are rewritten to match the selected mode. With no
					// selection, the cached value is sent back unchanged with the "u" tag.
					if(cbModuleMode.getSelectionIndex() == 0){ // 100G-ULH
						val = DeviceGetSetDataSNMP.set10GBit(val, 0, 1);
						val = DeviceGetSetDataSNMP.set10GBit(val, 1, 0);
						val = DeviceGetSetDataSNMP.set10GBit(val, 2, 1);
					}
					else if(cbModuleMode.getSelectionIndex() == 1){ // 200G-MR
						val = DeviceGetSetDataSNMP.set10GBit(val, 0, 0);
						val = DeviceGetSetDataSNMP.set10GBit(val, 1, 1);
						val = DeviceGetSetDataSNMP.set10GBit(val, 2, 1);
					}
					// The key here is the bare OID, with no "slot<n>_" prefix to strip.
					data2.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + ".90.9.5.1.5.0", "u" + val);
				}
				
				final Thread thread = new Thread(new Runnable() {
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						if (test) {
							boolean setTest = true;
							Object[] keySet = data2.keySet().toArray();
							for (int i = 0; i < keySet.length; i++) {
								HashMap<String, String> temp = new HashMap<String, String>();
								temp.put(keySet[i].toString(), data2.get(keySet[i]));
								boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
								if (!setTestOne) {
									setTest = false;
									break;
								}
								device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[i].toString(), data2.get(keySet[i]).substring(1));
								setTest = true;
							}
							
							if(setTest) {
								HashMap<String, String> data = new HashMap<String, String>();
								data.put(".1.3.6.1.4.1."+ Modular10GSystemAdditionlActions.entOid + ".90.9.257.0", "i2");
								setter.setSELVEVIODeviceData(data, 2);
								
								data.clear();
								data.put(".1.3.6.1.4.1."+ Modular10GSystemAdditionlActions.entOid + ".90.6.1.1.10.0", "i2");
								setter.setSELVEVIODeviceData(data, 2);

								data.clear();
								setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid, 90);
							}
							
							final boolean setTestFinal = setTest;
							if (!GuiDisplay.getDisplayInstance().isDisposed()){
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										if (setTestFinal)
											EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [Other: " + al.bundle.getString("info.txt368") + " - " + tiModuleString + "]", false);
										else
											EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [Other: " + al.bundle.getString("info.txt368") + " - " + tiModuleString + "]", false);
									}
								});
							}
						}
						else {
							if (!GuiDisplay.getDisplayInstance().isDisposed()){
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [Other: " + al.bundle.getString("info.txt368") + " - " + tiModuleString + "]", false);
									}
								});
							}
						}
					}
				});
				thread.start();
			}
		});
		// The Apply button spans both grid columns and fills the width.
		btApplyOther.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 2, 1));
		btApplyOther.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
		
		/** Finalize **/
		final ExpandItem configItem = new ExpandItem(expandBar, SWT.NONE);
		// The configuration section is sized and attached like the other sections.
		configItem.setText(al.bundle.getString("info.txt369_1"));
		configItem.setHeight(deviceComp.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		configItem.setControl(deviceComp);
	}

	//---------------------------------------------------------------------------------------------------------------------
	private void createRmon(CTabItem tiModule, final ExpandBar expandBar, final DeviceObject device, final int slotNo) {
		// The list of client port indices drives both the column headers and the key suffixes, so
		// adding an index adds a column and a lookup.
		int valid_client_port_idx[] = new int[] { 0, 1 };
		
		// Rows 0, 3, 6 and 9 are counter values. The two rows after each of them are status flags
		// for that counter.
		String tabTextCounterLocalFin[] = new String[] { "Client Input CRC Errors",
											   		   	 "Client Input CRC Errors Counter Error",
											   		   	 "Client Input CRC Errors Counter Overload",
											   		   	 "Client Input Packets",
											   		   	 "Packets Counter Error",
											   		   	 "Packets Counter Overload",
											   		   	 "Client Output CRC Errors",
											   		   	 "Errors Counter Error",
											   		   	 "Errors Counter Overload",
											   		   	 "Client Output Packets",
											   		   	 "Packets Counter Error",
											   		   	 "Packets Counter Overload"
													   	};
		// Twelve keys in groups of three per counter, each extended with the client port index.
		String tabKeysCounterLocalFin[] = new String[] { "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.48.1.2.",
													   	 "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.48.1.3.",
													   	 "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.48.1.4.",
													   	 "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.80.1.2.",
													   	 "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.80.1.3.",
													   	 "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.80.1.4.",
													   	 "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.432.1.2.",
													   	 "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.432.1.3.",
													   	 "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.432.1.4.",
													   	 "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.464.1.2.",
													   	 "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.464.1.3.",
													   	 "slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".11.2.4.464.1.4."
														};
		
		// Create device composite
		Composite deviceComp = new Composite(expandBar, SWT.BORDER);

		// Set 1 column layout with variable margins and spacing between groups
		GridLayout gl = new GridLayout();
		gl.marginBottom = 5;
		gl.marginRight = 5;
		gl.marginTop = 5;
		gl.marginLeft = 5;
		gl.verticalSpacing = 10;
		deviceComp.setLayout(gl);

		/** Counter **/
		GridData gdLayoutData = new GridData();
		gdLayoutData.grabExcessHorizontalSpace = true;
		gdLayoutData.horizontalAlignment = SWT.FILL;
		
		// The RMON counter group holds a single table.
		Group counterGrp = new Group(deviceComp, SWT.NONE);
		counterGrp.setText("Counter");
		counterGrp.setLayoutData(gdLayoutData);
		
		GridLayout countGl = new GridLayout();
		countGl.makeColumnsEqualWidth = true;
		countGl.numColumns = 1;
		countGl.horizontalSpacing = 5;
		countGl.verticalSpacing = 5;
		countGl.marginHeight = 5;
		countGl.marginWidth = 5;
		counterGrp.setLayout(countGl);

		GridData countGd = new GridData();
		countGd.grabExcessHorizontalSpace = true;
		countGd.horizontalAlignment = SWT.FILL;

		final Table localCntTab = new Table(counterGrp, SWT.NONE);
		localCntTab.setHeaderVisible(true);
		localCntTab.setLinesVisible(true);
		
		// The first column carries the row names and has no header text.
		TableColumn tc = new TableColumn(localCntTab, SWT.CENTER);

		// For port index 0 the header reads "S1-Client 1", and for index 1 it reads "S2-Client 2".
		for (int i : valid_client_port_idx) {
			tc = new TableColumn(localCntTab, SWT.CENTER);
			tc.setText("   S" + (i + 1) + "-Client " + (i + 1) + "   ");
		}

		TableItem tiRow;
		for (int i = 0; i < tabTextCounterLocalFin.length; i++) {
			tiRow = new TableItem(localCntTab, SWT.NONE);
			tiRow.setText(0, tabTextCounterLocalFin[i] + "    ");
			// n is the table column for the current port and starts at 1 after the name column. It
			// advances once per port, whatever the lookup result.
			int n = 1;
			for (int j : valid_client_port_idx) {
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j) != null) {
					// Among the twelve rows, indices 1, 2, 4, 5, 7, 8, 10 and 11 are status flags,
					// painted green for "1" and red for "2". The other rows show the raw counter
					// text.
					if (i == 1 || i == 2 || i == 4 || i == 5 || i == 7 || i == 8 || i == 10 || i == 11 || i == 13 || i == 14 || i == 16 || i == 17) {
						if (device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j).equals("1"))
							tiRow.setBackground(n, GuiApplicationMain.cPastelLightGreen);
						else if (device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j).equals("2"))
							tiRow.setBackground(n, GuiApplicationMain.cPastelLightRed);
						else
							tiRow.setText(n, "unknown");
					}
					else
						tiRow.setText(n, device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j));
				}
				else
					tiRow.setText(n, "unknown");
				n++;
			}
		}
		for (int i = 0; i < localCntTab.getColumnCount(); i++) {
			localCntTab.getColumn(i).pack();
		}
		localCntTab.setLayoutData(countGd);
		
		countGd = new GridData();
		countGd.grabExcessHorizontalSpace = true;
		countGd.horizontalAlignment = SWT.FILL;
		
		/** Finalize **/
		final ExpandItem rmonItem = new ExpandItem(expandBar, SWT.NONE);
		// The RMON section title is fixed text rather than a bundle string.
		rmonItem.setText("RMON");
		rmonItem.setHeight(deviceComp.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		rmonItem.setControl(deviceComp);
	}

}
