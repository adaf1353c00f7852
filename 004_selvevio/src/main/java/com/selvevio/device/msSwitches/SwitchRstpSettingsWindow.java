/*
 * Builds a modal SWT dialog for a switch's spanning-tree settings and runs it until it is closed.
 * It reads bridge-wide and per-port values from the device's "B" data block with getUdpData. On
 * Apply it checks the numeric ranges, writes the widget values back with setDeviceUdpData, closes
 * the dialog and sends the "B" frame from a background thread with waits and retries. Each port's
 * migration push button sends a one-off frame with that port's ENEP3 flag raised and then lowers
 * it again. All widgets are locals captured by anonymous listeners, so nothing outlives one call.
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
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Holds no fields; every call to displayRstpSettingsWindow builds a separate window whose state
 * lives only in that call's locals and listeners.
 */
public class SwitchRstpSettingsWindow
	{

	/**
	 * show RSTP settings window
	 */
	public void displayRstpSettingsWindow (final Shell parentShell, final DeviceObject device)
		{		
		// The singleton provides the resource bundle for every translated label and the
		// nmpClientMode flag that the send thread reads.
		final ApplicationLogic appLogic = ApplicationLogic.getApplicationLogicInstance();		

		// APPLICATION_MODAL blocks input to the application's other windows while this dialog is
		// open.
		final Shell shell = new Shell(parentShell, SWT.CLOSE | SWT.MIN | SWT.RESIZE | SWT.TITLE | SWT.MAX | SWT.APPLICATION_MODAL);
		shell.setText("STP " + appLogic.bundle.getString("main.menu.appSett.sett") + " " + device.getDeviceAddress());
		// Places the dialog's left edge 300 px left of the parent's horizontal centre, 20 px below
		// its top; e.g. parent at x=100, width 1000 gives x = 100 + 500 - 300 = 300.
		shell.setLocation(parentShell.getLocation().x+parentShell.getSize().x/2-300,parentShell.getLocation().y+20);
		shell.setImage(parentShell.getImage());
		
		// Layout
		GridLayout shellGl = new GridLayout();
		// This layout is only attached to the shell near the end, after every child widget exists.
		shellGl.numColumns = 1;
		shellGl.makeColumnsEqualWidth = false;
		shellGl.marginHeight = 5;
		shellGl.marginWidth = 5;
		shellGl.horizontalSpacing = 5;

		// Groupdata
		GridData shellGd = new GridData();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = GridData.FILL;
		shellGd.grabExcessVerticalSpace = true;
		shellGd.verticalAlignment = GridData.FILL;
		
		// Scrolling lets all port rows stay reachable when the window is smaller than the content;
		// the content is attached only after it has been packed below.
		ScrolledComposite sc = new ScrolledComposite(shell, SWT.H_SCROLL | SWT.V_SCROLL);
		sc.setLayoutData(shellGd);
		
		// A vertical RowLayout with fill stacks the two settings groups and stretches them to the
		// same width.
		RowLayout rl = new RowLayout(SWT.VERTICAL);
		rl.fill = true;
		
		Composite container = new Composite(sc, SWT.NONE);
		container.setLayout(rl);

		// Group
		Group grp = new Group(container, SWT.NONE);
		grp.setText(appLogic.bundle.getString("main.menu.devConfig"));
		grp.setLayoutData(new RowData());
		GridLayout grpGl = new GridLayout();
		// Four columns: the first row holds a label plus the enable box and two mode radios, and
		// each later row is a label plus one control spanning the other three columns.
		grpGl.numColumns = 4;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 5;
		grp.setLayout(grpGl);
		
		// Group data
		GridData grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = false;
		grpGd.horizontalAlignment = GridData.BEGINNING;
		// Text for "STP/RSTP"
		Label label = new Label(grp, SWT.NONE);
		label.setText("STP/RSTP");
		label.setLayoutData(grpGd);
		
		// Group data
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		// RSTP enable checkbutton
		final Button btEn = new Button(grp, SWT.CHECK);
		btEn.setLayoutData(grpGd);
		btEn.setText(appLogic.bundle.getString("global.enable"));
		
		
		// check EN for RSTP
		if (device.getUdpData("B", "EN6").equals("0") && !device.getUdpData("B", "EN0").equals("0"))
			{
			btEn.setSelection(true);
			}
		// check MRP ring1 and ring2 EN for RSTP
		else if (device.getUdpData("B", "EN6").equals("1") && device.getUdpData("B", "EN4").equals("1"))
			{
			btEn.setSelection(true);
			}
		
			// Group data
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		// STP mode radio button
		final Button btModeSTP = new Button(grp, SWT.RADIO);
		btModeSTP.setLayoutData(grpGd);
		btModeSTP.setText("STP");
		if(device.getUdpData("B", "EN0").equals("1"))
			btModeSTP.setSelection(true);
		
		// Group data
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		// RSTP mode radio button
		final Button btModeRSTP = new Button(grp, SWT.RADIO);
		btModeRSTP.setLayoutData(grpGd);
		btModeRSTP.setText("RSTP");
		if(device.getUdpData("B", "EN0").equals("2"))
			btModeRSTP.setSelection(true);

		// Group data
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = false;
		grpGd.horizontalAlignment = GridData.BEGINNING;
		// Text for "Bridge priority"
		label = new Label(grp, SWT.NONE);
		label.setText(appLogic.bundle.getString("info.txt670"));
		label.setLayoutData(grpGd);
		
		// Group data
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		grpGd.horizontalSpan = 3;
		// Combobox for "Bridge priority"
		final Combo cbBrPrio = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
		cbBrPrio.setLayoutData(grpGd);
		// Sixteen entries, 0 to 61440 in steps of 4096; Apply writes selection index * 4096, so
		// index 8 gives 32768. A stored value that is not in the list makes indexOf return -1,
		// which select ignores, so nothing is shown selected.
		for (int x = 0; x < 16; x++)
			{
			cbBrPrio.add("" + (4096 * x));
			}

		cbBrPrio.select(cbBrPrio.indexOf(device.getUdpData("B", "BP")));

		// Group data
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = false;
		grpGd.horizontalAlignment = GridData.BEGINNING;
		// Text for "Bridge hello time (sec)"
		label = new Label(grp, SWT.NONE);
		// The range in the label matches the check the Apply handler makes for this field.
		label.setText(appLogic.bundle.getString("info.txt479") + " (sec) [1..10]");
		label.setLayoutData(grpGd);
		
		// Group data
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		grpGd.horizontalSpan = 3;
		grpGd.widthHint = 50;
		// TextBox
		final Text txtBrHello = new Text(grp, SWT.BORDER);
		txtBrHello.setLayoutData(grpGd);
		// The device value is shown as is; the field is only parsed and range-checked when Apply
		// is pressed.
		txtBrHello.setText(device.getUdpData("B", "BHT"));
		txtBrHello.setToolTipText("1...10");
		
		// Group data
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = false;
		grpGd.horizontalAlignment = GridData.BEGINNING;
		// Text "Bridge Max. Age"
		label = new Label(grp, SWT.NONE);
		label.setText(appLogic.bundle.getString("info.txt478") + " (sec) [6..40]");
		label.setLayoutData(grpGd);
		
		// Group data
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		grpGd.horizontalSpan = 3;
		grpGd.widthHint = 50;
		// TextBox
		final Text txtBrMaxA = new Text(grp, SWT.BORDER);
		txtBrMaxA.setLayoutData(grpGd);
		txtBrMaxA.setText(device.getUdpData("B", "BMA"));
		txtBrMaxA.setToolTipText("6...40");
		
		// Group data
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = false;
		grpGd.horizontalAlignment = GridData.BEGINNING;
		// Text Forward Delay
		label = new Label(grp, SWT.NONE);
		label.setText(appLogic.bundle.getString("info.txt480") + " (sec) [4..30]");
		label.setLayoutData(grpGd);
		
		// Group data
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		grpGd.horizontalSpan = 3;
		grpGd.widthHint = 50;
		// TextBox
		final Text txtBrFwDel = new Text(grp, SWT.BORDER);
		txtBrFwDel.setLayoutData(grpGd);
		txtBrFwDel.setText(device.getUdpData("B", "BFD"));
		txtBrFwDel.setToolTipText("4...30");
		
		// Group data
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = false;
		grpGd.horizontalAlignment = GridData.BEGINNING;
		// Text Transmit hold count
		label = new Label(grp, SWT.NONE);
		label.setText(appLogic.bundle.getString("info.txt671") + " [1..10]");
		label.setLayoutData(grpGd);
		
		// Group data
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		grpGd.widthHint = 50;
		grpGd.horizontalSpan = 3;
		// Text
		final Text txtTrHoldC = new Text(grp, SWT.BORDER);
		txtTrHoldC.setLayoutData(grpGd);
		txtTrHoldC.setText(device.getUdpData("B", "THC"));
		txtTrHoldC.setToolTipText("1...10");

		// RSTP settings
		grp = new Group(container, SWT.NONE);
		grp.setText("STP " + appLogic.bundle.getString("info.txt142"));
		grp.setLayoutData(new RowData());
		
		//layout
		grpGl = new GridLayout();
		// Seven columns match the seven header labels below, so each port fills exactly one row
		// under its separator.
		grpGl.numColumns = 7;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 15;
		grpGl.verticalSpacing = 5;
		grp.setLayout(grpGl);
		
		String [] labels = new String[]
		{
			"No.", 
			appLogic.bundle.getString("global.enable"),
			appLogic.bundle.getString("info.txt161"),
			appLogic.bundle.getString("info.txt672") + "\n" + "(0 = auto)",
			appLogic.bundle.getString("info.txt584"),
			appLogic.bundle.getString("info.txt585"),
			appLogic.bundle.getString("info.txt673")
		};
		
		for (int i = 0; i < labels.length; i++)
			{
			// Group data
			grpGd = new GridData();
			grpGd.grabExcessVerticalSpace = false;
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.FILL;
			label = new Label(grp, SWT.NONE);
			label.setText(labels[i]);
			label.setLayoutData(grpGd);
			}

		// The port count comes from the article number through Switch.getPortCount, and all six
		// per-port widget arrays are sized to it.
		final String artno = device.getUdpData("M", "ARTNO");
		final int ppc = Switch.getPortCount(artno);
				
		final Button btEnable []= new Button[ppc];
		final Combo cbPrio []= new Combo[ppc];
		final Text txtAdmnPathCost []= new Text[ppc];
		final Combo cbAdminPtToPt []= new Combo[ppc];
		final Button btAdminEdgePort []= new Button[ppc];
		final Button btMigration [] = new Button[ppc];
		
			// Ports are numbered from 1 on screen, but arrays and device keys use i - 1; e.g. port
			// 1 reads "S0_ENEP2", "S0_PP", "S0_CPC" and "S0_PTP0".
			for(int i = 1; i <= ppc; i++)
			{
				// A final copy of the index is needed because the migration listener below cannot
				// capture the changing loop variable i.
				final int portIndex = (i - 1);
				// Group data
				grpGd = new GridData();
				grpGd.horizontalSpan = 7;
				grpGd.grabExcessVerticalSpace = false;
				grpGd.grabExcessHorizontalSpace = true;
				grpGd.horizontalAlignment = GridData.FILL;
				// A bordered empty label two pixels high spanning all seven columns draws a
				// separator line between port rows.
				grpGd.heightHint = 2;
				label = new Label(grp, SWT.BORDER);
				label.setText("");
				label.setLayoutData(grpGd);

				// Port number
				grpGd = new GridData();
				grpGd.grabExcessVerticalSpace = true;
				grpGd.grabExcessHorizontalSpace = true;
				grpGd.horizontalAlignment = GridData.FILL;
				grpGd.verticalAlignment = GridData.CENTER;
				label = new Label(grp, SWT.CENTER);
				label.setText(i + ".");
				label.setLayoutData(grpGd);

				// Enable cb
				grpGd = new GridData();
				grpGd.grabExcessHorizontalSpace = true;
				grpGd.horizontalAlignment = GridData.CENTER;
				btEnable[i - 1] = new Button(grp, SWT.CHECK);
				if (device.getUdpData("B", "S" + (i - 1) + "_" + "ENEP2").equals("1"))
					btEnable[i - 1].setSelection(true);
				btEnable[i - 1].setLayoutData(grpGd);

				// cbPrio
				grpGd = new GridData();
				grpGd.grabExcessHorizontalSpace = true;
				grpGd.horizontalAlignment = GridData.FILL;
				cbPrio[i - 1] = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
				cbPrio[i - 1].setLayoutData(grpGd);
				// Port priority offers 0 to 240 in steps of 16; Apply writes index * 16, e.g.
				// index 8 gives 128.
				for (int x = 0; x < 16; x++)
					{
					cbPrio[i - 1].add("" + (16 * x));
					}
				cbPrio[i - 1].select(cbPrio[i - 1].indexOf(device.getUdpData("B", "S" + (i - 1) + "_PP")));

				// txtAdmnPathCost
				grpGd = new GridData();
				grpGd.grabExcessHorizontalSpace = true;
				grpGd.horizontalAlignment = GridData.FILL;
				grpGd.widthHint = 70;
				txtAdmnPathCost[i - 1] = new Text(grp, SWT.BORDER);
				txtAdmnPathCost[i - 1].setLayoutData(grpGd);
				txtAdmnPathCost[i - 1].setToolTipText("0...200000000");
				txtAdmnPathCost[i - 1].setText(device.getUdpData("B", "S" + (i - 1) + "_" + "CPC"));
				
				// cbAdminPtToPt
				grpGd = new GridData();
				grpGd.grabExcessHorizontalSpace = true;
				grpGd.horizontalAlignment = GridData.FILL;
				cbAdminPtToPt[i - 1] = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
				cbAdminPtToPt[i - 1].setLayoutData(grpGd);
				// The item order makes the combo index equal to the stored PTP0 value 0, 1 or 2,
				// so Apply can write the selection index directly; any other stored value leaves
				// nothing selected.
				cbAdminPtToPt[i - 1].add(appLogic.bundle.getString("info.txt674"));
				cbAdminPtToPt[i - 1].add(appLogic.bundle.getString("info.txt675"));
				cbAdminPtToPt[i - 1].add(appLogic.bundle.getString("info.txt488"));
				
				if (device.getUdpData("B", "S" + (i - 1) + "_" + "PTP0").equals("0"))
					cbAdminPtToPt[i - 1].select(0);
				else if(device.getUdpData("B", "S" + (i - 1) + "_" + "PTP0").equals("1"))
					cbAdminPtToPt[i - 1].select(1);
				else if(device.getUdpData("B", "S" + (i - 1) + "_" + "PTP0").equals("2"))
					cbAdminPtToPt[i - 1].select(2);
				
				// ENEP0
				grpGd = new GridData();
				grpGd.grabExcessHorizontalSpace = true;
				grpGd.horizontalAlignment = GridData.CENTER;
				btAdminEdgePort[i - 1] = new Button(grp, SWT.CHECK);
				if (device.getUdpData("B", "S" + (i - 1) + "_" + "ENEP0").equals("1"))
					btAdminEdgePort[i - 1].setSelection(true);
				btAdminEdgePort[i - 1].setLayoutData(grpGd);
				
				// ENEP3
				grpGd = new GridData();
				grpGd.grabExcessHorizontalSpace = true;
				grpGd.horizontalAlignment = GridData.CENTER;
				// A push button rather than a stored setting: pressing it triggers an immediate
				// send and does not wait for Apply.
				btMigration[i - 1] = new Button(grp, SWT.PUSH);
				btMigration[i - 1].setText(appLogic.bundle.getString("info.txt676"));
				btMigration[i - 1].setLayoutData(grpGd);
				btMigration[i - 1].addSelectionListener(new SelectionAdapter()
				{
					public void widgetSelected(SelectionEvent e)
						{
						// Raises ENEP3 only in the device's local data, sends the whole "B" frame
						// on the UI thread, then resets it to "0" so a later Apply frame does not
						// carry the trigger again. A response of -1 posts nothing; any other value
						// is resolved and reported as event type 6, as in the Apply thread.
						device.setDeviceUdpData("B", "S" + portIndex + "_" + "ENEP3", "1");
						DeviceSelvevioUdpGetSetData sender = new DeviceSelvevioUdpGetSetData(device);
						int resp = sender.sendDeviceFrameSettings("B", device.getDeviceUdpDataSendFrame("B"));
						device.setDeviceUdpData("B", "S" + portIndex + "_" + "ENEP3", "0");
						if (resp != -1)
							{
							EventManager.getEventManager().deviceEvent(device, 6, Switch.resolveSecuredSessionResponseCode(resp), false);
							}
						}
				});
				}

			// calculate best with&height for this window
			container.pack();
			sc.setContent(container);

			// Group data
			shellGd = new GridData();
			shellGd.grabExcessHorizontalSpace = true;
			shellGd.horizontalAlignment = GridData.FILL;

			// Group
			grp = new Group(shell, SWT.NONE);
			grp.setLayoutData(shellGd);
			// Layout
			grpGl = new GridLayout();
			grpGl.numColumns = 2;
			grpGl.makeColumnsEqualWidth = true;
			grpGl.marginHeight = 5;
			grpGl.marginWidth = 5;
			grpGl.horizontalSpacing = 5;
			grp.setLayout(grpGl);
			// Groupdata
			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.FILL;
			Button btApply = new Button(grp, SWT.PUSH);
			btApply.setText(appLogic.bundle.getString("bt.1"));
			btApply.addSelectionListener(new SelectionAdapter()
			{

				@SuppressWarnings("synthetic-access")
				@Override
				public void widgetSelected (SelectionEvent e)
					{
					// Becomes false when any field is out of range or not a number; nothing is
					// written to the device unless it stays true.
					boolean test = true;
					try
						{
						// Hello time
						if ((Integer.parseInt(txtBrHello.getText())) > 10 || (Integer.parseInt(txtBrHello.getText())) < 1)
							{
							test = false;
							}
						// Max. Age
						if ((Integer.parseInt(txtBrMaxA.getText())) > 40 || (Integer.parseInt(txtBrMaxA.getText())) < 6)
							{
							test = false;
							}
						// Forward Delay
						if ((Integer.parseInt(txtBrFwDel.getText())) > 30 || (Integer.parseInt(txtBrFwDel.getText())) < 4)
							{
							test = false;
							}
						// Transmit Hold Count
						if ((Integer.parseInt(txtTrHoldC.getText())) > 10 || (Integer.parseInt(txtTrHoldC.getText())) < 1)
							{
							test = false;
							}
						// Admin Path Cost
						if (test)
							{
							for (int i = 0; i < txtAdmnPathCost.length; i++)
								{
								if ((Integer.parseInt(txtAdmnPathCost[i].getText())) > 200000000 || (Integer.parseInt(txtAdmnPathCost[i].getText())) < 0)
									{
									test = false;
									break;
									}
								}
							}
						}
					// number format exception
					catch (NumberFormatException exc)
						{
						test = false;
						}

					if (test)
						{
						// Enable STP
						if (device.getUdpData("B", "EN6").equals("0"))
							{
							if (btEn.getSelection() && btModeSTP.getSelection())
							{
								device.setDeviceUdpData("B", "EN0", "1"); // STP
								device.setDeviceUdpData("B", "EN4", "1"); // RSTP enable in MRM mode
							}
							else if (btEn.getSelection() && btModeRSTP.getSelection())
							{
								device.setDeviceUdpData("B", "EN0", "2"); // RSTP
								device.setDeviceUdpData("B", "EN4", "1"); // RSTP enable in MRM mode
							}
						if(!btEn.getSelection())
							{
							device.setDeviceUdpData("B", "EN0", "0"); // not changing that in MRP mode
							device.setDeviceUdpData("B", "EN4", "0"); // RSTP enable in MRM mode
							}
						}
						else
						{
							// In this branch EN4 follows the checkbox alone, and EN0 becomes "2"
							// whenever the STP radio is unselected, including when no radio is
							// selected.
							device.setDeviceUdpData("B", "EN4", btEn.getSelection() ? "1" : "0"); // RSTP enable in MRM mode
							device.setDeviceUdpData("B", "EN0", btModeSTP.getSelection() ? "1" : "2"); // STP or RSTP									
						}

						// Bridge priority
						device.setDeviceUdpData("B", "BP", "" + (cbBrPrio.getSelectionIndex() * 4096));
						// Bridge hello time
						device.setDeviceUdpData("B", "BHT", "" + txtBrHello.getText());
						// Bridge max. age
						device.setDeviceUdpData("B", "BMA", "" + txtBrMaxA.getText());
						// Bridge forward delay
						device.setDeviceUdpData("B", "BFD", "" + txtBrFwDel.getText());
						// Transmit hold count
						device.setDeviceUdpData("B", "THC", "" + txtTrHoldC.getText());
						// RSTP set settings
						for (int i = 0; i < btEnable.length; i++)
							{
							// RSTP
							device.setDeviceUdpData("B", "S" + i + "_" + "ENEP2", btEnable[i].getSelection() ? "1" : "0");
							// RSTP Admin edge ports
							device.setDeviceUdpData("B", "S" + i + "_" + "ENEP0", btAdminEdgePort[i].getSelection() ? "1" : "0");
							// Port priority
							device.setDeviceUdpData("B", "S" + i + "_" + "PP", "" + (cbPrio[i].getSelectionIndex() * 16));
							// Admin Path cost
							device.setDeviceUdpData("B", "S" + i + "_" + "CPC", txtAdmnPathCost[i].getText());
							// PTP0 -- ADMIN-P2P values : 0&1&2 FORCE_TRUE&FORCE_FALSE&AUTO
							device.setDeviceUdpData("B", "S" + i + "_" + "PTP0", "" + cbAdminPtToPt[i].getSelectionIndex());
							}

						// All widget values have been copied into the device object at this point,
						// so the thread needs no widgets. Closing the shell disposes it, which
						// ends the event loop below and lets this method return while the send
						// continues.
						shell.close();

						// send settings in new Thread
						new Thread()
						{

							@SuppressWarnings("synthetic-access")
							@Override
							public void run ()
								{
								// Logs a user event of type 7 before any send is attempted.
								String userName = EventManager.getCurrentUserName();
								EventManager.getEventManager().userDeviceEvent(userName, device, 7, appLogic.bundle.getString("msg.txt36") + " [STP RSTP]",
										false);

								int resp = -1;
								boolean devAvail = true;
								// In client mode the server is asked whether the device is
								// reachable, and any exception counts as unreachable; otherwise
								// the device is probed locally with isAccesible(5).
								if(appLogic.nmpClientMode) {
									try {
										devAvail = ClientCommands.getClientCommands().getDeviceConfigurationOperations().isDeviceAccessible(device.getDeviceAddress());
									} catch (Exception e) {
										devAvail = false;
									}
								} else {
									devAvail = device.isAccesible(5);
								}						
								
								if (devAvail)
								{
								DeviceSelvevioUdpGetSetData sender = new DeviceSelvevioUdpGetSetData(device);
								// Each pass sends "B" while resp is -1, waits 60 s, sends "M"
								// while resp is still -1, and leaves the loop once resp is not -1.
								// Otherwise it waits 30 s and leaves if checkSwitchDataSend
								// reports true. With a retry count of 3 this means at most three
								// passes of about 90 s each; with a count of 0 the loop never runs
								// and resp stays -1.
								for (int i = 1; i <= device.getSnmpRetriesCount(); i++)
									{
									if (resp == -1)
									{
										resp = sender.sendDeviceFrameSettings("B", device.getDeviceUdpDataSendFrame("B"));
									}
									try {
										Thread.sleep(60000);
									} catch (Exception e1) {}
									if (resp == -1)
										{
										resp = sender.sendDeviceFrameSettings("M", device.getDeviceUdpDataSendFrame("M"));
										}									
									
									if(resp != -1)
										break;
									
									try {
										Thread.sleep(30000);
									} catch (Exception e) {}
									
									//abort on final attempt!
									boolean sendAbort = i == device.getSnmpRetriesCount();								
									devAvail = appLogic.checkSwitchDataSend(device, 11, sendAbort);
									if(devAvail)
										break;									
									}
								}
								else {
									// For an unreachable device only a poll is requested, so resp
									// stays -1, devAvail stays false, and the final event below is
									// type 9.
									GuiActions.getGuiActionsInstance().devicePollRequest(device, true, false);
								}
								
								// POST messages
								if (resp != -1)
								{
								EventManager.getEventManager().deviceEvent(device, 6, Switch.resolveSecuredSessionResponseCode(resp), false);
								//update data before display warning
								GuiActions.getGuiActionsInstance().devicePollRequest(device, true, true);
								MsgBox.displayBox(GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(), SWT.ICON_ERROR, appLogic.bundle
										.getString("global.error"), appLogic.bundle.getString("switchSecuredSession.warningMessage") + ": " + device.getDeviceName() + " ("
										+ device.getDeviceAddress() + ")");
								}
								
								// Event type 8 is posted only when the device was reachable and
								// resp stayed -1; every other outcome, including a non -1
								// response, posts type 9.
								if (devAvail && resp == -1)
									EventManager.getEventManager().deviceEvent(device, 8, appLogic.bundle.getString("msg.txt37") + " " + appLogic.bundle.getString("msg.txt40") + " [STP RSTP]",
											false);
								else
									EventManager.getEventManager().deviceEvent(device, 9, appLogic.bundle.getString("msg.txt37") + "  " + appLogic.bundle.getString("msg.txt41") + " [STP RSTP]", false);
								}
						}.start();

						}

					else
						{
						// The message lists every allowed range, whichever field failed. Nothing
						// has been written to the device, so the shell stays open with the entered
						// values for correction.
						MessageBox mb = new MessageBox(shell, SWT.ICON_ERROR);
						mb.setText(appLogic.bundle.getString("global.error"));
						mb.setMessage("1 <= Bridge hello time <= 10\n" + "6 <= Bridge max. age <= 40\n" + "4 <= Bridge forward delay <= 30\n" + "1 <= Transmit hold count <= 10\n"
								+ "0 <= Admin path cost (0 = auto) <= 200000000\n"
								);
						mb.open();
						}

					}
			});
			btApply.setLayoutData(grpGd);

			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.FILL;
			Button btClose = new Button(grp, SWT.PUSH);
			btClose.setText(appLogic.bundle.getString("global.buttonClose"));
			btClose.addSelectionListener(new SelectionAdapter()
			{

				@SuppressWarnings("synthetic-access")
				@Override
				public void widgetSelected (SelectionEvent e)
					{
					// Closes without writing; edits exist only in the widgets and are discarded
					// when the shell is disposed.
					shell.close();
					}
			});
			btClose.setLayoutData(grpGd);

			// ensure that the window is not bigger than the screen
			shell.setLayout(shellGl);
			
			// calculateWindowSize may return null, in which case the shell is packed to its
			// preferred size instead.
			Point windowSize = GuiActions.calculateWindowSize(shell);

			if(windowSize == null)
				{
				shell.pack();
				}
			else
				{
				shell.setSize(windowSize);
				}
			
			// Sets a floor of 400 x 300 pixels for user resizing.
			shell.setMinimumSize(400, 300);
			
			shell.open();

			// This loop blocks the caller until the shell is disposed by Close, by a successful
			// Apply or by the window's close box.
			while (!shell.isDisposed())
				{
				if (!shell.getDisplay().readAndDispatch())
					{
					shell.getDisplay().sleep();
					}
				}

		}
	}
