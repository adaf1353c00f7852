package com.selvevio.client_server.server.restApi.model.sbm.datapoints;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selvevio.smartOffice.model.smartOfficeModel.dataPointClass.DataPointClass.DataPointClassName;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A data point as the web client reads it, with the keys of DataPoint.getAsJsonNodeObject. The
 * short form (see DataPoint.getDatapointDTO) leaves the null fields out.
 */
@Data
@NoArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
public class DatapointDTO {
	private Long id;
	private String name;
	private DataPointClassName dpClassName;
	private String value;
	private String unit;
	private String state;
	private String mode;
	private String attribute;
	@JsonProperty("value_range_min_pretty")
	private String valueRangeMinPretty;
	@JsonProperty("value_range_max_pretty")
	private String valueRangeMaxPretty;
	@JsonProperty("last_update_timestamp")
	private Long lastUpdateTimestamp;
	private String contextPath;
	private String dataPath;
	private Boolean history;
	private Boolean logOnValueChange;
	private Double baseUnitValue;
	@JsonProperty("custom_id")
	private String customId;
}
