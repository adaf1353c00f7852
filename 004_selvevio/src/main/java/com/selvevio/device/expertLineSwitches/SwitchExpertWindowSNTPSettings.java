/*
 * Builds and runs a modal SWT dialog that shows a switch's SNTP client settings and writes edited
 * settings back to the device over SNMP. Each widget starts from the device's cached SNMP map,
 * read under keys such as sntpClientStatus.0, and the client checkbox decides whether the other
 * inputs are enabled. Apply checks the server address, packs the enable flag and the other
 * settings into two OID maps, closes the dialog and sends both maps from a worker thread. On
 * success the worker copies the values back into the same cache map. The method returns only after
 * the shell is disposed, because it pumps the display's event loop itself.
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
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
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
 * Class implements an expert window for the SNTP settings of expert line switches using SNMP protocol.
 */
public class SwitchExpertWindowSNTPSettings
{
	/**
	 * Creates widgets and runs the event loop, so it must be called on the display thread. If the
	 * device's SNMP map is null, every field starts empty or unchecked.
	 */
	public void displayExpertSwitchSNTPSettings(final Shell parentShell, final DeviceObject device)
	{
		ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();

		// APPLICATION_MODAL blocks input to the application's other shells while this dialog is
		// open.
		final Shell sh = new Shell(parentShell, SWT.APPLICATION_MODAL | SWT.BORDER | SWT.CLOSE | SWT.TITLE);
		sh.setText(al.bundle.getString("info.txt327") + " - " + device.getDeviceAddress());
		// Places the dialog 100 pixels left of the parent's horizontal middle and 20 pixels below
		// its top edge. For example, a parent at x=200 that is 800 wide puts the dialog at x=500.
		sh.setLocation(parentShell.getLocation().x + (parentShell.getSize().x / 2) - 100, parentShell.getLocation().y + 20);
		sh.setImage(parentShell.getImage());

		GridLayout shGl = new GridLayout();
		shGl.numColumns = 1;
		shGl.makeColumnsEqualWidth = true;
		shGl.marginHeight = 5;
		shGl.marginWidth = 5;

		GridData shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = SWT.FILL;

		Group grp = new Group(sh, SWT.NONE);
		grp.setLayoutData(shGd);

		GridLayout grpGl = new GridLayout();
		// Three columns: each row is a label followed by a control spanning the other two. The
		// daylight start/end row differs, with one text field in each of the last two columns.
		grpGl.numColumns = 3;
		grpGl.makeColumnsEqualWidth = false;
		grpGl.marginHeight = 5;
		grpGl.marginWidth = 5;
		grpGl.horizontalSpacing = 10;
		grpGl.verticalSpacing = 10;
		grp.setLayout(grpGl);

		GridData grpGd = new GridData();		
		
		// AKTIVIERUNG/DEAKTIVIERUNG SNTP-Client
		Label l = new Label(grp, SWT.NONE);
		l.setText("SNTP " + al.bundle.getString("info.txt76"));
		l.setLayoutData(grpGd);

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		grpGd.horizontalSpan = 2;
		final Button btSNTPClient = new Button(grp, SWT.CHECK);
		btSNTPClient.setLayoutData(grpGd);
		
		// A cached value is applied only when the map exists and holds the key. The checkbox is
		// ticked only for the exact string 1, so any other value, such as 2, leaves it unticked.
		if (device.getDeviceHashMapDataSNMP() != null)
		{
			if (device.getDeviceHashMapDataSNMP().containsKey("sntpClientStatus.0"))
			{
				if (device.getDeviceHashMapDataSNMP().get("sntpClientStatus.0").equals("1"))
				{
					btSNTPClient.setSelection(true);
				}
			}
		}
		
		// AKTIVIERUNG/DEAKTIVIERUNG Tageslichtsparzeit
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt342"));
		l.setLayoutData(grpGd);

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		grpGd.horizontalSpan = 2;
		final Button btDayLight = new Button(grp, SWT.CHECK);
		btDayLight.setLayoutData(grpGd);
		
		if (device.getDeviceHashMapDataSNMP() != null)
		{
			if (device.getDeviceHashMapDataSNMP().containsKey("sntpDaylightSavingTime.0"))
			{
				if (device.getDeviceHashMapDataSNMP().get("sntpDaylightSavingTime.0").equals("1"))
				{
					btDayLight.setSelection(true);
				}
			}
		}
		
		// ZEITZONE
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt329"));
		l.setLayoutData(grpGd);

		grpGd = new GridData();
		grpGd.horizontalSpan = 2;
		// An entry's position in this array, plus one, is the zone number exchanged with the
		// device. Inserting, removing or reordering entries therefore shifts every stored zone.
		String[] timezones = {
				"(GMT-12:00)Eniwetok, Kwajalein",
				"(GMT-11:00)Midway Island, Samoa",
				"(GMT-10:00)Hawaii",
				"(GMT-09:00)Alaska",
				"(GMT-08:00)Pacific Time (US &amp; Canada), Tijuana",
				"(GMT-07:00)Arizona",
				"(GMT-07:00)Mountain Time (US &amp; Canada)",
				"(GMT-06:00)Central Time (US &amp; Canada)",
				"(GMT-06:00)Mexico City, Tegucigalpa",
				"(GMT-06:00)Saskatchewan",
				"(GMT-05:00)Bogota, Lima, Quito",
				"(GMT-05:00)Eastern Time (US &amp; Canada)",
				"(GMT-05:00)Indiana (East)",
				"(GMT-04:00)Atlantic Time (Canada)",
				"(GMT-04:00)Caracas, La Paz",
				"(GMT-04:00)Santiago",
				"(GMT-03:30)Newfoundland",
				"(GMT-03:00)Brasilia",
				"(GMT-03:00)Buenos Aires, Georgetown",
				"(GMT-02:00)Mid-Atlantic",
				"(GMT-01:00)Azores, Cape Verde Is.",
				"(GMT)Casablanca, Monrovia",
				"(GMT)Greenwich Mean Time: Dublin, Edinburgh, Lisbon, London",
				"(GMT+01:00)Amsterdam, Berlin, Bern, Rome, Stockholm, Vienna",
				"(GMT+01:00)Belgrade, Bratislava, Budapest, Ljubljana, Prague",
				"(GMT+01:00)Brussels, Copenhagen, Madrid, Paris, Vilnius",
				"(GMT+01:00)Sarajevo, Skopje, Sofija, Warsaw, Zagreb",
				"(GMT+02:00)Athens, Istanbul, Minsk",
				"(GMT+02:00)Bucharest",
				"(GMT+02:00)Cairo",
				"(GMT+02:00)Harare, Pretoria",
				"(GMT+02:00)Helsinki, Riga, Tallinn",
				"(GMT+02:00)Jerusalem",
				"(GMT+03:00)Baghdad, Kuwait, Riyadh",
				"(GMT+03:00)Moscow, St. Petersburg, Volgograd",
				"(GMT+03:00)Mairobi",
				"(GMT+03:30)Tehran",
				"(GMT+04:00)Abu Dhabi, Muscat",
				"(GMT+04:00)Baku, Tbilisi",
				"(GMT+04:30)Kabul",
				"(GMT+05:00)Ekaterinburg",
				"(GMT+05:00)Islamabad, Karachi, Tashkent",
				"(GMT+05:30)Bombay, Calcutta, Madras, New Delhi",
				"(GMT+06:00)Astana, Almaty, Dhaka",
				"(GMT+06:00)Colombo",
				"(GMT+07:00)Bangkok, Hanoi, Jakarta",
				"(GMT+08:00)Beijing, Chongqing, Hong Kong, Urumqi",
				"(GMT+08:00)Perth",
				"(GMT+08:00)Singapore",
				"(GMT+08:00)Taipei",
				"(GMT+09:00)Osaka, Sapporo, Tokyo",
				"(GMT+09:00)Seoul",
				"(GMT+09:00)Yakutsk",
				"(GMT+09:30)Adelaide",
				"(GMT+09:30)Darwin",
				"(GMT+10:00)Brisbane",
				"(GMT+10:00)Canberra, Melbourne, Sydney",
				"(GMT+10:00)Guam, Port Moresby",
				"(GMT+10:00)Hobart",
				"(GMT+10:00)Vladivostok",
				"(GMT+11:00)Magadan, Solomon Is., New Caledonia",
				"(GMT+12:00)Auckland, Wllington",
				"(GMT+12:00)Fiji, Kamchatka, Marshall Is."
		};
				
		
		final Combo cbZones = new Combo(grp, SWT.BORDER | SWT.READ_ONLY);
		cbZones.setItems(timezones);
		cbZones.setVisibleItemCount(15);
		cbZones.setLayoutData(grpGd);
		
		if (device.getDeviceHashMapDataSNMP() != null)
		{
			if (device.getDeviceHashMapDataSNMP().containsKey("sntpUTCTimezone.0"))
			{
				try
				{
					// The device stores a 1-based zone number while the combo is 0-based, so a
					// cached 24 selects index 23, the Amsterdam, Berlin entry. The catch swallows
					// a non-numeric value, and SWT's select ignores an out-of-range index, so in
					// both cases the combo is left with no selection.
					int sel = Integer.parseInt(device.getDeviceHashMapDataSNMP().get("sntpUTCTimezone.0")) - 1;
					cbZones.select(sel);
				}
				catch (Exception e)
				{
					
				}
			}
		}		
		
		// SERVER
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt328"));
		l.setLayoutData(grpGd);

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		grpGd.horizontalSpan = 2;
		grpGd.widthHint = 100;
		final Text txtSNTPServer = new Text(grp, SWT.BORDER);
		txtSNTPServer.setLayoutData(grpGd);
		
		if (device.getDeviceHashMapDataSNMP() != null)
		{
			if (device.getDeviceHashMapDataSNMP().containsKey("sntpServerIP.0"))
			{
				// The cached server address is shown unchecked; it is validated only when Apply is
				// pressed.
				txtSNTPServer.setText(device.getDeviceHashMapDataSNMP().get("sntpServerIP.0"));
			}
		}		
		
		// STARTZEIT Tageslichtsparzeit
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt588") + " [yyyymmdd hh:mm]");
		l.setLayoutData(grpGd);

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		grpGd.widthHint = 100;
		// The end field created below has no label of its own and takes the third column of this
		// row, so this one label covers both times.
		final Text txtDaylightStart = new Text(grp, SWT.BORDER);
		txtDaylightStart.setLayoutData(grpGd);
		
		if (device.getDeviceHashMapDataSNMP() != null)
		{
			if (device.getDeviceHashMapDataSNMP().containsKey("sntpDaylightSavingPeriodStart.0"))
			{
				txtDaylightStart.setText(device.getDeviceHashMapDataSNMP().get("sntpDaylightSavingPeriodStart.0"));
			}
		}		
		
		// ENDZEIT Tageslichtsparzeit
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		grpGd.widthHint = 100;
		final Text txtDaylightEnd = new Text(grp, SWT.BORDER);
		txtDaylightEnd.setLayoutData(grpGd);
		
		if (device.getDeviceHashMapDataSNMP() != null)
		{
			if (device.getDeviceHashMapDataSNMP().containsKey("sntpDaylightSavingPeriodEnd.0"))
			{
				txtDaylightEnd.setText(device.getDeviceHashMapDataSNMP().get("sntpDaylightSavingPeriodEnd.0"));
			}
		}
		
		// OFFSET Tageslichtsparzeit
		grpGd = new GridData();
		l = new Label(grp, SWT.NONE);
		l.setText(al.bundle.getString("info.txt589") + " (mins)");
		l.setLayoutData(grpGd);

		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = GridData.CENTER;
		grpGd.horizontalSpan = 2;
		grpGd.widthHint = 100;
		final Text txtDaylightOffset = new Text(grp, SWT.BORDER);
		txtDaylightOffset.setLayoutData(grpGd);
		// The listener is registered before the cached offset is loaded, so a stored offset that
		// is not an integer also shows up as 0.
		txtDaylightOffset.addModifyListener(new ModifyListener()
		{
			@Override
			public void modifyText(ModifyEvent e)
			{
				try
				{
					// Blank or whitespace-only text passes, so the field can be cleared while
					// typing. Any other text that Integer.parseInt rejects, such as 15m or a value
					// with a leading space, is replaced with 0. That setText fires this listener
					// again, and the second pass succeeds because 0 parses.
					if (!txtDaylightOffset.getText().replaceAll(" ", "").equals(""))
					{
						Integer.parseInt(txtDaylightOffset.getText());
					}
				}
				catch (NumberFormatException e1)
				{
					txtDaylightOffset.setText("0");
				}
			}
		});
		
		if (device.getDeviceHashMapDataSNMP() != null)
		{
			if (device.getDeviceHashMapDataSNMP().containsKey("sntpDaylightSavingOffset.0"))
			{
				txtDaylightOffset.setText(device.getDeviceHashMapDataSNMP().get("sntpDaylightSavingOffset.0"));
			}
		}		
		

		// The initial enabled state must match the checkbox as loaded, because the selection
		// listener below reacts only to later clicks.
		if (!btSNTPClient.getSelection())
		{
			btDayLight.setEnabled(false);
			cbZones.setEnabled(false);
			txtSNTPServer.setEnabled(false);
			txtDaylightStart.setEnabled(false);
			txtDaylightEnd.setEnabled(false);
			txtDaylightOffset.setEnabled(false);
		}
		
		
		btSNTPClient.addSelectionListener(new SelectionAdapter()
		{
			// Mirrors the checkbox onto all six dependent controls. Unchecking only disables them;
			// their values are kept and still read on Apply.
			public void widgetSelected(SelectionEvent e) {
				if (btSNTPClient.getSelection()) {
					btDayLight.setEnabled(true);
					cbZones.setEnabled(true);
					txtSNTPServer.setEnabled(true);
					txtDaylightStart.setEnabled(true);
					txtDaylightEnd.setEnabled(true);
					txtDaylightOffset.setEnabled(true);
				}
				else {
					btDayLight.setEnabled(false);
					cbZones.setEnabled(false);
					txtSNTPServer.setEnabled(false);
					txtDaylightStart.setEnabled(false);
					txtDaylightEnd.setEnabled(false);
					txtDaylightOffset.setEnabled(false);
				}
			}
		});
		

		shGd = new GridData();
		shGd.grabExcessHorizontalSpace = true;
		shGd.horizontalAlignment = SWT.FILL;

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
		grpGd.horizontalAlignment = SWT.FILL;
		Button btApp = new Button(grp, SWT.PUSH);
		btApp.setText(al.bundle.getString("global.buttonApply"));
		btApp.setLayoutData(grpGd);
		btApp.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// These are one-element arrays rather than plain Strings because the anonymous
				// Runnable below captures them, and captured locals must be effectively final. The
				// branches below fill the arrays before capture. Any device type not listed keeps
				// the defaults 1 and 17.
				String[] devId = {"1"};			
				String[] devType = {"17"};
				if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX)
				{
					devId[0] = "1";
				}
				else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_8TX_OLD)
				{
					devId[0] = "64";
					devType[0] = "303";
				}
				else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_6TX)
				{
					devId[0] = "3";
				}
				else if (device.getDeviceType() == DeviceTypeAndStatus.SNMP_SWITCH_EXPERT_16TX)
				{
					devId[0] = "2";
				}
				
				// Only the server field is validated, and the check runs whether or not the client
				// is enabled, so even switching SNTP off needs a valid IPv4 address in that field.
				// Otherwise the error box appears and the dialog stays open.
				if (al.isValidIPv4(txtSNTPServer.getText())) {
					// data1 carries only the client on/off flag and data2 carries everything else;
					// each map is sent as a separate request.
					final HashMap<String, String> data1 = new HashMap<String, String>();
					final HashMap<String, String> data2 = new HashMap<String, String>();
					if (btSNTPClient.getSelection()) {
						
						//SNTP aktivieren
						data1.put(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".3.4.1.0", "i1");
						
						//Tageslichtsparzeit
						String setData = "";
						// The daylight flag uses 1 for on and 2 for off, matching the loader,
						// which ticks the box only for 1.
						if (btDayLight.getSelection()) {
							setData = "i1";
						}
						else {
							setData = "i2";
						}
						data2.put(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".3.4.2.0", setData);
						
						// Converts back to the 1-based zone number, so index 23 is sent as i24.
						// With no selection, getSelectionIndex returns -1 and i0 is sent.
						data2.put(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".3.4.3.0", "i" + (cbZones.getSelectionIndex() + 1));
						data2.put(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".3.4.4.0", "a" + txtSNTPServer.getText());
						data2.put(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".3.4.6.0", "s" + txtDaylightStart.getText());
						data2.put(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".3.4.7.0", "s" + txtDaylightEnd.getText());
						// The offset goes out as typed, and the modify listener has kept it either
						// blank or an integer.
						data2.put(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".3.4.8.0", "i" + txtDaylightOffset.getText());

					}
					else {
						//SNTP deaktivieren
						data1.put(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".3.4.1.0", "i2");
					}
					
					// SNMP traffic runs on a worker thread so the UI does not block. The dialog
					// closes right after start without waiting, and the outcome is reported only
					// through device events.
					new Thread(new Runnable() {					
						public void run() {

							// Event calls run on the display thread through syncExec, which blocks
							// the worker until they finish. Each call is guarded by a disposed
							// check because syncExec on a disposed display throws.
							if (!GuiDisplay.getDisplayInstance().isDisposed())
							{
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {

									public void run() {
										EventManager.getEventManager().userDeviceEvent(EventManager.getCurrentUserName(), device, 7, al.bundle.getString("msg.txt36") + " [SNTP]", false);
									}
								});
							}

							DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
							// data2 is sent only when data1 succeeded and data2 is non-empty. When
							// it is not sent, test2 stays true, so a disable is judged on the
							// first result alone.
							boolean test1 = sender.setSELVEVIODeviceData(data1, 1);
							boolean test2 = true;
							if (test1)
							{
								if (data2.size() > 0)
								{
									test2 = sender.setSELVEVIODeviceData(data2, 1);
								}
							}
							
							boolean globalTest = true;
							
							if (test1 && test2)
							{
								// On success the sent values are copied into the cached map under
								// the keys the loader reads, with the one-letter prefix dropped.
								// For example, i24 becomes 24 for sntpUTCTimezone.0, which
								// reopening the dialog turns back into index 23. On failure the
								// cache is left unchanged.
								if (data1.containsKey(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".3.4.1.0"))
								{
									device.getDeviceHashMapDataSNMP().put("sntpClientStatus.0", data1.get(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".3.4.1.0").substring(1));
								}
								
								if (data2.containsKey(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".3.4.2.0"))
								{
									device.getDeviceHashMapDataSNMP().put("sntpDaylightSavingTime.0", data2.get(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".3.4.2.0").substring(1));
								}
								if (data2.containsKey(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".3.4.3.0"))
								{
									device.getDeviceHashMapDataSNMP().put("sntpUTCTimezone.0", data2.get(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".3.4.3.0").substring(1));
								}
								if (data2.containsKey(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".3.4.4.0"))
								{
									device.getDeviceHashMapDataSNMP().put("sntpServerIP.0", data2.get(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".3.4.4.0").substring(1));
								}
								if (data2.containsKey(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".3.4.6.0"))
								{
									device.getDeviceHashMapDataSNMP().put("sntpDaylightSavingPeriodStart.0", data2.get(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".3.4.6.0").substring(1));
								}
								if (data2.containsKey(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".3.4.7.0"))
								{
									device.getDeviceHashMapDataSNMP().put("sntpDaylightSavingPeriodEnd.0", data2.get(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".3.4.7.0").substring(1));
								}
								if (data2.containsKey(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".3.4.8.0"))
								{
									device.getDeviceHashMapDataSNMP().put("sntpDaylightSavingOffset.0", data2.get(".1.3.6.1.4.1.3181." + devType[0] + ".1." + devId[0] + ".3.4.8.0").substring(1));
								}
								globalTest = true;
							}
							else {
								globalTest = false;
							}
							
							// Copied into a final local so the Runnable below can capture it.
							final boolean testFin = globalTest;
							
							if (!GuiDisplay.getDisplayInstance().isDisposed())
							{
								GuiDisplay.getDisplayInstance().syncExec(new Runnable() {
									public void run() {

										if (testFin) {
											EventManager.getEventManager().deviceEvent(device, 8, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt40") + " [SNTP]", false);
										}
										else {
											EventManager.getEventManager().deviceEvent(device, 9, al.bundle.getString("msg.txt37") + " " + al.bundle.getString("msg.txt41") + " [SNTP]", false);
										}
									}
								});
							}
						}
						
					}).start();
					sh.close();					
				}
				else {
					// Opens modally on this dialog and returns once dismissed, leaving all inputs
					// as typed so the user can correct the address.
					MessageBox mb = new MessageBox(sh, SWT.ICON_ERROR);
					mb.setText(al.bundle.getString("global.error1"));
					mb.setMessage(al.bundle.getString("global.error2"));
					mb.open();
				}
				
			}
		});
		
		grpGd = new GridData();
		grpGd.grabExcessHorizontalSpace = true;
		grpGd.horizontalAlignment = SWT.FILL;
		Button btClose = new Button(grp, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(grpGd);
		btClose.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// Closes without sending anything, and the cached map is untouched, so any edits
				// are discarded.
				sh.close();
			}
		});
		
		// The shell's layout is set after all children exist, and pack then sizes the shell to
		// their preferred sizes.
		sh.setLayout(shGl);
		sh.pack();
		sh.open();

		// Dispatches events until Apply, Close or the title-bar button disposes the shell, so this
		// method blocks its caller until then; sleep waits while no event is pending.
		while(!sh.isDisposed())
		{
			if(!GuiDisplay.getDisplayInstance().readAndDispatch())
			{
				GuiDisplay.getDisplayInstance().sleep();
			}
		}
	}

}
