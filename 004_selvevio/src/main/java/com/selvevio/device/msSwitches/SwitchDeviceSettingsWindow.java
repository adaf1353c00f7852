/*
 * Builds and runs a modal SWT dialog for editing a switch's settings. It reads current values from
 * the device's UDP data frames and, on Apply, validates the input, writes it back into those
 * frames and sends them to the device on a background thread. Which sections appear depends on the
 * article number, firmware version and feature flags held in the frames: the description fields,
 * the management rate limit, rings, ring coupling, port monitoring and alarm. Widgets built inside
 * conditional blocks are kept in one-element arrays or final copies so that listeners and the
 * Apply handler can reach them, and a null entry means that section was not built.
 */
package com.selvevio.device.msSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceSelvevioUdpGetSetData;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.DevicesGuiTree;
import com.selvevio.gui.GuiActions;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.gui.MsgBox;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Holds no fields; each call builds an independent dialog from the device it is given.
 */
public class SwitchDeviceSettingsWindow 
{
	/**
	 * Shows nothing and returns at once when the article number yields no positive port count.
	 * Otherwise it returns only after the dialog shell is disposed, because it runs its own event
	 * loop at the end.
	 */
	public void displayDeviceSettingsWindow(Shell parentShell, final DeviceObject device)
	{
		// ARTNO and SREV from frame M drive every feature check below through the Switch helpers.
		// Both are final so that the Apply handler repeats those checks with the same values used
		// to build the dialog.
		final String articleNumber = device.getUdpData("M","ARTNO");
		int portCount = Switch.getPortCount(articleNumber);
		
		final String firmwareVersion = device.getUdpData("M", "SREV");
		
		// A port count of zero or less builds no dialog, and the method simply returns.
		if (portCount > 0)
		{
			final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
			// APPLICATION_MODAL blocks input to the application's other windows while this shell
			// is open, and SHELL_TRIM gives it the usual title bar, resize and close controls.
			final Shell shell = new Shell(parentShell, SWT.SHELL_TRIM  | SWT.APPLICATION_MODAL);

			shell.setText(al.bundle.getString("popup.dev.txt26") + " - "+device.getDeviceAddress());
			// Places the dialog 300 pixels left of the parent's horizontal centre and 20 pixels
			// below the parent's top; for a parent at x=100 with width 1000 the left edge lands at
			// 100+500-300=300.
			shell.setLocation(parentShell.getLocation().x+parentShell.getSize().x/2-300, parentShell.getLocation().y+20);
			shell.setImage(parentShell.getImage());
			// This layout is attached to the shell only near the end, just before the window size
			// is computed, so every child must exist by then.
			final GridLayout shellGl = new GridLayout();
			shellGl.numColumns = 1;
			shellGl.makeColumnsEqualWidth = false;
			shellGl.marginHeight = 5;
			shellGl.marginWidth = 5;
			shellGl.horizontalSpacing = 15;


			
			GridData shellGd = new GridData();
			shellGd.grabExcessHorizontalSpace = true;
			shellGd.horizontalAlignment = GridData.FILL;
			shellGd.grabExcessVerticalSpace = true;
			shellGd.verticalAlignment = GridData.FILL;

			// The scrolled area holds grpAdd with all settings sections and fills the shell's
			// single grid column; the Apply/Close group sits below it.
			ScrolledComposite sc = new ScrolledComposite(shell, SWT.H_SCROLL | SWT.V_SCROLL);
			sc.setLayoutData(shellGd);
			FillLayout fillLayout = new FillLayout();
			sc.setLayout(fillLayout);
			
			
			
			/*
			 * Description - information data - group - inventory switch number
			 */
			GridData addGd;
			
			// grpAdd is a two-column grid: simple settings put a label on the left and an input on
			// the right, while each feature section is a nested group spanning both columns.
			final Group grpAdd = new Group(sc, SWT.NULL);
			grpAdd.setText(al.bundle.getString("info.txt143"));
			final GridLayout addGl = new GridLayout();
			addGl.numColumns = 2;
			addGl.makeColumnsEqualWidth = true;
			addGl.marginHeight = 5;
			addGl.marginWidth = 5; 
			addGl.horizontalSpacing = 10;
			addGl.verticalSpacing = 10;
			grpAdd.setLayout(addGl);
			
			addGd = new GridData();
			Label l = new Label(grpAdd,SWT.NULL);
			l.setText(al.bundle.getString("info.txt708")+":");
			l.setLayoutData(addGd);
			
			addGd = new GridData();
			addGd.widthHint = 200;
			
			final Text txtDescription = new Text(grpAdd,SWT.BORDER);
			txtDescription.setText(device.getUdpData("M","UDS"));
			txtDescription.setTextLimit(25);
			txtDescription.setLayoutData(addGd);
			/************************************************************************************************************************************/
			
			/********************************************************** Group Attribute*******************************************************************************/
			final Text txtGroup[] = new Text[1];
			// One-element arrays let the anonymous Apply listener read widgets that are created
			// only inside the conditional blocks below. An element stays null when its frame is
			// absent, and Apply checks for that null before writing.
			final Text txtCont[] = new Text[1];
			final Text txtLoc[] = new Text[1];
			final Text txtInventory[] = new Text[1];
			
			// Group, contact and location need frame G to be present, yet their values are read
			// from and written to frame M.
			if (device.checkDeviceUdpDataFrame("G"))
			{
				addGd = new GridData();
				l = new Label(grpAdd,SWT.NULL);
				l.setText(al.bundle.getString("info.txt232")+":");
				l.setLayoutData(addGd);
				
				addGd = new GridData();
				addGd.widthHint = 200;
				txtGroup[0] = new Text(grpAdd,SWT.BORDER);
				txtGroup[0].setText(device.getUdpData("M","GRP"));
				txtGroup[0].setTextLimit(26);
				txtGroup[0].setLayoutData(addGd);
			}
			
			/********************************************************** Contact****************************************************************************************/
			if (device.checkDeviceUdpDataFrame("G"))
			{
				addGd = new GridData();
				l = new Label(grpAdd,SWT.NULL);
				l.setText(al.bundle.getString("info.txt203")+":");
				l.setLayoutData(addGd);
				
				addGd = new GridData();
				addGd.widthHint = 200;
				txtCont[0] = new Text(grpAdd,SWT.BORDER);
				txtCont[0].setText(device.getUdpData("M","CONTACT"));
				txtCont[0].setTextLimit(26);
				txtCont[0].setLayoutData(addGd);
			}
			
			/*************************************************Location*********************************************************************************************/
			if (device.checkDeviceUdpDataFrame("G"))
			{
				addGd = new GridData();
				l = new Label(grpAdd,SWT.NULL);
				l.setText(al.bundle.getString("info.txt204")+":");
				l.setLayoutData(addGd);
				
				addGd = new GridData();
				addGd.widthHint = 200;
				txtLoc[0] = new Text(grpAdd,SWT.BORDER);
				txtLoc[0].setText(device.getUdpData("M","LOCATION"));
				txtLoc[0].setTextLimit(26);
				txtLoc[0].setLayoutData(addGd);
			}
			
			/*********************************************Inventory Switch****************************************************************/
			if (device.checkDeviceUdpDataFrame("L"))
			{
				addGd = new GridData();
				l = new Label(grpAdd,SWT.NULL);
				l.setText(al.bundle.getString("info.txt946")+":");
				l.setLayoutData(addGd);
				
				addGd = new GridData();
				addGd.widthHint = 200;
				txtInventory[0] = new Text(grpAdd,SWT.BORDER);
				// Unlike the three fields above, the inventory value lives in frame L under IS,
				// and the row appears only when frame L exists.
				txtInventory[0].setText(device.getUdpData("L","IS"));
				txtInventory[0].setTextLimit(21);
				txtInventory[0].setLayoutData(addGd);
			}
			
			/************************************************* Management Port Rate Limiting *************************************/
			final Combo[] cbMgntPortRateLimit = new Combo[1];
			// The rate-limit row appears only when frame L exists and its SF2_26 flag is 1; Apply
			// re-checks the same condition, plus a non-null combo, before storing MRL.
			if (device.checkDeviceUdpDataFrame("L") && device.getUdpData("L", "SF2_26").equals("1"))
			{
				addGd = new GridData();
				addGd.horizontalSpan = 2;
				addGd.grabExcessHorizontalSpace = true;
				addGd.horizontalAlignment = GridData.FILL;
				
				GridLayout systemGl = new GridLayout();
				systemGl.numColumns = 2;
				systemGl.makeColumnsEqualWidth = false;
				systemGl.marginHeight = 5;
				systemGl.marginWidth = 5;
				systemGl.horizontalSpacing = 5;
				
				Group grpSystem = new Group(grpAdd,SWT.NULL);
				grpSystem.setText(al.bundle.getString("popup.dev.txt4"));
				grpSystem.setLayoutData(addGd);
				grpSystem.setLayout(systemGl);
				
				l = new Label(grpSystem,SWT.NULL);
				l.setText(al.bundle.getString("mgntPortRateLimiting"));
				l.setLayoutData(new GridData());
				
				// The item order defines the stored value: MRL holds the zero-based index, so 0 is
				// unlimited and 7 is 8 Mbps, and Apply writes the selected index back as text.
				cbMgntPortRateLimit[0] = new Combo(grpSystem,SWT.BORDER|SWT.READ_ONLY);
				cbMgntPortRateLimit[0].add("unlimited");
				cbMgntPortRateLimit[0].add("128 kbps");
				cbMgntPortRateLimit[0].add("256 kbps");
				cbMgntPortRateLimit[0].add("512 kbps");
				cbMgntPortRateLimit[0].add("1 Mbps");
				cbMgntPortRateLimit[0].add("2 Mbps");
				cbMgntPortRateLimit[0].add("4 Mbps");
				cbMgntPortRateLimit[0].add("8 Mbps");
				
				try
				{
					// A non-numeric MRL throws NumberFormatException, which is caught to fall back
					// to index 0 (unlimited); SWT's select ignores an index outside 0 to 7.
					cbMgntPortRateLimit[0].select(Integer.parseInt(device.getUdpData("L", "MRL")));
				}
				catch (Exception e)
				{
					cbMgntPortRateLimit[0].select(0);
				}
			}
			
			/************************************************** RING **************************************************/
			Button btRiEn[], btRiM[], btRiS[];
			// The ring arrays stay null when this model has no ring settings, and the listener
			// setup and coupling checks below test that null to know that no ring rows exist.
			Text txtRiNo[], txtRiPortNo[][]; 
			btRiEn = null; btRiS = null; btRiM = null; txtRiNo = null; txtRiPortNo = null;
			
			if (Switch.enableRingSettings(device, articleNumber, firmwareVersion))
			{
				// getRingNumber sets how many ring groups are built; the coupling logic and the
				// Apply validation below only look at ring counts of one and two.
				int ringNumber = Switch.getRingNumber(device, articleNumber);
			
				btRiEn = new Button[ringNumber];
				btRiS = new Button[ringNumber];
				btRiM = new Button[ringNumber];
				txtRiNo = new Text[ringNumber];
				// Each ring gets two port fields, A and B, at indices 0 and 1; they stay null
				// unless frame L's SF2_7 flag is 1.
				txtRiPortNo = new Text[ringNumber][2];
				
				// The loop counts from 1 because the device keys are numbered from 1 (RIM1, RIN1,
				// RING1PORT1), while the array slots use i-1.
				for (int i=1; i<=ringNumber; i++)
				{
					addGd = new GridData();
					addGd.horizontalSpan = 2;
					addGd.grabExcessHorizontalSpace = true;
					addGd.horizontalAlignment = GridData.FILL;
					
					GridLayout ringGl = new GridLayout();
					// The four-column grid fills in this order: enable box, btRiM radio, label and
					// ring-number field, each spanning two rows except the radio. The btRiS radio
					// created later therefore falls into column two of the second row.
					ringGl.numColumns = 4;
					ringGl.makeColumnsEqualWidth = true;
					ringGl.marginHeight = 5;
					ringGl.marginWidth = 5; 
					ringGl.horizontalSpacing = 10;
					Group grpRing = new Group(grpAdd,SWT.NULL);
					grpRing.setText(al.bundle.getString("info.txt148")+" ["+i+"]");
					grpRing.setLayoutData(addGd);
					grpRing.setLayout(ringGl);
					
					GridData ringGd = new GridData();
					ringGd.verticalSpan = 2;
					btRiEn[i-1] = new Button(grpRing,SWT.CHECK);
					btRiEn[i-1].setText(al.bundle.getString("global.enable"));
					btRiEn[i-1].setLayoutData(ringGd);
					// Only an RIMn value of 1 marks the ring enabled; otherwise the box stays
					// unchecked and the dependent widgets below are disabled.
					if (device.getUdpData("M", "RIM"+i).equals("1"))
					{
						btRiEn[i-1].setSelection(true);
					}
					
					ringGd = new GridData();
					btRiM[i-1] = new Button(grpRing,SWT.RADIO);
					btRiM[i-1].setText(al.bundle.getString("info.txt423"));
					btRiM[i-1].setLayoutData(ringGd);
										
					if (!btRiEn[i-1].getSelection())
					{
						btRiM[i-1].setEnabled(false);
					}
					
					ringGd = new GridData();
					ringGd.verticalSpan = 2;
					l = new Label(grpRing,SWT.NULL);
					l.setText(al.bundle.getString("info.txt149"));
					l.setLayoutData(ringGd);
					
					
					ringGd = new GridData();
					ringGd.verticalSpan = 2;
					ringGd.widthHint = 25;
					txtRiNo[i-1] = new Text(grpRing,SWT.BORDER);
					txtRiNo[i-1].setTextLimit(3);
					txtRiNo[i-1].setText("");
					txtRiNo[i-1].setLayoutData(ringGd);
					
					if (!btRiEn[i-1].getSelection())
					{
						txtRiNo[i-1].setEnabled(false);
					}
					
					txtRiNo[i-1].setText(device.getUdpData("M", "RIN"+i));
					
					ringGd = new GridData();
					btRiS[i-1] = new Button(grpRing,SWT.RADIO);
					btRiS[i-1].setText(al.bundle.getString("info.txt422"));
					btRiS[i-1].setLayoutData(ringGd);
					
					if (!btRiEn[i-1].getSelection())
					{
						btRiS[i-1].setEnabled(false);
					}
					
					// An RICn value of 0 selects btRiS and any other value selects btRiM. Apply
					// writes RICn as 1 when btRiM is chosen and 0 otherwise, so a loaded value of
					// 2 is saved back as 1.
					if (device.getUdpData("M", "RIC"+i).equals("0"))
					{
						btRiS[i-1].setSelection(true);
					}
					else
					{
						btRiM[i-1].setSelection(true);
					}
					
					// Port rows exist only when frame L's SF2_7 flag is 1. Each row is a label
					// plus a field spanning the other three columns, which keeps the four-column
					// grid aligned.
					if (device.checkDeviceUdpDataFrame("L") && device.getUdpData("L", "SF2_7").equals("1"))
					{
						ringGd = new GridData();
						l = new Label(grpRing,SWT.NULL);
						l.setText("Ring port A");
						l.setLayoutData(ringGd);
						
						ringGd = new GridData();
						ringGd.horizontalSpan = 3;
						ringGd.horizontalAlignment = GridData.CENTER;
						ringGd.widthHint = 25;
						txtRiPortNo[i-1][0] = new Text(grpRing,SWT.BORDER);
						txtRiPortNo[i-1][0].setText(device.getUdpData("M", "RING"+i+"PORT1"));
						txtRiPortNo[i-1][0].setLayoutData(ringGd);
						
						ringGd = new GridData();
						l = new Label(grpRing, SWT.NULL);
						l.setText("Ring port B");
						l.setLayoutData(ringGd);
						
						ringGd = new GridData();
						ringGd.horizontalSpan = 3;
						ringGd.horizontalAlignment = GridData.CENTER;
						ringGd.widthHint = 25;
						txtRiPortNo[i-1][1] = new Text(grpRing,SWT.BORDER);
						txtRiPortNo[i-1][1].setText(device.getUdpData("M", "RING"+i+"PORT2"));
						txtRiPortNo[i-1][1].setLayoutData(ringGd);
						
						if (!btRiEn[i-1].getSelection())
						{
							txtRiPortNo[i-1][0].setEnabled(false);
							txtRiPortNo[i-1][1].setEnabled(false);
						}
					}
					
					// Sizes each ring group to its content before grpAdd itself is packed.
					grpRing.pack();
				}
			}/************************************************* Ring END *************************************************/
			
			/************************************************** Ring Coupling **************************************************/
			final Button[] btCpEn = new Button[1]; //Ring Coupling Enable
			// One-element holders for the coupling widgets. They stay null when the coupling group
			// is not built, and the IP validation, the ring listeners and the Apply handler all
			// test for that.
			final Button[] btCpCfgMain = new Button[1], btCpCfgBackup = new Button[1]; //Ring Coupling Enable MAIN or BACKUP
			final Button[] btUseIPv4 = new Button[1];
			final Text[] txtCpIPv4 = new Text[1]; 
			final Button[] btUseIPv6 = new Button[1];
			final Text[] txtCpIPv6 = new Text[1];
			final Text[] txtCpPortNo = new Text[1];
			
			// The coupling group needs both the model/firmware check and frame L's SF1_6 flag set
			// to 1.
			if (Switch.enableRingCouplingSettings(articleNumber, firmwareVersion))
			{
				if (device.checkDeviceUdpDataFrame("L") && device.getUdpData("L","SF1_6").equals("1"))
				{
					addGd = new GridData();
					addGd.horizontalSpan = 2;
					addGd.grabExcessHorizontalSpace = true;
					addGd.horizontalAlignment = GridData.FILL;
					

					GridLayout coupGl = new GridLayout();
					coupGl.numColumns = 3;
					coupGl.makeColumnsEqualWidth = false;
					coupGl.marginHeight = 5;
					coupGl.marginWidth = 5; 
					coupGl.horizontalSpacing = 10;
					Group grpCoupling = new Group(grpAdd,SWT.NULL);
					grpCoupling.setText(al.bundle.getString("info.txt644"));
					grpCoupling.setLayoutData(addGd);
					grpCoupling.setLayout(coupGl);
					
					// In the three-column grid each row has a label in the first column, followed
					// by one control spanning two columns or, on the configuration row, the two
					// radio buttons side by side.
					GridData coupGd = new GridData();
					l = new Label(grpCoupling,SWT.NULL);
					l.setLayoutData(coupGd);
					l.setText(al.bundle.getString("global.enable"));
					
					coupGd = new GridData(); 
					coupGd.horizontalSpan = 2;
					coupGd.grabExcessHorizontalSpace = true;
					coupGd.horizontalAlignment = GridData.CENTER;
					btCpEn[0] = new Button(grpCoupling,SWT.CHECK);
					btCpEn[0].setLayoutData(coupGd);
					// RCLM_EN of 1 checks the box; whether the other coupling widgets are enabled
					// is settled further down, once the device state and the ring checks have run.
					if (device.getUdpData("M", "RCLM_EN").equals("1"))
						btCpEn[0].setSelection(true);
					
					coupGd = new GridData();
					l = new Label(grpCoupling,SWT.NULL);
					l.setLayoutData(coupGd);
					l.setText(al.bundle.getString("info.txt369_1"));
					
					coupGd = new GridData(); 
					coupGd.grabExcessHorizontalSpace = true;
					coupGd.horizontalAlignment = GridData.CENTER;
					btCpCfgMain[0] = new Button(grpCoupling,SWT.RADIO);
					btCpCfgMain[0].setLayoutData(coupGd);
					btCpCfgMain[0].setText(al.bundle.getString("info.txt645"));

					
					coupGd = new GridData(); 
					coupGd.grabExcessHorizontalSpace = true;
					coupGd.horizontalAlignment = GridData.CENTER;
					btCpCfgBackup[0] = new Button(grpCoupling,SWT.RADIO);
					btCpCfgBackup[0].setLayoutData(coupGd);
					btCpCfgBackup[0].setText(al.bundle.getString("info.txt497"));

					// RCLM_CC of 1 selects the main radio and anything else selects the backup
					// radio; Apply stores 1 for main and 0 otherwise.
					if (device.getUdpData("M", "RCLM_CC").equals("1"))
					{
						btCpCfgMain[0].setSelection(true);
					}
					else
					{
						btCpCfgBackup[0].setSelection(true);
					}
					
					coupGd = new GridData();
					l = new Label(grpCoupling, SWT.NULL);
					l.setLayoutData(coupGd);
					l.setText(al.bundle.getString("info.txt646"));
					
					coupGd = new GridData(); 
					coupGd.horizontalSpan = 2;
					coupGd.grabExcessVerticalSpace = false;
					coupGd.grabExcessHorizontalSpace = true;
					coupGd.horizontalAlignment = GridData.FILL;
					coupGd.verticalAlignment = GridData.CENTER;
					
					// A margin-free two-column composite puts each address-family radio beside its
					// address field inside the coupling grid's spanning cell.
					GridLayout ipGl = new GridLayout(2, false);
					ipGl.marginBottom = 0;
					ipGl.marginHeight = 0;
					ipGl.marginLeft = 0;
					ipGl.marginRight = 0;
					ipGl.marginTop = 0;
					ipGl.marginWidth = 0;
					
					Composite ipComposite = new Composite(grpCoupling, SWT.NULL);
					ipComposite.setLayoutData(coupGd);
					ipComposite.setLayout(ipGl);
					
					btUseIPv4[0] = new Button(ipComposite, SWT.RADIO);
					btUseIPv4[0].setText("v4");
					btUseIPv4[0].setLayoutData(new GridData());
					// By default IPv4 is selected and cannot be changed, and the IPv6 field holds
					// a fixed all-zero address and is disabled. Both radios become usable only
					// when the block below finds frame L's SF2_14 flag at 1 and frame 7 present.
					btUseIPv4[0].setSelection(true);
					btUseIPv4[0].setEnabled(false);
					
					GridData ipGd;
					ipGd = new GridData();
					ipGd.widthHint = 100;
					ipGd.horizontalAlignment = GridData.CENTER;
					txtCpIPv4[0] = new Text(ipComposite, SWT.BORDER);
					txtCpIPv4[0].setText(device.getUdpData("M", "RCIP"));
					txtCpIPv4[0].setLayoutData(ipGd);
					
					btUseIPv6[0] = new Button(ipComposite, SWT.RADIO);
					btUseIPv6[0].setText("v6");
					btUseIPv6[0].setLayoutData(new GridData());
					btUseIPv6[0].setEnabled(false);
					
					ipGd = new GridData();
					ipGd.widthHint = 280;
					txtCpIPv6[0] = new Text(ipComposite, SWT.BORDER);
					txtCpIPv6[0].setText("0:0:0:0:0:0:0:0");
					txtCpIPv6[0].setLayoutData(ipGd);
					txtCpIPv6[0].setEnabled(false);
					
					// With IPv6 support, RCLM_USE_IPv6 decides the radios: 0 selects v4, 1 selects
					// v6, and any other value leaves neither selected. The IPv6 address then comes
					// from frame 7's RCRP_IPV6.
					if (device.getUdpData("L", "SF2_14").equals("1") && device.checkDeviceUdpDataFrame("7"))
					{
						btUseIPv4[0].setEnabled(true);
						btUseIPv4[0].setSelection(device.getUdpData("M", "RCLM_USE_IPv6").equals("0"));
						btUseIPv6[0].setEnabled(true);
						btUseIPv6[0].setSelection(device.getUdpData("M", "RCLM_USE_IPv6").equals("1"));
						txtCpIPv6[0].setEnabled(true);
						txtCpIPv6[0].setText(device.getUdpData("7", "RCRP_IPV6"));
					}
					
					// The coupling port row follows the same SF2_7 flag as the ring port rows, so
					// whenever this field exists and rings were built, the ring port fields exist
					// too.
					if (device.checkDeviceUdpDataFrame("L") && device.getUdpData("L","SF2_7").equals("1"))
					{
						coupGd = new GridData();
						l = new Label(grpCoupling, SWT.NULL);
						l.setLayoutData(coupGd);
						l.setText(al.bundle.getString("info.txt453"));
						
						coupGd = new GridData(); 
						coupGd.horizontalSpan = 2;
						coupGd.grabExcessHorizontalSpace = true;
						coupGd.horizontalAlignment = GridData.CENTER;
						coupGd.widthHint = 25;
						txtCpPortNo[0] = new Text(grpCoupling,SWT.BORDER);
						txtCpPortNo[0].setLayoutData(coupGd);
						txtCpPortNo[0].setText(device.getUdpData("M", "RCPORT"));
					}
					
					coupGd = new GridData();
					l = new Label(grpCoupling, SWT.NULL);
					l.setLayoutData(coupGd);
					l.setText(al.bundle.getString("label.deviceSettings.couplingPortStatus"));
					
					coupGd = new GridData(); 
					coupGd.horizontalSpan = 2;
					coupGd.grabExcessHorizontalSpace = true;
					coupGd.horizontalAlignment = GridData.BEGINNING;
					final Label l1 = new Label(grpCoupling,SWT.NULL);
					l1.setLayoutData(coupGd);
					// These three status labels only show values read from frame M (RCLM_CPF,
					// RCLM_VC, RCLM_VS); Apply never writes them back.
					if (device.getUdpData("M", "RCLM_CPF").equals("1"))
					{
						l1.setText(al.bundle.getString("info.txt451"));
					}
					else
					{
						l1.setText(al.bundle.getString("info.txt647"));
					}
					
					coupGd = new GridData();
					l = new Label(grpCoupling, SWT.NULL);
					l.setLayoutData(coupGd);
					l.setText(al.bundle.getString("info.txt648"));
					
					coupGd = new GridData(); 
					coupGd.horizontalSpan = 2;
					coupGd.grabExcessHorizontalSpace = true;
					coupGd.horizontalAlignment = GridData.BEGINNING;
					final Label l2 = new Label(grpCoupling,SWT.NULL);
					l2.setLayoutData(coupGd);
					if (device.getUdpData("M", "RCLM_VC").equals("1"))
					{
						l2.setText(al.bundle.getString("info.txt301"));
					}
					else
					{
						l2.setText(al.bundle.getString("info.txt650"));
					}
					
					coupGd = new GridData();
					l = new Label(grpCoupling, SWT.NULL);
					l.setLayoutData(coupGd);
					l.setText(al.bundle.getString("info.txt649"));
					
					coupGd = new GridData(); 
					coupGd.horizontalSpan = 2;
					coupGd.grabExcessHorizontalSpace = true;
					coupGd.horizontalAlignment = GridData.BEGINNING;
					final Label l3 = new Label(grpCoupling,SWT.NULL);
					l3.setLayoutData(coupGd);
					if (device.getUdpData("M", "RCLM_VS").equals("1"))
					{
						l3.setText(al.bundle.getString("info.txt301"));
					}
					else
					{
						l3.setText(al.bundle.getString("info.txt650"));
					}

					// Ring coupling switched off on the device: disable its settings
					if (device.getUdpData("M", "RCLM_EN").equals("0"))
					{
						// When the device reports coupling off, every dependent control is
						// disabled but the checkbox stays usable. The null test is needed because
						// the port field exists only with SF2_7.
						btCpCfgBackup[0].setEnabled(false);
						btCpCfgMain[0].setEnabled(false);
						
						btUseIPv4[0].setEnabled(false);
						txtCpIPv4[0].setEnabled(false);
						btUseIPv6[0].setEnabled(false);
						txtCpIPv6[0].setEnabled(false);
						
						if (txtCpPortNo[0] != null) txtCpPortNo[0].setEnabled(false);

						l1.setEnabled(false);
						l2.setEnabled(false);
						l3.setEnabled(false);						
					}
					
					// Toggling the checkbox enables or disables all dependent controls. When it is
					// ticked without IPv6 support, only the IPv4 text field is enabled and both
					// radios stay fixed. The code below also fires this listener directly to bring
					// the controls back in line with the box.
					btCpEn[0].addSelectionListener(new SelectionAdapter() {
						public void widgetSelected(SelectionEvent e) {
							if (!btCpEn[0].getSelection())
							{
								btCpCfgBackup[0].setEnabled(false);
								btCpCfgMain[0].setEnabled(false);
								
								btUseIPv4[0].setEnabled(false);
								txtCpIPv4[0].setEnabled(false);
								btUseIPv6[0].setEnabled(false);
								txtCpIPv6[0].setEnabled(false);
								
								if (txtCpPortNo[0] != null) txtCpPortNo[0].setEnabled(false);

								l1.setEnabled(false);
								l2.setEnabled(false);
								l3.setEnabled(false);
							}
							else
							{
								btCpCfgBackup[0].setEnabled(true);
								btCpCfgMain[0].setEnabled(true);
								
								if (device.getUdpData("L", "SF2_14").equals("1") && device.checkDeviceUdpDataFrame("7"))
								{
									btUseIPv4[0].setEnabled(true);
									txtCpIPv4[0].setEnabled(true);
	
									btUseIPv6[0].setEnabled(true);
									txtCpIPv6[0].setEnabled(true);
								}
								else
								{
									btUseIPv4[0].setEnabled(false);
									txtCpIPv4[0].setEnabled(true);
	
									btUseIPv6[0].setEnabled(false);
									txtCpIPv6[0].setEnabled(false);
								}
								
								if (txtCpPortNo[0] != null) txtCpPortNo[0].setEnabled(true);
								
								l1.setEnabled(true);
								l2.setEnabled(true);
								l3.setEnabled(true);
							}
						}
					});	
					
					
					//BLOKUJ RING COUPLING jesli Full Speed Ring or High Speed Ring
					if (device.getUdpData("M", "RCLM_FS").equals("0") ||
							device.getUdpData("M", "RCLM_HS").equals("0"))
					{ 
						//blokuj RC
						btCpEn[0].setEnabled(false);
						// The branch order matters: RCLM_FS or RCLM_HS equal to 0 locks the whole
						// coupling group, including the checkbox, whatever the ring state. With
						// the checkbox disabled, Apply stores RCLM_EN as 0.
						btCpCfgBackup[0].setEnabled(false);
						btCpCfgMain[0].setEnabled(false);
						
						btUseIPv4[0].setEnabled(false);
						txtCpIPv4[0].setEnabled(false);
						btUseIPv6[0].setEnabled(false);
						txtCpIPv6[0].setEnabled(false);
						
						if (txtCpPortNo[0] != null) txtCpPortNo[0].setEnabled(false);
						
						l1.setEnabled(false);
						l2.setEnabled(false);
						l3.setEnabled(false);
					}
					else if (btRiEn != null && btRiEn.length > 0 
							&& (btRiEn[0] != null && !btRiEn[0].isDisposed() && btRiEn[0].getSelection() 
								|| btRiEn.length == 2 && btRiEn[1] != null && !btRiEn[1].isDisposed() && btRiEn[1].getSelection()))
					{
						// With at least one ring enabled, the checkbox becomes usable and its
						// listener is fired so the dependent controls match its current selection.
						btCpEn[0].setEnabled(true);
						btCpEn[0].notifyListeners(SWT.Selection, null);
					}
					else if (btRiEn != null && btRiEn.length > 0 
							&& (btRiEn[0] != null && !btRiEn[0].isDisposed() && !btRiEn[0].getSelection()
								|| btRiEn.length == 2 && btRiEn[1] != null && !btRiEn[1].isDisposed() && !btRiEn[1].getSelection()))
						{
							// Reached when no ring is enabled: coupling is unticked and locked,
							// and the fired listener disables its controls. If no ring arrays were
							// built, neither branch runs and the state set earlier stays.
							btCpEn[0].setSelection(false);
							btCpEn[0].setEnabled(false);
							btCpEn[0].notifyListeners(SWT.Selection, null);
						}
				}
			}
			// Final copies of the ring arrays let the listeners below and the Apply handler
			// capture them; they are null when no rings were built.
			final Button[] btRiEnFin = btRiEn;
			final Button[] btRiMFin = btRiM;
			final Button[] btRiSFin = btRiS;
			final Text[] txtRiNoFin = txtRiNo;
			final Text[][] txtRiPortNoFin = txtRiPortNo;
			
			if (btRiEn != null)
			for (int i=0; i<btRiEn.length; i++)
			{
				// j keeps the loop index fixed for each listener, so every listener acts only on
				// its own ring's widgets.
				final int j = i;
				btRiEn[i].addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						if (btRiEnFin[j].getSelection())
						{
							btRiMFin[j].setEnabled(true);
							btRiSFin[j].setEnabled(true);
							txtRiNoFin[j].setEnabled(true);
							// The port fields are guarded by null checks because they exist only
							// when SF2_7 is 1.
							if (txtRiPortNoFin != null && txtRiPortNoFin[j] != null && txtRiPortNoFin[j].length == 2)
							{
								if (txtRiPortNoFin[j][0] != null) txtRiPortNoFin[j][0].setEnabled(true);
								if (txtRiPortNoFin[j][1] != null) txtRiPortNoFin[j][1].setEnabled(true);
							}
						}
						else
						{
							btRiMFin[j].setEnabled(false);
							btRiSFin[j].setEnabled(false);
							txtRiNoFin[j].setEnabled(false);
							if (txtRiPortNoFin != null && txtRiPortNoFin[j] != null && txtRiPortNoFin[j].length == 2)
							{
								if (txtRiPortNoFin[j][0] != null) txtRiPortNoFin[j][0].setEnabled(false);
								if (txtRiPortNoFin[j][1] != null) txtRiPortNoFin[j][1].setEnabled(false);
							}
						}
						// After this ring is updated, coupling availability is worked out again
						// from the ring boxes: with one ring its own state decides, and with two
						// rings either enabled ring is enough.
						if (btRiEnFin.length == 1)
						{
							if (btRiEnFin[j].getSelection())
							{
								//BLOKUJ RING COUPLING jesli Full Speed Ring or High Speed Ring
								if (btCpEn[0] != null && !btCpEn[0].isDisposed())
								{
									// The speed flags still take priority. When they allow
									// coupling, only the checkbox is re-enabled, and its dependent
									// controls stay as they are until the box is toggled.
									if (device.getUdpData("M", "RCLM_FS").equals("0") ||
											device.getUdpData("M", "RCLM_HS").equals("0"))
									{
										btCpEn[0].setEnabled(false);
									}
									else
									{
										btCpEn[0].setEnabled(true);
									}
								}
							}
							else
							{
								if (btCpEn[0] != null && !btCpEn[0].isDisposed())
								{
									// No ring is enabled, so the coupling box is cleared and
									// locked, and its fired listener disables the coupling
									// controls; Apply then stores RCLM_EN as 0.
									btCpEn[0].setSelection(false);
									btCpEn[0].setEnabled(false);
									btCpEn[0].notifyListeners(SWT.Selection, null);
								}
							}
						}
						else if (btRiEnFin.length == 2)
						{
							if (btRiEnFin[0].getSelection()
									|| btRiEnFin[1].getSelection())
							{
								if (btCpEn[0] != null && !btCpEn[0].isDisposed())
								{
									//BLOKUJ RING COUPLING jesli Full Speed Ring or High Speed Ring
									if (device.getUdpData("M", "RCLM_FS").equals("0") ||
											device.getUdpData("M", "RCLM_HS").equals("0"))
									{
										btCpEn[0].setEnabled(false);
									}
									else
									{
										btCpEn[0].setEnabled(true); 
									}
								}
							}
							else
							{
								if (btCpEn[0] != null && !btCpEn[0].isDisposed())
								{
									btCpEn[0].setSelection(false);
									btCpEn[0].setEnabled(false);
									btCpEn[0].notifyListeners(SWT.Selection, null);
								}
							}
						}
					}
				});
			}
			/************************************************** Port Monitoring **************************************************/
			Button btMonEn = null, btMonTx = null, btMonTxRx = null, btMonHub = null;
			// The monitoring widgets are plain locals here and are copied into finals after the
			// block. They stay null when the section is not built, and Apply reads them only under
			// the same enablePortMonitorSettings test.
			Text txtMon = null, txtMonOn = null;
			if (Switch.enablePortMonitorSettings(device, articleNumber, firmwareVersion))
			{
				addGd = new GridData();
				addGd.widthHint = 150;
				addGd.horizontalSpan = 2;
				addGd.grabExcessHorizontalSpace = true;
				addGd.horizontalAlignment = GridData.FILL;
				
				GridLayout monGl = new GridLayout();
				// In the five-column grid, the first row holds the enable box (spanning two rows),
				// TX (spanning two columns), TX & RX and HubMode. The source and destination
				// label/field pairs fill the second row's four free columns.
				monGl.numColumns = 5;
				monGl.makeColumnsEqualWidth = false;
				monGl.marginHeight = 5;
				monGl.marginWidth = 5; 
				monGl.horizontalSpacing = 5;
				Group grpMon = new Group(grpAdd,SWT.NULL);
				grpMon.setText(al.bundle.getString("info.txt150"));
				grpMon.setLayoutData(addGd);
				grpMon.setLayout(monGl);
				
				GridData monGd = new GridData();
				monGd.verticalSpan = 2;
				btMonEn = new Button(grpMon,SWT.CHECK);
				final Button btMonEnFin = btMonEn;
				btMonEn.setText(al.bundle.getString("global.enable"));
				btMonEn.setLayoutData(monGd);
				
				if (device.getUdpData("M", "MOMDE").equals("1"))
				{
					btMonEn.setSelection(true);
				}
				
				monGd = new GridData();
				monGd.horizontalSpan = 2;
				btMonTx = new Button(grpMon,SWT.RADIO);
				final Button btMonTxFin = btMonTx;
				btMonTx.setText("TX");
				btMonTx.setLayoutData(monGd);
				
				if (!btMonEn.getSelection())
				{
					btMonTx.setEnabled(false);
				}
				
				// MOMDTXRX of 1 selects TX and 0 selects TX & RX; MOMDHUB of 1 selects HubMode
				// below.
				if (device.getUdpData("M", "MOMDTXRX").equals("1"))
				{
					btMonTx.setSelection(true);
				}

				monGd = new GridData();
				btMonTxRx = new Button(grpMon,SWT.RADIO);
				final Button btMonTxRxFin = btMonTxRx;
				btMonTxRx.setText("TX & RX");
				btMonTxRx.setLayoutData(monGd);
				
				if (!btMonEn.getSelection())
				{
					btMonTxRx.setEnabled(false);
				}
				
				if (device.getUdpData("M", "MOMDTXRX").equals("0"))
				{
					btMonTxRx.setSelection(true);
				}
				
				monGd = new GridData();
				btMonHub = new Button(grpMon,SWT.RADIO);
				final Button btMonHubFin = btMonHub;
				btMonHub.setText("HubMode");
				btMonHub.setLayoutData(monGd);
				
				if (!btMonEn.getSelection())
				{
					btMonHub.setEnabled(false);
				}
				else
				{
					// HubMode is clickable only when monitoring is enabled and frame L's SF2_11
					// flag is 1; the listener below applies the same rule.
					btMonHub.setEnabled(device.getUdpData("L", "SF2_11").equals("1"));
				}
				
				if (device.getUdpData("M", "MOMDHUB").equals("1"))
				{
					btMonHub.setSelection(true);
				}

				
				monGd = new GridData();
				l = new Label(grpMon,SWT.NULL);
				final Label lFin = l;
				l.setText(al.bundle.getString("info.txt151")+" :");
				l.setLayoutData(monGd);
				
				if (!btMonEn.getSelection())
				{
					l.setEnabled(false);
				}
				
				monGd = new GridData();
				monGd.widthHint = 15;
				txtMon = new Text(grpMon,SWT.BORDER);
				final Text txtMonFin = txtMon;
				txtMon.setLayoutData(monGd);
				
				if (!btMonEn.getSelection())
				{
					txtMon.setEnabled(false);
				}
				
				txtMon.setText(device.getUdpData("M", "MOSRC"));
				
				monGd = new GridData();
				l = new Label(grpMon,SWT.NULL);
				final Label lFin1 = l;
				l.setText(al.bundle.getString("info.txt152")+" :");
				l.setLayoutData(monGd);
				
				if (!btMonEn.getSelection())
				{
					l.setEnabled(false);
				}
				
				monGd = new GridData();
				monGd.widthHint = 15;
				txtMonOn = new Text(grpMon,SWT.BORDER);
				final Text txtMonOnFin = txtMonOn;
				txtMonOn.setLayoutData(monGd);
				
				if (!btMonEn.getSelection())
				{
					txtMonOn.setEnabled(false);
				}
				
				txtMonOn.setText(device.getUdpData("M", "MODEST"));
				
				// Keeps the mode radios, both port fields and their labels in step with the enable
				// box, re-reading SF2_11 for HubMode on each toggle.
				btMonEn.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						if (btMonEnFin.getSelection())
						{
							btMonTxFin.setEnabled(true);
							btMonTxRxFin.setEnabled(true);
							btMonHubFin.setEnabled(device.getUdpData("L", "SF2_11").equals("1"));
							txtMonFin.setEnabled(true);
							txtMonOnFin.setEnabled(true);
							
							lFin.setEnabled(true);
							lFin1.setEnabled(true);
						}
						else
						{
							btMonTxFin.setEnabled(false);
							btMonTxRxFin.setEnabled(false);
							btMonHubFin.setEnabled(false);
							txtMonFin.setEnabled(false);
							txtMonOnFin.setEnabled(false);
							
							lFin.setEnabled(false);
							lFin1.setEnabled(false);
						}
					}
				});
				
				grpMon.pack();
			}
			// Final copies for the Apply handler; all of them are null when the monitoring section
			// was not built.
			final Button btMonEnFin = btMonEn;
			final Button btMonTxFin = btMonTx;
			final Button btMonTxRxFin = btMonTxRx;
			final Button btMonHubFin = btMonHub;
			final Text txtMonFin = txtMon;
			final Text txtMonOnFin = txtMonOn;
			
			//ALARM
			Button btAlrUplinkFefi = null;
			// FEFI and ALM share one checkbox and the ALM key, and FEFI is tried first, so a model
			// that passes both checks gets the FEFI label. fefiResolver turns the raw ALM value
			// into the ON test, and Apply stores 1 or 0 with the same precedence.
			if (Switch.enableFefSettings(articleNumber, firmwareVersion))
			{
				addGd = new GridData();
				l = new Label(grpAdd,SWT.NULL);
				l.setText("FEFI:");
				l.setLayoutData(addGd);
				
				addGd = new GridData();
				addGd.widthHint = 150;
				btAlrUplinkFefi = new Button(grpAdd,SWT.CHECK);
				btAlrUplinkFefi.setText(al.bundle.getString("global.enable"));
			
				btAlrUplinkFefi.setLayoutData(addGd);
				
				if (Switch.fefiResolver(device.getUdpData("M", "ALM")).equals("ON"))
					btAlrUplinkFefi.setSelection(true);
				
			}
			else if (Switch.enableAlmSettings(articleNumber, firmwareVersion))
			{
				addGd = new GridData();
				l = new Label(grpAdd,SWT.NULL);
				l.setText("ALM ("+al.bundle.getString("info.txt297")+")");
				l.setLayoutData(addGd);
				
				addGd = new GridData();
				addGd.widthHint = 150;
				btAlrUplinkFefi = new Button(grpAdd,SWT.CHECK);
				btAlrUplinkFefi.setText(al.bundle.getString("global.enable"));
			
				btAlrUplinkFefi.setLayoutData(addGd);
				
				if (Switch.fefiResolver(device.getUdpData("M", "ALM")).equals("ON"))
					btAlrUplinkFefi.setSelection(true);
			}
			// Null when neither alarm variant applies; Apply reads it only under those same two
			// checks.
			final Button btFefiAlrmFin = btAlrUplinkFefi;
			
			// grpAdd is packed before setContent so it has its preferred size; the scrolled
			// composite shows it at that size and scrolls when the shell is smaller.
			grpAdd.pack();
			
			sc.setContent(grpAdd);
			
			
			
			// Apply and Close buttons
			shellGd = new GridData();
			shellGd.grabExcessHorizontalSpace = true;
			shellGd.horizontalAlignment = GridData.FILL;
			
			// The button group sits in the shell's grid below the scrolled area and fills only
			// horizontally, so extra height goes to the settings.
			Group grp = new Group(shell,SWT.NULL);
			grp.setLayoutData(shellGd);
			
			GridLayout grpGl = new GridLayout();
			grpGl.numColumns = 2;
			grpGl.makeColumnsEqualWidth = true;
			grpGl.marginHeight = 5;
			grpGl.marginWidth = 5; 
			grpGl.horizontalSpacing = 15;
			grp.setLayout(grpGl);
			
			GridData grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.FILL;
			Button btApply = new Button(grp,SWT.PUSH);
			btApply.setText(al.bundle.getString("bt.1"));
			btApply.setLayoutData(grpGd);
			btApply.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {

					// test records whether every check passed, and messageCode picks the error
					// text; when several checks fail, the last one to set messageCode wins.
					boolean test = true;
					int messageCode = 0;
					
					// Validate IP addresses
					if (txtCpIPv4[0] != null && !al.isValidIPv4(txtCpIPv4[0].getText())
							|| txtCpIPv6[0] != null && !al.isValidIPv6(txtCpIPv6[0].getText()))
					{
						// Each address field is validated whenever it exists, even while disabled,
						// so the IPv6 field's fixed all-zero text must also pass isValidIPv6.
						test = false;
						messageCode = 1;
					}
					
					// Validate ring or coupling ports numbers compatibility
					if (txtCpPortNo != null && txtCpPortNo[0] != null && txtRiPortNoFin != null)
					{
						// Runs only when both the coupling port field and the ring port arrays
						// were built. Ring ports left unfilled keep distinct negative defaults (-1
						// to -4), so they never match each other or a real port. Any text that is
						// not a number throws and sets code 2.
						try
						{
							String articleNumber = device.getUdpData("M", "ARTNO");
							int portCount = Switch.getPortCount(articleNumber);
							
							int p11 = -1, p12 = -2, p21 = -3, p22 = -4, p3 = -5;
							
							if (txtRiPortNoFin.length >= 1 && txtRiPortNoFin[0] != null && txtRiPortNoFin[0][0] != null && txtRiPortNoFin[0][1] != null)
							{
								p11 = Integer.parseInt(txtRiPortNoFin[0][0].getText());
								p12 = Integer.parseInt(txtRiPortNoFin[0][1].getText());
							}
							
							if (txtRiPortNoFin.length == 2 && txtRiPortNoFin[1] != null && txtRiPortNoFin[1][0] != null && txtRiPortNoFin[1][1] != null)
							{
								p21 = Integer.parseInt(txtRiPortNoFin[1][0].getText());
								p22 = Integer.parseInt(txtRiPortNoFin[1][1].getText());
							}
							
							p3 = Integer.parseInt(txtCpPortNo[0].getText());
							
							// Coupling port can't be assigned to ring port
							if (p11 == p12 || p11 == p21 || p11 == p22 || p11 == p3
									|| p12 == p21 || p12 == p22 || p12 == p3
									|| p21 == p22 || p21 == p3
									|| p22 == p3)
							{
								// Every port must be distinct: ring 1 ports 1 and 2 with coupling
								// port 2 give p12 == p3, which sets code 3.
								test = false;
								messageCode = 3;
							}
							
							// Coupling port and ring ports must have numbers lesser or equal than device port count
							if (p11 > portCount || p12 > portCount
									|| p21 > portCount || p22 > portCount
									|| p3 > portCount)
							{
								// Upper bound against the model's port count: with 8 ports, a
								// coupling port of 10 fails with code 3.
								test = false;
								messageCode = 3;
							}
						}
						catch (NumberFormatException e1)
						{
							test = false;
							messageCode = 2;
						}
					}
					
					// Validate RingA and RingB Numbers compatibility
					if (txtRiNoFin != null && txtRiNoFin.length == 2 && txtRiNoFin[0] != null && txtRiNoFin[1] != null)
					{
						try
						{
							// Only setups with exactly two rings are checked here, and a ring
							// number that does not parse sets code 2.
							int rn1 = Integer.parseInt(txtRiNoFin[0].getText());
							int rn2 = Integer.parseInt(txtRiNoFin[1].getText());
							
							// Ring A and B Numbers must be different and between 0 and 255
							if ((txtRiNoFin[0].isEnabled() && txtRiNoFin[1].isEnabled() && rn1 == rn2) || rn1 > 255 || rn1 < 0 || rn2 > 255 || rn2 < 0)
							{
								// Equal numbers are rejected only while both fields are enabled,
								// but the 0 to 255 range is always checked. Rings 5 and 5 fail
								// while both are on and pass once ring 2 is disabled; 300 fails
								// either way.
								test = false;
								messageCode = 4;
							}
						}
						catch (NumberFormatException e1)
						{
							test = false;
							messageCode = 2;
						}
					}
					
					if (test)
					{
						//... zapisanie danych do device i do GUI Tree
						device.setDeviceUdpData("M", "UDS", txtDescription.getText());
						// The description is written to the frame and to the tree label, then the
						// node is selected again so the tree shows the new text at once.
						device.setDeviceDescription(txtDescription.getText());
						device.refreshTreeNodes(false, true);
						DevicesGuiTree.getDevicesTreeInstance().selectTreeNode(device);
						
						// Empty fields are skipped, so clearing group, contact, location or
						// inventory in the dialog leaves the stored value unchanged.
						if (txtGroup[0] != null && !txtGroup[0].getText().equals(""))
							device.setDeviceUdpData("M", "GRP", txtGroup[0].getText());
						
						if (txtCont[0] != null && !txtCont[0].getText().equals(""))
							device.setDeviceUdpData("M", "CONTACT", txtCont[0].getText());
						
						if (txtLoc[0] != null && !txtLoc[0].getText().equals(""))
							device.setDeviceUdpData("M", "LOCATION", txtLoc[0].getText());
						
						if (txtInventory[0] != null && !txtInventory[0].getText().equals(""))
							device.setDeviceUdpData("L", "IS", txtInventory[0].getText());
						
						if (device.checkDeviceUdpDataFrame("L") && device.getUdpData("L", "SF2_26").equals("1") && cbMgntPortRateLimit[0] != null)
						{
							device.setDeviceUdpData("L", "MRL", ""+cbMgntPortRateLimit[0].getSelectionIndex());
						}
						
						/*************************************** Ring ***************************************/
						if (Switch.enableRingSettings(device, articleNumber, firmwareVersion))
						{
							// Ring values are written for every built ring using the same 1-based
							// keys used when loading; the port keys are written only when both
							// port fields exist.
							for (int i=0; i<btRiEnFin.length; i++) 
							{
								if (btRiEnFin[i].getSelection()){
									device.setDeviceUdpData("M","RIM"+(i+1),"1");
								}else{
									device.setDeviceUdpData("M","RIM"+(i+1),"0");
								}
								
								if (btRiMFin[i].getSelection()){
									device.setDeviceUdpData("M","RIC"+(i+1),"1");
								}else{
									device.setDeviceUdpData("M","RIC"+(i+1),"0");
								}
	
								device.setDeviceUdpData("M","RIN"+(i+1),txtRiNoFin[i].getText());
								
								if (txtRiPortNoFin != null && txtRiPortNoFin[i] != null && txtRiPortNoFin[i].length == 2)
								{
									if (txtRiPortNoFin[i][0] != null && txtRiPortNoFin[i][1] != null)
									{
										device.setDeviceUdpData("M","RING"+(i+1)+"PORT1", txtRiPortNoFin[i][0].getText());
										device.setDeviceUdpData("M","RING"+(i+1)+"PORT2", txtRiPortNoFin[i][1].getText());
									}
								}
	
							}
						}/***************************** Ring END *************************************************/
						
						
						/********************************* zapisanie danych do local structure Ring Coupling **************/
						if (Switch.enableRingCouplingSettings(articleNumber, firmwareVersion))
						{
							// Coupling data is stored only while the checkbox is enabled. When the
							// speed flags or the absence of an enabled ring locked it, RCLM_EN is
							// forced to 0 and the other coupling keys are left as they were.
							if (btCpEn[0] != null && btCpEn[0].isEnabled())
							{
								String setData = btCpEn[0].getSelection() ? "1" : "0";
								device.setDeviceUdpData("M", "RCLM_EN", setData);
								
								setData = btCpCfgMain[0].getSelection() ? "1" : "0";
								device.setDeviceUdpData("M", "RCLM_CC", setData);
								
								device.setDeviceUdpData("M", "RCIP", txtCpIPv4[0].getText());
								if (device.getUdpData("L", "SF2_14").equals("1") && device.checkDeviceUdpDataFrame("7"))
								{
									// RCLM_USE_IPv6 is the inverse of the v4 radio: v4 selected
									// stores 0, otherwise 1. RCIP is stored whether or not IPv6 is
									// in use.
									setData = btUseIPv4[0].getSelection() ? "0" : "1";
									device.setDeviceUdpData("M", "RCLM_USE_IPv6", setData);
									device.setDeviceUdpData("7", "RCRP_IPV6", txtCpIPv6[0].getText());
								}
								
								if (txtCpPortNo != null && txtCpPortNo[0] != null)
								{
									device.setDeviceUdpData("M", "RCPORT", txtCpPortNo[0].getText());
								}
							}
							else
								device.setDeviceUdpData("M", "RCLM_EN", "0");
						}
						
						/************************************* Monitoring **************************************************/
						if (Switch.enablePortMonitorSettings(device, articleNumber, firmwareVersion))
						{
							// Among the mode radios, the first selected one in the order TX, TX &
							// RX, HubMode decides the mode keys; if none is selected, both keys
							// keep their previous values.
							if (btMonEnFin.getSelection())
							{
								device.setDeviceUdpData("M", "MOMDE", "1");
							}
							else
							{
								device.setDeviceUdpData("M", "MOMDE", "0");
							}
							
							if (btMonTxFin.getSelection())
							{
								device.setDeviceUdpData("M", "MOMDTXRX", "1");
								device.setDeviceUdpData("M", "MOMDHUB", "0");
							}
							else if (btMonTxRxFin.getSelection())
							{
								device.setDeviceUdpData("M", "MOMDTXRX", "0");
								device.setDeviceUdpData("M", "MOMDHUB", "0");
							}
							else if (btMonHubFin.getSelection())
							{
								device.setDeviceUdpData("M", "MOMDTXRX", "0");
								device.setDeviceUdpData("M", "MOMDHUB", "1");

								// Hub mode: switch these settings off as well
								device.setDeviceUdpData("V", "VEE", "0");
								device.setDeviceUdpData("A", "EN", "0");
								device.setDeviceUdpData("J", "GF0", "0");
								device.setDeviceUdpData("H", "GF0", "0");
							}
							
							device.setDeviceUdpData("M", "MOSRC", txtMonFin.getText());
							device.setDeviceUdpData("M", "MODEST", txtMonOnFin.getText());
						}
						
						/************************************* ALARM ***********************************************************/
						if (Switch.enableFefSettings(articleNumber, firmwareVersion))
						{
							if (btFefiAlrmFin.getSelection())
							{
								device.setDeviceUdpData("M", "ALM", "1");
							}
							else
							{
								device.setDeviceUdpData("M", "ALM", "0");
							}
						}
						else if (Switch.enableAlmSettings(articleNumber, firmwareVersion))
						{
							if (btFefiAlrmFin.getSelection())
							{
								device.setDeviceUdpData("M", "ALM", "1");
							}
							else
							{
								device.setDeviceUdpData("M", "ALM", "0");
							}
						}
						
						// The dialog closes before sending, so the thread below works only with
						// the device object and the application instance it captured, not with any
						// widget.
						shell.close();

						/**************************************************** send the frames to the device in background *****/
						new Thread() {
							// Sending runs off the UI thread so that device access, retries and
							// the 5 second pauses do not freeze the interface.
							public void run() {
								EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, 
										al.bundle.getString("msg.txt36")+ " ["+al.bundle.getString("msg.txt26_1")+"]", false);
								
								boolean status = true;
								int returnCode = -1;
								// In client mode accessibility is checked through the client
								// connection, and any exception there counts as not accessible;
								// otherwise the device is checked directly.
								if (al.nmpClientMode)
								{
									try {
										status = ClientCommands.getClientCommands().getDeviceConfigurationOperations().isDeviceAccessible(device.getDeviceAddress());
									} catch (Exception e) {
										status = false;
									}
								}
								else
								{
									status = device.isAccesible(5);
								}

								if (status)
								{
									DeviceSelvevioUdpGetSetData sender = new DeviceSelvevioUdpGetSetData(device);
										// Each attempt sends the frames in the order 7 (only with
										// IPv6 support), L, M. A send that returns anything other
										// than -1 is kept as an error code: the ternaries skip the
										// remaining sends and the loop breaks.
										for (int i=1; i<=device.getSnmpRetriesCount(); i++)
										{
											if (device.getUdpData("L", "SF2_14").equals("1") && device.checkDeviceUdpDataFrame("7"))
											{
												returnCode = (returnCode == -1 ? sender.sendDeviceFrameSettings("7", device.getDeviceUdpDataSendFrame("7")) : returnCode);
											}
											returnCode = (returnCode == -1 ? sender.sendDeviceFrameSettings("L", device.getDeviceUdpDataSendFrame("L")) : returnCode);
											returnCode = (returnCode == -1 ? sender.sendDeviceFrameSettings("M", device.getDeviceUdpDataSendFrame("M")) : returnCode);
											
											// When every frame returned -1, the thread waits 5
											// seconds and asks checkSwitchDataSend whether the
											// data arrived; only the last attempt passes
											// replaceFrame as true (with 3 retries: false, false,
											// true). A true status ends the loop, otherwise the
											// next attempt sends again.
											if (returnCode == -1)
											{
												try {
													Thread.sleep(5000);
												} catch(Exception e){}
												
												boolean replaceFrame = (i == device.getSnmpRetriesCount());
												status = al.checkSwitchDataSend(device, 0, replaceFrame);
											}
											else break;
											
											//jesli wiadomosc wyslana - break i dajemy znac
											if (status) break;
										}
								}
								else
								{
									// An inaccessible device gets a poll request instead; status
									// stays false, so the failure event below is logged.
									GuiActions.getGuiActionsInstance().devicePollRequest(device, true, false);
								}
								
								if (returnCode != -1)
								{
									// An error code is turned into a message and logged, then a
									// poll request is made and an error box appears on the main
									// application shell.
									String message = Switch.resolveSecuredSessionResponseCode(returnCode);
									EventManager.getEventManager().deviceEvent(device, 6, message, false);
									
									// User Interface Change Action
									GuiActions.getGuiActionsInstance().devicePollRequest(device, true, true);
									
									// User Warning Action
									MsgBox.displayBox(GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(), SWT.ICON_ERROR, al.bundle.getString("global.error"),
											al.bundle.getString("switchSecuredSession.warningMessage") + ": " + device.getDeviceName() + " ("+device.getDeviceAddress() + ")");
								}
								
								// Status message sender
								if (status && returnCode == -1)
								{
									// Success needs both an accessible device and no error code;
									// every other outcome, including using up all retries, logs
									// the failure event.
									EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37")+ " " + al.bundle.getString("msg.txt40")+ " ["+al.bundle.getString("msg.txt26_1")+"]", false);
								}
								else
								{
									EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+ "  " +al.bundle.getString("msg.txt41")+ " ["+al.bundle.getString("msg.txt26_1")+"]", false);
								}
							}
						}.start();
					}
					else //!test
					{						
						// Validation failed: the dialog stays open with the entered values and
						// shows the message chosen by messageCode, where codes 3 and 4 share one
						// text.
						MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
					    mb.setText(al.bundle.getString("global.error"));
					    if (messageCode == 1)
					    {
					    	mb.setMessage(al.bundle.getString("global.error2"));
					    }
					    else if (messageCode == 2)
					    {
					    	mb.setMessage("Ring Port Nr. - " + al.bundle.getString("info.txt182") + " (0 <= Ring no <= 255)");
					    }
					    else if (messageCode == 3 || messageCode == 4) 
					    {
					    	mb.setMessage(al.bundle.getString("message.wrongRingPortNumber") + " (0 <= Ring no <= 255)");
					    }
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
			btClose.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					shell.close();
				}
			});

			
			
			shell.setLayout(shellGl);
			// calculateWindowSize may return null, in which case the shell is packed to its
			// preferred size instead.
			Point windowSize = GuiActions.calculateWindowSize(shell);
			if (windowSize == null)
			{
				shell.pack();
			}
			else
			{
				shell.setSize(windowSize);
			}
			shell.setMinimumSize(400, 300);
			shell.open();
			
			// Local event loop: the call blocks here until the shell is disposed by Close, a
			// successful Apply or the window's own close control.
			while (!shell.isDisposed()) {
				if (!shell.getDisplay().readAndDispatch()) shell.getDisplay().sleep();
			}
		}

	}
}
