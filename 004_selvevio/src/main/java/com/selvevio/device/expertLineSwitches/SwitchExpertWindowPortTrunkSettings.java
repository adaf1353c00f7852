/*
 * Builds and runs a modal SWT dialog that edits a switch's port trunk settings, reading initial
 * values from the device's cached SNMP map and writing changes back over SNMP. The left group
 * edits the system priority and, for the aggregator chosen in the combo, its member ports, LACP
 * flag and work-port count; the right group toggles per-port LACP state activity. Each apply
 * button turns widget state into maps keyed by OID, sends them on a background thread through
 * DeviceGetSetDataSNMP, and on success copies the written values back into the same cached map so
 * later reads see them. Event logging is passed to the UI thread with syncExec, and the method
 * blocks in its own event loop until the dialog is disposed.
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
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Holds no fields; every widget and value lives in locals of the single method and reaches the
 * listeners as final captures.
 */
public class SwitchExpertWindowPortTrunkSettings 
{
	/**
	 * Opens the dialog for one device, modal over parentSh, and returns only after the user closes
	 * it. device must be non-null; its SNMP map is read here to fill widgets and is written later
	 * from background threads after successful sets.
	 */
	public void displayExpertSwitchPortTrunkWindow(Shell parentSh, final DeviceObject device) 
	{
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		// APPLICATION_MODAL blocks input to the application's other windows until this shell is
		// closed.
		final Shell sh = new Shell(parentSh, SWT.TITLE | SWT.CLOSE | SWT.BORDER | SWT.APPLICATION_MODAL);
		sh.setText(al.bundle.getString("info.txt503")+" - "+al.bundle.getString("info.txt504")+" - "+device.getDeviceAddress());
		// Places the dialog 20 px below the parent's top edge and 100 px left of its horizontal
		// centre; for example, a parent at x=200 with width 800 gives x=500.
		sh.setLocation(parentSh.getLocation().x+(parentSh.getSize().x/2)-100, parentSh.getLocation().y+20);
		sh.setImage(parentSh.getImage());
		
		// Two equal columns: the trunk group and the LACP state group share the top row, and the
		// close group below spans both.
		GridLayout shGl = new GridLayout();
		shGl.numColumns = 2;
		shGl.makeColumnsEqualWidth = true;
		shGl.marginHeight = 5;
		shGl.marginWidth = 5;
		GridData shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = GridData.FILL;
		// The first group has three columns: a label, then a control spanning two cells; in the
		// port area they become free list, buttons, trunk list. Its layout is only attached after
		// all children exist.
		Group grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(shGd);			
			GridLayout grpGl = new GridLayout();
			grpGl.numColumns = 3;
			grpGl.makeColumnsEqualWidth = false;
			grpGl.marginHeight = 5;
			grpGl.marginWidth = 5;
			GridData grpGd = new GridData();
				// A fresh GridData is created for each control because SWT does not allow one
				// GridData to be shared between controls.
				Label l = new Label(grp, SWT.NONE);
				l.setText(al.bundle.getString("info.txt560"));
				l.setLayoutData(grpGd);
				grpGd = new GridData();
				grpGd.horizontalSpan = 2;
				grpGd.widthHint = 50;
				grpGd.horizontalAlignment = GridData.CENTER;
				final Text txtPrio = new Text(grp, SWT.BORDER);
				txtPrio.setLayoutData(grpGd);
				
				// If the key is missing the field stays empty; whatever is typed here is sent
				// unchecked when Apply is pressed.
				if( device.getDeviceHashMapDataSNMP().containsKey("swPortTrunkSysPri.0") )
					txtPrio.setText(device.getDeviceHashMapDataSNMP().get("swPortTrunkSysPri.0"));
				
				grpGd = new GridData();
				l = new Label(grp, SWT.NONE);
				l.setText(al.bundle.getString("info.txt561"));
				l.setLayoutData(grpGd);
				grpGd = new GridData();
				grpGd.horizontalSpan = 2;
				grpGd.widthHint = 70;
				grpGd.horizontalAlignment = GridData.CENTER;
				// READ_ONLY limits the choice to the group names loaded below, which are the
				// values the other lookups are keyed on.
				final Combo cbGroupId = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
				// Only groups 1 to 4 are offered, and a missing name is skipped. Because the
				// selection index plus one is later used as the group number, position and number
				// match only when names exist from 1 upward without gaps.
				for( int i=1; i<=4; i++ )
				{
					if( device.getDeviceHashMapDataSNMP().containsKey("swPortTrunkAggregatorGroupName."+i) )
						cbGroupId.add(device.getDeviceHashMapDataSNMP().get("swPortTrunkAggregatorGroupName."+i));
				}
				// On an empty combo select(0) does nothing and getSelectionIndex stays -1, so the
				// lookups below use group number 0 (-1 + 1).
				cbGroupId.select(0);
				cbGroupId.setLayoutData(grpGd);
				
				grpGd = new GridData();
				l = new Label(grp, SWT.NONE);
				l.setText("LACP");
				l.setLayoutData(grpGd);
				grpGd = new GridData();
				grpGd.horizontalSpan = 2;
				grpGd.horizontalAlignment = GridData.CENTER;
				final Button btLacp = new Button(grp, SWT.CHECK);
				btLacp.setLayoutData(grpGd);
				
				// Only the exact value "1" checks the box; a missing key or any other value leaves
				// it unchecked.
				if( device.getDeviceHashMapDataSNMP().containsKey("swPortTrunkAggregatorLACPStatus."+(cbGroupId.getSelectionIndex()+1)) 
					&& device.getDeviceHashMapDataSNMP().get("swPortTrunkAggregatorLACPStatus."+(cbGroupId.getSelectionIndex()+1)).equals("1") )
					btLacp.setSelection( true );
				
				grpGd = new GridData();
				l = new Label(grp, SWT.NONE);
				l.setText(al.bundle.getString("info.txt562"));
				l.setLayoutData(grpGd);
				grpGd = new GridData();
				grpGd.horizontalSpan = 2;
				grpGd.horizontalAlignment = GridData.CENTER;
				grpGd.widthHint = 50;
				// Read-only for the user; the add and remove handlers set it to the trunk list's
				// item count, and a group change reloads it from the cache.
				final Text txtWorkPorts = new Text(grp, SWT.BORDER | SWT.READ_ONLY);
				txtWorkPorts.setLayoutData(grpGd);
				
				if( device.getDeviceHashMapDataSNMP().containsKey("swPortTrunkAggregatorWorkPorts."+(cbGroupId.getSelectionIndex()+1)) )
					txtWorkPorts.setText(device.getDeviceHashMapDataSNMP().get("swPortTrunkAggregatorWorkPorts."+(cbGroupId.getSelectionIndex()+1)));
				
				grpGd = new GridData();
				grpGd.grabExcessHorizontalSpace = true;
				grpGd.horizontalAlignment = GridData.FILL;
				grpGd.horizontalSpan = 3;
				new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(grpGd);
				
				// Port and group counts depend on device type. Any type not listed leaves both at
				// 0, so the port lists and LACP rows stay empty and no members are decoded.
				int portNo = 0;
				int trunkGroups = 0;
				
				if( device.getDeviceType()==DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX )
				{
					portNo = 8;
					trunkGroups = 4;
				}
				else if( device.getDeviceType()==DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX
						|| device.getDeviceType()==DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD )
				{
					portNo = 10;
					trunkGroups = 4;
				}
				else if( device.getDeviceType()==DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX )
				{
					portNo = 18;
					trunkGroups = 9;
				}
				
				grpGd = new GridData();
				grpGd.horizontalAlignment = GridData.CENTER;
				l = new Label(grp, SWT.NONE);
				l.setText(al.bundle.getString("info.txt563"));
				l.setLayoutData(grpGd);
				grpGd = new GridData();
				grpGd.horizontalAlignment = GridData.CENTER;
				l = new Label(grp, SWT.NONE);
				// Column headings for the free-port list, the add/remove buttons and the trunk
				// list below them.
				l.setText("<- - ->");
				l.setLayoutData(grpGd);
				grpGd = new GridData();
				grpGd.horizontalAlignment = GridData.CENTER;
				l = new Label(grp, SWT.NONE);
				l.setText(al.bundle.getString("info.txt562"));
				l.setLayoutData(grpGd);
				grpGd = new GridData();
				grpGd.verticalSpan = 2;
				grpGd.grabExcessVerticalSpace = true;
				grpGd.verticalAlignment = GridData.FILL;
				grpGd.widthHint = 60;
				grpGd.heightHint = 100;
				// Names are zero-padded to two digits, for example i=8 gives "Port.09" and i=9
				// gives "Port.10". The decoder, the add check and the apply handler all compare
				// these exact strings, so every place must use the same format.
				final List portList = new List(grp, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL);
				for( int i=0; i<portNo; i++ )
				{
					if( i+1<=9 )
						portList.add("Port.0"+(i+1));
					else
						portList.add("Port."+(i+1));
				}
				portList.setLayoutData(grpGd);
					grpGd = new GridData();
					grpGd.grabExcessHorizontalSpace = true;
					grpGd.horizontalAlignment = GridData.FILL;
					grpGd.grabExcessVerticalSpace = true;
					grpGd.verticalAlignment = GridData.END;
					final Button btAdd = new Button(grp, SWT.PUSH);			
					btAdd.setText(al.bundle.getString("main.menu.add")+" ->>");
					btAdd.setLayoutData(grpGd);
					
					grpGd = new GridData();
					grpGd.verticalSpan = 2;
					grpGd.grabExcessVerticalSpace = true;
					grpGd.verticalAlignment = GridData.FILL;
					grpGd.widthHint = 60;
					grpGd.heightHint = 100;
					final List portTrunkList = new List(grp, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL);
					portTrunkList.setLayoutData(grpGd);
					// Decodes each group's member-port value, a colon-separated triple of hex
					// octets where octet m covers ports 8m+1 to 8m+8, lowest bit first. For
					// example "03:00:80": 0x03 is "11", giving Port.01 and Port.02; 0x80 is
					// "10000000", whose top bit gives Port.24. A value without exactly three parts
					// is skipped.
					for( int i=1; i<=trunkGroups; i++ )
					{
						if( device.getDeviceHashMapDataSNMP().containsKey("swPortTrunkAggregatorMemberPorts."+i) )
						{
							String[] members = device.getDeviceHashMapDataSNMP().get("swPortTrunkAggregatorMemberPorts."+i).split(":");
							if( members.length==3 )
							{
								// A non-hex octet throws and stops decoding of the rest of this
								// group, but ports already moved stay where they are.
								try
								{
									for( int m=0; m<3; m++ )
									{
										// toBinaryString drops leading zeros, so the loop length
										// adapts; for example 0x05 gives "101" and only the first
										// three ports of that octet are checked.
										String data = Integer.toBinaryString(Integer.parseInt(members[m], 16));
										// Edit portList
										int startPort = 1;
										if( m==0 )
											startPort = 1;
										else if( m==1 )
											startPort = 9;
										else if( m==2 )
											startPort = 17;
										for( int x=startPort; x<startPort+data.length(); x++ )
										{
											// Reads from the end of the string so that x ==
											// startPort tests the least significant bit.
											if( data.charAt(data.length()-1-(x-startPort))=='1' )
											{
												// A member of any group is taken out of the free
												// list, but only members of the selected group are
												// added to the trunk list. The add must run before
												// the removal: once removed, indexOf returns -1 and
												// the port would never be added. Ports beyond portNo
												// are not in the free list and so are ignored.
												String port = "";
												if( x<=9 )
													port = "Port.0"+x;
												else
													port = "Port."+x;
												// Edit portTrunkList
												if( (cbGroupId.getSelectionIndex()+1)==i && portList.indexOf(port)!=-1 )
													portTrunkList.add(port);
												// Edit portList
												if( portList.indexOf(port)!=-1 )
													portList.remove(port);
											}
										}
									}
								}
								catch( NumberFormatException nfe )
								{
									
								}
							}
						}
					}
					
					grpGd = new GridData();
					grpGd.grabExcessHorizontalSpace = true;
					grpGd.horizontalAlignment = GridData.FILL;
					grpGd.grabExcessVerticalSpace = true;
					grpGd.verticalAlignment = GridData.BEGINNING;
					final Button btRemove = new Button(grp, SWT.PUSH);			
					btRemove.setText("<<- "+al.bundle.getString("main.menu.del"));
					btRemove.setLayoutData(grpGd);
			
				// Events
				final int portNoFin = portNo;
				// Final copies of the counts for the anonymous listeners, because the originals
				// are reassigned above and cannot be captured.
				final int trunkGroupsFin = trunkGroups;
				cbGroupId.addSelectionListener(new SelectionAdapter()
				{
					// Reloads the widgets for the newly chosen group with the same rules as the
					// initial build. Unapplied add/remove edits are discarded. If the work-ports
					// key is missing, the text from the previous group is left in place.
					public void widgetSelected(SelectionEvent e)
					{
						if( device.getDeviceHashMapDataSNMP().containsKey("swPortTrunkAggregatorLACPStatus."+(cbGroupId.getSelectionIndex()+1)) 
							&& device.getDeviceHashMapDataSNMP().get("swPortTrunkAggregatorLACPStatus."+(cbGroupId.getSelectionIndex()+1)).equals("1") )
							btLacp.setSelection( true );
						else
							btLacp.setSelection( false );
						
						if( device.getDeviceHashMapDataSNMP().containsKey("swPortTrunkAggregatorWorkPorts."+(cbGroupId.getSelectionIndex()+1)) )
							txtWorkPorts.setText(device.getDeviceHashMapDataSNMP().get("swPortTrunkAggregatorWorkPorts."+(cbGroupId.getSelectionIndex()+1)));
						// The free list is refilled in full first so that decoding removes from
						// every port again, not from what was left for the previous group.
						portList.removeAll();
						for( int i=0; i<portNoFin; i++ )
						{
							if( i+1<=9 )
								portList.add("Port.0"+(i+1));
							else
								portList.add("Port."+(i+1));
						}
						// Cleared so that only the new group's members are added back by the
						// decoding loop below.
						portTrunkList.removeAll();
						for( int i=1; i<=trunkGroupsFin; i++ )
						{
							if( device.getDeviceHashMapDataSNMP().containsKey("swPortTrunkAggregatorMemberPorts."+i) )
							{
								// Same three-octet decoding as in the initial build: a port in any
								// group leaves the free list, and a port joins the trunk list only
								// if it belongs to the selected group.
								String[] members = device.getDeviceHashMapDataSNMP().get("swPortTrunkAggregatorMemberPorts."+i).split(":");
								if( members.length==3 )
								{
									try
									{
										for( int m=0; m<3; m++ )
										{
											String data = Integer.toBinaryString(Integer.parseInt(members[m], 16));
											// Edit portList
											int startPort = 1;
											if( m==0 )
												startPort = 1;
											else if( m==1 )
												startPort = 9;
											else if( m==2 )
												startPort = 17;
											for( int x=startPort; x<startPort+data.length(); x++ )
											{
												if( data.charAt(data.length()-1-(x-startPort))=='1' )
												{
													String port = "";
													if( x<=9 )
														port = "Port.0"+x;
													else
														port = "Port."+x;
													// Edit portTrunkList
													if( (cbGroupId.getSelectionIndex()+1)==i && portList.indexOf(port)!=-1 )
														portTrunkList.add(port);
													// Edit portList
													if( portList.indexOf(port)!=-1 )
														portList.remove(port);
												}
											}
										}
									}
									catch( NumberFormatException nfe )
									{
										
									}
								}
							}
						}
					}
				});
				
				grpGd = new GridData();
				grpGd.grabExcessHorizontalSpace = true;
				grpGd.horizontalAlignment = GridData.FILL;
				grpGd.horizontalSpan = 3;
				new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(grpGd);
				
				grpGd = new GridData();
				grpGd.grabExcessHorizontalSpace = true;
				grpGd.horizontalAlignment = GridData.FILL;
				grpGd.horizontalSpan = 3;
				// Its handler is attached further down, after the LACP checkbox array exists,
				// because that handler writes to those checkboxes.
				final Button btApp = new Button(grp, SWT.PUSH);			
				btApp.setText(al.bundle.getString("global.buttonApply"));
				btApp.setLayoutData(grpGd);
			grp.setLayout(grpGl);
			
			shGd = new GridData();
			shGd.grabExcessHorizontalSpace = true;
			shGd.horizontalAlignment = GridData.FILL;
			// Four columns hold two port-number/checkbox pairs per row, which is why the heading
			// pair is added twice.
			grp = new Group(sh, SWT.NONE);
			grp.setLayoutData(shGd);			
				grpGl = new GridLayout();
				grpGl.numColumns = 4;
				grpGl.makeColumnsEqualWidth = false;
				grpGl.marginHeight = 5;
				grpGl.marginWidth = 5;				
				
				for( int i=0; i<2; i++ )
				{
					grpGd = new GridData();
					l = new Label(grp, SWT.NONE);
					l.setText(al.bundle.getString("info.txt151"));
					l.setLayoutData(grpGd);
					
					grpGd = new GridData();
					l = new Label(grp, SWT.NONE);
					l.setText("LACP "+al.bundle.getString("info.txt564"));
					l.setLayoutData(grpGd);
				}
				
				grpGd = new GridData();
				grpGd.horizontalSpan = 4;
				grpGd.grabExcessHorizontalSpace = true;
				grpGd.horizontalAlignment = GridData.FILL;
				new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(grpGd);
				
				// Indexed by port number minus one. The apply handler indexes it from trunk-list
				// names, which stays in bounds only because the lists never hold a port above
				// portNo.
				final Button[] btLacpState = new Button[portNo];
				for( int i=1; i<=portNo; i++ )
				{
					grpGd = new GridData();
					l = new Label(grp, SWT.NONE);
					l.setText( i+"" );
					l.setLayoutData(grpGd);
					
					grpGd = new GridData();
					grpGd.horizontalAlignment = GridData.FILL;
					grpGd.grabExcessHorizontalSpace = true;
					btLacpState[i-1] = new Button(grp, SWT.CHECK);
					btLacpState[i-1].setLayoutData(grpGd);
					// "1" gives a checked, enabled box; "2" an enabled, unchecked box; "3" a
					// disabled box shown as N/A. A missing key or other value leaves the box
					// enabled, unchecked and without text, so it is still sent on apply.
					if( device.getDeviceHashMapDataSNMP().containsKey("swPortTrunkLACPStateActStatus."+i)
							&& device.getDeviceHashMapDataSNMP().get("swPortTrunkLACPStateActStatus."+i).equals("1") )
					{
						btLacpState[i-1].setEnabled(true);
						btLacpState[i-1].setSelection(true);
						btLacpState[i-1].setText(al.bundle.getString("info.txt419"));
					}
					else if( device.getDeviceHashMapDataSNMP().containsKey("swPortTrunkLACPStateActStatus."+i)
							&& device.getDeviceHashMapDataSNMP().get("swPortTrunkLACPStateActStatus."+i).equals("2") )
					{
						btLacpState[i-1].setEnabled(true);
						btLacpState[i-1].setSelection(false);
						btLacpState[i-1].setText(al.bundle.getString("info.txt565"));
					}
					else if( device.getDeviceHashMapDataSNMP().containsKey("swPortTrunkLACPStateActStatus."+i) 
							&& device.getDeviceHashMapDataSNMP().get("swPortTrunkLACPStateActStatus."+i).equals("3") )
					{
						btLacpState[i-1].setEnabled(false);
						btLacpState[i-1].setSelection(false);
						btLacpState[i-1].setText("N/A");
					}
				}
				
				grpGd = new GridData();
				grpGd.horizontalSpan = 4;
				grpGd.grabExcessHorizontalSpace = true;
				grpGd.horizontalAlignment = GridData.FILL;
				new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(grpGd);
				
				grpGd = new GridData();
				grpGd.horizontalSpan = 4;
				grpGd.grabExcessHorizontalSpace = true;
				grpGd.horizontalAlignment = GridData.FILL;
				final Button btApplyLacp = new Button(grp, SWT.PUSH);			
				btApplyLacp.setText(al.bundle.getString("info.txt566"));
				btApplyLacp.setLayoutData(grpGd);
				// Sends one LACP state activity value per enabled port checkbox in a single set,
				// then updates the cache on success.
				btApplyLacp.addSelectionListener(new SelectionAdapter()
				{
					public void widgetSelected(SelectionEvent e)
					{
						// One-element arrays let the inner Runnable read values assigned in the
						// branches below, which plain reassigned locals could not be. The defaults
						// "1" and "17" stay for 8TX and for any unlisted type.
						String[] devId = new String[] { "1" };
						String[] devType = new String[] { "17" };
						if( device.getDeviceType()==DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX )
							devId[0] = "1";
						else if( device.getDeviceType()==DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD )
						{
							devId[0] = "64";
							devType[0] = "303";
						}
						else if( device.getDeviceType()==DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX )
							devId[0] = "3";
						else if( device.getDeviceType()==DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX )
							devId[0] = "2";
						
						HashMap<String,String> data = new HashMap<String,String>();
						
						// Disabled (N/A) boxes are left out. Checked gives "i1" and unchecked
						// gives "i2", and the port number ends the OID; for example port 3 on a
						// 6TX gives ".1.3.6.1.4.1.3181.17.1.3.2.3.3.1.2.3".
						for( int i=0; i<portNoFin; i++ )
						{
							if( btLacpState[i].isEnabled() )
							{
								if( btLacpState[i].getSelection() )
									data.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".2.3.3.1.2."+(i+1), "i1");
								else
									data.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".2.3.3.1.2."+(i+1), "i2");
							}
						}
						
						// Nothing is sent or logged when no box is enabled, including devices with
						// zero ports.
						if( data.size()>0 )
						{
							// The SNMP set runs off the UI thread so the dialog stays responsive;
							// widget state was already read above, and the thread touches the UI
							// only through syncExec.
							new Thread(new Runnable()
							{
								public void run()
								{
									// Skips the log call once the display is gone, since syncExec
									// on a disposed display would throw.
									if( !GuiDisplay.getDisplayInstance().isDisposed() )
										GuiDisplay.getDisplayInstance().syncExec(new Runnable()
										{
											public void run()
											{
												EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36")+" [Port trunk - aggregator: LACP State Activity]", false);
											}
										});
									DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
									// On success each sent value is cached without its first
									// character, for example "i1" becomes "1", the form the
									// initial checkbox setup compares against.
									final boolean test = sender.setSELVEVIODeviceData(data, 1);
									if( test )
									{
										for( int i=0; i<portNoFin; i++ )
										{
											if( data.containsKey(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".2.3.3.1.2."+(i+1)) )
												device.getDeviceHashMapDataSNMP().put("swPortTrunkLACPStateActStatus."+(i+1), data.get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".2.3.3.1.2."+(i+1)).substring(1));
										}
									}
									// The result event is logged on the UI thread after the set;
									// test is final so that the inner Runnable can read it.
									if( !GuiDisplay.getDisplayInstance().isDisposed() )
										GuiDisplay.getDisplayInstance().syncExec(new Runnable()
										{
											public void run()
											{
												if( test )
													EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+" [Port trunk - aggregator: LACP State Activity]", false);
												else
													EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" [Port trunk - aggregator: LACP State Activity]", false);
											}
										});
								}
							}).start();
						}
					}
				});
			grp.setLayout(grpGl);
			
			// Events
			btApp.addSelectionListener(new SelectionAdapter()
			{
				// Builds four separate maps (priority, members, LACP flag, work ports) for the
				// selected group and sends them in that order. Each later set runs only if every
				// earlier one succeeded, and each success updates its cache entry.
				public void widgetSelected(SelectionEvent e)
				{
					String[] devId = new String[] { "1" };
					String[] devType = new String[] { "17" };
					if( device.getDeviceType()==DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX )
						devId[0] = "1";
					else if( device.getDeviceType()==DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD )
					{
						devId[0] = "64";
						devType[0] = "303";
					}
					else if( device.getDeviceType()==DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX )
						devId[0] = "3";
					else if( device.getDeviceType()==DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX )
						devId[0] = "2";
					
					HashMap<String,String> data1 = new HashMap<String,String>();
					HashMap<String,String> data2 = new HashMap<String,String>();
					HashMap<String,String> data3 = new HashMap<String,String>();
					HashMap<String,String> data4 = new HashMap<String,String>();
					
					// The priority text is prefixed with "i" and not checked here, so empty or
					// non-numeric input is passed straight to the sender.
					data1.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".2.3.1.0", "i"+txtPrio.getText());
					
					// Group number from the combo position; with nothing selected this is 0.
					int index = cbGroupId.getSelectionIndex()+1;
					
					String[] items = portTrunkList.getItems();
					if( items!=null && items.length>0 )
					{
						// Three 8-character bit strings, one per octet. Index 7 is the least
						// significant bit, so Port.01 sets octet1[7] and Port.08 sets octet1[0],
						// the mirror of the decoding above.
						char[] octet1 = new char[] { '0', '0', '0', '0', '0', '0', '0', '0' };
						char[] octet2 = new char[] { '0', '0', '0', '0', '0', '0', '0', '0' };
						char[] octet3 = new char[] { '0', '0', '0', '0', '0', '0', '0', '0' };
						for( String s : items )
						{
							// When the LACP box is checked, each trunk port's LACP state box is
							// also set to enabled, checked and "Active". This widget change
							// happens on the UI thread before anything is sent and is kept
							// whatever the result.
							if( s.equals("Port.01") )
							{ 
								octet1[7] = '1';
								if( btLacp.getSelection() )
								{
									btLacpState[0].setEnabled(true);
									btLacpState[0].setSelection(true);
									btLacpState[0].setText("Active");
								}
							}
							else if( s.equals("Port.02") ) 
							{ 
								octet1[6] = '1';
								if( btLacp.getSelection() )
								{
									btLacpState[1].setEnabled(true);
									btLacpState[1].setSelection(true);
									btLacpState[1].setText("Active");
								}
							}
							else if( s.equals("Port.03") ) 
							{ 
								octet1[5] = '1';
								if( btLacp.getSelection() )
								{
									btLacpState[2].setEnabled(true);
									btLacpState[2].setSelection(true);
									btLacpState[2].setText("Active");
								}
							}
							else if( s.equals("Port.04") ) 
							{ 
								octet1[4] = '1';
								if( btLacp.getSelection() )
								{
									btLacpState[3].setEnabled(true);
									btLacpState[3].setSelection(true);
									btLacpState[3].setText("Active");
								}
							}
							else if( s.equals("Port.05") ) 
							{ 
								octet1[3] = '1';
								if( btLacp.getSelection() )
								{
									btLacpState[4].setEnabled(true);
									btLacpState[4].setSelection(true);
									btLacpState[4].setText("Active");
								}
							}
							else if( s.equals("Port.06") ) 
							{ 
								octet1[2] = '1';
								if( btLacp.getSelection() )
								{
									btLacpState[5].setEnabled(true);
									btLacpState[5].setSelection(true);
									btLacpState[5].setText("Active");
								}
							}	
							else if( s.equals("Port.07") ) 
							{ 
								octet1[1] = '1';
								if( btLacp.getSelection() )
								{
									btLacpState[6].setEnabled(true);
									btLacpState[6].setSelection(true);
									btLacpState[6].setText("Active");
								}
							}
							else if( s.equals("Port.08") ) 
							{ 
								octet1[0] = '1';
								if( btLacp.getSelection() )
								{
									btLacpState[7].setEnabled(true);
									btLacpState[7].setSelection(true);
									btLacpState[7].setText("Active");
								}
							}
							else if( s.equals("Port.09") ) 
							{
								octet2[7] = '1';
								if( btLacp.getSelection() )
								{
									btLacpState[8].setEnabled(true);
									btLacpState[8].setSelection(true);
									btLacpState[8].setText("Active");
								}
							}
							else if( s.equals("Port.10") ) 
							{
								octet2[6] = '1';
								if( btLacp.getSelection() )
								{
									btLacpState[9].setEnabled(true);
									btLacpState[9].setSelection(true);
									btLacpState[9].setText("Active");
								}
							}
							else if( s.equals("Port.11") ) 
							{
								octet2[5] = '1';
								if( btLacp.getSelection() )
								{
									btLacpState[10].setEnabled(true);
									btLacpState[10].setSelection(true);
									btLacpState[10].setText("Active");
								}
							}
							else if( s.equals("Port.12") ) 
							{
								octet2[4] = '1';
								if( btLacp.getSelection() )
								{
									btLacpState[11].setEnabled(true);
									btLacpState[11].setSelection(true);
									btLacpState[11].setText("Active");
								}
							}
							else if( s.equals("Port.13") ) 
							{
								octet2[3] = '1';
								if( btLacp.getSelection() )
								{
									btLacpState[12].setEnabled(true);
									btLacpState[12].setSelection(true);
									btLacpState[12].setText("Active");
								}
							}
							else if( s.equals("Port.14") ) 
							{
								octet2[2] = '1';
								if( btLacp.getSelection() )
								{
									btLacpState[13].setEnabled(true);
									btLacpState[13].setSelection(true);
									btLacpState[13].setText("Active");
								}
							}
							else if( s.equals("Port.15") ) 
							{
								octet2[1] = '1';
								if( btLacp.getSelection() )
								{
									btLacpState[14].setEnabled(true);
									btLacpState[14].setSelection(true);
									btLacpState[14].setText("Active");
								}
							}
							else if( s.equals("Port.16") ) 
							{ 
								octet2[0] = '1';
								if( btLacp.getSelection() )
								{
									btLacpState[15].setEnabled(true);
									btLacpState[15].setSelection(true);
									btLacpState[15].setText("Active");
								}
							}
							else if( s.equals("Port.17") ) 
							{ 
								octet3[7] = '1';
								if( btLacp.getSelection() )
								{
									btLacpState[16].setEnabled(true);
									btLacpState[16].setSelection(true);
									btLacpState[16].setText("Active");
								}
							}
							else if( s.equals("Port.18") ) 
							{ 
								octet3[6] = '1';
								if( btLacp.getSelection() )
								{
									btLacpState[17].setEnabled(true);
									btLacpState[17].setSelection(true);
									btLacpState[17].setText("Active");
								}
							}
							else if( s.equals("Port.19") ) 
							{ 
								octet3[5] = '1';
								if( btLacp.getSelection() )
								{
									btLacpState[18].setEnabled(true);
									btLacpState[18].setSelection(true);
									btLacpState[18].setText("Active");
								}
							}
							else if( s.equals("Port.20") ) 
							{ 
								octet3[4] = '1';
								if( btLacp.getSelection() )
								{
									btLacpState[19].setEnabled(true);
									btLacpState[19].setSelection(true);
									btLacpState[19].setText("Active");
								}
							}
							else if( s.equals("Port.21") ) 
							{ 
								octet3[3] = '1';
								if( btLacp.getSelection() )
								{
									btLacpState[20].setEnabled(true);
									btLacpState[20].setSelection(true);
									btLacpState[20].setText("Active");
								}
							}
							else if( s.equals("Port.22") ) 
							{ 
								octet3[2] = '1';
								if( btLacp.getSelection() )
								{
									btLacpState[21].setEnabled(true);
									btLacpState[21].setSelection(true);
									btLacpState[21].setText("Active");
								}
							}
							else if( s.equals("Port.23") ) 
							{ 
								octet3[1] = '1';
								if( btLacp.getSelection() )
								{
									btLacpState[22].setEnabled(true);
									btLacpState[22].setSelection(true);
									btLacpState[22].setText("Active");
								}
							}
							else if( s.equals("Port.24") ) 
							{ 
								octet3[0] = '1';
								if( btLacp.getSelection() )
								{
									btLacpState[23].setEnabled(true);
									btLacpState[23].setSelection(true);
									btLacpState[23].setText("Active");
								}
							}
						}
						
						try
						{
							// Worked example: with Port.01 and Port.10 in the trunk list, octet1
							// "00000001" is 1, giving "1"; octet2 "00000010" is 2, giving "2"; and
							// octet3 gives "0".
							String x1 = Integer.toHexString(Integer.parseInt(String.copyValueOf(octet1), 2));
							String x2 = Integer.toHexString(Integer.parseInt(String.copyValueOf(octet2), 2));
							String x3 = Integer.toHexString(Integer.parseInt(String.copyValueOf(octet3), 2));
							// Pads to two hex digits, so the example becomes "01", "02", "00" and
							// the value sent is "h01:02:00".
							x1 = (x1.length()==1? ("0"+x1) : x1)+"";
							x2 = (x2.length()==1? ("0"+x2) : x2)+"";
							x3 = (x3.length()==1? ("0"+x3) : x3)+"";
							data2.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".2.3.2.1.3."+index, "h"+x1+":"+x2+":"+x3);
						}
						catch( Exception ex )
						{
							// Fallback to an empty member mask if the conversion throws.
							data2.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".2.3.2.1.3."+index, "h00:00:00");
						}
					}
					else
					{
						// An empty trunk list writes an all-zero mask, which removes every member
						// from the group.
						data2.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".2.3.2.1.3."+index, "h00:00:00");
					}
					
					// LACP is sent as "i1" when checked and "i2" otherwise, matching the "1" test
					// used when loading.
					data3.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".2.3.2.1.4."+index, "i"+(btLacp.getSelection()? "1" : "2"));
					// Sends the work-ports text, which the add and remove handlers keep at the
					// trunk list's item count.
					data4.put(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".2.3.2.1.5."+index, "i"+(txtWorkPorts.getText()));

					// Background thread for the chained sets; the maps and index were all filled
					// on the UI thread before it starts.
					new Thread(new Runnable()
					{
						public void run()
						{
							if( !GuiDisplay.getDisplayInstance().isDisposed() )
								GuiDisplay.getDisplayInstance().syncExec(new Runnable()
								{
									public void run()
									{
										EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36")+" [Port trunk - aggregator]", false);
									}
								});
							DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
							// The priority set goes first. Its failure leaves test false, which
							// skips the member, LACP and work-port sets below.
							boolean test = sender.setSELVEVIODeviceData(data1, 1);
							// The cached value drops the leading type character, for example "i5"
							// is stored as "5".
							if( test && data1.containsKey(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".2.3.1.0") )
								device.getDeviceHashMapDataSNMP().put("swPortTrunkSysPri.0", data1.get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".2.3.1.0").substring(1));
							if( test )
							{
								test = sender.setSELVEVIODeviceData(data2, 1);
								// Caches the mask, for example "01:02:00", in the same colon form
								// the decoder splits.
								if( test && data2.containsKey(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".2.3.2.1.3."+index) )
									device.getDeviceHashMapDataSNMP().put("swPortTrunkAggregatorMemberPorts."+index, data2.get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".2.3.2.1.3."+index).substring(1));
							}
							if( test )
							{
								test = sender.setSELVEVIODeviceData(data3, 1);
								if( test && data3.containsKey(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".2.3.2.1.4."+index) )
									device.getDeviceHashMapDataSNMP().put("swPortTrunkAggregatorLACPStatus."+index, data3.get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".2.3.2.1.4."+index).substring(1));
							}
							if( test )
							{
								test = sender.setSELVEVIODeviceData(data4, 1);
								if( test && data4.containsKey(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".2.3.2.1.5."+index) )
									device.getDeviceHashMapDataSNMP().put("swPortTrunkAggregatorWorkPorts."+index, data4.get(".1.3.6.1.4.1.3181."+devType[0]+".1."+devId[0]+".2.3.2.1.5."+index).substring(1));
							}
							// Final copy so that the UI-thread Runnable can report the outcome of
							// the last set attempted.
							final boolean testFin = test;
							if( !GuiDisplay.getDisplayInstance().isDisposed() )
								GuiDisplay.getDisplayInstance().syncExec(new Runnable()
								{
									public void run()
									{
										if( testFin )
											EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+" [Port trunk - aggregator]", false);
										else
											EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt41")+" [Port trunk - aggregator]", false);
									}
								});
						}
					}).start();
				}
			});
			
			// Moves selected free ports into the trunk list, but only if the group stays within
			// four ports and each moved port has the same port settings as a reference port.
			btAdd.addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent e)
				{
					String[] selection = null;
					selection = portList.getSelection();
					if( selection!=null && selection.length>0 )
					{
						// Worked limit: with 3 ports already in the trunk and 2 selected, 3+2=5
						// exceeds 4 and the error box is shown instead.
						if( portTrunkList.getItemCount()+selection.length<=4 )
						{
							// The reference settings first come from a port-management entry whose
							// name equals the group name, scanning entries 1 to 18.
							String currentGroupName = cbGroupId.getText();
							boolean foundedGroup = false;
							// Check current group
							String status = "x";
							String neg = "x";
							String speed = "x";
							String duplex = "x";
							String flowCtrl = "x";
							String sec = "x";
							// Any field whose key is missing keeps the marker "x", which later
							// blocks the move.
							for( int i=1; i<=18; i++ )
							{
								if( device.getDeviceHashMapDataSNMP().containsKey("swPortMgtPortName."+i) 
										&& device.getDeviceHashMapDataSNMP().get("swPortMgtPortName."+i).equals(currentGroupName) )
								{
									status = device.getDeviceHashMapDataSNMP().containsKey("swPortMgtPortStatus."+i)? device.getDeviceHashMapDataSNMP().get("swPortMgtPortStatus."+i) : "x";
									neg = device.getDeviceHashMapDataSNMP().containsKey("swPortMgtNegotiation."+i)? device.getDeviceHashMapDataSNMP().get("swPortMgtNegotiation."+i) : "x";
									speed = device.getDeviceHashMapDataSNMP().containsKey("swPortMgtSpeed."+i)? device.getDeviceHashMapDataSNMP().get("swPortMgtSpeed."+i) : "x";
									duplex = device.getDeviceHashMapDataSNMP().containsKey("swPortMgtDuplex."+i)? device.getDeviceHashMapDataSNMP().get("swPortMgtDuplex."+i) : "x";
									flowCtrl = device.getDeviceHashMapDataSNMP().containsKey("swPortMgtFlowControl."+i)? device.getDeviceHashMapDataSNMP().get("swPortMgtFlowControl."+i) : "x";
									sec = device.getDeviceHashMapDataSNMP().containsKey("swPortMgtSecurity."+i)? device.getDeviceHashMapDataSNMP().get("swPortMgtSecurity."+i) : "x";
									foundedGroup = true;
									break;
								}
							}
							
							// Check other groups (1st item in Trunk list)
							if( !foundedGroup )
							{
								// Without a name match, the reference is the trunk list's first
								// port, or the first selected port when the trunk list is empty.
								String compareWith = selection[0];
								if( portTrunkList.getItems()!=null && portTrunkList.getItems().length>0 )
									compareWith = portTrunkList.getItem(0);
								
								for( int i=1; i<=18; i++ )
								{
									if( device.getDeviceHashMapDataSNMP().containsKey("swPortMgtPortName."+i) 
										&& device.getDeviceHashMapDataSNMP().get("swPortMgtPortName."+i).equals(compareWith) )
									{
										status = device.getDeviceHashMapDataSNMP().containsKey("swPortMgtPortStatus."+i)? device.getDeviceHashMapDataSNMP().get("swPortMgtPortStatus."+i) : "x";
										neg = device.getDeviceHashMapDataSNMP().containsKey("swPortMgtNegotiation."+i)? device.getDeviceHashMapDataSNMP().get("swPortMgtNegotiation."+i) : "x";
										speed = device.getDeviceHashMapDataSNMP().containsKey("swPortMgtSpeed."+i)? device.getDeviceHashMapDataSNMP().get("swPortMgtSpeed."+i) : "x";
										duplex = device.getDeviceHashMapDataSNMP().containsKey("swPortMgtDuplex."+i)? device.getDeviceHashMapDataSNMP().get("swPortMgtDuplex."+i) : "x";
										flowCtrl = device.getDeviceHashMapDataSNMP().containsKey("swPortMgtFlowControl."+i)? device.getDeviceHashMapDataSNMP().get("swPortMgtFlowControl."+i) : "x";
										sec = device.getDeviceHashMapDataSNMP().containsKey("swPortMgtSecurity."+i)? device.getDeviceHashMapDataSNMP().get("swPortMgtSecurity."+i) : "x";
										foundedGroup = true;
										break;
									}
								}
							}
							
							// The move happens only if a reference was found and all six of its
							// values exist. Otherwise the handler returns with no message and no
							// change.
							if( foundedGroup 
									&& !status.equals("x") 
									&& !neg.equals("x") 
									&& !speed.equals("x") 
									&& !duplex.equals("x") 
									&& !flowCtrl.equals("x") 
									&& !sec.equals("x") )
							{
								// Check if all ports have same state and can be ported together
								boolean portTest = true;
								// Every selected port must match all six reference values. A
								// selected port with no matching name entry is not compared and
								// does not block the move.
								for( String s : selection )
								{
									for( int i=1; i<=18; i++ )
									{
										if( device.getDeviceHashMapDataSNMP().containsKey("swPortMgtPortName."+i) 
											&& device.getDeviceHashMapDataSNMP().get("swPortMgtPortName."+i).equals(s) )
										{
											String statusX = device.getDeviceHashMapDataSNMP().containsKey("swPortMgtPortStatus."+i)? device.getDeviceHashMapDataSNMP().get("swPortMgtPortStatus."+i) : "x";
											String negX = device.getDeviceHashMapDataSNMP().containsKey("swPortMgtNegotiation."+i)? device.getDeviceHashMapDataSNMP().get("swPortMgtNegotiation."+i) : "x";
											String speedX = device.getDeviceHashMapDataSNMP().containsKey("swPortMgtSpeed."+i)? device.getDeviceHashMapDataSNMP().get("swPortMgtSpeed."+i) : "x";
											String duplexX = device.getDeviceHashMapDataSNMP().containsKey("swPortMgtDuplex."+i)? device.getDeviceHashMapDataSNMP().get("swPortMgtDuplex."+i) : "x";
											String flowCtrlX = device.getDeviceHashMapDataSNMP().containsKey("swPortMgtFlowControl."+i)? device.getDeviceHashMapDataSNMP().get("swPortMgtFlowControl."+i) : "x";
											String secX = device.getDeviceHashMapDataSNMP().containsKey("swPortMgtSecurity."+i)? device.getDeviceHashMapDataSNMP().get("swPortMgtSecurity."+i) : "x";
											if( !status.equals(statusX)
												|| !neg.equals(negX)
												|| !speed.equals(speedX)
												|| !duplex.equals(duplexX)
												|| !flowCtrl.equals(flowCtrlX)
												|| !sec.equals(secX) )
											{
												portTest = false;
											}
											// Stops at the first entry with this name, so a
											// duplicate name later in the table is never compared.
											break;
										}
									}
									if( !portTest )
										break;
								}
								
								if( portTest )
								{
									// Moved ports are appended at the end of the trunk list, not
									// sorted.
									for( String s : selection )
									{
										portList.remove(s);
										portTrunkList.add(s);
									}
									// The work-ports field follows the member count after each
									// successful add.
									txtWorkPorts.setText(portTrunkList.getItemCount()+"");
								}
								else
								{
									// Shown when any selected port differs from the reference in
									// status, negotiation, speed, duplex, flow control or
									// security.
									MessageBox mb = new MessageBox(sh, SWT.ICON_ERROR);
									mb.setText("Error");
									mb.setMessage("The settings of ports in the same LACP Trunking Group must be the same!");
									mb.open();
								}
							}
						}
						else
						{
							// Shown when the trunk group would exceed four ports.
							MessageBox mb = new MessageBox(sh, SWT.ICON_ERROR);
							mb.setText(al.bundle.getString("global.error"));
							mb.setMessage(al.bundle.getString("info.txt567"));
							mb.open();
						}
					}
				}
			});
			
			btRemove.addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent e)
				{
					// Removed ports are appended to the end of the free list, so its port order
					// can differ from the original.
					String[] selection = null;
					selection = portTrunkList.getSelection();
					if( selection!=null && selection.length>0 )
					{
						for( String s : selection )
						{
							portTrunkList.remove(s);		
							portList.add(s);
						}
						txtWorkPorts.setText(portTrunkList.getItemCount()+"");
					}
					// An empty trunk clears the LACP flag, keeping the rule enforced below that
					// LACP needs at least one member; this runs even when nothing was selected.
					if( portTrunkList.getItemCount()==0 )
						btLacp.setSelection(false);
				}
			});
			
			btLacp.addSelectionListener(new SelectionAdapter()
			{
				public void widgetSelected(SelectionEvent e)
				{
					// Only checking is guarded: turning LACP on with an empty trunk list is undone
					// at once and a warning is shown. Unchecking is always allowed.
					if( btLacp.getSelection() )
					{
						if( portTrunkList.getItemCount()==0 )
						{
							btLacp.setSelection(false);
							MessageBox mb = new MessageBox(sh, SWT.ICON_WARNING);
							mb.setText(al.bundle.getString("global.error"));
							mb.setMessage(al.bundle.getString("info.txt568"));
							mb.open();
						}
					}
				}
			});

			// The close group spans both shell columns under the two settings groups.
			shGd = new GridData();
			shGd.horizontalSpan = 2;
			shGd.grabExcessHorizontalSpace = true;
			shGd.horizontalAlignment = GridData.FILL;
			grp = new Group(sh, SWT.NONE);
			grp.setLayoutData(shGd);	
				grpGl = new GridLayout();
				grpGl.numColumns = 1;
				grpGl.makeColumnsEqualWidth = true;
				grpGl.marginHeight = 5;
				grpGl.marginWidth = 5;
				grp.setLayout(grpGl);
					grpGd = new GridData();
					grpGd.grabExcessHorizontalSpace = true;
					grpGd.horizontalAlignment = GridData.FILL;
					final Button btClose = new Button(grp, SWT.PUSH);			
					btClose.setText(al.bundle.getString("global.buttonClose"));
					btClose.setLayoutData(grpGd);
						
				// Events
				btClose.addSelectionListener(new SelectionAdapter()
				{
					public void widgetSelected(SelectionEvent e)
					{
						// devicePoolData is called on the device before the shell is closed;
						// closing the window by other means skips this call.
						device.devicePoolData();
						sh.close();
					}
				});
				
		// The shell layout is set last, then pack sizes the dialog to fit all the groups built
		// above.
		sh.setLayout(shGl);
		sh.pack();
		sh.open();	
		
		// Local modal event loop: dispatches UI events, which includes the syncExec calls from the
		// worker threads, until the shell is disposed, so the method does not return while the
		// dialog is open.
		while( !sh.isDisposed() )
		{
			if( !GuiDisplay.getDisplayInstance().readAndDispatch() )
				GuiDisplay.getDisplayInstance().sleep();
		}
	}
}
