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
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Builds the per-slot tab content for this module type. Every value shown comes from the device's
 * cached SNMP map; this class only reads and formats it, except for the counter reset.
 */
public class Modular10GSystemCTabModule_msXTP600FRS06_SF {

	ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();	//connection to main class

	/*
	 * Builds the monitoring page of the module: the counter and measurement tables
	 * for the client and line ports, and adds the page to the expand bar.
	 */
	private void createMonitoring(final CTabItem tiModule, ExpandBar expandBar, final DeviceObject device, final int slotNo) {

		// Module number inserted into every key below. Keys have the form
		// "slot<n>_.1.3.6.1.4.1.<entOid>.<moduleOid>.<branch>", so the same table layout serves
		// any slot.
		final int moduleOid = 115;
		
		//Counter Local Port
		String[] tabTextCounterLocalFin = {
				"Client Input Errors", "Error", "Overload", 
				"Client Output Errors", "Error", "Overload"};

		// Each key ends in "." and gets the port index 0..5 appended when looked up. For slot 3,
		// row 0 and port 2 give "slot3_...4.2.112.1.2.2". Rows must stay in the same order as
		// tabTextCounterLocalFin, because both arrays are indexed by the same i.
		final String[] tabKeysCounterLocalFin = {
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".4.2.112.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".4.2.112.1.3.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".4.2.112.1.4.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".4.2.144.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".4.2.144.1.3.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".4.2.144.1.4."};
		
		//Counter Line Port
		String[] tabTextCounterLineFin = {
				"Uncorrected FEC Errors", "Error", "Overload", 
				"Pre FEC Errors", "Error", "Overload"};

		// Same scheme as the local keys, but only index 0 is ever appended, since the line side
		// has a single port.
		final String[] tabKeysCounterLineFin = {
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".4.3.192.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".4.3.192.1.3.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".4.3.192.1.4.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".4.3.196.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".4.3.196.1.3.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".4.3.196.1.4."};
		
		//Measurement Local Port
		String[] tabTextMeasureLocalFin = {
				"Min Client Trscv Tx Power Per Lane [dBm]", "Max Client Trscv Tx Power Per Lane [dBm]", "Client Composite Tx Power (LR4/SR4) [dBm]",
				"Min Client Trscv Rx Power Per Lane [dBm]", "Max Client Trscv Rx Power Per Lane [dBm]", "Client Composite Rx Power (LR4/SR4) [dBm]"
				};

		// Rows pair index by index with tabTextMeasureLocalFin. Port index 0..5 is appended as for
		// the counters.
		final String[] tabKeysMeasureLocalFin = {
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".3.2.16.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".3.2.80.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".3.2.256.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".3.2.48.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".3.2.112.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".3.2.288.1.2.",
				};

		String[] tabTextMeasureLineFin = {
				"Line Trscv Tx Power [dBm]", "Line Trscv Rx Power [dBm]", 
				"Residual Chromatic Dispersion [ps/nm]"};

		// Only index 0 is appended. The three rows must match tabTextMeasureLineFin in order.
		final String[] tabKeysMeasureLineFin = {
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".3.3.144.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".3.3.156.1.2.",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".3.3.160.1.2.",
		};

		String[] tabTextMeasureOtherFin = {
				"Line Trscv Temperature [C]", "Client1 Trscv Temperature [C]", "Client2 Trscv Temperature [C]", "Client3 Trscv Temperature [C]", "Client4 Trscv Temperature [C]"};
		

		// These are scalar keys that already end in ".0", so no port index is appended when they
		// are looked up.
		final String[] tabKeysMeasureOtherFin = {
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".3.3.12.0",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".3.1.240.0",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".3.1.241.0",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".3.1.242.0",
				"slot" + slotNo + "_.1.3.6.1.4.1." + Modular10GSystemAdditionlActions.entOid +"."+moduleOid+".3.1.243.0", };
		

		//Monitoring
		Composite composite = new Composite(expandBar, SWT.BORDER);		//create Composite for pages of ExpandBar
		GridLayout layout = new GridLayout();
		layout.marginBottom = 5;
		layout.marginRight = 5;
		layout.marginTop = 5;
		layout.marginLeft  = 5;
		layout.verticalSpacing = 10;
		composite.setLayout(layout);

		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		Group grp = new Group(composite, SWT.NONE);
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

		//Local Port
		countGd.grabExcessHorizontalSpace = true;
		countGd.horizontalAlignment = SWT.FILL;
		Table localCntTab = new Table(grp, 0);
		localCntTab.setHeaderVisible(true);
		localCntTab.setLinesVisible(true);

		// Column 0 holds the row label. Columns 1..6 map to port index 0..5, which is why cells
		// are written at j+1 below.
		for (int i = 0; i < 7; i++) {
			TableColumn tc = new TableColumn(localCntTab, SWT.CENTER);
			if(i != 0)
				tc.setText("Q"+i+" - Client " + (i) + "    ");
			else
				tc.setText(" Client ports ");
		}

		for (int i = 0; i < tabTextCounterLocalFin.length; i++) {
			TableItem ti = new TableItem(localCntTab, SWT.NONE);
			ti.setText(0, tabTextCounterLocalFin[i]+"    ");
			for (int j = 0; j < 6; j++) {
				// The map may be null or lack a key. The cell then shows "-" instead of throwing.
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j) != null) {
					// Rows 1, 2, 4 and 5 are status rows. "1" colours the cell green, "2" colours
					// it red, and any other value shows "unknown". Rows 0 and 3 show the raw
					// counter value as text.
					if ((i == 1) || (i == 2) 
							|| (i == 4) || (i == 5) ){
						if(device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j).equals("1"))
							ti.setBackground(j+1, GuiApplicationMain.cPastelLightGreen);
						else if(device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j).equals("2"))
							ti.setBackground(j+1, GuiApplicationMain.cPastelLightRed);
						else 
							ti.setText(j+1, "unknown");
					}
					else
						ti.setText(j+1, device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i] + j));
				}
				else{
					ti.setText(j+1, "-");
				}
			}
		}
		// Columns are packed only after all rows are filled, so their widths fit the longest cell
		// text.
		for (int i = 0; i < localCntTab.getColumnCount(); i++) {
			localCntTab.getColumn(i).pack();
		}
		localCntTab.setLayoutData(countGd);


		//Line Port
		countGd = new GridData();
		countGd.grabExcessHorizontalSpace = true;
		countGd.horizontalAlignment = SWT.FILL;
		Table lineCntTab = new Table(grp, 0);
		lineCntTab.setHeaderVisible(true);
		lineCntTab.setLinesVisible(true);
		// Two columns: the label column and the single line port, so cells are written at column
		// 1.
		for (int i = 0; i < 2; i++) {
			TableColumn tc = new TableColumn(lineCntTab, SWT.CENTER);
			if(i != 0)
				tc.setText("X1 -  Line     ");
			else
				tc.setText(" Line port ");
		}

		for (int i = 0; i < tabTextCounterLineFin.length; i++) {
			TableItem ti = new TableItem(lineCntTab, SWT.NONE);
			ti.setText(0, tabTextCounterLineFin[i]+"    ");
			for (int j = 0; j < 1; j++) {
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i] + j) != null) {
					if ((i == 1) || (i == 2) 
							|| (i == 4) || (i == 5) ){
						if(device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i] + j).equals("1"))
							ti.setBackground(j+1, GuiApplicationMain.cPastelLightGreen);
						else if(device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i] + j).equals("2"))
							ti.setBackground(j+1, GuiApplicationMain.cPastelLightRed);
						else 
							ti.setText(j+1, "unknown");
					}
					else
						ti.setText(j+1, device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i] + j));
				}
				else{
					// A missing line value shows "unknown", while a missing client value shows
					// "-".
					ti.setText(j+1, "unknown");
				}
			}
		}
		for (int i = 0; i < lineCntTab.getColumnCount(); i++) {
			lineCntTab.getColumn(i).pack();
		}
		lineCntTab.setLayoutData(countGd);


		// Reset counter
		countGd = new GridData();
		countGd.grabExcessHorizontalSpace = true;
		countGd.horizontalAlignment = SWT.FILL;
		// Final copies let the anonymous listener and runnable below capture these arrays and
		// values.
		final String[] tabKeysLocalFinal = tabKeysCounterLocalFin;
		final String[] tabKeysLineFinal = tabKeysCounterLineFin;
		final int moduleOidFin = moduleOid;
		
		Button btResetCounter = new Button(grp, SWT.FLAT);
		btResetCounter.setLayoutData(countGd);
		btResetCounter.setText(al.bundle.getString("popup.dev.txt25"));
		// The enabled state is decided once, when the page is built. In client mode it follows the
		// server's edit rights; otherwise it follows the local admin login.
		btResetCounter.setEnabled(al.nmpClientMode ?
				ClientLoginManager.getInstance().getDeviceDataEditRights()
				: al.getAdminLoggedStatus()
				);
		btResetCounter.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Read on the UI thread, before any background work starts, because widget access
				// is only allowed there.
				String tiModuleString = tiModule.getText();
				EventManager.getEventManager().userDeviceEvent(
						EventManager.getCurrentUserName(), device,
						7,
						al.bundle.getString("popup.dev.txt25")+" "+tiModuleString+"...", false);
				final HashMap<String, String> data = new HashMap<String, String>(); 
				// A single write to the module's reset object. The key carries no "slot" prefix
				// because the board is selected separately, before the set.
				data.put("."+"1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOidFin
						+".6.1.259.1.0", "i2");
				
				// SNMP traffic runs off the UI thread so the dialog stays responsive.
				Thread thread = new Thread(new Runnable() {
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						boolean test;
						// The board in this slot must be selected first. The data write is
						// attempted only if the selection succeeded, and the table is updated only
						// if both calls succeeded.
						test = setter.set10GSystemSelectedBoardNo(slotNo);
						if(test){
							boolean setTest = setter.setSELVEVIODeviceData(data, 2);
							if(setTest){
								// Widgets and the shared cache are changed inside syncExec, on the
								// display thread. This is skipped if the display has already been
								// disposed.
								if(!GuiDisplay.getDisplayInstance().isDisposed())
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {
											// Mirrors what a fresh read after a reset would show.
											// Counter rows 0 and 3 become "0"; status rows become
											// "1" and are coloured green. The cache is updated
											// too, so a later rebuild shows the same values.
											for (int i = 0; i < 6; i++) {
												for (int j = 0; j < tabKeysLocalFinal.length; j++) {
													// Only keys that already exist in the cache are
													// overwritten, so ports never read stay blank.
													if (device.getDeviceHashMapDataSNMP().containsKey(tabKeysLocalFinal[j]+i)) {
														if((j != 0) && (j != 3)){
															device.getDeviceHashMapDataSNMP().put(tabKeysLocalFinal[j]+i, "1");
															localCntTab.getItem(j).setBackground(i+1, GuiApplicationMain.cPastelLightGreen);
														}else{
															device.getDeviceHashMapDataSNMP().put(tabKeysLocalFinal[j]+i, "0");
															localCntTab.getItem(j).setText(i+1, "0");
														}
													}
												}
												
											}
											// Only port index 0 exists on the line side.
											for (int i = 0; i < 1; i++) {
												for (int j = 0; j < tabKeysLineFinal.length; j++) {
														if((j != 0) && (j != 3)){
															device.getDeviceHashMapDataSNMP().put(tabKeysLineFinal[j]+i, "1");
															lineCntTab.getItem(j).setBackground(i+1, GuiApplicationMain.cPastelLightGreen);
														}else{
															device.getDeviceHashMapDataSNMP().put(tabKeysLineFinal[j]+i, "0");
															lineCntTab.getItem(j).setText(i+1, "0");
														}
												}
												
											}
										}
									});
							}
						}
					}
				});
				thread.start();
			}
		});
		
		//Measurement
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		grp = new Group(composite, SWT.NONE);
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
		
		//Local Measurement
		GridData localMesGd = new GridData();
		localMesGd.grabExcessHorizontalSpace = true;
		localMesGd.horizontalAlignment = SWT.FILL;
		// Same column layout as the counter table: a label column plus six client ports.
		Table localMesTab = new Table(grp, 0);
		localMesTab.setHeaderVisible(true);
		localMesTab.setLinesVisible(true);
		

		for (int i = 0; i < 7; i++) {
			TableColumn tc = new TableColumn(localMesTab, SWT.CENTER);
			if(i != 0)
				tc.setText("Q"+i+" - Client " + i+ "    ");
			else
				tc.setText(" Client ports ");
		}

		for (int i = 0; i < tabTextMeasureLocalFin.length; i++) {
			TableItem ti = new TableItem(localMesTab, SWT.NONE);
			ti.setText(0, tabTextMeasureLocalFin[i]+"    ");
			for (int j = 0; j < 6; j++) {
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLocalFin[i] + j) != null) {
					// The resolver receives both the raw value and the full key, so the formatting
					// can depend on which object is being shown. Resolved values are drawn in
					// blue.
					ti.setText(j+1, SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLocalFin[i] + j), tabKeysMeasureLocalFin[i] + j));
					ti.setForeground(j+1, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
				}
				else{
					ti.setText(j+1, "-");
				}
			}
		}
		for (int i = 0; i < localMesTab.getColumnCount(); i++) {
			localMesTab.getColumn(i).pack();
		}
		localMesTab.setLayoutData(localMesGd);
		
		//Line Measurement
		localMesGd = new GridData();
		localMesGd.grabExcessHorizontalSpace = true;
		localMesGd.horizontalAlignment = SWT.FILL;
		Table lineMesTab = new Table(grp, 0);
		lineMesTab.setHeaderVisible(true);
		lineMesTab.setLinesVisible(true);
		for (int i = 0; i < 2; i++) {
			TableColumn tc = new TableColumn(lineMesTab, SWT.CENTER);
			if(i != 0)
				tc.setText("X1 -  Line     ");
			else
				tc.setText(" Line port ");
		}

		for (int i = 0; i < tabTextMeasureLineFin.length; i++) {
			TableItem ti = new TableItem(lineMesTab, SWT.NONE);
			ti.setText(0, tabTextMeasureLineFin[i]+"    ");
			for (int j = 0; j < 1; j++) {
				if (device.getDeviceHashMapDataSNMP() != null
						&& device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineFin[i] + j) != null) {
					ti.setText(j+1, SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineFin[i] + j), tabKeysMeasureLineFin[i] + j));
					ti.setForeground(j+1, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
				}
				else{
					ti.setText(j+1, "unknown");
				}
			}
		}
		for (int i = 0; i < lineMesTab.getColumnCount(); i++) {
			lineMesTab.getColumn(i).pack();
		}
		lineMesTab.setLayoutData(localMesGd);
		
		//Other Measurement
		GridData otherMesGd = new GridData();
		otherMesGd.grabExcessHorizontalSpace = true;
		otherMesGd.horizontalAlignment = SWT.FILL;
		Table otherMesTab = new Table(grp, 0);
		otherMesTab.setHeaderVisible(true);
		otherMesTab.setLinesVisible(true);
		// Two columns with no header text: the label and the value.
		for (int i = 0; i < 2; i++) {
			new TableColumn(otherMesTab, SWT.CENTER);
		}

		for (int i = 0; i < tabTextMeasureOtherFin.length; i++) {
			TableItem ti = new TableItem(otherMesTab, SWT.NONE);
			ti.setText(0, tabTextMeasureOtherFin[i]+"    ");
			// These values are looked up by their exact keys, with no index appended.
			if (device.getDeviceHashMapDataSNMP() != null
					&& device.getDeviceHashMapDataSNMP().get(tabKeysMeasureOtherFin[i]) != null) {
				ti.setText(1, SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysMeasureOtherFin[i]), tabKeysMeasureOtherFin[i]));
				ti.setForeground(1, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
			}
			else{
				ti.setText(1, "unknown");
			}
		}
		for (int i = 0; i < otherMesTab.getColumnCount(); i++) {
			otherMesTab.getColumn(i).pack();
		}
		otherMesTab.setLayoutData(otherMesGd);
		
		//setting Monitoring page to the ExpandBar
		ExpandItem monitoringItem = new ExpandItem(expandBar, SWT.NONE);
		monitoringItem.setText(al.bundle.getString("info.txt88"));
		// The item height comes from the composite's preferred size. It must be computed after all
		// groups and tables have been added, or the page would be cut off.
		monitoringItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		monitoringItem.setControl(composite);		
	}


	

}
