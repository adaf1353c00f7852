package com.selvevio.taskExecutorService;

import ch.maxant.rules.Rule;

import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;

import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import org.apache.commons.lang3.time.DateUtils;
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

/**
 * This class is responsible to schedule (create and execute) rule tasks
 */
public class QuartzRuleScheduler {

	/**
	 * Lazily created singleton; getScheduleInstance has no synchronization, so concurrent first
	 * calls can each build a scheduler.
	 */
	private static QuartzRuleScheduler quartzRuleScheduler = null;

	/** Running number of the jobs queued by addRuleTask, part of each job's name. */
	private static final AtomicLong queuedJobs = new AtomicLong();

	private Scheduler scheduler;

	private QuartzRuleScheduler() {
		init();
	}

	public static QuartzRuleScheduler getScheduleInstance() {
		if (quartzRuleScheduler == null) {
			quartzRuleScheduler = new QuartzRuleScheduler();
			System.out.println("------------------------------RULES SCHEDULER---------------------------");
		}

		return quartzRuleScheduler;
	}

	/**
	 * Starts a Quartz scheduler with 10 worker threads. On failure the error is only logged and
	 * scheduler stays null.
	 */
	private void init() {
		try {
			Properties config = new Properties();

			config.setProperty("org.quartz.scheduler.instanceName", "RuleScheduler");
			config.setProperty("org.quartz.threadPool.threadCount", "10");
			config.setProperty("org.quartz.threadPool.threadPriority", "5");

			SchedulerFactory schedFact = new StdSchedulerFactory(config);
			this.scheduler = schedFact.getScheduler();
			this.scheduler.start();
		} catch (SchedulerException e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

	public void initTasksFromDB() {
	}

	/**
	 * Schedules one run of EventRulesExecutor "time" minutes from now. The job name is the data
	 * point id and a running number, e.g. "42-7" (its trigger "42-7Trigger"), so every call queues
	 * a job of its own, also several in the same millisecond. The key is never the bare data point id.
	 */
	public void addRuleTask(long name, int time, List<Rule> rules) {

		String nameJob = name + "-" + queuedJobs.incrementAndGet();
		Trigger trigger = null;

		trigger = TriggerBuilder.newTrigger()
				.withIdentity(nameJob + "Trigger", "group2")
				.startAt(DateUtils.addMinutes(new Date(), time))
				.build();

		try {
			if (trigger != null) {
				JobDetail jobStart = JobBuilder.newJob(EventRulesExecutor.class)
						.withIdentity(nameJob, "group2")
						.build();
				jobStart.getJobDataMap().put("rules", rules);
				// The executor reads the data point id back from "dpID".
				jobStart.getJobDataMap().put("dpID", name);
				this.scheduler.scheduleJob(jobStart, trigger);
			}
		} catch (SchedulerException e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

	/**
	 * Deletes a pending job keyed exactly by the data point id in group2. When the scheduler is
	 * missing or shut down, it is recreated and nothing is deleted.
	 */
	public void checkActiveRuleTask(DataPoint dp) throws SchedulerException {
		if (this.scheduler == null || this.scheduler.isShutdown()) {
			init();
			return;
		}
		// Jobs from addRuleTask are keyed id-number, so this key only matches jobs created under
		// the bare id.
		JobKey jobK = JobKey.jobKey(Long.toString(dp.getId()), "group2");
		if (!this.scheduler.checkExists(jobK)) {
			return;
		}
		this.scheduler.deleteJob(jobK);
	}

	/**
	 * Deletes every queued job whose rules contain a rule with the given name.
	 * 
	 * @param name
	 * @throws SchedulerException
	 */
	public void checkIfSchedulerRuleInQueAndDeleteJob(long ruleId, String name) throws SchedulerException {
		if (this.scheduler == null || this.scheduler.isShutdown()) {
			init();
			return;
		}

		for (String groupName : scheduler.getJobGroupNames()) {
			for (JobKey jobKey : scheduler.getJobKeys(GroupMatcher.jobGroupEquals(groupName))) {

				try {
					JobDetail jd = scheduler.getJobDetail(jobKey);
					List<Rule> lr = (List<Rule>) jd.getJobDataMap().get("rules");
					if (lr != null) {
						List<Rule> foundRules = lr.stream().filter(rule -> rule.getName().equals(name))
								.collect(Collectors.toList());
						if (!foundRules.isEmpty()) {
							scheduler.deleteJob(jobKey);
						}

					}
				} catch (Exception e) {
					NmpLogManager.getLogManager().debugLog(e);
				}
			}
		}
	}

	/**
	 * Clears the singleton even when shutdown fails, so the next getScheduleInstance builds a
	 * fresh scheduler.
	 */
	public static void shutdownScheduler() {
		try {
			if (quartzRuleScheduler != null) {
				quartzRuleScheduler.scheduler.shutdown();
			}
			quartzRuleScheduler = null;
		} catch (SchedulerException e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}

	// GETTERS, SETTERS
	public Scheduler getScheduler() {
		return scheduler;
	}

	public void setScheduler(Scheduler scheduler) {
		this.scheduler = scheduler;
	}
}
