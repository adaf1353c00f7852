/*
 * Lists the typed task kinds; each value string equals its constant name and the Jackson subtype
 * names in ScheduleTask.
 */
package com.selvevio.web.common.model.scheduler;

public enum ScheduleTaskType {
    FIRMWARE_UPDATE("FIRMWARE_UPDATE"), BACKUP_CONFIG_EXPORT("BACKUP_CONFIG_EXPORT");

    private final String value;

    private ScheduleTaskType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
