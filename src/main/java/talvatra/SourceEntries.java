package talvatra;

/**
 * The entries of a merge's output: for a source either where it goes in the target (with the
 * copy-from location, the direction and whether changes are merged rather than the file copied)
 * or, without a target, that the source is skipped.
 */
final class SourceEntries {
    private SourceEntries() {
    }

    /**
     * A source that is skipped.
     */
    public static Entry entryOf(MergeSource source) {
        return new Entry(source, null, null, false, false);
    }

    public static Entry entryOf(MergeSource source, ModelPath target) {
        return new Entry(source, target, null, false, false);
    }

    public static Entry entryOf(MergeSource source, ModelPath target, RepositoryUrl copyFrom, boolean reverse,
                                boolean mergeChanges) {
        return new Entry(source, target, copyFrom, reverse, mergeChanges);
    }

    /**
     * One source and where it goes.
     */
    static final class Entry {
        private final MergeSource source;
        private final ModelPath target;
        private final RepositoryUrl copyFrom;
        private final boolean reverse;
        private final boolean mergeChanges;

        Entry(MergeSource source, ModelPath target, RepositoryUrl copyFrom, boolean reverse, boolean mergeChanges) {
            this.source = source;
            this.target = target;
            this.copyFrom = copyFrom;
            this.reverse = reverse;
            this.mergeChanges = mergeChanges;
        }

        public MergeSource getSource() {
            return source;
        }

        public ModelPath getTarget() {
            return target;
        }

        public RepositoryUrl getCopyFrom() {
            return copyFrom;
        }

        public boolean isReverse() {
            return reverse;
        }

        public boolean isMergeChanges() {
            return mergeChanges;
        }

        public boolean isSkipped() {
            return target == null;
        }

        public boolean equals(Object o) {
            return o instanceof Entry && ((Entry) o).source.equals(source)
                   && CompareUtil.equalsNullSafe(((Entry) o).target, target);
        }

        public int hashCode() {
            return source.hashCode();
        }
    }
}
