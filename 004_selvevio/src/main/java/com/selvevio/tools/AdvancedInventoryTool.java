/*
 * Lets the user read values out of the XML data held by a set of devices, using dotted query
 * strings typed one per line, and shows the results in a table. The table has a row per device and
 * a column per query. The constructor flattens the given tree nodes into a device-only list, and
 * openGui builds the window. Editing the text area rebuilds the query columns. The start button
 * launches a submitter thread that queues one task per device on a five-thread pool. Each task
 * turns every query into an XPath via getByDotString and dotStringToXpath, then writes the outcome
 * into its row on the display thread. A shared pending-task counter decides which thread ends the
 * run, re-enabling the buttons and allowing the window to close. Results can be exported as
 * semicolon-separated CSV.
 */
package com.selvevio.tools;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesLogicTree.TreeNode;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.gui.GuiActions;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.log.NmpLogManager;

import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.filter.Filters;
import org.jdom2.input.SAXBuilder;
import org.jdom2.xpath.XPathExpression;
import org.jdom2.xpath.XPathFactory;

import resources.Localization;

public class AdvancedInventoryTool {
	
	/**
	 * Device nodes are added directly; any other node appends its child device nodes into
	 * nodesList through getChildDeviceNodesList. With null input, nodesList remains null.
	 */
	public AdvancedInventoryTool(ArrayList<TreeNode> nodes){
		this.al = ApplicationLogic.getApplicationLogicInstance();
		if(nodes != null){
			nodesList = new ArrayList<TreeNode>();
			for(TreeNode node : nodes){
				if(node.isDevice()){
					nodesList.add(node);
				}else{
					node.getChildDeviceNodesList(nodesList);
				}
			}
		}
	}

	private ApplicationLogic al = null;
	/**
	 * Row source for the table and the list the submitter thread walks; its order fixes row order
	 * and the index-based row striping.
	 */
	private ArrayList<TreeNode> nodesList = null;
 	
	private Shell parentShell = null;
	/**
	 * Cleared while a run is in progress so the shell listener vetoes closing; stopProcedure sets
	 * it back.
	 */
	private boolean closeAllowed = true;
	
	/**
	 * The window is built only when a parent shell is given; the parent also supplies the icon and
	 * owns the export dialog.
	 */
	public void openGui(Shell parentShell){
		this.parentShell = parentShell;
		if(parentShell != null){
			this.createToolWindow();
		}
	}
	
	private Shell toolShell = null;
	private Table resultsTable = null;
	/**
	 * Maps device address to its row; tasks find their row by address, so devices sharing an
	 * address share the row that was put last.
	 */
	private HashMap<String, TableItem> tableItemMap;
	private ProgressBar progressBar = null;
	private Button btStartProcedure = null;
	private Button btExportResults = null;
	
	private Button btClose = null;
	
	/**
	 * Both are created fresh by startProcedure for each run and set to null by stopProcedure.
	 */
	private ThreadPoolExecutor threadPool = null;
	private LinkedBlockingQueue<Runnable> queue = null;
	
	private void createToolWindow(){
		toolShell = new Shell(parentShell, SWT.SHELL_TRIM | SWT.TOOL);
		toolShell.setImage(parentShell.getImage());
		toolShell.setText(Localization.AdvancedInventoryTool_0);
		toolShell.setLayout(new GridLayout(1, false));
		
		// Two equal columns with zero margins let the start and export buttons split the width,
		// while full-width widgets span both columns.
		GridLayout containterGl = new GridLayout(2, true);
		containterGl.marginWidth = 0;
		containterGl.marginTop = 0;
		containterGl.marginRight = 0;
		containterGl.marginLeft = 0;
		containterGl.marginHeight = 0;
		containterGl.marginBottom = 0;
		Composite container = new Composite(toolShell, SWT.NONE);
		container.setLayoutData(new GridData(SWT.FILL,SWT.FILL,true,true));
		container.setLayout(containterGl);
		
		Label dotStringLabel = new Label(container, SWT.NONE);
		dotStringLabel.setText(Localization.AdvancedInventoryTool_1);
		dotStringLabel.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1)); 
		
		GridData gd = new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1);
		gd.heightHint = 70;
		Text dotStringText = new Text(container, SWT.MULTI | SWT.BORDER);
		dotStringText.setLayoutData(gd);
		
		Label separatorLabel = new Label(container, SWT.SEPARATOR | SWT.HORIZONTAL);
		separatorLabel.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));
		
		gd = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		resultsTable = new Table(container, SWT.SINGLE | SWT.BORDER | SWT.FULL_SELECTION);
		resultsTable.setHeaderVisible(true);
		resultsTable.setLinesVisible(true);
		resultsTable.setBackground(resultsTable.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		resultsTable.setLayoutData(gd);
		
		TableColumn tc = new TableColumn(resultsTable, SWT.NONE);
		tc.setText(al.bundle.getString("info.txt1000"));
		tc.setWidth(100);
			
	    tc = new TableColumn(resultsTable, SWT.NONE);
	    tc.setText(al.bundle.getString("info.txt708"));
	    tc.setWidth(120);
	    
	    // owner-drawn cells so that multi-line results are shown in full
	    Listener paintListener = new Listener() {
		      public void handleEvent(Event event) {
		        switch (event.type) {
		          case SWT.MeasureItem: {
		            TableItem item = (TableItem) event.item;
		            String text = getText(item, event.index);
		            Point size = event.gc.textExtent(text);
		            event.width = size.x;
		            // Row height grows to the tallest cell text, so a three-line result makes its
		            // row three lines tall.
		            event.height = Math.max(event.height, size.y);
		            break;
		          }
		          case SWT.PaintItem: {
		        	  TableItem item = (TableItem) event.item;
		        	  String text = getText(item, event.index);
		        	  Point size = event.gc.textExtent(text);
		        	  // Only the first column is centred vertically, so result lines in other
		        	  // columns start at the top; e.g. row height 45 and text height 15 gives an
		        	  // offset of 15.
		        	  int offset2 = event.index == 0 ? Math.max(0, (event.height - size.y) / 2) : 0;
		        	  event.gc.drawText(text, event.x, event.y + offset2, true);
		        	  break;
		          }
		          case SWT.EraseItem:{
		        	  // Clearing FOREGROUND suppresses native text drawing, so the text is drawn
		        	  // only once, by the PaintItem branch, while background and selection are
		        	  // still painted.
		        	  event.detail &= ~SWT.FOREGROUND;
		        	  break;
		          }
		        }
		      }

		      String getText(TableItem item, int column) {
		        return item.getText(column);
		      }
		 };
		 
		 resultsTable.addListener(SWT.MeasureItem, paintListener);
		 resultsTable.addListener(SWT.PaintItem, paintListener);
		 resultsTable.addListener(SWT.EraseItem, paintListener);
		
		tableItemMap = new HashMap<String, TableItem>();
		
		// Striping uses the list index i rather than the row count, so a skipped node shifts the
		// gray pattern.
		for (int i = 0; i < nodesList.size(); i++) {
			TreeNode deviceNode = nodesList.get(i);
			if(deviceNode != null && deviceNode.isDevice()){
				TableItem ti = new TableItem(resultsTable, SWT.NONE);
				ti.setText(0, deviceNode.getDeviceObject().getDeviceAddress());
				ti.setText(1, deviceNode.getDeviceObject().getDeviceName());
				ti.setData("node", deviceNode);
				if(i % 2 == 1)
					ti.setBackground(GuiApplicationMain.cPastelLightGray);
				
				tableItemMap.put(deviceNode.getDeviceObject().getDeviceAddress(), ti);
			}
	    }
		
		// Every edit rebuilds the query columns; the table is hidden meanwhile so it does not
		// redraw per column change.
		dotStringText.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e) {
				String[] dotStrings = dotStringText.getText().split("\n");
				
				resultsTable.setVisible(false);
				
				TableColumn[] columns = resultsTable.getColumns();
				if(columns.length > 2){
					// Disposing index 2 repeatedly removes all columns after address and name,
					// because later columns shift left after each dispose; e.g. five columns take
					// three disposals.
					for(int i = 0; i < columns.length - 2; i++){
						TableColumn col = resultsTable.getColumn(2);
						col.dispose();
					}
				}
				// One column per non-blank line; stripping \r keeps headers clean when lines end
				// in CRLF.
				for(String string : dotStrings){
					if(!string.isBlank() && !string.isEmpty()){
						TableColumn col = new TableColumn(resultsTable, SWT.NONE);
						col.setText(string.replaceAll("\n", "").replaceAll("\r", ""));
						col.setWidth(100);
					}
				}
				
				resultsTable.setVisible(true);
			}
		});
		
		progressBar = new ProgressBar(container, SWT.SMOOTH | SWT.BORDER);
		progressBar.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));
		// The maximum is the row count because each finished device task adds one.
		progressBar.setMaximum(resultsTable.getItemCount());
		
		btStartProcedure = new Button(container, SWT.PUSH);
		btStartProcedure.setText(al.bundle.getString("start"));
		btStartProcedure.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		btStartProcedure.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				// When idle, the same non-blank lines used for the headers are collected, so
				// result column i + 2 matches dotStrings[i]. During a run, the relabelled button
				// cancels instead. It clears inProgress and disables itself, so the submitter
				// stops queuing and queued tasks skip their work. The last task to finish calls
				// stopProcedure, which re-enables the button.
				if(nodesList.size() > 0){
					if(!inProgress){
						ArrayList<String> checkedDotStrings = new ArrayList<>();
						String[] dotStrings = dotStringText.getText().split("\n");
						for(String string : dotStrings){
							if(!string.isBlank() && !string.isEmpty()){
								checkedDotStrings.add(string.replaceAll("\n", "").replaceAll("\r", ""));
							}
						}
						dotStrings = new String[checkedDotStrings.size()];
						dotStrings = checkedDotStrings.toArray(dotStrings);
						
						startProcedure(dotStrings);
					}
					else {
						inProgress = false;
						btStartProcedure.setEnabled(false);
					}
				}
			}
		});
		
		btExportResults = new Button(container, SWT.PUSH);
		btExportResults.setText(al.bundle.getString("exportResults.csvFormat"));
		btExportResults.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		btExportResults.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e){
				FileDialog fd = new FileDialog(parentShell, SWT.SAVE);
		        fd.setText(al.bundle.getString("exportResults.csvFormat")); 
		        fd.setFileName("search_results.csv"); 
		        fd.setFilterExtensions(new String[] { "*.csv" });
		        String selected = fd.open();
		        if(selected != null){
		        	try{
		        		TableColumn[] tableColumns = resultsTable.getColumns();
		        		TableItem[] tableItems = resultsTable.getItems();
		        		
		        		// Nothing is written unless there is at least one column and one row.
		        		if((tableColumns != null) && (tableColumns.length > 0) && (tableItems != null) && (tableItems.length > 0)){
			        		BufferedWriter out = new BufferedWriter(new FileWriter(selected));
							String header = "";
							for(int i = 0; i < tableColumns.length; i++)
								header = header + tableColumns[i].getText() + ";";
							out.write(header + "\n");
						
							// Each line starts with address and name; columns without a stored
							// result array add nothing. Multi-value arrays give extra lines whose
							// first two fields are empty, e.g. {"a"} and {"0 = x","1 = y"} give
							// "addr;name;a;0 = x;" then ";;;1 = y;".
							for(TableItem tableItem : tableItems){ 
								String dataRow = tableItem.getText(0) + ";" + tableItem.getText(1) + ";";
								
								int result_array_max_length = 0;
								ArrayList<String[]> result_arrays = new ArrayList<>();
								
								for(int i = 2; i < tableColumns.length; i++){
									if(tableItem.getData("result_array_" + i) != null){
										result_array_max_length = Math.max(((String[])tableItem.getData("result_array_" + i)).length, result_array_max_length);
										result_arrays.add((String[])tableItem.getData("result_array_" + i));
									}
								}
								
								// At least one pass runs, so a row without results still yields
								// "addr;name;".
								for(int idx = 0; idx < Math.max(1, result_array_max_length); idx++){
									int array_id = 0;
									for(String[] result_array : result_arrays){
										if(result_array.length > idx){
											dataRow = dataRow + ((idx > 0) && (array_id == 0) ? ";;" : "") + result_array[idx] + ";";
										} else {
											dataRow = dataRow + ((idx > 0) && (array_id == 0) ? ";;" : "") + ";";
										}
										array_id++;
									}
									dataRow = dataRow + "\n";
								}
								
								out.write(dataRow);
							}
							out.close();
		        		}
		        	} catch (Exception ex) {
		        		// Any failure, including write errors, is only logged; the user gets no
		        		// message.
		        		NmpLogManager.getLogManager().debugLog(ex);
		        	}
		        }
			}
		});
		container.pack();
		
		Label separatorLabel2 = new Label(toolShell, SWT.SEPARATOR | SWT.HORIZONTAL);
		separatorLabel2.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
		btClose = new Button(toolShell, SWT.PUSH);
		btClose.setText(al.bundle.getString("global.buttonClose"));
		btClose.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
		
		// Stops the submitter thread if one was started, then closes the window.
		btClose.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent e){
				try{ 
					if(procedureThread != null)
						procedureThread.stop(); }catch (Exception ex) { }
				toolShell.close();
			}
		});
		
		
		
		toolShell.pack();
		toolShell.setSize(650, 400);
		// Vetoes closing, including via the title bar, while a run is in progress.
		toolShell.addShellListener(new ShellAdapter(){
			public void shellClosed(ShellEvent e){
				if(closeAllowed)
					e.doit = true;
				else
					e.doit = false;
			}
		});
		
		// Final bounds come from GuiActions.calculateWindowSizeAndPosition, replacing the fixed
		// 650x400 size set above.
		Rectangle rect = GuiActions.calculateWindowSizeAndPosition(toolShell);
		toolShell.setBounds(rect);
		toolShell.open();
	}
	
	private Thread procedureThread = null;
	/**
	 * Counts queued-but-unfinished tasks plus one held by the submitter; whoever brings it to zero
	 * calls stopProcedure.
	 */
	private AtomicInteger pendingTasks = null;
	private boolean inProgress = false;
	/**
	 * Runs on the UI thread. Core and maximum size are both five with an unbounded queue, so every
	 * device task is accepted at once and at most five run concurrently. Export and close stay
	 * disabled until stopProcedure.
	 */
	private void startProcedure(String[] dotStrings){	
		int poolSize = 5;
		queue = new LinkedBlockingQueue<Runnable>();
		threadPool = new ThreadPoolExecutor(	poolSize,
																	poolSize,
																	0L,
																	TimeUnit.SECONDS,
																	queue);
		
		inProgress = true;

		btStartProcedure.setText(al.bundle.getString("info.txt205"));
		btExportResults.setEnabled(false);
		btClose.setEnabled(false);
		closeAllowed = false;
		progressBar.setSelection(0);
		// One count is held by the submitting thread until all tasks are queued.
		pendingTasks = new AtomicInteger(1);
		
		procedureThread = new Thread(new Runnable(){
			@Override
			public void run() {
				// Only devices that have a table row are queued, so every task has a row to write
				// to.
				for (int i = 0; i < nodesList.size() && inProgress; i++) {
					TreeNode deviceNode = nodesList.get(i);
					
					if(deviceNode != null && deviceNode.isDevice() && tableItemMap.containsKey(deviceNode.getDeviceObject().getDeviceAddress())){
						DeviceObject device = deviceNode.getDeviceObject();
						createTask(device, dotStrings);
					}
				}
				// Releases the submitter's count. With three devices the counter goes 1 to 4 while
				// queuing, so no task can reach zero before this point. If all tasks already
				// finished or none was queued, the submitter ends the run itself.
				if(pendingTasks.decrementAndGet() == 0){
					stopProcedure();
				}
			}
		});
		procedureThread.start();
	}
	
	/**
	 * May run on the submitter or on a pool thread. Clearing the queue first drops tasks not yet
	 * started, and shutdownNow interrupts running workers. Widget updates go through syncExec
	 * because SWT widgets may only be touched on the display thread.
	 */
	private void stopProcedure(){
		inProgress = false;
		
		if (queue != null) {
			queue.clear();
			queue = null;
		}
		
		if (threadPool != null) {
			threadPool.shutdownNow();
			threadPool = null;
		}
		
		resultsTable.getDisplay().syncExec(new Runnable() {
			@Override
			public void run() {
				btStartProcedure.setText(al.bundle.getString("start"));
				btStartProcedure.setEnabled(true);
				btExportResults.setEnabled(true);
				btClose.setEnabled(true);
				closeAllowed = true;
			}
		});
	}
	
	/**
	 * The counter is incremented before execute so the task's own decrement is always matched.
	 */
	private void createTask(DeviceObject device, String[] dotStrings) {
		Runnable observationTask = new Runnable(){
			@Override
			public void run() {
				// A cancelled task skips all work but still decrements the counter, so the run can
				// still end.
				if (inProgress){
					for(int i = 0; i < dotStrings.length; i++){
						String dotString = dotStrings[i];
					
						// A device is queried only when its status is not 2 and its type is 110,
						// 115, or an LMMP device passing the UDP frame check for "Y"; otherwise
						// every query cell gets the red message. Cell index i + 2 skips the
						// address and name columns.
						if(device.getDeviceStatus() != 2 && 
								(device.getDeviceType() == 110 || 
								 device.getDeviceType() == 115 || 
								((device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE) &&
								 (device.checkDeviceUdpDataFrame("Y"))))){
							
							// An interim message occupies the cell until the query result replaces
							// it.
							displayMessage(tableItemMap.get(device.getDeviceAddress()), i + 2, SWT.COLOR_BLACK, Localization.AdvancedInventoryTool_2);								 
							
							String[] result = getByDotString(device, dotString);
							 
							if(result != null)
								displayMessage(tableItemMap.get(device.getDeviceAddress()), i + 2, SWT.COLOR_BLACK, result);
							else
								displayMessage(tableItemMap.get(device.getDeviceAddress()), i + 2, SWT.COLOR_RED, Localization.AdvancedInventoryTool_41);
						} else {
							displayMessage(tableItemMap.get(device.getDeviceAddress()), i + 2, SWT.COLOR_RED, Localization.AdvancedInventoryTool_42);
						}
					}
					
					resultsTable.getDisplay().syncExec(new Runnable() {
						@Override
						public void run() {
							// Progress advances once per device, after all its queries, not once
							// per query.
							progressBar.setSelection(progressBar.getSelection() + 1);
						}
					});
					
				}
				// the last task to finish, once all tasks are queued, ends the procedure
				if(pendingTasks.decrementAndGet() == 0){
					stopProcedure();
				}
			}
		};
		pendingTasks.incrementAndGet();
		threadPool.execute(observationTask);  
	}
	
	/**
	 * The text is also stored as a one-element array so CSV export treats it like a query result.
	 */
	private void displayMessage(TableItem ti, int colIdx, int color, String message){
		if((resultsTable != null) && (!resultsTable.isDisposed())){
			resultsTable.getDisplay().syncExec(new Runnable() {
				@Override
				public void run() {
					ti.setText(colIdx, message);
					ti.setForeground(colIdx, resultsTable.getDisplay().getSystemColor(color));
					ti.setData("result_array_" + colIdx, new String[] {message} );
				}
			});
		}
	}
	
	/**
	 * Several values are joined with newlines and coloured. A single value keeps the cell's
	 * existing foreground.
	 */
	private void displayMessage(TableItem ti, int colIdx, int color, String[] result){
		if((resultsTable != null) && (!resultsTable.isDisposed())){
			resultsTable.getDisplay().syncExec(new Runnable() {
				@Override
				public void run() {
					if(result.length != 1){
						String message = "";
						for(String string : result)
							message = message + (message.equals("") ? "" : "\n") + string;
						ti.setText(colIdx, message);
						ti.setForeground(colIdx, resultsTable.getDisplay().getSystemColor(color));
						ti.setData("result_array_" + colIdx, result);
					}  else {
						ti.setText(colIdx, result[0]);
						ti.setData("result_array_" + colIdx, result);
					}
				}
			});
		}
	}

	/**
	 * Requires at least three dot-separated parts; the first part is not used. The lowercased
	 * second part selects device XMLs whose names start with it. The rest of the name after
	 * "<id>_" becomes the XML type in the XPath, e.g. "status_main" with id "status" gives "main".
	 * The parser disables external entities and external DTD loading. XMLs are tried in HashMap
	 * key order, and the search stops at the first one whose XPath matches elements. One match
	 * returns its value; several return "0 = v", "1 = w" and so on. No match leaves {""}, and any
	 * exception's message becomes the single result.
	 */
	private String[] getByDotString(DeviceObject device, String dotString){
		String[] result = {""};
		
		try{
			String[] dotStringElements = dotString.split("\\.");
			if(dotStringElements.length >= 3){
				String xml_id = dotStringElements[1].toLowerCase();
				
				HashMap<String, byte[]> xmlsMap = device.getDeviceXmlDataMap();
				Object[] xmlsKyes = xmlsMap.keySet().toArray();
				
				SAXBuilder builder = new SAXBuilder();
				builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
				builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				XPathFactory xpathfactory = XPathFactory.instance();
				
				for(Object xml : xmlsKyes){
					String xml_name = (String) xml;
					if(xml_name.startsWith(xml_id)){ 
						String xPath = dotStringToXpath(xml_name.replaceAll(xml_id + "_", ""), dotString);
						Document document_xml_status = builder.build(new ByteArrayInputStream(device.getDeviceXmlByteArray(xml_name)));
						XPathExpression<Element> xparthexpr = xpathfactory.compile(xPath, Filters.element());
						List<Element> elements = xparthexpr.evaluate(document_xml_status);
						
						if((elements != null) && (elements.size() >= 1)){
							if(elements.size() == 1){
								result[0] = elements.get(0).getValue();
								break;
							} else {
								result = new String[elements.size()];
								int idx = 0;
								for(Element element : elements){
									result[idx] = (idx) + " = " + element.getValue();
									idx++;
								}
								break;
							}
						}
					}
				}
			} else {
				result[0] = Localization.AdvancedInventoryTool_55;
			}
		} catch (Exception e) {
			result[0] = e.getMessage();
		}
		
		return result;
	}
	
	private String dotStringToXpath(String xml_type, String dotString){
		String xpath = "";
		String[] dotStringElements = dotString.split("\\.");
		
		if(dotStringElements.length == 3){
			String group_name = dotStringElements[1].toLowerCase();
			String par_name = dotStringElements[2].toLowerCase();

			xpath = "//xml//" + xml_type + "//group[@name='" + group_name + "']//par[@name='" + par_name + "']//val";
		} else {
			String group_name = dotStringElements[1].toLowerCase(); 
			String struct_name = dotStringElements[2].toLowerCase();
			boolean array = ((struct_name.indexOf("[") != -1) && (struct_name.indexOf("]") != -1));
			String array_idx = null;
			if(array){
				array_idx = struct_name.substring(struct_name.indexOf("[")+1 , struct_name.indexOf("]"));
				if(!array_idx.equals("") && !array_idx.equals("*")){
					try{
						array_idx = "" + Integer.parseInt(array_idx);
					} catch (Exception e) {
						array_idx = null;
					}
				}
				struct_name = struct_name.substring(0, struct_name.indexOf("["));
			}
			String par_name = dotStringElements[3].toLowerCase();
			boolean par_array = ((par_name.indexOf("[") != -1) && (par_name.indexOf("]") != -1));
			String par_array_idx = null;
			if(par_array){
				par_array_idx = par_name.substring(par_name.indexOf("[")+1 , par_name.indexOf("]"));
				if(!par_array_idx.equals("") && !par_array_idx.equals("*")){
					try{
						par_array_idx = "" + Integer.parseInt(par_array_idx);
					} catch (Exception e) {
						par_array_idx = null;
					}
				}
				par_name = par_name.substring(0, par_name.indexOf("["));
			}
			
			xpath = "//xml//" + xml_type + "//group[@name='" + group_name + "']" + // _GU_10sec
						 (array ? ("//array[@*]") : (""))  +
						 "//struct[@name='" + struct_name + "']" + //_FW_Status
						 "//par[@name='" + par_name + "']" + //version
						 "//val" +
						 (array && (array_idx != null) && (!array_idx.equals("*")) && (!array_idx.equals("")) ? ("[@idx='" + array_idx + "']") : ("")) +
						 (par_array && (par_array_idx != null) && (!par_array_idx.equals("*")) && (!par_array_idx.equals("")) ? ("[@li='" + par_array_idx + "']") : (""));
		}
		return xpath;
	}
}
