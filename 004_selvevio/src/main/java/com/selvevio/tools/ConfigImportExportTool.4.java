package com.selvevio.tools;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.client_server.client.ClientLoginManager;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DeviceConfigurationLoadSave;
import com.selvevio.deviceList.DevicesLogicTree;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.gui.GuiApplicationMain;
import com.selvevio.gui.MsgBox;
import com.selvevio.tools.scheduler.ConfigurationBackupTask;
import com.selvevio.tools.scheduler.ScheduledTask;
import com.selvevio.tools.scheduler.ScheduledTaskEditor;
import java.util.ArrayList;
import java.util.HashMap;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class ConfigImportExportTool
{
	private ApplicationLogic al = null;
	private Shell parentShell = null;
	
	private Shell toolShell = null;
	private Table statusTable = null;
	private ProgressBar progressBar = null;
	private Label statusLabel = null;
	private Composite buttonBar = null;
	private Button showAllFilter = null;
	private Button showErrFilter = null;
	private Button showImpFilter = null;
	
	private HashMap<DevicesLogicTree.TreeNode,TableItem> tableItemList = null;
	private HashMap<DevicesLogicTree.TreeNode,Integer> statusItemList = null;
	private HashMap<DevicesLogicTree.TreeNode,String> messageItemList = null;
	private HashMap<DevicesLogicTree.TreeNode,String> messageDetailedItemList = null;
	private ArrayList<DevicesLogicTree.TreeNode> childDeviceNodesList = null;
	private Button closeButton = null;
	
	private Button exportButton = null;
	
	private Button scheduleExportButton = null;
	/**
	 * One-element array, so the listeners can replace or clear the single backup task this tool
	 * holds.
	 */
	private ConfigurationBackupTask cbt[] = new ConfigurationBackupTask[1];
	
	
	private Button btOverwriteDbConfiguration = null;
	private Text txtConfigurationId = null;
	

	/**
	 * Three equal-width columns with no margins, holding the export, schedule and close buttons.
	 */
	private void createExportModeButtonBar_ClientServer()
	{
		// create buttons
		GridLayout gl = new GridLayout(3, true);
		gl.marginBottom = 0;
		gl.marginTop = 0;
		gl.marginLeft = 0;
		gl.marginRight = 0;
		gl.marginHeight = 0;
		gl.marginWidth = 0;
		buttonBar.setLayout(gl);
		
		exportButton = new Button(buttonBar, SWT.PUSH);
		exportButton.setText(al.bundle.getString("info.txt591")); 
		exportButton.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		exportButton.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// Controls stay disabled while the export runs, so a second run cannot start; the
				// worker treats a re-enabled export button as a signal to stop.
				btOverwriteDbConfiguration.setEnabled(false);
				txtConfigurationId.setEnabled(false);
				exportButton.setEnabled(false);
				scheduleExportButton.setEnabled(false);
				showAllFilter.setEnabled(false);
				showErrFilter.setEnabled(false);
				showImpFilter.setEnabled(false);
				exportConfigurationFiles_ClientServer(toolShell);
			}
		});
		
		scheduleExportButton = new Button(buttonBar, SWT.PUSH);
		scheduleExportButton.setText(al.bundle.getString("deviceConfigTool.scheduleBackup"));
		scheduleExportButton.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		scheduleExportButton.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				boolean editMode = false;
				
				// The first click creates a task for the addresses of all device nodes; later
				// clicks edit that same task.
				if (cbt[0]==null)
				{
					// create backup task
					cbt[0] = new ConfigurationBackupTask();
					cbt[0].setType(ScheduledTask.TASK_CONFIGURATION_BACKUP);
					
					// get ip addresses to backup
					ArrayList<String> ipList = new ArrayList<String>();
					for (DevicesLogicTree.TreeNode devNode : childDeviceNodesList)
					{
						// Null entries, non-device nodes and nodes without a device object are
						// skipped.
						if (devNode!=null && devNode.isDevice() && devNode.getDeviceObject()!=null )
							ipList.add(devNode.getDeviceObject().getDeviceAddress());
					}
					cbt[0].setIpList(ipList);
					
					editMode = false;
				}
        else
        {
					// backup task already exists
        	editMode = true;
        }
	
				// Scheduled backups always overwrite, whatever the overwrite option is set to.
				cbt[0].setOverWriteCfg(true);
				new ScheduledTaskEditor(parentShell, cbt[0], editMode);
				// A new task is sent to the server scheduler only if it has a start time after the
				// editor call. Otherwise it is dropped, so the next click creates a fresh one.
				if (!editMode)
				{
					if (cbt[0].getStartTime()!=null)
					{
						try
						{
							ClientCommands.getClientCommands().getServerScheduler().addNewScheduledTask(cbt[0]);
						}
						catch (Exception e1)
						{
							MsgBox.displayBox(buttonBar.getShell(), SWT.ICON_WARNING, "NMP Client", "NMP Client-Server connection error.\nRestart NMP Client and check NMP Server status.");
						}
					}
					else
					{
						cbt[0] = null;
					}
				}
			}
		});
		
		closeButton = new Button(buttonBar, SWT.PUSH);
		closeButton.setText(al.bundle.getString("global.buttonClose")); 
		closeButton.setLayoutData(new GridData(GridData.FILL, GridData.CENTER, true, false));
		closeButton.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				toolShell.close();
			}
		});
	}
	
	/**
	 * Exports every node in childDeviceNodesList on a background thread and reports each result in
	 * the status table and the summary label.
	 */
	private void exportConfigurationFiles_ClientServer(Shell parentShell)
	{
		statusItemList = new HashMap<DevicesLogicTree.TreeNode, Integer>();
		messageItemList = new HashMap<DevicesLogicTree.TreeNode, String>();
		messageDetailedItemList = new HashMap<DevicesLogicTree.TreeNode, String>();
		// One progress step per node, so the maximum equals the node count.
		if (progressBar!=null && !progressBar.isDisposed())
			progressBar.setMaximum(childDeviceNodesList.size());

		// Widget values are read here on the UI thread, because SWT widgets must not be accessed
		// from the worker thread started below.
		final boolean overWrite = btOverwriteDbConfiguration.getSelection();
		final String cfg_name = txtConfigurationId.getText();
		
		new Thread(
      new Runnable()
      {
      	 public void run()
         {
      		 // Single-element arrays let the anonymous runnables update these counters; the final
      		 // UI runnable reads them to build the status line.
      		 int statusOkCounter[] = new int[1];
      		 int statusErrorCounter[] = new int[1];
      		 int statusImpossibleCounter[] = new int[1];
      		 
      		 for(int i=0; i<childDeviceNodesList.size(); i++)
           {
      			 // stop when the export button is gone or enabled again
	            final boolean[] stopLoop = new boolean[1];
							// The enabled state is checked on the UI thread through asyncExec; a
							// disposed export button stops the loop at once.
							if (exportButton != null && !exportButton.isDisposed())
							{		
								exportButton.getDisplay().asyncExec(
					          new Runnable() 
					          {
					            public void run() 
					            {
					            	if(exportButton.isDisposed() || (!exportButton.isDisposed() && exportButton.isEnabled()))
					            		stopLoop[0] = true;	                
					            }
					          }
					      );
							}
							else
								stopLoop[0] = true;
						
							if (stopLoop[0] || parentShell==null) 
	             	break;

	            // Copy of the loop index, because the progress runnable needs a final value and
	            // may run after the loop has moved on.
	            final int j=i;
	            DeviceObject device = childDeviceNodesList.get(i).getDeviceObject();
	            // 0 = ok, 1 = error, 2 = not possible
	            final int exportStatus[] = {1};
	            final String exportMessage[] = {al.bundle.getString("global.error")};
	            final String exportDetailedMessage[] = {al.bundle.getString("cfgExpImp_detStatus_error")};
	            // Only read-write devices whose status is neither 2 nor 0 are exported.
	            if (device!= null && device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RW) && (device.getDeviceStatus()!=2 && device.getDeviceStatus()!=0))
	            {
	            	// Types 110 and 115 qualify only with data frame "Y", and type 100 only with
	            	// "M"; any other type is reported as not possible.
	            	if ( device.getDeviceType() == 112  
	            			|| device.getDeviceType() == 113
	            			|| device.getDeviceType() == 114
	            			|| (device.getDeviceType() == 110 && device.checkDeviceUdpDataFrame("Y") )
	            			|| (device.getDeviceType() == 115 && device.checkDeviceUdpDataFrame("Y") )
	            			|| (device.getDeviceType() == 100  && device.checkDeviceUdpDataFrame("M"))
	            			|| device.getDeviceType()==DeviceTypeAndStatus.SNMP_CONV_24_NEW
	            			|| device.getDeviceType()==DeviceTypeAndStatus.SNMP_CONV_12_NEW
	            			|| device.getDeviceType()==DeviceTypeAndStatus.LMMP_DEVICE  )
			        {
			        	// If the server call throws, this stays STATUS_BACKUP_ERROR and the device
			        	// is counted as an error.
			        	int exportTest = DeviceConfigurationLoadSave.STATUS_BACKUP_ERROR;
			        	try
	            	{
			        		if (device.getDeviceType() == 100  && device.checkDeviceUdpDataFrame("M"))
			        		{
				        		exportTest = ClientCommands.getClientCommands().getDeviceConfigurationOperations().exportSingleDeviceConfiguration(
		      		    	    	cfg_name, device.getDeviceAddress(), ClientLoginManager.getInstance().getUser(), overWrite);
			        		}
			        		else if (
			        				( device.getDeviceType() == 110 && device.checkDeviceUdpDataFrame("Y") )
			        				|| (device.getDeviceType() == 115 && device.checkDeviceUdpDataFrame("Y") )
			        				|| (device.getDeviceType() == 114  )  
			        				)
			        		{
				        		exportTest = ClientCommands.getClientCommands().getDeviceConfigurationOperations().exportSingleDeviceConfiguration(
		      		    	    	cfg_name, device.getDeviceAddress(), ClientLoginManager.getInstance().getUser(), overWrite);
			        		}
			        		else if (device.getDeviceType() == 112)
			        		{
				        		exportTest = ClientCommands.getClientCommands().getDeviceConfigurationOperations().exportSingleDeviceConfiguration(
		      		    	    	cfg_name, device.getDeviceAddress(), ClientLoginManager.getInstance().getUser(), overWrite);	
			        		}
			        		else if (device.getDeviceType() == 113)
			        		{
				        		exportTest = ClientCommands.getClientCommands().getDeviceConfigurationOperations().exportSingleDeviceConfiguration(
				        			cfg_name, device.getDeviceAddress(), ClientLoginManager.getInstance().getUser(), overWrite);	   
			        		}
			        		else if (device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE)
			        		{
				        		exportTest = ClientCommands.getClientCommands().getDeviceConfigurationOperations().exportSingleDeviceConfiguration(
		      		    	    	cfg_name, device.getDeviceAddress(), ClientLoginManager.getInstance().getUser(), overWrite);
			        		}
			        		else if (device.getDeviceType()==DeviceTypeAndStatus.SNMP_CONV_24_NEW || device.getDeviceType()==DeviceTypeAndStatus.SNMP_CONV_12_NEW)
			        		{
				        		exportTest = ClientCommands.getClientCommands().getDeviceConfigurationOperations().exportSingleDeviceConfiguration(
		      		    	    	cfg_name, device.getDeviceAddress(), ClientLoginManager.getInstance().getUser(), overWrite);
			        		}
	            }
	            catch (Exception e1)
	            {
	        			MsgBox.displayBox(parentShell, SWT.ICON_WARNING, "NMP Client", "NMP Client-Server connection error.\nRestart NMP Client and check NMP Server status.");
	            }
        		
	            // Overwritten and not-overwritten results both count as ok and are shown green,
	            // like a plain success.
	            if (exportTest==DeviceConfigurationLoadSave.STATUS_BACKUP_OK)									// export succeeded
	            {
	            	exportStatus[0] = 0;
	            	exportMessage[0] = "ok";
		        	exportDetailedMessage[0] = al.bundle.getString("cfgExpImp_detStatus_ok");
		        	statusOkCounter[0] ++;
	            }
	            else if (exportTest==DeviceConfigurationLoadSave.STATUS_BACKUP_OVERWTITTEN)								// existing configuration overwritten
	            {
	            	exportStatus[0] = 0;
	            	exportMessage[0] = al.bundle.getString("cfgExpImp_overwritten");
		        	exportDetailedMessage[0] = al.bundle.getString("cfgExpImp_detStatus_overwritten");
		        	statusOkCounter[0] ++;
	            }
	            else if (exportTest==DeviceConfigurationLoadSave.STATUS_BACKUP_NOT_OVERWTITTEN)			// existing configuration kept
	            {
	            	exportStatus[0] = 0;
	            	exportMessage[0] = al.bundle.getString("cfgExpImp_not_overwritten");
		        	exportDetailedMessage[0] = al.bundle.getString("cfgExpImp_detStatus_not_overwritten");
		        	statusOkCounter[0] ++;
	            }
	            else if (exportTest==DeviceConfigurationLoadSave.STATUS_BACKUP_NOT_POSSIBLE)			// export not possible
	            {
	            	exportStatus[0] = 2;
	            	exportMessage[0] = al.bundle.getString("info.txt1110");
		        	exportDetailedMessage[0] = al.bundle.getString("cfgExpImp_detStatus_not_possible");
		        	statusImpossibleCounter[0] ++;
	            }
	            else																									// error
	            {
	        			statusErrorCounter[0] ++;
	            }
			    }
	            	else
	            	{
	            		// device type does not support configuration export
	            		exportStatus[0] = 2;
	            		exportMessage[0] = al.bundle.getString("info.txt1110");
	            		exportDetailedMessage[0] = al.bundle.getString("cfgExpImp_detStatus_not_possible");
	            		statusImpossibleCounter[0] ++;
	            	}
	            }
	            else
	            {
		            // Read-only devices are reported as not possible. A null device or a
		            // read-write device with status 2 or 0 falls through as an error with the
		            // default messages.
		            if (device!=null && device.getMgntMode().equals(DeviceObject.DEVICE_MGNT_MODE.RO) )
		            {
		            	exportStatus[0] = 2;
		            	exportMessage[0] = al.bundle.getString("info.txt1110");
			        	exportDetailedMessage[0] = "READ-ONLY device";
			        	statusImpossibleCounter[0] ++;
		            }
		            else
		        			statusErrorCounter[0] ++;
	            }
	            
		        // Results are stored per node in maps that are recreated at the start of every
		        // run.
		        statusItemList.put(childDeviceNodesList.get(i), exportStatus[0]);
		        messageItemList.put(childDeviceNodesList.get(i), exportMessage[0]);
		        messageDetailedItemList.put(childDeviceNodesList.get(i), exportDetailedMessage[0]);
		        if (progressBar!=null && !progressBar.isDisposed())
		        {
		        // The progress bar and table are updated on the UI thread. j+1 makes the bar reach
		        // its maximum after the last node, e.g. 5 nodes give selections 1 to 5.
		        progressBar.getDisplay().asyncExec(
	          new Runnable() 
	          {
	            public void run() 
	            {
	            	if (!progressBar.isDisposed())
	            		progressBar.setSelection(j+1);
	            	// Skips the update if the table now has fewer rows than the index being
	            	// reported.
	            	if (!statusTable.isDisposed() && statusTable.getItemCount()>j)
	            	{
		            	TableItem ti = tableItemList.get(childDeviceNodesList.get(j));
		            	if (ti!=null && !ti.isDisposed())
		            	{
	                	ti.setText(2, exportMessage[0]);
	                	ti.setText(3, exportDetailedMessage[0]);
			            	// Column 2 is green for status 0, red for 1 and orange for 2.
			            	if (exportStatus[0]==0)
			            		ti.setBackground(2, GuiApplicationMain.cPastelLightGreen);
			            	else if (exportStatus[0]==1)
			            		ti.setBackground(2, GuiApplicationMain.cPastelLightRed);
			            	else if (exportStatus[0]==2)
			            		ti.setBackground(2, GuiApplicationMain.cPastelLightOrange);
			            	if (!statusTable.isDisposed())
			            		statusTable.showItem(ti);
		            	}
	            	}
	            }
	          });
		        }
          }
       // Runs whether the loop finished or stopped early, and re-enables every control disabled
       // before the export started.
       if (!parentShell.isDisposed())
       {
        parentShell.getDisplay().asyncExec(
  	      new Runnable() 
  	      {
  	        public void run() 
  	        {
  	        	if (!btOverwriteDbConfiguration.isDisposed())
  	        		btOverwriteDbConfiguration.setEnabled(true);
  	        	if(!txtConfigurationId.isDisposed())
  	        		txtConfigurationId.setEnabled(true);            
      	    	if (!statusLabel.isDisposed())
      	    		statusLabel.setText(al.bundle.getString("global.status")+": "+al.bundle.getString("global.error")+" -> "+statusErrorCounter[0]+", "+al.bundle.getString("info.txt1110")+" -> "+statusImpossibleCounter[0]+", ok -> "+statusOkCounter[0]);
      	    	if (!exportButton.isDisposed())
      	    		exportButton.setEnabled(true);
            if (!scheduleExportButton.isDisposed())
              scheduleExportButton.setEnabled(true);
            if (!showAllFilter.isDisposed())
        	  	showAllFilter.setEnabled(true);
            if (!showErrFilter.isDisposed())
        	  	showErrFilter.setEnabled(true);
            if (!showImpFilter.isDisposed())
        	  	showImpFilter.setEnabled(true);
  	        }
  	      }
  	    );
       }
      }    
     }  
   ).start();
	}
	
	private Button selectAllCategoriesBt = null;
	private Button categoryPortSettingsBt = null;
	
}
