/*
 * Builds and runs a modal SWT dialog that shows the 802.1x/Radius settings cached in a device's
 * SNMP data map and writes edited values back to the device. The form is filled from keys such as
 * radiusServerIP.0 and radiusPerPortCfgState.N, and the protocol checkbox turns every other input
 * on or off. Apply checks the server address, builds up to three OID-to-value maps and hands them
 * to a background thread. That thread sends the maps one after another through
 * DeviceGetSetDataSNMP, updates the cached map after each successful write, and reports the result
 * through EventManager on the UI thread. The method runs its own event loop, so it returns only
 * after the dialog is disposed.
 */
package com.selvevio.device.expertLineSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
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
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Holds no fields, so each call to displayExpertSwitchWindow builds a fresh dialog from the
 * device's current cache and one instance can be reused.
 */
public class SwitchExpertWindowRadiusSettings {

	/**
	* 802.1x/Radius
	* @param parentShell 	Elternfenster
	* @param device 		das Device
	*/	
	public void displayExpertSwitchWindow(final Shell parentShell, final DeviceObject device){	
		// Supplies the resource bundle for nearly every label and message, and the IPv4 check used
		// by Apply.
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		// APPLICATION_MODAL blocks input to the application's other windows while this shell is
		// open; with the event loop at the end, the call behaves like a blocking dialog.
		final Shell sh = new Shell (parentShell, SWT.APPLICATION_MODAL | SWT.CLOSE | SWT.TITLE | SWT.BORDER);
		sh.setText("802.1x/Radius - "+device.getDeviceAddress());
		// Places the dialog relative to the parent: x is the parent's x plus half its width minus
		// 100, y is 20 below the parent's top. For example, a parent at x=200 that is 800 wide
		// puts the dialog at x=500.
		sh.setLocation(parentShell.getLocation().x+((parentShell.getSize().x/2)-100),parentShell.getLocation().y+20);
		sh.setImage(parentShell.getImage());
		
		// One column, so the three groups (settings, ports, buttons) stack vertically; this layout
		// is set on the shell only just before packing.
		GridLayout shGl = new GridLayout();
		shGl.numColumns = 1;
		shGl.makeColumnsEqualWidth = true;
		shGl.marginHeight = 5;
		shGl.marginWidth = 5;		
		
		GridData shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = SWT.FILL;	

		Group grp = new Group(sh,SWT.NONE);
		grp.setLayoutData(shGd);		
	
		// Four columns: each row holds two label/field pairs, except the first row, where the
		// checkbox spans the three columns after its label.
		GridLayout grpGl = new GridLayout();
		grpGl.numColumns = 4;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;		
		
		GridData grpGd = new GridData();	
		Label l = new Label (grp, SWT.NONE);
		l.setText("802.1x Protocol");
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.horizontalSpan = 3;
		final Button btEnable = new Button(grp, SWT.CHECK);
		btEnable.setLayoutData(grpGd);
		// The box is checked only when the cached status is exactly "1"; a missing key or any
		// other value leaves it unchecked.
		if(device.getDeviceHashMapDataSNMP().containsKey("radius8021xProtocolStatus.0") && device.getDeviceHashMapDataSNMP().get("radius8021xProtocolStatus.0").equals("1"))
			btEnable.setSelection(true);
	
		grpGd = new GridData();
		l = new Label (grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt180"));
		l.setLayoutData(grpGd);

		grpGd = new GridData();
		grpGd.widthHint = 100;
		final Text txtServAddr = new Text(grp,SWT.BORDER);		
		txtServAddr.setLayoutData(grpGd);
		// Each input starts enabled or disabled to match the checkbox as read from the cache, and
		// the checkbox listener keeps them in step afterwards; a field whose key is absent from
		// the map stays empty.
		txtServAddr.setEnabled(btEnable.getSelection());
		if(device.getDeviceHashMapDataSNMP().containsKey("radiusServerIP.0"))
			txtServAddr.setText(device.getDeviceHashMapDataSNMP().get("radiusServerIP.0"));

		grpGd = new GridData();
		l = new Label (grp,SWT.NONE);
		l.setText(al.bundle.getString("info.txt181"));
		l.setLayoutData(grpGd);

		grpGd = new GridData();
		grpGd.widthHint = 50;
		final Text txtServPort = new Text(grp,SWT.BORDER);				
		txtServPort.setLayoutData(grpGd);
		txtServPort.setEnabled(btEnable.getSelection());
		if(device.getDeviceHashMapDataSNMP().containsKey("radiusServerPort.0"))			
			txtServPort.setText(device.getDeviceHashMapDataSNMP().get("radiusServerPort.0"));

		grpGd = new GridData();
		l = new Label (grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt463"));
		l.setLayoutData(grpGd);

		grpGd = new GridData();
		grpGd.widthHint = 50;
		final Text txtAccPort = new Text(grp,SWT.BORDER);				
		txtAccPort.setLayoutData(grpGd);
		txtAccPort.setEnabled(btEnable.getSelection());
		if(device.getDeviceHashMapDataSNMP().containsKey("radiusAccountingPort.0"))
			txtAccPort.setText(device.getDeviceHashMapDataSNMP().get("radiusAccountingPort.0"));

		grpGd = new GridData();
		l = new Label (grp,SWT.NONE);
		l.setText(al.bundle.getString("info.txt183"));
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.widthHint = 100;
		final Text txtSharedSec = new Text(grp,SWT.BORDER);				
		txtSharedSec.setLayoutData(grpGd);
		txtSharedSec.setEnabled(btEnable.getSelection());
		if(device.getDeviceHashMapDataSNMP().containsKey("radiusSharedKey.0"))
			txtSharedSec.setText(device.getDeviceHashMapDataSNMP().get("radiusSharedKey.0"));	

		grpGd = new GridData();
		l = new Label (grp, SWT.NONE);
		l.setText("NAS, " + al.bundle.getString("info.txt464"));
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.widthHint = 150;
		final Text txtNasId = new Text(grp,SWT.BORDER);				
		txtNasId.setLayoutData(grpGd);
		txtNasId.setEnabled(btEnable.getSelection());
		if(device.getDeviceHashMapDataSNMP().containsKey("radiusNASIdentifier.0"))
			txtNasId.setText(device.getDeviceHashMapDataSNMP().get("radiusNASIdentifier.0"));	

		grpGd = new GridData();
		l = new Label (grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt465"));
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.widthHint = 40;
		final Text txtQuietPer = new Text(grp,SWT.BORDER);				
		txtQuietPer.setLayoutData(grpGd);
		txtQuietPer.setEnabled(btEnable.getSelection());
		if(device.getDeviceHashMapDataSNMP().containsKey("radiusMiscQuietPeriod.0"))
			txtQuietPer.setText(device.getDeviceHashMapDataSNMP().get("radiusMiscQuietPeriod.0"));			
		
		grpGd = new GridData();
		l = new Label (grp, SWT.NONE);
		l.setText("TX "+al.bundle.getString("info.txt466"));
		l.setLayoutData(grpGd);		
		
		grpGd = new GridData();
		grpGd.widthHint = 40;
		final Text txtTxPer = new Text(grp,SWT.BORDER);				
		txtTxPer.setLayoutData(grpGd);
		txtTxPer.setEnabled(btEnable.getSelection());
		if(device.getDeviceHashMapDataSNMP().containsKey("radiusMiscTxPeriod.0"))
			txtTxPer.setText(device.getDeviceHashMapDataSNMP().get("radiusMiscTxPeriod.0"));			
		
		grpGd = new GridData();
		l = new Label (grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt467"));
		l.setLayoutData(grpGd);		
		
		grpGd = new GridData();
		grpGd.widthHint = 40;
		final Text txtSuppTime = new Text(grp,SWT.BORDER);				
		txtSuppTime.setLayoutData(grpGd);
		txtSuppTime.setEnabled(btEnable.getSelection());
		if(device.getDeviceHashMapDataSNMP().containsKey("radiusMiscSupplicantTimeout.0"))
			txtSuppTime.setText(device.getDeviceHashMapDataSNMP().get("radiusMiscSupplicantTimeout.0"));						
		
		grpGd = new GridData();
		l = new Label (grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt468"));
		l.setLayoutData(grpGd);		
		
		grpGd = new GridData();
		grpGd.widthHint = 40;
		final Text txtServTime = new Text(grp,SWT.BORDER);				
		txtServTime.setLayoutData(grpGd);
		txtServTime.setEnabled(btEnable.getSelection());
		if(device.getDeviceHashMapDataSNMP().containsKey("radiusMiscServerTimeout.0"))
			txtServTime.setText(device.getDeviceHashMapDataSNMP().get("radiusMiscServerTimeout.0"));						
		
		grpGd = new GridData();
		l = new Label (grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt469"));
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.widthHint = 40;
		final Text txtMaxReq = new Text(grp,SWT.BORDER);				
		txtMaxReq.setLayoutData(grpGd);
		txtMaxReq.setEnabled(btEnable.getSelection());
		if(device.getDeviceHashMapDataSNMP().containsKey("radiusMiscReAuthMax.0"))
			txtMaxReq.setText(device.getDeviceHashMapDataSNMP().get("radiusMiscReAuthMax.0"));			
		
		grpGd = new GridData();
		l = new Label (grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt470"));
		l.setLayoutData(grpGd);		
		
		grpGd = new GridData();
		grpGd.widthHint = 40;
		final Text txtReauthPer = new Text(grp,SWT.BORDER);				
		txtReauthPer.setLayoutData(grpGd);
		txtReauthPer.setEnabled(btEnable.getSelection());
		if(device.getDeviceHashMapDataSNMP().containsKey("radiusMiscReauthPeriod.0"))
			txtReauthPer.setText(device.getDeviceHashMapDataSNMP().get("radiusMiscReauthPeriod.0"));		
		
		grp.setLayout(grpGl);

		shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = SWT.FILL;	
		// The grp, grpGl and grpGd variables are reused for the second group; the first group's
		// widgets stay reachable through their final locals.
		grp = new Group(sh,SWT.NONE);
		grp.setLayoutData(shGd);
		
		grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;			
		
		grpGd = new GridData();
		l = new Label (grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt151"));
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		l = new Label (grp, SWT.NONE);
		l.setText(al.bundle.getString("global.status"));
		l.setLayoutData(grpGd);

		// Row count per device type: 6TX gives 8, 8TX and 8TX_OLD give 10, and 16TX gives 18 (for
		// example, an 8TX builds rows Port.1 to Port.10). Any other type keeps 0, which yields an
		// empty combo array and no port rows.
		int portNo = 0;
		if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX)
			portNo = 8;
		else if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX
				|| device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD)
			portNo = 10;
		else if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX)
			portNo = 18;
		
		// Index i holds port i+1; the Apply handler relies on this order when it builds per-port
		// OIDs and refreshes radiusPerPortCfgState keys.
		final Combo[] cbPortState = new Combo[portNo];		
		for(int i=0; i < portNo; i++){
			grpGd = new GridData();
			l = new Label (grp, SWT.NONE);
			l.setText("Port."+(i+1));
			l.setLayoutData(grpGd);
			
			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = SWT.FILL;
			cbPortState[i] = new Combo(grp,SWT.BORDER | SWT.READ_ONLY);
			// Four fixed entries whose order matters, because the stored state is read and written
			// as the 1-based position in this list.
			cbPortState[i].add(al.bundle.getString("info.txt581"));
			cbPortState[i].add(al.bundle.getString("info.txt582"));
			cbPortState[i].add(al.bundle.getString("info.txt583"));
			cbPortState[i].add(al.bundle.getString("info.txt425"));
			cbPortState[i].setLayoutData(grpGd);
			cbPortState[i].setEnabled(btEnable.getSelection());		
			// Stored "3" parses to 3 and selects index 2, the third entry. A non-numeric value
			// lands in the catch and selects the first entry, as does a missing key.
			if(device.getDeviceHashMapDataSNMP().containsKey("radiusPerPortCfgState."+(i+1))){
				try{
					int x = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("radiusPerPortCfgState."+(i+1)));
					cbPortState[i].select(x-1);
				}catch (Exception e) {
					cbPortState[i].select(0);
				}
			}else
				cbPortState[i].select(0);
		}	
		
		grp.setLayout(grpGl);

	    // Toggles all eleven text fields and every port combo together. A new input has to be
	    // added to both branches here and given its initial enabled state above.
	    btEnable.addSelectionListener (new SelectionAdapter() {
	    	public void widgetSelected(SelectionEvent e){
	    		if(btEnable.getSelection()){
	    			txtServAddr.setEnabled(true);
	    			txtServPort.setEnabled(true);
	    			txtAccPort.setEnabled(true);
	    			txtSharedSec.setEnabled(true);
	    			txtNasId.setEnabled(true);
	    			txtQuietPer.setEnabled(true);
	    			txtTxPer.setEnabled(true);
	    			txtSuppTime.setEnabled(true);
	    			txtServTime.setEnabled(true);
	    			txtMaxReq.setEnabled(true);
	    			txtReauthPer.setEnabled(true);
	    			
	    			for(Combo combo : cbPortState){
	    				combo.setEnabled(true);
	    			}
	    		}else{
	    			txtServAddr.setEnabled(false);
	    			txtServPort.setEnabled(false);
	    			txtAccPort.setEnabled(false);
	    			txtSharedSec.setEnabled(false);
	    			txtNasId.setEnabled(false);
	    			txtQuietPer.setEnabled(false);
	    			txtTxPer.setEnabled(false);
	    			txtSuppTime.setEnabled(false);
	    			txtServTime.setEnabled(false);
	    			txtMaxReq.setEnabled(false);
	    			txtReauthPer.setEnabled(false);
	    			
	    			for(Combo combo : cbPortState){
	    				combo.setEnabled(false);
	    			}
	    		}
	    	}
	    });
		
		shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = SWT.FILL;	
		// Third group: Apply and Close side by side, made equal in width by makeColumnsEqualWidth.
		grp = new Group(sh,SWT.NONE);
		grp.setLayoutData(shGd);
		
		grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = true;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;	
		grp.setLayout(grpGl);
						
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;					
		final Button btApp = new Button(grp,SWT.PUSH);
		btApp.setText(al.bundle.getString("global.buttonApply"));
		btApp.setLayoutData(grpGd);
		btApp.addSelectionListener (new SelectionAdapter() {
	    	public void widgetSelected(SelectionEvent e){	    		    					
	    		// Only the server address is validated, and it is checked even when the protocol
	    		// box is cleared. On failure an error box appears and the dialog stays open with
	    		// its input intact.
	    		if(al.isValidIPv4(txtServAddr.getText())){	    			
	    			// One-element arrays let the branches below change these values while the
	    			// variables stay final, as the anonymous Runnable requires. For a device type
	    			// not listed, the defaults "1", "17" and port count 0 remain, so no per-port
	    			// OIDs are built.
	    			final String[] devId = {"1"};
	    			final String[] devType = {"17"};
	    			final int[] portNo = new int[1];
	    			// The 8TX branch keeps the default ids and only sets the port count; only
	    			// 8TX_OLD changes devType. These counts must match the ones used to build
	    			// cbPortState, since the per-port loop indexes that array up to portNo[0]-1.
	    			if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX){
	    				devId[0] = "1";
	    				portNo[0] = 10;
	    			}else if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD){
	    				devId[0] = "64";
	    				devType[0] = "303";
	    				portNo[0] = 10;
	    			}
	    			else if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX){
	    				devId[0] = "3";
	    				portNo[0] = 8;
	    			}
	    			else if(device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX){
	    				devId[0] = "2";
	    				portNo[0] = 18;
	    			}
	    			
				    final HashMap<String,String> data1 = new HashMap<String, String>();
				    // The first character of each value is a type tag for setSELVEVIODeviceData.
				    // The status is "1" for enabled and "2" for disabled, and the read side treats
				    // only "1" as enabled.
				    data1.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".4.1.1.0", "i" + (btEnable.getSelection() ? "1" : "2"));	    	
			    	
			    	// data2 carries the scalar settings and data3 the per-port states. Both stay
			    	// empty when the protocol is being disabled, so only the status write is then
			    	// sent.
			    	final HashMap<String,String> data2 = new HashMap<String, String>();
			    	final HashMap<String,String> data3 = new HashMap<String, String>();
			    	if(btEnable.getSelection()){
				    	// Each OID suffix .4.1.N.0 pairs with one cache key refreshed after a
				    	// successful write; when adding a field, extend both this list and the
				    	// cache update below.
				    	data2.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".4.1.2.0", "a"+txtServAddr.getText());	    	
				    	data2.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".4.1.3.0", "i"+txtServPort.getText());	    	
				    	data2.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".4.1.4.0", "i"+txtAccPort.getText());	    	
				    	data2.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".4.1.5.0", "s"+txtSharedSec.getText());	    			    	
				    	data2.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".4.1.6.0", "s"+txtNasId.getText());
				    	data2.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".4.1.7.0", "i"+txtQuietPer.getText());
				    	data2.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".4.1.8.0", "i"+txtTxPer.getText());
				    	data2.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".4.1.9.0", "i"+txtSuppTime.getText());
				    	data2.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".4.1.10.0", "i"+txtServTime.getText());
				    	data2.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".4.1.11.0", "i"+txtMaxReq.getText());
				    	data2.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".4.1.12.0", "i"+txtReauthPer.getText());
				    	
				    	for(int i=0; i < portNo[0]; i++){
				    		// Example: port 1 with the third combo entry selected gives the OID
				    		// ending in .4.1.13.1.3.1 with value "i3".
				    		data3.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".4.1.13.1.3."+(i+1), "i"+(cbPortState[i].getSelectionIndex()+1));
				    	}
			    	}
			    	
			    	// now send data
		    		new Thread(new Runnable() {		
						@Override
						public void run(){					
							// Runs on a worker thread so the SNMP writes don't block the UI.
							// Event-manager calls are passed to the display thread with syncExec,
							// and skipped if the display is already disposed.
							if(!GuiDisplay.getDisplayInstance().isDisposed()){
				   				GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
				   					@Override
									public void run() {
				   						// Logs the start of the write under the current user name
				   						// before any data is sent.
				   						EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36")+" [802.1x/Radius]", false);
				   					}
				   				});
							}
				    		DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);			
				    		// The writes are chained: each later map is sent only if every earlier
				    		// write succeeded, because test is overwritten by each result. The
				    		// final test is true only when every attempted write returned true.
				    		boolean test = sender.setSELVEVIODeviceData(data1, 1);	    
			 		   		// On success the cache gets the value without its one-character tag,
			 		   		// so reopening the dialog shows the written state without reading it
			 		   		// back from the device.
			 		   		if(test)
			 		   			device.getDeviceHashMapDataSNMP().put("radius8021xProtocolStatus.0", data1.get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".4.1.1.0").substring(1));
			 		   		
				    	if(test && data2.size() > 0){
				    		test = sender.setSELVEVIODeviceData(data2, 1);		    				    	
				    		// The eleven scalar keys are refreshed only as a group, after the
				    		// whole data2 write succeeded.
				    		if(test){
				    			device.getDeviceHashMapDataSNMP().put("radiusServerIP.0", data2.get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".4.1.2.0").substring(1));
				    			device.getDeviceHashMapDataSNMP().put("radiusServerPort.0", data2.get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".4.1.3.0").substring(1));
				    			device.getDeviceHashMapDataSNMP().put("radiusAccountingPort.0", data2.get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".4.1.4.0").substring(1));
				    			device.getDeviceHashMapDataSNMP().put("radiusSharedKey.0", data2.get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".4.1.5.0").substring(1));
				    			device.getDeviceHashMapDataSNMP().put("radiusNASIdentifier.0", data2.get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".4.1.6.0").substring(1));
				    			device.getDeviceHashMapDataSNMP().put("radiusMiscQuietPeriod.0", data2.get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".4.1.7.0").substring(1));
				    			device.getDeviceHashMapDataSNMP().put("radiusMiscTxPeriod.0", data2.get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".4.1.8.0").substring(1));
				    			device.getDeviceHashMapDataSNMP().put("radiusMiscSupplicantTimeout.0", data2.get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".4.1.9.0").substring(1));
				    			device.getDeviceHashMapDataSNMP().put("radiusMiscServerTimeout.0", data2.get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".4.1.10.0").substring(1));
				    			device.getDeviceHashMapDataSNMP().put("radiusMiscReAuthMax.0", data2.get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".4.1.11.0").substring(1));
				    			device.getDeviceHashMapDataSNMP().put("radiusMiscReauthPeriod.0", data2.get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".4.1.12.0").substring(1));
				    		}
				    	}
				    	
				    	if(test && data3.size() > 0){
				    		test = sender.setSELVEVIODeviceData(data3, 1);		    				    	
				    		if(test){
					    		// Strips the tag from each per-port value in the same port order
					    		// used to build data3.
					    		for(int i=0; i < portNo[0]; i++){
					    			device.getDeviceHashMapDataSNMP().put("radiusPerPortCfgState."+(i+1), data3.get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".4.1.13.1.3."+(i+1)).substring(1));
					    		}
				    		}
				    	}
				    	
				    	// Copied into a final local so the inner Runnable can read the final
				    	// outcome.
				    	final boolean testFin = test;
				    	if(!GuiDisplay.getDisplayInstance().isDisposed()){
			   				GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
			   					@Override
								public void run() {
			   						// Success and failure events differ only in the code passed (8
			   						// or 9) and the bundle text appended.
			   						if(testFin){
							    		EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40") + " [802.1x/Radius]", false);
							    	}else{
							    		EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41") + " [802.1x/Radius]", false);
							    	}
			   					}
			   				});
				    	}
		    		}}).start();
			    	
	    			// Closes the dialog right after starting the thread, without waiting for the
	    			// writes. The outcome reaches the user only through the event manager, and the
	    			// device's map is updated later from the worker thread.
	    			sh.close();	    			
	    		}else{
	    			MessageBox mb = new MessageBox(sh, SWT.ICON_ERROR);
	    			mb.setText(al.bundle.getString("global.error1"));
	    			mb.setMessage(al.bundle.getString("global.error2"));
	    			mb.open();	
	    		}	    			
	    	}
	    });	   	    		    
	    
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		final Button btClose = new Button(grp,SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(grpGd);
		btClose.addSelectionListener (new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e){
				// Discards any edits; nothing is sent and the cached map is left unchanged.
				sh.close();
			}
		});      				
		
		// Sets the stacking layout and sizes the shell to the preferred size of its three groups
		// before showing it.
		sh.setLayout(shGl);
		sh.pack();
		sh.open();

		// A local event loop that blocks the caller until the shell is disposed by Apply, Close or
		// the title-bar close button. When readAndDispatch finds no pending event, the thread
		// sleeps until the next one arrives.
		while (!sh.isDisposed()) {
			if (!GuiDisplay.getDisplayInstance().readAndDispatch())
				GuiDisplay.getDisplayInstance().sleep();
		}			    
	}	
}
