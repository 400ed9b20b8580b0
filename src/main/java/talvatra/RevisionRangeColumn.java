/*
 * Number column that shows a link's percentage as a whole percent and sorts links by that value.
 */
package talvatra;

final class RevisionRangeColumn extends BaseNumberColumn {
    public RevisionRangeColumn() {
        super(UiText.getRevisionRangeColumnName());
    }

    public String formatPercent(MoveLink link) {
        if (link == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        double percentage = link.getPercentage();
        // The fraction is scaled and rounded down: 0.876 becomes 87.6, which is floored to 87 and
        // shown as 87%.
        return ((int) Math.floor(percentage * 100.0)) + "%";
    }

    public int compareRevisions(MoveLink link1, MoveLink link2, boolean ascending) {
        if (link1 == null) throw new IllegalArgumentException("Argument 0 for @NotNull parameter must not be null");
        if (link2 == null) throw new IllegalArgumentException("Argument 1 for @NotNull parameter must not be null");
        // The raw doubles are compared, not the shown text, so 0.871 and 0.879 both show 87% but
        // still sort apart. The ascending flag is handed to CompareUtil.applyDescending.
        return CompareUtil.applyDescending(CompareUtil.compareDoubles(link1.getPercentage(), link2.getPercentage()), ascending);
    }

    @Override
    public String getCellText(Object x0) {
        return formatPercent((MoveLink) x0);
    }

    public int compare(Object x0, Object x1, boolean x2) {
        return compareRevisions((MoveLink) x0, (MoveLink) x1, x2);
    }
}
