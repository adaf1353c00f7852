package com.selvevio.taskExecutorService;

import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;
import com.selvevio.smartOfficeWeb.controller.rules.EventRules;

import java.util.List;

import org.quartz.Job;
import org.quartz.JobExecutionContext;

import ch.maxant.rules.Engine;
import ch.maxant.rules.Rule;

/**
 * Delayed check of {@link QuartzRuleScheduler}: the rules that held for a data point "delay"
 * minutes ago create their event if they still hold for its current value.
 */
public class EventRulesExecutor implements Job {

	@Override
	@SuppressWarnings("unchecked")
	public void execute(JobExecutionContext context) {
		try {
			List<Rule> rules = (List<Rule>) context.getMergedJobDataMap().get("rules");
			DataPoint dp = SmartOfficeModelController.getSmartOfficeModelController().findDataPointById(context.getMergedJobDataMap().getLong("dpID"));
			// a data point in alarm is not checked again until the alarm is acknowledged, as DataPoint.setValue does
			if (dp == null || rules == null || dp.isActiveAlarm()) {
				return;
			}
			for (Rule rule : new Engine(rules, true).getMatchingRules(dp)) {
				EventRules.getEventRules().fireRule(rule, dp);
			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
	}
}
