/*
 * Builds a modal SWT dialog for a switch's SNMP settings and writes the user's edits back to the
 * device. Every field is filled from the device's cached UDP data: frame "P" holds the community
 * strings, trap destinations and trap flags, and frame "M" holds the article number and firmware
 * revision that decide which controls appear. When Send is pressed, the listener copies widget
 * state back into frame "P" with setDeviceUdpData under the same keys, closes the dialog and
 * starts a worker thread. That thread checks that the device is reachable, sends frames "P" and
 * "M" with retries and verification, and logs the outcome as device events. The method does not
 * return until the dialog is disposed, because it runs its own event loop.
 */
package com.selvevio.device.msSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiActions;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.gui.MsgBox;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Holds no fields, so each call builds a completely fresh window and all per-window state lives in
 * local variables captured by the listeners.
 */
public class SwitchSnmpSettingsWindow {
	   
	   /**
	    * Blocks the caller until the dialog is closed. parentShell supplies the position, icon and
	    * modality owner, and device both supplies the initial values and receives the edited ones.
	    */
	   public void displaySnmpSettingsWindow(Shell parentShell, final DeviceObject device) {

	      final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance(); 
	      // APPLICATION_MODAL blocks input to the application's other windows while this one is
	      // open.
	      Shell shell = new Shell(parentShell, SWT.TITLE |  SWT.CLOSE | SWT.MIN | SWT.MAX | SWT.RESIZE | SWT.APPLICATION_MODAL);
	      shell.setText("Snmp " + al.bundle.getString("main.menu.appSett.sett") + " - " + device.getDeviceAddress()); //$NON-NLS-1$  //$NON-NLS-2$
	      // Places the dialog 300 px left of the parent's horizontal centre and 20 px below its
	      // top edge. For example, a parent at x=100 with width 1000 has its centre at 600, so the
	      // dialog goes to x=300.
	      shell.setLocation((parentShell.getLocation().x + (parentShell.getSize().x / 2)) - 300, parentShell.getLocation().y + 20);
	      shell.setImage(parentShell.getImage());
	
	      GridLayout shellGl = new GridLayout();
	      shellGl.numColumns = 1;
	      shellGl.makeColumnsEqualWidth = false; 
	      shellGl.marginHeight = 5;
	      shellGl.marginWidth = 5;
	      shellGl.horizontalSpacing = 15;
	      
	      GridData shellGd = new GridData();
	      shellGd.grabExcessHorizontalSpace = true;
	      shellGd.horizontalAlignment = SWT.FILL;
	      shellGd.grabExcessVerticalSpace = true;
	      shellGd.verticalAlignment = SWT.FILL;

	      // Only the settings groups go inside the scrolled area. The action group is added
	      // straight to the shell further down, so Send and Close stay visible however small the
	      // window gets.
	      ScrolledComposite sc = new ScrolledComposite(shell, SWT.V_SCROLL | SWT.H_SCROLL);
	      sc.setLayoutData(shellGd);
          // A vertical RowLayout with fill stacks the groups top to bottom and stretches them to a
          // common width.
          RowLayout rl = new RowLayout(SWT.VERTICAL);
          rl.fill = true;		 
	      final Composite container = new Composite(sc, SWT.NONE);
	      container.setLayout(rl);

	      // Strings -----------------------------------------------------
	      Group grpStrings = new Group(container, SWT.NONE); 
	      grpStrings.setText(al.bundle.getString("snmp.str")); //$NON-NLS-1$
	      grpStrings.setLayoutData(new RowData());

	      GridLayout stringsGl = new GridLayout();
	      stringsGl.numColumns = 4;
	      stringsGl.makeColumnsEqualWidth = false;
	      stringsGl.horizontalSpacing = 15;
	      stringsGl.marginHeight = 5;
	      stringsGl.marginWidth = 5;
	      grpStrings.setLayout(stringsGl);	
	      
	      GridData stringsGd = new GridData();
	      Label l = new Label(grpStrings, SWT.NONE);
	      l.setText(al.bundle.getString("snmp.get")); //$NON-NLS-1$
	      l.setLayoutData(stringsGd);

	      stringsGd = new GridData(); stringsGd.widthHint = 150;
	      final Text txtGet = new Text(grpStrings, SWT.BORDER);
	      // The two community fields here and the trap community fields below are all capped at 16
	      // characters on entry.
	      txtGet.setTextLimit(16);
	      // Values are read from frame "P" under the keys "GC" and "SC", and the Send listener
	      // writes them back under the same keys.
	      txtGet.setText(device.getUdpData("P", "GC")); //$NON-NLS-1$ //$NON-NLS-2$
	      txtGet.setLayoutData(stringsGd);

	      stringsGd = new GridData(); 
	      l = new Label(grpStrings, SWT.NONE);
	      l.setText(al.bundle.getString("snmp.set")); //$NON-NLS-1$
	      l.setLayoutData(stringsGd);

	      stringsGd = new GridData(); stringsGd.widthHint = 150;
	      final Text txtSet = new Text(grpStrings, SWT.BORDER);
	      txtSet.setTextLimit(16);
	      txtSet.setText(device.getUdpData("P", "SC")); //$NON-NLS-1$ //$NON-NLS-2$
	      txtSet.setLayoutData(stringsGd);

	      grpStrings.pack();
	       
	      // Trap Destinations -----------------------------------------------------
	      shellGd = new GridData();
	      shellGd.grabExcessVerticalSpace = true;
	      shellGd.horizontalAlignment = SWT.FILL;
	      Group grpTrapDest = new Group(container, SWT.NONE); 
	      grpTrapDest.setText(al.bundle.getString("info.txt167")); //$NON-NLS-1$
	      grpTrapDest.setLayoutData(new RowData());

	      GridLayout trapDestGl = new GridLayout();
	      trapDestGl.numColumns = 3;
	      trapDestGl.makeColumnsEqualWidth = false;
	      trapDestGl.horizontalSpacing = 15;
	      trapDestGl.marginHeight = 5;
	      trapDestGl.marginWidth = 5;
	      grpTrapDest.setLayout(trapDestGl);	
	      
	      // Each array has two slots, and slot i-1 belongs to destination i. In the reduced layout
	      // only slot 0 of the text arrays is filled and btTrapEn stays all null, so the Send
	      // listener checks each slot for null before reading it.
	      final Text txtTrapDest[] = new Text[2];
	      final Text txtTrapComm[] = new Text[2];
	      final Button btTrapEn[] = new Button[2];

	      String articleNumber = device.getUdpData("M", "ARTNO");
	      String firmwareVersion = device.getUdpData("M", "SREV");
	      // The article number and firmware revision from frame "M" choose the layout. When
	      // smallSnmpSettings returns false, the dialog shows two destinations, each with an
	      // enable checkbox. Otherwise it shows a single destination with no checkbox.
	      if (!Switch.smallSnmpSettings(articleNumber, firmwareVersion)) {
	          for (int i=1; i<=2; i++) {
	        	  // Keeps a final copy of the loop index for the anonymous listener, which cannot
	        	  // capture i because i changes.
	        	  final int j = i;
	        	  
			      GridData trapDestGd = new GridData();
			      l = new Label(grpTrapDest, SWT.NONE);
			      // Each row of three labels above its row of three controls fills the
			      // three-column grid, so every heading sits over the control it names.
			      l.setText(al.bundle.getString("info.txt168") + " " + i); //$NON-NLS-1$ //$NON-NLS-2$
			      l.setLayoutData(trapDestGd);

			      trapDestGd = new GridData();
			      l = new Label(grpTrapDest, SWT.NONE);
			      l.setText(al.bundle.getString("info.txt169") + " " + i); //$NON-NLS-1$ //$NON-NLS-2$
			      l.setLayoutData(trapDestGd);

			      trapDestGd = new GridData();
			      l = new Label(grpTrapDest, SWT.NONE);
			      l.setText(al.bundle.getString("global.enable")); //$NON-NLS-1$
			      l.setLayoutData(trapDestGd);

			      trapDestGd = new GridData(); trapDestGd.widthHint = 150;
			      txtTrapDest[i-1] = new Text(grpTrapDest, SWT.BORDER);
			      // The destination field has no length limit; its text is checked as an IPv4
			      // address only when Send is pressed.
			      txtTrapDest[i-1].setText(device.getUdpData("P", "TD" + i)); //$NON-NLS-1$ //$NON-NLS-2$
			      txtTrapDest[i-1].setLayoutData(trapDestGd);

			      trapDestGd = new GridData(); trapDestGd.widthHint = 150;
			      txtTrapComm[i-1] = new Text(grpTrapDest, SWT.BORDER);
			      txtTrapComm[i-1].setTextLimit(16);
			      txtTrapComm[i-1].setText(device.getUdpData("P", "TC" + i)); //$NON-NLS-1$ //$NON-NLS-2$
			      txtTrapComm[i-1].setLayoutData(trapDestGd);

			      trapDestGd = new GridData();
			      btTrapEn[i-1] = new Button(grpTrapDest, SWT.CHECK);
			      btTrapEn[i-1].setText(al.bundle.getString("global.enable")); //$NON-NLS-1$
			      btTrapEn[i-1].setLayoutData(trapDestGd);
				  // Enables or disables this row's destination and community fields to match the
				  // checkbox, so disabled destinations cannot be edited.
				  btTrapEn[i-1].addSelectionListener(new SelectionAdapter() {

					  @Override
					  public void widgetSelected(SelectionEvent e) {      
						  if (btTrapEn[j-1].getSelection()) {
							  txtTrapDest[j-1].setEnabled(true);
							  txtTrapComm[j-1].setEnabled(true);
						  } else {
							  txtTrapDest[j-1].setEnabled(false);
							  txtTrapComm[j-1].setEnabled(false);
						  }
					  }
				});

			      // Setting the selection in code does not fire the selection listener. The next
			      // lines therefore apply the disabled state themselves when DE<i> is anything
			      // other than "1".
			      if (device.getUdpData("P", "DE" + i).equals("1")) btTrapEn[j-1].setSelection(true); //$NON-NLS-1$ //$NON-NLS-2$
			      if (!btTrapEn[j-1].getSelection()) {
			    	  txtTrapDest[j-1].setEnabled(false);
					  txtTrapComm[j-1].setEnabled(false);
			      }
	          }
	      } else {
		      // In the reduced layout, the third heading is an empty label that fills the
		      // three-column row. This keeps the two text fields below aligned under their
		      // headings.
		      GridData trapDestGd = new GridData();
		      l = new Label(grpTrapDest, SWT.NONE);
		      l.setText(al.bundle.getString("info.txt168")); //$NON-NLS-1$ //$NON-NLS-2$
		      l.setLayoutData(trapDestGd);
		      
		      trapDestGd = new GridData();
		      l = new Label(grpTrapDest, SWT.NONE);
		      l.setText(al.bundle.getString("config.txt12")); //$NON-NLS-1$
		      l.setLayoutData(trapDestGd);
		      
		      trapDestGd = new GridData();
		      l = new Label(grpTrapDest, SWT.NONE);
		      l.setText(""); //$NON-NLS-1$
		      l.setLayoutData(trapDestGd);
		      
		      trapDestGd = new GridData(); trapDestGd.widthHint = 150;
		      txtTrapDest[0] = new Text(grpTrapDest, SWT.BORDER);
		      txtTrapDest[0].setText(device.getUdpData("P", "TD1")); //$NON-NLS-1$ //$NON-NLS-2$
		      txtTrapDest[0].setLayoutData(trapDestGd);
		      
		      trapDestGd = new GridData(); trapDestGd.widthHint = 150;
		      txtTrapComm[0] = new Text(grpTrapDest, SWT.BORDER);
		      txtTrapComm[0].setTextLimit(16);
		      txtTrapComm[0].setText(device.getUdpData("P", "TC1")); //$NON-NLS-1$ //$NON-NLS-2$
		      txtTrapComm[0].setLayoutData(trapDestGd);
	      }

	      grpTrapDest.pack();

	      // Trap Types -----------------------------------------------------
	      shellGd = new GridData();
	      shellGd.grabExcessVerticalSpace = true;
	      shellGd.horizontalAlignment = SWT.FILL;
	      Group grpTrapTypes = new Group(container, SWT.NONE); 
	      grpTrapTypes.setText(al.bundle.getString("info.txt170")); //$NON-NLS-1$
	      grpTrapTypes.setLayoutData(new RowData());

	      GridLayout trapTypesGl = new GridLayout();
	      trapTypesGl.numColumns = 1;
	      trapTypesGl.makeColumnsEqualWidth = true;
	      trapTypesGl.horizontalSpacing = 15;
	      trapTypesGl.marginHeight = 5;
	      trapTypesGl.marginWidth = 5;
	      grpTrapTypes.setLayout(trapTypesGl);	
	 
		  GridData trapTypesGd = new GridData();
		  trapTypesGd.grabExcessHorizontalSpace = true;
		  trapTypesGd.horizontalAlignment = SWT.FILL;
		  Button btColdTrap = new Button(grpTrapTypes, SWT.CHECK);
		  btColdTrap.setText(al.bundle.getString("info.txt171")); //$NON-NLS-1$
		  btColdTrap.setLayoutData(trapTypesGd);
		  // Each trap-type flag is read as "1" for checked, and any other value leaves the box
		  // unchecked. On screen the temperature box (TF3) comes before the factor box (TF2); the
		  // Send listener writes each box back to the same key it was read from.
		  if (device.getUdpData("P", "TF0").equals("1")) { //$NON-NLS-1$ //$NON-NLS-2$
				btColdTrap.setSelection(true);
	     }

		  trapTypesGd = new GridData();
		  trapTypesGd.grabExcessHorizontalSpace = true;
		  trapTypesGd.horizontalAlignment = SWT.FILL;
		  Button btLinkTrap = new Button(grpTrapTypes, SWT.CHECK);
		  btLinkTrap.setText(al.bundle.getString("info.txt172")); //$NON-NLS-1$
		  btLinkTrap.setLayoutData(trapTypesGd);
		  if (device.getUdpData("P", "TF1").equals("1")) { //$NON-NLS-1$ //$NON-NLS-2$
			  btLinkTrap.setSelection(true);
	     }				     
	     
			  trapTypesGd = new GridData();
			  trapTypesGd.grabExcessHorizontalSpace = true;
			  trapTypesGd.horizontalAlignment = SWT.FILL;
			  Button btTempTrap = new Button(grpTrapTypes, SWT.CHECK);
			  btTempTrap.setText(al.bundle.getString("info.txt173")); //$NON-NLS-1$
			  btTempTrap.setLayoutData(trapTypesGd);
			  if (device.getUdpData("P", "TF3").equals("1")) { //$NON-NLS-1$ //$NON-NLS-2$
				  btTempTrap.setSelection(true);
			  }		  
	     
			  trapTypesGd = new GridData();
			  trapTypesGd.grabExcessHorizontalSpace = true;
			  trapTypesGd.horizontalAlignment = SWT.FILL;
			  Button btFactorTrap = new Button(grpTrapTypes, SWT.CHECK);
			  btFactorTrap.setText(al.bundle.getString("info.txt174")); //$NON-NLS-1$
			  btFactorTrap.setLayoutData(trapTypesGd);
			  if (device.getUdpData("P", "TF2").equals("1")) { //$NON-NLS-1$ //$NON-NLS-2$
				  btFactorTrap.setSelection(true);
			  }		  

			  trapTypesGd = new GridData();
			  trapTypesGd.grabExcessHorizontalSpace = true;
			  trapTypesGd.horizontalAlignment = SWT.FILL;
			  Button btCounterTrap = new Button(grpTrapTypes, SWT.CHECK);
			  btCounterTrap.setText(al.bundle.getString("info.txt175")); //$NON-NLS-1$
			  btCounterTrap.setLayoutData(trapTypesGd);
			  if (device.getUdpData("P", "TF4").equals("1")) { //$NON-NLS-1$ //$NON-NLS-2$
				  btCounterTrap.setSelection(true);
			  }		  
	     
			  // The two PoE checkboxes stay null unless frame "M" passes checkDeviceUdpDataFrame
			  // and getPoePortCount reports at least one port. While they are null, the Send
			  // listener writes neither TF5 nor TF6.
			  Button btPoeVoltageTrap = null;
			  Button btPoePowLimitTrap = null;
			  if (device.checkDeviceUdpDataFrame("M")) {
				  int poePorts = Switch.getPoePortCount(device.getUdpData("M", "ARTNO"));
				  if (poePorts > 0) {
					  trapTypesGd = new GridData();
					  trapTypesGd.grabExcessHorizontalSpace = true;
					  trapTypesGd.horizontalAlignment = SWT.FILL;
			  
					  btPoeVoltageTrap = new Button(grpTrapTypes, SWT.CHECK);
					  btPoeVoltageTrap.setText(al.bundle.getString("info.txt176")); //$NON-NLS-1$
					  btPoeVoltageTrap.setLayoutData(trapTypesGd);
					  if (device.getUdpData("P", "TF5").equals("1")) { //$NON-NLS-1$ //$NON-NLS-2$
						  btPoeVoltageTrap.setSelection(true);
					  }	
					  
					  trapTypesGd = new GridData();
					  trapTypesGd.grabExcessHorizontalSpace = true;
					  trapTypesGd.horizontalAlignment = SWT.FILL;
		  
					  btPoePowLimitTrap = new Button(grpTrapTypes, SWT.CHECK);
					  btPoePowLimitTrap.setText(al.bundle.getString("info.txt177")); //$NON-NLS-1$
					  btPoePowLimitTrap.setLayoutData(trapTypesGd);
					  if (device.getUdpData("P", "TF6").equals("1")) { //$NON-NLS-1$ //$NON-NLS-2$
						  btPoePowLimitTrap.setSelection(true);
					  }
		  
				  }
			  }
	      
		  // The PoE button variables are assigned twice (null, then possibly a button), so they
		  // are not effectively final. These final copies are what the Send listener captures.
		  final Button btPoeVoltageTrapFin = btPoeVoltageTrap;
		  final Button btPoePowLimitTrapFin = btPoePowLimitTrap;

	      grpTrapTypes.pack();
	      
	      // Packing the container before setContent gives the ScrolledComposite a fixed content
	      // size, so scrollbars appear whenever the shell is smaller than that size.
	      container.pack();
	      sc.setContent(container);

	      // Action -----------------------------------------------------
	      shellGd = new GridData();
	      shellGd.horizontalAlignment = SWT.FILL;
	      // This group is a direct child of the shell and takes the second cell of the shell's
	      // one-column grid, below the scrolled settings.
	      Group grpAction = new Group(shell, SWT.NONE); 
	      grpAction.setLayoutData(shellGd);

	      GridLayout actionGl = new GridLayout();
	      actionGl.numColumns = 2;
	      actionGl.makeColumnsEqualWidth = true;
	      actionGl.horizontalSpacing = 15;
	      actionGl.marginHeight = 5;
	      actionGl.marginWidth = 5;
	      grpAction.setLayout(actionGl);	
	      
	      GridData actionGd = new GridData();
	      actionGd.grabExcessHorizontalSpace = true;
	      actionGd.horizontalAlignment = SWT.FILL;
	      Button btSend = new Button(grpAction, SWT.PUSH);
	      btSend.setText(al.bundle.getString("bt.1")); //$NON-NLS-1$
	      btSend.setLayoutData(actionGd);
	      btSend.addSelectionListener(new SelectionAdapter() {

	    	  @Override
	    	  public void widgetSelected(SelectionEvent e) {
	 
	    		  // Strings
	    		  device.setDeviceUdpData("P", "GC", txtGet.getText()); //$NON-NLS-1$ //$NON-NLS-2$
	    		  // Community strings are stored exactly as typed, including an empty string, with
	    		  // no validation beyond the 16-character cap.
	    		  device.setDeviceUdpData("P", "SC", txtSet.getText()); //$NON-NLS-1$ //$NON-NLS-2$
			      
		          // Trap destinations
		          for (int i=1; i<=txtTrapDest.length; i++) {
		        	  // Slot 1 is null in the reduced layout, so only TD1 is written there.
		        	  if (txtTrapDest[i-1] != null) {
		        		  if (al.isValidIPv4(txtTrapDest[i-1].getText())) device.setDeviceUdpData("P", "TD" + i, txtTrapDest[i-1].getText()); //$NON-NLS-1$ //$NON-NLS-2$
		        	  }
		          }				      

		          // Trap communities
		          for (int i=1; i<=txtTrapComm.length; i++) {
		        	  if (txtTrapComm[i-1] != null) { 
		        		  device.setDeviceUdpData("P", "TC" + i, txtTrapComm[i-1].getText()); //$NON-NLS-1$ //$NON-NLS-2$
		        	  }
		          }				      
		          
		          // Trap destinations enable
		          for (int i=0; i<btTrapEn.length; i++) {
		        	  // The enable flags DE1 and DE2 are written only where a checkbox was
		        	  // created, which means never in the reduced layout.
		        	  if (btTrapEn[i] != null) {
						  if (btTrapEn[i].getSelection()) {
							  device.setDeviceUdpData("P", "DE" + (i+1), "1"); //$NON-NLS-1$ //$NON-NLS-2$
						  } else {
							  device.setDeviceUdpData("P", "DE" + (i+1), "0"); //$NON-NLS-1$ //$NON-NLS-2$
						  }
		        	  }
		          }				      
		          
		          // Cold start trap
	    		  if (btColdTrap != null)  {
						 // An explicit "0" is written for an unchecked box, so a flag that was "1"
						 // before is cleared rather than left as it was.
						 if (btColdTrap.getSelection()) {
							 device.setDeviceUdpData("P", "TF0", "1"); //$NON-NLS-1$ //$NON-NLS-2$
						 } else {
							 device.setDeviceUdpData("P", "TF0", "0"); //$NON-NLS-1$ //$NON-NLS-2$
						 }
	    		  }
	    		  
		          // Link trap
	    		  if (btLinkTrap != null) {
						 if (btLinkTrap.getSelection()) {
					 		 device.setDeviceUdpData("P", "TF1", "1"); //$NON-NLS-1$ //$NON-NLS-2$
						 } else {
							 device.setDeviceUdpData("P", "TF1", "0"); //$NON-NLS-1$ //$NON-NLS-2$
						 }
	    		  }
	    		  
		    		  // Temperature trap
		    		  if (btTempTrap != null) {
							 if (btTempTrap.getSelection()) {
								 device.setDeviceUdpData("P", "TF3", "1"); //$NON-NLS-1$ //$NON-NLS-2$
							 } else {
								 device.setDeviceUdpData("P", "TF3", "0"); //$NON-NLS-1$ //$NON-NLS-2$
							 }
		    		  }
		    		  
		              // Factor trap
		    		  if (btFactorTrap != null) {
							 if (btFactorTrap.getSelection()) {
								 device.setDeviceUdpData("P", "TF2", "1"); //$NON-NLS-1$ //$NON-NLS-2$
							 } else {
								 device.setDeviceUdpData("P", "TF2", "0"); //$NON-NLS-1$ //$NON-NLS-2$
							 }
		    		  }
		    		  
		    		  // Counter trap
		    		  if (btCounterTrap != null) {
							 if (btCounterTrap.getSelection()) {
								 device.setDeviceUdpData("P", "TF4", "1"); //$NON-NLS-1$ //$NON-NLS-2$
							 } else {
								 device.setDeviceUdpData("P", "TF4", "0"); //$NON-NLS-1$ //$NON-NLS-2$
							 }
		    		  }
		    		  
		    		  // PoE voltage trap
		    		  if (btPoeVoltageTrapFin != null) {
							 if (btPoeVoltageTrapFin.getSelection()) {
								 device.setDeviceUdpData("P", "TF5", "1"); //$NON-NLS-1$ //$NON-NLS-2$
							 } else {
								 device.setDeviceUdpData("P", "TF5", "0"); //$NON-NLS-1$ //$NON-NLS-2$
							 }
		    		  }
		    		  
		    		  // PoE power limit trap
		    		  if (btPoePowLimitTrapFin != null) {
							 if (btPoePowLimitTrapFin.getSelection()) {
								 device.setDeviceUdpData("P", "TF6", "1"); //$NON-NLS-1$ //$NON-NLS-2$
							 } else {
								 device.setDeviceUdpData("P", "TF6", "0"); //$NON-NLS-1$ //$NON-NLS-2$
							 }
		    		  }
	    		  
	    	      // The dialog is closed before the worker starts, so the user does not wait on
	    	      // the network. Closing disposes the widgets, so every widget read must happen
	    	      // above this line; the worker touches only device and al.
	    	      shell.close();

  	    		  // The send runs on a separate thread because it can sleep and retry for several
  	    		  // seconds, which would otherwise freeze the UI.
  	    		  Thread sendSwitchSnmpOptions = new Thread() {
		    			  
    	    		  @Override
    	    		  public void run() {

	  	    			  // Logs the start of the operation as user event type 7 for the current
	  	    			  // user before any network access.
	  	    			  EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [SNMP]", false); //$NON-NLS-1$ //$NON-NLS-2$ 

	  	    			  // Stays -1 while the sends return -1. Any other value returned by
	  	    			  // sendDeviceFrameSettings ends the retries and is reported below as an
	  	    			  // error.
	  	    			  int returnCode = -1;

	  		    		  boolean status = true;
	      				  // In client mode the server is asked whether the device is reachable,
	      				  // and any exception from that query counts as unreachable. Otherwise the
	      				  // device is probed directly with isAccesible(5).
	      				  if (al.nmpClientMode) {
	      					  try {
	      						  status = ClientCommands.getClientCommands().getDeviceConfigurationOperations().isDeviceAccessible(device.getDeviceAddress());
	      					  } catch (Exception ex) {
	      						  status = false;
	      					  }
	      				  } else {
	        	    		  status = device.isAccesible(5);
	      				  }
	        	    		  
	        	    	  if (status) {

	        	    		  DeviceSelvevioUdpGetSetData sender = new DeviceSelvevioUdpGetSetData(device);
	        	    		  // Makes up to getSnmpRetriesCount attempts. If that count is zero or
	        	    		  // less, nothing is sent, returnCode stays -1 and status stays true,
	        	    		  // so the success event below is still logged.
	        	    		  for (int m=1; m<=device.getSnmpRetriesCount(); m++) {

	        	    			  // Frame "M" is sent only when sending "P" returned -1. Once a
	        	    			  // code comes back, the ternaries skip both sends on any further
	        	    			  // pass.
	        	    			  returnCode = (returnCode == -1) ? sender.sendDeviceFrameSettings("P", device.getDeviceUdpDataSendFrame("P")) : returnCode; //$NON-NLS-1$ //$NON-NLS-2$
	        	    			  returnCode = (returnCode == -1) ? sender.sendDeviceFrameSettings("M", device.getDeviceUdpDataSendFrame("M")) : returnCode; //$NON-NLS-1$ //$NON-NLS-2$

	        	    			  if (returnCode == -1) {
	        	    				  try {Thread.sleep(5000);} catch (Exception ex) {}
	    	        	    		  // replaceFrame is true only on the final attempt. With 3
	    	        	    		  // retries, for example, attempts 1 and 2 verify with false
	    	        	    		  // and attempt 3 verifies with true.
	    	        	    		  boolean replaceFrame = (m == device.getSnmpRetriesCount()) ? true : false;
				              		  // The send is confirmed by checkSwitchDataSend, and a true
				              		  // result ends the loop. If the final attempt still returns
				              		  // false, status stays false and the failure event is logged.
				              		  status = al.checkSwitchDataSend(device, 5, replaceFrame);
	        	    				  if (status) {
	        	    					  break;
	        	    				  }
	        	    					  
	        	    			  } else {
	        	    				  break;
	        	    			  }
	        	    		  }
	        	       } else {
	        	    	   // When the device is unreachable, nothing is sent and a poll of the
	        	    	   // device is requested instead.
	        	    	   GuiActions.getGuiActionsInstance().devicePollRequest(device, true, false);
	        	       }
	        	        

	        	       if (returnCode != -1) {
		        	    	 // An error code is logged as event type 6 with its text from
		        	    	 // resolveSecuredSessionResponseCode. A poll is then requested and an
		        	    	 // error box naming the device is shown on the main application shell.
		        	    	 EventManager.getEventManager().deviceEvent(device, 6, Switch.resolveSecuredSessionResponseCode(returnCode), false);
		        	    	 GuiActions.getGuiActionsInstance().devicePollRequest(device, true, true);
		        	    	 MsgBox.displayBox(GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(), 
		  	  	        			   SWT.ICON_ERROR, al.bundle.getString("global.error"), al.bundle.getString("switchSecuredSession.warningMessage") + ": " + device.getDeviceName() + " (" +  device.getDeviceAddress() + ")"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	        	       }
	        	        
	        		   // Failure (event 9) is logged when the device was unreachable, when
	        		   // verification failed or when a send returned a code. Success (event 8) is
	        		   // logged only when status is true and returnCode is still -1.
	        		   if (!status || returnCode != -1) {
	        	        	EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + "  " + al.bundle.getString("msg.txt41") + " [SNMP]", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	        		   } else {
	        	    	   EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [SNMP]", false); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
	        		   }
	        			  
    	    		  }
	  	    	  };
	  	    	  sendSwitchSnmpOptions.start();
	    	  }
	      });
	
	      actionGd = new GridData();
	      actionGd.grabExcessHorizontalSpace = true;
	      actionGd.horizontalAlignment = SWT.FILL;
	      Button btClose = new Button(grpAction, SWT.PUSH);
	      btClose.setText(al.bundle.getString("global.buttonClose")); //$NON-NLS-1$
	      btClose.setLayoutData(actionGd);
	      btClose.addSelectionListener(new SelectionAdapter() {
	    	  
	    	  @Override
	    	  public void widgetSelected(SelectionEvent e) {
	    		  shell.close();
	    	  }
	      });
	      

	      // The shell's layout is set only after all children exist, just before the window is
	      // sized.
	      shell.setLayout(shellGl);
	 	  // If calculateWindowSize returns null, the shell falls back to its packed preferred
	 	  // size. In either case the window cannot be shrunk below 400 by 300.
	 	  Point windowSize = GuiActions.calculateWindowSize(shell);
		  if (windowSize == null) {
	   	      shell.pack();
		  } else {
			  shell.setSize(windowSize);
		  }
	      shell.setMinimumSize(400, 300);

	      shell.open();
	      // This nested event loop dispatches events for the whole display and keeps the method
	      // from returning until the shell is disposed, whether by Send, Close or the title-bar
	      // button.
	      while (!shell.isDisposed()) {
	         if (!shell.getDisplay().readAndDispatch()) {
	        	shell.getDisplay().sleep();
	         }
	      }
	}
}
