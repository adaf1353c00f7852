/*
 * Stores, queries, counts, acknowledges and deletes the persisted Events entity, and creates new
 * events that are also passed on to notification recipients and web socket clients. List and chart
 * queries are built with the JPA Criteria API from many optional filters, each becoming an AND
 * term, while free-text search becomes one OR group of substring and name-to-id matches. CSV
 * export instead builds a native SQL WHERE and ORDER BY string and streams the result through a
 * pipe filled by a background thread. All methods reach the database through a static entity
 * manager factory that the private constructor sets, so getEventsController must run before any
 * other call. Read-only queries open a local entity manager and close it, while updates and
 * deletes share the common entity manager and its single transaction.
 */
package com.selvevio.eventManager.repository.controller;

import com.selvevio.applicationLogic.controller.UsersController;
import com.selvevio.applicationLogic.model.Users;
import com.selvevio.client_server.server.launcher.websockets.alarmsEventsCenter.AECServletController;
import com.selvevio.client_server.server.launcher.websockets.dashboards.DashboardsServletController;
import com.selvevio.client_server.server.launcher.websockets.wholeApp.AppName;
import com.selvevio.client_server.server.launcher.websockets.wholeApp.WholeAppServletController;
import com.selvevio.eventManager.EventManager;
import com.selvevio.eventManager.EventRecipient;
import com.selvevio.eventManager.EventsAmounts;
import com.selvevio.eventManager.EventsConfig;
import com.selvevio.eventManager.repository.model.Events;
import com.selvevio.eventManager.repository.model.FiltersWrapper;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.controller.SmartOfficeModelJpaEntityManagerFactory;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPoint;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointMqttTopic;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorActor;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorActorGroup;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorSensor;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointSmartDirectorSensorGroup;
import com.selvevio.smartOffice.model.smartOfficeModel.DeviceNode;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;
import com.selvevio.smartOfficeWeb.controller.rules.RulesController;
import com.selvevio.smartOfficeWeb.model.rules.RuleEntity;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.EntityTransaction;
import javax.persistence.TypedQuery;
import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Expression;
import javax.persistence.criteria.Order;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.apache.commons.lang.time.DateUtils;
import org.json.JSONObject;

/**
 * Singleton holding no per-request state: apart from the static factory and instance, its fields
 * are only the three fetch-mode numbers used by getFilteredEvents.
 */
public class EventsController {

	/**
	 * Notification kinds an event can trigger, each tying a numeric id to the recipient id looked
	 * up in EventManager and to the NOTIFY_* flag passed on to that recipient.
	 */
	public enum Action {
		SEND_SYSLOG(1, EventManager.EVENT_RECIPIENT_SYSLOG_SERVER_ID, EventsConfig.NOTIFY_SYSLOG_ENABLED),
		SEND_SNMP_TRAP(2, EventManager.EVENT_RECIPIENT_SNMPTRAP_ID, EventsConfig.NOTIFY_SNMPTRAP_ENABLED),
		SEND_EMAIL(3, EventManager.EVENT_RECIPIENT_EMAIL_ID, EventsConfig.NOTIFY_EMAIL_ENABLED);
		private final int id;
		private final String recipient_id;
		private final long recipient_mode;

		Action(int id, String recipient_id, long recipient_mode) {
			this.id = id;
			this.recipient_id = recipient_id;
			this.recipient_mode = recipient_mode;
		}

		public int getId() {
			return id;
		}

		/**
		 * Inverse of getId for the ids 1 to 3; any other id gives null, so callers must check the
		 * result before use.
		 */
		public static Action getActionById(int id) {
			switch (id) {
			case 1:
				return SEND_SYSLOG;
			case 2:
				return SEND_SNMP_TRAP;
			case 3:
				return SEND_EMAIL;
			default:
				return null;
			}
		}

		public String getRecipintId() {
			return recipient_id;
		}

		/**
		 * The NOTIFY_* flag of this action, handed to EventRecipient.event in newEvent as the
		 * recipient mode.
		 */
		public long getRecipientMode() {
			return recipient_mode;
		}
	}

	/**
	 * Set only by the constructor; it stays null until getEventsController has run once, and every
	 * query method dereferences it.
	 */
	private static SmartOfficeModelJpaEntityManagerFactory jpaEntityManagerFactory = null;
	/**
	 * The single instance, created on the first getEventsController call and returned by every
	 * later call.
	 */
	private static EventsController eventsJpaController = null;
	/**
	 * Compared by value against fetchEventTarget in getFilteredEvents; FETCH_EVENTS, or any value
	 * other than 1 or 2, only fetches.
	 */
	public int FETCH_EVENTS = 0;
	public int FETCH_EVENTS_FOR_ACK = 1;
	public int FETCH_EVENTS_FOR_DELETE = 2;

	private EventsController() {
		// Looks the factory up once, so every later entity manager comes from the same factory.
		jpaEntityManagerFactory = SmartOfficeModelJpaEntityManagerFactory.getSmartTopologyEntityManagerFactory();
	}

	/**
	 * Creates the instance on the first call only; later calls return the same object.
	 */
	public static EventsController getEventsController() {
		if (eventsJpaController == null)
			eventsJpaController = new EventsController();
		return eventsJpaController;
	}

	/**
	 * Returns the transaction of the common entity manager, the same manager that getEventById,
	 * updateEvent and the delete methods use, so a caller can see whether one of those has a
	 * transaction open.
	 */
	public EntityTransaction getEntityTransaction() {
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		return entitymanager.getTransaction();
	}

	/**
	 * Builds two NOT IN terms that the caller adds to its own AND list; the root must belong to
	 * the caller's query, and these terms are added only when the application is NMP.
	 */
	public List<Predicate> nmpFilters(Root<Events> root) {
		List<Predicate> predicates = new ArrayList<>();
		// avoid these event types
		List<Integer> typesToExclude = Arrays.asList(new Integer[] { 34, 32, 31, 30, 29, 28, 26, 25, 23, 22, 24 });
		// These event type ids are removed whatever other filters say, even if eventsTypes asks
		// for one of them.
		predicates.add(root.get("EVENT_TYPE").in(typesToExclude).not());
		List<Integer> sourceToExclude = Arrays.asList(new Integer[] { EventsConfig.Source.MQTT.getId(),
				EventsConfig.Source.SMART_DIRECTOR.getId(), EventsConfig.Source.SMART_OFFICE.getId(),
				EventsConfig.Source.SMART_OFFICE_GUEST_CTRL.getId(), EventsConfig.Source.SMART_OFFICE_ROOM_CTRL.getId(),
				EventsConfig.Source.RULE.getId() });
		// Events from MQTT, Smart Director, Smart Office (including guest and room control) and
		// rules are likewise dropped.
		predicates.add(root.get("EVENT_SRC").in(sourceToExclude).not());
		return predicates;
	}

	/**
	 * Counts the events that match a FiltersWrapper for one chart bar or slice. When
	 * chartCategoryKey names a column whose filter is set, that filter shrinks to the single
	 * categoryValue, which must have that column's Java type (Long or Integer) or the cast throws.
	 * Synchronized, so chart requests run one after another on this instance.
	 */
	public synchronized EventsAmounts getFilteredEventsAmountForChart(FiltersWrapper filters, Object categoryValue) {
		EntityManager entityManager = jpaEntityManagerFactory.getLocalEntityManager();
		CriteriaBuilder cb = entityManager.getCriteriaBuilder();
		CriteriaQuery<Events> cq = cb.createQuery(Events.class);
		Root<Events> root = cq.from(Events.class);
		Path<Date> dateEntryPath = root.get("EVENT_TIME");
		List<Predicate> predicates = new ArrayList<>();

		// If the range ends today only the lower bound is used, so events stored after filters.to
		// on the same day are still counted; for example with to at 10:00 today, an event at 11:00
		// today is included.
		boolean sameDayToday = DateUtils.isSameDay(filters.to, new Date());
		if (sameDayToday)
			predicates.add(cb.greaterThanOrEqualTo(dateEntryPath, filters.from));
		else
			predicates.add(cb.between(dateEntryPath, filters.from, filters.to));
		// apply severity filter
		if (filters.severity != null && filters.severity.length > 0) {
			Path<Long> pathSeverity = root.get("EVENT_SEVERITY");
			List<Long> elementsSeverity = Arrays.asList(filters.severity);
			// Narrowing happens only inside a non-empty filter: with severity {1,2,3}, key
			// EVENT_SEVERITY and categoryValue 2L the term becomes IN (2), but with no severity
			// filter the category value adds nothing.
			if (filters.chartCategoryKey != null && filters.chartCategoryKey.equals("EVENT_SEVERITY")) {
				elementsSeverity = new ArrayList<>();
				elementsSeverity.add((Long) categoryValue);
			}
			Predicate predicateSeverity = pathSeverity.in(elementsSeverity);
			predicates.add(predicateSeverity);
		}
		// apply relevance filter
		if (filters.relevance != null && filters.relevance.length > 0) {
			Path<Integer> pathRelevance = root.get("EVENT_RELEVANCE");
			List<Integer> elementsRelevance = Arrays.asList(filters.relevance);
			if (filters.chartCategoryKey != null && filters.chartCategoryKey.equals("EVENT_RELEVANCE")) {
				elementsRelevance = new ArrayList<>();
				elementsRelevance.add((Integer) categoryValue);
			}
			Predicate predicateRelevance = pathRelevance.in(elementsRelevance);
			predicates.add(predicateRelevance);
		}
		// apply event source filter
		if (filters.source != null && filters.source.length > 0) {
			Path<Integer> pathEventSource = root.get("EVENT_SRC");
			List<Integer> elementsSource = Arrays.asList(filters.source);
			if (filters.chartCategoryKey != null && filters.chartCategoryKey.equals("EVENT_SRC")) {
				elementsSource = new ArrayList<>();
				elementsSource.add((Integer) categoryValue);
			}
			Predicate predicateEventSource = pathEventSource.in(elementsSource);
			predicates.add(predicateEventSource);
		}
		// apply event types filter
		if (filters.eventsTypes != null && filters.eventsTypes.length > 0) {
			Path<Integer> pathEventTypes = root.get("EVENT_TYPE");
			List<Integer> elementsEventsTypes = Arrays.asList(filters.eventsTypes);
			if (filters.chartCategoryKey != null && filters.chartCategoryKey.equals("EVENT_TYPE")) {
				elementsEventsTypes = new ArrayList<>();
				elementsEventsTypes.add((Integer) categoryValue);
			}
			Predicate predicateEventsTypes = pathEventTypes.in(elementsEventsTypes);
			predicates.add(predicateEventsTypes);
		}

		// apply acknowledge filter
		if (filters.acknowledge != null && filters.acknowledge.length > 0) {
			// An acknowledge array of size 2 means both states are wanted, so no term is added;
			// {1} keeps acknowledged events (ack time set) and {0} keeps unacknowledged ones (no
			// ack time).
			Path<Integer> pathAcknowledge = root.get("EVENT_ACK_TIME");
			List<Integer> elementsAcknowledge = Arrays.asList(filters.acknowledge);
			if (elementsAcknowledge.size() != 2) {
				if (elementsAcknowledge.contains(1)) {
					Predicate predicateAcknowledge = pathAcknowledge.isNotNull();
					predicates.add(predicateAcknowledge);
				}
				if (elementsAcknowledge.contains(0)) {
					Predicate predicateAcknowledge = pathAcknowledge.isNull();
					predicates.add(predicateAcknowledge);
				}
			}
		}
		// apply rules filter
		if (filters.rulesIds != null && !filters.rulesIds.isEmpty()) {
			Path<Long> pathRules = root.get("RULE_ID");
			// Unlike the filters above, the narrowed list is written back into filters.rulesIds,
			// so the caller's FiltersWrapper keeps the single category value after this call; the
			// data point filter below does the same through setDpsIds.
			if (filters.chartCategoryKey != null && filters.chartCategoryKey.equals("RULE_ID")) {
				filters.rulesIds = new ArrayList<>();
				filters.rulesIds.add((Long) categoryValue);
			}
			Predicate predicateRules = pathRules.in(filters.rulesIds);
			predicates.add(predicateRules);
		}
		// apply dps filter
		ArrayList<Predicate> predicatesSearch = new ArrayList<>();
		// Data point ids, the source id substring and the source id list go into predicatesSearch,
		// which is joined with OR below, so an event passes if any one of them matches.
		if (filters.getDpsIds() != null && !filters.getDpsIds().isEmpty()) {
			Path<Integer> pathDPs = root.get("DATAPOINT_ID");
			if (filters.chartCategoryKey != null && filters.chartCategoryKey.equals("DATAPOINT_ID")) {
				filters.setDpsIds(new ArrayList<>());
				filters.getDpsIds().add((Long) categoryValue);
			}
			predicatesSearch.add(pathDPs.in(filters.getDpsIds()));
		}
		// apply src id filter
		if (filters.getSrcId() != null) {
			Path<String> pathEventSourceId = root.get("EVENT_SRC_ID");
			// Case-insensitive substring match: both the column and the search text are
			// upper-cased and the text is wrapped in % wildcards.
			predicatesSearch.add(cb.like(cb.upper(pathEventSourceId), "%" + filters.getSrcId().toUpperCase() + "%"));
		}
		// apply src ids filter
		if (filters.getSrcIds() != null && !filters.getSrcIds().isEmpty()) {
			Path<Integer> pathDPs = root.get("EVENT_SRC_ID");
			predicatesSearch.add(pathDPs.in(filters.getSrcIds()));
		}
		// apply global search of searching filter
		if (!predicatesSearch.isEmpty()) {
			// The OR group enters predicates as one more AND term next to the time and category
			// filters.
			Predicate[] arr = new Predicate[predicatesSearch.size()];
			arr = predicatesSearch.toArray(arr);
			Predicate predicateSearch = cb.or(arr);
			predicates.add(predicateSearch);
		}
		// The count query reuses the same predicate objects, so its number always agrees with the
		// filters applied to the event list.
		CriteriaQuery<Long> countQuery = cb.createQuery(Long.class);
		countQuery.where(predicates.toArray(new Predicate[] {}));
		countQuery.select(cb.count(root));
		List<Events> events = null;
		long totalEventsAmount = 0;
		// With amountsOnly set, no event list is loaded and the total stays 0; only filteredAmount
		// is computed.
		if (!filters.isAmountsOnly()) {
			List<Order> orderList = new ArrayList<>();
			orderList.add(cb.asc(root.get("EVENT_TIME")));
			cq.orderBy(orderList);
			cq.where(predicates.toArray(new Predicate[] {}));
			cq.select(root);
			TypedQuery<Events> typedQuery = entityManager.createQuery(cq);
			events = typedQuery.getResultList();
			// The total counts the whole table, ignoring every filter, so the chart can show
			// filtered against overall amounts.
			totalEventsAmount = (Long) entityManager.createQuery("SELECT COUNT(e) FROM Events e").getSingleResult();
		}
		TypedQuery<Long> typedQ = entityManager.createQuery(countQuery);
		long filteredAmount = typedQ.getSingleResult();
		// The entity manager is closed before returning, so the events in the result are detached.
		entityManager.close();

		return new EventsAmounts(totalEventsAmount, filteredAmount, events);
	}

	/**
	 * Fetches the events matching the given filters. The fetchEventTarget parameter
	 * defines whether the matching events are only fetched, or also acknowledged or
	 * deleted (see FETCH_EVENTS etc. above).
	 */
	public EventsAmounts getFilteredEvents(Date from, Date to, String sortColumnName, String sortDirection,
			Long[] severity, Integer[] relevance, Integer[] source, Integer[] acknowledge, String searchText,
			int firstResult, int maxResult, int fetchEventTarget, List<String> searchByColumns, long dpId, int userId,
			Integer[] eventsTypes, long scheduleTaskId, List<Long> rulesIds, List<Long> dpsIds, AppName appName) {
		// Any exception is logged and the method returns null after the finally block has closed
		// the entity manager, so callers must handle a null result.
		EntityManager entityManager = jpaEntityManagerFactory.getLocalEntityManager();
		try {
			CriteriaBuilder cb = entityManager.getCriteriaBuilder();
			CriteriaQuery<Events> cq = cb.createQuery(Events.class);
			Root<Events> root = cq.from(Events.class);
			Path<Date> dateEntryPath = root.get("EVENT_TIME");
			List<Predicate> predicates = new ArrayList<>();

			// Same today rule as in the chart method: a range ending today has no upper bound.
			boolean sameDayToday = DateUtils.isSameDay(to, new Date());
			if (sameDayToday)
				predicates.add(cb.greaterThanOrEqualTo(dateEntryPath, from));
			else
				predicates.add(cb.between(dateEntryPath, from, to));
			// apply severity filter
			if (severity != null && severity.length > 0) {
				// Each non-empty filter array becomes an IN term ANDed with the others; null and
				// empty arrays both mean no filter.
				Path<Long> pathSeverity = root.get("EVENT_SEVERITY");
				List<Long> elementsSeverity = Arrays.asList(severity);
				Predicate predicateSeverity = pathSeverity.in(elementsSeverity);
				predicates.add(predicateSeverity);
			}
			// apply relevance filter
			if (relevance != null && relevance.length > 0) {
				Path<Integer> pathRelevance = root.get("EVENT_RELEVANCE");
				List<Integer> elementsRelevance = Arrays.asList(relevance);
				Predicate predicateRelevance = pathRelevance.in(elementsRelevance);
				predicates.add(predicateRelevance);
			}
			// apply event source filter
			if (source != null && source.length > 0) {
				Path<Integer> pathEventSource = root.get("EVENT_SRC");
				List<Integer> elementsSource = Arrays.asList(source);
				Predicate predicateEventSource = pathEventSource.in(elementsSource);
				predicates.add(predicateEventSource);
			}
			// apply event types filter
			if (eventsTypes != null && eventsTypes.length > 0) {
				Path<Integer> pathEventTypes = root.get("EVENT_TYPE");
				List<Integer> eventTypesArray = Arrays.asList(eventsTypes);
				Predicate predicateRelevance = pathEventTypes.in(eventTypesArray);
				predicates.add(predicateRelevance);
			}
			// at NMP, we do exclude some unnecessary events
			if (appName != null && appName.equals(AppName.NMP))
				predicates.addAll(nmpFilters(root));

			// apply acknowledge filter
			if (acknowledge != null && acknowledge.length > 0) {
				// Same acknowledge rule as in the chart method: only a single value adds a term.
				Path<Integer> pathAcknowledge = root.get("EVENT_ACK_TIME");
				List<Integer> elementsAcknowledge = Arrays.asList(acknowledge);
				if (elementsAcknowledge.size() != 2) {
					if (elementsAcknowledge.contains(1)) {
						Predicate predicateAcknowledge = pathAcknowledge.isNotNull();
						predicates.add(predicateAcknowledge);
					}
					if (elementsAcknowledge.contains(0)) {
						Predicate predicateAcknowledge = pathAcknowledge.isNull();
						predicates.add(predicateAcknowledge);
					}
				}
			}
			// apply rules filter
			if (rulesIds != null && !rulesIds.isEmpty()) {
				Path<Integer> pathRules = root.get("RULE_ID");
				Predicate predicateRules = pathRules.in(rulesIds);
				predicates.add(predicateRules);
			}
			// apply dps filter
			if (dpsIds != null && !dpsIds.isEmpty()) {
				Path<Integer> pathDPs = root.get("DATAPOINT_ID");
				Predicate predicateDPs = pathDPs.in(dpsIds);
				predicates.add(predicateDPs);
			}
			// apply global search of searching filter
			ArrayList<Predicate> predicatesSearch = new ArrayList<>();
			// Free-text search: the text is matched as an upper-cased substring in message, source
			// id and ack user, and against the names of Source, Severity and Relevance values and
			// of rules, turned into id lists. All seven terms are ORed, so for example "err" finds
			// events whose message contains "err" and events whose severity name contains it. The
			// name helpers return {-1} when nothing matches, so no IN list is empty.
			if (searchText != null && !searchText.equals("")) {
				Path<String> pathEventSourceId = root.get("EVENT_SRC_ID");
				Path<String> pathEventMssg = root.get("EVENT_MESSAGE");
				Path<String> pathAckUserId = root.get("EVENT_ACK_USER_ID");
				Path<String> pathEventSource = root.get("EVENT_SRC");
				Path<String> pathEventRelevance = root.get("EVENT_RELEVANCE");
				Path<String> pathEventSeverity = root.get("EVENT_SEVERITY");
				Path<String> pathRuleId = root.get("RULE_ID");
				List<Integer> src = getSourceIdsFromSearchingText(searchText);
				List<Long> sev = getSeverityIdsFromSearchingText(searchText);
				List<Long> rel = getRelevanceIdsFromSearchingText(searchText);
				List<Long> rules = getRulesIdsFromSearchingText(searchText);
				predicatesSearch.add(cb.like(cb.upper(pathEventMssg), "%" + searchText.toUpperCase() + "%"));
				predicatesSearch.add(cb.like(cb.upper(pathEventSourceId), "%" + searchText.toUpperCase() + "%"));
				predicatesSearch.add(cb.like(cb.upper(pathAckUserId), "%" + searchText.toUpperCase() + "%"));
				predicatesSearch.add(pathEventSource.in(src));
				predicatesSearch.add(pathEventSeverity.in(sev));
				predicatesSearch.add(pathEventRelevance.in(rel));
				predicatesSearch.add(pathRuleId.in(rules));
				if (!predicatesSearch.isEmpty()) {
					Predicate[] arr = new Predicate[predicatesSearch.size()];
					arr = predicatesSearch.toArray(arr);
					Predicate predicateSearch = cb.or(arr);
					predicates.add(predicateSearch);
				}
			}
			// Clearing is harmless to the search group above, because cb.or got a copied array;
			// the list is reused for the column search.
			predicatesSearch.clear();
			// Column search: entries of the form COLUMN=text are ANDed together, unlike the ORed
			// free-text search, and run only when the list is non-empty. A non-zero dpId restricts
			// to that data point and takes precedence over scheduleTaskId; 0 means no restriction.
			if (searchByColumns != null && searchByColumns.size() > 0) {
				// first apply dp filter as required
				if (dpId != 0) {
					Long[] dataPointId = new Long[] { dpId };
					List<Long> foundIds = Arrays.asList(dataPointId);
					predicatesSearch.add(root.get("DATAPOINT_ID").in(foundIds));
				} else if (scheduleTaskId != 0) {
					Long[] taskId = new Long[] { scheduleTaskId };
					List<Long> foundIds = Arrays.asList(taskId);
					predicatesSearch.add(root.get("SCHEDULE_TASK_ID").in(foundIds));
				}

				searchByColumns.forEach(e -> { // split the string
					// Entries that do not split into exactly two parts are skipped:
					// "EVENT_MESSAGE=a=b" gives three parts and "EVENT_MESSAGE=" gives one, since
					// String.split drops trailing empty strings.
					String[] splittedText = e.split("=");
					if (splittedText.length == 2) {
						String columnName = splittedText[0];
						String searchingText = splittedText[1];
						// Column names not listed in these branches add no term.
						if (columnName.equals("EVENT_SRC_ID")) {
							predicatesSearch.add(cb.like(cb.upper(root.get(columnName)),
									"%" + searchingText.toUpperCase() + "%"));
						}

						if (columnName.equals("EVENT_MESSAGE")) {
							predicatesSearch.add(cb.like(cb.upper(root.get(columnName)),
									"%" + searchingText.toUpperCase() + "%"));
						} else if (columnName.equals("EVENT_ACK_USER_ID")) {
							predicatesSearch.add(cb.like(cb.upper(root.get(columnName)),
									"%" + searchingText.toUpperCase() + "%"));
						} else if (columnName.equals("RULE_ID")) {
							// Rule, relevance, severity and source columns match by name: the text
							// is turned into ids through the same helpers as the free-text search,
							// with {-1} when no name matches.
							List<Long> foundIds = getRulesIdsFromSearchingText(searchingText);
							predicatesSearch.add(root.get(columnName).in(foundIds));
						} else if (columnName.equals("EVENT_RELEVANCE")) {
							List<Long> foundIds = getRelevanceIdsFromSearchingText(searchingText);
							predicatesSearch.add(root.get(columnName).in(foundIds));
						} else if (columnName.equals("EVENT_SEVERITY")) {
							List<Long> foundIds = getSeverityIdsFromSearchingText(searchingText);
							predicatesSearch.add(root.get(columnName).in(foundIds));
						} else if (columnName.equals("EVENT_SRC")) {
							List<Integer> src = getSourceIdsFromSearchingText(searchingText);
							predicatesSearch.add(root.get(columnName).in(src));
						}
					}
				});
				if (!predicatesSearch.isEmpty()) {
					Predicate[] arr = new Predicate[predicatesSearch.size()];
					arr = predicatesSearch.toArray(arr);
					Predicate predicateSearch = cb.and(arr);
					predicates.add(predicateSearch);
				}
			}

			List<Order> orderList = new ArrayList<>();
			// The sort column goes straight to root.get, so it must be an attribute name of
			// Events; when a column is given, sortDirection must be non-null, and values other
			// than ASCENDING and DESCENDING add no ordering.
			if (sortColumnName != null && !sortColumnName.equals("")) {
				Path<Object> sortByColumn = root.get(sortColumnName);
				if (sortDirection.equals("ASCENDING"))
					orderList.add(cb.asc(sortByColumn));
				else if (!sortColumnName.equals("") && sortDirection.equals("DESCENDING"))
					orderList.add(cb.desc(sortByColumn));
			}
			long totalEventsAmount = 0;
			List<Events> events = null;
			cq.select(root);
			cq.where(predicates.toArray(new Predicate[] {}));
			cq.orderBy(orderList);
			TypedQuery<Events> typedQuery = entityManager.createQuery(cq);
			// Unfiltered total of all stored events, returned next to the filtered count.
			totalEventsAmount = (Long) entityManager.createQuery("SELECT COUNT(e) FROM Events e").getSingleResult();

			// Acknowledge and delete run on the unpaged query, so every matching event is
			// affected, not only the current page; each acknowledgement is merged in its own
			// transaction, while the deletion goes through deleteEvents and its single
			// transaction.
			if (fetchEventTarget == FETCH_EVENTS_FOR_ACK) {
				events = typedQuery.getResultList();
				events.forEach(ev -> acknowledgeEvent(ev));
			} else if (fetchEventTarget == FETCH_EVENTS_FOR_DELETE) {
				deleteEvents(typedQuery.getResultList(), userId);
			}
			// Paging applies only when neither value is -1; firstResult 20 with maxResult 10
			// returns the 21st to 30th matching rows in the chosen order.
			if (firstResult != -1 && maxResult != -1) {
				typedQuery.setFirstResult(firstResult);
				typedQuery.setMaxResults(maxResult);
			}
			events = typedQuery.getResultList();
			// The count uses the same predicates without paging, so filteredAmount is the number
			// of all matches, not the page size.
			CriteriaQuery<Long> countQuery = cb.createQuery(Long.class);
			countQuery.where(predicates.toArray(new Predicate[] {}));
			countQuery.select(cb.count(root));
			long filteredAmount = entityManager.createQuery(countQuery).getSingleResult();
			// The entity manager is closed below, so the returned events are detached.
			return new EventsAmounts(totalEventsAmount, filteredAmount, events);
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		} finally {
			entityManager.close();
		}
		return null;
	}

	public Events getEventById(long eventId) {
		// Uses the common entity manager, which stays open, so the returned event stays managed
		// there; getSingleResult throws when no event or more than one has this id.
		EntityManager entityManager = jpaEntityManagerFactory.getCommonEntityManager();
		CriteriaBuilder cb = entityManager.getCriteriaBuilder();
		CriteriaQuery<Events> cq = cb.createQuery(Events.class);
		Root<Events> root = cq.from(Events.class);
		cq.where(cb.equal(root.get("EVENT_ID"), eventId));
		TypedQuery<Events> q = entityManager.createQuery(cq);
		return q.getSingleResult();
	}

	/**
	 * Besides refreshing events clients and the global count, this overload also sends the new
	 * event to dashboard clients; the public overload below does only the first two.
	 */
	private void actualizeSockets(Events event) {
		AECServletController.getInstance().updateWebSocketClients(AECServletController.CLIENT_EVENTS);
		WholeAppServletController.getInstance().updateEventsAmount();
		DashboardsServletController.getInstance().updateAboutNewEvent(event);
	}

	public void actualizeSockets() {
		AECServletController.getInstance().updateWebSocketClients(AECServletController.CLIENT_EVENTS);
		WholeAppServletController.getInstance().updateEventsAmount();
	}

	/**
	 * Builds an Events row, stores it in its own transaction on a local entity manager, then sends
	 * it to each requested recipient and, when updateWS is true, to web socket clients.
	 * Synchronized so creation of concurrent events runs one at a time. Null or 0 rule, data point
	 * and schedule task ids are left unset.
	 */
	public synchronized Events newEvent(Long ruleId, Long dataPointId, long relevance, long severity,
			boolean isRequireAck, String message, List<Action> actions, EventsConfig.Source sourceType, String sourceId,
			boolean updateWS, int eventType, Long scheduleTaskId) {
		Events event = new Events();
		event.setEVENT_SRC(sourceType.getId());
		event.setEVENT_SRC_ID(sourceId);
		if (scheduleTaskId != null && scheduleTaskId != 0)
			event.setSCHEDULE_TASK_ID(scheduleTaskId);
		if (ruleId != null && ruleId != 0)
			event.setRULE_ID(ruleId);
		if (dataPointId != null && dataPointId != 0)
			event.setDATAPOINT_ID(dataPointId);

		event.setEVENT_RELEVANCE(relevance);
		event.setEVENT_SEVERITY(severity);
		event.setEVENT_MESSAGE(message);
		event.setEVENT_TIME(new java.util.Date());
		event.setEVENT_TYPE(eventType);
		// Events that need no acknowledgement are stored as already acknowledged at creation time
		// by SYSTEM, so the unacknowledged counts, which look for a missing ack time, never
		// include them.
		if (!isRequireAck) {
			event.setEVENT_ACK_TIME(event.getEVENT_TIME());
			event.setEVENT_ACK_USER_ID(EventsConfig.Source.SYSTEM.toString());
		}

		EntityManager entityManager = jpaEntityManagerFactory.getLocalEntityManager();
		EntityTransaction entityTransaction = entityManager.getTransaction();
		// A transaction is begun only if none is active, and flush sends the insert before commit
		// so a rollback-only state is seen and rolled back instead of committed.
		if (!entityTransaction.isActive())
			entityTransaction.begin();
		entityManager.persist(event);
		entityManager.flush();

		if (entityTransaction.getRollbackOnly()) {
			entityTransaction.rollback();
		} else {
			entityTransaction.commit();
		}
		entityManager.close();

		// Recipients are reached only after the commit, so the stored event stays even if a
		// recipient throws; an action whose recipient id has no registered recipient is skipped.
		if (actions != null) {
			for (Action action : actions) {
				EventRecipient recipient = EventManager.getEventManager().getEventRecipient(action.getRecipintId());
				if (recipient != null)
					recipient.event(event.getEVENT_TIME().getTime(), EventsConfig.Source.valueOf(event.getEVENT_SRC()),
							event.getEVENT_SRC_ID(), event.getEVENT_TYPE(),
							EventsConfig.Relevance.valueOf(event.getEVENT_RELEVANCE()),
							EventsConfig.Severity.valueOf(event.getEVENT_SEVERITY()), action.getRecipientMode(),
							event.getEVENT_MESSAGE());
			}
		}
		// websocket clients are only notified when requested
		if (updateWS)
			actualizeSockets(event);
		return event;
	}

	/**
	 * Picks notification actions from a mode word: bits 4 to 7 (mask 0xF0, so 0x1A3 gives 0xA0)
	 * are looked up as a Severity, and a DISABLED severity yields no actions at all. Otherwise
	 * each action is added when every bit of its NOTIFY_* flag is set, in the order email, SNMP
	 * trap, syslog.
	 */
	public List<Action> getActionsForSpecificEventType(long event_mode) {
		List<Action> actions = new ArrayList<Action>();
		long event_severity_id = event_mode & 0xf0L;
		EventsConfig.Severity event_severity = EventsConfig.Severity.valueOf(event_severity_id);

		if (event_severity != EventsConfig.Severity.DISABLED
				&& (event_mode & EventsConfig.NOTIFY_EMAIL_ENABLED) == EventsConfig.NOTIFY_EMAIL_ENABLED)
			actions.add(Action.SEND_EMAIL);
		if (event_severity != EventsConfig.Severity.DISABLED
				&& (event_mode & EventsConfig.NOTIFY_SNMPTRAP_ENABLED) == EventsConfig.NOTIFY_SNMPTRAP_ENABLED)
			actions.add(Action.SEND_SNMP_TRAP);
		if (event_severity != EventsConfig.Severity.DISABLED
				&& (event_mode & EventsConfig.NOTIFY_SYSLOG_ENABLED) == EventsConfig.NOTIFY_SYSLOG_ENABLED)
			actions.add(Action.SEND_SYSLOG);
		return actions;
	}

	/**
	 * Builds the native WHERE and ORDER BY text, then returns the read end of a pipe that a
	 * background thread fills; the caller must read the stream, and gets null if the pipe cannot
	 * be set up.
	 */
	public java.io.PipedInputStream exportEventsToCSVPiped(Timestamp from, Timestamp to, List<Integer> relevanceIds,
			List<Long> severityIds, List<Integer> sourceIds, String searchText, List<Integer> acknowledgeIds,
			String sortBy, ArrayList<String> visibleColumns, List<Long> dpsIds, List<String> srcIds, List<Long> rulesIds,
			boolean withLocation, boolean fetchAlarms) {
		String SELECT_WHERE = createNativeQueryString(from, to, relevanceIds, severityIds, sourceIds, searchText,
				acknowledgeIds, sortBy, visibleColumns, dpsIds, srcIds, rulesIds, withLocation, fetchAlarms);
		return createResource(SELECT_WHERE, visibleColumns);
	}

	/**
	 * Joins values by their toString with commas and no quoting, e.g. [1, 2, 3] gives "1,2,3", so
	 * it suits numeric IN lists only.
	 */
	public String joinArrayToINQuery(List<?> idsList) {
		String elements = idsList.stream().map(i -> "" + i).collect(Collectors.joining(","));
		return elements;
	}

	/**
	 * Quotes each value for an SQL string IN list: [a'b, c] gives 'a''b','c'.
	 */
	public String joinArrayToINQueryString(List<?> idsList) {
		// single quotes are doubled to keep the values inside the SQL literals
		String elements = idsList.stream().map(i -> "'" + String.valueOf(i).replace("'", "''") + "'")
				.collect(Collectors.joining(","));
		return elements;
	}

	/**
	 * Returns text that starts with WHERE, followed by conditions and an optional ORDER BY, for
	 * DatabaseControl to append to its SELECT. Time, relevance, severity and source filters apply
	 * only when their column is in visibleColumns; search, acknowledge, rule and location filters
	 * apply regardless. searchText and visibleColumns must be non-null.
	 */
	public String createNativeQueryString(Timestamp from, Timestamp to, List<Integer> relevanceIds,
			List<Long> severityIds, List<Integer> sourceIds, String searchText, List<Integer> acknowledgeIds,
			String sortBy, ArrayList<String> visibleColumns, List<Long> dpsIds, List<String> srcIds, List<Long> rulesIds,
			boolean withLocation, boolean fetchAlarms) {
		String SELECT_WHERE_TMP = "WHERE";
		if (visibleColumns.contains("EVENT_TIME") && from != null && to != null) {
			// Bounds are written to the second in the JVM's default time zone and compared with >
			// and <, so events exactly at either bound are left out.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String x = sdf.format(from.getTime());
			String y = sdf.format(to.getTime());
			SELECT_WHERE_TMP += " EVENT_TIME > '" + x + "' AND EVENT_TIME < '" + y + "'";
		}
		if (visibleColumns.contains("EVENT_RELEVANCE") && relevanceIds != null && relevanceIds.size() > 0) {
			if (!SELECT_WHERE_TMP.equals(""))
				SELECT_WHERE_TMP += " AND";
			SELECT_WHERE_TMP += " EVENT_RELEVANCE IN (";
			// Writes the ids separated by ", ", e.g. {1, 2, 3} gives "EVENT_RELEVANCE IN (1, 2,
			// 3)"; the severity and source loops below work the same way.
			for (int i = 0; i < relevanceIds.size(); i++) {
				SELECT_WHERE_TMP += relevanceIds.get(i);
				if (i < relevanceIds.size() - 1) {
					SELECT_WHERE_TMP += ", ";
				}
			}
			SELECT_WHERE_TMP += ")";
		}
		if (visibleColumns.contains("EVENT_SEVERITY") && severityIds != null && severityIds.size() > 0) {
			if (!SELECT_WHERE_TMP.equals(""))
				SELECT_WHERE_TMP += " AND";
			SELECT_WHERE_TMP += " EVENT_SEVERITY IN (";
			for (int i = 0; i < severityIds.size(); i++) {
				SELECT_WHERE_TMP += severityIds.get(i);
				if (i < severityIds.size() - 1) {
					SELECT_WHERE_TMP += ", ";
				}
			}
			SELECT_WHERE_TMP += ")";
		}
		if (visibleColumns.contains("EVENT_SRC") && sourceIds != null && sourceIds.size() > 0) {
			if (!SELECT_WHERE_TMP.equals(""))
				SELECT_WHERE_TMP += " AND";
			SELECT_WHERE_TMP += " EVENT_SRC IN (";
			for (int i = 0; i < sourceIds.size(); i++) {
				SELECT_WHERE_TMP += sourceIds.get(i);
				if (i < sourceIds.size() - 1) {
					SELECT_WHERE_TMP += ", ";
				}
			}
			SELECT_WHERE_TMP += ")";
		}
		if (!searchText.equals("")) {
			// single quotes are doubled to keep the search text inside the SQL literals
			if (!SELECT_WHERE_TMP.equals(""))
				SELECT_WHERE_TMP += " AND";
			// The whole search is one parenthesised OR group, opened here and closed after the
			// rule term.
			SELECT_WHERE_TMP += " (LOWER(EVENT_SRC_ID) LIKE '%" + searchText.toLowerCase().replace("'", "''") + "%'";

			if (!SELECT_WHERE_TMP.equals(""))
				SELECT_WHERE_TMP += " OR";
			SELECT_WHERE_TMP += " LOWER(EVENT_MESSAGE) LIKE '%" + searchText.toLowerCase().replace("'", "''") + "%'";

			if (!SELECT_WHERE_TMP.equals(""))
				SELECT_WHERE_TMP += " OR";
			SELECT_WHERE_TMP += " LOWER(EVENT_ACK_USER_ID) LIKE '%" + searchText.toLowerCase().replace("'", "''")
					+ "%'";

			String queryIn = "";
			// The name helpers return {-1} when nothing matches, so each of these IN terms is
			// written, then as IN (-1).
			List<Integer> src = getSourceIdsFromSearchingText(searchText); // SRC
			if (!src.isEmpty()) {
				queryIn = joinArrayToINQuery(src);
				if (!SELECT_WHERE_TMP.equals(""))
					SELECT_WHERE_TMP += " OR";
				SELECT_WHERE_TMP += " EVENT_SRC IN (" + queryIn + ")";
			}

			List<Long> sev = getSeverityIdsFromSearchingText(searchText); // SEV
			if (!sev.isEmpty()) {
				queryIn = joinArrayToINQuery(sev);
				if (!SELECT_WHERE_TMP.equals(""))
					SELECT_WHERE_TMP += " OR";
				SELECT_WHERE_TMP += " EVENT_SEVERITY IN (" + queryIn + ")";
			}

			List<Long> rel = getRelevanceIdsFromSearchingText(searchText); // REL
			if (!rel.isEmpty()) {
				queryIn = joinArrayToINQuery(rel);
				if (!SELECT_WHERE_TMP.equals(""))
					SELECT_WHERE_TMP += " OR";
				SELECT_WHERE_TMP += " EVENT_RELEVANCE IN (" + queryIn + ")";
			}
			List<Long> rules = getRulesIdsFromSearchingText(searchText); // RULES
			if (!rules.isEmpty()) {
				queryIn = joinArrayToINQuery(rules);
				if (!SELECT_WHERE_TMP.equals(""))
					SELECT_WHERE_TMP += " OR";
				SELECT_WHERE_TMP += " RULE_ID IN (" + queryIn + ")";
			}
			SELECT_WHERE_TMP += ")";
		}
		// Only a single value adds a condition: {1} keeps acknowledged events, any other single
		// value keeps unacknowledged ones, and two values keep both.
		if (acknowledgeIds != null && acknowledgeIds.size() > 0 && !acknowledgeIds.isEmpty()) {
			if (acknowledgeIds.size() == 1 && !SELECT_WHERE_TMP.equals(""))
				SELECT_WHERE_TMP += " AND";

			if (acknowledgeIds.size() == 1) {
				if (acknowledgeIds.get(0) == 1)
					SELECT_WHERE_TMP += " EVENT_ACK_TIME IS NOT NULL";
				else
					SELECT_WHERE_TMP += " EVENT_ACK_TIME IS NULL";
			}
		}
		if (rulesIds != null && !rulesIds.isEmpty()) {
			String in = (rulesIds != null && !rulesIds.isEmpty()) ? joinArrayToINQuery(rulesIds) : "''";
			if (!SELECT_WHERE_TMP.equals(""))
				SELECT_WHERE_TMP += " AND";
			SELECT_WHERE_TMP += " RULE_ID IN (" + in + ")";
		}

		// Location filter: for event exports, an event passes if its data point or its source id
		// is among the user's; for alarm exports only the data point list counts. Empty lists
		// become -1 and '' so the IN lists are never empty.
		if (withLocation) {
			if (!fetchAlarms) {
				// -1 instead of null to not give all events from the user location condition
				String in = (dpsIds != null && !dpsIds.isEmpty()) ? joinArrayToINQuery(dpsIds) : "-1";
				if (!SELECT_WHERE_TMP.equals(""))
					SELECT_WHERE_TMP += " AND (";
				SELECT_WHERE_TMP += " DATAPOINT_ID IN (" + in + ")";

				in = (srcIds != null && !srcIds.isEmpty()) ? joinArrayToINQueryString(srcIds) : "''";
				if (!SELECT_WHERE_TMP.equals(""))
					SELECT_WHERE_TMP += " OR";
				SELECT_WHERE_TMP += " EVENT_SRC_ID IN (" + in + "))";
			} else {
				// -1 instead of null to not give all events from the user location condition
				String in = (dpsIds != null && !dpsIds.isEmpty()) ? joinArrayToINQuery(dpsIds) : "-1";
				if (!SELECT_WHERE_TMP.equals(""))
					SELECT_WHERE_TMP += " AND";
				SELECT_WHERE_TMP += " DATAPOINT_ID IN (" + in + ")";
			}
		}

		// apply sorting parameters
		if (sortBy != null && !sortBy.equals("")) {
			String sortColumnName = "";
			String sortDirection = "";
			if (sortBy != null) {
				String[] sortValues = sortBy.split(",");
				if (sortValues.length == 2) {
					sortColumnName = sortValues[0];
					sortDirection = sortValues[1];
				}
			}
			if (sortDirection.equals("ASCENDING"))
				sortDirection = "ASC";
			else if (sortDirection.equals("DESCENDING"))
				sortDirection = "DESC";
			if (!sortDirection.equals("ASC") && !sortDirection.equals("DESC"))
				sortDirection = "";

			// only plain column names are put into the ORDER BY clause
			if (sortColumnName.matches("\\w+"))
				SELECT_WHERE_TMP += " ORDER BY " + sortColumnName + " " + sortDirection;
		}
		return SELECT_WHERE_TMP;
	}

	/**
	 * The read and write ends of a pipe must be used by different threads, so the export runs on a
	 * new thread while the caller reads; closing the output ends the reader's stream.
	 */
	private java.io.PipedInputStream createResource(String SELECT_WHERE, ArrayList<String> visibleColumns) {
		try {
			java.io.PipedInputStream in = new java.io.PipedInputStream();
			final java.io.PipedOutputStream out = new java.io.PipedOutputStream(in);
			new Thread(new Runnable() {
				public void run() {
					try {
						// DatabaseControl runs the native query with the given WHERE text and
						// writes the chosen columns into the pipe.
						DatabaseControl db = DatabaseControl.getDatabaseInstance();
						db.exportFilteredEventsPiped(SELECT_WHERE, out, visibleColumns);

						out.flush();
						out.close();
					} catch (java.io.IOException e) {
						NmpLogManager.getLogManager().debugLog(e);
					}
				}

			}).start();
			return in;
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		return null;
	}

	public List<Events> getEventsByIds(List<Long> eventsIds) {
		// Runs on the common entity manager, which stays open, so the returned events stay managed
		// there.
		EntityManager entityManager = jpaEntityManagerFactory.getCommonEntityManager();
		List<Events> events = entityManager.createQuery("SELECT e FROM Events e WHERE e.EVENT_ID IN :ids")
				.setParameter("ids", eventsIds).getResultList();
		return events;
	}

	/**
	 * Removes the events with the given ids, but only if the user exists, and records a SYSTEM
	 * event naming the user and the count. The count is of events found: ids {5, 6, 7} with 7
	 * missing give "User removed 2 events". No transaction may already be active on the common
	 * entity manager, since begin would throw.
	 */
	public void deleteSelectedEvents(List<Long> eventsIds, int userId) {
		Users user = UsersController.getUserById(userId);
		if (user != null) {
			EntityManager entityManager = jpaEntityManagerFactory.getCommonEntityManager();
			List<Events> events = entityManager.createQuery("SELECT e FROM Events e WHERE e.EVENT_ID IN :ids")
					.setParameter("ids", eventsIds).getResultList();
			int eventsSize = events.size();

			entityManager.getTransaction().begin();
			events.forEach(event -> entityManager.remove(event));
			entityManager.flush();

			String userName = user.getName() + " " + user.getSurname();
			String message = "User removed " + eventsSize + " events from database";
			// The log event is stored by newEvent in its own transaction on a local entity manager
			// before the removals are committed, so it exists even if that commit fails.
			newEvent(null, null, EventsConfig.Relevance.INFO.getId(), EventsConfig.Severity.INFO.getId(), false,
					message, null, EventsConfig.Source.SYSTEM, userName, false, 32, null);
			if (entityManager.getTransaction().isActive())
				entityManager.getTransaction().commit();
		}
	}
	/**
	 * Marks the event acknowledged now, by USER, and merges it in its own transaction. The alarm flag
	 * of its data point is cleared, so the rules are checked again on an unchanged value.
	 */
	public void acknowledgeEvent(Events event) {
		// updateEvent merges into the common entity manager; this object itself is not made
		// managed by the merge.
		event.setEVENT_ACK_TIME(new java.util.Date());
		event.setEVENT_ACK_USER_ID(EventsConfig.Source.USER.toString());
		updateEvent(event);
		// The alarm flag is cleared on the data point object held by the model controller; this
		// method does not store that change.
		if (event.getDATAPOINT_ID() != null) {
			DataPoint dp = SmartOfficeModelController.getSmartOfficeModelController().findDataPointById(event.getDATAPOINT_ID());
			if (dp != null)
				dp.setActiveAlarm(false);
		}
	}

	/**
	 * Same rules as deleteSelectedEvents, but for entities already loaded (by another entity
	 * manager: they are merged into the common one to be removed).
	 */
	public void deleteEvents(List<Events> events, int userId) {
		// Same flow as deleteSelectedEvents, with the count taken from the given list.
		Users user = UsersController.getUserById(userId);
		if (user != null) {
			EntityManager entityManager = jpaEntityManagerFactory.getCommonEntityManager();

			entityManager.getTransaction().begin();
			int eventsSize = events.size();
			// Events loaded by another entity manager, such as the local one in getFilteredEvents,
			// are detached here, so they are merged first because remove accepts only managed
			// instances.
			events.forEach(event -> entityManager.remove(entityManager.contains(event) ? event : entityManager.merge(event)));
			entityManager.flush();

			String userName = user.getName() + " " + user.getSurname();
			String message = "User removed " + eventsSize + " events from database";
			newEvent(null, null, EventsConfig.Relevance.INFO.getId(), EventsConfig.Severity.INFO.getId(), false,
					message, null, EventsConfig.Source.SYSTEM, userName, false, 32, null);
			if (entityManager.getTransaction().isActive())
				entityManager.getTransaction().commit();
		}
	}

	/**
	 * Merges the event, managed or detached, in a new transaction on the common entity manager; it
	 * fails if a transaction is already active there.
	 */
	public void updateEvent(Events event) {
		EntityManager entitymanager = jpaEntityManagerFactory.getCommonEntityManager();
		entitymanager.getTransaction().begin();
		entitymanager.merge(event);
		entitymanager.flush();
		entitymanager.getTransaction().commit();
	}

	/**
	 * Matches the text as a case-insensitive substring of each Relevance name and returns their
	 * ids, or {-1} when none match so IN lists are never empty; an empty text matches every name.
	 * The source, severity and rule helpers below follow the same rule.
	 */
	private List<Long> getRelevanceIdsFromSearchingText(String text) {
		List<Long> ids = new ArrayList<>();
		List<EventsConfig.Relevance> relevanceList = Arrays.asList(EventsConfig.Relevance.values());
		List<EventsConfig.Relevance> matchingObject = relevanceList.stream()
				.filter(p -> p.name().toLowerCase().contains(text.toLowerCase())).collect(Collectors.toList());
		if (!matchingObject.isEmpty()) {
			ids = matchingObject.stream().map(e -> e.getId()).collect(Collectors.toList());
		} else {
			Long[] emptyArray = new Long[] { -1L };
			ids = Arrays.asList(emptyArray);
		}
		return ids;
	}

	private List<Integer> getSourceIdsFromSearchingText(String text) {
		List<Integer> ids = new ArrayList<>();
		List<EventsConfig.Source> sourceList = Arrays.asList(EventsConfig.Source.values());
		List<EventsConfig.Source> matchingObject = sourceList.stream()
				.filter(p -> p.name().toLowerCase().contains(text.toLowerCase())).collect(Collectors.toList());
		if (!matchingObject.isEmpty()) {
			ids = matchingObject.stream().map(e -> e.getId()).collect(Collectors.toList());
		} else {
			Integer[] emptyArray = new Integer[] { -1 };
			ids = Arrays.asList(emptyArray);
		}
		return ids;
	}

	private List<Long> getSeverityIdsFromSearchingText(String text) {
		List<Long> ids = new ArrayList<>();
		List<EventsConfig.Severity> severityList = Arrays.asList(EventsConfig.Severity.values());
		List<EventsConfig.Severity> matchingObject = severityList.stream()
				.filter(p -> p.name().toLowerCase().contains(text.toLowerCase())).collect(Collectors.toList());
		if (!matchingObject.isEmpty()) {
			ids = matchingObject.stream().map(e -> e.getId()).collect(Collectors.toList());
		} else {
			Long[] emptyArray = new Long[] { -1L };
			ids = Arrays.asList(emptyArray);
		}
		return ids;
	}

	private List<Long> getRulesIdsFromSearchingText(String text) {
		List<Long> ids = new ArrayList<>();
		// Loads all rules on every call and matches the text against rule names.
		List<RuleEntity> rulesList = RulesController.getRulesController().getAllRules();
		List<RuleEntity> matchingObjects = rulesList.stream().filter(rule -> rule.getName().toLowerCase().contains(text.toLowerCase())).collect(Collectors.toList());
		if (!matchingObjects.isEmpty()) {
			ids = matchingObjects.stream().map(e -> e.getRuleEntityID()).collect(Collectors.toList());
		} else {
			Long[] emptyArray = new Long[] { -1L };
			ids = Arrays.asList(emptyArray);
		}
		return ids;
	}

	/**
	 * Builds a readable origin for event messages: groups give "Datapoint Group: <name>", Smart
	 * Director sensors and actors give device, instance and attribute, MQTT data points give the
	 * topic path, and any other type, or null, gives an empty string.
	 */
	public String describeDatapointInEventMessage(DataPoint dp) {
		String fromDev = "";
		if (dp instanceof DataPointSmartDirectorActorGroup || dp instanceof DataPointSmartDirectorSensorGroup)
			fromDev += ("Datapoint Group: " + dp.getName());
		else {
			if (dp instanceof DataPointSmartDirectorSensor copy) {
				fromDev += ("Device: " + copy.getDevice());
				fromDev += ("; Instance: " + copy.getInstance());
				fromDev += ("; Attribute: " + copy.getAttribute().toString());
			} else if (dp instanceof DataPointSmartDirectorActor copy) {
				fromDev += ("Device: " + copy.getDevice());
				fromDev += ("; Instance: " + copy.getInstance());
				fromDev += ("; Attribute: " + copy.getAttribute().toString());
			} else if (dp instanceof DataPointMqttTopic o) {
				fromDev += ("Datapoint MQTT at topic: " + o.getDataPath());
			}
		}
		return fromDev;
	}

	/**
	 * appName must be non-null; for NMP the type and source exclusions of nmpFilters are added to
	 * the no-ack-time condition, otherwise all unacknowledged events are counted.
	 */
	public long getUnacknowledgedEventsAmount(AppName appName) {
		EntityManager entityManager = jpaEntityManagerFactory.getLocalEntityManager();
		// at NMP, we do exclude some unnecessary events
		if (appName.equals(AppName.NMP)) {
			CriteriaBuilder cb = entityManager.getCriteriaBuilder();
			List<Predicate> predicates = new ArrayList<>();
			CriteriaQuery<Long> cq = cb.createQuery(Long.class);
			Root<Events> root = cq.from(Events.class);
			Path<Integer> pathAcknowledge = root.get("EVENT_ACK_TIME");
			Predicate predicateAcknowledge = pathAcknowledge.isNull();
			predicates.add(predicateAcknowledge);
			if (appName.equals(AppName.NMP))
				predicates.addAll(nmpFilters(root));
			cq.where(predicates.toArray(new Predicate[] {}));
			cq.select(cb.count(root));
			long filteredAmount = entityManager.createQuery(cq).getSingleResult();
			entityManager.close();
			return filteredAmount;
		}
		CriteriaBuilder cb = entityManager.getCriteriaBuilder();
		List<Predicate> predicates = new ArrayList<>();
		CriteriaQuery<Long> cq = cb.createQuery(Long.class);
		Root<Events> root = cq.from(Events.class);
		Path<Integer> pathAcknowledge = root.get("EVENT_ACK_TIME");
		Predicate predicateAcknowledge = pathAcknowledge.isNull();
		predicates.add(predicateAcknowledge);
		cq.where(predicates.toArray(new Predicate[] {}));
		cq.select(cb.count(root));
		long filteredAmount = entityManager.createQuery(cq).getSingleResult();
		entityManager.close();
		return filteredAmount;
	}

	/**
	 * Counts every event with no ack time, applying no type or source exclusions.
	 */
	public long getUnacknowledgedEventsAmountNMP() {
		EntityManager entityManager = jpaEntityManagerFactory.getLocalEntityManager();
		CriteriaBuilder cb = entityManager.getCriteriaBuilder();
		List<Predicate> predicates = new ArrayList<>();
		CriteriaQuery<Long> cq = cb.createQuery(Long.class);
		Root<Events> root = cq.from(Events.class);
		Path<Integer> pathAcknowledge = root.get("EVENT_ACK_TIME");
		Predicate predicateAcknowledge = pathAcknowledge.isNull();
		predicates.add(predicateAcknowledge);
		cq.where(predicates.toArray(new Predicate[] {}));
		cq.select(cb.count(root));
		long filteredAmount = entityManager.createQuery(cq).getSingleResult();
		entityManager.close();
		return filteredAmount;
	}

	/**
	 * One id per event with a data point, duplicates kept: three events on data point 7 give [7,
	 * 7, 7].
	 */
	public List<Long> getDpsIdsFromEvents() {
		EntityManager entityManager = jpaEntityManagerFactory.getCommonEntityManager();
		List<Events> events = entityManager.createQuery("SELECT e FROM Events e WHERE e.DATAPOINT_ID IS NOT NULL")
				.getResultList();
		List<Long> ids = events.stream().map(event -> event.getDATAPOINT_ID()).collect(Collectors.toList());
		return ids;
	}

	/**
	 * Finds rules whose outcome JSON names one of the given alarm categories, as in
	 * {"eventAction":{"alarmCategory":{"alarmCategoryID":"4"}}} for category 4. An empty category
	 * list gives all rule ids; no rules at all gives null. Any exception, such as an outcome
	 * without eventAction, is logged and also gives null, since the result is assigned only after
	 * the whole stream completes.
	 */
	public List<Long> getRulesIdsForEventsByCategoryIds(List<Long> categoryIds) {
		List<Long> foundRulesIds = null;
		try {
			List<RuleEntity> rules = RulesController.getRulesController()
					.getAllRules();
			if (!rules.isEmpty()) {
				if (categoryIds.isEmpty())
					foundRulesIds = rules.stream().map(rule -> rule.getRuleEntityID()).collect(Collectors.toList());
				else {
					String eventActionKey = "eventAction";
					String idKey = "alarmCategoryID";
					String alarmCategoryKey = "alarmCategory";
					foundRulesIds = rules.stream().map(rule -> {
						String outcome = rule.getOutcome();
						JSONObject jsonResult = new JSONObject(outcome);
						JSONObject eventAction = (JSONObject) jsonResult.get(eventActionKey);
						JSONObject joac = null;
						// -100 marks a rule with no readable category id; such rules map to null
						// and are filtered out.
						long fakeId = -100L;
						// A one-element array lets the lambda change the value, since captured
						// locals must be effectively final.
						Long[] alarmCategoryID = new Long[] { fakeId };
						if (eventAction.has(alarmCategoryKey) && eventAction.get(alarmCategoryKey) != null) {
							joac = (JSONObject) eventAction.get(alarmCategoryKey);
							Object categoryIdObject = joac.get(idKey);
							// The id is read from an Integer or a numeric String; any other type,
							// such as a Long or Double, leaves the -100 marker and the rule is
							// skipped.
							if (categoryIdObject instanceof Integer) {
								String valueAsString = categoryIdObject + "";
								alarmCategoryID[0] = Long.parseLong(valueAsString);
							} else if (categoryIdObject instanceof String) {
								alarmCategoryID[0] = Long.parseLong((String) categoryIdObject);
							}
						}
						if (alarmCategoryID[0] != fakeId && categoryIds.stream()
								.anyMatch(e -> e.longValue() == alarmCategoryID[0].longValue()))
							return rule.getRuleEntityID();
						else
							return null;

					}).collect(Collectors.toList()).stream().filter(e -> e != null).collect(Collectors.toList());

				}
			}
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
		}
		return foundRulesIds;
	}

	/**
	 * Returns the given severity ids, or every one when none is given, except NOTICE and INFO,
	 * in the order given or the enum's declaration order.
	 */
	public Long[] prepareAlarmsSeverity(Long[] severity) {
		// With a given array, its order is kept and only NOTICE and INFO ids are dropped; with an
		// empty array every other Severity id is returned. A null array throws.
		List<Long> alarmsSeverity = new ArrayList<>();
		if (severity.length > 0) {
			for (Long sev : severity)
				if (!Long.valueOf(EventsConfig.Severity.NOTICE.getId()).equals(Long.valueOf(sev))
						&& !Long.valueOf(EventsConfig.Severity.INFO.getId()).equals(Long.valueOf(sev)))
					alarmsSeverity.add(sev);
		} else {
			List<EventsConfig.Severity> allSeverityValues = Arrays.asList(EventsConfig.Severity.values());
			allSeverityValues.forEach(sev -> {
				if (!Long.valueOf(EventsConfig.Severity.NOTICE.getId()).equals(Long.valueOf(sev.getId()))
						&& !Long.valueOf(EventsConfig.Severity.INFO.getId()).equals(Long.valueOf(sev.getId())))
					alarmsSeverity.add(Long.valueOf(sev.getId()));
			});
		}
		// convert list to array
		Long[] arr = new Long[alarmsSeverity.size()];
		arr = alarmsSeverity.toArray(arr);

		return arr;
	}

	/**
	 * Returns the IP addresses of the devices under the selected node, as collected by the model
	 * controller; a null node gives an empty list.
	 */
	public List<String> getSrcIds(SmartOfficeNode selectedNode, String chartCategoryKey) {
		List<String> srcIds = new ArrayList<>();
		if (selectedNode != null) {
			List<DeviceNode> devices = new ArrayList<>();
			SmartOfficeModelController.getSmartOfficeModelController().getDevicesOfSelectedNode(selectedNode, devices);
			srcIds = devices.stream().map(dev -> dev.getDeviceIpAddress()).collect(Collectors.toList());
		}
		return srcIds;
	}

	/**
	 * NOTICE and INFO are the severities treated as non-alarms, the same two that
	 * prepareAlarmsSeverity drops.
	 */
	public List<Long> getPositiveSeverityValues() {
		return Arrays.asList(new Long[] { EventsConfig.Severity.NOTICE.getId(), EventsConfig.Severity.INFO.getId() });
	}

	/**
	 * The other severities, including DISABLED and DEBUG, returned as an array.
	 */
	public Long[] getNegativeSeverityValues() {
		return new Long[] { EventsConfig.Severity.DISABLED.getId(), EventsConfig.Severity.WARNING.getId(),
				EventsConfig.Severity.ERROR.getId(), EventsConfig.Severity.CRITICAL.getId(),
				EventsConfig.Severity.ALERT.getId(), EventsConfig.Severity.EMERGENCY.getId(),
				EventsConfig.Severity.DEBUG.getId() };
	}

	/**
	 * Returns up to ten rows of [source id, event count] for the time range, sources and optional
	 * severity and source id substring, most frequent source id first.
	 */
	public List<Object[]> getDistinctTasksIds(FiltersWrapper filters) {
		String srcIdColName = "EVENT_SRC_ID";
		EntityManager entityManager = jpaEntityManagerFactory.getLocalEntityManager();
		CriteriaBuilder cb = entityManager.getCriteriaBuilder();
		CriteriaQuery<Object[]> cq = cb.createQuery(Object[].class);
		List<Predicate> predicates = new ArrayList<>();
		List<Order> orderList = new ArrayList<>();
		Root<Events> root = cq.from(Events.class);
		Path<Date> dateEntryPath = root.get("EVENT_TIME");
		// prepare search filters
		boolean sameDayToday = DateUtils.isSameDay(filters.to, new Date());
		if (sameDayToday)
			predicates.add(cb.greaterThanOrEqualTo(dateEntryPath, filters.from));
		else
			predicates.add(cb.between(dateEntryPath, filters.from, filters.to));

		Path<Integer> pathEventSource = root.get("EVENT_SRC");
		// The source filter is applied unconditionally, so filters.getSource() must be non-null.
		predicates.add(pathEventSource.in(Arrays.asList(filters.getSource())));
		// severity
		if (filters.getSeverity() != null && filters.getSeverity().length > 0) {
			Path<Long> pathSeverity = root.get("EVENT_SEVERITY");
			predicates.add(pathSeverity.in(Arrays.asList(filters.getSeverity())));
		}

		// search ids
		if (filters.getSrcId() != null) {
			Path<String> pathEventSourceId = root.get(srcIdColName);
			predicates.add(cb.like(cb.upper(pathEventSourceId), "%" + filters.getSrcId().toUpperCase() + "%"));
		}
		// count will avail for each src id
		Expression<Long> count = cb.count(root.get(srcIdColName));
		orderList.add(cb.desc(count));
		// choose things to count
		cq.multiselect(root.get(srcIdColName), count.alias("COUNT"));
		cq.where(predicates.toArray(new Predicate[] {}));
		// then group that
		cq.groupBy(root.get(srcIdColName));
		// order things
		cq.orderBy(orderList).distinct(true);
		TypedQuery<Object[]> typedQuery = entityManager.createQuery(cq);

		// Only the first ten groups in count order are returned.
		typedQuery.setFirstResult(0);
		typedQuery.setMaxResults(10);

		List<Object[]> results = typedQuery.getResultList();
		entityManager.close();
		return results;
	}
}
