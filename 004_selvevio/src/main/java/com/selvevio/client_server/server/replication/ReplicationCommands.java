package com.selvevio.client_server.server.replication;

/**
 * Commands the replication partner server answers over its remote (ejbds) interface,
 * "ReplicationCommandsBeanRemote".
 */
public interface ReplicationCommands {

	int getRemoteServerFtpPort();

	String getRemoteServerFtpUser();

	String getRemoteServerFtpPassword();

	String getRemoteServerVersion();

	/** One of the Replication.REPLICATION_MODE_* values. */
	int getRemoteReplicationMode();

	boolean isRemoteReplicationAlive();

	boolean areYouReadyToInit();

	boolean areYouReadyToReInitReplication();

	/** One of the Replication.MESSAGE_* codes. */
	void sendMessageToPartner(int messageCode);

	void sendMasterUrlToSlave(String masterUrl);
}
