/*
 * Builds and runs a modal SWT window for viewing and editing a device's VLAN settings over SNMP,
 * using the device's cached SNMP key/value map both to fill the controls and to check input. The
 * upper group lists each VLAN found in the cache as a row of name, VID, eight port checkboxes,
 * Apply and Delete, with a form below it for adding a VLAN; the second group shows per-port PVID,
 * ingress filtering, frame type and a read-only mode; a last group holds Close. Each button press
 * builds a map of OID keys to prefixed values and hands it to DeviceGetSetDataSNMP on a new
 * thread, which logs a user event, sends, updates the cache on success and reports the outcome,
 * touching widgets only through syncExec on the shared display. The method blocks in its own event
 * loop until the window is disposed.
 */
package com.selvevio.device.nonSelvevioSnmp;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.log.NmpLogManager;

import java.util.HashMap;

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

public class NonSelvevioDeviceVlanSettingsWindow {

	public NonSelvevioDeviceVlanSettingsWindow(){
		
	}
	
	/**
	 * Must run on the display's UI thread, since it creates widgets and then spins the event loop;
	 * it returns only after the window is closed. A null cache map from the device gives empty
	 * VLAN and port tables, and the add form then always shows the error box, because the
	 * duplicate check throws and the catch marks the VID invalid.
	 */
	public void displayVlanSettingsWindow(Shell parentShell, DeviceObject device){
		ApplicationLogic appLogic = ApplicationLogic.getApplicationLogicInstance();
		// The map read here is kept for the whole window: it fills the controls, is used for the
		// duplicate-VID check when adding, and supplies the values restored after a failed Apply.
		HashMap<String, String> deviceData = device.getDeviceHashMapDataSNMP();

		
		// APPLICATION_MODAL blocks input to the application's other windows while this one is
		// open.
		final Shell shell = new Shell(parentShell,SWT.CLOSE | SWT.BORDER | SWT.TITLE | SWT.APPLICATION_MODAL);
		shell.setText("VLAN - "+device.getDeviceAddress());
		// Places the window 100 pixels left of the parent's horizontal middle and 20 pixels below
		// its top; for a parent at x=200 that is 600 wide, the window's left edge lands at
		// 200+300-100=400.
		shell.setLocation(parentShell.getLocation().x + (parentShell.getSize().x/2) - 100, parentShell.getLocation().y + 20);
		shell.setImage(parentShell.getImage());
		
		// The layout is built here but set on the shell only at the end, just before pack, so the
		// three groups stack in one column.
		final GridLayout shellLayout= new GridLayout();
		shellLayout.numColumns = 1;
		shellLayout.makeColumnsEqualWidth = true;
		shellLayout.marginHeight = 5;
		shellLayout.marginWidth = 5;
		GridData shellData;
		
		shellData= new GridData();
		shellData.grabExcessHorizontalSpace=true;
		shellData.horizontalAlignment = GridData.FILL;
		Group group = new Group(shell,SWT.NONE);
		group.setText(appLogic.bundle.getString("info.txt1112"));
		group.setLayoutData(shellData);
		RowLayout rowLayout = new RowLayout();
		rowLayout.type = SWT.VERTICAL;
		rowLayout.fill=true;
		rowLayout.justify=true;
		group.setLayout(rowLayout);
		RowData rowData = new RowData();
		// Fixes the scrolled area at 200 pixels high; rows beyond that are reached with the
		// vertical scroll bar.
		rowData.height = 200;
		GridData gridData;
		final ScrolledComposite scrolled = new ScrolledComposite(group, SWT.V_SCROLL);
		scrolled.setLayoutData(rowData);
		// tableComposite is the scrolled content and the shared parent of every VLAN row,
		// including rows the add form creates later, so its size must be recomputed after each
		// change.
		final Composite tableComposite = new Composite(scrolled, SWT.NONE);
		GridLayout gridLayout= new GridLayout();
		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 5;
		gridLayout.makeColumnsEqualWidth = false;
		// Five columns match the five cells each VLAN row adds (name, VID, port checkboxes, Apply,
		// Delete); deleting a row disposes all five, so the other rows keep their columns.
		gridLayout.numColumns = 5;
		tableComposite.setLayout(gridLayout);
		Label label;
		// The two trailing empty headers sit over the Apply and Delete columns.
		String headerTexts[] = new String[]{appLogic.bundle.getString("info.txt243"),"VID",appLogic.bundle.getString("info.txt200"),"",""};
		for (String headerString : headerTexts) {
			gridData = new GridData();
			label = new Label(tableComposite, SWT.NONE);
			label.setText(headerString);
			label.setLayoutData(gridData);
		}
		
		gridData = new GridData();
		gridData.grabExcessHorizontalSpace=true;
		gridData.horizontalAlignment = GridData.FILL;
		// Spanning all five columns makes the separator take a whole row, so the VLAN rows that
		// follow start at column one.
		gridData.horizontalSpan=5;
		Label lineSeparatorList = new Label (tableComposite,SWT.HORIZONTAL | SWT.SEPARATOR);
		lineSeparatorList.setLayoutData(gridData);
		
		
		// Filled from the first VLAN found and read after the loop to set each port's mode.
		String existingStaticUntaggedPorts = null;
		// The VLAN rows, their handlers and the add form all build keys by appending the VID to
		// these prefixes, e.g. VID 10 gives the name key ending in ".1.10".
		String vlanNameOid = ".1.3.6.1.2.1.17.7.1.4.3.1.1.";
		String vlanMemberOid = ".1.3.6.1.2.1.17.7.1.4.3.1.2.";
		
		// Scans every VID from 1 to 4094, so rows appear in ascending VID order; a VID gets a row
		// only when both its name and member keys are cached. finalVid is the copy the anonymous
		// listeners capture, since the loop variable keeps changing.
		for (int vid =1; vid<=4094; vid++){
			final int finalVid = vid;
			if(	deviceData!=null &&
				deviceData.containsKey(vlanNameOid+vid) &&
				deviceData.containsKey(vlanMemberOid+vid) ){
				// untagged ports of the first existing VLAN decide the port mode below
				if (existingStaticUntaggedPorts == null){
					// Only the first VLAN's untagged value is taken; a missing key leaves it null,
					// and the next VLAN found can then fill it.
					existingStaticUntaggedPorts = (deviceData.containsKey(".1.3.6.1.2.1.17.7.1.4.3.1.4."+vid)) ? deviceData.get(".1.3.6.1.2.1.17.7.1.4.3.1.4."+vid) : null;
				}
				gridData = new GridData();
				gridData.widthHint = 100;
				final Text txtName = new Text(tableComposite, SWT.BORDER);
				txtName.setText(deviceData.get(vlanNameOid+vid));
				txtName.setLayoutData(gridData);
				
				gridData = new GridData();
				gridData.widthHint = 50;
				final Text txtVid = new Text(tableComposite, SWT.BORDER);
				// The VID field is disabled, so the row always keeps the VID it was built with.
				txtVid.setEnabled(false);
				txtVid.setText(""+vid);
				txtVid.setLayoutData(gridData);
				
				gridData = new GridData();
				RowData rd;
				final Composite portComposite = new Composite(tableComposite,SWT.NONE);
				portComposite.setLayout( new RowLayout(SWT.HORIZONTAL));
				// The table only offers ports 1 to 8, matching the eight bits of the first member
				// octet.
				final Button portMemberCheckButton[] = new Button[8];
				for (int i=0;i<8;i++){
					rd = new RowData();
					portMemberCheckButton[i] = new Button(portComposite, SWT.CHECK);
					portMemberCheckButton[i].setText(""+(i+1));
					portMemberCheckButton[i].setLayoutData(rd);
				}
				// pack sizes the checkbox strip to its preferred width before the grid lays it
				// out.
				portComposite.pack();
				portComposite.setLayoutData(gridData);
				
				String portMembers = deviceData.get(vlanMemberOid+vid);
				if(portMembers != null){
					String[] members = portMembers.split(":");
					// Only a value with exactly four colon-separated octets is parsed; anything
					// else, or a parse failure swallowed by the catch, leaves all boxes unchecked.
					if ( members.length ==4 ){
						try{
							// lowest bit of the first octet is port 1
							String bits = Integer.toBinaryString(Integer.parseInt(members[0],16));
							// Walks the binary string from its rightmost character: "05" parses to
							// 5, binary "101", so i=1 reads the last '1' and checks port 1, i=2
							// reads '0', and i=3 reads the first '1' and checks port 3. A
							// two-digit hex octet gives at most eight digits, which keeps i-1
							// inside the button array.
							for (int i=1;i<1+bits.length();i++){
								if(bits.charAt(bits.length()-1-(i-1))=='1'){
									portMemberCheckButton[i-1].setSelection(true);
								}
							}
						} catch(Exception e){}
					}
				}
				
				gridData = new GridData();
				final Button btApply = new Button(tableComposite,SWT.PUSH);
				btApply.setText(appLogic.bundle.getString("global.buttonApply"));
				btApply.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent arg0) {
						// The name and checkbox states are read here on the UI thread, before the
						// worker thread starts, since SWT widgets may only be read from that
						// thread.
						final String vlanAlias = txtName.getText();
						String vlanId = txtVid.getText();
						HashMap<String,String> data = new HashMap<String, String>();
						// The set map holds two entries, name and member list, each value carrying
						// a one-letter prefix before the text; the cache later gets the bare
						// values without that prefix.
						data.put(vlanNameOid+finalVid, "s"+vlanAlias);
						int portMask = 0;
						try{
							for (int i=0;i<8;i++){
								if (portMemberCheckButton[i].getSelection()){
									// Each checked box sets bit i, the same as 1<<i; boxes 1 and 3
									// give 1|4 = 5.
									portMask|=(int)Math.pow(2, i);
								}
							}
						}catch(Exception ex){
							NmpLogManager.getLogManager().debugLog(ex);
						}
						// toHexString does not pad, so mask 5 becomes "5:00:00:00" and no box
						// checked becomes "0:00:00:00"; the three trailing octets are always sent
						// as zero.
						final String hexPorts = Integer.toHexString(portMask);
						data.put(vlanMemberOid+finalVid, "h"+hexPorts+":00:00:00");
						final String newPortMembers = hexPorts+":00:00:00";
						// The SNMP set runs on a new thread so the window stays responsive; every
						// widget or event call from it goes through syncExec, which waits until
						// the UI thread has run it, so the user event is logged before the set
						// starts.
						new Thread(new Runnable() {
							public void run() {
								if(!GuiDisplay.getDisplayInstance().isDisposed()){
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {
											// USR EVENT
											EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, appLogic.bundle.getString("msg.txt36")+" ["+appLogic.bundle.getString("main.menu.edit")+" - VLAN: VID"+vlanId+"]", false);
											// END USR EVENT
										}
									});
								}
								
								DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
								// Only a true result updates the cache and picks the success
								// message; failure restores the name from the map read when the
								// window opened.
								boolean test = sender.setSELVEVIODeviceData(data, 1);
								boolean testFin = test;
								// Guarded because the device's cache map may be null.
								if(test && device.getDeviceHashMapDataSNMP()!=null){
									device.getDeviceHashMapDataSNMP().put(vlanNameOid+finalVid, vlanAlias);
									device.getDeviceHashMapDataSNMP().put(vlanMemberOid+finalVid, newPortMembers);									
								}
								// USR EVENT
								if(!GuiDisplay.getDisplayInstance().isDisposed()){
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {
											if(testFin){
												EventManager.getEventManager().deviceEvent(device, 8 ,appLogic.bundle.getString("msg.txt37")+" "+appLogic.bundle.getString("msg.txt40")+" ["+appLogic.bundle.getString("main.menu.edit")+" - VLAN: VID"+vlanId+"]", false);
												// The shell may have been closed while the set was
												// running, so widgets are touched only if it still
												// exists.
												if(shell != null && !shell.isDisposed()){
													txtName.setText(vlanAlias);
												}
											} else{
												EventManager.getEventManager().deviceEvent(device, 9 ,appLogic.bundle.getString("msg.txt37")+" "+appLogic.bundle.getString("msg.txt41")+" ["+appLogic.bundle.getString("main.menu.edit")+" - VLAN: VID"+vlanId+"]", false);
												if(shell != null && !shell.isDisposed()){
													txtName.setText(deviceData.get(vlanNameOid+finalVid));
												}
											}
										}
									});
								}
								// END USR EVENT
							}
						}).start();
					}
				});
				btApply.setLayoutData(gridData);
				
				gridData = new GridData();
				final Button btDelete = new Button(tableComposite,SWT.PUSH);
				btDelete.setText(appLogic.bundle.getString("main.menu.del"));
				btDelete.setLayoutData(gridData);
				btDelete.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent arg0) {
						String vlanAlias = txtName.getText();
						String vlanId = txtVid.getText();
						HashMap<String,String> data = new HashMap<String, String>();
						// Deleting sends a single entry for the VID, with the same "i6" value the
						// add form uses to remove a row it just created.
						data.put(".1.3.6.1.2.1.17.7.1.4.3.1.5."+finalVid, "i6");
						new Thread(new Runnable() {
							public void run() {
								if(!GuiDisplay.getDisplayInstance().isDisposed()){
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {
											// USR EVENT
											EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, appLogic.bundle.getString("msg.txt36")+" ["+appLogic.bundle.getString("main.menu.del")+" VLAN: VID"+vlanId+", "+appLogic.bundle.getString("info.txt243")+": "+vlanAlias+"]", false);
											// END USR EVENT
										}
									});
								}
								DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
								boolean test = sender.setSELVEVIODeviceData(data, 1);
								// On success the row's five widgets are disposed together and the
								// table resized, then all five cached keys for the VID are dropped
								// from the device's cache map.
								if(test){
									if(shell != null && !shell.isDisposed()){
										GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
											public void run() {
												txtName.dispose();
												txtVid.dispose();
												portComposite.dispose();
												btApply.dispose();
												btDelete.dispose();
												// The scrolled content's size is set by hand, so
												// without resetting it the area would keep the old
												// height and show a gap where the row was.
												Point pt = tableComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT);
												tableComposite.setSize(pt);
												tableComposite.update();
											}
										});
									}
									if(device.getDeviceHashMapDataSNMP()!=null){
										device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.17.7.1.4.3.1.1."+finalVid);
										device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.17.7.1.4.3.1.2."+finalVid);
										device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.17.7.1.4.3.1.3."+finalVid);
										device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.17.7.1.4.3.1.4."+finalVid);
										device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.17.7.1.4.3.1.5."+finalVid);
									}
								}								
								boolean testFin = test;
								if(!GuiDisplay.getDisplayInstance().isDisposed()){
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {
											if(testFin){
												EventManager.getEventManager().deviceEvent(device, 8 ,appLogic.bundle.getString("msg.txt37")+" "+appLogic.bundle.getString("msg.txt40")+" ["+appLogic.bundle.getString("main.menu.del")+" VLAN: VID"+vlanId+", "+appLogic.bundle.getString("info.txt243")+": "+vlanAlias+"]", false);
											} else{
												EventManager.getEventManager().deviceEvent(device, 8 ,appLogic.bundle.getString("msg.txt37")+" "+appLogic.bundle.getString("msg.txt41")+" ["+appLogic.bundle.getString("main.menu.del")+" VLAN: VID"+vlanId+", "+appLogic.bundle.getString("info.txt243")+": "+vlanAlias+"]", false);
											}
										}
									});
								}
							}
						}).start();
					}
				});	
			} 
		}
		
		// ScrolledComposite does not size its content here on its own, so the table is given its
		// preferred size before being set as content.
		Point pt = tableComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		tableComposite.setSize(pt);
		scrolled.setContent(tableComposite);
		
		rowData = new RowData();
		// Separates the VLAN list from the add form below it.
		Label separateLabel = new Label(group,SWT.HORIZONTAL | SWT.SEPARATOR);
		separateLabel.setLayoutData(rowData);
		
		//=============================
		rowData = new RowData();
		final Composite addComposite = new Composite(group, SWT.NONE);
		addComposite.setLayoutData(rowData);
		gridLayout= new GridLayout();
		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 5;
		gridLayout.makeColumnsEqualWidth = false;
		// Four columns: name, VID, port checkboxes and the add button, under a header row built
		// the same way as the table's.
		gridLayout.numColumns = 4;
		addComposite.setLayout(gridLayout);
		String headerTexts1[] = new String[]{appLogic.bundle.getString("info.txt243"),"VID",appLogic.bundle.getString("info.txt200"),""};
		for (String headerString : headerTexts1) {
			gridData = new GridData();
			label = new Label(addComposite, SWT.NONE);
			label.setText(headerString);
			label.setLayoutData(gridData);
		}

		gridData = new GridData();
		gridData.widthHint = 100;
		final Text txtName1 = new Text(addComposite, SWT.BORDER);
		txtName1.setLayoutData(gridData);
		
		gridData = new GridData();
		gridData.widthHint = 50;
		final Text txtVid1 = new Text(addComposite, SWT.BORDER);
		// Unlike the table rows, this VID field is editable; it is validated only when the add
		// button is pressed.
		txtVid1.setLayoutData(gridData);

		gridData = new GridData();
		final Composite portComposite1 = new Composite(addComposite,SWT.NONE);
		portComposite1.setLayout( new RowLayout(SWT.HORIZONTAL));
		final Button portMemberCheckButton1[] = new Button[8];
		for (int i=0;i<8;i++){
			RowData rd = new RowData();
			portMemberCheckButton1[i] = new Button(portComposite1, SWT.CHECK);
			portMemberCheckButton1[i].setText(""+(i+1));
			portMemberCheckButton1[i].setLayoutData(rd);
		}
		portComposite1.pack();
		portComposite1.setLayoutData(gridData);
		
		gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.horizontalAlignment = GridData.FILL;
		final Button btAddVlan = new Button(addComposite,SWT.PUSH);
		btAddVlan.setText(appLogic.bundle.getString("info.txt631"));
		btAddVlan.setLayoutData(gridData);
		btAddVlan.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent arg0) {
				// Values are read once here; the VID text goes as-is into every key, and nothing
				// is sent unless it passes the check further down.
				final String vlanAlias = txtName1.getText();
				final String vlanId = txtVid1.getText();
					
				
				int portMask = 0;
				try{
					for (int i=0;i<8;i++){
						if (portMemberCheckButton1[i].getSelection()){
							portMask|=(int)Math.pow(2, i);
						}
					}
				}catch(Exception ex){
					NmpLogManager.getLogManager().debugLog(ex);
				}
				final String hexPorts = Integer.toHexString(portMask);
				final String newPortMembers = hexPorts+":00:00:00";
				// the row is created first, name and members are set afterwards
				HashMap<String,String> data = new HashMap<String, String>();
				// Two maps because creation and naming go out as two separate sets: data holds
				// only the creation entry, nameData the name and member list.
				data.put(".1.3.6.1.2.1.17.7.1.4.3.1.5."+vlanId, "i4");
				HashMap<String,String> nameData = new HashMap<String, String>();
				nameData.put(vlanNameOid+vlanId, "s"+vlanAlias);
				nameData.put(vlanMemberOid+vlanId, "h"+hexPorts+":00:00:00");
				
				// The VID must parse as an integer from 1 to 4094 and not already have a cached
				// name; "abc" fails to parse and "0" or "4095" fail the range, each ending in the
				// error box.
				boolean vlanIdValueTest = true;
				try{
					int vlanIdInt = Integer.parseInt(vlanId);
					if(vlanIdInt < 1 || vlanIdInt > 4094){
						vlanIdValueTest = false;
					}
					if(vlanIdValueTest){
						vlanIdValueTest = !(deviceData.containsKey(vlanNameOid+vlanIdInt));
					}
				} catch(Exception e){
					vlanIdValueTest = false;
				}
				if(vlanIdValueTest){
					new Thread(new Runnable() {
						public void run() {
							if(!GuiDisplay.getDisplayInstance().isDisposed()){
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										// USR EVENT
										EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, appLogic.bundle.getString("msg.txt36")+" ["+appLogic.bundle.getString("info.txt631")+": VID"+vlanId+", "+appLogic.bundle.getString("info.txt243")+": "+vlanAlias+"]", false);
										// END USR EVENT
									}
								});
							}
							
							// The name set is sent only after the creation set succeeds, and the
							// new row is added to the table only when both succeed; if the first
							// set fails nothing more is sent.
							DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
							boolean test = sender.setSELVEVIODeviceData(data, 1);
							if(test){
								// test is reused here, so the final message reports failure if
								// either set failed.
								test = sender.setSELVEVIODeviceData(nameData, 1);
								if(test){
									if(shell != null && !shell.isDisposed()){
										GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
											public void run() {
												GridData gd;
												gd = new GridData();
												gd.widthHint = 100;
												// The new row is built with the same five cells and
												// handlers as the rows made at open, and lands at
												// the end of the table whatever its VID.
												final Text txtName = new Text(tableComposite, SWT.BORDER);
												txtName.setText(vlanAlias);
												txtName.setLayoutData(gd);
												
												gd = new GridData();
												gd.widthHint = 50;
												final Text txtVid = new Text(tableComposite, SWT.BORDER);
												txtVid.setEnabled(false);
												txtVid.setText(vlanId);
												txtVid.setLayoutData(gd);
												
												gd = new GridData();
												RowData rd;
												final Composite portComposite = new Composite(tableComposite,SWT.NONE);
												portComposite.setLayout( new RowLayout(SWT.HORIZONTAL));
												final Button portMemberCheckButton[] = new Button[8];
												for (int i=0;i<8;i++){
													rd = new RowData();
													portMemberCheckButton[i] = new Button(portComposite, SWT.CHECK);
													portMemberCheckButton[i].setText(""+(i+1));
													portMemberCheckButton[i].setLayoutData(rd);
												}
												portComposite.pack();
												portComposite.setLayoutData(gd);
												
												// newPortMembers was built from the same mask just
												// sent, so the new row's checkboxes echo what the
												// user chose in the form.
												String portMembers = newPortMembers;
												if(portMembers != null){
													String[] members = portMembers.split(":");
													if ( members.length ==4 ){
														try{
															String bits = Integer.toBinaryString(Integer.parseInt(members[0],16));
															for (int i=1;i<1+bits.length();i++){
																if(bits.charAt(bits.length()-1-(i-1))=='1'){
																	portMemberCheckButton[i-1].setSelection(true);
																}
															}
														} catch(Exception e3){}
													}
												}
												
												gd = new GridData();
												final Button btApply = new Button(tableComposite,SWT.PUSH);
												btApply.setText(appLogic.bundle.getString("global.buttonApply"));
												btApply.addSelectionListener(new SelectionAdapter() {
													@Override
													public void widgetSelected(SelectionEvent arg0) {
														// Unlike the rows made at open, these handlers build
														// keys from the VID text, which is the validated
														// string the row was created with.
														final String vlanAlias = txtName.getText();
														String vlanId = txtVid.getText();
														HashMap<String,String> data = new HashMap<String, String>();
														data.put(vlanNameOid+vlanId, "s"+vlanAlias);
														int portMask = 0;
														try{
															for (int i=0;i<8;i++){
																if(portMemberCheckButton[i].getSelection()){
																	portMask|=(int)Math.pow(2, i);
																}
															}
														}catch(Exception ex){
															NmpLogManager.getLogManager().debugLog(ex);
														}
														String hexPorts = Integer.toHexString(portMask);
														data.put(vlanMemberOid+vlanId, "h"+hexPorts+":00:00:00");
														final String newPortMembers = hexPorts+":00:00:00";
														// USR EVENT
														new Thread(new Runnable() {
															public void run() {
																if(!GuiDisplay.getDisplayInstance().isDisposed()){
																	GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
																		public void run() {
																			EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, appLogic.bundle.getString("msg.txt36")+" ["+appLogic.bundle.getString("main.menu.edit")+" - VLAN: VID"+vlanId+"]", false);
																		}
																	});
																}
																DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
																boolean test = sender.setSELVEVIODeviceData(data, 1);
																boolean testFin = test;
																if(test && device.getDeviceHashMapDataSNMP()!=null){
																	device.getDeviceHashMapDataSNMP().put(vlanNameOid+vlanId, vlanAlias);
																	device.getDeviceHashMapDataSNMP().put(vlanMemberOid+vlanId, newPortMembers);
																}
																if(!GuiDisplay.getDisplayInstance().isDisposed()){
																	GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
																		public void run() {
																			if(testFin){
																				EventManager.getEventManager().deviceEvent(device, 8 ,appLogic.bundle.getString("msg.txt37")+" "+appLogic.bundle.getString("msg.txt40")+" ["+appLogic.bundle.getString("main.menu.edit")+" - VLAN: VID"+vlanId+"]", false);
																				if(shell != null && !shell.isDisposed()){
																					txtName.setText(vlanAlias);
																				}
																			}else{
																				EventManager.getEventManager().deviceEvent(device, 9 ,appLogic.bundle.getString("msg.txt37")+" "+appLogic.bundle.getString("msg.txt41")+" ["+appLogic.bundle.getString("main.menu.edit")+" - VLAN: VID"+vlanId+"]", false);
																				if(shell != null && !shell.isDisposed()){
																					txtName.setText(deviceData.get(vlanNameOid+vlanId));
																				}
																			}
																		}
																	});
																}
															}
														}).start();
														// END USR EVENT
													}
												});
												btApply.setLayoutData(gd);
												
												gd = new GridData();
												final Button btDelete = new Button(tableComposite,SWT.PUSH);
												btDelete.setText(appLogic.bundle.getString("main.menu.del"));
												btDelete.setLayoutData(gd);
												btDelete.addSelectionListener(new SelectionAdapter() {
													@Override
													public void widgetSelected(SelectionEvent arg0) {
														final String vlanAlias = txtName.getText();
														String vlanId = txtVid.getText();
														HashMap<String,String> data = new HashMap<String, String>();
														// Same delete as the rows made at open, keyed by the
														// row's VID text.
														data.put(".1.3.6.1.2.1.17.7.1.4.3.1.5."+vlanId, "i6");
														// USR EVENT
														new Thread(new Runnable() {
															public void run() {
																if(!GuiDisplay.getDisplayInstance().isDisposed()){
																	GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
																		public void run() {
																			EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, appLogic.bundle.getString("msg.txt36")+" ["+appLogic.bundle.getString("main.menu.del")+" VLAN: VID"+vlanId+", "+appLogic.bundle.getString("info.txt243")+": "+vlanAlias+"]", false);
																		}
																	});
																}
																DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
																boolean test = sender.setSELVEVIODeviceData(data, 1);
																if(test){
																	if(shell != null && !shell.isDisposed()){
																		GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
																			public void run() {
																				txtName.dispose();
																				txtVid.dispose();
																				portComposite.dispose();
																				btApply.dispose();
																				btDelete.dispose();
																				Point pt = tableComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT);
																				tableComposite.setSize(pt);
																				tableComposite.update();
																			}
																		});
																	}
																	if(device.getDeviceHashMapDataSNMP()!=null){
																		device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.17.7.1.4.3.1.1."+vlanId);
																		device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.17.7.1.4.3.1.2."+vlanId);
																		device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.17.7.1.4.3.1.3."+vlanId);
																		device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.17.7.1.4.3.1.4."+vlanId);
																		device.getDeviceHashMapDataSNMP().remove(".1.3.6.1.2.1.17.7.1.4.3.1.5."+vlanId);
																	}
																}
																boolean testFin = test;
																if(!GuiDisplay.getDisplayInstance().isDisposed()){
																	GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
																		public void run() {
																			if(testFin){
																				EventManager.getEventManager().deviceEvent(device, 8 ,appLogic.bundle.getString("msg.txt37")+" "+appLogic.bundle.getString("msg.txt40")+" ["+appLogic.bundle.getString("main.menu.del")+" VLAN: VID"+vlanId+", "+appLogic.bundle.getString("info.txt243")+": "+vlanAlias+"]", false);
																			} else{
																				EventManager.getEventManager().deviceEvent(device, 8 ,appLogic.bundle.getString("msg.txt37")+" "+appLogic.bundle.getString("msg.txt41")+" ["+appLogic.bundle.getString("main.menu.del")+" VLAN: VID"+vlanId+", "+appLogic.bundle.getString("info.txt243")+": "+vlanAlias+"]", false);
																			}
																		}
																	});
																}																
															}
														}).start();
														// END USR EVENT
													}
												});	
												// Resizing after the five widgets are added lets the
												// scroll area grow to reach the new row.
												Point pt = tableComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT);
												tableComposite.setSize(pt);
												tableComposite.update();
											};
										});
									}
									// The cache gets five entries for the new VID: the name, the
									// member list, two all-zero octet lists and a "1", the same
									// five keys the delete handlers remove.
									if(device.getDeviceHashMapDataSNMP()!=null){
										device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.17.7.1.4.3.1.1."+vlanId, vlanAlias);
										device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.17.7.1.4.3.1.2."+vlanId, newPortMembers);
										device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.17.7.1.4.3.1.3."+vlanId, "00:00:00:00");
										device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.17.7.1.4.3.1.4."+vlanId, "00:00:00:00");
										device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.17.7.1.4.3.1.5."+vlanId, "1");
									}
								} else{
									// remove the row again if name or members could not be set
									data.put(".1.3.6.1.2.1.17.7.1.4.3.1.5."+vlanId, "i6");
									sender.setSELVEVIODeviceData(data, 1);
								}
							} 
							boolean testFin = test;
							// USR EVENT
							if(!GuiDisplay.getDisplayInstance().isDisposed()){
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {
										if(testFin){
											EventManager.getEventManager().deviceEvent(device, 8 ,appLogic.bundle.getString("msg.txt37")+" "+appLogic.bundle.getString("msg.txt40")+" [VLAN - "+appLogic.bundle.getString("info.txt303")+": VID"+vlanId+", "+appLogic.bundle.getString("info.txt243")+": "+vlanAlias+"]", false);
										} else{
											EventManager.getEventManager().deviceEvent(device, 9 ,appLogic.bundle.getString("msg.txt37")+" "+appLogic.bundle.getString("msg.txt41")+" [VLAN - "+appLogic.bundle.getString("info.txt303_1")+": VID"+vlanId+", "+appLogic.bundle.getString("info.txt243")+": "+vlanAlias+"]", false);
										}
									}
								});
							}								
							// END USR EVENT
						}
					}).start();
				}else{
					// The error box is modal to this window; returning leaves the form filled so
					// the user can correct it.
					MessageBox mb = new MessageBox(shell,SWT.ICON_ERROR);
					mb.setText(appLogic.bundle.getString("global.error"));
					mb.setMessage(appLogic.bundle.getString("info.txt1113") +" (0 < VID < 4095)");
					mb.open();
					return;
				}
			}
		});
		
		//=============================
		// PORTS VLAN settings
		shellData = new GridData();
		shellData.grabExcessHorizontalSpace=true;
		shellData.horizontalAlignment = GridData.FILL;
		// The group variable is reused for the port table; the VLAN group built above is already
		// attached to the shell.
		group = new Group(shell,SWT.NONE);
		group.setText("Vlan tag rule");
		group.setLayoutData(shellData);
		gridLayout= new GridLayout();
		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 5;
		gridLayout.horizontalSpacing=15;
		gridLayout.makeColumnsEqualWidth = false;
		// Six columns match the six cells each port row adds, and the separator below spans all
		// six.
		gridLayout.numColumns = 6;
		group.setLayout(gridLayout);
		String headerTexts2[] = new String[]{"Port no","PVID","Ingress filtering","Acceptable Frame Types","Mode",""};
		for (String headerString : headerTexts2) {
			gridData = new GridData();
			label = new Label(group, SWT.NONE);
			label.setText(headerString);
			label.setLayoutData(gridData);
		}
		
		gridData = new GridData();
		gridData.grabExcessHorizontalSpace=true;
		gridData.horizontalAlignment = GridData.FILL;
		gridData.horizontalSpan=6;
		lineSeparatorList = new Label (group,SWT.HORIZONTAL | SWT.SEPARATOR);
		lineSeparatorList.setLayoutData(gridData);
		
		// xValue holds the first octet of the first VLAN's untagged list. For example, "03" gives
		// 3, so ports 1 and 2 show Access and the others Trunk. With no untagged data it stays -1,
		// every bit test is non-zero, and every port shows Access.
		int xValue = -1;
		// Only the first octet is parsed, which limits the mode to ports 1 to 8; a non-hex octet
		// leaves xValue at -1.
		String[] xTable = null;
		if (existingStaticUntaggedPorts != null)
			xTable = existingStaticUntaggedPorts.split(":");
		if (xTable != null && xTable.length >= 1){
			try{
				xValue = Integer.parseInt(xTable[0],16);
			}catch(Exception ex){}
		}
		
		// A port gets a row only when its PVID, ingress and frame-type keys are all cached; ports
		// missing any key are skipped, so the numbering may have gaps. finalPort is the copy the
		// listener captures.
		for (int port = 1; port <= 8; port++){
			final int finalPort = port;
			if (deviceData == null ||
				 !deviceData.containsKey(".1.3.6.1.2.1.17.7.1.4.5.1.1."+port) || 
				 !deviceData.containsKey(".1.3.6.1.2.1.17.7.1.4.5.1.3."+port) ||
				 !deviceData.containsKey(".1.3.6.1.2.1.17.7.1.4.5.1.2."+port)){
				continue;
			}
			gridData = new GridData();
			label = new Label(group, SWT.NONE);
			label.setText(""+port);
			label.setLayoutData(gridData);

			gridData = new GridData();
			gridData.widthHint = 50;
			final Text txtPvid = new Text(group, SWT.BORDER);
			txtPvid.setText(deviceData.get(".1.3.6.1.2.1.17.7.1.4.5.1.1."+port));
			txtPvid.setLayoutData(gridData);

			gridData = new GridData();
			gridData.horizontalAlignment = GridData.CENTER;
			final Button btIngressFilt = new Button(group,SWT.CHECK);
			btIngressFilt.setLayoutData(gridData);
			// The box is checked only for the exact value "1"; any other value leaves it clear.
			btIngressFilt.setSelection(deviceData.get(".1.3.6.1.2.1.17.7.1.4.5.1.3."+port).equals("1"));
			
			gridData = new GridData();
			final Combo cbAcceptableFrameTypes = new Combo(group, SWT.BORDER | SWT.READ_ONLY);
			cbAcceptableFrameTypes.setLayoutData(gridData);
			cbAcceptableFrameTypes.add("All");
			cbAcceptableFrameTypes.add("OnlyVlanTagged");
			// Index 0 ("All") is chosen only for the value "1"; any other value selects
			// "OnlyVlanTagged", and Apply maps the indexes back to 1 and 2.
			cbAcceptableFrameTypes.select( ( deviceData.get(".1.3.6.1.2.1.17.7.1.4.5.1.2."+port).equals("1") ) ? 0 : 1 );
			
			gridData = new GridData();
			final Combo cbMode = new Combo(group, SWT.BORDER | SWT.READ_ONLY);
			cbMode.setLayoutData(gridData);
			cbMode.add("Access");
			cbMode.add("Trunk");
			// The mode combo is display only: it is disabled and Apply never reads it.
			cbMode.setEnabled(false);
			// Port n tests bit n-1, so port 8 tests 2^7 = 128; xValue 0x80 alone would show port 8
			// as Access and ports 1 to 7 as Trunk.
			int portBit = xValue & ((int)Math.pow(2, port-1)); 
			if(portBit != 0){
				cbMode.select(0);
			} else{
				cbMode.select(1);
			}
			
			gridData = new GridData();
			gridData.grabExcessHorizontalSpace=true;
			gridData.horizontalAlignment = GridData.CENTER;
			final Button btApply = new Button(group,SWT.PUSH);
			btApply.setText(appLogic.bundle.getString("global.buttonApply"));
			btApply.setLayoutData(gridData);
			btApply.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent arg0) {
					String pvid = txtPvid.getText();
					// Checked maps to 1 and unchecked to 2, matching the fill at open, where only
					// "1" counts as checked.
					int ingressFilt = (btIngressFilt.getSelection()) ? 1 : 2;
					int allowedFrameTypes = (cbAcceptableFrameTypes.getSelectionIndex() == 0) ? 1 : 2;
					HashMap<String,String> data = new HashMap<String, String>();
					// All three settings are sent together in one set even if only one changed,
					// each value with its own prefix letter.
					data.put(".1.3.6.1.2.1.17.7.1.4.5.1.1."+finalPort, "g"+pvid);
					data.put(".1.3.6.1.2.1.17.7.1.4.5.1.3."+finalPort, "i"+ingressFilt);
					data.put(".1.3.6.1.2.1.17.7.1.4.5.1.2."+finalPort, "i"+allowedFrameTypes);
					
					// The PVID gets the same 1 to 4094 range check as the add form but is not
					// checked against the VLANs listed.
					boolean vlanIdValueTest = true;
					try{
						int vlanIdInt = Integer.parseInt(pvid);
						if(vlanIdInt < 1 || vlanIdInt > 4094){
							vlanIdValueTest = false;
						}
					} catch(Exception e){
						vlanIdValueTest = false;
					}
					if(vlanIdValueTest){
						// USR EVENT
						new Thread(new Runnable() {
							public void run() {
								if(!GuiDisplay.getDisplayInstance().isDisposed()){
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {
											EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, appLogic.bundle.getString("msg.txt36")+" [Edit Port VLAN tag rule: port"+finalPort+"]", false);
										}
									});
								}
								
								DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
								boolean test = sender.setSELVEVIODeviceData(data, 1);
								// On success the cache takes the plain values; on failure the
								// three controls are set back to the values cached before the
								// change.
								if(test){
									if(device.getDeviceHashMapDataSNMP()!=null){
										device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.17.7.1.4.5.1.1."+finalPort, ""+pvid);
										device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.17.7.1.4.5.1.3."+finalPort, ""+ingressFilt);
										device.getDeviceHashMapDataSNMP().put(".1.3.6.1.2.1.17.7.1.4.5.1.2."+finalPort, ""+allowedFrameTypes);
									}
								}else{
									if(shell != null && !shell.isDisposed()){
										GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
											public void run() {
												// The PVID is restored from the device's current
												// cache map, while the two others come from the map
												// read at open.
												txtPvid.setText(device.getDeviceHashMapDataSNMP().get(".1.3.6.1.2.1.17.7.1.4.5.1.1."+finalPort));
												btIngressFilt.setSelection(deviceData.get(".1.3.6.1.2.1.17.7.1.4.5.1.3."+finalPort).equals("1"));
												cbAcceptableFrameTypes.select( ( deviceData.get(".1.3.6.1.2.1.17.7.1.4.5.1.2."+finalPort).equals("1") ) ? 0 : 1 );
											}
										});
									}
								}
								final boolean testFin = test;
								if(!GuiDisplay.getDisplayInstance().isDisposed()){
									GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
										public void run() {
											if(testFin){
												EventManager.getEventManager().deviceEvent(device, 8 ,appLogic.bundle.getString("msg.txt37")+" "+appLogic.bundle.getString("msg.txt40")+" [Edit Port VLAN tag rule: port"+finalPort+"]", false);
											} else{
												EventManager.getEventManager().deviceEvent(device, 9 ,appLogic.bundle.getString("msg.txt37")+" "+appLogic.bundle.getString("msg.txt41")+" [Edit Port VLAN tag rule: port"+finalPort+"]", false);
											}
										}
									});
								}								
							}
						}).start();
						// END USR EVENT
					} else{
						MessageBox mb = new MessageBox(shell,SWT.ICON_ERROR);
						mb.setText(appLogic.bundle.getString("global.error"));
						mb.setMessage(appLogic.bundle.getString("info.txt1113") +" (0 < VID < 4095)");
						mb.open();
						return;
					}
				}
			});
		}
		//=============================
		shellData = new GridData();
		shellData.grabExcessHorizontalSpace=true;
		shellData.horizontalAlignment = GridData.FILL;
		
		group = new Group(shell,SWT.NONE);
		group.setLayoutData(shellData);
		GridLayout groupLayout = new GridLayout();
		groupLayout.numColumns = 1;
		groupLayout.makeColumnsEqualWidth = true;
		groupLayout.marginHeight = 5;
		groupLayout.marginWidth = 5;
		group.setLayout(groupLayout);
		
		GridData groupData;
		groupData = new GridData();
		groupData.grabExcessHorizontalSpace=true;
		groupData.horizontalAlignment = GridData.FILL;
		// Closing disposes the shell, which ends the event loop at the bottom of the method.
		final Button btClose = new Button(group,SWT.PUSH);
		btClose.setText(appLogic.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(groupData);
		btClose.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent arg0) {
				shell.close();
			}
		});
		
		//=============================
		
		shell.setLayout(shellLayout);
		// pack sizes the window to the preferred size of its three groups before it is shown.
		shell.pack();
		shell.open();
		// Runs a local event loop on the shared display until the window is disposed, which is
		// what makes this method block; threads started by the buttons may still finish after it
		// returns.
		while (!shell.isDisposed()) {
			if (!GuiDisplay.getDisplayInstance().readAndDispatch())
				GuiDisplay.getDisplayInstance().sleep();
		}
	}
}
