package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Answers the command server's state requests: the status of each requested file. Statuses are
 * read per directory and kept while the file monitor watches that directory; a change there
 * drops them.
 */
final class ServerStateProvider {
    private final FileMonitor monitor;
    private final Map cachesByDirectory = new HashMap();

    ServerStateProvider(FileMonitor monitor) {
        this.monitor = monitor;
    }

    /**
     * One line per path: the path and its state, separated by a tab.
     */
    public List getStates(List paths) {
        List lines = new ArrayList();
        for (Iterator it = paths.iterator(); it.hasNext();) {
            String path = (String) it.next();
            File file = new File(path).getAbsoluteFile();
            ResourceFilter state = getState(file);
            lines.add(LineEscaper.escape(path, true) + "\t" + state);
        }
        return lines;
    }

    private ResourceFilter getState(File file) {
        File dir = file.isDirectory() ? file : file.getParentFile();
        if (dir == null) {
            return StatusCache.of(Collections.singletonList(file)).getFileState(file);
        }
        StatusCache cache;
        boolean kept;
        synchronized (this) {
            cache = (StatusCache) cachesByDirectory.get(dir);
            kept = cache != null;
            if (cache == null) {
                cache = StatusCache.of(Collections.singletonList(dir));
                if (monitor != null && monitor.addWatch(dir, new StateInvalidator(this, dir))) {
                    cachesByDirectory.put(dir, cache);
                    kept = true;
                }
            }
        }
        synchronized (cache) {
            ResourceFilter state = cache.getFileState(file);
            if (!kept) {
                cache.clearCache();
            }
            return state;
        }
    }

    /**
     * Forgets the statuses of a directory after a change in it.
     */
    void invalidate(File dir, StateInvalidator watcher) {
        StatusCache cache;
        synchronized (this) {
            cache = (StatusCache) cachesByDirectory.remove(dir);
        }
        monitor.removeWatch(dir, watcher);
        if (cache != null) {
            synchronized (cache) {
                cache.clearCache();
            }
        }
    }
}
