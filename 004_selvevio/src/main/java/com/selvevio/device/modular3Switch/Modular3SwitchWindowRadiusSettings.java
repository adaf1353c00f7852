/*
 * Builds and runs a modal SWT dialog for a device's 802.1x/Radius settings, fills it from the
 * device's cached SNMP map, and on Apply writes the edited values back over SNMP. The dialog has
 * three stacked groups: server and timer fields behind an enable checkbox, a grid of 26 per-port
 * state combos, and the Apply/Close buttons. Apply first copies every widget value into three
 * OID-keyed maps on the UI thread, then hands them to a background thread. That thread sends the
 * maps in a fixed order, stops at the first failure, and copies each accepted batch back into the
 * cache. It reports the start and the outcome as device events on the UI thread.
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
import org.eclipse.swt.widgets.Text;

/**
 * Holds no fields, so each call builds an independent dialog that shares nothing with earlier ones
 * except the device's cache map.
 */
public class Modular3SwitchWindowRadiusSettings {

	/**
	 * Does not return until the dialog is disposed, because it runs its own event loop at the end;
	 * all widgets are read from and written to the device's SNMP cache keyed by names such as
	 * "radiusServerIP.0".
	 */
	public void displayExpertSwitchWindow(final Shell parentShell, final DeviceObject device) {
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		
		// APPLICATION_MODAL blocks input to other windows while this dialog is open.
		final Shell sh = new Shell(parentShell, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
		sh.setText("802.1x/Radius - " + device.getDeviceAddress());
		// Roughly centres the dialog under the parent's top edge; e.g. a parent at x=200 and 800
		// wide gives x = 200 + 400 - 100 = 500, and y is the parent's y plus 20.
		sh.setLocation(
				parentShell.getLocation().x + parentShell.getSize().x/2 - 100, 
				parentShell.getLocation().y + 20
		);
		sh.setImage(parentShell.getImage());

		// A single column, so each group added to the shell stacks below the previous one and
		// stretches to full width through its GridData.
		GridLayout shGl = new GridLayout();
		shGl.numColumns = 1;
		shGl.makeColumnsEqualWidth = true;
		shGl.marginHeight = 5;
		shGl.marginWidth = 5;
		
		GridData shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = GridData.FILL;

		Group grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(shGd);
		
		GridLayout grpGl = new GridLayout();
		// Four columns hold two label/field pairs per row.
		grpGl.numColumns = 4;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;

		GridData grpGd = new GridData();
		Label l = new Label(grp, SWT.NONE);
		l.setText("802.1x Protocol");
		l.setLayoutData(grpGd);

		grpGd = new GridData();
		// Spanning the other three columns makes the checkbox fill its row, so the field pairs
		// below start on a fresh row.
		grpGd.horizontalSpan = 3;
		final Button btEnable = new Button(grp, SWT.CHECK);
		btEnable.setLayoutData(grpGd);
		// Checked only when the cached status is exactly "1"; a missing key or any other value
		// leaves it unchecked and so disables every field below.
		if ( device.getDeviceHashMapDataSNMP().containsKey("radius8021xProtocolStatus.0") && device.getDeviceHashMapDataSNMP().get("radius8021xProtocolStatus.0").equals("1") )
			btEnable.setSelection(true);

		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText("Radius server IP");
		l.setLayoutData(grpGd);

		grpGd = new GridData(); grpGd.widthHint = 100;
		final Text txtServAddr = new Text(grp, SWT.BORDER);
		txtServAddr.setLayoutData(grpGd);
		// Every editable control starts enabled only if the checkbox is checked; a missing cache
		// key leaves the text empty.
		txtServAddr.setEnabled(btEnable.getSelection());
		if ( device.getDeviceHashMapDataSNMP().containsKey("radiusServerIP.0") )
			txtServAddr.setText(device.getDeviceHashMapDataSNMP().get("radiusServerIP.0"));
		
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText("Server port");
		l.setLayoutData(grpGd);

		grpGd = new GridData(); grpGd.widthHint = 50;
		final Text txtServPort = new Text(grp, SWT.BORDER);
		txtServPort.setLayoutData(grpGd);
		txtServPort.setEnabled(btEnable.getSelection());
		if ( device.getDeviceHashMapDataSNMP().containsKey("radiusServerPort.0") )
			txtServPort.setText(device.getDeviceHashMapDataSNMP().get("radiusServerPort.0"));

		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText("Accounting port");
		l.setLayoutData(grpGd);

		grpGd = new GridData(); grpGd.widthHint = 50;
		final Text txtAccPort = new Text(grp, SWT.BORDER);
		txtAccPort.setLayoutData(grpGd);
		txtAccPort.setEnabled(btEnable.getSelection());
		if ( device.getDeviceHashMapDataSNMP().containsKey("radiusAccountingPort.0") )
			txtAccPort.setText(device.getDeviceHashMapDataSNMP().get("radiusAccountingPort.0"));
		
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText("Shared key");
		l.setLayoutData(grpGd);

		grpGd = new GridData(); grpGd.widthHint = 100;
		final Text txtSharedSec = new Text(grp, SWT.BORDER);
		txtSharedSec.setLayoutData(grpGd);
		txtSharedSec.setEnabled(btEnable.getSelection());
		if ( device.getDeviceHashMapDataSNMP().containsKey("radiusSharedKey.0") )
			txtSharedSec.setText(device.getDeviceHashMapDataSNMP().get("radiusSharedKey.0"));

		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText("NAS, Identifier");
		l.setLayoutData(grpGd);

		grpGd = new GridData(); grpGd.widthHint = 150;
		final Text txtNasId = new Text(grp, SWT.BORDER);
		txtNasId.setLayoutData(grpGd);
		txtNasId.setEnabled(btEnable.getSelection());
		if ( device.getDeviceHashMapDataSNMP().containsKey("radiusNASIdentifier.0") )
			txtNasId.setText(device.getDeviceHashMapDataSNMP().get("radiusNASIdentifier.0"));

		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText("Quiet period");
		l.setLayoutData(grpGd);

		grpGd = new GridData(); grpGd.widthHint = 40;
		final Text txtQuietPer = new Text(grp, SWT.BORDER);
		txtQuietPer.setLayoutData(grpGd);
		txtQuietPer.setEnabled(btEnable.getSelection());
		if ( device.getDeviceHashMapDataSNMP().containsKey("radiusMiscQuietPeriod.0") )
			txtQuietPer.setText(device.getDeviceHashMapDataSNMP().get("radiusMiscQuietPeriod.0"));

		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText("TX period");
		l.setLayoutData(grpGd);

		grpGd = new GridData(); grpGd.widthHint = 40;
		final Text txtTxPer = new Text(grp, SWT.BORDER);
		txtTxPer.setLayoutData(grpGd);
		txtTxPer.setEnabled(btEnable.getSelection());
		if ( device.getDeviceHashMapDataSNMP().containsKey("radiusMiscTxPeriod.0") )
			txtTxPer.setText(device.getDeviceHashMapDataSNMP().get("radiusMiscTxPeriod.0"));

		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText("Supplicant timeout");
		l.setLayoutData(grpGd);

		grpGd = new GridData(); grpGd.widthHint = 40;
		final Text txtSuppTime = new Text(grp, SWT.BORDER);
		txtSuppTime.setLayoutData(grpGd);
		txtSuppTime.setEnabled(btEnable.getSelection());
		if ( device.getDeviceHashMapDataSNMP().containsKey("radiusMiscSupplicantTimeout.0") )
			txtSuppTime.setText(device.getDeviceHashMapDataSNMP().get("radiusMiscSupplicantTimeout.0"));

		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText("Server timeout");
		l.setLayoutData(grpGd);

		grpGd = new GridData(); grpGd.widthHint = 40;
		final Text txtServTime = new Text(grp, SWT.BORDER);
		txtServTime.setLayoutData(grpGd);
		txtServTime.setEnabled(btEnable.getSelection());
		if ( device.getDeviceHashMapDataSNMP().containsKey("radiusMiscServerTimeout.0") )
			txtServTime.setText(device.getDeviceHashMapDataSNMP().get("radiusMiscServerTimeout.0"));

		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText("Max requests");
		l.setLayoutData(grpGd);

		grpGd = new GridData(); grpGd.widthHint = 40;
		final Text txtMaxReq = new Text(grp, SWT.BORDER);
		txtMaxReq.setLayoutData(grpGd);
		txtMaxReq.setEnabled(btEnable.getSelection());
		if ( device.getDeviceHashMapDataSNMP().containsKey("radiusMiscReAuthMax.0") )
			txtMaxReq.setText(device.getDeviceHashMapDataSNMP().get("radiusMiscReAuthMax.0"));

		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText("Reauth period");
		l.setLayoutData(grpGd);

		grpGd = new GridData(); grpGd.widthHint = 40;
		final Text txtReauthPer = new Text(grp, SWT.BORDER);
		txtReauthPer.setLayoutData(grpGd);
		txtReauthPer.setEnabled(btEnable.getSelection());
		if ( device.getDeviceHashMapDataSNMP().containsKey("radiusMiscReauthPeriod.0") )
			txtReauthPer.setText(device.getDeviceHashMapDataSNMP().get("radiusMiscReauthPeriod.0"));

		// The layout is attached after the children are created; this works because sizes are
		// computed later, at pack().
		grp.setLayout(grpGl);

		
		shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = GridData.FILL;
		// Second group: reuses the same locals for new GridData and layout objects, which must be
		// fresh per control because GridData instances are not shared.
		grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(shGd);
		
		grpGl = new GridLayout();
		grpGl.numColumns = 4;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;

		// Header row of four labels, matching the two port/state pairs that each row of this group
		// holds.
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText("Port");
		l.setLayoutData(grpGd);

		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText("State");
		l.setLayoutData(grpGd);

		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText("Port");
		l.setLayoutData(grpGd);

		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText("State");
		l.setLayoutData(grpGd);

		// Fixed count of ports; the array index plus one is the per-port key suffix in both the
		// cache and the OIDs.
		final int portNo = 26;
		final Combo[] cbPortState = new Combo[portNo];
		for ( int i=0; i<portNo; i++ ) {
			grpGd = new GridData();
			l = new Label(grp, SWT.NONE);
			// Labels group ports in blocks of eight: i=0 gives "Port.1-1", i=9 gives "Port.2-2",
			// i=25 gives "Port.4-2".
			l.setText("Port." + (i/8 + 1) + "-" + (i%8 + 1));
			l.setLayoutData(grpGd);

			grpGd = new GridData();
			grpGd.grabExcessHorizontalSpace = true;
			grpGd.horizontalAlignment = GridData.FILL;
			// READ_ONLY limits the choice to the four entries, and their order matters because the
			// selected index plus one is the value read and sent.
			cbPortState[i] = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
			cbPortState[i].add("Reject");
			cbPortState[i].add("Accept");
			cbPortState[i].add("Authorize");
			cbPortState[i].add("Disabled");
			cbPortState[i].setLayoutData(grpGd);
			cbPortState[i].setEnabled(btEnable.getSelection());
			if ( device.getDeviceHashMapDataSNMP().containsKey("radiusPerPortCfgState." + (i+1) ) ) {
				try {
					// The cached value is 1-based: "3" selects index 2, "Authorize".
					final int x = Integer.parseInt( device.getDeviceHashMapDataSNMP().get("radiusPerPortCfgState." + (i+1) ) );
					cbPortState[i].select(x-1);
				} catch (Exception e) {
					// A non-numeric cached value falls back to the first entry, the same as a
					// missing key.
					cbPortState[i].select(0);
				}
			} else
				cbPortState[i].select(0);
		}

		grp.setLayout(grpGl);
		
		
		// Keeps the editable controls in step with the checkbox, so settings can only be edited
		// while the protocol is enabled.
		btEnable.addSelectionListener( new SelectionAdapter(){
			@Override
			public void widgetSelected(SelectionEvent e) {
				if ( btEnable.getSelection() ) {
					txtServAddr.setEnabled(true);
					txtServPort.setEnabled(true);
					txtAccPort.setEnabled(true);
					txtSharedSec.setEnabled(true);
					txtNasId.setEnabled(true);
					txtQuietPer.setEnabled(true);
					txtTxPer.setEnabled(true);
					txtSuppTime.setEnabled(true);
					txtServTime.setEnabled(true);
					txtMaxReq.setEnabled(true);
					txtReauthPer.setEnabled(true);
					
					// Covers all 26 combos, since the loop runs over the whole array.
					for ( Combo combo : cbPortState )
						combo.setEnabled(true);
				} else {
					txtServAddr.setEnabled(false);
					txtServPort.setEnabled(false);
					txtAccPort.setEnabled(false);
					txtSharedSec.setEnabled(false);
					txtNasId.setEnabled(false);
					txtQuietPer.setEnabled(false);
					txtTxPer.setEnabled(false);
					txtSuppTime.setEnabled(false);
					txtServTime.setEnabled(false);
					txtMaxReq.setEnabled(false);
					txtReauthPer.setEnabled(false);
					
					for ( Combo combo : cbPortState )
						combo.setEnabled(false);
				}
			}
		});
		
		
		
		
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
		final Button btApp = new Button(grp, SWT.PUSH);
		btApp.setText(al.bundle.getString("global.buttonApply"));
		btApp.setLayoutData(grpGd);
		// Validation, data collection and dialog closing happen on the UI thread; only the SNMP
		// traffic runs in the background.
		btApp.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The server address is validated even when the checkbox is cleared, so disabling
				// the protocol still needs a text that passes isValidIPv4.
				if ( al.isValidIPv4(txtServAddr.getText()) ) {
					// protocol status: 1 = enabled, 2 = disabled
					final HashMap<String, String> data1 = new HashMap<String, String>();
					// Every value carries a one-letter prefix ahead of the text; when the cache is
					// updated the prefix is removed with substring(1).
					data1.put( ".1.3.6.1.4.1.3181.16.1.4.1.1.1.0", "i" + (btEnable.getSelection()?"1":"2") );
					
					// server, timer and per-port settings, only sent while enabled
					final HashMap<String, String> data2 = new HashMap<String, String>();
					// Holds the 26 per-port states, keyed by the table OID plus the 1-based port
					// number.
					final HashMap<String, String> data3 = new HashMap<String, String>();
					// With the checkbox cleared, data2 and data3 stay empty, so the size checks
					// below skip them and only the status is sent.
					if ( btEnable.getSelection() ) {
						data2.put(".1.3.6.1.4.1.3181.16.1.4.1.1.2.0", "a" + txtServAddr.getText());
						data2.put(".1.3.6.1.4.1.3181.16.1.4.1.1.3.0", "i" + txtServPort.getText());
						data2.put(".1.3.6.1.4.1.3181.16.1.4.1.1.4.0", "i" + txtAccPort.getText());
						data2.put(".1.3.6.1.4.1.3181.16.1.4.1.1.5.0", "s" + txtSharedSec.getText());
						data2.put(".1.3.6.1.4.1.3181.16.1.4.1.1.6.0", "s" + txtNasId.getText());
						data2.put(".1.3.6.1.4.1.3181.16.1.4.1.3.1.0", "i" + txtQuietPer.getText());
						data2.put(".1.3.6.1.4.1.3181.16.1.4.1.3.2.0", "i" + txtTxPer.getText());
						data2.put(".1.3.6.1.4.1.3181.16.1.4.1.3.3.0", "i" + txtSuppTime.getText());
						data2.put(".1.3.6.1.4.1.3181.16.1.4.1.3.4.0", "i" + txtServTime.getText());
						data2.put(".1.3.6.1.4.1.3181.16.1.4.1.3.5.0", "i" + txtMaxReq.getText());
						data2.put(".1.3.6.1.4.1.3181.16.1.4.1.3.6.0", "i" + txtReauthPer.getText());
						
						for ( int i=0; i<portNo; i++ ) {
							// Inverse of the load mapping: "Authorize" at index 2 is sent as "i3".
							data3.put( ".1.3.6.1.4.1.3181.16.1.4.1.2.1.3." + (i+1), "i" + (cbPortState[i].getSelectionIndex() + 1) );
						}
					}
					
					// The maps are final and filled before the thread starts, so the thread never
					// reads a widget; this lets the dialog close right after start() without
					// affecting the send.
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Events are posted through syncExec so they run on the UI thread, and
							// only while the display is still alive; otherwise syncExec on a
							// disposed display would fail.
							if ( !GuiDisplay.getDisplayInstance().isDisposed() ) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									@Override
									public void run() {
										EventManager.getEventManager().userDeviceEvent(
												EventManager.getCurrentUserName(), 
												device, 7, al.bundle.getString("msg.txt36") + " [802.1x/Radius]", false
										);
									}
								});
							}
							// One sender object is reused for all three batches sent to this
							// device.
							final DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device); 

							// The cache is changed only after the device accepts a batch, so it
							// keeps the old values after a failed send.
							boolean test = sender.setSELVEVIODeviceData( data1, 1 );
							if ( test )
								device.getDeviceHashMapDataSNMP().put("radius8021xProtocolStatus.0", data1.get(".1.3.6.1.4.1.3181.16.1.4.1.1.1.0").substring(1) );
							
							// Later batches are sent only if every earlier one succeeded; a
							// failure in data1 skips both data2 and data3.
							if ( test && data2.size() > 0 ) {
								test = sender.setSELVEVIODeviceData( data2, 1 );
								if ( test ) {
									// The entries in data2 are copied back under the same cache
									// keys the dialog reads when it opens, so a reopened dialog
									// shows the values just sent.
									device.getDeviceHashMapDataSNMP().put("radiusServerIP.0", data2.get(".1.3.6.1.4.1.3181.16.1.4.1.1.2.0").substring(1) );									
									device.getDeviceHashMapDataSNMP().put("radiusServerPort.0", data2.get(".1.3.6.1.4.1.3181.16.1.4.1.1.3.0").substring(1) );									
									device.getDeviceHashMapDataSNMP().put("radiusAccountingPort.0", data2.get(".1.3.6.1.4.1.3181.16.1.4.1.1.4.0").substring(1) );									
									device.getDeviceHashMapDataSNMP().put("radiusSharedKey.0", data2.get(".1.3.6.1.4.1.3181.16.1.4.1.1.5.0").substring(1) );									
									device.getDeviceHashMapDataSNMP().put("radiusNASIdentifier.0", data2.get(".1.3.6.1.4.1.3181.16.1.4.1.1.6.0").substring(1) );				
									
									device.getDeviceHashMapDataSNMP().put("radiusMiscQuietPeriod.0", data2.get(".1.3.6.1.4.1.3181.16.1.4.1.3.1.0").substring(1) );									
									device.getDeviceHashMapDataSNMP().put("radiusMiscTxPeriod.0", data2.get(".1.3.6.1.4.1.3181.16.1.4.1.3.2.0").substring(1) );									
									device.getDeviceHashMapDataSNMP().put("radiusMiscSupplicantTimeout.0", data2.get(".1.3.6.1.4.1.3181.16.1.4.1.3.3.0").substring(1) );									
									device.getDeviceHashMapDataSNMP().put("radiusMiscServerTimeout.0", data2.get(".1.3.6.1.4.1.3181.16.1.4.1.3.4.0").substring(1) );									
									device.getDeviceHashMapDataSNMP().put("radiusMiscReAuthMax.0", data2.get(".1.3.6.1.4.1.3181.16.1.4.1.3.5.0").substring(1) );									
									device.getDeviceHashMapDataSNMP().put("radiusMiscReauthPeriod.0", data2.get(".1.3.6.1.4.1.3181.16.1.4.1.3.6.0").substring(1) );									
								}
							}

							if ( test && data3.size() > 0 ) {
								test = sender.setSELVEVIODeviceData( data3, 1 );
								if ( test ) {
									// Writes back the same 26 entries that data3 was filled with.
									for ( int i=0; i<26; i++ )
										device.getDeviceHashMapDataSNMP().put("radiusPerPortCfgState." + (i+1), data3.get(".1.3.6.1.4.1.3181.16.1.4.1.2.1.3." + (i+1)).substring(1) );									
								}
							}
							
							// A final copy is needed because the anonymous Runnable below cannot
							// capture the reassigned test variable.
							final boolean testFin = test;
							if ( !GuiDisplay.getDisplayInstance().isDisposed() ) {
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									@Override
									public void run() {
										// Raises event code 8 when every batch sent succeeded and
										// 9 otherwise; with the protocol disabled this reflects
										// only the status write.
										if ( testFin )
											EventManager.getEventManager().deviceEvent(
													device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [802.1x/Radius]", false
											);
										else
											EventManager.getEventManager().deviceEvent(
													device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [802.1x/Radius]", false
											);
									}
								});
							}
						}
					}).start();
					// Closes at once; the outcome arrives later as a device event, not in this
					// dialog.
					sh.close();
				} else {
					// An invalid address leaves the dialog open with the user's edits intact and
					// sends nothing.
					final MessageBox mb = new MessageBox(sh, SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error1"));
					mb.setMessage(al.bundle.getString("global.error2"));
					mb.open();
				}
			}
		});
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.FILL;
		final Button btClose = new Button(grp, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(grpGd);
		// Closes without sending anything or changing the cache.
		btClose.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				sh.close();
			}
		});

		
		sh.setLayout(shGl);
		// Sizes the shell to its content, which also lays out the groups whose layouts were set
		// after their children.
		sh.pack();

		sh.open();
		// Standard SWT modal loop: keeps dispatching events until either button or the window
		// frame disposes the shell, then the method returns.
		while (!sh.isDisposed()) {
			if (!GuiDisplay.getDisplayInstance().readAndDispatch())
				GuiDisplay.getDisplayInstance().sleep();
		}
	}

}
