/*
 * Stores a named schedule as a JPA entity, with its time rules and the tasks run on them. Both
 * child lists are loaded eagerly, and each child owns its link back through its parentDefinition
 * field. The named queries list all schedules by id, fetch one by id, or search names for the text
 * anywhere while ignoring case, so "night" finds "Nightly backup". getAsJsonObject flattens the
 * whole tree into one JSON object: the rules inline, and each task through its own
 * getAsJsonObject.
 */
package com.selvevio.web.common.model.scheduler;

import com.selvevio.client_server.server.launcher.websockets.wholeApp.AppName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonObjectBuilder;
import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.NamedQueries;
import javax.persistence.NamedQuery;
import javax.persistence.OneToMany;
import javax.persistence.Table;

/**
 * A named schedule of one application (SBM, NMP): its time definitions and the tasks run on them.
 */
@NamedQueries({@NamedQuery(name = "getScheduleDefinitionsObject", query = "select n from ScheduleDefinition n order by n.scheduleDefinitionID"),
        @NamedQuery(name = "getScheduleDefinitionObject", query = "select n from ScheduleDefinition n WHERE n.scheduleDefinitionID = :id"),
        @NamedQuery(name = "getScheduleDefinitionsObjectsSearch", query = "select n from ScheduleDefinition n WHERE UPPER(n.scheduleDefinitionName) LIKE CONCAT('%',UPPER(:searchText),'%')")})
@Entity
@Table(schema = "APP")
public class ScheduleDefinition {

    // The database assigns the id on insert, so it is null until the entity is persisted, and the
    // JSON then shows -1.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long scheduleDefinitionID;

    private String scheduleDefinitionName;

    // Stored by constant name, so reordering the AppName constants does not change stored rows.
    @Enumerated(EnumType.STRING)
    private AppName appName;

    // mappedBy makes each rule's parentDefinition field the owner of the link. Adding a rule to
    // this list alone does not set its foreign key, so the rule's parent must be set too.
    // Persisting, merging or removing the definition cascades to its rules.
    @OneToMany(mappedBy = "parentDefinition", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    private List<ScheduleSubDefinition> definitions = new ArrayList<>();

    // The same holds for tasks: their parentDefinition field owns the link, and every operation
    // cascades.
    @OneToMany(mappedBy = "parentDefinition", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    private List<ScheduleTask> scheduleTasks = new ArrayList<>();

    public Long getScheduleDefinitionID() {
        return scheduleDefinitionID;
    }

    public void setScheduleDefinitionID(Long scheduleDefinitionID) {
        this.scheduleDefinitionID = scheduleDefinitionID;
    }

    public String getScheduleDefinitionName() {
        return scheduleDefinitionName;
    }

    public void setScheduleDefinitionName(String scheduleDefinitionName) {
        this.scheduleDefinitionName = scheduleDefinitionName;
    }

    public AppName getAppName() {
        return appName;
    }

    public void setAppName(AppName appName) {
        this.appName = appName;
    }

    public List<ScheduleSubDefinition> getDefinitions() {
        return definitions;
    }

    public void setDefinitions(List<ScheduleSubDefinition> definitions) {
        this.definitions = definitions;
    }

    public List<ScheduleTask> getScheduleTasks() {
        return scheduleTasks;
    }

    public void setScheduleTasks(List<ScheduleTask> scheduleTasks) {
        this.scheduleTasks = scheduleTasks;
    }

    private String toJsonDate(Date d) {
        // Dates go out as ISO-8601 instants in UTC through Instant.toString, and a null date
        // becomes an empty string.
        return d == null ? "" : d.toInstant().toString();
    }

    public JsonObjectBuilder getAsJsonObject() {
        JsonObjectBuilder job = Json.createObjectBuilder();
        // Missing ids and names become -1 or an empty string, so every key is always present.
        job.add("scheduleDefinitionID", scheduleDefinitionID != null ? scheduleDefinitionID : -1);
        job.add("scheduleDefinitionName", scheduleDefinitionName != null ? scheduleDefinitionName : "");
        job.add("appName", appName != null ? appName.getValue() : "");
        JsonArrayBuilder defs = Json.createArrayBuilder();
        if (definitions != null) {
            definitions.forEach(d -> {
                // Weekdays go out by enum constant name, and a null list gives an empty array.
                JsonArrayBuilder weekdays = Json.createArrayBuilder();
                if (d.getWeekdays() != null) {
                    d.getWeekdays().forEach(w -> weekdays.add(w.name()));
                }
                defs.add(Json.createObjectBuilder()
                        .add("scheduleSubDefinitionID", d.getScheduleSubDefinitionID() != null ? d.getScheduleSubDefinitionID() : -1)
                        .add("subDefName", d.getSubDefName() != null ? d.getSubDefName() : "")
                        .add("dateTimeStart", toJsonDate(d.getDateTimeStart()))
                        .add("dateTimeEnd", toJsonDate(d.getDateTimeEnd()))
                        .add("zone", d.getZone() != null ? d.getZone() : "")
                        .add("hasEndDate", d.isHasEndDate())
                        .add("repeat", d.isRepeat())
                        .add("endsValue", d.getEndsValue() != null ? d.getEndsValue().name() : "")
                        .add("endsOn", toJsonDate(d.getEndsOn()))
                        .add("endsAfterOccurences", d.getEndsAfterOccurences())
                        .add("recurrentType", d.getRecurrentType() != null ? d.getRecurrentType().name() : "")
                        .add("everyDayCount", d.getEveryDayCount())
                        .add("weekdays", weekdays)
                        .add("everyMonthCount", d.getEveryMonthCount())
                        .add("everyYearCount", d.getEveryYearCount()));
            });
        }
        job.add("definitions", defs);
        JsonArrayBuilder tasks = Json.createArrayBuilder();
        if (scheduleTasks != null) {
            scheduleTasks.forEach(t -> {
                // A task whose JSON form is null is left out of the array instead of being added.
                JsonObjectBuilder tjob = t.getAsJsonObject();
                if (tjob != null) {
                    tasks.add(tjob);
                }
            });
        }
        job.add("scheduleTasks", tasks);
        return job;
    }
}
