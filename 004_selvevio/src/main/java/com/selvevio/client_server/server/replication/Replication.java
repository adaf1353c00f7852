/*
 * Coordinates database replication between this server and one partner, with one side running as
 * master and the other as slave. A single controller from initReplicationController talks to the
 * partner through a remote OpenEJB bean, exchanging numeric message codes and checking version,
 * mode and readiness. initReplication blocks its caller until endProcedure marks the start-up
 * procedure ended. Meanwhile startMaster, startSlave and the sync methods start the replication
 * databases, settle an out-of-sync state and ship a zipped database copy over FTPS. Afterwards one
 * Timer checks the partner every 30 seconds, falling back to no-replication mode when it
 * disappears and returning when it comes back.
 */
package com.selvevio.client_server.server.replication;

import com.selvevio.ReleaseInfo;
import com.selvevio.applicationLogic.ApplicationLogic;
import com.selvevio.client_server.dbConnection.DbConnector;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.client_server.server.launcher.DerbyDb;
import com.selvevio.client_server.server.launcher.Launcher;
import com.selvevio.client_server.server.launcher.NmpServer;
import com.selvevio.log.NmpLogManager;
import com.selvevio.network.FtpsOperations;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.naming.InitialContext;

import org.apache.commons.io.FileUtils;
import org.apache.commons.net.ftp.FTPReply;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

/**
 * One instance is shared by the caller of initReplication, the Timer thread that runs the tester
 * and failover tasks, the reporting thread started by startSlave and the SWT display thread. Only
 * procedureEnded is read and written under the instance lock.
 */
public class Replication {
	private Logger logger;

	/**
	 * Codes 400 to 419 travel to the partner through sendMessageToPartner. Several also serve as
	 * the argument of endProcedure, which logs them and decides whether to release the
	 * initReplication waiter. -1 is the generic failure code passed to endProcedure and lies
	 * outside this range.
	 */
	public static final int MESSAGE_START_SLAVE = 400;
	public static final int MESSAGE_SLAVE_DB_READY = 401;
	public static final int MESSAGE_SLAVE_NEED_SYNC = 402;
	public static final int MESSAGE_SENDING_SYNC_DB = 403;
	public static final int MESSAGE_SLAVE_RECEIVED_SYNC_DB = 404;
	public static final int MESSAGE_NOT_RECEIVED_SYNC_DB = 405;
	public static final int MESSAGE_MASTER_NEED_SYNC = 406;
	public static final int MESSAGE_SENDING_MASTER_URL = 407;
	public static final int MESSAGE_ARE_YOU_ALIVE = 408;
	public static final int MESSAGE_IM_ALIVE = 409;
	public static final int MESSAGE_GET_SERVER_VERSION = 410;
	public static final int MESSAGE_SERVER_VERSION = 411;
	public static final int MESSAGE_MASTER_SYNC_SENT = 412;
	public static final int MESSAGE_SLAVE_SYNC_SENT = 413;
	public static final int MESSAGE_MASTER_RECEIVED_SYNC_DB = 414;
	public static final int MESSAGE_MASTER_STARTED = 415;
	public static final int MESSAGE_SEND_SYNC_DB_ERROR = 416;
	public static final int MESSAGE_MASTER_NOT_STARTED = 417;
	public static final int MESSAGE_SLAVE_STARTED = 418;
	public static final int MESSAGE_DB_AUTH_ERROR = 419;

	/**
	 * The constructor assigns only MASTER or SLAVE to replicationMode. UNKNOWN and NO_REPLICATION
	 * appear as answers from the partner in checkRemoteServerReplicationMode, where UNKNOWN also
	 * triggers repeated polling.
	 */
	public static final int REPLICATION_MODE_UNKNOWN = -1;
	public static final int REPLICATION_MODE_NO_REPLICATION = 0;
	public static final int REPLICATION_MODE_SLAVE = 1;
	public static final int REPLICATION_MODE_MASTER = 2;

	/**
	 * Singleton slot, filled by initReplicationController and cleared by destroyReplication, so a
	 * later init builds a fresh controller with new settings.
	 */
	private static Replication replication = null;
	/**
	 * Supplies the GUI shell sh, status refreshes and server restarts. Every GUI use is guarded by
	 * a null and disposed check, except inside the timer tasks, which call stopServer and
	 * startServer directly.
	 */
	private Launcher launcher = null;

	/** true if launched in service mode */
	private boolean serviceMode = false;

	private int replicationMode = REPLICATION_MODE_UNKNOWN;

	/**
	 * True while replication runs. It is set by startReplicationTesterTimerTask and cleared on
	 * out-of-sync, on database error and on stop, and initReplication returns it as its result.
	 */
	public boolean replicationTest = false;
	/**
	 * Raised in checkRemoteReplicationPartnerServer once the version and mode checks pass. It is
	 * cleared when the tester starts or replication stops.
	 */
	public boolean readyToInit = false;
	/**
	 * True while this side polls for the partner, either at start-up or during failover. It is
	 * cleared once the partner is ready or the tester starts.
	 */
	public boolean waitingForRemoteServer = false;
	/**
	 * Guarded by the instance lock: initReplication waits until endProcedure sets it. endProcedure
	 * leaves it unset for MESSAGE_SLAVE_DB_READY, so the slave keeps waiting for a later code.
	 */
	private boolean procedureEnded = false;

	private String remoteServerIp = null;
	/**
	 * Default FTPS port. initReplicationCommander replaces it, together with the user and
	 * password, by the values the partner reports, and uploadSyncFile connects with them.
	 */
	private int remoteServerFtpsPort = 4001;
	private String remoteServerFtpsUser = null;
	private String remoteServerFtpsPassword = null;
	/**
	 * Port of the partner's remote bean endpoint, used in the ejbds URL. It stays -1 only until
	 * the constructor sets it.
	 */
	private int remoteServerCommandPort = -1;

	private String localReplicationInterface = null;
	/**
	 * Port passed to DbConnector when starting or stopping the replication database. The master
	 * side pairs it with remoteServerIp, the slave side with localReplicationInterface.
	 */
	private int replicationDbPort = -1;

	/**
	 * Remote naming context and bean proxy. A null in either makes getReplicationCommander
	 * reconnect, and closeReplicationCommander clears both.
	 */
	private InitialContext remoteContext = null;
	private ReplicationCommands replicationCommands = null;

	private Replication(boolean serviceMode, boolean masterMode, String remoteServerIp, int remoteServerCommandPort,
			String localInterface, int replicationPort) {
		logger = NmpLogManager.getLogManager().getServerReplicationLogger();
		this.serviceMode = serviceMode;
		replicationMode = masterMode ? REPLICATION_MODE_MASTER : REPLICATION_MODE_SLAVE;
		this.remoteServerIp = remoteServerIp;
		this.remoteServerCommandPort = remoteServerCommandPort;
		localReplicationInterface = localInterface;
		replicationDbPort = replicationPort;
		logger.info("Init Replication Controller [serviceMode = " + serviceMode + ", masterMode = " + masterMode
				+ ", remoteServerIp = " + remoteServerIp + ", remoteServerCommandPort = " + remoteServerCommandPort
				+ ", localInterface = " + localInterface + ", replicationPort = " + replicationPort + "]");
		// The Timer thread exists from construction on, so the tester and failover tasks can be
		// scheduled at any later point.
		initReplicationTimer();
	}

	public static Replication initReplicationController(boolean serviceMode, boolean masterMode, String remoteServerIp,
			int remoteServerCommandPort, String localInterface, int replicationPort) {
		// The arguments are ignored when an instance already exists; destroyReplication has to run
		// first for a new mode or new addresses to take effect.
		if (replication == null) {
			replication = new Replication(serviceMode, masterMode, remoteServerIp, remoteServerCommandPort,
					localInterface, replicationPort);
		}
		return replication;
	}

	public static Replication getReplicationController() {
		return replication;
	}

	public static boolean isReplicationEnabled() {
		ServerSettings configuration = ServerSettings.getServerSettingsInstance();
		// Only the exact value enable turns replication on; a missing property falls back to
		// disable.
		return configuration.getConfiguration().getProperty("replication", "disable").equals("enable");
	}

	public int getReplicationMode() {
		return replicationMode;
	}

	/**
	 * Without a launcher, GUI updates and logMessage output are skipped. The timer tasks, however,
	 * use it without a check.
	 */
	public void setLauncher(Launcher launcher) {
		this.launcher = launcher;
	}

	/*
	 * *****************************************************
	 * Init/stop/destroy replication
	 * *****************************************************
	 */
	private boolean initReplicationCommander() {
		// These OpenEJB client settings are global System properties, so they affect every remote
		// client in the JVM. They are set again on each connection attempt.
		System.setProperty("openejb.client.enabledCipherSuites",
				"TLS_RSA_WITH_AES_256_CBC_SHA,TLS_RSA_WITH_AES_128_CBC_SHA");
		System.setProperty("openejb.client.connectionpool.size", "5");
		System.setProperty("openejb.client.connectionpool.timeout", "5000");

		Properties properties = new Properties();
		// JNDI settings for a remote OpenEJB context; the ejbds URL built from the partner address
		// and command port selects the endpoint.
		properties.setProperty("java.naming.factory.initial", "org.apache.openejb.client.RemoteInitialContextFactory");
		properties.setProperty("openejb.embedded.initialcontext.close", "DESTROY");
		properties.setProperty("java.naming.provider.url", "ejbds://" + remoteServerIp + ":" + remoteServerCommandPort);

		try {
			logger.info("remote replication: ejbds://" + remoteServerIp + ":" + remoteServerCommandPort);
			remoteContext = new InitialContext(properties);
			// Any failure from the lookup through the three credential calls returns false.
			// remoteContext can then stay set while replicationCommands is null, which
			// getReplicationCommander treats as disconnected.
			replicationCommands = (ReplicationCommands) remoteContext.lookup("ReplicationCommandsBeanRemote");
			remoteServerFtpsPort = replicationCommands.getRemoteServerFtpPort();
			remoteServerFtpsUser = replicationCommands.getRemoteServerFtpUser();
			remoteServerFtpsPassword = replicationCommands.getRemoteServerFtpPassword();
			logger.info("remote FTPS: [remoteServerFtpsPort = " + remoteServerFtpsPort + ", remoteServerFtpsUser = "
					+ remoteServerFtpsUser + ", remoteServerFtpsPassword = **********");
			return true;
		} catch (Exception e) {
			logger.severe(e.getMessage());
			return false;
		}
	}

	private ReplicationCommands getReplicationCommander() {
		// test starts as true, so an existing connection is returned without any new attempt.
		// Otherwise up to three connection attempts run back to back with no pause, and null means
		// all three failed.
		boolean test = true;
		if (remoteContext == null || replicationCommands == null) {
			for (int i = 0; i < 3; i++) {
				test = initReplicationCommander();
				if (test) {
					break;
				}
			}
		}
		if (!test) {
			logger.severe("could not init connection to remote replication server");
			return null;
		}
		return replicationCommands;
	}

	/**
	 * Clearing both fields forces the next getReplicationCommander call to build a new connection,
	 * even when closing the context throws.
	 */
	private void closeReplicationCommander() {
		try {
			if (remoteContext != null) {
				remoteContext.close();
				remoteContext = null;
			}
			replicationCommands = null;
			logger.info("close connection to remote replication server");
		} catch (Exception e) {
			logger.severe(e.getMessage());
		}
	}

	public void destroyReplication() {
		logger.info("stop replication");
		// The tasks are cancelled before their Timer, then the remote connection is closed and the
		// singleton cleared, so a later initReplicationController starts from scratch.
		stopReplicationTesterTimerTask();
		stopReplicationFailoverTimerTask();
		stopReplicationTimer();
		closeReplicationCommander();
		replication = null;
	}

	/**
	 * Runs the start-up handshake and blocks until the procedure ends. The partner is polled until
	 * it is ready, the master then sends MESSAGE_START_SLAVE, and the call waits until some path
	 * calls endProcedure. The result is replicationTest, which only
	 * startReplicationTesterTimerTask sets to true. When the partner check fails, no wait happens
	 * and the current value is returned.
	 */
	public boolean initReplication() {
		logger.info("initReplication");
		synchronized (this) {
			// The flag is reset under the lock before the handshake, so an endProcedure left over
			// from an earlier run cannot release this wait.
			procedureEnded = false;
		}
		boolean remoteServerStatus = checkRemoteReplicationPartnerServer();
		if (remoteServerStatus) {
			if (replicationMode == REPLICATION_MODE_MASTER) {
				logger.info("sending start slave command to remote server");
				logMessage("Sending start slave command to remote server, please wait...", 2);
				try {
					Thread.sleep(1000);
				} catch (Exception e) {
					logger.severe(e.getMessage());
				}
				sendMessageToPartner(MESSAGE_START_SLAVE);
			}

			synchronized (this) {
				try {
					logger.fine("waiting to finish the replication init procedure...");
					// The loop guards against spurious wake-ups. An interrupt ends the wait early
					// and leaves replicationTest as it is.
					while (!procedureEnded) {
						wait();
					}
					logger.fine("the replication init procedure finished...");
				} catch (InterruptedException ex) {
					logger.severe(ex.getMessage());
				}
			}
		} else {
			logger.severe("remoteServerStatus = " + remoteServerStatus);
		}

		logger.info("initReplicationStatus = " + replicationTest);
		return replicationTest;
	}

	/*
	 * *****************************************************
	 * Master
	 * *****************************************************
	 */
	public void startMaster() {
		logger.info("start master");
		Object[] status = null;
		// Up to ten attempts, each followed by five seconds of sleep unless it ends the loop.
		// null, 0 and 2 end the loop at once, while 1 or any other code is retried. Ten database
		// errors therefore take about 50 seconds and leave status holding the last error for the
		// branches below.
		for (int i = 0; i < 10; i++) {
			logger.fine("starting master database (ret " + i + ")");
			status = DbConnector.getDbConnectorInstance().startMasterReplicationServer(remoteServerIp,
					replicationDbPort);
			logger.fine("status (ret " + i + ") = " + (status == null ? "OK" : status[0] + " -> " + status[1]));
			if (status == null || (status != null && (((Integer) status[0]).intValue() == 0))
					|| (status != null && (((Integer) status[0]).intValue() == 2))) {
				/* OK, wyjdz z petli */
				break;
			}
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				logger.severe(e.getMessage());
			}
		}

		logger.info("master database status = " + (status == null ? "OK" : status[0] + " -> " + status[1]));
		/*
		 * null -> master started, 0 -> out of sync (message holds the log
		 * instants), 1 -> database error, 2 -> master already started, nothing
		 * to do
		 */
		if (status != null && status.length == 2 && (((Integer) status[0]).intValue() == 2)) {
			logger.info(
					"Master received 'start master db' request, but the master database is already started... ignore!");
		} else {
			logMessage("Slave replication server is ready...", 6);
			logger.info("Slave replication server is ready...");
			logMessage("Starting master replication server...", 2);
			logger.info("Starting master replication server...");
			if (status == null) {
				logger.info("Master replication server started. Notify slave server.");
				sendMessageToPartner(MESSAGE_MASTER_STARTED);
				startReplicationTesterTimerTask(MESSAGE_MASTER_STARTED);
			} else if (status.length == 2 && (((Integer) status[0]).intValue() == 0)) {
				/* Out of sync mode */
				replicationTest = false;
				// The GUI status is refreshed before the out-of-sync choice, so the view shows
				// replication as off while the decision is made.
				if (launcher != null && launcher.sh != null && !launcher.sh.isDisposed()) {
					launcher.updateReplicationStatus();
				}

				String out_of_sync_message = (String) status[1];
				try {
					logMessage("Master/Slave out of sync...", 2);
					logger.info("Master/Slave out of sync. Synchronization needed. (status = " + out_of_sync_message
							+ ")");
					// Both instants are cut out of the fixed wording of the database's out-of-sync
					// message. For example, '... master log instant is 12:345, whereas the slave
					// log instant is 12:300. This is fatal ...' yields 12:345 and 12:300. A
					// missing marker makes substring throw, which leaves any value not yet
					// assigned null.
					String master_log_no = null;
					String slave_log_no = null;
					try {
						master_log_no = out_of_sync_message.substring(out_of_sync_message.indexOf("master log instant is ")
								+ "master log instant is ".length(), out_of_sync_message.indexOf(", whereas"));
						logger.fine("master_log_no = " + master_log_no);
						slave_log_no = out_of_sync_message.substring(out_of_sync_message.indexOf("the slave log instant is ")
								+ "the slave log instant is ".length(), out_of_sync_message.indexOf(". This is fatal"));
						logger.fine("slave_log_no = " + slave_log_no);
					} catch (Exception e) {
						logger.severe("could not get master/slave log number (" + e.getMessage() + ")");
					}
					logger.info("MASTER: local database log instant is: " + master_log_no
							+ ", remote database log instant is: " + slave_log_no);
					logMessage("Master (local) database log instant is: " + master_log_no
							+ ", slave (remote) database log instant is: " + slave_log_no, 2);

					// The default choice is the local master database. It stays so when automatic
					// mode cannot parse the instants or when the failover mode is a value other
					// than 0, 1 or 2.
					int response = SWT.YES;

					ServerSettings configuration = ServerSettings.getServerSettingsInstance();
					boolean automatedGuiDbFailover = configuration.getConfiguration()
							.getProperty("replicationDbFailoverAutoGuiMode", "false").equals("true");

					/* Automatic database choice (service mode or automated GUI failover) */
					if (serviceMode || (!serviceMode && automatedGuiDbFailover)) {
						try {
							String replicationDbFailoverMode = configuration.getConfiguration()
									.getProperty("replicationDbFailoverMode", "0");
							logger.info("replicationDbFailoverMode = " + replicationDbFailoverMode);
							if (replicationDbFailoverMode.equals("0")) {
								/* choose database auto mode */
								/* expected format "n:n" */
								if (master_log_no != null && !master_log_no.equals(null) && master_log_no.indexOf(":") != -1
										&& slave_log_no != null && !slave_log_no.equals(null)
										&& slave_log_no.indexOf(":") != -1) {
									String[] master_log_no_tmp = master_log_no.split(":");
									String[] slave_log_no_tmp = slave_log_no.split(":");

									if (master_log_no_tmp != null && master_log_no_tmp.length == 2
											&& slave_log_no_tmp != null && slave_log_no_tmp.length == 2) {
										// Instants are compared as pairs: the first part decides,
										// the second part only breaks a tie, and a full tie picks
										// the master. Master 12:345 against slave 12:300 ties at
										// 12, and 345 > 300 picks the master (SWT.YES). 11:900
										// against 12:5 picks the slave on the first part. A
										// non-numeric part or a value outside int range throws, is
										// caught below, and keeps the default.
										long masterNo1 = Integer.parseInt(master_log_no_tmp[0]);
										long masterNo2 = Integer.parseInt(master_log_no_tmp[1]);
										logger.finest("parsed master log no = " + masterNo1 + " : " + masterNo2);
										long slaveNo1 = Integer.parseInt(slave_log_no_tmp[0]);
										long slaveNo2 = Integer.parseInt(slave_log_no_tmp[1]);
										logger.finest("parsed slave log no = " + slaveNo1 + " : " + slaveNo2);
										if (masterNo1 > slaveNo1) {
											response = SWT.YES;
											logger.finest("auto-choose main db for replication [1] -> master");
										} else if (masterNo1 < slaveNo1) {
											response = SWT.NO;
											logger.finest("auto-choose main db for replication [1] -> slave");
										} else {
											if (masterNo2 > slaveNo2) {
												response = SWT.YES;
												logger.finest("auto-choose main db for replication [2] -> master");
											} else if (masterNo2 < slaveNo2) {
												response = SWT.NO;
												logger.finest("auto-choose main db for replication [2] -> slave");
											} else {
												response = SWT.YES;
												logger.finest("auto-choose main db for replication [master=slave] -> master");
											}
										}
									} else {
										logger.severe("could not parse master/slave log numbers (masterLogNo = "
												+ master_log_no + ", slaveLogNo = " + slave_log_no + ")");
									}
								} else {
									logger.severe("could not parse master/slave log numbers (masterLogNo = "
											+ master_log_no + ", slaveLogNo = " + slave_log_no + ")");
								}
							} else if (replicationDbFailoverMode.equals("1")) {
								/* choose master database */
								response = SWT.YES;
							} else if (replicationDbFailoverMode.equals("2")) {
								/* choose slave database */
								response = SWT.NO;
							}
						} catch (Exception e) {
							logger.severe("could not read replicationDbFailoverMode (" + e.getMessage() + ")");
						}
					}
					/* Automatic database choice - end */

					/* GUI mode: ask the user unless the choice is automated */
					if (serviceMode) {
						logger.info("NMP Server in service/daemon mode");
					} else {
						logger.info("NMP Server not in service/daemon mode");
						if (automatedGuiDbFailover) {
							logger.info("auto-select failover mechanism in GUI mode");
						} else {
							/*
							 * display choice master or slave database in modal
							 * window
							 */
							String message = "The master and slave databases are out of sync.\n" //$NON-NLS-1$
									+ "Choose which database should be used to synchronize master and slave servers.\n"
									+ "Press [YES] for master database and [NO] for slave database."; //$NON-NLS-1$
							message = message + "\n\nMaster (local) database instance number:\t" + master_log_no
									+ " - [YES] button\n" + "Slave (remote) database instance number:\t" + slave_log_no
									+ " - [NO] button"; //$NON-NLS-1$
							message = message + "\n\nIn most cases the higher instance number means most recent database."; //$NON-NLS-1$
							response = displayOutOfSyncMesage(message);
							logger.info("MASTER: User choosed (response = " + response + ") "
									+ (response == SWT.YES ? "master" : "slave") + " database for replication");
						}
					}
					/* GUI mode - end */

					if (response == SWT.YES) {
						/* Master database */
						logger.info(
								"MASTER: Choosing master (local) database as a master database for replication. Slave needs sync.");
						logMessage("Choosing master (local) database as a master database for replication...", 2);
						slaveNeedSync();
					} else if (response == SWT.NO) {
						/* Slave database */
						logger.info(
								"MASTER: Choosing slave (remote) database as a master database for replication. Master needs sync.");
						logMessage("Choosing slave (remote) database as a master database for replication...", 2);
						masterNeedSync();
					}
				} catch (Exception e) {
					logger.severe(e.getMessage());
				}
			} else if (status.length == 2 && (((Integer) status[0]).intValue() == 1)) {
				// Only code 1 reaches this branch. Any other code left after the retries falls
				// through without calling endProcedure.
				logger.severe("Master not started. Database error.");
				replicationTest = false;
				if (launcher != null && launcher.sh != null && !launcher.sh.isDisposed()) {
					launcher.updateReplicationStatus();
				}
				endProcedure(MESSAGE_MASTER_NOT_STARTED);
			}
		}
	}

	/*
	 * *****************************************************
	 * Slave
	 * *****************************************************
	 */
	public void startSlave() {
		/* set db pass */
		String dbPass = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dbPass");
		logger.fine("set database password from local properties");
		DerbyDb.setDbPassword(dbPass);

		// One-slot holder shared with the reporting thread. This thread stores the start result,
		// and the reporting thread reads it ten seconds after it starts.
		final Object[] test = new Object[1];
		new Thread(new Runnable() {
			@Override
			public void run() {
				logger.fine("waiting for slave database status...");
				try {
					Thread.sleep(10000);

				} catch (InterruptedException e) {
					logger.severe("error while waiting for slave database status..." + e.getMessage());
				}
				logger.info("start slave status = "
						+ (test[0] != null ? ((Object[]) test[0])[0] + ":" + ((Object[]) test[0])[1] : "no status"));

				int message = MESSAGE_SLAVE_NEED_SYNC;
				// Only a status whose first element is false counts as a failure. Code 1 in the
				// second element means a wrong password; any other code means the databases need
				// sync. A null status (still unset after ten seconds) or a true first element is
				// taken as ready. For example, [false, 1] sends MESSAGE_DB_AUTH_ERROR and ends
				// with -1, while [false, 0] sends MESSAGE_SLAVE_NEED_SYNC.
				if ((test[0] != null) && (test[0] != null && !((Boolean) ((Object[]) test[0])[0]))) {
					if ((((Boolean) ((Object[]) test[0])[0] == false))
							&& ((Integer) ((Object[]) test[0])[1]).intValue() == 1) {
						logger.severe("slave database not started, wrong password");
						message = MESSAGE_DB_AUTH_ERROR;
						logMessage("Database authentication error...", 3);
					} else {
						logger.info("slave database needs sync");
						message = MESSAGE_SLAVE_NEED_SYNC;
						logMessage("Master/Slave out of sync...", 2);
					}
				} else {
					logger.info("slave database ready");
					message = MESSAGE_SLAVE_DB_READY;
					// This only logs and re-enables the stop button; the initReplication wait
					// stays in place for a later code.
					endProcedure(MESSAGE_SLAVE_DB_READY);
				}
				logger.info("slave database status code = " + message);
				sendMessageToPartner(message);
				// The partner is told first, and only then is the local wait released with the
				// generic failure code.
				if (message == MESSAGE_DB_AUTH_ERROR) {
					endProcedure(-1);
				}
			}
		}).start();

		if (launcher != null && launcher.sh != null && !launcher.sh.isDisposed()) {
			// The stop button stays disabled while the slave database starts; endProcedure enables
			// it again.
			launcher.setStopButtonStatus(false);
		}
		logger.info("Trying to start slave replication database server, please wait...");
		logMessage("Trying to start slave replication database server, please wait...", 2);
		// The reporting thread reads this result. If the call has not returned within that
		// thread's ten-second pause, the reporting thread sees null.
		test[0] = DbConnector.getDbConnectorInstance().startSlaveReplicationServer(localReplicationInterface,
				replicationDbPort);
		logger.info("Slave replication database status = "
				+ (test[0] != null ? ((Object[]) test[0])[0] + ":" + ((Object[]) test[0])[1] : "no status"));
	}

	/*
	 * *****************************************************
	 * Stop replication
	 * *****************************************************
	 */
	public void stopReplicationServer() {
		logger.info("stop replication");

		stopReplicationTesterTimerTask();
		// The master side stops its replication database only when replication had been running;
		// the slave side always asks DbConnector to stop.
		if (replicationMode == REPLICATION_MODE_MASTER) {
			if (replicationTest) {
				DbConnector.getDbConnectorInstance().stopMasterReplicationServer(remoteServerIp, replicationDbPort);
			}
		} else {
			DbConnector.getDbConnectorInstance().stopSlaveReplicationServer(remoteServerIp, replicationDbPort);
		}

		// All handshake state is reset, including the URL received from the master, so a new
		// initReplication starts from a clean state.
		masterUrl = null;
		replicationTest = false;
		readyToInit = false;
		waitingForRemoteServer = false;

		if (launcher != null && launcher.sh != null && !launcher.sh.isDisposed()) {
			launcher.updateReplicationStatus();
		}

		logger.info("replication stopped");
	}

	public boolean getReplicationStatus() {
		return replicationTest;
	}

	/*
	 * *****************************************************
	 * master/slave sync messages
	 * *****************************************************
	 */
	private int displayOutOfSyncMesage(String message) {
		// Returns the launcher's dialog answer, which startMaster compares with SWT.YES and
		// SWT.NO, or -1 when no shell is open.
		if (launcher != null && launcher.sh != null && !launcher.sh.isDisposed()) {
			return launcher.displayOutOfSyncMessage(message);
		} else {
			return -1;
		}
	}

	private void masterNeedSync() {
		logger.info("master needs sync");
		// Master replication and then the whole local database are stopped before the request goes
		// out, so no open database uses the files that receiveSyncDb later replaces.
		DbConnector.getDbConnectorInstance().stopMasterReplicationServer(remoteServerIp, replicationDbPort);
		DerbyDb.derbyInstance().stopNmpServerDatabase();
		logger.info("getting database sync from slave server...");
		logMessage("Getting database sync from slave server...", 2);
		sendMessageToPartner(MESSAGE_MASTER_NEED_SYNC);
	}

	public void slaveNeedSync() {
		logger.info("slave needs sync");
		// Clears DbConnector's serverDisabled flag, then freezes the master replication database.
		// This method lifts the freeze only on failure, including when the freeze itself fails.
		DbConnector.getDbConnectorInstance().serverDisabled = false;
		boolean testFreez = DbConnector.getDbConnectorInstance().freezMasterReplicationServer();
		if (testFreez) {
			// The partner is told a copy is coming before the upload starts, and receives
			// MESSAGE_MASTER_SYNC_SENT once the upload is done.
			sendMessageToPartner(MESSAGE_SENDING_SYNC_DB);
			logger.severe("master db freezed, sending sync to slave");
			boolean syncTest = sendSyncDb();
			if (syncTest) {
				logger.info("sync sent to slave");
				sendMessageToPartner(MESSAGE_MASTER_SYNC_SENT);
			} else {
				logger.severe("failed to send sync to slave, try to unfreez");
				DbConnector.getDbConnectorInstance().unfreezMasterReplicationServer();
				sendMessageToPartner(MESSAGE_SEND_SYNC_DB_ERROR);
				endProcedure(MESSAGE_SEND_SYNC_DB_ERROR);
			}
		} else {
			logger.severe("failed to freez master db, try to unfreez");
			DbConnector.getDbConnectorInstance().unfreezMasterReplicationServer();
			sendMessageToPartner(MESSAGE_SEND_SYNC_DB_ERROR);
			endProcedure(MESSAGE_SEND_SYNC_DB_ERROR);
		}
	}

	/**
	 * Slave-side counterpart of slaveNeedSync: it uploads the local database without freezing
	 * anything and reports the result to the partner.
	 */
	public void sendSyncToMaster() {
		logger.info("sending sync to master");
		sendMessageToPartner(MESSAGE_SENDING_SYNC_DB);
		boolean syncTest = sendSyncDb();
		if (syncTest) {
			logger.info("sync sent to master");
			sendMessageToPartner(MESSAGE_SLAVE_SYNC_SENT);
		} else {
			logger.severe("failed to send sync to master");
			sendMessageToPartner(MESSAGE_SEND_SYNC_DB_ERROR);
			endProcedure(MESSAGE_SEND_SYNC_DB_ERROR);
		}
	}

	private boolean sendSyncDb() {
		logger.info("sending database sync to remote server...");
		logMessage("Sending database sync to remote server...", 2);
		// Zips the database folder into tmp.zip under the app data path and uploads it. The local
		// archive is deleted afterwards whatever the upload result, and an exception during the
		// upload returns false.
		String tmp_file = ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/" + "tmp.zip";
		boolean zipTest = zipDbFiles(tmp_file);
		if (zipTest) {
			try {
				File file = new File(tmp_file);
				logger.fine("sending file: " + file.getAbsolutePath());
				boolean test = uploadSyncFile(file);
				file.delete();
				if (test) {
					logger.info("database sync sent to remote server");
					logMessage("Database sync sent to remote server...", 6);
					return true;
				} else {
					logger.severe("database sync not sent to remote server");
					logMessage("Error during database sync sending to remote server...", 3);
					return false;
				}
			} catch (Exception ex) {
				logger.severe("error during database sync sending to remote server, " + ex.getMessage());
				logMessage("Error during database sync sending to remote server...", 3);
				return false;
			}
		} else {
			logger.severe("error during database sync sending to remote server, database compression failed");
			logMessage("Error during database sync sending to remote server...", 3);
			return false;
		}
	}

	public void receivingSyncDb() {
		logger.info("receiving database sync from remote server...");
		logMessage("Receiving database sync from remote server...", 2);
	}

	public boolean receiveSyncDb(boolean masterServer) {
		logger.info("importing received database sync...");
		logMessage("Received database sync...", 6);

		logMessage("Importing received database sync...", 2);
		/* Replace the existing database with the received database sync file */
		File currentDb = new File(ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/" + "database");
		logger.fine("removing existing database (" + currentDb.getAbsolutePath() + ")");
		boolean deleteTest = deleteDirectory(currentDb);
		logger.fine("existing database " + (deleteTest ? "removed" : "not removed"));

		boolean test = false;
		try {
			// The archive arrives as sync.db, the name uploadSyncFile gives it, under the FTP
			// folder of the app data path. It is deleted after unpacking, whether or not unpacking
			// succeeded.
			String fileName = ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/" + "FTP/sync.db";
			File file = new File(fileName);
			test = unzipDir(fileName);
			file.delete();
		} catch (Exception e) {
			logger.severe(e.getMessage());
			test = false;
		}

		if (test) {
			logger.info("reading database password");
			// Loads the password shipped with the received database, so DerbyDb uses it from now
			// on.
			boolean loadPasswordTest = readDbPassword();
			if (loadPasswordTest) {
				logger.info("database sync imported");
				logMessage("Database sync successfully imported...", 6);
				// The reply tells the partner which side has imported the copy; the caller chooses
				// masterServer.
				if (masterServer) {
					sendMessageToPartner(MESSAGE_MASTER_RECEIVED_SYNC_DB);
				} else {
					sendMessageToPartner(MESSAGE_SLAVE_RECEIVED_SYNC_DB);
				}
			} else {
				logger.severe("database password not read, database sync not imported");
				logMessage("Error during database sync, no db password...", 3);
				sendMessageToPartner(MESSAGE_NOT_RECEIVED_SYNC_DB);
				endProcedure(MESSAGE_NOT_RECEIVED_SYNC_DB);
			}
		} else {
			logger.severe("database sync not imported");
			logMessage("Error during database sync...", 3);
			sendMessageToPartner(MESSAGE_NOT_RECEIVED_SYNC_DB);
			endProcedure(MESSAGE_NOT_RECEIVED_SYNC_DB);
		}
		// Returns the unzip result, so true can come back even when the password step failed and
		// that failure was already reported.
		return test;
	}

	/*
	 * *****************************************************
	 * are you alive/ready to init/version/replication mode messages
	 * *****************************************************
	 */
	private boolean checkRemoteReplicationPartnerServer() {
		// Single-element arrays let the SWT callbacks write flags that this thread reads. Without
		// a GUI, guiRunning stays true, so both polling loops below run until the partner answers.
		final boolean[] remoteReady = new boolean[1];
		final boolean[] commanderStatus = new boolean[1];
		final boolean[] guiRunning = { true };
		final Shell[] shell = new Shell[1];

		waitingForRemoteServer = true;

		logger.info("waiting for remote replication partner server...");
		logMessage("Waiting for remote replication partner server...", 2);

		/* If GUI mode, show progress bar window */
		if (launcher != null && launcher.sh != null && !launcher.sh.isDisposed()) {
			// syncExec runs on the display thread and returns only after the dialog exists, so
			// shell[0] is set before polling starts.
			launcher.sh.getDisplay().syncExec(new Runnable() {
				@Override
				public void run() {
					shell[0] = new Shell(launcher.sh, SWT.APPLICATION_MODAL | SWT.DIALOG_TRIM);
					shell[0].setLayout(new GridLayout());
					// Closing the dialog, by Cancel or by the window frame, disposes it and clears
					// guiRunning, which stops both polling loops at their next check.
					shell[0].addDisposeListener(new DisposeListener() {
						@Override
						public void widgetDisposed(DisposeEvent e) {
							guiRunning[0] = false;
						}
					});

					Label l = new Label(shell[0], SWT.NONE);
					l.setText("Waiting for remote replication partner server...");
					l.setLayoutData(new GridData());

					ProgressBar pb = new ProgressBar(shell[0], SWT.HORIZONTAL | SWT.INDETERMINATE);
					pb.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

					Button btCancel = new Button(shell[0], SWT.PUSH);
					btCancel.setText("Cancel");
					btCancel.setLayoutData(new GridData(GridData.CENTER, GridData.CENTER, false, false));
					btCancel.addSelectionListener(new SelectionAdapter() {
						@Override
						public void widgetSelected(SelectionEvent e) {
							shell[0].close();
						}
					});
					shell[0].pack();
					shell[0].open();
				}
			});
		}

		// Connects once per second through initReplicationCommander directly, not
		// getReplicationCommander, so each try builds a fresh context.
		while (!commanderStatus[0] && guiRunning[0]) {
			commanderStatus[0] = initReplicationCommander();
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				logger.severe(e.getMessage());
			}
		}

		if (commanderStatus[0] && guiRunning[0]) {
			boolean remoteVersionTest = checkRemoteServerVersion();
			logger.fine("remote server version status = " + remoteVersionTest);
			// The mode is checked only after the versions match. checkRemoteServerReplicationMode
			// can itself wait about ten minutes for a known mode.
			boolean remoteServerReplicationModeStatus = remoteVersionTest ? checkRemoteServerReplicationMode() : false;
			logger.fine("remote server replication mode status = " + remoteServerReplicationModeStatus);
			if (remoteVersionTest && remoteServerReplicationModeStatus) {
				// readyToInit is raised before polling the partner, so this side is marked ready
				// while it waits for the other.
				readyToInit = true;
				logMessage("Local server ready to init replication...", 6);
				while (!remoteReady[0] && guiRunning[0]) {
					remoteReady[0] = isRemoteReadyToInit();
					logger.finest("is remote ready to init = " + remoteReady[0]);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						logger.severe(e.getMessage());
					}
				}
			}
		}

		if (remoteReady[0]) {
			waitingForRemoteServer = false;
			logger.info("remote replication partner server ready...");
			logMessage("Remote replication partner server ready...", 6);
		} else {
			logger.severe("remote replication partner server not ready...");
			logMessage("Remote replication partner server not ready...", 3);
		}
		// remoteStatus feeds the launcher's status display, which is refreshed below.
		remoteStatus = remoteReady[0];

		if (launcher != null && launcher.sh != null && !launcher.sh.isDisposed()) {
			launcher.sh.getDisplay().syncExec(new Runnable() {
				@Override
				public void run() {
					// The dialog may already have been disposed by Cancel, hence the check.
					if (shell[0] != null && !shell[0].isDisposed()) {
						shell[0].close();
					}
				}
			});
			launcher.updateReplicationStatus();
		}
		return remoteReady[0];
	}

	/**
	 * Last known reachability of the partner, written by the start-up check and by
	 * isRemoteReplicationAlive.
	 */
	public boolean remoteStatus = false;

	public boolean isRemoteReplicationAlive() {
		// Up to four calls, with ten-second pauses between failures, so a dead partner is reported
		// after about 30 seconds plus call time. An exception or a missing connection counts as
		// not alive. The tester task calls this on the Timer thread.
		int tries = 4;
		int counter = 0;
		boolean test = false;
		while (!test) {
			try {
				ReplicationCommands replicationCommands = getReplicationCommander();
				if (replicationCommands != null) {
					test = replicationCommands.isRemoteReplicationAlive();
					logger.finest("is remote replication server alive (" + counter + ") = " + test);
				}
			} catch (Exception e) {
				logger.severe("remote replication server not alive (" + counter + ")," + e.getMessage());
				test = false;
			}
			counter++;
			if (counter == tries || test) {
				break;
			} else {
				try {
					Thread.sleep(10000);
				} catch (InterruptedException e) {
					logger.severe(e.getMessage());
				}
			}
		}

		remoteStatus = test;
		if (launcher != null && launcher.sh != null && !launcher.sh.isDisposed()) {
			launcher.updateReplicationStatus();
		}

		logger.info("remote replication server alive = " + test);
		return test;
	}

	/**
	 * A single call; a missing connection or an exception reads as not ready, so the caller simply
	 * polls again.
	 */
	private boolean isRemoteReadyToInit() {
		boolean test = false;
		try {
			ReplicationCommands replicationCommands = getReplicationCommander();
			if (replicationCommands != null) {
				test = replicationCommands.areYouReadyToInit();
			}
		} catch (Exception e) {
			logger.severe("isRemoteReadyToInit check failed (" + e.getMessage() + ")");
		}
		logger.info("remote ready to Init replication = " + test);
		return test;
	}

	/**
	 * Used by the failover task, with the same failure handling as isRemoteReadyToInit.
	 */
	private boolean isRemoteReadyToReInitReplication() {
		boolean test = false;
		try {
			ReplicationCommands replicationCommands = getReplicationCommander();
			if (replicationCommands != null) {
				test = replicationCommands.areYouReadyToReInitReplication();
			}
		} catch (Exception e) {
			logger.severe("isRemoteReadyToReInitReplication check failed (" + e.getMessage() + ")");
		}
		return test;
	}

	private boolean checkRemoteServerVersion() {
		logger.info("checking remote server version...");
		logMessage("Checking remote server version...", 2);
		try {
			ReplicationCommands replicationCommands = getReplicationCommander();
			if (replicationCommands != null) {
				String remoteVersion = replicationCommands.getRemoteServerVersion();
				String localVersion = ReleaseInfo.getReleaseInfo().getProductVersion();
				// The version strings must be exactly equal; any difference refuses to start
				// replication.
				if (localVersion.equals(remoteVersion)) {
					logger.info("remote server version correct (" + remoteVersion + ")");
					logMessage("Remote server version correct (" + remoteVersion + ")...", 6);
					return true;
				} else {
					logger.severe("remote server version is different then local server version (" + remoteVersion
							+ " != " + localVersion + ")");
					logMessage("Remote server version is different then local server version (" + remoteVersion + " != "
							+ localVersion + ")...", 3);
					logMessage("Master and slave server version must be the same to start the replication procedure...",
							3);
					return false;
				}
			} else {
				logger.severe("checking remote server version failed");
				logMessage("Checking remote server version failed...", 3);
				return false;
			}
		} catch (Exception e) {
			logger.severe("checking remote server version failed (" + e.getMessage() + ")");
			logMessage("Checking remote server version failed...", 3);
			return false;
		}
	}

	private boolean checkRemoteServerReplicationMode() {
		logger.info("checking remote server replication mode...");
		logMessage("Checking remote server replication mode...", 2);
		try {
			ReplicationCommands replicationCommands = getReplicationCommander();
			if (replicationCommands != null) {
				// While the partner reports UNKNOWN, it is asked again every ten seconds, up to 60
				// more times, about ten minutes in all.
				int tries = 60;
				int counter = 0;
				int remoteMode = replicationCommands.getRemoteReplicationMode();

				while (remoteMode == REPLICATION_MODE_UNKNOWN) {
					if (counter == tries) {
						remoteMode = REPLICATION_MODE_UNKNOWN;
						break;
					} else {
						try {
							Thread.sleep(10000);
						} catch (Exception e) {
						}
						remoteMode = replicationCommands.getRemoteReplicationMode();
						counter++;
					}
				}
				int localMode = replicationMode;
				String remoteReplicationModeString = "unknown";
				switch (remoteMode) {
				case REPLICATION_MODE_UNKNOWN:
					remoteReplicationModeString = "unknown";
					break;
				case REPLICATION_MODE_NO_REPLICATION:
					remoteReplicationModeString = "replication disabled";
					break;
				case REPLICATION_MODE_SLAVE:
					remoteReplicationModeString = "slave";
					break;
				case REPLICATION_MODE_MASTER:
					remoteReplicationModeString = "master";
					break;
				default:
					remoteReplicationModeString = "unknown";
					break;
				}

				// Only opposite roles pass: master with slave, or slave with master.
				if ((localMode == REPLICATION_MODE_MASTER && remoteMode == REPLICATION_MODE_SLAVE)
						|| (localMode == REPLICATION_MODE_SLAVE && remoteMode == REPLICATION_MODE_MASTER)) {
					logger.info("remote server replication mode correct (" + remoteReplicationModeString + ")");
					logMessage("Remote server replication mode correct (" + remoteReplicationModeString + ")...", 6);
					return true;
				} else if ((localMode == REPLICATION_MODE_MASTER && remoteMode == REPLICATION_MODE_MASTER)
						|| (localMode == REPLICATION_MODE_SLAVE && remoteMode == REPLICATION_MODE_SLAVE)) {
					logger.warning("remote server replication mode is the same as local replication mode ("
							+ remoteReplicationModeString + ")");
					logMessage("Remote server replication mode is the same as local replication mode ("
							+ remoteReplicationModeString + ")...", 3);
					logMessage("Replication can be started in master-slave mode only...", 3);
					return false;
				} else if (remoteMode == REPLICATION_MODE_NO_REPLICATION) {
					logger.warning("remote server is started in no-replication mode");
					logMessage("Remote server is started in no-replication mode...", 3);
					logMessage("Replication can be started in master-slave mode only...", 3);
					return false;
				} else {
					logger.warning("remote server is started is unknown");
					logMessage("Remote server replication mode is unknown...", 3);
					logMessage("Replication can be started in master-slave mode only...", 3);
					return false;
				}
			} else {
				logger.severe("checking remote server replication mode failed");
				logMessage("Checking remote server replication mode failed...", 3);
				return false;
			}
		} catch (Exception e) {
			logger.severe("checking remote server replication mode failed (" + e.getMessage() + ")");
			logMessage("Checking remote server replication mode failed...", 3);
			return false;
		}
	}

	/*
	 * *****************************************************
	 * Replication timer
	 * *****************************************************
	 */
	private Timer replicationTimer = null;

	/**
	 * One Timer thread runs both the tester and the failover tasks in turn, so a task that stops
	 * and restarts the server holds up any other task until it returns.
	 */
	private void initReplicationTimer() {
		replicationTimer = new Timer("ReplicationTimer");
	}

	private void stopReplicationTimer() {
		if (replicationTimer != null) {
			// After this the field is null, so this instance cannot schedule the tester or
			// failover tasks again.
			replicationTimer.cancel();
			replicationTimer = null;
		}
	}

	/*
	 * *****************************************************
	 * Replication tester timer
	 * *****************************************************
	 */
	private TimerTask replicationTesterTimerTask = null;

	/**
	 * Marks replication as running and schedules a partner check 100 ms from now and then every 30
	 * seconds. It finally calls endProcedure with msg_code; for any code but
	 * MESSAGE_SLAVE_DB_READY this releases initReplication, which then returns true.
	 */
	public void startReplicationTesterTimerTask(int msg_code) {
		waitingForRemoteServer = false;
		replicationTest = true;
		readyToInit = false;

		replicationTesterTimerTask = new TimerTask() {
			@Override
			public void run() {
				// On failure the task restarts the local server without replication, hands over to
				// the failover task and cancels itself, so the two tasks never poll together.
				// launcher must be set by then, since it is used here without a null check.
				boolean isRemoteAlive = isRemoteReplicationAlive();
				if (!isRemoteAlive) {
					/* remote replication server not available */
					if ((replicationMode == REPLICATION_MODE_SLAVE) && NmpServer.getNmpServerInstance().isActiveStatus()) {
						logger.severe("master server is not available, switching to no replication mode...");
						logMessage("Master server is not available, switching to no replication mode...", 3);
					} else if (replicationMode == REPLICATION_MODE_MASTER) {
						logger.severe("slave server is not available, switching to no replication mode...");
						logMessage("Slave server is not available, switching to no replication mode...", 3);
					}

					logger.info("stop nmp server");
					launcher.stopServer();
					logger.info("nmp server stopped");

					if (launcher.sh != null && !launcher.sh.isDisposed()) {
						launcher.updateReplicationModeSelector();
						launcher.updateReplicationStatus();
					}

					ServerSettings configuration = ServerSettings.getServerSettingsInstance();
					/* start nmp server in no-replication mode */
					logger.info("starting nmp server in no-replication mode");
					// Settings are read fresh, with the listed defaults for missing keys. The
					// eleventh and twelfth arguments, false and -1, start the server without
					// replication. A non-numeric port throws out of run, and an exception escaping
					// a java.util.Timer task ends the Timer's thread.
					launcher.startServer(serviceMode,
							configuration.getConfiguration().getProperty("deviceInterfaceAddress", "127.0.0.1"),
							configuration.getConfiguration().getProperty("clientServerCommunicationInterface",
									"127.0.0.1"),
							Integer.parseInt(configuration.getConfiguration().getProperty("httpPort", "8080")),
							configuration.getConfiguration().getProperty("securedHttp", "false").equals("true"),
							Integer.parseInt(configuration.getConfiguration().getProperty("commandsPort", "4000")),
							Integer.parseInt(configuration.getConfiguration().getProperty("ftpPort", "4001")),
							configuration.getConfiguration().getProperty("ftpUser", "msserverftp"),
							configuration.getConfiguration().getProperty("ftpPass", "FTP_PASSWORD_PLACEHOLDER"),
							Integer.parseInt(configuration.getConfiguration().getProperty("dbPort", "4002")), false, -1,
							configuration.getConfiguration().getProperty("clientServerCommunicationInterface",
									"127.0.0.1"),
							configuration.getConfiguration().getProperty("remoteReplicationServerIp", "127.0.0.1"),
							Integer.parseInt(configuration.getConfiguration()
									.getProperty("replicationRemoteServerCommunicationPort", "4000")));

					logger.info("nmp server started in no-replication mode, starting failover procedure");
					startReplicationFailoverTimerTask();
					cancel();
				} else {
					logger.finest("master server is available");
				}
			}
		};
		// Fixed-delay scheduling: a slow check, which can take about 30 seconds, postpones the
		// next one instead of stacking runs.
		replicationTimer.schedule(replicationTesterTimerTask, 100, 30000);/* 30s */

		if (launcher != null && launcher.sh != null && !launcher.sh.isDisposed()) {
			launcher.updateReplicationStatus();
		}
		endProcedure(msg_code);
	}

	private void stopReplicationTesterTimerTask() {
		if (replicationTesterTimerTask != null) {
			replicationTesterTimerTask.cancel();
			replicationTesterTimerTask = null;
		}
	}

	/*
	 * *****************************************************
	 * Replication failover timer
	 * *****************************************************
	 */
	private TimerTask replicationFailoverTimerTask = null;

	/**
	 * Polls the partner every 30 seconds, starting 100 ms from now, for readiness to
	 * re-initialise. On the first yes it restarts the local server in replication mode and cancels
	 * itself.
	 */
	private void startReplicationFailoverTimerTask() {
		waitingForRemoteServer = true;
		logger.info("remote replication partner server is not available, waiting for remote server");
		logMessage("Remote replication partner server is not available. Waiting for remote server...", 2);

		replicationFailoverTimerTask = new TimerTask() {
			@Override
			public void run() {
				boolean isRemoteReadyToReInit = isRemoteReadyToReInitReplication();
				if (isRemoteReadyToReInit) {
					logger.info(
							"remote replication partner server is ready to re-init the replication, restarting server in replication mode");
					logMessage(
							"Remote replication partner server is ready to re-init the replication. Restarting the server in replication mode...",
							6);
					logger.info("stop nmp server");
					launcher.stopServer();
					logger.info("nmp server stopped");

					// The old remote connection is dropped, so the next command reconnects to the
					// partner.
					closeReplicationCommander();
					if (launcher.sh != null && !launcher.sh.isDisposed()) {
						launcher.updateReplicationModeSelector();
						launcher.updateReplicationStatus();
					}

					ServerSettings configuration = ServerSettings.getServerSettingsInstance();
					/* start nmp server in replication mode */
					logger.info("starting nmp server in replication mode");
					// Uses the same settings as the no-replication restart, except that the
					// eleventh argument is true and the twelfth is replicationServerPort, 4177 by
					// default.
					launcher.startServer(serviceMode,
							configuration.getConfiguration().getProperty("deviceInterfaceAddress", "127.0.0.1"),
							configuration.getConfiguration().getProperty("clientServerCommunicationInterface",
									"127.0.0.1"),
							Integer.parseInt(configuration.getConfiguration().getProperty("httpPort", "8080")),
							configuration.getConfiguration().getProperty("securedHttp", "false").equals("true"),
							Integer.parseInt(configuration.getConfiguration().getProperty("commandsPort", "4000")),
							Integer.parseInt(configuration.getConfiguration().getProperty("ftpPort", "4001")),
							configuration.getConfiguration().getProperty("ftpUser", "msserverftp"),
							configuration.getConfiguration().getProperty("ftpPass", "FTP_PASSWORD_PLACEHOLDER"),
							Integer.parseInt(configuration.getConfiguration().getProperty("dbPort", "4002")), true,
							Integer.parseInt(
									configuration.getConfiguration().getProperty("replicationServerPort", "4177")),
							configuration.getConfiguration().getProperty("clientServerCommunicationInterface",
									"127.0.0.1"),
							configuration.getConfiguration().getProperty("remoteReplicationServerIp", "127.0.0.1"),
							Integer.parseInt(configuration.getConfiguration()
									.getProperty("replicationRemoteServerCommunicationPort", "4000")));

					logger.info("nmp server started in replication mode, stop failover procedure");
					cancel();

				} else {
					logger.finest("remote server is not ready to re-init the replication");
				}
			}
		};
		replicationTimer.schedule(replicationFailoverTimerTask, 100, 30000);/* 30s */
	}

	private void stopReplicationFailoverTimerTask() {
		if (replicationFailoverTimerTask != null) {
			replicationFailoverTimerTask.cancel();
			replicationFailoverTimerTask = null;
		}
	}

	/*
	 * *****************************************************
	 * others
	 * *****************************************************
	 */
	public void logMessage(String message, int type) {
		// The type code goes to the launcher unchanged; without a launcher the message is dropped.
		if (launcher != null) {
			launcher.logMessage(message, type);
		}
	}

	public boolean sendMessageToPartner(int messageCode) {
		logger.fine("sending message to partner, message code = " + messageCode);
		// Up to ten tries 500 ms apart, about 4.5 seconds of pauses in all. A null commander
		// counts as a failed try, and each try can itself make three connection attempts. If every
		// try fails, endProcedure(-1) releases the initReplication wait before false is returned.
		int tries = 10;
		int counter = 0;
		boolean test = false;
		while (!test) {
			try {
				ReplicationCommands replicationCommands = getReplicationCommander();
				if (replicationCommands != null) {
					replicationCommands.sendMessageToPartner(messageCode);
					test = true;
				} else {
					test = false;
				}
			} catch (Exception e) {
				logger.severe("send message (" + messageCode + ") to partner failed, " + e.getMessage());
				test = false;
			}
			counter++;
			if (counter == tries || test) {
				break;
			} else {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					logger.severe(e.getMessage());
				}
			}
		}

		if (!test) {
			endProcedure(-1);
		}

		if (test) {
			logger.fine("message sent to partner, message code = " + messageCode);
		} else {
			logger.severe("message not sent to partner, message code = " + messageCode);
		}

		return test;
	}

	/**
	 * Logs the outcome named by errCode, re-enables the GUI stop button, and wakes the
	 * initReplication waiter for every code except MESSAGE_SLAVE_DB_READY. Codes without a branch,
	 * such as MESSAGE_SLAVE_NEED_SYNC, log nothing but still release the waiter.
	 */
	public void endProcedure(int errCode) {
		/* Replication startup error */
		if (errCode == MESSAGE_NOT_RECEIVED_SYNC_DB) {
			logger.severe("server did not receive database sync, replication not started");
			logMessage("Server did not receive database sync...", 3);
			logMessage("Replication not started...", 3);
		} else if (errCode == MESSAGE_DB_AUTH_ERROR) {
			/* remove freez lock from master */
			if (replicationMode == REPLICATION_MODE_MASTER) {
				logger.info("try to unfreez master database");
				DbConnector.getDbConnectorInstance().unfreezMasterReplicationServer();
			}
			logger.severe("server could not start database, auth issue, replication not started");
			logMessage("Server could not start database (auth issue)...", 3);
			logMessage("Replication not started...", 3);
		} else if (errCode == MESSAGE_SEND_SYNC_DB_ERROR) {
			logger.severe("remote server did not receive database sync, replication not started");
			logMessage("Remote server did not receive database sync...", 3);
			logMessage("Replication not started...", 3);
		} else if (errCode == MESSAGE_MASTER_STARTED) {
			logger.info("master replication server started");
			logMessage("Master replication server started...", 6);
		} else if (errCode == MESSAGE_MASTER_NOT_STARTED) {
			logger.severe("master replication server not started");
			logMessage("Master replication server not started...", 3);
		} else if (errCode == MESSAGE_SLAVE_DB_READY) {
			logger.info("slave replication database ready");
			logMessage("Slave replication database ready...", 6);
		} else if (errCode == MESSAGE_SLAVE_STARTED) {
			logger.info("slave replication server started");
			logMessage("Slave replication server started...", 6);
		} else if (errCode == -1) {
			logger.info("replication not initialized, error has occured, please re-initialize");
			logMessage("Replication not initialized, error has occured, please re-initialize...", 3);
		}

		if (launcher != null && launcher.sh != null && !launcher.sh.isDisposed()) {
			launcher.setStopButtonStatus(true);
		}

		if (errCode != MESSAGE_SLAVE_DB_READY) {
			synchronized (this) {
				procedureEnded = true;
				// The flag is set and notifyAll called under the same lock as the wait loop, so
				// the waiter cannot miss the signal.
				notifyAll();
			}
		}
	}

	/*
	 * *****************************************************
	 * Receive master server address
	 * *****************************************************
	 */
	private String masterUrl = null;

	/**
	 * A single attempt without retry; a failure is only logged and does not end the procedure.
	 */
	public void sendMasterUrlToSlave(String masterUrl) {
		try {
			ReplicationCommands replicationCommands = getReplicationCommander();
			if (replicationCommands != null) {
				replicationCommands.sendMasterUrlToSlave(masterUrl);
				logger.info("sending master server URL to slave (URL = " + masterUrl + ")");
			} else {
				logger.severe("could not send master server URL to slave (URL = " + masterUrl + ")");
			}
		} catch (Exception e) {
			logger.severe("could not send master server URL to slave (URL = " + masterUrl + "), " + e.getMessage());
		}
	}

	public void receiveMasterUrl(String masterUrl) {
		logger.info("received master server url address (URL = " + masterUrl + ")");
		logMessage("Received master server url address [" + masterUrl + "]...", 2);

		// Kept until stopReplicationServer clears it; getMasterUrl returns null until a URL
		// arrives.
		this.masterUrl = masterUrl;
	}

	public String getMasterUrl() {
		return masterUrl;
	}

	/*
	 * *****************************************************
	 * Synchronization methods
	 * *****************************************************
	 */
	private boolean zipDbFiles(String tmp_file) {
		try {
			logger.info("compressing database files (" + tmp_file + ")");
			File dbFolder = new File(ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/" + "database");
			long sizeInBytes = FileUtils.sizeOfDirectory(dbFolder);
			logger.info("database size before compression = " + FileUtils.byteCountToDisplaySize(sizeInBytes));

			// The stream is closed before the archive is measured, so the size covers the finished
			// file. A failure to open the file returns false through the catch below.
			ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(tmp_file));
			boolean zipTest = zipDir(
					ApplicationLogic.getApplicationLogicInstance().getAppDataPath() + "/" + "database", zos);
			zos.close();
			if (zipTest) {
				File compressedDb = new File(tmp_file);
				sizeInBytes = FileUtils.sizeOf(compressedDb);
				logger.info("database size after compression = " + FileUtils.byteCountToDisplaySize(sizeInBytes));
			} else {
				logger.severe("failed to compress database files");
			}
			return zipTest;
		} catch (Exception e) {
			logger.severe("failed to compress database files (" + e.getMessage() + ")");
			return false;
		}
	}

	private boolean zipDir(String dir2zip, ZipOutputStream zos) {
		try {
			File zipDir = new File(dir2zip);
			// list returns null when the path is not a readable directory; the exception that
			// follows is caught and reported as false.
			String[] dirList = zipDir.list();
			byte[] readBuffer = new byte[2156];
			int bytesIn = 0;
			/* iterate through the current directory file list */
			for (int i = 0; i < dirList.length; i++) {
				File f = new File(zipDir, dirList[i]);
				// Subdirectories recurse with the same stream, and the first failure anywhere
				// aborts the whole archive. Empty directories add no entry.
				if (f != null && f.exists() && f.isDirectory()) {
					String filePath = f.getPath();
					if (!zipDir(filePath, zos)) {
						return false;
					}
				} else if (f != null && f.exists()) {
					/* if file... */
					FileInputStream fis = new FileInputStream(f);
					// Entries are named by absolute path, including the sender's separators and
					// data location; unzipDir relies on the 'database' segment to strip that
					// prefix.
					ZipEntry anEntry = new ZipEntry(f.getAbsolutePath());
					zos.putNextEntry(anEntry);
					while ((bytesIn = fis.read(readBuffer)) != -1) {
						zos.write(readBuffer, 0, bytesIn);
					}
					fis.close();
				}
			}
			return true;
		} catch (Exception e) {
			logger.severe(e.getMessage());
			return false;
		}
	}

	public boolean unzipDir(String zipFile) {
		int BUFFER = 2048;
		try {
			File compressedDatabaseFile = new File(zipFile);
			long sizeInBytes = FileUtils.sizeOf(compressedDatabaseFile);
			logger.info("uncompress received database (file = " + zipFile + ", size = "
					+ FileUtils.byteCountToDisplaySize(sizeInBytes) + ")");

			BufferedOutputStream dest = null;
			FileInputStream fis = new FileInputStream(zipFile);
			ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));
			ZipEntry entry;
			while ((entry = zis.getNextEntry()) != null) {

				// Each entry name is cut at its first 'database', and the character before it is
				// taken as the sender's separator. 'C:\app\data\database\seg0\c10.dat' gives file
				// 'database\seg0\c10.dat', separator '\' and folder 'database\seg0', both then
				// converted to File.separator. An entry without 'database' makes substring throw,
				// and the whole import returns false.
				String file = entry.getName().substring(entry.getName().indexOf("database"));
				String separator = entry.getName()
						.substring(entry.getName().indexOf("database") - 1, entry.getName().indexOf("database"));
				String file_path = file.substring(0, file.lastIndexOf(separator));
				/* change to os.file separator */
				file = file.replace(separator, File.separator);
				file_path = file_path.replace(separator, File.separator);

				int count;
				byte[] data = new byte[BUFFER];

				File appDataDir = new File(ApplicationLogic.getApplicationLogicInstance().getAppDataPath());
				// The folder and the file are both resolved against the canonical app data folder.
				// A name that lands outside it throws, which ends the import with false.
				File f = resolveInsideDirectory(appDataDir, file_path);
				f.mkdirs();

				f = resolveInsideDirectory(appDataDir, file);
				// createNewFile does nothing for an existing file; the FileOutputStream below
				// truncates it, so older files are overwritten.
				f.createNewFile();

				FileOutputStream fos = new FileOutputStream(f);
				dest = new BufferedOutputStream(fos, BUFFER);

				// ZipInputStream.read returns -1 at the end of the current entry, so each loop
				// copies exactly one file.
				while ((count = zis.read(data, 0, BUFFER)) != -1) {
					dest.write(data, 0, count);
				}
				dest.flush();
				dest.close();
			}
			zis.close();
			return true;
		} catch (Exception e) {
			logger.severe("failed to uncompress database files (" + e.getMessage() + ")");
			return false;
		}
	}

	/**
	 * Canonicalising both sides resolves '..' segments and symbolic links before the prefix check.
	 * Path.startsWith compares whole name elements, so a sibling such as data2 does not count as
	 * inside data.
	 */
	private File resolveInsideDirectory(File baseDir, String name) throws IOException {
		File base = baseDir.getCanonicalFile();
		File target = new File(base, name).getCanonicalFile();
		if (!target.toPath().startsWith(base.toPath())) {
			throw new IOException("zip entry outside of target directory: " + name);
		}
		return target;
	}

	/**
	 * Deletes children depth-first, then the folder itself. Only the final folder delete decides
	 * the result, and a path that does not exist returns false.
	 */
	private boolean deleteDirectory(File path) {
		if (path.exists()) {
			File[] files = path.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					deleteDirectory(files[i]);
				} else {
					files[i].delete();
				}
			}
		}
		return path.delete();
	}

	/**
	 * Two retries, so uploadSyncFile makes at most three connection attempts.
	 */
	private final int ftpConnectionsRetriesCount = 2;

	private boolean uploadSyncFile(File f) {
		logger.info("uplaoding sync file " + (f != null && f.exists() ? f.getAbsolutePath() : "no file!"));
		if (f.exists()) {
			FtpsOperations ftp = null;
			try {
				ftp = new FtpsOperations(true);
			} catch (Exception e) {
				logger.severe(e.getMessage());
			}
			boolean connectionTest = false;
			int tryCount = 0;
			if (ftp != null) {
				logger.info("trying to connect with remote ftps server");
				// Each attempt is followed by a 500 ms pause, even a successful one. The loop ends
				// on success or after the attempts with tryCount 0, 1 and 2.
				do {
					/* try to connect */
					connectionTest = ftp.connectAndLogin(remoteServerIp, remoteServerFtpsPort, remoteServerFtpsUser,
							remoteServerFtpsPassword);
					logger.fine("ftps connection  (" + tryCount + ") = " + connectionTest);
					/* short pause between connection attempts */
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						/* nothing to do, ignore */
					}
					tryCount++;
				} while (connectionTest == false && tryCount <= ftpConnectionsRetriesCount);
			} else {
				logger.severe("no ftps connection to remot server");
			}

			if (connectionTest) {
				/* Connected */
				try {
					// Binary type keeps the zip bytes unchanged in transit; both settings apply
					// before the store command.
					ftp.setPassiveMode(true);
					ftp.binary();

					// The file goes to the partner's FTPS server as sync.db. Only a 1xx
					// preliminary reply, meaning the data transfer has opened, lets the upload
					// proceed; any other reply skips the write and reports failure.
					OutputStream out = ftp.storeFileStream("sync.db");
					boolean uploadTest = false;
					int replyCode = ftp.getReplyCode();
					logger.fine("ftp store file reply code = " + replyCode);
					String path = f.getAbsolutePath();
					f = null;
					if (!FTPReply.isPositivePreliminary(replyCode)) {
						logger.fine("FTPReply.isPositivePreliminary = false");
						uploadTest = false;
					} else {
						/* Load one file */
						boolean loadTest = ftp.uploadFile(path, out, null);
						logger.fine("upload status = " + loadTest);
						if (!loadTest) {
							uploadTest = false;
						} else {
							uploadTest = true;
						}
					}
					ftp.logout();
					ftp.disconnect();

					// The local archive is deleted by path here, and sendSyncDb deletes it once
					// more.
					new File(path).delete();
					if (uploadTest) {
						logger.info("file uploaded");
					} else {
						logger.severe("file not uploaded");
					}
					return uploadTest;
				} catch (Exception e) {
					logger.severe("failed to upload sync file, " + e.getMessage());
					f.delete();
					return false;
				}
			} else {
				/* Connection failed */
				logger.severe("ftps connection with remote server failed");
				f.delete();
				return false;
			}
		} else {
			logger.severe("failed to uplaod sync file, does not exists?");
			return false;
		}
	}

	private boolean readDbPassword() {
		boolean test = false;

		Properties appProperties = ServerSettings.getServerSettingsInstance().getConfiguration();

		// The properties file is looked up under the dataDir setting; without that setting the
		// read is skipped and false is returned.
		File f = (appProperties.containsKey("dataDir")
				? new File(appProperties.getProperty("dataDir") + "/" + "database/db.properties") : null);
		logger.info("reading database password from " + (f != null ? f.getAbsolutePath() + ", exists = " + f.exists()
				: "null (dataDir " + (appProperties.containsKey("dataDir") ? appProperties.containsKey("dataDir") : "no dataDir")));

		if (f != null && f.exists()) {
			// loadDatabaseProperties refreshes the settings, after which dbPass is read from them
			// and handed to DerbyDb.
			test = ServerSettings.getServerSettingsInstance().loadDatabaseProperties();
			if (test) {
				String dbPass = ServerSettings.getServerSettingsInstance().getConfiguration().getProperty("dbPass");
				DerbyDb.setDbPassword(dbPass);
				logger.finest("databse password = **********");
			} else {
				logger.severe("could not read databse password");
			}
		} else {
			logger.severe("could not read databse password, file does not exists!");
		}

		return test;
	}
}
