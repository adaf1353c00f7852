package com.selvevio.client_server.server.reports.model.customDpClass;

import com.selvevio.smartOffice.model.smartOfficeModel.BuildingNode;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClass;

import java.util.Date;
import java.util.HashMap;

import lombok.Getter;
import lombok.Setter;

/** What a user's custom report covers: building, data point class and the two time frames ("from", "to"). */
@Getter
@Setter
public class CustomReportDataWrapper {
	private BuildingNode buildingNode;
	private DataPointClass.DataPointClassName className;
	private DataPointClass.DataType dataType;
	private String unit;
	private HashMap<String, Date> timeFrame1 = new HashMap<String, Date>();
	private HashMap<String, Date> timeFrame2 = new HashMap<String, Date>();
}
