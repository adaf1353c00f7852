/*
 * Runs as a Quartz job that carries out one scheduled task, read by the "taskID" in the merged job
 * data map. It collects the read-write data points of the task's pallet, keeps those matching the
 * task's data point definitions, and then either activates scenes or writes the start or end value
 * to actors and actor groups. The outcome is gathered in a shared one-element status flag and
 * message. Afterwards the task's history flag, previous execution time and status are set and
 * saved, and a positive or negative event is raised.
 */
package com.selvevio.taskExecutorService.scheduler;

import com.selvevio.client_server.server.restApi.model.sbm.tree.FolderCategory;
import com.selvevio.client_server.server.restApi.model.sbm.tree.RoomAutomationPallett;
import com.selvevio.eventManager.EventManager;
import com.selvevio.eventManager.EventsConfig;
import com.selvevio.eventManager.repository.controller.EventsController;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointDefinition;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointMqttTopic;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorActor;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorActorGroup;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorScene;
import com.selvevio.smartOfficeWeb.controller.buildingStatus.DataPointType;
import com.selvevio.smartOfficeWeb.controller.common.DataPointPalletFilter;
import com.selvevio.web.common.controller.scheduler.ScheduleEntityController;
import com.selvevio.web.common.controller.scheduler.ScheduleHelperEntityBuilder;
import com.selvevio.web.common.model.scheduler.ScheduleTask;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Objects;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

public class SchedulesExecutor implements Job
{
	
	/**
	 * Returns false when the value lies outside the data point's bounds or cannot be parsed as a
	 * double. A bound equal to 0 counts as no bound. If both bounds are 0, the value is never
	 * parsed, so any string, "AUTO" included, passes. Example: with min 0 and max 100, "150" fails
	 * and "50" passes.
	 */
	private boolean checkValue(DataPoint dp, String value)
	{
		try
		{
			if (dp.getMinValue() != 0)
			{
				if (dp.getMinValue() > Double.parseDouble(value))
				{
					return false;
				}
			}
			if (dp.getMaxValue() != 0)
			{
				if (dp.getMaxValue() < Double.parseDouble(value))
				{
					return false;
				}
			}
		}
		catch(Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
			return false;
		}
		return true;
	}
	
	/**
	 * For each definition, scans every given data point and appends the matches in definition
	 * order. A data point matching two definitions is added twice. A definition whose type is not
	 * one of the four handled types matches nothing.
	 */
	private List<DataPoint> findMatchedDps(List<DataPoint> allDps, List<DataPointDefinition> definitionsDps)
	{
			List<DataPoint> dps = new ArrayList<>();
			definitionsDps.forEach(definitiondp ->
			{
				String dptype = definitiondp.getDataPointType();
				List<DataPoint> founddps = allDps.stream()
						.filter(dp ->
						{
							// Actor groups match on name and data point class name, actors on
							// device, instance and class name, and MQTT points on name and topic.
							if (Objects.equals(dptype, DataPointType.ACTOR_GROUP.getValue()))
							{
								if (dp instanceof DataPointSmartDirectorActorGroup)
								{

									if (Objects.equals(dp.getName(), definitiondp.getName()) &&
											Objects.equals(dp.getDataPointClassName().getName(), definitiondp.getDpClassName()))
									{
										return true;
									}                    
								}
								return false;
							}
							 else if (Objects.equals(dptype, DataPointType.ACTOR.getValue()))
							{
								if (dp instanceof DataPointSmartDirectorActor)
								{
									DataPointSmartDirectorActor dpA = (DataPointSmartDirectorActor)dp;

									if (Objects.equals(dpA.getDevice(), definitiondp.getDevice()) &&
											Objects.equals(dpA.getInstance(), definitiondp.getInstance()) &&
											Objects.equals(dpA.getDataPointClassName().getName(), definitiondp.getDpClassName()))
									{
										return true;
									}                    
								}
								return false;
							}
							else if(Objects.equals(dptype, DataPointType.MQTT.getValue()))
							{
								if(dp instanceof DataPointMqttTopic)
								{
									DataPointMqttTopic dpA = (DataPointMqttTopic) dp;
									
									if(Objects.equals(dp.getName(), definitiondp.getName()) &&
											Objects.equals(dpA.getMqtt_topic(), definitiondp.getMqttTopic()))
									{
										return true;
									}
								}
								return false;
							}
							else if (Objects.equals(dptype, DataPointType.SCENE.getValue()))
							{
								if (dp instanceof DataPointSmartDirectorScene)
								{
									DataPointSmartDirectorScene dpS = (DataPointSmartDirectorScene)dp;
									// Scenes are matched on name alone, with no class or device
									// check.
									return Objects.equals(dpS.getName(), definitiondp.getName());

								}
								return false;

							}
							return false;
						}).collect(Collectors.toList());
				dps.addAll(founddps);
			});
			return dps;
	} 

	public void execute(JobExecutionContext context) throws JobExecutionException 
	{
		Logger logger = NmpLogManager.getLogManager().getLogger(NmpLogManager.DefaultLogger.DeviceCommunication);
		long taskID = context.getMergedJobDataMap().getLong("taskID");
		ScheduleTask task = ScheduleEntityController.getScheduleEntityController().getScheduleTask(taskID);
		boolean isEndValue = context.getMergedJobDataMap().getBoolean("isEndValue");
		// These are single-element arrays so the lambdas below can update them, since lambdas may
		// only capture effectively final locals.
		boolean[]status = new boolean[]{true};
		String[] errorMessage = new String[] {""};
		// For tasks in the building technics folder, nothing is written. The status stays true, so
		// the run is reported as a success.
		if (task.getTaskCategory()!= FolderCategory.FolderBuildingTechnicsNode)
		{
			RoomAutomationPallett pallett = task.getPallett();
			int pallettID = task.getPallettDataId();
			DataPointPalletFilter dppf = new DataPointPalletFilter(pallett,pallettID,task.getUserName());
			List<DataPoint> allDps = dppf.findPalletDps();
			// Only writable data points are passed on to matching.
			ArrayList<DataPoint> editableDps = (ArrayList)allDps.stream().filter(dp->dp.isReadWrite()).collect(Collectors.toList());
			List<DataPoint> dpsToSetValues = findMatchedDps(editableDps,task.getDefinitionsDps());
			if (dpsToSetValues != null && dpsToSetValues.size() > 0)
			{
				// The branch is chosen from the first match only. In the scene branch, non-scene
				// points are skipped. In the other branch, scenes fall through both type checks
				// and get no write.
				if (dpsToSetValues.get(0) instanceof DataPointSmartDirectorScene)
				{
					dpsToSetValues.forEach(dp ->
					{
						if(dp instanceof DataPointSmartDirectorScene)
						{
							try {

								if (dp.getParentDeviceNode() != null)
								{
									logger.info("-_-_-_ IP ADDR: " + dp.getParentDeviceNode().getDeviceIpAddress() + "" +
												"-_-_- SETTING VALUE FOR: ID: " + dp.getId() + " -_-_-_- NAME: "+ dp.getName() + " -_-_-_-_- SCENE ACTIVE " +
											"-_-_-_-_-_-_");
								}
								boolean statusSet = ((DataPointSmartDirectorScene)dp).activateScene(true, "System");
								// The non-short-circuit AND keeps the flag false once any scene
								// fails, while later scenes are still activated.
								status[0] = status[0] & statusSet;
							}
							catch(Exception e)
							{
								status[0] = false;
								errorMessage[0] = "Cannot change scene";
							}
						}
					});
				}
				else
				{
					
					// The job data decides whether this firing applies the task's end value or its
					// start value.
					String value = isEndValue ? task.getValueEnd() : task.getValueStart();
					dpsToSetValues.forEach(dp ->
					{
						if (dp !=null)
						{
							if (dp.getParentDeviceNode() != null)
							{
								logger.info("-_-_-_ IP ADDR: " + dp.getParentDeviceNode().getDeviceIpAddress() + "" +
										"-_-_- SETTING VALUE FOR: ID: " + dp.getId() + " -_-_-_- NAME: "+ dp.getName() + " -_-_-_-_- Value: " + value +
										"-_-_-_-_-_-_");
							}
							// A value outside the bounds sets the status to false and skips the
							// write for this point only. The loop goes on with the remaining
							// points.
							boolean s1 = checkValue(dp,value);
							if (s1)
							{
								if (dp instanceof DataPointSmartDirectorActor)
								{
									try
									{
										boolean statusSet = ((DataPointSmartDirectorActor) dp).writeValue(value, false,EventsConfig.Source.SYSTEM.toString());
										status[0] = status[0] & s1 & statusSet;
									}
									catch (NumberFormatException e)
									{
										errorMessage[0] = "Cannot parse value to double";
										NmpLogManager.getLogManager().debugLog(e);
										status[0] = false;
									}
								}
								if (dp instanceof DataPointSmartDirectorActorGroup)
								{
									boolean statusSet = false;
									// For actor groups, "AUTO" is written as an empty string.
									// Every other value is passed on unchanged.
									if (value.equals("AUTO"))
									{
										statusSet = ((DataPointSmartDirectorActorGroup) dp).writeValue("", false,EventsConfig.Source.SYSTEM.toString());
									}
									else
									{
										statusSet = ((DataPointSmartDirectorActorGroup) dp).writeValue(value, false,EventsConfig.Source.SYSTEM.toString());
									}
									status[0] = status[0] & s1 & statusSet;
								}
							}
							else
							{
								// Each failure overwrites the message, so the last failing point's
								// text is the one reported.
								errorMessage[0] = "Wrong value";
								status[0] = false;
							}
						}
					});
				}
			}	
		}
		// On failure, the generic device message is used only when no branch stored a specific
		// error text.
		String message = status[0] ? "Datapoints values have been changed" : errorMessage[0].equals("") ?
				"There was a problem setting the value on the device. Make sure the device is working properly." : errorMessage[0];
		
		boolean isFinalExecute = context.getMergedJobDataMap().getBoolean("isFinalExecute");
		Date finalDate = context.getMergedJobDataMap().get("finalDate") != null ? (Date)context.getMergedJobDataMap().get("finalDate") : null;
		// The task is marked as history either by this explicit flag or by the final-date check
		// below.
		if (isFinalExecute)
		{
			task.setHistoryTask(true);
		}
		
		// the task becomes history when this firing matches the final date to the minute
		if (finalDate != null)
		{
			// Seconds and milliseconds are zeroed on both calendars. For example, a final date at
			// 10:30:00 and a fire time at 10:30:42 both become 10:30:00 and compare equal.
			GregorianCalendar c1 = new GregorianCalendar();
			c1.setTime(finalDate);
			c1.set(Calendar.SECOND,0);
			c1.set(Calendar.MILLISECOND,0);
			
			Date d1 = context.getFireTime();
			GregorianCalendar c2 = new GregorianCalendar();
			c2.setTime(d1);
			c2.set(Calendar.SECOND,0);
			c2.set(Calendar.MILLISECOND,0);
			
			boolean isSame = c1.equals(c2);
			if (isSame)
			{
				task.setHistoryTask(true);
			}
		}
		
		// The history flag, fire time and status are all set before one update saves them
		// together.
		task.setPreviousExecution(context.getFireTime());
		task.setTaskStatus(status[0] ? "success" : "failed");
		ScheduleHelperEntityBuilder.getScheduleEntityController().updateScheduleTask(task);

		// The actions configured for event configuration 33 are looked up once and passed to
		// whichever event is raised. Both events carry the task name and its ID.
		List<EventsController.Action> lA = EventsController.getEventsController()
				.getActionsForSpecificEventType(EventManager.getEventManager().getEventConfiguration(33));
		if (status[0])
		{
			EventsController.getEventsController().newEvent(null, null,
					EventsConfig.Relevance.POSITIVE.getId(), EventsConfig.Severity.INFO.getId(),
					false, message, lA, EventsConfig.Source.SCHEDULE, task.getTaskName(), true, 33,
					task.getScheduleTaskID());
		} else
		{
			EventsController.getEventsController().newEvent(null, null,
					EventsConfig.Relevance.NEGATIVE.getId(), EventsConfig.Severity.ERROR.getId(),
					false, message, lA, EventsConfig.Source.SCHEDULE, task.getTaskName(), true, 33,
					task.getScheduleTaskID());
		}
		// The finish line is logged at severe level whatever the outcome, so it appears even when
		// lower levels are filtered.
		logger.severe("TASK ID: " + taskID  + ", EXECUTE FINISHED : STATUS: " + status[0] + ", Message : " + message);
	}
	
}
