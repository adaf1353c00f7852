/*
 * Builds the module tab for one slot of a 10G modular system as an SWT expand bar with four panes
 * (alarms, monitoring, maintenance and configuration), all filled from the device's cached SNMP
 * value map at build time. Each cache key built here is an OID with a "slot<N>_" prefix, and a
 * cell shows "unknown" where its key is absent. The buttons strip that prefix, select the slot's
 * board, and send their writes on a background thread. They then come back to the UI thread
 * through syncExec to log an event or change widgets. Apply handlers also copy each successful
 * value back into the same cache, so later reads in the same handler and later redraws see it.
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

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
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
 * Keeps no per-slot state in fields. The device and slot number reach each pane as parameters and
 * are captured by the listeners that pane creates, so the only shared state is the channel list
 * and the application-logic singleton.
 */
public class Modular10GSystemCTabModule_msXTP10GTDM2 {
	/**
	 * ITU channel labels for each line port's ITU Channel combo: 93 entries from C15.00 to C61.00
	 * in steps of 0.50. The list position is tied to the device value: createConfiguration selects
	 * index value-1 when reading and sends index+1 when applying, so entry 0 pairs with device
	 * value 1 and the last entry with 93. Inserting, removing or reordering entries shifts every
	 * channel the GUI reads and writes.
	 */
	String[] items = {"C15.00: 1565,496nm/191,500THz", "C15.50: 1565,087nm/191,550THz", "C16.00: 1564,679nm/191,600THz",  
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
			"C60.00: 1529,553nm/196,000THz", "C60.50: 1529,163nm/196,050THz", "C61.00: 1528,773nm/196,100THz", };

	/**
	 * Shared application-logic singleton. This class reads its resource bundle for localized
	 * captions, and its client-mode and admin-login flags to decide which buttons are enabled.
	 */
	ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

	/**
	 * Entry point. Creates the vertical-scrolling expand bar in the module tab folder, lets each
	 * create method append one ExpandItem, and finally installs the bar as the tab's control.
	 * Items appear in the order the methods run, so moving a call moves its pane. Every widget is
	 * filled from device.getDeviceHashMapDataSNMP() as it is at this moment. Only the handlers the
	 * panes install change widgets afterwards.
	 */
	public void createModuleDetails (CTabFolder moduleTabFolder, CTabItem tiModule, final DeviceObject device, final int slotNo){
		
		ExpandBar expandBar = new ExpandBar (moduleTabFolder, SWT.V_SCROLL);
		expandBar.setSpacing(2);
		// A system colour is owned by the display, so it is used here without being disposed.
		Color dropDownColor = expandBar.getDisplay().getSystemColor(SWT.COLOR_WHITE);
		expandBar.setBackground(dropDownColor);

		createAlarms(expandBar, device, slotNo);

		createMonitoring(tiModule, expandBar, device, slotNo);

		createMaintenance(tiModule, expandBar, device, slotNo);

		createConfiguration(tiModule, expandBar, device, slotNo);

		tiModule.setControl(expandBar);
	}
	/**
	 * Fills the alarm pane with three groups: a client-port table, a line-port table with two port
	 * columns, and a row of fuse indicators. Most keys below are column prefixes, and the table
	 * loops append a port index. For example, for slot 3 the first client key is looked up as
	 * "slot3_.1.3.6.1.4.1.<entOid>.50.2.2.3.8.1.2.0", since 0x32 is concatenated in decimal.
	 */
	private void createAlarms (ExpandBar myEx, DeviceObject device, int slotNo) {
		// LOCAL INTERFACE
		int moduleOid = 0x32;
		// Row captions pair by index with tabKeysLocalAlarm, so the two arrays must keep the same
		// length and order. The loop below indexes the key array with the caption index.
		String tabTextLocalAlarm[] = new String[]{"Client SFP+ not plugged", "Client Optical Module Ready",
				"Client SFP+ optical TX ON",
				"Local Client Port In Service", "Client AIS Inserted", "Warning on Client SFP+ DDM",
				"Alarm on Client SFP+ DDM", "Client Signal Fail inserted",
				"Loss of Optical signal on Client", "Client Loss of Synchronization", "Client Signal Fail detected"};
		String tabKeysLocalAlarm[] = new String[]{"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.3.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.6.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.7.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.9.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.10.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.11.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.8.1.17.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.16.1.5.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.72.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.2.3.72.1.12."};

		// LINE INTERFACE
		String[] tabTextLineAlarm = new String[]{"Line Optical Module Present",  "Line Optical Module Ready", "Line Opical TX ON",
				"Line Port in Service","MS-RDI/L-RDI inserted on Line", "Warning on Line Optical Module DDM",
				"Alarm on Line Optical Module DDM", "Line Active", "MS-AIS/L-AIS detected on line input", "MS-RDI/L-RDI detected on line input",
				"SONET/SDH Line Out Of Frame", "SONET/SDH Line Loss Of Frame", "Line input Loss of Signal"};
		// Line alarm prefixes, paired by index with tabTextLineAlarm. Entry 7 is rendered as
		// YES/NO text instead of a colour, so reordering these rows must also move the i==7 test
		// in the fill loop.
		String tabKeysLineAlarm[] = new String[]{"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.7.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.7.1.3.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.7.1.6.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.7.1.7.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.7.1.9.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.7.1.10.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.7.1.11.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.7.1.17.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.128.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.128.1.3.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.128.1.4.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.128.1.5.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.3.3.133.1.17."};

		// Fuse keys already end in ".0" and are used whole, with no port index appended.
		String tabTextOtherAlarm[] = new String[]{"Fuse A fail", "Fuse B fail" };
		String tabKeysOtherAlarm[] = new String[]{"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.1.3.0.15.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".2.1.3.0.16.0" };

		//LOCAL INTERFACE
		Composite composite;
		// One-column grid for the pane, so the three groups stack vertically with 10 pixels
		// between them.
		GridLayout layout = new GridLayout();

		composite = new Composite (myEx, SWT.BORDER);
		layout.marginBottom = 5;
		layout.marginRight = 5;
		layout.marginTop = 5;
		layout.marginLeft = 5;
		layout.verticalSpacing = 10;
		composite.setLayout (layout);

		// Lets each group take the full pane width, so the tables inside can stretch.
		GridData gd = new GridData ();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;

		Group grp = new Group (composite, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt76") + " " + al.bundle.getString("info.txt76_1"));
		grp.setLayoutData(gd);

		GridLayout localGl = new GridLayout();
		localGl.makeColumnsEqualWidth = true;
		localGl.numColumns = 1;
		localGl.horizontalSpacing = 5;
		localGl.verticalSpacing = 5;
		localGl.marginHeight = 5;
		localGl.marginWidth = 5;
		grp.setLayout(localGl);

		GridData localGd = new GridData();
		localGd.grabExcessHorizontalSpace = true;
		localGd.horizontalAlignment = SWT.FILL;

		TableColumn tc;
		// The table is display only. Cells carry state through background colour or text, not
		// through selection or check styles.
		Table localIntTab = new Table(grp, SWT.NONE);
		localIntTab.setHeaderVisible(true);
		localIntTab.setLinesVisible(true);

		// Creates two columns. Column 0 holds the captions under an empty header, and column 1 is
		// the single client port, headed S1-Client 1.
		for(int i=0; i<=1; i++) {
			tc = new TableColumn(localIntTab, SWT.CENTER);
			if(i>0)
				tc.setText("   S" + i + "-Client " + i + "   ");
		}
		for(int i=0; i<tabTextLocalAlarm.length; i++){
			TableItem ti = new TableItem(localIntTab, SWT.NONE);
			ti.setText(0,  tabTextLocalAlarm[i]+ "    ");
			// Only column 1 is filled. Its key suffix is j-1, so the one client port reads OID
			// instance 0.
			for(int j=1; j<2; j++){
				// Colour rule shared by the alarm cells: "1" paints the cell pastel green, "2"
				// pastel red, and any other value or a missing key writes "unknown" instead of a
				// colour. For example, a cached "2" under the Client AIS key turns that cell red.
				if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i]+(j-1))!=null){
					if(device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i]+(j-1)).equals("1")){
						ti.setBackground(j, GuiApplicationMain.cPastelLightGreen);
					}
					else if(device.getDeviceHashMapDataSNMP().get(tabKeysLocalAlarm[i]+(j-1)).equals("2")){
						ti.setBackground(j, GuiApplicationMain.cPastelLightRed);
					}
					else
						ti.setText(j, "unknown");
				}
				else
					ti.setText(j, "unknown");
			}
		}
		// Packing after the rows exist sizes each column to its widest text. The spaces appended
		// to captions and headers are what give the columns their padding.
		for(int i=0; i<localIntTab.getColumnCount(); i++)
			localIntTab.getColumn(i).pack();
		localIntTab.setLayoutData(localGd);

		//LINE INTERFACE
		gd = new GridData ();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;

		grp = new Group (composite, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt79") + " " + al.bundle.getString("info.txt76_1"));
		grp.setLayoutData(gd);

		GridLayout lineGl = new GridLayout();
		lineGl.makeColumnsEqualWidth = true;
		lineGl.numColumns = 1;
		lineGl.horizontalSpacing = 5;
		lineGl.verticalSpacing = 5;
		lineGl.marginHeight = 5;
		lineGl.marginWidth = 5;
		grp.setLayout(lineGl);

		GridData lineGd = new GridData();
		lineGd.grabExcessHorizontalSpace = true;
		lineGd.horizontalAlignment = SWT.FILL;

		Table lineIntTab = new Table(grp, SWT.NONE);
		lineIntTab.setHeaderVisible(true);
		lineIntTab.setLinesVisible(true);

		for(int i=0; i<3; i++) {
			tc = new TableColumn(lineIntTab, SWT.CENTER);
			if(i!=0)
				tc.setText("X" + i + " - Line "+ i + "    ");
		}

		for(int i=0; i<tabTextLineAlarm.length; i++){
			TableItem ti = new TableItem(lineIntTab, SWT.NONE);
			ti.setText(0,  tabTextLineAlarm[i]+ "    ");
			for(int j=0; j<2; j++){
				if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i]+j)!=null){
					// Row 7 reports a state rather than an alarm, so it shows text: "1" becomes
					// NO, "2" becomes YES, and anything else becomes "unknown". The other rows
					// colour the same cells instead.
					if(i==7){						
						if(device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i]+j).equals("1"))
							ti.setText(j+1, "NO");
						else if(device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i]+j).equals("2"))
							ti.setText(j+1, "YES");
						else
							ti.setText(j+1, "unknown");
					}
					else{
						if(device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i]+j).equals("1"))
							ti.setBackground(j+1, GuiApplicationMain.cPastelLightGreen);
						else if(device.getDeviceHashMapDataSNMP().get(tabKeysLineAlarm[i]+j).equals("2"))
							ti.setBackground(j+1, GuiApplicationMain.cPastelLightRed);
						else
							ti.setText(j+1, "unknown");
					}
				}
				else
					ti.setText(j+1, "unknown");
			}
		}
		for(int i=0; i<lineIntTab.getColumnCount(); i++)
			lineIntTab.getColumn(i).pack();
		lineIntTab.setLayoutData(lineGd);

		// OTHER ALARMS
		gd = new GridData ();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;

		grp = new Group (composite, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt80") + " " + al.bundle.getString("info.txt83"));
		grp.setLayoutData(gd);

		// Four unequal columns hold two label pairs side by side, so both fuse indicators share
		// one row.
		GridLayout othGl = new GridLayout();
		othGl.makeColumnsEqualWidth = false;
		othGl.numColumns = 4;
		othGl.horizontalSpacing = 15;
		othGl.verticalSpacing = 5;
		othGl.marginHeight = 5;
		othGl.marginWidth = 5;
		grp.setLayout(othGl);

		for(int i=0; i<tabTextOtherAlarm.length; i++){
			gd = new GridData();
			Label lTxt = new Label(grp, SWT.NONE);
			lTxt.setText(tabTextOtherAlarm[i]);
			lTxt.setLayoutData(gd);

			gd = new GridData();
			// Gives the text-less indicator label a fixed width, so its background colour shows as
			// a small patch next to the caption.
			gd.widthHint = 17;
			Label lInf = new Label(grp, SWT.NONE);
			// Unlike the table cells, a missing key leaves this indicator blank. "unknown" appears
			// only when a value is present but is neither "1" nor "2".
			if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarm[i])!=null){
				if(device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarm[i]).equals("1"))
					lInf.setBackground(GuiApplicationMain.cPastelLightGreen);
				else if(device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarm[i]).equals("2"))
					lInf.setBackground(GuiApplicationMain.cPastelLightRed);
				else
					lInf.setText("unknown");
			}
			lInf.setLayoutData(gd);
		}


		// Height is measured once from the composite's preferred size at this point. The item
		// keeps it unless setHeight is called again, so the composite must be complete before this
		// line.
		ExpandItem item0 = new ExpandItem (myEx, SWT.NONE);
		item0.setText(al.bundle.getString("info.txt83"));
		item0.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		item0.setControl(composite);
	}

	/**
	 * Builds the monitoring pane. A Counter group holds client and line counter tables plus a
	 * reset button, and a Measurement group holds client and line measurement tables. Counter
	 * value rows print the raw cached string, while error and overload rows use the alarm pane's
	 * green/red/unknown colouring. Measurements pass through
	 * SelvevioMibDataResolver.G10DataResolver, together with their full key, before display.
	 */
	private void createMonitoring (CTabItem tiModule, ExpandBar myEx, DeviceObject device, int slotNo) {
		int moduleOid = 0x32;
		// Captions pair by index with tabKeysMeasureLocalFin. The client measurement loop appends
		// "0" to each prefix.
		String tabTextMeasureLocalFin[] = new String[]{"Client SFP+ temperature [C]",  "Client SFP+ laser bias [mA]",  
				"Client SFP+ trasmitted power [dBm]",  "Client SFP+ received power [dBm]"};
		String tabKeysMeasureLocalFin[] = new String[]{"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.2.16.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.2.32.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.2.40.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.2.48.1.2." };

		// Captions pair by index with tabKeysMeasureLineFin. The line loop appends instance 0 or 1
		// for the two line columns.
		String tabTextMeasureLineFin[] = new String[]{"XFP or FFI temperature [C]",  
				"XFP or FFI trasmitted power [dBm]",  "XFP or FFI received power [dBm]", "XFP or FFI laser wavelength [nm]"};
		String tabKeysMeasureLineFin[] = new String[]{"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.3.208.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.3.211.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.3.212.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".3.3.227.1.2." };

		Composite composite;
		GridLayout layout = new GridLayout();

		composite = new Composite (myEx, SWT.BORDER);
		layout.marginBottom = 5;
		layout.marginRight = 5;
		layout.marginTop = 5;
		layout.marginLeft = 5;
		layout.verticalSpacing = 10;
		composite.setLayout (layout);

		GridData gd = new GridData ();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;

		Group grp = new Group (composite, SWT.NONE);
		grp.setText("Counter");
		grp.setLayoutData(gd);

		GridLayout countGl = new GridLayout();
		countGl.makeColumnsEqualWidth = true;
		countGl.numColumns = 1;
		countGl.horizontalSpacing = 5;
		countGl.verticalSpacing = 5;
		countGl.marginHeight = 5;
		countGl.marginWidth = 5;
		grp.setLayout(countGl);

		GridData countGd = new GridData();
		countGd.grabExcessHorizontalSpace = true;
		countGd.horizontalAlignment = SWT.FILL;

		TableColumn tc;
		Table localCntTab = new Table(grp, SWT.NONE);
		localCntTab.setHeaderVisible(true);
		localCntTab.setLinesVisible(true);

		// Column 0 is headed " Client  " and column 1 "S1 - Client1". sNo gets text only for i==1,
		// which is the only non-zero column here.
		for(int i=0; i<2;i++){
			tc = new TableColumn(localCntTab, SWT.CENTER);
			if(i!=0){
				String sNo = "";
				if(i==1)
					sNo = "S1 - Client1  ";
				tc.setText(sNo + "    ");
			}
			else
				tc.setText(" Client  ");
		}

		// These client counter keys already end in ".0", so the fill loop uses them whole. The
		// reset handler later builds its cache keys by appending its loop index to them.
		final String tabTextCounterLocalFin[] = new String[]{"Input counter", "Input counter error", "Input counter overload"};
		final String tabKeysCounterLocalFin[] = new String[]{"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".4.2.32.1.2.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".4.2.32.1.3.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".4.2.32.1.4.0"};

		for(int i=0; i<tabTextCounterLocalFin.length; i++){
			TableItem ti = new TableItem(localCntTab, SWT.NONE);
			ti.setText(0,  tabTextCounterLocalFin[i]+ "    ");
			// Row 0 prints the counter value itself. Rows 1 and 2 are flags, coloured green for
			// "1" and red for "2", with "unknown" for other values.
			if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i])!=null){
				if(i==1 || i==2){
					if(device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i]).equals("1"))
						ti.setBackground(1, GuiApplicationMain.cPastelLightGreen);
					else if(device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i]).equals("2"))
						ti.setBackground(1, GuiApplicationMain.cPastelLightRed);
					else
						ti.setText(1, "unknown");
				}
				else
					ti.setText(1, device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i]));
			}
			else
				ti.setText(1, "unknown");
		}
		for(int i=0; i<localCntTab.getColumnCount(); i++)
			localCntTab.getColumn(i).pack();
		localCntTab.setLayoutData(countGd);


		countGd = new GridData();
		countGd.grabExcessHorizontalSpace = true;
		countGd.horizontalAlignment = SWT.FILL;

		Table lineCntTab = new Table(grp, SWT.NONE);
		lineCntTab.setHeaderVisible(true);
		lineCntTab.setLinesVisible(true);

		for(int i=0; i<3;i++){
			tc = new TableColumn(lineCntTab, SWT.CENTER);
			if(i!=0){
				String sNo = "";
				sNo = "X" + i + " - Line" + i ; 
				tc.setText(sNo + "    ");
			}
			else
				tc.setText(" Line  ");
		}

		// Two blocks of three rows: rows 0-2 are the B1 counter with its error and overload flags,
		// and rows 3-5 are the FEC corrected counter with its flags. The keys pair with these rows
		// by index.
		final String tabTextCounterLineFin[] = new String[]{"Line B1 error counter",  "Counter error",  "Counter overload",  
				"FEC corrected errors counter",   "Counter error",  "Counter overload" };
		final String tabKeysCounterLineFin[] = new String[]{"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.3.152.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.3.152.1.3.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.3.152.1.4.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.3.154.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.3.154.1.3.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + moduleOid + ".4.3.154.1.4."};

		for(int i=0; i<tabTextCounterLineFin.length; i++){
			TableItem ti = new TableItem(lineCntTab, SWT.NONE);
			ti.setText(0,  tabTextCounterLineFin[i]+ "    ");
			for(int j=0; j<2;j++){
				if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i]+j)!=null){
					// Rows 0 and 3 are counts and print the cached text. Rows 1, 2, 4 and 5 are
					// flags and get the colour rule. For example, a cached "2" for row 4 on port
					// index 1 turns cell (4, 2) red.
					if(!(i==1 || i==2 || i == 4 || i==5))
						ti.setText(j+1, device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i]+j));
					else{
						if(device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i]+j).equals("1"))
							ti.setBackground(j+1, GuiApplicationMain.cPastelLightGreen);
						else if(device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i]+j).equals("2"))
							ti.setBackground(j+1, GuiApplicationMain.cPastelLightRed);
						else
							ti.setText(j+1, "unknown");
					}
				}
				else
					ti.setText(j+1, "unknown");
			}
		}
		for(int i=0; i<lineCntTab.getColumnCount(); i++)
			lineCntTab.getColumn(i).pack();
		lineCntTab.setLayoutData(countGd);

		// Reset button
		countGd = new GridData();
		countGd.grabExcessHorizontalSpace = true;
		countGd.horizontalAlignment = SWT.FILL;

		// Final aliases, so the anonymous listener and runnables can reach the key arrays and the
		// module OID.
		final String tabKeysLocalFinal[] = tabKeysCounterLocalFin;
		final String tabKeysLineFinal[] = tabKeysCounterLineFin;
		final int moduleOidFin = moduleOid;
		Button btResetCounter = new Button(grp, SWT.FLAT);
		btResetCounter.setLayoutData(countGd);
		btResetCounter.setText(al.bundle.getString("popup.dev.txt25"));
		// Enabled state is fixed when the pane is built. In client mode it follows the login
		// manager's edit rights, otherwise the admin login flag. A later login change does not
		// alter it from here.
		btResetCounter.setEnabled(al.nmpClientMode?ClientLoginManager.getInstance().getDeviceDataEditRights():al.getAdminLoggedStatus());
		btResetCounter.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){				
				// Logs the user action as event code 7 before anything is sent, so the attempt is
				// recorded even if the write later fails.
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("popup.dev.txt25") + " " + tiModule.getText() + "...", false);
				final HashMap<String, String> data = new HashMap<String, String>();
				// A single "i2" write to the module's counter reset OID. The OID has no slot
				// prefix because the board is selected by a separate call before the write.
				data.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + moduleOidFin + ".4.259.0", "i2");
				// SNMP traffic runs on its own thread so the UI thread is not blocked. Widget and
				// cache updates come back through syncExec.
				Thread thread = new Thread(new Runnable() {
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						// Board selection must succeed first, because the following write names no
						// slot. If it fails, or if the reset write fails, nothing else happens and
						// no event is logged.
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						if(test){
							boolean setTest = setter.setSELVEVIODeviceData(data, 2);
							if(setTest){
								// Skips the UI update when the display is already gone, since
								// syncExec on a disposed display throws.
								if(!GuiDisplay.getDisplayInstance().isDisposed()){
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {
											// Mirrors the reset locally instead of re-reading the
											// device. Counter rows are set to "0" in both cache
											// and table, and flag rows to "1" with a green cell.
											// For the client table, j==0 is the count and j 1-2
											// are flags.
											for(int i=0;i<1;i++){
												for(int j=0; j<tabKeysLocalFinal.length;j++){
													if(j==0){
														device.getDeviceHashMapDataSNMP().put(tabKeysLocalFinal[j]+i, "0");
														localCntTab.getItem(j).setText(i + 1, "0");
													}
													else{
														device.getDeviceHashMapDataSNMP().put(tabKeysLocalFinal[j]+i, "1");
														localCntTab.getItem(j).setBackground(i + 1, GuiApplicationMain.cPastelLightGreen);
													}											
												}
											}
											// Two line ports, i 0 and 1, map to table columns 1
											// and 2. Rows 0 and 3 are the counts that return to
											// "0", and the other four rows are flags turned green.
											for(int i=0; i < 2; i++){
												for(int j=0; j<tabKeysLineFinal.length;j++){
													if(j==0 || j==3){
														device.getDeviceHashMapDataSNMP().put(tabKeysLineFinal[j]+i, "0");
														lineCntTab.getItem(j).setText(i + 1, "0");
													}
													else{
														device.getDeviceHashMapDataSNMP().put(tabKeysLineFinal[j]+i, "1");
														lineCntTab.getItem(j).setBackground(i + 1, GuiApplicationMain.cPastelLightGreen);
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

		gd = new GridData ();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;

		grp = new Group (composite, SWT.NONE);
		grp.setText("Measurement");
		grp.setLayoutData(gd);

		GridLayout measGl = new GridLayout();
		measGl.makeColumnsEqualWidth = true;
		measGl.numColumns = 1;
		measGl.horizontalSpacing = 5;
		measGl.verticalSpacing = 5;
		measGl.marginHeight = 5;
		measGl.marginWidth = 5;
		grp.setLayout(measGl);

		GridData localMesGd = new GridData();
		localMesGd.grabExcessHorizontalSpace = true;
		localMesGd.horizontalAlignment = SWT.FILL;

		Table localMesTab = new Table(grp, SWT.NONE);
		localMesTab.setHeaderVisible(true);
		localMesTab.setLinesVisible(true);
		for(int i=0; i<2;i++){
			tc = new TableColumn(localMesTab, SWT.CENTER);
			if(i!=0)
				tc.setText("  S1-Client1   ");
			else
				tc.setText(" Client ");
		}

		// Client measurements read instance 0 only. Missing keys show "unknown", and present
		// values are shown in blue after the resolver formats them.
		for(int i=0; i<tabTextMeasureLocalFin.length; i++){
			TableItem ti = new TableItem(localMesTab, SWT.NONE);
			ti.setText(0,  tabTextMeasureLocalFin[i]+ "    ");
			if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLocalFin[i]+"0")!=null){
				ti.setText(1, SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLocalFin[i]+"0"), tabKeysMeasureLocalFin[i]+"0"));
				ti.setForeground(1, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
			}
			else
				ti.setText(1, "unknown");
		}
		for(int i=0; i<localMesTab.getColumnCount(); i++)
			localMesTab.getColumn(i).pack();
		localMesTab.setLayoutData(localMesGd);

		GridData lineMesGd = new GridData();
		lineMesGd.grabExcessHorizontalSpace = true;
		lineMesGd.horizontalAlignment = SWT.FILL;

		Table lineMesTab = new Table(grp, SWT.NONE);
		lineMesTab.setHeaderVisible(true);
		lineMesTab.setLinesVisible(true);
		for(int i=0; i<3;i++){
			tc = new TableColumn(lineMesTab, SWT.CENTER);
			if(i!=0)
				tc.setText("X" + i + " -  Line " + i + "    ");
			else
				tc.setText(" Line port ");
		}

		for(int i=0; i<tabTextMeasureLineFin.length; i++){
			TableItem ti = new TableItem(lineMesTab, SWT.NONE);
			ti.setText(0,  tabTextMeasureLineFin[i]+ "    ");
			for(int j=0; j<2;j++){
				// Same rule for both line ports. The raw value and its full key go to the
				// resolver, and the result is written at column j+1 in blue.
				if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineFin[i]+j)!=null){
					ti.setText(j+1, SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineFin[i]+j), tabKeysMeasureLineFin[i]+j));
					ti.setForeground(j+1, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
				}
				else
					ti.setText(j+1, "unknown");
			}
		}
		for(int i=0; i<lineMesTab.getColumnCount(); i++)
			lineMesTab.getColumn(i).pack();
		lineMesTab.setLayoutData(lineMesGd);


		ExpandItem item0 = new ExpandItem (myEx, SWT.NONE);
		item0.setText(al.bundle.getString("info.txt88"));
		item0.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		item0.setControl(composite);
	}

	/**
	 * Builds the maintenance pane. It has loopback checkboxes for the client port with their own
	 * Apply, loopback and reset checkboxes for both line ports with a shared Apply, and a row of
	 * one-shot module commands. A cached "2" shows a checkbox as checked. Apply sends "i2" for
	 * checked and "i1" for unchecked. After each checkbox Apply,
	 * Modular10GSystemAdditionlActions.display10GLoopTimer receives the checkboxes with a "_LOC"
	 * or "_LIN" tag.
	 */
	private void createMaintenance (CTabItem tiModule, ExpandBar myEx, DeviceObject device, int slotNo) {
		// LOCAL INTERFACE
		final String tabTextControlLocalFin[] = new String[]{"Client out loop back"};
		// A prefix to which the port index 0 is appended, both when reading the cache and when
		// Apply builds its OID.
		final String tabKeysControlLocalFin[] = new String[]{"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".6.2.16.1.2."};

		// LINE INTERFACE
		final String tabTextControlLineFin[] = new String[]{"Line Out loop back", "FFI-VLH Reset"};
		final String tabKeysControlLineFin[] = new String[]{"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".6.3.66.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".6.3.216.1.2." };

		// OTHER CONTROLS
		final String tabTextControlOthFin[] = new String[]{"Module cold reset", "Module warm reset",  "Green leds test",  
				"Red leds test",  "Leds off"};
		// Full keys ending in ".0". The listeners only strip the "slotN_" prefix and send them as
		// they are.
		final String tabKeysControlOthFin[] = new String[]{"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".6.1.5.2.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".6.1.5.3.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".6.1.192.1.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".6.1.192.2.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".6.1.192.3.0"};

		Composite composite;
		GridLayout layout = new GridLayout();

		composite = new Composite (myEx, SWT.BORDER);
		layout.marginBottom = 5;
		layout.marginRight = 5;
		layout.marginTop = 5;
		layout.marginLeft = 5;
		layout.verticalSpacing = 10;
		composite.setLayout (layout);

		GridData gd = new GridData ();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;

		Group grp = new Group (composite, SWT.NONE);
		grp.setText("Client ports");
		grp.setLayoutData(gd);

		GridLayout controlGl = new GridLayout();
		controlGl.makeColumnsEqualWidth = true;
		controlGl.numColumns = 1;
		controlGl.horizontalSpacing = 5;
		controlGl.verticalSpacing = 5;
		controlGl.marginHeight = 5;
		controlGl.marginWidth = 5;
		grp.setLayout(controlGl);

		GridData controlGd = new GridData();
		controlGd.grabExcessHorizontalSpace = true;
		controlGd.horizontalAlignment = SWT.FILL;

		TableColumn tc;
		Table localContTab = new Table(grp, SWT.NONE);
		localContTab.setHeaderVisible(true);
		localContTab.setLinesVisible(true);
		for(int i=0; i<2;i++){
			tc = new TableColumn(localContTab, SWT.CENTER);
			if(i!=0)
				tc.setText("   S" + i + " - Client " + i + "    ");
			else
				tc.setText("  ");
		}
		// A one-element array, so the Apply listener can see the checkbox. The slot stays null
		// when the cache has no value for the port, and the listener skips null slots.
		final Button btLocAccLoopBack[]   = new Button[1];
		for(int i=0; i<tabTextControlLocalFin.length; i++){
			TableItem ti = new TableItem(localContTab, SWT.NONE);
			ti.setText(0,  tabTextControlLocalFin[i]+ "    ");
			for(int j=0; j<1;j++){
				if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[i]+ j)!=null){
					// A TableEditor places a live checkbox over cell (row, j+1). The minimumWidth
					// taken from the packed button keeps the editor from squeezing it.
					TableEditor editor = new TableEditor(localContTab);
					btLocAccLoopBack[j] = new Button(localContTab, SWT.CHECK);
					btLocAccLoopBack[j].pack();
					btLocAccLoopBack[j].setData("oid", tabKeysControlLocalFin[i]+ j);
					editor.minimumWidth = btLocAccLoopBack[j].getSize().x;
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(btLocAccLoopBack[j], ti, j+1);
					if(device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[i]+ j).equals("2"))
						btLocAccLoopBack[j].setSelection(true);
				}
				else
					ti.setText(j+1, "unknown");
			}
		}
		for(int i=0; i<localContTab.getColumnCount(); i++)
			localContTab.getColumn(i).pack();
		localContTab.setLayoutData(controlGd);

		controlGd = new GridData();
		controlGd.grabExcessHorizontalSpace = true;
		controlGd.horizontalAlignment = SWT.FILL;

		Button btApLocCnt = new Button(grp, SWT.FLAT);
		btApLocCnt.setText(al.bundle.getString("global.buttonApply"));
		btApLocCnt.setLayoutData(controlGd);
		btApLocCnt.pack();
		btApLocCnt.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				// The tab text is captured once here, so every message this click logs names the
				// same module.
				String tiModuleString = tiModule.getText();
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("msg.txt12") + " - " + tiModuleString + "]", false);
				final HashMap<String, String> data = new HashMap<String, String>();
				for(int i=0; i<1;i++){
					// Builds an OID-to-value entry by cutting everything up to "_" and appending
					// the port index. For example, "slot2_.1.3.6.1.4.1.<entOid>.50.6.2.16.1.2."
					// becomes ".1.3.6.1.4.1.<entOid>.50.6.2.16.1.2.0", with "i2" when checked and
					// "i1" when unchecked.
					if(btLocAccLoopBack[i] != null && btLocAccLoopBack[i].getSelection())
						data.put(tabKeysControlLocalFin[0].substring(tabKeysControlLocalFin[0].indexOf("_")+1) + i, "i2");
					else if(btLocAccLoopBack[i] != null)
						data.put(tabKeysControlLocalFin[0].substring(tabKeysControlLocalFin[0].indexOf("_")+1) + i, "i1");
				}
				Thread thread = new Thread(new Runnable() {
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						// Selects the board for slotNo first. The writes that follow carry no slot
						// in their OIDs and rely on this selection.
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						if(test){
							boolean setTest = true;
							// Entries are sent one per call, in HashMap order, which is
							// unspecified. The first failed write breaks the loop, so later
							// entries are not sent while earlier ones stay applied on the device.
							Object keySet[] = data.keySet().toArray();
							for(int i=0; i<keySet.length;i++){
								HashMap<String, String> temp = new HashMap<String, String>();
								temp.put(keySet[i].toString(), data.get(keySet[i]));
								boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
								// On success the cache gets the value without its one-letter
								// prefix, under the slot-prefixed key. For example, "i2" is stored
								// as "2", the value the checkbox reader treats as checked.
								if(!setTestOne){
									setTest = false;
									break;
								}
								else
									device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[i].toString(), data.get(keySet[i]).substring(1));
								// Reached only after a successful write. A failure leaves the loop
								// through break before this line, so setTest stays false.
								setTest = true;
							}
							final boolean setTestFinal = setTest;
							// The outcome is reported on the UI thread as device event 8 when
							// every entry succeeded, or 9 otherwise.
							if(!GuiDisplay.getDisplayInstance().isDisposed()){
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										if(setTestFinal)
											EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [" + al.bundle.getString("msg.txt12") + " - " + tiModuleString + "]", false);
										else
											EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("msg.txt12") + " - " + tiModuleString + "]", false);
									}
								});
							}
						}
						else{
							// A failed board selection is reported as event 9 without attempting
							// any write.
							if(!GuiDisplay.getDisplayInstance().isDisposed()){
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("msg.txt12") + " - " + tiModuleString + "]", false);
									}
								});
							}
						}
					}
				});
				thread.start(); 
				// Runs right after start() without waiting for the writes. It receives the same
				// checkbox array the handler just read.
				new Modular10GSystemAdditionlActions().display10GLoopTimer(tiModule.getParent().getShell(), device, slotNo, "_LOC", btLocAccLoopBack);
			}
		});
		// Same edit-rights rule as the reset button, evaluated once at build time.
		btApLocCnt.setEnabled(al.nmpClientMode?ClientLoginManager.getInstance().getDeviceDataEditRights():al.getAdminLoggedStatus());

		gd = new GridData ();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;

		grp = new Group (composite, SWT.NONE);
		grp.setText("Line port");
		grp.setLayoutData(gd);

		controlGl = new GridLayout();
		controlGl.makeColumnsEqualWidth = true;
		// Four equal columns. The table and the Apply button each span all four, so both fill the
		// group width.
		controlGl.numColumns = 4;
		controlGl.horizontalSpacing = 5;
		controlGl.verticalSpacing = 5;
		controlGl.marginHeight = 5;
		controlGl.marginWidth = 5;
		grp.setLayout(controlGl);

		controlGd = new GridData();
		controlGd.horizontalSpan = 4;		
		controlGd.grabExcessHorizontalSpace = true;
		controlGd.horizontalAlignment = SWT.FILL;

		Table lineContTab = new Table(grp, SWT.NONE);
		lineContTab.setHeaderVisible(true);
		lineContTab.setLinesVisible(true);
		for(int i=0; i<3;i++){
			tc = new TableColumn(lineContTab, SWT.CENTER);
			if(i!=0)
				tc.setText("X" + i + " - Line " + i + "    ");
			else
				tc.setText("  ");
		}

		// Two slots each, one per line port. Slots whose cache key is missing stay null and are
		// skipped when Apply builds its map.
		final Button btLinLoop[]   = new Button[2];
		final Button btLinVLHReset[]   = new Button[2];
		for(int i=0; i<tabTextControlLineFin.length; i++){
			TableItem ti = new TableItem(lineContTab, SWT.NONE);
			ti.setText(0,  tabTextControlLineFin[i]+ "    ");
			for(int j=0; j<2;j++){
				if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i]+ j)!=null){
					// Row 0 is the loopback and row 1 the reset. Both are checkboxes checked by a
					// cached "2", placed in column j+1.
					if(i==0){
						TableEditor editor = new TableEditor(lineContTab);
						btLinLoop[j] = new Button(lineContTab, SWT.CHECK);
						btLinLoop[j].pack();
						btLinLoop[j].setData("oid", tabKeysControlLineFin[i]+ j);
						editor.minimumWidth = btLinLoop[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btLinLoop[j], ti, j+1);
						if(device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i]+ j).equals("2"))
							btLinLoop[j].setSelection(true);
					}
					else if(i==1){
						TableEditor editor = new TableEditor(lineContTab);
						btLinVLHReset[j] = new Button(lineContTab, SWT.CHECK);
						btLinVLHReset[j].pack();
						btLinVLHReset[j].setData("oid", tabKeysControlLineFin[i]+ j);
						editor.minimumWidth = btLinVLHReset[j].getSize().x;
						editor.horizontalAlignment = SWT.CENTER;
						editor.setEditor(btLinVLHReset[j], ti, j+1);
						if(device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i]+ j).equals("2"))
							btLinVLHReset[j].setSelection(true);
					}
				}
				else
					ti.setText(j+1, "unknown");
			}
		}
		for(int i=0; i<lineContTab.getColumnCount(); i++)
			lineContTab.getColumn(i).pack();
		lineContTab.setLayoutData(controlGd);

		controlGd = new GridData();
		controlGd.grabExcessHorizontalSpace = true;
		controlGd.horizontalAlignment = SWT.FILL;
		controlGd.horizontalSpan = 4;

		Button btApLinCnt = new Button(grp, SWT.FLAT);
		btApLinCnt.setText(al.bundle.getString("global.buttonApply"));
		btApLinCnt.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				String tiModuleString = tiModule.getText();
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("msg.txt11") + " - " + tiModuleString + "]", false);
				final HashMap<String, String> data = new HashMap<String, String>();
				// For each port i there are up to two entries: the loopback OID and the reset OID,
				// each with i appended, carrying "i2" for checked and "i1" for unchecked. With
				// both ports present the map holds four entries.
				for(int i=0; i<2;i++){
					if(btLinLoop[i] != null && btLinLoop[i].getSelection())
						data.put(tabKeysControlLineFin[0].substring(tabKeysControlLineFin[0].indexOf("_")+1) + i, "i2");
					else if(btLinLoop[i] != null)
						data.put(tabKeysControlLineFin[0].substring(tabKeysControlLineFin[0].indexOf("_")+1) + i, "i1");
					if(btLinVLHReset[i] != null && btLinVLHReset[i].getSelection())
						data.put(tabKeysControlLineFin[1].substring(tabKeysControlLineFin[1].indexOf("_")+1) + i, "i2");
					else if(btLinVLHReset[i] != null)
						data.put(tabKeysControlLineFin[1].substring(tabKeysControlLineFin[1].indexOf("_")+1) + i, "i1");
				}
				Thread thread = new Thread(new Runnable() {
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						if(test){
							boolean setTest = true;
							Object keySet[] = data.keySet().toArray();
							for(int i=0; i<keySet.length;i++){
								HashMap<String, String> temp = new HashMap<String, String>();
								temp.put(keySet[i].toString(), data.get(keySet[i]));
								boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
								if(!setTestOne){
									setTest = false;
									break;
								}
								else
									device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[i].toString(), data.get(keySet[i]).substring(1));
								setTest = true;
							}
							final boolean setTestFinal = setTest;
							if(!GuiDisplay.getDisplayInstance().isDisposed()){
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										if(setTestFinal)
											EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [" + al.bundle.getString("msg.txt11") + " - " + tiModuleString + "]", false);
										else
											EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("msg.txt11") + " - " + tiModuleString + "]", false);
									}
								});
							}
						}
						else{
							if(!GuiDisplay.getDisplayInstance().isDisposed()){
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("msg.txt11") + " - " + tiModule.getText() + "]", false);
									}
								});
							}
						}
					}
				});
				thread.start();
				// Concatenates loopback then reset buttons, so indices 0-1 are btLinLoop and 2-3
				// are btLinVLHReset. Null slots for absent ports are copied as they are.
				Button[] loopButtons = new Button[btLinLoop.length + btLinVLHReset.length];
				for(int x = 0; x< btLinLoop.length; x++)
					loopButtons[x] = btLinLoop[x];
				for(int x = btLinLoop.length; x< btLinLoop.length + btLinVLHReset.length; x++)
					loopButtons[x] = btLinVLHReset[x - btLinLoop.length];
				new Modular10GSystemAdditionlActions().display10GLoopTimer(tiModule.getParent().getShell(), device, slotNo, "_LIN", loopButtons);
			}
		});
		btApLinCnt.setLayoutData(controlGd);
		btApLinCnt.setEnabled(al.nmpClientMode?ClientLoginManager.getInstance().getDeviceDataEditRights():al.getAdminLoggedStatus());

		//Other controls
		gd = new GridData ();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;

		grp = new Group (composite, SWT.NONE);
		grp.setText("Other controls");
		grp.setLayoutData(gd);

		controlGl = new GridLayout();
		controlGl.makeColumnsEqualWidth = false;
		// Six unequal columns take three label/button pairs per row. The four pairs built below
		// fill one row and start a second.
		controlGl.numColumns = 6;
		controlGl.horizontalSpacing = 15;
		controlGl.verticalSpacing = 5;
		controlGl.marginHeight = 5;
		controlGl.marginWidth = 5;
		grp.setLayout(controlGl);

		final String tabTextOthFinal[] = tabTextControlOthFin;
		final String tabKeyOthFinal[] = tabKeysControlOthFin;
		// Sized and looped to length - 1, so only the first four entries get a label and an Apply
		// button. "Leds off" and its key are not shown.
		Button btOthContTab[] = new Button[tabTextControlOthFin.length - 1];
		for(int i=0; i<tabTextControlOthFin.length - 1; i++){
			// Final copy of the loop index for the listener. It selects both the caption logged
			// and the key sent.
			final int j = i;
			controlGd = new GridData();
			Label l = new Label(grp, SWT.NONE);
			l.setText(tabTextControlOthFin[i]);
			l.setLayoutData(controlGd);

			controlGd = new GridData();
			btOthContTab[i] = new Button(grp, SWT.PUSH);
			btOthContTab[i].setText(al.bundle.getString("global.buttonApply"));
			btOthContTab[i].setLayoutData(controlGd);
			btOthContTab[i].setEnabled(al.nmpClientMode?ClientLoginManager.getInstance().getDeviceDataEditRights():al.getAdminLoggedStatus());
			btOthContTab[i].addSelectionListener(new SelectionAdapter(){
				public void widgetSelected(SelectionEvent e){
					String tiModuleString = tiModule.getText();
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, tabTextOthFinal[j] + " - " + tiModuleString + "...", false);
					final HashMap<String, String> data = new HashMap<String, String>();
					// Each command is a single "i2" write to its full OID with the slot prefix
					// stripped.
					data.put(tabKeyOthFinal[j].substring(tabKeyOthFinal[j].indexOf("_")+1), "i2");
					Thread thread = new Thread(new Runnable() {
						public void run() {
							DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
							boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
							if(test){
								// The result of this write is not checked and no success event is
								// logged. Only a failed board selection produces event 9.
								setter.setSELVEVIODeviceData(data, 2);
								// After a cold or warm reset (j 0 or 1) the module's
								// setActive10GSWMemoryBank call follows. The LED tests skip it.
								if(j==0 || j==1){
									setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid, 0x32);
								}
							}
							else{
								if(!GuiDisplay.getDisplayInstance().isDisposed()){
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {
											EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") +"[" + tabTextOthFinal[j] + " - " + tiModuleString + "]", false);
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

		ExpandItem item0 = new ExpandItem (myEx, SWT.NONE);
		item0.setText(al.bundle.getString("info.txt1159"));
		item0.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		item0.setControl(composite);
	}

	/**
	 * Builds the configuration pane: a Cais/Csf table with the laser auto-shutdown checkbox, and a
	 * Startup group with the client table, the line-port form and the DCC and module mode combos.
	 * One Apply button sits under the whole pane. Several controls are single bits inside a shared
	 * cached value, read with get10GBit and written with set10GBit. Apply collects four maps,
	 * sends them in a fixed order, and sends three trailing module commands only if every write
	 * succeeded.
	 */
	private void createConfiguration (CTabItem tiModule, ExpandBar myEx, DeviceObject device, int slotNo) {
		final String tabTextConfigClientFin[] = new String[]{"Laser auto shutdown"};
		// A prefix to which the port index 0 is appended when read and when written.
		final String tabKeysConfigClientFin[] = new String[]{"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".10.1.1.1.3." };

		final String tabTextStartClientFin[] = new String[]{"Port label", "Client Port Out of Service", "XFP OFF", "Protocol",
		"SONET(check) / SDH(uncheck) mode"};
		// Rows 1 and 2 share the prefix .10.2.1.1.3., with out of service at bit 0x02 and XFP off
		// at bit 0x04 of the same value. Apply updates the cache after row 1 so that row 2 starts
		// from the new value.
		final String tabKeysStartClientFin[] = new String[]{"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".10.3.1.1.3.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".10.2.1.1.3.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".10.2.1.1.3.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".10.2.1.1.4.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".10.2.1.1.6." };

		final String tabTextStartLineFin[] = new String[]{"Line 1 port label", "Line 1 Out Of Service", "Line 1 XFP Off", 
				"Line 1 SBS Suppression Tone", "Line 1 Laser outupt power [3 - 5]", "Line 1 ITU Channel",
				"Line 2 port label", "Line 2 Out Of Service", "Line 2 XFP Off", 
				"Line 2 SBS Suppression Tone", "Line 2 Laser outupt power [3 - 5]", "Line 2 ITU Channel"};
		final String tabKeysStartLineFin[] = new String[]{"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".10.3.2.1.3.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".10.2.2.2.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".10.2.3.1.3.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".10.2.3.1.3.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".10.2.4.1.6.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".10.2.4.1.7.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".10.3.2.1.3.1",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".10.2.2.6.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".10.2.3.1.3.1",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".10.2.3.1.3.1",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".10.2.4.1.6.1",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".10.2.4.1.7.1"};

		final String startOtherTxt[] = new String[]{"DCC Mode", "Module Mode"};
		// Both combos read and write the same key. DCC mode uses bits 0x06-0x08 and module mode
		// bits 0x02-0x04 of one value.
		final String startOtherKeys[] = new String[]{"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".10.4.1.2.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."
				+ Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".10.4.1.2.0"};

		Composite composite;
		GridLayout layout = new GridLayout();

		composite = new Composite (myEx, SWT.BORDER);
		layout.marginBottom = 5;
		layout.marginRight = 5;
		layout.marginTop = 5;
		layout.marginLeft = 5;
		layout.verticalSpacing = 10;
		composite.setLayout (layout);

		GridData gd = new GridData ();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;

		//Cais Csf
		Group grp = new Group (composite, SWT.NONE);
		grp.setText("Cais/Csf");
		grp.setLayoutData(gd);
		// FillLayout lets the single table fill the group.
		FillLayout fillLayout = new FillLayout();
		grp.setLayout(fillLayout);

		TableColumn tc;
		Table configCaisCsfTab = new Table(grp, SWT.NONE);
		configCaisCsfTab.setHeaderVisible(true);
		configCaisCsfTab.setLinesVisible(true);
		// Two columns: captions under an empty header, and S1 - Client 1.
		for(int i=0; i<2;i++){
			tc = new TableColumn(configCaisCsfTab, SWT.CENTER);
			if(i!=0)
				tc.setText("S" + i + " - Client " + i + "    ");
		}

		Button btLaserShutdonw[] = new Button[1];
		for(int i=0; i<1; i++){
			TableItem ti = new TableItem(configCaisCsfTab, SWT.NONE);
			ti.setText(0, tabTextConfigClientFin[0] + "    ");
			for(int j=0; j<1; j++){

				// Unlike the maintenance pane, the checkbox is created even without a cached
				// value, so Apply can always read it. It then simply starts unchecked.
				TableEditor editor = new TableEditor(configCaisCsfTab);
				btLaserShutdonw[j] = new Button(configCaisCsfTab, SWT.CHECK);
				btLaserShutdonw[j].pack();
				editor.minimumWidth = btLaserShutdonw[j].getSize().x;
				editor.horizontalAlignment = SWT.CENTER;
				editor.setEditor(btLaserShutdonw[j], ti, j+1);
				if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysConfigClientFin[0]+j)!=null){
					// Checked when get10GBit reports bit 0x00 of the cached value as 1.
					if( DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysConfigClientFin[0]+j), 0x00) == 1)
						btLaserShutdonw[j].setSelection(true);					
				}
			}
		}
		for(int i=0; i<configCaisCsfTab.getColumnCount(); i++)
			configCaisCsfTab.getColumn(i).pack();


		// STARTUP
		gd = new GridData ();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;

		grp = new Group (composite, SWT.NONE);
		grp.setText("Startup");
		grp.setLayoutData(gd);

		GridLayout configGl = new GridLayout();
		configGl.makeColumnsEqualWidth = true;
		configGl.numColumns = 1;
		configGl.horizontalSpacing = 5;
		configGl.verticalSpacing = 5;
		configGl.marginHeight = 5;
		configGl.marginWidth = 5;
		grp.setLayout(configGl);

		GridData configGd = new GridData();
		configGd.grabExcessHorizontalSpace = true;
		configGd.horizontalAlignment = SWT.FILL;

		//Start Local
		Table configStartLocalTab = new Table(grp, SWT.NONE);
		configStartLocalTab.setHeaderVisible(true);
		configStartLocalTab.setLinesVisible(true);
		for(int i=0; i<2;i++){
			tc = new TableColumn(configStartLocalTab, SWT.CENTER);
			if(i!=0)
				tc.setText("      S" + i + " - Client " + i + "       ");
			else
				tc.setText("    Client ports    ");
		}
		// One-element arrays keep the widgets reachable from the Apply listener. Index 0 is the
		// only client port.
		Text label[] = new Text[1];
		Button btOos[] = new Button[1];
		Button btSfpOff[] = new Button[1];
		CCombo cbProtocol[] = new CCombo[1];
		Button btSonet[] = new Button[1];
		for(int i=0; i<tabTextStartClientFin.length; i++){
			TableItem ti = new TableItem(configStartLocalTab, SWT.NONE);
			ti.setText(0, tabTextStartClientFin[i] + "    ");
			for(int j=0; j<1; j++){

				if(i==0 ){
					TableEditor editor = new TableEditor(configStartLocalTab);
					editor.grabHorizontal = true;
					label[j] = new Text(configStartLocalTab, SWT.NONE);
					// The port label is capped at 16 characters by the text widget. Apply sends
					// whatever it holds, prefixed with "s".
					label[j].setTextLimit(16);
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(label[j], ti, j+1);
					if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+j)!=null){
						label[j].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+j));
					}
				}
				else if(i == 1){
					TableEditor editor = new TableEditor(configStartLocalTab);
					btOos[j] = new Button(configStartLocalTab, SWT.CHECK);
					btOos[j].pack();
					editor.minimumWidth = btOos[j].getSize().x;
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(btOos[j], ti, j+1);
					// Checked when bit 0x02 of the shared cached value is 1. The XFP off row below
					// reads bit 0x04 of the same key.
					if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+j)!=null &&
							DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+j), 0x02) == 1)
						btOos[j].setSelection(true);
				}
				else if(i == 2){
					TableEditor editor = new TableEditor(configStartLocalTab);
					btSfpOff[j] = new Button(configStartLocalTab, SWT.CHECK);
					btSfpOff[j].pack();
					editor.minimumWidth = btSfpOff[j].getSize().x;
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(btSfpOff[j], ti, j+1);
					if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+j)!=null &&
							DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+j), 0x04) == 1)
						btSfpOff[j].setSelection(true);
				}
				else if(i == 3){
					TableEditor editor = new TableEditor(configStartLocalTab);
					cbProtocol[j] = new CCombo(configStartLocalTab, SWT.READ_ONLY);
					cbProtocol[j].setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_WHITE));
					cbProtocol[j].add("10GBE");
					cbProtocol[j].add("OC192");
					editor.grabHorizontal = true;
					editor.setEditor(cbProtocol[j], ti, j+1);
					if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+j)!=null){
						// A cached "7" shows 10GBE and "8" shows OC192. Any other present value
						// falls back to the 10GBE text, and a missing key leaves the combo empty.
						if( device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+j).equals("7"))
							cbProtocol[j].setText("10GBE");
						else if( device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+j).equals("8"))
							cbProtocol[j].setText("OC192");
						else
							cbProtocol[j].setText("10GBE");
					}
				}
				else if(i == 4){
					TableEditor editor = new TableEditor(configStartLocalTab);
					btSonet[j] = new Button(configStartLocalTab, SWT.CHECK);
					btSonet[j].pack();
					editor.minimumWidth = btSonet[j].getSize().x;
					editor.horizontalAlignment = SWT.CENTER;
					editor.setEditor(btSonet[j], ti, j+1);
					if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+j)!=null &&
							DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartClientFin[i]+j), 0x08) == 1)
						btSonet[j].setSelection(true);
				}

			}

		}		
		for(int i=0; i<configStartLocalTab.getColumnCount(); i++)
			configStartLocalTab.getColumn(i).pack();
		configStartLocalTab.setLayoutData(configGd);

		//Start Line
		configGd = new GridData ();
		configGd.grabExcessHorizontalSpace = true;
		configGd.horizontalAlignment = SWT.FILL;

		// Nested inside the Startup group, below the client table.
		Group lineGrp = new Group (grp, SWT.NONE);
		lineGrp.setText("Line port");
		lineGrp.setLayoutData(configGd);

		GridLayout lineStartGl = new GridLayout();
		// Four columns fit two label/control pairs per row, so the twelve line rows take six grid
		// rows. Automatic line switch and active line then share a seventh.
		lineStartGl.numColumns = 4;
		lineStartGl.makeColumnsEqualWidth = false;
		lineStartGl.horizontalSpacing = 15;
		lineStartGl.verticalSpacing = 5;
		lineStartGl.marginHeight = 5;
		lineStartGl.marginWidth = 5;
		lineGrp.setLayout(lineStartGl);

		Text txtLinStart[] = new Text[2];
		Button btLinStartOos[]  = new Button[2];
		Button btLinStartXfpOff[]  = new Button[2];
		Button btLinStartSbs[]  = new Button[2];
		Spinner spLinStart[] = new Spinner[2];
		Combo cbItuChannelLineStart[]   = new Combo[2];
		for(int i=0; i<tabTextStartLineFin.length; i++){
			GridData linStartGd = new GridData();
			Label l = new Label(lineGrp, SWT.NONE);
			l.setText(tabTextStartLineFin[i]);
			l.setLayoutData(linStartGd);

			linStartGd = new GridData();
			if(i==0 || i==6){
				linStartGd.widthHint = 100;
				txtLinStart[i/6] = new Text(lineGrp, SWT.BORDER);
				txtLinStart[i/6].setLayoutData(linStartGd);
				if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i])!=null)
					txtLinStart[i/6].setText(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]));
			}
			else if(i==1 || i==7){			
				btLinStartOos[i/7] = new Button(lineGrp, SWT.CHECK);
				btLinStartOos[i/7].setLayoutData(linStartGd);
				// Checked when bit 0x06 of the line's out-of-service value is 1.
				if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i])!=null &&
						DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 0x06) == 1)
					btLinStartOos[i/7].setSelection(true);	
			}
			else if(i==2 || i==8){
				btLinStartXfpOff[i/8] = new Button(lineGrp, SWT.CHECK);
				btLinStartXfpOff[i/8].setLayoutData(linStartGd);
				// XFP off is bit 0x0A and SBS, in the next branch, is bit 0x0E of one shared
				// per-line value.
				if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i])!=null &&
						DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 0x0A) == 1)
					btLinStartXfpOff[i/8].setSelection(true);		
			}
			else if(i==3 || i==9){
				btLinStartSbs[i/9] = new Button(lineGrp, SWT.CHECK);
				btLinStartSbs[i/9].setLayoutData(linStartGd);
				if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i])!=null && 
						DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]), 0x0E) == 1)
					btLinStartSbs[i/9].setSelection(true);	
			}
			else if(i==4 || i==10){
				linStartGd.widthHint = 70;
				// The spinner holds tenths. With one decimal digit, the range 30-50 displays 3.0
				// to 5.0.
				spLinStart[i/10] = new Spinner(lineGrp, SWT.BORDER);
				spLinStart[i/10].setLayoutData(linStartGd);
				spLinStart[i/10].setDigits(1);
				spLinStart[i/10].setMinimum(30);
				spLinStart[i/10].setMaximum(50);
				spLinStart[i/10].setIncrement(1);
				spLinStart[i/10].setSelection(30);
				spLinStart[i/10].setLayoutData(linStartGd);
				if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartLineFin[i])){
					int val;
					try{
						// Converts the cached power to spinner units by subtracting 188 and adding
						// 30, so a cached 200 gives 42, shown as 4.2. SWT adjusts values outside
						// 30-50 into range, and a non-numeric value falls back to 30.
						val = Integer.parseInt(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]));
						val-=188;
						int newVal = 30 + val;
						spLinStart[i/10].setSelection(newVal);
					}catch(Exception e){
						spLinStart[i/8].setSelection(30);
					}
				}
			}
			else if(i==5 || i==11){
				cbItuChannelLineStart[i/11]   = new Combo(lineGrp, SWT.BORDER | SWT.READ_ONLY);
				cbItuChannelLineStart[i/11].setItems(items);
				// The module-type string is looked up under .7.1.2.1.2. with instance i/9, which
				// is 0 for i=5 and 1 for i=11. It is matched against four exact spellings.
				cbItuChannelLineStart[i/11].setLayoutData(linStartGd);
				// the ITU channel can only be chosen for tunable line modules
				if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".7.1.2.1.2." + (i/9)) &&
						(device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".7.1.2.1.2." + (i/9)).indexOf("TLH")!=-1||
						device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".7.1.2.1.2." + (i/9)).indexOf("tlh")!=-1||
						device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".7.1.2.1.2." + (i/9)).indexOf("Tunable")!=-1||
						device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".7.1.2.1.2." + (i/9)).indexOf("tunable")!=-1))
					cbItuChannelLineStart[i/11].setEnabled(true);
				else
					cbItuChannelLineStart[i/11].setEnabled(false);

				// Only an enabled combo is preselected. A cached channel n selects index n-1, so 1
				// picks C15.00, and a non-numeric value picks the first entry. An out-of-range
				// index is ignored by Combo, leaving no selection.
				if(cbItuChannelLineStart[i/11].isEnabled() && device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey(tabKeysStartLineFin[i])) {
					try{
						int selection = Integer.parseInt(device.getDeviceHashMapDataSNMP().get(tabKeysStartLineFin[i]));
						cbItuChannelLineStart[i/11].select(selection - 1);
					}catch(Exception e){
						cbItuChannelLineStart[i/11].select(0);
					}
				}
			}
		}

		//Automatic line switch
		Label l = new Label(lineGrp, SWT.NONE);
		l.setText("Automatic line switch");
		l.setLayoutData(new GridData());

		Button btAutoLineSwitch = new Button(lineGrp, SWT.CHECK);
		btAutoLineSwitch.setLayoutData(new GridData());
		if( device.getDeviceHashMapDataSNMP() != null && 
				device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + 
						Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".10.2.2.6.0") != null &&
						DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + 
								Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".10.2.2.6.0"), 0x04) == 1)
			btAutoLineSwitch.setSelection(true);

		//Active line
		l = new Label(lineGrp, SWT.NONE);
		l.setText("Active Line (1/uncheck - 2/check)");
		l.setLayoutData(new GridData());

		Button btActiveLine = new Button(lineGrp, SWT.CHECK);
		btActiveLine.setLayoutData(new GridData());
		if( device.getDeviceHashMapDataSNMP() != null && 
				device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + 
						Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".10.2.2.7.0") != null &&
						DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get("slot" + slotNo + "_.1.3.6.1.4.1." + 
								Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".10.2.2.7.0"), 0x00) == 1)
			btActiveLine.setSelection(true);

		//Start Other
		configGd = new GridData ();
		configGd.grabExcessHorizontalSpace = true;
		configGd.horizontalAlignment = SWT.FILL;

		Group otherGrp = new Group (grp, SWT.NONE);
		otherGrp.setText("Other");
		otherGrp.setLayoutData(configGd);

		GridLayout otherStartGl = new GridLayout();
		otherStartGl.numColumns = 2;
		otherStartGl.makeColumnsEqualWidth = false;
		otherStartGl.horizontalSpacing = 15;
		otherStartGl.verticalSpacing = 5;
		otherStartGl.marginHeight = 5;
		otherStartGl.marginWidth = 5;
		otherGrp.setLayout(otherStartGl);

		// Two unequal columns give each combo its own row beside its caption.
		Combo cbOtherStart[] = new Combo[startOtherTxt.length];
		for(int i=0; i<startOtherTxt.length; i++){
			GridData startGd = new GridData();
			l = new Label(otherGrp, SWT.NONE);
			l.setText(startOtherTxt[i]);
			l.setLayoutData(startGd);

			startGd = new GridData();
			cbOtherStart[i] = new Combo(otherGrp, SWT.BORDER | SWT.READ_ONLY);
			if(i==0){
				cbOtherStart[i].add("No DCC");
				cbOtherStart[i].add("Terminal line 1");
				cbOtherStart[i].add("Terminal line 2");
				cbOtherStart[i].add("Terminal line 1&2");
				if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey(startOtherKeys[i])){
					if( DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 0x06) == 0 &&
							DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 0x07) == 0 &&
							DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 0x08) == 0)
						cbOtherStart[i].select(0);
					else if( DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 0x06) == 1 &&
							DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 0x07) == 0 &&
							DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 0x08) == 0)
						cbOtherStart[i].select(1);
					else if( DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 0x06) == 0 &&
							DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 0x07) == 1 &&
							DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 0x08) == 0)
						cbOtherStart[i].select(2);
					else if( DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 0x06) == 1 &&
							DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 0x07) == 1 &&
							DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 0x08) == 0)
						cbOtherStart[i].select(3);
				}

			}
			else if(i==1){
				cbOtherStart[i].add("Dual - unprotected");
				cbOtherStart[i].add("Single - line protected");
				cbOtherStart[i].add("Single - regenerator");
				if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey(startOtherKeys[i])){
					// Decodes bits 0x02, 0x03 and 0x04: 0,0,0 selects Dual - unprotected, 1,0,0
					// Single - line protected, and 0,1,0 Single - regenerator. Other mixes leave
					// no selection.
					if( DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 0x02) == 0 &&
							DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 0x03) == 0 &&
							DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 0x04) == 0)
						cbOtherStart[i].select(0);
					else if(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 0x02) == 1 &&
							DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 0x03) == 0 &&
							DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 0x04) == 0)
						cbOtherStart[i].select(1);
					else if( DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 0x02) == 0 &&
							DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 0x03) == 1 &&
							DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 0x04) == 0)
						cbOtherStart[i].select(2);
				}
			}

			cbOtherStart[i].setLayoutData(startGd);
		}

		final String tabKeysLocalFinal[] = tabKeysStartClientFin;
		final String tabKeysLineFinal[] = tabKeysStartLineFin;
		final String tabKeysConfigClientFinal[] = tabKeysConfigClientFin;
		// Sits directly in the pane composite, after the Cais/Csf and Startup groups, and applies
		// the controls of both.
		Button btApLocStart = new Button(composite, SWT.FLAT);
		btApLocStart.setText(al.bundle.getString("global.buttonApply"));
		btApLocStart.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				String tiModuleString = tiModule.getText();
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [" + al.bundle.getString("info.txt368") + ", Cais-Csf - " + tiModuleString + "]", false);
				final HashMap<String, String> data = new HashMap<String, String>();
				for(int j=0; j<tabKeysLocalFinal.length; j++){
					for(int i=0; i<1; i++){
						// The port label is sent as "s" plus its text. Each row is added only when
						// its key is in the cache, so rows never read are left out of the map.
						if(j==0 && device.getDeviceHashMapDataSNMP().containsKey(tabKeysLocalFinal[j]+i))
							data.put(tabKeysLocalFinal[j].substring(tabKeysLocalFinal[j].indexOf("_")+1) + i, "s" + label[i].getText());
						else if(j==1 && device.getDeviceHashMapDataSNMP().containsKey(tabKeysLocalFinal[j]+i)){
							// Bit 0x02 is set or cleared in the cached value, queued with prefix
							// "u", and written back to the cache at once. Row j==2 then reads this
							// new value, so the map's single entry for the shared key ends up
							// carrying both bits.
							if(btOos[i].getSelection()){
								String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysLocalFinal[j]+i), 0x02, 1);
								data.put(tabKeysLocalFinal[j].substring(tabKeysLocalFinal[j].indexOf("_")+1) + i, "u" + tmp);
								device.getDeviceHashMapDataSNMP().put(tabKeysLocalFinal[j]+i, tmp);
							}
							else{
								String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysLocalFinal[j]+i), 0x02, 0);
								data.put(tabKeysLocalFinal[j].substring(tabKeysLocalFinal[j].indexOf("_")+1) + i, "u" + tmp);
								device.getDeviceHashMapDataSNMP().put(tabKeysLocalFinal[j]+i, tmp);
							}
						}
						else if(j==2 && device.getDeviceHashMapDataSNMP().containsKey(tabKeysLocalFinal[j]+i)){
							if(btSfpOff[i].getSelection()){
								String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysLocalFinal[j]+i), 0x04, 1);
								data.put(tabKeysLocalFinal[j].substring(tabKeysLocalFinal[j].indexOf("_")+1) + i, "u" + tmp);
								device.getDeviceHashMapDataSNMP().put(tabKeysLocalFinal[j]+i, tmp);
							}
							else{
								String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysLocalFinal[j]+i), 0x04, 0);
								data.put(tabKeysLocalFinal[j].substring(tabKeysLocalFinal[j].indexOf("_")+1) + i, "u" + tmp);
								device.getDeviceHashMapDataSNMP().put(tabKeysLocalFinal[j]+i, tmp);
							}
						}
						else if(j==3 && device.getDeviceHashMapDataSNMP().containsKey(tabKeysLocalFinal[j]+i)){
							// Index 0 sends 7 and index 1 sends 8, the same codes the reader maps
							// to 10GBE and OC192. With no selection nothing is queued.
							if(cbProtocol[i].getSelectionIndex() == 0){
								data.put(tabKeysLocalFinal[j].substring(tabKeysLocalFinal[j].indexOf("_")+1) + i, "u7");
							}
							else if(cbProtocol[i].getSelectionIndex() == 1){
								data.put(tabKeysLocalFinal[j].substring(tabKeysLocalFinal[j].indexOf("_")+1) + i, "u8");
							}
						}
						else if(j==4 && device.getDeviceHashMapDataSNMP().containsKey(tabKeysLocalFinal[j]+i)){
							// The SONET bit is queued but not written into the cache here. The
							// cache receives it from the send loop only if that write succeeds.
							if(btSonet[i].getSelection()){
								data.put(tabKeysLocalFinal[j].substring(tabKeysLocalFinal[j].indexOf("_")+1) + i, "u" + DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysLocalFinal[j]+i), 0x08, 1));
							}
							else{
								data.put(tabKeysLocalFinal[j].substring(tabKeysLocalFinal[j].indexOf("_")+1) + i, "u" + DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysLocalFinal[j]+i), 0x08, 0));
							}
						}
					}
				}
				final HashMap<String, String> data1 = new HashMap<String, String>();
				for(int i=0; i<tabKeysLineFinal.length; i++){
					if(i==0 || i==6)
						data1.put(tabKeysLineFinal[i].substring(tabKeysLineFinal[i].indexOf("_")+1) , "s" + txtLinStart[i/6].getText());
					else if(i==1 || i==7){
						if(btLinStartOos[i/7].getSelection()){
							String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysLineFinal[i]), 0x06, 1);
							data1.put(tabKeysLineFinal[i].substring(tabKeysLineFinal[i].indexOf("_")+1), "u" + tmp);
							device.getDeviceHashMapDataSNMP().put(tabKeysLineFinal[i], tmp);
						}
						else{
							String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysLineFinal[i]), 0x06, 0);
							data1.put(tabKeysLineFinal[i].substring(tabKeysLineFinal[i].indexOf("_")+1), "u" + tmp);
							device.getDeviceHashMapDataSNMP().put(tabKeysLineFinal[i], tmp);
						}
					}
					else if(i==2 || i==8){
						if(btLinStartXfpOff[i/8].getSelection()){
							String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysLineFinal[i]), 0x0A, 1);
							data1.put(tabKeysLineFinal[i].substring(tabKeysLineFinal[i].indexOf("_")+1), "u" + tmp);
							device.getDeviceHashMapDataSNMP().put(tabKeysLineFinal[i], tmp);
						}
						else{
							String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysLineFinal[i]), 0x0A, 0);
							data1.put(tabKeysLineFinal[i].substring(tabKeysLineFinal[i].indexOf("_")+1), "u" + tmp);
							device.getDeviceHashMapDataSNMP().put(tabKeysLineFinal[i], tmp);
						}
					}
					else if(i==3 || i==9){
						if(btLinStartSbs[i/9].getSelection()){
							String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysLineFinal[i]), 0x0E, 1);
							data1.put(tabKeysLineFinal[i].substring(tabKeysLineFinal[i].indexOf("_")+1), "u" + tmp);
							device.getDeviceHashMapDataSNMP().put(tabKeysLineFinal[i], tmp);
						}
						else{
							String tmp = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysLineFinal[i]), 0x0E, 0);
							data1.put(tabKeysLineFinal[i].substring(tabKeysLineFinal[i].indexOf("_")+1), "u" + tmp);
							device.getDeviceHashMapDataSNMP().put(tabKeysLineFinal[i], tmp);
						}
					}
					else if(i==4 || i==10){
						// Inverse of the read conversion: spinner 42 (shown as 4.2) sends "i200",
						// and the minimum 30 sends "i188".
						int val = spLinStart[i/10].getSelection() - 30 + 188;
						data1.put(tabKeysLineFinal[i].substring(tabKeysLineFinal[i].indexOf("_")+1), "i" + val);
					}
					else if((i==5 || i==11) && cbItuChannelLineStart[i/11].isEnabled()){
						int val = cbItuChannelLineStart[i/11].getSelectionIndex() + 1;
						data1.put(tabKeysLineFinal[i].substring(tabKeysLineFinal[i].indexOf("_")+1), "u" + val);
					}
				}
				final HashMap<String, String> data2 = new HashMap<String, String>();
				for(int j=0; j<tabKeysConfigClientFinal.length; j++){
					for(int i=0; i<1; i++){
						// Bit 0x00 is applied to the cached value and queued. The cache is updated
						// only later by the send loop, after a successful write.
						if(btLaserShutdonw[i].getSelection())
							data2.put(tabKeysConfigClientFinal[j].substring(tabKeysConfigClientFinal[j].indexOf("_")+1) + i, "u" + DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysConfigClientFinal[j]+i), 0x00, 1));	
						else
							data2.put(tabKeysConfigClientFinal[j].substring(tabKeysConfigClientFinal[j].indexOf("_")+1) + i, "u" + DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(tabKeysConfigClientFinal[j]+i), 0x00, 0));
					}
				}

				final HashMap<String, String> data3 = new HashMap<String, String>();
				for(int i=0; i<startOtherKeys.length; i++){
					if(i == 0){
						// Starts from the cached value so the other bits survive, then forces the
						// three DCC bits to the combo's pattern. With no selection, d stays the
						// cached value and is resent unchanged.
						String d = device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]);
						if(cbOtherStart[i].getSelectionIndex() == 0){
							d = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 0x06, 0);
							d = DeviceGetSetDataSNMP.set10GBit(d, 0x07, 0);
							d = DeviceGetSetDataSNMP.set10GBit(d, 0x08, 0);
						}
						else if(cbOtherStart[i].getSelectionIndex() == 1){
							d = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 0x06, 1);
							d = DeviceGetSetDataSNMP.set10GBit(d, 0x07, 0);
							d = DeviceGetSetDataSNMP.set10GBit(d, 0x08, 0);
						}
						else if(cbOtherStart[i].getSelectionIndex() == 2){
							d = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 0x06, 0);
							d = DeviceGetSetDataSNMP.set10GBit(d, 0x07, 1);
							d = DeviceGetSetDataSNMP.set10GBit(d, 0x08, 0);
						}
						else if(cbOtherStart[i].getSelectionIndex() == 3){
							d = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 0x06, 1);
							d = DeviceGetSetDataSNMP.set10GBit(d, 0x07, 1);
							d = DeviceGetSetDataSNMP.set10GBit(d, 0x08, 0);
						}
						data3.put(startOtherKeys[i].substring(startOtherKeys[i].indexOf("_")+1), "u" + d);
						// Cached before the module mode branch runs, because i==1 reads the same
						// key and must keep the DCC bits just set. The map's entry for this key is
						// then replaced with both fields.
						device.getDeviceHashMapDataSNMP().put(startOtherKeys[i], d);
					}
					else if(i == 1){
						String d = device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]);
						if(cbOtherStart[i].getSelectionIndex() == 0){
							d = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 0x02, 0);
							d = DeviceGetSetDataSNMP.set10GBit(d, 0x03, 0);
							d = DeviceGetSetDataSNMP.set10GBit(d, 0x04, 0);
						}
						else if(cbOtherStart[i].getSelectionIndex() == 1){
							d = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 0x02, 1);
							d = DeviceGetSetDataSNMP.set10GBit(d, 0x03, 0);
							d = DeviceGetSetDataSNMP.set10GBit(d, 0x04, 0);
						}
						else if(cbOtherStart[i].getSelectionIndex() == 2){
							d = DeviceGetSetDataSNMP.set10GBit(device.getDeviceHashMapDataSNMP().get(startOtherKeys[i]), 0x02, 0);
							d = DeviceGetSetDataSNMP.set10GBit(d, 0x03, 1);
							d = DeviceGetSetDataSNMP.set10GBit(d, 0x04, 0);
						}
						data3.put(startOtherKeys[i].substring(startOtherKeys[i].indexOf("_")+1), "u" + d);
						device.getDeviceHashMapDataSNMP().put(startOtherKeys[i], d);	
					}

				}
				String key = "slot" + slotNo + "_.1.3.6.1.4.1." + 
						Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".10.2.2.6.0";
				if(btAutoLineSwitch.getSelection()){
					String tmp = DeviceGetSetDataSNMP.set10GBit((String) device.getDeviceHashMapDataSNMP().get(key), 0x04, 0x01);
					data3.put(key.substring(key.indexOf("_") + 1), "u" + tmp);
					device.getDeviceHashMapDataSNMP().put(key, tmp);
				}
				else{
					String tmp = DeviceGetSetDataSNMP.set10GBit((String) device.getDeviceHashMapDataSNMP().get(key), 0x04, 0x00);
					data3.put(key.substring(key.indexOf("_") + 1), "u" + DeviceGetSetDataSNMP.set10GBit((String) device.getDeviceHashMapDataSNMP().get(key), 0x04, 0x00));
					device.getDeviceHashMapDataSNMP().put(key, tmp);
				}
				key = "slot" + slotNo + "_.1.3.6.1.4.1." + 
						Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".10.2.2.7.0";
				// Bit 0x00 of the active-line value is queued without a cache update. The send
				// loop caches it on success.
				if(btActiveLine.getSelection()){
					data3.put(key.substring(key.indexOf("_") + 1), "u" + DeviceGetSetDataSNMP.set10GBit((String) device.getDeviceHashMapDataSNMP().get(key), 0x00, 0x01));
				}
				else{
					data3.put(key.substring(key.indexOf("_") + 1), "u" + DeviceGetSetDataSNMP.set10GBit((String) device.getDeviceHashMapDataSNMP().get(key), 0x00, 0x00));
				}
				// Sends data (client startup), data1 (line startup), data2 (laser shutdown) and
				// data3 (modes and line switch) in that order, one entry per call. A failure stops
				// its map and skips every later map. Entries already sent stay applied on the
				// device.
				Thread thread = new Thread(new Runnable() {
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						if(test){

							boolean setTest = true;
							Object keySet[] = data.keySet().toArray();
							for(int i=0; i<keySet.length;i++){
								HashMap<String, String> temp = new HashMap<String, String>();
								temp.put(keySet[i].toString(), data.get(keySet[i]));
								boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
								if(!setTestOne){
									setTest = false;
									break;
								}
								else
									device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[i].toString(), data.get(keySet[i]).substring(1));
								setTest = true;
							}

							if(setTest){
								keySet = data1.keySet().toArray();
								for(int i=0; i<keySet.length;i++){
									HashMap<String, String> temp = new HashMap<String, String>();
									temp.put(keySet[i].toString(), data1.get(keySet[i]));
									boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
									if(!setTestOne){
										setTest = false;
										break;
									}
									else
										device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[i].toString(), data1.get(keySet[i]).substring(1));
									setTest = true;
								}
							}
							if(setTest){
								keySet = data2.keySet().toArray();
								for(int i=0; i<keySet.length;i++){
									HashMap<String, String> temp = new HashMap<String, String>();
									temp.put(keySet[i].toString(), data2.get(keySet[i]));
									boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
									if(!setTestOne){
										setTest = false;
										break;
									}
									else
										device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[i].toString(), data2.get(keySet[i]).substring(1));
									setTest = true;
								}
							}
							if(setTest){
								keySet = data3.keySet().toArray();
								for(int i=0; i<keySet.length;i++){
									HashMap<String, String> temp = new HashMap<String, String>();
									temp.put(keySet[i].toString(), data3.get(keySet[i]));
									boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
									if(!setTestOne){
										setTest = false;
										break;
									}
									else
										device.getDeviceHashMapDataSNMP().put("slot" + slotNo + "_" + keySet[i].toString(), data3.get(keySet[i]).substring(1));
									setTest = true;
								}
							}

							// Runs only after every entry in all four maps succeeded. It makes
							// three more "i2" writes, the last to the same OID as the maintenance
							// pane's Module cold reset, then calls setActive10GSWMemoryBank. Their
							// results are not checked and do not change the reported outcome.
							if(setTest){
									HashMap<String, String> dataX = new HashMap<String, String>();
									dataX.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".10.257.0", "i2");
									setter.setSELVEVIODeviceData(dataX, 2);
									dataX.clear();
									dataX.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".6.1.1.10.0", "i2");
									setter.setSELVEVIODeviceData(dataX, 2);
									dataX.clear();
									dataX.put(".1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid + "." + 0x32 + ".6.1.5.2.0", "i2");
									setter.setSELVEVIODeviceData(dataX, 2);
									dataX.clear();
									setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid, 0x32);
							}

							// The result is logged on the UI thread as event 8 or 9, naming the
							// startup and Cais-Csf sections and the module tab.
							final boolean setTestFinal = setTest;
							if(!GuiDisplay.getDisplayInstance().isDisposed()){
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										if(setTestFinal)
											EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [" + al.bundle.getString("info.txt368") + ", Cais-Csf - " + tiModuleString + "]", false);
										else
											EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("info.txt368") + ", Cais-Csf - " + tiModuleString + "]", false);
									}
								});
							}
						}
						else{
							if(!GuiDisplay.getDisplayInstance().isDisposed()){
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [" + al.bundle.getString("info.txt368") + ", Cais-Csf - " + tiModuleString + "]", false);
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
		// Same edit-rights rule as the other Apply buttons, evaluated once when the pane is built.
		btApLocStart.setEnabled(al.nmpClientMode?ClientLoginManager.getInstance().getDeviceDataEditRights():al.getAdminLoggedStatus());


		// The last item added, so the configuration pane sits at the bottom of the expand bar.
		ExpandItem item0 = new ExpandItem (myEx, SWT.NONE);
		item0.setText(al.bundle.getString("info.txt369_1"));
		item0.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		item0.setControl(composite);
	}
}
