/*
 * Stores the settings of a configuration backup task as a JPA entity that extends the inherited
 * task. It adds those settings to the task's JSON form, and ScheduleDefinition collects that form.
 */
package com.selvevio.web.common.model.scheduler;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * Scheduled task that saves the configuration of the listed devices, or of all devices below a
 * tree node, as a configuration backup; serialized under the BACKUP_CONFIG_EXPORT type name.
 */
@Entity
@Table(schema = "APP")
public class ConfigurationBackupExport extends ScheduleTask {

    private String configurationId;
    private boolean backupWholeDirectory;
    private String nodeId;
    /**
     * The addresses live in a separate collection table keyed by this entity, not in the entity's
     * own row.
     */
    @ElementCollection
    private List<String> ipList = new ArrayList<String>();
    private boolean overwriteExisting;

    public String getConfigurationId() {
        return configurationId;
    }

    public void setConfigurationId(String configurationId) {
        this.configurationId = configurationId;
    }

    public boolean isBackupWholeDirectory() {
        return backupWholeDirectory;
    }

    public void setBackupWholeDirectory(boolean backupWholeDirectory) {
        this.backupWholeDirectory = backupWholeDirectory;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public List<String> getIpList() {
        return ipList;
    }

    public void setIpList(List<String> ipList) {
        this.ipList = ipList;
    }

    public boolean isOverwriteExisting() {
        return overwriteExisting;
    }

    public void setOverwriteExisting(boolean overwriteExisting) {
        this.overwriteExisting = overwriteExisting;
    }

    public javax.json.JsonObjectBuilder getAsJsonObject() {
        // Starts from the inherited fields. When the parent returns null, this task returns null
        // too, and ScheduleDefinition then leaves it out.
        javax.json.JsonObjectBuilder job = super.getAsJsonObject();
        if (job == null) {
            return null;
        }
        // Null strings become empty strings and a null IP list becomes an empty array, so a
        // non-null result always has every key.
        job.add("configurationId", configurationId != null ? configurationId : "");
        job.add("backupWholeDirectory", backupWholeDirectory);
        job.add("nodeId", nodeId != null ? nodeId : "");
        job.add("overwriteExisting", overwriteExisting);
        javax.json.JsonArrayBuilder jab = javax.json.Json.createArrayBuilder();
        if (ipList != null) {
            ipList.forEach(jab::add);
        }
        job.add("ipList", jab);
        return job;
    }
}
