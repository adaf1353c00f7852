package com.selvevio.client_server.server.replication;

import com.selvevio.ReleaseInfo;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.log.NmpLogManager;

import java.util.Properties;

import javax.ejb.Remote;
import javax.ejb.Stateless;

/**
 * The replication partner's view of this server: its FTPS account for the database sync, its version and replication
 * state, and the messages of the replication procedure, which run on this server's Replication controller (each on
 * its own thread, so that the partner's call returns at once).
 */
@Stateless
@Remote
public class ReplicationCommandsBean implements ReplicationCommands {

	private Properties configuration() {
		return ServerSettings.getServerSettingsInstance().getConfiguration();
	}

	@Override
	public int getRemoteServerFtpPort() {
		return Integer.parseInt(configuration().getProperty("ftpPort", "4001"));
	}

	@Override
	public String getRemoteServerFtpUser() {
		return configuration().getProperty("ftpUser", "msserverftp");
	}

	@Override
	public String getRemoteServerFtpPassword() {
		return configuration().getProperty("ftpPass", "FTP_PASSWORD_PLACEHOLDER");
	}

	@Override
	public String getRemoteServerVersion() {
		return ReleaseInfo.getReleaseInfo().getProductVersion();
	}

	@Override
	public int getRemoteReplicationMode() {
		Replication replication = Replication.getReplicationController();
		if (!Replication.isReplicationEnabled()) {
			// after a failover the server runs without replication and waits for its partner: the partner keeps
			// asking while the mode is unknown, until this server starts the replication again
			return replication != null && replication.waitingForRemoteServer ? Replication.REPLICATION_MODE_UNKNOWN
					: Replication.REPLICATION_MODE_NO_REPLICATION;
		}
		return replication == null ? Replication.REPLICATION_MODE_UNKNOWN : replication.getReplicationMode();
	}

	@Override
	public boolean isRemoteReplicationAlive() {
		Replication replication = Replication.getReplicationController();
		return replication != null && replication.getReplicationStatus();
	}

	@Override
	public boolean areYouReadyToInit() {
		Replication replication = Replication.getReplicationController();
		return replication != null && replication.readyToInit;
	}

	@Override
	public boolean areYouReadyToReInitReplication() {
		Replication replication = Replication.getReplicationController();
		return replication != null && replication.waitingForRemoteServer;
	}

	@Override
	public void sendMessageToPartner(int messageCode) {
		final Replication replication = Replication.getReplicationController();
		if (replication == null) {
			NmpLogManager.getLogManager().getServerReplicationLogger()
					.warning("message from partner (" + messageCode + ") while replication is not active");
			return;
		}
		NmpLogManager.getLogManager().getServerReplicationLogger().fine("message from partner, message code = " + messageCode);
		new Thread(() -> {
			switch (messageCode) {
			case Replication.MESSAGE_START_SLAVE:
			case Replication.MESSAGE_MASTER_RECEIVED_SYNC_DB:
				replication.startSlave();
				break;
			case Replication.MESSAGE_SLAVE_DB_READY:
				replication.startMaster();
				break;
			case Replication.MESSAGE_SLAVE_NEED_SYNC:
				replication.slaveNeedSync();
				break;
			case Replication.MESSAGE_SENDING_SYNC_DB:
				replication.receivingSyncDb();
				break;
			case Replication.MESSAGE_SLAVE_RECEIVED_SYNC_DB:
				// the slave holds the master's database now: it is started as slave again, then the master
				replication.sendMessageToPartner(Replication.MESSAGE_START_SLAVE);
				break;
			case Replication.MESSAGE_MASTER_NEED_SYNC:
				replication.sendSyncToMaster();
				break;
			case Replication.MESSAGE_MASTER_SYNC_SENT:
				replication.receiveSyncDb(false);
				break;
			case Replication.MESSAGE_SLAVE_SYNC_SENT:
				replication.receiveSyncDb(true);
				break;
			case Replication.MESSAGE_MASTER_STARTED:
				replication.startReplicationTesterTimerTask(Replication.MESSAGE_SLAVE_STARTED);
				break;
			default:
				replication.endProcedure(messageCode);
				break;
			}
		}, "ReplicationMessage-" + messageCode).start();
	}

	@Override
	public void sendMasterUrlToSlave(String masterUrl) {
		Replication replication = Replication.getReplicationController();
		if (replication != null) {
			replication.receiveMasterUrl(masterUrl);
		}
	}
}
