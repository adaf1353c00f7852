/*
 * Watches one directory for files being created, deleted or modified, and passes each such change
 * to the license manager singleton as an absolute file path with a matching update mode. The
 * constructor registers the directory with a new watch service. run then blocks on that service in
 * a loop until the thread is interrupted or the registration stops being valid. A created file is
 * passed on only after a half-second pause.
 */
package com.selvevio.licenseManager.v2;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;

public class LicenseDirectoryScanner implements Runnable {

    private final Path path;
    private final WatchService watchService;
    /**
     * Key returned by the registration; run uses it to skip any other key that the service hands
     * back.
     */
    private final WatchKey key;

    public LicenseDirectoryScanner(final String licensesFolderPath) throws IOException {
        this.path = Paths.get(licensesFolderPath);
        this.watchService = FileSystems.getDefault().newWatchService();
        this.key = path.register(watchService, StandardWatchEventKinds.ENTRY_CREATE, StandardWatchEventKinds.ENTRY_DELETE, StandardWatchEventKinds.ENTRY_MODIFY);
    }

    @Override
    public void run() {
        try {
            for (; ; ) {
                /* wait for key to be signalled */
                WatchKey key;
                try {
                    // Blocks until a batch of events is ready; an interrupt here ends the thread
                    // quietly.
                    key = watchService.take();
                } catch (InterruptedException x) {
                    return;
                }

                if (this.key != key) {
                    continue;
                }

                for (WatchEvent<?> event : key.pollEvents()) {
                    WatchEvent.Kind<?> kind = event.kind();

                    @SuppressWarnings("unchecked")
                    WatchEvent<Path> ev = (WatchEvent<Path>) event;
                    Path fileName = ev.context();

                    // The event context holds only the file name relative to the watched
                    // directory, so it is joined with the directory's absolute path before being
                    // passed on.
                    final Path licenseFilePath = Paths.get(path.toAbsolutePath().toString(), fileName.toString());

                    // OVERFLOW signals that events may have been lost; nothing is forwarded for
                    // it.
                    if (kind == StandardWatchEventKinds.OVERFLOW) {
                        continue;
                    } else if (kind == StandardWatchEventKinds.ENTRY_CREATE) {
                        // give the writer time to finish the new file
                        Thread.sleep(500);
                        Nmpv2LicenseManager.getLicenseManager().updateLicensesContainer(licenseFilePath, Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_UPDATE_MODE.ENTRY_CREATE);
                    } else if (kind == StandardWatchEventKinds.ENTRY_DELETE) {
                        Nmpv2LicenseManager.getLicenseManager().updateLicensesContainer(licenseFilePath, Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_UPDATE_MODE.ENTRY_DELETE);
                    } else if (kind == StandardWatchEventKinds.ENTRY_MODIFY) {
                        Nmpv2LicenseManager.getLicenseManager().updateLicensesContainer(licenseFilePath, Nmpv2LicenseManager.Definitions.LICENSE_ENTRY_UPDATE_MODE.ENTRY_MODIFY);
                    }

                }

                // Reset re-arms the key so it can report more events. A false result means the key
                // is no longer valid, so the loop ends and the thread exits.
                boolean valid = key.reset();
                if (!valid) {
                    break;
                }
            }
        } catch (InterruptedException x) {
            return;
        }
    }

}
