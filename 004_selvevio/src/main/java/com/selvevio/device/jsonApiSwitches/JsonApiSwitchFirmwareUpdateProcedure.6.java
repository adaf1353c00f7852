package com.selvevio.device.jsonApiSwitches;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.beans.DeviceFirmwareUpdateMethods;
import com.selvevio.client_server.beans.DeviceFirmwareUpdateProcedure;
import com.selvevio.client_server.client.ClientCommands;
import com.selvevio.gui.MsgBox;
import com.selvevio.tools.scheduler.FirmwareUpdate;
import com.selvevio.tools.scheduler.ScheduledTask;
import com.selvevio.tools.scheduler.ScheduledTaskEditor;
import com.selvevio.tools.scheduler.Scheduler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Drives a firmware update of JSON API switches, with or without a GUI, or schedules it for later.
 * Per-host state lives in updateInfo, keyed by IP; each host is tracked in ipList and three other
 * lists: in progress, finished OK, finished with error.
 */
public class JsonApiSwitchFirmwareUpdateProcedure {

  private JsonApiSwitchFirmwareUpdateProcedure this_obj;
  private boolean inProgress = false;
  private boolean wasScheduled = false;
  private boolean multiThread = false;
  private boolean externalFtp = false;
  private File firmware;
  private String originalFileName;
  private String ftpFilePath;
  private String ftpAddress;
  private String ftpPort;
  private String ftpUser;
  private String ftpPassword;
  private String ftpClients;
  private boolean ftps;
  private ArrayList<String> ipList;
  private ArrayList<String> ipListInProgress;
  private ArrayList<String> ipListFinishedOk;
  private ArrayList<String> ipListFinishedError;
  private HashMap<String, SwitchUpdateInfo> updateInfo;
  private String logFilePath;
  private ApplicationLogic al;
  private Shell shell;
  private ProgressBar totalBar;
  private Button btStartUpdate;
  private Button btFileSelect;
  private Button btLogFile;
  private Button btScheduleUpdate;
  private Button btClose;
  private Label lUpdateStatus;
  private Label lName;
  private Label lStatus;
  private Label lLogPath;
  private Text firmwarFilePath;
  private Text firmwarFileName;
  private Text ftpServerAddress;
  private Text ftpServerPort;
  private Text ftpUserName;
  private Text ftpUserPassword;
  private Text ftpMaxClient;

  private void autoStart() {
    if( firmware != null ) {
      lStatus.setText(firmware.getParent());
      lName.setText(firmware.getName());
      // GUI mode counts bytes, so each device bar's maximum is the file size. The total bar counts
      // devices, one step per finished or failed host.
      this_obj.fileSize = (int) this_obj.firmware.length();
      this_obj.maxSize = this_obj.ipList.size();
      this_obj.totalBar.setMaximum(this_obj.maxSize);
      for( int i = 0; i < this_obj.ipList.size(); i++ ) {
        SwitchUpdateInfo deviceInfo = this_obj.updateInfo.get(this_obj.ipList.get(i));
        if( deviceInfo != null
            && deviceInfo.getProgressBar() != null && !deviceInfo.getProgressBar().isDisposed() ) {
          deviceInfo.getProgressBar().setMaximum(this_obj.fileSize);
        }
      }
    }
    if( logFilePath != null ) {
      btLogFile.setSelection(true);
      lLogPath.setText(logFilePath);
    }
    // setSelection alone fires no SWT event. The listeners are notified explicitly so the start
    // handler actually runs.
    btStartUpdate.setSelection(true);
    btStartUpdate.notifyListeners(SWT.Selection, null);
  }

  private void autoStart_NoGui() {
    if( (firmware != null) && !externalFtp ) {
      // Size in 512-byte blocks, rounded up by one: 1000 bytes gives 1 + 1 = 2 blocks, and 1024
      // bytes gives 2 + 1 = 3. maxSize is that block count times the host count.
      this_obj.fileSize = (int) (this_obj.firmware.length() / 512L) + 1;
      this_obj.maxSize = this_obj.ipList.size() * this_obj.fileSize;
      if( !inProgress ) {
        // The retry step below only runs when ipList still holds at least one host. If every host
        // sits in the error or in-progress lists, nothing is restarted.
        if( this_obj.ipList.size() > 0 ) {
          // move hosts that did not finish successfully (with error or
          // still in progress) back into the ip list
          for( Object key : updateInfo.keySet().toArray() ) {
            // Status != 0 covers -1 (initial), 1 and 2. Such hosts go back into ipList only if
            // they are in the error or in-progress list. Hosts already in ipList are not added
            // twice.
            if( updateInfo.get(key).getSwitchUpdateStatus() != 0 ) {
              if( this_obj.ipListFinishedError.contains(key) ) {
                this_obj.ipListFinishedError.remove(key);
                this_obj.ipList.add((String) key);
              }
              else if( this_obj.ipListInProgress.contains(key) ) {
                this_obj.ipListInProgress.remove(key);
                this_obj.ipList.add((String) key);
              }
            }
          }
          inProgress = true;
          startUpdateProcedure(this_obj.multiThread);
        }
      }
      else
        finishUpdateProcedure();
    }
    else if( externalFtp ) {
      startExternalFtpUpdateProcedure(ftps, ftpAddress, ftpPort, ftpUser, ftpPassword, ftpClients, ftpFilePath, originalFileName);
    }
  }

  /**
   * Blocks the caller until the shell is disposed, dispatching UI events in the meantime.
   */
  private void eventLoop() {
    while( !shell.isDisposed() ) {
      if( !shell.getDisplay().readAndDispatch() ) {
        shell.getDisplay().sleep();
      }
    }
  }

  private void displayTimeScheduleFirmUpdateWindow(final Shell parentShell) {
    FirmwareUpdate fut = new FirmwareUpdate();
    fut.setMultiThread(multiThread);
    fut.setIpList(ipList);
    // In NMP client mode no local file is handed over. The server-side name serverFileName is
    // passed when the task is added.
    fut.setFirmwareFilePath(al.nmpClientMode ? null : firmware);
    fut.setLogFilePath(logFilePath);
    fut.setType(ScheduledTask.TASK_FIRMWARE_UPDATE);
    fut.setDeviceType(FirmwareUpdate.DEVICE_JSON_API_SWITCH);
    fut.setOriginalFileName(externalFtp ? firmwarFileName.getText() : originalFileName);
    fut.setExternalFtp(externalFtp);
    fut.setFtpFirmwareFilePath(externalFtp ? firmwarFilePath.getText() : "");
    fut.setFtpAddress(externalFtp ? ftpServerAddress.getText() : "");
    fut.setFtpPort(externalFtp ? ftpServerPort.getText() : "");
    fut.setFtpUser(externalFtp ? ftpUserName.getText() : "");
    fut.setFtpPassword(externalFtp ? ftpUserPassword.getText() : "");
    // Without external FTP the client count falls back to "10".
    fut.setFtpClientsNo(externalFtp ? ftpMaxClient.getText() : "10"); // default
    // value
    fut.setFtpsEnabled(ftps);

    new ScheduledTaskEditor(parentShell, fut, false);
    // A null start time means the editor produced no schedule. Controls are re-enabled and no task
    // is added.
    if( fut.getStartTime() != null ) {
      Date startUpdate = fut.getStartTime().getTime();
      // Deprecated Date getters: getYear() counts from 1900 and getMonth() starts at 0, so March
      // (2) prints as "03". Result looks like "yyyy.MM.dd - HH:mm". The two leading ints are added
      // before the first "." turns the expression into a String; moving the "." earlier would glue
      // the digits together.
      String updateDate = startUpdate.getYear() + 1900 + "." + (startUpdate.getMonth() + 1 <= 9 ? "0" + (startUpdate.getMonth() + 1) : (startUpdate.getMonth() + 1) + "") + "." + (startUpdate.getDate() <= 9 ? "0" + startUpdate.getDate() : startUpdate.getDate() + "") + " - " + (startUpdate.getHours() <= 9 ? "0" + startUpdate.getHours() : startUpdate.getHours() + "") + ":" + (startUpdate.getMinutes() <= 9 ? "0" + startUpdate.getMinutes() : startUpdate.getMinutes() + "");
      for( Object key : updateInfo.keySet().toArray() ) {
        updateInfo.get((String) key).setSwitchUpdateAdditionalMessage("Scheduled for " + updateDate);
      }
      // Editing controls are locked while a task is scheduled. btClose always stays enabled.
      btScheduleUpdate.setEnabled(false);
      btStartUpdate.setEnabled(false);
      if( btFileSelect != null )
        btFileSelect.setEnabled(false);
      btLogFile.setEnabled(false);
      btClose.setEnabled(true);
      if( externalFtp ) {
        if( firmwarFilePath != null )
          firmwarFilePath.setEnabled(false);
        if( firmwarFileName != null )
          firmwarFileName.setEnabled(false);
        if( ftpServerAddress != null )
          ftpServerAddress.setEnabled(false);
        if( ftpServerPort != null )
          ftpServerPort.setEnabled(false);
        if( ftpUserName != null )
          ftpUserName.setEnabled(false);
        if( ftpUserPassword != null )
          ftpUserPassword.setEnabled(false);
      }
      if( al.nmpClientMode ) { // NMP client mode.
        try {
          ClientCommands.getClientCommands().getServerScheduler().addNewScheduledFirmwareUpdateTask(fut, serverFileName);
          wasScheduled = true;
        }
        catch( Exception e ) {
          MsgBox.displayBox(btScheduleUpdate.getShell(), SWT.ICON_WARNING, "NMP Client", "NMP Client-Server connection error.\n" + "Restart NMP Client and check NMP Server status.");
          fut = null;

          btScheduleUpdate.setEnabled(true);
          btStartUpdate.setEnabled(true);
          if( btFileSelect != null )
            btFileSelect.setEnabled(true);
          btLogFile.setEnabled(true);
          btClose.setEnabled(true);
          if( externalFtp ) {
            if( firmwarFilePath != null )
              firmwarFilePath.setEnabled(true);
            if( firmwarFileName != null )
              firmwarFileName.setEnabled(true);
            if( ftpServerAddress != null )
              ftpServerAddress.setEnabled(true);
            if( ftpServerPort != null )
              ftpServerPort.setEnabled(true);
            if( ftpUserName != null )
              ftpUserName.setEnabled(true);
            if( ftpUserPassword != null )
              ftpUserPassword.setEnabled(true);
          }
        }
      }
      else { // local scheduler
        Scheduler.getScheduler().addTask(fut);
        wasScheduled = true;
      }
    }
    else {
      fut = null;
      btScheduleUpdate.setEnabled(true);
      btStartUpdate.setEnabled(true);
      if( btFileSelect != null )
        btFileSelect.setEnabled(true);
      btLogFile.setEnabled(true);
      btClose.setEnabled(true);
      if( externalFtp ) {
        if( firmwarFilePath != null )
          firmwarFilePath.setEnabled(true);
        if( firmwarFileName != null )
          firmwarFileName.setEnabled(true);
        if( ftpServerAddress != null )
          ftpServerAddress.setEnabled(true);
        if( ftpServerPort != null )
          ftpServerPort.setEnabled(true);
        if( ftpUserName != null )
          ftpUserName.setEnabled(true);
        if( ftpUserPassword != null )
          ftpUserPassword.setEnabled(true);
      }
    }
  }

  /**
   * Contains data (progress,messages,status) about the switch update procedure
   * for a switch
   * 
   */
  final class SwitchUpdateInfo {
    private String switchUpdateStartTime;
    private String switchUpdateEndTime;
    private String switchOldFirmware;
    private String switchNewFirmware;
    private int switchUpdateStatus;// -1 initial, 0 finished successfully, 1 and 2 other results
    private String switchUpdateAdditionalMessage;
    private String tftpClientMessage;
    private TableItem tableItem;
    private ProgressBar progressBar;

    public SwitchUpdateInfo() {
      Calendar now = Calendar.getInstance();
      SimpleDateFormat formatterDate = new SimpleDateFormat("dd.MM.yyyy");
      SimpleDateFormat formatterTime = new SimpleDateFormat("HH:mm:ss");
      String time = formatterTime.format(now.getTime());
      String date = formatterDate.format(now.getTime());
      // Local time as "dd.MM.yyyy HH:mm:ss".
      this.switchUpdateStartTime = date + " " + time;
      this.switchOldFirmware = al.bundle.getString("info.txt67");
      this.switchNewFirmware = al.bundle.getString("info.txt67");
      this.switchUpdateStatus = -1;
      this.switchUpdateAdditionalMessage = "";
      this.tftpClientMessage = "";
    }

    public int getSwitchUpdateStatus() {
      return switchUpdateStatus;
    }

    /**
     * May be called off the UI thread, so widget changes are posted with asyncExec. Disposal is
     * checked again inside the runnable because the item can be disposed before it runs. Colours:
     * -1 black, 0 dark green, 1 red, 2 dark yellow; any other value keeps the colour.
     */
    public void setSwitchUpdateStatus(final int switchUpdateStatus) {
      this.switchUpdateStatus = switchUpdateStatus;
      if( tableItem != null && !tableItem.isDisposed() ) {
        tableItem.getDisplay().asyncExec(new Runnable() {
          public void run() {
            if( switchUpdateStatus == -1 ) {
              if( tableItem != null && !tableItem.isDisposed() ) {
                tableItem.setForeground(tableItem.getDisplay().getSystemColor(SWT.COLOR_BLACK));
              }
            }
            else if( switchUpdateStatus == 1 ) {
              if( tableItem != null && !tableItem.isDisposed() ) {
                tableItem.setForeground(tableItem.getDisplay().getSystemColor(SWT.COLOR_RED));
              }
            }
            else if( switchUpdateStatus == 0 ) {
              if( tableItem != null && !tableItem.isDisposed() ) {
                tableItem.setForeground(tableItem.getDisplay().getSystemColor(SWT.COLOR_DARK_GREEN));
              }
            }
            else if( switchUpdateStatus == 2 ) {
              if( tableItem != null && !tableItem.isDisposed() ) {
                tableItem.setForeground(tableItem.getDisplay().getSystemColor(SWT.COLOR_DARK_YELLOW));
              }
            }
            // update the global status text info
            lUpdateStatus.setText(al.bundle.getString("info.txt868") + ": " + this_obj.ipList.size() + " " + al.bundle.getString("info.txt873") + ", " + this_obj.ipListInProgress.size() + " " + al.bundle.getString("info.txt874") + ", " + this_obj.ipListFinishedOk.size() + " " + al.bundle.getString("info.txt875") + ", " + this_obj.ipListFinishedError.size() + " " + al.bundle.getString("info.txt876") + ".");
          }
        });
      }
    }

    public String getSwitchOldFirmware() {
      return switchOldFirmware;
    }

    public void setSwitchOldFirmware(String switchOldFirmwareTmp) {
      if( switchOldFirmwareTmp == null ) {
        // A null version is shown as the literal text "null".
        this.switchOldFirmware = "null";
      }
      else {
        this.switchOldFirmware = switchOldFirmwareTmp;
      }
      if( tableItem != null && !tableItem.isDisposed() ) {
        tableItem.getDisplay().asyncExec(new Runnable() {
          public void run() {
            if( tableItem != null && !tableItem.isDisposed() ) {
              tableItem.setText(2, switchOldFirmware);
            }
          }
        });
      }
    }

    public String getSwitchNewFirmware() {
      return switchNewFirmware;
    }

    public void setSwitchNewFirmware(String switchNewFirmwareTmp) {
      if( switchNewFirmwareTmp == null ) {
        this.switchNewFirmware = "null";
      }
      else {
        this.switchNewFirmware = switchNewFirmwareTmp;
      }
      if( tableItem != null && !tableItem.isDisposed() ) {
        tableItem.getDisplay().asyncExec(new Runnable() {
          public void run() {
            if( tableItem != null && !tableItem.isDisposed() ) {
              tableItem.setText(3, switchNewFirmware);
            }
          }
        });
      }
    }

    public String getSwitchUpdateAdditionalMessage() {
      return switchUpdateAdditionalMessage;
    }

    public void setSwitchUpdateAdditionalMessage(final String switchUpdateAdditionalMessage) {
      this.switchUpdateAdditionalMessage = switchUpdateAdditionalMessage;
      if( tableItem != null && !tableItem.isDisposed() ) {
        tableItem.getDisplay().asyncExec(new Runnable() {
          public void run() {
            if( tableItem != null && !tableItem.isDisposed() ) {
              // Column 5 normally. In external FTP mode it is column 4, the same column
              // setTftpClientMessage writes to.
              tableItem.setText(externalFtp ? 4 : 5, switchUpdateAdditionalMessage);
            }
          }
        });
      }
    }

    public String getSwitchUpdateStartTime() {
      return switchUpdateStartTime;
    }

    public String setSwitchUpdateEndTime() {
      Calendar now = Calendar.getInstance();
      SimpleDateFormat formatterDate = new SimpleDateFormat("dd.MM.yyyy");
      SimpleDateFormat formatterTime = new SimpleDateFormat("HH:mm:ss");
      String time = formatterTime.format(now.getTime());
      String date = formatterDate.format(now.getTime());
      switchUpdateEndTime = date + " " + time;
      return switchUpdateEndTime;
    }

    public String getSwitchUpdateEndTime() {
      // Stays "not available" until setSwitchUpdateEndTime has been called.
      return (switchUpdateEndTime != null ? switchUpdateEndTime : "not available");
    }

    public String getTftpClientMessage() {
      return tftpClientMessage;
    }

    public void setTftpClientMessage(final String tftpClientMessage) {
      // Null is stored as "", and the table shows "" as well.
      this.tftpClientMessage = (tftpClientMessage == null ? "" : tftpClientMessage);
      if( tableItem != null && !tableItem.isDisposed() ) {
        tableItem.getDisplay().asyncExec(new Runnable() {
          public void run() {
            if( tableItem != null && !tableItem.isDisposed() ) {
              tableItem.setText(4, tftpClientMessage == null ? "" : tftpClientMessage);
            }
          }
        });
      }
    }

    public TableItem getTableItem() {
      return tableItem;
    }

    public void setTableItem(TableItem tableItem) {
      this.tableItem = tableItem;
    }

    public ProgressBar getProgressBar() {
      return progressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
      this.progressBar = progressBar;
    }

    /**
     * sent is cut to int in the UI thread. A null sent throws there, not in the caller.
     */
    public void updateProgressBar(final Long sent) {
      if( this_obj.shell != null && !this_obj.shell.isDisposed() ) {
        this_obj.shell.getDisplay().asyncExec(new Runnable() {
          public void run() {
            if( progressBar != null && !progressBar.isDisposed() ) {
              progressBar.setSelection(sent.intValue());
            }
          }
        });
      }
    }

    /**
     * Fills this device's bar and advances the total bar by exactly one host.
     */
    public void fillProgressBar() {
      if( this_obj.shell != null && !this_obj.shell.isDisposed() ) {
        this_obj.shell.getDisplay().asyncExec(new Runnable() {
          public void run() {
            if( progressBar != null && !progressBar.isDisposed() ) {
              progressBar.setSelection(progressBar.getMaximum());
            }
            if( this_obj.totalBar != null && !this_obj.totalBar.isDisposed() ) {
              this_obj.totalBar.setSelection(this_obj.totalBar.getSelection() + 1);
            }
          }
        });
      }
    }

    /**
     * Failed hosts also count one step, so the total bar reaches its maximum when every host has
     * ended.
     */
    public void updateTotalProgressBarOnError() {
      if( this_obj.shell != null && !this_obj.shell.isDisposed() ) {
        this_obj.shell.getDisplay().asyncExec(new Runnable() {
          public void run() {
            if( this_obj.totalBar != null && !this_obj.totalBar.isDisposed() ) {
              this_obj.totalBar.setSelection(this_obj.totalBar.getSelection() + 1);
            }
          }
        });
      }
    }

  }

  public JsonApiSwitchFirmwareUpdateProcedure() {
    al = ApplicationLogic.getApplicationLogicInstance();
  }

  private DeviceFirmwareUpdateProcedure deviceFirmwareUpdateProcedureBean = null;

  private DeviceFirmwareUpdateMethods deviceFirmwareUpdateMethodsBean = null;

  private String serverFileName = null;
}
