package com.selvevio.client_server.server.restApi.model.common;

import java.util.LinkedHashMap;

import lombok.Data;

/** Order and visibility of a table's columns: column id to visible, in display order. */
@Data
public class TableColumnsSelectionWrapper {
	private LinkedHashMap<Integer, Boolean> tableColumnsSelection;
}
