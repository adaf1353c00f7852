/*
 * Holds the parameters of a firmware update request: the firmware file, the target device IPs, and
 * flags for HTTPS, multithreading, reboot, deleting the firmware afterwards, and using an external
 * file server. FTP and TFTP server details are held in separate wrapper objects. The externalFtp
 * flag can be read and written under two property names. The class has no @JsonInclude, so null
 * fields are written out as null.
 */
package com.selvevio.client_server.server.restApi.model.nmp.device;

import com.selvevio.web.common.model.scheduler.ExternalFtpWrapper;
import com.selvevio.web.common.model.scheduler.ExternalTFTPWrapper;

import java.util.List;

/**
 * Firmware update parameters wrapper
 */
public class FirmwareUpdateWrapper {
    /**
     * Path to the firmware file.
     */
    private String firmwareFilePath;
    /**
     * IP list of devices that are going to be updated.
     */
    private List<String> ipList;
    /**
     * Exposed through isHttps/setHttps, so Jackson names this property https, not isHttps.
     */
    private boolean isHttps;
    private boolean multiThread;
    /**
     * One field backs two JSON properties, externalFtp and externalFileServer; serialization
     * writes both with the same value.
     */
    private boolean externalFtp;
    private boolean reboot;
    private boolean deleteFirmware;
    /**
     * Read together with the externalFtp flag; nothing here checks that the wrapper is present
     * when the flag is true.
     */
    private ExternalFtpWrapper externalFtpWrapper;

    public String getFirmwareFilePath() {
        return firmwareFilePath;
    }

    public void setFirmwareFilePath(String firmwareFilePath) {
        this.firmwareFilePath = firmwareFilePath;
    }

    public List<String> getIpList() {
        return ipList;
    }

    /**
     * Stores the caller's list reference as is; null or empty lists are accepted.
     */
    public void setIpList(List<String> ipList) {
        this.ipList = ipList;
    }

    public boolean isHttps() {
        return isHttps;
    }

    public void setHttps(boolean https) {
        isHttps = https;
    }

    public boolean isMultiThread() {
        return multiThread;
    }

    public void setMultiThread(boolean multiThread) {
        this.multiThread = multiThread;
    }

    public boolean isExternalFtp() {
        return externalFtp;
    }

    public void setExternalFtp(boolean externalFtp) {
        this.externalFtp = externalFtp;
    }

    public boolean isReboot() {
        return reboot;
    }

    public void setReboot(boolean reboot) {
        this.reboot = reboot;
    }

    public boolean isDeleteFirmware() {
        return deleteFirmware;
    }

    public void setDeleteFirmware(boolean deleteFirmware) {
        this.deleteFirmware = deleteFirmware;
    }

    public ExternalFtpWrapper getExternalFtpWrapper() {
        return externalFtpWrapper;
    }

    public void setExternalFtpWrapper(ExternalFtpWrapper externalFtpWrapper) {
        this.externalFtpWrapper = externalFtpWrapper;
    }

    /**
     * The firmware comes from an external file server (FTP, or TFTP for the TFTP-updated
     * switches); the same flag as externalFtp.
     */
    public boolean isExternalFileServer() {
        // Returns the externalFtp field itself, so both getters always agree.
        return externalFtp;
    }

    /**
     * Writes the same field as setExternalFtp; if a request sends both properties, whichever
     * setter runs last decides the flag.
     */
    public void setExternalFileServer(boolean externalFileServer) {
        this.externalFtp = externalFileServer;
    }

    /**
     * Details for a TFTP-based external server, kept apart from the FTP wrapper; it is independent
     * of the externalFtp flag.
     */
    private ExternalTFTPWrapper externalTFTPWrapper;

    public ExternalTFTPWrapper getExternalTFTPWrapper() {
        return externalTFTPWrapper;
    }

    public void setExternalTFTPWrapper(ExternalTFTPWrapper externalTFTPWrapper) {
        this.externalTFTPWrapper = externalTFTPWrapper;
    }
}
