package com.selvevio.client_server.server;

import com.selvevio.client_server.server.launcher.DerbyDb;

import java.io.File;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;

import org.apache.commons.io.FileUtils;

/**
 * State of the running NMP server (threads, database, memory) for the server self test.
 */
public class ServerInfo {

	private static ServerInfo serverInfo = null;

	public static synchronized ServerInfo getServerInfoInstance() {
		if (serverInfo == null) {
			serverInfo = new ServerInfo();
		}
		return serverInfo;
	}

	/**
	 * Threads of the server process, which serve the remote client calls.
	 */
	public String getEjbdThreadPoolInfo() {
		ThreadMXBean threads = ManagementFactory.getThreadMXBean();
		return "Threads: " + threads.getThreadCount() + " (peak " + threads.getPeakThreadCount() + ", daemon "
				+ threads.getDaemonThreadCount() + ")";
	}

	public String getDerbyDbInfo() {
		StringBuilder info = new StringBuilder("Database " + DerbyDb.DB_NAME + ": ");
		info.append(DerbyDb.derbyInstance().isStarted() ? "started" : "NOT started");
		File home = new File(DerbyDb.getDatabaseHome());
		if (home.exists()) {
			info.append(", size ").append(FileUtils.sizeOfDirectory(home) / (1024 * 1024)).append(" MB");
		}
		return info.toString();
	}

	/**
	 * @param collectGarbage run the garbage collector first, so the used memory shows what is still referenced
	 */
	public String getNmpsMemoryInfo(boolean collectGarbage) {
		if (collectGarbage) {
			System.gc();
		}
		Runtime rt = Runtime.getRuntime();
		long mb = 1024 * 1024;
		return "Used: " + ((rt.totalMemory() - rt.freeMemory()) / mb) + " MB, allocated: " + (rt.totalMemory() / mb)
				+ " MB, max: " + (rt.maxMemory() / mb) + " MB";
	}
}
