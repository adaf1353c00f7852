/*
 * Builds an SWT form for a device's time settings (clock source, system date, NTP poll interval
 * and six NTP servers, time zone offset and acronym, and daylight saving rules) and pre-fills it
 * from the device's cached SNMP data. Each editable widget carries its SNMP OID under the "oid"
 * data key, and that OID is the key used both to look up its initial value in the device's map and
 * to emit its new value. Two selection listeners enable or disable the NTP fields and the daylight
 * saving fields as the user edits. applyAction reads the widgets back into three maps of OID to
 * type-prefixed values and hands them to the inherited sendSnmpSetRequest. createWindowContent
 * must run first, because it is what assigns every widget field that applyAction reads.
 */
package com.selvevio.device.oem_switch_MS400834M.config;

import com.selvevio.deviceDataBeans.DeviceObject;

import java.util.ArrayList;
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
import org.eclipse.swt.widgets.Text;

/**
 * The widget fields below stay null until createWindowContent assigns them; the OID in each
 * trailing comment is the value stored on that widget under "oid".
 */
public class MS400834M_SystemTime extends MS400834M_ConfigurationWindow {
	//Time Configuration
	private Combo cbClockSource;					// .1.3.6.1.4.1.3181.16.5.1.2.1.1.0
	/**
	 * Sent as a string only when the clock source is Local Settings (index 0).
	 */
	private Text txtSystemDate;						// .1.3.6.1.4.1.3181.16.5.1.2.1.2.0
	/**
	 * Sent as the raw typed text with an "i" prefix, only when the clock source is NTP Server.
	 */
	private Text txtNtpInterval;					// .1.3.6.1.4.1.3181.16.5.1.2.2.1.0
	/**
	 * Holds six text fields in creation order, so element k (0-based) carries the OID ending in
	 * k+1.
	 */
	private ArrayList<Text> txtNtpServerList;		// .1.3.6.1.4.1.3181.16.5.1.2.2.2.1.2.{1..6}
	
	//Time Zone Configuration
	private Combo cbTimeZone;						// .1.3.6.1.4.1.3181.16.5.1.2.1.3.0
	/**
	 * The text is sent as a string with no length check here, whatever the label says.
	 */
	private Text txtTimeZoneAcronym;				// .1.3.6.1.4.1.3181.16.5.1.2.1.4.0

	//Daylight Saving Time Configuration
	private Button btDstEnable;						// .1.3.6.1.4.1.3181.16.5.1.2.1.5.0

	/**
	 * Items are Jan..Dec, so selection index 0..11 maps to device value index+1, and back again on
	 * load.
	 */
	private Combo cbDstStartTimeMonth;				// .1.3.6.1.4.1.3181.16.5.1.2.1.7.0
	/**
	 * Items are the strings "1".."5"; both loading and sending use the item text, not the index.
	 */
	private Combo cbDstStartTimeWeek;				// .1.3.6.1.4.1.3181.16.5.1.2.1.8.0
	/**
	 * Items are Mon..Sun, mapped like the month: index+1 on send, stored value minus 1 on load.
	 */
	private Combo cbDstStartTimeDay;				// .1.3.6.1.4.1.3181.16.5.1.2.1.9.0
	/**
	 * Items are "0".."23", so the item text and the selection index are the same number.
	 */
	private Combo cbDstStartTimeHours;				// .1.3.6.1.4.1.3181.16.5.1.2.1.10.0

	/**
	 * The end-time combos use the same items and mappings as their start-time counterparts.
	 */
	private Combo cbDstEndTimeMonth;				// .1.3.6.1.4.1.3181.16.5.1.2.1.11.0
	private Combo cbDstEndTimeWeek;					// .1.3.6.1.4.1.3181.16.5.1.2.1.12.0
	private Combo cbDstEndTimeDay;					// .1.3.6.1.4.1.3181.16.5.1.2.1.13.0
	private Combo cbDstEndTimeHours;				// .1.3.6.1.4.1.3181.16.5.1.2.1.14.0

	/**
	 * Sent as raw typed text with an "i" prefix, and only while daylight saving is checked.
	 */
	private Text txtDstOffset;						// .1.3.6.1.4.1.3181.16.5.1.2.1.6.0

	// ===============================================
	// Constructor()
	// ===============================================
	public MS400834M_SystemTime(DeviceObject device, String name) {
		super(device, name);
	}
	
	/**
	 * Reads the SNMP map once into data, then builds three groups in contentComposite's two-column
	 * grid. GridLayout places children in creation order: time configuration at top left, then
	 * daylight saving at right spanning two rows, so the time zone group falls into the next free
	 * cell below the first one.
	 */
	@Override
	public void createWindowContent() {
	
		//-----------------------------------------------------------------------
		//----------------- Read Values from SNMP Device Data -------------------
		//-----------------------------------------------------------------------
		
		// get stored SNMP data
		HashMap<String, String> data = device.getDeviceHashMapDataSNMP();

		//-----------------------------------------------------------------------
		//---------- create Layout の time configuration group (Left Side) ------
		//-----------------------------------------------------------------------

		contentComposite.setLayout(new GridLayout(2, false));

		// Group 情報
		GridLayout gl = new GridLayout(2, false);
		// Gap between the label column and the field column in each group.
		gl.horizontalSpacing = 15;

		Group grpTimeConfiguration = new Group(contentComposite, SWT.NONE);
		grpTimeConfiguration.setText("Time Configuration");
		// Fills the cell horizontally but stays top-aligned without claiming extra height.
		grpTimeConfiguration.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		grpTimeConfiguration.setLayout(gl);
		{
			Label l = new Label(grpTimeConfiguration, SWT.NONE);
			l.setLayoutData(new GridData(SWT.BEGINNING, GridData.END, false, false, 1, 1));
			l.setText("Clock Source");
			this.cbClockSource = new org.eclipse.swt.widgets.Combo(grpTimeConfiguration, SWT.READ_ONLY);
			cbClockSource.add("Local Settings");
			cbClockSource.add("NTP Server");
			// This OID is both the lookup key into data here and the key written in applyAction.
			cbClockSource.setData("oid", ".1.3.6.1.4.1.3181.16.5.1.2.1.1.0");
			// inintialize with data from global device data
			if (data.getOrDefault(cbClockSource.getData("oid"), "0").equals("1")) {
				// Only a stored "1" selects NTP Server; any other value, or a missing key (default
				// "0"), selects Local Settings.
				cbClockSource.select(1);
			} else {
				cbClockSource.select(0);
			}
			
			l = new Label(grpTimeConfiguration, SWT.NONE);
			l.setLayoutData(new GridData(SWT.BEGINNING, GridData.END, false, false, 1, 1));
			l.setText("System Date (yyyy-mm-dd hh:mm:ss)");
			GridData gd = new GridData(SWT.BEGINNING, GridData.CENTER, false, false);
			gd.widthHint = 150;
			this.txtSystemDate = new Text(grpTimeConfiguration, SWT.BORDER);
			// When the key is absent the field shows a fixed placeholder date in the format given
			// by the label.
			txtSystemDate.setData("oid", ".1.3.6.1.4.1.3181.16.5.1.2.1.2.0");
			// inintialize with data from global device data
			txtSystemDate.setText(device.getDeviceHashMapDataSNMP().getOrDefault(txtSystemDate.getData("oid"), "2010-01-01 00:00:00"));
			txtSystemDate.setLayoutData(gd);
			
			l = new Label(grpTimeConfiguration, SWT.NONE);
			l.setLayoutData(new GridData(SWT.BEGINNING, GridData.END, false, false, 1, 1));
			l.setText("NTP Poll Interval (10-2880 min)");
			gd = new GridData(SWT.BEGINNING, GridData.CENTER, false, false);
			gd.widthHint = 50;
			this.txtNtpInterval = new Text(grpTimeConfiguration, SWT.BORDER);
			// A missing key defaults to "10", the lower end of the range shown in the label.
			txtNtpInterval.setData("oid", ".1.3.6.1.4.1.3181.16.5.1.2.2.1.0");
			// inintialize with data from global device data
			txtNtpInterval.setText(device.getDeviceHashMapDataSNMP().getOrDefault(txtNtpInterval.getData("oid"), "10"));
			txtNtpInterval.setLayoutData(gd);
			// Relies on the clock source selection being set above; the field is editable only
			// when NTP Server (index 1) is chosen.
			txtNtpInterval.setEnabled(cbClockSource.getSelectionIndex()==1);
			
			this.txtNtpServerList = new ArrayList<Text>();
			// Builds servers 1..6, appending i to the table OID; absent entries show as empty
			// text.
			for(int i=1;i<=6;i++) {
				l = new Label(grpTimeConfiguration, SWT.NONE);
				l.setLayoutData(new GridData(SWT.BEGINNING, GridData.END, false, false, 1, 1));
				l.setText("NTP Server " + i);
				gd = new GridData(SWT.BEGINNING, GridData.CENTER, false, false);
				gd.widthHint = 150;
				Text txtNtpServer = new Text(grpTimeConfiguration, SWT.BORDER);
				txtNtpServer.setData("oid", ".1.3.6.1.4.1.3181.16.5.1.2.2.2.1.2." + i);
				// inintialize with data from global device data
				txtNtpServer.setText(device.getDeviceHashMapDataSNMP().getOrDefault(txtNtpServer.getData("oid"), ""));
				txtNtpServer.setLayoutData(gd);
				// Same enabled rule as the poll interval, so all NTP fields switch together.
				txtNtpServer.setEnabled(cbClockSource.getSelectionIndex()==1);
				
				// The listener and applyAction both walk this list, so it must contain every
				// server field.
				txtNtpServerList.add(txtNtpServer);
				}
			
			// Recomputes the enabled state on each selection; with only two items, index 1 always
			// means NTP Server.
			cbClockSource.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// disable Edit if local source is selected
					txtNtpInterval.setEnabled(cbClockSource.getSelectionIndex()==1);
					for(Text txtNtpServer : txtNtpServerList) {
						txtNtpServer.setEnabled(cbClockSource.getSelectionIndex()==1);
					}
				}
			});

		}

		//--------------------------------------------------------------------------------
		//------------ create Layout の daylight saving time group (Right Side) ----------
		//--------------------------------------------------------------------------------

		// Group 情報
		gl = new GridLayout(2, false);
		gl.horizontalSpacing = 15;

		Group grpDaylightSavingTimeConfiguration = new Group(contentComposite, SWT.NONE);
		grpDaylightSavingTimeConfiguration.setText("Daylight Saving Time Configuration");
		// Spans two rows and fills both directions, letting the time zone group sit beside it in
		// the first column.
		grpDaylightSavingTimeConfiguration.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 2));
		grpDaylightSavingTimeConfiguration.setLayout(gl);
		{
			Label l = new Label(grpDaylightSavingTimeConfiguration, SWT.NONE);
			l.setLayoutData(new GridData(SWT.BEGINNING, GridData.END, false, false, 1, 1));
			l.setText("Daylight Saving Time");
			this.btDstEnable = new Button(grpDaylightSavingTimeConfiguration, SWT.CHECK);
			// The box is checked only when the stored value is exactly "1"; a missing key defaults
			// to "0".
			btDstEnable.setData("oid", ".1.3.6.1.4.1.3181.16.5.1.2.1.5.0");
			// inintialize with data from global device data
			btDstEnable.setSelection(data.getOrDefault(btDstEnable.getData("oid"), "0").equals("1") ? true : false);
			
			l = new Label(grpDaylightSavingTimeConfiguration, SWT.NONE);
			l.setLayoutData(new GridData(SWT.BEGINNING, GridData.END, false, false, 1, 1));
			l.setText("Start Time: Month");
			cbDstStartTimeMonth = new org.eclipse.swt.widgets.Combo(grpDaylightSavingTimeConfiguration, SWT.READ_ONLY);
			cbDstStartTimeMonth.setItems(new String[] { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" });
			cbDstStartTimeMonth.setData("oid", ".1.3.6.1.4.1.3181.16.5.1.2.1.7.0");
			// Each daylight saving field starts enabled only if the checkbox is already checked,
			// so the checkbox must be initialized before these fields.
			cbDstStartTimeMonth.setEnabled(btDstEnable.getSelection());
			cbDstStartTimeMonth.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
			// inintialize with data from global device data
			try {
				// A stored number is turned into an index: "3" gives 3 - 1 = 2, selecting Mar. A
				// missing key yields the default "Jan", whose parse throws, so the catch selects
				// Jan.
				cbDstStartTimeMonth.select(Integer.parseInt(data.getOrDefault(cbDstStartTimeMonth.getData("oid"), "Jan")) - 1);
			} catch (Exception e) {
				cbDstStartTimeMonth.select(0);
			}

			l = new Label(grpDaylightSavingTimeConfiguration, SWT.NONE);
			l.setLayoutData(new GridData(SWT.BEGINNING, GridData.END, false, false, 1, 1));
			l.setText("Start Time: Week");
			cbDstStartTimeWeek = new org.eclipse.swt.widgets.Combo(grpDaylightSavingTimeConfiguration, SWT.READ_ONLY);
			cbDstStartTimeWeek.setItems(new String[] { "1", "2", "3", "4", "5" });
			cbDstStartTimeWeek.setData("oid", ".1.3.6.1.4.1.3181.16.5.1.2.1.8.0");
			// The week is selected by matching the stored text against the items; text not among
			// "1".."5" gives indexOf -1, which Combo.select ignores.
			cbDstStartTimeWeek.setEnabled(btDstEnable.getSelection());
			// inintialize with data from global device data
			cbDstStartTimeWeek.select(cbDstStartTimeWeek.indexOf(data.getOrDefault(cbDstStartTimeWeek.getData("oid"), "1")));
			cbDstStartTimeWeek.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));

			l = new Label(grpDaylightSavingTimeConfiguration, SWT.NONE);
			l.setLayoutData(new GridData(SWT.BEGINNING, GridData.END, false, false, 1, 1));
			l.setText("Start Time: Day");
			cbDstStartTimeDay = new org.eclipse.swt.widgets.Combo(grpDaylightSavingTimeConfiguration, SWT.READ_ONLY);
			cbDstStartTimeDay.setItems(new String[] { "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun" });
			cbDstStartTimeDay.setData("oid", ".1.3.6.1.4.1.3181.16.5.1.2.1.9.0");
			cbDstStartTimeDay.setEnabled(btDstEnable.getSelection());
			cbDstStartTimeDay.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
			// inintialize with data from global device data
			try {
				// Same number-minus-one mapping as the month: stored "1" selects Mon, and the
				// unparsable default "Mon" falls into the catch, which also selects Mon.
				cbDstStartTimeDay.select(Integer.parseInt(data.getOrDefault(cbDstStartTimeDay.getData("oid"), "Mon")) - 1);
			} catch (Exception e) {
				cbDstStartTimeDay.select(0);
			}

			l = new Label(grpDaylightSavingTimeConfiguration, SWT.NONE);
			l.setLayoutData(new GridData(SWT.BEGINNING, GridData.END, false, false, 1, 1));
			l.setText("Start Time: Hours");
			cbDstStartTimeHours = new org.eclipse.swt.widgets.Combo(grpDaylightSavingTimeConfiguration, SWT.READ_ONLY);
			// Because the items are "0".."23", indexOf of the stored text equals the hour itself,
			// e.g. "14" selects index 14.
			for (int i = 0; i <= 23; i++)
				cbDstStartTimeHours.add("" + i);
			cbDstStartTimeHours.setData("oid", ".1.3.6.1.4.1.3181.16.5.1.2.1.10.0");
			cbDstStartTimeHours.setEnabled(btDstEnable.getSelection());
			// inintialize with data from global device data
			cbDstStartTimeHours.select(cbDstStartTimeHours.indexOf(data.getOrDefault(cbDstStartTimeHours.getData("oid"), "0")));
			cbDstStartTimeHours.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));

			l = new Label(grpDaylightSavingTimeConfiguration, SWT.NONE);
			l.setLayoutData(new GridData(SWT.BEGINNING, GridData.END, false, false, 1, 1));
			l.setText("End Time: Month");
			cbDstEndTimeMonth = new org.eclipse.swt.widgets.Combo(grpDaylightSavingTimeConfiguration, SWT.READ_ONLY);
			cbDstEndTimeMonth.setItems(new String[] { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" });
			cbDstEndTimeMonth.setData("oid", ".1.3.6.1.4.1.3181.16.5.1.2.1.11.0");
			cbDstEndTimeMonth.setEnabled(btDstEnable.getSelection());
			cbDstEndTimeMonth.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
			// inintialize with data from global device data
			try {
				// Same mapping and fallback as the start month.
				cbDstEndTimeMonth.select(Integer.parseInt(data.getOrDefault(cbDstEndTimeMonth.getData("oid"), "Jan")) - 1);
			} catch (Exception e) {
				cbDstEndTimeMonth.select(0);
			}

			l = new Label(grpDaylightSavingTimeConfiguration, SWT.NONE);
			l.setLayoutData(new GridData(SWT.BEGINNING, GridData.END, false, false, 1, 1));
			l.setText("End Time: Week");
			cbDstEndTimeWeek = new org.eclipse.swt.widgets.Combo(grpDaylightSavingTimeConfiguration, SWT.READ_ONLY);
			cbDstEndTimeWeek.setItems(new String[] { "1", "2", "3", "4", "5" });
			cbDstEndTimeWeek.setData("oid", ".1.3.6.1.4.1.3181.16.5.1.2.1.12.0");
			cbDstEndTimeWeek.setEnabled(btDstEnable.getSelection());
			// inintialize with data from global device data
			cbDstEndTimeWeek.select(cbDstEndTimeWeek.indexOf(data.getOrDefault(cbDstEndTimeWeek.getData("oid"), "1")));
			cbDstEndTimeWeek.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));

			l = new Label(grpDaylightSavingTimeConfiguration, SWT.NONE);
			l.setLayoutData(new GridData(SWT.BEGINNING, GridData.END, false, false, 1, 1));
			l.setText("End Time: Day");
			cbDstEndTimeDay = new org.eclipse.swt.widgets.Combo(grpDaylightSavingTimeConfiguration, SWT.READ_ONLY);
			cbDstEndTimeDay.setItems(new String[] { "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun" });
			cbDstEndTimeDay.setData("oid", ".1.3.6.1.4.1.3181.16.5.1.2.1.13.0");
			cbDstEndTimeDay.setEnabled(btDstEnable.getSelection());
			cbDstEndTimeDay.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
			// inintialize with data from global device data
			try {
				// Same mapping and fallback as the start day.
				cbDstEndTimeDay.select(Integer.parseInt(data.getOrDefault(cbDstEndTimeDay.getData("oid"), "Mon")) - 1);
			} catch (Exception e) {
				cbDstEndTimeDay.select(0);
			}

			l = new Label(grpDaylightSavingTimeConfiguration, SWT.NONE);
			l.setLayoutData(new GridData(SWT.BEGINNING, GridData.END, false, false, 1, 1));
			l.setText("End Time: Hours");
			cbDstEndTimeHours = new org.eclipse.swt.widgets.Combo(grpDaylightSavingTimeConfiguration, SWT.READ_ONLY);
			for (int i = 0; i <= 23; i++)
				cbDstEndTimeHours.add("" + i);
			cbDstEndTimeHours.setData("oid", ".1.3.6.1.4.1.3181.16.5.1.2.1.14.0");
			cbDstEndTimeHours.setEnabled(btDstEnable.getSelection());
			// inintialize with data from global device data
			cbDstEndTimeHours.select(cbDstEndTimeHours.indexOf(data.getOrDefault(cbDstEndTimeHours.getData("oid"), "0")));
			cbDstEndTimeHours.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));

			l = new Label(grpDaylightSavingTimeConfiguration, SWT.NONE);
			l.setLayoutData(new GridData(SWT.BEGINNING, GridData.END, false, false, 1, 1));
			l.setText("Offset (1 - 1440 Minutes)");
			GridData gd = new GridData(SWT.BEGINNING, GridData.CENTER, false, false);
			gd.widthHint = 50;
			this.txtDstOffset = new Text(grpDaylightSavingTimeConfiguration, SWT.BORDER);
			// A missing key leaves the offset empty, which would then be sent as a bare "i" if
			// daylight saving is enabled.
			txtDstOffset.setData("oid", ".1.3.6.1.4.1.3181.16.5.1.2.1.6.0");
			// inintialize with data from global device data
			txtDstOffset.setText(device.getDeviceHashMapDataSNMP().getOrDefault(txtDstOffset.getData("oid"), ""));
			txtDstOffset.setEnabled(btDstEnable.getSelection());
			txtDstOffset.setLayoutData(gd);

			// Toggles all nine rule fields together so they always follow the checkbox state.
			btDstEnable.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(SelectionEvent e) {
					// enable Edit if daylight saving time is enabled
					cbDstStartTimeMonth.setEnabled(btDstEnable.getSelection());
					cbDstStartTimeWeek.setEnabled(btDstEnable.getSelection());
					cbDstStartTimeDay.setEnabled(btDstEnable.getSelection());
					cbDstStartTimeHours.setEnabled(btDstEnable.getSelection());
					cbDstEndTimeMonth.setEnabled(btDstEnable.getSelection());
					cbDstEndTimeWeek.setEnabled(btDstEnable.getSelection());
					cbDstEndTimeDay.setEnabled(btDstEnable.getSelection());
					cbDstEndTimeHours.setEnabled(btDstEnable.getSelection());
					txtDstOffset.setEnabled(btDstEnable.getSelection());
				}
			});
		}
			
		//---------------------------------------------------------------------------------------
		//----------------- create Layout の time zone group (Bottom Left Side) -----------------
		//---------------------------------------------------------------------------------------

		gl = new GridLayout(2, false);
		gl.horizontalSpacing = 15;

		Group grpTimeZoneConfiguration = new Group(contentComposite, SWT.NONE);
		grpTimeZoneConfiguration.setText("Time Zone Configuration");
		grpTimeZoneConfiguration.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		grpTimeZoneConfiguration.setLayout(gl);
		{
			Label l = new Label(grpTimeZoneConfiguration, SWT.NONE);
			l.setLayoutData(new GridData(SWT.BEGINNING, GridData.END, false, false, 1, 1));
			l.setText("Time Zone Offset");
			this.cbTimeZone = new org.eclipse.swt.widgets.Combo(grpTimeZoneConfiguration, SWT.READ_ONLY);
			// Produces 25 items, "-12" through "12", so "0" sits at index 12.
			for (int i = -12; i <= 12; i++)
				cbTimeZone.add("" + i);
			// Selected below by matching the stored text, not by index; a missing key defaults to
			// "0".
			cbTimeZone.setData("oid", ".1.3.6.1.4.1.3181.16.5.1.2.1.3.0");
			// inintialize with data from global device data
			cbTimeZone.select(cbTimeZone.indexOf(data.getOrDefault(cbTimeZone.getData("oid"), "0")));
			
			l = new Label(grpTimeZoneConfiguration, SWT.NONE);
			l.setLayoutData(new GridData(SWT.BEGINNING, GridData.END, false, false, 1, 1));
			l.setText("Acronym (0 - 16 characters)");
			GridData gd = new GridData(SWT.BEGINNING, GridData.CENTER, false, false);
			gd.widthHint = 150;
			this.txtTimeZoneAcronym = new Text(grpTimeZoneConfiguration, SWT.BORDER);
			// A missing key leaves the acronym empty.
			txtTimeZoneAcronym.setData("oid", ".1.3.6.1.4.1.3181.16.5.1.2.1.4.0");
			// inintialize with data from global device data
			txtTimeZoneAcronym.setText(device.getDeviceHashMapDataSNMP().getOrDefault(txtTimeZoneAcronym.getData("oid"), ""));
			txtTimeZoneAcronym.setLayoutData(gd);
		}
		
	}
	
	/**
	 * Turns the current widget state into OID-to-value maps, where each value is a type letter
	 * ("i" or "s") followed by its text. Only the fields that apply to the chosen modes are
	 * included.
	 */
	@Override
	public void applyAction() {
		
		//-------------------------------------------------
		//----------------、SnmpSetRequest! -------------------
		//-------------------------------------------------
		
		// 1) Read Values from GUI
		HashMap<String, String> data1 = new HashMap<String, String>();
		// Sends the index with an "i" prefix, so NTP Server becomes "i1", matching how "1" is read
		// back on load.
		data1.put(cbClockSource.getData("oid").toString(), "i" + cbClockSource.getSelectionIndex());
		// In NTP mode the interval and servers are sent and the date is omitted; in local mode
		// only the date is sent.
		if(cbClockSource.getSelectionIndex()!=0) {
			// The raw text is prefixed unchecked, e.g. "60" becomes "i60".
			data1.put(txtNtpInterval.getData("oid").toString(), "i" + txtNtpInterval.getText());
			for(Text txtNtpServer : txtNtpServerList) {
				// Empty server fields are skipped, so their OIDs are left out of the map entirely
				// rather than sent as empty strings.
				if (!txtNtpServer.getText().equals("")) {
					data1.put(txtNtpServer.getData("oid").toString(), "s" + txtNtpServer.getText());
				}
			}
		} else {
			// The date string is sent as typed, with the "s" type prefix.
			data1.put(txtSystemDate.getData("oid").toString(), "s" + txtSystemDate.getText());
		}
		
		// Time zone settings go in their own map, the second of the three passed to
		// sendSnmpSetRequest.
		HashMap<String, String> data2 = new HashMap<String, String>();
		// Uses the item text rather than the index, e.g. "-5" becomes "i-5".
		data2.put(cbTimeZone.getData("oid").toString(), "i" + cbTimeZone.getText());
		data2.put(txtTimeZoneAcronym.getData("oid").toString(), "s" + txtTimeZoneAcronym.getText());

		// Daylight saving settings form the third map; the enable flag is always included.
		HashMap<String, String> data3 = new HashMap<String, String>();
		// Encodes the checkbox state as "i1" or "i0".
		data3.put(btDstEnable.getData("oid").toString(), "i" + (btDstEnable.getSelection()?"1":"0"));
		// Rule fields are sent only while daylight saving is checked; otherwise only the flag is
		// written.
		if(btDstEnable.getSelection()) {
			// Reverses the load-time minus 1: Mar at index 2 is sent as "i3".
			data3.put(cbDstStartTimeMonth.getData("oid").toString(), "i" + (cbDstStartTimeMonth.getSelectionIndex()+1));
			// The week item text is already the number, e.g. "2" becomes "i2".
			data3.put(cbDstStartTimeWeek.getData("oid").toString(), "i" + cbDstStartTimeWeek.getText());
			data3.put(cbDstStartTimeDay.getData("oid").toString(), "i" + (cbDstStartTimeDay.getSelectionIndex()+1));
			// The hour index equals the hour, e.g. index 14 becomes "i14".
			data3.put(cbDstStartTimeHours.getData("oid").toString(), "i" + cbDstStartTimeHours.getSelectionIndex());
			data3.put(cbDstEndTimeMonth.getData("oid").toString(), "i" + (cbDstEndTimeMonth.getSelectionIndex()+1));
			data3.put(cbDstEndTimeWeek.getData("oid").toString(), "i" + cbDstEndTimeWeek.getText());
			data3.put(cbDstEndTimeDay.getData("oid").toString(), "i" + (cbDstEndTimeDay.getSelectionIndex()+1));
			data3.put(cbDstEndTimeHours.getData("oid").toString(), "i" + cbDstEndTimeHours.getSelectionIndex());
			// The offset text is sent unchecked, e.g. "60" becomes "i60".
			data3.put(txtDstOffset.getData("oid").toString(), "i" + txtDstOffset.getText());
		}
		
		// 2) perform snmpSet
		sendSnmpSetRequest(null, data1, data2 ,data3);
	}

}
