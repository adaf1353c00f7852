package com.selvevio.gui;
import com.selvevio.deviceDataBeans.DeviceDataStorage.STORAGE_ADDITIONAL_DATA_KEY;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesLogicTree.TreeNode;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus.DeviceType;
import java.util.ArrayList;

import org.apache.commons.lang3.ArrayUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Main window logic for the statistics table: fills its rows from device data and offers a dialog
 * to choose and order its columns.
 */
public class GuiApplicationMain {

	public GuiLogicAndAdditionalWindows glanw=null;

	public Table statisticsTable=null;
	
	/**
	 * The position of each header text in this list is the data index used by the row fillers (0
	 * is the address through 23 is the management mode) and is what gets saved in the statsColumnN
	 * config keys, so reordering or renaming entries changes both the shown data and the meaning
	 * of saved settings. Header texts must be unique, since columns are matched by text.
	 */
	private ArrayList<String>statsTableHeaders=new ArrayList<String>();

	
	
	private boolean statsUpdated=false;
	/**
	 * Schedules the row update on the display thread, so it may be called from any thread. The
	 * checks here run in the caller's thread; the item is checked again in run() because it can be
	 * disposed before the runnable executes.
	 */
	public void updateStatsTableItem(TableItem ti,TreeNode treeDeviceNode)
	{
		if(statisticsTable==null || statisticsTable.isDisposed())return;
		
		final TreeNode treeDevice=treeDeviceNode;
		
		final DeviceObject device = treeDeviceNode.getDeviceObject();
		if (device == null)
		{
			return;
		}		
		if(ti==null||ti.isDisposed())return;
		
		final TableItem tii=ti;
		GuiDisplay.getDisplayInstance().asyncExec(new Runnable()
		{							
			@Override
			public void run()
			{
				if(tii!=null && !tii.isDisposed())
				{
					tii.setImage(0,DevicesGuiTree.getDevicesTreeInstance().getTreeItemImage(treeDevice));
					tii.setBackground(null);
					
					// Column 0 carries only the device image, so text columns start at 1.
					for(int i=1;i<statisticsTable.getColumnCount();i++)
					{
						// A column is mapped to its data by header text, not by position, so
						// user-chosen column orders still show the right values.
						int dataIndex=statsTableHeaders.indexOf(statisticsTable.getColumn(i).getText());
						
						if(dataIndex==-1)continue;
						String data="";
						
						if(dataIndex==0)
						{
						  data=device.getDeviceAddressx();
						}
						else if(dataIndex==1)
						{
							data=device.getDeviceSubnetMask();
						}
						else if(dataIndex==2)
						{
							data=device.getDeviceGatewayAddress();
						}
						else if(dataIndex==3)
						{
							data=device.getDeviceMac();
						}
						else if(dataIndex==4)
						{
							data=device.getDeviceDhcpMode();
						}
						else if(dataIndex==5)
						{
							data=device.getDeviceName();
						}
						else if(dataIndex==6)
						{
							data=(treeDevice.getParentTreeNode()!=null)?treeDevice.getParentTreeNode().getTreeNodeName():""; //$NON-NLS-1$
						}
						else if(dataIndex==7)
						{
							data=device.getDeviceLocation();
						}
						else if(dataIndex==8)
						{
							data=device.getDeviceContact();
						}
						else if(dataIndex==9)
						{
						  data=device.getDeviceArticleNo();								  
						}
						else if(dataIndex==10)
						{
						  data=device.getDeviceSerialNo();								  								  
						}
						else if(dataIndex==11)
						{
						  data=device.getDeviceFirmwareVersion();								  								  								  
						}
						else if(dataIndex==12)
						{
						  data=device.getDeviceHardwareVersion();								  								  								  								  
						}
						else if(dataIndex==13)
						{
						  data=device.getDeviceInventoryString();								  								  								  								  								
						}
						else if(dataIndex==14)
						{
							data=(device.lastPollTime!=null)?device.lastPollTime:""; //$NON-NLS-1$
						}
						else if(dataIndex==15)
						{
							data=(device.lastResponseTime!=null)?device.lastResponseTime:""; //$NON-NLS-1$
						}
						else if(dataIndex==16)
						{
							data=device.getDeviceUptime();
						}
						else if(dataIndex==17)
						{
							data=device.getDeviceHostname();
						}
						else if(dataIndex==18)
						{
							data=device.getDevicePoePoweredDeviceStatus();
						}
						else if(dataIndex==19)
						{
							data=device.getDeviceTemperature();
						}
						else if(dataIndex==20)
						{
							// valuesTxt and valuesMin are parallel arrays of equal length.
							// Negative entries are seconds and positive ones minutes, e.g. -15
							// gives "15 sec" and 120 gives "2 h".
							String[]valuesTxt={"5 sec","15 sec","30 sec","1 min","5 min","10 min","15 min","20 min","30 min","45 min","1 h","2 h","3 h","4 h","5 h","6 h","12 h","24 h"};  
							int[]valuesMin={-5,-15,-30,1,5,10,15,20,30,45,60,120,180,240,300,360,720,1440};
							
							// An interval found in the table shows its label, or "OFF" when auto
							// refresh is disabled.
							if(ArrayUtils.indexOf(valuesMin, device.getAutoRefreshInterval())!=-1)
							{
								data=(device.getAutoRefresh())?valuesTxt[ArrayUtils.indexOf(valuesMin, device.getAutoRefreshInterval())]:"OFF";
							}
							else
							{
								// An interval not in the table shows "10 min" whatever the auto
								// refresh flag is, and the device is reset to 10 minutes so later
								// displays agree with the stored value.
								data=valuesTxt[5];
								device.setAutoRefreshInterval(10);
							}
						}
						else if(dataIndex==21)
						{
							data=DeviceType.valueOf(device.getDeviceType()).getTypeName();
						}
						else if(dataIndex==22)
						{
							// Free memory is shown only for SWITCH_SELVEVIO_XML devices with both
							// values stored. The values are expected to be Doubles, giving e.g.
							// "Flash 12.5 MB\RAM 40.0 MB".
							if(DeviceType.valueOf(device.getDeviceType())==DeviceType.SWITCH_SELVEVIO_XML && device.getDeviceAdditionalData(STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_ROOT.name())!=null && device.getDeviceAdditionalData(STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_RAM1.name())!=null)
							{
								data="Flash "+((device.getDeviceAdditionalData(STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_ROOT.name())!=null)?((Double) device.getDeviceAdditionalData(STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_ROOT.name())).toString()+ " MB":"?")+"\\"+"RAM "+((device.getDeviceAdditionalData(STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_RAM1.name())!=null)?((Double) device.getDeviceAdditionalData(STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_RAM1.name())).toString()+ " MB":"?"); //$NON-NLS-1$
							}
							else
							{
								data="";
							}
						}
						else if(dataIndex==23)
						{
							data=device.getMgntMode().name();
						}
						
						// Getters that return null are shown as empty cells.
						tii.setText(i, (data!=null)?data:""); //$NON-NLS-1$
					}
					
					// statsUpdated is set only after a row has actually been written.
					updateStatsLabel();
					statsUpdated=true;
				}
			}
		});
	}
	
	/**
	 * Same row update as updateStatsTableItem, but runs immediately on the calling thread. SWT
	 * widgets may only be touched from the display thread, so callers must already be on it.
	 */
	public void updateStatsTableItem_noSync(TableItem ti,TreeNode treeDeviceNode)
	{
		if(statisticsTable==null || statisticsTable.isDisposed())return;
		
		final TreeNode treeDevice=treeDeviceNode;
		
		final DeviceObject device = treeDeviceNode.getDeviceObject();
		if (device == null)
		{
			return;
		}		
		if(ti==null||ti.isDisposed())return;
		
		final TableItem tii=ti;
		
		if(tii!=null && !tii.isDisposed())
		{
			tii.setImage(0,DevicesGuiTree.getDevicesTreeInstance().getTreeItemImage(treeDevice));
			tii.setBackground(null);
			
			for(int i=1;i<statisticsTable.getColumnCount();i++)
			{
				int dataIndex=statsTableHeaders.indexOf(statisticsTable.getColumn(i).getText());
				
				if(dataIndex==-1)continue;
				String data="";
				
				if(dataIndex==0)
				{
				  data=device.getDeviceAddressx();
				}
				else if(dataIndex==1)
				{
					data=device.getDeviceSubnetMask();
				}
				else if(dataIndex==2)
				{
					data=device.getDeviceGatewayAddress();
				}
				else if(dataIndex==3)
				{
					data=device.getDeviceMac();
				}
				else if(dataIndex==4)
				{
					data=device.getDeviceDhcpMode();
				}
				else if(dataIndex==5)
				{
					data=device.getDeviceName();
				}
				else if(dataIndex==6)
				{
					data=(treeDevice.getParentTreeNode()!=null)?treeDevice.getParentTreeNode().getTreeNodeName():""; //$NON-NLS-1$
				}
				else if(dataIndex==7)
				{
					data=device.getDeviceLocation();
				}
				else if(dataIndex==8)
				{
					data=device.getDeviceContact();
				}
				else if(dataIndex==9)
				{
				  data=device.getDeviceArticleNo();								  
				}
				else if(dataIndex==10)
				{
				  data=device.getDeviceSerialNo();								  								  
				}
				else if(dataIndex==11)
				{
				  data=device.getDeviceFirmwareVersion();								  								  								  
				}
				else if(dataIndex==12)
				{
				  data=device.getDeviceHardwareVersion();								  								  								  								  
				}
				else if(dataIndex==13)
				{
				  data=device.getDeviceInventoryString();								  								  								  								  								
				}
				else if(dataIndex==14)
				{
					data=(device.lastPollTime!=null)?device.lastPollTime:""; //$NON-NLS-1$
				}
				else if(dataIndex==15)
				{
					data=(device.lastResponseTime!=null)?device.lastResponseTime:""; //$NON-NLS-1$
				}
				else if(dataIndex==16)
				{
					data=device.getDeviceUptime();
				}
				else if(dataIndex==17)
				{
					data=device.getDeviceHostname();
				}
				else if(dataIndex==18)
				{
					data=device.getDevicePoePoweredDeviceStatus();
				}
				else if(dataIndex==19)
				{
					data=device.getDeviceTemperature();
				}
				else if(dataIndex==20)
				{
					String[]valuesTxt={"5 sec","15 sec","30 sec","1 min","5 min","10 min","15 min","20 min","30 min","45 min","1 h","2 h","3 h","4 h","5 h","6 h","12 h","24 h"};  
					int[]valuesMin={-5,-15,-30,1,5,10,15,20,30,45,60,120,180,240,300,360,720,1440};
					
					if(ArrayUtils.indexOf(valuesMin, device.getAutoRefreshInterval())!=-1)
					{
						data=(device.getAutoRefresh())?valuesTxt[ArrayUtils.indexOf(valuesMin, device.getAutoRefreshInterval())]:"OFF";
					}
					else
					{
						data=valuesTxt[5];
						device.setAutoRefreshInterval(10);
					}
				}
				else if(dataIndex==21)
				{
					data=DeviceType.valueOf(device.getDeviceType()).getTypeName();
				}
				else if(dataIndex==22)
				{
					if(DeviceType.valueOf(device.getDeviceType())==DeviceType.SWITCH_SELVEVIO_XML && device.getDeviceAdditionalData(STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_ROOT.name())!=null && device.getDeviceAdditionalData(STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_RAM1.name())!=null)
					{
						data="Flash "+((device.getDeviceAdditionalData(STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_ROOT.name())!=null)?((Double) device.getDeviceAdditionalData(STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_ROOT.name())).toString()+ " MB":"?")+"\\"+"RAM "+((device.getDeviceAdditionalData(STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_RAM1.name())!=null)?((Double) device.getDeviceAdditionalData(STORAGE_ADDITIONAL_DATA_KEY.G6_FREE_MEMORY_RAM1.name())).toString()+ " MB":"?"); //$NON-NLS-1$
					}
					else
					{
						data="";
					}
				}
				else if(dataIndex==23)
				{
					data=device.getMgntMode().name();
				}
				
				tii.setText(i, (data!=null)?data:""); //$NON-NLS-1$
			}
			
			updateStatsLabel();
			statsUpdated=true;
		}
	}
	
	
	//dialog for choosing which statistics columns are shown and in which order
	private void statisticTableColumnSelect(Table statisticTable)
	{
		final Shell sh=new Shell(statisticTable.getShell(),SWT.DIALOG_TRIM|SWT.TOOL);
		
		sh.setText(glanw.al.bundle.getString("info.txt741")+" - "+glanw.al.bundle.getString("info.txt1188")); //$NON-NLS-1$ //$NON-NLS-2$
		sh.setLayout(new GridLayout(4,false));
		GridData gd=new GridData();
		gd.horizontalSpan=2;
		Label l=new Label(sh,SWT.NONE);
		l.setText(glanw.al.bundle.getString("info.txt1189")); //$NON-NLS-1$
		l.setLayoutData(gd);	
		gd=new GridData();
		gd.horizontalSpan=2;
		l=new Label(sh,SWT.NONE);
		l.setText(glanw.al.bundle.getString("info.txt1190")); //$NON-NLS-1$
		l.setLayoutData(gd);
		gd=new GridData();
		gd.widthHint=150;
		gd.heightHint=250;
		// Left list: headers not yet shown. The right list holds the shown columns in display
		// order.
		final List availableColumnsList=new List(sh,SWT.MULTI|SWT.V_SCROLL|SWT.BORDER);
		for(String item:this.statsTableHeaders)availableColumnsList.add(item);
		availableColumnsList.setLayoutData(gd);
		
		Composite c=new Composite(sh,SWT.NONE);
		c.setLayout(new GridLayout(1,true));
		c.setLayoutData(new GridData(GridData.CENTER,GridData.CENTER,false,false));
		final Button selectOne=new Button(c,SWT.ARROW|SWT.RIGHT);
		selectOne.setLayoutData(new GridData(SWT.FILL,GridData.CENTER,true,false));
		final Button unselectOne=new Button(c,SWT.ARROW|SWT.LEFT);
		unselectOne.setLayoutData(new GridData(SWT.FILL,GridData.CENTER,true,false));
		gd=new GridData();
		gd.widthHint=150;
		gd.heightHint=250;
		final List selectedColumnsList=new List(sh,SWT.MULTI|SWT.V_SCROLL|SWT.BORDER);
		selectedColumnsList.setLayoutData(gd);
		c=new Composite(sh,SWT.NONE);
		c.setLayout(new GridLayout(1,true));
		c.setLayoutData(new GridData(GridData.CENTER,GridData.CENTER,false,false));	
		// A plain SWT.ARROW button points up by default.
		final Button moveUp=new Button(c,SWT.ARROW);
		moveUp.setLayoutData(new GridData(SWT.FILL,GridData.CENTER,true,false));
		final Button moveDown=new Button(c,SWT.ARROW|SWT.DOWN);
		moveDown.setLayoutData(new GridData(SWT.FILL,GridData.CENTER,true,false));
		
		selectOne.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				String[] selection=availableColumnsList.getSelection();
				
				if(selection!=null && selection.length>0)
				{
					for(String item:selection)
					{
						// Items are moved by text, which relies on header texts being unique.
						availableColumnsList.remove(item);
						selectedColumnsList.add(item);
					}
				}
			}		
		});
		
		unselectOne.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				String[] selection=selectedColumnsList.getSelection();
				
				if(selection!=null && selection.length>0)
				{
					for(String item:selection)
					{
						selectedColumnsList.remove(item);
						availableColumnsList.add(item);
					}
				}
			}		
		});
		
		moveUp.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				String[] selection=selectedColumnsList.getSelection();
				
				// Reordering works on exactly one selected entry. Multiple or no selection is
				// ignored.
				if(selection==null || selection.length!=1)return;
				
				String item=selection[0];
				int index=selectedColumnsList.indexOf(item);
				if(index>=1)
				{
					selectedColumnsList.remove(index);
					selectedColumnsList.add(item,index-1);
                                        selectedColumnsList.deselectAll();
					// Keeping the moved entry selected lets repeated clicks keep moving it.
					selectedColumnsList.select(index-1);
				}
			}		
		});
		
		moveDown.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				String[] selection=selectedColumnsList.getSelection();
				
				if(selection==null || selection.length!=1)return;
				
				String item=selection[0];
				
				int index=selectedColumnsList.indexOf(item);
				if(index<selectedColumnsList.getItemCount()-1)
				{
					selectedColumnsList.remove(index);
					selectedColumnsList.add(item,index+1);							
                                        selectedColumnsList.deselectAll();					
					selectedColumnsList.select(index+1);
                                        
				}
			}		
		});
		
		
		new Label(sh,SWT.SEPARATOR|SWT.HORIZONTAL).setLayoutData(new GridData(SWT.FILL,GridData.CENTER,true,false,4,1));
		
		final Button btApply=new Button(sh,SWT.PUSH);
		btApply.setText(glanw.al.bundle.getString("global.buttonApply"));		 //$NON-NLS-1$
		btApply.setLayoutData(new GridData(SWT.FILL,GridData.CENTER,true,false,2,1));
		
		btApply.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				String[] selectedItems=selectedColumnsList.getItems();
				// Applying with no selected columns closes the dialog and leaves the config and
				// table unchanged.
				if(selectedItems==null || selectedItems.length<=0)
				{
					sh.close();
					return;
				}
				
				// The keys are copied to an array before removing, so the config map is not
				// modified while its key set is being iterated. All old statsColumn keys are
				// dropped so a shorter selection leaves no stale entries.
				Object[] keys=glanw.al.getApplicationConfigData().keySet().toArray();
				for(Object key:keys)
				{
					if(((String) key).startsWith("statsColumn")) //$NON-NLS-1$
					{
						glanw.al.getApplicationConfigData().remove(key);
					}
				}
				
				for(int i=0;i<selectedItems.length;i++)
				{
					// Keys are 1-based and store the header index. Selecting the headers at
					// indices 3 and 5, in that order, gives statsColumn1="3" and statsColumn2="5".
					String key="statsColumn"+(i+1); //$NON-NLS-1$
					glanw.al.getApplicationConfigData().put(key, ""+statsTableHeaders.indexOf(selectedItems[i])); //$NON-NLS-1$
				}
				
				// Rows are cleared before columns are disposed. Every row is rebuilt by
				// fillStatsTable below.
				statisticTable.removeAll();
				TableColumn[] columns=statisticTable.getColumns();
				for(TableColumn column:columns)
				{
					column.dispose();
				}
				
				// Untitled first column reserved for the device image that the row fillers put in
				// column 0.
				TableColumn tc=new TableColumn(statisticsTable,SWT.NONE);
				
				// There can be no more statsColumn keys than headers, so the header count bounds
				// the scan.
				for(int i=0;i<statsTableHeaders.size();i++)
				{
					if(glanw.al.getApplicationConfigData().containsKey("statsColumn"+(i+1))) //$NON-NLS-1$
					{
						try
						{
							tc=new TableColumn(statisticsTable,SWT.NONE);
							// A value that does not parse or is out of range throws here, and that
							// column is silently left out.
							tc.setText(statsTableHeaders.get(Integer.parseInt((String)glanw.al.getApplicationConfigData().get("statsColumn"+(i+1))))); //$NON-NLS-1$
							tc.addListener(SWT.Selection, new StatsSortListenerFactory().getListener());
							tc.pack();
						}
						catch(Exception ex){
						}
					}
				}
				
				// The table is refilled for the node stored under "node" on the single selected
				// tree item. With no selection or several selections, null is passed.
				if(DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelectionCount()==1 && DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection()[0]!=null)
				{
					TreeItem selection=DevicesGuiTree.getDevicesTreeInstance().getGuiTree().getSelection()[0];
					fillStatsTable((TreeNode)selection.getData("node"),true); //$NON-NLS-1$
				}
				else
				{		
					fillStatsTable(null,true);
				}
												
				sh.close();
			}
		});
		
		Button btCancel=new Button(sh,SWT.PUSH);
		btCancel.setText(glanw.al.bundle.getString("global.buttonCancel"));		 //$NON-NLS-1$
		btCancel.setLayoutData(new GridData(SWT.FILL,GridData.CENTER,true,false,2,1));
		btCancel.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				sh.close();
			}
		});
		
		//get existing selected entries and check in all availables
		TableColumn[] currentColumns=statisticTable.getColumns();
		if(currentColumns!=null && currentColumns.length>0)
		{
			for(TableColumn tableColumn:currentColumns)
			{
				String item=tableColumn.getText();
				int index=availableColumnsList.indexOf(item);
				if(index!=-1)
				{
					selectedColumnsList.add(item);
					availableColumnsList.remove(item);
				}
			}
		}
		
		sh.pack();
		sh.open();

		while(!sh.isDisposed())
		{
			if(!sh.getDisplay().readAndDispatch())sh.getDisplay().sleep();
		}	
	}	
}
