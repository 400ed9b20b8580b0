package talvatra;

/**
 * Column of the merge file table describing what the preview decided for an entry.
 */
final class DescriptionColumn extends BaseTextColumn {
    private final Object previewTarget;

    DescriptionColumn(Object previewTarget) {
        super("Description");
        this.previewTarget = previewTarget;
    }

    public String getText(Object row) {
        if (row instanceof MergeEntry) {
            MergeEntry entry = (MergeEntry) row;
            return entry.getReferencePath() != null ? "Reference: " + entry.getReferencePath() : null;
        }
        return null;
    }
}
