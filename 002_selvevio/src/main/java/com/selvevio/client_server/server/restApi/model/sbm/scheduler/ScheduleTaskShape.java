/*
 * Mutable request bean with a default constructor and a getter and setter per field, so a data
 * binder can fill it; it holds values only and does no checks.
 */
package com.selvevio.client_server.server.restApi.model.sbm.scheduler;

import com.selvevio.client_server.server.restApi.model.sbm.tree.FolderCategory;
import com.selvevio.client_server.server.restApi.model.sbm.tree.RoomAutomationPallett;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointDefinition;

import java.util.List;

/**
 * Request body for adding or changing a schedule task: the task fields and the id of its definition.
 */
public class ScheduleTaskShape {

	/**
	 * Boxed, so it can be null when the body leaves it out, unlike the primitive ids below.
	 */
	private Long scheduleTaskID;
	private String taskName;
	private String taskDescription;
	private FolderCategory taskCategory;
	private RoomAutomationPallett pallett;
	/**
	 * A primitive int defaults to 0 when absent, so a missing value can't be told from 0.
	 */
	private int pallettDataId;
	private String valueStart;
	private String valueEnd;
	private List<DataPointDefinition> definitionsDps;
	/**
	 * A primitive long defaults to 0 when absent, as with pallettDataId.
	 */
	private long parentDefinitionID;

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

	public List<DataPointDefinition> getDefinitionsDps() {
		return definitionsDps;
	}

	public void setDefinitionsDps(List<DataPointDefinition> definitionsDps) {
		this.definitionsDps = definitionsDps;
	}

	public long getParentDefinitionID() {
		return parentDefinitionID;
	}

	public void setParentDefinitionID(long parentDefinitionID) {
		this.parentDefinitionID = parentDefinitionID;
	}
}
