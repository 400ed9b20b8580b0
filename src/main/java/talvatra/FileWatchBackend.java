package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

/**
 * The platform's way of watching directories for changes, as used by FileMonitor.
 */
public interface FileWatchBackend {
    /**
     * False when the directory cannot be watched.
     */
    boolean startWatching(File directory);

    void stopWatching(File directory);

    /**
     * The FileChangeEvents that came in since the last call, at most maximum of them; null
     * fetches all pending events at once, a number waits a short while for the first event.
     */
    Collection pollChanges(Integer maximum) throws IOException;
}
