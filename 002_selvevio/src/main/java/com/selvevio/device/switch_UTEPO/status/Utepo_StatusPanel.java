/*
 * Builds one device-status tab inside an SWT CTabFolder, filled with values read from the device's
 * SNMP data map, which is keyed by OID string. createPanel creates the tab and a scrolled content
 * composite, then calls the subclass hook createPanelContent. That hook is expected to use the
 * protected builders, each of which appends a group, table or label pair to contentComposite.
 * contentComposite is set only in createPanel, so the builders must run from the hook or later. A
 * missing OID is shown through the "-" fallback, after formatting by getValue, mapOidValueColor or
 * MS400834M_OidValueMap.
 */
package com.selvevio.device.switch_UTEPO.status;

import static com.selvevio.device.switch_UTEPO.tools.UtepoHelper.getValue;
import static com.selvevio.device.switch_UTEPO.tools.UtepoHelper.mapOidValueColor;

import com.selvevio.device.oem_switch_MS400834M.MS400834M_OidValueMap;
import com.selvevio.device.switch_UTEPO.tools.UtepoHelper.SNMP_OBJECT_TYPE;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceGetSetDataSNMP;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public abstract class Utepo_StatusPanel{
	private String name = "";
	private DeviceObject device = null;
	/**
	 * Null until createPanel runs; every builder except createSingleLabelValue parents its widgets
	 * here.
	 */
	private Composite contentComposite;

	public Utepo_StatusPanel(DeviceObject device, String name) {
		this.device = device;
		this.name = name;
	}

	/**
	 * The order matters: content is built before pack and setMinSize, so the scrolled area's
	 * minimum size includes every widget the subclass added.
	 */
	public void createPanel(CTabFolder cTabFolder) {
		CTabItem cTabFolderItem = new CTabItem(cTabFolder, SWT.NONE);
		cTabFolderItem.setText(name);

		ScrolledComposite scrolledGeneralInfo = new ScrolledComposite(cTabFolder, SWT.V_SCROLL | SWT.H_SCROLL);
		scrolledGeneralInfo.setExpandHorizontal(true);
		scrolledGeneralInfo.setExpandVertical(true);

		contentComposite = new Composite(scrolledGeneralInfo, SWT.NONE);
		contentComposite.setLayout(new GridLayout(1, true));

		createPanelContent(device, contentComposite);

		contentComposite.pack();
		// The minimum size is the content's preferred size once it is filled; if it were computed
		// earlier, it would miss those widgets and the scrollbars could not reach them.
		scrolledGeneralInfo.setMinSize(contentComposite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
		scrolledGeneralInfo.setContent(contentComposite);

		cTabFolderItem.setControl(scrolledGeneralInfo);

		// Only the first tab added to the folder is selected, so later panels leave the current
		// selection alone.
		if(cTabFolder.getItemCount()==1)
			cTabFolder.setSelection(0);
	}

	/**
	 * Gives a two-column grid where createSingleLabelValue can place caption/value pairs side by
	 * side; calling it before createPanel has no parent to attach to.
	 */
	public Composite createContainerForSingleValues() {
		GridLayout gl = new GridLayout(2, false);
		gl.horizontalSpacing = 30;
		Composite containerForSingleValues = new Composite(contentComposite, SWT.NONE);
		containerForSingleValues.setLayout(gl);
		
		return containerForSingleValues;
	}
	
	protected abstract void createPanelContent(DeviceObject device, Composite contentComposite);

	/**
	 * Adds two labels to the given container: a blue caption, then the value of oid formatted by
	 * getValue, or "-" when the map has no such key.
	 */
	protected void createSingleLabelValue(Composite container, String label, String oid,
			SNMP_OBJECT_TYPE type) {
		HashMap<String, String> data = device.getDeviceHashMapDataSNMP();

		Label l;

		l = new Label(container, SWT.NONE);
		l.setForeground(l.getDisplay().getSystemColor(SWT.COLOR_BLUE));
		l.setText(label);

		String text = getValue(device, type, oid, data.getOrDefault(oid, "-"));

		l = new Label(container, SWT.NONE);
		l.setText(text);
	}

	/**
	 * Row i reads parentOid + (i+1) + ".0" with no dot added, so parentOid must end with one; for
	 * parentOid "x." and three labels it reads x.1.0, x.2.0 and x.3.0. A null types passes a null
	 * type to getValue; otherwise types needs at least labels.length entries.
	 */
	protected void createLabelValueGrid(String groupName, String parentOid, String[] labels, SNMP_OBJECT_TYPE[] types) {
		HashMap<String, String> data = device.getDeviceHashMapDataSNMP();

		GridLayout gl = new GridLayout(2, false);
		gl.horizontalSpacing = 30;
		Group grp = new Group(contentComposite, SWT.NONE);
		grp.setLayout(gl);
		grp.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		if(groupName!=null)grp.setText(groupName);

		Label l;

		for (int i = 0; i < labels.length; i++) {
			l = new Label(grp, SWT.NONE);
			l.setForeground(l.getDisplay().getSystemColor(SWT.COLOR_BLUE));
			l.setText(labels[i]);

			String oid = parentOid + (i + 1)+".0";
			String text = getValue(device, types != null ? types[i] : null , oid, data.getOrDefault(oid, "-"));

			l = new Label(grp, SWT.NONE);
			l.setText(text);
		}
	}

	/**
	 * Same as the grid above, but numbering starts at startIndex; with startIndex 4 and two labels
	 * it reads x.4.0 and x.5.0.
	 */
	protected void createLabelValueGrid(String groupName, String parentOid, int startIndex, String[] labels, SNMP_OBJECT_TYPE[] types) {
		HashMap<String, String> data = device.getDeviceHashMapDataSNMP();

		GridLayout gl = new GridLayout(2, false);
		gl.horizontalSpacing = 30;
		Group grp = new Group(contentComposite, SWT.NONE);
		grp.setLayout(gl);
		grp.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		if(groupName!=null)grp.setText(groupName);

		Label l;

		for (int i = 0; i < labels.length; i++) {
			l = new Label(grp, SWT.NONE);
			l.setForeground(l.getDisplay().getSystemColor(SWT.COLOR_BLUE));
			l.setText(labels[i]);

			String oid = parentOid + (startIndex+ i)+".0";
			String text = getValue(device, types != null ? types[i] : null , oid, data.getOrDefault(oid, "-"));

			l = new Label(grp, SWT.NONE);
			l.setText(text);
		}
	}

	/**
	 * Takes the row count from getTableLength on the first column's OID, then builds the table
	 * with it.
	 */
	protected void createTable(String groupName, String tableEntryOid, int startingIndex, int startingEntryIndex, String headers[], SNMP_OBJECT_TYPE[] types) {
		int tableLength = DeviceGetSetDataSNMP.getTableLength(device, tableEntryOid+"."+startingIndex);
		createTable(groupName, tableEntryOid, startingIndex, startingEntryIndex, tableLength,headers,types);
	}

	protected void createTable(String groupName, String tableEntryOid, int startingIndex, int startingEntryIndex,
			int tableLength, String headers[], SNMP_OBJECT_TYPE[] types) {
		HashMap<String, String> data = device.getDeviceHashMapDataSNMP();

		Group grp = new Group(contentComposite, SWT.NONE);
		grp.setLayout(new FillLayout());
		grp.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		if(groupName != null) grp.setText(groupName);

		Table table = new Table(grp, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		table.setBackground(table.getDisplay().getSystemColor(SWT.COLOR_WHITE));

		for(int i=0; i<headers.length; i++){
			TableColumn tc = new TableColumn(table, SWT.NONE);
			tc.setText(headers[i]);
		}

		// Entries run from startingEntryIndex up to tableLength inclusive. A row appears only when
		// the first column's key exists, so gaps in the index are skipped rather than shown as
		// empty rows.
		for(int entry = startingEntryIndex; entry <= tableLength; entry++) {

			String idxOid = tableEntryOid+"."+(startingIndex+0)+"."+entry;
			if(!data.containsKey(idxOid)) continue;

			TableItem ti = new TableItem(table, SWT.NONE);

			for(int col=0; col<headers.length; col++) {
				// Column col reads column number startingIndex+col; with tableEntryOid "t",
				// startingIndex 2 and entry 5, column 0 reads t.2.5 and column 1 reads t.3.5.
				String oid = tableEntryOid+"."+(startingIndex+col)+"."+entry;
				String text = getValue(this.device, types != null ? types[col] : null, oid, data.getOrDefault(oid, "-"));
				ti.setText(col, text);
			}
		}

		// Widths are packed after all rows are added, so each column fits its widest text.
		for (TableColumn column : table.getColumns()) {
			column.pack();
		}
	}

	/**
	 * Uses consecutive OID columns from startingIndex, since no explicit column list is given.
	 */
	protected void createPortTable(String groupName, String tableEntryOid, int startingIndex, String headers[], int portsNo, SNMP_OBJECT_TYPE[] types) {
		createPortTable(groupName, tableEntryOid, startingIndex, null, headers, portsNo, types);
	}

	/** As above; given columns, column col reads OID column columns[col-1] instead. */
	protected void createPortTable(String groupName, String tableEntryOid, int startingIndex, int[] columns, String headers[], int portsNo, SNMP_OBJECT_TYPE[] types) {
		HashMap<String, String> data = device.getDeviceHashMapDataSNMP();

		Group grp = new Group(contentComposite, SWT.NONE);
		grp.setLayout(new FillLayout());
		grp.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		if(groupName != null) grp.setText(groupName);

		Table table = new Table(grp, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		table.setBackground(table.getDisplay().getSystemColor(SWT.COLOR_WHITE));

		for(int i=0; i<headers.length; i++){
			TableColumn tc = new TableColumn(table, SWT.NONE);
			tc.setText(headers[i]);
		}

		int tableLength = portsNo;
		// Exactly portsNo rows are made, numbered from 1, even when the map holds no data for a
		// port, so missing values appear as "-".
		for(int entry = 1; entry <= tableLength; entry++) {
			TableItem ti = new TableItem(table, SWT.NONE);

			for(int col=0; col<headers.length; col++) {
				// Column 0 shows the port number itself rather than an SNMP value, so types[0] is
				// never read and headers[0] names the port column.
				if(col==0) {
					ti.setText(col, ""+entry);
					continue;
				}
				
				// Without columns, table column col reads OID column startingIndex+col-1; with
				// startingIndex 3 and entry 2, column 1 reads t.3.2 and column 2 reads t.4.2.
				String oid = tableEntryOid+"."+(columns != null ? columns[col-1] : startingIndex+col-1)+"."+entry;
				String text = getValue(this.device, types != null ? types[col] : null, oid, data.getOrDefault(oid, "-"));
				ti.setText(col, text);
				// The cell background comes from the same raw value, so status colours follow the
				// unformatted SNMP value.
				ti.setBackground(col, mapOidValueColor(this.device, oid, data.getOrDefault(oid, "-")));

			}
		}

		for (TableColumn column : table.getColumns()) {
			column.pack();
		}
	}

	/**
	 * Builds rows from whatever index suffixes the map holds under the first column, for tables
	 * indexed by several numbers; index columns come first, then one column per header.
	 */
	protected void createMultiIndexTable(String groupName, String tableEntryOid, int startingIndex, String indexNames[], String headers[]) {
		HashMap<String, String> data = device.getDeviceHashMapDataSNMP();

		Group grp = new Group(contentComposite, SWT.NONE);
		grp.setLayout(new FillLayout());
		grp.setLayoutData(new GridData(SWT.FILL, SWT.BEGINNING, true, false));
		if(groupName != null) grp.setText(groupName);

		Table table = new Table(grp, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		table.setBackground(table.getDisplay().getSystemColor(SWT.COLOR_WHITE));

		for(int i=0; i<indexNames.length; i++){
			TableColumn tc = new TableColumn(table, SWT.NONE);
			tc.setText(indexNames[i]);
		}

		for(int i=0; i<headers.length; i++){
			TableColumn tc = new TableColumn(table, SWT.NONE);
			tc.setText(headers[i]);
		}

		//collect the index suffixes of all keys below the first column's OID
		LinkedList<String> indexList = new LinkedList<>();
		
		// HashMap iteration order is unspecified, so row order follows the map and is not sorted
		// by index.
		for(Iterator<String> keysIterator = data.keySet().iterator(); keysIterator.hasNext();) {
			String key = keysIterator.next();
			if(!key.startsWith(tableEntryOid+"."+startingIndex)) continue;
			
			// Drops the prefix and its separating dot, so the key t.2.5.7 with prefix t.2 yields
			// the index "5.7".
			String index = key.substring((tableEntryOid+"."+startingIndex).length()+1);
			
			indexList.add(index);
		}

		//create table entries
		for(Iterator<String> indexIter = indexList.iterator(); indexIter.hasNext();) {
			String index = indexIter.next();
			String[] indexes = index.split("\\.");
			
			// Rows whose index has a different part count than indexNames are skipped; with two
			// index names "5.7" is kept and "5" is dropped.
			if(indexes.length != indexNames.length)continue;

			TableItem ti = new TableItem(table, SWT.NONE, table.getItemCount());

			//set index values
			for(int i=0; i<indexes.length; i++){
				ti.setText(i, indexes[i]);
				// Each index part is also stored on the item as "idx0", "idx1" and so on, so later
				// code can read it back without parsing the cell text.
				ti.setData("idx"+i, indexes[i]);
			}

			//set value from OID
			for(int i=0; i<headers.length; i++) {
				String oid = tableEntryOid+"."+(startingIndex+i)+"."+index;
				// Values are formatted by MS400834M_OidValueMap.mapOidValue rather than getValue,
				// and placed after the index columns, at offset indexes.length+i.
				ti.setText(indexes.length+i, MS400834M_OidValueMap.mapOidValue(oid,data.getOrDefault(oid, "-")));
			}
		}

		for (TableColumn column : table.getColumns()) {
			column.pack();
		}
	}

}
