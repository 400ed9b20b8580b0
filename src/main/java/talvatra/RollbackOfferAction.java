package talvatra;

import java.util.List;

/**
 * Offers to roll the selected revision back: the merge is offered from the revision back to
 * the one before it, so the working copy loses the revision's changes. The merge runs on the
 * working copies of the log's session.
 */
public final class RollbackOfferAction extends SelectionAction<LogSelection> {
    private final PanelBase filter;
    private final ParentWindow parent;

    /**
     * Returns null when no revision span is set. The filter panel may be null.
     */
    public static RollbackOfferAction create(LogSelection selection, PanelBase filter, ParentWindow parent) {
        if (!selection.getContext().getRevisionSpan().check()) {
            return null;
        }
        return new RollbackOfferAction(selection, filter, parent);
    }

    private RollbackOfferAction(LogSelection selection, PanelBase filter, ParentWindow parent) {
        super(selection);
        this.filter = filter;
        this.parent = parent;
    }

    protected boolean isApplicable(LogSelection selection) {
        if (filter != null && (filter.isBusy() || filter.isCancelled())) {
            return false;
        }
        List revisions = selection.getSelectedRevisions(true, true, false);
        return revisions.size() == 1 && selection.getDetails((RevisionItem) revisions.get(0)) != null;
    }

    protected void performOn(LogSelection selection) {
        List revisions = selection.getSelectedRevisions(true, true, false);
        RevisionItem revision = (RevisionItem) revisions.get(0);
        long number = revision.getRevisionInfo().getRevisionNumber();
        MergeLauncher.rollback((RepositoryLocation) selection.getDetails(revision), new PegLocation(revision.getRevision(), number),
                             new RollbackListener(selection.getContext()), parent);
    }

    /**
     * Runs the accepted rollback on the session's working copies.
     */
    static final class RollbackListener implements ResultListener {
        private final LogSession session;

        RollbackListener(LogSession session) {
            this.session = session;
        }

        public void onResult(CompareSpec handler, ActionTitle outcome) {
            session.getPaths().run(handler, outcome);
        }
    }
}
