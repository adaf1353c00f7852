package com.selvevio.client_server.server.restApi.model.sbm.tree;

/** Which branches of a building the SBM tree shows: room automation, building technics or both. */
public enum SbmTreeType {
	ROOM_AUTOMATION, TECHNIC, BOTH
}
