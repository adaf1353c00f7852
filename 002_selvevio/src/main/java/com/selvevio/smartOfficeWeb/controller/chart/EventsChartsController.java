/*
 * Builds time-series data of event counts for a chart, either as one line for all filtered events
 * or as one line per value of a chosen category (severity, source, room or device).
 * fetchFilteredEventsAmountsAndPrepareChartData is the entry point: with a category key it builds
 * a ChartCategoryWrapper, runs one EventsWorker thread per category value on a cloned filter, and
 * waits on a CountDownLatch until every worker has finished. Severity and source workers draw
 * their lines directly. Room and device workers only collect amounts, and the caller then draws
 * the ten largest. Every line is bucketed by processAmountPerTimeFrame and added through
 * fillChartData into one ConcurrentHashMap, which worker threads and the calling thread write to.
 */
package com.selvevio.smartOfficeWeb.controller.chart;

import com.selvevio.client_server.server.restApi.controller.sbm.aec.ChartCategoryItemWrapper;
import com.selvevio.client_server.server.restApi.controller.sbm.aec.ChartCategoryWrapper;
import com.selvevio.eventManager.EventsAmounts;
import com.selvevio.eventManager.EventsConfig;
import com.selvevio.eventManager.EventsConfig.Relevance;
import com.selvevio.eventManager.EventsConfig.Severity;
import com.selvevio.eventManager.repository.controller.AlarmEventColorController;
import com.selvevio.eventManager.repository.controller.EventsController;
import com.selvevio.eventManager.repository.model.AlarmEventColorConfiguration;
import com.selvevio.eventManager.repository.model.FiltersWrapper;
import com.selvevio.log.NmpLogManager;
import com.selvevio.smartOffice.controller.SmartOfficeModelController;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointFilterModel;
import com.selvevio.smartOffice.model.smartOfficeModel.DataPointFilterParams;
import com.selvevio.smartOffice.model.smartOfficeModel.DeviceNode;
import com.selvevio.smartOffice.model.smartOfficeModel.RoomNode;
import com.selvevio.smartOffice.model.smartOfficeModel.SmartOfficeNode;
import com.selvevio.smartOfficeWeb.model.chart.ChartHistoryModel;

import java.sql.Date;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

public class EventsChartsController {
	/**
	 * Single shared instance, created on the first call to getEventsChartsController.
	 */
	private static EventsChartsController eventsChartsController = null;
	/**
	 * Category keys compared with filters.chartCategoryKey in createChartCategoryWrapper,
	 * fetchFilteredEventsAmountsAndPrepareChartData and isCategoryRoomsOrDevices.
	 */
	private final String SCK_SEVERITY = "EVENT_SEVERITY";
	private final String SCK_SOURCE = "EVENT_SRC";
	private final String SCK_SOURCE_ROOMS = "EVENT_SOURCE_ROOMS";
	public final String SCK_SOURCE_DEVICES = "EVENT_SOURCE_DEVICES";
	
	/**
	 * Palette indexed by valueIndex for lines that have no configured color. It holds 11 entries,
	 * so valid indexes are 0 to 10. The room and device paths only pass 0 to 9 because they draw
	 * at most ten lines.
	 */
	private final List<String> defaultRandomColors = Arrays.asList("#a562dd", "#529AF3", "#81f1d1", "#358357", "#58dd58", "#fff58e","#d1bb35", "#dd725a", "#ad0d81", "#f4cbba", "#ff4040");
	
	private EventsChartsController() {
		
		
	}
	
	/**
	 * Returns the same instance on every call after the first.
	 */
	public static EventsChartsController getEventsChartsController () {
		if(eventsChartsController == null) {
			eventsChartsController = new EventsChartsController ();
		}
		return eventsChartsController;
	}
	
	/**
	 * Keys are severity ids, the same keys createChartCategoryWrapper puts in its valuesMap.
	 * fillChartData can therefore look up a color with the same category value it uses for the
	 * line name.
	 */
	public Map<Object,String> getSeverityLineColor(AlarmEventColorConfiguration aecColorConfiguration) {

		Map<Object,String> idsColors = new HashMap<Object, String>();
		
		for (Severity severity : Severity.values()) {
			switch (Severity.valueOf(severity.getId())) {
			case DISABLED: 
				idsColors.put(severity.getId(), aecColorConfiguration.getDisabledSeverityColor());
				break;
			case DEBUG: 
					idsColors.put(severity.getId(), aecColorConfiguration.getDebugSeverityColor());
					break;
			case INFO: 
				idsColors.put(severity.getId(), aecColorConfiguration.getInformationSeverityColor());	
				break;
			case NOTICE: 
				idsColors.put(severity.getId(), aecColorConfiguration.getNoticeSeverityColor());
				break;
			case WARNING:
				idsColors.put(severity.getId(), aecColorConfiguration.getWarningSeverityColor());
				break;
			case ERROR:
				idsColors.put(severity.getId(), aecColorConfiguration.getErrorSeverityColor());
				break;
			case CRITICAL:
				idsColors.put(severity.getId(), aecColorConfiguration.getCriticalSeverityColor());
				break;
			case ALERT:
				idsColors.put(severity.getId(), aecColorConfiguration.getAlertSeverityColor());
				break;
			case EMERGENCY:
				idsColors.put(severity.getId(), aecColorConfiguration.getEmergencySeverityColor());
				break;
			default:
				break;
			}

		}
		
		return idsColors;
	}
	
	/**
	 * Only POSITIVE, NEGATIVE and INFO receive an entry. Any other Relevance constant falls to
	 * default and has no key, so a lookup for it returns null.
	 */
	public Map<Object,String> getImpactLineColors(AlarmEventColorConfiguration aecColorConfiguration) {
		Map<Object,String> idsColors = new HashMap<Object, String>();
		for (Relevance rel : Relevance.values()) {
			switch (Relevance.valueOf(rel.getId())) {
			case POSITIVE:
				idsColors.put(rel.getId(), aecColorConfiguration.getPositiveRelevanceColor());
				break;
			case NEGATIVE:
				idsColors.put(rel.getId(), aecColorConfiguration.getNegativeRelevanceColor());
				break;
			case INFO:
				idsColors.put(rel.getId(), aecColorConfiguration.getInformationRelevanceColor());
				break;	
			default:
	
				break;
			}
		}
		return idsColors;
	}
	
	/**
	 * The name is whatever valuesMap holds for the value, converted with String.valueOf. A value
	 * missing from the map produces the text "null".
	 */
	public String getNameOfSpecificCategoryColumn (Object columnValue, Map<Object, Object> valuesMap){
		Object categoryColumnName = valuesMap.get(columnValue);
		
		return String.valueOf(categoryColumnName);
		
	}
	
	/**
	 * Returns null when the key matches no case, because chartCategory[0] is never assigned.
	 */
	public ChartCategoryWrapper createChartCategoryWrapper (String chartCategoryKey , FiltersWrapper filters){
		AlarmEventColorConfiguration 	aecColorsRef		= 	AlarmEventColorController.getLookAndFeelConfigurationController().getAlarmEventColorConfiguration();
		
		// Falls back to a default-constructed configuration so that the color lookups below still
		// have an object to read from.
		if(aecColorsRef == null)
			aecColorsRef= new  AlarmEventColorConfiguration();
		
		ChartCategoryWrapper chartCategory[] = new ChartCategoryWrapper[1];
		
		HashMap<Object, Object> valuesMap = new HashMap<>();
		
		switch(chartCategoryKey) {
			case SCK_SEVERITY:
				for(Severity severity : Severity.values()) {
					valuesMap.put(severity.getId(), severity);
				}
				
				// The category values are the severities selected in filters.severity. valuesMap
				// maps each id to its enum constant so lines can be named later.
				chartCategory[0] = new ChartCategoryWrapper (chartCategoryKey, filters.severity, valuesMap);
				
				Map<Object, String> severityColors = getSeverityLineColor(aecColorsRef);
				chartCategory[0].setColumnsColors(severityColors);
				
				break;	
			// No column colors are set for sources, so their line colors are decided by what
			// getColumnsColors returns in fillChartData.
			case SCK_SOURCE:
				for(EventsConfig.Source src : EventsConfig.Source.values()) {
					valuesMap.put(src.getId(), src);
				}
				chartCategory[0] = new ChartCategoryWrapper (chartCategoryKey, filters.source, valuesMap);
				
				break;
			// Rooms are collected from the selected node's subtree. With no selected node the list
			// stays empty, which gives a zero-length value array and starts no workers.
			case SCK_SOURCE_ROOMS:
				List<RoomNode> rooms = new ArrayList<RoomNode>();
				
				SmartOfficeNode node = filters.getSelectedNode();
				
				if(node != null) {
					getRoomsOfSelectedNodeNoUserFiltered (node, rooms);
				}
				
				// Writes the found rooms back into the caller's filters. The category values and
				// filters.getRooms() are therefore the same array, and the worker clones are made
				// after this write.
				filters.setRooms( rooms.toArray(new RoomNode[rooms.size()]) );
				chartCategory[0] = new ChartCategoryWrapper (chartCategoryKey, filters.getRooms(), valuesMap);
				
				break;
			case SCK_SOURCE_DEVICES:
				List<DeviceNode> devices = new ArrayList<DeviceNode>();
				
				SmartOfficeNode n = filters.getSelectedNode();
				
				if(n != null) {
					// Devices under the selected node are gathered into the list passed in, and
					// the filters' device array is overwritten in the same way as rooms.
					SmartOfficeModelController.getSmartOfficeModelController().getDevicesOfSelectedNode(filters.getSelectedNode(), devices);
				}
				
				filters.setDevices( devices.toArray(new DeviceNode[devices.size()]) );
				chartCategory[0] = new ChartCategoryWrapper (chartCategoryKey, filters.getDevices(), valuesMap);
				
				break;
			default:
				break;
		}
		
		return chartCategory[0];
	}
	
	/**
	 * Picks the bucket size from the number of calendar days between from and to. Three or more
	 * days gives daily buckets, fewer gives hourly ones. For example, Monday 10:00 to Thursday
	 * 09:00 is 3 days apart, so there are four daily buckets, Monday through Thursday.
	 */
	public ArrayList<ChartHistoryModel> processAmountPerTimeFrame (FiltersWrapper filters, EventsAmounts eventsData){
		ArrayList <ChartHistoryModel> historyData 	= 	new ArrayList <ChartHistoryModel>();
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		ZoneId defaultZone = ZoneId.systemDefault();
			
		LocalDate startDate = filters.from.toInstant().atZone(defaultZone).toLocalDate(); 
		LocalDate endDate	= filters.to.toInstant().atZone(defaultZone).toLocalDate();
		
		// Both ends are taken at midnight, so times of day are ignored. Monday 23:00 to Wednesday
		// 01:00 counts as 2 days and is bucketed by hour.
		long daysBetween = Duration.between(startDate.atStartOfDay(), endDate.atStartOfDay()).toDays();
		
		List <LocalDate> timeRange 	= 	new LinkedList<LocalDate>();
		
		if(daysBetween >= 3) {
			HashMap<LocalDate, Long> amountPerDay 		= 	new HashMap<LocalDate, Long>();
			
			LocalDate currentdate = startDate;
			
			// The end date is inclusive, so a range spanning N days produces N+1 buckets.
			while(currentdate.isBefore(endDate) || currentdate.isEqual(endDate) ) {
				timeRange.add(currentdate);
				amountPerDay.put(currentdate, 0L);
				
				currentdate = currentdate.plusDays(1);
			}
				
			// Each event is compared against every day, so the cost grows with events times days.
			// An event outside the range matches no day and is not counted.
			eventsData.getFilteredEvents().stream().forEach( event -> {
				timeRange.forEach(day -> {	
					if (day.isEqual( event.getEVENT_TIME().toInstant().atZone(defaultZone).toLocalDate() ) ) 
						amountPerDay.put(day, (amountPerDay.get(day) + 1));
					});
					
				});
			
			// Results follow HashMap iteration order, which is unspecified, not date order.
			amountPerDay.forEach( (e1,e2) -> {
				// Date.valueOf gives midnight of the day, so every daily label ends in 00:00:00.
				historyData.add (new ChartHistoryModel (-1, sdf.format( Date.valueOf(e1) ), e2) );
			});
			
			return historyData;
			
		}else { // shorter ranges are counted per hour
			HashMap<LocalDateTime, Long> amountPerHour 		= 	new HashMap<LocalDateTime, Long>();
			
			LocalDateTime start = filters.from.toInstant().atZone(defaultZone).toLocalDateTime();
			LocalDateTime end 	= filters.to.toInstant().atZone(defaultZone).toLocalDateTime();
			
			List <LocalDateTime> timeRange2 	= 	new LinkedList<LocalDateTime>();
			
			LocalDateTime currentdate = start;
			
			// Buckets keep the minutes of from. With from 22:15 and to 02:30, the keys are 22:15,
			// 23:15, 00:15, 01:15 and 02:15. The loop stops at 03:15 because its truncated hour,
			// 03:00, is after 02:30.
			while(!currentdate.truncatedTo(ChronoUnit.HOURS).isAfter(end) ) {
				timeRange2.add(currentdate);
				amountPerHour.put(currentdate, 0L);
				
				currentdate = currentdate.plusHours(1);
			}
			
			eventsData.getFilteredEvents().stream().forEach( event -> {
				timeRange2.forEach(date -> {	
					LocalDateTime lcdt = event.getEVENT_TIME().toInstant().atZone(defaultZone).toLocalDateTime();
					// An event matches a bucket by calendar date and hour only. An event at 22:05
					// is therefore counted in the 22:15 bucket.
					if (date.toLocalDate().isEqual( lcdt.toLocalDate() ) ) {
						if(date.getHour() == lcdt.getHour()) {
							amountPerHour.put(date, (amountPerHour.get(date) + 1));
						}
					}
					});
					
				});
			
			amountPerHour.forEach( (e1,e2) -> {
				// Labels keep the minute offset of from, for example "… 22:15:00".
				historyData.add (new ChartHistoryModel (-1, sdf.format( Timestamp.valueOf(e1) ), e2) );
			});
			
			return historyData;
		}
		
		
	}
	
	/**
	 * Adds one chart line for categoryValue, or does nothing when eventsData is null. Worker
	 * threads call it for severity and source values, and the calling thread calls it for the top
	 * rooms or devices and for the uncategorized line.
	 */
	public void fillChartData(ChartCategoryWrapper chartCategory,Object categoryValue, FiltersWrapper filters, EventsAmounts eventsData,
									ConcurrentHashMap<ChartCategoryItemWrapper, List<ChartHistoryModel>> chartData, int valueIndex) {
		

		if(eventsData != null) {
			ArrayList <ChartHistoryModel> historyData  = processAmountPerTimeFrame (filters, eventsData);
			
			String lineName;
			String chartColor;

			// A null category means the single line that shows all filtered events.
			if(chartCategory == null) {
				lineName = "Events amount";
				chartColor = defaultRandomColors.get(valueIndex);
			}else {
				if(categoryValue instanceof RoomNode ) {
					
					lineName 	= "Room " + ((RoomNode)categoryValue).getLabel();
					chartColor	= defaultRandomColors.get(valueIndex);
				}else if (categoryValue instanceof DeviceNode) {
					DeviceNode device = (DeviceNode)categoryValue;
					lineName = device.getLabel()+" ("+device.getDeviceIpAddress()+")";
					chartColor	= defaultRandomColors.get(valueIndex);
				}else {
					// For values other than rooms and devices, the line name comes from valuesMap.
					// For a severity this is the text of its enum constant.
					lineName 	= getNameOfSpecificCategoryColumn(categoryValue, chartCategory.getValuesMap());
					
					if(chartCategory.getColumnsColors() != null) {
						// A category value that is not a key of the color map gets a null color.
						chartColor = chartCategory.getColumnsColors().get(categoryValue);
					}else {
						chartColor 	= defaultRandomColors.get(valueIndex);
					}
				}
			}
			
			// Lines without a category share the fixed key "Events_amounts".
			String key = chartCategory != null ? chartCategory.getCategoryKey() :  "Events_amounts";
			
			chartData.put(new ChartCategoryItemWrapper(key, categoryValue, lineName, chartColor), historyData);
		}
		
	}
	
	public ConcurrentHashMap<ChartCategoryItemWrapper, List<ChartHistoryModel>> fetchFilteredEventsAmountsAndPrepareChartData (FiltersWrapper filters){
		ConcurrentHashMap<ChartCategoryItemWrapper, List<ChartHistoryModel>> chartData = new ConcurrentHashMap<>();
		
		//First case: chart category is selected. (chart lines will represent the chart category possible value)
		if(filters.chartCategoryKey != null) {	
			ChartCategoryWrapper chartCategory = createChartCategoryWrapper (filters.chartCategoryKey, filters);

			//check if there are any chart category values
			if(chartCategory.getCategoryValues() != null) {
				// One count per category value. Each worker counts down in a finally block, so
				// await also returns when a worker throws.
				CountDownLatch countDownLatch = new CountDownLatch(chartCategory.getCategoryValues().length);
				// Room and device workers put their results here instead of drawing, so that the
				// largest ten can be chosen after all workers finish.
				ConcurrentHashMap<Object, EventsAmounts> roomsEventsAmounts = new ConcurrentHashMap<>();

				final List<Object> categoryValues = Arrays.asList(chartCategory.getCategoryValues());
				
				// Indexes are handed out in list order while the threads are built, one per value,
				// and each worker uses its index to pick a palette color.
				AtomicInteger iter = new AtomicInteger(0);
				List<Thread> workers = categoryValues.stream().map(categoryValue -> {
					int index = iter.getAndIncrement();
					Object object = null;
					FiltersWrapper copy;
					try {
						// Each worker gets its own clone because it overwrites srcIds and dpsIds
						// on the filters it holds.
						copy = filters.clone();
						object = ( new Thread(new EventsWorker(countDownLatch, copy, chartCategory, categoryValue, chartData, roomsEventsAmounts,
								index)) );
					}catch(CloneNotSupportedException e1) {
						NmpLogManager.getLogManager().debugLog(e1);
					}
					
					// When cloning fails the list gets a null entry, which the start loop skips.
					return (Thread) object;
				}).collect(Collectors.toList());

				try {
					workers.forEach(worker	->	{
						if(worker != null)
							worker.start();
					});
					
					countDownLatch.await();
				} catch (InterruptedException e) {
					NmpLogManager.getLogManager().debugLog(e);
				}
				
				// Keeps the ten rooms or devices with the highest filtered amounts, in descending
				// order. Collecting into a HashMap then drops that ranking, so color indexes do
				// not follow rank.
				if(filters.chartCategoryKey.equals(SCK_SOURCE_DEVICES) || filters.chartCategoryKey.equals(SCK_SOURCE_ROOMS)) {
					
					HashMap <Object, EventsAmounts> sourceWithTop10Amounts = roomsEventsAmounts.entrySet().stream()
												.sorted(Comparator.comparingLong((Map.Entry<Object, EventsAmounts> e) -> e.getValue().getFilteredAmount() ).reversed() )
												.limit(10)
												.collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (left, right) -> left
													    ,HashMap::new));
					
					AtomicInteger iterator = new AtomicInteger(0);
					
					// The indexes run from 0 to 9 here, so each line gets a distinct palette
					// color.
					sourceWithTop10Amounts.forEach((categoryValue,eventsData) -> {
						int index = iterator.getAndIncrement();
						fillChartData(chartCategory,categoryValue, filters, eventsData, chartData, index);
					});
					
				}

			}

		//Second case: chart category is not selected. (Only one line which represents the total filtered amount per time, no room workers)
		}else {
			// A single query with no category value, drawn as one line in the first palette color.
			EventsAmounts eventsData = EventsController.getEventsController().getFilteredEventsAmountForChart(filters, null);
			fillChartData(null, null, filters, eventsData, chartData, 0);
		}

		return chartData;
	}
	
	/**
	 * Adds the node itself when it is a room. Otherwise it walks the node's children, adding rooms
	 * and descending into every child that is not a room. Nodes below a room are not visited. It
	 * returns the same list it was given.
	 */
	private List<RoomNode> getRoomsOfSelectedNodeNoUserFiltered ( SmartOfficeNode node, List<RoomNode> rooms){
		if(node instanceof RoomNode) {
			rooms.add( (RoomNode) node );
		}else {
			if (node.getChildren() != null) {
				for(SmartOfficeNode smartOfficeNode : node.getChildren()) {
					if(smartOfficeNode instanceof RoomNode) {
						rooms.add( (RoomNode) smartOfficeNode );
					}else {
						getRoomsOfSelectedNodeNoUserFiltered (smartOfficeNode, rooms);
					}
				}
				
				return rooms;
			}else {
				return rooms;		
			}
		}
		
		return rooms;
	}
	
	/**
	 * A non-static inner class, so run can call fillChartData and getDpsIds on the enclosing
	 * controller.
	 */
	public class EventsWorker implements Runnable {
		private Object categoryValue;
		private FiltersWrapper filters;
		private CountDownLatch countDownLatch;
		private ChartCategoryWrapper chartCategory;
		private ConcurrentHashMap<Object, EventsAmounts> roomsEventsAmounts;
		private ConcurrentHashMap<ChartCategoryItemWrapper, List<ChartHistoryModel>> chartData;
		private int valueIndex;
		
		public EventsWorker(CountDownLatch countDownLatch, FiltersWrapper filters, ChartCategoryWrapper chartCategory,
								Object categoryValue, ConcurrentHashMap<ChartCategoryItemWrapper, List<ChartHistoryModel>> chartData, 
								ConcurrentHashMap<Object, EventsAmounts> roomsEventsAmounts, int valueIndex) {
			
			this.filters							= 	filters;
			this.chartData 							= 	chartData;
			this.chartCategory						=	chartCategory;
			this.categoryValue						= 	categoryValue;
			this.countDownLatch						= 	countDownLatch;
			this.roomsEventsAmounts					=	roomsEventsAmounts;
			this.valueIndex							=	valueIndex;
			
		}

		@Override
		public void run() {
			try {
			if (categoryValue instanceof RoomNode) {
				RoomNode node = ( (RoomNode) categoryValue );
				
				// When the room has an assigned smart director, the source ids are narrowed to
				// that device's IP address. Otherwise they stay as cloned.
				if(node.getAssignedSmartDirector() != null) {
					List<String> srcIds = new ArrayList<String>();
					srcIds.add(node.getAssignedSmartDirector().getDeviceIpAddress());
					
					filters.setSrcIds(srcIds);
				}
				
				// The category key here is the rooms key, so getDpsIds looks up devices by
				// building structure and includes data points below the room at any depth, not
				// only direct children.
				List<Long> dpsIds = getDpsIds(node, filters.isShowUnassigned(), filters.dpClassesNames, true, chartCategory.getCategoryKey(), false);
				filters.setDpsIds(dpsIds);
				
				EventsAmounts eventsData = EventsController.getEventsController().getFilteredEventsAmountForChart(filters, categoryValue);

				roomsEventsAmounts.put(node, eventsData);
			}else {
				if(categoryValue instanceof DeviceNode) {
					DeviceNode node = (DeviceNode) categoryValue;
					
					List<String> srcIds = new ArrayList<String>();
					srcIds.add(node.getDeviceIpAddress());
					
					filters.setSrcIds(srcIds);
					
					// Without data points, dpsIds keeps whatever the cloned filters held.
					if(node.getDataPoints() != null) {
						List<Long> dpsIds = node.getDataPoints().stream()
								.map( dp -> dp.getId()).collect(Collectors.toList());
						
						filters.setDpsIds(dpsIds);
						
					}
					
					EventsAmounts eventsData = EventsController.getEventsController().getFilteredEventsAmountForChart(filters, categoryValue);

					roomsEventsAmounts.put(node, eventsData);
					
				}else {
					// Severity and source values go straight into chartData from this worker
					// thread, which the ConcurrentHashMap allows.
					EventsAmounts eventsData = EventsController.getEventsController().getFilteredEventsAmountForChart(filters, categoryValue);
					fillChartData(chartCategory, categoryValue, filters, eventsData, chartData, valueIndex);	
				}
				
			}

			} finally {
			countDownLatch.countDown();
			}
		}

		
	}
	
	/**
	 * Lists the ids of data points under selectedNode that match the class names and the
	 * unassigned flag. A null node returns an empty list.
	 */
	public List<Long> getDpsIds (	SmartOfficeNode selectedNode, boolean showUnassigned, String[] dpClassesNames, boolean sourceEvents,
									String chartCategoryKey, boolean directChildOnly){
		
		List<Long> dpsIds 	= 	new ArrayList <Long>();
		
		if(selectedNode == null) {
			return dpsIds;
		}
			
		DataPointFilterParams dpFilters = new DataPointFilterParams();
		
		// The building structure id is the node's id as text.
		dpFilters.setBuildingStructureID(selectedNode!=null?""+selectedNode.getId():"-1");
		dpFilters.setShowUnassigned(showUnassigned);
		
		dpFilters.setDpClassName( Arrays.asList(dpClassesNames) );
		
		dpFilters.setIsAllRows(true);
		dpFilters.setIsGroupOnly(false);
		dpFilters.setIsSaveHistory(false);
		
		dpFilters.setDirectChildOnly(directChildOnly);
		
		dpFilters.setPage(1);
		dpFilters.setRows(15);
		dpFilters.setSearch("");
		dpFilters.setSort("All");
		
		// For the devices category, the parent list is the ids of the device nodes under
		// selectedNode.
		if (chartCategoryKey.equals(SCK_SOURCE_DEVICES)) {
			List <Integer> parentNodes 		= 	new ArrayList <Integer>();
			List<DeviceNode> deviceNodes 	= 	SmartOfficeModelController.getSmartOfficeModelController().getDeviceNodesOfParentNode(selectedNode);
			
			if(deviceNodes != null && !deviceNodes.isEmpty()) {
				deviceNodes.stream().forEach((dev) -> { parentNodes.add(dev.getId()); });
			}
			
			DataPointFilterModel dpfm = SmartOfficeModelController.getSmartOfficeModelController().findFilteredDataPoints(dpFilters, parentNodes);
			
			if(dpfm != null) {
				dpsIds = dpfm.getFilteredDps().stream().map(dp -> dp.getId()).collect(Collectors.toList());
			}
			
		}else {
		
			List <Integer> parentNodes;
			
			// For other categories, the parent devices are found from the building structure id
			// set above.
			parentNodes = SmartOfficeModelController.getSmartOfficeModelController().findDevicesIdsByBuildingStructure(dpFilters);
			
			DataPointFilterModel dpfm = SmartOfficeModelController.getSmartOfficeModelController().findFilteredDataPoints(dpFilters, parentNodes);
			
			// When the search returns null, the result stays an empty list.
			if(dpfm != null) {
				dpsIds = dpfm.getFilteredDps().stream().map(dp -> dp.getId()).collect(Collectors.toList());
			}
			
		}
		
		return dpsIds;
	}

	/**
	 * Returns the IP addresses of the devices under selectedNode. For room or device categories
	 * the list is empty unless amountsOnly is set, leaving source ids to be set per value, as
	 * EventsWorker does.
	 */
	public List<String> getSrcIds (SmartOfficeNode selectedNode, String chartCategoryKey, boolean amountsOnly){
		List<String> srcIds = new ArrayList<String>();
		
		boolean isRoomsOrDevices = isCategoryRoomsOrDevices ( chartCategoryKey);
		
		if(selectedNode != null && (!isRoomsOrDevices || amountsOnly) ) {
			
			List<DeviceNode> devices = new ArrayList<DeviceNode>();
			
			SmartOfficeModelController.getSmartOfficeModelController().getDevicesOfSelectedNode(selectedNode, devices);
			
			srcIds = devices.stream().map(dev -> dev.getDeviceIpAddress()).collect(Collectors.toList());
			
		}
		
		return srcIds;
	}
	
	public boolean isCategoryRoomsOrDevices (String chartCategoryKey){
		
		// A null key counts as neither rooms nor devices.
		if(chartCategoryKey != null && 
				(chartCategoryKey.equals(SCK_SOURCE_ROOMS) || chartCategoryKey.equals(SCK_SOURCE_DEVICES) )
			){
			return true;
			
		}else 
			return false;
		
	}
	
}
