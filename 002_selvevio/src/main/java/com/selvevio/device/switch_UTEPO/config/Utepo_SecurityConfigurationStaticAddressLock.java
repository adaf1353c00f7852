/*
 * Builds an SWT window for a switch's static address lock settings from the device's cached SNMP
 * values. It shows an enable checkbox and a table whose rows each hold a MAC address, VLAN ID and
 * port. The checkbox and each row's editable fields are passed to addSnmpWidgetsList. New rows are
 * requested through createNewTableEntry with a createAndGo status and then drawn above a
 * separator. A row's Delete button calls deleteTableEntry and, on success, disposes that row's
 * widgets. After every add or delete, the table group, its parent and the shell are laid out
 * again, and the shell gets its computed width but keeps its height.
 */
package com.selvevio.device.switch_UTEPO.config;

import com.selvevio.device.switch_UTEPO.tools.UtepoHelper;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;

/**
 * Gets device, contentComposite and the group, registration and entry helpers from
 * Utepo_ConfigurationWindow.
 */
public class Utepo_SecurityConfigurationStaticAddressLock extends Utepo_ConfigurationWindow
{

	public Utepo_SecurityConfigurationStaticAddressLock(DeviceObject device, String _onScreenName)
	{
		super(device, _onScreenName);
	}

//------------------------------------------------------------------------------------------------------//
	@Override
	protected void createWindowContent()
	{
		// Cached SNMP values keyed by full OID string; every lookup below uses getOrDefault, so a
		// missing key shows a fallback instead of failing.
		HashMap<String, String> data = device.getDeviceHashMapDataSNMP();
		int i;
		String oid;

		this.contentComposite.setLayout(new GridLayout(1, false));
		
		ArrayList<Widget> snmpWidgetsList = new ArrayList<Widget>();
		
		// Enable switch
		Group grp = createSingleObjectsGroup("");
		
		Label lTitle = new Label(grp, SWT.NONE);
		lTitle.setText("Static Address Lock");
		lTitle.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
		
		// The middle OID segment depends on the device and comes from UtepoHelper.
		oid = ".1.3.6.1.4.1.3181.10.120."+UtepoHelper.getSnmpOID(device)+".8.4.1.0";
		// The box is ticked only for the cached value "1"; a missing key falls back to "-1" and
		// leaves it unticked.
		boolean selected = data.getOrDefault(oid,"-1").equals("1");
		Button btStaticAddressLock = new Button(grp, SWT.CHECK );
		btStaticAddressLock.setSelection(selected);
		// Each widget carries its OID under the "oid" data key, which the Delete listeners read
		// back later.
		btStaticAddressLock.setData("oid", oid);
		snmpWidgetsList.add(btStaticAddressLock);
		
		addSnmpWidgetsList(snmpWidgetsList);


		// Table
		String tableEntryOid = ".1.3.6.1.4.1.3181.10.120."+UtepoHelper.getSnmpOID(device)+".8.4.2.1";
		// Cells are addressed as entry OID, then column, then row; column 1 is the index and
		// column 5 the status, so row 3's MAC cell ends in ".8.4.2.1.2.3".
		String tableEntryIndexOid = tableEntryOid + ".1";
		String tableEntryStatusOid = tableEntryOid + ".5";

		String[] tableHeaders = new String[]{"ID","MAC","VLAN ID","Port","Delete"};
		Group grpTable = createTableGroup("", tableHeaders);
		
		// Table Entries
		ArrayList<Widget> snmpWidgetsListStaticAddressLockEntries = new ArrayList<Widget>();
		// Only row indices 1 to tableLength are probed. A row is drawn only if both its status and
		// index cells are cached, so missing indices leave no widgets.
		int tableLength = DeviceGetSetDataSNMP.getTableLength(device, tableEntryIndexOid);
		for(i=0; i<tableLength; i++)
		{
			// colIdx is post-incremented per cell, giving ID, MAC, VLAN, Port and Delete columns 1
			// to 5 in order.
			int colIdx = 1;
			int rowIdx = i+1;

			if(data.containsKey(tableEntryStatusOid+"."+rowIdx) && data.containsKey(tableEntryIndexOid+"."+rowIdx))
			{
				// Entry ID
				oid = tableEntryOid+"."+(colIdx++)+"."+rowIdx;
				Label lId = new Label(grpTable, SWT.NONE);
				// Shows the row index itself, not a cached value.
				lId.setText(String.valueOf(rowIdx));
				lId.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
				lId.setData("oid", oid);

				// MAC-Address
				oid = tableEntryOid+"."+(colIdx++)+"."+rowIdx;
				Text txtMac = new Text(grpTable, SWT.BORDER);
				txtMac.setText(data.getOrDefault(oid,"-"));
				txtMac.setMessage("xx-xx-xx-xx-xx-xx");
				GridData gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
				gd.widthHint = 100;
				txtMac.setLayoutData(gd);
				txtMac.setData("oid", oid);
				// The type tag is later prefixed to the field text to form the value sent for that
				// cell.
				txtMac.setData("type", "s");	// String
				snmpWidgetsListStaticAddressLockEntries.add(txtMac);

				// Vlan
				oid = tableEntryOid+"."+(colIdx++)+"."+rowIdx;
				Text txtVlanId = new Text(grpTable, SWT.BORDER);
				txtVlanId.setText(data.getOrDefault(oid,"-"));
				gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
				gd.widthHint = 100;
				txtVlanId.setLayoutData(gd);
				txtVlanId.setData("oid", oid);
				txtVlanId.setData("type", "i");	// Integer
				snmpWidgetsListStaticAddressLockEntries.add(txtVlanId);

				// Port
				oid = tableEntryOid+"."+(colIdx++)+"."+rowIdx;
				Text txtPort = new Text(grpTable, SWT.BORDER);
				txtPort.setText(data.getOrDefault(oid,"-"));
				txtPort.setMessage("INTEGER");
				gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
				gd.widthHint = 50;
				txtPort.setLayoutData(gd);
				txtPort.setData("oid", oid);
				txtPort.setData("type", "i");	// Integer
				snmpWidgetsListStaticAddressLockEntries.add(txtPort);

				// Delete
				oid = tableEntryOid+"."+(colIdx++)+"."+rowIdx;
				Button btDelete = new Button(grpTable, SWT.PUSH);
				btDelete.setText("Delete");
				btDelete.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false));
				btDelete.setData("oid", oid);
				// The Delete button's OID is the row's status cell (column 5), passed to
				// deleteTableEntry with the value 6. The listener captures the row's five widgets
				// so it can remove the whole row together.
				btDelete.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(SelectionEvent e) {
						boolean test = deleteTableEntry((String)((Button)e.widget).getData("oid"), 6);
						if(test)
						{
							lId.dispose();
							txtMac.dispose();
							txtVlanId.dispose();
							txtPort.dispose();
							btDelete.dispose();

							grpTable.layout();
							grpTable.pack();
							grpTable.getParent().layout();
							grpTable.getParent().pack();
							grpTable.getShell().layout();
							Point computedSize = grpTable.getShell().computeSize(SWT.DEFAULT, SWT.DEFAULT);
							// Only the width follows the computed size; the shell keeps its
							// current height.
							grpTable.getShell().setSize(computedSize.x, grpTable.getShell().getSize().y);
						}
					}
				});
			}
		}

		// Registered as a second list, separate from the enable checkbox list.
		addSnmpWidgetsList(snmpWidgetsListStaticAddressLockEntries);

		//Spacer
		Label lSeparator = new Label(grpTable, SWT.SEPARATOR | SWT.HORIZONTAL);
		lSeparator.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, tableHeaders.length, 1));

		// Table create new Entry (widgets not registered for snmp)
		int colIdx = 1;

		// Entry ID (managed automatically)
		oid = tableEntryOid+"."+(colIdx++);
		Label lNewEntryId = new Label(grpTable, SWT.NONE);
		lNewEntryId.setText("");
		lNewEntryId.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
		lNewEntryId.setData("oid", oid);

		// MAC-Address
		oid = tableEntryOid+"."+(colIdx++);
		Text txtNewMac = new Text(grpTable, SWT.BORDER);
		txtNewMac.setText("");
		txtNewMac.setMessage("xx:xx:xx:xx:xx:xx");
		GridData gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
		gd.widthHint = 100;
		txtNewMac.setLayoutData(gd);
		txtNewMac.setData("oid", oid);
		txtNewMac.setData("type", "s");	// String

		// VLAN-ID
		oid = tableEntryOid+"."+(colIdx++);
		Text txtNewVlanId = new Text(grpTable, SWT.BORDER);
		txtNewVlanId.setText("");
		gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
		gd.widthHint = 100;
		txtNewVlanId.setLayoutData(gd);
		txtNewVlanId.setData("oid", oid);
		txtNewVlanId.setData("type", "i");	// Integer

		// Port
		oid = tableEntryOid+"."+(colIdx++);
		Text txtNewPort = new Text(grpTable, SWT.BORDER);
		txtNewPort.setText("");
		txtNewPort.setMessage("INTEGER");
		gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
		gd.widthHint = 50;
		txtNewPort.setLayoutData(gd);
		txtNewPort.setData("oid", oid);
		txtNewPort.setData("type", "i");	// Integer

		// Button Add
		Button btAddEntry = new Button(grpTable, SWT.PUSH);
		btAddEntry.setText("Add");
		btAddEntry.setLayoutData(new GridData(GridData.END, GridData.CENTER, false, false));
		btAddEntry.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Passes the input fields and the separator so the created row can be placed
				// before the input row.
				addTableEntry(tableEntryStatusOid, grpTable, (Button)e.widget, txtNewMac, txtNewVlanId, txtNewPort, lSeparator);
			}
		});

	}

//------------------------------------------------------------------------------------------------------//
	private void addTableEntry(String tableEntryStatusOid, Group grpTable, Button addButton, Text txtNewMac, Text txtNewVlanId, Text txtNewPort, Control marker)
	{
		// Must match the table OID built in createWindowContent, or the new row's cells would not
		// line up with the existing ones.
		String tableEntryOid = ".1.3.6.1.4.1.3181.10.120."+UtepoHelper.getSnmpOID(device)+".8.4.2.1";
		String tableEntryIndexOid = tableEntryOid + ".1";

		// Create new entry
		int rowIdx = 1;	
		// Keys are cell OID plus ".1"; values are type tag plus text, so port "12" becomes key
		// ".…8.4.2.1.4.1" with value "i12".
		HashMap<String, String> entryData = new HashMap<>();

		entryData.put(txtNewMac.getData("oid")+"."+rowIdx, txtNewMac.getData("type")+txtNewMac.getText());
		entryData.put(txtNewVlanId.getData("oid")+"."+rowIdx, txtNewVlanId.getData("type")+txtNewVlanId.getText());
		entryData.put(txtNewPort.getData("oid")+"."+rowIdx, txtNewPort.getData("type")+txtNewPort.getText());

		entryData.put(tableEntryStatusOid+"."+rowIdx, "i4");	// Status "createAndGo"

		// Index cells known before the entry is created, to find the new row afterwards.
		HashSet<String> knownKeys = new HashSet<>(device.getDeviceHashMapDataSNMP().keySet());

		// On failure nothing changes: the window stays as it is and the inputs keep their text.
		boolean createEntryTest = createNewTableEntry(tableEntryOid, entryData);
		if(createEntryTest)
		{
			// Reset entries for another new entry
			txtNewMac.setText("");
			txtNewVlanId.setText("");
			txtNewPort.setText("");

			// Add created entry to window
			int colIdx = 1;
			String oid;

			// Reread after creation, so it can be compared with the key snapshot taken before the
			// call.
			HashMap<String, String> data = device.getDeviceHashMapDataSNMP();
			int tableLength = DeviceGetSetDataSNMP.getTableLength(device, tableEntryIndexOid);
			// The new entry is the index cell that was not present before; if none is found,
			// the index is taken to equal the table length.
			rowIdx = tableLength;
			// Any index key absent from the snapshot is the new row. If several appear, the last
			// one visited in HashMap order wins; if none appear, tableLength is kept.
			for(String key : data.keySet())
			{
				if(key.startsWith(tableEntryIndexOid+".") && !knownKeys.contains(key))
				{
					// Takes the text after the index OID and its dot, so "…8.4.2.1.1.5" gives row
					// 5.
					rowIdx = Integer.parseInt(key.substring(tableEntryIndexOid.length()+1));
				}
			}


			ArrayList<Widget> snmpWidgetsListVoiceVlanEntries = new ArrayList<Widget>();
			
			// Entry ID
			oid = tableEntryOid+"."+(colIdx++)+"."+rowIdx;
			Label lId = new Label(grpTable, SWT.NONE);
			lId.setText(String.valueOf(rowIdx));
			lId.setLayoutData(new GridData(SWT.BEGINNING, SWT.CENTER, false, false));
			// Each cell in turn is moved directly above the separator, so the five cells stay in
			// creation order and form the last data row.
			lId.moveAbove(marker);
			lId.setData("oid", oid);

			// MAC-Address
			oid = tableEntryOid+"."+(colIdx++)+"."+rowIdx;
			Text txtMac = new Text(grpTable, SWT.BORDER);
			// Read from the refreshed cache; if the device did not report the new cell, "-" is
			// shown.
			txtMac.setText(data.getOrDefault(oid,"-"));
			txtMac.setMessage("xx:xx:xx:xx:xx:xx");
			GridData gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
			gd.widthHint = 100;
			txtMac.setLayoutData(gd);
			txtMac.moveAbove(marker);
			txtMac.setData("oid", oid);
			txtMac.setData("type", "s");	// String
			snmpWidgetsListVoiceVlanEntries.add(txtMac);

			// Vlan
			oid = tableEntryOid+"."+(colIdx++)+"."+rowIdx;
			Text txtVlanId = new Text(grpTable, SWT.BORDER);
			txtVlanId.setText(data.getOrDefault(oid,"-"));
			gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
			gd.widthHint = 100;
			txtVlanId.setLayoutData(gd);
			txtVlanId.moveAbove(marker);
			txtVlanId.setData("oid", oid);
			txtVlanId.setData("type", "i");	// Integer
			snmpWidgetsListVoiceVlanEntries.add(txtVlanId);

			// Port
			oid = tableEntryOid+"."+(colIdx++)+"."+rowIdx;
			Text txtPort = new Text(grpTable, SWT.BORDER);
			txtPort.setText(data.getOrDefault(oid,"-"));
			txtPort.setMessage("INTEGER");
			gd = new GridData(SWT.BEGINNING, SWT.CENTER, false, false);
			gd.widthHint = 50;
			txtPort.setLayoutData(gd);
			txtPort.moveAbove(marker);
			txtPort.setData("oid", oid);
			txtPort.setData("type", "i");	// Integer
			snmpWidgetsListVoiceVlanEntries.add(txtPort);

			// Delete
			oid = tableEntryOid+"."+(colIdx++)+"."+rowIdx;
			Button btDelete = new Button(grpTable, SWT.PUSH);
			btDelete.setText("Delete");
			btDelete.setLayoutData(new GridData(SWT.END, SWT.CENTER, false, false));
			btDelete.moveAbove(marker);
			btDelete.setData("oid", oid);
			btDelete.addSelectionListener(new SelectionAdapter() 
			{
				@Override
				public void widgetSelected(SelectionEvent e) 
				{
					// Same delete handling as for the rows built in createWindowContent, bound to
					// the new row's widgets.
					boolean test = deleteTableEntry((String)((Button)e.widget).getData("oid"), 6);
					if(test)
					{
						lId.dispose();
						txtMac.dispose();
						txtVlanId.dispose();
						txtPort.dispose();
						btDelete.dispose();
						
						grpTable.layout();
						grpTable.pack();
						grpTable.getParent().layout();
						grpTable.getParent().pack();
						grpTable.getShell().layout();
						Point computedSize = grpTable.getShell().computeSize(SWT.DEFAULT, SWT.DEFAULT);
						grpTable.getShell().setSize(computedSize.x, grpTable.getShell().getSize().y);
					}
				}
			});

			// Registered like the existing rows, so later edits to the new row take the same path.
			addSnmpWidgetsList(snmpWidgetsListVoiceVlanEntries);

			// Readjust sizes of all objects
			grpTable.layout();
			grpTable.pack();
			grpTable.getParent().layout();
			grpTable.getParent().pack();
			((ScrolledComposite)grpTable.getParent().getParent()).showControl(addButton);
			grpTable.getShell().layout();
			Point computedSize = grpTable.getShell().computeSize(SWT.DEFAULT, SWT.DEFAULT);
			grpTable.getShell().setSize(computedSize.x, grpTable.getShell().getSize().y);
		}
	}
	
	@Override
	protected void applyAction() 
	{
		// table changes are applied by the selection listeners specified in createWindowContent
	}
}
