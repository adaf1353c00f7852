/*
 * Builds and runs a modal SWT dialog for a switch's port access control settings, filled from the
 * device's "A" frame data, and writes the edited values back to the device. One method lays out a
 * scrolled area with a basic-settings group and a per-port grid (mode, max-MAC combo, four host
 * rows of enable, learn and MAC), plus Apply and Close buttons. Which widgets are enabled depends
 * on the master enable checkbox, the parsed PVI value and the mode selections, and selection
 * listeners keep this in sync. Apply checks every MAC field, stores all values into the device
 * data and closes the dialog. It then checks reachability and sends frames "A" and "M" with
 * retries on a background thread, writing events as it goes.
 */
package com.selvevio.device.msSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiActions;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.gui.MsgBox;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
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
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Holds no fields: all widget state lives in locals captured by the anonymous listeners, so each
 * call builds its own window.
 */
public class SwitchPortAccessControlWindow
{		
	/**
	 * Displays a window with the port access control settings
	 *
	 * @param parentShell Parent shell
	 * @param device Device switch
	 */
	public void displayPortAccessControlSettingsWindow(Shell parentShell, DeviceObject device)
	{
		// Stays 0 when the "PVI" entry is missing or not numeric; 0 makes the fallback and
		// reauthentication widgets start disabled.
		int pvi_tmp=0;
		
		try
		{
			pvi_tmp=Integer.parseInt(device.getUdpData("A", "PVI"));
		}
		catch (Exception e)
		{
		}
		
		// A final copy is needed because the anonymous listeners below capture it.
		final int pvi=pvi_tmp;
		
		final ApplicationLogic al=ApplicationLogic.getApplicationLogicInstance();
		// Application-modal, so the parent windows take no input while this dialog is open.
		final Shell shell = new Shell (parentShell , SWT.CLOSE | SWT.RESIZE | SWT.MIN | SWT.MAX | SWT.TITLE | SWT.APPLICATION_MODAL);
		shell.setText(al.bundle.getString("popup.dev.txt11") + " - " + device.getDeviceAddress());
		// Places the left edge 300 px left of the parent's horizontal centre and 20 px below its
		// top. For example, a parent at x=100 with width 1000 gives x=100+500-300=300.
		shell.setLocation(parentShell.getLocation().x+parentShell.getSize().x/2-300, parentShell.getLocation().y+20);
		shell.setImage(parentShell.getImage());
		GridLayout shellGl = new GridLayout();
		shellGl.numColumns = 1;
		shellGl.makeColumnsEqualWidth = false;
		shellGl.marginHeight = 5;
		shellGl.marginWidth = 5;
		shellGl.horizontalSpacing = 15;
		shell.setLayout(shellGl);
		
		GridData shellGd = new GridData ();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = GridData.FILL;
		shellGd.grabExcessVerticalSpace = true;
		shellGd.verticalAlignment = GridData.FILL;
		
		// The port grid grows with the port count, so the content sits in a scrolled composite
		// that fills the shell.
		final ScrolledComposite sc = new ScrolledComposite(shell, SWT.V_SCROLL | SWT.H_SCROLL);
		sc.setLayoutData(shellGd);
		
		RowLayout rl = new RowLayout(SWT.VERTICAL);
		rl.fill = true;
		
		// RowLayout with fill stacks the basic group and the port group vertically at a common
		// width.
		Composite container = new Composite(sc,SWT.NONE);
		container.setLayout(rl);
		
		//Group: Basic settings
		Group grpBasic = new Group(container, SWT.NONE); 
		grpBasic.setText(al.bundle.getString("info.txt178"));
		grpBasic.setLayoutData(new RowData());
		GridLayout basicGl = new GridLayout();
		// Four columns allow paired rows (label, widget, label, widget); single rows give their
		// widget a span of 3 to fill the row.
		basicGl.numColumns = 4;
		basicGl.makeColumnsEqualWidth = false;
		basicGl.horizontalSpacing = 15;
		basicGl.marginHeight = 5;
		basicGl.marginWidth = 5;
		grpBasic.setLayout(basicGl);

		GridData grpGd = new GridData ();
		Label l = new Label (grpBasic, SWT.NONE );
		l.setText(al.bundle.getString("info.txt187")); //Enable
		l.setLayoutData (grpGd);
		
		grpGd = new GridData ();
		grpGd.horizontalSpan=3;
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		final Button btEnablePortAccessControl = new Button(grpBasic, SWT.CHECK);
		btEnablePortAccessControl.setLayoutData(grpGd);
		// Checked only when "EN" equals "1"; any other stored value leaves it unchecked.
		if (device.getUdpData("A", "EN").equals("1"))
		{
			btEnablePortAccessControl.setSelection(true);
		}
		
		grpGd = new GridData ();
		l = new Label (grpBasic, SWT.NONE );
		l.setText(al.bundle.getString("info.txt188")); //Mode unauthorized
		l.setLayoutData (grpGd);
		
		grpGd = new GridData ();
		grpGd.horizontalSpan=3;
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		final Combo comboModeUnauthorized = new Combo(grpBasic, SWT.BORDER | SWT.READ_ONLY);
		comboModeUnauthorized.add(al.bundle.getString("info.txt659"));
		comboModeUnauthorized.add(al.bundle.getString("info.txt660") + " [1..4095]");
		
		// Stored value 2 selects entry 0. Values 0 and 1 select the entry with that index, and SWT
		// ignores out-of-range indexes, so those leave nothing selected. A non-numeric value also
		// leaves nothing selected. On Apply the selection index itself is written to "MUP".
		try
		{
			int a=Integer.parseInt(device.getUdpData("A", "MUP"));
			//Value 2 is shown as the first entry
			if (a==2)
			{
				comboModeUnauthorized.select(0);
			}
			else
			{
				comboModeUnauthorized.select(a);
			}
		}
		catch (NumberFormatException e) {}
		comboModeUnauthorized.setLayoutData(grpGd);
		if (!btEnablePortAccessControl.getSelection()) comboModeUnauthorized.setEnabled(false);
		
		
		
		//Default VLAN
		grpGd = new GridData ();
		l = new Label (grpBasic, SWT.NONE );
		l.setText(al.bundle.getString("info.txt189")); //Default VLAN
		l.setLayoutData (grpGd);
		
		grpGd = new GridData ();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalSpan=3;
		grpGd.horizontalAlignment = GridData.CENTER;
		grpGd.widthHint=35;
		final Text textDefaultVlan = new Text(grpBasic, SWT.BORDER);
		textDefaultVlan.setLayoutData(grpGd);
		if (!btEnablePortAccessControl.getSelection()) textDefaultVlan.setEnabled(false);
		// The default VLAN field is editable only while the master checkbox is on and the second
		// mode entry is selected.
		if (comboModeUnauthorized.getSelectionIndex()!=1) textDefaultVlan.setEnabled(false);
		
		textDefaultVlan.setText(device.getUdpData("A", "VUP"));
		// The device value was set just above, before this listener exists, so it is not
		// range-checked. Later edits are checked on every keystroke.
		textDefaultVlan.addModifyListener(new ModifyListener()
		{
			@Override
			public void modifyText(ModifyEvent e)
			{
				String txt=textDefaultVlan.getText();
				try
				{
					
					// An out-of-range number is replaced with "1". setText fires this listener
					// again, and "1" passes, so it does not recurse further.
					if (Integer.parseInt(txt)<0 || Integer.parseInt(txt)>65535) textDefaultVlan.setText("1");
					
				}
				catch (NumberFormatException e2)
				{
					MessageBox mb = new MessageBox (shell,SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error"));
					mb.setMessage(al.bundle.getString("info.txt182")); //The range is incorrect.
					mb.open();
					textDefaultVlan.setText("1");
				}
			}   
		  
		});
		
		//Fallback to MAC auth, after time out
		grpGd = new GridData ();
		l = new Label (grpBasic, SWT.NONE );
		l.setText(al.bundle.getString("info.txt1102"));
		l.setLayoutData (grpGd);
		
		grpGd = new GridData ();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		final Button btEnFallbackToMacAuthTimeout = new Button(grpBasic, SWT.CHECK);
		btEnFallbackToMacAuthTimeout.setLayoutData(grpGd);
		// Starts disabled when the master checkbox is off or PVI is 0. The same rule is used for
		// the other fallback and reauthentication widgets below.
		if (!btEnablePortAccessControl.getSelection() || pvi == 0) btEnFallbackToMacAuthTimeout.setEnabled(false);
		
		// Checked only when "EN_RT" equals "128"; Apply writes back "128" or "0".
		btEnFallbackToMacAuthTimeout.setSelection(device.getUdpData("A", "EN_RT").equals(Integer.toString(128))?true:false);
		
		//Request timeout [sec]
		grpGd = new GridData ();
		l = new Label (grpBasic, SWT.NONE );
		l.setText(al.bundle.getString("info.txt1103") + " [1...600]");
		l.setLayoutData (grpGd);
		
		grpGd = new GridData ();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		grpGd.widthHint=35;
		final Text textRequestTimeOut = new Text(grpBasic, SWT.BORDER);
		textRequestTimeOut.setLayoutData(grpGd);
		if (!btEnablePortAccessControl.getSelection() || pvi == 0) textRequestTimeOut.setEnabled(false);
		
		// Set before the listener is added, so the device value is shown unchecked.
		textRequestTimeOut.setText(device.getUdpData("A", "RT"));
		
		textRequestTimeOut.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e)
			{
				String txt=textRequestTimeOut.getText();
				try
				{
					// Accepts 1..600. A value such as 601 or 0 becomes "1". Any non-numeric text,
					// including an emptied field, shows the error box and also becomes "1".
					if (Integer.parseInt(txt)<1 || Integer.parseInt(txt)>600) textRequestTimeOut.setText("1");
				}
				catch (NumberFormatException e2)
				{
					MessageBox mb = new MessageBox (shell,SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error"));
					mb.setMessage(al.bundle.getString("info.txt182")); //The range is incorrect.
					mb.open();
					textRequestTimeOut.setText("1");
				}
			}
		});
		
		//Enable max. authentication rejects
		grpGd = new GridData ();
		l = new Label (grpBasic, SWT.NONE );
		l.setText(al.bundle.getString("info.txt1104"));
		l.setLayoutData (grpGd);
		
		grpGd = new GridData ();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		final Button btEnFallbackToMacAuthRejects = new Button(grpBasic, SWT.CHECK);
		btEnFallbackToMacAuthRejects.setLayoutData(grpGd);
		if (!btEnablePortAccessControl.getSelection() || pvi == 0) btEnFallbackToMacAuthRejects.setEnabled(false);
		// Checked only when "EN_MR" equals "64"; Apply writes back "64" or "0".
		btEnFallbackToMacAuthRejects.setSelection(device.getUdpData("A", "EN_MR").equals(Integer.toString(64))?true:false);
		//Maximum authentication rejects
		grpGd = new GridData ();
		l = new Label (grpBasic, SWT.NONE );
		l.setText(al.bundle.getString("info.txt1105") + " [1...255]");
		l.setLayoutData (grpGd);
		
		grpGd = new GridData ();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		grpGd.widthHint=35;
		final Text textMaximumRejects = new Text(grpBasic, SWT.BORDER);
		textMaximumRejects.setLayoutData(grpGd);
		if (!btEnablePortAccessControl.getSelection() || pvi == 0) textMaximumRejects.setEnabled(false);
		
		textMaximumRejects.setText(device.getUdpData("A", "MR"));
		
		textMaximumRejects.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e)
			{
				String txt=textMaximumRejects.getText();
				try
				{
					// Accepts 1..255; other numbers reset to "1", and text that is not a number
					// shows the error box first.
					if (Integer.parseInt(txt)<1 || Integer.parseInt(txt)>255) textMaximumRejects.setText("1");
				}
				catch (NumberFormatException e2)
				{
					MessageBox mb = new MessageBox (shell,SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error"));
					mb.setMessage(al.bundle.getString("info.txt182")); //The range is incorrect.
					mb.open();
					textMaximumRejects.setText("1");
				}
			}
		});
		
		//Supplicant timeout [sec]
		grpGd = new GridData ();
		l = new Label (grpBasic, SWT.NONE );
		l.setText(al.bundle.getString("info.txt1106") + " [1...255]");
		l.setLayoutData (grpGd);
		
		grpGd = new GridData ();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		grpGd.horizontalSpan=3;
		grpGd.widthHint=35;
		final Text textSupplicatnTimeout = new Text(grpBasic, SWT.BORDER);
		textSupplicatnTimeout.setLayoutData(grpGd);
		if (!btEnablePortAccessControl.getSelection() || pvi == 0) textSupplicatnTimeout.setEnabled(false);
		
		textSupplicatnTimeout.setText(device.getUdpData("A", "QP"));
		
		textSupplicatnTimeout.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e)
			{
				String txt=textSupplicatnTimeout.getText();
				try
				{
					// Same 1..255 rule as the rejects field.
					if (Integer.parseInt(txt)<1 || Integer.parseInt(txt)>255) textSupplicatnTimeout.setText("1");
				}
				catch (NumberFormatException e2)
				{
					MessageBox mb = new MessageBox (shell,SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error"));
					mb.setMessage(al.bundle.getString("info.txt182")); //The range is incorrect.
					mb.open();
					textSupplicatnTimeout.setText("1");
				}
			}
		});
		
		//Enable reauthentication
		grpGd = new GridData ();
		l = new Label (grpBasic, SWT.NONE );
		l.setText(al.bundle.getString("info.txt1107"));
		l.setLayoutData (grpGd);
		
		grpGd = new GridData ();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		final Button btEnReauth = new Button(grpBasic, SWT.CHECK);
		btEnReauth.setLayoutData(grpGd);
		if (!btEnablePortAccessControl.getSelection() || pvi == 0) btEnReauth.setEnabled(false);
		// Checked only when "EN_RA" equals "32"; Apply writes back "32" or "0".
		btEnReauth.setSelection(device.getUdpData("A", "EN_RA").equals(Integer.toString(32))?true:false);
		
		//Reauthentication time [sec]
		grpGd = new GridData ();
		l = new Label (grpBasic, SWT.NONE );
		l.setText(al.bundle.getString("info.txt1108") + " [1...65535]");
		l.setLayoutData (grpGd);
		
		grpGd = new GridData ();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		grpGd.widthHint=35;
		final Text textReauthTime = new Text(grpBasic, SWT.BORDER);
		textReauthTime.setLayoutData(grpGd);
		if (!btEnablePortAccessControl.getSelection() || pvi == 0) textReauthTime.setEnabled(false);
		
		textReauthTime.setText(device.getUdpData("A", "RA"));
		
		textReauthTime.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e)
			{
				String txt=textReauthTime.getText();
				try
				{
					// Accepts 1..65535; otherwise the field is reset to "1".
					if (Integer.parseInt(txt)<1 || Integer.parseInt(txt)>65535) textReauthTime.setText("1");
				}
				catch (NumberFormatException e2)
				{
					MessageBox mb = new MessageBox (shell,SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error"));
					mb.setMessage(al.bundle.getString("info.txt182")); //The range is incorrect.
					mb.open();
					textReauthTime.setText("1");
				}
			}
		});
		
		//Group: Port settings
		Group portGroup = new Group(container, SWT.NONE);
		portGroup.setLayoutData(new RowData());
		GridLayout portGl = new GridLayout();
		portGl.marginHeight = 5;
		portGl.marginWidth = 5;
		portGl.makeColumnsEqualWidth = false;
		// Six columns: port label, mode combo, then host number, enable, learn and MAC for each
		// host row.
		portGl.numColumns = 6;
		portGl.horizontalSpacing = 15;
		portGroup.setLayout(portGl);
		
		//Port 1-x
		GridData portGd = new GridData ();
		// The "Port" and "Mode" headers span two rows, so the second header row's four labels fall
		// into columns 3 to 6, under the "Authenticated MAC addresses" title.
		portGd.verticalSpan=2;
		portGd.verticalAlignment=GridData.CENTER;
		l = new Label (portGroup, SWT.NONE);
		l.setText(al.bundle.getString("info.txt69")); //Port
		l.setLayoutData (portGd);
		
		//Port mode
		portGd = new GridData ();
		portGd.verticalSpan=2;
		portGd.verticalAlignment=GridData.CENTER;
		l = new Label (portGroup, SWT.NONE );
		l.setText(al.bundle.getString("info.txt103")); //Mode
		l.setLayoutData (portGd);
		
		portGd = new GridData ();
		portGd.horizontalSpan=4;
		portGd.widthHint=400;
		portGd.horizontalAlignment = GridData.CENTER;
		l = new Label (portGroup, SWT.CENTER);
		l.setText(al.bundle.getString("info.txt190")); //Authenticated MAC addresses
		l.setLayoutData (portGd);
		
		//MAC address 1-4
		portGd = new GridData ();
		portGd.grabExcessHorizontalSpace = true;
		portGd.horizontalAlignment = GridData.CENTER;
		l = new Label (portGroup, SWT.CENTER);
		l.setText("Host No.");
		l.setLayoutData (portGd);
		
		portGd = new GridData ();
		portGd.grabExcessHorizontalSpace = true;
		l = new Label (portGroup, SWT.NONE );
		l.setText(al.bundle.getString("global.enable"));
		l.setLayoutData (portGd);
		
		portGd = new GridData ();
		portGd.grabExcessHorizontalSpace = true;
		l = new Label (portGroup, SWT.NONE);
		l.setText(al.bundle.getString("info.txt192")); //Learn
		l.setLayoutData (portGd);
		
		portGd = new GridData ();
		portGd.grabExcessHorizontalSpace = true;
		l = new Label (portGroup, SWT.NONE);
		l.setText(al.bundle.getString("ipReq.mac") + " (xx-xx-xx-xx-xx-xx)"); //MAC
		l.setLayoutData (portGd);
		
		portGd = new GridData ();
		portGd.grabExcessHorizontalSpace = true;
		portGd.horizontalAlignment = GridData.FILL;
		portGd.horizontalSpan=6;
		l = new Label (portGroup, SWT.SEPARATOR | SWT.HORIZONTAL);
		l.setLayoutData (portGd);
		
		//Loop ports
		String articleNumber=device.getUdpData("M", "ARTNO");
		// The port count comes from the article number in frame "M". With zero ports the arrays
		// are empty and no port rows are built.
		int portCount=Switch.getPortCount(articleNumber);
		
		// Parallel arrays are indexed by 0-based port and by host slot 0..3. Both the listeners
		// and Apply read them, so their shape must match the loop below.
		final Combo[] comboPortModeTab = new Combo[portCount];
		final Combo[] comboPortMaxMacTab = new Combo[portCount];
		final Button[][] btPortAllowTab=new Button[portCount][4];
		final Button[][] btPortLearnTab=new Button[portCount][4];
		final Text[][] textPortMacTab=new Text[portCount][4];
		
		// Each port takes four grid rows. The port label spans all four and the mode combo spans
		// the first three, leaving the mode column of the fourth row for the max-MAC combo.
		for (int i=0; i<portCount; i++)
		{
			final int iFin=i;
			portGd = new GridData();
			portGd.verticalSpan=4;
			portGd.verticalAlignment=GridData.CENTER;
			l = new Label (portGroup, SWT.NONE );
			l.setText(al.bundle.getString("info.txt151") + " " + (i+1) + ":"); //Port
			l.setLayoutData (portGd);
			
			portGd = new GridData();
			portGd.verticalSpan=3;
			portGd.verticalAlignment=GridData.CENTER;
			comboPortModeTab[i] = new Combo(portGroup, SWT.READ_ONLY);
			comboPortModeTab[i].add(al.bundle.getString("info.txt662")); //off
			comboPortModeTab[i].add(al.bundle.getString("info.txt663")); //any
			comboPortModeTab[i].add(al.bundle.getString("info.txt664")); //manual
			comboPortModeTab[i].add(al.bundle.getString("info.txt665")); //auto
			comboPortModeTab[i].add(al.bundle.getString("info.txt666")); //dynamic
			
			// Optional entries are appended after the five fixed ones. With PVI >= 2 "parallel"
			// gets index 5, and MAC notification then gets index 6; with a lower PVI, MAC
			// notification gets index 5.
			if(pvi >= 2) comboPortModeTab[i].add(al.bundle.getString("portAccessControl.parallelMode")); //parallel
			
			// MAC notification is offered only when frame "L" is present and its "SF2_25" entry is
			// "1".
			if (device.checkDeviceUdpDataFrame("L") && device.getUdpData("L", "SF2_25").equals("1")) 
			{
				comboPortModeTab[i].add(al.bundle.getString("portAccess.macNotificationMode"));			
			}
			try
			{
				// Keys use the 1-based port number ("AM1" for the first port). A missing or
				// non-numeric value leaves the combo unselected.
				int a=Integer.parseInt(device.getUdpData("A", "AM"+(i+1)));
				comboPortModeTab[i].select(a);
			}
			catch (Exception e)
			{
				
			}
			
			comboPortModeTab[i].setLayoutData(portGd);
			if (!btEnablePortAccessControl.getSelection()) comboPortModeTab[i].setEnabled(false);
			
			for (int x=0; x<4; x++)
			{
				// The max-MAC combo is created before the fourth host row's widgets so it fills
				// that row's mode column, directly under the mode combo.
				if (x==3)
				{
					portGd=new GridData();
					portGd.grabExcessHorizontalSpace = true;
					portGd.horizontalAlignment = GridData.FILL;
					
					comboPortMaxMacTab[i] = new Combo(portGroup, SWT.READ_ONLY);
					
					comboPortMaxMacTab[i].add(al.bundle.getString("info.txt667") + " -> 1");
					comboPortMaxMacTab[i].add(al.bundle.getString("info.txt667") + " -> 2");
					comboPortMaxMacTab[i].add(al.bundle.getString("info.txt667") + " -> 3");
					comboPortMaxMacTab[i].add(al.bundle.getString("info.txt667") + " -> 4");
					
					try
					{
						// Stored "MC" values 1..4 select entries 0..3, for example 3 selects "->
						// 3". Other values leave nothing selected. Apply writes the selection
						// index plus 1.
						int a=Integer.parseInt(device.getUdpData("A", "MC"+(i+1)));
						if (1<=a && a<=4) comboPortMaxMacTab[i].select(a-1);
					}
					catch (NumberFormatException e) {}
					
					comboPortMaxMacTab[i].setLayoutData(portGd);
					// Enabled only for mode indexes 0, 3 and 5; the listener below repeats this
					// rule, and the master-off check that follows overrides it.
					if (comboPortModeTab[i].getSelectionIndex()==0 || comboPortModeTab[i].getSelectionIndex()==3 || comboPortModeTab[i].getSelectionIndex()==5) comboPortMaxMacTab[i].setEnabled(true);
					else comboPortMaxMacTab[i].setEnabled(false);
					
					if (!btEnablePortAccessControl.getSelection()) comboPortMaxMacTab[i].setEnabled(false);
				}
				
				portGd = new GridData ();
				portGd.grabExcessHorizontalSpace = true;
				portGd.horizontalAlignment = GridData.CENTER;
				l = new Label (portGroup, SWT.CENTER);
				l.setText((x+1) + "."); //counter
				l.setLayoutData (portGd);
				
				portGd = new GridData ();
				btPortAllowTab[i][x] = new Button(portGroup, SWT.CHECK);
				btPortAllowTab[i][x].setLayoutData(portGd);
				// The key is "MLE" + 1-based port + "_" + 0-based slot, for example "MLE2_0" for
				// the first host of port 2. "MLL" keys follow the same pattern.
				if (device.getUdpData("A", "MLE"+(i+1)+"_"+(x)).equals("1")) btPortAllowTab[i][x].setSelection(true);
				if (!btEnablePortAccessControl.getSelection()) btPortAllowTab[i][x].setEnabled(false);
				
				portGd = new GridData ();
				btPortLearnTab[i][x] = new Button(portGroup, SWT.CHECK);
				btPortLearnTab[i][x].setLayoutData(portGd);
				if (device.getUdpData("A", "MLL"+(i+1)+"_"+(x)).equals("1")) btPortLearnTab[i][x].setSelection(true);
				if (!btEnablePortAccessControl.getSelection()) btPortLearnTab[i][x].setEnabled(false);
				
				portGd = new GridData ();
				portGd.widthHint=150;
				textPortMacTab[i][x] = new Text(portGroup, SWT.BORDER);
				textPortMacTab[i][x].setLayoutData(portGd);
				// MAC keys put the slot first and count both from 1, for example "MAC1_2" for the
				// first host of port 2. Apply uses the same order.
				textPortMacTab[i][x].setText(device.getUdpData("A", "MAC"+(x+1)+"_"+(i+1)));
				if (!btEnablePortAccessControl.getSelection()) textPortMacTab[i][x].setEnabled(false);
			}
			
			// Reapplies the max-MAC enable rule whenever the user changes this port's mode; iFin
			// fixes the port index for the listener.
			comboPortModeTab[i].addSelectionListener(new SelectionAdapter(){
				@Override	  
				public void widgetSelected(SelectionEvent e)
				{
					if (comboPortModeTab[iFin].getSelectionIndex()==0 || comboPortModeTab[iFin].getSelectionIndex()==3 || comboPortModeTab[iFin].getSelectionIndex()==5) comboPortMaxMacTab[iFin].setEnabled(true);
					else comboPortMaxMacTab[iFin].setEnabled(false);
				}
			});
			
			portGd = new GridData();
			portGd.grabExcessHorizontalSpace = true;
			portGd.horizontalAlignment = GridData.FILL;
			portGd.horizontalSpan=6;
			l = new Label (portGroup, SWT.SEPARATOR | SWT.HORIZONTAL);
			l.setLayoutData (portGd);
		}
		
		//Add listener
		btEnablePortAccessControl.addSelectionListener(new SelectionAdapter(){
			@Override
			
			public void widgetSelected(SelectionEvent e)
			{
				if (btEnablePortAccessControl.getSelection())
				{
					comboModeUnauthorized.setEnabled(true);
					textDefaultVlan.setEnabled(true);
					// Firing the mode listener disables the VLAN field again unless the second
					// entry is selected, undoing the unconditional enable just above.
					comboModeUnauthorized.notifyListeners(SWT.Selection, null);
					
					// The fallback and reauthentication widgets come back only when PVI is at
					// least 1.
					if(pvi >= 1)
					{
					btEnFallbackToMacAuthTimeout.setEnabled(true);
					textRequestTimeOut.setEnabled(true);
					btEnFallbackToMacAuthRejects.setEnabled(true);
					textMaximumRejects.setEnabled(true);
					textSupplicatnTimeout.setEnabled(true);
					textReauthTime.setEnabled(true);
					btEnReauth.setEnabled(true);
					}
					
					// Firing each port's mode listener restores the max-MAC rule (indexes 0, 3, 5)
					// instead of enabling every max-MAC combo.
					for (int i=0; i<comboPortModeTab.length; i++)
					{					
						comboPortModeTab[i].setEnabled(true);
						//Enable the max. MAC combo depending on the port mode
						comboPortModeTab[i].notifyListeners(SWT.Selection, null);
						for (int x=0; x<4; x++)
						{
							btPortAllowTab[i][x].setEnabled(true);
							btPortLearnTab[i][x].setEnabled(true);
							textPortMacTab[i][x].setEnabled(true);
						}
					}
				}
				else
				{
					comboModeUnauthorized.setEnabled(false);
					textDefaultVlan.setEnabled(false);
					btEnFallbackToMacAuthTimeout.setEnabled(false);
					textRequestTimeOut.setEnabled(false);
					btEnFallbackToMacAuthRejects.setEnabled(false);
					textMaximumRejects.setEnabled(false);
					textSupplicatnTimeout.setEnabled(false);
					textReauthTime.setEnabled(false);
					btEnReauth.setEnabled(false);
					
					for (int i=0; i<comboPortModeTab.length; i++)
					{					
						comboPortModeTab[i].setEnabled(false);
						comboPortMaxMacTab[i].setEnabled(false);
						for (int x=0; x<4; x++)
						{
							btPortAllowTab[i][x].setEnabled(false);
							btPortLearnTab[i][x].setEnabled(false);
							textPortMacTab[i][x].setEnabled(false);
						}
					}
					
					
				}
			}
		});
		
		comboModeUnauthorized.addSelectionListener(new SelectionAdapter(){
			@Override
			
			public void widgetSelected(SelectionEvent e)
			{
				if (comboModeUnauthorized.getSelectionIndex()==1) textDefaultVlan.setEnabled(true);
				else textDefaultVlan.setEnabled(false);
			}
		});
		
		// Packing gives the container its preferred size before it becomes the scrolled content,
		// since the scrolled composite scrolls over that size.
		container.pack();
		
		sc.setContent(container);
		
		//------------------------------------------------------------
		//Action group
		
		shellGd = new GridData ();
		shellGd.horizontalAlignment = GridData.FILL;
		// Placed directly in the shell, outside the scrolled area, so Apply and Close stay
		// visible.
		Group grpAction = new Group(shell, SWT.NONE); 
		grpAction.setLayoutData(shellGd);
		
		GridLayout grpAcGl = new GridLayout();
		grpAcGl.numColumns = 2;
		grpAcGl.horizontalSpacing = 15;
		grpAcGl.makeColumnsEqualWidth = true;
		grpAcGl.marginHeight = 5;
		grpAcGl.marginWidth = 5;
		grpAction.setLayout(grpAcGl);
		
		//action bt
		GridData grpAcGd = new GridData ();
		grpAcGd.grabExcessHorizontalSpace=true;
		grpAcGd.horizontalAlignment = GridData.FILL;
		final Button btApply = new Button(grpAction, SWT.PUSH);
		btApply.setText(al.bundle.getString("bt.1"));
		btApply.setLayoutData(grpAcGd);
		
		//Listener
		btApply.addSelectionListener(new SelectionAdapter(){
			@Override
			
			public void widgetSelected(SelectionEvent e)
			{
				// Every MAC field of every port is checked with "-" as the separator. The labelled
				// break stops at the first invalid one and leaves test false. With no ports, test
				// stays true.
				boolean test=true;
				
				//Check MAC address
				markloop:
				for (int i=1; i<=comboPortModeTab.length; i++)
				{
					for (int j=1; j<=btPortAllowTab[i-1].length; j++)
					{
						test=al.isValidMac(textPortMacTab[i-1][j-1].getText(), "-");
						if (!test) break markloop;
					}	
				}
				
				// Values are written into the device's local data first; the background thread
				// below sends what was stored.
				if (test)
				{
					//Save
					String setData=btEnablePortAccessControl.getSelection()?"1":"0";		
					device.setDeviceUdpData("A","EN", setData);
					//Mode: block/auto
					setData=""+comboModeUnauthorized.getSelectionIndex();
					device.setDeviceUdpData("A","MUP", setData);
					//Default VLAN
					device.setDeviceUdpData("A","VUP",textDefaultVlan.getText());
					
					//Enable MAC authentication as fallback when 802.1x time out
					setData=btEnFallbackToMacAuthTimeout.getSelection()?Integer.toString(128):"0"; //128
					device.setDeviceUdpData("A","EN_RT",setData);
					//Request time out [sec]
					device.setDeviceUdpData("A","RT",textRequestTimeOut.getText());
					//Enable MAC authentication as fallback when 802.1x rejects
					setData=btEnFallbackToMacAuthRejects.getSelection()?Integer.toString(64):"0"; //64
					device.setDeviceUdpData("A","EN_MR",setData);
					//Maximum authentication rejects [times]
					device.setDeviceUdpData("A","MR",textMaximumRejects.getText());
					//Supplicant timeout [sec]
					device.setDeviceUdpData("A","QP",textSupplicatnTimeout.getText());
					//Enable reauthentication
					setData=btEnReauth.getSelection()?Integer.toString(32):"0"; //32
					device.setDeviceUdpData("A","EN_RA",setData);
					//Reauthentication time [sec]
					device.setDeviceUdpData("A","RA",textReauthTime.getText());
					
					//Save
					for (int i=1; i<=comboPortModeTab.length; i++)
					{
						// "AM" stores the raw selection index, so the optional entries are saved
						// as 5 or 6.
						device.setDeviceUdpData("A","AM"+i,""+comboPortModeTab[i-1].getSelectionIndex());	
						// Stored as index + 1, so the entry "-> 1" (index 0) is saved as "1".
						device.setDeviceUdpData("A","MC"+i,""+(comboPortMaxMacTab[i-1].getSelectionIndex()+1));
						
						for (int j=1; j<=btPortAllowTab[i-1].length; j++)
						{
							setData=btPortAllowTab[i-1][j-1].getSelection()?"1":"0";	
							device.setDeviceUdpData("A","MLE"+i+"_"+(j-1),setData);
							setData=btPortLearnTab[i-1][j-1].getSelection()?"1":"0";	
							device.setDeviceUdpData("A","MLL"+i+"_"+(j-1),setData);	
							
							device.setDeviceUdpData("A","MAC"+j+"_"+i,textPortMacTab[i-1][j-1].getText());
						}	
					}
					
					// The dialog closes before sending. The send runs on a new thread so its
					// network waits, including the 5 s pauses, do not block the UI.
					shell.close();
					
					//Send the data
					new Thread()
					{
						@Override
						public void run()
						{
							// Writes a user event for the start of the send, before reachability
							// is known.
							EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [Port Access Control]", false);
							
							// Stays true if the send loop breaks on a return code. It is false if
							// the device was unreachable, or if the last checkSwitchDataSend
							// failed. A success event is written only when this is true and
							// returnCode is still -1; otherwise a failure event is written.
							boolean status=true;
							// -1 is the normal result of sendDeviceFrameSettings. Any other code
							// is treated as a secured-session response: it is logged with its
							// resolved text, a secured-session poll is requested and an error box
							// is shown.
							int returnCode=-1;
							
							//Check accessible
							if (al.nmpClientMode)
							{
								try
								{
									// In client mode the server answers the reachability check;
									// any exception counts as unreachable.
									status=ClientCommands.getClientCommands().getDeviceConfigurationOperations().isDeviceAccessible(device.getDeviceAddress());
								}
								catch (Exception e)
								{
									status=false;
								}
							}
							else status=device.isAccesible(5);
							
							// When the device is unreachable, no data is sent; instead a device
							// poll is requested.
							if (status)
							{
								// Up to getSnmpRetriesCount attempts are made. An attempt stops
								// the loop when a send returns a code other than -1. Otherwise it
								// waits 5 s and stops if checkSwitchDataSend confirms the data.
								DeviceSelvevioUdpGetSetData sender=new DeviceSelvevioUdpGetSetData(device);
								
								//Send the settings
								loop:
								for (int i=1; i<=device.getSnmpRetriesCount(); i++)
								{
									String arrayMode="A";
									
									//A and M
									returnCode=(returnCode==-1)?sender.sendDeviceFrameSettings(arrayMode, device.getDeviceUdpDataSendFrame(arrayMode)):returnCode;
									// "M" is sent only if the "A" send returned -1, so one non -1
									// code skips the rest of the attempt.
									returnCode=(returnCode==-1)?sender.sendDeviceFrameSettings("M", device.getDeviceUdpDataSendFrame("M")):returnCode;			
									
									//OK
									if (returnCode!=-1) break loop;
									
									try
									{
										Thread.sleep(5000);
									}
									catch (Exception e){}
									
									// True only on the final attempt; for example, with 3 retries,
									// attempts 1 and 2 pass false and attempt 3 passes true.
									boolean replaceFrame=(i==device.getSnmpRetriesCount())?true:false;

									status=al.checkSwitchDataSend(device, 6, replaceFrame);
									if (status) break loop;
								}
							}
							else GuiActions.getGuiActionsInstance().devicePollRequest(device, true, false);
							
							//Signal Warning message
							if (returnCode!=-1)
							{
								//Write the event
								EventManager.getEventManager().deviceEvent(device, 6, Switch.resolveSecuredSessionResponseCode(returnCode), false);
								//Request a secured session
								GuiActions.getGuiActionsInstance().devicePollRequest(device, true, true);
								
								//Open the message box
								MsgBox.displayBox(GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(), SWT.ICON_ERROR,
										al.bundle.getString("global.error"), al.bundle.getString("switchSecuredSession.warningMessage") + ": " + device.getDeviceName() + " (" + device.getDeviceAddress() + ")");
							}
							
							//Write event
							if (status && returnCode==-1) EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [Port Access Control]", false);
							else EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + "  " + al.bundle.getString("msg.txt41") + " [Port Access Control]", false);
						}
					}.start();
					
				}
				else
				{
					//Display message
					MessageBox mb=new MessageBox(shell, SWT.ICON_ERROR);
					// An invalid MAC leaves the dialog open with the user's edits so they can be
					// corrected.
					mb.setMessage(al.bundle.getString("info.txt521")); //Entered value is invalid or out of range
					mb.open();
				}
			}
		});
		
		//close bt
		grpAcGd = new GridData ();
		grpAcGd.grabExcessHorizontalSpace=true;
		grpAcGd.horizontalAlignment = GridData.FILL;
		final Button btClose = new Button(grpAction, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(grpAcGd);
		
		//Listener
		btClose.addSelectionListener(new SelectionAdapter(){
			@Override
			
			public void widgetSelected(SelectionEvent e)
			{
				shell.close();
			}
		});
		
		// calculateWindowSize may return null; the shell then packs to its preferred size.
		Point windowSize=GuiActions.calculateWindowSize(shell);
		if (windowSize==null) shell.pack();
		else shell.setSize(windowSize);
		
		// The minimum size keeps the action buttons and part of the scrolled area usable when the
		// window is shrunk.
		shell.setMinimumSize(400, 300);
		shell.open ();
		
		// A local event loop makes this method return only after the shell is disposed: by Close,
		// by a successful Apply, or by closing the window.
		while (!shell.isDisposed ())
		{
			if (!GuiDisplay.getDisplayInstance().readAndDispatch())
			{
				GuiDisplay.getDisplayInstance().sleep();
			}
		}
	}
}
