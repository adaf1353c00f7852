package com.selvevio.smartOffice.model.smartOfficeModel;

import com.selvevio.client_server.server.restApi.model.sbm.datapoints.DataPointSummaryType;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Filter, sort and paging of a data point list request: the building structure node (or "-1"),
 * classes, kind, search text and page.
 */
@Getter
@Setter
public class DataPointFilterParams {
	private String buildingStructureID = "-1";
	private Boolean directChildOnly = false;
	private Boolean showUnassigned = false;
	private List<String> dpClassName;
	private String dpID = "-1";
	private DataPointSummaryType type;
	private int roomType = -1;
	private Boolean isAllRows = false;
	private Boolean isGroupOnly = false;
	private Boolean isSaveHistory = false;
	private Boolean isOnlyEditable = false;
	private int page = 1;
	private int rows = 15;
	private String search = "";
	private String sort = "All";
}
