package com.selvevio.device.xmlG6Switches.gui;

import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.device.xmlG6Switches.utilities.G6XmlResponse;
import com.selvevio.device.xmlG6Switches.utilities.XmlHandler;
import com.selvevio.deviceDataBeans.DeviceObject;
import com.selvevio.deviceOperationLogic.DeviceHttpGetSetData;
import com.selvevio.deviceOperationLogic.DeviceTypeAndStatus;
import com.selvevio.log.NmpLogManager;
import com.selvevio.network.FtpOperations;
import com.selvevio.network.HttpClient;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.logging.Logger;
import org.eclipse.swt.widgets.Shell;

public class G6SwitchUpdateFirmwareProcedure
{
    private Logger logger;
    private boolean debug = true;
    private ApplicationLogic al;
    private Shell parentShell;

    /**
     * Optionally waits until the install_software_update script log shows the update has ended,
     * then polls the device until it answers and reports a ready firmware update status. Returns
     * true only when that status check last succeeded.
     */
    private boolean checkDeviceAvailiability(DeviceObject device, boolean testEndOfUploadAction, boolean applyResetStatus)
    {
        if (debug && logger != null)
        {
            logger.info(
                    "DEBUG: " + device.getDeviceAddress() + " => checkDeviceAvailiability (testEndOfUpload: " + testEndOfUploadAction
                            + ", applyReset: " + applyResetStatus);
        }
        if (applyResetStatus)
        {
            device.setDeviceStatus(4, true);
        }
        if (testEndOfUploadAction)
        {// wait for the upgrade to end
            boolean logFileWasDetected = false;
            boolean endOfUpdateAction = false;
            // Counts consecutive misses only, because every successful download resets it to 100.
            // With the 2 s sleep, the shortest give-up time is about 200 s, plus each download's
            // timeout.
            int dataNullCounter = 100;
            DeviceHttpGetSetData tmp = new DeviceHttpGetSetData(device);
            do
            {
                try
                {
                    Thread.sleep(2000);
                    byte[] data = tmp.downloadScriptLogsTextFile_short_timeout(device.getDeviceAddress(), "files.firmware.install_software_update");
                    if (data != null)
                    {
                        String log = new String(data);
                        // Any one of these four phrases ends the wait. The log is lowercased
                        // first, so case does not matter.
                        if (log.toLowerCase().indexOf("rebooting the device now") != -1 || log.toLowerCase().indexOf("end of action command") != -1
                                || log.toLowerCase().indexOf("legacy updates not supported") != -1 || log.toLowerCase().indexOf("end of action response") != -1)
                        {
                            if (debug && logger != null)
                            {
                                logger.info(
                                        "DEBUG: " + device.getDeviceAddress() + " => checkDeviceAvailiability install_software_update script log file loaded, update installed");
                            }
                            endOfUpdateAction = true;
                            // The parameter is reused as a result. True here selects 40 instead of
                            // 20 polling rounds below.
                            testEndOfUploadAction = true;
                        }
                        else
                        {
                            if (debug && logger != null)
                            {
                                logger.info("DEBUG: " + device.getDeviceAddress()
                                        + " => checkDeviceAvailiability install_software_update script log file loaded, update NOT installed");
                            }
                            // A log without an end marker leaves endOfUpdateAction false, so the
                            // loop keeps waiting.
                            testEndOfUploadAction = false;
                        }
                        dataNullCounter = 100;
                        logFileWasDetected = true;
                    }
                    else
                    {
                        if (debug && logger != null)
                        {
                            logger.info("DEBUG: " + device.getDeviceAddress() + " => checkDeviceAvailiability could not load install_software_update script log file ("
                                    + dataNullCounter + ")");
                        }
                        testEndOfUploadAction = false;
                        dataNullCounter--;
                    }
                }
                catch (Exception e)
                {
                    if (debug && logger != null)
                    {
                        logger.info("DEBUG: " + device.getDeviceAddress() + " => checkDeviceAvailiability Exception " + e.getMessage() + " (" + dataNullCounter + ")");
                    }
                    // An exception counts as a miss like a null download, but it leaves
                    // testEndOfUploadAction unchanged.
                    NmpLogManager.getLogManager().debugLog(e);
                    dataNullCounter--;
                }

                // The wait loop has only two exits: an end marker in the log, or 100 misses in a
                // row. While the log keeps loading without a marker, the counter is reset and
                // polling goes on with no upper limit.
                if (dataNullCounter == 0 && !endOfUpdateAction)
                {// we do not detect log files, so we assume they are already removed => update complete
                    endOfUpdateAction = true;
                    if (!logFileWasDetected)
                    {
                        if (debug && logger != null)
                        {
                            logger.info("DEBUG: " + device.getDeviceAddress() + " => checkDeviceAvailiability end action test (" + dataNullCounter + ")");
                        }
                    }
                    else
                    {
                        // A log that was seen earlier and has now vanished is treated as a
                        // completed install, so the longer 40-round poll is used.
                        testEndOfUploadAction = true;
                        if (debug && logger != null)
                        {
                            logger.info("DEBUG: " + device.getDeviceAddress() + " => checkDeviceAvailiability end action test (" + dataNullCounter
                                    + ") log file was detected but it was already deleted");
                        }
                    }
                }
            }
            while (!endOfUpdateAction);
        }
        boolean testSwitch = false;
        int pollTest = 0;
        // Each round that does not see a ready device sleeps 5 s. That gives roughly 200 s (40
        // rounds) or 100 s (20 rounds) plus the type checks.
        for (int x = 0; x < (testEndOfUploadAction ? 40 : 20); x++)
        {
            int type = device.checkDeviceType(2, 2);
            if ((type == 110 || type == 115)
                    || (type == DeviceTypeAndStatus.LMMP_DEVICE && device.checkDeviceUdpDataFrame("Y")))
            {
                // Only these device types can set testSwitch. For any other type it stays false,
                // and every round just sleeps.
                testSwitch = device.deviceCheckFirmwareUpdateStatus();
            }
            if (debug && logger != null)
            {
                logger.info("DEBUG: " + device.getDeviceAddress() + " => checkDeviceAvailiability -> deviceCheckFirmwareUpdateStatus = " + testSwitch + " (" + x + ") devType: "
                        + device.getDeviceType());
            }
            if (testSwitch)
            {// Device online and ready, test status again
                // Status is set to 0 before polling, so a status of 3 read afterwards must come
                // from this poll.
                device.setDeviceStatus(0, true);
                device.devicePoolData();
                if (device.getDeviceStatus() == 3)
                {
                    testSwitch = true;
                    break;
                }
                else
                {
                    testSwitch = false;
                    pollTest++;
                    // Gives up after 5 rounds that report a ready firmware status but never reach
                    // status 3. These rounds do not sleep.
                    if (pollTest == 5)
                        break;
                }
            }
            else
            {
                try
                {
                    Thread.sleep(5000);
                }
                catch (Exception e)
                {
                    NmpLogManager.getLogManager().debugLog(e);
                }
            }
        }
        // This second check runs only with an open shell and when no reset status was applied. Its
        // 5 polls run back to back, and a success here overrides the earlier result.
        if (parentShell != null && !parentShell.isDisposed())
        {
            if (!applyResetStatus)
            {// skipped while the device is still in the reboot process
                try
                {
                    Thread.sleep(5000);
                }
                catch (Exception e)
                {
                    NmpLogManager.getLogManager().debugLog(e);
                }
                for (int x = 0; x < 5; x++)
                {
                    device.setDeviceStatus(0, true);
                    device.devicePoolData();
                    if (device.getDeviceStatus() == 3)
                    {
                        if ((device.getDeviceType() == 110
                                || device.getDeviceType() == 115) || (device.getDeviceType() == DeviceTypeAndStatus.LMMP_DEVICE
                                && device.checkDeviceUdpDataFrame("Y")))
                        {
                            testSwitch = device.deviceCheckFirmwareUpdateStatus();
                            if (testSwitch)
                            {
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (debug && logger != null)
        {
            logger.info("DEBUG: " + device.getDeviceAddress() + " => checkDeviceAvailiability return = " + testSwitch);
        }
        return testSwitch;
    }

    /**
     * Sends the file to the device via FTP
     * 
     * @param device
     *            {@link DeviceObject} to update
     * @param f
     *            {@link File} is the file that needs to be transmitted
     * @return the transmission status message, or the error string if any is
     *         detected
     */
    public String ftpClient_SendFile(DeviceObject device, File f, String originalFileName, Object progressBar)
    {
        if (debug && logger != null)
        {
            logger.info("DEBUG: " + device.getDeviceAddress() + " => ftpClient_SendFile");
        }
        // A null or missing file returns the same info.txt693 text as a read failure during
        // upload.
        if ((f != null && f.exists()))
        {
            String host = device.getDeviceAddress();
            String user = device.getSecuredSessionUserNameG6();
            String pass = device.getSecuredSessionUserPasswordG6();
            String path = "/updates/";
            int port = 21;
            FtpOperations ftp = new FtpOperations();
            boolean connectionTest = false;
            int ftpConnectionsRetriesCount = 3;
            int tryCount = 0;
            do
            {
                connectionTest = ftp.connectAndLogin(host, port, user, pass);
                try
                {
                    Thread.sleep(500);
                }
                catch (InterruptedException ie1)
                {
                }
                tryCount++;
            }
            while (!connectionTest && tryCount <= ftpConnectionsRetriesCount);
            if (debug && logger != null)
            {
                logger.info("DEBUG: " + device.getDeviceAddress() + " => ftpClient_SendFile connectionTest = " + connectionTest);
            }
            if (connectionTest)
            {
                try
                {
                    String message = null;
                    // Passive mode is set on the client and entered locally, so the data
                    // connection is opened from this side.
                    ftp.setPassiveMode(true);
                    ftp.enterLocalPassiveMode();
                    // 1048576 bytes = 1 MiB transfer buffer.
                    ftp.setBufferSize(1048576);
                    if (ftp.binary())
                    {
                        FileInputStream input = null;
                        try
                        {
                            input = new FileInputStream(f);
                            if (debug && logger != null)
                            {
                                logger.info("DEBUG: " + device.getDeviceAddress() + " => ftpClient_SendFile storeFile");
                            }
                            // The remote name is originalFileName under /updates/, not the name of
                            // the local file f.
                            boolean test = ftp.storeFile(path + originalFileName, input);
                            if (debug && logger != null)
                            {
                                logger.info("DEBUG: " + device.getDeviceAddress() + " => ftpClient_SendFile storeFile result = " + test);
                            }
                            if (!test)
                            {
                                // On a failed store, the server's last reply text is returned as
                                // the message instead of a bundle string.
                                message = ftp.getReplyString();
                            }
                            else
                            {
                                message = al.bundle.getString("info.txt691");
                            }
                        }
                        catch (IOException e0)
                        {
                            NmpLogManager.getLogManager().debugLog(e0);
                            message = al.bundle.getString("info.txt693");
                        }
                    }
                    else
                    {// could not enter transfer binary mode
                        message = ftp.getReplyString();
                    }
                    // Logout and disconnect run only when no exception escapes the block above.
                    ftp.logout();
                    ftp.disconnect();
                    if (debug && logger != null)
                    {
                        logger.info("DEBUG: " + device.getDeviceAddress() + " => ftpClient_SendFile return = " + message);
                    }
                    return message;
                }
                catch (Exception ftpe)
                {
                    NmpLogManager.getLogManager().debugLog(ftpe);
                    if (debug && logger != null)
                    {
                        logger.info("DEBUG: " + device.getDeviceAddress() + " => ftpClient_SendFile return = " + ftpe.getMessage());
                    }
                    return ftpe.getMessage();
                }
            }
            else
            {
                if (debug && logger != null)
                {
                    logger.info("DEBUG: " + device.getDeviceAddress() + " => ftpClient_SendFile return = " + al.bundle.getString("msg.txt16") + " ("
                            + al.bundle.getString("msg.txt17") + ")");
                }
                return al.bundle.getString("msg.txt16") + " (" + al.bundle.getString("msg.txt17") + ")";
            }
        }
        if (debug && logger != null)
        {
            logger.info("DEBUG: " + device.getDeviceAddress() + " => ftpClient_SendFile return = " + al.bundle.getString("info.txt693"));
        }
        return al.bundle.getString("info.txt693");
    }

    /**
     * Uploads the firmware over HTTPS on the device's HTTPS port at the device's login level.
     * Returns the device's response message, info.txt695 on any exception, or info.txt693 when the
     * file is null or missing.
     */
    public String httpsClient_SendFile(DeviceObject device, File f, String originalFileName, Object progressBar)
    {
        if (debug && logger != null)
        {
            logger.info("DEBUG: " + device.getDeviceAddress() + " => httpsClient_SendFile");
        }
        String message = null;
        if ((f != null && f.exists()))
        {
            String host = device.getDeviceAddress();
            try
            {
                HttpClient client = HttpClient.getHttpClientInstace();
                FileInputStream fis = new FileInputStream(f);
                // TODO - add the progress bar values
                G6XmlResponse response = client.uploadFirmwarFile(host, device.getHttpsCommunicationPort(), originalFileName, fis, device.loginLevel);
                message = response.getResponseMessage();
            }
            catch (Exception e)
            {
                NmpLogManager.getLogManager().debugLog(e);
                message = al.bundle.getString("info.txt695");
            }
        }
        else
        {
            message = al.bundle.getString("info.txt693");
        }
        if (debug && logger != null)
        {
            logger.info("DEBUG: " + device.getDeviceAddress() + " => httpsClient_SendFile return = " + message);
        }
        return message;
    }

    /**
     * Enables FTP for the update when start is true, or restores the earlier state when start is
     * false. The config is sent only when previousStatus is false. If FTP was already enabled,
     * nothing is sent and true is returned. Without a files_config frame it returns false and
     * sends nothing.
     */
    public boolean setFtpServerStatus(DeviceObject device, boolean start, boolean previousStatus)
    {
        boolean ftpServerTest = false;
        try
        {
            if (debug && logger != null)
            {
                logger.info("DEBUG: " + device.getDeviceAddress() + " => setFtpServerStatus " + start);
            }
            if (device.checkDeviceXmlDataFrame("files_config"))
            {
                if (start)
                {
                    if (!previousStatus)
                    {// ftp server is currently disabled
                        XmlHandler.getXmlHandlerInstance().setValue(device, "files_config",
                                XmlHandler.xpath_config_files_server_enable_ftp, "1");
                        G6XmlResponse response = XmlHandler.getXmlHandlerInstance().sendConfig(device, "files_config");
                        ftpServerTest = response.isPositiveResponse();
                    }
                    else
                    {// ftp server is currently enabled
                        ftpServerTest = true;
                    }
                }
                else
                {// stop
                    if (!previousStatus)
                    {// ftp server was disabled before the firmware update
                        XmlHandler.getXmlHandlerInstance().setValue(device, "files_config",
                                XmlHandler.xpath_config_files_server_enable_ftp, "0");
                        G6XmlResponse response = XmlHandler.getXmlHandlerInstance().sendConfig(device, "files_config");
                        ftpServerTest = response.isPositiveResponse();
                    }
                    else
                    {// ftp server was enabled before the firmware update
                        ftpServerTest = true;
                    }
                }
            }
        }
        catch (Exception e)
        {
            NmpLogManager.getLogManager().debugLog(e);
            ftpServerTest = false;
        }
        if (debug && logger != null)
        {
            logger.info("DEBUG: " + device.getDeviceAddress() + " => setFtpServerStatus status = " + ftpServerTest);
        }
        return ftpServerTest;
    }

    /**
     * True only when the stored value is exactly "1". A missing frame, a null value or an
     * exception also return false, so a failed read looks the same as a disabled server.
     */
    private boolean getCurrentFtpServerStatus(DeviceObject device)
    {
        try
        {// check the current status
            if (device.checkDeviceXmlDataFrame("files_config"))
            {
                String value = XmlHandler.getXmlHandlerInstance().getValue_stax(device, "files_config",
                        XmlHandler.xpath_config_files_server_enable_ftp);
                if (value != null)
                {
                    if (debug && logger != null)
                    {
                        logger.info("DEBUG: " + device.getDeviceAddress() + " => getCurrentFtpServerStatus value = " + value);
                    }
                    return value.equals("1");
                }
                else
                {
                    if (debug && logger != null)
                    {
                        logger.info("DEBUG: " + device.getDeviceAddress() + " => getCurrentFtpServerStatus not possible (1)");
                    }
                    return false;
                }
            }
            else
            {
                if (debug && logger != null)
                {
                    logger.info("DEBUG: " + device.getDeviceAddress() + " => getCurrentFtpServerStatus not possible (2)");
                }
                return false;
            }
        }
        catch (Exception e)
        {
            if (debug && logger != null)
            {
                logger.info("DEBUG: " + device.getDeviceAddress() + " => getCurrentFtpServerStatus not possible (3) " + e.getMessage());
            }
            return false;
        }
    }

    /**
     * Returns an empty string when the value is absent or the lookup throws, never null.
     */
    private String getRunningFirmareVersion(DeviceObject deviceObject)
    {
        String firmware_running_version = "";
        try {
            String value = XmlHandler.getXmlHandlerInstance().getValue_stax(deviceObject, "system_status",
                    XmlHandler.xpath_status_system_firmware_running_version);
            if (value != null)
            {
                firmware_running_version = value;
            }
        }catch (Exception e){}
        if (debug && logger != null)
        {
            logger.info("DEBUG: " + deviceObject.getDeviceAddress() + " => getRunningFirmareVersion = " + firmware_running_version);
        }
        return firmware_running_version;
    }

    /**
     * Tries up to 20 times, 15 s apart (about 5 minutes), to load system_status. It stops at the
     * first success. If every try fails, updateInfo is left unchanged.
     */
    private void waitForFirmwareUpdate(DeviceObject device, SwitchUpdateInfo updateInfo) {
        DeviceHttpGetSetData httpClient = new DeviceHttpGetSetData(device);
        int retries = 20;
        int timeout = 15000;
        for(int i = 0; i < retries; ++i){
            try {
                if (debug && logger != null)
                {
                    logger.info("DEBUG: " + device.getDeviceAddress() + " => waitForFirmwareUpdate counter = " + i);
                }
                byte [] xmlData = httpClient.downloadDeviceStatusResource(device.getDeviceAddress(), "system_status");
                if(xmlData != null)
                {
                    // The frame is stored on the device first, because getRunningFirmareVersion
                    // reads the version from the device's stored system_status.
                    device.setDeviceXmlByteDataFrame("system_status", xmlData, false);
                    String currentFirmwareString = getRunningFirmareVersion(device);
                    if (debug && logger != null)
                    {
                        logger.info("DEBUG: " + device.getDeviceAddress() + " => waitForFirmwareUpdate currentFirmwareString = " + currentFirmwareString);
                    }
                    updateInfo.setSwitchNewFirmware(currentFirmwareString);
                    break;
                }
                else
                {
                    if (debug && logger != null)
                    {
                        logger.info("DEBUG: " + device.getDeviceAddress() + " => waitForFirmwareUpdate could not load system_status");
                    }
                }
                // Reached only when the download returned null. An exception skips this sleep, so
                // the next try starts at once.
                Thread.sleep(timeout);
            }catch (Exception e){

            }

        }
    }

}
