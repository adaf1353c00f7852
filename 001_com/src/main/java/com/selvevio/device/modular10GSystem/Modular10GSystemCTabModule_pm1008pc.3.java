package com.selvevio.device.modular10GSystem;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;

import java.util.HashMap;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.TableEditor;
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

public class Modular10GSystemCTabModule_pm1008pc{
	
	ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
	
	// Builds the maintenance section: the client and line port loopback tables,
	// and the other reset and LED controls, inside an expand bar.
	private void createMaintenance(CTabItem tiModule, ExpandBar expandBar, DeviceObject device, int slotNo){
		String [] tabTextControlLocalFin = {"Client facility loopback","Client terminal loopback"};
		String [] tabKeysControlLocalFin = {"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.6.2.16.1.2.","slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.6.2.26.1.2."};
		String [] tabTextControlLineFin = {"OTX-VLH Reset","Line facility loopback","Line terminal loopback"};
		String [] tabKeysControlLineFin = {"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.6.3.216.1.2.","slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.6.3.217.1.2.","slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.6.3.218.1.2."};
		String [] tabTextControlOthFin = {"Module cold reset","Module warm reset","Green leds test","Red leds test","Leds off"};
		String [] tabKeysControlOthFin = {"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.6.1.5.2.0","slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.6.1.5.3.0","slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.6.1.192.1.0","slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.6.1.192.2.0","slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.6.1.192.3.0"};
		
		
					// One bordered composite holds three groups stacked vertically: client ports,
					// line port and other controls. It becomes the content of a single expand
					// item.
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
                    Group grp = new Group(composite,SWT.NONE);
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
                    controlGd.horizontalAlignment = GridData.FILL;
        			
        			final Table localContTab = new Table(grp,SWT.NONE);
        			localContTab.setHeaderVisible(true);
        			localContTab.setLinesVisible(true);
        			// Column 0 holds the row label, and columns 1..8 hold client ports C1..C8.
        			// Port index j is therefore placed in column j+1.
        			for(int i=0;i<9;i++){
        				TableColumn tc = new TableColumn(localContTab,SWT.CENTER);
        		        if(i!=0)
        		        	tc.setText("C"+i+" - Client "+i+"    ");
        		        else
        		        	tc.setText("  ");
        		  }
        			
        			// There are eight slots, one per client port, indexed 0..7 by the OID suffix.
        			// They are filled only for ports that have cached data.
        			final Button [] btLocAccLoopBack = new Button[8];
                    final Button [] btLocTerminalLoopBack = new Button[8];
        			
        			for(int i=0;i<tabTextControlLocalFin.length;i++){
            			TableItem ti = new TableItem(localContTab,SWT.NONE);
            			ti.setText(0, tabTextControlLocalFin[i] +"    " );
                        for(int j=0;j<8;j++){
                        	// A button is created only when the device map exists and has an entry
                        	// for this port. Otherwise the cell shows "unknown" and the array
                        	// element stays null.
                        	if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[i]+j)!=null){
                        		if(i==0){
                      			  	TableEditor editor = new TableEditor (localContTab);
                                    btLocAccLoopBack[j]=new Button(localContTab,SWT.CHECK);
                                    btLocAccLoopBack[j].pack();
                                    btLocAccLoopBack[j].setData("oid",tabKeysControlLocalFin[i]+j);
                                    editor.minimumWidth = btLocAccLoopBack[j].getSize().x;
                                    editor.horizontalAlignment = SWT.CENTER;
                                    editor.setEditor (btLocAccLoopBack[j], ti, j+1);
                                    // The cached SNMP value "2" means the loopback is on, which
                                    // matches the "i2" written on apply. Any other value leaves
                                    // the box cleared.
                                    if(device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[i]+j).equals("2"))
                  			  	   btLocAccLoopBack[j].setSelection(true);
                                  
                      		  }else if(i==1){
                      			    TableEditor editor = new TableEditor (localContTab);
	                                btLocTerminalLoopBack[j]=new Button(localContTab,SWT.CHECK);
	                                btLocTerminalLoopBack[j].pack();
	                                btLocTerminalLoopBack[j].setData("oid",tabKeysControlLocalFin[i]+j);
	                                editor.minimumWidth = btLocTerminalLoopBack[j].getSize().x;
	                                editor.horizontalAlignment = SWT.CENTER;
	                                editor.setEditor (btLocTerminalLoopBack[j], ti, j+1);
	                                if(device.getDeviceHashMapDataSNMP().get(tabKeysControlLocalFin[i]+j).equals("2"))
					  			  	   btLocTerminalLoopBack[j].setSelection(true);
                      		  }
                        	}else{
                        		ti.setText(j+1, "unknown");
                        	}
                        	
                        }
        			}
        			
        		    final String [] finalOidArray1  = tabKeysControlLocalFin;
        		    
        			for(int i=0;i<localContTab.getColumnCount();i++){
        			 	    localContTab.getColumn(i).pack();
        		    }
        			localContTab.setLayoutData(controlGd);
        			
        			controlGd = new GridData();
                    controlGd.grabExcessHorizontalSpace = true;
                    controlGd.horizontalAlignment = GridData.FILL;
                    Button btApLocCnt = new Button(grp,SWT.FLAT);
                    btApLocCnt.setText(al.bundle.getString("global.buttonApply"));
                    btApLocCnt.setLayoutData(controlGd);
                    btApLocCnt.pack();
                    btApLocCnt.addSelectionListener(new SelectionAdapter(){
         			 	public void widgetSelected(SelectionEvent e){
         			 		String tiModuleString = tiModule.getText();
         			 		EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(),device, 7, al.bundle.getString("msg.txt36")+" ["+al.bundle.getString("msg.txt12")+" - "+tiModuleString+"]", false);
         			 		final HashMap<String, String> data = new HashMap<String, String>();
         			 		for(int i=0;i<8;i++){
         			 			// Every index 0..7 is read, but a button exists only where the
         			 			// cached SNMP data held a value for that port. A port shown as
         			 			// "unknown" leaves a null slot here, and that null is
         			 			// dereferenced.
         			 			if(btLocAccLoopBack[i].getSelection()){
         			 				
         			 				// Only the part after the "slot<n>_" prefix is sent, so the
         			 				// device sees the bare OID with the port index 0..7 appended.
         			 				// The "i" prefix marks the value as an SNMP integer: 2 when
         			 				// the box is ticked, 1 otherwise.
         			 				data.put(finalOidArray1[0].substring(finalOidArray1[0].indexOf("_")+1)+i, "i2");
         			 			}else{
         			 				data.put(finalOidArray1[0].substring(finalOidArray1[0].indexOf("_")+1)+i, "i1");
         			 			}
         			 			if(btLocTerminalLoopBack[i].getSelection()){
          			 				data.put(finalOidArray1[1].substring(finalOidArray1[1].indexOf("_")+1)+i, "i2");
          			 			}else{
          			 				data.put(finalOidArray1[1].substring(finalOidArray1[1].indexOf("_")+1)+i, "i1");
          			 			}
         			 		}
         			 		// The SNMP traffic runs off the UI thread. Events are posted back with
         			 		// syncExec, and only while the display is still alive.
         			 		Thread t = new Thread(new Runnable(){
         			 			public void run(){
         			 				DeviceGetSetDataSNMP dgsd = new DeviceGetSetDataSNMP(device);
         			 				// The slot has to be selected on the device before any
         			 				// per-slot set. If the selection fails, nothing is written and
         			 				// only the failure event is raised.
         			 				boolean test = dgsd.set10GSystemSelectedBoardNo(slotNo);
         			 				if(test){
         			 					boolean setTest = true;
         			 					Object[] datakeys=data.keySet().toArray();
         			 					// Each OID is set in its own request, in HashMap order
         			 					// rather than port order. The first failure stops the
         			 					// loop, so the sets already made stay applied and the rest
         			 					// are skipped.
         			 					for(int i=0;i<datakeys.length;i++){
         			 						HashMap<String,String> temp = new HashMap<String,String>();
         			 						temp.put((String)datakeys[i],data.get(datakeys[i]));
         			 						boolean setTestOne =dgsd.setSELVEVIODeviceData(temp,2);
         			 						if(!setTestOne){
         			 							setTest = false;
         			 							break;
         			 						}else{
         			 							// The cache keeps the value without the type prefix
         			 							// and under the slot-qualified key. For example,
         			 							// "i2" is stored as "2" under "slot3_" plus the OID,
         			 							// which matches the "2" test used when the table is
         			 							// built.
         			 							device.getDeviceHashMapDataSNMP().put("slot"+slotNo+"_"+datakeys[i].toString(), data.get(datakeys[i]).substring(1));
         			 							setTest = true;
         			 						}
         			 					}
         			 					final boolean setTestFinal = setTest;
        			 						// The check and the syncExec are not atomic. If the
        			 						// display is disposed between them, the event is not
        			 						// shown.
        			 						if (!GuiDisplay.getDisplayInstance().isDisposed())
    								        	GuiDisplay.getDisplayInstance().syncExec(new Runnable(){
    								        	public void run(){
    								        		if(setTestFinal)
    								        			EventManager.getEventManager().deviceEvent(device,8, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+" ["+al.bundle.getString("msg.txt12")+" - "+tiModuleString+"]", false);
    								        		else
    								        			EventManager.getEventManager().deviceEvent(device,9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+al.bundle.getString("msg.txt12")+" - "+tiModuleString+"]", false);
        			 						}});
         			 				}else{
         			 					if (!GuiDisplay.getDisplayInstance().isDisposed())
 								        	GuiDisplay.getDisplayInstance().syncExec(new Runnable(){
 								        	public void run(){
 								        		EventManager.getEventManager().deviceEvent(device,9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+al.bundle.getString("msg.txt12")+" - "+tiModuleString+"]", false);
        			 					}});
         			 				}
         			 			}
         			 		});
         			 		// The loop timer starts right after the thread, without waiting for
         			 		// the sets to finish. It receives the same button references that were
         			 		// read above.
         			 		t.start();
         			 		// The array holds the facility loopback buttons first (index 0..7) and
         			 		// then the terminal loopback buttons (8..15). This is the order passed
         			 		// to display10GLoopTimer together with the "_LOC" tag.
         			 		Button[] loopButtons = new Button[btLocAccLoopBack.length+btLocTerminalLoopBack.length];
         			 		for(int xx=0;xx<btLocAccLoopBack.length;xx++){
         			 			loopButtons[xx] =  btLocAccLoopBack[xx];
         			 		}
         			 		for(int xx=btLocAccLoopBack.length;xx<(btLocAccLoopBack.length+btLocTerminalLoopBack.length);xx++){
         			 			loopButtons[xx] =  btLocTerminalLoopBack[xx-btLocAccLoopBack.length];
         			 		}
         			 		Modular10GSystemAdditionlActions addAcs = new Modular10GSystemAdditionlActions();
         			 		addAcs.display10GLoopTimer(tiModule.getParent().getShell(), device, slotNo, "_LOC", loopButtons);
                   
         			 	}});
                    // The Apply button is enabled only with edit rights in client mode, or with an
                    // admin login otherwise. The state is fixed when the tab is built.
                    btApLocCnt.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
        			
                    gd = new GridData();
                    gd.grabExcessHorizontalSpace = true;
                    gd.horizontalAlignment = GridData.FILL;
                    grp = new Group(composite,SWT.NONE);
                    grp.setText("Line port");
                    grp.setLayoutData(gd);
                    controlGl = new GridLayout();
        			controlGl.makeColumnsEqualWidth = true;
        			// There are two equal columns. The table and the Apply button each span both
        			// columns through horizontalSpan 2.
        			controlGl.numColumns = 2;
        			controlGl.horizontalSpacing = 5;
        			controlGl.verticalSpacing = 5;
        			controlGl.marginHeight = 5;
        			controlGl.marginWidth = 5;
        			grp.setLayout(controlGl);
        			controlGd = new GridData();
        			controlGd.horizontalSpan = 2;
                    controlGd.grabExcessHorizontalSpace = true;
                    controlGd.horizontalAlignment = GridData.FILL;
        			
        			final Table lineContTab = new Table(grp,SWT.NONE);
        			lineContTab.setHeaderVisible(true);
        			lineContTab.setLinesVisible(true);
        			// Column 0 holds the label, and columns 1..2 hold line ports X1 and X2, which
        			// are port indexes 0 and 1.
        			for(int x=0;x<3;x++){
        				TableColumn tc = new TableColumn(lineContTab,SWT.CENTER);
        		        if(x!=0)
        		        	tc.setText("X"+x+" - Line "+x+"    ");
        		        else
        		        	tc.setText("  ");
        		  }
        			
        			// Each array holds two slots, one per line port. Its position in
        			// tabKeysControlLineFin, row 0, 1 or 2, decides which OID it writes.
        			final Button [] btOtxVlhRestart =new Button [2];
        			final Button [] btLinFacillityLoop  =new Button [2];
        			final Button [] btLinTerminalLoop= new Button [2];
        			
        			for(int i=0;i<tabTextControlLineFin.length;i++){
            			TableItem ti = new TableItem(lineContTab,SWT.NONE);
            			ti.setText(0, tabTextControlLineFin[i] +"    " );
                        for(int j=0;j<2;j++){
                        	if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i]+j)!=null){
                        		if(i==0){
                      			  	TableEditor editor = new TableEditor (lineContTab);
                                    btOtxVlhRestart[j]=new Button(lineContTab,SWT.CHECK);
                                    btOtxVlhRestart[j].pack();
                                    btOtxVlhRestart[j].setData("oid",tabKeysControlLineFin[i]+j);
                                    editor.minimumWidth = btOtxVlhRestart[j].getSize().x;
                                    editor.horizontalAlignment = SWT.CENTER;
                                    editor.setEditor (btOtxVlhRestart[j], ti, j+1);
                                    if(device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i]+j).equals("2"))
                  			  	   btOtxVlhRestart[j].setSelection(true);
                                  
                      		  }else if(i==1){
                      			   TableEditor editor = new TableEditor (lineContTab);
                                   btLinFacillityLoop[j]=new Button(lineContTab,SWT.CHECK);
                                   btLinFacillityLoop[j].pack();
                                   btLinFacillityLoop[j].setData("oid",tabKeysControlLineFin[i]+j);
                                   editor.minimumWidth = btLinFacillityLoop[j].getSize().x;
                                   editor.horizontalAlignment = SWT.CENTER;
                                   editor.setEditor (btLinFacillityLoop[j], ti, j+1);
                                   if(device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i]+j).equals("2"))
	                  			  	   btLinFacillityLoop[j].setSelection(true);
                      		  }else if(i==2){
                      			   TableEditor editor = new TableEditor (lineContTab);
                                   btLinTerminalLoop[j]=new Button(lineContTab,SWT.CHECK);
                                   btLinTerminalLoop[j].pack();
                                   btLinTerminalLoop[j].setData("oid",tabKeysControlLineFin[i]+j);
                                   editor.minimumWidth = btLinTerminalLoop[j].getSize().x;
                                   editor.horizontalAlignment = SWT.CENTER;
                                   editor.setEditor (btLinTerminalLoop[j], ti, j+1);
                                   if(device.getDeviceHashMapDataSNMP().get(tabKeysControlLineFin[i]+j).equals("2"))
	                  			  	   btLinTerminalLoop[j].setSelection(true);
                      		  }
                        	}else{
                        		ti.setText(j+1, "unknown");
                        	}
                        	
                        }
                        
        			}
        			
        		    final String [] finalOidArray2  = tabKeysControlLineFin;
        			
        			for(int i=0;i<lineContTab.getColumnCount();i++){
        			 	    lineContTab.getColumn(i).pack();
        		    }
        			lineContTab.setLayoutData(controlGd);
        			
        			
        			
        			controlGd = new GridData();
        			controlGd.horizontalSpan = 2;
                    controlGd.grabExcessHorizontalSpace = true;
                    controlGd.horizontalAlignment = GridData.FILL;
                    Button btApLinCnt = new Button(grp,SWT.FLAT);
                    btApLinCnt.setText(al.bundle.getString("global.buttonApply"));
                    btApLinCnt.addSelectionListener(new SelectionAdapter(){
         			 	public void widgetSelected(SelectionEvent e){
         			 		String tiModuleString = tiModule.getText();
         			 		EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(),device, 7, al.bundle.getString("msg.txt36")+" ["+al.bundle.getString("msg.txt11")+" - "+tiModuleString+"]", false);
         			 		final HashMap<String, String> data = new HashMap<String, String>();
         			 		for(int i=0;i<2;i++){
         			 			// As in the client table, all three rows for both line ports are
         			 			// read, and a row whose data was missing has a null button.
         			 			if(btOtxVlhRestart[i].getSelection()){
         			 				
         			 				data.put(finalOidArray2[0].substring(finalOidArray2[0].indexOf("_")+1)+i, "i2");
         			 			}else{
         			 				data.put(finalOidArray2[0].substring(finalOidArray2[0].indexOf("_")+1)+i, "i1");
         			 			}
         			 			if(btLinFacillityLoop[i].getSelection()){
          			 				data.put(finalOidArray2[1].substring(finalOidArray2[1].indexOf("_")+1)+i, "i2");
          			 			}else{
          			 				data.put(finalOidArray2[1].substring(finalOidArray2[1].indexOf("_")+1)+i, "i1");
          			 			}
         			 			if(btLinTerminalLoop[i].getSelection()){
           			 				data.put(finalOidArray2[2].substring(finalOidArray2[2].indexOf("_")+1)+i, "i2");
           			 			}else{
           			 				data.put(finalOidArray2[2].substring(finalOidArray2[2].indexOf("_")+1)+i, "i1");
           			 			}
         			 		}
         			 		Thread t = new Thread(new Runnable(){
	         			 			public void run(){
	         			 				DeviceGetSetDataSNMP dgsd = new DeviceGetSetDataSNMP(device);
	         			 				boolean test = dgsd.set10GSystemSelectedBoardNo(slotNo);
	         			 				if(test){
	         			 					boolean setTest = true;
	         			 					Object[] datakeys=data.keySet().toArray();
	         			 					for(int i=0;i<datakeys.length;i++){
	         			 						HashMap<String,String> temp = new HashMap<String,String>();
	         			 						temp.put((String)datakeys[i],data.get(datakeys[i]));
	         			 						boolean setTestOne =dgsd.setSELVEVIODeviceData(temp,2);
	         			 						if(!setTestOne){
	         			 							setTest = false;
	         			 							break;
	         			 						}else{
	         			 							device.getDeviceHashMapDataSNMP().put("slot"+slotNo+"_"+datakeys[i].toString(), data.get(datakeys[i]).substring(1));
	         			 							setTest = true;
	         			 						}
	         			 					}
	         			 					final boolean setTestFinal = setTest;
	        			 						if (!GuiDisplay.getDisplayInstance().isDisposed())
	    								        	GuiDisplay.getDisplayInstance().syncExec(new Runnable(){
	    								        	public void run(){
	    								        		if(setTestFinal)
	    								        			EventManager.getEventManager().deviceEvent(device,8, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+" ["+al.bundle.getString("msg.txt11")+" - "+tiModuleString+"]", false);
	    								        		else
	    								        			EventManager.getEventManager().deviceEvent(device,9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+al.bundle.getString("msg.txt11")+" - "+tiModuleString+"]", false);
	        			 						}});
	         			 				}else{
	         			 					if (!GuiDisplay.getDisplayInstance().isDisposed())
	 								        	GuiDisplay.getDisplayInstance().syncExec(new Runnable(){
	 								        	public void run(){
	 								        		EventManager.getEventManager().deviceEvent(device,9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" ["+al.bundle.getString("msg.txt11")+" - "+tiModuleString+"]", false);
	        			 					}});
	         			 				}
         			 				}
         			 		});
         			 		t.start();
         			 		// Only the two loopback rows are passed to the timer. The OTX-VLH
         			 		// reset buttons are written but left out here, so loopButtons holds
         			 		// facility ports 0..1 followed by terminal ports 0..1.
         			 		Button[] loopButtons = new Button[btLinFacillityLoop.length+btLinTerminalLoop.length];
         			 		for(int xx=0;xx<btLinFacillityLoop.length;xx++){
         			 			loopButtons[xx] =  btLinFacillityLoop[xx];
         			 		}
         			 		for(int xx=btLinFacillityLoop.length;xx<(btLinFacillityLoop.length+btLinTerminalLoop.length);xx++){
         			 			loopButtons[xx] =  btLinTerminalLoop[xx-btLinFacillityLoop.length];
         			 		}
         			 		Modular10GSystemAdditionlActions addAcs = new Modular10GSystemAdditionlActions();
         			 		addAcs.display10GLoopTimer(tiModule.getParent().getShell(), device, slotNo, "_LIN", loopButtons);
         			 	}});
                    btApLinCnt.setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
                    btApLinCnt.setLayoutData(controlGd);
        			
        			
        			
        			
                    gd = new GridData();
                    gd.grabExcessHorizontalSpace = true;
                    gd.horizontalAlignment = GridData.FILL;
                    grp = new Group(composite,SWT.NONE);
                    grp.setText("Other controls");
                    grp.setLayoutData(gd);
                    controlGl = new GridLayout();
        			// There are six columns in label/button pairs, so three reset or LED entries
        			// fit on each row.
        			controlGl.makeColumnsEqualWidth = false;
        			controlGl.numColumns = 6;
        			controlGl.horizontalSpacing = 15;
        			controlGl.verticalSpacing = 5;
        			controlGl.marginHeight = 5;
        			controlGl.marginWidth = 5;
        			grp.setLayout(controlGl);
        			
        			final String [] tabTextOthFinal=tabTextControlOthFin;
        		    final String [] tabKeyOthFinal=tabKeysControlOthFin;
        			
        			// the last entry ("Leds off") gets no button
        			final Button [] btOthContTab  =  new Button[tabTextControlOthFin.length-1];
        			// The loop stops one entry short, so the last text/key pair never gets a
        			// control. Each pushed button writes "i2" to its own scalar OID.
        			for(int i=0;i<tabTextControlOthFin.length-1;i++){
        				// The copy is effectively final, so the listener and the thread can
        				// capture the index that belonged to this button.
        				final int j = i;
        				controlGd = new GridData();
                        Label l = new Label(grp,SWT.NONE);
                        l.setText(tabTextControlOthFin[j]);
                        l.setLayoutData(controlGd);
                        controlGd = new GridData();
                        btOthContTab[j] = new Button(grp,SWT.PUSH);
                        btOthContTab[j].setText(al.bundle.getString("global.buttonApply"));
                        btOthContTab[j].setLayoutData(controlGd);
                        btOthContTab[j].setEnabled(al.nmpClientMode ? ClientLoginManager.getInstance().getDeviceDataEditRights() : al.getAdminLoggedStatus());
                        btOthContTab[j].addSelectionListener(new SelectionAdapter(){
                 			 	public void widgetSelected(SelectionEvent e){
                 			 		String tiModuleString = tiModule.getText();
                 			 		EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(),device, 7, tabTextOthFinal[j]+" - "+tiModuleString+"...", false);
                 			 		final HashMap<String, String> data = new HashMap<String, String>();
                 			 		data.put(tabKeyOthFinal[j].substring(tabKeyOthFinal[j].indexOf("_")+1), "i2");
       			
                     
                 			 		Thread t = new Thread(new Runnable(){
       			 				public void run(){
       			 					DeviceGetSetDataSNMP dgsd = new DeviceGetSetDataSNMP(device);
                 			 		boolean test = dgsd.set10GSystemSelectedBoardNo(slotNo);
                 			 		if(test){
                 			 			// The result of this set is ignored, so only a failure to
                 			 			// select the board produces an event.
                 			 			dgsd.setSELVEVIODeviceData(data,2);
                 			 			// cold or warm reset
                 			 			if(j==0 || j ==1){
                 			 				dgsd.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid,47);
                 			 			}
           			 				}else{
           			 					if (!GuiDisplay.getDisplayInstance().isDisposed())
				                        	GuiDisplay.getDisplayInstance().syncExec(new Runnable(){
				                        	public void run(){
				                        		EventManager.getEventManager().deviceEvent(device,9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+"["+tabTextOthFinal[j]+" - "+tiModuleString+"]", false);
           			 					}});
           			 				}
         			 				}});
         			 				t.start();
                 			 	}});
        			}
        			ExpandItem controlItem = new ExpandItem(expandBar, SWT.NULL);
        			controlItem.setText(al.bundle.getString("info.txt1159"));	
        			
        			// The preferred height is measured once, after every group has been filled.
        			// Controls added later would not enlarge the expand item.
        			int height = composite.computeSize(SWT.DEFAULT, SWT.DEFAULT).y;
        			controlItem.setHeight(height);
        			controlItem.setControl(composite);

	}
	
}
