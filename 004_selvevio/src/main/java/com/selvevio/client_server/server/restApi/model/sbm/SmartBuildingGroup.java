package com.selvevio.client_server.server.restApi.model.sbm;

import java.util.List;

import lombok.Data;

/** A smart building user or admin group as the web client sends it. */
@Data
public class SmartBuildingGroup {
	private Integer id;
	private String name;
	private Integer parentGroupId;
	private List<Integer> userMembersIds;
	private List<Long> smartOfficeNodesIds;
}
