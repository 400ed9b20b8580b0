package talvatra;

import java.util.HashMap;
import java.util.Map;

/**
 * The svn:mergeinfo records read for revisions of the revision graph, kept until the graph is
 * rebuilt.
 */
final class MergeInfoCache {
    private final Index index = new Index();

    public Index getIndex() {
        return index;
    }

    public void clear() {
        index.records.clear();
    }

    /**
     * The records by revision.
     */
    static final class Index {
        private final Map<Long, MergeInfoRecord> records = new HashMap<Long, MergeInfoRecord>();

        public synchronized MergeInfoRecord find(RawLogEntry revision) {
            return revision != null ? records.get(Long.valueOf(revision.getRevision())) : null;
        }

        public synchronized void put(MergeInfoRecord record) {
            records.put(Long.valueOf(record.getRevision().getRevision()), record);
        }
    }
}
