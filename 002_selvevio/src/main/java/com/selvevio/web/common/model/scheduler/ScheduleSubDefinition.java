/*
 * Stores one time rule of a schedule as a JPA entity. It holds start and end instants in a named
 * zone, whether and how often the rule repeats, and when the repetition ends. It belongs to one
 * ScheduleDefinition through parentDefinition, which holds the foreign key, and
 * ScheduleDefinition.getAsJsonObject writes it out field by field.
 */
package com.selvevio.web.common.model.scheduler;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.selvevio.smartOfficeWeb.helpers.EndsValue;
import com.selvevio.smartOfficeWeb.helpers.RecurrentType;
import com.selvevio.smartOfficeWeb.helpers.ScheduleWeekdays;

import java.util.Date;
import java.util.List;

import javax.persistence.ElementCollection;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * One time rule of a schedule definition: a start (and end) in a zone, optionally repeated daily,
 * weekly, monthly or yearly until never, a date or a number of occurrences.
 */
@Entity
@Table(schema = "APP")
public class ScheduleSubDefinition {

    /**
     * Generated by the database on insert, so it is null before persisting and shown as -1 in
     * JSON.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long scheduleSubDefinitionID;

    private String subDefName;
    /**
     * TIMESTAMP keeps both the date and the time of day; the same holds for the end and the
     * ends-on date.
     */
    @Temporal(TemporalType.TIMESTAMP)
    private Date dateTimeStart;
    @Temporal(TemporalType.TIMESTAMP)
    private Date dateTimeEnd;
    private String zone;
    private boolean hasEndDate;
    private boolean repeat;
    @Enumerated(EnumType.STRING)
    private EndsValue endsValue = EndsValue.Never;
    @Temporal(TemporalType.TIMESTAMP)
    private Date endsOn;
    private int endsAfterOccurences;
    /**
     * There is no default, so a new rule has no recurrence type and its JSON value is an empty
     * string.
     */
    @Enumerated(EnumType.STRING)
    private RecurrentType recurrentType;
    /**
     * The day, month and year counts start at 1 rather than 0, while the occurrence count above
     * starts at 0.
     */
    private int everyDayCount = 1;
    /**
     * Weekdays are kept in a collection table, loaded with the rule and stored by constant name.
     * The list has no initializer and stays null until set; ScheduleDefinition writes an empty
     * array in that case.
     */
    @ElementCollection(fetch = FetchType.EAGER)
    @Enumerated(EnumType.STRING)
    private List<ScheduleWeekdays> weekdays;
    private int everyMonthCount = 1;
    private int everyYearCount = 1;

    /**
     * Jackson skips the parent reference, so serializing a definition with its rules does not loop
     * back to the definition. The parent_definition_id column holds the link that the definition's
     * mappedBy list reads.
     */
    @JsonIgnore
    @ManyToOne
    @JoinColumn(name = "parent_definition_id")
    private ScheduleDefinition parentDefinition;

    public Long getScheduleSubDefinitionID() {
        return scheduleSubDefinitionID;
    }

    public void setScheduleSubDefinitionID(Long scheduleSubDefinitionID) {
        this.scheduleSubDefinitionID = scheduleSubDefinitionID;
    }

    public String getSubDefName() {
        return subDefName;
    }

    public void setSubDefName(String subDefName) {
        this.subDefName = subDefName;
    }

    public Date getDateTimeStart() {
        return dateTimeStart;
    }

    public void setDateTimeStart(Date dateTimeStart) {
        this.dateTimeStart = dateTimeStart;
    }

    public Date getDateTimeEnd() {
        return dateTimeEnd;
    }

    public void setDateTimeEnd(Date dateTimeEnd) {
        this.dateTimeEnd = dateTimeEnd;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public boolean isHasEndDate() {
        return hasEndDate;
    }

    public void setHasEndDate(boolean hasEndDate) {
        this.hasEndDate = hasEndDate;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public EndsValue getEndsValue() {
        return endsValue;
    }

    public void setEndsValue(EndsValue endsValue) {
        this.endsValue = endsValue;
    }

    public Date getEndsOn() {
        return endsOn;
    }

    public void setEndsOn(Date endsOn) {
        this.endsOn = endsOn;
    }

    public int getEndsAfterOccurences() {
        return endsAfterOccurences;
    }

    public void setEndsAfterOccurences(int endsAfterOccurences) {
        this.endsAfterOccurences = endsAfterOccurences;
    }

    public RecurrentType getRecurrentType() {
        return recurrentType;
    }

    public void setRecurrentType(RecurrentType recurrentType) {
        this.recurrentType = recurrentType;
    }

    public int getEveryDayCount() {
        return everyDayCount;
    }

    public void setEveryDayCount(int everyDayCount) {
        this.everyDayCount = everyDayCount;
    }

    public List<ScheduleWeekdays> getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(List<ScheduleWeekdays> weekdays) {
        this.weekdays = weekdays;
    }

    public int getEveryMonthCount() {
        return everyMonthCount;
    }

    public void setEveryMonthCount(int everyMonthCount) {
        this.everyMonthCount = everyMonthCount;
    }

    public int getEveryYearCount() {
        return everyYearCount;
    }

    public void setEveryYearCount(int everyYearCount) {
        this.everyYearCount = everyYearCount;
    }

    public ScheduleDefinition getParentDefinition() {
        return parentDefinition;
    }

    /**
     * Must be set for the rule to be saved under a definition, because this side owns the foreign
     * key.
     */
    public void setParentDefinition(ScheduleDefinition parentDefinition) {
        this.parentDefinition = parentDefinition;
    }
}
