package talvatra;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * The merge the user confirmed in the preview: the source entries to merge and the merge
 * relations they were computed from.
 */
public final class MergeOutput {
    private final Set sourceEntries;
    private final MergeRelations relations;
    private final Logger log;

    public MergeOutput(@NotNull Set sourceEntries, @NotNull MergeRelations relations, @NotNull Logger log) {
        this.sourceEntries = Collections.unmodifiableSet(new LinkedHashSet(sourceEntries));
        this.relations = relations;
        this.log = log;
    }

    public Set getSourceEntries() {
        return sourceEntries;
    }

    public MergeRelations getRelations() {
        return relations;
    }

    public Logger getLog() {
        return log;
    }
}
