package com.selvevio.client_server.server.restApi.model.sbc.socd;

import lombok.Data;

/** The areas and data point classes whose data point history is to be saved. */
@Data
public class SocdSaveDpHistoryWrapper {
	private String[] areaIds;
	private String[] classNames;
}
