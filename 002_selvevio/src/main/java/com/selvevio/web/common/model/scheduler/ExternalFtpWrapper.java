/*
 * Holds the settings of an outside FTP or FTPS server and the path and name of a firmware file
 * there. As an embeddable it has no table of its own: its fields are stored as columns of the
 * entity that embeds it. getAsJsonObject turns the fields into a JSON object.
 */
package com.selvevio.web.common.model.scheduler;

import javax.json.Json;
import javax.json.JsonObjectBuilder;
import javax.persistence.Embeddable;

/**
 * An outside (S)FTP server the devices fetch a firmware file from, instead of the built-in one.
 */
@Embeddable
public class ExternalFtpWrapper {

    private boolean ftpsEnabled;
    private String ftpServerIp;
    /**
     * Port and client limit are kept as text, so the JSON carries them as strings, not numbers.
     */
    private String ftpPort;
    private String ftpUser;
    private String ftpPass;
    private String ftpMaxClients;
    private String filePath;
    private String firmwareName;

    public boolean isFtpsEnabled() {
        return ftpsEnabled;
    }

    public void setFtpsEnabled(boolean ftpsEnabled) {
        this.ftpsEnabled = ftpsEnabled;
    }

    public String getFtpServerIp() {
        return ftpServerIp;
    }

    public void setFtpServerIp(String ftpServerIp) {
        this.ftpServerIp = ftpServerIp;
    }

    public String getFtpPort() {
        return ftpPort;
    }

    public void setFtpPort(String ftpPort) {
        this.ftpPort = ftpPort;
    }

    public String getFtpUser() {
        return ftpUser;
    }

    public void setFtpUser(String ftpUser) {
        this.ftpUser = ftpUser;
    }

    public String getFtpPass() {
        return ftpPass;
    }

    public void setFtpPass(String ftpPass) {
        this.ftpPass = ftpPass;
    }

    public String getFtpMaxClients() {
        return ftpMaxClients;
    }

    public void setFtpMaxClients(String ftpMaxClients) {
        this.ftpMaxClients = ftpMaxClients;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFirmwareName() {
        return firmwareName;
    }

    public void setFirmwareName(String firmwareName) {
        this.firmwareName = firmwareName;
    }

    /**
     * The password is left out.
     */
    public JsonObjectBuilder getAsJsonObject() {
        // Each null string becomes an empty string, so every listed key is always present. The
        // FTPS flag goes out as a JSON boolean.
        return Json.createObjectBuilder()
                .add("ftpsEnabled", ftpsEnabled)
                .add("ftpServerIp", ftpServerIp != null ? ftpServerIp : "")
                .add("ftpPort", ftpPort != null ? ftpPort : "")
                .add("ftpUser", ftpUser != null ? ftpUser : "")
                .add("ftpMaxClients", ftpMaxClients != null ? ftpMaxClients : "")
                .add("filePath", filePath != null ? filePath : "")
                .add("firmwareName", firmwareName != null ? firmwareName : "");
    }
}
