package com.selvevio.client_server.server.reports.model;

import com.selvevio.client_server.server.reports.model.customDpClass.CustomReportDataWrapper;

import java.util.HashMap;

import lombok.Getter;
import lombok.Setter;

/** The nodes of a building report; the prices are in EUR per kWh of the two months. */
@Getter
@Setter
public class BuildingReportData {
	private HashMap<String, NodeData> buildingData = new HashMap<String, NodeData>();
	private HashMap<String, NodeData> floorsData = new HashMap<String, NodeData>();
	private HashMap<String, NodeData> roomsData = new HashMap<String, NodeData>();
	private CustomReportDataWrapper customReportData;
	private double priceMonth1 = 0.8;
	private double priceMonth2 = 0.8;
}
