package talvatra;

import lombok.SneakyThrows;

/**
 * Annotates a repository file from the log: the revision range comes from the annotate dialog and
 * the file is read at the picked revision. The annotate runner collects the lines with their
 * revisions and opens the annotate view, as annotating from the project window does.
 */
final class MergeTask implements Job {
    private final TargetFiles target;
    private final RevisionSpec range;
    private final boolean displayAllRevisions;
    private final boolean force;
    private final Repository2 repositories;
    private final LogSession session;
    private final ParentWindow parent;

    MergeTask(TargetFiles target, RevisionSpec range, boolean displayAllRevisions, boolean force, Repository2 repositories,
              LogSession session, ParentWindow parent) {
        this.target = target;
        this.range = range;
        this.displayAllRevisions = displayAllRevisions;
        this.force = force;
        this.repositories = repositories;
        this.session = session;
        this.parent = parent;
    }

    @SneakyThrows
    public void execute(ProgressMonitor monitor, CancelMonitor cancelMonitor) {
        Repository repository = repositories.acquire();
        try {
            monitor.setStatus("Annotating " + target.getUrl());
            PegLocation location = new PegLocation(target.getUrl(), target.getRevision().longValue());
            AnnotateRunner.run(AnnotateTarget.create(location, target.getRevision()), range, displayAllRevisions, force,
                    repository, session, cancelMonitor, parent);
        } finally {
            repository.release();
        }
    }
}
