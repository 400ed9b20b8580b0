package talvatra;

/**
 * Column showing the state of the entry; for a dry merge's entry, the conflicts the merge would
 * leave in it; for a file of the repository browser, who changed it last.
 */
final class StatusColumn extends BaseTextColumn {
    StatusColumn() {
        super("Status");
    }

    public String getText(Object row) {
        if (row instanceof MergeEntry) {
            return new ChangeColumn().getText(row);
        }
        if (row instanceof NodeChanges) {
            NodeChanges changes = (NodeChanges) row;
            if (changes.getResolution() == ResolutionState.PENDING) {
                return changes.getSecondaryResolution() == ResolutionState.PENDING ? "Text and property conflict" : "Conflicted";
            }
            if (changes.getSecondaryResolution() == ResolutionState.PENDING) {
                return "Property conflict";
            }
            return PerformMergeAction.isSkipped(changes) ? "Skipped" : "Merged";
        }
        if (row instanceof BrowserSession.FileRow) {
            return ((BrowserSession.FileRow) row).getAuthor();
        }
        return row != null ? row.toString() : null;
    }
}
