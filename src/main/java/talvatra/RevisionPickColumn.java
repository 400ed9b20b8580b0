package talvatra;

import javax.swing.Icon;

/**
 * First column of a revision table: whether the row's revision may be picked, shown by the pick
 * listener's icon; without a listener the column stays empty.
 */
final class RevisionPickColumn extends BaseColumn {
    private final RevisionPickListener pickListener;

    RevisionPickColumn(RevisionPickListener pickListener) {
        super("");
        this.pickListener = pickListener;
    }

    public String getCellText(Object value) {
        return null;
    }

    public Icon getCellIcon(Object value) {
        return pickListener != null ? pickListener.iconFor(revisionOf(value)) : null;
    }

    public int compare(Object value, Object other, boolean descending) {
        return CompareUtil.applyDescending(Boolean.compare(isAvailable(value), isAvailable(other)), descending);
    }

    private boolean isAvailable(Object value) {
        return pickListener != null && pickListener.isAvailable(revisionOf(value));
    }

    private static long revisionOf(Object value) {
        return ((LogRow) value).getEntry().getRevision();
    }
}
