package talvatra;

import java.io.IOException;
import java.util.Collection;

/**
 * One repository held in the log cache: the URLs it serves and how far its revisions are cached.
 */
public interface LogCache {
    /**
     * The SVNURLs whose logs this cache answers.
     */
    Collection getUrls();

    /**
     * True when every revision of the repository is in the cache.
     */
    boolean isFullyCached() throws IOException;

    /**
     * The newest cached revision; -1 when none is.
     */
    long getLatestRevision() throws IOException;
}
