package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * The program's side of the status cache, a separate process the project windows and the shell
 * read file states from: clients for the windows while the cache runs, and the command server's
 * view of it (its roots, whether it runs) with the output window's close-after-success choice.
 */
final class StatusCacheService implements StatusCacheFactory, CacheSettings {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.statuscache");

    private final StatusCacheSettings settings;
    private volatile boolean closeOnSuccess;

    StatusCacheService(@NotNull StatusCacheSettings settings) {
        this.settings = settings;
    }

    /**
     * A client when the status cache answers; null when it does not run.
     */
    public StatusCacheClient createCache(ParentWindow parentWindow) {
        StatusCacheClient client = new StatusCacheClient(settings, parentWindow);
        return client.tryConnect() ? client : null;
    }

    /**
     * After a local scan, lets the cache scan the scanned targets again, so what the shell shows
     * follows the project window.
     */
    public void populateStatuses(File root, Collection files, Map statuses, ParentWindow parentWindow) {
        StatusCacheClient client = createCache(parentWindow);
        if (client == null) {
            return;
        }
        for (Iterator it = files.iterator(); it.hasNext(); ) {
            ScanTarget target = (ScanTarget) it.next();
            client.refreshStatuses(new File(root, target.getPath().getRelativePath()),
                                   DepthSetting.INFINITY.equals(target.getDepth()));
        }
    }

    /**
     * The roots the cache watches; none while it does not run.
     */
    public List getRoots() {
        StatusCacheClient client = new StatusCacheClient(settings, AppInfo.getInstance().getParentWindow());
        try {
            List roots = client.tryConnect() ? client.fetchPendingStatuses() : null;
            return roots != null ? roots : Collections.EMPTY_LIST;
        } catch (IOException e) {
            LOG.warn(e.getMessage());
            return Collections.EMPTY_LIST;
        }
    }

    /**
     * Whether the status cache runs.
     */
    public boolean isEnabled() {
        return new StatusCacheClient(settings, AppInfo.getInstance().getParentWindow()).tryConnect();
    }

    public boolean isCloseOnSuccess() {
        return closeOnSuccess;
    }

    public void setCloseOnSuccess(boolean closeOnSuccess) {
        this.closeOnSuccess = closeOnSuccess;
    }
}
