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

import org.apache.commons.lang3.ArrayUtils;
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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class Modular10GSystemCTabModule_msXTP200G20MPF_PM {
	ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
	private int[] skipClientIds = null;
	
	private void createMonitoring(final CTabItem tiModule, final ExpandBar expandBar, final DeviceObject device, final int slotNo) {
		int moduleOid = 0x57;
		
		String [] tabTextCounterLocalFin = new String [] {"Client Input Error", al.bundle.getString("global.error"), al.bundle.getString("info.txt400"), "Client Output Error", al.bundle.getString("global.error"), al.bundle.getString("info.txt400")};
		// Each key is "slot<n>_" plus an enterprise OID prefix and ends with "."; the table loops
		// append the client index 0..19. For example, slot 3 and client 5 give
		// "slot3_.1.3.6.1.4.1.<entOid>.87.4.2.112.1.2.5". Entries 0 to 2 and 3 to 5 line up index
		// by index with tabTextCounterLocalFin.
		final String [] tabKeysCounterLocalFin = new String [] {
			"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.112.1."+"2.",		
			"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.112.1."+"3.", 
			"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.112.1."+"4.",	
			"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.144.1."+"2.",		
			"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.144.1."+"3.", 
			"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.2.144.1."+"4."};
		
		String [] tabTextCounterLineFin = new String [] {"Uncorrected SD FEC Errors", al.bundle.getString("global.error"), al.bundle.getString("info.txt400"), "Pre-SD FEC Errors", al.bundle.getString("global.error"), al.bundle.getString("info.txt400")};
		final String [] tabKeysCounterLineFin = new String [] {
			"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.192.1."+"2.",		
			"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.192.1."+"3.", 
			"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.192.1."+"4.",	
			"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.196.1."+"2.",		
			"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.196.1."+"3.", 
			"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.3.196.1."+"4."};
		
		String [] tabTextMeasureLocalFin = new String [] {"Client Trscv temperature [C]", "Client Trscv laser bias [mA]", "Client Trscv TX power [dBm]", "Client Trscv RX power [dBm]"};
		final String [] tabKeysMeasureLocalFin = new String [] {
			"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.16.1."+"2.", //temp
			"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.48.1."+"2.", 
			"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.80.1."+"2.",
			"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.2.112.1."+"2."};
		
		String [] tabTextMeasureLineFin = new String [] {"Current Line Trscv TX Power [dBm]", "Min Line Trscv TX Power [dBm]", "Max Line Trscv TX Power [dBm]", "Current Line Trscv Laser Temperature [C]", "Min Line Trscv Laser Temperature [C]", "Max Line Trscv Laser Temperature [C]", 
				"Current Line Trscv RX Power [dBm]", "Min Line Trscv RX Power [dBm]", "Max Line Trscv RX Power [dBm]", "Current Residual Chromatic Dispersion [ps/nm]", "Min Residual Chromatic Dispersion [ps/nm]", "Max Residual Chromatic Dispersion [ps/nm]", 
				"Current Differential Group Delay [ps]", "Min Differential Group Delay [ps]", "Max Differential Group Delay [ps]"};
		// The entries line up index by index with the 15 labels in tabTextMeasureLineFin: current,
		// min, max for each of five quantities. Reordering either array mislabels the rows.
		final String [] tabKeysMeasureLineFin = new String [] {
				"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.144.1."+"2.0",
				"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.212."+"0",
				"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.228."+"0",
				"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.148.1."+"2.0",//laser temp 
				"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.213."+"0", 
				"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.229."+"0", 
				"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.156.1."+"2.0",//rx power
				"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.215."+"0", 
				"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.231."+"0", 
				"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.160.1."+"2.0",
				"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.216."+"0",
				"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.232."+"0",
				"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.3.164.1."+"2.0",
				"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.217."+"0", 
				"slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.233."+"0", 
				};
		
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
		grp.setText("Counter");
		grp.setLayoutData(gd);
		GridLayout gl = new GridLayout();
		gl.makeColumnsEqualWidth = true;
		gl.numColumns = 1;
		gl.horizontalSpacing = 5;
		gl.verticalSpacing = 5;
		gl.marginHeight = 5;
		gl.marginWidth = 5;
		grp.setLayout(gl);
		GridData gdGroup = new GridData();
		gdGroup.grabExcessHorizontalSpace = true;
		gdGroup.horizontalAlignment = SWT.FILL;
		
		/*###################################################################*/
		/* Local Counter Table */
		/*###################################################################*/
		final Table localCntTab = new Table(grp, SWT.NONE); 
		localCntTab.setHeaderVisible(true);
		localCntTab.setLinesVisible(true);
		TableColumn tc;
		TableItem ti;
		// Column 0 holds the row label and columns 1..20 hold clients. The value for client index
		// j goes in column j+1.
		for (int i = 0; i < 21; ++i) {
			tc = new TableColumn(localCntTab, SWT.CENTER);
			if(i!=0) tc.setText("Client " + i+ "    ");
			else tc.setText(" Client ports ");
		}
		
		// If the SNMP map is null or a key is missing, the cell shows "unknown", so the table
		// builds even before any data has been polled.
		for (int i = 0; i < tabTextCounterLocalFin.length; ++i) {
			ti = new TableItem(localCntTab, SWT.NONE);
			ti.setText(0, tabTextCounterLocalFin[i]+"    ");
			for (int j = 0; j < 20; ++j) {
				// skipClientIds is null unless set elsewhere, and ArrayUtils.contains returns
				// false for a null array, so by default every client column is filled. A skipped
				// column is only shaded gray and gets no text.
				if(ArrayUtils.contains(skipClientIds, j)) {
					ti.setBackground(j+1, GuiApplicationMain.cPastelLightGray);
					continue;
				}
				if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i]+j)!=null) {
					// Rows 1, 2, 4 and 5 carry a status value instead of a count. "1" gives green,
					// "2" gives red, and any other value shows "unknown". Rows 0 and 3 show the
					// raw string. This row split must stay in step with the layout of
					// tabTextCounterLocalFin.
					if(i==1 || i==2 || i==4 || i==5) 
						if(device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i]+j).equals("1")) ti.setBackground(j+1, GuiApplicationMain.cPastelLightGreen);
						else if(device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i]+j).equals("2")) ti.setBackground(j+1, GuiApplicationMain.cPastelLightRed);
						else ti.setText(j+1, "unknown");
					else ti.setText(j+1, device.getDeviceHashMapDataSNMP().get(tabKeysCounterLocalFin[i]+j));									 
				}
				else {
					ti.setText(j+1, "unknown");
				}
			}
		}		
		for (int i = 0; i < localCntTab.getColumnCount(); ++i) {
			localCntTab.getColumn(i).pack();
		}	
				
		localCntTab.setLayoutData(gdGroup);
		/*###################################################################*/
		/* END-Local Counter Table */
		/*###################################################################*/
		
		gdGroup = new GridData();
		gdGroup.grabExcessHorizontalSpace = true;
		gdGroup.horizontalAlignment = SWT.FILL;
		/*###################################################################*/
		/* Line Counter Table */
		/*###################################################################*/
		final Table lineCntTab = new Table(grp, SWT.NONE);
		lineCntTab.setHeaderVisible(true);
		lineCntTab.setLinesVisible(true);
		// There are two columns: the label column and one line port column. That is why the data
		// loops below run only j == 0.
		for (int i = 0; i < 2; ++i) {
			tc = new TableColumn(lineCntTab, SWT.CENTER);
			if(i!=0) tc.setText("Line " + i+ "    ");
			else tc.setText(" Line port ");
		}
		
		for (int i = 0; i < tabTextCounterLineFin.length; ++i) {
			ti = new TableItem(lineCntTab, SWT.NONE);
			ti.setText(0, tabTextCounterLineFin[i]+"    ");
			for (int j = 0; j < 1; ++j) {	
				if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i]+j)!=null) {
					// This is the same status and count split as the local table. Only j == 0
					// runs, so each line key is looked up with the suffix "0", for example
					// ".4.3.192.1.2.0".
					if(i!=1 && i!=2 && i!=4 && i!=5) {
						ti.setText(j+1, device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i]+j));
					} else if(device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i]+j).equals("1")) {
						ti.setBackground(j+1, GuiApplicationMain.cPastelLightGreen);
					} else if(device.getDeviceHashMapDataSNMP().get(tabKeysCounterLineFin[i]+j).equals("2")) {
						ti.setBackground(j+1, GuiApplicationMain.cPastelLightRed);
					} else {
						ti.setText(j+1, "unknown");
					}
				}
				else {
					ti.setText(j+1, "unknown");					
				}									
			}
		}
		
		
		for (int i = 0; i < lineCntTab.getColumnCount(); ++i) {
			lineCntTab.getColumn(i).pack();
		}	
		
		lineCntTab.setLayoutData(gdGroup);
		/*###################################################################*/
		/* END-Line Counter Table */
		/*###################################################################*/
			
		/**
		 * add reset button
		 */
		gdGroup = new GridData();
		gdGroup.grabExcessHorizontalSpace = true;
		gdGroup.horizontalAlignment = SWT.FILL;
		final Button btResetCounter = new Button(grp, SWT.FLAT);
		btResetCounter.setLayoutData(gdGroup);
		btResetCounter.setText(al.bundle.getString("popup.dev.txt25"));
		// In client mode, edit rights come from the login manager; otherwise the admin login state
		// decides. This is checked once, when the tab is built.
		btResetCounter.setEnabled( al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus() );
		btResetCounter.addSelectionListener(new SelectionAdapter() {
			/**
			 * resets all counters
			 */
			@Override
			public void widgetSelected(SelectionEvent e) {
				final String tiModuleString = tiModule.getText();
				// The reset is logged as a user device event before the request thread starts, so
				// it is recorded whether or not the SNMP set succeeds.
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("popup.dev.txt25")+" "+tiModuleString+"...", false);
				/**
				 * reset all local and line port counters
				 */
				final HashMap<String, String> data = new HashMap<String, String>();
				// The reset request is sent without the "slot<n>_" prefix, because the board is
				// chosen separately by set10GSystemSelectedBoardNo before the write.
				data.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".4.259.0", "i2");
				// The SNMP writes run off the UI thread so the SWT display does not block. Widget
				// updates go back through syncExec, and they happen only if selecting the board
				// and then the set both return true.
				final Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo);
						if(test) {
							boolean setTest = setter.setSELVEVIODeviceData(data, 2);
							if(setTest) {
								// If the display has been disposed, the reset still goes to the
								// device but the cached map and tables are left as they were.
								if( !GuiDisplay.getDisplayInstance().isDisposed() ) {
									GuiDisplay.getDisplayInstance().syncExec( new Runnable() {
										@Override
										public void run() {											
											// Each pass covers client index i 0..5 and row j of
											// the local counter table, so after a reset only the
											// first six client columns change in both the cached
											// map and the table. Rows 0 and 3 hold counts and are
											// written as "0"; the other rows are status rows,
											// where "1" paints the cell green, the same way the
											// initial fill reads them.
											for (int i = 0; i < 6; ++i) {
												for(int j = 0; j < tabKeysCounterLocalFin.length; j++) {
													// local error counter
													if(j == 0 || j == 3)
													{
														// set local received error counter to "0" and display it
														device.getDeviceHashMapDataSNMP().put(tabKeysCounterLocalFin[j]+i, "0");
														localCntTab.getItem(j).setText(i+1, "0");
													} else
													{
														// set local error counter to "1" (ok) and set item color to green
														device.getDeviceHashMapDataSNMP().put(tabKeysCounterLocalFin[j]+i, "1");
														localCntTab.getItem(j).setBackground(i+1, GuiApplicationMain.cPastelLightGreen);
													}
												}											
											}

											for (int i = 0; i < 6; i++) {
												// This loop uses i up to 5 as the column, but
												// lineCntTab has only two columns (0 and 1), so only
												// i == 0 lands on the one data column that exists.
												// Row j == 6 never matches because
												// tabKeysCounterLineFin has six entries, indices
												// 0..5.
												for(int j = 0; j < tabKeysCounterLineFin.length; j++) {
													// line error counter
													if(j == 0 || j == 3 || j == 6)
													{
														// store "0" for the line received error counter and display "-1"
														device.getDeviceHashMapDataSNMP().put(tabKeysCounterLineFin[j]+i, "0");
														lineCntTab.getItem(j).setText(i+1, "-1");
													} else
													{
														// set line error counter to "1" (ok) and set item color to green
														device.getDeviceHashMapDataSNMP().put(tabKeysCounterLineFin[j]+i, "1");
														lineCntTab.getItem(j).setBackground(i+1, GuiApplicationMain.cPastelLightGreen);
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
		/*###################################################################*/
		/* END-reset button*/
		/*###################################################################*/
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = SWT.FILL;
		grp = new Group(composite, SWT.NONE);
		grp.setText("Measurement");
		grp.setLayoutData(gd);
		gl = new GridLayout();
		gl.makeColumnsEqualWidth = true;
		gl.numColumns = 1;
		gl.horizontalSpacing = 5;
		gl.verticalSpacing = 5;
		gl.marginHeight = 5;
		gl.marginWidth = 5;
		grp.setLayout(gl);
		gdGroup = new GridData();
		gdGroup.grabExcessHorizontalSpace = true;
		gdGroup.horizontalAlignment = SWT.FILL;
		
		/*###################################################################*/
		/* Local Measurement Table */
		/*###################################################################*/
		final Table localMesTab = new Table(grp, SWT.NONE); 
		localMesTab.setHeaderVisible(true);
		localMesTab.setLinesVisible(true);
		for (int i = 0; i < 21; ++i) {
			tc = new TableColumn(localMesTab, SWT.CENTER);
			if(i!=0) tc.setText("Client " + i+ "    ");
			else tc.setText(" Client ports ");
		}
		
		for (int i = 0; i < tabTextMeasureLocalFin.length; ++i) {
			ti = new TableItem(localMesTab, SWT.NONE);
			ti.setText(0, tabTextMeasureLocalFin[i]+"    ");
			for (int j = 0; j < 20; ++j) {						
				if(ArrayUtils.contains(skipClientIds, j)) {
					ti.setBackground(j+1, GuiApplicationMain.cPastelLightGray);
					continue;
				}
				if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLocalFin[i]+j)!=null) {
					// Raw SNMP values are passed to G10DataResolver together with their full key,
					// which selects the conversion used for display.
					ti.setText(j+1, SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLocalFin[i]+j), tabKeysMeasureLocalFin[i]+j));	
					ti.setForeground(j+1, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
				}
				else {
					ti.setText(j+1, "unknown");					
				}
			}
		}
		
		for (int i = 0; i < localMesTab.getColumnCount(); ++i) {
			localMesTab.getColumn(i).pack();
		}
		localMesTab.setLayoutData(gdGroup);
		/*###################################################################*/
		/* END-Local Measurement Table */
		/*###################################################################*/
		
		gdGroup = new GridData();
		gdGroup.grabExcessHorizontalSpace = true;
		gdGroup.horizontalAlignment = SWT.FILL;
		/*###################################################################*/
		/* Line Measurement Table */
		/*###################################################################*/
		final Table lineMesTab = new Table(grp, SWT.NONE);
		lineMesTab.setHeaderVisible(true);
		lineMesTab.setLinesVisible(true);
		for (int i = 0; i < 2; ++i) {
			tc = new TableColumn(lineMesTab, SWT.CENTER);
			if(i!=0) tc.setText("Line " + i+ "    ");
			else tc.setText(" Line ports ");
		}
		
		for (int i = 0; i < tabTextMeasureLineFin.length; ++i) {
			ti = new TableItem(lineMesTab, SWT.NONE);
			ti.setText(0, tabTextMeasureLineFin[i]+"    ");
			for (int j = 0; j < 1; ++j) {	
				// Line measurement keys already end in a full index (for example "2.0" or ".0"),
				// so unlike the other tables the loop variable j is not appended to the lookup
				// key.
				if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineFin[i])!=null) {
					ti.setText(j+1, SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(tabKeysMeasureLineFin[i]), tabKeysMeasureLineFin[i]));	
					ti.setForeground(j+1, GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
				}
				else {
					ti.setText(j+1, "unknown");					
				}									
			}
		}
		
		for (int i = 0; i < lineMesTab.getColumnCount(); ++i) {
			lineMesTab.getColumn(i).pack();
		}	
		lineMesTab.setLayoutData(gdGroup);
		/*###################################################################*/
		/* END-Line Measurement Table */
		/*###################################################################*/
		Label l;		
		l = new Label(grp, SWT.NONE);
		// The line transceiver temperature has a single key with no port index, so it is shown as
		// a label rather than as a table row.
		l.setText("Line Trscv Temperature [C]:      "+(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.400.0")!=null ? SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.400.0"), "slot"+slotNo+"_"+".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+"."+moduleOid+".3.1.400.0") : "unknown"));
		
		/**
		 * fill expand bar with widgets
		 */
		final ExpandItem monitoringItem = new ExpandItem(expandBar, SWT.NONE);
		monitoringItem.setText(al.bundle.getString("info.txt88"));				
		// The item height is taken from the composite's preferred size after all tables are filled
		// and packed, so it fits the final content.
		monitoringItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		monitoringItem.setControl(composite);				
	}
}
