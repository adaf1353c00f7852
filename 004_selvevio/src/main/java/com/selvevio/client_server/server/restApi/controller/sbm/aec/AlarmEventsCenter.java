/*
 * Answers alarm and event queries for a selected structure node with filtered counts, chart series
 * and CSV exports. Each endpoint first resolves the node through SmartOfficeModelController and
 * asks EventsChartsController for the data point ids and source ids that belong to it. It then
 * packs these with the request filters into a FiltersWrapper and hands that to one of three
 * consumers: fetchFilteredEventsAsJson for a single count, EventsChartsController plus
 * ChartCreator for chart JSON, or EventsController for a piped CSV. Alarm variants derive rule ids
 * from the categories and convert severities with prepareAlarmsSeverity, while event variants pass
 * severities through and use no rules. The noStructureData check is shared by the count and chart
 * paths, so that a selected node with nothing assigned yields no data rather than unfiltered data.
 */
package com.selvevio.client_server.server.restApi.controller.sbm.aec;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.selvevio.applicationLogic.controller.UsersController;
import com.selvevio.applicationLogic.model.Users;
import com.selvevio.client_server.server.restApi.exceptions.CustomException;
import com.selvevio.eventManager.EventsAmounts;
import com.selvevio.eventManager.repository.controller.EventsController;
import com.selvevio.eventManager.repository.model.FiltersWrapper;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;
import com.selvevio.smartOfficeWeb.controller.chart.EventsChartsController;
import com.selvevio.smartOfficeWeb.controller.chart.creator.ChartCreator;
import com.selvevio.smartOfficeWeb.model.chart.ChartHistoryModel;

import io.swagger.annotations.ApiOperation;

import java.io.IOException;
import java.io.PipedInputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.json.Json;
import javax.json.JsonObjectBuilder;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.Resource;
import org.springframework.format.annotation.DateTimeFormat;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/sbm/aec/")
public class AlarmEventsCenter {
	
	
	/**
	 * Checks whether a node is selected but no dps or sources are assigned to it
	 * @param filtersWrapper
	 * @return
	 */
	private boolean noStructureData(FiltersWrapper filtersWrapper) {
		boolean noData = false;
		// A null list and an empty list both count as having no data points.
		boolean dpsIdsNoData = filtersWrapper.getDpsIds() == null || (filtersWrapper.getDpsIds() != null && filtersWrapper.getDpsIds().isEmpty());
		boolean srcIdsNoData = filtersWrapper.getSrcIds() == null || (filtersWrapper.getSrcIds() != null && filtersWrapper.getSrcIds().isEmpty());
		// The single source id counts as empty when it is null or an empty string.
		boolean srcIdNoData = filtersWrapper.getSrcId() == null || filtersWrapper.getSrcId().equals("");
		
		// Gives true only when a node is selected and all three id sources are empty. With no
		// selected node the result is false even if every list is empty, so callers then query
		// without a structure restriction. Example: node set, dpsIds [], srcIds null, srcId ""
		// gives true. The same with dpsIds [5] gives false.
		if(filtersWrapper.getSelectedNode() != null
				&& dpsIdsNoData
				&& srcIdsNoData
				&& srcIdNoData) {
			noData = true;
		}
		return noData;
	}
	
	/**
	 * The field has the same name as the imported EventsAmounts type. Where a type is expected, as
	 * in the local declaration in fetchFilteredEventsAsJson, Java resolves the name to the class
	 * and not to this field.
	 */
	protected static final String EventsAmounts = null;
	
	/**
	 * Method to fetch filtered alarms amount
	 * @param response
	 * @param fromCal
	 * @param toCal
	 * @param searchStr
	 * @param sev
	 * @param src
	 * @param dpClassesNames
	 * @param categories
	 * @param ack
	 * @param selectedNode
	 * @param chartCategoryKey
	 * @return
	 */
	@ApiOperation(value = "Get history filtered alarms amount", notes = "Possible error codes: [BC005, DD001]")
	@GetMapping("amount/history-filtered-alarms")
	public String getHistoryFilteredAlarms(HttpServletResponse response, @RequestParam(name = "DATE_FROM", required = false, defaultValue = "") @DateTimeFormat(pattern="dd.MM.yyyy HH:mm:ss") Calendar fromCal, @RequestParam(name = "DATE_TO", required = false, defaultValue = "") @DateTimeFormat(pattern="dd.MM.yyyy HH:mm:ss") Calendar toCal, @RequestParam(name = "SEARCH", required = false, defaultValue = "") String searchStr, @RequestParam(name = "SEV", required = false, defaultValue="") Long[] sev, @RequestParam(name = "SRC", required = false, defaultValue="") Integer[] src, @RequestParam(name = "DP_CLASSES", required = false, defaultValue="") String[] dpClassesNames, @RequestParam(name = "CATEGORY", required = false, defaultValue="") Long[] categories, @RequestParam(name = "ACK", required = false, defaultValue="") Integer[] ack, @RequestParam(name = "SELECTED_NODE", required = false, defaultValue = "-1") Long selectedNode, @RequestParam(name = "CHART_CATEGORY_KEY", required = false) String chartCategoryKey) {
		// Stays null when anything below fails, and the caller then receives a null body.
		String data = null;
		
		try {
			// fetch only the amount
			boolean amountsOnly = true;
			// False is passed as the sourceEvents argument of getDpsIds. The event endpoints pass
			// true, and the CSV export passes the negation of FETCH_ALARMS, so alarms always pair
			// with false.
			boolean sourceEvents = false;
			// Relevance and event types are not filtered for alarms, so the wrapper gets null for
			// both. The rule ids on the next lines come from the requested categories.
			Integer[] relevance = null;
			Integer[] eventsTypes = null;
			//set a list of rules for =target events amount filter if there are selected recipes for events
			List<Long> rulesIds = EventsController.getEventsController().getRulesIdsForEventsByCategoryIds(Arrays.asList(categories));
			
			//get found node
			SmartOfficeNode foundNode = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(selectedNode);
			//get dps ids to fetch amount for
			List<Long> dpsIds = EventsChartsController.getEventsChartsController().getDpsIds(foundNode, false, dpClassesNames, sourceEvents, chartCategoryKey, false);
			//get sources if a source parameter is assigned to widget
			List<String> srcIds = EventsChartsController.getEventsChartsController().getSrcIds(foundNode, chartCategoryKey, true);
			// The key has already shaped dpsIds and srcIds, so the wrapper gets null for it. The
			// chart endpoints pass the key through instead.
			chartCategoryKey = null;
			
			// Alarm severities go through prepareAlarmsSeverity before filtering, while the event
			// endpoints use the raw SEV values.
			Long[] alarmsSeverity = EventsController.getEventsController().prepareAlarmsSeverity(sev);
			// DATE_FROM and DATE_TO must both be given. A missing one leaves its Calendar null,
			// getTime fails, and the catch below returns null.
			FiltersWrapper filtersWrapper = new FiltersWrapper(fromCal.getTime(), toCal.getTime(), alarmsSeverity, relevance, src, ack, eventsTypes, rulesIds, dpsIds, dpClassesNames, categories, chartCategoryKey, amountsOnly, foundNode, srcIds);
			// Returns a JSON object with filteredAmount. On its own failure it has already set
			// status 404 and returned null.
			data = fetchFilteredEventsAsJson(response, filtersWrapper);
		}catch(Exception e) {
			// Failures are only logged at debug level. No status is set here, and data remains
			// null.
			NmpLogManager.getLogManager().debugLog(e);
		}
		return data;
	}
	
	/**
	 * Method to fetch filtered events amount
	 * @param response
	 * @param fromCal
	 * @param toCal
	 * @param chartContUnit
	 * @param severity
	 * @param relevance
	 * @param source
	 * @param acknowledge
	 * @param eventTypes
	 * @param chartInterval
	 * @param chartLabel
	 * @param chartCategoryKey
	 * @param categories
	 * @param selectedNode
	 * @return
	 */
	@ApiOperation(value = "Get history filtered events amount", notes = "Possible error codes: [BC005, DD001]")
	@GetMapping("amount/history-filtered-events")
	public String getHistoryFilteredEvents(HttpServletResponse response, 
			@RequestParam(name = "DATE_FROM", required = true) @DateTimeFormat(pattern="dd.MM.yyyy HH:mm:ss") Calendar fromCal, 
			@RequestParam(name = "DATE_TO", required = true) @DateTimeFormat(pattern="dd.MM.yyyy HH:mm:ss") Calendar toCal,
			@RequestParam(name = "TIME_FRAME_VAL", required = true) String chartContUnit,
			@RequestParam(name = "SEV", required = false, defaultValue="") Long[] severity,
			@RequestParam(name = "REL", required = false, defaultValue="") Integer[] relevance,
			@RequestParam(name = "SRC", required = false, defaultValue="") Integer[] source, 
			@RequestParam(name = "ACK", required = false, defaultValue="") Integer[] acknowledge,
			@RequestParam(name = "TYPES", required = false, defaultValue="") Integer[] eventTypes,
			@RequestParam(name = "CHART_INTERVAL") int chartInterval,
			@RequestParam(name = "CHART_LABEL") String chartLabel,
			@RequestParam(name = "CHART_CATEGORY_KEY", required = false) String chartCategoryKey,
			@RequestParam(name = "CATEGORY", required = false, defaultValue="") Long[] categories,
			@RequestParam(name = "SELECTED_NODE", required = false, defaultValue = "-1") Long selectedNode){
		// Returned as null when a CustomException is caught below.
		String data = null;
		// fetch only the amount
		try {
			boolean amountsOnly = true;
			// True here and in the events chart, as opposed to false in the alarm endpoints, when
			// selecting data points through getDpsIds.
			boolean sourceEvents = true;
			// No rule filter applies to events. The categories still reach the wrapper unchanged.
			List<Long> rulesIds = null;
			// An empty array rather than null, so both getDpsIds and the wrapper receive no data
			// point class names.
			String[] dpClassesNames = new String[0];
			
			//get found node
			SmartOfficeNode foundNode = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(selectedNode);
			//get dps ids to fetch amount for
			List<Long> dpsIds = EventsChartsController.getEventsChartsController().getDpsIds(foundNode, false, dpClassesNames, sourceEvents, chartCategoryKey, false);
			//get sources if a source parameter is assigned to widget
			List<String> srcIds = EventsChartsController.getEventsChartsController().getSrcIds(foundNode, chartCategoryKey, true);
			// As in the alarm amount, the key only influences the id lookups above and is not
			// stored in the wrapper.
			chartCategoryKey = null;
			
			// Severities are passed as given, without the alarm conversion.
			FiltersWrapper filtersWrapper = new FiltersWrapper(fromCal.getTime(), toCal.getTime(), severity, relevance, source, acknowledge, eventTypes, rulesIds, dpsIds, dpClassesNames, categories, chartCategoryKey, amountsOnly, foundNode, srcIds);
			// A missing user or any other failure inside is handled there as a 404 with a null
			// result, not propagated here.
			data = fetchFilteredEventsAsJson(response, filtersWrapper);
		}catch(CustomException e) {
			// Only CustomException is caught, so other runtime exceptions leave this method
			// uncaught.
			NmpLogManager.getLogManager().debugLog(e);
			// Copies the exception's HttpStatus to the response, for example NOT_FOUND becomes
			// 404.
			response.setStatus(e.getStatus().value());
		}
		return data;
	}
	
	
	/**
	 * Method to fetch filtered alarms chart
	 * @param response
	 * @param fromCal
	 * @param toCal
	 * @param severity
	 * @param src
	 * @param dpClassesNames
	 * @param categories
	 * @param ack
	 * @param chartCategoryKey
	 * @param chartInterval
	 * @param chartLabel
	 * @param selectedNode
	 * @param showUnassigned
	 * @return
	 */
	@ApiOperation(value = "Get filtered alarms chart", notes = "Possible error codes: [BC005, DD001]")
	@GetMapping("filtered-alarms-chart")
	public String getFilteredAlarmsChart(HttpServletResponse response, @RequestParam(name = "DATE_FROM", required = false, defaultValue = "") @DateTimeFormat(pattern="dd.MM.yyyy HH:mm:ss") Calendar fromCal, @RequestParam(name = "DATE_TO", required = false, defaultValue = "") @DateTimeFormat(pattern="dd.MM.yyyy HH:mm:ss") Calendar toCal, @RequestParam(name = "SEV", required = false, defaultValue="") Long[] severity, @RequestParam(name = "SRC", required = false, defaultValue="") Integer[] src, @RequestParam(name = "DP_CLASSES", required = false, defaultValue="") String[] dpClassesNames, @RequestParam(name = "CATEGORY", required = false, defaultValue="") Long[] categories, @RequestParam(name = "ACK", required = false, defaultValue="") Integer[] ack, @RequestParam(name = "CHART_CATEGORY_KEY", required = false) String chartCategoryKey, @RequestParam(name = "CHART_INTERVAL") int chartInterval, @RequestParam("CHART_LABEL") String chartLabel, @RequestParam(name = "SELECTED_NODE", required = false, defaultValue = "-1") Long selectedNode,  @RequestParam(name = "SHOW_UNASSIGNED") boolean showUnassigned) {
		// Stays null if any step fails, giving a null body.
		String data = null;
		
		try {
			// False on both chart endpoints and true on the amount endpoints.
			boolean amountsOnly = false;
			boolean sourceEvents = false;
			Integer[] relevance = null;
			Integer[] eventsTypes = null;
			//set a list of rules for =target events amount filter if there are selected recipes for events
			List<Long> rulesIds = EventsController.getEventsController().getRulesIdsForEventsByCategoryIds(Arrays.asList(categories));
			
			//get found node
			SmartOfficeNode foundNode = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(selectedNode);
			//get dps ids to fetch amount for
			List<Long> dpsIds = EventsChartsController.getEventsChartsController().getDpsIds(foundNode, showUnassigned, dpClassesNames, sourceEvents, chartCategoryKey, false);
			// The chart endpoints call getSrcIds with false as the last argument, while the amount
			// endpoints and the CSV export call it with true.
			List<String> srcIds = EventsChartsController.getEventsChartsController().getSrcIds(foundNode, chartCategoryKey, false);
			
			// Severity conversion as in the alarm amount endpoint.
			Long[] alarmsSeverity = EventsController.getEventsController().prepareAlarmsSeverity(severity);
			// Unlike the amount endpoints, the chart category key stays in the wrapper here.
			FiltersWrapper filtersWrapper = new FiltersWrapper(fromCal.getTime(), toCal.getTime(), alarmsSeverity, relevance, src, ack, eventsTypes, rulesIds, dpsIds, dpClassesNames, categories, chartCategoryKey, amountsOnly, foundNode, srcIds);
			
			// The check reads the lists through the wrapper, so it must run after the wrapper is
			// built. dpsIds must be a mutable list, since add is called on it. Example: a node
			// with no data points and no sources gives dpsIds [-1]. Only data point ids get the
			// marker here, while the events chart also marks srcIds.
			if(noStructureData(filtersWrapper)) {
				// no assigned dps to the place of application add -1 to exclude data of all
				dpsIds.add(-1L);
			}
		
			// Yields a map from each ChartCategoryItemWrapper to its list of history points for
			// the filters.
			ConcurrentHashMap<ChartCategoryItemWrapper, List<ChartHistoryModel>> chartsData = EventsChartsController.getEventsChartsController().fetchFilteredEventsAmountsAndPrepareChartData(filtersWrapper);
			//create chart
			ChartCreator chartCreator = new ChartCreator();
			// CHART_LABEL and CHART_INTERVAL are used only at this step, to shape the chart JSON
			// array.
			ArrayNode responseData = chartCreator.createEventsCharts(chartLabel, chartsData, chartInterval);
			
			// The Jackson array is serialized to its JSON text as the response body.
			data = responseData.toString();
		}catch(Exception e) {
			// Logged at debug level only, so the status is unchanged and null is returned.
			NmpLogManager.getLogManager().debugLog(e);
		}
		return data;
	}
	
	/**
	 * Method to fetch filtered events chart
	 * @param response
	 * @param fromCal
	 * @param toCal
	 * @param chartContUnit
	 * @param severity
	 * @param relevance
	 * @param source
	 * @param acknowledge
	 * @param eventTypes
	 * @param chartCategoryKey
	 * @param chartInterval
	 * @param chartLabel
	 * @param categories
	 * @param selectedNode
	 * @param showUnassigned
	 * @return
	 */
	@ApiOperation(value = "Get filtered events chart", notes = "Possible error codes: [BC005, DD001]")
	@GetMapping("filtered-events-chart")
	public String getFilteredEventsChart(HttpServletResponse response, 
			@RequestParam(name = "DATE_FROM", required = true) @DateTimeFormat(pattern="dd.MM.yyyy HH:mm:ss") Calendar fromCal, 
			@RequestParam(name = "DATE_TO", required = true) @DateTimeFormat(pattern="dd.MM.yyyy HH:mm:ss") Calendar toCal,
			@RequestParam(name = "TIME_FRAME_VAL", required = true) String chartContUnit,
			@RequestParam(name = "SEV", required = false, defaultValue="") Long[] severity,
			@RequestParam(name = "REL", required = false, defaultValue="") Integer[] relevance,
			@RequestParam(name = "SRC", required = false, defaultValue="") Integer[] source, 
			@RequestParam(name = "ACK", required = false, defaultValue="") Integer[] acknowledge,
			@RequestParam(name = "TYPES", required = false, defaultValue="") Integer[] eventTypes,
			@RequestParam(name = "CHART_CATEGORY_KEY", required = false) String chartCategoryKey,
			@RequestParam(name = "CHART_INTERVAL") int chartInterval,
			@RequestParam(name = "CHART_LABEL") String chartLabel,
			@RequestParam(name = "CATEGORY", required = false, defaultValue="") Long[] categories,
			@RequestParam(name = "SELECTED_NODE", required = false, defaultValue = "-1") Long selectedNode, 
			@RequestParam(name = "SHOW_UNASSIGNED") boolean showUnassigned){
	
		String data = null;
		try {
			boolean sourceEvents = true;
			boolean amountsOnly = false;
			List<Long> rulesIds = null;
			// No data point class filter for events, the same as the event amount endpoint.
			String[] dpClassesNames = new String[0];
			
			//get found node
			SmartOfficeNode foundNode = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(selectedNode);
			//get dps ids to fetch amount for
			List<Long> dpsIds = EventsChartsController.getEventsChartsController().getDpsIds(foundNode, showUnassigned, dpClassesNames, sourceEvents, chartCategoryKey, false);
			// The same lookup as the alarm chart, with false as the last argument.
			List<String> srcIds = EventsChartsController.getEventsChartsController().getSrcIds(foundNode, chartCategoryKey, false);
			

			// The chart category key is kept in the wrapper, as in the alarm chart.
			FiltersWrapper filtersWrapper = new FiltersWrapper(fromCal.getTime(), toCal.getTime(), severity, relevance, source, acknowledge, eventTypes, rulesIds, dpsIds, dpClassesNames, categories, chartCategoryKey, amountsOnly, foundNode, srcIds);
			// Same empty-structure rule as the alarm chart, evaluated on the freshly built
			// wrapper.
			if(noStructureData(filtersWrapper)) {
				// no assigned dps to the place of application add -1 to exclude data of all
				dpsIds.add(-1L);
				// Events also mark the source list with the string "-1", so both id lists carry
				// the marker, for example dpsIds [-1] and srcIds ["-1"].
				srcIds.add("-1");
			}
			
			// Builds the same chart data and chart JSON as the alarm chart, but from event
			// filters.
			ConcurrentHashMap<ChartCategoryItemWrapper, List<ChartHistoryModel>> chartsData = EventsChartsController.getEventsChartsController().fetchFilteredEventsAmountsAndPrepareChartData(filtersWrapper);
			//create chart
			ChartCreator chartCreator = new ChartCreator();
			ArrayNode responseData = chartCreator.createEventsCharts(chartLabel, chartsData, chartInterval);
			
			data = responseData.toString();
		}catch(Exception e) {
			// Debug logging only, and null is returned with the status unchanged.
			NmpLogManager.getLogManager().debugLog(e);
		}
		
		return data;
	}
	
	
	/**
	 * FETCH_ALARMS switches the export between events and alarms. Alarms get rule ids from
	 * categories, converted severities and no relevance filter. The result is sent as an
	 * octet-stream body.
	 */
	@GetMapping(value = "filtered-events-csv", produces = "application/json;charset=UTF-8")
	@ResponseBody
	 public ResponseEntity<Resource> getEventsCSVFile(
			 HttpServletResponse response,
			 @RequestParam(name = "DATE_FROM", required = false, defaultValue = "") @DateTimeFormat(pattern="dd.MM.yyyy HH:mm:ss") Calendar fromCal,
			 @RequestParam(name = "DATE_TO", required = false, defaultValue = "") @DateTimeFormat(pattern="dd.MM.yyyy HH:mm:ss") Calendar toCal,
			 @RequestParam(name = "PAGE", required = false, defaultValue="1") int page,
			 @RequestParam(name = "ROWS", required = false, defaultValue="20") int rows,
			 @RequestParam(name = "SEARCH", required = false, defaultValue="") String searching,
			 @RequestParam(name = "SORT", required = false, defaultValue="") String sorting,
			 @RequestParam(name = "SEV", required = false, defaultValue="") Long[] sev,
			 @RequestParam(name = "REL", required = false, defaultValue="") ArrayList<Integer> rel,
			 @RequestParam(name = "SRC", required = false, defaultValue="") ArrayList<Integer> src,
			 @RequestParam(name = "ACK", required = false, defaultValue="") ArrayList<Integer> ack,
			 @RequestParam(name = "VISIBLE_COLUMNS", required = false, defaultValue="") ArrayList<String> visibleColumns,
			 @RequestParam(name = "SEARCH_BY_COLUMNS", required = false, defaultValue="") List<String> searchByColumns,
			 @RequestParam(name = "DP_ID", required = false, defaultValue = "0") long dpId,
			 @RequestParam(name = "SCHEDULE_TASK_ID", required = false, defaultValue="0") long scheduleTaskId,
			 @RequestParam(name = "TYPES", required = false, defaultValue="") Integer[] eventTypes,
			 @RequestParam(name = "SELECTED_NODE", required = false, defaultValue = "-1") Long selectedNode, 
			 @RequestParam(name = "SHOW_UNASSIGNED", required = false, defaultValue = "false") boolean showUnassigned,
			 @RequestParam(name = "CATEGORY", required = false, defaultValue="") Long[] categories,
			 @RequestParam(name = "FETCH_ALARMS", required = false, defaultValue="false") boolean fetchAlarms,
			 @RequestParam(name = "DP_CLASSES", required = false, defaultValue="") String[] dpClassesNames,
			 @RequestParam(name = "CHART_CATEGORY_KEY", required = false) String chartCategoryKey) {
		 // A missing DATE_FROM or DATE_TO gives a null timestamp: no time filter.
		 Timestamp timestampFrom = fromCal != null ? new Timestamp(fromCal.getTimeInMillis()) : null;
		 Timestamp timestampTo = toCal != null ? new Timestamp(toCal.getTimeInMillis()) : null;
		 
			// Stays null for events, so only alarm exports are restricted by rules.
			List<Long> rulesIds = null;
			SmartOfficeNode foundNode = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(selectedNode);
			// Passing !fetchAlarms gives false for alarms and true for events, matching the other
			// endpoints.
			List<Long> dpsIds = EventsChartsController.getEventsChartsController().getDpsIds(foundNode, showUnassigned, dpClassesNames, !fetchAlarms, chartCategoryKey, false);
			// Uses true as the last argument, as the amount endpoints do.
			List<String> srcIds = EventsChartsController.getEventsChartsController().getSrcIds(foundNode, chartCategoryKey, true);
			
			// Copies SEV into a list, which the export receives for events unchanged.
			List<Long> severityList = new ArrayList<Long>(Arrays.asList(sev));
			// if alarms are fetched
			if(fetchAlarms) {
				rulesIds = EventsController.getEventsController().getRulesIdsForEventsByCategoryIds(Arrays.asList(categories));
				// For alarms the list is replaced with the converted severities.
				severityList = Arrays.asList(EventsController.getEventsController().prepareAlarmsSeverity(sev));
				// An empty relevance list drops relevance filtering for alarms, matching the null
				// relevance used on the alarm amount and chart endpoints.
				rel = new ArrayList<Integer>();
			}
			
			// export with location only when a node is selected
			boolean getASCNodes = (selectedNode != -1);
			
		 // Returns the CSV as the reading end of a pipe, and the rest of this method consumes it.
		 PipedInputStream fileContentPI = EventsController.getEventsController().exportEventsToCSVPiped(
				 timestampFrom, timestampTo, rel, severityList, src, searching, ack, sorting, visibleColumns, dpsIds, srcIds, rulesIds, getASCNodes, fetchAlarms);
		 	
		    try {
		    		// Reads until the writing end of the pipe is closed, so the whole CSV is held
		    		// in memory before the response is built.
		    		byte[] content = IOUtils.toByteArray(fileContentPI);
		         
		    	    // Wrapping the bytes gives the resource an exact length for the Content-Length
		    	    // header.
		    	    ByteArrayResource file = new ByteArrayResource(content);
		        
		         // Replies 200 with the byte count as content length and a generic binary type.
		         return ResponseEntity.ok().contentLength(file.contentLength()).contentType(MediaType.APPLICATION_OCTET_STREAM).body(file);
		     } catch (IOException e) {
		    	 	// A read failure on the pipe is only logged.
		    	 	NmpLogManager.getLogManager().debugLog(e);
		         // The null entity carries no status or headers set here.
		         return null;
		     }
		    
	 } 
	/**
	 * Method to fetch filtered events data and convert the found data to Json format
	 * @param response
	 * @param filtersWrapper
	 * @return
	 */
	public String fetchFilteredEventsAsJson(HttpServletResponse response, FiltersWrapper filtersWrapper) {
		// Null is returned on every failure path below.
		String data = null;
		try {
			// Looks up the user by the login name of the current authentication. If the context
			// holds no authentication, the call fails and is handled by the catch below as a 404.
			Users user = UsersController.getUserByLogin(SecurityContextHolder.getContext().getAuthentication().getName());
			
			// An unknown login throws NOT_FOUND. That throw is caught by this method's own catch,
			// so callers never see it as a CustomException.
			if(user == null) {
				//throw a not found exception
				throw new CustomException(HttpStatus.NOT_FOUND);
			}
			 
			// The body always has exactly one field, filteredAmount.
			JsonObjectBuilder jsonObjectBuilder = Json.createObjectBuilder();
			// A selected node with nothing assigned gives {"filteredAmount":0} without querying
			// EventsController.
			if(noStructureData(filtersWrapper)) {
				jsonObjectBuilder.add("filteredAmount", 0);
			
			}else {
				// The count is computed from the wrapper, with null as the second argument.
				EventsAmounts eventsHelpObj = EventsController.getEventsController().getFilteredEventsAmountForChart(filtersWrapper, null);
				//set the amount
				jsonObjectBuilder.add("filteredAmount", eventsHelpObj.getFilteredAmount());
			}
			// Serializes the object, for example {"filteredAmount":42}.
			data = jsonObjectBuilder.build().toString();
		}catch(Exception e) {
			// Every exception, including the missing user, sets status 404, and null is returned.
			response.setStatus(404);
		}
		// Either the JSON text or null after a failure.
		return data;
	}
	
}
