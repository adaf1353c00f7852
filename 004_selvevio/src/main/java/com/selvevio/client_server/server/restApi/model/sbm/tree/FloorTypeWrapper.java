package com.selvevio.client_server.server.restApi.model.sbm.tree;

import lombok.Data;

/** The name of a new floor type. */
@Data
public class FloorTypeWrapper {
	private String label;
}
