/*
 * Runs hourly background jobs for global summary charts on a dedicated Quartz scheduler that is
 * created and started when the single instance is first requested. initGlobalChartsFromDB loads
 * the stored charts and hands each one to addGlobalChartJob. addGlobalChartJob pairs a
 * GlobalDataExecutor job, which carries the chart ID, with an hourly cron trigger. A chart's jobs
 * sit in a group named from its ID, so deleteGlobalChartTask can drop them by group and
 * updateScheduleTaskJob can delete and then re-add. shutdownScheduler stops the scheduler and
 * clears the instance, so the next getScheduleInstance call builds and starts a fresh one.
 */
package com.selvevio.taskExecutorService.globalData;

import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOfficeWeb.controller.chart.ChartsEntityController;
import com.selvevio.smartOfficeWeb.model.chart.global.GlobalSummaryChart;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.quartz.CronScheduleBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobDetail;
import org.quartz.JobKey;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SchedulerFactory;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;
import org.quartz.impl.matchers.GroupMatcher;

public class GlobalDataScheduler
{

	/**
	 * Created lazily on the first getScheduleInstance call and reset to null by shutdownScheduler.
	 */
	private static GlobalDataScheduler globalDataScheduler = null;

	/**
	 * Stays null if init fails, because the SchedulerException is only logged; addGlobalChartJob
	 * checks for null and shutdown before scheduling.
	 */
	private Scheduler scheduler;

	private GlobalDataScheduler()
	{
		init();
	}
	
	public static GlobalDataScheduler getScheduleInstance()
	{
		if (globalDataScheduler == null)
		{
			globalDataScheduler = new GlobalDataScheduler();
			System.out.println("------------------------------SCHEDULES GLOBAL CHARTS---------------------------");
	
		}
		return globalDataScheduler;
	}
	
	public void initGlobalChartsFromDB()
	{
		List<GlobalSummaryChart> globalChartModels = ChartsEntityController.getChartsController().getAllGlobalSummaryChartModels();
		if(globalChartModels != null)
		{
			globalChartModels.forEach(model->
			{
				addGlobalChartJob(model);
			});
		}
	}
	
	/**
	 * Builds a Quartz scheduler named GlobalDataScheduler with ten worker threads, so at most ten
	 * chart jobs run at once, and starts it at once so jobs fire as soon as they are scheduled.
	 */
	private void init() 
	{
		try 
		{
			Properties config = new Properties();

			config.setProperty("org.quartz.scheduler.instanceName", "GlobalDataScheduler");

			config.setProperty("org.quartz.threadPool.threadCount", "10");
			config.setProperty("org.quartz.threadPool.threadPriority", "5");

			SchedulerFactory schedFact = new StdSchedulerFactory(config);

			scheduler = schedFact.getScheduler();

			scheduler.start();
		} 
		catch (SchedulerException e)
		{
			NmpLogManager.getLogManager().debugLog(e);
		}

	}
	
	public boolean deleteGlobalChartTask(GlobalSummaryChart globalModel) throws SchedulerException{
		long id = globalModel.getGlobalSummaryChartID();
		String group = "Group_Job_" + id;
		// A chart's jobs are all in the group "Group_Job_<id>", so for chart 7 this collects every
		// key in "Group_Job_7"; Quartz also removes the triggers of deleted jobs.
		Set<JobKey> jobKeys = scheduler.getJobKeys(GroupMatcher.jobGroupEquals(group));
		List<JobKey> targetList = new ArrayList<JobKey>(jobKeys);
		return scheduler.deleteJobs(targetList);
	}
	
	public boolean updateScheduleTaskJob(GlobalSummaryChart globalModel)
	{
		try
		{
			// The chart is re-added only when deleteJobs reports success.
			boolean status = deleteGlobalChartTask(globalModel);
			if (status)
			{
				addGlobalChartJob(globalModel);
			}
		} catch (SchedulerException e)
		{
			NmpLogManager.getLogManager().debugLog(e);
		}
		return false;
	}
	
	public boolean addGlobalChartJob(GlobalSummaryChart globalModel)
	{
		try 
		{

			// Job and trigger names come from the chart name plus its ID. Scheduling the same
			// chart twice therefore hits an existing job key, and Quartz's exception is logged
			// below.
			String key = globalModel.getName() + "_" + globalModel.getGlobalSummaryChartID();
			long id = globalModel.getGlobalSummaryChartID();
			String groupKey = "Group_" + id;
			String groupKeyJob = "Group_Job_" + id;

			// fires at the start of every hour
			Trigger trigger = TriggerBuilder.newTrigger()
					.withIdentity(key + "Trigger",groupKey)
					.startAt(new Date())
					.withSchedule(CronScheduleBuilder.cronSchedule("0 0 * * * ? *").withMisfireHandlingInstructionDoNothing())
					.build();
			
            JobDetail job = JobBuilder.newJob(GlobalDataExecutor.class)
                    .withIdentity(key + "Job", groupKeyJob)
                    .build();
            
            // GlobalDataExecutor reads which chart to process from this job data entry.
            job.getJobDataMap().put("globalSummaryChartID", globalModel.getGlobalSummaryChartID());
            
			if (scheduler != null && !scheduler.isShutdown()) {
                scheduler.scheduleJob(job,trigger);
            }
		} 
		catch (Exception e)
		{
			NmpLogManager.getLogManager().debugLog(e);
		}

		return false;
	}

	public static void shutdownScheduler() 
	{
		try 
		{
			if (globalDataScheduler != null)
			{
				globalDataScheduler.scheduler.shutdown();
			}
			// This line runs only if shutdown did not throw; otherwise the old instance stays in
			// place.
			globalDataScheduler= null;
		} 
		catch (SchedulerException e) 
		{
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

	public Scheduler getScheduler() {
		return scheduler;
	}

	public void setScheduler(Scheduler scheduler) {
		this.scheduler = scheduler;
	}


}
