/*
 * Builds and runs a modal SWT dialog that shows a switch's prioritization settings, read from the
 * device's "M" UDP data, and lets the user edit and send them back. The article number and
 * firmware read at the start decide the port count and which kind of control each section uses.
 * The dialog has four sections: basic prioritization, per-port priority, IEEE 802.1p tag priority
 * and an 8x8 DiffServ grid. The send button copies every control's value into the device's UDP
 * data, closes the dialog, and starts a background thread that checks access, sends the "M" frame
 * with retries and logs the outcome as device events. The method blocks in its own event loop
 * until the dialog is disposed.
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
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Holds no state of its own; every widget lives in a local variable that the listeners capture, so
 * each call builds an independent dialog.
 */
public class SwitchPrioritizationWindow {
	public SwitchPrioritizationWindow(){}
	
	/**
	 * Shows nothing at all when the article number yields a port count of 0 or less. All final
	 * locals are captured by the send and enable listeners, which run after the layout code has
	 * finished.
	 */
	public void displayPrioritizationSettingsWindow(final Shell parent, final DeviceObject device) {
		String deviceArticleNo = device.getUdpData("M", "ARTNO");
		// The port count sizes the port-priority grid (one label column plus one column per port)
		// and the array of port combos used again when sending.
		final int portCount = Switch.getPortCount(deviceArticleNo);
		String deviceFirmware = device.getUdpData("M", "SREV");
		if(portCount > 0){
			final ApplicationLogic applicationLogic = ApplicationLogic.getApplicationLogicInstance();
			
			final Shell shell = new Shell(parent, SWT.SHELL_TRIM | SWT.APPLICATION_MODAL);
			shell.setText(applicationLogic.bundle.getString("popup.dev.txt9") + " - " + device.getDeviceAddress());
			// Places the dialog 300 px left of the parent's horizontal middle and 20 px below the
			// parent's top edge.
			shell.setLocation(parent.getLocation().x + parent.getSize().x/2-300, parent.getLocation().y+20);
			shell.setImage(parent.getImage());
	
			GridLayout shellGl = new GridLayout();//main grid Layout
			shellGl.numColumns = 1;
			shellGl.makeColumnsEqualWidth = false;
			shellGl.marginHeight = 5;
			shellGl.marginWidth = 5;
			shellGl.horizontalSpacing = 15;
	
			GridData shellGd = new GridData();
			shellGd.grabExcessHorizontalSpace = true;
			shellGd.horizontalAlignment = GridData.FILL;
			shellGd.grabExcessVerticalSpace =true;
			shellGd.verticalAlignment = GridData.FILL;
			
			// The four settings sections go inside this scrolled area so a wide port grid or the
			// DiffServ grid stays reachable; the action buttons are added later directly to the
			// shell, outside the scroll.
			final ScrolledComposite sc = new ScrolledComposite(shell, SWT.V_SCROLL | SWT.H_SCROLL);
			sc.setLayoutData(shellGd);
			RowLayout rl = new RowLayout(SWT.VERTICAL);
			rl.fill = true;
			final Composite container = new Composite(sc, SWT.NONE);
			container.setLayout(rl);
	
			Group grpBasicPrio = new Group(container,SWT.NONE);//basic prioritization group section
			grpBasicPrio.setText(applicationLogic.bundle.getString("info.txt178"));
			RowData rd = new RowData();
			grpBasicPrio.setLayoutData(rd);
			GridLayout prioGl = new GridLayout();
			prioGl.numColumns = 2;
			prioGl.makeColumnsEqualWidth = false;
			grpBasicPrio.setLayout(prioGl);
			GridData prioGd = new GridData();
			prioGd.grabExcessHorizontalSpace = false;
			prioGd.horizontalAlignment = GridData.BEGINNING;
			Label l = new Label(grpBasicPrio, SWT.NONE);
			l.setText(applicationLogic.bundle.getString("info.txt144"));
			l.setLayoutData(prioGd);
			prioGd = new GridData();
			prioGd.grabExcessHorizontalSpace = true;
			prioGd.horizontalAlignment = GridData.CENTER;
			prioGd.widthHint = 200;
			final Combo basicPrioCombo = new Combo(grpBasicPrio, SWT.BORDER | SWT.READ_ONLY); 
			// A null list of basic types means the device has no basic prioritization; the combo
			// is then disabled, and the send handler skips PRIOS for a disabled combo.
			if(Switch.getBasicPrioritizationType(deviceArticleNo, deviceFirmware)!=null) {
				basicPrioCombo.setItems(Switch.getBasicPrioritizationType(deviceArticleNo, deviceFirmware));
				try {
					int selection = Integer.parseInt(device.getUdpData("M", "PRIOS"));
					// PRIOS is treated as the item index: with 3 items a stored "2" selects the
					// third entry, while "5" falls back to the first; a non-numeric value also
					// falls back to index 0.
					if(basicPrioCombo.getItemCount() > selection)
						basicPrioCombo.select(selection);
					else
						basicPrioCombo.select(0);
				} 
				catch(NumberFormatException _e){
					basicPrioCombo.select(0); 
				}
			}else{
				basicPrioCombo.setEnabled(false);
			}
			basicPrioCombo.setLayoutData(prioGd);
		
		Group grpPortPrio = new Group(container,SWT.NONE);//port prioritization group section
		grpPortPrio.setText(applicationLogic.bundle.getString("info.txt483") + " " + applicationLogic.bundle.getString("popup.dev.txt9"));
		rd = new RowData();
		grpPortPrio.setLayoutData(rd);
		prioGl = new GridLayout();
		// Three rows are laid out in this grid: port number with connector, port alias, and the
		// priority combo, each row starting with its caption label.
		prioGl.numColumns = portCount+1;
		prioGl.makeColumnsEqualWidth = false;
		grpPortPrio.setLayout(prioGl);
		prioGd = new GridData();
		prioGd.grabExcessHorizontalSpace = true;
		prioGd.horizontalAlignment = GridData.BEGINNING;
		l = new Label(grpPortPrio, SWT.NONE);
		l.setText(applicationLogic.bundle.getString("info.txt151"));
		l.setLayoutData(prioGd);
		for(int i=1; i<=portCount; i++) {
			prioGd = new GridData();
			prioGd.grabExcessHorizontalSpace = true;
			prioGd.horizontalAlignment = GridData.CENTER;
			l = new Label(grpPortPrio, SWT.NONE);
			l.setText(i + " [" + Switch.getPortConnector(deviceArticleNo, i) + "]");
			l.setLayoutData(prioGd);
		}
		prioGd = new GridData();
		prioGd.grabExcessHorizontalSpace = true;
		prioGd.horizontalAlignment = GridData.BEGINNING;
		l = new Label(grpPortPrio, SWT.NONE);
		l.setText(applicationLogic.bundle.getString("info.txt243"));
		l.setLayoutData(prioGd);
		for(int i=1; i<=portCount; i++) {
			prioGd = new GridData();
			prioGd.grabExcessHorizontalSpace = true;
			prioGd.horizontalAlignment = GridData.CENTER;
			l = new Label(grpPortPrio, SWT.NONE);
			l.setText(Switch.getPortAlias_Settings(device, i));
			l.setLayoutData(prioGd);
		}
		prioGd = new GridData();
		prioGd.grabExcessHorizontalSpace = true;
		prioGd.horizontalAlignment = GridData.BEGINNING;
		l = new Label(grpPortPrio, SWT.NONE);
		l.setText(applicationLogic.bundle.getString("info.txt933"));
		l.setLayoutData(prioGd);
		// Index i-1 holds the combo for port i, the same layout the send handler relies on.
		final Combo[] portPriorityCombo = new Combo[portCount];
		for(int i=1; i<=portCount; i++) {
			prioGd = new GridData();
			prioGd.grabExcessHorizontalSpace = true;
			prioGd.horizontalAlignment = GridData.CENTER;
			portPriorityCombo[i-1] = new Combo(grpPortPrio, SWT.BORDER | SWT.READ_ONLY);
			portPriorityCombo[i-1].setLayoutData(prioGd);
			portPriorityCombo[i-1].setItems(Switch.getPortPrioritizationValues(deviceArticleNo, deviceFirmware));
			// An out-of-range stored index selects item 0 instead, so every port combo always has
			// a selection.
			portPriorityCombo[i-1].select(Switch.getPortPrioritySelectionIndex(device, deviceArticleNo, i) < portPriorityCombo[i-1].getItemCount() ? Switch.getPortPrioritySelectionIndex(device, deviceArticleNo, i) : 0);
		}
		
		Group grpTagPrio = new Group(container,SWT.NONE);//tag prioritisation group section
		grpTagPrio.setText("Tag " + applicationLogic.bundle.getString("popup.dev.txt9"));
		rd = new RowData();
		grpTagPrio.setLayoutData(rd);
		prioGl = new GridLayout();
		prioGl.numColumns = 9;
		prioGl.makeColumnsEqualWidth = true;
		grpTagPrio.setLayout(prioGl);
		prioGd = new GridData();
		prioGd.grabExcessHorizontalSpace = true;
		prioGd.horizontalAlignment = GridData.CENTER;
		prioGd.horizontalSpan = 9;
		final Button tagPrioEnButton = new Button(grpTagPrio, SWT.CHECK);
		tagPrioEnButton.setText(applicationLogic.bundle.getString("global.enable"));
		tagPrioEnButton.setLayoutData(prioGd);
		// Any VPRIO value other than "0" shows tag prioritization as enabled.
		tagPrioEnButton.setSelection(!device.getUdpData("M", "VPRIO").equals("0") ? true : false);
		
		prioGd = new GridData();
		prioGd.grabExcessHorizontalSpace = true;
		prioGd.horizontalAlignment = GridData.FILL;
		prioGd.horizontalSpan = 9;
		new Label(grpTagPrio, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(prioGd);
		
		prioGd = new GridData();
		prioGd.grabExcessHorizontalSpace = true;
		prioGd.horizontalAlignment = GridData.BEGINNING;
		l = new Label(grpTagPrio, SWT.NONE);
		l.setText(applicationLogic.bundle.getString("info.txt163"));
		l.setLayoutData(prioGd);
		String[] trafficTypes = {applicationLogic.bundle.getString("info.txt651"), applicationLogic.bundle.getString("info.txt652"), applicationLogic.bundle.getString("info.txt653"), applicationLogic.bundle.getString("info.txt654"), applicationLogic.bundle.getString("info.txt655"), "(" + applicationLogic.bundle.getString("info.txt656") + ")", applicationLogic.bundle.getString("info.txt657"), applicationLogic.bundle.getString("info.txt658")};
		// The traffic-type captions are placed in reverse order, so the column above tag 0 shows
		// the last entry of trafficTypes and the column above tag 7 shows the first.
		for(int i=7; i>=0; i--) {
			prioGd = new GridData();
			prioGd.grabExcessHorizontalSpace = true;
			prioGd.horizontalAlignment = GridData.CENTER;
			l = new Label(grpTagPrio, SWT.NONE);
			l.setText(trafficTypes[i]);
			l.setLayoutData(prioGd);
		}
		prioGd = new GridData();
		prioGd.grabExcessHorizontalSpace = true;
		prioGd.horizontalAlignment = GridData.BEGINNING;
		l = new Label(grpTagPrio, SWT.NONE);
		l.setText("IEEE 802.1p-Tag");
		l.setLayoutData(prioGd);
		for(int i=0; i<8; i++) {
			prioGd = new GridData();
			prioGd.grabExcessHorizontalSpace = true;
			prioGd.horizontalAlignment = GridData.CENTER;
			l = new Label(grpTagPrio, SWT.NONE);
			l.setText(i+"");
			l.setLayoutData(prioGd);
		}
		prioGd = new GridData();
		prioGd.grabExcessHorizontalSpace = true;
		prioGd.horizontalAlignment = GridData.BEGINNING;
		l = new Label(grpTagPrio, SWT.NONE);
		l.setText(applicationLogic.bundle.getString("info.txt933"));
		l.setLayoutData(prioGd);
		final Control[] tagPriorityControl = new Control[8];
		// The tag-priority row takes one of three forms chosen by the prioritization type: 1 gives
		// a 0-3 combo per tag, 2 gives one radio button per tag, 3 gives a HIGH/LOW pair per tag.
		// For any other type no controls are created and the send handler writes only VPRIO.
		if(Switch.getTagPrioritizationType(deviceArticleNo, deviceFirmware) == 1){
			for(int i=0; i<8; i++) {
				prioGd = new GridData();
				prioGd.grabExcessHorizontalSpace = true;
				prioGd.horizontalAlignment = GridData.CENTER;
				tagPriorityControl[i] = new Combo(grpTagPrio, SWT.BORDER | SWT.READ_ONLY);
				tagPriorityControl[i].setLayoutData(prioGd);
				((Combo)tagPriorityControl[i]).setItems(new String[] {"0", "1", "2", "3"});
				try {
					// two bits per tag: tags 0-3 in IEEEPRIO, tags 4-7 in IEEEPRIOEXT
					if(i < 4) {
						int data = Integer.parseInt(device.getUdpData("M", "IEEEPRIO"));
						// The mask 3*4^i isolates the two bits of tag i. For example, with i=2 the
						// mask is 48 and the shift 4; IEEEPRIO "54" gives (54 & 48) >> 4 = 3, so
						// the combo shows "3".
						int result = (data&(int)(3*Math.pow(4,i)))>>2*i;
						if(result <= 3)
							((Combo)tagPriorityControl[i]).select(result);
					}else {
						int data = Integer.parseInt(device.getUdpData("M", "IEEEPRIOEXT"));
						int result = (data&(int)(3*Math.pow(4,i-4)))>>2*(i-4);
						if(result <= 3)
							((Combo)tagPriorityControl[i]).select(result);
					}
				} 
				catch(NumberFormatException _e){}
			}
		}
		else if(Switch.getTagPrioritizationType(deviceArticleNo, deviceFirmware) == 2) {
			for(int i=0; i<8; i++) {
				prioGd = new GridData();
				prioGd.grabExcessHorizontalSpace = true;
				prioGd.horizontalAlignment = GridData.CENTER;
				// These radio buttons share the group as parent, so selecting one deselects the
				// others; the stored IEEEPRIO is the single tag number that is selected.
				tagPriorityControl[i] = new Button(grpTagPrio, SWT.RADIO);
				tagPriorityControl[i].setLayoutData(prioGd);
				if(device.getUdpData("M", "IEEEPRIO").equals(i+""))
					((Button)tagPriorityControl[i]).setSelection(true);
			}
		}
		else if(Switch.getTagPrioritizationType(deviceArticleNo, deviceFirmware) == 3) {
			for(int i=0; i<8; i++) {
				prioGd = new GridData();
				prioGd.grabExcessHorizontalSpace = true;
				prioGd.horizontalAlignment = GridData.CENTER;
				// Each tag gets its own small composite so its HIGH/LOW radio pair excludes only
				// its own partner, not the buttons of other tags.
				Composite c=new Composite(grpTagPrio, SWT.NONE);
				c.setLayoutData(prioGd);
				RowLayout rll=new RowLayout();
				rll.type=SWT.VERTICAL;
				c.setLayout(rll);
				tagPriorityControl[i] = new Button(c, SWT.RADIO);
				((Button)tagPriorityControl[i]).setText("HIGH");
				final Button bt = new Button(c, SWT.RADIO);
				bt.setText("LOW");
				try{
					// one bit per tag: set means HIGH
					int x=Integer.parseInt(device.getUdpData("M", "IEEEPRIO"));
					// Tag i maps to bit 2^i: with IEEEPRIO "10" and i=3, 10 & 8 = 8, so HIGH is
					// selected; with i=2, 10 & 4 = 0, so LOW is. A non-numeric value leaves both
					// buttons unselected.
					int y=(int)Math.pow(2, i);
					int z=x&y;
					if(z==y){
						((Button)tagPriorityControl[i]).setSelection(true);
					}
					else{
						bt.setSelection(true);
					}
				}catch(Exception e){
					
				}
				
			}
		}
	
		
		Group grpDiffPrio = new Group(container,SWT.NONE);//diff prioritization group section
		grpDiffPrio.setText("DiffServ/" + applicationLogic.bundle.getString("info.txt233") + " " + applicationLogic.bundle.getString("info.txt165"));
		rd = new RowData();
		grpDiffPrio.setLayoutData(rd);
		prioGl = new GridLayout();
		prioGl.numColumns = 9;
		prioGl.makeColumnsEqualWidth = true;
		prioGl.horizontalSpacing = 15;
		grpDiffPrio.setLayout(prioGl);
		prioGd = new GridData();
		prioGd.grabExcessHorizontalSpace = true;
		prioGd.horizontalAlignment = GridData.CENTER;
		prioGd.horizontalSpan = 9;
		final Button dfiffPrioEnButton = new Button(grpDiffPrio, SWT.CHECK);
		dfiffPrioEnButton.setText(applicationLogic.bundle.getString("global.enable"));
		dfiffPrioEnButton.setLayoutData(prioGd);
		dfiffPrioEnButton.setSelection(device.getUdpData("M", "DSP").equals("1") ? true : false);
		
		prioGd = new GridData();
		prioGd.grabExcessHorizontalSpace = true;
		prioGd.horizontalAlignment = GridData.FILL;
		prioGd.horizontalSpan = 9;
		new Label(grpDiffPrio, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(prioGd);

		// Column headers run from "07" down to "00" after an empty corner cell, so column j stands
		// for value 7-j within its row.
		String[] horiz = {"", "07", "06", "05", "04", "03", "02", "01", "00"};
		for(int i=0; i<horiz.length; i++) {
			prioGd = new GridData();
			prioGd.grabExcessHorizontalSpace = true;
			prioGd.horizontalAlignment = GridData.CENTER;
			l = new Label(grpDiffPrio, SWT.NONE);
			l.setText(horiz[i]);
			l.setLayoutData(prioGd);
		}
		// Row i covers values 8*i through 8*i+7. The cell in row i, column j uses the keys
		// DSCP(i+1)_(7-j); for example row "23...16" under "06" reads DSCP3_6, value 16+6 = 22.
		String[] verti = {"07...00", "15...08", "23...16", "31...24", "39...32", "47...40", "55...48", "63...56"};
		final Control[][] diffServWidget = new Control[8][8];
		for(int i=0; i<verti.length; i++) {
			prioGd = new GridData();
			prioGd.grabExcessHorizontalSpace = true;
			prioGd.horizontalAlignment = GridData.CENTER;
			l = new Label(grpDiffPrio, SWT.NONE);
			l.setText(verti[i]);
			l.setLayoutData(prioGd);
			for(int j=0; j<8; j++) {
				prioGd = new GridData();
				prioGd.grabExcessHorizontalSpace = true;
				prioGd.horizontalAlignment = GridData.CENTER;
				
				// In checkbox mode each cell is one bit stored in DSCP keys; in combo mode it is a
				// two-bit level split over a DSCP key and a matching 1DSCP key.
				if(!Switch.isDiffServPrioritizationCombo(deviceArticleNo, deviceFirmware)) {
					diffServWidget[i][j] = new Button(grpDiffPrio, SWT.CHECK);
					((Button)diffServWidget[i][j]).setSelection(device.getUdpData("M", "DSCP" + (i+1) + "_" + (7-j)).equals("1"));
				}else{
					diffServWidget[i][j] = new Combo(grpDiffPrio, SWT.BORDER | SWT.READ_ONLY);
					((Combo)diffServWidget[i][j]).setItems(new String[] {"0", "1","2","3"});
					// The selected index equals DSCP + 2*1DSCP: DSCP "1" with 1DSCP "0" selects 1,
					// DSCP "0" with 1DSCP "1" selects 2. Any other pair of values leaves the combo
					// without a selection.
					if(device.getUdpData("M", "DSCP" + (i+1) + "_" + (7-j)).equals("0") && device.getUdpData("M", "1DSCP" + (i+1) + "_" + (7-j)).equals("0")){
						((Combo)diffServWidget[i][j]).select(0);
					}else if(device.getUdpData("M", "DSCP" + (i+1) + "_" + (7-j)).equals("1") && device.getUdpData("M", "1DSCP" + (i+1) + "_" + (7-j)).equals("0")){
						((Combo)diffServWidget[i][j]).select(1);
					}else if(device.getUdpData("M", "DSCP" + (i+1) + "_" + (7-j)).equals("0") && device.getUdpData("M", "1DSCP" + (i+1) + "_" + (7-j)).equals("1")){
						((Combo)diffServWidget[i][j]).select(2);
					}else if(device.getUdpData("M", "DSCP" + (i+1) + "_" + (7-j)).equals("1") && device.getUdpData("M", "1DSCP" + (i+1) + "_" + (7-j)).equals("1")){
						((Combo)diffServWidget[i][j]).select(3);
					}
						
				}
				// The grid starts enabled or disabled to match the DiffServ checkbox; the listener
				// below keeps all 64 cells in step with later clicks.
				diffServWidget[i][j].setEnabled(dfiffPrioEnButton.getSelection());
				diffServWidget[i][j].setLayoutData(prioGd);
			}
		}
		grpDiffPrio.pack();
		dfiffPrioEnButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if(dfiffPrioEnButton.getSelection()) {
					for(int i=0; i<8; i++)
						for(int j=0; j<8; j++) {
							diffServWidget[i][j].setEnabled(true);
						}
				}else {
					for(int i=0; i<8; i++)
						for(int j=0; j<8; j++) {
							diffServWidget[i][j].setEnabled(false);
						}
				}
			}
		});
	
		// The content is packed to its full preferred size before it is handed to the scrolled
		// composite, which shows the content at the size it already has.
		container.pack();
		sc.setContent(container);
	
		shellGd = new GridData();
		shellGd.horizontalAlignment = GridData.FILL;
		Group grpAction = new Group(shell, SWT.NONE);//action group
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
		actionGd.horizontalAlignment = GridData.FILL;
		final Button btSend = new Button(grpAction,SWT.PUSH);
		btSend.setText(applicationLogic.bundle.getString("bt.1"));
		btSend.setLayoutData(actionGd);
		btSend.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				// The order of writes below does not matter for the device; all values only change
				// the device's stored "M" data until the thread sends the frame.
				if(basicPrioCombo.isEnabled())
					device.setDeviceUdpData("M", "PRIOS", basicPrioCombo.getSelectionIndex()+"");
				for(int i=1; i<=portCount; i++) {
					// Ports 1 to 8 use the PP/GPP keys and higher ports EPP/GEPP, each suffixed
					// with the bit the switch assigns to that port.
					String dataKey = i<=8 ? "PP" : "EPP";
					String dataKey2 = i<=8 ? "GPP" : "GEPP";
					// A port's level is split into two bits: "0"/"LOW" gives PP=0,GPP=0;
					// "1"/"HIGH" gives 1,0; "2" gives 0,1; "3" gives 1,1. Any other combo text
					// writes nothing for that port.
					if(portPriorityCombo[i-1].getText().equals("0") || portPriorityCombo[i-1].getText().equals("LOW"))
						{device.setDeviceUdpData("M", dataKey + Switch.getPortBit(deviceArticleNo, i), "0");
						device.setDeviceUdpData("M", dataKey2 + Switch.getPortBit(deviceArticleNo, i), "0");
						}
					else if(portPriorityCombo[i-1].getText().equals("1") || portPriorityCombo[i-1].getText().equals("HIGH"))
					{	device.setDeviceUdpData("M", dataKey + Switch.getPortBit(deviceArticleNo, i), "1");
					device.setDeviceUdpData("M", dataKey2 + Switch.getPortBit(deviceArticleNo, i), "0");
					}
					else if(portPriorityCombo[i-1].getText().equals("2"))
					{	device.setDeviceUdpData("M", dataKey + Switch.getPortBit(deviceArticleNo, i), "0");
						device.setDeviceUdpData("M", dataKey2 + Switch.getPortBit(deviceArticleNo, i), "1");
					}
					else if(portPriorityCombo[i-1].getText().equals("3"))
					{	device.setDeviceUdpData("M", dataKey + Switch.getPortBit(deviceArticleNo, i), "1");
					device.setDeviceUdpData("M", dataKey2 + Switch.getPortBit(deviceArticleNo, i), "1");
					}
				}
				device.setDeviceUdpData("M", "VPRIO", tagPrioEnButton.getSelection() ? "1" :"0");
				if(Switch.getTagPrioritizationType(deviceArticleNo, deviceFirmware) == 1) {
					// Each tag's index is shifted into its two-bit slot: tags 0-3 fill value, tags
					// 4-7 fill value_ext. For example, tag 2 at level 3 adds 3 << 4 = 48 to value;
					// an unselected combo counts as 0.
					int value = 0, value_ext = 0;
					for(int i=0; i<8; i++) {
						if(i<4){
								int data=((Combo)tagPriorityControl[i]).getSelectionIndex() !=-1 ? ((Combo)tagPriorityControl[i]).getSelectionIndex():0;
							value = value | (data<<2*i);
						}else {
							int data=((Combo)tagPriorityControl[i]).getSelectionIndex() !=-1 ? ((Combo)tagPriorityControl[i]).getSelectionIndex():0;
							value_ext = value_ext | (data<<2*(i-4));
						}
						device.setDeviceUdpData("M", "IEEEPRIO", value + "");
						device.setDeviceUdpData("M", "IEEEPRIOEXT", value_ext + "");
					}
				}else if(Switch.getTagPrioritizationType(deviceArticleNo, deviceFirmware) == 2) {
					// Only the first selected radio button is written; with none selected IEEEPRIO
					// keeps its previous value.
					for(int i=0; i<8; i++) {
						if(((Button)tagPriorityControl[i]).getSelection()) {
							device.setDeviceUdpData("M", "IEEEPRIO", i+"");
							break;
						}
					}
				}
				else if(Switch.getTagPrioritizationType(deviceArticleNo, deviceFirmware) == 3) {
					// Each tag set to HIGH adds 2^i: HIGH on tags 1 and 3 gives 2 + 8 = 10.
					int newValue=0;
					for(int i=0; i<8; i++){
						if(((Button)tagPriorityControl[i]).getSelection()){
							newValue=(int) Math.pow(2, i)+newValue;
						}
					}
					device.setDeviceUdpData("M", "IEEEPRIO", newValue + "");
				}
				
				device.setDeviceUdpData("M", "DSP", dfiffPrioEnButton.getSelection() ? "1" : "0");
				for(int i=0; i<8; i++) {
					for(int j=0; j<8; j++) {
						
						if(!Switch.isDiffServPrioritizationCombo(deviceArticleNo, deviceFirmware)) {
							device.setDeviceUdpData("M", "DSCP" + (i+1) + "_" + (7-j), ((Button)diffServWidget[i][j]).getSelection() ? "1" : "0");
						}else{
							
							// The combo index is written back as the same DSCP/1DSCP bit pair used
							// when reading; an index of -1, from a combo that never got a
							// selection, is stored as 0,0.
							if(((Combo)diffServWidget[i][j]).getSelectionIndex()==0){
								
								device.setDeviceUdpData("M", "DSCP" + (i+1) + "_" + (7-j), "0");
								device.setDeviceUdpData("M", "1DSCP" + (i+1) + "_" + (7-j), "0");
								
							}else if(((Combo)diffServWidget[i][j]).getSelectionIndex()==1){
								
								device.setDeviceUdpData("M", "DSCP" + (i+1) + "_" + (7-j), "1");
								device.setDeviceUdpData("M", "1DSCP" + (i+1) + "_" + (7-j), "0");
								
							}else if(((Combo)diffServWidget[i][j]).getSelectionIndex()==2){
								
								device.setDeviceUdpData("M", "DSCP" + (i+1) + "_" + (7-j), "0");
								device.setDeviceUdpData("M", "1DSCP" + (i+1) + "_" + (7-j), "1");
								
							}else if(((Combo)diffServWidget[i][j]).getSelectionIndex()==3){
								
								device.setDeviceUdpData("M", "DSCP" + (i+1) + "_" + (7-j), "1");
								device.setDeviceUdpData("M", "1DSCP" + (i+1) + "_" + (7-j), "1");
							}else{
								device.setDeviceUdpData("M", "DSCP" + (i+1) + "_" + (7-j), "0");
								device.setDeviceUdpData("M", "1DSCP" + (i+1) + "_" + (7-j), "0");
							}
								
						}
					}
				}
				
				// All widget values have already been copied into the device above, so the dialog
				// can close before the thread starts; the thread reads only the device and
				// applicationLogic, never the widgets.
				shell.close();
				// Sending and waiting run off the UI thread, so the 3-second waits between retries
				// do not freeze the application.
				Thread t =new Thread(){
					public void run(){
						EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, applicationLogic.bundle.getString("msg.txt36") + " [" + applicationLogic.bundle.getString("popup.dev.txt9") + "]", false);		
						int returnCode = -1;
						boolean status = true;
						boolean status1 = true;
						boolean status2 = true;
						// In client mode the server is asked whether the device is reachable, and
						// any exception counts as unreachable; otherwise the device is probed
						// locally with the argument 5.
						if(applicationLogic.nmpClientMode) {
							try {status = ((ClientCommands.getClientCommands()).getDeviceConfigurationOperations()).isDeviceAccessible(device.getDeviceAddress());}
							catch (Exception e) {status = false;}
						}else {
							status = device.isAccesible(5);
						}
						if(status) {
							DeviceSelvevioUdpGetSetData sender = new DeviceSelvevioUdpGetSetData(device);
							// Without any retries status is false here and the loop below never
							// runs, so the outcome is logged as a failure.
							status = device.getSnmpRetriesCount() > 0;
							// A returnCode of -1 means the send produced no response code. After
							// each such attempt, the loop waits 3 s and checks the data through
							// checkSwitchDataSend for 0, 2 and 3, and stops once all three pass. A
							// code other than -1 also ends the loop. With a retry count of 0,
							// nothing is sent and the failure event is logged.
							for(int i=1; i<=device.getSnmpRetriesCount(); i++) {
								returnCode = returnCode==-1 ? sender.sendDeviceFrameSettings("M", device.getDeviceUdpDataSendFrame("M")) : returnCode;
								if(returnCode==-1) {
									try {
										Thread.sleep(3000);
									} 
									catch (Exception ex) {}
									// Only the last attempt passes true to checkSwitchDataSend;
									// with 3 retries that is when i is 3.
									boolean replaceFrame = (i==device.getSnmpRetriesCount());
									status = applicationLogic.checkSwitchDataSend(device, 0, replaceFrame);
									status1 = applicationLogic.checkSwitchDataSend(device, 2, replaceFrame);
									status2 = applicationLogic.checkSwitchDataSend(device, 3, replaceFrame);
									if(status&&status1&&status2) break;
								}
								else break;
							}
						}
						else {
							// An unreachable device gets a poll request instead of a send;
							// returnCode stays -1 and status is false, so the failure event is
							// logged.
							GuiActions.getGuiActionsInstance().devicePollRequest(device, true, false);
						}
						// A response code from the send is logged with its resolved text, triggers
						// a poll request and shows an error box on the main application shell; the
						// failure event below is then also logged.
						if(returnCode!=-1) {
							EventManager.getEventManager().deviceEvent(device, 6, Switch.resolveSecuredSessionResponseCode(returnCode), false);
							GuiActions.getGuiActionsInstance().devicePollRequest(device, true, true);
							MsgBox.displayBox(GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(), SWT.ICON_ERROR, applicationLogic.bundle.getString("global.error"), applicationLogic.bundle.getString("switchSecuredSession.warningMessage") + ": " + device.getDeviceName() + " (" + device.getDeviceAddress() + ")");
						}
						// Success is logged only when no response code came back and all three
						// data checks passed.
						if(status&&status1&&status2&&returnCode==-1)
							EventManager.getEventManager().deviceEvent(device, 8, applicationLogic.bundle.getString("msg.txt37") + " " + applicationLogic.bundle.getString("msg.txt40") + " [" + applicationLogic.bundle.getString("popup.dev.txt9") + "]", false);
						else 
							EventManager.getEventManager().deviceEvent(device, 9, applicationLogic.bundle.getString("msg.txt37") + "  " + applicationLogic.bundle.getString("msg.txt41") + " [" + applicationLogic.bundle.getString("popup.dev.txt9") + "]", false);
					}
				};
				t.start();
			}
		});
	
		actionGd = new GridData();
		actionGd.grabExcessHorizontalSpace = true;
		actionGd.horizontalAlignment = GridData.FILL;
		Button btClose = new Button(grpAction,SWT.PUSH);
		btClose.setText(applicationLogic.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(actionGd);
		btClose.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				shell.close();
			}
		});
	
		shell.setLayout(shellGl);
		
		// A null size from calculateWindowSize leaves the dialog at its packed preferred size.
		Point windowSize = GuiActions.calculateWindowSize(shell);
		if(windowSize==null) shell.pack(); else shell.setSize(windowSize);
		
		shell.setMinimumSize(400, 300);
		shell.setDefaultButton(btClose);
		shell.open();
		// This loop keeps the method from returning until the dialog is disposed, either by the
		// close button, the send handler or the window frame.
		while (!shell.isDisposed()) {
			if (!shell.getDisplay().readAndDispatch())
				shell.getDisplay().sleep();
		}
		}
	}
}
