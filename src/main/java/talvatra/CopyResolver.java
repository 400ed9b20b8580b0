package talvatra;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The copy sources of the paths one log entry adds.
 */
final class CopyResolver {
    private final Map sources = new HashMap();

    CopyResolver(LogEntry entry) {
        for (Iterator it = entry.getChangedPaths().iterator(); it.hasNext();) {
            LogChangedPath change = (LogChangedPath) it.next();
            if ((change.getAction() == 'A' || change.getAction() == 'R') && change.getCopyFromPath() != null) {
                sources.put(ModelPath.parse(change.getPath()), ModelPath.parse(change.getCopyFromPath()));
            }
        }
    }

    /**
     * The path the added path was copied from; null when it was added without history.
     */
    RepositoryPath resolve(RepositoryPath added) {
        return (RepositoryPath) sources.get(ModelPath.parse(added.getPath()));
    }
}
