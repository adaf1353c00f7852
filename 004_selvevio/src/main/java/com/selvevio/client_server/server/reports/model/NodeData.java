package com.selvevio.client_server.server.reports.model;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** A building, floor or room of a report with its values of the two compared periods. */
@Getter
@AllArgsConstructor
public class NodeData {
	private String name;
	private String type;
	private String locationPath;
	private double powerConsumptionValue;
	private double powerConsumptionValue2;
	private double monthsChangeFactor;
}
