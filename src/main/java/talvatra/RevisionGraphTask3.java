/*
 * Deferred dialog step for `RevisionGraphCommand`, which runs it through
 * `Initializer.invokeAndWait`. `produce` yields the options dialog only when the user confirms it,
 * and null otherwise.
 */
package talvatra;

class RevisionGraphTask3 implements Producible {

    final PegLocation revisions;
    final RepositoryUrl startRevision;
    final boolean includeMerges;
    final TagBranchLayout mergeInfo;
    final Project2 context;
    final ParentWindow progressListener;
    final RevisionGraphCommand command;

    RevisionGraphTask3(RevisionGraphCommand command, PegLocation revisions, RepositoryUrl startRevision, boolean includeMerges, TagBranchLayout mergeInfo, Project2 context, ParentWindow progressListener) {
        this.command = command;
        this.revisions = revisions;
        this.startRevision = startRevision;
        this.includeMerges = includeMerges;
        this.mergeInfo = mergeInfo;
        this.context = context;
        this.progressListener = progressListener;
    }

    public RevisionGraphOptionsDialog produce() {
        // The flag after the layout is true only when a project was supplied.
        final RevisionGraphOptionsDialog dialog = new RevisionGraphOptionsDialog(revisions.getUrl(), startRevision, includeMerges, mergeInfo, context != null,
                progressListener);
        return dialog.confirm() ? dialog : null;
    }
}
