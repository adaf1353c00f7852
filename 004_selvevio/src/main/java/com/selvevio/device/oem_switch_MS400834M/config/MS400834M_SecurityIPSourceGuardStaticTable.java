/*
 * Builds an editor for the switch's static IP source guard table from the device's SNMP data map,
 * which is keyed by OID strings. Each table row is a port combo, an IP field, a MAC field and a
 * Delete button in a four-column group, and the widgets of a row share one row number appended to
 * each column OID in their "oid" data. Adding or deleting a row sends an SNMP set on a background
 * thread, then changes the widgets on the UI thread. applyAction gathers the enabled fields and
 * the status changes of new rows into two maps for the inherited sendSnmpSetRequest.
 */
package com.selvevio.device.oem_switch_MS400834M.config;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.GuiDisplay;
import com.selvevio.gui.MsgBox;
import com.selvevio.log.NmpLogManager;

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

public class MS400834M_SecurityIPSourceGuardStaticTable extends MS400834M_ConfigurationWindow {

	public MS400834M_SecurityIPSourceGuardStaticTable(DeviceObject device, String name)
	{
		super(device, name);
	}
	
	// widgets of the table rows
	private ArrayList<Combo> cbPortList = null;
	/**
	 * The four lists run in parallel, so index n of each holds the widgets of the same row; they
	 * must be added to, disposed and cleared together or rows get mixed up.
	 */
	private ArrayList<Text> txtIpAddressList = null;
	private ArrayList<Text> txtMacAddressList = null;
	private ArrayList<Button> btDeleteList = null;
	
	/**
	 * Initial values come from the device map as it stands when the window opens, while Add Entry
	 * reads the map again at click time.
	 */
	@Override
	public void createWindowContent()
	{
		// Get the data from Device, it will be use for setting initial value later
		HashMap<String, String> data = device.getDeviceHashMapDataSNMP();
				
		// create the group
		
		contentComposite.setLayout (new GridLayout(1, false));

		//Static IP Source Guard Table group
		GridLayout gl = new GridLayout(4, false); // layout
		gl.horizontalSpacing=15;
		final Group grp = new Group(contentComposite, SWT.NONE); // define the group
		grp.setText("Static IP Source Guard Table");
		grp.setLayoutData(new GridData(GridData.FILL, GridData.BEGINNING, true, false));
		grp.setLayout(gl);

			Label l = new Label(grp, SWT.NONE);
			l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false,false,1,1));
			l.setText("Port");
	        l = new Label(grp, SWT.NONE);
			l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false,false,1,1));
			l.setText("IP Address");
	        l = new Label(grp, SWT.NONE);
			l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false,false,1,1));
			l.setText("MAC Address (format: xx xx xx xx xx xx)");
	        l = new Label(grp, SWT.NONE);
			l.setLayoutData(new GridData(GridData.BEGINNING, GridData.CENTER, false,false,1,1));
			l.setText("Delete");	        

			// The separator spans all four columns so the header stays apart from the rows below
			// it.
			l = new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL );
			l.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true,false,4,1));

	        cbPortList = new ArrayList<Combo>();
	        txtIpAddressList = new ArrayList<Text>();
	        txtMacAddressList = new ArrayList<Text>();
	        btDeleteList = new ArrayList<Button>();

	        // Rows keep the device's numbers, which may have gaps, and the row number is the last
	        // OID component for every column of that row.
	        for (int i : rowIndexes(data, ".1.3.6.1.4.1.3181.16.5.3.1.3.1.2"))
	        {
	        	insertEntry(grp, i, data, false);
	        } // for
	        
	        // The button sits on contentComposite below the group, so it is outside the
	        // four-column grid.
	        Button btAddEntry = new Button(contentComposite, SWT.PUSH);
			btAddEntry.setText("Add Entry");
			btAddEntry.setLayoutData(new GridData(GridData.END, GridData.BEGINNING, true, false));
			btAddEntry.addSelectionListener( new SelectionAdapter() {
				@Override
				public void widgetSelected( SelectionEvent e ) {
					// The new row takes the number just after the highest row shown, e.g. rows 1
					// and 3 shown give row 4.
					addEntry(grp, nextRowIndex(btDeleteList), device.getDeviceHashMapDataSNMP());
				}
			});
	}

	// add new entry
	private void insertEntry(Group grp, int i, HashMap<String, String> data, boolean createNew)
	{
        // define option list
        final Combo cbPort = new Combo(grp, SWT.READ_ONLY);
        // Column 2 of the table holds the port; for row 3 the key ends in ".1.2.3".
        cbPort.setData("oid",".1.3.6.1.4.1.3181.16.5.3.1.3.1.2." + i);
        // The status column (.5) decides editability, and a missing status counts as "1", so a row
        // read from the device with status "1" or none is read-only.
        cbPort.setEnabled(createNew ||!data.getOrDefault(".1.3.6.1.4.1.3181.16.5.3.1.3.1.5." + i, "1").equals("1") ? true : false); // only for new entry
		for (int port=1; port <= 28; port++) {
			cbPort.add(""+port);
		}
			try {
				// A stored "7" selects index 6, which shows port 7; a value that doesn't parse
				// falls to the catch and shows port 1.
				int portNo = Integer.parseInt(data.getOrDefault((String)cbPort.getData("oid"), "1"));
				cbPort.select(portNo-1);
			} catch(Exception ex) {	cbPort.select(0);	/* use default value */ }
		cbPortList.add(cbPort);
        
		GridData gd = new GridData();
		gd.widthHint=150;
        // define field
        Text txtIpAddress = new Text(grp, SWT.BORDER);
        txtIpAddress.setLayoutData(gd);
        txtIpAddress.setData("oid",".1.3.6.1.4.1.3181.16.5.3.1.3.1.3." + i);
		txtIpAddress.setText(data.getOrDefault((String)txtIpAddress.getData("oid"), ""));
		txtIpAddress.setEnabled(createNew || !data.getOrDefault(".1.3.6.1.4.1.3181.16.5.3.1.3.1.5." + i, "1").equals("1") ? true : false); // only for new entry
		txtIpAddressList.add(txtIpAddress);

        gd = new GridData();
		gd.widthHint=150;
        Text txtMacAddress = new Text(grp, SWT.BORDER);
        txtMacAddress.setLayoutData(gd);
        txtMacAddress.setData("oid",".1.3.6.1.4.1.3181.16.5.3.1.3.1.4." + i);
		txtMacAddress.setText(data.getOrDefault((String)txtMacAddress.getData("oid"), ""));
		txtMacAddress.setEnabled(createNew || !data.getOrDefault(".1.3.6.1.4.1.3181.16.5.3.1.3.1.5." + i, "1").equals("1") ? true : false); // only for new entry
		txtMacAddressList.add(txtMacAddress);

        final Button btDelete = new Button(grp, SWT.PUSH);
		btDelete.setText("Delete");
		btDelete.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
		btDelete.setData("oid",".1.3.6.1.4.1.3181.16.5.3.1.3.1.5." + i);
		// "val" records the row's status when it was built: "5" for a row made by addEntry,
		// otherwise the device value or "1". applyAction reads it later.
		btDelete.setData("val",createNew ? "5" : data.getOrDefault((String)btDelete.getData("oid"), "1"));
		btDelete.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Disabled so a second click can't send another set while this one runs; only the
				// failure branch enables it again.
				btDelete.setEnabled(false);
				
				final HashMap<String, String> data = new HashMap<String, String>();
				// Only the status column of this row is set, with value 6 tagged as an integer.
				data.put(btDelete.getData("oid").toString(), "i6");

				// The SNMP set and poll run off the UI thread so the window does not block while
				// the device answers.
				new Thread(new Runnable() {
					@Override
					public void run() {
						DeviceGetSetDataSNMP snmp_op = new DeviceGetSetDataSNMP(device);

						boolean test = snmp_op.setSELVEVIODeviceData(data, device.getSnmpVersionNo());
						if(test) 
						{ 
							// Re-read only that table for updating for this device data
							try {
								// Waits one second after a successful set before the table is
								// polled again.
								Thread.sleep(1000);
								snmp_op.pollSnmpTableData("1.3.6.1.4.1.3181.16.5.3.1.3"); 
							} catch(Exception ex) {
								NmpLogManager.getLogManager().debugLog(ex);
							} 
						}

						final boolean testFin = test;
						// If the display is already gone there is nothing to update, and syncExec
						// would not run.
						if(!GuiDisplay.getDisplayInstance().isDisposed())
						{
							// syncExec runs the widget work on the UI thread and makes this thread
							// wait until it finishes.
							GuiDisplay.getDisplayInstance().syncExec(new Runnable()
							{
								public void run()
								{
									if(testFin) {
  										MsgBox.displayBox(grp.getShell(), 2, "IP Source Guard", "IP Source Guard configuration entry deleted!");
										EventManager.getEventManager().deviceEvent(device, 8,
												ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt37") + " " + ApplicationLogic.getApplicationLogicInstance().bundle.getString(
														"msg.txt40") + " [IP Source Guard configuration entry deleted!]",false);
										
										// After a delete all rows are disposed and rebuilt from
										// fresh device data instead of the startup snapshot.
										for (int i=0; i < cbPortList.size(); i++) {
											// Every row is disposed, not just the deleted one,
											// because the rows are rebuilt from the polled data
											// below.
											cbPortList.get(i).dispose();
											txtIpAddressList.get(i).dispose();
											txtMacAddressList.get(i).dispose();
											btDeleteList.get(i).dispose();
										}
										
										grp.pack();
										grp.layout();
										
										// Cleared after disposing so the lists don't keep disposed
										// widgets that applyAction would read.
										cbPortList.clear();
										txtIpAddressList.clear();
										txtMacAddressList.clear();
										btDeleteList.clear();
										
										contentComposite.layout();
										contentComposite.pack();
										
								        for (int i : rowIndexes(device.getDeviceHashMapDataSNMP(), ".1.3.6.1.4.1.3181.16.5.3.1.3.1.2"))
								        {
								        	// Reads the device map again instead of the startup
								        	// snapshot, so the rebuilt rows reflect the poll.
								        	insertEntry(grp, i, device.getDeviceHashMapDataSNMP(), false);
								        }
										
										contentComposite.layout();
										contentComposite.pack();
									}
  									else {
  										MsgBox.displayBox(grp.getShell(), 1, "IP Source Guard", "IP Source Guard configuration entry not deleted!");
										EventManager.getEventManager().deviceEvent(device, 9,
												ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt37") + " " + ApplicationLogic.getApplicationLogicInstance().bundle.getString(
														"msg.txt41") + " [IP Source Guard configuration entry not deleted!]",false);
										// Only reached on failure, so the row can be deleted
										// again.
										btDelete.setEnabled(true);
  									}
								}
		  					});
						} // if not disposed
						
					} // run 
				}).start(); // new thread
			} // selection
		}); // adapter
		btDeleteList.add(btDelete);	
	}
	
	// add new entry
	private void addEntry(final Group grp, final int i, final HashMap<String, String> data)
	{
		// The set runs on its own thread and the new row is only drawn after the device accepts
		// it.
		Thread t = new Thread(new Runnable() 
		{
			public void run() 
			{
				DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
				
				// create entry by use the next available row
				final HashMap<String, String> createRow = new HashMap<String, String>();
				// Sets value 5, tagged as an integer, into the status column of row i to create it
				// on the device.
				createRow.put(".1.3.6.1.4.1.3181.16.5.3.1.3.1.5." + i, "i5");

				// This set uses the device's configured SNMP version.
				final boolean test = sender.setSELVEVIODeviceData(createRow,
						device.getSnmpVersionNo());

				contentComposite.getDisplay().syncExec(new Runnable()
				{
					public void run()
					{
						if( test ) {
							// createNew is true, so all fields are editable whatever data holds
							// for row i, and the Delete button's "val" is "5".
							insertEntry(grp, i, data, true);
							grp.layout();
							grp.pack();
							contentComposite.layout();
							contentComposite.pack();
							// The shell is laid out and packed again so the window grows to fit
							// the added row.
							contentComposite.getShell().layout();
							contentComposite.getShell().pack();
	        				MsgBox.displayBox(contentComposite.getShell(),2, contentComposite.getShell().getText(), "Entry created.");
						} else {
	        				MsgBox.displayBox(contentComposite.getShell(),1, contentComposite.getShell().getText(), "Entry not created.");						
						}
					}
				});				
			}
		});
		t.start();
	}
	
	@Override
	public void applyAction() 
	{
		// data1 gets only enabled fields, so read-only rows from the device are never written
		// back.
		HashMap<String, String> data1 = new HashMap<String, String>();
		for (int i=0; i < cbPortList.size(); i++)	
		{
			if (!btDeleteList.get(i).getSelection()) { 
				// port
				Combo cbPort = cbPortList.get(i);
				// The port is written as the combo index plus one, the reverse of the load step;
				// index 4 gives "i5".
				if (cbPort.isEnabled()) 
					data1.put(cbPort.getData("oid").toString(), "i" + (cbPort.getSelectionIndex()+1));
				
				// ip address
				Text txtIpAddress = txtIpAddressList.get(i);
				if (txtIpAddress.isEnabled()) 
					data1.put(txtIpAddress.getData("oid").toString(), "s" + txtIpAddress.getText());
				
				// mac address
				Text txtMacAddress = txtMacAddressList.get(i);
				if (txtMacAddress.isEnabled()) 
					data1.put(txtMacAddress.getData("oid").toString(), "s" + txtMacAddress.getText());
			}
		}
		
		// data2 gets one entry for each row whose recorded status isn't "1", mainly rows made by
		// addEntry with "5", and sets that status column to value 1.
		HashMap<String, String> data2 = new HashMap<String, String>();
		for (Button btDelete: btDeleteList) {
			String val = btDelete.getData("val").toString();
			if (!val.equals("1")) {
				// delete entry
				data2.put(btDelete.getData("oid").toString(), "i1");
			}
		}
		
		// Both maps go to the inherited sender together with the table's root OID, given without
		// the leading dot that the row keys have.
		sendSnmpSetRequest(new String[] { "1.3.6.1.4.1.3181.16.5.3.1.3" }, data1, data2);
	} 
}
