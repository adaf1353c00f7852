/*
 * Applies edits to a stored schedule task while keeping its parent definitions' task lists in
 * step. Both updateScheduleTask overloads load the stored task through ScheduleEntityController
 * and copy editable fields onto it. When the parent ID differs, they take the task out of the old
 * definition's list and add it to the new one, merging each definition, and then merge the task.
 * Only the overload taking a ScheduleTaskShape also updates the task's job in
 * SchedulesQuartzController.
 */
package com.selvevio.smartOfficeWeb.controller.scheduler;

import com.selvevio.client_server.server.restApi.model.sbm.scheduler.ScheduleTaskShape;
import com.selvevio.web.common.model.scheduler.ScheduleDefinition;
import com.selvevio.web.common.model.scheduler.ScheduleTask;
import com.selvevio.taskExecutorService.scheduler.SchedulesQuartzController;

public class ScheduleHelperEntityBuilder {

	private static ScheduleHelperEntityBuilder  scheduleHelperEntityBuilder = null;
	
	/**
	 * Lazily creates the single builder instance; despite its name it returns this builder, not a
	 * ScheduleEntityController.
	 */
	public static ScheduleHelperEntityBuilder getScheduleEntityController()
	{
		if(scheduleHelperEntityBuilder ==null)
		{
			scheduleHelperEntityBuilder = new ScheduleHelperEntityBuilder();
		}
		
		return scheduleHelperEntityBuilder;
	}
	
    public ScheduleTask   updateScheduleTask (ScheduleTaskShape   scheduleTaskShape, String contextUser)
	{

    	// The task must exist, because getScheduleTask returns null for ID -1 or a failed lookup
    	// and the setters below would then fail.
    	ScheduleTask  scheduleTask=ScheduleEntityController.getScheduleEntityController().getScheduleTask(scheduleTaskShape.getScheduleTaskID());
    	
        	    scheduleTask.setTaskName(scheduleTaskShape.getTaskName());
          	    scheduleTask.setTaskDescription(scheduleTaskShape.getTaskDescription());
 	            scheduleTask.setTaskCategory(scheduleTaskShape.getTaskCategory());
              	    
              	    scheduleTask.setPallett(scheduleTaskShape.getPallett());
               	    scheduleTask.setPallettDataId(scheduleTaskShape.getPallettDataId());
               	    
             	    scheduleTask.setValueStart(scheduleTaskShape.getValueStart());
              	    scheduleTask.setValueEnd(scheduleTaskShape.getValueEnd());
               	    
        	    scheduleTask.setPallettDataId(scheduleTaskShape.getPallettDataId());
        	    
        	    scheduleTask.setDefinitionsDps(scheduleTaskShape.getDefinitionsDps());
        	    // The caller's context user replaces whatever user name the stored task had.
        	    scheduleTask.setUserName(contextUser);
        	    // These four lines write back the loaded values, so status and execution times
        	    // cannot be changed through a shape.
        	    scheduleTask.setTaskStatus(scheduleTask.getTaskStatus());
    	        scheduleTask.setFirstExecution(scheduleTask.getFirstExecution());
                scheduleTask.setPreviousExecution(scheduleTask.getPreviousExecution());
                scheduleTask.setEndExecution(scheduleTask.getEndExecution());


                // Example: a task under definition 5 with shape parent 5 reloads definition 5 and
                // reassigns it; shape parent 7 takes the else branch.
                if(scheduleTask.getParentDefinition().getScheduleDefinitionID() ==  scheduleTaskShape.getParentDefinitionID())
                {
                	//Same Definition like before.
                	ScheduleDefinition   scheduleDefinition=ScheduleEntityController.getScheduleEntityController().getScheduleDefinition(scheduleTaskShape.getParentDefinitionID());
                	scheduleTask.setParentDefinition(scheduleDefinition);
                }
                
                else
                {
                	// remove from the old.
                	ScheduleDefinition   scheduleDefinitionOld=ScheduleEntityController.getScheduleEntityController().getScheduleDefinition(scheduleTask.getParentDefinition().getScheduleDefinitionID());
                	// The old definition is merged without the task before the new definition is
                	// merged with it.
                	scheduleDefinitionOld.getScheduleTasks().remove(scheduleTask);
                	ScheduleEntityController.getScheduleEntityController().updateScheduleDefinition(scheduleDefinitionOld);
                	//Add to New. 
                	ScheduleDefinition   scheduleDefinition=ScheduleEntityController.getScheduleEntityController().getScheduleDefinition(scheduleTaskShape.getParentDefinitionID());
                	scheduleDefinition.getScheduleTasks().add(scheduleTask);
                	ScheduleEntityController.getScheduleEntityController().updateScheduleDefinition(scheduleDefinition);
                	// The parent is set last, so the task's own merge below writes the new parent
                	// reference.
                	scheduleTask.setParentDefinition(scheduleDefinition);
                }

                // The returned task is the same object passed in, and it is then used to update
                // the Quartz job for this task.
                ScheduleTask task = ScheduleEntityController.getScheduleEntityController().updateScheduleTask(scheduleTask);
                SchedulesQuartzController.getScheduleInstance().updateScheduleTaskJob(task);
    	return scheduleTask;
	}
	 
    /**
     * Unlike the shape overload, this copies status, user name and execution times from the
     * argument and leaves the Quartz job untouched.
     */
    public ScheduleTask   updateScheduleTask (ScheduleTask   scheduleTaskShape)
	{

    	// Read from the argument before the stored task is loaded, so the comparison below uses
    	// the requested parent ID.
    	long parentDefinitionShapeId =scheduleTaskShape.getParentDefinition().getScheduleDefinitionID();
    	
    	ScheduleTask  scheduleTask=ScheduleEntityController.getScheduleEntityController().getScheduleTask(scheduleTaskShape.getScheduleTaskID());
    	
        	    scheduleTask.setTaskName(scheduleTaskShape.getTaskName());
          	    scheduleTask.setTaskDescription(scheduleTaskShape.getTaskDescription());
 	            scheduleTask.setTaskCategory(scheduleTaskShape.getTaskCategory());
              	    // Pallet data, start and end values are copied as given, including nulls.
              	    scheduleTask.setPallett(scheduleTaskShape.getPallett());
               	    scheduleTask.setPallettDataId(scheduleTaskShape.getPallettDataId());          
             	    scheduleTask.setValueStart(scheduleTaskShape.getValueStart());
              	    scheduleTask.setValueEnd(scheduleTaskShape.getValueEnd());
               	    
        	    scheduleTask.setPallettDataId(scheduleTaskShape.getPallettDataId());
        	    
        	    scheduleTask.setDefinitionsDps(scheduleTaskShape.getDefinitionsDps());
        	    scheduleTask.setTaskStatus(scheduleTaskShape.getTaskStatus());
        	    scheduleTask.setUserName(scheduleTaskShape.getUserName());
        	    
        	    scheduleTask.setFirstExecution(scheduleTaskShape.getFirstExecution());
                scheduleTask.setPreviousExecution(scheduleTaskShape.getPreviousExecution());
                scheduleTask.setEndExecution(scheduleTaskShape.getEndExecution());


                // Equal IDs only reattach the reloaded definition; otherwise both definitions'
                // task lists are merged before the parent changes.
                if(scheduleTask.getParentDefinition().getScheduleDefinitionID() ==parentDefinitionShapeId)
                {
                	//Same Definition like before.
                	ScheduleDefinition   scheduleDefinition=ScheduleEntityController.getScheduleEntityController().getScheduleDefinition(parentDefinitionShapeId);
                	scheduleTask.setParentDefinition(scheduleDefinition);
                }
                
                else
                {
                	
                	// remove from the old.
                	ScheduleDefinition   scheduleDefinitionOld=ScheduleEntityController.getScheduleEntityController().getScheduleDefinition(scheduleTask.getParentDefinition().getScheduleDefinitionID());
                	scheduleDefinitionOld.getScheduleTasks().remove(scheduleTask);
                	ScheduleEntityController.getScheduleEntityController().updateScheduleDefinition(scheduleDefinitionOld);
                	//Add to New. 
                	ScheduleDefinition   scheduleDefinition=ScheduleEntityController.getScheduleEntityController().getScheduleDefinition(parentDefinitionShapeId); 
                	scheduleDefinition.getScheduleTasks().add(scheduleTask);
                	ScheduleEntityController.getScheduleEntityController().updateScheduleDefinition(scheduleDefinition);
                	scheduleTask.setParentDefinition(scheduleDefinition);
                  
                }

                // Merges through the local entity manager, which closes after its commit.
                ScheduleEntityController.getScheduleEntityController().updateScheduleTask(scheduleTask);
    	return scheduleTask;
	}
	
}
