package talvatra;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.miratra.svn.status.FileStatus;

/**
 * Collects the files of one directory found by a status walk and finds those that have conflict
 * files beside them.
 */
final class ConflictGroupFinder {
    private final List<EntryPath> entries = new ArrayList<EntryPath>();

    ConflictGroupFinder() {
    }

    public void add(EntryPath entry, FileStatus status) {
        entries.add(entry);
    }

    /**
     * The triples of the collected files whose local file and revision copies exist.
     */
    public Set<ConflictTriple> collectConflictTriples() {
        Set<ConflictTriple> triples = new LinkedHashSet<ConflictTriple>();
        for (EntryPath entry : entries) {
            ConflictTriple triple = ConflictTriple.find(entry);
            if (triple != null) {
                triples.add(triple);
            }
        }
        return triples;
    }
}
