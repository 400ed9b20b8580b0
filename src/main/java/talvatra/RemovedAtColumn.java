package talvatra;

/**
 * The revision a branch or tag was removed at; empty for items that still exist. Sorted by number.
 */
final class RemovedAtColumn extends BaseTextColumn<TreeItemBase> {
    RemovedAtColumn() {
        super(BranchTagStrings.getRemovedAtColumnTitle());
    }

    public String getText(TreeItemBase item) {
        return item.getRevisionNumber() != null ? String.valueOf(item.getRevisionNumber()) : null;
    }

    public int compare(Object value, Object other, boolean descending) {
        Long revision = ((TreeItemBase) value).getRevisionNumber();
        Long otherRevision = ((TreeItemBase) other).getRevisionNumber();
        if (revision == null || otherRevision == null) {
            return CompareUtil.compareNullable(revision, otherRevision);
        }
        return CompareUtil.applyDescending(Long.compare(revision.longValue(), otherRevision.longValue()), descending);
    }
}
