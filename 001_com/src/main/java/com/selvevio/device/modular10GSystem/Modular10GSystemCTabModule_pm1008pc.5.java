package com.selvevio.device.modular10GSystem;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;

import java.util.HashMap;

import org.apache.commons.lang.ArrayUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.ExpandBar;
import org.eclipse.swt.widgets.ExpandItem;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class Modular10GSystemCTabModule_pm1008pc {
	ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

	private Combo[] physProtocolCb = new Combo[8];
	private Text[] physTsLeft1 = new Text[8];
	private Text[] physTsLeft2 = new Text[8];
	private Combo[] ptProtocolCb = new Combo[8];
	private Text[] ptTsLeft1 = new Text[8];
	private Text[] ptTsLeft2 = new Text[8];
	private Label[] tsLine1Label = new Label[16];
	private Text[] tsLine1PortText = new Text[16];	
	private Label[] tsLine2Label = new Label[16];
	private Text[] tsLine2PortText = new Text[16];
	
	private void createAddDrop(CTabItem tiModule, ExpandBar expandBar, final DeviceObject device, final int slotNo) {
		// Colours are indexed by port: colorsPhys for client ports 0..7 and colorsPt for
		// pass-through ports 8..15, minus 8. They are created anew for each call and freed when
		// the expand bar is disposed.
		colorsPhys[0] = new Color(expandBar.getDisplay(), 252, 114, 147);
		colorsPhys[1] = new Color(expandBar.getDisplay(), 252, 181, 114);
		colorsPhys[2] = new Color(expandBar.getDisplay(), 224, 252, 114);
		colorsPhys[3] = new Color(expandBar.getDisplay(), 124, 252, 114);
		colorsPhys[4] = new Color(expandBar.getDisplay(), 114, 252, 204);
		colorsPhys[5] = new Color(expandBar.getDisplay(), 114, 200, 252);
		colorsPhys[6] = new Color(expandBar.getDisplay(), 127, 114, 252);
		colorsPhys[7] = new Color(expandBar.getDisplay(), 227, 114, 252);
		
		colorsPt[0] = new Color(expandBar.getDisplay(), 166, 2, 41);
		colorsPt[1] = new Color(expandBar.getDisplay(), 166, 81, 2);
		colorsPt[2] = new Color(expandBar.getDisplay(), 132, 166, 2);
		colorsPt[3] = new Color(expandBar.getDisplay(), 13, 166, 2);
		colorsPt[4] = new Color(expandBar.getDisplay(), 2, 166, 109);
		colorsPt[5] = new Color(expandBar.getDisplay(), 2, 104, 166);
		colorsPt[6] = new Color(expandBar.getDisplay(), 18, 2, 166);
		colorsPt[7] = new Color(expandBar.getDisplay(), 136, 2, 166);
		
		expandBar.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				for(Color c : colorsPhys) {
					c.dispose();
				}
				
				for(Color c : colorsPt) {
					c.dispose();
				}
			}
		});
		
		
		final String[] tabKeysConfigClientFin = {"slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.9.2.1.1.4."};
		
		/*
		 * Setting up dialog
		 */
		Composite composite = new Composite(expandBar, SWT.BORDER);
		GridLayout layout = new GridLayout(1, false);
		layout.marginBottom = 5;
		layout.marginRight = 5;
		layout.marginTop = 5;
		layout.marginLeft = 5;
		layout.verticalSpacing = 10;
		composite.setLayout(layout);

		Label l;
		
		GridData gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		
		// Composite with Client switch mode
		Group grp = new Group(composite, SWT.None);
		grp.setLayoutData(gd);
		grp.setText("Client A switch mode");
		grp.setLayout(new GridLayout(1, false));
		
		Composite switchModeComposite = new Composite(grp, SWT.None);
		switchModeComposite.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false));
		switchModeComposite.setLayout(new GridLayout(4, false));
		
		final Combo[] cbSwitchMode = new Combo[8];	
		for(int i=0; i<8; i++) {
			final int clientIdx = i;
			l = new Label(switchModeComposite, SWT.NONE);
			l.setLayoutData(new GridData());
			l.setText("C"+(i+1)+" - Client "+(i+1));
			
			cbSwitchMode[clientIdx] = new Combo(switchModeComposite, SWT.BORDER|SWT.READ_ONLY);
			cbSwitchMode[clientIdx].add("Manual force switch to line 1");
			cbSwitchMode[clientIdx].add("Manual force switch to line 2");
			cbSwitchMode[clientIdx].add("Auto");
			cbSwitchMode[clientIdx].pack();
			
			// Switch mode is held in bits 12 and 13 of the client config value: 00 forces line 1,
			// 10 (bit 12 set) forces line 2, 01 (bit 13 set) is Auto. Any other pattern, or a
			// missing value, leaves the combo unselected.
			if(device.getDeviceHashMapDataSNMP()!=null)
				if(device.getDeviceHashMapDataSNMP().get(tabKeysConfigClientFin[0]+i)!=null)
					if(DeviceGetSetDataSNMP.get10GBit((String) device.getDeviceHashMapDataSNMP().get(tabKeysConfigClientFin[0]+i), 12)==0 &&
							DeviceGetSetDataSNMP.get10GBit((String) device.getDeviceHashMapDataSNMP().get(tabKeysConfigClientFin[0]+i), 13)==0) {
						cbSwitchMode[clientIdx].select(0);
					} else if(DeviceGetSetDataSNMP.get10GBit((String) device.getDeviceHashMapDataSNMP().get(tabKeysConfigClientFin[0]+i), 12)==1 &&
							DeviceGetSetDataSNMP.get10GBit((String) device.getDeviceHashMapDataSNMP().get(tabKeysConfigClientFin[0]+i), 13)==0) {
						cbSwitchMode[clientIdx].select(1);
					} else if(DeviceGetSetDataSNMP.get10GBit((String) device.getDeviceHashMapDataSNMP().get(tabKeysConfigClientFin[0]+i), 12)==0 &&
							DeviceGetSetDataSNMP.get10GBit((String) device.getDeviceHashMapDataSNMP().get(tabKeysConfigClientFin[0]+i), 13)==1) {
						cbSwitchMode[clientIdx].select(2);
					}
		}
		
		/*
		 * Setting up time slots dispatching config
		 */
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		
		// Composite with Time Slots dispatch
		grp = new Group(composite, SWT.None);
		grp.setLayoutData(gd);
		grp.setText("Time Slots dispatch");
		grp.setLayout(new GridLayout(2, false));
		
		// group with physical ports
		gd = new GridData();
		gd.grabExcessHorizontalSpace = false;
		gd.horizontalAlignment = GridData.BEGINNING;
		
		final Group grpPhys = new Group(grp, SWT.None);
		grpPhys.setLayoutData(gd);
		grpPhys.setText("Physical ports");
		grpPhys.setLayout(new GridLayout(4, false));
		
		l = new Label(grpPhys, SWT.NONE);
		l.setText("");
		l.setLayoutData(new GridData());
		
		l = new Label(grpPhys, SWT.NONE);
		l.setText("Port protocol");
		l.setLayoutData(new GridData());
		
		l = new Label(grpPhys, SWT.NONE);
		l.setText("TS left 1");
		l.setLayoutData(new GridData());
		
		l = new Label(grpPhys, SWT.NONE);
		l.setText("TS left 2");
		l.setLayoutData(new GridData());
		
		for(int pi=0; pi<8; pi++) {
			final int physFin = pi;
			
			l = new Label(grpPhys, SWT.NONE);
			l.setText("C"+(pi+1)+" - Client"+(pi+1));
			l.setLayoutData(new GridData());
			
			physProtocolCb[pi] = new Combo(grpPhys, SWT.BORDER|SWT.READ_ONLY);
			physProtocolCb[pi].setLayoutData(new GridData(GridData.CENTER, GridData.BEGINNING, false, false));
			physProtocolCb[pi].add("(Not used)");
			physProtocolCb[pi].add("GBE");
			physProtocolCb[pi].add("GFC");
			physProtocolCb[pi].add("2GFC");
			physProtocolCb[pi].add("4GFC");
			physProtocolCb[pi].add("OC48");
			physProtocolCb[pi].add("OC12");
			
			physTsLeft1[pi] = new Text(grpPhys, SWT.BORDER|SWT.READ_ONLY);
			physTsLeft1[pi].setText("0");
			physTsLeft1[pi].setData("cnt", 0);
			gd = new GridData(GridData.CENTER, GridData.BEGINNING, false, false);
			gd.widthHint = 50;
			physTsLeft1[pi].setLayoutData(gd);
			
			physTsLeft2[pi] = new Text(grpPhys, SWT.BORDER|SWT.READ_ONLY);
			physTsLeft2[pi].setText("0");
			physTsLeft2[pi].setData("cnt", 0);
			gd = new GridData(GridData.CENTER, GridData.BEGINNING, false, false);
			gd.widthHint = 50;
			physTsLeft2[pi].setLayoutData(gd);
			
			physProtocolCb[pi].addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// Any open slot editor is committed first by firing its selection handler, so
					// its counters are settled before the protocol change recounts the slots.
					if(cbFocusLine!=null &&
							!cbFocusLine.isDisposed()) {
						cbFocusLine.notifyListeners(SWT.Selection, null);
					}
					
					Combo c = (Combo)e.widget;
					// The "sel" data is not set when the combo is created, so on the first
					// selection this cast meets null and throws before any counter changes.
					// Afterwards it keeps repeat selections of the same protocol from resetting
					// the counters.
					if((Integer)c.getData("sel")!=c.getSelectionIndex()) {
						if(c.getSelectionIndex()==0) {
							// Free slots per protocol, the same for both lines: Not used 0, GBE
							// and GFC 2, 2GFC 3, 4GFC 6, OC48 4, OC12 1. Assignments made under
							// the old protocol are cleared below without being given back, because
							// the counter is set fresh here.
							physTsLeft1[physFin].setText("0");
							physTsLeft1[physFin].setData("cnt", 0);
							
							physTsLeft2[physFin].setText("0");
							physTsLeft2[physFin].setData("cnt", 0);
						} else if(c.getSelectionIndex()==1 || c.getSelectionIndex()==2) {
							physTsLeft1[physFin].setText("2");
							physTsLeft1[physFin].setData("cnt", 2);
							
							physTsLeft2[physFin].setText("2");
							physTsLeft2[physFin].setData("cnt", 2);
						} else if(c.getSelectionIndex()==3) {
							physTsLeft1[physFin].setText("3");
							physTsLeft1[physFin].setData("cnt", 3);
							
							physTsLeft2[physFin].setText("3");
							physTsLeft2[physFin].setData("cnt", 3);
						} else if(c.getSelectionIndex()==4) {
							physTsLeft1[physFin].setText("6");
							physTsLeft1[physFin].setData("cnt", 6);
							
							physTsLeft2[physFin].setText("6");
							physTsLeft2[physFin].setData("cnt", 6);
						} else if(c.getSelectionIndex()==5) {
							physTsLeft1[physFin].setText("4");
							physTsLeft1[physFin].setData("cnt", 4);
							
							physTsLeft2[physFin].setText("4");
							physTsLeft2[physFin].setData("cnt", 4);
						} else if(c.getSelectionIndex()==6) {
							physTsLeft1[physFin].setText("1");
							physTsLeft1[physFin].setData("cnt", 1);
							
							physTsLeft2[physFin].setText("1");
							physTsLeft2[physFin].setData("cnt", 1);
						}
						
						c.setData("sel", c.getSelectionIndex());
						
						for(int x=0; x<16; x++) {
							// Slots still held by this client port on either line are released,
							// since they belonged to the previous protocol.
							if((Integer)tsLine1PortText[x].getData("pindex")==(physFin)) {
								tsLine1PortText[x].setData("pindex", -1);
								tsLine1PortText[x].setText("");
								tsLine1PortText[x].setBackground(null);
							}
							if((Integer)tsLine2PortText[x].getData("pindex")==(physFin)) {
								tsLine2PortText[x].setData("pindex", -1);
								tsLine2PortText[x].setText("");
								tsLine2PortText[x].setBackground(null);
							}
						}
					}
				}
			});
		}
		
		// Group for TS mapping
		gd = new GridData();
		gd.grabExcessHorizontalSpace = false;
		gd.horizontalAlignment = GridData.BEGINNING;
		gd.grabExcessVerticalSpace = true;
		gd.verticalAlignment = SWT.FILL;
		gd.verticalSpan = 2;
		
		final Group grpTs = new Group(grp, SWT.None);
		grpTs.setLayoutData(gd);
		grpTs.setText("TS Mapping");
		
		GridLayout tsGl = new GridLayout(2, true); 
		tsGl.horizontalSpacing = 20;
		grpTs.setLayout(tsGl);
		
		l = new Label(grpTs, SWT.BORDER);
		l.setText("Line 1 Framer/Deframer");
		l.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false));
		
		l = new Label(grpTs, SWT.BORDER);
		l.setText("Line 2 Framer/Deframer");
		l.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false));
		
		final Button btClearTSCfg = new Button(grpTs, SWT.PUSH);
		btClearTSCfg.setText("Clear TS configuration");
		btClearTSCfg.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false));
		
		final Button btMatchPtTimeSlots = new Button(grpTs, SWT.CHECK);
		btMatchPtTimeSlots.setText("Match PT Time Slots");
		btMatchPtTimeSlots.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false));
		btMatchPtTimeSlots.setEnabled(false);
		btMatchPtTimeSlots.setSelection(true);
		
		Label lineFill = new Label(grpTs, SWT.SEPARATOR|SWT.HORIZONTAL);
		lineFill.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false, 2, 1));
		
		Composite cLine1 = new Composite(grpTs, SWT.None);
		cLine1.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false));
		cLine1.setLayout(new GridLayout(2, false));
		
		l = new Label(cLine1, SWT.NONE);
		l.setText("TS");
		l.setLayoutData(new GridData());
		
		l = new Label(cLine1, SWT.NONE);
		l.setText("Port (Protocol)");
		l.setLayoutData(new GridData(GridData.CENTER, GridData.BEGINNING, true, false));
		
		lineFill = new Label(cLine1, SWT.SEPARATOR|SWT.HORIZONTAL);
		lineFill.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false, 2, 1));
		
		Composite cLine2 = new Composite(grpTs, SWT.None);
		cLine2.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false));
		cLine2.setLayout(new GridLayout(2, false));
		
		l = new Label(cLine2, SWT.NONE);
		l.setText("TS");
		l.setLayoutData(new GridData());
		
		l = new Label(cLine2, SWT.NONE);
		l.setText("Port (Protocol)");
		l.setLayoutData(new GridData(GridData.CENTER, GridData.BEGINNING, true, false));
		
		lineFill = new Label(cLine2, SWT.SEPARATOR|SWT.HORIZONTAL);
		lineFill.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false, 2, 1));
		
		faLine1 = new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				if(cbFocusLine!=null &&
						!cbFocusLine.isDisposed()) {
					cbFocusLine.notifyListeners(SWT.Selection, null);
				}
				
				Text txt = (Text) e.widget;
				String currentText = txt.getText();
				
				int index = ArrayUtils.indexOf(tsLine1PortText, txt);
				
				// -1: unassigned, 0..7: client ports, 8..15: pass-through ports
				int pindex = (Integer) txt.getData("pindex");
				
				// The read-only text is disposed and replaced in place by a combo for editing; the
				// combo's selection handler disposes it again and recreates the text, re-adding
				// this same focus listener so the slot stays editable.
				tsLine1PortText[index].dispose();
				
				GridData gd = new GridData(GridData.FILL, GridData.CENTER, true, false);
				gd.widthHint = 160;
				
				cbFocusLine = new Combo(cLine1, SWT.BORDER|SWT.READ_ONLY);
				cbFocusLine.add("");
				// The current owner is listed again next to the empty entry so it can be kept,
				// because a port with no slots left is not in the list below. One entry is added
				// per free slot, so duplicates are intended and the list length caps how many
				// slots a port can take.
				cbFocusLine.add(currentText);
				
				for(int i=0; i<physTsLeft1.length; i++) {
					int cnt = (int) physTsLeft1[i].getData("cnt");
					if(cnt>0) {
						for(int x=0; x<cnt; x++)
							cbFocusLine.add("C"+(i+1)+" - Client"+(i+1)+"("+physProtocolCb[i].getText()+")");
					}
				}
				
				for(int i=0; i<ptTsLeft1.length; i++) {
					int cnt = (int) ptTsLeft1[i].getData("cnt");
					if(cnt>0) {
						for(int x=0; x<cnt; x++)
							cbFocusLine.add("PT"+(i+1)+"("+ptProtocolCb[i].getText()+")");
					}
				}

				cbFocusLine.select(cbFocusLine.indexOf(currentText));
				// moveBelow puts the combo right after its TS label, keeping the two-column grid
				// of label and field in the same row.
				cbFocusLine.moveBelow(tsLine1Label[index]);
				cbFocusLine.setLayoutData(gd);
				
				cbFocusLine.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						String text = cbFocusLine.getText();
						cbFocusLine.dispose();
						
						// Parses the port back out of the combo entry text: "C3 - Client3(..)"
						// gives 2 from the single digit after "C", "PT5(..)" gives 4+8=12 from the
						// digit after "PT". This only works while entry texts keep those prefixes
						// and ports stay in 1..9, so renaming the labels breaks the mapping.
						int newPindex = text.equals("")?-1:(text.startsWith("C")?Integer.parseInt(text.substring(1,2))-1:Integer.parseInt(text.substring(2,3))-1+8);
						
						// Slot counts move only when the port actually changed: the old owner gets
						// one slot back and the new owner gives one up, so reselecting the same
						// entry leaves all counters untouched.
						if(pindex!=newPindex) {
							if(pindex!=-1) {
								if(pindex<8) {
									int cnt = (int)physTsLeft1[pindex].getData("cnt");
									cnt++;
									physTsLeft1[pindex].setData("cnt", cnt);
									physTsLeft1[pindex].setText(""+cnt);
								} else {
									// A pass-through port uses the same time slot on both lines,
									// so its line 1 and line 2 counters are kept equal; both are
									// written from the line 1 value.
									int cnt = (int)ptTsLeft1[pindex-8].getData("cnt");
									cnt++;
									ptTsLeft1[pindex-8].setData("cnt", cnt);
									ptTsLeft1[pindex-8].setText(""+cnt);
									
									ptTsLeft2[pindex-8].setData("cnt", cnt);
									ptTsLeft2[pindex-8].setText(""+cnt);
								}
							}
							
							if(newPindex!=-1) {
								if(newPindex<8) {
									int cnt = (int)physTsLeft1[newPindex].getData("cnt");
									cnt--;
									physTsLeft1[newPindex].setData("cnt", cnt);
									physTsLeft1[newPindex].setText(""+cnt);
								} else {
									int cnt = (int)ptTsLeft1[newPindex-8].getData("cnt");
									cnt--;
									ptTsLeft1[newPindex-8].setData("cnt", cnt);
									ptTsLeft1[newPindex-8].setText(""+cnt);
									
									ptTsLeft2[newPindex-8].setData("cnt", cnt);
									ptTsLeft2[newPindex-8].setText(""+cnt);
								}
							}
						}
						
						GridData gd = new GridData(GridData.FILL, GridData.CENTER, true, false);
						gd.widthHint = 160;
						
						tsLine1PortText[index] = new Text(cLine1, SWT.BORDER|SWT.READ_ONLY);
						tsLine1PortText[index].setData("pindex", newPindex);
						tsLine1PortText[index].setBackground(newPindex!=-1?(newPindex<8?colorsPhys[newPindex]:colorsPt[newPindex-8]):null);
						tsLine1PortText[index].setText(text);
						
						// pass-through time slots are mirrored on the other line
						if(newPindex>=8 || (pindex>=8 && newPindex==-1)) {
							tsLine2PortText[index].setData("pindex", newPindex);
							tsLine2PortText[index].setText(text);
							tsLine2PortText[index].setBackground(newPindex!=-1?(newPindex<8?colorsPhys[newPindex]:colorsPt[newPindex-8]):null);
						} else if(newPindex<8 && pindex>=8) {
							tsLine2PortText[index].setData("pindex", -1);
							tsLine2PortText[index].setText("");
							tsLine2PortText[index].setBackground(null);
						}

						tsLine1PortText[index].addFocusListener(faLine1);
						tsLine1PortText[index].moveBelow(tsLine1Label[index]);
						tsLine1PortText[index].setLayoutData(gd);
						
						// Moving focus to the clear button takes it away from the recreated text,
						// so the next click on the same slot fires focusGained again. Toggling the
						// selection around setFocus leaves the button unpressed.
						btClearTSCfg.setSelection(true);
						btClearTSCfg.setFocus();
						btClearTSCfg.setSelection(false);
							
						cLine1.layout();
					}
				});
				cLine1.layout();
			}
		};
		
		faLine2 = new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				if(cbFocusLine!=null &&
						!cbFocusLine.isDisposed()) {
					cbFocusLine.notifyListeners(SWT.Selection, null);
				}
				
				Text txt = (Text) e.widget;
				String currentText = txt.getText();
				
				int index = ArrayUtils.indexOf(tsLine2PortText, txt);
				
				int pindex = (Integer) txt.getData("pindex");
				
				tsLine2PortText[index].dispose();
				
				GridData gd = new GridData(GridData.FILL, GridData.CENTER, true, false);
				gd.widthHint = 160;
				
				cbFocusLine = new Combo(cLine2, SWT.BORDER|SWT.READ_ONLY);
				cbFocusLine.add("");
				cbFocusLine.add(currentText);
				
				for(int i=0; i<physTsLeft2.length; i++) {
					int cnt = (int) physTsLeft2[i].getData("cnt");
					if(cnt>0) {
						for(int x=0; x<cnt; x++)
							cbFocusLine.add("C"+(i+1)+" - Client"+(i+1)+"("+physProtocolCb[i].getText()+")");
					}
				}
				
				for(int i=0; i<ptTsLeft2.length; i++) {
					int cnt = (int) ptTsLeft2[i].getData("cnt");
					if(cnt>0) {
						for(int x=0; x<cnt; x++)
							cbFocusLine.add("PT"+(i+1)+"("+ptProtocolCb[i].getText()+")");
					}
				}

				cbFocusLine.select(cbFocusLine.indexOf(currentText));
				cbFocusLine.moveBelow(tsLine2Label[index]);
				cbFocusLine.setLayoutData(gd);
				
				cbFocusLine.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						String text = cbFocusLine.getText();
						cbFocusLine.dispose();
						
						int newPindex = text.equals("")?-1:(text.startsWith("C")?Integer.parseInt(text.substring(1,2))-1:Integer.parseInt(text.substring(2,3))-1+8);
						
						if(pindex!=newPindex) {
							if(pindex!=-1) {
								if(pindex<8) {
									int cnt = (int)physTsLeft2[pindex].getData("cnt");
									cnt++;
									physTsLeft2[pindex].setData("cnt", cnt);
									physTsLeft2[pindex].setText(""+cnt);
								} else {
									int cnt = (int)ptTsLeft2[pindex-8].getData("cnt");
									cnt++;
									ptTsLeft2[pindex-8].setData("cnt", cnt);
									ptTsLeft2[pindex-8].setText(""+cnt);
									
									ptTsLeft1[pindex-8].setData("cnt", cnt);
									ptTsLeft1[pindex-8].setText(""+cnt);
								}
							}
							
							if(newPindex!=-1) {
								if(newPindex<8) {
									int cnt = (int)physTsLeft2[newPindex].getData("cnt");
									cnt--;
									physTsLeft2[newPindex].setData("cnt", cnt);
									physTsLeft2[newPindex].setText(""+cnt);
								} else {
									int cnt = (int)ptTsLeft2[newPindex-8].getData("cnt");
									cnt--;
									ptTsLeft2[newPindex-8].setData("cnt", cnt);
									ptTsLeft2[newPindex-8].setText(""+cnt);
									
									ptTsLeft1[newPindex-8].setData("cnt", cnt);
									ptTsLeft1[newPindex-8].setText(""+cnt);
								}
							}
						}
						
						GridData gd = new GridData(GridData.FILL, GridData.CENTER, true, false);
						gd.widthHint = 160;
						
						tsLine2PortText[index] = new Text(cLine2, SWT.BORDER|SWT.READ_ONLY);
						tsLine2PortText[index].setData("pindex", newPindex);
						tsLine2PortText[index].setBackground(newPindex!=-1?(newPindex<8?colorsPhys[newPindex]:colorsPt[newPindex-8]):null);
						tsLine2PortText[index].setText(text);

						if(newPindex>=8 || (pindex>=8 && newPindex==-1)) {
							tsLine1PortText[index].setData("pindex", newPindex);
							tsLine1PortText[index].setText(text);
							tsLine1PortText[index].setBackground(newPindex!=-1?(newPindex<8?colorsPhys[newPindex]:colorsPt[newPindex-8]):null);
						} else if(newPindex<8 && pindex>=8) {
							tsLine1PortText[index].setData("pindex", -1);
							tsLine1PortText[index].setText("");
							tsLine1PortText[index].setBackground(null);
						}
						
						tsLine2PortText[index].addFocusListener(faLine2);
						tsLine2PortText[index].moveBelow(tsLine2Label[index]);
						tsLine2PortText[index].setLayoutData(gd);
						
						btClearTSCfg.setSelection(true);
						btClearTSCfg.setFocus();
						btClearTSCfg.setSelection(false);
						
						cLine2.layout();
					}
				});
				cLine2.layout();
			}
		};
		
		for(int tsi=0; tsi<16; tsi++) {
			final int tsIdx = tsi;
			
			tsLine1Label[tsIdx] = new Label(cLine1, SWT.NONE);
			tsLine1Label[tsIdx].setText("TS"+(tsIdx+1));
			tsLine1Label[tsIdx].setLayoutData(new GridData());
			
			tsLine1PortText[tsIdx] = new Text(cLine1, SWT.BORDER|SWT.READ_ONLY);
			gd = new GridData(GridData.FILL, GridData.CENTER, true, false);
			gd.widthHint = 160;
			tsLine1PortText[tsIdx].setLayoutData(gd);
			tsLine1PortText[tsIdx].setData("pindex", -1);
			
			tsLine1PortText[tsIdx].addFocusListener(faLine1);
			
			tsLine2Label[tsIdx] = new Label(cLine2, SWT.NONE);
			tsLine2Label[tsIdx].setText("TS"+(tsIdx+1));
			tsLine2Label[tsIdx].setLayoutData(new GridData());
			
			tsLine2PortText[tsIdx] = new Text(cLine2, SWT.BORDER|SWT.READ_ONLY);
			gd = new GridData(GridData.FILL, GridData.CENTER, true, false);
			gd.widthHint = 160;
			tsLine2PortText[tsIdx].setLayoutData(gd);
			tsLine2PortText[tsIdx].setData("pindex", -1);
			
			tsLine2PortText[tsIdx].addFocusListener(faLine2);
		}
		
		// group with pass-through ports
		gd = new GridData();
		gd.grabExcessHorizontalSpace = false;
		gd.horizontalAlignment = GridData.BEGINNING;
		
		Group grpPt = new Group(grp, SWT.None);
		grpPt.setLayoutData(gd);
		grpPt.setText("Pass-through");
		grpPt.setLayout(new GridLayout(4, false));
		
		l = new Label(grpPt, SWT.NONE);
		l.setText("");
		l.setLayoutData(new GridData());
		
		l = new Label(grpPt, SWT.NONE);
		l.setText("Pass-through Protocol");
		l.setLayoutData(new GridData());
		
		l = new Label(grpPt, SWT.NONE);
		l.setText("TS left 1");
		l.setLayoutData(new GridData());
		
		l = new Label(grpPt, SWT.NONE);
		l.setText("TS left 2");
		l.setLayoutData(new GridData());

		for(int ptIdx=0; ptIdx<8; ptIdx++) {
			final int ptFin = ptIdx;
			
			l = new Label(grpPt, SWT.NONE);
			l.setText("PT "+(ptIdx+1)+" ");
			l.setLayoutData(new GridData());
			
			ptProtocolCb[ptIdx] = new Combo(grpPt, SWT.BORDER|SWT.READ_ONLY);
			ptProtocolCb[ptIdx].setLayoutData(new GridData(GridData.CENTER, GridData.BEGINNING, false, false));
			ptProtocolCb[ptIdx].add("(Not used)");
			ptProtocolCb[ptIdx].add("GBE");
			ptProtocolCb[ptIdx].add("GFC");
			ptProtocolCb[ptIdx].add("2GFC");
			ptProtocolCb[ptIdx].add("4GFC");
			ptProtocolCb[ptIdx].add("OC48");
			ptProtocolCb[ptIdx].add("OC12");
			
			ptTsLeft1[ptIdx] = new Text(grpPt, SWT.BORDER|SWT.READ_ONLY);
			ptTsLeft1[ptIdx].setText("0");
			ptTsLeft1[ptIdx].setData("cnt", 0);
			gd = new GridData(GridData.CENTER, GridData.BEGINNING, false, false);
			gd.widthHint = 50;
			ptTsLeft1[ptIdx].setLayoutData(gd);
			
			ptTsLeft2[ptIdx] = new Text(grpPt, SWT.BORDER|SWT.READ_ONLY);
			ptTsLeft2[ptIdx].setText("0");
			ptTsLeft2[ptIdx].setData("cnt", 0);
			gd = new GridData(GridData.CENTER, GridData.BEGINNING, false, false);
			gd.widthHint = 50;
			ptTsLeft2[ptIdx].setLayoutData(gd);
			
			ptProtocolCb[ptIdx].addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					if(cbFocusLine!=null &&
							!cbFocusLine.isDisposed()) {
						cbFocusLine.notifyListeners(SWT.Selection, null);
					}
					
					Combo c = (Combo)e.widget;
					if((Integer)c.getData("sel")!=c.getSelectionIndex()) {
						if(c.getSelectionIndex()==0) {
							ptTsLeft1[ptFin].setText("0");
							ptTsLeft1[ptFin].setData("cnt", 0);
							
							ptTsLeft2[ptFin].setText("0");
							ptTsLeft2[ptFin].setData("cnt", 0);
						} else if(c.getSelectionIndex()==1 || c.getSelectionIndex()==2) {
							ptTsLeft1[ptFin].setText("2");
							ptTsLeft1[ptFin].setData("cnt", 2);
							
							ptTsLeft2[ptFin].setText("2");
							ptTsLeft2[ptFin].setData("cnt", 2);
						} else if(c.getSelectionIndex()==3) {
							ptTsLeft1[ptFin].setText("3");
							ptTsLeft1[ptFin].setData("cnt", 3);
							
							ptTsLeft2[ptFin].setText("3");
							ptTsLeft2[ptFin].setData("cnt", 3);
						} else if(c.getSelectionIndex()==4) {
							ptTsLeft1[ptFin].setText("6");
							ptTsLeft1[ptFin].setData("cnt", 6);
							
							ptTsLeft2[ptFin].setText("6");
							ptTsLeft2[ptFin].setData("cnt", 6);
						} else if(c.getSelectionIndex()==5) {
							ptTsLeft1[ptFin].setText("4");
							ptTsLeft1[ptFin].setData("cnt", 4);
							
							ptTsLeft2[ptFin].setText("4");
							ptTsLeft2[ptFin].setData("cnt", 4);
						} else if(c.getSelectionIndex()==6) {
							ptTsLeft1[ptFin].setText("1");
							ptTsLeft1[ptFin].setData("cnt", 1);
							
							ptTsLeft2[ptFin].setText("1");
							ptTsLeft2[ptFin].setData("cnt", 1);
						}
						
						c.setData("sel", c.getSelectionIndex());
						
						for(int x=0; x<16; x++) {
							// Pass-through ports appear in the slot data as 8+ptFin, so this
							// matches pindex 8..15.
							if((Integer)tsLine1PortText[x].getData("pindex")==(8+ptFin)) {
								tsLine1PortText[x].setData("pindex", -1);
								tsLine1PortText[x].setText("");
								tsLine1PortText[x].setBackground(null);
							}
							if((Integer)tsLine2PortText[x].getData("pindex")==(8+ptFin)) {
								tsLine2PortText[x].setData("pindex", -1);
								tsLine2PortText[x].setText("");
								tsLine2PortText[x].setBackground(null);
							}
						}
					}
				}
			});
		}
		
		btClearTSCfg.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				if(cbFocusLine!=null &&
						!cbFocusLine.isDisposed()) {
					cbFocusLine.notifyListeners(SWT.Selection, null);
				}
				
				for(int i=0; i<16; i++) {
					// Each assigned slot gives one count back to its port before being blanked. A
					// pass-through slot is mirrored on both lines, so clearing both lines adds one
					// to each of its two counters, which keeps them equal.
					int index = (int)tsLine1PortText[i].getData("pindex");
					if(index!=-1) {
						if(index<8) {
							int cnt = (int)physTsLeft1[index].getData("cnt");
							physTsLeft1[index].setData("cnt", cnt+1);
							physTsLeft1[index].setText(""+(cnt+1));
						} else {
							int cnt = (int)ptTsLeft1[index-8].getData("cnt");
							ptTsLeft1[index-8].setData("cnt", cnt+1);
							ptTsLeft1[index-8].setText(""+(cnt+1));
						}
					}
					
					tsLine1PortText[i].setText("");
					tsLine1PortText[i].setData("pindex", -1);
					tsLine1PortText[i].setBackground(null);
					
					index = (int)tsLine2PortText[i].getData("pindex");
					if(index!=-1) {
						if(index<8) {
							int cnt = (int)physTsLeft2[index].getData("cnt");
							physTsLeft2[index].setData("cnt", cnt+1);
							physTsLeft2[index].setText(""+(cnt+1));
						} else {
							int cnt = (int)ptTsLeft2[index-8].getData("cnt");
							ptTsLeft2[index-8].setData("cnt", cnt+1);
							ptTsLeft2[index-8].setText(""+(cnt+1));
						}
					}
					
					tsLine2PortText[i].setText("");
					tsLine2PortText[i].setData("pindex", -1);
					tsLine2PortText[i].setBackground(null);
				}
			}
		});
		
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;

		Button btApLocStart = new Button(composite, SWT.FLAT) ;
		btApLocStart.setText(al.bundle.getString("global.buttonApply")) ;
		btApLocStart.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// coldResetRequired is worked out before the thread starts, from values cached at
				// click time.
				final boolean coldResetRequired = ModulesDescriptor_10G.coldResetProcedure(
						(String) device.getDeviceHashMapDataSNMP().get(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".7.6.2.0"), 
						(String) device.getDeviceHashMapDataSNMP().get("slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.7.5.0"));
				
				final String tiModuleString = tiModule.getText();
				
				// Commits an open slot editor so the masks below reflect what it shows.
				if(cbFocusLine!=null &&
						!cbFocusLine.isDisposed()) {
					cbFocusLine.notifyListeners(SWT.Selection, null);
				}
				
				EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36")+" [AddDrop - "+tiModuleString+"]", false);
				
				/*
				 * Preparing data
				 */
				final HashMap<String,String> data = new HashMap<String,String>();
				
				for(int i=0; i<8; i++) {
					String d = (String) device.getDeviceHashMapDataSNMP().get(tabKeysConfigClientFin[0]+i);
					// Writes the switch mode back into bits 12/13 of the value read from the
					// device, leaving its other bits unchanged. If nothing is selected the value
					// is sent as read.
					if(cbSwitchMode[i].getSelectionIndex()==0) {
						d = DeviceGetSetDataSNMP.set10GBit(d, 12, 0);
						d = DeviceGetSetDataSNMP.set10GBit(d, 13, 0);
					} else if(cbSwitchMode[i].getSelectionIndex()==1) {
						d = DeviceGetSetDataSNMP.set10GBit(d, 12, 1);
						d = DeviceGetSetDataSNMP.set10GBit(d, 13, 0);
					} else if(cbSwitchMode[i].getSelectionIndex()==2) {
						d = DeviceGetSetDataSNMP.set10GBit(d, 12, 0);
						d = DeviceGetSetDataSNMP.set10GBit(d, 13, 1);
					}
					
					// The "slotN_" prefix is removed from the key for the SNMP set, and "u" marks
					// the value type. The device map keeps the prefixed key, which is put back
					// after a successful set.
					data.put(tabKeysConfigClientFin[0].substring(tabKeysConfigClientFin[0].indexOf("_")+1)+i, "u"+d);
				}
				
				String line1ProtocolPort = "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.9.5.1.1.5.";
				String line1TimeslotPort = "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.9.5.1.1.4.";
				
				String line2ProtocolPort = "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.9.6.1.1.5.";
				String line2TimeslotPort = "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.9.6.1.1.4.";
				
				String line1ProtocolPortPt = "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.9.7.1.1.5.";
				String line1TimeslotPortPt = "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.9.7.1.1.4.";
				
				String line2ProtocolPortPt = "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.9.8.1.1.5.";
				String line2TimeslotPortPt = "slot"+slotNo+"_.1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.9.8.1.1.4.";

				final HashMap<String,String> dataTs = new HashMap<String,String>();
				
				for(int i=0; i<8; i++) {
					int selection = physProtocolCb[i].getSelectionIndex();
					
					// Protocol codes sent to the device per combo index: GBE 0, GFC 1, 2GFC 2,
					// 4GFC 12, OC48 4, OC12 10. "Not used" (or no selection) is sent as 32783 for
					// client ports but 15 for pass-through ports.
					int value = 0;
					if(selection==1) value = 0;
					else if(selection==2) value = 1;
					else if(selection==3) value = 2;
					else if(selection==4) value = 12;
					else if(selection==5) value = 4;
					else if(selection==6) value = 10;
					else value = 32783;
					
					dataTs.put(line1ProtocolPort.substring(line1ProtocolPort.indexOf("_")+1)+i, "u"+value);
					dataTs.put(line2ProtocolPort.substring(line2ProtocolPort.indexOf("_")+1)+i, "u"+value);
					
					selection = ptProtocolCb[i].getSelectionIndex();
					
					value = 0;
					if(selection==1) value = 0;
					else if(selection==2) value = 1;
					else if(selection==3) value = 2;
					else if(selection==4) value = 12;
					else if(selection==5) value = 4;
					else if(selection==6) value = 10;
					else value = 15;
					
					dataTs.put(line1ProtocolPortPt.substring(line1ProtocolPortPt.indexOf("_")+1)+i, "u"+value);
					dataTs.put(line2ProtocolPortPt.substring(line2ProtocolPortPt.indexOf("_")+1)+i, "u"+value);
					
					String binaryPhysL1 = "";
					String binaryPtL1 = "";
					String binaryPhysL2 = "";
					String binaryPtL2 = "";
					
					// Builds a 16-bit mask per port by prepending, so TS1 ends up as the lowest
					// bit. For example, a port holding TS1 and TS3 gives "0000000000000101" = 5.
					// pindex -1 never matches i or i+8.
					for(int x=0; x<16; x++) {
						int index = (int)tsLine1PortText[x].getData("pindex");
						if(index==i)
							binaryPhysL1 = "1"+binaryPhysL1;
						else
							binaryPhysL1 = "0"+binaryPhysL1;
							
						if((index-8)==i)
							binaryPtL1 = "1"+binaryPtL1;
						else
							binaryPtL1 = "0"+binaryPtL1;
						
						index = (int)tsLine2PortText[x].getData("pindex");
						if(index==i)
							binaryPhysL2 = "1"+binaryPhysL2;
						else
							binaryPhysL2 = "0"+binaryPhysL2;
							
						if((index-8)==i)
							binaryPtL2 = "1"+binaryPtL2;
						else
							binaryPtL2 = "0"+binaryPtL2;
					}
					
					// The loop always adds 16 characters, so the string is never empty and the
					// "u0" branches are not reached.
					if(!binaryPhysL1.equals("")) {
						int val = Integer.parseInt(binaryPhysL1, 2);
						dataTs.put(line1TimeslotPort.substring(line1TimeslotPort.indexOf("_")+1)+i, "u"+val);
					} else{
						dataTs.put(line1TimeslotPort.substring(line1TimeslotPort.indexOf("_")+1)+i, "u0");
					}
					if(!binaryPhysL2.equals("")) {
						int val = Integer.parseInt(binaryPhysL2, 2);
						dataTs.put(line2TimeslotPort.substring(line2TimeslotPort.indexOf("_")+1)+i, "u"+val);
					} else {
						dataTs.put(line2TimeslotPort.substring(line2TimeslotPort.indexOf("_")+1)+i, "u0");
					}
					
					if(!binaryPtL1.equals("")) {
						int val = Integer.parseInt(binaryPtL1, 2);
						dataTs.put(line1TimeslotPortPt.substring(line1TimeslotPortPt.indexOf("_")+1)+i, "u"+val);
					} else {
						dataTs.put(line1TimeslotPortPt.substring(line1TimeslotPortPt.indexOf("_")+1)+i, "u0");
					}
					if(!binaryPtL2.equals("")) {
						int val = Integer.parseInt(binaryPtL2, 2);
						dataTs.put(line2TimeslotPortPt.substring(line2TimeslotPortPt.indexOf("_")+1)+i, "u"+val);
					} else {
						dataTs.put(line2TimeslotPortPt.substring(line2TimeslotPortPt.indexOf("_")+1)+i, "u0");
					}
				}
				
				// The SNMP writes run off the UI thread. Results go back through syncExec, and
				// only if the display is still alive.
				Thread t = new Thread(new Runnable() {
					@Override
					public void run() {
						DeviceGetSetDataSNMP setter = new DeviceGetSetDataSNMP(device);
						
						// The target slot must be selected first; if that fails, nothing is
						// written and a failure event is raised.
						boolean test = setter.set10GSystemSelectedBoardNo(slotNo); // selected slot no
						if(test) {
							boolean setTest = true;
							Object keySet[] = data.keySet().toArray();
							// Values are set one key at a time, in HashMap order; the first
							// failure stops the rest and skips the time-slot writes. Keys written
							// before the failure stay on the device and in the local cache.
							for(int i=0; i<keySet.length; i++) {
								HashMap<String,String> temp = new HashMap<String,String>();
								temp.put(keySet[i].toString(), data.get(keySet[i]));
								
								boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
								if(!setTestOne) {
									setTest = false;
									break;
								} else {
									// The local cache is only updated after the device accepts a
									// value, using the stored value without its "u" type prefix.
									device.getDeviceHashMapDataSNMP().put(
											"slot"+slotNo+"_"+keySet[i].toString(), 
											data.get(keySet[i]).substring(1));
									setTest = true;
								}
							}
							
							if(setTest) {
								keySet = dataTs.keySet().toArray();
								for(int i=0; i<keySet.length; i++) {
									HashMap<String,String> temp = new HashMap<String,String>();
									temp.put(keySet[i].toString(), dataTs.get(keySet[i]));
									
									boolean setTestOne = setter.setSELVEVIODeviceData(temp, 2);
									if(!setTestOne) {
										setTest = false;
										break;
									} else {
										device.getDeviceHashMapDataSNMP().put(
												"slot"+slotNo+"_"+keySet[i].toString(), 
												dataTs.get(keySet[i]).substring(1));
										setTest = true;
									}
								}
							}
							
							
							// These follow-up sets run only after every value was accepted, and
							// their own results are not checked. The cold reset set is sent only
							// when coldResetProcedure said it is needed at click time.
							if(setTest) {						
								HashMap<String,String> dataX = new HashMap<String,String>();
								dataX.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.9.257.0", "i2");
								setter.setSELVEVIODeviceData(dataX, 2);
								
								dataX.clear();
								dataX.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.6.1.1.10.0", "i2");
								setter.setSELVEVIODeviceData(dataX, 2);
								dataX.clear();
								
								if(coldResetRequired) {
									dataX.put(".1.3.6.1.4.1."+Modular10GSystemAdditionlActions.entOid+".47.6.1.5.2.0", "i2");
									setter.setSELVEVIODeviceData(dataX, 2);
									dataX.clear();
								}
								
								setter.setActive10GSWMemoryBank(Modular10GSystemAdditionlActions.entOid, 47);
							}
							
							final boolean setTestFinal = setTest;
							if(!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									@Override
									public void run() {
										if(setTestFinal)
											EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40")+" [AddDrop - "+tiModuleString+"]", false);
										else
											EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41")+" [AddDrop - "+tiModuleString+"]", false);
									}
								});
							}
						} else {
							if(!GuiDisplay.getDisplayInstance().isDisposed()) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									@Override
									public void run() {
										EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41")+" [AddDrop - "+tiModuleString+"]", false);
										
									}
								});
							}
						}
					}
				});
				t.start();
			}
		});
		btApLocStart.setLayoutData(gd);
		
		// Apply is enabled by edit rights in client mode and by admin login otherwise.
		btApLocStart.setEnabled(al.nmpClientMode?ClientLoginManager.getInstance().getDeviceDataEditRights():al.getAdminLoggedStatus());

		ExpandItem configItem = new ExpandItem(expandBar, SWT.NONE);
		configItem.setText("AddDrop");
		configItem.setHeight(composite.computeSize(SWT.DEFAULT,  SWT.DEFAULT).y);
		configItem.setControl(composite);
		
		// Called after all widgets exist, because it fills the arrays built above.
		setTsMappingData(device, slotNo);
	}
	
	
	/*
	 * Used while editing the time slot mapping
	 */
	private Combo cbFocusLine = null;
	private FocusAdapter faLine1 = null;
	private FocusAdapter faLine2 = null;
	
	private Color[] colorsPhys = new Color[8];
	private Color[] colorsPt = new Color[8];
}
