package talvatra;

import javax.swing.Icon;

/**
 * First column of a revision table: the row's revision number, sorted numerically, with the pick
 * listener's icon telling whether it may be picked.
 */
final class RevisionPickColumn extends BaseColumn {
    private final RevisionPickListener pickListener;

    RevisionPickColumn(RevisionPickListener pickListener) {
        super(LogLabels.getRevisionLabel());
        this.pickListener = pickListener;
    }

    public String getCellText(Object value) {
        return String.valueOf(revisionOf(value));
    }

    public Icon getCellIcon(Object value) {
        return pickListener != null ? pickListener.iconFor(revisionOf(value)) : null;
    }

    public int compare(Object value, Object other, boolean descending) {
        return CompareUtil.applyDescending(Long.compare(revisionOf(value), revisionOf(other)), descending);
    }

    private static long revisionOf(Object value) {
        return ((LogRow) value).getEntry().getRevision();
    }
}
