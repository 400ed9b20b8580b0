package talvatra;

/**
 * Column showing whether the content of an entry differs between the two sides of a comparison:
 * Modified for changed, added and removed entries, Unchanged otherwise.
 */
final class ContentColumnComparator extends BaseColumn {
    ContentColumnComparator() {
        super(CompareStrings.getContentLabel());
    }

    public String getCellText(Object value) {
        return isContentModified(value) ? ChangeType2.MODIFIED.getLabel() : ChangeType2.UNCHANGED.getLabel();
    }

    public int compare(Object value, Object other, boolean descending) {
        return CompareUtil.applyDescending(CompareUtil.compareNullsFirst(Boolean.valueOf(isContentModified(value)),
                                                                         Boolean.valueOf(isContentModified(other))), descending);
    }

    private static boolean isContentModified(Object value) {
        Object state = value instanceof DiffLeaf ? ((DiffLeaf) value).getValue() : value;
        if (!(state instanceof DiffNodeState)) {
            return false;
        }
        ChangeType2 status = ((DiffNodeState) state).getStatus();
        return status != ChangeType2.UNCHANGED && status != ChangeType2.UNCHANGED_MARKED;
    }
}
