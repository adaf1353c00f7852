/*
 * Builds and runs a modal SWT dialog that shows a switch's QoS settings from the device's cached
 * SNMP value map and writes edited values back over SNMP. The dialog has four areas: the mode,
 * eight 802.1p priorities, 26 ingress port priorities and 64 ToS/DSCP priorities. Each combo is
 * preselected from a cached key, and choosing the disable mode greys out the three mapping groups.
 * Apply copies the selections into OID-to-value maps on the UI thread. A worker thread then sends
 * those maps in a fixed order, stops at the first failure, updates the cache after each success
 * and reports the outcome through event manager calls run on the display thread.
 */
package com.selvevio.device.modular3Switch;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;

import java.util.HashMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class Modular3SwitchWindowQosSettings {

	/**
	 * Returns only after the dialog is disposed, because it runs its own read-and-dispatch loop at
	 * the end; parentShell supplies the owner and the icon.
	 */
	public void displayExpertSwitchWindow(final Shell parentShell,final DeviceObject device) {
		final ApplicationLogic al=ApplicationLogic.getApplicationLogicInstance();
		final Shell sh = new Shell(parentShell, SWT.CLOSE | SWT.TITLE | SWT.BORDER | SWT.APPLICATION_MODAL);
		sh.setText("QoS - "+device.getDeviceAddress());
		sh.setLocation(20, 10);
		sh.setImage(parentShell.getImage());
		GridLayout shGl=new GridLayout();
		shGl.numColumns=1;
		shGl.makeColumnsEqualWidth=true;
		shGl.marginHeight=5;
		shGl.marginWidth=5;
		GridData shGd;
		shGd=new GridData();
		shGd.grabExcessHorizontalSpace=true;
		shGd.horizontalAlignment=SWT.FILL;
		Group grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(shGd);
		GridLayout grpGl=new GridLayout();
		grpGl.numColumns=2;
		grpGl.makeColumnsEqualWidth=true;
		grpGl.marginHeight=5;
		grpGl.marginWidth=5;
		GridData grpGd=new GridData();
		Label l = new Label(grp, SWT.NONE);    
		l.setText("QoS mode");
		l.setLayoutData(grpGd);
		grpGd=new GridData();
		grpGd.horizontalAlignment=GridData.CENTER;
		final Combo cbMode=new Combo(grp,SWT.BORDER | SWT.READ_ONLY);
		cbMode.add("High empty then low");
		cbMode.add("Highest:SecHigh:SecLow:Lowest = 8:4:2:1");
		cbMode.add("Highest:SecHigh:SecLow:Lowest = 15:7:3:1");
		cbMode.add("Highest:SecHigh:SecLow:Lowest = 15:10:5:1");
		cbMode.add("Disable QoS priority");
		cbMode.setLayoutData(grpGd);
		// The cached mode is 1-based and the combo index is 0-based, so "3" selects "15:7:3:1". A
		// non-numeric value falls back to index 0, while an out-of-range value such as "9" is
		// ignored by select and leaves no selection.
		if(device.getDeviceHashMapDataSNMP()!=null && device.getDeviceHashMapDataSNMP().containsKey("qosMode.0")) {
			try{
				int x=Integer.parseInt(device.getDeviceHashMapDataSNMP().get("qosMode.0"));
				cbMode.select(x-1);
			}catch(Exception ex){cbMode.select(0);}
		}
		// Covers a null map, a missing key and the out-of-range case, so the dialog always opens
		// with a mode chosen.
		if(cbMode.getSelectionIndex()<0){cbMode.select(0);}
		grp.setLayout(grpGl);
		

		
		shGd=new GridData();
		shGd.grabExcessHorizontalSpace=true;
		shGd.horizontalAlignment=SWT.FILL;
		final Group grp802 = new Group(sh, SWT.NONE);
		grp802.setText("802.1p Priority");
		grp802.setLayoutData(shGd);
		grpGl=new GridLayout();
		grpGl.numColumns=8;
		grpGl.makeColumnsEqualWidth=true;
		grpGl.marginHeight=2;
		grpGl.marginWidth=2;
		// The loop adds a row of eight labels and then a row of eight combos, so in the 8-column
		// grid each combo sits under its priority label 0..7.
		final Combo cb802[]=new Combo[8];
		for(int i=0;i<8;i++){
			grpGd=new GridData();
			grpGd.grabExcessHorizontalSpace=true;
			grpGd.horizontalAlignment=GridData.CENTER;
			l=new Label(grp802,SWT.NONE);
			l.setText(""+i);
			l.setLayoutData(grpGd);
		}
		for(int i=0;i<cb802.length;i++){
			grpGd=new GridData();
			grpGd.grabExcessHorizontalSpace=true;
			grpGd.horizontalAlignment=GridData.CENTER;
			cb802[i]=new Combo(grp802,SWT.BORDER | SWT.READ_ONLY);
			cb802[i].add("Lowest");
			cb802[i].add("SecLow");
			cb802[i].add("SecHigh");
			cb802[i].add("Highest");
			cb802[i].setLayoutData(grpGd);
			if(device.getDeviceHashMapDataSNMP().containsKey("qos8021pPriority."+i)) {
				try{
					int x=Integer.parseInt(device.getDeviceHashMapDataSNMP().get("qos8021pPriority."+i));
					// A stored value of 1..4 maps to Lowest..Highest, so "4" selects Highest.
					cb802[i].select(x-1);
				}catch(Exception ex){cb802[i].select(0);}
			}
			else
			{cb802[i].select(0);}
		}
		grp802.setLayout(grpGl);

		
		int x;
		int y;
		// Twenty-six ports equal the two rows of 13 built below, so every slot of cbPortBased is
		// filled.
		int portNo=26;

		shGd=new GridData();
		shGd.grabExcessHorizontalSpace=true;
		shGd.horizontalAlignment=SWT.FILL;
		final Group grpPortBased = new Group(sh, SWT.NONE);
		grpPortBased.setText("Default Ingress Port Priority Mapping");
		grpPortBased.setLayoutData(shGd);
		grpGl=new GridLayout();
		grpGl.numColumns=13;
		
		grpGl.makeColumnsEqualWidth=true;
		grpGl.marginHeight=2;
		grpGl.marginWidth=2;
		final Combo cbPortBased[]=new Combo[portNo];
		for(int j=0;j<2;j++){
			for(int i=j*13;i<(j*13+13);i++){
				grpGd=new GridData();
				l=new Label(grpPortBased,SWT.NONE);
				// Eight ports per module label each index, so i=0 gives "Port.1-1", i=8 gives
				// "Port.2-1" and i=25 gives "Port.4-2".
				l.setText("Port."+((i/8)+1)+"-"+((i%8)+1));
				l.setLayoutData(grpGd);
			}
			for(int i=j*13;i<(j*13+13);i++){
				grpGd=new GridData();
				grpGd.horizontalAlignment=GridData.BEGINNING;
				cbPortBased[i]=new Combo(grpPortBased,SWT.BORDER | SWT.READ_ONLY);
				cbPortBased[i].add("0");
				cbPortBased[i].add("1");
				cbPortBased[i].add("2");
				cbPortBased[i].add("3");
				cbPortBased[i].add("4");
				cbPortBased[i].add("5");
				cbPortBased[i].add("6");
				cbPortBased[i].add("7");
				cbPortBased[i].add("OFF");
				cbPortBased[i].setLayoutData(grpGd);
				// Cache keys use 1-based port numbers. The value is used directly as the index, so
				// 0..7 select a priority and 8 selects "OFF".
				if(device.getDeviceHashMapDataSNMP().containsKey("qosIngressPortPriority."+(i+1))) {
					try{
						x=Integer.parseInt(device.getDeviceHashMapDataSNMP().get("qosIngressPortPriority."+(i+1)));
						cbPortBased[i].select(x);
					}catch(Exception ex){cbPortBased[i].select(0);}
				}
				else
				{cbPortBased[i].select(0);}
			}
		}
		grpPortBased.setLayout(grpGl);
		
		shGd=new GridData();
		shGd.grabExcessHorizontalSpace=true;
		shGd.horizontalAlignment=SWT.FILL;
		final Group grpToS = new Group(sh, SWT.NONE);
		grpToS.setText("ToS/DSCP Priority Mapping");
		grpToS.setLayoutData(shGd);
		grpGl=new GridLayout();
		grpGl.numColumns=8;
		grpGl.makeColumnsEqualWidth=true;
		grpGl.marginHeight=2;
		grpGl.marginWidth=2;
		final Combo cbToS[]=new Combo[64];
		// indexL is the 1-based label number and indexC is the 0-based array slot; both keep
		// counting across all eight rows to reach 64.
		int indexL=1;int indexC=0;
		for(int x1=0;x1<8;x1++){
			for(int i=0;i<8;i++){
				grpGd=new GridData();
				grpGd.grabExcessHorizontalSpace=true;
				grpGd.horizontalAlignment=GridData.CENTER;
				l=new Label(grpToS,SWT.NONE);
				l.setText("TOS"+indexL);
				l.setLayoutData(grpGd);
				indexL++;
			}
			for(int i=0;i<8;i++){
				grpGd=new GridData();
				grpGd.grabExcessHorizontalSpace=true;
				grpGd.horizontalAlignment=GridData.CENTER;
				cbToS[indexC]=new Combo(grpToS,SWT.BORDER | SWT.READ_ONLY);
				cbToS[indexC].add("0");
				cbToS[indexC].add("1");
				cbToS[indexC].add("2");
				cbToS[indexC].add("3");
				cbToS[indexC].add("4");
				cbToS[indexC].add("5");
				cbToS[indexC].add("6");
				cbToS[indexC].add("7");
				cbToS[indexC].setLayoutData(grpGd);
				// Here too the cache key is one higher than the array slot, so slot 0 reads
				// "qosTosDscpPriority.1".
				if(device.getDeviceHashMapDataSNMP().containsKey("qosTosDscpPriority."+(indexC+1))) {
					try{
						y=Integer.parseInt(device.getDeviceHashMapDataSNMP().get("qosTosDscpPriority."+(indexC+1)));
						cbToS[indexC].select(y);
					}catch(Exception ex){cbToS[indexC].select(0);}
				}
				else
				{cbToS[indexC].select(0);}
				indexC++;
			}
		}
		grpToS.setLayout(grpGl);
		
		
		//ON LAUNCH
		if(cbMode.getSelectionIndex()==4){
			grpPortBased.setEnabled(false);
			for(Combo combo:cbPortBased){combo.setEnabled(false);}
			grp802.setEnabled(false);
			for(Combo combo:cb802){combo.setEnabled(false);}
			grpToS.setEnabled(false);
			for(Combo combo:cbToS){combo.setEnabled(false);}
		}

		cbMode.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				// Index 4 is "Disable QoS priority"; any other mode re-enables all three mapping
				// groups.
				if(cbMode.getSelectionIndex()==4){
					grpPortBased.setEnabled(false);
					for(Combo combo:cbPortBased){combo.setEnabled(false);}
					grp802.setEnabled(false);
					for(Combo combo:cb802){combo.setEnabled(false);}
					grpToS.setEnabled(false);
					for(Combo combo:cbToS){combo.setEnabled(false);}
				}
				else
				{
					grpPortBased.setEnabled(true);
					for(Combo combo:cbPortBased){combo.setEnabled(true);}
					grp802.setEnabled(true);
					for(Combo combo:cb802){combo.setEnabled(true);}
					grpToS.setEnabled(true);
					for(Combo combo:cbToS){combo.setEnabled(true);}
				}
			}
		});

		//===================== BUTTON Apply / Close =============================
		shGd=new GridData();
		shGd.grabExcessHorizontalSpace=true;
		shGd.horizontalAlignment=SWT.FILL;
		grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(shGd);
		grpGl=new GridLayout();
		grpGl.numColumns=2;
		grpGl.makeColumnsEqualWidth=true;
		grpGl.marginHeight=5;
		grpGl.marginWidth=5;
		grp.setLayout(grpGl);
		grpGd=new GridData();
		grpGd.grabExcessHorizontalSpace=true;
		grpGd.horizontalAlignment=SWT.FILL;
		final Button btApp = new Button(grp, SWT.PUSH);
		btApp.setText(al.bundle.getString("global.buttonApply"));
		btApp.setLayoutData(grpGd);
		btApp.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){

				// The widgets are read here on the UI thread, because the worker thread cannot
				// access them and sh.close() at the end of this handler disposes them.
				final HashMap<String,String> data1=new HashMap<String,String>();
				// Adding 1 restores the 1-based mode used in the cache. The leading "i" is
				// stripped again with substring(1) when the cache is updated.
				data1.put(".1.3.6.1.4.1.3181.16.1.3.4.1.0","i"+(cbMode.getSelectionIndex()+1));
				
				final HashMap<String,String> data2=new HashMap<String,String>();
				// The group's enabled state follows the mode. When it is disabled, this map stays
				// empty and the worker skips that step.
				if(grpPortBased.isEnabled()){
					for(int i=1;i<=cbPortBased.length;i++){
						// The OID suffix is the 1-based port and the value is the raw combo index,
						// so "OFF" is sent as "i8".
						data2.put(".1.3.6.1.4.1.3181.16.1.3.4.3.1.2."+i,"i"+cbPortBased[i-1].getSelectionIndex());
					}
				}
				
				final HashMap<String,String> data3=new HashMap<String,String>();
				if(grp802.isEnabled()){
					for(int i=0;i<cb802.length;i++){
						// Unlike the port table, the suffix here is the 0-based priority and the
						// value is the index plus 1.
						data3.put(".1.3.6.1.4.1.3181.16.1.3.4.2.1.2."+i,"i"+(cb802[i].getSelectionIndex()+1));
					}
				}
				
				// The 64 ToS entries are split into eight maps of eight, keyed "0".."7", and each
				// map is sent in its own set call.
				final HashMap<String,HashMap<String,String>> data4=new HashMap<String,HashMap<String,String>>();
				if(grpToS.isEnabled()){
					int index=0;
					for(int x=0;x<8;x++){
						HashMap<String,String> tmp=new HashMap<String,String>();
						for(int i=0;i<8;i++){
							tmp.put(".1.3.6.1.4.1.3181.16.1.3.4.4.1.2."+(index+1),"i"+cbToS[index].getSelectionIndex());
							index++;
						}
						data4.put(""+x, tmp);
					}
				}
				
				// SNMP traffic runs off the UI thread so the dialog can close at once.
				new Thread(new Runnable(){
					@Override
					public void run(){
						
						// EventManager is called through syncExec on the display thread; the
						// isDisposed check avoids posting to a display that has already shut down.
						if(!GuiDisplay.getDisplayInstance().isDisposed()){
							GuiDisplay.getDisplayInstance().syncExec(new Runnable(){
								public void run(){
									EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device,7,al.bundle.getString("msg.txt36")+" [QoS]",false);
								}
							});
						}
						
						DeviceGetSetDataSNMP sender=new DeviceGetSetDataSNMP(device);
						boolean test;
						// The mode is always sent first, and its result gates every later step.
						test=sender.setSELVEVIODeviceData(data1,1);
						// The cache stores the value without its prefix, so "i3" becomes "3".
						if(test){if(data1.containsKey(".1.3.6.1.4.1.3181.16.1.3.4.1.0")){device.getDeviceHashMapDataSNMP().put("qosMode.0", data1.get(".1.3.6.1.4.1.3181.16.1.3.4.1.0").substring(1));}}

						if(test && data2.size()>0 ){
							test=sender.setSELVEVIODeviceData(data2,1);
							if(test){
								// Looping up to data2.size() reaches every port only because the
								// map holds exactly one key for each port 1..26.
								for(int i=1;i<=data2.size();i++){
									if(data2.containsKey(".1.3.6.1.4.1.3181.16.1.3.4.3.1.2."+i)){
										device.getDeviceHashMapDataSNMP().put("qosIngressPortPriority."+i, data2.get(".1.3.6.1.4.1.3181.16.1.3.4.3.1.2."+i).substring(1));
									}
								}
							}
						}
						
						if(test && data3.size()>0 ){
							test=sender.setSELVEVIODeviceData(data3,1);
							if(test){
								for(int i=0;i<data3.size();i++){
									if(data3.containsKey(".1.3.6.1.4.1.3181.16.1.3.4.2.1.2."+i)){
										device.getDeviceHashMapDataSNMP().put("qos8021pPriority."+i, data3.get(".1.3.6.1.4.1.3181.16.1.3.4.2.1.2."+i).substring(1));
									}
								}
							}
						}

						
						if(test && data4.size()>0 ){
							// The key set is used only for its size; rows are fetched by the keys
							// "0", "1" and so on, so they go out in row order.
							Object[] keySet=data4.keySet().toArray();
							for(int x=0;x<keySet.length;x++){
								HashMap<String,String> tmp=data4.get(""+x);
								if(tmp!=null && tmp.size()>0){
									test=sender.setSELVEVIODeviceData(tmp,1);
									if(test){
										// Row x covers cache slots x*8 onward; for x=2 that is
										// i=16..23, which updates keys 17..24.
										for(int i=(x*8);i<((x*8)+tmp.size());i++){
											if(tmp.containsKey(".1.3.6.1.4.1.3181.16.1.3.4.4.1.2."+(i+1))){
												device.getDeviceHashMapDataSNMP().put("qosTosDscpPriority."+(i+1), tmp.get(".1.3.6.1.4.1.3181.16.1.3.4.4.1.2."+(i+1)).substring(1));
											}
										}
									}
								}
								// On the first failed row the loop stops, leaving later rows
								// unsent and test false for the final report.
								if(!test){break;}
							}
						}
						
						// Copied into a final local so the inner Runnable can read it.
						final boolean testFin=test;
						if(!GuiDisplay.getDisplayInstance().isDisposed()){
							GuiDisplay.getDisplayInstance().syncExec(new Runnable(){
								public void run(){
									if(testFin){
										EventManager.getEventManager().deviceEvent(device,8,al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+" [QoS]",false);}
									else
									{EventManager.getEventManager().deviceEvent(device,9,al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" [QoS]",false);
									}
								}
							});
						}
					}
				}).start();
				// Closes the dialog without waiting for the worker, which holds only the prepared
				// maps and the device.
				sh.close();
			}
		});
								   
		grpGd=new GridData();
		grpGd.grabExcessHorizontalSpace=true;
		grpGd.horizontalAlignment=SWT.FILL;
		Button btClose = new Button(grp, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(grpGd);
		btClose.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				sh.close();
			}
		});

		sh.setLayout(shGl);
		// Sizes the shell to fit all groups before it is opened.
		sh.pack();
		sh.open();
		// Keeps dispatching events until Apply or Close disposes the shell, which is why the
		// method blocks its caller.
		while (!sh.isDisposed()){
			if (!GuiDisplay.getDisplayInstance().readAndDispatch()){GuiDisplay.getDisplayInstance().sleep();}
		}
	}//end method
}//end class
