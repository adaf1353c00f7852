/*
 * Runs the server database backup on a schedule, or once on request. startBackupProcedure cancels
 * any earlier schedule and plans runBackup to run periodically on the shared executor. Each run
 * asks Derby for an online backup into a timestamped directory, zips it, deletes the directory,
 * and uploads the zip to an FTP or FTPS server if one is set. The outcome of each run is reported
 * as a system event.
 */
package com.selvevio.client_server.server.backup;

import com.selvevio.client_server.dbConnection.DbConnector;
import com.selvevio.client_server.server.ServerSettings;
import com.selvevio.eventManager.EventManager;
import com.selvevio.log.NmpLogManager;
import com.selvevio.network.FtpsOperations;
import com.selvevio.taskExecutorService.NmpThreadExecutorService;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

/**
 * The server database backup: every backupIntervalHours (default 24) an online Derby backup is
 * written as a zip into backupPath and, when ftpBackupServer is set, uploaded to ftpBackupPath on
 * that FTP server (ftpServerType "FTPS" for FTP over TLS, ftpBackupMode "active" or passive).
 */
public class Backup {

	private static Backup backup = null;
	/**
	 * The one scheduled run; it is replaced or cleared under the instance lock.
	 */
	private ScheduledFuture<?> task = null;

	public static synchronized Backup getBackup() {
		if (backup == null) backup = new Backup();
		return backup;
	}

	/** (Re)starts the periodic backup with the current settings; user (null: system) started it. */
	public synchronized void startBackupProcedure(String user) {
		// cancel(false) lets a backup already running finish; it only stops the ones still to
		// come.
		if (task != null) task.cancel(false);
		task = null;
		Properties p = ServerSettings.getServerSettingsInstance().getConfiguration();
		// With neither a local path nor an FTP server, nothing is scheduled, so this call also
		// ends any earlier schedule.
		if (p.getProperty("backupPath", "").isEmpty() && p.getProperty("ftpBackupServer", "").isEmpty()) return;
		// A value that is not a number throws out of this method after the old task was already
		// cancelled.
		long hours = Long.parseLong(p.getProperty("backupIntervalHours", "24"));
		// The first run comes one minute after the call, then one every interval; for example, 24
		// hours gives a period of 1440 minutes.
		task = NmpThreadExecutorService.getNmpThreadExecutorService().scheduleAtFixedRate(this::runBackup, 1, hours * 60, TimeUnit.MINUTES);
		EventManager.getEventManager().systemEvent(0, "Database backup procedure started" + (user != null ? " by " + user : "") + " (every " + hours + " h)");
	}

	public synchronized void stopBackupProcedure() {
		if (task != null) task.cancel(false);
		task = null;
	}

	/** Writes one backup now; returns the zip file or null. */
	public File runBackup() {
		Properties p = ServerSettings.getServerSettingsInstance().getConfiguration();
		try {
			// Without backupPath the zip is built in the JVM temp directory; it then only exists
			// to be uploaded.
			String dir = p.getProperty("backupPath", "").isEmpty() ? System.getProperty("java.io.tmpdir") : p.getProperty("backupPath");
			File target = new File(dir, "nmpdb_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()));
			// Null when the database is held by replication or can't be opened; the catch turns
			// this into a failed-backup event.
			Connection c = DbConnector.getDbConnectorInstance().getDbConnection();
			if (c == null) throw new IllegalStateException("no database connection");
			// Derby copies the live database into a directory under target while the database
			// stays in use.
			try (PreparedStatement s = c.prepareStatement("CALL SYSCS_UTIL.SYSCS_BACKUP_DATABASE(?)")) {
				s.setString(1, target.getAbsolutePath());
				s.execute();
			} finally {
				c.close();
			}
			File zip = new File(target.getAbsolutePath() + ".zip");
			zip(target.toPath(), zip);
			// Only the zip is kept; the directory Derby wrote is removed.
			deleteDirectory(target.toPath());
			if (!p.getProperty("ftpBackupServer", "").isEmpty()) {
				upload(zip, p);
				// The temp zip is deleted only after a successful upload; if the upload throws, it
				// stays in the temp directory.
				if (p.getProperty("backupPath", "").isEmpty()) zip.delete();
			}
			EventManager.getEventManager().systemEvent(1, "Database backup done: " + zip.getName());
			return zip;
		} catch (Exception e) {
			NmpLogManager.getLogManager().debugLog(e);
			EventManager.getEventManager().systemEvent(2, "Database backup failed: " + e.getMessage());
			return null;
		}
	}

	private static void zip(Path dir, File zip) throws Exception {
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip)); Stream<Path> files = Files.walk(dir)) {
			// A plain loop over the stream's iterator lets the IOException from Files.copy pass
			// up, which a forEach lambda would not allow.
			for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				// Entry names are relative to the backup directory and use '/' as the zip format
				// requires.
				out.putNextEntry(new ZipEntry(dir.relativize(f).toString().replace(File.separatorChar, '/')));
				Files.copy(f, out);
				out.closeEntry();
			}
		}
	}

	private static void deleteDirectory(Path dir) throws Exception {
		try (Stream<Path> files = Files.walk(dir)) {
			// Reverse order puts every file before its parent directory, so each directory is
			// empty when its turn comes.
			files.sorted((a, b) -> b.compareTo(a)).forEach(f -> f.toFile().delete());
		}
	}

	private static void upload(File zip, Properties p) throws Exception {
		boolean ftps = p.getProperty("ftpServerType", "FTP").equalsIgnoreCase("FTPS");
		// FTPS connects and logs in through FtpsOperations; plain FTP uses the library calls
		// below.
		FTPClient ftp = ftps ? new FtpsOperations(false) : new FTPClient();
		String host = p.getProperty("ftpBackupServer");
		int port = Integer.parseInt(p.getProperty("ftpBackupPort", "21"));
		boolean loggedIn;
		if (ftps) {
			loggedIn = ((FtpsOperations) ftp).connectAndLogin(host, port, p.getProperty("ftpBackupUser", ""), p.getProperty("ftpBackupPass", ""));
		} else {
			ftp.connect(host, port);
			loggedIn = ftp.login(p.getProperty("ftpBackupUser", ""), p.getProperty("ftpBackupPass", ""));
		}
		// disconnect runs in every case, including a refused login or a failed upload.
		try {
			if (!loggedIn) throw new IllegalStateException("FTP login to " + host + " refused");
			if (p.getProperty("ftpBackupMode", "passive").equalsIgnoreCase("active")) ftp.enterLocalActiveMode();
			else ftp.enterLocalPassiveMode();
			// Binary type, so the zip bytes are sent unchanged.
			ftp.setFileType(FTP.BINARY_FILE_TYPE);
			String remote = p.getProperty("ftpBackupPath", "").isEmpty() ? zip.getName() : p.getProperty("ftpBackupPath") + "/" + zip.getName();
			try (InputStream in = new FileInputStream(zip)) {
				// storeFile returns false when the server refuses; the server's reply text goes
				// into the failure event.
				if (!ftp.storeFile(remote, in)) throw new IllegalStateException("FTP upload refused: " + ftp.getReplyString());
			}
			ftp.logout();
		} finally {
			ftp.disconnect();
		}
	}
}
