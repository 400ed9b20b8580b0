/*
 * Creates StatusCacheClient instances for a parent window and fills a status map for files under a
 * root.
 */
package talvatra;

import java.io.File;
import java.util.Collection;
import java.util.Map;

public interface StatusCacheFactory {
    StatusCacheClient createCache(ParentWindow parentWindow);

    void populateStatuses(File root, Collection files, Map statuses, ParentWindow parentWindow);
}
