/*
 * Notifies registered observers when a watched file is created or modified, using one lazily
 * created singleton whose constructor starts a daemon thread blocked on a WatchService. watchFile
 * registers the file's parent folder and files the observer under the file's absolute, normalized
 * path. The thread rebuilds each event's path from its folder key and calls only the observers
 * filed under that exact path. The observers map is shared between callers and the watcher thread,
 * which is why it uses concurrent collections.
 */
package com.selvevio.applicationLogic;

import com.selvevio.log.NmpLogManager;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches files for changes (created or modified) on one daemon thread and tells their observers.
 */
public class FileWatcher {

	private static FileWatcher fileWatcher = null;

	private final WatchService watchService;
	/** Watched file (absolute path) -> its observers. */
	private final Map<Path, List<FileObserver>> observers = new ConcurrentHashMap<>();

	private FileWatcher() throws IOException {
		watchService = FileSystems.getDefault().newWatchService();
		Thread thread = new Thread(this::run, "FileWatcher");
		thread.setDaemon(true);
		thread.start();
	}

	public static synchronized FileWatcher getFileWatcherInstance() throws IOException {
		if (fileWatcher == null) {
			fileWatcher = new FileWatcher();
		}
		return fileWatcher;
	}

	public void watchFile(FileObserver observer, String filePath) throws IOException {
		// Normalizing makes the key match the path rebuilt at the resolve step, e.g.
		// "conf/./a.xml" run from /work is stored as /work/conf/a.xml.
		Path file = Paths.get(filePath).toAbsolutePath().normalize();
		// A WatchService watches folders, not files, so the parent folder is registered and events
		// for other files in it are ignored by the map lookup.
		file.getParent().register(watchService, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_MODIFY);
		observers.computeIfAbsent(file, f -> new CopyOnWriteArrayList<>()).add(observer);
	}

	private void run() {
		while (true) {
			try {
				WatchKey key = watchService.take();
				Path folder = (Path) key.watchable();
				for (WatchEvent<?> event : key.pollEvents()) {
					// Overflow events carry no file name, so changes lost in an overflow are not
					// reported.
					if (event.kind() == StandardWatchEventKinds.OVERFLOW) {
						continue;
					}
					Path changed = folder.resolve((Path) event.context());
					List<FileObserver> fileObservers = observers.get(changed);
					if (fileObservers != null) {
						for (FileObserver observer : fileObservers) {
							observer.onModified(changed.getFileName().toString());
						}
					}
				}
				// Without the reset the key stays signalled-off and the folder delivers no further
				// events.
				key.reset();
			} catch (InterruptedException e) {
				return;
			} catch (Exception e) {
				NmpLogManager.getLogManager().debugLog(e);
			}
		}
	}
}
