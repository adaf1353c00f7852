package com.selvevio.gui;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.log.NmpLogManager;
import com.selvevio.tools.services.ServicesLogicHandler;
import com.selvevio.tools.services.view.ServicesMainTab;
import java.text.Collator;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.ArrayUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class GuiApplicationMain 
{
	public GuiLogicAndAdditionalWindows glanw = null;

	private Shell sShell = null;
	private SashForm sashForm = null;
	/**
	 * Each pair of weights adds up to 100 and is read as percentages.
	 */
	private int treeSashPrcA = 20; //Prozentualer Anteil des Baumes
	private int treeSashPrcB = 80; //Prozentualer Anteil des Datenteils (Daten+Log)
	private SashForm dataSashForm;
	private SashForm selectedTreeItemSashForm; 
	private int sashLogPrcA = 80; //Prozentualer Anteil der Daten im Datenteil
	private int sashLogPrcB = 20; //Prozentualer Anteil des Logs im Datenteil
	private int sashVisPrcA = 50; //Prozentualer Anteil der Daten im Status-TabItem
	private int sashVisPrcB = 50; //Prozentualer Anteil der Visualisierung im Status-TabItem
	public boolean tabbedLog = false; 
	public CTabFolder dataTabFolder = null; 
	public CTabItem statsTabItem = null; 
	public CTabItem dataTabItem = null; //selectedTreeItemSashForm
	public CTabItem mapTabItem = null; 
	public CTabItem endToEndProvTabItem = null; 
	public CTabItem servicesTabItem = null;
	public Table statisticsTable = null; //Werte fuer Tabelle
	public Composite backTextComposite = null; //selectedTreeItemSashForm
	public Composite backVisComposite = null; //selectedTreeItemSashForm
	public Composite mapArea = null;
	public Composite endToEndProvComposite = null; 
	public Composite servicesComposite = null;

	/**
	 * This method initializes sashForm	
	 *
	 */
	private void createSashForm() 
	{
		GridData gridData1 = new GridData();
		gridData1.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.grabExcessVerticalSpace = true;
		gridData1.verticalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData1.horizontalSpan = 2;
		sashForm = new SashForm(sShell, SWT.NONE);
		sashForm.setLayout(new FillLayout());
		sashForm.setLayoutData(gridData1);
		sashForm.setSashWidth(2);
		createTree();
		createDataArea();
		// Root items are expanded only after createTree has set the tree data.
		DevicesGuiTree.getDevicesTreeInstance().expandRootItems();
		// The two weights match the tree and the data area, which must exist by now; SWT rejects a
		// weight array whose length differs from the number of children.
		sashForm.setWeights(new int[] {treeSashPrcA, treeSashPrcB});
	}

	/**
	 * Erstellt den Baum
	 */
	private void createTree()
	{
		DevicesGuiTree guiTreeInstance = DevicesGuiTree.initDevicesGuiTreeInstance(sashForm);
		DevicesList devList = DevicesList.getDevicesListInstance();
		if (devList != null)
		{
			guiTreeInstance.setTreeData(devList.getLogicTree());
			// The device timer starts only when a device list exists.
			GuiActions.getGuiActionsInstance().startDevicesTimer();
		}
	}
	
	private void createDataArea()
	{
		dataSashForm = new SashForm(sashForm, SWT.VERTICAL);
		dataSashForm.setLayout(new FillLayout());
		dataSashForm.setSashWidth(2);
		
		dataTabFolder = new CTabFolder(dataSashForm, SWT.NONE);
		dataTabFolder.setBackground(dataTabFolder.getDisplay().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
		dataTabFolder.setBackgroundMode(SWT.INHERIT_FORCE);
		statsTabItem = new CTabItem(dataTabFolder, SWT.NONE);
		statsTabItem.setText(glanw.al.bundle.getString("info.txt741"));
		Composite c = new Composite(dataTabFolder, SWT.BORDER);
		createStatsTab(c);
		statsTabItem.setControl(c);
		dataTabItem = new CTabItem(dataTabFolder, SWT.NONE);
		dataTabItem.setText(glanw.al.bundle.getString("global.status"));
		
		selectedTreeItemSashForm = new SashForm(dataTabFolder,SWT.VERTICAL);
		selectedTreeItemSashForm.setLayout(new FillLayout());
		selectedTreeItemSashForm.setSashWidth(2);
		dataTabItem.setControl(selectedTreeItemSashForm);
		backTextComposite = new Composite(selectedTreeItemSashForm, SWT.NONE);
		backTextComposite.setLayout(new FillLayout());
		
		createTextTabs(null, -1, -1, -1, -1);

		GridLayout gridLayoutVis = new GridLayout();
		gridLayoutVis.numColumns = 1;
		backVisComposite = new Composite(selectedTreeItemSashForm, SWT.BORDER);
		backVisComposite.setLayout(gridLayoutVis);
		backVisComposite.setBackground(GuiDisplay.getDisplayInstance().getSystemColor(SWT.COLOR_WHITE));
		createDeviceVisualisation(null, -1, -1);

		// Set after backTextComposite and backVisComposite are both children, matching the two
		// weights.
		selectedTreeItemSashForm.setWeights(new int[] {sashVisPrcA, sashVisPrcB});
		
		// The map and end-to-end tabs exist only in the professional variant, and the services tab
		// also needs services to be active, so these fields may stay null.
		if (Nmpv2LicenseManager.getLicenseManager().isProfessionalVariant()) {
		mapTabItem = new CTabItem(dataTabFolder, SWT.NONE);
		mapTabItem.setText(glanw.al.bundle.getString("info.txt1007"));
		mapTabItem.setData("tab", "topology");
		mapArea = new Composite(dataTabFolder, SWT.BORDER);
		mapTabItem.setControl(mapArea);

		endToEndProvTabItem = new CTabItem(dataTabFolder, SWT.NONE);
		endToEndProvTabItem.setText("End-To-End Monitoring");
		endToEndProvComposite = new Composite(dataTabFolder, SWT.NONE);		
		createEndToEndProvisioningInteface();
		endToEndProvTabItem.setControl(endToEndProvComposite);
		if (ServicesLogicHandler.getInstance().getServicesActiveFlag())
		{
			servicesTabItem = new CTabItem(dataTabFolder,SWT.NONE);
			servicesTabItem.setText("Services");
			servicesComposite = new Composite(dataTabFolder, SWT.NONE);
			new ServicesMainTab(servicesComposite);
			servicesTabItem.setControl(servicesComposite);
		}
		}
		createLogInfo(null);
		if (tabbedLog)
			{
				// Maximizing the tab folder hides the log pane instead of splitting with it.
				dataSashForm.setMaximizedControl(dataTabFolder);
			}
		else
			{
				// These two weights must match the number of children dataSashForm has after
				// createLogInfo.
				dataSashForm.setWeights(new int[] {sashLogPrcA, sashLogPrcB});
			}
		// Index 0 is the statistics tab, created first.
		dataTabFolder.setSelection(0);
	}

	private ArrayList<String> statsTableHeaders = new ArrayList<String>();
	final class StatsSortListenerFactory implements Listener
	{
		private Collator col = Collator.getInstance(Locale.getDefault());

		private StatsSortListenerFactory()
		{
		}

		public Listener getListener()
		{
			// Each call returns a fresh listener, so every column keeps its own colIndex and
			// updown.
			return new StatsSortListenerFactory();
		}
		private int colIndex = 0; //Index der Spalte, nach der die Tabelle sortiert wird
		private int updown = -1;
		private Comparator<TableItem> strComparator = new Comparator<TableItem>()
		{
			public int compare(TableItem t1, TableItem t2)
			{
				if (statisticsTable.getColumn(colIndex).getText().equals(glanw.al.bundle.getString("info.txt1006")) || statisticsTable.getColumn(colIndex).getText().equals(glanw.al.bundle.getString("info.txt1005")))
				{
					String v1 = t1.getText(colIndex);
					String v2 = t2.getText(colIndex);
					try
					{
						DateFormat formatter = new SimpleDateFormat ("dd.MM.yyyy - HH:mm:ss");
						// Parsed dates become millisecond values; values with the same number of
						// digits order as strings the same as numbers. If parsing throws, any text
						// not yet converted is compared as it is.
						v1 = ""+formatter.parse(v1).getTime();
						v2 = ""+formatter.parse(v2).getTime();
					}
					catch (ParseException pE)
					{
					}
					return col.compare(v1, v2) * updown;
				}
				String v1 = t1.getText(colIndex);
				String v2 = t2.getText(colIndex);
				
				return col.compare(v1, v2) * updown;
			}
		};
		private Comparator<TableItem> statusComparator = new Comparator<TableItem>()
		{
			public int compare(TableItem t1,TableItem t2)
			{
				// Rows without a node or device count as status 0.
				DeviceObject d1 = (t1.getData("node") != null)?((DevicesLogicTree.TreeNode)t1.getData("node")).getDeviceObject():null;
				DeviceObject d2 = (t2.getData("node") != null)?((DevicesLogicTree.TreeNode)t2.getData("node")).getDeviceObject():null;
				try
				{
					int d1S = (d1 == null)?0:d1.getDeviceStatus();
					int d2S = (d2 == null)?0:d2.getDeviceStatus();

					if (d1S > d2S)
						return 1 * updown;
					else if (d1S < d2S)
						return -1 * updown;
					else
						return 0 * updown;
				}
				catch (Exception e)
				{
					NmpLogManager.getLogManager().debugLog(e);
					return -1 * updown;
				}
			}
		};
		private Comparator<TableItem> uptimeComparator = new Comparator<TableItem>()
		{
			public int compare(TableItem t1,TableItem t2)
			{
				String v1 = t1.getText(colIndex);
				String v2 = t2.getText(colIndex);
				try
				{
					// All non-digits are stripped before parsing, e.g. "1d 02:03:04" becomes
					// 1020304; an empty cell counts as 0, and a text with no digits fails parsing
					// and returns -1*updown.
					long v1L = (v1.equals(""))?0L:Long.parseLong(v1.replaceAll("[\\D]", ""));
					long v2L = (v2.equals(""))?0L:Long.parseLong(v2.replaceAll("[\\D]", ""));

					if (v1L > v2L)
						return 1 * updown;
					else if (v1L < v2L)
						return -1 * updown;
					else
						return 0 * updown;
				}
				catch (Exception e)
				{
					NmpLogManager.getLogManager().debugLog(e);
					return -1 * updown;
				}
			}
		};
		private Comparator<TableItem> cIp = new Comparator<TableItem>() //Eigenes Sortiervergleicher für IP-Adressen (hier werden die IP-Adressen vernuenftig sortiert)
		{
			public int compare(TableItem t1, TableItem t2)
			{
				if (glanw.al.isValidIPv4(t1.getText(colIndex)) && glanw.al.isValidIPv4(t2.getText(colIndex)))
				{
					try
					{
						String[] ipBytesA = t1.getText(colIndex).split("\\.");
						String[] ipBytesB = t2.getText(colIndex).split("\\.");
						
						long aa = 0;
						long bb = 0;
						
						for (int i = 3; i >= 0; i--)
						{
							aa += ((Integer.parseInt(ipBytesA[i]) % 256) * Math.pow(256, 3 - i));
							bb += ((Integer.parseInt(ipBytesB[i]) % 256) * Math.pow(256, 3 - i));
						}
						if (aa > bb)
							return 1 * updown;
						else if (aa < bb)
							return -1 * updown;
						else
							return 0 * updown;
					}
					catch (NumberFormatException nFE)
					{ //In diesem Fall wurde ein String in eine Zahl parsen wollen -> Fehler!
						return -1 * updown;
					}
				}
				else if (glanw.al.isValidIPv4(t1.getText(colIndex)) && !glanw.al.isValidIPv4(t2.getText(colIndex)))
					return 1 * updown;
				else if (!glanw.al.isValidIPv4(t1.getText(colIndex)) && glanw.al.isValidIPv4(t2.getText(colIndex)))
					return -1 * updown;
				else
					return -1 * updown;
			}
		};
		
	
		public void handleEvent(Event e)
		{
			TableColumn currentColumn = (TableColumn)e.widget;
			Table table = currentColumn.getParent();
			TableItem[] selected = table.getSelection();
			// detail 0 marks a real header click, which flips the direction when the same column
			// is clicked again; a re-sort started by fireStatisticsTableSort passes 1 so the
			// current direction is kept.
			if (e.detail == 0 )
			{
				int sortDirection = table.getSortDirection();
				int newSortDirection;
				if(sortDirection == SWT.UP)
				{
					newSortDirection = SWT.DOWN;
				}
				else
				{
					newSortDirection = SWT.UP;
				}
				if(currentColumn == table.getSortColumn())
				{
					// updown multiplies every comparator result and starts at -1, so the first
					// click on the sort column makes it ascending.
					updown = (updown == 1) ? -1 : 1;
					table.setSortDirection(newSortDirection);
				}
				else
				{
					table.setSortDirection(sortDirection);
				}
				table.setSortColumn(currentColumn);
			}

			colIndex = searchColumnIndex(currentColumn);
			table.setRedraw(false); 
			TableItem[] items = table.getItems();
			if (table.getColumn(colIndex).getText().equals(glanw.al.bundle.getString("ipReq.ip")) || table.getColumn(colIndex).getText().equals(glanw.al.bundle.getString("ipReq.mask")) || table.getColumn(colIndex).getText().equals(glanw.al.bundle.getString("ipReq.gate")))
			{
				Arrays.sort(items, cIp);
			}
			else if (table.getColumn(colIndex).getText().equals(glanw.al.bundle.getString("info.txt11")))
			{
				Arrays.sort(items, uptimeComparator);
			}
			else
			{
				// Column 0 is sorted by device status, not by its text.
				if (colIndex == 0)
				{
					Arrays.sort(items, statusComparator);
				}
				else
				{
					Arrays.sort(items, strComparator);
				}
			}

			table.setItemCount(items.length);
			ArrayList<TableItem> select = new ArrayList<TableItem>();
			// SWT table rows cannot be moved, so each row is rebuilt at its sorted index and the
			// old one disposed; every row must carry a TreeNode under "node", and the node is
			// pointed at its new item.
			for (int i = 0; i < items.length; i++) //Eintraege in sortierter Reihenfolge neu anlegen, alte entfernen
			{
				TableItem item = new TableItem(table, SWT.NONE, i);
				item.setImage(0, items[i].getImage(0));
				item.setText(getData(items[i]));
				item.setData("node", items[i].getData("node"));
				((DevicesLogicTree.TreeNode)items[i].getData("node")).setNodeTableItem(item);
				// Selection is carried over by matching old items, since the new items are not yet
				// selected.
				if (selected != null && selected.length > 0 && ArrayUtils.contains(selected, items[i]))
					select.add(item);
				items[i].dispose();
			}
			if (select != null && select.size() > 0)
			{
				selected = new TableItem[select.size()];
				table.setSelection(select.toArray(selected));
			}

			table.setRedraw(true);
		}
	
		private String[] getData(TableItem t)
		{
			Table table = t.getParent();
			int colCount = table.getColumnCount();
			String[] s = new String[colCount];
			for (int i = 0; i < colCount; i++)
				s[i] = t.getText(i);
			return s;
		}
		
		/**
		 * Returns 0 if the column is not found in its table.
		 */
		private int searchColumnIndex(TableColumn currentColumn)
		{
			Table table = currentColumn.getParent();
			int in = 0;
			for (int i = 0; i < table.getColumnCount(); i++)
			{
				if (table.getColumn(i) == currentColumn)
				{
					in = i;
				}
			}
			return in;
		}
	}
	private boolean statsUpdated = false;
	private Timer statisticsTableSortTimer = null;
	private TimerTask statisticsTableSortTimerTask = null;
	
	/**
	 * Loest die Sortierung der Statistiktabelle nach der aktuellen Sortierspalte erneut aus
	 */
	private void fireStatisticsTableSort()
	{
		if (statisticsTable != null && !statisticsTable.isDisposed())
			statisticsTable.getDisplay().asyncExec(new Runnable()
			{
				public void run()
				{
					try
					{
						if (statisticsTable != null && !statisticsTable.isDisposed() && statisticsTable.getSortColumn() != null)
						{
							if (statisticsTable.getSortColumn().getListeners(SWT.Selection) != null && statisticsTable.getSortColumn().getListeners(SWT.Selection).length > 0)
							{
								Event e = new Event();
								e.widget = statisticsTable.getSortColumn();
								e.detail = 1;								
								// Only the first selection listener of the sort column is called,
								// and any exception is dropped.
								statisticsTable.getSortColumn().getListeners(SWT.Selection)[0].handleEvent(e);
							}
						}
					}
					catch (Exception e)
					{
					}
				}
			});
	}

}
