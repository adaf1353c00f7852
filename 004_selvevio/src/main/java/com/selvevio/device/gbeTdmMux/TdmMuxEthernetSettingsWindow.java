/*
 * Builds a modal dialog that shows a device's Ethernet settings, lets the user edit them, and
 * writes them back over SNMP. The dialog fills from the device's cached SNMP map, which is keyed
 * by names such as "ethVlanMode.<port>": one global mode combo, then one seven-widget row per
 * interface. Apply checks every default VLAN, builds a map of OID strings to typed values such as
 * "i2", and sends it on a worker thread. After the send returns, the same map updates the cache so
 * that reopening the dialog shows the new values. The calling thread stays inside this method
 * until the dialog is disposed.
 */
package com.selvevio.device.gbeTdmMux;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.applicationLogic.SelvevioMibDataResolver;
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
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class TdmMuxEthernetSettingsWindow 
{

	

	/**
	 * Display the TdmMuxEth slot and each TdmMuxEth
	 * ports with their current configuration. 
	 */
	public void displayTdmMuxEthernetWindow(Shell parentShell, final DeviceObject device)
	{
		
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		
		
		final Shell sh = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		sh.setText(al.bundle.getString("info.txt296")+" - "+device.getDeviceAddress());
		// Puts the dialog 100 pixels left of the parent's horizontal centre and 20 pixels below
		// its top edge; for a parent at x=200 with width 800 this gives x=500.
		sh.setLocation((parentShell.getLocation().x+(parentShell.getSize().x/2))-100, parentShell.getLocation().y+20);
		sh.setImage(parentShell.getImage());
		
		// The shell is one column, so the three groups stack top to bottom: global mode, then the
		// port table, then the buttons. This layout is only applied to the shell just before pack.
		GridLayout shGl = new GridLayout();
		shGl.numColumns = 1;
		shGl.makeColumnsEqualWidth = true;
		shGl.marginHeight = 5;
		shGl.marginWidth = 5;
		GridData shGd = null;
		Label l = null;
			
		shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = GridData.FILL;
		
		Group grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(shGd);

		GridLayout grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = true;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grp.setLayout(grpGl);

		GridData grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;

		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt103"));
		l.setLayoutData(grpGd);
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		
		// Item order matters: Apply sends the selection index plus one, so the first item is sent
		// as i1 and the second as i2. A stored "2" therefore selects the second item. A value that
		// is not a number leaves the combo with no selection.
		final Combo cbGlobalMode = new Combo(grp, SWT.READ_ONLY | SWT.BORDER);
		cbGlobalMode.add(al.bundle.getString("info.txt613"));
		cbGlobalMode.add(al.bundle.getString("info.txt614"));
		
		if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("gtdmEthernetMode.0"))
		{
			// the mode as Apply sends it: item index + 1
			try { cbGlobalMode.select(Integer.parseInt(device.getDeviceHashMapDataSNMP().get("gtdmEthernetMode.0")) - 1); } catch (NumberFormatException e) {}
		}
		cbGlobalMode.setLayoutData(grpGd);
		
		shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = GridData.FILL;
		
		grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(shGd);

		grpGl = new GridLayout();
		// Seven columns, one for each header label and for each widget added per row below. Adding
		// a column means changing this count, the labels array and the row loop together, or the
		// grid will shift.
		grpGl.numColumns = 7;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grp.setLayout(grpGl);
		
	
		
		// Fallback row count, used when the cache is null or lacks the port count, and also when
		// that count is not a number.
		int numInterfaces = 5;

		try
		{
			// For example, a cached port count of "4" gives 5 rows, numbered 0 to 4.
			if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("gtdmNumEthernetPorts.0"))
			{
				// one extra row for interface 0
				numInterfaces = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("gtdmNumEthernetPorts.0"))+1;
			}
			
		}
		catch(NumberFormatException e)
		{
			numInterfaces = 5;
		}
		
		// A final copy lets the Apply listener and the worker thread read the row count.
		final int numInterfacesFin = numInterfaces;
		
		// Each array holds one widget per row, indexed by interface number. Apply reads them back
		// by the same index.
		final Combo cbSpeedTab[] = new Combo[numInterfaces];
		final Button btFlowCtrlTab[] = new Button[numInterfaces];
		final Combo cbVlanModeTab[] = new Combo[numInterfaces];
		final Text txtDefVlanTab[] = new Text[numInterfaces];
		final Combo cbRateTab[] = new Combo[numInterfaces];
		final Button btTrapLink[] = new Button[numInterfaces];
		
		String []labels = {"No.", al.bundle.getString("info.txt105"), al.bundle.getString("info.txt278"), al.bundle.getString("info.txt279"), al.bundle.getString("global.default")+" Vlan", al.bundle.getString("info.txt280")+" [Mbps]", al.bundle.getString("info.txt267")};
		
		for(int i = 0; i < labels.length; i++)
		{
			grpGd = new GridData();
			l = new Label(grp, SWT.NONE);
			l.setText(labels[i]);
			l.setLayoutData(grpGd);
		}
		
		// The separator spans all seven columns, so it takes one whole grid row and the port rows
		// below stay aligned.
		grpGd = new GridData();
		grpGd.horizontalSpan = 7;
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;

		l = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
		l.setLayoutData(grpGd);
			
		for(int i = 0; i < numInterfaces; i++)
		{
			
			grpGd = new GridData();
			l = new Label(grp, SWT.NONE);
			// Row 0 gets a bundle text instead of a number, and its speed combo is disabled
			// further down.
			if(i == 0)
			{
				l.setText(al.bundle.getString("info.txt297"));
			}
			else
			{
				l.setText(""+i);
			}
			l.setLayoutData(grpGd);
			
			grpGd = new GridData();
			// Item order is the device coding minus one: Apply sends "auto" as i1 and
			// "fulld-1000base-t" as i6.
			cbSpeedTab[i] = new Combo(grp, SWT.READ_ONLY | SWT.BORDER);
			cbSpeedTab[i].add("auto");
			cbSpeedTab[i].add("halfd-10base-t");
			cbSpeedTab[i].add("fulld-10base-t");
			cbSpeedTab[i].add("halfd-100base-tx");
			cbSpeedTab[i].add("fulld-100base-tx");
			cbSpeedTab[i].add("fulld-1000base-t");
			if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("ethSpeedmode."+i))
			{
				// The cached value passes through the resolver to get display text. That text must
				// match one of the items above for this read-only combo to show it.
				cbSpeedTab[i].setText(SelvevioMibDataResolver.ipMuxTdmMuxDataResolver(device.getDeviceHashMapDataSNMP().get("ethSpeedmode."+i), "ethSpeedmode.", device.getDeviceType()));
			}
			if(i == 0)
			{
				cbSpeedTab[i].setEnabled(false);
			}
			cbSpeedTab[i].setLayoutData(grpGd);
			
			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.CENTER;
			
			btFlowCtrlTab[i] = new Button(grp, SWT.CHECK);
			if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("ethFlowCtrlEn."+i))
			{
				
				// Only "1" ticks flow control; any other cached value leaves the box clear. Apply
				// writes back i1 for ticked and i2 for clear.
				if(device.getDeviceHashMapDataSNMP().get("ethFlowCtrlEn."+i).equals("1"))
				{
					btFlowCtrlTab[i].setSelection(true);
				}
				else
				{
					btFlowCtrlTab[i].setSelection(false);
				}
				
			}
			btFlowCtrlTab[i].setLayoutData(grpGd);
			
			grpGd = new GridData();
			// Sent as the index plus one, so "disabled", "loose" and "strict" go out as i1, i2 and
			// i3.
			cbVlanModeTab[i] = new Combo(grp, SWT.READ_ONLY | SWT.BORDER);
			cbVlanModeTab[i].add("disabled");
			cbVlanModeTab[i].add("loose");
			cbVlanModeTab[i].add("strict");
			if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("ethVlanMode."+i))
			{
				cbVlanModeTab[i].setText(SelvevioMibDataResolver.ipMuxTdmMuxDataResolver(device.getDeviceHashMapDataSNMP().get("ethVlanMode."+i), "ethVlanMode.", device.getDeviceType()));
			}
			cbVlanModeTab[i].setLayoutData(grpGd);
						
			grpGd = new GridData();
			grpGd.widthHint = 35;
			// This is free text, so Apply must check it: it has to be an integer from 0 to 4095.
			txtDefVlanTab[i] = new Text(grp, SWT.BORDER);
			if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("ethDefaultVlan."+i))
			{
				txtDefVlanTab[i].setText(SelvevioMibDataResolver.ipMuxTdmMuxDataResolver(device.getDeviceHashMapDataSNMP().get("ethDefaultVlan."+i), "ethDefaultVlan.", device.getDeviceType()));
			}
			txtDefVlanTab[i].setLayoutData(grpGd);
			
			grpGd = new GridData();
			// The first entry is a bundle text meaning rate 0. The others are sent as their own
			// number, so choosing "10" sends i10.
			cbRateTab[i] = new Combo(grp, SWT.READ_ONLY | SWT.BORDER);
			cbRateTab[i].add(al.bundle.getString("info.txt425"));
			cbRateTab[i].add("1");
			cbRateTab[i].add("2");
			cbRateTab[i].add("4");
			cbRateTab[i].add("6");
			cbRateTab[i].add("8");
			cbRateTab[i].add("10");
			cbRateTab[i].add("12");
			cbRateTab[i].add("14");
			cbRateTab[i].add("16");
			cbRateTab[i].add("18");
			cbRateTab[i].add("20");
			cbRateTab[i].add("22");
			cbRateTab[i].add("24");
			cbRateTab[i].add("26");
			cbRateTab[i].add("29");
			cbRateTab[i].add("32");
			cbRateTab[i].add("36");
			cbRateTab[i].add("41");
			cbRateTab[i].add("48");
			cbRateTab[i].add("57");
			cbRateTab[i].add("71");
			cbRateTab[i].add("95");
			cbRateTab[i].add("143");
			cbRateTab[i].add("285");
			if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("ethRateLimitMb."+i))
			{
				// 0 is the first, bundle-text entry, as Apply sends it
				String rate = device.getDeviceHashMapDataSNMP().get("ethRateLimitMb."+i);
				cbRateTab[i].setText(rate.equals("0") ? al.bundle.getString("info.txt425") : rate);
			}
			cbRateTab[i].setLayoutData(grpGd);
			
			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.CENTER;
			
			btTrapLink[i] = new Button(grp, SWT.CHECK);
			if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("ethLinkTrap."+i))
			{
				
				// Trap "1" ticks the box and "2" clears it. Any other value leaves the default,
				// which is clear.
				if(device.getDeviceHashMapDataSNMP().get("ethLinkTrap."+i).equals("1"))
				{
					btTrapLink[i].setSelection(true);
				}
				else if(device.getDeviceHashMapDataSNMP().get("ethLinkTrap."+i).equals("2"))
				{
					btTrapLink[i].setSelection(false);
				}
			}
			btTrapLink[i].setLayoutData(grpGd);
				
		}
		
		
		shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = GridData.FILL;
		
		grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(shGd);

		grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = true;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grp.setLayout(grpGl);

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		
		/*
		 * Button Apply
		 */
		final Button btApp = new Button(grp, SWT.PUSH);
		btApp.setText(al.bundle.getString("global.buttonApply"));
		btApp.setLayoutData(grpGd);
		
		btApp.addSelectionListener(new SelectionAdapter(){

			public void widgetSelected(SelectionEvent e)
			{
				
				// Any single bad row blocks the whole Apply, so nothing is sent until every
				// default VLAN is valid.
				boolean dataTest = true;
				
				for(int i = 0; i < numInterfacesFin; i++)
				{
					try
					{
						// Row 0 is checked as well. An empty field fails to parse and counts as
						// invalid, and so does "4096", which is out of range.
						int vlan = Integer.parseInt(txtDefVlanTab[i].getText());
						
						if(vlan < 0 || vlan > 4095)
						{
							dataTest = false;
						}
					}
					catch(NumberFormatException ee)
					{
						dataTest = false;
					}
				}
				
				if(dataTest)
				{
					// This map is filled before the worker thread starts and only read afterwards.
					// It is both the SNMP payload and the source of the cache update.
					final HashMap<String, String> data = new HashMap<String, String>();
					
					/*
					 * Global Mode
					 */
					data.put(".1.3.6.1.4.1.3181.8.2.3.1.2.0", "i"+(cbGlobalMode.getSelectionIndex()+1));
					
					/*
					 * Set interface Mode
					 */
					for(int i = 1; i < numInterfacesFin; i++)
					{
						data.put(".1.3.6.1.4.1.3181.8.2.3.2.1.3."+i, "i"+(cbSpeedTab[i].getSelectionIndex()+1));
					}
					
					for(int i = 0; i < numInterfacesFin; i++)
					{
						// Interface 0 is skipped for speed, matching its disabled combo, so no
						// speed is sent for it.
						if(i > 0)
						{
							data.put(".1.3.6.1.4.1.3181.8.2.3.2.1.3."+i, "i"+(cbSpeedTab[i].getSelectionIndex()+1));
						}
						
						/*
						 * Set Flow control
						 */
						
						if(btFlowCtrlTab[i].getSelection())
						{
							data.put(".1.3.6.1.4.1.3181.8.2.3.2.1.4."+i, "i1");
						}
						else
						{
							data.put(".1.3.6.1.4.1.3181.8.2.3.2.1.4."+i, "i2");
						}
						
						/*
						 * Vlan Mode
						 */
						data.put(".1.3.6.1.4.1.3181.8.2.3.2.1.5."+i, "i"+(cbVlanModeTab[i].getSelectionIndex()+1));
						
						/*
						 * Default vlan
						 */
						data.put(".1.3.6.1.4.1.3181.8.2.3.2.1.6."+i, "i"+txtDefVlanTab[i].getText());
						
						/*
						 * Rate limit
						 */
						String rate = cbRateTab[i].getText();
						// Turns the bundle text back into "0", the reverse of the mapping used
						// when the combo was filled.
						if(rate.equals(al.bundle.getString("info.txt425")))
						{
							rate = "0";
						}
						data.put(".1.3.6.1.4.1.3181.8.2.3.2.1.7."+i, "i"+rate);
						
						/*
						 * Trap link
						 */
						if(btTrapLink[i].getSelection())
						{
							data.put(".1.3.6.1.4.1.3181.8.2.3.3.1.12."+i, "i1");
						}
						else
						{
							data.put(".1.3.6.1.4.1.3181.8.2.3.3.1.12."+i, "i2");
						}
						
					}
					
					
					
					// The SNMP send runs off the UI thread. The dialog closes right after start
					// without waiting for the send.
					new Thread(new Runnable()
					{
						public void run()
						{
							
							// Event-manager calls are run on the display thread through syncExec,
							// and only if the display still exists.
							if(!GuiDisplay.getDisplayInstance().isDisposed())
							{
								GuiDisplay.getDisplayInstance().syncExec(new Runnable(){
									public void run()
									{
										EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36")+" ["+al.bundle.getString("info.txt299")+"]", false);	
									}});
							}
							
							
							DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
							
							// The whole map goes to the device in a single call with argument 1.
							sender.setSELVEVIODeviceData(data, 1);
							
							if(data.containsKey(".1.3.6.1.4.1.3181.8.2.3.1.2.0"))
							{
								// substring(1) drops the leading type letter, so "i2" is cached as
								// "2", the form that the read side of this dialog parses.
								device.getDeviceHashMapDataSNMP().put("gtdmEthernetMode.0", data.get(".1.3.6.1.4.1.3181.8.2.3.1.2.0").substring(1));
								 
							}
							
							for(int i = 0; i < numInterfacesFin; i++)
							{
								// Each OID prefix maps back to the cache key it was read from, for
								// example the .2.1.4 prefix to ethFlowCtrlEn and .3.1.12 to
								// ethLinkTrap.
								if(data.containsKey(".1.3.6.1.4.1.3181.8.2.3.2.1.4."+i))
								{
									device.getDeviceHashMapDataSNMP().put("ethFlowCtrlEn."+i, data.get(".1.3.6.1.4.1.3181.8.2.3.2.1.4."+i).substring(1));
								}
								if(data.containsKey(".1.3.6.1.4.1.3181.8.2.3.2.1.5."+i))
								{
									device.getDeviceHashMapDataSNMP().put("ethVlanMode."+i, data.get(".1.3.6.1.4.1.3181.8.2.3.2.1.5."+i).substring(1));
								}
								if(data.containsKey(".1.3.6.1.4.1.3181.8.2.3.2.1.6."+i))
								{
									device.getDeviceHashMapDataSNMP().put("ethDefaultVlan."+i, data.get(".1.3.6.1.4.1.3181.8.2.3.2.1.6."+i).substring(1));
								}
								if(data.containsKey(".1.3.6.1.4.1.3181.8.2.3.2.1.7."+i))
								{
									device.getDeviceHashMapDataSNMP().put("ethRateLimitMb."+i, data.get(".1.3.6.1.4.1.3181.8.2.3.2.1.7."+i).substring(1));
								}
								if(data.containsKey(".1.3.6.1.4.1.3181.8.2.3.3.1.12."+i))
								{
									device.getDeviceHashMapDataSNMP().put("ethLinkTrap."+i, data.get(".1.3.6.1.4.1.3181.8.2.3.3.1.12."+i).substring(1));
								}
								if(data.containsKey(".1.3.6.1.4.1.3181.8.2.3.2.1.3."+i))
								{
									device.getDeviceHashMapDataSNMP().put("ethSpeedmode."+i, data.get(".1.3.6.1.4.1.3181.8.2.3.2.1.3."+i).substring(1));
								}
							}
							
							boolean testFin = true;
							
							
							// This second event is posted once the send and the cache update have
							// finished.
							if(!GuiDisplay.getDisplayInstance().isDisposed())
							{
								GuiDisplay.getDisplayInstance().syncExec(new Runnable(){
									public void run()
									{
										EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+" ["+al.bundle.getString("info.txt299")+"]", false);
									}});
							}

						}}).start();
					
					// Closing the shell disposes it, which ends the event loop at the bottom of
					// this method.
					sh.close();
				}
				else
				{
					// An invalid VLAN keeps the dialog open with its edits intact, so the user can
					// correct the field and press Apply again.
					MessageBox mb = new MessageBox(sh, SWT.ICON_ERROR);
					mb.setText(ApplicationLogic.getApplicationLogicInstance().bundle.getString("global.error"));
					mb.setMessage(ApplicationLogic.getApplicationLogicInstance().bundle.getString("global.default")+" Vlan\n"+ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt199"));
					mb.open();
				}
			}});
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;

		// Close discards any edits. Nothing is sent and the cache is left unchanged.
		Button btClose = new Button(grp, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(grpGd);
		btClose.addSelectionListener(new SelectionAdapter(){

			public void widgetSelected(SelectionEvent e)
			{
				sh.close();
				
			}});
		
		
		sh.setLayout(shGl);
		sh.pack();
		sh.open();
		
		// Local event loop that makes this call block like a modal dialog. It keeps dispatching
		// the display's events and sleeps when none are queued.
		while(!sh.isDisposed())
		{
			if(!GuiDisplay.getDisplayInstance().readAndDispatch())
			{
				GuiDisplay.getDisplayInstance().sleep();
			}
		}
		
		
	}

}
