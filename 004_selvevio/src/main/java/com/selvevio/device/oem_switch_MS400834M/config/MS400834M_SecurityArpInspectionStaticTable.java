/*
 * Builds an editor window for a device's static ARP inspection table and writes changes back to
 * the device over SNMP. createWindowContent draws one grid row per existing table index through
 * insertEntry, which keeps five parallel widget lists. Add Entry and each row's Delete button send
 * their own SNMP set at once on a background thread, then update the widgets on the UI thread.
 * applyAction later collects edited field values and the row-status values of rows not yet at 1,
 * and passes both maps to sendSnmpSetRequest.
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

public class MS400834M_SecurityArpInspectionStaticTable extends MS400834M_ConfigurationWindow
{
	public MS400834M_SecurityArpInspectionStaticTable(DeviceObject device, String name)
	{
		super(device, name);
	}

	/**
	 * These five lists run in parallel: index k holds the widgets of the k-th row shown, and
	 * applyAction relies on them staying the same length.
	 */
	private ArrayList<Combo> cbPortList = null;
	private ArrayList<Text> txtVlanIdList = null;
	private ArrayList<Text> txtMacAddressList = null;
	private ArrayList<Text> txtIpAddressList = null;
	private ArrayList<Button> btDeleteList = null;
	
	@Override
	public void createWindowContent()
	{
		// Snapshot of the device's SNMP values keyed by OID; the Add Entry listener below reads it
		// again for nextRowIndex and for the new row's field values.
		final HashMap<String, String> data = device.getDeviceHashMapDataSNMP(); 

		contentComposite.setLayout(new GridLayout(1,false));

		// Five columns match the five header labels, and insertEntry adds exactly five widgets per
		// row in the same order, so each row lines up under its headers.
		GridLayout gl = new GridLayout(5,false);
		gl.horizontalSpacing = 15;
		final Group grp = new Group(contentComposite, SWT.NONE);
		grp.setText("Static ARP Inspection Table");
		grp.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		grp.setLayout(gl);

		Label l = new Label(grp, SWT.NONE);
		l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 1, 1));
		l.setText("Port");
		l = new Label(grp, SWT.NONE);
		l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 1, 1));
		l.setText("VLAN ID");
		l = new Label(grp, SWT.NONE);
		l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 1, 1));
		l.setText("MAC Address (format: xx xx xx xx xx xx)");
		l = new Label(grp, SWT.NONE);
		l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 1, 1));
		l.setText("IP Address");
		l = new Label(grp, SWT.NONE);
		l.setLayoutData(new GridData(SWT.BEGINNING, GridData.CENTER, false, false, 1, 1));
		l.setText("Delete");

		// The separator spans all five columns, so it takes a whole grid row.
		new Label(grp, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false,5,1));

		cbPortList = new ArrayList<Combo>();
		txtVlanIdList = new ArrayList<Text>();
		txtMacAddressList = new ArrayList<Text>();
		txtIpAddressList = new ArrayList<Text>();
		btDeleteList = new ArrayList<Button>();
		
		// Rows are taken from the port column with the device's indexes, which may have gaps.
		for (int i : rowIndexes(data, ".1.3.6.1.4.1.3181.16.5.3.2.4.1.2"))
		{
			insertEntry(grp, i, data, false);
		}

		// The button goes on contentComposite, not on the group, so it stays below the table as
		// rows are added.
		Button btAddEntry = new Button(contentComposite, SWT.PUSH);
		btAddEntry.setText("Add Entry");
		btAddEntry.setLayoutData(new GridData(SWT.END, SWT.BEGINNING, true, false));
		
		btAddEntry.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// The new row index is one above the highest index in use, so gaps left by
				// earlier deletes cannot cause a collision.
				addEntry(grp, nextRowIndex(data), data);
			}
		});
	}

	/**
	 * Adds one row for table index i: each widget stores its column OID plus "." + i under "oid",
	 * and is added to its parallel list. Fields are editable when createNew is true, or when the
	 * row's .6 column value is present and not "1". A missing value defaults to "1", which
	 * disables them.
	 */
	private void insertEntry(final Group grp, int i, final HashMap<String, String> data, boolean createNew)
	{
		GridData gridData;

		Combo cbPort = new Combo(grp, SWT.READ_ONLY);
		cbPort.setData("oid", ".1.3.6.1.4.1.3181.16.5.3.2.4.1.2."+i);
		cbPort.setEnabled(createNew || !data.getOrDefault(".1.3.6.1.4.1.3181.16.5.3.2.4.1.6."+i, "1").equals("1"));
		// The combo lists ports 1 to 28, so list index = port - 1.
		for (int port = 1; port <= 28; ++port)
		{
			cbPort.add(""+port);
		}
		// A stored "5" selects index 4. A missing value defaults to "1" and selects index 0. A
		// value that is not a number also falls back to index 0. SWT ignores an out-of-range index
		// such as 39, which leaves nothing selected.
		try
		{
			final int port = Integer.parseInt(data.getOrDefault(cbPort.getData("oid"), "1"));
			cbPort.select(port - 1);
		}
		catch (Exception e)
		{
			cbPort.select(0);
		}
		cbPortList.add(cbPort);

		gridData = new GridData();
		gridData.widthHint = 50;
		Text txtVlanId = new Text(grp, SWT.BORDER);
		txtVlanId.setLayoutData(gridData);
		txtVlanId.setData("oid", ".1.3.6.1.4.1.3181.16.5.3.2.4.1.3."+i);
		txtVlanId.setText(data.getOrDefault(txtVlanId.getData("oid"), ""));
		txtVlanId.setEnabled(createNew || !data.getOrDefault(".1.3.6.1.4.1.3181.16.5.3.2.4.1.6."+i, "1").equals("1"));
		txtVlanIdList.add(txtVlanId);

		gridData = new GridData();
		gridData.widthHint = 120;
		Text txtMacAddress = new Text(grp, SWT.BORDER);
		txtMacAddress.setLayoutData(gridData);
		txtMacAddress.setData("oid", ".1.3.6.1.4.1.3181.16.5.3.2.4.1.4."+i);
		txtMacAddress.setText(data.getOrDefault(txtMacAddress.getData("oid"), ""));
		txtMacAddress.setEnabled(createNew || !data.getOrDefault(".1.3.6.1.4.1.3181.16.5.3.2.4.1.6."+i, "1").equals("1"));
		txtMacAddressList.add(txtMacAddress);
		
		gridData = new GridData();
		gridData.widthHint = 120;
		Text txtIpAddress = new Text(grp, SWT.BORDER);
		txtIpAddress.setLayoutData(gridData);
		txtIpAddress.setData("oid", ".1.3.6.1.4.1.3181.16.5.3.2.4.1.5."+i);
		txtIpAddress.setText(data.getOrDefault(txtIpAddress.getData("oid"), ""));
		txtIpAddress.setEnabled(createNew || !data.getOrDefault(".1.3.6.1.4.1.3181.16.5.3.2.4.1.6."+i, "1").equals("1"));
		txtIpAddressList.add(txtIpAddress);

		final Button btDelete = new Button(grp, SWT.PUSH);
		btDelete.setText("Delete");
		btDelete.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
		btDelete.setData("oid", ".1.3.6.1.4.1.3181.16.5.3.2.4.1.6."+i);
		// "val" keeps the row's .6 value as loaded, or "5" for a row just created. applyAction
		// uses it to decide which rows get "i1".
		btDelete.setData("val", (createNew ? "5" : data.getOrDefault(btDelete.getData("oid"), "1")));
		btDelete.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// Disabling the button blocks repeat clicks while the request runs. It is enabled
				// again only on failure.
				btDelete.setEnabled(false);
				
				// The request map holds only this row's .6 OID with "i6". It hides the outer data
				// map.
				final HashMap<String, String> data = new HashMap<String, String>();
				data.put(btDelete.getData("oid").toString(), "i6");

			    Thread t = new Thread(new Runnable()
				{
					@Override
					public void run()
					{
					    DeviceGetSetDataSNMP snmp_op = new DeviceGetSetDataSNMP(device);
					    boolean test = snmp_op.setSELVEVIODeviceData(data, device.getSnmpVersionNo());

					    // for deleting or creating we also need to reload the table with polling
					    if (test)
					    {
					    	try
							{
					    		// After a successful set, the thread waits one second and then
					    		// polls the table. The poll refreshes the device map that the
					    		// rebuild below reads.
					    		Thread.sleep(1000);
					    		snmp_op.pollSnmpTableData("1.3.6.1.4.1.3181.16.5.3.2.4");
							}
							catch (Exception e)
							{
								NmpLogManager.getLogManager().debugLog(e);
							}
					    }
					    
					    final boolean testFin = test;

					    // The UI may be closed while the request runs, so syncExec is attempted
					    // only if the display still exists.
					    if (!GuiDisplay.getDisplayInstance().isDisposed())
					    {
					        GuiDisplay.getDisplayInstance().syncExec(new Runnable()
					        {
					            public void run()
					            {
					            	if (testFin)
				            		{
							        	MsgBox.displayBox(grp.getShell(), 2, "ARP Inspection Table", "ARP Inspection Table entry deleted!");
							        	EventManager.getEventManager().deviceEvent(device, 8,
							        		ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt37")+" "+ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt40")+" [ARP Inspection Table entry deleted!]", false);

							        	// Each row is thrown away, not just the deleted one,
							        	// because the lists are filled again from the device's
							        	// current data.
							        	for (int i=0; i < cbPortList.size(); i++)
							        	{
							        		cbPortList.get(i).dispose();
							        		txtVlanIdList.get(i).dispose();
							        		txtMacAddressList.get(i).dispose();
							        		txtIpAddressList.get(i).dispose();
							        		btDeleteList.get(i).dispose();
							        	}
							        	
							    		grp.pack();
							    		grp.layout();
							    		
							        	// The lists must be empty before insertEntry adds to them
							        	// again. Otherwise list index k would no longer match the
							        	// k-th visible row.
							        	cbPortList.clear();
							        	txtVlanIdList.clear();
							        	txtMacAddressList.clear();
							        	txtIpAddressList.clear();
							        	btDeleteList.clear();
							        	contentComposite.layout();
							        	contentComposite.pack();
							        	
										// Rows are built from device.getDeviceHashMapDataSNMP() as
										// read again after the poll, not from the map captured
										// when the window opened.
										for (int i : rowIndexes(device.getDeviceHashMapDataSNMP(), ".1.3.6.1.4.1.3181.16.5.3.2.4.1.2"))
										{
											insertEntry(grp, i, device.getDeviceHashMapDataSNMP(), false);
										}

							        	contentComposite.layout();
							        	contentComposite.pack();
						            }
					            	else
					            	{
							        	MsgBox.displayBox(grp.getShell(), 1, "ARP Inspection Table", "ARP Inspection Table entry not deleted!");
							        	EventManager.getEventManager().deviceEvent(device, 9,
							        		ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt37")+" "+ApplicationLogic.getApplicationLogicInstance().bundle.getString("msg.txt41")+" [ARP Inspection Table entry not deleted!]", false);
							        	btDelete.setEnabled(true);
					            	}
					            }
					        });
					    }
					}
				});
			  	t.start();	
			}
		});
        btDeleteList.add(btDelete);
	}
	
	/**
	 * Returns one more than the largest index in use, taken from the row count, each Delete
	 * button's OID suffix and each numeric port-column key. Example: three rows with suffixes 1,
	 * 2, 7 and a data key ending in 3 give max 7, so 8 is returned. Keys with a suffix that is not
	 * a number are skipped.
	 */
	private int nextRowIndex(HashMap<String, String> data)
	{
		int max = btDeleteList.size();
		for (Button btDelete : btDeleteList)
		{
			final String oid = btDelete.getData("oid").toString();
			max = Math.max(max, Integer.parseInt(oid.substring(oid.lastIndexOf('.') + 1)));
		}
		final String prefix = ".1.3.6.1.4.1.3181.16.5.3.2.4.1.2.";
		for (String key : data.keySet())
		{
			if (key.startsWith(prefix))
			{
				try
				{
					max = Math.max(max, Integer.parseInt(key.substring(prefix.length())));
				}
				catch (NumberFormatException e)
				{
				}
			}
		}
		return max + 1;
	}

	/**
	 * Sends "i5" to the new index's .6 column on a background thread. Widgets are only created
	 * after that set succeeds.
	 */
	private void addEntry(final Group grp, final int i, final HashMap<String, String> data)
	{	
		Thread t = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				DeviceGetSetDataSNMP sender = new DeviceGetSetDataSNMP(device);
				HashMap<String, String> createRow = new HashMap<String, String>();
				createRow.put(".1.3.6.1.4.1.3181.16.5.3.2.4.1.6."+i, "i5");
				final boolean test = sender.setSELVEVIODeviceData(createRow, device.getSnmpVersionNo());

				// Widgets may only be touched on the UI thread, so the result is handled inside
				// syncExec. The thread waits until it is done.
				contentComposite.getDisplay().syncExec(new Runnable()
				{
					@Override
					public void run()
					{
						if (test)
						{
							// createNew is true, so all fields of the new row are editable and its
							// "val" is "5". The next applyAction therefore sends "i1" for it.
							insertEntry(grp, i, data, true);
					    	grp.layout();
					    	grp.pack();
							contentComposite.layout();
							contentComposite.pack();
							// Layout and pack go up to the shell so the window grows to fit the
							// added row.
							contentComposite.getShell().layout();
							contentComposite.getShell().pack();

							MsgBox.displayBox(contentComposite.getShell(), 2, contentComposite.getShell().getText(), "Entry created.");
						}
						else
						{
							MsgBox.displayBox(contentComposite.getShell(), 1, contentComposite.getShell().getText(), "Entry not created.");
						}
					}
				});				
			}
		});
	    t.start();  
	}

	/**
	 * Builds two maps from the current rows. data1 holds the values of editable fields only, so
	 * rows loaded with status 1 add nothing to it. data2 holds "i1" for every row whose "val" is
	 * not "1".
	 */
	@Override
	public void applyAction()
	{
		HashMap<String, String> data1 = new HashMap<String, String>();
		for (int i=0; i < txtVlanIdList.size(); i++)
		{
			// A row whose Delete button reports a selection adds nothing to data1.
			if (btDeleteList.get(i).getSelection()) continue;
			Combo cbPort = cbPortList.get(i);
			if (cbPort.isEnabled())
			{
				// The combo index is turned back into a port number: index 4 is sent as "i5".
				data1.put(cbPort.getData("oid").toString(), "i"+(cbPort.getSelectionIndex()+1));
			}
			Text txtVlanId = txtVlanIdList.get(i);
			if (txtVlanId.isEnabled())
			{
				// Port and VLAN values are sent with the prefix "i", as the row-status writes are.
				// MAC and IP values get "s".
				data1.put(txtVlanId.getData("oid").toString(), "i"+txtVlanId.getText());
			}
			Text txtMacAddress = txtMacAddressList.get(i);
			if (txtMacAddress.isEnabled())
			{
				data1.put(txtMacAddress.getData("oid").toString(), "s"+txtMacAddress.getText());
			}
			Text txtIpAddress = txtIpAddressList.get(i);
			if (txtIpAddress.isEnabled())
			{
				data1.put(txtIpAddress.getData("oid").toString(), "s"+txtIpAddress.getText());
			}
		}

		HashMap<String, String> data2 = new HashMap<String, String>();
		for (Button btDelete: btDeleteList)
		{
			// set rows that are not yet active to active
			final String val = btDelete.getData("val").toString();
			if (!val.equals("1"))
			{
				data2.put(btDelete.getData("oid").toString(), "i1");
			}
		}

		// The table root is passed along with the field map and the row-status map, which stay
		// separate.
		sendSnmpSetRequest(new String[] {"1.3.6.1.4.1.3181.16.5.3.2.4"}, data1, data2);
	}
}
