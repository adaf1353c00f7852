/*
 * Serves event and alarm data under the sbm/aec path, including a CSV export of filtered events or
 * alarms and a helper that reports a filtered event count as JSON. The CSV export turns the date
 * range into Timestamps, resolves the selected SmartOffice node, asks EventsChartsController for
 * the data point and source ids under it, optionally switches to alarm rules and severities, and
 * then reads the piped CSV stream from EventsController fully into memory before answering. The
 * JSON helper first checks that the calling login maps to a user, then uses noStructureData to
 * answer a zero count without querying when a node is selected but no data point or source ids are
 * set; otherwise it asks EventsController for the filtered amount.
 */
package com.selvevio.client_server.server.restApi.controller.sbm.aec;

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

import java.io.IOException;
import java.io.PipedInputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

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

import io.swagger.annotations.ApiOperation;

@RestController
@RequestMapping(value = "/sbm/aec/")
public class AlarmEventsCenter {
	/**
	 * True only when a node is selected and every structural filter is empty: dpsIds null or
	 * empty, srcIds null or empty, and srcId null or empty. Example: selected node set, dpsIds =
	 * [], srcIds = null, srcId empty gives true; the same with dpsIds = [5] gives false; with no
	 * selected node the result is false whatever the lists hold.
	 */
	private boolean noStructureData(FiltersWrapper filters) {
   		boolean dpsIdsNoData = filters.getDpsIds() == null || (filters.getDpsIds() != null && filters.getDpsIds().isEmpty());
   		boolean srcIdsNoData = filters.getSrcIds() == null ||  (filters.getSrcIds() != null && filters.getSrcIds().isEmpty());
   		boolean srcIdNoData = filters.getSrcId() == null ||  filters.getSrcId().equals("");
   		boolean noData = (filters.getSelectedNode() != null) && dpsIdsNoData && srcIdsNoData && srcIdNoData;
		return noData;
   	}
    protected static final String EventsAmounts = null;
    
    @GetMapping(value = "amount/history-filtered-alarms")
    @ApiOperation
    public String getHistoryFilteredAlarms(
    		HttpServletResponse response,
    		@RequestParam(name = "DATE_FROM", required = false, defaultValue = "") @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") Calendar dateFrom,
    		@RequestParam(name = "DATE_TO", required = false, defaultValue = "") @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") Calendar dateTo,
    		@RequestParam(name = "SEARCH", required = false, defaultValue = "") String search,
    		@RequestParam(name = "SEV", required = false, defaultValue = "") Long[] severities,
    		@RequestParam(name = "SRC", required = false, defaultValue = "") Integer[] sources,
    		@RequestParam(name = "DP_CLASSES", required = false, defaultValue = "") String[] dpClasses,
    		@RequestParam(name = "CATEGORY", required = false, defaultValue = "") Long[] categories,
    		@RequestParam(name = "ACK", required = false, defaultValue = "") Integer[] acknowledge,
    		@RequestParam(name = "SELECTED_NODE", required = false, defaultValue = "-1") Long selectedNode,
    		@RequestParam(name = "CHART_CATEGORY_KEY", required = false) String chartCategoryKey) {
    	throw new Error("Unresolved compilation problem: \n\tApiOperation cannot be resolved to a type\n");
    }
    
    @GetMapping(value = "amount/history-filtered-events")
    @ApiOperation
    public String getHistoryFilteredEvents(
    		HttpServletResponse response,
    		@RequestParam(name = "DATE_FROM", required = true) @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") Calendar dateFrom,
			@RequestParam(name = "DATE_TO", required = true) @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") Calendar dateTo,
			@RequestParam(name = "TIME_FRAME_VAL", required = true) String timeFrameValue,
			@RequestParam(name = "SEV", required = false, defaultValue = "") Long[] severity,
			@RequestParam(name = "REL", required = false, defaultValue = "") Integer[] relevance,
			@RequestParam(name = "SRC", required = false, defaultValue = "") Integer[] source,
			@RequestParam(name = "ACK", required = false, defaultValue = "") Integer[] acknowledge,
			@RequestParam(name = "TYPES", required = false, defaultValue = "") Integer[] types,
			@RequestParam(name = "CHART_INTERVAL") int chartInterval,
			@RequestParam(name = "CHART_LABEL") String chartLabel,
			@RequestParam(name = "CHART_CATEGORY_KEY", required = false) String chartCategoryKey,
    		@RequestParam(name = "CATEGORY", required = false, defaultValue = "") Long[] categories,
    		@RequestParam(name = "SELECTED_NODE", required = false, defaultValue = "-1") Long selectedNode) {
    	throw new Error("Unresolved compilation problem: \n\tApiOperation cannot be resolved to a type\n");
    }
    
    @GetMapping(value = "filtered-alarms-chart")
    @ApiOperation
    public String getFilteredAlarmsChart(
    		HttpServletResponse response,
    		@RequestParam(name = "DATE_FROM", required = false, defaultValue = "") @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") Calendar dateFrom,
    		@RequestParam(name = "DATE_TO", required = false, defaultValue = "") @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") Calendar dateTo,
    		@RequestParam(name = "SEV", required = false, defaultValue = "") Long[] severities,
    		@RequestParam(name = "SRC", required = false, defaultValue = "") Integer[] sources,
    		@RequestParam(name = "DP_CLASSES", required = false, defaultValue = "") String[] dpClasses,
    		@RequestParam(name = "CATEGORY", required = false, defaultValue = "") Long[] categories,
    		@RequestParam(name = "ACK", required = false, defaultValue = "") Integer[] acknowledge,
    		@RequestParam(name = "CHART_CATEGORY_KEY", required = false) String chartCategoryKey,
    		@RequestParam(name = "CHART_INTERVAL") int chartInterval,
    		@RequestParam(name = "CHART_LABEL") String chartLabel,
    		@RequestParam(name = "SELECTED_NODE", required = false, defaultValue = "-1") Long selectedNode,
    		@RequestParam(name = "SHOW_UNASSIGNED") boolean showUnassigned
    ) {
        throw new Error("Unresolved compilation problem: \n\tApiOperation cannot be resolved to a type\n");
    }

    @GetMapping(value = "filtered-events-chart")
    @ApiOperation
    public String getFilteredEventsChart(
    		HttpServletResponse response,
    		@RequestParam(name = "DATE_FROM", required = true) @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") Calendar dateFrom,
			@RequestParam(name = "DATE_TO", required = true) @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") Calendar dateTo,
			@RequestParam(name = "TIME_FRAME_VAL", required = true) String timeFrameValue,
			@RequestParam(name = "SEV", required = false, defaultValue = "") Long[] severity,
			@RequestParam(name = "REL", required = false, defaultValue = "") Integer[] relevance,
			@RequestParam(name = "SRC", required = false, defaultValue = "") Integer[] source,
			@RequestParam(name = "ACK", required = false, defaultValue = "") Integer[] acknowledge,
			@RequestParam(name = "TYPES", required = false, defaultValue = "") Integer[] types,
			@RequestParam(name = "CHART_CATEGORY_KEY", required = false) String chartCategoryKey,
			@RequestParam(name = "CHART_INTERVAL") int chartInterval,
			@RequestParam(name = "CHART_LABEL") String chartLabel,
			@RequestParam(name = "CATEGORY", required = false, defaultValue = "") Long[] categories,
			@RequestParam(name = "SELECTED_NODE", required = false, defaultValue = "-1") Long selectedNode,
    		@RequestParam(name = "SHOW_UNASSIGNED") boolean showUnassigned
    ) {
        throw new Error("Unresolved compilation problem: \n\tApiOperation cannot be resolved to a type\n");
    }

    @GetMapping(value = "filtered-events-csv", produces = {"application/json;charset=UTF-8"})
    @ResponseBody
    public ResponseEntity<Resource> getEventsCSVFile(
    		HttpServletResponse response, 
    		@RequestParam(name = "DATE_FROM", required = false, defaultValue = "") @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") Calendar from,
            @RequestParam(name = "DATE_TO", required = false, defaultValue = "") @DateTimeFormat(pattern = "dd.MM.yyyy HH:mm:ss") Calendar to,
            @RequestParam(name = "PAGE", required = false, defaultValue = "1") int page,
            @RequestParam(name = "ROWS", required = false, defaultValue = "20") int rows,
            @RequestParam(name = "SEARCH", required = false, defaultValue = "") String search,
            @RequestParam(name = "SORT", required = false, defaultValue = "") String sortBy,
            @RequestParam(name = "SEV", required = false, defaultValue = "") Long[] severity,
            @RequestParam(name = "REL", required = false, defaultValue = "") ArrayList<Integer> relevance,
            @RequestParam(name = "SRC", required = false, defaultValue = "") ArrayList<Integer> source,
            @RequestParam(name = "ACK", required = false, defaultValue = "") ArrayList<Integer> acknowledge,
            @RequestParam(name = "VISIBLE_COLUMNS", required = false, defaultValue = "") ArrayList<String> visibleColumns,
            @RequestParam(name = "SEARCH_BY_COLUMNS", required = false, defaultValue = "") List<String> searchByColumns,
            @RequestParam(name = "DP_ID", required = false, defaultValue = "0") long dpId,
            @RequestParam(name = "SCHEDULE_TASK_ID", required = false, defaultValue = "0") long scheduleTaskId,
            @RequestParam(name = "TYPES", required = false, defaultValue = "") Integer[] eventsTypes,
            @RequestParam(name = "SELECTED_NODE", required = false, defaultValue = "-1") Long selectedNode,
            @RequestParam(name = "SHOW_UNASSIGNED", required = false, defaultValue = "false") boolean showUnassigned,
            @RequestParam(name = "CATEGORY", required = false, defaultValue = "") Long[] categories,
            @RequestParam(name = "FETCH_ALARMS", required = false, defaultValue = "false") boolean fetchAlarms,
            @RequestParam(name = "DP_CLASSES", required = false, defaultValue = "") String[] dpClassesNames,
            @RequestParam(name = "CHART_CATEGORY_KEY", required = false)  String chartCategoryKey) 
    {
    	// DATE_FROM and DATE_TO default to an empty string, which binds to a null Calendar, so a
    	// missing date stays null here instead of failing the request.
    	Timestamp timestampFrom = from != null ? new Timestamp(from.getTimeInMillis()) : null;
		Timestamp timestampTo = to != null ? new Timestamp(to.getTimeInMillis()) : null;

    	// Stays null unless FETCH_ALARMS is true, in which case it holds the rule ids for the
    	// CATEGORY values; categories are not used otherwise.
    	List<Long> rulesIds = null;
    	
    	// SELECTED_NODE defaults to -1; whatever findNodeById returns for it is passed unchanged
    	// to both id queries below.
    	SmartOfficeNode foundNode = SmartOfficeModelController.getSmartOfficeModelController().findNodeById(selectedNode);
    	// The fourth argument is the inverse of fetchAlarms, so event and alarm exports request
    	// data point ids differently; the last argument is false here, while getSrcIds below is
    	// called with true.
    	List<Long> dpsIds = EventsChartsController.getEventsChartsController().getDpsIds(foundNode, showUnassigned, dpClassesNames, !fetchAlarms, chartCategoryKey, false);
    	List<String> srcIds = EventsChartsController.getEventsChartsController().getSrcIds(foundNode, chartCategoryKey, true);
    	// Copied into an ArrayList so the list is independent of the request array and can be
    	// changed, which Arrays.asList alone, being fixed-size, would not allow.
    	List<Long> severityList = new ArrayList<>(Arrays.asList(severity));

        // For alarms, the severities are replaced by the result of prepareAlarmsSeverity wrapped
        // by Arrays.asList, and relevance becomes an empty list, so any REL values given are not
        // passed on.
        if(fetchAlarms) {
        	rulesIds = EventsController.getEventsController().getRulesIdsForEventsByCategoryIds(Arrays.asList(categories));
        	severityList = Arrays.asList(EventsController.getEventsController().prepareAlarmsSeverity(severity));
        	relevance = new ArrayList<>();
        }
        

    	// Depends only on the request value: any SELECTED_NODE other than -1 sets it, even when
    	// findNodeById found no node.
    	boolean withLocation = selectedNode != -1;
    	PipedInputStream stream = EventsController.getEventsController().exportEventsToCSVPiped(timestampFrom, timestampTo, relevance, severityList, source, search, acknowledge, sortBy, visibleColumns,
    																	dpsIds, srcIds, rulesIds, withLocation, fetchAlarms);
    	
    	// IOUtils.toByteArray reads the pipe to its end, so the whole CSV is held in memory and
    	// its exact length can be set on the response; an IOException is logged and the method
    	// then returns null instead of a file.
    	try {
	    	byte[] content = IOUtils.toByteArray(stream);
	    	ByteArrayResource resource = new ByteArrayResource(content);
			return ResponseEntity.ok().contentLength(resource.contentLength()).contentType(MediaType.APPLICATION_OCTET_STREAM).body(resource);
    	} catch (IOException e1) {
			NmpLogManager.getLogManager().debugLog(e1);
    	}
		return null;
    }
    
    /**
     * Has no route mapping of its own; the caller passes the servlet response so this method can
     * set a 404 status on failure.
     */
    public String fetchFilteredEventsAsJson(HttpServletResponse response, FiltersWrapper filters) { 
        try {
        	// The login comes from the security context; an unknown user raises CustomException
        	// NOT_FOUND, which the catch below also handles, so any exception in this method ends
        	// as status 404 with a null body.
        	Users user = UsersController.getUserByLogin(SecurityContextHolder.getContext().getAuthentication().getName()); 
            
    		if(user == null)
    			throw new CustomException(HttpStatus.NOT_FOUND);
    		
    		JsonObjectBuilder jsonObjectBuilder = Json.createObjectBuilder();
        	
        	// Short-circuits to a zero count so EventsController is not queried when a node is
        	// selected but no data point or source filter is set.
        	if(this.noStructureData(filters)) {
        		jsonObjectBuilder.add("filteredAmount", 0);
        	}
        	
        	else {
        		// getFilteredEventsAmountForChart is called with null as its second argument, and
        		// only getFilteredAmount of the result goes into the JSON.
        		EventsAmounts eventsHelpObj = EventsController.getEventsController().getFilteredEventsAmountForChart(filters, null);
        		jsonObjectBuilder.add("filteredAmount", eventsHelpObj.getFilteredAmount());
        	}
        	
            // Produces a single-field object, for example {"filteredAmount":0} in the
            // short-circuit case.
            return jsonObjectBuilder.build().toString();
        } catch (Exception e) {
        	response.setStatus(HttpServletResponse.SC_NOT_FOUND);
            return null;
        }
    }
}
