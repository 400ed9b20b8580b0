package talvatra;

/**
 * Column of the merge preview showing what happens to an entry: skipped, merged by default SVN
 * merge, copied or merged into its target.
 */
final class ChangeColumn extends BaseTextColumn {
    ChangeColumn() {
        super("Change");
    }

    public String getText(Object row) {
        MergeEntry entry = (MergeEntry) row;
        if (entry.getTargetPath() == null) {
            return entry.isSvnMergeable() ? "Default merge" : "Skip";
        }
        return entry.getMergeKind() == SourceChoice.MERGE_SOURCE_CHANGES ? "Merge changes"
               : entry.getMergeKind() == SourceChoice.COPY_SOURCE_FILE ? "Copy file" : "Apply";
    }
}
