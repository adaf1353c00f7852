/*
 * Builds the per-slot module tab for a 10G system card: createModuleDetails fills an ExpandBar
 * with alarm, monitoring, control and configuration sections, in that order, and then sets the bar
 * as the tab's control. Every section reads the device's cached SNMP map, where module values are
 * stored under keys formed as "slot"+slotNo+"_"+OID, so the widgets show the cached state at the
 * moment the tab is built. The control and configuration sections write back in three steps. They
 * build a map from OID to value, then on a background thread select the board with
 * set10GSystemSelectedBoardNo(slotNo) and send the map. Results are reported through EventManager
 * on the UI thread.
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
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

/**
 * Besides the shared ApplicationLogic reference the class keeps no per-tab state, and each call to
 * createModuleDetails builds a fresh set of widgets.
 */
public class Modular10GSystemCTabModule_pm801rr {

	/**
	 * Shared ApplicationLogic singleton: its bundle supplies the localized label texts, and its
	 * login flags decide whether the write buttons are enabled.
	 */
	ApplicationLogic al=ApplicationLogic.getApplicationLogicInstance(); 

	/**
	 * The order of the four calls below fixes the order of the expand items, because each section
	 * appends its own ExpandItem to expandBar. slotNo is built into every cache key and into the
	 * board selection done before any write.
	 */
	public void createModuleDetails(CTabFolder moduleTabFolder, final CTabItem tiModule, final DeviceObject device, final int slotNo) {

		// V_SCROLL lets the bar scroll when the expanded sections are taller than the tab.
		final ExpandBar expandBar = new ExpandBar(moduleTabFolder, SWT.V_SCROLL); 
		expandBar .setSpacing (2);
		expandBar .setBackground (expandBar.getDisplay ().getSystemColor (SWT.COLOR_WHITE));
		
		/*Alarms */
		createAlarms(expandBar, device, slotNo);

		/*Monitoring */
		createMonitoring(expandBar, device, slotNo);
		
		/*Control */
		createMaintenance(tiModule, expandBar, device, slotNo);
		
		/* Provisioning */
		createConfiguration(tiModule, expandBar, device, slotNo);
		
		// The bar is attached only after all four sections have added their items.
		tiModule.setControl(expandBar);
	}
	
	/**
	 * Create Alarms Tab Content
	 * @param expandBar
	 * @param device
	 * @param slotNo
	 */
	private void createAlarms(ExpandBar expandBar, DeviceObject device, final int slotNo){
		
		// Each section is a bordered composite that holds groups; once it is filled, the composite
		// becomes the content of that section's expand item.
		Composite composite = new Composite(expandBar, SWT.BORDER);
		GridLayout layout= new GridLayout();
		layout.marginBottom=5;
		layout.marginRight=5;
		layout.marginTop=5;
		layout.marginLeft=5;
		layout.verticalSpacing=10;
		composite.setLayout(layout);
		
		GridData gd=new GridData();
		gd.grabExcessHorizontalSpace=true;
		gd.horizontalAlignment=GridData.FILL;
		Group grp=new Group(composite, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt76")+" "+al.bundle.getString("info.txt76_1")); 
		grp.setLayoutData(gd);
		
		GridLayout localGl=new GridLayout();
		localGl.makeColumnsEqualWidth=false;
		localGl.numColumns=4;
		localGl.horizontalSpacing=20;
		localGl.verticalSpacing=10;
		localGl.marginHeight=5;
		localGl.marginWidth=5;
		grp.setLayout(localGl);
		
		// labelsLoc and keysLoc are parallel arrays: entry i of one belongs to entry i of the
		// other, so a row is added or removed by changing both arrays at the same position.
		String [] labelsLoc={
				al.bundle.getString("info.txt76")+" "+al.bundle.getString("info.txt76_2"),
				al.bundle.getString("info.txt76")+" "+al.bundle.getString("info.txt76_3"),
				al.bundle.getString("info.txt76")+" "+al.bundle.getString("info.txt76_4"),
				al.bundle.getString("info.txt77"),
				al.bundle.getString("info.txt78"),
				al.bundle.getString("info.txt76")+" "+al.bundle.getString("info.txt76_5")	
		};
		
		String [] keysLoc={
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.2.3.8.1.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.2.3.8.2.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.2.3.8.5.0", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.2.3.8.9.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.2.3.8.10.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.2.3.19.4.0"
		};
		
		// Each pass adds two cells, a caption and an indicator. With four columns, two alarms
		// share a row, so six entries give three rows.
		for(int i=0; i<labelsLoc.length; i++){
			
			GridData localGd =new GridData();
			Label l =new Label(grp, SWT.NONE);
			l.setText(labelsLoc[i]);
			l.setLayoutData(localGd);
			
			localGd =new GridData();
			// widthHint 17 keeps the indicator a small colored patch instead of a stretched cell.
			localGd.widthHint=17;
			l =new Label(grp, SWT.NONE);
			// A value of "1" paints the indicator green and "2" paints it red. Any other value
			// leaves it blank and uncolored, while a null map or a missing key shows the
			// info.txt67 text instead.
			if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(keysLoc[i])!=null){
				if((device.getDeviceHashMapDataSNMP().get(keysLoc[i])).equals("1"))
					l.setBackground(GuiApplicationMain.cPastelLightGreen);
				else if((device.getDeviceHashMapDataSNMP().get(keysLoc[i])).equals("2"))
					l.setBackground(GuiApplicationMain.cPastelLightRed);
			}
			else l.setText(al.bundle.getString("info.txt67"));
			l.setLayoutData(localGd);
			
		}
		
		// The second group repeats the same pattern for the line side, using its own OID branch.
		gd=new GridData();
		gd.grabExcessHorizontalSpace=true;
		gd.horizontalAlignment=GridData.FILL;
		grp=new Group(composite, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt79")+" "+al.bundle.getString("info.txt76_1")); 
		grp.setLayoutData(gd);
		
		GridLayout lineGl=new GridLayout();
		lineGl.makeColumnsEqualWidth=false;
		lineGl.numColumns=4;
		lineGl.horizontalSpacing=20;
		lineGl.verticalSpacing=10;
		lineGl.marginHeight=5;
		lineGl.marginWidth=5;
		grp.setLayout(lineGl);
		
		String [] labelsLin={
				al.bundle.getString("info.txt79")+" "+al.bundle.getString("info.txt76_2"),
				al.bundle.getString("info.txt79")+" "+al.bundle.getString("info.txt76_3"),
				al.bundle.getString("info.txt79")+" "+al.bundle.getString("info.txt76_4"),
				al.bundle.getString("info.txt77_1"),
				al.bundle.getString("info.txt78_1"),
				al.bundle.getString("info.txt79")+" "+al.bundle.getString("info.txt76_5")	
		};
		String [] keysLin={				
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.3.3.7.1.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.3.3.7.2.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.3.3.7.5.0", 
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.3.3.7.9.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.3.3.7.10.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.3.3.27.4.0"
		};
		
		
		// Same two-cells-per-entry loop as the local group, driven by labelsLin and keysLin.
		for(int i=0; i<labelsLin.length; i++){
			
			GridData localGd =new GridData();
			Label l =new Label(grp, SWT.NONE);
			l.setText(labelsLin[i]);
			l.setLayoutData(localGd);
			
			localGd =new GridData();
			localGd.widthHint=17;
			l =new Label(grp, SWT.NONE);
			if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(keysLin[i])!=null){
				if((device.getDeviceHashMapDataSNMP().get(keysLin[i])).equals("1"))
					l.setBackground(GuiApplicationMain.cPastelLightGreen);
				else if((device.getDeviceHashMapDataSNMP().get(keysLin[i])).equals("2"))
					l.setBackground(GuiApplicationMain.cPastelLightRed);
			}
			else l.setText(al.bundle.getString("info.txt67"));
			l.setLayoutData(localGd);
			
		}
		
		
		// The third group holds two more alarms that use the same green, red and missing rules.
		gd=new GridData();
		gd.grabExcessHorizontalSpace=true;
		gd.horizontalAlignment=GridData.FILL;
		grp=new Group(composite, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt80")); 
		grp.setLayoutData(gd);
		
		GridLayout othGl=new GridLayout();
		othGl.makeColumnsEqualWidth=false;
		othGl.numColumns=4;
		othGl.horizontalSpacing=20;
		othGl.verticalSpacing=10;
		othGl.marginHeight=5;
		othGl.marginWidth=5;
		grp.setLayout(lineGl);
		
		String [] labelsOth={
				al.bundle.getString("info.txt81"),
				al.bundle.getString("info.txt82")
		};
		String [] keysOth={
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.1.3.0.15.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.2.1.3.0.16.0"
			};
		// labelsOth has two entries, so this loop fills a single four-column row.
		for(int i=0; i<labelsOth.length; i++){
			
			GridData localGd =new GridData();
			Label l =new Label(grp, SWT.NONE);
			l.setText(labelsOth[i]);
			l.setLayoutData(localGd);
			
			localGd =new GridData();
			localGd.widthHint=17;
			l =new Label(grp, SWT.NONE);
			if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(keysOth[i])!=null){
				if((device.getDeviceHashMapDataSNMP().get(keysOth[i])).equals("1"))
					l.setBackground(GuiApplicationMain.cPastelLightGreen);
				else if((device.getDeviceHashMapDataSNMP().get(keysOth[i])).equals("2"))
					l.setBackground(GuiApplicationMain.cPastelLightRed);
			}
			else l.setText(al.bundle.getString("info.txt67"));
			l.setLayoutData(localGd);
			
		}
		
		
		
		/*Create Expand composite container*/
		ExpandItem alarmsItem = new ExpandItem(expandBar, SWT.NONE);
		alarmsItem.setText(al.bundle.getString("info.txt83"));
		// The height comes from the composite's preferred size, taken after every group has been
		// added, so all rows fit when the item is expanded.
		alarmsItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		alarmsItem.setControl(composite);
	}


	/**
	 * Create Monitoring Content
	 * @param expandBar
	 * @param device
	 * @param slotNo
	 */
	private void createMonitoring(ExpandBar expandBar, DeviceObject device, int slotNo){
		
		// The monitoring section shows formatted readings in text instead of colored indicators.
		Composite composite = new Composite(expandBar, SWT.BORDER);
		GridLayout layout= new GridLayout();
		layout.marginBottom=5;
		layout.marginRight=5;
		layout.marginTop=5;
		layout.marginLeft=5;
		layout.verticalSpacing=10;
		composite.setLayout(layout);
		
		GridData gd=new GridData();
		gd.grabExcessHorizontalSpace=true;
		gd.horizontalAlignment=GridData.FILL;
		Group grp=new Group(composite, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt367")); 
		grp.setLayoutData(gd);
		
		GridLayout localGl=new GridLayout();
		localGl.makeColumnsEqualWidth=false;
		localGl.numColumns=4;
		localGl.horizontalSpacing=20;
		localGl.verticalSpacing=10;
		localGl.marginHeight=5;
		localGl.marginWidth=5;
		grp.setLayout(localGl);
		
		String [] labelsLocM={
				al.bundle.getString("info.txt76")+" XFP/FFI temp. [C]:",
				al.bundle.getString("info.txt76")+" XFP/FFI TX "+al.bundle.getString("info.txt86"),
				al.bundle.getString("info.txt76")+" XFP/FFI RX "+al.bundle.getString("info.txt86")
		};
		
		String [] keysLocM={
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.3.2.16.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.3.2.19.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.3.2.20.0"
		};
		
		for(int i=0; i<labelsLocM.length; i++){
			// An empty key skips its row entirely, leaving both the caption and the value out of
			// the grid.
			if(keysLocM[i].equals("")) continue;
			GridData localGd =new GridData();
			Label l =new Label(grp, SWT.NONE);
			l.setText(labelsLocM[i]);
			l.setLayoutData(localGd);
			
			localGd =new GridData();
			l =new Label(grp, SWT.NONE);
			// Blue text marks these cells as live values rather than captions.
			l.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
			// The raw cached value and its key go to G10DataResolver, which returns the text
			// shown; when the value is missing, the info.txt67 text is shown instead.
			if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(keysLocM[i])!=null){
				l.setText(SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(keysLocM[i]), keysLocM[i]));		
			}
			else l.setText(al.bundle.getString("info.txt67"));
			l.setLayoutData(localGd);
			
		}
		
		// The line-side readings group is laid out with the same four-column grid as the local
		// group.
		gd=new GridData();
		gd.grabExcessHorizontalSpace=true;
		gd.horizontalAlignment=GridData.FILL;
		grp=new Group(composite, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt87")); 
		grp.setLayoutData(gd);
		
		localGl=new GridLayout();
		localGl.makeColumnsEqualWidth=false;
		localGl.numColumns=4;
		localGl.horizontalSpacing=20;
		localGl.verticalSpacing=10;
		localGl.marginHeight=5;
		localGl.marginWidth=5;
		grp.setLayout(localGl);
		
		String [] labelsLinM={
				al.bundle.getString("info.txt79")+" XFP/FFI temp. [C]:",
				al.bundle.getString("info.txt79")+" XFP/FFI TX "+al.bundle.getString("info.txt86"),
				al.bundle.getString("info.txt79")+" XFP/FFI RX "+al.bundle.getString("info.txt86")
		};
		String [] keysLinM={
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.3.3.24.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.3.3.27.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.3.3.28.0"
		};
		
		
		// Same loop as the local readings, driven by labelsLinM and keysLinM.
		for(int i=0; i<labelsLinM.length; i++){
			if(keysLinM[i].equals("")) continue;
			GridData localGd =new GridData();
			Label l =new Label(grp, SWT.NONE);
			l.setText(labelsLinM[i]);
			l.setLayoutData(localGd);
			
			localGd =new GridData();
			l =new Label(grp, SWT.NONE);
			l.setForeground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_BLUE));
			if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(keysLinM[i])!=null){
				l.setText(SelvevioMibDataResolver.G10DataResolver(device.getDeviceHashMapDataSNMP().get(keysLinM[i]), keysLinM[i]));		
			}
			else l.setText(al.bundle.getString("info.txt67"));
			l.setLayoutData(localGd);
			
		}
		
		/*Create Expand composite container*/
		ExpandItem mesItem = new ExpandItem(expandBar, SWT.NONE);
		mesItem.setText(al.bundle.getString("info.txt88"));
		// Sized after both groups are filled, the same way as the alarms item.
		mesItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		mesItem.setControl(composite);
	}

	
	/**
	 * Create Control Content
	 * @param expandBar
	 * @param device
	 * @param slotNo
	 */
	private void createMaintenance(final CTabItem tiModule, ExpandBar expandBar, final DeviceObject device, final int slotNo){
		
		// The control section has one Apply push button per command. Each press sends a single
		// write and does not read any widget state.
		Composite composite = new Composite(expandBar, SWT.BORDER);
		GridLayout layout= new GridLayout();
		layout.marginBottom=5;
		layout.marginRight=5;
		layout.marginTop=5;
		layout.marginLeft=5;
		layout.verticalSpacing=10;
		composite.setLayout(layout);
		
		GridData gd=new GridData();
		gd.grabExcessHorizontalSpace=true;
		gd.horizontalAlignment=GridData.FILL;
		Group grp=new Group(composite, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt92")); 
		grp.setLayoutData(gd);
		
		GridLayout othGl=new GridLayout();
		othGl.makeColumnsEqualWidth=false;
		othGl.numColumns=4;
		othGl.horizontalSpacing=20;
		othGl.verticalSpacing=10;
		othGl.marginHeight=5;
		othGl.marginWidth=5;
		grp.setLayout(othGl);
		
		String [] labelsOthC={
				al.bundle.getString("info.txt95"),
				al.bundle.getString("info.txt96"),
				al.bundle.getString("info.txt97"),
				al.bundle.getString("info.txt98"),
				al.bundle.getString("info.txt99")
		};
		
		
		// Unlike the read keys, these OIDs carry no slot prefix; the target slot is chosen on the
		// device by set10GSystemSelectedBoardNo before the write. The OID at index 0 is also
		// written by the configuration Apply when a cold reset is required.
		String [] keysOthC={
				".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.6.1.5.2.0",
				".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.6.1.5.3.0",
				".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.6.1.64.1.0",
				".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.6.1.64.2.0",
				".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.6.1.64.3.0"
		};
		
		// The array is sized to five to match the five entries in labelsOthC.
		final Button [] btOthC=new Button[5];
		for(int i=0; i<labelsOthC.length; i++){
			// j holds a per-iteration copy of the index so that each listener uses its own label
			// and key.
			final int j=i;
			
			GridData othGd =new GridData();
			Label l =new Label(grp, SWT.NONE);
			l.setText(labelsOthC[i]);
			l.setLayoutData(othGd);
			
			othGd =new GridData();
			
			btOthC[i]=new Button(grp, SWT.PUSH);
			btOthC[i].setLayoutData(othGd);
			btOthC[i].setText(al.bundle.getString("global.buttonApply"));
			
			// The enabled state is decided once, when the tab is built. Client mode uses the edit
			// rights from ClientLoginManager, otherwise the admin login status is used, and later
			// login changes are not reflected here.
			btOthC[i].setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
			
			btOthC[i].addSelectionListener(new SelectionAdapter(){
				public void widgetSelected (SelectionEvent e){
					// The tab text is read here on the UI thread, because SWT widgets may not be
					// accessed from the worker thread that later puts the text into its messages.
					String tiModuleText=tiModule.getText();
					// The user's action is logged as event type 7 before anything is sent, so it
					// is recorded whatever the outcome.
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, labelsOthC[j]+" - "+tiModuleText+"...", false);
					final HashMap<String, String> data=new HashMap<String, String>();
					// Each press sends the single value "i2" to that command's OID.
					data.put(keysOthC[j], "i2");

					// The SNMP exchange runs off the UI thread so that the GUI stays responsive
					// while the device answers.
					Thread	thread = new Thread(new Runnable() { 
						public void run() { 																		
							DeviceGetSetDataSNMP setter=new DeviceGetSetDataSNMP(device);
							// The command is sent only if selecting the board for slotNo succeeds;
							// if the selection fails, nothing is written and a failure event is
							// raised instead.
							boolean test=setter.set10GSystemSelectedBoardNo(slotNo);
							if(test){
								setter.setSELVEVIODeviceData(data, 2);
							}
							else{
								// The display is checked before syncExec, because it may have been
								// disposed while the worker ran. syncExec then hands the event to
								// the UI thread.
								if(!GuiDisplay.getDisplayInstance().isDisposed()){
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {
											EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+"["+labelsOthC[j]+" - "+tiModuleText+"]", false);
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
	
		
		/*Create Expand composite container*/
		ExpandItem controlItem = new ExpandItem(expandBar, SWT.NONE);
		// The height is taken from the finished composite, the same way as the other sections.
		controlItem.setText(al.bundle.getString("info.txt1159"));
		controlItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
		controlItem.setControl(composite);
	}
	
	
	/**
	 * Create Configuration Content
	 * @param expandBar
	 * @param device
	 * @param slotNo
	 */
	private void createConfiguration(final CTabItem tiModule, ExpandBar expandBar, final DeviceObject device, final int slotNo){
		

		// The configuration section holds checkboxes, text fields and a spinner, all preloaded
		// from the cache and committed together by one Apply button after a confirmation.
		Composite composite = new Composite(expandBar, SWT.BORDER);
		GridLayout layout= new GridLayout();
		layout.marginBottom=5;
		layout.marginRight=5;
		layout.marginTop=5;
		layout.marginLeft=5;
		layout.verticalSpacing=10;
		composite.setLayout(layout);
		
		GridData gd=new GridData();
		gd.grabExcessHorizontalSpace=true;
		gd.horizontalAlignment=GridData.FILL;
		Group grp=new Group(composite, SWT.NONE);
		grp.setText("Cais/Csf"); 
		grp.setLayoutData(gd);
		
		GridLayout cGl=new GridLayout();
		cGl.makeColumnsEqualWidth=false;
		cGl.numColumns=4;
		cGl.horizontalSpacing=20;
		cGl.verticalSpacing=10;
		cGl.marginHeight=5;
		cGl.marginWidth=5;
		grp.setLayout(cGl);
		
		String [] labelsCais={
				al.bundle.getString("info.txt76")+" "+al.bundle.getString("info.txt370"),
				al.bundle.getString("info.txt79")+" "+al.bundle.getString("info.txt370")	
		};
		// Both Cais/Csf checkboxes read the same key: checkbox i maps to bit i of that value, so
		// the local side is bit 0 and the line side is bit 1.
		String [] keysCais={
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.9.1.1.2.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.9.1.1.2.0"
		};
		
		final Button [] btCais=new Button[2];
		GridData cGd;
		for(int i=0; i<labelsCais.length; i++){
			cGd=new GridData();
			cGd.grabExcessHorizontalSpace=false;
			Label l =new Label(grp, SWT.NONE);
			l.pack();
			l.setText(labelsCais[i]);
			l.setLayoutData(cGd);
			

			cGd=new GridData();
			cGd.grabExcessHorizontalSpace=false;
			cGd.horizontalAlignment=SWT.BEGINNING;
			btCais[i]=new Button(grp, SWT.CHECK);
			btCais[i].setLayoutData(cGd);
			// The box stays unchecked when the map is null or when get10GBit does not return 1 for
			// bit i.
			if(device.getDeviceHashMapDataSNMP()!=null && DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(keysCais[i]), i)==1)
				btCais[i].setSelection (true);
		}
		
		gd=new GridData();
		gd.grabExcessHorizontalSpace=true;
		gd.horizontalAlignment=GridData.FILL;
		grp=new Group(composite, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt368")); 
		grp.setLayoutData(gd);
		
		cGl=new GridLayout();
		cGl.makeColumnsEqualWidth=false;
		cGl.numColumns=4;
		cGl.horizontalSpacing=20;
		cGl.verticalSpacing=10;
		cGl.marginHeight=5;
		cGl.marginWidth=5;
		grp.setLayout(cGl);
		
		String [] labelsC={
				al.bundle.getString("info.txt76")+" "+al.bundle.getString("info.txt771")+" :",
				al.bundle.getString("info.txt79")+" "+al.bundle.getString("info.txt771")+" :",
				al.bundle.getString("info.txt76")+" XFP/FFI OFF:",
				al.bundle.getString("info.txt79")+" XFP/FFI OFF:",
				al.bundle.getString("info.txt76")+" SBS Tone",
				al.bundle.getString("info.txt79")+" SBS Tone"
		};
		// Entries 2 and 4 share one OID, and so do entries 3 and 5: on each side, XFP/FFI OFF is
		// bit 0 and SBS Tone is bit 3 of the same value. Entries 0 and 1 hold text values.
		String [] keysC={
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.9.3.1.1.3.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.9.3.2.1.3.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.9.2.1.2.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.9.2.2.2.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.9.2.1.2.0",
				"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.9.2.2.2.0"
		};
		
		
		// txtLabel is indexed by i, btC by i-2 and btSbs by i-4, so each array holds one local
		// widget and one line widget.
		final Text [] txtLabel=new Text[2];
		final Button [] btC=new Button[2];
		final Button [] btSbs=new Button[2];
		for(int i=0; i<labelsC.length; i++){
			cGd=new GridData();
			cGd.grabExcessHorizontalSpace=false;
			Label l =new Label(grp, SWT.NONE);
			l.pack();
			l.setText(labelsC[i]);
			l.setLayoutData(cGd);
			
			// The row type is chosen by index: 0 and 1 are text fields, 2 and 3 are OFF
			// checkboxes, and 4 and 5 are SBS checkboxes.
			if(i==0 || i==1){
				
				cGd=new GridData();
				cGd.grabExcessHorizontalSpace=false;
				cGd.horizontalAlignment=SWT.BEGINNING;
				cGd.widthHint=100;
				txtLabel[i] = new Text(grp, SWT.BORDER);
				txtLabel[i].setLayoutData(cGd);
				// Input is capped at 16 characters; the field starts empty when no value is
				// cached.
				txtLabel[i].setTextLimit(16);
				txtLabel[i].setText(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(keysC[i])!=null ? device.getDeviceHashMapDataSNMP().get(keysC[i]) : "");				
			}
			else if(i==2 || i==3){
				
				cGd=new GridData();
				cGd.grabExcessHorizontalSpace=false;
				cGd.horizontalAlignment=SWT.BEGINNING;
				btC[i-2]=new Button(grp, SWT.CHECK);
				btC[i-2].setLayoutData(cGd);			
				
				// Reads bit 0 of the shared value for the OFF checkbox.
				if(device.getDeviceHashMapDataSNMP()!=null && DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(keysC[i]), 0)==1)
					btC[i-2].setSelection (true);
			}
			else if(i==4 || i==5){
				
				cGd=new GridData();
				cGd.grabExcessHorizontalSpace=false;
				cGd.horizontalAlignment=SWT.BEGINNING;
				btSbs[i-4]=new Button(grp, SWT.CHECK);
				btSbs[i-4].setLayoutData(cGd);
				
				
				// Reads bit 3 of the same value as the OFF checkbox on that side.
				if(device.getDeviceHashMapDataSNMP()!=null && DeviceGetSetDataSNMP.get10GBit(device.getDeviceHashMapDataSNMP().get(keysC[i]), 3)==1)
					btSbs[i-4].setSelection (true);
			}
			
		}
		
			// The spinner row is added after the loop, in the same four-column group.
			cGd=new GridData();
			cGd.grabExcessHorizontalSpace=false;
			Label lab =new Label(grp, SWT.NONE);
			lab.setText("Line (2) Laser Output Power [3-5 dBm]");
			lab.pack();
			lab.setLayoutData(cGd);
			
			cGd=new GridData();
			// Spanning three columns lets the label and the spinner complete one four-column row.
			cGd.horizontalSpan=3;
			cGd.grabExcessHorizontalSpace=false;
			cGd.horizontalAlignment=SWT.BEGINNING;
			cGd.widthHint=70;
			
			// spinner value 30..50 (one digit) maps to device value 188..208
			Spinner spOutputPowerStartLine = new Spinner(grp, SWT.BORDER);
			spOutputPowerStartLine.setLayoutData(cGd);
			// With one decimal digit, the range 30 to 50 is displayed as 3.0 to 5.0, matching the
			// dBm range in the label.
			spOutputPowerStartLine.setDigits(1);
			spOutputPowerStartLine.setMinimum(30);
			spOutputPowerStartLine.setMaximum(50);
			spOutputPowerStartLine.setIncrement(1);
			spOutputPowerStartLine.setSelection(30);
			
			// Example: a cached 198 gives 198-188=10 and 30+10=40, shown as 4.0. A missing key
			// leaves the spinner at 30, and a non-numeric value is caught and also resets it to
			// 30.
			if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().containsKey("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.9.2.4.5.0")){
				try{
					int val=Integer.parseInt(device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.9.2.4.5.0"));
					val-=188;
					int newVal=30+val;
					spOutputPowerStartLine.setSelection(newVal);
				}catch(Exception e){
					spOutputPowerStartLine.setSelection(30);
				}
			}
			
			
			// This GridData belongs to the Apply button. The button is added to the composite
			// rather than the group, so it sits below all groups and fills the width.
			cGd=new GridData();
			cGd.grabExcessHorizontalSpace=true;
			cGd.horizontalAlignment=GridData.FILL;
			
			final Button btApplyC=new Button(composite, SWT.FLAT);
			btApplyC.setText(al.bundle.getString("global.buttonApply"));
			btApplyC.addSelectionListener(new SelectionAdapter(){
				public void widgetSelected (SelectionEvent e){
					
					// Nothing is sent unless the user confirms the dialog.
					boolean response = MessageDialog.openQuestion(composite.getShell(), tiModule.getText(), al.bundle.getString("msp3000ModuleConfigConfirmation"));
	                if (response== false) {  return; }	
					
	                // Computed on the UI thread before the worker starts, from a device-level
	                // value (no slot prefix) and a slot-prefixed value. The result decides whether
	                // the cold reset command follows the write.
	                boolean coldResetRequired=ModulesDescriptor_10G.coldResetProcedure(device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.6.2.0"), device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".8.7.5.0"));
	                
					String tiModuleText=tiModule.getText();
					EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36")+" ["+al.bundle.getString("info.txt368")+", Cais-Csf - "+tiModuleText+"]", false);
					final HashMap<String, String> data=new HashMap<String, String>();
					
					//Cais&Csf
					String deviceData=device.getDeviceHashMapDataSNMP().get(keysCais[0]);
					String toSendData=deviceData;
					if(btCais[0].getSelection())
						toSendData=DeviceGetSetDataSNMP.set10GBit(toSendData, 0, 1);
					else
						toSendData=DeviceGetSetDataSNMP.set10GBit(toSendData, 0, 0);
					
					if(btCais[1].getSelection())
						toSendData=DeviceGetSetDataSNMP.set10GBit(toSendData, 1, 1);
					else
						toSendData=DeviceGetSetDataSNMP.set10GBit(toSendData, 1, 0);
					
					// Cutting after the first underscore removes the slot prefix, so
					// "slot3_.1.3.6..." becomes ".1.3.6...". The leading letter goes with the
					// value to the setter and is dropped with substring(1) when the cache is
					// updated.
					data.put(keysCais[0].substring(keysCais[0].indexOf("_")+1), "u"+toSendData);
					
					// Only entries 0 to 3 are handled here. Entries 4 and 5 share keys with 2 and
					// 3, so the SBS bit is written in the same pass as the OFF bit.
					for(int i=0; i<keysC.length; i++){
						if(i==0 || i==1){
							// The text is sent exactly as typed, with no validation.
							data.put(keysC[i].substring(keysC[i].indexOf("_")+1), "s"+txtLabel[i].getText());
						}
						else if(i==2 || i==3){
							String data_set=device.getDeviceHashMapDataSNMP().get(keysC[i]);
							// If data already holds this key, its pending value (without the
							// leading letter) becomes the base, so earlier bit changes to the same
							// key are kept.
							if(data.containsKey(keysC[i].substring(keysC[i].indexOf("_")+1))){
								data_set=data.get(keysC[i].substring(keysC[i].indexOf("_")+1)).substring(1);
							}
							data_set=DeviceGetSetDataSNMP.set10GBit(data_set, 0, (btC[i-2].getSelection() ? 1 : 0));
							// For i=2 the value combines btC[0] and btSbs[0], both local; for i=3
							// it combines btC[1] and btSbs[1], both line.
							data_set=DeviceGetSetDataSNMP.set10GBit(data_set, 3, (btSbs[i-2].getSelection() ? 1 : 0));
							data.put(keysC[i].substring(keysC[i].indexOf("_")+1), "u"+data_set);
						}
					}
					
					// This reverses the loading mapping: a spinner value of 40 gives
					// 40-30+188=198, which is sent without the slot prefix.
					int val=spOutputPowerStartLine.getSelection()-30+188;
					data.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.9.2.4.5.0", "u"+val);
					
					
					//send data
					Thread	thread = new Thread(new Runnable() { 
						public void run() { 																		
							DeviceGetSetDataSNMP setter=new DeviceGetSetDataSNMP(device);

							// Every write in this thread depends on selecting the board first; if
							// the selection fails, the worker skips straight to reporting failure.
							boolean test=setter.set10GSystemSelectedBoardNo(slotNo);
							if(test){
								// From here on, test reflects only the main write. The follow-up
								// commands below are sent whatever its result and do not change
								// test.
								test=setter.setSELVEVIODeviceData(data, 2);
								HashMap<String, String> dataX=new HashMap<String, String>();
								// Each follow-up command is sent as its own single-entry map, and
								// dataX is cleared between uses so that each request carries one
								// OID.
								dataX.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.9.257.0", "i2");
								setter.setSELVEVIODeviceData(dataX, 2);
								
								dataX.clear();
								dataX.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.6.1.0.9.0", "i2");
								setter.setSELVEVIODeviceData(dataX, 2);									
								dataX.clear();
								
								if(coldResetRequired){
									// The cold reset uses the same OID as the first control
									// button.
									dataX.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".48.6.1.5.2.0", "i2");
									setter.setSELVEVIODeviceData(dataX, 2);
								}
							}
							
							// On success, the cache is updated with the sent values minus their
							// leading letter, under the slot-prefixed keys, so the next build of
							// the tab shows them. Entries 4 and 5 receive the same values as 2 and
							// 3 because they share keys.
							if(test){
								device.getDeviceHashMapDataSNMP().put(keysCais[0], data.get(keysCais[0].substring(keysCais[0].indexOf("_")+1)).substring(1));
								for(int i=0; i<keysC.length; i++){
									device.getDeviceHashMapDataSNMP().put(keysC[i], data.get(keysC[i].substring(keysC[i].indexOf("_")+1)).substring(1));	
								}							
							}
							
							// A final copy is needed so the inner Runnable can read the outcome.
							final boolean testSet=test;
							// Success is reported as event type 8 and failure as type 9, both on
							// the UI thread; reporting is skipped if the display is already
							// disposed.
							if(!GuiDisplay.getDisplayInstance().isDisposed()){
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										if(testSet){
											EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+" ["+al.bundle.getString("info.txt368")+", Cais-Csf - "+tiModuleText+"]", false);
										}
										else{
											EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+al.bundle.getString("info.txt368")+", Cais-Csf - "+tiModuleText+"]", false);
										}
									}
								});
							}
							
						} 
					});
					thread.start();
				}
			});
			
			btApplyC.setLayoutData(cGd);
			
			// The same one-time enable rule as the control buttons: it is decided when the tab is
			// built.
			btApplyC.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
		

		
			/*Create Expand composite container*/
			ExpandItem configItem = new ExpandItem(expandBar, SWT.NONE);
			configItem.setText(al.bundle.getString("info.txt369_1"));
			// The height is taken after the Apply button has been added, so the button stays
			// visible when the item is expanded.
			configItem.setHeight(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);
			configItem.setControl(composite);
	}
}
