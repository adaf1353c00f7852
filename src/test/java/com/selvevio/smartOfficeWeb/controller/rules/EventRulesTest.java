package com.selvevio.smartOfficeWeb.controller.rules;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvevio.eventManager.activeAlarms.controller.ActiveAlarmsController;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointModBus;
import com.selvevio.smartOfficeWeb.controller.ServerDatabaseTest;
import com.selvevio.smartOfficeWeb.model.rules.RuleEntity;
import com.selvevio.taskExecutorService.QuartzRuleScheduler;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.quartz.Scheduler;
import org.quartz.impl.matchers.GroupMatcher;

class EventRulesTest extends ServerDatabaseTest {

	// a rule that cannot be evaluated on a polled value (MVEL: "uncomparable values" for the string of an
	// energy counter against a number) is logged: it does not throw out of setting the data point's value,
	// so the poll that sets it goes on with the next data points
	@Test
	void ruleThatCannotBeEvaluatedDoesNotStopSettingTheValue() throws Exception {
		EventRules.getEventRules().addNewRule("low value", "input.value < 5", "{\"severity\": 64, \"relevance\": 1, \"message\": \"below 5\"}", 1, "", "",
				null, null, null, "active", null);
		DataPointModBus energy = new DataPointModBus();
		energy.setName("energy");
		SmartOfficeModelController.getSmartOfficeModelController().persistDatapoints(List.of(energy));
		assertDoesNotThrow(() -> energy.setValue("1.106251776E9"));
		assertEquals("1.106251776E9", energy.getValue());
	}

	// an alarm to acknowledge is raised once for a value that comes again unchanged at each poll, and
	// again at the next poll after it is acknowledged
	@Test
	void alarmToAcknowledgeIsRaisedOnceUntilAcknowledged() throws Exception {
		RuleEntity rule = EventRules.getEventRules().addNewRule("high value", "input.value > 200",
				"{\"severity\": 64, \"relevance\": 1, \"message\": \"above 200\", \"requireAck\": true}", 1, "", "", null, null, null, "active", null);
		DataPointModBus created = new DataPointModBus();
		created.setName("room temperature");
		SmartOfficeModelController.getSmartOfficeModelController().persistDatapoints(List.of(created));
		DataPoint temperature = SmartOfficeModelController.getSmartOfficeModelController().findDataPointById(created.getId());
		ActiveAlarmsController alarms = ActiveAlarmsController.getInstance();
		for (int poll = 0; poll < 3; poll++) {
			temperature.setValue("223");
		}
		assertEquals(1, alarms.getActiveAlarmsAmount());
		alarms.removeRuleAlarms(rule.getRuleEntityID());
		assertEquals(0, alarms.getActiveAlarmsAmount());
		temperature.setValue("223");
		temperature.setValue("223");
		assertEquals(1, alarms.getActiveAlarmsAmount());
	}

	// two delayed rules holding on one data point queue a check each at every poll, also when both are queued in
	// the same millisecond; removing one rule drops its checks only
	@Test
	void removedRuleLeavesNoQueuedCheck() throws Exception {
		RuleEntity rule = EventRules.getEventRules().addNewRule("delayed", "input.value > 40 && input.value < 50",
				"{\"severity\": 64, \"relevance\": 1, \"message\": \"humid\", \"delay\": 1}", 1, "", "", null, null, null, "active", null);
		RuleEntity other = EventRules.getEventRules().addNewRule("delayed exact", "input.value == 45",
				"{\"severity\": 64, \"relevance\": 1, \"message\": \"at 45\", \"delay\": 1}", 1, "", "", null, null, null, "active", null);
		DataPointModBus humidity = new DataPointModBus();
		humidity.setName("humidity");
		SmartOfficeModelController.getSmartOfficeModelController().persistDatapoints(List.of(humidity));
		Scheduler scheduler = QuartzRuleScheduler.getScheduleInstance().getScheduler();
		int queued = scheduler.getJobKeys(GroupMatcher.jobGroupEquals("group2")).size();
		for (int poll = 0; poll < 10; poll++) {
			humidity.setValue("45");
		}
		assertEquals(queued + 20, scheduler.getJobKeys(GroupMatcher.jobGroupEquals("group2")).size());
		EventRules.getEventRules().removeRule(rule.getRuleEntityID());
		assertEquals(queued + 10, scheduler.getJobKeys(GroupMatcher.jobGroupEquals("group2")).size());
		// no check is left queued to fire after the test's database is gone
		EventRules.getEventRules().removeRule(other.getRuleEntityID());
	}
}
