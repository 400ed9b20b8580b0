package talvatra;

import java.util.Comparator;

/**
 * Orders the sources of a merge entry by revision, oldest first.
 */
final class SourceOrder {
    public static final Comparator<MergeSource> DEFAULT = new Comparator<MergeSource>() {
        public int compare(MergeSource first, MergeSource second) {
            return Long.compare(first.getRevision(), second.getRevision());
        }
    };

    private SourceOrder() {
    }
}
