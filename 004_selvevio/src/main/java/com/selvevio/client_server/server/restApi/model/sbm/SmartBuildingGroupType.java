package com.selvevio.client_server.server.restApi.model.sbm;

/** The kinds of smart building permission groups. */
public enum SmartBuildingGroupType {
	USER_GROUP, ADMIN_GROUP
}
