/*
 * Finds, filters, sorts, pages and acknowledges active alarms. queryActive runs a JPA criteria
 * query for unacknowledged events whose severity is in the alarm list from EventsController.
 * Optional severity, source, time and rule filters narrow it, and results come newest first.
 * getFilteredActiveAlarms gives each result the category of its rule from ruleCategories, then
 * applies the category, data point class and text filters in memory. It then sorts, cuts one page
 * and can acknowledge that page through EventsController. The unfiltered total comes from a
 * separate query.
 */
package com.selvevio.eventManager.activeAlarms.controller;

import com.selvevio.client_server.server.restApi.model.common.alarms.ActiveAlarmDTO;
import com.selvevio.eventManager.activeAlarms.model.AlarmCategory;
import com.selvevio.eventManager.activeAlarms.model.AlarmsAmounts;
import com.selvevio.eventManager.repository.controller.EventsController;
import com.selvevio.eventManager.repository.model.Events;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;
import com.selvevio.smartOfficeWeb.controller.rules.RulesController;
import com.selvevio.smartOfficeWeb.model.rules.RuleEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.json.JSONObject;

/**
 * Active alarms of the smart building: the unacknowledged events of an alarm severity (all but
 * NOTICE and INFO). Their category is the alarm category of the rule that raised them, "Other"
 * for events without one.
 */
public class ActiveAlarmsController {

	/**
	 * Category of alarms whose rule id has no entry in the rule category map.
	 */
	public static final String OTHER_CATEGORY = "Other";

	/** An active alarm: the event with the name of its category. */
	public static class ActiveAlarm {
		private final Events event;
		private final String category;

		ActiveAlarm(Events event, String category) {
			this.event = event;
			this.category = category;
		}

		public Events getEvent() {
			return event;
		}

		public String getCategory() {
			return category;
		}

		/**
		 * Flattens the event fields and the category into the transfer object of the REST API
		 * model.
		 */
		public ActiveAlarmDTO getActiveAlarmDTO() {
			return new ActiveAlarmDTO(event.getEVENT_ID(), event.getEVENT_TIME(), event.getEVENT_SEVERITY(), event.getEVENT_RELEVANCE(), event.getEVENT_SRC(),
					event.getEVENT_SRC_ID(), event.getEVENT_TYPE(), event.getEVENT_MESSAGE(), category, event.getRULE_ID(), event.getDATAPOINT_ID());
		}
	}

	private static ActiveAlarmsController activeAlarmsController = null;

	public static synchronized ActiveAlarmsController getInstance() {
		if (activeAlarmsController == null) activeAlarmsController = new ActiveAlarmsController();
		return activeAlarmsController;
	}

	private List<Events> queryActive(Date from, Date to, Long[] severity, Integer[] source, Long ruleId) {
		// The entity manager is opened per call and closed in the finally block, also when the
		// query throws.
		EntityManager em = SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory().getLocalEntityManager();
		try {
			// An empty array yields the full alarm severity list; requested severities are
			// intersected with it, so asking only for NOTICE leaves nothing and returns an empty
			// list without querying.
			List<Long> alarmSeverities = Arrays.asList(EventsController.getEventsController().prepareAlarmsSeverity(new Long[0]));
			List<Long> sev = severity == null || severity.length == 0 ? alarmSeverities
					: Arrays.stream(severity).filter(alarmSeverities::contains).collect(Collectors.toList());
			if (sev.isEmpty()) return new ArrayList<Events>();
			CriteriaBuilder cb = em.getCriteriaBuilder();
			CriteriaQuery<Events> cq = cb.createQuery(Events.class);
			Root<Events> root = cq.from(Events.class);
			List<Predicate> p = new ArrayList<Predicate>();
			// All predicates are combined with AND; from and to bound EVENT_TIME inclusively.
			p.add(root.get("EVENT_ACK_TIME").isNull());
			p.add(root.get("EVENT_SEVERITY").in(sev));
			if (source != null && source.length > 0) p.add(root.get("EVENT_SRC").in(Arrays.asList(source)));
			if (from != null) p.add(cb.greaterThanOrEqualTo(root.<Date>get("EVENT_TIME"), from));
			if (to != null) p.add(cb.lessThanOrEqualTo(root.<Date>get("EVENT_TIME"), to));
			if (ruleId != null) p.add(cb.equal(root.get("RULE_ID"), ruleId));
			// Newest first; the in-memory sort keeps this order for ties, since List.sort is
			// stable.
			cq.where(p.toArray(new Predicate[0])).orderBy(cb.desc(root.get("EVENT_TIME")));
			return em.createQuery(cq).getResultList();
		} finally {
			em.close();
		}
	}

	/** Category name by rule id, from eventAction.alarmCategory.alarmCategoryID of each rule's outcome. */
	private Map<Long, String> ruleCategories() {
		// First maps category id to name, then reads each rule's outcome JSON, such as
		// {eventAction:{alarmCategory:{alarmCategoryID:3}}}, and keeps the rule only if category 3
		// exists.
		Map<Long, String> names = new HashMap<Long, String>();
		for (AlarmCategory c : AlarmCategoryController.getAlarmCategoryController().getAllAlarmCategories())
			names.put(c.getAlarmCategoryID(), c.getCategoryName());
		Map<Long, String> rules = new HashMap<Long, String>();
		for (RuleEntity rule : RulesController.getRulesController().getAllRules()) {
			try {
				JSONObject action = new JSONObject(rule.getOutcome()).optJSONObject("eventAction");
				JSONObject category = action != null ? action.optJSONObject("alarmCategory") : null;
				if (category != null && names.containsKey(Long.parseLong(category.get("alarmCategoryID").toString())))
					rules.put(rule.getRuleEntityID(), names.get(Long.parseLong(category.get("alarmCategoryID").toString())));
			} catch (Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
			}
		}
		return rules;
	}

	private static boolean ofClass(Events ev, List<String> classes) {
		// Events without a data point never match a class filter.
		if (ev.getDATAPOINT_ID() == null) return false;
		DataPoint dp = SmartOfficeModelController.getSmartOfficeModelController().findDataPointById(ev.getDATAPOINT_ID());
		// A class filter entry may be either the enum constant name or the value of getName.
		return dp != null && dp.getDataPointClassName() != null
				&& (classes.contains(dp.getDataPointClassName().name()) || classes.contains(dp.getDataPointClassName().getName()));
	}

	private static Comparator<ActiveAlarm> order(String column) {
		// Column names match case-insensitively, and an unknown column sorts by event time; the
		// only caller never passes null here.
		switch (column.toLowerCase()) {
		case "severity":
			return Comparator.comparingLong(a -> a.getEvent().getEVENT_SEVERITY());
		case "source":
			return Comparator.comparingInt(a -> a.getEvent().getEVENT_SRC());
		case "message":
			// String.valueOf turns a null message into the text null, so the comparison does not
			// fail on it.
			return Comparator.comparing(a -> String.valueOf(a.getEvent().getEVENT_MESSAGE()));
		case "category":
			return Comparator.comparing(ActiveAlarm::getCategory);
		default:
			return Comparator.comparing(a -> a.getEvent().getEVENT_TIME());
		}
	}

	/**
	 * One page (from firstResult, maxResults rows) of the active alarms that match the filters;
	 * empty filter arrays match everything. With acknowledge set, the page's alarms are
	 * acknowledged.
	 */
	public AlarmsAmounts getFilteredActiveAlarms(Date from, Date to, String sortColumn, String sortDirection, Long[] severity, Integer[] source,
			String[] dpClassesNames, String[] categoryNames, String search, int firstResult, int maxResults, boolean acknowledge) {
		// The total counts all active alarms, ignoring every filter, and is taken before this call
		// acknowledges anything.
		long total = getActiveAlarmsAmount();
		Map<Long, String> categories = ruleCategories();
		List<String> wantedCategories = categoryNames == null ? new ArrayList<String>() : Arrays.asList(categoryNames);
		List<String> classes = dpClassesNames == null ? new ArrayList<String>() : Arrays.asList(dpClassesNames);
		String text = search == null ? "" : search.toLowerCase();

		// Only the database filters go into the query; category, class and text filters then run
		// on each event in memory, and the class filter looks up the event's data point.
		List<ActiveAlarm> alarms = queryActive(from, to, severity, source, null).stream()
				.map(ev -> new ActiveAlarm(ev, categories.getOrDefault(ev.getRULE_ID(), OTHER_CATEGORY)))
				.filter(a -> wantedCategories.isEmpty() || wantedCategories.contains(a.getCategory()))
				.filter(a -> classes.isEmpty() || ofClass(a.getEvent(), classes))
				.filter(a -> text.isEmpty() || String.valueOf(a.getEvent().getEVENT_MESSAGE()).toLowerCase().contains(text)
						|| String.valueOf(a.getEvent().getEVENT_SRC_ID()).toLowerCase().contains(text) || a.getCategory().toLowerCase().contains(text))
				.collect(Collectors.toList());
		if (sortColumn != null && !sortColumn.isEmpty()) {
			Comparator<ActiveAlarm> c = order(sortColumn);
			// Only desc, in any letter case, reverses the order; any other direction sorts
			// ascending.
			alarms.sort("desc".equalsIgnoreCase(sortDirection) ? c.reversed() : c);
		}
		// The start is clamped to 0..size and the end to size, and a negative maxResults means up
		// to the end. With 25 alarms, firstResult 20 and maxResults 10 give rows 20-24, and
		// firstResult 30 gives an empty page.
		List<ActiveAlarm> page = alarms.subList(Math.min(Math.max(firstResult, 0), alarms.size()),
				maxResults < 0 ? alarms.size() : Math.min(Math.max(firstResult, 0) + maxResults, alarms.size()));
		// Only the rows of the returned page are acknowledged, and they are still included in the
		// returned counts.
		if (acknowledge) page.forEach(a -> EventsController.getEventsController().acknowledgeEvent(a.getEvent()));
		// The page is copied because subList is a view of the full list.
		return new AlarmsAmounts(total, alarms.size(), new ArrayList<ActiveAlarm>(page));
	}

	public int getActiveAlarmsAmount() {
		// Counts by loading all active alarm events.
		return queryActive(null, null, null, null, null).size();
	}

	/** Acknowledges the active alarms of a rule (when the rule is removed). */
	public void removeRuleAlarms(long ruleId) {
		// Acknowledges every unacknowledged alarm-severity event with this rule id, whatever its
		// time or source.
		queryActive(null, null, null, null, ruleId).forEach(ev -> EventsController.getEventsController().acknowledgeEvent(ev));
	}
}
