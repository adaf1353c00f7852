/*
 * Checks that processAmountPerTimeFrame counts an event that falls in the last,
 * shorter-than-an-hour frame of the range, by summing the values of all chart entries it returns.
 */
package com.selvevio.smartOfficeWeb.controller.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.selvevio.eventManager.EventsAmounts;
import com.selvevio.eventManager.repository.model.Events;
import com.selvevio.eventManager.repository.model.FiltersWrapper;
import com.selvevio.smartOfficeWeb.model.chart.ChartHistoryModel;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

class EventsChartsControllerTest {

	/**
	 * Builds the given time on one fixed day in the system time zone, so the range and the event
	 * share a day.
	 */
	private static Date at(int hour, int minute) {
		return Date.from(LocalDateTime.of(2026, 3, 10, hour, minute).atZone(ZoneId.systemDefault()).toInstant());
	}

	// from 10:30 to 12:15 is counted per hour; an event at 12:05, in the last partial hour, is counted too
	@Test
	void eventInTheLastPartialHourIsCounted() {
		Events event = new Events();
		event.setEVENT_TIME(at(12, 5));
		// Only the start and end of the range are set; the other filter fields are null or false.
		FiltersWrapper filters = new FiltersWrapper(at(10, 30), at(12, 15), null, null, null, null, null, null, null, null, null, null, false,
				null, null);
		// From 10:30 to 12:15 is 105 minutes; whether the frames start at 10:30 or on the full
		// hour, 12:05 lies in the last frame, which ends at 12:15, so the one event must make the
		// sum 1.
		double counted = EventsChartsController.getEventsChartsController()
				.processAmountPerTimeFrame(filters, new EventsAmounts(1, 1, List.of(event))).stream().mapToDouble(ChartHistoryModel::getValue).sum();
		assertEquals(1.0, counted);
	}
}
