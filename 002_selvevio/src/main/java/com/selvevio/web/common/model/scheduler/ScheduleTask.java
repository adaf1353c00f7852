/*
 * Persists a scheduled task as a JPA entity in the APP schema and turns it into JSON for clients.
 * The named queries list tasks by ID, fetch one by ID and search by name. When reading JSON,
 * Jackson uses the taskType property to pick FirmwareUpdate or ConfigurationBackupExport.
 * getAsJsonObject is the shared serializer. It needs a non-null scheduleTaskID and parent
 * definition, and asks the scheduler controller for the next run. It then writes the plain
 * schedule fields when taskType is null, or only the type value, which the subclass override
 * extends.
 */
package com.selvevio.web.common.model.scheduler;

import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.selvevio.client_server.server.restApi.model.sbm.tree.FolderCategory;
import com.selvevio.client_server.server.restApi.model.sbm.tree.RoomAutomationPallett;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointDefinition;
import com.selvevio.taskExecutorService.scheduler.SchedulesQuartzController;

import java.util.Date;
import java.util.List;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.persistence.CascadeType;
import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.Table;

@NamedQueries({@NamedQuery(name = "getScheduleTasksObject", query = "select n from ScheduleTask as n order by n.scheduleTaskID"),
        @NamedQuery(name = "getScheduleTaskObject", query = "select n from ScheduleTask n WHERE n.scheduleTaskID = :id"),
        @NamedQuery(name = "getScheduleTasksObjectsSearch", query = "select n from ScheduleTask n WHERE UPPER(n.taskName) LIKE CONCAT('%',UPPER(:searchText),'%')")})
@Entity
@Table(schema = "APP")
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "taskType",
        visible = true)
@JsonSubTypes({
        @JsonSubTypes.Type(value = ConfigurationBackupExport.class, name = "BACKUP_CONFIG_EXPORT"),
        @JsonSubTypes.Type(value = FirmwareUpdate.class, name = "FIRMWARE_UPDATE")
})
public class ScheduleTask {

    // IDENTITY generation leaves the ID null until the database assigns it on insert;
    // getAsJsonObject returns null until then.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long scheduleTaskID;

    private String taskName;
    private String taskDescription;
    private FolderCategory taskCategory;
    private RoomAutomationPallett pallett;
    private int pallettDataId;
    private String valueStart;
    private String valueEnd;

    private Date firstExecution;
    private Date previousExecution;
    private Date endExecution;

    // Defaults to false and is always written to the JSON.
    private boolean historyTask = false;

    private String taskStatus;

    private String userName;

    public Long getScheduleTaskID() {
        return scheduleTaskID;
    }

    public void setScheduleTaskID(Long scheduleTaskID) {
        this.scheduleTaskID = scheduleTaskID;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskDescription() {
        return taskDescription;
    }

    public void setTaskDescription(String taskDescription) {
        this.taskDescription = taskDescription;
    }

    public FolderCategory getTaskCategory() {
        return taskCategory;
    }

    public void setTaskCategory(FolderCategory taskCategory) {
        this.taskCategory = taskCategory;
    }

    public RoomAutomationPallett getPallett() {
        return pallett;
    }

    public void setPallett(RoomAutomationPallett pallett) {
        this.pallett = pallett;
    }

    public int getPallettDataId() {
        return pallettDataId;
    }

    public void setPallettDataId(int pallettDataId) {
        this.pallettDataId = pallettDataId;
    }

    public String getValueStart() {
        return valueStart;
    }

    public void setValueStart(String valueStart) {
        this.valueStart = valueStart;
    }

    public String getValueEnd() {
        return valueEnd;
    }

    public void setValueEnd(String valueEnd) {
        this.valueEnd = valueEnd;
    }

    // Stored as values owned by this task rather than as separate entities.
    @ElementCollection
    private List<DataPointDefinition> definitionsDps;

    public List<DataPointDefinition> getDefinitionsDps() {
        return definitionsDps;
    }

    public void setDefinitionsDps(List<DataPointDefinition> definitionsDps) {
        this.definitionsDps = definitionsDps;
    }

    // Cascades cover merge, persist, refresh and detach but not remove, so deleting a task does
    // not delete its parent definition; EAGER loads the parent with every task.
    @ManyToOne(cascade = {CascadeType.MERGE, CascadeType.PERSIST, CascadeType.REFRESH, CascadeType.DETACH}, fetch = FetchType.EAGER)
    @JoinColumn(name = "parent_definition_id")
    private ScheduleDefinition parentDefinition;

    public ScheduleDefinition getParentDefinition() {
        return parentDefinition;
    }

    public void setParentDefinition(ScheduleDefinition parentDefinition) {
        this.parentDefinition = parentDefinition;
    }

    public Date getFirstExecution() {
        return firstExecution;
    }

    public void setFirstExecution(Date firstExecution) {
        this.firstExecution = firstExecution;
    }

    public Date getPreviousExecution() {
        return previousExecution;
    }

    public void setPreviousExecution(Date previousExecution) {
        this.previousExecution = previousExecution;
    }

    public Date getEndExecution() {
        return endExecution;
    }

    public void setEndExecution(Date endExecution) {
        this.endExecution = endExecution;
    }

    public boolean isHistoryTask() {
        return historyTask;
    }

    public void setHistoryTask(boolean historyTask) {
        this.historyTask = historyTask;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    // Instant.toString gives ISO-8601 UTC text ending in "Z"; null becomes "" so the JSON key is
    // always present.
    private String parseToLocalServerTime(Date d) {
        if (d == null) {
            return "";
        }
        return d.toInstant().toString();
    }

    public javax.json.JsonObjectBuilder getAsJsonObject() {
        try {
            // No ID means no JSON at all; FirmwareUpdate uses this result as its starting builder.
            if (scheduleTaskID == null) {
                return null;
            }
            javax.json.JsonObjectBuilder jsonObjectBuilder = Json.createObjectBuilder();
            jsonObjectBuilder.add("scheduleTaskID", scheduleTaskID);
            // add throws on a null String, so taskName and taskDescription must be set or the
            // catch returns null.
            jsonObjectBuilder.add("taskName", this.taskName);
            jsonObjectBuilder.add("taskDescription", this.taskDescription);
            // parentDefinition must be non-null here; otherwise the exception is caught and the
            // whole result is null.
            jsonObjectBuilder.add("parentDefinitionID", this.parentDefinition.getScheduleDefinitionID());
            jsonObjectBuilder.add("firstExecution", parseToLocalServerTime(this.firstExecution));
            jsonObjectBuilder.add("previousExecution", parseToLocalServerTime(this.previousExecution));

            // Looked up from the scheduler controller on every call rather than stored; a null
            // date becomes "".
            Date nextExecutionDate = SchedulesQuartzController.getScheduleInstance().findNextExecutionDate(this);
            jsonObjectBuilder.add("nextExecution", parseToLocalServerTime(nextExecutionDate));
            jsonObjectBuilder.add("endExecution", parseToLocalServerTime(this.endExecution));

            jsonObjectBuilder.add("historyTask", this.historyTask);

            if (userName != null) {
                jsonObjectBuilder.add("userName", this.userName);
            }
            // A null status is reported as "waiting".
            jsonObjectBuilder.add("taskStatus", taskStatus == null ? "waiting" : taskStatus);

            // A null taskType selects the plain schedule fields; taskCategory and pallett must
            // then be non-null because name() is called on them, and valueStart and valueEnd must
            // be non-null strings.
            if (this.taskType == null) {
                jsonObjectBuilder.add("taskCategory", taskCategory.name());
                jsonObjectBuilder.add("pallett", pallett.name());
                jsonObjectBuilder.add("pallettDataId", pallettDataId);
                jsonObjectBuilder.add("valueStart", valueStart);
                jsonObjectBuilder.add("valueEnd", valueEnd);

                JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
                // A null list yields an empty array.
                if (this.definitionsDps != null) {
                    this.definitionsDps.stream().forEach(d -> {
                        jsonArrayBuilder.add(d.getAsJsonObjectBuilder());
                    });
                }
                jsonObjectBuilder.add("definitionsDps", jsonArrayBuilder);
                if (parentDefinition != null) {
                    if (this.parentDefinition.getDefinitions() != null) {
                        // Counts parent definitions with an end date; three definitions with one
                        // end date give 1, so parentDefinitionHasEnd is true. The key is omitted
                        // when the parent or its definitions list is null.
                        long hasAnyEndDate = this.parentDefinition.getDefinitions().stream().filter(def -> {
                            return def.isHasEndDate();
                        }).count();

                        jsonObjectBuilder.add("parentDefinitionHasEnd", hasAnyEndDate > 0);
                    }
                }
            }else{
                // Only the type value is written here, for example FIRMWARE_UPDATE; the subclass
                // override appends its own fields.
                jsonObjectBuilder.add("taskType", taskType.getValue());
            }

            return jsonObjectBuilder;
        } catch (Exception e) {
            // Failures are logged at debug level and reported as null, never as a partial builder.
            NmpLogManager.getLogManager().debugLog(e);
            return null;
        }

    }

    // Persisted task kind: null for plain schedules, and filled from the taskType property when
    // read from JSON.
    private ScheduleTaskType taskType;

    public ScheduleTaskType getTaskType() {
        return taskType;
    }

    public void setTaskType(ScheduleTaskType taskType) {
        this.taskType = taskType;
    }
}
