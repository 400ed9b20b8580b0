/*
 * Presents an UpdateTarget as an API update entry. Its path is mapped through the shared source
 * cache on each call, and its depth is converted by ApiConverters.
 */
package talvatra;

import com.miratra.openapi.talvatra.command.SvnDepth;
import com.miratra.openapi.talvatra.command.update.UpdateEntry;
import com.miratra.openapi.talvatra.file.Path;

class UpdateEntryAdapter implements UpdateEntry {
    private final UpdateTarget entry;
    private final WorkflowCaches caches;

    public UpdateEntryAdapter(UpdateTarget entry, WorkflowCaches caches) {
        this.entry = entry;
        this.caches = caches;
    }

    public Path getPath() {
        return (Path) caches.getSourceCache().convert(entry.getTarget());
    }

    public SvnDepth getDepth() {
        return ApiConverters.toSvnDepth(entry.getDepth());
    }
}
