package talvatra;

import java.util.List;

/**
 * What the merge dialog shows: the changes of the merge, its options, what runs it, and the
 * merge relations the preview works with.
 */
public interface MergeSpec {
    List getEntries();

    MergeOptions getOptions();

    MergeExecutor getExecutor();

    MergeRelations getRelations();
}
