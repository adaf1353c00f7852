package com.selvevio.client_server.server.reports.model;

import lombok.Getter;

/** A table row of a report: the node, its two values and their prices (or, for custom reports, the values again). */
@Getter
public class NodeDataPdfWrapper {
	private final String name;
	private final String type;
	private final String locationPath;
	private final double value1;
	private final double value2;
	private final double monthsChangeFactor;
	private final double price1;
	private final double price2;
	private final boolean customReport;

	public NodeDataPdfWrapper(NodeData node, double price1, double price2) {
		this(node, price1, price2, false);
	}

	public NodeDataPdfWrapper(NodeData node, double price1, double price2, boolean customReport) {
		this.name = node.getName();
		this.type = node.getType();
		this.locationPath = node.getLocationPath();
		this.value1 = node.getPowerConsumptionValue();
		this.value2 = node.getPowerConsumptionValue2();
		this.monthsChangeFactor = node.getMonthsChangeFactor();
		this.price1 = price1;
		this.price2 = price2;
		this.customReport = customReport;
	}
}
