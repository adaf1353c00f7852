/*
 * Applies edited field values to a stored schedule task, moves the task between parent definitions
 * when the parent id changes, and saves it through ScheduleEntityController. One overload takes a
 * ScheduleTaskShape plus the acting user and keeps the stored status and execution times. After
 * saving, it passes the task to SchedulesQuartzController so the task's job is updated. The other
 * overload takes a ScheduleTask, copies its status, user and execution times too, and only saves.
 * In both, the parent definitions are saved before the task.
 */
package com.selvevio.web.common.controller.scheduler;

import com.selvevio.client_server.server.restApi.model.sbm.scheduler.ScheduleTaskShape;
import com.selvevio.taskExecutorService.scheduler.SchedulesQuartzController;
import com.selvevio.web.common.model.scheduler.ScheduleDefinition;
import com.selvevio.web.common.model.scheduler.ScheduleTask;

public class ScheduleHelperEntityBuilder {

	/**
	 * Created on the first accessor call and shared afterwards.
	 */
	private static ScheduleHelperEntityBuilder scheduleHelperEntityBuilder = null;
	
	public static ScheduleHelperEntityBuilder getScheduleEntityController(){
		if (scheduleHelperEntityBuilder==null){
			scheduleHelperEntityBuilder = new ScheduleHelperEntityBuilder();
		}
		return scheduleHelperEntityBuilder;
	} 
	
	public ScheduleTask updateScheduleTask(ScheduleTaskShape scheduleTaskShape,String contextUser) {		
		// The shape's id must name a stored task. getScheduleTask returns null for -1, a missing
		// row or a query error, and the setters below would then throw NullPointerException.
		ScheduleTask scheduleTask = ScheduleEntityController.getScheduleEntityController().getScheduleTask(scheduleTaskShape.getScheduleTaskID());
		scheduleTask.setTaskName(scheduleTaskShape.getTaskName());
		scheduleTask.setTaskDescription(scheduleTaskShape.getTaskDescription());
		scheduleTask.setTaskCategory(scheduleTaskShape.getTaskCategory());
		scheduleTask.setPallett(scheduleTaskShape.getPallett());
		scheduleTask.setPallettDataId(scheduleTaskShape.getPallettDataId());
		scheduleTask.setValueStart(scheduleTaskShape.getValueStart());
		scheduleTask.setValueEnd(scheduleTaskShape.getValueEnd());
		scheduleTask.setPallettDataId(scheduleTaskShape.getPallettDataId());
		scheduleTask.setDefinitionsDps(scheduleTaskShape.getDefinitionsDps());
		// The stored user name is replaced by the caller's context user, not by a value from the
		// shape.
		scheduleTask.setUserName(contextUser);
		// Status and the first, previous and end execution times are set from the stored task
		// itself, so these fields keep their saved values.
		scheduleTask.setTaskStatus(scheduleTask.getTaskStatus());
		scheduleTask.setFirstExecution(scheduleTask.getFirstExecution());
		scheduleTask.setPreviousExecution(scheduleTask.getPreviousExecution());
		scheduleTask.setEndExecution(scheduleTask.getEndExecution());		
		
				// With the same parent, the definition is reloaded by id and reattached. With a
				// different parent, say stored 3 and shape 7, the task leaves definition 3's task
				// list and 3 is merged. Definition 7 is then loaded, gains the task and is merged,
				// and the task's parent becomes 7.
				if (scheduleTask.getParentDefinition().getScheduleDefinitionID() == scheduleTaskShape.getParentDefinitionID()) {
					ScheduleDefinition scheduleDefinition = ScheduleEntityController.getScheduleEntityController()
							.getScheduleDefinition(scheduleTaskShape.getParentDefinitionID());
					scheduleTask.setParentDefinition(scheduleDefinition);
				} else {
					ScheduleDefinition scheduleDefinitionOld = ScheduleEntityController.getScheduleEntityController()
							.getScheduleDefinition(scheduleTask.getParentDefinition().getScheduleDefinitionID());
					scheduleDefinitionOld.getScheduleTasks().remove(scheduleTask);
					ScheduleEntityController.getScheduleEntityController().updateScheduleDefinition(scheduleDefinitionOld);

					ScheduleDefinition scheduleDefinition = ScheduleEntityController.getScheduleEntityController()
							.getScheduleDefinition(scheduleTaskShape.getParentDefinitionID());
					scheduleDefinition.getScheduleTasks().add(scheduleTask);
					ScheduleEntityController.getScheduleEntityController().updateScheduleDefinition(scheduleDefinition);				
					scheduleTask.setParentDefinition(scheduleDefinition);
				}
		
		// The task is merged only after both definitions are saved. The returned object is the
		// same instance as scheduleTask, and handing it to the Quartz controller brings the
		// scheduled job in line with the saved values.
		ScheduleTask task = ScheduleEntityController.getScheduleEntityController().updateScheduleTask(scheduleTask);
		SchedulesQuartzController.getScheduleInstance().updateScheduleTaskJob(task);
		return scheduleTask;
	}


	public ScheduleTask updateScheduleTask(ScheduleTask scheduleTaskShape) {		
		// The parent id is read from the input before the stored task is loaded, so the input must
		// carry a non-null parent definition.
		long parentDefinitionShapeId=scheduleTaskShape.getParentDefinition().getScheduleDefinitionID();
		ScheduleTask scheduleTask = ScheduleEntityController.getScheduleEntityController().getScheduleTask(scheduleTaskShape.getScheduleTaskID());
		scheduleTask.setTaskName(scheduleTaskShape.getTaskName());
		scheduleTask.setTaskDescription(scheduleTaskShape.getTaskDescription());
		scheduleTask.setTaskCategory(scheduleTaskShape.getTaskCategory());
		scheduleTask.setPallett(scheduleTaskShape.getPallett());
		scheduleTask.setPallettDataId(scheduleTaskShape.getPallettDataId());
		scheduleTask.setValueStart(scheduleTaskShape.getValueStart());
		scheduleTask.setValueEnd(scheduleTaskShape.getValueEnd());
		scheduleTask.setPallettDataId(scheduleTaskShape.getPallettDataId());
		scheduleTask.setDefinitionsDps(scheduleTaskShape.getDefinitionsDps());
		// Unlike the shape overload, status, user name and execution times come from the input
		// here, so a caller can change them.
		scheduleTask.setTaskStatus(scheduleTaskShape.getTaskStatus());
		scheduleTask.setUserName(scheduleTaskShape.getUserName());
		scheduleTask.setFirstExecution(scheduleTaskShape.getFirstExecution());
		scheduleTask.setPreviousExecution(scheduleTaskShape.getPreviousExecution());
		scheduleTask.setEndExecution(scheduleTaskShape.getEndExecution());		
		
				if (scheduleTask.getParentDefinition().getScheduleDefinitionID() == parentDefinitionShapeId) {
					
					ScheduleDefinition scheduleDefinition = ScheduleEntityController.getScheduleEntityController()
							.getScheduleDefinition(parentDefinitionShapeId);
					scheduleTask.setParentDefinition(scheduleDefinition);
				} else {
					ScheduleDefinition scheduleDefinitionOld = ScheduleEntityController.getScheduleEntityController()
							.getScheduleDefinition(scheduleTask.getParentDefinition().getScheduleDefinitionID());
					scheduleDefinitionOld.getScheduleTasks().remove(scheduleTask);
					ScheduleEntityController.getScheduleEntityController().updateScheduleDefinition(scheduleDefinitionOld);

					ScheduleDefinition scheduleDefinition = ScheduleEntityController.getScheduleEntityController()
							.getScheduleDefinition(parentDefinitionShapeId);
					scheduleDefinition.getScheduleTasks().add(scheduleTask);
					ScheduleEntityController.getScheduleEntityController().updateScheduleDefinition(scheduleDefinition);				
					scheduleTask.setParentDefinition(scheduleDefinition);
				}
		// This overload only saves and makes no call to SchedulesQuartzController.
		ScheduleEntityController.getScheduleEntityController().updateScheduleTask(scheduleTask);
		return scheduleTask;
	}

}
