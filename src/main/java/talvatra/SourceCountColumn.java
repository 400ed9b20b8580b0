/*
 * Number column counting the other revisions a merge row could use, that is, the move's revisions
 * minus the chosen one.
 */
package talvatra;

final class SourceCountColumn extends NumberColumn {
    public SourceCountColumn() {
        super(UiText.getSourceCountColumnName());
    }

    public String describeAlternatives(MergeRow row) {
        if (row == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        // With a single revision the count would be 0, so the cell is left empty instead; a row
        // with three revisions shows 2.
        if (row.getGroup().getRevisions().size() > 1) {
            return super.getCellText(row);
        }
        return null;
    }

    protected long getNumber(MergeRow row) {
        return (long) (row.getGroup().getRevisions().size() - 1);
    }

    @Override
    public String getCellText(Object x0) {
        return describeAlternatives((MergeRow) x0);
    }

    @Override
    protected long getNumber(Object x0) {
        return getNumber((MergeRow) x0);
    }
}
