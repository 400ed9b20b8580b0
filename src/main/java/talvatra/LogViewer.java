package talvatra;

import org.tmatesoft.svn.core.SVNException;

/**
 * Opens the log window of a repository entry, starting at a pegged revision: the log is fetched
 * in the background and shown when it is there.
 */
final class LogViewer {
    private LogViewer() {
    }

    static void show(PegLocation location, EntryPath entryPath, ResultHandler2 queue, ParentWindow parent,
                     LogSession session, Repository2 repository) {
        LogResult options = new LogResult(new FixedRevisionSpec(location.getRevision(), 0), false, false,
                CacheMode.CACHE_UPDATE, false);
        PropertyLoader receiver = new PropertyLoader(options, true, entryPath);
        queue.handle(new FetchJob(new LogCommandHandler(entryPath, options, receiver, parent, session), repository, parent));
    }

    /**
     * Fetches the log on a session of its own.
     */
    private static final class FetchJob implements Job {
        private final LogCommandHandler handler;
        private final Repository2 repository;
        private final ParentWindow parent;

        FetchJob(LogCommandHandler handler, Repository2 repository, ParentWindow parent) {
            this.handler = handler;
            this.repository = repository;
            this.parent = parent;
        }

        public void execute(ProgressMonitor monitor, CancelMonitor cancelMonitor) {
            Repository session = repository.getRepository();
            try {
                handler.commit(session, monitor, cancelMonitor);
            } catch (SVNException e) {
                SvnOperation.handleError(e, parent);
            } finally {
                session.close();
            }
        }
    }
}
