package talvatra;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tells branches from tags while the revision graph is built: a copy whose path is modified
 * later is a branch, one that never changes again is a tag. The findings are logged for each
 * revision of the graph that is visited.
 */
final class TypeDetector {
    private static final Logger LOG = LoggerFactory.getLogger("talvatra.revision-graph");

    /**
     * Copy target path to its copy.
     */
    private final Map copies = new LinkedHashMap();

    /**
     * Takes note of the copies and modifications of one log entry.
     */
    void detect(RawLogEntry raw) {
        for (Iterator it = raw.getNodes().iterator(); it.hasNext(); ) {
            HistoryNode node = (HistoryNode) it.next();
            if (node.getCopySource() != null) {
                copies.put(node.getPath(), new Copy(raw.getRevision()));
                continue;
            }
            for (Iterator targets = copies.entrySet().iterator(); targets.hasNext(); ) {
                Map.Entry entry = (Map.Entry) targets.next();
                if (node.getPath().isUnder((RepositoryUrl) entry.getKey())) {
                    ((Copy) entry.getValue()).modified = true;
                }
            }
        }
    }

    /**
     * Logs whether each copy made in the revision is a branch or a tag.
     */
    void visit(long revision) {
        for (Iterator it = copies.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            Copy copy = (Copy) entry.getValue();
            if (copy.revision == revision) {
                LOG.debug(entry.getKey() + "@" + revision + " is a " + (copy.modified ? "branch" : "tag"));
            }
        }
    }

    private static final class Copy {
        final long revision;
        boolean modified;

        Copy(long revision) {
            this.revision = revision;
        }
    }
}
