package talvatra;

import java.util.List;

/**
 * Opens the revision graph of the revision selected in a log or graph window (Pro: create gives
 * null in the free edition).
 */
final class RevisionGraphMenuAction extends SelectionAction<LogSelection> {
    private final boolean fromLog;
    private final ResultHandler2 jobs;
    private final ParentWindow parent;

    public static RevisionGraphMenuAction create(boolean fromLog, LogSelection model, ResultHandler2 jobs, ParentWindow parent) {
        // Like the project window's action: none while the edition does not offer the revision graph.
        if (!model.getContext().getRevisionSpan().check()) {
            return null;
        }
        return new RevisionGraphMenuAction(fromLog, model, jobs, parent);
    }

    private RevisionGraphMenuAction(boolean fromLog, LogSelection model, ResultHandler2 jobs, ParentWindow parent) {
        super(model);
        this.fromLog = fromLog;
        this.jobs = jobs;
        this.parent = parent;
    }

    protected boolean isApplicable(LogSelection selection) {
        return selection.getSelectedRevisions(true, false, false).size() == 1;
    }

    protected void performOn(LogSelection selection) {
        List revisions = selection.getSelectedRevisions(true, false, false);
        RevisionItem revision = (RevisionItem) revisions.get(0);
        new RevisionGraphOpener(selection.getContext(), jobs).open(selection.getCache(revision), fromLog, null, parent);
    }
}
