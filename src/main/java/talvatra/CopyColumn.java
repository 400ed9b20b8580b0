package talvatra;

/**
 * Column of the merge file table showing, relative to the merge target, where an entry is
 * copied from.
 */
final class CopyColumn extends BaseTextColumn {
    private final ModelPath target;

    CopyColumn(ModelPath target) {
        super("Copied From");
        this.target = target;
    }

    public String getText(Object row) {
        if (row instanceof MergeEntry) {
            ModelPath copyFrom = ((MergeEntry) row).getCopyFromPath();
            return copyFrom != null ? copyFrom.toString() : null;
        }
        return null;
    }
}
