package talvatra;

/**
 * Column of the merge preview's tables showing an entry's path: the path of a dry merge's entry
 * below the working copy, the source path of an xMerge entry. (The commit dialog's PathColumn is
 * another class.)
 */
final class PreviewPathColumn extends BaseTextColumn {
    PreviewPathColumn() {
        super("Path");
    }

    public String getText(Object row) {
        if (row instanceof NodeChanges) {
            ModelPath path = ((NodeChanges) row).getPath();
            return path.isRoot() ? "." : path.getPath();
        }
        if (row instanceof MergeEntry) {
            return ((MergeEntry) row).getEntry().getPath().getPath();
        }
        return row != null ? row.toString() : null;
    }
}
