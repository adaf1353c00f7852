/*
 * JPA entity for a scheduled firmware update task: it extends ScheduleTask with the firmware file,
 * the target device addresses, transfer and post-install flags, and a per-device status map. The
 * scheduling code records progress through updateDeviceStatus. getAsJsonObject adds these fields
 * to the builder returned by the parent's getAsJsonObject, for the task to be sent out as JSON.
 */
package com.selvevio.web.common.model.scheduler;

import com.selvevio.log.NmpLogManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Embedded;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(schema = "APP")
public class FirmwareUpdate extends ScheduleTask {

    private String firmwareFilePath;
    /**
     * Target device addresses; getAsJsonObject copies them, in list order, into the "ipList"
     * array.
     */
    private List<String> ipList = new ArrayList<String>();
    /**
     * Maps a device to its latest status string, "status&timestamp"; a later update for the same
     * device replaces the earlier one.
     */
    private Map<String, String> ipStatus = new HashMap<String, String>();
    private boolean isHttps;
    private boolean multiThread;
    private boolean externalFtp;
    private boolean reboot;
    private String firmwareGeneration;

    private boolean deleteFirmware;

    /**
     * Embedded, so the wrapper's fields are stored as columns of this entity's table rather than
     * as a separate entity.
     */
    @Embedded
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

    public void setIpList(List<String> ipList) {
        this.ipList = ipList;
    }

    public boolean isHttps() {
        return isHttps;
    }

    public void setHttps(boolean isHttps) {
        this.isHttps = isHttps;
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
     * Any exception while building, such as a null ipList or a null address passed to the array
     * builder, is logged at debug level and the method returns null, so callers get either a full
     * object or nothing.
     */
    public javax.json.JsonObjectBuilder getAsJsonObject() {
        try {
            javax.json.JsonObjectBuilder job = super.getAsJsonObject();
            // A null path or generation is left out of the object rather than passed to
            // JsonObjectBuilder.add, which would throw.
            if (firmwareFilePath != null) {
                job.add("firmwareFilePath", firmwareFilePath);
            }
            job.add("isHttps", isHttps);
            job.add("multiThread", multiThread);
            job.add("externalFtp", externalFtp);
            job.add("reboot", reboot);
            job.add("deleteFirmware", deleteFirmware);
            if (firmwareGeneration != null) {
                job.add("firmwareGeneration", firmwareGeneration);
            }
            javax.json.JsonArrayBuilder jab = javax.json.Json.createArrayBuilder();
            this.ipList.forEach(ip -> {
                jab.add(ip);
            });
            job.add("ipList", jab);
            if (this.externalFtpWrapper != null) {
                job.add("externalFtpWrapper", this.externalFtpWrapper.getAsJsonObject());
            }
            // Each status entry becomes its own one-key object, so {"a":"1&…","b":"2&…"} is sent
            // as [{"a":"1&…"},{"b":"2&…"}]; a null map still yields an empty array.
            javax.json.JsonArrayBuilder jab2 = javax.json.Json.createArrayBuilder();
            if (this.ipStatus != null) {
                this.ipStatus.forEach((ip, data) -> {
                    javax.json.JsonObjectBuilder job2 = javax.json.Json.createObjectBuilder();
                    job2.add(ip, data);
                    jab2.add(job2);
                });
            }
            job.add("ipStatus", jab2);
            return job;

        } catch (Exception e) {
            NmpLogManager.getLogManager().debugLog(e);
            return null;
        }

    }

    public String getFirmwareGeneration() {
        return firmwareGeneration;
    }

    public void setFirmwareGeneration(String firmwareGeneration) {
        this.firmwareGeneration = firmwareGeneration;
    }

    public Map<String, String> getIpStatus() {
        return ipStatus;
    }

    public void setIpStatus(Map<String, String> ipStatus) {
        this.ipStatus = ipStatus;
    }

    /**
     * Stamps the status with the current JVM-default-zone time; status 3 becomes "3&" followed by
     * day.month.year hours:minutes:seconds.
     */
    public void updateDeviceStatus(String device, int status) {
        // A new formatter is built on every call, because SimpleDateFormat is not thread-safe and
        // a shared instance could garble concurrent timestamps.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
        String formattedDate = dateFormatter.format(new java.util.Date());
        this.ipStatus.put(device, status + "&" + formattedDate);
    }

}
