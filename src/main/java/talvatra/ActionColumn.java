package talvatra;

import java.util.List;

/**
 * Column showing the action the merge takes on the entry (for a dry merge's entry, its last).
 */
final class ActionColumn extends BaseTextColumn {
    ActionColumn() {
        super("Action");
    }

    public String getText(Object row) {
        if (row instanceof MergeEntry) {
            return new ChangeColumn().getText(row);
        }
        if (row instanceof NodeChanges) {
            List changes = ((NodeChanges) row).getChanges();
            EventAction action = changes.isEmpty() ? null : ((ChangeRecord) changes.get(changes.size() - 1)).getAction();
            return action == EventAction.ADD ? "Add" : action == EventAction.DELETE ? "Delete"
                   : action == EventAction.MODIFY ? "Modify" : action == EventAction.UNKNOWN ? "Skip" : null;
        }
        return row != null ? row.toString() : null;
    }
}
