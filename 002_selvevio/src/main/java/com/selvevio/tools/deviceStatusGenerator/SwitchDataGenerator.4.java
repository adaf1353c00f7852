package com.selvevio.tools.deviceStatusGenerator;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.eventManager.EventManager;
import com.selvevio.gui.MsgBox;
import com.selvevio.tools.scheduler.ScheduledTask;
import com.selvevio.tools.scheduler.ScheduledTaskEditor;
import com.selvevio.tools.scheduler.Scheduler;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimerTask;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class SwitchDataGenerator extends ScheduledTask {

	private transient Shell toolShell = null;

	private String fileName;
	private String filePath;
	private ArrayList<String> ipList;
	private boolean overWriteLastFile;

	private SwitchDataGenerator this_task;

	private void scheduleTask(){
		if(ApplicationLogic.getApplicationLogicInstance().nmpClientMode){
			try {
				// With no switch data task on the server yet, the editor opens in new mode and the
				// result is added; otherwise the editor opens in edit mode and the server copy is
				// replaced.
				if(ClientCommands.getClientCommands().getServerScheduler().getSwitchDataGeneratorTask() == null){
					new ScheduledTaskEditor(toolShell,this_task, false);
					ClientCommands.getClientCommands().getServerScheduler().addNewScheduledTask(this_task);
				} else {
					new ScheduledTaskEditor(toolShell,this_task, true);
					ClientCommands.getClientCommands().getServerScheduler().editTask(this_task);
				}
			} catch (Exception e){					
				MsgBox.displayBox(toolShell,SWT.ICON_WARNING, "NMP Client", "NMP Client-Server connection error.\nRestart NMP Client and check NMP Server status.");					
			}
		} else {	
			if(Scheduler.getScheduler().getSwitchDataGeneratorTask() == null){
				new ScheduledTaskEditor(toolShell,this_task, false);
				// A new local task is added only when the editor left a start time; without one,
				// nothing is scheduled.
				if(this_task.getStartTime() != null){
					Scheduler.getScheduler().addTask(this_task);
				}
			} else {
				new ScheduledTaskEditor(toolShell,this_task, true);		
				Scheduler.getScheduler().editTimerTask(this_task);
			}			
		}				
	}
	
	private void initTaskConfiguration(){
		// this_task must be set before scheduleTask() runs, since that method passes this_task to
		// the editor and the scheduler.
		this_task = this;		
		
		try {
			// In client mode the default output folder is the server's "dataDir" property; locally
			// it is the application data path.
			filePath = ApplicationLogic.getApplicationLogicInstance().nmpClientMode ? ClientCommands.getClientCommands().getRemoteConfiguration().getServerProperty("dataDir") : ApplicationLogic.getApplicationLogicInstance().getAppDataPath();
		} catch (Exception e) {
			// If the lookup throws, the current directory is used so filePath is never left unset.
			filePath = ".";
		}
		this.setType(TASK_GENERATE_STATUS);
	}

	/**
	 * @return the fileName
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * @param fileName the fileName to set
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * @return the filePath
	 */
	public String getFilePath() {
		return filePath;
	}

	/**
	 * @param filePath the filePath to set
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * @return the ipList
	 */
	public ArrayList<String> getIpList() {
		return ipList;
	}

	/**
	 * @param ipList the ipList to set
	 */
	public void setIpList(ArrayList<String> ipList) {
		this.ipList = ipList;
	}

	/**
	 * @return the overWriteLastFile
	 */
	public boolean isOverWriteLastFile() {
		return overWriteLastFile;
	}

	/**
	 * @param overWriteLastFile the overWriteLastFile to set
	 */
	public void setOverWriteLastFile(boolean overWriteLastFile) {
		this.overWriteLastFile = overWriteLastFile;
	}

	@Override
	public String getPeriodText() {
		// period is kept in milliseconds; shown in whole days
		return (getPeriod() / 86400000L) + " day(s)";
	}

	public Group createConfigurationPanel(final Composite parentControl, boolean actionBar){
		final ApplicationLogic al = ApplicationLogic.getApplicationLogicInstance();
		Group g = new Group(parentControl, SWT.NONE);
		g.setText(al.bundle.getString("dataExportTool.SwitchDataExport"));
		
		// Three columns: a label, then a field spanning two, or a read-only field with a select
		// button.
		g.setLayout(new GridLayout(3, false));
		
		Label l = new Label(g, SWT.NONE);
		l.setText(al.bundle.getString("dataExportTool.generatedFileName") + " (.csv)");
		l.setLayoutData(new GridData());				
		final Text fileNameText = new Text(g, SWT.BORDER);
		GridData gd = new GridData(GridData.BEGINNING,GridData.CENTER,false,false,2,1);
		gd.widthHint = 150;
		fileNameText.setLayoutData(gd);
		// fileName must be set before this panel is built; each edit writes straight back to the
		// field.
		fileNameText.setText(fileName);		
		fileNameText.addModifyListener(new ModifyListener() {			
			@Override
			public void modifyText(ModifyEvent e) {
				fileName = fileNameText.getText();				
			}
		});
		l = new Label(g, SWT.NONE);
		l.setText(al.bundle.getString("dataExportTool.generatedFileLocation"));
		l.setLayoutData(new GridData());
		// In client mode the folder is typed as text, since the files are written on the server;
		// locally it is read-only and set through a directory dialog.
		if(ApplicationLogic.getApplicationLogicInstance().nmpClientMode){
			final Text filePathText = new Text(g, SWT.BORDER);	
			gd = new GridData(GridData.BEGINNING,GridData.CENTER,false,false,2,1);
			gd.widthHint = 150;
			filePathText.setLayoutData(gd);
			filePathText.setText(filePath);
			filePathText.addModifyListener(new ModifyListener() {			
				@Override
				public void modifyText(ModifyEvent e) {
					filePath = filePathText.getText();				
				}
			});
		} else {
			final Text filePathText = new Text(g, SWT.BORDER | SWT.READ_ONLY);	
			gd = new GridData(GridData.BEGINNING,GridData.CENTER,false,false);
			gd.widthHint = 150;
			filePathText.setLayoutData(gd);
			filePathText.setText(filePath);				
			Button selectPathButton = new Button(g, SWT.PUSH);
			selectPathButton.setText(al.bundle.getString("button.select"));
			selectPathButton.setLayoutData(new GridData(GridData.END,GridData.CENTER,false,false));
			selectPathButton.addSelectionListener(new SelectionAdapter() {	
				public void widgetSelected(SelectionEvent e) {									
					DirectoryDialog dd = new DirectoryDialog(parentControl.getShell());
					dd.setText("NMP");
					dd.setMessage(al.bundle.getString("file.selectSaveLocation"));
					dd.setFilterPath(filePath);
					String selected = dd.open();
					// A cancelled dialog returns null and leaves the current path unchanged.
					if (selected != null) {
						filePath = selected;
						filePathText.setText(filePath);
					}
				}
			});
		}
		
		l = new Label(g, SWT.NONE);
		l.setText(al.bundle.getString("dataExportTool.overwriteLastFile"));
		l.setLayoutData(new GridData());			
		final Button btOverwrite = new Button(g, SWT.CHECK);		
		btOverwrite.setSelection(overWriteLastFile);
		btOverwrite.setLayoutData(new GridData(GridData.BEGINNING,GridData.CENTER,false, false, 2,1));
		btOverwrite.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				overWriteLastFile = btOverwrite.getSelection();
			}
		});				
				
		g.pack();

		return g;
	}

	@Override
	public TimerTask initTimerTask() {
		// Only one TimerTask is created per instance; a second call returns null rather than a new
		// task, so callers must handle null.
		if(timerTask == null){
			setStatus(TASK_STATUS_WAITING);
			timerTask = new TimerTask() {				
				@Override
				public void run() {		
					if (ApplicationLogic.getApplicationLogicInstance().nmpServerMode) {
						EventManager.getEventManager().systemEvent(0,ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt705") + " - " + getName() + " (Switch Data Generator)");
						setStatus(TASK_STATUS_RUNNING);
						export_data(filePath,fileName,overWriteLastFile,null);
						if(isPeriodical()){
							// advance the next start by the period in whole days
							Calendar startTime = getStartTime();
							// The period is cut to whole days: 36 hours (129600000 ms) adds 1 day,
							// and a period under 24 hours adds 0, so the start time does not move.
							// The int cast limits the shift to what fits in an int of days.
							startTime.add(Calendar.DAY_OF_MONTH, (int)(getPeriod() / (1000 * 60 * 60 * 24)));
							setStartTime(startTime);
						}
						// Status is set after the start time moves, so a periodic task goes back
						// to waiting with its next start already set, and a one-shot task ends as
						// finished.
						setStatus(isPeriodical() ? TASK_STATUS_WAITING : TASK_STATUS_FINISHED);
					} else {						
						EventManager.getEventManager().systemEvent(0,ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt705") + " - " + getName() + " (Switch Data Generator)");
						setStatus(TASK_STATUS_RUNNING);
						export_data(filePath,fileName,overWriteLastFile,null);
						if(isPeriodical()){
							Calendar startTime = getStartTime();
							startTime.add(Calendar.DAY_OF_MONTH, (int)(getPeriod() / (1000 * 60 * 60 * 24)));
							setStartTime(startTime);
						}
						setStatus(isPeriodical() ? TASK_STATUS_WAITING : TASK_STATUS_FINISHED);						
					}						
				}
			};	
			return timerTask;
		} else {
			return null;
		}
	}

	@Override
	public void startTask() {
		EventManager.getEventManager().systemEvent(0,ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt705") + " - " + getName() + " (" + ApplicationLogic.getApplicationLogicInstance().bundle.getString("info.txt591") + ")");	
        setStatus(TASK_STATUS_RUNNING);	
        // A periodic task keeps its scheduled start on a manual run; a one-shot task records the
        // moment it was run.
        if(!isPeriodical()){        	
        	setStartTime(Calendar.getInstance());
        }        
		export_data(filePath,fileName,overWriteLastFile,null);
		setStatus(isPeriodical() ? TASK_STATUS_WAITING : TASK_STATUS_FINISHED);
	}	
}
