/*
 * Builds the SWT detail view for one module of a modular 10G chassis. The view is an ExpandBar
 * with alarm, monitoring, maintenance and configuration sections, set as the control of the
 * module's tab. Every value shown is read from the device's cached SNMP map under a slot-prefixed
 * key, "slot"+slotNo+"_" followed by an enterprise OID, so the view shows whatever that cache held
 * when it was built. The Apply buttons for the maintenance check boxes and for the configuration
 * section turn widget state into a map of unprefixed OIDs with a one-letter type tag. On a
 * background thread they select the slot's board, write the map, update the cached entries on
 * success and post a result event back on the UI thread.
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
import org.eclipse.swt.widgets.Spinner;

/**
 * Has no per-module state in fields. Each call to createModuleDetails builds fresh widgets, and
 * each listener captures the device, slot number and widget arrays of its own call.
 */
public class Modular10GSystemCTabModule_pm1001rr {
	
	/**
	 * Entries for the ITU channel combos, running from C15.00 to C61.00 in half steps. The
	 * selected index is the device's channel value minus one, so device value 1 selects the first
	 * entry and 93 selects the last.
	 */
	String[] items = new String[] { "C15.00: 1565,496nm/191,500THz", "C15.50: 1565,087nm/191,550THz", "C16.00: 1564,679nm/191,600THz", "C16.50: 1564,271nm/191,650THz", "C17.00: 1563,863nm/191,700THz", "C17.50: 1563,455nm/191,750THz", "C18.00: 1563,047nm/191,800THz", "C18.50: 1562,640nm/191,850THz", "C19.00: 1562,233nm/191,900THz", "C19.50: 1561,826nm/191,950THz", "C20.00: 1561,419nm/192,000THz", "C20.50: 1561,013nm/192,050THz", "C21.00: 1560,606nm/192,100THz", "C21.50: 1560,200nm/192,150THz", "C22.00: 1559,794nm/192,200THz", "C22.50: 1559,389nm/192,250THz", "C23.00: 1558,983nm/192,300THz", "C23.50: 1558,578nm/192,350THz", "C24.00: 1558,173nm/192,400THz", "C24.50: 1557,768nm/192,450THz", "C25.00: 1557,363nm/192,500THz", "C25.50: 1556,959nm/192,550THz", "C26.00: 1556,555nm/192,600THz", "C26.50: 1556,151nm/192,650THz", "C27.00: 1555,747nm/192,700THz", "C27.50: 1555,343nm/192,750THz", "C28.00: 1554,940nm/192,800THz", "C28.50: 1554,537nm/192,850THz", "C29.00: 1554,134nm/192,900THz", "C29.50: 1553,731nm/192,950THz", "C30.00: 1553,329nm/193,000THz", "C30.50: 1552,926nm/193,050THz", "C31.00: 1552,524nm/193,100THz", "C31.50: 1552,122nm/193,150THz", "C32.00: 1551,721nm/193,200THz", "C32.50: 1551,319nm/193,250THz", "C33.00: 1550,918nm/193,300THz", "C33.50: 1550,517nm/193,350THz", "C34.00: 1550,116nm/193,400THz", "C34.50: 1549,715nm/193,450THz", "C35.00: 1549,315nm/193,500THz", "C35.50: 1548,915nm/193,550THz", "C36.00: 1548,515nm/193,600THz", "C36.50: 1548,115nm/193,650THz", "C37.00: 1547,715nm/193,700THz", "C37.50: 1547,316nm/193,750THz", "C38.00: 1546,917nm/193,800THz", "C38.50: 1546,518nm/193,850THz", "C39.00: 1546,119nm/193,900THz", "C39.50: 1545,720nm/193,950THz", "C40.00: 1545,322nm/194,000THz", "C40.50: 1544,924nm/194,050THz", "C41.00: 1544,526nm/194,100THz", "C41.50: 1544,128nm/194,150THz", "C42.00: 1543,730nm/194,200THz", "C42.50: 1543,333nm/194,250THz", "C43.00: 1542,936nm/194,300THz", "C43.50: 1542,539nm/194,350THz", "C44.00: 1542,142nm/194,400THz", "C44.50: 1541,746nm/194,450THz", "C45.00: 1541,349nm/194,500THz", "C45.50: 1540,953nm/194,550THz", "C46.00: 1540,557nm/194,600THz", "C46.50: 1540,162nm/194,650THz", "C47.00: 1539,766nm/194,700THz", "C47.50: 1539,371nm/194,750THz", "C48.00: 1538,976nm/194,800THz", "C48.50: 1538,581nm/194,850THz", "C49.00: 1538,186nm/194,900THz", "C49.50: 1537,792nm/194,950THz", "C50.00: 1537,397nm/195,000THz", "C50.50: 1537,003nm/195,050THz", "C51.00: 1536,609nm/195,100THz", "C51.50: 1536,216nm/195,150THz", "C52.00: 1535,822nm/195,200THz", "C52.50: 1535,429nm/195,250THz", "C53.00: 1535,036nm/195,300THz", "C53.50: 1534,643nm/195,350THz", "C54.00: 1534,250nm/195,400THz", "C54.50: 1533,858nm/195,450THz", "C55.00: 1533,465nm/195,500THz", "C55.50: 1533,073nm/195,550THz", "C56.00: 1532,681nm/195,600THz", "C56.50: 1532,290nm/195,650THz", "C57.00: 1531,898nm/195,700THz", "C57.50: 1531,507nm/195,750THz", "C58.00: 1531,116nm/195,800THz", "C58.50: 1530,725nm/195,850THz", "C59.00: 1530,334nm/195,900THz", "C59.50: 1529,944nm/195,950THz", "C60.00: 1529,553nm/196,000THz", "C60.50: 1529,163nm/196,050THz", "C61.00: 1528,773nm/196,100THz" };
	
	/**
	 * Shared application singleton. It supplies the resource bundle for all visible text, plus the
	 * client-mode flag and login state that decide whether Apply buttons are enabled.
	 */
	ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
	
	/** 
	 * Fills the module CTabItem with alarms, monitoring, maintenance and configuration sections
	 * 
	 * @param moduleTabFolder 	parent CTabFolder
	 * @param tiModule 			module CTabItem
	 * @param device 			instance of DeviceObject
	 * @param slotNo 			slot number of the module
	 */
	public void createModuleDetails(final CTabFolder moduleTabFolder, final CTabItem tiModule, final DeviceObject device, int slotNo)
	{
		//------------------------------------------	
		// create and setup ExpandBar
		//------------------------------------------
		ExpandBar expandBar = new ExpandBar(moduleTabFolder, SWT.V_SCROLL);
		// V_SCROLL lets the bar scroll when the expanded sections are taller than the tab, and the
		// white background gives a uniform look behind the bordered section composites.
		expandBar.setSpacing(2);
		expandBar.setBackground(expandBar.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		
		//------------------------------------------	
		// create and setup ExpandItems
		//------------------------------------------
		createAlarms(expandBar, device, slotNo);
		// Each helper appends one ExpandItem to the bar, so the call order here is the order the
		// sections appear in, from Alarms first to Configuration last.
		createMonitoring(expandBar, device, slotNo);
		// The maintenance and configuration sections also receive the tab item, because their
		// listeners read its text at click time to label event messages.
		createMaintenance(tiModule, expandBar, device, slotNo);
		createConfiguration(tiModule, expandBar, device, slotNo);
		
		//------------------------------------------	
		// set expBar as tiModule control
		//------------------------------------------	
		tiModule.setControl(expandBar);			
	}

	// add alarms
	private void createAlarms(ExpandBar expandBar, DeviceObject device, int slotNo)
	{
		
		// The section content must be a child of the ExpandBar itself, because
		// ExpandItem.setControl accepts only controls whose parent is the bar.
		Composite composite = new Composite(expandBar, SWT.BORDER);
		GridLayout layout = new GridLayout();
		layout.marginBottom = 5;
		layout.marginRight = 5;
		layout.marginTop = 5;
		layout.marginLeft = 5;
		layout.verticalSpacing = 10;
		composite.setLayout(layout);
		// This GridData makes the group stretch across the whole section width. A new instance is
		// created for each group because SWT layout data objects must not be shared between
		// controls.
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		
		Group grp = new Group(composite, SWT.NONE);
		// The group title is built from two bundle strings joined by a space, so it follows the
		// active locale.
		grp.setText(al.bundle.getString("info.txt76")+" "+al.bundle.getString("info.txt76_1"));
		grp.setLayoutData(gd);
		GridLayout localGl = new GridLayout();
		localGl.makeColumnsEqualWidth = false;
		// Each alarm uses two cells, a text label and a colour indicator, so four columns place
		// two alarms per row.
		localGl.numColumns = 4;
		localGl.horizontalSpacing = 20;
		localGl.verticalSpacing = 10;
		localGl.marginHeight = 5;
		localGl.marginWidth = 5;
		grp.setLayout(localGl);
		
		// The labels and keysLoc are parallel arrays: entry i of one belongs to entry i of the
		// other. The loop runs over the label array's length, so adding an alarm needs a matching
		// key at the same position.
		String labelsLoc[] = { al.bundle.getString("info.txt76")+" RX CDR status", 
				al.bundle.getString("info.txt76")+" TX CDR status", 
				al.bundle.getString("info.txt76")+" "+al.bundle.getString("info.txt76_2"), 
				al.bundle.getString("info.txt76")+" "+al.bundle.getString("info.txt76_3"), 
				al.bundle.getString("info.txt76")+" "+al.bundle.getString("info.txt76_4"), 
				al.bundle.getString("info.txt77"), 
				al.bundle.getString("info.txt78"),
				al.bundle.getString("info.txt76")+" "+al.bundle.getString("info.txt76_5"), 
				};
		
		// The keys use the same form as the cached SNMP map. For slot 3 the first one reads
		// "slot3_.1.3.6.1.4.1." followed by entOid and ".8.2.2.3.19.3.0", which keeps the values
		// of different slots apart in one map.
		String keysLoc[] = { "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.2.3.19.3.0", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.2.3.19.6.0", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.2.3.8.1.0", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.2.3.8.2.0", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.2.3.8.5.0", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.2.3.8.9.0", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.2.3.8.10.0", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.2.3.19.4.0", 
			};
		
		// Each pass adds a caption label and then an indicator label to the grid.
		for (int i = 0; i < labelsLoc.length; i++)
		{
			final GridData localGd = new GridData();
			Label label = new Label(grp, SWT.NONE);
			label.setText(labelsLoc[i]);
			label.setLayoutData(localGd);
			
			
			final GridData localGd2 = new GridData();
			// A fixed width hint of 17 turns the empty indicator label into a small coloured box
			// rather than a zero-width cell.
			localGd2.widthHint = 17;
			label = new Label(grp, SWT.NONE);
			// The indicator has three outcomes. A cached "1" paints it pastel green and a cached
			// "2" paints it pastel red. Any other cached value leaves it blank and uncoloured. A
			// missing map or a missing key makes it show the info.txt67 bundle text instead of a
			// colour.
			if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(keysLoc[i]) != null)
			{
				if (device.getDeviceHashMapDataSNMP().get(keysLoc[i]).equals("1"))
				{
					label.setBackground(GuiApplicationMain.cPastelLightGreen);
				}
				else if (device.getDeviceHashMapDataSNMP().get(keysLoc[i]).equals("2"))
				{
					label.setBackground(GuiApplicationMain.cPastelLightRed);
				}
			}
			else
				label.setText(al.bundle.getString("info.txt67"));
			label.setLayoutData(localGd2);
		}
		
		// A fresh GridData is needed because the previous one already belongs to the first group.
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		
		grp = new Group(composite, SWT.NONE);
		// The line-side group uses the same layout and indicator rules as the first group. Only
		// the title prefix and the OID branch change.
		grp.setText(al.bundle.getString("info.txt79")+" "+al.bundle.getString("info.txt76_1"));
		grp.setLayoutData(gd);
		GridLayout lineGl = new GridLayout();
		lineGl.makeColumnsEqualWidth = false;
		lineGl.numColumns = 4;
		lineGl.horizontalSpacing = 20;
		lineGl.verticalSpacing = 10;
		lineGl.marginHeight = 5;
		lineGl.marginWidth = 5;
		grp.setLayout(lineGl);
		
		String labelsLin[] = { al.bundle.getString("info.txt76")+" RX CDR status", 
				al.bundle.getString("info.txt76")+" TX CDR status", 
				al.bundle.getString("info.txt79")+" "+al.bundle.getString("info.txt76_2"), 
				al.bundle.getString("info.txt79")+" "+al.bundle.getString("info.txt76_3"), 
				al.bundle.getString("info.txt79")+" "+al.bundle.getString("info.txt76_4"), 
				al.bundle.getString("info.txt77_1"), 
				al.bundle.getString("info.txt78_1"),
				al.bundle.getString("info.txt79")+" "+al.bundle.getString("info.txt76_5"), 
				};
		
		// The line-side keys sit under the ".8.2.3.3" branch, while the first group's keys sit
		// under ".8.2.2.3". The sub-indexes differ too (27 and 7 here against 19 and 8), so the
		// two lists do not map one-to-one by a simple offset.
		String keysLin[] = { "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.3.3.27.3.0", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.3.3.27.6.0", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.3.3.7.1.0", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.3.3.7.2.0", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.3.3.7.5.0", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.3.3.7.9.0", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.3.3.7.10.0", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.3.3.27.4.0", 
			};
		
		// Same caption-plus-indicator loop as for the first group, with the same green, red, blank
		// and missing-value outcomes.
		for (int i = 0; i < labelsLin.length; i++)
		{
			final GridData localGd = new GridData();
			Label label = new Label(grp, SWT.NONE);
			label.setText(labelsLin[i]);
			label.setLayoutData(localGd);
			
			
			final GridData localGd2 = new GridData();
			localGd2.widthHint = 17;
			label = new Label(grp, SWT.NONE);
			if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(keysLin[i]) != null)
			{
				if (device.getDeviceHashMapDataSNMP().get(keysLin[i]).equals("1"))
				{
					label.setBackground(GuiApplicationMain.cPastelLightGreen);
				}
				else if (device.getDeviceHashMapDataSNMP().get(keysLin[i]).equals("2"))
				{
					label.setBackground(GuiApplicationMain.cPastelLightRed);
				}
			}
			else
				label.setText(al.bundle.getString("info.txt67"));
			label.setLayoutData(localGd2);
		}
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		
		// The third group holds two further alarms under the ".8.2.1.3.0" branch, still read with
		// the slot prefix.
		grp = new Group(composite, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt80"));
		grp.setLayoutData(gd);
		GridLayout othGl = new GridLayout();
		othGl.makeColumnsEqualWidth = false;
		othGl.numColumns = 4;
		othGl.horizontalSpacing = 20;
		othGl.verticalSpacing = 10;
		othGl.marginHeight = 5;
		othGl.marginWidth = 5;
		grp.setLayout(lineGl);
		
		String labelsOth[] = { al.bundle.getString("info.txt81"), 
				al.bundle.getString("info.txt82"), 
				};
		
		String keysOth[] = { "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.1.3.0.15.0", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.2.1.3.0.16.0", 
			};
		
		// The loop runs over two entries, which fill exactly one four-column row.
		for (int i = 0; i < labelsOth.length; i++)
		{
			final GridData localGd = new GridData();
			Label label = new Label(grp, SWT.NONE);
			label.setText(labelsOth[i]);
			label.setLayoutData(localGd);
			
			
			final GridData localGd2 = new GridData();
			localGd2.widthHint = 17;
			label = new Label(grp, SWT.NONE);
			if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(keysOth[i]) != null)
			{
				if (device.getDeviceHashMapDataSNMP().get(keysOth[i]).equals("1"))
				{
					label.setBackground(GuiApplicationMain.cPastelLightGreen);
				}
				else if (device.getDeviceHashMapDataSNMP().get(keysOth[i]).equals("2"))
				{
					label.setBackground(GuiApplicationMain.cPastelLightRed);
				}
			}
			else
				label.setText(al.bundle.getString("info.txt67"));
			label.setLayoutData(localGd2);
		}
		
		// The item height is measured from the composite after all three groups exist. Measuring
		// earlier would cut off the groups added later, because an ExpandItem does not resize
		// itself to its control.
		ExpandItem alarmsItem = new ExpandItem(expandBar, SWT.NONE);
		alarmsItem.setText(al.bundle.getString("info.txt83"));
		alarmsItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		alarmsItem.setControl(composite);
	}
	
	// add monitoring data
	private void createMonitoring(ExpandBar expandBar, DeviceObject device, int slotNo)
	{
		// The monitoring section shows resolved readings instead of colour indicators, laid out in
		// the same two-per-row grid.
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
		gd.horizontalAlignment = GridData.FILL;
		Group grp = new Group(composite, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt367"));
		grp.setLayoutData(gd);
		GridLayout localGl = new GridLayout();
		localGl.makeColumnsEqualWidth = false;
		localGl.numColumns = 4;
		localGl.horizontalSpacing = 20;
		localGl.verticalSpacing = 10;
		localGl.marginHeight = 5;
		localGl.marginWidth = 5;
		grp.setLayout(localGl);
		
		// The client side counts as tunable when the cached string under ".8.7.6.0" contains
		// "TLH", "tlh", "Tunable" or "tunable". Only these four spellings match, so "TUNABLE"
		// would not. The map is queried here without the null check used further down.
		boolean tunnableCLient=(device.getDeviceHashMapDataSNMP().containsKey("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.7.6.0")&&((device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.7.6.0")).indexOf("TLH")!=-1||(device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.7.6.0")).indexOf("tlh")!=-1||(device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.7.6.0")).indexOf("Tunable")!=-1||(device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.7.6.0")).indexOf("tunable")!=-1));

		
		// The second label depends on the tunable flag, but the second key below depends on it
		// too.
		String labelsLocM[] = { al.bundle.getString("info.txt76")+" XFP/FFI temp. [C]:", 
				tunnableCLient?
				(al.bundle.getString("info.txt76")+" XFP/FFI TLH "+al.bundle.getString("info.txt122")):
				(al.bundle.getString("info.txt76")+" XFP/FFI "+al.bundle.getString("info.txt85")),
				al.bundle.getString("info.txt76")+" XFP/FFI TX "+al.bundle.getString("info.txt86"), 
				al.bundle.getString("info.txt76")+" XFP/FFI RX "+al.bundle.getString("info.txt86") 
				};
		
		// An empty key marks a row to leave out. For a tunable client the second key is "", so the
		// loop below skips that row, label included, and only three readings are shown.
		String keysLocM[] = { "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.3.2.16.0", 
				tunnableCLient?"":"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.3.2.18.0", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.3.2.19.0", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.3.2.20.0" };
		
		for (int i = 0; i < labelsLocM.length; i++)
		{
			// This skip comes before any widget is created, so a skipped row leaves no gap in the
			// grid.
			if(keysLocM[i].equals(""))
				continue;
			final GridData localGd = new GridData();
			Label label = new Label(grp, SWT.NONE);
			label.setText(labelsLocM[i]);
			label.setLayoutData(localGd);
			
			final GridData localGd2 = new GridData();
			label = new Label(grp, SWT.NONE);
			// Values are drawn in blue so they stand apart from their captions.
			label.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
			if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(keysLocM[i]) != null)
			{
				// The resolver gets both the raw cached string and its full slot-prefixed key, so
				// it can format each reading by OID. When the value is absent, the info.txt67 text
				// is shown instead.
				label.setText(SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(keysLocM[i]), keysLocM[i]));
			}
			else
				label.setText(al.bundle.getString("info.txt67"));
			
			label.setLayoutData(localGd2);
		}
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		grp = new Group(composite, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt87"));
		grp.setLayoutData(gd);
		localGl = new GridLayout();
		localGl.makeColumnsEqualWidth = false;
		localGl.numColumns = 4;
		localGl.horizontalSpacing = 20;
		localGl.verticalSpacing = 10;
		localGl.marginHeight = 5;
		localGl.marginWidth = 5;
		grp.setLayout(localGl);
		
		// Same four-spelling tunable test for the line side, read from ".8.7.7.0".
		boolean tunnableLine=(device.getDeviceHashMapDataSNMP().containsKey("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.7.7.0")&&((device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.7.7.0")).indexOf("TLH")!=-1||(device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.7.7.0")).indexOf("tlh")!=-1||(device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.7.7.0")).indexOf("Tunable")!=-1||(device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.7.7.0")).indexOf("tunable")!=-1));

		String labelsLinM[] = { al.bundle.getString("info.txt79")+" XFP/FFI temp. [C]:", 
				tunnableLine?
				(al.bundle.getString("info.txt79")+" XFP/FFI TLH "+al.bundle.getString("info.txt122")):
				(al.bundle.getString("info.txt79")+" XFP/FFI "+al.bundle.getString("info.txt85")),
				al.bundle.getString("info.txt79")+" XFP/FFI TX "+al.bundle.getString("info.txt86"), 
				al.bundle.getString("info.txt79")+" XFP/FFI RX "+al.bundle.getString("info.txt86") };
		// The line-side readings come from the ".8.3.3" branch (24, 26, 27, 28), while the client
		// side uses ".8.3.2" (16, 18, 19, 20). The second key is emptied when the line side is
		// tunable.
		String keysLinM[] = { "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.3.3.24.0", 
				tunnableLine?"":"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.3.3.26.0", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.3.3.27.0", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.3.3.28.0" };
		
		// Same skip-and-resolve loop as for the client readings.
		for (int i = 0; i < labelsLinM.length; i++)
		{
			if(keysLinM[i].equals(""))
				continue;
			final GridData localGd = new GridData();
			Label label = new Label(grp, SWT.NONE);
			label.setText(labelsLinM[i]);
			label.setLayoutData(localGd);
			
			final GridData localGd2 = new GridData();
			label = new Label(grp, SWT.NONE);
			label.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
			if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(keysLinM[i]) != null)
			{
				label.setText(SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(keysLinM[i]), keysLinM[i]));
			}
			else
				label.setText(al.bundle.getString("info.txt67"));
			label.setLayoutData(localGd2);
		}
		
		// Sized after both groups are built, for the same reason as the alarms item.
		ExpandItem mesItem = new ExpandItem(expandBar, SWT.NONE);
		mesItem.setText(al.bundle.getString("info.txt88"));
		mesItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		mesItem.setControl(composite);		
	}
		
	// add maintenance
	private void createMaintenance(final CTabItem tiModule, ExpandBar expandBar, final DeviceObject device, final int slotNo)
	{


		// The maintenance section has check-box groups for both sides, each with its own Apply
		// button, plus a group of one-shot action buttons.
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
		gd.horizontalAlignment = GridData.FILL;
		Group grp = new Group(composite, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt76")+" "+al.bundle.getString("info.txt89"));
		grp.setLayoutData(gd);
		GridLayout localGl = new GridLayout();
		localGl.makeColumnsEqualWidth = false;
		localGl.numColumns = 4;
		localGl.horizontalSpacing = 20;
		localGl.verticalSpacing = 10;
		localGl.marginHeight = 5;
		localGl.marginWidth = 5;
		grp.setLayout(localGl);
		
		// Two check boxes per side. Their keys differ only in the sub-index (17 and 18 here, 25
		// and 26 on the line side).
		String labelsLocC[] = { al.bundle.getString("info.txt76")+" XFP/FFI "+al.bundle.getString("info.txt91"), 
				al.bundle.getString("info.txt76")+" XFP/FFI XFI "+al.bundle.getString("info.txt91") };
		
		String keysLocC[] = { "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.6.2.17.1.0", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.6.2.18.1.0" };
		
		// The array is final so the Apply listener can read the boxes' current states when it is
		// clicked.
		final Button btLocC[] = new Button[labelsLocC.length];
		
		for (int i = 0; i < labelsLocC.length; i++)
		{
			final GridData localGd = new GridData();
			Label label = new Label(grp, SWT.NONE);
			label.setText(labelsLocC[i]);
			label.setLayoutData(localGd);
			
			final GridData localGd2 = new GridData();
			if (i == 2)
				localGd2.horizontalSpan = 3;
			btLocC[i] = new Button(grp, SWT.CHECK);
			btLocC[i].setLayoutData(localGd2);
			// The full slot-prefixed OID is attached to each box under "oid", so code holding only
			// the widget can find its key.
			btLocC[i].setData("oid", keysLocC[i]);
			// A box starts checked only when the cached value is exactly "2". A missing or
			// different value leaves it unchecked.
			if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(keysLocC[i]) != null && device.getDeviceHashMapDataSNMP().get(keysLocC[i]).equals("2"))
				btLocC[i].setSelection(true);
		}
		
		GridData localGd = new GridData();
		localGd.grabExcessHorizontalSpace = true;
		localGd.horizontalSpan = 4;
		localGd.horizontalAlignment = GridData.CENTER;
		Button btApplyLoc = new Button(grp, SWT.PUSH);
		btApplyLoc.setText(al.bundle.getString("global.buttonApply"));
		// Builds the write from the current box states, without re-reading the device first.
		btApplyLoc.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// Reads the tab text at click time so the messages name the module as currently
				// labelled. It is copied into a final local for the inner runnables.
				final String tiModuleString= tiModule.getText();
				// A type-7 user event is logged before the write starts, so the log shows the
				// attempt even if the write later fails.
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36")+" ["+al.bundle.getString("msg.txt12")+" - "+tiModuleString+"]", false);
				// Each box becomes one entry: "i2" when checked and "i1" when not. The key drops
				// everything up to the first underscore, so "slot3_.1.3.6..." is sent as
				// ".1.3.6...", because the device is addressed by plain OID once the board is
				// selected.
				final HashMap<String, String> data = new HashMap<String, String>();
				for (int i = 0; i < keysLocC.length; i++)
				{
					if (btLocC[i].getSelection())
						data.put(keysLocC[i].substring(keysLocC[i].indexOf("_") + 1), "i2");
					else
						data.put(keysLocC[i].substring(keysLocC[i].indexOf("_") + 1), "i1");					
				}
				
				// The SNMP exchange runs on its own thread, so the click handler returns without
				// waiting for the device.
				Thread thread = new Thread(new Runnable()
				{				
					public void run()
					{
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						// The slot's board must be selected before the write. If that fails,
						// nothing is written and only the failure event is posted.
						boolean test= setter.set10GSystemSelectedBoardNo(slotNo);
						if(test)
						{
							final boolean testSet= setter.setSELVEVIODeviceData(data, 2);
							if(testSet)
							{
								// On success the cache is updated with the written values minus
								// their leading type letter. For example "i2" becomes "2", the
								// same bare form the box was first read from, so a rebuilt view
								// shows the new state.
								for (int i = 0; i < keysLocC.length; i++)
									device.getDeviceHashMapDataSNMP().put(keysLocC[i],data.get(keysLocC[i].substring(keysLocC[i].indexOf("_") + 1)).substring(1));
							}
							// The display can be gone by the time the write finishes, for example
							// after the application closed. syncExec on a disposed display would
							// throw, so the event is skipped then.
							if (!GuiDisplay.getDisplayInstance().isDisposed())
							{
								// syncExec runs the event on the UI thread and holds this worker
								// thread until it has run.
								GuiDisplay.getDisplayInstance().syncExec(new Runnable()
								{
									public void run()
									{
										// Type 8 reports success and type 9 failure. The bracketed
										// suffix repeats the local-side marker and the module name
										// from the earlier user event.
										if(testSet)
											EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+" ["+al.bundle.getString("msg.txt12")+" - "+tiModuleString+"]", false);
										else
											EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+al.bundle.getString("msg.txt12")+" - "+tiModuleString+"]", false);		
									}
								});
							}
						}
						else
						{
							// A failed board selection is reported with the same failure wording
							// as a failed write.
							if (!GuiDisplay.getDisplayInstance().isDisposed())
							{
								GuiDisplay.getDisplayInstance().syncExec(new Runnable()
								{
									public void run()
									{
										EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+al.bundle.getString("msg.txt12")+" - "+tiModuleString+"]", false);		
									}
								});
							}
						}
					}
				});
				// The timer below is opened right after start() on the UI thread, so it runs
				// alongside the write instead of after it.
				thread.start();
				// The "_LOC" suffix and both local check boxes are passed, so the timer works on
				// this side's boxes.
				new Modular10GSystemAdditionlActions().display10GLoopTimer(((Button) e.widget).getShell(), device, slotNo, "_LOC", btLocC[0], btLocC[1]);
			}
		});
		btApplyLoc.setLayoutData(localGd);
		// Enablement is decided once, when the view is built. In client mode it follows the
		// login's device edit rights, otherwise the admin login state; a later login change does
		// not update it.
		btApplyLoc.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
		
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		
		grp = new Group(composite, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt79")+" "+al.bundle.getString("info.txt89"));
		grp.setLayoutData(gd);
		GridLayout lineGl = new GridLayout();
		lineGl.makeColumnsEqualWidth = false;
		lineGl.numColumns = 4;
		lineGl.horizontalSpacing = 20;
		lineGl.verticalSpacing = 10;
		lineGl.marginHeight = 5;
		lineGl.marginWidth = 5;
		grp.setLayout(lineGl);
		
		String labelsLinC[] = { al.bundle.getString("info.txt79")+" XFP/FFI "+al.bundle.getString("info.txt91"), 
				al.bundle.getString("info.txt79")+" XFP/FFI XFI "+al.bundle.getString("info.txt91") };
		
		// The line-side maintenance keys mirror the local ones under the ".8.6.3" branch.
		String keysLinC[] = { "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.6.3.25.1.0", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.6.3.26.1.0" };
		
		// Final for the same reason as btLocC: the line Apply listener reads these boxes at click
		// time.
		final Button btLinC[] = new Button[labelsLinC.length];
		
		for (int i = 0; i < labelsLinC.length; i++)
		{
			final GridData localGd2 = new GridData();
			Label label = new Label(grp, SWT.NONE);
			label.setText(labelsLinC[i]);
			label.setLayoutData(localGd2);
			
			final GridData localGd3 = new GridData();
			if (i == 2)
				localGd3.horizontalSpan = 3;
			btLinC[i] = new Button(grp, SWT.CHECK);
			btLinC[i].setLayoutData(localGd3);
			btLinC[i].setData("oid", keysLinC[i]);
			// Same rule as the local side: a box is checked only for a cached "2".
			if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(keysLinC[i]) != null && device.getDeviceHashMapDataSNMP().get(keysLinC[i]).equals("2"))
				btLinC[i].setSelection(true);
		}
		
		final GridData lineGd = new GridData();
		lineGd.horizontalSpan = 4;
		lineGd.grabExcessHorizontalSpace = true;
		lineGd.horizontalAlignment = GridData.CENTER;
		// The line-side Apply follows the same log, build, select, write, cache and report
		// sequence as the local one.
		Button btApplyLin = new Button(grp, SWT.PUSH);
		btApplyLin.setText(al.bundle.getString("global.buttonApply"));
		btApplyLin.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				final String tiModuleString= tiModule.getText();
				// msg.txt11 here, against msg.txt12 on the local side, is the only thing telling
				// the two sides apart in the event text.
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36")+" ["+al.bundle.getString("msg.txt11")+" - "+tiModuleString+"]", false);
				final HashMap<String, String> data = new HashMap<String, String>();
				// Same mapping as the local side: "i2" for checked and "i1" for unchecked, with
				// the slot prefix stripped from each key.
				for (int i = 0; i < keysLinC.length; i++)
				{
					if (btLinC[i].getSelection())
						data.put(keysLinC[i].substring(keysLinC[i].indexOf("_") + 1), "i2");
					else
						data.put(keysLinC[i].substring(keysLinC[i].indexOf("_") + 1), "i1");
				}
				
				Thread thread = new Thread(new Runnable()
				{
					public void run()
					{
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						// If the board selection fails, the map is not sent.
						boolean test= setter.set10GSystemSelectedBoardNo(slotNo);
						if(test)
						{
							final boolean testSet= setter.setSELVEVIODeviceData(data, 2);
							if(testSet)
							{
								// The cache keeps the slot-prefixed key, while the value is taken
								// from the stripped one.
								for (int i = 0; i < keysLinC.length; i++)
									device.getDeviceHashMapDataSNMP().put(keysLinC[i],data.get(keysLinC[i].substring(keysLinC[i].indexOf("_") + 1)).substring(1));
							}
							if (!GuiDisplay.getDisplayInstance().isDisposed())
							{
								GuiDisplay.getDisplayInstance().syncExec(new Runnable()
								{
									public void run()
									{
										if(testSet)
											EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+" ["+al.bundle.getString("msg.txt11")+" - "+tiModuleString+"]", false);
										else
											EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+al.bundle.getString("msg.txt11")+" - "+tiModuleString+"]", false);
									}
								});
							}
						}
						else
						{
							// Same disposed-display guard as on the success path.
							if (!GuiDisplay.getDisplayInstance().isDisposed())
							{
								GuiDisplay.getDisplayInstance().syncExec(new Runnable()
								{
									public void run()
									{
										EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+al.bundle.getString("msg.txt11")+" - "+tiModuleString+"]", false);
									}
								});
							}
						}
					}
				});
				thread.start();
				// Passes "_LIN" and the line-side boxes to the same timer the local Apply opens.
				new Modular10GSystemAdditionlActions().display10GLoopTimer(((Button) e.widget).getShell(), device, slotNo, "_LIN", btLinC[0], btLinC[1]);
			}
		});
		btApplyLin.setLayoutData(lineGd);
		// Enabled under the same rule as the local Apply, evaluated once at build time.
		btApplyLin.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
		
		
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		grp = new Group(composite, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt92"));
		grp.setLayoutData(gd);
		GridLayout othGl = new GridLayout();
		othGl.makeColumnsEqualWidth = false;
		othGl.numColumns = 4;
		othGl.horizontalSpacing = 20;
		othGl.verticalSpacing = 10;
		othGl.marginHeight = 5;
		othGl.marginWidth = 5;
		grp.setLayout(othGl);
		
		// The "Other" group has five labelled actions, each with its own Apply push button.
		String labelsOthC[] = { al.bundle.getString("info.txt95"), 
				al.bundle.getString("info.txt96"), 
				al.bundle.getString("info.txt97"), 
				al.bundle.getString("info.txt98"), 
				al.bundle.getString("info.txt99"),
				};
		
		// These OIDs carry no slot prefix, so they go into the data map as they are. The slot
		// still takes effect through the board selection before each write.
		String keysOthC[] = { ".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.6.1.5.2.0", 
				".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.6.1.5.3.0", 
				".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.6.1.64.1.0", 
				".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.6.1.64.2.0", 
				".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.6.1.64.3.0" };
		
		// Sized five to match the five labels and keys.
		final Button btOthC[] = new Button[5];
		
		for (int i = 0; i < labelsOthC.length; i++)
		{
			// The loop index is copied into a final local because the anonymous listener must
			// capture a fixed value for its button.
			final int btIndex = i;
			final GridData localGd2 = new GridData();
			Label label = new Label(grp, SWT.NONE);
			label.setText(labelsOthC[i]);
			label.setLayoutData(localGd2);
			
			final GridData localGd3 = new GridData();
			btOthC[i] = new Button(grp, SWT.PUSH);
			btOthC[i].setLayoutData(localGd3);
			btOthC[i].setText(al.bundle.getString("global.buttonApply"));
			// Each action button gets the same build-time enablement rule as the Apply buttons.
			btOthC[i].setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
			btOthC[i].addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent e)
				{
					final String tiModuleString= tiModule.getText();
					// The user event uses the action's own label instead of a generic message.
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, labelsOthC[btIndex]+" - "+tiModuleString+"...", false);
					final HashMap<String, String> data = new HashMap<String, String>();
					// Each action writes a single "i2" to its one OID.
					data.put(keysOthC[btIndex], "i2");					
					Thread thread = new Thread(new Runnable()
					{
						public void run()
						{
							DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
							boolean test= setter.set10GSystemSelectedBoardNo(slotNo);
							// The write result is not checked here. No success event is posted and
							// no cache entry is updated, and only a failed board selection
							// produces a type-9 event.
							if(test)
								setter.setSELVEVIODeviceData(data, 2);
							else
							{
								if (!GuiDisplay.getDisplayInstance().isDisposed())
								{
									GuiDisplay.getDisplayInstance().syncExec(new Runnable()
									{
										public void run()
										{
											EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+"["+labelsOthC[btIndex]+" - "+tiModuleString+"]", false);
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
		
		// Sized after all three groups exist so that none is clipped.
		ExpandItem controlItem = new ExpandItem(expandBar, SWT.NONE);
		controlItem.setText(al.bundle.getString("info.txt1159"));
		controlItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		controlItem.setControl(composite);		

	}
		
	// add configuration
	private void createConfiguration(final CTabItem tiModule, ExpandBar expandBar, final DeviceObject device, final int slotNo)
	{
		// The configuration section has check boxes, a protocol combo and, for tunable sides,
		// channel and power controls, with one confirmed Apply for all of them.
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
		gd.horizontalAlignment = GridData.FILL;
		Group grp = new Group(composite, SWT.NONE);
		// Unlike the other titles, this one is a fixed literal and is not localized.
		grp.setText("Cais/Csf");
		grp.setLayoutData(gd);
		GridLayout cGl = new GridLayout();
		cGl.makeColumnsEqualWidth = false;
		cGl.numColumns = 4;
		cGl.horizontalSpacing = 20;
		cGl.verticalSpacing = 10;
		cGl.marginHeight = 5;
		cGl.marginWidth = 5;
		grp.setLayout(cGl);
		
		String labelsCais[] = { al.bundle.getString("info.txt76")+" "+al.bundle.getString("info.txt370"),
				al.bundle.getString("info.txt79")+" "+al.bundle.getString("info.txt370")
				};

		// Both entries are the same OID. The two check boxes stand for bits 0 and 1 of one cached
		// value, not two separate values.
		String keysCais[] = { "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.9.1.1.2.0", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.9.1.1.2.0" };
		
		// Final so the Apply listener can read both boxes.
		final Button btCais[] = new Button[2];
		
		GridData cGd = new GridData();
		cGd.grabExcessHorizontalSpace = false;
		Label label = new Label(grp, SWT.NONE);
		// Packed before its text is set, so the grid layout, not this pack, decides the final
		// label size.
		label.pack();
		label.setText(labelsCais[0]);
		label.setLayoutData(cGd);
		cGd = new GridData();
		cGd.grabExcessHorizontalSpace = false;
		cGd.horizontalAlignment = GridData.BEGINNING;
		btCais[0] = new Button(grp, SWT.CHECK);
		btCais[0].setLayoutData(cGd);
		// The first box starts checked when get10GBit reports 1 for bit 0 of the shared value.
		if(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(keysCais[0]),0)==1)
			btCais[0].setSelection(true);
		
		cGd = new GridData();
		cGd.grabExcessHorizontalSpace = false;
		label = new Label(grp, SWT.NONE);
		label.pack();
		label.setText(labelsCais[1]);
		label.setLayoutData(cGd);
		cGd = new GridData();
		cGd.grabExcessHorizontalSpace = false;
		cGd.horizontalAlignment = GridData.BEGINNING;
		btCais[1] = new Button(grp, SWT.CHECK);
		btCais[1].setLayoutData(cGd);
		// The second box reads bit 1 of the same value.
		if(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(keysCais[1]),1)==1)
			btCais[1].setSelection(true);

		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		grp = new Group(composite, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt368"));
		grp.setLayoutData(gd);
		cGl = new GridLayout();
		cGl.makeColumnsEqualWidth = false;
		cGl.numColumns = 4;
		cGl.horizontalSpacing = 20;
		cGl.verticalSpacing = 10;
		cGl.marginHeight = 5;
		cGl.marginWidth = 5;
		grp.setLayout(cGl);
		
		// The last label introduces the protocol combo, not a check box.
		String labelsC[] = { al.bundle.getString("info.txt76")+" XFP/FFI OFF:", 
				al.bundle.getString("info.txt76")+" SBS Suppression Tone:", 
				al.bundle.getString("info.txt79")+" XFP/FFI OFF:", 
				al.bundle.getString("info.txt79")+" SBS Suppression Tone:",
				al.bundle.getString("info.txt100")
				};
		
		// The keys come in pairs. Entries 0 and 1 share one OID and entries 2 and 3 share another,
		// with the "OFF" box on bit 0 and the "SBS Suppression Tone" box on bit 3 of that value.
		// Entry 4 holds the protocol code.
		String keysC[] = { "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.9.2.1.2.0", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.9.2.1.2.0", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.9.2.2.2.0", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.9.2.2.2.0", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.9.2.2.18.0" 
				};
		
		// Four slots are enough, because entry 4 becomes a combo and is never stored here.
		final Button btC[] = new Button[4];
		// Stays null until the loop reaches index 4.
		Combo cProtocolSel = null;
		
		for (int i = 0; i < labelsC.length; i++)
		{
			cGd = new GridData();
			cGd.grabExcessHorizontalSpace = false;
			label = new Label(grp, SWT.NONE);
			label.pack();
			label.setText(labelsC[i]);
			label.setLayoutData(cGd);
			cGd = new GridData();
			cGd.grabExcessHorizontalSpace = false;
			cGd.horizontalAlignment = GridData.BEGINNING;
			// The even pair members are "OFF" boxes, read from bit 0.
			if ((i == 0) || (i == 2))
			{
				btC[i] = new Button(grp, SWT.CHECK);
				btC[i].setLayoutData(cGd);
				if(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(keysC[i]),0)==1)
					btC[i].setSelection(true);
			}
			else if((i == 1) || (i == 3))
			{
				// The odd pair members are tone boxes, read from bit 3 of the same value their
				// partner uses.
				btC[i] = new Button(grp, SWT.CHECK);
				btC[i].setLayoutData(cGd);
				if(DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(keysC[i]),3)==1)
					btC[i].setSelection(true);
			}
			else if(i == 4)
			{
				// Spans the three remaining columns, so the combo finishes the row after its
				// label.
				cGd.horizontalSpan = 3;
				cProtocolSel = new Combo(grp, SWT.READ_ONLY);
				cProtocolSel.setLayoutData(cGd);
				// The five protocol choices are listed in index order 0 to 4, and their order is
				// fixed by the value mapping below and in Apply.
				cProtocolSel.add("9,953 Gb/s (OC192/STM64)");
				cProtocolSel.add("10,3125 Gb/s (10GbE LAN)");
				cProtocolSel.add("9,953 Gb/s (10GbE WAN)");
				cProtocolSel.add("10,518 Gb/s (10GFC)");
				cProtocolSel.add("10,709 Gb/s (G709)");
				// Cached codes map to indexes: "0", "1", "2" and "3" select entries 0 to 3, and
				// "5" selects entry 4. Any other value, or no value, leaves the combo with no
				// selection.
				if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(keysC[i]) != null && device.getDeviceHashMapDataSNMP().get(keysC[i]).equals("0"))
					cProtocolSel.select(0);
				else if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(keysC[i]) != null && device.getDeviceHashMapDataSNMP().get(keysC[i]).equals("1"))
					cProtocolSel.select(1);
				else if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(keysC[i]) != null && device.getDeviceHashMapDataSNMP().get(keysC[i]).equals("2"))
					cProtocolSel.select(2);
				else if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(keysC[i]) != null && device.getDeviceHashMapDataSNMP().get(keysC[i]).equals("3"))
					cProtocolSel.select(3);
				else if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().get(keysC[i]) != null && device.getDeviceHashMapDataSNMP().get(keysC[i]).equals("5"))
					cProtocolSel.select(4);
			}
		}
		
		// A final alias lets the Apply listener use the combo that was assigned inside the loop.
		final Combo cProtocolSelFin = cProtocolSel;
		
		// One-element arrays act as final holders, so the listener can capture widgets that may
		// never be created. They stay null when the side is not tunable, and Apply checks for
		// that.
		final Combo cbItuChannelStartClient[]=new Combo[1];
		final Spinner spOutputPowerStartClient[]=new Spinner[1];
			
		// The channel and power rows appear only when the client-side string under ".8.7.6.0"
		// contains one of the four tunable spellings, as in the monitoring section.
		if((device.getDeviceHashMapDataSNMP().containsKey("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.7.6.0")&&((device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.7.6.0")).indexOf("TLH")!=-1||(device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.7.6.0")).indexOf("tlh")!=-1||(device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.7.6.0")).indexOf("Tunable")!=-1||(device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.7.6.0")).indexOf("tunable")!=-1)))
		{
			cGd = new GridData();
			cGd.grabExcessHorizontalSpace = false;
			cGd.horizontalAlignment = GridData.BEGINNING;
			label = new Label(grp, SWT.NONE);
			label.setText(al.bundle.getString("info.txt76")+" ITU Channel");
			label.pack();
			label.setLayoutData(cGd);
			cGd = new GridData();
			cGd.grabExcessHorizontalSpace = false;
			cGd.horizontalAlignment = GridData.BEGINNING;
			cbItuChannelStartClient[0] = new Combo(grp,SWT.BORDER | SWT.READ_ONLY);
			// The combo gets the full ITU list from the items field.
			cbItuChannelStartClient[0].setItems(items);
			cbItuChannelStartClient[0].setLayoutData(cGd);
			if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.9.2.3.6.0"))
			{
				try
				{
					// The cached channel is one-based. A value of "3" selects index 2, "C16.00:
					// 1564,679nm/191,600THz". When the key is absent, no entry is selected.
					int selection = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.9.2.3.6.0"));
					cbItuChannelStartClient[0].select((selection -1));
				}
				catch (Exception e)
				{
					// A non-numeric cached value falls back to the first channel, so the combo is
					// never left blank in that case.
					cbItuChannelStartClient[0].select(0);
				}
			}

			cGd = new GridData();
			cGd.grabExcessHorizontalSpace = false;
			cGd.horizontalAlignment = GridData.END;
			label = new Label(grp, SWT.NONE);
			// The label's 3 to 5 dBm range matches the spinner bounds set below.
			label.setText(al.bundle.getString("info.txt76")+" Laser Output Power [3-5 dBm]");
			label.pack();
			label.setLayoutData(cGd);
			cGd= new GridData();
			cGd.grabExcessHorizontalSpace = false;
			cGd.horizontalAlignment = GridData.BEGINNING;
			cGd.widthHint=70;
			
			spOutputPowerStartClient[0]=new Spinner(grp, SWT.BORDER);
			spOutputPowerStartClient[0].setLayoutData(cGd);
			// With one decimal digit, the raw range 30 to 50 displays as 3.0 to 5.0, and each step
			// changes it by 0.1.
			spOutputPowerStartClient[0].setDigits(1);	
			spOutputPowerStartClient[0].setMinimum(30);
			spOutputPowerStartClient[0].setMaximum(50);
			spOutputPowerStartClient[0].setIncrement(1);
			// Starts at 30, which shows 3.0, for when the device value is missing.
			spOutputPowerStartClient[0].setSelection(30);
			
			if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.9.2.3.5.0"))
			{
				try
				{
					// The cached value is shifted by 188 and then offset by 30. A cached "195"
					// gives 195 - 188 = 7, then 30 + 7 = 37, shown as 3.7. Apply reverses this.
					int val=Integer.parseInt(device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.9.2.3.5.0"));
					val-=188;
					int newVal=30+val;
					spOutputPowerStartClient[0].setSelection(newVal);
				}
				catch (Exception e)
				{
					// A non-numeric value resets the spinner to its minimum.
					spOutputPowerStartClient[0].setSelection(30);
				}
			}
			
		}
		
		final Combo cbItuChannelStartLine[]=new Combo[1];
		final Spinner spOutputPowerStartLine[]=new Spinner[1];
		
		// Same channel and power rows for the line side, shown only when the ".8.7.7.0" string
		// matches a tunable spelling.
		if((device.getDeviceHashMapDataSNMP().containsKey("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.7.7.0")&&((device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.7.7.0")).indexOf("TLH")!=-1||(device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.7.7.0")).indexOf("tlh")!=-1||(device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.7.7.0")).indexOf("Tunable")!=-1||(device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.7.7.0")).indexOf("tunable")!=-1)))
		{
			cGd = new GridData();
			cGd.grabExcessHorizontalSpace = false;
			cGd.horizontalAlignment = GridData.BEGINNING;
			label = new Label(grp, SWT.NONE);
			label.setText(al.bundle.getString("info.txt79")+" ITU Channel");
			label.pack();
			label.setLayoutData(cGd);
			cGd = new GridData();
			cGd.grabExcessHorizontalSpace = false;
			cGd.horizontalAlignment = GridData.BEGINNING;
			cbItuChannelStartLine[0] = new Combo(grp,SWT.BORDER | SWT.READ_ONLY);
			cbItuChannelStartLine[0].setItems(items);
			cbItuChannelStartLine[0].setLayoutData(cGd);
			if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.9.2.4.6.0"))
			{
				try
				{
					// Same one-based channel value as the client side, read from ".8.9.2.4.6.0".
					int selection=Integer.parseInt(device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.9.2.4.6.0"));
					cbItuChannelStartLine[0].select((selection -1));
				}
				catch (Exception e)
				{
					cbItuChannelStartLine[0].select(0);
				}
			}

			cGd = new GridData();
			cGd.grabExcessHorizontalSpace = false;
			cGd.horizontalAlignment = GridData.END;
			label = new Label(grp, SWT.NONE);
			label.setText(al.bundle.getString("info.txt79")+" Laser Output Power [3-5 dBm]");
			label.pack();
			label.setLayoutData(cGd);
			cGd= new GridData();
			cGd.grabExcessHorizontalSpace = false;
			cGd.horizontalAlignment = GridData.BEGINNING;
			cGd.widthHint=70;
			spOutputPowerStartLine[0]=new Spinner(grp, SWT.BORDER);
			spOutputPowerStartLine[0].setLayoutData(cGd);
			spOutputPowerStartLine[0].setDigits(1);	
			spOutputPowerStartLine[0].setMinimum(30);
			spOutputPowerStartLine[0].setMaximum(50);
			spOutputPowerStartLine[0].setIncrement(1);
			spOutputPowerStartLine[0].setSelection(30);
			
			if (device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.9.2.4.5.0"))
			{
				try
				{
					// Same mapping as the client power: a cached "200" gives 200 - 188 + 30 = 42,
					// shown as 4.2.
					int val=Integer.parseInt(device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.9.2.4.5.0"));
					val-=188;
					int newVal=30+val;
					spOutputPowerStartLine[0].setSelection(newVal);
				}
				catch (Exception e)
				{
					spOutputPowerStartLine[0].setSelection(30);
				}
			}
			
		}
				
		cGd = new GridData();
		cGd.grabExcessHorizontalSpace = true;
		cGd.horizontalAlignment = GridData.FILL;
		// The button sits on the section composite, below both groups, because one Apply covers
		// every setting in this section.
		Button btApplyC = new Button(composite, SWT.FLAT);
		btApplyC.setText(al.bundle.getString("global.buttonApply"));
		btApplyC.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// The user must confirm first. Answering no returns before anything is logged,
				// built or written.
				boolean response = MessageDialog.openQuestion(composite.getShell(), tiModule.getText(), al.bundle.getString("msp3000ModuleConfigConfirmation"));
				if(!response)
					return;
				// Whether a cold reset is needed is decided on the UI thread, from a device-level
				// value without the slot prefix and the slot's own value under ".8.7.5.0". The
				// result is then captured for the worker.
				final boolean coldResetRequired=ModulesDescriptor_10G.coldResetProcedure(device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.6.2.0"), device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.7.5.0"));
				
				final String tiModuleString= tiModule.getText();
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36")+" ["+al.bundle.getString("info.txt368")+", Cais-Csf - "+tiModuleString+"]", false);
				final HashMap<String, String> data = new HashMap<String, String>();
				// Starts from the cached Cais value and changes only bits 0 and 1, so the value's
				// other bits are sent back unchanged.
				String data_set = device.getDeviceHashMapDataSNMP().get(keysCais[0]);
				String toSendData = data_set;
				
				if (btCais[0].getSelection())				
					toSendData = DeviceGetSetDataSNMP.set10GBit(toSendData, 0, 1);
				else				
					toSendData = DeviceGetSetDataSNMP.set10GBit(toSendData, 0, 0);
				
				if (btCais[1].getSelection())				
					toSendData = DeviceGetSetDataSNMP.set10GBit(toSendData, 1, 1);
				else				
					toSendData = DeviceGetSetDataSNMP.set10GBit(toSendData, 1, 0);
				
				// The "u" prefix tags this value, while the maintenance writes use "i". The key
				// has its slot prefix stripped like the others.
				data.put(keysCais[0].substring(keysCais[0].indexOf("_") + 1), "u" + toSendData);		
				
				// Each pair of entries writes one OID. When the second member comes up, its OID is
				// already in data, so it starts from that pending value, with the "u" removed,
				// instead of the cache. With the cache as base, setting bit 3 for the tone box
				// would overwrite the bit 0 change just made for the OFF box.
				for (int i = 0; i < keysC.length; i++)
				{
					if (i == 0 || i == 2)
					{
						data_set = device.getDeviceHashMapDataSNMP().get(keysC[i]);
						if (data.containsKey(keysC[i].substring(keysC[i].indexOf("_") + 1)))
						{
							data_set = data.get(keysC[i].substring(keysC[i].indexOf("_") + 1));
							data_set = data_set.substring(1);
						}
						
						if (btC[i].getSelection())
							data.put(keysC[i].substring(keysC[i].indexOf("_") + 1),"u" + DeviceGetSetDataSNMP.set10GBit(data_set, 0, 1));
						else							
							data.put(keysC[i].substring(keysC[i].indexOf("_") + 1),"u" + DeviceGetSetDataSNMP.set10GBit(data_set, 0, 0));					
					}
					else if ((i == 1) || (i == 3))
					{
						data_set = device.getDeviceHashMapDataSNMP().get(keysC[i]);
						if (data.containsKey(keysC[i].substring(keysC[i].indexOf("_") + 1)))
						{
							data_set = data.get(keysC[i].substring(keysC[i].indexOf("_") + 1));
							data_set = data_set.substring(1);
						}
						
						if (btC[i].getSelection())
							data.put(keysC[i].substring(keysC[i].indexOf("_") + 1),"u" + DeviceGetSetDataSNMP.set10GBit(data_set, 3, 1));
						else
							data.put(keysC[i].substring(keysC[i].indexOf("_") + 1),"u" + DeviceGetSetDataSNMP.set10GBit(data_set, 3, 0));

					}
					else if (i == 4)
					{
						// Reverse of the read mapping: indexes 0 to 3 send "u0" to "u3" and index
						// 4 sends "u5". With no selection, no entry is added for this key.
						if (cProtocolSelFin.getSelectionIndex() == 0)
							data.put(keysC[i].substring(keysC[i].indexOf("_") + 1), "u0");
						else if (cProtocolSelFin.getSelectionIndex() == 1)
							data.put(keysC[i].substring(keysC[i].indexOf("_") + 1), "u1");
						else if (cProtocolSelFin.getSelectionIndex() == 2)
							data.put(keysC[i].substring(keysC[i].indexOf("_") + 1), "u2");
						else if (cProtocolSelFin.getSelectionIndex() == 3)
							data.put(keysC[i].substring(keysC[i].indexOf("_") + 1), "u3");
						else if (cProtocolSelFin.getSelectionIndex() == 4)
							data.put(keysC[i].substring(keysC[i].indexOf("_") + 1), "u5");
					}
				}
				
				// The channel is written only when the combo exists and the cache has the key, the
				// same condition that gave it its starting selection.
				if(cbItuChannelStartClient[0]!=null && device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.9.2.3.6.0"))
				{
					// The index is turned back into the one-based channel, so index 2 sends "u3".
					int val=(cbItuChannelStartClient[0].getSelectionIndex()+1);
					data.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.9.2.3.6.0", "u"+val);  
				}
				
				if(spOutputPowerStartClient[0]!=null && device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.9.2.3.5.0"))
				{
					int val=spOutputPowerStartClient[0].getSelection();
					// Inverse of the read mapping: a spinner raw value of 37 (shown 3.7) sends 37
					// - 30 + 188 = 195, as "u195".
					val=val-30+188;
					data.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.9.2.3.5.0", "u"+val);
				}
				
				if(cbItuChannelStartLine[0]!=null && device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.9.2.4.6.0"))
				{
					// Line-side channel, converted the same way.
					int val=(cbItuChannelStartLine[0].getSelectionIndex()+1);
					data.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.9.2.4.6.0", "u"+val);
				}
				
				if(spOutputPowerStartLine[0]!=null && device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.9.2.4.5.0"))
				{
					int val=spOutputPowerStartLine[0].getSelection();
					// Line-side power, converted the same way: spinner 50 sends "u208".
					val=val-30+188;
					data.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.9.2.4.5.0", "u"+val);
				}
				
				Thread thread = new Thread(new Runnable()
				{
					public void run()
					{
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						// The board must be selected first. Without it, no configuration or
						// follow-up write is sent.
						boolean test= setter.set10GSystemSelectedBoardNo(slotNo);
						if(test)
						{
							// Its result decides the cache update and the reported outcome, but
							// not whether the follow-up writes below run.
							boolean testSet = setter.setSELVEVIODeviceData(data, 2);
							// fixed follow-up writes after the configuration data
							HashMap<String, String> dataX = new HashMap<String, String>();							
							// Both follow-up writes go out after the main write, whatever its
							// result, and their own results are ignored.
							dataX.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.9.257.0", "i2");
							setter.setSELVEVIODeviceData(dataX, 2);
							dataX.clear();
							dataX.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.6.1.0.9.0", "i2");
							setter.setSELVEVIODeviceData(dataX, 2);
							dataX.clear();
							// When a cold reset was decided before the thread started, "i2" is
							// also written to ".8.6.1.5.2.0". That is the same OID as the first
							// action in the maintenance "Other" group.
							if(coldResetRequired)
							{
								dataX.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.6.1.5.2.0", "i2");
								setter.setSELVEVIODeviceData(dataX, 2);
							}
							// Only the Cais value and the keysC values are copied back to the
							// cache. The channel and power entries keep their old cached values
							// until the cache is refreshed some other way.
							if(testSet)
							{
								device.getDeviceHashMapDataSNMP().put(keysCais[0],data.get(keysCais[0].substring(keysCais[0].indexOf("_") + 1)).substring(1));
								for (int i = 0; i < keysC.length; i++)
									device.getDeviceHashMapDataSNMP().put(keysC[i],data.get(keysC[i].substring(keysC[i].indexOf("_") + 1)).substring(1));
							}
							// Same guard as in maintenance: the result event is skipped if the
							// display was disposed while the writes ran.
							if (!GuiDisplay.getDisplayInstance().isDisposed())
							{
								GuiDisplay.getDisplayInstance().syncExec(new Runnable()
								{
									public void run()
									{
										if(testSet)
											EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+" ["+al.bundle.getString("info.txt368")+", Cais-Csf - "+tiModuleString+"]", false);
										else
											EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+al.bundle.getString("info.txt368")+", Cais-Csf - "+tiModuleString+"]", false);
									}
								});
							}
						}
						else
						{
							if (!GuiDisplay.getDisplayInstance().isDisposed())
							{
								GuiDisplay.getDisplayInstance().syncExec(new Runnable()
								{
									public void run()
									{
										EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+al.bundle.getString("info.txt368")+", Cais-Csf - "+tiModuleString+"]", false);
									}
								});
							}
						}
					}
				});
				// The listener returns at once, and the result is reported later through the event
				// posted from the worker.
				thread.start();	
				
			}
		});
		btApplyC.setLayoutData(cGd);
		// Same build-time enablement rule as the maintenance Apply buttons.
		btApplyC.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
		
		ExpandItem configItem = new ExpandItem(expandBar, SWT.NONE);
		configItem.setText(al.bundle.getString("info.txt369_1"));
		// Measured last, after the Apply button, so the item is tall enough to show the button as
		// well.
		configItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		configItem.setControl(composite);
	}
}
