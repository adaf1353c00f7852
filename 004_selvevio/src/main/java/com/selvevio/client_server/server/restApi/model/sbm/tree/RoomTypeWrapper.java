package com.selvevio.client_server.server.restApi.model.sbm.tree;

import lombok.Data;

/** The name of a new room type. */
@Data
public class RoomTypeWrapper {
	private String label;
}
