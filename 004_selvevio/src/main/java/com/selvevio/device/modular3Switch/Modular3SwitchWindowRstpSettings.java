/*
 * Builds and runs a modal SWT dialog for a device's RSTP settings, filled from the device's cached
 * SNMP value map (keys such as "rstpMaxAge.0"). A check box turns all bridge-wide and per-port
 * controls on or off. The Apply handler checks the timer relations, copies the widget values into
 * three maps of OID to "i"-prefixed strings, and closes the dialog. A background thread then sends
 * the maps in order, stops at the first failed set, and writes each successfully sent value back
 * into the same cache map. It reports the start and the result through the event manager on the
 * display thread.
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
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

/**
 * This class corresponds to the RSTP configuration window of the Modular3 Switch.
 *
 */
public class Modular3SwitchWindowRstpSettings {
	
	/**
	 * The method that creates the RSTP configuration window and its elements.
	 * 
	 * @param parentShell the parent shell for the Modular3Switch RSTP configuration window
	 * @param device the actual Modular3Switch device
	 */
	public void displayExpertSwitchWindow(Shell parentShell, final DeviceObject device)
	{
		// The dialog opens only when the cache map exists and "mRingStatus.0" is either absent or
		// equal to "2". The value "1" leads to the info box in the else branch; any other value,
		// or a null map, shows nothing at all.
		if(device.getDeviceHashMapDataSNMP() != null && 
				(
						(device.getDeviceHashMapDataSNMP().containsKey("mRingStatus.0") && device.getDeviceHashMapDataSNMP().get("mRingStatus.0").equals("2")) || 
						(device.getDeviceHashMapDataSNMP().containsKey("mRingStatus.0") == false)
				)
			)
		{
			//get an instance of ApplicationLogic to get access to the ResourceBundle "bundle"
			final ApplicationLogic applicationLogic = ApplicationLogic.getApplicationLogicInstance();
			
			// APPLICATION_MODAL blocks input to the other windows while this one is open; the
			// event loop at the end of the method keeps the call from returning until the dialog
			// is disposed.
			final Shell shell = new Shell(parentShell, SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
			shell.setText("RSTP - "+device.getDeviceAddress());

			shell.setLocation(20, 20);
			shell.setImage(parentShell.getImage());
			
			//define a GridLayout for the shell
			GridLayout shellLayout = new GridLayout();
			// A single column, so the three groups created below (global settings, per-port table,
			// buttons) stack vertically in creation order.
			shellLayout.numColumns = 1;
			shellLayout.makeColumnsEqualWidth = true;
			shellLayout.marginHeight = 5;
			shellLayout.marginWidth = 5;
			
			//define a GridData
			GridData gdata = new GridData();
			gdata.grabExcessHorizontalSpace = true;
			gdata.horizontalAlignment = GridData.FILL;
			
			//create group to hold description and switch button
			Group group2 = new Group(shell, SWT.NONE);
			group2.setLayoutData(gdata);
			 
			//define a GridLayout for the group
			GridLayout gl = new GridLayout();
			// Four columns: the label and check box each span two to fill the first row, then the
			// label/control pairs below sit two pairs to a row.
			gl.numColumns = 4;
			gl.makeColumnsEqualWidth = true;
			gl.marginHeight = 5;
			gl.marginWidth = 5;

			gdata = new GridData();
			gdata.horizontalSpan = 2;
			
			//get info
			Label lab = new Label(group2,SWT.NONE);
			lab.setText("RSTP mode");
			lab.setLayoutData(gdata);
			
			//switch
			gdata = new GridData();
			gdata.horizontalSpan = 2;
			gdata.horizontalAlignment = GridData.BEGINNING;
			final Button rstpButton = new Button(group2,SWT.CHECK);
			rstpButton.setLayoutData(gdata);
			
			if(device.getDeviceHashMapDataSNMP() != null)
			{
				// The box is checked only for the exact string "1"; any other value or a missing
				// key leaves RSTP shown as off.
				if(device.getDeviceHashMapDataSNMP().containsKey("rstpStatus.0") && device.getDeviceHashMapDataSNMP().get("rstpStatus.0").equals("1"))
				{
					rstpButton.setSelection(true);
				}
			}
			
			gdata = new GridData();
			lab = new Label(group2,SWT.NONE);
			lab.setText("Priority");
			lab.setLayoutData(gdata);
			
			gdata = new GridData();
			gdata.horizontalAlignment = GridData.BEGINNING;
			final Combo priorityCombo = new Combo(group2, SWT.BORDER | SWT.READ_ONLY);
			// Sixteen entries from 0 to 61440 in steps of 4096, e.g. i=2 gives "8192".
			for(int i=0;i<16;i++)
			{
				priorityCombo.add(""+(i*4096));
			}
			if(device.getDeviceHashMapDataSNMP() != null)
			{
				if(device.getDeviceHashMapDataSNMP().containsKey("rstpPriority.0"))
				{
					// The cached string must match an entry text exactly; otherwise indexOf
					// returns -1 and the combo is left with no selection.
					priorityCombo.select(priorityCombo.indexOf(device.getDeviceHashMapDataSNMP().get("rstpPriority.0")));
				}
			}
			
			gdata = new GridData();
			lab = new Label(group2,SWT.NONE);
			lab.setText("Max age");
			lab.setLayoutData(gdata);
			
			gdata = new GridData();
			gdata.horizontalAlignment = GridData.BEGINNING;
			final Spinner spMaxAge = new Spinner(group2, SWT.BORDER);
			// Range 6–40. A missing key, a null map or an unparsable value all fall back to 20.
			spMaxAge.setMinimum(6);
			spMaxAge.setMaximum(40);
			if(device.getDeviceHashMapDataSNMP() != null)
			{
				if(device.getDeviceHashMapDataSNMP().containsKey("rstpMaxAge.0"))
				{
					try
					{
						int val = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("rstpMaxAge.0"));
						spMaxAge.setSelection(val);
					}
					catch(Exception ex)
					{
						spMaxAge.setSelection(20);
					}
				}
				else
				{
					spMaxAge.setSelection(20);
				}
			}
			else
			{
				spMaxAge.setSelection(20);
			}
			
			gdata = new GridData();
			lab = new Label(group2,SWT.NONE);
			lab.setText("Hello time");
			lab.setLayoutData(gdata);
			
			gdata = new GridData();
			gdata.horizontalAlignment = GridData.BEGINNING;
			final Spinner spHelloTime = new Spinner(group2, SWT.BORDER);
			// Range 2–10, with 2 as the fallback for a missing key, a null map or an unparsable
			// value.
			spHelloTime.setMinimum(2);
			spHelloTime.setMaximum(10);
			if(device.getDeviceHashMapDataSNMP() != null)
			{
				if(device.getDeviceHashMapDataSNMP().containsKey("rstpHelloTime.0"))
				{
					try
					{
						int val = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("rstpHelloTime.0"));
						spHelloTime.setSelection(val);
					}
					catch(Exception ex)
					{
						spHelloTime.setSelection(2);
					}
				}
				else
				{
					spHelloTime.setSelection(2);
				}
			}
			else
			{
				spHelloTime.setSelection(2);
			}
			
			gdata = new GridData();
			lab = new Label(group2,SWT.NONE);
			lab.setText("Forward delay time");
			lab.setLayoutData(gdata);
			
			gdata = new GridData();
			gdata.horizontalAlignment = GridData.BEGINNING;
			final Spinner spFwdDelTime = new Spinner(group2, SWT.BORDER);
			// Range 4–30, fallback 15. The defaults 20/2/15 pass the Apply check: (15-1)*2=28 ≥ 20
			// and 20 ≥ 2*(2+1)=6.
			spFwdDelTime.setMinimum(4);
			spFwdDelTime.setMaximum(30);
			if(device.getDeviceHashMapDataSNMP() != null)
			{
				if(device.getDeviceHashMapDataSNMP().containsKey("rstpForwardDelayTime.0"))
				{
					try
					{
						int val = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("rstpForwardDelayTime.0"));
						spFwdDelTime.setSelection(val);
					}
					catch(Exception ex)
					{
						spFwdDelTime.setSelection(15);
					}
				}
				else
				{
					spFwdDelTime.setSelection(15);
				}
			}
			else
			{
				spFwdDelTime.setSelection(15);
			}
			
			// The layout is assigned after the children are created; GridLayout places them in
			// creation order, so reordering the widget code above changes the grid.
			group2.setLayout(gl);
			
			//second group
			gdata = new GridData();
			gdata.grabExcessHorizontalSpace = true;
			gdata.horizontalAlignment = GridData.FILL;
			
			group2 = new Group(shell, SWT.NONE);
			group2.setLayoutData(gdata);
			 
			//define a GridLayout for the group
			gl = new GridLayout();
			// Twelve columns hold two six-cell port entries per row, so 26 ports take 13 rows.
			gl.numColumns = 12;
			gl.makeColumnsEqualWidth = false;
			gl.marginHeight = 5;
			gl.marginWidth = 5;

			gdata = new GridData();
			lab = new Label(group2,SWT.NONE);
			lab.setText("Port");
			lab.setLayoutData(gdata);
			
			gdata = new GridData();
			lab = new Label(group2,SWT.NONE);
			lab.setText("Path cost (1-200000000)");
			lab.setLayoutData(gdata);
			
			gdata = new GridData();
			lab = new Label(group2,SWT.NONE);
			lab.setText("Priority");
			lab.setLayoutData(gdata);
			
			gdata = new GridData();
			lab = new Label(group2,SWT.NONE);
			lab.setText("Admin P2P");
			lab.setLayoutData(gdata);
			
			gdata = new GridData();
			lab = new Label(group2,SWT.NONE);
			lab.setText("Admin Edge");
			lab.setLayoutData(gdata);
			
			gdata = new GridData();
			lab = new Label(group2,SWT.NONE);
			lab.setText("Admin Non STP");
			lab.setLayoutData(gdata);
			
			// The six headers are repeated so the second port of each row has its own column
			// titles.
			gdata = new GridData();
			lab = new Label(group2,SWT.NONE);
			lab.setText("Port");
			lab.setLayoutData(gdata);
			
			gdata = new GridData();
			lab = new Label(group2,SWT.NONE);
			lab.setText("Path cost (1-200000000)");
			lab.setLayoutData(gdata);
			
			gdata = new GridData();
			lab = new Label(group2,SWT.NONE);
			lab.setText("Priority");
			lab.setLayoutData(gdata);
			
			gdata = new GridData();
			lab = new Label(group2,SWT.NONE);
			lab.setText("Admin P2P");
			lab.setLayoutData(gdata);
			
			gdata = new GridData();
			lab = new Label(group2,SWT.NONE);
			lab.setText("Admin Edge");
			lab.setLayoutData(gdata);
			
			gdata = new GridData();
			lab = new Label(group2,SWT.NONE);
			lab.setText("Admin Non STP");
			lab.setLayoutData(gdata);
			
			gdata = new GridData();
			// The separator spans all twelve columns, so it takes a full row between the headers
			// and the port entries.
			gdata.horizontalSpan = 12;
			gdata.grabExcessHorizontalSpace = true;
			gdata.horizontalAlignment = GridData.FILL;
			lab = new Label(group2,SWT.SEPARATOR | SWT.HORIZONTAL);
			lab.setLayoutData(gdata);
			
			// The arrays are indexed from 0 to 25, while the SNMP cache keys and OIDs use port+1,
			// i.e. 1 to 26.
			final int portNo = 26;
			final Text[] txtPathCost= new Text[portNo];
			final Combo[] cbPriority = new Combo[portNo];
			final Combo[] cbAdminP2P = new Combo[portNo];
			final Combo[] cbAdminEdge = new Combo[portNo];
			final Combo[] cbAdminNonStp = new Combo[portNo];
			
			for(int port=0; port<portNo ; port++)
			{
				gdata = new GridData();
				lab = new Label(group2,SWT.NONE);
				// Groups ports eight per block: port 0 gives "Port.1-1", port 9 gives "Port.2-2",
				// and port 25 gives "Port.4-2".
				lab.setText("Port."+((port/8)+1)+"-"+((port%8)+1));
				lab.setLayoutData(gdata);
				
				gdata = new GridData();
				gdata.grabExcessHorizontalSpace = true;
				gdata.horizontalAlignment = GridData.FILL;
				txtPathCost[port] = new Text(group2,SWT.BORDER);
				txtPathCost[port].setLayoutData(gdata);
				if(device.getDeviceHashMapDataSNMP().containsKey("rstpPerPortCfgPathCost."+(port+1)))
				{
					txtPathCost[port].setText(device.getDeviceHashMapDataSNMP().get("rstpPerPortCfgPathCost."+(port+1)));
				}
				else
				{
					// Without a cached value the field shows 200000.
					txtPathCost[port].setText("200000");
				}
				
				gdata = new GridData();
				gdata.grabExcessHorizontalSpace = true;
				gdata.horizontalAlignment = GridData.CENTER;
				cbPriority[port] = new Combo(group2, SWT.BORDER | SWT.READ_ONLY);
				// Sixteen entries from 0 to 240 in steps of 16. The fallback "128" is index 8.
				for(int i=0;i<=15;i++)
				{
					cbPriority[port].add(""+(i*16));
				}
				cbPriority[port].setLayoutData(gdata);
				if(device.getDeviceHashMapDataSNMP() != null)
				{
					if(device.getDeviceHashMapDataSNMP().containsKey("rstpPerPortCfgPriority."+(port+1)))
					{
						cbPriority[port].select(cbPriority[port].indexOf(device.getDeviceHashMapDataSNMP().get("rstpPerPortCfgPriority."+(port+1))));
					}
					else
					{
						cbPriority[port].select(cbPriority[port].indexOf("128"));
					}
				}
				else
				{
					cbPriority[port].select(cbPriority[port].indexOf("128"));
				}
				
				gdata = new GridData();
				gdata.grabExcessHorizontalSpace = true;
				gdata.horizontalAlignment = GridData.CENTER;
				cbAdminP2P[port] = new Combo(group2, SWT.BORDER | SWT.READ_ONLY);
				// Item order encodes the value: the stored number minus one is the index, and
				// Apply sends index plus one, so true=1, false=2, auto=3.
				cbAdminP2P[port].add("true");
				cbAdminP2P[port].add("false");
				cbAdminP2P[port].add("auto");
				cbAdminP2P[port].setLayoutData(gdata);
				if(device.getDeviceHashMapDataSNMP() != null)
				{
					if(device.getDeviceHashMapDataSNMP().containsKey("rstpPerPortCfgAdminP2P."+(port+1)))
					{
						try
						{
							int val = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("rstpPerPortCfgAdminP2P."+(port+1)));
							// Example: a cached "3" selects index 2, "auto". A parse failure, a
							// missing key or a null map also select "auto".
							cbAdminP2P[port].select(val-1);
						}
						catch(Exception ex)
						{
							cbAdminP2P[port].select(2);
						}
					}
					else
					{
						cbAdminP2P[port].select(2);
					}
				}
				else
				{
					cbAdminP2P[port].select(2);
				}
				
				gdata = new GridData();
				gdata.grabExcessHorizontalSpace = true;
				gdata.horizontalAlignment = GridData.CENTER;
				cbAdminEdge[port] = new Combo(group2, SWT.BORDER | SWT.READ_ONLY);
				cbAdminEdge[port].add("true");
				cbAdminEdge[port].add("false");
				cbAdminEdge[port].setLayoutData(gdata);
				if(device.getDeviceHashMapDataSNMP() != null)
				{
					if(device.getDeviceHashMapDataSNMP().containsKey("rstpPerPortCfgAdminEdge."+(port+1)))
					{
						try
						{
							int val = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("rstpPerPortCfgAdminEdge."+(port+1)));
							cbAdminEdge[port].select(val-1);
						}
						catch(Exception ex)
						{
							// Fallback for the edge setting is index 0, "true"; a cached "2"
							// selects "false".
							cbAdminEdge[port].select(0);
						}
					}
					else
					{
						cbAdminEdge[port].select(0);
					}
				}
				else
				{
					cbAdminEdge[port].select(0);
				}
				
				gdata = new GridData();
				gdata.grabExcessHorizontalSpace = true;
				gdata.horizontalAlignment = GridData.CENTER;
				cbAdminNonStp[port] = new Combo(group2, SWT.BORDER | SWT.READ_ONLY);
				cbAdminNonStp[port].add("true");
				cbAdminNonStp[port].add("false");
				cbAdminNonStp[port].setLayoutData(gdata);
				if(device.getDeviceHashMapDataSNMP() != null)
				{
					if(device.getDeviceHashMapDataSNMP().containsKey("rstpPerPortCfgAdminNonStp."+(port+1)))
					{
						try
						{
							int val = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("rstpPerPortCfgAdminNonStp."+(port+1)));
							cbAdminNonStp[port].select(val-1);
						}
						catch(Exception ex)
						{
							// Fallback for the non-STP setting is index 1, "false".
							cbAdminNonStp[port].select(1);
						}
					}
					else
					{
						cbAdminNonStp[port].select(1);
					}
				}
				else
				{
					cbAdminNonStp[port].select(1);
				}
				
			}
			
			// The per-port group gets its layout only after all 26 rows and headers exist.
			group2.setLayout(gl);
			

			// Sets the initial enabled state from the check box. The listener below repeats the
			// same toggling, so any new control must be added to both places.
			if(rstpButton.getSelection() == true)
			{
				priorityCombo.setEnabled(true);
				spMaxAge.setEnabled(true);
				spHelloTime.setEnabled(true);
				spFwdDelTime.setEnabled(true);
				for(Text tempText : txtPathCost)
				{
					tempText.setEnabled(true);
				}
				for(Combo tempCombo : cbPriority)
				{
					tempCombo.setEnabled(true);
				}
				for(Combo tempCombo : cbAdminP2P)
				{
					tempCombo.setEnabled(true);
				}
				for(Combo tempCombo : cbAdminEdge)
				{
					tempCombo.setEnabled(true);
				}
				for(Combo tempCombo : cbAdminNonStp)
				{
					tempCombo.setEnabled(true);
				}
			}
			else
			{
				priorityCombo.setEnabled(false);
				spMaxAge.setEnabled(false);
				spHelloTime.setEnabled(false);
				spFwdDelTime.setEnabled(false);
				for(Text tempText : txtPathCost)
				{
					tempText.setEnabled(false);
				}
				for(Combo tempCombo : cbPriority)
				{
					tempCombo.setEnabled(false);
				}
				for(Combo tempCombo : cbAdminP2P)
				{
					tempCombo.setEnabled(false);
				}
				for(Combo tempCombo : cbAdminEdge)
				{
					tempCombo.setEnabled(false);
				}
				for(Combo tempCombo : cbAdminNonStp)
				{
					tempCombo.setEnabled(false);
				}
			}
			
			// Re-applies the enable/disable set each time the box is toggled; the values stay in
			// the widgets while they are disabled, but Apply skips them when the box is unchecked.
			rstpButton.addSelectionListener(new SelectionAdapter() 
			{
				public void widgetSelected(SelectionEvent event) 
				{
					if(rstpButton.getSelection() == true)
					{
						priorityCombo.setEnabled(true);
						spMaxAge.setEnabled(true);
						spHelloTime.setEnabled(true);
						spFwdDelTime.setEnabled(true);
						for(Text tempText : txtPathCost)
						{
							tempText.setEnabled(true);
						}
						for(Combo tempCombo : cbPriority)
						{
							tempCombo.setEnabled(true);
						}
						for(Combo tempCombo : cbAdminP2P)
						{
							tempCombo.setEnabled(true);
						}
						for(Combo tempCombo : cbAdminEdge)
						{
							tempCombo.setEnabled(true);
						}
						for(Combo tempCombo : cbAdminNonStp)
						{
							tempCombo.setEnabled(true);
						}
					}
					else
					{
						priorityCombo.setEnabled(false);
						spMaxAge.setEnabled(false);
						spHelloTime.setEnabled(false);
						spFwdDelTime.setEnabled(false);
						for(Text tempText : txtPathCost)
						{
							tempText.setEnabled(false);
						}
						for(Combo tempCombo : cbPriority)
						{
							tempCombo.setEnabled(false);
						}
						for(Combo tempCombo : cbAdminP2P)
						{
							tempCombo.setEnabled(false);
						}
						for(Combo tempCombo : cbAdminEdge)
						{
							tempCombo.setEnabled(false);
						}
						for(Combo tempCombo : cbAdminNonStp)
						{
							tempCombo.setEnabled(false);
						}
					}
				}
			});
			
			//define a GridData for the button group
			gdata = new GridData();
			gdata.grabExcessHorizontalSpace = true;
			gdata.horizontalAlignment = GridData.FILL;
			
			group2 = new Group(shell, SWT.NONE);
			group2.setLayoutData(gdata);
			gl = new GridLayout();
			gl.numColumns = 2;
			gl.makeColumnsEqualWidth = true;
			gl.marginHeight = 5;
			gl.marginWidth = 5;
			group2.setLayout(gl);
			
			gdata = new GridData();
			gdata.grabExcessHorizontalSpace = true;
			gdata.horizontalAlignment = GridData.FILL;
			
			final Button btApp = new Button(group2, SWT.PUSH);
			// Button texts come from the shared resource bundle held by ApplicationLogic.
			btApp.setText(applicationLogic.bundle.getString("global.buttonApply"));
			btApp.setLayoutData(gdata);
			
			btApp.addSelectionListener(new SelectionAdapter() 
			{
				public void widgetSelected(SelectionEvent event) 
				{
					boolean dataTest = true;
					if(rstpButton.getSelection() == true)
					{
						// Checked only when RSTP is on. It requires 2*(forward delay-1) ≥ max age
						// and max age ≥ 2*(hello time+1). Example: forward delay 4 gives 6 < 20,
						// so the data is rejected. Path cost text is not checked here.
						if((spFwdDelTime.getSelection()-1)*2 < spMaxAge.getSelection() || spMaxAge.getSelection() < 2*(spHelloTime.getSelection()+1))
						{
							dataTest = false;
						}
					}
					
					if(dataTest)
					{
						//this is the global data part
						final HashMap <String, String> statusData = new HashMap <String, String>();
						// The status entry is always built: "i1" when checked, "i2" when not, so
						// unchecking RSTP sends only this one value.
						statusData.put(".1.3.6.1.4.1.3181.16.1.3.2.1.0", "i"+((rstpButton.getSelection()) ? "1" : "2"));
						
						final HashMap <String, String> globalData = new HashMap <String, String>();
						if(rstpButton.getSelection() == true)
						{
							// Global values go only when RSTP is on; the priority is sent as the
							// combo's text, e.g. "i4096".
							globalData.put(".1.3.6.1.4.1.3181.16.1.3.2.2.0", "i"+priorityCombo.getText());
							globalData.put(".1.3.6.1.4.1.3181.16.1.3.2.3.0", "i"+spMaxAge.getSelection());
							globalData.put(".1.3.6.1.4.1.3181.16.1.3.2.4.0", "i"+spHelloTime.getSelection());
							globalData.put(".1.3.6.1.4.1.3181.16.1.3.2.5.0", "i"+spFwdDelTime.getSelection());
						}
						
						//this is the perport data part
						final HashMap <String, HashMap<String, String>> portData = new HashMap <String, HashMap<String,String>>();
						if(rstpButton.getSelection() == true)
						{
							for(int port=0; port<txtPathCost.length ; port++)
							{
								HashMap <String, String> tempMap = new HashMap <String, String>();
								// The path cost is sent exactly as typed, prefixed with "i".
								tempMap.put(".1.3.6.1.4.1.3181.16.1.3.2.7.1.2."+(port+1), "i"+txtPathCost[port].getText());
								tempMap.put(".1.3.6.1.4.1.3181.16.1.3.2.7.1.3."+(port+1), "i"+cbPriority[port].getText());
								// The three admin values are sent as selection index plus one,
								// matching the index mapping used when the dialog was filled.
								tempMap.put(".1.3.6.1.4.1.3181.16.1.3.2.7.1.4."+(port+1), "i"+(cbAdminP2P[port].getSelectionIndex()+1));
								tempMap.put(".1.3.6.1.4.1.3181.16.1.3.2.7.1.5."+(port+1), "i"+(cbAdminEdge[port].getSelectionIndex()+1));
								tempMap.put(".1.3.6.1.4.1.3181.16.1.3.2.7.1.6."+(port+1), "i"+(cbAdminNonStp[port].getSelectionIndex()+1));
								// Each port is keyed by its 1-based number as a string. This key
								// is later appended to the cache key names.
								portData.put(""+(port+1), tempMap);
							}
						}
						
						//create a new thread that is responsible for sending the SNMP data
						new Thread (new Runnable() {
							// Runs the SNMP sets off the display thread. The thread reads only the
							// maps built above, never the widgets, which shell.close() disposes
							// right after start().
							public void run ()
							{
								// syncExec is skipped if the display is already disposed, so the
								// sets still run but the start event is not reported.
								if(GuiDisplay.getDisplayInstance().isDisposed() == false)
								{
									GuiDisplay.getDisplayInstance().syncExec(new Runnable () {
										public void run ()
										{
											//report the start of the configuration to the event manager
											EventManager.getEventManager().userDeviceEvent(
													EventManager.getCurrentUserName(),
													device,
													7,
													applicationLogic.bundle.getString("msg.txt36")+" [RSTP]",
													false);
										}
									});
								}
								
								DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
								// The status set runs first; everything after it depends on its
								// result.
								boolean test = sender.setSELVEVIODeviceData(statusData,1);
								if(test && statusData.containsKey(".1.3.6.1.4.1.3181.16.1.3.2.1.0"))
								{
									// substring(1) strips the "i" prefix, so the cache holds the
									// same plain form that was read to fill the dialog, e.g. "1".
									device.getDeviceHashMapDataSNMP().put("rstpStatus.0", statusData.get(".1.3.6.1.4.1.3181.16.1.3.2.1.0").substring(1));
								}
								
								// Global values are sent as one set and only if the status set
								// succeeded; test is overwritten, so a failure here also skips the
								// per-port sets.
								if(test && globalData.size()>0)
								{
									test = sender.setSELVEVIODeviceData(globalData,1);
									if(test)
									{
										if(globalData.containsKey(".1.3.6.1.4.1.3181.16.1.3.2.2.0"))
										{
											device.getDeviceHashMapDataSNMP().put("rstpPriority.0", globalData.get(".1.3.6.1.4.1.3181.16.1.3.2.2.0").substring(1));
										}
										if(globalData.containsKey(".1.3.6.1.4.1.3181.16.1.3.2.3.0"))
										{
											device.getDeviceHashMapDataSNMP().put("rstpMaxAge.0", globalData.get(".1.3.6.1.4.1.3181.16.1.3.2.3.0").substring(1));
										}
										if(globalData.containsKey(".1.3.6.1.4.1.3181.16.1.3.2.4.0"))
										{
											device.getDeviceHashMapDataSNMP().put("rstpHelloTime.0", globalData.get(".1.3.6.1.4.1.3181.16.1.3.2.4.0").substring(1));
										}
										if(globalData.containsKey(".1.3.6.1.4.1.3181.16.1.3.2.5.0"))
										{
											device.getDeviceHashMapDataSNMP().put("rstpForwardDelayTime.0", globalData.get(".1.3.6.1.4.1.3181.16.1.3.2.5.0").substring(1));
										}
									}
								}
								
								if(test && portData.size()>0)
								{
									// HashMap key order is not numeric, so ports may be sent in
									// any order; each port is a separate set call.
									Object[] posKeys = portData.keySet().toArray();
									for(int i=0; i<posKeys.length ; i++)
									{
										HashMap<String, String> tempHMap = portData.get(posKeys[i]);
										// On failure the loop breaks, so the cache keeps old
										// values for this port and for all ports not yet sent, and
										// test stays false for the final report.
										test = sender.setSELVEVIODeviceData(tempHMap, 1);
										if(test)
										{
											Object[] tempKeys = tempHMap.keySet().toArray();
											for(int k=0; k<tempKeys.length ; k++)
											{
												if(tempHMap.containsKey(tempKeys[k]))
												{
													if(((String)tempKeys[k]).indexOf(".3.2.7.1.2.") != -1)
													{
														// The column is recognised by the OID fragment. The
														// cache key is rebuilt from the port key, e.g. port
														// "5" gives "rstpPerPortCfgPathCost.5".
														device.getDeviceHashMapDataSNMP().put("rstpPerPortCfgPathCost."+posKeys[i], tempHMap.get(tempKeys[k]).substring(1));
													}
													else if(((String)tempKeys[k]).indexOf(".3.2.7.1.3.") != -1)
													{
														device.getDeviceHashMapDataSNMP().put("rstpPerPortCfgPriority."+posKeys[i], tempHMap.get(tempKeys[k]).substring(1));
													}
													else if(((String)tempKeys[k]).indexOf(".3.2.7.1.4.") != -1)
													{
														device.getDeviceHashMapDataSNMP().put("rstpPerPortCfgAdminP2P."+posKeys[i], tempHMap.get(tempKeys[k]).substring(1));
													}
													else if(((String)tempKeys[k]).indexOf(".3.2.7.1.5.") != -1)
													{
														device.getDeviceHashMapDataSNMP().put("rstpPerPortCfgAdminEdge."+posKeys[i], tempHMap.get(tempKeys[k]).substring(1));
													}
													else if(((String)tempKeys[k]).indexOf(".3.2.7.1.6.") != -1)
													{
														device.getDeviceHashMapDataSNMP().put("rstpPerPortCfgAdminNonStp."+posKeys[i], tempHMap.get(tempKeys[k]).substring(1));
													}
												}
											}
										}
										else
										{
											//if a snmp set fails, no further stuff will be set
											break;
										}
									}
								}
								
								// A final copy is needed for the inner Runnable; it holds the
								// result of the last set attempted.
								final boolean testFin = test;
								if(GuiDisplay.getDisplayInstance().isDisposed() == false)
								{
									GuiDisplay.getDisplayInstance().syncExec(new Runnable () {
										public void run ()
										{
											// Event code 8 with the success text is used when
											// every attempted set succeeded, otherwise code 9 with
											// the failure text.
											if(testFin)
											{
												//finally report the result to the event manager
												EventManager.getEventManager().deviceEvent(
														device,
														8,
														applicationLogic.bundle.getString("msg.txt37")+" "+applicationLogic.bundle.getString("msg.txt40")+" [RSTP]",
														false);
											}
											else
											{
												//finally report the result to the event manager
												EventManager.getEventManager().deviceEvent(
														device,
														9,
														applicationLogic.bundle.getString("msg.txt37")+" "+applicationLogic.bundle.getString("msg.txt41")+" [RSTP]",
														false);
											}
										}
									});
								}
							}
						}).start();
						
						// The dialog closes as soon as the thread starts; the outcome is shown
						// only through the event manager.
						shell.close();
					}
					else
					{
						// On a failed check the dialog stays open with all entered values, so the
						// user can correct the timers.
						MessageBox mb = new MessageBox(shell,SWT.ICON_ERROR);
						mb.setText("Error");
						mb.setMessage("2*(Forward Delay Time-1) should be greater than or equal to the Max Age.\nThe Max Age should "+
								"be greater than or equal to 2*(Hello Time + 1).");
						mb.open();
					}
				}
			});
			
			//define a GridData for the button
			gdata = new GridData();
			gdata.grabExcessHorizontalSpace = true;
			gdata.horizontalAlignment = GridData.FILL;
			
			//application-> close button
			final Button btClose = new Button(group2, SWT.PUSH);
			btClose.setText(applicationLogic.bundle.getString("global.buttonClose"));
			btClose.setLayoutData(gdata);
			
			btClose.addSelectionListener(new SelectionAdapter() 
			{
				public void widgetSelected(SelectionEvent event) 
				{
					// Closing without Apply sends nothing and leaves the cache unchanged.
					shell.close();
				}
			});

			// The shell layout is set last and pack() sizes the window to the preferred size of
			// all three groups.
			shell.setLayout(shellLayout);
			shell.pack();
			shell.open();
			
			// Local event loop: it dispatches events until the shell is disposed by Apply, Close
			// or the title bar, so the method blocks until then.
			while (!shell.isDisposed()) 
			{
				if (!GuiDisplay.getDisplayInstance().readAndDispatch()) GuiDisplay.getDisplayInstance().sleep();
			}
		}
		else
		{
			// Only the exact value "1" produces this hint; the window itself is not opened.
			if(device.getDeviceHashMapDataSNMP() != null && device.getDeviceHashMapDataSNMP().containsKey("mRingStatus.0") && device.getDeviceHashMapDataSNMP().get("mRingStatus.0").equals("1"))
			{
				MessageBox mb = new MessageBox(parentShell,SWT.ICON_INFORMATION);
				mb.setText("Info");
				mb.setMessage("Please disable M-Ring first");
				mb.open();
			}
		}
	}
}
