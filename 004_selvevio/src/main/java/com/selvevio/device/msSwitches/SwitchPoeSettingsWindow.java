/*
 * Builds a modal SWT dialog to view and edit a switch's PoE settings, filled from the device's
 * cached UDP data frames "M" and "L". Anonymous listeners share the widget arrays, the article
 * number and the one-element frameVersion array, all captured as finals. The send button first
 * writes the edited values back into the device's frames, then closes the dialog and starts a
 * background thread. That thread checks the device is reachable, sends frame L and then frame M
 * with retries, logs events and refreshes the device tree. The method runs its own event loop, so
 * it returns only once the dialog is disposed.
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
import com.selvevio.gui.GuiDisplay;
import com.selvevio.gui.MsgBox;
import com.selvevio.tools.energyManager.EnergyManager;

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
 * This class displays the window, where the PoE settings of a device can be viewed and changed.
 */
public class SwitchPoeSettingsWindow 
	{
	
	/**
	 * Holds no state; every widget and value lives in locals of displayPoeSettingsWindow.
	 */
	public SwitchPoeSettingsWindow() 
		{	
		}
	

	/**
	 * Creates SWT widgets, so it must run on the display thread, and it blocks in its own event
	 * loop until the shell is disposed by Send, Close or the window trim.
	 */
	public void displayPoeSettingsWindow(Shell parentShell, final DeviceObject device) 
		{	
		// application logic
		final ApplicationLogic appLogic = ApplicationLogic.getApplicationLogicInstance();	
		// shell
		final Shell shell = new Shell( parentShell, SWT.SHELL_TRIM | SWT.APPLICATION_MODAL );
		shell.setText( "PoE " + appLogic.bundle.getString( "popup.dev.txt2" ) + " - " + device.getDeviceAddress() );
		// Places the dialog 300 px left of the parent's horizontal centre and 20 px below its top.
		// For example, a parent at x=100 and 1000 px wide gives x = 100 + 500 - 300 = 300.
		shell.setLocation( parentShell.getLocation().x + (parentShell.getSize().x/2) - 300, parentShell.getLocation().y + 20 );
		shell.setImage( parentShell.getImage());
		// layout data
		GridLayout shellGl = new GridLayout();
		shellGl.numColumns = 1;
		shellGl.makeColumnsEqualWidth = false;
		shellGl.marginHeight = 5;
		shellGl.marginWidth = 5;
		shellGl.horizontalSpacing = 5;	

		GridData shellGd = new GridData();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = GridData.FILL;
		shellGd.grabExcessVerticalSpace = true;
		shellGd.verticalAlignment = GridData.FILL;

		
		// scrolled composite
		ScrolledComposite sc = new ScrolledComposite(shell,SWT.H_SCROLL | SWT.V_SCROLL);
		// Takes the shell's fill-both grid data, so the scrolled area gets all spare space and the
		// action group below only stretches horizontally.
		sc.setLayoutData(shellGd);
		
		// row layout
		RowLayout rl = new RowLayout(SWT.VERTICAL);
		rl.fill = true;				
		Composite container = new Composite(sc,SWT.NONE);
		container.setLayout(rl);
	
		
		// power info groupt box
		Group grpPower = new Group(container,SWT.NONE);
		grpPower.setText( appLogic.bundle.getString( "info.txt153" ));
		// layout data
		RowData rd = new RowData();
		grpPower.setLayoutData(rd);
		// layout data
		GridLayout powerGl = new GridLayout();
		powerGl.numColumns = 2;
		powerGl.makeColumnsEqualWidth = false;
		powerGl.marginHeight = 5;
		powerGl.marginWidth = 5;
		powerGl.horizontalSpacing = 5;	
		grpPower.setLayout(powerGl);
		// grid data
		GridData powerGd = new GridData();
		// label
		Label label = new Label( grpPower, SWT.NONE );
		label.setText( appLogic.bundle.getString( "info.txt154" ));
		label.setLayoutData(powerGd);
		// text
		powerGd = new GridData();
		powerGd.widthHint = 25;
		final Text txtMaxInPow = new Text( grpPower, SWT.BORDER );
		txtMaxInPow.setLayoutData(powerGd);
		// Two characters cap the maximum input power at 99.
		txtMaxInPow.setTextLimit(2);
		// Any text that is not an integer shows an error and resets the field to "65", and this
		// includes an empty field after the user deletes the digits. Setting "65" fires this
		// listener again, but it parses, so it does not loop.
		txtMaxInPow.addModifyListener(new ModifyListener()
			{
			@Override
			public void modifyText(ModifyEvent e) 
				{
				try
					{
					Integer.parseInt(txtMaxInPow.getText());
					}
				catch(NumberFormatException ex)
					{
					MessageBox mb = new MessageBox( shell, SWT.ICON_ERROR );
					mb.setText( appLogic.bundle.getString( "global.error" ));
					mb.setMessage( appLogic.bundle.getString( "info.txt155"));
					mb.open();
					txtMaxInPow.setText( "65" );
					}											
				}
			} );
		// The listener is attached before this call, so an unparseable stored POLMTP value raises
		// the error box while the window is being built, and the field shows "65".
		txtMaxInPow.setText( device.getUdpData( "M", "POLMTP" ));
		// label
		powerGd = new GridData();
		label = new Label( grpPower, SWT.NONE );
		label.setText( appLogic.bundle.getString( "info.txt1177" ) );
		label.setLayoutData(powerGd);
		// button
		powerGd = new GridData();
		powerGd.horizontalAlignment = GridData.CENTER;
		// This is a one-element array so the send listener can read it. It stays 1 when "VN" is
		// missing or not numeric, because the catch ignores the failure.
		final int[] frameVersion = new int[]{1};
		try
			{
			frameVersion[0] = Integer.parseInt(device.getUdpData("L", "VN"));
			}
		catch(Exception ex)
			{
			
			}
		final Button btExtVoltage = new Button( grpPower, SWT.CHECK );
		btExtVoltage.setLayoutData(powerGd);
		// The box can be changed only when SF2_13 in frame L is "1". It starts ticked only when
		// the frame version is at least 2 and MIBI_3 is "1".
		btExtVoltage.setEnabled(device.getUdpData("L", "SF2_13").equals("1"));
		btExtVoltage.setSelection(frameVersion[0] >= 2 && device.getUdpData("L", "MIBI_3").equals("1"));
		// label
		powerGd = new GridData();
		label = new Label( grpPower, SWT.NONE );
		label.setText( appLogic.bundle.getString( "info.txt156" ) );
		label.setLayoutData(powerGd);
		// text
		powerGd = new GridData();
		powerGd.widthHint = 25;
		final Text txtSuppPow = new Text( grpPower, SWT.BORDER | SWT.READ_ONLY );
		txtSuppPow.setLayoutData(powerGd);
		txtSuppPow.setText( device.getUdpData( "M", "POLSSP" ));
		// label
		powerGd = new GridData();
		label = new Label( grpPower, SWT.NONE );
		label.setText( appLogic.bundle.getString( "info.txt157" ));
		label.setLayoutData(powerGd);
		// text
		powerGd = new GridData();
		powerGd.widthHint = 25;
		final Text txtAvaPow = new Text( grpPower, SWT.BORDER | SWT.READ_ONLY );
		txtAvaPow.setLayoutData(powerGd);
		try
			{
			int maxPower = Integer.parseInt(device.getUdpData( "M", "POLMTP" ));
			int suppliedPower = Integer.parseInt(device.getUdpData( "M", "POLSSP" ));
			// Available power is maximum minus supplied, for example 65 - 20 = 45. If either value
			// is not an integer, the field stays empty.
			txtAvaPow.setText("" + (maxPower-suppliedPower) );
			}
		catch(NumberFormatException e)
			{
			
			}
		grpPower.pack();
		
		// ports info groupt box
		Group grpPort = new Group(container,SWT.NONE);
		grpPort.setText( appLogic.bundle.getString( "info.txt6" ));
		// layout data
		rd = new RowData();
		grpPort.setLayoutData(rd);
		// layout data
		GridLayout portGl = new GridLayout();
		// Four columns: port label, PoE mode, PSE limit and PD class. The four header labels fill
		// the first row, and each port then adds one row of four widgets.
		portGl.numColumns = 4;
		portGl.makeColumnsEqualWidth = false;
		portGl.marginHeight = 5;
		portGl.marginWidth = 5;
		portGl.horizontalSpacing = 15;
		grpPort.setLayout(portGl);
		// grid data
		GridData portGd = new GridData();
		// label
		label = new Label( grpPort, SWT.NONE );
		label.setText( appLogic.bundle.getString( "info.txt69" ));
		label.setLayoutData(portGd);
		// label
		portGd = new GridData();
		label = new Label( grpPort, SWT.NONE );
		label.setText("PoE " + appLogic.bundle.getString( "info.txt103" ));
		label.setLayoutData(portGd);
		// label
		portGd = new GridData();
		label = new Label( grpPort, SWT.NONE );
		label.setText( appLogic.bundle.getString( "info.txt158" ));
		label.setLayoutData(portGd);
		// label
		portGd = new GridData();
		label = new Label( grpPort, SWT.NONE );
		label.setText( appLogic.bundle.getString( "info.txt159" ));
		label.setLayoutData(portGd);
		
		final String articleNumber = device.getUdpData( "M", "ARTNO" );
		// The arrays are 0-based while the loop counter i runs from 1 to portCount.
		// Switch.getPoePortNumber maps i to the device port number used in keys such as POLPM<n>,
		// POLML<n> and POLPCM<n>.
		final int portCount = Switch.getPoePortCount(articleNumber);
		final Combo[] comboPoeMode = new Combo[portCount];
		final Text[] txtMaxPse = new Text[portCount];
		final Combo[] comboMaxPd = new Combo[portCount];
		
		for( int i=1; i<=portCount; i++)
			{
			// A final copy of i, so the listeners below can index their own port's widgets.
			final int j = i;
			// label
			portGd = new GridData();
			label = new Label( grpPort, SWT.NONE );
			label.setText( Switch.getPoePortNumber(articleNumber, i) + " [" + Switch.getPortConnector(articleNumber, Switch.getPoePortNumber(articleNumber, i)) + "]");
			label.setLayoutData(portGd);

			portGd = new GridData();
			comboPoeMode[i-1] = new Combo( grpPort, SWT.READ_ONLY );
			// The item index is the value written back as POLPM, so the order of these three items
			// must match the device's mode codes.
			comboPoeMode[i-1].add( "disabled" );
			comboPoeMode[i-1].add( "802.3af" );
			comboPoeMode[i-1].add( "forced" );
			comboPoeMode[i-1].setLayoutData(portGd);
			try
				{
				int selection = Integer.parseInt(device.getUdpData( "M", "POLPM" + Switch.getPoePortNumber(articleNumber, i) ));		
				// A stored index that is not below the item count, or that fails to parse, falls
				// back to item 0, "disabled".
				if( comboPoeMode[i-1].getItemCount() > selection )
					{
					comboPoeMode[i-1].select(selection);
					}
				else
					{
					comboPoeMode[i-1].select( 0 );
					}
				}
			catch( NumberFormatException e )
				{
				comboPoeMode[i-1].select( 0 );
				}
			
			portGd = new GridData();
			portGd.grabExcessHorizontalSpace = true;
			portGd.horizontalAlignment = GridData.CENTER;
			portGd.widthHint = 25;
			txtMaxPse[i-1] = new Text( grpPort, SWT.BORDER );
			// Filled before the modify listener is attached, so the initial value is not checked
			// against the 15.4 cap.
			txtMaxPse[i-1].setText( Switch.getPortPoePsePower_Settings( device, articleNumber, Switch.getPoePortNumber(articleNumber, i) ));
			txtMaxPse[i-1].setLayoutData(portGd);
			// Four characters are enough for a value such as "15.4".
			txtMaxPse[i-1].setTextLimit(4);
			txtMaxPse[i-1].addModifyListener(new ModifyListener() 
				{
				@Override
				public void modifyText(ModifyEvent e) 
					{
					try
						{
						double d = Double.parseDouble( txtMaxPse[j-1].getText().toString() );	
			
						// Values above 15.4 W, and text that does not parse (including an empty
						// field), show the same error and reset the field to "15.4". Setting
						// "15.4" fires the listener again without looping.
						if( d>15.4 )
							{
							MessageBox mb = new MessageBox( shell, SWT.ICON_ERROR );
							mb.setText( appLogic.bundle.getString( "global.error" ));
							mb.setMessage( appLogic.bundle.getString( "info.txt160" ));
							mb.open();
							txtMaxPse[j-1].setText( "15.4" );
							}
						}
					catch( NumberFormatException ex )
						{
						MessageBox mb = new MessageBox( shell, SWT.ICON_ERROR );
						mb.setText( appLogic.bundle.getString( "global.error" ));
						mb.setMessage( appLogic.bundle.getString( "info.txt160" ));
						mb.open();
						txtMaxPse[j-1].setText( "15.4" );
						}			
					}
				} );
			
			// The initial enabling follows the selection listener below: "disabled" turns off both
			// the limit and the class, and "forced" turns off only the class.
			if( comboPoeMode[i-1].getText().equals( "disabled" ))
				{
				txtMaxPse[i-1].setEnabled( false );
				}
			
			portGd = new GridData();
			comboMaxPd[i-1] = new Combo( grpPort, SWT.READ_ONLY );
			// As with the mode combo, the selected index itself is sent as POLPCM, so item
			// positions carry the device codes.
			comboMaxPd[i-1].add( "0 (max. 15.4 W)" );
			comboMaxPd[i-1].add( "1 (max. 4.0 W)" );
			comboMaxPd[i-1].add( "2 (max. 7.0 W)" );
			comboMaxPd[i-1].add( "3 (max. 15.4 W)" );
			comboMaxPd[i-1].add( "4 (reserved)" );
			comboMaxPd[i-1].setLayoutData(portGd);
			
			try
				{
				int selection = Integer.parseInt(device.getUdpData( "M", "POLPCM" + Switch.getPoePortNumber(articleNumber, i) ));
				// Out-of-range or non-numeric class values select item 0.
				if( comboMaxPd[i-1].getItemCount() > selection )
					{
					comboMaxPd[i-1].select(selection);
					}
				else
					{
					comboMaxPd[i-1].select( 0 );
					}
				}
			catch( NumberFormatException e )
				{
				comboMaxPd[i-1].select( 0 );
				}			

			if( comboPoeMode[i-1].getText().equals("disabled") || comboPoeMode[i-1].getText().equals("forced") )
				{
				comboMaxPd[i-1].setEnabled( false );
				}
			
			// Keeps each port's limit and class widgets in line with its mode. With "802.3af" both
			// are enabled, with "forced" only the limit, and with "disabled" neither.
			comboPoeMode[i-1].addSelectionListener(new SelectionAdapter()
				{
				@Override
				public void widgetSelected(SelectionEvent arg0) 
					{
					if( comboPoeMode[j-1].getText().equals("disabled"))
						{
						comboMaxPd[j-1].setEnabled( false );
						txtMaxPse[j-1].setEnabled( false );
						}
					else if( comboPoeMode[j-1].getText().equals("forced"))
						{
						comboMaxPd[j-1].setEnabled( false );
						txtMaxPse[j-1].setEnabled( true );
						}
					else
						{
						comboMaxPd[j-1].setEnabled( true );
						txtMaxPse[j-1].setEnabled( true );
						}
					}
				} );
			}
		// Packing before setContent gives the content its preferred size, so scrollbars appear
		// when the shell is smaller than that.
		container.pack();
		sc.setContent(container);

		
		// action group layout
		shellGd = new GridData();
		shellGd.horizontalAlignment = GridData.FILL;
		// action block			
		Group grpAction = new Group(shell,SWT.NONE);
		grpAction.setLayoutData(shellGd);

		// layout data
		GridLayout actionGl = new GridLayout();
		actionGl.numColumns = 2;
		actionGl.makeColumnsEqualWidth = true;
		actionGl.horizontalSpacing = 15;
		actionGl.marginHeight = 5;
		actionGl.marginWidth = 5;

		grpAction.setLayout(actionGl);
		
		// grid data
		GridData actionGd = new GridData();
		actionGd.grabExcessHorizontalSpace = true;
		actionGd.horizontalAlignment = GridData.FILL;
				
		
		// button
		final Button btSend = new Button( grpAction, SWT.PUSH );
		btSend.setText( appLogic.bundle.getString( "bt.1" ));
		btSend.setLayoutData( actionGd );
		btSend.addSelectionListener(new SelectionAdapter()
			{
			@Override
			public void widgetSelected(SelectionEvent e) 
				{	
				// Values go into the device's frames before the shell closes, so the thread below
				// never touches disposed widgets.
				device.setDeviceUdpData( "M", "POLMTP", txtMaxInPow.getText() );	
				// Writes "1" only when the frame version is at least 2 and the box is both enabled
				// and ticked; every other case writes "0".
				device.setDeviceUdpData("L", "MIBI_3", (frameVersion[0] >= 2 && btExtVoltage.isEnabled() && btExtVoltage.getSelection()) ? "1" : "0");
				for( int i=1; i<=comboPoeMode.length; i++ )
					{
					// The mode is written for every port, but the limit and class below are
					// written only when their widgets are enabled. Disabled fields keep whatever
					// the frame already held.
					device.setDeviceUdpData( "M", "POLPM" + Switch.getPoePortNumber(articleNumber, i), "" + comboPoeMode[i-1].getSelectionIndex() );
					if( txtMaxPse[i-1].isEnabled() )
						{
						// power limit is sent in tenths of a watt
						String x = txtMaxPse[i-1].getText().toString();
						// The device takes the limit in tenths of a watt, so a decimal value is
						// scaled and rounded, or a zero is appended. For example, "15.4" is sent
						// as "154" and "15" as "150".
						if( txtMaxPse[i-1].getText().toString().indexOf(".") !=-1)
							{
							// Rounding applies to two-decimal input too: "4.25" becomes 42.5,
							// which rounds to 43.
							x = "" + Math.round( Double.parseDouble( x ) * 10 );
							}
						else
							{
							x = x + "0";
							}
						device.setDeviceUdpData( "M", "POLML" + Switch.getPoePortNumber(articleNumber, i), x );
						}
					if( comboMaxPd[i-1].isEnabled() )
						{
						device.setDeviceUdpData( "M", "POLPCM" + Switch.getPoePortNumber(articleNumber, i), "" + comboMaxPd[i-1].getSelectionIndex() );
						}
					}
				// Closing here ends the event loop at the bottom, so displayPoeSettingsWindow
				// returns while the send thread is still running.
				shell.close();
				// action thread
				new Thread()
					{
					@Override
					public void run() 
						{
						// microTOOL event
						EventManager.getEventManager().userDeviceEvent( EventManager.getCurrentUserName(), device, 7, appLogic.bundle.getString("msg.txt36")+" [PoE]", false );
						
						// return code of the data send
						int returnCode = -1;
						// variable for connection status
						boolean status = true;
						
						// In client mode, reachability is asked of the server, and any exception
						// counts as unreachable. Otherwise the device is probed directly with
						// isAccesible(5).
						if( appLogic.nmpClientMode )
							{
							try
								{
								status = ClientCommands.getClientCommands().getDeviceConfigurationOperations().isDeviceAccessible( device.getDeviceAddress() );
								}
							catch( Exception e ){ status = false; }
							}
						else
							{
							status = device.isAccesible( 5 );
							}
						// device accessible
						if( status )
							{
							// data send
							DeviceSelvevioUdpGetSetData sender = new DeviceSelvevioUdpGetSetData( device );
							// data send loop
							for( int i=1; i<=device.getSnmpRetriesCount(); i++ )
								{
								// settings L
								returnCode = returnCode==-1 ? sender.sendDeviceFrameSettings("L", device.getDeviceUdpDataSendFrame("L") ) : returnCode;
								// settings M
								returnCode = returnCode==-1 ? sender.sendDeviceFrameSettings("M", device.getDeviceUdpDataSendFrame("M") ) : returnCode;
						
								// update EM
								EnergyManager.getEnergyManager().updateOriginalDeviceConfiguration(device);
								
								// data send returned a response code
								if( returnCode!=-1 )
									break;
								// retries delay							
								try {Thread.sleep( 5000 );}catch(Exception ex){}
								// last iteration - load frame
								boolean replaceFrame = (i==device.getSnmpRetriesCount());
								// data check
								status = appLogic.checkSwitchDataSend( device, 1, replaceFrame );
								// update status on frame check OK
								if( status )
									{
									// The retry loop stops when a send returns a code other than
									// -1, or when checkSwitchDataSend confirms the data. Otherwise
									// it waits 5 s and repeats, up to getSnmpRetriesCount times.
									// The last check passes replaceFrame as true. Once frame L
									// returns a code, frame M is not sent.
									break;
									}
								}
							}
						else
							{
							// if device is not accesible - send poll
							GuiActions.getGuiActionsInstance().devicePollRequest(device, true, false);
							}
						// display message
						if( returnCode!=-1 )
							{
							// microTOOL event
							EventManager.getEventManager().deviceEvent(device, 6, Switch.resolveSecuredSessionResponseCode( returnCode ), false );
							// send poll
							GuiActions.getGuiActionsInstance().devicePollRequest(device, true, true);
							// warning
							MsgBox.displayBox( 
								GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(), 
								SWT.ICON_ERROR, 
								appLogic.bundle.getString( "global.error" ),
								appLogic.bundle.getString( "switchSecuredSession.warningMessage" )+": "+device.getDeviceName()+" ("+device.getDeviceAddress()+")" );
							}
						
						
						// successfull/failed send message
						if( status && returnCode==-1 )
							{
							// Success is logged only when the device was reachable, the last data
							// check passed and no send returned a response code.
							EventManager.getEventManager().deviceEvent(device, 8, appLogic.bundle.getString("msg.txt37")+" "+appLogic.bundle.getString("msg.txt40")+" [PoE]", false );
							}
						else 
							{
							// Covers an unreachable device, a send that returned a response code,
							// and a data check that still failed on the last retry.
							EventManager.getEventManager().deviceEvent(device, 9, appLogic.bundle.getString("msg.txt37")+" "+appLogic.bundle.getString("msg.txt41")+" [PoE]", false );
							}
					
						// refresh view
						GuiDisplay.getDisplayInstance().asyncExec(new Runnable() 
							{						
							// The tree is an SWT widget, so selecting the node is handed to the
							// display thread with asyncExec.
							@Override
							public void run() 
								{
								DevicesGuiTree.getDevicesTreeInstance().selectTreeNode( device );				
								}
							} );
						}
					}.start();
				}
			} );			
		
		actionGd = new GridData();
		actionGd.grabExcessHorizontalSpace = true;
		actionGd.horizontalAlignment = GridData.FILL;		
		// button
		Button btClose = new Button( grpAction, SWT.PUSH );
		btClose.setText( appLogic.bundle.getString( "global.buttonClose" ));	
		btClose.setLayoutData( actionGd );
		btClose.addSelectionListener(new SelectionAdapter()
			{
			@Override
			public void widgetSelected(SelectionEvent e) 
				{		
				shell.close();
				}
			} );
		
		// set layout
		shell.setLayout(shellGl);	
		// A null size from calculateWindowSize falls back to the packed preferred size.
		Point windowSize = GuiActions.calculateWindowSize( shell );
		if( windowSize==null )
			shell.pack();
		else
			shell.setSize( windowSize );

		// shell constrains
		shell.setMinimumSize( 400, 300 );
		// set shell open
		shell.open();
		// event loop until the shell is closed
		while( !shell.isDisposed() ) 
			{
	        // Sleeps when no event is pending, so the modal loop does not spin the CPU while it
	        // waits.
	        if (!shell.getDisplay().readAndDispatch()) 
	        	{
	        	shell.getDisplay().sleep();
	        	}
	        }
		}

	}
