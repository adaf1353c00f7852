/*
 * Keeps the stored rules in a list and an Engine compiled from the active ones, and rebuilds the
 * whole engine after each add, update or remove so both stay in step with the database. Changes
 * are synchronized. checkEventRules reads the current engine without locking, evaluates it on a
 * data point, and either calls fireRule at once or queues the rule in QuartzRuleScheduler with its
 * delay. fireRule turns the rule's JSON outcome into an event through EventsController.
 */
package com.selvevio.smartOfficeWeb.controller.rules;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.selvevio.eventManager.EventsConfig;
import com.selvevio.eventManager.repository.controller.EventsController;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;
import com.selvevio.smartOfficeWeb.model.rules.RuleEntity;
import com.selvevio.taskExecutorService.QuartzRuleScheduler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;

import org.quartz.SchedulerException;

import ch.maxant.rules.CompileException;
import ch.maxant.rules.DuplicateNameException;
import ch.maxant.rules.Engine;
import ch.maxant.rules.ParseException;
import ch.maxant.rules.Rule;

/**
 * Event rules on data point values. The expression of a rule is evaluated with the changed data
 * point as "input" (e.g. {@code input.id == 12 && input.numericValue > 25}); when it holds, the
 * outcome ({@code {"severity": 64, "relevance": 1, "message": "..", "requireAck": true,
 * "actions": [3], "eventType": 0, "delay": 5}}) creates an event, after "delay" minutes if the rule
 * still holds then. Rules whose active mode is "inactive" are kept but not evaluated.
 */
public class EventRules {

	private static EventRules eventRules = null;

	private final SmartOfficeModelJpaEntityManagerFactory jpaEntityManagerFactory;
	private final ObjectMapper mapper = new ObjectMapper();
	private List<RuleEntity> ruleEntities = new ArrayList<>();
	private Engine engine;

	/**
	 * Loads every rule on first use. If loading or compiling fails, the constructor throws
	 * IllegalStateException, the singleton stays null, and the next getEventRules call tries
	 * again.
	 */
	private EventRules() {
		jpaEntityManagerFactory = SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory();
		try {
			ruleEntities = new ArrayList<>(RulesController.getRulesController().getAllRules());
			engine = buildEngine(ruleEntities);
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			throw new IllegalStateException(e);
		}
	}

	public static synchronized EventRules getEventRules() {
		if (eventRules == null) {
			eventRules = new EventRules();
		}
		return eventRules;
	}

	private static Engine buildEngine(List<RuleEntity> entities) throws DuplicateNameException, CompileException, ParseException {
		List<Rule> rules = new ArrayList<>();
		for (RuleEntity r : entities) {
			if (!"inactive".equalsIgnoreCase(r.getRuleActiveMode())) {
				// The engine rule is named by the entity id as text, falling back to the entity
				// name only when the id is null. fireRule parses this name back with Long.valueOf,
				// so it relies on the id form.
				rules.add(new Rule(String.valueOf(r.getRuleEntityID() != null ? r.getRuleEntityID() : r.getName()), r.getExpression(),
						r.getOutcome(), r.getPriority(), r.getNamespace(), r.getDescription()));
			}
		}
		return new Engine(rules, true);
	}

	/**
	 * Stores a new rule; a rule that does not compile, or has the name of another rule, is refused.
	 */
	public synchronized RuleEntity addNewRule(String name, String expression, String outcome, int priority, String namespace,
			String description, String jsonStructure, String ruleEditorJSON, String eventEditorJSON, String ruleActiveMode, String version)
			throws DuplicateNameException, CompileException, ParseException {
		RuleEntity rule = new RuleEntity();
		fill(rule, name, expression, outcome, priority, namespace, description, jsonStructure, ruleEditorJSON, eventEditorJSON, ruleActiveMode, version);
		checkName(rule);
		// Compiling the single rule first rejects a bad expression before anything is persisted.
		// An inactive rule is left out of that engine, so its expression is not compiled here.
		buildEngine(Collections.singletonList(rule));
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		entitymanager.getTransaction().begin();
		entitymanager.persist(rule);
		entitymanager.getTransaction().commit();
		// The list and the engine change only after the commit, so a failed persist leaves them as
		// they were.
		ruleEntities.add(rule);
		engine = buildEngine(ruleEntities);
		return rule;
	}

	public synchronized RuleEntity updateRule(Long ruleEntityID, String name, String expression, String outcome, int priority, String namespace,
			String description, String jsonStructure, String ruleEditorJSON, String eventEditorJSON, String ruleActiveMode, String version)
			throws DuplicateNameException, CompileException, ParseException, SchedulerException {
		RuleEntity rule = ruleEntities.stream().filter(r -> r.getRuleEntityID().equals(ruleEntityID)).findAny()
				.orElseThrow(() -> new IllegalArgumentException("No rule " + ruleEntityID));
		RuleEntity changed = new RuleEntity();
		changed.setRuleEntityID(ruleEntityID);
		fill(changed, name, expression, outcome, priority, namespace, description, jsonStructure, ruleEditorJSON, eventEditorJSON, ruleActiveMode, version);
		// changed carries the same id, so checkName skips the rule itself but rejects the name of
		// any other rule.
		checkName(changed);
		buildEngine(Collections.singletonList(changed));
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		entitymanager.getTransaction().begin();
		changed = entitymanager.merge(changed);
		entitymanager.getTransaction().commit();
		// The merged copy replaces the old entry at its position, keeping the list order.
		ruleEntities.set(ruleEntities.indexOf(rule), changed);
		engine = buildEngine(ruleEntities);
		// Runs after the new engine is in place, passing the id both as a number and as text to
		// the scheduler's check-and-delete call for this rule.
		QuartzRuleScheduler.getScheduleInstance().checkIfSchedulerRuleInQueAndDeleteJob(ruleEntityID, String.valueOf(ruleEntityID));
		return changed;
	}

	public synchronized void removeRule(long ruleEntityId) throws DuplicateNameException, CompileException, ParseException, SchedulerException {
		// The Long id unboxes for ==, so the comparison is by value; an unknown id returns without
		// error.
		RuleEntity rule = ruleEntities.stream().filter(r -> r.getRuleEntityID() == ruleEntityId).findAny().orElse(null);
		if (rule == null) {
			return;
		}
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		entitymanager.getTransaction().begin();
		// merge comes first because the listed entity may be detached, and remove needs a managed
		// one.
		entitymanager.remove(entitymanager.merge(rule));
		entitymanager.getTransaction().commit();
		ruleEntities.remove(rule);
		engine = buildEngine(ruleEntities);
		QuartzRuleScheduler.getScheduleInstance().checkIfSchedulerRuleInQueAndDeleteJob(ruleEntityId, String.valueOf(ruleEntityId));
	}

	private void checkName(RuleEntity rule) throws DuplicateNameException {
		for (RuleEntity r : ruleEntities) {
			// A new rule has a null id, which equals no stored id, so any stored rule with the
			// same name counts as a duplicate.
			if (r.getName() != null && r.getName().equals(rule.getName()) && !r.getRuleEntityID().equals(rule.getRuleEntityID())) {
				throw new DuplicateNameException("A rule named " + rule.getName() + " exists already");
			}
		}
	}

	private static void fill(RuleEntity rule, String name, String expression, String outcome, int priority, String namespace, String description,
			String jsonStructure, String ruleEditorJSON, String eventEditorJSON, String ruleActiveMode, String version) {
		rule.setName(name);
		rule.setExpression(expression);
		rule.setOutcome(outcome);
		rule.setPriority(priority);
		rule.setNamespace(namespace);
		rule.setDescription(description);
		rule.setJsonStructure(jsonStructure);
		rule.setRuleEditorJSON(ruleEditorJSON);
		rule.setEventEditorJSON(eventEditorJSON);
		rule.setRuleActiveMode(ruleActiveMode);
		rule.setVersion(version);
	}

	/**
	 * Rules holding for the data point, each creating its event now or after its delay.
	 */
	public void checkEventRules(DataPoint dp) {
		// Read once into a local, so a rebuild by a concurrent change does not swap the engine
		// during this evaluation.
		Engine current = engine;
		if (current == null || dp == null) {
			return;
		}
		List<Rule> matching;
		try {
			matching = current.getMatchingRules(dp);
		} catch (Exception e) {
			// A rule that cannot be evaluated on this value (e.g. "uncomparable values") must not stop the poll that sets it.
			NmpLogManager.getLogManager().debugLog(e);
			return;
		}
		for (Rule rule : matching) {
			try {
				// A missing or non-numeric delay reads as 0 and fires at once; e.g. "delay": 5
				// queues the rule for this data point's id with 5.
				int delay = mapper.readTree(rule.getOutcome()).path("delay").asInt(0);
				if (delay > 0) {
					QuartzRuleScheduler.getScheduleInstance().addRuleTask(dp.getId(), delay, Collections.singletonList(rule));
				} else {
					fireRule(rule, dp);
				}
			} catch (Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
			}
		}
	}

	/**
	 * Creates the event of the rule's outcome for the data point.
	 */
	public void fireRule(Rule rule, DataPoint dp) throws Exception {
		JsonNode outcome = mapper.readTree(rule.getOutcome());
		List<EventsController.Action> actions = new ArrayList<>();
		for (JsonNode action : outcome.path("actions")) {
			// Unknown action ids give null and are dropped.
			EventsController.Action a = EventsController.Action.getActionById(action.asInt());
			if (a != null) {
				actions.add(a);
			}
		}
		String details = EventsController.getEventsController().describeDatapointInEventMessage(dp);
		// Details from EventsController are appended in brackets, e.g. message "Too hot" and
		// details "Room 2" give "Too hot (Room 2)"; missing relevance and severity read as 0.
		EventsController.getEventsController().newEvent(Long.valueOf(rule.getName()), dp.getId(), outcome.path("relevance").asLong(),
				outcome.path("severity").asLong(), outcome.path("requireAck").asBoolean(false),
				outcome.path("message").asText("") + (details.isEmpty() ? "" : " (" + details + ")"), actions, EventsConfig.Source.RULE,
				dp.getName(), true, outcome.path("eventType").asInt(0), null);
		// An alarm to acknowledge stops the re-checks of an unchanged value until acknowledgeEvent clears it.
		if (outcome.path("requireAck").asBoolean(false)) {
			dp.setActiveAlarm(true);
		}
	}
}
