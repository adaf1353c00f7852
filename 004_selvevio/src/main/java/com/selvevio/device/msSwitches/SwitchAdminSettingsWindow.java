/*
 * Builds a modal SWT dialog that shows a switch's management-interface settings, taken from the
 * device's cached UDP data frames "G", "L" and "M", and lets the user edit them. The widgets are
 * built in one pass, and the checkbox arrays, combo and text fields are captured by anonymous
 * listeners so that Apply reads their current state. Apply first validates the console timeout,
 * then writes every edited value into the frames and closes the shell. A background thread then
 * checks that the device is reachable and that the user level allows changes, sends frame L (when
 * supported), G and M with retries, and posts events. The method runs its own event loop, so it
 * returns only once the shell is disposed.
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
 * Class for processing Device/Switch admin settings configurations.
 *
 */
public class SwitchAdminSettingsWindow {

	/**
	 * Method displays admin settings for switch/device.
	 *
 	 *@param parentShell - shell that called this method
 	 *@param device - device object
	 */
	public void displayAdminSettingsWindow(final Shell parentShell, final DeviceObject device)
	{
		// The application singleton supplies the resource bundle, the nmpClientMode flag and
		// checkSwitchDataSend; it is also captured by the Apply thread.
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		GridData shellGd;
		final GridLayout shellGl;
		final Shell shell;
		// APPLICATION_MODAL blocks input to the application's other windows while this child of
		// parentShell is open.
		shell = new Shell(parentShell, SWT.APPLICATION_MODAL | SWT.RESIZE | SWT.MIN | SWT.MAX | SWT.CLOSE | SWT.TITLE);
		shell.setText(al.bundle.getString("info.txt255")+" "+al.bundle.getString("main.menu.appSett.sett")+" "+device.getDeviceAddress());
		// Puts the dialog's left edge 300 pixels left of the parent's horizontal centre and 20
		// pixels below its top; for example, a parent at x=100 with width 1000 gives x = 100 + 500
		// - 300 = 300.
		shell.setLocation(parentShell.getLocation().x + parentShell.getSize().x/2 - 300, parentShell.getLocation().y + 20);
		shell.setImage(parentShell.getImage());
		shellGl = new GridLayout();
		shellGl.numColumns = 1;
		shellGl.makeColumnsEqualWidth = false;
		shellGl.marginHeight = 5;
		shellGl.marginWidth = 5;
		shellGl.horizontalSpacing = 5;
		shellGd = new GridData();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = GridData.FILL;
		shellGd.grabExcessVerticalSpace = true;
		shellGd.verticalAlignment = GridData.FILL;
		// The settings groups live inside this scrolled area so they can scroll when the shell is
		// smaller than its content, while the button group added later to the shell stays outside
		// it.
		final ScrolledComposite sc = new ScrolledComposite(shell, SWT.H_SCROLL | SWT.V_SCROLL);
		sc.setLayoutData(shellGd);
		final RowLayout rl = new RowLayout(SWT.VERTICAL);
		rl.fill=true;
		// container becomes the content of sc; because expand is never set on sc, the size from
		// container.pack() defines the scrollable area.
		final Composite container = new Composite(sc, SWT.NONE);
		container.setLayout(rl);
		//***********************************************************************
		// GROUP 1
		Group grp = new Group(container, SWT.NONE);
		
		grp.setText(al.bundle.getString("info.txt255"));
		// Fixes the first group at 450 pixels wide and leaves its height at the default (-1).
		grp.setLayoutData(new RowData(450,-1));
		GridLayout grpGl = new GridLayout();
		grpGl.numColumns = 3;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 25;
		grp.setLayout(grpGl);
		// Three column headings: the first is stretched over the protocol names, and the other two
		// are centred above the two checkbox columns.
		String[] topLabels = {al.bundle.getString("info.txt442"),al.bundle.getString("info.txt629"),al.bundle.getString("info.txt424")};
		for (int zz=0; zz<3; zz++) {
			GridData gd = new GridData();
			gd.grabExcessHorizontalSpace = true;
			if (zz==0) {
				gd.horizontalAlignment = GridData.FILL;
			} else {
				gd.horizontalAlignment = GridData.CENTER;
			}
			Label l = new Label(grp, SWT.NONE);
			l.setText(topLabels[zz]);
			l.setLayoutData(gd);
		}
		GridData gd = new GridData();
		gd.horizontalSpan = 3;
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		Label l = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL);
		l.setLayoutData(gd);
		final String[] types;
		// The index into types is shared by bits, btSupp, btEnable and the hard-coded indices in
		// the listeners and in Apply, so reordering it breaks every one of those mappings; for
		// example, index 4 is SNMPv1, read from bit 0.
		types = new String[]{"http / web","Telnet (Console)","Device Manager / NMP (UDP)","NMP (Secured UDP)","SNMPv1","SNMPv2c","SNMPv3","SSH Console"};
		// UISM/UIEM bit number for each entry of types
		int[] bits = {3,2,1,11,0,7,8,10};
		// btSupp shows the UISM (supported) bit as a read-only checkbox, and btEnable shows and
		// edits the UIEM (enabled) bit.
		final Button[] btSupp = new Button[types.length];
		final Button[] btEnable = new Button[types.length];
		for(int x=0; x<types.length; x++)
		{
			gd = new GridData();
			gd.grabExcessHorizontalSpace = true;
			gd.horizontalAlignment = GridData.FILL;
			l = new Label(grp, SWT.NONE);
			l.setText(types[x]);
			l.setLayoutData(gd);
			gd = new GridData();
			gd.grabExcessHorizontalSpace = true;
			gd.horizontalAlignment = GridData.CENTER;
			btSupp[x] = new Button(grp, SWT.CHECK);
			btSupp[x].setEnabled(false);
			btSupp[x].setLayoutData(gd);
			if(device.checkDeviceUdpDataFrame("G")) {
				if(device.getUdpData("G", "UISM"+bits[x]).equals("1")) btSupp[x].setSelection(true);
			}
			gd = new GridData();
			gd.grabExcessHorizontalSpace = true;
			gd.horizontalAlignment = GridData.CENTER;
			btEnable[x] = new Button(grp, SWT.CHECK);
			btEnable[x].setLayoutData(gd);
			// An enable checkbox is editable only when its supported bit is set; the checks that
			// follow can only disable it further, never enable it.
			btEnable[x].setEnabled(btSupp[x].getSelection());
			if(device.checkDeviceUdpDataFrame("G")) {
				if(device.getUdpData("G", "UIEM"+bits[x]).equals("1")) btEnable[x].setSelection(true);
				// Device Manager / NMP (index 2) is locked when UISM11 is "0", and Secured UDP
				// (index 3) is locked when UISM11 is "1", so the secured-support bit decides which
				// of the two may be edited.
				if (x == 2 && device.getUdpData("G", "UISM11").equals("0")){
					btEnable[x].setEnabled(false);
				}
				if (x == 3 && device.getUdpData("G", "UISM11").equals("1")){
					btEnable[x].setEnabled(false);
				}
			}
		}
		// types has eight entries, so this block always runs; it makes SNMPv3 (index 6) exclusive
		// with SNMPv1 and SNMPv2c (indices 4 and 5). Only the checked state acts, and SWT's
		// setSelection fires no selection event, so these listeners do not trigger each other.
		if(types.length>=6)
		{
			SelectionAdapter selectionAdapter = new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e)
				{
					if(btEnable[4].getSelection())
					{
						btEnable[6].setSelection(false);						
					}
					if(btEnable[5].getSelection())
					{
						btEnable[6].setSelection(false);						
					}
				}
			};
			btEnable[4].addSelectionListener(selectionAdapter);
			btEnable[5].addSelectionListener(selectionAdapter);
			
			btEnable[6].addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e)
				{
					if(btEnable[6].getSelection())
					{
						btEnable[4].setSelection(false);
						btEnable[5].setSelection(false);
					}
				}
			});

		}
		//**************************************************************************
		// GROUP 2
		grp = new Group(container, SWT.NONE);
		grp.setLayoutData(new RowData());
		grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = true;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 5;
		grp.setLayout(grpGl);
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt258"));
		l.setLayoutData(gd);
		// Factory-setting access maps to UIEM5; unlike the protocol rows, it has no supported bit
		// and is always editable.
		final Button btFactory = new Button(grp, SWT.CHECK);
		btFactory.setText(al.bundle.getString("global.enable"));

		if(device.checkDeviceUdpDataFrame("G"))
		{
			if(device.getUdpData("G", "UIEM5").equals("1")) btFactory.setSelection(true);
		}
		//**************************************************************************
		// GROUP 2b
		grp = new Group(container, SWT.NONE);
		grp.setLayoutData(new RowData());
		grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = true;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 5;
		grp.setLayout(grpGl);
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		l = new Label(grp, SWT.NONE);
		l.setText("Display on logout");
		l.setLayoutData(gd);
		// The three entries encode the two bits UIEM12 and UIEM13, so the index order must match
		// the mapping used here and in Apply.
		final Combo cbDisplayOnLogout = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
		cbDisplayOnLogout.add("none");
		cbDisplayOnLogout.add("Visualization");
		cbDisplayOnLogout.add("Information");
		// Editable only when frame L has SF2_27 = "1" and frame G has both UISM12 and UISM13 =
		// "1"; Apply uses the same condition to decide whether to write the bits.
		cbDisplayOnLogout.setEnabled((device.checkDeviceUdpDataFrame("L") && device.getUdpData("L", "SF2_27").equals("1") && device.checkDeviceUdpDataFrame("G") && device.getUdpData("G", "UISM12").equals("1") && device.getUdpData("G", "UISM13").equals("1")));
		if(device.checkDeviceUdpDataFrame("G"))
		{
			// UIEM12/UIEM13 of 00 maps to none, 01 to Visualization and 10 to Information; 11
			// falls back to none. Without frame G nothing is selected, but then the Apply guard
			// also fails.
			if(device.getUdpData("G", "UIEM12").equals("0") && device.getUdpData("G", "UIEM13").equals("0")){
				cbDisplayOnLogout.select(0);
			} else if(device.getUdpData("G", "UIEM12").equals("0") && device.getUdpData("G", "UIEM13").equals("1")){
				cbDisplayOnLogout.select(1);
			} else if(device.getUdpData("G", "UIEM12").equals("1") && device.getUdpData("G", "UIEM13").equals("0")){
				cbDisplayOnLogout.select(2);
			} else {
				cbDisplayOnLogout.select(0);
			}
		}
		//**************************************************************************************
		// GROUP 2c
		grp = new Group(container, SWT.NONE);
		grp.setLayoutData(new RowData());
		grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = true;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 5;
		grp.setLayout(grpGl);
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("dhcpAutoconfigTool.dhcpConfigurationRequest"));
		l.setLayoutData(gd);
		final Button btDhcpConfigRequest = new Button(grp, SWT.CHECK);
		btDhcpConfigRequest.setText(al.bundle.getString("global.enable"));
		// Editable only when frame L reports SF2_18 = "1"; the checked state mirrors MIBI_30 even
		// when the checkbox is disabled.
		btDhcpConfigRequest.setEnabled((device.checkDeviceUdpDataFrame("L")
				&& device.getUdpData("L", "SF2_18").equals("1")));
		if(device.checkDeviceUdpDataFrame("L")
				&& device.getUdpData("L", "MIBI_30").equals("1")) btDhcpConfigRequest.setSelection(true);
		//***************************************************************************************
		// GROUP 3
		grp = new Group(container, SWT.NONE);
		grp.setLayoutData(new RowData());
		grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = true;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 5;
		grp.setLayout(grpGl);
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt262"));
		l.setLayoutData(gd);
				
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.widthHint = 100;
		final Text txtPrompt = new Text(grp, SWT.BORDER);
		txtPrompt.setTextLimit(15);
		txtPrompt.setLayoutData(gd);
		// The prompt is read from frame M (CONSP) without checking the frame first, and the field
		// caps input at 15 characters.
		txtPrompt.setText(device.getUdpData("M", "CONSP"));
//**********************************************************************************
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt263"));
		l.setLayoutData(gd);
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.widthHint = 50;
		final Text txtConsoleTim = new Text(grp, SWT.BORDER);
		txtConsoleTim.setTextLimit(15);
		txtConsoleTim.setLayoutData(gd);
		// The timeout comes from CONST; the 15-character limit still allows input that Apply
		// rejects, since Apply accepts only whole numbers from 1 to 65535.
		txtConsoleTim.setText(device.getUdpData("M", "CONST"));					
		//***************************************************************************************
		// OPTIONS
		container.pack();
		sc.setContent(container);
		grpGl = new GridLayout();
		grpGl.numColumns = 2;
		grpGl.makeColumnsEqualWidth = true;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 5;
		shellGd = new GridData();
		shellGd.grabExcessHorizontalSpace = true;
		shellGd.horizontalAlignment = GridData.FILL;
		// The button group is added to the shell rather than to the scrolled container, so it sits
		// below the scroll area.
		grp = new Group(shell, SWT.NONE);
		grp.setLayoutData(shellGd);
		grp.setLayout(grpGl);
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		final Button btApply = new Button(grp, SWT.PUSH);
		btApply.setText(al.bundle.getString("bt.1_1"));
		btApply.addSelectionListener(new SelectionAdapter (){
			public void widgetSelected(final SelectionEvent e)
			{
				// test stays true only if the timeout parses as an int in 1..65535; input such as
				// "0" or "abc" sets it false, and the code then shows an error box, writes nothing
				// and leaves the dialog open.
				boolean test = true;
				try{
					int x = Integer.parseInt(txtConsoleTim.getText());
					test = ((x<=65535) && (x>=1));
				} catch(NumberFormatException ee){
					test = false;
				}     
				if(test)
				{
				String setVal;
				// Each checkbox is written to the UIEM bit given by bits for its index (SNMPv1
				// index 4 to UIEM0, Device Manager index 2 to UIEM1, and so on), whether or not
				// the checkbox was editable.
				setVal = btEnable[4].getSelection() ? "1" : "0";
				device.setDeviceUdpData("G", "UIEM0", setVal);
				setVal = btEnable[2].getSelection() ? "1" : "0";
				device.setDeviceUdpData("G", "UIEM1", setVal);
				setVal = btEnable[1].getSelection() ? "1" : "0";
				device.setDeviceUdpData("G", "UIEM2", setVal);
				setVal = btEnable[0].getSelection() ? "1" : "0";
				device.setDeviceUdpData("G", "UIEM3", setVal);
				setVal = btEnable[5].getSelection() ? "1" : "0";
				device.setDeviceUdpData("G", "UIEM7", setVal);
				setVal = btEnable[6].getSelection() ? "1" : "0";
				device.setDeviceUdpData("G", "UIEM8", setVal);
				setVal = btEnable[3].getSelection() ? "1" : "0";
				device.setDeviceUdpData("G", "UIEM11", setVal); //UISM11
				setVal = btEnable[7].getSelection() ? "1" : "0";
				device.setDeviceUdpData("G", "UIEM10", setVal);
				setVal = btFactory.getSelection() ? "1" : "0";
				device.setDeviceUdpData("G", "UIEM5", setVal);

				// Same guard as the combo's enabled state; when it fails, UIEM12 and UIEM13 are
				// left unchanged.
				if(device.checkDeviceUdpDataFrame("L") && device.getUdpData("L", "SF2_27").equals("1") && device.checkDeviceUdpDataFrame("G") && device.getUdpData("G", "UISM12").equals("1") && device.getUdpData("G", "UISM13").equals("1")) {
					if (cbDisplayOnLogout.getSelectionIndex() == 0) { // none - 00
						device.setDeviceUdpData("G", "UIEM12", "0");
						device.setDeviceUdpData("G", "UIEM13", "0");
					} else if (cbDisplayOnLogout.getSelectionIndex() == 1) { // visual
						device.setDeviceUdpData("G", "UIEM12", "0");
						device.setDeviceUdpData("G", "UIEM13", "1");
					} else if (cbDisplayOnLogout.getSelectionIndex() == 2) { // info
						device.setDeviceUdpData("G", "UIEM12", "1");
						device.setDeviceUdpData("G", "UIEM13", "0");
					} else {
						// Index -1, meaning no selection, also lands here and writes 00.
						device.setDeviceUdpData("G", "UIEM12", "0"); // just for preventing errors
						device.setDeviceUdpData("G", "UIEM13", "0");
					}
				}

				if(device.checkDeviceUdpDataFrame("L")
						&& device.getUdpData("L", "SF2_18").equals("1")){
					// Written as "1" only when the checkbox is both enabled and checked.
					setVal = (btDhcpConfigRequest.isEnabled() && btDhcpConfigRequest.getSelection()) ? "1" : "0";
					device.setDeviceUdpData("L", "MIBI_30", setVal);
				}
				// UIEM4 is forced to "1" on every Apply; no widget controls it.
				device.setDeviceUdpData("G", "UIEM4", "1");
				device.setDeviceUdpData("M", "CONSP", txtPrompt.getText());
				device.setDeviceUdpData("M", "CONST", txtConsoleTim.getText());

				device.setDeviceWebServerStatus(-1);
				// The shell is closed before sending; the thread reads only device and al, never
				// the widgets, so their disposal does not affect it.
				shell.close();
				// The sends and the 5-second waits run on a new thread, so the UI event loop keeps
				// running during them.
				new Thread() {
					@Override
					public void run()
					{
						EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36")+" ["+al.bundle.getString("info.txt255")+"]", false);
						int returnCode = -1;
						boolean status = true;
						boolean allowReconfiguration = true;
						boolean sendAttempted = false;
						// In client mode, reachability and user level come from the remote side,
						// and any exception counts as unreachable and not allowed; otherwise the
						// device is checked locally with isAccesible(5).
						if(al.nmpClientMode) {
							try {
								status = ClientCommands.getClientCommands().getDeviceConfigurationOperations().isDeviceAccessible(device.getDeviceAddress());
								int usrLvl = ClientCommands.getClientCommands().getRemoteDevice().getSwitchSecuredSessionUserLevel(device.getDeviceAddress());
								// Reconfiguration is allowed only at user level 3 or 0.
								allowReconfiguration = (usrLvl==3 || usrLvl==0) ? true : false;
							} catch (Exception e) {
								status = false;
								allowReconfiguration = false;
							}
						} else {
							status = device.isAccesible(5);
							allowReconfiguration = (device.getSecuredSessionUserLevel()==3 || device.getSecuredSessionUserLevel()==0) ? true : false;
						}
						// An unreachable device only gets a poll request: nothing is sent and
						// returnCode stays -1.
						if (!status) {
							GuiActions.getGuiActionsInstance().devicePollRequest(device, true, false);
						} else if(status && allowReconfiguration){
							// check UDP-frame "L"
							sendAttempted = true;
							DeviceSelvevioUdpGetSetData sender = new DeviceSelvevioUdpGetSetData(device);
							// Runs up to getSnmpRetriesCount rounds. Once returnCode leaves -1,
							// later sends are skipped and the loop ends; after clean sends it
							// waits 5 s and asks checkSwitchDataSend to confirm, passing
							// replaceFrame true only on the last round. For example, with 3
							// retries and a failed first check, a passing second check ends the
							// loop after two rounds; with a count of 0 nothing is sent, yet
							// sendAttempted is still true.
							for(int i=1; i<=device.getSnmpRetriesCount(); i++){
								if(device.checkDeviceUdpDataFrame("L") && device.getUdpData("L", "SF2_18").equals("1")){
									returnCode = returnCode==-1 ? sender.sendDeviceFrameSettings("L", device.getDeviceUdpDataSendFrame("L")) : returnCode;
								}
								returnCode = returnCode==-1 ? sender.sendDeviceFrameSettings("G", device.getDeviceUdpDataSendFrame("G")) : returnCode;
								returnCode = returnCode==-1 ? sender.sendDeviceFrameSettings("M", device.getDeviceUdpDataSendFrame("M")) : returnCode;
								if(returnCode==-1){
									try {Thread.sleep(5000);} catch (Exception e){} //script delay 5 sec.
									boolean replaceFrame = i==device.getSnmpRetriesCount() ? true : false;
									status = al.checkSwitchDataSend(device, 9, replaceFrame);
									if(status){
										break;
									}
								} else {break;}
							}
						}
						// The error path covers a send that returned an error code and a user
						// level that forbids changes; it logs event 6 with the resolved code text,
						// requests a poll and shows an error box.
						if(returnCode!=-1 || !allowReconfiguration)
						{
							EventManager.getEventManager().deviceEvent(device, 6, Switch.resolveSecuredSessionResponseCode(returnCode), false);
							GuiActions.getGuiActionsInstance().devicePollRequest(device, true, true);
							MsgBox.displayBox(GuiApplicationMain.getGuiApplicationMainInstance().getApplicationShell(), SWT.ICON_ERROR, al.bundle.getString("global.error"), al.bundle.getString("switchSecuredSession.warningMessage")+": "+device.getDeviceName()+" ("+device.getDeviceAddress()+")");
						}
						// Success (event 8) requires status, which after the loop holds the last
						// checkSwitchDataSend result, so exhausted retries or an unreachable
						// device log event 9 instead.
						if(status && returnCode==-1 && allowReconfiguration)
							EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37")+" "+al.bundle.getString("msg.txt40")+" ["+al.bundle.getString("info.txt255")+"]", false);
						else
							EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37")+"  "+al.bundle.getString("msg.txt41")+" ["+al.bundle.getString("info.txt255")+"]", false);
						// Only returnCode and sendAttempted are tested here, so this extra send
						// happens even when the retries ended without checkSwitchDataSend
						// confirming.
						if(returnCode==-1 && sendAttempted){
							// After the sends run with no error code, the G send frame is sent once more
							// with byte 98 set to 1.
							byte[] b = device.getDeviceUdpDataSendFrame("G");
							b[98]=1;
							DeviceSelvevioUdpGetSetData sender = new DeviceSelvevioUdpGetSetData(device);
							sender.sendDeviceFrameSettings("G", b);
						}
					}
				}.start();
				
				}
				else{
					//ERROR
                    MessageBox mb = new MessageBox(shell, SWT.ERROR);
                    // The error text shows the accepted timeout range.
                    mb.setMessage(al.bundle.getString("info.txt182")+"0 < x <= 65 535");
                    mb.open();
				}
					
			};
		});
		btApply.setLayoutData(gd);
		gd = new GridData();
		gd.grabExcessHorizontalSpace = true;
		gd.horizontalAlignment = GridData.FILL;
		final Button btClose = new Button(grp, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e)
			{
				shell.close();
			}
		});
		btClose.setLayoutData(gd);
		
		shell.setLayout(shellGl);
		// calculateWindowSize may return null, in which case the shell falls back to its packed
		// preferred size.
		Point windowSize = GuiActions.calculateWindowSize(shell);
		if (windowSize == null) {
			shell.pack();
		} else {
			shell.setSize(windowSize);
		}
		shell.setMinimumSize(400, 300);
		shell.open();
		// Standard SWT loop: the method blocks here until the shell is disposed by Apply, Close or
		// the title-bar close button.
		while (!shell.isDisposed()) {
			if (!shell.getDisplay().readAndDispatch()) {
				shell.getDisplay().sleep();
			}
		}
	}
}
