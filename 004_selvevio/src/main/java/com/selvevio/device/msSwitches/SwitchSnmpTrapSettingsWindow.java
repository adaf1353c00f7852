/*
 * Builds and runs a modal SWT dialog that shows a switch's SNMP trap settings, read from the
 * device object's UDP data frames ("T" mainly, plus "6", "7" and "L"), and writes edited values
 * back into the same device object. The single method lays out four scrollable groups: a global
 * enable, one row per destination (alias, version, address, community), SNMPv3 user and delivery
 * options, and an event-by-destination checkbox matrix, all sized by a destination count taken
 * from the device. On apply, inputs are validated, values are stored, the dialog closes, and a
 * background thread checks reachability, sends frames "7" (when the IPv6 condition holds), "T" and
 * "M" with retries, and records events. The call blocks in its own event loop until the shell is
 * disposed.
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
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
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
 * 
 * class SwitchSnmpTrapSettingsWindow
 *
 * class to display snmp trap settings window
 * 
 */

public class SwitchSnmpTrapSettingsWindow {
	
	/**
	 * display SNMP trap settings window
	 * @param parentShell - parent shell
	 * @param device - device instance
	 */
	public void displayTrapSettingsWindow(final Shell parentShell,final DeviceObject device)
	{		
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		// The shell is application modal, so the rest of the application takes no input until it
		// closes; the event loop at the end of this method keeps the call from returning until
		// then.
		final Shell shell = new Shell(parentShell, SWT.CLOSE | SWT.TITLE | SWT.MIN | SWT.MAX | SWT.RESIZE | SWT.APPLICATION_MODAL);
		shell.setText("SNMP - Trap - " + device.getDeviceAddress());
		// Places the dialog near the top centre of the parent: x is the parent's left edge plus
		// half its width minus 300, y is 20 below the parent's top; e.g. a parent at x=100 with
		// width 1000 gives x=300.
		shell.setLocation(parentShell.getLocation().x + (parentShell.getSize().x / 2) - 300, parentShell.getLocation().y + 20);
		shell.setImage(parentShell.getImage());

		GridLayout shellGl = new GridLayout();
		shellGl.numColumns = 1;
		shellGl.makeColumnsEqualWidth = false;
		shellGl.marginHeight = 5;
		shellGl.marginWidth = 5;
		shellGl.horizontalSpacing = 15;
		shell.setLayout(shellGl);
		
		// Everything except the button bar goes into this scrolled area, so a long event matrix or
		// many destinations can scroll while the apply and close buttons stay visible below it.
		final ScrolledComposite scrolledComposite = new ScrolledComposite(shell, SWT.H_SCROLL | SWT.V_SCROLL);
		scrolledComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		final Composite parentControl = new Composite(scrolledComposite, SWT.NONE);
		GridLayout parentGl = new GridLayout();
		parentGl.numColumns = 1;
		parentGl.makeColumnsEqualWidth = false;
		parentGl.marginHeight = 5;
		parentGl.marginWidth = 5;
		parentGl.horizontalSpacing = 15;
		parentControl.setLayout(parentGl);
				

		Group grp = new Group(parentControl, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt178"));
		grp.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		GridLayout grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 15;
		grp.setLayout(grpGl);
		GridData grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.BEGINNING;
		Label l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt679"));
		l.setLayoutData(grpGd);
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.BEGINNING;
		final Button btEn = new Button(grp, SWT.CHECK);
		// The checkbox starts ticked only when STFGE equals "1"; any other value leaves it clear,
		// and apply writes back "1" or "0".
		if(device.getUdpData("T", "STFGE").equals("1")) btEn.setSelection(true);
		btEn.setLayoutData(grpGd);
		
		
		grp = new Group(parentControl, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt680"));
		grp.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		grpGl = new GridLayout();
		grpGl.numColumns = 7;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 15;
		grp.setLayout(grpGl);
		
		// Five header labels fill the seven-column grid because the third spans three columns,
		// matching the three-column radio composite in each destination row.
		String[] labels = new String[] {"No.",al.bundle.getString("info.txt243"),al.bundle.getString("info.txt949"),"IP",al.bundle.getString("info.txt169")};
		for(int i=0;i<labels.length;i++)
		{		
			grpGd = new GridData();
			grpGd.grabExcessVerticalSpace = false;
			grpGd.grabExcessHorizontalSpace = true;
			if(i == 2)
			{
				grpGd.horizontalSpan = 3;
				grpGd.horizontalAlignment = GridData.CENTER;
			}
			else
			{
				grpGd.horizontalAlignment = GridData.FILL;
			}
			l = new Label(grp, SWT.NONE);
			l.setText(labels[i]);
			l.setLayoutData(grpGd);
		}
		
		// The destination count defaults to four and is replaced by STFUD when that value parses
		// as an integer; every per-destination array, row and matrix column below is sized by it.
		int srvCount = 4;
		
		try
		{
			srvCount = Integer.parseInt(device.getUdpData("T", "STFUD"));
		}
		catch(NumberFormatException ex){ }
		
		
		
		// Parallel arrays indexed by destination minus one; the apply handler reads them with the
		// same index, so they must stay aligned with the rows built below.
		final Text [] txtAlias = new Text[srvCount];
		final Button [] btUseIPv4 = new Button[srvCount];
		final Text [] txtIPv4 = new Text[srvCount];
		final Button [] btUseIPv6 = new Button[srvCount];
		final Text [] txtIPv6 = new Text[srvCount];
		final Button [] btEnDest = new Button[srvCount];
		final Button [] btEnV1 = new Button[srvCount];
		final Button [] btEnV2 = new Button[srvCount];
		final Button [] btEnV3 = new Button[srvCount];
		final Text [] txtCommunity = new Text[srvCount];
		// Destinations are numbered from 1 because the "T" frame keys use that number (STA1, STI1,
		// STE1_0); array slots use i-1.
		for(int i=1;i<=srvCount;i++)
		{
			grpGd = new GridData();
			grpGd.horizontalSpan = 7;
			grpGd.grabExcessVerticalSpace = false;
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.FILL;
			l = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
			l.setLayoutData(grpGd);
			
			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.FILL;
			l = new Label(grp,SWT.CENTER);
			l.setText(i + ".");
			l.setLayoutData(grpGd);
			
			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.FILL;
			grpGd.widthHint = 110;
			txtAlias[i-1] = new Text(grp, SWT.BORDER);
			txtAlias[i-1].setTextLimit(16);
			txtAlias[i-1].setText(device.getUdpData("T", "STA" + i));
			txtAlias[i-1].setLayoutData(grpGd);
						
			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.CENTER;
			grpGd.horizontalSpan = 3;
			Composite c = new Composite(grp, SWT.NONE);
			c.setLayoutData(grpGd);
			c.setLayout(new RowLayout());			
			btEnDest[i-1] = new Button(c, SWT.RADIO);
			btEnDest[i-1].setText(al.bundle.getString("info.txt425"));
			btEnV1[i-1] = new Button(c, SWT.RADIO);
			btEnV1[i-1].setText("v1");
			// Each version radio is enabled only when its capability flag (STFV1, STFV2, STFV3) is
			// "1"; a disabled radio can still be shown selected by the STE flags below.
			btEnV1[i-1].setEnabled(device.getUdpData("T", "STFV1").equals("1"));
			btEnV2[i-1] = new Button(c, SWT.RADIO);
			btEnV2[i-1].setText("v2c");
			btEnV2[i-1].setEnabled(device.getUdpData("T", "STFV2").equals("1"));
			btEnV3[i-1] = new Button(c, SWT.RADIO);
			btEnV3[i-1].setText("v3");
			btEnV3[i-1].setEnabled(device.getUdpData("T", "STFV3").equals("1"));
			// The pair STE<i>_0 and STE<i>_1 picks one of four radios: 0/0 the first (info.txt425)
			// radio, 1/0 v1, 0/1 v2c, 1/1 v3. Any other combination leaves none selected. The
			// apply handler writes the same pairs back from whichever radio is selected.
			if(device.getUdpData("T", "STE" + i + "_0").equals("0") && device.getUdpData("T", "STE" + i + "_1").equals("0"))
			{
				btEnDest[i-1].setSelection(true);
				btEnV1[i-1].setSelection(false);
				btEnV2[i-1].setSelection(false);
				btEnV3[i-1].setSelection(false);
			}
			else if(device.getUdpData("T", "STE" + i + "_0").equals("1") && device.getUdpData("T", "STE" + i + "_1").equals("0"))
			{
				btEnDest[i-1].setSelection(false);
				btEnV1[i-1].setSelection(true);
				btEnV2[i-1].setSelection(false);
				btEnV3[i-1].setSelection(false);			
			}
			else if(device.getUdpData("T", "STE" + i + "_0").equals("0") && device.getUdpData("T", "STE" + i + "_1").equals("1"))
			{
				btEnDest[i-1].setSelection(false);
				btEnV1[i-1].setSelection(false);
				btEnV2[i-1].setSelection(true);
				btEnV3[i-1].setSelection(false);			
			}
			else if(device.getUdpData("T", "STE" + i + "_0").equals("1") && device.getUdpData("T", "STE" + i + "_1").equals("1"))
			{
				btEnDest[i-1].setSelection(false);
				btEnV1[i-1].setSelection(false);
				btEnV2[i-1].setSelection(false);
				btEnV3[i-1].setSelection(true);			
			}
			
			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.FILL;
			grpGd.grabExcessVerticalSpace = true;
			grpGd.verticalAlignment = GridData.FILL;
			GridLayout ipGl = new GridLayout(2, false);
			ipGl.marginBottom = 0;
			ipGl.marginHeight = 0;
			ipGl.marginLeft = 0;
			ipGl.marginRight = 0;
			ipGl.marginTop = 0;
			ipGl.marginWidth = 0;
			Composite ipComposite = new Composite(grp, SWT.NONE);
			ipComposite.setLayoutData(grpGd);
			ipComposite.setLayout(ipGl);
			// By default the IPv4 radio is selected and locked, and the IPv6 field is filled with
			// 0:0:0:0:0:0:0:0 and disabled; the block further down unlocks them when its condition
			// holds.
			btUseIPv4[i-1] = new Button(ipComposite, SWT.RADIO);
			btUseIPv4[i-1].setText("v4");
			btUseIPv4[i-1].setLayoutData(new GridData());
			btUseIPv4[i-1].setSelection(true);
			btUseIPv4[i-1].setEnabled(false);
			GridData ipGd = new GridData();
			ipGd.widthHint = 100;
			ipGd.horizontalAlignment = GridData.CENTER;
			txtIPv4[i-1] = new Text(ipComposite, SWT.BORDER);
			txtIPv4[i-1].setText(device.getUdpData("T", "STI" + i));
			txtIPv4[i-1].setLayoutData(ipGd);
			
			btUseIPv6[i-1] = new Button(ipComposite, SWT.RADIO);
			btUseIPv6[i-1].setText("v6");
			btUseIPv6[i-1].setLayoutData(new GridData());
			btUseIPv6[i-1].setEnabled(false);
			ipGd = new GridData();
			ipGd.widthHint = 280;
			txtIPv6[i-1] = new Text(ipComposite, SWT.BORDER);
			txtIPv6[i-1].setText("0:0:0:0:0:0:0:0");
			txtIPv6[i-1].setLayoutData(ipGd);
			txtIPv6[i-1].setEnabled(false);
			
			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.FILL;
			grpGd.widthHint = 130;
			
			// Only when L-frame flag SF2_14 is "1" and frame "7" is present are the address-family
			// radios and IPv6 field enabled; STE<i>_5 "0" selects IPv4 and "1" selects IPv6, and
			// the IPv6 text comes from TRAP_IPV6_<i> in frame "7". The apply handler and the
			// sender thread test the same condition.
			if(device.getUdpData("L","SF2_14").equals("1") && device.checkDeviceUdpDataFrame("7"))
			{
				btUseIPv4[i-1].setEnabled(true);
				btUseIPv4[i-1].setSelection(device.getUdpData("T", "STE" + i + "_5").equals("0"));
				btUseIPv6[i-1].setEnabled(true);
				btUseIPv6[i-1].setSelection(device.getUdpData("T", "STE" + i + "_5").equals("1"));
				txtIPv6[i-1].setEnabled(true);
				txtIPv6[i-1].setText(device.getUdpData("7", "TRAP_IPV6_" + i));
			}
			
			
			// The community field is created last so it fills the seventh column of the row, after
			// the IP composite.
			txtCommunity[i-1] = new Text(grp, SWT.BORDER);
			txtCommunity[i-1].setTextLimit(16);
			txtCommunity[i-1].setText(device.getUdpData("T", "STC" + i));
			txtCommunity[i-1].setLayoutData(grpGd);
		}
		

		// *********************
		// SNMPv3 Settings
		// *********************
		grp = new Group(parentControl, SWT.NONE);
		grp.setText("SNMPv3");
		grp.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		grpGl = new GridLayout();
		grpGl.numColumns = 6;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 15;
		grp.setLayout(grpGl);
		
		// Five labels fill the six-column SNMPv3 grid because the third spans two columns,
		// matching the two-radio composite in each row.
		labels = new String[] {"Dest.","User (USM)","Type","Retries","Timeout (sec)"};
		for(int i=0;i<labels.length;i++)
		{		
			grpGd = new GridData();
			grpGd.grabExcessVerticalSpace = false;
			grpGd.grabExcessHorizontalSpace = true;
			if(i == 2)
			{
				grpGd.horizontalSpan = 2;
				grpGd.horizontalAlignment = GridData.CENTER;
			}
			else
			{
				grpGd.horizontalAlignment = GridData.FILL;
			}
			
			
			l = new Label(grp, SWT.NONE);
			l.setText(labels[i]);
			l.setLayoutData(grpGd);
		}
		
		final Combo[] cbUser = new Combo[srvCount];
		final Button[] btNotify = new Button[srvCount];
		final Button[] btInform = new Button[srvCount];
		final Text[] txtRetries = new Text[srvCount];
		final Text[] txtTimeout = new Text[srvCount];
				
		// One-element holder for the SNMPv3 user count; it stays 0 when frame "6" is absent or UC
		// does not parse, so the user combos then get no entries.
		final int[] userCount = new int[1];
		
		if(device.checkDeviceUdpDataFrame("6"))
		{
			try
			{
				userCount[0] = Integer.parseInt(device.getUdpData("6", "UC"));
			}
			catch(Exception ex){}
		}
		
		
		// Builds one SNMPv3 row per destination; every input control in it is disabled when frame
		// "6" is absent.
		for(int i=1;i<=srvCount;i++)
		{
				
			grpGd = new GridData();
			grpGd.horizontalSpan = 7;
			grpGd.grabExcessVerticalSpace = false;
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.FILL;
			l = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
			l.setLayoutData(grpGd);	
			
			
			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.FILL;
			l = new Label(grp,SWT.NONE);
			l.setText("" + i);
			l.setLayoutData(grpGd);
			
			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.FILL;
			grpGd.widthHint = 80;
			cbUser[i-1] = new Combo(grp,SWT.BORDER | SWT.READ_ONLY);
			cbUser[i-1].setLayoutData(grpGd);
			cbUser[i-1].setEnabled(device.checkDeviceUdpDataFrame("6"));
			if(device.checkDeviceUdpDataFrame("6"))
			{
				for(int x=0;x<userCount[0];x++)
				{
					// Only users whose UTFLG<x>_0 is "1" are listed, so combo positions count
					// flagged users only; UIDX is applied as a position in this filtered list and
					// apply stores the selection index in the same terms.
					if(device.getUdpData("6", "UTFLG" + x + "_0").equals("1"))
					{
						cbUser[i-1].add(device.getUdpData("6", "UTNAME" + x));
					}
				}
				try
				{
					// UIDX, RETR and TMO keys are zero-based (destination 1 reads UIDX0), unlike
					// the one-based STA and STE keys. A value that fails to parse selects the
					// first entry; SWT ignores an out-of-range index, leaving the combo
					// unselected, and apply then stores -1.
					final int index = Integer.parseInt(device.getUdpData("T", "UIDX" + (i-1)));
					cbUser[i-1].select(index);
				}
				catch(Exception ex){ cbUser[i-1].select(0); }
			}
			

			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.CENTER;
			grpGd.horizontalSpan = 2;
			Composite c = new Composite(grp, SWT.NONE);
			c.setLayoutData(grpGd);
			c.setLayout(new RowLayout());			
			btNotify[i-1] = new Button(c, SWT.RADIO);
			btNotify[i-1].setText("Notification");
			
			btNotify[i-1].setEnabled(device.checkDeviceUdpDataFrame("6"));
			// Notification is selected when STE<i>_4 is "0" and Inform when it is "1"; without
			// frame "6" both are disabled and clear, and apply then writes "0" because only a
			// selected Inform writes "1".
			btNotify[i-1].setSelection(btNotify[i-1].isEnabled() ? device.getUdpData("T", "STE" + i + "_4").equals("0") : false);
			
			
			btInform[i-1] = new Button(c, SWT.RADIO);
			btInform[i-1].setText("Inform");
			btInform[i-1].setEnabled(device.checkDeviceUdpDataFrame("6"));
			btInform[i-1].setSelection(btNotify[i-1].isEnabled() ? device.getUdpData("T", "STE" + i + "_4").equals("1") : false);
			
			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.FILL;
			grpGd.widthHint = 50;
			txtRetries[i-1] = new Text(grp, SWT.BORDER);
			txtRetries[i-1].setEnabled(device.checkDeviceUdpDataFrame("6"));
			// Without frame "6" the retries and timeout fields show "0", so the numeric check in
			// apply still passes.
			txtRetries[i-1].setText(device.checkDeviceUdpDataFrame("6") ? device.getUdpData("T", "RETR" + (i-1)) : "0");
			txtRetries[i-1].setLayoutData(grpGd);
			
			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.FILL;
			grpGd.widthHint = 50;
			txtTimeout[i-1] = new Text(grp, SWT.BORDER);
			txtTimeout[i-1].setEnabled(device.checkDeviceUdpDataFrame("6"));
			txtTimeout[i-1].setText(device.checkDeviceUdpDataFrame("6") ? device.getUdpData("T", "TMO" + (i-1)) : "0");
			txtTimeout[i-1].setLayoutData(grpGd);
			
			
		}
			
		
		// *********************
		// Event Settings
		// *********************
		
		grp = new Group(parentControl, SWT.NONE);
		grp.setText(al.bundle.getString("info.txt347"));
		grp.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		grpGl = new GridLayout();
		// One column for the event name plus one checkbox column per destination.
		grpGl.numColumns = srvCount+1;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 15;
		grp.setLayout(grpGl);
		
		
		for(int i=0;i<srvCount+1;i++)
		{		
			grpGd = new GridData();
			grpGd.grabExcessVerticalSpace = false;
			grpGd.grabExcessHorizontalSpace = true;
		
			l = new Label(grp, SWT.NONE);
			if(i == 0)
			{
				grpGd.horizontalAlignment = GridData.FILL;
				l.setText(al.bundle.getString("info.txt347") + " (gen. " + al.bundle.getString("info.txt442") + "/spec. " + al.bundle.getString("info.txt442") + ")");
			}
			else
			{
				grpGd.horizontalAlignment = GridData.CENTER;
				l.setText("Dest. " + i);
			}
			l.setLayoutData(grpGd);
		}
		
		// divider line below the header row
		grpGd = new GridData();
		grpGd.horizontalSpan = srvCount+1;
		grpGd.grabExcessVerticalSpace = false;
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		grpGd.heightHint = 2;
		l = new Label(grp, SWT.BORDER);
		l.setLayoutData(grpGd);
		
		
		//GENERIC TRAPS
		final String[] txtEvents = new String[]{
												"gen. " + al.bundle.getString("info.txt681") + " (0/-)",
												"gen. " + al.bundle.getString("info.txt682") + "(-/-)",
												"gen. " + al.bundle.getString("info.txt450") + " (2/-)",
												"gen. " + al.bundle.getString("info.txt513") + " (3/-)",
												"gen. " + al.bundle.getString("info.txt510") + " (4/-)",
												"gen. " + al.bundle.getString("info.txt683") + " (-/-)",
												
												//ENTERPRISE SPECIFIC TRAPS
												"ent. " + al.bundle.getString("info.txt172") + " (6/1)",
												"ent. " + al.bundle.getString("info.txt174") + " (6/2)",
												"ent. " + al.bundle.getString("info.txt684") + " (6/3)",
												"ent. " + al.bundle.getString("info.txt175") + " (6/4)",
												"ent. " + al.bundle.getString("info.txt176") + " (6/5)",
												"ent. " + al.bundle.getString("info.txt685") + " (6/6)",
												"ent. " + al.bundle.getString("info.txt177") + " (6/7)",
												"ent. " + al.bundle.getString("info.txt686") + " (6/8)",
												"ent. " + al.bundle.getString("info.txt687") + " (6/9)",
												"ent. " + al.bundle.getString("info.txt688") + " (6/10)",
												"ent. " + al.bundle.getString("info.txt689") + " (6/11)",
												"ent. " + al.bundle.getString("info.txt690") + " (6/12)",												
												"ent. AuthPW Failure (6/13)",
												"ent. PrivPW Failure (6/14)",
												"ent. Access Perm. Failure (6/15)",
												"ent. SecLevel Failure (6/16)",
												"ent. Loop Protection (6/17)",
												"ent. MAC Table Change (6/18)"
												};
		
		
		// Cells are indexed [destination-1][event]; a cell is created only for events whose
		// STSE<event> flag is "1", so the others stay null and the apply handler checks the same
		// flag before reading one.
		final Button[][] btEvent = new Button[srvCount][txtEvents.length];
		
		for(int i=0;i<txtEvents.length;i++)
		{
			// Events whose flag is not "1" get no row at all, and since each shown row adds
			// exactly srvCount+1 controls the grid stays aligned with the header.
			if(device.getUdpData("T", "STSE" + i).equals("1"))
			{
				grpGd = new GridData();
				grpGd.grabExcessVerticalSpace = false;
				grpGd.grabExcessHorizontalSpace = true;
				grpGd.horizontalAlignment = GridData.FILL;
			
				l = new Label(grp, SWT.NONE);
				l.setText(txtEvents[i]);
				l.setLayoutData(grpGd);
				
				for(int u=0;u<srvCount;u++)
				{
					grpGd = new GridData();
					grpGd.grabExcessVerticalSpace = false;
					grpGd.grabExcessHorizontalSpace = true;
					grpGd.horizontalAlignment = GridData.CENTER;
					
					btEvent[u][i] = new Button(grp, SWT.CHECK);
					// STEE keys join the one-based destination with the zero-based event index,
					// e.g. destination 2 and event 7 read STEE2_7.
					if(device.getUdpData("T", "STEE" + (u+1) + "_" + i).equals("1")) btEvent[u][i].setSelection(true);
					btEvent[u][i].setLayoutData(grpGd);
				}
			}
		}
	
		// Packing gives the content its preferred size before it is handed to the scrolled
		// composite, which shows it at that size and scrolls when the shell is smaller.
		parentControl.pack();										
		scrolledComposite.setContent(parentControl);
		
		
		
		//APPLY & CANCEL BUTTONS COMPOSITE
		GridData shellGd = new GridData();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = GridData.FILL;
		grp = new Group(shell, SWT.NONE);
		grp.setLayoutData(shellGd);
		grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = true;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 5;
		grp.setLayout(grpGl);
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		Button btApp = new Button(grp,SWT.PUSH);
		btApp.setText(al.bundle.getString("bt.1"));
		btApp.setLayoutData(grpGd);
		
		btApp.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				boolean test = true;
				// Every destination's IPv4 and IPv6 text must pass validation, including a
				// disabled IPv6 field, which then holds the zero address set when the row was
				// built; the first failure stops the scan.
				for(int i=0;i<txtIPv4.length;i++)
				{
					if(!al.isValidIPv4(txtIPv4[i].getText()) || !al.isValidIPv6(txtIPv6[i].getText())){ test = false;break; }
				}
				boolean test1 = true;
				// Retries and timeout must each parse as an int for every destination; their range
				// is not checked.
				for(int i=0;i<txtRetries.length;i++)
				{ 
					try
					{
						Integer.parseInt(txtRetries[i].getText());
						Integer.parseInt(txtTimeout[i].getText());
					}
					catch(Exception ex){ test1=false;break; }
				}
				
				if(test && test1)
				{
					// Values are written into the device object only when frame "T" is present;
					// otherwise nothing is stored, but the dialog still closes and the send thread
					// still runs.
					if(device.checkDeviceUdpDataFrame("T"))
					{
						String setBit = btEn.getSelection() ? "1" : "0";
						device.setDeviceUdpData("T", "STFGE", setBit);
						
						
						// Each destination writes back the same keys it was loaded from, so the
						// key names and index bases here must match those used when building the
						// rows.
						for(int i=1;i<=txtAlias.length;i++)
						{
							device.setDeviceUdpData("T", "STA" + i, txtAlias[i-1].getText());
							device.setDeviceUdpData("T", "STC" + i, txtCommunity[i-1].getText());							
							device.setDeviceUdpData("T", "STI" + i, txtIPv4[i-1].getText());
							
							if(btEnDest[i-1].getSelection())
							{
								device.setDeviceUdpData("T", "STE" + i + "_0", "0");
								device.setDeviceUdpData("T", "STE" + i + "_1", "0");
							}
							else if(btEnV1[i-1].getSelection())
							{
								device.setDeviceUdpData("T", "STE" + i + "_0", "1");
								device.setDeviceUdpData("T", "STE" + i + "_1", "0");
							}
							else if(btEnV2[i-1].getSelection())
							{
								device.setDeviceUdpData("T", "STE" + i + "_0", "0");
								device.setDeviceUdpData("T", "STE" + i + "_1", "1");
							}
							else if(btEnV3[i-1].getSelection())
							{
								device.setDeviceUdpData("T", "STE" + i + "_0", "1");
								device.setDeviceUdpData("T", "STE" + i + "_1", "1");
							}
							
							if(btInform[i-1].getSelection())
							{
								device.setDeviceUdpData("T", "STE" + i + "_4", "1");
							}
							else
							{
								device.setDeviceUdpData("T", "STE" + i + "_4", "0");
							}
							device.setDeviceUdpData("T", "UIDX" + (i-1), "" + cbUser[i-1].getSelectionIndex());
							device.setDeviceUdpData("T", "RETR" + (i-1), "" + txtRetries[i-1].getText());
							device.setDeviceUdpData("T", "TMO" + (i-1), "" + txtTimeout[i-1].getText());
							
							// Walks every event index but touches only those whose STSE flag is
							// "1", which are exactly the cells created above; other STEE values
							// are left unchanged.
							for(int u=0;u<btEvent[i-1].length;u++)
							{
								if(device.getUdpData("T", "STSE" + u).equals("1"))
								{
									setBit = btEvent[i-1][u].getSelection() ? "1" : "0";									
									device.setDeviceUdpData("T", "STEE" + i + "_" + u, setBit);
								}
							}
							
							if(device.getUdpData("L","SF2_14").equals("1") && device.checkDeviceUdpDataFrame("7"))
							{
								// Address family goes to STE<i>_5 as "0" for IPv4 and "1"
								// otherwise, and the IPv6 text to frame "7", under the same
								// condition used when building the row.
								final String setData = btUseIPv4[i-1].getSelection() ? "0" : "1"; 
								device.setDeviceUdpData("T", "STE" + i + "_5", setData);
								device.setDeviceUdpData("7", "TRAP_IPV6_" + i, txtIPv6[i-1].getText());
							}
						}
					}
					// The dialog closes before the send starts; the thread below uses only the
					// device, the ApplicationLogic instance and application-wide services, none of
					// this dialog's widgets.
					shell.close();
					final Thread trapSettingsThread = new Thread()
					{
						@Override
						public void run()
						{
							// Logs the user's change before the device is contacted.
							EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [SNMP Traps]", false);
							int returnCode = -1;
							boolean status = true;
							// In client mode reachability is asked through the client commands,
							// and any exception counts as unreachable; otherwise the device is
							// probed directly with the argument 5.
							if(al.nmpClientMode)
							{								
								try
								{
									status = ClientCommands.getClientCommands().getDeviceConfigurationOperations().isDeviceAccessible(device.getDeviceAddress());
								}
								catch(Exception e)
								{									
									status = false;
								}
							}
							else
							{
								status = device.isAccesible(5);
							}
							if(status)
							{
								DeviceSelvevioUdpGetSetData sender = new DeviceSelvevioUdpGetSetData(device);
								// Up to getSnmpRetriesCount attempts. returnCode stays -1 until a
								// send returns something else; then the ternaries skip the
								// remaining sends and the loop ends. Frame "7" goes first when its
								// condition holds, then "T", then "M". After an attempt with no
								// code the thread waits five seconds and calls
								// checkSwitchDataSend, passing true for replaceFrame only on the
								// last attempt; a true result ends the loop. With three retries
								// all failing, the checks run with false, false, true and status
								// ends false.
								for(int i=1;i<=device.getSnmpRetriesCount();i++)
								{
									if(device.getUdpData("L","SF2_14").equals("1") && device.checkDeviceUdpDataFrame("7"))
									{
										returnCode = returnCode == -1 ? sender.sendDeviceFrameSettings("7", device.getDeviceUdpDataSendFrame("7")) : returnCode;
									}
									returnCode = returnCode == -1 ? sender.sendDeviceFrameSettings("T", device.getDeviceUdpDataSendFrame("T")) : returnCode;
									returnCode = returnCode == -1 ? sender.sendDeviceFrameSettings("M", device.getDeviceUdpDataSendFrame("M")) : returnCode;
									if(returnCode != -1) break;
									try
									{
										Thread.sleep(5000);
									}
									catch(Exception ex){}
									final boolean replaceFrame = i == device.getSnmpRetriesCount() ? true : false;
									status = al.checkSwitchDataSend(device, 5, replaceFrame);
									if(status) break;
								}
							}
							else
							{
								// When the device is not reachable nothing is sent and a poll
								// request is issued instead.
								GuiActions.getGuiActionsInstance().devicePollRequest(device, true, false);
							}
							// Any value other than -1 is passed to
							// Switch.resolveSecuredSessionResponseCode for the event text,
							// triggers a poll and shows an error box naming the device.
							if(returnCode != -1)
							{
								EventManager.getEventManager().deviceEvent(device, 6, Switch.resolveSecuredSessionResponseCode(returnCode),false);
								GuiActions.getGuiActionsInstance().devicePollRequest(device, true,true);
								MsgBox.displayBox(GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(), 1, al.bundle.getString("global.error"), al.bundle.getString("switchSecuredSession.warningMessage") + ": " + device.getDeviceName() + " (" + device.getDeviceAddress() + ")");
							}
							// One of two event types is logged: 8 only when the device was
							// reachable and no send returned a code, 9 in every other case,
							// including an error code or a failed final check.
							if(status && (returnCode == -1))
							{
								EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [SNMP Traps]",false);
							}
							else
							{
								EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + "  " + al.bundle.getString("msg.txt41") + " [SNMP Traps]",false);
							}
						}
					};
					trapSettingsThread.start();
				}
				else
				{
					// The message gets one line per failed check, address validation and numeric
					// retries/timeout, so both can appear together; the dialog stays open so the
					// input can be corrected.
					final MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error"));
					String message = "";
					if(!test)
					{
						message += "- " + al.bundle.getString("global.error1")+"\n";
					}
					if(!test1)
					{
						message += "- " + al.bundle.getString("info.txt182")+"\n";					
					}
					mb.setMessage(message);			
					mb.open();			
				}
			}
		});
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		Button btClose = new Button(grp,SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(grpGd);
		btClose.addSelectionListener(new SelectionAdapter() 
		{
			public void widgetSelected(SelectionEvent e)
			{
				shell.close();			
			}
		});
		
		// A null size from calculateWindowSize falls back to the packed size; the minimum size set
		// below applies in both cases.
		Point windowSize = GuiActions.calculateWindowSize( shell ); 
		if ( windowSize == null) 
		{ 
			shell.pack(); 
		}
		else
		{ 
			shell.setSize( windowSize ); 
		}
		
		shell.setMinimumSize(400, 300);
		
		shell.open();

		// Runs a local event loop so this method returns only after the shell is disposed, whether
		// by either button or the title-bar close.
		while (!shell.isDisposed()) 
		{
			if (!GuiDisplay.getDisplayInstance().readAndDispatch()) GuiDisplay.getDisplayInstance().sleep();
		}
	}
}
