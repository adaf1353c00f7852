package com.selvevio.device.xmlG6Switches.gui;
import com.selvevio.device.xmlG6Switches.utilities.FirmwareVersion;
import java.util.HashMap;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.logging.Logger;

/**
 * Runs firmware updates on several switches at once. One UpdateTask per switch goes through init,
 * optional reboot, FTP pull, install and status check. A shared counter limits how many pulls run
 * at the same time.
 */
public class G6SwitchUpdateFirmwareProcedure {

    private boolean inProgress = false;
    private boolean deleteFirmware;
    private HashMap<String, SwitchUpdateInfo> updateInfo;
    private Logger logger;
    private boolean debug = true;
    private boolean reboot = true;
    private ScheduledThreadPoolExecutor executor = null;
    /**
     * States are plain ints compared with ==, so each must keep a distinct value. currentState
     * starts at 0, which is STATE_INIT.
     */
    private int STATE_INIT = 0;
    private int STATE_REBOOT = 1;
    private int STATE_INIT_PULL_FIRMWARE = 2;
    private int STATE_PULL_FIRMWARE = 3;
    private int STATE_FIRMWARE_INSTALL = 4;
    private int STATE_CHECK_UPDATE_STATUS = 5;
    private int max_ftp_downloads = 10;
    private int current_ftp_downloads = 0;

    /*
     * Steps one switch through the firmware update states and reschedules
     * itself on the executor until the update ends or fails.
     */
    class UpdateTask implements Runnable {

        private SwitchUpdateInfo switchUpdateInfo = null;
        private int currentState = 0;
        private int counter = 10;
        private int ftpPullRetriesCounter = 2;
        private String deviceIp = null;
        private String ftpUrl = null;
        private String fileName = null;

        public UpdateTask(String aDeviceIp, String aFtpUrl, String aFileName) {
            deviceIp = aDeviceIp;
            ftpUrl = aFtpUrl;
            fileName = aFileName;
            // Tasks for the same device IP share one SwitchUpdateInfo, so a repeated update for
            // that switch reuses and overwrites its record.
            if (updateInfo.containsKey(aDeviceIp)) {
                switchUpdateInfo = updateInfo.get(aDeviceIp);
            } else {
                switchUpdateInfo = new SwitchUpdateInfo();
                updateInfo.put(aDeviceIp, switchUpdateInfo);
            }
        }

        @Override
        public void run() {
            // When no update is in progress, the task does nothing and does not reschedule itself,
            // so it ends after the finish check below.
            if (inProgress) {
                if (currentState == STATE_INIT) {

                    //initialize the device update
                    if (debug) {
                        if (null != logger) {
                            logger.info("DEBUG: " + deviceIp + " => STATE_INIT");
                        }
                    }
                    boolean init_test = command_Init(switchUpdateInfo, deviceIp, fileName);
                    if (debug) {
                        if (null != logger) {
                            logger.info("DEBUG: " + deviceIp + " => STATE_INIT = " + init_test);
                        }
                    }
                    if (init_test) {
                        //invoke reboot
                        boolean invoke_reboot = false;
                        try {
                            // Reboot first only when rebooting is enabled and the old firmware is
                            // 10.4.2 or lower. If the version cannot be parsed, invoke_reboot
                            // stays false and the update goes straight to the pull.
                            if (reboot && FirmwareVersion.parse(switchUpdateInfo.getSwitchOldFirmware()).compareTo(FirmwareVersion.parse("10.4.2")) <= 0) {
                                invoke_reboot = true;
                            }
                        } catch (Exception ex) {
                            // unparsable firmware version: no reboot
                        }
                        if (invoke_reboot) {

                            command_Reboot(switchUpdateInfo, deviceIp);
                            currentState = STATE_REBOOT;
                            // The switch gets 60 s to go down and come back. After that the
                            // initial counter of 10 allows 11 availability checks, 10 s apart,
                            // about 160 s in all.
                            executor.schedule(this, 60, java.util.concurrent.TimeUnit.SECONDS);
                        } else {
                            currentState = STATE_INIT_PULL_FIRMWARE;
                            executor.schedule(this, 1, java.util.concurrent.TimeUnit.SECONDS);
                        }
                    } else {
                        //log error
                        if (null != logger) {
                            // The result line is ip;start;end;old firmware;new firmware;message.
                            // Every exit path of a switch's update writes this line once, in the
                            // same form.
                            logger.info(deviceIp + ";" + switchUpdateInfo.getSwitchUpdateStartTime() + ";" + switchUpdateInfo.setSwitchUpdateEndTime() + ";" + switchUpdateInfo.getSwitchOldFirmware() + ";" + switchUpdateInfo.getSwitchNewFirmware() + ";" + switchUpdateInfo.getSwitchUpdateAdditionalMessage());
                        }
                    }
                } else if (currentState == STATE_REBOOT) {
                    if (debug) {
                        if (null != logger) {
                            logger.info("DEBUG: " + deviceIp + " => STATE_REBOOT");
                        }
                    }
                    boolean available = command_CheckIfAvailable(switchUpdateInfo, deviceIp, counter);
                    if (debug) {
                        if (null != logger) {
                            logger.info("DEBUG: " + deviceIp + " => STATE_REBOOT available = " + available + " (after reboot)");
                        }
                    }
                    if (available) {
                        //invoke ftp pull
                        currentState = STATE_INIT_PULL_FIRMWARE;
                        executor.schedule(this, 1, java.util.concurrent.TimeUnit.SECONDS);
                    } else {
                        if (counter != 0) {
                            //one more try
                            counter--;
                            executor.schedule(this, 10, java.util.concurrent.TimeUnit.SECONDS);
                        } else {
                            if (debug) {
                                if (null != logger) {
                                    logger.info("DEBUG: " + deviceIp + " => STATE_REBOOT device not available after reboot");
                                }
                            }
                            //exit unsuccessfully
                            if (null != logger) {
                                logger.info(deviceIp + ";" + switchUpdateInfo.getSwitchUpdateStartTime() + ";" + switchUpdateInfo.setSwitchUpdateEndTime() + ";" + switchUpdateInfo.getSwitchOldFirmware() + ";" + switchUpdateInfo.getSwitchNewFirmware() + ";" + switchUpdateInfo.getSwitchUpdateAdditionalMessage());
                            }
                        }
                    }
                } else if (currentState == STATE_INIT_PULL_FIRMWARE) {
                    if (debug) {
                        if (null != logger) {
                            logger.info("DEBUG: " + deviceIp + " => STATE_INIT_PULL_FIRMWARE");
                        }
                    }
                    // A max_ftp_downloads of 0 means no limit. Otherwise at most that many
                    // switches pull firmware at once. The slot is taken before the pull command,
                    // so every path that leaves the pull states must give it back.
                    if (max_ftp_downloads == 0 || (max_ftp_downloads != 0 && current_ftp_downloads < max_ftp_downloads)) {
                        //increment semaphore
                        current_ftp_downloads++;
                        //send command to start ftp pull
                        boolean test = command_PullFirmware(switchUpdateInfo, deviceIp, ftpUrl);
                        if (debug) {
                            if (null != logger) {
                                logger.info("DEBUG: " + deviceIp + " => STATE_INIT_PULL_FIRMWARE test = " + test + " (command_PullFirmware)");
                            }
                        }
                        if (test) {
                            //wait for ftp pull to start
                            currentState = STATE_PULL_FIRMWARE;
                            // The first check comes 30 s after the pull command, then again every
                            // 30 s while the counter runs from 30 down to 0. That is 31 checks,
                            // the last at about 930 s.
                            counter = 30;
                            executor.schedule(this, 30, java.util.concurrent.TimeUnit.SECONDS);
                        } else {
                            //decrement semaphore
                            current_ftp_downloads--;
                            //log error
                            if (null != logger) {
                                logger.info(deviceIp + ";" + switchUpdateInfo.getSwitchUpdateStartTime() + ";" + switchUpdateInfo.setSwitchUpdateEndTime() + ";" + switchUpdateInfo.getSwitchOldFirmware() + ";" + switchUpdateInfo.getSwitchNewFirmware() + ";" + switchUpdateInfo.getSwitchUpdateAdditionalMessage());
                            }
                        }
                    } else {
                        if (debug) {
                            if (null != logger) {
                                logger.info("DEBUG: " + deviceIp + " => STATE_INIT_PULL_FIRMWARE = no available FTP Server slots, wait");
                            }
                        }
                        //wait for a free ftp download slot
                        currentState = STATE_INIT_PULL_FIRMWARE;
                        executor.schedule(this, 5, java.util.concurrent.TimeUnit.SECONDS);
                    }
                } else if (currentState == STATE_PULL_FIRMWARE) {
                    if (debug) {
                        if (null != logger) {
                            logger.info("DEBUG: " + deviceIp + " => STATE_PULL_FIRMWARE");
                        }
                    }
                    // The last argument is true only on the final pull attempt, after both retries
                    // are used up.
                    boolean test = command_CheckFirmwarePull(switchUpdateInfo, deviceIp, fileName, counter, (ftpPullRetriesCounter == 0));
                    if (debug) {
                        if (null != logger) {
                            logger.info("DEBUG: " + deviceIp + " => STATE_PULL_FIRMWARE test = " + test + " (command_CheckFirmwarePull)");
                        }
                    }
                    if (test) {
                        //decrement semaphore
                        current_ftp_downloads--;
                        //run firmware install
                        command_InstallFirmware(switchUpdateInfo, deviceIp, fileName);
                        currentState = STATE_FIRMWARE_INSTALL;
                        counter = 60;
                        ftpPullRetriesCounter = 2;
                        // The first install check comes after 480 s. With counter 60 and 30 s
                        // between checks, the state gives up after about 480 + 60 * 30 = 2280 s.
                        executor.schedule(this, 480, java.util.concurrent.TimeUnit.SECONDS);
                    } else {
                        if (counter != 0) {
                            //check again later if ftp pull is done
                            counter--;
                            executor.schedule(this, 30, java.util.concurrent.TimeUnit.SECONDS);
                        } else {
                            //decrement semaphore
                            current_ftp_downloads--;
                            // With ftpPullRetriesCounter starting at 2, the pull is tried up to
                            // three times. Each retry goes back to STATE_INIT_PULL_FIRMWARE and
                            // must wait for a free slot again.
                            if (ftpPullRetriesCounter != 0) {
                                currentState = STATE_INIT_PULL_FIRMWARE;
                                ftpPullRetriesCounter--;
                                executor.schedule(this, 5, java.util.concurrent.TimeUnit.SECONDS);
                            } else {
                                if (debug) {
                                    if (null != logger) {
                                        logger.info("DEBUG: " + deviceIp + " => STATE_INIT_PULL_FIRMWARE = firmware file not downloaded");
                                    }
                                }
                                if (null != logger) {
                                    logger.info(deviceIp + ";" + switchUpdateInfo.getSwitchUpdateStartTime() + ";" + switchUpdateInfo.setSwitchUpdateEndTime() + ";" + switchUpdateInfo.getSwitchOldFirmware() + ";" + switchUpdateInfo.getSwitchNewFirmware() + ";" + switchUpdateInfo.getSwitchUpdateAdditionalMessage());
                                }
                            }
                        }
                    }
                } else if (currentState == STATE_FIRMWARE_INSTALL) {
                    if (debug) {
                        if (null != logger) {
                            logger.info("DEBUG: " + deviceIp + " => STATE_FIRMWARE_INSTALL");
                        }
                    }
                    //check if firmware is installed
                    boolean installed = command_CheckIfInstalled(switchUpdateInfo, deviceIp, counter);
                    if (debug) {
                        if (null != logger) {
                            logger.info("DEBUG: " + deviceIp + " => STATE_FIRMWARE_INSTALL installed = " + installed + " (command_CheckIfInstalled)");
                        }
                    }
                    if (installed) {
                        //check firmware installation status
                        currentState = STATE_CHECK_UPDATE_STATUS;
                        // The status check starts 30 s after the install is confirmed.
                        counter = 15;
                        executor.schedule(this, 30, java.util.concurrent.TimeUnit.SECONDS);
                    } else {
                        if (counter != 0) {
                            counter--;
                            executor.schedule(this, 30, java.util.concurrent.TimeUnit.SECONDS);
                        } else {
                            if (debug) {
                                if (null != logger) {
                                    logger.info("DEBUG: " + deviceIp + " => STATE_FIRMWARE_INSTALL check if installed fail");
                                }
                            }
                            if (null != logger) {
                                logger.info(deviceIp + ";" + switchUpdateInfo.getSwitchUpdateStartTime() + ";" + switchUpdateInfo.setSwitchUpdateEndTime() + ";" + switchUpdateInfo.getSwitchOldFirmware() + ";" + switchUpdateInfo.getSwitchNewFirmware() + ";" + switchUpdateInfo.getSwitchUpdateAdditionalMessage());
                            }
                        }
                    }
                } else if (currentState == STATE_CHECK_UPDATE_STATUS) {
                    if (debug) {
                        if (null != logger) {
                            logger.info("DEBUG: " + deviceIp + " => STATE_CHECK_UPDATE_STATUS");
                        }
                    }
                    // The counter is lowered before the check, so the check receives 14 down to 0.
                    // After at most 15 checks, 10 s apart, the state fails once it reaches 0.
                    counter--;
                    boolean test = command_CheckFirmwareInstallStatus(switchUpdateInfo, deviceIp, fileName, deleteFirmware, counter);
                    if (debug) {
                        if (null != logger) {
                            logger.info("DEBUG: " + deviceIp + " => STATE_CHECK_UPDATE_STATUS test = " + test + " (command_CheckFirmwareInstallStatus)");
                        }
                    }
                    if (test) {
                        //exit successfully
                        if (null != logger) {
                            logger.info(deviceIp + ";" + switchUpdateInfo.getSwitchUpdateStartTime() + ";" + switchUpdateInfo.setSwitchUpdateEndTime() + ";" + switchUpdateInfo.getSwitchOldFirmware() + ";" + switchUpdateInfo.getSwitchNewFirmware() + ";" + switchUpdateInfo.getSwitchUpdateAdditionalMessage());
                        }
                    } else {
                        if (counter != 0) {
                            executor.schedule(this, 10, java.util.concurrent.TimeUnit.SECONDS);
                        } else {
                            if (debug) {
                                if (null != logger) {
                                    logger.info("DEBUG: " + deviceIp + " => STATE_CHECK_UPDATE_STATUS device not updated");
                                }
                            }
                            if (null != logger) {
                                logger.info(deviceIp + ";" + switchUpdateInfo.getSwitchUpdateStartTime() + ";" + switchUpdateInfo.setSwitchUpdateEndTime() + ";" + switchUpdateInfo.getSwitchOldFirmware() + ";" + switchUpdateInfo.getSwitchNewFirmware() + ";" + switchUpdateInfo.getSwitchUpdateAdditionalMessage());
                            }
                        }
                    }
                }
            }
            // Runs after any rescheduling above, so a task that queued its next step keeps the
            // queue non-empty. Only the last task to end without rescheduling, with no other task
            // active or queued, calls finishUpdateProcedure.
            if (executor.getActiveCount() == 1 && executor.getQueue().size() == 0) {
                finishUpdateProcedure();
            }
        }
    }
}
