/*
 * Builds a modal SWT dialog that shows and edits a device's PIM multicast settings over SNMP.
 * Initial values come from the device's cached OID-to-value map, and changes are written with
 * DeviceGetSetDataSNMP. The dialog has four groups: three global checkboxes that Apply sends
 * together, one row per VLAN interface with its own Set button, a static RP table, and an RP
 * candidate table, each table with Create and Delete and the candidate table with a priority-only
 * Set. Table rows are keyed by the index suffix of cached OIDs, which is stored on each TableItem
 * under "IDX" and reused to build that row's OIDs for later edits. Successful writes update the
 * same cache, so later checks in this dialog see them, and new entries follow create, set columns,
 * activate, with a destroy if a later step fails.
 */
package com.selvevio.device.scalance.config;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.scalance.ScalanceHelper;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.gui.MsgBox;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.net.util.SubnetUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Holds no fields; every widget and value lives in locals of displayConfigWindow that the
 * anonymous listeners capture.
 */
public class ScalancePimConfig {

	/**
	 * Needs a non-null parentShell and device, both dereferenced before any widget exists.
	 * Listeners read the device's cached SNMP map at click time rather than at build time, so they
	 * see values written by other listeners in the same dialog. The call returns only after the
	 * dialog is disposed.
	 */
	public void displayConfigWindow(Shell parentShell, DeviceObject device) {
		// The application singleton supplies IPv4 validation and the resource bundle strings used
		// in event messages and button labels.
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		final Shell sh = new Shell(parentShell,
				SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
		sh.setText("Protocol Independent Multicast - "
				+ device.getDeviceAddress());
		// The dialog reuses the parent window's icon.
		sh.setImage(parentShell.getImage());
		
		// Set layouts
		GridLayout shGl = new GridLayout(1, false);
		// The global group uses two columns, a label followed by its checkbox, for each of the
		// three settings below.
		GridLayout grpGl = new GridLayout(2, false);
		grpGl.horizontalSpacing = 10;
		
		Group grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		grp.setLayout(grpGl);
		grp.setText("PIM");
		
		// Each global checkbox stores its OID as widget data under "OID"; Apply reads the key back
		// from the widget rather than from these locals.
		String snMspsPimIpStatusOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.76.1.1.14.0";
		Label label = new Label(grp, SWT.NONE);
		label.setText("PIM Routing");
		final Button snMspsPimIpStatusBt = new Button(grp, SWT.CHECK);
		// Checked only when the cached value is exactly "1"; a missing key yields "-" and leaves
		// the box unchecked.
		snMspsPimIpStatusBt.setSelection(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsPimIpStatusOid, "-").equals("1"));
		snMspsPimIpStatusBt.setData("OID", snMspsPimIpStatusOid);
    	snMspsPimIpStatusBt.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false, 1, 1));
    	
    	String snMspsPimStaticRpEnabledOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.76.1.1.13.0";
		label = new Label(grp, SWT.NONE);
		label.setText("Static Rendezvous Point (RP)");
		final Button snMspsPimStaticRpEnabledBt = new Button(grp, SWT.CHECK);
		snMspsPimStaticRpEnabledBt.setSelection(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsPimStaticRpEnabledOid, "-").equals("1"));
		snMspsPimStaticRpEnabledBt.setData("OID", snMspsPimStaticRpEnabledOid);
    	snMspsPimStaticRpEnabledBt.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false, 1, 1));

    	String snMspsPimIpBidirPIMStatusOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.76.1.1.24.0";
    	// Interface-name column prefix, completed with an interface index both for the
    	// per-interface rows and for the RP candidate combo further down.
    	String snMspsIfIpInterfaceNameOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.34.5.1.7.";
		label = new Label(grp, SWT.NONE);
		label.setText("Bidirectional Multicast");
		final Button snMspsPimIpBidirPIMStatusBt = new Button(grp, SWT.CHECK);
		snMspsPimIpBidirPIMStatusBt.setSelection(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsPimIpBidirPIMStatusOid, "-").equals("1"));
		snMspsPimIpBidirPIMStatusBt.setData("OID", snMspsPimIpBidirPIMStatusOid);
    	snMspsPimIpBidirPIMStatusBt.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false, 1, 1));
		
		// Seven columns: interface name, PIM check, BSR candidate check, BSR value, DR priority,
		// border check and the Set button, matching the seven header labels below.
		grpGl = new GridLayout(7, false);
		grpGl.horizontalSpacing = 10;
		
		grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		grp.setLayout(grpGl);
		grp.setText("PIM");
		
		// The empty seventh header keeps the header row aligned with the column that holds each
		// row's Set button.
		for(String string : new String[] {"Interface", "PIM", "Bootstrap Router (BSR) Candidate", "BSR Candidate Value",
				"Designated Router (DR) Priority", "BSR Border", ""})
		{
			label = new Label(grp, SWT.NONE);
	    	label.setText(string);
		}
		
		// The separator spans all seven columns, so the first interface row starts on a fresh grid
		// row.
		label = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
    	label.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false, 7, 1));
		
		String ifTypeOid = ".1.3.6.1.2.1.2.2.1.3.";
		String snMspsPimStdInterfaceStatusOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.76.1.6.1.1.8.";
		String snMspsPimStdInterfaceCBSRPreferenceOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.76.1.6.1.1.10.";
		String snMspsPimInterfaceDRPriorityOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.76.1.2.1.1.4.";
		String snMspsPimInterfaceBorderBitOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.76.1.2.1.1.12.";
		
		// Integer indexes found under the interface type column; the same list is walked again
		// later to fill the RP candidate combo.
		ArrayList<Integer> idxs = ScalanceHelper.findTableIntIndexes(device, ifTypeOid);
		
		for(int idx : idxs)
		{
			String snMspsIfMainTypeVal = device.getDeviceHashMapDataSNMP().getOrDefault(ifTypeOid+idx, "-");
			// Only interfaces whose cached type is "136" get a row; other types, and any index
			// without a cached type ("-"), are skipped.
			if(snMspsIfMainTypeVal.equals("136")) // VLan(136)
			{
				label = new Label(grp, SWT.NONE);
				label.setText(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsIfIpInterfaceNameOid+idx, "-"));
				
				final Button pimBt = new Button(grp, SWT.CHECK);
				// PIM is shown on only when the interface's status entry, keyed by the interface
				// index plus ".1", is cached as "1".
				pimBt.setSelection(
						device.getDeviceHashMapDataSNMP().containsKey(snMspsPimStdInterfaceStatusOid+idx+".1") &&
						device.getDeviceHashMapDataSNMP().getOrDefault(snMspsPimStdInterfaceStatusOid+idx+".1", "-").equals("1"));
				
				final Button snMspsPimStdInterfaceCBSRPreferenceBt = new Button(grp, SWT.CHECK);
				// A cached BSR preference of "-1" means the interface is not a candidate, the same
				// value Set sends when the box is unchecked. The get call is reached only after
				// containsKey succeeds.
				snMspsPimStdInterfaceCBSRPreferenceBt.setSelection(
						device.getDeviceHashMapDataSNMP().containsKey(snMspsPimStdInterfaceCBSRPreferenceOid+idx+".1") &&	
						!device.getDeviceHashMapDataSNMP().get(snMspsPimStdInterfaceCBSRPreferenceOid+idx+".1").equals("-1"));
				// The candidate box, DR priority and border bit are usable only while PIM is
				// checked; the PIM checkbox listener below keeps them in step when it is toggled.
				snMspsPimStdInterfaceCBSRPreferenceBt.setEnabled(pimBt.getSelection());
				
				GridData gd = new GridData();
				gd.widthHint = 50;
				final Text snMspsPimStdInterfaceCBSRPreferenceTxt = new Text(grp, SWT.BORDER);
				snMspsPimStdInterfaceCBSRPreferenceTxt.setLayoutData(gd);
				// Shows the cached preference, or "0" when the key is absent or holds "-1". For
				// example, "-1" is shown as "0" and "128" stays "128".
				snMspsPimStdInterfaceCBSRPreferenceTxt.setText(
						device.getDeviceHashMapDataSNMP().containsKey(snMspsPimStdInterfaceCBSRPreferenceOid+idx+".1") ?
							(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsPimStdInterfaceCBSRPreferenceOid+idx+".1", "0").equals("-1") ?
									"0" :
									device.getDeviceHashMapDataSNMP().getOrDefault(snMspsPimStdInterfaceCBSRPreferenceOid+idx+".1", "0")
		    				) :
	    					"0");
				snMspsPimStdInterfaceCBSRPreferenceTxt.setEnabled(snMspsPimStdInterfaceCBSRPreferenceBt.getSelection());
				
				gd = new GridData();
				gd.widthHint = 50;
				final Text snMspsPimInterfaceDRPriorityTxt = new Text(grp, SWT.BORDER);
				snMspsPimInterfaceDRPriorityTxt.setLayoutData(gd);
				// DR priority defaults to "1" when not cached, the lowest value Set accepts.
				snMspsPimInterfaceDRPriorityTxt.setText(
						device.getDeviceHashMapDataSNMP().containsKey(snMspsPimInterfaceDRPriorityOid+idx+".1") ?
								device.getDeviceHashMapDataSNMP().getOrDefault(snMspsPimInterfaceDRPriorityOid+idx+".1", "1") :
								"1");
				snMspsPimInterfaceDRPriorityTxt.setEnabled(pimBt.getSelection());
				
				final Button snMspsPimInterfaceBorderBitBt = new Button(grp, SWT.CHECK);
				// The border bit is checked only for a cached "1"; a missing key gives false.
				snMspsPimInterfaceBorderBitBt.setSelection(
						device.getDeviceHashMapDataSNMP().containsKey(snMspsPimInterfaceBorderBitOid+idx+".1") ?
								device.getDeviceHashMapDataSNMP().getOrDefault(snMspsPimInterfaceBorderBitOid+idx+".1", "-").equals("1") :
								false);
				snMspsPimInterfaceBorderBitBt.setEnabled(pimBt.getSelection());
				
				// Each interface row gets its own Set button whose listener captures that row's
				// controls and idx, so rows are applied independently of one another.
				Button setBt = new Button(grp, SWT.PUSH);
				setBt.setText("Set");
				setBt.addSelectionListener(new SelectionAdapter() {
	            	public void widgetSelected(SelectionEvent e) {
	                    new Thread(new Runnable() {
    						public void run() {
    							// A checked PIM box validates, then updates or creates the
    							// interface entry; an unchecked one removes the entry if the cache
    							// shows it active.
    							if(pimBt.getSelection())
    							{
    								// The BSR value is validated only when its field is enabled,
    								// that is when the candidate box is checked. Accepted range is
    								// 0 to 255 inclusive, so "256" or "abc" stops the click with
    								// an error and nothing is sent.
    								if(snMspsPimStdInterfaceCBSRPreferenceTxt.isEnabled())
    								{
			    						try {
											int val = Integer.parseInt(snMspsPimStdInterfaceCBSRPreferenceTxt.getText());
											if(val < 0 || val > 255)
											{
												MsgBox.displayBox(parentShell, SWT.ICON_ERROR | SWT.OK, "Protocol Independent Multicast" , "BSR Candidate Value: value must be in between 0 and 255.");
												// Returning from run ends the whole Set action
												// before any request is built.
												return;
											}
										} catch (Exception e) {
											MsgBox.displayBox(parentShell, SWT.ICON_ERROR | SWT.OK, "Protocol Independent Multicast" , "BSR Candidate Value: value must be in between 0 and 255.");
											return;
										}
    								}
		    						// DR priority is parsed as long because its upper bound
		    						// 4294967295 exceeds int. For example, "4294967296" and "0"
		    						// both fail the range test.
		    						if(snMspsPimInterfaceDRPriorityTxt.isEnabled())
    								{
			    						try {
											long val = Long.parseLong(snMspsPimInterfaceDRPriorityTxt.getText());
											if(val < 1 || val > 4294967295L)
											{
												MsgBox.displayBox(parentShell, SWT.ICON_ERROR | SWT.OK, "Protocol Independent Multicast" , "Designated Router (DR) Priority: value must be in between 1 and 4294967295.");
												return;
											}
										} catch (Exception e) {
											MsgBox.displayBox(parentShell, SWT.ICON_ERROR | SWT.OK, "Protocol Independent Multicast" , "Designated Router (DR) Priority: value must be in between 1 and 4294967295.");
											return;
										}
    								}
			    					// Whether the entry exists is taken from the cache, not read
			    					// from the device; an entry absent from the cache or not
			    					// cached as "1" is created first.
			    					boolean wasAlreadyCreated = device.getDeviceHashMapDataSNMP().containsKey(snMspsPimStdInterfaceStatusOid+idx+".1") &&
		    								device.getDeviceHashMapDataSNMP().getOrDefault(snMspsPimStdInterfaceStatusOid+idx+".1", "-").equals("1");
			    					
					    			DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
									HashMap<String, String> data = new HashMap<String, String>();
									// test carries success down the chain: each later request runs
									// only if every earlier one returned true.
									boolean test = true;
									boolean created = false;
									
									if(!wasAlreadyCreated) {
										// Each setSELVEVIODeviceData call receives a map of OID to
										// prefixed value; the map is cleared between steps so each
										// request carries only that step's OIDs.
										data.put(snMspsPimStdInterfaceStatusOid+idx+".1", "i5"); // Create
										test = sender.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
										// created is true only when this click made the entry, so
										// the cleanup below never destroys an entry the cache
										// already showed as active.
										created = test;
									}
									if(test) {
										data.clear();
										// BSR preference and border bit go in one request. An
										// unchecked candidate box sends "-1", which the loading
										// code maps back to an unchecked box and a "0" field.
										data.put(snMspsPimStdInterfaceCBSRPreferenceOid+idx+".1", "i"+(snMspsPimStdInterfaceCBSRPreferenceBt.getSelection()? snMspsPimStdInterfaceCBSRPreferenceTxt.getText() : "-1"));
										data.put(snMspsPimInterfaceBorderBitOid+idx+".1", "i"+(snMspsPimInterfaceBorderBitBt.getSelection()? "1" : "0"));
										test = sender.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
									}
									if(test) {
										data.clear();
										// DR priority is sent alone, with a "u" prefix instead of
										// the "i" used for the other values.
										data.put(snMspsPimInterfaceDRPriorityOid+idx+".1", "u"+snMspsPimInterfaceDRPriorityTxt.getText());
										test = sender.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
									}
									// Activation is sent only for an entry created in this click;
									// an entry that was already active is just updated.
									if(test && !wasAlreadyCreated) {
										data.clear();
										data.put(snMspsPimStdInterfaceStatusOid+idx+".1", "i1"); // Active
										test = sender.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
									}
									// If any step failed after a successful create, the half-built
									// entry is destroyed and the result of that destroy is
									// ignored; the cache is left unchanged.
									if(!test && created) {
										data.clear();
										data.put(snMspsPimStdInterfaceStatusOid+idx+".1", "i6"); // Destroy
										sender.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
									} else if(test) {
										// On success the cache receives the values as sent,
										// without their prefix, so a second Set or a reopened
										// dialog treats the entry as existing and shows these
										// values.
										device.getDeviceHashMapDataSNMP().put(snMspsPimStdInterfaceStatusOid+idx+".1", "1");
										device.getDeviceHashMapDataSNMP().put(snMspsPimStdInterfaceCBSRPreferenceOid+idx+".1", snMspsPimStdInterfaceCBSRPreferenceBt.getSelection()? snMspsPimStdInterfaceCBSRPreferenceTxt.getText() : "-1");
										device.getDeviceHashMapDataSNMP().put(snMspsPimInterfaceDRPriorityOid+idx+".1", snMspsPimInterfaceDRPriorityTxt.getText());
										device.getDeviceHashMapDataSNMP().put(snMspsPimInterfaceBorderBitOid+idx+".1", snMspsPimInterfaceBorderBitBt.getSelection()? "1" : "0");
									}
			    					// A final copy is needed because test is reassigned and the
			    					// runnable below captures it.
			    					final boolean testFin = test;
				        			// UI work is passed through syncExec and skipped once the
				        			// display is disposed, since event logging and message boxes
				        			// need a live display.
				        			if (!GuiDisplay.getDisplayInstance().isDisposed())
				        			{
					        			GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
					    					public void run() {
					    						if (testFin)
							        			{
							        				// Success and failure are logged as device events
							        				// with different numeric codes; only failure also
							        				// shows a message box on the active shell.
							        				EventManager.getEventManager().deviceEvent(device, 
							        						8, al.bundle.getString("msg.txt37")+" "+
							        								al.bundle.getString("msg.txt40")+" [PIM Interface]", false);
							        			}
							        			else
							        			{
							        				EventManager.getEventManager().deviceEvent(device, 
							        						9, al.bundle.getString("msg.txt37")+" "+
							        								al.bundle.getString("msg.txt41")+" [PIM Interface]", false);
							        				MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(),
							        						SWT.ICON_ERROR | SWT.OK, "PIM"+device.getDeviceAddress(), "Changes not applied");
							        			}
					    					}
					        			});
				        			}
    							}
    							else
    							{
    								// With PIM unchecked, a destroy is sent only if the cache
    								// shows the entry active; otherwise the click sends nothing
    								// and shows nothing.
    								boolean wasCreated = device.getDeviceHashMapDataSNMP().containsKey(snMspsPimStdInterfaceStatusOid+idx+".1") &&
		    								device.getDeviceHashMapDataSNMP().getOrDefault(snMspsPimStdInterfaceStatusOid+idx+".1", "-").equals("1");
    								if(wasCreated) {
						    			HashMap<String, String> data = new HashMap<String, String>();
										data.put(snMspsPimStdInterfaceStatusOid+idx+".1", "i6"); // Destroy
										DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
				    					boolean test = sender.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
				    					if(test) {
				    						// All four cached columns for this interface are
				    						// dropped, so a later Set creates a fresh entry and a
				    						// reopened dialog shows defaults: candidate off, value
				    						// "0", priority "1", border off.
				    						device.getDeviceHashMapDataSNMP().remove(snMspsPimStdInterfaceStatusOid+idx+".1");
				    						device.getDeviceHashMapDataSNMP().remove(snMspsPimStdInterfaceCBSRPreferenceOid+idx+".1");
				    						device.getDeviceHashMapDataSNMP().remove(snMspsPimInterfaceDRPriorityOid+idx+".1");
				    						device.getDeviceHashMapDataSNMP().remove(snMspsPimInterfaceBorderBitOid+idx+".1");
				    					}
				    					final boolean testFin = test;
					        			if (!GuiDisplay.getDisplayInstance().isDisposed())
					        			{
						        			GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
						    					public void run() {
						    						if (testFin)
								        			{
								        				EventManager.getEventManager().deviceEvent(device, 
								        						8, al.bundle.getString("msg.txt37")+" "+
								        								al.bundle.getString("msg.txt40")+" [PIM Interface]", false);
								        			}
								        			else
								        			{
								        				EventManager.getEventManager().deviceEvent(device, 
								        						9, al.bundle.getString("msg.txt37")+" "+
								        								al.bundle.getString("msg.txt41")+" [PIM Interface]", false);
								        				MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(),
								        						SWT.ICON_ERROR | SWT.OK, "PIM"+device.getDeviceAddress(), "Changes not applied");
								        			}
						    					}
						        			});
					        			}
    								}
    							}
    						}
    	                }).run();
	                }
				});
				// Toggling the candidate box only toggles its value field; the PIM state is
				// handled by the PIM listener.
				snMspsPimStdInterfaceCBSRPreferenceBt.addSelectionListener(new SelectionAdapter() {
	            	public void widgetSelected(SelectionEvent e) {
	            		snMspsPimStdInterfaceCBSRPreferenceTxt.setEnabled(snMspsPimStdInterfaceCBSRPreferenceBt.getSelection());
	            	}
				});
				// Turning PIM off disables every dependent control. Turning it on restores the
				// value field only if the candidate box is still checked.
				pimBt.addSelectionListener(new SelectionAdapter() {
	            	public void widgetSelected(SelectionEvent e) {
	            		snMspsPimStdInterfaceCBSRPreferenceBt.setEnabled(pimBt.getSelection());
	            		snMspsPimStdInterfaceCBSRPreferenceTxt.setEnabled(pimBt.getSelection()&&snMspsPimStdInterfaceCBSRPreferenceBt.getSelection());
	            		snMspsPimInterfaceDRPriorityTxt.setEnabled(pimBt.getSelection());
	            		snMspsPimInterfaceBorderBitBt.setEnabled(pimBt.getSelection());
	            	}
				});
			}
		}
		
		// Four columns: the table spans all four, then come the four headings, then group address,
		// mask, RP address and the bidirectional checkbox.
		grpGl = new GridLayout(4, false);
		grpGl.horizontalSpacing = 10;
		grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		grp.setLayout(grpGl);
		grp.setText("RP Static");
		
		GridData gd;
		gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false, 4, 1);
		gd.heightHint = 150;
		// SINGLE selection means getSelectionIndex names the only selected row, which the
		// selection and delete handlers rely on.
		final Table tableRPStatic = new Table(grp, SWT.BORDER | SWT.FULL_SELECTION | SWT.SINGLE);
		tableRPStatic.setHeaderVisible(true);
		tableRPStatic.setLinesVisible(true);
		tableRPStatic.setLayoutData(gd);
    	
		for(String column : new String[] {"Group Address", "Group Mask", "RP Address", "Bidirectional Multicast"})
		{
			TableColumn tc = new TableColumn(tableRPStatic, SWT.NONE);
			tc.setText(column);
		}
		
		String snMspsPimStaticRPAddressOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.76.1.2.7.1.5.";
		String snMspsPimStaticRPRowStatusOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.76.1.2.7.1.6.";
		String snMspsPimStaticRPEmbdFlagOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.76.1.2.7.1.7.";
		String snMspsPimStaticRPPimModeOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.76.1.2.7.1.8.";
		
		// Row indexes are the OID suffixes found after the RP address column prefix, for example
		// "1.1.4.239.1.1.0.24".
		ArrayList<String> oidIdxs = ScalanceHelper.findTableOidIndexes(device, snMspsPimStaticRPAddressOid);
		
		for(String idx : oidIdxs)
		{
			String[] idxsplit = idx.split("\\.");
			
			String rpSetCompId = ((idxsplit!=null && idxsplit.length>=1) ? idxsplit[0] : null);
			String rpAddrType = ((idxsplit!=null && idxsplit.length>=2) ? idxsplit[1] : null);
			String rpAddrLen = ((idxsplit!=null && idxsplit.length>=3) ? idxsplit[2] : null);
			String rpSetGroupAddress = ((idxsplit!=null && idxsplit.length>=7) ? idxsplit[3]+"."+idxsplit[4]+"."+idxsplit[5]+"."+idxsplit[6] : null);
			String rpSetGroupMasklen = ((idxsplit!=null && idxsplit.length>=8) ? idxsplit[7] : null);
			
			// Only entries whose second part is "1" and third part is "4", whose next four parts
			// form a valid IPv4 address, and that carry a mask length are shown; any other index
			// shape is silently omitted.
			if(rpAddrType!=null && rpAddrType.equals("1") && 
					rpAddrLen!=null && rpAddrLen.equals("4") && 
					rpSetGroupAddress!=null && al.isValidIPv4(rpSetGroupAddress) &&
					rpSetGroupMasklen!=null)
			{
				String snMspsPimStaticRPAddressVal = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsPimStaticRPAddressOid+idx, "-");
				// The RP address is cached as ':'-separated hex. If conversion throws, the raw
				// cached text, or "-" when absent, is shown instead.
				try { snMspsPimStaticRPAddressVal = ScalanceHelper.convertHexToIPv4(snMspsPimStaticRPAddressVal, ":"); } catch (Exception e) {}
				
				SubnetUtils utils;
				utils = new SubnetUtils(rpSetGroupAddress+"/"+rpSetGroupMasklen);
				
				String snMspsPimStaticRPPimModeVal = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsPimStaticRPPimModeOid+idx, "-");
				// Modes "2" and "4" are shown as disabled and enabled; any other cached value
				// appears as is, including "-" when missing.
				switch (snMspsPimStaticRPPimModeVal) {
					case "2":
						snMspsPimStaticRPPimModeVal = "disabled";
						break;
					case "4":
						snMspsPimStaticRPPimModeVal = "enabled";
						break;
					default:
						break;
				}
				
				TableItem ti = new TableItem(tableRPStatic, SWT.NONE);
				ti.setText(0, rpSetGroupAddress);
				ti.setText(1, utils.getInfo().getNetmask());
				ti.setText(2, snMspsPimStaticRPAddressVal);
				ti.setText(3, snMspsPimStaticRPPimModeVal);
				// The full index suffix is kept on the row so that selection, duplicate checks and
				// delete can rebuild this row's OIDs.
				ti.setData("IDX", idx);
			}
		}
		
		// Columns are packed after the loaded rows are added so their widths fit that content;
		// rows added later by Create do not repack them.
		for(TableColumn tc : tableRPStatic.getColumns())
		{
			tc.pack();
		}
		
		label = new Label(grp, SWT.NONE);
		label.setText("Group Address");
		// Declared outside the block and assigned inside it so the variable is definitely assigned
		// and final, which lets the listeners below capture it.
		final Text groupAddressTxt;
		{
			label = new Label(grp, SWT.NONE);
			label.setText("Group Mask");
			
			label = new Label(grp, SWT.NONE);
			label.setText("RP Address");
			
			label = new Label(grp, SWT.NONE);
			label.setText("Bidirectional Multicast");
			
			{
				gd = new GridData();
				gd.widthHint = 100;
				groupAddressTxt = new Text(grp, SWT.BORDER);
				groupAddressTxt.setLayoutData(gd);
			}
			final Text groupMaskTxt;
			{
				gd = new GridData();
				gd.widthHint = 100;
				groupMaskTxt = new Text(grp, SWT.BORDER);
				groupMaskTxt.setLayoutData(gd);
			}
			final Text rpAddressTxt;
			{
				gd = new GridData();
				gd.widthHint = 100;
				rpAddressTxt = new Text(grp, SWT.BORDER);
				rpAddressTxt.setLayoutData(gd);
			}
			final Button biDiMulticastBt = new Button(grp, SWT.CHECK);
			
			// Create and Delete sit in a margin-less two-column composite that spans all four
			// columns and is aligned to the right.
			Composite actionsCmp = new Composite(grp, SWT.NONE);
			GridLayout glActionsCmp = new GridLayout(2, false);
			glActionsCmp.marginWidth = 0;
			glActionsCmp.marginTop = 0;
			glActionsCmp.marginRight = 0;
			glActionsCmp.marginLeft = 0;
			glActionsCmp.marginHeight = 0;
			glActionsCmp.marginBottom = 0;
			actionsCmp.setLayout(glActionsCmp);
			actionsCmp.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, false, 4, 1));
			final Button createBt = new Button(actionsCmp, SWT.PUSH);
			createBt.setText("Create");
			createBt.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false));
			final Button deleteBt = new Button(actionsCmp, SWT.PUSH);
			deleteBt.setText("Delete");
			deleteBt.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false));
			
			tableRPStatic.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e) {
					
					// Copies the selected row into the edit fields. The bidirectional state is
					// read from the cached mode by idx rather than from the cell text.
					TableItem ti = (tableRPStatic.getSelectionIndex()!=-1 ? tableRPStatic.getItem(tableRPStatic.getSelectionIndex()) : null);
					if(ti!=null)
					{
						String idx = (String)ti.getData("IDX");
						
						groupAddressTxt.setText(ti.getText(0));
						groupMaskTxt.setText(ti.getText(1));
						rpAddressTxt.setText(ti.getText(2));
						biDiMulticastBt.setSelection(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsPimStaticRPPimModeOid+idx, "-").equals("4"));
					}
					
					// Delete is enabled only while exactly one row is selected.
					deleteBt.setEnabled(tableRPStatic.getSelectionCount() == 1);
				}
			});
			
	    	createBt.addSelectionListener(new SelectionAdapter() {
	            public void widgetSelected(SelectionEvent e) {
	            	// Validation runs in order and stops at the first failure with a message. The
	            	// group must be IPv4 and multicast, the mask and RP address must be IPv4, and
	            	// then SubnetUtils must accept the address and mask pair.
	            	if(!al.isValidIPv4(groupAddressTxt.getText()))
					{
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Protocol Independent Multicast "+device.getDeviceAddress() , "Group Address: Invalid IP address!");
						return;
					}
					else
					{
						try
						{
							InetAddress inetAddress = Inet4Address.getByName(groupAddressTxt.getText());
							if(!inetAddress.isMulticastAddress())
							{
								MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Protocol Independent Multicast "+device.getDeviceAddress() , "Group Address: Invalid Multicast Group Address!");
								return;
							}
						}
						catch(Exception ex)
						{
							MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Protocol Independent Multicast "+ device.getDeviceAddress(), "Group Address: "+ex.getMessage());
    	    	        	return;
						}
					}
					if(!al.isValidIPv4(groupMaskTxt.getText()))
					{
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Protocol Independent Multicast "+device.getDeviceAddress() , "Group Mask: Invalid IP address!");
						return;
					}
					if(!al.isValidIPv4(rpAddressTxt.getText()))
					{
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Protocol Independent Multicast "+device.getDeviceAddress() , "RP Address: Invalid IP address!");
						return;
					}
	            	
					SubnetUtils utils;
					try {
						// SubnetUtils throws IllegalArgumentException for an address or mask it
						// cannot parse, and that is reported as an invalid mask.
						utils = new SubnetUtils(groupAddressTxt.getText(), groupMaskTxt.getText());
					} catch (IllegalArgumentException ex) {
						MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Protocol Independent Multicast "+device.getDeviceAddress() , "Group Mask: Invalid mask!");
						return;
					}
					
					// Get prefix length from CIDR signature
					String[] parts = utils.getInfo().getCidrSignature().split("/");
		            String prefixLength = (parts.length == 2) ? parts[1] : "24";
					
		            // The index is built in the same shape the loading code parses, "1.1.4." plus
		            // group plus prefix, for example "1.1.4.239.1.1.0.24".
		            String requestedIdx = "1.1.4."+groupAddressTxt.getText()+"."+prefixLength;
		            
	            	// Duplicates are checked only against rows currently in the table, by
	            	// comparing full index strings.
	            	for (TableItem ti : tableRPStatic.getItems())
				    {
	            		String existingIfIdx = (String)ti.getData("IDX");
	            		if(requestedIdx.equals(existingIfIdx))
	            		{
	    			    	MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Entry already exists.");
	    			    	return;
	            		}
				    }
	            	
	            	DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
					HashMap<String, String> data = new HashMap<String, String>();
					boolean status;
					
					// Sequence: Create, then RP address, then mode, then Active, each only after
					// the previous step succeeded. On a failure after the Create the row is destroyed.
					data.put(snMspsPimStaticRPRowStatusOid+requestedIdx, "i5"); // Create
					status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
					// created records whether the row now exists on the device, so the failure
					// path destroys it only when this click made it.
					boolean created = status;
					if(status)
					{
						data.clear();
						data.put(snMspsPimStaticRPAddressOid+requestedIdx,
								"h"+ScalanceHelper.convertIPv4ToHex(rpAddressTxt.getText(), ":"));
						
						status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
					}
					if(status)
					{
						data.clear();
						// Mode is "4" when bidirectional is checked and "2" otherwise, the same
						// values the table maps to enabled and disabled.
						data.put(snMspsPimStaticRPPimModeOid+requestedIdx, "i"+(biDiMulticastBt.getSelection()?"4":"2")); // Mode
						
						status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
					}
					if(status)
					{
						data.clear();
						data.put(snMspsPimStaticRPRowStatusOid+requestedIdx, "i1"); // Active
						
						status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
					}
					if(status)
					{
						// Mirroring the row into the cache lets Apply's bidirectional check and
						// later reads see the row without refetching from the device.
						device.getDeviceHashMapDataSNMP().put(snMspsPimStaticRPRowStatusOid+requestedIdx, "1");
						device.getDeviceHashMapDataSNMP().put(snMspsPimStaticRPAddressOid+requestedIdx,
								ScalanceHelper.convertIPv4ToHex(rpAddressTxt.getText(), ":"));
						device.getDeviceHashMapDataSNMP().put(snMspsPimStaticRPPimModeOid+requestedIdx, biDiMulticastBt.getSelection()?"4":"2");
						
						TableItem ti = new TableItem(tableRPStatic, SWT.NONE);
						// The new row shows the entered texts and carries the same index used on
						// the device, so Delete and duplicate checks work on it.
						ti.setText(new String[] {groupAddressTxt.getText(), groupMaskTxt.getText(), rpAddressTxt.getText(), biDiMulticastBt.getSelection()?"enabled":"disabled"});
						ti.setData("IDX", requestedIdx);
					}
					else
					{
						// A destroy is attempted only when the create succeeded. Its own result is
						// not checked, and the same error message follows either way.
						if(created)
						{
							data.clear();
							data.put(snMspsPimStaticRPRowStatusOid+requestedIdx, "i6"); // Destroy
							setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						}

						MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Changes not applied. Check if provided values are correct.");
					}
	            }
	        });
	    	deleteBt.addSelectionListener(new SelectionAdapter() {
	    		public void widgetSelected(SelectionEvent e) {
	    			// Delete acts on the selected row's stored index; with no selection the click
	    			// does nothing.
	    			int selectedIdx = tableRPStatic.getSelectionIndex();
	    			if(selectedIdx!=-1)
	    			{
	    				TableItem ti = tableRPStatic.getItem(selectedIdx);
	    				if(ti!=null)
	    				{
	    					String idx = (String)ti.getData("IDX");
	    					String oid = snMspsPimStaticRPRowStatusOid+idx;
	    					
	    					DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
	    					HashMap<String, String> data = new HashMap<String, String>();
	    					data.put(oid, "i6"); // Destroy
	    			    	// A single destroy on the row status column removes the whole row on
	    			    	// the device.
	    			    	boolean status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());

	    			    	if(status)
	    			    	{
	    			    		// On success, cached columns 5 to 8 under the static RP table
	    			    		// prefix are removed; these are the address, row status, flag and
	    			    		// mode OIDs declared above.
	    			    		for(int i=5; i<=8; i++)
	    			    		{
	    			    			device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.4.1.4329.20.1.1.1.1.76.1.2.7.1."+i+"."+idx);
	    			    		}
	    			    		// The table row is removed only after the device confirms, so a
	    			    		// failed delete leaves both the table and the cache unchanged.
	    			    		tableRPStatic.remove(selectedIdx);
	    			    	}
	    			    	else
	    			    	{	
	    			    		MsgBox.displayBox(tableRPStatic.getShell(), SWT.ICON_ERROR | SWT.OK, device.getDeviceAddress(), "Error. Changes not applied");
	    			    	}
	    				}
	    			}
	             }
	         });
		}
		
		// Five columns: group address, mask, RP interface combo, bidirectional checkbox and
		// priority.
		grpGl = new GridLayout(5, false);
		grpGl.horizontalSpacing = 10;
		grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		grp.setLayout(grpGl);
		grp.setText("RP Candidate");
		
		gd = new GridData(SWT.FILL, SWT.BEGINNING, true, false, 5, 1);
		gd.heightHint = 150;
		final Table tableRPCandidate = new Table(grp, SWT.BORDER | SWT.FULL_SELECTION | SWT.SINGLE);
		tableRPCandidate.setHeaderVisible(true);
		tableRPCandidate.setLinesVisible(true);
		tableRPCandidate.setLayoutData(gd);
    	
		for(String column : new String[] {"Group Address", "Group Mask", "RP Candidate", "Bidirectional Multicast", "RP Priority"})
		{
			TableColumn tc = new TableColumn(tableRPCandidate, SWT.NONE);
			tc.setText(column);
		}
		
		String snMspsPimCandidateRPPriorityOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.76.1.2.6.1.6.";
		String snMspsPimCandidateRPRowStatusOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.76.1.2.6.1.7.";
		String snMspsPimCandidateRPPimModeOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.76.1.2.6.1.8.";
		
		// Candidate rows are found through the index suffixes of the priority column.
		oidIdxs = ScalanceHelper.findTableOidIndexes(device, snMspsPimCandidateRPPriorityOid);

		for(String idx : oidIdxs)
		{
			String[] idxsplit = idx.split("\\.");
			
			String rpId = ((idxsplit!=null && idxsplit.length>=1) ? idxsplit[0] : null);
			String rpAddrType = ((idxsplit!=null && idxsplit.length>=2) ? idxsplit[1] : null);
			String rpAddrLen = ((idxsplit!=null && idxsplit.length>=3) ? idxsplit[2] : null);
			String rpGroupAddress = ((idxsplit!=null && idxsplit.length>=7) ? idxsplit[3]+"."+idxsplit[4]+"."+idxsplit[5]+"."+idxsplit[6] : null);
			String rpGroupMasklen = ((idxsplit!=null && idxsplit.length>=8) ? idxsplit[7] : null);
			String rpAddrLen2 = ((idxsplit!=null && idxsplit.length>=9) ? idxsplit[8] : null);
			String rpAddress = ((idxsplit!=null && idxsplit.length>=10) ? idxsplit[9]+"."+idxsplit[10]+"."+idxsplit[11]+"."+idxsplit[12] : null);
			
			// Besides the type and length checks used for the static table, both the group and the
			// RP address parts must form valid IPv4 addresses.
			if(rpAddrType!=null && rpAddrType.equals("1") && 
					rpAddrLen!=null && rpAddrLen.equals("4") && 
					rpGroupAddress!=null && al.isValidIPv4(rpGroupAddress) &&
					rpGroupMasklen!=null &&
					rpAddress!=null && al.isValidIPv4(rpAddress))
			{
				SubnetUtils utils;
				utils = new SubnetUtils(rpGroupAddress+"/"+rpGroupMasklen);
				
				String snMspsPimCandidateRPPimModeVal = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsPimCandidateRPPimModeOid+idx, "-");
				switch (snMspsPimCandidateRPPimModeVal) {
					case "2":
						snMspsPimCandidateRPPimModeVal = "disabled";
						break;
					case "4":
						snMspsPimCandidateRPPimModeVal = "enabled";
						break;
					default:
						break;
				}
				
				TableItem ti = new TableItem(tableRPCandidate, SWT.NONE);
				ti.setText(0, rpGroupAddress);
				ti.setText(1, utils.getInfo().getNetmask());
				ti.setText(2, rpAddress);
				ti.setText(3, snMspsPimCandidateRPPimModeVal);
				// Priority is shown straight from the cache, or "-" if absent.
				ti.setText(4, device.getDeviceHashMapDataSNMP().getOrDefault(snMspsPimCandidateRPPriorityOid+idx, "-"));
				ti.setData("IDX", idx);
			}
		}
		
		for(TableColumn tc : tableRPCandidate.getColumns())
		{
			tc.pack();
		}
		
		label = new Label(grp, SWT.NONE);
		label.setText("Group Address");
		final Text groupAddressCandidateTxt;
		{
			label = new Label(grp, SWT.NONE);
			label.setText("Group Mask");
			
			label = new Label(grp, SWT.NONE);
			label.setText("RP Interface");
			
			label = new Label(grp, SWT.NONE);
			label.setText("Bidirectional Multicast");
			
			label = new Label(grp, SWT.NONE);
			label.setText("RP Priority");
			
			{
				gd = new GridData();
				gd.widthHint = 100;
				groupAddressCandidateTxt = new Text(grp, SWT.BORDER);
				groupAddressCandidateTxt.setLayoutData(gd);
			}
			final Text groupMaskCandidateTxt;
			{
				gd = new GridData();
				gd.widthHint = 100;
				groupMaskCandidateTxt = new Text(grp, SWT.BORDER);
				groupMaskCandidateTxt.setLayoutData(gd);
			}
			// The combo shows "name (address)" while this list keeps the bare address at the same
			// position, so a combo index maps directly to the address sent to the device.
			final ArrayList<String> rpAddressCandidateCbList;
			final Combo rpAddressCandidateCb;
			{
				gd = new GridData();
				gd.widthHint = 100;
				rpAddressCandidateCbList = new ArrayList<String>();
				rpAddressCandidateCb = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
				rpAddressCandidateCb.setLayoutData(gd);
				
				String snMspsIfIpAddrOid = ".1.3.6.1.4.1.4329.20.1.1.1.1.34.5.1.2.";
				ScalanceHelper.findTableIntIndexes(device, snMspsIfIpInterfaceNameOid);
				// Reuses the VLAN interface indexes from the interface section; interfaces without
				// a cached IP address are left out of the combo.
				for(int idx : idxs)
				{
					String snMspsIfMainTypeVal = device.getDeviceHashMapDataSNMP().getOrDefault(ifTypeOid+idx, "-");
					if(snMspsIfMainTypeVal.equals("136")) // VLan(136)
					{
						String snMspsIfIpAddrVal = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsIfIpAddrOid+idx, "-");
						
						if(!snMspsIfIpAddrVal.equals("-"))
						{
							String ipIfName = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsIfIpInterfaceNameOid+idx, "-");
							
							rpAddressCandidateCb.add(ipIfName+" ("+snMspsIfIpAddrVal+")");
							rpAddressCandidateCbList.add(snMspsIfIpAddrVal);
						}
					}
				}
			}
			final Button biDiMulticastCandidateBt = new Button(grp, SWT.CHECK);
			
			{
				gd = new GridData();
				gd.widthHint = 50;
				final Text priorityCandidateTxt = new Text(grp, SWT.BORDER);
				priorityCandidateTxt.setLayoutData(gd);
				
				// Three right-aligned buttons sit in a margin-less composite that spans all five
				// columns.
				Composite actionsCmp = new Composite(grp, SWT.NONE);
				GridLayout glActionsCmp = new GridLayout(3, false);
				glActionsCmp.marginWidth = 0;
				glActionsCmp.marginTop = 0;
				glActionsCmp.marginRight = 0;
				glActionsCmp.marginLeft = 0;
				glActionsCmp.marginHeight = 0;
				glActionsCmp.marginBottom = 0;
				actionsCmp.setLayout(glActionsCmp);
				actionsCmp.setLayoutData(new GridData(SWT.END, SWT.CENTER, true, false, 5, 1));
				final Button createCandidateBt = new Button(actionsCmp, SWT.PUSH);
				createCandidateBt.setText("Create");
				createCandidateBt.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false));
				final Button setCandidateBt = new Button(actionsCmp, SWT.PUSH);
				setCandidateBt.setText("Set");
				setCandidateBt.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false));
				final Button deleteCandidateBt = new Button(actionsCmp, SWT.PUSH);
				deleteCandidateBt.setText("Delete");
				deleteCandidateBt.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false));
				
				tableRPCandidate.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						
						TableItem ti = (tableRPCandidate.getSelectionIndex()!=-1 ? tableRPCandidate.getItem(tableRPCandidate.getSelectionIndex()) : null);
						if(ti!=null)
						{
							String idx = (String)ti.getData("IDX");
							
							groupAddressCandidateTxt.setText(ti.getText(0));
							groupMaskCandidateTxt.setText(ti.getText(1));
							// The table cell holds the bare RP address, so indexOf finds its combo
							// position. An address not in the list gives -1, which Combo.select
							// ignores, so the previous choice stays.
							rpAddressCandidateCb.select(rpAddressCandidateCbList.indexOf(ti.getText(2)));
							biDiMulticastCandidateBt.setSelection(device.getDeviceHashMapDataSNMP().getOrDefault(snMspsPimCandidateRPPimModeOid+idx, "-").equals("4"));
							priorityCandidateTxt.setText(ti.getText(4));
						}
						
						// Set and Delete both require exactly one selected row.
						setCandidateBt.setEnabled(tableRPCandidate.getSelectionCount() == 1);
						deleteCandidateBt.setEnabled(tableRPCandidate.getSelectionCount() == 1);
					}
				});
				
		    	createCandidateBt.addSelectionListener(new SelectionAdapter() {
		            public void widgetSelected(SelectionEvent e) {
		            	// Same checks as the static Create, plus a chosen interface, a priority
		            	// from 0 to 255, and for bidirectional entries the global bidirectional
		            	// setting.
		            	if(!al.isValidIPv4(groupAddressCandidateTxt.getText()))
						{
							MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Protocol Independent Multicast "+device.getDeviceAddress() , "Group Address: Invalid IP address!");
							return;
						}
						else
						{
							try
							{
								InetAddress inetAddress = Inet4Address.getByName(groupAddressCandidateTxt.getText());
								if(!inetAddress.isMulticastAddress())
								{
									MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Protocol Independent Multicast "+device.getDeviceAddress() , "Group Address: Invalid Multicast Group Address!");
									return;
								}
							}
							catch(Exception ex)
							{
								MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Protocol Independent Multicast "+device.getDeviceAddress() , "Group Address: "+ex.getMessage());
								return;
							}
						}
						if(!al.isValidIPv4(groupMaskCandidateTxt.getText()))
						{
							MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Protocol Independent Multicast "+device.getDeviceAddress() , "Group Mask: Invalid IP address!");
							return;
						}
						if(rpAddressCandidateCb.getSelectionIndex()==-1)
						{
							MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Protocol Independent Multicast "+device.getDeviceAddress() , "No RP Interface selected!");
							return;
						}
						try {
							int val = Integer.parseInt(priorityCandidateTxt.getText());
							if(val<0 || val>255)
							{
								MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Protocol Independent Multicast "+device.getDeviceAddress() , "RP Priority: value must be in between 0 and 255!");
								return;
							}
						} catch (Exception ex) {
							MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Protocol Independent Multicast "+device.getDeviceAddress() , "RP Priority: value must be in between 0 and 255!");
							return;
						}
						if(biDiMulticastCandidateBt.getSelection())
						{
							// Bidirectional candidates require the cached global bidirectional
							// value to be "1". Ticking the global box without a successful Apply
							// does not satisfy this, because that box is not read here.
							if(!device.getDeviceHashMapDataSNMP().getOrDefault(snMspsPimIpBidirPIMStatusOid, "-").equals("1"))
							{
								MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Protocol Independent Multicast "+device.getDeviceAddress() ,
										"Enable Bidirectional Multicast globally!");
								return;
							}
						}
		            	
						SubnetUtils utils;
						try {
							utils = new SubnetUtils(groupAddressCandidateTxt.getText(), groupMaskCandidateTxt.getText());
						} catch (IllegalArgumentException ex) {
							MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Protocol Independent Multicast "+device.getDeviceAddress() , "Group Mask: Invalid mask!");
							return;
						}
						
						// Get prefix length from CIDR signature
						String[] parts = utils.getInfo().getCidrSignature().split("/");
			            String prefixLength = (parts.length == 2) ? parts[1] : "24";
						
			            String requestedIdx = "1.1.4."+groupAddressCandidateTxt.getText()+"."+prefixLength+".4."+rpAddressCandidateCbList.get(rpAddressCandidateCb.getSelectionIndex());
			            
		            	// Duplicates are detected only among rows in the table, by comparing full
		            	// index strings.
		            	for (TableItem ti : tableRPCandidate.getItems())
					    {
		            		String existingIfIdx = (String)ti.getData("IDX");
		            		if(requestedIdx.equals(existingIfIdx))
		            		{
		    			    	MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Entry already exists.");
		    			    	return;
		            		}
					    }
		            	
		            	DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						HashMap<String, String> data = new HashMap<String, String>();
						boolean status;
						
						// Sequence: Create, then priority, then mode, then Active. A failure after
						// the Create destroys the row.
						data.put(snMspsPimCandidateRPRowStatusOid+requestedIdx, "i5"); // Create
						status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						// created limits the cleanup destroy to a row that this click created.
						boolean created = status;
						if(status)
						{
							data.clear();
							// Priority is sent as typed, after the range check, with an "i"
							// prefix.
							data.put(snMspsPimCandidateRPPriorityOid+requestedIdx, "i"+priorityCandidateTxt.getText());
							status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						}
						if(status)
						{
							data.clear();
							data.put(snMspsPimCandidateRPPimModeOid+requestedIdx, "i"+(biDiMulticastCandidateBt.getSelection()?"4":"2")); // Mode
							status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						}
						if(status)
						{
							data.clear();
							data.put(snMspsPimCandidateRPRowStatusOid+requestedIdx, "i1"); // Active
							status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						}
						if(status)
						{
							// The cache mirrors the new row so Set, Delete and a reopened dialog
							// find it.
							device.getDeviceHashMapDataSNMP().put(snMspsPimCandidateRPRowStatusOid+requestedIdx, "1");
							device.getDeviceHashMapDataSNMP().put(snMspsPimCandidateRPPriorityOid+requestedIdx, priorityCandidateTxt.getText());
							device.getDeviceHashMapDataSNMP().put(snMspsPimCandidateRPPimModeOid+requestedIdx, biDiMulticastCandidateBt.getSelection()?"4":"2");
							
							TableItem ti = new TableItem(tableRPCandidate, SWT.NONE);
							// The RP column shows the bare address from the parallel list, as
							// loaded rows do, so a later selection can find it in the combo.
							ti.setText(new String[] {groupAddressCandidateTxt.getText(), groupMaskCandidateTxt.getText(),
								rpAddressCandidateCbList.get(rpAddressCandidateCb.getSelectionIndex()), biDiMulticastCandidateBt.getSelection()?"enabled":"disabled", priorityCandidateTxt.getText()});
							ti.setData("IDX", requestedIdx);
						}
						else
						{
							// A destroy is attempted only when the create succeeded; its result is
							// ignored, and the error box is shown either way.
							if(created)
							{
								data.clear();
								data.put(snMspsPimCandidateRPRowStatusOid+requestedIdx, "i6"); // Destroy
								setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
							}
	
							MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Changes not applied. Check if provided values are correct.");
						}
		            }
		        });
		    	// Set repeats Create's validation, then changes only the priority of an entry
		    	// whose index already exists in the table.
		    	setCandidateBt.addSelectionListener(new SelectionAdapter() {
		            public void widgetSelected(SelectionEvent e) {
		            	if(!al.isValidIPv4(groupAddressCandidateTxt.getText()))
						{
							MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Protocol Independent Multicast "+device.getDeviceAddress() , "Group Address: Invalid IP address!");
							return;
						}
						else
						{
							try
							{
								InetAddress inetAddress = Inet4Address.getByName(groupAddressCandidateTxt.getText());
								if(!inetAddress.isMulticastAddress())
								{
									MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Protocol Independent Multicast "+device.getDeviceAddress() , "Group Address: Invalid Multicast Group Address!");
									return;
								}
							}
							catch(Exception ex)
							{
								MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Protocol Independent Multicast "+device.getDeviceAddress() , "Group Address: "+ex.getMessage());
								return;
							}
						}
						if(!al.isValidIPv4(groupMaskCandidateTxt.getText()))
						{
							MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Protocol Independent Multicast "+device.getDeviceAddress() , "Group Mask: Invalid IP address!");
							return;
						}
						if(rpAddressCandidateCb.getSelectionIndex()==-1)
						{
							MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Protocol Independent Multicast "+device.getDeviceAddress() , "No RP Interface selected!");
							return;
						}
						try {
							int val = Integer.parseInt(priorityCandidateTxt.getText());
							if(val<0 || val>255)
							{
								MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Protocol Independent Multicast "+device.getDeviceAddress() , "RP Priority: value must be in between 0 and 255!");
								return;
							}
						} catch (Exception ex) {
							MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Protocol Independent Multicast "+device.getDeviceAddress() , "RP Priority: value must be in between 0 and 255!");
							return;
						}
						if(biDiMulticastCandidateBt.getSelection())
						{
							if(!device.getDeviceHashMapDataSNMP().getOrDefault(snMspsPimIpBidirPIMStatusOid, "-").equals("1"))
							{
								MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Protocol Independent Multicast "+device.getDeviceAddress() ,
										"Enable Bidirectional Multicast globally!");
								return;
							}
						}
		            	
						SubnetUtils utils;
						try {
							utils = new SubnetUtils(groupAddressCandidateTxt.getText(), groupMaskCandidateTxt.getText());
						} catch (IllegalArgumentException ex) {
							MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(), SWT.ICON_ERROR | SWT.OK, "Protocol Independent Multicast "+device.getDeviceAddress() , "Group Mask: Invalid mask!");
							return;
						}
						
						// Get prefix length from CIDR signature
						String[] parts = utils.getInfo().getCidrSignature().split("/");
			            String prefixLength = (parts.length == 2) ? parts[1] : "24";
						
			            String requestedIdx = "1.1.4."+groupAddressCandidateTxt.getText()+"."+prefixLength+".4."+rpAddressCandidateCbList.get(rpAddressCandidateCb.getSelectionIndex());
			            
			            // The index is rebuilt from the edit fields, so changing the group, mask
			            // or interface points at a different entry; if no row matches, Set
			            // refuses.
			            boolean newEntry = true;
		            	for (TableItem ti : tableRPCandidate.getItems())
					    {
		            		String existingIfIdx = (String)ti.getData("IDX");
		            		if(requestedIdx.equals(existingIfIdx))
		            		{
		            			newEntry = false;
		            			break;
		            		}
					    }
		            	if(newEntry)
		            	{
			            	MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Use 'Create' to add new entry. Only 'RP Priority' can be set for existing entries.");
							
			            	// Firing the table's selection listener again reloads the fields from
			            	// the selected row, which undoes the edits that produced an unknown
			            	// index.
			            	tableRPCandidate.notifyListeners(SWT.Selection, null);
			            	return;
		            	}
		            	
		            	DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						HashMap<String, String> data = new HashMap<String, String>();
						boolean status;
						
						// Only the priority column is written; the group, interface and mode of
						// the existing entry stay as they are.
						data.put(snMspsPimCandidateRPPriorityOid+requestedIdx, "i"+priorityCandidateTxt.getText());
						status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						if(status)
						{
							device.getDeviceHashMapDataSNMP().put(snMspsPimCandidateRPPriorityOid+requestedIdx, priorityCandidateTxt.getText());
							
							// The priority cell of the selected row is updated; with no selection
							// the cache still changes but the table does not.
							int selectedIdx = tableRPCandidate.getSelectionIndex();
			    			if(selectedIdx!=-1)
			    			{
			    				TableItem ti = tableRPCandidate.getItem(selectedIdx);
			    				ti.setText(4, priorityCandidateTxt.getText());
			    			}
						}
						else
						{
							MsgBox.displayBox(sh, SWT.ICON_ERROR | SWT.OK, sh.getText(), "Changes not applied. Check if provided values are correct.");
						}
		            }
		        });
		    	deleteCandidateBt.addSelectionListener(new SelectionAdapter() {
		    		public void widgetSelected(SelectionEvent e) {
		    			int selectedIdx = tableRPCandidate.getSelectionIndex();
		    			if(selectedIdx!=-1)
		    			{
		    				TableItem ti = tableRPCandidate.getItem(selectedIdx);
		    				if(ti!=null)
		    				{
		    					String idx = (String)ti.getData("IDX");
		    					// A single destroy on the candidate row status column removes the
		    					// whole entry on the device.
		    					String oid = snMspsPimCandidateRPRowStatusOid+idx;
		    					
		    					DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
		    					HashMap<String, String> data = new HashMap<String, String>();
		    					data.put(oid, "i6"); // Destroy
		    			    	boolean status = setter.setSELVEVIODeviceData(data, device.getSnmpVersionNo());

		    			    	if(status)
		    			    	{
		    			    		// On success, cached columns 6 to 8 are removed; these are the
		    			    		// priority, row status and mode OIDs declared for this table.
		    			    		for(int i=6; i<=8; i++)
		    			    		{
		    			    			device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.4.1.4329.20.1.1.1.1.76.1.2.6.1."+i+"."+idx);
		    			    		}
		    			    		// The row leaves the table only after the device confirms; a
		    			    		// failure leaves the table and cache untouched.
		    			    		tableRPCandidate.remove(selectedIdx);
		    			    	}
		    			    	else
		    			    	{	
		    			    		MsgBox.displayBox(tableRPCandidate.getShell(), SWT.ICON_ERROR | SWT.OK, device.getDeviceAddress(), "Error. Changes not applied");
		    			    	}
		    				}
		    			}
		             }
		         });
			}
		}
		
		// A separator divides the four groups from the Apply and Close buttons.
		new Label(sh, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 5, 1));
		
		GridLayout actionCmpLayout = new GridLayout(2, false);
        actionCmpLayout.marginWidth = 0;
        actionCmpLayout.marginTop = 0;
        actionCmpLayout.marginRight = 0;
        actionCmpLayout.marginLeft = 0;
        actionCmpLayout.marginHeight = 0;
        actionCmpLayout.marginBottom = 0;
		// A margin-less two-column composite holds Apply and Close at the dialog's bottom-right.
		Composite cmp = new Composite(sh, SWT.NONE);
		cmp.setLayoutData(new GridData(SWT.END, SWT.END, false, false));
		cmp.setLayout(actionCmpLayout);
		
		GridData grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		final Button btApply = new Button(cmp, SWT.PUSH);
		btApply.setText(al.bundle.getString("global.buttonApply"));
		btApply.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false));
		btApply.addSelectionListener(new SelectionAdapter() {
	    	public void widgetSelected(SelectionEvent e) {	    	
	    		// The index list is rebuilt from the cache at click time, so static entries
	    		// created in this dialog are included and deleted ones are not.
	    		ArrayList<String> oidIdxs = ScalanceHelper.findTableOidIndexes(device, snMspsPimStaticRPAddressOid);
	    		for(String idx : oidIdxs)
	    		{
	    			String snMspsPimStaticRPPimModeVal = device.getDeviceHashMapDataSNMP().getOrDefault(snMspsPimStaticRPPimModeOid+idx, "-");
	    			// Apply is refused while any cached static RP entry has mode "4"; the global
	    			// values are then not sent and the dialog stays open.
	    			if(snMspsPimStaticRPPimModeVal.equals("4"))
	    			{
	    				MsgBox.displayBox(tableRPCandidate.getShell(), SWT.ICON_ERROR | SWT.OK, device.getDeviceAddress(), "Bidirectional Multicast is enabled in an RP Static entry.");
	    				return;
	    			}
	    		}
	    		
    			HashMap<String, String> dataPim = new HashMap<String, String>();
    			// The three globals are sent together, each with an "i" prefix. PIM status and
    			// bidirectional use "1"/"2", and static RP uses "1"/"0".
    			dataPim.put(snMspsPimIpStatusBt.getData("OID").toString(), "i"+(snMspsPimIpStatusBt.getSelection()?"1":"2"));
    			dataPim.put(snMspsPimStaticRpEnabledBt.getData("OID").toString(), "i"+(snMspsPimStaticRpEnabledBt.getSelection()?"1":"0"));
    			dataPim.put(snMspsPimIpBidirPIMStatusBt.getData("OID").toString(), "i"+(snMspsPimIpBidirPIMStatusBt.getSelection()?"1":"2"));
    			
    			 // Sending runs on a new thread so the dialog can close at once; all UI work from
    			 // that thread goes through syncExec.
    			 new Thread(new Runnable() {
    					public void run() {
    						if(!GuiDisplay.getDisplayInstance().isDisposed())
     	        			{
	     	        			GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
	     	    					public void run() {
	     	    	        			// The user event is logged before the request is sent,
	     	    	        			// whatever its outcome.
	     	    	        			EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device,
						        						7, al.bundle.getString("msg.txt26_1")+" "+ "[PIM]", false);
	     	    					}
	     	        			});
     	        			}
    					    			
	    					DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
	    					// One request carries all three values, so a single boolean decides
	    					// whether any cache entry is updated.
	    					boolean test = sender.setSELVEVIODeviceData(dataPim, device.getSnmpVersionNo());

		    			    if(test) {
								Iterator<String> oids = dataPim.keySet().iterator();
								while(oids.hasNext()) {
									String oid = oids.next();
									// Only OIDs already in the cache are updated, with the
									// one-letter prefix stripped; for example "i1" becomes "1". An
									// OID that was never loaded stays absent.
									if(device.getDeviceHashMapDataSNMP().containsKey(oid)) {
										device.getDeviceHashMapDataSNMP().put(oid, dataPim.get(oid).substring(1));
							        }
								}
		    			    }
    			    
		    			    final boolean testFin = test;
		    			    if(!GuiDisplay.getDisplayInstance().isDisposed())
		    			    {
			    			    GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
			    					public void run() {
			    						// The outcome is logged with distinct codes for success
			    						// and failure; a failure also shows a message box on the
			    						// active shell.
			    						if (testFin)
			    			        	{
						        			EventManager.getEventManager().deviceEvent(device,
					        						8, al.bundle.getString("msg.txt37")+" "+
					        								al.bundle.getString("msg.txt40")+" [PIM]", false);
					        			}
					        			else
					        			{
					        				EventManager.getEventManager().deviceEvent(device, 
					        						9, al.bundle.getString("msg.txt37")+" "+
					        								al.bundle.getString("msg.txt41")+" [PIM]", false);
					        				MsgBox.displayBox(GuiDisplay.getDisplayInstance().getActiveShell(),
					        						SWT.ICON_ERROR | SWT.OK, "PIM"+device.getDeviceAddress(), "Changes not applied");
					        			}
				    				}
			    	     		});
	    	     			}
	    				}
	    			}).start();
	    	
	    		// The dialog closes right after the thread starts, without waiting for the result,
	    		// so any error appears later on whatever shell is active.
	    		sh.close();
	    	}
	    });
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		Button btClose = new Button(cmp,SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false));
		btClose.addSelectionListener(new SelectionAdapter() {
	    	public void widgetSelected(SelectionEvent e) {
				// Close discards unapplied global checkbox changes; per-row Set, Create and Delete
				// actions were already sent when clicked.
				sh.close();
	    	}
	    });
		
		// Show window
		sh.setLayout(shGl);
		// Packing after every group exists sizes the dialog to its full content.
		sh.pack();
		sh.open();
		// A local event loop keeps this call from returning until the dialog is disposed, whether
		// by Apply, Close or the window trim.
		while (!sh.isDisposed()) {
			if (!GuiDisplay.getDisplayInstance().readAndDispatch())
				GuiDisplay.getDisplayInstance().sleep();
		}
	}
}
