package com.selvevio.device.xmlG6Switches.gui;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.beans.DeviceFirmwareUpdateProcedure;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceList.DevicesList;
import com.selvevio.gui.GuiActions;
import com.selvevio.licenseManager.v2.Nmpv2LicenseManager;
import com.selvevio.tools.scheduler.FirmwareUpdate;
import com.selvevio.tools.scheduler.ScheduledTask;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

//region Class definition
public class G6SwitchUpdateFirmwareProcedure
{
    //region Instance Vars
    private G6SwitchUpdateFirmwareProcedure this_obj;

    /**
     * Instance vars
     */
    private boolean inProgress = false;
    private boolean multiThread = false;
    private boolean externalFtp = false;

	private HashMap<String, Thread> multiUpdateThreads;
    private ArrayList<String> ipListInProgress;
    private ArrayList<String> ipListFinishedError;

    private Logger logger;
    private boolean debug = true;
    private int maxConcurentProceduresExternalFtp = 20;

    private ApplicationLogic al;

    private Shell shell;
    private Button btStartUpdate;
    private Button btFileSelect;
    private Button btReboot;
    private Button btClose;
    private int maxPollThread;

    private FirmwareUpdate scheduledTask;

    private DeviceFirmwareUpdateProcedure deviceFirmwareUpdateProcedureBean = null;
    //endregion

    private void finishUpdateProcedure()
    {
        if (debug && logger != null) logger.info("DEBUG: Finish update procedure");
        inProgress = false;

        // Only in client mode; an exception from the bean is ignored so the local cleanup below
        // still runs.
        if (al.nmpClientMode && deviceFirmwareUpdateProcedureBean != null)
        {
            try
            {
                deviceFirmwareUpdateProcedureBean.finishUpdateProcedure();
            }
            catch (Exception e){}
        }

        if (multiThread && multiUpdateThreads != null && multiUpdateThreads.size() > 0)
        {
            //stop the running update threads and re-check the availability of their devices
            for (Object object : multiUpdateThreads.keySet().toArray())
            {
                Thread thread = multiUpdateThreads.get(((Object) object));
                if (thread != null)
                    thread.stop();

                final DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject(((String) object));
                if (deviceObject != null)
                {
                    Thread t = new Thread(new Runnable()
                    {
                        public void run()
                        {
                            checkDeviceAvailiability(deviceObject, false, false);
                        }
                    });
                    t.setName("finish update procedure thread");
                    t.start();
                }
            }

            multiUpdateThreads.clear();
        }
        else
        {
            // Without update threads, devices still in progress and those that ended with an error
            // are rechecked instead.
            for (int i1 = 0; i1 < ipListInProgress.size(); i1++)
            {
                final DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject(ipListInProgress.get(i1));
                if (deviceObject != null)
                {
                    Thread t = new Thread(new Runnable()
                    {
                        public void run()
                        {
                            checkDeviceAvailiability(deviceObject, false, false);
                        }
                    });
                    t.setName("finish update procedure thread");
                    t.start();
                }
            }


            for (int i = 0; i < ipListFinishedError.size(); i++)
            {
                final DeviceObject deviceObject = DevicesList.getDevicesListInstance().getDeviceObject(ipListFinishedError.get(i));
                if (deviceObject != null)
                {
                    Thread t = new Thread(new Runnable()
                    {
                        public void run()
                        {
                            checkDeviceAvailiability(deviceObject, false, false);
                        }
                    });
                    t.setName("finish update procedure thread");
                    t.start();
                }
            }
        }

		if (externalFtp)
		{
			if (executor != null)
			{
				executor.purge();
				// By default a ScheduledThreadPoolExecutor still runs delayed tasks already queued
				// after shutdown(); purge() only drops cancelled ones.
				executor.shutdown();
			}
		}

        if (shell != null)
        {
            // Widgets may only be touched on the SWT UI thread; syncExec blocks until the buttons
            // are updated, and each one is checked for disposal since the dialog may already be
            // closed.
            shell.getDisplay().syncExec(new Runnable()
            {
                public void run()
                {
                    if (this_obj.btStartUpdate != null && !this_obj.btStartUpdate.isDisposed())
                    {
                        this_obj.btStartUpdate.setText(al.bundle.getString("info.txt878"));
                        this_obj.btStartUpdate.setEnabled(false);
                    }

                    if (this_obj.btFileSelect != null && !this_obj.btFileSelect.isDisposed())
                    {
                        this_obj.btFileSelect.setEnabled(false);
                    }
                    if (this_obj.btLogFile != null && !this_obj.btLogFile.isDisposed())
                    {
                       this_obj.btLogFile.setEnabled(false);
                    }
                    if (this_obj.btReboot != null && !this_obj.btReboot.isDisposed())
                    {
                       this_obj.btReboot.setEnabled(false);
                    }
                    if (this_obj.btScheduleUpdate != null && !this_obj.btScheduleUpdate.isDisposed())
                    {
                    	// The schedule button is only disabled outside the standard license
                    	// variant.
                    	if (!Nmpv2LicenseManager.getLicenseManager().isStandardVariant())
                    		this_obj.btScheduleUpdate.setEnabled(false);
                    }
                    if (this_obj.btClose != null && !this_obj.btClose.isDisposed())
                    {
                       // Close stays enabled as the only remaining action.
                       this_obj.btClose.setEnabled(true);
                    }
                }
            });
        }

        if (logger != null)
        {
            // Handlers are closed and removed so the device status log is released; the logger is
            // then nulled, and the null checks skip later log calls.
            Handler handlers[] = logger.getHandlers();
            if (handlers != null)
            {
                for (int i1 = 0; i1 < handlers.length; i1++)
                {
                    handlers[i1].close();
                    logger.removeHandler(handlers[i1]);
                }
            }

            logger.setLevel(Level.OFF);
            logger = null;
        }

        // Restores the non-user thread cap saved when the external FTP procedure started; 0 means
        // no value was saved.
        if (maxPollThread != 0)
            GuiActions.getGuiActionsInstance().setMaxThreadsNonUser(maxPollThread);


        if (scheduledTask != null)
        {
        	// The status notification is sent only in server mode and before the task is marked
        	// finished.
        	if (al.nmpServerMode)
        		scheduledTask.sendTaskStatusNotification(getNotification());
            scheduledTask.setStatus(ScheduledTask.TASK_STATUS_FINISHED);
        }

        // Kept last because, when this runs on the update procedure thread itself, stop() throws
        // ThreadDeath right here and nothing after it would run.
        if (updateProcedureThread != null) updateProcedureThread.stop();
    }

	private Thread updateProcedureThread;

	private ScheduledThreadPoolExecutor executor = null;
	private void startExternalFtpUpdateProcedure(String ftpServerIp, String ftpPort, String ftpUser, String ftpPass, String ftpMaxClients, String filePath, String firmwareName, boolean deleteFwFile)
	{
        if (debug && logger != null) logger.info("DEBUG: Start External FTP Server Update Procedure ("+ftpServerIp + ", " + ftpPort + ", " + ftpMaxClients + ", " + filePath + ", " + firmwareName + ", " + deleteFwFile+")");
		maxPollThread = GuiActions.getGuiActionsInstance().getMaxThreadsNonUser();
        // Limits non-user threads to one while updating; finishUpdateProcedure puts the saved
        // value back.
        GuiActions.getGuiActionsInstance().setMaxThreadsNonUser(1);

		inProgress = true;
		/**
		 * Write the header line of the device status log
		 */
        if (logger != null)
        {
        	logger.info("Device IP address;Start time;End time;Old revision;New revision;Update status");
		}

		try
		{
			// A null, empty or non-numeric client count falls back to 10.
			max_ftp_downloads = Integer.parseInt(ftpMaxClients);
		}
		catch (Exception e)
		{
			max_ftp_downloads = 10;
		}

		executor = new ScheduledThreadPoolExecutor(maxConcurentProceduresExternalFtp);


		// Tasks are scheduled from a snapshot, so later changes to ipList don't affect this loop.
		String[] ipListCopy = new String[this_obj.ipList.size()];

		this_obj.ipList.toArray(ipListCopy );


		for (int i = 0; i < ipListCopy.length; i++)
		{
			UpdateTask task = new UpdateTask(ipListCopy[i], "ftp://"+ftpUser+":"+ftpPass+"@"+ftpServerIp+":"+ftpPort+filePath+firmwareName, firmwareName);
	        if (debug && logger != null) logger.info("DEBUG: Create Update Task for " + ipListCopy[i]);
			// Every device gets the same 100 ms delay, so at most
			// maxConcurentProceduresExternalFtp (20) tasks run at once and the rest queue.
			executor.schedule(task, 100, TimeUnit.MILLISECONDS);
		}
	}


    private int bar_max = 5;
    private int STATE_INIT = 0;
    private int STATE_REBOOT = 1;
    private int STATE_INIT_PULL_FIRMWARE = 2;
    private int STATE_PULL_FIRMWARE = 3;
    private int STATE_FIRMWARE_INSTALL = 4;
    private int STATE_CHECK_UPDATE_STATUS = 5;

	private int max_ftp_downloads = 10;
	private int current_ftp_downloads = 0;


	private Text firmwarFilePath;
	private Text firmwarFileName;
	private Text ftpServerAddress;
	private Text ftpServerPort;
	private Text ftpUserName;
	private Text ftpUserPassword;
	private Text ftpMaxClient;
	private Button btLogFile;
	private Button btScheduleUpdate;
  //endregion
}
