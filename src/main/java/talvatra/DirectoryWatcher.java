/*
 * Wraps one WatchService. startWatching registers a directory for create, delete and modify events
 * and keeps its key, so stopWatching can cancel it. pollChanges drains the signalled keys into
 * FileChangeEvent objects. The keys are held in a ConcurrentHashMap, so they may be added or
 * removed while another thread polls.
 */
package talvatra;

import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Watches directories through the JDK's watch service, which uses the notifications of the
 * operating system; each directory is watched for changes of its direct entries.
 */
final class DirectoryWatcher implements FileWatchBackend {
    private static final Logger LOG = LoggerFactory.getLogger("sc.file.monitor");

    private final WatchService service;
    /**
     * Keyed by the File as passed to startWatching. stopWatching finds the key only with an equal
     * File.
     */
    private final Map<File, WatchKey> keys = new ConcurrentHashMap<File, WatchKey>();

    private DirectoryWatcher(WatchService service) {
        this.service = service;
    }

    /**
     * Null when the file system offers no watch service.
     */
    static DirectoryWatcher create() {
        try {
            // Either exception means no watching is possible, and callers get null instead of an
            // instance.
            return new DirectoryWatcher(FileSystems.getDefault().newWatchService());
        } catch (IOException | UnsupportedOperationException e) {
            LOG.warn("No file system watch service: " + e.getMessage());
            return null;
        }
    }

    public boolean startWatching(File directory) {
        try {
            WatchKey key = directory.toPath().register(service, StandardWatchEventKinds.ENTRY_CREATE,
                    StandardWatchEventKinds.ENTRY_DELETE, StandardWatchEventKinds.ENTRY_MODIFY);
            keys.put(directory, key);
            return true;
        } catch (IOException e) {
            LOG.debug("Can't watch " + directory + ": " + e.getMessage());
            return false;
        }
    }

    public void stopWatching(File directory) {
        WatchKey key = keys.remove(directory);
        if (key != null) {
            key.cancel();
        }
    }

    /**
     * A null maximum takes only what is already pending, without waiting. Otherwise the call waits
     * up to 500 ms for a first key and then takes keys already pending. The limit is checked only
     * after a whole key, so maximum 10 and one key with 15 events returns all 15.
     */
    public Collection pollChanges(Integer maximum) throws IOException {
        List result = new ArrayList();
        WatchKey key;
        try {
            key = maximum == null ? service.poll() : service.poll(500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // The interrupt flag is restored so the calling thread still sees it, and an empty
            // list is returned.
            Thread.currentThread().interrupt();
            return result;
        }
        while (key != null) {
            Path directory = (Path) key.watchable();
            for (WatchEvent event : key.pollEvents()) {
                // An overflow means events were lost. It carries no entry path, so it is reported
                // against the watched directory itself.
                if (event.kind() == StandardWatchEventKinds.OVERFLOW) {
                    result.add(new FileChangeEvent(directory.toFile(), FileChangeEvent.OVERFLOW));
                } else {
                    result.add(new FileChangeEvent(directory.resolve((Path) event.context()).toFile(), typeOf(event)));
                }
            }
            // reset lets the key be signalled again. Without it, no further events of that
            // directory would be returned.
            key.reset();
            if (maximum != null && result.size() >= maximum.intValue()) {
                break;
            }
            key = service.poll();
        }
        return result;
    }

    private static int typeOf(WatchEvent event) {
        if (event.kind() == StandardWatchEventKinds.ENTRY_CREATE) {
            return FileChangeEvent.CREATED;
        }
        if (event.kind() == StandardWatchEventKinds.ENTRY_DELETE) {
            return FileChangeEvent.DELETED;
        }
        // Any kind other than create or delete, which here is modify, maps to MODIFIED.
        return FileChangeEvent.MODIFIED;
    }
}
