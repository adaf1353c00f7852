package com.selvevio.eventManager;

import com.selvevio.eventManager.repository.model.Events;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** The result of a filtered events query: all events, the filtered ones and the fetched page. */
@Getter
@AllArgsConstructor
public class EventsAmounts {
	private long totalAmount;
	private long filteredAmount;
	private List<Events> filteredEvents;
}
