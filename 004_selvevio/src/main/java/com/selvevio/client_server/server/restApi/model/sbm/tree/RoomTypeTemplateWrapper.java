package com.selvevio.client_server.server.restApi.model.sbm.tree;

import java.util.List;

import lombok.Data;

/** Assigns a room template to one room type (roomTypeId) or to several (roomTypesIds). */
@Data
public class RoomTypeTemplateWrapper {
	private int roomTypeId;
	private int roomTemplateId;
	private List<Long> roomTypesIds;
}
