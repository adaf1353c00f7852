package com.selvevio.device.modular10GSystem;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.gui.GuiApplicationMain;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class Modular10GSystemCTabModule_pm1008pc {

    /**
     * Each entry is a display string for one channel. The list is in ascending frequency order,
     * with steps of 0.05 THz from 191,500 to 196,100 THz, and it uses decimal commas as written.
     */
    String[] items = { "C15.00: 1565,496nm/191,500THz", "C15.50: 1565,087nm/191,550THz", 
			"C16.00: 1564,679nm/191,600THz","C16.50: 1564,271nm/191,650THz","C17.00: 1563,863nm/191,700THz","C17.50: 1563,455nm/191,750THz",
			"C18.00: 1563,047nm/191,800THz","C18.50: 1562,640nm/191,850THz","C19.00: 1562,233nm/191,900THz","C19.50: 1561,826nm/191,950THz",
			"C20.00: 1561,419nm/192,000THz","C20.50: 1561,013nm/192,050THz","C21.00: 1560,606nm/192,100THz","C21.50: 1560,200nm/192,150THz",
			"C22.00: 1559,794nm/192,200THz","C22.50: 1559,389nm/192,250THz","C23.00: 1558,983nm/192,300THz","C23.50: 1558,578nm/192,350THz",
			"C24.00: 1558,173nm/192,400THz","C24.50: 1557,768nm/192,450THz","C25.00: 1557,363nm/192,500THz","C25.50: 1556,959nm/192,550THz",
			"C26.00: 1556,555nm/192,600THz","C26.50: 1556,151nm/192,650THz","C27.00: 1555,747nm/192,700THz","C27.50: 1555,343nm/192,750THz",
			"C28.00: 1554,940nm/192,800THz","C28.50: 1554,537nm/192,850THz","C29.00: 1554,134nm/192,900THz","C29.50: 1553,731nm/192,950THz",
			"C30.00: 1553,329nm/193,000THz","C30.50: 1552,926nm/193,050THz","C31.00: 1552,524nm/193,100THz","C31.50: 1552,122nm/193,150THz",
			"C32.00: 1551,721nm/193,200THz","C32.50: 1551,319nm/193,250THz","C33.00: 1550,918nm/193,300THz","C33.50: 1550,517nm/193,350THz",
			"C34.00: 1550,116nm/193,400THz","C34.50: 1549,715nm/193,450THz","C35.00: 1549,315nm/193,500THz","C35.50: 1548,915nm/193,550THz",
			"C36.00: 1548,515nm/193,600THz","C36.50: 1548,115nm/193,650THz","C37.00: 1547,715nm/193,700THz","C37.50: 1547,316nm/193,750THz",
			"C38.00: 1546,917nm/193,800THz","C38.50: 1546,518nm/193,850THz","C39.00: 1546,119nm/193,900THz","C39.50: 1545,720nm/193,950THz",
			"C40.00: 1545,322nm/194,000THz","C40.50: 1544,924nm/194,050THz","C41.00: 1544,526nm/194,100THz","C41.50: 1544,128nm/194,150THz",
			"C42.00: 1543,730nm/194,200THz","C42.50: 1543,333nm/194,250THz","C43.00: 1542,936nm/194,300THz","C43.50: 1542,539nm/194,350THz",
			"C44.00: 1542,142nm/194,400THz","C44.50: 1541,746nm/194,450THz","C45.00: 1541,349nm/194,500THz","C45.50: 1540,953nm/194,550THz",
			"C46.00: 1540,557nm/194,600THz","C46.50: 1540,162nm/194,650THz","C47.00: 1539,766nm/194,700THz","C47.50: 1539,371nm/194,750THz",
			"C48.00: 1538,976nm/194,800THz","C48.50: 1538,581nm/194,850THz","C49.00: 1538,186nm/194,900THz","C49.50: 1537,792nm/194,950THz",
			"C50.00: 1537,397nm/195,000THz","C50.50: 1537,003nm/195,050THz","C51.00: 1536,609nm/195,100THz","C51.50: 1536,216nm/195,150THz",
			"C52.00: 1535,822nm/195,200THz","C52.50: 1535,429nm/195,250THz","C53.00: 1535,036nm/195,300THz","C53.50: 1534,643nm/195,350THz",
			"C54.00: 1534,250nm/195,400THz","C54.50: 1533,858nm/195,450THz","C55.00: 1533,465nm/195,500THz","C55.50: 1533,073nm/195,550THz",
			"C56.00: 1532,681nm/195,600THz","C56.50: 1532,290nm/195,650THz","C57.00: 1531,898nm/195,700THz","C57.50: 1531,507nm/195,750THz",
			"C58.00: 1531,116nm/195,800THz","C58.50: 1530,725nm/195,850THz","C59.00: 1530,334nm/195,900THz","C59.50: 1529,944nm/195,950THz",
			"C60.00: 1529,553nm/196,000THz","C60.50: 1529,163nm/196,050THz","C61.00: 1528,773nm/196,100THz"};

    ApplicationLogic al = ApplicationLogic
			.getApplicationLogicInstance();

    public void createModuleDetails(CTabFolder moduleTabFolder,
			CTabItem tiModule, DeviceObject device, int slotNo) {
		// V_SCROLL lets the stacked sections scroll when their combined height exceeds the tab.
		ExpandBar expandBar = new ExpandBar(moduleTabFolder, SWT.V_SCROLL);
		expandBar.setSpacing(2);
		expandBar.setBackground(expandBar.getDisplay().getSystemColor(
				SWT.COLOR_WHITE));

		// The order of these calls sets the order of the sections in the expand bar, because each
		// one appends its own ExpandItem.
		createAlarms(expandBar, device, slotNo);			
		createMonitoring(tiModule, expandBar, device, slotNo);		
		createMaintenance(tiModule, expandBar, device, slotNo);		
		createConfiguration(tiModule, expandBar, device, slotNo);		
		createAddDrop(tiModule, expandBar, device, slotNo);		

		// The tab shows the expand bar only once it is set as the control. This is done after all
		// sections are built.
		tiModule.setControl(expandBar); // at last add the expand bar into the
										// CTabItem!
	}


    private void createAlarms(ExpandBar expandBar,
			DeviceObject device, int slotNo) {
		// Every key below embeds this module number, so changing it changes the SNMP data lookup
		// for every alarm on the page.
		int moduleOid = 47; // PM1008-PC OID
		String[] tabTextLocalAlarm = { al.bundle.getString("info.txt774"),
				al.bundle.getString("info.txt775"),
				al.bundle.getString("info.txt776"),
				al.bundle.getString("info.txt371"),
				al.bundle.getString("info.txt372"),
				al.bundle.getString("info.txt77"),
				al.bundle.getString("info.txt78"),
				al.bundle.getString("info.txt373"),
				al.bundle.getString("info.txt239"),
				al.bundle.getString("info.txt777"),
				al.bundle.getString("info.txt374"),
				al.bundle.getString("info.txt375") };

		// Each entry is a key prefix that ends with a dot, and the client index 0..7 is appended
		// at lookup time. For example, with slotNo 3 and j 0 the first key becomes
		// "slot3_.1.3.6.1.4.1." + entOid + ".47.2.2.3.8.1.2.0". This array must stay index-aligned
		// with tabTextLocalAlarm, which has 12 entries each, because row i reads key i.
		String[] tabKeysLocalAlarm = {
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.2.3.8.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.2.3.8.1.3.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.2.3.8.1.6.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.2.3.8.1.7.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.2.3.8.1.9.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.2.3.8.1.10.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.2.3.8.1.11.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.2.3.8.1.17.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.2.3.16.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.2.3.16.1.5.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.2.3.72.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.2.3.72.1.12."

		};

		// The first two captions are literal English text, while the rest come from the resource
		// bundle.
		String[] tabTextLineAlarm = { "Line RX CDR status", "Line TX CDR status",
				al.bundle.getString("info.txt778"),
				al.bundle.getString("info.txt779"),
				al.bundle.getString("info.txt780"),
				al.bundle.getString("info.txt379"),
				al.bundle.getString("info.txt380"),
				al.bundle.getString("info.txt77_1"),
				al.bundle.getString("info.txt78_1"),
				al.bundle.getString("info.txt382"),
				al.bundle.getString("info.txt383"),
				al.bundle.getString("info.txt389"),
				al.bundle.getString("info.txt390"),
				al.bundle.getString("info.txt398")

		};

		// These are line-side prefixes built the same way as the local ones, but only indices 0
		// and 1 are appended. This array must stay index-aligned with tabTextLineAlarm, which has
		// 14 entries each.
		String[] tabKeysLineAlarm = {
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.3.3.211.1.4.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.3.3.211.1.7.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.3.3.7.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.3.3.7.1.3.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.3.3.7.1.6.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.3.3.7.1.7.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.3.3.7.1.9.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.3.3.7.1.10.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.3.3.7.1.11.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.3.3.128.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.3.3.128.1.3.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.3.3.128.1.4.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.3.3.128.1.5.",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.3.3.133.1.17."

		};

		String[] tabTextOtherAlarm = { al.bundle.getString("info.txt81"),
				al.bundle.getString("info.txt82") };
		// 2.1.3.0.15.0 (PM1008_pwrAlert1)
		// 2.1.3.0.16.0 (PM1008_pwrAlert2)

		String[] tabKeysOtherAlarm = {
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.1.3.0.15.0",
				"slot" + slotNo + "_.1.3.6.1.4.1."
						+ Modular10GSystemAdditionlActions.entOid + "."
						+ moduleOid + ".2.1.3.0.16.0" };

		Composite composite = new Composite(expandBar, SWT.BORDER);
		GridLayout layout = new GridLayout();
		layout.marginBottom = 5;
		layout.marginRight = 5;
		layout.marginTop = 5;
		layout.marginLeft = 5;
		layout.verticalSpacing = 10;
		composite.setLayout(layout);
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		Group grp = new Group(composite, SWT.NONE);
		// The group titles are formed by joining two bundle strings with a space.
		grp.setText(al.bundle.getString("info.txt76") + " " +al.bundle.getString("info.txt76_1"));
		grp.setLayoutData(gd);
		GridLayout gl = new GridLayout();
		gl.makeColumnsEqualWidth = true;
		gl.numColumns = 1;
		gl.horizontalSpacing = 5;

		gl.verticalSpacing = 5;
		gl.marginHeight = 5;
		gl.marginWidth = 5;
		grp.setLayout(gl);
		GridData localGd = new GridData();
		localGd.grabExcessHorizontalSpace = true;
		localGd.horizontalAlignment = SWT.FILL;
		// Each table is given its GridData only after packing, and that GridData lets the table
		// stretch horizontally inside its group.
		Table localIntTab = new Table(grp, SWT.NONE);
		localIntTab.setHeaderVisible(true);
		localIntTab.setLinesVisible(true);
		// first column holds the row captions and has no header text
		for (int i = 0; i < 9; i++) {
			TableColumn tc = new TableColumn(localIntTab, SWT.CENTER);
			if (i != 0) {
				tc.setText("C" + i + " - "+"Client "+i+"    ");
			}
		}
		for (int i = 0; i < tabTextLocalAlarm.length; i++) {
			TableItem ti = new TableItem(localIntTab, SWT.NONE);
			// The trailing spaces widen the packed caption column.
			ti.setText(0, tabTextLocalAlarm[i]+"    ");
			// The key index j starts at 0, but the cell goes into column j+1 because column 0
			// holds the row caption.
			for (int j = 0; j < 8; j++) {

				// A cell is only coloured when the map exists and holds the key. "1" paints the
				// cell green, "2" paints it red, and any other value writes "unknown". A missing
				// map or key also writes "unknown", so a cell is never left blank.
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(
								tabKeysLocalAlarm[i] + j) != null) {
					if (device.getDeviceHashMapDataSNMP()
							.get(tabKeysLocalAlarm[i] + j).equals("1")) {
						ti
								.setBackground(j + 1,
										GuiApplicationMain.cPastelLightGreen);
					} else if (device.getDeviceHashMapDataSNMP().get(
							tabKeysLocalAlarm[i] + j).equals("2")) {
						ti.setBackground(j + 1,
								GuiApplicationMain.cPastelLightRed);
					} else {
						ti.setText(j + 1, "unknown");
					}
				} else {
					ti.setText(j + 1, "unknown");
				}
			}
		}
		// The columns are packed after all rows are filled so that each width fits the longest
		// caption or "unknown" text.
		for (int i = 0; i < localIntTab.getColumnCount(); i++) {
			localIntTab.getColumn(i).pack();
		}
		localIntTab.setLayoutData(localGd);

		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		grp = new Group(composite, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt79") + " " +al.bundle.getString("info.txt76_1"));
		grp.setLayoutData(gd);
		GridLayout gl2 = new GridLayout();
		gl2.makeColumnsEqualWidth = true;
		gl2.numColumns = 1;
		gl2.horizontalSpacing = 5;

		gl2.verticalSpacing = 5;
		gl2.marginHeight = 5;
		gl2.marginWidth = 5;
		
		grp.setLayout(gl2);
		GridData lineGd = new GridData();
		lineGd.grabExcessHorizontalSpace = true;
		lineGd.horizontalAlignment = SWT.FILL;
		Table lineIntTab = new Table(grp, SWT.NONE);
		lineIntTab.setHeaderVisible(true);
		lineIntTab.setLinesVisible(true);
		// There are 3 columns, one caption column plus 2 lines. This count is paired with j < 2
		// below.
		for (int i = 0; i < 3; i++) {
			TableColumn tc = new TableColumn(lineIntTab, SWT.CENTER);
			if (i != 0) {
				tc.setText("X" + i + " - "+"Line "+i+"    ");				
			}
		}
		for (int i = 0; i < tabTextLineAlarm.length; i++) {
			TableItem ti = new TableItem(lineIntTab, SWT.NONE);
			ti.setText(0, tabTextLineAlarm[i]+"    ");
			for (int j = 0; j < 2; j++) {

				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(
								tabKeysLineAlarm[i] + j) != null) {
					if (device.getDeviceHashMapDataSNMP()
							.get(tabKeysLineAlarm[i] + j).equals("1")) {
						ti
								.setBackground(j + 1,
										GuiApplicationMain.cPastelLightGreen);
					} else if (device.getDeviceHashMapDataSNMP().get(
							tabKeysLineAlarm[i] + j).equals("2")) {
						ti.setBackground(j + 1,
								GuiApplicationMain.cPastelLightRed);
					} else {
						ti.setText(j + 1, "unknown");
					}
				} else {
					ti.setText(j + 1, "unknown");
				}
			}
		}
		for (int i = 0; i < lineIntTab.getColumnCount(); i++) {
			lineIntTab.getColumn(i).pack();
		}
		lineIntTab.setLayoutData(lineGd);

		// 'other Alarms'
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		grp = new Group(composite, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt80") + " " +al.bundle.getString("info.txt83"));
		grp.setLayoutData(gd);
		GridLayout gl3 = new GridLayout();
		gl3.makeColumnsEqualWidth = false;
		// With 4 columns, each alarm uses a text label and an indicator label, so two alarms fit
		// side by side in one row.
		gl3.numColumns = 4;
		gl3.horizontalSpacing = 15;
		gl3.verticalSpacing = 5;
		gl3.marginHeight = 5;
		gl3.marginWidth = 5;
		grp.setLayout(gl3);
		for (int i = 0; i < tabTextOtherAlarm.length; i++) {
			gd = new GridData();
			Label lTxt = new Label(grp, SWT.NONE);
			lTxt.setText(tabTextOtherAlarm[i]);
			lTxt.setLayoutData(gd);
			gd = new GridData();
			// The width hint keeps the coloured indicator a small fixed swatch even when the label
			// has no text.
			gd.widthHint = 17;
			Label lInf = new Label(grp, SWT.NONE);

			// If the map is missing or has no entry for the key, the indicator label is left empty
			// with no colour. The table cells above write "unknown" in that case instead.
			if (device.getDeviceHashMapDataSNMP() != null
					&& device.getDeviceHashMapDataSNMP().get(tabKeysOtherAlarm[i]) != null) {
				if (device.getDeviceHashMapDataSNMP()
						.get(tabKeysOtherAlarm[i]).equals("1")) {
					lInf
							.setBackground(GuiApplicationMain.cPastelLightGreen);
				} else if (device.getDeviceHashMapDataSNMP().get(
						tabKeysOtherAlarm[i]).equals("2")) {
					lInf.setBackground(GuiApplicationMain.cPastelLightRed);
				} else {
					lInf.setText("unknown");
				}
			}
			lInf.setLayoutData(gd);
		}
		ExpandItem alarmsItem = new ExpandItem(expandBar, SWT.NONE);
		alarmsItem.setText(al.bundle.getString("info.txt83"));
		// The height is computed only after every group has been added. An ExpandItem does not
		// size itself, so computing it earlier would clip the content.
		alarmsItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		alarmsItem.setControl(composite);
	}

}
